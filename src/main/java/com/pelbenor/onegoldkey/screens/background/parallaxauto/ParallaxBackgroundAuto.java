package com.pelbenor.onegoldkey.screens.background.parallaxauto;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Parallax background for each screen
 **/

public class ParallaxBackgroundAuto {

	private ParallaxLayerAuto[] layers;

	private OrthographicCamera camera;

	private Vector2 speed = new Vector2();

	private SpriteBatch batch;

	public ParallaxBackgroundAuto(ParallaxLayerAuto[] layers, float screenWidth, float screenHeight,
			Vector2 speed) {

		this.layers = layers;

		this.speed.set(speed);
		camera = new OrthographicCamera(screenWidth, screenHeight);

		batch = new SpriteBatch();

	}

	public void render(float delta) {

		// The position grows without bound; only its remainder per tile size, taken below, affects
		// where tiles land.
		camera.position.add(speed.x * delta, speed.y * delta, 0);

		// looping through each layer
		for (ParallaxLayerAuto layer : layers) {

			// Only the projection is set, not the combined matrix, so the camera position never
			// moves the drawing. The view is centred on the origin, hence the -viewport/2 offsets.
			batch.setProjectionMatrix(camera.projection);
			batch.begin();
			// calculate starting position
			// %(layer.region.getRegionWidth()+layer.padding.x) will keep the
			// value within one region's size (plus padding)
			float startX = -camera.position.x * layer.parallaxRatio.x
					% (layer.region.getRegionWidth() + layer.padding.x);
			// Java % keeps the dividend's sign. For example, x 300, ratio 0.5 and tile 100 give
			// -150 % 100 = -50, while x -300 gives 50, which is shifted to -50.
			if (startX > 0) {
				// a start inside the view would leave a gap at the left edge,
				// so we need to start one region's size to the left
				startX += -(layer.region.getRegionWidth() + layer.padding.x);
			}
			// The do-while draws at least one column and one tile per column, even for a zero-size
			// viewport.
			do {

				float startY = -camera.position.y * layer.parallaxRatio.y
						% (layer.region.getRegionHeight() + layer.padding.y);

				if (startY > 0) {
					// a start inside the view would leave a gap at the bottom edge,
					// so we need to start one region's size down
					startY += -(layer.region.getRegionHeight() + layer.padding.y);
				}
				do {
					batch.draw(layer.region, startX + (-camera.viewportWidth / 2) + layer.startPosition.x,
							startY + (-camera.viewportHeight / 2) + layer.startPosition.y);

					startY += layer.region.getRegionHeight() + layer.padding.y;
				} while (startY < camera.viewportHeight);

				startX += layer.region.getRegionWidth() + layer.padding.x;

			} while (startX < camera.viewportWidth);
			batch.end();
		}

	}

	/**
	 * Changes the speed of the background.
	 *
	 * @param speed The speed to set.
	 */
	public void setSpeed(Vector2 speed) {
		// This stores the caller's vector itself, unlike the constructor's copy, so later changes
		// to it change the scroll speed.
		this.speed = speed;
	}

	public void dispose() {
		batch.dispose();
	}
}
