/*
 * Animates a four-frame horizontal strip loaded from entities/smoke.png, stepping one frame each
 * time more than 0.05 seconds of draw time has built up.
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Smoke extends Sprite{
	Texture textureSmoke;
	int index = 0;
	float timeSmoke = 0f;
	private TextureRegion[] regions = new TextureRegion[4]; 
	public Smoke(Sprite region) {
		super(region);
		
		textureSmoke = new Texture("entities/smoke.png");
		
		regions[0] = new TextureRegion(textureSmoke, 0, 0, textureSmoke.getWidth()/4, textureSmoke.getHeight());
		regions[1] = new TextureRegion(textureSmoke, textureSmoke.getWidth()/4, 0, textureSmoke.getWidth()/4, textureSmoke.getHeight());
		regions[2] = new TextureRegion(textureSmoke, textureSmoke.getWidth()/2, 0, textureSmoke.getWidth()/4, textureSmoke.getHeight());
		regions[3] = new TextureRegion(textureSmoke, textureSmoke.getWidth()/4*3, 0, textureSmoke.getWidth()/4, textureSmoke.getHeight());
		setRegion(regions[0]);
	}
	
	@Override
	public void draw (Batch batch) {
		// Wrapping before the lookup keeps regions[index] in range; getIndex can therefore report
		// 4 between draws.
		if(index > 3) index = 0;
		
		// timeSmoke starts at 0, so frame 0 stays for at least 0.05 s. The first switch sets frame
		// 0 again, then 1, 2 and 3 follow.
		if(timeSmoke > 0.05f){
		setRegion(regions[index]);
			index++;
			timeSmoke = 0;
		}
		
		timeSmoke += Gdx.graphics.getDeltaTime();
		super.draw(batch);
	}

	public int getIndex() {
		return index;
	}
	
}
