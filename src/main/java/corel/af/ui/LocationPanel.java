/*
 * Shows the top row of the open dialog: an imaged "up" button followed by a label that reads "Look
 * in: " plus the current directory of the given UserNameSpace. updateLocation re-reads that
 * directory, rewrites the label and disables the button while the directory equals ROOT_DIRNAME,
 * so it has to be called again whenever the namespace's directory changes.
 */
package corel.af.ui;

import connect.widgets.ImagedButton;

import corel.af.persist.UserNameSpace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;

/**
**
** This is the top line part of OpenDialog
** It includes the current directory room
**
**/
class LocationPanel extends CUIKeyPressManagerPanel
{
	ImagedButton m_buttonUp;
	Label m_labelDir;
	UserNameSpace m_nameSpace;
	GridBagLayout m_gbLocation;

	Image   m_imageUpFolder;

	LocationPanel(UserNameSpace nameSpace,
								Image up,
								Image upGray)
	{
		// set up our grid bag
		int ipady = 1;
		m_nameSpace = nameSpace;
		Insets insets = OpenDialog.DLG_INSET;
		GridBagConstraints constraints = new GridBagConstraints();

		m_gbLocation = new GridBagLayout();
		setLayout(m_gbLocation);
		constraints.ipady = ipady;
		constraints.insets = insets;

		// set up "Up folder" button
		constraints.weightx = 0.1;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// RELATIVE makes the button the next-to-last cell of its row, leaving the rest of the row
		// to the label, which uses REMAINDER.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		// A gridheight of 0 equals GridBagConstraints.REMAINDER, so each component is also last in
		// its column.
		constraints.gridheight = 0;
		constraints.fill = GridBagConstraints.BOTH;
		m_buttonUp = new ImagedButton("", 
													100,
													true,
													up,
													null,
													true);

		m_buttonUp.setDisabledImage(upGray);

		m_gbLocation.setConstraints(m_buttonUp, constraints);
		add(m_buttonUp);
		setTabStop(m_buttonUp);

		// set up current dir label
		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		m_labelDir = new Label("Look in: ", Label.LEFT);
		m_gbLocation.setConstraints(m_labelDir, constraints);
		// Must run after both m_buttonUp and m_labelDir exist, because updateLocation writes to
		// both.
		updateLocation();

		add(m_labelDir);
	}

	void updateLocation()
	{
		String strDir = m_nameSpace.getCurDir();

		// The trailing spaces make the label's text, and so the preferred width derived from it,
		// longer than the path alone.
		String strText = "Look in: " + strDir + "                                                     ";
		m_labelDir.setText(strText);

		// getCurDir must not return null here, or equals throws.
		if ( strDir.equals(UserNameSpace.ROOT_DIRNAME) )
			m_buttonUp.disable();
		else
			m_buttonUp.enable();
	}
}
