/*
 * Holds the option set for a 2D chart as public fields, covering axis, tick, legend, font, bar,
 * marker and pie settings. GetDefault fills the non-array options from DefaultInit and then calls
 * Check. The per-row arrays (marker types, slice visibility and feeler sizes) and the column order
 * array are sized separately by SetValuesRelatedToRow, SetValuesRelatedToCol and
 * SetDefaultMarkerType. Copy takes a value copy of another instance, and InitB, InitB_B and InitC
 * build on it by resetting axis options to defaults. Serialize writes or reads the same fields, in
 * one fixed order, through a ChartInfo stream, followed by the four fonts.
 */
package corel.chart.chart2d;

import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.FontInstRec;

public class ChartSettings {

	public int m_nFraction;
	public int m_nDataType;
	public String m_strBarThickness;
	public String m_strBarSpacing;
	/**
	 * One marker type string per row. Its length follows the row count given to
	 * SetValuesRelatedToRow or SetDefaultMarkerType, and it stays null until one of those, Copy or
	 * Serialize fills it.
	 */
	public String[] m_strMarkerType;
	public String m_strMarkerSize;
	public String m_strAxisType;
	public boolean m_bAscending;
	public boolean m_bGroupType;
	public boolean m_bSeriesReverse;
	public boolean m_bGroupsReverse;
	public boolean m_bZeroMinimum;
	public boolean m_bShowDataValue;
	public String m_strDataValuePos;
	public boolean m_bMajorLineShow;
	public String m_strMajorTick;
	public boolean m_bMajorTickType;
	/**
	 * Number of divisions for major ticks. Check raises it to at least 1, so a stored 0 or a
	 * negative value becomes 1.
	 */
	public int m_nMajorNumbDiv;
	public boolean m_bMinorLineShow;
	public String m_strMinorTick;
	public boolean m_bMinorTickType;
	public int m_nMinorNumbDiv;
	public boolean m_bCateLineShow;
	public boolean m_bDADisplayA;
	public boolean m_bDADisplayB;
	public boolean m_bDAStaggered;
	public boolean m_bExludeMin;
	public boolean m_bExludeMax;
	public boolean m_bDisplayZeroAxis;
	public boolean m_bCADisplayA;
	public boolean m_bCADisplayB;
	public boolean m_bCAStaggered;
	public boolean m_bLegendDisplay;
	public boolean m_bLegendTextFit;
	public String m_strLegTextPos;
	public String m_strLegLayout;
	public int m_nLegColumns;
	/**
	 * The four font records are created by the constructor and never replaced, so Copy and
	 * Serialize work on them in place.
	 */
	public FontInstRec m_DataVaFont;
	public FontInstRec m_DataAxFont;
	public FontInstRec m_CateAxFont;
	public FontInstRec m_LegendFont;
	public boolean m_blineDisplay;
	public String m_strLineWidth;
	public String m_strRadius;
	public String m_strHoleRadius;
	public String m_strThickness;
	public String m_strDetach;
	public int m_nIndexDetachSlice;
	public boolean m_bShowSliceValue;
	public boolean m_bShowFeelerLine;
	public boolean m_bShowColumnName;
	public double m_fRotation;
	public double m_fTiltAngle;
	/**
	 * Column display order. SetValuesRelatedToCol sets it to the identity sequence, so a count of
	 * 3 gives {0, 1, 2}.
	 */
	public int[] m_nColsSequence;
	/**
	 * Per-row slice visibility. Copy sizes m_fFeelerSize from this array's length, so the two are
	 * expected to have the same number of rows.
	 */
	public boolean[] m_bShowTheSlice;
	/**
	 * Three values per row, indexed [row][0..2], each filled from the matching PIE_FEELER_SIZE
	 * default by SetValuesRelatedToRow.
	 */
	public double[][] m_fFeelerSize;
	public double m_fZToWallFactor;
	public double m_fThickFactor;
	public double m_fLayerThickFactor;
	public double m_fLayerSpaceFactor;
	public String m_strDataValueFormat;
	public String m_strDataValueCategory;

