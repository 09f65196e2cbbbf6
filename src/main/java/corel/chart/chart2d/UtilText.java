package corel.chart.chart2d;

import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ObjectLib;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * Text objects of the 2D charts: value labels (ChartData.LabelC), category labels (LabelG1 below
 * or left of the plot, LabelG2 above or right) and data axis labels (LabelS). Each is an
 * ObjectLib of type 6 whose box corner is the anchor and m_nPara[0] the side of the anchor the
 * text goes to: 0 centred on it, 1 below, 2 above, 3 left, 4 right. GetLabelBox turns an anchor
 * into the box the text is drawn in.
 */
public class UtilText
{
	/** number of data axis labels made since ClearDataAxisText */
	public static int m_nNumbLabelS;
	/** 3D offset of the text: mode and depth shift in pixels */
	static int m_n3DMode;
	/**
	 * Added to every label anchor in AddLabel: x plus the shift, y minus it, so a positive shift
	 * moves text right and up.
	 */
	static int m_n3DShiftX, m_n3DShiftY;

	/**
	 * Pixels between a frame, axis or object and the anchor of its label.
	 */
	static final int GAP = 4;

	public static void Set3DVisual(int nMode, double fAngle, double fLength)
	{
		m_n3DMode = nMode;
		if (nMode == 0) {
			m_n3DShiftX = m_n3DShiftY = 0;
			return;
		}
		// the depth is given in thousandths of a pixel
		double fPixels = fLength / 1000.0;
		// Example: fLength 20000 at 45 degrees is 20 pixels, a shift of 14 across and 14 up.
		m_n3DShiftX = (int) (fPixels * Math.cos(fAngle * Math.PI / 180));
		m_n3DShiftY = (int) (fPixels * Math.sin(fAngle * Math.PI / 180));
	}

	public static void Set3DVisual(int nMode, int nShiftX, int nShiftY)
	{
		m_n3DMode = nMode;
		// Mode 0 clears the shift whatever values are passed.
		m_n3DShiftX = nMode == 0 ? 0 : nShiftX;
		m_n3DShiftY = nMode == 0 ? 0 : nShiftY;
	}

	/**
	 * The value as shown: the stored long times the normalization, less the decimals the
	 * settings keep for non-integer data.
	 */
	static String ValueString(ChartData data, double fValue)
	{
		// Example: non-integer data, normalization 1, two decimals and a stored 12300 give 123.0,
		// padded to "123.00". Integer data, or no decimals, gives the rounded whole number.
		double d = fValue * data.m_fNormalization;
		int nFraction = 0;
		if (!data.m_bIsInteger && data.m_Settings[0] != null) {
			nFraction = data.m_Settings[0].m_nFraction;
			d /= Math.pow(10, nFraction);
		}
		if (nFraction <= 0)
			return Long.toString(Math.round(d));
		double p = Math.pow(10, nFraction);
		String s = Double.toString(Math.round(d * p) / p);
		int nDot = s.indexOf('.');
		// Padding is skipped when Double.toString uses exponent notation, which it does from 10^7
		// up.
		if (nDot >= 0 && s.indexOf('E') < 0)
			while (s.length() - nDot - 1 < nFraction)
				s += "0";
		return s;
	}

	/**
	 * A share already in percent (33.33 for a third) as its label, with one decimal.
	 */
	public static String DataToPercentageString(ChartData data, double fPercent)
	{
		// Example: 33.333 becomes "33.3%" and 50 becomes "50.0%".
		return (Math.round(fPercent * 10.0) / 10.0) + "%";
	}

	static void AddLabel(ChartData data, String strKey, String strText, int x, int y, int nSide)
	{
		Integer nCount = (Integer) data.m_DrawObjNum.get(strKey);
		int n = (nCount == null) ? 0 : nCount.intValue();
		ObjectLib lib = new ObjectLib(6);
		lib.m_String = strText;
		// The 3D shift is applied here, so every label kind moves with the depth.
		lib.m_Box.xULC = x + m_n3DShiftX;
		lib.m_Box.yULC = y - m_n3DShiftY;
		lib.m_nPara[0] = nSide;
		data.m_DrawObject.put(strKey + n, lib);
		data.m_DrawObjNum.put(strKey, new Integer(n + 1));
	}

