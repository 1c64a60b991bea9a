/*
 * Drives whole runs through GameHost from the menu. The tests force world fields such as coins,
 * height and Bob's position, step a frame, and check the screen state and the saved Settings. They
 * cover collecting coins, both ways a run ends, using bought and bonus icons, the pause menu,
 * reaching the next level, and leaving and returning to the app.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class RunTest extends GameTestBase {

    @Test
    public void runJumpsCountsCoinsAndAFallEndsItKeepingCoinsAndBestHeight() {
        GameScreen game = startRun();
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        World world = game.world;
        // A touch during a run makes Bob jump.
        host.touch(240, 300);
        host.frames(0.05f);
        assertEquals(Bob.BOB_STATE_JUMP, world.bob.state);

        // Moving the first coin onto Bob collects it on the next frame, worth 10 run coins.
        world.batchCoin.getListCoins().get(0).setPosition(world.bob.position.x, world.bob.position.y, Coin.COIN_TYPE_STATIC);
        host.frames(0.05f);
        assertEquals(10, world.coins);

        // With a best height of 100 and Bob still low, the next frame counts as a fall and ends
        // the run, saving 70 coins and height 100.
        world.coins = 70;
        world.heightSoFar = 100;
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_OVER, game.state);
        assertEquals(70, Settings.totalCoins);
        assertEquals(100, Settings.heightScore);
        Settings.totalCoins = 0;
        // Reloading from the file shows the totals were written, not just held in memory.
        Settings.load(host.activity.getFileIO());
        assertEquals(70, Settings.totalCoins);

        host.touch(240, 300);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);

        // High up, a fall of more than half a screen ends the run as well.
        game = startRun();
        game.world.heightSoFar = 100;
        // 89 is 11 below 100, more than half of a view 800 / 48, about 16.7 units, tall.
        game.world.bob.position.y = 89;
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_OVER, game.state);
    }

    @Test
    public void boughtIconsCostRunCoinsOrAskForMoreAndBonusIconsTakeEffect() {
        // Owning one of each gives every icon one use in the run.
        for (Icon icon : Settings.icons)
            icon.maxNum = 1;
        GameScreen game = startRun();
        World world = game.world;
        Icon balloon = Settings.icons.get(1);
        assertEquals(0, balloon.type);

        // The balloon costs 400 run coins: with 100 the purchase is refused, a "Need 400" message
        // shows, and the use is kept.
        world.coins = 100;
        touch(iconAt(0));
        host.frames(0.05f);
        assertEquals(Arrays.asList("Need 400"), world.dialog.text);
        assertEquals(1, balloon.num);

        // 500 - 400 leaves 100, the use is spent and Bob takes the balloon.
        world.coins = 500;
        touch(iconAt(0));
        host.frames(0.05f);
        assertEquals(100, world.coins);
        assertEquals(0, balloon.num);
        assertEquals(Bob.BOB_STATE_BALLOON, world.bob.state);

        // A type 6 bonus icon placed on Bob raises multipleMoney to 2.
        world.bonusIcon.type = 6;
        world.bonusIcon.num = 1;
        world.bonusIcon.setPosition(world.bob.position.x, world.bob.position.y);
        host.frames(0.05f);
        assertEquals(2, world.multipleMoney);
    }

    @Test
    public void pauseButtonPausesOnlyAsAButtonAndResumeOrQuitFollow() {
        GameScreen game = startRun();
        // While the fire flies, a touch on the pause spot is ignored.
        game.world.fire.state = Fire.STATE_FLY;
        touch(PAUSE);
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);

        game.world.fire.state = Fire.STATE_BUTTON;
        touch(PAUSE);
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        touch(RESUME);
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);

        touch(PAUSE);
        host.frames(0.05f);
        touch(QUIT);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void reaching1000mRaisesTheLevelSetsOffFireworksAndKeepsTheRun() {
        GameScreen game = startRun();
        World world = game.world;
        world.coins = 30;
        // Passing 1000 raises the level and saves a height of 1000, not 1000.5.
        world.bob.position.y = 1000.5f;
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_NEXT_LEVEL, game.state);
        assertEquals(1, Settings.level);
        assertEquals(1000, Settings.heightScore);
        assertEquals(30, Settings.totalCoins);
        assertEquals(5, world.fireWorks.size());
        host.frames(0.1f);
        // The fireworks keep growing after the level ends.
        assertTrue(world.fireWorks.get(0).radius < FireWork.FIREWORK_MAX_WIDTH);

        host.touch(240, 300);
        host.frames(0.05f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void leavingPausesAndSavesAndReturningReloadsTexturesAndResumes() {
        GameScreen game = startRun();
        Settings.totalCoins = 40;
        com.framework.gl.Texture items = Assets.items;
        // Leaving the app pauses the run and saves Settings.
        host.pause();
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        Settings.totalCoins = 0;
        Settings.load(host.activity.getFileIO());
        assertEquals(40, Settings.totalCoins);

        host.resume();
        // Returning keeps the same Texture instance, and the game stays paused until resume is
        // pressed.
        assertSame(items, Assets.items);
        touch(RESUME);
        host.frames(0.05f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
    }
}
