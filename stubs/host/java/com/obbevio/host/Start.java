// The start, through the stand-in GL host: runs the launcher activity under Robolectric and feeds
// it input lines from the file named by the first argument, or from standard input:
//   touch X Y | drag X1 Y1 X2 Y2 | tilt AX | wait SECONDS | dialog yes|no | pause | resume
// It prints each screen switched to, each dialog, each activity started, and at the end the
// settings.
package com.obbevio.host;

import com.obbevio.Settings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String INPUT = "game.input";

    public static void main(String[] args) {
        if (args.length > 0)
            System.setProperty(INPUT, args[0]);
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        // Robolectric's looper thread outlives the run: end here, 0 when the game ran to the end.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws IOException {
        String input = System.getProperty(INPUT);
        BufferedReader in = new BufferedReader(input == null || input.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(input));
        GameHost host = new GameHost(System.out);
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "touch":
                    host.touch(number(words, 1), number(words, 2));
                    break;
                case "drag":
                    host.drag(number(words, 1), number(words, 2), number(words, 3), number(words, 4));
                    break;
                case "tilt":
                    host.tilt(number(words, 1));
                    break;
                case "wait":
                    host.frames(number(words, 1));
                    break;
                case "dialog":
                    host.dialog(words[1].equals("yes"));
                    break;
                case "pause":
                    host.pause();
                    break;
                case "resume":
                    host.resume();
                    break;
                case "":
                    break;
                default:
                    if (!words[0].startsWith("#"))
                        System.out.println("unknown input: " + line);
            }
        }
        System.out.println("settings: sound=" + Settings.soundEnabled + " music=" + Settings.musicEnabled
                + " coins=" + Settings.totalCoins + " highest=" + Settings.heightScore
                + " level=" + Settings.level);
    }

    private static float number(String[] words, int index) {
        return Float.parseFloat(words[index]);
    }
}
