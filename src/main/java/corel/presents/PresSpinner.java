/*
 * Numeric spin control: an EditNumField with up and down DirectionButtons, positioned by hand in
 * paint because the panel has no layout manager. Clicks, held buttons (event ids 9991 and 9992
 * sent while pressed), arrow keys and plain typing all go through updateCurrent, which parses the
 * field text, adds a step and hands the result to setCurrent. setCurrent clamps to [m_min, m_max],
 * rewrites the text when asked or when it clamped, and enables each button only while the value is
 * short of the bound in its direction. A changed value is reported to the parent as an
 * ACTION_EVENT carrying a Double.
 */
package corel.presents;

import connect.widgets.DirectionButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

final class PresSpinner extends Panel
{
    private double m_min ;
    private double m_max;
    private double m_step;
    
    private EditNumField      textfield;
    private DirectionButton dbUp;
    private DirectionButton dbDown;

	/**
	 * Value after clamping; last holds the previous one so setCurrent can tell whether it changed.
	 */
	double current;
    private double last;
	private int temp;
	
	/**
	 * Delay values passed to both buttons' press-and-hold notification.
	 */
	private long msDelay = 400;
	private long msPause = 90;
	
//--------------------------------------------------------------------------------------
public PresSpinner()
{
	// Range 0 to 10, starting at 0, step 0.1; the last argument goes to EditNumField.
	this(0.0, 10.0, 0.0, .1, 2 );
}
//--------------------------------------------------------------------------------------
public PresSpinner(double min, double max, double initial, double step, int digList )
{
	// A reversed range collapses to min, and an out-of-range start falls back to min.
	if (max < min)
	{
		max = min;
	}
	if (initial < min || initial > max)
	{
		initial = min;
    }
    last = initial;
    m_min = min;
    m_max = max;
    m_step = step;

    setLayout(null);
    textfield = new EditNumField(min, max, digList);
	textfield.setBackground( Color.white );
    add(textfield,0);
    dbUp = new DirectionButton(2, 1, true);
    dbDown    = new DirectionButton(3, 2, true);
    dbUp.enableFocusIndicator(false);
    dbDown.enableFocusIndicator(false);
	// While held, each button posts event 9991 (up) or 9992 (down) to this panel, handled in
	// handleEvent.
	dbUp.setNotifyWhilePressed(true, this, msDelay, msPause, 9991);
    dbDown.setNotifyWhilePressed(true, this, msDelay, msPause, 9992);
    add(dbUp,1);
    add(dbDown,2);

    // last equals initial here, so this only fills the text and sets the button states; nothing is
    // posted.
    setCurrent(last,true);
}
//--------------------------------------------------------------------------------------
public void	setDelayValues( long initialDelay, long pauseDelay )
{
	msDelay = initialDelay;
	msPause = pauseDelay;
	dbUp.setDelayValues(initialDelay, pauseDelay);
	dbDown.setDelayValues(initialDelay, pauseDelay);
}
//--------------------------------------------------------------------------------------
public boolean handleEvent(Event evt)
{
    switch (evt.id)
    {
    	case Event.KEY_PRESS:
			if (evt.target == textfield)
			{
				// Returning false leaves the key unhandled so it travels on up the container
				// chain; returning true marks it handled here.
				if (evt.key < ' ' || evt.key >= 0x7f)
				{
					return false;           				// skip all non-printable keys.
				}
				
				if (evt.key == '-')              					// '-' is ok
				{
					if (textfield.getSelectionStart() > 0)
					{
						return true;                    	// except when it's not in the first position!
					}
				} 
				else if (evt.key < '0' || evt.key > '9')
				{
					return false;            				// alpha characters and symbols are bad
				}
			}
			break;
            
		// Arrow keys in the field step the value just as the buttons do.
		case Event.KEY_ACTION_RELEASE:
			if (evt.target == textfield)
			{
				if (evt.key == Event.UP)
				{
					updateCurrent(m_step, true);
					return true;
				} 
				else if (evt.key == Event.DOWN)
				{
					updateCurrent(-m_step, true);
					return true;
				} 
				else
				{
					return false;
            	}
			}
			break;
            
		case Event.ACTION_EVENT:
			if (evt.target == dbUp)
			{
				updateCurrent(m_step, true);
				return true;
			} 
			else if (evt.target == dbDown)
			{
				updateCurrent(-m_step, true);
				return true;
			}
			break;
			
		case 9991:
			updateCurrent(m_step, true);
			return (true);
			
		case 9992:
			updateCurrent(-m_step, true);
			return (true);
				
		case Event.GOT_FOCUS:
			if (evt.target == this)
			{
				textfield.requestFocus();
				textfield.selectAll();
			}
			break;
			   
		// After each key release the typed text is re-read with no step and no highlight, so valid
		// edits take effect and out-of-range ones are pulled back to a bound.
		case Event.KEY_RELEASE:
			boolean ret = super.handleEvent(evt);
			updateCurrent(0.0, false);
			return ret;
    }
    return super.handleEvent(evt);
}
//--------------------------------------------------------------------------------------
private void updateCurrent(double dX, boolean hilite)
{
	double dNew;
	try
	{
		// Text that does not parse is ignored and leaves current unchanged.
		dNew = Double.valueOf(textfield.getText()).doubleValue() + dX;
	} catch (NumberFormatException e)
	{
		return;
	}
	if (setCurrent(dNew, hilite))
	{
		postEvent(new Event(this, Event.ACTION_EVENT, new Double(current)));
	}
}
//--------------------------------------------------------------------------------------
public void setCurrent(double value)
{
    setCurrent(value, true);
}
//--------------------------------------------------------------------------------------
public double getCurrent()
{
    return current;
}
//--------------------------------------------------------------------------------------
final boolean setCurrent(double value, boolean hilite)
{
    // Clamping forces hilite so the field shows the bound, e.g. with range 0 to 10 a typed 12
    // becomes 10.0 and the up button is disabled.
    if (value < m_min)
    {
    	current  = m_min;
    	hilite = true;
    } 
	else if (value > m_max)
    {
    	current  = m_max;
    	hilite = true;
    } 
	else
    {
    	current = value;
    }
    boolean changed = (last != current);
    last = current;
    if (hilite)
    {
		textfield.setText(Double.toString(current));
		textfield.requestFocus();
		textfield.selectAll();
    }
    if (current <= m_min)
    {
		dbDown.disable();
    } else
    {
		dbDown.enable(true);
	}
	if (current >= m_max)
	{
		dbUp.disable();
	} else
	{
		dbUp.enable(true);
	}
	return(changed);
}
//--------------------------------------------------------------------------------------
public void update(Graphics g)
{
	// Calls paint directly, without AWT's default background clear.
	paint(g);
}
//--------------------------------------------------------------------------------------
public void paint(Graphics gr)
{
	Rectangle rect = this.bounds();

	// The field takes all but the rightmost 18 pixels, the strip minimumSize reserves for the
	// buttons.
	textfield.reshape(0, 0, rect.width - 18, rect.height);
	textfield.layout();

	// Scale direction buttons and place at the far right of the panel.
	temp = (rect.height - 3) / 2;
	// Each button gets (height - 3)/2 pixels, so a 25-pixel panel gives 11 and a 22-pixel one 9;
	// heights below 11 take the first pair of shrinkTriangle settings.
	if( temp < 11 )
	{
		dbUp.shrinkTriangle(2,2,0,1);
		dbDown.shrinkTriangle(3,3,0,2);
	}
	else
	{
		dbUp.shrinkTriangle(1,1,0,1);
		dbDown.shrinkTriangle(2,2,0,2);
	}
	// Buttons are 16 wide in that strip, stacked with the down button one pixel below the up one.
	dbUp.reshape(rect.width - 17, 2, 16, temp );
	dbDown.reshape(rect.width - 17, 3 + temp, 16, temp );
}
//--------------------------------------------------------------------------------------
public Dimension preferredSize()
{
	// Never smaller than minimumSize in either dimension.
	Dimension dim = size();
	Dimension minimal = minimumSize();
	return new Dimension( Math.max(minimal.width, dim.width), Math.max(minimal.height, dim.height) );
}
//--------------------------------------------------------------------------------------
public Dimension minimumSize()
{
	Dimension minimal = textfield.minimumSize();
	minimal.width += 18;
	return minimal;
}
//--------------------------------------------------------------------------------------
}
