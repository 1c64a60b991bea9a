/*
 * Tests the settings and shop screens through GameHost. The settings test toggles sound and music,
 * drags icons to new places, and checks that only owned icons move and that pausing saves. The
 * shop test buys an item through the confirm dialog and checks the coins, the count owned and the
 * saved file.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest extends GameTestBase {
    /**
     * Pixel spots on the 480x800 view, counted like those in GameTestBase.
     */
    static final int[] SOUND = {211, 206}, MUSIC = {211, 286}, BUY_FULL_PLATFORM = {384, 240};

    @Test
    public void settingsToggleSoundAndMusicMoveBoughtIconsAndSaveOnPause() {
        Icon fullPlatform = Settings.icons.get(0);
        fullPlatform.maxNum = 1;
        Icon balloon = Settings.icons.get(1);
        touch(SETTING);
        host.frames(1f);
        assertTrue(screen() instanceof SettingScreen);

        // Both touches are handled in the next single frame: sound goes off and music comes on.
        touch(SOUND);
        touch(MUSIC);
        host.frames(0.05f);
        assertFalse(Settings.soundEnabled);
        assertTrue(Settings.musicEnabled);
        assertTrue(musicPlaying());
        touch(MUSIC);
        host.frames(0.05f);
        assertFalse(musicPlaying());

        // Type 3 is the bought full-platform icon. A drag of (+96, -48) pixels moves it 2 units
        // right and 1 unit up, since pixel y runs downward.
        int[] from = iconAt(3);
        host.drag(from[0], from[1], from[0] + 96, from[1] - 48);
        int[] notBought = iconAt(0);
        // The balloon is not bought, so dragging it leaves it in place.
        host.drag(notBought[0], notBought[1], notBought[0] + 96, notBought[1]);
        host.frames(0.05f);
        assertEquals(0.805f + 2, fullPlatform.orginalPos.x, 0.05f);
        assertEquals(5.135f + 1, fullPlatform.orginalPos.y, 0.05f);
        assertEquals(0.805f, balloon.orginalPos.x, 0.001f);

        host.pause();
        // Overwrites the position and sound setting in memory so the load must restore them from
        // the file.
        fullPlatform.orginalPos.set(0, 0);
        Settings.soundEnabled = true;
        Settings.load(host.activity.getFileIO());
        assertFalse(Settings.soundEnabled);
        assertEquals(0.805f + 2, fullPlatform.orginalPos.x, 0.05f);

        host.resume();
        touch(BACK);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void shopSellsAfterConfirmingAndRefusesWhenCoinsAreShort() {
        Settings.totalCoins = 2500;
        Icon fullPlatform = Settings.icons.get(0);
        touch(SHOP);
        host.frames(1f);
        assertTrue(screen() instanceof ShopScreen);

        touch(BUY_FULL_PLATFORM);
        host.frames(0.05f);
        // Declining the confirm dialog leaves the coins untouched.
        host.dialog(false);
        assertEquals(2500, Settings.totalCoins);
        touch(BUY_FULL_PLATFORM);
        host.frames(0.05f);
        assertTrue(host.log.contains("dialog: " + host.activity.getString(R.string.ask_buying)));
        host.dialog(true);
        // Accepting spends 1000 of 2500 and adds one to the count owned.
        assertEquals(1500, Settings.totalCoins);
        assertEquals(1, fullPlatform.maxNum);

        touch(BUY_FULL_PLATFORM);
        host.frames(0.05f);
        // A third press shows the enough_money dialog, and accepting it changes neither coins nor
        // count.
        assertTrue(host.log.contains("dialog: " + host.activity.getString(R.string.enough_money)));
        host.dialog(true);
        assertEquals(1500, Settings.totalCoins);
        assertEquals(1, fullPlatform.maxNum);

        host.pause();
        fullPlatform.maxNum = 0;
        Settings.load(host.activity.getFileIO());
        assertEquals(1, fullPlatform.maxNum);
        host.resume();
        touch(BACK);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);
    }
}
