/*
 * Runs one timed snail race as a libGDX screen. show() loads the tiled circuit named by raceName,
 * a Snail that follows the given waypoints, the countdown and result images, three end buttons and
 * the music. Each render() frame follows the snail with the camera, plays a four-second countdown,
 * then counts race time and turns taps into speed changes. When the snail finishes or dies it
 * shows a result image and the buttons; a finish is also graded and saved. resize() and render()
 * use the camera, stage and player that show() creates, and hide() releases all of them.
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.torbelor.screen.MainMenu;
import com.torbelor.screen.SelectionMenu;

import java.text.DecimalFormat;

public class SnailRace implements Screen {

	private OrthogonalTiledMapRenderer renderer;
	private OrthographicCamera camera;
	private TiledMap map;
	private MapObjects objects;
	private int width, height;
	private float w, h;

	/**
	 * startingCount shows the countdown images above the start; fastDied shows the end-of-race
	 * result image under the snail.
	 */
	Sprite startingCount;
	Sprite fastDied;

	private Skin buttonExitSkin;
	private Skin buttonReloadSkin;
	private Skin buttonNextSkin;

	private Stage stage;

	private Music backSound;

	private Button buttonExit;
	private TextureAtlas buttonExitAtlas;
	private Button buttonReload;
	private TextureAtlas buttonReloadAtlas;
	private Button buttonNext;
	private TextureAtlas buttonNextAtlas;

	BitmapFont font;
	/**
	 * Prints the fraction of a second with no leading zero, so 0.45 becomes ".45".
	 */
	DecimalFormat df = new DecimalFormat("#.00");

	/**
	 * Seconds spent in the countdown; render() adds to it only while gameStart is false.
	 */
	float startingCounter;

	Texture textureTS;
	Texture textureFastDied;
	Texture texture1;
	Texture texture2;
	Texture texture3;
	Texture textureGo;
	Texture textureWinIS;
	Texture textureWinNB;
	Texture textureWinFY;
	private Label labelChrono;
	Label.LabelStyle textChronoStyle;
	/**
	 * Fraction of the current second shown on the chrono; it keeps its last value once the snail
	 * finishes or dies.
	 */
	float miliCounter;
	/**
	 * Time collected toward the next whole second; set back to 0 when it reaches 1.
	 */
	float timeCounter;
	/**
	 * Whole seconds of race time; the finish grading compares this value, not the fraction, with
	 * timeLap.
	 */
	float counter;
	private boolean gameOver = false;

	/**
	 * Time since the last slowdown step; it is compared with 0.3 s and reset after each step.
	 */
	private float reduceTime = 0;
	private float lapTime = 0;

	private boolean gameStart = false;

	private ShapeRenderer sr;

	Snail player;

	private int mapPixelWidth;
	private int mapPixelHeight;
	int tilePixelWidth;
	int tilePixelHeight;

	private Array<CrumbsSprite> crumbsSprites;

	/**
	 * Where the snail first finished or died; it is only set while still null, so later frames
	 * keep the first position.
	 */
	private Vector2 vectorPosition;

	private ActionResolver actionResolver;

	/**
	 * timeLap is the most whole seconds that still count as a win; timeMargin is the width of each
	 * grade band below it.
	 */
	float timeLap, timeMargin;
	String raceName;

	/**
	 * Only stores the race settings and calls the ActionResolver; assets are loaded later in
	 * show(). The same settings are passed to a new SnailRace when the player reloads.
	 */
	public SnailRace(ActionResolver actionResolver, String raceName, float timeLap, float timeMargin,
			Array<Vector2> raceWayPoints) {
		this.actionResolver = actionResolver;
		actionResolver.showOrNotAdd(false);
		actionResolver.loadInterstital();
		this.raceName = raceName;
		this.timeLap = timeLap;
		this.timeMargin = timeMargin;
		this.raceWayPoints = raceWayPoints;
	}

	/**
	 * The first point is where the snail is placed at the start; the whole array is handed to the
	 * Snail.
	 */
	Array<Vector2> raceWayPoints;

	@Override
	public void render(float delta) {

		if (Gdx.graphics.getGL20() != null) {
			Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		} else if (Gdx.graphics.getGL30() != null) {
			Gdx.graphics.getGL30().glClear(GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT);
			Gdx.graphics.getGL30().glClearColor(0, 0, 0, 1);
		}

		// The clock runs only between the end of the countdown and the first finish, because
		// gameOver then stays true. It also stands still once the snail has crashed.
		if (gameStart == true && !gameOver) {
			timeCounter += Gdx.graphics.getDeltaTime();
			if (timeCounter >= 1) {
				timeCounter = 0;
				// A second that completes after a finish or death is not counted.
				if (player.finish() || player.died()) {
				} else {
					counter = counter + 1; 
				}
			}
			if (player.finish() || player.died()) {

			} else {
				miliCounter = timeCounter;
			}
		}

		// With counter 75 and miliCounter 0.45 the label reads "15 : .45", since only counter % 60
		// is shown.
		labelChrono.setText((int) counter % 60 + " : " + df.format(miliCounter));
		labelChrono.setPosition(player.getX() + labelChrono.getWidth() - w / 2, player.getY() + h / 2);
		// Centers the view on the middle of the snail each frame, so the map scrolls under it.
		camera.position.set(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2, 0);
		camera.update();

		renderer.setView(camera);
		renderer.render();

		// setView has given this batch the camera's projection, so sprites drawn on it line up
		// with the map.
		renderer.getBatch().begin();

		// Countdown: texture3 below 1s, then texture2, texture1 and Go, one second each. The race
		// starts on the first frame past 4s. At exactly 1, 2, 3 or 4 no branch matches, so the
		// previous texture stays.
		if (gameStart == false) {
			startingCounter += Gdx.graphics.getDeltaTime();
			if (startingCounter < 1) {
				startingCount.setTexture(texture3);
			} else if (startingCounter > 1 && startingCounter < 2) {
				startingCount.setTexture(texture2);
			} else if (startingCounter > 2 && startingCounter < 3) {
				startingCount.setTexture(texture1);
			} else if (startingCounter > 3 && startingCounter < 4) {
				startingCount.setTexture(textureGo);
			} else if (startingCounter > 4) {
				gameStart = true;
			}
			startingCount.draw(renderer.getBatch());
		}

		if (gameStart == true) {
			player.draw(renderer.getBatch());
			labelChrono.draw(renderer.getBatch(), 1);
		}

		if (player.finish()) {
			// Once true, gameOver stops the race clock for the rest of this screen.
			gameOver = player.finish();

			if (vectorPosition == null)
				vectorPosition = new Vector2(player.getX(), player.getY());

			fastDied.setPosition(player.getX() - fastDied.getWidth() / 2, player.getY() - h / 3);

			// With timeLap 30 and timeMargin 5, timeIS is 25 and timeNB is 20: 31 s shows the slow
			// image, 27 s saves status 1, 22 s saves status 2 and 18 s saves status 3.
			if (counter > timeLap)
				fastDied.setTexture(textureTS);
			else if (counter <= timeLap) {
				float timeIS = timeLap - timeMargin;
				float timeNB = (timeLap - timeMargin * 2);
				System.out.println("timIS " + timeIS);
				if (counter > timeIS) {
					fastDied.setTexture(textureWinIS);
					// Writes under the keys raceName + "status" and raceName + "completed" in the
					// "data" preferences, replacing any earlier value for this race.
					Preferences prefs = Gdx.app.getPreferences("data");
					String name = raceName + "status";
					prefs.putFloat(name, 1);
					name = raceName + "completed";
					prefs.putBoolean(name, true);
					prefs.flush();
				}
				if (counter > timeNB && counter <= timeIS) {
					fastDied.setTexture(textureWinNB);

					String name = raceName + "status";
					Preferences prefs = Gdx.app.getPreferences("data");
					prefs.putFloat(name, 2);
					name = raceName + "completed";
					prefs.putBoolean(name, true);
					prefs.flush();
				}
				if (counter <= timeNB) {
					fastDied.setTexture(textureWinFY);

					String name = raceName + "status";
					Preferences prefs = Gdx.app.getPreferences("data");
					prefs.putFloat(name, 3);
					name = raceName + "completed";
					prefs.putBoolean(name, true);
					prefs.flush();
				}
			}
			fastDied.draw(renderer.getBatch());
		} else if (player.died() && !player.finish()) {
			if (vectorPosition == null)
				vectorPosition = new Vector2(player.getX(), player.getY());

			fastDied.setPosition(player.getX() - fastDied.getWidth() / 2, player.getY() - h / 3);
			fastDied.draw(renderer.getBatch());
		} else {

			// While racing, a tap calls setSpeed(10); on other frames, once more than 0.3 s has
			// passed, it calls setSpeed(-5) and the timer starts again.
			if (Gdx.input.justTouched()) {
				player.setSpeed(10);
			} else if (reduceTime > 0.3f) {
				player.setSpeed(-5);
				reduceTime = 0;
			}
			reduceTime += Gdx.graphics.getDeltaTime();
		}
		lapTime += Gdx.graphics.getDeltaTime();

		renderer.getBatch().end();

		// The end buttons join the stage only after a finish or death, so before that they cannot
		// be pressed.
		if (player.finish() || player.died()) {

			actionResolver.showOrNotAdd(true);  

			stage.addActor(buttonReload);
			stage.addActor(buttonExit);
			stage.addActor(buttonNext);
		}

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// setScreen hides this screen, and hide() disposes it, so this frame ends there.
		if (buttonReload.isPressed()) {
			((Game) Gdx.app.getApplicationListener())
					.setScreen(new SnailRace(actionResolver, raceName, timeLap, timeMargin, raceWayPoints));
			return;
		}
		if (buttonExit.isPressed()) {
			((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(actionResolver, 1));
			return;
		}
		if (buttonNext.isPressed()) {
			((Game) Gdx.app.getApplicationListener()).setScreen(new SelectionMenu(actionResolver));
			return;
		}
		// Starts the music on the first frame and starts it again whenever it has stopped.
		if (backSound.isPlaying() == false) {
			backSound.play();
		}
	}

	@Override
	public void resize(int width, int height) {
		// These divisions use int arithmetic before storing a float: at 1920 by 1080, 1920 / 1080
		// is 1, times 2 gives 2, so h is 540 and w is 960.
		h = (height / (width / height * 2));
		w = (width / (width / height * 2));
		camera.viewportHeight = (height / (width / height * 2));
		camera.viewportWidth = (width / (width / height * 2));
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {

		// Builds every asset of the race; resize() and render() rely on the camera, stage and
		// player made here.
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();

		h = (height / (width / height * 2));
		w = (width / (width / height * 2));

		TextureManager textureManager = new TextureManager();

		// The map file name comes from raceName, so each race needs a matching .tmx under
		// circuit/.
		String mapName = "circuit/" + raceName + ".tmx";
		TmxMapLoader loader = new TmxMapLoader();
		map = loader.load(mapName);

		MapProperties prop = map.getProperties();

		int mapWidth = prop.get("width", Integer.class);
		int mapHeight = prop.get("height", Integer.class);
		tilePixelWidth = prop.get("tilewidth", Integer.class);
		tilePixelHeight = prop.get("tileheight", Integer.class);

		// A map 40 tiles wide with 32-pixel tiles is 1280 pixels wide.
		mapPixelWidth = tilePixelWidth * mapWidth;
		mapPixelHeight = tilePixelHeight * mapHeight;

		renderer = new OrthogonalTiledMapRenderer(map);
		camera = new OrthographicCamera();

		Sprite sprite = new Sprite(new Texture("entities/snailInit.png"));
		sprite.setSize(50, 50);
		sprite.setOrigin(0, 0);

		// The Snail receives the waypoints and the snail texture from TextureManager.
		player = new Snail(sprite, raceWayPoints, textureManager.getTextureSnail());
		// The snail has taken its own texture's regions, so the first texture is no longer drawn.
		sprite.getTexture().dispose();

		textureFastDied = new Texture("entities/diedFast.png");
		fastDied = new Sprite(textureFastDied);
		// Result and countdown images are square, one half-height of the view on each side.
		fastDied.setSize(h, h);
		fastDied.setPosition(0, player.getY());

		sr = new ShapeRenderer();

		font = new BitmapFont(Gdx.files.internal("font/bbWhite.fnt"), Gdx.files.internal("font/bbWhite_0.png"), false);
		font.setColor(Color.RED);

		textChronoStyle = new Label.LabelStyle();
		textChronoStyle.font = font;

		labelChrono = new Label("0:0 ", textChronoStyle);
		labelChrono.setPosition(0, h - labelChrono.getHeight() - 3);
		labelChrono.setColor(Color.RED);

		texture1 = new Texture("texture1.png");
		texture2 = new Texture("texture2.png");
		texture3 = new Texture("texture3.png");
		textureGo = new Texture("textureGo.png");
		textureWinIS = new Texture("entities/winItsSomething.png");
		textureWinNB = new Texture("entities/winNotBad.png");
		textureWinFY = new Texture("entities/winfuckyeah.png");
		textureTS = new Texture("entities/diedSlow.png");

		// The countdown sprite starts with texture1, but render() sets texture3 on its first
		// frame.
		startingCount = new Sprite(texture1);
		startingCount.setSize(h, h);

		player.setPosition(raceWayPoints.first().x, raceWayPoints.first().y);
		// Centers the countdown image on the snail using fastDied's width, which matches its own
		// size h.
		startingCount.setPosition(player.getX() - fastDied.getWidth() / 2, player.getY() - h / 3);

		buttonExitAtlas = new TextureAtlas("buttons/buttonQuit.txt");
		buttonReloadAtlas = new TextureAtlas("buttons/buttonReload.txt");
		buttonNextAtlas = new TextureAtlas("buttons/buttonNext.txt");
		buttonExitSkin = new Skin();
		buttonReloadSkin = new Skin();
		buttonNextSkin = new Skin();
		buttonExitSkin.addRegions(buttonExitAtlas);
		buttonReloadSkin.addRegions(buttonReloadAtlas);
		buttonNextSkin.addRegions(buttonNextAtlas);
		buttonExit = new Button(buttonExitSkin.getDrawable("quit"));
		buttonReload = new Button(buttonReloadSkin.getDrawable("reload"));
		buttonNext = new Button(buttonNextSkin.getDrawable("next"));

		// At 1920 by 1080, h is 540 and buttons are 108 pixels square.
		buttonExit.setSize(h / 5, h / 5);
		buttonReload.setSize(h / 5, h / 5);
		buttonNext.setSize(h / 5, h / 5);

		// With 108-pixel buttons on a 1920 by 1080 screen, reload sits at x 744, exit at x 906 and
		// next at x 1122, all at y 108.
		buttonReload.setPosition((width / 2) - buttonReload.getWidth() - buttonReload.getWidth(),
				height / 5 - buttonReload.getHeight());

		buttonExit.setPosition((width / 2) - buttonReload.getWidth() / 2, height / 5 - buttonReload.getHeight());

		buttonNext.setPosition((width / 2) + buttonReload.getWidth() + buttonReload.getWidth() / 2,
				height / 5 - buttonReload.getHeight());

		stage = new Stage();
		// The stage takes input so the buttons register presses, while render() reads taps through
		// Gdx.input.justTouched().
		Gdx.input.setInputProcessor(stage);

		backSound = Gdx.audio.newMusic(Gdx.files.internal("DST-Blam.mp3"));

	}

	/**
	 * Builds four points in tile units, (3,0), (3,4), (6,4) and (6,20), scaled to pixels; with
	 * 32-pixel tiles the second point is (96, 128). It needs show() to have set the tile sizes
	 * first.
	 */
	private Array<Vector2> getRandomPath() {
		Array<Vector2> path = new Array<Vector2>();
		path.add(new Vector2(tilePixelWidth * 3, tilePixelHeight * 0));
		path.add(new Vector2(tilePixelWidth * 3, tilePixelHeight * 4));
		path.add(new Vector2(tilePixelWidth * 6, tilePixelHeight * 4));
		path.add(new Vector2(tilePixelWidth * 6, tilePixelHeight * 20));

		return path;
	}

	@Override
	public void hide() {
		// Leaving the screen releases its resources, because every button creates a new screen
		// instead of reusing this one.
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
		// Releases the assets show() created, including the snail's textures reached through the
		// Snail.
		map.dispose();
		sr.dispose();
		renderer.getBatch().dispose();
		// fastDied may show a result texture by now, so its own texture is released by name.
		textureFastDied.dispose();
		player.getTexture().dispose();
		player.smoke.getTexture().dispose();
		font.dispose();
		buttonExitAtlas.dispose();
		buttonReloadAtlas.dispose();
		buttonNextAtlas.dispose();

		texture1.dispose();
		texture2.dispose();
		texture3.dispose();
		textureGo.dispose();
		textureWinIS.dispose();
		textureWinNB.dispose();
		textureWinFY.dispose();
		textureTS.dispose();

		stage.dispose();
		backSound.dispose();
	}

}
