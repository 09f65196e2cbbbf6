/*
 * Shows an OK and Cancel dialog that lays out the given text fields in a two-column grid, one row
 * per field with a label on the left and the field on the right. customizeFields is the entry
 * point, since the constructor is protected.
 */
package corel.pim.address;

import corel.pim.common.ui.IMessageBox;
import corel.pim.common.ui.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

public class CustomizerDialog extends MessageBox
{
	TextField[] edits;

	static void customizeFields( String title, IMessageBox owner, Object argument, TextField[] cfEdits )
	{
		CustomizerDialog cd = new CustomizerDialog( title, "", owner, argument, true );
		for ( int i = 0; i < MessageBox.OK_CANCEL.length; i++)
			cd.addButton( MessageBox.OK_CANCEL[ i ] );
		cd.normalizeButtons();
		cd.edits = cfEdits;

		GridBagLayout layout = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so changing gridx and gridy afterwards does not move components already added.
		GridBagConstraints constraints = new GridBagConstraints();
		cd.textArea.setLayout( layout );
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = ConstAddress.customizerSpacing;

		for ( int i = 0; i < cfEdits.length; i++ )
		{
			// The label shows the field's text as it is when the dialog is built; an empty array
			// leaves only the buttons.
			Label label = new Label( cfEdits[ i ].getText() );
			constraints.gridx = 0;
			constraints.gridy = i;
			layout.setConstraints( label, constraints );
			cd.textArea.add( label );
			
			constraints.gridx = 1;
			layout.setConstraints( cfEdits[ i ], constraints );
			cd.textArea.add( cfEdits[ i ] );
		}

		cd.showCentered();
	}

	protected CustomizerDialog( String title, String msg,
								IMessageBox callback, Object argument,
								boolean modal)
	{
		super( title, msg, callback, argument, modal );
	}
}
