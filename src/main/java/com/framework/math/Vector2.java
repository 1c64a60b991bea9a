/*
 * Mutable 2D vector whose operations change it in place and return it, so calls chain, as in
 * touchToWorld.
 */
package com.framework.math;

public class Vector2 {
    /**
     * Radians times this give degrees; degrees divided by it give radians.
     */
    public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;

    public float x, y;

    /**
     * Starts at (0, 0).
     */
    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 add(Vector2 other) {
        return add(other.x, other.y);
    }

    public Vector2 sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2 mul(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }
}
