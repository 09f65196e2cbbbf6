/*
 * Tree of caller elements that sums the numCalls of each element inserted.
 */
package syronia.tools;

import syronia.util.IntKeyBinaryTree;

class CallerTree extends IntKeyBinaryTree {

	int totalNumCalls;

	void insert (CallerTreeElem elem) {
		totalNumCalls += elem.data.numCalls;
		super.insert(elem);
	}

}
