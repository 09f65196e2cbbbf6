/*
 * Builds the button row of a file dialog: Open or Save, Cancel and Help are right-aligned in the
 * east, and a Services popup-menu button plus Local sit in the west. Mode 1 disables the service
 * items. Mode 0 disables the Open button until enableOpenSaveButton turns it on.
 */
package corel.af.ui;

import connect.widgets.PopupMenu;

import corel.af.util.RuntimeEnvironment;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;

class FileButtonsPanel extends CUIKeyPressManagerPanel
{
    /**
     * Appended to every service menu label.
     */
    static  final String    MENU_PADDING    = "              ";
    /**
     * Event id handed to the PopupMenu; the MENU_ constants below are the item ids used both to
     * add items and to enable them.
     */
    static  final int       MENU_SERVICES_EVENT = 5151;
    static  final int       MENU_MAKE_FOLDER    =   0;
    static  final int       MENU_COPY           =   2;
    static  final int       MENU_RENAME         =   3;
    static  final int       MENU_DELETE         =   4;
    static  final int       MENU_LOCK_INFO      =   5;
    static  final int       MENU_UNLOCK_FILE    =   6;

    Button      	m_buttonOpenOrSave;
    Button      	m_buttonCancel;
    Button      	m_buttonHelp;
    MenuButton  	m_buttonServices;
    Button      	m_buttonLocal;
    BorderLayout    m_layoutButtons = new BorderLayout();
    PopupMenu      	m_menu;

    //
    // Constructor for loading (mode 0) or saving (mode 1) documents.
    //
    FileButtonsPanel( int DialogMode, Image imgMenu, Frame mainFrame )
    {
    	Container  	subpanel ;
    	Container  	servicesPanel ;
	
   		setLayout( m_layoutButtons );

	    subpanel = new CUIKeyPressManagerPanel();
	    subpanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );
        // Only modes 0 and 1 are accepted; any other value throws Error before any button is
        // added.
        if( DialogMode == 0 )
            m_buttonOpenOrSave = new Button(" Open ");
        else
    	if( DialogMode == 1 )
			m_buttonOpenOrSave = new Button("Save");
  	    else
    	    throw new Error("Invalid open dialog mode");

        m_buttonCancel = new Button( "Cancel" );
        m_buttonHelp   = new Button( "Help" );

	    subpanel.add( m_buttonOpenOrSave );
	    subpanel.add( m_buttonCancel );
	    subpanel.add( m_buttonHelp );

        m_menu = new PopupMenu( this, mainFrame, "", MENU_SERVICES_EVENT );
        m_menu.addItem( "Make Folder..." + MENU_PADDING, MENU_MAKE_FOLDER, true );
        m_menu.addSeparator();
        m_menu.addItem( "Copy..." + MENU_PADDING       , MENU_COPY       , true );
        m_menu.addItem( "Rename..." + MENU_PADDING     , MENU_RENAME     , true );
        m_menu.addItem( "Delete" + MENU_PADDING        , MENU_DELETE     , true );
        m_menu.addItem( "Lock Info." + MENU_PADDING    , MENU_LOCK_INFO  , true );
        m_menu.addItem( "Unlock File" + MENU_PADDING   , MENU_UNLOCK_FILE, true );

	    servicesPanel = new CUIKeyPressManagerPanel();
	    servicesPanel.setLayout( new FlowLayout(FlowLayout.LEFT) );
        m_buttonServices = new MenuButton( "Services", 101,
                                           imgMenu, mainFrame, m_menu );
	    servicesPanel.add( m_buttonServices );
	    m_buttonLocal    = new Button( "  Local...  " );
	    servicesPanel.add( m_buttonLocal  );

        // Local stays disabled when the runtime cannot read and write local files.
        if( RuntimeEnvironment.canReadWriteLocalFiles() == false )
            m_buttonLocal.disable();

        add( "West", servicesPanel );
        add( "East", subpanel );
        
        // Tab order runs Services, Local, Open or Save, then Cancel; Help is not a tab stop.
        setTabStop( m_buttonServices );
        setTabStop( m_buttonLocal    );
        setTabStop( m_buttonOpenOrSave  );
        setTabStop( m_buttonCancel   );
        setCancelButton( m_buttonCancel );
        setDefaultButton( m_buttonOpenOrSave );

    // Save mode returns here, so its Save button stays enabled.
    if( DialogMode == 1 )
    {
        enableServices( false );
        return;
    }

	m_buttonOpenOrSave.disable();
    }    

    /**
     * Closes the menu first; Make Folder is left enabled in every case.
     */
    void enableServices( boolean enable )
    {
        hideServicesMenu();
        m_menu.enableItem( MENU_COPY       , enable );
        m_menu.enableItem( MENU_RENAME     , enable );
        m_menu.enableItem( MENU_DELETE     , enable );
        m_menu.enableItem( MENU_LOCK_INFO  , enable );
        m_menu.enableItem( MENU_UNLOCK_FILE, enable );
    }

    void hideServicesMenu()
    {
        m_buttonServices.rollupMenu();
    }

    protected void finalize()
    {
        m_menu.hide();
    }

    void enableOpenSaveButton( boolean enable )
    {
    	if( enable ) m_buttonOpenOrSave.enable();
    	else   	  m_buttonOpenOrSave.disable();
    }
}
