/*
 * Adds velocity and acceleration to GameObject with simple Euler steps: acceleration changes
 * velocity first, then velocity moves the position, and bounds is re-centred after every position
 * change.
 */
package com.gamedev2d;

import com.framework.math.Vector2;

/**
 * A game object that moves. The moves keep bounds on the position; colissionBound is left to the
 * caller.
 */
public class DynamicGameObject extends GameObject {
    public final Vector2 velocity;
    public final Vector2 accel;

    public DynamicGameObject(float x, float y, float width, float height) {
        super(x, y, width, height);
        velocity = new Vector2();
        accel = new Vector2();
    }

    public void movingWithAccel(float deltaTime) {
        // Velocity is updated before the move, so this frame's acceleration already affects this
        // frame's step.
        velocity.add(accel.x * deltaTime, accel.y * deltaTime);
        movingWithoutAccel(deltaTime);
    }

    public void movingWithoutAccel(float deltaTime) {
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        setBoundBaseOnPos();
    }

    public void setNewPos(float x, float y) {
        position.set(x, y);
        setBoundBaseOnPos();
    }

    public void setBoundBaseOnPos() {
        // Example: position (5, 3) with bounds 2 by 1 gives a lower-left corner of (4, 2.5).
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }
}
