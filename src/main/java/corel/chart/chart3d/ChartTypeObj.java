/*
 * Base for the 3D chart shapes. Each subclass stores the drawing context, chart and data looks and
 * object table in the protected fields through Init, then CreateDrawObj builds and draws the shape
 * for one series/group cell. GetCellValue fetches the cell value and fits it to the Y1 axis, and
 * DefineFace adds each polygon to the shape being built.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public abstract class ChartTypeObj
{
	public abstract void Init(Graphics g,
			                  ChartLook ChartLookObj,
			                  DataLook DataLookObj,
			                  Hashtable ObjectList);

	public abstract int CreateDrawObj(AccessPathChartLook pAPChartLook,
			                          int Series,
			                          int Group,
			                          String lString);

	/**
	 * Copies the first pFaceVertices indices into pObject.Face starting at cursor pLastFace,
	 * records that start and count in the next FaceInfo, advances both cursors, and sets the count
	 * back to 0 through the holders. Starting from cursors 0 and 0, a quad leaves them at 1 and 4.
	 * Both arrays must have room for every face added.
	 */
	protected int DefineFace(
				ObjectStruct pObject,
				MyInteger pFaceVertices,
				int[] pVertexIndices,
				MyInteger pLastFaceInfo,
				MyInteger pLastFace)
	{
		int nLastFaceInfo;
		int nFaceVertices;
		int nLastFace;
		int i;
		FaceInfoStruct pFaceInfo;

		nLastFaceInfo = pLastFaceInfo.getValue();
		nLastFace = pLastFace.getValue();
		nFaceVertices = pFaceVertices.getValue();

		pFaceInfo = pObject.FaceInfo[nLastFaceInfo++];
		pFaceInfo.FaceIndex = nLastFace;
		pFaceInfo.FaceVertices = nFaceVertices;
		pFaceInfo.LineList = null;

		for (i = 0; i < nFaceVertices; i++)
		{
			pObject.Face[nLastFace++] = pVertexIndices[i];
		}

		nFaceVertices = 0;
		pLastFaceInfo.setValue(nLastFaceInfo);
		pLastFace.setValue(nLastFace);
		pFaceVertices.setValue(nFaceVertices);

		return 0;
	}

	/**
	 * Returns 10 for an out-of-range cell, or for an off-axis value when off-scale display is off,
	 * and passes a nonzero read code through unchanged. Otherwise it stores the adjusted value in
	 * Value and returns 0.
	 */
	protected int GetCellValue(
				AccessPathChartLook pAPChartLook,
				MyDouble Value,
				int Series,
				int Group)
	{
		int retVal;

		if (!IsSeriesInRange(pAPChartLook, Series))
		{
			return 10;
		}
		if (!IsGroupInRange(pAPChartLook, Group))
		{
			return 10;
		}
		pAPChartLook.AccSetCurNode(Series, Group);
		retVal = pAPChartLook.AccQDItemAsReal(Value, 0);
		if (retVal != 0)
		{
			return retVal;
		}

		double AdjVal;
		AdjVal = Value.getValue();

		if (m_DataLookObj.Y1Data.bIsLog)
		{
			AdjVal =  Math.log(AdjVal) / Math.log(10);
		}

		// With fMin 0, fMax 100 and a value of 120, off-scale display clamps the value to 100;
		// without it the cell is rejected with 10. On a log axis, 1000 is first turned into 3.
		if (AdjVal < m_ChartLookObj.Y1Axis.fMin)
		{
			if (!m_DataLookObj.Y1Data.bShowOffScale)
			{
				return 10;
			}
			AdjVal = m_ChartLookObj.Y1Axis.fMin;
		}
		else if (AdjVal > m_ChartLookObj.Y1Axis.fMax)
		{
			if (!m_DataLookObj.Y1Data.bShowOffScale)
			{
				return 10;
			}
			AdjVal = m_ChartLookObj.Y1Axis.fMax;
		}

		Value.setValue(AdjVal);
  		return 0;
	}

	protected boolean IsSeriesInRange(AccessPathChartLook pAPChartLook,
			                          int Series)
	{
		if ((Series < 0) || (Series >= pAPChartLook.AccSeriesCount()))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	protected boolean IsGroupInRange(AccessPathChartLook pAPChartLook,
			                         int Group)
	{
		if ((Group < 0) || (Group >= pAPChartLook.AccGroupsCount()))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	protected Graphics     m_Graphics;
	protected ChartLook    m_ChartLookObj;
	protected DataLook     m_DataLookObj;
	protected Hashtable    m_ObjectList;
}
