package syronia.util;

/**
 * Recursive Binary Tree Node using ints for keys.
 */
public class IntKeyBinaryTreeElem {
    int key;
    IntKeyBinaryTreeElem left;
    IntKeyBinaryTreeElem right;


    public IntKeyBinaryTreeElem(int key) {
        this.key = key;
        left = null;
        right = null;
    }



    // Returns the matching subtree node, or null
    public IntKeyBinaryTreeElem find(int skey) {
        // Only the first match on the search path is returned. Duplicates are stored to the right,
        // so earlier inserts are found first.
        if (skey == key)
            return this;
        else if (skey < key) {
            if (left == null) return null;
            else return left.find(skey);
        } else {
            if (right == null) return null;
            else return right.find(skey);
        }
    }


    // Returns the inserted item
    public IntKeyBinaryTreeElem insert(IntKeyBinaryTreeElem item) {
	// Equal keys go right, which keeps duplicates in insertion order during an in-order walk.
	if (item.key < key) { // go to the left
	    if (left == null) {
                left = item;
                return item;
            } else
                return left.insert(item);
        } else { // go to the right
            if (right == null) {
                right = item;
                return item;
            } else
                return right.insert(item);
        }
    }


    // A useful debugging method
    void print1() {
	System.out.println(this.toString());
    }


    /**
     * An in-order walk, which prints keys in ascending order.
     */
    void print() {
        if (left != null)
            left.print();
	print1();
        if (right != null)
            right.print();
    }


}
