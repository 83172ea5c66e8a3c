/*
 * Moves an animated spiked hazard back and forth along a polyline from the tiled map. The
 * constructor converts the polyline to world units, places a DestinationSensor on every vertex and
 * creates a gravity-free dynamic body on the first vertex. Each update sets the animation frame,
 * puts the sprite on the body, pushes the body toward the target vertex and runs the pause timer.
 * requestNewPosition, called from outside, picks the next target and starts a short pause.
 */
package com.pelbenor.onegoldkey.sprite.jumpingobstacles;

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
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.DestinationSensor;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class FireBall extends Sprite {


    public World world;
    public Body b2body;

    private float stateTimer;
    /**
     * Path vertices in world units; nextPlatformPosition indexes the current target among them.
     */
    public Vector2[] worldVertices;

    private TextureAtlas textureAtlas;

    private Animation<TextureAtlas.AtlasRegion> animation;

    private float[] vertices;

    private int nextPlatformPosition = 0;
    private boolean countUp = true;

    private float platformMoveX = 0;
    private float platformMoveY = 0;
    private float platformMoveSpeed = 4;
    /**
     * True unless the target lies more than 0.01 to the left (MoveX) or below (MoveY) of the body;
     * while true, no negative force is set on that axis.
     */
    private boolean MoveX = false;
    private boolean MoveY = false;

    private boolean waitForNextDestination = false;
    float waitTimer;


    public FireBall(GamePlayScreen screen, World world, PolylineMapObject object) {


        this.world = world;
        stateTimer = 0;

        textureAtlas = ((Application) Gdx.app.getApplicationListener()).assetManager.get("spike.atlas", TextureAtlas.class);
        setRegion(textureAtlas.findRegion("BoulderSpike0000"));
        animation = new Animation<>(0.1f, textureAtlas.findRegion("BoulderSpike0000"),
                textureAtlas.findRegion("BoulderSpike0001"), textureAtlas.findRegion("BoulderSpike0002"),
                textureAtlas.findRegion("BoulderSpike0003"), textureAtlas.findRegion("BoulderSpike0004"),
                textureAtlas.findRegion("BoulderSpike0005"), textureAtlas.findRegion("BoulderSpike0006"),
                textureAtlas.findRegion("BoulderSpike0007"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        createPolyLine(object);
        createVectors(screen);
        definePlatform();
        // The sprite starts at y = -10 until the first update moves it onto the body.
        setBounds(0,-10,0.14f,0.14f);
    }

    /**
     * Per axis, a target in the positive direction gives +platformMoveSpeed, one more than 0.01
     * behind gives -platformMoveSpeed, and one within 0.01 behind gives 0. With target x 1.0, a
     * body at 1.005 gets 0 and one at 1.05 gets -4. Force rather than velocity is applied, so
     * speed builds up over frames.
     */
    private void PlatformFollow() {
        if (!waitForNextDestination) {

                //check horizontal
                if (-0.01f < worldVertices[nextPlatformPosition].x - b2body.getPosition().x) {
                    MoveX = true;
                }
                if (-0.01f > worldVertices[nextPlatformPosition].x - b2body.getPosition().x) {
                    MoveX = false;
                }
                if (MoveX) {
                    platformMoveX = 0;
                }

                //check vertical
                if (-0.01f < worldVertices[nextPlatformPosition].y - b2body.getPosition().y) {
                    MoveY = true;
                }
                if (-0.01f > worldVertices[nextPlatformPosition].y - b2body.getPosition().y) {
                    MoveY = false;
                }
                if (MoveY) {
                    platformMoveY = 0;
                }

                if ((worldVertices[nextPlatformPosition].x < b2body.getPosition().x) && (!MoveX)) {
                    platformMoveX = -platformMoveSpeed;
                }
                if (worldVertices[nextPlatformPosition].x > b2body.getPosition().x) {
                    platformMoveX = platformMoveSpeed;
                }
                if ((worldVertices[nextPlatformPosition].y < b2body.getPosition().y) && (!MoveY)) {
                    platformMoveY = -platformMoveSpeed;
                }
                if (worldVertices[nextPlatformPosition].y > b2body.getPosition().y) {
                    platformMoveY = platformMoveSpeed;
                }

                b2body.applyForceToCenter(new Vector2(platformMoveX, platformMoveY), true);

        } else {
            // During a pause the body is stopped on every frame instead of being pushed.
            b2body.setLinearVelocity(new Vector2(0, 0));
        }
    }

    private ChainShape createPolyLine(PolylineMapObject object) {
        // A flat x,y array in map pixels; dividing by 400 gives world units, so (800, 400) becomes
        // (2, 1).
        vertices = object.getPolyline().getTransformedVertices();
        worldVertices = new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2(vertices[i * 2] / 400f, vertices[i * 2 + 1] / 400f);
        }

        ChainShape cs = new ChainShape();
        cs.createChain(worldVertices);
        return cs;
    }

    private void createVectors(GamePlayScreen screen) {
        for (Vector2 vector : worldVertices) {
            new DestinationSensor(screen, vector.x, vector.y);
        }
    }

    /**
     * Ends a pause once 0.2 s have accumulated. When the new target index is 1, the timer is
     * forced to 1, so that pause ends on the same call.
     */
    private void stopper(float delta) {
        if (waitForNextDestination) {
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

    protected void definePlatform() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        // Replaces the position set above, so the body starts on the first path vertex.
        bdef.position.set(worldVertices[0].x, worldVertices[0].y);
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bdef);
        b2body.setGravityScale(0);

        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Scaled by 0.0025, the same 1/400 used for the path: a box 0.1 wide reaching from 0.0025
        // to 0.05 above the body origin.
        shape.set(new Vector2[]{new Vector2(-20, 20).scl(0.0025f), new Vector2(20, 20).scl(0.0025f),    //upper part
                new Vector2(-20, 1).scl(0.0025f), new Vector2(20, 1).scl(0.0025f)});
        fdef.filter.categoryBits = FilterCollisionManager.JUMPING_FIRE_BIT;
        fdef.filter.maskBits = 232;

        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);
    }

    public void dispose() {
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * Direction flips at either end before stepping, so with three vertices the target runs
     * 0→1→2→1→0→1.
     */
    public void requestNewPosition() {
        waitForNextDestination = true;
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

    public void update(float delta) {
        setRegion(animation.getKeyFrame(stateTimer,true));

        // Centres the 0.14-wide sprite in x and sets its bottom 0.02 below the body origin, which
        // is (0.14 - 0.1) / 2.
        setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - (getHeight() - 0.1f) / 2);
        PlatformFollow();
        // Runs after steering, so on the frame a pause ends the body is still kept stopped.
        stopper(delta);
        stateTimer = stateTimer + delta;

    }
}
