package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.GraphicsBase;
import corel.af.util.LinkedList;
import corel.af.util.ListNode;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * Strip of gradient-position arrows between two end squares; positions are 0-100 percent of the
 * run, and the end squares stand for the base colors at 0 and 100.
 */
public class CustomFillPositions extends Panel
{

	protected CustomFillPanel m_parent;
	protected final static int kLeft = 941;
	protected final static int kRight = 942;

	int[] m_colorPos;
	Color[] m_colors;
	protected int m_panelWidth; 
  protected int m_panelHeight;
	protected Rectangle m_rcLeft, m_rcRight, m_rcArrowRun;
	Fill m_leftFill;
  Fill m_rightFill;
	Fill m_Fill;
	LinkedList m_listArrows;
	ListNode m_currentArrow;

  boolean m_bMouseDown;
  boolean m_bArrowHasFocus;
  boolean m_bGuideLine;
  boolean m_bArrowShowing;
  boolean m_bArrowIsMoving;

	int m_arrowRun;

	public CustomFillPositions(
     int width, int height, int colorPos[], Color colors[],
     CustomFillPanel parent)
	{   
    setLayout(null);
		// The panel width excludes a 10-pixel margin here, but reshape later stores the full
		// width.
		m_panelWidth = width - 10;
    m_panelHeight = height;
		// Usable run length in pixels: a 200-pixel panel gives a run of 180.
		m_arrowRun = width - 20;
    m_leftFill = new Fill(Color.white);
    m_rightFill = new Fill(Color.white);
		m_listArrows = new LinkedList();
		m_bMouseDown = false;
    m_bArrowHasFocus = false;
    m_bGuideLine = true;
    m_bArrowShowing = false;
    m_bArrowIsMoving = false;

    m_parent = parent;

    // With null positions no arrows are created and m_colors stays null.
    if(colorPos != null)
    {
      m_colorPos = colorPos;
      m_colors = colors;
      setPositions();
    }
	}

  public boolean doesArrowHaveFocus()
  {
    return m_bArrowHasFocus;
  }

  public boolean isArrowMoving()
  {
    return m_bArrowIsMoving;
  }

  public void setGuideline(boolean bGuideline)
  {
    m_bGuideLine = bGuideline;
  }

  /** 
   * getInitFill
   * Args:
   *    Fill fill - fill used to make new fill
   * Remarks:
   *    Returns a fill for display.
   * Returns:
   *    new Fill.
   *
   */
  public Fill getInitFill(Fill fill)
  {
    // Copies the colors & positions of the given fill into a new fill
    return new Fill(2, 1, fill.getNoOfFillColors(), 
                   fill.getFillColors(), fill.getFillColorPos(),
                   0, 0, 90, 255, 0);
  }

  /** 
   * setPositions
   * Args:
   *    null
   * Remarks:
   *    Sets position of the arrow
   * Returns:
   *    None
   *
   */
  protected void setPositions()
  {
    Color color;
    int pos;
    Fill fill = new Fill(Color.white);

    for(int i = 0; i < m_colorPos.length; i++)
    {
      // The first and last entries are the end colors, drawn as squares, so only interior stops
      // get arrows; an array of length 2 or less yields no arrows.
      if(i == 0 || i == m_colorPos.length-1)
        continue;
      
      color = m_colors[i];
      pos = m_colorPos[i];
      CustomArrow arrow = new CustomArrow(pos, fill, m_arrowRun, color);
      m_listArrows.addElement(arrow);
    }
  }

  /** 
   * reshape
   * Args:
   *    int x, y, width, height
   * Remarks:
   *    
   * Returns:
   *    None
   *
   */
  public void reshape(int x, int y, int width, int height)
  {
    super.reshape(x, y, width, height);
		// From here on, m_panelWidth is the full width with no margin, so pixel/position maths
		// shifts after the first reshape.
		m_panelWidth = width;
		m_arrowRun = m_panelWidth - 20;
  }

  /** 
   * paint
   * Args:
   *    Graphics gr
   * Remarks:
   *    Paints GUI for this custom panel
   * Returns:
   *    None
   *
   */
	public void paint(Graphics gr)
	{
    AdvGraphics g = new AdvGraphics(gr);
		// The run is painted before the squares, guide line and arrows so that they draw on top of
		// it.
		drawArrowRun(g);
		drawEndSquares(g);
    drawGuideLine();
		drawArrows(g);
    g.dispose();
	}

