package syronia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.NoSuchElementException;

//
// DrawHierarchy - Class that wraps a drawable item and provides
// methods for drawing a tree-like hierarchy of items.
//
public class DrawHierarchy implements StringSortable
{

	// Location and size of this view, relative to the view of the
	// parent container.
	private Dimension area;
	private int       x, y;
	// Object to hold common data (fonts, init args, etc.)
	protected DrawHierarchyCommonData commonData;
	// Object to draw for the root of the hierarchy.
	protected DrawHierarchyItem item;
	// Parent in the hierarchy in which we are a component.
	protected DrawHierarchy parent;
	// Vector of components.
	protected DrawHierarchyVector components;
	// Use this to avoid excess layout calls.
	protected boolean deferRecomputeSize;
	// Use this to control whether this object (and thus its
	// children) is drawn.
	protected boolean visible;
	// For each drawable object, keep track of whether its children
	// are sorted or not.
	protected boolean sortComponents;

	// Array of colors to use when drawing the expansion lines
	// of a drawhierarchy tree.
	private static Color[] colors =
	{
		Color.green,
		Color.red,
		Color.blue,
		Color.yellow,
		Color.cyan,
		Color.magenta
	};
	private int colorIndex;
	private boolean drawColors;

	//
	// Constructor - Create a new tree hierarchy with root nodeData.
	//
	public DrawHierarchy(DrawHierarchyItem item,
			    DrawHierarchyCanvas canvas)
	{
		// The defaults are a 20-pixel indent per level and a 1-pixel vertical gap.
		this(item, canvas, 20, 1);
	}

	//
	// Constructor - Create a new tree hierarchy with root nodeData.
	//
	public DrawHierarchy(DrawHierarchyItem item,
			    DrawHierarchyCanvas canvas,
			    int margin,
			    int vgap)
	{
		area = new Dimension(0,0);
		visible = true;
		this.item = item;
		this.parent = null;
		deferRecomputeSize = false;
		commonData = new DrawHierarchyCommonData();
		commonData.canvas = canvas;
		commonData.leftMargin = margin;
		commonData.vgap = vgap;
		recomputeSize();
		// The canvas is linked to this root and sized to fit it; the root is the only node that
		// owns a canvas.
		canvas.setHierarchy(this);
		canvas.resize(this.size());
		drawColors = false;
		colorIndex = 0;
	}
        
	//
	// Constructor - Create a new item view that contains nodeData.
	// Intended for use as the constructor for child trees.
	//
	protected DrawHierarchy(DrawHierarchyItem item,
			       DrawHierarchy parent)
	{
		area = new Dimension(0,0);
		visible = true;
		this.item = item;
		this.parent = parent;
		deferRecomputeSize = false;
		commonData = parent.commonData;
		recomputeSize();
		drawColors = parent.drawColors;
		// Each level down takes the next colour and wraps after six, so neighbouring levels
		// differ.
		colorIndex = (parent.colorIndex + 1) % colors.length;
	}

	public final void enableColors()
	{
		drawColors = true;
	}

	//
	// Return true if the object is visible, false otherwise.
	//
	public boolean isVisible()
	{
		return visible;
	}

	//
	// Set the visibility of this object (and thus its children)
	// to the desired state.
	//
	public void setVisible(boolean visible)
	{
		if (visible == this.visible) {
			return;
		}
		this.visible = visible;
		Dimension oldSize = new Dimension(area);
		recomputeSize();
		handleSizeChange(oldSize);
	}

	//
	// Return the draw item for this node.
	//
	public DrawHierarchyItem getDrawItem()
	{
		return item;
	}

	//
	// Return the number of components.
	//
	public int getNumComponents()
	{
		return components == null ? 0 : components.size();
	}

	//
	// Return the indexed component.
	//
	public DrawHierarchy getComponent(int pos)
	{
		// This fails when the node has no children vector; callers should check getNumComponents
		// first.
		return components.at(pos);
	}

	//
	// Return whether the view is expanded or not.
	//
	public boolean isExpanded()
	{
		// A node counts as expanded whenever it has a children vector, even an empty one.
		return components == null ? false : true;
	}

	//
	// Return the position of this subtree, relative to the parent
	// container's origin.
	//
	public Point location()
	{
		return new Point(x, y);
	}

	//
	// Return the size of this item.
	//
	public Dimension size()
	{
		return area;
	}

	//
	// Return the location of this view relative to the top-level
	// canvas origin.
	//
	public Point absoluteCoords()
	{
		Point coords = this.location();
		if (this.parent != null) {
			Point parentCoords = parent.absoluteCoords();
			coords.x += parentCoords.x;
			coords.y += parentCoords.y;
		}
		return coords;
	}

	//
	// Paint the draw item into the specified graphics context.
	//
	public void paint(Graphics g)
	{
		int vgap = commonData.vgap;
		Rectangle clipRect = g.getClipRect();
		paint(g, clipRect.y, clipRect.y+clipRect.height, vgap, vgap);
	}

