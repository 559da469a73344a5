/*
 * Shows the splash screen: a background image, then the game's title image sliding down into
 * place, then the title alone. Frames are counted per paint. Once the count passes 100, a fire key
 * (or the left soft key) makes paint draw the first loaded text and set a finished flag. The next
 * tick sees that flag and hands control back through game.EndTitle().
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Screen {
    private Game game;
    private Image background;
    private int frame;
    private boolean actionPressed = false;
    private boolean finished = false;
    int lastKey;
    
    public SplashScreen(Game midlet, I parent)
    {
        super(parent);
        this.game = midlet;
        try {
            // If the image fails to load, background stays null and paint just skips it.
            this.background = Image.createImage("/128x128.png");
        } catch (IOException e) {
        }
    }
    
    public final void paint(Graphics g)
    {
        // Advances once per repaint rather than per tick, so the animation speed follows how often
        // the canvas redraws.
        frame++;
        if (frame < 100) {
            if (background != null) {
                g.drawImage(background,  0, 0, Graphics.TOP | Graphics.LEFT);
            }
            if (frame > 35 && game.title != null) {
                // The title's y is (frame - 80) * 6 - 120: -384 at frame 36, -6 at frame 99, and
                // from frame 100 on it is drawn at 0.
                g.drawImage(game.title, 0, 0 + (frame - 80) * 6 - 120, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (game.title != null) {
                g.drawImage(game.title, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (actionPressed) {
            int h = 188;
            g.setFont(Q.boldFont);
            TextUtil.drawOutlined(g, TextUtil.texts[0], 88, h, 0 /*black*/, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER);
            // Set only after the prompt has been painted, so tick ends the title only once the
            // prompt has shown at least once.
            finished = true;
        }
    }

    public final void keyPressed(int keyCode) {
        // Keys are ignored until the slide-in is over.
        if (frame > 100) {
            int gameAction = canvas.getGameAction(keyCode);
            // Left soft key acts as fire
            if (keyCode == -6) {
                gameAction = Canvas.FIRE;
            }
            lastKey = keyCode;
                if (gameAction == Canvas.FIRE) {
                    actionPressed = true;
                }



        }
    }
    public final void tick() {
        canvas.redraw();
        if ( finished ) {
            game.EndTitle();
        }
    }

}
