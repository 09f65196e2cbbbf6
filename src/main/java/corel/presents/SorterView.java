/*
 * Shows every slide of a presentation as a thumbnail grid, three per row, in a view whose vertical
 * scroll position counts rows from 1. paint draws every visible scene into an offscreen image,
 * sizes the scroll bar from the grid height, and then redraws the selection frame and any
 * insertion line over the result. Mouse handlers map device points to slide numbers, using the
 * slide size, gap and zoom that paint and selectSlide last stored. Dropping a slide calls the
 * owning view to move it, and Delete opens a confirmation box whose answer comes back through
 * handleEvent. Repaint requests are merged into one pending area, which update paints only when
 * the clip covers all of it.
 */
package corel.presents;

import corel.af.Document;
import corel.af.View;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.FontString;
import corel.af.advgraphics.OutLine;
import corel.af.ui.CUIMessageBox;
import corel.wf.AdvMetrics;
import corel.wf.Doc;
import corel.wf.RootPresentation;
import corel.wf.Scene;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;

public class SorterView extends View
{
	/**
	 * Pending repaint area, merged by repaint and reset to the whole view by paint; it counts as
	 * empty while m_updateX1 is not less than m_updateX2.
	 */
	private int m_updateX1, m_updateY1, m_updateX2, m_updateY2;

	AdvCoordinates m_coordinates;
	Scene m_selectedScene;
	RootPresentation m_presentation;

	private PresentsView m_View;
	private PresentsDoc m_WPDoc;
	private int m_scrollY = 1;		//rows to scroll vertically
	private int m_currentCursor;
	/**
	 * True from a press on a slide until the release, and it routes mouseDrag to the insertion
	 * line instead of the superclass.
	 */
	private boolean m_bDragging = false;
	private int m_dragSlideNo;
	private int m_slideHeight;
	private int m_slideDist;
	private int m_slideWidth;
	/**
	 * Number of slides that lie before the drop point; mouseDown starts it at the dragged slide's
	 * number minus one, so a release without a move changes nothing.
	 */
	private int m_afterSlide;
	private int m_currSlide;
	/**
	 * The first four hold the insertion line last drawn and the last four the selection frame last
	 * drawn, so the next draw can first paint over them in the background colour.
	 */
	private int m_x1, m_y1, m_x2, m_y2, m_selX1, m_selY1, m_selX2, m_selY2;
	private int m_capHeight = 30000;
	private int m_capDist = 3500;
	private int m_capOffset = 2;
	private double m_zoomValue = 1;
	/**
	 * Set while paint runs so that drawInsertLine and selectSlide skip erasing their old marks,
	 * which the freshly copied image has already covered.
	 */
	private boolean m_bRedraw = false;
	private boolean m_bInitialized = false;
	/**
	 * Lazily fetched and cached graphics shared by selectSlide, drawInsertLine and mouseUp;
	 * cleanUp disposes it and clears it so the next use fetches a new one.
	 */
	private AdvGraphics m_AdvGraphics;

	private static final Color kBackColor = new Color( 157, 185, 200 );
	private static final Color kLineColor = new Color( 255, 0, 0 );
	private static final Color kOutlineColor = new Color( 255, 255, 0 );

	/**
	 * Columns per row; every slide-to-row and row-to-slide conversion below divides or multiplies
	 * by it.
	 */
	private final int kSlideAccross = 3;
	private static final int kLineThickness = 1;
	private static final double kLogicalExt = 25400;
	private static final double kScResolution = 96;
	private static final int MSG_DELETE_SLIDE_CONFIRM = 100;

	AdvMetrics m_metrics;
	CUIMessageBox m_msgBox;

	private static final Fill kCaptionFill = new Fill( Color.blue, 25 );
	private static final Fill kCaptionBgFill = new Fill( kBackColor, 25 );
	private static final OutLine kSelectOutline =
		new OutLine( kLineThickness, kOutlineColor, 0 );
	private static final OutLine kSelectOutlineBg =
		new OutLine( kLineThickness, kBackColor, 0 );
	private static final OutLine kInsertOutline =
		new OutLine( 2, kLineColor, 0 );
	private static final OutLine kInsertOutlineBg =
		new OutLine( 2, kBackColor, 0 );

	private static String Bound_Slide = Doc.bindToken( "_Slide" );
	private static String BoundBgFill = Doc.bindToken( "BgFill" );
	private static String BoundFill = Doc.bindToken( "Fill" );
	private static String BoundBgType = Doc.bindToken( "BgType" );


	/**
	 * init must run last because it reads both fields set here.
	 */
	public SorterView( PresentsView view, Document document )
	{
		m_View = view;
		m_WPDoc = (PresentsDoc)document;
		init();
	}

