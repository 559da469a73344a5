package Main;

import static Main.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 13: Exit ends the MIDlet, and so the game for the rest of the run. */
public class ExitTest {

    @Test
    public void job13ExitEndsTheMidlet() throws Exception {
        Game game = game();
        menu();
        for (int i = 0; i < 5 && selectedItem() != 0; i++) press(key(Canvas.DOWN));
        press(key(Canvas.UP), key(Canvas.FIRE));
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == game; i++) Thread.sleep(50);
        assertNotSame("the emulator's launcher took over", game, MIDletBridge.getCurrentMIDlet());
    }
}
