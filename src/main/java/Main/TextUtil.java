/*
 * Loads the game's strings from /text.txt and draws outlined text. Also converts a Game's
 * character fields to and from a fixed-layout code string. describe builds the code by picking
 * fixed-width segments from letter tables, then appends the letter-substituted victim name. parse
 * reads each segment back, finds its index in the same table and writes that index into the Game.
 * The layout is: person at 0-2, first pair at 3-4, a space, second pair at 6-7, legs at 8-10, a
 * space, body at 12-14, one vowel at 15, hair at 16-18, a space, and the name from 20.
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class TextUtil {


    public static String[] texts;
    final static String usuList = "EKCGOLDHUVBSFRYTQMWPIZNXAJ";
    final static String uluList = "URIDOXOKORISEGAKIKAMILIMAXUXALOLUL";
    final static String xaiList = "IRUMOSEDELOLUTEXUSIPINABATETAKOKUK";
    final static String glPerson = "TUSLOSLARKALMERMARLEXLUKKOLLOMDABMEKMURRODPERPAXPUMPOG";
    final static String glBoth = "VORWOSMETLUJPOXLEDVUMKARPURPUBKAGSUGPERPADXENSELRILLAV";
    final static String glMale = "DUSBIXLUMRUVWERWOV";
    final static String glFemale = "NATXOSWOKGELPENFAT";
    final static String hairMale = "KARHENJONJUNHONWARWOSBORGUMNISBOTGARXIMSAPZOSBURURMFENPUL";
    final static String hairFemale = "MERNOKHARMASNURNETNIXKOXMIKFEGFARKOLLUPZOBHELHASNAXNIBRAB";
    final static String gotByUs = "____";
    final static String bodyStr = "BINREKBELCERBUNBOPTADVULDOJVAKWOLJEDGATWAXMULJIBSADFAX";
    final static String uAScs = "AEIOU";

    public static final void loadTexts(Game m) {
        int length = 0;
        // Only one read of at most 2000 bytes is made, so text beyond that is not loaded.
        byte[] buffer = new byte[2000];
        try {
            length = m.getClass().getResourceAsStream("/text.txt").read(buffer, 0, 2000);

            int pointer = 0;
            int namePtr = 0;
            texts = new String[30];
            for (int i = 0 ; i < length; i++)
            {
                if ( buffer[i] == '_' )
                {
                    // Underscores in the file stand for spaces.
                    buffer[i] = 32;
                }
            }
            for (int i = 0 ; i < texts.length ; i++)
            {
                // Bytes of 32 and up, or negative bytes (non-ASCII in a signed byte), belong to
                // the text; any byte from 0 to 31 ends the entry.
                while ((buffer[pointer] >= 32 || buffer[pointer] < 0 ) && pointer < buffer.length)
                    pointer ++;
                texts[i] = new String(buffer, namePtr, pointer - namePtr);
                // Skips the run of line-end bytes (1 to 31), so blank lines between entries add no
                // empty entries; a 0 byte stops the skip.
                while (buffer[pointer] > 0 && buffer[pointer] < 32 && pointer < buffer.length)
                    pointer ++;
                namePtr = pointer;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public final static String substring(String src, int begin, int len) {
        String str = "";
        // len becomes an end index, clamped to the string length, so substring("ABCDE", 3, 5)
        // gives "DE".
        len += begin;
        if (begin >= src.length()) {
            return "";
        }
        if (len > src.length()) {
            len = src.length();
        }
        for (int i = begin; i < len; i++) {
            str += src.charAt(i);
        }
        return str;
    }

    /**
     * Replaces a letter with the table character at its alphabet position, so 'C' becomes
     * table.charAt(2). Lowercase letters are looked up as uppercase and the result is shifted back
     * to lowercase. Any character that is not a letter is returned unchanged.
     */
    private static char shiftChar(char ch, String table) {
        boolean isLower = false;
        if (ch >= 'a' && ch <= 'z') {
            isLower = true;
        }
        if (isLower) {
            ch -= 'a' - 'A';
        }
        if (ch >= 'A' && ch <= 'Z') {
            char res = table.charAt((char) (ch - 'A') );
            if (isLower) {
                res += 'a' - 'A';
            }
            return res;
        }
        return ch;
    }

    private static String substitute(String name, String table) {
        StringBuffer sb = new StringBuffer(name);
        
        for (int i = 0 ; i < sb.length(); i++) {
            sb.setCharAt(i, shiftChar(sb.charAt(i), table));
        }
        return new String(sb);
    }
    private static String segment(int pos, int len, String key) {
        // An index outside the table falls back to entry 0, so describe never fails on a bad
        // field. segment(2, 3, glPerson) returns characters 6 to 8.
        if (pos < 0 || pos >= key.length() / len) {
            pos = 0;
        }
        return substring(key, pos * len, len);
    }
        public final static String describe(Game m) {
        // The needle indices are stored one higher by parse, hence the - 1. The legs and hair
        // tables depend on gender, as in parse.
        return    segment(m.needles[2] - 1,  3, glPerson)
                + segment(m.needles[0] - 1, 2, uluList) + " "
                + segment(m.needles[1] - 1, 2, xaiList)
                + segment(m.v_legs, 3, (m.gender == 0) ? glBoth + glMale : glBoth + glFemale)
                + " " + segment(m.v_body, 3, bodyStr)
                + segment(m.deathani, 1, uAScs)
                + segment(m.v_hair, 3, (m.gender == 0) ? hairMale : hairFemale) + " "
                + substitute(m.victimname, "YKCGAMDHUZBFRWETQNLPIJSXOV" + gotByUs);
    }

    private static int indexOfSegment(String src, int pos, int len, String key) {
        String val = substring(src, pos, len);
        // The table has key.length() / len entries, for example (54 + 18) / 3 = 24 for a legs
        // table. The first match wins, and -1 means the text is not in the table.
        for (int i = 0 ; i < key.length() / len; i++) {
            if (val.compareTo(segment(i, len, key)) == 0) {
                return i;
            }
            
        }
        return -1;
    }
    public final static boolean parse(Game m, String usuBase64) {
        // Codes of 19 characters or more pass; with fewer than 21, the name becomes empty because
        // substring returns "" past the end.
        if (usuBase64.length() < 19) return false;
        m.victimname = substitute(substring(usuBase64, 20, 10), usuList + gotByUs );
        // Stored as index + 1, so an unknown segment (-1) becomes 0, which the check below
        // rejects.
        m.needles[0] = (byte) ( indexOfSegment(usuBase64, 3, 2, uluList) + 1);
        m.needles[1] = (byte) ( indexOfSegment(usuBase64, 6, 2, xaiList) + 1);
        m.needles[2] = (byte) ( indexOfSegment(usuBase64, 0, 3, glPerson) + 1);
        m.deathani = indexOfSegment(usuBase64, 15, 1, uAScs);
        m.v_body  = indexOfSegment(usuBase64, 12, 3, bodyStr);

        // Fields are written before this check, so a failed parse leaves the Game partly updated.
        if (m.needles[0] == 0 || m.needles[1] == 0 || m.needles[2] == 0 || m.deathani == -1 || m.v_body == - 1) 
            return false;
        m.gender = 0;
        // Gender is inferred from which hair table matches, with the male table tried first.
        m.v_hair = indexOfSegment(usuBase64, 16, 3, hairMale);

        if ( m.v_hair == -1 ) {
            m.gender = 1;
            m.v_hair = indexOfSegment(usuBase64, 16, 3, hairFemale);
            if ( m.v_hair == -1 ) {
                return false;
            }
        }
        // Must follow the gender decision because the legs table depends on it.
        m.v_legs = indexOfSegment(usuBase64, 8, 3, ( m.gender == 0 ) ? glBoth + glMale : glBoth + glFemale);
            if ( m.v_legs == -1 ) {
                return false;
            }

        return true;
    }

    public final static void drawOutlined( Graphics g, String str, int x, int y, int outlineColor, int textColor, int anchor )
    {
	int dx, dy;

        // Draws the string in the outline colour at all eight one-pixel neighbour offsets, then in
        // the text colour on top. The Graphics is left set to textColor.
        g.setColor( outlineColor );
    //horizontal, vertical
	for ( dx = -1; dx <= 1; ++dx ) {
		for ( dy = -1; dy <= 1; ++dy ) {
			if ( dx == 0 && dy == 0 ) continue;
			g.drawString( str, x + dx, y + dy, anchor );
		}
	}
    
	g.setColor( textColor );
	g.drawString( str, x, y, anchor );
    }
}
