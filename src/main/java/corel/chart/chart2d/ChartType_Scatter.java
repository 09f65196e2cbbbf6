/*
 * Builds a two-axis scatter chart from ChartData, where each series stores its points as (x, y)
 * column pairs. Init checks the data and creates the horizontal and vertical axis objects.
 * SetUpCoordinate scales both axes into the shared plot frame, and CreateDrawObj then draws the
 * grid lines, one polygon marker per point and the value and axis labels. The calls must run in
 * that order, because each reads axis state prepared by the one before. If Init clears
 * m_bAvaliableData, the later two return at once, and m_nPara collects the grid and label counts
 * that OpenADlg hands to the dialogs.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Scatter extends ChartTypeObj implements StringTable,
		ChartClassLoader {
	private UtilCoordGeneral m_CoordA; // horizontal value axis
	private UtilCoordGeneral m_CoordB; // vertical value axis

	public ChartType_Scatter() {
		m_strChartType = new String("SCATTER");
		m_nPara[0] = 4;
		m_nPara[1] = 8;
	}

	public boolean Init(ChartData ChartData) {
		m_ChartData = ChartData;

		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// Fewer than two groups cannot form even one (x, y) pair, so the flag cleared here makes
		// SetUpCoordinate and CreateDrawObj do nothing.
		if (m_ChartData.m_nGroups < 2) {
			m_bAvaliableData = false;
			return false;
		}

		// The two axes are separate objects from the same loader call, so each keeps its own
		// range, frame and settings.
		m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
		if (m_CoordA == null)
			return false;
		m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
		if (m_CoordB == null)
			return false;

		m_CoordA.Init(m_ChartData);
		m_CoordB.Init(m_ChartData);
		return true;
	}

	public void Init(String strKey, boolean bActive, int nExInfor) {
	}

	public void SetUpCoordinate() {
		if (m_bAvaliableData == false)
			return;
		m_CoordA.ColunmABSMinMaxValues(0, 1, 0, 2, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"), false);

		m_CoordB.ColunmABSMinMaxValues(0, 1, 1, 2, 2);
		// When no vertical-axis settings are stored, they are seeded once from the horizontal axis
		// settings, so this must follow SetSettings on m_CoordA; later runs reuse the stored
		// object.
		if (m_ChartData.m_Settings[2] == null) {
			m_ChartData.m_Settings[2] = new ChartSettings();
			m_ChartData.m_Settings[2].InitC(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[2]);
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Vertical"), false);
	}

	public void CreateDrawObj() {
		if (m_bAvaliableData == false)
			return;

		m_CoordA.GradLine();
		m_nPara[2] = m_CoordA.m_nNumbGridMjS;
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);

		// Create data markers
		Marks();

		BarValueText();
		DataAxisText();
	}

	private void Marks() {
		ObjectLib Poly;
		UtilMarkerType MarkType;

		int[] MarkSize = new int[4];
		int nX, nY;

		double fBottomAxisOffset = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
		double fLeftAxisOffset = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
		String str = new String(ChartData.Polygon);
		int nSeries = m_ChartData.m_nSeries;
		int nGroup = m_ChartData.m_nGroups;
		SetMarkerSize(MarkSize);

		for (int i = 0; i < nSeries; i++) {
			MarkType = UtilMiscellany.SetMarkerType(new String(
					m_CoordA.m_Settings.m_strMarkerType[i]));
			int nSedFactor = i * nGroup;

			// each series holds (x, y) pairs in consecutive columns
			for (int j = 1; j < nGroup; j += 2) {
				Poly = new ObjectLib(1);
				Poly.m_Col.Init(i + 3);
				nX = m_CoordA.m_nOrgX
						+ (int) (m_ChartData.m_nData[i][j - 1]
								* m_CoordA.m_fValuePixel + fBottomAxisOffset);
				// Screen y grows downward, so the scaled value is subtracted from the origin:
				// origin 300, value 10 at 2 pixels per unit and a zero offset give nY 280.
				nY = m_CoordB.m_nOrgY
						- (int) (m_ChartData.m_nData[i][j]
								* m_CoordB.m_fValuePixel - fLeftAxisOffset);
				// Slots 0 and 1 already hold the marker width and height filled by SetMarkerSize;
				// slots 2 and 3 carry the marker centre into GetPolyPoints.
				MarkSize[2] = nX;
				MarkSize[3] = nY;
				MarkType.GetPolyPoints(Poly, MarkSize);

				// Halving uses integer division, so a width of 7 gives a box from nX - 3 to nX +
				// 3.
				Poly.m_Box.xULC = nX - MarkSize[0] / 2;
				Poly.m_Box.xLRC = nX + MarkSize[0] / 2;
				Poly.m_Box.yULC = nY - MarkSize[1] / 2;
				Poly.m_Box.yLRC = nY + MarkSize[1] / 2;
				Poly.SetPolygon();
				// The key suffix is i * nGroup + j, so series 1 with nGroup 5 stores its points
				// under 6 and 8; since j stays below nGroup, keys never collide across series.
				m_ChartData.m_DrawObject.put(new String(str + (nSedFactor + j)),
						Poly);
			}
		}
		m_ChartData.m_DrawObjNum.put(new String(str + "G"), new Integer(
				nGroup));
		m_ChartData.m_DrawObjNum
				.put(new String(str + "S"), new Integer(nSeries));
	}

	public void SetMarkerSize(int[] MarkerSize) {
		// The smaller span is taken before abs, so spanX 12.5 and spanY -20 give a base marker
		// size of 20.
		int nMarker = (int) Math.abs(Math.min(m_CoordA.m_fSpanX,
				m_CoordA.m_fSpanY));
		UtilMiscellany.SetMarkerSize(nMarker, nMarker,
				m_ChartData.m_fSizeSpacePara,
				m_CoordA.m_Settings.m_strMarkerSize, MarkerSize);

		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
				m_ChartData.m_Settings[0].m_DataVaFont, MarkerSize[0] * 10,
				MarkerSize[1]);
	}

	private void BarValueText() {
		UtilText.ScatterMarkerText(m_ChartData);
	}

	private void DataAxisText() {

		UtilText.ClearDataAxisText(m_ChartData);

		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		// This value is read after the horizontal-axis label calls and before the vertical ones,
		// so moving this line changes which calls have run when it is sampled.
		m_nPara[3] = UtilText.m_nNumbLabelS;

		UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");

	}

	public void OpenADlg(Frame frame, Canvas canvas, ChartObj ChartObj,
			ChartDlgs ChartDlgs, MouseActions2D Mouse, String strButton,
			int nButtonNO, int nOffSet) {
		ChartDlgs.OpenADlg(frame, canvas, Mouse, strButton, nButtonNO, nOffSet,
				ChartObj, m_nPara, m_CoordA.m_strCoordType);
	}
}
