/*
 * Shows the level-cleared screen with its own stage, a fade-in, banner and interstitial ad
 * requests and the main-menu music. From here the player can go on to the next map, quit to the
 * main menu or tap a wobbling promo image. Continue adds one to the map index stored in
 * GlobalPreferences, loads that map right away, saves the new index and opens a GamePlayScreen.
 * Quit opens MainMenu. Both fade out over 0.1 s before switching and then dispose this screen from
 * inside a stage action. Textures are created with the object and released in dispose.
 */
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
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.lanmerio.game.Application;
import com.lanmerio.game.tool.assets.AssetsManagerLoader;

public class LevelPass implements Screen {

    /**
     * Shared across screens so the main-menu music is not restarted while it is already playing;
     * cleared when Continue stops it.
     */
    public static boolean mainMenuMusicPlaying;
    /**
     * The boolean argument asks for mipmaps, which the Linear filters set in the constructor
     * sample from.
     */
    private Texture textureSatan = new Texture(Gdx.files.internal("logo_satan.png"), true);
    private Texture textureBackground = new Texture(Gdx.files.internal("level_cleared.png"), true);
    private Texture textureContinue = new Texture(Gdx.files.internal("continue.png"), true);
    private Texture textureQuitToMainMenu = new Texture(Gdx.files.internal("buttons/pause/quit_to_menu.png"), true);
    private Texture catWarsAdTexture = new Texture(Gdx.files.internal("ads_cat.png"), true);
    private Image catWarsAdToAd = new Image(catWarsAdTexture);
    private Image imgSatan = new Image(textureSatan);
    private Image imgBackground = new Image(textureBackground);
    private Image imgContinue = new Image(textureContinue);
    private Image imgQuitToMainMenu = new Image(textureQuitToMainMenu);
    private String musicPlayed;
    private String backGroundImage;
    private Application game;
    private Stage stage;

    /**
     * Rotation step for the promo image: 0 at first, then 1 or -1 swapped every 0.2 s.
     */
    private int rotateDirection = 0;

    private float rotateTimer = 0;

    private String levelPlayed;

    private float startAdTimer = 0;