	/**
	 * Returns true for every key, so no key reaches the superclass. Left and right move through
	 * the owning view and then select whatever slide it reports.
	 */
	public boolean keyDown( Event event, int key )
	{
		switch( key )
		{
			case Event.UP:
				rowUp();
				m_View.setUpdateUI();
				break;
			case Event.DOWN:
				rowDown();
				m_View.setUpdateUI();
				break;
			case Event.LEFT:
				m_View.prevSlide();
				selectSlide( m_View.getCurrentSlide() );
				requestFocus();
				m_View.setUpdateUI();
				break;
			case Event.RIGHT:
				m_View.nextSlide();
				selectSlide( m_View.getCurrentSlide() );
				requestFocus();
				m_View.setUpdateUI();
				break;
			case Event.DELETE:
				deleteCurrentSlide();
				break;
		}

		return true;
	}

	public boolean handleEvent( Event event )
	{
		boolean handled = false;

		// delete slide message box event
		if( (event.id == Event.ACTION_EVENT) &&
			(event.target instanceof CUIMessageBox) &&
			(m_msgBox != null) &&
			(m_msgBox.getErrorID() == MSG_DELETE_SLIDE_CONFIRM) )
		{
			// 6 is the "yes" button
			if( m_msgBox.getButtonPressed() == 6 )
			{
				// The slide number is read from the owning view at answer time, not when the box
				// was opened.
				m_currSlide = m_View.getCurrentSlide();
				// After the delete the view is asked again for its current slide, since deleting
				// can change which one that is.
				if( m_currSlide > 0 )
				{
					m_View.DelSlide( m_currSlide, m_currSlide );

					m_currSlide = m_View.getCurrentSlide();
					selectSlide( m_currSlide );
				}
			}
			else
				requestFocus();

			handled = true;
		}

		if( !handled )
			handled = super.handleEvent( event );
		return handled;
	}


	/**
	 * Leaves m_bInitialized false when the view, document, presentation or coordinate object is
	 * missing; isInitialized reports this flag.
	 */
	public void init()
	{
		if( m_View == null || m_WPDoc == null )
		{
			m_bInitialized = false;
			return;
		}

		super.init( m_WPDoc );

		// initialize object with scene passed in:
		m_presentation = (RootPresentation)m_WPDoc.getDocumentStore().getContent()
			.getPresentation( "WYSIWYG" );
		if( m_presentation == null )
		{
			m_bInitialized = false;
			return;
		}

		// A screen resolution of 0 is replaced by the 96 dpi fallback so the logical unit never
		// divides by zero.
		double scResolution = Toolkit.getDefaultToolkit().getScreenResolution();

		if( scResolution == 0 )
			scResolution = kScResolution;

		try
		{
			m_coordinates = new AdvCoordinates();
		}
		catch( OutOfMemoryError e )
		{
			System.out.println( "Out of memory error occurred trying to initialize the sorter view : "+e.getMessage() );
			m_coordinates = null;
			m_bInitialized = false;
			return;
		}

		m_coordinates.setMapMode( AdvCoordinates.MM_ANISOTROPIC );
		m_coordinates.setLogicalUnit( kLogicalExt, kLogicalExt, scResolution,
			scResolution );
			
		m_currSlide = m_View.getCurrentSlide();
		// Slide numbers here start at 1, so a current slide of 0 or less is treated as the first.
		if( m_currSlide <= 0 )
			m_currSlide = 1;

		m_bInitialized = true;
	}

	/**
	 * Also stores the metrics that paint passes to each scene, so this must be called before the
	 * first paint.
	 */
	public boolean isInitialized( AdvMetrics metrics )
	{
		m_metrics = metrics;
		return m_bInitialized;
	}

	/**
	 * The delay argument is ignored. With a pending area (0,0)-(100,50) and a request at x=80,
	 * y=20, width 60, height 60, the pending area grows to (0,0)-(140,80) and that whole area is
	 * requested.
	 */
	public void repaint( long tm, int x, int y, int width, int height )
	{
		if( width <= 0 || height <= 0 )
			return;

		int x2 = x + width;
		int y2 = y + height;

		if( m_updateX1 < m_updateX2 )
		{
			if( m_updateX1 > x )
				m_updateX1 = x;
			if( m_updateY1 > y )
				m_updateY1 = y;
			if( m_updateX2 < x2 )
				m_updateX2 = x2;
			if( m_updateY2 < y2 )
				m_updateY2 = y2;
		}
		else
		{
			m_updateX1 = x;
			m_updateY1 = y;
			m_updateX2 = x2;
			m_updateY2 = y2;
		}
		super.repaint( 0L, m_updateX1, m_updateY1, m_updateX2 - m_updateX1,
			m_updateY2 - m_updateY1);
	}

