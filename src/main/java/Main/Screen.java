/*
 * Base class for screens. It holds the shared canvas and gives empty default hooks (init, release,
 * key handlers, paint, hide, tick), so each screen overrides only what it uses.
 */
package Main;

import javax.microedition.lcdui.Graphics;

class Screen {
    I           canvas;
    public Screen    next = null;
    public static long      timestamp;

    Screen(I _canvas)
    {
        canvas  = _canvas;
    }
    
    void        init()
    {
    }
    
    void        release()
    {
    }
    
    public void   keyPressed(int i)
    {
    }

    public void   keyReleased(int i)
    {
    }
    
    public void   paint(Graphics g)
    {
    }
    
    public void   hide()
    {
    }

    public void   tick()
    {
    }
}
