package corel.wf;

//The TabSet class contains utilities that manage the
//set of tabs associated with each line of text
public final class TabSet {

    //The attribute name-value pair used to store tabs
    //for each line

    //TabWidth representations are associates each tab's
    //width with the horizontal position of the tab
    private static String BoundTabWidths = Doc.bindToken("TabWidths");
    //TabType representations are associated with each TabType
    private static String BoundTabTypes = Doc.bindToken("TabTypes");
    //Set of possible values for the TabType
    private static String BoundLeft = Doc.bindToken("Left");
    private static String BoundRight = Doc.bindToken("Right");
    private static String BoundCenter = Doc.bindToken("Center");
    private static String BoundDecimal = Doc.bindToken("Decimal");
    private static String BoundDotLeft = Doc.bindToken("DotLeft");
    private static String BoundDotRight = Doc.bindToken("DotRight");
    private static String BoundDotCenter = Doc.bindToken("DotCenter");
    private static String BoundDotDecimal = Doc.bindToken("DotDecimal");

    //Insert a new tab at the specified horizontal position of the specified type.
    //If a tab already exists at the specified position, do nothing
    //  pos   - The position where the new tab is to be inserted or existing tab to leave unchanged
    //  type  - The type of tab to be inserted (if any)
    //  t     - TabWidth token constructed from a Scene
    //  owner - owner of the AttrSet which contains tabInfo
    public static void insertTab(Integer pos, String type, AttrSet t, AttrSet owner)
    {
        // Tabs are stored as widths: entry i holds the distance from tab i-1, with the first
        // measured from 0. For example, entries 10, 5 place tabs at 10 and 15.
        Integer nextTabIndex = getNextTabIndex(pos, t);
        Integer prevTabIndex = getPrevTabIndex(pos, t);
        Integer nextTabPos = getNextTabPos(pos, t);
        Integer prevTabPos = getPrevTabPos(pos, t);

        // Neighbours are computed before the existence check; an existing tab makes this call
        // return without change.
        if (tabExists(pos, t))
            return;

        if (nextTabIndex.intValue() != -1) {
            // Splitting a width: the following tab keeps its position while its width shrinks to
            // the gap from pos. The new width is then written to the complement slot ~index, which
            // is passed to setAttr as a negative index.
            t.setAttr(nextTabIndex.intValue(), new Integer(nextTabPos.intValue() - pos.intValue()));
            t.setAttr(~nextTabIndex.intValue(), new Integer(pos.intValue() - prevTabPos.intValue()));
        }
        else
            t.setAttr(prevTabIndex.intValue() + 1, new Integer(pos.intValue() - prevTabPos.intValue()));

    }

    //Insert a new tab at the specified horizontal position of default type.
    //If a tab already exists at the specified position, do nothing
    //  pos   - The position where the new tab is to be inserted or existing tab to leave unchanged
    //  t     - TabWidth token constructed from a Scene
    //  owner - owner of the AttrSet which contains tabInfo
    public static void insertTab(Integer pos, AttrSet t, AttrSet owner)
    {
        insertTab(pos, BoundLeft, t, owner);
    }

    //Delete the tab at the given horizontal position in the document
    //  pos   - The position where the tab is to be deleted (if any)
    //  t     - TabWidth token to be constructed from a Scene
    //  owner - owner of the AttrSet which contains tabInfo
    public static void deleteTab(Integer pos, AttrSet t, AttrSet owner)
    {
        if (pos == null || t == null || owner == null)
            return;

        if (tabExists(pos, t)) {
            Integer nextTabIndex = getNextTabIndex(pos, t);
            Integer prevTabIndex = getPrevTabIndex(pos, t);
            Integer nextTabPos = getNextTabPos(pos, t);
            Integer prevTabPos = getPrevTabPos(pos, t);

            if (nextTabIndex.intValue() == -1 && prevTabIndex.intValue() == -1) {
                // Removing the only tab clears the list.
                t.setAttr(0, null);
                return;
            }
            if (nextTabIndex.intValue() == -1) {
                t.setAttr(prevTabIndex.intValue() + 1, null);
            }
            else if (prevTabIndex.intValue() == -1) {
                // When the first tab is removed, the next tab's width becomes its absolute
                // position, since it is now measured from 0.
                t.setAttr(nextTabIndex.intValue(), nextTabPos);
                t.setAttr(0, null);
            }
            else {
                // A middle tab's width is merged into the next one, so the later tabs keep their
                // positions.
                t.setAttr(nextTabIndex.intValue(), new Integer(nextTabPos.intValue() - prevTabPos.intValue()));
                t.setAttr(prevTabIndex.intValue() + 1, null);
            }
        }
    }

