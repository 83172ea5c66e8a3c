/*
 * Shows the level-cleared screen with a background, Continue and Quit buttons, and a wobbling ad
 * image. The constructor stops the gameplay music and starts the looping main-menu music once,
 * tracked by a static flag. show fades the stage in and wires the buttons. Each button plays a
 * click sound, fades the stage out and then switches screens. Continue loads the next numbered map
 * from preferences and starts gameplay, and Quit opens the main menu. Both handlers dispose this
 * screen after the switch.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Application.ApplicationType;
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
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

/**
 * Screen shown after a level has been cleared
 */
public class LevelPass implements Screen {

    /**
     * Textures are created when the object is built and are owned by this screen; dispose releases
     * them. The true argument asks for mipmaps.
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
    private String levelPlayed;
    private int rotateDirection = 0;
    private float rotateTimer = 0f;
    private float startAdTimer = 0f;
    private Application game;
    private Stage stage;
    /**
     * Static, so the main-menu music is started only once across instances; the Continue handler
     * sets it back to false when it stops that music.
     */
    public static boolean mainMenuMusicPlaying;

    public LevelPass(final Application game, String levelPlayed, final String musicPlayed, final String backGroundImage) {

        this.game = game;
        this.musicPlayed = musicPlayed;
        this.backGroundImage = backGroundImage;
        this.levelPlayed = levelPlayed;

        Viewport viewport = new ExtendViewport(512, 256, new OrthographicCamera());
        stage = new Stage(viewport);

        textureSatan.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureContinue.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureQuitToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (!mainMenuMusicPlaying) {

            // The gameplay track is stopped before the menu track starts, so the two never play
            // together.
            GamePlayScreen.MUSIC_PLAYED.stop();
            Music music = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
            music.setVolume(AssetsManagerLoader.masterMusicVolume);
            music.setLooping(true);
            music.play();
            mainMenuMusicPlaying = true;
        }
    }

    @Override
    public void dispose() {
        stage.dispose();
        textureSatan.dispose();
        textureBackground.dispose();
        textureContinue.dispose();
        textureQuitToMainMenu.dispose();
        catWarsAdTexture.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        startAdTimer += delta;
        // Once the timer passes 1.1 seconds it is set to -10, so it next crosses 1.1 about 11.1
        // seconds later.
        if (startAdTimer >= 1.1f) {

            startAdTimer = -10f;
        }

        /**
         * Clear background
         */
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        /**
         * Spin the satan logo around its centre
         */
        imgSatan.setOrigin(imgSatan.getWidth() / 2, imgSatan.getHeight() / 2);
        imgSatan.setSize(1200, 1200);
        // The logo turns 3 degrees each frame around the center set just above.
        imgSatan.rotateBy(3f);

        catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth() / 2, catWarsAdToAd.getHeight() / 2);
        rotateTimer += delta;
        if (rotateTimer >= .2f) {

            // The direction flips every 0.2 seconds. It starts at 0, so the ad stays still for the
            // first 0.2 seconds and then swings 1 degree per frame back and forth.
            rotateDirection = rotateDirection > 0 ? -1 : 1;
            rotateTimer = 0f;
        }
        catWarsAdToAd.rotateBy(rotateDirection);

        stage.act();
        // A button's run action may have switched screens and disposed this stage.
        if (game.getScreen() == this)
            stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centers the camera so the 512x256 minimum area stays in view after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

        /**
         * Fade in animation
         */
        stage.getRoot().getColor().a = 0f;
        stage.getRoot().addAction(Actions.fadeIn(.500f));

        final Table buttonTable = new Table();
        buttonTable.center();

        final Table backgroundTable = new Table();
        backgroundTable.center();


        final Table fillTable = new Table();
        backgroundTable.center();
        fillTable.setFillParent(true);
        Gdx.input.setInputProcessor(stage);

