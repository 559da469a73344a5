/*
 * Aiming screen. Direction keys move a hand cursor while held, with the movement done in tick, and
 * FIRE looks the cursor up in a 128x128 hit map. Each non-zero hit value is stored in game.needles
 * and sets a bit in bg, which is passed to DrawBackground. The third hit moves on to
 * game.mn_death. Key -6 undoes the last hit and key -7 returns to game.mn_clothes.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NeedleScreen extends Screen {

	private Game game;
	private Image hand;
	private int x;
	private int y;
	private byte[] hot;
	private int key;
	private int holding;
	private int brownies;
	private int bg;

	public NeedleScreen(Game _game, I manager) {
		super(manager);
		game = _game;
	}

	public final void init() {
		try {
			hand = Image.createImage("/hand.png");
			hot=new byte[16384];
			InputStream in=getClass().getResourceAsStream("/hot.bin");
			if (in!=null) {
				// If the resource is missing the map stays all zero, so no point counts as a hit;
				// bytes read past the end come back as -1 and also miss.
				for (int i=0;i<16384;i++)
					hot[i]=(byte)in.read();
			}
		} catch (IOException e) {
		}
		x=88;
		y=110;
		brownies=0;
		bg=0;
		canvas.setLabels(21,19);
	}

	public final void release() {
		hand=null;
		hot=null;
	}

	public final void keyPressed(int _key) {
		int a = canvas.getGameAction(_key);
		if (_key == -6) {
			if (brownies>0) {
				brownies--;
				// Clears the bit of the hit just removed; with two hits, bg goes from 3 to 1.
				bg &= ~(1 << brownies);
			}
		} else if (_key == -7) {
			canvas.setScreen(game.mn_clothes);
		} else if (a == Canvas.FIRE) {
			// hot.bin is a 128x128 hit map centred on the screen centre
			int xx = x - +88 + 64, yy = y - 110 + 64;
			if (xx >= 0 && yy >= 0 && xx < 128 && yy < 128) {
				byte tmp = hot[xx + 128 * yy];
				if (tmp > 0) {
					bg |= 1 << brownies;
					game.needles[brownies] = tmp;
					brownies++;
				}
			}
			if (brownies==3) {
				canvas.setScreen(game.mn_death);
			}
		} else {
			holding = a;
			key = 0;
		}
	}

	public final void keyReleased(int _key) {
		holding = -1;
	}

	public final void tick() {
		int a = 1;
		// The first six ticks of a hold move 1 pixel each and later ticks move 2; keyPressed
		// resets the counter.
		if (key > 5)
			a = 2;
		key++;
		switch (holding) {
		case Canvas.UP:
			if (y >= a) {
				y -= a;
			}
			break;
		case Canvas.DOWN:
			// These bounds keep y within 0..207 and x within 0..175.
			if (y < 208 - a) {
				y += a;
			}
			break;
		case Canvas.LEFT:
			if (x >= a) {
				x -= a;
			}
			break;
		case Canvas.RIGHT:
			if (x < 176 - a) {
				x += a;
			}
			break;
		}
	}

	public final void paint(Graphics g) {
		game.DrawBackground(g, true, 7, bg);
		// The image is anchored bottom-left, so the hand's lower-left corner sits on the hit-test
		// point.
		g.drawImage(hand, x, y, Graphics.BOTTOM | Graphics.LEFT);
		g.setColor(255, 255, 255);
	}
}
