/*
 * Runs a modal file chooser over a UserNameSpace. It lets the user move between volumes and
 * folders, pick or type a name, and finish with a filename plus a code saying whether a server or
 * local file was opened or saved. The constructor stacks the sub-panels in a GridBagLayout and
 * fills the list from the current folder. AWT events from the panels arrive in action, handleEvent
 * and keyDown, which route to the open/save checks, the native local chooser or folder changes.
 * Open tries extra extensions and then checks locks and permission, while save asks before
 * replacing. Services-menu actions run on a new thread through spawnAction and run, sharing
 * m_nAction, and block on sub-dialogs with waitDialog.
 */
package corel.af.ui;

import connect.widgets.ImagedButton;

import corel.af.persist.Item;
import corel.af.persist.PersistException;
import corel.af.persist.UserNameSpace;
import corel.af.persist.novera.NoveraSpace;
import corel.af.util.ImageUtility;

import epic.services.lock.ResourceLock;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.TextField;
import java.io.File;
import java.io.IOException;

//------------------------------------------------------------------------------
// open dialog
//------------------------------------------------------------------------------
public
class OpenDialog extends CUIDialog implements Runnable
{
        /**
         * Caller-chosen value for m_nMode; clickedOpenOrSave and clickedLocal test only for
         * OPEN_MODE, so any other value takes their save branch.
         */
        public static final int         OPEN_MODE = 0;
        public static final int         SAVE_MODE = 1;

        /**
         * Values written to m_nButtonPressed. They also steer later steps: askForReplace picks a
         * server or local existence check from them, saveRequest checks locks only for
         * SAVE_SERVER, and a REPLACE_NO answer reopens the native chooser only for SAVE_LOCAL.
         */
        public static final int         OPEN_SERVER = 0;
        public static final int         SAVE_SERVER = 1;
        public static final int         OPEN_LOCAL = 2;
        public static final int         SAVE_LOCAL = 3;

        /**
         * Values for m_nStyle; WITH_FILTER adds the filter row under the filename row and puts it
         * into the tab chain.
         */
        public static final int         NO_FILTER = 0;
        public static final int         WITH_FILTER = 1;

        /**
         * Each image comes as a pair of paths, and both paths are handed together to
         * ImageUtility.loadImage.
         */
        static final String             FOLDER_GIF1 = "images/folder2.gif";
        static final String             FOLDER_GIF2 = "../../class/images/folder2.gif";
        static final String             PARENT_GIF1 = "images/parent.gif";
        static final String             PARENT_GIF2 = "../../class/images/parent.gif";
        static final String             SERVICES_GIF1 = "images/services.gif";
        static final String             SERVICES_GIF2 = "../../class/images/services.gif";
        static final String             WORDPERFECT_GIF1 = "images/wpmdoc.gif";
        static final String             WORDPERFECT_GIF2 = "../../class/images/wpmdoc.gif";
        static final String             QUATTRO_GIF1 = "images/qpmdoc.gif";
        static final String             QUATTRO_GIF2 = "../../class/images/qpmdoc.gif";
        static final String             DRAW_GIF1 = "images/drmdoc.gif";
        static final String             DRAW_GIF2 = "../../class/images/drmdoc.gif";
        static final String             PRESENTS_GIF1 = "images/prmdoc.gif";
        static final String             PRESENTS_GIF2 = "../../class/images/prmdoc.gif";
        static final String             FILE_GIF1 = "images/file.gif";
        static final String             FILE_GIF2 = "../../class/images/file.gif";

        /**
         * UP_BUTTON is the Integer argument that action expects from the location panel's
         * ImagedButton; other integers from image buttons fall through to the superclass.
         */
        static final int                UP_BUTTON = 100;
        static final int                SERVICES_BUTTON = 101;
        /**
         * ASCII DEL; keyDown turns it into a background delete unless the event target is a text
         * field.
         */
        static final int                DELETE_KEY = 0x007f;
        /**
         * Size of each slice cut from the folder strip image in loadIcons, passed with the slot
         * index to getSubImage.
         */
        static final int                ICON_CX = 20;
        static final int                ICON_CY = 16;
        /**
         * Area of the parent image that loadIcons turns gray for the disabled up button.
         */
        static final int                FOLDER_CX = 16;
        static final int                FOLDER_CY = 15;
        /**
         * Slot indices into m_imageIcons; MAX_ICONS is both the array length and the loop bound in
         * loadIcons, so adding a slot means raising it.
         */
        static final int                ICON_FOLDER = 0;
        static final int                ICON_FILE = 1;
        static final int                ICON_QP_FILE = 2;
        static final int                ICON_DRW_FILE = 3;
        static final int                ICON_WP_FILE = 4;
        static final int                ICON_PRS_FILE = 5;
        static final int                MAX_ICONS = 6;
        /**
         * Fixed width given to resize in the constructor; the height is computed there from the
         * layout instead.
         */
        static final int                DLG_WIDTH = 480;
        static final int                DLG_HEIGHT = 230;
        static final Insets             DLG_INSET =
                                            new Insets(6,6,6,6);

        /**
         * Codes that spawnAction stores in m_nAction and run dispatches on; they must stay
         * distinct, and a code run does not list does nothing.
         */
        static final int                DELETE_ITEM = 0;
        static final int                MAKE_FOLDER = 1;
        static final int                RENAME_ITEM = 2;
        static final int                COPY_ITEM = 3;
        static final int                LOCK_INFO = 4;
        static final int                UNLOCK_FILE = 5;