        /**
         * Background image
         */
        backgroundTable.add(imgBackground);


        imgContinue.setSize(imgContinue.getWidth() / 3f, imgContinue.getHeight() / 3f);
        imgContinue.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Stopping the sound first means a fast second tap restarts the click instead of
                // overlapping it.
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                // Alpha is forced to 1 so the fade-out always starts from full opacity, even if
                // the fade-in is still running.
                stage.getRoot().getColor().a = 1f;
                // A sequence, so the screen switch runs only after the fade-out ends.
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));

                action.addAction(Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        // The next map is the stored number plus one; if nothing is stored,
                        // getInteger returns 0 and this gives map1. For example, a stored 3 loads
                        // "maps/map4.tmx".
                        int mapNumb = GlobalPreferences.preferences.getInteger("current_map_used") + 1;
                        String mapName = "maps/map" + mapNumb + ".tmx";
                        game.assetManager.load(mapName, TiledMap.class);
                        // finishLoading blocks until the map is loaded, so GamePlayScreen can get
                        // it right away.
                        game.assetManager.finishLoading();
                        GlobalPreferences.preferences.putInteger("current_map_used", mapNumb);
                        // flush writes the new map number to storage so it is kept after a
                        // restart.
                        GlobalPreferences.preferences.flush();
                        game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
                        mainMenuMusicPlaying = false;
                        ((com.badlogic.gdx.Game) Gdx.app.getApplicationListener())
                                .setScreen(new GamePlayScreen(game, mapName, musicPlayed, backGroundImage));
                        // Called after setScreen, so the joystick is created once the new gameplay
                        // screen is active.
                        GamePlayScreen.createGameJoyStick();
                        // setScreen only hides the old screen, so this screen releases its own
                        // stage and textures here.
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

        imgQuitToMainMenu.setSize(imgQuitToMainMenu.getWidth() / 3f, imgQuitToMainMenu.getHeight() / 3f);
        imgQuitToMainMenu.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                stage.getRoot().getColor().a = 1f;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));

                action.addAction(Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        ((com.badlogic.gdx.Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                        // This is the same switch-then-dispose order as Continue, but without
                        // changing the map number or stopping the menu music.
                        dispose();

                    }
                }));
                stage.getRoot().addAction(action);
                return true;
            }
        });

        // The ad is shrunk to a twelfth of its texture size and placed on its own, outside the
        // tables.
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth() / 12f, catWarsAdToAd.getHeight() / 12f);
        catWarsAdToAd.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                // Each check opens the store page for the platform the app is running on; other
                // platform types do nothing.
                if (Gdx.app.getType() == ApplicationType.iOS) {

                    Gdx.net.openURI("https://store.example/app/sample-game");
                }

                if (Gdx.app.getType() == ApplicationType.Android) {

                    Gdx.net.openURI("https://store.example/apps/details?id=com.example.sample");
                }

                if (Gdx.app.getType() == ApplicationType.Desktop) {

                    Gdx.net.openURI("https://store.example/apps/details?id=com.example.sample");
                }

                return true;
            }

        });

        Gdx.input.isKeyPressed(Input.Keys.BACK);

        // The size() calls use the reduced sizes set above; pad adds space between the two
        // buttons.
        buttonTable.add(imgQuitToMainMenu).size(imgQuitToMainMenu.getWidth(), imgQuitToMainMenu.getHeight()).pad(5).padRight(15);
        buttonTable.add(imgContinue).size(imgContinue.getWidth(), imgContinue.getHeight()).pad(5).padRight(15);
        catWarsAdToAd.setPosition(20, 30);

        // Actors added later draw on top, so the buttons and the ad appear over the background.
        stage.addActor(backgroundTable);
        stage.addActor(fillTable);
        stage.addActor(buttonTable);
        stage.addActor(catWarsAdToAd);

        backgroundTable.setFillParent(true);
        buttonTable.setFillParent(true);
    }
}
