/*
 * Lets a fill-editing control read and change the fill of the container's current selection or,
 * when nothing is selected, of a default attribute object used for newly drawn shapes. Reads take
 * the first selected component that carries attributes. Writes open an "Edit Fill" transaction,
 * back up each selected attributed component with a copy of its current fill from getNewFill, and
 * then apply the new value. The outline methods of the attribute interface do nothing here.
 */
package corel.common.drawtools.tools;

import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.UndoableDataI;
import corel.af.advgraphics.Fill;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Component;

public class FillAttributeTool implements BaseAttributeI
{
	/**
	 * Receives fills when the selection is empty, and answers getFill in that case.
	 */
	BaseAttributeI	m_defaultObj;
	Container		m_owner;
	boolean			m_bDisableTransactions = false;
	
	public FillAttributeTool( Container owner, BaseAttributeI defaultObj)
	{
		m_owner = owner;
		m_defaultObj = defaultObj; 
	}
	
	/**
	* Get fill
	*/
	public Object getFill()
	{
		// Only the first selected component that implements BaseAttributeI is asked. If the
		// selection has members but none of them carry attributes, the result is null, not the
		// default's fill.
		Selection compList   = m_owner.getSelection();

		if ( compList != null && compList.getCount() > 0 )
		{	
			ComponentEnum comps = compList.getComponentEnum();

			while ( comps.hasMoreElements() )
			{
				Component o = (Component)comps.nextElement();
									
				if ( (o instanceof BaseAttributeI) )  
					return ((BaseAttributeI)o).getFill();
			}				
			
		}
		else 
		{
			return m_defaultObj.getFill();
		}
		
		return null;		
	}
	
	/**
	* Set Fill
	*/
	public void setFill( Object fill)
	{
		
		Component o;

		// The transaction and the modified flag are set before the selection is examined, so a
		// change to the default alone still opens a transaction.
		if (m_owner.getTransactionManager() != null )
		{
			m_owner.startNewTransaction( 1, "Edit Fill");
			m_owner.setModified( true);

		}
		
		
		// A null fill with no selection clears the default's fill. A null fill with a selection
		// clears the fill of each attributed component.
		Selection compList   = m_owner.getSelection();
		
		// Check if it's NULL Fill:
		// if no object selected 
		if ( fill == null && 
				( compList == null || compList.getCount() < 1 ) )
		{
			// If not selected object then take the fill Null 
			// for newly drawn objects:
			m_defaultObj.setFill( null);
			return;
			
		} 
		else // Object selected:
			 if ( fill == null && 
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
						// The backup gets a fresh Fill built from the component's fill as it is
						// before setFill below replaces it. Components that are not UndoableDataI,
						// and any component when there is no transaction manager, change without a
						// backup.
						Object newFill = getNewFill( ((BaseAttributeI) o).getFill());
						
						m_owner.getTransactionManager().backup(
							(UndoableDataI)o, 
							new Integer( 201),
							newFill);
					}
					((BaseAttributeI)o).setFill( null );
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
						Object newFill = getNewFill( ((BaseAttributeI) o).getFill());
						
						m_owner.getTransactionManager().backup(
							(UndoableDataI)o, 
							new Integer( 201),
							newFill);
					}
					((BaseAttributeI)o).setFill( (Fill)fill );
				}
			}
			return;
		}
		else
			// If not selected object then set the default
			m_defaultObj.setFill( (Fill)fill);
	}

	/**
	* Get a new fill object the same as the old one.
	*/
	public static Object getNewFill( Object oldFill)
	{
		// Anything that is not a Fill, null included, is handed back unchanged.
		if ( !(oldFill instanceof Fill) )
			return oldFill;
			
		Fill fill = (Fill)oldFill;
		
		// The empty Fill is replaced in both branches below. A null solid color marks a
		// multi-color fill, which is rebuilt from its type, subtype, color count, colors, color
		// positions, offsets, angle, steps and edge pad. Otherwise a solid Fill of the same color
		// is made.
		Fill newFill = new Fill();
		
		// If it's non-solid:
		if ( fill.getSolidRGBColor() == null )
		{
			newFill = new Fill(	fill.getFillType(), 
								fill.getSubFillType(), 
								fill.getFillColors().length,
								fill.getFillColors(), 
								fill.getFillColorPos(),
								fill.getFillXOffset(), 
								fill.getFillYOffset(), 
								fill.getFillAngle(),
								fill.getFillSteps(), 
								fill.getFillEdgePad());
		}
		else // Solid color:
		{
			newFill = new Fill( fill.getSolidRGBColor() );
		}
		
		return newFill;
	} 	
	
	/**
	* Not used
	*/
	public void setOutline( Object outline)
	{
	}
	/**
	* Not used
	*/
	public Object getOutline()
	{
		return null;
	}
	/**
	* Not used
	*/
	public boolean getOutlineBehindFill()
	{
		return false;
	}
	/**
	* Not used
	*/
	public void setOutlineBehindFill( boolean b)
	{
	}
	/**
	* Not used
	*/
	public Object getDisabledFill()
	{
		return null;
	}
	/**
	* Not used
	*/
	public void setDisabledFill( Object o)
	{
		
	}
	/**
	* Not used
	*/
	public void setDisabledOutline( Object o)
	{
		
	}
	/**
	* Not used
	*/
	public Object getDisabledOutline()
	{
		return null;
	}
}
