/*
 * Background cloud that drifts sideways at 0.3 units per second plus the wind passed to update.
 * Both setBound overloads pick the direction from the integer part of width + height: odd drifts
 * left and even drifts right, so a 3.4 by 1.2 cloud (4) goes right.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;

public class Cloud extends DynamicGameObject{
    static final float VELOCITY_HORIZAL = 0.3f;
    public Cloud(){
        super(0,0,0,0);
    }

    public void setBound(float x , float y, float width , float height){
        if ((int)(width + height) % 2 == 1) {
            velocity.set(-VELOCITY_HORIZAL, 0);
        }
        else
            velocity.set(VELOCITY_HORIZAL, 0);
        bounds.height = height;
        bounds.width = width;
        setNewPos(x, y);
    }
    public void setBound(float y , float width , float height){
        float x;
        if ((int)(width + height) % 2 == 1) {
            velocity.set(-VELOCITY_HORIZAL, 0);
            // A left-drifting cloud starts just past the right edge of the frustum and a
            // right-drifting one just past the left, so each enters from off screen.
            x= WorldRenderer.FRUSTUM_WIDTH + width/2;
        }
        else
        {
            velocity.set(VELOCITY_HORIZAL, 0);
            x= -width/2;
        }
        bounds.height = height;
        bounds.width = width;
        setNewPos(x, y);
    }

    public void update(float deltaTime, float windVelocityX){
        position.add((velocity.x + windVelocityX) * deltaTime, velocity.y * deltaTime);
        setBoundBaseOnPos();
    }
}
