/*
 * Moves a sprite around a closed loop of waypoints at a fixed 100 units per second, and advances
 * it each time it is drawn. The constructor cuts the given texture into a 4x4 grid of square cells
 * and then shows one fixed cell. draw feeds the frame delta to update. update steers straight at
 * the current waypoint and turns the sprite to face its heading. On arrival it snaps onto the
 * point and moves to the next one, going back to index 0 after the last. The path must hold at
 * least one point, since every step reads path.get(waypoint).
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class CrumbsSprite extends Sprite{
	
	/**
	 * Cell side is texture height / 4, so a 256-pixel-high texture gives 64-pixel cells, whatever
	 * its width.
	 */
	private TextureRegion[] regions = new TextureRegion[16]; 
	private Vector2 velocity = new Vector2();
	private float speed = 100;
	private int waypoint;
	private Array<Vector2> path;
	public CrumbsSprite(Sprite region, Array<Vector2> path, Texture textureSnail) {
		super(region);
		this.path = path;
		
		// Indices 0-3 take the top row (y = 0); the later blocks take rows 3, 2 and 1 in that
		// order.
		regions[0] = new TextureRegion(textureSnail, 0, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		setRegion(regions[0]);
		
		regions[1] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[2] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[3] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[4] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[5] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[6] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[7] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[8] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[9] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[10] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[11] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[12] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[13] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[14] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[15] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		
		// This cell (column 0, row 1) is the only one displayed; nothing in this class switches
		// region later.
		setRegion(regions[12]);
	}

	@Override
	public void draw (Batch batch) {
		// Movement is tied to drawing, so a frame in which draw is not called does not move the
		// sprite.
		update(Gdx.graphics.getDeltaTime());
		super.draw(batch);
	}

	public void update(float delta) {

		// Heading from the sprite's bottom-left corner to the target; e.g. a target 3 right and 4
		// up gives atan2(4, 3), about 53 degrees.
		float angle = (float)Math.atan2((path.get(waypoint).y-getY()), (path.get(waypoint).x-getX()));
		velocity.set((float)Math.cos(angle) * speed, (float)Math.sin(angle) * speed);
		setPosition((getX() + velocity.x * delta), (getY() + velocity.y * delta));
		setRotation(angle * MathUtils.radiansToDegrees);

		if (isWaypointReached()) {
			// Snapping onto the point stops the sprite from overshooting and circling a target it
			// keeps missing by less than one step.
			setPosition(path.get(waypoint).x, path.get(waypoint).y);
			if (waypoint+1 >= path.size)
				waypoint = 0;
			else
				waypoint++;
		}

	}

	public Array<Vector2> getPath() {
		return path;
	}

	/**
	 * Arrival box is one frame's travel on each axis; at speed 100 and 1/60 s that is about 1.67
	 * units. It reads the current frame delta, not the delta passed to update.
	 */
	public boolean isWaypointReached () {
		return Math.abs(path.get(waypoint).x - getX()) <= speed * Gdx.graphics.getDeltaTime() && Math.abs(path.get(waypoint).y - getY()) <= speed * Gdx.graphics.getDeltaTime();
	}	
}
