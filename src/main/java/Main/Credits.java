/*
 * A static credits screen. paint draws the title image, blacks out a strip across its lower part
 * and centres five text lines on x 88; any key returns to the main menu.
 */
package Main;

import javax.microedition.lcdui.Graphics;

public class Credits extends Screen
{
    private Game game;
    
    public Credits(Game _game, I _canvas)
    {
        super(_canvas);
        game  = _game;
    }

    public final void  init()
    {
        canvas.setLabels(" ", " ");
    }

    public final void   keyPressed(int i)
    {
        // Every key, whatever its code, goes back to game.menu.
        canvas.setScreen(game.menu);
    }

    public final void   paint(Graphics g)
    {
        g.drawImage(game.title, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        // The strip covers y 143 to 207, behind text lines spaced 12 pixels apart from y 144.
        g.fillRect(0,143,176,65);
        g.setFont(Q.font);
        g.setColor(0xffffff);
        g.drawString ("programmed by", 88, 144, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xff0000);
        g.drawString ("Alex Example", 88, 156, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xffffff);
        g.drawString ("(C) 2004 Zentro", 88, 168, Graphics.HCENTER | Graphics.TOP);
        g.drawString ("(C) 2004 Valmo", 88, 180, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xff0000);
        g.drawString ("Developed by Valmo", 88, 192, Graphics.HCENTER | Graphics.TOP);
    }

}
