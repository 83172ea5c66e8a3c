/*
 * Builds a gravity-free dynamic platform body, plus a static body at the same spot that acts as an
 * Arrive steering target, so the platform is pulled back toward its starting point if something
 * moves it. Each update sets the sprite frame and position from the body, advances the steering
 * entity by the frame time and moves the animation timer on. While the player is flagged as riding
 * it (through movePlayer), the player's horizontal velocity is overwritten every frame with
 * platformMoveX, which is fixed at 0. There is no waypoint list, so requestNewPosition does
 * nothing.
 */
package com.lanmerio.game.sprite.levelsItems.objects;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.ai.Box2dSteeringEntity;
import com.lanmerio.game.sprite.playermain.Player;

public class FallingPlatform extends PlatformManager {

    private Animation<TextureAtlas.AtlasRegion> animation;
    public Body b2body;
    public World world;
    private float stateTimer;
    private TextureAtlas textureAtlas;

    private Box2dSteeringEntity entity;
    private Box2dSteeringEntity target;
    private Body bodyForPoint;

    /**
     * Being final and 0, this value stops the player sideways on every frame they ride the
     * platform.
     */
    private final float platformMoveX = 0;

    private boolean movingPlayer;

    public FallingPlatform (GamePlayScreen screen, float x, float y) {
        this.world = screen.getWorld();

        FixtureDef fixtureDef = new FixtureDef();
        BodyDef bodyDef = new BodyDef();

        bodyDef.position.set(x,y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // The body is dynamic, and with gravity scale 0 it only moves when a force or velocity is
        // applied, for example by the steering behaviour.
        b2body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // After scaling by 1/400 the box runs from -0.35 to 0.35 in x and from 0.0025 to 0.125 in
        // y, so it sits just above the body origin.
        shape.set(new Vector2[] {new Vector2(-140,50).scl(1 / 400f), new Vector2(140,50).scl(1 / 400f),
            new Vector2(-140,1).scl(1/ 400f), new Vector2(140,1).scl(1 / 400f)});

        // Category 1024; mask 4152 is 4096 + 32 + 16 + 8. It leaves out 128, so this platform
        // never contacts a DestinationSensor.
        fixtureDef.filter.categoryBits = 1024;
        fixtureDef.filter.maskBits = 4152;
        b2body.setGravityScale(0);
        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);

        // The atlas must already be loaded in the application's asset manager, or get fails.
        textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);
        setRegion(textureAtlas.findRegion("platform_space_green"));
        // Each frame lasts 0.01 s, so the looping animation switches between green and red every
        // 0.01 s of stateTimer.
        animation = new Animation(0.01f, textureAtlas.findRegion("platform_space_green"), textureAtlas.findRegion("platform_space_red"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        // Size is 0.716 by 0.14 world units; the x and y given here are replaced on every update.
        setBounds(0,-10,716 / 1000f, 140/ 1000f);

        BodyDef bodyDefForPoint = new BodyDef();
        // With no type set, this BodyDef makes a static body, so the steering target stays fixed
        // at the platform's start position.
        bodyDefForPoint.position.set(b2body.getPosition().x, b2body.getPosition().y);

        bodyForPoint = world.createBody(bodyDefForPoint);

        entity = new Box2dSteeringEntity(b2body, 10);
        target = new Box2dSteeringEntity(bodyForPoint, 10);

        // Arrive counts the platform as arrived within 0.1 units of the target and slows it inside
        // a radius of 1. Because both bodies start at the same point, it begins already at rest on
        // the target.
        entity.setSteeringBehavior(new Arrive<>(entity, target)
            .setTimeToTarget(0.1f)
            .setArrivalTolerance(0.1f)
            .setDecelerationRadius(1));
    }

    private void defineSpriteObject(float x, float y) {

        FixtureDef fixtureDef = new FixtureDef();
        BodyDef bodyDef = new BodyDef();

        bodyDef.position.set(x,y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        shape.set(new Vector2[] {new Vector2(-140,50).scl(1 / 400f), new Vector2(140,50).scl(1 / 400f),
            new Vector2(-140,1).scl(1/ 400f), new Vector2(140,1).scl(1 / 400f)});

        fixtureDef.filter.categoryBits = 1024;
        fixtureDef.filter.maskBits = 4152;
        b2body.setGravityScale(0);
        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     If movePlayer is true, the player is associated/linked to the action of this platform

     @return weather the player has stepped on it
     */
    public boolean isMovingPlayer() {
        return movingPlayer;
    }

    @Override
    public void movePlayer(boolean bool) {
        movingPlayer = bool;
    }

    /**
     * There are no waypoints here, so requests to move to the next position are ignored.
     */
    @Override
    public void requestNewPosition() {
    }

    public void update(float dt) {
        setRegion(animation.getKeyFrame(stateTimer, true));
        // The sprite is centred on body x (half width 0.358). It is lowered by only
        // getHeight()/300, about 0.00047, so its bottom is almost at the body origin.
        setPosition(b2body.getPosition().x - getWidth() /2, (((float) (b2body.getPosition().y - getHeight() / 300.0))));

        // The steering entity is updated before stateTimer moves on, so this frame's steering uses
        // the current body state.
        entity.update(dt);
        stateTimer += dt;


        // Only the x velocity is replaced, so the player's jumping and falling still work while
        // riding.
        if (isMovingPlayer()) Player.player2body.setLinearVelocity(platformMoveX, Player.player2body.getLinearVelocity().y);
    }
}