  /** 
   * drawEndSquares
   * Args:
   *    AdvGraphics g
   * Remarks:
   *    Draws end squares for this custom panel
   * Returns:
   *    None
   *
   */
	public void drawEndSquares(AdvGraphics g)
	{
    // The returned rectangle is not used.
    bounds();
		// The square hit rectangles are rebuilt on every paint; overLeftSquare and overRightSquare
		// report false until the first paint.
		m_rcLeft = new Rectangle(0, 0, 5, 5);
		m_rcRight = new Rectangle(m_panelWidth - 5, 0, 5, 5);

		g.drawRect(m_rcLeft);
		g.drawRect(m_rcRight);
    g.fillRect(m_rcLeft, m_leftFill);
		g.fillRect(m_rcRight, m_rightFill);
	}

  /** 
   * drawArrowRun
   * Args:
   *    AdvGraphics g
   * Remarks:
   *    Draws gray area where we conduct operations for this custom panel
   * Returns:
   *    None
   *
   */
	public void drawArrowRun(AdvGraphics g)
	{
		Fill fill = new Fill(Color.lightGray);
		g.fillRect(new Rectangle(5, 1, m_panelWidth - 10, 4), fill);
	}

  /** 
   * drawGuideLine
   * Args:
   *    null
   * Remarks:
   *    Draws a black rectangle which illustrates to the user that he/she can add
   *    a color this panel.
   * Returns:
   *    None
   *
   */
  public void drawGuideLine()
  {
    // Depends on m_rcLeft from drawEndSquares; calling this before the first paint throws a
    // NullPointerException.
    m_rcArrowRun = new Rectangle(m_rcLeft.x + 5, m_rcLeft.y , 
                                         m_panelWidth - 10, 5);
    getGraphics().drawRect(m_rcArrowRun.x, m_rcArrowRun.y, m_rcArrowRun.width, m_rcArrowRun.height);
  }

  /** 
   * whitenAll
   * Args:
   *    None
   * Remarks:
   *    Sets the fill of all arrows to white
   * Returns:
   *    None
   *
   */   
  public void whitenAll()
	{
		m_leftFill.setSolidRGBColor(Color.white);
    m_rightFill.setSolidRGBColor(Color.white);

		Enumeration e = m_listArrows.elements();
		CustomArrow arrow;

		while(e.hasMoreElements())
		{
			arrow = (CustomArrow)e.nextElement();
			arrow.setFillColor(Color.white);
      arrow.setCurrent(false);
		}
	}

  /** 
   * drawArrows
   * Args:
   *    AdvGraphics g
   * Remarks:
   *    Draws all arrows for this panel
   * Returns:
   *    None
   *
   */
	public void drawArrows(AdvGraphics g)
	{
		Enumeration e = m_listArrows.elements();
		CustomArrow arrow;

		while(e.hasMoreElements())
		{
			arrow = (CustomArrow)e.nextElement();
			// Each arrow paints onto a fresh screen Graphics, not onto g.
			arrow.paint(getGraphics());
		}
	}

  /** 
   * setFocusArrow
   * Args:
   *    int x, int y
   * Remarks:
   *    Gives the arrow which was just clicked on focus (draw solid black) 
   *    and sets the selected color for this arrow
   * Returns:
   *    None
   *
   */
	public void setFocusArrow(int x, int y)
	{
    CustomArrow arrow;
 		Enumeration e = m_listArrows.elements();
		while(e.hasMoreElements())
		{
      arrow = (CustomArrow)e.nextElement();

			if(overArrow(arrow, x, y))
			{
        // Only the first arrow under the point gains focus; the loop stops there.
        m_currentArrow = m_listArrows.nodeOf(arrow);
        arrow.setCurrent(true);
        m_parent.setColorFromFocusArrow(((CustomArrow)m_currentArrow.getObject()).getColor());
  	    break;
      }
		}
	}

  /** 
   * removeFocus
   * Args:
   *    None
   * Remarks:
   *    Removes focus from all arrows (draws outlined)
   * Returns:
   *    None
   *
   */
  public void removeFocus()
  {
    // Clears the selection as well as each arrow's highlight.
    m_currentArrow = null;
		Enumeration e = m_listArrows.elements();
		while(e.hasMoreElements())
			((CustomArrow)e.nextElement()).setCurrent(false);
  }

