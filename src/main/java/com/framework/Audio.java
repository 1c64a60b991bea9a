/*
 * Interface only; AndroidAudio implements it by opening each name as an asset.
 */
package com.framework;

/**
 * Makes music tracks and sound effects from asset files.
 */
public interface Audio {
    public Music newMusic(String fileName);

    public Sound newSound(String fileName);
}
