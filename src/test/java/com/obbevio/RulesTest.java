/*
 * Unit tests of single game objects built directly, with no host or activity. They cover platform
 * breaking and pooling, platform motion, button delays, spider hiding, Bob's states, dialog
 * queueing and where the overlap tests draw their edges. Each test steps an object by chosen time
 * deltas and checks states and positions worked out by hand.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.framework.math.OverlapTester;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules of the world's pieces, without Android.
 */
public class RulesTest {

    @Test
    public void platformTakesFastnessHitsThenPulverizesButAFullOneNever() {
        Platform platform = new Platform();
        // The last argument sets the hits it survives: with 2, two pulverize calls leave it normal
        // and the third starts it pulverizing.
        platform.setPosition(Platform.PLATFORM_TYPE_STATIC, 5, 10, Platform.PLATFORM_WIDTH, 2);
        platform.pulverize();
        platform.pulverize();
        assertEquals(Platform.PLATFORM_STATE_NORMAL, platform.state);
        platform.pulverize();
        assertEquals(Platform.PLATFORM_STATE_PULVERIZING, platform.state);

        Platform full = new Platform();
        // A full platform stays normal even with 0 as its last argument.
        full.setPosition(Platform.PLATFORM_TYPE_FULL, 5, 0, 12, 0);
        full.pulverize();
        assertEquals(Platform.PLATFORM_STATE_NORMAL, full.state);

        // Broken and below the view in the same pass, it goes back to the pool once.
        BatchPlatform batch = new BatchPlatform();
        batch.platforms.add(platform);
        // After 1.1 s the broken platform at y 10 is below the 20 passed in, so both removal paths
        // apply in the same pass.
        batch.update(1.1f, 20);
        assertTrue(batch.platforms.isEmpty());
        // The pool returns the freed instance first and a new one next, which shows it was freed
        // exactly once.
        assertSame(platform, batch.platformPool.newObject());
        assertNotSame(platform, batch.platformPool.newObject());
    }

    @Test
    public void movingPlatformCarriesItsCollisionBoxAndTurnsAtTheWall() {
        Platform platform = new Platform();
        platform.setPosition(Platform.PLATFORM_TYPE_MOVING, 5, 10, Platform.PLATFORM_WIDTH, 0);
        // Moving from x 5 to 6 in 0.5 s means 2 units a second.
        platform.update(0.5f);
        assertEquals(6, platform.position.x, 1e-5);
        assertEquals(6 - Platform.PLATFORM_WIDTH / 2, platform.bounds.lowerLeft.x, 1e-5);
        // The collision box starts DELTA_X inside the drawn bounds and moves with them.
        assertEquals(6 - Platform.PLATFORM_WIDTH / 2 + Platform.DELTA_X, platform.colissionBound.lowerLeft.x, 1e-5);

        // Another 1.5 s at 2 units a second would go 3 units further, but the platform stops with
        // its half width inside WORLD_WIDTH and its velocity flips sign.
        platform.update(1.5f);
        assertEquals(World.WORLD_WIDTH - Platform.PLATFORM_WIDTH / 2, platform.position.x, 1e-5);
        assertEquals(-Platform.PLATFORM_VELOCITY, platform.velocity.x, 0);
    }

    @Test
    public void buttonIsPressedOnlyAfterItsDelayAndAHiddenOneComesBack() {
        Button button = new Button(4, 7.5f, 2.4f, 2.4f, Button.BUTTON_TYPE_PLAY);
        // The collision box's left edge is 0.24, a tenth of the width, left of the centre.
        assertEquals(4 - 0.24f, button.colissionBound.lowerLeft.x, 1e-5);
        button.press();
        // The press shows only after a delay of more than 0.5 s and at most 0.7 s.
        button.update(0.5f);
        assertFalse(button.isPressed());
        button.update(0.2f);
        assertTrue(button.isPressed());

        // Hiding slides the button left, then brings it back to exactly its place within 1.55 s.
        button.hide();
        button.update(0.05f);
        assertTrue(button.position.x < 4);
        for (int i = 0; i < 30; i++)
            button.update(0.05f);
        assertEquals(4, button.position.x, 0);
        assertEquals(7.5f, button.position.y, 0);
    }

    @Test
    public void spiderRisingWithoutAPlatformHidesAboveTheView() {
        Spider spider = new Spider(null);
        spider.state = Spider.STATE_STEAL;
        for (int i = 0; i < 100; i++)
            spider.update(new Vector2(5, 8), 0.05f, 0, new ArrayList<Platform>());
        assertEquals(Spider.STATE_HIDE, spider.state);
    }

