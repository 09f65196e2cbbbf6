/*
 * Holds a chart's data table as scaled long values and draws the shapes and labels stored for it.
 * PrepareData copies the table from DataManager into m_nData and rescales it. It then picks row
 * and column names, detects stock layouts with CheckStockData, and may transpose or reverse the
 * table according to m_Settings[0]. Drawing works off two shared Hashtables: m_DrawObjNum maps a
 * base name to a count, and m_DrawObject maps that name plus an index to an ObjectLib; Draw walks
 * them in a fixed back-to-front order before drawing labels. ChangeTextProperty edits the font
 * records in m_Settings[0], and Serialize writes or reads the table, titles, settings and colors
 * in one fixed order. Init must run before PrepareData, Draw or Serialize because it creates
 * m_Settings[0] and the colors.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.Color216;
import corel.chart.chartutil.CommonValues;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;
import corel.chart.chartutil.Utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;

public class ChartData implements StringTable
{
	/**
	 * Source of the raw table, its size, its integer flag and its default row and column names;
	 * set by Init.
	 */
	DataManager m_DataManager;
	public ChartLook m_ChartLook;
	/**
	 * Number of settings slots. Only slot 0 is created by Init and read by the data and drawing
	 * code here; other slots are filled only when Serialize reads them.
	 */
	int m_nMaxSettingSize = 4;
	public ChartSettings[] m_Settings;
	boolean m_bIsInteger;
	/**
	 * Group and series counts, which match the second and first dimension of m_nData;
	 * ConvertRowAndGroup swaps them.
	 */
	int m_nGroups;
	int m_nSeries;
	/**
	 * Chart values as fixed-point longs indexed [series][group]. Float input is scaled by 10 to
	 * the m_nFraction power and all values are divided by m_fNormalization; see PrepareData.
	 */
	long[][] m_nData;
	String[] m_strGroups;
	String[] m_strSeries;
	int m_nMinNumbDiv = 4;
	int m_nMaxNumbDiv = 8;
	int m_nMjTickPixel = 4;
	int m_nMnTickPixel = 2;
	int m_nNumbPolarPol = 20;
	/**
	 * Fifteen spacing and size factors, every slot filled by Init.
	 */
	double m_fSizeSpacePara[];
	Hashtable m_ObjectList; //as pointer
	/**
	 * Maps each base name, such as RectS, to an Integer count of stored objects; Draw loops up to
	 * these counts.
	 */
	Hashtable m_DrawObjNum;
	/**
	 * Maps a base name followed by a decimal index, such as Rect5, to the ObjectLib to draw.
	 */
	Hashtable m_DrawObject;
	/**
	 * Label records looked up by name plus index in GetObjectLabelRect and passed to
	 * UtilText.GetLabelBox.
	 */
	Hashtable m_LabelObject;
	/**
	 * Column titles, used as group names when their count matches m_nGroups; m_strVTitles plays
	 * the same role for rows and series.
	 */
	public String[] m_strHTitles;
	public String[] m_strVTitles;
	/**
	 * Negative means nothing is selected; DrawSelectedObj draws only when this is zero or more.
	 */
	public int m_nSelectedType;
	public Rectangle[] m_SelectedRects;
	public Polygon m_SelectedPolyBorder;
	public Rectangle m_SelectedRect;
	public Polygon m_SelectedPolygon;
	/**
	 * Power of ten by which PrepareData divided every value to keep the largest magnitude under
	 * its threshold; 1.0 when no scaling was needed.
	 */
	public double m_fNormalization;
	/**
	 * Titles matched case-insensitively in CheckStockData, in the order Volume, Open, High, Low,
	 * Close.
	 */
	private String m_StockTitle[] = new String[5];
	/**
	 * One flag per stock layout found by CheckStockData: layout 0 needs all five titles, 1 needs
	 * Volume High Low Close, 2 needs Open High Low Close, 3 needs High Low Close.
	 */
	public boolean m_bStockType[] = new boolean[4];
	/**
	 * Set by CheckStockData when the stock values run along the column axis, so PrepareData
	 * transposes a STOCK chart.
	 */
	private boolean m_bConvert;
	/**
	 * Row or column position of each stock value, in Volume, Open, High, Low, Close order, or -1
	 * when absent.
	 */
	public int m_nStockValueIndex[] = new int[5];
	/**
	 * Three zero-axis colors and four stock legend colors, set by Init and saved and restored by
	 * Serialize.
	 */
	Color m_ZeroAxisColor[];
	Color m_StockLegColor[];
	/**
	 * Key prefixes for the draw maps. Built keys are separate String objects, which works because
	 * Hashtable compares keys with equals, not identity.
	 */
	static final String GridMjS = new String("GridMjS");
	static final String GridMnS = new String("GridMnS");
	static final String GridG = new String("GridG");
	static final String Oval = new String("Oval");
	static final String Rect = new String("Rect");
	static final String Polygon = new String("Polygon");
	static final String Line = new String("Line");
	static final String Polyline = new String("Polyline");
	static final String Label = new String("Label");
	static final String LabelC = new String("LabelC");
	static final String LabelG1 = new String("LabelG1");
	static final String LabelG2 = new String("LabelG2");
	static final String LabelS = new String("LabelS");
	static final String ZeroAxis = new String("ZeroAxis");
	static final String ZeroOval = new String("ZeroOval");
	static final String PieFaces = new String("PieFaces");
	static final String PieLines = new String("PieLines");
	static final String PieLabels = new String("PieLabels");
	static final String PieColumn = new String("PieColumn");
	static final String FacetGroups = new String("FacetGroups");
	static final String FacetType1 = new String("Facet1");
	static final String FacetType2 = new String("Facet2");
	static final String FacetType3 = new String("Facet3");

	/**
	 * Creates the empty maps and arrays. The m_Settings slots stay null until Init runs, so Init
	 * is required before use.
	 */
	public ChartData()
	{
		m_Settings = new ChartSettings[m_nMaxSettingSize];
		m_DrawObjNum = new Hashtable();
		m_DrawObject = new Hashtable();
		m_LabelObject = new Hashtable();
		// Must come after m_DrawObjNum is created, because it fills that map.
		SetDrawObjNum();
		m_fSizeSpacePara = new double[15];
		m_ZeroAxisColor = new Color[3];
		m_StockLegColor = new Color[4];
	}

	/**
	 * Puts a zero count under every fixed base name, replacing any count already there. Rect,
	 * Line, Polyline and Polygon each get separate S and G counts, such as LineS and LineG. Draw
	 * treats a zero count as nothing to draw.
	 */
	public void SetDrawObjNum()
	{
		m_DrawObjNum.put(GridMjS, new Integer(0));
		m_DrawObjNum.put(GridMnS, new Integer(0));
		m_DrawObjNum.put(GridG, new Integer(0));
		m_DrawObjNum.put(Oval, new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Rect).append("G").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Rect).append("S").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Line).append("G").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Line).append("S").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Polyline).append("G").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Polyline).append("S").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Polygon).append("G").
						toString(), new Integer(0));
		m_DrawObjNum.put(new StringBuffer().append(Polygon).append("S").
						toString(), new Integer(0));
		m_DrawObjNum.put(Label, new Integer(0));
		m_DrawObjNum.put(LabelC, new Integer(0));
		m_DrawObjNum.put(LabelG1, new Integer(0));
		m_DrawObjNum.put(LabelG2, new Integer(0));
		m_DrawObjNum.put(LabelS, new Integer(0));
		m_DrawObjNum.put(ZeroAxis, new Integer(0));
		m_DrawObjNum.put(ZeroOval, new Integer(0));
		m_DrawObjNum.put(PieFaces, new Integer(0));
		m_DrawObjNum.put(PieLines, new Integer(0));
		m_DrawObjNum.put(PieLabels, new Integer(0));
		m_DrawObjNum.put(PieColumn, new Integer(0));
		m_DrawObjNum.put(FacetGroups, new Integer(0));
	}

	/**
	 * Stores the collaborators and resets settings to a single default slot. It then loads the
	 * spacing factors, normalization, stock titles and default colors. Calling it again discards
	 * slots 1 to 3.
	 */
	public void Init(DataManager DataManager, ChartLook ChartLook)
	{
		m_DataManager = DataManager;
		m_ChartLook = ChartLook;
		m_Settings[0] = new ChartSettings();
		m_Settings[0].GetDefault();
		for (int i = 1; i < m_nMaxSettingSize; i++)
			m_Settings[i] = null;
		m_fSizeSpacePara[0] = 3.0;
		m_fSizeSpacePara[1] = 0.5;
		m_fSizeSpacePara[2] = 0.7000000000000001;
		m_fSizeSpacePara[3] = 0.9;
		m_fSizeSpacePara[4] = 0.5;
		m_fSizeSpacePara[5] = 0.7000000000000001;
		m_fSizeSpacePara[6] = 0.9;
		m_fSizeSpacePara[7] = 3.0;
		// Index 14 is set between 7 and 8; all fifteen slots end up filled.
		m_fSizeSpacePara[14] = 40.0;
		m_fSizeSpacePara[8] = 0.5;
		m_fSizeSpacePara[9] = 0.75;
		m_fSizeSpacePara[10] = 1.0;
		m_fSizeSpacePara[11] = 1.25;
		m_fSizeSpacePara[12] = 1.5;
		m_fSizeSpacePara[13] = 0.02;
		m_fNormalization = 1.0;
		m_StockTitle[0] = "Volume";
		m_StockTitle[1] = "Open";
		m_StockTitle[2] = "High";
		m_StockTitle[3] = "Low";
		m_StockTitle[4] = "Close";
		m_ZeroAxisColor[0] = DefaultInit.ZEZO_AXIS_COLOR1;
		m_ZeroAxisColor[1] = DefaultInit.ZEZO_AXIS_COLOR2;
		m_ZeroAxisColor[2] = DefaultInit.ZEZO_AXIS_COLOR3;
		m_StockLegColor[0] = DefaultInit.STOCK_VOLUME_COLOR;
		m_StockLegColor[1] = DefaultInit.STOCK_H_L_COLOR;
		m_StockLegColor[2] = DefaultInit.STOCK_O_C_COLOR_UP;
		m_StockLegColor[3] = DefaultInit.STOCK_O_C_COLOR_DOWN;
	}

	/**
	 * Keeps the caller's table rather than a copy; it is passed to every StdDraw call in Draw and
	 * DrawPie.
	 */
	public void SetObjectList(Hashtable ObjectList) //as pointer
	{
		m_ObjectList = ObjectList;
	}

	/**
	 * Finds which stock layouts the table supports and where each stock value lives, filling
	 * m_bStockType, m_nStockValueIndex and m_bConvert. With no titles at all it goes by the larger
	 * dimension. Otherwise it matches the stock titles against row titles first, then column
	 * titles.
	 */
	public void CheckStockData(int nRows, int nColumns)
	{
	   int i, j, k, nSize;
	   // Title index lists for the four layouts, in m_StockTitle order: all five,
	   // Volume/High/Low/Close, Open/High/Low/Close, High/Low/Close.
	   int nn[][] = {
		   {0, 1, 2, 3, 4}, {0, 2, 3, 4}, {1, 2, 3, 4}, {2, 3, 4}
	   };
	   // lnn holds the position found for each stock title, or -1 when unmatched; nNumb counts
	   // matches per layout.
	   int lnn[] = new int[5];
	   int nNumb[] = new int[4];
	   boolean bDidFirstOne;

	   m_bConvert = false;
	   for (i = 0; i < 4; i++)
		  m_bStockType[i] = false;
	   for (i = 0; i < 5; i++)
	   {
		  m_nStockValueIndex[i] = -1;
		  lnn[i] = -1;
	   }
	   bDidFirstOne = false;
	   // Without titles the layout comes from size alone. Columns win ties, so a 4 by 4 table sets
	   // m_bConvert.
	   if (m_strHTitles == null && m_strVTitles == null)
	   {
		  if (nRows > nColumns)
			 nSize = nRows;
		  else
		  {
			 nSize = nColumns;
			 m_bConvert = true;
		  }
		  if (nSize >= 3)
			 bDidFirstOne = true;
		  // Three values are read as High, Low and Close at positions 0, 1 and 2.
		  if (nSize == 3)
		  {
			 m_bStockType[3] = true;
			 m_nStockValueIndex[2] = 0;
			 m_nStockValueIndex[3] = 1;
			 m_nStockValueIndex[4] = 2;
		  }
		  else if (nSize == 4)
		  {
			 // Four values support layouts 1 to 3. Volume and Open both point at position 0, then
			 // High is 1, Low is 2 and Close is 3.
			 m_bStockType[1] = true;
			 m_bStockType[2] = true;
			 m_bStockType[3] = true;
			 m_nStockValueIndex[0] = 0;
			 m_nStockValueIndex[1] = 0;
			 m_nStockValueIndex[2] = 1;
			 m_nStockValueIndex[3] = 2;
			 m_nStockValueIndex[4] = 3;
		  }
		  else if (nSize > 4)
		  {
			 // Five or more values enable every layout, with value i at position i; positions past
			 // 4 are not used.
			 for (i = 0; i < 4; i++)
				m_bStockType[i] = true;
			 for (i = 0; i < 5; i++)
				m_nStockValueIndex[i] = i;
		  }
	   }
	   // Reached when titles exist or the longer side has fewer than three values. Pass 0 checks
	   // row titles against nRows, and pass 1 checks column titles against nColumns.
	   if (bDidFirstOne == false)
	   {
		  i = 0;
		  nSize = nRows;
		  String strNames[] = m_strVTitles;
		  while (i < 2)
		  {
			 // A later pass runs only if an earlier one flagged no layout.
			 if (bDidFirstOne == false && nSize >= 3)
			 {
				if (strNames != null)
				{
				   // Only positions inside both the table size and the title array are searched.
				   nSize = Math.min(nSize, strNames.length);
				   for (j = 0; j < 4; j++)
					  nNumb[j] = 0;
				   for (j = 0; j < 5; j++)
				   {
					  for (k = 0; k < nSize; k++)
					  {
						 // For each title the first matching position wins, and each match adds
						 // one to this layout's count.
						 if (m_StockTitle[nn[0][j]].equalsIgnoreCase(strNames[k])
							 == true)
						{
						   lnn[nn[0][j]] = k;
						   nNumb[0]++;
						   break;
						}
					  }
				   }
				   for (j = 0; j < 4; j++)
				   {
					  for (k = 0; k < nSize; k++)
					  {
						 if (m_StockTitle[nn[1][j]].equalsIgnoreCase(strNames[k])
							 == true)
						{
						   lnn[nn[1][j]] = k;
						   nNumb[1]++;
						   break;
						}
					  }
				   }
				   for (j = 0; j < 4; j++)
				   {
					  for (k = 0; k < nSize; k++)
					  {
						 if (m_StockTitle[nn[2][j]].equalsIgnoreCase(strNames[k])
							 == true)
						{
						   lnn[nn[2][j]] = k;
						   nNumb[2]++;
						   break;
						}
					  }
				   }
				   for (j = 0; j < 3; j++)
				   {
					  for (k = 0; k < nSize; k++)
					  {
						 if (m_StockTitle[nn[3][j]].equalsIgnoreCase(strNames[k])
							 == true)
						{
						   lnn[nn[3][j]] = k;
						   nNumb[3]++;
						   break;
						}
					  }
				   }
				   // A layout counts only when every one of its titles matched. For example, row
				   // titles Date, High, Low, Close give nNumb[3] = 3 and layout 3, with High 1,
				   // Low 2 and Close 3.
				   if (nNumb[0] == 5)
				   {
					  bDidFirstOne = true;
					  m_bStockType[0] = true;
				   }
				   if (nNumb[1] == 4)
				   {
					  bDidFirstOne = true;
					  m_bStockType[1] = true;
				   }
				   if (nNumb[2] == 4)
				   {
					  bDidFirstOne = true;
					  m_bStockType[2] = true;
				   }
				   if (nNumb[3] == 3)
				   {
					  bDidFirstOne = true;
					  m_bStockType[3] = true;
				   }
				   // The positions are copied from lnn, which holds every title matched so far. A
				   // match on column titles means the values run along columns, so m_bConvert is
				   // set.
				   if (bDidFirstOne == true)
				   {
					  for (j = 0; j < 5; j++)
						 m_nStockValueIndex[j] = lnn[j];
					  if (i == 1)
						 m_bConvert = true;
				   }
				}
			 }
			 i++;
			 // Switch to columns for the second pass.
			 nSize = nColumns;
			 strNames = m_strHTitles;
		  }
	   }
	}

	/**
	 * Copies the DataManager table into m_nData as scaled longs, chooses group and series names,
	 * then reshapes the table for the chart type. Rows start out as series and columns as groups.
	 * Must be called after Init, since it reads m_Settings[0].
	 */
	public void PrepareData()
	{
	   double dValue, dMax;
	   int i, j;
	   long lValue;

	   dMax = 0.0;
	   dValue = 0.0;
	   m_bIsInteger = m_DataManager.m_bIsInteger;
	   m_nSeries = m_DataManager.m_nRows;
	   m_nGroups = m_DataManager.m_nColumns;
	   m_nData = new long [m_nSeries][m_nGroups];
	   if (m_bIsInteger == true)
	   {
		  for (i = 0; i < m_nSeries; i++)
		  {
			 for (j = 0; j < m_nGroups; j++)
			 {
				if ((dValue = Math.abs((double)
					  m_DataManager.GetLongValue(i, j))) > dMax)
				   dMax = dValue;
			 }
		  }
	   }
	   else
	   {
		  // Float values become fixed-point by multiplying by 10 to the m_nFraction power; 2
		  // fraction digits give 100, so 1.234 becomes 123. The maximum is taken on these scaled
		  // values.
		  int nConversion = 1;
		  for (j = 0; j < m_Settings[0].m_nFraction; j++)
			 nConversion *= 10;
		  for (i = 0; i < m_nSeries; i++)
		  {
			 for (j = 0; j < m_nGroups; j++)
			 {
				if ((dValue = Math.abs(m_DataManager.
					  GetDoubleValue(i, j) * nConversion)) > dMax)
				   dMax = dValue;
			 }
		  }
	   }
	   m_fNormalization = 1.0;
	   dValue = dMax;
	   // Divides by further powers of ten until the largest magnitude is at most the threshold.
	   // For a maximum of 5e10, one step gives 5e9, still over, and two give 5e8, so
	   // m_fNormalization is 100. Zero or empty data leaves it at 1.0.
	   while (dValue > 1.879048191E9)
	   {
		  m_fNormalization *= 10.0;
		  dValue = dMax / m_fNormalization;
	   }
	   if (m_bIsInteger == true)
	   {
		  for (i = 0; i < m_nSeries; i++)
		  {
			 for (j = 0; j < m_nGroups; j++)
			 {
				// Integer values are divided and then truncated toward zero by the cast.
				m_nData[i][j] = (long)(m_DataManager.
					  GetLongValue(i, j) / m_fNormalization);
			 }
		  }
	   }
	   else
	   {
		  int nConversion = 1;
		  for (j = 0; j < m_Settings[0].m_nFraction; j++)
			 nConversion *= 10;
		  for (i = 0; i < m_nSeries; i++)
		  {
			 for (j = 0; j < m_nGroups; j++)
			 {
				dValue = m_DataManager.GetDoubleValue(i, j);
				dValue = (dValue * nConversion) / m_fNormalization;
				// The cast truncates toward zero, and the checks below round to the nearest value
				// instead. So 2.6 becomes 3 and -2.6 becomes -3, while an exact half such as 2.5
				// stays at 2 because the comparison is strict.
				lValue = (long)(dValue);
				m_nData[i][j] = lValue;
				if (dValue >= 0.0)
				{
				   if (Math.abs(dValue - (lValue + 1)) < Math.abs(dValue - lValue))
					  m_nData[i][j] = lValue + 1;
				}
				else
				{
				   if (Math.abs(dValue - (lValue - 1)) < Math.abs(dValue - lValue))
					  m_nData[i][j] = lValue - 1;
				}
			 }
		  }
	   }
	   // Titles replace the DataManager names only when their count matches exactly.
	   m_strGroups = new String[m_nGroups];
	   m_strSeries = new String[m_nSeries];
	   if (m_strHTitles == null || m_strHTitles.length != m_nGroups)
	   {
		  for (i = 0; i < m_nGroups; i++)
			 m_strGroups[i] = new String(m_DataManager.m_strColumns[i]);
	   }
	   else
	   {
		  for (i = 0; i < m_nGroups; i++)
			 m_strGroups[i] = new String(m_strHTitles[i]);
	   }
	   if (m_strVTitles == null || m_strVTitles.length != m_nSeries)
	   {
		  for (i = 0; i < m_nSeries; i++)
			 m_strSeries[i] = new String(m_DataManager.m_strRows[i]);
	   }
	   else
	   {
		  for (i = 0; i < m_nSeries; i++)
			 m_strSeries[i] = new String(m_strVTitles[i]);
	   }
	   // Runs on the untransposed table, so its rows are series and its columns are groups.
	   CheckStockData(m_nSeries, m_nGroups);
	   // Non-stock charts transpose when m_bGroupType is false and may then reverse series and
	   // groups. Stock charts transpose only when CheckStockData found the values along columns.
	   if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK") != true)
	   {
		  if (m_Settings[0].m_bGroupType == false)
			 ConvertRowAndGroup();
		  if (m_Settings[0].m_bSeriesReverse == true)
			 ReverseSeries();
		  if (m_Settings[0].m_bGroupsReverse == true)
			 ReverseGroups();
	   }
	   else
	   {
		  if (m_bConvert == true)
			 ConvertRowAndGroup();
	   }
	   // Per-series and per-group settings arrays are rebuilt only when their lengths do not match
	   // the final, possibly transposed, counts.
	   if (m_Settings[0].m_strMarkerType == null ||
		   m_Settings[0].m_strMarkerType.length != m_nSeries)
		  m_Settings[0].SetValuesRelatedToRow(m_nSeries);
	   if (m_Settings[0].m_nColsSequence == null ||
		   m_Settings[0].m_nColsSequence.length != m_nGroups)
		  m_Settings[0].SetValuesRelatedToCol(m_nGroups);
	}

	/**
	 * Transposes the table: the value at row i, column j moves to row j, column i, the names swap
	 * roles and the counts swap, so a 2 by 3 table becomes 3 by 2. The copies are taken first
	 * because m_nData and the name arrays are replaced before being read back.
	 */
	public void ConvertRowAndGroup()
	{
	   int i, j;
	   long[][] lData;
	   String strGroups[];
	   String strSeries[];

	   lData = new long [m_nSeries][m_nGroups];
	   strGroups = new String[m_nGroups];
	   strSeries = new String[m_nSeries];
	   for (i = 0; i < m_nSeries; i++)
	   {
		  for (j = 0; j < m_nGroups; j++)
			 lData[i][j] = m_nData[i][j];
	   }
	   for (i = 0; i < m_nGroups; i++)
		  strGroups[i] = new String(m_strGroups[i]);
	   for (i = 0; i < m_nSeries; i++)
		  strSeries[i] = new String(m_strSeries[i]);

	   m_nData = new long [m_nGroups][m_nSeries];
	   m_strGroups = new String[m_nSeries];
	   m_strSeries = new String[m_nGroups];
	   for (i = 0; i < m_nSeries; i++)
	   {
		  for (j = 0; j < m_nGroups; j++)
			 m_nData[j][i] = lData[i][j];
	   }
	   for (i = 0; i < m_nGroups; i++)
		  m_strSeries[i] = new String(strGroups[i]);
	   for (i = 0; i < m_nSeries; i++)
		  m_strGroups[i] = new String(strSeries[i]);

	   i = m_nGroups;
	   m_nGroups = m_nSeries;
	   m_nSeries = i;
	}

	/**
	 * Swaps series i with series n-1-i together with its row of data. With 5 series, 0 swaps with
	 * 4 and 1 with 3, and the middle series stays in place.
	 */
	public void ReverseSeries()
	{
	   int i, j, nTop;
	   long lTemp;
	   String strName;

	   nTop = m_nSeries / 2;
	   for (i = 0; i < nTop; i++)
	   {
		  j = m_nSeries - 1 - i;
		  strName = new String(m_strSeries[i]);
		  m_strSeries[i] = new String(m_strSeries[j]);
		  m_strSeries[j] = new String(strName);
		  for (int k = 0; k < m_nGroups; k++)
		  {
			 lTemp = m_nData[i][k];
			 m_nData[i][k] = m_nData[j][k];
			 m_nData[j][k] = lTemp;
		  }
	   }
	}

	/**
	 * Mirrors the groups the same way ReverseSeries mirrors series, swapping whole columns of
	 * m_nData across every series.
	 */
	public void ReverseGroups()
	{
	   int i, j, nTop;
	   long lTemp;
	   String strName;

	   nTop = m_nGroups / 2;
	   for (i = 0; i < nTop; i++)
	   {
		  j = m_nGroups - 1 - i;
		  strName = new String(m_strGroups[i]);
		  m_strGroups[i] = new String(m_strGroups[j]);
		  m_strGroups[j] = new String(strName);
		  for (int k = 0; k < m_nSeries; k++)
		  {
			 lTemp = m_nData[k][i];
			 m_nData[k][i] = m_nData[k][j];
			 m_nData[k][j] = lTemp;
		  }
	   }
	}

	/**
	 * Paints the stored objects in a fixed order: grids, ovals, zero axis, lines, polylines,
	 * rectangles, polygons, facets and pies, then labels, so later kinds cover earlier ones. Each
	 * kind reads its count from m_DrawObjNum and skips indices that have no stored object.
	 */
	public void Draw(Graphics g)
	{
	   int i, j, k, nMjDiv, nMnDiv, nGroups, nSeries, nNums;
	   Integer nValue;
	   ObjectLib LinObject;
	   // One placeholder object shared by every DrawPolygon call in this method.
	   Object capObject = new Object();

	   // Grid line keys are GridMjS0, GridMjS1 and so on; each line runs between the corners of
	   // its box.
	   nValue = (Integer)m_DrawObjNum.get(GridMjS);
	   if (nValue != null)
	   {
		  nMjDiv = nValue.intValue();
		  for (i = 0; i < nMjDiv; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(GridMjS).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawLine(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
					  LinObject.m_Box.yLRC, i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(GridMnS);
	   if (nValue != null)
	   {
		  nMnDiv = nValue.intValue();
		  for (i = 0; i < nMnDiv; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(GridMnS).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawLine(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
					  LinObject.m_Box.yLRC, i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(GridG);
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(GridG).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawLine(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
					  LinObject.m_Box.yLRC, i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(Oval);
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(Oval).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawOval(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_nPara[0], LinObject.m_nPara[1], LinObject.m_nPara[2],
					  LinObject.m_nPara[3], i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(ZeroAxis));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(ZeroAxis).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawLine(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
					  LinObject.m_Box.yLRC, i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(ZeroOval));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(ZeroOval).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawOval(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_nPara[0], LinObject.m_nPara[1], LinObject.m_nPara[2],
					  LinObject.m_nPara[3], i, -3, -3, null, 0);
			 }
		  }
	   }
	   // Lines, polylines and rectangles are stored series by series, so the key index is the
	   // series times the group count plus the group. With 3 groups, series 1 group 2 is Line5.
	   // Both the S and G counts must exist for anything to be drawn.
	   nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
										 append(Line).append("S").toString()));
	   if (nValue != null)
	   {
		  nSeries = nValue.intValue();
		  nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
											append(Line).append("G").toString()));
		  if (nValue != null)
		  {
			 nGroups = nValue.intValue();
			 for (i = 0; i < nSeries; i++)
			 {
				k = i * nGroups;
				for (j = 0; j < nGroups; j++)
				{
				   LinObject = (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(Line).append(k + j).toString()));
				   if (LinObject != null)
				   {
					  StdDraw.DrawLine(g, m_ObjectList, LinObject.m_Lin,
							LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
							LinObject.m_Box.yLRC, i, -3, -3, null, 0);
				   }
				}
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
										 append(Polyline).append("S").toString()));
	   if (nValue != null)
	   {
		  nSeries = nValue.intValue();
		  nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
											append(Polyline).append("G").toString()));
		  if (nValue != null)
		  {
			 nGroups = nValue.intValue();
			 for (i = 0; i < nSeries; i++)
			 {
				k = i * nGroups;
				for (j = 0; j < nGroups; j++)
				{
				   LinObject = (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(Polyline).append(k + j).toString()));
				   if (LinObject != null)
				   {
					  // Polylines and rectangles pass the flat index k + j to StdDraw, while lines
					  // pass the series index i.
					  StdDraw.DrawPolyline(g, m_ObjectList, LinObject.m_Lin,
							LinObject.m_nPara[0], LinObject.m_Points, k + j, -3, -3, null, 0);
				   }
				}
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
										 append(Rect).append("S").toString()));
	   if (nValue != null)
	   {
		  nSeries = nValue.intValue();
		  nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
											append(Rect).append("G").toString()));
		  if (nValue != null)
		  {
			 nGroups = nValue.intValue();
			 for (i = 0; i < nSeries; i++)
			 {
				k = i * nGroups;
				for (j = 0; j < nGroups; j++)
				{
				   LinObject = (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(Rect).append(k + j).toString()));
				   if (LinObject != null)
				   {
					  StdDraw.DrawRect(g, m_ObjectList, LinObject.m_Col,
							LinObject.m_Lin, LinObject.m_Box.xULC, LinObject.m_Box.yULC, LinObject.m_Box.xLRC,
							LinObject.m_Box.yLRC, k + j, -3, -3, null, 0);
				   }
				}
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
										 append(Polygon).append("S").toString()));
	   if (nValue != null)
	   {
		  nSeries = nValue.intValue();
		  nValue = (Integer)m_DrawObjNum.get(new String(new StringBuffer().
											append(Polygon).append("G").toString()));
		  if (nValue != null)
		  {
			 nGroups = nValue.intValue();
			 // Polygons use one flat loop over series count times group count rather than nested
			 // loops.
			 nGroups *= nSeries;
			 for (i = 0; i < nGroups; i++)
			 {
				LinObject = (ObjectLib)
					  m_DrawObject.get(new String(new StringBuffer().
								   append(Polygon).append(i).toString()));
				if (LinObject != null)
				{
				   StdDraw.DrawPolygon(g, m_ObjectList, LinObject.m_Col,
						 LinObject.m_Lin, capObject, LinObject.m_nPara[0],
						 LinObject.m_Polygon, i, -3, -3, null, 0, 100);
				}
			 }
		  }
	   }
	   // Facets are counted per group. FacetGroups gives the number of groups, Facet1 plus the
	   // group index gives that type's count, and each object key adds the facet index after that.
	   // So group 2, facet 3 of type 1 is Facet123.
	   nValue = (Integer)m_DrawObjNum.get(new String(FacetGroups));
	   if (nValue != null)
	   {
		  nGroups = nValue.intValue();
		  for (i = 0; i < nGroups; i++)
		  {
			 String strType1 = new String(new StringBuffer().
										 append(FacetType1).append(i).toString());
			 String strType2 = new String(new StringBuffer().
										 append(FacetType2).append(i).toString());
			 String strType3 = new String(new StringBuffer().
										 append(FacetType3).append(i).toString());
			 nValue = (Integer)m_DrawObjNum.get(new String(strType1));
			 if (nValue != null)
			 {
				nNums = nValue.intValue();
				for (j = 0; j < nNums; j++)
				{
				   LinObject= (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(strType1).append(j).toString()));
				   if (LinObject != null)
				   {
					  StdDraw.DrawPolygon(g, m_ObjectList, LinObject.m_Col,
							LinObject.m_Lin, capObject, LinObject.m_nPara[0],
							LinObject.m_Polygon, j, -3, -3, null, 0, 100);
				   }
				}
			 }
			 nValue = (Integer)m_DrawObjNum.get(new String(strType2));
			 if (nValue != null)
			 {
				nNums = nValue.intValue();
				for (j = 0; j < nNums; j++)
				{
				   LinObject= (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(strType2).append(j).toString()));
				   if (LinObject != null)
				   {
					  StdDraw.DrawPolygon(g, m_ObjectList, LinObject.m_Col,
							LinObject.m_Lin, capObject, LinObject.m_nPara[0],
							LinObject.m_Polygon, j, -3, -3, null, 0, 100);
				   }
				}
			 }
			 nValue = (Integer)m_DrawObjNum.get(new String(strType3));
			 if (nValue != null)
			 {
				nNums = nValue.intValue();
				for (j = 0; j < nNums; j++)
				{
				   LinObject= (ObjectLib)
						 m_DrawObject.get(new String(new StringBuffer().
									  append(strType3).append(j).toString()));
				   if (LinObject != null)
				   {
					  StdDraw.DrawPolygon(g, m_ObjectList, LinObject.m_Col,
							LinObject.m_Lin, capObject, LinObject.m_nPara[0],
							LinObject.m_Polygon, j, -3, -3, null, 0, 100);
				   }
				}
			 }
		  }
	   }
	   // Pie parts are drawn after every other shape and before the value and axis labels.
	   DrawPie(g);
	   // For value labels the font size is chosen before the metrics are read. Any font the choice
	   // stores in the settings is therefore the one measured and drawn.
	   nValue = (Integer)m_DrawObjNum.get(new String(LabelC));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  ChooseFontSize(g, nNums);
		  FontMetrics fm = g.getFontMetrics(m_Settings[0].m_DataVaFont.font);
		  g.setFont(m_Settings[0].m_DataVaFont.font);
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = UtilText.GetLabelBox(this, g, fm, 0, LabelC, i, 0,
				   m_DrawObject, m_LabelObject);
			 StdDraw.DrawLabel(g, m_ObjectList, m_Settings[0].m_DataVaFont, LinObject.m_Box,
				   LinObject.m_String.toCharArray(), 3, -3, -3, null, 0);
		  }
	   }
	   // Two passes draw the LabelG1 and LabelG2 category labels with the category axis font and
	   // mode 2.
	   for (i = 0; i < 2; i++)
	   {
		  String strLabel;
		  if (i == 0)
			 strLabel = new String(LabelG1);
		  else
			 strLabel = new String(LabelG2);
		  nValue = (Integer)m_DrawObjNum.get(strLabel);
		  if (nValue != null)
		  {
			 nNums = nValue.intValue();
			 ChooseFontSize(g, nNums, strLabel, m_Settings[0].m_CateAxFont.font, 2);
			 FontMetrics fm = g.getFontMetrics(m_Settings[0].m_CateAxFont.font);
			 g.setFont(m_Settings[0].m_CateAxFont.font);
			 for (j = 0; j < nNums; j++)
			 {
				LinObject = UtilText.GetLabelBox(this, g, fm, 1, strLabel, j, 0,
					  m_DrawObject, m_LabelObject);
				StdDraw.DrawLabel(g, m_ObjectList, m_Settings[0].m_CateAxFont, LinObject.m_Box,
					  LinObject.m_String.toCharArray(), 3, -3, -3, null, 0);
			 }
		  }
	   }
	   // Data axis labels use the data axis font and mode 1.
	   nValue = (Integer)m_DrawObjNum.get(LabelS);
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  ChooseFontSize(g, nNums, LabelS, m_Settings[0].m_DataAxFont.font, 1);
		  FontMetrics fm = g.getFontMetrics(m_Settings[0].m_DataAxFont.font);
		  g.setFont(m_Settings[0].m_DataAxFont.font);
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = UtilText.GetLabelBox(this, g, fm, 2, LabelS, i, 0,
				   m_DrawObject, m_LabelObject);
			 StdDraw.DrawLabel(g, m_ObjectList, m_Settings[0].m_DataAxFont, LinObject.m_Box,
				   LinObject.m_String.toCharArray(), 3, -3, -3, null, 0);
		  }
	   }
	}

	/**
	 * Draws pie faces, then their polylines, then value labels and column labels, each from its
	 * own count in m_DrawObjNum. Draw calls it between the facets and the labels.
	 */
	public void DrawPie(Graphics g)
	{
	   int i, nNums;
	   Integer nValue;
	   ObjectLib LinObject;
	   Object capObject = new Object();

	   nValue = (Integer)m_DrawObjNum.get(new String(PieFaces));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(PieFaces).append(i).toString()));
			 if (LinObject != null)
			 {
				StdDraw.DrawPolygon(g, m_ObjectList, LinObject.m_Col,
					  LinObject.m_Lin, capObject, LinObject.m_nPara[0],
					  LinObject.m_Polygon, i, -3, -3, null, 0, 100);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(PieLines));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = (ObjectLib)
				   m_DrawObject.get(new String(new StringBuffer().
								 append(PieLines).append(i).toString()));
			 if (LinObject != null && LinObject != null)
			 {
				StdDraw.DrawPolyline(g, m_ObjectList, LinObject.m_Lin,
					  LinObject.m_nPara[0], LinObject.m_Points, i, -3, -3, null, 0);
			 }
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(PieLabels));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  // Each label kind picks its font size from its widest label before any label of that
		  // kind is drawn.
		  ChoosePieFontSize(g, nNums, PieLabels, m_Settings[0].m_DataVaFont.font, 0);
		  FontMetrics fm = g.getFontMetrics(m_Settings[0].m_DataVaFont.font);
		  g.setFont(m_Settings[0].m_DataVaFont.font);
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = UtilText.GetLabelBox(this, g, fm, 3, PieLabels, i, 0,
				   m_DrawObject, m_LabelObject);
			 StdDraw.DrawLabel(g, m_ObjectList, m_Settings[0].m_DataVaFont, LinObject.m_Box,
				   LinObject.m_String.toCharArray(), 3, -3, -3, null, 0);
		  }
	   }
	   nValue = (Integer)m_DrawObjNum.get(new String(PieColumn));
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  ChoosePieFontSize(g, nNums, PieColumn, m_Settings[0].m_CateAxFont.font, 2);
		  FontMetrics fm = g.getFontMetrics(m_Settings[0].m_CateAxFont.font);
		  g.setFont(m_Settings[0].m_CateAxFont.font);
		  for (i = 0; i < nNums; i++)
		  {
			 LinObject = UtilText.GetLabelBox(this, g, fm, 4, PieColumn, i, 0,
				   m_DrawObject, m_LabelObject);
			 StdDraw.DrawLabel(g, m_ObjectList, m_Settings[0].m_CateAxFont, LinObject.m_Box,
				   LinObject.m_String.toCharArray(), 3, -3, -3, null, 0);
		  }
	   }
	}

	/**
	 * Draws the selection outline, using the background color and the shared highlight colors,
	 * only while m_nSelectedType is zero or more.
	 */
	public void DrawSelectedObj(Graphics g)
	{
	   if (m_nSelectedType >= 0)
		  StdDraw.DrawSelectedObj(g, m_ChartLook.m_BackgroundColor, CommonValues.Color_AreaCol,
				CommonValues.Color_PinsCol, CommonValues.Color_LineCol, m_nSelectedType, m_SelectedRects, m_SelectedPolyBorder,
				m_SelectedRect, m_SelectedPolygon);
	}

	/**
	 * Drops every stored shape and label and sets the fixed counts back to zero, ready for a new
	 * layout.
	 */
	public void ClearDrawObj()
	{
	   m_DrawObject.clear();
	   m_LabelObject.clear();
	   SetDrawObjNum();
	}

	/**
	 * Marks nothing as selected, so DrawSelectedObj draws nothing until a type is set again.
	 */
	public void ClearSelectedObj()
	{
	   m_nSelectedType = -1;
	   m_SelectedRects = null;
	   m_SelectedPolyBorder = null;
	   m_SelectedRect = null;
	   m_SelectedPolygon = null;
	}

	/**
	 * Finds the LabelC entry whose text is widest in the data value font and passes it to the font
	 * manager in mode 0. Starting nMax at -100 lets the first stored label win even if it is
	 * empty, and ties keep the earlier index. If no label is stored, the final lookup misses and
	 * no size is chosen.
	 */
	private void ChooseFontSize(Graphics g, int nValues)
	{
	   int i, nWide, nMax, nIndex;
	   ObjectLib LabelObj;

	   if (nValues > 0)
	   {
		  nMax = -100;
		  nIndex = 0;
		  FontMetrics fm = g.getFontMetrics(m_Settings[0].m_DataVaFont.font);
		  g.setFont(m_Settings[0].m_DataVaFont.font);
		  for (i = 0; i < nValues; i++)
		  {
			 LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(LabelC).append(i).
					toString()));
			 if (LabelObj != null)
			 {
				nWide = fm.stringWidth(LabelObj.m_String);
				if (nWide > nMax)
				{
				   nMax = nWide;
				   nIndex = i;
				}
			 }
		  }
		  // Looks the widest label up again by its index.
		  LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(LabelC).append(nIndex).
					toString()));
		  if (LabelObj != null)
			 m_ChartLook.m_FontManager.ChooseFontSize(g, LabelObj.m_String, 0);
	   }
	}

	/**
	 * Runs the same widest-label search for any base name and font, passing which through to the
	 * font manager. The which == 1 branch and the general loop give the same result.
	 */
	private void ChooseFontSize(Graphics g, int nValues, String strName,
		Font jFont, int which)
	{
	   int i, nWide, nMax, nIndex;
	   ObjectLib LabelObj;

	   if (nValues > 0)
	   {
		  nMax = -100;
		  nIndex = 0;
		  FontMetrics fm = g.getFontMetrics(jFont);
		  g.setFont(jFont);
		  if (which == 1)
		  {
			 for (i = 0; i < nValues; i++)
			 {
				LabelObj = (ObjectLib)m_DrawObject.get(new String(new StringBuffer().
					  append(strName).append(i).toString()));
				if (LabelObj != null)
				{
				   nWide = fm.stringWidth(LabelObj.m_String);
				   if (nWide > nMax)
				   {
					  nMax = nWide;
					  nIndex = i;
				   }
				}
			 }
			 LabelObj = (ObjectLib)m_DrawObject.get(new String(new StringBuffer().
				   append(strName).append(nIndex).toString()));
			 if (LabelObj != null)
				m_ChartLook.m_FontManager.ChooseFontSize(g, LabelObj.m_String, which);
			 return;
		  }
		  for (i = 0; i < nValues; i++)
		  {
			 LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(strName).append(i).
					toString()));
			 if (LabelObj != null)
			 {
				nWide = fm.stringWidth(LabelObj.m_String);
				if (nWide > nMax)
				{
				   nMax = nWide;
				   nIndex = i;
				}
			 }
		  }
		  LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(strName).append(nIndex).
					toString()));
		  if (LabelObj != null)
			 m_ChartLook.m_FontManager.ChooseFontSize(g, LabelObj.m_String, which);
	   }
	}

	/**
	 * Widest-label search for the pie label kinds; it works like the general ChooseFontSize path.
	 */
	private void ChoosePieFontSize(Graphics g, int nValues, String strName,
		Font jFont, int which)
	{
	   int i, nWide, nMax, nIndex;
	   ObjectLib LabelObj;

	   if (nValues > 0)
	   {
		  nMax = -100;
		  nIndex = 0;
		  FontMetrics fm = g.getFontMetrics(jFont);
		  g.setFont(jFont);
		  for (i = 0; i < nValues; i++)
		  {
			 LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(strName).append(i).
					toString()));
			 if (LabelObj != null)
			 {
				nWide = fm.stringWidth(LabelObj.m_String);
				if (nWide > nMax)
				{
				   nMax = nWide;
				   nIndex = i;
				}
			 }
		  }
		  LabelObj = (ObjectLib)m_DrawObject.
					get(new String(new StringBuffer().
					append(strName).append(nIndex).
					toString()));
		  if (LabelObj != null)
			 m_ChartLook.m_FontManager.ChooseFontSize(g, LabelObj.m_String, which);
	   }
	}

	/**
	 * Clears both title arrays, then stores copies. When both arrays are given, the first entry of
	 * each is skipped: {x, Q1, Q2} stores Q1 and Q2, and an array of length 1 leaves that side
	 * null. When only one array is given it is copied whole, and an empty one leaves null.
	 */
	public void SetRowColTitles(String strHTitles[], String strVTitles[])
	{
	   int i, nValues;

	   m_strHTitles = null;
	   m_strVTitles = null;
	   if (strHTitles == null && strVTitles == null)
		  return;
	   if (strHTitles != null && strVTitles != null)
	   {
		  nValues = strHTitles.length - 1;
		  if (nValues > 0)
		  {
			 m_strHTitles = new String[nValues];
			 for (i = 0; i < nValues; i++)
				m_strHTitles[i] = new String(strHTitles[i + 1]);
		  }
		  nValues = strVTitles.length - 1;
		  if (nValues > 0)
		  {
			 m_strVTitles = new String[nValues];
			 for (i = 0; i < nValues; i++)
				m_strVTitles[i] = new String(strVTitles[i + 1]);
		  }
	   }
	   else if (strVTitles == null)
	   {
		  nValues = strHTitles.length;
		  if (nValues > 0)
		  {
			 m_strHTitles = new String[nValues];
			 for (i = 0; i < nValues; i++)
				m_strHTitles[i] = new String(strHTitles[i]);
		  }
	   }
	   else if (strHTitles == null)
	   {
		  nValues = strVTitles.length;
		  if (nValues > 0)
		  {
			 m_strVTitles = new String[nValues];
			 for (i = 0; i < nValues; i++)
				m_strVTitles[i] = new String(strVTitles[i]);
		  }
	   }
	}

	/**
	 * Puts the title rectangle of each stored label of kind strObject into objList, keyed by name
	 * plus index. It returns the count from m_DrawObjNum, so indices without a label are skipped
	 * but still counted; an unknown name returns 0.
	 */
	public int GetObjectLabelRect(Hashtable ObjectList, Hashtable objList, String strObject)
	{
	   int i, nNums;
	   Integer nValue;
	   ObjectLib LabelObj;

	   nNums = 0;
	   nValue = (Integer)m_DrawObjNum.get(strObject);
	   if (nValue != null)
	   {
		  nNums = nValue.intValue();
		  for (i = 0; i < nNums; i++)
		  {
			 LabelObj = (ObjectLib)m_LabelObject.get(new String(new StringBuffer().
				   append(strObject).append(i).toString()));
			 if (LabelObj != null)
				objList.put(new String(new StringBuffer().append(strObject).append(i).toString()),
					  Utils.GetTitleRect(LabelObj.m_Box));
		  }
	   }
	   return nNums;
	}

	/**
	 * Applies one text change from the mouse dialog to the font record named by
	 * MouseActions.m_strDlg. Category axis labels and pie column labels share m_CateAxFont, and an
	 * unknown dialog name changes nothing. Each change that is applied calls UpdateRect(1).
	 */
	public void ChangeTextProperty(MouseActions2D MouseActions, int nNumb, String strFont,
		Color cColor, int nStyle, int nUnderline)
	{
	   String strDlg;
	   FontInstRec tInstRec;

	   tInstRec = null;
	   strDlg = MouseActions.m_strDlg;
	   if (strDlg.equalsIgnoreCase("Data Axis Label") == true)
	   {
		  tInstRec = m_Settings[0].m_DataAxFont;
	   }
	   else if (strDlg.equalsIgnoreCase("Cate Axis Label") == true ||
			strDlg.equalsIgnoreCase("Pie Column Label") == true)
	   {
		  tInstRec = m_Settings[0].m_CateAxFont;
	   }
	   else if (strDlg.equalsIgnoreCase("Chart Obj Label") == true)
	   {
		  tInstRec = m_Settings[0].m_DataVaFont;
	   }
	   if (tInstRec != null)
	   {
		   if (cColor != null)
		   {
			  tInstRec.color.SetRGB(cColor.getRed(), cColor.getGreen(), cColor.getBlue());
			  MouseActions.UpdateRect(1);
		   }
		   if (nStyle >= 0)
		   {
			  // SetFontStyle gives a negative value when no style change should be made, and the
			  // font is then kept.
			  nStyle = FontManager.SetFontStyle(tInstRec.font, nStyle);
			  if (nStyle >= 0)
			  {
				 tInstRec.font = new Font(tInstRec.font.getName(), nStyle,
					   tInstRec.font.getSize());
				 MouseActions.UpdateRect(1);
			  }
		   }
		   if (strFont != null)
		   {
			  // A new face name keeps the current style and size.
			  tInstRec.font = new Font(strFont, tInstRec.font.getStyle(),
				 tInstRec.font.getSize());
			  MouseActions.UpdateRect(1);
		   }
		   // Underline toggles: a nonzero setting goes to 0, and 0 takes the given value, so two
		   // calls with 1 end back at 0.
		   if (nUnderline >= 0)
		   {
			  if (tInstRec.nUnderline != 0)
				 tInstRec.nUnderline = 0;
			  else
				 tInstRec.nUnderline = nUnderline;
			  MouseActions.UpdateRect(1);
		   }
	   }
	}

	/**
	 * Writes state when ar.m_bIn is true and reads it otherwise. Both sides use the same order:
	 * groups, series, data row by row, then column titles and row titles with their counts,
	 * settings slots, zero-axis colors, stock legend colors and finally Color216. The table and
	 * titles are skipped when m_bIsFromContainer is set. The method is synchronized, so a save and
	 * a load on one instance cannot interleave.
	 */
	public synchronized void Serialize(ChartInfo ar)
	{
		int count=0;
		int i, j;
		int nNumb[] = new int[m_nMaxSettingSize];

		if (ar.m_bIn == true)
		{
		   if (!ar.m_bIsFromContainer)
		   {
			   ar.write(m_nGroups);
			   ar.write(m_nSeries);

			   for (i = 0; i < m_nSeries; i++)
			   {
				  for (j = 0; j < m_nGroups; j++)
				  {
					 ar.write(m_nData[i][j]);
				  }
			   }
			   if (m_strHTitles != null)
			   {
				  count = m_strHTitles.length;
				  ar.write(count);
				  for (i = 0; i < count; i++)
					 ar.write(m_strHTitles[i]);
			   }
			   else
			   {
				  // A null title array is written as a count of 0, which the read side treats as
				  // no titles.
				  ar.write(0);
			   }
			   if (m_strVTitles != null)
			   {
				  count = m_strVTitles.length;
				  ar.write(count);
				  for (i = 0; i < count; i++)
					 ar.write(m_strVTitles[i]);
			   }
			   else
			   {
				  ar.write(0);
			   }
			}
		   // Only non-null slots are written, each preceded by its slot index.
		   count = 0;
		   for (i = 0; i < m_nMaxSettingSize; i++)
		   {
			  if (m_Settings[i] != null)
			  {
				 nNumb[count] = i;
				 count++;
			  }
		   }
		   ar.write(count);
		   for (i = 0; i < count; i++)
		   {
			  j = nNumb[i];
			  ar.write(j);
			  m_Settings[j].Serialize(ar);
		   }
		   // Each color is written as three ints: red, green and blue.
		   for (j = 0; j < 3; j++)
		   {
			  ar.write(m_ZeroAxisColor[j].getRed());
			  ar.write(m_ZeroAxisColor[j].getGreen());
			  ar.write(m_ZeroAxisColor[j].getBlue());
		   }
		   for (j = 0; j < 4; j++)
		   {
			  ar.write(m_StockLegColor[j].getRed());
			  ar.write(m_StockLegColor[j].getGreen());
			  ar.write(m_StockLegColor[j].getBlue());
		   }
		}
		else
		{
		   if (!ar.m_bIsFromContainer)
		   {
			   // Negative counts are read as 0, giving an empty table.
			   m_nGroups = Math.max(0, ar.readInt());
			   m_nSeries = Math.max(0, ar.readInt());

			  m_nData = new long [m_nSeries][m_nGroups];
			   for (i = 0; i < m_nSeries; i++)
			   {
				  for (j = 0; j < m_nGroups; j++)
				  {
					 m_nData[i][j] = ar.readLong();
				  }
			   }
			   // Titles are replaced only when the count is positive; otherwise the earlier arrays
			   // stay.
			   count = ar.readInt();
			   if (count > 0)
			   {
				  m_strHTitles = new String[count];
				  for (i = 0; i < count; i++)
					 m_strHTitles[i] = new String(ar.readString());
			   }
			   count = ar.readInt();
			   if (count > 0)
			   {
				  m_strVTitles = new String[count];
				  for (i = 0; i < count; i++)
					 m_strVTitles[i] = new String(ar.readString());
			   }
			}
		   count = ar.readInt();
		   for (i = 0; i < count; i++)
		   {
			  j = ar.readInt();
			  // An out-of-range slot index still has its settings read into a discarded object, so
			  // the stream stays aligned for the fields that follow.
			  if (j < 0 || j >= m_nMaxSettingSize)
			  {
				 new ChartSettings().Serialize(ar);
				 continue;
			  }
			  // Slots not listed in the stream keep their current settings.
			  if (m_Settings[j] == null)
			  {
				 m_Settings[j] = new ChartSettings();
			  }
			  m_Settings[j].Serialize(ar);
		   }
		   for (j = 0; j < 3; j++)
		   {
			  count = ar.readInt();
			  i = ar.readInt();
			  nNumb[0] = ar.readInt();
			  // java.awt.Color throws IllegalArgumentException when a component is outside 0 to
			  // 255.
			  m_ZeroAxisColor[j] = new Color(count, i, nNumb[0]);
		   }
		   for (j = 0; j < 4; j++)
		   {
			  count = ar.readInt();
			  i = ar.readInt();
			  nNumb[0] = ar.readInt();
			  m_StockLegColor[j] = new Color(count, i, nNumb[0]);
		   }
		}
	   // Runs in both directions with the final series count.
	   Color216.Serialize(ar, m_nSeries);
	}
}
