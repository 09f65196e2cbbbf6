package corel.pim.common.time;

import corel.pim.common.util.Assert;
import corel.pim.common.util.PublicStringBuffer;

/**
 * The class <code>FormatTimeView</code> is an implementation of <code>ITimeView</code>.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 * @see  corel.pim.common.time.ITime
 * @see  corel.pim.common.time.ITimeView
 * @see  corel.pim.common.time.FormatDateView
 *
 */
public class FormatTimeView implements ITimeView {

    /**
     * Static and mutable. setDefaultTemplateString affects only views built afterwards with the
     * one-argument constructor.
     */
    protected static String DEFAULT_TEMPLATE = "HH:mm:ss";
    protected ITime time;
    protected String format;

    /**
     * Constructs an <code>FormatTimeView</code> that will represent "time"
     * in the default template.
     */
    public FormatTimeView( ITime time ) {
        this(time, DEFAULT_TEMPLATE);
    }

    /**
     * Constructs a <code>FormatTimeView</code> that will represent "time"
     * in the specified format.
     *
     * @param   time   an <code>ITime</code> (usually an <code>Time</code> but
     *                 it can be anything that implements <code>ITime</code>).
     * @param   format the format string.
     *
     * @see             corel.pim.common.time.ITimeView
     * @see             #toString
     * @see             #setTemplateString
     */
    public FormatTimeView( ITime time, String format ) {
        // The format must not be null. The time may be, and toString then returns null.
        Assert.notNull(format);
        this.time = time;
        this.format = format;
    }

    /**
     * Gets the <code>ITime</code> that this <code>FormatTimeView</code> represents.
     *
     * @return  <code>ITime</code> that this <code>FormatTimeView</code> represents.
     */
    public ITime getTime() {
        return(time);
    }

    public void setTime( ITime time ) {
        this.time = time;
    }

    /**
     * Sets the template string that will be used in displaying this <code>FormatTimeView</code>
     * when <code>toString()</code> function is called.
     * <pre>
     * Following are the valid characters.
     * ------------------------------------
     *   "h" = hour in 12 hour 1-2 digit format.
     *   "hh" = hour in 12 hour 2 digit format.
     *   "H" = hour in 24 hour 1-2 digit format.
     *   "HH" = hour in 24 hour 2 digit format.
     *   "m" = minute in 1-2 digit format.
     *   "mm" = minute in 2 digit format.
     *   "s" = second in 1-2 digit format.
     *   "ss" = second in 2 digit format.
     *   "t" = time designator: the character after "t" is skipped, then the
     *         AM text up to a ',' and the PM text up to a ' ' follow.
     *
     * Following are examples.
     * -----------------------
     *   "h:mm ttam,pm " = at 8:18 am
     *   "hh:mm:ss" = at 08:18:03
     *   "H:mm" = at 18:18</pre>
     *
     * @param  template the format string that will be used in displaying this <code>FormatTimeView</code>.
     *
     * @see             #toString
     * @see             #FormatTimeView
     */
    public void setTemplateString( String template ) {
        Assert.notNull(template);
        this.format = template;
    }

    /**
     * Sets the default template string that will be used in displaying a <code>FormatTimeView</code>
     * when <code>toString()</code> function is called.
     * <pre>
     * Following are the valid characters.
     * ------------------------------------
     *   "h" = hour in 12 hour 1-2 digit format.
     *   "hh" = hour in 12 hour 2 digit format.
     *   "H" = hour in 24 hour 1-2 digit format.
     *   "HH" = hour in 24 hour 2 digit format.
     *   "m" = minute in 1-2 digit format.
     *   "mm" = minute in 2 digit format.
     *   "s" = second in 1-2 digit format.
     *   "ss" = second in 2 digit format.
     *   "t" = time designator: the character after "t" is skipped, then the
     *         AM text up to a ',' and the PM text up to a ' ' follow.
     *
     * Following are examples.
     * -----------------------
     *   "h:mm ttam,pm " = at 8:18 am
     *   "hh:mm:ss" = at 08:18:03
     *   "H:mm" = at 18:18</pre>
     *
     * @param  template the default format string that will be used in displaying a <code>FormatTimeView</code>.
     *
     * @see             #toString
     * @see             #FormatTimeView
     */
    public void setDefaultTemplateString( String template ) {
        Assert.notNull(template);
        // Sets the shared static default from an instance method.
        DEFAULT_TEMPLATE = template;
    }

