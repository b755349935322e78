/*
 * Shows the winter stage-selection menu: five race buttons, a medal-style marker above each stage
 * with a saved status, and buttons to the next menu and back to the main menu. show builds
 * everything: the Stage, button skins from texture atlases, the per-stage Races settings, and the
 * tile size read from the first winter map. render reads the "data" preferences every frame to
 * decide which markers to draw and whether a pressed race button may start a SnailRace. The
 * waypoints for that race come from raceSelection, scaled by the stored tile size. Leaving the
 * screen goes through Game.setScreen, whose hide call disposes everything show created.
 */
package com.torbelor.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.torbelor.tapgame.ActionResolver;
import com.torbelor.tapgame.Races;
import com.torbelor.tapgame.SnailRace;

/**
 * Built with only the ActionResolver; every asset is created in show, so a newly constructed
 * instance has null stage, sprites and buttons until show has run.
 */
public class SelectionMenuCool implements Screen{
	
	private Stage stage;
	/**
	 * buttonRaces, semaphore, buttonRacesSkin and buttonRacesAtlas are parallel by stage index 0
	 * to 4, where index i stands for winter stage i+1.
	 */
	private Button[] buttonRaces = new Button[5];
	private Button buttonNext;
	private Button buttonExit;
	/**
	 * Entries stay null for stages whose saved status is not 1, 2 or 3; render and dispose both
	 * guard against that.
	 */
	private Sprite[] semaphore = new Sprite[5];
	private Sprite backGround;
	private Skin[] buttonRacesSkin = new Skin[5];
	private Skin buttonNextSkin;
	private Skin buttonExitSkin;
	private TextureAtlas[] buttonRacesAtlas = new TextureAtlas[5];
	private TextureAtlas buttonNextAtlas;
	private TextureAtlas buttonExitAtlas;
	/**
	 * Filled in show only at indices 0 to 4, one Races per winter stage, and read back by index
	 * when a race button is pressed.
	 */
	private Races[] races = new Races[10];
	private Preferences prefs;
	private float[] timeLaps = new float[5];
	private float[] margins = new float[5];
	/**
	 * Tile width and height in pixels, taken from circuit/winter/stage1.tmx and used by
	 * raceSelection to turn tile coordinates into pixels for every stage; both are 0 until show
	 * has run.
	 */
	private int tilePixelWidth;
	private int tilePixelHeight;
	private Music backSound;
	
	//Waypoints
	private Array<Vector2> racesWayPoint1;
	private Array<Vector2> racesWayPoint2;
	private Array<Vector2> racesWayPoint3;
	private Array<Vector2> racesWayPoint4;
	private Array<Vector2> racesWayPoint5;
	private Array<Vector2> racesWayPoint6;
	private Array<Vector2> racesWayPoint7;
	private Array<Vector2> racesWayPoint8;
	private Array<Vector2> racesWayPoint9;
	private Array<Vector2> racesWayPoint10;
	
	private ActionResolver actionResolver;
	
	/**
	 * The resolver is passed unchanged to whichever screen this menu opens next.
	 */
	public SelectionMenuCool(ActionResolver actionResolver){
		this.actionResolver = actionResolver;
	}
	