    //Get the position of the next closest tab from pos
    //  pos     - The leftstop position on the line
    //  t       - TabWidth token constructed from a Scene
    public static Integer getNextTabPos(Integer pos, AttrSet t)
    {
        if (pos == null || t == null)
            return(new Integer(0));
        int prevTabPos, curTabPos;
        int ind = 0;
        curTabPos = 0;

        while (t.getAttr(ind) != null) {
            prevTabPos = curTabPos;
            if (getPosition(ind, t) == null)
                return(new Integer(prevTabPos));
            curTabPos += ((Integer) t.getAttr(ind)).intValue();
            // Returns the first tab at or after pos; if pos lands exactly on a tab that has a
            // successor, the successor's position is returned.
            if (curTabPos >= pos.intValue()) {
                if (t.getAttr(ind + 1) == null)
                    return(new Integer(curTabPos));
                else if (curTabPos == pos.intValue()) {
                    curTabPos += ((Integer) t.getAttr(ind + 1)).intValue();
                    return(new Integer(curTabPos));
                }
                else
                    return(new Integer(curTabPos));
            }
            ind++;
        }
        // Past every tab, the last tab's position is returned, or 0 when there are none.
        return(new Integer(curTabPos));
    }

    //Get the position of the next closest tab from pos
    public static int getNextTabPos(int pos, AttrSet t)
    {
        return getNextTabPos(new Integer(pos), t);
    }

    //Get the position of the next closest tab which comes before pos
    public static Integer getPrevTabPos(Integer pos, AttrSet t)
    {
        if (pos == null || t == null)
            return(new Integer(0));
        int prevTabPos, curTabPos;
        int ind = 0;
        curTabPos = 0;

        while (t.getAttr(ind) != null) {
            prevTabPos = curTabPos;
            if (getPosition(ind, t) == null)
                return(new Integer(prevTabPos));
            curTabPos += ((Integer) t.getAttr(ind)).intValue();
            // Returns the tab position just before the first one that reaches pos, or 0 when there
            // is none.
            if (curTabPos >= pos.intValue())
                return(new Integer(prevTabPos));
            ind++;
        }
        return(new Integer(curTabPos));
    }

    //Get the position of the next closest tab which comes before pos
    public static int getPrevTabPos(int pos, AttrSet t)
    {
        return getPrevTabPos(new Integer(pos), t);
    }

    //Get the index of the next closest tab from pos
    public static Integer getNextTabIndex(Integer pos, AttrSet t)
    {
        if (pos == null || t == null)
            return(new Integer(-1));
        int ind = 0;
        int curTabPos = 0;

        while (t.getAttr(ind) != null) {
            if (getPosition(ind, t) == null)
                return(new Integer(-1));
            curTabPos += ((Integer) t.getAttr(ind)).intValue();
            if (curTabPos >= pos.intValue()) {
                if (t.getAttr(ind + 1) == null) {
                    if (curTabPos == pos.intValue())
                        return(new Integer(-1));
                    else
                        return(new Integer(ind));
                }
                else if (curTabPos == pos.intValue())
                    return(new Integer(ind + 1));
                else
                    return(new Integer(ind));
            }
            ind++;
        }
        return(new Integer(-1));
    }

    //Get the index of the next closest tab which comes before pos
    public static Integer getPrevTabIndex(Integer pos, AttrSet t)
    {
        if (pos == null || t == null)
            return(new Integer(-1));
        int ind = 0;
        int curTabPos = 0;

        while (t.getAttr(ind) != null) {
            if (getPosition(ind, t) == null)
                return(new Integer(-1));
            curTabPos += ((Integer) t.getAttr(ind)).intValue();
            // Returns -1 when the first tab already reaches pos.
            if (curTabPos >= pos.intValue())
                return(new Integer(ind - 1));
            ind++;
        }
        return(new Integer(ind - 1));
    }

    //Get the horizontal position corresponding to the tab
    //indexed by the argument ind (or null - if none)
    public static Integer getPosition(int ind, AttrSet t)
    {
        if (ind < 0 || t == null)
            return(null);

        int curTabPos = 0;
        for (int i=0; i<=ind; i++) {
            if ((Integer) t.getAttr(i) == null)
                return(null);
            curTabPos += ((Integer) t.getAttr(i)).intValue();
        }
        return(new Integer(curTabPos));
    }

    //Do we have a tab of at pos on the line - {true | false}
    public static boolean tabExists(Integer pos, AttrSet t)
    {
        if (t == null || pos == null)
            return false;
        if (getPosition(0, t) == null)
            return false;

        int curTabPos = getPosition(0, t).intValue();
        int prevTabPos = -1;

        // Steps from tab to tab; if the position stops advancing (no later tab), it ends with
        // false.
        while (curTabPos <= pos.intValue()) {
            if (prevTabPos == curTabPos)
                return(false);
            if (curTabPos == pos.intValue())
                return (true);
            if (getNextTabPos(new Integer(curTabPos), t) == null)
                return(false);
            prevTabPos = curTabPos;
            curTabPos = getNextTabPos(curTabPos, t);
        }
        return(false);
    }
}
