/*
 * Builds a spiked boulder that patrols back and forth along the points of a map polyline. The
 * constructor turns the polyline into world points, places a sensor at each one, and creates a
 * weightless dynamic body at the first point. Each update pushes the body toward the current
 * target point with a force, and requestNewPosition moves the target to the neighbouring point and
 * starts a short stop. While stopped the body is held still until stopper's timer runs out, and
 * the looping animation frame and sprite position follow the body.
 */
package com.lanmerio.game.sprite.jumpingobstacles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.levelsItems.objects.DestinationSensor;

public class FireBall extends Sprite {

    /**
     * Index into worldVertices of the point the body is heading for; it stays in the range 0 to
     * length - 1 by ping-ponging.
     */
    private int nextPlatformPosition = 0;
    /**
     * True while the index walks toward the last point and false while it walks back toward the
     * first.
     */
    private boolean countUp = true;

    private float platformMoveX = 0;
    private float platformMoveY = 0;
    private float platformMoveSpeed = 4f;

    private boolean MoveX = false;
    private boolean MoveY = false;
    /**
     * Set by requestNewPosition and cleared by stopper once the pause ends; while it is true
     * PlatformFollow zeroes the velocity instead of pushing.
     */
    private boolean waitForNextDestination = false;

    private float stateTimer;
    float waitTimer;

    private float[] vertices;
    public Vector2[] worldVertices;

    public Body b2body;
    public World world;

    private TextureAtlas textureAtlas;

    private Animation<TextureAtlas.AtlasRegion> animation;

