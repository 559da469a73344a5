/*
 * Abstract full-screen canvas under the screen manager. A Timer calls C() every 50 ms through
 * TickTask, and key events go to the abstract I(int) and Z(int). paint clips to 176x208, lets
 * I(Graphics) draw, then overlays the two labels at y 194. redraw and paint share the static
 * forceredraw flag, so repeated redraw calls queue a single repaint until paint finishes.
 */
package Main;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Q extends FullCanvas {

	protected Timer timer;
	public static long lastTick = 0, tickStart = 0, lastInput = 0;
	private static boolean dirty = false;
	static boolean forceredraw = false;
	public static Font font, boldFont;
	private boolean fontReady = false;
	String leftLabel=" ",rightLabel=" ";

	public Q() {
		super();
		timer = new Timer();
		TimerTask timerTask = new TickTask(this);
		timer.schedule(timerTask, 0, 50);
		lastTick = 0;
		lastInput = System.currentTimeMillis();
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
	}
	
	public final void setLabels(String a, String b) {
		// Unchanged labels skip the assignment; the int overloads look their text up in
		// TextUtil.texts first.
		if (a.equals(leftLabel) && b.equals(rightLabel))
			return;
		rightLabel=b;
		leftLabel=a;
	}
	
	public final void setLabels(int i,String b) {
		setLabels(TextUtil.texts[i],b);
	}
	
	public final void setLabels(String a,int b) {
		setLabels(a,TextUtil.texts[b]);
	}
	
	public final void setLabels(int i,int b) {
		setLabels(TextUtil.texts[i],TextUtil.texts[b]);
	}

	abstract void I(int i);

	abstract void Z(int i);

	public final void keyPressed(int i) {
		I(i);
	}

	public final void keyReleased(int i) {
		Z(i);
	}

	public final void redraw() {
		if (!forceredraw) {
			forceredraw = true;
			repaint();
		}
	}

	abstract void I(Graphics g);

	public final void paint(Graphics g) {
		try {
			// The clip is set again after I(g) because a screen may narrow it, as SpinScreen does.
			g.setClip(0, 0, 176, 208);
			I(g);
			g.setFont(font);
			g.setClip(0, 0, 176, 208);
			TextUtil.drawOutlined(g, leftLabel, 1, 194, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.LEFT);
			TextUtil.drawOutlined(g, rightLabel, 175, 194, 0xFFFF00, 0xFF0000, Graphics.TOP | Graphics.RIGHT);
			Game.forceredraw = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared outside the try block, so a failing paint doesn't block later redraws.
		forceredraw = false;
	}

	abstract void I();

	public final void C() {
		try {
			tickStart = System.currentTimeMillis();
			I();
			// lastTick is updated only when the tick completes without an exception.
			lastTick = tickStart;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int getGameAction(int i) {
		try {
			return super.getGameAction(i);
		} catch (Exception e) {
			// No game action equals this value, so callers' switch statements match none of their
			// cases.
			return -Integer.MAX_VALUE;
		}
	}

	/**
	 * Draws a rounded panel filled with fill and outlined with square, using 8-pixel corner arcs.
	 */
	public static final void I(Graphics g, int x, int y, int w, int h,
			int fill, int square) {
		g.setColor(fill);
		g.fillRoundRect(x, y, w, h, 8, 8);
		g.setColor(square);
		g.drawRoundRect(x, y, w + 0, h + 0, 8, 8);
	}

}
