/*
 * Adapts a Box2D body to the gdx-ai Steerable interface so that steering behaviors can drive it
 * with physics forces. Position, velocity and orientation are read straight from the body, while
 * speed and acceleration limits are plain fields. Each update call asks the assigned steering
 * behavior for an acceleration. It applies that acceleration as a force and, when independent
 * facing is on, as a torque, then clamps the body's linear and angular speed. The constructor
 * stores the entity as the body's user data, so code holding only the body can reach it.
 */
package com.pelbenor.onegoldkey.sprite.ai;

import com.badlogic.gdx.ai.steer.Steerable;
import com.badlogic.gdx.ai.steer.SteeringAcceleration;
import com.badlogic.gdx.ai.steer.SteeringBehavior;
import com.badlogic.gdx.ai.utils.Location;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.utils.Box2dSteeringUtils;

/**
 * A Box2dSteeringEntity is an entity that moves in a Box2d world using {@link com.badlogic.gdx.ai.steer.Steerable}.
 * <p>
 * Extend it to add more behaviour.
 */
public class Box2dSteeringEntity implements Steerable<Vector2> {

    /**
     * The behavior that update runs; while it is null, update does nothing.
     */
    protected SteeringBehavior<Vector2> steeringBehavior;
    TextureRegion region;
    // core attributes
    Body body;
    float boundingRadius;
    float maxLinearSpeed, maxLinearAcceleration;
    float maxAngularSpeed, maxAngularAcceleration;
    // look control
    boolean independentFacing, tagged;
    /**
     * Reused output buffer that calculateSteering overwrites on each update, so no new vector is
     * made per frame.
     */
    SteeringAcceleration<Vector2> steeringAcceleration;
    /**
     * Kept apart from steeringBehavior: only getBehavior and setBehavior touch it, and update
     * never reads it.
     */
    SteeringBehavior<Vector2> behavior;

    /**
     * Defaults are linear speed 4, linear acceleration 20, angular speed 30 and angular
     * acceleration 5. Setting the user data replaces whatever the body held before.
     */
    public Box2dSteeringEntity(Body body, float boundingRadius) {
        this.body = body;
        this.boundingRadius = boundingRadius;
        this.maxLinearSpeed = 4;
        this.maxLinearAcceleration = 20;
        this.maxAngularSpeed = 30;
        this.maxAngularAcceleration = 5;
        this.tagged = false;
        this.steeringAcceleration = new SteeringAcceleration<Vector2>(new Vector2());
        body.setUserData(this);
    }

    public void update(float delta) {
        if (steeringBehavior != null) {
            steeringBehavior.calculateSteering(steeringAcceleration);
            applySteering(steeringAcceleration, delta);
        }
    }

    /**
     * Reads the steeringAcceleration field rather than the steering parameter; from update both
     * are the same object. delta goes unused because Box2D integrates forces over its own step.
     */
    protected void applySteering(SteeringAcceleration<Vector2> steering, float delta) {
        // Records whether a force or torque was applied; the speed caps below run only in that
        // case.
        boolean anyAccelerations = false;
        // Update position and linear velocity.
        if (!steeringAcceleration.linear.isZero()) {
            // this method internally scales the force by deltaTime
            body.applyForceToCenter(steeringAcceleration.linear, true);
            anyAccelerations = true;
        }
        // Update orientation and angular velocity
        if (isIndependentFacing()) {
            if (steeringAcceleration.angular != 0) {
                // this method internally scales the torque by deltaTime
                body.applyTorque(steeringAcceleration.angular, true);
                anyAccelerations = true;
            }
        }
        if (anyAccelerations) {
            // Cap the linear speed
            Vector2 velocity = body.getLinearVelocity();
            // Compares squared lengths so a square root is taken only when capping. With a maximum
            // of 4 and a velocity of (3,4), len2 is 25, which exceeds 16. The velocity is then
            // scaled by 4/5 to (2.4,3.2).
            float currentSpeedSquare = velocity.len2();
            float maxLinearSpeed = getMaxLinearSpeed();
            if (currentSpeedSquare > maxLinearSpeed * maxLinearSpeed) {
                body.setLinearVelocity(velocity.scl(maxLinearSpeed / (float) Math.sqrt(currentSpeedSquare)));
            }
            // Cap the angular speed
            float maxAngVelocity = getMaxAngularSpeed();
            // Clamps angular speed to the range from -max to max. This happens only in an update
            // that applied a force or torque, so spin from collisions alone is not capped.
            if (body.getAngularVelocity() > maxAngVelocity) {
                body.setAngularVelocity(maxAngVelocity);
            } else if (body.getAngularVelocity() < -maxAngVelocity) {
                body.setAngularVelocity(-maxAngVelocity);
            }
        }
    }

