/*
 * A loaded sound effect; AndroidSound plays it at this volume on both channels.
 */
package com.framework;

public interface Sound {
    public void play(float volume);
}
