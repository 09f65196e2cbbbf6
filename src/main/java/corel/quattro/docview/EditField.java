/*
 * Wraps the inherited EditAction text editing as a field that reports to an IEditField owner.
 * Mouse and caret moves go to mouseChanged, typed keys go to textChanged, and the end of editing
 * goes to doneEditing with either the final text or null. activate places the field with a font,
 * text and colours. deactivate turns the caret off, widens the edit rectangle to fit the text and
 * repaints that area of the owning SheetView. swap exchanges the current text with a string held
 * in an AttributeContainer.
 */
package corel.quattro.docview;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.quattro.docview.interfaces.IEditField;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

public class EditField extends EditAction implements UndoableDataI
{
  /**
   * Leaves m_pView null, so deactivate skips its repaint; the short activate overload below
   * dereferences m_pView and cannot be used on a field built this way.
   */
  public EditField(IEditField  ownerObj, 
                  boolean multiLine, int maxLen)
  {
    super(multiLine, maxLen);
    m_IEditField = ownerObj;
    m_pView = null;
  }

  public EditField(IEditField  ownerObj,
                   boolean    multiLine, 
                   int        maxLen, 
                   SheetView  pView)
  {
    super(multiLine, maxLen);
    m_IEditField = ownerObj;
    m_pView = pView;  
    // These metrics measure the text width in deactivate and in the InCellEdit subclass.
    m_fontMetrics = m_pView.getFontMetrics();  
  }

  public boolean isActive()
  {
    return(m_bActive);
  }

  public void deactivate()
  {
    deactivate(true);
    // Committing through this overload also turns normal cell drawing back on.
    m_bDrawCell = true;
  }

  public void deactivate(boolean copyToCell)
  {
    // When neither the edit flag nor the draw flag is set, the call does nothing, so repeated
    // calls are harmless.
    if (m_bActive || m_bDrawActive)
    {
      // With copyToCell the text is stored and handed to the owner; otherwise the owner receives
      // null instead of text.
      if (copyToCell)
      {
        setEditText(m_szText);
        m_IEditField.doneEditing(m_szText);
      }
      else
        m_IEditField.doneEditing(null);

      m_bActive = false;
      m_bDrawActive = false;

      hideCaret();
      disableCaret();

      // The text width in device pixels plus a 6-pixel margin is converted to logical units. The
      // rectangle only ever grows, so the repaint also covers text that ran past the original cell
      // edge.
      int width = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(m_szText) + 6, true);

      if(m_rect.width < width)
        m_rect.width = width;

      // The copy keeps logicToDevice from converting m_rect itself into device units.
      Rectangle rc = new Rectangle(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
      m_advGraphic.logicToDevice(rc, rc);

      if(m_pView != null)
        m_pView.repaint(rc.x, rc.y, rc.width, rc.height);
    }
  }

  public void activate(Point place, Point size, Font font, String text, 
                    Color bkColor, Color textColor, int caretPos, boolean multiLine)
  {
   activate(m_pView.getAdvGraphics(false), place, size, 
           font, text, bkColor, textColor, caretPos, multiLine);    
  }

  public boolean isDrawActivated()
  {
    return(m_bDrawActive);
  }

  public void setIsVisible(boolean bNewState)
  {
    m_bDrawCell = bNewState;
  }

  public boolean getIsVisible()
  {
    return(m_bDrawCell);
  }

  /**
   * Each mouse handler lets the base class update caret and selection first, then tells the owner;
   * returning true consumes the event.
   */
  public boolean mouseUp(Event event, int x, int y)
  {
    super.mouseUp(event,x, y);
    m_IEditField.mouseChanged();
    return true;
  }
  public boolean mouseDrag(Event event, int x, int y)
  {
    super.mouseDrag(event,x, y);
    m_IEditField.mouseChanged();
    return true;
  }
  public boolean mouseDown(Event event, int x, int y)
  {
    super.mouseDown(event,x, y);
    m_IEditField.mouseChanged();
    return true;
  }

  public boolean keyDown(Event event, int key)
  {        
    // Control combinations and function keys are swallowed without any effect on the text.
    if (event.controlDown() || isFunctionKey(key))
      return(true);

    switch (key)
    {        
    case Event.TAB:
    case Event.PGUP:
    case Event.PGDN:
      break;

    case Event.HOME:
      moveCaretHome(event.shiftDown());
      m_IEditField.mouseChanged();
      break;

    case Event.END:
     moveCaretEnd(event.shiftDown());
     m_IEditField.mouseChanged();
      break;

    case Event.UP:
    case Event.DOWN:
    case Event.LEFT:
      moveCaretLeft(event.shiftDown());
      m_IEditField.mouseChanged();
      break;

    case Event.RIGHT:
      moveCaretRight(event.shiftDown());
     m_IEditField.mouseChanged();
      break;

    case Event.ENTER:
    // Event.ENTER is the line-feed code, so a carriage return (13) is listed as well; both commit
    // the text.
    case 13: // carriage return
      deactivate();
      break;

    case Event.ESCAPE:
      // Escape ends editing without copying, so the owner gets null.
      deactivate(false);
      break;

    default:
        inCellEditingAction(key);
        break;
    }

    return(true);
  }

  /**
   * The owner receives the full text after every edit so it can mirror the field's contents.
   */
  public void inCellEditingAction(int key)
  {
    editingAction(key);
    m_IEditField.textChanged(m_szText);
  }


  /**
   * Acts only when aVal is an Integer equal to 106; otherwise it returns false and changes
   * nothing. A non-null attribute must be a String, or the method returns false before touching
   * either side. On success the container gets a copy of the current text, the stored string
   * becomes the text, and the caret moves to its end.
   */
  public boolean swap(Object aVal, AttributeContainer aAttributeContainer)
  {

    if(!(aVal instanceof java.lang.Integer) || ((Integer)aVal).intValue() != 106)
      return false;
    Object attribute = aAttributeContainer.getAttribute();
    String str = null;
    // swap
    if(attribute != null)
    {
      try
      {
        str = (String)attribute;
      }
      catch(ClassCastException e)
      {
        return false;
      }
    }

    aAttributeContainer.setAttribute(new String(m_szText));
    m_szText = str;
    placeCaret(m_szText.length());
    return true;
  }

  public IEditField m_IEditField;
}
