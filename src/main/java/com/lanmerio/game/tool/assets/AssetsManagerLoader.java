/*
 * A libGDX loading screen that queues the game's textures, atlases, skin, sounds and music into
 * the Application's shared AssetManager, then draws a progress bar until they are loaded and
 * switches to SplashScreen. The constructor synchronously loads the main-menu track and starts it
 * unless MainMenu's static flag says it is already playing. show() queues the assets that render()
 * then loads step by step, easing the bar toward the real progress. The AssetManager, SpriteBatch
 * and camera belong to the Application, while this screen owns and disposes its ShapeRenderer,
 * Stage and loading texture.
 */
package com.lanmerio.game.tool.assets;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.MainMenu;
import com.lanmerio.game.screens.SplashScreen;

public class AssetsManagerLoader implements Screen {


	/* loading bar */
	private float progress;
	/**
	 * Full-screen table holding an empty 900-unit-tall cell followed by the loading image,
	 * anchored to the bottom of the stage.
	 */
	private Table loadingTable = new Table();
	/**
	 * Source of the shared assetManager, batch and camera used by show() and render().
	 */
	private Application game;
	private ShapeRenderer shapeRenderer;
	/**
	 * Created directly rather than through the AssetManager, so dispose() has to release it
	 * itself.
	 */
	private Texture texture;



	// stage
	private Stage stage;

	// master music volume
	public static float masterMusicVolume;

	// master volume
	public static float masterVolume;

	/**
	 * Builds the stage and loading image, then loads the main-menu music synchronously so it can
	 * start playing before the queued assets exist.
	 */
	public AssetsManagerLoader(final Application application) {

		this.game = application;
		shapeRenderer = new ShapeRenderer();


		// create your viewport
		ExtendViewport viewport = new ExtendViewport(25.6f * 80, 12.8f * 80, new OrthographicCamera());



		// World size is 2048 by 1024 units (25.6*80 by 12.8*80); ExtendViewport keeps that minimum
		// and extends one axis to match the window's aspect ratio.
		stage = new Stage(viewport, application.batch);

		// The true argument requests mipmaps for this texture.
		texture = new Texture(Gdx.files.internal("loading.png"), true);

		// loading image
		Image image = new Image(texture);

		// size the image
		image.setSize(image.getPrefWidth(), image.getImageHeight());

		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		application.assetManager.load("sound/music_mainmenu.mp3", Music.class);

		// finishLoading blocks until everything queued is loaded, which is what lets get() below
		// return the track.
		application.assetManager.finishLoading();

		// When the flag is already true the track is not started again; masterMusicVolume is a
		// static float, so it is 0 unless other code assigned it before this point.
		if (!MainMenu.mainMenuMusicPlaying) {

			Music music = application.assetManager.get("sound/music_mainmenu.mp3", Music.class);
			music.setVolume(masterMusicVolume);
			music.setLooping(true);
			music.play();
			MainMenu.mainMenuMusicPlaying = true;
		}

		loadingTable.center();
		loadingTable.bottom();
		loadingTable.add().height(900);
		loadingTable.add(image);
		loadingTable.setFillParent(true);

	}


	@Override
	public void dispose() {
		shapeRenderer.dispose();
		stage.dispose();
		texture.dispose();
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

		// Closes 10% of the gap each frame: with real progress 0.5 and progress 0, the bar shows
		// 0.05, then 0.095, and so on, so its speed depends on frame rate.
		progress = MathUtils.lerp(progress, game.assetManager.getProgress(), 0.1f);

		// update() loads one more step and returns true once the queue is empty; the second test
		// waits until the eased bar is within 0.001 of the real value, e.g. 0.9995 against 1.0
		// passes, so the bar visibly reaches the end first.
		if (game.assetManager.update() && progress >= game.assetManager.getProgress() - 0.001f) {

			game.assetManager.finishLoading();

			// render() keeps running after setScreen returns, so the bar and stage below are still
			// drawn for this frame.
			game.setScreen(new SplashScreen(game));
		}

		game.batch.begin();

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(Color.CHARTREUSE);

		// Track is inset 32 units on each side, 6 units tall and 8 units below the camera's
		// vertical centre, in the units of the projection set in show().
		shapeRenderer.rect(32, game.camera.viewportHeight / 2 - 8, game.camera.viewportWidth - 64, 6);
		shapeRenderer.setColor(Color.DARK_GRAY);

		// Fill width is progress times the track width: with a viewport 800 wide the track is 736,
		// and progress 0.5 draws 368.
		shapeRenderer.rect(32, game.camera.viewportHeight / 2 - 8, progress * (game.camera.viewportWidth - 64), 6);
		shapeRenderer.end();

		game.batch.end();

		// Catching the back key stops Android's back button from leaving the app while loading.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.isKeyPressed(Input.Keys.BACK);

		// addActor first removes an actor from its current parent, so adding the same table every
		// frame leaves the stage with one copy.
		stage.addActor(loadingTable);

		// draw stage
		stage.draw();
		// act() runs after draw(), so actor changes made here show up on the next frame.
		stage.act();

	}



