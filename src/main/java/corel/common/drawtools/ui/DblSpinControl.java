/*
 * Keeps a double value between a minimum and a maximum and shows it in a text field with up and
 * down buttons beside it. Every change goes through setCurrent. It rejects a value out of range by
 * going back to the last accepted one, rewrites the text when asked or when it had to revert, and
 * disables a button once the value reaches that end. handleEvent filters typing, re-reads the text
 * after each key release, and steps by incrementAmt for arrow keys, button clicks and the repeat
 * events the held buttons post. When a step or edit changes the value, the control posts an
 * ACTION_EVENT carrying the new Double.
 */
package corel.common.drawtools.ui;

import connect.widgets.DirectionButton;
import connect.widgets.TextFieldEx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 *
 * DblSpinControl is a spin control that stores and operates on
 * Double values.
 *
 */
public class DblSpinControl extends Panel
{

  // *************************************************
  // Instance Variables                               
  // *************************************************

  private DirectionButton dbUp;
  private DirectionButton dbDown;
  private TextFieldEx textfield;
  /**
   * last is the most recently accepted value and is restored when an input falls out of range;
   * temp only carries the button height computed in paint.
   */
  private double min, max, current, last, temp, incrementAmt = 0.025;
  private long msDelay = 400, msPause = 90, msTimeDown;
  boolean bInit;

  // **********************************************************************************
  // Constructor and Other Initialization Methods  
  // **********************************************************************************
  public DblSpinControl()
  {
    this(0, 1, 0, false);
  }

  public DblSpinControl(double min, double max, double initialValue, boolean editable)
  {
    // A maximum below the minimum collapses the range to the single value min.
    if (max < min) max = min;
    this.min = min;
    this.max = max;
    // An initial value outside the range is replaced by min.
    if ((initialValue < this.min) || (initialValue > this.max))
      this.last = min;
    else
      this.last = initialValue;
    this.setLayout(null);
    textfield = new TextFieldEx();
    textfield.setBackground(Color.white);
    this.add(textfield, 0);
    dbUp = new DirectionButton(2, 1 , true );
    dbDown = new DirectionButton(3, 2 , true );
    dbUp.enableFocusIndicator(false);
    dbDown.enableFocusIndicator(false);
    // The ids 9991 and 9992 match the repeat cases in handleEvent, so holding a button keeps
    // stepping the value.
    dbUp.setNotifyWhilePressed(true, this, msDelay, msPause, 9991);
    dbDown.setNotifyWhilePressed(true, this, msDelay, msPause, 9992);
    this.add(dbUp, 1);
    this.add(dbDown, 2);
    setCurrent(last, true);
    setEditable(editable);
    bInit = true;
  }

  public void setDelayValues(long delay, long pause)
  {
    msDelay = delay;
    msPause = pause;
    dbUp.setDelayValues(delay, pause);
    dbDown.setDelayValues(delay, pause);
  }

  public void setIncrementAmt(double incrementAmt)
  {
    this.incrementAmt = incrementAmt;
  }

  public double getIncrementAmt()
  {
    return incrementAmt;
  }

  public void setMin(double min)
  {
    if (min > max)
      min = max;
    this.min = min;
    // Equality also forces the value to min and rewrites the text; otherwise the current value is
    // checked again without touching the text.
    if (min >= current)
      this.setCurrent(min, true);
    else
      this.setCurrent(current, false);
  }

  public double getMin()
  {
    return min;
  }

  public void setMax(double max)
  {
    if (max < min)
      max = min;
    this.max = max;
    // A current value above the new maximum is forced to max and shown; otherwise it is checked
    // again with the text left alone.
    if (max < current)
      this.setCurrent(max, true);
    else
      this.setCurrent(current, false);
  }

  public double getMax()
  {
    return max;
  }

  public void setTimeDown(long now)
  {
    bInit = false;
    msTimeDown = now;
  }

  public int getTimeDown(long now)
  {
    // The elapsed milliseconds since setTimeDown are cut to an int.
    return ( new Long(now - msTimeDown) ).intValue();
  }

  // **********************************************************************************
  // Access Methods                                  
  // **********************************************************************************
  public void setCurrent(double value)
  {
    this.setCurrent(value, true);
  }

  private boolean setCurrent(double value, boolean update)
  {
    // With min 0, max 1 and last 0.5, a value of 1.2 leaves current at 0.5, and update is forced
    // so the field shows the reverted value.
    if ((value < min) || (value > max))
    {
      current = last;
      update = true;
    }
    else
      current = value;
    // Compared against the previous accepted value; updateCurrent posts an action event only when
    // this is true.
    boolean changed = last != current ? true : false;
    last = current;
    if (update)
    {
      textfield.setText(Double.toString(current));
      textfield.requestFocus();
      textfield.selectAll();
    }
    if ( current <= min )
      dbDown.disable();
    else
      dbDown.enable();
    if ( current >= max )
      dbUp.disable();
    else
      dbUp.enable();
    return changed;
  }

