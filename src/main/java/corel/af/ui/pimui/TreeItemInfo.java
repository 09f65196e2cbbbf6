package corel.af.ui.pimui;

// Item's container info.

public class TreeItemInfo {
    /**
     * Per-item layout and linkage data that a tree container keeps in Item.containerData.
     */
    public int depth;                      // depth in tree
    public int labelWidth;                 // label width
    public int imageWidth;                 // image width
    public int maxVisibleChildWidth;       // max visible child width
    public int maxChildDepth;              // max child depth
    public int numChild;                   // immediate children
    public int numVisibleChild;            // visible children
    public Item parent;                    // parent
    /**
     * Items at the same depth are chained through these previous and next links.
     */
    public Item previousAtDepth;           // previous item at this depth
    public Item nextAtDepth;               // next item at this depth
    public Item firstChild;                // first child
};