        /**
         * Ids given to the message boxes; handleEvent compares an incoming event id with
         * REPLACE_YES, REPLACE_NO and OPEN_READ_ONLY. FILE_NOT_FOUND is not among them; the local
         * not-found case is recognised in action by the box object itself.
         */
        public static final int         REPLACE_YES = 9999;
        public static final int         REPLACE_NO = 9998;
        static final int                OPEN_READ_ONLY = 9997;
        static final int                FILE_NOT_FOUND = 9996;

        /**
         * Id for boxes whose result is not acted on; it matches none of the REPLACE_ or
         * OPEN_READ_ONLY tests in handleEvent.
         */
        static final int                DUMMY = 1;

        //
        // sub-panels
        //
        LocationPanel                   m_panelLocation;
        /**
         * Each panel is created in the constructor and linked into the tab chain by linkTabOrder.
         */
        FileSystemPanel                 m_panelFileSystem;
        FilesPanel                      m_panelFiles;
        FileEditPanel                   m_panelEdit;
        /**
         * Stays null unless m_nStyle is WITH_FILTER, so getFilter and the filter branch of
         * linkTabOrder depend on that style.
         */
        FilterEditPanel                 m_panelFilterEdit;
        FileButtonsPanel                m_panelButtons;
        Button                          m_buttonOpenOrSave;
        Button                          m_buttonCancel;

        //
        // data
        //
        Component                       m_compOwner;
        /**
         * Holds the current volume and directory; changeFolderDisplay changes it first so the list
         * and location panels read the new state.
         */
        UserNameSpace                   m_nameSpace;
        Frame                           m_frame;
        /**
         * Filled by loadIcons before FilesPanel is built, because the panel receives this array.
         */
        Image[]                         m_imageIcons = new Image[MAX_ICONS];
        Image                           m_imageUpFolder;
        Image                           m_imageUpDisabled;
        Image                           m_imageServices;
        /**
         * Set from the list selection; a folder selection makes clickedOpenOrSave open that folder
         * instead of a file. Typing in any text field clears both flags.
         */
        boolean                         m_isListSelected = false;
        boolean                         m_isFolderSelected = false;
        /**
         * Result name. checkExist, checkOpenFilename and checkSaveFilename may append an extension
         * to it, so isWriteLocked and askForReplace must run after those steps.
         */
        String                          m_strFilename;
        String                          m_strTitle;
        int                             m_nMode;
        /**
         * Written on the event thread in spawnAction just before the worker starts, and read once
         * by run on that worker.
         */
        int                             m_nAction;  // for thread
        Object                          m_argAction;
        /**
         * Defaults to 0, which equals OPEN_SERVER, until an open or save path sets it.
         */
        int                             m_nButtonPressed;
        int                             m_nStyle;
        /**
         * Kept so action can tell an OK on this particular box apart from other events and reopen
         * the native chooser.
         */
        CUIMessageBox                   m_msgboxLocalNoFile;

        /**
         * Stays empty unless the extension constructor is used. Any string ends with "", so with
         * an empty value the endsWith tests below always pass.
         */
        String m_strDefaultExtension = "";

