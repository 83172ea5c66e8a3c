/*
 * Sprite for the fixed frame of an enemy health bar, sized 0.501 by 0.03 so it just covers the
 * full 0.5 by 0.027 fill, and set 0.5 above the given point just as the fill is.
 */
package com.lanmerio.game.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.lanmerio.game.Application;

public class OuterHealthBar extends Sprite {

    private Application game;

    public OuterHealthBar(Application game) {
        this.game = game;
        graphics();
    }

    private void graphics() {
        setRegion(game.assetManager.get("health_bar_outer.png", Texture.class));
        setBounds(0, -10, 0.501f, 0.03f);
    }

    public void outerHealthBarData(float x, float y) {
        setPosition(x, 0.5f + y);
    }

}