  /** 
   * computePosition
   * Args:
   *    int x - x position on the component
   * Remarks:
   *    Translates the x position on the on the component to a value between
   *    0 and 100.
   * Returns:
   *    int
   *
   */
	public int computePosition(int x)
	{
    // The left offset is removed first, and results are clamped to 1..99 so that 0 and 100 remain
    // the end squares.
    x -= 5;
		if(x < 5)
			return 1;
		if(x > (m_panelWidth - 20))
			return 99;
		// Scales by the full panel width, not the run: with width 200, x=105 gives (100*100)/200 =
		// 50.
		return ( (x * 100)/ m_panelWidth);
	}

  /** 
   * handleEvent
   * Args:
   *    Event evt - user's input
   * Remarks:
   *    Responds to the users input by selecting a color from the arrow run,
   *    adding a color to arrow run, or highlighting from which the new selected
   *    color came.
   * Returns:
   *    true if the event was handled here, otherwise the result of the
   *    superclass handler
   *
   */
	public boolean handleEvent(Event evt)
	{
		// A new screen Graphics is taken for each event and disposed of before returning.
		Graphics gScreen = getGraphics();
    GraphicsBase g = new AdvGraphics(gScreen);
    boolean bHandled = false;
		
    // Key code 127 is Delete; it removes the focused arrow.
    if( evt.id == Event.KEY_RELEASE && evt.key == Event.DELETE)
    {
			deleteArrow();
			paint(gScreen);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && overLeftSquare(evt.x, evt.y) &&
            m_leftFill.getSolidRGBColor() == Color.white)
		{
			selectBox(kLeft);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && overRightSquare(evt.x, evt.y) &&
            m_rightFill.getSolidRGBColor() == Color.white)
		{
			selectBox(kRight);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && overLeftSquare(evt.x, evt.y) &&
            m_leftFill.getSolidRGBColor() == Color.black)
		{
			addArrowFromBox(kLeft);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && overRightSquare(evt.x, evt.y)  && 
            m_rightFill.getSolidRGBColor() == Color.black)
		{
			addArrowFromBox(kRight);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && evt.clickCount == 2 &&
            isArrowAtPos(computePosition(evt.x)) )
		{
      deleteArrowFromDblClick(evt);
      bHandled = true;
		}
		else if(evt.id == Event.MOUSE_DOWN && overArrow(evt.x, evt.y))
    {
      // Clears the squares and other highlights before the clicked arrow takes focus.
      deselectEverything();
      setFocusArrow(evt.x, evt.y);
      m_bArrowHasFocus = true;
      m_bMouseDown = true;
      bHandled = true;
    }
    else if(evt.id == Event.MOUSE_DOWN && evt.clickCount == 2 &&
            !overArrow(evt.x, evt.y))
    {
      addArrowFromDblClick(evt);
      bHandled = true;
    }
		else if(evt.id == Event.MOUSE_DRAG && m_bArrowHasFocus)
    {
      m_bArrowIsMoving = true;
			moveArrow(computePosition(evt.x));
      bHandled = true;
    }
    else if(evt.id == Event.MOUSE_UP)
    {
      m_bMouseDown = false;
      m_bArrowHasFocus = false;
      // Commits only after a drag: the final move may delete an arrow at the target position, then
      // the new stops go to the parent.
      if(m_bArrowIsMoving)
      {   
			  moveArrow(computePosition(evt.x));
        m_parent.setNewPosition(computePosition(evt.x));
        setNewColorPos(false);
        m_parent.updateParent();
      }
      m_bArrowIsMoving = false;
      bHandled = true;
    }

    g.dispose();
    gScreen.dispose();

    if (bHandled == false)
	  	return super.handleEvent(evt);
    else
      return true;
	}   

  /** 
   * update
   * Args:
   *    None
   * Remarks:
   *    Calls parent's update method
   * Returns:
   *    None
   *
   */
  public void update()
  {
    repaint();
    m_parent.updateParent();
  }

