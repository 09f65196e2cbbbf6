/*
 * Shows a time of day as text produced by a TimeView around an ITime, and lets the user pick one
 * field (hours, minutes, seconds or AM/PM) and change it. The selection index drives
 * calcHilightIndex, which maps the chosen field to a character range of the rendered text; update
 * rebuilds that text and range and then repaints. Arrow keys and mouse clicks only move the
 * selection, while up/down spins and typed digits or letters change the ITime in place and then
 * call update and notifyActionPerformed.
 */
package corel.pim.common.ui;

import corel.pim.common.time.ITime;
import corel.pim.common.time.Time;
import corel.pim.common.time.TimeView;
import corel.pim.common.util.Assert;

import java.awt.Event;
import java.awt.FontMetrics;

/**
 * A component for selecting a time value (hrs:mins:secs:ampm) with editing.
 */
public class TimeSpinCanvas extends SpinCanvas {

    /**
     * Field indices in left-to-right display order; setSelection range-checks against HOURS..AMPM,
     * so they must stay contiguous.
     */
    protected static int HOURS = 0;
    protected static int MINUTES = 1;
    protected static int SECONDS = 2;
    protected static int AMPM = 3;

    protected ITime time;
    protected TimeView timeview;
    /**
     * Step sizes for spinning; increaseValue and decreaseValue snap the field onto a multiple of
     * these before stepping.
     */
    protected int minuteInc = 1;
    protected int secondInc = 1;
    protected int selection = HOURS;

    /**
     * Constructor
     */
    public TimeSpinCanvas() {
        // Defaults to 12-hour display with seconds shown.
        this(new Time(), false, false, true);
    }

    /**
     * Constructor
     *
     * @param hour the initial hour 0-23
     * @param minute the initial minute 0-59
     * @param second the initial second 0-59
     * @param show24Hour set the display to 24hour mode
     * @param pm when not using 24hour mode, pm is boolean
     * @param showSeconds will the time be shown in HH:MM:SS format
     */
    public TimeSpinCanvas(int hour, int minute, int second,
                          boolean show24Hour, boolean pm, boolean showSeconds) {

        this(new Time(hour, minute, second), show24Hour, pm, showSeconds);
    }

    /**
     * Constructor
     *
     * @param time the initial time object
     * @param show24Hour set the display to 24hour mode
     * @param pm when not using 24hour mode, pm is boolean
     * @param showSeconds will the time be shown in HH:MM:SS format
     */
    public TimeSpinCanvas(ITime time,
                          boolean show24Hour, boolean pm, boolean showSeconds) {

        Assert.notNull(time);

        this.time = time;
        // TimeView takes showSeconds before pm, unlike this constructor's parameter order.
        timeview = new TimeView(this.time, show24Hour, showSeconds, pm);
        // The leading space keeps the marker apart from the digits; calcHilightIndex highlights
        // only the last two characters, so the marker text itself must be two characters long.
        timeview.setAMPMStrings(" AM", " PM");
        // Sets text and the highlight range before the first paint.
        calcText();
    }

    public ITime getTime() {
        return time;
    }

    public synchronized void setTime(ITime time) {
        this.time = time;
        update();
    }

    public void update() {
        calcText();
        repaint();
    }

    /**
     * sets the time to 00:00
     */
    public synchronized void clearTime() {
        time.setSeconds(0);
        time.setMinutes(0);
        time.setHours(0);
        update();
    }

    /**
     * controls minute increments
     */
    public int getMinuteIncrement() {
        return minuteInc;
    }

    public void setMinuteIncrement(int mins) {
        Assert.inRange(mins, 0, 60);
        minuteInc = mins;
    }

    /**
     * controls second increments
     */
    public int getSecondIncrement() {
        return secondInc;
    }

    public void setSecondIncrement(int secs) {
        Assert.inRange(secs, 0, 60);
        secondInc = secs;
    }

    public int getSelection() {
        return selection;
    }

    public synchronized void setSelection(int sel) {

        // A hidden seconds or AM/PM field cannot be selected; the request is ignored and the
        // current selection kept.
        Assert.inRange(sel, HOURS, AMPM);

        if (sel != selection) {
            if ((sel == SECONDS && !getShowSeconds()) || (sel == AMPM && !getShowAMPM())) {
                return;
            }

            selection = sel;
            update();
        }
    }

    /**
     * This indicates, if you will, the time resolution. It it's true
     * then seconds will be shown and set-able.
     */
    public boolean getShowSeconds() {
        return timeview.getShowSeconds();
    }

    public synchronized void setShowSeconds(boolean showseconds) {

        // Refreshes only on an actual change, avoiding needless repaints.
        if (showseconds != timeview.getShowSeconds()) {
            timeview.setShowSeconds(showseconds);
            update();
        }
    }

    /**
     * Whether the AM/PM marker is displayed
     */
    public boolean getShowAMPM() {
        return timeview.getShowAMPM();
    }

    public synchronized void setShowAMPM(boolean showpm) {

        if (showpm != timeview.getShowAMPM()) {
            timeview.setShowAMPM(showpm);
            update();
        }
    }

