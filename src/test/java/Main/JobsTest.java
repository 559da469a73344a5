/*
 * Drives the single game that Phone starts through every screen by sending key codes on the
 * emulator's event thread, then checks which Screen is current, fields of Game, and colours in
 * offscreen paints. The tests run in name order and share that one game, so job01 must end the
 * title before later tests can open the menu. Most later tests set Game fields by hand before
 * opening a screen, so they do not depend on what an earlier test left behind. Waits poll in 50 ms
 * steps up to a bound, because some screens move on by themselves.
 */
package Main;

import static Main.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One test a job of JOBS.md, through the screens as the game joins them; Exit is ExitTest. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @Test
    public void job01TitleSlidesInThenFireOpensTheMenu() throws Exception {
        Game game = game();
        assertTrue(current() instanceof SplashScreen);
        // Before any key, the point (10, 10) must still show the splash background.
        assertEquals("the splash background", 0x3C003C, pixel(paint(), 10, 10));
        // This fire comes while the title is still sliding in, and the check below proves it has
        // no effect.
        press(key(Canvas.FIRE));
        Image image = paint();
        // Paints up to 100 times until (10, 10) turns 0x780000, then paints 40 more times so the
        // title has time to settle.
        for (int i = 0; i < 100 && pixel(image, 10, 10) != 0x780000; i++) image = paint();
        for (int i = 0; i < 40; i++) image = paint();
        // The strip from y 186 to y 201 across the full width holds no white, so the early fire
        // started no text.
        assertEquals("fire before the title is in place counts for nothing", 0, count(image, 0xFFFFFF, 0, 186, 176, 16));
        press(key(Canvas.FIRE));
        assertTrue("text 0 shows", count(paint(), 0xFFFFFF, 0, 186, 176, 16) > 0);
        // Waits up to 5 s (100 × 50 ms) for game.soundp to be set before checking that the menu is
        // current.
        for (int i = 0; i < 100 && game.soundp == null; i++) Thread.sleep(50);
        assertTrue(current() instanceof Menu);
    }

    @Test
    public void job02MenuMovesWithWrapAndPicks() throws Exception {
        Game game = game();
        menu();
        int start = selectedItem();
        press(key(Canvas.UP));
        // Up moves back one and wraps: from item 0 it reaches 4, since (0 + 4) % 5 = 4.
        assertEquals((start + 4) % 5, selectedItem());
        press(key(Canvas.DOWN), key(Canvas.DOWN));
        // Up, then down twice, is one step forward from the start: 0 → 4 → 0 → 1.
        assertEquals((start + 1) % 5, selectedItem());
        // These are the screens for items 0 to 3. Item 4 is Exit, which ends the MIDlet, so
        // ExitTest runs it last.
        Screen[] picked = {game.mn_name, game.mn_curse, game.help, game.credits};
        for (int item = 0; item < 4; item++) {
            pick(item);
            assertSame(picked[item], current());
        }
        menu();
        press(SOFT_RIGHT);
        assertSame("a soft key picks too", game.credits, current());
    }

    @Test
    public void job03NameTheVictim() throws Exception {
        Game game = game();
        // The name is emptied so the typed letters make up the whole name.
        game.victimname = "";
        pick(0);
        assertSame(game.mn_name, current());
        // B, O and B are on keys 2, 6 and 2, so no two letters in a row share a key. O takes three
        // taps from M.
        type("BOB", 900);
        press(key(Canvas.FIRE));
        assertEquals("BOB", game.victimname);
        assertSame(game.mn_gender, current());
        assertBack(game.mn_name, game.menu);
    }

    @Test
    public void job04Gender() throws Exception {
        Game game = game();
        open(game.mn_gender);
        // Down moves the red mark from the row at y 72 to the row at y 97.
        press(key(Canvas.DOWN));
        Image image = paint();
        assertTrue("Female is picked", count(image, RED, 38, 97, 100, 14) > 0);
        assertEquals(0, count(image, RED, 38, 72, 100, 14));
        press(SOFT_LEFT);
        assertEquals(1, game.gender);
        assertSame(game.mn_clothes, current());
        assertBack(game.mn_gender, game.mn_name);
    }

    @Test
    public void job05DressTheDoll() throws Exception {
        Game game = game();
        game.gender = 0;
        // All parts are reset to variant 0, so each change below has a known start.
        game.v_hair = game.v_body = game.v_legs = 0;
        open(game.mn_clothes);
        Image before = paint();
        // Right moves the choice from hair to body, and down raises v_body from 0 to 1.
        press(key(Canvas.RIGHT), key(Canvas.DOWN));
        assertEquals(1, game.v_body);
        assertNotEquals("the body is recoloured", pixel(before, 69, 94), pixel(paint(), 69, 94));
        // Right moves on to the legs, and up from 0 wraps to the last leg variant, 23.
        press(key(Canvas.RIGHT), key(Canvas.UP));
        assertEquals("the legs wrap to their last variant", 23, game.v_legs);
        press(key(Canvas.RIGHT), key(Canvas.UP));
        assertEquals("right wraps from the legs to the hair", 17, game.v_hair);
        press(key(Canvas.FIRE));
        assertSame(game.mn_needles, current());
        assertBack(game.mn_clothes, game.mn_gender);
    }

    @Test
    public void job06ThreeNeedles() throws Exception {
        Game game = game();
        open(game.mn_clothes);
        press(key(Canvas.FIRE));
        // The hand is found by its colour in a fresh paint; see Phone.hand.
        assertArrayEquals("the hand starts at the screen's centre", new int[] {88, 110}, hand());
        press(key(Canvas.FIRE));
        assertEquals("spot 11 lies under the start", 11, game.needles[0]);
        press(SOFT_RIGHT);
        assertSame(game.mn_clothes, current());
        // After going back, these three fires still leave the needle screen current. Only the next
        // fire moves on to the weapon screen.
        press(key(Canvas.FIRE), key(Canvas.FIRE), key(Canvas.FIRE));
        assertSame(game.mn_needles, current());
        press(key(Canvas.FIRE));
        assertSame("the third needle", game.mn_death, current());
        // Looks for needle colour in a 3 × 10 box just above the hand's starting point.
        assertTrue("the needles are drawn", count(paint(), NEEDLE, 88, 96, 3, 10) > 0);
    }

    @Test
    public void job07Weapon() throws Exception {
        Game game = game();
        // Checks that going back from the weapon screen reaches the needle screen, before the
        // weapon screen is opened again.
        assertBack(game.mn_death, game.mn_needles);
        open(game.mn_death);
        press(key(Canvas.LEFT), key(Canvas.UP), key(Canvas.RIGHT), key(Canvas.FIRE));
        // Left steps from 0 and wraps to 4, up takes 2 off, giving 2, and right adds 1, giving 3.
        assertEquals("0 wraps to 4, up to 2, right to 3", 3, game.deathani);
        assertSame(game.mn_deathani, current());
    }

    @Test
    public void job08DeathAnimationAndTune() throws Exception {
        Game game = game();
        game.deathani = 1;
        open(game.mn_deathani);
        // Reads SoundPlayer's private players array by reflection. Entry 1 is checked because
        // deathani is 1.
        Field players = SoundPlayer.class.getDeclaredField("players");
        players.setAccessible(true);
        assertEquals("the weapon's tune plays", Player.STARTED, ((Player[]) players.get(game.soundp))[1].getState());
        Set<Integer> frames = new HashSet<Integer>();
        // For up to 1.5 s, while the animation is still current, collects the colour at the centre
        // point of each paint.
        for (long end = System.currentTimeMillis() + 1500; current() == game.mn_deathani && System.currentTimeMillis() < end; )
            frames.add(pixel(paint(), 88, 110));
        assertTrue("four frames in turn: " + frames, frames.size() >= 3);
        // The animation hands on to the death screen by itself, within the 5 s that await allows.
        await(game.mn_deathscreen);
    }

    @Test
    public void job09DeathScreenAndCurseCode() throws Exception {
        Game game = game();
        game.deathani = 3;
        // With no curse entered, the death screen goes through the story and the code before
        // returning to the menu.
        game.curseentered = false;
        open(game.mn_deathscreen);
        assertEquals("the weapon's picture", 0xA0A000, pixel(paint(), 40, 70));
        press(key(Canvas.FIRE));
        // A fire within the first 2 s leaves the text box undrawn.
        assertEquals("keys do nothing for 2 s", 0, count(paint(), BOX, 2, 86, 172, 86));
        Thread.sleep(2000);
        press(key(Canvas.FIRE));
        assertTrue("the story", count(paint(), BOX, 2, 86, 172, 86) > 1000);
        assertEquals(TextUtil.describe(game), game.curse);
        press(key(Canvas.FIRE));
        Image image = paint();
        // The code box is filled, and the story box's lower-left corner is no longer drawn.
        assertTrue("the code", count(image, BOX, 33, 96, 110, 47) > 1000 && count(image, BOX, 2, 150, 20, 20) == 0);
        press(key(Canvas.FIRE));
        assertSame(game.menu, current());
    }

    @Test
    public void job10EnterACurseBringsTheVictimBack() throws Exception {
        Game game = game();
        game.victimname = "ZARA";
        game.gender = 1;
        game.v_hair = 12;
        game.v_body = 5;
        game.v_legs = 22;
        game.needles = new byte[] {4, 9, 16};
        game.deathani = 2;
        String code = TextUtil.describe(game);
        // Every field is cleared after the code is taken, so the checks below can pass only if
        // parsing the code restores them.
        game.victimname = "";
        game.gender = game.v_hair = game.v_body = game.v_legs = game.deathani = 0;
        game.needles = new byte[3];
        pick(1);
        type(code, 600);
        // The right soft key leaves code entry without applying it and returns to the menu.
        press(SOFT_RIGHT);
        assertSame(game.menu, current());
        pick(1);
        type(code, 600);
        press(key(Canvas.FIRE));
        assertEquals(code, game.curse);
        assertEquals("ZARA", game.victimname);
        assertEquals(1, game.gender);
        assertArrayEquals(new int[] {12, 5, 22, 2}, new int[] {game.v_hair, game.v_body, game.v_legs, game.deathani});
        assertArrayEquals(new byte[] {4, 9, 16}, game.needles);
        assertTrue("the doll shows", count(paint(), NEEDLE, 0, 0, 176, 208) > 0);
        press(key(Canvas.FIRE));
        assertSame(game.mn_deathani, current());
        // After the animation, one fire once the 2 s lock has passed goes straight to the menu,
        // unlike job09's story and code.
        await(game.mn_deathscreen);
        Thread.sleep(2000);
        press(key(Canvas.FIRE));
        assertSame(game.menu, current());
    }

    @Test
    public void job11HelpPagesWithWrap() throws Exception {
        Game game = game();
        pick(2);
        assertSame(game.help, current());
        paint();
        // Takes N from a label such as "1/N". substring(2) holds only while the page number is one
        // digit.
        String pages = game.canvas.rightLabel.substring(2);
        assertTrue("1/" + pages, Integer.parseInt(pages) >= 4);
        press(key(Canvas.DOWN));
        paint();
        assertEquals("2/" + pages, game.canvas.rightLabel);
        press(key(Canvas.LEFT));
        paint();
        // From page 2, left and then up end on the last page, so stepping back past page 1 wraps
        // around.
        press(key(Canvas.UP));
        paint();
        assertEquals(pages + "/" + pages, game.canvas.rightLabel);
        // Right from the last page wraps forward to page 1.
        press(key(Canvas.RIGHT));
        paint();
        assertEquals("1/" + pages, game.canvas.rightLabel);
        press(SOFT_LEFT);
        assertSame(game.menu, current());
    }

    @Test
    public void job12Credits() throws Exception {
        Game game = game();
        pick(3);
        assertSame(game.credits, current());
        Image image = paint();
        // The lower strip, from y 143 to y 202, must hold both white and red text.
        assertTrue(count(image, 0xFFFFFF, 0, 143, 176, 60) > 0 && count(image, RED, 0, 143, 176, 60) > 0);
        press('7');
        assertSame(game.menu, current());
    }
}
