/*
 * Turns list input into action events for the parent, carrying SEL_CHANGE or DOUBLE_CLICK_EVENT as
 * an Integer argument. Every event is also passed on to MultiColumnListBox, and clicks on a
 * Scrollbar post nothing.
 */
package corel.af.ui;

import connect.widgetspro.MultiColumnListBox;

import java.awt.Event;
import java.awt.Scrollbar;

//
//  A MultiColumnListBox derived class that posts an event to its parent
//  when a new item is selected.  The importance of this class is to filter
//  selection change events in the FileList container.
//
class FileListBox extends MultiColumnListBox
{
    static  final int       SEL_CHANGE      = 5150;
    static  final int       DOUBLE_CLICK_EVENT   = 1000;

    FileListBox()
    {
        super( -1, -1, 100, false );
    }

    public boolean handleEvent( Event e )
    {
        boolean bRet = false;

        switch( e.id )
        {
        case Event.MOUSE_DOWN :
            // A double click posts its event before the list handles the press.
            if( (e.target instanceof Scrollbar ) != true && e.clickCount == 2 )
                postDblClickEvent();
            bRet = super.handleEvent( e );
            break ;
            
        case Event.MOUSE_UP :
            // The selection change is posted before the list processes the release.
            if( (e.target instanceof Scrollbar) != true )
                postChangeEvent();
            bRet = super.handleEvent( e );
            break ;

        case Event.KEY_ACTION    : 
            switch( e.key )
            {

            // Navigation keys change the selection.
            case Event.HOME  :
            case Event.END   :
            case Event.PGUP  :
            case Event.PGDN  :
            case Event.UP    :
            case Event.DOWN  :
                bRet = super.handleEvent( e );
                // The key is handled first, so the selection has already moved when the parent is
                // told.
                postChangeEvent();
                break;
    
            default :
                bRet = super.handleEvent( e );
            }
            break;
        default :
            bRet = super.handleEvent( e );
        }

        return bRet;
    }
    
    void postChangeEvent()
    {
        // The parent finds the id wrapped as an Integer in the event's arg.
        Event event = new Event( this, Event.ACTION_EVENT, new Integer(SEL_CHANGE) );
        getParent().postEvent( event );
    }

    void postDblClickEvent()
    {
        Event event = new Event( this, Event.ACTION_EVENT, new Integer(DOUBLE_CLICK_EVENT) );
        getParent().postEvent( event );
    }
}
