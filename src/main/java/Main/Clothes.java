/*
 * Lets the player pick hair, body and leg variants for the figure, using the gender chosen
 * earlier. Each part has a few base PNG images and six palette rows in SHAPES, and a variant
 * number picks one of each; getPartImage patches the image's palette to render that variant. init
 * loads the base images and builds the three SpriteData objects in game from game.v_hair, v_body
 * and v_legs. Up and down step the selected part's variant and rebuild its sprite, left and right
 * change the selected part, and paint blinks that part through game.DrawBackground.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Clothes extends Screen
{
    Game              game;
    /**
     * Resource name prefixes; each image is loaded from "/" + name + "0.png".
     */
    private final static String[]      maleHair  = new String[] {"07", "08", "09"};
    private final static String[]      femaleHair= new String[] {"10", "11", "12"};
    /**
     * Body images are the same for both genders.
     */
    private final static String[]      bodies    = new String[] {"13", "14", "06"};
    /**
     * The leg lists for the two genders differ only in their last entry.
     */
    private final static String[]      maleLegs  = new String[] {"01", "02", "05", "03"};
    private final static String[]      femaleLegs= new String[] {"01", "02", "05", "04"};
    private PaletteImage[]       hairParts;
    private PaletteImage[]       bodyParts;
    private PaletteImage[]       legParts;
    /**
     * Six palette rows, each holding four RGB triplets for the first four palette entries of a
     * part image. A variant v uses row v % 6 and base image v / 6, so a part with n images has n ×
     * 6 variants.
     */
    private static final short[][] SHAPES={
        {0, 0,0, 74, 74, 74, 115, 106, 98, 172, 164, 140}, 
        {24, 8, 90, 8, 74, 131, 16, 106, 180, 123, 164, 197}, 
        {90, 49, 16, 131, 90, 41, 164, 131, 82, 205, 164, 123}, 
        {82, 0, 0, 156, 0, 8, 197, 0, 8, 222, 98, 98},
        {0, 65, 16, 8, 90, 32, 32, 148, 65, 139, 197, 156},
        {41, 74, 98, 74, 131, 172, 106, 189, 238, 180, 222, 246}
    };
    private final static int PART_HAT = 0;
    private final static int PART_BODY = 1;
    private final static int PART_LEGS = 2;
    private final static int PART_MAX = 3;
    /**
     * Index of the part being edited, one of PART_HAT, PART_BODY or PART_LEGS.
     */
    private int selected;
    /**
     * Time of the last key; paint measures the blink phase from it.
     */
    private long  lastInputTime;
    private String []    hairNames, legNames;
    
    private int built;
    
    public Clothes(Game _game, I _canvas)
    {
        super(_canvas);
        game  = _game;
    } 
       
    public final void init()
    {
        int    i;
        
        built = 0;
        
        // Gender 0 uses the male lists and any other value uses the female lists.
        hairNames = (game.gender == 0 ? maleHair : femaleHair);
        legNames  = (game.gender == 0 ? maleLegs : femaleLegs);
        
        hairParts = new PaletteImage[hairNames.length];
        bodyParts = new PaletteImage[bodies.length];
        legParts  = new PaletteImage[legNames.length];
        
        for (i = 0; i < hairNames.length; i++)
        {
            hairParts[i] = new PaletteImage("/" + hairNames[i] + "0.png");
        }
        
        for (i = 0; i < bodies.length; i++)
        {
            bodyParts[i] = new PaletteImage("/" + bodies[i] + "0.png");
        }
        
        for (i = 0; i < legNames.length; i++)
        {
            legParts[i] = new PaletteImage("/" + legNames[i] + "0.png");
        }
        
        selected      = 0;
        lastInputTime = System.currentTimeMillis();
        
        // build the starting images.
        game.i_hair = null;
        game.i_body = null;
        game.i_legs = null;
        // v / SHAPES.length must be below the list length here. For example, v_hair 8 picks
        // hairNames[1] with palette row 2.
        game.i_hair = new SpriteData(hairNames[game.v_hair/SHAPES.length], getPartImage(0, game.v_hair));
        game.i_body = new SpriteData(bodies[game.v_body/SHAPES.length], getPartImage(1, game.v_body));
        game.i_legs = new SpriteData(legNames[game.v_legs/SHAPES.length], getPartImage(2, game.v_legs));
        
        canvas.setLabels(" ", 19);
    }

    public final void release()
    {
        legParts  = null;
        bodyParts = null;
        hairParts = null;
    }
    
    /**
     * Builds the three sprites in game from the current variants, then drops the base images.
     * CurseScreen calls this after a valid curse.
     */
    public final void reset()
    {
        init();
        release();
    }
    
    /**
     * Reuses the part's single PaletteImage and overwrites its first four palette entries with the
     * chosen row, so only the returned Image keeps this variant. A part other than PART_HAT or
     * PART_BODY is treated as legs. For example, part 2 with variant 20 uses legParts[3] and
     * SHAPES[2].
     */
    public final Image getPartImage(int part, int variant)
    {
        PaletteImage pal;
        int pevar = variant % SHAPES.length;
        int pecnt = variant / SHAPES.length;
        
        short[] pe = SHAPES[pevar];
        
        if (part == PART_HAT) pal = hairParts[pecnt];
        else if (part == PART_BODY) pal = bodyParts[pecnt];
        else pal = legParts[pecnt];

        for (int i=0;i<pe.length/3;i++)
        {
            // Values above 127 wrap when cast to byte; 172 becomes -84, which has the same bits
            // PNG stores.
            pal.setEntry(i, (byte)pe[i*3], (byte)pe[i*3+1], (byte)pe[i*3+2]);
        }
        built = 1;
        return pal.toImage();
    }
    
    public final void   keyPressed(int key)
    {
        // Key -7 returns to the gender screen before any game action is read.
        if (key == -7)
        {
            canvas.setScreen(game.mn_gender);
            return;
        }
        
        switch (canvas.getGameAction(key))
        {
        case Canvas.UP:
            lastInputTime = System.currentTimeMillis();
            switch (selected)
            {
            case PART_HAT:
                game.v_hair--;
                // Stepping below 0 wraps to the last variant; with three hair images that is 3 × 6
                // − 1 = 17.
                if (game.v_hair < 0) game.v_hair = hairParts.length*SHAPES.length-1;
                game.i_hair = null;
                game.i_hair = new SpriteData(hairNames[game.v_hair/SHAPES.length], getPartImage(0, game.v_hair));
                break;
                
            case PART_BODY:
                game.v_body--;
                if (game.v_body < 0) game.v_body = bodyParts.length*SHAPES.length-1;
                game.i_body = null;
                game.i_body = new SpriteData(bodies[game.v_body/SHAPES.length], getPartImage(1, game.v_body));
                break;
                
            case PART_LEGS:
                game.v_legs--;
                if (game.v_legs < 0) game.v_legs = legParts.length*SHAPES.length-1;
                game.i_legs = null;
                game.i_legs = new SpriteData(legNames[game.v_legs/SHAPES.length], getPartImage(2, game.v_legs));
                break;
            }
            break;
            
        case Canvas.LEFT:
            // Left and right cycle through the three parts with wrap-around. Resetting the
            // timestamp makes the newly selected part start out visible.
            if (--selected < 0) selected = PART_MAX-1;
            lastInputTime = System.currentTimeMillis();
            break;
            
        case Canvas.RIGHT:
            if (++selected > PART_MAX-1) selected = 0;
            lastInputTime = System.currentTimeMillis();
            break;
            
        case Canvas.DOWN:
            lastInputTime = System.currentTimeMillis();
            switch (selected)
            {
            case PART_HAT:
                game.v_hair++;
                // Stepping past the last variant wraps back to 0.
                if (game.v_hair >= hairParts.length*SHAPES.length) game.v_hair = 0;
                game.i_hair = null;
                game.i_hair = new SpriteData(hairNames[game.v_hair/SHAPES.length], getPartImage(0, game.v_hair));
                break;
                
            case PART_BODY:
                game.v_body++;
                if (game.v_body >= bodyParts.length*SHAPES.length) game.v_body = 0;
                game.i_body = null;
                game.i_body = new SpriteData(bodies[game.v_body/SHAPES.length], getPartImage(1, game.v_body));
                break;
                
            case PART_LEGS:
                game.v_legs++;
                if (game.v_legs >= legParts.length*SHAPES.length) game.v_legs = 0;
                game.i_legs = null;
                game.i_legs = new SpriteData(legNames[game.v_legs/SHAPES.length], getPartImage(2, game.v_legs));
                break;
            }
            break;
            
        case Canvas.FIRE:
            // FIRE moves on to the needle screen; the chosen sprites stay in game.
            canvas.setScreen(game.mn_needles);
        }
        
    }
    
    public final void   paint(Graphics g)
    {
        int flags = 0;
        long dt = System.currentTimeMillis() - lastInputTime;
        
        // the selected part blinks
        if (selected != PART_HAT || (dt&512) == 0) flags|=1;
        if (selected != PART_BODY || (dt&512) == 0) flags|=2;
        if (selected != PART_LEGS || (dt&512) == 0) flags|=4;
        
        // No needles are drawn (fl2 is 0), and the name tag text is shown.
        game.DrawBackground(g, true, flags, 0);
    }
}