  public double getCurrent()
  {
    return current;
  }

  public void setEditable(boolean value)
  {
    textfield.setEditable(value);
    textfield.setBackground(Color.white);
  }

  public boolean getEditable()
  {
    return textfield.isEditable();
  }

  // **********************************************************************************
  // Overrides                                   
  // **********************************************************************************
  /** 
  handleEvent filters KEY_PRESS(401) events targeted at the text field.

  Only a digit 0 - 9, a '.', or a '-' at the start of the text, is allowed to pass
  through; any other printable key is gobbled up and the event is halted.
  */
  public boolean handleEvent(Event evt)
  {
    switch(evt.id)
    {
      case Event.KEY_PRESS:
        if (evt.target == textfield && evt.key > 31 && evt.key < 127)
        {
          if (evt.key == '-')
          {
            // A '-' passes only with the selection at the start of the text; returning true
            // swallows the key.
            if (textfield.getSelectionStart() > 0) return true;
            break;
          }
          if ((evt.key < '0' || evt.key > '9') && evt.key != '.') return true;
        }
        break;
      case Event.KEY_RELEASE:
      {
        boolean handled = super.handleEvent(evt);
        // Delta 0 with no text rewrite makes a typed value current while leaving the user's text
        // as typed, unless it is out of range and reverts.
        updateCurrent(0, false);
        return handled;
      }
      case Event.KEY_ACTION_RELEASE:
        if (evt.target == textfield)
        {
          if (evt.key == Event.UP)
          {
            updateCurrent(incrementAmt, true);
            return true;
          }
          if (evt.key == Event.DOWN)
          {
            updateCurrent(-incrementAmt, true);
            return true;
          }
        }
        break;
      case Event.ACTION_EVENT:
        if (evt.target == dbUp)
        {
          updateCurrent(incrementAmt, true);
          return true;
        }
        else if (evt.target == dbDown)
        {
          updateCurrent(-incrementAmt, true);
          return true;
        }
        break;
      case Event.GOT_FOCUS:
      if (evt.target == this)
      {
        textfield.requestFocus();
        textfield.selectAll();
      }
      break;
      case 9991: // sent repeatedly while dbUp is held
        updateCurrent(incrementAmt, true);
        return true;
      case 9992: // sent repeatedly while dbDown is held
        updateCurrent(-incrementAmt, true);
        return true;
      default:
        break;
    } // switch
    return super.handleEvent(evt);
  }

  private void updateCurrent(double delta, boolean update)
  {
    double value;
    // Text that fails to parse, such as an empty field, leaves current unchanged; "0.5" with delta
    // 0.025 gives 0.525.
    try { value = Double.valueOf(textfield.getText()).doubleValue() + delta; }
    catch(NumberFormatException e) { return; }
    if (setCurrent(value, update))
      postEvent(new Event(this, Event.ACTION_EVENT, new Double(current)));
  }

  public void update(Graphics g) { paint(g); }

  public void paint(Graphics g)
  {
    Rectangle r = bounds();
    textfield.reshape(0, 0, r.width-18, r.height);
    textfield.layout();
    // Each button gets half the height left after a 3-pixel margin; a height of 25 gives 11, which
    // selects the larger triangles, and the down button starts 1 pixel below the up button.
    temp = (r.height-3)/2;
    if (temp < 11)
    {
      dbUp.shrinkTriangle(2,2,0,1);
      dbDown.shrinkTriangle(3,3,0,2);
    }
    else
    {
      dbUp.shrinkTriangle(1,1,0,1);
      dbDown.shrinkTriangle(2,2,0,2);
    }
    dbUp.reshape(r.width-17, 2, 16, (int)temp);
    dbDown.reshape(r.width-17, 3 + (int)temp , 16, (int)temp);
  }

  public Dimension preferredSize()
  {
    Dimension s = size();
    Dimension m = minimumSize();
    // Keeps the preferred size from ever being smaller than minimumSize.
    return new Dimension(Math.max(m.width,s.width),
    Math.max(m.height,s.height));
  }

  public Dimension minimumSize()
  {
    Dimension t = textfield.minimumSize();
    // The 18 pixels match the space paint leaves to the right of the text field for the buttons.
    t.width += 18;
    return t;
  }

}
