/*
 * Draws sprites from a packed table read out of the resource prefix + ".bin". The table starts
 * with a two-byte sprite count, low byte first, then a format byte, then eight bytes per sprite.
 * The constructor loads the table and stores the one image it was given. draw looks up a sprite's
 * record, shifts the position by the record's signed offsets and blits the selected image.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteData {
    private int count = 0;
    private byte format = 0;
    private byte[] data;
    private Image[] images;
    public SpriteData(String prefix, Image image) {        
        load(prefix);
        images = new Image[1];
        images[0] = image;
    }

    private boolean load(String filename) {
        InputStream packZip;
        if ((packZip =  getClass().getResourceAsStream("/" + filename + ".bin")) == null) return false;
        try {
            //Reading file
            count = (byte)packZip.read();
            if (count < 0) {
                count+=256;
            }
            int x = (byte)packZip.read();
            if (x < 0) {
                x+=256;
            }
            count+=256* x;
            format = (byte)packZip.read();
            this.data = new byte[count*8];
            // A single read must deliver the whole table, count * 8 bytes, or loading reports
            // failure.
            if (packZip.read(this.data) != (count*8)) {
                return false;
            }
            packZip.close();
        } catch (IOException e) { 
             return false; 
        }
         return true;
    }
    public final void draw(Graphics g, int id, int x, int y) {
        if (id > count) {
            return;
        }
        // Each record is 8 bytes, so sprite 3 starts at offset 24.
        int aid = id << 3;
        byte a = data[aid + 6];
        x = x - data[aid + 4];
        y = y - data[aid + 5];
        // Bytes 4/5 and 0/1 of the record are both subtracted from x/y. Byte 7 indexes images,
        // which here holds a single image.
        g.drawImage(images[data[aid + 7]], x - data[aid], y - data[aid + 1], 0);
   }
}
