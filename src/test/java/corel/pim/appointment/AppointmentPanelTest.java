/*
 * Tests of the calendar cover the scrolling and dates of the appointment view control, the
 * attendee page fed a group that has no members, AppointmentBook.init on a database lacking the
 * calendar's tables, and applying an emailed update that shares its UID with a stored appointment.
 * Each test works on a temporary database file that is deleted before the database is made at its
 * path and removed again in a finally block. The view tests add the control to a Frame and show
 * and validate it, so its panels get real sizes before they are scrolled or queried.
 */
package corel.pim.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import corel.pim.address.GroupDBManager;

import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.util.CAddressDataUnit;
import corel.pim.pcpim.DefaultDBMinMem;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class AppointmentPanelTest
{
    /** Day view: scrolled to 11:30 PM, the last line of the day is in view. */
    @Test
    public void dayViewScrollsToTheLastLine() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        Frame frame = new Frame();
        try
        {
            DateSync day = new DateSync(new Date(2026, 12, 14));
            // The second argument is the number of days shown: 1 here for the day view and 3 in
            // the next test.
            AppointmentViewCtrl view = new AppointmentViewCtrl(day, 1, new AppointmentDoc(day, db));
            frame.add(view);
            frame.setSize(480, 360);
            frame.show();
            // Validating after show lays out the panel, so scrolling works on real heights.
            frame.validate();
            AppointmentPanel panel = view.appointmentPanel;
            panel.scrollToTime(new DateTime(2026, 12, 14, 23, 30, 0).getTime());
            // Passes only when getTop plus the panel's height reaches its full preferred height,
            // that is, when scrolling has brought the panel's end into view.
            assertTrue(panel.getTop() + panel.getHeight() >= panel.preferredSize().height);
        }
        finally
        {
            frame.dispose();
            db.save();
            file.delete();
        }
    }

    /** A three-day view shows the three days from the current date, each with its own date. */
    @Test
    public void threeDayViewHasItsDates() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        Frame frame = new Frame();
        try
        {
            DateSync day = new DateSync(new Date(2026, 12, 14));
            AppointmentViewCtrl view = new AppointmentViewCtrl(day, 3, new AppointmentDoc(day, db));
            frame.add(view);
            frame.setSize(480, 360);
            frame.show();
            frame.validate();
            view.start();
            // Index 2 is the third day shown, two days after the selected date.
            assertEquals(new Date(2026, 12, 16).getTime(), view.getDate(2).getTime());
        }
        finally
        {
            frame.dispose();
            db.save();
            file.delete();
        }
    }

    /** Attendees: picking only a group without members adds no row and leaves the fields off. */
    @Test
    public void emptyGroupAddsNoAttendee() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        final DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            // An empty Vector gives a group with no members.
            new GroupDBManager(db).SetNewGroup("Empty", new Vector(), false);
            ApptPropAttendees attendees = new ApptPropAttendees(new AppointmentBook()
            {
                public corel.pim.common.interfaces.DefaultDatabase getDatabase()
                {
                    return db;
                }
            });
            Vector picked = new Vector();
            // The picked entry names the group and leaves the other fields null.
            picked.addElement(new CAddressDataUnit(null, null, null, "Empty", (short) 1, (short) 256));
            // GetAddressSelection returns true even though no attendee row results.
            assertTrue(attendees.GetAddressSelection(picked, null));
            assertEquals(0, attendees.listAttendees.countItems());
            assertTrue(!attendees.textEMail.isEnabled());
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** A database without the calendar's tables: init shows an error and fails, so no calendar without its document is kept. */
    @Test
    public void initFailsWithoutDocument() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        // The database is built with the constructor rather than create, which gives the database
        // without the calendar's tables that this test needs.
        final DefaultDBMinMem db = new DefaultDBMinMem(file.getPath(), true);
        final Frame frame = new Frame();
        final String[] shown = { null };
        // The thread polls up to 100 times, 100 ms apart, for a showing window owned by the frame,
        // records its title and disposes it, so a modal error dialog cannot block init.
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 100 && shown[0] == null; i++)
            {
                for (Window w : frame.getOwnedWindows())
                    if (w.isShowing())
                    {
                        shown[0] = ((java.awt.Dialog) w).getTitle();
                        w.dispose();
                    }
                try { Thread.sleep(100); } catch (InterruptedException e) { }
            }
        });
        // As a daemon thread it cannot keep the JVM alive after the tests finish.
        closer.setDaemon(true);
        closer.start();
        final DateSync day = new DateSync(new Date(2026, 12, 14));
        AppointmentBook book = new AppointmentBook()
        {
            public corel.pim.common.interfaces.DefaultDatabase getDatabase() { return db; }
            public DateSync getSelectedDate() { return day; }
            public DateSync getTodaysDate() { return day; }
            public Frame getFrame() { return frame; }
        };
        try
        {
            // fail throws an AssertionError, which is not a RuntimeException, so it escapes the
            // catch below and fails the test.
            book.init();
            fail("init kept a calendar without its document");
        }
        catch (RuntimeException e)
        {
            // The RuntimeException alone does not pass the test; the dialog shown before it must
            // carry the title Error.
            assertEquals("Error", shown[0]);
        }
        finally
        {
            frame.dispose();
            // The database is closed rather than saved.
            db.close();
            file.delete();
        }
    }

    /** Apply on an emailed update of a known appointment: the update stays and the older copy goes. */
    @Test
    public void appliedUpdateReplacesOldCopy() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        Frame frame = new Frame();
        try
        {
            DateSync day = new DateSync(new Date(2026, 12, 14));
            AppointmentBook book = new AppointmentBook();
            book.apptDoc = new AppointmentDoc(day, db);
            // Both appointments are created in the same document with one UID, the older one first
            // and the update second.
            IAppointment old = book.apptDoc.createAppointment();
            old.setUID("meeting-1");
            old.setSummary("Meeting");
            IAppointment update = book.apptDoc.createAppointment();
            update.setUID("meeting-1");
            update.setSummary("Meeting, moved");
            book.applyDialog = new PIMDialog("Apply Appointment", null, frame, book, update, true);
            // Choosing Apply must leave exactly one appointment with that UID, the update with its
            // new summary.
            book.dialogAction(book.applyDialog, update, "Apply", 103);
            IAppointment[] left = book.apptDoc.getAppointmentsWithUID("meeting-1");
            assertEquals(1, left.length);
            assertEquals("Meeting, moved", left[0].getSummary());
        }
        finally
        {
            frame.dispose();
            db.save();
            file.delete();
        }
    }
}
