/*
 * Lets an outline-editing control read and change the outline, and whether it is drawn behind the
 * fill. It acts on the container's selected components or, when nothing is selected, on a default
 * attribute object used for new shapes. Reads take the first selected component that carries
 * attributes. Writes open a transaction, back up each attributed undoable component with a copy of
 * its current outline from getNewOutline, and then apply the change. The fill methods of the
 * attribute interface do nothing here.
 */
package corel.common.drawtools.tools;

import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.UndoableDataI;
import corel.af.advgraphics.OutLine;
import corel.af.joi.TransactableI;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Component;

public class OutlineAttributeTool implements BaseAttributeI
{
	/**
	 * Receives outline settings when the selection is empty, and answers the getters in that case.
	 */
	BaseAttributeI	m_defaultObj;
	Container		m_owner;
	
	public OutlineAttributeTool( Container owner, BaseAttributeI defaultObj)
	{
		m_owner = owner;
		m_defaultObj = defaultObj; 
	}
	
	/**
	* Not used.
	*/
	public void setFill( Object o )
	{
	}
	
	/**
	* Not used.
	*/
	public Object getFill()
	{
		return null;
	}

	/**
	* Set whether the outline is drawn behind the fill
	*/
	public void setOutlineBehindFill( boolean behindFill)
	{
		// The transaction is opened through the active view, not through the container as in
		// setOutline, and only when that view is TransactableI.
		if ( m_owner.getActiveView() instanceof TransactableI )
		{
			((TransactableI)m_owner.getActiveView()).startNewTransaction( 1, "OutlineBehindFill");
			m_owner.setModified( true);
		}
		
		Selection compList   = m_owner.getSelection();
		
		if ( compList != null && compList.getCount() > 0 )
		{	
			ComponentEnum comps = compList.getComponentEnum();
			
			while ( comps.hasMoreElements() )
			{
				Component o = (Component)comps.nextElement();
				
				if ( (o instanceof BaseAttributeI) )
				{
					// Although only the behind-fill flag changes, the backup stores a copy of the
					// current outline.
					if (o instanceof UndoableDataI )
					{
						Object newOutline = getNewOutline( ((BaseAttributeI) o).getOutline());
						
						m_owner.getTransactionManager().backup(
							(UndoableDataI)o, 
							new Integer( 200),
							newOutline);
					}
					((BaseAttributeI)o).setOutlineBehindFill( behindFill );
				}
				
			}
				
			return;
			
		}
		else
			m_defaultObj.setOutlineBehindFill( behindFill);
	}
	
	/**
	* Get whether the outline is drawn behind the fill
	*/
	public boolean getOutlineBehindFill()
	{
		// If components are selected but none of them carry attributes, the answer is false rather
		// than the default's setting.
		Selection	compList = m_owner.getSelection();
		
		if ( compList != null && compList.getCount() > 0)
		{	
			ComponentEnum comps = compList.getComponentEnum();
			
			while ( comps.hasMoreElements() )
			{
				Component o = (Component)comps.nextElement();
									
				if ( (o instanceof BaseAttributeI) )  
					return ((BaseAttributeI)o).getOutlineBehindFill();
			}				
			
		}
		else 
		{
			
			return m_defaultObj.getOutlineBehindFill();
		}
		
		return false;
	}
	
	/**
	* Get outline
	*/
	public Object getOutline()
	{
		Selection compList   = m_owner.getSelection();
		
		// Uses the same lookup as getOutlineBehindFill: the first attributed selected component,
		// or the default when nothing is selected. The result is null when the selection holds no
		// component with attributes.
		if ( compList != null && compList.getCount() > 0 )
		{	
			ComponentEnum comps = compList.getComponentEnum();
			
			while ( comps.hasMoreElements() )
			{
				Component o = (Component)comps.nextElement();
									
				if ( (o instanceof BaseAttributeI) )  
					return ((BaseAttributeI)o).getOutline();
			}				
			
		}
		else 
		{
			return m_defaultObj.getOutline();
		}
		
		return null;
	}
	
