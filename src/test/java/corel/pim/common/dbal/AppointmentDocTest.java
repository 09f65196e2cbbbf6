/*
 * Exercises AppointmentDoc over a fresh DefaultDBMinMem database in a temp file. One-off, weekly
 * and daily appointments are created, reread by a second AppointmentDoc on the same database,
 * alarmed, deleted, and sent through a vCalendar export and import. The summaries helper polls
 * getAppointments and joins the summaries, so each check compares a semicolon list in the order
 * the doc returns. The recurring helper fills in a thirty-minute recurring appointment and sets
 * where its recurrence begins. Each test saves the database and deletes its file in a finally
 * block.
 */
package corel.pim.common.dbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.pim.common.dbms.Record;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.pcpim.DefaultDBMinMem;

import java.io.File;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

public class AppointmentDocTest
{
    private static String summaries(AppointmentDoc doc, Date day) throws Exception
    {
        // Polls up to 100 times, 50 ms apart (about 5 s), until the day has any appointment. A day
        // with none waits out every try and yields an empty string.
        IAppointment[] appts = new IAppointment[0];
        for (int i = 0; i < 100 && appts.length == 0; i++)
        {
            appts = doc.getAppointments(day, true);
            if (appts.length == 0)
                Thread.sleep(50);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < appts.length; i++)
            sb.append(appts[i].getSummary()).append(';');
        return sb.toString();
    }

