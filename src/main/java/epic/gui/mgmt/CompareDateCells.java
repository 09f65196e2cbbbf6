/*
 * Sorts table cells as dates by parsing each cell's text with the Date(String) constructor and
 * comparing the millisecond values; lessThan returns false whenever either text fails to parse.
 */
package epic.gui.mgmt;

import java.util.Date;

import symantec.itools.awt.CompareCellsFix;

class CompareDateCells extends CompareCellsFix {
    public CompareDateCells() {}

    public boolean	lessThan(Object cell1, Object cell2){

        Date date1, date2;
        long msec1, msec2;
        String string1, string2;

        string1 = cell1.toString();
        string2 = cell2.toString();

        if (string1 == null)
            return false;
        if (string2 == null)
            return true;

        // If either string cannot be parsed, Date(String) throws IllegalArgumentException and the
        // pair counts as not less. For example, "1/2/99" against "1/3/99" returns true.
        try {
            date1 = new Date(string1);
            date2 = new Date(string2);
            msec1 = date1.getTime();
            msec2 = date2.getTime();
            if ((msec1 < msec2))
                return true;
            else
                return false;
        } catch (IllegalArgumentException e) { return false; }
    }
}
