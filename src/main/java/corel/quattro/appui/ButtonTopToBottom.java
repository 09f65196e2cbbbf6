/*
 * Paints a blank button, then the letters a, b and c stacked downward at x 10 in the standard
 * font.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import corel.af.ui.CUIDialog;

import java.awt.Graphics;

class ButtonTopToBottom extends ButtonBlank {

	public ButtonTopToBottom() {
		super();
	}

	
	public void paint (Graphics g) {

		super.paint(g);

		g.setFont(CUIDialog.getStandardFont());
		g.drawString("a", 10, 8);
		g.drawString("b", 10, 15);
		g.drawString("c", 10, 21);

	}
}
