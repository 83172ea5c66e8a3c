/*
 * Runs one playable level: the constructor takes a tiled map from the asset manager, builds a
 * Box2D world and sets up the player, object and enemy creators, weapon toggle, HUD and on-screen
 * joystick around it. Each render call draws the background, map, sprites and blood overlay, and
 * only while GLOBAL_GAME_STATUS is GAME_RUNNING steps physics, moves the camera after the player
 * and updates every actor. Keyboard and joystick input meet in static JoyStick flags that
 * handleInputController reads and clears each frame. Static fields (player, keysController,
 * status, music) are shared with other screens. Once the player is DEAD, the gate flag picks the
 * next screen and this one disposes itself.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.background.BackGround;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.Gate;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.Box2DEnemyCreator;
import com.pelbenor.onegoldkey.tool.Box2DObjectCreator;
import com.pelbenor.onegoldkey.tool.Box2DWorldCreator;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;
import com.pelbenor.onegoldkey.tool.JoyStick;
import com.pelbenor.onegoldkey.tool.WorldCollisionListener;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

/**
 * Only the Screen callbacks hold logic; the ApplicationListener create and no-argument render are
 * empty.
 */
public class GamePlayScreen extends Sprite implements ApplicationListener, Screen {
    /**
     * Holds the stage music once render has started it.
     */
    public static Music MUSIC_PLAYED;
    /**
     * Set in the constructor and cleared once stage music starts, so render starts the music a
     * single time per level.
     */
    public static boolean START_PLAY_MUSIC_ON_MAIN_GAMEPLAY;
    /**
     * GLOBAL_GAME_STATUS holds GAME_RUNNING or GAME_PAUSED, and render branches on it to choose
     * between drawing the pause menu and stepping the game.
     */
    public static int GAME_RUNNING = 1, GAME_PAUSED = 2, GLOBAL_GAME_STATUS;
    public static Player player;
    public static JoyStick keysController;
    /**
     * gameReady turns true once render has run for over two seconds. keyboardMovementEnabled turns
     * true after W is pressed, and from then on the arrow keys write the joystick direction flags.
     */
    boolean gameReady = false, keyboardMovementEnabled = false;
    private static Application game;
    private static Box2DObjectCreator box2DObjectCreator;
    private static Box2DEnemyCreator box2DEnemyCreator;
    private static Pause screenMenuPaused;
    private final Image imageBloodScreen;
    /**
     * These are static, so they outlive one instance; the constructor resets waitWithBlackScreen
     * for each new level.
     */
    private static float alphaBloodScreen, alphaBloodScreenDying, waitWithBlackScreen;
    private String musicPlayed, backGroundImage, levelPlayed;
    //	used for camera and image for main menu and background of game.
    private OrthographicCamera orthographicCamera;
    private ExtendViewport extendViewportGame;

    //	needed for map and tiled render.
    private TiledMap tiledMap;
    private OrthogonalTiledMapRenderer orthogonalTiledMapRenderer;

    //	 box2d variables.
    private World world;
    private Box2DDebugRenderer box2DDebugRenderer;

    private BackGround backGround;
    private ToggleWeapon toggleWeapon;
    private HudLogAndWeapon hudWeapon;
    /**
     * startMoving drives camera zoom; zoomTimer counts seconds since the last horizontal impulse
     * and clears startMoving after 5 s.
     */
    private boolean startMoving = false;
    private float zoomTimer;

    public GamePlayScreen(final Application game, final String mapList, String musicLoop, String backGroundImage) {
        Player.PLAYER_HEALTH = 100;
        GLOBAL_GAME_STATUS = GAME_RUNNING;
        GamePlayScreen.game = game;
        this.musicPlayed = musicLoop;
        this.backGroundImage = backGroundImage;
        this.levelPlayed = mapList;

        orthographicCamera = new OrthographicCamera();
        // The viewport keeps at least 5.12 by 2.56 world units visible.
        extendViewportGame = new ExtendViewport(5.12f, 2.56f, orthographicCamera);
        extendViewportGame.setScreenBounds(3,3,3,3);

        // The map must already be loaded in the asset manager under the mapList path.
        tiledMap = game.assetManager.get(mapList);
        // A scale of 0.0025 makes one map pixel 0.0025 world units, so a 64-pixel tile spans 0.16
        // units.
        orthogonalTiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap,
                0.0025f);