    public FireBall(GamePlayScreen screen, World world, PolylineMapObject polylineMapObject) {

        this.world = world;
        stateTimer = 0;
        textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("spike.atlas", TextureAtlas.class);
        setRegion(textureAtlas.findRegion("BoulderSpike0000"));

        // Eight frames of 0.1 seconds each, so one loop of the spin takes 0.8 seconds.
        animation = new Animation<>(0.1f, textureAtlas.findRegion("BoulderSpike0000"),
                textureAtlas.findRegion("BoulderSpike0001"),
                textureAtlas.findRegion("BoulderSpike0002"),
                textureAtlas.findRegion("BoulderSpike0003"),
                textureAtlas.findRegion("BoulderSpike0004"),
                textureAtlas.findRegion("BoulderSpike0005"),
                textureAtlas.findRegion("BoulderSpike0006"),
                textureAtlas.findRegion("BoulderSpike0007"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        // worldVertices must be filled here before the sensors and the body use it.
        createPolyLine(polylineMapObject);
        createVectors(screen);

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        // This overrides the position set just above, so the body always starts on the first
        // polyline point.
        bodyDef.position.set(worldVertices[0].x, worldVertices[0].y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = this.world.createBody(bodyDef);
        // Zero gravity scale keeps the boulder on its path, so only the patrol force moves it.
        b2body.setGravityScale(0f);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        Vector2[] vertice = new Vector2[4];

        // Scaled by 0.0025, these make a box 0.1 wide that runs from 0.0025 to 0.05 above the
        // body's origin.
        vertice[0] = new Vector2(-20, 20).scl(0.0025f);
        vertice[1] = new Vector2(20, 20).scl(0.0025f);
        vertice[2] = new Vector2(-20, 1).scl(0.0025f);
        vertice[3] = new Vector2(20, 1).scl(0.0025f);
        shape.set(vertice);
        fixtureDef.filter.categoryBits = 256;
        fixtureDef.filter.maskBits = 232;
        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);

        setBounds(0, -10, 0.14f,
                0.14f);

    }

    /**
     * Picks a force on each axis toward the target point and applies it to the body's centre;
     * since it is a force and not a velocity, the body speeds up over several steps.
     */
    private void PlatformFollow() {
        if (!waitForNextDestination) {
            // MoveX is true unless the target lies more than 0.01 to the left, and then the x
            // force is reset to zero; e.g. body x 1.00 and target 0.995 give a difference of
            // -0.005, so MoveX is true and no x force is applied.
            if (-0.01f < worldVertices[nextPlatformPosition].x - b2body.getPosition().x) {
                MoveX = true;
            }
            if (-0.01f > worldVertices[nextPlatformPosition].x - b2body.getPosition().x) {
                MoveX = false;
            }
            if (MoveX) {
                platformMoveX = 0;
            }
            if (-0.01f < worldVertices[nextPlatformPosition].y - b2body.getPosition().y) {
                MoveY = true;
            }
            if (-0.01f > worldVertices[nextPlatformPosition].y - b2body.getPosition().y) {
                MoveY = false;
            }
            if (MoveY) {
                platformMoveY = 0;
            }
            // A leftward push only happens when the target is more than 0.01 to the left, for
            // example target 0.9 against body 1.0; a target to the right always gets +4.
            if (worldVertices[nextPlatformPosition].x < b2body.getPosition().x && !MoveX) {
                platformMoveX = -platformMoveSpeed;
            }
            if (worldVertices[nextPlatformPosition].x > b2body.getPosition().x) {
                platformMoveX = platformMoveSpeed;
            }
            if (worldVertices[nextPlatformPosition].y < b2body.getPosition().y && !MoveY) {
                platformMoveY = -platformMoveSpeed;
            }
            if (worldVertices[nextPlatformPosition].y > b2body.getPosition().y) {
                platformMoveY = platformMoveSpeed;
            }
            b2body.applyForceToCenter(new Vector2(platformMoveX, platformMoveY), true);
        }else {
            // While waiting at a point, the velocity is zeroed on every update so the built-up
            // speed does not carry the body past it.
            b2body.setLinearVelocity(new Vector2(0,0));
        }
    }

    /**
     * Fills worldVertices from the polyline's transformed vertices, which come as flat x, y pairs,
     * so six floats become three points.
     */
    private ChainShape createPolyLine(PolylineMapObject polylineMapObject) {

        vertices = polylineMapObject.getPolyline().getTransformedVertices();
        worldVertices = new Vector2[vertices.length / 2];
        // map pixels to world units
        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2();
            // Dividing by 400 means a point at pixel (800, 400) becomes world (2, 1).
            worldVertices[i].x = (vertices[i * 2] / 400f);
            worldVertices[i].y = (vertices[i * 2 + 1] / 400f);
        }
        ChainShape chainShape = new ChainShape();

        chainShape.createChain(worldVertices);
        return chainShape;
    }

    /**
     * Places one DestinationSensor on each path point.
     */
    private void createVectors(GamePlayScreen screen) {
        for (Vector2 worldVertex : worldVertices) {
            new DestinationSensor(screen, (worldVertex.x), worldVertex.y);
        }
    }

    private void definePlatform() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        bodyDef.position.set(worldVertices[0].x, worldVertices[0].y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);
        b2body.setGravityScale(0f);
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        Vector2[] vertice = new Vector2[4];
        vertice[0] = new Vector2(-20, 20).scl(0.0025f);
        vertice[1] = new Vector2(20, 20).scl(0.0025f);
        vertice[2] = new Vector2(-20, 1).scl(0.0025f);
        vertice[3] = new Vector2(20, 1).scl(0.0025f);
        shape.set(vertice);
        fixtureDef.filter.categoryBits = 256;
        fixtureDef.filter.maskBits = 232;
        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);


    }

    /**
     * Adds delta to waitTimer while waiting and ends the wait after 0.2 seconds.
     */
    private void stopper(float delta) {
        if (waitForNextDestination) {
            // When the new target is index 1, the timer jumps to 1, which already passes 0.2, so
            // the wait ends in the same call.
            if (nextPlatformPosition == 1) {
                waitTimer = 1;
            }
            waitTimer += delta;
            if (waitTimer >= 0.2f) {
                waitTimer = 0;
                waitForNextDestination = false;
            }
        }
    }

    public void dispose() {
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * Starts a pause and moves the target one step, reversing at either end: with three points the
     * targets run 1, 2, 1, 0, 1.
     */
    public void requestNewPosition() {
        waitForNextDestination = true;

        // The direction flips only when the old index is at an end, before the step is taken.
        if (nextPlatformPosition == 0) {
            countUp = true;
        } else if (nextPlatformPosition == worldVertices.length - 1) {
            countUp = false;
        }

        if (countUp) {
            nextPlatformPosition++;
        }
        if (!countUp) {
            nextPlatformPosition--;
        }
    }

    /**
     * Each frame picks the animation frame, snaps the sprite to the body, steers the body,
     * advances the wait timer, and then advances the animation clock.
     */
    public void update(float delta) {
        setRegion(animation.getKeyFrame(stateTimer, true));
        // Centres the 0.14-wide sprite on the body in x and draws it 0.02 lower in y, since (0.14
        // - 0.1) / 2 = 0.02.
        setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - (getHeight() - 0.1f) / 2);
        PlatformFollow();
        stopper(delta);
        stateTimer = stateTimer + delta;
    }
}
