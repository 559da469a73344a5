/*
 * Holds one wrapped line of text with its spacing and page-break flag bits.
 */
package Main;

class Line {
    public String text;
    public int flags;
}
