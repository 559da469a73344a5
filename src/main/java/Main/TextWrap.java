/*
 * Wraps a string into Line objects that fit a pixel width, using a font's character widths, and
 * groups the lines into pages. The constructor does all the wrapping up front. Each pass measures
 * from the start of the remaining text, breaks at a space, a '~' soft hyphen, a newline or a width
 * overflow, records the line with flags and deletes the consumed characters. Flag 1 marks a
 * paragraph gap and flag 2 ends a page. draw and getLineCount both count flag-2 lines to locate
 * pages.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextWrap {

    /**
     * Widths of printable ASCII and of characters 192 to 255 are cached in the widths array, where
     * zero means not yet measured. Other characters are measured on every call.
     */
    private int widthOf(char c) {
        if (((c >= ' ') && (c < 127)) || ((c >= 192) && (c < 256))) {
            if (widths[c] == 0) {
                widths[c] = (byte) font.charWidth(c);
            }
            return widths[c];
        }
        return (font != null) ? font.charWidth(c) : 0;
    }
    private Vector lines;
    private Font font;
    private StringBuffer text;
    /**
     * Pixel width a line may reach, taken from the wrapWidth argument.
     */
    private int cursor;
    /**
     * Compared with the running y below, so it limits page height rather than line width.
     */
    private int maxWidth;
    private int lineHeight;
    byte[] widths;

    TextWrap(String t, int wrapWidth, int w, int h, Font f) {
        lines = new Vector();
        text = new StringBuffer(t);
        lineHeight = h;
        maxWidth = w;
        cursor = wrapWidth;
        widths = new byte[256];
        int lineLength = 0;
        int xOffset = 0;
        int y = 0;
        int x = 0;
        int unused = -1;
        this.font = f;
        // Each pass of this loop emits one line and removes its characters from text.
        while (text.length() > 0) {
            int brk = -1;
            int brkX = 0;
            int width = 0;
            int i = 0;
            int breakMode = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                // CR and tab are stripped from the input so they can serve as internal markers
                // below.
                if (c == '\r' || c == '\t') {
                    text.deleteCharAt(i);
                    continue;

                } else if (c == '\n') {

                    if (i < text.length() - 1) {
                        char n = text.charAt(i + 1);

                        // "\n\" turns into '\r' (paragraph gap) and "\n|" into '\t' (page break).
                        // i stays on the marker, so it becomes nextChar; a plain '\n' just ends
                        // the line.
                        if (n == '\\') {
                            text.deleteCharAt(i + 1);
                            text.setCharAt(i, '\r');

                        } else if (n == '|') {
                            text.deleteCharAt(i + 1);
                            text.setCharAt(i, '\t');

                        }


                    }
                    break;

                } else if (c == '~') {
                    // At a soft hyphen where an added '-' would overflow, the line breaks at the
                    // last break candidate, or one character back if there is none.
                    if ((width <= cursor) && ((width + widthOf('-')) > cursor)) {
                        brkX = width;

                        if (brk != -1) {
                            i = brk;

                        } else {
                            i = (i > 0) ? i - 1 : 0;

                        }
                        break;

                    } else {
                        brk = i;

                    }

                } else if (c == ' ') {
                    // A space that would overflow ends the line here, and the space itself is
                    // consumed below.
                    if ((width <= cursor) && ((width + widthOf(' ')) > cursor)) {
                        brkX = width;
                        break;

                    } else {
                        brk = i;

                    }
                }
                width += widthOf(c);

                // On overflow the line backs up to the last space or '~'; with none it ends one
                // character early. With cursor 20 and 6-pixel letters, "ABCD" overflows at D (24 >
                // 20), giving i = 3 and the line "ABC".
                if (width > cursor) {
                    brkX = width;

                    if (brk != -1) {
                        i = brk;

                    } else {
                        i = (i > 0) ? i - 1 : 0;

                    }
                    break;
                }

                i++;
            }

            // Stops when no progress is possible, for example when the first character alone is
            // wider than cursor; any remaining text is then dropped.
            if (i <= 0 && (text.length() == 0 || text.charAt(0) >= ' ')) {
                return;
            }

            char nextChar;

            if (i < text.length()) {
                nextChar = text.charAt(i);
            } else {
                nextChar = ' ';
            }

            StringBuffer line = new StringBuffer(i);
            char[] chars = new char[i];
            text.getChars(0, i, chars, 0);
            line.append(chars);

            // Soft hyphen markers never appear in the displayed text.
            for (int a = i - 1; a >= 0; a--) {
                if (line.charAt(a) == '~') {
                    line.deleteCharAt(a);
                }


            }

            if (nextChar == '~') {//- Hyphen.
                line.append('-');
            }

            int flags = 0;

            // A '\r' marker sets flag 1 (paragraph gap) and a '\t' marker sets flag 2 (page
            // break).
            flags |= (nextChar == '\r') ? 1 : 0;
            flags |= (nextChar == '\t') ? 2 : 0;

            // y only tracks the vertical space used, to decide where pages break.
            y += lineHeight;

            if (nextChar == '\r') {
                y += lineHeight + 2;
            }

            // Page break once the vertical limit is reached
            if (y + lineHeight > maxWidth) {
                flags |= 2;
            }

            String ln = new String(line);
            line = null;

            Line l = new Line();
            l.text = ln;
            l.flags = flags;
            lines.addElement(l);
            // A delimiter after the line (space, newline, marker or '~') is consumed with it. In
            // the plain overflow case the next character is kept for the next line.
            text.delete(0, (" \n\r\t~".indexOf(nextChar) < 0) ? i : i + 1);

            if ((flags & 2) != 0) {
                y = 0;
            }
        }
    }

    final void draw(Graphics g, int x, int y, int lineNum) {
        int c = 0;
        int i = 0;

        if (lineNum > 0) {
            for (int j = 0; j < lines.size(); j++) {
                if ((((Line) lines.elementAt(j)).flags & 2) != 0) {
                    c++;

                    if (c == lineNum) {
                        i = j + 1;
                        break;
                    }
                }
            }
        }

        if (font != null) {
            g.setFont(font);
        }

        Line line;

        while (true) {
            line = ((Line) lines.elementAt(i));

            if (font != null) {
                // 16 | 4 is TOP | LEFT.
                g.drawString(line.text, x, y, 16 | 4);
            }
            y += lineHeight;

            if ((line.flags & 1) != 0) {
                // A paragraph gap adds half a line when drawing.
                y += lineHeight / 2;
            }
            i++;

            if (i >= lines.size()) {
                break;
            }

            if ((line.flags & 2) != 0) {
                break;
            }
        }
    }

    final int getLineCount() {
        int lc = 1;

        for (int i = 0; i < lines.size() - 1; i++) {
            if ((((Line) lines.elementAt(i)).flags & 2) != 0) {
                lc++;
            }
        }
        return lc;
    }
}
