/*
 * Builds and runs the main AWT window of the personal information manager, either standalone,
 * inside an applet, or under a COfficeMain host. startFrame runs init once per showing: frame
 * setup, panel-manager registration, menus, toolbar, database, and then the Screen panel, which
 * uses the tooltip, menu bar and toolbar built by the earlier steps. The database comes from a
 * local .coj file when file access is allowed; otherwise a demo database is created and an error
 * box is shown. handleEvent sends button and color-cell events to handleMenuEvent and window
 * closing to shutDown, which saves the data or, when embedded, hands the close to CPim's shared
 * count.
 */
package corel.pim.pcpim;

import corel.af.persist.Storage;
import corel.af.ui.ColorCell;
import corel.af.ui.ComponentBar;
import corel.af.ui.Menu;
import corel.af.ui.PanelManager;
import corel.af.ui.PeerlessButton;
import corel.af.ui.ToolTip;
import corel.af.util.RuntimeEnvironment;
import corel.pim.calculator.CalcFrame;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dragndrop.DragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.AddressI;
import corel.pim.common.interfaces.AppFrameI;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmailI;
import corel.pim.common.interfaces.IPeriodicUpdate;
import corel.pim.common.interfaces.SendAppointmentI;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.util.CLoadImage;
import corel.pim.emailclient.EmailClient;

import jHelp.HelpFrame;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import unnamed.COfficeMain;
import unnamed.IOfficeEmbeddable;

public class AppFrame extends Frame implements IPeriodicUpdate, AppFrameI {
    public static final boolean debug = false;
    public static final boolean warning = false;

    /**
     * Main content panel; null before initMainPanel and again after shutDown, which is why
     * setMainPanelSize and updateStatusBar check it.
     */
    Screen screen;
    /**
     * Open database; initDatabase skips loading while this is non-null, and databaseShutDown
     * clears it after saving so a later start reloads.
     */
    DefaultDatabase pimData;
    /**
     * Storage name used by the storage-helper loaders, while fileNameCoj is appended to
     * getFilePath for the local file database.
     */
    String fileName = "corelpim.bak";
    String fileNameCoj = "corelpim.coj";
    /**
     * Cached by getPath on its first call in applet mode.
     */
    URL codeBase;
    NoveraHelper m_databaseStorage;
    Applet applet; //parent applet

    /**
     * Selected date and today's date are shared objects handed to Screen, so updates made here are
     * seen there.
     */
    DateSync currentDate = new DateSync(new Date());
    DateSync todaysDate = new DateSync(new DateTime());

    Menu cMenu;
    MenuBar mb;
    ToolTip tooltip;
    CalcFrame m_Calc;

    /**
     * Set by the boolean constructor and by sendMessage; decides whether shutDown defers to
     * CPim.shutDown.
     */
    boolean m_bInOffice = false;
    /**
     * Guards startFrame so init runs once until shutDown clears it again.
     */
    boolean showingFrame = false;

    COfficeMain m_OfficePointer;

    public PIMComponentBar Toolbar;

    MenuItem menuNew;
    MenuItem menuOpen;
    MenuItem menuExit;
    MenuItem menuUndo;
    MenuItem menuCut;
    MenuItem menuCopy;
    MenuItem menuPaste;
    MenuItem menuAbout;
    MenuItem menuCalc;
    MenuItem menuContents;

    AboutDialog m_fAboutDialog;

    /**
     * Set only by setStandAlone; makes shutDown end the process after saving.
     */
    boolean callExit = false;

    String m_strToPost = "Corel Pim";

    /**
     * Keeps the applet only when one is given, then builds the window immediately.
     */
    public AppFrame(Applet applet) {
        super((String) null);

        if (applet != null)
            this.applet = applet;

        startFrame();
    }

    //Construct the frame
    public AppFrame() {
        // Builds nothing; main follows with setStandAlone, which starts the frame.
        super((String) null);
    }

    //Construct the frame
    public AppFrame(boolean nool) {
        // Embedded mode: nothing is built here, the window appears once startFrame runs, for
        // example from CPim.setOfficeMain or CPim.show.
        super((String) null);
        m_bInOffice = true;
    }