        // Gravity pulls 9 units per second squared downward, and idle bodies may sleep.
        world = new World(new Vector2(0, -9), true);
        // The world is assigned before this screen is passed to the creators, so getWorld already
        // returns it if they ask.
        new Box2DWorldCreator(game, this);
        box2DDebugRenderer = new Box2DDebugRenderer();
        world.setContactListener(new WorldCollisionListener(game));
        new FilterCollisionManager();
        backGround = new BackGround(this, backGroundImage);
        toggleWeapon = new ToggleWeapon();
        box2DObjectCreator = new Box2DObjectCreator(game, this, toggleWeapon);
        // Created after the object creator it takes, and before the enemy creator that takes the
        // player.
        player = new Player(world, this, game, box2DObjectCreator, toggleWeapon);
        box2DEnemyCreator = new Box2DEnemyCreator(game, this, player, box2DObjectCreator);
        hudWeapon = new HudLogAndWeapon(game, toggleWeapon);
        createGameJoyStick();
        waitWithBlackScreen = 0;
        imageBloodScreen = new Image(game.assetManager.get("screen_blood.png",
                Texture.class));
        // use to set scale on bloodscreen.
        imageBloodScreen.setScale(imageBloodScreen.getScaleX(), imageBloodScreen.getScaleY());
        // Stops menu music and marks it off, so the music branch in render is not skipped.
        game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
        MainMenu.mainMenuMusicPlaying = false;
        START_PLAY_MUSIC_ON_MAIN_GAMEPLAY = true;
        // Clears direction flags left from an earlier screen so the player does not start moving
        // on its own.
        JoyStick.JOYSTICK_RIGHT_PRESSED = false;
        JoyStick.JOYSTICK_LEFT_PRESSED = false;
    }

    /**
     * A fresh Pause is built on each pause request.
     */
    private static void createScreenPause() {
        screenMenuPaused = new Pause(game);
    }


    public static void createGameJoyStick() {
        keysController = new JoyStick();
    }


    /**
     * Render lowers the alpha by 0.1 per frame, so the overlay fades out over about ten frames.
     */
    public void screenBlood() {
        alphaBloodScreen = 1;
    }


    /**
     * Called once per frame from render, only when running, not dead and past the black-screen
     * wait. One-shot flags are cleared after use so each press acts once.
     */
    private void handleInputController(float deltaTime) {
        Gdx.input.setCatchBackKey(true);
        // Holding back sets the main-menu flag, which the escape branch further down turns into a
        // pause within the same call.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            game.soundPlayer.menuStepOut();
            JoyStick.JOYSTICK_MAINMENU_PRESSED = true;
        }

        //				IF YOU DECIDE TO USE HEALTH POTIONS OF YOUR OWN, ITS PRESS KEY e.
        if (Gdx.input.isKeyJustPressed(Input.Keys.E) || JoyStick.JOYSTICK_HP_PRESSED) {
            // Each potion adds 50 health, so 40 becomes 90.
            if (Player.inventoryHP > 0) {
                Player.inventoryHP--;
                game.soundPlayer.pickUpPotion();
                Player.PLAYER_HEALTH += 50;
                HudLogAndWeapon.HUD_PICK_UP_HP = true;
            } else {
                game.soundPlayer.playerWeaponEmpty();
                HudLogAndWeapon.LOGGER_HUD = "no more health potions";
            }
            JoyStick.JOYSTICK_HP_PRESSED = false;
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.W))
            keyboardMovementEnabled = true;

        if (Gdx.input.isKeyJustPressed(Input.Keys.UP) || JoyStick.JOYSTICK_UP_PRESSED) {
            JoyStick.JOYSTICK_UP_PRESSED = true;
            player.jump(3.5f);
        }
        // Cleared every frame whether or not it was set, so a joystick jump fires once.
        JoyStick.JOYSTICK_UP_PRESSED = false;

        final boolean rightPressed = JoyStick.JOYSTICK_RIGHT_PRESSED;
        final boolean leftPressed = JoyStick.JOYSTICK_LEFT_PRESSED;

        // On a platform the impulse grows from 0.15 to 1.65 per frame.
        final float openPlatform = player.isPlayerOnPlatform() ? 1.5f : 0;
        final float SPEED = 0.15f;
        final float maxLinearSpeed = 3.1f;
        if (Player.currentState == Player.State.FALLING || Player.currentState ==
                Player.State.JUMPING || Player.currentState == Player.State.SHOOTING
                || Player.currentState == Player.State.DEAD) {
            startMoving = true;
        }
        // Impulse is applied only while horizontal speed is under 3.1, which caps running speed.
        if (rightPressed
                && Player.player2body.getLinearVelocity().x < maxLinearSpeed) {
            Player.player2body.applyLinearImpulse(new Vector2(SPEED + openPlatform, 0f),
                    Player.player2body.getWorldCenter(), true);
            Player.playerLookingRight = false;
            startMoving = true;
            zoomTimer = 0;
        } else if (leftPressed && Player.player2body.getLinearVelocity().x >
                -maxLinearSpeed) {
            Player.player2body.applyLinearImpulse(new Vector2(-SPEED - openPlatform,
                    0f), Player.player2body.getWorldCenter(), true);
            Player.playerLookingRight = true;
            startMoving = true;
            zoomTimer = 0;
        }
