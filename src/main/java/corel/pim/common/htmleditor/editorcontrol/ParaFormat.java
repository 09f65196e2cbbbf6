/*
 * Holds one paragraph of an HTML editor as a string plus a FontManager of styled character runs,
 * and turns it into wrapped rows (LineInfo) that it draws, scrolls, selects and places a cursor
 * in. Edits change the string and the runs and set m_bLinesDirty; PrepareText rebuilds m_vLineInfo
 * through FormatText and colapseLastLine, and OnDraw or IsCurrentLineVisible calls it when the
 * flag is set. OnDraw then gives rows their y positions, works out the visible range in
 * m_nFirstVisibleLine and m_nLastVisibleLine, and calls DisplayText. DisplayText only works after
 * clearParagraph has set the shared counters and pen offsets. Many methods move the FontManager's
 * current run as a side effect, so the drawing and export routines save its index first and
 * restore it at the end.
 */
package corel.pim.common.htmleditor.editorcontrol;

import corel.pim.common.util.Assert;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Object.clone makes a shallow copy of every field, so getClone replaces the font manager, the row
 * list and the rectangle with new copies. The text string and the EditorView reference stay shared
 * between the original and the clone.
 */
public class ParaFormat implements Cloneable
{

int m_nFirstVisibleLine;      //   first visible LineInfo index
int m_nLastVisibleLine;       //   last visible LineInfo index
boolean m_bLinesDirty;        //  TRUE when text has been changed but not prepared in lines
/**
 * When true, no row of the paragraph lies in the window. OnDraw then skips drawing, and getBottomY
 * falls back to m_rParaRect. setOutOfScope(true) also sets both visible-line indices to -1.
 */
boolean m_bOutOfScope;

/**
 * The cursor rectangle from the last drawCursor call; hideCursor draws the same one-pixel-wide
 * rectangle again at this spot.
 */
int m_nCursorX;
int  m_nCursorY;
int  m_nCursorHeight;
/**
 * Left margin in pixels. PrepareText adds it to ClientRect.x to get the x where every row starts.
 */
public int  nStartIndent;
/**
 * Right margin in pixels. WrapToWindow breaks a row once its right edge reaches ClientRect.width
 * minus this value.
 */
public int  nRightIndent;
EditorView m_editView;

/**
 * getCharAtXPos sets this to the pixel x of the character boundary it snapped to, and placeCursor
 * draws the cursor there.
 */
int m_nModifiedCursorX;  //keps track of the new x position of the cursor when up arrow or down arrow is pressed
/**
 * Character index from which clearParagraph starts its partial redraw. clearParagraph sets it back
 * to 0 after using it, so the following redraw covers the whole visible part.
 */
int m_nTextUpdatePos;
String m_strText;
int m_nCurrentTextLocation; // keeps track of the character position after which the next character will be inserted.
/**
 * Row index the cursor was put on by a vertical move or a click; -1 means the row must be found
 * from m_nCurrentTextLocation. placeCursor(Graphics) uses it to choose between rows whose ranges
 * could both match.
 */
int m_nCurrentLineLocation; 
int m_nCurrentFontLocation;
/**
 * Holds the character runs (CharFormat elements with start and end indices) and a current-run
 * pointer. setFont4Pos, nextFont and shiftRight move that pointer, so callers that need a fixed
 * pointer afterwards restore it.
 */
FontManager m_FontManager;

Vector m_vLineInfo;  //Contains the LineInfo of each line (wrappedline)

public static final int WrapNone         = 0; //no wrapping is performed
public static final int WrapToWindow     = 1; //lines are wrapped at the right-hand edge of the window
public static final int WrapToTargetDevice=2;

/**
 * updateRect recomputes it as the bounding box of all row rectangles. When there are no rows, its
 * y is the paragraph's top and its height is one line of the current font.
 */
Rectangle m_rParaRect = new Rectangle();         //The area that the paragraph (textline) will take in the viewwindow

