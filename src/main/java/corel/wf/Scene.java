package corel.wf;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Rectangle;

/**
 * The parent for all logical descendants of a presentation.
 */
public abstract class Scene extends Persist implements PersistI, RangeObjectI, ContentPeerI
{

    /**
     * Lay out this scene.
     */
    public abstract void finish(AdvMetrics metrics);

    /**
     * Forget the size of this scene.
     */
    public void unfinish()
    {
	m_iWidth = 0;
	m_iHeight = 0;
    }

    /**
     * Paint this scene.
     */
    public abstract void paint(AdvGraphics g, AdvMetrics metrics);

    /**
     * Check with the root presentation whether this scene is laid out.
     */
    public boolean isFinished()
    { return getRootPresentation().isSceneFinished(this); }

    public boolean mightFit(int width, int height)
    { return true; }

    /**
     * Called by a child whose size changed.
     */
    protected void reportChildReshape(Scene child, int deltaWidth, int deltaHeight)
    { markUnfinished(); }

    /**
     * Mark this scene and all its descendants unfinished after a move.
     */
    protected void reportMovement()
    {
	markUnfinished();
	for (Scene child = getFirstChild(); child != null; child = child.getNextSibling())
	    child.reportMovement();
    }

    public void contentChanged(Content content, int position, Content child, int childPosition, int count, Object info)
    {
	getNextOfPresentation();
	if (child != null && count > 0)
	    {
		Content previousSibling = child.getPreviousSibling();
		Presentation presentation = null;

		// A scene without a next scene of the presentation never forwards the change.
		if (m_nextOfPresentation != null && previousSibling != null)
		    presentation = getExistingPresentation(previousSibling, null);
		// The change lies beyond this scene; let the next scene of the presentation handle it
		if (presentation != null && presentation.getLastScene().m_parent.compareOrder(this, -1) > 0)
		    {
			getNextOfPresentation().contentChanged(content, position, child, childPosition, count, info);
			return;
		    }
		markUnfinished();
		return;
	    }
	markUnfinished();
	if (m_nextOfPresentation != null)
	    getNextOfPresentation().contentChanged(content, position, child, childPosition, count, info);
    }

    /**
     * Mark this scene and all its descendants unfinished.
     */
    public void attrSetChanged(Content content, AttrSet[] sets)
    {
	// The end is captured before marking, so the walk covers exactly this scene and its
	// descendants.
	Scene end = nextNonChildInOrder();
	Scene scene = this;
	do
	    {
		scene.markUnfinished();
		scene = scene.nextInOrder();
	    }
	while (scene != end);
    }

    protected boolean insertChildScene(Scene child)
    { return false; }

    /**
     * Set the size and report a change to the parent or the root presentation.
     */
    protected void setSize(int width, int height)
    {
	int deltaWidth = width - m_iWidth;
	int deltaHeight = height - m_iHeight;
	// OR-ing the deltas is non-zero exactly when either size changed, so an unchanged size reports
	// nothing.
	if ((deltaWidth | deltaHeight) != 0)
	    {
		m_iWidth = width;
		m_iHeight = height;
		if (m_parent != null)
		    {
			m_parent.reportChildReshape(this, deltaWidth, deltaHeight);
			return;
		    }
		((RootPresentation) m_presentation).reportSceneReshaped(this, deltaWidth, deltaHeight);
	    }
    }

    protected void repaint()
    { repaint(0, 0, m_iWidth, m_iHeight); }

    /**
     * Request a repaint of the given area, translated up to the root.
     */
    protected void repaint(int x, int y, int width, int height)
    {
	Scene parent = m_parent;
	int x1 = x;
	int y1 = y;
	int x2 = x1 + width;
	int y2 = y1 + height;
	// Empty or negative areas are skipped, including ones whose end overflows past
	// Integer.MAX_VALUE.
	if (x2 > x1 && y2 > y1)
	    {
		if (parent == null || parent instanceof RootParent)
		    {
			getRootPresentation().requestRepaint(this, x1, y1, x2 - x1, y2 - y1);
			return;
		    }
		// Each level translates the area by this scene's offset in its parent until a root-level
		// scene is reached.
		parent.repaint(parent.getOffsetLeft(this) + x1, parent.getOffsetTop(this) + y1, x2 - x1, y2 - y1);
	    }
    }

    /**
     * Set the position within the parent.
     */
    protected void setOffset(int horizontalOffset, int verticalOffset)
    {
	if (m_iHorizontalOffset != horizontalOffset || m_iVerticalOffset != verticalOffset)
	    {
		m_iHorizontalOffset = horizontalOffset;
		m_iVerticalOffset = verticalOffset;
		// A root scene's move is not reported.
		if (m_parent != null)
		    reportMovement();
	    }
    }

    /**
     * The size of this scene.
     */
    public final int getHeight()
    { return m_iHeight; }

    /**
     * The size of this scene.
     */
    public final int getWidth()
    { return m_iWidth; }

    /**
     * The horizontal offset of the presentation relative to its parent.
     */
    protected final int getOffsetHorizontal()
    { return m_iHorizontalOffset; }

    /**
     * Obtain the horizontal offset of the presentation of <var>other</var>
     * relative to the display origin of this scene.
     */
    protected int getOffsetLeft(Scene other)
    { return other.m_iHorizontalOffset; }

    /**
     * Obtain the horizontal offset of the left edge of <var>other</var>
     * relative to the left edge of this scene.
     */
    public final int getOffsetLeftEdges(Scene other)
    {
	Scene a = this;
	Scene b = other;

	if (this == other)
	    return 0;

	// Difference in depth between this and other.
	int loopCount = 0;
	// Do-while loops count levels including the null past the root, so only the difference in
	// depth matters, and equal depths cancel.
	do
	    {
		b = b.m_parent;
		--loopCount;
	    }
	while (b != null);
	do
	    {
		a = a.m_parent;
		++loopCount;
	    }
	while (a != null);
	int offset = 0;
	a = this;
	b = other;
	// The deeper side is raised first; offsets gained climbing from other are added and offsets
	// from this are subtracted, so the result is other's position minus this one's.
	while (loopCount < 0)
	    {
		Scene child = b;
		b = b.m_parent;
		if (b != null)
		    offset += b.getOffsetLeft(child);
		++loopCount;
	    }
	while (loopCount > 0)
	    {
		Scene child = a;
		a = a.m_parent;
		if (a != null)
		    offset -= a.getOffsetLeft(child);
		--loopCount;
	    }
	// Both sides climb in step until they meet. If the scenes share no ancestor, both reach null
	// and the offsets are taken relative to each root.
	while (b != a)
	    {
		Scene child = b;
		b = b.m_parent;
		if (b != null)
		    offset += b.getOffsetLeft(child);
		child = a;
		a = a.m_parent;
		if (a != null)
		    offset -= a.getOffsetLeft(child);
	    }
	return offset;
    }

