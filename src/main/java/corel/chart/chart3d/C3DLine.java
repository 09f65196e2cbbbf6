/*
 * Builds a 3D line segment from a start point plus an offset and draws it. DefineLine stores the
 * endpoints and the object, series and group IDs. DisplayLine transforms and projects both
 * endpoints to screen points, then draws using the line color found through the object's
 * C3DAlfs.ObjectInfo slot.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

public class C3DLine
{
	/**
	 * The end point is the start point plus inShift. The object ID must lie in 512–575 so that
	 * DisplayLine can look up its line color.
	 */
	public static LineStruct DefineLine(dPoint3D inP1, dPoint3D inShift, int iObjType, int iSeries, int iGroup)
	{
		LineStruct retLine;
		dPoint3D p0;
		
		retLine = new LineStruct();
		if (retLine == null) {
			return(null);
		}
		retLine.p1.Copy(inP1);
		p0 = C3DTool.dAdddPoint3D(inP1, inShift);
		retLine.p2.Copy(p0);
		retLine.ObjID = iObjType;
		retLine.Series = iSeries;
		retLine.Group = iGroup;
		return(retLine);
	}
	
	public static int DisplayLine(Graphics grapghs, ChartLook pLook, Hashtable ObjTable, LineStruct pLine)
	{
		int ret, iLineID, tmpInt;
		Point p1, p2;
		ObjectLib pObj1;
		
		p1 = new Point(0, 0);
		p2 = new Point(0, 0);
		
		ret = 0;
		// A null line returns 0 without drawing.
		if (pLine == null)
			return(ret);
		C3DTool.Transform3DPoint(pLook, pLine.p1);
		C3DTool.Transform3DPoint(pLook, pLine.p2);
		C3DTool.Project(pLook, pLine.p1, p1);
		C3DTool.Project(pLook, pLine.p2, p2);
		
		iLineID = pLine.ObjID;
		tmpInt = C3DAlfs.ObjectInfo[iLineID-512].LineAttr;
		// The drawn coordinates come from the created object's bounding box, not straight from p1
		// and p2.
		pObj1 = pLook.CreateLine(pLook.LineColors[tmpInt], p1.x, p1.y, p2.x, p2.y);
		iLineID = pLine.ObjID;
		tmpInt = C3DAlfs.ObjectInfo[iLineID-512].LineAttr;
		StdDraw.DrawLine(grapghs, ObjTable, pLook.LineColors[tmpInt], pObj1.m_Box.xULC, pObj1.m_Box.yULC,
				pObj1.m_Box.xLRC, pObj1.m_Box.yLRC, pLine.ObjID, pLine.Series, pLine.Group, null, 0);
		pObj1 = null;
		return(ret);
	}
	

	
}
