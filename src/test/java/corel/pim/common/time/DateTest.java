package corel.pim.common.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateTest
{
    /** An instant on a day before 1970, as an appointment's start, falls on that day. */
    @Test
    public void dayBefore1970()
    {
        long tenOClock = new DateTime(1969, 7, 20, 10, 0, 0).getTime();
        assertEquals("1969-07-20", new Date(tenOClock).toString());
        Date date = new Date();
        assertEquals(10 * 60 * 60 * 1000L, date.setTime(tenOClock));
        assertEquals("1969-07-20", date.toString());
    }

    /** January 31 set to February is February 28; February 29 set to a common year is February 28. */
    @Test
    public void setMonthOrYearKeepsTheDayInTheMonth()
    {
        Date date = new Date(2026, 1, 31);
        date.setMonth(2);
        assertEquals("2026-02-28", new Date(date.getTime()).toString());
        date = new Date(2024, 2, 29);
        date.setYear(2025);
        assertEquals("2025-02-28", new Date(date.getTime()).toString());
    }
}