	/**
	 * Only the font records are created here. Every other field keeps its Java default (0, false
	 * or null) until GetDefault, Copy or Serialize runs, and Copy's new String calls need the
	 * source strings to be non-null.
	 */
	public ChartSettings() {
		m_DataVaFont = new FontInstRec();
		m_DataAxFont = new FontInstRec();
		m_CateAxFont = new FontInstRec();
		m_LegendFont = new FontInstRec();
	}

	/**
	 * Resets every non-array option to its DefaultInit value. The per-row and per-column arrays
	 * are left as they are, so callers size them with SetValuesRelatedToRow and
	 * SetValuesRelatedToCol.
	 */
	public void GetDefault() {
		m_nFraction = DefaultInit.ID_NUMB_FRACTION;
		m_nDataType = DefaultInit.ID_DataType;
		m_strBarThickness = new String(DefaultInit.IDS_BAR_THICKNESS);
		m_strBarSpacing = new String(DefaultInit.IDS_BAR_SPACING);
		m_strMarkerSize = new String(DefaultInit.IDS_MARKER_SIZE);
		m_strAxisType = new String(DefaultInit.ID_DATA_AXIS_TYPE);
		m_bAscending = DefaultInit.ID_DATA_ASCENDING;
		m_bGroupType = DefaultInit.ID_GROUP_TYPE;
		m_bSeriesReverse = DefaultInit.ID_SERIES_REVERSE;
		m_bGroupsReverse = DefaultInit.ID_GROUPS_REVERSE;
		m_bZeroMinimum = DefaultInit.ID_ZERO_MINIMUM;
		m_bShowDataValue = DefaultInit.ID_SHOW_DATA_VALUE;
		m_strDataValuePos = new String(DefaultInit.ID_DATA_VALUE_POS);
		m_bMajorLineShow = DefaultInit.ID_MAJOR_LINE_SHOW;
		m_strMajorTick = new String(DefaultInit.ID_MAJOR_TICK);
		m_bMajorTickType = DefaultInit.ID_MAJOR_TICK_TYPE;
		m_nMajorNumbDiv = DefaultInit.ID_MAJOR_NUMB_DIV;
		m_bMinorLineShow = DefaultInit.ID_MINOR_LINE_SHOW;
		m_strMinorTick = new String(DefaultInit.ID_MINOR_TICK);
		m_bMinorTickType = DefaultInit.ID_MINOR_TICK_TYPE;
		m_nMinorNumbDiv = DefaultInit.ID_MINOR_NUMB_DIV;
		m_bCateLineShow = DefaultInit.ID_CATE_AXIS_SHOW;
		m_bDADisplayA = DefaultInit.ID_DATA_AXIS_DISPLAY_A;
		m_bDADisplayB = DefaultInit.ID_DATA_AXIS_DISPLAY_B;
		m_bDAStaggered = DefaultInit.ID_DATA_STAGGERED;
		m_bExludeMin = DefaultInit.ID_DATA_EXLUDE_MIN;
		m_bExludeMax = DefaultInit.ID_DATA_EXLUDE_MAX;
		m_bDisplayZeroAxis = DefaultInit.ID_ZEZO_AXIS_DISPLAY;
		m_bCADisplayA = DefaultInit.ID_CATE_AXIS_DISPLAY_A;
		m_bCADisplayB = DefaultInit.ID_CATE_AXIS_DISPLAY_B;
		m_bCAStaggered = DefaultInit.ID_CATE_STAGGERED;
		m_bLegendDisplay = DefaultInit.ID_LEGEND_DISPLAY;
		m_bLegendTextFit = DefaultInit.ID_LEGEND_TEXT_FIT;
		m_strLegTextPos = new String(DefaultInit.ID_LEGEND_TEXT_POS);
		m_strLegLayout = new String(DefaultInit.ID_LEGEND_LAYOUT);
		m_nLegColumns = DefaultInit.ID_LEGEND_COLUMNS;
		// Each font gets zeros in its first three and last arguments, plus the default type, style
		// and size for its role.
		m_DataVaFont.Init(0, 0, 0, DefaultInit.FONT_TYPE_DATA_VALUE,
				DefaultInit.FONT_STYL_DATA_VALUE, DefaultInit.FONT_SIZE_DATA_VALUE,
				0);
		m_DataAxFont.Init(0, 0, 0, DefaultInit.FONT_TYPE_DATA_AXIS,
				DefaultInit.FONT_STYL_DATA_AXIS, DefaultInit.FONT_SIZE_DATA_AXIS,
				0);
		m_CateAxFont.Init(0, 0, 0, DefaultInit.FONT_TYPE_CATOGORY,
				DefaultInit.FONT_STYL_CATOGORY, DefaultInit.FONT_SIZE_CATOGORY, 0);
		m_LegendFont.Init(0, 0, 0, DefaultInit.FONT_TYPE_LEGEND_SERIES,
				DefaultInit.FONT_STYL_LEGEND_SERIES, DefaultInit.FONT_SIZE_LEGEND_SERIES,
				0);
		m_blineDisplay = DefaultInit.ID_LINE_DISPLAY;
		m_strLineWidth = new String(DefaultInit.UNI_LINE_WIDTH);
		m_strRadius = new String(DefaultInit.PIE_RADIUS);
		m_strHoleRadius = new String(DefaultInit.PIE_HOLE_RADIUS);
		m_strThickness = new String(DefaultInit.PIE_THICKNESS);
		m_strDetach = new String(DefaultInit.PIE_DETACH);
		m_nIndexDetachSlice = DefaultInit.PIE_INDEX_SLICE_DETACH;
		m_bShowSliceValue = DefaultInit.PIE_SHOW_SLICE_VALUE;
		m_bShowFeelerLine = DefaultInit.PIE_SHOW_FEELER_LINE;
		m_bShowColumnName = DefaultInit.PIE_SHOW_COLUMN_NAME;
		m_fRotation = DefaultInit.PIE_ROTATION;
		m_fTiltAngle = DefaultInit.PIE_TILT_ANGLE;
		m_fZToWallFactor = DefaultInit.fZToWallFactor;
		m_fThickFactor = DefaultInit.fZThickFactor;
		m_fLayerThickFactor = DefaultInit.fZLayerThickFactor;
		m_fLayerSpaceFactor = DefaultInit.fZLayerSpaceFactor;
		m_strDataValueFormat = new String(DefaultInit.ID_DATA_VALUE_FORMAT);
		m_strDataValueCategory = new String(DefaultInit.ID_DATA_VALUE_CATEGORY);
		// Clamps the division counts so that a DefaultInit value below 1 cannot leave a zero
		// division count.
		Check();
	}