// set velocity to zero
        else if (!player.isPlayerOnPlatform() & (rightPressed == leftPressed)) {
            Player.player2body.setLinearVelocity(0f, Player.player2body.getLinearVelocity()
                    .y);
        }
        // While moving, zoom rises 0.01 per frame to just over 1; when idle it sinks 0.001 per
        // frame to about 0.9, so zooming out from 0.9 takes about ten frames and zooming back
        // about a hundred.
        if (Player.currentState != Player.State.DEAD && Player.currentState != Player.State
                .DYING) {
            if (startMoving) {
                if (orthographicCamera.zoom <= 1)
                    orthographicCamera.zoom += 0.01f;
            }
            if (!startMoving) {
                if (orthographicCamera.zoom >= 0.9f)
                    orthographicCamera.zoom -= 0.001f;
            }
        }
        // Each impulse resets the timer, so startMoving clears 5 s after the last move.
        zoomTimer += deltaTime;
        if (zoomTimer >= 5f) {
            zoomTimer = 0;
            startMoving = false;
        }
        // This runs after the impulse block, so its facing value is the one kept: with right
        // pressed, playerLookingRight ends true.
        if (rightPressed) {
            Player.playerLookingRight = true;
            Player.playerRunning = true;
        } else if (leftPressed) {
            Player.playerLookingRight = false;
            Player.playerRunning = true;
        } else {
            Player.playerRunning = false;
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || JoyStick.JOYSTICK_FIRE_PRESSED) {
            // Firing needs PLAYER_CAN_FIRE and at least one unit in inventoryInUse; otherwise the
            // empty sound plays and a HUD message is set.
            if (ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse >= 1) {
                player.fire();
            } else {
                game.soundPlayer.playerWeaponEmpty();
                HudLogAndWeapon.LOGGER_HUD = "weapon offline.";
                player.shootingStatus = true;
            }
            JoyStick.JOYSTICK_FIRE_PRESSED = false;
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || JoyStick.JOYSTICK_MAINMENU_PRESSED) {
            // The joystick is disposed on pause, unless the player's dying already disposed it.
            // createGameJoyStick must run before status returns to GAME_RUNNING, because render
            // draws keysController in that state.
            if (JoyStick.showJOYSITCK)
                keysController.dispose();
            // Render stops stepping the world and draws the pause menu while in this state.
            GLOBAL_GAME_STATUS = GAME_PAUSED;
            game.soundPlayer.menuStepOut();
            JoyStick.JOYSTICK_MAINMENU_PRESSED = false;
            createScreenPause();
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.Z) || JoyStick.JOYSTICK_CHANGE_WEAPON_PRESSED) {
            toggleWeapon.switchToNextWeapon(game, 1, true);
            JoyStick.JOYSTICK_CHANGE_WEAPON_PRESSED = false;
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.PAGE_UP)) {
            Player.PLAYER_HEALTH = 100;
        }
        // Written at the end of the call, so key state is read as the direction on the next frame;
        // releasing a key clears its flag.
        if (keyboardMovementEnabled) {
            JoyStick.JOYSTICK_RIGHT_PRESSED = Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT);
            JoyStick.JOYSTICK_LEFT_PRESSED = Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT);
        }
    }


    //		 the camera will move with our player
    private void updateCamera() {

        // Centres on the player before clamping to the map edges.
        orthographicCamera.position.x = Player.player2body.getPosition().x;
        orthographicCamera.position.y = Player.player2body.getPosition().y;

        // create for tiled map the map information.
        MapProperties prop = tiledMap.getProperties();
        // The map's size in world units, at the renderer's scale of 1/PPM: width 100 and tilewidth
        // 64 give 100 * 64 / 400 = 16.
        int mapWidth = prop.get("width", Integer.class);
        int mapHeight = prop.get("height", Integer.class);
        int tilePixelWidth = prop.get("tilewidth", Integer.class);
        int tilePixelHeight = prop.get("tileheight", Integer.class);
        float mapPixelWidth = mapWidth * tilePixelWidth / Application.PPM;
        float mapPixelHeight = mapHeight * tilePixelHeight / Application.PPM;
        //for x
        final float viewportWidth = orthographicCamera.viewportWidth;
        final float halfWidth = viewportWidth * 0.5f;
        //for y
        final float viewportHeight = orthographicCamera.viewportHeight;
        final float halfHeight = viewportHeight * 0.5f;

        //Here we decide if the tiles need to be move or not
        float cameraX = orthographicCamera.position.x;
        float minCameraX = cameraX - halfWidth;
        float maxCameraX = cameraX + halfWidth;
        float cameraY = orthographicCamera.position.y;
        float minCameraY = cameraY - halfHeight;
        float maxCameraY = cameraY + halfHeight;

        // A map narrower than the view is centred. Otherwise the camera is held off the edges:
        // with map width 16 and half-width 2.56, a player at x = 1 gives minCameraX below 0, so x
        // becomes 2.56.
        if (mapPixelWidth < viewportWidth) {
            orthographicCamera.position.x = mapPixelWidth / 2;
        } else if (minCameraX <= 0) {
            orthographicCamera.position.x = 0 + halfWidth;
        } else if (maxCameraX >= mapPixelWidth) {
            orthographicCamera.position.x = mapPixelWidth - halfWidth;
        }
        if (mapPixelHeight < viewportHeight) {
            orthographicCamera.position.y = mapPixelHeight / 2;
        } else if (minCameraY <= 0) {
            orthographicCamera.position.y = 0 + halfHeight;
        } else if (maxCameraY >= mapPixelHeight) {
            orthographicCamera.position.y = mapPixelHeight - halfHeight;
        }
        // Recomputes the combined matrix that the next render uses.
        orthographicCamera.update();

    }


    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Read before updateCamera runs, so the map view uses the previous frame's camera.
        final float cameraX = orthographicCamera.position.x;
        final float viewportWidth = orthographicCamera.viewportWidth;
        final float zoom = orthographicCamera.zoom;
        final float cameraY = orthographicCamera.position.y;
        final float viewportHeight = orthographicCamera.viewportHeight;