    /**
     * Obtain the horizontal offset of the presentation of <var>other</var>
     * relative to the display end of this scene.
     */
    public final int getOffsetRightEdges(Scene other)
    { return m_iWidth-other.m_iWidth-getOffsetLeft(other); }

    /**
     * The vertical offset of the presentation relative to its parent.
     */
    protected final int getOffsetVertical()
    { return m_iVerticalOffset; }

    /**
     * Obtain the vertical offset of the presentation of <var>other</var>
     * relative to the display origin of this scene.
     */
    protected int getOffsetTop(Scene other)
    { return other.m_iVerticalOffset; }

    /**
     * Obtain the vertical offset of the top edge of <var>other</var>
     * relative to the top edge of this scene.
     */
    public final int getOffsetTopEdges(Scene other)
    {
	Scene a = this;
	Scene b = other;

	if (this == other)
	    return 0;

	// Difference in depth between this and other.
	int loopCount = 0;
	do
	    {
		b = b.m_parent;
		--loopCount;
	    }
	while (b != null);
	do
	    {
		a = a.m_parent;
		++loopCount;
	    }
	while (a != null);
	int offset = 0;
	a = this;
	b = other;
	while (loopCount < 0)
	    {
		Scene child = b;
		b = b.m_parent;
		if (b != null)
		    offset += b.getOffsetTop(child);
		++loopCount;
	    }
	while (loopCount > 0)
	    {
		Scene child = a;
		a = a.m_parent;
		if (a != null)
		    offset -= a.getOffsetTop(child);
		--loopCount;
	    }
	while (b != a)
	    {
		Scene child = b;
		b = b.m_parent;
		if (b != null)
		    offset += b.getOffsetTop(child);
		child = a;
		a = a.m_parent;
		if (a != null)
		    offset -= a.getOffsetTop(child);
	    }
	return offset;
    }

    /**
     * Obtain the vertical offset of the presentation of <var>other</var>
     * relative to the display bottom of this scene.
     */
    public final int getOffsetBottomEdges(Scene other)
    { return m_iHeight-other.m_iHeight-getOffsetTop(other); }

    /**
     * An index used for sorting of the parent's
     * siblings according to order.
     * The value is -1 if not sorted.
     */
    protected final int getParentIndex()
    { return m_iParentIndex; }

    /**
     * An index used for sorting of the parent's
     * siblings according to order.
     */
    protected final void setParentIndex(int newIndex)
    { m_iParentIndex = newIndex; }

    /**
     * Obtain the maximal height available for this object,
     * as given by the parent or the root presentation.
     */
    public int getLimitHeight()
    {
	final Scene parent = m_parent;
	if (parent != null)
	    return parent.getChildLimitHeight (this);
	return ((RootPresentation) m_presentation).getRootLimitHeight();
    }

    /**
     * Obtain the maximal width available for this object,
     * as given by the parent or the root presentation.
     */
    public int getLimitWidth()
    {
	final Scene parent = m_parent;
	if (parent != null)
	    return parent.getChildLimitWidth (this);
	return ((RootPresentation) m_presentation).getRootLimitWidth();
    }

    /**
     * Obtain the maximal height available for child presentation <var>child</var>.
     */
    protected int getChildLimitHeight(Scene child)
    {
        int limitHeight = getLimitHeight() - child.m_iVerticalOffset;
        return limitHeight;
    }

    /**
     * Obtain the maximal width available for child presentation <var>child</var>.
     */
    protected int getChildLimitWidth(Scene child)
    {
        int limitWidth = getLimitWidth() - child.m_iHorizontalOffset;
        return limitWidth;
    }

    /**
     * Make <var>child</var> a sibling before this scene.
     */
    protected void insertBefore (Scene child)
    {
	Scene previousSibling = getPreviousSibling();

	child.m_parent = m_parent;
	child.m_nextSibling = this;
	child.m_previousSibling = m_previousSibling;

	m_previousSibling = child;
	// A null previous sibling means this scene is the first child, so the parent's head pointer
	// moves. This assumes m_parent is non-null even though a null check follows.
	if (previousSibling == null)
	    m_parent.m_firstChild = child;
	else
	    previousSibling.m_nextSibling = child;
	child.figureOrder(0);
	if (m_parent != null)
	    m_parent.markUnfinished();
	child.markInserted();
    }

    /**
     * Symmetric with insertBefore.
     * @see #insertBefore
     */
    protected void insertAfter(Scene child)
    {
	Scene nextSibling = getNextSibling();

	child.m_parent = m_parent;
	child.m_nextSibling = m_nextSibling;
	child.m_previousSibling = this;

	m_nextSibling = child;
	// When this scene was last, the first child's previous link must now point to the new last
	// child.
	if (nextSibling == null)
	    m_parent.getFirstChild().m_previousSibling = child;
	else
	    nextSibling.m_previousSibling = child;
	child.figureOrder(0);
	if (m_parent != null)
	    m_parent.markUnfinished();
	child.markInserted();
    }

    /**
     * Insert a new first child of this scene.
     */
    protected void insertFirstChild(Scene child)
    {
	if (m_firstChild != null)
	    getFirstChild().insertBefore(child);
	else
	    {
		child.m_parent = this;
		child.m_previousSibling = child;
		m_firstChild = child;
		// A first child points its previous link at itself, as the last child, while its null next
		// link marks the end; getPreviousSibling relies on this to return null.
		child.figureOrder(0);
		markUnfinished();
		child.markInserted();
	    }
    }

