/*
 * Holds the fixed English text that the interface shows: menu and submenu labels, toolbar control
 * names, tooltips, dialog titles and prompts, button captions and message-box wording. The class
 * is declared abstract, has no methods or state, and is used only through its static fields. Every
 * member is a public static final String set from a literal, so each is a compile-time constant
 * that Java copies into every class that reads it; a changed value reaches those classes only once
 * they are recompiled. A tooltip is paired with its label by name, adding the suffix Tip, though
 * not every label has one, and several fields share identical text.
 */
package corel.af.ui.res;

/*
** Define strings for user interface.
*/

public abstract class UIStr
    {
    /**
     * These are captions for four insertable component kinds, but the tooltips below cover text,
     * spreadsheet, chart and drawing. Presentation has a caption and no tip in this group, while
     * drawing has a tip here and its label, IdInsertDrawing, sits further down.
     */
    public static final String IdInsertText = "WordPerfect Component";
    public static final String IdInsertSpreadSheet = "Quattro Pro Component";
    public static final String IdInsertChart = "Chart Component";
    public static final String IdInsertPresentation = "Presentations Component";

    public static final String IdInsertTextTip =
        "Insert an empty WordPerfect component";
    public static final String IdInsertSpreadSheetTip =
        "Insert an empty Quattro Pro component";
    public static final String IdInsertChartTip =
        "Chart the selected data or insert an empty Chart component";
    public static final String IdInsertDrawingTip =
        "Insert an empty drawing component";


    //
    //  CONSTANTS ROUGHLY FOR THE MICROSOFT FILE MENU.
    //
    public static final String IdMenu = "Menu";
    /**
     * Some labels end in an ellipsis, the usual menu mark for a command that asks for more input
     * first. The text is shown exactly as written, so the three dots are part of the label.
     */
    public static final String IdFile = "File";
    public static final String IdNew = "New";
    public static final String IdNewFromTemplate = "New from Template...";
    public static final String IdOpen = "Open...";
    public static final String IdSave = "Save";
    public static final String IdSaveAs = "Save As...";
    public static final String IdLogin = "Login...";
    public static final String IdLogout = "Logout...";
    public static final String IdImport = "Import...";
    public static final String IdExport = "Export...";
    public static final String IdPrint = "Print...";
    public static final String IdPrintPreview = "Print Preview...";
    public static final String IdSend = "Send...";
    public static final String IdDocumentProperties = "Properties...";
    public static final String IdExit = "Exit";
    public static final String IdClose = "Close";

    /**
     * Like IdCellColor and IdCellBorder further on, IdZoomDropDown ends in "Drop Down", naming a
     * control rather than a menu command.
     */
    public static final String IdZoomDropDown = "Zoom Drop Down";
    public static final String IdComponentDropDown = "Select component to insert";

    // Embedded address book
    public static final String IdAddressBook = "Brightfield PIM";

    /**
     * Each tooltip pairs with the label whose name lacks the Tip suffix, e.g. IdNewTip with IdNew.
     * IdMenu, IdFile, IdImport and IdExport have no tip here.
     */
    public static final String IdNewTip = "Create a new blank document in a new window";
    public static final String IdNewFromTemplateTip =
        "Create a new document based on a template";
    public static final String IdOpenTip = "Open an existing document";
    public static final String IdSaveTip = "Save the current document";
    public static final String IdSaveAsTip =
        "Save the current document with a different name or format";
    public static final String IdLoginTip = "Connect to the server";
    public static final String IdLogoutTip = "Disconnect from the server";
    public static final String IdPrintTip = "Print a document";
    public static final String IdPrintPreviewTip =
        "View the print output on screen before printing";
    public static final String IdSendTip = "Send as an email message or attachment";
    public static final String IdDocumentPropertiesTip =
        "Change the document format";
    /**
     * The two tips separate these commands: Exit quits the whole application, while Close acts on
     * the current document only.
     */
    public static final String IdExitTip = "Quit Brightfield Office for Java";
    public static final String IdCloseTip = "Close the current document";


    //
    //  CONSTANTS ROUHGLY FOR THE MICROSOFT EDIT MENU.
    //
    public static final String IdEdit = "Edit";
    /**
     * Of these edit labels, only IdPasteAsDocument has no tooltip in the list that follows.
     */
    public static final String IdUndo = "Undo";
    public static final String IdRedo = "Redo";
    public static final String IdCut = "Cut";
    public static final String IdCopy = "Copy";
    public static final String IdPaste = "Paste";
    public static final String IdPasteAsDocument = "Paste as New Document";
    public static final String IdFindReplace = "Find/Replace...";
    public static final String IdGoTo = "Go to...";
    public static final String IdDelete = "Delete";
    public static final String IdSelectAll = "Select All";
    public static final String IdClear = "Clear";

    public static final String IdUndoTip = "Reverse the last change";
    public static final String IdRedoTip = "Reverse the last Undo";
    public static final String IdCutTip = "Move the selection to the Clipboard";
    public static final String IdCopyTip = "Copy the selection to the Clipboard";
    public static final String IdPasteTip = "Insert the Clipboard contents at the insertion point";
    public static final String IdFindReplaceTip =
        "Search for words and replace them with new words";
    public static final String IdGoToTip =
        "Jump to a specified place in the document";
    public static final String IdDeleteTip = "Delete the selection";
    public static final String IdSelectAllTip = "Select everything in the document";
    public static final String IdClearTip = "Erase the current selection";

    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT INSERT MENU
    //
    public static final String IdInsert = "Insert";
    /**
     * IdInsertPageBreak and IdPageBreak both hold "Page Break", and IdBullets here and IdBullet in
     * the toolbar group both hold "Bullets". Equal literals are interned, so each pair refers to
     * one String object at run time, yet editing one field's source text leaves the other as it
     * was.
     */
    public static final String IdInsertPageBreak = "Page Break";
    public static final String IdBullets = "Bullets";
    public static final String IdInsertChartNormal = "On Same Sheet";
    public static final String IdInsertChartNew = "On New Sheet";

    /**
     * Unlike the component captions at the top, these labels use sentence case with a leading
     * verb, e.g. "Insert image".
     */
    public static final String IdInsertDrawing = "Insert drawing";
    public static final String IdInsertImage = "Insert image";
    public static final String IdInsertFile = "Insert file";
    public static final String IdInsertSection = "Insert section";
    public static final String IdBookmark = "Insert bookmark";
    public static final String IdHyperlink = "Insert hyperlink";
    public static final String IdInsertCounter = "Insert counter";
    public static final String IdTable = "Insert table";
    public static final String IdInsertAnimation = "Insert animation";
    public static final String IdInsertSlide = "Insert slide";
    public static final String IdInsertDocument = "Insert document";
    public static final String IdPageBreak = "Page Break";
    public static final String IdComponent = "Component...";
    public static final String IdComponentCreate = "Create";
    public static final String IdComponentSelect = "Select";

    /**
     * IdInsertFileTip and IdComponentTip hold the same sentence, so the two commands show
     * identical tooltips.
     */
    public static final String IdInsertFileTip = "Insert an existing document";
    public static final String IdBookmarkTip =
        "Create, move, delete, rename and go to bookmarks";
    public static final String IdHyperlinkTip = "Create a hypertext link";
    public static final String IdInsertCounterTip =
        "Insert page, date, document references";
    public static final String IdTableTip = "Create a table";
    public static final String IdInsertAnimationTip = "Insert an animation";
    public static final String IdBulletsTip = "Begin a bulletted list";
    public static final String IdPageBreakTip =
        "Insert a page break at the insertion point";
    public static final String IdComponentTip =
        "Insert an existing document";


    //
    // CONSTANTS ROUGLY FOR THE MICROSOFT FORMAT MENU
    //
    public static final String IdFormat = "Format";
    /**
     * Font, Paragraph and Styles end in an ellipsis, unlike bare section names such as Line, Page
     * and Document. Only Font, Paragraph, Justification, Columns and Styles get tooltips below.
     */
    public static final String IdFont = "Font...";
    public static final String IdLine = "Line";
    public static final String IdParagraph = "Paragraph...";
    public static final String IdPage = "Page";
    public static final String IdDocument = "Document";
    public static final String IdPageNumbering = "Page Numbering";
    public static final String IdMargins = "Margins";
    public static final String IdJustification = "Justification";
    public static final String IdColumns = "Columns";
    public static final String IdStyles = "Styles...";

    public static final String IdFontTip = "Change the font typeface";
    public static final String IdParagraphTip = "Change the paragraph format";
    public static final String IdJustificationTip = "Align the text";
    public static final String IdColumnsTip = "Define, create and edit text columns";
    public static final String IdStylesTip = "Define, create, and edit text styles";


    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT HELP MENU
    //
    public static final String IdHelp = "Help";
    /**
     * Code refers to the field name, not the text, so a label such as "Contents..." can be
     * reworded without touching callers, provided they are recompiled.
     */
    public static final String IdHelpTopics = "Contents...";
    public static final String IdAboutOfficeJV = "About Brightfield Office for Java...";
    public static final String IdPreviewOverview = "Preview Overview...";
    public static final String IdFeedback = "Give Us Feedback...";

    public static final String IdHelpTopicsTip = "Display a list of help topics";
    public static final String IdAboutOfficeJVTip = "Display product and license information";
    public static final String IdPreviewOverviewTip = "Display an overview description";
    public static final String IdFeedbackTip = "Give us feedback on the Preview release";


    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT VIEW MENU
    //
    public static final String IdView = "View";
    /**
     * IdToolbars ("Toolbars/Ruler") and IdViewToolBars ("Toolbars") are separate fields with
     * different text. By name, IdToolbarsTip belongs to the former.
     */
    public static final String IdZoom = "Zoom";
    public static final String IdToolbars = "Toolbars/Ruler";
    public static final String IdFullScreen = "Full-Screen";
    public static final String IdSelectedOnly = "Selected Only";
    public static final String IdRefresh = "Refresh";
    public static final String IdViewToolBars = "Toolbars";
    public static final String IdViewStatusBar = "Statusbar";
    public static final String IdViewMenuBar = "Menubar";

    public static final String IdZoomTip =
        "Change the magnification of the active window";
    public static final String IdToolbarsTip = "Hide or display the toolbars";
    public static final String IdFullScreenTip =
        "Display full-screen view of the document";
    public static final String IdSelectedOnlyTip =
        "Display only the selected component";
    public static final String IdRefreshTip = "Refresh the current display";

    /**
     * The zoom steps are 25, 50, 75, 100, 150 and 200. They are display text only, so any code
     * that needs the number has to strip the trailing percent sign, e.g. "150%" gives 150.
     */
    public static final String IdZoom25 = "25%";
    public static final String IdZoom50 = "50%";
    public static final String IdZoom75 = "75%";
    public static final String IdZoom100 = "100%";
    public static final String IdZoom150 = "150%";
    public static final String IdZoom200 = "200%";


    //
    // CONSTANTS ROUGHLY FOR THE ZOOM DIALOG
    //
    public static final String IdOk = "Ok";
    public static final String IdCancel = "Cancel";


    //
    // CONSTANTS ROUGLY FOR THE MICROSOFT EXCEL-EQUIVALENT COMPONENT
    //
    public static final String IdAutoSum = "AutoSum";
    /**
     * The four formula-bar tips further down (cell reference field, accept, cancel, edit field)
     * have no matching label fields in this class.
     */
    public static final String IdFunction = "Function";
    public static final String IdSortAscending = "Sort Ascending";
    public static final String IdSortDescending = "Sort Descending";
    public static final String IdCellColor = "Cell Color Drop Down";
    public static final String IdCellBorder = "Cell Border Drop Down";

    public static final String IdCellColorTip = "Change the color of selected cells";
    public static final String IdCellBorderTip = "Change the border of selected cells";
    public static final String IdAutoSumTip = "Total values in the selected block";
    public static final String IdFunctionTip = "Build complex formulas with @functions";
    public static final String IdSortAscendingTip = "Sort selected data in ascending order";
    public static final String IdSortDescendingTip = "Sort selected data in descending order";
    public static final String IdCellRefFieldTip =
        "References the current active cell";
    public static final String IdFormulaOkTip =
        "Accept the current input from the formula bar";
    public static final String IdFormulaCancelTip =
        "Discard the current input in the formula bar";
    public static final String IdFormulaEditFieldTip =
        "Formula input bar displays contents of active cell";


    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT EXCEL TOOLS MENU
    //
    public static final String IdTools = "Tools";
    /**
     * All three tool labels end in an ellipsis, and each has its own tooltip.
     */
    public static final String IdSpelling = "Spelling...";
    public static final String IdThesaurus = "Thesaurus...";
    public static final String IdToolsOptions = "Options...";

    public static final String IdSpellingTip = "Check and correct spelling";
    public static final String IdThesaurusTip =
        "Get synonyms, antonyms, definitions and usage examples";
    public static final String IdToolsOptionsTip = "Change the default settings";


    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT EXCEL TOOLBARS
    //
    public static final String IdBold = "Bold";
    public static final String IdItalic = "Italic";
    public static final String IdUnderline = "Underline";
    public static final String IdBullet = "Bullets";
    /**
     * The alignment labels are single words such as "Left", while their tips give full phrases
     * such as "Left align text".
     */
    public static final String IdLeftAlign = "Left";
    public static final String IdCenterAlign = "Center";
    public static final String IdRightAlign = "Right";
    public static final String IdJustified = "Justified";
    public static final String IdQuickFormat = "SpeedFormat...";
    public static final String IdAlignment = "Alignment";
    /**
     * The tips for these two fields carry the same text as IdFontChoiceTip and IdFontSizeChoiceTip
     * further down, while IdFontTip reads "Change the font typeface".
     */
    public static final String IdShowFontDialog = "Font Dialog";
    public static final String IdShowFontSizeDialog = "Font Size Dialog";

    public static final String IdImage = "Image";

    public static final String IdBoldTip = "Turn bold on or off";
    public static final String IdItalicTip = "Turn italics on or off";
    public static final String IdUnderlineTip = "Turn underline on or off";
    public static final String IdBulletTip = "Create a bulleted list";
    public static final String IdLeftAlignTip = "Left align text";
    public static final String IdCenterAlignTip = "Center align text";
    public static final String IdRightAlignTip = "Right align text";
    public static final String IdJustifiedTip = "Full justify text";
    public static final String IdQuickFormatTip =
        "Apply previously created format to the selection";
    public static final String IdAlignmentTip = "Align text";
    public static final String IdShowFontDialogTip = "Change the font";
    public static final String IdShowFontSizeDialogTip = "Change the font size";
    public static final String IdImageTip = "Insert an image";


    //
    // CONSTANTS ROUGHLY FOR THE MICROSOFT EXCEL MULTI-SHEET COMPONENT
    //
    public static final String IdMarginWidth = "Margin Width";
    public static final String IdPageWidth = "Page Width";
    public static final String IdFullPage = "Full Page";
    public static final String IdOther = "Other...";

    // MESSAGES
    public static final String IDSABORT = "Abort ";
    public static final String IDSCANCEL = "Cancel";
    public static final String IDSIGNORE = "Ignore";
    public static final String IDSNO = "  No  ";
    public static final String IDSOK = "  OK  ";
    public static final String IDRETRY = " Retry";
    public static final String IDYES = "  Yes ";

    //
    //  Presentation Components
    //
    public static final String IdBinder = "Binder";
    public static final String IdPrevPage = "Previous Page";
    public static final String IdNextPage = "Next Page";

    /**
     * IdFullScreenViewTip repeats IdFullScreenTip except that it drops the word "the" before
     * "document".
     */
    public static final String IdNormalView = "Normal View";
    public static final String IdFullScreenView = "Full Screen";
    public static final String IdShowContainer = "Show Container";

    public static final String IdBinderTip = "Show or hide the Productivity Pallette";
    public static final String IdPrevPageTip = "Display the previous page";
    public static final String IdNextPageTip = "Display the next page";
    public static final String IdNormalViewTip =
        "Display Brightfield Office for Java within the host application";
    public static final String IdFullScreenViewTip =
        "Display full-screen view of document";
    public static final String IdShowContainerTip =
        "Display full-screen view of Brightfield Office for Java";

    /**
     * IdNext and IdPrevious have no Tip fields of their own. IdNextDocTip and IdPreviousDocTip
     * supply "Next Document" and "Previous Document".
     */
    public static final String IdSection = "Section";
    public static final String IdAdd = "Add";
    public static final String IdNext = "Next";
    public static final String IdPrevious = "Previous";

    public static final String IdNextDocTip = "Next Document";
    public static final String IdPreviousDocTip = "Previous Document";

    // CONSTANTS FOR GRAPHICS COMPONENT
    public static final String IdArrange = "Arrange";
    public static final String IdToFront = "To Front";
    public static final String IdToBack = "To Back";
    public static final String IdForwardOne = "Forward One";
    public static final String IdBackOne = "Back One";
    public static final String IdBehind = "Behind...";
    public static final String IdInFrontOf = "In Front Of...";
    public static final String IdReverseOrder = "Reverse Order";
    public static final String IdGroup = "Group";
    public static final String IdUngroup = "Ungroup";
    /**
     * This is the only text in the class that contains "&", the character that
     * UIConst.IdAccessKeyTag holds.
     */
    public static final String IdAlign = "Align & Distribute...";
    public static final String IdHorizontalAlign = "Horizontal";
    public static final String IdVerticalAlign = "Vertical";
    public static final String IdTopAlign = "Top";
    public static final String IdBottomAlign = "Bottom";
    public static final String IdHCenterAlign = "Horizontal Center";
    public static final String IdVCenterAlign = "Vertical Center";
    public static final String IdHDistributeSpace = "Distribute Horizontal Space";
    public static final String IdVDistributeSpace = "Distribute Vertical Space";

    public static final String IdToFrontTip = "Bring selected component to the front";
    public static final String IdToBackTip = "Send selected component to the back";
    public static final String IdForwardOneTip = "Bring selected component forward one";
    public static final String IdBackOneTip = "Send selected component back one";
    public static final String IdGroupTip = "Group selected components together";
    public static final String IdUngroupTip = "Undo the grouping of components";
    public static final String IdAlignTip = "Align the selected components";

    // Chart
    public static final String IdUpdateChart = "UpdateChart";

    // About Office for Java
    public static final String IdButtonOK = "OK";
    public static final String IdButtonCancel = "Cancel";

    public static final String IdCopyright = "Copyright \u00A9 1996 Brightfield Systems";
    /**
     * IdProductName and IdVersionNo end with a space, so joining them directly, e.g. IdProductName
     * + IdVersionNo, keeps the words apart.
     */
    public static final String IdProductName = "Brightfield Office for Java ";
    public static final String IdVersionNo = "Confidential Version 1.0 ";
    public static final String IdBuildNo = "Build 1.00.414";
    public static final String IdAboutTitle = "About Brightfield Office for Java";

    // Scale CHoice Choice
    public static final String IdViewScaleChoice = "ViewScaleChoice";
    public static final String IdViewScaleChoiceTip = "Change the magnification of the active document";
    public static final String IdFontChoice = "FontChoice";
    public static final String IdFontSizeChoice = "FontSizeChoice";
    public static final String IdTextColorPickerButton ="Color Picker";

    public static final String IdFontChoiceTip ="Change the font";
    public static final String IdFontSizeChoiceTip ="Change the font size";
    public static final String IdTextColorPickerButtonTip ="Change the font color";

    // ToolBars names
    public static final String IdStandardToolBar = "Standard Toolbar";
    public static final String IdTextToolBar = "Text Toolbar";
    public static final String IdStatusToolBar = "Status Toolbar";
    public static final String IdSpreadSheetToolBar = "Spreadsheet Toolbar";
    public static final String IdFormulaToolBar = "Formula Toolbar";

    //
    // exceptions (for msg boxes)
    //
    public static final String IdExIllegalAccess    = "Need public constructor";
    public static final String IdExInstantiation    = "Tryed to instantiate abstract class or interface";
    public static final String IdExClassNotFound    = "Class not found";
    public static final String IdExObjectNotFound   = "Object not found";
    /**
     * IdExAskDelete, IdExAskOverwrite, IdExLockedAskReadOnly and IdExNoWriteAskReadOnly are
     * questions, while the other messages in this group state a failure.
     */
    public static final String IdExAskDelete        = "Are you sure you want to delete this item?";
    public static final String IdExNoMakeFolder     = "Could not make a folder with the specified name.";
    public static final String IdExNoRename         = "Could not rename the specified item.";
    public static final String IdExNoCopy           = "Could not copy the specified item.";
    public static final String IdExAskOverwrite     = "Replace existing file?";
    public static final String IdExWriteLocked      = "File is write locked. Can not save.";
    public static final String IdExLockedAskReadOnly= "File is write locked. Open for read only?";
    public static final String IdExNoWriteAskReadOnly= "No permission to write to this file system. Open for read only?";


    public static final String IdExNoDelete         = "Item could not be deleted.";
    /**
     * IdExCannotDelete and IdExChangeVolumeErr end in ": ", so text appended directly, e.g.
     * "Cannot delete: " + name, reads as one message.
     */
    public static final String IdExCannotDelete     = "Cannot delete: ";
    /**
     * Directory and file messages come in write-locked and read-locked pairs. The directory
     * variants report a partial deletion, and the file variants report that nothing was deleted.
     */
    public static final String IdExDirWLocked       = "Directory could not be fully deleted. It has a write-locked File.";
    public static final String IdExFileWLocked      = "File could not be deleted. It is write-locked.";
    public static final String IdExDirRLocked       = "Directory could not be fully deleted. It has a read-locked File.";
    public static final String IdExFileRLocked      = "File could not be deleted. It is read-locked.";
    public static final String IdExFoldersNoLocks   = "No locking information for folders.";
    public static final String IdExFileNotFound     = "File does not exist!";
    public static final String IdExListItemsErr     = "Problem listing folders and files.";
    public static final String IdExChangeVolumeErr  = "Problem in switching volume to: ";
    /**
     * The value carries its own parentheses, so it can be appended after other text without adding
     * any.
     */
    public static final String IdUnmodified  = "(unmodified)";

    // Logon
    public static final String IdLogonUser        = "User name:";
    public static final String IdLogonPassword    = "Password:";
    public static final String IdLogonServer      = "Server:";
    public static final String IdLogonOK          = "  OK  ";
    public static final String IdLogonCancel      = "Cancel";
    public static final String IdShutDown          = "Shutdown...";
    public static final String IdLogonTitle          = "Brightfield Office Logon";
    public static final String IdLogonUserEmpty          = "Please Enter user name.";
    public static final String IdLogonServerEmpty          = "Please Enter server name";

    //File Selection
  //Feed for the File menu.
    public static final String IdOpenTitle          = "Brightfield Office Open";
    public static final String IdButtonOpen         = " Open ";
    public static final String IdButtonSave         = "Save";
    public static final String IdButtonClose        = "Close";

    public static final String IdButtonLocal        = "  Local...  ";

    /**
     * The column headings have no colon, while the field labels below end in one, e.g. "Name"
     * against "Name:". IdLabelLook also keeps a trailing space after its colon.
     */
    public static final String IdHeadingName        = "Name";
    public static final String IdHeadingSize        = "Size";
    public static final String IdHeadingModified    = "Modified";
    public static final String IdHeadingCreated     = "Created";

    public static final String IdLabelName          = "Name:";
    public static final String IdLabelLook          = "Look in: ";
    public static final String IdButtonServices     = "Services";
    public static final String IdTitle              = "Brightfield Office";

    /**
     * The titles and prompts come in pairs for making a folder, renaming and copying. In the menu
     * entries below, those three commands end in an ellipsis, while Delete and the two lock
     * entries do not.
     */
    public static final String IdMakeFolderTitle    = "Make New Folder";
    public static final String IdFolderPrompt       = "Folder name:";
    public static final String IdNewFolderName      = "folder";
    public static final String IdRenameTitle        = "Rename As";
    public static final String IdRenamePrompt       = "Rename to:";
    public static final String IdCopyTitle          = "Copy";
    public static final String IdCopyPrompt         = "Copy to:";
    public static final String IdLabelFileSystem    = "File system:";

    public static final String IdMenuMakeFolder     = "Make Folder...";
    public static final String IdMenuCopy           = "Copy...";
    public static final String IdMenuRename         = "Rename...";
    public static final String IdMenuDelete         = "Delete";
    public static final String IdMenuLockInfo       = "Lock Info.";
    public static final String IdMenuUnlockFile     = "Unlock File";

    // messages for exception cases.
    public static final String IdInvalidClickEvent   = "Invalid ComponentBar Click";
    // Following messages when a newer/older version of software needed to process a file.
    public static final String IdVersionNewer   = "Newer version of software needed to load this file.";
    public static final String IdVersionOlder   = "Older version of software needed to load this file.";
    }
