/*
 * The player character is a small state machine over stand, walk, jump, fall, hit and balloon.
 * update moves Bob according to his state, then derives jump or fall from the sign of vertical
 * velocity, switches between stand and walk by horizontal speed, and ends the timed states. The
 * other methods are events that set a state and a velocity and reset stateTime. The protector
 * times out on its own clock, separate from state changes.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;
import com.gamedev2d.GameObject;

public class Bob extends DynamicGameObject {
    public static final int BOB_STATE_FALL = 1;
    public static final int BOB_STATE_HIT = 2;
    public static final int BOB_STATE_JUMP = 0;
    public static final int BOB_STATE_WALK = 3;
    public static final int BOB_STATE_STAND = 4;
    public static final int BOB_STATE_BALLOON = 5;
    public static final float LIMIT_VELOCITY_WALK = 0.5f;
    public static final float BOB_WIDTH = 1.5f;
    public static final float BOB_HEIGHT = 1.5f;
    public static final float BOB_JUMP_VELOCITY = 15;
    public static final float BOB_JUMP_HIGH_VELOCITY = 25;
    public static final float BOB_MOVE_VELOCITY = 20;
    public static final float TIME_WAKE_UP = 0.25f;
    public static final float BOB_FLY_BALLOON_VELOCITY = 10;
    public static final float TIME_OUT_BALLOON = 2f;
    public static final float TIME_OUT_PROTECTOR = 10f;

    public boolean hasBalloon;

    int state;
    float stateTime = 0;
    public boolean hasProtector = false;
    private float timeProtector = 0;

    public Bob(float x, float y) {
        super(x, y, BOB_WIDTH, BOB_HEIGHT);
        state = BOB_STATE_STAND;
        accel.set(World.gravity.x, World.gravity.y);
    }

    /**
     * On the ground only the horizontal part of accel is applied and the position moves without
     * acceleration, so gravity does not pull Bob down through the platform; during a balloon ride
     * the set upward speed stays constant.
     */
    public void update(float deltaTime) {
        if (state == BOB_STATE_STAND || state == BOB_STATE_WALK) {
            velocity.add(accel.x * deltaTime, 0);
            movingWithoutAccel(deltaTime);
        } else if (state == BOB_STATE_BALLOON) {
            movingWithoutAccel(deltaTime);
        } else {

            movingWithAccel(deltaTime);

        }

        // Only airborne states are touched here: rising means JUMP and sinking means FALL, and
        // stateTime restarts only on an actual change.
        if (velocity.y > 0 && state != BOB_STATE_HIT && state != BOB_STATE_STAND && state != BOB_STATE_WALK && state != BOB_STATE_BALLOON) {
            if (state != BOB_STATE_JUMP) {
                state = BOB_STATE_JUMP;
                stateTime = 0;
            }
        }
        else if (velocity.y < 0 && state != BOB_STATE_HIT && state != BOB_STATE_STAND && state != BOB_STATE_WALK && state != BOB_STATE_BALLOON) {
            if (state != BOB_STATE_FALL) {
                state = BOB_STATE_FALL;
                stateTime = 0;
            }
        }

        // The 0.5 threshold splits standing from walking; for example |vx| = 0.7 turns a standing
        // Bob into a walking one.
        if (state == BOB_STATE_WALK && Math.abs(velocity.x) < LIMIT_VELOCITY_WALK) {
            state = BOB_STATE_STAND;
        }
        else if (state == BOB_STATE_STAND && Math.abs(velocity.x) > LIMIT_VELOCITY_WALK) {
            state = BOB_STATE_WALK;
        }
        else if (state == BOB_STATE_HIT && stateTime > TIME_WAKE_UP) {
            // HIT lasts 0.25 s and a balloon ride lasts 2 s, after which Bob falls.
            state = BOB_STATE_FALL;
            stateTime = 0;
        }
        else if(state == BOB_STATE_BALLOON && stateTime > TIME_OUT_BALLOON){
            state = BOB_STATE_FALL;
            stateTime = 0;
        }
        // bound x

        if (position.x < 0)
            position.x = World.WORLD_WIDTH;
        // Leaving the world on either side puts Bob on the other side.
        if (position.x > World.WORLD_WIDTH)
            position.x = 0;

        //cancel get Protector
        if (timeProtector > TIME_OUT_PROTECTOR) {
            // timeProtector keeps running after expiry; getProtector restarts it.
            hasProtector = false;
        }
        // hasBalloon is cleared whenever Bob is in any state other than balloon.
        if(state != BOB_STATE_BALLOON)
            hasBalloon = false;
        stateTime += deltaTime;
        timeProtector += deltaTime;
    }

    public void hit() {
        velocity.set(0, 0);
        state = BOB_STATE_HIT;
        stateTime = 0;
    }
    public void hitPlatform(GameObject platform) {
        velocity.y = 0;
        state = BOB_STATE_STAND;
        // Rests Bob's centre half his height above the platform's collision top, minus 0.03 so
        // that he overlaps it slightly; a platform at y 10 with collision height 0.5 gives 10 +
        // 0.25 + 0.75 - 0.03 = 10.97.
        position.set(position.x, platform.position.y + platform.colissionBound.height/2 + BOB_HEIGHT/2 -0.03f);
        // position was set directly, so bounds are moved by hand to follow it.
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
        stateTime = 0;
    }
    public void jumpUp(float velocity) {
        state = BOB_STATE_JUMP;
        // Horizontal speed is dropped at the start of every jump.
        this.velocity.set(0, velocity);
        stateTime = 0;
    }

    public void flyWithBalloon() {
        state = BOB_STATE_BALLOON;
        hasBalloon = true;
        velocity.set(0, BOB_FLY_BALLOON_VELOCITY);
        stateTime = 0;
    }

    public void getProtector() {
        hasProtector = true;
        timeProtector = 0;
    }

    public void fallDown() {
        state = BOB_STATE_FALL;
        velocity.set(0, 0);
        stateTime = 0;
    }
}
