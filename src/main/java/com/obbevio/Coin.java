/*
 * Collectible coin whose motion depends on the type given to setPosition. Static coins never move
 * and vertical coins sink at a constant 1 unit per second. Bonus coins fall under gravity,
 * starting from that same speed. Circling coins orbit a point that itself sinks.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

public class Coin extends DynamicGameObject{
    public static final float COIN_WIDTH = 0.8f;
    public static final float COIN_HEIGHT = 0.85f;
    public static final int COIN_SCORE = 10;
    public static final int Y_VELOCITY = -1;
    private static final float ANGULAR_VELOCITY = (float) Math.PI;
    private static final float RADIUS = 1.2f;
    private final Vector2 center;

    public static final int COIN_USED_CLOUD = 300;
    public static final int COIN_USED_SHOES = 200;
    public static final int COIN_USED_PROTECTOR = 300;
    public static final int COIN_USED_BALLOON = 400;

    public static final int COIN_TYPE_STATIC = 0;
    public static final int COIN_TYPE_VERTICAL = 1;
    public static final int COIN_TYPE_CIRCLE = 2;
    public static final int COIN_TYPE_BONUS = 3;
    public float stateTime;

    private int type ;
    /**
     * velocity and accel are set only here; setPosition does not reset them.
     */
    public Coin(){
        super(0,0,COIN_WIDTH,COIN_HEIGHT);
        velocity.set(0, Y_VELOCITY);
        accel.set(World.gravity);
        stateTime = 0;
        center = new Vector2();
    }

    public void setPosition(float x, float y,  int type){
        center.set(x,y);
        setNewPos(x,y);
        this.type = type;
        stateTime = 0;
    }

    public void update(float deltaTime){
        if(type == COIN_TYPE_VERTICAL)
            movingWithoutAccel(deltaTime);
        else if(type == COIN_TYPE_CIRCLE)
        {
            // Position is computed from stateTime rather than integrated: a circle of radius 1.2
            // with a period of 2 s (angular velocity pi) around center, while center sinks 1 unit
            // per second; at t = 0 the coin sits 1.2 above center.
            float sin = (float) Math.sin(stateTime * ANGULAR_VELOCITY);
            float cos = (float)Math.cos(stateTime * ANGULAR_VELOCITY);
            position.set(center).add(sin * RADIUS, cos * RADIUS + Y_VELOCITY * stateTime);
            setBoundBaseOnPos();
        }
        else if(type == COIN_TYPE_BONUS)
            movingWithAccel(deltaTime);
        stateTime += deltaTime;

    }
}
