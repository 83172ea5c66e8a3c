/*
 * Places a collectable health potion: a small dynamic circle body with a looping two-frame sprite
 * drawn on it. The base constructor creates the body through defineBody, and only after that does
 * this constructor load the atlas and build the animation. Each update moves the sprite onto the
 * body and advances the animation. Activation adds one potion to the player's stock, plays a sound
 * and writes to the HUD log, and the next update removes the body.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.playermisc;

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
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.ItemObjectManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class HealthPotion extends ItemObjectManager {

    private float sensorTimer;
    private final TextureAtlas textureAtlas;
    private final Animation<TextureRegion> animation;
    private float stateTime;
    private float stateTimer;
    private boolean setToDestroy;
    private boolean destroyed;
    private FixtureDef fixtureDef;
    private Application game;


    public HealthPotion(Application game, GamePlayScreen screen, float x, float y) {
        super(screen, x, y);
        this.game = game;
        textureAtlas = game.assetManager.get("healthpotion.atlas", TextureAtlas.class);
        // Two frames of 0.1 s each, looped, so the picture changes every 0.1 s of stateTimer.
        animation = new Animation(0.1f, textureAtlas.findRegion("healthpotion1"),
                textureAtlas.findRegion("healthpotion2"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        //inititalizing variables
        stateTime = 0;
        // LOOP mode wraps any time into the two frames, so starting at 1 still picks a valid
        // frame.
        stateTimer = 1f;

        // Gives the sprite its 0.16 size; the first update replaces this position with one taken
        // from the body.
        setBounds(0, -10, 0.16f, 0.16f);
        setRegion(new TextureRegion(textureAtlas.findRegion("healthpotion1")));
        setToDestroy = false;
        destroyed = false;
    }

    @Override
    protected void defineBody() {
        BodyDef bodyDef = new BodyDef();
        // Runs from the base constructor, so getX and getY hold the x and y passed in, while
        // fields such as game are still unset.
        bodyDef.position.set(getX() + 0.08f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        fixtureDef = new FixtureDef();

        CircleShape shape = new CircleShape();
        fixtureDef.shape = shape;
        shape.setRadius(0.04f);
        // Only the category is set here; the mask keeps the FixtureDef default.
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
        // Box2D forbids destroying bodies while the world is stepping, so activation only raises
        // setToDestroy and the body is removed here, a single time.
        if (setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            stateTime = 0;

            } else if (!destroyed) {
            // Offsets from the body centre to the sprite's lower-left corner.
            setPosition(b2body.getPosition().x - 0.1f, b2body.getPosition().y - 0.05f);
            setRegion(new TextureRegion(animation.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + delta;
        }
    }

    @Override
    public boolean startTouchPlayerBody() {
        return false;
    }

    @Override
    public boolean stopTouchPlayerBody() {return false;}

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
        // inventoryHP is static on Player, so every potion adds to one shared count.
        Player.inventoryHP += 1;
        game.soundPlayer.pickUp();
        HudLogAndWeapon.LOGGER_HUD = "health potion";
        setToDestroy();
        // Raising the flag defers removal of the body to the next update.
        setToDestroy = true;
    }
}