    /**
     * True if uses 24hour time conventions.
     */
    public boolean getShow24Hour() {
        return timeview.getShow24Hour();
    }

    public synchronized void setShow24Hour(boolean b) {

        if (b != timeview.getShow24Hour()) {
            timeview.setShow24Hour(b);
            update();
        }
    }

    public void spinUp() {
        increaseValue();
        notifyActionPerformed();
    }

    public void spinDown() {
        decreaseValue();
        notifyActionPerformed();
    }

    public boolean keyDown(Event ev, int key) {
        // When not editable, every key falls through to the superclass.
        if (editable) {
            if (key == Event.UP) {
                spinUp();
                return true;
            }

            if (key == Event.DOWN) {
                spinDown();
                return true;
            }

            // Moves to the next visible field. For example, from MINUTES with seconds hidden and
            // AM/PM shown it jumps to AMPM; with both hidden it stays on MINUTES. The old
            // highlight is erased before selection changes, then redrawn at the new range.
            if (key == Event.RIGHT) {
                if (selection != AMPM) {
                    paintHilight(null, false);

                    if (selection == HOURS) {
                        selection = MINUTES;
                    } else if (selection == MINUTES) {
                        selection = (timeview.getShowSeconds()) ? SECONDS : MINUTES;

                        if (selection == MINUTES) {
                            selection = (timeview.getShowAMPM()) ? AMPM : MINUTES;
                        }
                    } else if (selection == SECONDS) {
                        selection = (timeview.getShowAMPM()) ? AMPM : SECONDS;
                    }

                    calcHilightIndex();
                    paintHilight(null, true);
                }

                return true;
            }

            // From AMPM this skips back over a hidden seconds field to MINUTES.
            if (key == Event.LEFT) {
                if (selection != HOURS) {
                    paintHilight(null, false);

                    if (selection == AMPM) {
                        selection = (timeview.getShowSeconds()) ? SECONDS : MINUTES;
                    } else if (selection == SECONDS) {
                        selection = MINUTES;
                    } else if (selection == MINUTES) {
                        selection = HOURS;
                    }

                    calcHilightIndex();
                    paintHilight(null, true);
                }

                return true;
            }

            // A digit typed more than CONTINUE_SPAN milliseconds after the previous one starts the
            // field fresh; a quicker one is appended to the current value. With hours at 1,
            // quickly typing 2 gives 12.
            if (typeable && Character.isDigit((char) key)) {
                long oldlong = lastSeconds;
                lastSeconds = System.currentTimeMillis();

                if (lastSeconds - oldlong > CONTINUE_SPAN) {
                    if (setValue(Character.digit((char) key, 10))) {
                        update();
                        notifyActionPerformed();
                    }
                } else {// still typing numbers for same field

                    if (appendChar((char) key)) {
                        update();
                        notifyActionPerformed();
                    }
                }

                return true;
            }

            // Only acts when AMPM is selected and the time is PM, but the key is consumed either
            // way; the 'p' branch mirrors this for AM.
            if (typeable && (key == 'a' || key == 'A')) {
                if (time.isPM() && selection == AMPM) {
                    time.addHours(-12);
                    update();
                    notifyActionPerformed();
                }

                return true;
            }

            if (typeable && (key == 'p' || key == 'P')) {
                if (time.isAM() && selection == AMPM) {
                    time.addHours(12);
                    update();
                    notifyActionPerformed();
                }

                return true;
            }
        }

        return super.keyDown(ev, key);
    }

    /**
     * helper method for increasing the appropriate time value based on how
     * the cursor is placed in the control.
     */
    private synchronized void increaseValue() {
        // For minutes and seconds the value is first snapped down to the increment grid, then
        // stepped. With minuteInc 15 and minutes 37: advance is 7, so 37 becomes 30 and then 45.
        // getWrappable picks the roll methods over the add methods.
        if (selection == HOURS) {
            time.rollHours(1);
        } else if (selection == MINUTES) {
            int mins = time.getMinutes();
            int advance = mins % minuteInc;

            if (getWrappable()) {
                time.rollMinutes(-advance);
                time.rollMinutes(minuteInc);
            } else {
                time.addMinutes(-advance);
                time.addMinutes(minuteInc);
            }
        } else if (selection == SECONDS) {
            int secs = time.getSeconds();
            int advance = secs % secondInc;

            if (getWrappable()) {
                time.rollSeconds(-advance);
                time.rollSeconds(secondInc);
            } else {
                time.addSeconds(-advance);
                time.addSeconds(secondInc);
            }
        } else if (selection == AMPM) {
            // Spinning the AM/PM field moves the time by half a day.
            time.rollHours(12);
        }

        update();
    }

