/*
 * Pickup that adds one potion to the shared Player.inventoryHP count. The super constructor calls
 * defineSpriteObject, which creates a dynamic circle body under gravity slightly right of the
 * spawn point; this constructor then loads a looping two-frame animation. itemActivate bumps the
 * count, plays a sound, writes the HUD log and raises setToDestroy. The next update destroys the
 * body and marks the potion destroyed, and after that update only advances stateTime.
 */
package com.lanmerio.game.sprite.levelsItems.playermisc;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.screens.HudLogAndWeapon;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.ItemObjectManager;
import com.lanmerio.game.sprite.playermain.Player;

public class HealthPotion extends ItemObjectManager {

    private TextureAtlas textureAtlas;
    private Animation animation;
    private float stateTime;
    private float stateTimer;
    private FixtureDef fixtureDef;
    private boolean setToDestroy;
    private boolean destroyed;

    private float sensorTimer;
    private Application game;

    public HealthPotion(Application game, GamePlayScreen screen, float x, float y) {
        super(screen, x, y);

        this.game = game;

        textureAtlas = game.assetManager.get("healthpotion.atlas", TextureAtlas.class);
        animation = new Animation<TextureRegion>(0.1f, textureAtlas.findRegion("healthpotion1"),
                        textureAtlas.findRegion("healthpotion2"));
        animation.setPlayMode(Animation.PlayMode.LOOP);
        stateTime = 0;
        // Animation clock, started at 1 rather than 0. update reads the frame for it and then
        // advances it, so frames alternate every 0.1 s from that starting point.
        stateTimer = 1;

        // The sprite position set here only lasts until the first update, which moves the sprite
        // to follow the body.
        setBounds(0, -10, 0.16f, 0.16f);
        setRegion(new TextureRegion(textureAtlas.findRegion("healthpotion1")));

        setToDestroy = false;
        destroyed = false;
    }

    @Override
    public boolean startTouchPlayerBody() {
        return false;
    }

    @Override
    public boolean stopTouchPlayerBody() {
        return false;
    }


    @Override
    public final void defineSpriteObject() {

        BodyDef bDef = new BodyDef();

        // This runs inside the super constructor, before this class's constructor has assigned
        // game or the atlas. Only world and the sprite position set by the super constructor are
        // available. The body is created 0.08 right of the sprite corner.
        bDef.position.set( getX() + 0.08f, getY());
        bDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bDef);

        fixtureDef = new FixtureDef();
        CircleShape shape = new CircleShape();

        fixtureDef.shape = shape;
        shape.setRadius(0.04f);
        // No mask is set, so the fixture keeps the Box2D default mask and collides with every
        // category.
        fixtureDef.filter.categoryBits = 64;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }


    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void itemActivate() {
        Player.inventoryHP++;
        game.soundPlayer.pickUp();
        HudLogAndWeapon.LOGGER_HUD = "health potion";
        setToDestroy();
        // This only raises a flag, and update removes the body later. Box2D does not allow
        // destroying a body while the world is stepping, so deferring it keeps this call usable at
        // that time. A second call before update adds another potion.
        setToDestroy = true;
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void update(float deltaTime) {

        stateTime = stateTime + deltaTime;

        // Teardown runs once: setting destroyed shuts off both this branch and the drawing branch,
        // so destroyBody is never called twice.
        if (setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            stateTime = 0;
        } else if (!destroyed) {

            // Keeps the 0.16 sprite attached to the body. A body at (1.0, 0.5) puts the sprite
            // corner at (0.9, 0.45).
            setPosition(b2body.getPosition().x - 0.1f, b2body.getPosition().y - 0.05f);
            setRegion(new TextureRegion((TextureRegion) animation.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + deltaTime;
        }
    }
}