  /** 
   * deselectEverything
   * Args:
   *    None
   * Remarks:
   *    Removes focus from the left and right squares and all arrows
   * Returns:
   *    None
   *
   */
  public void deselectEverything()
  {
    removeFocus();
    whitenAll();
    // m_currentArrow is already cleared by removeFocus.
    m_currentArrow = null;
    m_bArrowHasFocus = false;
  }

  /** 
   * setNewColorFromPalette
   * Args:
   *    Color clr  
   * Remarks:
   *    Gives the selected arrow a new color and sets the selected color for
   *    the dialog.
   * Returns:
   *    None
   *
   */
	public void setNewColorFromPalette(Color clr)
	{
    // A focused arrow takes priority; otherwise the selected end square's base color changes, at 0
    // or 100.
    if(m_currentArrow != null)
    {
		  ((CustomArrow)(m_currentArrow.getObject())).setColor(clr);
      setNewColorPos(false);
    }
    else if(m_leftFill.getSolidRGBColor() == Color.black)
      m_parent.setNewBaseColorFromPalette(0, clr);
    else if(m_rightFill.getSolidRGBColor() == Color.black)
      m_parent.setNewBaseColorFromPalette(100, clr);
	}

  /** 
   * setNewColorPos
   * Args:
   *    boolean fromCurrent - change base of a current fill from this dialog
   * Remarks:
   *    Tells the parent that a new color and position have been selected
   *    and is ready to be accepted.
   * Returns:
   *    None
   *
   */
  public void setNewColorPos(boolean fromCurrent)
  {
    // Arrays are sized to the list; if two arrows share a position only one is collected, and the
    // trailing slots stay null and 0.
    Color colors[] = new Color[m_listArrows.size()];
    int positions[] = new int[m_listArrows.size()];
    CustomArrow arrow;
    int counter = 0;

    // Scanning positions in order produces stops sorted by position; positions of 100 and above
    // are skipped.
    for(int i = 0; i < 100; i++)
    {
      if(isArrowAtPos(i))
      {
        arrow = getArrowFromPos(i);
        colors[counter] = arrow.getColor();
        positions[counter] = arrow.getArrowPos();
        counter++;
      }
    }
    m_parent.setColorPos(colors, positions, fromCurrent);
  }

  /** 
   * overLeftSquare
   * Args:
   *    int x, int y
   * Remarks:
   *    Checks if the cursor is inside the left square
   * Returns:
   *    True if the cursor is inside the left square otherwise false
   *
   */
	public boolean overLeftSquare(int x, int y)
  {
    if (m_rcLeft == null)
      return false;
        
    if(m_rcLeft.inside(x, y))
			return true;
		return false;
	}

  /** 
   * overRightSquare
   * Args:
   *    int x, int y
   * Remarks:
   *    Checks if the cursor is inside the right square
   * Returns:
   *    True if the cursor is inside the right square otherwise false
   *
   */
  public boolean overRightSquare(int x, int y)
  {
	  if (m_rcRight == null)
      return false;
		if(m_rcRight.inside(x, y))
			return true;
		return false;
	}

  /** 
   * overArrow
   * Args:
   *    int x, int y
   * Remarks:
   *    Checks if the cursor is "over" an arrow
   * Returns:
   *    True if the cursor is over an arrow otherwise false
   *
   */
	public boolean overArrow(int x, int y)
  {
		if(m_listArrows.size() > 0)
		{
			CustomArrow arrow;
			int arrowPos;
			Enumeration e;
			e = m_listArrows.elements();
			while(e.hasMoreElements())
			{
				arrow = (CustomArrow)e.nextElement();
				// Converts the arrow's percentage to pixels: pos 50 on a 200-wide panel gives 95;
				// the hit zone runs 25 pixels to its right.
				arrowPos = (arrow.getArrowPos() * (m_panelWidth - 10)) / 100;
				
				if( (x > arrowPos) && (x < (arrowPos + 25)) )
					if(y >= 0 && y <= 5)
          {
            // As a side effect, a hit makes this arrow the current node.
            m_currentArrow = m_listArrows.nodeOf(arrow);
						return true;
          }
			}
		}
		return false;
	}