	/**
	 * Replaces the three per-row arrays rather than resizing them, so any marker types, slice
	 * flags or feeler sizes set earlier are lost. An nIndex of 0 gives empty arrays, and a
	 * negative nIndex throws NegativeArraySizeException.
	 */
	public void SetValuesRelatedToRow(int nIndex) {
		int i;
		m_strMarkerType = new String[nIndex];
		m_bShowTheSlice = new boolean[nIndex];
		m_fFeelerSize = new double[nIndex][3];
		for (i = 0;i < nIndex;i++) {
			m_strMarkerType[i] = new String(DefaultInit.ID_MARKER_TYPE);
			m_bShowTheSlice[i] = DefaultInit.PIE_SHOW_THE_SLICE;
			m_fFeelerSize[i][0] = DefaultInit.PIE_FEELER_SIZE_0;
			m_fFeelerSize[i][1] = DefaultInit.PIE_FEELER_SIZE_1;
			m_fFeelerSize[i][2] = DefaultInit.PIE_FEELER_SIZE_2;
		}
	}

	/**
	 * Replaces the column order with the identity sequence, discarding any reordering already
	 * held.
	 */
	public void SetValuesRelatedToCol(int nIndex) {
		int i;
		m_nColsSequence = new int[nIndex];
		for (i = 0;i < nIndex;i++)
			m_nColsSequence[i] = i;
	}

