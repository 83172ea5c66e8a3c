/*
 * An Image actor that plays a looping libGDX Animation: it starts on the first key frame, and each
 * act call adds scaled time and swaps the drawable's region to the frame for that time.
 */
package com.pelbenor.onegoldkey.screens.tools;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedActor extends Image {


    private Animation animation;
    private float divineAnimationSpeed;
    private float stateTime=0f;

    public AnimatedActor(Animation animation, float divineAnimationSpeed) {
        super((TextureRegion) animation.getKeyFrame(0));
        this.animation=animation;
        this.divineAnimationSpeed=divineAnimationSpeed;
    }


    public void act (float delta) {
        // Dividing delta by divineAnimationSpeed slows playback as the value grows: with 2, one
        // second of delta advances the animation by half a second.
        stateTime = stateTime+delta/ divineAnimationSpeed;

        ((TextureRegionDrawable)this.getDrawable()).setRegion((TextureRegion) this.animation.getKeyFrame(stateTime,true));

        super.act(delta);
    }



}
