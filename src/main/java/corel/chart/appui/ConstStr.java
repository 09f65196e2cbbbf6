package corel.chart.appui;

/*******************************************************
**
** Description of class
**
** Use this class to define all String that must be used
** in the application. When you need to change one of these
** Strings, you only need to change this center block of
** definitions
**
********************************************************/

public abstract class ConstStr
{
	//Whole page Menu coumandName definitions
    public static final String IdZoomFull = "Full page";

    //Menu ID definitions
    public static final String IdChartType = "Chart Type";

    //Command ID definitions
    public static final String Id2DChart = "2D Charts";
    public static final String IdPieChart = "Pie Chart";
    public static final String Id3DCharts = "3D Charts";

    //Menu ID definitions
    public static final String IdChartTools = "Chart Test...";

    //Command ID definitions
    public static final String IdChartToolTiles = "Titles...";
    public static final String IdChartToolLayout = "Layout...";

	//tmp 2D menu definitions
	public static final String IdChart2DTempMenu = "2D Temp Menu";

	//tmp 3D menu definitions
	public static final String IdChart3DTempMenu = "3D Temp Menu";

	//tmp Refresh definitions
	public static final String IdChartToolRefresh = "Refresh Chart";

    //	 Format Menu ID definition
    public static final String IdChartFormat = "Format";

    //	Format submenu command strings
    public static final String IdChartFormatFont = "Font...";
    public static final String IdChartFormatPriXAxis = "Primary X-Axis...";
    public static final String IdChartFormatPriYAxis = "Primary Y-Axis...";
    public static final String IdChartFormatSecYAxis = "Secondary Y-Axis...";

    public static final String IdChartFormatLegend = "Legend...";
    public static final String IdChartFormatLegendKey = "Legend Key...";
    public static final String IdChartFormatFrame = "Frame...";

    public static final String IdChartFormatGrid = "Grid...";
    public static final String IdChartFormatLabels = "Data Labels...";
    public static final String IdChartFormatAnalysis = "Data Analysis...";
	public static final String IdChartFormatTypes = "Chart Types...";

	/**
	 * Tooltip strings, without the trailing "..." that the matching menu commands carry.
	 */
	public static final String IdChartGalleryTip = "Chart Gallery";
    public static final String IdPrimaryXAxisTip = "Primary X-Axis";
	public static final String IdPrimaryYAxisTip = "Primary Y-Axis";
	public static final String IdFrameTip = "Frame";
	public static final String IdGridTip = "Grid";
	public static final String IdDataLabelsTip = "Data Labels";
	public static final String IdLegendTip = "Legend";
	public static final String IdLegendKeyTip = "Legend Key";

    // Help Menu / IDs
    public static final String IdHelp = "Help";
    public static final String IdHelpTopics = "Help Topics...";
    public static final String IdAboutOfficeJV = "About Example Suite...";
}