    /** Calendar: an appointment and a weekly one are created, edited, shown on their days, alarmed and deleted. */
    @Test
    public void appointmentsOfTheCalendar() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        // Only the unique name is used. The file is removed so that create starts at a path where
        // nothing exists.
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            AppointmentDoc doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);

            IAppointment appt = doc.createAppointment();
            appt.setSummary("Dentist");
            appt.setStartDate(new DateTime(2026, 12, 14, 10, 0, 0));
            appt.setEndDate(new DateTime(2026, 12, 14, 11, 0, 0));
            ICategory cat = doc.createCategory();
            cat.setCategory("Medical");
            appt.setCategory(cat);
            // Setting the summary again edits the same appointment, and the reread below expects
            // only the new text.
            appt.setSummary("Dentist at 10");                       // edit

            IRecurring weekly = doc.createRecurringAppointment();
            weekly.setSummary("Standup");
            weekly.setStartDate(new DateTime(2026, 12, 15, 9, 0, 0));
            weekly.setEndDate(new DateTime(2026, 12, 15, 9, 15, 0));
            weekly.setRecurrFrequency(RecurringFormat.RECURR_WEEKLY);
            weekly.setRecurrInterval(1);
            weekly.setRecurrOn(new char[] { (char) RecurringFormat.ON_TUESDAY });
            weekly.setRecurrEndDate(new DateTime(2027, 1, 31, 0, 0, 0));
            weekly.setLastEndDateLong(new Date(9999, 12, 31).getTime());
            weekly.setRecurrBegin(new Date(2026, 12, 13).getTime());     // the Sunday of its week

            IEventTemplate template = doc.createEventTemplate();
            template.setName("Lunch");
            template.setDuration(60);
            // The template just made is expected last in the list the doc returns.
            assertEquals("Lunch", doc.getEventTemplates()[doc.getEventTemplates().length - 1].getName());

            // a calendar opened on the data finds both on their days
            doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            assertEquals("Dentist at 10;", summaries(doc, new Date(2026, 12, 14)));
            assertEquals("Medical", appt.getCategory().getCategory());
            // Day 22 is the Tuesday one week after the first occurrence on day 15, with interval
            // 1.
            assertEquals("Standup;", summaries(doc, new Date(2026, 12, 22)));

            IAlarm alarm = appt.createAlarm();
            // The run time is one minute (60000 ms) before now, so the alarm is already due when
            // checkAlarms runs.
            alarm.setRunTime(new DateTime(new DateTime().getTime() - 60000));
            Vector tables = new Vector(), due = new Vector();
            db.checkAlarms(tables, due);
            assertTrue(tables.contains("Appointments"));

            // Counted just before the delete, so exactly one record must go.
            int count = db.table("Appointments").recordCount();
            doc.deleteAppointment(appt);
            assertEquals(count - 1, db.table("Appointments").recordCount());
        }
        finally
        {
            // Runs after a failed assert too, saving and then removing the temp file.
            db.save();
            file.delete();
        }
    }

    private static IRecurring recurring(AppointmentDoc doc, String summary, DateTime start, int freq, int interval, int on)
        throws Exception
    {
        IRecurring r = doc.createRecurringAppointment();
        r.setSummary(summary);
        r.setStartDate(start);
        // Thirty minutes in milliseconds: a 9:00 start ends at 9:30, as the dates test checks.
        r.setEndDate(new DateTime(start.getTime() + 30 * 60000L));
        r.setRecurrFrequency(freq);
        r.setRecurrInterval(interval);
        r.setRecurrOn(new char[] { (char) on });
        Date begin = new Date(start);
        // Weekly recurrences begin at the start of their week. The date moves back by its weekday
        // number, as the first test sets by hand for its Tuesday start.
        if (freq == RecurringFormat.RECURR_WEEKLY)
            begin.addDate(-begin.getWeekDay());
        r.setRecurrBegin(begin.getTime());
        return r;
    }

    /** Calendar: daily and weekly recurrences show on their days only, every n days or weeks. */
    @Test
    public void recurrencesOnTheirDays() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            AppointmentDoc doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            for (int day = 13; day <= 19; day++)
            {
                IAppointment appt = doc.createAppointment();
                appt.setSummary("Day " + day);
                appt.setStartDate(new DateTime(2026, 12, day, 8, 0, 0));
                appt.setEndDate(new DateTime(2026, 12, day, 8, 30, 0));
            }
            // Gym repeats weekly on Thursday from day 3, so day 17 is included.
            recurring(doc, "Gym", new DateTime(2026, 12, 3, 18, 0, 0), RecurringFormat.RECURR_WEEKLY, 1, RecurringFormat.ON_THURSDAY);
            // Payroll repeats every second week on Wednesday from day 9, so day 16 falls in the
            // skipped week.
            recurring(doc, "Payroll", new DateTime(2026, 12, 9, 9, 0, 0), RecurringFormat.RECURR_WEEKLY, 2, RecurringFormat.ON_WEDNESDAY);
            // Water repeats every second day from day 13, so it shows on days 15 and 17 and not on
            // 14, 16 or 18.
            recurring(doc, "Water", new DateTime(2026, 12, 13, 7, 0, 0), RecurringFormat.RECURR_DAILY, 2, 0);
            // Walk has interval 0, and the checks below expect it on every day asked.
            recurring(doc, "Walk", new DateTime(2026, 12, 13, 6, 0, 0), RecurringFormat.RECURR_DAILY, 0, 0);

            doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            assertEquals("Day 14;Walk;", summaries(doc, new Date(2026, 12, 14)));           // a Monday
            assertEquals("Day 15;Water;Walk;", summaries(doc, new Date(2026, 12, 15)));
            assertEquals("Day 16;Walk;", summaries(doc, new Date(2026, 12, 16)));             // Payroll: every 2nd week from Dec 9
            // Three recurrences meet on day 17. They are expected after the one-off, in the order
            // they were created.
            assertEquals("Day 17;Gym;Water;Walk;", summaries(doc, new Date(2026, 12, 17)));
            // Index 1 is Water, since the day's one-off sits at 0. Its start carries the day
            // asked, 7:00 on day 15, not day 13 where it was defined.
            IAppointment water = doc.getAppointments(new Date(2026, 12, 15), false)[1];
            assertEquals(new DateTime(2026, 12, 15, 7, 0, 0).getTime(), water.getStartDateLong());
            assertEquals("Day 18;Walk;", summaries(doc, new Date(2026, 12, 18)));
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** A new recurring appointment reads back the start and end it was given. */
    @Test
    public void recurringDefinitionKeepsItsDates() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            AppointmentDoc doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            IRecurring weekly = recurring(doc, "Standup", new DateTime(2026, 12, 15, 9, 0, 0),
                RecurringFormat.RECURR_WEEKLY, 1, RecurringFormat.ON_TUESDAY);
            assertEquals(new DateTime(2026, 12, 15, 9, 0, 0).getTime(), weekly.getStartDateLong());
            assertEquals(new DateTime(2026, 12, 15, 9, 30, 0).getTime(), weekly.getEndDateLong());

            Record rec = ((Appointment) weekly).getRecord();
            // A second object over the same stored record, so the check reads the dates as kept in
            // the record rather than from the object that set them.
            IRecurring definition = new RecurringAppointment(doc, rec, 0L);
            assertEquals(new DateTime(2026, 12, 15, 9, 0, 0).getTime(), definition.getStartDateLong());
            assertEquals(new DateTime(2026, 12, 15, 9, 30, 0).getTime(), definition.getEndDateLong());
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** The vCalendar an appointment is mailed as: exported and imported again with its times and alarm. */
    @Test
    public void vCalendarRoundTrip() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            AppointmentDoc doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            IAppointment appt = doc.createAppointment();
            appt.setSummary("Budget meeting");
            appt.setLocation("Room 4");
            appt.setStartDate(new DateTime(2026, 12, 14, 14, 30, 0));
            appt.setEndDate(new DateTime(2026, 12, 14, 15, 45, 0));
            appt.createAlarm().setRunTime(new DateTime(2026, 12, 14, 14, 15, 0));

            byte[] vcs = new VCalendarParser().exportvCalendar(appt).toByteArray();
            assertTrue(new String(vcs, "ISO-8859-1").indexOf("20261214T143000") >= 0);
            IAppointment copy = new VCalendarParser().importvCalendar(doc, new java.io.ByteArrayInputStream(vcs));
            assertEquals("Budget meeting", copy.getSummary());
            assertEquals("Room 4", copy.getLocation());
            assertEquals(new DateTime(2026, 12, 14, 14, 30, 0).getTime(), copy.getStartDateLong());
            assertEquals(new DateTime(2026, 12, 14, 15, 45, 0).getTime(), copy.getEndDateLong());
            assertEquals(new DateTime(2026, 12, 14, 14, 15, 0).getTime(), copy.getAlarm().getRunTimeLong());
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** vCalendar with a zone of minus three and a half hours: imported and exported with its minutes. */
    @Test
    public void vCalendarZoneWithMinutes() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        // Saved so the default zone, changed for the export only, can be put back.
        TimeZone zone = TimeZone.getDefault();
        try
        {
            AppointmentDoc doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            IAppointment appt = doc.createAppointment();
            appt.setSummary("Call");
            appt.setStartDate(new DateTime(2026, 12, 14, 14, 30, 0));
            appt.setEndDate(new DateTime(2026, 12, 14, 15, 0, 0));

            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
            String vcs = new String(new VCalendarParser().exportvCalendar(appt).toByteArray(), "ISO-8859-1");
            // Restored right after the export so the import runs in the original zone. The finally
            // block restores it again if the export throws.
            TimeZone.setDefault(zone);
            // In December that zone is three and a half hours behind UTC, so the TZ line must keep
            // its minutes.
            assertTrue(vcs, vcs.indexOf("TZ:-03:30\r\n") >= 0);

            // the start in UTC, 14:30Z, is 11:00 at minus 03:30
            vcs = vcs.replace("DTSTART:20261214T143000", "DTSTART:20261214T143000Z");
            // The default zone is already restored, so the 11:00 expected next can come only from
            // the TZ line inside the text.
            IAppointment copy = new VCalendarParser().importvCalendar(doc, new java.io.ByteArrayInputStream(vcs.getBytes("ISO-8859-1")));
            assertEquals(new DateTime(2026, 12, 14, 11, 0, 0).getTime(), copy.getStartDateLong());
        }
        finally
        {
            TimeZone.setDefault(zone);
            db.save();
            file.delete();
        }
    }
}