	@Override
	public void resize(int width, int height) {
		// The true argument recentres the stage camera on the resized viewport.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {

		// The bar uses the Application camera's projection and dimensions, not the stage's
		// viewport.
		shapeRenderer.setProjectionMatrix(game.camera.combined);

		// Resetting lets a screen that is shown again start with an empty bar.
		progress = 0f;

		// Registers a TmxMapLoader reading internal files for TiledMap, so later map loads on this
		// manager use it.
		game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		// Each load() call only queues a file; nothing is read until update() or finishLoading()
		// runs.
		game.assetManager.load("game_over.png", Texture.class);
		game.assetManager.load("ice1.png", Texture.class);
		game.assetManager.load("gate_key.png", Texture.class);
		game.assetManager.load("bullet1.png", Texture.class);
		game.assetManager.load("fire1.png", Texture.class);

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
		// SkinParameter names health_bar.pack, queued above, as the atlas that supplies this
		// skin's regions.
		game.assetManager.load("health_bar.json", Skin.class,
				new SkinLoader.SkinParameter("health_bar.pack"));

		game.assetManager.load("sound/music_mainmenu.mp3", Music.class);
		game.assetManager.load("sound/fire_platform.wav", Sound.class);
		game.assetManager.load("sound/start_level.wav", Sound.class);
		game.assetManager.load("sound/player_jump1.wav", Sound.class);
		game.assetManager.load("sound/player_jump2.wav", Sound.class);
		game.assetManager.load("sound/player_land.wav", Sound.class);
		game.assetManager.load("sound/player_death1.wav", Sound.class);
		game.assetManager.load("sound/player_death2.wav", Sound.class);
		game.assetManager.load("sound/player_hit1.wav", Sound.class);
		game.assetManager.load("sound/player_hit2.wav", Sound.class);
		game.assetManager.load("sound/player_hit3.wav", Sound.class);
		game.assetManager.load("sound/pluck_wall_1.wav", Sound.class);
		game.assetManager.load("sound/pluck_wall_2.wav", Sound.class);

		game.assetManager.load("sound/zombie_attack1.wav", Sound.class);
		game.assetManager.load("sound/zombie_attack2.wav", Sound.class);
		game.assetManager.load("sound/zombie_die1.wav", Sound.class);
		game.assetManager.load("sound/zombie_die2.wav", Sound.class);

		game.assetManager.load("sound/ai_attack1.wav", Sound.class);
		game.assetManager.load("sound/ai_attack2.wav", Sound.class);
		game.assetManager.load("sound/ai_die1.wav", Sound.class);
		game.assetManager.load("sound/ai_die2.wav", Sound.class);

		game.assetManager.load("sound/music_map1.mp3", Music.class);
		game.assetManager.load("sound/menu_step_in.wav", Sound.class);
		game.assetManager.load("sound/menu_step_out.wav", Sound.class);
		game.assetManager.load("sound/pickup.wav", Sound.class);
		game.assetManager.load("sound/pickup_potion.wav", Sound.class);
		game.assetManager.load("sound/got_key.wav", Sound.class);
		game.assetManager.load("sound/got_to_gate.wav", Sound.class);
		game.assetManager.load("sound/smash.wav", Sound.class);
		game.assetManager.load("sound/weapon_empty.wav", Sound.class);
		game.assetManager.load("sound/weapon_lazer1.wav", Sound.class);
		game.assetManager.load("sound/weapon_lazer2.wav", Sound.class);
		game.assetManager.load("sound/weapon_metal1.wav", Sound.class);
		game.assetManager.load("sound/weapon_metal2.wav", Sound.class);
		game.assetManager.load("sound/weapon_metal3.wav", Sound.class);
		game.assetManager.load("sound/weapon_nymph_load.wav", Sound.class);
		game.assetManager.load("sound/weapon_reaper_load.wav", Sound.class);
		game.assetManager.load("sound/weapon_fluck_load.wav", Sound.class);
		game.assetManager.load("sound/weapon_blazefury_load.wav", Sound.class);
		game.assetManager.load("sound/weapon_nymph1.wav", Sound.class);
		game.assetManager.load("sound/weapon_nymph2.wav", Sound.class);
		game.assetManager.load("sound/weapon_nymph3.wav", Sound.class);
		game.assetManager.load("sound/weapon_nymph4.wav", Sound.class);
		game.assetManager.load("sound/weapon_fluke1.wav", Sound.class);
		game.assetManager.load("sound/weapon_fluke2.wav", Sound.class);
		game.assetManager.load("sound/weapon_fluke3.wav", Sound.class);
		game.assetManager.load("sound/weapon_fluke4.wav", Sound.class);

		game.assetManager.load("sound/ninja_sword1.wav", Sound.class);
		game.assetManager.load("sound/ninja_sword2.wav", Sound.class);
		game.assetManager.load("sound/ninja_sword3.wav", Sound.class);

		game.assetManager.load("sound/ninja_die1.wav", Sound.class);
		game.assetManager.load("sound/ninja_die2.wav", Sound.class);

		game.assetManager.load("sound/ninja_get_hit1.wav", Sound.class);
		game.assetManager.load("sound/ninja_get_hit2.wav", Sound.class);
		game.assetManager.load("sound/ninja_get_hit3.wav", Sound.class);

		game.assetManager.load("sound/system_failure.wav", Sound.class);
		game.assetManager.load("sound/system_online.wav", Sound.class);

	}
}