	/**
	 * Unlike SetValuesRelatedToRow, this keeps marker types already set. A null array is created
	 * with defaults, a shorter array is grown with defaults appended, and an array of length
	 * nIndex or more is left untouched and never shrunk. For example, with 2 stored types and
	 * nIndex 4, entries 0 and 1 keep their values and entries 2 and 3 get ID_MARKER_TYPE.
	 */
	public void SetDefaultMarkerType(int nIndex) {
		int i, j;
		String[] strMarkerTemp;
		if (m_strMarkerType == null) {
			m_strMarkerType = new String[nIndex];
			for (i = 0;i < nIndex;i++)
				m_strMarkerType[i] = new String(DefaultInit.ID_MARKER_TYPE);
		}
		else if (m_strMarkerType.length < nIndex) {
			// The old entries are saved to a temporary array before m_strMarkerType is
			// reallocated, then copied back into the first j slots.
			j = m_strMarkerType.length;
			strMarkerTemp = new String[j];
			for (i = 0;i < j;i++)
				strMarkerTemp[i] = new String(m_strMarkerType[i]);
			m_strMarkerType = new String[nIndex];
			for (i = 0;i < j;i++)
				m_strMarkerType[i] = new String(strMarkerTemp[i]);
			for (i = j;i < nIndex;i++)
				m_strMarkerType[i] = new String(DefaultInit.ID_MARKER_TYPE);
		}
	}

	/**
	 * Copies Obj, then flips the sort direction and resets the major and minor tick options, the
	 * data axis stagger and exclusion flags, and the data value format and category to their
	 * defaults. The data axis display flags take their defaults crossed over: A gets DISPLAY_B and
	 * B gets DISPLAY_A.
	 */
	public void InitB(ChartSettings Obj) {
		Copy(Obj);
		m_bAscending = !Obj.m_bAscending;
		m_bMajorLineShow = DefaultInit.ID_MAJOR_LINE_SHOW;
		m_strMajorTick = new String(DefaultInit.ID_MAJOR_TICK);
		m_bMajorTickType = DefaultInit.ID_MAJOR_TICK_TYPE;
		m_nMajorNumbDiv = DefaultInit.ID_MAJOR_NUMB_DIV;
		m_bMinorLineShow = DefaultInit.ID_MINOR_LINE_SHOW;
		m_strMinorTick = new String(DefaultInit.ID_MINOR_TICK);
		m_bMinorTickType = DefaultInit.ID_MINOR_TICK_TYPE;
		m_nMinorNumbDiv = DefaultInit.ID_MINOR_NUMB_DIV;
		m_bDADisplayA = DefaultInit.ID_DATA_AXIS_DISPLAY_B;
		m_bDADisplayB = DefaultInit.ID_DATA_AXIS_DISPLAY_A;
		m_bDAStaggered = DefaultInit.ID_DATA_STAGGERED;
		m_bExludeMin = DefaultInit.ID_DATA_EXLUDE_MIN;
		m_bExludeMax = DefaultInit.ID_DATA_EXLUDE_MAX;
		m_strDataValueFormat = new String(DefaultInit.ID_DATA_VALUE_FORMAT);
		m_strDataValueCategory = new String(DefaultInit.ID_DATA_VALUE_CATEGORY);
	}

	/**
	 * Same as InitB, except that m_bAscending keeps Obj's value instead of being inverted.
	 */
	public void InitB_B(ChartSettings Obj) {
		Copy(Obj);
		m_bMajorLineShow = DefaultInit.ID_MAJOR_LINE_SHOW;
		m_strMajorTick = new String(DefaultInit.ID_MAJOR_TICK);
		m_bMajorTickType = DefaultInit.ID_MAJOR_TICK_TYPE;
		m_nMajorNumbDiv = DefaultInit.ID_MAJOR_NUMB_DIV;
		m_bMinorLineShow = DefaultInit.ID_MINOR_LINE_SHOW;
		m_strMinorTick = new String(DefaultInit.ID_MINOR_TICK);
		m_bMinorTickType = DefaultInit.ID_MINOR_TICK_TYPE;
		m_nMinorNumbDiv = DefaultInit.ID_MINOR_NUMB_DIV;
		m_bDADisplayA = DefaultInit.ID_DATA_AXIS_DISPLAY_B;
		m_bDADisplayB = DefaultInit.ID_DATA_AXIS_DISPLAY_A;
		m_bDAStaggered = DefaultInit.ID_DATA_STAGGERED;
		m_bExludeMin = DefaultInit.ID_DATA_EXLUDE_MIN;
		m_bExludeMax = DefaultInit.ID_DATA_EXLUDE_MAX;
		m_strDataValueFormat = new String(DefaultInit.ID_DATA_VALUE_FORMAT);
		m_strDataValueCategory = new String(DefaultInit.ID_DATA_VALUE_CATEGORY);
	}