 /**
  * Shared pen position. During PrepareText and FormatText it is the x and the row-top y of the
  * next run. During clearParagraph and DisplayText it is the x and the baseline y (row top plus
  * max ascent) of the next string drawn.
  */
 int m_nXOffset, m_nYOffset;
/**
 * Row index and character index where DisplayText starts. clearParagraph sets both, and
 * DisplayText advances them as it draws.
 */
private int m_nLineCounter;
private int m_nCharCounter;

/**
 * Running maximum height and ascent of the row being built. colapseLastLine raises them with each
 * run placed on the row, and FormatText sets them back to 0 when the row wraps.
 */
int m_nMaxNewLineHeight; //maximum height in new line
int m_nMaxNewLineAscent;

/**
 * Selected range as character indices, start inclusive and end exclusive. computeSelectionLimits
 * keeps start no greater than end, and start equal to end means nothing is selected.
 */
int m_nSelectedTextStart;
int m_nSelectedTextEnd;
boolean m_bSelected                = false ;
boolean m_bHasURL                  = false ;

/**
 * Creates an empty paragraph whose top is at iYPos. The FontManager must exist before Initialize,
 * because Initialize measures the height of its current font.
 */
public ParaFormat(EditorView editView, int iYPos)
{
	m_FontManager = new FontManager(5,5);
	m_vLineInfo   = new Vector(5,5);
	m_editView    = editView;
	m_strText     = new String();
	Initialize(editView, iYPos);
}

/**
 * The FontManager made first is replaced by fntManager before Initialize runs. Initialize also
 * sets m_nCurrentTextLocation back to 0, so the new paragraph starts with the cursor at its
 * beginning even though the text is not empty.
 */
public ParaFormat(EditorView editView, int iYPos, String str, FontManager fntManager)
{
	m_FontManager = new FontManager(5,5);
	m_vLineInfo   = new Vector(5,5);
	m_editView    = editView;
	m_FontManager = fntManager;
	m_strText     = str;
	m_nCurrentTextLocation = m_strText.length();
	Initialize(editView, iYPos);
}

/**
 * Returns null if cloning throws. Otherwise the clone gets its own font manager, its own LineInfo
 * copies and its own rectangle, so laying it out does not change this paragraph's rows.
 */
public ParaFormat getClone(){

	ParaFormat clone;
	try{
		clone                  = (ParaFormat) super.clone();
		clone.m_FontManager    = m_FontManager.getClone();
		clone.m_vLineInfo      = getCloneOfLineInfo();
		clone.m_rParaRect      = new Rectangle(m_rParaRect.x, m_rParaRect.y, m_rParaRect.width, m_rParaRect.height);
	}
	catch(Exception e)
	{
		clone = null;
	}		

	return clone;
}

/**
 * Copies each LineInfo with getClone. If a copy throws, the rows copied so far are returned.
 */
private Vector getCloneOfLineInfo(){

	Vector cloneVect =  new Vector();
	try{
		int l_nSize = m_vLineInfo.size();
		for(int i=0; i < l_nSize; i++)
			cloneVect.addElement(((LineInfo)m_vLineInfo.elementAt(i)).getClone());
	}
	catch(Exception e){}
	return cloneVect;
}
	
/**
 * Resets layout, cursor, selection and scroll state. m_bLinesDirty is set so that the first draw
 * runs PrepareText. The cursor starts at the left margin at iYPos, with the current font's line
 * height.
 */
private void Initialize(EditorView editView, int iYPos)
{
	nStartIndent           = 10;
	nRightIndent           = 25;
	m_bLinesDirty          = true;
	m_bOutOfScope          = false;
	m_nTextUpdatePos       = 0;
	m_nCurrentTextLocation = 0;   //location of the last typed character
	m_nCurrentLineLocation = -1;
	m_nCurrentFontLocation = 0;
	m_nFirstVisibleLine    = 0;
	m_nLastVisibleLine     = 0;
	m_nSelectedTextStart   = 0;
	m_nSelectedTextEnd     = 0;
	m_nMaxNewLineHeight    = 0;
	m_nMaxNewLineAscent    = 0;
    m_rParaRect.y		   = iYPos; 
	m_rParaRect.x          = nStartIndent;
	m_rParaRect.width      = 0;
	m_rParaRect.height     = editView.getToolkit().getFontMetrics(m_FontManager.getCurFont()).getHeight();
    
	m_nCursorX      = nStartIndent;
	m_nCursorY      = iYPos;
	m_nCursorHeight = m_rParaRect.height;
}

public int getTopLeftY()
{
	return m_rParaRect.y;
}

public int getTopLeftX()
{
	return m_rParaRect.x;
}
public int getHeight()
{
	return m_rParaRect.height;
}
public int getWidth()
{
	return m_rParaRect.width;
}
/**
 * Returns the bottom pixel of the last visible row, or the rectangle's bottom when there are no
 * rows or the paragraph is out of scope. As a side effect it clamps m_nLastVisibleLine into
 * 0..size-1. Example: if the last visible row has top 40 and height 15, the result is 55.
 */
public int getBottomY()
{
	 int l_nLastLine;
	 int l_nPreviousLineY;

     l_nLastLine = m_rParaRect.y+m_rParaRect.height; 
     if(!m_bOutOfScope && m_vLineInfo.size() > 0){
	   if(m_nLastVisibleLine >= m_vLineInfo.size()) 
	   	m_nLastVisibleLine = m_vLineInfo.size()-1;
	   if(m_nLastVisibleLine < 0) 
	   	m_nLastVisibleLine = 0;
		LineInfo l_Info = (LineInfo) m_vLineInfo.elementAt(m_nLastVisibleLine);						
		l_nPreviousLineY = l_Info.getTopLeftY();
		l_nLastLine = l_nPreviousLineY + l_Info.getHeight();
	}
	return l_nLastLine;

}
public int getBottomX()
{
	return m_rParaRect.x+m_rParaRect.width;
}

FontManager getFontManager()
{
	return m_FontManager;
}

public String getText()
{
	return m_strText;
}

public String getText(int aStartIdx, int aEndIdx){
	String tmpText = null;
	try{
		tmpText = m_strText.substring(aStartIdx, aEndIdx);
	}
	catch(Exception e){}
	return tmpText;
}

/**
 * Also moves the cursor back to 0 when the text is empty, so a stale location can't point past the
 * end.
 */
public int getTextLength()
{
	if(m_strText.length() == 0)
		m_nCurrentTextLocation = 0;
	return m_strText.length();
}

/**
 * Walks every run from index 0 until nextFont reports no more runs. The text of each non-empty run
 * is escaped and wrapped in that run's start and end tags. Example: runs [0,5) and [5,9) give tagA
 * + escaped(text 0..5) + endA + tagB + escaped(text 5..9) + endB. The caller's current-run index
 * is restored at the end.
 */
public String getHTMLString(){
    String str = null;
    StringBuffer session_buf = new StringBuffer();
    int tmpFontManager = m_FontManager.getCurFontIndex();
    m_FontManager.setCurFontIndex(0);
    boolean hasElement = true;
    while(true == hasElement){
        str = m_strText.substring(m_FontManager.getCurElement().getStartChar(),
                                  m_FontManager.getCurElement().getEndChar());
        if(str.length() != 0){
            session_buf.append(m_FontManager.getCurHTMLStartTag());
            session_buf.append(escapeHTML(str));
            session_buf.append(m_FontManager.getCurHTMLEndTag());
        }
        hasElement = m_FontManager.nextFont();
    }
    m_FontManager.setCurFontIndex(tmpFontManager);
    return session_buf.toString();
}

/**
 * Only '<', '>' and '&' are replaced; quotes and every other character pass through. Example:
 * "a<b&c" becomes "a&lt;b&amp;c".
 */
private static String escapeHTML(String aText){
    StringBuffer buf = new StringBuffer(aText.length());
    for(int i = 0; i < aText.length(); i++){
        char c = aText.charAt(i);
        if(c == '<')
            buf.append("&lt;");
        else if(c == '>')
            buf.append("&gt;");
        else if(c == '&')
            buf.append("&amp;");
        else
            buf.append(c);
    }
    return buf.toString();
}

/**
 * Moves the cursor one character right and points the FontManager at that position, so the next
 * typed character joins the right run. Returns false at the end of the text. The row index is
 * cleared in both cases.
 */
public boolean shiftTextPosRight(){
	boolean ret_val = false;
	m_nCurrentLineLocation = -1;
	if(m_nCurrentTextLocation < m_strText.length()){
		m_nCurrentTextLocation++;
		m_FontManager.setFont4Pos(m_nCurrentTextLocation);
		ret_val = true;
	}
	return ret_val;
}

/**
 * Moves the cursor one character left. Returns false when the cursor is already at 0.
 */
public boolean shiftTextPosLeft(){
	boolean ret_val = false;
	m_nCurrentLineLocation = -1;
	if(m_nCurrentTextLocation > 0){
		m_nCurrentTextLocation--;
		m_FontManager.setFont4Pos(m_nCurrentTextLocation);
		ret_val = true;
	}
	return ret_val;
}

/**
 * Finds the cursor's row, then on the row above picks the character boundary closest to pixel
 * a_nPos with getCharAtXPos. It returns false on row 0, when there are no rows (index -1), or when
 * no character is found. On success it stores the row index, so placeCursor uses that row and not
 * another one with a matching range.
 */
public boolean shiftTextPosUp(Graphics g, int a_nPos){
	
	int l_nLineIdx;
	int l_nCharIdx;
	boolean l_bRetVal = false;	
	
	l_nCharIdx = m_nCurrentTextLocation;
	m_nCurrentLineLocation = -1;
	l_nLineIdx = getLineIndexAtChar(g, l_nCharIdx);
	if(l_nLineIdx != -1 && l_nLineIdx > 0){
		l_nLineIdx--;
		l_nCharIdx = getCharAtXPos((LineInfo)m_vLineInfo.elementAt(l_nLineIdx), g, a_nPos);
		if(l_nCharIdx != -1){
			m_nCurrentTextLocation = l_nCharIdx; 	//positioning
			m_nCurrentLineLocation = l_nLineIdx;    //positioning
			l_bRetVal = true;
		}
	}
	return l_bRetVal;
}

/**
 * Same as shiftTextPosUp but moves to the row below. It returns false on the last row.
 */
public boolean shiftTextPosDown(Graphics g, int a_nPos){
	
	int l_nLineIdx;
	int l_nCharIdx;
	boolean l_bRetVal = false;
	
	l_nCharIdx = m_nCurrentTextLocation;
	m_nCurrentLineLocation = -1;
	l_nLineIdx = getLineIndexAtChar(g, l_nCharIdx);
	if(l_nLineIdx != -1 && l_nLineIdx < (m_vLineInfo.size()-1)){
		l_nLineIdx++;
		l_nCharIdx = getCharAtXPos((LineInfo)m_vLineInfo.elementAt(l_nLineIdx),
								   g,
								   a_nPos);
		if(l_nCharIdx != -1){
		 	  m_nCurrentTextLocation = l_nCharIdx; 	//positioning
		   	  m_nCurrentLineLocation = l_nLineIdx;    //positioning
			  l_bRetVal = true;
		}
	}
	
	return l_bRetVal;
}

public int IsCurrentLineVisible(Graphics g, Rectangle ClientRect)
{//Returns 1 when the paragraph must be scrolled so that its last line
 //becomes visible, 2 when it must be scrolled up to the line with the
 //cursor, and 0 when the paragraph does not need to be scrolled.
 
 int l_nRet = 0;
 // Used only in the branch where the cursor's row is found, to test that row's bottom against the
 // client height.
 LineInfo l_Info = null;
 
 
 // An empty paragraph has no rows, so the rectangle alone decides: if its bottom is at or below
 // the client height, the result is 1 and row 0 counts as both first and last visible.
 if(m_strText.length() == 0){
	if(m_rParaRect.y+m_rParaRect.height >= ClientRect.height){
	  l_nRet = 1;
	  m_nLastVisibleLine  = 0;
	  m_nFirstVisibleLine = 0;
    }
 }
 else{
 	 int l_nTemp;
	 //Ensure m_vLineInfo is updated
	 if(m_bLinesDirty)
	 	PrepareText(g, ClientRect);
 	 //Retrieve the line with the cursor 	 
 	 l_nTemp = getLineIndexAtChar(g, m_nCurrentTextLocation); 
 	 // getLineIndexAtChar returns -1 only when there are no rows, and the result then stays 0.
 	 if(l_nTemp != -1) {
		if(m_bOutOfScope){
			if(m_nFirstVisibleLine == -1){
				//Set the paragraph to be FULLY VISIBLE, so it scrolls to the LAST line
				l_nRet = 1;
			}
			else{
				//Set the paragraph to be PARTIALLY VISIBLE, so it scrolls ONE LINE UP
				l_nRet = 2;
			}
			// The cursor's row becomes the single visible row, and setting it also clears
			// m_bOutOfScope.
			setFirstVisibleLine(l_nTemp);
			setLastVisibleLine(l_nTemp);
		}	
	 	else if(l_nTemp < m_nFirstVisibleLine){
		 	l_nRet              = 2;
		 	m_nFirstVisibleLine = l_nTemp;
		 	m_nLastVisibleLine  = m_vLineInfo.size()-1;
		} 
		//if some lines of this paragraph are displayed within
		//the visible window
		else if((l_nTemp > m_nLastVisibleLine) || (l_nTemp == 0)){
			l_nRet  = 0;
			m_nLastVisibleLine  = l_nTemp;
			m_nFirstVisibleLine = 0;
			l_Info = (LineInfo) m_vLineInfo.elementAt(l_nTemp);
			if((l_Info.getTopLeftY()+l_Info.getHeight()) >= ClientRect.height)
				l_nRet = 1;
		}
	}
 }
 return l_nRet;
}

/**
 * Uses the bottom of the cursor's row as y. With no rows, x stays 0 and y is getBottomY.
 */
public java.awt.Point getCurrentBottomXYPos(Graphics g)
{
	int      l_nXPos = 0;
	int      l_nYPos = 0;
	LineInfo l_Info = getLineAtChar(g, m_nCurrentTextLocation);
	if(l_Info != null){
		l_nXPos = getXPosAtChar(g,l_Info,m_nCurrentTextLocation);
		l_nYPos = l_Info.getTopLeftY()+l_Info.getHeight();
	}
	else
		l_nYPos = this.getBottomY();
	return new java.awt.Point(l_nXPos, l_nYPos);		
}

/**
 * Same as getCurrentBottomXYPos but uses the top of the cursor's row, or the paragraph top when
 * there are no rows.
 */
public java.awt.Point getCurrentTopXYPos(Graphics g)
{
	int      l_nXPos = 0;
	int      l_nYPos = 0;
	LineInfo l_Info = getLineAtChar(g, m_nCurrentTextLocation);
	if(l_Info != null){
		l_nXPos=getXPosAtChar(g,l_Info,m_nCurrentTextLocation);
		l_nYPos=l_Info.getTopLeftY();
	}
	else
		l_nYPos = this.getTopLeftY();
	
	return new java.awt.Point(l_nXPos, l_nYPos);		
}

/**
 * Inserts one character at the cursor. The FontManager's current run must be the one at the
 * cursor, because addCharAtCurPos grows that run. The cursor then moves past the new character.
 */
public void addText(int a_kPressed)
{
	char[] tmp_str = new char[1];
	tmp_str[0] = (char)a_kPressed;    	
    m_strText = new StringBuffer().append(m_strText.substring(0,m_nCurrentTextLocation))
                                  .append(new String(tmp_str))
                                  .append(m_strText.substring(m_nCurrentTextLocation,m_strText.length()))
                                  .toString();
	m_FontManager.addCharAtCurPos();
    m_nCurrentTextLocation++;
	m_nCurrentLineLocation = -1;	
	m_bLinesDirty = true;	
}

/**
 * Example: with text "abcd" and the cursor at 2, inserting "XY" gives "abXYcd" with the cursor at
 * 4. The current run grows by the literal's length.
 */
public void addText(String a_literal)
{  
   m_strText = new StringBuffer().append(m_strText.substring(0,m_nCurrentTextLocation))
                                 .append(a_literal)
                                 .append(m_strText.substring(m_nCurrentTextLocation,
                                 			m_strText.length())).toString();
   m_FontManager.addCharAtCurPos(a_literal.length());
   m_nCurrentTextLocation = m_nCurrentTextLocation+a_literal.length();
   m_nCurrentLineLocation = -1;	
   m_bLinesDirty = true;
}

/**
 * The cursor is set to the old length before the text is appended, so it ends up at the join
 * point. Example: "foo" merged with "bar" gives "foobar" with the cursor at 3. The other
 * paragraph's runs are merged in after this paragraph's runs.
 */
public void mergeParagraph(ParaFormat a_paraSelect){

	m_nCurrentTextLocation = m_strText.length(); 
	m_nCurrentLineLocation = -1;
	m_strText = new StringBuffer().append(m_strText)
								  .append(a_paraSelect.getText())
								  .toString();
	m_FontManager.merge(a_paraSelect.getFontManager());
	m_bLinesDirty = true;
}

/**
 * Deletes the character before the cursor (backspace). The string and cursor are updated first,
 * then the FontManager gets the index before the deletion (new location + 1) for shiftLeft and
 * shrinks its current run. Returns false when the cursor is at 0 or the text is empty.
 */
public boolean removeKey()
{
	boolean l_bRet = false;
	
	if((m_strText.length() > 0) && (m_nCurrentTextLocation > 0)){
		m_strText =  
		    	new StringBuffer().append(m_strText.substring(0,m_nCurrentTextLocation - 1))
                                  .append(m_strText.substring(m_nCurrentTextLocation,m_strText.length()))
                                  .toString();
		m_nCurrentTextLocation--;
		m_nCurrentLineLocation = -1;
		m_FontManager.shiftLeft(m_nCurrentTextLocation+1);
		m_FontManager.removeCharAtCurPos();
		l_bRet = true;
		m_bLinesDirty = true;
	}
	return l_bRet;		
}

public int removeSelection()
{
	int l_nRet = 0;
	//note: no text is selected when m_nSelectedTextStart == m_nSelectedTextEnd
	if(m_nSelectedTextStart == m_nSelectedTextEnd)
		return 0;
	else
	{
		m_strText = new StringBuffer().append(m_strText.substring(0,m_nSelectedTextStart))
                                      .append(m_strText.substring(m_nSelectedTextEnd,m_strText.length())).toString();
		m_nCurrentTextLocation = m_nSelectedTextStart;
		m_nCurrentLineLocation = -1;
		m_FontManager.removeSelection(m_nSelectedTextStart,m_nSelectedTextEnd);
		if(m_nSelectedTextStart == 0){
			if(m_nSelectedTextEnd == m_strText.length())
				l_nRet = 2;
			else
				l_nRet = 3;
		}
		else 
			l_nRet = 1;
		m_nSelectedTextStart = 0;
		m_nSelectedTextEnd   = 0;
	}
	m_bLinesDirty = true;
	return l_nRet;
}

/**
 * Builds the union of all row rectangles, starting from row 0 and growing left, up, right and down
 * as needed. Example: row 0 at x=10 with width 100 and row 1 at x=10 with width 150 give x=10 and
 * width 150. With no rows, the rectangle is unchanged.
 */
public void updateRect()
{
	int i = 0;

	if(m_vLineInfo.size() > 0){

		m_rParaRect.x      = ((LineInfo)m_vLineInfo.elementAt(0)).getTopLeftX();
		m_rParaRect.y      = ((LineInfo)m_vLineInfo.elementAt(0)).getTopLeftY();
		m_rParaRect.height = ((LineInfo)m_vLineInfo.elementAt(0)).getHeight();
		m_rParaRect.width  = ((LineInfo)m_vLineInfo.elementAt(0)).getWidth();
	
		for(i=1; i < m_vLineInfo.size(); i++){

			if(((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftX() < m_rParaRect.x){
				m_rParaRect.width += m_rParaRect.x - ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftX();
				m_rParaRect.x     = ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftX();
     		}			
			if(((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftY() < m_rParaRect.y){
				m_rParaRect.height += m_rParaRect.y - ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftY();
				m_rParaRect.y       = ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftY();
			}			
			if((((LineInfo)m_vLineInfo.elementAt(i)).getWidth() + 
				((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftX()) > (m_rParaRect.width + m_rParaRect.x)){
				m_rParaRect.width = ((LineInfo)m_vLineInfo.elementAt(i)).getWidth() + 
				                    ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftX() - m_rParaRect.x;
			}	
			if((((LineInfo)m_vLineInfo.elementAt(i)).getHeight() + 
				((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftY()) > (m_rParaRect.height + m_rParaRect.y)){
				m_rParaRect.height = ((LineInfo)m_vLineInfo.elementAt(i)).getHeight() + 
				                     ((LineInfo)m_vLineInfo.elementAt(i)).getTopLeftY() - m_rParaRect.y;
			}	
		}
 	}	
}

/**
 * Uses the Rectangle.inside hit test on the paragraph's bounding box.
 */
public boolean inside(int aXCoord, int aYCoord){
    return m_rParaRect.inside(aXCoord, aYCoord);
}

/**
 * Tests only the vertical span, inclusive at both the top and bottom edge.
 */
public boolean inside(int aYCoord){
	if((m_rParaRect.y <= aYCoord)&&
	   (m_rParaRect.y+m_rParaRect.height >= aYCoord))
		return true;
	else
		return false;
}

/**
 * Tests whether a drag rectangle overlaps the paragraph vertically; x is not tested. A drag going
 * up or left has negative height or width, so it is first turned into a positive rectangle.
 * Example: y=100 with height -40 becomes y=60 with height 40.
 */
public boolean isInsideRect(Rectangle theRect){
	Rectangle clientRect = new Rectangle();
	boolean retVal       = false;
	
	//Normalize the direction (bottom-up or top-bottom) of the selection
	//to compute the intersection. 
	if(theRect.width < 0){
		clientRect.width = theRect.width * -1;
		clientRect.x     = theRect.x + theRect.width;
	}
	else{
		clientRect.x     = theRect.x;
		clientRect.width = theRect.width;
	}
	if(theRect.height < 0){
		clientRect.height = theRect.height * -1;
		clientRect.y      = theRect.y + theRect.height;
	}
	else{
		clientRect.y = theRect.y;
		clientRect.height = theRect.height;
	}
	
	// True if the drag's top or bottom edge lies in the paragraph, or if the drag covers the
	// paragraph's top or bottom edge. All comparisons are inclusive.
	if((clientRect.y >= m_rParaRect.y                             && clientRect.y <= m_rParaRect.y + m_rParaRect.height) ||
	   (clientRect.y + clientRect.height >= m_rParaRect.y         && 
	    clientRect.y + clientRect.height <= m_rParaRect.y + m_rParaRect.height)                                         ||
	   (clientRect.y <= m_rParaRect.y                             && 
	    clientRect.y + clientRect.height >= m_rParaRect.y)                                                              ||
	   (clientRect.y <= m_rParaRect.y + m_rParaRect.height        &&
	    clientRect.y + clientRect.height >= m_rParaRect.y + m_rParaRect.height))
	return true;
	return retVal;
}


/**
 * Returns the full text of the run under the point when that run is flagged as a URL, or null
 * otherwise. getCharAtPoint returns 0 when no row holds aYPos, so in that case the run at
 * character 0 is checked.
 */
String isInsideURL(Graphics g, int aXPos, int aYPos){

	int l_charIdx;
	int l_fontIdx;
	String url_string = null;
	CharFormat fontAttrs;
	
	l_charIdx = getCharAtPoint(g, aXPos, aYPos);
	if(l_charIdx != -1){
		l_fontIdx = m_FontManager.getFont4Pos(l_charIdx);
		fontAttrs = m_FontManager.element(l_fontIdx);
		if(fontAttrs.isURL()){
			int l_nURLStart = fontAttrs.getStartChar();
		    int l_nURLEnd   = fontAttrs.getEndChar();
			url_string = m_strText.substring(l_nURLStart, l_nURLEnd);
		}
	}
	return url_string;
}

void setSelectedText(int nStart, int nEnd)
{
	m_nSelectedTextStart = nStart;
	m_nSelectedTextEnd   = nEnd;
}

/**
 * Returns an empty string when the paragraph has no text, whatever the selection indices are.
 */
String getSelectedText(){
	String selectedText = new String();
	if(m_strText.length() > 0)
		selectedText = m_strText.substring(m_nSelectedTextStart, m_nSelectedTextEnd);
	return selectedText;
}

/**
 * Builds a new paragraph placed at this paragraph's bottom, holding the selected text and a
 * FontManager limited to the selected range.
 */
ParaFormat getSelectedPara(){

	ParaFormat selectedPara;
	
	selectedPara = new ParaFormat(m_editView, 
								  getBottomY(), 
	                              m_strText.substring(m_nSelectedTextStart, m_nSelectedTextEnd), 
							      m_FontManager.newFontManager(m_nSelectedTextStart,m_nSelectedTextEnd));
    return selectedPara;
}

int getStartOfSelection()
{
	return m_nSelectedTextStart;
}

int getEndOfSelection()
{
	return m_nSelectedTextEnd;
}

/**
 * Returns the top of the row that holds the selection start, or the paragraph top when there are
 * no rows.
 */
int getStartSelectionY(Graphics g)
{
	int l_nYPos = m_rParaRect.y;

	LineInfo l_Info = getLineAtChar(g, m_nSelectedTextStart);
	if(l_Info != null)
		l_nYPos = l_Info.getTopLeftY();
	return l_nYPos;	
}

/**
 * Recomputes the limits from the drag rectangle and fills only the ranges that changed at each
 * end. Example: old [5,10) and new [5,14) fill only [10,14). Returns false when the new selection
 * is empty.
 */
public boolean highlightPartial(Graphics g, Rectangle viewClientRect){

	int oldSelectionStart;
	int oldSelectionEnd;

	boolean bRet           = true;
	oldSelectionStart      = m_nSelectedTextStart;
	oldSelectionEnd        = m_nSelectedTextEnd;
	computeSelectionLimits(g, viewClientRect);
	//Redraw only the ranges where the selection changed
	if(oldSelectionStart > m_nSelectedTextStart)
		drawHighlight(g, m_nSelectedTextStart, oldSelectionStart);
	else if(m_nSelectedTextStart > oldSelectionStart)
		drawHighlight(g, oldSelectionStart, m_nSelectedTextStart);
	
	if(oldSelectionEnd > m_nSelectedTextEnd)
		drawHighlight(g, m_nSelectedTextEnd, oldSelectionEnd);
	else if(m_nSelectedTextEnd > oldSelectionEnd)
		drawHighlight(g, oldSelectionEnd, m_nSelectedTextEnd);
	
	if(m_nSelectedTextStart == m_nSelectedTextEnd)
		bRet = false;
	return bRet;
}

//we need to alter only the values of m_nSelectedTextStart and m_nSelectedTextEnd
private void computeSelectionLimits(Graphics g, Rectangle viewClientRect){
	
	int tempPos;
	
	//CASE 1 - m_nSelectedTextStart
	if(viewClientRect.y < m_rParaRect.y)
		m_nSelectedTextStart  = 0;
	else if(viewClientRect.y > (m_rParaRect.y + m_rParaRect.height))
		m_nSelectedTextStart = m_strText.length();
	else{
		tempPos = getCharAtPoint(g,
								 viewClientRect.x,
								 viewClientRect.y);
		// getCharAtXPos gives -1 when the point lies past the characters it could measure. The old
		// limit is then kept.
		if(tempPos != -1)
			m_nSelectedTextStart = tempPos;					
	}
		
	//CASE 2 - m_nSelectedTextEnd
	if((viewClientRect.y + viewClientRect.height) < m_rParaRect.y)
		m_nSelectedTextEnd = 0;
	else if((viewClientRect.y + viewClientRect.height) > (m_rParaRect.y + m_rParaRect.height))
		m_nSelectedTextEnd = m_strText.length();
	else{
		tempPos = getCharAtPoint(g,
								viewClientRect.x + viewClientRect.width,
								viewClientRect.y + viewClientRect.height);
		if(tempPos != -1)
			m_nSelectedTextEnd = tempPos;					
	}
	if(m_nSelectedTextEnd < m_nSelectedTextStart){
		int temp             = m_nSelectedTextEnd;
		m_nSelectedTextEnd   = m_nSelectedTextStart;
		m_nSelectedTextStart = temp;
	}
}

public boolean highlightSelection(Graphics g, Rectangle viewClientRect){
	
	boolean bRet = true;
	computeSelectionLimits(g, viewClientRect);
	drawHighlight(g);
	if(m_nSelectedTextStart == m_nSelectedTextEnd)
		bRet = false;
	return bRet;
}

/**
 * For each row that overlaps [startSel, endSel), fills one rectangle the height of that row. The
 * fill starts at the paragraph's left edge, or at startSel's x on the row where the selection
 * begins. It ends at the paragraph's right edge, or at endSel's x on the row where the selection
 * ends. Rows that end before startSel are skipped.
 */
private void drawHighlight(Graphics g, int startSel, int endSel){
		
	LineInfo l_Info;
	int       move_value = 0;
	Rectangle highLightArea = new Rectangle();
	Rectangle closeRect;
	
	for(int loop = 0; loop < m_vLineInfo.size(); loop++){
		closeRect = new Rectangle();
	 	l_Info = (LineInfo) m_vLineInfo.elementAt(loop);
	 	if(l_Info.getStartChar() >= startSel){
	 		closeRect.y      = l_Info.getTopLeftY();
	 		closeRect.height = l_Info.getHeight();
			closeRect.x      = m_rParaRect.x;
	 	}
	 	else{
	 		if(l_Info.getEndChar() < startSel)
	 			continue;
	 		closeRect.y      = l_Info.getTopLeftY();
	 		closeRect.height = l_Info.getHeight();
			closeRect.x      = getXPosAtChar(g, l_Info, startSel);
		}
	 	if(l_Info.getEndChar() < endSel )
	 		closeRect.width = (m_rParaRect.x + m_rParaRect.width) - closeRect.x;
	 	else
	 		closeRect.width = getXPosAtChar(g, l_Info, endSel) - closeRect.x;
		g.fillRect(closeRect.x,
			       closeRect.y,
			       closeRect.width,
			       closeRect.height);
 	}
}

void drawHighlight(Graphics g)
{
	drawHighlight(g, m_nSelectedTextStart, m_nSelectedTextEnd);
}

/**
 * Adds the width of each character, measured in its own run's font, from the row's first character
 * up to oCharIdx, then adds the row's left x. Example: a row at x=10 whose first two characters
 * are each 7 pixels wide gives 24 for start+2. The loop ends early when shiftRight reports false.
 * It leaves the FontManager's current run moved.
 */
private int getXPosAtChar(Graphics g, LineInfo Info, int oCharIdx)
{
	int l_nEndChar	 = 0;
	int TempCharIdx  = 0;
	int l_nWidth     = 0;
	int l_nNewXPos   = 0;
	
	l_nWidth     = 0;
	l_nNewXPos 	 = Info.getTopLeftX();
	TempCharIdx  = Info.getStartChar();
	m_FontManager.setFont4Pos(Info.getStartChar());
	l_nEndChar = Info.getStartChar();
	
	// An index at or before the row's first character leaves the loop unrun and returns the row's
	// left x.
	while(l_nEndChar < oCharIdx){
		if(m_FontManager.shiftRight(TempCharIdx))
                    {
                        l_nWidth += g.getFontMetrics(m_FontManager.getCurFont()).stringWidth(m_strText.substring(TempCharIdx,TempCharIdx+1));
                    }
		else
			break;
		TempCharIdx++;
		l_nEndChar++;
	}
	return l_nWidth+l_nNewXPos;
}

/**
 * Returns the row whose half-open range [start, end) holds the index. An index past every row,
 * such as the text length, gets the last row. null is returned only when there are no rows.
 */
private LineInfo getLineAtChar(Graphics g, int aCharIdx){
	int     loop = 0;
	LineInfo l_Info;
    for(loop = 0; loop < m_vLineInfo.size(); loop++){
 		l_Info = (LineInfo) m_vLineInfo.elementAt(loop);
 		if(aCharIdx >= l_Info.getStartChar() && aCharIdx < l_Info.getEndChar()){
 			return l_Info;
		}
 	}
	if(loop > 0)
		return (LineInfo)m_vLineInfo.elementAt(loop - 1);
	else
		return (LineInfo)null;
}

/**
 * Row index form of getLineAtChar: an index past every row gives the last index, and -1 is
 * returned only when there are no rows. A negative index fails the assertion.
 */
private int getLineIndexAtChar(Graphics g, int aCharIdx){

	Assert.notFalse(aCharIdx>=0);
	int     loop = 0;
	int     line_index = -1;
	int     size  = m_vLineInfo.size();
    for(loop = 0; loop < size; loop++){
		LineInfo l_Info = (LineInfo)m_vLineInfo.elementAt(loop);
 		if(aCharIdx >= l_Info.getStartChar() && aCharIdx < l_Info.getEndChar()){
	 			return line_index = loop;
	 	}
 	}
    if(loop == size)
    	return line_index = loop-1;
  	return line_index;
}

/**
 * Uses the first row whose vertical span holds aYPos. When no row does, the result is 0.
 */
public int getCharAtPoint(Graphics g, int aXPos, int aYPos){

    int    loop    = 0;
	LineInfo Info  = null;
	
    for(loop = 0; loop < m_vLineInfo.size(); loop++){
 		Info = (LineInfo) m_vLineInfo.elementAt(loop);
 		if(Info.inside(aYPos)){
 			return getCharAtXPos(Info, g, aXPos);
 		}
 	}
	return 0;	
}

/**
 * Adds character widths from the row's left x until the total reaches aXPos, then snaps to the
 * nearer of the last two boundaries. Example: row x=10, characters 8 pixels wide, click at 21:
 * after one character 18 < 21, after two 26 >= 21, so the index is start+2. The midpoint 10+8+4=22
 * > 21 moves it back to start+1, and the cursor x becomes 18. If shiftRight fails before aXPos is
 * reached, the result is -1.
 */
public int getCharAtXPos(LineInfo theLineInfo, Graphics g, int aXPos){
	
	int     l_nRet          = 0;
	int     l_nWidth        = 0;
	int     l_nPrevWidth    = 0;
	int     l_nCurrWidth    = 0;
	int     l_nNewXPos      = 0;
	boolean l_bFirst;
	
	l_nCurrWidth = 0;
	l_nWidth     = 0;
	l_nNewXPos = theLineInfo.getTopLeftX();
	l_nRet     = theLineInfo.getStartChar();
	m_FontManager.setFont4Pos(l_nRet);
	l_bFirst = true;
	while((l_nCurrWidth+l_nNewXPos) < aXPos){
		if(m_FontManager.shiftRight(l_nRet)){
			l_nPrevWidth = l_nCurrWidth;
			l_nCurrWidth += g.getFontMetrics(m_FontManager.getCurFont()).stringWidth(m_strText.substring(l_nRet, l_nRet+1));
            l_nRet++;
		}
		else{
			l_bFirst = false;
			break;
		}
	}
	if(l_bFirst == true){
		// Midpoint of the last character: a point left of it snaps to the boundary before that
		// character.
		l_nWidth = l_nPrevWidth + ((l_nCurrWidth-l_nPrevWidth)/2);			
		if((l_nNewXPos+l_nWidth) > aXPos){
			l_nCurrWidth = l_nPrevWidth;
			l_nRet--;
		}
		if(l_nRet < 0)			
			l_nRet = 0;
		m_nModifiedCursorX = l_nNewXPos+l_nCurrWidth;
	}
	else
		l_nRet = -1;
  	return l_nRet;    
}

/**
 * Searches the visible rows (all rows when an index is -1) for the one holding aYPos, moves the
 * cursor to the nearest character and draws it there. When the search goes past the visible rows,
 * placeCursor(Graphics) places the cursor by its current location. With no rows, or after an
 * exception, the cursor is drawn at the paragraph's top-left and the location becomes 0.
 */
public void placeCursor(Graphics g, int aXPos, int aYPos)
{
	int i = 0;
	LineInfo l_Info = null;
	
	try{
		if(m_vLineInfo.size() > 0){
			int l_nFirst, l_nLast;
			l_nFirst = (m_nFirstVisibleLine >= 0)?m_nFirstVisibleLine:0;
			l_nLast = (m_nLastVisibleLine >= 0)?m_nLastVisibleLine:(m_vLineInfo.size()-1);
			l_Info = null;
			while(l_nFirst <= l_nLast){
				l_Info = (LineInfo) m_vLineInfo.elementAt(l_nFirst);
				if(l_Info.inside(aYPos)){
					int l_nTemp = getCharAtXPos(l_Info, g, aXPos);
					if(l_nTemp != -1){
						m_nCurrentTextLocation = l_nTemp;
						m_nCurrentLineLocation = l_nFirst;
						drawCursor(g, m_nModifiedCursorX, l_Info.getTopLeftY(), 1, l_Info.getHeight());
						return;
					}
				}
				l_nFirst++;
			}
			//Loop did not find the cursor
			if(l_nFirst > 0 && l_nFirst > m_nFirstVisibleLine){
				m_nCurrentLineLocation = -1;
				placeCursor(g);
				return;
			}
		}
	}catch(Exception e){}
	drawCursor(g,
			   m_rParaRect.x,
			   m_rParaRect.y,
			   1,
			   g.getFontMetrics(m_FontManager.getCurFont()).getHeight());
	
	m_nCurrentTextLocation = 0;
}

/**
 * Draws the cursor at its current character. The row is the last row when the cursor is at the
 * text end; otherwise it is the first visible row whose range holds the location and whose index
 * matches m_nCurrentLineLocation, when that is set. The height comes from the current font, not
 * from the row.
 */
public void placeCursor(Graphics g)
{
	LineInfo l_Info = null;
	int		 l_nFirst, l_nLast;
	int		 xPos, yPos, width, height;
		
	xPos   = m_rParaRect.x;
	yPos   = m_rParaRect.y;
	width  = 1;
	try{
		if(m_vLineInfo.size() > 0){
			l_nFirst = (m_nFirstVisibleLine >= 0)?m_nFirstVisibleLine:0;
			l_nLast = (m_nLastVisibleLine >= 0)?m_nLastVisibleLine:(m_vLineInfo.size()-1);
			l_Info = null;
			// The text length lies in no row's half-open range, so the end of the text needs this
			// separate case.
			if((m_nCurrentTextLocation == m_strText.length())&&(m_vLineInfo.size() > 0)){
				l_Info = (LineInfo) m_vLineInfo.elementAt(m_vLineInfo.size() - 1);										
			}
			else{
				while(l_nFirst <= l_nLast){
					LineInfo l_Line = (LineInfo)m_vLineInfo.elementAt(l_nFirst);
					if(m_nCurrentTextLocation >= l_Line.getStartChar() &&
					   m_nCurrentTextLocation < l_Line.getEndChar()	   &&
					   (m_nCurrentLineLocation == l_nFirst ||
					    m_nCurrentLineLocation == -1 )){
						l_Info = l_Line;
					   	break;
					}
					l_nFirst++;
				}
			}
			if(l_Info != null){
				xPos = getXPosAtChar(g,l_Info,m_nCurrentTextLocation);
				yPos = l_Info.getTopLeftY();
			}	
		}
	}
	catch(Exception e){
	}
	
	height = g.getFontMetrics(m_FontManager.getCurFont()).getHeight();
	drawCursor(g, xPos, yPos, width, height);
}

/**
 * Stores the drawn rectangle so hideCursor can draw the same one later.
 */
public void drawCursor(Graphics g, int aXPos, int aYPos, int aWidth, int aHeight)
{
	g.drawRect(aXPos, aYPos, aWidth, aHeight );
	m_nCursorX = aXPos;
	m_nCursorY = aYPos;
	m_nCursorHeight = aHeight;
}

public void hideCursor(Graphics g){
	g.drawRect(m_nCursorX, m_nCursorY, 1, m_nCursorHeight);
}

//Underlines URL-styled text to indicate that the text links to an URL address
void drawURL(Graphics g){
	CharFormat fontAttrs;
    LineInfo   l_InfoLine;
	int        line_size;
  	
  	Assert.notFalse(m_bHasURL);
	int nextFont = -1;
	while((nextFont = m_FontManager.getNextFontWithURL(nextFont + 1)) != -1){
		fontAttrs     	  = m_FontManager.element(nextFont);
		int startSel 	  = fontAttrs.getStartChar();
		int endSel   	  = fontAttrs.getEndChar();
		Rectangle closeRect;
		line_size = m_vLineInfo.size();
		for(int loop6 = 0; loop6 < line_size; loop6++){
			closeRect = new Rectangle();
	 		l_InfoLine = (LineInfo) m_vLineInfo.elementAt(loop6);
			if(l_InfoLine.getStartChar() >= startSel){
				closeRect.y      = l_InfoLine.getTopLeftY();
				closeRect.height = l_InfoLine.getHeight();
				closeRect.x      = m_rParaRect.x;
			}
			else{
				if(l_InfoLine.getEndChar() < startSel)
					continue;
				closeRect.y      = l_InfoLine.getTopLeftY();
				closeRect.height = l_InfoLine.getHeight();
				closeRect.x     =  getXPosAtChar(g, l_InfoLine, startSel);
			}
	 		if(l_InfoLine.getEndChar() < endSel )
	 			closeRect.width = (m_rParaRect.x + m_rParaRect.width) - closeRect.x;
	 		else
	 			closeRect.width = getXPosAtChar(g, l_InfoLine, endSel) - closeRect.x;
			
			g.fillRect(closeRect.x,
					   closeRect.y + closeRect.height - 1,
					   closeRect.width,
					   1);
 		}
	}
}

/**
 * Splits at the cursor: the tail becomes a new paragraph placed at this paragraph's bottom, and
 * this one keeps the head. Example: "hello world" with the cursor at 5 keeps "hello" and returns "
 * world". Runs after the one holding the cursor are dropped, and that run is ended at the cursor.
 */
public ParaFormat newParagraph()
{
	ParaFormat l_newpara = new ParaFormat(m_editView, getBottomY(), m_strText.substring(m_nCurrentTextLocation,
																						   m_strText.length()), m_FontManager.newFontManager(m_nCurrentTextLocation, m_strText.length()));
	
	m_strText = m_strText.substring(0, m_nCurrentTextLocation);
	
	 //Drop the font runs after the split position and end the current run there
	 int currentFont = m_FontManager.getFont4Pos(m_nCurrentTextLocation);
	 Assert.notFalse(currentFont < m_FontManager.size());
	 m_FontManager.setSize(currentFont + 1);
	 m_FontManager.element(currentFont).setEndChar(m_nCurrentTextLocation);
	 m_bLinesDirty = true;
	 return l_newpara;
}

/**
 * Lays out rows top to bottom from anOffset, starting with the first visible row, or row 0 when
 * forceFirstVisLine is set. The first row whose bottom reaches viewRect.height ends the visible
 * range one row earlier. Example: offset 280, rows 15 high, view 300 high: row 0 ends at 295 and
 * row 1 at 310, so the last visible row is 0. If even the first row crosses, the paragraph goes
 * out of scope and nothing is drawn.
 */
public void OnDraw(Graphics g, Rectangle viewRect, int anOffset, boolean forceFirstVisLine)
{
	// An empty paragraph has no rows, so only its top is stored.
	if(m_strText.length()==0){
		m_rParaRect.y = anOffset;
		return;
	}
	int nSavedCurFont = m_FontManager.getCurFontIndex();
	
	m_FontManager.setCurFontIndex(0);
	Color origetBurst = g.getColor();
	
	int l_nFirst;
	int l_nBottomY;
	boolean l_bBottom_cutt = false;
	LineInfo l_Info = null;
	if(m_bLinesDirty)
		PrepareText(g, viewRect);

	l_nFirst = (m_nFirstVisibleLine >= 0)?m_nFirstVisibleLine:0;
	
	if(forceFirstVisLine)
		m_nFirstVisibleLine = l_nFirst = 0;
	l_nBottomY = anOffset;
	int l_nSize = m_vLineInfo.size();
	for(int i = l_nFirst; i < l_nSize; i++){
		l_Info = (LineInfo) m_vLineInfo.elementAt(i);
		// Rows before the first visible row keep their old y.
		l_Info.setY(l_nBottomY);
		l_nBottomY = l_nBottomY + l_Info.getHeight();
		if(l_nBottomY >= viewRect.height && !l_bBottom_cutt) { //bottom cut
		  m_nLastVisibleLine = i - 1;
		  if(m_nLastVisibleLine < 0)
			  setOutOfScope(true);
		  l_bBottom_cutt     = true;
		}
	}
	if(!l_bBottom_cutt)
		m_nLastVisibleLine = l_nSize - 1;
	if(!m_bOutOfScope){
		m_rParaRect.y      = anOffset;
		updateRect();
		DisplayText(g, viewRect);
	}
	m_FontManager.setCurFontIndex(nSavedCurFont);
	g.setColor(origetBurst);	
}

/**
 * Moves the paragraph top to YPos before laying out, because rows are placed from m_rParaRect.y.
 */
public void  PrepareText(Graphics g, Rectangle ClientRect, int YPos)
{
	m_rParaRect.y=YPos;
	PrepareText(g, ClientRect);
}

/**
 * Rebuilds m_vLineInfo from scratch: the text is cut into font runs, using getNumCharB4FntChange
 * for each run's length, and each run is laid out with FormatText. The current run index and the
 * colour are restored afterwards; the font set on g is not. It also clears m_bLinesDirty.
 */
public void  PrepareText(Graphics g, Rectangle ClientRect)
{
	int nSavedCurFont = m_FontManager.getCurFontIndex();
	
	m_FontManager.setCurFontIndex(0);
	Color origetBurst = g.getColor();

	m_vLineInfo.removeAllElements();
	int l_kPressed = 0;
	int l_nRunStart = 0;
  	int l_nRunEnd	= 0;
  	int l_nTextSize	= m_strText.length();
  	
	m_nXOffset = nStartIndent+ClientRect.x;
	m_nYOffset = m_rParaRect.y;
	m_nMaxNewLineHeight  = 0;  //Max height in new line
	m_nMaxNewLineAscent  = 0;
	
	while(l_nRunStart < l_nTextSize){
		// FormatText measures with g.getFontMetrics(), so the run's font must be set on g before
		// the call.
		g.setFont(m_FontManager.getCurFont());
		g.setColor(m_FontManager.getCurColor());
		
   	    l_nRunEnd = l_nRunStart + m_FontManager.getCurElement().getNumCharB4FntChange();
   	    // On the last run, its end is set to the text length so the whole text is laid out.
   	    if(!m_FontManager.nextFont()){
		   	l_nRunEnd = l_nTextSize;
		   	m_FontManager.getCurElement().setEndChar(l_nRunEnd);
		}
		
		FormatText(g,l_nRunStart, l_nRunEnd ,ClientRect);
		updateRect();
		l_nRunStart = l_nRunEnd;
	}
	int l_nSize = m_vLineInfo.size();
	if(!m_bOutOfScope){
		if(m_nFirstVisibleLine<0)
			m_nFirstVisibleLine = 0;
		// A last-visible index outside the new row list is set to 0.
		if((m_nLastVisibleLine<0)||(m_nLastVisibleLine>l_nSize-1))
	    	m_nLastVisibleLine = 0;
	}
   	m_bLinesDirty=false;
	m_FontManager.setCurFontIndex(nSavedCurFont);
	g.setColor(origetBurst);
}

/**
 * Places the characters [aRunStart, aRunEnd) starting at m_nXOffset and m_nYOffset, using the font
 * metrics of g. The metrics of this font set the candidate height and ascent of every row the run
 * touches.
 */
private void FormatText(Graphics g,int aRunStart, int aRunEnd, Rectangle ClientRect)
{
	int charIdx;	
	int maxHeight;
	int maxAscent;
	int NewWidth;				
	int RectWidth;              //Width rectangle
    FontMetrics theFontMetrics = g.getFontMetrics();
    maxHeight = 	theFontMetrics.getHeight();
    maxAscent = 	theFontMetrics.getMaxAscent();
    
    switch(m_editView.m_nWordWrap){
		case WrapNone : {

	    	RectWidth = theFontMetrics.stringWidth(m_strText.substring(aRunStart, aRunEnd ));						
    	    // Without wrapping, each font run is joined to the LineInfo of the current row and only
    	    // x advances, so all runs of the paragraph share one row.
    	    colapseLastLine(aRunStart, aRunEnd, RectWidth, maxHeight, maxAscent);
       		m_nXOffset += RectWidth;      	
			return;    			    	    
		}
		// Grows the measured substring one character at a time until the right margin is reached,
		// then closes the row and starts the next one at the break point.
		case WrapToWindow : {				
            charIdx = aRunStart;
    		while (charIdx < aRunEnd )
	    	{			
				charIdx++;
				String l_strMem = m_strText.substring(aRunStart, charIdx);
                NewWidth = theFontMetrics.stringWidth(l_strMem);
	    		// Example: with a client width of 400 and nRightIndent of 25, a row breaks once x
	    		// plus the substring width reaches 375.
	    		if( m_nXOffset+NewWidth >= (ClientRect.width-nRightIndent))	     
				{
					//Wrap after the last space, otherwise before the current character
					int result=l_strMem.lastIndexOf(' ');									
					// result is an index inside l_strMem, so the break falls at the space and the
					// space starts the next row. A space at index 0 counts only when the row
					// already holds earlier runs. That case breaks before this run.
					if (((m_nXOffset!=nStartIndent+ClientRect.x)&&(result==0))|| result>0 )					
						charIdx = aRunStart+result;					
					else if ((charIdx-1 > aRunStart) || (m_nXOffset!=nStartIndent+ClientRect.x))
						charIdx--;
					// else a lone character on an empty row stays, so every row holds at least one character
					
		            NewWidth = theFontMetrics.stringWidth(
		            			m_strText.substring(
		            				aRunStart, charIdx));
		            // Closes the row up to charIdx, then moves down by the tallest height seen on
		            // that row and back to the row's left start. Measuring restarts from the
		            // break.
		            colapseLastLine(aRunStart, charIdx, NewWidth,maxHeight,maxAscent);
		    		m_nXOffset = nStartIndent+ClientRect.x;
		    		m_nYOffset += m_nMaxNewLineHeight;
		    		aRunStart = charIdx;
		    		m_nMaxNewLineHeight = m_nMaxNewLineAscent = 0;
	    		}    		
	    	}	    
            
            // The remaining characters stay on the current row, and x moves right so the next run
            // continues on the same row.
            if( charIdx > aRunStart )
            {
	            NewWidth = theFontMetrics.stringWidth(m_strText.substring(   aRunStart, charIdx ));
	            colapseLastLine(aRunStart, charIdx, NewWidth,maxHeight, maxAscent);	            
	       		m_nXOffset += NewWidth;
            }            
        }
    }
}


//Extends the last line when it lies on the current row, otherwise adds a new line
private void colapseLastLine(int aStart, int aEnd, int NewWidth,int aMaxHeight, int aMaxAscent)
{
	Rectangle RectTemp;
	if( m_nMaxNewLineHeight < aMaxHeight )
		m_nMaxNewLineHeight = aMaxHeight;
	if( m_nMaxNewLineAscent < aMaxAscent )     
			m_nMaxNewLineAscent = aMaxAscent;
	if (m_vLineInfo.size()>0)
	{		
		LineInfo LastRectTemp = (LineInfo)m_vLineInfo.elementAt(m_vLineInfo.size()-1);
			if (LastRectTemp.getTopLeftY()==m_nYOffset)
			{				
				LastRectTemp.extend(aEnd,m_nMaxNewLineHeight,m_nMaxNewLineAscent,NewWidth);				  	   	  
	  			return;	
			}				  
	}				
	RectTemp = new Rectangle( m_nXOffset, m_nYOffset, NewWidth, m_nMaxNewLineHeight);	    
  	m_vLineInfo.addElement(new LineInfo( aStart, aEnd, RectTemp, m_nMaxNewLineAscent));	 					      			
    
}

/**
 * Walks up from the last visible row, subtracting row heights from anOffset. The first row whose
 * subtraction reaches aTopY is above the top, so the row after it becomes the first visible row.
 * Example: offset 100, aTopY 0, rows 40 high, last visible row 2: this gives 60, 20, then -20 at
 * row 0, so the first visible row is 1. If that passes the last visible row, the paragraph is out
 * of scope with both indices at size.
 */
public int ScrollUp(int anStartX, int aTopY, int anOffset)
{
	if(m_vLineInfo.size() == 0){
		anOffset -= m_rParaRect.height;
		if(anOffset <= aTopY)
			m_bOutOfScope = true;
		return anOffset;
	}
	
	int nOldFirst = m_nFirstVisibleLine;

	try{
		for(int i = m_nLastVisibleLine; i >= 0; i--){
			anOffset -= ((LineInfo)m_vLineInfo.elementAt(i)).getHeight();
			if(anOffset <= aTopY){
				m_nFirstVisibleLine = i + 1;
				if(m_nFirstVisibleLine > m_nLastVisibleLine){
					m_nFirstVisibleLine = m_nLastVisibleLine = m_vLineInfo.size();
	                m_bOutOfScope 		= true;
				}	
				return anOffset;
			}
		}
	}
	catch(Exception e){
		// If the row walk throws, the first visible row is restored so the indices stay as they
		// were.
		m_nFirstVisibleLine = nOldFirst;
	}
	return anOffset;
}

/**
 * Walks down from the first visible row, adding heights to anOffset. The row whose bottom reaches
 * aBottomY is cut off, so the row before it becomes the last visible row. Example: offset 250,
 * bottom 300, rows 40 high from row 0: 290, then 330 at row 1, so the last visible row is 0. If
 * that is above the first visible row, both become -1 and the paragraph goes out of scope.
 */
public int ScrollDown(int anStartX, int anOffset, int aBottomY)
{
	if(m_vLineInfo.size() == 0){
		anOffset += m_rParaRect.height;
		return anOffset;
	}
	
	int nOldLast = m_nLastVisibleLine;

	try{
		int i, l_nSize;
		l_nSize = m_vLineInfo.size();
		for(i = m_nFirstVisibleLine; i < l_nSize; i++){
			anOffset += ((LineInfo)m_vLineInfo.elementAt(i)).getHeight();
			if(anOffset >= aBottomY){
				m_nLastVisibleLine = i - 1;
				if(m_nLastVisibleLine < m_nFirstVisibleLine){
	                m_nFirstVisibleLine = m_nLastVisibleLine = -1;
					m_bOutOfScope = true;
				}
				break;
			}
		}    
	}
	catch(Exception e){
		m_nLastVisibleLine = nOldLast;
	}
	return anOffset;
}

/**
 * Draws from m_nCharCounter at the baseline position prepared by clearParagraph, walking rows and
 * runs together. If the row ends inside the current run, it draws the rest of the row and jumps to
 * the next row's baseline. Otherwise it draws the rest of the run, moves x by its width and
 * switches to the next run's font. Example: row [0,10) with runs [0,4) and [4,20) draws 0-4, then
 * 4-10, then moves down.
 */
private void DisplayText(Graphics g, Rectangle ClientRect )
{
	if(m_vLineInfo.size() == 0)
		return;
		
  	LineInfo   l_InfoLine;

	clearParagraph(g, ClientRect);

	int        tempX = 0;
	// Points the FontManager at the first character drawn so its font and colour are set on g.
	m_FontManager.setFont4Pos(m_nCharCounter);
	String     str;
	g.setFont(m_FontManager.getCurFont());
	g.setColor(m_FontManager.getCurColor());

	int l_nSize = m_vLineInfo.size();
	while(m_nLineCounter <= m_nLastVisibleLine){ 
		int temp_end = ((LineInfo)m_vLineInfo.elementAt(m_nLineCounter)).getEndChar();
		int temp_end2  = m_FontManager.getCurElement().getEndChar();
		if(temp_end <= temp_end2){
			int temp_end1 = temp_end;
			g.drawString(m_strText.substring(m_nCharCounter, temp_end1), m_nXOffset, m_nYOffset);
			m_nLineCounter++;
			if(m_nLineCounter < l_nSize){
				l_InfoLine = (LineInfo) m_vLineInfo.elementAt(m_nLineCounter);
				m_nXOffset = l_InfoLine.getTopLeftX();
				m_nYOffset = l_InfoLine.getTopLeftY() + l_InfoLine.getMaxAscent();
			}
			m_nCharCounter = temp_end1;
		}
		else{
			int temp_end1 = temp_end2;
			str = m_strText.substring(m_nCharCounter, temp_end1);
			g.drawString(str, m_nXOffset, m_nYOffset);
			m_nXOffset +=  g.getFontMetrics().stringWidth(str);
			// With no run left, drawing stops even if visible rows remain.
			if(m_FontManager.nextFont() == true){
				g.setFont(m_FontManager.getCurFont());
				g.setColor(m_FontManager.getCurColor());				
				m_nCharCounter = temp_end2;
			}
			else
				break;
		}
	}
}

/**
 * Sets the start row, character and pen for DisplayText and clears the paragraph area from there
 * to its bottom. By default redrawing starts at the first visible row. A pending m_nTextUpdatePos
 * past that point starts it at the edited character instead, adjusted by comparing the edited
 * row's y with the last cursor y.
 */
private void clearParagraph(Graphics g, Rectangle ClientRect)
{
	LineInfo l_Info   = null;
	m_nLineCounter    = m_nFirstVisibleLine;
	m_nCharCounter    = 0;
	int first_Y       = m_rParaRect.y;  
	int first_Height  = 0;

	if(m_nLineCounter < m_vLineInfo.size()){
		l_Info        = (LineInfo) m_vLineInfo.elementAt(m_nLineCounter);
		m_nCharCounter = l_Info.getStartChar();
		if(m_nTextUpdatePos > m_nCharCounter){
			m_nCharCounter    = m_nTextUpdatePos;
			m_nLineCounter    = getLineIndexAtChar(g, m_nTextUpdatePos); 
			l_Info = (LineInfo)m_vLineInfo.elementAt(m_nLineCounter);
			int l_nLastY = l_Info.getTopLeftY();
			// The edited row is below the cursor's old row, so the edit moved text onto a new row.
			// The tail of the previous row is cleared and this row is redrawn from its start.
			if(l_nLastY > m_nCursorY){
				if(m_nLineCounter > 0){
			   		//Clear the rest of the previous line and redraw this line from its start
			   		clearEOL(g, ClientRect, m_nLineCounter - 1);
				    m_nCharCounter = l_Info.getStartChar();
				}
			}
			else if(l_nLastY < m_nCursorY){
			 	//Redraw from the beginning of the last word on the line
				int l_nStartChar = l_Info.getStartChar();

				// The edited row is above the cursor's old row, so the redraw starts just after
				// the last space in that row's text. Example: a row starting at 10 whose text has
				// its last space at index 3 restarts at 14.
				String l_strInfo = m_strText.substring(l_nStartChar, l_Info.getEndChar());

		  		int l_nRet = l_strInfo.lastIndexOf(32);
		  		if(l_nRet != -1){
					m_nCharCounter = l_nStartChar+l_nRet+1;
			 	}
			}

		}

		m_nXOffset       = getXPosAtChar(g, l_Info, m_nCharCounter);
		first_Y          = l_Info.getTopLeftY();
		first_Height     = l_Info.getHeight();
		m_nYOffset       = first_Y+l_Info.getMaxAscent();
		// Clears the pending position so the next call redraws from the first visible row.
		m_nTextUpdatePos = 0;
	}
	// The area from the first redrawn row's top down to the paragraph's bottom, from the
	// paragraph's left edge to the client's right edge.
	Rectangle rectToClear = new Rectangle(m_rParaRect.x,
	                                      first_Y,
										  ClientRect.width-m_rParaRect.x,
										  m_rParaRect.height-(first_Y-m_rParaRect.y));
	// If the redraw starts partway along a row, only the part to the right of the pen is cleared
	// on that row. The full-width clear then starts on the row below.
	if(m_nXOffset > m_rParaRect.x){ //Following the EOL in the first cutt line
		 g.clearRect(m_nXOffset, first_Y, ClientRect.width-m_nXOffset, first_Height);
		 rectToClear.y      = first_Y+first_Height;
		 rectToClear.height = (m_rParaRect.y+m_rParaRect.height)-rectToClear.y;
	}
	if((rectToClear.height > 0)&&(rectToClear.width > 0))
		g.clearRect(rectToClear.x, rectToClear.y, rectToClear.width, rectToClear.height);	
}

/**
 * Clears the last row to the right of the cursor's character.
 */
void clearLastLine(Graphics g, Rectangle ClientRect)
{
	int l_nLine = m_vLineInfo.size();
	if(l_nLine > 0)
		clearEOL(g, ClientRect, (LineInfo)m_vLineInfo.elementAt(l_nLine - 1), m_nCurrentTextLocation);
}

private void clearEOL(Graphics g, Rectangle ClientRect, int aLineIdx)
{
	LineInfo l_Info = (LineInfo)m_vLineInfo.elementAt(aLineIdx);
	clearEOL(g, ClientRect, l_Info, l_Info.getEndChar());
}

/**
 * Clears from one pixel left of the character's x to the client's right edge, over the row's full
 * height.
 */
private void clearEOL(Graphics g, Rectangle ClientRect, LineInfo aLineInfo, int aCharIdx)
{
	int l_nXOffset = getXPosAtChar(g, aLineInfo, aCharIdx)-1;
	g.clearRect(l_nXOffset, aLineInfo.getTopLeftY(), ClientRect.width-l_nXOffset, aLineInfo.getHeight());
}

 /**
  * Scans for each "//" and takes the word between the previous space (or the text start) and the
  * character just before "//" as the protocol name. If the name matches the lookup, the URL runs
  * to the next space not preceded by '%', or to the text end, and is styled only if that end is at
  * least 10 characters past "//". Example: "//" at 5, a space at 1 and the next space at 17 give
  * the protocol [2,4); 17-5=12, so [2,17) is styled.
  */
 void ParseURLs(){
	
	int searchIdx = 0;
	int indexOf   = 0;
    m_bHasURL     = false;
		
	String strURL = new String(m_strText);
	int startPos = -1;
	while((indexOf = strURL.indexOf("//",searchIdx)) != -1){
		startPos   = -1;
		int    leftSpace  = strURL.lastIndexOf(' ',indexOf);
		// With no space before "//", the word starts at the beginning of the text.
		if(leftSpace == -1 && leftSpace != indexOf)
			leftSpace = 0;
		if(leftSpace != -1){
			//Exclude the left space
			if(leftSpace != 0)
				leftSpace+=1;
			//Protocol name before the ':' that precedes "//"; empty when there is none
			String str = (indexOf - 1 >= leftSpace) ? strURL.substring(leftSpace,indexOf - 1) : "";
			System.out.println(str);
			if(isValidProtocol(str)){
				//Find right space, skipping spaces preceded by '%'
				int i = indexOf + 1;
				int result;
				do{
					result = strURL.indexOf(' ',i);
					if(result != -1){
						// result is at least indexOf+1 here, so result-1 is a valid index.
						if(strURL.charAt(result-1) != '%')
							break;
						i = result + 1;
					}						
				}while(result != -1);					
			
				if(result == -1)//there is no right space
					result = strURL.length();
							
				if(result != -1){
					if(result - indexOf >= 10){
						setURLStyle(leftSpace, result);
						searchIdx = result + 1;
					}
					else{
						searchIdx = indexOf + 1;
					}
				}
				else{
					searchIdx = indexOf + 1;
				}
			}
			else{
				// The name did not match, so the search moves past this "//", or one step when
				// "//" ends the text.
				if(indexOf + 2 >= strURL.length())
					 searchIdx = indexOf + 1;
				else
					 searchIdx = indexOf + 2;
			}
		}
		else{
			if(indexOf + 2 >= strURL.length())
				 searchIdx = indexOf + 1;
			else
				 searchIdx = indexOf + 2;
		}
		
	}
}

/**
 * Compares the name without regard to case against each entry of a new ProtocolLookup. An empty
 * name matches only an empty entry.
 */
private boolean isValidProtocol(String aStr){
	
	ProtocolLookup l_ProtocolLookup = new ProtocolLookup();
	boolean l_bRet = false;
	int l_nSize = l_ProtocolLookup.size();
	for(int i = 0; i < l_nSize; i++) {
		String str = (String)l_ProtocolLookup.elementAt(i);
		if(str.equalsIgnoreCase(aStr)) {
			l_bRet = true;
			break;
		}	
	}
	l_ProtocolLookup = null;
    return l_bRet;
}

//Marks the given range as URL-styled text
void setURLStyle(int aStart, int aEnd){
	// Sets the flag that drawURL asserts, then styles the range through the FontManager.
	m_bHasURL = true;
	m_FontManager.setStyle(3, aStart, aEnd, false);
}

//Applies the style to the selection, or at the cursor position when nothing is selected
void setStyle(int aType, boolean bRemove){
	// A range counts as a selection only when its end is non-zero and it is not empty. In that
	// case the cursor moves to the selection end.
	if((m_nSelectedTextEnd != 0) && (m_nSelectedTextStart != m_nSelectedTextEnd)){
		m_FontManager.setStyle(aType, m_nSelectedTextStart, m_nSelectedTextEnd, bRemove);
		setCurrentTextLocation(m_nSelectedTextEnd);
	}
	else{
		m_FontManager.setStyle(aType, m_nCurrentTextLocation, m_nCurrentTextLocation, bRemove);
	}
	m_bLinesDirty = true;
}

/**
 * Same selection rule as setStyle. aFactorHalfStep is passed unchanged to the FontManager, and the
 * lines are marked dirty so widths are measured again.
 */
void setSize(int aFactorHalfStep){
	if((m_nSelectedTextEnd != 0) && (m_nSelectedTextStart != m_nSelectedTextEnd)){
		m_FontManager.setSize(aFactorHalfStep, m_nSelectedTextStart, m_nSelectedTextEnd);
		setCurrentTextLocation(m_nSelectedTextEnd);
	}
	else{
		m_FontManager.setSize(aFactorHalfStep, m_nCurrentTextLocation, m_nCurrentTextLocation);
	}
	m_bLinesDirty = true;
}

/**
 * Same selection rule as setStyle, but m_bLinesDirty is left as it is, so the existing row layout
 * is kept.
 */
void setColor(Color aColor){
	if((m_nSelectedTextEnd != 0) && (m_nSelectedTextStart != m_nSelectedTextEnd)){
		m_FontManager.setColor(aColor, m_nSelectedTextStart, m_nSelectedTextEnd);
		setCurrentTextLocation(m_nSelectedTextEnd);
	}
	else{
		m_FontManager.setColor(aColor, m_nCurrentTextLocation, m_nCurrentTextLocation);
	}
}

public int getCursorX()
{
	return m_nCursorX;
}

public int getCursorY()
{
	return m_nCursorY;
}

void setCursorY(int aYPos){
	m_nCursorY = aYPos;
}

/**
 * True when the cursor equals the end index of any row, which includes a position that is also the
 * start of the next row.
 */
public boolean IsEndOfLine()
{
	boolean l_nRet = false;
	LineInfo l_Info;
	
	int l_nSize = m_vLineInfo.size();
	for(int i = 0; i < l_nSize; i++){
		l_Info = (LineInfo) m_vLineInfo.elementAt(i);
		if(m_nCurrentTextLocation == l_Info.getEndChar()){
			l_nRet = true;
			break;
		}
	}	
 	return l_nRet;
} 

public int getLastVisibleLine(){
	return m_nLastVisibleLine;
}        

public int getFirstVisibleLine(){
	return m_nFirstVisibleLine;
}   

/**
 * Brings the paragraph back into scope with all of its rows visible.
 */
public void resetScrollLimits(){
	m_bOutOfScope       = false;	
	m_nFirstVisibleLine = 0;
	m_nLastVisibleLine  = 0;
	if(m_vLineInfo.size() > 0)
		m_nLastVisibleLine = m_vLineInfo.size()-1;
}

public boolean IsOutOfScope(){
	return m_bOutOfScope;
}      

/**
 * Going out of scope sets both indices to -1. placeCursor reads -1 as "all rows", and
 * setTextLocationToStart and setTextLocationToEnd then leave the cursor where it is.
 */
public void setOutOfScope(boolean bOutOfScope){
	m_bOutOfScope = bOutOfScope;
	if(bOutOfScope)
		m_nFirstVisibleLine = m_nLastVisibleLine = -1;
}

public void setDirty(boolean bDirty)
{
	m_bLinesDirty = bDirty;
} 

public boolean isDirty()
{
	return m_bLinesDirty;
} 

/**
 * Also brings the paragraph back into scope, so any index given here counts as visible.
 */
public void setLastVisibleLine(int anIdxLastVisibleLine)
{
	m_nLastVisibleLine = anIdxLastVisibleLine;
	m_bOutOfScope      = false;
}

public void setFirstVisibleLine(int anIdxFirstVisibleLine)
{
	m_nFirstVisibleLine = anIdxFirstVisibleLine;
	m_bOutOfScope       = false;
}

/**
 * Text that has not been laid out yet counts as one line.
 */
public int getLines()
{
    int l_nRet = m_vLineInfo.size();
    if(l_nRet == 0 && m_strText.length()>0)
		l_nRet = 1;
	return l_nRet;
}

/**
 * Moves the cursor to the start of the first visible row. The location is unchanged when that
 * index is -1 or past the rows, and becomes 0 if reading the row throws.
 */
public void setTextLocationToStart()
{
	try{
		if(m_nFirstVisibleLine == -1 || m_nFirstVisibleLine >= m_vLineInfo.size())
			;
		else{
			LineInfo Info = (LineInfo) m_vLineInfo.elementAt(m_nFirstVisibleLine);	
			m_nCurrentTextLocation = Info.getStartChar();	
		}
	}catch(Exception e){
		m_nCurrentTextLocation = 0;
	}
}

/**
 * Moves the cursor to the end of the last visible row, with the same fallbacks as
 * setTextLocationToStart.
 */
public void setTextLocationToEnd()
{
	try{
		if(m_nLastVisibleLine == -1 || m_nLastVisibleLine >= m_vLineInfo.size())
			;
		else{
			LineInfo Info = (LineInfo) m_vLineInfo.elementAt(m_nLastVisibleLine);	
			m_nCurrentTextLocation = Info.getEndChar();	
		}
	}catch(Exception e){
		m_nCurrentTextLocation = 0;
	}
}

public int getCurrentTextLocation()
{
	return m_nCurrentTextLocation;
}

/**
 * Clears the row index so the next placeCursor finds the row from this character alone.
 */
public void setCurrentTextLocation(int aCurrentTextLocation)
{
	m_nCurrentTextLocation = aCurrentTextLocation;
	m_nCurrentLineLocation = -1;			
}

/**
 * Clearing the flag also empties the selection range.
 */
public void setSelected(boolean aSelected)
{
	m_bSelected = aSelected;
	if(!m_bSelected)
		setSelectedText(0, 0);
}

int getSelectionStart(){
	return m_nSelectedTextStart;
}

public boolean isSelected()
{
	return m_bSelected;
}

/**
 * sets the position of the change to allow re-formatting on string.
 * @param pos		position of the change
  */								
public void setTextUpdatePos(int pos){
 	// Example: with text length 5, a position of 5 becomes 4. A position of 0 in empty text stays
 	// 0.
 	m_nTextUpdatePos = pos;
 //IF CURRENT POSITION COMES AS LAST CHARACTER, IMPOSIBLE TO RECOGNIZE THE MODIFIED CHARATTRIB 
   	if(m_nTextUpdatePos == m_strText.length() && m_nTextUpdatePos>0)
     	m_nTextUpdatePos--;

}   

boolean hasURL(){
	return m_bHasURL;
}

void setURL(boolean aFlag){
	m_bHasURL = aFlag;
}

}
