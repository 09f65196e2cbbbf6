/*
 * Lays out a fixed-height search field above an index control that fills the remaining height. It
 * ignores any other component and reports a fixed 250 by 320 size as both minimum and preferred.
 */
package corel.pim.address;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class SearchLayoutManager implements LayoutManager
{
	Component m_IdxCtrl;
	Component m_Search;

	static final int nMinSpaceWidth		= 5;
	static final int nMinSpaceHeight	= 5;
	static final int nTextFieldHeight	= 20;

	/**
	 * Components are kept only when added under the names INDEXCONTROL or SEARCH; a later add with
	 * the same name replaces the earlier one.
	 */
	public void addLayoutComponent( String name, Component comp )
	{
		if( name.equals( "INDEXCONTROL" ) )
		{
			m_IdxCtrl = comp;
		}

		else
		if( name.equals( "SEARCH" ) )
		{
			m_Search = comp;
		}
	}

	public void removeLayoutComponent( Component comp )
	{
	}



	public Dimension minimumLayoutSize( Container target )
	{
		return new Dimension( 250, 320 );
	}

	public Dimension preferredLayoutSize( Container target )
	{
		return minimumLayoutSize( target );
	}

	// Search field on top, index control filling the rest below it.
	public void layoutContainer( Container target )
	{
		target.insets();
		Dimension dim	= target.size();

		int x			= 5;
		int y			= 5;
		int width		= dim.width - 5;
		int height		= 20;

		if( m_Search != null )
			m_Search.reshape( x, y, width, height );

		y 		+= height + 5;
		// For a 320-high target the index control starts at y 30 and is 285 high, ending 5 pixels
		// above the bottom. Width is the target width less 5, so both components reach the right
		// edge.
		height	= dim.height - 20 - 15;

		if( m_IdxCtrl != null )
			m_IdxCtrl.reshape( x, y, width, height );
	}
}
