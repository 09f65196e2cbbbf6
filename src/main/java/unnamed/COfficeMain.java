/*
 * Top-level office container that opens, saves, imports, exports, closes and mails the documents
 * it hosts, using local files, a server connection or a mail store. Menu labels and dialog objects
 * reach action(), which sends them to open/save helpers; these read or write through a Storage and
 * record each component's storage and filename in m_stgTable. m_componentMenuItems ties each
 * component to its "Document" menu item, and that label also serves as the window title. Closing
 * runs as a chain of prompts driven by the bit flags in m_nCloseState. The server connection is
 * swapped whenever the ConnectionTable reports a change.
 */
package unnamed;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.MenuBarMerger;
import corel.af.TransactionManager;
import corel.af.UIManager;
import corel.af.View;
import corel.af.convertermanager.ConverterManager;
import corel.af.convertermanager.ConverterManager_Proxy;
import corel.af.joi.EditableI;
import corel.af.joi.MenuI;
import corel.af.joi.MenuItemI;
import corel.af.joi.UIManagerI;
import corel.af.joi.registry.RegisteredComponent;
import corel.af.joi.registry.RegistryDatabase;
import corel.af.persist.ConnectionTable;
import corel.af.persist.FormatException;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.ServerConnection;
import corel.af.persist.ServerCredentials;
import corel.af.persist.Storage;
import corel.af.persist.implement.FileStore;
import corel.af.persist.implement.IMailApp;
import corel.af.persist.implement.MailStore;
import corel.af.persist.implement.MemStore;
import corel.af.persist.novera.NoveraConnection;
import corel.af.persist.novera.NoveraStore;
import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.LogonDialog;
import corel.af.ui.OpenDialog;
import corel.af.ui.ReplaceFileDialog;
import corel.af.util.ForceLoader;
import corel.af.util.RuntimeEnvironment;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.runtime.EPICConnectionLostException;

