package corel.pim.common.ui;

import corel.af.ui.pimui.Item;

import java.awt.Image;

/**
 * A node of a Tree: an item with a label, style and state bits, closed and open images and
 * the caller's data.
 */
public class TreeNode extends Item
{
    /**
     * Every argument goes to Item unchanged; this class adds nothing to it.
     */
    public TreeNode(String label, int style, int state, Image imageDefault, Image imageState2, Object userData)
    {
        super(label, style, state, imageDefault, imageState2, userData);
    }
}