	/**
	 * Tells the font manager the room an axis label has (1 data axis, 2 category axis; style 0
	 * for labels beside a vertical axis, 1 under a horizontal one).
	 */
	static void AxisFontRoom(ChartData data, int nWidth, int nHeight, int nAxis, int nStyle)
	{
		ChartSettings set = data.m_Settings[0];
		if (set == null || data.m_ChartLook == null || data.m_ChartLook.m_FontManager == null)
			return;
		// Both sizes are at least 1, so a narrow frame or zero spacing never hands the font
		// manager an empty room.
		data.m_ChartLook.m_FontManager.SetAxleFontObjExt(Math.max(1, nWidth), Math.max(1, nHeight), nAxis, nStyle,
				nAxis == 1 ? set.m_DataAxFont : set.m_CateAxFont);
	}

	public static void ClearDataAxisText(ChartData data)
	{
		// Restarts the numbering so the next data axis labels reuse the keys from 0.
		data.m_DrawObjNum.put(ChartData.LabelS, new Integer(0));
		m_nNumbLabelS = 0;
	}

	/**
	 * Labels of the value scale on one side ("Left", "Right", "Above", "Below"), when the
	 * settings show that side (A: left or below, B: right or above).
	 */
	public static void DataAxisText(ChartData data, UtilCoordGeneral coord, String strSide)
	{
		boolean bSideA = strSide.equalsIgnoreCase("Left") || strSide.equalsIgnoreCase("Below");
		// Without settings both sides are labelled.
		if (coord.m_Settings != null && !(bSideA ? coord.m_Settings.m_bDADisplayA : coord.m_Settings.m_bDADisplayB))
			return;
		if (coord.m_nDataAxisValue == null)
			return;
		BoxInstRec frame = coord.m_AreaFrame;
		// Pixels between two labels: one step in value times pixels per value. The absolute value
		// is taken because pixels per value can be negative.
		int nSpacing = (int) Math.abs(coord.m_nAxisStep * coord.m_fValuePixel);
		if (strSide.equalsIgnoreCase("Left") || strSide.equalsIgnoreCase("Right"))
			AxisFontRoom(data, (frame.xLRC - frame.xULC) / 6, nSpacing, 1, 0);
		else
			AxisFontRoom(data, nSpacing, (frame.yLRC - frame.yULC) / 8, 1, 1);
		for (int i = 0; i < coord.m_nDataAxisValue.length; i++) {
			long nValue = coord.m_nDataAxisValue[i];
			// This is the y of the label for "Left" and "Right" and its x for "Below" and "Above".
			int p = coord.ValueToPixel(nValue);
			String s = ValueString(data, nValue);
			if (strSide.equalsIgnoreCase("Left"))
				AddLabel(data, ChartData.LabelS, s, frame.xULC - GAP, p, 3);
			else if (strSide.equalsIgnoreCase("Right"))
				AddLabel(data, ChartData.LabelS, s, frame.xLRC + GAP, p, 4);
			else if (strSide.equalsIgnoreCase("Below"))
				AddLabel(data, ChartData.LabelS, s, p, frame.yLRC + GAP, 1);
			else
				AddLabel(data, ChartData.LabelS, s, p, frame.yULC - GAP, 2);
			m_nNumbLabelS++;
		}
	}

