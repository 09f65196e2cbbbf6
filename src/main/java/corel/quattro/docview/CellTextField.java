/*
 * A one-line text field that mirrors what is typed or clicked in it into the active sheet's
 * in-cell editor. On a mouse or key event it reaches the sheet view through its DocView. If that
 * editor is not active yet, it activates the editor over the active cell with the cell's font,
 * colors, text style and background, then copies caret and selection or forwards the key. Enter,
 * Escape and, outside an AccessKeyPanel, Tab, Up and Down are passed to the sheet view, which then
 * takes focus. m_bUpdateView switches the mirroring off, and swap exchanges the field's text with
 * undo data.
 */
package corel.quattro.docview;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.ui.AccessKeyPanel;
import corel.quattro.engine.Background;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;

public class CellTextField extends EditArea implements UndoableDataI 
{
	/**
	 * Reaches the sheet view; when null, events change only this field and nothing is mirrored.
	 */
	public DocView m_pDocView;

	/**
	 * when false, input is not forwarded to the sheet view
	 */
	public boolean m_bUpdateView = true;

	//constructors
	public CellTextField()
	{
		super(true, 1, 1);
		// Fixed width for the constructor that has no viewer; the other constructor takes the
		// component's current width instead.
		nWidth = 1000;
		nHeight = 20;
	}

	public CellTextField(DocView viewer)
	{
		super(true, 1, 1);
		nWidth = size().width;
		nHeight = 20;
		m_pDocView = viewer;
	}

	public CellTextField(DocView viewer, boolean bUpdateView, boolean bEditable)
	{
		this(viewer);
		m_bUpdateView = bUpdateView;
		// In keyDown, bEditable is checked only for DELETE and BACK_SPACE.
		this.bEditable = bEditable;
	}

	public void setDocView(DocView viewer)
	{
		m_pDocView = viewer;
	}

	@Override
	public void resize(int width, int height)
	{
		nWidth = width;
		nHeight = height;
	}

	@Override
	public void paint(Graphics g)
	{
		// Width is refreshed from the component on every paint, so a width set through resize
		// lasts only until the next paint; only the height from resize persists.
		nWidth = size().width;
		super.paint(g);
	}

	public boolean isActive()
	{
		return action.m_bActive;
	}

	@Override
	public boolean mouseDown(Event evt, int x, int y)
	{
		// The superclass updates this field's caret and selection first, so mouseEvent copies the
		// new positions to the cell editor.
		super.mouseDown(evt, x, y);
		mouseEvent();
		// Clicking the field closes any open drop-down lists in the sheet's UI.
		if (m_pDocView != null)
			m_pDocView.getSheetView().getContainer().getUIManager().dismissAllDropDowns();

		return true;
	}

	@Override
	public boolean mouseUp(Event evt, int x, int y)
	{
		super.mouseUp(evt, x, y);
		mouseEvent();
		return true;
	}

	@Override
	public boolean mouseDrag(Event evt, int x, int y)
	{
		super.mouseDrag(evt, x, y);
		mouseEvent();
		return true;
	}

