/*
 * ComponentScene is a Scene that shows a UI component stored in its presentation attributes. Both
 * finish and paint follow the same attribute chain: the _ComponentPresentation set, then its
 * Component attribute set, then that set's Ref value. finish sizes the scene to its full limits,
 * marks it finished and repaints. paint draws the component at device scale and then, unless the
 * component declines, adds a black frame. registerAttrDefs defines the two attribute sets that
 * this chain reads.
 */
package corel.wf;

import corel.af.Container;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * ComponentScene is a Scene class that displays a UI component.
 */

public class ComponentScene extends Scene
{
	static private String Bound_ComponentPresentation = Doc.bindToken("_ComponentPresentation");
	static private String BoundComponent = Doc.bindToken("Component");
	static private String BoundRef = Doc.bindToken("Ref");
	public ComponentScene()
	{
	}
	public ComponentScene(OwnerI owner)
	{
		super(owner);
	}
	public void finish(AdvMetrics ad)
	{
		Presentation textPresentation = getPresentation();
		AttrSet attrSet = textPresentation.getAttrSet(Bound_ComponentPresentation);
		AttrSet componentAttrSet = (AttrSet)attrSet.getAttr(BoundComponent);
		Object ref = componentAttrSet.getAttr(BoundRef);

		// The scene takes its full limit width and height, not a size measured from the component.
		setSize(getLimitWidth(), getLimitHeight());
		markFinished();
		repaint();
	}
	public void paint(AdvGraphics g, AdvMetrics ad)
	{
		Presentation textPresentation = getPresentation();
		AttrSet attrSet = textPresentation.getAttrSet(Bound_ComponentPresentation);
		AttrSet componentAttrSet = (AttrSet)attrSet.getAttr(BoundComponent);
		Object ref = componentAttrSet.getAttr(BoundRef);

		Component component = (Component)ref;
		Dimension dim = new Dimension(getWidth(), getHeight());
		// Converts the scene size into device units in place, so the component can later be
		// painted with one unit per device pixel.
		g.logicToDevice(dim, dim);
		boolean drawBorder = true;
		if (component instanceof Container)
		{
			g.setDeviceUnit(dim.width, dim.height);
			((Container)component).paint(g);
			drawBorder = ((Container)component).renderFrame();
		} else if (component instanceof corel.af.Component)
		{
			g.setDeviceUnit(dim.width, dim.height);
			((corel.af.Component)component).paint(g);
			drawBorder = ((corel.af.Component)component).renderFrame();
		} else
		{
			// Plain AWT components get the raw Graphics with no unit change, and they always get a
			// border.
			component.paint(g.getGraphics());
		}
		if (drawBorder)
		{
			// Logical units are restored first, so the size can be converted back for drawRect.
			g.setLogicalUnit(getWidth(), getHeight());
			// Shrinking by one device pixel keeps the right and bottom edges inside the scene. For
			// example, 100x50 pixels becomes a rectangle spanning 0..99 by 0..49.
			dim.width--;
			dim.height--;
			g.deviceToLogic(dim, dim);
			g.setColor(Color.black);
			g.drawRect(new Rectangle(0, 0, dim.width, dim.height));
		}
	}
	/**
	 * The Component slot holds a nested AttrSet, and that set's Ref token holds the component
	 * object that paint casts.
	 */
	private static String[] ComponentTokens = {Doc.bindToken("Class"), BoundComponent};
	private static Object[] ComponentClasses = {Doc.StringClass, Doc.AttrSetClass};
	private static String[] ComponentTokens2 = {BoundRef};
	private static Object[] ComponentClasses2 = {Doc.ObjectClass};
	/** registerAttrDefs defines the attribute tokens and classes for
	 * ComponentPresentation and Component.
	 */
	public static void registerAttrDefs(Doc doc)
	{
		doc.registerAttrDef(new AttrDef(Bound_ComponentPresentation,
				ComponentTokens, ComponentClasses, doc));

		doc.registerAttrDef(new AttrDef(Doc.bindToken("_Component"), ComponentTokens2, ComponentClasses2, doc));
	}
}