  /** 
   * overArrow
   * Args:
   *    CustomArrow arrow, int x, int y
   * Remarks:
   *    Checks if the cursor is "over" a specific arrow
   * Returns:
   *    True if the cursor is over an arrow otherwise false
   *
   */
	public boolean overArrow(CustomArrow arrow, int x, int y)
  {
    int arrowPos = (arrow.getArrowPos() * (m_panelWidth - 10)) / 100;
		
    if( (x > arrowPos) && (x < (arrowPos + 25)) )
		  if(y >= 0 && y <= 5)
    {
      // A hit moves the current arrow even when it was called only to test.
      m_currentArrow = m_listArrows.nodeOf(arrow);
			return true;
    }
    return false;
	}

  // True as soon as the list holds any arrow; the position is not compared.
	public boolean overArrow(int pos)
  {
		Enumeration e = m_listArrows.elements();
		if(!e.hasMoreElements())
      return false;
    ((CustomArrow)e.nextElement()).getArrowPos();
		return true;
	}

  /** 
   * arrowPresent
   * Args:
   *    int pos - 0=left, 1=right
   * Remarks:
   *    Checks if there is an arrow present at the left (0) or right (100) end.
   * Returns:
   *    True if there is an arrow at this position otherwise false
   *
   */
	public boolean arrowPresent(int pos)
  {
    int tempPos;
    CustomArrow arrow;
    Enumeration e = m_listArrows.elements();
		while(e.hasMoreElements())
		{
			arrow = (CustomArrow)e.nextElement();
      tempPos = arrow.getArrowPos();
      // pos 0 checks for an arrow at position 0, and pos 1 checks position 100.
      if( ((pos == 0) && (tempPos == 0)) || ((tempPos == 100) && (pos == 1)) )
        return true;
		}
		return false;
	}

  /** 
   * isArrowAtPos
   * Args:
   *    int pos - from this dialog(0 - 100)
   * Remarks:
   *    Checks if an arrow is already on this position
   * Returns:
   *    True if there is an arrow at this position, otherwise false
   *
   */
	public boolean isArrowAtPos(int pos)
  {
    CustomArrow arrow;
		Enumeration e = m_listArrows.elements();
		while(e.hasMoreElements())
		{
			arrow = (CustomArrow)e.nextElement();
      if(arrow.getArrowPos() == pos)
        return true;
		}
		return false;
	}

  /** 
   * getArrowFromPos
   * Args:
   *    int pos - position of arrow you want
   * Remarks:
   *    Gets the arrow object from the returned position
   * Returns:
   *    CustomArrow object (or null if none found)
   *
   */
	public CustomArrow getArrowFromPos(int pos)
  {
    CustomArrow arrow;
		Enumeration e = m_listArrows.elements();
		while(e.hasMoreElements())
		{
			arrow = (CustomArrow)e.nextElement();
      if(arrow.getArrowPos() == pos)
        return arrow;
		}
		return null;
	}

  /** 
   * moveArrow
   * Args:
   *    int pos - new position (0 - 100)
   * Remarks:
   *    Moves the current selected arrow to the given position
   * Returns:
   *    None
   *
   */
  public void moveArrow(int pos)
  {
    // Requires a current arrow; with none this throws a NullPointerException.
    CustomArrow arrow = (CustomArrow)(m_currentArrow.getObject());

    // once the mouse is released, another arrow already at the target
    // position is deleted
    if(!m_bMouseDown)
    {
      CustomArrow tempArrow = null;
      boolean bFoundArrow = false;
		  Enumeration e = m_listArrows.elements();
		  while(e.hasMoreElements())
	  	{
		  	CustomArrow caTemp = (CustomArrow)e.nextElement();
        if(caTemp.getArrowPos() == pos)
        {
          if(caTemp != (CustomArrow)m_currentArrow.getObject())
          {
            tempArrow = caTemp;
            bFoundArrow = true;
            break;
          }
        }
		  }
      if(bFoundArrow)
        deleteArrow(tempArrow);
    }

    arrow.setArrowPos(pos);
    paint(getGraphics());
  }

  /** 
   * setNewPosition
   * Args:
   *    int pos
   * Remarks:
   *    Sets the position for the current arrow on the run
   * Returns:
   *    None
   *
   */
  public void setNewPosition(int pos)
  {
    if(m_currentArrow != null)
    {
      ((CustomArrow)(m_currentArrow.getObject())).setArrowPos(pos);
      paint(getGraphics());
    }
  }

