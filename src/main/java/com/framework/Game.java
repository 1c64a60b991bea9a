/*
 * Declares a game's audio, file and input access, plus its start screen and swappable current
 * screen.
 */
package com.framework;

public interface Game {
    public Audio getAudio();

    public FileIO getFileIO();

    public Input getInput();

    public Screen getStartScreen();

    public void setScreen(Screen screen);

    public Screen getCurrentScreen();
}