//				clear the screen
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        backGround.draw(game.batch);
        backGround.render(delta);
        // do viewport bounds;
        orthogonalTiledMapRenderer.setView(orthographicCamera.combined, cameraX - viewportWidth
                        * zoom, cameraY - viewportHeight * zoom, viewportWidth * zoom * 1.5f,
                viewportHeight * zoom * 1.5f);
        // Draws only tiles in the setView rectangle: with viewport width 5.12 and zoom 1, it
        // starts 5.12 left of the camera and is 7.68 wide.
        orthogonalTiledMapRenderer.render();
        game.batch.begin();
        game.batch.setProjectionMatrix(orthographicCamera.combined);
        box2DObjectCreator.draw(game.batch);
        box2DEnemyCreator.draw(game.batch);
        player.draw(game.batch);

//				blood screen fade-out effect
        if (alphaBloodScreen > 0 && (Player.currentState != Player.State.DYING)) {
            alphaBloodScreen -= 0.1f;
            game.batch.enableBlending();
            game.batch.setColor(23, 23, 23, alphaBloodScreen);
            imageBloodScreen.setPosition(orthographicCamera.position.x - 3f,
                    orthographicCamera.position.y - 3f);
            imageBloodScreen.setSize(6f, 6f);
            imageBloodScreen.draw(game.batch, alphaBloodScreen);
        }

        game.batch.end();
        // While paused, the pause menu is drawn and stage music is paused on every frame.
        if (GLOBAL_GAME_STATUS == GAME_PAUSED) {
            screenMenuPaused.draw();
            game.assetManager.get(musicPlayed, Music.class).pause();
        }

        if (GLOBAL_GAME_STATUS == GAME_RUNNING) {
            keysController.draw();
            // Physics advances a fixed 1/60 s per frame regardless of delta.
            world.step(1 / 60f, 6, 2);
            updateCamera();
            box2DObjectCreator.update(delta);
            player.update(delta);
            box2DEnemyCreator.update(delta);
            // The HUD is hidden once the player is dying or dead.
            if (Player.currentState != Player.State.DEAD && Player.currentState != Player.State
                    .DYING) {
                hudWeapon.render(delta);
            }
        }

