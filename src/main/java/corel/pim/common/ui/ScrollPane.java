package corel.pim.common.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;

/**
 * A <code>ScrollPane</code> has scroll bars that allow a single
 * subcomponent child to be scrolled up and down.  A
 * <code>ScrollPane</code> always has a single child component.
 * If the scrollPane is sized to show only a portion of the child,
 * scrollbars appear to provide access to all parts
 * of the child.
 * A <code>ScrollPane</code> instance can be in one of three states,
 * corresponding to three different ways in which scrollbars are 
 * displayed:<br>
 * &nbsp;&nbsp; SCROLLBARS_AS_NEEDED  - scrollbars display when the size of
 * 				 the child component exceeds the scrollpane's size
 *   <br>
 * &nbsp;&nbsp; SCROLLBARS_ALWAYS  - always display scrollbars
 *   <br>
 * &nbsp;&nbsp;SCROLLBARS_NEVER  - never show scrollbars.
 *   <br>
 * <code>setScrollPosition</code> scrolls the contained object to
 * the desired X and Y offsets where the (0, 0) is the upper left
 * corner of the child object.
 */
public class ScrollPane extends Panel
{
  /** Scroll bars will be displayed only when needed. */
  public static final int SCROLLBARS_AS_NEEDED = 0;
  /** Scroll bars will be always displayed. */
  public static final int SCROLLBARS_ALWAYS = 1;
  /** Scroll bars are never be displayed. */
  public static final int SCROLLBARS_NEVER = 2;

  /**
   * The panel that adds one component and actually
   * does the scrolling.
   */
  protected Panel viewport;
  /** The horizontal scrollbar.  */
  protected PIMScrollbar hbar;
  /** The vertical scrollbar. */
  protected PIMScrollbar vbar;

  /** Scrollbar display policy.  The default is <code>SCROLLBARS_AS_NEEDED</code>. */
  protected int style;


  /**
   * Creates a new <code>Scrollpane</code> that displays scrollbars
   * as needed.
   */
  public ScrollPane()
  {
    this( SCROLLBARS_AS_NEEDED );
  }


  /**
   * Creates a new <code>Scrollpane</code> for the specified style of
   * scrollbar display.
   * @param policy style of scrollbar display
   * @exception IllegalArgumentException if policy is not one of SCROLLBARS_AS_NEEDED,
   *	SCROLLBARS_ALWAYS, or SCROLLBARS_NEVER
  */
  public ScrollPane(int policy) {
    if ( !( policy == SCROLLBARS_AS_NEEDED ||
    	    policy == SCROLLBARS_ALWAYS ||
    	    policy == SCROLLBARS_NEVER ) ) {
      throw new IllegalArgumentException("boolean expression false");
    }
    style = policy;
    vbar = new PIMScrollbar(Scrollbar.VERTICAL);
    vbar.setBackground( DesktopColors.scrollbar );
    if ( style == SCROLLBARS_ALWAYS ){
      vbar.show();
    } else {
      vbar.hide();
    }
    hbar = new PIMScrollbar(Scrollbar.HORIZONTAL);
    hbar.setBackground( DesktopColors.scrollbar );
    if ( style == SCROLLBARS_ALWAYS ) {
      hbar.show();
    } else {
      hbar.hide();
    }
    viewport = new Panel();
    // Child order is fixed: viewport at index 0, vertical bar at 1, horizontal bar at 2.
    super.add( viewport , 0 );
    super.add( vbar, 1 );
    super.add( hbar, 2 );
  }



  /**
   * Same as add(child, -1); Container.add(Component) no longer goes through add(Component, int).
   */
  public Component add( Component child )
  {
    return add( child, -1 );
  }

  /**
   * Only index 0 or below is accepted; the child goes into the viewport, not this panel, and the
   * viewport is given a NoLayout manager.
   */
  public Component add( Component child,  int container_index )
  {
    if(container_index >0) return null;

    viewport.setLayout(new NoLayout());
    viewport.add(child);
    return child;
  }



  /**
   * Gets the display policy that will  determine when 
   * scrollbars will be shown in this <code>ScrollPane</code>.
   * @return	one of the values SCROLLBARS_AS_NEEDED, SCROLLBARS_ALWAYS,
   *		or SCROLLBARS_NEVER.
   */
  public int getScrollbarDisplayPolicy() {
    return style;
  }



  /**
   * Returns viewport size.
   */
  public Dimension getViewportSize(){
    return viewport.size();
  }



 /**
  * Gets the current scroll bar height.
  * @return	height of horizontal scroll bar.
  */
  public int getHScrollbarHeight(){
    return hbar.size().height;
  }



 /**
  * Gets the current scroll bar width.
  * @return	width of vertical scroll bar.
  */
  public int getVScrollbarWidth(){
    return vbar.size().width;
  }



  /**
   * Gets the vertical scrollbar object for this <code>ScrollPane</code>.
   * The result is null for SCROLLBARS_NEVER.
   * The User should adjust the unit and block values
   * of this scroll bar, as these values are not auto-set by the scrollpane.
   * @return	the ViewPort vertical scrollbar 
   */
  public Scrollbar getVAdjustable() {
    if ( style == SCROLLBARS_NEVER ) {
      return null;
    } else {
      return vbar;
    }
  }




