/*
 * A bird flies sideways at constant speed and turns around at the world edges. setPosition places
 * a pooled bird and gives it a 0.8 by 0.8 collision box, smaller than its 1 by 0.8 bounds.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;

public class Bird extends DynamicGameObject {
    public static final float BIRD_WIDTH = 1;
    public static final float BIRD_HEIGHT = 0.8f;
    public static final float BIRD_VELOCITY = 3;

    public static final float DELTA_Y = 0;
    public static final float DELTA_X = 0.1f;
    float stateTime;

    public Bird() {
        super(0, 0, BIRD_WIDTH, BIRD_HEIGHT);
        // A positive speed means every new bird starts out heading right.
        velocity.set(BIRD_VELOCITY, DELTA_Y);
    }

    public void setPosition(float x, float y) {
        this.setNewPos(x, y);
        colissionBound.height = 0.8f;
        colissionBound.width = 0.8f;
        colissionBound.lowerLeft.set(position).sub(colissionBound.width / 2, colissionBound.height / 2);
        stateTime = 0;
    }

    public void update(float deltaTime) {
        movingWithoutAccel(deltaTime);
        // 0.4 is half the collision size set in setPosition, so the two must change together.
        colissionBound.lowerLeft.set(position).sub(0.4f, 0.4f);
        // Clamps the bird to half its width inside the world and points its velocity back inward.
        if (position.x < BIRD_WIDTH/2) {
            position.x = BIRD_WIDTH/2;
            velocity.x = BIRD_VELOCITY;
        }
        if (position.x > World.WORLD_WIDTH - BIRD_WIDTH/2) {
            position.x = World.WORLD_WIDTH - BIRD_WIDTH/2;
            velocity.x = -BIRD_VELOCITY;
        }

        stateTime += deltaTime;
    }
}
