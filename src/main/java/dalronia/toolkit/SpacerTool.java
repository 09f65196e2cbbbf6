package dalronia.toolkit;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Displays nothing and helps fill the toolbar out to fit well.
 *
 */
public class SpacerTool extends Tool{
	/** Default WIDTH is a 5 pixel */
	public static final int DEFAULT_WIDTH	= 5;

	/** Settable width of this spacer */
	public int width = DEFAULT_WIDTH;


	/** Constructs an empty spacer and disables it */
	public SpacerTool () {
		width = DEFAULT_WIDTH;
		// Only the no-argument constructor disables the spacer; the sized constructor leaves it in
		// its default state.
		disable();		// it shouldn't be enableable
	}

	/** Constructs an empty spacer of specified width, at least the default */
	public SpacerTool (int width) {
		// Widths under 5, including negatives, are raised to 5.
		if(width < DEFAULT_WIDTH)	this.width = DEFAULT_WIDTH;
		else						this.width = width;
	}

	/** Trivial: default dimension */
	public Dimension minimumSize() {
		return new Dimension(DEFAULT_WIDTH, DEFAULT_WIDTH);
	}

	/**
	 * Simply returns the preffered size (a square of the spacer's width).
	 */
	public Dimension preferredSize() {
		// This public width field hides any width inherited from Tool, so the size here follows
		// this field only.
		return new Dimension(width, width);
	}

	/**
	 * Does nothing (empty implementation)
	 */
	public void paint(Graphics g) { }

}
