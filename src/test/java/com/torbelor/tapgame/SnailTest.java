/*
 * Tests snail movement outside any screen. A Snail or CrumbsSprite is built from a sprite, a
 * waypoint Array and the TextureManager's snail texture, and is moved by calling update(delta) by
 * hand. The checks cover the speed limits of 5 and 240, the crash rule at a turn, and a crumbs
 * sprite that loops back to its first waypoint.
 */
package com.torbelor.tapgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

class SnailTest extends GdxHarness {

	Snail snailAtOrigin(Vector2... path) {
		// new Texture loads through the Gdx.files and mocked GL that the harness sets before each
		// test.
		Sprite sprite = new Sprite(new Texture("entities/snailInit.png"));
		sprite.setSize(50, 50);
		return new Snail(sprite, new Array<Vector2>(path), new TextureManager().getTextureSnail());
	}

	/** Speed is the distance covered in one second toward a far waypoint. */
	float speedOf(Snail snail) {
		float y = snail.getY();
		// A far waypoint is not reached within 1 s, so one update of 1 s moves the snail by
		// exactly its speed.
		snail.update(1);
		return snail.getY() - y;
	}

	@Test
	void speedStopsRisingPastMaximumAndFallingBelowMinimum() {
		Snail snail = snailAtOrigin(new Vector2(0, 1000000));
		// The start speed is 30. Thirty taps of +10 would reach 330 but stop at 240, and sixty
		// taps of -5 bring it down to the floor of 5.
		assertEquals(30, speedOf(snail), 0.01f);
		for (int i = 0; i < 30; i++)
			snail.setSpeed(10);
		assertEquals(240, speedOf(snail), 0.01f);
		for (int i = 0; i < 60; i++)
			snail.setSpeed(-5);
		assertEquals(5, speedOf(snail), 0.01f);
	}

	/** Taps the snail up from 30 by 10 a tap, then runs it into a left turn until it crashes or 5 s pass. */
	Snail takeTurnAfterTaps(int taps) {
		// The path goes 200 units up and then turns toward x = 200.
		Snail snail = snailAtOrigin(new Vector2(0, 200), new Vector2(200, 200));
		for (int i = 0; i < taps; i++)
			snail.setSpeed(10);
		for (int frame = 0; frame < 100 && !snail.died(); frame++)
			snail.update(DELTA);
		return snail;
	}

	@Test
	void turnAboveBendSpeedCrashesAndAtBendSpeedFinishes() {
		// Ten taps give 30 + 10 × 10 = 130, which takes the turn. Eleven give 140, which crashes,
		// so the limit lies from 130 up to below 140.
		Snail atBendSpeed = takeTurnAfterTaps(10);
		assertFalse(atBendSpeed.died());
		assertTrue(atBendSpeed.finish());
		assertEquals(new Vector2(200, 200), new Vector2(atBendSpeed.getX(), atBendSpeed.getY()));

		Snail aboveBendSpeed = takeTurnAfterTaps(11);
		assertTrue(aboveBendSpeed.died());
		assertFalse(aboveBendSpeed.finish());
		float x = aboveBendSpeed.getX();
		// A dead snail no longer moves on update.
		aboveBendSpeed.update(DELTA);
		assertEquals(x, aboveBendSpeed.getX());
	}

	@Test
	void crumbsSpriteFollowsItsPathAndStartsOverAtTheFirstWaypoint() {
		Array<Vector2> path = new Array<Vector2>(new Vector2[] {new Vector2(0, 0), new Vector2(100, 0), new Vector2(100, 100)});
		CrumbsSprite crumbs = new CrumbsSprite(new Sprite(new Texture("entities/snailInit.png")), path,
				new TextureManager().getTextureSnail());
		boolean reachedLast = false;
		int frame = 0;
		// Stops once the last waypoint has been reached and the sprite is back at 0, 0, or after
		// 200 frames.
		while (!(reachedLast && crumbs.getX() == 0 && crumbs.getY() == 0) && frame++ < 200) {
			crumbs.update(DELTA);
			reachedLast |= crumbs.getX() == 100 && crumbs.getY() == 100;
		}
		assertTrue(reachedLast);
		assertEquals(new Vector2(0, 0), new Vector2(crumbs.getX(), crumbs.getY()));
		crumbs.update(DELTA);
		// The first step after starting over is 5 units in 0.05 s, a speed of 100 toward the
		// second waypoint.
		assertEquals(new Vector2(5, 0), new Vector2(crumbs.getX(), crumbs.getY()));
	}
}
