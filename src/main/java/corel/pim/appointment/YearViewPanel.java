/*
 * Lays out twelve month calendars in a grid of three rows by four columns. Each calendar gets its
 * month number, 1 to 12, and the shared month sync, and sits inside an inset border.
 */
package corel.pim.appointment;

import corel.pim.common.time.DateSync;
import corel.pim.common.ui.DumbCalendar;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;

public class YearViewPanel extends Panel
{
    public YearViewPanel(DateSync currentMonth, DateSync currentYear)
    {
        setLayout(new GridLayout(3,4,4,4));
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        for (int i = 1; i <= 12; i++)
        {
            add(new ThreeDPanel(new DumbCalendar(currentMonth, i),
                                ThreeDBorderStyle.INSET));
        }
        
        
    }
    /**
     * Kept so the panel has the same start and stop calls as the other view panels; here they have
     * no work to do.
     */
    public void start()
    {
    }
    public void stop()
    {
    }
}