    /**
     * Symmetric with <strong>insertFirstChild</strong>.
     * @see #insertFirstChild
     */
    protected void insertLastChild(Scene child)
    {
	if (m_firstChild != null)
	    getLastChild().insertAfter(child);
	else
	    {
		child.m_parent = this;
		// The sole child is both first and last, so its previous link points to itself.
		child.m_previousSibling = child;
		m_firstChild = child;
		child.figureOrder(0);
		markUnfinished();
		child.markInserted();
	    }
    }

    /**
     * Remove this scene from its parent.
     */
    protected void remove()
    {
	// A zero-sized scene leaves the parent's layout unchanged.
	if (m_parent != null && m_iWidth != 0 && m_iHeight != 0)
	    m_parent.markUnfinished();
	markRemoved();
	remove2();
    }

    private void remove2()
    {
	final Scene parent = m_parent;
	Scene previous;

	// The parent's first child is kept in previous, because its back link must point to the new
	// last child when this scene was last.
	if ((previous = parent.getFirstChild()) == this)
	    m_parent.m_firstChild = m_nextSibling;
	else
	    ((Scene) m_previousSibling.inflate()).m_nextSibling = m_nextSibling;
	if (m_nextSibling != null)
	    ((Scene) m_nextSibling.inflate()).m_previousSibling = m_previousSibling;
	else
	    previous.m_previousSibling = m_previousSibling;
	m_parent = null;
	m_nextSibling = null;
	m_previousSibling = null;
    }

    /**
     * Obtain the parent of this scene.
     * @return {@link #m_parent parent} of this scene.
     */
    public final Scene getParent()
    { return m_parent; }

    /**
     * Obtain the first child of this scene.
     * @return {@link #m_firstChild first child} of this scene.
     */
    public final Scene getFirstChild()
    {
	if (m_firstChild != null)
	    m_firstChild = m_firstChild.inflate();
	return (Scene) m_firstChild;
    }

    /**
     * Obtain the last child of this scene.
     * @return the last child of this scene.
     */
    public final Scene getLastChild()
    {
	if (m_firstChild != null)
	    {
		m_firstChild = m_firstChild.inflate();
		((Scene) m_firstChild).m_previousSibling = ((Scene) m_firstChild).m_previousSibling
		    .inflate();
		return (Scene) ((Scene) m_firstChild).m_previousSibling;
	    }
	return null;
    }
    /**
     * Obtain the immediately preceding child relative to parent.
     * @return the preceding child of this scene or <strong>null</strong> if it is the first.
     */
    public final Scene getPreviousSibling()
    {
	if (m_previousSibling != null)
	    {
		m_previousSibling = m_previousSibling.inflate();

		// The first child's previous link points to the last child,
		// whose next link is null.

		if (((Scene) m_previousSibling).m_nextSibling
		    == null)
		    return null;
	    }
	return (Scene) m_previousSibling;
    }

    /**
     * Obtain the immediately next child relative to parent.
     * @return the next child of this scene or <strong>null</strong> if it is the last.
     */
    public final Scene getNextSibling()
    {
	if (m_nextSibling != null)
	    m_nextSibling = m_nextSibling.inflate();
	return (Scene) m_nextSibling;
    }

    /**
     * Obtain a sequence number reflecting the order of the scene in the
     * tree of scenes.
     *
     * The calculation of order is split into two methods,
     * {@link #getOrder} and {@link #figureOrder}.
     * <strong>getOrder()</strong> assumes valid orders.
     * <strong>figureOrder()</strong> is used to
     * assign orders to siblings, and will figure out order to new
     * scenes.
     */
    public final int getOrder()
    { return m_iOrder; }

    /**
     * Assign an order between the previous and the next scene.
     * @param siblingSearchDirection direction in which neighbours may be renumbered:
     * negative for backwards only, positive for forwards only, zero for both.
     */
    public void figureOrder (int siblingSearchDirection)
    {
	Scene previous;
	Scene next;
	int index;
	int nextIndex;

	if (m_parent != null)
	    {
		previous = getPreviousSibling();
		next = getNextSibling();
	    }
	else
	    {
		previous = getPreviousOfPresentation();
		next = getNextOfPresentation();
	    }
	if (previous != null)
	    index = previous.getOrder();
	else
	    index = 0;
	if (next != null)
	    nextIndex = next.getOrder();
	else
	    nextIndex = 0x7fffffff;
	// Orders are spread between neighbours, so a new scene takes the midpoint; e.g. neighbours 10
	// and 20 give 15. The unsigned shift keeps the sum positive even when it exceeds
	// Integer.MAX_VALUE.
	if (index + 1 < nextIndex)
	    {
		// There is sufficient order space
		m_iOrder = (index + nextIndex) >>> 1;
		return;
	    }
	// With no gap left, neighbours are renumbered outward. Passing -1 or 1 keeps the recursion
	// moving in one direction, so it never bounces back to this scene.
	if (previous != null && siblingSearchDirection <= 0)
	    {
		// Recursive renumbering backwards
		m_iOrder = index;
		previous.figureOrder (-1);
		index = previous.getOrder();
	    }
	if (next != null && siblingSearchDirection >= 0)
	    {
		// Recursive renumbering forwards
		m_iOrder = nextIndex;
		next.figureOrder(1);
		nextIndex = next.getOrder();
	    }
	// When renumbering cannot make room, the midpoint may equal a neighbour's order. compareOrder
	// then falls back to walking the siblings.
	m_iOrder = (index + nextIndex) >>> 1;
    }

