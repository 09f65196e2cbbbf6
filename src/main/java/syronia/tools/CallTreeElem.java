/*
 * Tree element keyed by its profile data's millisecs, holding that data.
 */
package syronia.tools;

import syronia.util.IntKeyBinaryTreeElem;

class CallTreeElem extends IntKeyBinaryTreeElem {

	ProfileItemData data;

	CallTreeElem (ProfileItemData data) {
		super(data.millisecs);
		this.data = data;
	}

}
