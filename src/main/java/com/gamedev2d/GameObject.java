/*
 * Both rectangles start as separate objects of the same size, so either can change without
 * affecting the other.
 */
package com.gamedev2d;

import com.framework.math.Rectangle;
import com.framework.math.Vector2;

/**
 * A thing in the world: its centre, its drawn bounds and the box that collisions test, both boxes
 * centred on the position.
 */
public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;
    public final Rectangle colissionBound;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        // The lower-left corner is the centre minus half the size; at (10, 10), a 4 by 2 box has
        // it at (8, 9).
        this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        this.colissionBound = new Rectangle(x - width / 2, y - height / 2, width, height);
    }
}
