package unnamed;

/**
 * Localizable String Table
 * <p>This class contains static constants of localizable strings,
 * identified by IDxxx.
 */
public abstract class DesktopStrTbl {
    /** Desktop version string */
    public static final String IdVersion="Acme Office for Java Desktop v1.0";
	/** Applet Properties, Height string */
    public static final String IdAppletHeight="FrameHeight";
	/** Applet Properties, Width string*/
    public static final String IdAppletWidth="FrameWidth";
    /** Shut down the desktop */
    public static final String IdShutdown="Shut down the desktop";
    /** Restart the desktop */
    public static final String IdRestart="Restart the desktop";
    /** Log on as a different user */
    public static final String IdRelogin="Log on as different user";
    /** Logout label */
    public static final String IdLogoutLabel="Acme Office Logout";
    /** Logoff */
    public static final String IdLogoff="Log off of server";
    /** Draw small image */
    public static final String IdSmallDrawDoc="images/drmdoc.gif";
    /** Quattro small image */
    public static final String IdSmallQuatDoc="images/qpmdoc.gif";
    /** WP small image */
    public static final String IdSmallWPDoc="images/wpmdoc.gif";
    /** Presentations small image */
    public static final String IdSmallPrDoc="images/prmdoc.gif";
    /** default small image */
    public static final String IdSmallDefault="images/mdefault.gif";
    /** Application Name */
    public static final String IdAppName="AppName";
    /** Document name */
    public static final String IdDocument="DocName";
    /** Unique Identifier */
    public static final String IdUniqueID="UniqueId";
    /** Bounding rectangle for the icon on the screen */
    public static final String IdIconBoundRect="BoundingRect";
    /** previous document */
    public static final String IdPreviousDocument="Previous Document";
    /** Next document */
    public static final String IdNextDocument="Next Document";
    /** List open documents */
    public static final String IdListDocuments="List Open Documents";
    /** OK */
    public static final String IdOK="OK";
	/** Are you sure that you want to move this icon to the trash? */
	public static final String IdAreYouSureDelete="Are you sure you want to move this icon to the trash?";

    /** Default Image path */
    public static final String IdDefaultImagePath="images/unkndoc.gif";
    /** Quattro Pro image */
	public static final String IdQPDocImagePath="images/qpdoc.gif";
    /** Word Perfect image */
	public static final String IdWPDocImagePath="images/wpdoc.gif";
    /** JPEG image */
	public static final String IdJPGDocImagePath="images/jpeg.gif";
    /** Class path */
	public static final String IdClassPath="../../../class/";
    /** Icon Default Title */
	public static final String IdNewIcon="New Icon";
	/** Unknown Application Name */
	public static final String IdAppUnknown="Unknown";
	/** Tree image, default application */
	public static final String IdDefaultTreeImagePath="images/treegen.gif";
	/** Tree image, Quattro Pro */
	public static final String IdQPDocTreeImagePath="images/treeqpj.gif";
	/** Tree image, Word Perfect */
	public static final String IdWPDocTreeImagePath="images/treewp.gif";
	/** Tree image, JPEG */
	public static final String IdJPGDocTreeImagePath="images/treegif.gif";
	/** Tree image, Draw */
	public static final String IdDRDocTreeImagePath="images/treedrw.gif";
	/** Tree image, Presentations */
	public static final String IdPresDocTreeImagePath="images/treepres.gif";

 	 /** Start */
    public static final String IdStartMenuItem="Start ";
 	 /** Open File */
    public static final String IdOpenFileMenuItem="Open File ";
    /** Starting */
    public static final String IdStartPrompt="Starting ";
    /** please wait */
    public static final String IdWaitPrompt=" please wait...";
    /** running */
    public static final String IdRunPrompt=" running";
 // The following strings are used for the desktop icon menu.
	/** Arrange Icons */
    public static final String IdArrangeMenuItem="Arrange Icons";
	/** Add New Icon */
    public static final String IdAddNewMenuItem="Add New Icon               ";
	/** North */
    public static final String IdNorthMenuItem="North";
	/** West */
    public static final String IdWestMenuItem="West";
	/** East */
    public static final String IdEastMenuItem="East";
	/** South */
    public static final String IdSouthMenuItem="South";

	/** By Name */
    public static final String IdByNameMenuItem="By Name";

	/** Open */
    public static final String IdOpenMenuItem="Open";
	/** Rename */
    public static final String IdRenameMenuItem="Rename";
	/** Delete */
    public static final String IdDeleteMenuItem="Delete";
	/** Properties */
    public static final String IdPropertiesMenuItem="Properties";

    /** PopUpMenu has not been created */
    public static final String IdPopUpWarning="PopUpMenu Not Created";

