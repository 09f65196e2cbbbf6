/*
 * Merges the selected components of a container into one ShapeGroup when the menu command runs.
 * The group replaces those components both in the container and in the selection, and it is placed
 * at the union of their bounds.
 */
package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.MenuToolI;
import corel.common.drawtools.shapes.ShapeGroup;

import java.awt.Component;
import java.awt.Rectangle;

public class GroupTool extends BaseTool implements MenuToolI 
{
	Container	m_owner;

	public GroupTool( ToolViewI owner, Container target )
	{
		super( owner );
		m_owner = target;
	}

	public void execute( Object arg)
	{
		ShapeGroup shape = new ShapeGroup();

		Component comps[] = m_owner.getOrderedComponents();
		Selection compList   = m_owner.getSelection();

		// Grouping needs at least two selected components; with one or none, nothing changes.
		if ( compList != null && compList.getCount() > 1 )
		{	
			m_owner.setModified( true);

			Component selComps[] = new Component[compList.getCount()];
			Rectangle groupBounds = null;
			int ckp = 0;

			// Walking the container's ordered list rather than the selection adds members in the
			// container's stacking order. For bounds (0,0,10,10) and (20,5,10,10), the group
			// bounds become (0,0,30,15).
			for ( int i=0; i<comps.length; i++ )
			{
				if ( compList.includes( comps[i]) )
				{
					shape.add( comps[i]);
					
					if ( groupBounds == null )
						groupBounds = comps[i].bounds();
					else
						groupBounds.add( comps[i].bounds());
						
					selComps[ckp++] = comps[i];
				}	
			}

			// The members are removed from the container before the group that now holds them is
			// added.
			m_owner.remove( new ComponentEnum( selComps));

			if ( groupBounds != null)
			{
				m_owner.add( shape, groupBounds);
				compList.removeAll();
				compList.add( shape);

				shape.finishCreate();
			}
		}

	}
	
}
