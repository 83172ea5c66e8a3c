package com.lanmerio.game.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.maps.MapOne;
import com.lanmerio.game.tool.assets.AssetsManagerLoader;

/**
 * Main menu screen with a background, a spinning logo, a wobbling ad image and three buttons on
 * one stage.
 */
public class MainMenu implements Screen {
    private Application game;
    private Stage stage; //used to draw actors on screen

    private Texture satanTexture;
    private Texture backgroundTexture, buttonStartTexture, buttonFanTexture, buttonHelpTexture, catWarsAdTexture;
    private Image satanImg, backgroundImg, startGameImg, helpImg, fanPageImg, catWarsAdToAd;

    float rotateTimer = 0;
    int rotateDirection = 2;
    /**
     * Static, so the flag outlives this screen: a MainMenu built later does not restart the track.
     * Nothing in this class sets it back to false.
     */
    public static boolean mainMenuMusicPlaying;

    /**
     * Loading the assets from memory into their instance variables and setting up this screen with the assets, starting the main menu music if it is not already playing
     * @param game reference to the base class for all our screens in this game
     */
    public MainMenu(Application game) {
        this.game = game;

        satanTexture = new Texture(Gdx.files.internal("logo_satan.png"),true); // load the image from the internal assets with mipmaps enabled
        backgroundTexture = new Texture(Gdx.files.internal("main_menu_background.jpg"),true); // load the image from the internal assets with mipmaps enabled
        buttonStartTexture = new Texture(Gdx.files.internal("buttons/main_menu/button_start.png"),true);//Gdx.files.internal to load assets from the internal assets directory with mipmaps enabled
        buttonHelpTexture = new Texture(Gdx.files.internal("buttons/main_menu/button_help.png"),true);//Gdx.files.internal to load assets from the internal assets directory with mipmaps enabled
        buttonFanTexture = new Texture(Gdx.files.internal("buttons/main_menu/button_fan.png"),true);//Gdx.files.internal to load assets from the internal assets directory with mipmaps enabled
        catWarsAdTexture = new Texture(Gdx.files.internal("ads_cat.png"),true);

        catWarsAdToAd = new Image(catWarsAdTexture);
        satanImg = new Image(satanTexture);
        backgroundImg = new Image(backgroundTexture);
        startGameImg = new Image(buttonStartTexture);//load the texture assets into image objects
        helpImg = new Image(buttonHelpTexture);//load the texture assets into image objects
        fanPageImg = new Image(buttonFanTexture);//load the texture assets into image objects

        // The stage shows at least 512 by 256 world units and extends one axis to match the
        // screen's aspect. Every actor position and size is in these units.
        ExtendViewport viewport = new ExtendViewport(512, 256, new OrthographicCamera());

        stage = new Stage(viewport);

        satanTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);//set linear minification and magnification filters on our art
        buttonStartTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        buttonFanTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        buttonHelpTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Gameplay music is stopped first so the two tracks never overlap. The volume is read once
        // here, so this class never applies a later change of masterMusicVolume to this track.
        if(!mainMenuMusicPlaying) {
            GamePlayScreen.MUSIC_PLAYED.stop();
            Music music = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
            music.setVolume(AssetsManagerLoader.masterMusicVolume);
            music.setLooping(true);
            music.play();
            mainMenuMusicPlaying = true;
        }

