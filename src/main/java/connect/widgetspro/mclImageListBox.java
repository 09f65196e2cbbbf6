package connect.widgetspro;

import connect.widgets.ImageListBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;

/**
 * One column of a MultiColumnListBox. The box handles the mouse and scrolling for all its
 * columns, so this list passes its mouse events on; it keeps its column's items, selection,
 * the cell being edited (a text field over the row) and the track lines of a column resize.
 */
public class mclImageListBox extends ImageListBox {
    public int columnId;
    public boolean bEditable;
    protected boolean m_bMultiColumnMode;
    /**
     * m_nAnchor is the last single selection, where a range starts; -1 means none. m_nEditRow is
     * -1 while no cell is edited.
     */
    protected int m_nAnchor = -1;
    protected int m_nEditRow = -1;
    protected TextField m_editField;
    /**
     * A track value of 0 means no line.
     */
    protected int m_nTrack1;
    protected int m_nTrack2;

    public mclImageListBox(int columnId, boolean bEditable, boolean bMultipleSelections, boolean bGridMode) {
        this.columnId = columnId;
        this.bEditable = bEditable;
        m_bMultiColumnMode = bGridMode;
        setMultipleSelections(bMultipleSelections);
        // Scroll bars are off: the box scrolls all its columns together.
        setShowVerticalScroll(false);
        setShowHorizontalScroll(false);
    }

    public synchronized void addItem(Image image, String text, boolean bEnabled, Color color) {
        addItem(image, text, bEnabled);
        // The colour goes to the item just added, the last index.
        if (color != null)
            setEnabledTextColor(countItems() - 1, color);
    }

    public void setMultiColumnMode(boolean b) {
        m_bMultiColumnMode = b;
        setDirty();
    }

    protected int rowHeight() {
        // grid rows leave room for the cell lines
        return super.rowHeight() + (m_bMultiColumnMode ? 4 : 0);
    }

    public synchronized void select(int i) {
        super.select(i);
        // Any single select moves the anchor for later ranges.
        m_nAnchor = i;
    }

    /**
     * bRange selects from the last single selection to index; otherwise bToggle flips index.
     * Without bToggle a range replaces the selection.
     */
    public synchronized void selectMultiple(int index, boolean bRange, boolean bToggle) {
        if (item(index) == null)
            return;
        // Without an anchor a range click acts as a toggle and sets the anchor.
        if (bRange && m_nAnchor >= 0) {
            if (!bToggle)
                for (int i = 0; i < countItems(); i++)
                    item(i).selected = false;
            // Disabled items inside the range are never selected.
            for (int i = Math.min(m_nAnchor, index); i <= Math.max(m_nAnchor, index); i++)
                if (item(i).enabled)
                    item(i).selected = true;
        } else {
            Item it = item(index);
            // A disabled item cannot become selected; toggling it clears it.
            it.selected = it.enabled && !it.selected;
            m_nAnchor = index;
        }
        setDirty();
    }

    public String getEditItem(int i) {
        Item it = item(i);
        return it == null ? null : it.editText;
    }

    public synchronized void startEditCell(int row) {
        if (!bEditable || item(row) == null)
            return;
        // An edit already open keeps its text, without an event.
        stopEditCell(true, false);
        select(row);
        m_nEditRow = row;
        // The field is created once and reused for every edit.
        if (m_editField == null) {
            m_editField = new TextField();
            add(m_editField);
        }
        m_editField.setText(getEditItem(row));
        int rh = rowHeight();
        // The field covers the row at its place in the visible rows.
        m_editField.reshape(0, (row - getTopRow()) * rh, size().width, rh);
        m_editField.show();
        m_editField.requestFocus();
    }

    /**
     * Ends the edit; bAccept keeps the typed text, bNotify tells the parent with an ACTION_EVENT.
     */
    public synchronized void stopEditCell(boolean bAccept, boolean bNotify) {
        if (m_nEditRow < 0 || m_editField == null)
            return;
        int row = m_nEditRow;
        // Cleared first so a nested call returns at once.
        m_nEditRow = -1;
        Item it = item(row);
        if (bAccept && it != null) {
            it.editText = m_editField.getText();
            // The accepted text also becomes the shown text.
            it.text = it.editText;
        }
        m_editField.hide();
        setDirty();
        if (bNotify && getParent() != null)
            getParent().postEvent(new Event(this, Event.ACTION_EVENT, Integer.valueOf(row)));
    }

    public boolean handleEvent(Event e) {
        if (e.target == m_editField && e.id == Event.ACTION_EVENT) {
            // Enter in the field accepts the edit and tells the parent.
            stopEditCell(true, true);
            return true;
        }
        return super.handleEvent(e);
    }

    // the box does the selecting
    public boolean mouseDown(Event e, int x, int y) {
        // Returning false leaves the click unhandled, so it goes on to the box.
        return false;
    }

    /**
     * Shows track lines at x1 and x2 (0 for none) while a column is resized.
     */
    public void drawTrack(int x1, int x2) {
        m_nTrack1 = x1;
        m_nTrack2 = x2;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = size();
        if (m_bMultiColumnMode) {
            g.setColor(Color.lightGray);
            int rh = rowHeight();
            // One line at the bottom pixel of each row.
            for (int y = rh - 1; y < d.height; y += rh)
                g.drawLine(0, y, d.width - 1, y);
            g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
        }
        g.setColor(Color.black);
        // A track at x 0 cannot be shown, since 0 means none.
        if (m_nTrack1 != 0)
            g.drawLine(m_nTrack1, 0, m_nTrack1, d.height - 1);
        if (m_nTrack2 != 0)
            g.drawLine(m_nTrack2, 0, m_nTrack2, d.height - 1);
    }
}
