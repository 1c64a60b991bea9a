/*
 * Checks rules that need a started game, through the host and startRun() inherited from
 * GameTestBase. The level checks set World.heightSoFar directly, then lift Bob past a hint height
 * and run frames until the world opens that hint's dialog. The drawing checks call the loaded
 * Assets, a Camera2D, and a SpriteBatcher whose drawSprite records each sprite instead of drawing
 * it.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.gl.TextureRegion;
import com.framework.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules that need the running game: the world's levels and hints, and the GL drawing helpers.
 */
public class WorldRulesTest extends GameTestBase {

    @Test
    public void levelsAreShuffledBandsOf110mEachWithItsHintShownAtItsHeight() {
        World world = startRun().world;
        world.heightSoFar = 10;
        // Below the first band the level is 0. At 121 m it is still 1 and at 122 m already 2, so
        // that band ends between those two heights.
        assertEquals(0, world.getLevel());
        world.heightSoFar = 121;
        assertEquals(1, world.getLevel());
        world.heightSoFar = 122;
        assertEquals(2, world.getLevel());
        world.heightSoFar = 1000;
        assertEquals(9, world.getLevel());

        Set<Integer> levels = new HashSet<Integer>(Arrays.asList(World.LEVEL_OF_BIRD, World.LEVEL_RAINY,
                World.LEVEL_DRAGON, World.LEVEL_THUNDER, World.LEVEL_SPIDER, World.LEVEL_WIND,
                World.LEVEL_OF_EAGEL, World.LEVEL_BUTTON_DROP, World.LEVEL_DARK));
        // The nine level constants are distinct and cover exactly 1 to 9.
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), levels);
        // A level's hint height is 5 m plus 110 m for each earlier level, and the hint arrays are
        // indexed by level minus one.
        assertEquals(5 + 110 * (World.LEVEL_WIND - 1), world.heightToShowHint[World.LEVEL_WIND - 1]);
        assertTrue(Arrays.asList(host.activity.getResources().getStringArray(R.array.LEVEL_WIND))
                .contains(world.hint[World.LEVEL_WIND - 1]));

        world.heightSoFar = 0;
        // Bob at 5.5 m is above the first hint's height of 5 + 110 × 0 = 5 m, so the next frames
        // must open hint 0.
        world.bob.position.y = 5.5f;
        host.frames(0.05f);
        assertEquals(Dialog.TYPE_HINT, world.dialog.type);
        // The dialog's first line is the hint's text before its first ";;", trimmed.
        assertEquals(world.hint[0].split(";;")[0].trim(), world.dialog.text.get(0));
        assertEquals(1, world.indexToShowHint);
    }

    @Test
    public void animationLoopsOrHoldsItsLastFrame() {
        TextureRegion first = Assets.sunToRain.getKeyFrame(0, 0);
        TextureRegion last = Assets.sunToRain.getKeyFrame(1.6f, 1);
        // Mode 0 wraps the time, so 2.1 s lands on the first frame again. Mode 1 holds the frame
        // reached at 1.6 s for any later time, such as 9 s.
        assertSame(first, Assets.sunToRain.getKeyFrame(2.1f, 0));
        assertSame(last, Assets.sunToRain.getKeyFrame(9f, 1));
        assertTrue(first != last);
        assertSame(last, Assets.sunToRain.getKeyFrame(1.6f, 0));
    }

    @Test
    public void cameraTurnsViewPixelsIntoWorldUnitsAroundItsPosition() {
        Camera2D camera = new Camera2D(host.activity.getGLGraphics(), 10, 16.666666f);
        Vector2 touch = new Vector2(240, 400);
        camera.touchToWorld(touch);
        // The touch (240, 400) lands at the middle (5, 8.33) of the 10 by 16.67 frustum.
        assertEquals(5, touch.x, 1e-4);
        assertEquals(8.333333f, touch.y, 1e-4);

        camera.position.add(0, 100);
        touch.set(0, 800);
        camera.touchToWorld(touch);
        // Once the camera is centred 100 units higher, the bottom-left pixel (0, 800) maps to x =
        // 5 − 5 = 0 and y = 108.33 − 8.33 = 100.
        assertEquals(0, touch.x, 1e-4);
        assertEquals(100, touch.y, 1e-4);
    }

    @Test
    public void fontDrawsEachGlyphFromItsCellOneWidthFurtherRight() {
        final List<float[]> sprites = new ArrayList<float[]>();
        SpriteBatcher batcher = new SpriteBatcher(host.activity.getGLGraphics(), 10) {
            @Override
            public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
                sprites.add(new float[]{x, y, width, height, region.u1 * 2048, region.v1 * 2048, region.u2 * 2048});
            }
        };
        // The character (char) 200 draws no sprite and takes no advance, so 'b' follows 'A' at 1 +
        // 0.5.
        Assets.font.drawText(batcher, "A" + (char) 200 + "b", 1, 2, 0.5f, 0.7f);
        assertEquals(2, sprites.size());
        // 'A' is glyph 33: column 1, row 2 of 36x52 cells from (1085, 554).
        assertTrue(Arrays.equals(new float[]{1, 2, 0.5f, 0.7f, 1121, 658, 1157}, sprites.get(0)));
        // 'b' is glyph 66: column 2, row 4.
        assertEquals(1.5f, sprites.get(1)[0], 0);
        assertEquals(1085 + 72, sprites.get(1)[4], 1e-2);
        assertEquals(554 + 208, sprites.get(1)[5], 1e-2);
    }
}
