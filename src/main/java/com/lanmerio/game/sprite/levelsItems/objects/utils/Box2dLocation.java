/*
 * Mutable gdx-ai Location that holds a position vector and an orientation, and hands
 * angle-to-vector conversion in both directions to Box2dSteeringUtils.
 */
package com.lanmerio.game.sprite.levelsItems.objects.utils;

import com.badlogic.gdx.ai.utils.Location;
import com.badlogic.gdx.math.Vector2;

public class Box2dLocation implements Location<Vector2> {
    Vector2 position = new Vector2();
    float orientation = 0;

    @Override
    public Vector2 angleToVector(Vector2 outVector, float angle) {
        return Box2dSteeringUtils.angleToVector(outVector, angle);
    }

    @Override
    public float getOrientation() {
        return this.orientation;
    }

    @Override
    public Vector2 getPosition() {
        // Returns the stored vector itself rather than a copy, so a caller that changes it moves
        // this location.
        return this.position;
    }

    @Override
    public Location<Vector2> newLocation() {
        // The new instance starts at the zero vector with orientation 0.
        return new Box2dLocation();
    }

    @Override
    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    @Override
    public float vectorToAngle(Vector2 vector) {
        return Box2dSteeringUtils.vectorToAngle(vector);
    }
}
