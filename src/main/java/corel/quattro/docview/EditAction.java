/*
 * Implements a single-line text editor drawn into a rectangle through an AdvGraphics wrapper in
 * logical units. It holds the text, the caret offset, a selection anchor and moving end, and an
 * optional horizontal scroll start. activate (or paint) must run first: it sets the font, metrics,
 * text and rectangle, scales the text offset once, and draws the background, text and caret. Mouse
 * handlers, editingAction and the moveCaret methods change the caret, selection and view start,
 * then redraw through the shared drawBackground, drawText, highlight and caret routines, which all
 * read the same fields. The caret and highlight are drawn in XOR mode, so drawing one twice erases
 * it.
 */
package corel.quattro.docview;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class EditAction {
   
    /**
     * Target of every draw call; activate and setAdvGraphics replace it, so drawing goes to
     * whichever Graphics was supplied last.
     */
    public AdvGraphics        m_advGraphic;
    /**
     * activate sets this from the wrapper after applying the font; the redraw methods that take a
     * Graphics return early while it is still null.
     */
    public FontMetrics        m_fontMetrics;
    public Font               m_font;
    public Color              m_background;
    public Color              m_textColor;
    public int                m_textStyle;
    /**
     * Chooses per-object behaviour: CELLTEXTFIELD and DEFINEDNAMEAREA keep the font unzoomed and
     * hit-test with raw pixel widths, while any other value, including the default 0, scales the
     * font by the view zoom and converts widths to logical units.
     */
    public int                m_nEditObjId;
    public final static int   CELLTEXTFIELD    = 1;
    public final static int   DEFINEDNAMEAREA  = 2;
    /**
     * Font used by paint, which always activates with it.
     */
    public static Font        defaultFont      = new Font("TimesRoman",Font.PLAIN,12);

    public String             m_szText;
    /**
     * Index of the first character shown when scrolling; -1 means nothing is scrolled, and the
     * drawing and hit-testing code then measures from index 0.
     */
    public int                m_nViewStart     = -1; //First visible Char Index
    public Rectangle          m_rect           = new Rectangle(0,0,0,0);
    /**
     * Kept between 0 and the text length by placeCaret(int) and typeKey; the other editing methods
     * move it by one or jump to a selection end.
     */
    public int                m_nCaretOffset;       //Position of the Caret
    public Point              m_caretPos       = new Point(0, 0);        //Caret Point
    public int                m_nCaretHeight;
    public boolean            m_bCaretHidden   = true;                   //Caret is hidden
    public boolean            m_bShowCaret     = false;                  //Caret is visible
    public boolean            m_bActive        = false;                  //Active?
    public boolean            m_bDrawActive    = false;
    public boolean            m_bSelectionDrag = false;                  //Drag Selection Active?
    /**
     * editingAction swaps the two values so x is not greater than y before any edit.
     */
    public Point              m_selection      = new Point(0,0);         //x = anchor, y = select
    /**
     * Moving end of a mouse drag or shift-arrow selection; drawHilight() copies it into
     * m_selection.y once the new strip is painted.
     */
    public int                m_nSelDragPt;                              //the end of the selection
    public boolean            m_bTextSelected  = false;                  //Is anything selected?
    /**
     * Left inset of the text, given in device pixels to the constructor and turned into logical
     * units once by activate, guarded by m_bInit.
     */
    public int                m_textOffset;                              //Text Start Offset
    /**
     * When true, text wider than the rectangle scrolls through m_nViewStart and fills are clipped
     * to the rectangle; when false, drawBackground widens m_rect instead.
     */
    public boolean            m_bScroll        = false;                  //Allow scrolling of rect?
    public boolean            m_bInit          = false;                  //Text offset already scaled?
    public SheetView          m_pView;                                   
    /**
     * Together with screenResolution this gives the logical units per pixel used for the defaults
     * and paint; at 96 dpi the ratio is 25400/96, about 264.58.
     */
    final double logicalExtent = 25400;
    public double screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
    /**
     * At 96 dpi: 65 * 264.58 = 17197.9, truncated to 17197; the row height below is 20 * 264.58 =
     * 5291.6, truncated to 5291.
     */
    int defaultColumnWidth = (int)(65*(logicalExtent/screenResolution));
    int defaultRowHeight = (int)(20*(logicalExtent/screenResolution));
    /**
     * When false, every drawing routine returns at once while the text, caret and selection state
     * still change, so the editor can run without painting.
     */
    public boolean m_bDrawCell = true;
 
   
    /**
     * Falls back to 96 when the toolkit reports zero, so the divisions by screenResolution in
     * paint stay finite.
     */
    public EditAction()
    {
       if (screenResolution == 0) screenResolution = 96;
    }
    
    
    /**
     * Chains to the two-argument constructor first, then records which kind of edit object this
     * is.
     */
    public EditAction(boolean bScroll, int textOffset, int nObjId)
    {
       this(bScroll,textOffset);
       m_nEditObjId = nObjId;
    }
  
   
                      
    public EditAction(boolean bScroll, int textOffset)
    {
       // Same zero-resolution fallback as the default constructor; textOffset stays in pixels
       // until activate converts it.
       if (screenResolution == 0) screenResolution = 96;
       m_bScroll = bScroll;
       m_textOffset = textOffset;
    }
       
    
    
    /**
     * Only fills the metrics while none are set; later calls are ignored, though activate
     * overwrites the field unconditionally.
     */
    public void setFontMetrics(FontMetrics fm)
    {
       if (m_fontMetrics == null)
          m_fontMetrics = fm;
    }
   
    
    
    /**
     * Builds a fresh wrapper around g and sets the same logical extent and resolution on both
     * axes, so one device pixel maps to logicalExtent/screenResolution logical units, with both
     * origins at zero. The redraw methods that take a Graphics call this before drawing.
     */
    public AdvGraphics setAdvGraphics(Graphics g)
    {
       m_advGraphic = new AdvGraphics(g);
       m_advGraphic.setMapMode(507);
       m_advGraphic.setLogicalUnit(logicalExtent,logicalExtent,screenResolution,screenResolution);
       m_advGraphic.setLogicalOrg(0.0,0.0);
       m_advGraphic.setDeviceOrg(0.0,0.0);
       return m_advGraphic;
    }
    
    
    
    public void paint(AdvGraphics advGraphic, String text, int width, int height, boolean showCaret)
    {
       // Converts the pixel size to logical units; for example, width 100 at 96 dpi becomes
       // (int)(100 * 264.58) = 26458.
       int newWidth = (int)(width*(logicalExtent/screenResolution));
       int newHeight = (int)(height*(logicalExtent/screenResolution));
       activate(advGraphic, new Point(0,0), new Point(newWidth, newHeight), defaultFont, text, Color.white, Color.black, 0, showCaret);
    }
    
    
    
    /**
     * Binds the editor to a graphics wrapper and a rectangle, resets the caret to offset 0, marks
     * it active and paints everything. It stops early when the wrapper has no Graphics or yields
     * no font metrics, and in the second case the font and colours are already updated. topLeft
     * and bottomRight are changed in place, and bottomRight is used as a size rather than a
     * corner.
     */
    public void activate(
       AdvGraphics    advGraphic,
       Point          topLeft,
       Point          bottomRight,
       Font           font,
       String         text,
       Color          bkGrdColor,
       Color          fontColor,
       int            nStyle,
       boolean        bShowCaret
       )
    {                          
       m_advGraphic = advGraphic;
       if(m_advGraphic.getGraphics() == null) return;
       
       // Under zoom, other edit objects get a scaled font, e.g. size 12 at zoom 1.5 becomes
       // (int)18.0 = 18; the two named object kinds keep the given font.
       if (m_pView != null && m_pView.getZoomFactor() != 1.0)
         if (m_nEditObjId != DEFINEDNAMEAREA && m_nEditObjId != CELLTEXTFIELD)
            m_font = new Font(font.getName(),font.getStyle(),(int)(font.getSize()*m_pView.getZoomFactor()));
         else
            m_font = font;
      else
         m_font = font;
         
      // A null background colour keeps the previous one and only defaults to white when none was
      // ever set.
      if (m_background == null && bkGrdColor == null)
         m_background = Color.white;

      if (bkGrdColor != null) 
         m_background = bkGrdColor;
       
      m_textColor = fontColor;
      m_textStyle = nStyle;
      m_advGraphic.setFont(m_font);
      m_fontMetrics = m_advGraphic.getFontMetrics();
      if (m_fontMetrics == null)
         return;

      // A null text becomes empty so that the later length and substring calls work.
      if (text == null)
         text = new String("");
      m_szText = text;
      
      m_nCaretOffset = 0;
      m_bActive = true;
       
      // if the text height or width is bigger than 
      // real rect, change the rect
      int nRectHeight = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
      // Width of the text plus 6 pixels, converted; the rectangle below grows to at least this
      // size and to the font height.
      int nRectWidth  = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(m_szText)+6,true);
      //For view coords.
      int dx = m_advGraphic.getLogicalVal(1,true);
      // Moves the rectangle in by one logical pixel on each side; dx and dy are converted
      // separately, so they can differ.
      int dy = m_advGraphic.getLogicalVal(1,false);
      bottomRight.y -= dy;
      topLeft.x += dx;
      topLeft.y += dy;
      m_rect.x = topLeft.x;
      // When the given height is below the font height, the rectangle is raised so its bottom
      // stays in place; e.g. top 10, height 100 and font height 150 give y = 10 + 100 - 150 = -40
      // and height 150.
      m_rect.y = (bottomRight.y < nRectHeight) ? topLeft.y + bottomRight.y - nRectHeight : topLeft.y;
      m_rect.width  = (bottomRight.x > nRectWidth)  ? bottomRight.x :  nRectWidth;
      m_rect.height = (bottomRight.y > nRectHeight) ? bottomRight.y :  nRectHeight;
         
      // Runs once per instance, so repeated activate calls do not convert the offset again; the
      // offset becomes the converted pixel value plus the difference of 3 and 1 converted pixels.
      if (!m_bInit)
      {
      // scale the text offset
         m_textOffset = m_advGraphic.getLogicalVal(m_textOffset,true);
         m_textOffset += m_advGraphic.getLogicalVal(3,true)-m_advGraphic.getLogicalVal(1,true);
         m_bInit = true;
      }
      // The -1 arguments mean a full fill of m_rect and the whole string.
      drawBackground(-1, -1);
      drawText(-1, -1);
      // Set before drawCaret, so the caret appears only when the caller asked for it.
      m_bShowCaret = bShowCaret;
      drawCaret();            
   }
   
   
   
   /**
    * Always reports the event as handled. A click while text is selected only clears the selection
    * and moves the caret, without starting a drag; a double click selects everything; otherwise
    * the caret moves to the hit index and a drag selection starts with anchor and end equal.
    */
   public boolean mouseDown(Event evt, int x, int y)
   {
      if (m_bTextSelected)
      {
         // The caret offset is set first because deselectAll copies it into the anchor, end and
         // drag point before repainting without highlight.
         m_selection.x = m_selection.y = m_nSelDragPt = m_nCaretOffset = FindStringIndexOf(new Point(x,y));
         deselectAll();
         m_bTextSelected = false;
         return true;
      }
      
      if (evt.clickCount >= 2 && m_bActive)
         selectAll();
      else 
         if (m_bActive)
         {
            // Erases the caret at its old position before the offset changes, since hideCaret
            // redraws at the stored caret point.
            hideCaret();
            m_selection.x = m_selection.y = m_nSelDragPt = m_nCaretOffset = FindStringIndexOf(new Point(x,y));
            drawCaret();
            m_bSelectionDrag = true;
         }
      return true;
   }
    
    
    
   /**
    * Returns false when no drag was started by mouseDown; otherwise extends the selection to the
    * index under the pointer, with the caret following the drag end.
    */
   public boolean mouseDrag(Event evt, int x, int y)
   {
      if (!m_bSelectionDrag)
         return false;
      int nTmp = FindStringIndexOf(new Point(x,y));
      // Nothing changes when the pointer is still over the current end index.
      if (nTmp == m_selection.y)
         return true;
      if (nTmp >= m_szText.length())
         nTmp = m_szText.length();
      // When the whole text is already selected and the drag point lies outside the text, nothing
      // is redrawn.
      if (m_selection.x == 0 && m_selection.y == m_szText.length() && 
         (m_nSelDragPt < 0 || m_nSelDragPt >= m_szText.length()))
         return true;
        
      m_nSelDragPt = nTmp;
      // Highlights from the current end to the new point; dragSelect only sets the anchor when no
      // selection exists yet.
      dragSelect(m_selection.y, m_nSelDragPt);
      m_nCaretOffset = m_nSelDragPt;
      return true;
   }

   
   
   /**
    * Ends the drag; the selection and its highlight stay as they are.
    */
   public boolean mouseUp(Event evt, int x, int y)
   {
      if (m_bSelectionDrag) 
      {
         m_bSelectionDrag = false;
      }
      return true;
   }
     
    
    
   /**
    * Deletes the selection, or the character before the caret, from szUpperCase. With a selection,
    * [min, max) is removed and the caret moves to the lower end, e.g. "abcdef" with 1..4 selected
    * gives "aef" and caret 1. With the caret at 0 and no selection nothing happens.
    */
   private void keyBackspaceDown(String szUpperCase)
   {
      if (m_bTextSelected)
      {
         String szTopHalf = new String();
         String szLastHalf = new String();
         if (m_selection.x < m_selection.y)
         {
            szTopHalf = szUpperCase.substring(0,m_selection.x);
            szLastHalf = szUpperCase.substring(m_selection.y,szUpperCase.length());   
            m_nCaretOffset = m_selection.x; //Anchor
            m_nSelDragPt = m_selection.x;
         }
         else 
         {
            szTopHalf = szUpperCase.substring(0,m_selection.y);
            szLastHalf = szUpperCase.substring(m_selection.x,szUpperCase.length());   
            m_nCaretOffset = m_selection.y; //Anchor
            m_nSelDragPt = m_selection.y;
         }
         String str = new StringBuffer().append(szTopHalf).append(szLastHalf).toString();
         m_bTextSelected = false;
         // When the caret sits at or before the view start, the view moves to one before the
         // caret, -1 meaning unscrolled, and everything is repainted.
         if (m_bScroll && m_nCaretOffset <= m_nViewStart && m_nCaretOffset >= 0)
         {
            m_nViewStart = m_nCaretOffset-1;
            setEditText(str);
            redrawAll();
         }
         else
         {
            hideCaret();
            // The background is cleared while m_szText still holds the longer old text, so the
            // erased span covers the characters that will disappear.
            drawBackground(m_selection.x, m_szText.length());
            setEditText(str);
            drawCaret();
            drawText(m_nCaretOffset-1, str.length());                
         }
      }
      else if(m_nCaretOffset > 0)
      {
         // E.g. "abc" with caret 2: the caret moves to 1 and the text becomes "a" + "c" = "ac".
         m_nCaretOffset--;
         String szTopHalf, szLastHalf;
         szTopHalf = szUpperCase.substring(0, m_nCaretOffset);
         if (m_nCaretOffset < szUpperCase.length())
            szLastHalf = szUpperCase.substring(m_nCaretOffset+1, szUpperCase.length());
         else
            szLastHalf = new String ("");
         String str = new StringBuffer().append(szTopHalf).append(szLastHalf).toString();
         if (m_bScroll && m_nCaretOffset <= m_nViewStart && m_nCaretOffset >= 0)
         {
            m_nViewStart = m_nCaretOffset-1;
            setEditText(str);
            redrawAll();
         } 
         else
         {
            hideCaret();
            // Order matters: hide the caret at its old point, erase with the old text, swap in the
            // new text, then draw the caret and the text from the caret on.
            drawBackground(m_nCaretOffset, m_szText.length());
            setEditText(str);
            drawCaret();
            drawText(m_nCaretOffset,str.length());
         }
      }
   }
   
   
   
   /**
    * Forward delete: removes the selection as Backspace does, or the character at the caret,
    * leaving the caret in place; empty or null text is ignored.
    */
   private void keyDeleteDown(String szUpperCase)
   {
      if (szUpperCase != null &&
         szUpperCase.length() > 0)
      {
         if (m_bTextSelected)
         {
            String szTopHalf = new String();
            String szLastHalf = new String();
            if (m_selection.x < m_selection.y)
            {
               szTopHalf = szUpperCase.substring(0,m_selection.x);
               szLastHalf = szUpperCase.substring(m_selection.y,szUpperCase.length());   
                  m_nCaretOffset = m_selection.x; //Anchor
               m_nSelDragPt = m_selection.x;
            }
            else 
            {
               szTopHalf = szUpperCase.substring(0,m_selection.y);
               szLastHalf = szUpperCase.substring(m_selection.x,szUpperCase.length());   
               m_nCaretOffset = m_selection.y; //Anchor
               m_nSelDragPt = m_selection.y;
            }
            String str = new StringBuffer().append(szTopHalf).append(szLastHalf).toString();
            m_bTextSelected = false;
            if (m_bScroll && m_nCaretOffset <= m_nViewStart && m_nCaretOffset >= 0)
            {
               m_nViewStart = m_nCaretOffset-1;
               setEditText(str);
               deselectAll();
               showCaret();
               redrawAll();
            }
            else
            {
               hideCaret();
               drawBackground(m_selection.x, m_szText.length());
               setEditText(str);
               drawCaret();
               drawText(m_nCaretOffset-1, str.length());
            }
         }
         else 
         {
            // A caret at or past the end has nothing to its right, so the call does nothing.
            if (m_nCaretOffset >= szUpperCase.length())
               return;
            String szTopHalf, szLastHalf;
            szTopHalf = szUpperCase.substring(0, m_nCaretOffset);
            // E.g. "abc" with caret 1 becomes "a" + "c" = "ac", caret still 1.
            szLastHalf = szUpperCase.substring(m_nCaretOffset+1, szUpperCase.length());
            String str = new StringBuffer().append(szTopHalf).append(szLastHalf).toString();
            if (m_bScroll && m_nCaretOffset <= m_nViewStart && m_nCaretOffset >= 0)
            {
               m_nViewStart = m_nCaretOffset-1;
               setEditText(str);
               redrawAll();
            } 
            else
            {
               hideCaret();
               drawBackground(m_nCaretOffset, m_szText.length());
               setEditText(str);
               drawCaret();
               drawText(m_nCaretOffset,str.length());
            }       
         }
      }     
   }
    
    
    
   /**
    * Inserts the character key at the caret, first replacing any selection. E.g. "abc" with caret
    * 1 and key 'x' gives "axbc" and caret 2. The selection ends are clamped to the text length
    * before cutting, and the caret is clamped to the shortened text.
    */
   private void typeKey(int key, String szUpperCase)
   {
      String szTopHalf, szLastHalf;
      int nStringSize = szUpperCase.length();
      if (m_bTextSelected)
      {
         if (m_selection.x > nStringSize)
            m_selection.x = nStringSize;
         if (m_selection.y > nStringSize)
            m_selection.y = nStringSize;
         szTopHalf = szUpperCase.substring(0,m_selection.x);
         szLastHalf = szUpperCase.substring(m_selection.y,nStringSize); 
         szUpperCase = new StringBuffer().append(szTopHalf).append(szLastHalf).toString();
         m_nCaretOffset = m_selection.x; //Anchor
         m_bTextSelected = false;
         // Clears the old text from the anchor onward while m_szText still holds the text before
         // the cut.
         drawBackground(m_selection.x, m_szText.length());            
      }
      nStringSize = szUpperCase.length();
      if (m_nCaretOffset > nStringSize)
         m_nCaretOffset = nStringSize;

      szTopHalf = szUpperCase.substring(0, m_nCaretOffset);
      szLastHalf = szUpperCase.substring(m_nCaretOffset, nStringSize);
      String str = new StringBuffer().append(szTopHalf).append((char)key).append(szLastHalf).toString();
      setEditText(str);
      if (m_nCaretOffset != str.length())
      {
         hideCaret();
         // setEditText has already run, so this erases from the caret to the end of the new text
         // before the tail is redrawn.
         drawBackground(m_nCaretOffset, m_szText.length());            
      } //Need the redraw if the last is unmodified
      m_nCaretOffset++;
      // scroll the view if the caret passed the end of the displayable span of text
      boolean bRedrawText = false;
      // getLastVisibleCharPos measures from m_nViewStart, so each step re-measures until the caret
      // is inside the visible span; a view start of -1 first becomes 0.
      while (m_bScroll && m_nCaretOffset >= getLastVisibleCharPos())
      {
         m_nViewStart = m_nViewStart + 1;
         bRedrawText = true;
      }
      if (m_bScroll && bRedrawText)
      {    
         // One more step beyond the loop, then a full repaint, since every visible glyph moved.
         m_nViewStart = m_nViewStart + 1;
         if (m_bTextSelected)
            redrawAll();
         else
            redrawNoSelect();
      }
      else
      {
         // No scroll happened: only the text from the inserted character onward and the caret are
         // redrawn.
         drawText(m_nCaretOffset-1, str.length());
         drawCaret();
      }
   }

    
    
   /**
    * Dispatches one key: Delete and Backspace edit, navigation, function keys and Escape are
    * ignored here, and any other code is inserted as the character (char)key.
    */
   public void editingAction(int key)
   {
      String szText = m_szText;
      if (szText == null)
         szText = new String("");
      
      // Normalises the selection so x is the lower index, which the delete and insert code relies
      // on for its substring cuts.
      if (m_bTextSelected && m_selection.x > m_selection.y)
      {
         int nTmp = m_selection.y;
         m_selection.y = m_selection.x;
         m_selection.x = nTmp;
      }
      
      switch(key)
      {
      case Event.DELETE:
         keyDeleteDown(szText);
         break;
      case Event.BACK_SPACE:
         keyBackspaceDown(szText);
         break;
      case Event.HOME:
      case Event.END:
      case Event.PGUP:
      case Event.PGDN:
      case Event.UP:
      case Event.DOWN:
      case Event.LEFT:
      case Event.RIGHT:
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
      case Event.ESCAPE:
      break;
      default:
         typeKey(key, szText);
         break;
      }
   }

    
    
   /**
    * Replaces the text, clearing the selection flag, and repaints; the caret offset is kept, and
    * placeCaret measures the whole text when the offset exceeds the new length.
    */
   public void setDisplayText(String szText)
   {
      setText(szText);
      redrawAll();
   } 

     
   // Finds string index given a point based at rectangle origin
   public int FindStringIndexOf(Point pt)
   {
      // The passed Point is modified: its x gains the width of the scrolled-out text, so callers
      // pass fresh Points.
      if (pt == null)
         return 0;
      int nStrIndex = 0;
      String szTmp = m_szText;
         
      // Cell text fields and defined name areas add the raw pixel width of the hidden prefix;
      // other objects add it in logical units.
      if (m_bScroll && m_nViewStart != -1)
         if (m_nEditObjId == DEFINEDNAMEAREA || m_nEditObjId == CELLTEXTFIELD)
            pt.x += m_fontMetrics.stringWidth(m_szText.substring(0, m_nViewStart));
         else
            pt.x += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(m_szText.substring(0, m_nViewStart)),true);
             
      if (m_nEditObjId == CELLTEXTFIELD)
         nStrIndex = FindStringIndexOfCTF(pt,0,szTmp.length());
      else if (m_nEditObjId == DEFINEDNAMEAREA)
         nStrIndex = FindStringIndexOfCTF(pt,0,szTmp.length());
      else
         nStrIndex = FindStringIndexOf(pt,0,szTmp.length());
      return nStrIndex;
   }
   
   /**
    * Binary search for the character boundary under pt.x using raw pixel widths, searching
    * [lIndex, rIndex) and returning lIndex once the range holds one index. m_rect.x is added to
    * both sides, so pt.x is compared with the prefix width. E.g. "abcd" at 10 px per char and pt.x
    * 25: mid 2 (20 < 25) goes right, mid 3 (25 <= 30) goes left, result 2.
    */
   public int FindStringIndexOfCTF(Point pt, int lIndex, int rIndex)
   {
      String szTmp = m_szText;
      int nOffSet = 0;
      int nCompIndex ;
      int nStrWidth;
      if (lIndex+1 >= rIndex)
         return lIndex;
      else
      {
         nCompIndex = (rIndex-lIndex)/2+lIndex;
         nOffSet = m_rect.x;
         nStrWidth = nOffSet+m_fontMetrics.stringWidth(szTmp);
         // A point past the whole text returns the length, the only way this search yields the end
         // index.
         if ((pt.x + nOffSet) > nStrWidth )
            return szTmp.length();
         nStrWidth = nOffSet+m_fontMetrics.stringWidth(szTmp.substring(0,nCompIndex));
         if ((pt.x + m_rect.x) <= nStrWidth  )
            return FindStringIndexOfCTF(pt,lIndex,nCompIndex);
         return FindStringIndexOfCTF(pt,nCompIndex,rIndex);
      }
   }
   
   /**
    * Same binary search, but widths are converted to logical units and pt.x is compared against
    * m_rect.x plus the prefix width, so pt must be in the rectangle's logical coordinates; points
    * left of the rectangle give 0.
    */
   public int FindStringIndexOf(Point pt, int lIndex, int rIndex)
   {
      String szTmp = m_szText;
      int nOffSet = 0;
      int nCompIndex ;
      int nStrWidth;
      if (lIndex+1 >= rIndex)
         return lIndex;
      else
      {
         nCompIndex = (rIndex-lIndex)/2+lIndex;
         nOffSet = m_rect.x;
         nStrWidth = nOffSet + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp),true);
         if ((pt.x) > nStrWidth )
            return szTmp.length();
         if (pt.x < m_rect.x)
            return 0;
         nStrWidth = nOffSet+m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,nCompIndex)),true);

         if ((pt.x) <= nStrWidth  )
            return FindStringIndexOf(pt,lIndex,nCompIndex);
         return FindStringIndexOf(pt,nCompIndex,rIndex);
      }
   }
   
   /**
    * True only for F1 through F12.
    */
   protected boolean isFunctionKey(int key)
   {
      boolean bReturn = false;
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
            bReturn = true;
            
      }
      return bReturn;
   }
   
 

   //nStart and nEndChar are String Indexes.
   public void drawBackground(int nStartChar, int nEndChar)
   {       
      if (!m_bDrawCell)
         return;

      String szTmp = m_szText;
      if (nStartChar == -1 && nEndChar == -1) //Just draw a rectangle filled in cell color
      {           
         m_advGraphic.fillRect(m_rect,m_background);
         return;
      }
      if (szTmp == null)
         return;
      int nStartIndex;
      int nWidth;
      int nHeight;
      int nLength; //Logical width of the string.
      String szStartHalf;
      int nStrInd = 0;
      if (nStartChar == -1) 
         nStartChar = nStrInd;
      if (nEndChar == -1)
         nEndChar = szTmp.length();
      // A view start past the text end is reset to 0 before any substring uses it.
      if (m_nViewStart > szTmp.length())
         m_nViewStart = 0;
      // When scrolling, characters before the view start are not on screen, so the fill starts at
      // the view start.
      if (m_bScroll && m_nViewStart > nStartChar)
         nStartChar = m_nViewStart;
      else if (m_nViewStart > nEndChar) //Were the starts before the scroll
         nEndChar = m_nViewStart; //Might override the end...
      if (m_bScroll && m_nViewStart != -1)
         nStartIndex = m_rect.x + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart, nStartChar)),true) + m_textOffset;
      else 
      {
         // Without scrolling, a start at or past the end is pulled back to the last character, or
         // to 0 for empty text, so the substring below stays in range.
         int nBadIndex = szTmp.length();
         if (nStartChar >= nBadIndex)
         {
            if (nBadIndex == 0)
               nStartChar = 0;
            else nStartChar = nBadIndex -1;
         }
         nStartIndex = m_rect.x + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0, nStartChar)),true) + m_textOffset;
      }
      // An inverted or out-of-range span falls back to the width of the whole text.
      if (nStartChar <= nEndChar && nEndChar <= szTmp.length() )
         szStartHalf = szTmp.substring(nStartChar,nEndChar);
      else szStartHalf = szTmp;  
      nLength = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szStartHalf)+6,true);
      nWidth = nLength;
      nHeight = m_rect.height;
      int nYStart = m_rect.y;
      //If drawing a character beyond the rect... trim 'em, or grow the rect when not scrolling
      if (m_bScroll)
      {
         // Scrolling clips the fill at the right edge, e.g. rect x 0, width 1000, start 900 and
         // fill 200 give width 100; without scrolling m_rect.width grows to 1100 and stays that
         // way.
         if ((nStartIndex + nWidth + 1) > (m_rect.x + m_rect.width))
            nWidth = m_rect.x + m_rect.width - nStartIndex;
      }
      else if ((nStartIndex + nWidth - m_rect.x) > m_rect.width)
         m_rect.width = (nStartIndex + nWidth - m_rect.x);
      Rectangle rectInner = new Rectangle(nStartIndex,nYStart,nWidth,nHeight);
      m_advGraphic.fillRect(rectInner,m_background);
} 
   
   
   //Draw the Text inside the rectangle.
   //nIndex0 and nIndex1 are String Indexes of the span to draw
   public void drawText(int nIndex0, int nIndex1)
   {      
      if (!m_bDrawCell)
         return;

      String szTmp = m_szText;
      int nStartIndex;
      int nHeight;
      int nStrInd = 0;
      if (szTmp == null)
         return;
      if (m_nViewStart > szTmp.length())
         m_nViewStart = 0;
      if (nIndex0 == -1) nIndex0 = nStrInd;
      if (nIndex1 == -1) nIndex1 = szTmp.length();
      else if (nIndex1 > szTmp.length()) nIndex1 = szTmp.length();
      nStartIndex = m_rect.x + m_textOffset;
      if (m_bScroll && m_nViewStart > nIndex0)
         nIndex0 = m_nViewStart;
         
      if (m_bScroll && m_nViewStart > nIndex1)
         nIndex1 = m_nViewStart;
      
      // stop at the end of the displayable span of text
      if (m_bScroll)
      {
         int nLastVisible = getLastVisibleCharPos();
         if (nLastVisible <= nIndex1)
         {
            // Stops one before the index returned by getLastVisibleCharPos, e.g. a result of 4
            // draws up to index 3 exclusive, so a partly visible character is left out.
            nIndex1 = nLastVisible -1;
         }
      }
         
      if (m_bScroll && m_nViewStart != -1)
         nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart, nIndex0)),true);
      else nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0, nIndex0)),true);
     
      // Colour and font are set again on each call because the caret and highlight code leave the
      // colour black.
      if (m_textColor != null)
         m_advGraphic.setColor(m_textColor);
      if (m_font != null)
         m_advGraphic.setFont(m_font);
      nHeight = GetDrawPoint().y;
      m_advGraphic.drawString(szTmp.substring(nIndex0,nIndex1),nStartIndex,nHeight,m_textStyle);        
   }

    
    
   /**
    * The baseline sits 2 pixels plus the font's maximum descent above the rectangle bottom, both
    * converted to logical units; drawText only uses the y value.
    */
   protected Point GetDrawPoint()
   {
      Point pt = new Point(0, 0);
      pt.x = m_rect.x + 2;
      pt.y = m_rect.y + m_rect.height - m_advGraphic.getLogicalVal(2, false) -
         m_advGraphic.getLogicalVal(m_fontMetrics.getMaxDescent(), false);
      return pt;
   }

 
   /**
    * Only sets the flag; the caret appears on the next drawCaret.
    */
   public void showCaret()
   {
      m_bShowCaret = true;
   }

   
   
   /**
    * hideCaret only erases while this flag is true, so a caret on screen should be hidden before
    * the flag is cleared.
    */
   public void disableCaret()
   {
      m_bShowCaret = false;
   }
   
   
   
   /**
    * Erases any caret still on screen, recomputes the position from the caret offset, then XORs a
    * vertical line of font height upward from the rectangle bottom, shifted right by the text
    * offset.
    */
   public void drawCaret()
   {
      if (!m_bDrawCell)
         return;
      
      if (m_advGraphic == null) 
      {
         return;
      }
      if (!m_bCaretHidden)
         hideCaret();
      if (m_bShowCaret)
      {
         placeCaret();
         m_advGraphic.setXORMode(Color.white);
         m_advGraphic.setColor(Color.black);
         m_advGraphic.drawSimpleLine(m_caretPos.x + m_textOffset,  m_caretPos.y,
            m_caretPos.x + m_textOffset, m_caretPos.y - m_nCaretHeight);
         m_advGraphic.setPaintMode();
         m_bCaretHidden = false;
      }
   }

    
    
   /**
    * Redraws the same XOR line at the stored point, restoring the pixels underneath; the stored
    * point must match the last drawn one, so placeCaret must not run between drawCaret and this
    * call.
    */
   protected void hideCaret()
   {
      if (!m_bDrawCell)
         return;

      if (m_advGraphic == null)
         return;
      if (!m_bCaretHidden && m_bShowCaret)
      {
         m_advGraphic.setXORMode(Color.white);
         m_advGraphic.setColor(Color.black);
         m_advGraphic.drawSimpleLine(m_caretPos.x + m_textOffset,  m_caretPos.y,
            m_caretPos.x + m_textOffset, m_caretPos.y - m_nCaretHeight);
         m_advGraphic.setPaintMode();
         m_bCaretHidden = true;
      }
   }
   
   
   /**
    * Selects anchor to select. When the view is scrolled or the range leaves the visible span,
    * redrawHilight repaints everything, and because it reads m_nSelDragPt as the far end, callers
    * set that field to select first, as selectAll does. Otherwise only the changed strips are
    * XOR-toggled.
    */
   public void select(int anchor, int select)
   {
      hideCaret();
      if (m_nViewStart > 0 || anchor < m_nViewStart || select > getLastVisibleCharPos())
      {
         m_selection.x = anchor;
         redrawHilight();
      }
      else 
      {
         // drawHilight runs before the anchor is stored so it can compare the new range with the
         // old anchor.
         drawHilight(anchor,select);
         m_selection.x = anchor;
      }
      // An empty range (anchor equal to select) leaves the selection flag off.
      if (!m_bTextSelected && anchor != select)
         m_bTextSelected = true;
      m_selection.y = select;
   }
   
   
   
   /**
    * The lower end of the selection, or the caret when nothing is selected.
    */
   public int getSelectionStart()
   {
      if (!m_bTextSelected) return m_nCaretOffset;
      return Math.min(m_selection.x, m_selection.y);
   }

   /**
    * The higher end of the selection, or the caret when nothing is selected.
    */
   public int getSelectionEnd()
   {
      if (!m_bTextSelected) return m_nCaretOffset;
      return Math.max(m_selection.x, m_selection.y);
   }

   /**
    * Clears the flag without repainting, so any highlight stays on screen until the next redraw.
    */
   public void toggleSelectionOff()
   {
      m_bTextSelected = false;
   }
   
   
   /**
    * Extends the highlight to the drag point, scrolling when it leaves the visible span; the
    * anchor is stored only when no selection exists, and the flag is set after drawing so the
    * first draw treats the range as new. The scroll amounts read m_nSelDragPt, which callers set
    * equal to selDrag.
    */
   private void dragSelect(int selStart, int selDrag) //Will show or hide selection...
   {
      int nLastVisible = getLastVisibleCharPos();
      if (selDrag > nLastVisible)
      {
         // E.g. view start 2, last visible 10 and drag point 12 give a new view start of 2 + 12 -
         // 10 = 4.
         m_nViewStart = m_nViewStart + m_nSelDragPt - nLastVisible;
         if (!m_bTextSelected) m_selection.x = selStart;
         redrawHilight();
         if (!m_bTextSelected && selStart != selDrag)
            m_bTextSelected = true;
      }
      else if (selDrag < (m_nViewStart))
      {
         // Moves the view start to the drag point, e.g. view start 5 and drag point 3 give 5 - (5
         // - 3) = 3.
         m_nViewStart = m_nViewStart - (m_nViewStart - m_nSelDragPt);
         if (!m_bTextSelected) m_selection.x = selStart;
         redrawHilight();
         if (!m_bTextSelected && selStart != selDrag)
            m_bTextSelected = true;
      } 
      else if (m_nViewStart > 0)
      {
         if (!m_bTextSelected) m_selection.x = selStart;
         redrawHilight();
         if (!m_bTextSelected && selStart != selDrag)
            m_bTextSelected = true;
      }
      else 
      {
         if (!m_bTextSelected) m_selection.x = selStart;
         hideCaret();
         // With the view at its start, the cheaper incremental drawHilight() is used instead of a
         // full repaint.
         drawHilight();
         if (!m_bTextSelected && selStart != selDrag)
            m_bTextSelected = true;
      }
   }

   
   
   /**
    * Clears the flag first so select treats this as a new selection and fills the whole range; for
    * empty text select(0, 0) leaves nothing selected.
    */
   public void selectAll()
   {
      m_bTextSelected = false;
      m_nCaretOffset = m_szText.length();
      m_nSelDragPt = m_nCaretOffset;
      select(0,m_nSelDragPt);
   }
   
   
   
   /**
    * Collapses the anchor, end and drag point onto the caret and repaints without highlight; does
    * nothing when nothing is selected.
    */
   public void deselectAll()
   {
      if (!m_bTextSelected) return;
      m_bTextSelected = false;
      m_selection.x = m_selection.y = m_nSelDragPt = m_nCaretOffset;
      redrawNoSelect();
   }
         
   
   
   /**
    * XOR highlight between nIndex0 and nIndex1, measured from the start of the text, so select
    * only uses it while the view is not scrolled. With no current selection the whole range is
    * filled. Otherwise only the strip between the old anchor and nIndex0 and the strip between the
    * old end and nIndex1 are toggled, e.g. 2..5 shown and new 2..7 fills only 5..7.
    */
   private void drawHilight(int nIndex0, int nIndex1)
   {
      if (!m_bDrawCell)
         return;

      int nStartIndex;
      int nWidth;
      int nHeight;
      nStartIndex = m_rect.x + m_textOffset;
      nWidth = 0;
      nHeight = m_rect.y;
      String szTmp = m_szText;
      if (szTmp == null || 
         szTmp.length() <= 0) return;
      if (m_selection.y > szTmp.length())
         m_selection.y = szTmp.length();
      if (m_selection.x > szTmp.length())
         m_selection.x = szTmp.length();
      // The band is one font height tall and rests on the rectangle bottom.
      int nY = m_rect.y + m_rect.height - m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
      int nLength = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
      m_advGraphic.setXORMode(Color.white);
      if (!m_bTextSelected)
      {
         if (nIndex1 > nIndex0)
         {
            nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,nIndex0)),true);
            nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(nIndex0,nIndex1)),true);
         }
         else if (nIndex1 < nIndex0)
         {
            nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,nIndex1)),true);
            nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(nIndex1,nIndex0)),true);
         }
         Rectangle rectInner = new Rectangle(nStartIndex,nY,nWidth,nLength);
         m_advGraphic.fillRect(rectInner,Color.black);
         m_advGraphic.setPaintMode();
         return;
      }    
      if (nIndex0 != m_selection.x)
      {
         int nTmp;
         if (nIndex0 < m_selection.x)
         {
            nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,nIndex0)),true);
            nTmp = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(nIndex0,m_selection.x)),true);
         }
         else 
         {
            nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true);
            nTmp = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,nIndex0)),true);
         }
         Rectangle rectInner = new Rectangle(nStartIndex,nY,nTmp,nLength);
         m_advGraphic.fillRect(rectInner,Color.black);
         m_advGraphic.setPaintMode();
      }
      if (nIndex1 != m_selection.y)
      {
         int nTemp;
         int nTmp;
         if (nIndex1 > m_selection.y)
         {
            nTemp = nStartIndex + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.y)),true);   
            nTmp = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.y,nIndex1)),true);
         }
         else 
         {
            nTemp = nStartIndex + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,nIndex1)),true);   
            nTmp = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(nIndex1,m_selection.y)),true);
         }
         Rectangle rectInner = new Rectangle(nTemp,nY,nTmp,nLength);
         m_advGraphic.fillRect(rectInner,Color.black);
         m_advGraphic.setPaintMode();
      }
   }

    
    
   /**
    * Incremental highlight for a drag using the anchor m_selection.x, the previous end
    * m_selection.y and the new end m_nSelDragPt: only the strip between the old and new end is
    * XOR-filled, which adds or removes highlight. A scrolled view falls back to redrawHilight.
    */
   private void drawHilight()
   {     
      if (!m_bDrawCell)
         return;

      int nStartIndex;
      int nWidth;
      int nHeight;
      nStartIndex = m_rect.x;
      nWidth = 0;
      nHeight = m_rect.y;
      String szTmp = m_szText;
      if (szTmp == null || 
         szTmp.length() <= 0) return;
      if (m_nSelDragPt > szTmp.length())     
         m_nSelDragPt = szTmp.length();    
      if (m_selection.x > szTmp.length())        
         m_selection.x = szTmp.length();       //Safety net     
      if (m_nViewStart > 0) redrawHilight(); //If view is not at the beginning.     
      else if (m_nViewStart <= 0)
      {
         nStartIndex = m_rect.x + m_textOffset;
         if (!m_bTextSelected)
         {
            // A first drag fills the full anchor-to-drag range in either direction.
            if (m_selection.x < m_nSelDragPt)
            {  //Left to Right if no selection 
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,m_nSelDragPt)),true);
            }
            else if (m_selection.x == m_nSelDragPt)
               nWidth = 0;
            else
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_nSelDragPt)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nSelDragPt,m_selection.x)),true);
            }
         }
         else 
         if (m_nSelDragPt > m_selection.x) //expand
         {
            if (m_nSelDragPt > m_selection.y)
               if (m_selection.y > m_selection.x)
               {
                  nStartIndex  += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true)
                     + m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,m_selection.y)),true);
                  nWidth      = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.y,m_nSelDragPt)),true);
               }
               else 
               {
                  nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.y)),true);
                  nWidth      = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.y,m_nSelDragPt)),true);
               }
            else if (m_nSelDragPt < m_selection.y)
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true)
                           +  m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,m_nSelDragPt)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nSelDragPt,m_selection.y)),true);
            }
         }
         else if (m_nSelDragPt < m_selection.x) //shrink or turn around
         {       
            // Crossing back over the anchor fills drag..old end in one step, e.g. anchor 5, old
            // end 8 and drag 2 fill 2..8, turning 5..8 off and 2..5 on.
            if (m_nSelDragPt < m_selection.y)
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_nSelDragPt)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nSelDragPt,m_selection.y)),true);
            }
            else if (m_nSelDragPt > m_selection.y)
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.y)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.y,m_nSelDragPt)),true);
            }
         }
         else if (m_nSelDragPt == m_selection.x)
         {
            if (m_selection.y < m_selection.x)
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.y)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.y,m_selection.x)),true);
            }
            else if (m_selection.y > m_selection.x)
            {
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true);
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,m_selection.y)),true);
            }
         }
      }
      int nY = m_rect.y + m_rect.height - m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
      int nLength = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
      // The new end becomes the previous end for the next incremental call.
      m_selection.y = m_nSelDragPt;
      m_advGraphic.setXORMode(Color.white);
      Rectangle rectInner = new Rectangle(nStartIndex,nY,nWidth,nLength);
      m_advGraphic.fillRect(rectInner,Color.black);
      m_advGraphic.setPaintMode();
   } 
    
    
   /**
    * Repaints background and text, then XORs one band from the anchor to m_nSelDragPt, adjusted
    * for the view start and clipped in scroll mode. The fill comes after the repaint because the
    * repaint removes the old highlight and XOR on a fresh background produces the band. Nothing is
    * drawn for empty text or when anchor and drag point are equal.
    */
   public void redrawHilight()
   {
      if (!m_bDrawCell)
         return;

      if( m_szText.length() > 0)
      {
         hideCaret();
         int nStartIndex;
         int nWidth = 0;
         int nHeight = 0;
         nStartIndex = m_rect.x + m_textOffset;
         String szTmp = m_szText;
         getLastVisibleCharPos();
         if (szTmp == null || 
         szTmp.length() <= 0) return;
         // The anchor is clamped into 0..length before it is used in substrings.
         if (m_selection.x > szTmp.length()) //Always Selx >= 0
            m_selection.x = szTmp.length();
         if (m_selection.x < 0)
          m_selection.x = 0;
         if (m_nSelDragPt == m_selection.x) return;
         int nY;
         if (m_nSelDragPt > m_selection.x) //expand to the right
         {
            // With the view scrolled, the band starts at the anchor's offset from the view start,
            // or at the text start when the anchor is hidden to the left.
            if (m_nViewStart > 0 && m_nViewStart <= szTmp.length())
            {
               if (m_nViewStart < m_selection.x)
                  nStartIndex  += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart,m_selection.x)),true);
            }
            else 
              nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_selection.x)),true);
            nY = m_rect.y + m_rect.height - m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
            // An anchor left of the view start is measured from the view start; a drag point past
            // the end is clamped to the text length.
            if (m_nViewStart > m_selection.x)
            {
               if (m_nSelDragPt <= szTmp.length())
                  nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart,m_nSelDragPt)),true);
               else 
                  nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart,szTmp.length())),true);
            }
            else  
               if (m_nSelDragPt < szTmp.length())
                  nWidth      = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,m_nSelDragPt)),true);
               else nWidth      = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_selection.x,szTmp.length())),true);
            nHeight = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
         }
         else //shrink
         {      
            // Shrinking or a leftward selection: the band runs from the drag point, or the view
            // start if later, to the anchor.
            if (m_nViewStart > 0 && m_nViewStart < szTmp.length())
            {
               if (m_nViewStart < m_nSelDragPt)
                  nStartIndex  += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart,m_nSelDragPt)),true);
               else nStartIndex += 0;
            }
            else 
               nStartIndex += m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(0,m_nSelDragPt)),true);
            nY = m_rect.y + m_rect.height - m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
            if (m_nViewStart > m_nSelDragPt)
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nViewStart,m_selection.x)),true);
            else 
               nWidth = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp.substring(m_nSelDragPt,m_selection.x)),true);
            nHeight = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(),false);
         }
         if (m_bScroll)
         {
            // Keeps the band 6 units inside the right edge, e.g. rect x 0 and width 1000 move a
            // start of 1200 to 994, and the width becomes 1000 - 6 - 994 = 0 when it would
            // overflow.
            if (nStartIndex > m_rect.x + m_rect.width) 
               nStartIndex = m_rect.x + m_rect.width - 6; //Small Margin.
            if (nStartIndex + nWidth > (m_rect.x + m_rect.width)) 
               nWidth = m_rect.x + m_rect.width - 6 - nStartIndex; //Else we'll get a bad draw
         }
         m_selection.y = m_nSelDragPt;
         //If we redrawHilight we should redraw everything else.      
         drawBackground(-1,-1);
         drawText(-1,-1);
         
          m_advGraphic.setXORMode(Color.white);
          Rectangle rectInner = new Rectangle(nStartIndex,nY,nWidth,nHeight);
          m_advGraphic.fillRect(rectInner,Color.black);
          m_advGraphic.setPaintMode();
      }
   }
   

   
   /**
    * Puts the caret x at rect.x plus the converted width of the text from the view start, or 0, up
    * to the caret, using the whole text when the caret is past the end; y is the rectangle bottom
    * and the height is one font height. drawCaret adds the text offset.
    */
   public void placeCaret()
   {
      String szTmp = m_szText;
      if (szTmp == null)
          szTmp = new String("");
      else
      if (m_bScroll && m_nViewStart != -1)
      {
         if (m_nCaretOffset > szTmp.length())
            szTmp = szTmp.substring(m_nViewStart,szTmp.length());
         else 
            szTmp = szTmp.substring(m_nViewStart, m_nCaretOffset);
      }
      else 
      {
         if (szTmp.length() > m_nCaretOffset)
           szTmp = szTmp.substring(0,m_nCaretOffset);
      }   
      int nLastXPos = 0;                                                   
      nLastXPos  = m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(szTmp),true);
      int nLastYPos = m_rect.y + m_rect.height;
      m_nCaretHeight = m_advGraphic.getLogicalVal(m_fontMetrics.getHeight(), false);
      m_caretPos.x = m_rect.x + nLastXPos;
      m_caretPos.y = nLastYPos;
   }

   /**
    * Moves the caret to offset 0; does nothing when inactive or already there. With Shift the
    * selection extends from the current caret to 0.
    */
   public void moveCaretHome(boolean fShiftDown)
   {
      if (!m_bActive) return;
      if (m_nCaretOffset == 0) return;
      m_nSelDragPt = 0;
      if (fShiftDown)
      {
         dragSelect(m_nCaretOffset,m_nSelDragPt);
         m_nCaretOffset = 0; //Beginning
      }
      else
      {
         m_nCaretOffset = 0;
         // A scrolled view is reset to start at 0 and repainted, dropping any selection.
         if (m_bScroll && m_nCaretOffset < m_nViewStart && m_nCaretOffset >= 0)
         {
            m_nViewStart = m_nCaretOffset;
            if (m_bTextSelected)
            {
               deselectAll();
            }
            else
            {
               redrawNoSelect();
            }
            
         }
         else if (m_bTextSelected)
         {
            // Without a scroll change, a selection is repainted with its highlight rather than
            // cleared.
            redrawAll();
         }
         drawCaret();
      }
   }

   
   
   /**
    * Moves the caret to the end of the text. When the end lies past the visible span, the view is
    * set to start five characters before the end, e.g. length 30 gives view start 25, but only for
    * texts longer than 5. With Shift the selection extends to the end.
    */
   public void moveCaretEnd(boolean fShiftDown)
   {
      if (!m_bActive) return;
      if (m_nCaretOffset == m_szText.length()) return;
      m_nSelDragPt = m_szText.length();
      int nRefVal = m_nSelDragPt - 5;
      if (fShiftDown)
      {
         dragSelect(m_nCaretOffset,m_nSelDragPt);
         m_nCaretOffset = m_szText.length();
      }
      else
      {
         m_nCaretOffset = m_szText.length(); //End
         if (m_bScroll && m_nCaretOffset > getLastVisibleCharPos() && m_nCaretOffset >= 0)
         {
            if (m_nCaretOffset > 5)
               m_nViewStart = nRefVal;
            if (m_bTextSelected)
               deselectAll();
            else
               redrawNoSelect();
         }
         else if (m_bTextSelected)
         {
            deselectAll();
         }
         drawCaret();
      }
  }

   /**
    * Moves the caret one left, the drag point following it. With Shift, dragSelect gets caret + 1
    * as the start, which becomes the anchor only when no selection exists yet. Otherwise the view
    * scrolls to the caret if it moved before the view start, and any selection is cleared.
    */
   public void moveCaretLeft(boolean fShiftDown)
   {
      if (!m_bActive) return;
      if (m_szText != null && 
         m_nCaretOffset > 0)
      {
         m_nCaretOffset--;
         m_nSelDragPt = m_nCaretOffset;
         if (fShiftDown)
         {
            hideCaret();
            dragSelect(m_nSelDragPt+1,m_nSelDragPt);
         }
         else
         {
            if (m_bScroll && m_nCaretOffset < m_nViewStart && m_nCaretOffset >= 0)
            {
               m_nViewStart = m_nCaretOffset;
               if (m_bTextSelected)
               {
                  deselectAll();
               }
               else
               {
                  redrawNoSelect();
               }
            }
            else if (m_bTextSelected)
            {
               deselectAll();
            }
             drawCaret();
         }
      }
   }

   
   /**
    * Moves the caret one right if not at the end, with the drag point following it. With Shift the
    * selection extends; otherwise a caret past the visible span pulls a scrolled view one
    * character right and any selection is cleared.
    */
   public void moveCaretRight(boolean fShiftDown)
   {
      if (!m_bActive) return;
      if (m_szText == null) return;

      if (m_nCaretOffset < m_szText.length())
         {
            m_nCaretOffset++;
            m_nSelDragPt = m_nCaretOffset;
            if (fShiftDown)
            {
               if (m_bTextSelected)
                  hideCaret();
               dragSelect(m_nSelDragPt-1,m_nSelDragPt);
            }
            else
            {
               if (m_nCaretOffset > getLastVisibleCharPos() && m_nViewStart != -1)
               {
                  m_nViewStart = m_nViewStart + 1; //Pull the View to the right...
                  if (m_bTextSelected)
                     deselectAll(); 
                  else 
                     redrawNoSelect();
               }
               else
               if (m_bTextSelected)
             {   
                  deselectAll(); 
             }
             drawCaret();
           }
        }
         
        // scroll the view if the caret passed the end of the displayable span of text
        boolean bRedrawText = false;
        // Runs whether or not the caret moved, stepping the view until the caret is visible, then
        // one extra step and a repaint as in typeKey.
        while (m_bScroll && m_nCaretOffset >= getLastVisibleCharPos())
        {
            m_nViewStart = m_nViewStart + 1;
            bRedrawText = true;
        }
        if (m_bScroll && bRedrawText)
        {    
           m_nViewStart = m_nViewStart + 1;
           if (m_bTextSelected)
              redrawAll();
           else
              redrawNoSelect();
        }   
   }

   
   //Scans from the view start for the first end index at which the text no longer fits the rectangle
   public int getLastVisibleCharPos()
   {
      // E.g. view start 0, available width 1000 and 300 units per character: prefixes of 0, 300,
      // 600 and 900 fit, 1200 does not, so 4 is returned. When the whole remainder fits the loop
      // stops at length + 1; empty text gives 1.
      int nStartSel = 0;
      if (m_nViewStart != -1)
         nStartSel = m_nViewStart;
      int nEndSel = nStartSel;
      while(true)
      {
         if (m_szText.length() >= nEndSel)
         {
            if ((m_rect.width - m_textOffset) > m_advGraphic.getLogicalVal(m_fontMetrics.stringWidth(m_szText.substring(nStartSel,nEndSel)), true))
               nEndSel++;
            else 
               break;
         }
         else break;
      }
      return nEndSel;
   }
        
   
   /**
    * Rebinds to g and repaints; it does nothing before activate has set font metrics. The
    * highlight is redrawn when anchor and drag point differ, and the caret only without a
    * selection.
    */
   public void redrawAll(Graphics g)
   {
      if (m_fontMetrics == null) return;
      setAdvGraphics(g);    
      hideCaret();
      drawBackground(-1,-1);
      drawText(-1,-1);
      
      if (m_selection.x != m_nSelDragPt)
         redrawHilight();

      if(!m_bTextSelected)
         drawCaret();   
   }

   /**
    * Same as redrawAll(Graphics) but never redraws the highlight.
    */
   public void redrawNoSelect(Graphics g)
   {
      if (m_fontMetrics == null) return;
      setAdvGraphics(g);    
      hideCaret();
      drawBackground(-1,-1);
      drawText(-1,-1);
      if (!m_bTextSelected)
         drawCaret();   
   }
   
   /**
    * Repaints on the current wrapper without highlight; skipped while no font metrics are set.
    */
   public void redrawNoSelect()
   {
      if (m_fontMetrics == null) return;
      hideCaret();
      drawBackground(-1,-1);
      drawText(-1,-1);
      if (!m_bTextSelected)
         drawCaret();   
   }
   
   
   /**
    * Full repaint on the current wrapper, including the highlight when anchor and drag point
    * differ.
    */
   public void redrawAll()
   {      
      hideCaret();  
      drawBackground(-1,-1);
      drawText(-1,-1);
      
      if (m_selection.x != m_nSelDragPt)
         redrawHilight();

      if(!m_bTextSelected)
         drawCaret();
   }
      
   /**
    * Replaces the text and clears the selection flag; the caret offset is not touched and nothing
    * is repainted. Null becomes empty.
    */
   public void setEditText(String val)
   {
      m_bTextSelected = false;
      if (val != null)
        m_szText = val;
     else
         m_szText = new String("");
   }

   
   public void setText(String szText)
   {
      setEditText(szText);
   }

   
   /**
    * Clamps only the upper bound to the text length, and does not draw.
    */
   public void placeCaret(int pos)
   {
      if (pos <= m_szText.length())
         m_nCaretOffset = pos;
      else 
         m_nCaretOffset = m_szText.length();
   }
   
   /**
    * Hit-tests the pixel point, then draws; drawCaret erases the previous caret first.
    */
   public void placeCaret(int xPos, int yPos)
   {
      placeCaret(FindStringIndexOf(new Point(xPos,yPos)));
      drawCaret();
   }
   
   /**
    * Logical width of the text plus one space; returns 1 before any wrapper exists and uses the
    * view's font metrics when this editor has none.
    */
   public int  getStringWidth()
   {
      if (m_advGraphic == null) return 1;
      if (m_fontMetrics == null) 
         return m_advGraphic.getLogicalVal(m_pView.getFontMetrics().stringWidth(m_szText+" "),true);
      else 
         return m_advGraphic.getLogicalVal( m_fontMetrics.stringWidth(m_szText+" "),true);
   }
   
   public String getText()
   { return m_szText; }
   
   /**
    * Returns the field itself, so changes made by the caller move or resize where the editor
    * draws.
    */
   public Rectangle getRectangle()
   { return m_rect; }
}
