/*
 * Builds a platform that shuttles along a Tiled polyline. The polyline vertices are converted to
 * world units, a DestinationSensor is placed on each one, and a kinematic body is created at the
 * first vertex. On each update the body's velocity is set toward
 * worldVertices[nextPlatformPosition] at a fixed speed per axis. If the player is flagged as
 * riding, the player gets the same horizontal speed. requestNewPosition moves the target index
 * back and forth between the first and last vertex. The platform's mask includes the sensors'
 * category, so it produces contacts with the sensors at the waypoints.
 */
package com.lanmerio.game.sprite.levelsItems.objects;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.playermain.Player;

public class MovingPlatform extends PlatformManager {

    public World world;
    public Body b2body;
    private Animation animation;
    private float stateTimer;

    /**
     * The waypoints in world units (map units divided by 400), in polyline order.
     */
    public Vector2[] worldVertices;
    private float[] vertices;
    /**
     * Index in worldVertices of the vertex the platform is currently heading to.
     */
    private int nextPlatformPosition = 0;
    /**
     * True while the index is climbing toward the last vertex, false while it falls back toward 0.
     */
    private boolean countUp = true;
    private float platformMoveX = 0;
    private float platformMoveY = 0;
    /**
     * The speed is applied to each axis on its own, so a diagonal move runs at about 1.2 × √2 ≈
     * 1.70.
     */
    private float platformMoveSpeed = 1.2f;

    private boolean MoveX = false;
    private boolean MoveY = false;

    private boolean movingPlayer;

    public MovingPlatform(GamePlayScreen screen, World world, PolylineMapObject poly) {
        this.world = world;
        stateTimer = 0;
        TextureAtlas textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("platform_space.atlas", TextureAtlas.class);

        setRegion(textureAtlas.findRegion("platform_space_green"));
        animation = new Animation(0.01f, textureAtlas.findRegion("platform_space_green"), textureAtlas.findRegion("platform_space_red"));
        //types of loops that the anim can have.
        animation.setPlayMode(Animation.PlayMode.LOOP);

        createPolyLine(poly);
        createVectors(screen);
        definePlatform();

        setBounds(0,-10,716 / 1000f, 140/ 1000f);
    }

    private void PlatformFollow() {
        // For each axis, with d = target minus body: if d > 0 the speed is +1.2, if -0.01 < d ≤ 0
        // it is 0, and if d < -0.01 it is -1.2. Example: target x 2.0 and body x 2.005 gives d =
        // -0.005, so x stops. When d is exactly -0.01, MoveX keeps its value from the last frame.
        if (-0.01f < worldVertices[nextPlatformPosition].x - b2body.getPosition().x) MoveX = true;
        if (-0.01f > worldVertices[nextPlatformPosition].x - b2body.getPosition().x) MoveX = false;
        if (MoveX) platformMoveX = 0;

        if (-0.01f < worldVertices[nextPlatformPosition].y - b2body.getPosition().y) MoveY = true;
        if (-0.01f > worldVertices[nextPlatformPosition].y - b2body.getPosition().y) MoveY = false;
        if (MoveY) platformMoveY = 0;

        if (worldVertices[nextPlatformPosition].x < b2body.getPosition().x && !MoveX) platformMoveX = -platformMoveSpeed;
        if (worldVertices[nextPlatformPosition].x > b2body.getPosition().x) platformMoveX = platformMoveSpeed;

        if (worldVertices[nextPlatformPosition].y < b2body.getPosition().y && !MoveY) platformMoveY = -platformMoveSpeed;
        if (worldVertices[nextPlatformPosition].y > b2body.getPosition().y) platformMoveY = platformMoveSpeed;

        // A kinematic body moves only by its set velocity, so this call must run every frame.
        b2body.setLinearVelocity(platformMoveX, platformMoveY);

        if (isMovingPlayer()) {
            // Only the x velocity is copied to the player, so the player keeps their own vertical
            // motion while riding.
            Player.player2body.setLinearVelocity(platformMoveX, Player.player2body.getLinearVelocity().y);
        }
    }

    private void createPolyLine(PolylineMapObject polylineobject) {
        // The transformed vertices are a flat x,y array with the object's position already
        // applied. Example: (800, 400) becomes the waypoint (2, 1).
        vertices = polylineobject.getPolyline().getTransformedVertices();
        worldVertices = new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length/2; i++) {
            worldVertices[i] = new Vector2(vertices[i * 2] / 400f, vertices[i * 2 +1] / 400f);
        }

        ChainShape chainShape = new ChainShape();
        chainShape.createChain(worldVertices);
    }

    private void createVectors(GamePlayScreen screen)  {
        for (Vector2 vec : worldVertices) {

            // Each sensor creates its own body in the world, so it stays in the world even though
            // no reference to it is kept here.
            DestinationSensor sensor = new DestinationSensor(screen, vec.x, vec.y);
        }
    }

    private void definePlatform() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(),getY());
        // The platform starts at the first polyline vertex, with nextPlatformPosition at 0
        // pointing there.
        bodyDef.position.set(worldVertices[0].x, worldVertices[0].y);
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);

        //Platform bodies are not effected by gravity at all.
        b2body.setGravityScale(0);

        FixtureDef fixtureDef = new FixtureDef();
        // The bullet flag turns on continuous collision detection for this body.
        b2body.setBullet(true);

        PolygonShape shape = new PolygonShape();
        //creatind the points of the polygon shape
        shape.set(new Vector2[] {new Vector2(-140,50).scl(1 / 400f), new Vector2(140,50).scl(1 / 400f),
            new Vector2(-140,1).scl(1/ 400f), new Vector2(140,1).scl(1 / 400f)});

        // Category 1024; mask 4344 is 4096 + 128 + 64 + 32 + 16 + 8. It includes 128, the
        // DestinationSensor category, and the sensor's mask includes 1024, so the two produce
        // contacts.
        fixtureDef.filter.categoryBits = 1024;
        fixtureDef.filter.maskBits = 4344;
        fixtureDef.shape = shape;

        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    public boolean isMovingPlayer() {
        return movingPlayer;
    }

    @Override
    public void movePlayer(boolean bool) {
        movingPlayer = bool;

    }

    @Override
    public void requestNewPosition() {

        // The index bounces between the ends. With three vertices it goes 0 → 1 → 2 → 1 → 0 → 1
        // and so on.
        if (nextPlatformPosition == 0) countUp = true;
        else if (nextPlatformPosition == (worldVertices.length - 1)) countUp = false;
        if (countUp) {
            nextPlatformPosition++;
        }
        if (!countUp) {
            nextPlatformPosition--;
        }
    }

    public void update(float dt) {
        setRegion((TextureRegion) animation.getKeyFrame(stateTimer, true));
        // The sprite is centred on body x and lowered by (0.14 - 0.1) / 2 = 0.02 from body y.
        setPosition(b2body.getPosition().x - getWidth() /2, b2body.getPosition().y - (getHeight() - 0.1f) /2);

        // The sprite is placed from the body position before PlatformFollow changes the velocity,
        // so the sprite shows where the body was at the end of the last physics step.
        PlatformFollow();

        stateTimer += dt;
    }
}
