/*
 * Main menu screen for a libGDX game. show() builds a Stage holding a Play and an Exit button and
 * loads the background and music. render() draws them each frame and polls the buttons: Play
 * switches to a SelectionMenu and Exit quits. hide() frees every resource, so a screen is used
 * once. Fields stay null until show() runs, so render, resize and dispose need it first.
 */
package com.torbelor.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.torbelor.tapgame.ActionResolver;

public class MainMenu implements Screen {
	private Button buttonPlay;
	private Button buttonExit;
	private Skin buttonPlaySkin;
	private Skin buttonExitSkin;
	private TextureAtlas buttonPlayAtlas;
	private TextureAtlas buttonExitAtlas;
	private Music backSound;
	Stage stage;
	Sprite backGround;
	private ActionResolver actionResolver;

	public MainMenu(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
		actionResolver.showOrNotAdd(true);
	}
	
	/**
	 * The int argument only selects this overload, which calls showInterstital instead of
	 * showOrNotAdd(true).
	 */
	public MainMenu(ActionResolver actionResolver, int x) {
		this.actionResolver = actionResolver;
		actionResolver.showInterstital();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// Acting before the press checks lets the stage process the frame's input first.
		stage.act();
		// The background gets its own batch pass before stage.draw, so the buttons are drawn over
		// it.
		stage.getBatch().begin();
		backGround.draw(stage.getBatch());
		stage.getBatch().end();
		// setScreen hides this screen, and hide() disposes it, so this frame ends here.
		if (buttonPlay.isPressed()) {
			((Game) (Gdx.app.getApplicationListener()))
					.setScreen(new SelectionMenu(actionResolver));
			return;
		}
		if (buttonExit.isPressed())
			Gdx.app.exit();
		stage.draw();
		// Starting play whenever the music has stopped makes the track repeat.
		if (!backSound.isPlaying()) {
			backSound.play();
		}

	}

	@Override
	public void resize(int width, int height) {
		// Only the background follows the new size; the buttons keep the layout from show().
		backGround.setSize(width, height);
	}

	@Override
	public void show() {
		final int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		backSound = Gdx.audio.newMusic(Gdx.files.internal("DST-Azum.mp3"));
		stage = new Stage();
		backGround = new Sprite(new Texture("background.png"));
		buttonPlayAtlas = new TextureAtlas("buttons/buttonPlay.txt");
		buttonExitAtlas = new TextureAtlas("buttons/buttonExit.txt");
		buttonPlaySkin = new Skin();
		buttonExitSkin = new Skin();
		buttonPlaySkin.addRegions(buttonPlayAtlas);
		buttonExitSkin.addRegions(buttonExitAtlas);
		buttonPlay = new Button(buttonPlaySkin.getDrawable("play"));
		buttonExit = new Button(buttonExitSkin.getDrawable("exit"));
		// On an 800x480 window each button is 100x68. Play's left edge is at x=266 and Exit's at
		// 434, both at y=206, leaving a 68-pixel gap centred on the screen.
		buttonPlay.setSize(w / 8, h / 7);
		buttonExit.setSize(w / 8, h / 7);
		buttonPlay.setPosition((w / 2) - buttonPlay.getWidth() - h / 14, h / 2
				- buttonPlay.getHeight() / 2);
		buttonExit.setPosition((w / 2) + h / 14, h / 2
				- buttonPlay.getHeight() / 2);

		stage.addActor(buttonPlay);
		stage.addActor(buttonExit);

		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		backGround.getTexture().dispose();
		buttonPlayAtlas.dispose();
		buttonExitAtlas.dispose();
		backSound.dispose();
	}
}
