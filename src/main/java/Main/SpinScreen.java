/*
 * Plays the four-frame animation for game.deathani inside a frame image and starts its sound in
 * init. After four 250 ms steps it switches to game.mn_deathscreen.
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpinScreen extends Screen {

	private Game game;
	private Image krist, spin;
	private int poller;
	private long lastPoll;
	private static final String[] spinPaths={
		"/acid_a.png",
		"/fuel_a.png",
		"/kopf_a.png",
		"/nuke_a.png",
		"/shot_a.png",
	};
	
	public SpinScreen(Game _game, I manager) {
		super(manager);
		game = _game;
	}

	public final void init() {
		try {
			krist = Image.createImage("/frame.png");
			spin = Image.createImage(spinPaths[game.deathani]);
			lastPoll=System.currentTimeMillis()+250;
			poller=0;
			game.soundp.play(game.deathani);
		} catch (IOException e) {
		}
		canvas.setLabels(" ", " ");
	}

	public final void release() {
		krist=null;
		spin=null;
	}

	public final void paint(Graphics g) {
		game.DrawBackground(g, false, 7, 7);
		g.drawImage(krist, 88-krist.getWidth()/2,110-krist.getHeight()/2,Graphics.TOP|Graphics.LEFT);
		// the animation image holds four frames in a 2x2 grid
		int w=spin.getWidth()/2, h=spin.getHeight()/2;
		// The clip leaves one w-by-h frame visible; Q.paint resets it before drawing the labels.
		g.setClip(88-w/2,110-h/2,w,h);
		// Bit 0 of poller picks the column and bit 1 picks the row; poller 3 shifts the sheet left
		// by w and up by h.
		g.drawImage(spin, 88-w/2-(poller&1)*w,110-h/2-(poller&2)*h/2,Graphics.TOP|Graphics.LEFT);
	}

	public final void tick() {
		if (System.currentTimeMillis()>lastPoll) {
			lastPoll=System.currentTimeMillis()+250;
			poller++;
			// Frames 0 to 3 are shown, and the fourth step leaves the screen about a second after
			// init.
			if (poller>=4) {
				canvas.setScreen(game.mn_deathscreen);
			}
		}
	}
}
