/*
 * Lays out five named components in an AWT container and lets the user drag the dividers between
 * them to resize the tree. Toolbar and status take the full inner width at top and bottom, the
 * tree sits at upper left, the message list to its right, and the view fills the rest below.
 * layoutContainer places the components and records the divider rectangles; mouseDown, mouseMove
 * and paintGaps read those rectangles, so a layout must happen first. mouseDown records the press,
 * and mouseUp resizes the tree, sets m_bShifted and revalidates, so the next layout keeps the
 * dragged size.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

class EmailClientLayoutManager implements LayoutManager
{
	/**
	 * Gap between tree and message list, and the width of the vertical divider; 10 by default.
	 */
	int		m_nHorizontalGap;
	/**
	 * Gap below the toolbar and below the tree, and the height of the two horizontal dividers.
	 */
	int		m_nVerticalGap;
	
	
	/**
	 * Recomputed on every layoutContainer call and used for hit-testing; null until the first
	 * layout.
	 */
	Rectangle		rHorizontalDivider;
	Rectangle		rVerticalDivider;
	
	
	Rectangle		rTopDivider;
	
	
	Component	m_cToolbar;
	Component	m_cTree;
	Component	m_cMessageList;
	Component	m_cView;
	Component	m_cStatus;

	
	/**
	 * Set by mouseUp; while true, layoutContainer keeps the tree's current size instead of
	 * deriving it from the container.
	 */
	boolean			m_bShifted = false;
	
	
	/**
	 * bVerticalChange means a press landed on the horizontal divider, so the drag changes tree
	 * height; bHorizontalChange means it landed on the vertical divider, so the drag changes tree
	 * width.
	 */
	boolean			bVerticalChange			= false;
	boolean			bHorizontalChange		= false;
	
	
	/**
	 * Press location; mouseUp measures the drag from here.
	 */
	Point			pOldPoint;

	
	public EmailClientLayoutManager()
	{
		this(10, 10);
	}
	
	public EmailClientLayoutManager(int nHorizontalGap, int nVerticalGap)
	{
		m_nHorizontalGap =	nHorizontalGap;
		m_nVerticalGap =	nVerticalGap;
	}

	/**
	 * Any other name is ignored, and a second component under the same name replaces the first.
	 */
	public void addLayoutComponent(String strName, Component cComponent)
	{
		if ("Toolbar".equals(strName))
			m_cToolbar = cComponent;
		else if ("Tree".equals(strName))
			m_cTree = cComponent;
		else if ("MessageList".equals(strName))
			m_cMessageList = cComponent;
		else if ("View".equals(strName))
			m_cView = cComponent;
		else if ("Status".equals(strName))
			m_cStatus = cComponent;
	}

	public void removeLayoutComponent(Component c)
	{
		if (c == m_cTree)
			m_cTree =		null;
		else if (c == m_cToolbar)
			m_cToolbar =		null;

		else if (c == m_cMessageList)
			m_cMessageList =	null;

		else if (c == m_cView)
			m_cView =			null;

		else if (c == m_cStatus)
			m_cStatus =			null;
	}

	/**
	 * Tree width plus gap plus list width, widened to the toolbar or view if either is wider;
	 * heights of status, tree, toolbar, two gaps and view are stacked. With tree 100x200, list 150
	 * wide, toolbar 300x30, status 20 high, view 200x100, gap 10 and no insets: width max(260,
	 * 300, 200) = 300, height 20+200+30+20+100 = 370.
	 */
	public Dimension minimumLayoutSize(Container target)
	{
		Dimension	dimRetVal =		new Dimension(0, 0);

		int			nToolbarWidth =	0;
		int			nToolbarHeight =0;
		Dimension	dimC;
		Insets		insTerget =		target.insets();

		if (m_cToolbar != null)
		{
			dimC =			m_cToolbar.minimumSize();
			nToolbarWidth =	dimC.width;
			nToolbarHeight =dimC.height;
		}
		if (m_cStatus != null)
		{
			dimC =		m_cStatus.minimumSize();
			dimRetVal.height += dimC.height;
		}
		if (m_cTree != null)
		{
			dimC =		m_cTree.minimumSize();
			dimRetVal.width += dimC.width+m_nHorizontalGap;
			dimRetVal.height += dimC.height;
		}
		if (m_cMessageList != null)
		{
			dimC =		m_cMessageList.minimumSize();
			dimRetVal.width += dimC.width;	
		}
		dimRetVal.height += nToolbarHeight+2*m_nVerticalGap;
		
		dimRetVal.width = Math.max(dimRetVal.width, 
									nToolbarWidth);
		if (m_cView != null)
		{
			dimC = m_cView.minimumSize();
			dimRetVal.width =	Math.max(dimC.width, dimRetVal.width);
		
			dimRetVal.height += dimC.height;
		}
		dimRetVal.width += insTerget.left+insTerget.right;
		dimRetVal.height += insTerget.top+insTerget.bottom;
		
		return dimRetVal;
	}
	
	/**
	 * Same sum as minimumLayoutSize, but from preferred sizes.
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		Dimension	dimRetVal =		new Dimension(0, 0);

		int			nToolbarWidth =	0;
		int			nToolbarHeight =0;
		Dimension	dimC;
		Insets		insTerget =		target.insets();

		if (m_cToolbar != null)
		{
			dimC =			m_cToolbar.preferredSize();
			nToolbarWidth =	dimC.width;
			nToolbarHeight =dimC.height;
		}
		if (m_cStatus != null)
		{
			dimC =		m_cStatus.preferredSize();
			dimRetVal.height += dimC.height;
		}
		if (m_cTree != null)
		{
			dimC =		m_cTree.preferredSize();
			dimRetVal.width += dimC.width+m_nHorizontalGap;
			dimRetVal.height += dimC.height;
		}
		if (m_cMessageList != null)
		{
			dimC =		m_cMessageList.preferredSize();
			dimRetVal.width += dimC.width;
		}
		dimRetVal.height += nToolbarHeight+2*m_nVerticalGap;
		
		dimRetVal.width = Math.max(dimRetVal.width, 
									nToolbarWidth);
		if (m_cView != null)
		{
			dimC = m_cView.preferredSize();
			dimRetVal.width =	Math.max(dimC.width, dimRetVal.width);
		
			dimRetVal.height += dimC.height;
		}
		dimRetVal.width += insTerget.left+insTerget.right;
		dimRetVal.height += insTerget.top+insTerget.bottom;
		
		return dimRetVal;
	}

	/**
	 * For an 800x600 container with no insets, gaps of 10, toolbar 30 and status 20 high: nTop 40,
	 * nBottom 580, tree 200x270, vertical divider at x 200, list at x 210 and 590x270, view from y
	 * 320 and 260 high.
	 */
	public void layoutContainer(Container target)
	{		
		Insets		insTerget =	target.insets();
		Dimension	dimTarget =	target.size();
				
		int	nTop =		insTerget.top;
		int	nTreeBottom =	0;
		int	nBottom =	dimTarget.height-insTerget.bottom;
		int	nLeft =		insTerget.left;
		int	nRight =	dimTarget.width-insTerget.right;
		
		Dimension	dimtoolbar;
		Dimension	dimstatus;
		
		
		if (m_cToolbar != null)
		{
			dimtoolbar =			m_cToolbar.preferredSize();
			// Preferred size is read again after the width is set, so a toolbar whose preferred
			// height depends on its width gets the height for the full width.
			m_cToolbar.resize(nRight-nLeft, 
								dimtoolbar.height);
			dimtoolbar =			m_cToolbar.preferredSize();
			m_cToolbar.reshape(nLeft, 
								nTop,
								nRight-nLeft,
								dimtoolbar.height);
			nTop +=			dimtoolbar.height + m_nVerticalGap;	
		}
		if (m_cStatus != null)
		{
			dimstatus =			m_cStatus.preferredSize();
			// Resizing first lets the size() read next carry the full inner width into reshape.
			m_cStatus.resize(nRight-nLeft,
							dimstatus.height);
			dimstatus =			m_cStatus.size();
			m_cStatus.reshape(nLeft,
								nBottom-dimstatus.height,
								dimstatus.width,
								dimstatus.height);
			nBottom =	nBottom-dimstatus.height;
		}
		int	nTreeRight =	nLeft;
		rTopDivider =new Rectangle(
										nLeft,
										nTop-m_nVerticalGap,
										nRight-nLeft,
										m_nVerticalGap);
		if (m_cTree != null)
		{
			Dimension	dimtree;
			
			// Unshifted, the tree takes at least a quarter of the inner width and half the height
			// between toolbar and status.
			if (!m_bShifted)
			{	
				dimtree =			m_cTree.preferredSize();
				m_cTree.resize(Math.max((nRight-nLeft)/4, dimtree.width),
								(nBottom-nTop)/2);
				dimtree =			m_cTree.size();
				m_cTree.reshape(nLeft,
								nTop,
								dimtree.width,
								dimtree.height);
				int	nNewTop =		nTop + dimtree.height + m_nVerticalGap;	
				int	nNewLeft =		nLeft + dimtree.width;
			}

			// Taken from size(), so a tree resized by a drag is used as it is.
			nTreeBottom =		nTop+m_cTree.size().height + m_nVerticalGap;
			nTreeRight =		nLeft+m_cTree.size().width;
			
		}
		// Starts at the tree's right edge, which is the left inset when there is no tree.
		rVerticalDivider = new Rectangle(
										nTreeRight,
										nTop,
										m_nHorizontalGap,
										nTreeBottom-nTop);
		// Without a message list nTop does not advance, so the view starts directly under the
		// toolbar.
		if (m_cMessageList != null)
		{
			Dimension		dimMessageList;

			dimMessageList = m_cMessageList.preferredSize();
			m_cMessageList.resize(nRight-nTreeRight-m_nHorizontalGap,
									nTreeBottom-nTop-m_nVerticalGap);
			dimMessageList = m_cMessageList.size();
			m_cMessageList.reshape(nTreeRight+m_nHorizontalGap,
									nTop,
									dimMessageList.width,
									dimMessageList.height);
			nTop =			nTreeBottom;
		}
		// A gap-high strip directly above the view.
		rHorizontalDivider = new Rectangle(
										nLeft,
										nTop-m_nVerticalGap,
										nRight-nLeft,
										m_nVerticalGap);
		if (m_cView != null)
		{
			Dimension		dimView;

			dimView = m_cView.preferredSize();
			m_cView.resize(nRight-nLeft,
							nBottom-nTop);
			dimView = m_cView.size();
			m_cView.reshape(nLeft,
							nTop, 
							dimView.width,
							nBottom-nTop);
		}
	}
	
	/**
	 * A press on the intersection passes both tests, so both flags are set and mouseUp applies
	 * both changes.
	 */
	public void mouseDown(int x, int y)
	{
		if (rHorizontalDivider.inside(x, y))
		{
			pOldPoint = 		new Point(x, y);
			bVerticalChange = true; 
		}
		if (rVerticalDivider.inside(x, y))
		{
			pOldPoint = 		new Point(x, y);
			bHorizontalChange = true; 
		}
	}
		
	/**
	 * Example: tree 200 wide, press at x 205, release at x 255 gives width 250; validate then lays
	 * out again and keeps that size because m_bShifted is set.
	 */
	public void mouseUp(int x, int y, Container container)
	{
		if (bHorizontalChange)
		{
			m_cTree.resize(	m_cTree.size().width+x-pOldPoint.x,
							m_cTree.size().height);
			bHorizontalChange = false;
			m_bShifted = true;
			container.validate();
		}
		if (bVerticalChange)
		{
			m_cTree.resize(	m_cTree.size().width,
							m_cTree.size().height+y-pOldPoint.y);
			bVerticalChange = false;
			m_bShifted = true;
			container.validate();
		}
		// Runs even when no drag was in progress.
		paintGaps(container.getGraphics());
	}
	
	/**
	 * The vertical strip is a copy, so moving it up one pixel and shortening it by the gap minus
	 * two leaves the stored divider unchanged. Disposes the Graphics it is given, so callers must
	 * not use it afterward.
	 */
	void paintGaps(Graphics g)
	{
		Rectangle r = rHorizontalDivider;

		g.setColor(EStorage.m_cPanelBackground);
		g.fillRect(	r.x,
					r.y,
					r.width, 
					r.height);

		r = rTopDivider;
		
		g.setColor(EStorage.m_cPanelBackground);
		g.fillRect(	r.x,
					r.y,
					r.width, 
					r.height);
					
		r = new Rectangle(	rVerticalDivider.x,
							rVerticalDivider.y,
							rVerticalDivider.width,
							rVerticalDivider.height);
		r.y --;
		r.height -= m_nHorizontalGap-2;
		
		g.setColor(EStorage.m_cPanelBackground);
		g.fillRect(	r.x,
					r.y,
					r.width,
					r.height);
		
		g.dispose();
	}
	
	public void mouseExit(Panel panel, int x, int y)
	{
		getFrame(panel).setCursor(Frame.DEFAULT_CURSOR);
	}
	
	/**
	 * The intersection gets the move cursor, the horizontal divider N_RESIZE and the vertical one
	 * E_RESIZE; the resize branches call setCursor only when the cursor differs.
	 */
	public void mouseMove(Frame frame, int x, int y)
	{
		if (rHorizontalDivider.inside(x, y))
		{
			if (rVerticalDivider.inside(x, y))
			{
				if (frame.getCursorType() != Frame.MOVE_CURSOR)
					frame.setCursor(Frame.MOVE_CURSOR);
			}
			else
			{
				if (frame.getCursorType() != Frame.N_RESIZE_CURSOR)
					frame.setCursor(Frame.N_RESIZE_CURSOR);
			}
		}
		else if 																(rVerticalDivider.inside(x, y)) 
		{
			if (frame.getCursorType() != Frame.E_RESIZE_CURSOR)
				frame.setCursor(Frame.E_RESIZE_CURSOR);
		}
		else frame.setCursor(Frame.DEFAULT_CURSOR);
	}

	/**
	 * Walks up the parent chain; returns null when no ancestor is a Frame.
	 */
	Frame getFrame(Panel panel)
	{
		Component parent = panel.getParent();
		
		while (parent != null)
		{
			if (parent instanceof Frame)
				return (Frame)parent;

			parent = parent.getParent();
		}
		return null;
	}
}