	/**
	 * Labels of the polar value scale along the radius: "Below" to the right of the centre,
	 * "Above" upwards from it.
	 */
	public static void DataAxisText(ChartData data, UtilCoordPolar coord, String strSide)
	{
		if (coord.m_nDataAxisValue == null)
			return;
		int nSpacing = (int) Math.abs(coord.m_nAxisStep * coord.m_fSpanX);
		AxisFontRoom(data, nSpacing, Math.max(nSpacing / 2, 8), 1, 1);
		for (int i = 0; i < coord.m_nDataAxisValue.length; i++) {
			long nValue = coord.m_nDataAxisValue[i];
			// The distance from the base value, so the base label sits at the centre.
			double r = nValue - coord.m_nBaseValue;
			String s = ValueString(data, nValue);
			// "Above" labels go left of the vertical radius, reading upwards. Any other side puts
			// them under the horizontal radius, reading to the right.
			if (strSide.equalsIgnoreCase("Above"))
				AddLabel(data, ChartData.LabelS, s, coord.m_nCenterX - GAP,
						coord.m_nCenterY - (int) (r * coord.m_fSpanY), 3);
			else
				AddLabel(data, ChartData.LabelS, s, coord.m_nCenterX + (int) (r * coord.m_fSpanX),
						coord.m_nCenterY + GAP, 1);
			m_nNumbLabelS++;
		}
	}

	/**
	 * Group names along a side of the frame ("Below" or "Left" is side A, "Above" or "Right"
	 * side B); with bOnLines they stand at the group lines rather than between them.
	 */
	public static void CategoryText(ChartData data, BoxInstRec frame, String strSide, boolean bOnLines)
	{
		boolean bSideA = strSide.equalsIgnoreCase("Below") || strSide.equalsIgnoreCase("Left");
		ChartSettings set = data.m_Settings[0];
		if (set != null && !(bSideA ? set.m_bCADisplayA : set.m_bCADisplayB))
			return;
		String strKey = bSideA ? ChartData.LabelG1 : ChartData.LabelG2;
		int nGroups = data.m_nGroups;
		if (nGroups <= 0 || data.m_strGroups == null)
			return;
		boolean bHorizontal = strSide.equalsIgnoreCase("Left") || strSide.equalsIgnoreCase("Right");
		// Example over 300 pixels with 4 groups: between lines the names centre at 37, 112, 187
		// and 262. On lines they stand at 0, 100, 200 and 300 in 3 slots.
		double fOffset = bOnLines ? 0 : 0.5;
		// A single group on lines still gets one slot, so the division below is never by zero.
		int nSlots = bOnLines ? Math.max(1, nGroups - 1) : nGroups;
		if (bHorizontal)
			AxisFontRoom(data, (frame.xLRC - frame.xULC) / 6, (frame.yLRC - frame.yULC) / nSlots, 2, 0);
		else
			AxisFontRoom(data, (frame.xLRC - frame.xULC) / nSlots, (frame.yLRC - frame.yULC) / 8, 2, 1);
		// Stops at the shorter of the group count and the name array; a null name is shown empty.
		for (int j = 0; j < nGroups && j < data.m_strGroups.length; j++) {
			String s = data.m_strGroups[j] == null ? "" : data.m_strGroups[j];
			if (bHorizontal) {
				// Counted up from the bottom, so group 0 is lowest on a vertical axis.
				int y = frame.yLRC - (int) ((j + fOffset) * (frame.yLRC - frame.yULC) / nSlots);
				if (bSideA)
					AddLabel(data, strKey, s, frame.xULC - GAP, y, 3);
				else
					AddLabel(data, strKey, s, frame.xLRC + GAP, y, 4);
			} else {
				int x = frame.xULC + (int) ((j + fOffset) * (frame.xLRC - frame.xULC) / nSlots);
				if (bSideA)
					AddLabel(data, strKey, s, x, frame.yLRC + GAP, 1);
				else
					AddLabel(data, strKey, s, x, frame.yULC - GAP, 2);
			}
		}
	}

