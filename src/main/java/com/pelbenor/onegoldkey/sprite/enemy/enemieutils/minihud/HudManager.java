/*
 * Holds a small health bar made of a fill and a frame: update clamps health and moves both
 * sprites, and draw renders the fill first so the frame lies on top of it.
 */
package com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.pelbenor.onegoldkey.Application;

public class HudManager {


    private InnerHealthBar innerHealthBar;
    private OuterHealthBar outerHealthBar;

    public HudManager(Application game) {
        innerHealthBar = new InnerHealthBar(game);
        outerHealthBar = new OuterHealthBar(game);
    }

    public void draw(Batch batch) {
        innerHealthBar.draw(batch);
        outerHealthBar.draw(batch);
    }

    public void update(float locationX, float locationY, float healthPoint, String namePlate) {
        // Negative health would otherwise give the inner bar a negative width.
        if (healthPoint <= 0) {
            healthPoint = 0;
        }
        innerHealthBar.healthBarData(locationX, locationY, healthPoint);
        outerHealthBar.outerHealthBarData(locationX, locationY);
    }

}
