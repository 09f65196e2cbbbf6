/*
 * Canvas that draws a text label from its top-left corner, with the first baseline at the font
 * ascent, either on one line or wrapped at word breaks to the canvas's current width.
 */
package corel.af.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class LabelWrappable extends Canvas {
    protected boolean wrap = false;
    protected String label;

    public LabelWrappable (boolean wrap) {
	this.wrap = wrap;
    }

    public LabelWrappable (String label, boolean wrap) {
	this.label = label;
	this.wrap = wrap;
    }

    public void setText (String newText) {
	this.label = newText;
	repaint ();
    }

    public void paint (Graphics g) {
	if (label == null || label.length() == 0)
	    return;

	FontMetrics fm = g.getFontMetrics ();

	int x = 0;
	int y = fm.getAscent ();


	if (!wrap) {
	    g.drawString (label, x, y);
	    return;
	}

	Dimension size = size ();
	// Delimiters come back as tokens, so spaces, tabs and line breaks can each be handled on their
	// own.
	StringTokenizer tokenizer = new StringTokenizer (label, " \t\n\r", true);
	
	while (tokenizer.hasMoreTokens ()) {
	    String token = tokenizer.nextToken ();
	    if (token.indexOf ('\t') < 0) {
		int tokenWidth = fm.stringWidth (token);

		if (token.indexOf ('\n') >= 0 || token.indexOf ('\t') >= 0) {
		    x = 0;
		    y += fm.getHeight() + fm.getLeading ();
		}

		else {
		    boolean isFirstWordAfterWrap = false;
		    // A token that would pass the right edge starts a new line; if that token is
		    // whitespace it is not drawn, so wrapped lines start flush left.
		    if (x + tokenWidth > size.width) {
			x = 0;
			isFirstWordAfterWrap = true;
			y += fm.getHeight() + fm.getLeading ();
		    }

		    if (!(isFirstWordAfterWrap && (token.indexOf (' ') >= 0))) {
			g.drawString (token, x, y);
			x += tokenWidth;
		    }
		}
	    }
	}
    }
}
