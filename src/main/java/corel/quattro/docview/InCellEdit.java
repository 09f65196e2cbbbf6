/*
 * Specialises EditField for typing inside a sheet cell. It records the edited cell and its
 * background, and uses the background's start colour, or white when there is none. While a marquee
 * range selection is active, mouse drags and mouse-ups skip the text-selection handling.
 * AppendMarqueeRange splices range text into the edit text and sets that flag. moveTo repositions
 * the edit rectangle and the caret for a new cell position.
 */
package corel.quattro.docview;

import corel.quattro.docview.interfaces.IEditField;
import corel.quattro.engine.Background;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Point;

public class InCellEdit extends EditField   
{   
  protected Background m_backgroundObj; 
 
  /**
   * activate copies the cell's x and y into this one Point, and getCell returns the same object
   * rather than a copy.
   */
  public Point m_Cell;
  // A boolean variable called m_bMarqueeActive being used to record
  // whether the range selection during in-cell edit is active or not,
  // which controls the incoming mouse events
  public boolean m_bMarqueeActive = false;

  public boolean mouseDown(Event event, int x , int y)
  {
    return super.mouseDown(event, x ,y);
  }

  public boolean mouseUp(Event event, int x , int y)
  {
    if(!isMarqueeActive())
      return super.mouseUp(event, x ,y);
    else
    {
      // During a marquee selection, a mouse-up only moves the caret offset to the end of the text,
      // so typing continues after the inserted range.
      m_nCaretOffset = m_szText.length();
      return true;
    }
  }

  public boolean mouseDrag(Event event, int x , int y)
  {
    if(!isMarqueeActive())
      return super.mouseDrag(event, x ,y);
    else 
      return true;
  }

  public InCellEdit(IEditField  ownerObj,
                    boolean    multiLine, 
                    int        maxLen, 
                    SheetView  pView)
  {
    super(ownerObj,multiLine,maxLen,pView);
    m_Cell = new Point(0,0);
  }

  public void activate(Point cell, Point place, Point size, Font font, String text, Background pBackgroundObj,
             Color textColor, int caretPos, boolean multiLine)
  {
    m_backgroundObj = pBackgroundObj;	
    m_Cell.x = cell.x;
    m_Cell.y = cell.y;
    Color bkColor = Color.white;
    if (m_backgroundObj != null)
    {
      bkColor = m_backgroundObj.getStartColor();
    }
    super.activate(place, size, font, text, bkColor, textColor, caretPos, multiLine);
  }

  public void AppendMarqueeRange(String MarqueeRange)
  {
    // With no selection, the range text is inserted at the caret. For example, "=SUM(" with the
    // caret at 5 and range "A1" becomes "=SUM(A1", with 5 to 7 selected and the caret at 7.
    if(getSelectionStart() == getSelectionEnd())
    {
      int caret = m_nCaretOffset;
      drawBackground(caret,-1);
      m_szText = m_szText.substring(0, caret) + MarqueeRange + m_szText.substring(caret, m_szText.length());
      drawText(caret,-1);
      select(caret,caret + MarqueeRange.length());
      placeCaret(m_szText.length());
    }
    else
    {
      // With a selection, the selected characters are replaced by the range text, which is then
      // selected.
      int selStart = getSelectionStart();
      int selEnd = getSelectionEnd();
      drawBackground(selStart,-1);
      m_szText = m_szText.substring(0, selStart) + MarqueeRange + m_szText.substring(selEnd, m_szText.length());
      setText( m_szText );
      drawText(selStart ,-1);
      select(selStart, selStart + MarqueeRange.length());
      placeCaret(m_szText.length());
    }
    m_bMarqueeActive = true;
  }

  public boolean isMarqueeActive()
  {
    return m_bMarqueeActive;
  }

  public void clearText()
  {
    hideCaret();
    drawBackground(-1, -1);
    setText("");
  }

  /**
   * newPos and newSize are changed in place, moved inward by one logical border unit on each axis.
   * If the cell is shorter than the font height, the rectangle is raised so that its bottom meets
   * the cell bottom. For example, y 100, height 12 and a font height of 15 give y = 100 + 12 - 15
   * = 97. The caret goes to the end of the text, at the rectangle's bottom.
   */
  public void moveTo(Point newPos, Point newSize)
  {
    int height = m_advGraphic.getLogicalVal( m_fontMetrics.getHeight(), false);
    int width = m_advGraphic.getLogicalVal( m_fontMetrics.stringWidth(m_szText) + 6, true);

    int xBorderOffset = m_advGraphic.getLogicalVal(1, true);
    int yBorderOffset = m_advGraphic.getLogicalVal(1, false);

    newPos.x += xBorderOffset;
    newPos.y += yBorderOffset;
	
    newSize.x -= xBorderOffset;
    newSize.y -= yBorderOffset;

    m_rect.x = newPos.x;
    m_rect.y = (newSize.y < height ? (newPos.y + newSize.y - height) : newPos.y);
    m_bCaretHidden = true;
	
    String temp;
    // Null text is measured as an empty string, so the caret sits at the left edge.
    if(m_szText != null)
    {
      temp = m_szText;
    }
    else
    {
      temp = new String("");
    }
    int strWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(temp), true);

    m_caretPos.x = m_rect.x + strWidth;
    m_caretPos.y = m_rect.y + m_rect.height;
  }

  public Point getCell()
  {
    return(m_Cell);
  }
}
