/*
 * A gray panel with a white right-aligned label and a button, both showing placeholder text, which
 * NotImplemented adds to the menu area.
 */
package corel.pim.pcpim;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

//----------------------------------------------------------------------------
//	Summary:	Traditional unknown module message and button
//----------------------------------------------------------------------------
class Selection1
	extends Panel
{
	//	Methods
	public Selection1()
	{
    setBackground( Color.gray );

    //	Label
		Component c = new Label( "AddNot Implemented", Label.RIGHT );
		c.setFont( new Font( "Courier", Font.PLAIN, 12 ));
		c.setForeground( Color.white );
		// An index of -1 appends the label at the end.
		add( c, -1 );

    // Buttons
		add( new Button( "Not Implemented" ) );

	}
}