//		 let the map load, before moving further on in code.
        waitWithBlackScreen += delta;
        // For the first two seconds the screen is cleared after drawing, so it stays black, and
        // input and music wait.
        if (waitWithBlackScreen <= 2) {
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        } else {
            gameReady = true;
        }
        if (GLOBAL_GAME_STATUS == GAME_RUNNING) {
            if (!(Player.currentState == Player.State.DEAD)) {
                if (gameReady) {
                    handleInputController(delta);
                    // play back background music for stage
                    if (START_PLAY_MUSIC_ON_MAIN_GAMEPLAY) {
                        if (MainMenu.mainMenuMusicPlaying) {
                            //nothing
                        } else {
                            // Starts the stage asset at the master music volume, looping.
                            game.assetManager.get(musicPlayed,
                                    Music.class).play();
                            MUSIC_PLAYED = game.assetManager.get(musicPlayed,
                                    Music.class);
                            MUSIC_PLAYED.setVolume(AssetsManagerLoader.masterMusicVolume);
                            MUSIC_PLAYED.setLooping(true);
                            MUSIC_PLAYED.play();

                            START_PLAY_MUSIC_ON_MAIN_GAMEPLAY = false;
                        }
                    }
                }
            } else if ((Player.currentState == Player.State.DEAD)) {
                // Crossing the gate leads to LevelPass while current_map_used is below 8 and to
                // MainMenu at 8 or above; otherwise GameOver. Disposal follows the screen switch.
                if (Gate.CROSSED_THE_GATE) {
                    if (GlobalPreferences.preferences.getInteger("current_map_used") < 8) {
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new LevelPass(game,
                                levelPlayed, musicPlayed, backGroundImage));
                    } else {
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                    }
                    dispose();
                } else if (!Gate.CROSSED_THE_GATE) {
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new GameOver(game,
                            levelPlayed, musicPlayed, backGroundImage));
                    dispose();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Recomputes the viewport for the new window size.
        extendViewportGame.update(width, height);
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
        // Called by render itself after switching screens; frees the map, renderer, world and
        // creators.
        tiledMap.dispose();
        orthogonalTiledMapRenderer.dispose();
        world.dispose();
        box2DDebugRenderer.dispose();
        backGround.dispose();
        hudWeapon.dispose();
        box2DObjectCreator.dispose();
        box2DEnemyCreator.dispose();
    }


    // quick help with getters for other classes to use.
    public OrthographicCamera getOrthographicCamera() {
        return orthographicCamera;
    }

    public World getWorld() {
        return world;
    }

    public TiledMap getTiledMap() {
        return tiledMap;
    }

    @Override
    public void create() {
    }

    @Override
    public void render() {
    }

    /**
     * Returns the asset path of the stage music.
     */
    public String getMusicPlayed() {
        return musicPlayed;
    }

}