	@Override
	public void render(float delta) {
		
		// The clear runs before the batch so markers and background are drawn on a fresh frame.
		Gdx.graphics.getGL20().glClearColor(0,0,0,1);	
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
		stage.act();
		
		stage.getBatch().begin();
		backGround.draw(stage.getBatch());
		// Stage i uses key "winter/stage(i+1)status"; only values 1, 2 and 3 draw, the same three
		// values for which show created a sprite, so no null sprite is reached here.
		for(int i=0; i< semaphore.length; i++){
			int x = i+1;
			String name = "winter/stage" + x + "status";
			float prefStatus = prefs.getFloat(name, 0);
			if(prefStatus==1 || prefStatus==2 || prefStatus==3){
				semaphore[i].draw(stage.getBatch());
			}
		}
		stage.getBatch().end();
		
		
		// A race starts only once the stage before it has been completed
		for(int i=0; i<buttonRaces.length; i++){
			// Unlock key for button i is the completed flag of the stage before it, e.g. i=2
			// checks "winter/stage2completed"; button 0 checks "stage10completed". A locked button
			// does nothing when pressed, and show has tinted it gray.
			if(buttonRaces[i].isPressed()){
				
				String name;
				if(i==0){
					name = "stage10completed";
				} else {
					name = "winter/stage" + i + "completed";
				}
				
				if(prefs.getBoolean(name, false)==true){
					((Game)Gdx.app.getApplicationListener()).
					setScreen(new SnailRace(actionResolver, races[i].getMap(), races[i].getTimeLap(),races[i].getMargin(),raceSelection(i)));
					// setScreen hid and so disposed this screen: nothing more is drawn or played.
					return;
				}
			}
		}
		
		
		// Race buttons are checked first, so on a frame where one of them and a menu button both
		// register, the race wins.
		if(buttonNext.isPressed()){
			((Game)Gdx.app.getApplicationListener()).setScreen(new SelectionMenu(actionResolver));
			return;
		}
		// The 1 passed to MainMenu is an argument of that screen and has no effect on this one.
		if(buttonExit.isPressed()){
			((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(actionResolver, 1));
			return;
		}
		
		// The actors are drawn after the background batch, so buttons sit on top of the backdrop
		// and markers.
		stage.draw();
		
		// Music is not set to loop; this check restarts it whenever it stops, and it also starts
		// playback on the first rendered frame.
		if(!backSound.isPlaying()){
			backSound.play();
		}

	}

	@Override
	public void resize(int width, int height) {
		// Only the background follows the window size; buttons and markers keep the positions
		// computed from the size at show time.
		backGround.setSize(width, height);
	}

	@Override
	public void show() {
		// Layout is derived from these two values with integer division, e.g. w=1000, h=500 gives
		// race buttons of 100x100 at x = 5, 205, 405, 605, 805 and y = 250.
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		stage = new Stage();

		backSound = Gdx.audio.newMusic(Gdx.files.internal("DST-Azum.mp3"));

		backGround = new Sprite(new Texture("backgroundSelectWinter.png"));
		// The "data" preferences hold the completed flags and status values shared with the race
		// screens.
		prefs = Gdx.app.getPreferences("data");


		prefs.putBoolean("stage0completed", true);
		prefs.flush();

		// The map is loaded only for its tile size properties and is disposed at the end of show.
		TiledMap map = new TmxMapLoader().load("circuit/winter/stage1.tmx");
		for(int i=0; i<buttonRacesAtlas.length; i++){

			int x = i + 1;
			String mapName = "winter/stage" + x;


			// Each of the five stages gets its own map name and pair of numbers; the map name is
			// "winter/stage" plus the 1-based stage number.
			if(i == 0){
				races[i] = new Races(mapName, 39f, 2);
			} else if(i==1){
				races[i] = new Races(mapName, 30, 2);
			} else if(i==2){
				races[i] = new Races(mapName, 36, 3);
			} else if(i==3){
				races[i] = new Races(mapName, 37, 1);
			} else if(i==4){
				races[i] = new Races(mapName, 45, 2);
			}


			// Atlas "buttonRaceN.txt" must contain a region named "raceN" for the same N, or
			// getDrawable fails.
			String name = "buttons/winter/buttonRace" + x + ".txt";
			buttonRacesAtlas[i] = new TextureAtlas(name);
			buttonRacesSkin[i] = new Skin();
			buttonRacesSkin[i].addRegions(buttonRacesAtlas[i]);
			name = "race" + x;
			buttonRaces[i] = new Button(buttonRacesSkin[i].getDrawable(name));
			buttonRaces[i].setSize(h/5, h/5);
			if(i<5){
				buttonRaces[i].setPosition((w/5)*i+5, h/2);
			} else {
				buttonRaces[i].setPosition((w/5)*(i-5)+5, h/4);
			}
			stage.addActor(buttonRaces[i]);

			// Same unlock rule as in render, so the gray tint matches exactly the buttons that
			// refuse to start a race.
			if(i==0){
				name = "stage10completed";
			} else {
				name = "winter/stage" + i + "completed";
			}
			if(prefs.getBoolean(name, false)==false){
				buttonRaces[i].setColor(Color.GRAY);
			}

			// A float status is read and compared exactly against 1, 2 and 3; any other value,
			// including the default 0, leaves the marker null.
			name = "winter/stage" + x + "status";
			float status = prefs.getFloat(name, 0);

			if(status == 1){
				semaphore[i] = new Sprite(new Texture("calification1.png"));
				// Marker height is (h/4)-(h/5), e.g. 125-100 = 25 for h=500, and it sits directly
				// above the button: x=5, y=250+100=350 for the first stage.
				semaphore[i].setSize(buttonRaces[i].getWidth(), (h/4)-(h/5));
				semaphore[i].setPosition(buttonRaces[i].getX(), buttonRaces[i].getY() + buttonRaces[i].getHeight());
			} else if(status == 2){
				semaphore[i] = new Sprite(new Texture("calification2.png"));
				semaphore[i].setSize(buttonRaces[i].getWidth(), (h/4)-(h/5));
				semaphore[i].setPosition(buttonRaces[i].getX(), buttonRaces[i].getY() + buttonRaces[i].getHeight());
			} else if(status == 3){
				semaphore[i] = new Sprite(new Texture("calification3.png"));
				semaphore[i].setSize(buttonRaces[i].getWidth(), (h/4)-(h/5));
				semaphore[i].setPosition(buttonRaces[i].getX(), buttonRaces[i].getY() + buttonRaces[i].getHeight());
			}

		}

		buttonNextAtlas = new TextureAtlas("buttons/winter/buttonNext.txt");
		buttonExitAtlas = new TextureAtlas("buttons/winter/buttonQuit.txt");
		buttonNextSkin = new Skin();
		buttonExitSkin = new Skin();
		buttonNextSkin.addRegions(buttonNextAtlas);
		buttonExitSkin.addRegions(buttonExitAtlas);
		buttonNext = new Button(buttonNextSkin.getDrawable("next"));
		buttonExit = new Button(buttonExitSkin.getDrawable("quit"));
		// With h=500 the next button is 125x83 at (0,71), and the quit button 100x100 at (w-100,
		// 71), so its right edge meets the screen edge.
		buttonNext.setSize(h/4, h/6);
		buttonExit.setSize(h/5, h/5);
		buttonNext.setPosition(0, h/7);
		buttonExit.setPosition(w-(h/5), h/7);
		stage.addActor(buttonNext);
		stage.addActor(buttonExit);

		// The stage must be the input processor for isPressed in render to ever report a touch.
		Gdx.input.setInputProcessor(stage);
		MapProperties prop = map.getProperties();

		// The Integer values are unboxed into int fields, so these properties must exist in the
		// map or this line throws.
		tilePixelWidth = prop.get("tilewidth", Integer.class);
		tilePixelHeight = prop.get("tileheight", Integer.class);
		map.dispose();
	}
	
	/**
	 * Builds a new waypoint list for stage numRace (0 to 4) in tile units times the tile size,
	 * e.g. tile size 32 makes the first point of stage 0 (2,18) into (64,576). Any other number
	 * returns an empty Array. Each call also replaces the matching racesWayPoint field.
	 */
	public Array<Vector2> raceSelection(int numRace){
		Array<Vector2> race = new Array<Vector2>();
		
		// Consecutive points differ in only one coordinate, so the course is a path of horizontal
		// and vertical segments between tile positions.
		if(numRace==0){
			//RaceStage1
			racesWayPoint1 = new Array<Vector2>();
			racesWayPoint1.add(new Vector2((tilePixelWidth*2), (tilePixelHeight*18)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*2), (tilePixelHeight*11)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*11)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*17)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*17), (tilePixelHeight*17)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*17), (tilePixelHeight*13)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*10), (tilePixelHeight*13)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*10), (tilePixelHeight*7)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*3), (tilePixelHeight*7)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*3), (tilePixelHeight*2)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*14), (tilePixelHeight*2)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*14), (tilePixelHeight*8)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*18), (tilePixelHeight*8)));
			racesWayPoint1.add(new Vector2((tilePixelWidth*18), (tilePixelHeight*2)));
			
			race = racesWayPoint1;			
		} else if(numRace==1){
			//RaceStage2
			racesWayPoint2 = new Array<Vector2>();
			racesWayPoint2.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*28)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*24)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*24)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*18)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*2), (tilePixelHeight*18)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*2), (tilePixelHeight*6)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*6)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*2)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*26), (tilePixelHeight*2)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*26), (tilePixelHeight*5)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*29), (tilePixelHeight*5)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*29), (tilePixelHeight*28)));
			racesWayPoint2.add(new Vector2((tilePixelWidth*18), (tilePixelHeight*28)));
			
			race =  racesWayPoint2;
			
			
		} else if(numRace==2){
			//RaceStage3
			racesWayPoint3 = new Array<Vector2>();
			racesWayPoint3.add(new Vector2((tilePixelWidth*4), (tilePixelHeight*22)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*4), (tilePixelHeight*12)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*14), (tilePixelHeight*12)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*14), (tilePixelHeight*20)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*19), (tilePixelHeight*20)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*19), (tilePixelHeight*23)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*23), (tilePixelHeight*23)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*23), (tilePixelHeight*27)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*13), (tilePixelHeight*27)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*13), (tilePixelHeight*13)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*21), (tilePixelHeight*13)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*21), (tilePixelHeight*7)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*26), (tilePixelHeight*7)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*26), (tilePixelHeight*12)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*32), (tilePixelHeight*12)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*32), (tilePixelHeight*24)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*36), (tilePixelHeight*24)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*36), (tilePixelHeight*19)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*44), (tilePixelHeight*19)));
			racesWayPoint3.add(new Vector2((tilePixelWidth*44), (tilePixelHeight*20)));
			race = racesWayPoint3;
			
		} else if(numRace==3){
			//RaceStage4
			racesWayPoint4 = new Array<Vector2>();
			racesWayPoint4.add(new Vector2((tilePixelWidth*3), (tilePixelHeight*58)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*9), (tilePixelHeight*58)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*9), (tilePixelHeight*55)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*55)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*39)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*39)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*30)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*30)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*35)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*35)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*31)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*31)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*28)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*28)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*25)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*7), (tilePixelHeight*25)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*7), (tilePixelHeight*21)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*21)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*5), (tilePixelHeight*11)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*3), (tilePixelHeight*11)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*3), (tilePixelHeight*7)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*7)));
			racesWayPoint4.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*3)));
			
			race = racesWayPoint4;
		} else if(numRace==4){
			//RaceStage5
			racesWayPoint5 = new Array<Vector2>();
			racesWayPoint5.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*18)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*6), (tilePixelHeight*8)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*8)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*8), (tilePixelHeight*14)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*10), (tilePixelHeight*14)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*10), (tilePixelHeight*6)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*12), (tilePixelHeight*6)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*12), (tilePixelHeight*2)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*16), (tilePixelHeight*2)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*16), (tilePixelHeight*10)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*17), (tilePixelHeight*10)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*17), (tilePixelHeight*8)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*22), (tilePixelHeight*8)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*22), (tilePixelHeight*16)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*23), (tilePixelHeight*16)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*23), (tilePixelHeight*17)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*27), (tilePixelHeight*17)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*27), (tilePixelHeight*13)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*30), (tilePixelHeight*13)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*30), (tilePixelHeight*11)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*31), (tilePixelHeight*11)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*31), (tilePixelHeight*3)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*36), (tilePixelHeight*3)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*36), (tilePixelHeight*6)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*37), (tilePixelHeight*6)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*37), (tilePixelHeight*11)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*38), (tilePixelHeight*11)));
			racesWayPoint5.add(new Vector2((tilePixelWidth*38), (tilePixelHeight*17)));
			race = racesWayPoint5;
			
		}
		
		// The returned Array is the same object stored in the racesWayPoint field, not a copy.
		return race;
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide on the outgoing screen, so leaving this menu frees all of its
		// resources right away.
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
		// Everything disposed here was created in show, so dispose must not run before show.
		stage.dispose();
		backGround.getTexture().dispose();
		// semaphore and buttonRacesAtlas both have length 5, so one loop frees each atlas and each
		// marker texture; markers that were never created are skipped.
		for(int i=0; i<semaphore.length; i++){
			buttonRacesAtlas[i].dispose();
			if(semaphore[i]!=null){
				semaphore[i].getTexture().dispose();
			}
		}
		buttonNextAtlas.dispose();
		buttonExitAtlas.dispose();
		backSound.dispose();
	}

}
