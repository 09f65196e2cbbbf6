/*
 * Holds the page-level look of a 2D chart: three frames, eight titles with their fonts, and an
 * optional 3D side-wall effect. Layout factors are fractions of the drawing extent, and they are
 * scaled into pixel boxes and anchor points. The constructor allocates the per-slot arrays, Init
 * fills them from DefaultInit, and resize recomputes boxes, the 3D depth, title anchors and title
 * font sizes when the window changes. SetTitleOn and SetTitleString choose, per layout type, which
 * title slots draw and what text and font each slot shows; Draw and DrawMainFrame then paint
 * through StdDraw into the shared object table. Serialize writes or reads this state in one fixed
 * order.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

public class ChartLook {
	/**
	 * The margins are only added to the extents to get m_nFrameWidth and m_nFrameHeight; SetRect
	 * positions every box from m_nXExt and m_nYExt alone, so changing a margin does not move any
	 * box.
	 */
	public int		m_nFMarginLeft = 5;
	public int		m_nFMarginRight = 5;
	public int		m_nFMarginTop = 42;
	public int		m_nFMarginBottom = 5;
	/**
	 * Drawing extent in pixels that every layout fraction is multiplied by; it is zero until Init,
	 * resize or Serialize sets it.
	 */
	public int		m_nXExt;
	public int		m_nYExt;
	int		m_nFrameWidth;
	int		m_nFrameHeight;
	/**
	 * A palette of 42 area entries, each set up by Init from its own index; frame colors and the
	 * side-wall color are copied out of it by DefaultInit index.
	 */
	AreaInstRec[] AreaColors;
	LineInstRec[] LineColors;
	/**
	 * Frame slots are 0 main, 1 data and 2 legend. Init sets only the original flags, so frames
	 * stay hidden until SetShowsAsOriginal copies them into m_bFrameShow, which is what drawing
	 * reads.
	 */
	public boolean[] m_bOrgFrameShow;
	public boolean[] m_bFrameShow;
	boolean[] m_bFrameDirty;
	public BoxInstRec[] m_FrameBox;
	public int		m_nFrameLayOutType;
	/**
	 * Indexed [frame layout type 0..3][frame slot][width fraction, height fraction, x center, y
	 * center]; for example, layout 0's main frame 1.0, 1.0, .5, .5 covers the whole extent.
	 */
	public double[][][] m_fFramFactor = {
			{ { 1.0, 1.0, .5, .5 }, { .62, .52, .47000000000000003, .52 }, { .085, .24, .92, .52 } }, 
			{ { 1.0, 1.0, .5, .5 }, { .62, .52, .53, .52 }, { .085, .24, .08, .52 } }, 
			{ { 1.0, 1.0, .5, .5 }, { .62, .44, .5, .56 }, { .5, .08, .5, .05 } }, 
			{ { 1.0, 1.0, .5, .5 }, { .62, .44, .5, .48 }, { .5, .08, .5, .9500000000000001 } }
		};
	/**
	 * Indexed [frame layout type][title slot][x fraction, y fraction] of a title's anchor point;
	 * slots follow Init's order: main, sub, footnote, group, series, Y1 axis, Y2 axis, X1 axis.
	 */
	public double[][][] m_TitlePosFactor = {
			{ { .47000000000000003, .04 }, { .47000000000000003, .1 }, { .47000000000000003, .15 }, { .92, .67 }, { .47000000000000003, .96 }, { .16, .18 }, { .78, .18 }, { .78, .84 } }, 
			{ { .53, .04 }, { .53, .1 }, { .53, .15 }, { .08, .67 }, { .52, .96 }, { .22, .18 }, { .84, .18 }, { .84, .84 } },
			{ { .5 , .12 }, { .5 , .18 }, { .5 , .23 }, { .84, .05 }, { .5 , .96 }, { .19, .26 }, { .81, .26 }, { .81, .84 } },
			{ { .5 , .04 }, { .5 , .1 }, { .5 , .15 }, { .84, .9500000000000001 }, { .5 , .88 }, { .19, .18 }, { .81, .18 }, { .81, .76 } }
		};
	/**
	 * Per-frame factors that SetRect uses instead of m_fFramFactor when auto layout is off.
	 */
	public double[][] m_fFramPosition;
	public AreaInstRec[] m_FrameAreaCol;
	LineInstRec[] m_FrameLineCol;
	public Color	m_BackgroundColor; 
	public boolean[] m_bOrgTitleShow;
	public boolean[] m_bTitleShow;
	public boolean[] m_bTitleDirty;
	public String[] m_TitleString;
	FontInstRec[] m_TitleFont;
	public Point[] m_TitlePos;
	public BoxInstRec[] m_TitleBox;
	public boolean	m_bAutoLayOut;
	public int		m_nLayOutType;
	/**
	 * Set per layout type by SetTitleOn; drawing in this class checks m_bTitleOn together with
	 * m_bTitleShowOn.
	 */
	public boolean[] m_bTitleOn;
	public boolean[] m_bTitleEnable;
	public double[][] m_TitlePositions;
	/**
	 * Display copies filled by SetTitleString; a slot may show another slot's text and font. The
	 * m_TitleShowFon array object is handed to FontManager in the constructor and is never
	 * reassigned here, so element updates are seen by both.
	 */
	public boolean[] m_bTitleShowOn;
	public String[] m_TitleShowStr;
	public FontInstRec[] m_TitleShowFon;
	Hashtable m_ObjectList;
	public FontManager m_FontManager;
	public Graphics		m_Graphics;
	/**
	 * Zero disables the side walls; 1 darkens the second wall and 2 darkens the first in
	 * DrawSideWall.
	 */
	public int			m_n3DVisual;
	public int			m_n3DType;
	/**
	 * The depth angle in radians and the wall depth in pixels; the two factors store depth
	 * projection over data-frame size, so Set3DVisualEffect can rescale the depth on resize.
	 */
	public double		m_fZAngle;
	public double		m_fZLength;
	public double		m_fFactorX;
	public double		m_fFactorY;
	public ObjectLib	m_Wall1;
	public ObjectLib	m_Wall2;
	/**
	 * Allocates every per-slot array. m_TitlePos entries stay null until SetTitlePos, and
	 * m_TitleShowFon entries stay null until SetTitleString, so both must run before GetTitleBox
	 * is used.
	 */
	public ChartLook() {
		int		nAry = 42;
		AreaColors = new AreaInstRec[nAry];
		int		n;
		for(n=0; n<nAry; n++)
			AreaColors[n] = new AreaInstRec();
		nAry = 35;
		LineColors = new LineInstRec[nAry];
		for(n=0; n<nAry; n++)
			LineColors[n] = new LineInstRec();
		nAry = 3;
		m_bOrgFrameShow = new boolean[nAry];
		m_bFrameShow = new boolean[nAry];
		m_bFrameDirty = new boolean[nAry];
		m_FrameBox = new BoxInstRec[nAry];
		m_fFramPosition = new double[nAry][4];
		m_FrameAreaCol = new AreaInstRec[nAry];
		m_FrameLineCol = new LineInstRec[nAry];
		for(n=0; n<nAry; n++) {
			m_FrameBox[n] = new BoxInstRec();
			m_FrameAreaCol[n] = new AreaInstRec();
			m_FrameLineCol[n] = new LineInstRec();
		}
		nAry = 8;
		m_bOrgTitleShow = new boolean[nAry];
		m_bTitleShow = new boolean[nAry];
		m_bTitleDirty = new boolean[nAry];
		m_TitleString = new String[nAry];
		m_TitleFont = new FontInstRec[nAry];
		m_TitlePos = new Point[nAry];
		m_TitleBox = new BoxInstRec[nAry];
		m_bTitleOn = new boolean[nAry];
		m_bTitleEnable = new boolean[nAry];
		m_TitlePositions = new double[nAry][2];
		m_bTitleShowOn = new boolean[nAry];
		m_TitleShowStr = new String[nAry];
		m_TitleShowFon = new FontInstRec[nAry];
		for(n=0; n<nAry; n++) {
			m_TitleFont[n] = new FontInstRec();
			m_TitleBox[n] = new BoxInstRec();
		}
		m_nXExt = 0;
		m_nYExt = 0;
		// The manager receives the same array object, not a copy, so SetTitleString's later
		// assignments into it reach the manager.
		m_FontManager = new FontManager(m_TitleShowFon);
		m_Graphics = null;
	}

	/**
	 * Order matters here. Palette entries must be initialized before frame colors copy from them,
	 * the extents before SetRect, and the data frame box before the depth computation at the end.
	 */
	public void Init(Hashtable ObjectList) {
		m_ObjectList = ObjectList;
		m_nXExt = DefaultInit.nMainFramWidth;
		m_nYExt = DefaultInit.nMainFramHight;
		m_nFrameWidth = m_nXExt + m_nFMarginLeft + m_nFMarginRight;
		m_nFrameHeight = m_nYExt + m_nFMarginTop + m_nFMarginBottom;
		int		nAry = 42;
		int		n;
		for(n=0; n<nAry; n++) {
			if (AreaColors[n] != null)
				AreaColors[n].Init(n);
		}
		nAry = 35;
		for(n=0; n<nAry; n++)
			LineColors[n].Init(n);
		nAry = 3;
		for(n=0; n<nAry; n++) {
			m_bOrgFrameShow[n] = true;
			m_bFrameDirty[n] = true;
		}
		// Frame colors are copies of the palette entries, so later edits to a frame color do not
		// change AreaColors or LineColors.
		m_FrameAreaCol[0].Copy(AreaColors[DefaultInit.nMainFramAreaColor]);
		m_FrameLineCol[0].Copy(LineColors[DefaultInit.nMainFramLineColor]);
		m_FrameAreaCol[1].Copy(AreaColors[DefaultInit.nDataFramAreaColor]);
		m_FrameLineCol[1].Copy(LineColors[DefaultInit.nDataFramLineColor]);
		m_FrameAreaCol[2].Copy(AreaColors[DefaultInit.nLegdFramAreaColor]);
		m_FrameLineCol[2].Copy(LineColors[DefaultInit.nLegdFramLineColor]);
		m_FrameAreaCol[0].SetBorderColor(DefaultInit.nMainFramBorderColor);
		m_FrameAreaCol[1].SetBorderColor(DefaultInit.nDataFramBorderColor);
		m_FrameAreaCol[2].SetBorderColor(DefaultInit.nLegdFramBorderColor);
		// The background color takes the main frame's fill RGB once, so later fill changes do not
		// update it.
		m_BackgroundColor = new Color(m_FrameAreaCol[0].colorFill.nRed, 
			m_FrameAreaCol[0].colorFill.nGreen,
			m_FrameAreaCol[0].colorFill.nBlue); 
		// Copying the layout 0 factors into m_fFramPosition makes both SetRect sources hold
		// identical values here. The result is therefore the same whatever m_bAutoLayOut holds
		// before it is assigned further down.
		m_nFrameLayOutType = 0;
		for(n=0; n<3; n++) {
			for(int nn=0; nn<4; nn++)
				m_fFramPosition[n][nn] = m_fFramFactor[m_nFrameLayOutType][n][nn];
			SetRect(n);
		}
		for(n=0; n<3; n++) {
			m_FrameBox[n].m_bBorder = DefaultInit.bFrameBorder;
			m_FrameBox[n].m_nBorderType = DefaultInit.nFrameBorderType;
			m_FrameBox[n].m_fBorderWidthFactor = DefaultInit.fBorderFactor;
			m_FrameBox[n].m_bFill = DefaultInit.bFrameFill;
		}
		nAry = 8;
		for(n=0; n<nAry; n++) {
			m_bOrgTitleShow[n] = true;
			m_bTitleDirty[n] = true;
		}
		m_TitleString[0] = DefaultInit.IDS_MAIN_TITLE;
		m_TitleString[1] = DefaultInit.IDS_SUB_TITLE;
		m_TitleString[2] = DefaultInit.IDS_FOOTNOTE;
		m_TitleString[3] = DefaultInit.IDS_GROUP_TITLE;
		m_TitleString[4] = DefaultInit.IDS_SERIES_TITLE;
		m_TitleString[5] = DefaultInit.IDS_Y1AXIS_TITLE;
		m_TitleString[6] = DefaultInit.IDS_Y2AXIS_TITLE;
		m_TitleString[7] = DefaultInit.IDS_X1AXIS_TITLE;
		m_TitleFont[0].Init(0, 0, 0, DefaultInit.FONT_TYPE_MAIN_TITLE,
			DefaultInit.FONT_STYL_MAIN_TITLE, DefaultInit.FONT_SIZE_MAIN_TITLE, 0);

		m_TitleFont[1].Init(0, 0, 0, DefaultInit.FONT_TYPE_SUB_TITLE,
			DefaultInit.FONT_STYL_SUB_TITLE, DefaultInit.FONT_SIZE_SUB_TITLE, 0);

		m_TitleFont[2].Init(0, 0, 0, DefaultInit.FONT_TYPE_FOOTNOTE,
			DefaultInit.FONT_STYL_FOOTNOTE, DefaultInit.FONT_SIZE_FOOTNOTE, 0);

		m_TitleFont[3].Init(0, 0, 0, DefaultInit.FONT_TYPE_GROUP_TITLE,
			DefaultInit.FONT_STYL_GROUP_TITLE, DefaultInit.FONT_SIZE_GROUP_TITLE, 0);

		m_TitleFont[4].Init(0, 0, 0, DefaultInit.FONT_TYPE_SERIES_TITLE,
			DefaultInit.FONT_STYL_SERIES_TITLE, DefaultInit.FONT_SIZE_SERIES_TITLE, 0);

		m_TitleFont[5].Init(0, 0, 0, DefaultInit.FONT_TYPE_Y1AXIS_TITLE,
			DefaultInit.FONT_STYL_Y1AXIS_TITLE, DefaultInit.FONT_SIZE_Y1AXIS_TITLE, 0);

		m_TitleFont[6].Init(0, 0, 0, DefaultInit.FONT_TYPE_Y2AXIS_TITLE,
			DefaultInit.FONT_STYL_Y2AXIS_TITLE, DefaultInit.FONT_SIZE_Y2AXIS_TITLE, 0);

		m_TitleFont[7].Init(0, 0, 0, DefaultInit.FONT_TYPE_X1AXIS_TITLE,
			DefaultInit.FONT_STYL_X1AXIS_TITLE, DefaultInit.FONT_SIZE_X1AXIS_TITLE, 0);
		m_bAutoLayOut = DefaultInit.ID_AUTO_LAOUT;
		m_nLayOutType = DefaultInit.ID_LAYOUT_TYPE;
		for(n=0; n<8; n++) {
			m_TitlePositions[n][0] = m_TitlePosFactor[m_nFrameLayOutType][n][0];
			m_TitlePositions[n][1] = m_TitlePosFactor[m_nFrameLayOutType][n][1];
		}
		// Title font sizes are derived from the frame boxes, so this must follow SetRect.
		m_FontManager.SetTitleFontsExt(m_FrameBox);
		m_fZAngle = DefaultInit.fZAngle;
		// The depth starts at 100000 and is clamped by the data frame's width over |cos| and its
		// height over |sin|. An axis with a value at or below 0.001 is skipped. For example, with
		// a factor of 0.1, a 400x300 frame and an angle of pi/4, the bounds are about 56.6 and
		// 42.4, so the depth is 42.4, factor X is about 0.075 and factor Y is 0.1.
		m_fZLength = 100000;
		double	fCosZAngle = Math.abs(Math.cos(2.0 * Math.PI - m_fZAngle));
		double	fSinZAngle = Math.abs(Math.sin(2.0 * Math.PI - m_fZAngle));
		if (fCosZAngle > 0.001)
			m_fZLength = Math.min(m_fZLength, 
				DefaultInit.fZLengthFactorX * (m_FrameBox[1].xLRC - 
				m_FrameBox[1].xULC) / fCosZAngle);
		if (fSinZAngle > 0.001)
			m_fZLength = Math.min(m_fZLength, 
				DefaultInit.fZLengthFactorX * (m_FrameBox[1].yLRC - 
				m_FrameBox[1].yULC) / fSinZAngle);
		m_fFactorX = m_fZLength * fCosZAngle / (m_FrameBox[1].xLRC - 
			m_FrameBox[1].xULC);
		m_fFactorY = m_fZLength * fSinZAngle / (m_FrameBox[1].yLRC - 
			m_FrameBox[1].yULC);
	}

	/**
	 * Restores the visible flags from the originals that Init, SetChartTitles or Serialize set.
	 */
	public void SetShowsAsOriginal() {
		int		nAry = 3;
		int		n;
		for(n=0; n<nAry; n++)
			m_bFrameShow[n] = m_bOrgFrameShow[n];
		nAry = 8;
		for(n=0; n<nAry; n++)
			m_bTitleShow[n] = m_bOrgTitleShow[n];
	}

	/**
	 * Maps fractions to pixels around the center and truncates toward zero. For example, with a
	 * 600x400 extent and factors 1.0, 1.0, .5, .5, the box is (0,0) to (600,400).
	 */
	public void SetRect(int nID) {
		double [][] pPrc;
		if (m_bAutoLayOut)
			pPrc = m_fFramFactor[m_nFrameLayOutType];
		else
			pPrc = m_fFramPosition;
		double fWidthFactor = pPrc[nID][0];
		double fHightFactor = pPrc[nID][1];
		double fXCenter = pPrc[nID][2];
		double fYCenter = pPrc[nID][3];
		m_FrameBox[nID].xULC = (int)(m_nXExt * (fXCenter - 0.5 * fWidthFactor));
		m_FrameBox[nID].yULC = (int)(m_nYExt * (fYCenter - 0.5 * fHightFactor));
		m_FrameBox[nID].xLRC = (int)(m_nXExt * (fXCenter + 0.5 * fWidthFactor));
		m_FrameBox[nID].yLRC = (int)(m_nYExt * (fYCenter + 0.5 * fHightFactor));
	}

	/**
	 * Replaces all eight anchor points with new Point objects, taking them from the layout table
	 * in auto mode and from m_TitlePositions otherwise.
	 */
	public void SetTitlePos() {
		double [][] pPrc;
		if (m_bAutoLayOut)
			pPrc = m_TitlePosFactor[m_nFrameLayOutType];
		else
			pPrc = m_TitlePositions;
		for(int n=0; n<8; n++) {
			m_TitlePos[n] = new Point((int)(m_nXExt * pPrc[n][0]), (int)(m_nYExt * pPrc[n][1]));
		}
	}

	/**
	 * Reads only m_TitlePositions, even in auto mode, and marks the slot dirty; values of 8 or
	 * more are ignored.
	 */
	public void SetTitlePos(int nID) {
		if (nID < 8) {
			m_TitlePos[nID] = new Point((int)(m_nXExt * m_TitlePositions[nID][0]), 
				(int)(m_nYExt * m_TitlePositions[nID][1]));
			m_bTitleDirty[nID] = true;
		}
	}

	// Title indices: 3 group, 4 series, 5 Y1 axis, 6 Y2 axis, 7 X1 axis.
	public void SetTitleOn() {
		// All eight slots start on and enabled, and each layout type then clears some. The first
		// two tests are separate ifs, so types 0 and 1 still fall through the later chain without
		// matching; types outside 0..15 leave all eight on.
		for(int n=0; n<8; n++) {
			m_bTitleOn[n] = true;
			m_bTitleEnable[n] = true;
		}
		if (m_nLayOutType == 0) {
			m_bTitleOn[6] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} if (m_nLayOutType == 1) {
			m_bTitleOn[7] = false;
			m_bTitleEnable[7] = false;
		} if (m_nLayOutType == 2) {
			m_bTitleOn[5] = false;
			m_bTitleOn[6] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 3) {
			m_bTitleOn[5] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 4) {
			m_bTitleOn[5] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[5] = false;
			m_bTitleEnable[6] = false;
		} else if (m_nLayOutType == 5) {
			m_bTitleOn[4] = false;
			m_bTitleOn[6] = false;
			m_bTitleEnable[6] = false;
		} else if (m_nLayOutType == 6) {
			m_bTitleOn[4] = false;
		} else if (m_nLayOutType == 7) {
			m_bTitleOn[4] = false;
			m_bTitleOn[6] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 8) {
			m_bTitleOn[4] = false;
			m_bTitleOn[5] = false;
			m_bTitleOn[6] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 9) {
			m_bTitleOn[4] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[6] = false;
		} else if (m_nLayOutType == 10) {
			m_bTitleOn[5] = false;
			m_bTitleOn[6] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[5] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 11) {
			m_bTitleOn[3] = false;
			m_bTitleOn[4] = false;
			m_bTitleOn[5] = false;
			m_bTitleOn[6] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[3] = false;
			m_bTitleEnable[4] = false;
			m_bTitleEnable[5] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 12) {
			m_bTitleOn[3] = false;
			m_bTitleOn[6] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[3] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 13) {
			m_bTitleOn[3] = false;
			m_bTitleOn[7] = false;
			m_bTitleEnable[3] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 14) {
			m_bTitleOn[3] = false;
			m_bTitleOn[5] = false;
			m_bTitleOn[6] = false;
			m_bTitleEnable[3] = false;
			m_bTitleEnable[6] = false;
			m_bTitleEnable[7] = false;
		} else if (m_nLayOutType == 15) {
			m_bTitleOn[3] = false;
			m_bTitleOn[5] = false;
			m_bTitleEnable[3] = false;
			m_bTitleEnable[7] = false;
		}
	}

	/**
	 * Each slot first shows its own flag, text and font. Layouts 2, 3, 8, 14 and 15 then put the
	 * Y1 title into slot 7, and layouts 4 and 9 put the X1 title into slot 6. The font entries are
	 * shared references, so later edits to m_TitleFont reach the display.
	 */
	public void SetTitleString() {
		for(int n=0; n<8; n++) {
			m_bTitleShowOn[n] = m_bTitleShow[n];
			m_TitleShowStr[n] = m_TitleString[n];
			m_TitleShowFon[n] = m_TitleFont[n];
		}
		if (m_nLayOutType == 2) {
			m_bTitleShowOn[7] = m_bTitleShow[5];
			m_TitleShowStr[7] = m_TitleString[5];
			m_TitleShowFon[7] = m_TitleFont[5];
		} else if (m_nLayOutType == 3) {
			m_bTitleShowOn[7] = m_bTitleShow[5];
			m_TitleShowStr[7] = m_TitleString[5];
			m_TitleShowFon[7] = m_TitleFont[5];
		} else if (m_nLayOutType == 4) {
			m_bTitleShowOn[6] = m_bTitleShow[7];
			m_TitleShowStr[6] = m_TitleString[7];
			m_TitleShowFon[6] = m_TitleFont[7];
		} else if (m_nLayOutType == 8) {
			m_bTitleShowOn[7] = m_bTitleShow[5];
			m_TitleShowStr[7] = m_TitleString[5];
			m_TitleShowFon[7] = m_TitleFont[5];
		} else if (m_nLayOutType == 9) {
			m_bTitleShowOn[6] = m_bTitleShow[7];
			m_TitleShowStr[6] = m_TitleString[7];
			m_TitleShowFon[6] = m_TitleFont[7];
		} 
		if (m_nLayOutType == 14) {
			m_bTitleShowOn[7] = m_bTitleShow[5];
			m_TitleShowStr[7] = m_TitleString[5];
			m_TitleShowFon[7] = m_TitleFont[5];
		} else if (m_nLayOutType == 15) {
			m_bTitleShowOn[7] = m_bTitleShow[5];
			m_TitleShowStr[7] = m_TitleString[5];
			m_TitleShowFon[7] = m_TitleFont[5];
		}
	}

	/**
	 * Boxes are recomputed first because Set3DVisualEffect reads the data frame box; title anchors
	 * and font sizes then follow the new extent.
	 */
	public void resize(Dimension WinSize) {
		m_nXExt = WinSize.width;
		m_nYExt = WinSize.height;
		m_nFrameWidth = m_nXExt + m_nFMarginLeft + m_nFMarginRight;
		m_nFrameHeight = m_nYExt + m_nFMarginTop + m_nFMarginBottom;
		for(int n=0; n<3; n++)
			SetRect(n);
		Set3DVisualEffect();
		SetTitlePos();
		m_FontManager.SetTitleFontsExt(m_FrameBox);
	}

	/**
	 * Inverts Init's factor formula. If the data frame keeps its size, the same depth comes back,
	 * and if it doubles, the depth from that axis doubles. An axis whose |cos| or |sin| is at or
	 * below 0.001 contributes 10000, so the other axis decides.
	 */
	private void Set3DVisualEffect() {
		if (m_n3DVisual == 0)
			return;
		double	fCosZAngle = Math.abs(Math.cos(2.0 * Math.PI - m_fZAngle));
		double	fSinZAngle = Math.abs(Math.sin(2.0 * Math.PI - m_fZAngle));
		double	fVlX; 
		double	fVlY;
		if (fCosZAngle > 0.001)
			fVlX = m_fFactorX * (m_FrameBox[1].xLRC - 
				m_FrameBox[1].xULC) / fCosZAngle;
		else
			fVlX = 10000;
		if (fSinZAngle > 0.001)
			fVlY = m_fFactorY * (m_FrameBox[1].yLRC - 
				m_FrameBox[1].yULC) / fSinZAngle;
		else
			fVlY = 10000;
		m_fZLength = Math.min(fVlX, fVlY);
	}


	/**
	 * Draw all components of chart/graph to monitor.
	 * @param g Graphics. Graphics object of chart/graph.
	 */
	public int Draw(Graphics g) {
		AreaInstRec		AreaPara = new AreaInstRec(); /** Area color info. */
		LineInstRec		LinePara = new LineInstRec(); /** Line color info. */
		boolean		bBorder = false;
		m_Graphics = g;
		if (m_ObjectList == null)
			m_ObjectList = new Hashtable();
		// In 3D mode the frame border is switched off only for this call and the saved value is
		// put back, so the stored setting is unchanged.
		if (m_bFrameShow[0]) {
			if (m_n3DVisual > 0) {
				bBorder = m_FrameBox[0].m_bBorder;
				m_FrameBox[0].m_bBorder = false;
			}
			StdDraw.DrawRect(g, m_ObjectList, m_FrameAreaCol[0], m_FrameLineCol[0], 
				m_FrameBox[0], 1, -3, -3, null, 0);
			if (m_n3DVisual > 0)
				m_FrameBox[0].m_bBorder = bBorder;
		}
		if (m_bFrameShow[1]) {
			if (m_n3DVisual > 0) {
				bBorder = m_FrameBox[1].m_bBorder;
				m_FrameBox[1].m_bBorder = false;
			}
			StdDraw.DrawRect(g, m_ObjectList, m_FrameAreaCol[1], m_FrameLineCol[1], 
				m_FrameBox[1], 1, -3, -3, null, 0);
			if (m_n3DVisual > 0)
				m_FrameBox[1].m_bBorder = bBorder;
		}
		// The walls are painted after the frames and before the titles, so titles overlap walls
		// and walls overlap frame fills.
		if (m_n3DVisual > 0)
			DrawSideWall(g);
		// A slot draws only if both flags are set, and its m_TitleShowStr entry must then be
		// non-null. The box is rebuilt on every draw because GetTitleBox re-chooses the font size
		// for the current Graphics.
		for(int n=0; n<8; n++) {
			if (m_bTitleShowOn[n] && m_bTitleOn[n]) {
				m_TitleBox[n] = GetTitleBox(n);
				StdDraw.DrawLabel(g, m_ObjectList, m_TitleShowFon[n], m_TitleBox[n], 
					m_TitleShowStr[n].toCharArray(), 2, -3, -3, null, 0);
			}
		}
		return 0;
	}


	/**
	 * Unlike Draw, this skips the legend frame for layout types 11 and up and draws no side walls.
	 * For each drawn slot it also resets the display text and font to the slot's own, replacing
	 * SetTitleString's substitution.
	 */
	public int DrawMainFrame(Graphics g) {
		boolean	bBorder = false;
		if (m_ObjectList == null)
			m_ObjectList = new Hashtable();
		m_Graphics = g;
		for(int n=0; n<3; n++) {
			if (m_bFrameShow[n] && !(n == 2 && m_nLayOutType >= 11)) {
				if (m_n3DVisual > 0) {
					bBorder = m_FrameBox[n].m_bBorder;
					m_FrameBox[n].m_bBorder = false;
				}
				StdDraw.DrawRect(g, m_ObjectList, m_FrameAreaCol[n], m_FrameLineCol[n], 
					m_FrameBox[n], 1, -3, -3, null, 0);
				if (m_n3DVisual > 0)
					m_FrameBox[n].m_bBorder = bBorder;
			}
		}
		for(int n=0; n<8; n++) {
			if (m_bTitleShowOn[n] && m_bTitleOn[n]) {
				m_TitleShowFon[n] = m_TitleFont[n];
				m_TitleShowStr[n] = m_TitleString[n];
				m_TitleBox[n] = GetTitleBox(n);
				StdDraw.DrawLabel(g, m_ObjectList, m_TitleShowFon[n], m_TitleBox[n], 
					m_TitleShowStr[n].toCharArray(), 2, -3, -3, null, 0);
			}
		}
		return 0;
	}

	/**
	 * Classifies the angle: from pi/2 to 3pi/2 the vertical wall sits on the left edge (types 0,
	 * 1), otherwise on the right (2, 3). Types 0 and 2 also put the horizontal wall on the bottom
	 * edge. For example, at 3pi/4 the type is 1, and nDx and nDy are both about -0.707 times
	 * depth, so both walls extend up and left from the left and top edges.
	 */
	private void DrawSideWall(Graphics g) {
		if (!m_bFrameShow[1])
			return;
		Object	objID = new Object();
		double 	fZAngle = 2.0 * Math.PI - m_fZAngle;
		int 	nDx = (int)(m_fZLength * Math.cos(fZAngle));
		int 	nDy = (int)(m_fZLength * Math.sin(fZAngle));
		if (m_fZAngle >= Math.PI / 2.0 && m_fZAngle <= 3.0 * Math.PI / 2.0) {
			if (m_fZAngle >= Math.PI)
				m_n3DType = 0;
			else
				m_n3DType = 1;
		}	
		else {
			if (m_fZAngle >= Math.PI)
				m_n3DType = 2;
			else
				m_n3DType = 3;
		}
		// New wall objects are built on each call; each polygon has five points, with the last
		// repeating the first to close the outline.
		m_Wall1 = new ObjectLib(1);
		m_Wall2 = new ObjectLib(1);
		m_Wall1.SetPolygon(5);
		m_Wall2.SetPolygon(5);
		if (m_n3DType == 0 || m_n3DType == 1) {
			m_Wall1.m_Polygon.xpoints[0] = m_FrameBox[1].xULC;
			m_Wall1.m_Polygon.xpoints[1] = m_FrameBox[1].xULC + nDx;
			m_Wall1.m_Polygon.xpoints[2] = m_FrameBox[1].xULC + nDx;
			m_Wall1.m_Polygon.xpoints[3] = m_FrameBox[1].xULC;
		}
		else {
			m_Wall1.m_Polygon.xpoints[0] = m_FrameBox[1].xLRC;
			m_Wall1.m_Polygon.xpoints[1] = m_FrameBox[1].xLRC + nDx;
			m_Wall1.m_Polygon.xpoints[2] = m_FrameBox[1].xLRC + nDx;
			m_Wall1.m_Polygon.xpoints[3] = m_FrameBox[1].xLRC;
		}
		m_Wall1.m_Polygon.ypoints[0] = m_FrameBox[1].yULC;
		m_Wall1.m_Polygon.ypoints[1] = m_FrameBox[1].yULC + nDy;
		m_Wall1.m_Polygon.ypoints[2] = m_FrameBox[1].yLRC + nDy;
		m_Wall1.m_Polygon.ypoints[3] = m_FrameBox[1].yLRC;
		m_Wall1.m_Polygon.xpoints[4] = m_Wall1.m_Polygon.xpoints[0];
		m_Wall1.m_Polygon.ypoints[4] = m_Wall1.m_Polygon.ypoints[0];
		// The wall fill comes from the data frame's palette entry, not from m_FrameAreaCol[1], so
		// edits to the data frame color do not recolor the walls.
		m_Wall1.m_Col.Copy(AreaColors[DefaultInit.nDataFramAreaColor]);
		if (m_n3DVisual == 2)
			UtilMiscellany.SetDarkerColor(m_Wall1);
		StdDraw.DrawPolygon(g, m_ObjectList, m_Wall1.m_Col, m_Wall1.m_Lin, objID,
				m_Wall1.m_nPara[0], m_Wall1.m_Polygon, 3, -3, 
				-3, null, 0, 100);
		if (m_n3DType != 0 && m_n3DType != 2) {
			m_Wall2.m_Polygon.ypoints[0] = m_FrameBox[1].yULC;
			m_Wall2.m_Polygon.ypoints[1] = m_FrameBox[1].yULC + nDy;
			m_Wall2.m_Polygon.ypoints[2] = m_FrameBox[1].yULC + nDy;
			m_Wall2.m_Polygon.ypoints[3] = m_FrameBox[1].yULC;
		}
		else {
			m_Wall2.m_Polygon.ypoints[0] = m_FrameBox[1].yLRC;
			m_Wall2.m_Polygon.ypoints[1] = m_FrameBox[1].yLRC + nDy;
			m_Wall2.m_Polygon.ypoints[2] = m_FrameBox[1].yLRC + nDy;
			m_Wall2.m_Polygon.ypoints[3] = m_FrameBox[1].yLRC;
		}
		m_Wall2.m_Polygon.xpoints[0] = m_FrameBox[1].xULC;
		m_Wall2.m_Polygon.xpoints[1] = m_FrameBox[1].xULC + nDx;
		m_Wall2.m_Polygon.xpoints[2] = m_FrameBox[1].xLRC + nDx;
		m_Wall2.m_Polygon.xpoints[3] = m_FrameBox[1].xLRC;
		m_Wall2.m_Polygon.xpoints[4] = m_Wall2.m_Polygon.xpoints[0];
		m_Wall2.m_Polygon.ypoints[4] = m_Wall2.m_Polygon.ypoints[0];
		m_Wall2.m_Col.Copy(AreaColors[DefaultInit.nDataFramAreaColor]);
		if (m_n3DVisual == 1)
			UtilMiscellany.SetDarkerColor(m_Wall2);
		StdDraw.DrawPolygon(g, m_ObjectList, m_Wall2.m_Col, m_Wall2.m_Lin, objID,
				m_Wall2.m_nPara[0], m_Wall2.m_Polygon, 4, -3, 
				-3, null, 0, 100);
	}

	/**
	 * Returns an empty box when there is no Graphics yet or the chosen size is below 1. It also
	 * leaves the title font set on m_Graphics. Slots 0 to 4 are centered on the anchor, slot 5
	 * ends at it and slots 6 and 7 start at it. For example, a 80x15 string at (100,200) in slot 5
	 * spans x 20..100 and y 193..207.
	 */
	public BoxInstRec GetTitleBox(int nID) {
		BoxInstRec	bxTemp = new BoxInstRec();
		if (m_Graphics == null)
			return bxTemp;
		m_FontManager.ChooseTitleFontSize(m_Graphics, nID, m_TitleShowStr[nID]);
		if (m_TitleShowFon[nID].nSize < 1)
			return bxTemp;
		FontMetrics fontMetric = m_Graphics.getFontMetrics(m_TitleShowFon[nID].font);
		m_Graphics.setFont(m_TitleShowFon[nID].font);
		int 	nEW2 = fontMetric.stringWidth(m_TitleShowStr[nID]) / 2;
		int 	nEH2 = fontMetric.getHeight() / 2;
		bxTemp.yULC = m_TitlePos[nID].y - nEH2;
		bxTemp.yLRC = m_TitlePos[nID].y + nEH2;
		if (nID < 5) {
			bxTemp.xULC = m_TitlePos[nID].x - nEW2;
			bxTemp.xLRC = m_TitlePos[nID].x + nEW2;
		}
		else if (nID == 5) {
			bxTemp.xULC = m_TitlePos[nID].x - nEW2 * 2;
			bxTemp.xLRC = m_TitlePos[nID].x;
		}
		else {
			bxTemp.xULC = m_TitlePos[nID].x;
			bxTemp.xLRC = m_TitlePos[nID].x + nEW2 * 2;
		}
		return bxTemp;
	}

	/**
	 * Both arrays must hold at least eight entries; it reports the original show flags, not the
	 * current ones.
	 */
	public void GetChartTitles(String[] str, boolean[] bShow) {
		for(int n=0; n<8; n++) {
			str[n] = new String(m_TitleString[n]);
			bShow[n] = m_bOrgTitleShow[n];
		}
	}

	/**
	 * Loops over str.length, so bShow must be at least that long and neither may exceed eight
	 * entries. A null text becomes a single space, so a later toCharArray in drawing does not
	 * fail.
	 */
	public void SetChartTitles(String[] str, boolean[] bShow) {
		if (str == null || bShow == null)
			return;
		int		nSize = str.length;
		for(int n=0; n<nSize; n++) {
			if (str[n] != null)
				m_TitleString[n] = new String(str[n]);
			else
				m_TitleString[n] = new String(" ");
			m_bOrgTitleShow[n] = bShow[n];
			m_bTitleShow[n] = bShow[n];
			m_bTitleDirty[n] = true;
		}
	}

	/**
	 * Each argument is optional: a null color or name, or a negative number, leaves that property
	 * alone. The slot comes from pAct.m_nIndexI, and each applied change calls UpdateRect.
	 */
	public void ChangeTextProperty(MouseActions2D pAct, int nSize, String strFontName,
		Color pFontColor, int nFontStyle, int nUnderline) {
		if (pFontColor != null) {
			m_TitleFont[pAct.m_nIndexI].color.SetRGB(pFontColor.getRed(), pFontColor.getGreen(), 
				pFontColor.getBlue());
			pAct.UpdateRect(0);
		}
		if (nFontStyle >= 0) {
			Font font = m_TitleFont[pAct.m_nIndexI].font;
			int	nStyle = FontManager.SetFontStyle(font, nFontStyle);
			if (nStyle >= 0) {
				Font newFont = new Font(font.getName(), nStyle, font.getSize());
				m_TitleFont[pAct.m_nIndexI].font = newFont;
				pAct.UpdateRect(0);
			}
		}

		if (strFontName != null) {
			Font font = m_TitleFont[pAct.m_nIndexI].font;
			Font newFont = new Font(strFontName, font.getStyle(), font.getSize());
			m_TitleFont[pAct.m_nIndexI].font = newFont;
			pAct.UpdateRect(0);
		}
		// Underline toggles: any set value is cleared to 0 whatever nUnderline is, and only an
		// unset one takes nUnderline.
		if (nUnderline >= 0) {
			if (m_TitleFont[pAct.m_nIndexI].nUnderline != 0)
				m_TitleFont[pAct.m_nIndexI].nUnderline = 0;
			else
				m_TitleFont[pAct.m_nIndexI].nUnderline = nUnderline;
			pAct.UpdateRect(0);
		}
		// The size change is applied only when GetStrSizeBasedOnFont returns true and fills the
		// two-element result.
		if (nSize >= 0) {
			int[]		nNewSize = new int[2];
			if (m_FontManager.GetStrSizeBasedOnFont(m_Graphics, m_TitleShowStr[pAct.m_nIndexI],
				m_TitleFont[pAct.m_nIndexI].font, nSize, nNewSize)) {
				m_FontManager.SetTitleFontExt(m_FrameBox, pAct.m_nIndexI, nNewSize);
				pAct.UpdateTitleSize();
			}
		}
	}

	/**
	 * m_bIn true means write. Both branches must keep the same field order, since reads are
	 * positional. Frame row 0 is never stored, so the main frame keeps its current factors on
	 * read. Frame and title positions are present only when auto layout is off, and titles only
	 * when the data is not from a container.
	 */
	public synchronized void Serialize(ChartInfo info) {
		int		n;
		if (info.m_bIn) {
			// Write mode.
			info.write(m_nXExt);
			info.write(m_nYExt);
			info.write(m_bAutoLayOut);
			if (!m_bAutoLayOut) {
				for(n=1; n<3; n++)
					for(int nn=0; nn<4; nn++)
						info.write(m_fFramPosition[n][nn]);
				for(n=0; n<8; n++) {
					info.write(m_TitlePositions[n][0]);
					info.write(m_TitlePositions[n][1]);
				}
			}
			if (!info.m_bIsFromContainer) {
				for(n=0; n<8; n++) {
					info.write(m_bOrgTitleShow[n]);
					info.write(m_TitleString[n]);
				}
			}
			for(n=0; n<8; n++)
				m_TitleFont[n].Serialize(info);
			info.write(m_nFrameLayOutType);
			info.write(m_n3DVisual);
			info.write(m_fZAngle);
			info.write(m_fZLength);
			info.write(m_fFactorX);
			info.write(m_fFactorY);
		}
		else {
			// Reading restores the extents but does not rerun SetRect; the frame boxes come from
			// the shared tail below.
			m_nXExt = info.readInt();
			m_nYExt = info.readInt();
			m_bAutoLayOut = info.readBoolean();
			if (!m_bAutoLayOut) {
				for(n=1; n<3; n++)
					for(int nn=0; nn<4; nn++)
						m_fFramPosition[n][nn] = info.readDouble();
				for(n=0; n<8; n++) {
					m_TitlePositions[n][0] = info.readDouble();
					m_TitlePositions[n][1] = info.readDouble();
				}
			}
			if (!info.m_bIsFromContainer) {
				for(n=0; n<8; n++) {
					m_bOrgTitleShow[n] = info.readBoolean();
					m_TitleString[n] = new String(info.readString());
				}
			}
			for(n=0; n<8; n++)
				m_TitleFont[n].Serialize(info);
			m_nFrameLayOutType = info.readInt();
			m_n3DVisual = info.readInt();
			m_fZAngle = info.readDouble();
			m_fZLength = info.readDouble();
			m_fFactorX = info.readDouble();
			m_fFactorY = info.readDouble();
		}
		// The tail runs in both directions: the font manager, then each frame's box and area
		// color, in slot order.
		m_FontManager.Serialize(info);
		int nAry = 3;
		for(n=0; n<nAry; n++) {
			m_FrameBox[n].Serialize(info);
			m_FrameAreaCol[n].Serialize(info);
		}
	}

}
