/*
 * Shows the outcome for the method chosen in game.deathani: a background, a picture placed with
 * per-method offsets, then two text pages. Keys are ignored for two seconds after init. After that
 * each press moves subscreen from 0 to 1, which builds game.curse, then to 2, then back to
 * game.menu. If game.curseentered is set, a press jumps straight to the menu. The wrapped text
 * from /curse.txt is read once in the constructor and reused on every visit.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DeathScreen extends Screen {

	private Game game;
	private Image face;
	/**
	 * Indexed by game.deathani, so it must stay in step with backgroundIds, xOff and yOff, which
	 * each hold one entry per path.
	 */
	private static final String[] titlePaths={
		"/des_acid.png",
		"/des_fuel.png",
		"/des_guillotine.png",
		"/des_nuke.png",
		"/des_shotgun.png",
	};
	private int subscreen;
	private long time;
	private TextWrap text;
	private static final byte[] backgroundIds={7,0,6,1,7};
	private static final byte[] xOff={19,-23,-23,10,57};
	private static final byte[] yOff={21,-48,-48,21,51};

	public DeathScreen(Game _game, I manager) {
		super(manager);
		game = _game;
		InputStream in=getClass().getResourceAsStream("/curse.txt");
		byte[] temp=new byte[2000];
		int l;
		try {
			// A single read of at most 2000 bytes; an IOException leaves the text empty.
			l=in.read(temp, 0, 2000);
		} catch (IOException e) {
			l=0;
		}
		text=new TextWrap(new String(temp,0,l), 168, 208, 13, Q.font);
	}

	public final void init() {
		try {
			face = Image.createImage(titlePaths[game.deathani]);
		} catch (IOException e) {
		}
		// Presses before this time are dropped by keyPressed, so the first two seconds of the
		// screen can't be skipped.
		time=System.currentTimeMillis()+2000;
		subscreen=0;
		canvas.setLabels(" "," ");
	}

	public final void release() {
		face=null;
	}

	public final void keyPressed(int key) {
		if (System.currentTimeMillis()<time)
			return;
		if (game.curseentered) {
			canvas.setScreen(game.menu);
			return;
		}
		switch (subscreen) {
		case 0:
			subscreen=1;
			// The curse text is built only when leaving subscreen 0, once per visit; subscreen 2
			// then draws from it.
			game.curse=TextUtil.describe(game);
			System.err.println(game.curse);
			break;
		case 1:
			subscreen=2;
			break;
		default:
			canvas.setScreen(game.menu);
			break;
		}
	}

	public final void paint(Graphics g) {
		// If the picture failed to load, nothing at all is drawn.
		if (face!=null) {
			game.DrawBackground(g, false, backgroundIds[game.deathani], 0);
			// Example: deathani 4 uses background 7 and places the picture at (24+57, 46+51) =
			// (81, 97).
			g.drawImage(face, 24+xOff[game.deathani],46+yOff[game.deathani],Graphics.TOP|Graphics.LEFT);
			if (game.deathani==2)
				game.i_hair.draw(g,0,88,95);
			int margin=2,x,y,w,h;
			if (subscreen==1) {
				x=margin;
				y=86;
				w=86*2;
				h=86;
				Q.I(g,x,y,w,h,0xFFFF92,0);
				g.setColor(0xFF0000);
				text.draw(g, x+3, y+4, 0);
			}
			if (subscreen==2) {
				g.setFont(I.boldFont);
				g.setColor(0xFF0000);
				TextUtil.drawOutlined(g, TextUtil.texts[14], 88, 10, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.HCENTER);
				x=33;
				y=100;
				w=110;
				h=47;
				Q.I(g,x,y-4,w,h,0xFFFF92,0);
				x+=4;
				g.setFont(I.boldFont);
				g.setColor(0xFF0000);
				// Three pieces of game.curse are centred on rows at y 103, 116 and 129, inside the
				// panel that starts at y 96.
				g.drawString(TextUtil.substring(game.curse, 0, 11), 88, y+13-10, Graphics.TOP | Graphics.HCENTER);
				g.drawString(TextUtil.substring(game.curse, 12, 7), 88, y+26-10, Graphics.TOP | Graphics.HCENTER);
				g.drawString(TextUtil.substring(game.curse, 20, 10), 88, y+39-10, Graphics.TOP | Graphics.HCENTER);
				
			}
		}
	}
}
