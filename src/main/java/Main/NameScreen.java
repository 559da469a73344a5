/*
 * Multi-tap entry of game.victimname, up to ten characters. Confirming moves on to game.mn_gender
 * and key -7 returns to game.menu. An existing name is shown in green (oldC) until the first
 * editing key clears it.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class NameScreen extends Screen {

	private Game game;
	private int oldLen;
	private int oldKey;
	private long time;
	private char[] guess;
	boolean oldC;

	public NameScreen(Game _game, I manager) {
		super(manager);
		game = _game;
		oldLen = 0;
		guess = new char[10];
	}

	public final void init() {
		game.curseentered=false;
		oldC=!game.victimname.equals("");
		canvas.setLabels(20,19);
	}

	public final void paint(Graphics g) {
		game.DrawBackground(g, false, 0, 0);
		g.drawImage(game.nametag,10,176,Graphics.TOP|Graphics.LEFT);
		g.setFont(I.boldFont);
		for (int i = 0; i < 2; i++) {
			TextUtil.drawOutlined(g, TextUtil.texts[6 + i], 88, 10 + 15 * i, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.HCENTER);
		}
		if (oldC) {
			g.setColor(0,255,0);
			g.drawString(game.victimname, 25, 179, Graphics.TOP|Graphics.LEFT);
		} else {
			// While editing, paint itself rebuilds victimname from guess on every frame.
			game.victimname=new String(guess, 0, oldLen);
			g.drawString(game.victimname+"_", 25, 179, Graphics.TOP|Graphics.LEFT);
		}
	}

	public final void keyReleased(int key) {
		time = System.currentTimeMillis();
	}

	public final void keyPressed(int key) {
		if (key==-8)
			key=-6;
		int a = canvas.getGameAction(key);
		if (key==-7) {
			canvas.setScreen(game.menu);
			return;
		}
		// Digit keys are excluded so that a digit the device reports as FIRE still types a letter.
		if (a==Canvas.FIRE && key!=-6 && (key<Canvas.KEY_NUM0 || key>Canvas.KEY_NUM9)) {
			if (!oldC)
				game.victimname=new String(guess, 0, oldLen);
			canvas.setScreen(game.mn_gender);
			return;
		}
		if (oldC) {
			oldC=false;
			oldLen=0;
		}
		// If more than 800 ms have passed since the last press or release, the current letter ends
		// and the same digit starts a new one.
		if ((System.currentTimeMillis() - time) > 800) {
			oldKey = -1;
		}
		// multi-tap input: pressing the same key again cycles through its letters
		if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
			key -= Canvas.KEY_NUM0;
			if (key == oldKey && oldLen > 0 && guess[oldLen - 1] >= 'A') {
				// Each letter is replaced by the next one on its key. Key 2 first gives 'A'; a
				// repeat uses index 0 to give 'B', then 'C', and index 2 wraps back to 'A'. Spaces
				// from keys 0 and 1 sort below 'A' and never cycle.
				guess[oldLen - 1] = "BCAEFDHIGKLJNOMQRSPUVTXYZW".charAt(guess[oldLen - 1] - 'A');
			} else if (oldLen < 10) {
				guess[oldLen++] = "  ADGJMPTW".charAt(key);
			} else
				key = -1;
			oldKey = key;
		} else {
			// Key -6 (including -8, mapped to it above) or LEFT deletes the last character.
			if ((key==-6 || a==Canvas.LEFT) && oldLen!=0)
					guess[--oldLen]='\0';
			oldKey = -1;
		}
		canvas.redraw();
		time = System.currentTimeMillis();
	}
}