    /**
     * Compare the order of this scene and scene <var>other</var>.
     *
     * Returns <var>loopValue</var> if this is an ancestor of <var>other</var>,
     * <var>-loopValue</var> if <var>other</var> is an ancestor of this,
     * and otherwise a positive value if <var>this</var> occurs later in order than
     * <var>other</var>, a negative value if earlier.
     */
    public int compareOrder (Scene other, int loopValue)
    {
	Scene a = this;
	Scene b = this;
	Scene c = other;
	Scene d = other;

	if (this == other)
	    return 0;

	// Measure the difference in depth, stopping early
	// when one scene is an ancestor of the other.
	int loopCounter = 0;
	do
	    {
		c = c.m_parent;
		if (c == this)
		    return loopValue;
		--loopCounter;
	    }
	while (c != null);

	do
	    {
		a = a.m_parent;
		if (a == other)
		    return -loopValue;
		++loopCounter;
	    }
	while (a != null);

	// Bring both sides to the same depth.

	while (loopCounter < 0)
	    {
		d = d.m_parent;
		++loopCounter;
	    }
	while (loopCounter > 0)
	    {
		b = b.m_parent;
		--loopCounter;
	    }

	// Climb in step until both sides share the same parent.
	// c and a end up as the ancestors of other and this below it.

	do
	    {
		c = d;
		a = b;
		d = c.m_parent;
		b = a.m_parent;
	    }
	while (d != b);

	int index;

	// At a common parent, different orders decide directly; the difference of two non-negative
	// ints cannot overflow.
	if ((index = a.m_iOrder - c.m_iOrder) != 0)
	    return index;
	index = c.m_iOrder;
	if (b != null)
	    {
		// Equal orders: walk the siblings
		Scene otherWalk = c;
		Scene thisWalk = a;
		while (otherWalk != null && otherWalk.m_iOrder == index)
		    {
			otherWalk = otherWalk.getNextSibling();
			if (otherWalk == a)
			    return 1;
			if (thisWalk == null || thisWalk.m_iOrder != index)
			    return 1;
			thisWalk = thisWalk.getNextSibling();
			if (thisWalk == c)
			    return -1;
		    }
		return -1;
	    }
	// Equal orders: walk the scenes of the presentation
	Scene otherWalk = c;
	Scene thisWalk = a;
	while (otherWalk != null && otherWalk.m_iOrder == index)
	    {
		otherWalk = otherWalk.getNextOfPresentation();
		if (otherWalk == a)
		    return 1;
		if (thisWalk == null || thisWalk.m_iOrder != index)
		    return 1;
		thisWalk = thisWalk.getNextOfPresentation();
		if (thisWalk == c)
		    return -1;
	    }
	return -1;
    }

    /**
     * Obtain the nearest textual ancestor scene, if any.
     * By default the request is passed to the {@link #getParent parent}.
     */
    public Scene findTextAncestor()
    {
        Scene parent = m_parent;
        return parent == null ? null : parent.findTextAncestor();
    }

    /**
     * Compare this scene with another scene.
     * @see #compareOrder
     */
    public int compareRangeOrder(RangeObjectI other)
    { return compareOrder((Scene) other, -1); }

    /**
     * Obtain the successor of this scene, not counting children.
     */
    public final Scene nextNonChildInOrder()
    {
	Scene presentationAfter;

	// The loop stops at the root, so its null-parent check never fires, and a parentless scene
	// continues with the next scene of its presentation.
	for (presentationAfter = this;
	     presentationAfter.m_parent != null;
	     presentationAfter = presentationAfter.m_parent)
	    {
		if (presentationAfter.m_nextSibling != null)
		    return presentationAfter.getNextSibling();
		if (presentationAfter.m_parent == null)
		    return null;
	    }
	return presentationAfter.getNextOfPresentation();
    }

    /**
     * Obtain the successor of this scene.
     */
    public final Scene nextInOrder()
    {
        if (m_firstChild != null)
	    return getFirstChild();
        return nextNonChildInOrder();
    }

    /**
     * Obtain the predecessor of this scene.
     * @return {@link #m_previousOfPresentation predecessor} of this scene or parent.
     */
    public final Scene previousNonChildInOrder()
    {
        if (m_parent != null)
	    {
		Scene previous;

		previous = getPreviousSibling();
		if (previous == null)
		    previous = m_parent;
		return previous;
	    }
        return getPreviousOfPresentation();
    }

    /**
     * Obtain the predecessor of this scene, descending to the last descendant.
     */
    public final Scene previousInOrder()
    {
	Scene presentationBefore = previousNonChildInOrder();

        // Stepping back to a parent is not descended; from a previous sibling the walk goes down
        // to its deepest last descendant.
        if (presentationBefore != null && presentationBefore != m_parent)
	    while (presentationBefore.m_firstChild != null)
		presentationBefore = presentationBefore.getLastChild();
        return presentationBefore;
    }

    /**
     * Continue presentation after this scene.
     * Replace current <strong>{@link #m_nextOfPresentation next within presentation}</strong>
     * of this scene if any.
     */
    protected void continuePresentationAfter(Scene following)
    {
        Scene nextOfPresentation = getNextOfPresentation();

        following.m_presentation = m_presentation;
        following.m_nextOfPresentation = m_nextOfPresentation;
        following.m_previousOfPresentation = this;
        m_nextOfPresentation = following;
        if (nextOfPresentation == null)
	    m_presentation.getFirstScene().m_previousOfPresentation = following;
        else
	    nextOfPresentation.m_previousOfPresentation = following;
        // Only root-level scenes of a root presentation get an order and are marked inserted;
        // nested scenes get theirs when inserted under a parent.
        if (m_parent == null && m_presentation instanceof RootPresentation)
	    {
		following.figureOrder(0);
		following.markInserted();
	    }

    }

    /**
     * Symmetric with {@link #continuePresentationAfter}
     * @see #continuePresentationAfter
     */
    protected void continuePresentationBefore(Scene previous)
    {
        Scene previousOfPresentation = getPreviousOfPresentation();

        previous.m_presentation = m_presentation;
        previous.m_nextOfPresentation = this;
        previous.m_previousOfPresentation = m_previousOfPresentation;
        m_previousOfPresentation = previous;
        if (previousOfPresentation == null)
	    m_presentation.friendSceneSetFirst(previous);
        else
	    previousOfPresentation.m_nextOfPresentation = previous;
        if (m_parent == null && m_presentation instanceof RootPresentation)
	    {
		previous.figureOrder(0);
		previous.markInserted();
	    }
    }

    /**
     * Obtain previous scene within same presentation.
     * @return <strong>m_previousOfPresentation</strong>, or <strong>null</strong> for the first scene.
     */
    public final Scene getPreviousOfPresentation()
    {
        if (m_previousOfPresentation != null)
	    {
		m_previousOfPresentation = m_previousOfPresentation.inflate();
		if (((Scene) m_previousOfPresentation)
                    	.m_nextOfPresentation != null)
		    return (Scene) m_previousOfPresentation;
	    }
        return null;
    }

