/*
 * Declares the input contract the game polls each frame: plain event records with their type
 * constants, and getters for accelerometer x, touches and keys.
 */
package com.framework;

import java.util.List;

/**
 * Touches and keys since the last call, and the accelerometer's current x reading.
 */
public interface Input {
    public static class KeyEvent {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
    }

    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        /**
         * Coordinates are view pixels with y growing downward, as AndroidInput fills them.
         */
        public int x, y;
    }

    public float getAccelX();

    public List<KeyEvent> getKeyEvents();

    public List<TouchEvent> getTouchEvents();
}