	/**
	 * Copies Obj and resets the tick options as InitB_B does, but also resets the category line
	 * and category axis display flags. Here the data axis display flags take their defaults in
	 * uncrossed order. m_bCAStaggered and m_bDisplayZeroAxis keep Obj's values.
	 */
	public void InitC(ChartSettings Obj) {
		Copy(Obj);
		m_bMajorLineShow = DefaultInit.ID_MAJOR_LINE_SHOW;
		m_strMajorTick = new String(DefaultInit.ID_MAJOR_TICK);
		m_bMajorTickType = DefaultInit.ID_MAJOR_TICK_TYPE;
		m_nMajorNumbDiv = DefaultInit.ID_MAJOR_NUMB_DIV;
		m_bMinorLineShow = DefaultInit.ID_MINOR_LINE_SHOW;
		m_strMinorTick = new String(DefaultInit.ID_MINOR_TICK);
		m_bMinorTickType = DefaultInit.ID_MINOR_TICK_TYPE;
		m_nMinorNumbDiv = DefaultInit.ID_MINOR_NUMB_DIV;
		m_bCateLineShow = DefaultInit.ID_CATE_AXIS_SHOW;
		m_bDADisplayA = DefaultInit.ID_DATA_AXIS_DISPLAY_A;
		m_bDADisplayB = DefaultInit.ID_DATA_AXIS_DISPLAY_B;
		m_bDAStaggered = DefaultInit.ID_DATA_STAGGERED;
		m_bExludeMin = DefaultInit.ID_DATA_EXLUDE_MIN;
		m_bExludeMax = DefaultInit.ID_DATA_EXLUDE_MAX;
		m_bCADisplayA = DefaultInit.ID_CATE_AXIS_DISPLAY_A;
		m_bCADisplayB = DefaultInit.ID_CATE_AXIS_DISPLAY_B;
		m_strDataValueFormat = new String(DefaultInit.ID_DATA_VALUE_FORMAT);
		m_strDataValueCategory = new String(DefaultInit.ID_DATA_VALUE_CATEGORY);
	}

	/**
	 * Raises each division count to at least 1, so 0 becomes 1 and 5 stays 5. No other field is
	 * checked, and neither Copy nor Serialize calls this.
	 */
	public void Check() {
		m_nMajorNumbDiv = Math.max(1, m_nMajorNumbDiv);
		m_nMinorNumbDiv = Math.max(1, m_nMinorNumbDiv);
	}

