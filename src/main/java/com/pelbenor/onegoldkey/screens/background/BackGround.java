package com.pelbenor.onegoldkey.screens.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.background.parallaxauto.ParallaxBackgroundAuto;
import com.pelbenor.onegoldkey.screens.background.parallaxauto.ParallaxLayerAuto;

/**
 * Level background: the picture stretched over the whole screen, and in front of it one row of
 * copies along the bottom edge that scrolls slowly to the left.
 */
public class BackGround {
	private Texture texture;
	private OrthographicCamera camera;
	private ParallaxBackgroundAuto parallaxBackgroundAuto;

	/**
	 * backGroundImage is an internal file that the AssetManager does not hold, so it is loaded
	 * here.
	 */
	public BackGround(GamePlayScreen screen, String backGroundImage) {
		texture = new Texture(Gdx.files.internal(backGroundImage));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Application.V_WIDTH, Application.V_HEIGHT);
		parallaxBackgroundAuto = new ParallaxBackgroundAuto(new ParallaxLayerAuto[]{
				new ParallaxLayerAuto(new TextureRegion(texture), new Vector2(1, 0), new Vector2(0, Application.V_HEIGHT))},
				Application.V_WIDTH, Application.V_HEIGHT, new Vector2(-40, 0));
	}

	/**
	 * Called before the screen's batch is begun, with whatever projection and colour its last user
	 * left, so both are set here.
	 */
	public void draw(Batch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.setColor(Color.WHITE);
		batch.begin();
		batch.draw(texture, 0, 0, Application.V_WIDTH, Application.V_HEIGHT);
		batch.end();
	}

	public void render(float delta) {
		parallaxBackgroundAuto.render(delta);
	}

	public void dispose() {
		texture.dispose();
		parallaxBackgroundAuto.dispose();
	}
}