  /** 
   * addArrowFromDblClick
   * Args:
   *    Event evt - mouse event coming from the arrow run
   * Remarks:
   *    adds an arrow from a double click on the arrow run.
   * Returns:
   *    None
   *
   */
  public void addArrowFromDblClick(Event evt)
  {
    if(!m_bGuideLine)
    {
      drawGuideLine();
      m_bGuideLine = true;
    }
		deselectEverything();
		m_currentArrow = m_listArrows.addElement(new CustomArrow(computePosition(evt.x),
                                             new Fill(Color.black), m_panelWidth, Color.black));

    CustomArrow arrow = (CustomArrow)m_currentArrow.getObject();

    // left half - use left color on the dialog
    // right half - use right color
    Color color[];
    color = m_parent.getBaseColors();
    // Positions up to 50 take the first base color; above 50 the second.
    if(computePosition(evt.x) <= 50)
      arrow.setColor(color[0]);
    else
      arrow.setColor(color[1]);
    
    m_bArrowHasFocus = true;
    m_bMouseDown = true;
  }

  /** 
   * deleteArrowFromDblClick
   * Args:
   *    Event evt
   * Remarks:
   *    deletes an arrow from a double click on the arrow run.
   * Returns:
   *    None
   *
   */
  public void deleteArrowFromDblClick(Event evt)
  {
    CustomArrow arrow;
    arrow = getArrowFromPos(computePosition(evt.x));
    if(arrow != null)
      deleteArrow(arrow);
  }

  /** 
   * selectBox
   * Args:
   *    int whichBox - kLeft or kRight (we define which box has focus)
   * Remarks:
   *    Sets the fill of the left or right box to black and passes its base
   *    color to the parent as the selected color.
   * Returns:
   *    None
   *
   */ 
  public void selectBox(int whichBox)
  {
    if(!m_bGuideLine)
    {
      drawGuideLine();
      m_bGuideLine = true;
    }
		deselectEverything();

    Color color[];    
    color = m_parent.getBaseColors();

    if(whichBox == kLeft)
    {
      m_leftFill.setSolidRGBColor(Color.black);
      m_parent.setColorFromFocusArrow(color[0]);
    }
		else if(whichBox == kRight)
    {
      m_rightFill.setSolidRGBColor(Color.black);
      // The right square uses the last base color, while other methods use index 1.
      m_parent.setColorFromFocusArrow(color[color.length - 1]);
    }

    m_bMouseDown = true;
    paint(getGraphics());
  }

  /** 
   * addArrowFromBox
   * Args:
   *    int whichBox - kLeft or kRight (we define which box has focus)
   * Remarks:
   *    Adds an Arrow and sets the new position.
   * Returns:
   *    None
   *
   */
	public void addArrowFromBox(int whichBox)
  {
		deselectEverything();
    m_bMouseDown = true;
    m_bArrowShowing = true;
    // The occupancy check uses 1/99, but addArrow itself tests 0/100 through arrowPresent.
    if(whichBox == kLeft && !isArrowAtPos(1))
      addArrow(0);
		else if(whichBox == kRight && !isArrowAtPos(99))
      addArrow(1);
    paint(getGraphics());
	}

  /** 
   * addArrow
   * Args:
   *    int boxSelection - 0=left, 1=right
   * Remarks:
   *    Adds an arrow to the list and sets the current of the list to
   *    our new arrow object for future processing.
   * Returns:
   *    None
   *
   */
	public void addArrow(int boxSelection)
  {
		CustomArrow arrow;

    if(arrowPresent(boxSelection))
      return;

    int pos = 0;
    Color color = new Color(0, 0, 0);

    // Box 0 maps to position 1 and box 1 to 99; any other value gives 0.
    pos = (boxSelection==0)?1:(boxSelection==1)?99:pos;

    color = (boxSelection==0)?m_parent.getColorFromPosition(0):
                              (boxSelection==1)?m_parent.getColorFromPosition(100):color;

    Fill fill = new Fill(Color.black);  
		// Built with the panel width, whereas setPositions passes m_arrowRun.
		arrow = new CustomArrow(pos, fill, m_panelWidth, color);

    if(boxSelection == 0)
    {
      // A left-box arrow goes to the head of the list and a right-box arrow to the tail.
      m_currentArrow = m_listArrows.insertElementAtHead(arrow);
    }
		else
			m_currentArrow = m_listArrows.addElement(arrow);
	}