	/**
	 * Takes a value copy of every field of Obj. Strings go through new String, which throws
	 * NullPointerException if the source field is null, so Obj must first be filled by GetDefault,
	 * Copy or Serialize. Fonts are passed to each record's own Copy rather than shared by
	 * reference.
	 */
	public void Copy(ChartSettings Obj) {
		m_nFraction = Obj.m_nFraction;
		m_nDataType = Obj.m_nDataType;
		m_strBarThickness = new String(Obj.m_strBarThickness);
		m_strBarSpacing = new String(Obj.m_strBarSpacing);
		// A null marker array in Obj leaves this object's array as it was instead of clearing it.
		if (Obj.m_strMarkerType != null) {
			int i, j;
			j = Obj.m_strMarkerType.length;
			m_strMarkerType = new String[j];
			for (i = 0;i < j;i++)
				m_strMarkerType[i] = new String(Obj.m_strMarkerType[i]);
		}
		m_strMarkerSize = new String(Obj.m_strMarkerSize);
		m_strAxisType = new String(Obj.m_strAxisType);
		m_bAscending = Obj.m_bAscending;
		m_bGroupType = Obj.m_bGroupType;
		m_bSeriesReverse = Obj.m_bSeriesReverse;
		m_bGroupsReverse = Obj.m_bGroupsReverse;
		m_bZeroMinimum = Obj.m_bZeroMinimum;
		m_bShowDataValue = Obj.m_bShowDataValue;
		m_strDataValuePos = new String(Obj.m_strDataValuePos);
		m_bMajorLineShow = Obj.m_bMajorLineShow;
		m_strMajorTick = new String(Obj.m_strMajorTick);
		m_bMajorTickType = Obj.m_bMajorTickType;
		m_nMajorNumbDiv = Obj.m_nMajorNumbDiv;
		m_bMinorLineShow = Obj.m_bMinorLineShow;
		m_strMinorTick = new String(Obj.m_strMinorTick);
		m_bMinorTickType = Obj.m_bMinorTickType;
		m_nMinorNumbDiv = Obj.m_nMinorNumbDiv;
		m_bCateLineShow = Obj.m_bCateLineShow;
		m_bDADisplayA = Obj.m_bDADisplayA;
		m_bDADisplayB = Obj.m_bDADisplayB;
		m_bDAStaggered = Obj.m_bDAStaggered;
		m_bExludeMin = Obj.m_bExludeMin;
		m_bExludeMax = Obj.m_bExludeMax;
		m_bDisplayZeroAxis = Obj.m_bDisplayZeroAxis;
		m_bCADisplayA = Obj.m_bCADisplayA;
		m_bCADisplayB = Obj.m_bCADisplayB;
		m_bCAStaggered = Obj.m_bCAStaggered;
		m_bLegendDisplay = Obj.m_bLegendDisplay;
		m_bLegendTextFit = Obj.m_bLegendTextFit;
		m_strLegTextPos = new String(Obj.m_strLegTextPos);
		m_strLegLayout = new String(Obj.m_strLegLayout);
		m_nLegColumns = Obj.m_nLegColumns;
		m_DataVaFont.Copy(Obj.m_DataVaFont);
		m_DataAxFont.Copy(Obj.m_DataAxFont);
		m_CateAxFont.Copy(Obj.m_CateAxFont);
		m_LegendFont.Copy(Obj.m_LegendFont);

		m_blineDisplay = Obj.m_blineDisplay;
		// m_strLineWidth is assigned directly rather than through new String, so both objects hold
		// the same String instance, which neither can change because String is immutable.
		m_strLineWidth = Obj.m_strLineWidth;
		m_strRadius = new String(Obj.m_strRadius);
		m_strHoleRadius = new String(Obj.m_strHoleRadius);
		m_strThickness = new String(Obj.m_strThickness);
		m_strDetach = new String(Obj.m_strDetach);
		m_nIndexDetachSlice = Obj.m_nIndexDetachSlice;
		m_bShowSliceValue = Obj.m_bShowSliceValue;
		m_bShowFeelerLine = Obj.m_bShowFeelerLine;
		m_bShowColumnName = Obj.m_bShowColumnName;
		m_fRotation = Obj.m_fRotation;
		m_fTiltAngle = Obj.m_fTiltAngle;
		// Feeler sizes and column order are copied only when Obj has slice flags. The feeler array
		// is sized from m_bShowTheSlice, so Obj.m_fFeelerSize needs at least that many rows, and
		// Obj.m_nColsSequence must be non-null here.
		if (Obj.m_bShowTheSlice != null) {
			int i, j, k;
			j = Obj.m_bShowTheSlice.length;
			m_bShowTheSlice = new boolean[j];
			m_fFeelerSize = new double[j][3];
			for (i = 0;i < j;i++) {
				m_bShowTheSlice[i] = Obj.m_bShowTheSlice[i];
				for (k = 0;k < 3;k++)
					m_fFeelerSize[i][k] = Obj.m_fFeelerSize[i][k];
			}
			j = Obj.m_nColsSequence.length;
			m_nColsSequence = new int[j];
			for (i = 0;i < j;i++)
				m_nColsSequence[i] = Obj.m_nColsSequence[i];
		}
		m_fZToWallFactor = Obj.m_fZToWallFactor;
		m_fThickFactor = Obj.m_fThickFactor;
		m_fLayerThickFactor = Obj.m_fLayerThickFactor;
		m_fLayerSpaceFactor = Obj.m_fLayerSpaceFactor;

		m_strDataValueFormat = new String(Obj.m_strDataValueFormat);
		m_strDataValueCategory = new String(Obj.m_strDataValueCategory);
	}