    public LevelPass(final Application game, String levelPlayed, String musicPlayed, String backGroundImage) {
        this.game = game;

        this.musicPlayed = musicPlayed;

        this.backGroundImage = backGroundImage;

        this.levelPlayed = levelPlayed;

        // The world is at least 512x256 virtual units and grows along one axis to fit the screen's
        // aspect ratio.
        ExtendViewport viewport = new ExtendViewport(512, 256, new OrthographicCamera());

        //we want our stage to also tilt with the screen
        stage = new Stage(viewport);

        game.getCrossModuleRequests().showBanner(true);

        this.textureSatan.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.textureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.textureContinue.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.textureQuitToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        //set our music
        if (!mainMenuMusicPlaying) {
            //stop the gameplay music
            GamePlayScreen.MUSIC_PLAYED.stop();

            Music music = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);

            //set our music;
            music.setVolume(AssetsManagerLoader.masterMusicVolume);

            music.setLooping(true);

            music.play();

            mainMenuMusicPlaying = true;
        }
    }

    @Override
    public void dispose() {
        this.stage.dispose();
        this.textureSatan.dispose();
        this.textureBackground.dispose();
        this.textureContinue.dispose();
        this.textureQuitToMainMenu.dispose();
        this.catWarsAdTexture.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        // After an interstitial request the timer is set to -10, so while the screen stays open a
        // new request follows every 11.1 s (from -10 back up to 1.1).
        startAdTimer += delta;

        if(startAdTimer >= 1.1f){
            game.getCrossModuleRequests().showInterstitial();

            startAdTimer = -10;
        }

        //set a color for the screen
        Gdx.gl.glClearColor(0, 0, 0, 0);

        //clear the screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The origin is taken from the size before setSize runs, so from the second frame on it is
        // the centre of the 1200x1200 image.
        imgSatan.setOrigin(imgSatan.getWidth() / 2, imgSatan.getHeight() / 2);

        imgSatan.setSize(400 * 3, 400 * 3);

        // rotate the picture
        imgSatan.rotateBy(3);

        catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth() / 2, catWarsAdToAd.getHeight() / 2);

        rotateTimer += delta;

        // Flipping direction every 0.2 s while turning 1 degree per frame makes the image rock
        // back and forth instead of spinning.
        if(rotateTimer >= 0.2f) {

            if (rotateDirection > 0) {
                rotateDirection = -1;
            } else {
                rotateDirection = 1;
            }

            rotateTimer = 0;
        }

        catWarsAdToAd.rotateBy(rotateDirection);

        stage.act();

        // The last act() may have opened another screen and disposed this stage.
        if (game.getScreen() == this)
            stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true re-centres the camera on the new world size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

        // The root starts fully transparent and fades in over 0.5 s.
        stage.getRoot().getColor().a = 0;

        stage.getRoot().addAction(Actions.fadeIn(.5f));

        Table buttonTable = new Table();

        buttonTable.center();

        Table backgroundTable = new Table();

        backgroundTable.center();

        Table fillTable = new Table();

        backgroundTable.center();

        fillTable.setFillParent(true);

        //-- input listener for the buttons

        Gdx.input.setInputProcessor(stage);

        backgroundTable.add(imgBackground);

        imgContinue.setSize(imgContinue.getWidth() /3, imgContinue.getHeight() / 3);

        imgContinue.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Stopping before playing restarts the click sound rather than layering copies.
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                //--  FADE THIS BABY OUT!
                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                // move to the next screen after the fade
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        //here we know that the fade is done
                        //go to next screen

                        game.getCrossModuleRequests().showBanner(false);

                        // The next map is the stored index plus one, e.g. a stored 2 gives
                        // "maps/map3.tmx".
                        final int mapToBeUsed = GlobalPreferences.preferences.getInteger("current_map_used") + 1;

                        final String levelMapString = "maps/map" + String.valueOf(mapToBeUsed) + ".tmx";

                        game.assetManager.load(levelMapString, TiledMap.class);

                        // Blocks until the map is loaded, so GamePlayScreen can fetch it right
                        // away.
                        game.assetManager.finishLoading();

                        // The new index is saved and flushed before the screen switch, so it
                        // persists even if the switch fails.
                        GlobalPreferences.preferences.putInteger("current_map_used", mapToBeUsed);

                        GlobalPreferences.preferences.flush();

                        //stop main menu music
                        game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();

                        mainMenuMusicPlaying = false;

                        //set our screen
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, levelMapString,
                                musicPlayed, backGroundImage));

                        // Called after setScreen, once the new GamePlayScreen exists.
                        GamePlayScreen.createGameJoyStick();

                        //dispose this level
                        dispose();
                    }
                }));
                // run our set of actions on the stage root;
                stage.getRoot().addAction(action);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        imgQuitToMainMenu.setSize(imgQuitToMainMenu.getWidth() /3, imgQuitToMainMenu.getHeight() / 3);

        imgQuitToMainMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                //--  FADE THIS BABY OUT!
                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                // move to the next screen after the fade
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        //here we know that the fade is done
                        //go to next screen

                        game.getCrossModuleRequests().showBanner(false);

                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));

                        dispose();
                    }
                }));
                // run our set of actions on the stage root;
                stage.getRoot().addAction(action);

                return true;
            }
        });

        // Shrunk to a twelfth of its texture size and placed at (20, 30) outside any table.
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth() /12, catWarsAdToAd.getHeight() / 12);

        catWarsAdToAd.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                // Each platform check opens its own store link; desktop opens the Android link.
                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                    Gdx.net.openURI("https://apps.example/ios/sample-app");
                }

                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android){
                    Gdx.net.openURI("https://apps.example/android/sample-app");
                }
                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop){
                    Gdx.net.openURI("https://apps.example/android/sample-app");

                }


                return true;
            }
        });

        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

        }

        /**Specify the padding in pixels. This is quicker than calling pad(Value) to get the default padding.*/

        buttonTable.add(imgQuitToMainMenu).size(imgQuitToMainMenu.getWidth(),
                imgQuitToMainMenu.getHeight()).pad(5).padRight(15);

        buttonTable.add(imgContinue).size(imgContinue.getWidth(), imgContinue.getHeight()).pad(
                5).padRight(15);

        catWarsAdToAd.setPosition(20, 30);

        stage.addActor(backgroundTable);

        stage.addActor(fillTable);

        stage.addActor(buttonTable);

        stage.addActor(catWarsAdToAd);

        // Fill-parent is set after the tables are added to the stage, so they stretch to the stage
        // size and centre their contents.
        backgroundTable.setFillParent(true);

        buttonTable.setFillParent(true);
    }
}
