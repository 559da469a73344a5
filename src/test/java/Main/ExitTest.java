package Main;

import static Main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 13: Exit ends the MIDlet, and so the game for the rest of the run. */
public class ExitTest {

    @Test
    public void job13ExitEndsTheMidlet() throws Exception {
        Game game = game();
        pick(4);
        // Exit may end the MIDlet after the key returns, so this polls for up to 5 s.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == game; i++) Thread.sleep(50);
        assertNotSame("the emulator's launcher took over", game, MIDletBridge.getCurrentMIDlet());
    }
}
