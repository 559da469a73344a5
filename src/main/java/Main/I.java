/*
 * Routes the canvas callbacks (key presses, key releases, paint and timer ticks) to the active
 * Screen. Any exception is printed instead of escaping the callback.
 */
package Main;

import javax.microedition.lcdui.Graphics;

public class I extends Q {
	Screen current = null;

	public final void setScreen(Screen screen) {

		if (current != null)
			current.release();
		// current stays null while the new screen initialises, so events that arrive during init
		// are dropped.
		current = null;
		screen.init();
		current = screen;
		redraw();
	}

	public final void I(int key) {
		Q.lastInput = System.currentTimeMillis();
		try {
			if (current != null) {
				Screen.timestamp = Q.lastInput;
				current.keyPressed(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void Z(int key) {
		Q.lastInput = System.currentTimeMillis();
		try {
			if (current != null)
				current.keyReleased(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void I(Graphics g) {
		try {
			if (current != null)
				current.paint(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void I() {
		try {
			if (current != null)
				current.tick();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A repaint is requested after every tick, so screens animate at the timer rate.
		redraw();
	}

}
