/*
 * Runs drag and drop between components of one top-level container through a single shared
 * instance. beginDrag records the source, its data flavours and grab offsets. It also snapshots
 * the visible Frame, Panel and Canvas components with their positions. It must run before
 * handleMouseEvent, which reads those arrays. On each drag event the previous XOR feedback is
 * erased in the components it touched, and the component under the pointer is asked whether it
 * accepts the drop. If it accepts and the pointer is in its scroll band, a scroll thread is
 * started. The feedback is then drawn in every visible component it overlaps. On release the
 * feedback is erased, endDrag goes to an accepting target, and the drag source is cleared.
 */
package corel.af;

import corel.af.joi.DNDDragSourceI;
import corel.af.joi.DNDDropTargetI;
import corel.af.joi.ShapeComponentI;
import corel.af.joi.datatransfer.DataFlavor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

//OPT Can not drop outside the applet

public class DNDManager
{
	protected static DNDManager m_DNDManager	= null;

	private	DNDDragSourceI	m_DragSource;
	private	Container	m_topContainer;
	/**
	 * Offset of the drag source inside the top container; adding it to event coordinates converts
	 * them into top-container space.
	 */
	private	int		m_cx, m_cy;
	/**
	 * Integer.MIN_VALUE means no feedback is on screen and nothing needs erasing.
	 */
	private int		m_lastX         	= Integer.MIN_VALUE;
	private int		m_lastY         	= Integer.MIN_VALUE;
	private	boolean 	m_bCopy			= false;
	private	boolean 	m_bCanDrop		= false;
	private Component[] 	m_VisibleComponents;
	private	Point[]		m_VisibleLocations;
	private	Dimension	m_nXorsize;
	private	int		m_xOffset;
	private	int		m_yOffset;
	/**
	 * Counts consecutive stale drag events dropped; beginDrag sets it to 11 so the first drag
	 * event is always processed.
	 */
	private	int		m_SkippedMessages;
	private DNDScrollThread m_ScrollThread;
	private	int		m_xscroll	; // direction that the view is scrolling in 
	private	int		m_yscroll	;

	DataFlavor		m_aFlavours[];

	private	int		m_NumberOfComponentsHit;
	/**
	 * Indices into m_VisibleComponents where feedback was last drawn; only the first
	 * m_NumberOfComponentsHit entries are valid.
	 */
	private	int[]		m_LastHitComponents;

	DNDManager()
	{
	}

	public static DNDManager getDNDManager()
	{
		if (m_DNDManager == null)
			m_DNDManager = new DNDManager();

		return m_DNDManager;
	}

	public boolean beginDrag(corel.af.joi.DNDDragSourceI aDNDDragSource, int xOffset, int yOffset)
	{
		m_DragSource = aDNDDragSource;
		m_xOffset = xOffset;
		m_yOffset = yOffset;

		m_bCanDrop = false;

		m_nXorsize = m_DragSource.sizeOfXOR();
        
		m_aFlavours = m_DragSource.getAvailableDataFlavours();
		// Without flavours the drag is cancelled at once and the caller gets false.
		if( m_aFlavours == null )
		{
			abortDrag();
			return false;
		}

		if (m_DragSource instanceof Component )
		{
			Component dragSourceComponent = (Component) m_DragSource;
			// Climbs parents until it reaches a Frame or a component with no parent; that ancestor
			// becomes the top container.
			while (dragSourceComponent.getParent() !=null && !(dragSourceComponent instanceof Frame  )) 
				dragSourceComponent = dragSourceComponent.getParent();
			if( dragSourceComponent instanceof Container )
				m_topContainer = (Container) dragSourceComponent;
 	
			getAllVisibleInfo();

			Component component = (Component) m_DragSource;
			m_cx = ((Component) m_DragSource).location().x;
			m_cy = ((Component) m_DragSource).location().y;
			// Adds each ancestor's location until reaching the top container or a Frame parent,
			// giving the source's offset in that space.
			while (component.getParent() != m_topContainer && !( component.getParent() instanceof Frame ) )
			{
				Point pl = component.getParent().location();
				m_cx = m_cx + pl.x;
				m_cy = m_cy + pl.y;
				component = component.getParent();
			}	
		}
		m_SkippedMessages = 11;
		m_NumberOfComponentsHit = 0;
	
		m_lastX = Integer.MIN_VALUE;
		m_lastY = Integer.MIN_VALUE;	
		return true;	
	}

