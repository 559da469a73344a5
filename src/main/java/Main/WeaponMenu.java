/*
 * Menu of five weapon pictures, three on a top row and two below. LEFT and RIGHT step through
 * indexes 0 to 4 with wrap-around, and UP and DOWN jump between the rows. FIRE stores the index in
 * game.deathani and opens game.mn_deathani; key -7 returns to game.mn_needles. selected is not
 * reset by init, so the last choice is kept.
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class WeaponMenu extends Screen {

	private Image[] images;
	private int imageWidth;
	private int imageHeight;
	private int selected;
	private long lastChange;
	private Game game;
	/**
	 * Row jump for UP and DOWN: 0 goes to 3, 1 and 2 go to 4, 3 goes back to 0 and 4 goes to 2.
	 */
	private static final byte[] nextSelection={3,4,4,0,2};

	public WeaponMenu(Game _game, I m) {
		super(m);
		game = _game;
	}

	public final void init() {
		try {
			images = new Image[5];
			images[0] = Image.createImage("/acid.png");
			images[1] = Image.createImage("/fuel.png");
			images[2] = Image.createImage("/kopf_ab.png");
			images[4] = Image.createImage("/shotgun.png");
			images[3] = Image.createImage("/mini_nuke.png");
			// The layout uses the first image's size for all five pictures.
			imageWidth = images[0].getWidth();
			imageHeight = images[0].getHeight();
		} catch (IOException e) {
		}
		canvas.setLabels(" ",19);
	}
	
	public final void release() {
		images = null;
	}

	public final void keyPressed(int key) {
		int a = canvas.getGameAction(key);
		if (key==-7) {
			canvas.setScreen(game.mn_needles);
			return;
		}
		switch (a) {
		case Canvas.UP:
		case Canvas.DOWN:
			// Restarting the blink clock makes the new selection appear visible at once.
			lastChange = System.currentTimeMillis();
			selected=nextSelection[selected];
			break;
		case Canvas.LEFT:
			selected--;
			if (selected<0)
				selected=4;
			lastChange = System.currentTimeMillis();
			break;
		case Canvas.RIGHT:
			selected++;
			if (selected>=5)
				selected=0;
			lastChange = System.currentTimeMillis();
			break;
		case Canvas.FIRE:
			game.deathani=selected;
			canvas.setScreen(game.mn_deathani);
			break;
		}
	}

	public final void paint(Graphics g) {
		game.DrawBackground(g, false, 7, 7);
		int i;
		long t = System.currentTimeMillis() - lastChange;
		g.setFont(I.boldFont);
		g.setColor(255, 0, 0);
		for (i = 0; i < 2; i++) {
			TextUtil.drawOutlined(g, TextUtil.texts[12 + i], 88, 10 + 15 * i, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.HCENTER);
		}
		// the selected weapon blinks
		for (i = 0; i < 3; i++) {
			// The selected image is hidden while bit 0x200 of the elapsed time is set, giving 512
			// ms shown and then 512 ms hidden. The screen manager's repaint on every tick keeps
			// the blink moving.
			if (!((selected == i) && ((t & 0x200) != 0L))) {
					g.drawImage(images[i], 88 - imageWidth * 3 / 2 - 5 + (imageWidth + 5) * i, +100,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		// i is 3 after the first loop, so this row draws images 3 and 4. With a 40-pixel image
		// width, the top row starts at x 23, 68 and 113 and the bottom row at 46 and 91.
		for (int i2 = 0; i2 < 2; i2++) {
			if (!((selected == i + i2) && ((t & 0x200) != 0L))) {
					g.drawImage(images[i + i2], 88 - imageWidth - 2 + (imageWidth + 5) * i2, +100 + imageHeight + 5,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}

}
