/*
 * Lets the player type a curse with multi-tap phone keys, checks it with TextUtil.parse, then
 * routes to the death sequence or back to the menu. keyPressed edits the char buffer typed, whose
 * first charCount chars are the text. It inserts spaces automatically so paint can wrap the text
 * onto three lines. After submission, paint shows either an error message or the finished figure,
 * and the next key leaves the screen.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CurseScreen extends Screen
{
    private Game     game;
    private int      charCount;
    private int      lastDigit;
    private long     lastKeyTime;
    private char[]   typed;
    /**
     * Positions where a space goes in before the next letter. This splits the text into lines at
     * indexes 0–10 and 12–18, then from 20 onward.
     */
    private static final byte   spacePositions[] = {5,11,19};
    private boolean  submitted, valid;
    
    public CurseScreen(Game _game, I _canvas)
    {
        super(_canvas);
        this.game    = _game;
        // Holds the text plus the cursor that paint writes at typed[charCount].
        typed = new char[33];
    }
    
    public final void   init()
    {
        charCount = 0;
        typed[0] = 0;
        valid = false;
        submitted = false;
        
        canvas.setLabels(20, 19);
    }
    
    public final void   keyReleased(int key)
    {
        // Releases also update lastKeyTime, so the 500 ms multi-tap window counts from the
        // release.
        lastKeyTime = System.currentTimeMillis();
    }
    
    public final void   keyPressed(int key)
    {
        int      keyupd;
        
        // -8 is handled like -6, the clear key.
        if (key == -8) key = -6;
        keyupd = canvas.getGameAction(key);
        // Once submitted, any key leaves. A valid curse goes to the death animation if it exists,
        // else to the death screen; an invalid one goes to the menu.
        if (submitted)
        {
            if(valid) 
            {
                if (game.mn_deathani != null) canvas.setScreen(game.mn_deathani);
                else canvas.setScreen(game.mn_deathscreen);
            }
            else
            {
                canvas.setScreen(game.menu);
            }
            return;
        }
        
        if (key == -7)
        {
            canvas.setScreen(game.menu);
            return;
        }
        
        // submit the curse on fire, unless it came from a digit or the clear key
        if (keyupd == Canvas.FIRE &&
            key != -6 && (key < '0' || key > '9'))
        {
            game.curse = new String(typed, 0, charCount);
            System.err.println(game.curse);
            submitted=true;
            // The parse result decides the route on the next key. A valid curse also rebuilds the
            // clothes sprites through reset.
            valid=TextUtil.parse(game, game.curse);
            if (valid) game.mn_clothes.reset();
        }
        
        // More than 500 ms since the last key starts a new letter, even for the same digit.
        if (System.currentTimeMillis() - lastKeyTime > 500) lastDigit = -1;
        
        if (key >= '2' && key <= '9')
        {
            key -= '0';
            
            // The same digit again within the window cycles the last letter instead of adding one;
            // the >= 'A' test stops an auto space from cycling. For example, '2' types "
            // ADGJMPTW".charAt(2) = 'A', and a second '2' maps 'A' (index 0) to 'B'.
            if (key == lastDigit && charCount > 0 && typed[charCount-1] >= 'A')
            {
                typed[charCount-1] = "BCAEFDHIGKLJNOMQRSPUVTXYZW".charAt(typed[charCount-1]-'A');
            }
            else if (charCount < 31)
            {
                for (int i = 0; i < spacePositions.length; i++)
                    if (charCount == spacePositions[i]) typed[charCount++] = ' ';
                typed[charCount++] = "  ADGJMPTW".charAt(key);
            }
            else key = -1;
            
            lastDigit = key;
        }
        else
        {
            // Clear or left deletes the last char. If that leaves the count just past an auto
            // space, the space is removed too: with a space at 5, charCount 7 drops to 6, then to
            // 5.
            if ((key == -6 || keyupd == Canvas.LEFT) && charCount != 0)
            { 
                typed[--charCount] = 0;
                for (int i = 0; i < spacePositions.length; i++)
                    if (charCount == spacePositions[i]+1) typed[--charCount] = 0;
            }
            // Any other key ends the multi-tap run.
            lastDigit = -1;
        }
        canvas.redraw();
        lastKeyTime = System.currentTimeMillis();
    }
    
    public final void   paint(Graphics g)
    {
        int    xpos, ypos, i;
        
        g.setFont(Q.boldFont);
        
        if (submitted)
        {
            if(!valid)
            {
                game.DrawBackground(g, false, 0, 0);
                
                g.setColor(255, 0, 0);
                for(i = 0; i < 2; i++)
                {
                    TextUtil.drawOutlined(g, TextUtil.texts[10+i], 88, 98+15*i, 0xffff00, 0xff0000, Graphics.HCENTER | Graphics.TOP);
                }
            }
            else
            {
                // Flags 7 and 7 draw all three parts and all three needles, with the name tag.
                game.DrawBackground(g, true, 7, 7);
                game.curseentered=true;
            }
            return;
        }
        
        game.DrawBackground(g, false, 0, 0);
        
        g.setColor(255, 0, 0);
        for(i = 0; i < 2; i++)
        {
            TextUtil.drawOutlined(g, TextUtil.texts[8+i], 88, 10+15*i, 0xffff00, 0xff0000, Graphics.HCENTER | Graphics.TOP);
        }
        
        // The cursor is placed in the buffer so drawChars can include it, then cleared at the end
        // of paint.
        typed[charCount] = '_';
        int numlines;
        // Line count follows the auto spaces at 11 and 19.
        if (charCount < 11) numlines=1;
        else if (charCount < 20) numlines=2;
        else numlines=3;
        
        xpos = 33;
        ypos = 96;
        Q.I(g,xpos, ypos, 110, 47, 0xffff92, 0);
        
        g.setColor(255, 0, 0);
        xpos += 4;   
        g.setFont(Q.boldFont);
        // The first line shows up to 11 chars; with only one line, charCount + 1 includes the
        // cursor.
        g.drawChars(typed, 0, numlines == 1 ? charCount + 1 : 11, xpos, ypos+4, Graphics.TOP | Graphics.LEFT);
        if (numlines > 1 && charCount > 11) 
        {
            // The second line starts after the space at 11. For example, charCount 14 draws
            // indexes 12 to 14, the last being the cursor.
            g.drawChars(typed, 12, numlines == 2 ? charCount-11 : 7, xpos, ypos+17, Graphics.TOP | Graphics.LEFT);
            // The third line starts at 20, after the space at 19, and runs through the cursor.
            if (numlines > 2 && charCount > 19) 
                g.drawChars(typed, 20, charCount-19, xpos, ypos+30, Graphics.TOP | Graphics.LEFT);
        }
        typed[charCount] = 0;
        
    }
}
