/*
 * Puts a kinematic sensor box at the level exit that only reacts to the player, and draws a
 * looping closed or open door animation on top of it. Building a gate resets the static
 * CROSSED_THE_GATE flag, and useKey sets it. Whether the door looks open depends on the shared
 * gate-key count from ToggleWeapon, read in update. useKey is the action at the gate: without a
 * key it only gives sound and HUD feedback, and with one it unlocks the next map in the saved
 * preferences and sets the player's state to DEAD.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.GlobalPreferences;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class Gate extends Sprite {
    public static boolean CROSSED_THE_GATE;

    private Application game;

    // Box2D world and body of the gate.
    public World world;
    public Body b2body;

    private float stateTimer;
    private Animation<TextureAtlas.AtlasRegion> animationDoorOpend;
    private Animation<TextureAtlas.AtlasRegion> animationDoorClosed;

    private TextureAtlas textureAtlas;

    // Set once a gate key has been collected
    private boolean gateOpen;

    public Gate(Application game, GamePlayScreen gamePlayScreen, float x, float y)
    {
        this.world = gamePlayScreen.getWorld();
        this.game = game;
        CROSSED_THE_GATE = false;
        stateTimer = 0;

        textureAtlas = game.assetManager.get("gate.atlas", TextureAtlas.class);

        setRegion(textureAtlas.findRegion("Door1"));

        // Each door animation loops two frames of 0.3 s each.
        animationDoorClosed = new Animation(0.3f, textureAtlas.findRegion("Door1"), textureAtlas.findRegion("Door2"));
        animationDoorClosed.setPlayMode(Animation.PlayMode.LOOP);

        animationDoorOpend = new Animation(0.3f, textureAtlas.findRegion("DoorOpen1"), textureAtlas.findRegion("DoorOpen2"));
        animationDoorOpend.setPlayMode(Animation.PlayMode.LOOP);

        definePlatform(x, y);

        // 24/58 is about 0.414 wide by about 0.683 tall; the y of -10 holds only until the first
        // update places the sprite.
        setBounds(0, -10f, 24 / 58f, 0.6827586f);

    }

    private void definePlatform(float x, float y)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);

        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);
        b2body.setGravityScale(0.0f);

        // Box points up to create the sensor area of the gate.
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();

        // Scaled by 1/400, the sensor is 0.4 wide and spans y 0.0025 to 0.675 above the body
        // origin, close to the door sprite's height.
        shape.set(new Vector2[]{new Vector2(-80, 270).scl(1 / 400f), new Vector2(80, 270).scl(1 / 400f),
                new Vector2(-80, 1).scl(1 / 400f), new Vector2(80, 1).scl(1 / 400f)});

        // Collision category and mask bits
        fixtureDef.filter.categoryBits = FilterCollisionManager.GATE_BIT;
        fixtureDef.filter.maskBits = FilterCollisionManager.PLAYER_BIT;

        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch)
    {
        super.draw(batch);
    }

    public void update(float dt)
    {

        // gateOpen is only ever set to true here, so once a key has been collected the door keeps
        // its open look even if the count later drops.
        if (ToggleWeapon.collectedGateKeys >= 1)
            gateOpen = true;

        setRegion( (!gateOpen ? animationDoorClosed : animationDoorOpend).getKeyFrame(stateTimer, true));

        setPosition(
                b2body.getPosition().x - getWidth() / 2,
                        b2body.getPosition().y - (getHeight() - .6f) / 20);

        stateTimer = stateTimer + dt;

    }

    public void useKey()
    {

        if (ToggleWeapon.collectedGateKeys <= 0){
            this.game.soundPlayer.pickUp();
            HudLogAndWeapon.LOGGER_HUD="find the key !";
        }

        if (ToggleWeapon.collectedGateKeys >= 1)
        {
            // Unlocks the map after the one in use: with current_map_used 2 the key written is
            // map3_is_open, and flush saves it right away.
            GlobalPreferences.preferences.putBoolean("map"+(GlobalPreferences.preferences.getInteger("current_map_used") + 1) + "_is_open", true);
            GlobalPreferences.preferences.flush();
            this.game.soundPlayer.gotToGate();
            CROSSED_THE_GATE = true;
            HudLogAndWeapon.LOGGER_HUD="out !";
            Player.currentState = Player.State.DEAD;
        }
    }
}
