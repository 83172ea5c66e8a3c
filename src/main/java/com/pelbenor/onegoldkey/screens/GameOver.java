/*
 * Shows the game-over screen: a background, a large image that spins constantly, quit and retry
 * buttons, and a wobbling ad image that opens a store page. Constructing the screen stops the
 * gameplay track and starts the looping main-menu music, unless the static mainMenuMusicPlaying
 * flag says it is already playing. Retry stops that music, clears the flag and starts a new
 * GamePlayScreen with the same level, music and background strings passed in here. Quit opens a
 * new MainMenu without touching the music. Both buttons fade the stage out first, then switch
 * screens and dispose this one.
 */
package com.pelbenor.onegoldkey.screens;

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
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

public class GameOver implements Screen {

    private Stage stage;
    private Application game;
    /**
     * The level, music and background names are kept only so retry can rebuild the same
     * GamePlayScreen.
     */
    private String musicPlayed;
    private String backGroundImage;
    float adTimer = 0;
    private String levelPlayed;

    /**
     * All five textures load with mipmaps while the object is constructed, so it must be built on
     * the GL thread. dispose() releases every one of them.
     */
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
     * Seconds since the ad image last flipped its wobble direction; it is reset to 0 at each flip.
     */
    private float rotateTimer = 0f;
    private int rotateDirection = 0; //when 0, no rotating is going on, when > 0, rotating to the right, when < 0, rotation to the left


    /**
     * Shared by all GameOver instances. It is true while the main-menu track started here is
     * playing, so a new GameOver does not start the track a second time.
     */
    public static boolean mainMenuMusicPlaying = false;


    public GameOver(Application game,String levelPlayed,String musicPlayed,String backGroundImage){
        this.game = game;
        this.musicPlayed = musicPlayed;
        this.backGroundImage = backGroundImage;
        this.levelPlayed = levelPlayed;
        final Viewport viewport = new ExtendViewport(512,256, new OrthographicCamera());
        stage = new Stage(viewport);
        textureSatan.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureRetry.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureQuitToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if(!mainMenuMusicPlaying){
            // Gameplay music is stopped before the menu track starts looping at the volume held in
            // AssetsManagerLoader.masterMusicVolume.
            GamePlayScreen.MUSIC_PLAYED.stop();
            Music mainMenuMusic = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
            mainMenuMusic.setVolume(AssetsManagerLoader.masterMusicVolume);
            mainMenuMusic.setLooping(true);
            mainMenuMusic.play();
            mainMenuMusicPlaying = true;
        }
    }



    @Override
    public void show() {
        // The root alpha starts at 0 and the half-second fadeIn raises it, so the whole screen
        // fades in together.
        stage.getRoot().getColor().a = 0f;
        stage.getRoot().addAction(Actions.fadeIn(.5f));

        final Table buttonTable = new Table();
        buttonTable.center();

        final Table backgroundTable = new Table();
        backgroundTable.center();

        final Table satanTable = new Table();
        backgroundTable.center();

        satanTable.setFillParent(true);

        Gdx.input.setInputProcessor(stage);
        backgroundTable.add(imgBackground);

        // The width and height become a third of the image's texture size; the table cell below is
        // then sized from these reduced values.
        imgRetry.setSize(imgRetry.getWidth() / 3, imgRetry.getHeight() / 3);
        imgRetry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // stop() halts any instances of the click still playing, so rapid taps restart the
                // sound instead of layering it.
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                // Alpha is forced to 1 so the 0.1 s fade-out always runs from fully opaque, even
                // during the fade-in.
                stage.getRoot().getColor().a = 1f;
                final SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                         // Stopping the menu track and clearing the flag lets the next GameOver
                         // start the menu music again.
                         game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
                         mainMenuMusicPlaying = false;
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, levelPlayed,musicPlayed,backGroundImage));
                        GamePlayScreen.createGameJoyStick();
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


        imgQuitToMainMenu.setSize(imgQuitToMainMenu.getWidth() / 3, imgQuitToMainMenu.getHeight() / 3);
        imgQuitToMainMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
                stage.getRoot().getColor().a = 1f;
                final SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.1f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                        dispose();
                    }
                }));
              stage.getRoot().addAction(action);
                return true;
            }
        });
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth() / 12, catWarsAdToAd.getHeight() / 12);
        catWarsAdToAd.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

                // The store page is chosen by platform type. On any other type the tap only plays
                // the click sound.
                if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS){
                    Gdx.net.openURI("https://itunes.apple.com/app/war-for-the-planet-of-the-cats/id1366580063?mt=8");
                }
                if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.pelbenor.catwars");
                }
                if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.pelbenor.catwars");
                }
                return true;
            }
        });


        Gdx.input.isKeyPressed(Input.Keys.BACK);

        System.out.println(buttonTable.getHeight());
        // Quit sits to the left of retry in one centred row. Each cell takes its image's already
        // reduced size, with 5 units of padding and 15 on the right.
        buttonTable.add(imgQuitToMainMenu).size(imgQuitToMainMenu.getWidth(), imgQuitToMainMenu.getHeight()).pad(5).padRight(15);
        buttonTable.add(imgRetry).size(imgRetry.getWidth(), imgRetry.getHeight()).pad(5).padRight(15);

        satanTable.add(imgSatan);

        // The ad image is added straight to the stage rather than to a table, so it stays at this
        // fixed point: 20 units right and 180 up in the 512x256 minimum world.
        catWarsAdToAd.setPosition(20,180); //relative to left bottom of screen

        stage.addActor(backgroundTable);
        stage.addActor(satanTable);
        stage.addActor(buttonTable);
        stage.addActor(catWarsAdToAd);


        backgroundTable.setFillParent(true);
        buttonTable.setFillParent(true);
    }

    @Override
    public void render(float delta) {
        adTimer = adTimer + delta;
        if(adTimer >= 1.1f){
            adTimer = -10f;
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The origin is taken before setSize. On the first frame it is the centre of the
        // texture-sized image; from then on it is the centre of 1200x1200, which is (600, 600).
        imgSatan.setOrigin(imgSatan.getWidth() / 2, imgSatan.getHeight() / 2);
        imgSatan.setSize(1200, 1200);
        // Rotation is counted per frame, not per second: at 60 frames per second this is 180
        // degrees each second.
        imgSatan.rotateBy(3);

        catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth()/2,catWarsAdToAd.getHeight()/2);
        rotateTimer = rotateTimer + delta;
        // Every 0.2 s the direction flips. Because it starts at 0, nothing rotates during the
        // first 0.2 s. The first flip gives 1, since 0 is not above 0, then -1, 1 and so on, so
        // the ad rocks back and forth by one degree per frame.
        if(rotateTimer >= .2f){
            if(rotateDirection > 0){
                rotateDirection = -1;
            }else{
                rotateDirection = 1;
            }
            rotateTimer = 0f;
        }
        catWarsAdToAd.rotateBy(rotateDirection);

        // Advances the fades and queued run actions before drawing. A run action that has
        // switched screens has also disposed this stage, so it is not drawn again.
        stage.act();
        if (game.getScreen() == this)
            stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the resized viewport.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Releases the stage and all five textures. In both button actions the screen switch runs
        // before this call.
        stage.dispose();
        textureSatan.dispose();
        textureBackground.dispose();
        textureRetry.dispose();
        textureQuitToMainMenu.dispose();
        catWarsAdTexture.dispose();
    }

}
