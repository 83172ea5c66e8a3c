/*
 * Sets up a kinematic platform that stays still and fades out after the player touches it. Each
 * update sets the sprite frame and position from the body, zeroes the body's velocity, runs the
 * fade step and moves the animation timer on. Once playerTouched has been called, every update
 * lowers alpha by a fixed 1/60 and adds dt to sleepTime. When sleepTime reaches 1 second, the body
 * is removed from the world and destroyed is set.
 */
package com.lanmerio.game.sprite.levelsItems.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;

/**
 A platform that will disappear after being touched (fully invisible).
 */

public class GhostPlatform extends PlatformManager {

    public World world;
    public Body b2body;
    private Animation<TextureAtlas.AtlasRegion> animation;

    private float stateTimer = 0;
    /**
     * Seconds since the touch, summed from dt.
     */
    private float sleepTime;
    private float alpha = 1;
    /**
     * Set only by playerTouched; the fade starts on the next update.
     */
    private boolean touched = false;

    private boolean destroyed;

    private boolean movingPlayer;

    public GhostPlatform(GamePlayScreen screen, World world, float x, float y) {
        this.world = screen.getWorld();
        definePlatform(x,y);

        TextureAtlas textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);
        setRegion(textureAtlas.findRegion("platform_space_green"));
        animation = new Animation(0.01f, textureAtlas.findRegion("platform_space_green"), textureAtlas.findRegion("platform_space_red"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        setBounds(0,-10, 716/1000f,140/1000f);

        destroyed = false;

    }

    private void actionOnTouch(float dt) {
        if (touched) {
            // The step is per frame and not scaled by dt. At 60 fps alpha reaches 0 just as
            // sleepTime reaches 1; at 30 fps alpha is still about 0.5 when the body is removed.
            alpha -= 0.016666666666666666667f;
            setAlpha(alpha);
            sleepTime += dt;
            // Removing the body depends only on the 1 second timer, not on the alpha value.
            if (sleepTime >= 1) {
                destroyed = true;
                sleepTime = 0;
                world.destroyBody(b2body);
            }
        }
    }

    private void definePlatform(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x,y);
        // A kinematic body ignores gravity and collisions, so the player can stand on it without
        // pushing it.
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);

        b2body.setGravityScale(0);

        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();
        shape.set(new Vector2[] {new Vector2(-140,50).scl(1 / 400f), new Vector2(140,50).scl(1 / 400f),
            new Vector2(-140,1).scl(1/ 400f), new Vector2(140,1).scl(1 / 400f)});

        // Category 2048; mask 4280 is 4096 + 128 + 32 + 16 + 8.
        fixtureDef.filter.categoryBits = 2048;
        fixtureDef.filter.maskBits = 4280;
        fixtureDef.shape = shape;

        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * parentAlpha is ignored; the fade relies only on the alpha set through setAlpha.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch);
    }

    /**
     Indicates that the player has touched the platform
     */
    public void playerTouched() {
        touched = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isMovingPlayer() {
        return movingPlayer;
    }

    @Override
    public void movePlayer(boolean bool) {
        movingPlayer = bool;
    }

    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void requestNewPosition() {
    }

    public void update(float dt) {
        setRegion(animation.getKeyFrame(stateTimer, true));
        setPosition(b2body.getPosition().x - getWidth() /2, b2body.getPosition().y - (getHeight() - 0.1f) / 2);
        // Setting the velocity to zero every frame keeps the kinematic body fixed in place.
        b2body.setLinearVelocity(new Vector2(0,0));

        // The sprite is positioned before the fade step, so the sprite follows the body's latest
        // position.
        actionOnTouch(dt);
        stateTimer += dt;
    }
}