        public static final String WORDPERFECT_FILTER = "Wordperfect 7.0 (*.wpd)" ;
        public static final String QUATTRO_FILTER = "Quattro (*.wb3)" ;
//------------------------------------------------------------------------------
// member functions
//------------------------------------------------------------------------------
public
OpenDialog(
        Frame           frame,
        Component       comp,
        UserNameSpace   nameSpace,
        String          strTitle,
        String          strFilename,
        int             nMode,
        int             nStyle)
{
        // Stores the constructor arguments first, because loadIcons and the panels read these
        // fields.
        super(frame, strTitle, true, comp);

        m_frame = frame;
        m_nMode = nMode;
        m_strTitle = strTitle;
        m_nameSpace = nameSpace;
        m_compOwner = comp;
        m_nStyle = nStyle;

        // Font metrics are taken now and used below to add extra height after layout.
        FontMetrics fm = getFontMetrics(getFont());

        // Must run before the panels are created, since LocationPanel, FilesPanel and
        // FileButtonsPanel receive the loaded images.
        loadIcons();

        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();

        // Rows are stacked in column 0. One constraints object is reused, so a field not set again
        // keeps the last panel's value; the edit row inherits gridx 0 and weightx 1 this way.
        m_panelForComp.setLayout(gbLayout);

        //
        // location panel
        //
        m_panelLocation = new LocationPanel(m_nameSpace, m_imageUpFolder,
                m_imageUpDisabled);
        // Fixed row 0 with a tiny weighty, so extra height goes to the file list.
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0.01;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbLayout.setConstraints(m_panelLocation, gbConstraints);
        m_panelForComp.add(m_panelLocation);

        //
        // drop-down filesystem panel
        //
        m_panelFileSystem = new FileSystemPanel(m_nameSpace);
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0.01;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbLayout.setConstraints(m_panelFileSystem, gbConstraints);
        m_panelForComp.add(m_panelFileSystem);

        //
        // files panel
        //
        m_panelFiles = new FilesPanel(m_nameSpace, m_imageIcons, m_frame);
        // Spans 10 grid rows with weighty 1, so the file list takes most of any vertical growth;
        // the RELATIVE gridy places it after the previous row.
        gbConstraints.fill = GridBagConstraints.BOTH;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridheight = 10;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 1;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = GridBagConstraints.RELATIVE;
        gbLayout.setConstraints(m_panelFiles, gbConstraints);
        m_panelForComp.add(m_panelFiles);

        //
        // edit panel
        //
        m_panelEdit = new FileEditPanel();
        // Gridx and weightx are still 0 and 1 from the files panel, so this row stays full width
        // in column 0.
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weighty = 0.1;
        gbConstraints.gridheight = 1;
        gbConstraints.gridy = GridBagConstraints.RELATIVE;
        gbLayout.setConstraints(m_panelEdit, gbConstraints);
        m_panelForComp.add(m_panelEdit);

        //
        // filter panel
        //
        if (m_nStyle == WITH_FILTER) {
                // Created only for WITH_FILTER, and then placed between the filename row and the
                // buttons.
                m_panelFilterEdit = new FilterEditPanel();
                gbConstraints.fill = GridBagConstraints.HORIZONTAL;
                gbConstraints.anchor = GridBagConstraints.NORTHWEST;
                gbConstraints.weighty = 0.1;
                gbConstraints.gridheight = 1;
                gbConstraints.gridy = GridBagConstraints.RELATIVE;
                gbLayout.setConstraints(m_panelFilterEdit, gbConstraints);
                m_panelForComp.add(m_panelFilterEdit);
        }

        //
        // buttons panel
        //
        m_panelButtons = new FileButtonsPanel(nMode, m_imageServices, m_frame);
        // add panel to panel for components
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Fill is still HORIZONTAL from the previous row, and weighty 0.32 gives the buttons more
        // slack than the text rows.
        gbConstraints.weighty = 0.32;
        gbConstraints.gridheight = 1;
        gbConstraints.gridy = GridBagConstraints.RELATIVE;
        gbLayout.setConstraints(m_panelButtons, gbConstraints);
        m_panelForComp.add(m_panelButtons);

        // Runs after every panel exists, since it links each one and then gives the filename field
        // focus.
        linkTabOrder();

        // Adjust this to account for any differences between the buttons
        int iAddHeight = fm.getHeight() * 10;

        // resize this dialog
        int cy = preferredSize().height + iAddHeight;

        setResizable(true);
        // Width is always 480; only the height follows the content.
        resize(DLG_WIDTH, cy);

        // A null name leaves the edit field as the panel created it.
        if (strFilename != null)
                m_panelEdit.setFilename(strFilename);

        // Changes to "." so the namespace stays in the current folder but the list and location
        // are filled for the first time.
        refreshFolderDisplay();

}

public
OpenDialog(
        Frame           frame,
        Component       comp,
        UserNameSpace   nameSpace,
        String          strTitle,
        String          strFilename,
	String		strDefaultExtension,
        int             nMode,
        int             nStyle)
{
	// The default extension is stored only after the main constructor has run. With the other
	// constructor it stays empty, so no default extension is appended.
	this(frame, comp, nameSpace, strTitle, strFilename, nMode, nStyle);

	m_strDefaultExtension = strDefaultExtension;
}

// public interface functions///////////////////////////////////////////////////

public int getMode()
{
        return m_nMode;
}

public int getButtonPressed()
{
        // Returns which path ended the dialog: OPEN_SERVER, SAVE_SERVER, OPEN_LOCAL or SAVE_LOCAL.
        return m_nButtonPressed;
}

public String getFilename()
{
        // Null until an open or save path has set it; it may include an extension the dialog
        // appended.
        return m_strFilename;
}

protected
void endDialog(
        Object          arg)
{
        // Hides the services popup first so it does not stay on screen after the dialog closes.
        m_panelButtons.hideServicesMenu();

        super.endDialog(arg);
}

/**
 * Handles the Open/Save button, the OK path and a double click on a file. It ends the dialog only
 * through the later checks or their message-box answers.
 */
protected
void clickedOpenOrSave()
{
        // Get the filename
        m_strFilename = m_panelEdit.getFilename();

        // If there is no file specified, open the selected
        // folder instead
        if (m_strFilename.length() == 0 || m_isFolderSelected)
        {
                openSelectedFolder();
                return;
        }

        //
        // check the file
        //
        m_nButtonPressed = (m_nMode == OPEN_MODE) ? OPEN_SERVER : SAVE_SERVER;
        // Save goes to the replace prompt. Open first resolves the name with checkExist, which may
        // extend m_strFilename, before checking locks and permission.
        if (m_nButtonPressed == SAVE_SERVER)
                askForReplace();
        else if (checkExist())
                checkReadOnly();
        else
                new CUIMessageBox(m_frame, "File does not exist!",
                        "Acme Suite",
                        CUIMessageBox.MB_OK, this, FILE_NOT_FOUND).showCentered();
}

/**
 * Shows the help page that matches the mode; a mode equal to neither constant shows nothing.
 */
public void clickedHelp () {
        HelpFrame h;

        h = HelpFrame.getHelpFrame ();

        if (h != null && h instanceof HelpFrame) {
                if (m_nMode == OPEN_MODE)
                        h.showHelp ("help/common/dialogs/common/cod00001.htm");
                if (m_nMode == SAVE_MODE)
                        h.showHelp ("help/common/dialogs/common/cod00003.htm");
        }
}

/**
 * Hides this dialog while the native FileDialog is up. A null file from the chooser means no
 * choice, and this dialog is shown again.
 */
protected
void clickedLocal()
{
        hide();

        Object fnptr = null;
        FileDialog fd = new FileDialog(m_frame, m_strTitle,
                (m_nMode == OPEN_MODE) ? FileDialog.LOAD : FileDialog.SAVE);

        fd.show();
        String filename = fd.getFile();

        if (filename == null) {
                show();
                return;
        }

        // Strips a trailing ".*.*" the chooser may leave, so "report.*.*" becomes "report".
        filename = filename.endsWith(".*.*") ?
                filename.substring(0, filename.length() - 4) :
                    filename;
        String pathname = fd.getDirectory() + filename;

        // The button code is set before the checks so askForReplace and the REPLACE_NO handling
        // know this was a local save.
        if (m_nMode == OPEN_MODE) {
                m_nButtonPressed = OPEN_LOCAL;
                checkOpenFilename(pathname);
        } else {
                m_nButtonPressed = SAVE_LOCAL;
                checkSaveFilename(pathname);
        }
}

/**
 * Resolves a local name in order: the exact path, then either the default extension or a list of
 * project extensions. With default ".xyz", "plan" is tried as "plan.xyz"; "plan.xyz" that is
 * missing is tried as "plan.xyz.wpj", "plan.xyz.qpj" and so on, and the first existing one wins.
 */
private void checkOpenFilename(String pathname)
{
        File file = new File(pathname);

        if (file.exists()) {
                m_strFilename = pathname;
                endDialog(this);
                return;
        }

        boolean bFileExists = false;

        // With an empty default extension this test always passes, so only the project-extension
        // loop runs.
        if (pathname.endsWith(m_strDefaultExtension)) {
           String astrExtensions[] =
               {".wpj", ".qpj",  ".cpj", ".cdj", ".coj"};

                for (int i = 0; i < astrExtensions.length; ++i) {
                        String name = pathname + astrExtensions[i];
                        file = new File(name);

                        if (file.exists()) {
                                bFileExists = true;
                                m_strFilename = name;
                                break;
                        }
                }
        } else {
                File dfile = new File(pathname + m_strDefaultExtension);

                if (dfile.exists()) {
                        bFileExists = true;
                        m_strFilename = pathname + m_strDefaultExtension;
                }
        }

        // On failure the box is kept in m_msgboxLocalNoFile; its OK answer is caught in action,
        // which reopens the native chooser.
        if (bFileExists)
                endDialog(this);
        else {
                m_msgboxLocalNoFile = new CUIMessageBox(m_frame,
                        "File does not exist!",
                        "Acme Suite",
                        CUIMessageBox.MB_OK, this, FILE_NOT_FOUND);
                m_msgboxLocalNoFile.showCentered();
        }
}

/**
 * Ends at once when the name already has the default extension, and so whenever that extension is
 * empty. Otherwise "plan" with ".xyz" becomes "plan.xyz", and only an existing extended file leads
 * to the replace prompt.
 */
private void checkSaveFilename(String filename)
{
        m_strFilename = filename;

        if (!filename.endsWith(m_strDefaultExtension)) {
                m_strFilename = m_strFilename + m_strDefaultExtension;

                File dfile = new File(m_strFilename);

                // askForReplace checks the local disk here because m_nButtonPressed is SAVE_LOCAL.
                if (dfile.exists())
                        askForReplace();
                else
                        endDialog(this);
        }
        else
                endDialog(this);
}

protected
void clickedOK()
{
        // Takes the same path as the Open/Save button.
        clickedOpenOrSave();
}

protected
void openSelectedFolder()
{
        // Uses the list selection's PR_NAME; with nothing selected the folder stays as it is.
        Item itemSelected = m_panelFiles.getSelectedItem();

        if (itemSelected != null)
                changeFolderDisplay(itemSelected.getProperty("PR_NAME"));
}

protected
void clickedUpButton()
{
        // ".." asks the namespace for the parent folder.
        changeFolderDisplay("..");
}

protected
void changeFolderDisplay(
        String          pszPathname)
{
        // The namespace changes first; the list and location panels then read its new directory,
        // and services are disabled because the old selection is gone.
        m_nameSpace.changeDir(pszPathname);
        m_panelFiles.populateList();
        m_panelLocation.updateLocation();
        m_panelButtons.enableServices(false);
}

protected
void refreshFolderDisplay()
{
        changeFolderDisplay(".");
}

public
boolean keyDown(
        Event   e,
        int             nKey)
{
        // Any key in a text field drops the list selection so Open/Save uses the typed name rather
        // than a selected folder.
        if (e.target instanceof TextField)
        {
                m_panelFiles.deselect();
                m_isFolderSelected = m_isListSelected = false;
                m_panelButtons.enableServices(false);
        }

        // Delete outside text fields runs the delete on a worker thread and consumes the key.
        if (nKey == DELETE_KEY && !(e.target instanceof TextField))
        {
                spawnAction(DELETE_ITEM);
                return true;
        }

        return super.keyDown(e, nKey);
}

/**
 * Routes events by target type. Button branches match exact labels, spaces included, so renaming a
 * button in its panel silently stops its branch. Synchronized on the dialog.
 */
public synchronized
boolean action(
        Event           e,
        Object          arg)
{
        Integer nCode;
        Item itemSelected;
        String pszText;
        String pszCurVolume;

        if (e.target instanceof ImagedButton && (arg instanceof Integer))
        {
            int nButton = ((Integer)arg).intValue();

            if (nButton == UP_BUTTON)
            {
                clickedUpButton();

                // After going up a folder, the list will automatically
                // get the focus.  Since the up button will get disabled
                // upon changing folders (if it is the root) the tab order needs
                // to be fixed
                if (!m_panelLocation.m_buttonUp.isEnabled()) {
                        linkTabOrder ();
                }

                return true;
            }
        }
        else if (e.target instanceof Button)
        {
                pszText = ((Button)e.target).getLabel();

                // Only these two labels, " Open " and "Save", trigger the open/save path; any
                // other label falls through to the superclass.
                if (pszText.equals(" Open ") || pszText.equals("Save"))
                {
                        clickedOpenOrSave();
                        return true;
                }
                else if (pszText.equals("  Local...  "))
                {
                        clickedLocal();
                        return true;
                }
        }
        else if (e.target instanceof FileListBox && (arg instanceof Integer))
        {
                nCode = (Integer)arg;

                // selection changed
                if (nCode.intValue() == 5150)
                {
                        // Copies a file's name into the edit field; a folder clears it and sets
                        // m_isFolderSelected so Open/Save opens that folder.
                        itemSelected = m_panelFiles.getSelectedItem();

                        if (itemSelected != null)
                        {
                                if (!itemSelected.isFolder())
                                {
                                        m_panelEdit.setFilename(
                                            itemSelected.getProperty("PR_NAME"));

                                        m_isFolderSelected = false;
                                }
                                else
                                {
                                        m_panelEdit.setFilename("");

                                        m_isFolderSelected = true;
                                }
                                m_isListSelected = (itemSelected != null);
                                // Only open mode toggles the buttons: services follow the
                                // selection, and Open is disabled while a folder is selected.
                                if (m_nMode == OPEN_MODE)
                                {
                                        m_panelButtons.enableServices(m_isListSelected);
                                        if (m_isFolderSelected)
                                                m_panelButtons.enableOpenSaveButton(false);
                                        else
                                                m_panelButtons.enableOpenSaveButton(true);
                                }
                        }
                }
                // double click
                else if (nCode.intValue() == 1000)
                {
                        itemSelected = m_panelFiles.getSelectedItem();

                        if (itemSelected != null)
                        {
                                //
                                // if item is a folder, open it, else click open
                                //
                                if (itemSelected.isFolder())
                                {
                                        // Records whether the up button was disabled before moving
                                        // down; if it was, the tab order is rebuilt afterwards, as
                                        // for the up button above.
                                        boolean bEnableTab = 
                                            (m_panelLocation.m_buttonUp.isEnabled()) ? false : true;
                                        openSelectedFolder();
                                        if (bEnableTab)
                                                linkTabOrder();
                                }
                                else
                                        clickedOpenOrSave();
                        }

                }
        }
        else  if (e.target instanceof Choice)
        {
                pszText = (String)e.arg;
                // The current volume is saved before switching so it can be restored if
                // changeVolume fails.
                pszCurVolume = m_nameSpace.getCurVolume();

                if (!pszText.equals(m_nameSpace.getCurVolume()))
                {
                        if (m_nameSpace.changeVolume(pszText))
                                refreshFolderDisplay();
                        else
                        {
                                pszText = "Problem in switching volume to: " + pszText;
                                new CUIMessageBox(m_frame, pszText, "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
                                // Switches the namespace back and resets the drop-down, so the two
                                // agree after the error box.
                                m_nameSpace.changeVolume(pszCurVolume);
                                m_panelFileSystem.m_volume.select(pszCurVolume);
                        }
                }
        }
        else if (e.target == m_msgboxLocalNoFile)
        {
                pszText = (String)e.arg;
                // Only OK reopens the native chooser; the box is disposed first, and clickedLocal
                // may then create a new one.
                if (pszText.equals("  OK  "))
                {
                        m_msgboxLocalNoFile.dispose();
                        clickedLocal();
                }
        }

        // Branches that did not return already, such as selection, double click, volume and
        // message-box events, are passed on here as well.
        return super.action(e, arg);
}

public
boolean handleEvent(
        Event           e)
{
        // services menu item chosen
        if (e.id == FileButtonsPanel.MENU_SERVICES_EVENT)
        {
                // Services menu events carry the menu code as an Integer. Each code is turned into
                // a background action, and the event is consumed without reaching the superclass.
                int nCode = ((Integer)e.arg).intValue();
                switch (nCode)
                {
                        case FileButtonsPanel.MENU_DELETE:
                                spawnAction(DELETE_ITEM);
                                break;
                        case FileButtonsPanel.MENU_MAKE_FOLDER:
                                spawnAction(MAKE_FOLDER);
                                break;
                        case FileButtonsPanel.MENU_COPY:
                                spawnAction(COPY_ITEM);
                                break;
                        case FileButtonsPanel.MENU_UNLOCK_FILE:
                                spawnAction(UNLOCK_FILE);
                                break;
                        case FileButtonsPanel.MENU_LOCK_INFO:
                                spawnAction(LOCK_INFO);
                                break;
                        case FileButtonsPanel.MENU_RENAME:
                                spawnAction(RENAME_ITEM);
                                break;
                        default: // do nothing;

                }
                return true;
        }
        // A yes to replace goes on to saveRequest. A no reopens the native chooser only for a
        // local save; after a server save the dialog just stays open.
        if (e.id == REPLACE_YES)
                saveRequest();
        else if (e.id == REPLACE_NO)
        {
                if (m_nButtonPressed == SAVE_LOCAL)
                        clickedLocal();
        }
        else if (e.id == OPEN_READ_ONLY)
        {
                // The namespace is marked read-only before the dialog ends, so the caller opens
                // the file without write access.
                m_nameSpace.setReadOnly();
                endDialog(this);
        }

        return super.handleEvent(e);
}

/**
 * Runs after checkExist has settled m_strFilename. A write lock, or no write permission, leads to
 * a Yes/No box whose id is OPEN_READ_ONLY. Only an unlocked file with write permission ends the
 * dialog directly.
 */
private void checkReadOnly()
{
        if (!isWriteLocked()) {
                if(m_nameSpace.checkFileAccessPermission("write")) {
                        endDialog(this);
                } else
                        new ReplaceFileDialog(m_frame,
                                "No permission to write to this file system. Open for read only?",
                                "Acme Suite",
                                CUIMessageBox.MB_YESNO,
                                this, OPEN_READ_ONLY).showCentered();
        } else
                new ReplaceFileDialog(m_frame,
                        "File is write locked. Open for read only?",
                        "Acme Suite",
                        CUIMessageBox.MB_YESNO, this,
                        OPEN_READ_ONLY).showCentered();
}

public boolean isWriteLocked()
{
        // Asks the namespace about the current m_strFilename, so any extension added by the checks
        // counts.
        if (m_nameSpace.isWriteLocked(m_strFilename))
                return true;
        else
                return false;
}

public boolean mouseDown(Event evt, int x, int y){
        // A click anywhere on the dialog body closes the services popup and is consumed.
        m_panelButtons.hideServicesMenu();
        return true;
}

/**
 * Tries the exact name first. Only when the name lacks the default extension does it try that
 * extension, then each project extension on the bare name. For "plan" with ".xyz" it checks
 * "plan", "plan.xyz", "plan.wpj" and on through ".coj". A match is stored in m_strFilename. With
 * an empty default extension only the exact name counts.
 */
private boolean checkExist()
{
        if (m_nameSpace.exists(m_strFilename))
                return true;
        else {
                if (!m_strFilename.endsWith(m_strDefaultExtension)) {
                        if (m_nameSpace.exists(m_strFilename +
                            m_strDefaultExtension)) {
                                m_strFilename = m_strFilename +
                                    m_strDefaultExtension;
                                return true;
                        } else {
                           String astrExtensions[] =
                               {
                                    ".wpj", ".qpj", ".cpj", ".cdj",
                                    ".coj"
                               };

                                for (int i = 0; i < astrExtensions.length; ++i) {
                                        String name = m_strFilename +
                                            astrExtensions[i];

                                        if (m_nameSpace.exists(name)) {
                                                m_strFilename = name;
                                                return true;
                                        }
                                }
                        }
                }
        }

        return false;
}

/**
 * Reached when no replace is needed or after a yes. Only a server save is refused on a write lock;
 * a local save ends at once.
 */
private
void saveRequest()
{
        // check the write locks before leaving
        if (isWriteLocked() && m_nButtonPressed == SAVE_SERVER) {
                new CUIMessageBox(m_frame, "File is write locked. Can not save.",
                        "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
                return;
        }

        endDialog(this);
}

private
void askForReplace()
{
        boolean bExists;

        // The button code picks the store to check: the server namespace for SAVE_SERVER, the
        // local disk otherwise.
        if (m_nButtonPressed == SAVE_SERVER)
                bExists = m_nameSpace.exists(m_strFilename);
        else
                bExists = (new File(m_strFilename)).exists();

        // An existing file gets a Yes/No box whose id is REPLACE_YES; handleEvent then decides.
        // Otherwise the save goes straight on.
        if (bExists)
                new ReplaceFileDialog(m_frame, "Replace existing file?",
                        "Acme Suite", CUIMessageBox.MB_YESNO, this, REPLACE_YES)
                        .showCentered();
        else
                saveRequest();
}

/**
 * Runs on a worker thread. The selection is read before the confirmation, so the item deleted is
 * the one selected when the action started. Folders use deleteDir and files deleteFile, both by
 * PR_NAME.
 */
private
void deleteItem()
{
        // Get the selected item
        Item itemSelected = m_panelFiles.getSelectedItem();

        boolean bResult = true;
        String pszPrompt = null;

        if (itemSelected == null)
                return;

        pszPrompt = "Are you sure you want to delete this item?";
        CUIMessageBox box = new CUIMessageBox(m_frame, pszPrompt,
                "Acme Suite", CUIMessageBox.MB_YESNO
                , this, DUMMY);
        box.showCentered();

        // Synchronous and modal: wait until the box is closed.
        waitDialog(box);

        // waitDialog has blocked until the box closed; any answer other than yes cancels the
        // delete.
        if (box.getButtonPressed() != CUIMessageBox.IDYES)
                return;

        try
        {
                m_frame.setCursor(Frame.WAIT_CURSOR);

                bResult = (itemSelected.isFolder()) ?
                        m_nameSpace.deleteDir(itemSelected.getProperty("PR_NAME")) :
                        m_nameSpace.deleteFile(itemSelected.getProperty("PR_NAME"));

                // On success the entry is removed from the list directly, without reloading the
                // folder, and services are disabled because nothing is selected now.
                if (bResult)
                {
                        // if that worked, remove it from the file list
                        m_panelFiles.deleteSelectedItem();
                        m_panelButtons.enableServices(false);
                        m_frame.setCursor(Frame.DEFAULT_CURSOR);
                        return;
                }

                // A false result from the namespace is reported with a generic message after the
                // cursor is reset.
                m_frame.setCursor(Frame.DEFAULT_CURSOR);

                pszPrompt = "Item could not be deleted.";
               new CUIMessageBox(m_frame, pszPrompt, "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }
        catch (PersistException e)
        {
                m_frame.setCursor(Frame.DEFAULT_CURSOR);

                // The exception text is searched for fixed phrases, so lock messages must keep
                // that wording to get the folder- or file-specific prompts; any other text is
                // shown after "Cannot delete: ".
                String pszExcPrompt = e.getMessage();
                pszPrompt = null;

                //
                // Handle write- and read-locked files
                //
                if (pszExcPrompt.indexOf("File is write-locked")!=-1)
                        if (itemSelected.isFolder())
                                pszPrompt = "Directory could not be fully deleted. It has a write-locked File.";
                        else
                                pszPrompt = "File could not be deleted. It is write-locked.";
                else if (pszExcPrompt.indexOf("File is read-locked")!=-1)
                        if (itemSelected.isFolder())
                                pszPrompt = "Directory could not be fully deleted. It has a read-locked File.";
                        else
                                pszPrompt = "File could not be deleted. It is read-locked.";
                else
                        pszPrompt = "Cannot delete: " + pszExcPrompt;

                new CUIMessageBox(m_frame, pszPrompt,
                        "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }

}

// Modal
void makeFolder()
{
        // Blocks the worker on the name dialog; a null text leaves everything unchanged.
        NameDialog nDlg = new NameDialog(m_frame, "Make New Folder", "Folder name:", "");
        nDlg.showCentered();
        waitDialog(nDlg);

        String newDir;
        if ((newDir = nDlg.getText()) == null)
                return;

        // On success the folder is reloaded so the new entry shows; a false result only shows a
        // message.
        if (m_nameSpace.createDir(newDir))
        {
                // have to refresh the files list
                refreshFolderDisplay();
        }
        else
        {
                String pszPrompt = "Could not make a folder with the specified name.";
                new CUIMessageBox(m_frame, pszPrompt,
                "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }

}

void renameItem()
{
        // Get the selected item
        Item itemSelected = m_panelFiles.getSelectedItem();
        if (itemSelected == null)
                return;

        // The old name is read before the dialog opens, so the rename applies to the item selected
        // when the action began.
        String oldName = itemSelected.getProperty("PR_NAME");
        NameDialog nDlg = new NameDialog(m_frame, "Rename As", "Rename to:", "");
        nDlg.showCentered();
        waitDialog(nDlg);

        String newName;
        if ((newName = nDlg.getText()) == null)
                return;

        try
        {
                m_frame.setCursor(Frame.WAIT_CURSOR);

                // The cursor is reset on each outcome, including the exception path below.
                if (m_nameSpace.renameTo(oldName, newName))
                {
                        // have to refresh the files list
                        refreshFolderDisplay();
                        m_frame.setCursor(Frame.DEFAULT_CURSOR);
                }
                else
                {
                        m_frame.setCursor(Frame.DEFAULT_CURSOR);

                        String pszPrompt = "Could not rename the specified item.";
                        new CUIMessageBox(m_frame, pszPrompt,
                        "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
                }
        }
        catch (PersistException e)
        {
                m_frame.setCursor(Frame.DEFAULT_CURSOR);

                new CUIMessageBox(m_frame, e.getMessage(),
                        "Acme Suite", 
                        CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }

}

void copyItem()
{
        // Get the selected item
        Item itemSelected = m_panelFiles.getSelectedItem();
        if (itemSelected == null)
                return;

        // Same flow as rename. The source name is the selected item's PR_NAME, and the list is
        // reloaded after a successful copy so the new item appears.
        String oldName = itemSelected.getProperty("PR_NAME");
        NameDialog nDlg = new NameDialog(m_frame, "Copy", "Copy to:", "");
        nDlg.showCentered();
        waitDialog(nDlg);

        String newName;
        if ((newName = nDlg.getText()) == null)
                return;

        // The wait cursor is set before the try, so the success, failure and exception branches
        // each reset it.
        m_frame.setCursor(Frame.WAIT_CURSOR);

        try {
        if (m_nameSpace.copyTo(oldName, newName))
        {
                // have to refresh the files list
                refreshFolderDisplay();
                m_frame.setCursor(Frame.DEFAULT_CURSOR);
        }
        else
        {
                m_frame.setCursor(Frame.DEFAULT_CURSOR);
                String pszPrompt = "Could not copy the specified item.";
                new CUIMessageBox(m_frame, pszPrompt,
                        "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }
        } catch (PersistException e)
        {
                m_frame.setCursor(Frame.DEFAULT_CURSOR);
                new CUIMessageBox(m_frame, e.getMessage(),
                        "Acme Suite", 
                        CUIMessageBox.MB_OK, this, DUMMY).showCentered();
        }

}

void getLockInfo()
{
        // Get the selected item
        Item itemSelected = m_panelFiles.getSelectedItem();
        if (itemSelected == null)
                return;

        // Check the selected item to see if it is a folder.
        if (itemSelected.isFolder())
        {
                String pszPrompt = "No locking information for folders.";
                new CUIMessageBox(m_frame, pszPrompt, "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
                return;
        }

        // The namespace is cast to its concrete subtype to reach getLockInfo; a null result means
        // no locks.
        ResourceLock[] lockInfo = ((NoveraSpace)m_nameSpace).getLockInfo(itemSelected);
        StringBuffer pszPrompt = new StringBuffer("");

        if (lockInfo == null)
        {
                pszPrompt.append("No locks found");
                new CUIMessageBox(m_frame, pszPrompt.toString(),
                        "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY).showCentered();
                return;
        }

        List lockList = new List(3, false);

        for (int j = 0; j < lockInfo.length; j++)
        {
                String lockType;
                // Type codes 0 to 3 become readable labels; any other value is shown as unknown.
                int i = lockInfo[j].getType();
                if (i == 0)
                         lockType = "unspecified";
                else if (i == 1)
                         lockType = "read";
                else if (i == 2)
                         lockType = "write";
                else if (i == 3)
                         lockType = "read/write";
                else
                         lockType = "** unknown **";

                String lockOwner = lockInfo[j].getUser();

                // Clean up the owner name
                lockOwner = lockOwner.substring(0, lockOwner.indexOf("@"));
                lockList.addItem("File is locked by \"" + lockOwner +
                "\" for " + lockType + " since: " +
                lockInfo[j].getDateCreated() + "\r\n");
        }

        // The prompt is empty here; the lock lines travel in the List, which shows three rows and
        // allows a single selection.
        new ListLocks(m_frame, pszPrompt.toString(), "Acme Suite", 1, lockList).showCentered();
}

void unLockItem()
{
        // Get the selected item
        Item itemSelected = m_panelFiles.getSelectedItem();
        if (itemSelected == null)
                return;

        // Check the selected item to see if it is a folder.
        if (itemSelected.isFolder())
        {
                CUIMessageBox box = new CUIMessageBox(m_frame, "No locking information for folders.",
                "Acme Suite", CUIMessageBox.MB_OK, this, DUMMY);
                box.showCentered();
                return;
        }

        // Uses the absolute path rather than the display name, unlike delete, rename and copy.
        String filePath = itemSelected.getProperty("PR_ABSOLUTEPATH");

        // Read and write locks are checked and released one after the other, so a file holding
        // both loses both. The list is not reloaded afterwards.
        try {
                // release read lock
                if (m_nameSpace.isReadLocked(filePath))
                        m_nameSpace.unlockFile(filePath, 1);

                // release write lock
                if (m_nameSpace.isWriteLocked(filePath))
                        m_nameSpace.unlockFile(filePath, 2);

        } catch (IOException ioe) {
                CUIMessageBox box = new CUIMessageBox(m_frame,
                        ioe.getMessage(),
                        "Acme Suite", 
                        CUIMessageBox.MB_OK, this, DUMMY);
                box.showCentered();
                return;
        }


}

/**
 * Body of each worker thread. It reads m_nAction once on entry, and a code not listed falls
 * through with no action.
 */
public void run()
{
        switch( m_nAction)
        {
        case DELETE_ITEM:
                deleteItem();
                break;

        case MAKE_FOLDER:
                makeFolder();
                break;

        case RENAME_ITEM:
                renameItem();
                break;

        case COPY_ITEM:
                copyItem();
                break;

        case LOCK_INFO:
                getLockInfo();
                break;

        case UNLOCK_FILE:
                unLockItem();
                break;

        }
}

/**
 * Each action gets its own thread, so waitDialog's polling and the namespace calls do not tie up
 * the AWT event thread that handles the sub-dialog's input.
 */
private
void spawnAction(
        int             nArgument)
{
        // set the action before the thread reads it
        m_nAction = nArgument;

        Thread threadFollowUp = new Thread(this);
        threadFollowUp.start();
}

private
void waitDialog(
        Dialog          dlg)
{
        // Poll until the dialog is closed
        try
        {
                // Checks every 100 ms. An interrupt stops the wait early, and the caller then
                // reads whatever result the dialog holds.
                while(dlg.isVisible())
                        Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
                return;
        }
}

private void loadIcons()
{
        // The owner component is passed to the image utility, which uses it to load and cut the
        // images.
        ImageUtility imggy = new ImageUtility(m_compOwner);
        Image imageFolder = imggy.loadImage(FOLDER_GIF1, FOLDER_GIF2);

        // break up icons image into its components
        for (int i = 0; i < MAX_ICONS; i++)
                m_imageIcons[i] = imggy.getSubImage(imageFolder, i, 0, ICON_CX, ICON_CY);

        // get up folder image
        m_imageUpFolder = imggy.loadImage(PARENT_GIF1, PARENT_GIF2);
        // The disabled up-button image is a gray copy of the parent image, limited to the
        // folder-sized area.
        m_imageUpDisabled = imggy.getGrayImage(m_imageUpFolder, 0, 0,
                                 FOLDER_CX, FOLDER_CY);

        // get services image
        m_imageServices = imggy.loadImage(SERVICES_GIF1, SERVICES_GIF2);
}

public String getFilter()
{
        // Requires the WITH_FILTER style; otherwise m_panelFilterEdit was never created.
        return m_panelFilterEdit.getFilter();
}

/**
 * Builds a tab cycle that skips disabled controls: location (only with the up button enabled),
 * volume choice (if enabled), files, filename, filter (WITH_FILTER only), buttons, then back to
 * the first enabled of location, volume and files. At the root with the volume disabled the cycle
 * is files, filename, buttons, files.
 */
private void linkTabOrder()
{
        if (m_panelLocation.m_buttonUp.isEnabled()) {
                if (m_panelFileSystem.m_volume.isEnabled())
                        m_panelLocation.linkTabOrder(m_panelFileSystem);
                else
                        m_panelLocation.linkTabOrder(m_panelFiles);
        }

        if(m_panelFileSystem.m_volume.isEnabled())
                m_panelFileSystem.linkTabOrder(m_panelFiles);

        m_panelFiles.linkTabOrder(m_panelEdit);

        if (m_nStyle == WITH_FILTER) {
                m_panelEdit.linkTabOrder(m_panelFilterEdit);
                m_panelFilterEdit.linkTabOrder(m_panelButtons);
        }
        else
                m_panelEdit.linkTabOrder(m_panelButtons);

        if (m_panelLocation.m_buttonUp.isEnabled())
                m_panelButtons.linkTabOrder(m_panelLocation);
        else if(m_panelFileSystem.m_volume.isEnabled())
                m_panelButtons.linkTabOrder(m_panelFileSystem);
        else
                m_panelButtons.linkTabOrder(m_panelFiles);

        //
        // make sure we start off with the edit box with focus
        //
        m_panelEdit.m_editFile.requestFocus();
}
}
