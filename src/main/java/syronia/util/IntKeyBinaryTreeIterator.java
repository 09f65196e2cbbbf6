/*
 * Walks an IntKeyBinaryTree in key order and copies its nodes into an array up front, ascending
 * or, when reverse is set, descending; the enumeration then steps through that array.
 */
package syronia.util;

import java.util.Enumeration;

/**
 * Recursively constructed iterator for returning the elements
 * of a IntKeyBinaryTree.
 */
public class IntKeyBinaryTreeIterator implements Enumeration {
    int   numElems;
    int   current;
    IntKeyBinaryTreeElem[] elemArray;

    IntKeyBinaryTreeIterator(IntKeyBinaryTree tree, boolean reverse) {
    numElems = tree.size();
	// On an empty tree elemArray stays null, so hasMoreElements returns false at once.
	if (numElems > 0) {
            elemArray = new IntKeyBinaryTreeElem[numElems];
            populate(tree.root, 0, reverse);
        }
        current = 0;
    }

    private int populate(IntKeyBinaryTreeElem elem, int index, boolean reverse) {
        index = (elem.left == null) ? index : populate(elem.left, index, reverse);
		if (reverse) {
			// The pre-increment puts the smallest key in the last slot: with 3 nodes, the first
			// visited lands at index 2.
			elemArray[elemArray.length - ++index] = elem;
		} else {
			elemArray[index++] = elem;
		}
        return (elem.right == null) ? index : populate(elem.right, index, reverse);
    }

    public boolean hasMoreElements() {
        if (current >= numElems)
            return false;
        else return true;
    }

    public Object nextElement() {
        return (Object)elemArray[current++];
    }
}
