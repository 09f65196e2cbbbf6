/*
 * Shows one database record as a two-column form, with captions on the left and field values on
 * the right, one row per table column, and lets the user edit one field at a time through a shared
 * TextEditor. reshape() sets clipRect, which paint() and doEditorAt() both read, so the panel must
 * be laid out before either runs. paint() also computes largest, the caption column width that
 * mouseDown() and doEditorAt() use to place the editor. A click in the value column or a Tab,
 * Enter or arrow key opens the editor on a row. The editor is given this panel in activate, and
 * doneEditing() writes the text into the record and reports it to IAddressEdit.
 */
package corel.pim.address;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.interfaces.Clipboard;
import corel.pim.common.ui.IEditText;
import corel.pim.common.ui.TextEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class AddressEdit extends Panel 
    implements IEditText
{
    BorderLayout bl = new BorderLayout();
    Table table;
    Record record;
    FontMetrics fm;
    Rectangle clipRect;
    /**
     * Width of the caption column: the widest caption plus 10 pixels, recomputed on every paint
     * and 0 until the first one.
     */
    int largest;
    /**
     * Bounds of the active editor in panel coordinates, set by doEditorAt; mouse positions are
     * shifted by editx and edity before they reach the editor.
     */
    int editx, edity, editheight, editwidth;
    Column editcol;
    /**
     * Static, so every AddressEdit instance shares this one editor.
     */
    static TextEditor editor = new TextEditor(false, ConstAddress.defaultFont, ConstAddress.editForegroundColour, ConstAddress.editBackgroundColour);
    boolean editactive = false;
    IAddressEdit iae;
    int currow;
    int startdragx, startdragy, startdragrow;
    int oldx = Integer.MIN_VALUE, oldy = Integer.MIN_VALUE;
    /**
     * While true, mouse-up and drag events are kept from the editor.
     */
    boolean rowdragging = false;
    /**
     * Set when the mouse is released during an edit while no record is loaded.
     */
    boolean newRecordStarted= false;
    
       /**
    * Constructor - IAddressEdit supplies the columns and captions
    * and is told about edits. Table reference to the DBMS
    * from which this class reads the data to be displayed.
    *
    */
    public AddressEdit(IAddressEdit iae, Table table)
    {
        this.iae = iae;
        this.table = table;
        setLayout(bl);
        setBackground(ConstAddress.editBackgroundColour);
        setFont(ConstAddress.defaultFont);
        fm = getFontMetrics(ConstAddress.defaultFont);
    }

    /**
    * Draws the field captions and the values of the current
    * record from the database.
    *
    * @param g   Graphics context for drawing
    */
    public void paint(Graphics g)
    {
        // The passed context is disposed and a fresh one from getGraphics is used for the whole
        // paint.
        g.dispose();
        g = getGraphics();
        g.clipRect(0, 0, clipRect.width, clipRect.height);
        // A negative size stops painting before any image is created.
        if ((clipRect.width < 0) || (clipRect.height < 0))
        {
            g.dispose();
            return;
        }
        // Everything is drawn offscreen and copied to the screen in one drawImage call at the end.
        Image img = createImage(clipRect.width, clipRect.height);
        Graphics imgclip = img.getGraphics();

        imgclip.setColor(getBackground());
        imgclip.fillRect(0, 0, clipRect.width, clipRect.height);

        largest = 0;

        try
        {
            for(int index=0; index<table.columns(); index++)
            {
                // Measures every column's caption to find the widest one.
                int i = fm.stringWidth(iae.getColCaption(table.column(index).name()));
                largest = (i > largest) ? i : largest;
            }
        }
        catch(DBMSException e)
        {
            // If the table fails here, nothing is copied to the screen.
            return;
        }

        largest += 10;
        // Draw the dividing line between the names and their data.
        imgclip.setColor(ConstAddress.editLineColour);
        imgclip.drawLine(largest, 0, largest, size().height - 1);

        // Draw the caption for each editable field and its bounding rectangle
        int rowheight = fm.getHeight() + 4;
        int ypos = 0;
        for(int index=0; index < table.columns(); index++)
        {
            imgclip.setColor(ConstAddress.editLineColour);
            imgclip.drawLine(0, ypos, size().width - 1, ypos);
            imgclip.setColor(ConstAddress.editForegroundColour);

            Column col = iae.getCol(index);
            // Baseline sits 2 pixels above the row bottom, less the descent: with rowheight 20 and
            // descent 4 the text is drawn at ypos + 14.
            imgclip.drawString(iae.getColCaption(col.name()), 0, ypos + rowheight - fm.getDescent() - 2);
            ypos += rowheight;
            // Stops adding captions once the previous row lies below the visible height.
            if ((ypos - rowheight) > clipRect.height) break;
        }

        imgclip.setColor(ConstAddress.editLineColour);
        imgclip.drawLine(0, ypos, size().width - 1, ypos);
        imgclip.setColor(ConstAddress.editForegroundColour);

        // Display the values of the current Address
        ypos = 0;

        try
        {
            for(int index=0; index < table.columns(); index++)
            {
                Column col = iae.getCol(index);
                Object x = null;
                // With no record loaded, every value shows as empty text.
                if (record != null) x = record.getData(col).toString();

                if (x == null) x = new String("");

                // Values start 2 pixels right of the dividing line, the same x that doEditorAt
                // gives the editor.
                imgclip.drawString((String)x, largest + 2, ypos + rowheight - fm.getDescent() - 2);
                ypos += rowheight;
            }
        }
        catch(DBMSException e)
        {
            return;
        }

        g.drawImage(img, 0, 0, null);

        imgclip.dispose();
        img.flush();
        g.dispose();
    }

    public void update(Graphics g)
    {
        // Skips the default background clear, because paint fills the whole area itself.
        paint(g);
    }

        /**
        * Event handling routines
        *
        */
    public boolean mouseUp(Event e, int x, int y)
    {
        if (editactive && !rowdragging)
        {
            if(record == null)
                newRecordStarted = true;
            return editor.mouseUp(e, x - editx, y - edity); //for drag selection.
        }
        return false;
    }

    public boolean lostFocus(Event e, Object o)
    {
        if (editactive)
            editor.deactivate();
        return true;
    }

    public boolean mouseDown(Event e, int x, int y)
    {
        if(editor == null)
            return true;
        // Taking focus lets keyDown receive keys and lostFocus close the edit later.
        requestFocus();
        if (editactive)
            if ((x - editx < editwidth) && (x - editx > 0) && ((y - edity) < editheight) && ((y - edity) > 0))
                return editor.mouseDown(e, x - editx, y - edity); //for drag selection.

        if (x >= largest)
        {
            // Clicking the value column with no record asks IAddressEdit to create one first.
            if(record == null)
                iae.createRecord();

            if (editactive)
                editor.deactivate();
            // The row is y divided by the row pitch: y 45 with 20-pixel rows opens row 2.
            doEditorAt(y/(fm.getHeight() + 4));
            // The same click is forwarded so the caret lands where the user clicked.
            editor.mouseDown(e, x - editx, y - edity);
            return true;
        }

        return true;
    }
  
    /**
        * Activates the field editor on the given row.
        *
        */
    public void doEditorAt(int row)
    {
        // Rows past the last column are ignored.
        if ((table == null) || (row >= table.columns())) 
            return;
    
        int rowheight = fm.getHeight() + 4;
        editx = largest + 2; // match x placement with position from paint()
        edity = (row * rowheight) + 2; // match y edges with position from paint()
        editwidth = clipRect.width - largest - 2; // match width with paint
        editheight = (rowheight - 2); // match height with position from paint()

        editcol = iae.getCol(row);

        currow = row;
        // one less in each size to make it fit in the border of the paint rect.
        Graphics g = this.getGraphics().create(editx, edity, editwidth - 1, editheight - 1);

        // Marked active before activate so that later mouse and key events are routed to the
        // editor.
        editactive = true;
        try
        {
            // Starts with the field's current text and a limit of 255.
            editor.activate(this, g, new Dimension(clipRect.width - largest, rowheight),
                        record.getData(editcol).toString(), 255, true);
        }
        catch(DBMSException e) { }
    }

    public boolean mouseDrag(Event e, int x, int y)
    {
        if (editactive && !rowdragging)
        {
            if(record == null)
                return false;
            else
                return editor.mouseDrag(e, x - editx, y - edity); //for drag selection.
        }
        else
            return false;
    }

    public boolean keyDown( Event e, int key)
    {
        if (editactive)
        {
            // These four key codes map to delete, cut, copy and paste through the shared
            // Clipboard.
            if (key == 1008)
            {
                editor.delete();
                return true;
            }
            else if (key == 1009)
            {
                Clipboard.copy(editor.cut());
                return true;
            }
            else if (key == 1010)
            {
                Clipboard.copy(editor.copy());
                return true;
            }
            else if (key == 1011)
            {
                editor.paste(Clipboard.paste());
                return true;
            }
            else if ((key == Event.TAB) ||(key == Event.ENTER))
            {
                // Shift with Tab or Enter moves up; without Shift it moves down.
                if((e.modifiers & Event.SHIFT_MASK) == Event.SHIFT_MASK)
                    UpOneEditField();
                else
                    DownOneEditField();
                return true;
            }
            else if (key == Event.UP)
            {
                UpOneEditField();
                return true;
            }
            else if (key == Event.DOWN)
            {
                DownOneEditField();
                return true;
            }

            // Any other key goes to the editor; when no edit is open, false lets the event pass
            // on.
            return editor.keyDown(e, key);
        }

        return false;
    }

    void UpOneEditField()
    {
        // Closes the current field before the neighbouring one is opened.
        editor.deactivate();
        // Wraps around: with 5 columns, moving up from row 0 opens row 4.
        if(currow - 1 < 0)
            doEditorAt(table.columns() - 1);
        else
            doEditorAt(currow - 1);
        return;
    }

    void DownOneEditField()
    {
        editor.deactivate();
        // Wraps around: moving down from the last row opens row 0.
        if(currow + 1 >= table.columns())
            doEditorAt(0);
        else
            doEditorAt(currow + 1);
        return;
    }

    public void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        // Only the width and height of this rectangle are read by paint and doEditorAt.
        clipRect = new Rectangle(x, y, width, height);
    }

    public Dimension preferredSize()
    {
        int rowheight = (getFontMetrics(getFont()).getHeight() + 4);
        // Always asks for 24 rows of height, whatever the column count, and keeps the current
        // width.
        return new Dimension(size().width, 24*rowheight);
    }

    public Dimension minimumSize()
    {
        return ConstAddress.editMinimumSize;
    }

    // this is called back from editor.Activate.
    // The point is to know when to write the
    // edited data back out to the database.
    public void doneEditing(String s, int keys[])
    {
        // saved stays true when s or editcol is null, so recordEdited is still called with the
        // record unchanged.
        boolean saved = true;
        try
        {
            if (s!=null && editcol!=null)
                record.setData(editcol, s);
        }
        catch(DBMSException e) { saved = false; }

        // Cleared before the repaint so that the next paint shows the stored value, not the
        // editor.
        editactive=false;
        this.repaint();
        if (saved)
            iae.recordEdited(editcol, record);
    }

    /**
       * Routine - sets field editor to following table and record.
       **/
    void setFieldsTo(Table table, Record record)
    {
        // An edit still open is done on its own record first; the focus loss comes too late.
        if (editactive)
            editor.deactivate();
        this.table = table;
        // Font metrics are refreshed in case the font has changed since construction.
        fm = getFontMetrics(getFont());
        try
        {
            // The form shows and edits sourceRecord(0) of the given record, not the record itself.
            if(record != null)
                this.record = record.sourceRecord(0);
            else
                this.record = record;
            this.repaint();
        }
        catch(DBMSException e)
        {
            // If the source record cannot be read, the form is shown blank.
            this.record = null;
            this.repaint();
        }
    }
}
