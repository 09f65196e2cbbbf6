package corel.pim.common.htmleditor.editorcontrol;

import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.PIMScrollbar;
import corel.pim.common.util.Assert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

/**
 * Panel that draws the paragraphs of an EditorDoc, with its own vertical scrollbar at the right
 * edge. The cursor, the selection highlight and URL underlines are all drawn in XOR mode, so
 * drawing the same shape a second time erases it.
 */
public class EditorView extends Panel
{
	static final int WrapNone = 0;
	static final int WrapToWindow = 1;
	static final int WrapToTargetDevice = 2;
	static final int FirstYPos = 10;
	private String m_szBrowser = new String(); // invoked when a URL is clicked (to be set in setup diag)
	public int m_nWordWrap = WrapToWindow;
	/**
	 * True while the Graphics in use is already in XOR mode. It must go back to false whenever
	 * that Graphics is disposed or a new one is fetched. Otherwise the next cursor or highlight
	 * draw skips setXORMode and paints in normal mode, leaving marks that cannot be erased.
	 */
	boolean m_bXORModeSet = false;
	boolean m_bCursorPlaced = false;
	private int m_nFirstVisibleParagraph;
	private int m_nLastVisibleParagraph;
	private int m_nCurrentParagraph;
	private int m_nScrollIncrement = 1;
	private Rectangle m_rPageSize = new Rectangle(0, 0, 800, 10000);
	private int m_nScrollbarWidth;
	private EditorDoc m_EditorDoc = new EditorDoc();
	private PIMScrollbar m_Scrollbar;
	private int m_nTotalLines;
	private int m_nLastLine;
	private boolean metaDown = false;
	private boolean m_bRepaintPartial = false;
	private int m_nTextUpdatePos;
	private boolean m_bEditable = true;
	private boolean m_bLoading = false;
	private boolean m_bEnterPressed = false;
	private boolean m_bSelectedText = false;
	private boolean m_bHighlightPartial = false;
	private StringBuffer m_szCopyBuffer = new StringBuffer();
	private EditorDoc m_copyDoc = new EditorDoc();
	private boolean m_bCopyToBuffer = false;
	private boolean m_bHTMLCopy = false;
	private Rectangle m_rMouseSelection = new Rectangle();
	private Rectangle m_rMouseSelectionPrev = new Rectangle();

	public EditorView()
	{
		add(m_Scrollbar = new PIMScrollbar(Scrollbar.VERTICAL, 0, 10, 0, 10));
		// The extra 5 pixels keep a margin between the text and the scrollbar; reshape subtracts
		// this whole width from the drawing rectangle.
		m_nScrollbarWidth = m_Scrollbar.preferredSize().width + 5;
		// The document always starts with one empty paragraph at FirstYPos, so index 0 is valid
		// for cursor and paint code.
		m_EditorDoc.m_vParaFormat.addElement(new ParaFormat(this, FirstYPos));
	}

	private void resetDoc()
	{
		reset();
		m_EditorDoc.resetDoc();
	}

	public void reset()
	{
		m_nFirstVisibleParagraph = 0;
		m_nLastVisibleParagraph = 0;
		m_nCurrentParagraph = 0;
		m_bSelectedText = false;
		// A fresh document replaces the old one rather than emptying it; paragraph objects still
		// held elsewhere, such as the copy document, are left untouched.
		m_EditorDoc = new EditorDoc();
		m_EditorDoc.m_vParaFormat.addElement(new ParaFormat(this, FirstYPos));
		m_nTotalLines = 0;
		m_nLastLine = 0;
	}
	
	public synchronized void reshape(int x, int y, int width, int height)
	{
		if ( (width > 0) && (height > 0) )
		{
			m_EditorDoc.setDirty(true);
			
			// The areas are compared, not the sides. When the view grows, the last visible index
			// is pushed to the final paragraph so the next paint fills the extra space, and paint
			// trims it back where the page ends.
			if ( (width*height) > (m_rPageSize.width * m_rPageSize.height) )
				// the new page is larger than the previous one. scroll to last paragraph
				m_nLastVisibleParagraph = Math.max(
											m_EditorDoc.m_vParaFormat.size()-1, 0);
			m_rPageSize = new Rectangle(x, y, width, height);
			// From here on m_rPageSize is the text clip area, not the component size.
			m_rPageSize.width -= m_nScrollbarWidth; // exclude scrollbar from text drawing clip rect
		}
		m_bXORModeSet = false;
		
		super.reshape(x, y, width, height);
	}

	public void update(Graphics gr)
	{
		m_bXORModeSet = false;

		// A normal update clears the whole background first. A partial repaint calls paint
		// directly, so paragraphs above the current one stay on screen and are not redrawn.
		if (m_bRepaintPartial)	// do a repaint and not update
			paint(gr);
		else
			super.update(gr);
	}

	public Rectangle getBoundingRect() { return m_rPageSize; }

	public Dimension getSize()
	{
		Dimension dim = new Dimension();

		// getSize reports the page rectangle's width and height.
		dim.width = m_rPageSize.width;
		dim.height = m_rPageSize.height;

		return dim;
	}

	public synchronized void layout()
	{
		// reposition the scrollbar when view changes
		Dimension dim = size();
		
		// position scrollbar at right edge of the panel
		dim.width -= m_Scrollbar.preferredSize().width;
		m_Scrollbar.reshape(dim.width, 0, m_Scrollbar.preferredSize().width, dim.height);

		// NeedScrolling lays out dirty paragraphs and may reset the visible range when everything
		// fits, so it has to run before the repaint.
		updateScrollbar(NeedScrolling());
		
		repaint();
	}
	
	private void repaintFromCurLine()
	{
		int index = m_nCurrentParagraph;
		// Expects m_nCurrentParagraph to be a valid index; elementAt throws otherwise.
		ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(index);
		Graphics gr = getGraphics();

		if (pf != null)
		{
			// Only an empty first paragraph is cleared here by hand, because paint would draw
			// nothing over the old glyphs.
			if ( (m_nCurrentParagraph == 0) && (pf.getTextLength() == 0) )
			{ // line is empty
				gr.clearRect(pf.getTopLeftX(), pf.getTopLeftY(),
						(m_rPageSize.width - pf.getTopLeftX()), pf.getHeight());
				m_bCursorPlaced = false;
			}
			// Tells the paragraph the text offset from which its layout or drawing must be
			// refreshed, then consumes the pending offset.
			pf.setTextUpdatePos(m_nTextUpdatePos);
			m_nTextUpdatePos = 0;
		}

		m_bRepaintPartial = true;

		// Enter changes the paragraph count, so everything below moves and a full update is needed
		// instead of a partial one.
		if (m_bEnterPressed)
		{
			m_bRepaintPartial = false;
			m_bEnterPressed = false;
		}

		// The cursor is hidden with the old layout before repaint, because after the repaint its
		// old XOR position is no longer known.
		hideCursor(gr);
		gr.dispose();
		m_bXORModeSet = false;
		repaint();
	}

	private void repaintFromPrevLine()
	{
		if (m_nCurrentParagraph > 0)
		{ // erase the cursor at the end of the previous line
			// The index is stepped back only long enough to clear the previous paragraph's last
			// line, and is restored before the current-line repaint.
			m_nCurrentParagraph--;  //go to prev paragraph
			Graphics gr = getGraphics();
			hideCursor(gr);
			((ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph)).
																clearLastLine(gr, m_rPageSize);
			m_nCurrentParagraph++;  //restore paragraph
			m_bCursorPlaced = false;
			gr.dispose();
			m_bXORModeSet = false;
		}

		m_nTextUpdatePos = 0;
		repaintFromCurLine();
	}
	