	public void update( Graphics graphics )
	{
		Rectangle rc = graphics.getClipRect();

		// Paints nothing unless the clip holds the whole pending area; otherwise it clips to that
		// area and paints.
		if( (m_updateX1 < rc.x) ||
			(m_updateY1 < rc.y) ||
			(m_updateX2 > (rc.x + rc.width)) ||
			(m_updateY2 > (rc.y + rc.height)) )
		{
			return;
		}

		graphics.clipRect( m_updateX1, m_updateY1, m_updateX2 - m_updateX1,
			m_updateY2 - m_updateY1 );
		paint( graphics );
	}

	/**
	 * The slide at column m of row l starts at ((m-1)*(w+d)+d, (l-1)*(h+d)+d), where d is a sixth
	 * of the slide width w and h is the slide height. With w=1000, d=166 and the third slide ends
	 * at 3498, inside the 4000 units that the zoom reserves for four slide widths.
	 */
	public void paint( AdvGraphics graphics )
	{
		Dimension size;
		Scene scene;
		Component scroll;
		int x, y, x_offset, y_offset;

		m_bRedraw = true;

		double scResolution = Toolkit.getDefaultToolkit().getScreenResolution();

		if( scResolution == 0 )
			scResolution = kScResolution;
		size = size();
		Dimension size2 = size();

		// determine whether to display scroll bars or not:
		scroll = m_View.getVertScroll();
		// Adding or removing the bar changes the view size, so the size is read again after each
		// layout.
		if( isScrollerNeeded() )
		{
			if( scroll.getParent() == null )
			{
				m_View.add( "East", scroll );
				m_View.layout();
				size = size();
			}
		}
		else
		{
			if( scroll.getParent() != null )
			{
				m_View.remove( scroll );
				m_View.layout();
				size = size();
			}
		}

		// horizontal scrollbar would never be used, remove it
		scroll = m_View.getHoriScroll();
		if( scroll.getParent() != null )
		{
			m_View.remove( scroll );
			m_View.layout();
			size = size();
		}

		// if update drawing invalid or redraw is true
		if( ((m_updateX2-m_updateX1) < size.width) ||
			((m_updateY2-m_updateY1) < size.height) )
		{
			repaint();
		}

		// From here the pending area is the whole view, because the offscreen copy below redraws
		// all of it.
		m_updateX1 = 0;
		m_updateY1 = 0;
		m_updateX2 = size.width;
		m_updateY2 = size.height;

		//  compute logical size of portal
		m_coordinates.deviceToLogic( size, size2 );

		// Slide sizes and gaps come from the first scene only, and all scenes are laid out with
		// that size.
		scene = m_presentation.firstRootScene();
		int bmWidth = scene.getWidth();
		int bmHeight = scene.getHeight();

		try
		{
			/* Create an offscreen image for double buffering */
			/* If you do not create the image, there will be no update */
			/* Note size should be the size of the view after deviceToLogic */
			Image offscreen = createImage(size.width,size.height);
			AdvGraphics offscreenAdvGr = new AdvGraphics( offscreen.getGraphics() );
			offscreenAdvGr.setMapMode( AdvCoordinates.MM_ANISOTROPIC );
			offscreenAdvGr.setLogicalOrg( 0.0, 0.0 );
			offscreenAdvGr.setDeviceOrg( 0.0, 0.0 );
			double w = bmWidth;
			double zoomWidth = w*4;
			// Four slide widths span the logical view width; with a logical width of 2000 and
			// slides 1000 wide the zoom is 0.5.
			m_zoomValue = size2.width/zoomWidth;
			offscreenAdvGr.setLogicalUnit( kLogicalExt / m_zoomValue,
										kLogicalExt / m_zoomValue,
										scResolution, scResolution );
			// only try to paint avs into the rectangle defined by the update rectangle
			offscreenAdvGr.setAdvClipRect( 0, 0, size2.width, size2.height );

			Rectangle ur = new Rectangle( m_updateX1, m_updateY1,
				m_updateX2 - m_updateX1, m_updateY2 - m_updateY1 );
			offscreenAdvGr.deviceToLogic( ur, ur );
			offscreenAdvGr.fillRect( ur, getBackground() );

			AdvGraphics avsGraphics = null;
			y = 0;
			x_offset = y_offset = 0;
			int k = 1;
			m_slideWidth = scene.getWidth();
			m_slideHeight = scene.getHeight();
			// The gap between slides, vertically and horizontally, is a sixth of the slide width.
			m_slideDist = scene.getWidth() / 6;
			int numberSlides = 0;
			AdvGraphics captionG = null;
			double zoom = 0;

			// Walks the scenes row by row and stops once getNumberedScene yields null.
			for(int l = 1; scene != null; l++)
			{
			  x = 0;
			  y_offset = y + m_slideDist;

			  for(int m = 1; (m <= kSlideAccross) && (scene != null); m++)
			  {
				x_offset = x + m_slideDist;
				k++;

				// Slides scrolled above the top row get a negative top. A slide is drawn only when
				// its top or bottom falls strictly inside the view height.
				double top = (y_offset-(m_scrollY-1)*(m_slideHeight+m_slideDist))*m_zoomValue;
				double bottom = top + m_slideHeight*m_zoomValue;

				if ((top > 0 && top < size2.height) || (bottom > 0 && bottom < size2.height))
				{
					captionG = offscreenAdvGr.create();

					offscreenAdvGr.setAdvClipRect( x_offset,
						y_offset-(m_scrollY-1)*(m_slideHeight+m_slideDist),
						m_slideWidth,m_slideHeight );

					avsGraphics = offscreenAdvGr.create( x_offset,
						y_offset-(m_scrollY-1)*(m_slideHeight+m_slideDist),
						scene.getWidth(), /* width of client portal */
						scene.getHeight() ); /* height of client portal */

					avsGraphics.setZoomFactor( m_zoomValue );
					scene.paint( avsGraphics, m_metrics );
					// The caption number is k-1, the 1-based position of the scene being drawn.
					drawCaption(null, k-1, avsGraphics.getClipRect(), captionG );
				}

				x = x_offset + m_slideWidth;
				// Scene numbers start at 0, so number k-1 fetches the scene after the one just
				// handled.
				scene = m_presentation.getNumberedScene( k-1,
					RootPresentation.RootSceneNumber );

				if(captionG != null)
					captionG.dispose();
				if(avsGraphics != null)
					avsGraphics.dispose();
			  } //end for m=1
			  // After the loop, y equals the number of rows times (h+d), so the division below
			  // gives the row count exactly.
			  y = y_offset + m_slideHeight;

			}
			// free the graphics to stop watchdog errors
			if( offscreenAdvGr != null )
				offscreenAdvGr.dispose();
			if( avsGraphics != null )
				avsGraphics.dispose();
			if( captionG != null )
				captionG.dispose();

			// setup the scroll bar:
			int rowsNeeded = y/(m_slideHeight+m_slideDist);
			// Set only when the zoomed grid is taller than the view; otherwise the scroll position
			// is reset to row 1 and the view repainted.
			int vScrollerNeeded = 0;
			Scrollbar vsb = m_View.getVertScroll();

			if (y * m_zoomValue > size2.height)
				vScrollerNeeded = 1;

			// we need a vertical scroll bar:
			if( rowsNeeded > 0 && vScrollerNeeded != 0 )
			{
				// Whole rows that fit in the view, which is also the page increment.
				int rowsOnScreen = (int)(size2.height/((m_slideHeight+m_slideDist)*m_zoomValue));
				int value = vsb.getValue();
				// The scrollbar counts rows. Its value is the 1-based top row and its visible
				// amount is how many rows fit; the maximum is one past the last row, so the top
				// row goes up to the one that shows the last row.
				vsb.setValues( m_scrollY, rowsOnScreen, 1, rowsNeeded + 1 );
				vsb.setLineIncrement( 1 );
				vsb.setPageIncrement( rowsOnScreen );
			}
			else if( m_scrollY != 1 )
			{
				m_scrollY = 1;
				repaint();
			}

			// draw the offscreen buffer to the screen
			graphics.drawImage( offscreen, 0, 0, this );
			// The selection and insertion line are drawn on the screen after the image, so they
			// must follow drawImage.
			if( m_bDragging )
				drawInsertLine( m_afterSlide );
			selectSlide( m_currSlide );
			if( offscreen != null )
				offscreen.flush();

			m_bRedraw = false;
		}
		catch (OutOfMemoryError e)
		{
			System.out.println( "Out of memory error occurred it the sorter view : "+e.getMessage() );
		}
	}

