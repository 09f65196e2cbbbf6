/*
 * Holds a calendar date and a time of day, and converts them to and from a serial number whose
 * whole part counts days and whose fraction is the time of day. Conversions go through a Julian
 * day number: toJulian and fromJulian map the fields to and from it, and getSerialNum and
 * setFromSerialNum shift it by iSerialNumOffset. parse fills the fields from token strings, trying
 * each field order until isValid accepts one. advanceTime carries seconds into minutes, hours and
 * days.
 */
package corel.quattro.numfmt;

import java.util.Date;
import java.util.Vector;

public class NewDate {

	// private Data.
	private int day;
	private int month;
	private int year;
	private int hour;
	private int minute;
	private float second;

	/**
	 * Julian number of serial day 0. toJulian gives exactly this for 30 Dec 1899, the BEG_ date
	 * used when only a time is parsed.
	 */
	private static final int iSerialNumOffset = 2415018 + 1;
	private static final int FIRSTDAY = 2305448;
	private static final int BEG_YEAR = 1899;
	private static final int BEG_MONTH = 12;
	private static final int BEG_DAY = 30;
	private boolean m_hasDate = false;
	private boolean m_hasTime = false;

	final static int m_nDaysInMonth[] = { 31, // Jan
			28, // Feb
			31, // Mar
			30, // Apr
			31, // May
			30, // Jun
			31, // Jul
			31, // Aug
			30, // Sep
			31, // Oct
			30, // Nov
			31 // Dec
	};

	/**
	 * One row per field order, indexed by MM_DD_YY to YY_DD_MM. Entry j tells what the j-th date
	 * token sets: 0 year, 1 month, 2 day.
	 */
	private final static int[][] dataPartsMatrix = { { 1, 2, 0 }, { 2, 1, 0 }, { 0, 1, 2 }, { 0, 2, 1 } };

	final static int MM_DD_YY = 0;
	final static int DD_MM_YY = 1;
	final static int YY_MM_DD = 2;
	final static int YY_DD_MM = 3;

	// Constructors.
	public NewDate() {
		Date today = new Date();
		setDate(today.getYear() + 1900, today.getMonth() + 1, today.getDate(), today.getHours(), today.getMinutes(), today.getSeconds());
	}

	public NewDate(int y, int m, int d) {
		m_hasDate = true;
		year = y;
		month = m;
		day = d;
		minute = 0;
		hour = 0;
		second = 0;
		if (isValid() == false) throw new IllegalArgumentException();
	}

	public NewDate(double dSerialNum) {
		setFromSerialNum(dSerialNum);
	}

	public NewDate(Vector strVector, boolean bDate, boolean bTime) throws Exception {
		m_hasTime = bTime;
		m_hasDate = bDate;
		parse(strVector, bDate, bTime);
	}

	private void setDate(int y, int m, int d, int hh, int mm, int ss) {
		m_hasDate = true;
		year = y;
		month = m;
		day = d;
		setTime(hh, mm, ss);
	}

	private void setTime(int hh, int mm, int ss) {
		m_hasTime = true;
		hour = hh;
		minute = mm;
		second = ss;
	}

	public void setFromSerialNum(double dSerialNum) {
		// The date part is set only for magnitudes of 1 or more; below that, all date fields are
		// 0. Example: 0.75 gives hour 18, minute 0, second 0.
		if (Math.abs(dSerialNum) >= 1) {
			m_hasDate = true;
			fromJulian((int) dSerialNum + iSerialNumOffset);
		} else {
			day = 0;
			month = 0;
			year = 0;
		}
		double time = dSerialNum - Math.floor(dSerialNum);
		if (time != 0) {
			m_hasTime = true;
			double floatValue = time * 24;
			hour = (int) floatValue;
			floatValue -= Math.floor(floatValue);
			floatValue *= 60;
			minute = (int) floatValue;
			second = (float) ((floatValue - Math.floor(floatValue)) * 60);
			advanceTime(0); // check overflow
		} else {
			minute = 0;
			hour = 0;
			second = 0;
		}
	}

	public void advanceDay(double days) {
		// Whole days go through the Julian number and the remaining fraction goes to advanceTime.
		// For example, -1.25 moves back 2 days and then forward 0.75 of a day.
		int integer = (int) Math.floor(days);
		fromJulian(toJulian() + integer);
		double portion = days - integer;
		if (portion != 0) advanceTime(portion);
	}