  /** 
   * addManualArrow
   * Args:
   *    int pos
   * Remarks:
   *    Adds an arrow at a position in a horizontal slider
   * Returns:
   *    None
   *
   */
  public void addManualArrow(int pos)
  {
    Color color = m_parent.getCurrentSelectedColor();
    Fill fill = new Fill(Color.black);
    whitenAll();
		CustomArrow arrow = new CustomArrow(pos, fill, m_panelWidth, color);
    // The new arrow becomes current, but only the fills are whitened; older arrows keep their
    // current flag.
    m_currentArrow = m_listArrows.addElement(arrow);
    setNewColorPos(false);
    paint(getGraphics());
  }

  /** 
   * deleteArrow
   * Args:
   *    None
   * Remarks:
   *    Deletes the current arrow selected
   * Returns:
   *    None
   *
   */
  public void deleteArrow()
  {
  	if(m_currentArrow != null)
  	{
	  	// m_currentArrow is not cleared, so it still refers to the removed node.
	  	m_listArrows.removeElementAt(m_currentArrow);
      paint(getGraphics());
  	}
  }

  /** 
   * deleteArrow
   * Args:
   *    CustomArrow arrow
   * Remarks:
   *    Deletes the arrow passed in. We first find the ListNode and then delete
   *    the arrow using the ListNode.
   * Returns:
   *    None
   *
   */
  public void deleteArrow(CustomArrow arrow)
  {
    m_listArrows.removeElementAt(m_listArrows.nodeOf(arrow));
    paint(getGraphics());
  }

  /** 
   * getColorFromBetweenPosition
   * Args:
   *    int pos (0 - 100)
   * Remarks:
   *    Returns the color that will fill up this space on the slider
   * Returns:
   *    Color object if found otherwise we return null
   *
   */
  public Color getColorFromBetweenPosition(int pos)
  {
    // End positions have no in-between color, and null is returned.
    if(pos == 100 || pos == 0)
      return null;

    int lowPos = 0;
    int highPos = 100;
    int[] customPositions = m_parent.getCustomPositions();
    // find the nearest custom positions below and above pos
    for(int j=0;j<customPositions.length;j++)
    {
      int i = customPositions[j];
      // Finds the nearest neighbors, defaulting to the ends 0 and 100.
      if(i < pos && i > lowPos && i != pos)
        lowPos = i;
      else if(i > pos && i < highPos && i != pos)
        highPos = i;
    }

    // the result is the midpoint of the two neighbouring colors

    int lowRedArray[] = getRGBArraysFromPosition(lowPos);
    int highRedArray[] = getRGBArraysFromPosition(highPos);
    int colorFillArray[] = new int[3];
    for(int i=0;i<3;i++)
    {
      int highColor = highRedArray[i];
      int lowColor = lowRedArray[i];
      // Per-channel midpoint rounded down: 10 and 250 give 10 + 120 = 130.
      colorFillArray[i] = (Math.max(highColor, lowColor) - Math.min(highColor, lowColor)) / 2;
      colorFillArray[i] += Math.min(highColor, lowColor);
    }

    return new Color(colorFillArray[0], colorFillArray[1], colorFillArray[2]);
  }

  /** 
   * getRGBArraysFromPosition
   * Args:
   *    int pos (0 - 100)
   * Remarks:
   *    Translates a position to red, green, blue integer arrays which form a color
   * Returns:
   *    Integer array for RGB of an already existent color in the arrow run
   *
   */
  public int[] getRGBArraysFromPosition(int pos)
  {
    int rgb[] = new int[3];
    Color[] color;
    Color tempColor = null;

    if(pos != 0 && pos != 100)
      tempColor = getArrowFromPos(pos).getColor();
    else
    {
      color = m_parent.getBaseColors();
      if(pos == 0)
        tempColor = color[0];
      else if(pos == 100)
        tempColor = color[1];
    }

    if (tempColor != null)
    {
      rgb[0] = tempColor.getRed();
      rgb[1] = tempColor.getGreen();
      rgb[2] = tempColor.getBlue();
    }

    return rgb;
  }
};
