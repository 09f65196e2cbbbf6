/*
 * Stand-in for symantec.itools.awt.ListSpinner of Symantec's itools AWT library, which is not to
 * be had: the spinner over a list of strings that syronia.awt.VListSpinner extends, written from
 * its callers in this tree.
 */
package symantec.itools.awt;

import java.util.Vector;

/**
 * Spinner that steps through a list of strings; current is the index of the item shown.
 */
public class ListSpinner extends Spinner
{
    protected Vector list;

    public ListSpinner()
    {
        list = new Vector();
        setWrappable(true);
    }

    public void setListItems(String items[])
    {
        list = new Vector();
        for (int i = 0; i < items.length; i++)
            list.addElement(items[i]);
        setMin(0);
        setMax(list.size() - 1);
        setCurrent(current > max ? 0 : current);
    }

    protected String getCurrentText()
    {
        if (current >= 0 && current < list.size())
            return (String)list.elementAt(current);
        return "";
    }
}
