/*
 * Stand-in for symantec.itools.awt.Cell of Symantec's itools AWT library, which is not to be had:
 * a cell of a MultiList (text and image), sorted by CompareCells, written from its callers in this
 * tree.
 */
package symantec.itools.awt;

import java.awt.Image;

/**
 * One cell of a MultiList: its text and an optional image drawn before the text.
 * toString gives the text, which the comparison functions sort on.
 */
public class Cell {
	public String text;
	public Image image;

	public Cell(String text, Image image) {
		this.text = text;
		this.image = image;
	}

	public String toString() {
		return text;
	}
}
