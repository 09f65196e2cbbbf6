package corel.pim.appointment;

import static org.junit.Assert.assertTrue;

import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.pcpim.DefaultDBMinMem;

import java.awt.Frame;
import java.io.File;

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
            AppointmentViewCtrl view = new AppointmentViewCtrl(day, 1, new AppointmentDoc(day, db));
            frame.add(view);
            frame.setSize(480, 360);
            frame.show();
            frame.validate();
            AppointmentPanel panel = view.appointmentPanel;
            panel.scrollToTime(new DateTime(2026, 12, 14, 23, 30, 0).getTime());
            assertTrue(panel.getTop() + panel.getHeight() >= panel.preferredSize().height);
        }
        finally
        {
            frame.dispose();
            db.save();
            file.delete();
        }
    }
}