import jHelp.HelpFrame;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class COfficeMain extends Container implements Observer {
    /**
     * Event id given to the Yes/No/Cancel box built in promptForClose; the box's answer comes back
     * to action() through its target.
     */
    private static final int CLOSE_PROMPT = 5151;

    /**
     * Runs the container stand-alone, starts editing through the superclass, then caches that menu
     * bar merger for the document-menu helpers. getMenuBarMerger is overridden to return the
     * cache, so it returns null until this method has run.
     */
    public void startEdit(java.awt.Container parentFrame,UIManagerI uiManager) {
        runStandAlone();
        super.startEdit(parentFrame,uiManager);
        // The superclass getter is called explicitly because the override below would only return
        // this still-unset field.
        m_OfficeMenuBarMerger = super.getMenuBarMerger();
        updateCommands();
        // When the hosting frame sits inside an applet that has a code base, that code base
        // becomes the shared static Container.m_codeBase.
        java.awt.Container container = m_UIManager.getContainer();
        if (container != null) {
            if ((container instanceof COfficeFrame)) {
                java.awt.Container applet = ((COfficeFrame) container).getParent();
                if (((applet instanceof Applet)) && (((Applet) applet).getCodeBase() != null)) {
                    // try to set the applet base
                    try {
                        // An exception here only skips the code-base assignment; editing has
                        // already started above.
                        Container.m_codeBase = ((Applet) applet).getCodeBase();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Merger captured in startEdit and returned by the override below; addMenu("Document") is
     * called on it whenever document menu items change.
     */
    private MenuBarMerger m_OfficeMenuBarMerger;

    protected MenuBarMerger getMenuBarMerger() {
        return m_OfficeMenuBarMerger;
    }

    /**
     * Per-component record of the Storage a document was loaded or saved through, and its
     * filename; a component missing here is untitled, so Save goes to Save As.
     */
    private StorageTable m_stgTable = new StorageTable();
    /**
     * Maps each open component to its "Document" menu item; the item label is the document title
     * and the key for getComponentFromLabel.
     */
    private Hashtable m_componentMenuItems;
    /**
     * Current server connection, or null when working with local files only; many branches below
     * choose the server or local path by this null test.
     */
    private ServerConnection m_connection;
    /**
     * Set once the first plain-named document item has put a separator into the "Document" menu,
     * so only one separator is ever added.
     */
    private boolean m_bAddedDocumentMenuSeparator = false;
    /**
     * Close-state flags: bit 1 closes a document once its save finishes, bit 2 closes every
     * document in turn, bit 4 marks shutdown; 0 means no close is running. The code below uses
     * these literal values.
     */
    private static final int CLOSE_NORMAL = 0;
    private static final int CLOSE_AFTER_SAVE = 1;
    private static final int CLOSE_ALL = 2;
    private static final int CLOSE_EXITING = 4;
    /**
     * Combination of the CLOSE_* bits above; a Cancel anywhere in the chain resets it to 0, which
     * ends the chain.
     */
    private int m_nCloseState;
    /**
     * Static, so the last server typed in a logon is the default for every later logon dialog in
     * the same runtime.
     */
    private static String m_strLastServer = null;
    /**
     * Save-as filename held while the replace-file prompt is open; the REPLACE_YES handler saves
     * to it.
     */
    String m_strFilename;

    /**
     * Takes any already registered connection with the fixed name (which can be null) and observes
     * the table, so later logons and logoffs reach update().
     */
    public COfficeMain() {
        this.m_componentMenuItems = new Hashtable();
        this.m_connection = ConnectionTable.getConnection("CorelOfficeConnection");

        ConnectionTable.addObserverForTable(this);
        ForceLoader.preLoadClasses(ForceLoader.CORE_CLASSES);
    }

    /**
     * Only the first manager sticks; later calls are ignored once m_UIManager is set.
     */
    public void setUIManager(UIManager uiManager) {
        if (this.m_UIManager == null) {
            this.m_UIManager = uiManager;
        }
    }

    /**
     * Stand-alone entry point: builds the office frame and hands it to the help frame as its
     * application.
     */
    public static void main(String[] args) {
        HelpFrame.setApplication(new COfficeFrame());
    }

    /**
     * Class names the framework uses to create this container's document and default view.
     */
    public String getDocClass() {
        return "unnamed.COfficeMasterDoc";
    }

    public String getDefaultViewClass() {
        return "unnamed.COfficeView";
    }

    public String getUserVisibleAppName() {
        return "Office";
    }

    /**
     * Adds a section named after the given machine through the active office view; returns false
     * when the active view is not a COfficeView.
     */
    public boolean newApplication(String machineName) {
        if ((getActiveView() != null) && ((getActiveView() instanceof COfficeView))) {
            return ((COfficeView) getActiveView()).onAddSection(machineName);
        }

        return false;
    }

    /**
     * Action events go to action(); the two replace-file ids come from the dialog built in
     * askForReplace; anything else goes to the superclass.
     */
    public boolean handleEvent(Event evt) {
        boolean result = false;

        if (!result) {
            switch (evt.id) {
                case Event.ACTION_EVENT:
                    result = action(evt, evt.arg);
                    break;
                // The user declined to replace the file, so the Save As dialog is shown again for
                // the same component.
                case OpenDialog.REPLACE_NO:
                    componentSaveAs(getEditingComponent());
                    break;
                // The user agreed to replace it, so the save goes to the name kept in
                // m_strFilename by getSaveFilename.
                case OpenDialog.REPLACE_YES:
                    localSaveAs(getEditingComponent(), this.m_strFilename);
                    break;
                default:
                    result = super.handleEvent(evt);
            }
        }
        return result;
    }

    /**
     * Central dispatcher for menu labels, message-box answers and finished dialogs. Handled events
     * refresh command states; any other event goes to the superclass; focus is taken back in every
     * case.
     */
    public boolean action(Event evt, Object obj) {
        boolean bCompHandled = false;

        // Answer to the close prompt. The labels are compared with their exact padding, so "  Yes
        // " and "  No  " must match the message box's button text character for character.
        if ((evt.target instanceof CUIMessageBox)) {
            CUIMessageBox box = (CUIMessageBox) evt.target;
            Component ec = getEditingComponent();

            box.hide();
            if (obj.equals("  Yes ")) {
                // Yes sets the close-after-save bit, so storeComponent closes the document once
                // the save commits; for an untitled document the save first goes through Save As.
                this.m_nCloseState |= 1;
                componentSave(ec);
            } else if (obj.equals("  No  ")) {
                componentClose(ec);
            } else if (obj.equals("Cancel")) {
                // Cancel clears every close bit, which stops a close-all or shutdown chain at this
                // document.
                this.m_nCloseState = 0;
            }
            bCompHandled = true;
        } else if ((obj instanceof String)) {
            String strLabel = (String) obj;

            if (strLabel.equals("Open...")) {
                componentOpen();
                bCompHandled = true;
            } else if (strLabel.equals("Log On...")) {
                logonDialog();
                bCompHandled = true;
            } else if (strLabel.equals("Log Off")) {
                // Log off shows the wait cursor and spinner around the disconnect and restores
                // both afterwards.
                frame().setCursor(Frame.WAIT_CURSOR);
                this.m_UIManager.startSpinner(true, "Logging off...");
                serverLogoff();
                bCompHandled = true;
                frame().setCursor(Frame.DEFAULT_CURSOR);
                this.m_UIManager.stopSpinner(true);
            } else if (strLabel.equals("Save")) {
                componentSave(getEditingComponent());
                bCompHandled = true;
            } else if (strLabel.equals("Save All")) {
                componentSaveAll();
                bCompHandled = true;
            } else if (strLabel.equals("Save As...")) {
                componentSaveAs(getEditingComponent());
                bCompHandled = true;
            } else if (strLabel.equals("Close")) {
                promptForClose(getEditingComponent());
                bCompHandled = true;
            } else if (strLabel.equals("Send...")) {
                // For an untitled component the storage table gives null here, which sendMessage
                // turns into "Untitled".
                System.out.println("Send Message Menu Presed");
                Component compnt = getEditingComponent();
                // With no editing component an empty name is sent; sendMessage leaves it unchanged
                // and closes the mail stream without storing anything.
                if (compnt != null) {
                    sendMessage(compnt, this.m_stgTable.getFilename(compnt));
                } else
                    sendMessage(compnt, "");
                bCompHandled = true;
            }
        } else if ((obj instanceof LogonDialog)) {
            // The logon dialog passes itself as the action argument once it is confirmed; its
            // credentials start the connection attempt.
            serverLogon(((LogonDialog) obj).getCredentials());
            bCompHandled = true;
        } else if ((obj instanceof OpenDialog) && !(obj instanceof InsertFileDialog)) {
            OpenDialog dlg = (OpenDialog) obj;
            String strFilename = dlg.getFilename();
            int nButton = dlg.getButtonPressed();

            // The button pressed picks server or local, open or save; any other button, such as a
            // cancel, clears the close state so a pending close chain stops.
            if (nButton == OpenDialog.OPEN_SERVER) {
                serverOpen(strFilename);
            } else if (nButton == OpenDialog.SAVE_SERVER) {
                serverSaveAs(getEditingComponent(), strFilename);
            } else if (nButton == OpenDialog.OPEN_LOCAL) {
                localOpen(strFilename);
            } else if (nButton == OpenDialog.SAVE_LOCAL) {
                localSaveAs(getEditingComponent(), strFilename);
            } else {
                this.m_nCloseState = 0;
            }

            bCompHandled = true;
        } else if ((obj instanceof InsertFileDialog)) {
            InsertFileDialog dlg = (InsertFileDialog) obj;
            String strFilename = dlg.getFilename();
            int nButton = dlg.getButtonPressed();
            MemStore stg = null;

            // A server file is opened read-only; the last argument comes from the connection's
            // namespace read-only check.
            if (nButton == OpenDialog.OPEN_SERVER) {
                try {
                    stg = new NoveraStore(strFilename, this.m_connection, false, this.m_connection.getNameSpace().checkReadOnly());
                } catch (IOException e) {
                    errorBox(e, "There was an I/O problem.");
                } catch (PersistException e) {
                    errorBox(e, "There was a problem loading the file.");
                }
            } else if (nButton == OpenDialog.OPEN_LOCAL) {
                try {
                    stg = new FileStore(strFilename, false);
                } catch (IOException e) {
                    errorBox(e, "There was an I/O problem.");
                } catch (PersistException e) {
                    errorBox(e, "There was a problem loading the file.");
                }
            }
            // stg stays null when opening failed above; the error box has already been shown, so
            // nothing is read.
            if (stg != null) {
                try {
                    stg.beginTransaction();
                    // An object id of -1 is passed to readObject, as it is in every read in this
                    // class.
                    Component newComp = (Component) stg.readObject(-1L);
                    stg.endTransaction();

                    if (newComp != null) {
                        // The posted Vector is not a String or a dialog, so when it comes back
                        // through action() it is left unhandled here and passed on to
                        // super.action.
                        @SuppressWarnings("rawtypes")
						Vector parmlist = new Vector(2);
                        parmlist.addElement("Create");
                        parmlist.addElement(newComp);
                        postEvent(new Event(this, Event.ACTION_EVENT, parmlist));
                    }
                } catch (Exception e) {
                    errorBox(e, "There was a problem loading the file.");
                }
            }
            bCompHandled = true;
        }
        // Only events handled in this class refresh command states; everything else is left to the
        // superclass.
        if (!bCompHandled)
            bCompHandled = super.action(evt, obj);
        else {
            updateCommands();
        }
        takeFocus();
        return bCompHandled;
    }

    /**
     * Returns three slots per open component in getOrderedComponents order: app name, filename (or
     * the menu label when untitled), then the component. Two documents give a six-element array;
     * no documents give null.
     */
    public Object[] getOpenDocuments() {
        Component[] order = getOrderedComponents();

        Object[] ret = null;
        if ((order != null) && (order.length > 0)) {
            // Component e fills slots 3e, 3e+1 and 3e+2; for e = 1 those are 3, 4 and 5.
            ret = new Object[order.length * 3];
            for (int e = 0; e < order.length; e++) {
                ret[(e * 3 + 2)] = order[e];
                String strFilename = this.m_stgTable.getFilename(order[e]);
                ret[(e * 3 + 1)] = strFilename;
                // Untitled documents have no filename in the storage table, so their menu label
                // such as "Untitled:2" is shown instead.
                if (strFilename == null) {
                    MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(order[e]);
                    if (mi != null) {
                        ret[(e * 3 + 1)] = mi.getLabel();
                    }
                }
                // Components that are not Containers have no app name, so an empty string keeps
                // the slot filled.
                if ((order[e] instanceof Container))
                    ret[(e * 3)] = ((Container) order[e]).getUserVisibleAppName();
                else {
                    ret[(e * 3)] = "";
                }
            }
        }
        return ret;
    }

    /**
     * Switches the office view to the target and refreshes the window title with the target's
     * modified flag. It does nothing when the target is null, already being edited, or the active
     * view is not a COfficeView.
     */
    public boolean bringDocumentToFront(Component target) {
        if (target != null) {
            Component old = getEditingComponent();
            // Refusing when the target is already edited avoids calling edit() again on the
            // current component.
            if ((target == old) || (getActiveView() == null) || (!(getActiveView() instanceof COfficeView)))
                return false;
            ((COfficeView) getActiveView()).edit(target);
            String strTitle = getCurrentDocTitle();

            // setTitle receives 0 when the document is modified and 1 when it is not.
            if ((target instanceof EditableI)) {
                boolean bModified = ((EditableI) target).isModified();
                this.m_UIManager.setTitle(strTitle, bModified ? 0 : 1);
            }

        }

        return false;
    }

    /**
     * Opens the logon dialog with the server field filled in: the last server used, else the host
     * of the applet's document base, else empty.
     */
    void logonDialog() {
        ServerCredentials cc = new ServerCredentials();
        String strServer = "";
        String host = null;

        // Only the first logon in the runtime looks at the applet; later ones reuse
        // m_strLastServer.
        if (m_strLastServer == null) {
            Applet a = RuntimeEnvironment.getAppletFromComponent(this);
            if (a != null) {
                host = a.getDocumentBase().getHost();
            }
            if ((host == null) || (host.length() <= 0))
                strServer = "";
            else
                strServer = host;
        } else {
            strServer = m_strLastServer;
        }
        cc.setCredential("SRV", strServer);

        // The dialog reports back to this object; its confirmation arrives in action() as a
        // LogonDialog argument.
        LogonDialog dlg = new LogonDialog(frame(), this, cc);
        dlg.showCentered();
    }

    /**
     * Connects with the dialog's credentials under the fixed connection name and connection class,
     * and remembers the server for the next logon dialog.
     */
    void serverLogon(ServerCredentials cc) {
        String strUsername = cc.getCredential("USR");
        String strPassword = cc.getCredential("PWD");

        // The server is recorded before connecting, so it is remembered even when the connection
        // fails.
        m_strLastServer = cc.getCredential("SRV");

        frame().setCursor(Frame.WAIT_CURSOR);
        this.m_UIManager.startSpinner(true, "Logging on...");
        // CNAME must match the name used in the constructor and in update(), or this object would
        // not adopt or drop the connection.
        cc.setCredential("CNAME", "CorelOfficeConnection");
        cc.setCredential("CCLASS", "corel.af.persist.novera.NoveraConnection");
        // On failure m_connection is cleared, so later operations take the local paths; the
        // finally block always stops the spinner and restores the cursor.
        try {
            this.m_connection = ConnectionTable.establishConnection(cc);
        } catch (PersistException e) {
            errorBox(e, "Unable to connect to the Corel Office Server.");
            this.m_connection = null;
        } finally {
            this.m_UIManager.stopSpinner(true);
            frame().setCursor(Frame.DEFAULT_CURSOR);
        }
    }

    /**
     * Closing the connection also makes the table notify update(), which runs checkClosed on the
     * storage table.
     */
    void serverLogoff() {
        if (this.m_connection != null) {
            this.m_connection.close();
            this.m_connection = null;
        }
    }

    /**
     * Opens a server file as a native document; any failure first tries importing it through the
     * converter, and only shows the error box if that import also fails.
     */
    public void serverOpen(String strFilename) {
        NoveraStore stg = null;

        try {
            stg = new NoveraStore(strFilename, this.m_connection, false, this.m_connection.getNameSpace().checkReadOnly());
            loadComponent(stg, strFilename);
        } catch (FormatException e) {
            // FormatException is caught separately but handled the same way as any other exception
            // below.
            if (!componentImport(strFilename))
                errorBox(e, "There was a problem loading the file.");
        } catch (Exception e) {
            if (!componentImport(strFilename))
                errorBox(e, "There was a problem loading the file.");
        }
    }

    /**
     * Saves to the server. A foreign extension is exported through the converter and only the menu
     * label changes; otherwise a new server store replaces the component's storage entry and the
     * component is written to it.
     */
    void serverSaveAs(Component comp, String strFilename) {
        try {
            // Unlike localSaveAs, the native extension is added here, since server names come
            // straight from the open dialog.
            strFilename = addExtension(comp, strFilename);
            // Names ending .wpd, .wb2 or .wb3 are exported; the storage table keeps its earlier
            // entry, so a later plain Save still writes through the previous storage.
            if ((strFilename.endsWith(".wpd")) || (strFilename.endsWith(".wb2")) || (strFilename.endsWith(".wb3"))) {
                if (!componentExport(strFilename)) {
                    errorBox("There was a problem saving the file.");
                    return;
                }

                // The label gets the base name plus the native extension: "memo.wpd" becomes
                // "memo." and addExtension appends the class's extension after the dot.
                strFilename = addExtension(comp, strFilename.substring(0, strFilename.lastIndexOf(".")));
            } else {
                // Opened for writing, not read-only; the table entry is replaced before the write
                // so componentSave later reuses this store.
                NoveraStore stg = new NoveraStore(strFilename, this.m_connection, true, false);
                this.m_stgTable.add(comp, stg, strFilename);
                storeComponent(stg, comp);
            }

            // Renames the component's "Document" menu item to the new filename and marks it
            // selected.
            changeDocumentMenuItem(comp, strFilename);
        } catch (Exception e) {
            errorBox(e, "There was a problem saving the file.");
        }
    }

    /**
     * Opens a local native file; a FormatException falls back to converter import, while other
     * exceptions go straight to the error box.
     */
    public void localOpen(String strFilename) {
        FileStore stg = null;
        File f = new File(strFilename);

        // A missing file shows a message and reads nothing.
        if (!f.exists()) {
            errorBox("File does not exist.");
        } else
            try {
                stg = new FileStore(strFilename, false);
                loadComponent(stg, strFilename);
            } catch (FormatException e) {
                if (!componentImport(strFilename))
                    errorBox(e, "There was a problem loading the file.");
            } catch (Exception e) {
                errorBox(e, "There was a problem loading the file.");
            }
    }

    void localSaveAs(Component comp, String strFilename) {
        try {
            // Same split as serverSaveAs, but the name arrives with its extension already added by
            // openFileDialog, or as stored for the replace prompt.
            if ((strFilename.endsWith(".wpd")) || (strFilename.endsWith(".wb2")) || (strFilename.endsWith(".wb3"))) {
                if (!componentExport(strFilename)) {
                    errorBox("There was a problem saving the file.");
                    return;
                }

                // "letter.wb3" loses ".wb3" and becomes "letter." plus the component's native
                // extension for the menu label.
                strFilename = addExtension(comp, strFilename.substring(0, strFilename.lastIndexOf(".")));
            } else {
                // The local store is opened for writing and recorded before the write, so later
                // plain saves go to this file.
                FileStore stg = new FileStore(strFilename, true);
                this.m_stgTable.add(comp, stg, strFilename);
                storeComponent(stg, comp);
            }

            changeDocumentMenuItem(comp, strFilename);
        } catch (Exception e) {
            errorBox(e, "There was a problem saving the file.");
        }
    }

    /**
     * Appends the native extension for the component's document class unless the name already ends
     * with one of the known native or foreign extensions. Non-Container components come back
     * unchanged.
     */
    String addExtension(Component component, String strFilename) {
        if ((component instanceof Container)) {
            Container editingComp = (Container) component;
            // Foreign extensions count as present so that exported names keep them.
            boolean bHasExtension = (strFilename.endsWith(".wpj")) || (strFilename.endsWith(".qpj")) || (strFilename.endsWith(".cpj")) || (strFilename.endsWith(".cdj")) || (strFilename.endsWith(".wb2")) || (strFilename.endsWith(".wb3")) || (strFilename.endsWith(".wpd")) || (strFilename.endsWith(".coj"));

            String compClass = editingComp.getDocClass();
            // "budget" becomes "budget." then gets the extension; "budget." keeps its single dot;
            // an unrecognised doc class gives "budget.coj".
            if (!bHasExtension) {
                if (!strFilename.endsWith(".")) {
                    strFilename = strFilename + ".";
                }

                if (compClass.equals("corel.quattro.docview.QuattroDoc"))
                    strFilename += "qpj";
                else if (compClass.equals("corel.wordperfect.WordPerfectDoc"))
                    strFilename += "wpj";
                else if (compClass.equals("corel.presents.PresentsDoc"))
                    strFilename += "cpj";
                else if (compClass.equals("corel.draw.DrawDoc"))
                    strFilename += "cdj";
                else {
                    // Extension used for any document class not listed above.
                    strFilename += "coj";
                }
            }
        }
        return strFilename;
    }

    /**
     * Shows the replace prompt; its answer comes back to handleEvent as REPLACE_YES or REPLACE_NO.
     */
    private void askForReplace() {
        ReplaceFileDialog dlg = new ReplaceFileDialog(frame(), "Replace existing file?", "Corel Office", CUIMessageBox.MB_YESNO, this, OpenDialog.REPLACE_YES);

        dlg.showCentered();
    }

    /**
     * Reads one component from the storage inside a transaction and adds it as a new document:
     * registered in the storage table, given a menu item, selected and run stand-alone in the
     * active view's bounds.
     */
    void loadComponent(Storage stg, String strFilename) {
        frame().setCursor(Frame.WAIT_CURSOR);
        this.m_UIManager.startSpinner(true, "Opening document...");
        // Any exception while reading or adding ends in the error box; the cursor and spinner are
        // reset after the catch either way.
        try {
            stg.beginTransaction();
            Component compNew = (Component) stg.readObject(-1L);
            stg.endTransaction();

            // A freshly loaded document starts unmodified, so closing it straight away needs no
            // prompt.
            if ((compNew instanceof EditableI)) {
                ((EditableI) compNew).setModified(false);
            }

            Component ec = getEditingComponent();
            // An untouched, untitled document of the same class is closed first, so opening a file
            // replaces the empty document rather than adding beside it.
            if ((ec != null) && (ec.getClass() == compNew.getClass()) && ((ec instanceof Container)) && (((Container) ec).isModified() == false) && (this.m_stgTable.getFilename(ec) == null)) {
                componentClose(getEditingComponent());
                ((COfficeView) getActiveView()).repaint();
            }
            // The table entry lets Save write back to the same storage and filename without a
            // dialog.
            this.m_stgTable.add(compNew, stg, strFilename);
            MenuItemI mi = addDocumentMenuItem(compNew, strFilename);

            // Drop-down menus are rebuilt after the new item is added so the "Document" menu shows
            // it.
            this.m_UIManager.initDropDownMenus();

            setDocumentMenuItemState(compNew, true);
            ((COfficeView) getActiveView()).addAndRunStandAlone(compNew, getActiveView().bounds());
            repaint();
        } catch (Exception e) {
            errorBox(e, "There was a problem loading the file.");
        }
        // The wait cursor is restored after the catch block, so a failed load also gets its cursor
        // back.
        frame().setCursor(Frame.DEFAULT_CURSOR);
        this.m_UIManager.stopSpinner(true);
    }

    /**
     * Writes a persistable component to the storage in one transaction and commits it. On success
     * the modified flag is cleared and, if the close-after-save bit is set, the document is closed
     * and that bit cleared.
     */
    void storeComponent(Storage stg, Component component) throws PersistException, IOException {
        this.m_UIManager.startSpinner(true, "Saving document...");
        frame().setCursor(Frame.WAIT_CURSOR);
        // The object id is set to -1 before writing, and an editing Container is passed edit(null,
        // this) first.
        if ((component instanceof Persistable)) {
            ((Persistable) component).setOID(-1L);
            // Only Containers get this edit call; other persistable components are written as they
            // are.
            if ((component instanceof Container))
                ((Container) component).edit(null, this);
            try {
                stg.beginTransaction();
                stg.writeObject(component);
                stg.endTransaction();
                // commit follows endTransaction; the modified flag is cleared only after both, so
                // a failed write leaves the document marked modified.
                stg.commit();
                repaint();
                if ((component instanceof EditableI)) {
                    ((EditableI) component).setModified(false);
                }
                // Bit 1 comes from a Yes answer to the close prompt; ANDing with -2 clears just
                // that bit, so 3 becomes 2 and the close-all bit survives.
                if ((this.m_nCloseState & 0x1) != 0) {
                    componentClose(component);
                    // The bit is cleared after componentClose, which may already have prompted for
                    // the next document in a close-all chain.
                    this.m_nCloseState &= -2;
                }
            } finally {
                this.m_UIManager.stopSpinner(true);
            }
        }
        frame().setCursor(Frame.DEFAULT_CURSOR);
    }

    /**
     * Reads an already converted file into a new instance of the registered app's class and adds
     * it as an untitled document. The menu label comes from the alias filename with its extension
     * swapped for the native one.
     */
    @SuppressWarnings("deprecation")
	boolean importComponent(String appName, String fileName, String aliasFileName, boolean adjustPageMargins) {
        DataInputStream dis;
        // When connected, the converted file is read from the server namespace by its bare name,
        // the text after the last File.separator.
        if (this.m_connection != null)
            try {
                // For a name with no separator, lastIndexOf gives -1 and the whole name is kept.
                String preFileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1, fileName.length());
                dis = this.m_connection.getNameSpace().getDataInputStream(preFileName);
            } catch (IOException e1) {
                return false;
            }
        else
            try {
                dis = new DataInputStream(new FileInputStream(fileName));
            } catch (FileNotFoundException e2) {
                return false;
            }
        // The app name is looked up in the registry; the class it names is created reflectively
        // through its no-arg constructor.
        RegisteredComponent appReg = RegistryDatabase.getRegisteredApp(appName);
        if (appReg == null)
            return true;
        Class c;
        try {
            c = Class.forName(appReg.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("Class Not Found Error : " + e.getMessage());
            return false;
        }
        Component newComp;
        try {
            // Each failure to create the instance returns false, so componentImport reports the
            // import as failed.
            newComp = (Component) c.newInstance();
        } catch (InstantiationException e) {
            System.out.println("Instantiation Error : " + e.getMessage());
            return false;
        } catch (IllegalAccessException e) {
            System.out.println("Illegal Access Error : " + e.getMessage());
            return false;
        } catch (Exception notTheException) {
            return false;
        }
        ((Container) newComp).createDocumentForImport();
        ((Container) newComp).getDocument().importFile(dis, adjustPageMargins);
        // A failure to close the stream is ignored; the import has already happened.
        try {
            dis.close();
        } catch (IOException e) {
        }
        // Cleared so the imported document can be closed without a save prompt.
        if ((newComp instanceof EditableI)) {
            ((EditableI) newComp).setModified(false);
        }
        // Alias "report.wpd" gives "report." and then the class's native extension, e.g.
        // "report.wpj", as the menu label.
        MenuItemI mi = addDocumentMenuItem(newComp, addExtension(newComp, aliasFileName.substring(0, aliasFileName.lastIndexOf("."))));
        this.m_UIManager.initDropDownMenus();

        setDocumentMenuItemState(newComp, true);
        ((COfficeView) getActiveView()).addAndRunStandAlone(newComp, getActiveView().bounds());
        repaint();

        return true;
    }

    /**
     * Prints the stack trace and shows the exception message, or the given text when the message
     * is null. Only the text after the last "Exception:" is shown.
     */
    void errorBox(Exception e, String msg) {
        e.printStackTrace();
        System.out.println("Caught exception (not a problem)");
        // For "java.io.IOException: disk full" the last "Exception:" starts at some index i, and
        // substring(i + 10) leaves " disk full", leading space included.
        String strExceptionMsg = e.getMessage();

        if (strExceptionMsg == null)
            strExceptionMsg = msg;
        else if (strExceptionMsg.lastIndexOf("Exception:") != -1)
            strExceptionMsg = strExceptionMsg.substring(strExceptionMsg.lastIndexOf("Exception:") + 10);
        // The box is modal to the office frame and has only an OK button.
        CUIMessageBox box = new CUIMessageBox(frame(), strExceptionMsg, "Corel Office", CUIMessageBox.MB_OK);
        box.showCentered();
    }

    /**
     * Same box as above, for errors that have no exception.
     */
    void errorBox(String message) {
        CUIMessageBox box = new CUIMessageBox(frame(), message, "Corel Office", CUIMessageBox.MB_OK);

        box.showCentered();
    }

    /**
     * Chooses a filename for open or save. When connected, the server OpenDialog is shown and its
     * result comes back through action(); otherwise the local FileDialog runs synchronously and
     * the open or save happens here.
     */
    void openFileDialog(Component component, String strTitle, int nMode) {
        String strFilename;
        // Save mode fills in the current name: the stored filename, else the menu label with its
        // first ':' removed.
        if (nMode == OpenDialog.SAVE_MODE) {
            strFilename = this.m_stgTable.getFilename(component);
            if (strFilename == null) {
                MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(component);

                if (mi != null) {
                    String label = mi.getLabel();

                    // "Untitled:2" becomes "Untitled2", so numbered duplicates suggest distinct
                    // names.
                    int nColon = label.indexOf(":");

                    if (nColon > 0)
                        strFilename = label.substring(0, nColon) + label.substring(nColon + 1);
                    else
                        strFilename = label;
                }
            }
        } else {
            strFilename = null;
        }
        // The server path checks the connection first, since a lost connection cannot list files.
        if (this.m_connection != null) {
            frame().setCursor(Frame.WAIT_CURSOR);
            this.m_UIManager.startSpinner(true, "Loading file dialog...");

            // On a lost connection the user is told, the spinner and cursor are reset before the
            // box is shown, and the connection is closed and dropped.
            if (this.m_connection.isConnectionLost()) {
                CUIDialog box = new CUIMessageBox(frame(), "Server connection is lost.  Please log on again.", "Corel Office", CUIMessageBox.MB_OK);

                frame().setCursor(Frame.DEFAULT_CURSOR);
                this.m_UIManager.stopSpinner(true);
                box.showCentered();
                serverLogoff();
                return;
            }

            // The dialog's open or save result is handled later by the OpenDialog branch of
            // action().
            CUIDialog dlg = new OpenDialog(frame(), this, this.m_connection.getNameSpace(), strTitle, strFilename, getEditingCompFileExt(), nMode, OpenDialog.NO_FILTER);

            frame().setCursor(Frame.DEFAULT_CURSOR);
            this.m_UIManager.stopSpinner(true);
            dlg.showCentered();
        } else {
            // Open mode maps to FileDialog.LOAD, every other mode to FileDialog.SAVE.
            int nFileMode = nMode == OpenDialog.OPEN_MODE ? FileDialog.LOAD : FileDialog.SAVE;

            // getLocalFilename may return null on cancel, or when it has shown the replace prompt.
            strFilename = getLocalFilename(strTitle, strFilename, getEditingCompFileExt(), nFileMode);

            // Null clears the close state, so a close chain waiting on this save stops; after a
            // replace prompt, that prompt's answer carries the save on.
            if (strFilename == null) {
                this.m_nCloseState = 0;
                return;
            }

            // In open mode the component is null, so addExtension returns the name unchanged.
            strFilename = addExtension(component, strFilename);

            if (nFileMode == FileDialog.LOAD) {
                localOpen(strFilename);
            } else {
                this.m_strFilename = strFilename;
                localSaveAs(component, strFilename);
            }
        }
    }

    /**
     * Inserts a component read from a file into the current document. The server dialog reports
     * through action(); locally the file is read here and posted as a "Create" action.
     */
    public void openInsertFileDialog() {
        if (this.m_connection != null) {
            InsertFileDialog dlg = new InsertFileDialog(frame(), this, this.m_connection.getNameSpace());

            dlg.showCentered();
        } else {
            String strTitle = "Corel Office Open";
            // The filter extension is that of the editing component, or empty when nothing is
            // being edited.
            String strFilename = getLocalFilename(strTitle, null, getEditingCompFileExt(), FileDialog.LOAD);

            if (strFilename != null)
                try {
                    MemStore stg = new FileStore(strFilename, false);
                    stg.beginTransaction();
                    Component newComp = (Component) stg.readObject(-1L);
                    stg.endTransaction();
                    if (newComp == null)
                        return;
                    // Posted rather than handled directly, so the insert goes through action() and
                    // on to the superclass like the server path.
                    @SuppressWarnings("rawtypes")
					Vector parmlist = new Vector(2);
                    parmlist.addElement("Create");
                    parmlist.addElement(newComp);
                    postEvent(new Event(this, Event.ACTION_EVENT, parmlist));
                } catch (Exception e) {
                    errorBox(e, "There was a problem loading the file.");
                }
        }
    }

    /**
     * Maps the editing component's document class to its native extension with a leading dot;
     * returns "" when nothing is being edited.
     */
    private String getEditingCompFileExt() {
        String ext = "";

        // The cast assumes the editing component, when there is one, is a Container.
        Container editingComp = (Container) getEditingComponent();
        if (editingComp == null) {
            return ext;
        }
        String compClass = editingComp.getDocClass();

        if (compClass.equals("corel.quattro.docview.QuattroDoc"))
            ext = ".qpj";
        else if (compClass.equals("corel.wordperfect.WordPerfectDoc"))
            ext = ".wpj";
        else if (compClass.equals("corel.presents.PresentsDoc"))
            ext = ".cpj";
        else if (compClass.equals("corel.draw.DrawDoc"))
            ext = ".cdj";
        else {
            ext = ".coj";
        }
        return ext;
    }

    /**
     * Open has no component to name, so the file dialog starts with no filename.
     */
    void componentOpen() {
        openFileDialog(null, "Corel Office Open", OpenDialog.OPEN_MODE);
    }

    /**
     * Saves to the component's recorded storage, or goes to Save As when it has no recorded
     * filename; a null component is ignored.
     */
    void componentSave(Component component) {
        if (component == null) {
            return;
        }
        String strFilename = this.m_stgTable.getFilename(component);
        Storage stg = this.m_stgTable.getStorage(component);

        // An untitled component with the close-after-save bit set closes only after Save As
        // completes the write.
        if (strFilename == null)
            componentSaveAs(component);
        else
            try {
                storeComponent(stg, component);
            } catch (Exception e) {
                errorBox(e, "There was a problem saving the file.");
            }
    }

    /**
     * Saves every document from the last index down to 0, bringing each to the front and painting
     * it before its save.
     */
    void componentSaveAll() {
        Component[] components = getOrderedComponents();
        // Loops by countComponents() over the array from getOrderedComponents(), so the two counts
        // must agree.
        for (int e = countComponents() - 1; e >= 0; e--) {
            bringDocumentToFront(components[e]);

            COfficeView coView = (COfficeView) getActiveView();
            coView.invalidate();
            // The office view is painted synchronously through its own Graphics, so the newly
            // fronted document is drawn before a Save As dialog can block.
            Graphics gr = coView.getGraphics();
            coView.paint(gr);
            gr.dispose();

            // Untitled documents will open a dialog, so their own view is painted first as well.
            if (this.m_stgTable.getFilename(components[e]) == null) {
                Container cont = (Container) components[e];
                View coNewView = cont.getActiveView();
                Graphics gr2 = coNewView.getGraphics();
                // getGraphics() gives no clip, and the word processor paints only within the clip
                gr2.clipRect(0, 0, coNewView.bounds().width, coNewView.bounds().height);
                coNewView.paintAll(gr2);
                gr2.dispose();
            }
            // Titled documents save silently; untitled ones get a Save As dialog, which is
            // synchronous only on the local path.
            componentSave(components[e]);

        }
    }

    /**
     * Makes the component the one being edited before the dialog opens, since the dialog's result
     * is applied to getEditingComponent().
     */
    void componentSaveAs(Component component) {
        if (component == null) {
            return;
        }

        // Without this switch, a server-side save chosen in the dialog would be written for
        // whichever component is being edited.
        if (getEditingComponent() != component) {
            ((ContainerView) getActiveView()).edit(component);
        }
        // SAVE_MODE fills the dialog with the current name and takes the extension from the
        // editing component.
        openFileDialog(component, "Corel Office Save As", OpenDialog.SAVE_MODE);
    }

    /**
     * Closes an unmodified document at once; otherwise clears the close-after-save bit and asks
     * Yes/No/Cancel, with the answer handled in action().
     */
    void promptForClose(Component component) {
        // Components that are not EditableI are always prompted, since they cannot report an
        // unmodified state.
        if (((component instanceof EditableI)) && (!((EditableI) component).isModified())) {
            componentClose(component);
        } else {
            // -2 clears only bit 1, so an earlier Yes cannot make this document close after a save
            // it was never asked about.
            this.m_nCloseState &= -2;
            Component ec = getEditingComponent();
            String strMsg = null;
            if (ec != null) {
                String strFilename = this.m_stgTable.getFilename(ec);
                if (strFilename != null)
                    strMsg = "File \"" + strFilename + "\" has changed. Save changes?";
                else
                    strMsg = "File \"Untitled\" has changed. Save changes?";
            }
            // The message names the editing component's file, which in a close chain is the
            // document just made active.
            CUIMessageBox box = new CUIMessageBox(frame(), strMsg, "Corel Office", CUIMessageBox.MB_YESNOCANCEL, this, CLOSE_PROMPT, CUIMessageBox.MB_ICONQUESTION);

            box.showCentered();
        }
    }

    /**
     * Starts a close-all by setting bit 2 and prompting for the editing document; componentClose
     * then prompts for each next one. With no documents, a shutdown is reported complete at once.
     */
    void componentCloseAll() {
        Component component = getEditingComponent();

        if (component != null) {
            // Bit 2 makes componentClose call promptForClose on each document it activates.
            this.m_nCloseState |= 2;
            promptForClose(component);
        } else if ((this.m_nCloseState & 0x4) != 0) {
            ((COfficeUIManager) this.m_UIManager).postCloseCompleted();
        }
    }

    /**
     * Shutdown: tells the embedded PIM it is closing, sets bit 4 and starts the close-all chain.
     * Completion is posted to the UI manager once no documents remain.
     */
    void closeAllForExit() {
        this.m_UIManager.startSpinner(true, "Shutting down...");
        // The PIM is told first, before any document prompt appears.
        if (this.m_PIM != null)
            this.m_PIM.officeClosingDown();
        // The spinner stops below as soon as the first prompt is shown; the rest of the chain runs
        // from prompt answers.
        this.m_nCloseState |= 4;
        componentCloseAll();
        this.m_UIManager.stopSpinner(true);
    }

    /**
     * Removes a document: picks the previous (else next) component to edit, closes its storage,
     * removes it while global transactions are suspended, and drops its menu item. It then
     * continues or finishes any close chain.
     */
    void componentClose(Component component) {
        System.gc();
        // The replacement is chosen before removal, while the neighbours can still be found.
        Component newActive = getPrevComponent(component);
        if (newActive == null)
            newActive = getNextComponent(component);
        // If the neighbour lookup gives the component itself, its previous component is edited
        // instead.
        if (component == newActive)
            ((COfficeView) getActiveView()).edit(getPrevComponent(newActive));
        else {
            ((COfficeView) getActiveView()).edit(newActive);
        }
        // Untitled components have no storage; titled ones close their store and leave the table.
        Storage stg = this.m_stgTable.getStorage(component);
        if (stg != null) {
            stg.close();
            this.m_stgTable.remove(component);
        }
        // Global transaction tracking is suspended only around remove() and resumed right after.
        getTransactionManager();
        TransactionManager.globalsuspendTransactionManager();
        remove(component);
        getTransactionManager();
        TransactionManager.globalunsuspendTransactionManager();

        // The menu item is removed after the component so the labels and map stay in step with the
        // remaining documents.
        removeDocumentMenuItem(component);

        this.m_UIManager.initDropDownMenus();

        // While bit 2 is set, each newly active document is prompted in turn; its answer leads
        // back here.
        if (newActive != null) {
            setDocumentMenuItemState(newActive, true);
            if ((this.m_nCloseState & 0x2) != 0) {
                promptForClose(newActive);
            }
        } else {
            // No documents remain: -3 clears bit 2, ending the close-all; with bit 4 set, shutdown
            // completion is posted, then -5 clears bit 4.
            this.m_nCloseState &= -3;
            if ((this.m_nCloseState & 0x4) != 0) {
                ((COfficeUIManager) this.m_UIManager).postCloseCompleted();
            }
            // For a state of 6, clearing bit 2 leaves 4; completion is posted, then clearing bit 4
            // leaves 0.
            this.m_nCloseState &= -5;
        }
    }

    /**
     * Converts a foreign file into a temporary native-format file with the converter manager
     * (remote when connected, local otherwise). It then loads that file through importComponent
     * for the app the detected format selects. True only when conversion and loading both succeed.
     */
    @SuppressWarnings("deprecation")
	boolean componentImport(String strFilename) {
        ConverterManager mgr = null;
        ConverterManager_Proxy client = null;
        String strExportFile = null;

        frame().setCursor(Frame.WAIT_CURSOR);
        this.m_UIManager.startSpinner(true, "Importing document...");
        int nResult;
        // The server path uses a converter proxy found by name; the input and output are full
        // paths under the connection's net file root.
        if (this.m_connection != null) {
            try {
                // Connection-lost and other remote errors both set the result to -1, which skips
                // loading.
                EpicURL epicURL = EpicClient.generateURL("ConverterManager");

                client = new ConverterManager_Proxy(epicURL);
                client.ConverterManager();

                // The source is the selected file under the server root; the output is a fixed
                // temporary name in the same directory.
                String strImportFile = ((NoveraConnection) this.m_connection).getNetFileProxy().getFullPath() + this.m_connection.getNameSpace().DIR_SEPARATOR + strFilename;
                strExportFile = ((NoveraConnection) this.m_connection).getNetFileProxy().getFullPath() + this.m_connection.getNameSpace().DIR_SEPARATOR + "w4w_int.tmp";
                nResult = client.convertFromNative(strImportFile, strExportFile);
            } catch (EPICConnectionLostException e) {
                nResult = -1;
            } catch (EPICException e) {
                nResult = -1;
            }
        } else {
            // The local converter writes its output to the fixed temporary name in the user.dir
            // directory.
            mgr = new ConverterManager();
            strExportFile = System.getProperty("user.dir") + File.separator + "w4w_int.tmp";
            nResult = mgr.convertFromNative(strFilename, strExportFile);
        }
        boolean bComponentLoaded = false;
        // A result of 0 means the conversion succeeded; only then is the format code fetched and
        // the component loaded.
        if (nResult == 0) {
            int nFormat = 0;

            // Only the remote format query can fail; a failure sets the result to -1, so nothing
            // is imported.
            if (this.m_connection != null)
                try {
                    nFormat = client.getNativeFormat();
                } catch (EPICException e) {
                    nResult = -1;
                }
            else {
                nFormat = mgr.getNativeFormat();
            }
            boolean bAdjustPageMargins = false;

            if (nResult == 0) {
                // Codes 20, 21 and 801 load through the "Quattro" registry entry; codes 1 and 2
                // set margin adjustment and fall through to the "WordPerfect" entry, which also
                // serves every other code.
                switch (nFormat) {
                    case 20:
                    case 21:
                    case 801:
                        bComponentLoaded = importComponent("Quattro", strExportFile, strFilename, bAdjustPageMargins);
                        break;
                    // No break here: these codes fall into the default case with
                    // bAdjustPageMargins now true.
                    case 1:
                    case 2:
                        bAdjustPageMargins = true;
                    default:
                        bComponentLoaded = importComponent("WordPerfect", strExportFile, strFilename, bAdjustPageMargins);
                }
            }
        }
        this.m_UIManager.stopSpinner(true);
        frame().setCursor(Frame.DEFAULT_CURSOR);

        // A successful conversion still returns false when importComponent could not load the
        // result.
        if ((nResult != 0) || (!bComponentLoaded))
            return false;
        return true;
    }

    /**
     * Writes the editing document's export stream to an output stream. For .wpd names it writes a
     * temporary file and converts it with format code 48; other foreign names are written
     * directly. Returns false when the stream cannot be opened or closed, or the conversion is
     * nonzero.
     */
    boolean componentExport(String strFilename) {
        DataOutputStream dos = null;
        ConverterManager_Proxy client = null;
        String strExportFile = null;
        boolean bExit = true;
        int nResult = 0;

        frame().setCursor(Frame.WAIT_CURSOR);
        this.m_UIManager.startSpinner(true, "Exporting document...");
        // When connected, output streams come from the server namespace; otherwise they are local
        // FileOutputStreams.
        if (this.m_connection != null) {
            try {
                // .wpd goes through the temporary file on the server root; other names are written
                // under their bare name after the last namespace separator.
                if (strFilename.endsWith(".wpd")) {
                    strExportFile = ((NoveraConnection) this.m_connection).getNetFileProxy().getFullPath() + this.m_connection.getNameSpace().DIR_SEPARATOR + "w4w_int.tmp";

                    dos = this.m_connection.getNameSpace().getDataOutputStream("w4w_int.tmp", false);
                } else {
                    // For "dir/sheet.wb3" with "/" as the separator, "sheet.wb3" is the stream
                    // name.
                    String exportFile = strFilename;
                    exportFile = exportFile.substring(exportFile.lastIndexOf(this.m_connection.getNameSpace().DIR_SEPARATOR) + 1, exportFile.length());

                    dos = this.m_connection.getNameSpace().getDataOutputStream(exportFile, false);
                }
            } catch (EPICException e) {
                bExit = false;
            } catch (IOException e) {
                bExit = false;
            }
        } else
            try {
                // Locally, .wpd is staged in user.dir under the temporary name; other names are
                // written to the chosen path itself.
                if (strFilename.endsWith(".wpd")) {
                    strExportFile = System.getProperty("user.dir") + File.separator + "w4w_int.tmp";
                    dos = new DataOutputStream(new FileOutputStream(strExportFile));
                } else {
                    dos = new DataOutputStream(new FileOutputStream(strFilename));
                }
            } catch (IOException e) {
                bExit = false;
            }
        // When no stream could be opened, the spinner and cursor are reset and false is returned
        // before anything is exported.
        if (!bExit) {
            this.m_UIManager.stopSpinner(true);
            frame().setCursor(Frame.DEFAULT_CURSOR);
            return bExit;
        }
        ((Container) getEditingComponent()).getDocument().exportFile(dos);

        try {
            dos.close();
        } catch (IOException e) {
            bExit = false;
        }
        // Only .wpd needs a second step, converting the temporary file into the chosen name.
        if (strFilename.endsWith(".wpd")) {
            if (this.m_connection != null)
                try {
                    EpicURL epicURL = EpicClient.generateURL("ConverterManager");

                    client = new ConverterManager_Proxy(epicURL);
                    client.ConverterManager();

                    // The full server path of the target name is passed with format code 48 and
                    // the temporary file.
                    String strImportFile = ((NoveraConnection) this.m_connection).getNetFileProxy().getFullPath() + this.m_connection.getNameSpace().DIR_SEPARATOR + strFilename;

                    // Remote errors set the return to false, while nResult stays 0.
                    nResult = client.convertToNative(strImportFile, 48, strExportFile);
                } catch (EPICConnectionLostException e) {
                    bExit = false;
                } catch (EPICException e) {
                    bExit = false;
                }
            else {
                // The local converter gets the chosen name as given, with the same format code and
                // temporary file.
                nResult = new ConverterManager().convertToNative(strFilename, 48, strExportFile);
            }
        }

        this.m_UIManager.stopSpinner(true);
        frame().setCursor(Frame.DEFAULT_CURSOR);

        // A nonzero converter result makes the export fail even if every stream closed cleanly.
        if (nResult != 0) {
            bExit = false;
        }
        return bExit;
    }

    /**
     * Shows an AWT FileDialog prefilled with the bare filename and builds directory plus file from
     * the choice. Load mode resolves a missing extension against existing files; save mode may
     * append the extension or ask to replace.
     */
    public String getLocalFilename(String strTitle, String strFilename, String requiredExtension, int nMode) {
        FileDialog fd = new FileDialog(frame(), strTitle, nMode);
        if (strFilename != null) {
            // The text after the last File.separator prefills the dialog; with no separator the
            // whole name is used.
            int index = strFilename.lastIndexOf(File.separator) + 1;
            String fn = strFilename.substring(index, strFilename.length());
            fd.setFile(fn);
        }
        fd.show();

        String filename = fd.getFile();

        if (filename == null)
            return null;
        String filestring;
        // A selection ending in ".*.*" loses those four characters: "notes.*.*" becomes "notes".
        if (filename.endsWith(".*.*")) {
            filestring = filename.substring(0, filename.length() - 4);
        } else
            filestring = fd.getFile();
        String result = fd.getDirectory() + filestring;
        // A null return from either helper means cancel or a pending replace prompt.
        if (nMode == FileDialog.LOAD) {
            return getOpenFilename(result, requiredExtension);
        }
        return getSaveFilename(result, requiredExtension);
    }

    /**
     * Returns the name as chosen when that file exists. Otherwise it tries known native extensions
     * or the required one, keeping the original name when none exists.
     */
    private String getOpenFilename(String result, String requiredExtension) {
        String[] extension = { ".wpj", ".qpj", ".cpj", ".cdj", ".coj" };

        if (new File(result).exists()) {
            return result;
        }

        // With no editing component the required extension is "", which every name ends with;
        // "notes" then tries "notes.wpj", "notes.qpj" and so on, and the first existing file wins.
        if (result.endsWith(requiredExtension)) {
            for (int i = 0; i < extension.length; i++) {
                String str = result + extension[i];
                if (new File(str).exists()) {
                    result = str;
                    break;
                }
            }
        } else if (new File(result + requiredExtension).exists()) {
            // With ".qpj" required, "sales" becomes "sales.qpj" when that file exists.
            result += requiredExtension;
        }
        return result;
    }

    /**
     * Appends the required extension unless the name already has it or is a matching foreign name.
     * If the name with the extension added exists, it is stored and the replace prompt is shown
     * instead of returning a name.
     */
    private String getSaveFilename(String filename, String extension) {
        // An empty extension matches every name, so the name comes back unchanged.
        if ((!filename.endsWith(extension)) && (!isForeignFile(filename, extension))) {
            filename += extension;
            // Only names that had the extension added are checked here; returning null makes
            // openFileDialog stop, and the prompt's answer drives the save.
            if (new File(filename).exists()) {
                this.m_strFilename = filename;
                askForReplace();
                return null;
            }
        }
        return filename;
    }

    /**
     * A name counts as foreign when it has an export extension that matches the required native
     * one: .wpd for .wpj, .wb2 or .wb3 for .qpj.
     */
    private boolean isForeignFile(String filename, String extension) {
        if (extension.equalsIgnoreCase(".wpj")) {
            if (filename.endsWith(".wpd"))
                return true;
        } else if ((extension.equalsIgnoreCase(".qpj")) &&
                ((filename.endsWith(".wb2")) || (filename.endsWith(".wb3"))))
            return true;

        return false;
    }

    /**
     * Routes through the UI manager, which calls back into updateUIStates.
     */
    public void updateCommands() {
        if (this.m_UIManager != null)
            this.m_UIManager.updateUIStates();
    }

    /**
     * Enables file commands from connection state, local file permission and whether documents
     * exist. With nothing being edited it turns off editing and formatting commands and turns on
     * the insert entries.
     */
    public void updateUIStates() {
        boolean bConnected = this.m_connection != null;
        boolean bComponentExists = countComponents() != 0;
        // Reading and writing is allowed when connected, or when the runtime permits local file
        // access; saving also needs at least one component.
        boolean bReadWriteAllowed = (bConnected) || (RuntimeEnvironment.canReadWriteLocalFiles());
        boolean bCanSave = (bReadWriteAllowed) && (bComponentExists);

        Boolean bTrueReadWrite = new Boolean(bReadWriteAllowed);
        Boolean bCanSaveBool = new Boolean(bCanSave);
        Boolean bConnectedBool = new Boolean(bConnected);
        Boolean bNotConnectedBool = new Boolean(!bConnected);

        // The whole update, title included, is skipped while no UI manager is set.
        UIManager manager = getUIManager();
        if (manager != null) {
            manager.updateUIState("New", Boolean.TRUE);
            manager.updateUIState("Close", bComponentExists ? Boolean.TRUE : Boolean.FALSE);

            manager.updateUIState("Print...", bCanSaveBool);
            manager.updateUIState("Log On...", bNotConnectedBool);
            manager.updateUIState("Log Off", bConnectedBool);
            manager.updateUIState("Open...", bTrueReadWrite);

            manager.updateUIState("Save", bCanSaveBool);
            manager.updateUIState("Save All", bCanSaveBool);
            manager.updateUIState("Save As...", bCanSaveBool);

            manager.updateUIState("Previous Page", Boolean.FALSE);
            manager.updateUIState("Next Page", Boolean.FALSE);

            // These states are set only when nothing is being edited; otherwise the superclass
            // call below leaves them to the editing component.
            if (getEditingComponent() == null) {
                manager.updateUIState("Add", Boolean.TRUE);

                manager.updateUIState("Cut", Boolean.FALSE);
                manager.updateUIState("Copy", Boolean.FALSE);
                manager.updateUIState("Paste", Boolean.FALSE);
                manager.updateUIState("Undo", Boolean.FALSE);
                manager.updateUIState("Redo", Boolean.FALSE);
                manager.updateUIState("ViewScaleChoice", Boolean.FALSE);
                manager.updateUIState("Previous", Boolean.FALSE);
                manager.updateUIState("Next", Boolean.FALSE);
                manager.updateUIState("WordPerfect Component", Boolean.TRUE);
                manager.updateUIState("Quattro Pro Component", Boolean.TRUE);
                manager.updateUIState("Chart Component", Boolean.TRUE);
                manager.updateUIState("Image", Boolean.FALSE);
                manager.updateUIState("Insert hyperlink", Boolean.FALSE);
                manager.updateUIState("FontChoice", Boolean.FALSE);
                manager.updateUIState("Send...", Boolean.FALSE);

                manager.updateUIState("Font Dialog", Boolean.FALSE);
                manager.updateUIState("FontSizeChoice", Boolean.FALSE);
                manager.updateUIState("Bold", Boolean.FALSE);
                manager.updateUIState("Italic", Boolean.FALSE);
                manager.updateUIState("Underline", Boolean.FALSE);
                manager.updateUIState("Bullets", Boolean.FALSE);
                manager.updateUIState("Alignment", Boolean.FALSE);
                manager.updateUIState("Left", Boolean.FALSE);
                manager.updateUIState("Center", Boolean.FALSE);
                manager.updateUIState("Right", Boolean.FALSE);
                manager.updateUIState("Color Picker", Boolean.FALSE);

                manager.updateUIState("Select component to insert", Boolean.FALSE);
                manager.updateUIState("Zoom", Boolean.FALSE);
            }

            // The title is the editing component's menu label, or "" when nothing is being edited.
            String strTitle = getCurrentDocTitle();
            this.m_UIManager.setTitle(strTitle);

            super.updateUIStates();
        }
    }

    /**
     * Reads the menu item mapped to the editing component, so every editing component needs a
     * mapped item.
     */
    public String getCurrentDocTitle() {
        String strViewTitle = "";
        Component ec = getEditingComponent();

        if (ec != null) {
            MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(ec);
            strViewTitle = mi.getLabel();
        }
        return strViewTitle;
    }

    /**
     * Both overrides pass false whatever the caller gives, so the superclass never checks the
     * connection or starts a spinner on activation changes.
     */
    protected void aboutToActivateComponent(boolean bCheckConnection) {
        super.aboutToActivateComponent(false);
    }

    protected void deactivatedComponent(boolean bStartSpinner) {
        super.deactivatedComponent(false);
    }

    /**
     * Adds a "Document" menu item for the component and maps it. A repeated name renames the
     * existing item to "name:1" and gives the new one "name:2"; later copies get one more than the
     * highest number in use.
     */
    public MenuItemI addDocumentMenuItem(Component doc, String strFilename) {
        // The merger is the one cached in startEdit, so this must run after startEdit.
        MenuI docs = getMenuBarMerger().addMenu("Document");
        if (docs != null) {
            MenuItemI tmpMI = null;

            // An exact match means exactly one copy has this plain name; its owner is found by
            // scanning the map for that item.
            tmpMI = docs.findMenuItem(strFilename);
            if (tmpMI != null) {
                Component tmpComp = null;

                Enumeration e = this.m_componentMenuItems.keys();
                while (e.hasMoreElements()) {
                    tmpComp = (Component) e.nextElement();
                    if ((MenuItemI) this.m_componentMenuItems.get(tmpComp) == tmpMI) {
                        break;
                    }
                }
                // Trace for "a.wpj" opened twice: the first item is removed and re-added as
                // "a.wpj:1", and the new document becomes "a.wpj:2".
                removeDocumentMenuItem(tmpComp, strFilename);
                addDocumentMenuItem(tmpComp, strFilename + ":" + 1);
                return addDocumentMenuItem(doc, strFilename + ":" + 2);
            }
            // Once numbered copies exist, the plain name is no longer in the menu, so the prefix
            // "a.wpj:" finds one of them.
            Object tmpMI2 = docs.findMenuItemWithPrefix(strFilename + ":");

            if (tmpMI2 != null) {
                // The suffix after the last ':' gives a starting maximum; the map scan then finds
                // the highest suffix among all labels with this prefix.
                int nSep = 0;
                int nMax = 0;
                nSep = ((MenuItemI) tmpMI2).getLabel().lastIndexOf(58) + 1;
                String strNumber = ((MenuItemI) tmpMI2).getLabel().substring(nSep);
                try {
                    nMax = Integer.valueOf(strNumber).intValue();
                } catch (Exception e) {
                    nMax = 0;
                }

                // With "a.wpj:1" and "a.wpj:2" open, the scan finds 2, so a third copy is labelled
                // "a.wpj:3".
                tmpMI2 = null;
                Enumeration e = this.m_componentMenuItems.keys();
                while (e.hasMoreElements()) {
                    Component tmpComp = (Component) e.nextElement();
                    MenuItemI tmpMI3 = (MenuItemI) this.m_componentMenuItems.get(tmpComp);

                    if (!tmpMI3.getLabel().startsWith(strFilename + ":")) {
                        continue;
                    }

                    nSep = tmpMI3.getLabel().lastIndexOf(58) + 1;
                    strNumber = tmpMI3.getLabel().substring(nSep);
                    int nExtNum = 0;
                    try {
                        nExtNum = Integer.valueOf(strNumber).intValue();
                        if (nExtNum > nMax) {
                            nMax = nExtNum;
                        }
                        // A suffix that fails to parse resets the maximum to 0, even partway
                        // through the scan.
                        nExtNum = 0;
                    } catch (Exception e2) {
                        nMax = 0;
                    }
                }

                // The new item is also registered with the office UI manager under the same label.
                nMax++;
                MenuItemI mi = docs.addMenuItem(strFilename + ":" + nMax);
                COfficeUIManager tmpoui = (COfficeUIManager) this.m_UIManager;

                tmpoui.addDocument(doc, strFilename + ":" + nMax);
                if (mi != null) {
                    this.m_componentMenuItems.put(doc, mi);
                    return mi;
                }
            } else {
                // The first plain-named item puts a single separator above the document entries.
                if (!this.m_bAddedDocumentMenuSeparator) {
                    docs.addSeparator();
                    this.m_bAddedDocumentMenuSeparator = true;
                }

                MenuItemI mi = docs.addMenuItem(strFilename);
                COfficeUIManager tmpoui = (COfficeUIManager) this.m_UIManager;

                tmpoui.addDocument(doc, strFilename);
                if (mi != null) {
                    this.m_componentMenuItems.put(doc, mi);
                    return mi;
                }
            }
        }
        return null;
    }

    /**
     * Untitled documents go through the same numbering, e.g. "Untitled", then "Untitled:1" and
     * "Untitled:2".
     */
    public MenuItemI addDocumentMenuItem(Component doc) {
        return addDocumentMenuItem(doc, new String("Untitled"));
    }

    /**
     * Drops the component from the office UI manager's document list and from the map, then
     * removes the menu item with that label; returns whether the menu removal succeeded.
     */
    public boolean removeDocumentMenuItem(Component doc, String aName) {
        boolean bVal = false;

        MenuI docs = getMenuBarMerger().addMenu("Document");
        if (docs != null) {
            // The map entry is removed whatever the menu returns, so a later lookup for the
            // component finds nothing.
            COfficeUIManager tmpoui = (COfficeUIManager) this.m_UIManager;

            tmpoui.removeDocument(doc, aName);
            this.m_componentMenuItems.remove(doc);
            bVal = docs.removeMenuItem(aName);
        }
        return bVal;
    }

    /**
     * Replaces the component's menu item with one named aName and keeps its checked state. An
     * empty name skips the rename; either way menus are rebuilt and the item is selected.
     */
    public boolean changeDocumentMenuItem(Component doc, String aName) {
        boolean bVal = false;
        // An empty name leaves the old label in place but still refreshes the menus below.
        if (aName.length() > 0) {
            MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(doc);
            boolean bSelected = false;

            if (mi != null) {
                bSelected = mi.isChecked();
                removeDocumentMenuItem(doc, mi.getLabel());
            }

            // The new label goes through the duplicate numbering above, so it may come back as
            // "name:2".
            addDocumentMenuItem(doc, aName);
            setDocumentMenuItemState(doc, bSelected);
            bVal = true;
        }

        // Rebuilding the menus after the swap shows the new label; the item then ends up selected
        // regardless of its old state.
        this.m_UIManager.initDropDownMenus();

        setDocumentMenuItemState(doc, true);
        return bVal;
    }

    /**
     * Looks up the component's current label and removes it; returns false when the component has
     * no item.
     */
    public boolean removeDocumentMenuItem(Component doc) {
        boolean bVal = false;
        MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(doc);

        if (mi != null) {
            removeDocumentMenuItem(doc, mi.getLabel());
            bVal = true;
        }
        return bVal;
    }

    /**
     * Linear scan of the map for the item whose label equals aName; null when none matches.
     */
    public Component getComponentFromLabel(String aName) {
        Enumeration e = this.m_componentMenuItems.keys();
        while (e.hasMoreElements()) {
            Component tmpComp = (Component) e.nextElement();
            MenuItemI tmpMI = (MenuItemI) this.m_componentMenuItems.get(tmpComp);

            if (tmpMI.getLabel().equals(aName))
                return tmpComp;
        }
        return null;
    }

    /**
     * Marks the component's item as the selected radio item and disables it while selected, so
     * only other documents can be picked; the window title is refreshed for editable documents.
     */
    public boolean setDocumentMenuItemState(Component doc, boolean bSelected) {
        if (doc == null) {
            return false;
        }
        MenuItemI mi = (MenuItemI) this.m_componentMenuItems.get(doc);

        if (mi != null) {
            // Deselecting enables the item again.
            mi.setRadio(bSelected);
            mi.enable(!bSelected);
        }

        if ((doc instanceof EditableI)) {
            String strTitle = getCurrentDocTitle();

            // Title flag is 0 when modified and 1 when not, as in bringDocumentToFront.
            boolean bModified = ((EditableI) doc).isModified();
            this.m_UIManager.setTitle(strTitle, bModified ? 0 : 1);
        }

        return false;
    }

    protected void backupHashTable() {
    }

    protected void backupComponentList() {
    }

    /**
     * Observer callback from the connection table; only the connection with this class's fixed
     * name is acted on.
     */
    public void update(Observable theObservable, Object data) {
        if ((theObservable instanceof ConnectionTable)) {
            ServerConnection sc = (ServerConnection) data;
            // The notification data is cast to ServerConnection before its name is checked.
            if (sc.getName().equals("CorelOfficeConnection")) {
                // A closed connection makes the storage table check its stores and leaves this
                // object without a connection; an open one is adopted, so logons from elsewhere
                // are picked up too.
                if (!sc.isOpen()) {
                    this.m_stgTable.checkClosed();
                    this.m_connection = null;
                } else {
                    this.m_connection = sc;
                }
                updateCommands();
            }
        }
    }

    /**
     * Embedded PIM instance loaded on demand by name; pimClosing clears it so the next request
     * loads a new one.
     */
    protected IOfficeEmbeddable m_PIM;
    Applet m_appletForPIM;

    /**
     * Shows the PIM: the first call loads the class reflectively, starts a new PIM and wires in
     * the applet and this object; later calls only show the existing one.
     */
    public IOfficeEmbeddable invokePIM() {
        if (this.m_PIM == null) {
            this.m_UIManager.startSpinner(true, "Opening Corel InfoCentral...");
            // A null or non-IOfficeEmbeddable result leaves m_PIM null, and null is returned.
            Object o = loadclass("corel.pim.pcpim.CPim");
            if ((o != null) &&
                    ((o instanceof IOfficeEmbeddable))) {
                this.m_PIM = ((IOfficeEmbeddable) o);
                ((IMailApp) o).newPim();
                // The applet comes from getHighestApplet, which may be null outside an applet.
                this.m_PIM.setApplet(getHighestApplet());
                this.m_PIM.setOfficeMain(this);
            }

            this.m_UIManager.stopSpinner(true);
        } else {
            // An existing instance is shown again, not recreated.
            this.m_PIM.show();
        }
        return this.m_PIM;
    }

    /**
     * Like invokePIM but for mail: it loads and wires the PIM without starting one and does not
     * show an existing instance.
     */
    public IOfficeEmbeddable getPim() {
        if (this.m_PIM == null) {
            System.out.println("Send Mail  : Loading PIM");
            this.m_UIManager.startSpinner(true, "Opening Corel InfoCentral...");
            Object o = loadclass("corel.pim.pcpim.CPim");
            if ((o != null) && ((o instanceof IOfficeEmbeddable))) {
                this.m_PIM = ((IOfficeEmbeddable) o);
                this.m_PIM.setApplet(getHighestApplet());
                this.m_PIM.setOfficeMain(this);
            }
            this.m_UIManager.stopSpinner(true);
        } else {
            System.out.println("Send Mail : Pim ALready showing. Load Send Dialog");
        }

        return this.m_PIM;
    }

    /**
     * Stores the component into a mail store attached to the PIM under a bare filename with an
     * extension. A null component closes the mail stream with nothing written.
     */
    void sendMessage(Component component, String filename) {
        Storage stg;

        // A null name becomes "Untitled", which has no dot and so gets the native extension below.
        if (filename == null)
            filename = "Untitled";
        // A name without a dot gets an extension; one with a dot keeps only the text after the
        // last File.separator, e.g. "docs/a.wpj" becomes "a.wpj" when the separator is "/".
        if (filename.indexOf(".") == -1) {
            filename = addExtension(component, filename);
        } else {
            // With no separator, lastIndexOf gives -1 and the name is kept whole.
            int nSep = filename.lastIndexOf(File.separator);
            if (nSep >= 0)
                filename = filename.substring(nSep + 1);
        }
        try {
            Object o = getPim();
            if (!(o instanceof IMailApp))
                return;
            // The mail store uses the active view's frame and the PIM; a PIM that is not an
            // IMailApp ends the send silently.
            stg = new MailStore(filename, ((COfficeView) getActiveView()).frame(), (IMailApp) o);
            // storeComponent also honours the close-after-save bit, like any other save.
            if (component != null) {
                storeComponent(stg, component);
            } else {
                ((MailStore) stg).closeStream(null);
            }
        } catch (Exception e) {
            errorBox(e, "There was a problem saving the file.");
        }
    }

    /**
     * Records an applet for the PIM and adopts its code base as the shared Container code base;
     * any exception while doing so is ignored.
     */
    public void setAppletForPIM(Applet app) {
        this.m_appletForPIM = app;
        try {
            Container.m_codeBase = this.m_appletForPIM.getCodeBase();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the applet set for the PIM, otherwise the office frame's applet stub when that stub
     * is an Applet, otherwise null.
     */
    Applet getHighestApplet() {
        if (this.m_appletForPIM == null) {
            java.awt.Container cont = this.m_UIManager.getContainer();
            if (cont != null) {
                if ((cont instanceof COfficeFrame)) {
                    // Only a COfficeFrame container is asked for its stub; any other container
                    // gives null.
                    AppletStub as = ((COfficeFrame) cont).getAppletStub();
                    if ((as instanceof Applet))
                        return (Applet) as;
                }
            }
        } else {
            if (this.m_appletForPIM != null)
                return this.m_appletForPIM;
        }
        return null;
    }

    /**
     * Called when the PIM closes, so the next invokePIM or getPim loads a new instance.
     */
    public void pimClosing() {
        this.m_PIM = null;
    }

    /**
     * Opens a mail attachment as a document by wrapping its bytes in a mail store and loading from
     * it like a file.
     */
    public void attachmentOpen(ByteArrayInputStream istream, String filename) {
        System.out.println("Entered attachmentOpen");
        try {
            loadComponent(new MailStore(istream, filename), filename);
        } catch (Exception e) {
            errorBox(e, "There was a problem loading the file.");
        }
    }

    /**
     * Creates an instance of the named class through its no-arg constructor; not-found,
     * instantiation and access failures print a message and return null.
     */
    public Object loadclass(String className) {
        Object o = null;
        try {
            Class c = Class.forName(className);
            try {
                o = c.newInstance();
            } catch (InstantiationException ex) {
                System.out.println("Error instantiating class " + className);
            } catch (IllegalAccessException ex2) {
                System.out.println(className + " must be public and have a public default constructor");
            }
        } catch (ClassNotFoundException ex3) {
            System.out.println("Error finding Class " + className);
        }
        return o;
    }

}
