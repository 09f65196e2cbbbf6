/*
 * Shows text in a fixed-size frame, word-wrapped to the given pixel width and scrolled by line or
 * page with the arrow and page keys. The constructor splits the text into lines once and fixes
 * dispRows, the page size; paint draws from topRow, and handleEvent moves topRow and repaints.
 */
package corel.af.graphobjslib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

public  class Note extends Frame
{
    Vector lines = new Vector();
    int topRow;
    int dispRows;

    public Note(String text, int x, int y, int width, int height,
                Color fg, Color bg, Font font)
    {
        super("");
        setForeground(fg);
        setBackground(bg);
        setFont(font);
        show();
        hide();

        // The frame is made 20 pixels taller than requested, and dispRows is computed from this
        // enlarged height.
        height = height + 20;
        resize(width,  height);
        move(x, y);
        setResizable(false);

        FontMetrics fm = getFontMetrics(font);
        int[ ] charWidths = fm.getWidths();
        int lineStart = 0;
        int lastSpace = -1;
        int lastCharofLine = -1;
        int s = 4;
        int i = 0;
        // s sums character widths from 4 and a line is cut once it passes width; with width 30 and
        // 10-pixel characters, "ab cd" reaches 34 at the space, so "ab " is cut and "cd" remains.
        while (i < text.length()) {
            // getWidths covers only the first 256 characters, so a higher char is measured
            // with charWidth.
            s += text.charAt(i) < charWidths.length ? charWidths[text.charAt(i)] : fm.charWidth(text.charAt(i));
            if (text.charAt(i) == ' ')
                lastSpace = i;
            // A line break forces a cut by pushing s past width, leaving the break character out
            // of the line.
            if (text.charAt(i) == '\n' || text.charAt(i) == '\r') {
                lastCharofLine = i - 1;
                s = width + 1;
            }
            if (s > width) {
                // With no line break pending, the cut falls after the last space, or before the
                // current character when there is none.
                if (lineStart >= lastCharofLine) {
                    if (lastSpace == -1)
                        lastCharofLine = i - 1;
                    else
                        lastCharofLine = lastSpace;
                }

                lines.addElement(text.substring(lineStart, lastCharofLine + 1));
                // Skips LF, CR or CRLF after the cut.
                if (lastCharofLine + 1 < text.length() && text.charAt(lastCharofLine + 1) == 10)
                    lastCharofLine ++;
                if (lastCharofLine + 1 < text.length() && text.charAt(lastCharofLine + 1) == 13) {
                    lastCharofLine ++;
                    if (lastCharofLine + 1 < text.length() && text.charAt(lastCharofLine + 1) == 10)
                        lastCharofLine ++;
                }

                i = lastCharofLine;
                lineStart = lastCharofLine + 1;
                s = 4;
                lastSpace = -1;
            }
            i++;
        }
        // Trailing line breaks are dropped from the last line.
        i--;
        while (i >= lineStart && (text.charAt(i) == 10 || text.charAt(i) == '\r'))
            i--;

        // Empty text still yields one empty line; otherwise the remainder after the last cut is
        // added.
        if (lineStart < text.length() || lines.isEmpty())
            lines.addElement(text.substring(lineStart, i + 1));
        // Rows per page are height / line height - 1, plus one on a remainder: height 125 with
        // 15-pixel lines gives 8.
        dispRows = height / fm.getHeight() - 1;
        if ((height % fm.getHeight()) > 0)
            dispRows++;
    } // Constructor

    public void paint (Graphics g)
    {
        FontMetrics fm = getFontMetrics(getFont());
        int y = fm.getAscent();
        Dimension size = size();
        for (int i = topRow; i < lines.size() && ((y - fm.getAscent()) < size.height); i++) {
            g.drawString((String)lines.elementAt(i), 2, y);
            y += fm.getHeight();
        }
    } // paint()

    public boolean handleEvent (Event evt)
    {
        if (evt.id == Event.WINDOW_DESTROY) {
            dispose();
            return true;
        }
        else if (evt.id == Event.KEY_ACTION)
            if (evt.key == Event.DOWN) {
                // DOWN stops once the last line is at the top but is consumed either way; UP at
                // row 0 falls through to return false.
                if (topRow != lines.size() - 1) {
                    topRow++;
                    repaint();
                }
                return true;
            }
            else if (evt.key == Event.UP && topRow != 0) {
                topRow--;
                repaint();
                return true;
            }
            else if (evt.key == Event.PGUP) {
                int newRow = topRow - dispRows;
                if (newRow < 0)
                    newRow = 0;
                if (topRow != newRow) {
                    topRow = newRow;
                    repaint();
                }
                return true;
            }
            else if (evt.key == Event.PGDN) {
                int newRow = topRow + dispRows;
                if ((newRow + dispRows) > (lines.size() - 1))
                    newRow = lines.size() - dispRows;
                if (newRow < 0)
                    newRow = 0;
                if (topRow != newRow) {
                    topRow = newRow;
                    repaint();
                }
                return true;
            }
        return false;
    } // handleEvent()
} // Note class