    /**
     * Obtain next scene within same presentation.
     * @return <strong>m_nextOfPresentation</strong>.
     */
    public final Scene getNextOfPresentation()
    {
        if (m_nextOfPresentation != null)
	    return (Scene) (m_nextOfPresentation = m_nextOfPresentation.inflate());
        return null;
    }

    /**
     * Obtain first scene of the presentation.
     */
    public final Scene getFirstOfPresentation()
    {
        if (m_presentation != null)
	    return m_presentation.getFirstScene();
        return null;
    }

    /**
     * Obtain last scene of the presentation.
     */
    public final Scene getLastOfPresentation()
    {
        if (m_presentation != null)
	    {
		Scene first;

		first = m_presentation.getFirstScene();
		return (Scene) (first.m_previousOfPresentation
                	= first.m_previousOfPresentation.inflate());
	    }
        return null;
    }

    /**
     * Obtain the presentation of which this is a part.
     * @return <strong>m_presentation</strong>
     */
    public final Presentation getPresentation()
    { return m_presentation; }

    /**
     * Obtain a {@link Presentation} of <var>content</var> to be placed
     * as a descendant of this scene.
     * {@link Content#getPresentation}.
     *
     * @return the presentation.
     */
    public Presentation getPresentation(Content content, Scene ignore)
    {
        // If content lies outside this scene's content, ask the parent scene.

        final Presentation presentation = m_presentation;
        Content walk = presentation.getContent();
        Content run = content;

        while (run != null)
	    {
		if (walk == run)
                    break;
		run = run.m_parent;
	    }
        // Content outside this scene's presentation is resolved by the nearest ancestor whose
        // content contains it; the root answers in any case.
        if (run == null && m_parent != null)
	    return m_parent.getPresentation(content, this);
        return content.getPresentation(presentation.getPOI());
    }

    /**
     * Obtain a {@link Presentation} of <var>content</var>, if any is found.
     * {@link Content#getPresentation}.
     *
     * @return the presentation, or <strong>null</strong> if none exists.
     */
    public Presentation getExistingPresentation
	(Content content, Scene ignore)
    {
        // If content lies outside this scene's content, ask the parent scene.

        final Presentation presentation = m_presentation;
        Content walk = presentation.getContent();
        Content run = content;

        while (run != null)
	    {
		if (walk == run)
		    break;
		run = run.m_parent;
	    }
        if (run == null && m_parent != null)
	    return m_parent.getExistingPresentation(content, this);
        return
	    content.getExistingPresentation(presentation.getPOI());
    }

    /**
     * Obtain root of presentation hierarchy.
     */
    final public RootPresentation getRootPresentation()
    {
        if (m_parent != null)
	    return m_parent.getRootPresentation();
        if (m_presentation instanceof RootPresentation)
	    return (RootPresentation) m_presentation;
        return null;
    }

    /**
     * Check whether this scene or any ancestor belongs to the presentation
     * identified by <var>poi</var>.
     */
    public final boolean isInPresentation (long poi)
    {
        if (m_presentation.getPOI() == poi)
	    return true;
        if (m_parent != null)
	    return m_parent.isInPresentation (poi);
        return false;
    }

    /**
     * Remove this scene from its parent, and recursively remove all
     * descendants and unlink all of them from their presentations.
     */
    protected void removeAll()
    {
        if (m_parent != null && m_iWidth != 0 && m_iHeight != 0)
	    m_parent.markUnfinished();
        markRemoved();
        if (m_parent != null)
	    remove2();
        remove3();
    }

    /**
     * Recursively removing all descendants and remove from presentation.
     */
    private void remove3()
    {
        // Each child is emptied and unlinked from its presentation before it leaves the sibling
        // list. remove2 moves m_firstChild forward, which ends the loop.
        while (m_firstChild != null)
	    {
		m_firstChild = m_firstChild.inflate();
		((Scene) m_firstChild).remove3();
		((Scene) m_firstChild).remove2();
	    }
        if (m_presentation != null)
	    {
		final Presentation presentation = m_presentation;

		m_presentation = null;
		Scene nextSibling;
		Scene first;

		first = presentation.getFirstScene();
		// The head of the presentation advances; if no scene follows, the presentation becomes
		// empty and its content is dropped.
		if (first == this)
		    {
			nextSibling = getNextOfPresentation();
			presentation.friendSceneSetFirst(nextSibling);
			if (m_nextOfPresentation == null)
			    presentation.setContent(null);
		    }
		else
		    ((Scene) m_previousOfPresentation.inflate()).m_nextOfPresentation
			= m_nextOfPresentation;
		if (m_nextOfPresentation != null)
		    ((Scene) m_nextOfPresentation.inflate()).m_previousOfPresentation
			= m_previousOfPresentation;
		else
		    first.m_previousOfPresentation = m_previousOfPresentation;
		m_nextOfPresentation = null;
		m_previousOfPresentation = null;
	    }
    }

    /**
     * Called by a presentation to make this scene its only scene.
     */
    public void friendPresentationSet(Presentation presentation)
    {
	m_presentation = presentation;
	m_nextOfPresentation = null;
	// A single scene is both first and last of its presentation, so its back link points to
	// itself.
	m_previousOfPresentation = this;
	if (m_parent == null && m_presentation instanceof RootPresentation)
	    {
		figureOrder(0);
		markInserted();
	    }
    }

