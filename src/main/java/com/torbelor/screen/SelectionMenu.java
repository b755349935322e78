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
 * This is the first race-selection screen. It shows ten race buttons in two rows, locks each race
 * until the one before it is completed, shows the stored rating above each button, and leads on to
 * SelectionMenuCool.
 */
public class SelectionMenu implements Screen
{
    private Stage stage;
    private Music backSound;
    private Button buttonNext, buttonRaces [] = new Button [10];
    private TextureAtlas buttonNextAtlas, buttonRacesAtlas [] = new TextureAtlas [10];
    private Skin buttonNextSkin, buttonRacesSkin [] = new Skin [10];
    private Races races [] = new Races [10];
    private float timeLaps [] = new float [10];
    private float margins [] = new float [10];
    private Sprite backGround, semaphore [] = new Sprite [10];
    private int tilePixelWidth, tilePixelHeight;
    private Array <Vector2> racesWayPoint1, racesWayPoint2, racesWayPoint3, racesWayPoint4, racesWayPoint5,
    racesWayPoint6, racesWayPoint7, racesWayPoint8, racesWayPoint9, racesWayPoint10;
    private Preferences prefs;
    private  ActionResolver actionResolver;

    public SelectionMenu(ActionResolver ac){
        this.actionResolver = ac;
    }

    @Override
    public void render(float delta)
    {
        Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1); // screen background color
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
        // Updates the actors before their pressed state is read below.
        stage.act();

        // The background and rating bars are drawn first in a batch of their own, so the buttons
        // from stage.draw() appear on top of them.
        stage.getBatch().begin();
        backGround.draw(stage.getBatch());

        //Draw califications
        for (int i = 0; i < semaphore.length; i++)
        {
            // The rating key is 1-based, "stage1status" to "stage10status", unlike the 0-based
            // "completed" key.
            String status = "stage" + (i + 1) + "status";
            float rating = prefs.getFloat(status, 0);
            // This condition must match the one in show(). semaphore[i] is created only when the
            // stored rating is exactly 1, 2 or 3, and is null otherwise.
            if(rating == 1 || rating == 2 || rating ==3){
                 semaphore[i].draw(stage.getBatch());
            }
        }

        stage.getBatch().end();

        //we launch the races for the press buttons
        for(int countRaces = 0; countRaces < buttonRaces.length; countRaces++)
        {
            if(buttonRaces[countRaces].isPressed())
            {
                // The race button at index i unlocks on key "stage{i}completed", not "stage{i+1}",
                // so each race opens once the one before it is finished. Button 0 reads
                // "stage0completed", which show() always sets to true.
                String status = "stage" + countRaces + "completed";
                boolean completed = prefs.getBoolean(status, false);

                // The grey tint from show() only changes how a button looks. This check is what
                // actually stops a locked race from starting.
                if(completed){
                    ((Game)Gdx.app.getApplicationListener()).setScreen(new SnailRace(actionResolver, races [countRaces].getMap(), races [countRaces].getTimeLap(),
                            races [countRaces].getMargin(), raceSelection (countRaces)));
                    // setScreen hid and so disposed this screen: nothing more is drawn or played.
                    return;
                }
            }
        }

        //we move to the next screen
        if(buttonNext.isPressed()){
            ((Game)Gdx.app.getApplicationListener()).setScreen(new SelectionMenuCool(actionResolver));
            return;
        }

        // This must come after the batch has ended, because the stage begins its own batch.
        stage.draw();