	/**
	 * The value of each drawn bar, line point or area over it, when the settings show values;
	 * series s, group j is object s * groups + j.
	 */
	public static void BarValueText(ChartData data, long[][] values, int nType)
	{
		ChartSettings set = data.m_Settings[0];
		if (set == null || !set.m_bShowDataValue || values == null)
			return;
		int nGroups = data.m_nGroups;
		for (int s = 0; s < values.length; s++)
			for (int j = 0; j < values[s].length; j++) {
				// Uses m_nGroups, not the row length, so the index matches the numbering of the
				// drawn objects.
				int[] xy = ObjectTop(data, s * nGroups + j);
				if (xy != null)
					AddLabel(data, ChartData.LabelC, ValueString(data, values[s][j]), xy[0], xy[1] - GAP, 2);
			}
	}

	/**
	 * The top centre of the drawn object with that index, or null.
	 */
	static int[] ObjectTop(ChartData data, int nIndex)
	{
		// The first kind found under the index wins, in this order.
		String[] keys = {ChartData.Rect, ChartData.Polygon, ChartData.Polyline, ChartData.Line};
		for (int k = 0; k < keys.length; k++) {
			ObjectLib obj = (ObjectLib) data.m_DrawObject.get(keys[k] + nIndex);
			if (obj == null)
				continue;
			if (obj.m_Polygon != null && obj.m_Polygon.npoints > 0) {
				java.awt.Rectangle r = obj.m_Polygon.getBounds();
				return new int[] {r.x + r.width / 2, r.y};
			}
			if (obj.m_Box != null)
				return new int[] {(obj.m_Box.xULC + obj.m_Box.xLRC) / 2, Math.min(obj.m_Box.yULC, obj.m_Box.yLRC)};
		}
		return null;
	}

	public static void UniLineValueText(ChartData data, int nAxis, long[] valuesA, long[] valuesB)
	{
		ChartSettings set = data.m_Settings[0];
		if (set == null || !set.m_bShowDataValue)
			return;
		long[][] values = {valuesA, valuesB};
		for (int s = 0; s < 2; s++) {
			if (values[s] == null)
				continue;
			for (int j = 0; j < values[s].length; j++) {
				int[] xy = ObjectTop(data, s * data.m_nGroups + j);
				if (xy != null)
					AddLabel(data, ChartData.LabelC, ValueString(data, values[s][j]), xy[0], xy[1] - GAP, 2);
			}
		}
	}

	public static void ScatterMarkerText(ChartData data)
	{
		ChartSettings set = data.m_Settings[0];
		if (set == null || !set.m_bShowDataValue || data.m_nData == null)
			return;
		// Series 0 gets no value labels.
		for (int s = 1; s < data.m_nSeries; s++)
			for (int j = 0; j < data.m_nGroups; j++) {
				int[] xy = ObjectTop(data, s * data.m_nGroups + j);
				if (xy != null)
					AddLabel(data, ChartData.LabelC, ValueString(data, data.m_nData[s][j]), xy[0], xy[1] - GAP, 2);
			}
	}

	public static void PolarBarValueText(ChartData data, long[][] values, UtilCoordPolar coord)
	{
		ChartSettings set = data.m_Settings[0];
		if (set == null || !set.m_bShowDataValue || values == null)
			return;
		int nGroups = Math.max(1, data.m_nGroups);
		for (int s = 0; s < values.length; s++)
			for (int j = 0; j < values[s].length; j++) {
				java.awt.Point p = coord.ToPoint(2 * Math.PI * (j + 0.5) / nGroups, values[s][j]);
				AddLabel(data, ChartData.LabelC, ValueString(data, values[s][j]), p.x, p.y - GAP, 2);
			}
	}

