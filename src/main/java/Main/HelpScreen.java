/*
 * Pages through the help text from /helptext.txt, wrapping from the last page to the first and
 * back. FIRE or key -6/-7 returns to game.menu. page, pageCount and keyLocked are static, so all
 * instances share them.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HelpScreen extends Screen {

	private Game game;
	private static int page=0,pageCount;
	private static boolean keyLocked=false;
	private TextWrap text;
	int textLength;

	public HelpScreen(Game _game, I m) {
		super(m);
		game = _game;
		InputStream in=getClass().getResourceAsStream("/helptext.txt");
		byte[] temp=new byte[2000];
		try {
			textLength=in.read(temp, 0, 2000);
		} catch (IOException e) {
			textLength=0;
		}
		text=new TextWrap(new String(temp,0,textLength), 168, 187, 13, Q.font);
		// The page count comes from getLineCount; the constructor also rewinds page to 0.
		pageCount=text.getLineCount();
		page=0;
	}

	private void drawPage(Graphics g){
		int margin=2,x,y,w,h;
		y=6;
		h=188;
		x=margin;
		w=176-2*margin;
		Q.I(g,x,y,w,h,0,16777215);
		text.draw(g, x+3, y+3, page);
		// This runs inside paint before Q draws the labels, so the counter (for example "1/3" on
		// page 0) appears in the same frame.
		canvas.setLabels(19,page+1+"/"+pageCount);
	}
	
	public final void keyPressed(int key) {
		int a = canvas.getGameAction(key);
		if (keyLocked)
			return;
		if (key==-6 || key==-7)
			a=Canvas.FIRE;
		switch (a) {
		case Canvas.UP:
		case Canvas.LEFT:
			page--;
			if (page<0)
				page=pageCount-1;
			// Further keys are ignored until paint clears the lock, so each page turn is drawn
			// before the next one can happen.
			keyLocked=true;
			canvas.redraw();
			break;
		case Canvas.RIGHT:
		case Canvas.DOWN:
			page++;
			if (page>=pageCount)
				page=0;
			keyLocked=true;
			canvas.redraw();
			break;
		case Canvas.FIRE:
			canvas.setScreen(game.menu);
			break;
		}
	}

	public final void paint(Graphics g) {
		g.drawImage(game.title, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(Q.font);
		drawPage(g);
		keyLocked=false;
	}
}
