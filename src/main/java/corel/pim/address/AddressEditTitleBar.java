/*
 * Draws a one-line strip with the current record's value in the column named by
 * iae.getSortColumnFromIndex(). setFieldsTo() stores the table and record and repaints. paint()
 * reads clipRect, which only reshape() sets, so the bar must be laid out before it is painted.
 */
package corel.pim.address;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

class AddressEditTitleBar extends Panel
{
    IAddressEdit iae;
    Table table;
    Record record;
    Rectangle clipRect; //worth caching? same as bounds.

    AddressEditTitleBar(IAddressEdit iae)
    {
        this.iae = iae;
        setBackground(ConstAddress.titleBarBackgroundColour);
    }

    void setFieldsTo(Table table, Record record)
    {
        this.table = table;
        this.record = record;
        repaint();
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    // Draws the value of the sort column of the current record.
    public void paint(Graphics g)
    {
        g.clipRect(0, 0, clipRect.width, clipRect.height);
        // The clip is cleared on every paint, so an old value vanishes even when nothing new is
        // drawn.
        g.clearRect(0, 0, clipRect.width, clipRect.height);

        // With no record or no sort column, the bar stays empty.
        if(record == null) return;
        if(iae.getSortColumnFromIndex() == null) return;

        try
        {
            Column col = table.column(iae.getSortColumnFromIndex());
            String value = record.getData(col).toString();
            g.setColor(ConstAddress.editForegroundColour);
            // The text starts 5 pixels in, with its baseline 2 pixels above the bottom less the
            // descent.
            g.drawString(value, 5, size().height - g.getFontMetrics().getDescent() - 2);
        }
        catch(DBMSException e)
        {
            return;
        }
    }

    public Dimension preferredSize()
    {
        return minimumSize();
    }

    public Dimension minimumSize()
    {
        return ConstAddress.titleBarMinimumSize;
    }

    public void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        clipRect = new Rectangle(x, y, width, height);
    }
}