	/**
	 * The caption box starts m_capDist below the slide rectangle, is as wide as the slide and
	 * m_capHeight tall; paint passes null text, so only "n. " is shown.
	 */
	public void drawCaption( String text, int slideNumber, Rectangle rect, AdvGraphics graphics )
	{
		int x, y;
		int height, width;
		int left_space = 0;

		x = rect.x + left_space;
		y = rect.y + rect.height + m_capDist;
		height = m_capHeight;
		width = rect.width;

		FontString str;
		Font font = new Font( "Helvetica", Font.PLAIN, 12 );

		try
		{
			graphics.setAdvClipRect( x, y, width, height );
			AdvGraphics newGr = graphics.create( x, y, width, height );

			String numId = String.valueOf( slideNumber );
			String printString = numId + ". ";

			if ( text != null )
			{
				printString += text;
			}

			str = new FontString( font, Color.darkGray, printString );
			Rectangle newRect = newGr.getRelativeClipRect();
			int xoff = 0;

			// The text sits 5000 units right of and 30000 below the box origin, in the caption
			// graphics' logical units.
			newGr.drawString( str, newRect.x + 5000, newRect.y + 30000 );

			if(newGr != null)
				newGr.dispose();
		}
		catch (OutOfMemoryError e)
		{
			System.out.println( "Out of memory error occurred in drawCaption in the sorter view : "+e.getMessage() );
		}
	}

