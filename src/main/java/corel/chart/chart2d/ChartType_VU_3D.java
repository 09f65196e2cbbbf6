/*
 * Builds the draw objects for a 3D line chart with one or two value axes. Init(String,boolean,int)
 * must run before Init(ChartData), because the second one reads the axis count to check the data
 * and load coordinate systems. SetUpCoordinate then scales and frames the coordinates, and
 * CreateDrawObj draws the grid, builds each line as a chain of four-point segment polygons,
 * extrudes them into 3D facets and adds the text. Segment polygons are passed through m_ChartObjs
 * under keys made of a group prefix plus an index, with each group's count stored under the bare
 * prefix. Create3DVisualUniLine reads those keys back and writes the final facets and their counts
 * into the chart data's draw maps.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_VU_3D extends ChartTypeObj implements StringTable, ChartClassLoader
{
	/**
	 * Coordinate system of the first axis; its area frame and m_fSpanX also size the segments of
	 * the second axis.
	 */
	private UtilCoordGeneral m_CoordA;
	/**
	 * Loaded only when m_nAxisNumb is 2; every use below sits behind a check on the axis count.
	 */
	private UtilCoordGeneral m_CoordB;
	/**
	 * Compared case-insensitively with "Daul": with two axes, that value gives both coordinates
	 * the full frame, and any other value splits the frame into an upper and a lower half.
	 */
	private String m_strAxisType;
	private boolean m_bStacked;
    private int m_nAxisNumb;
    private int m_nLineWidth;
	/**
	 * Point values of the first line; index k is drawn at x = orgX + k*dw, except the last one,
	 * which sits on the area's right edge. Null means SetUpCoordinate found no data.
	 */
	private long [] m_nValueA;
	private long [] m_nValueB;
	/**
	 * Cleared by SetUpCoordinate when a value array is null; it is separate from m_bAvaliableData,
	 * which Init(ChartData) clears, and CreateDrawObj checks both.
	 */
	private boolean m_bDataAvaliable=true;

	public ChartType_VU_3D()
	{
	    // Written through the class name, so the chart type string is shared by every ChartTypeObj
	    // rather than held per instance.
	    ChartTypeObj.m_strChartType=new String("VU_3D_LINE");
	}

	public void Init(String strAxisType,boolean bStacked,int nAxisNumb)
	{
	    m_strAxisType=new String(strAxisType);
	    m_bStacked=bStacked;
        m_nAxisNumb=nAxisNumb;
		// m_nPara[0] is 1 for a single axis, 2 for two axes of type "Daul" and 3 for the split
		// layout; OpenADlg hands m_nPara to the dialogs.
		if( m_nAxisNumb==1 )
			m_nPara[0]=1;
		else if( m_strAxisType.equalsIgnoreCase("Daul") )
			m_nPara[0]=2;
		else
			m_nPara[0]=3;
		m_nPara[1]=4;
	}
	public boolean Init(ChartData ChartData)
	{
	    m_ChartData=ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// At least two values must exist; with two axes, half of the series count is taken using
		// integer division. For example, 3 series in 1 group give (3/2)*1 = 1, so the data is
		// rejected.
		if( ( m_nAxisNumb==1 && m_ChartData.m_nSeries*m_ChartData.m_nGroups<2 )||
		( m_nAxisNumb==2 && (m_ChartData.m_nSeries/2)*m_ChartData.m_nGroups<2) )
		{
			m_bAvaliableData=false;
			return false;
		}
		m_CoordA=(UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordA==null)
			return false;
	    m_CoordA.Init(m_ChartData);
		// The second coordinate is initialised on the same chart data, so both axes share series
		// and groups.
		if(m_nAxisNumb==2)
		{
			m_CoordB=(UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordB==null)
			return false;
		else
	    	m_CoordB.Init(m_ChartData);
		}
        return true;
    }

	public void SetUpCoordinate()
	{
		// Vertical middle of frame box 1; for a box spanning y 100 to 300 it is 200, which splits
		// the frame when the axes are not "Daul".
		int nMiddleY=(m_ChartData.m_ChartLook.m_FrameBox[1].yULC+m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;
		if(!m_bAvaliableData) return;
		// The first argument selects the axis: 0 here, 1 for the second coordinate.
		m_nValueA=m_CoordA.UniLineMinMaxValues(0,m_nAxisNumb,m_bStacked);
		if(m_nValueA==null)
		{
			m_bDataAvaliable=false;
			return;
		}
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		// Two split axes put the first axis in the upper half, from yULC to nMiddleY; otherwise it
		// takes the whole frame.
		if( m_nAxisNumb==2&&(!(m_strAxisType.equalsIgnoreCase("Daul"))) )
			m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			    m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,nMiddleY);
		else
			m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			    m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        m_CoordA.SetUpCoordinate(new String("Vertical"),false);
        m_CoordA.Set3DVisual(1);
		if(m_nAxisNumb==2)
		{
    		m_nValueB=m_CoordB.UniLineMinMaxValues(1,m_nAxisNumb,m_bStacked);
	        if(m_nValueB==null)
	        {
	            m_bDataAvaliable=false;
	            return;
	        }
			// When the second axis has no settings yet, they are created from the first axis's
			// settings, so both axes start out alike.
			if( m_ChartData.m_Settings[2-1]==null )
			{
				m_ChartData.m_Settings[2-1]=new ChartSettings();
				m_ChartData.m_Settings[2-1].InitB(m_CoordA.m_Settings);
			}
			m_CoordB.SetSettings(m_ChartData.m_Settings[2-1]);
			if( m_strAxisType.equalsIgnoreCase("Daul") )
			    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			    	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
			else
			    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,nMiddleY,
			    	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		    m_CoordB.SetUpCoordinate(new String("Vertical"),false);
            m_CoordB.Set3DVisual(1);
		}
	}

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)
			return;
		if(!m_bDataAvaliable)
			return;
		// Grade and category lines of the first axis are drawn before those of the second; the
		// second uses the second zero-axis colour.
		m_CoordA.GradLine();
		m_CoordA.CategoryLine(false);
		if( m_nAxisNumb==2 )
		{
			m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
			m_CoordB.CategoryLine(false);
		}
		GetGridNumb(m_CoordA);
		// SetLineThickness has to run before Create3DUniLine, because it sets m_nLineWidth, which
		// every segment offset uses.
		SetLineThickness();
	    Create3DUniLine();
		// 3D text placement is switched on only around the category and axis text and then reset
		// to zero, so later text is not shifted.
		UtilText.Set3DVisual(1,m_ChartData.m_ChartLook.m_fZAngle,m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();
        UtilText.Set3DVisual(0,0,0);
	}

	private void Create3DUniLine()
	{
		String strDrawType;
		strDrawType=new String(ChartData.Polygon);
		// At least three values are needed, because the segment loop reads two values ahead.
		if(m_nValueA.length-1<2)
			return;
		if(m_nAxisNumb==2 && m_nValueB.length-1<2)
			return;

		String strObj=new String(ChartData.FacetGroups);
		// The number of facet groups equals the axis count: one group of segment polygons per
		// line.
		int nFacetsNumb=m_nAxisNumb;
		//put the total number of facet groups (not the draw objects) in m_ChartObjs
		m_ChartObjs.put(new String(strObj),new Integer(nFacetsNumb));

		int m_nNumbGroup=m_ChartData.m_nGroups;
		int nNumbSer=m_ChartData.m_nSeries;
		strObj=new String(ChartData.FacetType1+0);
		int nObjN=0;
		ObjectLib objPolygon;

		// Horizontal step between points. With m_fSpanX 400, 4 series and one axis, dw = 400/(4+0)
		// = 100.
		double dw = m_CoordA.m_fSpanX / (nNumbSer/m_nAxisNumb+(nNumbSer%m_nAxisNumb));
		int nMaxIndex = m_nValueA.length-1;
		// Screen y of a value is orgY - value*pixel - base*pixel, so larger values sit higher and
		// the base value lies on the origin line.
		double ty = m_CoordA.m_nBaseValue * m_CoordA.m_fValuePixel;
        //y positions of the first two values
		double y1 = m_CoordA.m_nOrgY - m_nValueA[0]*m_CoordA.m_fValuePixel - ty;
		double y2 = m_CoordA.m_nOrgY - m_nValueA[1]*m_CoordA.m_fValuePixel - ty;
	    double dd0 = m_CoordA.m_nOrgX + dw/2.0;
	    double dd1 = (y1 + y2) / 2.0;
	    // Slope per pixel of x; it is positive when the line rises on screen, since screen y grows
	    // downward.
	    double dd2 = (y1-y2) / dw;
	   	double dd3 = Math.atan(dd2);
	    double dd4 = Math.sin(dd3);
	    double dd5 = Math.cos(dd3);
		//(dd0,dd1) is the middle point of the segment
	    //dd3 is the angle to horizontal
	    //dd4 is the Sine of the angle
	    //dd5 is the Cosine of the angle
		double dx1 = dd0 - m_nLineWidth * dd4;
		// (dx1,dy1) and (dx2,dy2) lie one line width away from the midpoint, perpendicular to the
		// segment on each side. For a flat segment with width 2, sin is 0 and cos is 1, so they
		// sit 2 pixels above and below.
		double dy1 = dd1 - m_nLineWidth * dd5;
		double dx2 = dd0 + m_nLineWidth * dd4;
		double dy2 = dd1 + m_nLineWidth * dd5;
		// Vertical half-thickness of a band of perpendicular half-width w is w/cos. For a 45
		// degree segment with w = 2 it is about 2.83.
		double dl = m_nLineWidth / dd5;
		// Start corners sit straight above and below the first point at orgX, giving a vertical
		// start cap.
		Point pointT1 = new Point(m_CoordA.m_nOrgX,(int)y1);
		Point pointT2 = new Point(pointT1.x,(int)(pointT1.y-dl));
		Point pointT5 = new Point(pointT1.x,(int)(pointT1.y+dl));

		int i=0,nGroup,nSeries;
		// i counts segments across all groups, and series advance by the axis count, so each line
		// walks only its own series.
		for( nGroup=0; nGroup<m_nNumbGroup; nGroup++ )
		{
			for( nSeries=0; nSeries<nNumbSer; nSeries+=m_nAxisNumb,i++ )
			{
				objPolygon=new ObjectLib(1);// the polygon obj
				objPolygon.m_Col.Init(3);
				// Only the segment with i equal to nMaxIndex-1, the last one, is drawn darker.
				if(i==nMaxIndex-1)
					UtilMiscellany.SetDarkerColor(objPolygon);// set dark color
				UtilMiscellany.RemoveOutLine(objPolygon);
				objPolygon.m_nPara[0]=4;//four points polygon
				objPolygon.m_Points=new Point[8];

				// The previous segment's slope, end y and edge points are saved here before the
				// next segment's values overwrite them.
				double e0=dd3;
				double e1=y2;
				double e2=dd2;
				double e3=dx1;
				double e4=dy1;
				double e5=dx2;
				double e6=dy2;
				// Each segment starts from the previous segment's end corners, so neighbouring
				// polygons meet on exactly the same joint.
				Point pointA1=new Point(pointT2.x,pointT2.y);
				Point pointA2=new Point(pointT5.x,pointT5.y);

				if( i==nMaxIndex-1 )
				{
					// the last segment ends at the right edge of the area
					double dll = m_nLineWidth /dd5;
					// The last segment ends on the area's right edge at the last value, with a
					// vertical cap sized from its own cos.
					Point pointEnd=new Point(m_CoordA.m_AreaFrame.xLRC,
						m_CoordA.m_nOrgY-(int)(m_nValueA[nMaxIndex]*m_CoordA.m_fValuePixel+ty));
					pointT2=new Point(pointEnd.x,(int)(pointEnd.y-dll));
					pointT5=new Point(pointEnd.x,(int)(pointEnd.y+dll));
				}
				else
				{
					// the next value
					y2 = m_CoordA.m_nOrgY - m_nValueA[i+2] * m_CoordA.m_fValuePixel - ty;
					// Midpoint of the next segment, halfway between point i+1 and point i+2.
					dd0 = m_CoordA.m_nOrgX + dw*(i+1.5);
					dd1 = (e1 + y2) / 2.0;
					dd2 = (e1-y2) / dw;
		  	    	dd3 = Math.atan(dd2);
					//(dd0,dd1) is the middle point of the segment
				    //dd3 is the angle to horizontal
				    //dd4 is the Sine of the angle
				    //dd5 is the Cosine of the angle
			        dd4 = Math.sin(dd3);
			        dd5 = Math.cos(dd3);
					dx1 = dd0 - m_nLineWidth * dd4;
					dy1 = dd1 - m_nLineWidth * dd5;
					dx2 = dd0 + m_nLineWidth * dd4;
					dy2 = dd1 + m_nLineWidth * dd5;
					// Each upper or lower edge is the line y = y0 - slope*(x - x0). Equal slopes,
					// within 0.0001, have no usable intersection, so the joint corners are instead
					// offset perpendicularly from the value point at x = orgX + dw*(i+1). This
					// also keeps the division by dd2 - e2 below away from zero.
					if( Math.abs(e2 - dd2) <= 0.0001 )
					{
						//adjacent segments have the same slope
						double dll = m_CoordA.m_nOrgX + dw*(i+1) - m_nLineWidth * dd4;
						double yy1 = e1 - m_nLineWidth * dd5;
						pointT2= new Point((int)dll,(int)yy1);
						dll = m_CoordA.m_nOrgX + dw*(i+1) + m_nLineWidth * dd4;
						yy1 = e1 + m_nLineWidth * dd5;
						pointT5= new Point((int)dll,(int)yy1);
					}
					else
					{
						//intersection of the edges of two adjacent segments
						dd0 = ( dy1 - e4 + dd2 * dx1 -e2 * e3) / (dd2-e2);
						// Setting both edge lines equal gives x = (dy1 - e4 + dd2*dx1 -
						// e2*e3)/(dd2 - e2), and y then follows from the previous edge; this makes
						// a mitred joint.
						dd1 = e4 - e2 * (dd0-e3);
						pointT2=new Point((int)dd0,(int)dd1);
						dd0 = ( dy2 - e6 + dd2 * dx2 -e2 * e5) / (dd2-e2);
						dd1 = e6 - e2 * (dd0-e5);
						pointT5=new Point((int)dd0,(int)dd1);
					}
				}
				// Points go from upper start to lower start to lower end to upper end; the 3D pass
				// relies on 1 to 0 being the start cap and 2 to 3 the end cap.
				objPolygon.m_Points[0]=new Point(pointA1.x,pointA1.y);
				objPolygon.m_Points[1]=new Point(pointA2.x,pointA2.y);
				objPolygon.m_Points[2]=new Point(pointT5.x,pointT5.y);
				objPolygon.m_Points[3]=new Point(pointT2.x,pointT2.y);
				// The border check runs first; SetPolygon then builds the m_Polygon that
				// Create3DVisualUniLine reads its points from.
				LineChartBorderCheck.YBorderCheck(m_CoordA,objPolygon);
				objPolygon.SetPolygon();
	         	m_ChartObjs.put(new String(strObj+nObjN),objPolygon);
				nObjN++;
			}
	    }
		// The segment count is stored under the bare prefix, which Create3DVisualUniLine uses to
		// loop over the indexed keys.
		m_ChartObjs.put(new String(strObj),new Integer(nObjN));

		if( m_nAxisNumb==2 )
		{
			strObj=new String(ChartData.FacetType1+1);
			nObjN=0;

			// Unlike the first line, this step ignores the remainder of series divided by axes.
			dw = m_CoordA.m_fSpanX / (nNumbSer/m_nAxisNumb);
			nMaxIndex = m_nValueB.length-1;
			ty = m_CoordB.m_nBaseValue * m_CoordB.m_fValuePixel;
	        //y positions of the first two values
			y1 = m_CoordB.m_nOrgY - m_nValueB[0]*m_CoordB.m_fValuePixel - ty;
			y2 = m_CoordB.m_nOrgY - m_nValueB[1]*m_CoordB.m_fValuePixel - ty;
		    dd0 = m_CoordB.m_nOrgX + dw/2.0;
		    dd1 = (y1 + y2) / 2.0;
		    dd2 = (y1-y2) / dw;
		   	dd3 = Math.atan(dd2);
		    dd4 = Math.sin(dd3);
		    dd5 = Math.cos(dd3);
			//(dd0,dd1) is the middle point of the segment
		    //dd3 is the angle to horizontal
		    //dd4 is the Sine of the angle
		    //dd5 is the Cosine of the angle
			dx1 = dd0 - m_nLineWidth * dd4;
			dy1 = dd1 - m_nLineWidth * dd5;
			dx2 = dd0 + m_nLineWidth * dd4;
			dy2 = dd1 + m_nLineWidth * dd5;
			dl = m_nLineWidth / dd5;

			pointT1 = new Point(m_CoordB.m_nOrgX,(int)y1);
			pointT2 = new Point(pointT1.x,(int)(pointT1.y-dl));
			pointT5 = new Point(pointT1.x,(int)(pointT1.y+dl));

			i=0;
			for( nGroup=0; nGroup<m_nNumbGroup; nGroup++ )
			{
				// The second line takes the odd series, starting at 1, and uses colour index 4
				// instead of 3.
				for( nSeries=1; nSeries<nNumbSer; nSeries+=m_nAxisNumb,i++ )
				{
					objPolygon=new ObjectLib(1);// the polygon obj
					objPolygon.m_Col.Init(4);
					if(i==nMaxIndex-1)
						UtilMiscellany.SetDarkerColor(objPolygon);// set dark color
					UtilMiscellany.RemoveOutLine(objPolygon);
					objPolygon.m_nPara[0]=4;//four points polygon
					objPolygon.m_Points=new Point[8];

					double e0=dd3;
					double e1=y2;
					double e2=dd2;
					double e3=dx1;
					double e4=dy1;
					double e5=dx2;
					double e6=dy2;
					Point pointA1=new Point(pointT2.x,pointT2.y);
					Point pointA2=new Point(pointT5.x,pointT5.y);

					if( i==nMaxIndex-1 )
					{
						// the last segment ends at the right edge of the area
						double dll = m_nLineWidth /dd5;
						Point pointEnd=new Point(m_CoordB.m_AreaFrame.xLRC,
							m_CoordB.m_nOrgY-(int)(m_nValueB[nMaxIndex]*m_CoordB.m_fValuePixel+ty));
						pointT2=new Point(pointEnd.x,(int)(pointEnd.y-dll));
						pointT5=new Point(pointEnd.x,(int)(pointEnd.y+dll));
					}
					else
					{
						// the next value
						y2 = m_CoordB.m_nOrgY - m_nValueB[i+2]*m_CoordB.m_fValuePixel - ty;
						dd0 = m_CoordB.m_nOrgX + dw*(i+1.5);
						dd1 = (e1 + y2) / 2.0;
						dd2 = (e1-y2) / dw;
			  	    	dd3 = Math.atan(dd2);
						//(dd0,dd1) is the middle point of the segment
					    //dd3 is the angle to horizontal
					    //dd4 is the Sine of the angle
					    //dd5 is the Cosine of the angle
				        dd4 = Math.sin(dd3);
				        dd5 = Math.cos(dd3);
						dx1 = dd0 - m_nLineWidth * dd4;
						dy1 = dd1 - m_nLineWidth * dd5;
						dx2 = dd0 + m_nLineWidth * dd4;
						dy2 = dd1 + m_nLineWidth * dd5;
						if( Math.abs(e2 - dd2) <= 0.0001 )
						{
							//adjacent segments have the same slope
							double dll = m_CoordB.m_nOrgX + dw*(i+1) - m_nLineWidth * dd4;
							double yy1 = e1 - m_nLineWidth * dd5;
							pointT2= new Point((int)dll,(int)yy1);
							dll = m_CoordB.m_nOrgX + dw*(i+1) + m_nLineWidth * dd4;
							yy1 = e1 + m_nLineWidth * dd5;
							pointT5= new Point((int)dll,(int)yy1);
						}
						else
						{
							//intersection of the edges of two adjacent segments
							dd0 = ( dy1 - e4 + dd2 * dx1 -e2 * e3) / (dd2-e2);
							dd1 = e4 - e2 * (dd0-e3);
							pointT2=new Point((int)dd0,(int)dd1);
							dd0 = ( dy2 - e6 + dd2 * dx2 -e2 * e5) / (dd2-e2);
							dd1 = e6 - e2 * (dd0-e5);
							pointT5=new Point((int)dd0,(int)dd1);
						}
					}
					objPolygon.m_Points[0]=new Point(pointA1.x,pointA1.y);
					objPolygon.m_Points[1]=new Point(pointA2.x,pointA2.y);
					objPolygon.m_Points[2]=new Point(pointT5.x,pointT5.y);
					objPolygon.m_Points[3]=new Point(pointT2.x,pointT2.y);
					LineChartBorderCheck.YBorderCheck(m_CoordB,objPolygon);
					objPolygon.SetPolygon();
		         	m_ChartObjs.put(new String(strObj+nObjN),objPolygon);
					nObjN++;
				}
		    }
			m_ChartObjs.put(new String(strObj),new Integer(nObjN));
		}

		// The facets of both lines are extruded using the first axis's settings.
		Create3DVisualUniLine(m_CoordA.m_Settings);
}

	public void SetLineThickness()
	{
		int xLength = m_CoordA.m_AreaFrame.xLRC-m_CoordA.m_AreaFrame.xULC;
		m_nLineWidth = UtilMiscellany.SetLineThickness(m_CoordA.m_Settings.m_strLineWidth,xLength);
		int nNumbSer = m_ChartData.m_nSeries;
		// The same step as dw in Create3DUniLine. Font text for data values gets a box this wide
		// and four line widths high; a 3 pixel line gives a height of 12.
		int dwidth = (int)(m_CoordA.m_fSpanX / (nNumbSer/m_nAxisNumb+(nNumbSer%m_nAxisNumb)));
		int dheight = m_nLineWidth*4;
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
		 m_ChartData.m_Settings[0].m_DataVaFont,dwidth,dheight);
	}

	private void BarValueText()
	{
		// Both value arrays go to UtilText together with the axis count.
		UtilText.UniLineValueText(m_ChartData,m_nAxisNumb,m_nValueA,m_nValueB);
	}

	private void CategoryText()
	{
			UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
		// The lower category text follows the second axis's area only in the split layout, where
		// that area is the lower half.
		if(m_nAxisNumb==1||m_strAxisType.equalsIgnoreCase("Daul"))
			UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Below",false);
		else
			UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,"Below",false);
	}

	private void DataAxisText()
	{
		// Old data axis text is cleared first, so that repeated calls do not pile up labels.
		UtilText.ClearDataAxisText(m_ChartData);// clear the previous data axis text
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Left");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Right");
		if(m_nAxisNumb==2)
		{
			UtilText.DataAxisText(m_ChartData,m_CoordB,"Left");
			UtilText.DataAxisText(m_ChartData,m_CoordB,"Right");
		}
	}

	public void OpenADlg(Frame frame,Canvas canvas,ChartObj Parent,
		ChartDlgs ChartDlgs,MouseActions2D MouseActions,String strKey,int nX,int nY)
	{
		// The codes set by Init in m_nPara and the first axis's coordinate type select the dialog.
		ChartDlgs.OpenADlg(frame,canvas,MouseActions,strKey,nX,nY,Parent,m_nPara,m_CoordA.m_strCoordType);
	}

	private void Create3DVisualUniLine(ChartSettings settings)
	{
		boolean bPos=false;
		ChartLook ChartLook=m_ChartData.m_ChartLook;
		int rLU[];
		int rLL[];
		rLU=new int[4];
		rLL=new int[4];

        // A z-angle of at most pi/2, or of at least 3*pi/2, reverses the order in which segments
        // are walked and their facets stored.
        if(ChartLook.m_fZAngle<=Math.PI/2||ChartLook.m_fZAngle>=Math.PI*3/2)
			bPos=true;

		String strObj=new String(ChartData.FacetGroups);

		Integer m_IntTotalNumA=(Integer)m_ChartObjs.get(strObj);

		if(m_IntTotalNumA!=null)
		{
			int nTotalNumA=m_IntTotalNumA.intValue();
			m_ChartData.m_DrawObjNum.put(new String(strObj),new Integer(nTotalNumA));
			if(nTotalNumA>0)
			{

				int moveD[][]=new int[nTotalNumA][4];

				// One shift per facet group is computed, using 0.5 as the factor, and the
				// projection is set before any facet is built.
				Calculateshifts(nTotalNumA,moveD,settings,0.5);

				// create project matrix
				SetProjectVector();

		     	for(int nFacetType=0;nFacetType<nTotalNumA;nFacetType++)
		     	{
		    		strObj=new String(ChartData.FacetType1+nFacetType);
		    		m_IntTotalNumA=(Integer)m_ChartObjs.get(new String(strObj));

		    		if(m_IntTotalNumA!=null)
		    		{
		    			int nDrawObjN=0;
		    			String strDrawObjA=new String(ChartData.FacetType1+nFacetType);
		    			String strDrawObjB=new String(ChartData.FacetType3+nFacetType);
		    			//strDrawObjA names the side facets, strDrawObjB the moved segment polygons
		    			int nDrawObjMoveN=0;
		    			int nObjN=m_IntTotalNumA.intValue();
		    			ObjectLib objTemp;
		    			int nStart;
		    			int nIncrement;

						// Walks from the last segment to the first when bPos is set, otherwise
						// from the first to the last; rLU is seeded with the start cap, points 1
						// to 0, of a neighbouring polygon.
						if(bPos)
						{
							nStart=nObjN-1;
							nIncrement=-1;
							objTemp=(ObjectLib)m_ChartObjs.get(new String(strObj+nStart));
							if(objTemp!=null)
							{
								rLU[0]=objTemp.m_Polygon.xpoints[1];
								rLU[1]=objTemp.m_Polygon.ypoints[1];
								rLU[2]=objTemp.m_Polygon.xpoints[0];
								rLU[3]=objTemp.m_Polygon.ypoints[0];
							}
						}
						else
						{
							nStart=0;
							nIncrement=1;
							objTemp=(ObjectLib)m_ChartObjs.get(new String(strObj+1));
							if(objTemp!=null)
							{
								rLU[0]=objTemp.m_Polygon.xpoints[1];
								rLU[1]=objTemp.m_Polygon.ypoints[1];
								rLU[2]=objTemp.m_Polygon.xpoints[0];
								rLU[3]=objTemp.m_Polygon.ypoints[0];
							}
						}

		    			for(int nObj=0,nIndex=nStart;nObj<nObjN;nObj++,nIndex+=nIncrement)
		    			{
							objTemp=(ObjectLib)m_ChartObjs.get(new String(strObj+nIndex));
			    			if(objTemp!=null)
			    			{
			    				// Four points, set when the segment was built; edges 1 to 2, 2 to
			    				// 3 and 3 to 0 become side facets unless an edge matches rLU.
			    				// Because a segment's end cap equals the next segment's start cap
			    				// reversed, this skips the joint shared with the neighbour that
			    				// was just handled.
			    				int muOf4g=objTemp.m_nPara[0];
			    			    // This loops over the edges 1 to 2, 2 to 3 and 3 to 0 of a four
			    			    // point polygon. The start cap 0 to 1 is handled separately.
			    			    for(int nObjMove=1,nObjAdd=2;nObjMove<muOf4g;nObjMove++,nObjAdd=(nObjMove+1)%muOf4g)
			    			    {
			    			    	//edge between two neighbouring points of the polygon,
			    			    	//skipped when shared with the neighbouring segment
				      				if( objTemp.m_Polygon.xpoints[nObjMove] != rLU[0] ||
				      					objTemp.m_Polygon.ypoints[nObjMove] != rLU[1] ||
				      					objTemp.m_Polygon.xpoints[nObjAdd] != rLU[2] ||
				      					objTemp.m_Polygon.ypoints[nObjAdd] != rLU[3] )
			      					{
			      					rLL[0]=objTemp.m_Polygon.xpoints[nObjMove];
			      					rLL[1]=objTemp.m_Polygon.ypoints[nObjMove];
			      					rLL[2]=objTemp.m_Polygon.xpoints[nObjAdd];
			      					rLL[3]=objTemp.m_Polygon.ypoints[nObjAdd];
									// ShouldDrawTheFacet decides which remaining edges get a side
									// facet.
									if(ShouldDrawTheFacet(rLL))
									{
			      						ObjectLib drawObj=new ObjectLib(1);
			      						drawObj.SetPolygon(5);//five points polygon
			      						drawObj.m_Col.Copy(objTemp.m_Col);
				      					UtilMiscellany.SetDarkerColor(drawObj);// set dark color
				      					UtilMiscellany.RemoveOutLine(drawObj);
			      						// Only facets that CreateAFacet accepts are stored, so the
			      						// keys stay contiguous and nDrawObjN counts them.
			      						if(CreateAFacet(drawObj,rLL,moveD[nFacetType]))
				      					{
				      						m_ChartData.m_DrawObject.put(new String(strDrawObjA+nDrawObjN),drawObj);
				      						nDrawObjN++;
				      					}
									}
			      					}
			    			    }
								// A copy of the segment polygon, shifted by this group's x and y
								// shift, becomes a second face under the FacetType3 keys.
								ObjectLib objTemp3=new ObjectLib(1);
								objTemp3.SetPolygon(muOf4g);
								objTemp3.m_Col.Copy(objTemp.m_Col);
								if(MoveFacet(objTemp,objTemp3,moveD[nFacetType][2],moveD[nFacetType][3]))
				      			{
									m_ChartData.m_DrawObject.put(new String(strDrawObjB+nDrawObjMoveN),objTemp3);
									nDrawObjMoveN++;
				      			}

			      				// Walking backward, the next polygon's end cap equals this
			      				// polygon's start cap, so that edge becomes the one to skip.
			      				if(bPos)
			      				{
			      					rLU[0]=objTemp.m_Polygon.xpoints[1];
			      					rLU[1]=objTemp.m_Polygon.ypoints[1];
			      					rLU[2]=objTemp.m_Polygon.xpoints[0];
			      					rLU[3]=objTemp.m_Polygon.ypoints[0];
			      				}
			      				else
			      				{
			      					// Walking forward, the next polygon, at nIndex+1, has an end
			      					// cap shared with the start cap of nIndex+2.
			      					objTemp=(ObjectLib)m_ChartObjs.get(new String(strObj+(nIndex+2)));
			      					if(objTemp!=null)
			      					{
			      						rLU[0]=objTemp.m_Polygon.xpoints[1];
			      						rLU[1]=objTemp.m_Polygon.ypoints[1];
			      						rLU[2]=objTemp.m_Polygon.xpoints[0];
			      						rLU[3]=objTemp.m_Polygon.ypoints[0];
			      					}
			      				}
							}
		    			}

		    			// The polygon still held after the walk supplies one closing cap facet.
		    			if(objTemp!=null)
			    		{
		    				ObjectLib drawObj=new ObjectLib(1);
		    				drawObj.SetPolygon(5);//five points polygon
		    				drawObj.m_Col.Copy(objTemp.m_Col);
			  				UtilMiscellany.SetDarkerColor(drawObj);// set dark color
			  				UtilMiscellany.RemoveOutLine(drawObj);
		      				if(!bPos)//end cap at the right edge of the frame
		      				{
		      					int muOf4g=objTemp.m_nPara[0];
			    				// With four points the loop checks only edge 2 to 3, and keeps it
			    				// if both of its x values lie on the frame's right edge.
			    				for(int nObjMove=2,nObjAdd=3;nObjMove<muOf4g-1;nObjMove++,nObjAdd++)
			    				{
			    					//the edge lying on the right edge of the frame
					      			if( objTemp.m_Polygon.xpoints[nObjMove] == ChartLook.m_FrameBox[1].xLRC &&
					      				objTemp.m_Polygon.xpoints[nObjAdd] == ChartLook.m_FrameBox[1].xLRC )
					     			{
					      				rLL[0]=objTemp.m_Polygon.xpoints[nObjMove];
					      				rLL[1]=objTemp.m_Polygon.ypoints[nObjMove];
					      				rLL[2]=objTemp.m_Polygon.xpoints[nObjAdd];
					      				rLL[3]=objTemp.m_Polygon.ypoints[nObjAdd];
					     			}
					    		}
			      			}
							else
							{
								// When walking backward, the polygon left is the first segment,
								// whose start cap, points 0 to 1, closes the left end.
								rLL[0]=objTemp.m_Polygon.xpoints[0];
								rLL[1]=objTemp.m_Polygon.ypoints[0];
								rLL[2]=objTemp.m_Polygon.xpoints[1];
								rLL[3]=objTemp.m_Polygon.ypoints[1];
							}
			      			if(CreateAFacet(drawObj,rLL,moveD[nFacetType]))
			      			{
			      				m_ChartData.m_DrawObject.put(new String(strDrawObjA+nDrawObjN),drawObj);
			      				nDrawObjN++;
			      			}
			    		}

							// Counts of the side facets and of the shifted faces are stored under
							// their prefixes for the drawing code.
							m_ChartData.m_DrawObjNum.put(new String(strDrawObjA),new Integer(nDrawObjN));
			     		m_ChartData.m_DrawObjNum.put(new String(strDrawObjB),new Integer(nDrawObjMoveN));
		    		}
		     	}// end of for
	     	}
	    }
	}
}