        // Restarting the track whenever it has stopped makes it repeat without using setLooping.
        if(!backSound.isPlaying()){
            backSound.play();
        }
    }

    @Override
    public void resize(int width, int height)
    {
        // Only the background follows a resize. The buttons and rating bars keep the layout
        // computed in show().
        backGround.setSize(width, height);
    }

    @Override
    public void show() {

        int w = Gdx.graphics.getWidth ();
        int h = Gdx.graphics.getHeight ();

        stage = new Stage ();

        backSound = Gdx.audio.newMusic(Gdx.files.internal("DST-Azum.mp3"));

        backGround = new Sprite(new Texture("backgroundSelect.png"));

        //We create an preference for calification system
        prefs = Gdx.app.getPreferences("data");
        // This is written and flushed on every show(), so race 1 is playable even with brand-new
        // preferences.
        prefs.putBoolean("stage0completed", true);
        prefs.flush();

        //Charge circuit of memory by the file
        TiledMap map = new TmxMapLoader().load("circuit/stage1.tmx");

        //Create the buttons
        for(int countRaces = 0; countRaces < buttonRacesAtlas.length; countRaces++)
        {
            // Map and configuration names are 1-based, from "stage1" to "stage10", while the array
            // index is 0-based.
            String name = "stage" + (countRaces + 1);
            //This is the specific configuration for every stage.
            if(countRaces == 0) races [countRaces] = new Races (name, 8, 1.0f);
            else if(countRaces == 1) races [countRaces] = new Races (name, 13, 2.0f);
            else if(countRaces == 2) races [countRaces] = new Races (name, 25, 2.0f);
            else if(countRaces == 3) races [countRaces] = new Races (name, 36, 2.0f);
            else if(countRaces == 4) races [countRaces] = new Races (name, 30, 2.0f);
            else if(countRaces == 5) races [countRaces] = new Races (name, 38, 2.0f);
            else if(countRaces == 6) races [countRaces] = new Races (name, 30, 2.0f);
            else if(countRaces == 7) races [countRaces] = new Races (name, 30, 2.0f);
            else if(countRaces == 8) races [countRaces] = new Races (name, 40, 3.0f);
            else if(countRaces == 9) races [countRaces] = new Races (name, 59, 2.0f);

            // Each race button has its own atlas file, and its drawable must be named "race"
            // followed by the same 1-based number.
            String raceNextString = "buttons/buttonRace" + (countRaces + 1) + ".txt";
            buttonRacesAtlas[countRaces] = new TextureAtlas(raceNextString);
            buttonRacesSkin[countRaces] = new Skin();
            buttonRacesSkin[countRaces].addRegions(buttonRacesAtlas[countRaces]);

            String buttonRaceName = "race" + (countRaces + 1);
            buttonRaces[countRaces] = new Button(buttonRacesSkin[countRaces].getDrawable(buttonRaceName));
            // Buttons are square, sized from the screen height. With h = 720 each is 144 px.
            buttonRaces[countRaces].setSize(h/5, h/5);
            // Races 0-4 go in the row at h/2 and races 5-9 in the row at h/4, each row w/5 apart.
            // With w = 1280 the x positions are 5, 261, 517, 773 and 1029. Integer division
            // truncates both terms.
            if(countRaces < 5) buttonRaces[countRaces].setPosition(w/5*countRaces+5, h/2);
            else buttonRaces[countRaces].setPosition(w/5*(countRaces - 5)+5, h/4);
            stage.addActor(buttonRaces[countRaces]);

            //See if we can play
            String status = "stage" + countRaces + "completed";
            boolean completed = prefs.getBoolean(status, false);
            if(!completed)
            {
                buttonRaces[countRaces].setColor(Color.GRAY);
            }

            //Califications of the races
            status = "stage" + (countRaces + 1) + "status";
            // Ratings are kept as floats and compared with ==, so only whole values 1, 2 and 3
            // stored exactly get a rating sprite.
            float rating = prefs.getFloat(status, 0);
            if(rating == 1)
            {
                semaphore[countRaces] = new Sprite(new Texture ("calification1.png"));
                // The rating bar fills the gap between the two button rows. With h = 720 it is 180
                // - 144 = 36 px tall, sitting on the button top, so the second row's bar runs from
                // 324 to 360 and meets the first row at y = 360.
                semaphore[countRaces].setSize(buttonRaces[countRaces].getWidth(), h/4 - h/5);
                semaphore[countRaces].setPosition(buttonRaces[countRaces].getX(), buttonRaces[countRaces].getY()+ buttonRaces[countRaces].getHeight());
            }
            else if(rating == 2)
            {
                semaphore[countRaces] = new Sprite(new Texture ("calification2.png"));
                semaphore[countRaces].setSize(buttonRaces[countRaces].getWidth(), h/4 - h/5);
                semaphore[countRaces].setPosition(buttonRaces[countRaces].getX(), buttonRaces[countRaces].getY()+buttonRaces[countRaces].getHeight());
            }
            else if(rating == 3)
            {
                semaphore[countRaces] = new Sprite(new Texture ("calification3.png"));
                semaphore[countRaces].setSize(buttonRaces[countRaces].getWidth(), h/4 - h/5);
                semaphore[countRaces].setPosition(buttonRaces[countRaces].getX(), buttonRaces[countRaces].getY()+buttonRaces[countRaces].getHeight());
            }
        }

        buttonNextAtlas = new TextureAtlas ("buttons/buttonNext.txt");
        buttonNextSkin = new Skin ();
        buttonNextSkin.addRegions (buttonNextAtlas);
        buttonNext = new Button (buttonNextSkin.getDrawable ("next"));
        buttonNext.setSize (h/4, h/6);
        // The x position puts the button's right edge flush with the screen edge. With w = 1280
        // and h = 720 it is 180 x 120 at (1100, 102).
        buttonNext.setPosition (w - h/4, h/7);
        stage.addActor (buttonNext);

        // Without this the buttons never receive touches, and isPressed() stays false.
        Gdx.input.setInputProcessor(stage);

        MapProperties prop = map.getProperties();

        // These tile sizes come from stage1.tmx only, and raceSelection() uses them for all ten
        // circuits. That holds only if every circuit map uses the same tile size.
        tilePixelWidth = prop.get("tilewidth", Integer.class);
        tilePixelHeight = prop.get("tileheight", Integer.class);
        map.dispose();

    }

    /**
     * Returns the waypoints of circuit numRace (0-9) in pixels. Each point is a tile column and
     * row multiplied by the tile size, so with 32-pixel tiles (4, 20) becomes (128, 640). Call it
     * only after show(), because the tile sizes stay 0 until then. Any other numRace returns an
     * empty array.
     */
    public Array <Vector2> raceSelection (int numRace)
    {
        Array <Vector2> racesWayPoint = new Array<Vector2> ();

        // Each call builds a fresh array, so a race never receives points left over from an
        // earlier selection.
        if(numRace == 0)
        {
            //Circuit 1
            racesWayPoint1 = new Array <Vector2> ();
            racesWayPoint1.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*0));//Sale de meta gira izquierda(fin camino 1)
            racesWayPoint1.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*20));//Sigue recta (fin camino 2)

            racesWayPoint = racesWayPoint1;
        }

        else if(numRace == 1)
        {
            //Circuit 2
            racesWayPoint2 = new Array <Vector2> ();
            racesWayPoint2.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*0));//Sale de meta gira izquierda(fin camino 1)
            racesWayPoint2.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*5));//Gira derecha (fin camino 2)
            racesWayPoint2.add (new Vector2 (tilePixelWidth*7, tilePixelHeight*5));//Gira derecha (fin camino 3)
            racesWayPoint2.add (new Vector2 (tilePixelWidth*7, tilePixelHeight*20));//Sigue recta (fin camino 4)

            racesWayPoint = racesWayPoint2;
        }

        else if(numRace == 2)
        {
            //Circuit 3
            racesWayPoint3 = new Array <Vector2> ();
            racesWayPoint3.add (new Vector2 (tilePixelWidth*16, tilePixelHeight*0));//Sale de meta gira izquierda(fin camino 1)
            racesWayPoint3.add (new Vector2 (tilePixelWidth*16, tilePixelHeight*12));//Gira izquierda (fin camino 2)
            racesWayPoint3.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*12));//Gira derecha (fin camino 3)
            racesWayPoint3.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*16));//Gira izquierda (fin camino 4)
            racesWayPoint3.add (new Vector2 (tilePixelWidth*17, tilePixelHeight*16));//Gira derecha (fin camino 5)
            racesWayPoint3.add (new Vector2 (tilePixelWidth*17, tilePixelHeight*30));//Sigue recta (fin camino 6)

            racesWayPoint = racesWayPoint3;
        }

        else if(numRace == 3)
        {
            //Circuit 4
            racesWayPoint4 = new Array <Vector2> ();
            racesWayPoint4.add (new Vector2 (tilePixelWidth*17, tilePixelHeight*3));//Sale de meta gira derecha(fin camino 1)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*14, tilePixelHeight*3));//Gira izquierda (fin camino 2)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*14, tilePixelHeight*6));//Gira derecha (fin camino 3)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*8, tilePixelHeight*6));//Gira izquierda (fin camino 4)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*8, tilePixelHeight*10));//Gira derecha (fin camino 5)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*10));//Gira derecha (fin camino 6)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*4, tilePixelHeight*14));//Gira izquierda (fin camino 7)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*12, tilePixelHeight*14));//Gira derecha (fin camino 8)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*12, tilePixelHeight*17));//Gira derecha (fin camino 9)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*27, tilePixelHeight*17));//Gira derecha (fin camino 10)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*27, tilePixelHeight*13));//Gira derecha (fin camino 11)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*23, tilePixelHeight*13));//Gira izquierda (fin camino 12)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*23, tilePixelHeight*3));//Gira derecha (fin camino 13)
            racesWayPoint4.add (new Vector2 (tilePixelWidth*20, tilePixelHeight*3));//Gira izquierda (fin camino 14)

            racesWayPoint = racesWayPoint4;
        }

        else if (numRace == 4)
        {
            //Circuit 5
            racesWayPoint5 = new Array<Vector2> ();
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 37));//Sale de meta gira derecha (final camino 1)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 31));//Gira izquierda (final camino 2)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 7, tilePixelHeight * 31));//Gira derecha (final camino 3)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 7, tilePixelHeight * 23));//Gira izquierda (final camino 4)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 2, tilePixelHeight * 23));//Gira derecha (final camino 5)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 2, tilePixelHeight * 14));//Gira izquierda (final camino 6)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 14));//Gira derecha (final camino 7)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 18));//Gira izquierda (final camino 8)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 7, tilePixelHeight * 18));//Gira derecha (final camino 9)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 7, tilePixelHeight * 10));//Gira izquierda (final camino 10)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 3, tilePixelHeight * 10));//Gira derecha (final camino 11)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 3, tilePixelHeight * 6));//Gira izquierda (final camino 12)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 6));//Gira derecha (final camino 13)
            racesWayPoint5.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 1));//Gira izquierda (final camino 14)

            racesWayPoint = racesWayPoint5;
        }

        else if (numRace == 5)
        {
            //Circuit 6
            racesWayPoint6 = new Array<Vector2> ();
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 5, tilePixelHeight * 16));//Sale de meta gira izquierda (final camino 1)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 5, tilePixelHeight * 5));//Gira derecha (final camino 2)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 15, tilePixelHeight * 5));//Gira Izquierda (final camino 3)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 15, tilePixelHeight * 11));//Gira derecha (final camino 4)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 11, tilePixelHeight * 11));//Gira izquierda (final camino 5)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 11, tilePixelHeight * 17));//Gira derecha (final camino 6)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 27, tilePixelHeight * 17));//Gira derecha (final camino 7)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 27, tilePixelHeight * 11));//Gira izquierda (final camino 8)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 21, tilePixelHeight * 11));//Gira derecha (final camino 9)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 21, tilePixelHeight * 3));//Gira derecha (final camino 10)
            racesWayPoint6.add (new Vector2 (tilePixelWidth * 28, tilePixelHeight * 3));//Gira izquierda (final camino 11)

            racesWayPoint = racesWayPoint6;
        }

        else if (numRace == 6)
        {
            //Circuit 7
            racesWayPoint7 = new Array<Vector2> ();
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 28, tilePixelHeight *2));//Sale de meta gira izquierda (final camino 1)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 18, tilePixelHeight * 2));//Gira derecha (final camino 2)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 18, tilePixelHeight * 7));//Gira izquierda (final camino 3)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 7));//Gira derecha (final camino 4)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 15));//Gira derecha (final camino 5)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 16, tilePixelHeight * 15));//Gira izquierda (final camino 6)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 16, tilePixelHeight * 23));//Gira derecha (final camino 7)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 12, tilePixelHeight * 23));//Gira izquierda (final camino 8)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 12, tilePixelHeight * 26));//Gira derecha (final camino 9)
            racesWayPoint7.add (new Vector2 (tilePixelWidth * 7, tilePixelHeight * 26));//Gira izquierda (final camino 10)

            racesWayPoint = racesWayPoint7;
        }

        else if (numRace == 7)
        {
            //Circuit 8
            racesWayPoint8 = new Array<Vector2> ();
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 19));//Sale de meta gira izquierda (final camino 1)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 6));//Gira derecha (final camino 2)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 6));//Gira izquierda (final camino 3)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 9));//Gira derecha (final camino 4)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 9));//Gira derecha (final camino 5)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 14));//Gira izquierda (final camino 6)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 20, tilePixelHeight * 14));//Gira derecha (final camino 7)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 20, tilePixelHeight * 5));//Gira izquierda (final camino 8)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 24, tilePixelHeight * 5));//Gira izquierda (final camino 9)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 24, tilePixelHeight * 6));//Gira derecha (final camino 10)
            racesWayPoint8.add (new Vector2 (tilePixelWidth * 28, tilePixelHeight * 6));//Gira derecha (final camino 11)

            racesWayPoint = racesWayPoint8;
        }

        else if (numRace == 8)
        {
            //Circuit 9
            racesWayPoint9 = new Array<Vector2> ();
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 3, tilePixelHeight * 17));//Sale de meta gira izquierda (final camino 1)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 17));//Gira derecha (final camino 2)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 15));//Gira izquierda (final camino 3)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 15));//Gira derecha (final camino 4)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 14, tilePixelHeight * 18));//Gira derecha (final camino 5)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 17, tilePixelHeight * 18));//Gira izquierda (final camino 6)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 17, tilePixelHeight * 13));//Gira derecha (final camino 7)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 13));//Gira derecha (final camino 8)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 10, tilePixelHeight * 10));//Gira izquierda (final camino 9)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 10));//Gira izquierda (final camino 10)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 8));//Gira derecha (final camino 11)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 15, tilePixelHeight * 8));//Gira izquierda (final camino 12)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 15, tilePixelHeight * 6));//Gira izquierda (final camino 13)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 6));//Gira izquierda (final camino 14)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 2));//Gira derecha (final camino 15)
            racesWayPoint9.add (new Vector2 (tilePixelWidth * 18, tilePixelHeight * 2));//Gira derecha (final camino 16)

            racesWayPoint = racesWayPoint9;
        }

        else if (numRace == 9)
        {
            //Circuit 10
            racesWayPoint10 = new Array<Vector2> ();
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 29, tilePixelHeight * 24));//Sale de meta gira izquierda (final camino 1)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 23, tilePixelHeight * 24));//Gira izquierda (final camino 2)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 23, tilePixelHeight * 25));//Gira izquierda (final camino 3)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 13, tilePixelHeight * 25));//Gira Izquierda (final camino 4)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 13, tilePixelHeight * 21));//Gira derecha (final camino 5)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 21, tilePixelHeight * 21));//Gira derecha (final camino 6)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 21, tilePixelHeight * 17));//Gira izquierda (final camino 7)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 5, tilePixelHeight * 17));//Gira izquierda (final camino 8)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 5, tilePixelHeight * 14));//Gira izquierda (final camino 9)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 27, tilePixelHeight * 14));//Gira derecha (final camino 10)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 27, tilePixelHeight * 10));//Gira derecha (final camino 11)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 17, tilePixelHeight * 10));//Gira izquierda (final camino 12)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 17, tilePixelHeight * 11));//Gira izquierda (final camino 13)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 9, tilePixelHeight * 11));//Gira derecha (final camino 14)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 9, tilePixelHeight * 9));//Gira izquierda (final camino 15)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 9));//Gira izquierda (final camino 16)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 4, tilePixelHeight * 1));//Gira derecha (final camino 17)
            racesWayPoint10.add (new Vector2 (tilePixelWidth * 29, tilePixelHeight * 1));//Gira derecha (final camino 18)

            racesWayPoint = racesWayPoint10;
        }

        return racesWayPoint;
    }

    @Override
    public void hide() {
        // Leaving this screen frees its stage, textures and music. show() builds them all again,
        // so the screen can be shown again later.
        dispose ();

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * The map loaded in show() is not touched here: show() releases it once its tile size is read.
     */
    @Override
    public void dispose() {
        stage.dispose ();
        backGround.getTexture().dispose();

        // Only races with a rating have a sprite, so the other slots are null.
        for(int i = 0; i < semaphore.length; i++){
            buttonRacesAtlas[i].dispose();
            if(semaphore[i] != null){
               semaphore[i].getTexture().dispose();
            }
        }
        buttonNextAtlas.dispose();

        backSound.dispose();
    }

}