    @Test
    public void bobLandsStandsWalksFallsAndWakesAfterAHit() {
        Bob bob = new Bob(5, 20);
        bob.jumpUp(Bob.BOB_JUMP_VELOCITY);
        // Still jumping after 0.1 s but falling by 0.6 s.
        bob.update(0.1f);
        assertEquals(Bob.BOB_STATE_JUMP, bob.state);
        bob.update(0.5f);
        assertEquals(Bob.BOB_STATE_FALL, bob.state);

        Platform platform = new Platform();
        platform.setPosition(Platform.PLATFORM_TYPE_STATIC, 5, 10, Platform.PLATFORM_WIDTH, 0);
        bob.hitPlatform(platform);
        // Landing puts Bob's centre at 10.87, with the bounds' bottom 0.75 below it.
        assertEquals(10 + 0.15f + 0.75f - 0.03f, bob.position.y, 1e-4);
        assertEquals(bob.position.y - 0.75f, bob.bounds.lowerLeft.y, 1e-4);
        bob.velocity.x = 2;
        // Horizontal speed while standing gives the walk state, and zero speed gives stand.
        bob.update(0.01f);
        assertEquals(Bob.BOB_STATE_WALK, bob.state);
        bob.velocity.x = 0;
        bob.update(0.01f);
        assertEquals(Bob.BOB_STATE_STAND, bob.state);

        bob.hit();
        // The hit state still holds at 0.3 s and gives way to falling by 0.31 s.
        bob.update(0.2f);
        bob.update(0.1f);
        assertEquals(Bob.BOB_STATE_HIT, bob.state);
        bob.update(0.01f);
        assertEquals(Bob.BOB_STATE_FALL, bob.state);

        // Passing the right edge wraps Bob to near x 0.
        bob.position.x = World.WORLD_WIDTH + 0.1f;
        bob.update(0.001f);
        assertEquals(0, bob.position.x, 0.1f);
    }

    @Test
    public void dialogShowsQueuedMessagesOneAtATimeForTheirTime() {
        Dialog dialog = new Dialog();
        Vector2 bob = new Vector2(3, 40);
        // The ";;" splits the text into lines. The hint shows first and the icon message waits in
        // the queue.
        dialog.showText("Birds ahead!;; Do not touch them", Dialog.TYPE_HINT, bob);
        dialog.showText("-400", Dialog.TYPE_ICON, new Vector2(1, 2));
        dialog.update(bob, bob, 0.1f);
        assertEquals(Dialog.TYPE_HINT, dialog.type);
        assertEquals(Arrays.asList("Birds ahead!", "Do not touch them"), dialog.text);
        dialog.update(bob, bob, 1f);
        // After 1.1 s the hint stands 1.2 above Bob's y of 40.
        assertEquals(41.2f, dialog.position.y, 1e-4);
        // The hint is gone by 4.6 s in all, and the next frame brings up the queued message.
        dialog.update(bob, bob, 3.5f);
        assertEquals(Dialog.TYPE_NONE, dialog.type);

        dialog.update(bob, bob, 0.1f);
        assertEquals(Dialog.TYPE_ICON, dialog.type);
        assertEquals(Arrays.asList("-400"), dialog.text);
        dialog.update(bob, bob, 0.5f);
        // The icon message moves from its own start point at VELOCITY_Y, not from Bob.
        assertEquals(2 + Dialog.VELOCITY_Y * 0.5f, dialog.position.y, 1e-4);
        dialog.update(bob, bob, 0.6f);
        assertEquals(Dialog.TYPE_NONE, dialog.type);
    }

    @Test
    public void overlapTesterCountsInsideButNotTouchingEdges() {
        Rectangle a = new Rectangle(0, 0, 2, 1);
        // A point on the corner counts as inside, but rectangles that only share an edge do not
        // overlap.
        assertTrue(OverlapTester.pointInRectangle(a, new Vector2(2, 1)));
        assertFalse(OverlapTester.pointInRectangle(a, new Vector2(2.01f, 0.5f)));
        assertTrue(OverlapTester.overlapRectangles(a, new Rectangle(1.9f, 0.9f, 1, 1)));
        assertFalse(OverlapTester.overlapRectangles(a, new Rectangle(2, 0, 1, 1)));
        assertFalse(OverlapTester.overlapRectangles(a, new Rectangle(0, -1.5f, 1, 1)));
    }
}
