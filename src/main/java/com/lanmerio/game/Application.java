/*
 * libGDX game root that builds the shared rendering, asset, sound, preference and event objects
 * once in create and then hands control to the asset loading screen. Screens reach these objects
 * through the public fields and reach the platform's ad hooks through getCrossModuleRequests.
 */
package com.lanmerio.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanmerio.game.network.EventSender;
import com.lanmerio.game.screens.GlobalPreferences;
import com.lanmerio.game.screens.tools.CrossModuleRequests;
import com.lanmerio.game.tool.assets.AssetsManagerLoader;
import com.lanmerio.game.tool.assets.SoundPlayer;

import java.util.UUID;

public class Application extends Game {

	// virtual screen size and Box2D scale (pixels per metre)
	public static final int V_WIDTH = 2048;
	public static final int V_HEIGHT = 1024;
	public static final float PPM = 400;

	//generate session unique uuid
	public static final String SESSION_UUID = UUID.randomUUID().toString().replace("-","");

	private final CrossModuleRequests crossModuleRequests;

	//object used by LibGDX
	public SpriteBatch batch;
	public OrthographicCamera camera;
	public AssetManager assetManager;
	public AssetsManagerLoader assetsManagerGraphics;
	public SoundPlayer soundPlayer;
	public GlobalPreferences globalOptions;

	public Application(CrossModuleRequests crossModuleRequests) {
		this.crossModuleRequests = crossModuleRequests;
	}


	public static EventSender eventSender;
	@Override
	public void create () {
		//common logger and preferences
		eventSender = new EventSender();
		globalOptions = new GlobalPreferences();


		//sets the application graphics and camera
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// A y-up camera covering the 2048 by 1024 virtual screen.
		camera.setToOrtho(false, V_WIDTH, V_HEIGHT);

		//common bank of assets
		assetManager = new AssetManager();

		//common bar of sounds
		soundPlayer = new SoundPlayer(this);

		//calls for screen
		assetsManagerGraphics = new AssetsManagerLoader(this);
		// Game.setScreen shows the loader screen, and every later render call goes to it until it
		// switches screens.
		setScreen(assetsManagerGraphics);

	}

	@Override
	public void dispose() {
		// Game.dispose hides the current screen first; then the loader screen and the asset
		// manager, with the assets it loaded, are released.
		super.dispose();
		assetsManagerGraphics.dispose();
		assetManager.dispose();
	}

	public CrossModuleRequests getCrossModuleRequests() {
		return this.crossModuleRequests;
	}

	@Override
	public void render() {
		super.render();
	}
}
