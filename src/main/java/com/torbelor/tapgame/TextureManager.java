/*
 * Loads the snail texture once when created and hands it out to the race.
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.graphics.Texture;

public class TextureManager {
	
	Texture snail;
	
	public TextureManager() {
		snail = new Texture("entities/snail.png");
		
	}
	
	public Texture getTextureSnail() {
		return snail;
	}
	
}
