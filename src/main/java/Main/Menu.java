/*
 * Main menu of five items, labelled by TextUtil.texts[1] to [5]. Up and down move a wrapping
 * selection. Fire or either soft key opens the name, curse, help or credits screen, or exits.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Menu extends Screen
{
    int             itemX = 88;
    int             labelX = itemX - 42;
    /**
     * Static, so the selection is shared, but the constructor resets it to 0.
     */
    private static int selected = 0;
    private static boolean loaded = false;
    /**
     * Keys are ignored until the first paint.
     */
    private boolean notPainted = true;
    private Game game;

    Menu(Game _game, I _canvas)
    {
        super(_canvas);
        game  = _game;
        selected = 0;
        loaded = false;
    }
    
    public final void  init()
    {
        canvas.setLabels(" ", " ");
    }
            
    public final void keyPressed(int keycode)
    {
        int    key = canvas.getGameAction(keycode);

        if (notPainted) return;

        // Soft keys -6 and -7 act as FIRE.
        if (keycode == -6 || keycode == -7) key = Canvas.FIRE;
        
        switch (key)
        {
        case Canvas.UP:
            // Wraps around, so moving up from 0 goes to 4.
            if (--selected < 0) selected += 5;
            canvas.redraw();
            break;
            
        case Canvas.DOWN:
            if (++selected >= 5) selected -= 5;
            canvas.redraw();
            break;
            
        case Canvas.RIGHT:
            break;
            
        case Canvas.LEFT:
            break;

        case Canvas.FIRE:
            // Clears curseentered before any choice.
            game.curseentered = false;
            switch (selected)
            {
            case 0:
                game.canvas.setScreen(game.mn_name);
                break;

            case 1:
                game.canvas.setScreen(game.mn_curse);
                break;

            case 2:
                game.canvas.setScreen(game.help);
                break;

            case 3:
                game.canvas.setScreen(game.credits);
                break;
                
            case 4:
                game.Abort();
                break;
            }
        }
    }

    public final void   paint(Graphics g)
    {

        notPainted = false;
        g.setFont(Q.font);
        g.drawImage(game.title, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int i=0; i<5; i++)
        {
            // Rows are 18 pixels apart from y 104, with the name tag drawn 3 pixels above the
            // text.
            g.drawImage(game.nametag, itemX, 104+18*i-3, Graphics.HCENTER | Graphics.TOP);
            // The selected row is drawn bold and red.
            g.setFont(selected==i? Q.boldFont : Q.font);
            g.setColor(selected==i? 0xff0000 : 0);
            g.drawString(TextUtil.texts[1+i], itemX, 104+18*i+1-1, Graphics.HCENTER | Graphics.TOP);
        }
    }

}
