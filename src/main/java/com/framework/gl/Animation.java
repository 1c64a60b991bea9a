/*
 * Picks the texture region to draw for an elapsed time, showing each key frame for frameDuration
 * seconds.
 */
package com.framework.gl;

public class Animation {
    public static final int ANIMATION_LOOPING = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    private final TextureRegion[] keyFrames;
    private final float frameDuration;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * Looping mode starts over after the last frame; the other mode stays on the last frame.
     */
    public TextureRegion getKeyFrame(float stateTime, int mode) {
        // Example: frameDuration 0.2 and stateTime 0.5 give frame 2; with three frames, looping at
        // 1.1 gives 5 % 3 = 2, non-looping gives min(2, 5) = 2.
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == ANIMATION_NONLOOPING)
            frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        else
            frameNumber = frameNumber % keyFrames.length;
        return keyFrames[frameNumber];
    }
}
