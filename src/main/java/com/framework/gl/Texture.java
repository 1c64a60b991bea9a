/*
 * Loads a bitmap from assets, uploads it to a new GL texture name with linear filtering, and
 * records its pixel size for TextureRegion. load calls GL directly, so construction and reload
 * must run on the GL thread with a current context.
 */
package com.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.framework.FileIO;
import com.framework.impl.GLGame;
import com.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image asset uploaded as a GL texture. width and height are the image's size in pixels.
 */
public class Texture {
    private final GLGraphics glGraphics;
    private final FileIO fileIO;
    private final String fileName;
    private int textureId;
    public int width;
    public int height;

    public Texture(GLGame glGame, String fileName) {
        this.glGraphics = glGame.getGLGraphics();
        this.fileIO = glGame.getFileIO();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        // The id is kept for bind; every load, reload included, generates a fresh one.
        textureId = textureIds[0];

        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; turning that into an
            // IOException reports it through the same RuntimeException path.
            if (bitmap == null)
                throw new IOException("not an image");
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // Unbinding leaves no texture bound, so callers bind, as beginBatch does, before
            // drawing.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The pixels now live in GL, so the bitmap's memory is freed at once.
            bitmap.recycle();
        } catch (IOException e) {
            // A failed load surfaces as an unchecked exception naming the file.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            if (in != null)
                try {
                    // A close error is ignored; by then the load has already succeeded or failed.
                    in.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Uploads the image again into the current GL context, after the old one was lost.
     */
    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
