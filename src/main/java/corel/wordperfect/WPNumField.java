/*
 * Text field that filters keystrokes so only a decimal number can be built: digits, one decimal
 * point, a minus sign when the flags value is exactly CTL_NEG, and editing or navigation keys.
 * Refused keys are zeroed, posted to the parent and consumed. Accepted keys other than Tab also
 * post an ACTION_EVENT to the parent.
 */
package corel.wordperfect;

import java.awt.Event;
import java.awt.TextField;

class WPNumField extends TextField {

    private double m_minimum = 0;
    private double m_maximum = 0;
    private double m_digits = 0;
    private double m_flags = 0;

    private static final int CTL_NEG = 1;     // Allow negative numbers

    public WPNumField(double minimum, double maximum, int digits, int flags) {
        super(6);
        m_minimum = minimum;
        m_maximum = maximum;
        m_digits = digits;
        m_flags = flags;
    } 

    public WPNumField(double minimum, double maximum, int flags) {
        this(minimum, maximum, 2, flags); // By default allow two digits after coma
    }

    /**
     * A digit is refused when nothing is selected, the caret sits after the point, and the text
     * already has m_digits characters after it. With 2 digits, "1.2" still accepts a key and
     * becomes "1.23", but "1.23" gives 4 - 1 = 3 > 2 and the next digit is refused.
     */
    public synchronized boolean keyDown(Event e, int key) {

        int dot = getText().indexOf('.');
        int startIndex = getSelectionStart();

        if ( (key >= '0') && (key <= '9') && (dot != -1) && (getText().length() -
             dot > m_digits) && (startIndex > dot) && (startIndex == getSelectionEnd())) {

            e.key = 0;
            getParent().postEvent(e);
            return true;
        }

        if (isValidNumber(key) == true) {
            if (key == Event.TAB) {
                return false;
            }
            else {
                getParent().postEvent(new Event(this, Event.ACTION_EVENT, this));
                return false;
            }
        }
    	else {
            e.key = 0;
            getParent().postEvent(e);
            return true;
        }
    }

	public double getValue() {
        // The range is kept by WPSpinner, the field's owner, which clips the typed text to its
        // minimum and maximum on each key release; the field itself only filters keys.
        // empty text value converted to 0.0 default
        if (getText().compareTo("") == 0) {
            return 0.0;
        }
		return Double.valueOf(getText().trim()).doubleValue();
	}

    /**
     * The minus test is an equality, so it passes only when flags is exactly 1. A second point is
     * allowed only if the existing one lies inside the selection and will be replaced, as when all
     * of "1.5" is selected.
     */
    private boolean isValidNumber(int key) {
        if ( (key >= '0') && (key <= '9')) return true;

        if ((m_flags == CTL_NEG) && (key == '-')) return true;

        if (key == '.') {
            int dot = getText().indexOf('.');
            return (dot == -1) || ((dot >= getSelectionStart()) && (dot < getSelectionEnd()));
        }

        switch(key) {
            case Event.TAB:
            case Event.ENTER:
            case Event.BACK_SPACE:
            case Event.DELETE:
            case Event.HOME:
            case Event.END:
            case Event.UP:
            case Event.DOWN:
            case Event.LEFT:
            case Event.RIGHT:
            case Event.ESCAPE:
            case '.':
                return true;
            default:
                return false;
        } //switch
    } //validNumber
}
