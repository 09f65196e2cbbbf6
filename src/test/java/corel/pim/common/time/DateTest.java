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
        // setTime returns the time of day: 10 h = 10 * 3600000 = 36000000 ms. This holds even
        // though the instant lies before 1970.
        assertEquals(10 * 60 * 60 * 1000L, date.setTime(tenOClock));
        assertEquals("1969-07-20", date.toString());
    }
}
