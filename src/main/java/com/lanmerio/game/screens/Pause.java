/*
 * Builds and runs the in-game pause menu: a centered column of resume, sound mute, music mute and
 * quit buttons plus a small ad image, all on its own scene2d stage, which takes input as soon as
 * the menu is constructed. All setup happens in the constructor, and the Screen callbacks other
 * than dispose are empty, so the menu only updates and appears when draw() is called. Mute state
 * lives in two static flags that are reloaded from GlobalPreferences on each construction and
 * written back with a flush on every toggle, while the volumes themselves are shared static fields
 * on AssetsManagerLoader. Resuming sets static fields on GamePlayScreen and then disposes this
 * menu; quitting switches screens and disposes both this menu and the screen that was current.
 */
package com.lanmerio.game.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.maps.MapOne;
import com.lanmerio.game.tool.assets.AssetsManagerLoader;

public class Pause extends Sprite implements Screen {
    //Containers
    public Stage stage;//stage holding the pause menu actors
    /**
     * Single-column layout table; it is centered and fills the stage.
     */
    private Table middleTable;

    //Texture variables
    private Texture textureMuteMusicOn, textureMuteMusicOff, textureMuteOn, textureMuteOff, textureResumeGame, textureQuitToMenu, catWarsAdTexture;

    //Image variables
    private Image mainMenuImg, resumeGameImg, imageMuteMusic, imageMute, catWarsAdToAd;

    //flags
    private static boolean SOUND_MUTE;
    /**
     * Static, so every Pause instance and every listener read the same values; the constructor
     * overwrites both from stored preferences, so the stored values are the ones in effect
     * whenever a new menu opens.
     */
    private static boolean MUSIC_MUTE;

    private float rotateTimer = 0;
    private int rotateDirection = 0;

    private Viewport viewport;

    private Application game;

    /**
     * Loads the assets from memory and gives them instance variables and creates this pause screen and assets that the player can interact with.
     * @param game reference to the base class for all our screens in this game
     */
    public Pause(final Application game) {
        this.game = game;

        // Keeps at least 512 by 256 world units visible and gives the longer screen side extra
        // world space instead of black bars.
        viewport = new ExtendViewport(512, 256, new OrthographicCamera());
        stage = new Stage(viewport);
        // Input goes to this menu's stage from construction onward, so touches reach these buttons
        // rather than whatever processor was set before.
        Gdx.input.setInputProcessor(stage);

        SOUND_MUTE = GlobalPreferences.preferences.getBoolean("mute");
        MUSIC_MUTE = GlobalPreferences.preferences.getBoolean("mute_music");

        // Each texture is loaded with mipmaps enabled and belongs to this menu; dispose() releases
        // all seven.
        textureResumeGame = new Texture(Gdx.files.internal("buttons/pause/resume_game.png"),true);
        textureQuitToMenu = new Texture(Gdx.files.internal("buttons/pause/quit_to_menu.png"),true);
        textureMuteMusicOn = new Texture(Gdx.files.internal("buttons/pause/mute_music_on.png"),true);
        textureMuteMusicOff = new Texture(Gdx.files.internal("buttons/pause/mute_music_off.png"),true);
        textureMuteOn = new Texture(Gdx.files.internal("buttons/pause/mute_on.png"),true);
        textureMuteOff = new Texture(Gdx.files.internal("buttons/pause/mute_off.png"),true);
        catWarsAdTexture = new Texture(Gdx.files.internal("ads_cat.png"),true);

        textureResumeGame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureQuitToMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureMuteMusicOff.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureMuteMusicOn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureMuteOff.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureMuteOn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        catWarsAdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        middleTable = new Table();

        resumeGameImg = new Image(textureResumeGame);
        mainMenuImg = new Image(textureQuitToMenu);
        // These starting drawables are replaced below from the loaded mute flags.
        imageMuteMusic = new Image(textureMuteMusicOn);
        imageMute = new Image(textureMuteOn);

        catWarsAdToAd = new Image(catWarsAdTexture);


        imageMuteMusic.setSize(50,50);
        imageMute.setSize(50,50);

        // The menu starts fully transparent and fades in over half a second; the fade only
        // advances when draw() calls stage.act().
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(.5f));

