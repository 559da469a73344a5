/*
 * MIDlet entry point that owns the canvas, every screen, the shared images and the player's
 * choices; screens read and write these through public fields. startApp shows a splash screen on
 * first launch. EndTitle then builds the other screens, loads the menu images and sound, and shows
 * the menu. DrawBackground is the shared painter that screens call for the backdrop, the figure's
 * parts, the needles and the victim's name, each chosen by bit flags.
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet
{
    private Display        display;
    public   I         canvas;

    // Menu screens.

    private  SplashScreen       titleScreen;
    public   CurseScreen  mn_curse;
    public   NameScreen        mn_name;
    public   GenderScreen      mn_gender;
    public   Clothes     mn_clothes;
    public   NeedleScreen    mn_needles;
    public   WeaponMenu       mn_death;
    public   Screen      mn_deathani;
    public   DeathScreen   mn_deathscreen;
    public   Menu        menu;
    public   Credits     credits;
    public   HelpScreen        help;
    
    public   SoundPlayer  soundp;

    // Menu images, shared by all screens.
    
    public   Image       title;
    public   Image       nametag;
    public   Image       needle;

    // Menu image data.

    public static final byte needlex[] = { 0, 10, 20, 30, 35, 19, 35, 49, 58, 74, 84,  64, 80, 76, 97,122, 91};
    public static final byte needley[] = { 0, 13, 25, 18, 35, 84, 70, 53, 46, 40, 30,  60, 74, 86, 72, 79,109};
    
    // General persistent data.
    
    public static boolean  first;
    public static boolean  sound = true;
    public static int      volume = 2;
    public static boolean  forceredraw=false;
    public String    victimname="";

    public int       gender;               // 0=male, 1=female
    public int       hair;
    public int       top;
    public int       legs;
    public SpriteData      i_hair;
    public SpriteData      i_body;
    public SpriteData      i_legs;
    /**
     * Variant numbers that Clothes decodes as image index × 6 + palette row.
     */
    public int       v_hair;
    public int       v_body;
    public int       v_legs;
    /**
     * Three position indexes into needlex and needley, one per needle drawn by DrawBackground.
     */
    public byte[]    needles;
    public int       deathani;
    public boolean   curseentered;
    
    public String    curse;
    
    // Constructor

    public         Game()
    {
        display       = Display.getDisplay(this);

        canvas        = new I();
        display.setCurrent(canvas);
        // queries the free memory; the result is not used.
        Runtime.getRuntime().freeMemory();
        first=true;
        needles = new byte[3];
        TextUtil.loadTexts(this);
    }

    public  final void Abort()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Drops the splash screen references and calls gc before creating the remaining screens.
     */
    public final boolean EndTitle()
    {
        canvas.current = null;
        titleScreen=null;
        System.gc();
        
        mn_curse   = new  CurseScreen(this, canvas);
        mn_name    = new NameScreen(this, canvas);
        mn_gender  = new GenderScreen(this, canvas);
        mn_clothes = new Clothes(this, canvas);
        mn_needles = new NeedleScreen(this, canvas);
        mn_death   = new WeaponMenu(this, canvas);
        mn_deathani= new SpinScreen(this, canvas);
        mn_deathscreen=new DeathScreen(this, canvas);
        credits    = new Credits(this, canvas);
        help       = new HelpScreen(this, canvas);
        
        try
        {
            // The backdrop replaces title.png from here on. A failed load is ignored and leaves
            // the field as it was.
            title      = Image.createImage("/backgrnd.png");
            nametag    = Image.createImage("/nametag.png");
            needle     = Image.createImage("/needle.png");
        }
        catch (IOException e) {}
        
        // The menu is created after the images, which its paint uses.
        menu       = new Menu(this, canvas);
        
        canvas.setScreen(menu);
        
        soundp     = new SoundPlayer();
        
        return true;
    }

    public final   void startApp()
    {
        // The static first flag shows the splash only once per run; later resumes only force a
        // redraw.
        if (first)  
        { 
            try
            {
                title = Image.createImage("/title.png");
            }
            catch (IOException e) {}
            titleScreen = new SplashScreen(this, canvas);
            canvas.setScreen(titleScreen);
        }
        first = false;
        forceredraw=true;
    }

    public final   void pauseApp()
    {}

    public final   void destroyApp(boolean unconditional)
    {}

    public final void DrawBackground(Graphics g, boolean text, int fl, int fl2)
    {
        // If any part flag is set but a sprite is missing, nothing is drawn at all, not even the
        // backdrop.
        if (fl != 0 && (i_hair == null || i_body==null || i_legs==null)) return;
        g.drawImage(title, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Bits 1, 2 and 4 of fl draw hair, body and legs at the same anchor point (88, 110).
        if ((fl & 1) != 0) i_hair.draw(g, 0, 88, 110);
        if ((fl & 2) != 0) i_body.draw(g, 0, 88, 110);
        if ((fl & 4) != 0) i_legs.draw(g, 0, 88, 110);
        // Bits of fl2 pick the needles. For example, needles[0] = 4 places the needle's
        // bottom-left corner at 24+35 = 59, 46+35 = 81.
        if ((fl2 & 1) != 0) g.drawImage(needle, 24+needlex[needles[0]], 46+needley[needles[0]], Graphics.BOTTOM | Graphics.LEFT);
        if ((fl2 & 2) != 0) g.drawImage(needle, 24+needlex[needles[1]], 46+needley[needles[1]], Graphics.BOTTOM | Graphics.LEFT);
        if ((fl2 & 4) != 0) g.drawImage(needle, 24+needlex[needles[2]], 46+needley[needles[2]], Graphics.BOTTOM | Graphics.LEFT);
        
        // Draws victimname over the name tag image.
        if (text)
        {
            g.drawImage(nametag, 10, 176, Graphics.TOP | Graphics.LEFT);
            g.setFont(Q.boldFont);
            g.setColor(255, 0, 0);
            g.drawString(victimname, 25, 179, Graphics.TOP | Graphics.LEFT);
        }
    }
}
