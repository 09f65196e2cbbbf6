package corel.pim.common.dbal;

/**
 * Constants for the recurrence frequency and for the days and positions on
 * which recurring events occur.
 *
 */
public class RecurringFormat
{
	/** Recurrence frequency. */
	public static int RECURR_DAILY = 0;
	/** Recurrence frequency. */
	public static int RECURR_WEEKLY = RECURR_DAILY + 1;
	/** Recurrence frequency. */
	public static int RECURR_MONTHLY_BY_POSITION = RECURR_WEEKLY + 1;
	/** Recurrence frequency. */
	public static int RECURR_MONTHLY_BY_DAY = RECURR_MONTHLY_BY_POSITION + 1;
	/** Recurrence frequency. */
	public static int RECURR_YEARLY_BY_MONTH = RECURR_MONTHLY_BY_DAY + 1;
	/** Recurrence frequency. */
	public static int RECURR_YEARLY_BY_DAY = RECURR_YEARLY_BY_MONTH + 1;


	/** Day which occurs in the rule set. */
	public static int ON_SUNDAY = 0x01;
	/** Day which occurs in the rule set. */
	public static int ON_MONDAY = 0x02;
	/** Day which occurs in the rule set. */
	public static int ON_TUESDAY = 0x04;
	/** Day which occurs in the rule set. */
	public static int ON_WEDNESDAY = 0x08;
	/** Day which occurs in the rule set. */
	public static int ON_THURSDAY = 0x10;
	/** Day which occurs in the rule set. */
	public static int ON_FRIDAY = 0x20;
	/** Day which occurs in the rule set. */
	public static int ON_SATURDAY = 0x40;
	/** Position of day within the month. */
	public static int ON_FIRST = 0;
	/** Position of day within the month. */
	public static int ON_SECOND = 65536;
	/** Position of day within the month. */
	public static int ON_THIRD = 1048576;
	/** Position of day within the month. */
	public static int ON_FOURTH = 1114112;
	/** Position of day within the month. */
	public static int ON_FIFTH = 16777216;
	/** Position of day within the month. */
	public static int ON_FIFTH_LAST = 285212672;
	/** Position of day within the month. */
	public static int ON_FOURTH_LAST = 269549568;
	/** Position of day within the month. */
	public static int ON_THIRD_LAST = 269484032;
	/** Position of day within the month. */
	public static int ON_SECOND_LAST = 268500992;
	/** Position of day within the month. */
	public static int ON_LAST = 268435456;
}