        middleTable.center();



        //this interface enables button presses to be auto detected.

        resumeGameImg.setSize(50,50);
        resumeGameImg.addListener( new InputListener(){
            @Override
            public boolean touchDown( final InputEvent event, float x, float y, int pointer, int button ){
                game.soundPlayer.menuStepOut();
                // Resuming works through static fields on GamePlayScreen: the status goes back to
                // GAME_RUNNING, a joystick is created again and START_PLAY_MUSIC_ON_MAIN_GAMEPLAY
                // is set, all before this menu releases its own resources.
                GamePlayScreen.GLOBAL_GAME_STATUS = GamePlayScreen.GAME_RUNNING;


                GamePlayScreen.createGameJoyStick();

                GamePlayScreen.START_PLAY_MUSIC_ON_MAIN_GAMEPLAY = true;


                // The stage and textures are disposed and no screen change happens here. Play
                // resumes through the status flag, and this stage must not be drawn again.
                dispose();




                return true;
            }
        });

        //this interface enables button presses to be auto detected.
        mainMenuImg.setSize(50,50);
        mainMenuImg.addListener( new InputListener(){
            @Override
            public boolean touchDown( final InputEvent event, float x, float y, int pointer, int button ){
                // Switches the game to a new MapOne, then releases this stage and its textures, and
                // the paused level.
                game.soundPlayer.menuStepOut();

                // Read before setScreen, so the reference still points at the paused level, which
                // is then disposed after the switch.
                Screen level = game.getScreen();
                ((Game)Gdx.app.getApplicationListener()).setScreen(new MapOne(game));



                dispose();
                level.dispose();


                return true;
            }
        });

        //this interface enables button presses to be auto detected.
        imageMute.setSize(imageMute.getPrefWidth()/4,imageMute.getPrefHeight()/4);
        imageMute.addListener( new InputListener(){
            @Override
            public boolean touchDown( final InputEvent event, float x, float y, int pointer, int button ){
                // Muting zeroes both sound and music volume. Unmuting sets sound to 0.6, and music
                // to 0.6 unless music is muted on its own. The click plays before muting and after
                // unmuting, so it is heard either way.
                if (!SOUND_MUTE){
                    game.soundPlayer.menuStepIn();
                    SOUND_MUTE = true;
                    AssetsManagerLoader.masterVolume = 0f;
                    AssetsManagerLoader.masterMusicVolume = 0f;
                    GlobalPreferences.preferences.putBoolean("mute", SOUND_MUTE);
                    GlobalPreferences.preferences.flush();
                    // The icon follows the current state: the "on" texture while muted, the "off"
                    // texture once unmuted.
                    imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOn)));
                }

