/*
 * Darkness effect run as a four-state cycle driven by the level number. It starts to darken only
 * when the level equals LEVEL_DARK, and shrinks radius from FRUSTUM_HEIGHT at 20 units per second
 * down to 4.5. It holds there until the level passes LEVEL_DARK + Settings.level, then grows the
 * radius back at the same speed.
 */
package com.obbevio;

public class Dark {
    public static final float VELOCITY = 20f;
    public static final float MIN_RADIUS = 4.5f;
    public static final int STATE_LIGHT = 0;
    public static final int STATE_BECOME_DARK = 1;
    public static final int STATE_DARK = 2;
    public static final int STATE_BECOME_LIGHT = 3;

    public int state;
    public float radius;

    public Dark(){
        state = STATE_LIGHT;
        radius = WorldRenderer.FRUSTUM_HEIGHT;
    }

    public void update(float deltaTime , int level){
        switch (state){
            case STATE_LIGHT:
                if(level == World.LEVEL_DARK)
                    state = STATE_BECOME_DARK;
                break;

            case STATE_BECOME_DARK:
                // Starting from a radius of 10, for example, the shrink takes (10 - 4.5) / 20 =
                // 0.275 s.
                radius -= VELOCITY * deltaTime;
                if(radius < MIN_RADIUS) {
                    radius = MIN_RADIUS;
                    state = STATE_DARK;
                }
                break;

            case STATE_DARK:
                if(level > World.LEVEL_DARK + Settings.level)
                    state = STATE_BECOME_LIGHT;
                break;

            case STATE_BECOME_LIGHT:
                radius += VELOCITY * deltaTime;
                if(radius > WorldRenderer.FRUSTUM_HEIGHT)
                    state = STATE_LIGHT;
                break;
        }

    }
}
