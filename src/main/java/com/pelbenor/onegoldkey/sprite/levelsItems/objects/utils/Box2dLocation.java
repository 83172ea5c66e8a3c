/*
 * Holds a position vector and an orientation angle that gdx-ai steering code can read and change.
 * Conversions between angles and direction vectors go through Box2dSteeringUtils, so every
 * location uses the same angle convention.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects.utils;

import com.badlogic.gdx.ai.utils.Location;
import com.badlogic.gdx.math.Vector2;

/**
 * Implements libGDX Location with a Box2D position and orientation.
 */
public class Box2dLocation implements Location<Vector2> {

    Vector2 position = new Vector2();
    float orientation = 0;

    public Box2dLocation() {
    }

    @Override
    public Vector2 getPosition() {
        // Returns the stored vector itself, so a caller that changes it moves this location.
        return position;
    }

    @Override
    public float getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    @Override
    public Location<Vector2> newLocation() {
        // The new location starts at the origin with orientation 0.
        return new Box2dLocation();
    }

    @Override
    public float vectorToAngle(Vector2 vector) {
        return Box2dSteeringUtils.vectorToAngle(vector);
    }

    @Override
    public Vector2 angleToVector(Vector2 outVector, float angle) {
        return Box2dSteeringUtils.angleToVector(outVector, angle);
    }
}