	//
	// Callbacks for various mouse actions.  Used by subclasses.
	//
	public void clicked(Event evt) { }
	public void doubleClicked(Event evt) { }

	//
	// Paint the draw item into the specified graphics context.
	//
	protected void paint(Graphics g, int clipTop, int clipBot, int x, int y)
	{
		Dimension area = this.area;
		// Subtrees wholly outside the clip are skipped, which stops recursion into off-screen
		// branches.
		if ((y > clipBot) || ((y+area.height) < clipTop)) {
			return;
		}
		if (!isVisible()) return;	// don't paint if not visible.

		DrawHierarchyCommonData commonData = this.commonData;
		int vgap = commonData.vgap;
		int margin = commonData.leftMargin;
		// Paint my image item..
		DrawHierarchyItem item = this.item;
		item.paint(g, clipTop, clipBot, x, y);
		// Walk the child subtrees, if any, and draw them too.
		int n = 0;
		if (components == null || (n = components.size()) <= 0) {
			return;
		}
		Dimension itemSize = item.size();
		x += margin;
		y += itemSize.height + vgap;
		int halfHeight = commonData.getNormalFontHeight() / 2;
		int top = y - vgap;
		int bottom = y;
		// The tree lines sit halfway into the parent's indent.
		int left = x - margin + margin/2;
		// Get the end point for the vertical line in the tree.
		if (item.getLabel() == null && item.getImage() == null) {
			// An item with no label or image is a separator
			// with no size, so start the line lower.
			top += halfHeight + vgap;
		}
		for (int i=0; i<n; i++) {
			DrawHierarchy component = components.at(i);
			if (!component.isVisible()) {
				continue;
			}
			bottom = y + halfHeight;
			// Drawing stops at the first child below the clip; the vertical line then ends at that
			// child's top, or at its centre if it is the last child.
			if (y > clipBot) {
				if (i < (n-1)) {
					bottom = y;
				}
				break;
			}
			if (!component.getDrawItem().isSeparatorItem()) {
				if (drawColors) {
					g.setColor(Color.black);
					g.drawLine(left, bottom-1, x, bottom-1);
					g.setColor(colors[colorIndex]);
				}
				g.drawLine(left, bottom, x, bottom);
				if (drawColors) {
					g.setColor(Color.black);
					g.drawLine(left, bottom+1, x, bottom+1);
				}
			}
			// A child is painted only when the running y has reached its laid-out y; otherwise
			// only the item position is updated, so hit testing stays in step.
			if (y >= component.y) {
				component.paint(g, clipTop, clipBot, x, y);
			} else {
				component.item.setPosition(x, y);
			}
			y += component.size().height + vgap;
		}
		// Draw the vertical line(s)
		if (drawColors) {
			g.setColor(Color.black);
			g.drawLine(left-2, top, left-2, bottom);
			g.setColor(colors[colorIndex]);
			g.drawLine(left-1, top, left-1, bottom);
		}
		g.drawLine(left, top, left, bottom);
		if (drawColors) {
			g.setColor(Color.black);
			g.drawLine(left+1, top, left+1, bottom);
		}
	}

	//
	// Return the handler that contains point (x, y), or null if no
	// such handler exits.
	//
	public DrawHierarchy locate(int x, int y)
	{
		// Check that the point is 'inside' the bounding rectangles
		// of the individual canvas items.  This is really annoying,
		// since any point within our tree bounding box WILL be
		// 'inside' us!
		int itemX = item.x;
		int itemY = item.y;
		Dimension area = this.area;

		// This bounds check uses the item position but the subtree's area, so the point is tested
		// against the whole branch box.
		if (y < itemY || y > itemY+area.height || x < itemX || x > itemX + area.width) {
			return null;
		}

		Dimension itemSize = item.size();
		if ((y < itemY + itemSize.height) && (x < itemX + itemSize.width)) {
			// A point on a separator is never a hit.
			return item.isSeparatorItem() ? null : this;
		}

		int n =  0;
		if (components == null || (n = components.size()) <= 0) {
			return null;
		}

		for (int i=0; i<n; i++) {
			DrawHierarchy component = components.at(i);
			DrawHierarchy it = component.locate(x, y);
			if (it != null) {
				return it;
			}
		}
		return null;
	}

	//
	// Set all the components of the hierarchy with the vector of
	// objects passed to us.
	//
	public void setComponents(DrawHierarchyVector components)
	{
		Dimension oldSize = new Dimension(area);

		DrawHierarchyVector oldComps = this.components;
		this.components = components;
		// Parent links are reassigned only when a different vector is installed.
		if (components != null && components != oldComps) {
			int num = components.size();
			for (int i=0; i<num; i++) {
				components.at(i).parent = this;
			}
		}
		recomputeSize();
		handleSizeChange(oldSize);
	}
	public final void releaseAllComponents()
	{
		this.setComponents(null);
	}