	private void redrawEffect()
	{
		Graphics gr = getGraphics();

		// Codes from ScrollIfNeeded: 0 means the current line is visible, and 1 or 2 mean the view
		// was scrolled, which needs a full repaint.
		int spCall = ScrollIfNeeded(gr);
		switch ( spCall )
		{
		case 0:				// paragraph is visible
			{
				int index = m_nCurrentParagraph;
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(index);

				if (pf != null)
					m_nTextUpdatePos = pf.getSelectionStart();
					
				repaintFromCurLine();
			}
			break;

		case 1:				// paragraph is scrolled up
		case 2:				// paragraph is scrolled down
			{
				repaint();
			}
			break;
		}
		gr.dispose();
	}

	public void paint( Graphics gr )
	{
		int i;

		if (m_EditorDoc.m_vParaFormat.size() <= 0)
			return;

		i = m_nFirstVisibleParagraph;

		if (m_bRepaintPartial) // repaint only part of the screen
			i = m_nCurrentParagraph;

		// Paragraphs are stacked: the first visible one starts at FirstYPos and each following one
		// starts at the previous one's bottom.
		int y = FirstYPos; // handle wrap to window

		while (i <= m_nLastVisibleParagraph )
		{
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);

			if (i > m_nFirstVisibleParagraph)
			{
				ParaFormat prevpf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i-1);
				y = prevpf.getBottomY();
				// In a partial repaint, once a paragraph after the current one sits exactly where
				// the previous one ends, its layout did not move, so nothing below needs drawing.
				if (m_bRepaintPartial && (i > m_nCurrentParagraph) )
					// repainting only a partial screen (i.e. not scrolling)
					// and the previous paragraph ends before
					// we don't need to repaint the rest of the screen, 
					// we can return from this repaint
					if (pf.getTopLeftY() == y )
						break;						

				// A previous paragraph ending at or below the page height, or lying out of scope,
				// ends the visible range at that paragraph.
				if ( ( y >= m_rPageSize.height) || prevpf.IsOutOfScope() )
				{
				 	m_nLastVisibleParagraph = i-1;
				 	break;
				}

				// The last argument is true for every paragraph after the first visible one, which
				// is drawn at its own scroll position.
				pf.OnDraw(gr, m_rPageSize, y, true);
			}
			else
			{
				pf.OnDraw(gr, m_rPageSize, y, false);
			}

			// While freshly read text is being painted, the first paragraph outside the document's
			// scope marks the last visible one.
			if (m_bLoading)
				// having increased to number of paragraphs to be formated, 
				// check whether we have reached the limit
				if (pf.IsOutOfScope())
				{
					m_nLastVisibleParagraph = i-1;
					break;
				}
			
