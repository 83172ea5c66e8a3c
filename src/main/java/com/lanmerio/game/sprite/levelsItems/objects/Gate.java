/*
 * Sets up a kinematic sensor at the level exit and draws it with a closed or open door animation.
 * Once ToggleWeapon.collectedGateKeys is above zero, update sets gateOpen, which nothing clears
 * again, and the open animation plays from then on. useKey does one of two things. With no key, it
 * reports that through the event sender, plays a sound and sets the HUD message. With a key, it
 * unlocks the next map in the saved preferences, sets the static CROSSED_THE_GATE flag and puts
 * the player in the DEAD state. The constructor clears CROSSED_THE_GATE, so each new gate starts
 * with it false.
 */
package com.lanmerio.game.sprite.levelsItems.objects;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.screens.GlobalPreferences;
import com.lanmerio.game.screens.HudLogAndWeapon;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

/**
 * A class that defines and draws the gate object. The player must collect key objects in order to open the gate and to finish the level.
 */

public class Gate extends Sprite {

    public World world;
    public Body b2body;

    private Application game;
    private Animation<TextureAtlas.AtlasRegion> animationDoorClosed;
    private Animation<TextureAtlas.AtlasRegion> animationDoorOpend;
    private TextureAtlas textureAtlas;
    private float stateTimer;

    private boolean gateOpen;

    /**
     * This flag is static and shared by every gate. Only the constructor (false) and useKey (true)
     * write it.
     */
    public static boolean CROSSED_THE_GATE;


    public Gate(final Application game, GamePlayScreen screen, float x, float y) {
        this.world = screen.getWorld();
        this.game = game;
        CROSSED_THE_GATE = false;
        stateTimer = 0;

        textureAtlas = game.assetManager.get("gate.atlas", TextureAtlas.class);
        setRegion(textureAtlas.findRegion("Door1"));


        // Both animations use two frames of 0.3 s each and loop, driven by the same stateTimer.
        animationDoorClosed = new Animation(0.3f, textureAtlas.findRegion("Door1"), textureAtlas.findRegion("Door2"));
        animationDoorClosed.setPlayMode(Animation.PlayMode.LOOP);

        animationDoorOpend = new Animation(0.3f, textureAtlas.findRegion("DoorOpen1"), textureAtlas.findRegion("DoorOpen2"));
        animationDoorOpend.setPlayMode(Animation.PlayMode.LOOP);

        definePlatform(x,y);
        // The sprite is 24/58 ≈ 0.414 wide and ≈ 0.683 tall. Its position is set again on every
        // update.
        setBounds(0, -10, 24 / 58f, 0.6827586f);
    }

    private void definePlatform(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x,y);
        // A kinematic body is not moved by gravity or collisions, so the gate stays where the map
        // placed it.
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        b2body = world.createBody(bodyDef);

        b2body.setGravityScale(0);

        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();
        // After scaling by 1/400 the box spans x from -0.2 to 0.2 and y from 0.0025 to 0.675.
        shape.set(new Vector2[] {new Vector2(-80,270).scl(1 / 400f), new Vector2(80,270).scl(1 / 400f),
            new Vector2(-80,1).scl(1/ 400f), new Vector2(80,1).scl(1 / 400f)});

        // Category 8192 with mask 8 means only category 8 fixtures report contact. As a sensor it
        // never blocks them.
        fixtureDef.filter.categoryBits = 8192;
        fixtureDef.filter.maskBits = 8;
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;

        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * the state of the gate is updated here. if the player collects 1 key object or more he will be able to use the gate and to finish the level.
     */
    public void update(float dt) {
        // The flag is only ever set here, never cleared, so the gate stays open even if the key
        // count later drops.
        if (ToggleWeapon.collectedGateKeys > 0) gateOpen = true;

        if (!gateOpen) {
            setRegion(animationDoorClosed.getKeyFrame(stateTimer, true));
        } else {
            setRegion(animationDoorOpend.getKeyFrame(stateTimer, true));
        }

        // The y offset is (0.6827586 - 0.6) / 20 ≈ 0.0041, so the sprite sits just below the body
        // origin.
        setPosition(b2body.getPosition().x - getWidth() / 2, (b2body.getPosition().y - (getHeight() - 0.6f) / 20));

        stateTimer += dt;
    }

    public void useKey() {
        // Both conditions test the same counter, so exactly one of the two branches runs on each
        // call.
        if (ToggleWeapon.collectedGateKeys <= 0) {
            Application.eventSender.eventSenderDialog(GlobalPreferences.preferences.getInteger("current_map_used"), "player have no key at the gate");
            game.soundPlayer.pickUp();
            HudLogAndWeapon.LOGGER_HUD = "find the key !";
        }

        if (ToggleWeapon.collectedGateKeys > 0) {
            // Example: if current_map_used is 3, the key "map4_is_open" is set to true. flush
            // writes it to storage right away.
            int nextMapIndex = GlobalPreferences.preferences.getInteger("current_map_used") + 1;

            Application.eventSender.eventSenderDialog(GlobalPreferences.preferences.getInteger("current_map_used"), "pass_level");
            GlobalPreferences.preferences.putBoolean("map" + nextMapIndex + "_is_open", true);
            GlobalPreferences.preferences.flush();

            game.soundPlayer.gotToGate();
            // CROSSED_THE_GATE is set before the player state changes to DEAD, so code that reacts
            // to DEAD can already read it as true.
            CROSSED_THE_GATE = true;
            HudLogAndWeapon.LOGGER_HUD = "out !";
            Player.currentState = Player.State.DEAD;
        }
    }

}
