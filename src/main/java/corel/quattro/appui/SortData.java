/*
 * Presents a modal dialog that lets the user choose which columns or rows of a given range become
 * sort keys, and in which direction, then hands that choice to a QuattroEvent for the view. The
 * constructor places every component at fixed coordinates and ends by calling initializeListBox.
 * That method splits the range's columns or rows between the available list and the sort-key list.
 * action routes button and list events. Apply, OK and Enter all go through clickedApply, which
 * turns the sort-key list into zero-based offsets plus one direction bit per key.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.util.ImageUtility;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Range;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.BitSet;
import java.util.Vector;

public class SortData extends CUIDialog
{
    // images displayed for the buttons
    private static final String DefaultBitmapPath = "images/tools.gif";
    private static final String AlternateBitmapPath = "../../class/images/tools.gif";
    /**
     * Buttons are the same 31 by 31 size as the cells cut from the tool bitmap, so each cropped
     * image matches its button.
     */
    private static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(31, 31);
    private static final Dimension DEFAULT_BUTTON_IMAGE_SIZE = new Dimension(31, 31);

    // key values
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC = 27;

    // constants
    private static final String m_COLUMN = "Column ";
    /**
     * Both prefixes end in a space because clickedApply recovers the column letters or row number
     * by taking the text after the last space of each list item.
     */
    private static final String m_ROW = "Row ";

	CheckboxGroup group1;
	Button m_OKButton;
	Button m_ApplyButton;
	Button m_CancelButton;
	Button m_HelpButton;
    Button m_UpButton;
    Button m_DownButton;
    Button m_AddButton;
	ButtonBitmap m_AscendButton;
    ButtonBitmap m_DescendButton;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	TextField edit1;
	List m_FullList;
    List m_SortList;
	Checkbox m_ColumnCheck;
	Checkbox m_RowCheck;
	Checkbox m_ExLabelbutton;

    // instance variables
    DocView m_DocView;
    Range m_SortRange;
    /**
     * One direction is shared by every sort key; clickedApply copies it into each key's bit.
     */
    boolean m_bAscending;
    /**
     * Starts true so the dialog opens in column mode: the columns checkbox is created checked and
     * initializeListBox lists columns.
     */
    boolean m_bSelectColumn = true;

    public SortData(Frame parent, DocView docView,
                    String sortRangeString, Range sortRange)
    {
		super(parent, "Sort Data", true);

        // load the bitmaps
        ImageUtility iu = new ImageUtility(parent);
        // The ascending and descending button images are both cut from this single bitmap.
        Image bitmap = iu.loadImage(DefaultBitmapPath, AlternateBitmapPath);

        // initialize the dialog
        m_DocView = docView;
        m_SortRange = sortRange;
        m_bAscending = true;

        // This is the client-area size; resize adds the insets around it so controls placed at
        // insets().left/top offsets fit.
        int DIALOG_WIDTH = 383;
        int DIALOG_HEIGHT = 393;

        this.resize(insets().left + insets().right + DIALOG_WIDTH,
                    insets().top + insets().bottom + DIALOG_HEIGHT);
		// With a null layout every component is placed by reshape at absolute coordinates, so
		// moving one control means editing its numbers by hand.
		this.setLayout(null);

        int BUTTON_WIDTH = 91;
        int BUTTON_HEIGHT = 26;

		group1 = new CheckboxGroup();
		m_OKButton = new Button("  OK  ");
		this.add(m_OKButton);
        m_OKButton.reshape(insets().left + 273,
                           insets().top + 13,
                           BUTTON_WIDTH, BUTTON_HEIGHT);
		m_ApplyButton = new Button("Apply");
		this.add(m_ApplyButton);
		m_ApplyButton.reshape(insets().left + 273,
                              insets().top + 46,
                              BUTTON_WIDTH, BUTTON_HEIGHT);
		m_CancelButton = new Button("Cancel");
		this.add(m_CancelButton);
        m_CancelButton.reshape(insets().left + 273,
                               insets().top + 78,
                               BUTTON_WIDTH, BUTTON_HEIGHT);
		m_HelpButton = new Button("Help");
		this.add(m_HelpButton);
		m_HelpButton.reshape(insets().left + 273,
                             insets().top + 111,
                             BUTTON_WIDTH, BUTTON_HEIGHT);
		label1 = new Label("Data to sort");
		this.add(label1);
		label1.reshape(insets().left + 21, insets().top + 13, 89, 13);
		label2 = new Label("Range:");
		this.add(label2);
		label2.reshape(insets().left + 21, insets().top + 39, 70, 13);
		label3 = new Label("Sort by:");
		this.add(label3);
		label3.reshape(insets().left + 21, insets().top + 104, 63, 13);
		label4 = new Label("Sort order");
		this.add(label4);
		label4.reshape(insets().left + 21, insets().top + 163, 79, 13);
		edit1 = new TextField(sortRangeString);
		this.add(edit1);
		edit1.reshape(insets().left + 21, insets().top + 58, 210, 27);
        // The two checkboxes share group1, so only one can be checked, and their initial states
        // follow m_bSelectColumn.
        m_ColumnCheck = new Checkbox("columns", group1, m_bSelectColumn);
        m_ColumnCheck.setBackground(CUIDialog.getBackgroundColor());
		this.add(m_ColumnCheck);
		m_ColumnCheck.reshape(insets().left + 84, insets().top + 104, 77, 19);
		m_RowCheck = new Checkbox("rows", group1, m_bSelectColumn ? false : true);
        m_RowCheck.setBackground(CUIDialog.getBackgroundColor());
		this.add(m_RowCheck);
		m_RowCheck.reshape(insets().left + 168, insets().top + 104, 56, 19);
        m_FullList = new List();
		this.add(m_FullList);
        m_FullList.reshape(insets().left + 28,
                           insets().top + 182, 91, 117);
        m_AddButton = new Button(">>");
		this.add(m_AddButton);
        m_AddButton.reshape(insets().left + 133,
                            insets().top + 182, 35, BUTTON_HEIGHT);

        // With 31-pixel cells the ascending crop is x = 6*31-5 = 181, y = 3*31 = 93, 31 wide and
        // 31 high.
        m_AscendButton = new ButtonBitmap();
        // source rectangle of the ascending image within the tool bitmap
        Rectangle sourceBounds = new Rectangle(
            6 * DEFAULT_BUTTON_IMAGE_SIZE.width - 5, 
            3 * DEFAULT_BUTTON_IMAGE_SIZE.height,
            DEFAULT_BUTTON_IMAGE_SIZE.width, 
            DEFAULT_BUTTON_IMAGE_SIZE.height);
        m_AscendButton.setImage(iu.getSubImage(bitmap, sourceBounds));
		this.add(m_AscendButton);
		m_AscendButton.reshape(insets().left + 135, 
			                   insets().top + 220, 
                               DEFAULT_BUTTON_SIZE.width, 
                               DEFAULT_BUTTON_SIZE.height);

        // Reuses sourceBounds with only x moved: 7*31-5 = 212, one 31-pixel cell to the right of
        // the ascending image, same row and size.
        m_DescendButton = new ButtonBitmap();
        // the descending image is the next one in the tool bitmap
        sourceBounds.x = 7 * DEFAULT_BUTTON_IMAGE_SIZE.width - 5;
        m_DescendButton.setImage(iu.getSubImage(bitmap, sourceBounds));
		this.add(m_DescendButton);
		m_DescendButton.reshape(insets().left + 135, 
                                insets().top + 253,
                                DEFAULT_BUTTON_SIZE.width, 
                                DEFAULT_BUTTON_SIZE.height);

        m_SortList = new List();
		this.add(m_SortList);
        m_SortList.reshape(insets().left + 182,
                           insets().top + 182, 133, 117);
        m_ExLabelbutton = new Checkbox("Exclude label information");
        m_ExLabelbutton.setBackground(CUIDialog.getBackgroundColor());
		this.add(m_ExLabelbutton);
		m_ExLabelbutton.reshape(insets().left + 14, 
			                    insets().top + 312, 224, 19);
		// edit1 only displays sortRangeString; clickedApply reads m_SortRange, never the text
		// field.
		m_ExLabelbutton.disable();
		edit1.disable();
        this.setResizable(false);

        // Called last because it needs m_SortRange and both lists to exist.
        initializeListBox();
    }

    /**
     * Rebuilds both lists from scratch for the current mode: the first column or row of
     * m_SortRange becomes the only sort key and every later one goes to the available list.
     * Example: rows 3 to 6 in row mode give the sort list "Row 3" and the available list "Row 4",
     * "Row 5", "Row 6"; a one-row range leaves the available list empty. Any keys the user had
     * added are discarded.
     */
    public void initializeListBox()
    {
        m_FullList.clear();
        m_SortList.clear();

        if (m_bSelectColumn)
        {
            int nLeft  = m_SortRange.getLeft();
            int nRight = m_SortRange.getRight();
            // Column items use CellRef.toColumnString letters, which clickedApply turns back into
            // numbers with CellRef.toColumnNumber.
            m_SortList.addItem(m_COLUMN + CellRef.toColumnString(nLeft));

            for (int row = nLeft + 1; row <= nRight; row++)
            {
                m_FullList.addItem(m_COLUMN + CellRef.toColumnString(row));
            }
        }
        else
        {
            int nTop    = m_SortRange.getTop();
            int nBottom = m_SortRange.getBottom();
            m_SortList.addItem(m_ROW + Integer.toString(nTop));

            for (int row = nTop + 1; row <= nBottom; row++)
            {
                m_FullList.addItem(m_ROW + Integer.toString(row));
            }
        }
    }

	/**
	 * Draws two pairs of sunken and raised 3D rectangles in the background colour as frames around
	 * the upper group and the sort-order group, before the components paint.
	 */
	public void paint(Graphics g)
	{
        g.setColor(getBackground());
		g.draw3DRect(13, 20, 230, 115, false);
		g.draw3DRect(14, 21, 228, 113, true);
		g.draw3DRect(13, 168, 349, 140, false);
		g.draw3DRect(14, 169, 347, 138, true);

        super.paint(g);
    }

	/**
	 * Closing the window hides and disposes the dialog directly, without going through
	 * clickedCancel.
	 */
	public boolean handleEvent(Event evt)
	{
        if (evt.id == Event.WINDOW_DESTROY)
		{
			hide();
			dispose();
            return true;
		}

		return super.handleEvent(evt);
	}

	/**
	 * Returns true for each control it handles and false otherwise, so unhandled events continue
	 * up the AWT chain.
	 */
	public boolean action(Event evt, Object arg)
	{
		if (evt.target == m_CancelButton)
            clickedCancel();
		else if (evt.target == m_OKButton)
        {
            // OK closes the dialog only when clickedApply reports a sort was issued; with an empty
            // sort-key list the dialog stays open.
            if (clickedApply())
                clickedOK();
        }
		else if (evt.target == m_ApplyButton)
            clickedApply();
        else if (evt.target == m_AddButton || evt.target == m_FullList)
        {
            // An AWT List also sends an action event on double-click, so double-clicking an
            // available item adds it just like the >> button.
            int nIndex = m_FullList.getSelectedIndex();

            // getSelectedIndex gives -1 when nothing is selected, so the move is skipped.
            if (nIndex >= 0) 
            {
                m_SortList.addItem(m_FullList.getSelectedItem());
                m_FullList.delItem(nIndex);
                // select the item before the one deleted
                if (nIndex > 0)
                    m_FullList.select(nIndex - 1);
            }
        }
		else if (evt.target == m_AscendButton)
            m_bAscending = true;
		else if (evt.target == m_DescendButton)
            m_bAscending = false;
		else if (evt.target == m_ColumnCheck)
        {
            // The lists are rebuilt only when the mode actually changes, so re-clicking the
            // checked box keeps the user's keys, while switching mode discards them.
            if (!m_bSelectColumn)
            {
                m_bSelectColumn = true;
                initializeListBox();
            }
        }
		else if (evt.target == m_RowCheck)
        {
            if (m_bSelectColumn)
            {
                m_bSelectColumn = false;
                initializeListBox();
            }
        }
		else
            return false;

		return true;
	}

	public boolean keyDown(Event evt, int key)
	{
        // Enter applies the sort but leaves the dialog open, and the key is still passed to the
        // superclass.
        if (key == KEY_ENTER)
            clickedApply();

        return super.keyDown(evt, key);
	}

    // Method name    : clickedApply
    // Method purpose : This method sorts the specified range 
    //                  according to the criteria in the dialog box.
    // Return type    : boolean (to indicate if the sorting is applied)

    private boolean clickedApply()
    {
        // An empty sort-key list returns false without sorting, which is what keeps OK from
        // closing the dialog.
        if (m_SortList.countItems() == 0)
            return false;

        int nCount = m_SortList.countItems();
        Vector sortCriteria = new Vector(nCount);
        BitSet ascending = new BitSet(nCount);
        // Keys are sent as zero-based offsets from the range's first column or row.
        int nLeft = m_SortRange.getLeft();
        int nTop  = m_SortRange.getTop();

        for (int i = 0; i < nCount; i++)
        {
            String sortInfo = m_SortList.getItem(i);
            // Takes the text after the last space, so "Row 7" gives "7" and "Column D" gives "D".
            String strNum   = sortInfo.substring(sortInfo.lastIndexOf(" ") + 1);

            // Example in row mode: "Row 7" with top row 5 gives criterion 7 - 5 = 2.
            if (m_bSelectColumn)
                sortCriteria.addElement(
                    new Integer(CellRef.toColumnNumber(strNum) - nLeft));
            else
                sortCriteria.addElement(
                    new Integer(Integer.valueOf(strNum).intValue() - nTop));

            // Every bit gets the same value because direction is a single dialog-wide flag.
            if (m_bAscending)
                ascending.set(i);
            else
                ascending.clear(i);
        }

        // A new QuattroEvent is built for each apply; the third argument tells it whether the
        // criteria are columns or rows.
        QuattroEvent event = new QuattroEvent(m_DocView);
        event.sortSelectedCells(sortCriteria, ascending, m_bSelectColumn);

        return true;
    }
}
