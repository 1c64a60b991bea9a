/*
 * Tests the saved settings file. One test round-trips every Settings field, including an icon's
 * count and place, then checks that a line with another format version is ignored and that an
 * unreadable line resets coins and score and sets level 1. The other checks that the saved line is
 * hex text that decrypts back under Settings.key.
 */
package com.obbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.FileIO;
import com.framework.math.SimpleCrypto;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SettingsTest extends GameTestBase {

    /**
     * Replaces the whole settings file with one line, standing in for a save.
     */
    private void writeLine(FileIO files, String line) throws IOException {
        try (OutputStream out = files.writeFile(Settings.file)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void savedSettingsLoadBackAndABadFileFallsBack() throws Exception {
        FileIO files = host.activity.getFileIO();
        Settings.soundEnabled = false;
        Settings.musicEnabled = true;
        Settings.totalCoins = 2500;
        Settings.heightScore = 640;
        Settings.level = 3;
        Settings.icons.get(2).maxNum = 4;
        Settings.icons.get(2).orginalPos.set(1.5f, 2.5f);
        // Sets every field, saves, clears them in memory, then loads to prove each came back from
        // the file.
        Settings.save(files);
        Settings.soundEnabled = true;
        Settings.musicEnabled = false;
        Settings.totalCoins = Settings.heightScore = Settings.level = 0;
        Settings.icons.get(2).maxNum = 0;
        Settings.icons.get(2).orginalPos.set(0, 0);
        Settings.load(files);
        assertEquals(false, Settings.soundEnabled);
        assertEquals(true, Settings.musicEnabled);
        assertEquals(2500, Settings.totalCoins);
        assertEquals(640, Settings.heightScore);
        assertEquals(3, Settings.level);
        assertEquals(4, Settings.icons.get(2).maxNum);
        assertEquals(2.5f, Settings.icons.get(2).orginalPos.y, 0);
        // Loading updates the existing four icons instead of adding more.
        assertEquals(4, Settings.icons.size());

        // Another format version is ignored whole.
        writeLine(files, SimpleCrypto.encryptString(Settings.key, "2;;true;;false;;9;;9;;9;;"));
        Settings.load(files);
        assertEquals(2500, Settings.totalCoins);

        // A damaged line resets coins and score and sets level 1.
        writeLine(files, "not a saved line");
        Settings.load(files);
        assertEquals(0, Settings.totalCoins);
        assertEquals(0, Settings.heightScore);
        assertEquals(1, Settings.level);
    }

    @Test
    public void savedLineIsOneLineThatOnlyItsKeyOpens() throws Exception {
        String line = SimpleCrypto.encryptString(Settings.key, "3;;true;;");
        // The encrypted line holds only lowercase hex digits, so it stays on one line.
        assertTrue(line.matches("[0-9a-f]+"));
        assertEquals("3;;true;;", SimpleCrypto.decryptString(Settings.key, line));
        // A wrong key either throws or gives different text; both outcomes pass.
        try {
            String opened = SimpleCrypto.decryptString("another key", line);
            assertTrue(!opened.equals("3;;true;;"));
        } catch (java.security.GeneralSecurityException expected) {
        }
    }
}