                else if (SOUND_MUTE){
                    SOUND_MUTE = false;
                    AssetsManagerLoader.masterVolume = 0.6f;
                    // Example: with music muted separately, unmuting sound gives masterVolume 0.6
                    // and masterMusicVolume 0, so music stays silent.
                    AssetsManagerLoader.masterMusicVolume = MUSIC_MUTE ? 0 : 0.6f;
                    game.soundPlayer.menuStepIn();
                    GlobalPreferences.preferences.putBoolean("mute", SOUND_MUTE);
                    GlobalPreferences.preferences.flush();
                    imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOff)));
                    // This path returns false, so scene2d does not count the touch as handled by
                    // this listener and sends it no touchUp for it; the mute path returns true.
                    return false;
                }
                return true;
            }
        });
        //this interface enables button presses to be auto detected.
        imageMuteMusic.setSize(imageMuteMusic.getPrefWidth()/4,imageMuteMusic.getPrefHeight()/4);
        imageMuteMusic.addListener( new InputListener(){
            @Override
            public boolean touchDown( final InputEvent event, float x, float y, int pointer, int button ){
                // Music mute changes only masterMusicVolume and leaves masterVolume alone.
                // Unmuting sets music to 0.6 even while sound is muted, e.g. SOUND_MUTE true
                // leaves masterVolume 0 and gives masterMusicVolume 0.6.
                if (!MUSIC_MUTE){
                    game.soundPlayer.menuStepIn();
                    MUSIC_MUTE = true;
                    AssetsManagerLoader.masterMusicVolume = 0f;
                    GlobalPreferences.preferences.putBoolean("mute_music", MUSIC_MUTE);
                    GlobalPreferences.preferences.flush();
                    imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOn)));

                }

                else if (MUSIC_MUTE){
                    MUSIC_MUTE = false;
                    AssetsManagerLoader.masterMusicVolume = 0.6f;
                    game.soundPlayer.menuStepIn();
                    GlobalPreferences.preferences.putBoolean("mute_music", MUSIC_MUTE);
                    imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOff)));
                    GlobalPreferences.preferences.flush();

                    return false;
                }
                return true;
            }
        });

        // Sets each icon from the flags just loaded, so the buttons match the stored preferences
        // when the menu opens.
        if (!SOUND_MUTE){
            imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOff)));
        }
        if (SOUND_MUTE){
            imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOn)));
        }

        if (!MUSIC_MUTE){
            imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOff)));
        }
        if (MUSIC_MUTE){
            imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOn)));
        }

        // Each button sits in its own row, and its cell is sized to a quarter of the image's
        // preferred width and height.
        middleTable.row();
        middleTable.add(resumeGameImg).size(resumeGameImg.getPrefWidth()/4,resumeGameImg.getPrefHeight()/4).pad(5);
        middleTable.row();
        middleTable.row();
        // The mute cell takes its height from getHeight, which holds the quarter-size height set
        // when the listener was attached, not from the preferred height.
        middleTable.add(imageMute).size(imageMute.getPrefWidth()/4,imageMute.getHeight()).pad(5);
        middleTable.row();
        middleTable.row();
        middleTable.add(imageMuteMusic).size(imageMuteMusic.getPrefWidth()/4,imageMuteMusic.getPrefHeight()/4).pad(5);
        middleTable.row();
        middleTable.row();
        middleTable.add(mainMenuImg).size(mainMenuImg.getPrefWidth()/4,mainMenuImg.getPrefHeight()/4).pad(5);
        middleTable.row();



        //this interface enables button presses to be auto detected.
        catWarsAdToAd.setSize(catWarsAdToAd.getWidth() / 12f, catWarsAdToAd.getHeight() / 12f);
        // The click is stopped before it plays again, so repeated taps restart it at masterVolume.
        // The store page depends on the platform type: desktop opens the same page as Android, and
        // any other type opens nothing.
        catWarsAdToAd.addListener( new InputListener(){
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button){
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
                game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);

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


        middleTable.setFillParent(true);

        // Added before the table, so the ad draws beneath the buttons.
        stage.addActor(catWarsAdToAd);

        stage.addActor(middleTable);
    }
    /**
     * Called when this screen is no longer the current screen. destroys the Stage and the textures this menu created
     */
    @Override
    public void dispose() {
        // Releases the stage and every texture this menu loaded; the images still point at those
        // textures, so neither the stage nor draw() may be used afterwards.
        stage.dispose();
        textureResumeGame.dispose();
        textureQuitToMenu.dispose();
        textureMuteMusicOn.dispose();
        textureMuteMusicOff.dispose();
        textureMuteOn.dispose();
        textureMuteOff.dispose();
        catWarsAdTexture.dispose();
    }

    /**
     * The only path that updates and draws the menu, since render is empty; acting before drawing
     * is also what moves the opening fade along.
     */
    public void draw() {
        // Asks the platform to pass the back key to the app instead of handling it itself.
        Gdx.input.setCatchBackKey( true );
        Gdx.input.isKeyPressed( Input.Keys.BACK );



        stage.act();//updates the actors and their actions in the stage
        stage.draw();//draws the above actions
    }


    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }
}
