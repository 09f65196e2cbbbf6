/*
 * Stand-in for symantec.itools.awt.ImageListBox of Symantec's itools AWT library, which is not to
 * be had: the drop-down list of ComboBox. The same list stands in the tree as
 * connect.widgets.ImageListBox; this one only adds the constructor ComboBox calls.
 */
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Font;

/**
 * An image list named name that shows at most rows items at a time, with single or multiple
 * selections.
 */
public class ImageListBox extends connect.widgets.ImageListBox
{
    int rows;

    public ImageListBox(String name, int rows, boolean multi)
    {
        super(name);
        // items may be added before the combo box is shown, when there is no font to measure
        setFont(new Font("Dialog", Font.PLAIN, 12));
        this.rows = rows;
        setMultipleSelections(multi);
    }

    public Dimension minimumSize()
    {
        return minimumSize(Math.max(1, Math.min(rows, countItems())));
    }
}
