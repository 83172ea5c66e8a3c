/*
 * Keeps an enemy's health bar in step with the enemy: update anchors both bars at one point and
 * sizes the inner bar from health, and draw paints the outer frame over the inner fill.
 */
package com.lanmerio.game.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.lanmerio.game.Application;

public class HudManager {
    private OuterHealthBar outerHealthBar;
    private InnerHealthBar innerHealthBar;


    public HudManager(Application game) {
        innerHealthBar = new InnerHealthBar(game);
        outerHealthBar = new OuterHealthBar(game);
    }

    public void draw(Batch batch) {
        innerHealthBar.draw(batch);
        outerHealthBar.draw(batch);
    }

    public void update(float x, float y, float health, String enemyname) {
        // Clamp so that negative health never gives a negative bar width.
        if (health <= 0) {
            health = 0f;
        }
        innerHealthBar.healthBarData(x, y, health);
        outerHealthBar.outerHealthBarData(x, y);
    }
}
