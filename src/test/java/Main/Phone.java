package Main;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The tests' driver: the game in MicroEmulator, headless in this JVM, started once for the run. */
final class Phone {
    /**
     * Raw key codes, handed to keyPressed as they are.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;
    /**
     * Colours as pixel() and count() give them, with alpha masked off.
     */
    static final int RED = 0xFF0000, NEEDLE = 0xE6E6E6, HAND = 0xF0C090, BOX = 0xFFFF92;
    private static Game game;
    private static Display display;

    /**
     * Synchronized, so only one emulator starts for the whole run; the screen is 176 × 208.
     */
    static synchronized Game game() {
        if (game == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "176", "208", "Main.Game"});
            game = (Game) MIDletBridge.getCurrentMIDlet();
            display = Display.getDisplay(game);
        }
        return game;
    }

    static Screen current() {
        return game().canvas.current;
    }

    /** The key code that the emulator sends for a game action. */
    static int key(int action) {
        return game().canvas.getKeyCode(action);
    }

    /** Runs on the emulator's event thread, where its keys and paints come, and waits for it. */
    static void serially(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        // A failure on the event thread is kept and rethrown here, on the test's thread.
        RuntimeException[] failure = new RuntimeException[1];
        game();
        display.callSerially(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        try {
            // A 2 s wait fails unless the MIDlet has been replaced, which is expected after Exit.
            if (!done.await(2, TimeUnit.SECONDS) && MIDletBridge.getCurrentMIDlet() == game)
                throw new AssertionError("the emulator's event thread is stuck");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) throw failure[0];
    }

    static void press(int... keys) {
        for (int k : keys) {
            // Press and release are separate tasks, so the game sees a full keystroke.
            serially(() -> game().canvas.keyPressed(k));
            serially(() -> game().canvas.keyReleased(k));
        }
    }

    /** Types letters (spaces skipped) by multi-tap, pausing where a letter is on the key before. */
    static void type(String text, long pause) throws InterruptedException {
        int last = -1;
        for (char c : text.replace(" ", "").toCharArray()) {
            // This finds the key whose first letter is the greatest not above c: 'O' gives key 6,
            // tapped three times from 'M'.
            int k = 2;
            while (k < 9 && "ADGJMPTW".charAt(k - 1) <= c) k++;
            // Two letters on the same key need a pause, or the taps would cycle the letter before.
            if (k == last) Thread.sleep(pause);
            for (int i = "  ADGJMPTW".charAt(k); i <= c; i++) press('0' + k);
            last = k;
        }
    }

    /** Makes a screen current, as the game's screens hand on to each other, and paints it once. */
    static void open(Screen screen) {
        serially(() -> game().canvas.setScreen(screen));
        paint();
    }

    static Image paint() {
        // This paints into an off-screen image, so its pixels can be read.
        Image image = Image.createImage(176, 208);
        serially(() -> game().canvas.paint(image.getGraphics()));
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** How many pixels of that colour the area holds. */
    static int count(Image image, int color, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int c : rgb) if ((c & 0xFFFFFF) == color) n++;
        return n;
    }

    /** The hand's point on the needle screen: the bottom-left corner of its picture. */
    static int[] hand() {
        int[] rgb = new int[176 * 208];
        paint().getRGB(rgb, 0, 176, 0, 0, 176, 208);
        for (int i = rgb.length - 1; i >= 0; i--)
            if ((rgb[i] & 0xFFFFFF) == HAND) return new int[] {i % 176 - 11, i / 176 + 1};
        return null;
    }

    /** The right soft key goes back from a screen to another. */
    static void assertBack(Screen from, Screen to) throws InterruptedException {
        open(from);
        press(SOFT_RIGHT);
        await(to);
    }

    /** Holds down or right until the hand's point has reached a line (y or x). */
    static int[] hold(int action, int line) throws InterruptedException {
        int axis = action == Canvas.DOWN ? 1 : 0;
        serially(() -> game().canvas.keyPressed(key(action)));
        // The key stays down while hand() is polled for up to 3 s; after release, a 100 ms wait
        // lets the hand stop.
        for (int i = 0; i < 300 && hand()[axis] < line; i++)
            Thread.sleep(10);
        serially(() -> game().canvas.keyReleased(key(action)));
        Thread.sleep(100);
        return hand();
    }

    static void await(Screen screen) throws InterruptedException {
        // This polls for up to 5 s.
        for (int i = 0; i < 100 && current() != screen; i++) Thread.sleep(50);
        if (current() != screen) throw new AssertionError("still on " + current() + ", not " + screen);
    }

    /** Opens the menu (the title has ended in job 1's test). */
    static void menu() {
        open(game().menu);
    }

    /** The menu item that is drawn selected (in red), or -1. */
    static int selectedItem() {
        Image image = paint();
        for (int i = 0; i < 5; i++)
            if (count(image, RED, 38, 101 + 18 * i, 100, 16) > 0) return i;
        return -1;
    }

    /** Opens the menu and picks an item with down and fire. */
    static void pick(int item) {
        menu();
        // At most five downs are needed, since the menu wraps.
        for (int i = 0; i < 5 && selectedItem() != item; i++) press(key(Canvas.DOWN));
        press(key(Canvas.FIRE));
    }
}
