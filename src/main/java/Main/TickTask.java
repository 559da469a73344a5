/*
 * Connects the Timer to the canvas: each run calls Q.C().
 */
package Main;

import java.util.TimerTask;

class TickTask extends TimerTask {
	private final Q canvas;

	public TickTask(Q canvas) {
		this.canvas = canvas;
	}

	@Override
	public final void run() {
		canvas.C();
	}
}