    //region Getters & Setters
    public void draw(Batch batch) {

    }

    @Override
    public float getAngularVelocity() {
        return body.getAngularVelocity();
    }

    public SteeringBehavior<Vector2> getBehavior() {
        return behavior;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public float getBoundingRadius() {
        return boundingRadius;
    }

    @Override
    public Vector2 getLinearVelocity() {
        return body.getLinearVelocity();
    }

    @Override
    public float getMaxAngularAcceleration() {
        return maxAngularAcceleration;
    }

    @Override
    public float getMaxAngularSpeed() {
        return maxAngularSpeed;
    }

    @Override
    public float getMaxLinearAcceleration() {
        return maxLinearAcceleration;
    }

    @Override
    public float getMaxLinearSpeed() {
        return maxLinearSpeed;
    }

    @Override
    public float getOrientation() {
        return body.getAngle();
    }

    @Override
    public Vector2 getPosition() {
        return body.getPosition();
    }

    public TextureRegion getRegion() {
        return region;
    }

    public SteeringBehavior<Vector2> getSteeringBehavior() {
        return steeringBehavior;
    }

    @Override
    public float getZeroLinearSpeedThreshold() {
        // The threshold is fixed, and setZeroLinearSpeedThreshold refuses to change it.
        return 0.001f;
    }

    public boolean isIndependentFacing() {
        return independentFacing;
    }

    @Override
    public boolean isTagged() {
        return tagged;
    }

    @Override
    public Location<Vector2> newLocation() {
        // Gives no Location object, so a behavior asking this entity for a new location receives
        // null.
        return null;
    }

    public void setBehavior(SteeringBehavior<Vector2> behavior) {
        this.behavior = behavior;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setIndependentFacing(boolean independentFacing) {
        this.independentFacing = independentFacing;
    }

    @Override
    public void setMaxAngularAcceleration(float maxAngularAcceleration) {
        this.maxAngularAcceleration = maxAngularAcceleration;
    }

    @Override
    public void setMaxAngularSpeed(float maxAngularSpeed) {
        this.maxAngularSpeed = maxAngularSpeed;
    }

    @Override
    public void setMaxLinearAcceleration(float maxLinearAcceleration) {
        this.maxLinearAcceleration = maxLinearAcceleration;
    }

    @Override
    public void setMaxLinearSpeed(float maxLinearSpeed) {
        this.maxLinearSpeed = maxLinearSpeed;
    }

    @Override
    public void setOrientation(float orientation) {
        // Keeps the current position and replaces only the body's angle, which Box2D measures in
        // radians.
        body.setTransform(getPosition(), orientation);
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public void setSteeringBehavior(SteeringBehavior<Vector2> steeringBehavior) {
        this.steeringBehavior = steeringBehavior;
    }

    @Override
    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    @Override
    public void setZeroLinearSpeedThreshold(float value) {
        // Any attempt to change the zero-speed threshold fails with this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Vector2 angleToVector(Vector2 outVector, float angle) {
        // Angle and vector conversions are delegated to the shared Box2dSteeringUtils helpers.
        return Box2dSteeringUtils.angleToVector(outVector, angle);
    }

    @Override
    public float vectorToAngle(Vector2 vector) {
        return Box2dSteeringUtils.vectorToAngle(vector);
    }
    //endregion

}
