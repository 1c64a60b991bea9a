/*
 * Adds the game's start screen to GLGame and hooks the GooglePlayService helper into create, start
 * and stop.
 */
package com.obbevio;

import android.os.Bundle;

import com.framework.Screen;
import com.framework.helper.GooglePlayService;
import com.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity. The first surface loads the settings and the assets; a later one, after
 * the GL context was lost, uploads the textures again.
 */
public class GameActivity extends GLGame {
    /**
     * Each new activity instance starts at true, so settings and assets load once per instance.
     */
    private boolean firstTimeCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GooglePlayService.setupGooglePlayService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GooglePlayService.startmHelper(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GooglePlayService.stopmHelper();
    }

    @Override
    public Screen getStartScreen() {
        return new MainMenuScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // super stores the new GL context before any texture is uploaded into it.
        super.onSurfaceCreated(gl, config);
        if (firstTimeCreate) {
            Settings.load(getFileIO());
            Assets.load(this);
            firstTimeCreate = false;
        } else {
            // The textures belonged to the lost context, so they are uploaded again into the new
            // one.
            Assets.reload();
        }
    }
}