    public AppFrame(ByteArrayOutputStream pBODoc, String s, Frame OWWinParent, IOfficeEmbeddable m_OWMain) {
        // Mail-only path: the database is opened without building any window, and if initDatabase
        // throws, the message is not sent.
        super((String) null);
        try {
            initDatabase();
        } catch (DBMSException error) {
            error.printStackTrace();
            return;
        } catch (IOException error) {
            error.printStackTrace();
            return;
        }

        sendMessage(pBODoc, s, OWWinParent, m_OWMain);
    }

    public boolean sendMessage(ByteArrayOutputStream pBODoc, String attachName, Frame OWWinParent, IOfficeEmbeddable m_OWMain) {
        // Marking the frame as embedded makes a later shutDown go through CPim's shared count. A
        // new EmailClient is made for each call, pointed at this frame, loaded with data, and its
        // sendMessage result is returned.
        m_bInOffice = true;
        EmailClient m_EmailPage = new EmailClient(m_OWMain, true);
        m_EmailPage.setParent(this);

        m_EmailPage.initData();
        boolean bReturn = m_EmailPage.sendMessage(pBODoc, attachName, OWWinParent);

        m_EmailPage = null;

        return bReturn;
    }

    public boolean showingFrame() {
        return showingFrame;
    }

    public void startFrame() {
        if (!showingFrame) {
            showingFrame = true;
            init();
        }
    }

    void init() {
        // Order matters: initMainPanel adds the tooltip, menu bar and Toolbar made by the earlier
        // steps, and Screen is built after the database. If initDatabase throws, the method
        // returns before the main panel is added.
        initFrame();
        initPanelManager();
        initMenus();
        initToolbar();
        try {
            initDatabase();
        } catch (DBMSException error) {
            error.printStackTrace();
            return;
        } catch (IOException error) {
            error.printStackTrace();
            return;
        }
        initMainPanel();
    }

