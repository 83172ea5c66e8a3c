package com.pelbenor.onegoldkey;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelbenor.onegoldkey.screens.GlobalPreferences;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;
import com.pelbenor.onegoldkey.tool.assets.SoundPlayer;

import java.util.UUID;

public class Application extends Game {
	/**
	 * New on every launch; with the hyphens removed it is 32 hex characters.
	 */
	public static final String SESSION_UUID = UUID.randomUUID().toString().replace("-","");
	//virtual width and height of the game
	public static final int V_WIDTH = 2048;
	public static final int V_HEIGHT = 1024;
	public static final float PPM = 400;
	public SpriteBatch batch; //lets me draw stuff on the screen
	public OrthographicCamera camera; //a camera thats orthographic, simply means no perspective
	public AssetManager assetManager; //an asset manager that is created at the beginning of the game and is never disposed until game is exited
	public GlobalPreferences globalOptions;
	public AssetsManagerLoader assetsManagerGraphics;
	public SoundPlayer soundPlayer;



	@Override
	public void create() {
		globalOptions = new GlobalPreferences();
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// y-up camera over the 2048x1024 virtual area, with (0,0) at the bottom left.
		camera.setToOrtho(false, V_WIDTH, V_HEIGHT);
		// assetManager is set before the two helpers below are given this game.
		assetManager = new AssetManager();
		soundPlayer = new SoundPlayer(this);
		assetsManagerGraphics = new AssetsManagerLoader(this); //loads graphics
		setScreen(assetsManagerGraphics); // first screen = loading screen
	}


	@Override
	public void dispose() {
		// Game.dispose() only hides the current screen. assetManager is disposed last, which
		// unloads every asset it still holds.
		super.dispose();
		assetsManagerGraphics.dispose();
		assetManager.dispose();
	}


	@Override
	public void render() {
		// Forwards the frame delta to the current screen.
		super.render();
	}
}
