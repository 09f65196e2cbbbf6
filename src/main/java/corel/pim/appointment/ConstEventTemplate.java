/*
 * Labels and minute values offered for an event template's frequency, alarm and duration choices.
 */
package corel.pim.appointment;

public class ConstEventTemplate
{
    public static final String[]freqStrings = {"Once", "Daily", "Bi-Daily", "Weekly", "Bi-Weekly", "Monthly", "Bi-Monthly", "Quarterly", "Yearly"};
    public static final String[]alrmStrings = {"none", "5 Minutes", "10 Minutes", "15 Minutes", "20 Minutes", "30 Minutes", "45 Minutes", "1 Hour"};
    /**
     * alrmMinutes[i] gives the minutes for alrmStrings[i]; for example, index 1, "5 Minutes", is
     * 5.
     */
    public static final int[] alrmMinutes   = {0    , 5         , 10          , 15          , 20          , 30          , 45          };
    public static final String[] durStrings = {"15 Minutes", "30 Minutes", "45 Minutes", "1 Hour", "2 Hours", "3 Hours", "4 Hours", "8 Hours" };
    /**
     * durMinutes[i] gives the minutes for durStrings[i]; for example, index 4, "2 Hours", is 120.
     */
    public static final int[] durMinutes    = {15          , 30          , 45          , 60      , 120     , 180     , 240     , 480       };
}