	//
	// Remove the specified component.  Throws
	// an exception if component is not present as one of
	// the trees children.
	// This is correct, but ugly as hell, since we don't know what we've
	// invalidated.
	//
	public void removeComponent(DrawHierarchy component)
	      throws NoSuchElementException
	{
		DrawHierarchyVector components = this.components;
		if (components == null || !components.contains(component)) {
			throw new NoSuchElementException();
		}
		Dimension oldSize = new Dimension(area);
		components.removeElement(component);
		Dimension compSize = component.size();
		// This subtraction is overwritten by recomputeSize unless recomputing is deferred.
		area.height -= compSize.height + commonData.vgap;
		recomputeSize();
		handleSizeChange(oldSize);
	}

	public void addComponent(DrawHierarchy component)
	{
		component.parent = this;
		if (this.components == null) {
			// Given that there are no components already, create
			// a new vector of the right type.
			DrawHierarchyVector comps = new DrawHierarchyVector();
			this.setComponents(comps);
			// Falls through, since now this.components != null
		}
		if (componentsAreSorted()) {
			components.insertSorted(component);
			// Tell this tree that it needs to recompute its
			// size.
			this.componentResize(component, new Dimension(0,0));
		} else {
			insertComponentAt(component, components.size());
		}
	}

	//
	// Splice the new component into the children.
	//
	public void insertComponentAt(DrawHierarchy component,int position)
			throws ArrayIndexOutOfBoundsException
	{
		component.parent = this;
		Dimension oldSize = new Dimension(area);
		if (components == null) {
			components = new DrawHierarchyVector();
		}
		components.insertElementAt(component, position);

		recomputeSize();
		handleSizeChange(oldSize);
	}

	//
	// One of our components has changed its size.
	//
	protected void componentResize(DrawHierarchy comp, Dimension oldSize)
	{
		Dimension area = this.area;
		Dimension myOldSize = new Dimension(area);
		recomputeSize();
		if (this.parent != null) {
			if (area.height != myOldSize.height || area.width != myOldSize.width) {
				this.parent.componentResize(this, myOldSize);
			}
		} else {
			handleSizeChange(myOldSize);
		}
	}

	//
	// Compute the area of space (pixels * pixels) required by the
	// tree in order to be drawn.
	//
	protected void recomputeSize()
	{
		// While deferral is set, the area keeps its old value; callers must call recomputeSize
		// again after clearing the flag.
		if (deferRecomputeSize) {
			return;
		}
		Dimension area = this.area;
		if (!isVisible()) {
			area.width = 0;
			area.height = 0;
			return;
		}
		Dimension itemSize = item.size();
		DrawHierarchyCommonData commonData = this.commonData;
		int vgap = commonData.vgap;
		int margin = commonData.leftMargin;
		int h = itemSize.height + vgap;
		int w = itemSize.width;
		if (components != null) {
			int n = components.size();
			for (int i=0; i<n; i++) {
				DrawHierarchy component = components.at(i);
				/* Don't bother if child is not visible. */
				if (component.isVisible()) {
					// Child positions are assigned here, relative to this node; hidden children
					// keep their old positions and take up no space.
					component.x = margin;
					component.y = h;
					Dimension compSize = component.size();
					h += compSize.height + vgap;
					w = Math.max(w, compSize.width + margin);
				}
			}
		}
		// 5-pixel border all around at the top level.
		if (this.parent == null) {
			// For example, a root item 100x16 with no children and vgap 1 gives an area of 110x27.
			w += 10;
			h += 10;
		}
		area.width = w;
		area.height = h;
	}

	//
	// Notify the parent object or the canvas that the size of
	// this hierarchical item changed.
	//
	private void handleSizeChange(Dimension oldSize)
	{
		if (this.parent != null) {
			this.parent.componentResize(this, oldSize);
		} else {
			DrawHierarchyCanvas canvas = this.commonData.canvas;
			// At the root, a size change resizes the canvas, which lets the surrounding
			// ScrollingPanel update its scrollbars.
			canvas.resize(area);
			canvas.repaint();
		}
	}

	//
	// Make this item bold.  The display is updated.
	//
	protected void emphasize()
	{
		Dimension oldSize = new Dimension(area);
		item.emphasize(false);
		recomputeSize();
		handleSizeChange(oldSize);
	}

	//
	// Make this item normal.  The display is updated.
	//
	protected void deemphasize()
	{
		Dimension oldSize = new Dimension(area);
		item.deemphasize(false);
		recomputeSize();
		handleSizeChange(oldSize);
	}

	//
	// Return the string version of this tree (i.e. the draw item's
	// string version).
	//
	public String toString()
	{
		return item.toString();
	}

	public String getSortKey()
	{
		return this.toString();
	}

	public boolean componentsAreSorted()
	{
		return sortComponents;
	}

	public void componentsAreSorted(boolean val)
	{
		sortComponents = val;
	}
}
