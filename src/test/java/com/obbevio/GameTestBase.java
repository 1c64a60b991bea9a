/*
 * Base class for Robolectric tests that drive the whole game. Each test resets the static
 * Settings, then builds a GameHost that launches the activity. It feeds touches, tilts and frame
 * time through the host and reads back the current Screen. Helpers turn named pixel spots into
 * touches, play from the menu into a running game, and read icon places out of Settings.
 */
package com.obbevio;

import com.framework.Screen;
import com.obbevio.host.GameHost;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the launcher activity through the GL host with the settings as a new install has them.
 * View pixels below are on the 480x800 view (48 pixels to a world unit).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Pixel y counts down from the top, so world y is (800 - py) / 48. For example, PLAY at (192,
     * 440) is world (4, 7.5).
     */
    static final int[] PLAY = {192, 440}, SHOP = {336, 440}, SETTING = {144, 560},
            HIGHSCORE = {288, 560}, RATE = {400, 640}, BACK = {456, 776},
            PAUSE = {470, 790}, RESUME = {240, 364}, QUIT = {240, 436};

    protected GameHost host;

    @Before
    public void startGame() {
        // Settings fields are static and outlive a test, so each one is reset before the host
        // starts.
        Settings.soundEnabled = true;
        Settings.musicEnabled = false;
        Settings.totalCoins = 0;
        Settings.heightScore = 0;
        Settings.level = 0;
        Settings.icons.clear();
        host = new GameHost(null);
    }

    Screen screen() {
        return host.activity.getCurrentScreen();
    }

    void touch(int[] at) {
        host.touch(at[0], at[1]);
    }

    /** From the menu's play button to a running game. */
    GameScreen startRun() {
        host.frames(0.1f);
        touch(PLAY);
        // A full second lets the play button's delay and the other buttons' slide finish, which
        // the screen change waits on.
        host.frames(1f);
        GameScreen gameScreen = (GameScreen) screen();
        // Any touch-down leaves the ready state.
        host.touch(240, 300);
        host.frames(0.05f);
        return gameScreen;
    }

    static boolean musicPlaying() {
        MediaPlayer player = ReflectionHelpers.getField(Assets.music, "mediaPlayer");
        return player.isPlaying();
    }

    /** The icon of the given type, at its place on the view. */
    static int[] iconAt(int type) {
        for (Icon icon : Settings.icons)
            if (icon.type == type)
                return new int[]{(int) (icon.orginalPos.x * 48), (int) (800 - icon.orginalPos.y * 48)};
        throw new IllegalArgumentException("no icon of type " + type);
    }
}
