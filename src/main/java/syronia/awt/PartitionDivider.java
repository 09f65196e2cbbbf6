package syronia.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A PartitionDivider is like a Component in that it occupies a rectangular area, but it is
 *  only used for drawing lines to separate and delineate the field partitions.
 */
abstract class PartitionDivider {
	/**
	 * isVertical and isSplitter are set once by the constructor; subclasses decide how each is
	 * drawn in paint.
	 */
	boolean isVertical;
	boolean isSplitter;
	Rectangle bounds;

	PartitionDivider(boolean isVertical, boolean isSplitter, Rectangle bounds) {
		this.isVertical = isVertical;
		this.isSplitter = isSplitter;
		this.bounds = bounds;
	}

	/**
	 * Each subclass draws itself inside bounds in the given color.
	 */
	abstract void paint(Graphics g, Color color);
}