	public boolean isDragOccuring() 
	{
		boolean dragOccuring = false;
		if( m_DragSource != null )
			dragOccuring = true;
		return dragOccuring;
	}

	public boolean abortDrag() 
	{
		m_DragSource = null;
		return true;
	}
	
	public boolean handleMouseEvent( Event evt, int aX, int aY )
	{	

		if( m_ScrollThread != null )
		{
			m_ScrollThread.dieOff();
			m_ScrollThread = null;
		}

		if( evt.id == Event.MOUSE_DRAG )
		{

			/* find out if current drag/move has been delayed by > 100 ms */
			long curTime = System.currentTimeMillis();
			// Events more than 100 ms old are dropped, at most 10 in a row; once the count reaches
			// 10 the next event is processed and the count resets.
			if( m_SkippedMessages < 10 && curTime - evt.when > 100 )
			{
				m_SkippedMessages++;
				return false;	
			}

			m_SkippedMessages = 0;

			Component aComponent = privateLocate( m_topContainer, evt.x + m_cx, evt.y + m_cy );
			Component component;
			
			/* erase xid at last location */
			if( ( m_lastX != Integer.MIN_VALUE ) && ( m_lastY != Integer.MIN_VALUE ) )
			{
				// Erasing uses the old m_bCanDrop and m_bCopy, so the same figure is XOR-drawn
				// again over itself; they are recomputed only after this loop.
				for( int i = 0; i < m_NumberOfComponentsHit; i++ )
				{
					component = m_VisibleComponents[ m_LastHitComponents[i] ];
					Point p = m_VisibleLocations[ m_LastHitComponents[i] ];
					Graphics g = null;
					try
					{
						g = component.getGraphics();
					}
					catch(RuntimeException ex )
					{
						continue;
					}
					if( g != null )
					{
						// Converts the pointer to component-local space and removes the grab
						// offset only when a drop was allowed; lastX 10, cx 40, location 30,
						// offset 5 gives 15.
						m_DragSource.drawXORFeedback( component, g, m_bCanDrop, m_lastX + m_cx - p.x - ( m_bCanDrop ? m_xOffset : 0 ), m_lastY + m_cy - p.y - ( m_bCanDrop ? m_yOffset : 0 ), m_bCopy, m_nXorsize.width, m_nXorsize.height );
						g.dispose();
					}
				}
			}






			/* update xid at new location */
	
			m_lastX = aX;
			m_lastY = aY;
			
			m_NumberOfComponentsHit = 0;


			if( aComponent instanceof DNDDropTargetI )
			{
				m_bCanDrop = ((DNDDropTargetI) aComponent).acceptDrop(  m_DragSource, m_aFlavours );
				if( m_bCanDrop )
				{
					Insets insets = ((DNDDropTargetI) aComponent).getScrollInsets(); 

					if( insets != null ) 
					{
						Point screenLocation = recursiveLocation( aComponent );
						if( screenLocation != null )
						{

								// Scroll bands lie just inside each edge. With top 100 and
								// insets.top 20, eventY 110 is 10 into the band, so m_yscroll
								// becomes 1. With y 100, height 200 and insets.bottom 20, the
								// bottom band starts at 280.
								int eventY = evt.y + m_cy;	
								int eventX = evt.x + m_cx;	
								int top = screenLocation.y;
								int bottom = screenLocation.y - insets.bottom + aComponent.size().height;
								int left = screenLocation.x;
								int right = screenLocation.x - insets.right + aComponent.size().width;
							       
								if( eventY - top > 0 && eventY - top < insets.top )
									m_yscroll = 1;
								else if( eventY - bottom > 0 && eventY - bottom < insets.bottom  )
									m_yscroll = 2;
								else
									m_yscroll = 0;
	
								if( eventX - left > 0 && eventX - left < insets.left )
									m_xscroll = 3;
								else if( eventX - right > 0 && eventX - right < insets.right )
									m_xscroll = 4;

								// A thread started here lives only until the next mouse event,
								// which stops it at the top of this method.
								if( aComponent instanceof DNDDropTargetI && (m_xscroll != 0 || m_yscroll != 0 ) )
								{
									m_ScrollThread = new DNDScrollThread( (DNDDropTargetI)aComponent, m_xscroll, m_yscroll );
									m_ScrollThread.start();
								}

								m_xscroll = 0;
								m_yscroll = 0;
							
						}
					}
				}
			}
			else
				m_bCanDrop = false;

			if( evt.controlDown() )
				m_bCopy = true;
			else
				m_bCopy = false; 

			component 			= null;
			Graphics g 			= null;
			Graphics compg 			= null;
			Point p				= null;


			// Feedback rectangle in top-container space, the pointer moved back by the grab
			// offset, tested against each component's bounds placed at its stored location.
			Rectangle r				= new Rectangle( m_cx + m_lastX - m_xOffset, m_cy + m_lastY - m_yOffset, m_nXorsize.width, m_nXorsize.height );
			Rectangle xrect			= null;
			for( int i = 0; i < m_VisibleComponents.length; i++ )
			{
				component = m_VisibleComponents[i];
				p = m_VisibleLocations[i];

				xrect = component.bounds();
				xrect.x = p.x;
				xrect.y = p.y;

				if( ( m_lastX != Integer.MIN_VALUE ) && ( r.intersects( xrect ) ) )
				{
					m_LastHitComponents[m_NumberOfComponentsHit] = i;  //	record rect's hit for removing xid
					m_NumberOfComponentsHit++;
					g = null;
					try
					{
						g = component.getGraphics();
					}
					catch(RuntimeException ex )
					{
						continue;
					}

					if( g != null )
					{
						m_DragSource.drawXORFeedback( component, g, m_bCanDrop, m_lastX + m_cx - p.x - ( m_bCanDrop ? m_xOffset : 0), m_lastY + m_cy - p.y - ( m_bCanDrop ? m_yOffset : 0 ), m_bCopy, m_nXorsize.width, m_nXorsize.height );
						g.dispose();
					}
				}
			}
			return true;
		}
		else if( evt.id == Event.MOUSE_UP )
		{
			Component aComponent = privateLocate( m_topContainer, evt.x + m_cx, evt.y + m_cy );
			Component component;
			
			// erase xid at last location 
			if( ( m_lastX != Integer.MIN_VALUE ) && ( m_lastY != Integer.MIN_VALUE ) )
			{
				for( int i = 0; i < m_NumberOfComponentsHit; i++ )
				{
					component = m_VisibleComponents[ m_LastHitComponents[i] ];
					Point p = m_VisibleLocations[ m_LastHitComponents[i] ];
					Graphics g = null;
					try
					{
						g = component.getGraphics();
					}
					catch( RuntimeException ex )
					{
						continue;
					}
					if( g != null )
					{
						m_DragSource.drawXORFeedback( component, g, m_bCanDrop, m_lastX + m_cx - p.x - ( m_bCanDrop ? m_xOffset : 0 ), m_lastY + m_cy - p.y - ( m_bCanDrop ? m_yOffset : 0 ), m_bCopy, m_nXorsize.width, m_nXorsize.height );
						g.dispose();
					}
				}
			}

	
			// call end drag
			m_lastX = Integer.MIN_VALUE;
			m_lastY = Integer.MIN_VALUE;	

			if( aComponent instanceof DNDDropTargetI  )
			{
				m_bCanDrop = ((DNDDropTargetI) aComponent).acceptDrop(  m_DragSource, m_aFlavours );
				if( m_bCanDrop )
				{
					int oper = 0;
					boolean copy = false;
					if( evt.controlDown() )
						copy = true;
					Point componentScreenLocation = recursiveLocation( aComponent );
					// Converts the release point from top-container space into the target's own
					// coordinates before passing it to endDrag.
					int sx = ( aX + m_cx ) -  componentScreenLocation.x;
					int sy = ( aY + m_cy ) -  componentScreenLocation.y;
					((DNDDropTargetI) aComponent).endDrag( m_DragSource,sx, sy, m_xOffset, m_yOffset, copy );
					m_DragSource = null;
					return true;
				}
			}

			// else Object can not be dropped here
			m_DragSource = null;
			return true;
		}
																													
		return false;
	}

