package corel.pim.common.dbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.pcpim.DefaultDBMinMem;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class AppointmentDocTest
{
    private static String summaries(AppointmentDoc doc, Date day) throws Exception
    {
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
            assertEquals("Lunch", doc.getEventTemplates()[doc.getEventTemplates().length - 1].getName());

            // a calendar opened on the data finds both on their days
            doc = new AppointmentDoc(new DateSync(new Date(2026, 12, 14)), db);
            assertEquals("Dentist at 10;", summaries(doc, new Date(2026, 12, 14)));
            assertEquals("Medical", appt.getCategory().getCategory());
            assertEquals("Standup;", summaries(doc, new Date(2026, 12, 22)));

            IAlarm alarm = appt.createAlarm();
            alarm.setRunTime(new DateTime(new DateTime().getTime() - 60000));
            Vector tables = new Vector(), due = new Vector();
            db.checkAlarms(tables, due);
            assertTrue(tables.contains("Appointments"));

            int count = db.table("Appointments").recordCount();
            doc.deleteAppointment(appt);
            assertEquals(count - 1, db.table("Appointments").recordCount());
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
}
