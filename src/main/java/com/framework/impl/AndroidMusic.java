/*
 * Wraps one MediaPlayer prepared from an asset's descriptor; play and pause check isPlaying, so
 * repeated calls do nothing.
 */
package com.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        // Offset and length select this asset within the file the descriptor refers to.
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        assetDescriptor.close();
        // prepare blocks until the player can start, so the constructor may take a while.
        mediaPlayer.prepare();
    }

    @Override
    public void play() {
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }
}
