/*
 * Shows a loading screen that queues the game's textures, atlases, skin, music and sounds with the
 * shared AssetManager and draws a progress bar until they are ready, then switches to
 * SplashScreen. The constructor loads and starts the main menu music at once, so it can play while
 * loading runs. show() queues everything else without blocking. Each render() call advances
 * loading by one update() step and eases the drawn progress toward the real value. It hands off
 * only when the queue is empty and the eased bar has caught up. The two static volume fields are
 * read here and by SoundPlayer.
 */
package com.pelbenor.onegoldkey.tool.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.MainMenu;
import com.pelbenor.onegoldkey.screens.SplashScreen;

public class AssetsManagerLoader implements Screen {
    /**
     * Volume passed to every Sound.play call in SoundPlayer; as a static float it is 0f until
     * something assigns it, and at 0f every effect plays silently.
     */
    public static float masterVolume;
    /**
     * Applied to the main menu music in the constructor before playback starts; it is likewise 0f
     * until assigned.
     */
    public static float masterMusicVolume;
    private Stage stage;
    private Table loadingTable = new Table();
    private Application game;
    /**
     * Bar fill in the 0 to 1 range that AssetManager.getProgress reports; reset to 0 in show() and
     * moved toward the real value in render().
     */
    private float progress;
    /**
     * Draws the bar in render(); its projection comes from game.camera in show(), so show() has to
     * run before the first render(), as Game.setScreen does.
     */
    private ShapeRenderer shapeRenderer;
    public AssetsManagerLoader(final Application game) {
        this.game = game;
        shapeRenderer = new ShapeRenderer();
        // The ExtendViewport keeps at least a 2048 by 1024 world visible. Passing game.batch makes
        // the stage draw through the game's batch.
        stage = new Stage(new ExtendViewport(2048, 1024, new OrthographicCamera()), game.batch);
        // The true argument builds mipmaps for the loading image; the Linear filters set below
        // smooth it when the viewport scales it.
        Texture splashImageText = new Texture(Gdx.files.internal("loading.png"), true);
        Image splashImage = new Image(splashImageText);
        splashImage.setSize(splashImage.getPrefWidth(), splashImage.getImageHeight());
        splashImageText.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        game.assetManager.load("sound/music_mainmenu.mp3", Music.class);
        // Wait until they are finished loading
        game.assetManager.finishLoading();
        // The shared flag stops the music from being started again if this screen is built while
        // it already plays; it turns true once playback begins.
        if(!MainMenu.mainMenuMusicPlaying) {
            game.assetManager.get("sound/music_mainmenu.mp3", Music.class).setVolume(masterMusicVolume);
            game.assetManager.get("sound/music_mainmenu.mp3", Music.class).setLooping(true);
            game.assetManager.get("sound/music_mainmenu.mp3", Music.class).play();
            MainMenu.mainMenuMusicPlaying = true;
        }
        // The empty first cell is 900 units high, so the image in the same row is centered
        // vertically in a 900-unit band along the bottom of the stage.
        loadingTable.center();
        loadingTable.bottom();
        loadingTable.add().height(900);
        loadingTable.add(splashImage);
        // Filling the parent sizes the table to the stage, so the center and bottom alignment
        // apply to the whole viewport.
        loadingTable.setFillParent(true);
    }
    @Override
    public void dispose() {
    }
    @Override
    public void hide() {
    }
    @Override
    public void pause() {
    }
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Each frame closes 10% of the gap between shown and real progress: starting from 0 with
        // the real value at 0.5, it reads 0.05, then 0.095, then 0.1355.
        progress = MathUtils.lerp(progress, game.assetManager.getProgress(), .1f);
        // The second test waits for the eased bar to get within 0.001 of the real value, which is
        // 1.0 once done. If loading finishes at once from 0, the gap shrinks by 0.9 per frame and
        // takes 66 frames (0.9^66 ≈ 0.00096) before the switch.
        if (game.assetManager.update() && progress >= game.assetManager.getProgress() - .001f) { // Load some, will return true if done loading
            // update() has already reported an empty queue, so this returns without further
            // loading.
            game.assetManager.finishLoading();
            // Game.setScreen calls hide() on this screen, which does nothing here, and then show()
            // on the new SplashScreen.
            game.setScreen(new SplashScreen(game));
        }
        game.batch.begin();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.CHARTREUSE);
        // Background track: inset 32 units on each side, 6 units high, 8 below the camera's
        // vertical middle; an 800-unit-wide viewport gives a 736-unit track.
        shapeRenderer.rect(32, game.camera.viewportHeight / 2 - 8, game.camera.viewportWidth - 64,
                6);
        // Filled part drawn over the track, its width scaled by progress: at 0.5 on that 736-unit
        // track it is 368 units wide.
        shapeRenderer.setColor(Color.DARK_GRAY);
        shapeRenderer.rect(32, game.camera.viewportHeight / 2 - 8,
                progress * (game.camera.viewportWidth - 64), 6);
        shapeRenderer.end();
        game.batch.end();
        // Catching BACK keeps the Android back key from being handled by the system while this
        // screen is active.
        Gdx.input.setCatchBackKey(true);
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
        }
        // addActor first removes the table from any current parent, so calling it every frame
        // still leaves a single copy on the stage.
        stage.addActor(loadingTable);
        // Drawing before act() means each frame shows actor state from the previous act step.
        stage.draw();
        stage.act();
    }
    @Override
    public void resize(int width, int height) {
    }
    @Override
    public void resume() {
    }
    @Override
    public void show() {
        // The bar's coordinates are in game.camera's world units, so the renderer takes its
        // combined matrix once here.
        shapeRenderer.setProjectionMatrix(game.camera.combined);
        // Starting at 0 makes the bar begin empty each time this screen is shown.
        progress = 0f;
        // Registers the TMX loader so TiledMap assets on this manager resolve their paths as
        // internal files.
        game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
        // load() only queues an asset; render() drives the real loading through update(), and
        // get() works for these paths only after that.
        game.assetManager.load("game_over.png", Texture.class);
        game.assetManager.load("ice1.png", Texture.class);
        game.assetManager.load("gate_key.png", Texture.class);
        game.assetManager.load("bullet1.png", Texture.class);
        game.assetManager.load("fire1.png", Texture.class);
        game.assetManager.load("poison1.png", Texture.class);
        game.assetManager.load("health_bar.png", Texture.class);
        game.assetManager.load("health_bar_outer.png", Texture.class);
        game.assetManager.load("health_bar_inner.png", Texture.class);
        game.assetManager.load("screen_blood.png", Texture.class);
        game.assetManager.load("splashImage.png", Texture.class);
        game.assetManager.load("weapon.atlas", TextureAtlas.class);
        game.assetManager.load("gate_key.atlas", TextureAtlas.class);
        game.assetManager.load("weapon.atlas", TextureAtlas.class);
        game.assetManager.load("robo.atlas", TextureAtlas.class);
        game.assetManager.load("zombo.atlas", TextureAtlas.class);
        game.assetManager.load("ninja.atlas", TextureAtlas.class);
        game.assetManager.load("health_bar.pack", TextureAtlas.class);
        game.assetManager.load("robo_ai.atlas", TextureAtlas.class);
        game.assetManager.load("spike.atlas", TextureAtlas.class);
        game.assetManager.load("platform_space.atlas", TextureAtlas.class);
        game.assetManager.load("gate.atlas", TextureAtlas.class);
        game.assetManager.load("healthpotion.atlas", TextureAtlas.class);
        game.assetManager.load("screen_blood.png", Texture.class);
        game.assetManager.load("logo_satan.png", Texture.class);
        // The SkinParameter names health_bar.pack as the skin's atlas, which SkinLoader loads as a
        // dependency; the same pack is also queued above as a TextureAtlas.
        game.assetManager.load("health_bar.json", Skin.class, new SkinLoader.SkinParameter("health_bar.pack"));
        game.assetManager.load("sound/music_mainmenu.mp3", Music.class);
        // Every Sound path that SoundPlayer fetches is queued in this block, so its methods work
        // only after this screen has handed off.
        game.assetManager.load( "sound/fire_platform.wav",      Sound.class);
        game.assetManager.load( "sound/start_level.wav",        Sound.class);
        game.assetManager.load( "sound/player_jump1.wav",       Sound.class);
        game.assetManager.load( "sound/player_jump2.wav",       Sound.class);
        game.assetManager.load( "sound/player_land.wav",        Sound.class);
        game.assetManager.load( "sound/player_death1.wav",      Sound.class);
        game.assetManager.load( "sound/player_death2.wav",      Sound.class);
        game.assetManager.load( "sound/player_hit1.wav",        Sound.class);
        game.assetManager.load( "sound/player_hit2.wav",        Sound.class);
        game.assetManager.load( "sound/player_hit3.wav",        Sound.class);
        game.assetManager.load( "sound/pluck_wall_1.wav",       Sound.class);
        game.assetManager.load( "sound/pluck_wall_2.wav",       Sound.class);
        game.assetManager.load( "sound/zombie_attack1.wav",     Sound.class);
        game.assetManager.load( "sound/zombie_attack2.wav",     Sound.class);
        game.assetManager.load( "sound/zombie_die1.wav",        Sound.class);
        game.assetManager.load( "sound/zombie_die2.wav",        Sound.class);
        game.assetManager.load( "sound/ai_attack1.wav",         Sound.class);
        game.assetManager.load( "sound/ai_attack2.wav",         Sound.class);
        game.assetManager.load( "sound/ai_die1.wav",            Sound.class);
        game.assetManager.load( "sound/ai_die2.wav",            Sound.class);
        game.assetManager.load( "sound/music_map1.mp3",         Music.class);
        game.assetManager.load( "sound/menu_step_in.wav",       Sound.class);
        game.assetManager.load( "sound/menu_step_out.wav",      Sound.class);
        game.assetManager.load( "sound/pickup.wav",             Sound.class);
        game.assetManager.load( "sound/pickup_potion.wav",      Sound.class);
        game.assetManager.load( "sound/got_key.wav",            Sound.class);
        game.assetManager.load( "sound/got_to_gate.wav",        Sound.class);
        game.assetManager.load( "sound/smash.wav",              Sound.class);
        game.assetManager.load( "sound/weapon_empty.wav",       Sound.class);
        game.assetManager.load( "sound/weapon_lazer1.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_lazer2.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_metal1.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_metal2.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_metal3.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_nymph_load.wav",  Sound.class);
        game.assetManager.load( "sound/weapon_reaper_load.wav", Sound.class);
        game.assetManager.load( "sound/weapon_fluck_load.wav",  Sound.class);
        game.assetManager.load( "sound/weapon_blazefury_load.wav",  Sound.class);
        game.assetManager.load( "sound/weapon_nymph1.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_nymph2.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_nymph3.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_nymph4.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_fluke1.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_fluke2.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_fluke3.wav",      Sound.class);
        game.assetManager.load( "sound/weapon_fluke4.wav",      Sound.class);
        game.assetManager.load( "sound/ninja_sword1.wav",       Sound.class);
        game.assetManager.load( "sound/ninja_sword2.wav",       Sound.class);
        game.assetManager.load( "sound/ninja_sword3.wav",       Sound.class);
        game.assetManager.load( "sound/ninja_die1.wav",         Sound.class);
        game.assetManager.load( "sound/ninja_die2.wav",         Sound.class);
        game.assetManager.load( "sound/ninja_get_hit1.wav",     Sound.class);
        game.assetManager.load( "sound/ninja_get_hit2.wav",     Sound.class);
        game.assetManager.load( "sound/ninja_get_hit3.wav",     Sound.class);
        game.assetManager.load( "sound/system_failure.wav",     Sound.class);
        game.assetManager.load( "sound/system_online.wav",      Sound.class);
    }
}
