/*
 * Tree element keyed by its profile data's numCalls, keeping that data attached.
 */
package syronia.tools;

import syronia.util.IntKeyBinaryTreeElem;

class CallerTreeElem extends IntKeyBinaryTreeElem {

	ProfileItemData data;

	CallerTreeElem (ProfileItemData data) {
		super(data.numCalls);
		this.data = data;
	}

}
