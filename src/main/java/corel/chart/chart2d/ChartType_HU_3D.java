/*
 * Builds a 3D-styled horizontal line chart. Each data value sets an x position, and successive
 * points climb the plot one step at a time, so each step becomes a thick quadrilateral band.
 * Callers run Init(String,boolean,int), then Init(ChartData), then SetUpCoordinate, then
 * CreateDrawObj, because each stage reads fields set by the one before: axis count, coordinate
 * objects, value arrays and line width. With two axes, series at even positions go to coordinate A
 * and odd ones to B, either sharing the full frame ("Daul") or split into a right half (A) and a
 * left half (B). Create3DUniLine writes the flat band polygons and their counts into m_ChartObjs,
 * and Create3DVisualUniLine turns them into side and front facets in m_ChartData.m_DrawObject.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_HU_3D extends ChartTypeObj
	implements StringTable, ChartClassLoader
{
	/**
	 * Coordinate A holds series 0, 2, 4…; coordinate B exists only with two axes and holds series
	 * 1, 3, 5….
	 */
	private UtilCoordGeneral m_CoordA;
	private UtilCoordGeneral m_CoordB;
	private String m_strAxisType;
	private boolean m_bStacked;
	private int m_nAxisNumb;
	/**
	 * Perpendicular offset applied to each side of the line's centre, so a band is about twice
	 * this thick.
	 */
	private int m_nLineWidth;
	/**
	 * Per-point values from UniLineMinMaxValues; each entry times m_fValuePixel plus the base
	 * offset gives a pixel x.
	 */
	private long[] m_nValueA;
	private long[] m_nValueB;
	/**
	 * Cleared when the min/max values come back null; CreateDrawObj also checks the inherited
	 * m_bAvaliableData, which Init(ChartData) clears.
	 */
	private boolean m_bDataAvaliable=true;

	public ChartType_HU_3D(){
		m_strChartType=new String("HU_3D_LINE");
	}
	/**
	 * Must run before Init(ChartData), which reads m_nAxisNumb. m_nPara[0] becomes 1 for one axis,
	 * 2 for two axes of type "Daul" (any case), otherwise 3.
	 */
	public void Init(String strAxisType,boolean bStacked,int nAxisNumb)
	{
		m_strAxisType=new String(strAxisType);
		m_bStacked=bStacked;
		m_nAxisNumb=nAxisNumb;
		if(m_nAxisNumb==1)
			m_nPara[0]=1;
		else{
			if(m_strAxisType.equalsIgnoreCase("Daul"))
				m_nPara[0]=2;
			else
				m_nPara[0]=3;
		}
		m_nPara[1]=4;
	}
	public boolean Init(ChartData chartData)
	{
		m_ChartData=chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// Rejects data with fewer than two points per axis; with two axes the series count is
		// halved first, so 3 series in 1 group gives (3/2)*1 = 1 and fails.
		if((m_nAxisNumb==1 	&& (m_ChartData.m_nSeries*m_ChartData.m_nGroups)<2)||
		(m_nAxisNumb==2		&& (m_ChartData.m_nSeries/2)*m_ChartData.m_nGroups<2)){
			m_bAvaliableData=false;
			return false;
		}
		m_CoordA=(UtilCoordGeneral)LoadCoordinate(0);
		if(m_CoordA==null)return false;
		m_CoordA.Init(m_ChartData);
		if(m_nAxisNumb==2){
			m_CoordB=(UtilCoordGeneral)LoadCoordinate(0);
			if(m_CoordB==null)return false;
			m_CoordB.Init(m_ChartData);
		}
		return true;
	}
	/**
	 * nCenter, the horizontal midpoint of frame box 1, is the dividing line when two non-"Daul"
	 * axes split the frame.
	 */
	public void SetUpCoordinate()
	{
		int nCenter=(m_ChartData.m_ChartLook.m_FrameBox[1].xULC+m_ChartData.m_ChartLook.m_FrameBox[1].xLRC)/2;
		if(m_bAvaliableData==false)return;
		m_nValueA=m_CoordA.UniLineMinMaxValues(0,m_nAxisNumb,m_bStacked);
		if(m_nValueA==null){
			m_bDataAvaliable=false;
			return;
		}
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		// In split mode A takes the right half (nCenter to xLRC); in every other case it takes the
		// whole frame.
		if(m_nAxisNumb==2 && m_strAxisType.equalsIgnoreCase("Daul")==false)
			m_CoordA.SetCoordFrame(nCenter,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
					m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
					m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
	    else m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"),false);
		m_CoordA.Set3DVisual(2);

		if(m_nAxisNumb==2){
			m_nValueB=m_CoordB.UniLineMinMaxValues(1,m_nAxisNumb,m_bStacked);
			if(m_nValueB==null){
				m_bDataAvaliable=false;
				return;
			}
			// Settings for the second axis are created lazily from A's settings, so B starts with
			// A's look unless settings were supplied.
			if(m_ChartData.m_Settings[1]==null){
				m_ChartData.m_Settings[1]=new ChartSettings();
				m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
			}
			m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
			// "Daul" overlays B on the full frame; otherwise B takes the left half, mirroring A's
			// right half.
			if(m_strAxisType.equalsIgnoreCase("Daul"))
				m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
			else m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				nCenter,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
			m_CoordB.SetUpCoordinate(new String("Horizontal"),false);
			m_CoordB.Set3DVisual(2);
		}
	}
	public void CreateDrawObj()
	{
		if(m_bAvaliableData==false)return;
		if(m_bDataAvaliable==false)return;
		m_CoordA.GradLine();
		m_CoordA.CategoryLine(false);
		if(m_nAxisNumb==2){
			m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
			m_CoordB.CategoryLine(false);
		}
		GetGridNumb(m_CoordA);
		// Must precede Create3DUniLine, which reads m_nLineWidth for every band offset.
		SetLineThickness();
		Create3DUniLine();
		// Text is laid out in 3D mode 2 with the look's z angle and length, and mode 0 is restored
		// after the labels so later text is flat.
		UtilText.Set3DVisual(2,m_ChartData.m_ChartLook.m_fZAngle,m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual(0,0.0,0.0);
	}
	private void Create3DUniLine()
	{
		int i,j,SO,index,nLast;
		int NLGroups,NASeries,SChartIndex;
		String strChartIndex=new String(ChartData.Polygon);
		ObjectLib oLib;
		Point Pt1,Pt2,Pt3,Pt5,Pt6;
		double xP,xNext,xPrev,xMid,yMid,slope,pSlope,x;
		double r1,r2,r3,r4,r5,r6,r7,r8;
		double width,a;
		double angle,pAngle,cosa,sina;

		//check m_nValueA for drawing,if not, neglect this drawing action!
		if((m_nValueA.length-1)<2) return ;
		if((m_nAxisNumb==2) && ((m_nValueB.length-1)<2)) return ;
		strChartIndex=new String(ChartData.FacetGroups);
		// The FacetGroups entry records how many band groups exist (one per axis);
		// Create3DVisualUniLine reads it back.
		m_ChartObjs.put(new String(strChartIndex),new Integer(m_nAxisNumb));

		//Axis A
		SO=0;
		NLGroups=m_ChartData.m_nGroups;NASeries=m_ChartData.m_nSeries;
		strChartIndex=new String(ChartData.FacetType1+SO);
		index=0;
		// Vertical step per point. Axis A uses ceiling division of the series count, e.g. 5 series
		// on 2 axes gives 5/2 + 5%2 = 3 steps across m_fSpanY.
		a=m_CoordA.m_fSpanY/(NASeries/m_nAxisNumb+NASeries%m_nAxisNumb);
		nLast=m_nValueA.length-1;
		xP=m_CoordA.m_nOrgX+m_nValueA[0]*m_CoordA.m_fValuePixel+
		   m_CoordA.m_nBaseValue*(m_CoordA.m_fSpanX);
		xNext=m_CoordA.m_nOrgX+m_nValueA[1]*m_CoordA.m_fValuePixel+
		   m_CoordA.m_nBaseValue*(m_CoordA.m_fSpanX);
		xMid=(xP+xNext)/2;
		yMid=m_CoordA.m_nOrgY-a/2;
		// Slope is rise a over run dx. A near-zero run is treated as slope 10000, which is almost
		// vertical, to avoid dividing by zero.
		if(Math.abs(xP-xNext)>0.002)
			slope=a/(xNext-xP);
		else slope=10000;
		angle=Math.atan(slope);
		sina=Math.sin(angle);cosa=Math.cos(angle);
		// (sin, cos) is perpendicular to the segment direction on a y-down screen, so (r1,r2) and
		// (r3,r4) lie on the band's two edges at its midpoint.
		r1=xMid-m_nLineWidth*sina;r2=yMid-m_nLineWidth*cosa;
		r3=xMid+m_nLineWidth*sina;r4=yMid+m_nLineWidth*cosa;
		// Half of the horizontal cross-section of a tilted band: a slanted band of perpendicular
		// half-thickness w is w / sin(angle) wide along a horizontal line.
		width=m_nLineWidth/sina;
		Pt1=new Point((int)xP,m_CoordA.m_nOrgY);
		Pt2=new Point((int)(Pt1.x-width),Pt1.y);
		Pt3=new Point((int)(Pt1.x+width),Pt1.y);
		SChartIndex=0;
		for(i=0;i<NLGroups;i++){
			// One band per series on this axis in each group; SChartIndex runs across groups and
			// selects the value pair (SChartIndex+1, SChartIndex+2) for the next segment.
			for(j=0;j<NASeries;j+=m_nAxisNumb){
				oLib=new ObjectLib(1);
				oLib.m_Col.Init(3);
				// The final band is darkened, presumably marking the line's end.
				if(SChartIndex==nLast-1)
					UtilMiscellany.SetDarkerColor(oLib);
				UtilMiscellany.RemoveOutLine(oLib);
				oLib.m_nPara[0]=4;
				oLib.m_Points=new Point[8];
				pAngle=angle;
				xPrev=xNext;
				pSlope=slope;
				r5=r1;
				r6=r2;
				r7=r3;
				r8=r4;
				// The previous end corners become this band's start corners, so adjacent bands
				// share an edge without gaps.
				Pt5=new Point(Pt2.x,Pt2.y);
				Pt6=new Point(Pt3.x,Pt3.y);
				// The last band ends flat at the top of the plot area, using the current angle's
				// horizontal half-width.
				if(SChartIndex==nLast-1){//last
					double r44;
					r44=m_nLineWidth/sina;
					Pt1=new Point(m_CoordA.m_nOrgX+(int)(m_nValueA[nLast]*
						m_CoordA.m_fValuePixel+m_CoordA.m_nBaseValue*(m_CoordA.m_fSpanX)),
							m_CoordA.m_AreaFrame.yULC);
					Pt2=new Point((int)(Pt1.x-r44),Pt1.y);
					Pt3=new Point((int)(Pt1.x+r44),Pt1.y);
				}
				else{
					xNext=m_CoordA.m_nOrgX+m_nValueA[SChartIndex+2]*m_CoordA.m_fValuePixel+
					   m_CoordA.m_nBaseValue*(m_CoordA.m_fSpanX);
					xMid=(xPrev+xNext)/2;
					// The next segment's midpoint lies half a step above point SChartIndex+1, e.g.
					// 1.5 steps above the origin for SChartIndex 0.
					yMid=m_CoordA.m_nOrgY-a*(SChartIndex+1.5);
					if(Math.abs(xPrev-xNext)>0.002)
						slope=a/(xNext-xPrev);
					else slope=10000;
					angle=Math.atan(slope);
					sina=Math.sin(angle);cosa=Math.cos(angle);
					r1=xMid-m_nLineWidth*sina;r2=yMid-m_nLineWidth*cosa;
					r3=xMid+m_nLineWidth*sina;r4=yMid+m_nLineWidth*cosa;
					// For parallel segments the edge intersection is undefined, so the corners are
					// offset perpendicular from the shared point at height OrgY −
					// a*(SChartIndex+1).
					if(Math.abs(pSlope-slope)<=0.0001){
						Pt2=new Point((int)(xPrev-m_nLineWidth*sina),
								(int)(m_CoordA.m_nOrgY-a*(SChartIndex+1)-m_nLineWidth*cosa));
						Pt3=new Point((int)(xPrev+m_nLineWidth*sina),
								(int)(m_CoordA.m_nOrgY-a*(SChartIndex+1)+m_nLineWidth*cosa));
					}
					else{
						//joint corners: intersections of the previous and current segment edges
						x=(r2-r6+slope*r1-pSlope*r5)/(slope-pSlope);
						// Solving y = r6 − pSlope(x − r5) against y = r2 − slope(x − r1) gives the
						// x above; y then comes from the previous edge's equation.
						Pt2=new Point((int)x,(int)(r6-pSlope*(x-r5)));
						x=(r4-r8+slope*r3-pSlope*r7)/(slope-pSlope);
						Pt3=new Point((int)x,(int)(r8-pSlope*(x-r7)));
					}
				}
				// The quad runs start-left, start-right, end-right, end-left, which gives four
				// points matching m_nPara[0].
				oLib.m_Points[0]=new Point(Pt5.x,Pt5.y);
				oLib.m_Points[1]=new Point(Pt6.x,Pt6.y);
				oLib.m_Points[2]=new Point(Pt3.x,Pt3.y);
				oLib.m_Points[3]=new Point(Pt2.x,Pt2.y);
				// Points are clipped to A's x range before the polygon is built, and the winding
				// is normalised afterwards.
				LineChartBorderCheck.XBorderCheck(m_CoordA,oLib);
				oLib.SetPolygon();
				CheckBorderDirection(oLib);
				m_ChartObjs.put(new String(strChartIndex+index),oLib);
				SChartIndex++;
				index++;
			}
		}
		// The bare prefix key holds the band count, while the prefix plus an index holds each
		// band.
		m_ChartObjs.put(new String(strChartIndex),new Integer(index));
	//--------------------------------------------------
		if(m_nAxisNumb==2){//gen second axis
			SO=1;
	        index=0;
			strChartIndex=new String(ChartData.FacetType1+SO);
	        // Axis B uses floor division and starts j at 1, so with 5 series it draws series 1 and
	        // 3 while A draws 0, 2 and 4.
	        a=m_CoordB.m_fSpanY/(NASeries/m_nAxisNumb);
			nLast=m_nValueB.length-1;
			xP=m_CoordB.m_nOrgX+m_nValueB[0]*m_CoordB.m_fValuePixel+
			   m_CoordB.m_nBaseValue*(m_CoordB.m_fSpanX);
			xNext=m_CoordB.m_nOrgX+m_nValueB[1]*m_CoordB.m_fValuePixel+
			   m_CoordB.m_nBaseValue*(m_CoordB.m_fSpanX);
			xMid=(xP+xNext)/2;
	        yMid=m_CoordB.m_nOrgY-a/2;
			if(Math.abs(xP-xNext)>0.002)
				slope=a/(xNext-xP);
			else slope=10000;
	        angle=Math.atan(slope);
			sina=Math.sin(angle);cosa=Math.cos(angle);
			r1=xMid-m_nLineWidth*sina;r2=yMid-m_nLineWidth*cosa;
			r3=xMid+m_nLineWidth*sina;r4=yMid+m_nLineWidth*cosa;
			width=m_nLineWidth/sina;
			Pt1=new Point((int)xP,m_CoordB.m_nOrgY);
			Pt2=new Point((int)(Pt1.x-width),Pt1.y);
			Pt3=new Point((int)(Pt1.x+width),Pt1.y);
			SChartIndex=0;
			for(i=0;i<NLGroups;i++){
				for(j=1;j<NASeries;j+=m_nAxisNumb){
					oLib=new ObjectLib(1);
					oLib.m_Col.Init(4);
					if(SChartIndex==nLast-1)
						UtilMiscellany.SetDarkerColor(oLib);
					UtilMiscellany.RemoveOutLine(oLib);
					oLib.m_nPara[0]=4;
					oLib.m_Points=new Point[8];
					pAngle=angle;
					xPrev=xNext;
					pSlope=slope;
					r5=r1;
					r6=r2;
					r7=r3;
					r8=r4;
					Pt5=new Point(Pt2.x,Pt2.y);
					Pt6=new Point(Pt3.x,Pt3.y);
					if(SChartIndex==nLast-1){//last
						double r44;
						r44=m_nLineWidth/sina;
						Pt1=new Point(m_CoordB.m_nOrgX+(int)(m_nValueB[nLast]*
							m_CoordB.m_fValuePixel+m_CoordB.m_nBaseValue*(m_CoordB.m_fSpanX)),
								m_CoordB.m_AreaFrame.yULC);
						Pt2=new Point((int)(Pt1.x-r44),Pt1.y);
						Pt3=new Point((int)(Pt1.x+r44),Pt1.y);
					}
					else{
						xNext=m_CoordB.m_nOrgX+m_nValueB[SChartIndex+2]*m_CoordB.m_fValuePixel+
						   m_CoordB.m_nBaseValue*(m_CoordB.m_fSpanX);
						xMid=(xPrev+xNext)/2;
						yMid=m_CoordB.m_nOrgY-a*(SChartIndex+1.5);
						if(Math.abs(xPrev-xNext)>0.002)
							slope=a/(xNext-xPrev);
						else slope=10000;
						angle=Math.atan(slope);
						sina=Math.sin(angle);cosa=Math.cos(angle);
						r1=xMid-m_nLineWidth*sina;r2=yMid-m_nLineWidth*cosa;
						r3=xMid+m_nLineWidth*sina;r4=yMid+m_nLineWidth*cosa;
						if(Math.abs(pSlope-slope)<=0.0001){
							Pt2=new Point((int)(xPrev-m_nLineWidth*sina),
									(int)(m_CoordB.m_nOrgY-a*(SChartIndex+1)-m_nLineWidth*cosa));
							Pt3=new Point((int)(xPrev+m_nLineWidth*sina),
									(int)(m_CoordB.m_nOrgY-a*(SChartIndex+1)+m_nLineWidth*cosa));
						}
						else{
							//joint corners: intersections of the previous and current segment edges
							x=(r2-r6+slope*r1-pSlope*r5)/(slope-pSlope);
							Pt2=new Point((int)x,(int)(r6-pSlope*(x-r5)));
							x=(r4-r8+slope*r3-pSlope*r7)/(slope-pSlope);
							Pt3=new Point((int)x,(int)(r8-pSlope*(x-r7)));
						}
					}
					oLib.m_Points[0]=new Point(Pt5.x,Pt5.y);
					oLib.m_Points[1]=new Point(Pt6.x,Pt6.y);
					oLib.m_Points[2]=new Point(Pt3.x,Pt3.y);
					oLib.m_Points[3]=new Point(Pt2.x,Pt2.y);
					LineChartBorderCheck.XBorderCheck(m_CoordB,oLib);
					oLib.SetPolygon();
					CheckBorderDirection(oLib);
					m_ChartObjs.put(new String(strChartIndex+index),oLib);
					index++;
					SChartIndex++;
				}
			}
			m_ChartObjs.put(new String(strChartIndex),new Integer(index));
		}
		
	// The 3D pass styles every group with A's settings.
	Create3DVisualUniLine(m_CoordA.m_Settings);
	}
	/**
	 * Twice the signed area of the first three vertices gives their turn direction. A positive
	 * value reverses the first m_nPara[0] vertices in place; with 4 points that swaps 0↔3 and 1↔2.
	 */
	private void CheckBorderDirection(ObjectLib oLib)
	{
		int i,j,nHalf,temp;
		//Check oLib direction
		int []x=oLib.m_Polygon.xpoints;
		int []y=oLib.m_Polygon.ypoints;
		if((x[0]*y[1]-x[1]*y[0])+(x[1]*y[2]-x[2]*y[1])+(x[2]*y[0]-x[0]*y[2])>0){
			//reverse m_Polygon
			nHalf=oLib.m_nPara[0]/2;
			i=0;j=oLib.m_nPara[0]-1;
			while(i<nHalf){
				temp=x[i];x[i]=x[j];x[j]=temp;
				temp=y[i];y[i]=y[j];y[j]=temp;
				i++;j--;
			}
		}
	}
	/**
	 * The width basis is one axis area, or the span from B's left edge to A's right edge when the
	 * frame is split.
	 */
	public void SetLineThickness()
	{
		int nLineCange;
		int nLength;
		if(m_nAxisNumb==1 || m_strAxisType.equalsIgnoreCase("Daul"))
			nLength=m_CoordA.m_AreaFrame.xLRC-m_CoordA.m_AreaFrame.xULC;
		else nLength=m_CoordA.m_AreaFrame.xLRC-m_CoordB.m_AreaFrame.xULC;
		m_nLineWidth=UtilMiscellany.SetLineThickness(m_CoordA.m_Settings.m_strLineWidth,
		   nLength);
		int nSeries=m_ChartData.m_nSeries;
		// Per-series width uses the same ceiling count as the band height, and 4 × line width is
		// passed as the data-value font extent.
		nLength=(int)(m_CoordA.m_fSpanX/(nSeries/m_nAxisNumb+nSeries%m_nAxisNumb));
		nLineCange=m_nLineWidth*3+m_nLineWidth;
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
				m_ChartData.m_Settings[0].m_DataVaFont,nLength,nLineCange);
	}
	private void BarValueText()
	{
		UtilText.UniLineValueText(m_ChartData,m_nAxisNumb,m_nValueA,m_nValueB);
	}
	private void CategoryText()
	{
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Right",false);
		// Left-side labels use B's left-half frame only in split mode.
		if(m_nAxisNumb==1 || m_strAxisType.equalsIgnoreCase("Daul"))
			UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Left",false);
		else UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,"Left",false);
	}
	/**
	 * Old data-axis labels are cleared first, so repeated calls do not pile up labels; each axis
	 * gets labels below and above.
	 */
	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		if(m_nAxisNumb==2){
	        UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
			UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
		}
	}
	/**
	 * Forwards to the dialog layer with this chart's m_nPara and A's coordinate type.
	 */
	public void OpenADlg(Frame frame,Canvas canvas,ChartObj chartObj,ChartDlgs chartDlgs,
				MouseActions2D mouseAction2D,String nameDlg,int topCategory,int btmCategory)
	{
		chartDlgs.OpenADlg(frame,canvas,mouseAction2D,nameDlg,topCategory,btmCategory,
					chartObj,m_nPara,m_CoordA.m_strCoordType);
	}
	/**
	 * Reads the flat bands from m_ChartObjs and writes extruded facets into
	 * m_ChartData.m_DrawObject, with per-prefix counts in m_DrawObjNum.
	 */
	protected void Create3DVisualUniLine(ChartSettings settings)
	{
		int i,j,k;
		boolean bReverse=false;
		ChartLook chartLook=m_ChartData.m_ChartLook;
		int[] nEdge=new int[4];
		//draw order depends on the viewing angle
		if(chartLook.m_fZAngle<=Math.PI)
			bReverse=true;
		String strGroups=new String(ChartData.FacetGroups);
		// With no group count (Create3DUniLine returned early), no 3D facets are made.
		Integer nGroupsObj=(Integer)m_ChartObjs.get(strGroups);
		if(nGroupsObj==null)return;
		int nGroups=nGroupsObj.intValue();
		m_ChartData.m_DrawObjNum.put(new String(strGroups),new Integer(nGroups));
		if(nGroups<=0)return;
		int[][] nShifts=new int[nGroups][4];
		// One row of four shifts per group; entries 2 and 3 move the front copy.
		Calculateshifts(nGroups,nShifts,settings,0.5);
		SetProjectVector();
		for(i=0;i<nGroups;i++){
			String strType1=new String(ChartData.FacetType1+i);
			Integer nCountObj=(Integer)m_ChartObjs.get(new String(strType1));
			if(nCountObj==null)continue;
			String strSide=new String(ChartData.FacetType1+i);
			String strFront=new String(ChartData.FacetType3+i);
			int nSide=0;
			int nFront=0;
			int nCount=nCountObj.intValue();
			int nIndex,nStep;
			// For view angles up to π the bands are visited last-to-first, changing the order in
			// which facets are stored.
			if(bReverse){
				nIndex=nCount-1;
				nStep=-1;
			}
			else{
				nIndex=0;
				nStep=1;
			}
			for(j=0;j<nCount;j++,nIndex+=nStep){
				ObjectLib oLib=(ObjectLib)m_ChartObjs.get(new String(strType1+nIndex));
				if(oLib==null)continue;
				int nPoints=oLib.m_nPara[0];
				//side facets along each edge of the polygon
				for(k=0;k<nPoints;k++){
					// Each polygon edge runs from vertex k to vertex (k+1) modulo nPoints, so the
					// closing edge back to vertex 0 is included.
					nEdge[0]=oLib.m_Polygon.xpoints[k];
					nEdge[1]=oLib.m_Polygon.ypoints[k];
					nEdge[2]=oLib.m_Polygon.xpoints[(k+1)%nPoints];
					nEdge[3]=oLib.m_Polygon.ypoints[(k+1)%nPoints];
					if(ShouldDrawTheFacet(nEdge)){
						ObjectLib facet=new ObjectLib(1);
						facet.SetPolygon(5);
						facet.m_Col.Copy(oLib.m_Col);
						UtilMiscellany.SetDarkerColor(facet);
						UtilMiscellany.RemoveOutLine(facet);
						if(CreateAFacet(facet,nEdge,nShifts[i])){
							m_ChartData.m_DrawObject.put(new String(strSide+nSide),facet);
							nSide++;
						}
					}
				}
				//front facet moved by the projection shift
				ObjectLib front=new ObjectLib(1);
				// The front face copies the band's colour without darkening, so it stays brighter
				// than its side facets.
				front.SetPolygon(nPoints);
				front.m_Col.Copy(oLib.m_Col);
				if(MoveFacet(oLib,front,nShifts[i][2],nShifts[i][3])){
					m_ChartData.m_DrawObject.put(new String(strFront+nFront),front);
					nFront++;
				}
			}
			m_ChartData.m_DrawObjNum.put(new String(strSide),new Integer(nSide));
			m_ChartData.m_DrawObjNum.put(new String(strFront),new Integer(nFront));
		}
	}
}