	/**
	 * The editor opens only on a multi-click on the slide that was already current. A first click
	 * selects the slide, so the second event of a double click matches m_currSlide.
	 */
	public boolean mouseDown( Event event, int x, int y )
	{
		m_currentCursor = frame().getCursorType();
		m_dragSlideNo = ptInsideSlide( x, y );
		if( m_dragSlideNo > 0 )
		{
			m_bDragging = true;
			m_afterSlide = m_dragSlideNo-1;

			// make this the current slide
			m_View.setCurrentSlide( m_dragSlideNo );

			if( (event.clickCount > 1) && (m_currSlide == m_dragSlideNo) )
			{
				selectSlide( m_View.getCurrentSlide() );

				// open slide editor view
				Event e = new Event( m_View, Event.ACTION_EVENT, "Slide Editor" );
				if( e != null )
					m_View.postEvent( e );
			}
			else
				selectSlide( m_View.getCurrentSlide() );
			m_View.setUpdateUI();
		}
		else
			m_bDragging = false;

		return true;
	}

	/**
	 * Dropping just before or just after the dragged slide is not a move: dragging slide 4 with
	 * m_afterSlide at 3 or 4 leaves the order unchanged.
	 */
	public boolean mouseUp( Event event, int x, int y )
	{
		frame().setCursor( m_currentCursor );

		// erase drawing
		if( m_bDragging )
		{
			if( m_AdvGraphics == null )
				m_AdvGraphics = this.getAdvGraphics();

			AdvGraphics advGraphics = m_AdvGraphics;
			advGraphics.drawLine( m_x1, m_y1, m_x2, m_y2-1, kInsertOutlineBg );
		}

		if( m_bDragging && (m_afterSlide<m_dragSlideNo-1 ||
			m_afterSlide>m_dragSlideNo) )
		{
			// move slide to new place
			int dragCurrSlide = m_View.moveSlide( m_dragSlideNo, m_afterSlide );
			repaint();
			// make this the current slide
			m_View.setCurrentSlide( dragCurrSlide );
			selectSlide( m_View.getCurrentSlide() );
			m_View.setUpdateUI();
		}

		// The drag state is cleared on every release, whether or not a slide moved.
		m_dragSlideNo = 0;
		m_bDragging = false;

		if( super.mouseUp(event,x,y) )
			return true;
		else
			return false;
	}

	/**
	 * A drag beyond the bottom or top edge scrolls one row per event. The scroll bar is set first
	 * because lineDown and lineUp read their row from it.
	 */
	public boolean mouseDrag( Event event, int x, int y )
	{
		frame().setCursor( Frame.MOVE_CURSOR );

		Scrollbar vsb = m_View.getVertScroll();
		Dimension r = size();
		if( vsb != null && m_bDragging )
		{
			// if y is larger the size of the window, then scroll down
			if( y >= r.height )
			{
				vsb.setValue( m_scrollY+1 );
				lineDown();
				return true;
			}
			// if y is smaller than 0, scroll up
			if( y < 0 )
			{
				vsb.setValue( m_scrollY - 1 );
				lineUp();
				return true;
			}
		}

		if( m_bDragging )
		{
			m_afterSlide = ptAfterSlide( x, y );
			drawInsertLine( m_afterSlide );
			return true;
		}
		else
			return super.mouseDrag( event, x, y );
	}

	/**
	 * These four take the row from the scroll bar, so the bar's value must already be changed when
	 * they are called.
	 */
	void lineUp()
	{
		m_scrollY = m_View.getVertScroll().getValue();
		repaint();
	}

	void lineDown()
	{
		m_scrollY = m_View.getVertScroll().getValue();
		repaint();
	}

	void pageUp()
	{
		m_scrollY = m_View.getVertScroll().getValue();
		repaint();
	}

	void pageDown()
	{
		m_scrollY = m_View.getVertScroll().getValue();
		repaint();
	}