	// Application name strings
	/** Personal Information Manager */
    public static final String IdPIMAppln="InfoCentral";
	/** Specified class path for the PIM. */
	public static final String IdPIMClassPath="corel.pim.pcpim.CPim";
	/** PIM not found error */
	public static final String IdPIMError="PIM not found";
	/** Word Perfect */
    public static final String IdWPAppln="WordPerfect";
	/** Quattro Pro */
    public static final String IdQuattAppln="Quattro";
	/** Draw */
    public static final String IdDrawAppln="Draw";
	/** Presentations */
    public static final String IdPresentsAppln="Presentations";
	/** Place an object(s) */
	public static final String IdPlace="Place ";
	/** in the Trash */
	public static final String IdInTheTrash=" in the trash";
	/** Unrecognized file type */
	public static final String IdNotAnOfficeFile="Unrecognized file type.";

	/** Office product name */
	public static final String IdCorelOffice="Acme Office";

	// The following strings are used for the preferences
	/** Preferences */
	public static final String IdPrefs="Preferences";
	/** Trash */
	public static final String IdTrash="Trash";
	/** Preference Image */
	public static final String IdPresImage="images/preficon.gif";
	/** Trash Can image */
	public static final String IdTrashImage="images/trashcan.gif";
	/** Trash Is Open image */
	public static final String IdTrashFullImage="images/trshopen.gif";
	/** Full Display */
	public static final String IdClckDsplFull="Full Display";
	/** Time and Date */
	public static final String IdTimeAndDate="Time and Date";
	/** Day and Time */
	public static final String IdDayAndTime="Day and Time";
	/** Time only */
	public static final String IdTime="Time only";
	/** Date only */
	public static final String IdDate="Date only";
	/** No Clock */
	public static final String IdNoClock="No Clock";
	/** 12 Hour */
	public static final String Id12Hr="12 Hour";
	/** 24 Hour */
	public static final String Id24Hr="24 Hour";
	/** Desktop Color */
	public static final String IdDesktopColor="Desktop Color";
	/** Text Color */
	public static final String IdTextColor="Text Color";
	/** Font Size */
	public static final String IdFontSize="Font Size";
	/** Clock Settings: */
	public static final String IdClckSettings="Clock Settings:";
	/** General Settings: */
	public static final String IdGeneralSettings="General Settings:";
	/** Drive not accessible */
	public static final String IdDiskOut="Drive not accessible";
	/** Stock Quote Settings: */
	public static final String IdStockQuotesSettings="Stock Quote Settings:";
	/** Default ticker symbol */
	public static final String IdDefaultTickerSymbol="COS.CA";
	/** Ticker Symbol: */
	public static final String IdTickerSymbol="Ticker Symbol:";
	/** Update Every: */
	public static final String IdTickerUpdate="Update every:";
	/** Minutes */
	public static final String IdTickerMinutes="minutes";

	/** Current dir */
	public static final String IdCurrentDir=".";
	/** Back Slash */
	public static final String IdBackSlash="\\";
	/** guest account username */
	public static final String IdGuest="guest";
	/** Parent Dir */
	public static final String IdParentDir="..";
	/** busy */
	public static final String IdLoadingStatus="Loading...";

	/** Generic file.gif  with file icon*/
	public static final String IdFileGif="images/file.gif";
	/** Generic file.gif class path */
	public static final String IdFileGifClass="../../../class/images/file.gif";

	//
	// Disk strings
	//
	/** Local Drives text */
	public static final String IdLocalDisks="Local Disks";
	/** Remote Drives text */
	public static final String IdServerDisks="Server";
	/** Remote drive icon label - disconnected status */
	public static final String IdNotConnected="Not Connected to Server";
	/** drive with no data */
	public static final String IdNoData="Drive contains no data";

	/** Notebook tab - The World */
	public static final String IdWorldTab="The World";
	/** Notebook tab - document catalog */
	public static final String IdDocs="Catalog";
	/** Notebook tab - preference */
	public static final String IdPrefTab="Preferences";

	/** Logon failed */
	public static final String IdLogonFailure="Server logon failed";
	/** Authenticating user, please wait */
	public static final String IdLogonStatus="Please wait, Server logon in process...";
	/** Server name */
	public static final String IdServerPath="<server>";
	/** Logon Dlg - UserName/PW Class Name */
	public static final String IdLogonClassName="corel.af.ui.LogonDialog";
	/** Filter Text, Images */
	public static final String IdImgFilter="Images (*.GIF, *.JPG)";
	/** Filter Text, WP */
	public static final String IdWPFilter="WordPerfect (*.WPJ)";
	/** Filter Text, Quattro */
	public static final String IdQuattroFilter="Quattro (*.QPJ)";
	/** Filter Text, No Filter */
	public static final String IdNoFilter="All Files (*.*)";
	/** Filter Text, Gif  files */
	public static final String IdGifFiles=".gif";
	/** Filter Text, Jpg files */
	public static final String IdJpgFiles=".jpg";
	/** Filter Text, Jpeg files */
	public static final String IdJPEGFiles=".jpeg";
	/** Filter Text, Wp files */
	public static final String IdWpdFiles=".wpj";
	/** Filter Text, Quattro files */
	public static final String IdQuattFiles=".qpj";
	/** Filter Text, Draw files */
	public static final String IdDrawFiles=".cdj";
	/** Filter Text, Presentations files */
	public static final String IdPresentsFiles=".cpj";
	/** Scan of disk directories */
	public static final String IdScanDisk="Scanning disks...";

