package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Event;

/**
 * This class implements a number SpinCanvas.  It is unique in that
 * it displays a number as text rather than a traditional graphic.
 * This number may be spun by using the numbers or arrow keys or by
 * clicking the buttons if used with a SpinControl object.  The
 * number can also be spun if used with a SpinButtonBar help button.
 * The minimum value, maximum value and increment amount can all be set.
 * In addition, the minimum value can optionally be wrapped to the
 * maximum value and vice versa.
 */
public class NumberSpinCanvas extends SpinCanvas {

/** The smallest value the text can contain. */
protected int minimum;

/** The largest value the text can contain. */
protected int maximum;

/** The current number displayed by the spinner. */
protected int current;

/** The amount to increase or decrease the spinner's value. */
protected int increment = 1;

/**
 * Constucts a NumberSpinCanvas instance with values in the range 0 to 100 and
 * initializes the current value to the minimum.
 */
public NumberSpinCanvas() {
	this(0, 100, 0);
	}

/**
 * Constructs a NumberSpinCanvas instance and initializes the range
 * and current value.
 *
 * @param minimum the initial minimum value.
 * @param maximum the initial maximum value.
 */
public NumberSpinCanvas(int minimum, int maximum) {
	this(minimum, maximum, minimum);
	}

/**
 * Constructs a NumberSpinCanvas instance and initializes the range
 * and current value.
 *
 * @param minimum the initial minimum value.
 * @param maximum the initial maximum value.
 * @param current the initial current value.
 */
public NumberSpinCanvas(int minimum, int maximum, int current) {
	Assert.inRange(current, minimum, maximum);
	this.minimum = minimum;
	this.maximum = maximum;
	this.current = current;
	this.alignment = 2;
	calcText();
	}

/**
 * Associates a spin control with this Number SpinCanvas. A listener is
 * registered with the supplied SpinControl so that changes can be
 * notified. This calles the SpinCanvas ancestor to set the listener and
 * then sets the enabled flag of the buttons.
 */
public void setSpinControl(SpinControl sc) {
	super.setSpinControl(sc);

	// Update the enabled state of the buttons.
	if ((current == minimum) && !wrappable)
		setDownEnabled(false);
	// This only disables buttons. It assumes both buttons start enabled.
	if ((current == maximum) && !wrappable)
		setUpEnabled(false);
	}

/**
 * Returns the increment amount.
 */
public int getIncrement() {
	return increment;
	}

/**
 * Sets the increment amount.
 *
 * @param increment the new increment amount.
 */
public void setIncrement(int increment) {

	// Set the increment value.
	this.increment = increment;
	}

/**
 * Returns the number currently acting as the spinner's minimum.
 */
public int getMinimum() {
	return minimum;
	}

/**
 * Sets the number currently acting as the spinner's minimum.
 * If the current value is lower than the new minimum, the current value
 * will be reset to this minimum.
 *
 * @param minimum The new minimum value.
 */
public void setMinimum(int minimum) {

	// Ensure that the minimum is <= maximum.
	if (minimum > maximum)
		minimum = maximum;

	// Adjust the current value, repaint and maintain the enabled
	// state of both the increase and decrease buttons.
	if (minimum != this.minimum) {
		// Down was disabled while current sat on the old minimum. It is re-enabled before the
		// bound moves and disabled again below if current still equals the new minimum. Example:
		// setMinimum(200) with maximum 100 sets minimum and current to 100.
		if (current == this.minimum) {
			setDownEnabled(true);
			}
		this.minimum = minimum;
		if (current < this.minimum) {
			current = this.minimum;
			calcText();
			repaint();
			}
		if (!wrappable) {
			if (current == this.minimum)
				setDownEnabled(false);
			if (current == maximum)
				setUpEnabled(false);
			}
		}
	}

/**
 * Returns the number currently acting as the spinner's maximum.
 */
public int getMaximum() {
	return maximum;
	}

/**
 * Sets the number currently acting as the spinner's maximum.
 * If the current value is greater than the new maximum, the current value
 * will be reset to this maximum.
 *
 * @param maximum The new maximum value.
 */
public void setMaximum(int maximum) {

	// Ensure that the maximum is >= minimum.
	if (maximum < minimum)
		maximum = minimum;

	// Adjust the current value, repaint and maintain the enabled
	// state of both the increase and decrease buttons.
	if (maximum != this.maximum) {
		// This mirrors setMinimum: Up is re-enabled before the bound moves and disabled again
		// below if current still equals the new maximum.
		if (current == this.maximum) {
			setUpEnabled(true);
			}
		this.maximum = maximum;
		if (current > this.maximum) {
			current = this.maximum;
			calcText();
			repaint();
			}
		if (!wrappable) {
			if (current == minimum)
				setDownEnabled(false);
			if (current == this.maximum)
				setUpEnabled(false);
			}
		}
	}

/**
 * Returns the current number value.
 */
public int getValue() {
	return current;
	}

/**
 * Sets the current number value if it is in range.
 * By in range we mean that the value must be >= minimum
 * number and <= maximum number.
 *
 * @param value The new value.
 */
public void setValue(int value) {
	// Out-of-range values and the current value are ignored silently. Unlike spinning or typing,
	// listeners are not notified.
	if (tryValue(value)) {
		calcText();
		repaint();
		}
	}

/** Increases the current number and repaints the canvas. */
public void spinUp() {
	increaseValue();
	notifyActionPerformed();
	}

/** Decreases the current number and repaints the canvas. */
public void spinDown() {
	decreaseValue();
	notifyActionPerformed();
	}

/**
 * Handles the KEY_DOWN event from the parent Window. An arrow key
 * calls spinUp() or spinDown() acording to its position.
 */
public boolean keyDown(Event evt, int key) {

	if (editable) {

		// Handle the spin up and spin down events.
		if (key == Event.UP) {
			spinUp();
			return true;
			}
		else if (key == Event.DOWN) {
			spinDown();
			return true;
			}

		// Handle number keys if an inplace type-setting
		// is enabled.
		else if (typeable && Character.isDigit((char)key)) {
			long lastSecs = lastSeconds;
			lastSeconds = System.currentTimeMillis();
			// A digit typed within CONTINUE_SPAN milliseconds of the previous one extends the
			// number; after a longer pause it starts a new value. lastSeconds holds milliseconds.
			if (this.lastSeconds - lastSecs > CONTINUE_SPAN) {
				if (tryValue(Character.digit((char)key, 10))) {
					calcText();
					repaint();
					notifyActionPerformed();
					}
				}
			else {
				if (appendChar((char)key)) {
					calcText();
					repaint();
					notifyActionPerformed();
					}
				}
			// The digit is consumed even when it is rejected as out of range.
			return true;
			}
		}
	return super.keyDown(evt, key);
	}

/** Increases the current number. */
synchronized private void increaseValue() {

	// Increase the value and handle the button enabled states
	// and cycling if it wraps.
	current += increment;
	// An overshoot resets to minimum without carrying the remainder. Example: range 0 to 100,
	// increment 30, current 90: wrapping gives 0, and without wrapping the value is clamped to 100
	// and Up is disabled.
	if (current > maximum && wrappable) {
		current = minimum;
		}
	else if (current >= maximum && !wrappable) {
		current = maximum;
		setUpEnabled(false);
		}
	// Down is re-enabled only on the first step off the minimum; other values leave it as it is.
	if (current == minimum + increment) {
		setDownEnabled(true);
		}

	// Calculate the text and repaint.
	calcText();
	repaint();
	}

/** Decreases the current number. */
synchronized private void decreaseValue() {

	// Decrease the value and handle the button enabled states
	// and cycling if it wraps.
	current -= increment;
	// An undershoot resets to maximum, or without wrapping is clamped to minimum and Down is
	// disabled.
	if (current < minimum && wrappable) {
		current = maximum;
		}
	else if (current <= minimum && !wrappable) {
		current = minimum;
		setDownEnabled(false);
		}
	// Up is re-enabled only on the first step below the maximum.
	if (current == maximum - increment) {
		setUpEnabled(true);
		}

	// Calculate the text and repaint.
	calcText();
	repaint();
	}

/** Converts the current numeric into text. */
protected void calcText() {
	// Decimal text, with a leading minus sign for negative values.
	text = "" + current;
	}

/**
 * Tries to set the current int value to an in range value.
 *
 * @param cur The int value to set as the new current value.
 * @return True on success or false if the proposed value
 * is outside of the range specified by minimum and maximum.
 */
synchronized private boolean tryValue(int cur) {

	// Check the range and set the value if it is ok.
	if (cur <= maximum && cur >= minimum && cur != this.current) {

		// Reset the button enablement according to the new value.
		if (this.current == maximum) {
			// Buttons disabled at the end being left are re-enabled before current changes. The
			// new end is then disabled if not wrapping.
			setUpEnabled(true);
			}
		if (this.current == minimum) {
			setDownEnabled(true);
			}
		this.current = cur;
		if (this.current == maximum && !wrappable) {
			setUpEnabled(false);
			}
		if (this.current == minimum && !wrappable) {
			setDownEnabled(false);
			}

		// Indicate success.
		return true;
		}

	// Indicate failure.
	return false;
	}

/**
 * Appends a number to the current numbers and tries to set it as
 * the current number.  If this fails because it is out of the range
 * specified by minimum and maximum, then the new char is tried on its
 * own.
 *
 * @return True on success or false if neither attempt worked.
 */
private boolean appendChar(char c) {
	// Example: current 1 and digit 2 try 12; if the maximum is 10, 2 is tried alone. A
	// concatenation beyond the int range makes parseInt throw NumberFormatException.
	if (tryValue(Integer.parseInt("" + current + c)))
		return true;
	else if (tryValue(Character.digit(c, 10)))
		return true;
	return false;
	}
}