        game.getCrossModuleRequests().adRequest();


    }
    /**
     * Called when this screen is no longer the current screen. destroys the Stage and the textures this screen created
     */
    @Override
    public void dispose() {
        stage.dispose();//we also attempt to dispose of everything in the gameStage when the screen changes
        satanTexture.dispose();
        backgroundTexture.dispose();
        buttonStartTexture.dispose();
        buttonHelpTexture.dispose();
        buttonFanTexture.dispose();
        catWarsAdTexture.dispose();
    }

    @Override
    public void hide() {

    }


    @Override
    public void pause() {

    }

    /**
     * the method draws our gameStage into existence on the screen
     * @param delta - period of time that passes between each render update
     */
    @Override
    public void render(float delta) {
        // Set every frame so the Android back key stays with the app.
        Gdx.input.setCatchBackKey( true );
        Gdx.input.isKeyPressed( Input.Keys.BACK );


        // The origin is at the centre so rotateBy spins the logo in place. From the second frame
        // on it is 215,215, since setSize below has already run once.
        satanImg.setOrigin(satanImg.getWidth()/2,satanImg.getHeight()/2);
        satanImg.setPosition(220,-230);//set the position and size of the image objects in the gameStage.
        satanImg.setSize(430,430);
        // The turn is per frame, not scaled by delta, so its speed follows the frame rate: at 60
        // fps that is 180 degrees per second.
        satanImg.rotateBy(3);

        catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth()/2,catWarsAdToAd.getHeight()/2);
        catWarsAdToAd.setPosition( 20,180);
        rotateTimer+=delta;
        // the ad image wobbles by flipping its rotation direction every 0.2 seconds
        if(rotateTimer>=0.2f) {

            // Any positive direction becomes -1, so the starting value 2 only applies during the
            // first 0.2 seconds. After that the step alternates between -1 and 1 degree per frame.
            if(rotateDirection>0) {
                rotateDirection=-1;
            } else {
                rotateDirection=1;
            }
            rotateTimer = 0;
        }
        catWarsAdToAd.rotateBy(rotateDirection);

        Gdx.gl.glClearColor( 0, 0, 0, 0);//this indicates that if the screen is cleared, it will be colored black
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);//this clears the screen

        stage.act();//updates the actors and their actions in the gameStage
        // The last act() may have opened another screen and disposed this stage.
        if (game.getScreen() == this)
            stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    /**
     * this method initiates the main menu gameStage, the menu is a table object, where the buttons are packed
     * a second table holds the background image, and both are placed on the gameStage together with the logo and the ad image
     */
    @Override
    public void show() {

        // Alpha must be 0 before the fade-in is added, because fadeIn animates from the current
        // alpha up to 1 over 0.5 seconds.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(.5f));

        final Table buttonTable = new Table();//button table in the bottom right corner
        buttonTable.right().bottom();

        Table backgroundTable = new Table();//Central Table
        backgroundTable.center();


        Gdx.input.setInputProcessor( stage );

        backgroundTable.add(backgroundImg);

        //this interface enables button presses to be auto detected.
        startGameImg.setSize(startGameImg.getWidth() / 3f, startGameImg.getHeight() / 3f);
        startGameImg.addListener( new InputListener(){
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button){
                // Stopping first makes a repeated tap restart the click instead of layering a
                // second copy.
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                // Alpha is forced to 1 so the fade-out always starts fully visible, even when
                // tapped during the 0.5 second fade-in.
                stage.getRoot().getColor().a = 1;
                // The screen switch is the last step of the sequence. It runs after the 0.1 second
                // fade-out, from inside stage.act() in render().
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                action.addAction(Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new MapOne(game));
                        // Game.setScreen only calls hide() on the outgoing screen, so the stage and
                        // textures are released here, after the switch.
                        dispose();

                    }
                }));
                stage.getRoot().addAction(action);

                return true;



            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        //this interface enables button presses to be auto detected.
        helpImg.setSize(helpImg.getWidth() / 3f, helpImg.getHeight() / 3f);
        helpImg.addListener( new InputListener(){
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button){
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);


                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                action.addAction(Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new Credits(game));
                        dispose();

                    }
                }));
                stage.getRoot().addAction(action);

                return true;

            }
        });
        //this interface enables button presses to be auto detected.
        fanPageImg.setSize(fanPageImg.getWidth() / 3f, fanPageImg.getHeight() / 3f);
        fanPageImg.addListener( new InputListener(){
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button){
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);


                Gdx.net.openURI("https://www.facebook.com/ExampleStudio");
                return true;

            }
        });

        //this interface enables button presses to be auto detected.
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth() / 12f, catWarsAdToAd.getHeight() / 12f);
        catWarsAdToAd.addListener( new InputListener(){
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button){
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                // Only iOS, Android and Desktop open a link, and Desktop gets the same link as
                // Android. Any other platform type opens nothing.
                if(Gdx.app.getType()== Gdx.app.getType().iOS){
                    Gdx.net.openURI("https://itunes.apple.com/app/example-app/id0000000000?mt=8");
                }
                if(Gdx.app.getType()== Gdx.app.getType().Android){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                }
                if(Gdx.app.getType()== Gdx.app.getType().Desktop){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                }




                return true;

            }
        });

        // Cell sizes come from the image sizes already divided by 3 above, so those setSize calls
        // must stay before the table is filled.
        buttonTable.add(startGameImg).size(startGameImg.getWidth(), startGameImg.getHeight()).pad(5f).padRight(15);//the startGame image is passed into the cell that has been created
        buttonTable.row();//creates a new line in our table
        buttonTable.add().spaceTop(6f);//empty table is used to separate out the rows
        buttonTable.row();//creates a new line in our table
        buttonTable.add(helpImg).size(helpImg.getWidth(), helpImg.getHeight()).pad(5f).padRight(15);//the help image is passed into the cell that has been created
        buttonTable.row();//creates a new line in our table
        buttonTable.add().spaceTop(7f);//empty table is used to separate out the rows
        buttonTable.row();//creates a new line in our table
        buttonTable.add(fanPageImg).size(fanPageImg.getWidth(), fanPageImg.getHeight()).pad(5f).padRight(15);//the fan page image is passed into the cell that has been created


        // Actors draw in the order added, so the background is at the back and the button table is
        // on top. Touches are tested from the top actor down.
        stage.addActor(backgroundTable);//adds the background table to the gameStage
        stage.addActor(satanImg);
        stage.addActor(catWarsAdToAd);
        stage.addActor(buttonTable);
        backgroundTable.setFillParent(true);
        buttonTable.setFillParent(true);//allows the table to fill the screen
    }
}
