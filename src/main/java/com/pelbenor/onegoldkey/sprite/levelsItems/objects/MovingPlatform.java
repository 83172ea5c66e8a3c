/*
 * Drives a kinematic platform back and forth along a polyline from the map. The constructor
 * converts the polyline's points to world units, puts a DestinationSensor at each point and starts
 * the body on the first one. Each update steers the body toward
 * worldVertices[nextPlatformPosition] at a fixed speed per axis. While the player is flagged as
 * standing on it, the platform's horizontal speed is copied onto the player. nextPlatformPosition
 * only changes when requestNewPosition is called, which walks the index up and down the point
 * list.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class MovingPlatform extends PlatformManager
{

    public Vector2[] worldVertices;

    private float[] vertices;

    // Box2D and stuff to help move the platform up and down.
    public World world;
    public Body b2body;
    // Index of the vertex the platform is heading to.
    private int nextPlatformPosition = 0;

    // Check if the player is standing on the platform
    private boolean movingPlayer;

    /**
     * Direction of the index walk in requestNewPosition; true means moving toward the last vertex.
     */
    private boolean countUp = true;

    // The direction of the moving platform
    private float platformMoveX = 0;
    private float platformMoveY = 0;
    private float platformMoveSpeed = 1.2f;

    /**
     * Set when the target lies to the right of the body on that axis or no more than 0.01 to its
     * left; this zeroes the speed first and blocks a move in the negative direction.
     */
    private boolean MoveX = false;
    private boolean MoveY = false;

    // Animation logic
    private float stateTimer;

    private Animation animation;

    public MovingPlatform(GamePlayScreen playScreen, World world, PolylineMapObject polyline)
    {

        this.world = world;

        stateTimer = 0;

        TextureAtlas atlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);

        setRegion(atlas.findRegion("platform_space_green"));

        animation = new Animation(0.01f, atlas.findRegion("platform_space_green"), atlas.findRegion("platform_space_red"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        createPolyLine(polyline);
        createVectors(playScreen);

        definePlatform();

        setBounds(0, -10f, 0.716f, 0.14f);

    }

    private void PlatformFollow()
    {
        // For each axis the speed becomes +1.2 when the target is on the positive side, 0 when it
        // is no more than 0.01 behind, and -1.2 otherwise. Example in x with the target at 2.0: a
        // body at 1.5 gets +1.2, at 2.005 gets 0 and at 2.5 gets -1.2. A difference of exactly
        // -0.01 leaves MoveX as it was on the previous frame.
        if (-0.01f < worldVertices[nextPlatformPosition].x - b2body.getPosition().x)
            MoveX = true;

        if (-0.01f > worldVertices[nextPlatformPosition].x - b2body.getPosition().x)
            MoveX = false;

        if (MoveX)
            platformMoveX = 0;

        if (-0.01f < worldVertices[nextPlatformPosition].y - b2body.getPosition().y)
            MoveY = true;

        if (-0.01f > worldVertices[nextPlatformPosition].y - b2body.getPosition().y)
            MoveY = false;

        if (MoveY)
            platformMoveY = 0;

        if (worldVertices[nextPlatformPosition].x < b2body.getPosition().x && !MoveX)
            platformMoveX = -platformMoveSpeed;

        if (worldVertices[nextPlatformPosition].x > b2body.getPosition().x)
            platformMoveX = platformMoveSpeed;

        if (worldVertices[nextPlatformPosition].y < b2body.getPosition().y && !MoveY)
            platformMoveY = -platformMoveSpeed;

        if (worldVertices[nextPlatformPosition].y > b2body.getPosition().y)
            platformMoveY = platformMoveSpeed;

        b2body.setLinearVelocity(platformMoveX, platformMoveY);

        // Only the x speed is passed on to the player; the player's own vertical speed is kept.
        if (isMovingPlayer())
            Player.player2body.setLinearVelocity(platformMoveX, Player.player2body.getLinearVelocity().y);
    }

    private void createPolyLine(PolylineMapObject polyline)
    {

        // getTransformedVertices returns a flat x, y array in map pixels with the object's
        // position applied.
        vertices = polyline.getPolyline().getTransformedVertices();

        worldVertices = new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i)
        {
            worldVertices[i] = new Vector2();
            // Pixels become world units at 400 per unit: a point at (800, 1200) becomes (2, 3).
            worldVertices[i].x = vertices[i * 2] / 400;
            worldVertices[i].y = vertices[i * 2 + 1] / 400;

        }

        // Create a ChainShape for the created world vertices
        ChainShape chainShape = new ChainShape();
        chainShape.createChain(worldVertices);
    }

    private void createVectors(GamePlayScreen playScreen)
    {
        for (Vector2 point : worldVertices)
        {
            // Creates one sensor per point, at the same world coordinates the body travels to.
            new DestinationSensor(playScreen, point.x, point.y);
        }
    }

    private void definePlatform()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());

        // This replaces the getX/getY position set above, so the body always starts on the first
        // polyline point.
        bodyDef.position.set(worldVertices[0].x, worldVertices[0].y);

        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);
        b2body.setGravityScale(0.0f);

        // Box points up to create the sides / colliders of the platform.
        FixtureDef fixtureDef = new FixtureDef();
        b2body.setBullet(true);   // no penetration

        PolygonShape shape = new PolygonShape();

        // Scaled by 1/400, the box is 0.7 wide and 0.1225 tall and sits just above the body
        // origin.
        shape.set(new Vector2[]{new Vector2(-140, 50).scl(1 / 400f), new Vector2(140, 50).scl(1 / 400f),
                new Vector2(-140, 1).scl(1 / 400f), new Vector2(140, 1).scl(1 / 400f)});

        // Collision category and mask bits
        fixtureDef.filter.categoryBits = FilterCollisionManager.PLATFORM_MOVING_BIT;
        fixtureDef.filter.maskBits = 4344;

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

        // Walks the points back and forth: with three vertices the index goes 0, 1, 2, 1, 0, 1 and
        // so on. This needs at least two points, because with one the index counts up from 0 to 1,
        // outside the array.
        if (nextPlatformPosition == 0)
            countUp = true;
        else if (nextPlatformPosition == worldVertices.length - 1)
            countUp = false;

        if (countUp)
            nextPlatformPosition = nextPlatformPosition + 1;

        if (!countUp)
            nextPlatformPosition = nextPlatformPosition - 1;

    }

    public void update(float dt)
    {

        setRegion((TextureRegion) animation.getKeyFrame(stateTimer, true));

        // The sprite is placed from the body before PlatformFollow sets the new velocity, so it
        // shows the position from the last physics step.
        setPosition(b2body.getPosition().x - getWidth() / 2,
                b2body.getPosition().y - (getHeight() - .1f) / 2);

        PlatformFollow();

        stateTimer = stateTimer + dt;

    }
}
