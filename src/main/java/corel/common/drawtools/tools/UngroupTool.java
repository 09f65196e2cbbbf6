package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.Container;
import corel.af.Selection;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.MenuToolI;
import corel.common.drawtools.shapes.ShapeComponent;
import corel.common.drawtools.shapes.ShapeGroup;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/** Tool to ungroup objects.
 * This tool will move all objects in the current selection to
 * its owner Container. This tool only works with selections
 * with one item in it.
 * This tool also only works on ShapeGroups, it ignores all
 * other items.
 */
public class UngroupTool extends BaseTool implements MenuToolI
{
	Container	m_owner;

	public UngroupTool(ToolViewI view, Container owner)
	{
		super(view);
		m_owner = owner;
	}

	public void execute(Object obj)
	{
		Selection sel = m_owner.getSelection();
		// Does nothing unless exactly one item is selected; the group is only processed if it is a
		// ShapeGroup, though the document is marked modified either way.
		if (sel == null || sel.getCount() != 1)
			return;

		m_owner.setModified(true);
		Component cmp = sel.getFirstComponent();

		if (cmp instanceof ShapeGroup)
		{
			ShapeGroup group = (ShapeGroup)cmp;
			// The group is removed before its children are added so they do not stay both grouped
			// and at top level.
			sel.removeAll();
			m_owner.remove(group);
			Enumeration e;
			Vector added = new Vector();

			for (e = group.getComponents(); e.hasMoreElements();)
			{
				cmp = (Component)e.nextElement();

				// determine the logic location of the new component
				// if it's a shape, then use its own bounds,
				// otherwise it's a container in which case we
				// need to transform its frame by the group's
				// current transform.
				Rectangle bounds = cmp.bounds();
				// Non-shape children are mapped through the group's transform in logical space,
				// then back to device space for the view.
				if (!(cmp instanceof ShapeComponent))
				{
					AdvGraphics gfx = getAdvGraphics();
					gfx.deviceToLogic(bounds, bounds);
					bounds = group.transformRectangle(bounds);
					gfx.logicToDevice(bounds, bounds);
					gfx.dispose();
				}
				((ToolView)getView()).add(cmp, bounds, false);

				added.addElement(cmp);
			}

			// select the ungrouped components once all have been added
			for (e = added.elements(); e.hasMoreElements();)
				sel.add((Component)e.nextElement());
		}
	}
}
