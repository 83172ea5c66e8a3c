/*
 * Sprite for the fixed-size health bar frame, moved each update to sit 0.5 above the given point.
 */
package com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.pelbenor.onegoldkey.Application;

public class OuterHealthBar extends Sprite {

    private Application game;

    public OuterHealthBar(Application game){
        this.game=game;                     //initializing
        graphics();
    }

    private void graphics(){
        setRegion(game.assetManager.get("health_bar_outer.png", Texture.class));// Setting Texture Region.
        // Slightly larger than a full inner bar (0.5 × 0.027), so the frame's edges show around
        // the fill.
        setBounds(0,-10,0.501f,0.03f);
    }

    public void outerHealthBarData (float locationX, float locationY) {

        setPosition(locationX,locationY + 0.5f);

    }
}
