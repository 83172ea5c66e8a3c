/*
 * Builds a dynamic, gravity-free platform body and steers it with a gdx-ai Arrive behaviour toward
 * a second body left at its spawn point. Each update picks an animation frame, moves the sprite
 * onto the body and advances the steering. While the player is flagged as standing on it, each
 * update also overrides the player's horizontal velocity. The player flag is set from outside
 * through movePlayer, and requestNewPosition does nothing here.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.steer.behaviors.Arrive;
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
import com.pelbenor.onegoldkey.sprite.ai.Box2dSteeringEntity;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class FallingPlatform extends PlatformManager
{

    // Box2D and stuff to help move the platform up and down.
    public World world;
    public Body b2body;

    // Entities fixtures.
    private Body bodyForPoint;

    // Check if the player is standing on the platform
    private boolean movingPlayer;

    // The direction of the moving platform
    private float platformMoveX = 0;

    // Animation logic
    private float stateTimer;

    private Animation<TextureAtlas.AtlasRegion> animation;

    private TextureAtlas textureAtlas;

    private Box2dSteeringEntity entity;
    private Box2dSteeringEntity target;

    public FallingPlatform(GamePlayScreen screen, float x, float y)
    {

        this.world = screen.getWorld();

        defineBody(x, y);

        textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);

        setRegion(textureAtlas.findRegion("platform_space_green"));

        // Frames alternate every 0.01 s in a loop: at stateTimer 0.025 the index is 2 mod 2 = 0,
        // which is the green region.
        animation = new Animation(0.01f, textureAtlas.findRegion("platform_space_green"), textureAtlas.findRegion("platform_space_red"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        // Size is 0.716 by 0.14; the y of -10 only holds until the first update moves the sprite
        // onto the body.
        setBounds(0, -10f, 0.716f, 0.14f);

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(b2body.getPosition().x, b2body.getPosition().y);
        // No type is set, so this anchor body takes the BodyDef default, static, and stays at the
        // platform's starting position as the Arrive target.
        bodyForPoint = world.createBody(bodyDef);

        entity = new Box2dSteeringEntity(b2body, 10);
        target = new Box2dSteeringEntity(bodyForPoint, 10);

        // Arrive stops accelerating within 0.1 units of the anchor, slows down inside a 1.0 radius
        // and tries to reach the wanted speed in 0.1 s.
        entity.setSteeringBehavior(new Arrive<>(entity, target)
                .setTimeToTarget(0.1f)
                .setArrivalTolerance(0.1f)
                .setDecelerationRadius(1.0f));

    }

    protected void defineBody(float x, float y)
    {
        FixtureDef fixtureDef = new FixtureDef();
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Vertices are pixel values scaled by 1/400: x of ±140 gives ±0.35 and y runs from 0.0025
        // to 0.125, a 0.7-wide slab resting on the body origin.
        shape.set(new Vector2[]{new Vector2(-140, 50).scl(1 / 400f), new Vector2(140, 50).scl(1 / 400f),
                new Vector2(-140, 1).scl(1 / 400f), new Vector2(140, 1).scl(1 / 400f)});

        // Collision category and mask bits
        fixtureDef.filter.categoryBits = FilterCollisionManager.PLATFORM_MOVING_BIT;
        fixtureDef.filter.maskBits = 4152;

        b2body.setGravityScale(0.0f);

        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);

    }

    @Override
    public void draw(Batch batch)
    {
        super.draw(batch);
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

// ---------------------------------------------------------------- The platform ----------------------------------------------------------------

    @Override
    public void requestNewPosition()
    {
        // Nothing to do for this platform.
    }

    public void update(float dt)
    {

        setRegion(animation.getKeyFrame(stateTimer, true));

        // Centres the sprite horizontally on the body; the y offset is only 0.14/300, about 0.0005
        // units.
        setPosition(b2body.getPosition().x - getWidth() / 2,
                (float) (b2body.getPosition().y - getHeight() / 300.0));

        entity.update(dt);

        stateTimer = stateTimer + dt;

        if (isMovingPlayer())
        {
            // platformMoveX starts at 0 and is not changed in this class, so the player's
            // horizontal speed is set to zero each frame while standing here, and its vertical
            // speed is kept.
            Player.player2body.setLinearVelocity(platformMoveX, Player.player2body.getLinearVelocity().y);
        }

    }
}
