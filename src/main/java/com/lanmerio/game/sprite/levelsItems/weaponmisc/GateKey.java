/*
 * Collectible key that increments the shared ToggleWeapon.collectedGateKeys counter. The super
 * constructor calls defineSpriteObject, which creates a small dynamic circle body under gravity;
 * this constructor then loads an eight-frame looping animation. itemActivate counts the key, plays
 * a sound, sets the HUD log and raises setToDestroy. The following update destroys the body and
 * sets b2body to null, and from then on update only advances stateTime.
 */
package com.lanmerio.game.sprite.levelsItems.weaponmisc;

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
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

public class GateKey extends ItemObjectManager {

    private final TextureAtlas textureAtlasKeyGate;
    /**
     * Eight frames at 0.05 s each make one 0.4 s loop.
     */
    private final Animation<TextureAtlas.AtlasRegion> animationKeyGate;
    private float stateTime;
    private float stateTimer;
    private boolean setToDestroy;
    private boolean destroyed;
    private Application game;

    public GateKey(Application game, GamePlayScreen screen, float x, float y) {
        super(screen, x, y);

        this.game = game;

        textureAtlasKeyGate = game.assetManager.get("gate_key.atlas",TextureAtlas.class);
        animationKeyGate = new Animation<TextureAtlas.AtlasRegion>(0.05f, textureAtlasKeyGate.findRegion("key0000"),
                textureAtlasKeyGate.findRegion("key0001"), textureAtlasKeyGate.findRegion("key0002"),
                textureAtlasKeyGate.findRegion("key0003"), textureAtlasKeyGate.findRegion("key0004"),
                textureAtlasKeyGate.findRegion("key0005"), textureAtlasKeyGate.findRegion("key0006"),
                textureAtlasKeyGate.findRegion("key0007"));
        animationKeyGate.setPlayMode(Animation.PlayMode.LOOP);
        stateTime = 0;
        // Frame clock, started at 1 rather than 0. update looks up the frame first and then adds
        // deltaTime.
        stateTimer = 1;

        // Keeps the position the super constructor already set and gives the sprite a 0.08 square
        // size.
        setBounds(x, y, 0.08f, 0.08f);
        setRegion(new TextureRegion(textureAtlasKeyGate.findRegion("key0000")));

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
        // This runs from the super constructor, before game and the atlas fields are assigned, so
        // only world and the sprite position are ready. The body sits 0.07 right of the sprite
        // corner.
        bDef.position.set(getX() + 0.07f, getY());
        bDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        CircleShape shape = new CircleShape();
        fDef.shape = shape;
        shape.setRadius(0.03f);

        // The mask is left at the Box2D default, so the key collides with all categories and rests
        // on whatever is below it.
        fDef.filter.categoryBits = 64;

        b2body.createFixture(fDef).setUserData(this);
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
        ToggleWeapon.collectedGateKeys++;
        game.soundPlayer.gotKey();
        HudLogAndWeapon.LOGGER_HUD = "got key for the gate - gate open!";
        setToDestroy();
        // The flag defers removing the body to update, because Box2D forbids destroying bodies
        // while the world is stepping. Each call before that update adds another key.
        setToDestroy = true;
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void update(float deltaTime) {

        stateTime = stateTime + deltaTime;

        if (setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            // Clearing the reference is safe here because the destroyed check keeps update from
            // reaching the position branch again.
            b2body = null;
        } else if (!destroyed) {

            // Centres the 0.08 sprite on the body. A body at (1.0, 0.5) gives a sprite corner of
            // (0.96, 0.46).
            setPosition(b2body.getPosition().x - 0.040f, b2body.getPosition().y - 0.040f);
            setRegion(new TextureRegion(animationKeyGate.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + deltaTime;
        }
    }
}
