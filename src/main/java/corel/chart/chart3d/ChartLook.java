/*
 * Holds the look settings of a 3D chart and turns chart drawing into ObjectLib items placed in
 * device pixels. Init fills in the default colours, fonts, title boxes and 3D view values, and
 * registers the seven title font records with the FontManager. The Create* methods map logical
 * points through LToDPoint and wrap them in typed ObjectLib items, and SaveDrawnObj files these
 * items in a Hashtable. The title position fractions, the Font3D visibility flags and the row and
 * column titles are shared by the title builders, the text-editing methods and Serialize, whose
 * read and write orders must stay identical.
 */
package corel.chart.chart3d;

import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.CommonValues;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;
import corel.chart.chartutil.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class ChartLook implements UtilStrings
{
	int nGraphType;

    int m_nFraction;
	int m_nDataType;
// chart origin, extent, (this is the maximum drawing area)
	public int m_ChOrgx;
	public int m_ChOrgy;
	/**
	 * Device extent in pixels. The logical range -m_ChOrgx..+m_ChOrgx maps onto 0..m_Extx, and
	 * logical y is flipped, so +m_ChOrgy lands on pixel row 0.
	 */
	public int m_Extx;
	public int m_Exty;

	boolean bIsDualY;
	boolean bIsBiPolar;

	int nArea;
	AreaInstRec[] AreaColors;
	int nLine;
	LineInstRec[] LineColors;
	AxisLookClass X1Axis;
	AxisLookClass Y1Axis;
	AxisLookClass Z1Axis;
	int[] nRiserThick;
	int nMarkerSize;
	public boolean bShowTitle;
	public boolean bShowSubTitle;
	public boolean bShowFootnote;
	BoxInstRec xyFrame;		// with axis and axis title
	BoxInstRec xyTitle;
	BoxInstRec xySubTitle;
	BoxInstRec xyFootnote;
	BoxInstRec Y1AxisTitle;
	BoxInstRec Y2AxisTitle;

	FontInstRec Title;
	FontInstRec SubTitle;
	FontInstRec FootNote;
	FontInstRec GroupsTitle;
	FontInstRec SeriesTitle;
	FontInstRec TitleY1Axis;
	FontInstRec TitleY2Axis;
	FontInstRec Header4;

	int nShowQDRLabels;
	int nAutoFitQDRLabels;
	int nDataFormatID;
	ColorModelStruct ColorModel;
	int nDrawBase;
	boolean bUniformRiserBorders;
	boolean bUniformRiserShapes;

	Vector vRiserBorders;
	Vector vRiserColors;
	Vector vRiserShapes;
	Vector vMarkerSymbols;

	dPoint3D Viewer;
	fMatrixType fMatrix;
	dPoint3D Size3D;
	dPoint3D Wall3D;
	boolean[] ShowWall;
	int[][] Grid3D;
	/**
	 * Eight 3D text records. ChangeAxisTextProperty edits entries 0 to 3 as row text, column text,
	 * row data and column data, and the ShowMe flags of entries 4 to 7 act as visibility switches
	 * for title slots 3 to 6.
	 */
	public Font3DStruct[] Font3D;
	BoxInstRec LocateColTitle;
	BoxInstRec LocateRowTitle;
	int xPan;
	int yPan;
	boolean bAutoShadeCube;
	boolean bAutoShadeRisers;
	Scatter3DStruct ScatterInfo;

	int GraphByWhat;
	int TextQuality;
	boolean WantAutofit;
	int PictQuality;

	dMatrixType dMatrix;
	boolean IsSafeAngle;
	int IsoValue;

	AutofitStruct AF;
	FrameStruct Frame;

	public FontManager m_FontManager;
	public String[] m_strHTitles;
	public String[] m_strVTitles;
	public int m_nFMarginLeft = 5;
	public int m_nFMarginRight = 5;
	public int m_nFMarginTop = 42;
	public int m_nFMarginBottom = 5;
	AreaInstRec[] m_FrameAreaCol;
	public Color		     m_BackgroundColor;

	// default values
	public int[] m_nOrgSize3D = {8000, 4976, 8000};
	/**
	 * Default pan restored by Init and SetOrgLayout; m_nOrgSize3D plays the same part for Size3D.
	 */
	public int[] m_nOrgPan = {0, 0};
	public boolean m_bAutoLayOut;

	public double[][] m_fOrgTitlePos = {
			{0.5, 0.03},
			{0.5, 0.07500000000000001},
			{0.5, 0.11500000000000002},
			{0.875, 0.8700000000000001},
			{0.125, 0.8700000000000001},
			{0.1, 0.28},
			{0.9, 0.28}};
	/**
	 * One row per title index 0 to 6, as x and y fractions of the device extent. CreateTitle
	 * multiplies them by m_Extx and m_Exty, and SetOrgLayout copies m_fOrgTitlePos back over them.
	 */
	public double[][] m_fTitlePos = {
			{0.5, 0.03},
			{0.5, 0.07500000000000001},
			{0.5, 0.11500000000000002},
			{0.875, 0.8700000000000001},
			{0.125, 0.8700000000000001},
			{0.1, 0.28},
			{0.9, 0.28}};
	// selected object information
	public int m_nSelectedType;
	/**
	 * Geometry of the current selection, handed to StdDraw.DrawSelectedObj. ClearSelectedObj nulls
	 * all of it and sets m_nSelectedType to -1.
	 */
	public Rectangle[] m_SelectedRects;
	public Polygon m_SelectedPolyBorder;
	public Rectangle m_SelectedRect;
	public Polygon m_SelectedPolygon;
	public int m_nTypeIndex = -1;

	/*****************************************************************/
	public ChartLook()
	{
		int i;
		// Forty-four area and line records are allocated because Init initializes exactly indices
		// 0 to 43 of each array.
		AreaColors = new AreaInstRec[44];
		for (i = 0; i < 44; i++)
			AreaColors[i] = new AreaInstRec();
		LineColors = new LineInstRec[44];
		for (i = 0; i < 44; i++)
			LineColors[i] = new LineInstRec();
		nRiserThick = new int[3];
		// Only slot 0 is filled, by Init, and it aliases AreaColors[1] rather than holding a copy.
		m_FrameAreaCol = new AreaInstRec[2];
		xyFrame = new BoxInstRec();
		xyTitle = new BoxInstRec();
		xySubTitle = new BoxInstRec();
		xyFootnote = new BoxInstRec();
		LocateColTitle = new BoxInstRec();
		LocateRowTitle = new BoxInstRec();
		Y1AxisTitle = new BoxInstRec();
		Y2AxisTitle = new BoxInstRec();
		Title = new FontInstRec();
		SubTitle = new FontInstRec();
		FootNote = new FontInstRec();
		GroupsTitle = new FontInstRec();
		SeriesTitle = new FontInstRec();
		TitleY1Axis = new FontInstRec();
		TitleY2Axis = new FontInstRec();
		Header4 = new FontInstRec();
		X1Axis = new AxisLookClass();
		Y1Axis = new AxisLookClass();
		Z1Axis = new AxisLookClass();
		ColorModel = new ColorModelStruct();
		vRiserBorders = new Vector();
		vRiserColors = new Vector();
		vRiserShapes = new Vector();
		vMarkerSymbols = new Vector();
		// 3D information
		Viewer = new dPoint3D();
		fMatrix = new fMatrixType();
		// dMatrix, AF and Frame stay null here; nothing in this class creates them.
		dMatrix = null;
		Size3D = new dPoint3D();
		Wall3D = new dPoint3D();
		ShowWall = new boolean[3];
		Grid3D = new int[3][3];
		Font3D = new Font3DStruct[8];
		for (i = 0; i < 8; i++)
			Font3D[i] = new Font3DStruct();
		ScatterInfo = new Scatter3DStruct();
		AF = null;
		Frame = null;

		// The origin stays zero until Init runs, and every logical-to-device conversion divides by
		// 2*m_ChOrgx or 2*m_ChOrgy, so Init must be called before any Create* or LToD* method.
		m_ChOrgx = 0;
		m_ChOrgy = 0;
		m_Extx = 0;
		m_Exty = 0;
		m_FontManager = new FontManager();
	}

	/*****************************************************************/
	public void Init()
	{
		int i;

		// Logical space spans ±16384, drawn into a default 400 by 320 pixel area, so logical (0,0)
		// becomes pixel (200,160).
		m_ChOrgx = 16384;
		m_ChOrgy = 16384;
		m_Extx = 400;
		m_Exty = 320;

		nGraphType = 0;
		bIsDualY = false;		// no DualY axis
		bIsBiPolar = false;		// only right side

		nArea = 44;
		// Entry 0 gets style 0, entry 1 gets style 1, and every later entry gets style 2; the null
		// checks only guard against entries being cleared after construction.
		if (AreaColors[0] != null)
		    AreaColors[0].Init(0);
		if (AreaColors[1] != null)
		    AreaColors[1].Init(1);
		for (i = 2; i < nArea; i++)
		    if (AreaColors[i] != null)
		        AreaColors[i].Init(2);
		// The frame fill is AreaColors[1] itself, and the background colour is built from that
		// fill's RGB components.
		m_FrameAreaCol[0] = AreaColors[1];

		m_BackgroundColor = new Color(m_FrameAreaCol[0].colorFill.nRed,
					m_FrameAreaCol[0].colorFill.nGreen,
					m_FrameAreaCol[0].colorFill.nBlue);
		nLine = 44;
		for (i = 0; i < nLine; i++)
			LineColors[i].Init(0);
		// color model
		ColorModel.Init();
		// default
		nDrawBase = 1;
		nRiserThick[0] = 50;
		nRiserThick[1] = 50;
		nRiserThick[2] = 50;
		nMarkerSize = 1000;

		bShowTitle = true;
		bShowSubTitle = true;
		bShowFootnote = true;
//----------------
		xyFrame.xULC = -12383;
		xyFrame.xLRC = 12383;
		xyFrame.yLRC = -8383;
		xyFrame.yULC = 9383;
//----------------
		xyTitle.xULC = -2000;
		xyTitle.yULC = 14983;
		xyTitle.xLRC = xyTitle.xULC+600;
		xyTitle.yLRC = xyTitle.yULC-100;
		xySubTitle.xULC = -2200;
		// Each text box starts 1200 units below the bottom of the one above it. The title runs
		// from 14983 to 14883, so the subtitle runs from 13683 to 13583 and the footnote from
		// 12383 to 12283.
		xySubTitle.yULC = xyTitle.yLRC-1200;
		xySubTitle.xLRC = xySubTitle.xULC+1000;
		xySubTitle.yLRC = xySubTitle.yULC-100;
		xyFootnote.xULC = -2200;
		xyFootnote.yULC = xySubTitle.yLRC-1200;
		xyFootnote.xLRC = xyFootnote.xULC + 1000;
		xyFootnote.yLRC = xyFootnote.yULC - 100;

		Y1AxisTitle.xULC = -15383;
		Y1AxisTitle.yULC = xyFrame.yULC-2000;
		Y1AxisTitle.xLRC = -14883;
		Y1AxisTitle.yLRC = Y1AxisTitle.yULC - 100;
		Y2AxisTitle.xULC = 11383;
		Y2AxisTitle.yULC = xyFrame.yULC-2000;
		Y2AxisTitle.xLRC = 10883;
		Y2AxisTitle.yLRC = Y2AxisTitle.yULC - 100;
//----------------
		LocateColTitle.xULC = 9383;
		LocateColTitle.yULC = -10383;
		LocateColTitle.xLRC = 13383;
		LocateColTitle.yLRC = -12383;

		LocateRowTitle.xULC = -13383;
		LocateRowTitle.yULC = -10383;
		LocateRowTitle.xLRC = -9383;
		LocateRowTitle.yLRC = -12383;

		Title.Init(0, 0, 0, "TimesRoman", 1, 18, 0);
		SubTitle.Init(0, 0, 0, "TimesRoman", 2, 14, 0);
		FootNote.Init(0, 0, 0, "TimesRoman", 3, 12, 0);
		GroupsTitle.Init(0, 0, 0, "TimesRoman", 0, 14, 0);
		SeriesTitle.Init(0, 0, 0, "TimesRoman", 0, 14, 0);
		TitleY1Axis.Init(0, 0, 0, "TimesRoman", 0, 14, 0);
		TitleY2Axis.Init(0, 0, 0, "TimesRoman", 0, 14, 0);
		Header4.Init(0, 0, 0, "TimesRoman", 1, 12, 0);
		X1Axis.InitX1Axis();
		Y1Axis.InitY1Axis();
		Z1Axis.InitZ1Axis();

		// default 3D data
		Viewer.x = -250;
		Viewer.y = -2490;
		Viewer.z = -60680;
		// default 3D data
		xPan = -640;
		yPan = 588;
		// These assignments replace the pair just above, so the pan starts at m_nOrgPan.
		xPan = m_nOrgPan[0];
		yPan = m_nOrgPan[1];
		fMatrix.Init();
		Size3D.x = m_nOrgSize3D[0];
		Size3D.y = m_nOrgSize3D[1];
		Size3D.z = m_nOrgSize3D[2];
		// drawing riser related information
		Wall3D.x = 500;
		Wall3D.y = 724;
		Wall3D.z = 600;
		ShowWall[0] = true;
		ShowWall[1] = true;
		ShowWall[2] = true;
		Grid3D[0][0] = 1;
		Grid3D[0][1] = -1;
		Grid3D[0][2] = -1;
		Grid3D[1][0] = -1;
		Grid3D[1][1] = 0;
		Grid3D[1][2] = -1;
		Grid3D[2][0] = -1;
		Grid3D[2][1] = -1;
		Grid3D[2][2] = 0;

		Font3D[0].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[0].Size = 30;
		Font3D[0].Width = 100;
		Font3D[0].Margin = 10;
		Font3D[0].Leader = 20;
		Font3D[0].FColor = 34;
		Font3D[0].BColor = 27;
		Font3D[0].Border = 11;
		Font3D[0].HeaderOffset = 0;
		Font3D[0].AutoFit = false;
		Font3D[0].ShowBox = true;
		Font3D[0].ShowMe = true;
		Font3D[0].TextOnWall = false;
		Font3D[0].bFixedSize = true;
		Font3D[0].n2DSize = 20;
		Font3D[0].nTemp = 0;

		Font3D[1].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[1].Size = 30;
		Font3D[1].Width = 100;
		Font3D[1].Margin = 10;
		Font3D[1].Leader = 20;
		Font3D[1].FColor = 34;
		Font3D[1].BColor = 0;
		Font3D[1].Border = 0;
		Font3D[1].HeaderOffset = 0;
		Font3D[1].AutoFit = false;
		Font3D[1].ShowBox = true;
		Font3D[1].ShowMe = true;
		Font3D[1].TextOnWall = false;
		Font3D[1].bFixedSize = true;
		Font3D[1].n2DSize = 20;
		Font3D[1].nTemp = 0;

		Font3D[2].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[2].Size = 22;
		Font3D[2].Width = 100;
		Font3D[2].Margin = 10;
		Font3D[2].Leader = 20;
		Font3D[2].FColor = 14;
		Font3D[2].BColor = 10;
		Font3D[2].Border = 5;
		Font3D[2].HeaderOffset = 0;
		Font3D[2].AutoFit = true;
		Font3D[2].ShowBox = true;
		Font3D[2].ShowMe = true;
		Font3D[2].TextOnWall = false;
		Font3D[2].bFixedSize = true;
		Font3D[2].n2DSize = 20;
		Font3D[2].nTemp = 0;

		Font3D[3].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[3].Size = 20;
		Font3D[3].Width = 100;
		Font3D[3].Margin = 10;
		Font3D[3].Leader = 20;
		Font3D[3].FColor = 41;
		Font3D[3].BColor = 31;
		Font3D[3].Border = 13;
		Font3D[3].HeaderOffset = 0;
		Font3D[3].AutoFit = true;
		Font3D[3].ShowBox = true;
		Font3D[3].ShowMe = true;
		Font3D[3].TextOnWall = false;
		Font3D[3].bFixedSize = true;
		Font3D[3].n2DSize = 20;
		Font3D[3].nTemp = 0;

		Font3D[4].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[4].Size = 90;
		Font3D[4].Width = 100;
		Font3D[4].Margin = 10;
		Font3D[4].Leader = 20;
		Font3D[4].FColor = 38;
		Font3D[4].BColor = 29;
		Font3D[4].Border = 12;
		Font3D[4].HeaderOffset = -248;
		Font3D[4].AutoFit = false;
		Font3D[4].ShowBox = true;
		Font3D[4].ShowMe = true;
		Font3D[4].TextOnWall = false;
		Font3D[4].bFixedSize = false;
		Font3D[4].n2DSize = 0;
		Font3D[4].nTemp = 0;
		//5.---------------------------
		Font3D[5].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[5].Size = 90;
		Font3D[5].Width = 100;
		Font3D[5].Margin = 10;
		Font3D[5].Leader = 20;
		Font3D[5].FColor = 4;
		Font3D[5].BColor = 2;
		Font3D[5].Border = 1;
		Font3D[5].HeaderOffset = 0;
		Font3D[5].AutoFit = false;
		Font3D[5].ShowBox = true;
		Font3D[5].ShowMe = true;
		Font3D[5].TextOnWall = false;
		Font3D[5].bFixedSize = false;
		Font3D[5].n2DSize = 0;
		Font3D[5].nTemp = 0;
		//6.------------------
		Font3D[6].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[6].Size = 100;
		Font3D[6].Width = 100;
		Font3D[6].Margin = 10;
		Font3D[6].Leader = 20;
		Font3D[6].FColor = 17;
		Font3D[6].BColor = 12;
		Font3D[6].Border = 6;
		Font3D[6].HeaderOffset = 184;
		Font3D[6].AutoFit = false;
		Font3D[6].ShowBox = false;
		Font3D[6].ShowMe = true;
		Font3D[6].TextOnWall = false;
		Font3D[6].bFixedSize = false;
		Font3D[6].n2DSize = 0;
		Font3D[6].nTemp = 0;
		//7.--------------------
		Font3D[7].FontInst.Init(0, 0, 0, "Courier", 0, 12, 0);
		Font3D[7].Size = 100;
		Font3D[7].Width = 100;
		Font3D[7].Margin = 10;
		Font3D[7].Leader = 20;
		Font3D[7].FColor = 44;
		Font3D[7].BColor = 33;
		Font3D[7].Border = 14;
		Font3D[7].HeaderOffset = 272;
		Font3D[7].AutoFit = false;
		Font3D[7].ShowBox = false;
		Font3D[7].ShowMe = true;
		Font3D[7].TextOnWall = false;
		Font3D[7].bFixedSize = false;
		Font3D[7].n2DSize = 0;
		Font3D[7].nTemp = 0;

		bAutoShadeCube = true;
		bAutoShadeRisers = true;

		ScatterInfo.Scat3DLegs[0] = false;
		ScatterInfo.Scat3DLegs[1] = false;
		ScatterInfo.Scat3DLegs[2] = false;
		ScatterInfo.Scat3DConnect = false;
	    ScatterInfo.Scat3DMarker = 1;	// New Marker is displayed

		nShowQDRLabels = 0;
		nAutoFitQDRLabels = 0;
		nDataFormatID = 0;

		// for uniform riser border
		bUniformRiserBorders = false;
		bUniformRiserShapes = false;
		// Registration indices 0 to 6 match the title indices used by CreateTitle,
		// ChangeTextProperty and m_fTitlePos, so those methods reach the same FontInstRec objects
		// through the FontManager.
		m_FontManager.SetFontPointer(0, Title);
		m_FontManager.SetFontPointer(1, SubTitle);
		m_FontManager.SetFontPointer(2, FootNote);
		m_FontManager.SetFontPointer(3, GroupsTitle);
		m_FontManager.SetFontPointer(4, SeriesTitle);
		m_FontManager.SetFontPointer(5, TitleY1Axis);
		m_FontManager.SetFontPointer(6, TitleY2Axis);
		// The frame extent is set before SetFontExts, so the font extents are computed for the
		// current 400 by 320 area.
		m_FontManager.SetFrameExtent(m_Extx, m_Exty);
		m_FontManager.SetFontExts();
		// Init ends with nothing selected, so DrawSelectedObj draws nothing until a selection is
		// made.
		ClearSelectedObj();
	}
	
	/**
	 * Fills the first seven slots of the caller's array, which must hold at least seven entries.
	 * Slots 0 to 2 are the title, subtitle and footnote flags, and slots 3 to 6 are the ShowMe
	 * flags of Font3D[4] through Font3D[7] in that order.
	 */
	public void GetChartTitles(boolean[] ShowArray)
	{
		ShowArray[0] = bShowTitle;
		ShowArray[1] = bShowSubTitle;
		ShowArray[2] = bShowFootnote;
		ShowArray[3] = Font3D[4].ShowMe;
		ShowArray[4] = Font3D[5].ShowMe;
		ShowArray[5] = Font3D[6].ShowMe;
		ShowArray[6] = Font3D[7].ShowMe;
	}
	
	/**
	 * The inverse of GetChartTitles, using the same slot order; the array must hold at least seven
	 * entries.
	 */
	public void SetChartTitles(boolean[] ShowArray)
	{
		bShowTitle 			= ShowArray[0];
		bShowSubTitle 		= ShowArray[1];
		bShowFootnote 		= ShowArray[2];
		Font3D[4].ShowMe	= ShowArray[3];
		Font3D[5].ShowMe	= ShowArray[4];
		Font3D[6].ShowMe	= ShowArray[5];
		Font3D[7].ShowMe	= ShowArray[6];
	}

	/**
	 * Index 3 reads Font3D[5] and index 4 reads Font3D[4], the same order Serialize uses. Any
	 * index outside 0 to 6 falls through to case 0 and reports the main title.
	 */
	public boolean GetTitleShow(int index)
	{
		switch (index)
		{
		default:
		case 0:
			return bShowTitle;
		case 1:
			return bShowSubTitle;
		case 2:
			return bShowFootnote;
		case 3:
			return Font3D[5].ShowMe;
		case 4:
			return Font3D[4].ShowMe;
		case 5:
			return Font3D[6].ShowMe;
		case 6:
			return Font3D[7].ShowMe;
		}
	}
	
	/**
	 * Uses the same index mapping as GetTitleShow; an out-of-range index changes the main title
	 * flag.
	 */
	public void SetTitleShow(boolean bShow, int index)
	{
		switch (index)
		{
		default:
		case 0:
			bShowTitle = bShow;
			break;
		case 1:
			bShowSubTitle = bShow;
			break;
		case 2:
			bShowFootnote = bShow;
			break;
		case 3:
			Font3D[5].ShowMe = bShow;
			break;
		case 4:
			Font3D[4].ShowMe = bShow;
			break;
		case 5:
			Font3D[6].ShowMe = bShow;
			break;
		case 6:
			Font3D[7].ShowMe = bShow;
			break;
		}
	}

	public void PostInit()
	{
        WantAutofit = false;
        GraphByWhat = 0;
		TextQuality = 0;
		PictQuality = 0;
	}
	
	/**
	 * Converts a logical point to device pixels in place. With the Init defaults, logical (0,0)
	 * gives x = 16384*400/32768 = 200 and y = 16384*320/32768 = 160, and logical y = 16384 gives
	 * pixel row 0.
	 */
	public void LToDPoint(Point pos)
	{
		pos.x += m_ChOrgx;
		pos.y = -pos.y + m_ChOrgy;
		
		// Multiplying before dividing keeps integer precision, and the result truncates toward
		// zero.
		pos.x = pos.x*m_Extx/(2*m_ChOrgx);
		pos.y = pos.y*m_Exty/(2*m_ChOrgy);
	}

	/**
	 * Converts the caller's points in place, copies them into the polygon, and repeats the first
	 * point at index num to close the shape. The polygon arrays therefore need room for num+1
	 * entries, and npoints is not changed here.
	 */
	public void LToDPoint(Polygon poly, Point[] pPoint, int num)
	{
		int j;
		
		for (j = 0; j < num; j++)
		{
			LToDPoint(pPoint[j]);
			poly.xpoints[j] = pPoint[j].x;
			poly.ypoints[j] = pPoint[j].y;
		}
		poly.xpoints[num] = poly.xpoints[0];
		poly.ypoints[num] = poly.ypoints[0];
	}
		
	/**
	 * Builds a type 1 item whose closed outline holds num+1 points. As with the polygon overload,
	 * the caller's Point objects are converted in place, so passing the same array twice would
	 * convert it twice.
	 */
	public ObjectLib CreatePolygon(AreaInstRec col, LineInstRec lin,
									Point[] pPoint, int num)
	{
		int j;
		ObjectLib item = new ObjectLib(1);

		
		// Area
		item.m_Col.Copy(col);
		// Line
		item.m_Lin.Copy(lin);
		// num of points, include the first point
		item.m_nPara[0] = num+1;
		// The arrays are sized num+1 so that the closing copy of the first point fits; m_nPara[0]
		// records that same count.
		item.m_Polygon.xpoints = new int[num+1];
		item.m_Polygon.ypoints = new int[num+1];
		item.m_Polygon.npoints = num+1;
		// Points
		for (j = 0; j < num; j++)
		{
			LToDPoint(pPoint[j]);
			item.m_Polygon.xpoints[j] = pPoint[j].x;
			item.m_Polygon.ypoints[j] = pPoint[j].y;
		}
		item.m_Polygon.xpoints[num] = item.m_Polygon.xpoints[0];
		item.m_Polygon.ypoints[num] = item.m_Polygon.ypoints[0];

		return item;
	}
	
	/**
	 * Builds a type 0 item by converting both box corners to pixels. Because logical y is flipped,
	 * the upper-left corner gets the smaller pixel y when yULC is greater than yLRC.
	 */
	public ObjectLib CreateRect(AreaInstRec col, LineInstRec lin, BoxInstRec box)
	{
		ObjectLib 	item = new ObjectLib(0);
		Point		pt = new Point(box.xULC, box.yULC);
		Point		pt2 = new Point(box.xLRC, box.yLRC);
		
		item.m_Col.Copy(col);
		item.m_Lin.Copy(lin);
		LToDPoint(pt);
		LToDPoint(pt2);
		item.m_Box.xULC = pt.x;
		item.m_Box.yULC = pt.y;
		item.m_Box.xLRC = pt2.x;
		item.m_Box.yLRC = pt2.y;
		
		return item;
	}
	
	/**
	 * Same corner mapping as CreateRect, but as a type 7 item; SetPolygon runs after the box is
	 * set, so it sees pixel coordinates.
	 */
	public ObjectLib CreateEllipse(AreaInstRec col, LineInstRec lin, BoxInstRec box)
	{
		ObjectLib 	item = new ObjectLib(7);
		Point		pt = new Point(box.xULC, box.yULC);
		Point		pt2 = new Point(box.xLRC, box.yLRC);
		
		item.m_Col.Copy(col);
		item.m_Lin.Copy(lin);
		LToDPoint(pt);
		LToDPoint(pt2);
		item.m_Box.xULC = pt.x;
		item.m_Box.yULC = pt.y;
		item.m_Box.xLRC = pt2.x;
		item.m_Box.yLRC = pt2.y;
		item.SetPolygon();
		
		return item;
	}
	
	/**
	 * Type 2 item whose two endpoints are stored as the box corners after conversion; it carries a
	 * line record only, no area colour.
	 */
	public ObjectLib CreateLine(LineInstRec lin, int x, int y, int x2, int y2)
	{
		ObjectLib item = new ObjectLib(2);
		Point pt = new Point(x, y);
		Point pt2 = new Point(x2, y2);
	
		// Line
		item.m_Lin.Copy(lin);
		LToDPoint(pt);
		LToDPoint(pt2);
		item.m_Box.xULC = pt.x;
		item.m_Box.yULC = pt.y;
		item.m_Box.xLRC = pt2.x;
		item.m_Box.yLRC = pt2.y;
		item.SetPolygon();
		
		return item;
	}
	
	/**
	 * Type 6 text item whose box is converted from logical units; the text is copied out of the
	 * char array.
	 */
	public ObjectLib CreateLabel(FontInstRec fnt, BoxInstRec box, char[] str)
	{
		ObjectLib item = new ObjectLib(6);
		Point pt = new Point(box.xULC, box.yULC);
		Point pt2 = new Point(box.xLRC, box.yLRC);
		
		// Font
		item.m_Font.Copy(fnt);
		LToDPoint(pt);
		LToDPoint(pt2);
		item.m_Box.xULC = pt.x;
		item.m_Box.yULC = pt.y;
		item.m_Box.xLRC = pt2.x;
		item.m_Box.yLRC = pt2.y;	
		item.m_String = new String(str);
		
		return item;
	}
	
	/**
	 * Unlike the other builders, this works directly in pixels: the centre comes from m_fTitlePos
	 * scaled by the extent, and the box is the string's measured size around it. It also leaves
	 * the given Graphics set to the title font.
	 */
	public ObjectLib CreateTitle(Graphics g, String str, FontInstRec fntRec, int nIndex)
	{
		ObjectLib item = new ObjectLib(6);
		Font font = fntRec.font;
		FontMetrics metrics;
		int sw, sh;
		int px, py;
		
		// Font
		item.m_Font.Copy(fntRec);
		metrics = g.getFontMetrics(font);
		g.setFont(font);
		sw = metrics.stringWidth(str)/2;
		sh = metrics.getHeight()/2;
		// For index 0 at 400 by 320 pixels, px = 400*0.5 = 200 and py = (int)(320*0.03) = 9. A 120
		// pixel wide string then spans x from 140 to 260.
		px = (int)(m_Extx*m_fTitlePos[nIndex][0]);
		py = (int)(m_Exty*m_fTitlePos[nIndex][1]);
		item.m_Box.xULC = px-sw;
		item.m_Box.xLRC = px+sw;
		item.m_Box.yULC = py-sh;
		item.m_Box.yLRC = py+sh;
		item.m_String = new String(str);
		
		return item;
	}
	
	/**
	 * Type 3 item. The points are copied before conversion, so unlike CreatePolygon the caller's
	 * points stay untouched; a copy of the first point is appended at index num.
	 */
	public ObjectLib CreatePolyline(LineInstRec lin, int num, Point[] pPoint)
	{
		int j;
		ObjectLib item = new ObjectLib(3);
		
		// Line
		item.m_Lin.Copy(lin);
		item.Set(num+1);
		// Points
		for (j = 0; j < num; j++)
		{
			item.m_Points[j] = new Point(pPoint[j].x, pPoint[j].y);
			LToDPoint(item.m_Points[j]);
		}
		item.m_Points[num] = new Point(item.m_Points[0].x, item.m_Points[0].y);

		return item;
	}
	
	/**
	 * Appends an item to a table keyed by consecutive Integers, with the next free key kept under
	 * "Total". The method returns -1 and stores nothing if "Total" is missing. If "Total" is 5,
	 * the item goes under key 5, "Total" becomes 6, and 5 is returned. Only polygon items (type 1)
	 * receive paraInd in m_nPara[1].
	 */
	public int SaveDrawnObj(Hashtable table, ObjectLib item, String str, int index, int paraInd)
	{
		int num;
		Integer n = (Integer)table.get("Total");
		
		if (n == null)
			return -1;
		item.m_strObjType = str;
		item.m_nIndex = index;
		if (item.m_nType == 1)
			item.m_nPara[1] = paraInd;
		num = n.intValue();
		table.put(new Integer(num), item);
		table.put("Total", new Integer(num+1));
		
		return num;
	}

	/**
	 * Picks the text and font record for title index 0 to 6, with any other index taking the main
	 * title's text and record. It stores the index in m_nPara[1], then centres the measured string
	 * on the m_fTitlePos point, as the other overload does.
	 */
	public ObjectLib CreateTitle(Graphics g, DataManager dataMgr, int nIndex)
	{
		ObjectLib item = new ObjectLib(6);
		Font font;
		FontMetrics metrics;
		FontInstRec fntRec;
        String str;
		int sw, sh;
		int px, py;
		
		switch (nIndex)
		{
		default:
		case 0:
			str = dataMgr.strTitle;
			fntRec = Title;
			break;
		case 1:
			str = dataMgr.strSubtitle;
			fntRec = SubTitle;
			break;
		case 2:
			str = dataMgr.strFootnote;
			fntRec = FootNote;
			break;
		case 3:
			str = dataMgr.strGroupsTitle;
			fntRec = GroupsTitle;
			break;
		case 4:
			str = dataMgr.strSeriesTitle;
			fntRec = SeriesTitle;
			break;
		case 5:
			str = dataMgr.strY1AxisTitle;
			fntRec = TitleY1Axis;
			break;
		case 6:
			str = dataMgr.strY2AxisTitle;
			fntRec = TitleY2Axis;
			break;
		}
		// TitleIndex
		item.m_nPara[1] = nIndex;
		// Font
		m_FontManager.ChooseTitleFontSize(g, nIndex, str);
		// ChooseTitleFontSize runs before the record is copied and its font read, so the item and
		// the measurement both reflect whatever size it settles on.
		item.m_Font.Copy(fntRec);
		font = fntRec.font;
		metrics = g.getFontMetrics(font);
		g.setFont(font);
		sw = metrics.stringWidth(str)/2;
		sh = metrics.getHeight()/2;
		px = (int)(m_Extx*m_fTitlePos[nIndex][0]);
		py = (int)(m_Exty*m_fTitlePos[nIndex][1]);
		item.m_Box.xULC = px-sw;
		item.m_Box.xLRC = px+sw;
		item.m_Box.yULC = py-sh;
		item.m_Box.yLRC = py+sh;
		item.m_String = new String(str);
		
		return item;
	}
	
	/**
	 * Restores the default title positions, pan and 3D size, and leaves fonts and visibility flags
	 * as they are.
	 */
	public void SetOrgLayout()
	{
		int r, c;
		for (r = 0; r < 7; r++)
			for (c = 0; c < 2; c++)
			{
				m_fTitlePos[r][c] = m_fOrgTitlePos[r][c];
			}
		xPan = m_nOrgPan[0];
		yPan = m_nOrgPan[1];
		Size3D.x = m_nOrgSize3D[0];
		Size3D.y = m_nOrgSize3D[1];
		Size3D.z = m_nOrgSize3D[2];
	}

	/**
	 * Scales a logical size to pixels without the origin shift or y flip of LToDPoint, so it suits
	 * widths and heights. With the Init defaults, 8192 logical units become 8192/32768*400 = 100
	 * pixels.
	 */
	public void LToDScalePoint(Point pos)
	{
		pos.x = (int)((double)pos.x/(2*(double)m_ChOrgx)*m_Extx);
		pos.y = (int)((double)pos.y/(2*(double)m_ChOrgy)*m_Exty);
	}

	/**
	 * Inverse of the height scaling: 100 pixels at an extent of 320 become (int)(100/320*32768) =
	 * 10240 logical units.
	 */
	public int DToLScaleHeight(int n)
	{
		return (int)(n/(double)m_Exty*2*(double)m_ChOrgy);
	}

	/**
	 * Pixel-to-logical size scaling for both axes, again with no origin shift or flip.
	 */
	public void DToLScalePoint(Point pos)
	{
		pos.x = (int)((double)pos.x/(double)m_Extx*2*(double)m_ChOrgx);
		pos.y = (int)((double)pos.y/(double)m_Exty*2*(double)m_ChOrgy);
	}

	/**
	 * Acts only when the size really changes, and keeps the FontManager's frame extent and font
	 * extents in step with the new pixel area.
	 */
	public void resize(Dimension resizeOffset)
	{
     	if (!((m_Exty == resizeOffset.height)&&
     		(m_Extx == resizeOffset.width)))
		{
			m_Exty = resizeOffset.height;
			m_Extx = resizeOffset.width;
			m_FontManager.SetFrameExtent(m_Extx, m_Exty);
			m_FontManager.SetFontExts();
		}
	}
	
	/**
	 * Always clears both arrays first. When both arrays are given, element 0 of each is dropped,
	 * and the copy happens only if both still have at least one entry; otherwise both stay null.
	 * When only one array is given, it is copied whole.
	 */
	public void SetRowColTitles(String[] strHTitles, String[] strVTitles)
	{
		int 	 k, n;
		
		m_strHTitles = null;
		m_strVTitles = null;

		if ((strHTitles == null)&&(strVTitles == null))
			return;
		if ((strHTitles != null)&&(strVTitles != null))
		{
			// both given: the first element of each array is skipped
			if (((n = strHTitles.length-1) > 0)&&((k = strVTitles.length-1) > 0))
			{
				// For example, four horizontal and three vertical entries give stored arrays of
				// three and two.
				m_strHTitles = new String[n];
				m_strVTitles = new String[k];
				for (k = 0; k < n; k++)
					m_strHTitles[k] = new String(strHTitles[k+1]);
				for (k = 0; k < m_strVTitles.length; k++)
					m_strVTitles[k] = new String(strVTitles[k+1]);
				return;
			}
		}
		else if (strVTitles == null)
		{
			if ((n = strHTitles.length) > 0)
			{
				m_strHTitles = new String[n];
				for (k = 0; k < n; k++)
					m_strHTitles[k] = new String(strHTitles[k]);
				return;
			}
		}
		else
		{
			if ((n = strVTitles.length) > 0)
			{
				m_strVTitles = new String[n];
				for (k = 0; k < n; k++)
					m_strVTitles[k] = new String(strVTitles[k]);
			}
		}
	}
	
	/**
	 * Type 0 reads the vertical titles and type 1 the horizontal ones; other types, or no stored
	 * titles, leave strRCName untouched. At most min(titles.length, sizeName) rows are filled, and
	 * strRCName must be at least that long.
	 */
	public void BuildRowColLabels(char[][] strRCName, int sizeName, int type)
	{
		String[] titles;
		
		switch (type)
		{
		case 0:
			titles = m_strVTitles;
			break;
		case 1:
			titles = m_strHTitles;
			break;
		default:
			return;
		}
		if (titles == null)
			return;
		sizeName = Math.min(titles.length, sizeName);
		for (int k = 0; k < sizeName; k++)
			strRCName[k] = titles[k].toCharArray();
	}

	/**
	 * A negative m_nSelectedType means nothing is selected, so nothing is drawn.
	 */
	public void DrawSelectedObj(Graphics gc)
	{
		if (m_nSelectedType >= 0)
			StdDraw.DrawSelectedObj(gc, m_BackgroundColor, CommonValues.Color_AreaCol,
								CommonValues.Color_PinsCol, CommonValues.Color_LineCol,
								m_nSelectedType, m_SelectedRects, m_SelectedPolyBorder,
								m_SelectedRect, m_SelectedPolygon);
	}

	public void ClearSelectedObj()
	{
		m_nSelectedType = -1;
		m_SelectedRects = null;
		m_SelectedPolyBorder = null;
		m_SelectedRect = null;
		m_SelectedPolygon = null;
	}

	/**
	 * The title index comes from the selection's m_nIndexJ, and any index outside 1 to 6 edits the
	 * main title. Each kind of change is applied only when its argument is set: color not null,
	 * style, underline or size at least zero, name not null.
	 */
	public void ChangeTextProperty(DataManager dataMgr, MouseActions3D actions,
									int nSize, String strFName, Color color,
									int style, int nUnderline)
	{
		int 		index = actions.m_nIndexJ;
		FontInstRec fntRec = Title;
		String		name = dataMgr.strTitle;
		int[]		nSizeArray = new int[2];

		if (index == 1)
		{
			name = dataMgr.strSubtitle;
			fntRec = SubTitle;
		}
		if (index == 2)
		{
			name = dataMgr.strFootnote;
			fntRec = FootNote;
		}
		if (index == 3)
		{
			name = dataMgr.strGroupsTitle;
			fntRec = GroupsTitle;
		}
		if (index == 4)
		{
			name = dataMgr.strSeriesTitle;
			fntRec = SeriesTitle;
		}
		if (index == 5)
		{
			name = dataMgr.strY1AxisTitle;
			fntRec = TitleY1Axis;
		}
		if (index == 6)
		{
			name = dataMgr.strY2AxisTitle;
			fntRec = TitleY2Axis;
		}
// color
		if (color != null)
		{
			fntRec.color.SetRGB(color.getRed(), color.getGreen(), color.getBlue());
			// The selected object is pointed at the live font record rather than a copy, so later
			// edits to the record also show on the object.
			actions.m_SelectedObj.m_Font = fntRec;
			// update the rect 
			actions.UpdateRect(0);
		}
// style
		if (style >= 0)
		{
			Font fnt = fntRec.font;

			// SetFontStyle returns the style to apply, or a negative value, in which case the font
			// is left as it is.
			if ((style = FontManager.SetFontStyle(fnt, style)) >= 0)
			{
				fntRec.font = new Font(fnt.getName(), style, fnt.getSize());
				actions.m_SelectedObj.m_Font = fntRec;
				// update the rect 
				actions.UpdateRect(0);
			}
		}
// name
		if (strFName != null)
		{
			Font fnt = fntRec.font;

			fntRec.font = new Font(strFName, fnt.getStyle(), fnt.getSize());
			actions.m_SelectedObj.m_Font = fntRec;
			// update the rect
			actions.UpdateRect(0);
		}
// Underline
		if (nUnderline >= 0)
		{
			// Works as a toggle: an underlined title loses its underline, and otherwise it takes
			// the given value.
			if (fntRec.nUnderline != 0)
				fntRec.nUnderline = 0;
			else
				fntRec.nUnderline = nUnderline;
			// update the rect
			actions.UpdateRect(0);
		}
// Size
		if (nSize >= 0)
		{
			// The new size is applied only when the FontManager accepts it; nSizeArray then
			// carries the measured extents, which are stored for this index.
			if (m_FontManager.GetStrSizeBasedOnFont(	actions.m_Graphics,
														name,
														index,
														fntRec.font,
														nSize,
														nSizeArray))
			{
				fntRec.font = new Font(fntRec.font.getName(), fntRec.font.getStyle(), nSize);
				actions.m_SelectedObj.m_Font	= fntRec;
				m_FontManager.SetTitleFontExt(index, nSizeArray);
				// Center really!!
		    	actions.m_Tracker.m_Rect[0] = Utils.GetTitleRect(actions.m_SelectedObj.m_Box);
				// Re-centres on the title point using the stored extents. With px = 200 and a
				// stored width of 120, the box spans x from 140 to 260.
				int px = (int)(m_Extx*m_fTitlePos[index][0]);
				int py = (int)(m_Exty*m_fTitlePos[index][1]);
				actions.m_SelectedObj.m_Box.xULC	= px-m_FontManager.m_nFontsExt[index][0]/2;
				actions.m_SelectedObj.m_Box.xLRC	= px+m_FontManager.m_nFontsExt[index][0]/2;
				actions.m_SelectedObj.m_Box.yULC	= py-m_FontManager.m_nFontsExt[index][1]/2;
				actions.m_SelectedObj.m_Box.yLRC	= py+m_FontManager.m_nFontsExt[index][1]/2;
				// update the rect
				actions.UpdateTitleSize();
			}
		}
	}

	/**
	 * Edits one of the four axis text fonts chosen from the selected object's type name. Any other
	 * type name leaves fntRec null, so nothing changes and false is returned. It returns true and
	 * marks the chart dirty when at least one property changed.
	 */
	public boolean ChangeAxisTextProperty(Chart_3D Chart3D,
											DataManager dataMgr,
											MouseActions3D actions,
											int nSize,
											String strFName,
											Color color,
											int style,
											int nUnderline)
	{
		boolean			bRet = false;
		FontInstRec 	fntRec = null;
		String			strObjType = actions.m_SelectedObj.m_strObjType;
		int 			index = 0;

		// Names are compared without regard to case, and each maps to Font3D entries 0 to 3.
		if (strObjType.equalsIgnoreCase("Row Text"))
		{
			index = 0;
			fntRec = Font3D[index].FontInst;
		}
		else if (strObjType.equalsIgnoreCase("Column Text"))
		{
			index = 1;
			fntRec = Font3D[index].FontInst;
		}
		else if (strObjType.equalsIgnoreCase("Row Data"))
		{
			index = 2;
			fntRec = Font3D[index].FontInst;
		}
		else if (strObjType.equalsIgnoreCase("Column Data"))
		{
			index = 3;
			fntRec = Font3D[index].FontInst;
		}
// color
		if ((fntRec != null)&&(color != null))
		{
			fntRec.color.SetRGB(color.getRed(), color.getGreen(), color.getBlue());
			Chart3D.setDirty(true);
			bRet = true;
		}
// style
		if ((fntRec != null)&&(style >= 0))
		{
			Font fnt = fntRec.font;

			if ((style = FontManager.SetFontStyle(fnt, style)) >= 0)
			{
				// fntRec is this same FontInst object, so assigning through Font3D[index] updates
				// the record that the later steps read.
				Font3D[index].FontInst.font = new Font(fnt.getName(), style, fnt.getSize());
				Chart3D.setDirty(true);
				bRet = true;
			}
		}
// name
		if ((fntRec != null)&&(strFName != null))
		{
			Font fnt = fntRec.font;

			Font3D[index].FontInst.font = new Font(strFName, fnt.getStyle(), fnt.getSize());
			Chart3D.setDirty(true);
			bRet = true;
		}
// Underline
		if ((fntRec != null)&&(nUnderline >= 0))
		{
			if (fntRec.nUnderline != 0)
				fntRec.nUnderline = 0;
			else
				fntRec.nUnderline = nUnderline;
			Chart3D.setDirty(true);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * m_bIn true means this chart is written out and false means it is read back. Both branches
	 * must handle the same fields in the same order, or every later value shifts.
	 */
	public synchronized void Serialize(ChartInfo file)
	{
		int r, c;

		if (file.m_bIn)
		{
			if (!file.m_bIsFromContainer)
			{
				// Row and column titles are stored only outside a container, each as a count
				// followed by the strings; a null array is stored as a count of zero.
				if (m_strHTitles != null)
				{
					int n = m_strHTitles.length;
					file.write(n);
					for (int k = 0; k < n; k++)
						file.write(m_strHTitles[k]);
				}
				else
					file.write(0);
				if (m_strVTitles != null)
				{
					int n = m_strVTitles.length;
					file.write(n);
					for (int k = 0; k < n; k++)
						file.write(m_strVTitles[k]);
				}
				else
					file.write(0);
		    }
			file.write(m_nFraction);
			file.write(m_nDataType);
			file.write(xPan);
			file.write(yPan);
			file.write(Size3D.x);
			file.write(Size3D.y);
			file.write(Size3D.z);
			file.write(bShowTitle);
			file.write(bShowSubTitle);
			file.write(bShowFootnote);
			// The flags go out as Font3D 5 then 4, matching GetTitleShow's index order, and the
			// read branch takes them back in that order.
			file.write(Font3D[5].ShowMe);
			file.write(Font3D[4].ShowMe);
			file.write(Font3D[6].ShowMe);
			file.write(Font3D[7].ShowMe);
			for (r = 0; r < 7; r++)
				for (c = 0; c < 2; c++)
					file.write(m_fTitlePos[r][c]);
			file.write(m_nTypeIndex);

			Title.Serialize(file);
			SubTitle.Serialize(file);
			FootNote.Serialize(file);
			GroupsTitle.Serialize(file);
			SeriesTitle.Serialize(file);
			TitleY1Axis.Serialize(file);
			TitleY2Axis.Serialize(file);
			for (c = 0; c < 4; c++)
				Font3D[c].FontInst.Serialize(file);
			m_FontManager.Serialize(file);
		}
		else
		{
			int n, k;
			
			if (!file.m_bIsFromContainer)
			{
				// A count of zero skips the array, leaving whatever it already held rather than
				// resetting it to null.
				if ((n = file.readInt()) != 0)
				{
					m_strHTitles = new String[n];
					for (k = 0; k < n; k++)
						m_strHTitles[k] = new String(file.readString());
				}
				if ((n = file.readInt()) != 0)
				{
					m_strVTitles = new String[n];
					for (k = 0; k < n; k++)
						m_strVTitles[k] = new String(file.readString());
				}
		    }
			m_nFraction = file.readInt();
			m_nDataType = file.readInt();
			xPan = file.readInt();
			yPan = file.readInt();
			Size3D.x = file.readInt();
			Size3D.y = file.readInt();
			Size3D.z = file.readInt();
			bShowTitle = file.readBoolean();
			bShowSubTitle = file.readBoolean();
			bShowFootnote = file.readBoolean();
			Font3D[5].ShowMe = file.readBoolean();
			Font3D[4].ShowMe = file.readBoolean();
			Font3D[6].ShowMe = file.readBoolean();
			Font3D[7].ShowMe = file.readBoolean();
			for (r = 0; r < 7; r++)
				for (c = 0; c < 2; c++)
					m_fTitlePos[r][c] = file.readDouble();
			m_nTypeIndex    = file.readInt();

			Title.Serialize(file);
			SubTitle.Serialize(file);
			FootNote.Serialize(file);
			GroupsTitle.Serialize(file);
			SeriesTitle.Serialize(file);
			TitleY1Axis.Serialize(file);
			TitleY2Axis.Serialize(file);
			for (c = 0; c < 4; c++)
				Font3D[c].FontInst.Serialize(file);
			m_FontManager.Serialize(file);
		}
	}
}
