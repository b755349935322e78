/*
 * Starts the game on the desktop LWJGL3 backend in an 800 by 480 titled window, and gives Launcher
 * an ad service that prints each ad request to standard output rather than showing ads.
 */
package com.torbelor.tapgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.torbelor.stubs.AdServiceStandIn;
import com.torbelor.tapgame.Launcher;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Snail Tap Race");
		// Landscape: SnailRace.resize divides by width / height, which must not be 0.
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new Launcher(new AdServiceStandIn()), config);
	}
}
