package corel.wordperfect;

import connect.widgets.DirectionButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

//!WPSpinner
//
// This Spinner class posts an action event carrying a Double object with the
// value after the UP and DOWN buttons are pressed.
//
final class WPSpinner extends Panel
{
	/**
	 * The invariant m_min <= m_max is kept by the constructor, setMin and setMax.
	 */
	private double            m_min, m_max, m_step;
	private WPNumField        textfield;
	private DirectionButton   dbUp,  dbDown;
	private double            current, last;
	/**
	 * Only paint uses this, to hold the height of each arrow button.
	 */
	private int               temp;

	private long	          msDelay = 400;  //  wait before repeat is started
	private long              msPause = 90;   //  delay between repeats

	// create Spinner control defaults
	public WPSpinner() {
		// The defaults give the range 0 to 10, starting at 0, a step of 0.1 and two fraction
		// digits.
		this(0.0, 10.0, 0.0, 0.1, 2, 0);
	}
	public WPSpinner(double min, double max, double initial, double step, int fractionDigits) {
		this(min,max,initial,step,fractionDigits,0);
	}
	public WPSpinner(double min, double max, double initial, double step, int fractionDigits,int align) {
		// sanity checks first - valid min -> max?
		if (max < min) max = min;

		// is initial value in the valid range?
		if ((initial < min) || (initial > max)) {
			// An initial value outside the range falls back to the minimum rather than being
			// clipped to the nearest bound.
			last = min;
		} else {
			last = initial;
		}

		// assign local members now
		this.m_min  = min;
		this.m_max  = max;
		this.m_step = step;

		setLayout(null);

		// create the class's components
		textfield = new WPNumField(min, max, fractionDigits,align);
		textfield.setBackground(Color.white);
		add(textfield,0);

		dbUp = new DirectionButton(2,1,true);
		dbDown = new DirectionButton(3,2,true);

		dbUp.enableFocusIndicator(false);
		dbDown.enableFocusIndicator(false);

		// The event ids 9991 and 9992 are posted repeatedly while an arrow is held; handleEvent
		// maps them to a step up or down.
		dbUp.setNotifyWhilePressed(true,this,msDelay,msPause,9991);
		dbDown.setNotifyWhilePressed(true,this,msDelay,msPause,9992);

		add(dbUp,1);
		add(dbDown,2);

		//  setup outer range
		setCurrent(last, true);
	}

	// methods to modify the boundaries of the Spinner
	public void setMin(double m) {
		// need to verify m is <= max
		if (m > m_max) m = m_max;
		this.m_min = m;

		// do we adjust current value
		if (m >= current) {
			setCurrent(m, true);
		}
		// also, need to adjust the MIN arrow state - enable/disable
		updateMinArrow();
	}

	public double getMin() {
		return m_min;
	}

	/**
	 * The new maximum is raised to at least the minimum, and current is pulled down if it lies
	 * above it.
	 */
	public void setMax(double m) {
		// need to verify when min <= max
		if (m < m_min) m = m_min;
		this.m_max = m;

		// if we have the current out of range, adjust it to match
		if (m < current) {
			setCurrent(m, true);
		}
		// also, need to adjust the MAX arrow state - enable/disable
		updateMaxArrow();
	}

	public double getMax() {
		return m_max;
	}

	/**
	 * The minimum is set first, so a new minimum above the old maximum is capped at that old
	 * maximum before the new maximum is applied.
	 */
	public void resetLimits(double min, double max) {
		setMin(min);
		setMax(max);
	}

	public void setDelayValues(long msDelay, long msPause) {
		this.msDelay = msDelay;
		this.msPause = msPause;
		dbUp.setDelayValues(msDelay,msPause);
		dbDown.setDelayValues(msDelay,msPause);
	}

	//!handleEvent
	public boolean handleEvent(java.awt.Event e)
	{
		boolean retval = true;

		switch(e.id) {
			// Id 401 is a key press. A dash is accepted only when the caret is at position 0;
			// other printable characters besides digits are rejected.
			case Event.KEY_PRESS:
				// keystrokes in the text field are validated here - numbers and dashes
				// are passed on, other printable keys are rejected
				if (e.target == textfield) {
					if (e.key > 31 && e.key < 127) {
						if (e.key == '-') {
							// dash
							// if the temp Field is positioned anywhere other than position
							// 0, we need to flush that keystroke
							if (textfield.getSelectionStart() > 0) {
								retval = true;  // ignore this event
							} else {
								retval = super.handleEvent(e); // let this on down
							}
						} else if (e.key >= '0' && e.key <= '9') {
							retval = super.handleEvent(e); // it's OK - handle it...
						} else {
							retval = false;
						}
					} else {
						retval = false;
					}
				} else {
					retval = super.handleEvent(e);
				}
				break;
			// Id 402 is a key release. The typed text is re-read without rewriting the field, so
			// editing is not disturbed; an empty field is then rewritten, which fills in the
			// clipped value.
			case Event.KEY_RELEASE:
				{
					boolean retn = super.handleEvent(e);
					updateCurrent(0.0, false);
					if (textfield.getText().length() == 0) {
						updateCurrent(0.0, true);
					}
					return retn;
				}
			case Event.ACTION_EVENT:
				if (e.target == dbUp) {
					updateCurrent(m_step,true);
					retval = true;
				} else if (e.target == dbDown) {
					updateCurrent(-m_step,true);
					retval = true;
				} else {
					retval = super.handleEvent(e);
				}
				break;
			case Event.GOT_FOCUS:
				// when the OS set's focus to the container, give it to the text field
				if (e.target == this) {
					textfield.requestFocus();
					textfield.selectAll();
				}
				retval = super.handleEvent(e);
				break;
			case 9991:
				updateCurrent(m_step, true);
				return true;
			case 9992:
				updateCurrent(-m_step, true);
				return true;
			default:
				retval = super.handleEvent(e);
				break;
		}
		return retval;
	}