    /**
     * Obtain the deepest scene at position (x,y).
     */
    public Scene getSceneAtXY
	(int x, int y, Rectangle location, boolean contains)
    {
        int leftIfNot;
        int topIfNot;
        Scene found;
        Rectangle bounds = location != null ? location : new Rectangle();

        found = getChildSceneAtXY(x, y, bounds, contains);

        if (found != null)
	    {
		leftIfNot = bounds.x;
		topIfNot = bounds.y;

		// search for deeper descendant
		Scene more = found.getSceneAtXY
		    (x-leftIfNot, y-topIfNot, bounds, contains);

		if (location != null)
		    {
			if (more != found)
			    {
				// A deeper hit leaves bounds relative to the child, so the child's offset is added
				// to express them relative to this scene.
				bounds.x += leftIfNot;
				bounds.y += topIfNot;
			    }
			else
			    {
				// With no deeper hit, bounds are reset to the child's offset and size.
				bounds.x = leftIfNot;
				bounds.y = topIfNot;
				bounds.width = found.getWidth();
				bounds.height = found.getHeight();
			    }
		    }
		if (more != null)
		    found = more;
		return found;
	    }
	return this;
    }

    protected Scene getChildSceneAtXY
	(int x, int y, Rectangle location, boolean contains)
    {
        // Find the child nearest to (x,y); at equal distance the first wins.
        // Distances measured inside a child are offset by Integer.MIN_VALUE,
        // so they are negative and beat any distance outside.

        int notFurtherThan = 0x7fffffff;
        Scene found = null;

        for (Scene child = getFirstChild();
             child != null;
             child = child.getNextSibling())
            {
		boolean inside = true;
		int distanceOne;

		int ourX1 = getOffsetLeft(child);
		int ourX2 = ourX1+child.getWidth() - 1;
		int ourY1;
		int ourY2;
		int ourXdistance;
		int ourYdistance;

		if ((distanceOne = ourX1-x) <= 0)
                    {
			// A child edge at or left of x scores Integer.MIN_VALUE minus the gap, a negative
			// value nearer MIN_VALUE the deeper x lies inside; e.g. ourX1 = 0, x = 5 gives
			// 0x80000000 + 5.
			distanceOne = 0x80000000 - distanceOne;
			if ((ourXdistance = x-ourX2) <= 0)
                            {
				// Inside both horizontal edges, the distance to the nearer edge counts, so the
				// child whose edge is closest to x gets the smaller (more negative) score.
				if ((ourXdistance = 0x80000000-ourXdistance) < distanceOne)
                                    distanceOne = ourXdistance;
                            }
			else
                            {
				distanceOne = ourXdistance;
				inside = false;
                            }
                    }
		else
                    {
			inside = false;
			// When x lies left of the child, this branch adds an offset only if ourX2 is also left
			// of x, which cannot happen there, so distanceOne stays the plain positive gap.
			if ((ourXdistance = ourX2-x) < 0)
			    distanceOne += 0x80000000-ourXdistance;
                    }

		ourY1 = getOffsetTop(child);
		ourY2 = ourY1+child.getHeight() - 1;

		int distanceTwo;
		if ((distanceTwo = ourY1-y) <= 0)
                    {
			distanceTwo = 0x80000000 - distanceTwo;
			if ((ourYdistance = y-ourY2) <= 0)
                            {
				if ((ourYdistance = 0x80000000-ourYdistance) < distanceTwo)
                                    distanceTwo = ourYdistance;
                            }
			else
                            {
				distanceTwo = ourYdistance;
				inside = false;
                            }
                    }
		else
                    {
			inside = false;
			if ((ourYdistance = ourY2-y) < 0)
			    distanceTwo += 0x80000000-ourYdistance;
                    }

		if (!inside)
                    {
			// When only one axis is inside, its negative score is dropped and the outside axis's
			// positive gap is used; when both are outside, the two gaps are summed as a Manhattan
			// distance.
			if (distanceOne <= 0)
                            distanceOne = distanceTwo;
			else if (distanceTwo >= 0)
			    distanceOne += distanceTwo;
                    }
		else if (distanceTwo < distanceOne)
                    distanceOne = distanceTwo;
		// Strict less-than keeps the first child found at an equal distance.
		if (distanceOne < notFurtherThan)
                    {
			notFurtherThan = distanceOne;
			found = child;
                    }
	    }
        // Without contains, only a child scoring at or below zero, meaning one containing the
        // point, is returned.
        if (found != null && (contains || notFurtherThan <= 0))
	    {
		if (location != null)
		    {
			location.x = getOffsetLeft(found);
			location.y = getOffsetTop(found);
			location.width = found.getWidth();
			location.height = found.getHeight();
		    }
		return found;
	    }
        return null;
    }

    /**
     * Display the selection of this scene itself.
     */
    protected void xorShowSelection(AdvGraphics g, AdvMetrics metrics)
    {}

    /**
     * Display the selection from <var>from</var> to <var>to</var>,
     * delegating to the children it covers.
     */
    protected void xorShowSelection(AdvGraphics g, AdvMetrics metrics, Scene from, Scene to)
    {
        this.xorShowSelection(g, metrics);
        getFirstChild();
        Scene child;
        Scene child2;
        if (from != this)
	    {
		// When from lies deeper, the walk begins at this scene's child that contains from, and
		// from is passed down as the start within it.
		child = child2 = from;
		while (child.m_parent != this)
		    child = child.m_parent;
	    }
        else
	    child = child2 = from.getFirstChild();
        if (child != null && child != to)
	    {
		Scene after;

		do
		    {
			after = child.getNextSibling();
			// Painting stops at to: when the next sibling is at or beyond to in order, to itself
			// ends the walk.
			if (to != null && (after == null || after.compareOrder(to, -1) >= 0))
			    after = to;

			int x1;
			int y1;
			int x2;
			int y2;

			x1 = getOffsetLeft(child);
			x2 = x1+child.getWidth();
			y1 = getOffsetTop(child);
			y2 = y1+child.getHeight();
			AdvGraphics grChild = g.create(x1, y1, x2-x1, y2-y1);
			child.xorShowSelection(grChild, metrics, child2, after);
			child = child2 = after;
			grChild.dispose();
		    }
		while (after != to);
	    }
    }

    /**
     * Display interaction of the children.
     */
    protected void xorShowInteraction
	(AdvGraphics g, AdvMetrics metrics, Tap tap) 
    {
        for (Scene child = getFirstChild();
                child != null; child = child.getNextSibling())
	    {
		// The offset is read from the child itself rather than from this scene.
		int x = child.getOffsetLeft(child);
		int y = child.getOffsetTop(child);
		g.translate(x, y);
		child.xorShowInteraction(g, metrics, tap);
		g.translate(-x, -y);
	    }
    }

