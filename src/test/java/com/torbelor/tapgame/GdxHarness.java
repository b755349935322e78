package com.torbelor.tapgame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torbelor.stubs.AdServiceStandIn;
import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the game on the test thread: the headless backend's files and preferences (kept in a
 * temporary folder), with GL, graphics, input and the application mocked, and the real Launcher
 * with the ad stand-in.
 */
abstract class GdxHarness {
	static final int WIDTH = 800, HEIGHT = 480;
	static final float DELTA = 0.05f;

	@TempDir
	File prefsDir;
	Application app;
	Input input;
	Preferences prefs;
	ActionResolver ads;
	Launcher game;
	Stage stage;

	@BeforeEach
	void startGame() {
		HeadlessNativesLoader.load();
		// A released button would otherwise still read as pressed for 0.1 s.
		ClickListener.visualPressedDuration = 0;
		Gdx.files = new HeadlessFiles();
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any())).thenAnswer(call -> music());
		Gdx.audio = audio;
		GL20 gl = mock(GL20.class);
		// Texture.dispose releases only a texture with a handle.
		AtomicInteger handles = new AtomicInteger();
		when(gl.glGenTexture()).thenAnswer(call -> handles.incrementAndGet());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(HEIGHT);
		when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
		when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
		when(graphics.getDeltaTime()).thenReturn(DELTA);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		input = mock(Input.class);
		doAnswer(call -> stage = call.getArgument(0)).when(input).setInputProcessor(any());
		Gdx.input = input;
		prefs = new HeadlessPreferences(Gdx.files.absolute(new File(prefsDir, "data").getPath()));
		app = mock(Application.class);
		when(app.getPreferences("data")).thenReturn(prefs);
		Gdx.app = app;
		ads = spy(new AdServiceStandIn());
		game = new Launcher(ads);
		when(app.getApplicationListener()).thenReturn(game);
		game.create();
		game.resize(WIDTH, HEIGHT);
	}

	/** Music that fails the frame that plays it after it was disposed. */
	static Music music() {
		Music music = mock(Music.class);
		AtomicBoolean disposed = new AtomicBoolean();
		doAnswer(call -> {
			disposed.set(true);
			return null;
		}).when(music).dispose();
		doAnswer(call -> {
			if (disposed.get())
				throw new AssertionError("disposed music played");
			return null;
		}).when(music).play();
		return music;
	}

	/** The button of the current screen's stage whose atlas region has this name. */
	Button button(String region) {
		for (Actor actor : stage.getActors()) {
			if (actor instanceof Button && region.equals(
					((AtlasRegion) ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion()).name))
				return (Button) actor;
		}
		throw new AssertionError("no button " + region);
	}

	/** Touches the middle of the button, as a finger would, and renders one frame. */
	void press(String region) {
		Button button = button(region);
		int x = (int) (button.getX() + button.getWidth() / 2), y = (int) (button.getY() + button.getHeight() / 2);
		Stage touched = stage;
		touched.touchDown(x, HEIGHT - y, 0, Input.Buttons.LEFT);
		game.render();
		touched.touchUp(x, HEIGHT - y, 0, Input.Buttons.LEFT);
	}

	void renderFrames(int frames) {
		for (int i = 0; i < frames; i++)
			game.render();
	}
}