	/**
	* Set outline
	*/
	public void setOutline( Object outline)
	{
		Component o;
		
		// As in the fill tool, the transaction opens before the selection is checked, so changing
		// only the default still records an "Edit Outline" transaction.
		if (m_owner.getTransactionManager() != null )
		{
			m_owner.startNewTransaction( 1, "Edit Outline");
			m_owner.setModified( true);
		}
		
		
		// A null outline clears the default's outline when nothing is selected, and the outline of
		// each attributed component otherwise.
		Selection compList   = m_owner.getSelection();
		
		// Check if it's NULL Outline:
		// if no object selected 
		if ( outline == null && 
			( compList == null || compList.getCount() < 1 ) )
		{
			// If not selected object then take the outline Null 
			// for newly drawn objects:
			m_defaultObj.setOutline( null);
			return;
			
		} 
		else // Object selected:
			 if ( outline == null && 
				( compList != null && compList.getCount() > 0 ) )
		{
			ComponentEnum comps = compList.getComponentEnum();
			
			while ( comps.hasMoreElements() )
			{
				o = (Component)comps.nextElement();
				
				if ( (o instanceof BaseAttributeI) )
				{
					if (o instanceof UndoableDataI && m_owner.getTransactionManager() != null )
					{
						Object newOutline = getNewOutline( ((BaseAttributeI) o).getOutline());
						
						m_owner.getTransactionManager().backup(
							(UndoableDataI)o, 
							new Integer( 200),
							newOutline);
					}
					((BaseAttributeI)o).setOutline( null );
				}
			}
			return;
		}					

		if ( compList != null && compList.getCount() > 0 )
		{
			ComponentEnum comps = compList.getComponentEnum();
			
			while ( comps.hasMoreElements() )
			{
				o = (Component)comps.nextElement();
				
				if ( (o instanceof BaseAttributeI) )
				{
					if (o instanceof UndoableDataI && m_owner.getTransactionManager() != null )
					{
						// The copy is taken before setOutline below replaces the component's
						// outline. No backup is made without a transaction manager, or for
						// components that are not UndoableDataI.
						Object newOutline = getNewOutline( ((BaseAttributeI) o).getOutline());
						
						m_owner.getTransactionManager().backup(
							(UndoableDataI)o, 
							new Integer( 200),
							newOutline);
					}
					((BaseAttributeI)o).setOutline( (OutLine)outline );
				}
			}
			return;
		}
		else
			// If not selected object then set the default
			m_defaultObj.setOutline( (OutLine)outline);
		
	}

	/**
	* Get a new outline object the same as the old one.
	*/
	public static Object getNewOutline( Object oldOutline)
	{
		// Anything that is not an OutLine, null included, comes back unchanged.
		if ( !(oldOutline instanceof OutLine) )
			return oldOutline;
		
		OutLine 
			outline = (OutLine)oldOutline, 
			newOutline = new OutLine();
		
		// The copy carries over thickness, line style, color, line join, the draw-line-join
		// setting, line end, arrow head and arrow tail. Any other OutLine setting keeps the value
		// a new OutLine starts with.
		newOutline.setThickness( outline.getThickness());
		newOutline.setLineStyle( outline.getLineStyle());
		newOutline.setColor( outline.getColor());
		newOutline.setLineJoin( outline.getLineJoin());
		newOutline.setDrawLineJoin( outline.getDrawLineJoin());
		newOutline.setLineEnd( outline.getLineEnd());
		newOutline.setArrowHead( outline.getArrowHead());
		newOutline.setArrowTail( outline.getArrowTail());
		
		return newOutline;
	}
	
	/**
	* Not used.
	*/
	public Object getDisabledFill()
	{
		return null;
	}
	public Object getDisabledOutline()
	{
		return null;
	}
	public void setDisabledFill( Object o)
	{
	}
	public void setDisabledOutline( Object o)
	{
	} 
}
