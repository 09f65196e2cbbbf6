/*
 * Modal dialog with two drop-down fields, for a location and for alternate text, and OK, Cancel
 * and Help buttons, all placed at fixed client coordinates.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Graphics;

public class InsertURLDlg extends CUIDialog {
	Choice m_locationURL;
	Choice m_alternate;
	Button m_OKButton;
	Button m_CancelButton;
	Button m_HelpButton;

public static final String IDS_INSERT_URL  = "Insert Internet Hyperlink";
public static final String IDS_LOCATION_URL = "Location (URL):";
public static final String IDS_ALTERNATE_TEXT = "Alternate Text:";

	
	public InsertURLDlg(Frame frame) {
		super(frame, IDS_INSERT_URL, true);

		initDlg();
	}
	
	public void initDlg() {
		setLayout(null);
		// Client area of 419 by 112 pixels; the button row starts at y 76 and is 28 high, so it
		// ends at 104.
		resizeClientArea(419, 112);
		m_locationURL = new Choice();
		m_alternate = new Choice();
		add(m_locationURL);
		add(m_alternate);
		m_locationURL.reshape(110, 8, 301, 28);
		m_alternate.reshape(110, 42, 301, 28);
		addLabel(IDS_LOCATION_URL, null, 8, 18);
		addLabel(IDS_ALTERNATE_TEXT, null, 8, 52);

		m_OKButton = new Button("  OK  ");
		m_OKButton.reshape(110, 76, 95, 28);
		add(m_OKButton);
		m_CancelButton = new Button("Cancel");
		m_CancelButton.reshape(213, 76, 95, 28);
		add(m_CancelButton);
		m_HelpButton = new Button("Help");
		m_HelpButton.reshape(316, 76, 95, 28);
		add(m_HelpButton);

		setResizable(false);
		setFocus(m_OKButton);
	}
	
	public void paint(Graphics g) {
		super.paint(g);

		// Each repaint re-applies the fixed bounds of both drop-downs, so they keep this layout
		// after the superclass has painted.
		m_locationURL.reshape(110, 8, 301, 28);
		m_alternate.reshape(110, 42, 301, 28);
	}

	public void clickedOK() {
		// Only delegates to the superclass; neither drop-down's value is read here.
		super.clickedOK();
	}
}
