/*
 * Creates a tiny, gravity-free dynamic Box2D body with one circular sensor fixture at a given
 * point, and stores itself as the fixture's user data so contact code can recognise it. Removal
 * happens in two phases: setToDestroy only raises a flag, and the next update takes the body out
 * of the world once, marks it destroyed and drops the body reference.
 */
package com.lanmerio.game.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.screens.GamePlayScreen;

public class DestinationSensor extends Sprite {

    private Body body;
    private World world;
    private boolean setToDestroy;
    private boolean destroyed;

    public DestinationSensor(GamePlayScreen screen, float x, float y) {
        this.world = screen.getWorld();
        // The bounds must be set before defineBullet, because the body is placed at getX() and
        // getY().
        setBounds(x,y,15 / 1000f, 15 / 1000f);
        defineBullet();
    }

    private void defineBullet() {

        BodyDef bodyDef = new BodyDef();
        CircleShape shape = new CircleShape();
        FixtureDef fixtureDef = new FixtureDef();

        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bodyDef);

        // As a sensor it reports contacts but never pushes or blocks other bodies.
        fixtureDef.isSensor = true;
        shape.setRadius(35 / 1000f);

        // Category 128 with mask 1280 (1024 + 256): only fixtures in those categories touch it,
        // and 1024 is the category the moving and falling platforms use.
        fixtureDef.filter.categoryBits = 128;
        fixtureDef.filter.maskBits = 1280;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef).setUserData(this);

        body.setGravityScale(0);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setToDestroy()  {
        setToDestroy = true;
    }

    public void update(float dt) {
        // The destroyed check stops destroyBody from running a second time on a body that has
        // already been removed.
        if (setToDestroy && !destroyed) {
            world.destroyBody(body);
            destroyed = true;
            body = null;
        }
    }
}
