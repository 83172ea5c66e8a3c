/*
 * Sprite for the fill of an enemy health bar, whose width tracks health: 100 gives 0.5 world units
 * and 50 gives 0.25.
 */
package com.lanmerio.game.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.lanmerio.game.Application;

public class InnerHealthBar extends Sprite {

    public InnerHealthBar(Application game) {
        setRegion(game.assetManager.get("health_bar_inner.png", Texture.class));
        setBounds(0, -10, 0.5f, 0.027f);
    }

    public void healthBarData(float x, float y, float health) {
        // The 0 and -10 set here are overwritten by setPosition on the next line, so only the
        // width and the 0.027 height take effect.
        setBounds(0, -10, (health / 100) * 500 / 1000, 0.027f);
        setPosition(x, 0.5f + y);
    }
}
