/*
 * Sprite for the health bar fill, whose width follows the health value.
 */
package com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.pelbenor.onegoldkey.Application;

public class InnerHealthBar extends Sprite {



        public InnerHealthBar(Application game){

            setRegion(game.assetManager.get("health_bar_inner.png", Texture.class));
            setBounds(0,-10,0.5f,0.027f);

        }

        public void healthBarData(float locationX, float locationY, float health) {

           // Width is health × 0.005, so 100 gives 0.5 and 40 gives 0.2; the next line moves it
           // 0.5 above the given point.
           setBounds(0,-10,health / 100f * 500f / 1000f,0.027f);
            setPosition(locationX,locationY + 0.5f);

        }
}