	public boolean mouseUp(Event ev, int x, int y) {
		textfield.requestFocus();
		return true;
	}

	public boolean keyDown(Event ev, int key)
	{
		if (key == Event.DOWN) {
				updateCurrent(-m_step, true);
				return true;
		} else if (key == Event.UP) {
				updateCurrent(m_step, true);
				return true;
		} else return false;
	}

	/**
	 *	calculate new value based on atomic modifier passed
	 **/
	private void updateCurrent(double atom, boolean force)
	{
		double v;
		// Text that cannot be parsed counts as 0, so pressing an arrow on a bad entry gives 0 plus
		// the step, clipped to the range.
		try {
			v = Double.valueOf(textfield.getText()).doubleValue();
		} catch (NumberFormatException e) {
			v = 0;
		}
		// The action event carrying a Double is posted only when the clipped value differs from
		// the previous one.
		if (setCurrent(v + atom, force)) {
			postEvent(new java.awt.Event(this,Event.ACTION_EVENT,new Double(current)));
		}
	}

	// public method, if you need to change the number with the UI intervention
	public void setCurrent(double v) {
		setCurrent(v, true);
	}
	public double getCurrent() { return current; }

	private void updateMaxArrow() {
		// see if we need to enable or disable it
		if (current >= m_max) {
			dbUp.disable();
		} else {
			dbUp.enable();
		}
	}

	private void updateMinArrow() {
		// see if we need to enable or disable it
		if (current <= m_min) {
			dbDown.disable();
		} else {
			dbDown.enable();
		}
	}

	/**
	 *	Compare the result to the TextField contents - if it's different from the current,
	 *	adjust the field to match.
	 *	Return value, returns the boolean state if anything changed.
	 **/
	private boolean setCurrent(double v, boolean adjust)
	{
		// clip to the appropriate range
		if (v < m_min) {
			current = m_min;
			adjust = true;
		} else if (v > m_max) {
			current = m_max;
			adjust = true;
		} else {
			current = v;
		}

		// report whether the value changed
		boolean ret;
		if (last != current) {
			ret = true;
		} else {
			ret = false;
		}

		// last is updated on every call, so a change is reported only once.
		last = current; // reset value to current for change detection

		if (adjust) {
			textfield.setText(Double.toString(current));
			textfield.selectAll();
		}
		//  enable/disable arowbuttons
		if (current <= m_min){
			dbDown.disable();
		} else{
			dbDown.enable();
		}

		if (current >= m_max){
			dbUp.disable();
		} else{
			dbUp.enable();
		}

		return ret;
	}

	/**
	 *	as expected, with specific changes for the spinner management
	 **/
	public void update(Graphics g)
	{
		paint(g);
	}

	//!paint
	public void paint(Graphics g)
	{
		Rectangle bounds = bounds();
		textfield.reshape(0, 0, bounds.width - 18, bounds.height);
		textfield.layout();
		// Each arrow takes half of the height minus 3 pixels; below 11 pixels the triangles are
		// drawn smaller.
		temp = (bounds.height -3) / 2;
		if (temp <11) {

			dbUp.shrinkTriangle(2,2,0,1);
			dbDown.shrinkTriangle(3,3,0,2);

		} else {

			dbUp.shrinkTriangle(1,1,0,1);
			dbDown.shrinkTriangle(2,2,0,2);

		}
		dbUp.reshape(bounds.width - 17, 2, 16,temp);
		dbDown.reshape(bounds.width - 17, 3 + temp, 16, temp);
	}

	public Dimension preferredSize()
	{
		Dimension current = size();

		Dimension minSize = minimumSize();

		return new Dimension( Math.max(minSize.width, current.width),
		                      Math.max(minSize.height, current.height) );
	}

	public Dimension minimumSize()
	{
		Dimension dim = textfield.minimumSize();
		// 18 pixels are added for the arrow column that paint places to the right of the text
		// field.
		dim.width += 18;
		return dim;
	}

}
