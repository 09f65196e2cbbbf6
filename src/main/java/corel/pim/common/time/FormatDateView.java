package corel.pim.common.time;

import corel.pim.common.util.Assert;
import corel.pim.common.util.PublicStringBuffer;

/**
 * The class <code>FormatDateView</code> is an implementation of <code>IDateView</code>.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 * @see  corel.pim.common.time.IDate
 * @see  corel.pim.common.time.IDateView
 * @see  corel.pim.common.time.FormatTimeView
 */
public class FormatDateView implements corel.pim.common.time.IDateView {

    /**
     * Static and mutable. setDefaultTemplateString changes it for views built later by the
     * one-argument constructor; views already built keep the format they were given.
     */
    protected static String DEFAULT_TEMPLATE = "yyyy-MM-dd";
    protected IDate date;
    protected String format;

    /**
     * Constructs an <code>FormatDateView</code> that will represent "date"
     * in the default template.
     */
    public FormatDateView( IDate date ) {
        this(date, DEFAULT_TEMPLATE);
    }

    /**
     * Constructs a <code>FormatDateView</code> that will represent "date"
     * in the specified format.  See the <code>toString()</code> to understand what
     * you can do with the "format" specified.
     * <p>
     *
     * @param   date   an <code>IDate</code> (usually an <code>Date</code> but
     *                 it can be anything that implements <code>IDate</code>).
     * @param   format the format string.
     *
     * @see             corel.pim.common.time.IDateView
     * @see             #toString
     * @see             #setTemplateString
     */
    public FormatDateView( IDate date, String format ) {
        // The format must not be null. The date may be, in which case toString returns null.
        Assert.notNull(format);
        this.date = date;
        this.format = format;
    }

    public IDate getDate() {
        return(date);
    }

    /**
     * No null check here; a null date makes toString return null.
     */
    public void setDate( IDate date ) {
        this.date = date;
    }

    /**
     * Sets the template string that will be used in displaying this <code>FormatDateView</code>
     * when <code>toString()</code> function is called.
     *
     * <p> Following are the valid characters.
     * <pre>
     * "yyyy" = year in 4 digit format.
     * "M" = month in 1 digit format.
     * "MM" = month in 2 digit format.
     * "MMM" = month in 3-letter format.
     * "MMMM" = month in full format.
     * "d" = day in 1 digit format.
     * "dd" = day in 2 digit format.
     * "ddd" = day in 3-letter format.
     * "dddd" = day in full format.</pre>
     *
     * <p> Notice that "dddd" and "ddd" the description says "day", but this actually
     *     refers to the weekday and not the day of the month.
     *
     * <p> Following are examples.
     * <pre>
     * "MMM dd, yyyy"
     * "MMM d, yyyy"
     * "dddd, dd MMMM, yyyy"
     * "dddd d MMMM"
     * "M/d/yy"
     * "yy/MM/dd"</pre>
     *
     * @param  template the template string that will be used in displaying this
     *                  <code>FormatDateView</code>.
     *
     * @see             #toString
     * @see             #FormatDateView
     */
    public synchronized void setTemplateString( String template ) {
        Assert.notNull(template);
        this.format = template;
    }

    /**
     * Sets the default template string that will be used in displaying this <code>FormatDateView</code>
     * when <code>toString()</code> function is called.
     *
     * <p> Following are the valid characters.
     * <pre>
     * "yyyy" = year in 4 digit format.
     * "M" = month in 1 digit format.
     * "MM" = month in 2 digit format.
     * "MMM" = month in 3-letter format.
     * "MMMM" = month in full format.
     * "d" = day in 1 digit format.
     * "dd" = day in 2 digit format.
     * "ddd" = day in 3-letter format.
     * "dddd" = day in full format.</pre>
     *
     * <p> Notice that "dddd" and "ddd" the description says "day", but this actually
     *     refers to the weekday and not the day of the month.
     *
     * <p> Following are examples.
     * <pre>
     * "MMM dd, yyyy"
     * "MMM d, yyyy"
     * "dddd, dd MMMM, yyyy"
     * "dddd d MMMM"
     * "M/d/yy"
     * "yy/MM/dd"</pre>
     *
     * @param  template the template string that will be used in displaying the
     *                  default <code>FormatDateView</code>.
     *
     * @see             #toString
     * @see             #FormatDateView
     */
    public void setDefaultTemplateString( String template ) {
        Assert.notNull(template);
        // Writes the shared static default from an instance method, so it affects every later user
        // of the class, not just this view.
        DEFAULT_TEMPLATE = template;
    }

