/*
 * Menu button that animates a press and a shake. press and hide only set a state; update, called
 * each frame, advances the state by elapsed time. The press is reported through isPressed once the
 * READY delay is over. hide pushes the button left with a random acceleration, then pulls it
 * right, and after 1.2 s snaps it back to where it was built.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

public class Button extends DynamicGameObject {
    public static final float BUTTON_WIDTH_LARGE = 2.4f;
    public static final float BUTTON_WIDTH_SMALL = 1.5f;
    public static final float BUTTON_WIDTH_TINY = 1.2f;
    public static final float BUTTON_HEIGHT_LARGE = 2.4f;
    public static final float BUTTON_HEIGHT_SMALL = 1.5f;
    public static final float BUTTON_HEIGHT_TINY = 1.2f;

    public static final float TIME_LEFT = 0.05f;
    public static final float TIME_RIGHT = 0.6f;
    public static final float BUTTON_ACCEL = 315.0f;

    public static final int BUTTON_STATE_NORMAL = 0;
    public static final int BUTTON_STATE_PRESS = 1;
    public static final int BUTTON_STATE_READY = 2;
    public static final int BUTTON_STATE_MOVE_LEFT = 3;
    public static final int BUTTON_STATE_MOVE_RIGHT = 4;

    public static final int BUTTON_TYPE_PLAY = 1;
    public static final int BUTTON_TYPE_SETTING = 2;
    public static final int BUTTON_TYPE_HIGHSCORE = 3;
    public static final int BUTTON_TYPE_RATING = 4;
    public static final int BUTTON_TYPE_SHOP = 5;

    public final int type;
    private int state;
    private float stateTime;
    private final Vector2 orginalPos;

    public Button(float x, float y, float width, float height, int type) {
        super(x, y, width, height);
        // The collision box is 20% of the width and 0.2 shorter, centred on the button: a width of
        // 2.4 gives a 0.48-wide box starting 0.24 left of centre.
        colissionBound.height = height - 0.2f;
        colissionBound.width = width - 2 * width * 0.4f;
        colissionBound.lowerLeft.set(position).sub(width / 2 - width * .4f, height / 2 - 0.1f);
        orginalPos = new Vector2(x, y);
        this.type = type;
        state = BUTTON_STATE_NORMAL;
    }

    public void press() {
        // A press goes READY, then PRESS after 0.6 s, then NORMAL at the next update, so isPressed()
        // is true for one frame and the menu acts on it once.
        state = BUTTON_STATE_READY;
        stateTime = 0;
    }

    public void hide() {
        state = BUTTON_STATE_MOVE_LEFT;
        stateTime = 0;
        // Leftward acceleration between half and all of BUTTON_ACCEL, so from 157.5 to 315.
        accel.set(-(1 + Settings.rand.nextFloat()) * BUTTON_ACCEL / 2, 0);
    }

    public boolean isPressed() {
        return (state == BUTTON_STATE_PRESS);
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        switch (state) {
            case BUTTON_STATE_PRESS:
                if (stateTime > TIME_RIGHT) {
                    state = BUTTON_STATE_NORMAL;
                }
                break;
            case BUTTON_STATE_READY:
                if (stateTime > TIME_RIGHT) {
                    state = BUTTON_STATE_PRESS;
                }
                break;
            case BUTTON_STATE_MOVE_LEFT:
                movingWithAccel(deltaTime);
                // stateTime is not reset when the direction flips, so the 1.2 s limit below counts
                // from the hide() call.
                if (stateTime > TIME_LEFT) {
                    state = BUTTON_STATE_MOVE_RIGHT;
                    accel.mul(-1);
                }
                break;
            case BUTTON_STATE_MOVE_RIGHT:
                movingWithAccel(deltaTime);
                if (stateTime > 1.2f) {
                    state = BUTTON_STATE_NORMAL;
                    velocity.set(0,0);
                    // Snapping back to the constructor's position removes any offset left by the
                    // push and pull.
                    this.setNewPos(orginalPos.x,orginalPos.y);
                }
                break;
        }
    }
}