    String sceneIdentification()
    {
        Scene scene = this;
        String sceneId = "";
        int pos;

        do
	    {
		Scene previous = scene;

		scene = scene.m_parent;
		if (scene != null)
		    {
			pos = 0;
			do
			    {
				++pos;
				previous = previous.getPreviousSibling();
			    }
			while (previous != null);
		    }
		else
		    pos = previous.m_iHorizontalOffset;
		sceneId = "." + pos + sceneId;
	    }
        while (scene != null);
        // substring(1) drops the leading dot; sceneId always holds at least one segment.
        sceneId = "scene " + sceneId.substring(1);

        String contentId = "";
        Content content = m_presentation.getContent();

        while (content != null)
	    {
		Content previous = content;

		pos = 0;
		content = content.m_parent;

		do
		    {
			++pos;
			previous = previous.getPreviousSibling();
		    }
		while (previous != null);
		contentId = "." + pos + contentId;
	    }
        if (contentId.length() > 0)
	    contentId = "content " + contentId.substring(1);
        return sceneId + " of " + contentId;
    }

    /**
     * Pass a drop at (x,y) on to the child scene there.
     *
     * @return whether the drop was handled.
     */
    public boolean dropAtXY(final AdvMetrics metrics, final Content dragContent, int x, int y, int width, int height, boolean contains)
    {
        Rectangle location;
        Scene target;

        location = new Rectangle();
        target = getChildSceneAtXY(x, y, location, contains);
        if (target != null)
	    return target.dropAtXY(metrics, dragContent, x-location.x, y-location.y, width, height, contains);
        return false;
    }

    /**
     * Select at position (x,y), given in this scene's coordinates.
     * Content that encapsulates its children is selected as a whole,
     * otherwise the request is passed on to the child scene at (x,y).
     *
     * @return whether a selection was made.
     */
    public boolean selectAtXY(final AdvMetrics metrics, final Tap tap, int x, int y, int extraX, int extraY, boolean shiftDown, boolean contains)
    {
        final Rectangle location = new Rectangle();
        final Scene descendantAtXY = getChildSceneAtXY(x, y, location, contains);
	final Content content = m_presentation.getContent();
	final boolean hasOption = content.getAttrSet().hasOption (BoundEncapsulateChildren);

	// Encapsulating content is selected as a whole first, unless this scene is already active;
	// only then is the selection passed to the children.
	if (hasOption && !tap.isActive(this))
	    {
		tap.selectAt(content, shiftDown);
		if (tap.getActive() == content)
		    return true;
	    }
        if (descendantAtXY != null)
	    return descendantAtXY.selectAtXY
		(metrics, tap, x-location.x, y-location.y, extraX, extraY, shiftDown, contains);

	// When no child is hit, encapsulating content is selected again as a fallback.
	if (hasOption)
	    {
		tap.selectAt(content, shiftDown);
		if (tap.getActive() == content)
		    return true;
	    }

        return false;
    }


    /**
     * Obtain the text descent of this scene; zero by default.
     */
    public int getTextDescent()
    { return 0; }

    /**
     * Obtain the leftmost x, starting at <var>x1</var>, at which the rectangle
     * (x1,y1,x2,y2) overlaps no obstruction of this scene or its ancestors.
     */
    public int getUnobstructedHeightFromLeft
	(int x1, int y1, int x2, int y2)
    {
        int[] obstruct = getRectangularObstructionList();
        Scene parent;
        do
	    {
		if (obstruct != null)
		    {
			for (int i = 0; i < obstruct.length; )
			    {
				int x3 = obstruct[i++];
				int y3 = obstruct[i++];
				int x4 = obstruct[i++];
				int y4 = obstruct[i++];

				// On overlap, move past the obstruction and rescan
				if (x1 < x4
				    && x3 < x2
				    && y1 < y4
				    && y3 < y2)
				{
				    // On overlap the rectangle shifts right past the obstruction, keeping its
				    // width; e.g. x1 = 0, x2 = 10, x4 = 15 gives 15..25. Rescanning from 0 catches
				    // obstructions that the shifted rectangle now hits.
				    x2 += x4-x1;
				    x1 = x4;
				    i = 0;
				}
			    }
		    }

		// Try same in parent
		if ((parent = m_parent) == null)
		    return x1;
		int offsetLeft = parent.getOffsetLeft(this);
		int offsetTop = parent.getOffsetTop(this);
		// The parent's answer is in parent coordinates, so the offset is subtracted. A shift from
		// the parent loops back here only when this scene has obstructions.
		int in = parent.getUnobstructedHeightFromLeft
		    (offsetLeft+x1, offsetTop+y1, offsetLeft+x2, offsetTop+y2)
		    -offsetLeft;
		if (x1 == in)
		    return x1;
		x2 += in-x1;
		x1 = in;
	    }
        while (obstruct != null);
        return x1;
    }

    /**
     * Obtain the obstructing rectangles as a flat list of (x1,y1,x2,y2),
     * or <strong>null</strong> if there are none.
     */
    public int[] getRectangularObstructionList()
    { return null; }

    /**
     * Fill the parts of the obstructions that intersect <var>inPar</var>,
     * then do the same in the parent's coordinates.
     */
    public void ReverseSelectObstructions
	(AdvGraphics expr, AdvMetrics metrics, Rectangle inPar)
    {
	int x1, y1, x2, y2;
	x1 = inPar.x;
	y1 = inPar.y;
	x2 = x1 + inPar.width;
	y2 = y1 + inPar.height;

	int[] obstruct = getRectangularObstructionList();

	if (obstruct != null)
	    {
		for (int i = 0; i < obstruct.length; )
		    {
			int x3 = obstruct[i++];
			int y3 = obstruct[i++];
			int x4 = obstruct[i++];
			int y4 = obstruct[i++];

			// Clip the obstruction to the rectangle
			if (x1 > x3)
			    x3 = x1;
			if (x2 < x4)
			    x4 = x2;
			int rew = x4 - x3;
			if (rew > 0)
			    {
				if (y1 > y3)
				    y3 = y1;
				if (y2 < y4)
				    y4 = y2;
				int yew = y4 - y3;
				if (yew > 0)
				    {
					inPar.x = x3;
					inPar.y = y3;
					inPar.width = rew;
					inPar.height = yew;
					expr.fillRect(inPar);
				    }
			    }
		    }
	    }

	Scene parent;
	if ((parent = m_parent) != null)
	    {
		int offsetLeft = parent.getOffsetLeft(this);
		int offsetTop = parent.getOffsetTop(this);
		// inPar was overwritten by the fills, so it is rebuilt from the saved corners in parent
		// coordinates. The graphics are translated for the parent call and then restored.
		inPar.x = offsetLeft + x1;
		inPar.y = offsetTop + y1;
		inPar.width = x2 - x1;
		inPar.height = y2 - y1;
		expr.translate(-offsetLeft, -offsetTop);
		parent.ReverseSelectObstructions(expr, metrics, inPar);
		expr.translate(offsetLeft, offsetTop);
	    }
    }