    /**
     * Dumps a string representing this <code>FormatDateView</code> using the
     * format string established in the constructor or with the <code>setTemplateString()</code>
     * method.
     *
     * <p> Following are the valid characters.
     * <pre>
     * "yyyy" = year in 4 digit format.
     * "M" = month in 1 digit format.
     * "MM" = month in 2 digit format.
     * "MMM" = month in 3-letter format.
     * "MMMM" = month in full format.
     * "d" = day in 1 digit format.
     * "dd" = day in 2 digit format.
     * "ddd" = day in 3-letter format.
     * "dddd" = day in full format.</pre>
     *
     * <p> Notice that "dddd" and "ddd" the description says "day", but this actually
     *     refers to the weekday and not the day of the month.
     *
     * <p> Following are examples.
     * <pre>
     * "MMM dd, yyyy"
     * "MMM d, yyyy"
     * "dddd, dd MMMM, yyyy"
     * "dddd d MMMM"
     * "M/d/yy"
     * "yy/MM/dd"</pre>
     * <p></p>
     * @return  returns a string constructed from the template.
     *
     * @see     #setTemplateString
     * @see     #FormatDateView
     */
    public synchronized String toString() {
        // Check for null date
        if (date == null) {
            return(null);
        }

        PublicStringBuffer buf = new PublicStringBuffer();

        // On a StringIndexOutOfBoundsException, the text built so far is returned, trimmed.
        try {
            // i is advanced inside each branch, not in the loop header. Every branch must consume
            // at least one character, or the loop never ends.
            for (int i = 0; i < format.length();) {
                char c = format.charAt(i);

                // Add months
                if (c == 'M') {
                    // Counts the run of identical letters, leaving i on the first character after
                    // the run. For "MMMM yyyy" starting at 0, num_chars becomes 4 and i becomes 4.
                    int num_chars = 1;
                    for (i++; (i < format.length()) &&
                            (format.charAt(i) == 'M'); num_chars++, i++) {
                        ;
                    }
                    int month = date.getMonth();
                    switch (num_chars) {
                    // A run of four or more letters falls to default, so "MMMMM" prints the same
                    // full name as "MMMM".
                    default:
                        buf = buf.append(CalendarInfo.getMonthLongString(month));
                        break;

                    // Pads, then falls through into case 1: month 3 prints as "03".
                    case 2:                     // Month in 2 digits
                        if (month < 10) {
                            buf = buf.append('0');
                        }

                    case 1:                     // Month in 1 digits
                        buf = buf.append(month);
                        break;

                    case 3:                     // Month in 3 letters
                        buf = buf.append(CalendarInfo.getMonthShortString(month));
                        break;
                    }
                }

                // Add day of month or weekday name
                else if (c == 'd') {
                    int num_chars = 1;
                    for (i++; (i < format.length()) &&
                            (format.charAt(i) == 'd'); num_chars++, i++) {
                        ;
                    }
                    // The day of month serves runs of one or two letters; the weekday serves runs
                    // of three or more.
                    int time = date.getDate();
                    int day_of_week = date.getWeekDay();
                    switch (num_chars) {
                    default:
                        buf = buf.append(CalendarInfo.getDayLongString(day_of_week));
                        break;

                    case 2:                     // Day in 2 digits
                        if (time < 10) {
                            buf = buf.append('0');
                        }

                    case 1:                     // Day in 1 digits
                        buf = buf.append(time);
                        break;

                    case 3:                     // Day in 3 letters
                        buf = buf.append(CalendarInfo.getDayShortString(day_of_week));
                        break;
                    }
                }

                // Add years
                else if (c == 'y') {
                    int num_chars = 1;
                    for (i++; (i < format.length()) &&
                            (format.charAt(i) == 'y'); num_chars++, i++) {
                        ;
                    }

                    // Set the num_char to max 4 characters.
                    if (num_chars > 4) {
                        num_chars = 4;
                    }

                    int year = date.getYear();
                    // Indexed by run length: 2 keeps the last two digits, 3 the last three, and 4
                    // the whole year. Index 0 is never used because a run has at least one letter.
                    // For 2007, "yy" gives "07" and "yyy" gives "007".
                    int years[] = { 0, year, year % 100, year % 1000, year };
                    switch (num_chars) {
                    // Each case adds at most one leading zero and falls through, so the value is
                    // zero-padded up to num_chars digits. Year 5 with "yyyy" gives "0005".
                    case 4:
                        if (year < 1000) {
                            buf = buf.append('0');                                               // fall through
                        }

                    case 3:
                        if (years[num_chars] < 100) {
                            buf = buf.append('0');                                              // fall through
                        }

                    case 2:
                        if (years[num_chars] < 10) {
                            buf = buf.append('0');                                              // fall through
                        }

                    case 1:
                        buf = buf.append(years[num_chars]);
                        break;
                    }
                }

                // Finally add in key characters
                else {
                    // Text between single quotes is copied literally, so "'day'" prints day
                    // instead of being read as d and y fields. An unclosed quote copies the rest
                    // of the template, and "''" adds nothing. The i++ after the loop skips the
                    // closing quote.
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
        catch(StringIndexOutOfBoundsException sioobe) {
            // Parse Error, just return previous string
        }
        // trim drops leading and trailing spaces, including any that came from literal text at the
        // ends of the template.
        return(buf.toString().trim());
    }
}
