/*
 * Holds a calendar view and a report view of the same appointment document and DateSync in a
 * CardLayout and shows one of them at a time. The card field records which view is visible: 0 for
 * the calendar and 1 for the report. Start and stop go to both views, the selected appointment
 * comes from the visible one, and printing always uses the report view.
 */
package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.time.DateSync;
import corel.pim.common.util.PrintOutStream;

import java.awt.CardLayout;
import java.awt.Panel;

/**
 * This class is the container for both the calendar view and the report view
 * of the day, switching between them with a card layout.
 */
public class DayViewPanel
    extends Panel
{
    AppointmentViewCtrl calendarView;
    ReportViewCtrl      reportView;
    CardLayout cardManager;
    /**
     * Starts at 0, matching the calendar card that the CardLayout shows first because it is added
     * first.
     */
    int card;
    AppointmentDoc document;
    
    public DayViewPanel( AppointmentDoc doc, DateSync sync )
    {
        document = doc;
        calendarView = new AppointmentViewCtrl( sync, 1, doc );
        reportView = new ReportViewCtrl( sync, 1, doc );
        cardManager = new CardLayout();
        setLayout( cardManager );
        add("Calendar", calendarView );
        add("Report", reportView );
    }
    
    public void start()
    {
        calendarView.start();
        reportView.start();
    }
    
    public void stop()
    {
        calendarView.stop();
        reportView.stop();
    }
    
    public IAppointment getSelectedAppointment()
    {
        if( card == 0 )
            return calendarView.getSelectedItem();
        else
            return reportView.getSelectedItem();
    }
    
    public boolean isReportView()
    {
        if( card == 1 )
            return true;
        else
            return false;
    }
    
    public void toggleReportView()
    {   // behave like a card layout
        // With only two cards, last and first flip between them. The CardLayout cannot be asked
        // which card is showing, so card must change with every flip.
        if( card == 0 )
        {
            cardManager.last( this );
            card=1;
        }
        else
        {
            cardManager.first( this );
            card=0;
        }
    }
    
    public void print( PrintOutStream ps, AdvPrintJob job )
    {
        // The report view prints even when the calendar card is showing.
        reportView.print( ps, job );
    }
}
