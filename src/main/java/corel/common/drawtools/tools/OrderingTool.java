/*
 * Changes the stacking order of the selected components in a container, as a menu command whose
 * argument names the kind of move.
 */
package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.MenuToolI;

import java.awt.Component;

public class OrderingTool extends BaseTool implements MenuToolI
{
	/**
	 * Order codes accepted by order: to front, to back, forward one and back one.
	 */
	public static final int Front	= 601;
	public static final int Back	= 602;
    public static final int FrontOne	= 603;
    public static final int BackOne		= 604;
 
	Container	m_owner;
	/**
	 * The selection object is fetched once in the constructor and reused on every call.
	 */
	Selection	m_selection;

	public OrderingTool( ToolViewI owner, Container target )
	{
		super( owner );
		m_owner = target;
		m_selection = m_owner.getSelection();
	}

	public void execute( Object arg)
	{
		// Arguments that are not an Integer are ignored.
		if ( arg instanceof Integer )
		{
			order(((Integer)arg).intValue() );
		}
	}
	// Order the selected components of
	// Container in some order
	public void order( int orderType )
	{
		if ( m_selection == null || 
			 m_selection.getCount() == 0 ||
			 m_selection.getCount() < 0 )
			return;

		ComponentEnum comp = m_selection.getComponentEnum();

		// Each selected component is moved in turn, in the selection's enumeration order. An order
		// code that matches none of the four constants moves nothing.
		while ( comp.hasMoreElements() )
		{
			Component	o = (Component)comp.nextElement();

			if ( orderType == Back )
				m_owner.moveComponentToBack( o );
			else
				if ( orderType == Front )
					m_owner.moveComponentToFront( o );
				else
					if ( orderType == FrontOne )
						m_owner.moveComponentForwardOne( o );
					else
						if ( orderType == BackOne )
							m_owner.moveComponentBackOne( o );
		}
	}
}
