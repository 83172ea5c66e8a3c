/*
 * Defines a kinematic platform that starts fading once playerTouched has been called and removes
 * its own body about a second later. update keeps the body still, moves the sprite onto it and
 * runs the fade. isDestroyed reports when the body is gone. requestNewPosition does nothing, and
 * the movingPlayer flag is only stored for callers through movePlayer and isMovingPlayer.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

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
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class GhostPlatform extends PlatformManager
{

    private float alpha = 1;

    private float sleepTime;

    // Box2D world and body of the platform.
    public World world;
    public Body b2body;

    // Check if the player is standing on the platform
    private boolean movingPlayer;

    // Animation logic
    private float stateTimer = 0;

    private Animation<TextureAtlas.AtlasRegion> animation;

    private boolean destroyed;

    private boolean touched = false;

    public GhostPlatform(GamePlayScreen playScreen, World world, float x, float y)
    {

        this.world = playScreen.getWorld();

        definePlatform(x, y);

        TextureAtlas atlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);

        setRegion(atlas.findRegion("platform_space_green"));

        animation = new Animation(0.01f, atlas.findRegion("platform_space_green"), atlas.findRegion("platform_space_red"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        setBounds(0, -10f, 0.716f, 0.14f);

        destroyed = false;
    }

    // Fades the platform after it was touched and removes its body after a second.
    private void actionOnTouch(float dt)
    {
        if (touched)
        {
            // Alpha falls by 1/60 per call rather than per second: at 60 updates a second it
            // reaches 0 just as sleepTime passes 1 s, but at 30 it is only down to 0.5 when the
            // body is removed.
            alpha = alpha - 1 / 60f;
            this.setAlpha(alpha);
            sleepTime += dt;
            // sleepTime adds up real frame time, so removal comes after 1 s whatever the frame
            // rate; sleepTime is reset to 0, but touched stays true.
            if (sleepTime >= 1f)
            {
                destroyed = true;
                sleepTime = 0;
                // The b2body reference is kept after this call, so update must not run again once
                // isDestroyed() returns true.
                world.destroyBody(b2body);
            }
        }

    }

    private void definePlatform(float x, float y)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);

        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);
        b2body.setGravityScale(0.0f);

        // Box points up to create the sides / colliders of the platform.
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();

        // This is the same 0.7 by 0.1225 slab as the other platforms after scaling by 1/400.
        shape.set(new Vector2[]{new Vector2(-140, 50).scl(1 / 400f), new Vector2(140, 50).scl(1 / 400f),
                new Vector2(-140, 1).scl(1 / 400f), new Vector2(140, 1).scl(1 / 400f)});

        // Collision category and mask bits
        fixtureDef.filter.categoryBits = FilterCollisionManager.BRICK_GHOST_BIT;
        fixtureDef.filter.maskBits = 4280;

        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void requestNewPosition()
    {
        // Nothing to do for this platform.
    }

    public void setToDestroy()
    {
        isDestroyed();
    }

    public boolean isDestroyed()
    {
        return destroyed;
    }

// ---------------------------------------------------------------- Getters for the player ----------------------------------------------------------------

    @Override
    public boolean isMovingPlayer()
    {
        return movingPlayer;
    }

    @Override
    public void movePlayer(boolean move)
    {
        movingPlayer = move;
    }

    public void playerTouched()
    {
        touched = true;
    }

    @Override
    public void draw(Batch batch)
    {
        super.draw(batch);
    }

// ---------------------------------------------------------------- The platform ----------------------------------------------------------------

    public void update(float dt)
    {

        setRegion(animation.getKeyFrame(stateTimer, true));

        // Centres the sprite on the body in x and lowers it by (0.14 - 0.1) / 2 = 0.02.
        setPosition(b2body.getPosition().x - getWidth() / 2,
                b2body.getPosition().y - (getHeight() - .1f) / 2);

        // Holds the kinematic body in place by clearing any velocity set on it elsewhere, every
        // frame.
        b2body.setLinearVelocity(new Vector2(0, 0));

        actionOnTouch(dt);

        stateTimer = stateTimer + dt;

    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Ignores parentAlpha and draws with the sprite's own colour, so the fade applied through
        // setAlpha is what shows.
        super.draw(batch);
    }
}
