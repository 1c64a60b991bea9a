/*
 * Subclasses hold the Game so they can reach input, files, audio and the screen switch.
 */
package com.framework;

/**
 * One screen of the game. The game calls update and present once a frame, pause when the screen
 * is left or the activity pauses, resume when it is shown again, and dispose when it is dropped.
 */
public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    /**
     * deltaTime is in seconds since the previous frame.
     */
    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