	public void advanceMonth(int months) {
		month += months;
		if (month > 12) {
			while (month > 12) {
				month -= 12;
				advanceYear(1);
			}
		} else if (month <= 0) {
			while (month <= 0) {
				month += 12;
				advanceYear(-1);
			}
		}
		// Clamps the day to the new month's length, allowing 29 for a leap-year February. For
		// example, 31 Jan 2024 plus one month gives 29 Feb 2024.
		if (day > 28) {
			if (month == 2 && (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))) {
				day = m_nDaysInMonth[month - 1] + 1;
			} else if (day > m_nDaysInMonth[month - 1]) {
				day = m_nDaysInMonth[month - 1];
			}
		}
	}

	public void advanceYear(int years) {
		year += years;
		// Only February needs a clamp: 29 Feb plus one year becomes 28 Feb unless the new year is
		// a leap year.
		if (month == 2) {
			if (day > 28) {
				day = m_nDaysInMonth[month - 1];
				if ((year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))) day++;
			}
		}
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getHours() {
		return hour;
	}

	public int getMinutes() {
		return minute;
	}

	public int getSeconds() {
		return (int) second;
	}

	/**
	 * Splits a fraction of a day into hours, minutes and seconds, and adds each with at most one
	 * carry into the next unit. An hour at or past 24 moves the date by one day. Example: 18:00
	 * plus 0.5 gives hour 30, so the result is 06:00 on the next day.
	 */
	public void advanceTime(double dTime) {
		dTime *= 24;
		int hours = (int) dTime;
		double value = dTime - (long) dTime;
		value *= 60;
		int min = (int) value;
		value -= (long) value;
		second += (float) (value * 60);

		if (second >= 60) {
			second -= 60;
			minute++;
		} else if (second < 0) {
			second += 60;
			minute--;
		}

		minute = getMinutes() + min;
		if (minute >= 60) {
			minute -= 60;
			hour++;
		} else if (minute < 0) {
			minute += 60;
			hour--;
		}
		hour = getHours() + hours;
		if (hour >= 24) {
			hour -= 24;
			advanceDay(1);
		} else if (hour < 0) {
			hour += 24;
			advanceDay(-1);
		}
	}

	public double getSerialTime() {
		double serialTime = 0;
		serialTime += second / 86400.0; // seconds
		serialTime += minute / 1440.0; // minutes
		serialTime += hour / 24.0; // hours
		return serialTime;
	}

	public int weekday() {
		// Example: 30 Dec 1899 has Julian number 2415019, and 2415020 % 7 is 6, a Saturday.
		return (toJulian() + 1) % 7; // 0(Sunday) - 6(Saturday)
	}

	public int daysBetween(NewDate rhs) {
		return toJulian() - rhs.toJulian();
	}

	public String toString() {
		return "Day[" + year + "," + month + "," + day + "]" + hour + ":" + minute + ":" + second;
	}

	public double getSerialNum() {
		int julian = toJulian();
		return julian - iSerialNumOffset + getSerialTime();
	}

	// private Methods.
	private boolean isValid() {
		// Converting to a Julian number and back must reproduce the same fields, so impossible
		// dates such as 31 April fail, as does any Julian number below FIRSTDAY.
		NewDate test = new NewDate();
		int julian = toJulian();
		test.fromJulian(julian);
		if (test.day != day || test.month != month || test.year != year || julian < FIRSTDAY) return false;
		return true;
	}

	private int toJulian() {
		// January and February count as months 13 and 14 of the previous year. Example for 30 Dec
		// 1899: 693609 + 397 + 30 + 1720995 = 2415031, and the Gregorian correction 2 - 18 + 4 =
		// -12 gives 2415019.
		int iBY = year;
		if (iBY < 0) iBY++;
		int iBM = month;
		if (month > 2) iBM++;
		else {
			iBY--;
			iBM += 13;
		}
		int iBD = day;
		int iB = (int) (Math.floor(365.25 * iBY) + Math.floor(30.6001 * iBM) + iBD + 1720995.);
		// first day of the Gregorian calendar, 15 Oct 1582
		int iGreg = 15 + 31 * (10 + 12 * 1582);

		if (iBD + 31 * ((month) + 12 * year) >= iGreg) {
			int iA = (int) (iBY * 0.01);
			int iC = 2 - iA + (int) (iA * 0.25);
			iB += iC;
		}
		return iB;
	}

	private void setTimeParts(int value, int nType) throws Exception {
		// Types 0 to 2 are checked against clock ranges. Type 3 turns a 12-hour value into a
		// 24-hour one, so 12 AM becomes 0 and 3 PM becomes 15.
		switch (nType) {
		case 0: // hour
			if (value < 0 || value > 23) throwException();
			hour = value;
			break;
		case 1: // minute
			if (value < 0 || value > 59) throwException();
			minute = value;
			break;
		case 2: // second
			if (value < 0 || value > 59) throwException();
			second = value;
			break;
		case 3: // AM (0) / PM (1)
			if (value == 0) {
				if (hour == 12) hour = 0;
			} else if (value == 1 && hour < 12) hour += 12;
			break;
		}
	}

	private void setDateParts(int value, int i, int j) throws Exception {
		switch (dataPartsMatrix[i][j]) {
		case 1: // month
			month = value;
			break;
		case 2: // day
			day = value;
			break;
		case 0: // year
			// Only 1-2 digit and 4-digit years pass. Values 0-19 become 2000-2019 and 20-99 become
			// 1900-1999, so 5 gives 2005 and 87 gives 1987.
			if ((value >= 0 && value < 100) || (value > 999 && value < 10000)) {
				year = value;
				if (year < 20) year += 2000;
				else if (year < 100) year += 1900;
			} else
				throw new Exception();
			break;
		}
	}

	private void parse(Vector tokens /* String Vector */, boolean bDate, boolean bTime) throws Exception {
		int index = 0;
		if (bDate) {
			int nVal = 0;
			boolean bDone = false, bContinue = true;
			// try each field order until one gives a valid date
			for (int i = 0; i <= 3 && bContinue; i++) {
				for (index = 0; index < tokens.size(); index++) {
					String str = (String) tokens.elementAt(index);
					// Date tokens run up to the first "-". The index is stepped past it so that
					// the time loop starts on the next token.
					if (!str.equals("-")) {
						char ch = str.charAt(0);
						if (isDigit(ch)) {
							nVal = Integer.valueOf(str).intValue();
						} else {
							nVal = getMonthFromText(str);
							if (nVal == -1) throwException();
						}
						setDateParts(nVal, i, index);
					} else {
						index++;
						break;
					}
				}
				if (isValid()) {
					bDone = true;
					bContinue = false;
				}
			}
			if (!bDone) throwException();
		} else {
			// With no date part the date is 30 Dec 1899, whose serial day is 0, so the serial
			// number is just the time.
			year = BEG_YEAR;
			month = BEG_MONTH;
			day = BEG_DAY;
		}

		if (bTime) {
			int nVal = 0;
			int i = 0;
			for (; index < tokens.size(); index++) {
				String str = (String) tokens.elementAt(index);
				if (!str.equals("-")) {
					char ch = str.charAt(0);
					if (isDigit(ch)) {
						nVal = Integer.valueOf(str).intValue();
					} else {
						if (ch == 'a' || ch == 'A') nVal = 0;
						else
							nVal = 1;
					}
					setTimeParts(nVal, i);
					i++;
				} else {
					// A "-" inside the time sets the unset hour, minute and second fields to 0 and
					// reads the next token as AM or PM. For example, 3, -, PM gives 15:00:00.
					for (; i < 3; i++) {
						setTimeParts(0, i); // Default time hh:mm:ss//00:00:00
					}
					index++;
					char ch = (((String) tokens.elementAt(index)).charAt(0));
					if (ch == 'a' || ch == 'A') nVal = 0;
					else
						nVal = 1;
					setTimeParts(nVal, i);
					break;
				}
			}
			advanceTime(0);
		}
	}

	private void throwException() throws Exception {
		throw new Exception();
	}

	private void fromJulian(int iJulian) {
		int iAlpha;
		// The correction is applied only from 2299161 on. A year of 0 or below is moved down by
		// one, since there is no year 0.
		if (iJulian >= 2299161) {
			iAlpha = (int) (((float) (iJulian - 1867216) - 0.25) / 36524.25);
			iJulian += (1 + iAlpha - ((int) (0.25 * iAlpha)));
		}
		iJulian += 1524;

		int iC = (int) (6680. + ((float) (iJulian - 2439870) - 122.1) / 365.25);
		int iD = (int) (365 * iC + (0.25 * iC));
		int iE = (int) ((iJulian - iD) / 30.6001);

		day = iJulian - iD - (int) (30.6001 * iE);
		month = iE - 1;
		if (month > 12) month -= 12;
		year = iC - 4715;
		if (month > 2) year--;
		if (year <= 0) year--;
	}

	private boolean isDigit(char ch) {
		return (ch > '/' && ch < ':');
	}

	private boolean isLeapYear() {
		return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
	}

	private int getMonthFromText(String str) {
		// Matches a full name in MONTH or its first three letters, case-sensitively, and returns 1
		// to 12, or -1 when nothing matches.
		for (int i = 0; i < NumfmtStrConsts.MONTH.length; i++) {
			if (str.equals(NumfmtStrConsts.MONTH[i]) || str.equals(NumfmtStrConsts.MONTH[i].substring(0, 3)) /* abbrev. three chars */)
				return i + 1;
		}
		return -1;
	}
}
