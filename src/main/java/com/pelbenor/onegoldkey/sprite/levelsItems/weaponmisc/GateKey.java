/*
 * Places a collectable gate key: a small dynamic circle body with an eight-frame looping sprite
 * kept centred on it. The base constructor builds the body through defineBody; this constructor
 * then loads the atlas, builds the animation and sizes the sprite. update follows the body each
 * frame until the key is activated. Activation adds one to the shared collected-key count, plays a
 * sound and logs to the HUD, and the update after that destroys the body and clears b2body.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class GateKey extends ItemObjectManager {
    private final TextureAtlas textureAtlasKeyGate;
    private final Animation<TextureAtlas.AtlasRegion> animationKeyGate;
    private float stateTime;
    private float stateTimer;
    private boolean setToDestroy;
    private boolean destroyed;
    private Application game;


    public GateKey(Application game, GamePlayScreen screen, float x, float y) {
        super(screen, x, y);
        this.game = game;
        textureAtlasKeyGate = game.assetManager.get("gate_key.atlas", TextureAtlas.class);
        // Eight frames of 0.05 s each, so one loop of the animation lasts 0.4 s.
        animationKeyGate = new Animation(0.05f, textureAtlasKeyGate.findRegion("key0000"),
                textureAtlasKeyGate.findRegion("key0001"),
                textureAtlasKeyGate.findRegion("key0002"),
                textureAtlasKeyGate.findRegion("key0003"),
                textureAtlasKeyGate.findRegion("key0004"),
                textureAtlasKeyGate.findRegion("key0005"),
                textureAtlasKeyGate.findRegion("key0006"),
                textureAtlasKeyGate.findRegion("key0007"));
        animationKeyGate.setPlayMode(Animation.PlayMode.LOOP);

        //inititalizing variables
        stateTime = 0;
        // LOOP mode wraps the time, so starting at 1 still selects one of the eight frames.
        stateTimer = 1f;

        // Gives the sprite its 0.08 size; update later overwrites the position from the body.
        setBounds(x, y, 0.08f, 0.08f);
        setRegion(new TextureRegion(textureAtlasKeyGate.findRegion("key0000")));
        setToDestroy = false;
        destroyed = false;
    }


    @Override
    protected void defineBody() {
        BodyDef bodyDef = new BodyDef();
        // Called from the base constructor with the position it set, so the body sits 0.07 to the
        // right of the given x.
        bodyDef.position.set(getX() + 0.07f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        CircleShape shape = new CircleShape();
        fixtureDef.shape = shape;
        shape.setRadius(0.03f);
        // The mask is left at its default, so only the category marks this fixture as an item.
        fixtureDef.filter.categoryBits = FilterCollisionManager.ITEM_BIT;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }


    @Override
    public void update(float delta) {
        stateTime += delta;
        if (setToDestroy && !destroyed) {
            // Removal waits until update because Box2D forbids destroying a body during a world
            // step.
            world.destroyBody(b2body);
            destroyed = true;
            // After this, destroyed keeps the else branch from reading b2body again.
            b2body = null;
        } else if (!destroyed) {
            // Subtracting half of the 0.08 sprite size centres the sprite on the body.
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
            setRegion(new TextureRegion(animationKeyGate.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + delta;
        }

    }

    @Override
    public boolean startTouchPlayerBody() {
        // Always returns false, like stopTouchPlayerBody.
        return false;
    }

    @Override
    public boolean stopTouchPlayerBody() {
        return false;
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }


    @Override
    public void itemActivate() {
        // collectedGateKeys is static on ToggleWeapon, so every key adds to one shared count.
        ToggleWeapon.collectedGateKeys += 1;
        game.soundPlayer.gotKey();
        HudLogAndWeapon.LOGGER_HUD = "got key for the gate - gate open!";
        setToDestroy();
        // The next update reads this flag and destroys the body.
        setToDestroy = true;
    }
}
