/*
 * Lays out a "Name:" label and a 20-column text field on one GridBag row, and reads and writes the
 * field's text as the file name.
 */
package corel.af.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

class FileEditPanel extends CUIKeyPressManagerPanel
{
	static int         		   MAX_FILENAME    = 20;
    TextField                  m_editFile;
    Label                      m_labelFile;
    GridBagLayout              m_gbEdit           = new GridBagLayout();

    FileEditPanel()
    {
      	GridBagConstraints      gbc;
        setLayout( m_gbEdit );

      	gbc = new GridBagConstraints();
        gbc.ipady               = 1;
        gbc.insets              = OpenDialog.DLG_INSET;
        gbc.weightx = 0.0;
        gbc.weighty            = 1.0;
        gbc.anchor              = GridBagConstraints.NORTHWEST;
        gbc.gridwidth          = GridBagConstraints.RELATIVE;
        gbc.fill                = GridBagConstraints.BOTH;

        m_labelFile = new Label("Name:", Label.LEFT);
        m_gbEdit.setConstraints( m_labelFile, gbc );
    	add( m_labelFile );

        // The label has weight 0 and the field weight 1, so extra width goes to the field, which
        // fills horizontally while the label fills both ways.
        gbc.weightx = 1.0;
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        gbc.fill               = GridBagConstraints.HORIZONTAL;

        m_editFile = new TextField( MAX_FILENAME );
        m_gbEdit.setConstraints( m_editFile, gbc );
    	add( m_editFile );  
        // Only the field is a tab stop.
        setTabStop( m_editFile );
	}

	String getFilename()
	{
		return m_editFile.getText();
	}

	void setFilename( String text )
	{
		m_editFile.setText( text );
	}
}
