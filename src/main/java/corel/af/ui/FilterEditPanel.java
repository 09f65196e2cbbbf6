/*
 * Builds a panel holding a "Filters" label and a drop-down with two filter names, laid out in one
 * row by a GridBagLayout. getFilter maps the drop-down's selected index back to its display text.
 */
package corel.af.ui;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

class FilterEditPanel extends CUIKeyPressManagerPanel 
{
	// Instance variables
	Label		m_labelFile;
	Choice		m_filterChoice;
	GridBagLayout	m_gbEdit;
	static int	MAX_FILENAME = 20;

	// Constructor
	FilterEditPanel()
	{
		// Initialize member variables
		m_gbEdit = new GridBagLayout();
		setLayout(m_gbEdit);

		// Initialize default grid bag constraints
		GridBagConstraints gbconst = new GridBagConstraints();
		gbconst.ipady = 1;
		gbconst.insets = OpenDialog.DLG_INSET;
		// The label's small weightx, against 1.0 for the choice, gives nearly all extra width to
		// the drop-down.
		gbconst.weightx = 0.01;
		gbconst.weighty = 1.0;
		gbconst.anchor = GridBagConstraints.NORTHWEST;
		gbconst.gridwidth = GridBagConstraints.RELATIVE;
		gbconst.fill = GridBagConstraints.BOTH;

		// Add the label for the filter choice list
		m_labelFile = new Label("Filters", Label.LEFT);
		m_gbEdit.setConstraints(m_labelFile, gbconst);
		add(m_labelFile);

		gbconst.weightx = 1.0;
		gbconst.gridwidth = GridBagConstraints.REMAINDER;

		gbconst.gridwidth = GridBagConstraints.REMAINDER;
		gbconst.fill = GridBagConstraints.HORIZONTAL;

		// Construct the filter choice list
		m_filterChoice = new Choice();
		m_filterChoice.addItem("Wordperfect 7.0 (*.wpd)");
		m_filterChoice.addItem("Quattro (*.wb3)");
		m_gbEdit.setConstraints(m_filterChoice, gbconst);
		add(m_filterChoice);
		setTabStop(m_filterChoice);
	}
	
	// public getFilter()
	public String getFilter()
	{
		// Index 0 gives the first item's text and any other index gives the second.
		if (m_filterChoice.getSelectedIndex() == 0)
			return ("Wordperfect 7.0 (*.wpd)");
		else
			return ("Quattro (*.wb3)");
	}
}
