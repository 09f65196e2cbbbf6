/*
 * Holds one text string plus parallel per-run arrays of font, colour and character count, all
 * indexed by run number. Runs pick out stretches of the text through substring offsets. The only
 * constructor makes a single run that covers the whole string, so numFonts returns 1 for any
 * instance it creates.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Font;

//////////////////////////////////////////////////////////////////////////
//	Class FontString
//
//	Description:A string made of runs, each drawn with its own font and
//			colour (see AdvGraphics.drawString(FontString, ...)).
//
//////////////////////////////////////////////////////////////////////////
public class FontString {
    private String m_strText;
    private Font m_aFonts[];
    private Color m_aColors[];
    private int m_aNumChars[];

    public FontString(Font font, Color color, String str) {
        m_strText = str;
        m_aFonts = new Font[] { font };
        m_aColors = new Color[] { color };
        // str.length() throws on a null str, so the text must be non-null; the run's count equals
        // the whole length.
        m_aNumChars = new int[] { str.length() };
    }

    public int numFonts() {
        return m_aFonts.length;
    }

    public Font getFont(int nRun) {
        return m_aFonts[nRun];
    }

    public Color getColor(int nRun) {
        return m_aColors[nRun];
    }

    public int getNumChars(int nRun) {
        return m_aNumChars[nRun];
    }

    /**
     * These are offsets into the whole text, not into a run; an out-of-range or reversed pair
     * throws IndexOutOfBoundsException.
     */
    public String getSubString(int nStart, int nEnd) {
        return m_strText.substring(nStart, nEnd);
    }

    public String toString() {
        return m_strText;
    }
}