	/**
	 * Clamps only against the maximum row; the caller keeps the row at 1 or more.
	 */
	void scrollToVertical( int iRow, int iMaxRow )
	{
		m_scrollY = iRow;

		if( m_scrollY > iMaxRow )
			m_scrollY = iMaxRow;

		m_View.getVertScroll().setValue( m_scrollY );
		repaint();
	}

	/**
	 * Points in the gap above a row or left of a column give 0. With zoom 1, h=750, w=1000 and
	 * d=166, (1500,1100) has a vertical remainder 1100%916=184, which is greater than 166, so row
	 * 2, and a horizontal remainder 1500%1166=334, so column 2, giving slide 3+2=5.
	 */
	private int ptInsideSlide( int x, int y )
	{
		Dimension pt;
		int index = 0;

		// return which slide x,y lies into and 0 otherwise
		pt = size();
		pt.width = x;
		pt.height = y;
		m_coordinates.deviceToLogic( pt, pt );
		pt.height += ((m_scrollY-1)*(m_slideHeight+m_slideDist))*m_zoomValue;

		int row = 0;
		if( (pt.height % (int)((m_slideHeight + m_slideDist) * m_zoomValue)) > m_slideDist*m_zoomValue )
			row = (int)((pt.height/((m_slideHeight+m_slideDist)*m_zoomValue)) + 1);

		int column = 0;
		if( row > 0 )
		{
			if( (pt.width % (int)((m_slideWidth + m_slideDist) * m_zoomValue)) > m_slideDist * m_zoomValue )
				column = (int)((pt.width/((m_slideWidth+m_slideDist)*m_zoomValue))+1);

			if( column > 0 )
				index = (row-1)*kSlideAccross+column; //row and column start 1..n
		}

		// exit if index greater than total count (presentation)
		Scene scene = m_presentation.lastRootScene();
		int slideNumber = m_presentation.getSceneNumber( scene, RootPresentation.RootSceneNumber );
		// The last scene's number plus one is the slide count, since scene numbers start at 0.
		if( (slideNumber + 1) < index )
			index = 0;

		return index;
	}

	/**
	 * Returns how many slides come before the drop point. With the same sizes, x=1800 leaves a
	 * remainder of 634, less than d+w/2=666, so column 1; y=500 gives row 0, and the result is 1,
	 * after slide 1.
	 */
	private int ptAfterSlide( int x,int y )
	{
		int row, column, index;
		int tempHeight, tempWidth;

		Dimension pt = size();
		// return after which slide x,y lies...
		pt.width = x;
		pt.height = y;

		//convert device to logical coordinates here:
		m_coordinates.deviceToLogic( pt, pt );
		pt.height += ((m_scrollY-1)*(m_slideHeight+m_slideDist))*m_zoomValue;

		row = 0;
		// A point within half a gap below a row boundary still counts as the row above.
		row = (int)((pt.height/((m_slideHeight+m_slideDist)*m_zoomValue)));
		tempHeight = pt.height % (int)((m_slideHeight+m_slideDist)*m_zoomValue);
		if( tempHeight < (m_zoomValue * m_slideDist)/2 )
			row -= 1;

		if( row < 0 )
			row = 0;

		column = 0;
		column = (int)(pt.width/((m_slideWidth+m_slideDist)*m_zoomValue));
		tempWidth = pt.width % (int)((m_slideWidth+m_slideDist)*m_zoomValue);
		if( tempWidth > (m_slideDist+m_slideWidth/2)*m_zoomValue )
			column += 1;

		index = row*kSlideAccross+column;

		//exit if index > total count (presentation)
		Scene scene = m_presentation.lastRootScene();
		int slideNumber = m_presentation.getSceneNumber( scene, RootPresentation.RootSceneNumber );
		// Clamps to the slide count, so a drop past the end lands after the last slide.
		if( slideNumber+1 < index )
			index = slideNumber+1;

		return index;
	}

	/**
	 * The line runs down the middle of the gap before column index%3 in row index/3+1. Index 1
	 * gives x=1166+83=1249 and y from 166 to 916 at zoom 1. The line for after the last slide in a
	 * row is drawn at the start of the next row.
	 */
	private void drawInsertLine( int index )
	{
		if(m_AdvGraphics == null)
			m_AdvGraphics = this.getAdvGraphics();
		AdvGraphics advGraphics = m_AdvGraphics;

		if(!m_bRedraw)
		{
			advGraphics.drawLine(m_x1, m_y1, m_x2, m_y2-1, kInsertOutlineBg);
		}
		int row = index / kSlideAccross;
		row++;
		m_x1 = m_x2 = (int)((index % kSlideAccross) * (m_slideDist+m_slideWidth)*m_zoomValue +
			(m_zoomValue * m_slideDist)/2);
		m_y2 = (int)(row * ((m_slideDist+m_slideHeight)*m_zoomValue));
		m_y1 = m_y2 - (int)(m_slideHeight*m_zoomValue);
		m_y1 = (int)(m_y1 - ((m_scrollY-1)*(m_slideHeight+m_slideDist))*m_zoomValue);
		m_y2 = (int)(m_y2 - ((m_scrollY-1)*(m_slideHeight+m_slideDist))*m_zoomValue);
		advGraphics.drawLine(m_x1, m_y1, m_x2, m_y2-1, kInsertOutline);
	}