	/**
	 * Writes the fields when pString.m_bIn is true and reads them otherwise. Both branches walk
	 * the fields in the same order, so a field added to one branch must go in the same place in
	 * the other, or every later value lands in the wrong field. The method is synchronized, so two
	 * Serialize calls on the same instance do not interleave.
	 */
	public synchronized void Serialize(ChartInfo pString) {
		int i, j, k;
		if (pString.m_bIn) {
			pString.write(m_nFraction);
			pString.write(m_nDataType);
			pString.write(m_strBarThickness);
			pString.write(m_strBarSpacing);
			pString.write(m_strMarkerSize);
			pString.write(m_strAxisType);
			pString.write(m_bAscending);
			pString.write(m_bGroupType);
			pString.write(m_bSeriesReverse);
			pString.write(m_bGroupsReverse);
			pString.write(m_bZeroMinimum);
			pString.write(m_bShowDataValue);
			pString.write(m_strDataValuePos);
			pString.write(m_bMajorLineShow);
			pString.write(m_strMajorTick);
			pString.write(m_bMajorTickType);
			pString.write(m_nMajorNumbDiv);
			pString.write(m_bMinorLineShow);
			pString.write(m_strMinorTick);
			pString.write(m_bMinorTickType);
			pString.write(m_nMinorNumbDiv);
			pString.write(m_bCateLineShow);
			pString.write(m_bDADisplayA);
			pString.write(m_bDADisplayB);
			pString.write(m_bDAStaggered);
			pString.write(m_bExludeMin);
			pString.write(m_bExludeMax);
			pString.write(m_bDisplayZeroAxis);
			pString.write(m_bCADisplayA);
			pString.write(m_bCADisplayB);
			pString.write(m_bCAStaggered);
			pString.write(m_bLegendDisplay);
			pString.write(m_bLegendTextFit);
			pString.write(m_strLegTextPos);
			pString.write(m_strLegLayout);
			pString.write(m_nLegColumns);
			pString.write(m_blineDisplay);
			pString.write(m_strLineWidth);
			pString.write(m_strRadius);
			pString.write(m_strHoleRadius);
			pString.write(m_strThickness);
			pString.write(m_strDetach);
			pString.write(m_nIndexDetachSlice);
			pString.write(m_bShowSliceValue);
			pString.write(m_bShowFeelerLine);
			pString.write(m_bShowColumnName);
			pString.write(m_fRotation);
			pString.write(m_fTiltAngle);
			// Each array is stored as its length followed by its elements, with length 0 written
			// for null. For example, three marker types are stored as 3 followed by three strings.
			if (m_strMarkerType != null) {
				j = m_strMarkerType.length;
				pString.write(j);
				for (i = 0;i < j;i++)
					pString.write(m_strMarkerType[i]);
			}
			else
				pString.write(0);
			if (m_nColsSequence != null) {
				j = m_nColsSequence.length;
				pString.write(j);
				for (i = 0;i < j;i++)
					pString.write(m_nColsSequence[i]);
			}
			else
				pString.write(0);
			if (m_bShowTheSlice != null) {
				j = m_bShowTheSlice.length;
				pString.write(j);
				for (i = 0;i < j;i++)
					pString.write(m_bShowTheSlice[i]);
			}
			else
				pString.write(0);
			// Only the row count is written, followed by three doubles per row, so the reader
			// relies on the fixed inner size of 3.
			if (m_fFeelerSize != null) {
				int v = m_fFeelerSize.length;
				pString.write(v);
				for (i = 0;i < v;i++) {
					for (j = 0;j < 3;j++)
						pString.write(m_fFeelerSize[i][j]);
				}
			}
			else
				pString.write(0);
			pString.write(m_fZToWallFactor);
			pString.write(m_fThickFactor);
			pString.write(m_fLayerThickFactor);
			pString.write(m_fLayerSpaceFactor);
		}
		else {
			m_nFraction = pString.readInt();
			m_nDataType = pString.readInt();
			m_strBarThickness = new String(pString.readString());
			m_strBarSpacing = new String(pString.readString());
			m_strMarkerSize = new String(pString.readString());
			m_strAxisType = new String(pString.readString());
			m_bAscending = pString.readBoolean();
			m_bGroupType = pString.readBoolean();
			m_bSeriesReverse = pString.readBoolean();
			m_bGroupsReverse = pString.readBoolean();
			m_bZeroMinimum = pString.readBoolean();
			m_bShowDataValue = pString.readBoolean();
			m_strDataValuePos = new String(pString.readString());
			m_bMajorLineShow = pString.readBoolean();
			m_strMajorTick = new String(pString.readString());
			m_bMajorTickType = pString.readBoolean();
			m_nMajorNumbDiv = pString.readInt();
			m_bMinorLineShow = pString.readBoolean();
			m_strMinorTick = new String(pString.readString());
			m_bMinorTickType = pString.readBoolean();
			m_nMinorNumbDiv = pString.readInt();
			m_bCateLineShow = pString.readBoolean();
			m_bDADisplayA = pString.readBoolean();
			m_bDADisplayB = pString.readBoolean();
			m_bDAStaggered = pString.readBoolean();
			m_bExludeMin = pString.readBoolean();
			m_bExludeMax = pString.readBoolean();
			m_bDisplayZeroAxis = pString.readBoolean();
			m_bCADisplayA = pString.readBoolean();
			m_bCADisplayB = pString.readBoolean();
			m_bCAStaggered = pString.readBoolean();
			m_bLegendDisplay = pString.readBoolean();
			m_bLegendTextFit = pString.readBoolean();
			m_strLegTextPos = new String(pString.readString());
			m_strLegLayout = new String(pString.readString());
			m_nLegColumns = pString.readInt();
			m_blineDisplay = pString.readBoolean();
			m_strLineWidth = new String(pString.readString());
			m_strRadius = new String(pString.readString());
			m_strHoleRadius = new String(pString.readString());
			m_strThickness = new String(pString.readString());
			m_strDetach = new String(pString.readString());
			m_nIndexDetachSlice = pString.readInt();
			m_bShowSliceValue = pString.readBoolean();
			m_bShowFeelerLine = pString.readBoolean();
			m_bShowColumnName = pString.readBoolean();
			m_fRotation = pString.readDouble();
			m_fTiltAngle = pString.readDouble();
			// A length of 0 skips allocation, so an empty or null array in the stream leaves
			// whatever array this object already held rather than resetting it to null.
			i = pString.readInt();
			if (i > 0) {
				m_strMarkerType = new String[i];
				for (j = 0;j < i;j++)
					m_strMarkerType[j] = new String(pString.readString());
			}
			i = pString.readInt();
			if (i > 0) {
				m_nColsSequence = new int[i];
				for (j = 0;j < i;j++)
					m_nColsSequence[j] = pString.readInt();
			}
			i = pString.readInt();
			if (i > 0) {
				m_bShowTheSlice = new boolean[i];
				for (j = 0;j < i;j++)
					m_bShowTheSlice[j] = pString.readBoolean();
			}
			// Rows are rebuilt with an inner size of 3 to match the three doubles written per row.
			i = pString.readInt();
			if (i > 0) {
				m_fFeelerSize = new double[i][3];
				for (j = 0;j < i;j++) {
					for (k = 0;k < 3;k++)
						m_fFeelerSize[j][k] = pString.readDouble();
				}
			}
			m_fZToWallFactor = pString.readDouble();
			m_fThickFactor = pString.readDouble();
			m_fLayerThickFactor = pString.readDouble();
			m_fLayerSpaceFactor = pString.readDouble();
			// The stream holds no data value format or category, so they take their defaults.
			m_strDataValueFormat = new String(DefaultInit.ID_DATA_VALUE_FORMAT);
			m_strDataValueCategory = new String(DefaultInit.ID_DATA_VALUE_CATEGORY);
		}
		// The fonts are handled after both branches, so in either direction they follow the last
		// layer factor, in the order data value, data axis, category axis, legend.
		m_DataVaFont.Serialize(pString);
		m_DataAxFont.Serialize(pString);
		m_CateAxFont.Serialize(pString);
		m_LegendFont.Serialize(pString);
	}

}
