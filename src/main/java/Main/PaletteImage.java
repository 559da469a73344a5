/*
 * Holds the raw bytes of a palette PNG so its colours can be changed before decoding. The
 * constructor reads the resource and finds the PLTE chunk. setEntry writes RGB entries into the
 * chunk and marks it dirty. When dirty, toImage recomputes the chunk's CRC-32, as PNG requires,
 * then decodes the bytes into an Image, so one object can be recoloured and converted many times.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class PaletteImage {
    byte[] data = null;
    int length = 0;

    int paletteStart = 0;
    int paletteLength = 0;

    private static int[] crcTable;
    static private boolean crcTableReady = false;

    private boolean dirty = false;

    /**
     * Standard CRC-32 table for the reflected polynomial, built once and shared by all instances.
     */
    private static void buildCrcTable()
    {
        if (crcTableReady) return;
        crcTable = new int[256];
        int c;
        for (int n = 0; n < 256; n++) {
            c = n;
            for (int k = 0; k < 8; k++) {
                c = ((c & 1) != 0) ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
            }
            crcTable[n] = c;
        }
        crcTableReady = true;
    }

    public PaletteImage(String name)
    {
        buildCrcTable();
        // Reads at most 7000 bytes; longer resources are cut.
        byte[] l = new byte[7000];
        InputStream is = getClass().getResourceAsStream(name);
        try {
            length = 0;
            int thisByte;
            while ((thisByte = is.read()) >= 0 && length < 7000) {    // Read the entire resource into a local byte buffer.
                l[length++] = (byte) thisByte;
            }

            is.close();
        } catch (IOException ioe) {}

        data = new byte[length];
        System.arraycopy(l, 0, data, 0, length);

        Object oImg = null;

        paletteStart = -1;
        for (int i=0; i<data.length - 4; i++)
        {
            if (data[i] == 'P' && data[i+1] == 'L' && data[i+2] == 'T' && data[i+3] == 'E')
            {
                paletteStart = i + 4;
                // Chunk length comes from the two bytes before the type, the low 16 bits of the
                // big-endian length. For example, 0x00 0x0C gives 12 bytes, which is four entries.
                paletteLength = (data[i-1] & 0xff) + 256 * (data[i-2] & 0xff);
                break;
            }
        }
    }

    private void updateCrc()
    {
        int crc = 0xffffffff;
        // The CRC covers the 4 type bytes plus the chunk data, starting at the type.
        int i = paletteStart - 4;
        for (int j = 0; j < 4 + paletteLength; j++)
        {
            crc = crcTable[(crc ^ data[i++]) & 0xff] ^ (crc >>> 8);
        }
        crc ^= 0xffffffff;

        int ii = paletteStart + paletteLength;
        // The CRC is written big-endian right after the chunk data, where PNG keeps it.
        data[ii++] = (byte)(crc >>> 24);
        data[ii++] = (byte)((crc >> 16) & 0xff);
        data[ii++] = (byte)((crc >> 8) & 0xff);
        data[ii++] = (byte)(crc & 0xff);

    }

    public final void setEntry(int index, byte r, byte g, byte b)
    {
        // Entry n starts at offset 3n within the chunk data.
        int i = index*3 + paletteStart;
        data[i]   = r;
        data[i+1] = g;
        data[i+2] = b;
        dirty = true;
    }

    public final Image toImage()
    {
        // The CRC is recomputed only after a change.
        if (dirty)
        {
            updateCrc();
            dirty = false;
        }
        if (data != null)
        {
            return Image.createImage(data, 0, length);
        }
        return null;
    }

}
