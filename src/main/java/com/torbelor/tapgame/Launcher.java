/*
 * Game entry point: keeps the callback object, asks it to load an interstitial as soon as it is
 * built, and opens MainMenu with it on create.
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.Game;
import com.torbelor.screen.MainMenu;

public class Launcher extends Game {
	private ActionResolver actionResolver;
	public Launcher(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
		this.actionResolver.loadInterstital();
	}
	@Override
	public void create () {
		setScreen(new MainMenu(actionResolver));
		
	}

}
