/*
 * Places a small circular Box2D sensor at a given world point and tags its fixture with this
 * object, so contact handling can recognise it. The body is dynamic but has zero gravity scale, so
 * it stays where it was created unless something pushes it. Removal is deferred: setToDestroy only
 * raises a flag, and the next update call destroys the body.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class DestinationSensor extends Sprite
{

    private World world;

    // Entities fixtures.
    private Body body;

    private boolean destroyed;

    private boolean setToDestroy;

    // Position and size of the rectangle in the map.
    public DestinationSensor(GamePlayScreen screen, float x, float y)
    {
        world = screen.getWorld();
        // Sprite size is 0.015 by 0.015 world units, while the physics circle below is larger,
        // with radius 0.035.
        setBounds(x, y, 15 / 1000f, 15 / 1000f);

        defineBullet();
    }

    private void defineBullet()
    {
        BodyDef bodyDef = new BodyDef();
        Shape shape = new CircleShape();
        FixtureDef fixtureDef = new FixtureDef();

        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bodyDef);

        fixtureDef.isSensor = true;

        shape.setRadius(35 / 1000f);

        // Collision category and mask bits
        fixtureDef.filter.categoryBits = FilterCollisionManager.DESTINATION_BIT;
        fixtureDef.filter.maskBits = 1280;

        fixtureDef.shape = shape;
        body.createFixture(fixtureDef).setUserData(this);
        body.setGravityScale(0.0f);
    }

    public boolean isDestroyed()
    {
        return destroyed;
    }

    public void setToDestroy()
    {
        setToDestroy = true;
    }


    public void update(float delta)
    {
        // The destroyed check turns every update after removal into a no-op, so the body is
        // destroyed at most once.
        if (setToDestroy && !destroyed)
        {
            world.destroyBody(body);
            destroyed = true;
            body = null;
        }
    }

}
