/*
 * Scene2D game-over screen with retry and quit-to-menu buttons and a promotional image that opens
 * a store page. The constructor shows the banner ad and, unless menu music is already playing,
 * swaps the gameplay music for looping main-menu music; the static mainMenuMusicPlaying flag
 * tracks this across screens. render requests the interstitial on a timer, spins and wobbles two
 * images and drives the stage. Retry rebuilds the GamePlayScreen from the level, music and
 * background passed in here, and quit returns to MainMenu; both hide the banner and dispose this
 * screen from inside the stage's act call.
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

public class GameOver implements Screen {

    /**
     * Shared across instances, so entering game over again while menu music plays does not restart
     * it; retry sets it back to false after stopping that music.
     */
    public static boolean mainMenuMusicPlaying = false;

    /**
     * Seconds counted toward the interstitial request; render resets it after each request.
     */
    float adTimer = 0;

    private Texture textureSatan = new Texture(Gdx.files.internal("logo_satan.png"),true);
    private Texture textureBackground = new Texture(Gdx.files.internal("game_over_background.png"),true);
    private Texture textureRetry = new Texture(Gdx.files.internal("retry.png"),true);
    private Texture textureQuitToMainMenu = new Texture(Gdx.files.internal("buttons/pause/quit_to_menu.png"),true);
    private Texture catWarsAdTexture = new Texture(Gdx.files.internal("ads_cat.png"),true);



    private Image catWarsAdToAd = new Image(catWarsAdTexture);

    private Image imgSatan = new Image(textureSatan);
    private Image imgBackground = new Image(textureBackground);
    private Image imgRetry = new Image(textureRetry);
    private Image imgQuitToMainMenu = new Image(textureQuitToMainMenu);

    /**
     * rotateTimer counts seconds toward the next direction flip; rotateDirection is the number of
     * degrees added each frame, 0 until the first flip and then alternating between 1 and -1.
     */
    private float rotateTimer = 0;
    private int rotateDirection = 0;


    private Application game;
    private Stage stage;
    private String musicPlayed;
    private  String backGroundImage;
    private String levelPlayed;


    /**
     * levelPlayed, music and backgroundImage are kept only so that retry can rebuild the same
     * GamePlayScreen.
     */
    public GameOver(Application g, String levelPlayed, String music, String backgroundImage) {

        game = g;
        musicPlayed = music;
        backGroundImage = backgroundImage;
        this.levelPlayed = levelPlayed;

        // The banner stays visible until retry or quit calls showBanner(false).
        game.getCrossModuleRequests().showBanner(true);

        ExtendViewport viewport = new ExtendViewport(Application.V_WIDTH/4,Application.V_HEIGHT/4,new OrthographicCamera());

        stage = new Stage(viewport);

        textureSatan.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureRetry.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureQuitToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Stops the gameplay music held in GamePlayScreen.MUSIC_PLAYED, then starts the looping
        // menu track at the stored music volume.
        if (!mainMenuMusicPlaying){
            GamePlayScreen.MUSIC_PLAYED.stop();
            Music mainMenuMusic = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
            mainMenuMusic.setVolume(AssetsManagerLoader.masterMusicVolume);
            mainMenuMusic.setLooping(true);
            mainMenuMusic.play();
            mainMenuMusicPlaying = true;
        }
    }

    @Override
    public void dispose() {

        stage.dispose();
        textureSatan.dispose();
        textureBackground.dispose();
        textureRetry.dispose();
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

        // show the interstitial once, shortly after the screen appears
        adTimer += delta;
        // At 1.1 seconds the interstitial is requested and the timer drops to -10, so while the
        // screen stays up the request repeats about every 11.1 seconds, the time it takes to climb
        // from -10 back to 1.1.
        if (adTimer >= 1.1f){
            game.getCrossModuleRequests().showInterstitial();
            adTimer = -10;
        }

        Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The origin is taken from the size before setSize, so from the second frame on it is
        // (600, 600), the centre of the 1200 by 1200 image; turning 3 degrees a frame gives about
        // 180 degrees a second at 60 fps.
        imgSatan.setOrigin(imgSatan.getWidth()/2,imgSatan.getHeight()/2);
        imgSatan.setSize(1200, 1200);
        imgSatan.rotateBy(3);


        catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth()/2,catWarsAdToAd.getHeight()/2);
        rotateTimer = rotateTimer+delta;

        // The direction flips every 0.2 seconds, so at 60 fps the image turns about 12 degrees one
        // way and then 12 back, a steady wobble.
        if (rotateTimer>=0.2f)
        {
            if (rotateDirection>0){
                rotateDirection = -1;
            }else {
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
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

        // The whole stage fades in from transparent over half a second.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.5f));

        Table buttonsTable = new Table();
        buttonsTable.center();

        Table backgroundTable = new Table();
        backgroundTable.center();

        Table satanTable = new Table();
        backgroundTable.center();

        satanTable.setFillParent(true);

        Gdx.input.setInputProcessor(stage);

        backgroundTable.add(imgBackground);

        // Retry and quit are shrunk to a third of their texture size here, and the button row
        // later copies these sizes into its cells.
        imgRetry.setSize(imgRetry.getWidth()/3, imgRetry.getHeight()/3);

        imgRetry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the sound first keeps rapid taps from stacking overlapping plays.
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(0.1f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // The banner is hidden, the menu music stopped and the flag cleared so
                        // that the next game over starts the music again; then the new gameplay
                        // screen is set, the joystick is created, and this screen is disposed
                        // last.
                        game.getCrossModuleRequests().showBanner(false);
                        game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
                        mainMenuMusicPlaying = false;
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, levelPlayed, musicPlayed,backGroundImage));
                        GamePlayScreen.createGameJoyStick();
                        GameOver.this.dispose();

                    }
                }));
                stage.getRoot().addAction(action);
                return true;

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        imgQuitToMainMenu.setSize(imgQuitToMainMenu.getWidth()/3, imgQuitToMainMenu.getHeight()/3);

        imgQuitToMainMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(0.1f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike retry, quitting leaves the menu music running and
                        // mainMenuMusicPlaying true.
                        game.getCrossModuleRequests().showBanner(false);
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                        GameOver.this.dispose();

                    }
                }));
                stage.getRoot().addAction(action);
                return true;

            }
        });

        // The promotional image is reduced to a twelfth of its texture size and later placed at
        // the absolute position (20, 180) instead of in a table.
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth()/12, catWarsAdToAd.getHeight()/12);

        catWarsAdToAd.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                // The store address depends on the platform: desktop opens the same page as
                // Android, and other platforms open nothing.
                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS){
                    Gdx.net.openURI("https://itunes.apple.com/app/war-for-the-planet-of-the-cats/id1366580063?mt=8");
                }
                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.pelbenor.catwars");
                }
                if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.pelbenor.catwars");
                }
                return true;
            }
        });

        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

        }

        System.out.println(buttonsTable.getHeight());


        // Quit sits to the left of retry, each with 5 units of padding and 15 on the right.
        buttonsTable.add(imgQuitToMainMenu).size(imgQuitToMainMenu.getWidth(), imgQuitToMainMenu.getHeight()).pad(5).padRight(15);
        buttonsTable.add(imgRetry).size(imgRetry.getWidth(), imgRetry.getHeight()).pad(5).padRight(15);

        satanTable.add(imgSatan);

        catWarsAdToAd.setPosition(20,180);

        // Draw order follows the order actors are added: background, spinning image, buttons, then
        // the promotional image on top.
        stage.addActor(backgroundTable);
        stage.addActor(satanTable);
        stage.addActor(buttonsTable);
        stage.addActor(catWarsAdToAd);
        backgroundTable.setFillParent(true);
        buttonsTable.setFillParent(true);


    }

}