  /**
   * Gets the horizontal scrollbar object for this <code>ScrollPane</code>.
   * The result is null for SCROLLBARS_NEVER.
   * The User should adjust the unit and block values
   * of this scroll bar, as these values are not auto-set by the scrollpane.
   * @return	the ViewPort horizontal scrollbar 
   */
  public Scrollbar getHAdjustable() {
    if ( style == SCROLLBARS_NEVER ) { 
      return null;
    } else {
      return hbar;
    }
  }




  /**
   * Sets the current scroll position for the contained child 
   * component.<br>
   * Valid values range from 0 to the maximum of the matching scrollbar.
   * @param x	x coordinate for the component's scroll position
   * @param y	y coordinate for the component's scroll position
   * @exception	IllegalArgumentException If x and y are outside the legal boundaries
   */
  public void setScrollPosition( int x, int y ) throws IllegalArgumentException{

    // Bounds are checked against each scrollbar's maximum, so they follow the last layout.
    if(x<0 || x>hbar.getMaximum() || y<0 || y>vbar.getMaximum()){
      throw new IllegalArgumentException("setScrollPosition out of legal bounds");
    }
    hbar.setValue(x);
    vbar.setValue(y);
    scroll();
  }




  /**
   * Sets the current scroll position for the contained child 
   * component.<br>
   * Valid values range from 0 to the maximum of the matching scrollbar.
   * @param p	the component's scroll position
   * @exception	IllegalArgumentException If x and y are outside the legal boundaries
   */
  public void setScrollPosition ( Point p ) throws IllegalArgumentException {
    setScrollPosition( p.x, p.y );
  }



  /**
   * Returns the current x,y position within the child that is 
   * scrolled into the pane's upper left corner.
   */
  public Point  getScrollPosition() {
    return new Point(hbar.getValue(), vbar.getValue());
  }



  /**
   * This disables a public interface to this panel,
   * since this panel always has only one <code>NoLayout</code>
   * manager assigned to it.
   * @param m    The layout manager being targeted.
   */
  public final void setLayout(LayoutManager m)
  {
  }


  /**
   * Lays out this container by laying out its one component
   * at the requested size.  This panel does the
   * scrolling and not the component.
   */
  public void layout(){
    Dimension size, preferred;

    if(viewport.countComponents()!=0)
      preferred = viewport.getComponent(0).preferredSize();
    else
      preferred = new Dimension(0,0);

    size = size();
    
    // With scrollbars always shown, their space is reserved before deciding what fits.
    if( style == SCROLLBARS_ALWAYS ){
      size = new Dimension( size.width - vbar.preferredSize().width,
	size.height - hbar.preferredSize().height );
    }


    if(preferred.width > size.width){
      //the horz bar is needed.
      if( style == SCROLLBARS_AS_NEEDED ){
	hbar.show();	 //display the bar
	size.height -= hbar.preferredSize().height ;   //reduce our display space.
      } else {
	hbar.enable();
      }
    }else{
      if( style == SCROLLBARS_ALWAYS ) {
	hbar.disable();
      } else {
	hbar.hide();		 //turn off visibility.
      }
      hbar.setValue(0);
    }

    // The vertical check uses the height already reduced by a horizontal bar, but the horizontal
    // check does not see a later vertical bar.
    if(preferred.height > size.height){
      //the vert bar is needed
      if( style == SCROLLBARS_AS_NEEDED ){
	vbar.show();
	size.width -= vbar.preferredSize().width; //reduce the size for use avileable.
      } else {
	vbar.enable();
      }
    }else{
      if( style == SCROLLBARS_ALWAYS ) {
	vbar.disable();
      } else {
	vbar.hide();
      }
      vbar.setValue(0);
    }

    if(hbar.isEnabled()){
      // Scroll range is the child's size less the visible part, e.g. child 500 wide in a 300
      // view gives a maximum of 500 with visible 300, so values run up to the overflow of 200.
      hbar.setValues(hbar.getValue(), 
    		     size.width, 0,
    		     preferred.width);
    }

    if(vbar.isEnabled()){
      vbar.setValues(vbar.getValue(), 
    		     size.height, 0,
    		     preferred.height);
    }

    hbar.reshape(0,size.height, size.width, hbar.preferredSize().height);
    vbar.reshape(size.width, 0, vbar.preferredSize().width, size.height);
    viewport.reshape(0,0, size.width, size.height);

  }


  /**
   * Prints the contained child component.
   */
  public void printComponents(Graphics g)
  {
    // Assumes a child has been added; with an empty viewport this throws.
    viewport.getComponent(0).print(g);
  }
  

  /**
   * Process this scrollpane specific event.
   */
  public boolean handleEvent( Event evt ) {
    boolean handled = false;
    switch( evt.id ){
    case Event.SCROLL_LINE_UP:
    case Event.SCROLL_LINE_DOWN:
    case Event.SCROLL_PAGE_UP:
    case Event.SCROLL_PAGE_DOWN:
    case Event.SCROLL_ABSOLUTE:
      scroll();
      handled = true;
      break;
    default:
      break;
    }

    if( handled ){ return true; }
    return super.handleEvent(evt);
  }


  /**
   * Moves the child to the current scroll position.
   */
  protected void scroll(){
    // Scrolling moves the child to negative offsets inside the viewport rather than redrawing it.
    viewport.getComponent(0).move( -hbar.getValue() , - vbar.getValue() );
  }
  
  /**
   * Handles scrolling.
   */
  public void update( Graphics g ) {
    // Skips clearing the background so scrolling does not flicker.
    paint( g );
  }

  /**
   * Handles scrolling.
   */
  public void paint(Graphics g){
    // Painting only repositions the child to the current bar values.
    scroll();
  }



}