			i++;	
		}

		if (m_bRepaintPartial)
		{
			// Only when the document ends on screen is the leftover area below it wiped; old text
			// could otherwise stay there after deletions.
			if (m_nLastVisibleParagraph == (m_EditorDoc.m_vParaFormat.size() - 1 ) )
			{ // clear the area below the last paragraph
				int index = m_nLastVisibleParagraph;
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(index);
				int offset = pf.getBottomY();
				gr.clearRect(m_rPageSize.x, offset, m_rPageSize.width,
							 (m_rPageSize.height - offset));
			}
			m_bRepaintPartial = false;
		}

		if (m_bEditable)
		{
			placeCursor(gr);
		}
		else // not editable view - render an underline under urls
		{
			underlineURL(gr);
		}

		// The selection is drawn last, in XOR mode, over the freshly drawn text.
		if (m_bSelectedText)
		{
			setXORMode(gr);
			Assert.notFalse(m_bSelectedText);
			redrawSelection(gr);
		}

		if (m_bLoading)
		{
			// Paragraphs after the last one painted are handed to the document's scope, and the
			// loading state lasts for this single paint.
			m_EditorDoc.setScope((m_nLastVisibleParagraph + 1), false);
			m_bLoading = false;
		}
		// The scroll box is touched only if the line counts changed since the last update.
		updateScrollBox(false);	// do not force update - decide based on values changed
		m_bXORModeSet = false;
	}

	public boolean handleEvent(Event evt)
	{
		if(evt.target instanceof Scrollbar)
		{
			((Scrollbar)evt.target).getValue();

			switch (evt.id)
			{
			// ScrollLineDown moves the view toward the start of the document and ScrollLineUp
			// toward its end, which is why the names here look crossed.
			case Event.SCROLL_LINE_UP :
				ScrollLineDown();
				break;

			case Event.SCROLL_LINE_DOWN :
				ScrollLineUp();
				break;

			case Event.SCROLL_PAGE_UP :
				ScrollParaDown();
				break;

			case Event.SCROLL_PAGE_DOWN :
				ScrollParaUp();
				break;

			case Event.SCROLL_ABSOLUTE :
				// Dragging the slider does not jump to the dragged position; the box is pushed
				// back to the position computed from the visible lines.
				updateScrollBox(true);  // force update since value hasn't changed
				break;
			}
			// Scrollbar events are always consumed here, including ids not listed above.
			return true;
		}
		return super.handleEvent(evt);
	}

	public boolean lostFocus(Event evt, Object arg)
	{
		Graphics gr = getGraphics();
		// Focus is also lost when the window closes, and a disposed view has no graphics.
		if (gr == null)
			return true;
		hideCursor(gr);
		gr.dispose();
		m_bXORModeSet = false;

		return true;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		requestFocus();

		// A meta (right) click is passed to the superclass, and the matching drag and up events
		// are passed on as well.
		if (evt.metaDown())
		{
			metaDown = true;
			return super.mouseDown(evt, x, y);
		}
		else
		{
			metaDown = false;
		}

		if (m_bEditable)
		{
			return mouseDownHelper(evt, x, y);
		}

		String szURL; // not editable view
		
		// In a read-only view only a double click counts, and only when it lands on a URL; any
		// other click goes to the superclass.
		if (evt.clickCount == 2)
		{
			szURL = null;
			
			if ((szURL = insideURL(x, y)) != null)
			{ 
				String[] szExec;

				// Without a browser command set in setup, the user is told to choose one and the
				// URL is not opened.
				if (m_szBrowser != null && m_szBrowser.length() > 0)
					szExec = browserCommand(szURL);
				else
				{
					PIMDialog.messageBox("Error loading browser", "Browser must be chosen in setup", null, null, null);						
					return true;
				}
				Runtime runtime = Runtime.getRuntime();

				try
				{
					// The command array is run directly, not through a shell. Failure to start it
					// is reported to the console and in a message box.
					runtime.exec(szExec);
				}
				catch (Exception e)
				{
					System.out.println("EditorView::mouseDown(), could not invoke the browser "+m_szBrowser);
					PIMDialog.messageBox("Error loading browser", new StringBuffer().append("could not invoke the browser ").append(m_szBrowser).toString(), null, null, null);							
				}

				return true;
			}
		}

		return super.mouseDown(evt, x, y);
	}

	// browser command split into its words, with the URL passed as one argument of its own
	private String[] browserCommand(String szURL)
	{
		// Splits on whitespace only, with no quoting: browser "viewer -new" and URL u give
		// {"viewer", "-new", u}. A browser path containing spaces is therefore split into several
		// words.
		StringTokenizer st = new StringTokenizer(m_szBrowser);
		String[] cmd = new String[st.countTokens() + 1];
		int n = 0;

		while (st.hasMoreTokens())
			cmd[n++] = st.nextToken();
		cmd[n] = szURL;

		return cmd;
	}

	public boolean mouseDrag(Event evt, int x, int y)
	{
		if (metaDown)
			return super.mouseDrag(evt, x, y);

		if (m_bEditable)
		{
			return mouseDragHelper(evt, x, y);
		}

		return super.mouseDrag(evt, x, y);
	}

	public boolean mouseUp(Event evt, int x, int y)
	{
		if (metaDown)
			return super.mouseUp(evt, x, y);

		if (m_bEditable)
		{
			return mouseUpHelper(evt, x, y);
		}

		return super.mouseUp(evt, x, y);
	}

	public boolean keyDown(Event evt, int key)
	{
		if (!m_bEditable)
		{
			return super.keyDown(evt, key);

		}

		// Repaint codes: -1 none, 0 cursor only, 1 from the current line, 2 whole screen, 3 from
		// the previous line.
		int repaintCode = -1;
		Graphics gr = getGraphics();

		repaintCode = keyDownHelper(evt, key, gr);

		if (repaintCode != -1)
		{
			int spCall = ScrollIfNeeded(gr);

			// Any scroll overrides the code from the key, because every visible paragraph has
			// moved.
			if (spCall > 0)
			{
				repaintCode = 2; //scrolled down
				updateScrollbar(true);
			}

			switch (repaintCode)
			{
			case 0: // draw only cursor movement
				if (!m_bSelectedText)
				{
					placeCursor(gr);
					m_bXORModeSet = false;
				}
				break;

			case 1: // repaint from current line
				repaintFromCurLine();
				break;

			case 2: // scrolling occurred, need to repaint entire screen
				m_bRepaintPartial = false;
				repaint(); // force repaint
				break;

			case 3: // repaint from prev line to end of new line
				repaintFromPrevLine();
				break;

			default:
				break;									
			}
		}

		gr.dispose();
		return true;
	}

	private String insideURL(int x, int y)
	{
		String szURL = null;

		if (m_EditorDoc.m_vParaFormat.size() <= 0)
			return szURL;
		
		int i = m_nFirstVisibleParagraph;

		Graphics gr = getGraphics();

		while (i <= m_nLastVisibleParagraph )
		{
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);

			// Tests only the first paragraph that has a URL and ends below y. Visible paragraphs
			// without a URL are passed over on the way.
			if (pf.getBottomY() > y && pf.hasURL())
			{
				szURL = pf.isInsideURL(gr, x, y);
				break;
			}

			i++;	
		}

		gr.dispose();
			
		return szURL;
	}

	/**
	 * Reveals one more line at the bottom, either the next line of the last visible paragraph or
	 * the first line of the next paragraph. Any exception leaves the view unchanged.
	 */
	private void ScrollLineUp()
	{
		try
		{
			boolean bUpdate = true; 
			int nParagraphCount = m_EditorDoc.m_vParaFormat.size();
			Assert.notFalse(nParagraphCount > 0);
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nLastVisibleParagraph);
			int nLastVislibeLine = pf.getLastVisibleLine();
			int nTotalLines = pf.getLines();

			if ( nLastVislibeLine < (nTotalLines - 1) )
			{
				// move last visible line down
				nLastVislibeLine++;
				pf.setLastVisibleLine(nLastVislibeLine);
			}
			else if (m_nLastVisibleParagraph < (nParagraphCount - 1))
			{
				// move to next paragraph
				m_nLastVisibleParagraph++;
				pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nLastVisibleParagraph);
				Assert.notNull(pf);
				pf.setLastVisibleLine(0);
			}
			else
			{
				bUpdate = false;
			}

			if (bUpdate)
			{
				// The document works out how many lines drop off the top for the given page
				// height.
				m_EditorDoc.ScrollUp(this, 1, m_rPageSize.height);
				pf.setTextLocationToEnd();
				// The cursor follows the newly revealed text, so any selection is erased rather
				// than left stale.
				m_nCurrentParagraph = m_nLastVisibleParagraph;
				if (m_bSelectedText)
					eraseSelection();
				repaint(); 
			}
			else
			{	// last line is reached - must update slider
				// At the end of the document nothing moves, but the slider is still reset to the
				// true position.
				updateScrollBox(true);  // force update
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Mirror of ScrollLineUp: reveals one more line at the top, or the last line of the previous
	 * paragraph.
	 */
	private void ScrollLineDown()
	{
		try
		{
			Assert.notFalse(m_EditorDoc.m_vParaFormat.size() > 0 );
			boolean bUpdate = true; 
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nFirstVisibleParagraph);
			int nFirstVislibeLine = pf.getFirstVisibleLine();

			if ( nFirstVislibeLine > 0 )
			{
				// move first visible line up
				nFirstVislibeLine--;
				pf.setFirstVisibleLine(nFirstVislibeLine);
			}
			else if (m_nFirstVisibleParagraph > 0 )
			{
				// move to prev paragraph
				m_nFirstVisibleParagraph--;
				pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nFirstVisibleParagraph);
				Assert.notNull(pf);
				pf.setFirstVisibleLine(pf.getLines() -1);
			}
			else
			{
				bUpdate = false;
			}

			if (bUpdate)
			{
				m_EditorDoc.ScrollDown(this, 1, m_rPageSize.height);
				pf.setTextLocationToStart();

				m_nCurrentParagraph = m_nFirstVisibleParagraph;
				if (m_bSelectedText)
					eraseSelection();
				repaint();
			}
			else
			{	// first line is reached - must update slider
				updateScrollBox(true);  // force update
			}
		}
		catch (Exception e)
		{
		}
	}

	private void ScrollParaUp()
	{
		try
		{
			int nParagraphCount = m_EditorDoc.m_vParaFormat.size();
			Assert.notFalse(nParagraphCount > 0);
		
			if (m_nLastVisibleParagraph < (nParagraphCount - 1))
			{	// check we are not in last screen
				// Steps by m_nScrollIncrement paragraphs and clamps to the last index. For
				// example, with 5 paragraphs, last visible 3 and increment 2, this gives 5, which
				// is clamped to 4.
				m_nLastVisibleParagraph = m_nLastVisibleParagraph + m_nScrollIncrement;

				if (m_nLastVisibleParagraph > nParagraphCount - 1)
					m_nLastVisibleParagraph = nParagraphCount - 1;

				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nLastVisibleParagraph);
				Assert.notNull(pf);
				pf.setLastVisibleLine(0);
				m_EditorDoc.ScrollUp(this, 1, m_rPageSize.height);
				pf.setTextLocationToEnd();

				m_nCurrentParagraph = m_nLastVisibleParagraph;
				if (m_bSelectedText)
					eraseSelection();
				repaint();
			}
			else
				updateScrollBox(true);  // force update
		}
		catch (Exception e)
		{
		}
	}

	private void ScrollParaDown()
	{
		try
		{
			Assert.notFalse(m_EditorDoc.m_vParaFormat.size() > 0);

			if (m_nFirstVisibleParagraph > 0)
			{					
				// Clamped at 0 in the same way, for example first 1 minus increment 2 gives -1,
				// which becomes 0.
				m_nFirstVisibleParagraph = m_nFirstVisibleParagraph - m_nScrollIncrement;

				if (m_nFirstVisibleParagraph < 0)
					m_nFirstVisibleParagraph = 0;

				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nFirstVisibleParagraph);
				Assert.notNull(pf);
				pf.setFirstVisibleLine(pf.getLines() - 1 );
				m_EditorDoc.ScrollDown(this, 1, m_rPageSize.height);
				pf.setTextLocationToStart();

				m_nCurrentParagraph = m_nFirstVisibleParagraph;
				if (m_bSelectedText)
					eraseSelection();
				repaint();
			}
			else // first paragraph is reached - must update slider
				updateScrollBox(true);
		}
		catch ( Exception e)
		{
		}
	}

	/**
	 * Returns the paragraph's visibility code and adjusts the visible range to match: 0 visible, 1
	 * scrolled up so the current paragraph becomes the last visible, 2 scrolled down so it becomes
	 * the first visible.
	 */
	private int ScrollIfNeeded(Graphics gr)
	{
		int index = m_nCurrentParagraph;
		ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(index);
		int visible = pf.IsCurrentLineVisible(gr, m_rPageSize);

		switch ( visible )
		{
		case 0: // paragraph is visible
			if (m_nCurrentParagraph > m_nLastVisibleParagraph)
				m_nLastVisibleParagraph = m_nCurrentParagraph;
			else if (m_nCurrentParagraph < m_nFirstVisibleParagraph)
				m_nFirstVisibleParagraph = m_nCurrentParagraph;
			break;
			
		case 1: // paragraph is scrolled up
			m_nLastVisibleParagraph = m_nCurrentParagraph;
			m_EditorDoc.ScrollUp(this, 1, m_rPageSize.height);
			break;

		case 2: // paragraph is scrolled down
			m_nFirstVisibleParagraph = m_nCurrentParagraph;
			m_EditorDoc.ScrollDown(this, 1, m_rPageSize.height);
			break;
		}

		return visible;
	}

	private void updateScrollbar(boolean bVisible)
	{
		// show/hide scrollbar
		if (bVisible)
		{
			if (!m_Scrollbar.isEnabled())
			{
				m_Scrollbar.enable();
				m_Scrollbar.show();
			}
		}
		else if (m_Scrollbar.isEnabled())
		{
			m_Scrollbar.disable();
			m_Scrollbar.hide();
		}
	}

	/**
	 * Nothing happens while the scrollbar is disabled, for example when the whole document fits.
	 */
	private void updateScrollBox(boolean bForce)
	{
		// update the scrollbar block (bar offset)
		if (!m_Scrollbar.isEnabled())
			return;

		// check whether values have changed
		int totalLines = m_EditorDoc.getLines(m_EditorDoc.m_vParaFormat.size());
		int nFirstLine = m_EditorDoc.getFirstLine(m_nFirstVisibleParagraph);
		int nLastLine = m_EditorDoc.getLastLine(m_nLastVisibleParagraph);
	
		if (bForce || (m_nTotalLines != totalLines) || (m_nLastLine != nLastLine))
		{
			// The slider value is the last visible line and the box size is the number of visible
			// lines. For example, first line 10, last line 30 and total 100 give setValues(30, 20,
			// 0, 100).
			int pageSize = nLastLine - nFirstLine;
			// set new values for scrollbar
			m_Scrollbar.setValues(nLastLine, pageSize, 0, totalLines);

			// Cached so that the next unforced call can skip an unchanged update.
			m_nTotalLines = totalLines;
			m_nLastLine = nLastLine;
		}
	}
	
	public void cut()
	{
	 	// implementation: put the text in a buffer
		// then call removeKey function
		if ( m_bSelectedText )
		{
			Graphics gr = getGraphics();
			hideCursor(gr);
			gr.dispose();
			m_bXORModeSet = false;

			if (m_bHTMLCopy) // copy HTMLDoc related to selected text
			{
				copyHTML();
				removeKey(); // remove the selection from the document
			}
			else // (HTMLCopy == false) - cut text from selection
			{
				// With the copy flag on, removeKey appends each selected paragraph's text and a
				// newline to the buffer before deleting it. The flag must be cleared again, or
				// later deletions would keep filling the buffer.
				m_bCopyToBuffer = true;
				m_szCopyBuffer = new StringBuffer();
				removeKey(); // copy the entire selection to the buffer 
				m_bCopyToBuffer = false;
			}

			repaint();
		}
	}
	
	public void copy()
	{
		// implementation: put the text in a buffer
		if ( m_bSelectedText )
		{
			// Copy leaves the selection and the cursor as they are; nothing is redrawn.
			if (m_bHTMLCopy) // copy HTMLDoc related to selected text
				copyHTML();
			else // (HTMLCopy == false) - copy text from selection
			{
				m_szCopyBuffer = new StringBuffer();
				m_szCopyBuffer.append(getSelectedText());
			}
		}
	}

	private void copyHTML()
	{
		Assert.notFalse(m_bSelectedText);

		// initialize document
		m_copyDoc = new EditorDoc();
		// The copy document is rebuilt from scratch each time, so a copy replaces, rather than
		// adds to, the previous one.
		m_copyDoc.resetDoc();
		
		// traverse each paragraph that is selected and append to m_copyDoc
		int nCount = m_EditorDoc.m_vParaFormat.size();

		for (int i=0; i < nCount; i++)
		{
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);

			if (pf.isSelected())
			{
				// Holds the pieces returned by getSelectedPara in document order, one per selected
				// paragraph.
				m_copyDoc.m_vParaFormat.addElement( pf.getSelectedPara() );
			}
		}
	}

	public void paste()
	{
		// implementation: put the buffer text in the current location
		if ( !m_bSelectedText )
		{
			Graphics gr = getGraphics();
			hideCursor(gr);
			gr.dispose();
			m_bXORModeSet = false;
		
			if (m_bHTMLCopy) // paste HTMLDoc related to selected text
				pasteHTML(m_copyDoc);
			else // (HTMLCopy == false) - paste text from text buffer
			{
				if (m_szCopyBuffer.length() > 0)
					insertText(m_szCopyBuffer.toString());
			}
		}
	}

	/**
	 * Builds a new document: the paragraphs before the cursor, the text before the cursor merged
	 * into the start of the pasted document, the text after the cursor merged into its end, then
	 * the paragraphs after. The old paragraphs are put in by reference, not copied. InsertDone
	 * runs even if an exception cuts this short.
	 */
	private void pasteHTML(EditorDoc inputDoc)
	{
		try
		{
			// create a new EditorDoc composed of the pasted document
			
			EditorDoc newDoc = new EditorDoc();

			// initialize document
			newDoc.resetDoc();
			newDoc.copyDoc(inputDoc);
			int i = 0;

			// add existing paragraphs to top of document, until reaching selected paragraph
			// add nCurParagraph (unsplit version) to newDoc
			// add newSplitparagraph to newDoc
			// add input document
			// add remaining paragraphs (ignore the rest of the current paragraph)

			// add existing paragraphs to top of document, until reaching current paragraph
			for (i=0; i < m_nCurrentParagraph; i++)
			{
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);
				Assert.notNull(pf);
				// Inserting at i keeps the earlier paragraphs ahead of the pasted ones already in
				// newDoc.
				newDoc.m_vParaFormat.insertElementAt(pf, i);
			}

			// Size after the pasted paragraphs and the earlier paragraphs are in; the tail half is
			// merged at nNewDocPos - 1.
			int nNewDocPos = newDoc.m_vParaFormat.size(); // save for later use

			// add nCurParagraph (unsplit version) to newDoc
			// split current paragraph into two halfs, and add 1st half now and 2nd half later
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			// A clone is split, so the live paragraph in the old document is not changed if the
			// paste fails partway.
			ParaFormat newSplitpf = pf.getClone();

			// save the cursor pos by setting the last part of current line as newParagraph
			ParaFormat lastpf = newSplitpf.newParagraph();

			// When the cursor is at the very start of the paragraph there is no first half, and
			// nothing is merged in front of the paste.
			if (newSplitpf.getCurrentTextLocation() > 0)
			{
				newDoc.m_vParaFormat.insertElementAt(newSplitpf, m_nCurrentParagraph);
				// merge to the end of the paste
				newDoc.merge( m_nCurrentParagraph, m_nCurrentParagraph+1 );
			}

			// The tail half is only added when it holds text, so pasting at the end of a line adds
			// no empty paragraph.
			if (lastpf.getTextLength() > 0)
			{// add rest of line before paragraph terminator
				newDoc.m_vParaFormat.addElement( lastpf );
				// merge to the end of the paste
				newDoc.merge( nNewDocPos-1, nNewDocPos );
			}

			// add remaining paragraphs to the end
			// keep entire last paragraph from current document
			int nEnd = m_EditorDoc.m_vParaFormat.size();

			for (i=m_nCurrentParagraph+1; i < nEnd; i++) 
			{
				pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i); 
				newDoc.m_vParaFormat.addElement( pf );
			}

			// The cursor lands on the last pasted paragraph, where InsertDone moves it to the end
			// of the text.
			m_nCurrentParagraph = nNewDocPos - 1;
			m_EditorDoc = newDoc;
		}
		catch ( Exception e )
		{
		}
		finally
		{
			// repaint display
			InsertDone();
		}
	}
	
	public void saveHTML(String szFileName)
	{
		try
		{
			File file = new File(szFileName);

			// Any I/O failure is reported in a message box; on failure the stream may stay open.
			FileOutputStream fos = new FileOutputStream(file);

			saveHTML(fos);
			fos.close();
		}
		catch ( Exception e )
		{
			System.out.println("EditorView::saveHTML(), could not save the file "+szFileName);
			PIMDialog.messageBox("Error saving file", new StringBuffer().append("could not save the file ").append(szFileName).toString(), null, null, null);
		}
	}

	public void saveHTML(FileOutputStream fos)
	{
	   m_EditorDoc.saveHTML(fos);
	}

	public void readHTML(String szFileName)
	{
		try
		{
			File file = new File(szFileName);

			FileInputStream fis = new FileInputStream(file);

			setHTML(fis);
			fis.close();
		}
		catch ( Exception e )
		{
		}
	}

	public void setHTML(FileInputStream fis)
	{
	   // reset already creates a new document, and resetDoc then runs on that fresh one.
	   reset();
	   m_EditorDoc.resetDoc();
	   appendHTML(fis);
	}

	public void setHTML(String szHTML)
	{
	   reset();
	   m_EditorDoc.resetDoc();
	   appendHTML(szHTML);
	}

	public void appendHTML(String szHTML)
	{
		try
		{
	   		InputStream  ss = new StringBufferInputStream(szHTML);
			m_EditorDoc.readHTML(ss, this);
			ss.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			ReadingDone();
		}
	}

	public void appendHTML(InputStream ins)
	{
		m_EditorDoc.readHTML(ins, this);
		// Unlike the String form, read errors here are not caught and ReadingDone is skipped when
		// one is thrown.
		ReadingDone();
	}

	public String getHTML()
	{
		StringBuffer strb = new StringBuffer();
		
		m_EditorDoc.saveHTML(strb);
		
		return strb.toString();
	}

	public void setParaFormat(ParaFormat pf)
	{
	 	// set current paragraph type
		m_EditorDoc.m_vParaFormat.setElementAt(pf, m_nCurrentParagraph);
	}

	public void setText(InputStream ins)
	{
		//First we delete the current document
		reset();
		m_EditorDoc.resetDoc();
		appendText(ins);
	}

	public void setText(String szText)
	{
		//First we delete the current document
		reset();
		m_EditorDoc.resetDoc();
		appendText(szText);
	}

	public void appendText(InputStream ins)
	{
		//Read input text and fill m_EditorDoc here
		m_EditorDoc.readText(ins, this);
		ReadingDone();
	}

	public void appendText(String szText)
	{
		try
		{
			InputStream  ss = new StringBufferInputStream(szText);
			//Read input text and fill m_EditorDoc here
			m_EditorDoc.readText(ss, this);
			ss.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			ReadingDone();
		}
	}

	/**
	 * Example: paragraph "abcdef" with the cursor at 3, inserting "X\nY". "abc" is added at
	 * location 0 of the first read paragraph, and "def" is added after the end of the last one,
	 * with the cursor placed just before "def". Needs the view to be showing for layout.
	 */
	public void insertText(String szText)
	{
		Assert.notFalse(isShowing());
		try
		{
			EditorDoc newDoc = new EditorDoc(); // reading text into this HTMLDoc

			// initialize document
			newDoc.resetDoc();

			// add existing paragraphs to top of document, till current paragraph
			for (int i=0; i < m_nCurrentParagraph; i++)
			{
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);
				Assert.notNull(pf);
				// Paragraphs before the cursor are shared with the new document, not copied.
				newDoc.m_vParaFormat.addElement(pf);
			}
			
			InputStream  ss = new StringBufferInputStream(szText);
			//Read input text and fill newDoc here
			newDoc.readText(ss, this);
			ss.close();

			int nNewDocPos = newDoc.m_vParaFormat.size(); // save for later use

			// for first paragraph, append at the end of the current paragraph
			// for last paragraph, append to the beginning of current paragraph
			// the last line of the inserted text should have a cursor position
			// for all other paragraphs, keep the original text in the paragraphs

			ParaFormat pfpara = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);

			// save data for first and last paragraphs
			int ncurdocpos = pfpara.getCurrentTextLocation();
			String szHead = pfpara.getText(0, ncurdocpos);
			String szTail = pfpara.getText(ncurdocpos, pfpara.getTextLength());

			// append the beginning of current paragraph to first paragraph
			ParaFormat pfnewdoc = (ParaFormat) newDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			pfnewdoc.setCurrentTextLocation(0);
			pfnewdoc.addText(szHead);

			// position the last line at end of inserted text
			// append the rest of the current paragraph to the last in the inserted paragraphs
			pfnewdoc = (ParaFormat) newDoc.m_vParaFormat.elementAt(nNewDocPos - 1);
			// The cursor is set before the tail is added, so it ends up at the end of the inserted
			// text, not at the end of the paragraph.
			pfnewdoc.setCurrentTextLocation(pfnewdoc.getTextLength());
			pfnewdoc.addText(szTail);
			
			// add remaining paragraphs to the end
			int nEnd = m_EditorDoc.m_vParaFormat.size();

			for (int i=m_nCurrentParagraph+1; i < nEnd; i++) 
			{
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);
				newDoc.m_vParaFormat.addElement(pf);
			}

			m_EditorDoc = newDoc;
			// Any exception leaves the old document and cursor in place, since m_EditorDoc is only
			// swapped at the end.
			m_nCurrentParagraph = nNewDocPos - 1;
			InsertDone(); // finalize insertion and repaint
		}
		catch ( Exception e )
		{
		}
	}

	public void insertHTML(String szHTML)
	{
		Assert.notFalse(isShowing());
		
		try
		{
			int nTextLength = szHTML.length();
			EditorDoc newDoc;

			// Empty HTML fails this assertion; the catch below swallows it, so nothing is
			// inserted.
			Assert.notFalse(nTextLength > 0);

			newDoc = new EditorDoc(); // reading text into this HTMLDoc

			InputStream is = new StringBufferInputStream(szHTML);
			newDoc.readHTML(is, this);
			is.close();

			pasteHTML(newDoc);
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Lays out the paragraphs from the first visible one through the current one and moves the
	 * cursor to the end of the current paragraph. The visible range is first set to the whole
	 * document and then trimmed by ScrollIfNeeded.
	 */
	private void InsertDone()
	{
		Graphics gr = getGraphics();

		//Rearrange current document
		m_nLastVisibleParagraph = m_EditorDoc.m_vParaFormat.size() - 1;

		int y = FirstYPos; // handle wrap to window

		// handle all paragraphs up to & include the new paragraphs
		for (int i=m_nFirstVisibleParagraph; i <= m_nCurrentParagraph; i++) 
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);
			// Each paragraph is prepared at the running y, so it lands directly below the one
			// before.
			pf.PrepareText(gr, m_rPageSize, y);
			y += pf.getHeight();
			if (i == m_nCurrentParagraph)
				pf.setCurrentTextLocation(pf.getTextLength()); // place cursor at end of inserted text
		}

		// repaint display
		ScrollIfNeeded(gr);
		updateScrollbar(NeedScrolling());

		gr.dispose();
		repaint();
	}

	public String getText()
	{
		StringBuffer szText = new StringBuffer();
		int nParaCount = m_EditorDoc.m_vParaFormat.size();
		int i = 0;

		while (i < nParaCount)
		{
			ParaFormat pf = ParagraphElement(i);
			szText.append(pf.getText());
			szText.append("\n");
			i++;
		}

		return szText.toString();
	}


	private ParaFormat ParagraphElement(int i)
	{
		return (ParaFormat)(m_EditorDoc.m_vParaFormat.elementAt(i));
	}

	private void ReadingDone()
	{
		// Makes the next paint stop at the first out-of-scope paragraph and then set the document
		// scope.
		m_bLoading = true;
		m_nFirstVisibleParagraph = 0;
		int elements = m_EditorDoc.m_vParaFormat.size();
		
		// An editable view always gets at least one paragraph, so the cursor has a place to go; a
		// read-only view may stay empty.
		if (elements == 0 && m_bEditable)
		{
			// 10 matches FirstYPos.
			ParaFormat pf = new ParaFormat(this, 10);
			m_EditorDoc.m_vParaFormat.addElement(pf); //add one empty paragraph
			elements++;
		}
		
		m_nLastVisibleParagraph = elements - 1;
		
		// Layout needs a Graphics, so it runs only while showing; otherwise paint and layout
		// handle it later.
		if (isShowing())
		{
			Graphics gr = getGraphics();
			for(int i=0; i < elements; i++)
				((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i)).PrepareText(gr, m_rPageSize);
			gr.dispose();

			updateScrollbar(NeedScrolling());
			repaint();
		}
	}
	
	public int getFirstPara()
	{
		return m_nFirstVisibleParagraph;
	}

	public int getLastPara()
	{
		return m_nLastVisibleParagraph;
	}

	public void setFirstPara(int nFirst)
	{
		m_nFirstVisibleParagraph = nFirst;
	}

	public void setLastPara(int nLast)
	{
		m_nLastVisibleParagraph = nLast;
	}
	
	public int getCurrentParagraph()
	{
		return m_nCurrentParagraph;
	}
	
	public void setCurrentParagraph(int nCurrent)
	{
		// Only the upper bound is asserted; a negative index is not checked here.
		Assert.notFalse(nCurrent < m_EditorDoc.m_vParaFormat.size());
		m_nCurrentParagraph = nCurrent;
	}
	
	public void setStyle(int nStyle, boolean bEnable)
	{
		// add formatting for selected text
		if (m_bSelectedText)
		{
			int nEnd = m_EditorDoc.m_vParaFormat.size();

			// Every paragraph receives the style change, not just the selected ones. The selection
			// is then dropped and the view redrawn.
			for (int i=0; i < nEnd; i++) 
			{
				ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);
				pf.setStyle(nStyle, bEnable);
			}

			m_rMouseSelection = new Rectangle();
			resetSelectionFlag();
			redrawEffect(); // repaint selected paragraphs && determine what's visible
		}
		else
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			pf.setStyle(nStyle, bEnable);
		}
	}

	public void setSize(int nSize)
	{
	 	// add formatting for selected text
		if (m_bSelectedText)
		{
			int nEnd = m_EditorDoc.m_vParaFormat.size();

			for (int i=0; i < nEnd; i++) 
			{
				ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);
				pf.setSize(nSize);
			}

			m_rMouseSelection = new Rectangle();
			resetSelectionFlag();
			redrawEffect(); // repaint selected paragraphs && determine what's visible
		}
		else
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			pf.setSize(nSize);	
		}
	}

	public void setColor(Color color)
	{
		// add formatting for selected text
		if (m_bSelectedText)
		{
			int nEnd = m_EditorDoc.m_vParaFormat.size();

			for (int i=0; i < nEnd; i++) 
			{
				ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);
				pf.setColor(color);
			}

			m_rMouseSelection = new Rectangle();
			resetSelectionFlag();
			redrawEffect(); // repaint selected paragraphs && determine what's visible
		}
		else
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			pf.setColor(color);
		}
	}

	private int keyDownHelper(Event evt, int key, Graphics gr)
	{		
		int nTarget = m_nCurrentParagraph;
		ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);

		// Defaults to repainting from the current line, which covers typing and deleting.
		int retVal = 1;  // return code indicates what kind of update to the screen is needed
		boolean bEscapeInSelected = true;
		m_nTextUpdatePos = pf.getCurrentTextLocation();

		switch ( key )
		{
		case Event.UP:
		case Event.LEFT:
		case Event.RIGHT:
		case Event.DOWN:
			arrowKeys(key, gr);
			retVal = 0;
			break;
			
		case 0x08:	/* backspace */
			removeKey();
			break;
		
		case 0x09:	/* tab */
			// A tab is stored as four spaces, fetching the current paragraph again each time.
			for (int i=0; i < 4; i++)
			{
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);
				pf.addText(' ');                  // replace 0x09 with 4 spaces
			}				
			break;
		
		case 0x18:	/* cut */
			cut();
			retVal = -1;	// handled elsewhere
			break;
		
		case 0x03:	/* copy */
			copy();
			// Copy keeps the selection highlighted; the other keys below erase it.
			bEscapeInSelected = false;
			retVal = -1;	// handled by copy
			break;
		
		case 0x16:	/* paste */
			paste();
			retVal = -1;	// handled by paste
			break;
		
		case 0x0A: // enter
			{
				m_bEnterPressed = true;
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(nTarget);
				// newParagraph splits at the cursor and returns the part after it. That part
				// becomes the next paragraph, and the cursor moves into it.
				ParaFormat  lastpf = pf.newParagraph();
				m_nCurrentParagraph++;
				m_EditorDoc.m_vParaFormat.insertElementAt(lastpf, m_nCurrentParagraph);
				m_nLastVisibleParagraph++;
				// Code 3 clears the cursor left on the previous line before repainting.
				retVal = 3;
			}
			break;

		case 0x7F:		/* delete */
			deleteKey();
			break;
		
		default:
			if (ValidTextKey(key))
			{
				// Typing over a selection deletes the selection first.
				if (m_bSelectedText)  // Do not add text if a text is selected
					removeKey();
				addText(key);
			}
			else
				retVal = -1;
			break;
		}

		if (m_bSelectedText && bEscapeInSelected)
			eraseSelection(gr);

		return retVal;
	}

	// printable ASCII characters only
	private boolean ValidTextKey(int key)
	{
		boolean bValid = false;
		
		// Only printable ASCII, 0x20 to 0x7E, is inserted; control keys not handled above are
		// ignored.
		if (key >= 0x20 && key < 0x7F)
			bValid = true;
		
		return bValid;
	}

	private void textKey(int key)
	{
		if (m_bSelectedText)  // Do not add text if a text is selected
			removeKey();

		int nTarget = m_nCurrentParagraph;
		ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);
		pf.addText(key);
	}

	private void arrowKeys(int key, Graphics gr)
	{
		ParaFormat pf = null;
		int nTarget = m_nCurrentParagraph;
		hideCursor(gr);
		
		switch (key)
		{
		case Event.UP:
			{
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);
				Point ptCursor = pf.getCurrentTopXYPos(gr);
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);

				// When the cursor cannot move up inside its paragraph it goes to the previous
				// paragraph. valCurParagraph keeps it at 0 at the top of the document.
				if ( !pf.shiftTextPosUp(gr, ptCursor.x) )
				{
					m_nCurrentParagraph--;
					valCurParagraph();
				}
			}
			break;
			
		case Event.LEFT:
			{
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);

				if ( !pf.shiftTextPosLeft() )
				{
					m_nCurrentParagraph--;

					valCurParagraph();
				}
			}
			break;
		
		case Event.RIGHT:
			{
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);

				// Past the end of a paragraph the cursor goes to the next one, and stays on the
				// last paragraph at the end of the document.
				if ( !pf.shiftTextPosRight() )
				{
					m_nCurrentParagraph++;
					valCurParagraph();
				}
			}
			break;
		
		case Event.DOWN:
			{
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);
				Point ptCursor = pf.getCurrentBottomXYPos(gr);
				nTarget = m_nCurrentParagraph;
				pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget);

				if ( !pf.shiftTextPosDown(gr, ptCursor.x) )
				{
					m_nCurrentParagraph++;
					valCurParagraph();
				}
			}
			break;
		}
	}
	
	private void deleteKey()
	{
		if (m_bSelectedText)
		{
			removeKey();
			return;
		}

		// determine whether at end of current paragraph
		ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);

		// At the end of a paragraph, Delete joins the next paragraph onto this one. On the last
		// paragraph it does nothing.
		if ( !pf.shiftTextPosRight() ) //remove character after current position
		{
			int nCount = m_EditorDoc.m_vParaFormat.size();

			if (m_nCurrentParagraph < (m_EditorDoc.m_vParaFormat.size( )-1) )
			{
				((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph)).
			 							mergeParagraph((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph+1));
				m_EditorDoc.m_vParaFormat.removeElementAt(m_nCurrentParagraph+1); 
			}

			updateLastParagraph(nCount);
		}
		else
		 	removeKey(); // erase the one character from the buffer
	}

	private void removeKey()
	{	// remove the current character (or the selected text) from the text buffer, and update the display
		int i = 0;
		int prevParaCount = m_EditorDoc.m_vParaFormat.size();

		// Deletes every selected part. The loop rereads the size each pass because paragraphs are
		// removed while walking.
		if (m_bSelectedText)
		{
			for (i = 0; i < m_EditorDoc.m_vParaFormat.size(); i++) 
			{
				ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);
				if (pf.isSelected())
				{
					if (m_bCopyToBuffer)
					{
						m_szCopyBuffer.append(pf.getSelectedText());
						m_szCopyBuffer.append('\n');
					}
					
					// 2 means the whole paragraph was selected, and 3 means the selection ended
					// inside this paragraph.
					switch ( pf.removeSelection() )
					{
					case 2: // all paragraph was selected - the paragraph should be removed from document
						{
							// remove entire current paragraph
							if (i > 0) // don't remove first paragraph
							{
								m_EditorDoc.m_vParaFormat.removeElementAt(i);
								if (m_nCurrentParagraph >= i)
									m_nCurrentParagraph--;

								// The next paragraph has shifted into index i, so the index steps
								// back to visit it.
								i--; //since current paragraph has been removed, stay at same paragraph
							}
						}
						break;

					case 3: // selection ended in the middle of the paragraph
						{
							// merge the rest into the previous paragraph
							if (i > 0)
							{
								((ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i-1)).
										mergeParagraph((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i));
								// The current index moves with the merge so it keeps pointing at
								// the same text.
								if (m_nCurrentParagraph >= i)
									m_nCurrentParagraph--;
							}
							if (m_EditorDoc.m_vParaFormat.size() > 1)
							{
								m_EditorDoc.m_vParaFormat.removeElementAt(i);
								i--;
							}
						}
						break;

					default:
						break;
					}
				}
			}

			m_bSelectedText = false;
			// positions from top to bottom again plus display
			int y = FirstYPos; // handle wrap to window
			Graphics gr = getGraphics();
			// handle all paragraphs up to & include the new paragraphs
			for (i=0; i <= m_nCurrentParagraph; i++) 
			{
				ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);
				if (i == m_nCurrentParagraph)
					pf.setCursorY(y);
				if (pf.isDirty())
					pf.PrepareText(gr, m_rPageSize);
				y += pf.getHeight();
			}
			gr.dispose();
		}
		else
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
			
			// removeKey fails at the start of a paragraph. An empty paragraph is dropped;
			// otherwise it is merged into the previous one. At index 0 nothing changes.
			if (!pf.removeKey())
			{ // at beginning of a paragraph - should merge into prev paragraph
				ParaFormat curpara = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
				
				if ( (curpara.getTextLength() == 0) && (m_nCurrentParagraph > 0) )
				{ // and it's an empty paragraph
					m_EditorDoc.m_vParaFormat.removeElementAt(m_nCurrentParagraph);
					m_nCurrentParagraph--;
				}
				else
					if (m_nCurrentParagraph > 0) // since the first paragraph cannot be removed
					{
						((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph-1)).
											mergeParagraph((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph));
						m_EditorDoc.m_vParaFormat.removeElementAt(m_nCurrentParagraph); 
						m_nCurrentParagraph--;
					}
			}
		}

		updateLastParagraph(prevParaCount);
	}

	private void updateLastParagraph(int nParagraphCount)
	{
		int nUpdatedCount = m_EditorDoc.m_vParaFormat.size();
		
		// Only a shrinking document resets the visible range and scope. The scrollbar is hidden
		// once everything fits.
		if ( nUpdatedCount < nParagraphCount )
		{
			// set last paragraph index
			m_nLastVisibleParagraph = nUpdatedCount - 1;
			// set scope - so the document will free all paragraphs from scope to end
			m_EditorDoc.setScope(0, true);

			// hide the scrollbar if the whole document fits
			if (!NeedScrolling())
				updateScrollbar(false);
		}
		
		ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph);
		
		m_nTextUpdatePos = pf.getCurrentTextLocation();
	}
	
	private boolean mouseDragHelper(Event evt, int x, int y)
	{
		// Drags outside the text area, or over the scrollbar, are ignored.
		if (x < m_rPageSize.width && y < m_rPageSize.height)
		{
			Graphics gr = getGraphics();
			// 2. determine which paragraph(s) and which line numbers
			m_rMouseSelection.width = x - m_rMouseSelection.x;
			m_rMouseSelection.height = y - m_rMouseSelection.y;
			// to prevent mouse flicker (move a pixel up or down but stay at same location)
			if ((x != m_rMouseSelectionPrev.x) || (y != m_rMouseSelectionPrev.y) )
			{
				m_rMouseSelectionPrev.x = x;
				m_rMouseSelectionPrev.y = y;

				setXORMode(gr);
				// 3. hide cursor and erase highlight:
				hideCursor(gr);

				// 4. draw highlight which covers full lines only until drag ends
				highlightSelection(gr);

				// After the first drag step, later steps highlight partially; mouseUp sets this
				// back.
				if (!m_bHighlightPartial)
					m_bHighlightPartial = true;				
			}

			disposeGraphics(gr);
		}
		return true;
	}
	
	
	private boolean mouseDownHelper(Event evt, int x, int y)
	{
		Graphics gr = getGraphics();
		m_bXORModeSet = false;

		if (m_bSelectedText)
			eraseSelection(gr);
		// 1. set rectangle for mouse position showing x,y loc; and width,height =0,0
		m_rMouseSelection.x = x;
		m_rMouseSelection.y = y;
		m_rMouseSelectionPrev.x = x;
		m_rMouseSelectionPrev.y = y;
		// 2. move cursor if needed (to current location)
		hideCursor(gr);
		placeCursor(gr, x, y);
		gr.dispose();
		m_bXORModeSet = false;

		return true;
	}

	private boolean mouseUpHelper(Event evt, int x, int y)
	{
		// record the final size of the selection rectangle
		m_rMouseSelection.width = x - m_rMouseSelection.x;
		m_rMouseSelection.height = y - m_rMouseSelection.y	;
		m_bHighlightPartial = false;

		return true;
	}
	
	private void addText(int ch)
	{
		int nTarget = m_nCurrentParagraph;
		ParaFormat pf = ((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(nTarget));
		pf.addText(ch);
	}

	private boolean valCurParagraph()
	{
		boolean bValid = true;

		if ( m_nCurrentParagraph >= m_EditorDoc.m_vParaFormat.size())
		{
			// Clamps the cursor into 0 to size - 1 and returns false when clamping was needed,
			// meaning the move could not happen.
			m_nCurrentParagraph = m_EditorDoc.m_vParaFormat.size() - 1;
			bValid = false;
		}
		else if ( m_nCurrentParagraph < 0)
		{
			m_nCurrentParagraph = 0;
			bValid = false;
		}

		return bValid;
	}

	private void highlightSelection(Graphics gr)
	{
		boolean bResult = false;
		
		// The first drag step starts a fresh selection; later steps keep the flag set by earlier
		// ones.
		if (!m_bHighlightPartial)
			m_bSelectedText = false;

		for (int i=m_nFirstVisibleParagraph; i<=m_nLastVisibleParagraph; i++)
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);

			if (pf.isInsideRect(m_rMouseSelection))
			{
				pf.setSelected(true);
				
				if (m_bHighlightPartial)
					bResult = pf.highlightPartial(gr, m_rMouseSelection);					
				else
					bResult = pf.highlightSelection(gr, m_rMouseSelection);

				if (bResult)
					m_bSelectedText = true;
			}
			else if (pf.isSelected() )
			{
				// A paragraph leaving the drag rectangle is drawn again in XOR to remove its old
				// highlight.
				pf.drawHighlight(gr);
				pf.setSelected(false);
			}
		}
	}

	private void redrawSelection(Graphics gr)
	{
		Assert.notFalse(m_bSelectedText);
		eraseSelectionHelper(gr, m_nFirstVisibleParagraph, m_nLastVisibleParagraph);
	}

	private void eraseSelection()
	{
		Graphics gr = getGraphics();
		eraseSelection(gr);
		gr.dispose();
		m_bXORModeSet = false;
	}

	private void eraseSelection(Graphics gr)
	{
		Assert.notFalse(m_bSelectedText);
		eraseSelectionHelper(gr, 0, m_EditorDoc.m_vParaFormat.size()-1);
		m_rMouseSelection = new Rectangle();
		m_rMouseSelectionPrev = new Rectangle();
		resetSelectionFlag();
	}

	/**
	 * XOR-drawing a highlight a second time restores the original pixels, so this is only correct
	 * for paragraphs that are currently highlighted.
	 */
	private void eraseSelectionHelper(Graphics gr, int nStart, int nEnd)
	{
		Assert.notFalse(m_bSelectedText);
		
		if (!m_bXORModeSet)
		{
			gr.setXORMode(getBackground());
			m_bXORModeSet = true;
		}

		// traverse array of paragraphs and de-highlight the paragraphs currently highlighted
		// dehighlight: draw over the object to be erased with XOR mode set. This returns the area
		// to its original color value. The area to be erased must have been highlighted earlier.
		for (int i=nStart; i <= nEnd ; i++)
			((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i)).drawHighlight(gr);
	}

	private void hideCursor(Graphics gr)
	{
		// The cursor is erased only if it was drawn and its paragraph is on screen. XOR-drawing a
		// cursor that is not there would leave a stray mark.
		if ((m_bCursorPlaced) && 
				m_nCurrentParagraph >= m_nFirstVisibleParagraph &&
				m_nCurrentParagraph <= m_nLastVisibleParagraph)
		{	// unless the current paragraph is not visible, e.g. one paragraph is very long,
			// and needs more than one page to be drawn'before moving to next paragraph',
			// the cursor will not necessarily will be drawn at old position

			if (!m_bXORModeSet)
			{
				gr.setXORMode(getBackground());
				m_bXORModeSet = true;
			}
			
			((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph)).hideCursor(gr);
			m_bCursorPlaced = false;
		}
	}

	private void placeCursor(Graphics gr)
	{
		// The cursor is not drawn when the current paragraph is outside the visible range.
		if (m_nCurrentParagraph >= m_nFirstVisibleParagraph &&
			m_nCurrentParagraph <= m_nLastVisibleParagraph)

			// also: in case the paragraph doesn't take more than one screen
			// and we move to the paragraph below, we don't make sure that the
			// top line is visible
		{
			if (!m_bXORModeSet)
			{
				gr.setXORMode(getBackground());
				m_bXORModeSet = true;
			}
			((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(m_nCurrentParagraph)).placeCursor(gr);
			m_bCursorPlaced = true;
		}
	}

	private void underlineURL(Graphics gr)
	{
		if (!m_bXORModeSet)
		{
			gr.setXORMode(getBackground());
			m_bXORModeSet = true;
		}
		
		for (int i=m_nFirstVisibleParagraph; i<=m_nLastVisibleParagraph; i++)
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);

			if (pf.hasURL())
				pf.drawURL(gr);
		}
	}
	
	private void setXORMode(Graphics gr)
	{
		if (!m_bXORModeSet)
		{
			gr.setXORMode(getBackground());
			m_bXORModeSet = true;
		}
	}

	private void disposeGraphics(Graphics gr)
	{
		gr.dispose();
		m_bXORModeSet = false;
	}

	/**
	 * Moves the cursor to the first visible paragraph whose bottom is below y. A click below all
	 * of them goes to the last visible one and returns false.
	 */
	private boolean placeCursor(Graphics gr, int x, int y) 
	{
		if (m_EditorDoc.m_vParaFormat.size() > 0)
		{
			if (!m_bXORModeSet)
			{
				gr.setXORMode(getBackground());
				m_bXORModeSet = true;
			}
			m_bCursorPlaced = true;
			int i = m_nFirstVisibleParagraph;

			while (i <= m_nLastVisibleParagraph)
			{
				if ( ((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i)).getBottomY() > y)
				{
					((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i)).placeCursor(gr, x, y);
					m_nCurrentParagraph = i;
					return true;
				}
				i++;
			}

			((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i-1)).placeCursor(gr, x, y);
			m_nCurrentParagraph = i - 1;
		}
		return false;
	}

	/**
	 * Lays out dirty paragraphs and compares the total height with the page. When everything fits,
	 * it also resets the view to show the whole document and pulls the cursor into range.
	 */
	private boolean NeedScrolling()
	{
		boolean needScrolling = false;
		Graphics gr = getGraphics();
		int elements = m_EditorDoc.m_vParaFormat.size();
		int TotalHeight = 0;
		
		for(int i=0; i < elements; i++)
		{
			ParaFormat pf = (ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(i);

			if (pf.isDirty())
				pf.PrepareText(gr, m_rPageSize);
			TotalHeight += pf.getHeight(); 
		}
	
		if (TotalHeight > m_rPageSize.height)
			needScrolling = true;
		else if (elements > 0)
		{
			m_nFirstVisibleParagraph = 0;
			((ParaFormat)m_EditorDoc.m_vParaFormat.elementAt(0)).resetScrollLimits();
			m_nLastVisibleParagraph = elements - 1;

			if (m_nCurrentParagraph > m_nLastVisibleParagraph)
				m_nCurrentParagraph = m_nLastVisibleParagraph;
		}

		gr.dispose();
		
		return needScrolling;
	}

	public void setEditable(boolean bEditable)
	{
		m_bEditable = bEditable;
	}

	public boolean getEditable()
	{
		return m_bEditable;
	}

	public void setCopyToBuffer(boolean bCopyToBuffer)
	{
		m_bCopyToBuffer = bCopyToBuffer;
	}

	public boolean getCopyToBuffer()
	{
		return m_bCopyToBuffer;
	}

	public String getCopyBuffer( )
	{
		return m_szCopyBuffer.toString();
	}

	public String getSelectedText()
	{
		StringBuffer szSelText = new StringBuffer();
		
		for (int i=0; i < m_EditorDoc.m_vParaFormat.size(); i++) 
		{
			ParaFormat pf = (ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i);

			if (pf.isSelected())
			{
				szSelText.append(pf.getSelectedText());
				szSelText.append('\n');
			}
		}
		
		return szSelText.toString();
	}

	private void resetSelectionFlag()
	{
		Assert.notFalse(m_bSelectedText);

		m_bSelectedText = false;

		for (int i=0; i < m_EditorDoc.m_vParaFormat.size(); i++) 
			((ParaFormat) m_EditorDoc.m_vParaFormat.elementAt(i)).setSelected(false);
	}

	public boolean isHighlighted( )
	{
		return m_bSelectedText;
	}

	public boolean getHTMLCopy()
	{
		return m_bHTMLCopy; // copy either HTML file or text buffer to another document
	}

	public void setHTMLCopy(boolean bHTMLCopyin)
	{
		m_bHTMLCopy = bHTMLCopyin; // copy either HTML file or text buffer to another document
	}

		
	public void setScrollIncrement(int increment)
	{
		// scroll by 2 paragraphs at a time (for instance)
		m_nScrollIncrement = Math.min(increment, m_EditorDoc.m_vParaFormat.size());
	}
	
	// browser to invoke to load URL
	public void setBrowser(String browser) { m_szBrowser = new String(browser); }
	
}
