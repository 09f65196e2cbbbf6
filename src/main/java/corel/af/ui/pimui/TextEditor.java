package corel.af.ui.pimui;

import corel.pim.common.util.Assert;
import corel.pim.common.util.PublicStringBuffer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class TextEditor implements Runnable
{
  // Constants
  private static int DEFAULT_MAXLINES = 10;
  private static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 10);
  private static Color DEFAULT_FOREGRND = Color.black;
  private static Color DEFAULT_BACKGRND = Color.white;

  protected boolean        active = false;
  
  // Caller and character checker
  protected IEditText      control;
  protected ICheckText     verifier;

  // Graphics attributes
  protected Graphics       graphics;
  protected FontMetrics    fontmetrics;
  protected Font           font;
  protected Color          background;
  protected Color          foreground;

  // Display attributes
  protected Dimension      size;
  protected Point          offset;
  protected int[]          linebreaks;
  protected boolean[]      linedirty;
  protected int            numlines;

  protected PublicStringBuffer    text;

  // Caret attributes
  protected Thread         caretthread;       // Caret blinking synchronizer
  protected int            caretline;         // Keep track of current line for efficiency
  protected int            caretoffset;       // Position of character just to the right of caret in text
  protected Point          caretpos           = new Point(0,0); // Position within the current line of caret
  protected int            caretheight;       // Height of the caret
  protected boolean        carethidden        = false; // Caret visible?
  protected boolean        showcaret          = true;  // Is there to have a caret

  // Selection state and range
  protected boolean        selectiondrag      = false; // Are we selecting text
  protected Range          selection          = new Range();
  protected int            seldragpt;         // Pivot pt if double click or drag selection
  protected  boolean       textselected       = false; // Is text currently selected

  // Misc. parameters
  protected int            viewstart;         // First visible char (single line) or line (multiline)
  protected boolean        multiline          = false;
  protected int            maxchars           = -1;


  //
  // CONSTRUCTORS
  //

  public TextEditor( boolean multiline )
  {
    this(multiline, DEFAULT_FONT, DEFAULT_FOREGRND, DEFAULT_BACKGRND);
  }

  public TextEditor(boolean multiline, Font font, Color foreGround, Color backGround)
  {
    Assert.notNull(font);
    Assert.notNull(foreGround);
    Assert.notNull(backGround);
    this.multiline = multiline;
    this.font = font;
    this.foreground = foreGround;
    this.background = backGround;
  }

  //
  // PUBLIC API
  //
  public int    getCaretPosition()     // Returns the absolute position of the caret relative to the first character
  {
    return caretoffset;
  }

  public void   setCaretPosition( int pos )
  {
    moveCaretX( false, pos );
  }

  public String getText()
  {
    return new String(text.getValue(), 0, text.length());
  }

  public synchronized void   setText( String txt )
  {
    hideCaret();
    // The blink thread is paused while the buffer and line arrays are replaced, so it cannot draw
    // from a half-updated state.
    caretthread.suspend();
    caretoffset = 0;
    caretline = 0;
    viewstart = 0;
    if (txt != null)
      text = new PublicStringBuffer(txt);
    else
      text = new PublicStringBuffer();
    if (multiline)
    {
      linebreaks = calcLineBreaks(text.toString(), size.width, fontmetrics);
      numlines = linebreaks[0];
      linebreaks[0] = 0;
    }
    else
    {
      linebreaks = new int[2];
      linebreaks[0] = 0;
      linebreaks[1] = text.length();
      numlines = 1;
    }
    linedirty = new boolean[linebreaks.length-1];
    for (int k=0; k<linebreaks.length-1; k++) linedirty[k]=false;   // Initialize the dirty array

    drawBackground(new Range(-1,-1), background, graphics);
    drawText(new Range(-1,-1), foreground, graphics);
    caretthread.resume();
  }

  public String    getSelectedText()
  {
    if (textselected)
    {
      // swap presumably orders start before end, since the selection may have been made right to
      // left by dragging.
      selection.swap();
      return new String(text.getValue(), selection.start, selection.end - selection.start);
    }

    return null;
  }

  public int    getSelectionStart()
  {
    if (textselected)
    {
      selection.swap();
      return selection.start;
    }
    return caretoffset;
  }

  public int    getSelectionEnd()
  {
    if (textselected)
    {
      selection.swap();
      return selection.end;
    }
    else
    {
      return caretoffset;
    }
  }

  public void select(int selectionStart, int selectionEnd)
  {
    deselectAll();
    // An empty or out-of-bounds range only clears the selection.
    if ((selectionStart >= 0) && (selectionStart < selectionEnd)
     && (selectionEnd <= text.length()))
    {
      textselected = true;
      seldragpt = selectionStart;
      selection.start = selectionStart;
      selection.end = selectionEnd;
      hideCaret();
      drawHilight();
    }
  }

  public void selectAll()
  {
    if (text.length() != 0)
    {
      textselected = true;
      seldragpt = 0;
      selection.start = 0;
      selection.end = text.length();
      hideCaret();
      drawHilight();
    }
  }

  public void   setSelectionStart( int selstart )
  {
    selection.swap();
    select( selstart, selection.end );
  }
  
  public void   setSelectionEnd( int selend )
  {
    selection.swap();
    select( selection.start, selend );
  }

  public void deselectAll()
  {
    if (textselected)
    {
      selection.swap();
      Range range;
      if (multiline)
      {
        // In multiline mode the redraw range is given in line indices, not character offsets.
        range = new Range(findLineIndexOf(selection.start), findLineIndexOf(selection.end));
      }
      else
      {
        range = new Range(selection.start, selection.end);
      }

      drawBackground(range, background, graphics);
      drawText(range, foreground, graphics);
      textselected = false;
    }
  }

  public void   append(String txt)
  {
    PublicStringBuffer str = new PublicStringBuffer(txt);
    Range range = insert( text.length(), -1, str );
    if (range != null)
      textselected = false;
    if (ensureCaretVisible())
      redrawAll();
    else if (range != null)
    {
      hideCaret();
      drawBackground(range, background, graphics);
      drawCaret();
      drawText(range, foreground, graphics);
    }
  }

  public void insert(String str, int position)
  {
    if (position < 0) position = 0;
    else if (position > text.length()) position = text.length();
    Range range = insert( position, -1, new PublicStringBuffer(str));
    if (range != null) textselected = false;
    if (ensureCaretVisible())
      redrawAll();
    else if (range != null)
    {
      hideCaret();
      drawBackground(range, background, graphics);
      drawCaret();
      drawText(range, foreground, graphics);
    }
  }

  public void   replaceRange(String replace, int start, int end)
  {
    // Make sure the start and end can not extend beyond the bounds of the text
    if (start < 0)  start = 0;
    if (end > text.length()) end = text.length();
    if (start > end) start = end;
    Range range = replace( start, end, -1, new PublicStringBuffer(replace));
    if (range != null)
      textselected = false;
    if (ensureCaretVisible())
      redrawAll();
    else if (range != null)
    {
      hideCaret();
      drawBackground(range, background, graphics);
      drawCaret();
      drawText(range, foreground, graphics);
    }
  }

  public void setCharVerifier(ICheckText checker)
  {
    verifier = checker;
  }

  public ICheckText getCharVerifier()
  {
    return verifier;
  }

  public void   setLimitText( int maxlen )
  {
    maxchars = maxlen;
  }

  public int    getLimitText()
  {
    return maxchars;
  }

  public int    getLineCount()
  {
    return numlines;
  }

  public int    getFirstVisibleLine()
  {
    if (multiline)
      return viewstart;
    else
      return 0;
  }

  public int getLineLength(int line)
  {
    if (line == -1)
      line = caretline;
    if ( line < 0 )
      line = 0;
    else if ( line > numlines )
      line = numlines;
    // Line is clamped to numlines, but index numlines+1 is read here.
    return (linebreaks[line+1] - linebreaks[line]);
  }

  public int getLineFromChar(int position)
  {
    return findLineIndexOf(position);
  }

  public int getLineIndex(int line)
  {
    if (line == -1)
      line = caretline;
    if ( line < 0 )
      line = 0;
    else if ( line > numlines )
      line = numlines;
    return linebreaks[line];
  }

  public String getLine(int line)
  {
    if (line == -1)
      line = caretline;
    if ( line < 0 )
      line = 0;
    else if ( line > numlines )
      line = numlines;
    return new String(text.getValue(), linebreaks[line], linebreaks[line+1] - linebreaks[line]); 
  }

  public int getCharFromPos(Point pos)
  {
    return findStringIndexOf(pos).offset;
  }

  public Point getPosFromChar(int pos)
  {
    int l = findLineIndexOf(pos);
    int x, y;

    int from = linebreaks[l];           // Calculate start of line in local coordinates
    if (!multiline)
      from += viewstart;
    // pos - from is the length of the substring to measure for position calculation
    try
    {
      // An offset outside the text throws. The catch turns that into point (0, 0).
      x = fontmetrics.charsWidth(text.getValue(), from, pos - from);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      x = 0;
      l = 0;
    }

    if (multiline)
      l -= viewstart;               // Return absolute y pos in Editor
    y = (l * fontmetrics.getHeight());
    return new Point(x, y);
  }

  public boolean canPaste()
  {
    return true;
  }

  public void paste(String pasteText)
  {
    PublicStringBuffer toPaste = new PublicStringBuffer(pasteText);
    int selstart = getSelectionStart();
    int selend = getSelectionEnd();
    Range range;
    if (selstart == selend)
    {
      range = insert(selstart, -1, toPaste);
    }
    else
    {
      range = replace(selstart, selend, -1, toPaste);
    }
    if (range != null) {
      // The caret goes after the pasted text, counted from the start of the selection.
      caretoffset = selstart + toPaste.length();
      textselected = false;
    }
    if (ensureCaretVisible())
      redrawAll();
    else if (range != null)
    {
      hideCaret();
      drawBackground(range, background, graphics);
      drawCaret();
      drawText(range, foreground, graphics);
    }
  }

  public boolean   canCut()
  {
    return textselected;
  }

  public String  cut()
  {
    if (!textselected) return null;
    int selstart = getSelectionStart();
    int selend = getSelectionEnd();
    PublicStringBuffer buffer = text.subBuffer(selstart, selend);
    caretoffset = selstart;
    caretline = findLineIndexOf(caretoffset);
    Range range = remove(selstart, selend, caretline);
    textselected = false;
    if (ensureCaretVisible())
      redrawAll();
    else if (range != null)
    {
      hideCaret();
      drawBackground(range, background, graphics);
      drawCaret();
      drawText(range, foreground, graphics);
    }
    return buffer.toString();
  }

  public boolean canCopy()
  {
    return textselected;
  }

  public String copy()
  {
    if (!textselected) return null;
    int selstart = getSelectionStart();
    int selend = getSelectionEnd();
    return text.subBuffer(selstart, selend).toString();
  }

  public boolean canDelete()
  {
    return textselected;
  }

  public void delete()
  {
    cut();
  }

  public boolean canUndo()
  {
    return false;
  }

  public void undo()
  {
    // Undo is not supported
  }

  public boolean canRedo()
  {
    return false;
  }

  public void redo()
  {
    // Redo is not supported
  }

  public synchronized boolean setFont(Font newFont)
  {
    // Font and colours can be changed only while not editing, since the line breaks and metrics
    // were computed for the current font.
    if (!active)
    {
      font = newFont;
      return true;
    }
    return false;
  }

  public synchronized boolean setForeground(Color newFore)
  {
    if (!active)
    {
      foreground = newFore;
      return true;
    }
    return false;
  }

  public synchronized boolean setBackground(Color newBack)
  {
    if (!active)
    {
      background = newBack;
      return true;
    }
    return false;
  }

  public void paint()
  {
    drawBackground(new Range(-1, -1), background, graphics);
    drawText(new Range(-1, -1), foreground, graphics);
    if (textselected)
      redrawHilight();
    else
      drawCaret();
  }

  public boolean isActive()
  {
    return active;
  }

  public void deactivate()
  {
    deactivate(true);
  }

  public void deactivate(boolean commitText)
  {
    if (active)
    {
      caretthread.stop();
      caretthread = null;
      active = false;
      deselectAll();
      hideCaret();
      if (commitText)
      {
        // Slot 0 again holds the line count when handed back, the same layout that calcLineBreaks
        // returns.
        linebreaks[0] = numlines;
        control.doneEditing(text.toString(), linebreaks);
      }
      else
        control.doneEditing(null, null);
    }
  }

  public void activate(IEditText po, Graphics g, Dimension size, String text,
       int maxchars, boolean hasCaret)
  {
    activate(po, g, new Point(0,0), size, text, maxchars, hasCaret);
  }
  
  public void activate(IEditText po, Graphics g, Point offsets, Dimension size,
      String text, int maxchars, boolean hasCaret)
  {
    Assert.notNull( po );
    Assert.notNull( g );
    Assert.notFalse(maxchars >= -1);
    verifier = null;
    control = po;
    graphics = g;
    this.maxchars = maxchars;
    this.size  = size;
    offset     = offsets;
    showcaret  = hasCaret;

    // Clips all later drawing to the editor rectangle inside the parent's coordinates.
    graphics.clipRect(offset.x, offset.y, size.width, size.height);
    
    fontmetrics = g.getFontMetrics(font);
    active = true;
    caretoffset = 0;
    caretline  = 0;
    viewstart = 0;
    if (text != null)
      this.text = new PublicStringBuffer(text);
    else
      this.text = new PublicStringBuffer();
    if (multiline)
    {
      linebreaks = calcLineBreaks(this.text.toString(), size.width, fontmetrics);
      // The first value is the number of lines.  Reset it to zero.
      numlines = linebreaks[0];
      linebreaks[0] = 0;
    }
    else
    {
      linebreaks = new int[2];
      linebreaks[0] = 0;
      linebreaks[1] = this.text.length();
      numlines = 1;
    }
    // linedirty tags the lines that need to be redrawn after a recalculation
    linedirty = new boolean[linebreaks.length-1];
    for (int k=0; k<linebreaks.length-1; k++) linedirty[k]=false;   // Initialize the dirty array

    drawBackground(new Range(-1,-1), background, this.graphics);
    drawText(new Range(-1,-1), foreground, this.graphics);
    caretthread = new Thread(this);
    caretthread.start();
  }
  
  public boolean mouseDown(Event evt, int x, int y)
  {
    // parent coord to editor coord
    x = x - offset.x;
    y = y - offset.y;
    // Drop any previous selection
    if (textselected)
    {
      deselectAll();
    }

    // A double click selects a word. A triple or later click selects everything.
    if ((evt.clickCount >= 2) && active)
    {
      // Double or triple click
      selectiondrag = false;
      if (evt.clickCount == 2)
        selectWord(findStringIndexOf(new Point(x,y)));
      else
        selectAll();
    }
    else if (active)
    {
      drawText(new Range(-1,-1), foreground, graphics);
      selectiondrag = true;
      Position pos = findStringIndexOf(new Point(x,y));
      caretoffset = pos.offset;
      caretline = pos.line;
      selection.start = pos.offset;
      selection.end = pos.offset;
      seldragpt = pos.offset;
    }

    return true;
  }

  public boolean mouseDrag(Event evt, int x, int y)
  {
    // To make life easy
    x = x - offset.x;
    y = y - offset.y;
    boolean insideeditor = (x<size.width && x>=0) && (y<size.height && y>=0);
    if (selectiondrag && active)
    {
      if(insideeditor)
      {
        Position pos = findStringIndexOf(new Point(x,y));
        // Drags over rows below the last visible line are ignored, so the selection does not
        // extend to lines that are not drawn.
        if(pos.line <= getLastVisibleLine())
        {
          selection.end = pos.offset;
          textselected = true;
        }
      }
      else // outside of the editor
      {
        if (!multiline) // single line
        {
          if (x >= size.width)   // to the right
          {
            // In single-line mode, dragging past the right edge scrolls one character per drag
            // event and extends the selection by one.
            int pos = getLastVisibleCharPos(0)+1;
            if (pos <= text.length())
            {
              viewstart++;
              redrawAll();
              if (selection.end < pos)
              {
                selection.end++;
                textselected = true;
              }
            }
            else
            {
              if (selection.end < pos)
              {
                selection.end = pos;
                textselected = true;
              }
            }
          }
          else if (x < 0)    // to the left
          {
            if (viewstart > 0)
            {
              viewstart--;
              redrawAll();
              selection.end = viewstart;
              textselected = true;
            }
            else // viewstart = 0;
            {
              selection.end = 0;
              textselected = true;
            }
          }
          else    // above or below
          {
            selection.end = findStringIndexOf(x, 0, linebreaks[1]);
            textselected = true;
          }
        }
        else // multiline
        {
          if (y < 0) // upward
          {
            if (viewstart > 0)
            {
              viewstart--;
              redrawAll();
              selection.end = findStringIndexOf(x, linebreaks[viewstart], linebreaks[viewstart+1]);
              textselected = true;
            }
            else // viewstart = 0;
            {
              selection.end = findStringIndexOf(x, 0, linebreaks[1]);
              textselected = true;
            }
          }
          else if (y > size.height)  // downward
          {
            // Index of the bottom visible row relative to viewstart, used to pick the line that
            // scrolled into view.
            int viewstartline = ((size.height / fontmetrics.getHeight()) - 1);
            if ((viewstart+viewstartline) < (numlines-1))
            {
              viewstart++;
              redrawAll();
              selection.end = findStringIndexOf(x, linebreaks[viewstart+viewstartline],
                  linebreaks[viewstart+viewstartline+1]);
              textselected = true;
            }
            else // last line is in view
            {
              selection.end = findStringIndexOf(x, linebreaks[numlines-1], linebreaks[numlines]);
              textselected = true;
            }
          }
        }
      }
      hideCaret();
      drawHilight();
    }

    return true;
  }

  public boolean mouseUp(Event evt, int x, int y)
  {
    // To make life easy
    x = x - offset.x;
    y = y - offset.y;
    if (selectiondrag && active)
    {
      selectiondrag = false;
      if (selection.start != selection.end)
      {
        textselected = true;
      }
      else
      {
        textselected = false;
        caretoffset = selection.start;
        caretline = findLineIndexOf(caretoffset);
        drawCaret();
      }
    }
    return true;
  }

  public boolean   keyDown( Event evt, int key )
  {
    if ( ( evt.controlDown() ) || (isFunctionKey(key)) )
      return true;              // Not a key to display, don't increment pos or line
    switch(key)
    {
    // Line feed or carriage return commits the text and ends editing. Escape ends editing without
    // committing.
    case 10:
    case 13:                  // Get rid of CR
      {
        deactivate(true);
        break;
      }
    case Event.ESCAPE:
      {
        deactivate(false);
        break;
      }
    case Event.HOME:
      {
        moveCaretHome(evt.shiftDown());
        break;
      }
    case Event.END:
      {
        moveCaretEnd(evt.shiftDown());
        break;
      }
    case Event.PGUP:
      // Do nothing
      break;
    case Event.PGDN:
      // Do nothing
      break;
    case Event.UP:
      {
        moveCaretUp(evt.shiftDown());
        break;
      }
    case Event.DOWN:
      {
        moveCaretDown(evt.shiftDown());
        break;
      }
    case Event.RIGHT:
      {
        moveCaretRight(evt.shiftDown());
        break;
      }
    case Event.LEFT:
     {
       moveCaretLeft(evt.shiftDown());
       break;
     }
    // User typing action
    default:
      {
        inCellEditingAction(key);
      }
    }
    return true;
  }
  
  /**
   * To handle user inputing action within a cell editing session
   */
  protected void inCellEditingAction(int key)
  {
    int selstart = getSelectionStart();
    int selend = getSelectionEnd();
    // Codes 8 and 127 are backspace and delete. Every other key is inserted as a character, after
    // the verifier may change it.
    if ((key!=Event.BACK_SPACE) && (key!=Event.DELETE))
    {
      char typed = (char)key;
      if (verifier != null)
        typed = verifier.checkChar(typed);
      Range range;
      if (textselected)              // text selection -> replacement
      {
        // A typed character replaces the whole selection, and the caret goes just after it.
        range = replace(selstart, selend, -1, typed);
        if (range != null)
        {
          textselected = false;
          caretoffset = selstart + 1;
        }
      }
      else
      {
        range = insert(caretoffset, caretline, typed);
        if (range != null)
          ++caretoffset;
      }
      if (ensureCaretVisible())
        redrawAll();
      else if (range != null)
      {
        hideCaret();
        drawBackground(range, background, graphics);
        drawCaret();
        drawText(range, foreground, graphics);
      }
    }
    else if ((key==Event.BACK_SPACE) || (key==Event.DELETE))   // 8-backspace,127-delete
    {
      Range range;
      if (textselected)              // text selection -> deletion
      {
        caretoffset = selstart;
        caretline = findLineIndexOf(caretoffset);
        range = remove(selstart, selend, caretline);
        textselected = false;
      }
      else
      {
        // Backspace at offset 0 and delete at the end of the text do nothing and skip the redraw.
        if (((key==Event.BACK_SPACE) && (caretoffset > 0)) ||
            ((key==Event.DELETE) && (caretoffset < text.length())))
        {
          if (key==Event.BACK_SPACE) // backspace
            --caretoffset;
          range = remove(caretoffset, -1);
        }
        else
          return;
      }
      if (ensureCaretVisible())
        redrawAll();
      else if (range != null)
      {
        hideCaret();
        drawBackground(range, background, graphics);
        drawCaret();
        drawText(range, foreground, graphics);
      }
    }
  }
  
  //
  // MAIN METHODS
  //
  /**
   * Find the corresponding line indexed by the character position
   */
  protected int findLineIndexOf(int offset)
  {
    int line = 0;

    for (int p=1; p<linebreaks.length; p++)
    {
      // An offset equal to a break belongs to the next line, except at the end of the text, where
      // it stays on the last line.
      if (offset < linebreaks[p])
      {
        // The char is between ( linebreak[p-1], linebreak[p] ]
        line = p - 1;
        break;
      }
      else if (offset == linebreaks[p])
       {
        if (offset == text.length())
          line = p-1;
        else
          line = p;
        break;
      }
    }
    return line;
  }
  
  /**
   * Find the line and character offset under the given point.
   */
  protected Position findStringIndexOf(Point pos)
  {
    int line=0, charsHeight=fontmetrics.getHeight();
    
    if (pos == null)
      return new Position();
    if (multiline)
      pos.y += viewstart*charsHeight;
    line = pos.y/charsHeight;
    if (!multiline)
      pos.x += fontmetrics.charsWidth(text.getValue(), 0, viewstart);

    int from, to;
    if (multiline)
    {
      // Clamped to numlines so linebreaks[line+1] stays in bounds when the click is below the last
      // line.
      if (line > numlines) line = numlines;
      from = linebreaks[line];
      to = linebreaks[line+1];
    }
    else
    {
      from = 0;
      to = text.length();
    }
    int charIndex = findStringIndexOf(pos.x, from, to);
    return new Position(line, charIndex);
  }

  /*
  * Binary search for the character index at x pixels within [from, to)
  */
  protected int findStringIndexOf(int x, int from, int to)
  {
    // A span of one character or less returns its start, so a click inside a character lands
    // before it.
    if ((from+1) >= to) return from;
    int middle = (to-from)/2+from;
    int mchars = 0;

    // Points past the span's width map to its end, and points left of it map to 0, which is an
    // absolute offset, not from.
    if (x > fontmetrics.charsWidth(text.getValue(), from, to-from)) return to;
    else if (x < 0) return 0;
    mchars = fontmetrics.charsWidth(text.getValue(), from, middle-from);
    if (x <= mchars) return findStringIndexOf(x, from, middle);
    else return findStringIndexOf(x - mchars, middle, to);
  }

  /**
   * Test if the given key code is a FUNCTION_KEY or not,
   * as specified in java.awt.Event.java
   */
  protected boolean isFunctionKey(int key)
  {
    switch(key)
    {
    case Event.F1:
    case Event.F2:
    case Event.F3:
    case Event.F4:
    case Event.F5:
    case Event.F6:
    case Event.F7:
    case Event.F8:
    case Event.F9:
    case Event.F10:
    case Event.F11:
    case Event.F12:
      return true;
    default:
      return false;
    }
  }
  /*
  * Draw the background for a character interval (single line) or a line
  * interval (multiline). A range of (-1,-1) fills the whole editor.
  */
  protected synchronized void drawBackground(Range range, Color color, Graphics g)
  {
    Color backup = g.getColor();

    g.setColor(color);
    if ((range.start == -1) && (range.end == -1))
    {
      g.fillRect(offset.x, offset.y, size.width, size.height);
    }
    else
    {
      if (range.start == -1)
        range.start = 0;
      if (!multiline)
      {
        drawBackgroundH(range, g);
      }
      else
      {
        drawBackgroundV(range, g);
      }
    }
    g.setColor(backup);
  }

  /*
   * Draw the background from viewstart in absolute value.
   */
  protected void drawBackgroundH(Range range, Graphics g)
  {
    int startx = 0, stopx = 0, height;

    height = fontmetrics.getHeight();
    int viewstart = range.start;
    int viewstop = range.end;
    int startposition = this.viewstart;

    // There are 2 cases corresponding to the change of either viewstart or viewstop
    if (startposition > viewstart)
      viewstart = startposition;  // case scroll right: startposx already =0

    // Translate from character position to character width
    if (startposition != viewstart)
      startx = fontmetrics.charsWidth(text.getValue(), startposition, viewstart-startposition);

    // An end of -1 fills the rest of the width from startx.
    if (range.end == (-1))          // case scroll left
      stopx = size.width - startx;
    else
      stopx = fontmetrics.charsWidth(text.getValue(), viewstart, viewstop-viewstart);
      // Make sure the coordinates are within bound
    if (startx+stopx+1 > size.width)
      stopx = size.width - startx;
    g.fillRect(startx+offset.x, offset.y, stopx, height);
  }

  /*
   * Draw the background from the startline viewstart
   */
  protected void drawBackgroundV(Range range, Graphics g)           // Range vs. linerange
  {
    int startx=0, stopx = (size.width - 1), starty, stopy, height;
    height = fontmetrics.getHeight();

    // An end of -1 means through the last line.
    if (range.end == -1) range.end = numlines;
    int viewstart = range.start;
    int viewstop = range.end;
    int startposition = this.viewstart;
    if ( startposition > viewstart )
      viewstart = startposition; // case scroll right: startposx=0
    starty = height * (viewstart - startposition);
    stopy = height *(viewstop - viewstart + 1);
    // Make sure the coordinates are within bound
    if (starty+stopy+1 > size.height)
      stopy = size.height - starty;
    g.fillRect(startx+offset.x, starty+offset.y, stopx, stopy);
  }

  protected synchronized void drawText(Range range, Color color, Graphics g)
  {
    Color backup = g.getColor();

    g.setColor(color);
    if (font != null)
      g.setFont(font);
    if (range.start == -1)
      range.start = 0;
    if (!multiline)
    {
      drawTextH(range, g);
    }
    else
    {
      drawTextV(range, g);
    }
    g.setColor(backup);
  }

  /**
   * Draw the single-line text. Uses char positions instead of line positions
   * to track the text to be displayed; only the visible characters are drawn.
   */
  protected void drawTextH(Range range, Graphics g)
  {
    int x=0, y = getBaseLineOffset(), start=0, stop=0;

    if (range.end == -1)
      range.end = text.length();

    start  = range.start;
    stop  = range.end;
    int startposition = viewstart;

    // There are 2 cases corresponding to the change of either viewstart or viewstop
    if (startposition > start)
            start = startposition;  // case scroll right: startposx already =0

    // Translate from character position to character width
    if (startposition != start)
      x = fontmetrics.charsWidth(text.getValue(), startposition, start-startposition);

    int lastVisible = getLastVisibleCharPos(0);
    // Stops drawing at the first character that does not fit.
    if (lastVisible+1 < stop) stop = lastVisible+1;
    // Make sure the coordinates are within bound
    g.drawChars(text.getValue(), start, stop-start, x+offset.x, y+offset.y);
  }
  /**
   * Draw the visible lines of the given line range.
   */
  protected void drawTextV(Range range, Graphics g)
  {
    int x=0, y = getBaseLineOffset(), start=0, stop=0, height;
    height = fontmetrics.getHeight();

    if (range.end == -1)
      range.end = numlines - 1;
    start  = range.start;
    stop  = range.end;
    int lastVisible = getLastVisibleLine();
    // Lines starting below the view are not drawn.
    if (start > lastVisible) return;

    int startposition = viewstart;
    if ( startposition > start )
      start = startposition; // case scroll right: startposx=0

    if (stop > lastVisible) stop = lastVisible;

    if (stop >= numlines) stop = numlines - 1;

    for (int i=start; i<=stop; i++)
    {
      y = getBaseLineOffset() + height * (i - startposition);
      // Make sure the coordinates are within bound
      int linestart = linebreaks[i];
      int linestop = linebreaks[i + 1];
      g.drawChars(text.getValue(), linestart, linestop-linestart, x+offset.x, y+offset.y);
    }
  }
  

  protected int getBaseLineOffset()
  {
    return fontmetrics.getAscent() + fontmetrics.getLeading();
  }

  /**
   * Caret blinking thread
   */
  public void run()
  {
    // Toggles the caret every 500 ms while nothing is selected. The thread ends only when
    // deactivate stops it.
    for (;;)
    {
      try
      {
        if(!textselected)
        {
          if (carethidden)
            drawCaret();
          else
            hideCaret();
        }
        Thread.sleep(500);
      }
      catch (InterruptedException ex)
      {
      }
    }
  }

  protected synchronized void drawCaret()
  {
    // The caret is drawn in XOR mode, so drawing it twice would erase it. Hiding first keeps
    // exactly one copy on screen.
    if (!carethidden)
      hideCaret();                    // Necessary because of the double-flipping at times
    placeCaret();
    carethidden = false;
    // Draw the caret only and only if the component has it!
    if (showcaret)
    {
      graphics.setXORMode(Color.white);
      graphics.setColor(Color.black);
      graphics.drawLine(caretpos.x+offset.x, caretpos.y+offset.y,
          caretpos.x+offset.x, caretpos.y+offset.y+caretheight);
      graphics.setPaintMode();
    }
  }

  protected synchronized void hideCaret()
  {
    // A second hide while already hidden would redraw the line in XOR mode, so it only erases when
    // the caret is currently shown.
    if (!carethidden)
    {
      if(showcaret)
      {
        graphics.setXORMode(Color.white);
        graphics.setColor(Color.black);
        graphics.drawLine(caretpos.x+offset.x, caretpos.y+offset.y,
            caretpos.x+offset.x, caretpos.y+offset.y+caretheight);
        graphics.setPaintMode();
      }
    }
    carethidden = true;
  }

  /**
   * Place the caret to character x, y coord.
   */
  protected void placeCaret()
  {
    int x=0, y=0;
    int line = findLineIndexOf(caretoffset);
    int pos = linebreaks[line];               // First character on the line
    if (!multiline)
      pos += viewstart;
    // caretposx is the length of the substring to measure for position calculation
    int caretposx = caretoffset - pos;

    try
    {
      x = fontmetrics.charsWidth(text.getValue(), pos, caretposx);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      x = 0;
      line = 0;
    }

    caretline = line;
    if (multiline)
      line -= viewstart;
    y = (line * fontmetrics.getHeight());
    caretheight = fontmetrics.getHeight();
    this.caretpos.x = x;
    this.caretpos.y = y;

  }

  /**
   * Keep track of caret moving in editing session along the x direction
   * and adjust caret line info for reverse tracking. In the y-direction
   * see moveCaretUp and moveCaretDown.
   */
  protected void moveCaretX(boolean options, int pos)
  {
    if(active)
    {
      int start = caretoffset;
      caretoffset = pos;
      if (options)                // true - Selection, false - No selection
      {
        hideCaret();
        // A shift-move with no selection starts one at the old caret position. Otherwise the
        // existing selection's start stays fixed and only the end moves.
        if (!textselected)      // Finish one click-selection session, the next will start afresh
        {
          // initiate new selection
          selection.start = start;
          seldragpt = selection.start;// force selection drag mechanism beach head
        }
        selection.end = caretoffset;// from original pos to the click pt
        textselected = true;
      }
      else
      {
        deselectAll();
      }
      if (ensureCaretVisible())
      {
        if (options && (seldragpt != selection.end))
          seldragpt = selection.end;
        redrawAll();
      }
      else if (options)
        drawHilight();
      else
        drawCaret();
      // A shift-move back onto the start leaves an empty selection, which is dropped in favour of
      // the caret.
      if(selection.start == selection.end)
      {
        textselected = false;
        drawCaret();
      }
    }
  }

  /**
   * Press key IDs: HOME
   */
  protected void moveCaretHome(boolean options)
  {
    moveCaretX(options, 0);
  }

  /**
   * Press key IDs: END
   */
  protected void moveCaretEnd(boolean options)
  {
    moveCaretX(options, text.length());
  }

  /**
   * Press key IDs: LEFT_ARROW
   */
  protected void moveCaretLeft(boolean options)
  {
    if(textselected && !options)
    {
      selection.swap();
      moveCaretX(false, selection.start);
    }
    else if (caretoffset > 0)
    {
      moveCaretX(options, caretoffset-1);
    }
  }

  /**
   * Press key IDs: RIGHT_ARROW
   */
  protected void moveCaretRight(boolean options)
  {
    if(textselected && !options)
    {
      selection.swap();
      moveCaretX(false, selection.end);
    }
    else if (caretoffset < text.length())
    {
      moveCaretX(options, caretoffset+1);
    }
  }

  /**
   * Press key IDs: UP_ARROW
   */
  protected void moveCaretUp(boolean options)
  {
    if (multiline)
    {
      if (caretline > 0)
      {
        // Keeps the caret's pixel x and finds the nearest character at that x on the line above.
        // moveCaretDown does the same on the line below.
        int caretlinestart = linebreaks[caretline];               // First character on the line
        // caretposx is the length of the substring to measure for position calculation
        int caretposx = caretoffset - caretlinestart;
        int x = fontmetrics.charsWidth(text.getValue(), caretlinestart, caretposx);

        moveCaretX(options, findStringIndexOf(x, linebreaks[caretline-1], linebreaks[caretline]) );
      }
    }
  }

  /**
   * Press key IDs: DOWN_ARROW
   */
  protected void moveCaretDown(boolean options)
  {
    if (multiline)
    {
      if (caretline < numlines-1)
      {
        int caretlinestart = linebreaks[caretline];               // First character on the line
        // caretposx is the length of the substring to measure for position calculation
        int caretposx = caretoffset - caretlinestart;
        int x = fontmetrics.charsWidth(text.getValue(), caretlinestart, caretposx);

        moveCaretX(options, findStringIndexOf(x, linebreaks[caretline+1], linebreaks[caretline+2]) );
      }
    }
  }

  /**
   * Test whether the caret is within the visible view after an editing operation;
   * if not, scroll the view. Returns true when the view has moved.
   */
  protected boolean ensureCaretVisible()
  {
    boolean result = false;
    caretline = findLineIndexOf(caretoffset);
    if (multiline)
    {
      if (caretline < viewstart)
      {
        viewstart = caretline;
        result = true;
      }
      else                          // caretline >= viewstart
      {
        // Scrolls down one line at a time until the caret line falls within the visible rows.
        while (caretline > getLastVisibleLine())
        {
          viewstart++;
          result = true;
        }
      }
    }
    else                             // single line - caretoffset instead of caretline
    {
      if (caretoffset < viewstart)
      {
        viewstart = caretoffset;
        result = true;
      }
      else
      {
        // In single-line mode, viewstart is a character index. It advances until the caret offset
        // is no longer past the last visible character.
        while (caretoffset > getLastVisibleCharPos(caretline))
        {
          viewstart++;
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Select the word pointed to. This is executed any time we double-click.
   * Word boundaries are spaces.
   **/
  protected void selectWord(Position pos)
  {
    if (text.length() == 0)
      return;
    // Words are delimited only by spaces. The loops grow the selection outward from the click.
    int lastcharoffset=text.length();

    textselected = true;
    selection.start = pos.offset;
    selection.end = pos.offset;

    while (selection.start > 0)
    {
      if (text.charAt(selection.start-1) != ' ')
      {
        selection.start--;
        if (selection.start == 0) break;
      }
      else
        break;
    }
    while (selection.end < lastcharoffset)
    {
      if (text.charAt(selection.end) != ' ')
      {
        selection.end++;
        if (selection.end == lastcharoffset) break;
      }
      else
        break;
    }
    // Include the space after the word unless the word ends the text
    if (selection.end != lastcharoffset)
      selection.end++;

    seldragpt = selection.start;        // Initially, pivot pt == start
    caretoffset = selection.end;        // Caret to logically follow the mouse
    hideCaret();
    drawHilight();
  }

  /**
   * Do the hilight.
   **/
  protected synchronized void drawHilight()
  {
    int start = 0, stop = 0, startx = 0, stopx = 0, lineheight = 0, startline = 0, stopline = 0;
    int lineselstart=0, topline=0;
    lineheight = fontmetrics.getHeight();

    // Hilight from the pivot point to the selection end
    int imin = Math.min(selection.end, seldragpt);
    int imax = Math.max(selection.end, seldragpt);
    startline = findLineIndexOf(imin);
    stopline = findLineIndexOf(imax);  // Ending line for hilight

    if (!multiline)             // single line
    {
      lineselstart = viewstart;
      imin = Math.max(viewstart, imin);
    }
    else
      lineselstart = linebreaks[startline];

    if (multiline)              // first visible line
      topline = viewstart;

    graphics.setXORMode(Color.white);
    graphics.setColor(DesktopColors.highlight);
    for (int i=startline; i<=stopline; i++)
    {
      int myimin=0;
      if (imin - lineselstart > 0)
      {
        myimin = imin - lineselstart;
        startx = fontmetrics.charsWidth(text.getValue(), lineselstart, myimin);
      }
      else
        startx = 0;
      start = lineheight*(i-topline);
      if (i == stopline)                // Ending line
      {
        int myimax = Math.max(selection.end, seldragpt);
        stop = myimax - imin;
        stopx = fontmetrics.charsWidth(text.getValue(), imin, stop);
       }
      else                                // Other lines
      {
        int myimax = linebreaks[i+1];
        stop = myimax - imin;
        stopx = fontmetrics.charsWidth(text.getValue(), imin, stop);
      }
      graphics.fillRect(startx+offset.x, start+offset.y, stopx, lineheight);

      // The next line's highlight starts where this one ended.
      lineselstart = imin = imin + stop;
    }
    graphics.setPaintMode();

    if (seldragpt != selection.end) // reorient our selection drag ptr
      seldragpt = selection.end;
  }

  /**
   * Redraw the text hilight after refresh.
   */
  private synchronized void redrawHilight()
  {
    int start = 0, imax = 0, stop = 0, startx = 0, stopx = 0, lineheight = 0, startline = 0;
    int stopline, lineselstart = 0, topline = 0;
    lineheight = fontmetrics.getHeight();

    // Unlike drawHilight, this repaints the whole start-to-end selection, because the background
    // was just redrawn with no highlight.
    int imin = Math.min(selection.start, selection.end);
    imax = Math.max(selection.start, selection.end);
    startline = findLineIndexOf(imin);
    stopline = findLineIndexOf(imax);  // Ending line for hilight
    if(textselected)
    {
      if (!multiline)             // single line
      {
        lineselstart = viewstart;
        imin = Math.max(viewstart, imin);
      }
      else
        lineselstart = linebreaks[startline];
      if (multiline)              // first visible line
      {
        topline = viewstart;
        // Rows below the view are not painted.
        if (stopline > getLastVisibleLine())
          stopline = getLastVisibleLine();
      }
      graphics.setXORMode(Color.white);
      graphics.setColor(DesktopColors.highlight);
      for (int i=startline; i<=stopline; i++)
      {
        int myimin=0;
        if (imin - lineselstart > 0)
        {
          myimin = imin - lineselstart;
          startx = fontmetrics.charsWidth(text.getValue(), lineselstart, myimin);
        }
        else
          startx = 0;
        start = lineheight*(i-topline);
        if (i == stopline)                // Ending line
        {
          int myimax = Math.max(selection.start, selection.end);
          stop = myimax - imin;
          stopx = fontmetrics.charsWidth(text.getValue(), imin, stop);
         }
        else                                // Other lines
        {
          int myimax = linebreaks[i+1];
          stop = myimax - imin;
          stopx = fontmetrics.charsWidth(text.getValue(), imin, stop);
        }
        graphics.fillRect(startx+offset.x, start+offset.y, stopx, lineheight);
        lineselstart = imin = imin+stop;
      }
      graphics.setPaintMode();
    }
  }

  /**
   * Find the position of the last character of the given line that fits in the view
   */
  protected int getLastVisibleCharPos(int line)
  {
    int start = 0, lineselstart = 0;
    int length = linebreaks[line+1] - linebreaks[line];

    if (!multiline)
    {
      start = viewstart;
      length -= viewstart;
    }
    // Grows the measured prefix until it reaches the view width minus 1. The result is the
    // absolute index of the last character that fits.
    while (length >= lineselstart)    // Find coincide point
    {
      if ((size.width-1) > fontmetrics.charsWidth(text.getValue(), start, lineselstart))
        lineselstart++;
      else
        break;
    }

    return start+lineselstart-1;
  }

  protected int getFirstInvisibleCharPos(int line)
  {
    return (getLastVisibleCharPos(line) + 1);
  }

  /**
   * Implemented for rendering convenience - zero based.
   **/
  protected int getLastVisibleLine()
  {
    // Number of rows that fit, minus one. For example, a height of 50 with 12-pixel lines gives
    // rows 0..3 counted from viewstart.
    int viewstartline = (size.height / fontmetrics.getHeight()) - 1;    // Number of rows
    if (multiline)
    {
      viewstartline += viewstart;
    }
    else if (!multiline)
    {
      viewstartline = 0;
    }
    return viewstartline;
  }

  protected void redrawAll()
  {
    hideCaret();
    drawBackground(new Range(-1,-1), background, graphics);
    drawText(new Range(-1,-1), foreground, graphics);
    if (textselected)
      redrawHilight();
    else
      drawCaret();
  }

  /**
   * Given a string, return an integer array.
   * The first element contains the number of lines inside
   * the string, then followed by the index into the string of the beginning of each
   * line. If there is only one line, the array starts with 1, 0, lastindex.
   *
   * Lines are wrapped based on the maximum width specified. This method assumes
   * that the width is specified in accordance with the passed-in font metrics.
   */
  public static int[] calcLineBreaks(String string, int maxwidth, FontMetrics fm)
  {
    int linestart=0, lineidx=0, numlines=0, loop=1, linewidth=maxwidth;
    PublicStringBuffer myString = new PublicStringBuffer(string);
    int[] allocLines = new int[DEFAULT_MAXLINES + 1];

    allocLines[lineidx] = linestart;
    while (loop != 0)
    {
      // Initial range of line to consider
      int lineend = myString.length();
      boolean searching = true;
      while (searching)
      {
        // Shrinks the candidate line one character at a time from the end of the text until its
        // width fits maxwidth. It is a linear scan.
        if (fm.charsWidth(myString.getValue(), linestart, lineend-linestart) <= linewidth)
        {
          searching = false;
          break;
        }
        else
        {
          lineend--;
        }
      }

      // Find the last fitting word
      if (lineend < myString.length())    // Last char of last line
      {
        int nextwordindex = lineend - 1;
        // Walks back to the last space on the line. If no space exists, the line breaks at the
        // last character that fits, mid-word.
        while (myString.charAt(nextwordindex) != ' ')
        {
          if (nextwordindex == linestart)
          {
            nextwordindex = lineend - 1;        // The only breaking point possible, wrap it!
            break;
          }
          nextwordindex--;
        }
        // When a space was found, the break goes just after it, so the space stays at the end of
        // the current line.
        if (nextwordindex < lineend - 1)
        {
          lineend = nextwordindex + 1;
          fm.charsWidth(myString.getValue(), linestart, lineend-linestart);
        }
      }
      else
        loop = 0;
      // Next line of text is myString from linestart to lineend
      linestart = lineend;
      try
      {
        allocLines[lineidx+1] = linestart;
      }
      catch (ArrayIndexOutOfBoundsException ex)
      {
        // Reallocate the array
        if ((lineidx+1) < allocLines.length)
          throw ex;
        int[] oldLines = allocLines;
        // Growth keeps the "count slot plus breaks" shape: 11 slots become 2*10+1 = 21, so
        // capacity goes from 10 to 20 lines.
        allocLines = new int[2*(allocLines.length-1) + 1];
        System.arraycopy(oldLines, 0, allocLines, 0, oldLines.length);
        allocLines[lineidx+1] = linestart;
      }
      lineidx++;
      numlines++;
    }
    // Moves the line count into slot 0 of the array (lineidx - numlines is always 0 here). Callers
    // read it from there and then overwrite it with 0, the start of the first line.
    allocLines[lineidx - numlines] = numlines;

    return allocLines;
  }
  
  //
  // The following code recalculates, inserts, and deletes lines.
  //

  protected synchronized Range insert(int index, int line, PublicStringBuffer str)
  {

    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(index);
    }

    // Rejects the whole insert when the result would exceed maxchars. A maxchars of -1 means no
    // limit. Callers treat a null return as "nothing changed".
    if (((maxchars != -1) && ((str.length() + text.length()) > maxchars)))
      return null;
    // Insert the string without checking with verifier
    text.insert(index, str);
    adjustLineBreaks(line, str.length());
    if (multiline)
      return recalcLines(line);
    else
      return new Range(index, text.length());
  }

  protected synchronized Range insert(int index, int line, char c)
  {

    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(index);
    }

    if (((maxchars != -1) && ((1 + text.length()) > maxchars)))
      return null;
    // Insert the char without checking with verifier
    text.insert(index, c);
    adjustLineBreaks(line, 1);
    if (multiline)
      return recalcLines(line);
    else
      return new Range(index, text.length());
  }

  // Remove one char, no "check"
  protected synchronized Range remove(int offset, int line)
  {
    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(offset);
    }
    text.remove(offset);
    adjustLineBreaks(line, -1);
    if (multiline)
      return recalcLines(line);
    else
      return new Range(offset, -1);
  }

  // Remove multiple chars, no "check"
  protected synchronized Range remove(int startoffset, int endoffset, int line)
  {
    int removelen = endoffset - startoffset;
    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(startoffset);
    }
    text.remove(startoffset, endoffset);
    adjustLineBreaks(line, -removelen);
    if (multiline)
      return recalcLines(line);
    else
      return new Range(startoffset, -1);
  }

  // Replace a range with one char
  protected synchronized Range replace(int offset, int endoffset, int line, char c)
  {
    int changelen = endoffset - offset;
    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(offset);
    }
    // The first character of the range is overwritten with c and the rest is removed, so the text
    // shrinks by changelen-1. With an empty range (offset == endoffset) this overwrites a
    // character instead of inserting one.
    text.remove(offset + 1, endoffset);
    text.setCharAt(offset, c);
    adjustLineBreaks(line, -(changelen - 1));
    if (multiline)
      return recalcLines(line);
    else
      return new Range(offset, -1);
  }

  // Replace string, no "check"
  protected synchronized Range replace(int startoffset, int endoffset, int line, PublicStringBuffer str)
  {
    int changelen = str.length() - (endoffset - startoffset);
    if (line == -1) {
      // Where are we?
      line = findLineIndexOf(startoffset);
    }
    // The limit is checked on the net change, so a replacement that does not grow the text past
    // maxchars is accepted.
    if (((maxchars != -1) && ((changelen + text.length()) > maxchars)))
      return null;
    text.remove(startoffset, endoffset);
    text.insert(startoffset, str);
    adjustLineBreaks(line, changelen);
    if (multiline)
      return recalcLines(line);
    else
      return new Range(startoffset, -1);
  }

  /**
   * The workhorse for recalculating lines for the multiline case. This is called
   * after the passed-in line has been changed or inserted into, or deleted from.
   **/
  private Range recalcLines(int line)
  {
    int linestart, linestop, shift, width, available = 0;
    boolean lastcharFlag;
    int numlinesPrevious = numlines;

    width = size.width;
    // How many pixels are left on the previous line?
    if (line > 0)
    {
      int previousStart = linebreaks[line-1];
      int previousLength = linebreaks[line] - previousStart;
      previousLength = fontmetrics.charsWidth(text.getValue(), previousStart, previousLength);
      available = width - previousLength;
    }

  // Loop runs only while the current line or the one before it is dirty, so the reflow stops once
  // the break positions settle. The loop starts at the changed line, which must be above 0 for the
  // linedirty[line-1] test not to index below the array.
  lines:
    while ( line < numlines && (linedirty[line] || linedirty[line-1]) )
    {

      linestart = linebreaks[line];
      linestop = linebreaks[line+1];

      // First, check if we caused any lines to go 0 length, unless this is the
      // lone line of the text
      if (linestart >= linestop && numlines > 1) {
        removeLine(line);
        dirtyLinesFrom(line, numlinesPrevious);
        continue;
      }
      if (line > 0) {
        // Pull words back onto the previous line while they fit there.
        int index = linestart;
        while (true) {
          if (index < linestop-1 && text.charAt(index) != ' ') {
            index++;
            continue;
          }
          index++;

          // Measures the text up to and including the next space (or up to the line end) to test
          // whether that word fits in the room left on the previous line.
          int newshift = fontmetrics.charsWidth(text.getValue(), linestart, index - linestart);
          if (newshift <= available) {
            // Moving this line's start forward pulls the word back onto the previous line. Both
            // lines are marked dirty so they get redrawn and the loop keeps going.
            linebreaks[line] = index;
            linestart = index;
            linedirty[line-1] = true;   // Tag updates until balance is refound
            linedirty[line] = true;
            available -= newshift;  // What's left on the previous line?
            if (linestart != linestop)
              continue;
          }
          // If the whole line has been pulled back, it is removed. Every line after it is marked
          // dirty so the loop and the redraw reach them.
          if (linestart >= linestop && numlines > 1) {
            // We just ate all this line, so toss it
            removeLine(line);
            dirtyLinesFrom(line, numlinesPrevious);
            continue lines;
          }
          break;
        }
      }
      lastcharFlag = false;
      if (linestop == text.length())  // We're at the last line
        lastcharFlag = true;

      while (true)
      {
        shift =  fontmetrics.charsWidth(text.getValue(), linestart, linestop - linestart);
        if (shift <= width)  // Line fits, we can balance
        {
          // Only a line followed by more text needs a word-boundary break. The last line ends at
          // the text end.
          if (linestop < text.length())  // Not at end of string
          {
            int nextwordindex;
            for (nextwordindex = linestop - 1; text.charAt(nextwordindex) != ' '; nextwordindex--)
            {
              if (nextwordindex == linestart)
              {
                // The only breaking point possible, wrap it!
                nextwordindex = linestop - 1;
                break;
              }
            }
            if (nextwordindex < linestop - 1) // Need to bump up to a word
            {
              linestop = nextwordindex + 1;
              shift =  fontmetrics.charsWidth(text.getValue(), linestart, linestop - linestart);
              // On the last line no next line exists yet. addLine below creates it and marks it
              // dirty instead.
              if (!lastcharFlag)         // Don't propagate this at last line
                linedirty[line+1] = true; // We've wrapped a word onto the next line, so notify!
            }
          }
          // We are done whether we wrapped a word or not
          if (lastcharFlag && linestop != text.length())
          {
            addLine(line);
          }
          int nextstart = linestop;      // Our last break was linestop, so that's the new linestart
          available = width - shift;  // What's left on the current line?
          try
          {
            // The array grows only when a new break is written past its end, using the same
            // 2*(n-1)+1 rule as calcLineBreaks.
            linebreaks[line+1] = nextstart;
          }
          catch (ArrayIndexOutOfBoundsException ex)
          {
            // Reallocate the array
            if ((line+1) < linebreaks.length)
              throw ex;
            int[] oldBreaks = linebreaks;
            linebreaks = new int[2*(linebreaks.length-1) + 1];
            System.arraycopy(oldBreaks, 0, linebreaks, 0, oldBreaks.length);
            linebreaks[line+1] = nextstart;
          }
          line++;                 // Increment to next target line
          break;
        }
        else  // Need to bump right - toss a char onto next line
        {
          // The line is too wide, so it gives up one character and is measured again on the next
          // pass.
          linestop--;
          if (!lastcharFlag)
            linedirty[line+1] = true; // We've wrapped onto the next line, so notify!
        }
      }
    }
    return calcRedraw(numlinesPrevious);
  }

  /**
   * Collect the range of dirty lines and clear their dirty flags.
   * The caller should redraw the returned range.
   **/
  private Range calcRedraw(int oldNumLines)
  {
    Range linerange = new Range();
    // Scans up to the larger of the old and new line counts, so lines that were removed still get
    // redrawn over.
    int numlines = Math.max(oldNumLines, this.numlines);

    int first;
    // Sentinel for "no dirty line found"
    first = 9999;

    for (int i=0; i<numlines; i++)
    {
      if (linedirty[i])
      {
        first = Math.min(first, i);
        linerange.end = Math.max(linerange.end, i);
        linedirty[i] = false;
      }
    }
    if (first == 9999)
      linerange.start = linerange.end;
    else
      linerange.start = first;

    return linerange;
  }

  // ==========================================================
  //
  // Here are utilities that manage the line break state.
  //
  // ==========================================================

  private void adjustLineBreaks(int line, int shift)
  {
    // Tag this line for redraw
    linedirty[line] = true;
    // Adjust lines after this point
    for (int k=line; k<numlines; k++)
      linebreaks[k+1] += shift;

    // Make sure all linebreaks are in order
    for (int k=numlines-1; k>line; k--)
    {
      // This one is out of order
      if ((linebreaks[k] < linebreaks[k-1]) || (linebreaks[k] < 0))
      {
        linebreaks[k] = linebreaks[k+1];
        linedirty[k] = true;
      }
    }
  }

  private void removeLine(int line)
  {
    Assert.inRange(line, 0, numlines-1);
    // Adjust lines after this point
    int start = line+1;
    // Shifts breaks and dirty flags down by one over the removed line, then clears the freed last
    // slot.
    System.arraycopy(linebreaks, start, linebreaks, line, linebreaks.length-start);
    linebreaks[linebreaks.length-1] = 0;
    System.arraycopy(linedirty, start, linedirty, line, linedirty.length-start);
    linedirty[linedirty.length-1] = false;
    numlines--;
  }

  private void addLine(int line)
  {
    Assert.inRange(line, 0, numlines-1);
    // Grows both arrays together when all line slots are used, keeping linedirty one shorter than
    // linebreaks.
    if ((numlines + 1) == linebreaks.length)
    {
      int newlen = 2 * (linebreaks.length - 1);
      // Grow linebreaks
      int[] newBreaks = new int[newlen + 1];
      System.arraycopy(linebreaks, 0, newBreaks, 0, linebreaks.length);
      linebreaks = newBreaks;
      // Grow linedirty
      boolean[] newDirty = new boolean[newlen];
      System.arraycopy(linedirty, 0, newDirty, 0, linedirty.length);
      linedirty = newDirty;
    }
    numlines++;
    // Opens a slot after the given line. The new line then has zero length until recalcLines sets
    // its end.
    for (int k=numlines-1; k>line; k--)
    {
      // Shift array above this by 1
      linebreaks[k+1] = linebreaks[k];
      linedirty[k] = linedirty[k-1];
    }
    // Tag the new line we created
    linedirty[line+1] = true;
  }

  private void dirtyLinesFrom(int from, int to)
  {
    Assert.inRange(from, 0, to-1);
    for (int k=from; k<to; k++)
    {
      linedirty[k] = true;
    }
  }
}
