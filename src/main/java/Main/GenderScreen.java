/*
 * Lets the player pick one of two options, texts[15] or texts[16], and stores the index in
 * game.gender before moving on to game.mn_clothes. Key -7 goes back to game.mn_name. sel is not
 * reset by init, so a return visit starts on the last choice.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GenderScreen extends Screen {

	int sel;
	private Game game;

	public GenderScreen(Game _game, I manager) {
		super(manager);
		game = _game;
		sel=0;
	}
	
	public final void init() {
		canvas.setLabels(" ", 19);
	}

	public final void keyPressed(int key) {
		int a = canvas.getGameAction(key);
		if (key==-7) {
			canvas.setScreen(game.mn_name);
			return;
		}
		// Key -6 confirms in the same way as FIRE.
		if (key==-6)
			a=Canvas.FIRE;
		switch (a) {
		case Canvas.UP:
		case Canvas.DOWN:
			// With only two options, UP and DOWN both toggle between 0 and 1.
			sel=1-sel;
			break;
		case Canvas.FIRE:
			game.gender=sel;
			canvas.setScreen(game.mn_clothes);
			break;
		}
	}

	public final void paint(Graphics g) {
		g.setFont(Q.font);
		game.DrawBackground(g, false, 0, 0);
		g.setFont(I.boldFont);
		g.setColor(255, 0, 0);	
		for (int i = 0; i < 2; i++) {
			TextUtil.drawOutlined(g, TextUtil.texts[17 + i], 88, 10 + 15 * i, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.HCENTER);
		}
		g.drawImage(game.nametag,88,70,Graphics.TOP|Graphics.HCENTER);
		g.drawImage(game.nametag,88,95,Graphics.TOP|Graphics.HCENTER);
		// The chosen option is drawn red in boldFont and the other black in I.font.
		if (sel==0) {
			g.setColor(255,0,0);
			g.drawString(TextUtil.texts[15], 88, 74, Graphics.TOP|Graphics.HCENTER);
			g.setColor(0,0,0);
			g.setFont(I.font);
			g.drawString(TextUtil.texts[16], 88, 99, Graphics.TOP|Graphics.HCENTER);
		} else {
			g.setColor(255,0,0);
			g.drawString(TextUtil.texts[16], 88, 99, Graphics.TOP|Graphics.HCENTER);
			g.setColor(0,0,0);
			g.setFont(I.font);
			g.drawString(TextUtil.texts[15], 88, 74, Graphics.TOP|Graphics.HCENTER);
		}
	}
}
