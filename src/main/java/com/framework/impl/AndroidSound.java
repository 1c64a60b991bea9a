/*
 * Plays one SoundPool id at the given volume on both channels, priority 0, no loop, normal rate.
 */
package com.framework.impl;

import android.media.SoundPool;

import com.framework.Sound;

public class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
