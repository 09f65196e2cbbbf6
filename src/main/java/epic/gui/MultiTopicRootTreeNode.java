/*
 * Root node of a multi-topic tree: it reports its children as not sorted, and its unexpand does
 * nothing, so the root cannot be collapsed.
 */
package epic.gui;

import syronia.util.DrawHierarchyItem;

class MultiTopicRootTreeNode extends ActivityTreeNode {

    public MultiTopicRootTreeNode(DrawHierarchyItem item, TreeCanvas canvas) {
	super(item, canvas);
    }

    public boolean componentsAreSorted() {
	return false;
    }

    // Disable un-expansion
    public void unexpand() {

    }
}