	/**
	 * Recomputes the zoom the same way paint does, because it may run before any paint has set it.
	 */
	public void selectSlide( int slide )
	{
		int x = 0;

		Dimension pt = size();
		Dimension r = size();
		m_coordinates.deviceToLogic( pt, r );

		// Get the basic visual data from the active document:
		Scene scene = m_presentation.firstRootScene();
		int bmWidth = scene.getWidth();

		m_zoomValue = (double)r.width / (bmWidth * 4);

		if( m_AdvGraphics == null )
			m_AdvGraphics = getAdvGraphics();
		AdvGraphics oldGraphics = m_AdvGraphics;

		Rectangle selRect = new Rectangle( m_selX1, m_selY1,
			m_selX2-m_selX1, m_selY2-m_selY1 );

		// erase the old selection
		if(!m_bRedraw)
		{
			// Below the frame, a strip 2500 high starting 800 under it is filled as a caption
			// marker; erasing repeats the same geometry.
			oldGraphics.drawRect( selRect, kSelectOutlineBg );
			selRect.y += selRect.height + 800;
			selRect.height = 2500;
			oldGraphics.fillRect( selRect, kCaptionBgFill );
		}

		m_currSlide = slide;
		// Slide numbers start at 1, so a multiple of three is the last column of its row: slide 3
		// gives row 1, column 3, and slide 5 gives row 2, column 2.
		int row = slide / kSlideAccross;
		x = slide % kSlideAccross;
		if( x == 0 )
			x = kSlideAccross;
		else if( x > 0 )
			row++;

		// compute the new selection
		m_selX1 = x * (m_slideDist+m_slideWidth) - (m_slideWidth+m_slideDist/4);
		// For slide 2 with w=1000 and d=166, the frame spans 1291 to 2373, a quarter gap (41)
		// beyond each side of the slide at 1332 to 2332.
		m_selX2 = x * (m_slideDist+m_slideWidth) + m_slideDist/4;
		m_selY1 = row*(m_slideDist+m_slideHeight) - (m_slideHeight+m_slideDist/4);
		m_selY2 = row*(m_slideDist+m_slideHeight) + m_slideDist/4;

		m_selY1 -= (m_scrollY-1)*(m_slideHeight+m_slideDist);
		m_selY2 -= (m_scrollY-1)*(m_slideHeight+m_slideDist);

		m_selX1 *= m_zoomValue;
		m_selX2 *= m_zoomValue;
		m_selY1 *= m_zoomValue;
		m_selY2 *= m_zoomValue;

		// The left and top edges are moved out by one after scaling.
		m_selX1--;
		m_selY1--;

		selRect.x = m_selX1;
		selRect.y = m_selY1;
		selRect.width = m_selX2 - m_selX1;
		selRect.height = m_selY2 - m_selY1;
		oldGraphics.drawRect( selRect, kSelectOutline );
		selRect.y += selRect.height + 800;
		selRect.height = 2500;
		oldGraphics.fillRect( selRect, kCaptionFill );
	}

	/**
	 * When the bar is attached, its width is added back before the conversion, so the answer is
	 * based on the full view width whether or not the bar is shown.
	 */
	private boolean isScrollerNeeded()
	{
		int rowsNeeded;

		Dimension size = size();
		Dimension size2 = size();

		Scene sc;

		Component scroll = m_View.getVertScroll();
		if( scroll.getParent() != null )
		{
			Rectangle r = scroll.bounds();
			size.width += r.width;
		}

		Scene scene = m_presentation.firstRootScene();
		int bmWidth = scene.getWidth();
		int bmHeight = scene.getHeight();

		m_coordinates.deviceToLogic( size, size2 );
		double zoomWidth = (double)(bmWidth * 4);
		double zoomValue = (double)size2.width / zoomWidth;

		sc = m_presentation.lastRootScene();
		int value = m_presentation.getSceneNumber( sc, RootPresentation.RootSceneNumber )+1;

		//compute sum of heights of n rows + n distances here
		int y_offset = (int)(bmHeight * zoomValue);
		int x_offset = (int)(bmWidth * zoomValue / 6);

		// Rows are the slide count divided by three, rounded up, and at least 1: seven slides give
		// 3 rows.
		rowsNeeded = value / 3;
		if( (value % 3) > 0 )
			rowsNeeded += 1;
		else if( rowsNeeded == 0 )
			rowsNeeded = 1;

		if( rowsNeeded*(y_offset + x_offset) > size2.height )
			return true;
		else
			return false;
	}