	/**
	 * Copies this field's caret and selection into the sheet view's cell editor, activating the
	 * editor first if needed. Returns false when mirroring is off or the view is not in the
	 * embedded area, and true when there is no sheet view or the copy has run.
	 */
	public boolean mouseEvent()
	{
		int actBeg, actEnd;
		int editBeg, editEnd;

		if (m_bUpdateView == false)
			return false;
		View aView = m_pDocView != null ? m_pDocView.getSheetView() : null;
        if (aView == null)
            return true;
        if (!aView.checkIfInEmbeddedArea())
			return false;

		Page aPage = aView.getPage();

		// first find cell properties to use for cell displaying
		CellRef aRef = aView.getActiveCell();

		// The cell's own property can be null; the page default property is used then.
		CellProperty aEditCellPty = (CellProperty) aPage.findCell(aRef.getRow(), aRef.getColumn(), true)
				.getProperty();

		Background bgnd;
		// A cell-specific background wins over the page background; keyDown uses only the page
		// background.
		bgnd = aPage.getCellBackground(aRef.getRow(), aRef.getColumn());
		if (bgnd == null)
		{
		    bgnd = aPage.getBackground();
		}

		if (aEditCellPty == null)
			aEditCellPty = aPage.getDefaultProperty();

		// Activation happens once: the editor is placed at the active cell's screen coordinates,
		// the cell's normal display is cleared and the editor starts with this field's text.
		if (!aView.m_cellEdit.isActive())
		{

			Point origin, extent;
			origin = new Point(0, 0);
			extent = new Point(0, 0);
			aView.getCoordinates(aRef.getRow(), aRef.getColumn(),
					aView.m_nTopRow, aView.m_nLeftColumn, origin, extent);

			// The editor's position comes from the top-left of the selection range, not from aRef.
			int act_row = aView.m_selection.getRange().getTop();
			int act_col = aView.m_selection.getRange().getLeft();

			aView.clearActiveCell(act_row, act_col);
			aView.m_cellEdit.activate(new Point(act_row, act_col), origin,
					extent, aEditCellPty.getFont(),
					getText(), bgnd,
					aEditCellPty.getTextColor(),
					aEditCellPty.getTextStyle(),
					false);
		}

		actBeg = getSelectionStart();
		actEnd = getSelectionEnd();

		editBeg = aView.m_cellEdit.getSelectionStart();
		editEnd = aView.m_cellEdit.getSelectionEnd();

		// The editor's caret is hidden and disabled, and only its position and selection are
		// updated below.
		aView.m_cellEdit.hideCaret();
		aView.m_cellEdit.disableCaret();

		// Nothing changes when both ranges already match. Example: field 2..2 with editor 0..4
		// deselects the editor and puts its caret at 2; field 1..3 selects 1..3 with the caret at
		// 3.
		if ((actBeg != editBeg) || (actEnd != editEnd))
		{
			if (actBeg == actEnd)
			{
				// position caret
				aView.m_cellEdit.placeCaret(actBeg);
				aView.m_cellEdit.deselectAll();
			} else
			{
				// select text
				aView.m_cellEdit.select(actBeg, actEnd);
				aView.m_cellEdit.placeCaret(actEnd); // move caret
			}
		}
		return true;
	}

	@Override
	public boolean keyDown(Event evt, int key)
	{
		SheetView aView = null;
		String newString;

		if (m_bUpdateView == true)
		{
			// transfer to SheetView
			aView = m_pDocView != null ? m_pDocView.getSheetView() : null;
		}

		// Same activation as in mouseEvent, except that the background always comes from the page.
		if (aView != null)
		{
            if (!aView.checkIfInEmbeddedArea())
				return false;

			Page aPage = aView.getPage();

			// first find cell properties to use for cell displaying
			CellRef aRef = aView.getActiveCell();

			CellProperty aEditCellPty = (CellProperty) aPage.findCell(aRef.getRow(), aRef.getColumn(),
					true).getProperty();
			Background bgnd;
			bgnd = aPage.getBackground();
			if (aEditCellPty == null)
				aEditCellPty = aPage.getDefaultProperty();

			if (!aView.m_cellEdit.isActive())
			{

				Point origin, extent;
				origin = new Point(0, 0);
				extent = new Point(0, 0);
				aView.getCoordinates(aRef.getRow(), aRef.getColumn(),
						aView.m_nTopRow, aView.m_nLeftColumn, origin, extent);

				int act_row = aView.m_selection.getRange().getTop();
				int act_col = aView.m_selection.getRange().getLeft();

				aView.clearActiveCell(act_row, act_col);

				newString = getText();
				aView.m_cellEdit.activate(new Point(act_row, act_col), origin,
						extent, aEditCellPty.getFont(),
						newString, bgnd, aEditCellPty
								.getTextColor(), aEditCellPty
								.getTextStyle(), false);
			}
		}

		newString = getText();
		if (aView != null)
			aView.m_cellEdit.disableCaret();
		showCaret();

		switch (key)
		{
        // Inside an AccessKeyPanel these keys return false and stay unhandled here; otherwise they
        // fall through to the Enter case and go to the sheet view.
        case Event.TAB:
        case Event.UP:
        case Event.DOWN:
            {
                if (getParent() instanceof AccessKeyPanel)
                {
                    return false;
                }
            }
		case Constant.KEY_ENTER1:
		case Constant.KEY_ENTER2:
		{
			// The sheet view handles the key and takes focus; with no view the switch ends and the
			// method returns true.
			if (aView != null)
			{
				aView.keyDown(evt, key);
				hideCaret();
				aView.requestFocus();
				return true;

			}
			break;
		}

		case Constant.KEY_ESC:
		{
			if (aView != null)
			{
				aView.keyDown(evt, key);
				aView.requestFocus();
				return true;
			}
			break;
		}

		case Event.DELETE:
		case Event.BACK_SPACE:
			// Deletion is applied to this field and to the cell editor only when the field is
			// editable.
			if (bEditable)
			{
				super.keyDown(evt, key);
				if (aView != null)
					aView.m_cellEdit.keyDown(evt, key);
			}
			break;

		// Each caret key moves this field's caret, extending the selection while Shift is held,
		// and passes the same key to the cell editor so both carets move together.
		case Event.RIGHT:
			moveCaretRight(evt.shiftDown());
			if (aView != null)
				aView.m_cellEdit.keyDown(evt, key);
			break;
		case Event.LEFT:
			moveCaretLeft(evt.shiftDown());
			if (aView != null)
				aView.m_cellEdit.keyDown(evt, key);
			break;
		case Event.HOME:
			moveCaretHome(evt.shiftDown());
			if (aView != null)
				aView.m_cellEdit.keyDown(evt, key);
			break;
		case Event.END:
			moveCaretEnd(evt.shiftDown());
			if (aView != null)
				aView.m_cellEdit.keyDown(evt, key);
			break;
		// Any other key goes to the cell editor first, then to this field.
		default:
			if (aView != null)
				aView.m_cellEdit.keyDown(evt, key);
			super.keyDown(evt, key);
		}

		return true;
	}