	/**
	 * Group names around a radar, each beyond the end of its spoke.
	 */
	public static void ColumnAxisText(ChartData data, UtilCoordPolar coord)
	{
		ChartSettings set = data.m_Settings[0];
		if (set != null && !set.m_bCADisplayA)
			return;
		int nGroups = data.m_nGroups;
		if (nGroups <= 0 || data.m_strGroups == null)
			return;
		AxisFontRoom(data, coord.m_nXAxis / 2, coord.m_nYAxis / 6, 2, 1);
		for (int j = 0; j < nGroups && j < data.m_strGroups.length; j++) {
			double a = 2 * Math.PI * (j + 0.5) / nGroups;
			int x = coord.m_nCenterX + (int) ((coord.m_nXAxis + GAP) * Math.cos(a));
			int y = coord.m_nCenterY - (int) ((coord.m_nYAxis + GAP) * Math.sin(a));
			// Within about 11.5 degrees of vertical, the name goes above or below its point;
			// elsewhere it goes right or left. Either way the text lies away from the circle.
			int nSide = Math.abs(Math.cos(a)) < 0.2 ? (Math.sin(a) > 0 ? 2 : 1) : (Math.cos(a) > 0 ? 4 : 3);
			AddLabel(data, ChartData.LabelG1, data.m_strGroups[j] == null ? "" : data.m_strGroups[j], x, y, nSide);
		}
	}

	/**
	 * The angle scale of a polar chart: each division of the coordinate's scale at its angle.
	 */
	public static void ArgumentAxisText(ChartData data, UtilCoordPolar coord)
	{
		if (coord.m_nDataAxisValue == null)
			return;
		int nRadius = Math.min(coord.m_nXAxis, coord.m_nYAxis) + GAP;
		AxisFontRoom(data, coord.m_nXAxis / 2, coord.m_nYAxis / 6, 2, 1);
		// The last value is skipped: at 2π it would fall on the first.
		for (int i = 0; i < coord.m_nDataAxisValue.length - 1; i++) {
			long nValue = coord.m_nDataAxisValue[i];
			// At least 1, so a scale with a single value still gets an angle without dividing by
			// zero.
			double a = 2 * Math.PI * i / Math.max(1, coord.m_nDataAxisValue.length - 1);
			int x = coord.m_nCenterX + (int) (nRadius * Math.cos(a));
			int y = coord.m_nCenterY - (int) (nRadius * Math.sin(a));
			AddLabel(data, ChartData.LabelG2, ValueString(data, nValue), x, y, Math.cos(a) >= 0 ? 4 : 3);
		}
	}

	/**
	 * The box a label is drawn in: the text's width and ascent put on the side of the anchor its
	 * m_nPara[0] names, moved nMove pixels away from the anchor. The box is also kept in
	 * labelObjects under the same key for hit tests.
	 */
	public static ObjectLib GetLabelBox(ChartData data, Graphics g, FontMetrics fm, int nWhich, String strLabel,
			int nIndex, int nMove, Hashtable drawObjects, Hashtable labelObjects)
	{
		String strKey = strLabel + nIndex;
		ObjectLib src = (ObjectLib) drawObjects.get(strKey);
		ObjectLib lib = new ObjectLib(6);
		// A missing source gives an empty object, and nothing is stored in labelObjects.
		if (src == null)
			return lib;
		lib.m_String = src.m_String == null ? "" : src.m_String;
		lib.m_nPara[0] = src.m_nPara != null ? src.m_nPara[0] : 0;
		int w = fm.stringWidth(lib.m_String);
		// Only the ascent counts, so descenders fall outside the box.
		int h = fm.getAscent();
		int x = src.m_Box.xULC, y = src.m_Box.yULC;
		int left, bottom;
		switch (lib.m_nPara[0]) {
		case 1: // below
			left = x - w / 2;
			// Example: anchor y 100, nMove 2 and ascent 10 give 102 to 112 below the anchor and 88
			// to 98 above it.
			bottom = y + nMove + h;
			break;
		case 2: // above
			left = x - w / 2;
			bottom = y - nMove;
			break;
		case 3: // left
			left = x - nMove - w;
			bottom = y + h / 2;
			break;
		case 4: // right
			left = x + nMove;
			bottom = y + h / 2;
			break;
		default:
			left = x - w / 2;
			bottom = y + h / 2;
		}
		lib.m_Box.xULC = left;
		lib.m_Box.xLRC = left + w;
		lib.m_Box.yULC = bottom - h;
		lib.m_Box.yLRC = bottom;
		if (labelObjects != null)
			labelObjects.put(strKey, lib);
		return lib;
	}
}
