/*
 * Aligns each ShapeComponent in the owner's selection to the logical bounds of the last selected
 * component, first horizontally and then vertically. Each move is applied both as a translation
 * transform on the shape and as a reshape through the owner. When the owner has a transaction
 * manager, the old bounds are backed up under kBounds first. The alignment modes are plain ints
 * set through setHorzAlign and setVertAlign before setAlignAttribs runs.
 */
package corel.common.drawtools.tools;

import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.Transformation;
import corel.af.UndoableDataI;
import corel.common.drawtools.drawi.AlignObjI;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

public class AlignTool implements AlignObjI
{
    /**
     * Key passed with each bounds backup to the transaction manager.
     */
    public static final int kBounds   = 0xD3;

    public AlignTool(Container owner)
    {
	m_owner = owner;
    }

    public int getVertAlign()
    {
	return m_vertAlign;
    }

    public int getHorzAlign()
    {
	return m_horzAlign;
    }

    public void setVertAlign(int vertAlign)
    {
	m_vertAlign = vertAlign;
    }

    public void setHorzAlign(int horzAlign)
    {
	m_horzAlign = horzAlign;
    }

    /**
     * Nothing happens for a missing or empty selection. Otherwise a transaction opens and the
     * owner is marked modified before the last-component check, so an early return below leaves
     * both in place.
     */
    public void setAlignAttribs()
    {
	Selection selection = m_owner.getSelection();
	if(selection == null || selection.getCount() <= 0)
	    return;

	if (m_owner.getTransactionManager() != null)
	{
	    m_owner.startNewTransaction(1, 
				     "Align Objects");
	    m_owner.setModified(true);
	}
	
	selection.getComponentEnum();
	if(!(selection.getLastComponent() instanceof ShapeComponent))
	    return;

	ShapeComponent shape = (ShapeComponent)selection.getLastComponent();
	// The reference rectangle is read once, before any move, so it stays fixed while the loop
	// moves shapes; if the enumeration also yields the last component, that shape moves by zero.
	Rectangle lastRect = shape.logicBounds();

	ComponentEnum componentEnum = selection.getComponentEnum();
	while (componentEnum.hasMoreElements())
	{
	    Object element = componentEnum.nextElement();
	    if (!(element instanceof ShapeComponent))
		continue;
	    shape = (ShapeComponent)element;
	    
	    // The horizontal step runs first; the vertical step then backs up and reads the shape's
	    // bounds again.
	    setHorzAlignment(shape, lastRect);
	    setVertAlignment(shape, lastRect);
	}

	Rectangle selectionRect = m_owner.getSelectionRectangle();
	m_owner.getActiveContainerView().repaint(selectionRect.x, selectionRect.y, 
		     selectionRect.width, selectionRect.height);
    }

    public void setVertAlignment(ShapeComponent compObj, Rectangle bounds)
    {
	Rectangle oldRect = compObj.logicBounds();
	backupComponent(compObj, oldRect);

	Rectangle r  = new Rectangle(oldRect.x, oldRect.y, 
				   oldRect.width, oldRect.height);
	// 401 aligns top edges, 403 bottom edges and 414 centers; for a reference y of 100, a
	// reference height of 50 and a shape height of 20, these give y values of 100, 130 and 115.
	// Any other value leaves r unchanged, so the move is zero.
	if(m_vertAlign == 401)
	    r.move(oldRect.x, bounds.y);
	else if(m_vertAlign == 403)
	    r.move(oldRect.x, bounds.y + bounds.height - oldRect.height);
	else if(m_vertAlign == 414)
	    r.move(oldRect.x, bounds.y + bounds.height/2 - oldRect.height/2);

	Transformation transformation = new Transformation();
	transformation.resetTransformation();
	// The transform carries only the offset from the old position to r.
	transformation.moveBy(new Dimension(r.x - oldRect.x, r.y - oldRect.y));

	compObj.transform(transformation);

	m_owner.componentReshape(compObj, r, false);
    }

    public void setHorzAlignment(ShapeComponent compObj, Rectangle bounds)
    {
	Rectangle oldRect = compObj.logicBounds();
	backupComponent(compObj, oldRect);

	Rectangle r = new Rectangle(oldRect.x, oldRect.y, 
				   oldRect.width, oldRect.height);

	// 404 aligns left edges, 405 right edges and 413 centers, using integer halves; a reference of
	// width 50 at x 0 and a shape of width 15 give x values of 0, 35 and 25-7=18.
	if(m_horzAlign == 404)
	    r.move(bounds.x, oldRect.y);
	else if(m_horzAlign == 405)
	    r.move(bounds.x + bounds.width  - oldRect.width, oldRect.y);
	else if(m_horzAlign == 413)
	    r.move(bounds.x + bounds.width/2  - oldRect.width/2, oldRect.y);

	Transformation transformation = new Transformation();
	transformation.resetTransformation();
	transformation.moveBy(new Dimension(r.x - oldRect.x, r.y - oldRect.y));

	compObj.transform(transformation);

	m_owner.componentReshape(compObj, r, false);
    }

    public void backupComponent(Component component, Rectangle rect)
    {
	// Backs up only when the component supports undo and a transaction manager exists.
	if (component instanceof UndoableDataI && m_owner.getTransactionManager() != null)
	{
	    m_owner.getTransactionManager().backup((UndoableDataI)component, 
						  new Integer(kBounds),
						  rect);
	}

    }

    Container	m_owner;
    Selection	m_selection;
    int		m_vertAlign;
    int		m_horzAlign;
}
