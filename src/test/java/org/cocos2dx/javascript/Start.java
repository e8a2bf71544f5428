package org.cocos2dx.javascript;

import com.xf.server.XFServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README): runs AppActivity in Robolectric, as the channel -Dchannel names (the
 * manifest's when absent), and passes each line of the file -Dcalls names to NativeCall.callNative.
 * The engine stand-in prints every script that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        XFServer.start(18765);
        Game.start(System.getProperty("channel"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "start/calls.txt")), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                Game.call(line);
                settle();
            }
        }
    }

    /** Waits, up to 10 s, until a second passes with no new script: network replies come late. */
    private static void settle() {
        long end = System.nanoTime() + 10_000_000_000L;
        for (int seen = -1, quiet = 0; quiet < 3 && System.nanoTime() < end; ) {
            Game.idle();
            quiet = Game.scripts().size() == seen ? quiet + 1 : 0;
            seen = Game.scripts().size();
        }
    }
}