    /**
     * Dumps a string representing this <code>FormatTimeView</code> using the
     * format string established in the constructor or with the <code>setTemplateString()</code>
     * method.
     * <pre>
     * Following are the valid characters.
     * ------------------------------------
     *   "h" = hour in 12 hour 1-2 digit format.
     *   "hh" = hour in 12 hour 2 digit format.
     *   "H" = hour in 24 hour 1-2 digit format.
     *   "HH" = hour in 24 hour 2 digit format.
     *   "m" = minute in 1-2 digit format.
     *   "mm" = minute in 2 digit format.
     *   "s" = second in 1-2 digit format.
     *   "ss" = second in 2 digit format.
     *   "t" = time designator: the character after "t" is skipped, then the
     *         AM text up to a ',' and the PM text up to a ' ' follow.
     *
     * Following are examples.
     * -----------------------
     *   "h:mm ttam,pm " = at 8:18 am
     *   "hh:mm:ss" = at 08:18:03
     *   "H:mm" = at 18:18</pre>
     *
     * @return  returns a string constructed from the template.
     *
     * @see     #setTemplateString
     * @see     #FormatTimeView
     */
    public String toString() {
        // Check for null time
        if (time == null) {
            return(null);
        }

        PublicStringBuffer buf = new PublicStringBuffer();
        // The skip loops below read past the last character when a field ends the template. The
        // resulting StringIndexOutOfBoundsException is caught and the text built so far is
        // returned, which is how a template such as "HH:mm" finishes.
        try {
            for (int i = 0; i < format.length();) {
                char c = format.charAt(i);
                // dup only decides zero padding, so a run of three or more letters prints like a
                // run of two.
                boolean dup = false;

                // Add hours in 12 hour format
                if (c == 'h') {
                    if ((i + 1 < format.length()) && (format.charAt(i + 1) == 'h')) {
                        dup = true;
                    }
                    int tens = 10;
                    int hours = time.getHours();
                    // 12-hour clock: 0 becomes 12, 13 to 23 become 1 to 11, and 12 stays 12. 18:05
                    // with "hh" gives "06".
                    if (hours == 0) {
                        hours = 12;
                    }
                    else if (hours > 12) {
                        hours -= 12;
                    }
                    if (hours < tens) {
                        if (dup) {
                            buf = buf.append('0');
                        }
                    }
                    buf = buf.append(hours);
                    // Consumes h and H alike, so "hH" counts as a single 12-hour field.
                    for (; Character.toUpperCase(format.charAt(i)) == 'H'; i++) {}
                }

                // Add hours in 24 hour format
                else if (c == 'H') {
                    if ((i + 1 < format.length()) && (format.charAt(i + 1) == 'H')) {
                        dup = true;
                    }
                    int tens = 10;
                    int hours = time.getHours();
                    if (hours < tens) {
                        if (dup) {
                            buf = buf.append('0');
                        }
                    }
                    buf = buf.append(hours);
                    for (; format.charAt(i) == 'H'; i++) {}
                }

                // Add minutes
                else if (c == 'm') {
                    if ((i + 1 < format.length()) && (format.charAt(i + 1) == 'm')) {
                        dup = true;
                    }
                    int tens = 10;
                    int minutes = time.getMinutes();
                    if (minutes < tens) {
                        if (dup) {
                            buf = buf.append('0');
                        }
                    }
                    buf = buf.append(minutes);
                    // Consumes m and M alike.
                    for (; Character.toUpperCase(format.charAt(i)) == 'M'; i++) {}
                }

                // Add seconds
                else if (c == 's') {
                    if ((i + 1 < format.length()) && (format.charAt(i + 1) == 's')) {
                        dup = true;
                    }
                    int tens = 10;
                    int seconds = time.getSeconds();
                    if (seconds < tens) {
                        if (dup) {
                            buf = buf.append('0');
                        }
                    }
                    buf = buf.append(seconds);
                    // Consumes s and S alike.
                    for (; Character.toUpperCase(format.charAt(i)) == 'S'; i++) {}
                }

                // Add time designator
                else if (c == 't') {
                    // Skips the 't' and the character after it, so in "ttam,pm " i lands on 'a'.
                    // The AM text runs up to the ',', and the PM text runs from after the ',' up
                    // to the next space. The final loop moves i to that space, which is then
                    // copied as a literal. Each text's first character is copied before its stop
                    // character is checked, so neither text may be empty. Without the space, the
                    // loop runs off the end and formatting stops there. At 20:18, "h:mm ttam,pm "
                    // gives "8:18 pm".
                    i += 2;
                    if (time.isAM()) {
                        buf = buf.append(format.charAt(i++));
                        for (char c2 = format.charAt(i); c2 != ','; c2 = format.charAt(i)) {
                            buf = buf.append(c2);
                            i++;
                        }
                    }
                    else {
                        for (; format.charAt(i) != ','; i++) {}
                        i++;
                        buf = buf.append(format.charAt(i++));
                        for (char c2 = format.charAt(i); c2 != ' '; c2 = format.charAt(i)) {
                            buf = buf.append(c2);
                            i++;
                        }
                    }
                    for (; format.charAt(i) != ' '; i++) {}
                }

                // Finally add in key characters
                else {
                    // Text between single quotes is copied as is, and the i++ after the loop skips
                    // the closing quote. An unclosed quote copies the rest of the template.
                    if (c == '\'') {
                        i++;
                        for (; i < format.length(); i++) {
                            char c2 = format.charAt(i);
                            if (c2 == '\'') {
                                break;
                            }
                            else {
                                buf = buf.append(c2);
                            }
                        }
                        i++;
                    }
                    else {
                        buf = buf.append(c);
                        i++;
                    }
                }
            }
        }
        catch(StringIndexOutOfBoundsException sioobe) {       // Parse Error
        }
        // trim removes spaces at either end, including the one a 't' field leaves after its AM or
        // PM text.
        return(buf.toString().trim());
    }
}