	protected void getAllVisibleInfo()
	{
		Vector vcVisibles = new Vector( 10, 10 );

		if( m_topContainer != null )
			getAllShowingComponents( m_topContainer, vcVisibles );

		m_VisibleComponents = new Component[vcVisibles.size()];
		m_VisibleLocations = new Point[vcVisibles.size()];
		vcVisibles.copyInto( m_VisibleComponents );
		for( int i = 0; i < m_VisibleComponents.length; i++ )
			m_VisibleLocations[i] = recursiveLocation( m_VisibleComponents[i] );

		// just alloc the space here
		m_LastHitComponents = new int[ m_VisibleComponents.length ];
	}

	protected void getAllShowingComponents( Container aCont, Vector vcComponents )
	{
		if( aCont == null )
			return;
			
		Component[] components = aCont.getComponents();
		if( components == null )
			return;

		for( int i = 0; i < components.length; i ++ )
		{
			// Collects visible Frame, Panel and Canvas components that are not ShapeComponentI;
			// recursion into containers happens whether or not the container was collected.
			if(		( components[i] instanceof Frame || components[i] instanceof Panel || components[i] instanceof Canvas )
				&&	!( components[i] instanceof ShapeComponentI )
				&&	 ( components[i].isVisible() ) )
			{
				vcComponents.addElement( components[i] );
			}

			if( components[i] instanceof Container )
				getAllShowingComponents( (Container)components[i], vcComponents );
		}
	}

