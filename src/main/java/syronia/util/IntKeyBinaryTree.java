package syronia.util;

/**
 * Recursive Binary tree using ints as keys.
 */
public class IntKeyBinaryTree {
    public int size() {
		return cardinality;
    }

    /**
     * Null means the tree is empty.
     */
    IntKeyBinaryTreeElem root = null;
    int cardinality;

    // returns the matching tree element
    public IntKeyBinaryTreeElem find(int key) {
        if (root == null)
            return null;
        else return root.find(key);
    }


    // Returns the inserted item
    public IntKeyBinaryTreeElem insert(IntKeyBinaryTreeElem item) {
		// The count is raised for every insert, duplicates included, because the tree never
		// rejects a key. It is never lowered.
		cardinality++;
        if (root == null) {
            root = item;
            return item;
        } else
            return root.insert(item);
    }

    // Return an enumeration
    public IntKeyBinaryTreeIterator elements() {
        // The iterator takes a snapshot of the tree, so later inserts are not seen by it.
        return new IntKeyBinaryTreeIterator(this, false);
    }

    // Return an enumeration in reverse order
    public IntKeyBinaryTreeIterator reverseElements() {
        return new IntKeyBinaryTreeIterator(this, true);
    }

    void print() {
        if (root != null)
            root.print();
    }

}