    public void initPanelManager() {
        // Registers at most once and only when the panel manager is in use; a failed registration
        // is printed and ignored.
        if (PanelManager.usePanelManager()) {
            if (PanelManager.isRegistered(this)) {
                return;    // leave if already registered
            }

            try {
                PanelManager.register(this, 5);
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }

    public void initDatabase() throws DBMSException, IOException {
        // Loads only when no database is open; a DBMSException from loadDatabase is swallowed
        // here.
        try {
            if (pimData != null) {
                return;
            }

            loadDatabase();
        } catch (DBMSException cacheError) {
            return;
        }
    }

    public void initFrame() {
        setBackground(Color.lightGray);
        setLayout(new BorderLayout(0, 0));
        setTitle("Corel InfoCentral for Java");
        // Adds the top and bottom insets so the area inside the borders, not the outer frame, gets
        // the 480 pixels of height.
        resize(640, insets().top + insets().bottom + 480);
        show();
    }

    public void initMainPanel() {
        // The tooltip goes in at index 0, ahead of the other children; the desktop's first
        // application is started only after layout and validate have sized the Screen.
        add(tooltip, 0);
        add(new Menu(mb, this, 4));
        add("North", Toolbar);
        screen = new Screen(this, currentDate, todaysDate);
        add("Center", screen);

        layout();
        validate();

        screen.getDesktop().initApplication(0);
        return;
    }

    public void initMenus() {
        // The MenuItem fields keep references so canUndo, canCopy and canPaste can enable or
        // disable them later; Paste starts disabled.
        mb = new MenuBar();

        java.awt.Menu m;
        m = new java.awt.Menu("File");
        mb.add(m);
        m.add(menuExit = new MenuItem("Exit"));

        m = new java.awt.Menu("Edit");
        mb.add(m);
        m.add(menuUndo = new MenuItem("Undo"));
        m.addSeparator();
        m.add(menuCut = new MenuItem("Cut"));
        m.add(menuCopy = new MenuItem("Copy"));
        m.add(menuPaste = new MenuItem("Paste"));
        menuPaste.disable();

        m = new java.awt.Menu("View");
        m.add(menuCalc = new MenuItem("Calculator"));
        mb.add(m);

        m = new java.awt.Menu("Help");
        m.add(menuContents = new MenuItem("Contents"));
        m.add(menuAbout =
                new MenuItem("About Corel InfoCentral for Java"));
        mb.add(m);
    }

    public void initToolbar() {
        tooltip = new ToolTip();
        Toolbar = new PIMComponentBar(4, 0, tooltip);
    }

    //Main method
    public static void main(String[] argv) {
        AppFrame app = new AppFrame();
        // Standalone run: setStandAlone sets callExit, so closing the window ends the process.
        app.setStandAlone();
    }

    //Overridden so we can exit when window is closed
    public boolean handleEvent(Event e) {
        // A mouse press anywhere outside a ComponentBar closes its open drop-downs before the
        // event is handled further. Unhandled events return false so default handling goes on;
        // LOST_FOCUS is consumed.
        if ((e.id == Event.MOUSE_DOWN) && ((e.target instanceof ComponentBar) == false)) {
            ComponentBar.dismissAllDropDowns();
        }

        if (handleMenuEvent(e)) {
            return true;
        }

        if (e.id == Event.WINDOW_DESTROY) {
            return shutDown();
        } else if (e.id == Event.LOST_FOCUS) {
            return true;
        }

        return false;
    }

    boolean shutDown() {
        // Clearing showingFrame lets a later startFrame rebuild the window. Embedded,
        // CPim.shutDown decrements the shared count and saves only when it reaches zero;
        // standalone, the data is saved first and, with callExit set, System.exit ends the process
        // before hide and dispose are reached.
        showingFrame = false;
        PanelManager.unregister(this);

        if (screen != null) {
            screen.close();
        }

        screen = null;
        Toolbar = null;
        tooltip = null;
        mb = null;

        if (m_bInOffice) {
            CPim.shutDown();
        } else {
            databaseShutDown();
            if (callExit) {
                System.exit(0);
            }
        }

        hide();
        dispose();

        return true;
    }

    public void officeAttachmentOpen(ByteArrayInputStream attachData, String attachName) {
        // Attachments open through the COfficeMain host when one is set; otherwise the user gets
        // an error message.
        if (m_OfficePointer != null) {
            m_OfficePointer.attachmentOpen(attachData, attachName);
        } else {
            PIMDialog.messageBox("Error Message", "Pim should run in Office to see this Attachment", null, this, null);
        }
    }

    public void notifyOffice(Event e) {
        if (applet != null) {
            applet.postEvent(e);
        }
    }

    void databaseShutDown() {
        // Save errors are ignored, and pimData is cleared in every case so the next initDatabase
        // loads afresh.
        try {
            saveDatabase();
        } catch (Exception e) {
        } finally {
            pimData = null;
        }
    }

    private boolean handleMenuEvent(Event e) {
        //they are not applet button or color cell
        if (!(e.target instanceof PeerlessButton) && !(e.target instanceof ColorCell)) {
            return false;
        }

        if (e.target instanceof PeerlessButton) {//is applet button
            if (((PeerlessButton) e.target).getAction().equals("Exit")) {
                return shutDown();
            } else if (((PeerlessButton) e.target).getAction().equals("About Corel InfoCentral for Java")) {
                doMenuAbout();
                return true;
            } else if (((PeerlessButton) e.target).getAction().equals("Calc")) {
                // A calculator that is still open gets focus instead of a second window; otherwise
                // a new one opens in the mode CalcFrame reports.
                if (m_Calc != null && !CalcFrame.isDead()) {
                    m_Calc.requestFocus();
                } else {
                    m_Calc = new CalcFrame(CalcFrame.getMode());
                }

                return true;
            } else if (((PeerlessButton) e.target).getAction() == "Calculator") {
                if (m_Calc != null && !CalcFrame.isDead()) {
                    m_Calc.requestFocus();
                } else {
                    m_Calc = new CalcFrame(CalcFrame.getMode());
                }

                return true; // claim that we handled the message
            }


            return screen.handleMenuEvent(e);
        }

        return screen.handleMenuEvent(e);
    }

    public void setStandAlone() {
        callExit = true;
        startFrame();
    }

    void doMenuAbout() {
        // Only one About dialog exists at a time; dropAboutD clears the reference so the next
        // request builds a new one.
        if (m_fAboutDialog == null) {
            m_fAboutDialog = new AboutDialog(this);
            m_fAboutDialog.setBackground(Color.lightGray);
            add(m_fAboutDialog);
            m_fAboutDialog.show();
        }
    }

    public void dropAboutD() {
        m_fAboutDialog = null;
    }

    public void callHelp(String helpID) {
        // The wait cursor stays while help is shown; if there is no help frame nothing opens and
        // the cursor is restored.
        setCursor(Frame.WAIT_CURSOR);

        HelpFrame cHelpFrame = HelpFrame.getHelpFrame();
        if ((cHelpFrame != null) && (cHelpFrame instanceof HelpFrame)) {
            cHelpFrame.showHelp(helpID);
        }

        setCursor(Frame.DEFAULT_CURSOR);
    }

    /* methods to handle the possible state changes of the MenuItems */
    public void canUndo(boolean undoable) {
        menuUndo.enable(undoable);
    }

    public void canCopy(boolean copyable) {
        menuCut.enable(copyable);
        menuCopy.enable(copyable);
    }

    public void canPaste(boolean pasteable) {
        menuPaste.enable(pasteable);
    }

    public DefaultDatabase getDatabase() {
        return pimData;
    }

    public void setApplet(Applet stub) {
        // The old applet is cleared first, so a null stub leaves the frame without one, and the
        // frame is started either way.
        applet = null;

        if (stub != null) {
            if (stub instanceof Applet) {
                applet = stub;
            } else {
                applet = RuntimeEnvironment.getAppletFromComponent(stub);
            }
        }

        startFrame();
    }

    public void setOfficeMain(COfficeMain officep) {
        m_OfficePointer = officep;
    }

    public String getPath() {
        try {
            if (isApplet()) {
                if (codeBase == null && applet.getCodeBase() != null) {
                    String codeBaseString = applet.getCodeBase().toString();
                    int index = codeBaseString.lastIndexOf(CLoadImage.getSeperator());

                    if (index != codeBaseString.length() - 1 && index >= 0) {
                        codeBase = new URL(codeBaseString.substring(0, index + 1));
                    } else {
                        codeBase = applet.getCodeBase();
                    }
                }

                return codeBase.toString();
            }

            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getPath as a local directory: an applet's path is its code base URL, and a file: URL names
     * the directory that holds the database file.
     */
    String getFilePath() {
        String path = getPath();
        try {
            // Non-file paths, including the "" of an application, come back as they are, so the
            // database file name alone resolves against the working directory.
            return path.startsWith("file:") ? new URL(path).getPath() : path;
        } catch (IOException e) {
            return path;
        }
    }

    // make sure we can access files locally
    boolean canAccessFiles() {
        try {
            // Any exception from the check counts as no local file access.
            return RuntimeEnvironment.canReadWriteLocalFiles();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the .coj file does not exist or loading throws, which makes loadDatabase
     * create a new one.
     */
    private DefaultDatabase loadDatabaseFile() {
        String compoundFileName = new StringBuffer().append(getFilePath()).append(fileNameCoj).toString();

        File fileDesc = new File(compoundFileName);

        if (fileDesc.exists() == false) {//there is no saved file, return null
            return null;
        }

        DefaultDBMinMem result;
        try {
            result = DefaultDBMinMem.load(compoundFileName);
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    private DefaultDatabase createDatabaseFile() {
        String compoundFileName = new StringBuffer().append(getFilePath()).append(fileNameCoj).toString();

        DefaultDBMinMem result;
        try {
            result = DefaultDBMinMem.create(compoundFileName);
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    private DefaultDatabase loadDatabaseNovera() {

        DefaultDatabase result;

        try {
            if (m_databaseStorage == null) {
                m_databaseStorage = new NoveraHelper(applet);
            }

            Storage store = m_databaseStorage.getStorage(fileName);
            result = DefaultDatabaseCP.load(store);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private DefaultDatabase createDatabaseNovera() {

        DefaultDatabase result;

        try {
            if (m_databaseStorage == null) {
                m_databaseStorage = new NoveraHelper(applet);
            }

            Storage store = m_databaseStorage.getStorage(fileName);
            result = DefaultDatabaseCP.create(store);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private DefaultDatabase createDatabaseDemo() {
        DefaultDatabase result;
        try {
            result = DefaultDatabaseP.create();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    void loadDatabase() throws DBMSException {
        // Tries the local file first, then a new local file; if both give null or file access is
        // denied, a demo database is created, and its contents cannot be saved.
        if (canAccessFiles()) {
            pimData = loadDatabaseFile();
            if (pimData == null) {
                pimData = createDatabaseFile();
            }
        }

        // prevent a big crash
        if (pimData == null) {
            errorBox("A database was unable to be created.  The program will continue " +
                    "as a demonstration.  You will be unable to save the contents of the database.");
            // if the file databases are null, then create the demo one
            pimData = DefaultDatabaseP.create();
        }
    }

    void saveDatabase() throws DBMSException {
        pimData.save();
    }

    public void setMainPanelSize(int size) {
        if (screen != null) {
            screen.setMainPanelSize(size);
        }
    }

    public boolean isApplet() {
        // True only when an applet is set and RuntimeEnvironment resolves it to an applet;
        // isApplication is the opposite.
        if (applet == null) {
            return false;
        }

        if (RuntimeEnvironment.getAppletFromComponent(applet) == null) {
            return false;
        }

        return true;
    }

    public boolean isApplication() {
        if (isApplet()) {
            return false;
        }

        return true;
    }

    public DateSync getSelectedDate() {
        return currentDate;
    }

    public DateSync getTodaysDate() {
        return todaysDate;
    }

    public void updateStatusBar(String displayText) {
        if (screen != null) {
            screen.updateStatusBar(displayText);
        }
    }

    public EmailI getEmailApp() {
        return screen.getDesktop().getEmailApp();
    }

    public AddressI getAddressBook() {
        return screen.getDesktop().getAddressBook();
    }

    public SendAppointmentI getAppointment() {
        return screen.getDesktop().getAppointment();
    }

    public MenuBar getMenuBar() {
        return mb;
    }

    public void resetMenu() {

        // Empties the menu bar from the front, then rebuilds the same menus as initMenus with new
        // MenuItems, so later canUndo, canCopy and canPaste calls act on the new items.
        while (mb.countMenus() > 0) {
            mb.remove(0);
        }

        java.awt.Menu m;
        m = new java.awt.Menu("File");
        mb.add(m);
        m.add(menuExit = new MenuItem("Exit"));

        m = new java.awt.Menu("Edit");
        mb.add(m);
        m.add(menuUndo = new MenuItem("Undo"));
        m.addSeparator();
        m.add(menuCut = new MenuItem("Cut"));
        m.add(menuCopy = new MenuItem("Copy"));
        m.add(menuPaste = new MenuItem("Paste"));
        menuPaste.disable();

        m = new java.awt.Menu("View");
        m.add(menuCalc = new MenuItem("Calculator"));
        mb.add(m);

        m = new java.awt.Menu("Help");
        m.add(menuContents = new MenuItem("Contents"));
        m.add(menuAbout =
                new MenuItem("About Corel InfoCentral for Java"));
        mb.add(m);
    }

    public PIMComponentBar getComponentBar() {
        return Toolbar;
    }

    public void doPeriodicUpdate(DateTime now) {
        // Keeps the shared today's date current for the Screen holding the same DateSync.
        todaysDate.setTime(now.getTime());
    }


    /**
     * One drag controller per frame, made before any constructor body runs.
     */
    DragController dragger = new DragController(this);

    public void startDrag(IDragSource source, Event e) {
        dragger.startDrag(source, e);
    }

    void errorBox(String strMsg) {
        PIMDialog.messageBox("Error", strMsg, null, this, null, 1, true);
    }

    void infoBox(String strMsg) {
        PIMDialog.messageBox("Information", strMsg, null, this, null, 1, true);
    }
}
