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

    // the calls the canvas (I) makes of its current screen
    void I() { init(); }
    void Z() { release(); }
    public void I(int key) { keyPressed(key); }
    public void Z(int key) { keyReleased(key); }
    public void I(Graphics g) { paint(g); }
    public void C() {}
}
