/*
 * Holds the text constants for the office menus, tooltips, dialog titles, error messages and
 * progress messages, together with one class name. The class is abstract and holds only static
 * constants, which are read through the class name. Several values have the same text as the
 * literal strings used in COfficeFrame, so changing one side alone makes them differ.
 */
package unnamed;

import corel.af.ui.res.UIStr;

public abstract class COfficeStr extends UIStr
{
        //==============================================================================
        // Resources for the Corel Office menu bar.
        //==============================================================================

        public static final String	IdNewWordPerfect				= "WordPerfect Document";
        public static final String	IdNewQuattro				= "Quattro Pro Notebook";
        public static final String	IdNewPresentation			= "Presentation";
        public static final String	IdNewDrawing				= "Drawing";
        /**
         * Each tooltip pairs with the new-item label of the same kind defined just above it.
         */
        public static final String	IdNewWordPerfectTip			= "Add a new WordPerfect document.";
        public static final String	IdNewQuattroTip				= "Add a new Quattro Pro notebook.";
        public static final String	IdNewPresentationTip			= "Add a new presentation.";
        public static final String	IdNewDrawingTip				= "Add a new drawing.";
        /**
         * This label and the tooltip below it belong to the PIM launch item.
         */
        public static final String	IdPim					= "Corel PIM";
        public static final String	IdPimTip				= "Launch Corel InfoCentral";
        /**
         * These three have the same text as the File menu literals in COfficeFrame.initMenuBar.
         */
        public static final String	IdSaveAll				= "Save All";
        public static final String	IdLogon					= "Log On...";
        public static final String	IdLogoff       				= "Log Off";
        public static final String	IdSendMsg				= "Send...";
        /**
         * This has the same text as the menu that COfficeFrame uses as the insertion point.
         */
        public static final String	IdDocument				= "Document";
        public static final String	IdFirstDocument				= "First";
        public static final String	IdLastDocument				= "Last";
        /**
         * Next and Previous have the same text as the Document menu items in COfficeFrame.
         */
        public static final String	IdNextDocument				= "Next";
        public static final String	IdPreviousDocument			= "Previous";
	public static final String	IdUntitledDocument			= "Untitled";
	public static final String	IdInsertFileTitle			= "Insert File";
	public static final String	IdOpenTitle				= "Corel Office Open";	
	public static final String	IdSaveTitle				= "Corel Office Save As";
	public static final String	IdMessageTitle				= "Corel Office";
	public static final String	IdSaveProblem				= "There was a problem saving the file.";
	public static final String	IdLoadProblem				= "There was a problem loading the file.";
	public static final String	IdConnectProblem			= "Unable to connect to the Corel Office Server.";
	/**
	 * The value ends in a colon and a space, so any text appended to it reads as a suffix.
	 */
	public static final String	IdUnknownHost				= "Unknown host: ";
	public static final String	IdKernelNotRunning			= "Kernel not running. Could not login.";
	public static final String	IdFileServerProblem			= "Unable to find Corel File Server.";
	public static final String	IdCorelFileServerName			= "Corel Server";
        public static final String      IdOfficeName                            = "OfficeJV";
	public static final String	IdGenericIOProblem			= "There was an I/O problem.";
	public static final String	IdClosePrompt				= "Do you wish to save the document before closing? ";
	public static final String	IdConnectionLost                        = "Server connection is lost.  Please log on again.";
        /**
         * This has the same text as the base title literal in COfficeFrame.setTitle, which does
         * not read this constant.
         */
        public static final String	IdOfficeTitleBar                        = "Corel Office for Java";
        public static final String	IdOfficeCurDocTitle                     = "Current Doc Title ";

	public static final String	IdQuattroPro				= "Quattro Pro";
	public static final String	IdWordPerfect				= "WordPerfect";
        public static final String	IdPasteboard				= "Pasteboard";

	/**
	 * This has the same value as IdPresentation below, so equality tests on strings cannot tell
	 * the two apart.
	 */
	public static final String	IdPresents				= "Presentations";

	public static final String	IdNoExist				= "File does not exist.";

        //New Document dialog resources
        public static final String	IdFileNewLabel1				= "What kind of document do you want to " ;
        /**
         * Appended to IdFileNewLabel1, this gives "What kind of document do you want to create ?";
         * IdFileNewLabel3 gives the insert form of the same question.
         */
        public static final String	IdFileNewLabel2				= "create ?" ;
        public static final String	IdFileNewLabel3				= "insert ?" ;
        public static final String	IdFileNewLabel4				= "Blank Document";
        public static final String	IdFileNewLabel5				= "Insert New";
        public static final String	IdFileNewLabel6				= "Use Existing";
	public static final String	IdFileInsertComp			= "Insert Component";
        public static final String	IdSelectApp				= "Select the type of application you want to work in ";
        public static final String	IdChart				= "Chart";
	public static final String	IdPresentation	    			= "Presentations";
        /**
         * IdDraw has the same value as IdNewDrawing, and IdPasteBoard has the same value as
         * IdPasteboard.
         */
        public static final String	IdDraw				= "Drawing";
        public static final String	IdPasteBoard			= "Pasteboard";
	public static final String	IdUseTemplate	        		= "Use a template... ";
	/**
	 * These three have the same text as the Tree View menu and its items in COfficeFrame.
	 */
	public static final String	IdTreeView				= "Tree View";
	public static final String	IdOpenTree				= "Open Tree";
	public static final String	IdCloseTree				= "Close Tree";

	// Wait help strings
	public static final String	IdLoggingOn				= "Logging on...";
	/**
	 * Progress messages for login, document, help and file-dialog operations.
	 */
	public static final String	IdLoggingOff				= "Logging off...";
	public static final String	IdOpeningDoc				= "Opening document...";
	public static final String	IdSavingDoc				= "Saving document...";
	public static final String	IdOpeningPIM				= "Opening Corel InfoCentral...";
	public static final String	IdOpeningHelp				= "Opening Corel Office Help...";
	public static final String	IdLoadingFileDlg			= "Loading file dialog...";
	/**
	 * This is a fully qualified class name, not display text.
	 */
	public static final String	IdPIMClassPath				= "corel.pim.pcpim.CPim";

	public static final String	IdMoveSection				= "Move Section";

	// Import file
	public static final String	IdImportFile				= "Import";
	/**
	 * The labels and progress messages for export mirror the import pair.
	 */
	public static final String	IdExportFile				= "Export";
	public static final String	IdImportingFile				= "Importing document...";
	public static final String	IdExportingFile				= "Exporting document...";

};
