/*
 * Fills a float array with a position and texture coordinate for each corner. endBatch copies it
 * into a direct buffer and draws every quad with one glDrawElements call over a precomputed index
 * buffer. Calls must run beginBatch, then drawSprite any number of times, then endBatch, all on
 * the GL thread. At most maxSprites sprites fit between beginBatch and endBatch.
 */
package com.framework.gl;

import com.framework.impl.GLGraphics;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture and draws them with one call. Sprites are given by their
 * centre and size; a negative width mirrors the sprite.
 */
public class SpriteBatcher {
    /**
     * Floats per vertex: x, y, u, v.
     */
    private static final int VERTEX_SIZE = 4;

    private final GLGraphics glGraphics;
    private final float[] verticesBuffer;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;
    /**
     * Next free slot in verticesBuffer, counted in floats; after n sprites it is n * 16.
     */
    private int bufferIndex;
    /**
     * Quads added since beginBatch; endBatch draws numSprites * 6 indices.
     */
    private int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Four corners per sprite, VERTEX_SIZE floats each.
        this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
        // GL10 pointer calls read direct, native-order memory; a float is 4 bytes.
        this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six indices per sprite, 2 bytes each. Read as unsigned shorts they reach 65535, so
        // maxSprites up to 16384 fits.
        this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // Each quad uses corners j to j+3 as two triangles, (0,1,2) and (2,3,0); for sprite 2, j =
        // 8 gives 8, 9, 10, 10, 11, 8.
        for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
            indices.put(new short[]{(short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j});
        }
        // flip sets the limit to the written indices and rewinds, so GL reads from the start.
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        // Every sprite in the batch samples this texture, whatever texture its region came from.
        texture.bind();
        // Resetting both counters discards the vertices of the previous batch.
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        // clear resets position and limit before the copy; only the bufferIndex floats in use are
        // written, not the whole array.
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Position 0 makes the vertex pointer start at x; the stride is 16 bytes per vertex.
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        // Position 2 makes the texture pointer start at u of the first vertex, in the same
        // interleaved buffer.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        indices.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        // Turned off again so later GL calls start from the default client state.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // Corners go counter-clockwise from the lower left. v2 goes to the bottom because region v
        // grows downward in the image, while world y grows upward.
        addVertex(x - halfWidth, y - halfHeight, region.u1, region.v2);
        addVertex(x + halfWidth, y - halfHeight, region.u2, region.v2);
        addVertex(x + halfWidth, y + halfHeight, region.u2, region.v1);
        addVertex(x - halfWidth, y + halfHeight, region.u1, region.v1);
        numSprites++;
    }

    /**
     * Draws the sprite turned by angle degrees counter-clockwise around its centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // TO_DEGREES is 180 / pi, so dividing converts degrees to radians; 90 gives pi / 2.
        float rad = angle / Vector2.TO_DEGREES;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Each corner is its unrotated offset (±halfWidth, ±halfHeight) turned by the 2D rotation
        // and then moved to the centre; at 90 degrees the lower-left corner lands at (x +
        // halfHeight, y - halfWidth).
        addVertex(x + (-halfWidth * cos + halfHeight * sin), y + (-halfWidth * sin - halfHeight * cos), region.u1, region.v2);
        addVertex(x + (halfWidth * cos + halfHeight * sin), y + (halfWidth * sin - halfHeight * cos), region.u2, region.v2);
        addVertex(x + (halfWidth * cos - halfHeight * sin), y + (halfWidth * sin + halfHeight * cos), region.u2, region.v1);
        addVertex(x + (-halfWidth * cos - halfHeight * sin), y + (-halfWidth * sin + halfHeight * cos), region.u1, region.v1);
        numSprites++;
    }

    public void drawSprite(Rectangle bounds, TextureRegion region) {
        // Rectangles store the lower-left corner, so half the size is added to reach the centre
        // that drawSprite expects.
        drawSprite(bounds.lowerLeft.x + bounds.width / 2, bounds.lowerLeft.y + bounds.height / 2,
                bounds.width, bounds.height, region);
    }

    public void drawSprite(Rectangle bounds, float angle, TextureRegion region) {
        drawSprite(bounds.lowerLeft.x + bounds.width / 2, bounds.lowerLeft.y + bounds.height / 2,
                bounds.width, bounds.height, angle, region);
    }

    private void addVertex(float x, float y, float u, float v) {
        // The order must match the pointers set in endBatch: x, y at offset 0 and u, v at offset
        // 2.
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