	/**
	 * Moves up one row only when the current slide is not in the first row.
	 */
	public void rowUp()
	{
		if( m_currSlide > kSlideAccross )
		{
			m_currSlide = m_currSlide - kSlideAccross;
			m_View.setCurrentSlide( m_currSlide );
			selectSlide( m_View.getCurrentSlide() );
			scrollSlideIntoView( m_currSlide );
		}
	}

	/**
	 * Steps three slides down and then selects the slide that the owning view reports as current.
	 */
	public void rowDown()
	{
		Scene sc = m_presentation.lastRootScene();
		int value = m_presentation.getSceneNumber( sc, RootPresentation.RootSceneNumber )+1;

		if( value - m_currSlide >= 0 )
		{
			m_currSlide += kSlideAccross;
			m_View.setCurrentSlide( m_currSlide );
			selectSlide( m_View.getCurrentSlide() );
			scrollSlideIntoView( m_currSlide );
		}
	}

	/**
	 * handleEvent recognises the reply by this box's id, so m_msgBox must remain this box until
	 * the answer arrives.
	 */
	public void deleteCurrentSlide()
	{
		m_msgBox = new CUIMessageBox( frame(), "Are you sure?",
			"Slide Sorter Message", 4, (Component)this,
			MSG_DELETE_SLIDE_CONFIRM );
		m_msgBox.showCentered();
	}

	private void sorterMessageBox( String displayStr, int id )
	{
		m_msgBox = new CUIMessageBox( frame(), displayStr,
			"Slide Sorter Message", 4, this, MSG_DELETE_SLIDE_CONFIRM );
		m_msgBox.showCentered();
	}

	// This routine will scroll the slide if necessary
	public void scrollSlideIntoView( int slideNum )
	{
		int scrollNum;
		int maxRow;

		// Rounds up to the 1-based row: slide 7 is in row 3.
		scrollNum = slideNum / kSlideAccross;
		if( (slideNum % kSlideAccross) != 0 )
			scrollNum += 1;

		PresentsScenes pScenes = m_View.getPresScenes();
		if( pScenes == null )
			maxRow = scrollNum;
		else
		{
			// The maximum row is the scene count divided by three, rounded up; without a scene
			// list the target row is used as the maximum.
			int maxRowTemp = pScenes.CountScenes();
			maxRow = maxRowTemp / kSlideAccross;
			if( (maxRowTemp % kSlideAccross) != 0 )
				maxRow += 1;
		}

		// Scrolls only when the target row is not already visible, clamping both the target and
		// the maximum to at least 1.
		if( !rowIsVisible( scrollNum ) )
		{
			if( scrollNum < 1 )
				scrollNum = 1;
			if( maxRow < 1 )
				maxRow = 1;

			scrollToVertical( scrollNum, maxRow );
		}
	}

	/**
	 * A row above the scroll position is hidden. Otherwise the bottom of the row, measured from
	 * the top of the grid, is compared with the logical view height.
	 */
	public boolean rowIsVisible( int rowNum )
	{
		int totalVisRows;

		if( rowNum < m_scrollY )
			return false;

		Dimension size2 = size();
		m_coordinates.deviceToLogic( size2, size2 );

		// get slide sizes
		Scene scene = m_presentation.firstRootScene();
		int bmWidth = scene.getWidth();
		int bmHeight = scene.getHeight();

		// calculate size
		double zoomWidth = (double)(bmWidth * 4);
		double zoomValue = (double)size2.width / zoomWidth;

		// calc slide offset
		int y_offset = (int)(bmHeight * zoomValue);
		int y_dist   = (int)(bmWidth * zoomValue / 6);

		totalVisRows = rowNum*(y_offset+y_dist);

		// return visibility compared to view size
		if( totalVisRows > size2.height )
			return false;
		else
			return true;
	}

	/**
	 * Same lazy fetch as in selectSlide and drawInsertLine, returning the shared cached graphics.
	 */
	private AdvGraphics getTempAdvGraphics()
	{
		if( m_AdvGraphics == null )
			m_AdvGraphics = this.getAdvGraphics();
		return( m_AdvGraphics );
	}

	/**
	 * Disposes the cached graphics and clears the field, so the next drawing call fetches a new
	 * one.
	 */
	public void cleanUp()
	{
		if( m_AdvGraphics != null )
		{
			m_AdvGraphics.dispose();
			m_AdvGraphics = null;
		}
	}
}
