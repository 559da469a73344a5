/*
 * Checks the rules the jobs depend on: a curse code from TextUtil.describe parses back into the
 * same victim, bad codes are refused, multi-tap entry and deletion work, needles stick only on hot
 * spots, part images are recoloured by palette, and TextWrap breaks lines without losing text. It
 * works on the same shared game as JobsTest, setting Game fields through victim so each check
 * starts from known values. Private fields are read by reflection.
 */
package Main;

import static Main.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest {

    /**
     * Sets every victim field. Only the first three needle values are kept, each cast to byte.
     * Fewer than three throws ArrayIndexOutOfBoundsException.
     */
    private static void victim(Game game, String name, int gender, int hair, int body, int legs, int weapon, int... needles) {
        game.victimname = name;
        game.gender = gender;
        game.v_hair = hair;
        game.v_body = body;
        game.v_legs = legs;
        game.deathani = weapon;
        game.needles = new byte[] {(byte) needles[0], (byte) needles[1], (byte) needles[2]};
    }

    @Test
    public void curseCodeGivesBackTheVictim() throws Exception {
        Game game = game();
        // Each row holds gender, hair, body, legs, weapon and three needles, in the order compared
        // below. The rows include the highest variants: hair 17, legs 23, weapon 4 and needle 16.
        int[][] victims = {{0, 17, 0, 23, 4, 16, 1, 8}, {1, 12, 17, 0, 0, 1, 16, 3}};
        for (int[] v : victims) {
            victim(game, v[0] == 0 ? "WOLFGANG" : "ZOE", v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
            String code = TextUtil.describe(game);
            // Overwrites each field with a different value (the other gender and zeros), so any
            // field that parse leaves unset makes the test fail.
            victim(game, "", 1 - v[0], 0, 0, 0, 0, 0, 0, 0);
            assertTrue(code, TextUtil.parse(game, code));
            assertEquals(v[0] == 0 ? "WOLFGANG" : "ZOE", game.victimname);
            assertArrayEquals(code, v, new int[] {game.gender, game.v_hair, game.v_body, game.v_legs, game.deathani,
                    game.needles[0], game.needles[1], game.needles[2]});
        }
    }

    @Test
    public void curseCodeRejections() throws Exception {
        Game game = game();
        victim(game, "ANN", 0, 3, 4, 5, 1, 2, 3, 4);
        String code = TextUtil.describe(game);
        // Only the first 18 characters are kept, which is too few to parse.
        assertFalse("too short", TextUtil.parse(game, code.substring(0, 18)));
        // Replaces characters 12 to 14 with QQQ. The next two cases replace 16 to 18, and 3 to 4
        // with QQ.
        assertFalse("an unknown body", TextUtil.parse(game, code.substring(0, 12) + "QQQ" + code.substring(15)));
        assertFalse("an unknown hair", TextUtil.parse(game, code.substring(0, 16) + "QQQ" + code.substring(19)));
        assertFalse("an unknown needle part", TextUtil.parse(game, code.substring(0, 3) + "QQ" + code.substring(5)));
        pick(1);
        // A, D, A, D fall on keys 2 and 3 in turn, so no pause is needed. The text is too short to
        // be a valid code.
        type("ADAD", 600);
        press(key(Canvas.FIRE));
        // An invalid code leaves the code box empty.
        assertEquals("the invalid text", 0, count(paint(), BOX, 33, 96, 110, 47));
        press('5');
        assertSame(game.menu, current());
    }

    @Test
    public void multiTapTyping() throws Exception {
        Game game = game();
        game.victimname = "OLD";
        open(game.mn_name);
        assertTrue("a name entered before shows green", count(paint(), 0x00FF00, 20, 176, 80, 16) > 0);
        // Four taps on key 2 end on A, so the key's letters wrap around. The first tap also
        // replaces the old name.
        press('2', '2', '2', '2');
        paint();
        assertEquals("the first key starts a new name, the same key cycles its letters", "A", game.victimname);
        // Waits 900 ms so the next tap on 2 starts a new letter instead of cycling the last one.
        Thread.sleep(900);
        press('2', '3');
        paint();
        assertEquals("after the pause it starts a new letter", "AAD", game.victimname);
        // CLEAR and then the left soft key shorten "AAD" to "A". The two presses of left below
        // leave the name empty.
        press(CLEAR);
        press(SOFT_LEFT);
        paint();
        assertEquals("A", game.victimname);
        press(key(Canvas.LEFT), key(Canvas.LEFT));
        paint();
        assertEquals("", game.victimname);


        open(game.mn_curse);
        // "ADADAD" shows as "ADADA D". The first CLEAR removes D together with the space, the
        // second removes D, and '2' brings back A.
        type("ADADAD", 0);
        press(CLEAR, CLEAR, '2');
        // That makes 29 letters, and spaces are added by themselves. With the 31-character limit,
        // the last A is dropped.
        type("DADADADADADADADADADADADA", 0);
        press(key(Canvas.FIRE));
        assertEquals("spaces come by themselves, deleting takes them too, 31 at most",
                "ADADA DADAD ADADADA DADADADADAD", game.curse);
    }

    @Test
    public void needlesStickOnlyOnHotSpots() throws Exception {
        Game game = game();
        open(game.mn_clothes);
        press(key(Canvas.FIRE), key(Canvas.FIRE));
        assertEquals(11, game.needles[0]);
        // Sets the second slot to 0 so it can be seen later that nothing was stored there.
        game.needles[1] = 0;
        // Holds down from y 110 until the hand reaches y 128.
        int[] at = hold(Canvas.DOWN, 128);
        // The hand must stop within 8 px past the line and stay still on a later paint.
        assertTrue("the hand moves down and stops: " + at[1], at[1] >= 128 && at[1] <= 136 && at[1] == hand()[1]);
        press(key(Canvas.FIRE));
        assertEquals("no spot below spot 11", 0, game.needles[1]);
        at = hold(Canvas.RIGHT, 96);
        assertTrue("then right: " + at[0], at[0] >= 96 && at[0] <= 104);
        press(key(Canvas.FIRE));
        assertEquals("spot 13 lies at (76, 86)", 13, game.needles[1]);
        assertTrue("needle 1 is drawn", count(paint(), NEEDLE, 88, 96, 3, 10) > 0);
        press(SOFT_LEFT, SOFT_LEFT, SOFT_LEFT);
        assertEquals("undo pulls them out", 0, count(paint(), NEEDLE, 88, 96, 3, 10));
        assertSame(game.mn_needles, current());
    }

    @Test
    public void paletteRecolouring() throws Exception {
        Game game = game();
        // With the menu current, the clothes screen's init and release are called directly to get
        // its part images.
        open(game.menu);
        game.gender = game.v_hair = game.v_body = game.v_legs = 0;
        game.mn_clothes.init();
        Image grey = game.mn_clothes.getPartImage(1, 0), blue = game.mn_clothes.getPartImage(1, 1);
        game.mn_clothes.release();
        assertEquals("entry 1 of the first palette", 0x4A4A4A, pixel(grey, 13, 20));
        assertEquals("entry 1 of the second", 0x084A83, pixel(blue, 13, 20));
        assertEquals("entry 0 of the second", 0x18085A, pixel(blue, 12, 0));
    }

    @Test
    public void wrapKeepsEveryLetterAndLine() throws Exception {
        game();
        String word = "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Reads TextWrap's private lines vector and joins each Line's text with '/'.
        Field lines = TextWrap.class.getDeclaredField("lines");
        lines.setAccessible(true);
        StringBuffer shown = new StringBuffer();
        for (Object line : (Vector) lines.get(new TextWrap(word + "\n\nTHE END", 168, 187, 13, Q.font)))
            shown.append(((Line) line).text).append('/');
        // A '/' before the 52nd letter means the over-wide word was split.
        assertTrue("a word too wide is split: " + shown, shown.indexOf("/") < word.length());
        assertEquals("no letter is lost", word + "THE END", shown.toString().replace("/", ""));
        // The two newlines leave one empty line, kept just before "THE END".
        assertTrue("a blank line is kept with what follows", shown.toString().endsWith("//THE END/"));
    }
}
