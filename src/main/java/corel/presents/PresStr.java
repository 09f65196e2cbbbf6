/*
 * Defines fixed English strings for toolbar ids, menu items, dialog text and tooltips of the
 * presentation code as public constants on a subclass of UIStr. Nothing is computed; each value is
 * simply read wherever its constant is referenced.
 */
package corel.presents;

import corel.af.ui.res.UIStr;

/**
 * Extending UIStr makes its static constants reachable through this class as well.
 */
public class PresStr extends UIStr
{
	//Toolbar-related ids
	public static final String	IdSimpleToolbar = "SimpleToolbar";
	public static final String	IdCustomToolbar = "Presents Toolbar";
	public static final String	IdColorSamples = "Color Samples";
	
	//Document class string
	public static final String	IdPresDocClass = "corel.presentation.PresDoc";
	/**
	 * Fully qualified class names held as plain strings; the compiler does not check them, so
	 * renaming those classes leaves these values unchanged.
	 */
	public static final String	IdPresViewClass = "corel.presentation.PresView";
	
	/**
	 * Title and target labels for the chart insertion dialog.
	 */
	public static final String	IdInsertDlgTitle = "Insert Chart";
	public static final String	IdIntoPresents = "Into Spreadsheet";
	public static final String	IdIntoPres = "Into Pasteboard";

	// View menu item names
	public static final String	IdPageToolbar = "PageBar";
	public static final String	IdOurView = "View";
	public static final String	IdOurFormat = "Format";
	public static final String	IdSlide = "Slide";
	public static final String	IdToolsbar = "Tools";

	//Slide toolbar 
	public static final String	IdPrevSlide = "Previous Slide";
	public static final String	IdNextSlide = "Next Slide";
	public static final String	IdAddSlide = "Add Slide(s)...";
	public static final String	IdPlaySlide = "Play Slide Show";
	public static final String	IdDeleteSlide = "Delete Slide(s)...";

	/**
	 * Edit command labels.
	 */
	public static final String	IdDelete = "Delete";
	public static final String	IdSelectAll = "Select All";

	/**
	 * Labels for the clear command and its two targets.
	 */
	public static final String	IdClearShow = "Slide Show";
	public static final String	IdClearSlide = "Slide";
	public static final String	IdClear = "Clear";

	/**
	 * The label text and a separate button id for the navigator.
	 */
	public static final String	IdNavigator = "Slide Navigator";
	public static final String	IdNavigatorButton = "NavSlide";

	/**
	 * View names, plus labels for the background and transition settings with their apply-scope
	 * and advance-timing choices.
	 */
	public static final String	IdSlideEditor = "Slide Editor";
	public static final String	IdSlideSorter = "Slide Sorter";
	public static final String	IdSlideBackground = "Slide Background";
	public static final String	IdSlideTransition = "Slide Transition";
	public static final String	IdSlideTransitionProp = "Slide Transition Properties";
	public static final String	IdApplyAll = "Apply to all slides";
	public static final String	IdApplyOne = "Apply only to slide:";
	public static final String	IdManual = "Manually (Mouse click or keystroke)";
	public static final String	IdTimeDelay = "Time delay";
	public static final String	IdNumSeconds = "Number of seconds:";

	/**
	 * Standard dialog button captions.
	 */
	public static final String	IdOk = "OK";
	public static final String	IdCancel = "Cancel";
	public static final String	IdApply = "Apply";
	public static final String	IdHelp = "Help";
	
	public static final String	IdBulletStyle = "Bullet Style";
	public static final String	IdMakeRuntime = "Make Runtime";
	/**
	 * Confirmation prompt and the sorter's message dialog title.
	 */
	public static final String	IdDeleteSlideConfirm = "Are you sure?";
	public static final String	IdSlideSorterDialogTitle = "Slide Sorter Message";

	/**
	 * Tooltip sentences, one per toolbar or view command above.
	 */
	public static final String	IdAddSlideTip = "Add one or more slides to the current slide show";
	public static final String	IdDeleteSlideTip = "Delete one or more slides from the current slide show";
	public static final String	IdPlaySlideTip = "Play the current slide show";
	public static final String	IdPrevSlideTip = "Go to the previous slide";
	public static final String	IdNextSlideTip = "Go to the next slide";
	public static final String	IdNavigatorTip = "Go directly to any slide";
	public static final String	IdSlideEditorTip = "Display the current slide in the Slide Editor view";
	public static final String	IdSlideSorterTip = "Display all slides in the Slide Sorter view";
	public static final String	IdSlideBackgroundTip = "Define slide background properties";
	public static final String	IdSlideTransitionTip = "Define slide transition properties";
	public static final String	IdMakeRuntimeTip = "Create a Runtime version of the current slide show";

	/**
	 * Paragraph indent commands and the two text-creation tools.
	 */
	public static final String	IdIndent = "Indent";
	public static final String	IdHangingIndent = "Hanging Indent";
	public static final String	IdDoubleIndent = "Double Indent";
	public static final String	IdOutdent = "Outdent";
	public static final String	IdCreateText = "Create a text area";
	public static final String	IdCreateBulletText = "Create a bullet chart";

}
