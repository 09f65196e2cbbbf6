/*
 * Characters and strings used by the number and date formatting code: format pattern letters, AM
 * and PM text, separators and signs.
 */
package corel.quattro.numfmt;

public class NumfmtStrConsts {

	// Format Chars
	final static char MONTH_CHAR = 'M';
	final static char DAY_CHAR = 'd';
	final static char YEAR_CHAR = 'y';

	final static char HOUR_CHAR = 'h';
	final static char MINUTE_CHAR = 'm';
	final static char SECOND_CHAR = 's';
	final static char AMPM_CHAR = 'a';
	final static char FRACTION_CHAR = '?';

	// 12 hour Format Text
	final static String AM = "AM";
	final static String PM = "PM";

	// Strings
	final static String NUMERIC_ERR = "#NUM";

	// Chars
	final static char POUND = '#';
	final static char ZERO = '0';
	final static String ZEROSTR = "0";
	final static char FORMAT_SEP = ';';

	/**
	 * NewDate.getMonthFromText matches these names and their first three letters; the index plus
	 * one is the month number.
	 */
	public final static String MONTH[] = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
	/**
	 * Ordered with Sunday as index 0.
	 */
	final static String DAY[] = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thrusday", "Friday", "Saturday" };
	final static String CUR_SYM[] = { "$", "NT$", "A$", "C$" };
	final static char MINUS = '-', PLUS = '+', THOUSAND_SEP = ',';
	public final static char FRACTION_SEP = '.';
	final static char DOLLAR_SIGN = '$', PERCENT = '%', DIVIDER = '/', SPACE = ' ';
	final static char EXP_SEP = 'E';
	/**
	 * Numfmt compares the upper-cased input to this to choose Boolean true.
	 */
	final static String TRUE = "TRUE";
}
