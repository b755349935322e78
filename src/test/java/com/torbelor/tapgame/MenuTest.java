/*
 * Drives the menus through GdxHarness by pressing stage buttons by their atlas region name, then
 * checks which screen Launcher shows. The tests cover the ad calls at start, play and exit, how
 * saved completion flags unlock summer races, the summer and winter page switch, and the winter
 * chain that starts after summer stage 10. They also check that quitting through the menus frees
 * textures. Preferences are written straight into the headless store, so unlocking can be set up
 * without playing races.
 */
package com.torbelor.tapgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.torbelor.screen.MainMenu;
import com.torbelor.screen.SelectionMenu;
import com.torbelor.screen.SelectionMenuCool;
import org.junit.jupiter.api.Test;

class MenuTest extends GdxHarness {

	@Test
	void startShowsMainMenuWithInterstitialLoadedAndBanner() {
		assertInstanceOf(MainMenu.class, game.getScreen());
		// The harness has only run create and resize, and no button has been pressed yet, so these
		// calls come from start-up alone.
		verify(ads).loadInterstital();
		verify(ads).showOrNotAdd(true);
	}

	@Test
	void playOpensSummerSelection() {
		// press finds the button on the stage the screen passed to Gdx.input.setInputProcessor,
		// touches its centre with y flipped to screen coordinates, and renders one frame.
		press("play");
		assertInstanceOf(SelectionMenu.class, game.getScreen());
	}

	@Test
	void exitAsksTheApplicationToExit() {
		press("exit");
		// Exit is only verified on the mocked Application, so nothing actually quits.
		verify(app).exit();
	}

	@Test
	void summerRaceOneStartsItsRaceAndLockedRaceStartsNothing() {
		press("play");
		// With no saved flags only race1 is open, so the locked race2 button is tinted gray and
		// pressing it leaves the selection screen in place.
		assertEquals(Color.GRAY, button("race2").getColor());
		press("race2");
		assertInstanceOf(SelectionMenu.class, game.getScreen());

		press("race1");
		SnailRace race = assertInstanceOf(SnailRace.class, game.getScreen());
		assertEquals("stage1", race.raceName);
		assertEquals(8, race.timeLap);
		assertEquals(1, race.timeMargin);
		// first and peek are the first and last waypoints, so race 1 runs straight up x = 128 from
		// y = 0 to y = 640.
		assertEquals(new Vector2(128, 0), race.raceWayPoints.first());
		assertEquals(new Vector2(128, 640), race.raceWayPoints.peek());
	}

	@Test
	void summerRaceOpensOnceThePreviousIsCompletedAndShowsItsRating() throws Exception {
		// Stage 1 is stored as completed with rating 2 before play is pressed, so the selection
		// screen is created with these values.
		prefs.putBoolean("stage1completed", true);
		prefs.putFloat("stage1status", 2);
		press("play");
		Screen selection = game.getScreen();
		// semaphore is private and is read by reflection. Index 0 is stage 1's rating bar, and its
		// texture file name here matches the stored rating 2.
		Sprite bar = ((Sprite[]) field(selection, "semaphore"))[0];
		assertEquals("calification2.png", ((FileTextureData) bar.getTexture().getTextureData()).getFileHandle().name());

		press("race2");
		SnailRace race = assertInstanceOf(SnailRace.class, game.getScreen());
		assertEquals("stage2", race.raceName);
		assertEquals(13, race.timeLap);
		assertEquals(4, race.raceWayPoints.size);
	}

	@Test
	void summerNextOpensWinterAndWinterNextOpensSummer() {
		press("play");
		// The same next button moves between both pages, from summer to winter and back.
		press("next");
		assertInstanceOf(SelectionMenuCool.class, game.getScreen());
		press("next");
		assertInstanceOf(SelectionMenu.class, game.getScreen());
	}

	@Test
	void winterRacesUnlockAfterSummerTenThenEachPreviousWinterRace() {
		press("play");
		press("next");
		Screen winter = game.getScreen();
		press("race1");
		// Without stage10completed, winter race 1 stays locked, so the same winter screen instance
		// is still shown.
		assertSame(winter, game.getScreen());

		prefs.putBoolean("stage10completed", true);
		// Completing summer stage 10 opens only winter race1, and race2 still waits for the winter
		// race before it.
		press("race2");
		assertSame(winter, game.getScreen());
		press("race1");
		SnailRace race = assertInstanceOf(SnailRace.class, game.getScreen());
		assertEquals("winter/stage1", race.raceName);
		assertEquals(14, race.raceWayPoints.size);

		prefs.putBoolean("winter/stage1completed", true);
		// A new winter screen is set so that race2 is checked on a screen created after
		// winter/stage1 is stored as completed.
		game.setScreen(new SelectionMenuCool(ads));
		press("race2");
		race = assertInstanceOf(SnailRace.class, game.getScreen());
		assertEquals("winter/stage2", race.raceName);
		assertEquals(30, race.timeLap);
	}

	@Test
	void winterQuitOpensMainMenuWithInterstitial() {
		// Managed textures are counted at the main menu the harness started on, as the baseline
		// for the check after quitting.
		int atMainMenu = Texture.getNumManagedTextures();
		press("play");
		press("next");
		press("quit");
		assertInstanceOf(MainMenu.class, game.getScreen());
		// The interstitial call is verified on the spy, while the real object only clears its
		// loaded flag and prints.
		verify(ads).showInterstital();
		// Each menu left on the way frees every texture it loaded.
		assertEquals(atMainMenu, Texture.getNumManagedTextures());
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, so a field that is inherited from
		// a parent class throws NoSuchFieldException.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
