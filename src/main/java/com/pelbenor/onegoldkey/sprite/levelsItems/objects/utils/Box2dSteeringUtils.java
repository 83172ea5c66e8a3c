/*
 * Converts between an angle in radians and a direction vector, with angle 0 pointing along +y and
 * positive angles turning toward -x.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects.utils;

import com.badlogic.gdx.math.Vector2;

public final class Box2dSteeringUtils {

    private Box2dSteeringUtils() {
    }

    public static Vector2 angleToVector(Vector2 outVector, float angle) {
        // For example, an angle of pi/2 gives (-1, 0).
        outVector.x = -(float) Math.sin(angle);
        outVector.y = (float) Math.cos(angle);
        return outVector;
    }

    public static float vectorToAngle(Vector2 vector) {
        // Inverts angleToVector: (-1, 0) gives atan2(1, 0) = pi/2, and the vector's length does
        // not matter.
        return (float) Math.atan2(-vector.x, vector.y);
    }

}
