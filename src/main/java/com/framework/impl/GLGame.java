/*
 * onCreate builds the view and the graphics, file, audio and input objects. The GL thread then
 * calls onSurfaceCreated and onDrawFrame, and the UI thread calls onPause. The running flag,
 * guarded by stateLock, keeps frames from reaching a paused screen. The first surface creates the
 * start screen.
 */
package com.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;

import com.framework.Audio;
import com.framework.FileIO;
import com.framework.Game;
import com.framework.Input;
import com.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity whose GL view renders the current screen: each frame runs the screen's update and
 * present with the seconds since the last frame. Pausing the activity pauses the screen at once
 * (under the same lock the frames take); the next surface resumes it.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    private GLSurfaceView glView;
    private GLGraphics glGraphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;
    /**
     * Guarded by stateLock; true from a surface creation until the next pause.
     */
    private boolean running = false;
    private final Object stateLock = new Object();
    /**
     * Frame timestamp in nanoseconds; reset on each new surface so the paused time never becomes
     * one huge delta.
     */
    private long startTime = System.nanoTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);

        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the GL thread run again; a new surface then arrives through onSurfaceCreated.
        glView.onResume();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Stored first, so screens and textures use the context of the current surface.
        glGraphics.setGL(gl);
        synchronized (stateLock) {
            // The start screen is created only once; later surfaces resume the existing one.
            if (screen == null)
                screen = getStartScreen();
            running = true;
            screen.resume();
            startTime = System.nanoTime();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (stateLock) {
            if (!running)
                return;
            // Example: 16,666,667 ns since the last frame gives about 0.0167 s.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    public void onPause() {
        synchronized (stateLock) {
            // Only a running screen is paused, so pause is not called twice in a row.
            if (running)
                screen.pause();
            running = false;
            // A finishing activity also disposes the screen; otherwise the screen is kept for the
            // next surface.
            if (isFinishing() && screen != null)
                screen.dispose();
        }
        // The GL view is paused after the screen, outside the lock.
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen newScreen) {
        if (newScreen == null)
            throw new IllegalArgumentException("Screen must not be null");
        // The outgoing screen is paused and disposed before the new one is resumed and becomes
        // current.
        this.screen.pause();
        this.screen.dispose();
        newScreen.resume();
        this.screen = newScreen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
