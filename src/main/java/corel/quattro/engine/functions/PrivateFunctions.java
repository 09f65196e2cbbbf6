package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

/**
 * Date helpers shared by the coupon and security functions.
 */
public class PrivateFunctions {

	static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	public PrivateFunctions() {
	}

	/**
	 * The coupon date on or before settlement: maturity stepped back by whole coupon periods of
	 * 12/frequency months, keeping the maturity's day where the month allows it.
	 */
	public double startCoupon(double settlement, double maturity, int frequency) {
		NewDate mat = new NewDate(maturity);
		int day = mat.getDay();
		int month = mat.getMonth();
		int year = mat.getYear();
		// Whole months per coupon period: frequency 1, 2 or 4 gives steps of 12, 6 or 3 months.
		int step = 12 / frequency;
		double coupon = maturity;
		int n = 0;
		// When settlement is on or after maturity, the loop never runs and maturity itself is
		// returned.
		while (coupon > settlement) {
			n++;
			// Each candidate is counted back from the maturity month, not from the previous
			// coupon, so a clamped day is not carried on. For example, a 31 Aug maturity with
			// 6-month steps gives 28 (or 29) Feb, then 31 Aug again.
			int m = month - n * step;
			int y = year;
			// Brings the month back into 1..12 by borrowing years.
			while (m <= 0) {
				m += 12;
				y--;
			}
			coupon = new NewDate(y, m, CorrectDayInMonth(day, m, y)).getSerialNum();
		}
		return coupon;
	}

	/**
	 * The day clamped to the last day of the month.
	 */
	public int CorrectDayInMonth(int day, int month, int year) {
		// month is 1..12.
		int last = DAYS_IN_MONTH[month - 1];
		if (month == 2 && isLeap(year))
			last = 29;
		return day > last ? last : day;
	}

	/**
	 * The number of days in the year of the given serial date.
	 */
	public int dyear(double date) {
		return isLeap(new NewDate(date).getYear()) ? 366 : 365;
	}

	private boolean isLeap(int year) {
		return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
	}
}
