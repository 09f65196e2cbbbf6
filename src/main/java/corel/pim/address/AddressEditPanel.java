package corel.pim.address;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.ui.VScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Title bar in the north and a vertically scrolling AddressEdit in the centre.
 */
public class AddressEditPanel extends ThreeDPanel
{
    AddressEdit ae;
    VScrollPane scroller;
    AddressEditTitleBar aetb;
    BorderLayout bl;

    // The edit panel: a title bar above a scrolling field editor.
    // Data is read from the given table; edited values are written
    // back to the record via the doneEditing() callback.
    public AddressEditPanel(IAddressEdit iae, Table table)
    {
        setLayout(bl = new BorderLayout());
        add("Center", scroller = new VScrollPane());
        scroller.add(ae = new AddressEdit(iae, table));
        add("North", aetb = new AddressEditTitleBar(iae));
        setFont(ConstAddress.defaultFont);
        setBackground(ConstAddress.editBackgroundColour);
    }

    /**
     * Lays out each child as well, so the scrolled AddressEdit is laid out again with the panel.
     */
    public void layout()
    {
        super.layout();
        for(int i = 0; i < countComponents(); i++)
        {
            Component c = getComponent(i);
            c.layout();
        }
    }

    public void repaint()
    {
        super.repaint();
        aetb.repaint();
        ae.repaint();
    }

    /**
     * The field editor and title bar must show the same table and record.
     */
    void setFieldsTo(Table table, Record record)
    {
        ae.setFieldsTo(table, record);
        aetb.setFieldsTo(table, record);
    }

    /**
     * Focus is requested first so later key events reach the field editor.
     */
    public void EditAtRow(int row)
    {
        ae.requestFocus();
        ae.doEditorAt(row);
    }
}
