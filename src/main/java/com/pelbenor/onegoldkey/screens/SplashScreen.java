package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;

/**
 * Shown once every asset is loaded: splashImage.png fades in, stays, fades out, then MainMenu
 * opens. The menu music started by the loader keeps playing.
 */
public class SplashScreen implements Screen {
	private Application game;
	private Stage stage;

	public SplashScreen(final Application game) {
		this.game = game;
		stage = new Stage(new ExtendViewport(512, 256, new OrthographicCamera()));
		// The texture belongs to the AssetManager, so dispose() leaves it alone.
		Image splashImg = new Image(game.assetManager.get("splashImage.png", Texture.class));
		splashImg.setSize(512, 256);
		stage.addActor(splashImg);
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.5f),
				Actions.fadeOut(0.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
						dispose();
					}
				})));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		// The last act() may have opened the menu and disposed this stage.
		if (game.getScreen() == this)
			stage.draw();
	}

	@Override
	public void resize(int width, int height) {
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
		stage.dispose();
	}
}
