/*
 * Tests the menu end to end through GameHost: startup loading, the menu's Bob, the play button's
 * change of screen, and the highscore and rate buttons with their fallbacks. Outside effects are
 * checked through host.log, which records started activities and shown dialogs.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.framework.helper.GooglePlayService;
import com.obbevio.host.GameHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class MenuTest extends GameTestBase {

    @Test
    public void startLoadsSettingsAndAssetsThenShowsTheMenu() {
        assertTrue(screen() instanceof MainMenuScreen);
        assertNotNull(Assets.items);
        // Startup creates four shop icons.
        assertEquals(4, Settings.icons.size());
        assertFalse(musicPlaying());

        // Saves music-on and 1234 coins, then clears the statics, so the second host can only get
        // them back by loading the file.
        Settings.musicEnabled = true;
        Settings.totalCoins = 1234;
        Settings.save(host.activity.getFileIO());
        Settings.musicEnabled = false;
        Settings.totalCoins = 0;
        GameHost second = new GameHost(null);
        assertEquals(1234, Settings.totalCoins);
        assertTrue(Settings.musicEnabled);
        // Music starts on launch when the loaded setting enables it.
        assertTrue(musicPlaying());
        assertTrue(second.activity.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void menuBobWalksWithTheTiltJumpsOnAMissedTouchAndLandsOnButtons() {
        MainMenuScreen menu = (MainMenuScreen) screen();
        Bob bob = ReflectionHelpers.getField(menu, "bob");
        // A tilt of 3 walks Bob to the left of the centre.
        host.tilt(3);
        host.frames(0.3f);
        assertTrue(bob.position.x < World.WORLD_WIDTH / 2);
        assertEquals(Bob.BOB_STATE_WALK, bob.state);

        host.tilt(0);
        // Pixel y 100 is world y about 14.6, above every button, so the touch makes Bob jump
        // instead of pressing one.
        host.touch(240, 100);
        host.frames(0.05f);
        assertEquals(Bob.BOB_STATE_JUMP, bob.state);

        // Dropped above the play button, at (4, 7.5) in world units.
        bob.position.set(4, 10);
        bob.fallDown();
        host.frames(1f);
        assertEquals(Bob.BOB_STATE_STAND, bob.state);
        assertTrue(bob.position.y > 9);
    }

    @Test
    public void playButtonHidesTheOthersThenOpensARun() {
        // Read by reflection; index 1 is the shop button.
        List<Button> buttons = ReflectionHelpers.getField(screen(), "buttons");
        Button shop = buttons.get(1);
        float shopX = shop.position.x;
        touch(PLAY);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);
        // After one short frame the other buttons already slide left, but the screen change waits
        // for the longer frame.
        assertTrue(shop.position.x < shopX);
        host.frames(1f);
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void highscoreSubmitsHeightPlusLevelsWhenSignedInElseShowsTheServiceDialog() {
        // The submitted score is level times 1000 plus height: 2 * 1000 + 350 = 2350, as the
        // logged intent shows.
        Settings.heightScore = 350;
        Settings.level = 2;
        touch(HIGHSCORE);
        host.frames(1f);
        assertTrue(host.log.contains("activity: #Intent;action=com.google.android.gms.games.SHOW_LEADERBOARD;"
                + "l.score=2350;S.leaderboard_id=leaderboard_highest_climb;end request 1000"));

        // With the helper stopped, the next press shows the service dialog instead of submitting.
        GooglePlayService.stopmHelper();
        host.frames(1.5f);
        touch(HIGHSCORE);
        host.frames(0.05f);
        assertTrue(host.log.contains("dialog: " + host.activity.getString(R.string.network_googleservice_error_message)));
    }

    @Test
    public void rateOpensTheStorePageWithANetworkElseShowsTheNetworkDialog() {
        // With no store app to open the link, the menu goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This first press starts no logged activity, because with activity checking on there is
        // no store app to open the link.
        touch(RATE);
        host.frames(1f);
        assertTrue(screen() instanceof MainMenuScreen);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        host.frames(1.5f);

        touch(RATE);
        host.frames(1f);
        assertTrue(host.log.contains("activity: market://details?id=com.obbevio"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the third press shows the network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.frames(1.5f);
        touch(RATE);
        host.frames(1f);
        assertTrue(host.log.contains("dialog: " + host.activity.getString(R.string.network_error_message)));
        // Three presses log exactly one store intent, the second one.
        assertEquals(1, host.log.stream().filter(line -> line.startsWith("activity: market")).count());
    }
}
