/*
 * Cuts a texture into a grid of 96 glyph regions once, then draws a string by looking up each
 * character's region and adding it to the batch as a sprite.
 */
package com.framework.gl;

/**
 * A bitmap font whose glyph cells hold ASCII 32 to 127, glyphsPerRow to a row, from the offset.
 */
public class Font {
    private final TextureRegion[] glyphs = new TextureRegion[96];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        for (int i = 0; i < glyphs.length; i++) {
            // Cells run left to right, then wrap: with 16 per row, index 17 sits at column 1 of
            // row 1.
            int x = offsetX + (i % glyphsPerRow) * glyphWidth;
            int y = offsetY + (i / glyphsPerRow) * glyphHeight;
            glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
        }
    }

    /**
     * Draws each glyph width by height, the first centred at x, y and each next one width further
     * right. Characters outside the font are skipped.
     */
    public void drawText(SpriteBatcher batcher, String text, float x, float y, float width, float height) {
        int len = text.length();
        for (int i = 0; i < len; i++) {
            // Subtracting the space character gives the cell index, so ' ' is 0 and '~' is 94.
            int c = text.charAt(i) - ' ';
            if (c < 0 || c >= glyphs.length)
                continue;
            batcher.drawSprite(x, y, width, height, glyphs[c]);
            // Only drawn glyphs advance x, so skipped characters leave no gap.
            x += width;
        }
    }
}