    /**
     * helper method for decreasing the appropriate time value based on how
     * the cursor is placed in the control.
     */
    private synchronized void decreaseValue() {
        // An off-grid value only snaps down; an on-grid value steps a whole increment. With
        // minuteInc 15, 37 becomes 30 (second step adds 0), while 30 becomes 15.
        if (selection == HOURS) {
            time.rollHours(-1);
        } else if (selection == MINUTES) {
            int mins = time.getMinutes();
            int advance = mins % minuteInc;

            if (getWrappable()) {
                time.rollMinutes(-advance);
                time.rollMinutes((advance == 0) ? -minuteInc : 0);
            } else {
                time.addMinutes(-advance);
                time.addMinutes((advance == 0) ? -minuteInc : 0);
            }
        } else if (selection == SECONDS) {
            int secs = time.getSeconds();
            int advance = secs % secondInc;

            if (getWrappable()) {
                time.rollSeconds(-advance);
                time.rollSeconds((advance == 0) ? -secondInc : 0);
            } else {
                time.addSeconds(-advance);
                time.addSeconds((advance == 0) ? -secondInc : 0);
            }
        } else if (selection == AMPM) {
            time.rollHours(-12);
        }

        update();
    }

    /**
     * text must stay in sync with the view because mouseDown and calcHilightIndex read positions
     * straight from it.
     */
    protected void calcText() {
        text = timeview.toString();
        calcHilightIndex();
    }

    /**
     * Positions assume two-digit minutes and seconds following colons. For "10:30:00 AM": hours
     * 0-2, minutes 3-5, seconds 6-8, AM/PM 9-11 (length 11 minus 2).
     */
    protected void calcHilightIndex() {
        int startpos = 0;
        int endpos = 0;

        if (selection == HOURS) {
            startpos = 0;
            endpos = text.indexOf(':');
        } else if (selection == MINUTES) {
            startpos = text.indexOf(':') + 1;
            endpos = startpos + 2;
        } else if (selection == SECONDS) {
            if (timeview.getShowSeconds()) {
                int index = text.indexOf(':');
                startpos = text.indexOf(':', index + 1) + 1;
                endpos = startpos + 2;
            } else {
                // With seconds hidden an empty range is used, so nothing is highlighted.
                startpos = endpos = 0;
            }
        } else if (selection == AMPM) {
            startpos = text.length() - 2;
            endpos = startpos + 2;
        }

        hilightStart = startpos;
        hilightEnd = endpos;
    }

    /**
     * Returns false when the value equals the current one or is out of range, so callers skip
     * repaint and notification. AMPM is not handled here and always yields false.
     */
    private synchronized boolean setValue(int val) {
        boolean bHandled = false;

        if (selection == HOURS) {
            int oldhours = time.getHours();

            if ((val != oldhours) && val >= 0 && val < 24) {
                time.setHours(val);
                bHandled = true;
            }
        } else if (selection == MINUTES) {
            int oldmins = time.getMinutes();

            if ((val != oldmins) && val >= 0 && val < 60) {
                time.setMinutes(val);
                bHandled = true;
            }
        } else if (selection == SECONDS) {
            int oldsecs = time.getSeconds();

            if ((val != oldsecs) && val >= 0 && val < 60) {
                time.setSeconds(val);
                bHandled = true;
            }
        }

        return bHandled;
    }

    private boolean appendChar(char key) {
        int existing = 0;

        if (selection == HOURS) {
            existing = time.getHours();
        } else if (selection == MINUTES) {
            existing = time.getMinutes();
        } else if (selection == SECONDS) {
            existing = time.getSeconds();
        }

        // Concatenates the current value with the new digit: minutes 5 plus '3' gives 53. If that
        // is rejected, e.g. hours 5 plus '3' gives 53, the digit alone is tried, setting hours to
        // 3.
        if (setValue(Integer.parseInt("" + existing + key))) {
            return true;
        } else {
            return setValue(Character.digit(key, 10));
        }
    }

    public boolean mouseDown(Event e, int ex, int ey) {

        // Converts the click to an offset from the text's drawing x position, then compares it
        // with pixel widths of growing text prefixes.
        int x1 = ex - x;
        FontMetrics tm = getFontMetrics(getGraphics().getFont());
        paintHilight(null, false);
        int index = text.indexOf(':');

        // A click at or left of the end of the hour digits selects HOURS; for "10:30:00 AM" the
        // bound is the width of "10".
        if (x1 <= tm.stringWidth(text.substring(0, index))) {
            selection = HOURS;
            calcHilightIndex();
            paintHilight(null, true);

            return true;
        }

        // Skips the colon and two digits, so the next bound is the width of "10:30".
        index += 3;

        if (x1 <= tm.stringWidth(text.substring(0, index))) {
            selection = MINUTES;
            calcHilightIndex();
            paintHilight(null, true);

            return true;
        }

        if (timeview.getShowSeconds()) {
            index += 3;

            if (x1 <= tm.stringWidth(text.substring(0, index))) {
                selection = SECONDS;
                calcHilightIndex();
                paintHilight(null, true);

                return true;
            }
        }

        // Clicks past every digit field select the rightmost visible field; the event is always
        // reported as handled.
        if (timeview.getShowAMPM()) {
            selection = AMPM;
        } else if (timeview.getShowSeconds()) {
            selection = SECONDS;
        } else {
            selection = MINUTES;
        }

        calcHilightIndex();
        paintHilight(null, true);

        return true;
    }
}