    /**
     * Publish all attributes of this node into the respective <var> doc </var>.
     */
    public static void registerAttrDefs(Doc doc)
    {
    }

    static private String BoundEncapsulateChildren  = Doc.bindToken("EncapsulateChildren");

    public Scene()
    {}

    public Scene(OwnerI owner)
    { init(owner); }

    public void init(OwnerI owner)
    { super.init(owner); }

    /**
     * Mark inserted the inserted part of tree.
     */
    protected void markInserted()
    {
	final RootPresentation rootPresentation = getRootPresentation();
	if (rootPresentation != null)
	    rootPresentation.markScenesInserted (this, nextNonChildInOrder());
    }

    /**
     * Mark removed the removed part of tree.
     */
    protected void markRemoved()
    {
	final RootPresentation rootPresentation = getRootPresentation();
	if (rootPresentation != null)
	    rootPresentation.markScenesRemoved (this, nextNonChildInOrder());
    }

    /**
     * Mark this scene unfinished with the root presentation.
     */
    protected void markUnfinished()
    {
	final RootPresentation root = getRootPresentation();

	// Unlike markInserted, this assumes a root presentation exists, so calling it on a detached
	// scene throws.
	root.markScenesUnfinished(this, nextInOrder());
    }

    protected void markFinished()
    {
	final RootPresentation root = getRootPresentation();
	root.markScenesFinished(this, nextInOrder());
    }

    /**
     * Resume inflation from <var> is </var>.
     */
    public void getData(GetData is)
	throws PersistException
    {
        super.getData(is);

	// The field order here must match the order in setData.
	m_iOrder = is.getInt(is.getFunction(7, "Horder"));
	m_parent = (Scene) is.getObject(is.getFunction(5, "Hparent"));
	m_firstChild = is.getDeflated(is.getFunction(6, "Hchild"));
	m_previousSibling = is.getDeflated(is.getFunction(4, "Hprev"));
	m_nextSibling = is.getDeflated(is.getFunction(3, "Hnext"));

	m_presentation = (Presentation) is.getObject("Cpresent");
	m_previousOfPresentation = is.getDeflated("Sprev");
	m_nextOfPresentation = is.getDeflated("Snext");

	m_iHorizontalOffset = is.getInt("Sx");
	m_iVerticalOffset = is.getInt("Sy");
	m_iParentIndex = is.getInt("Si");

	m_iWidth = is.getInt("Swidth");
	m_iHeight = is.getInt("Sheight");
    }

    /**
     * Write the fields of this scene to <var> os</var>.
     */
    public void setData(SetData os)
	throws PersistException
    {
        super.setData(os);
	os.set(os.getFunction(7, "Horder"), m_iOrder);
	os.set(os.getFunction(5, "Hparent"), m_parent);
	os.set(os.getFunction(6, "Hchild"), m_firstChild);
	os.set(os.getFunction(4, "Hprev"), m_previousSibling);
	os.set(os.getFunction(3, "Hnext"), m_nextSibling);

	os.set("Cpresent", m_presentation);
	os.set("Sprev", m_previousOfPresentation);
	os.set("Snext", m_nextOfPresentation);

	os.set("Sx", m_iHorizontalOffset);
	os.set("Sy", m_iVerticalOffset);
	os.set("Si", m_iParentIndex);

	os.set("Swidth", m_iWidth);
	os.set("Sheight", m_iHeight);
    }

    public void storeAll(OwnerI owner)
    {
	super.storeAll(owner);
	// Storing follows both the first-child and next-sibling links, so one call stores the whole
	// subtree and all later siblings.
	if (m_firstChild != null)
	    m_firstChild.storeAll(owner);
	if (m_nextSibling != null)
	    m_nextSibling.storeAll(owner);
    }


    /**
     * Height of the scene.
     */
    private int m_iHeight;
    /**
     * Width of the scene.
     */
    private int m_iWidth;
    /**
     * Horizontal position within parent.
     * Set by {@link #setOffset}.
     */
    private int m_iHorizontalOffset;
    /**
     * Vertical position within parent.
     * Set by {@link #setOffset}.
     */
    private int m_iVerticalOffset;
    /**
     * The parent in the presentation hierarchy if any.
     */
    private Scene m_parent;
    /**
     * The first child; its previous-sibling link points to the last child.
     * Possibly deflated.
     */
    private PersistI m_firstChild;
    /**
     * The previous sibling of this scene; for the first child, the last child.
     * Possibly deflated.
     */
    private PersistI m_previousSibling;

    /**
     * The next sibling of this scene.
     * Possibly deflated.
     */
    private PersistI m_nextSibling;
    /**
     * Sequence number used to compare the order of scenes;
     * assigned by {@link #figureOrder}.
     */
    private int m_iOrder;
    /**
     * Index used for sorting among the parent's children; -1 if not sorted.
     */
    private int m_iParentIndex = -1;
    /**
     * I am part of this presentation.
     */
    private Presentation m_presentation;
    /**
     * The previous scene of the same {@link #m_presentation};
     * for the first scene, the last scene.
     * Possibly deflated.
     */
    private PersistI m_previousOfPresentation;
    /**
     * The next scene of the same {@link #m_presentation}.
     * Possibly deflated.
     */
    private PersistI m_nextOfPresentation;
}