	private Point recursiveLocation( Component component )
	{
		int x = 0, y = 0;
		Component firstComp = component;
		// Sums locations up the parent chain, stopping at a Frame or root. The result is relative
		// to that ancestor, and a Frame itself yields (0,0).
		while( firstComp.getParent() != null && !( firstComp instanceof Frame ) )
		{
			x = x + firstComp.location().x;
			y = y + firstComp.location().y;
			firstComp = firstComp.getParent();
		}
		return new Point( x, y );
	}


	private Component privateLocate( Container jpc, int x, int y )
	{
		if( jpc == null )
			return null;

		if( !jpc.inside(x, y) )
			return null;

		int index, count = jpc.countComponents();

		// Scans children from the highest index down and descends into the first visible child
		// containing the point. Coordinates are shifted into that child's space. If no child
		// matches, the container itself is returned.
		for(index = count - 1; index >= 0; index--)
		{
			Component comp = jpc.getComponent(index);
			if( comp != null )
			if( comp.inside( x - comp.location().x, y - comp.location().y ) )
			{
				if( comp.isVisible() )
				{
				    if( comp instanceof Container )
					return privateLocate( (Container) comp, x - comp.location().x, y - comp.location().y );
				    else return comp;
				}
			}
		}
		return jpc;
	}

	public void drawNoDrop( Graphics g, int x, int y )
	{
		// Draws a 14-pixel X in gray XOR, so drawing it again at the same point removes it.
		g.setXORMode( Color.gray );
		g.drawLine( x-7, y+7, x+7, y-7 );
		g.drawLine( x-7, y-7, x+7, y+7 );
	}
}