	/**
	 * Replaces the current selection with selRangeStr, or sets it as the whole text when empty,
	 * then selects the inserted string. For "A1" over text "=SUM(|)": the result ends with "A1)",
	 * and "A1" is selected.
	 */
	public void AppendMarqueeRange(String selRangeStr)
	{
		String textLine = getText();
		if (textLine == null)
			return;

		// With empty text the range becomes the whole text and is fully selected, e.g. "A1"
		// selects 0..2.
		if (textLine.length() <= 0)
		{
			StringBuffer buf = new StringBuffer();
			buf.append(selRangeStr);
			textLine = buf.toString();

			setText(textLine);
			select(textLine.length() - selRangeStr.length(), textLine.length());
			return;
		}

		int s_start = getSelectionStart();
		int s_end = getSelectionEnd();

		StringBuffer buf = new StringBuffer();
		// Text before the selection, then the range, then text after it; with no selection s_start
		// equals s_end and the range is inserted at the caret.
		buf.append(textLine.substring(0, s_start));
		buf.append(selRangeStr);
		buf.append(textLine.substring(s_end, textLine.length()));
		textLine = buf.toString();

		setText(textLine);
		select(s_start, s_start + selRangeStr.length());
	}
	
	/**
	 * data swapper
	 * Swaps the contents of the AttributeContainer and the
	 * contents of UndoableData.
	 * @return true if swap was successful.
	 * @param param descriptor of which data to swap
	 * @param cont container of the data, object will retrieve
	 * data using AttributeContainers getAttribute() method
	 */
	public boolean swap(Object param, AttributeContainer cont)
	{
	    // 107 identifies the edit text data
	    if(param instanceof Integer &&
	       ((Integer)param).intValue() == 107)
	    {
	        // A null attribute sets the field text to null; a non-string value returns false
	        // before anything changes.
	        Object c = cont.getAttribute();
	        String r = null;
	        if( c != null )
	        {
	            try
	            {
	                r = (String)c;
	            }
	            catch(ClassCastException ce)
	            {
	                return false;
	            }
	        }

	        // The current text is stored before the incoming value replaces it, so two swaps
	        // restore both sides.
	        cont.setAttribute( new String( getText() ) );
	        setText(r);
	        return true;
	    }
	    return false;
	}	
}
