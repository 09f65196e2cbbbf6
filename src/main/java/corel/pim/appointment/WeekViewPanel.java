/*
 * Holds a calendar view and a report view of the same seven-day span in a CardLayout, so only one
 * shows at a time. The card field records which one is showing: 0 for the calendar, 1 for the
 * report. toggleReportView flips between them. start, stop and print are passed on to the child
 * views, and printing always uses the report view.
 */
package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.time.DateSync;
import corel.pim.common.util.PrintOutStream;

import java.awt.CardLayout;
import java.awt.Panel;

public class WeekViewPanel extends Panel
{
    AppointmentViewCtrl calendarView;
    ReportViewCtrl reportView;
    CardLayout cardManager;
    int card;
    AppointmentDoc document;
    
    public WeekViewPanel(AppointmentDoc document, DateSync currentDate)
    {
        this.document = document;
        // Both views share the date sync and the document, so they follow the same selected week.
        calendarView = new AppointmentViewCtrl(currentDate, 7, document);
        reportView = new ReportViewCtrl(currentDate, 7, document);
        cardManager = new CardLayout();
        
        setLayout(cardManager);
        // The order of these adds makes the calendar the first card and the report the last, which
        // first() and last() in toggleReportView depend on.
        add("Calendar", calendarView);
        add("Report", reportView);
    }
    
    public void start()
    {
        calendarView.start();
        reportView.start();
    };
    
    public void stop()
    {
        calendarView.stop();
        reportView.stop();
    };
    
    public IAppointment getSelectedAppointment()
    {
        // card starts at 0, which matches the first card CardLayout shows.
        if (card == 0)
        {
            return calendarView.getSelectedItem();
        }
        else
        {
            return reportView.getSelectedItem();
        }
    }
    
    public boolean isReportView()
    {
        // True only when card is 1.
        return (card != 1) ? false : true;
    }
    
    public void toggleReportView()
    {
        if (card == 0)
        {
            cardManager.last(this);
            card = 1;
        }
        else
        {
            cardManager.first(this);
            card = 0;
        }
    }
    
    public void print(PrintOutStream os, AdvPrintJob pjob)
    {
        // The report is printed whichever card is showing.
        reportView.print(os, pjob);
    }
    
}
