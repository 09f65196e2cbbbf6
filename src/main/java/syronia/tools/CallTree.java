/*
 * Keeps a running millisecond total of elements inserted here.
 */
package syronia.tools;

import syronia.util.IntKeyBinaryTree;

class CallTree extends IntKeyBinaryTree {

	int totalMillisecs;

	void insert (CallTreeElem elem) {
		totalMillisecs += elem.data.millisecs;
		super.insert(elem);
	}

}
