/*
 * Plays whole races through the real screen loop. A race is started either from the menus or by
 * setting a SnailRace directly with a chosen lap time, margin and waypoint path. Frames are then
 * rendered with Gdx.input.justTouched mocked as true or false to stand for tapping or not. The
 * tests check that taps speed the snail up, that a finish stores a rating and a completion flag
 * under the race name, that a turn taken too fast crashes and stores nothing, and where the
 * buttons after a race lead.
 */
package com.torbelor.tapgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torbelor.screen.MainMenu;
import com.torbelor.screen.SelectionMenu;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

class SnailRaceTest extends GdxHarness {
	/** Frames of DELTA seconds until the countdown has passed 4 s and the race has started. */
	static final int COUNTDOWN_FRAMES = 81;

	SnailRace startRace(float timeLap, float margin, Vector2... path) {
		// Sets the race directly without the menus. Then 81 frames of 0.05 s, 4.05 s in all, carry
		// it past the countdown.
		game.setScreen(new SnailRace(ads, "stage1", timeLap, margin, new Array<Vector2>(path)));
		renderFrames(COUNTDOWN_FRAMES);
		return (SnailRace) game.getScreen();
	}

	/** Renders frames, tapping on each, until the race ends. */
	void tapUntilEnd(SnailRace race) {
		// While this returns true, every rendered frame reads as a tap.
		when(input.justTouched()).thenReturn(true);
		// The cap of 1000 frames, 50 s at DELTA, ends the loop if the snail neither finishes nor
		// dies.
		for (int frame = 0; frame < 1000 && !race.player.finish() && !race.player.died(); frame++)
			game.render();
		// Reset so that later frames run without taps.
		when(input.justTouched()).thenReturn(false);
	}

	float step(SnailRace race) {
		float y = race.player.getY();
		game.render();
		// The distance the player moved up in this one rendered frame.
		return race.player.getY() - y;
	}

	@Test
	void summerRaceOneRunsWithTapsAndStoresRatingAtFinish() {
		int atMainMenu = Texture.getNumManagedTextures();
		press("play");
		press("race1");
		SnailRace race = (SnailRace) game.getScreen();
		renderFrames(COUNTDOWN_FRAMES);
		// After the countdown the player still sits at race 1's first waypoint.
		assertEquals(new Vector2(128, 0), new Vector2(race.player.getX(), race.player.getY()));

		float firstStep = step(race);
		when(input.justTouched()).thenReturn(true);
		renderFrames(10);
		float tappedStep = step(race);
		when(input.justTouched()).thenReturn(false);
		renderFrames(20);
		float untappedStep = step(race);
		// The step after 10 tapped frames must beat both the first step and the step after 20
		// untapped frames, so speed rises with taps and falls back without them.
		assertTrue(firstStep < tappedStep && untappedStep < tappedStep);

		tapUntilEnd(race);
		assertTrue(race.player.finish());
		assertEquals(new Vector2(128, 640), new Vector2(race.player.getX(), race.player.getY()));
		// Race 1 has a lap of 8 and a margin of 1, and a finish under constant tapping earns the
		// top rating of 3.
		assertEquals(3, prefs.getFloat("stage1status", 0));
		assertTrue(prefs.getBoolean("stage1completed", false));

		// Leaving the race frees every texture it and the selection loaded.
		press("quit");
		assertEquals(atMainMenu, Texture.getNumManagedTextures());
	}

	@ParameterizedTest
	@CsvSource({"8, 1, 3", "3, 0.75, 2", "2.5, 1, 1", "1, 1, 0"})
	void finishingTimeAgainstLapAndMarginGivesRating(float timeLap, float margin, float rating) {
		SnailRace race = startRace(timeLap, margin, new Vector2(0, 0), new Vector2(0, 480));
		tapUntilEnd(race);
		// Extra frames after the end let the test count a result that is saved on a later frame.
		renderFrames(2);
		assertEquals(rating, prefs.getFloat("stage1status", 0));
		// A rating of 0 stores no completion flag, so the race does not count as completed.
		assertEquals(rating > 0, prefs.getBoolean("stage1completed", false));
	}

	@Test
	void turnTakenFasterThanBendSpeedCrashesAndStoresNothing() {
		SnailRace race = crashedRace();
		renderFrames(5);
		assertTrue(race.player.died());
		assertFalse(race.player.finish());
		assertFalse(prefs.contains("stage1status") || prefs.contains("stage1completed"));
	}

	SnailRace crashedRace() {
		// The path climbs 320 units and then turns toward x = 320 on a 30 s lap. Constant tapping
		// reaches the turn too fast, so the snail dies there.
		SnailRace race = startRace(30, 2, new Vector2(0, 0), new Vector2(0, 320), new Vector2(320, 320));
		tapUntilEnd(race);
		game.render();
		return race;
	}

	@Test
	void reloadStartsTheSameRaceAgain() {
		SnailRace race = crashedRace();
		press("reload");
		SnailRace again = assertInstanceOf(SnailRace.class, game.getScreen());
		// Reload creates a new SnailRace rather than resetting the old one, but keeps the same
		// name and path.
		assertNotSame(race, again);
		assertEquals(race.raceName, again.raceName);
		// Array.equals compares the waypoints in order, and Vector2.equals compares their
		// coordinates.
		assertEquals(race.raceWayPoints, again.raceWayPoints);
	}

	@Test
	void exitOpensMainMenuWithInterstitial() {
		crashedRace();
		// After a crash, quit returns to the main menu and shows the interstitial.
		press("quit");
		assertInstanceOf(MainMenu.class, game.getScreen());
		verify(ads).showInterstital();
	}

	@Test
	void nextOpensSummerSelection() {
		crashedRace();
		// After a crash, next opens the summer selection.
		press("next");
		assertInstanceOf(SelectionMenu.class, game.getScreen());
	}
}