	/** Icon Properties */
	public static final String IdIconProperty="Icon Properties";
	/** Name */
	public static final String IdName="Name:";
	/** Image Path */
	public static final String IdImgPath="Image Path:";
	/** Linked To */
	public static final String IdLinked="Linked To:";
	/** Application */
	public static final String IdApplication="Application:";
	/** Shortcut Key */
	public static final String IdShortcut="Shortcut Key:";
	/** Location */
	public static final String IdLocation="Location:";
	/** Desktop product name */
	public static final String IdDTName="Acme Java Office Desktop";
	/** Cancel */
	public static final String IdCancel="Cancel";
	/** System Icon */
	public static final String IdSysIcon="System Icon";
	/** Shortcut To */
	public static final String IdShortcutTo="Shortcut to ";
	/** File */
	public static final String IdFile=" File";
	/** None */
	public static final String IdNone="None";
	/** Apply */
	public static final String IdApply="Apply";
	/** Help */
	public static final String IdHelp="Help";
	/** Am */
	public static final String IdAM="AM";
	/** Pm */
	public static final String IdPM="PM";
	/** value of zero */
	public static final String IdZero="0";
	/** Colon */
	public static final String IdColon=":";
	/** front slash */
	public static final String IdFrontSlash="/";
	/** Log off of server */
	public static final String IdLogOff="Log off of Server";
	/** Log on to server */
	public static final String IdLogOn="Log on to Server";
	/** single blank space */
	public static final String IdBlankSpace=" ";
	/** 19 */
	public static final String Id19="19";
	/** Show Notebook */
	public static final String IdShowNotebook="Show Notebook";
	/** Hide Notebook */
	public static final String IdHideNotebook="Minimize Notebook";
	/** Desktop-related show commands */
    public static final String IdShowDesktop="Go to Desktop";
    /** Show Office */
	public static final String IdShowOffice="Go to AcmeOffice";
	/** Loading prompt */
	public static final String IdLoading="Loading ";

	/*************************************************************/
	/*          Persisted Key Tags (Start )		     */
	/*************************************************************/
	/** Desktop color red tag */
	public static final String IdDesktopRed="DesktopColorRed";
	/** Desktop color green tag */
	public static final String IdDesktopGreen="DesktopColorGreen";
	/** Desktop color blue tag */
	public static final String IdDesktopBlue="DesktopColorBlue";
	/** Text color red tag */
	public static final String IdTextRed="TextColorRed";
	/** Text color green tag */
	public static final String IdTextGreen="TextColorGreen";
	/** Text color blue tag */
	public static final String IdTextBlue="TextColorBlue";
	/** Text font size tag */
	public static final String IdTextFontSize="FontSize";
	/** Text font name tag */
	public static final String IdTextFontName="FontName";
    /** Wall paper gif name */
    public static final String IdWallPaperGif="Wallpaper";
    /** Wall paper mode */
    public static final String IdWallPaperMode="WallpaperMode";
    /** Number of icons */
    public static final String IdIconCount="NumberOfIcons";
    /** Icon text */
    public static final String IdIconText="IconText";
    /** Icon image */
    public static final String IdIconGif="IconGif";
    /** Application to call */
    public static final String IdAppToCall="AppToCall";
    /** Icon tag - X axis placement */
    public static final String IdIconXOffset="Xoffset";
    /** Icon tag - Y axis placement */
    public static final String IdIconYOffset="Yoffset";
    /** Icon tag - type of icon */
    public static final String IdIconType="IconType";
    /** Icon tag - second state icon */
    public static final String IdIconSecondGif="SecondGif";
    /** Icon tag - vector of icons */
    public static final String IdIconVector="Icons";
    /** Desktop icon settings file */
    public static final String IdDesktopINI="Desktop.ini";
    /** Desktop settings file comment marker */
    public static final String IdRem="rem";
    /** Clock mode */
    public static final String IdClockMode="TwelveHourMode";
    /** Clock setting */
    public static final String IdClockSetting="DisplaySetting";
    /** Default setting properties file */
    public static final String IdDefaultSettings="defaults.ini";

	/*************************************************************/
	/*          Directory Keys			     */
	/*************************************************************/
	/** Generic tag for icons */
	public static final String IdIconsKey="desktop/icons";
	/** Generic tag for general settings */
	public static final String IdGeneralKey="desktop/general";
	/** File name Mime type */
	public static final String IdFileMime="text/filename; charset=unicode";
	/** File name human-readable type name */
	public static final String IdFileHuman="Filename";
	/** Generic Icon Mime type */
	public static final String IdIconMime="application/x-icon; charset=unicode";
	/** Generic Icon human-readable type name */
	public static final String IdIconHuman="Icon";
	/** System Icon Mime type */
	public static final String IdSysIconMime="system/x-icon; charset=unicode";
	/** System Icon human-readable type name */
	public static final String IdSysIconHuman="System Icon";
    /*************************************************************/
	/*                     END OF PERSIST KEY TAGS      		     */
	/*************************************************************/
}
