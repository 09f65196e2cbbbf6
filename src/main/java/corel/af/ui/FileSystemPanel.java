/*
 * Shows a "File system:" label next to a Choice that lists the PR_NAME property of each volume
 * from the UserNameSpace. It then disables the Choice or selects the name space's current volume.
 */
package corel.af.ui;

import corel.af.persist.Item;
import corel.af.persist.UserNameSpace;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.util.Enumeration;

class FileSystemPanel extends CUIKeyPressManagerPanel
{
	Choice			m_volume;
	UserNameSpace	m_nameSpace;

	FileSystemPanel( UserNameSpace nameSpace )
	{
		GridBagLayout		layoutEdit;
		GridBagConstraints	gbc;
		Label				label;
		Enumeration			e;
		String				volume;
		Item				item;

		m_nameSpace = nameSpace;
		layoutEdit = new GridBagLayout();
		this.setLayout( layoutEdit );

      	gbc = new GridBagConstraints();
        gbc.ipady               = 1;
        gbc.insets              = OpenDialog.DLG_INSET;
        gbc.weightx = 0.0;
        gbc.weighty            = 1.0;
        gbc.anchor              = GridBagConstraints.NORTHWEST;
        gbc.gridwidth          = GridBagConstraints.RELATIVE;
        gbc.fill                = GridBagConstraints.BOTH;

        label = new Label( "File system:  ", Label.LEFT );
        layoutEdit.setConstraints( label, gbc );
    	add( label );

        gbc.weightx = 1.0;
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        // Unlike the label, the Choice keeps its preferred size.
        gbc.fill                = GridBagConstraints.NONE;

        m_volume = new Choice();
        layoutEdit.setConstraints( m_volume, gbc );
    	add( m_volume );  
        setTabStop( m_volume );

		// add the name of each volume
		for( e = m_nameSpace.getVolumes(); e.hasMoreElements(); ) {
			item   = (Item)e.nextElement();
			volume = item.getProperty( "PR_NAME" );
			// Volumes without a name are skipped and reported on standard output.
			if( volume != null )
				m_volume.addItem( volume );
			else 
				System.out.println( "volume can't be null! Something must have gone wrong." );
		}

		// With zero or one volume listed, the Choice is disabled and no selection call is made.
		if (m_volume.countItems() <= 1 ) {
			m_volume.disable();
		}
		else {
			m_volume.select( m_nameSpace.getCurVolume() );
		}
	}
}
