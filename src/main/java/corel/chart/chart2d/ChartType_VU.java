/*
 * Draws line series as chains of filled four-sided bands, each one following a single line
 * segment, and stores them in the chart data's draw-object table. Callers set the layout with
 * Init(String, boolean, int), bind data with Init(ChartData), then call SetUpCoordinate and
 * CreateDrawObj in that order. SetUpCoordinate fills the value arrays and coordinate frames that
 * CreateDrawObj reads. With two axes, series at even indices go to coordinate A and odd ones to
 * coordinate B; the two coordinates either share the whole frame ("Daul" type) or split it into
 * upper and lower halves. Two flags, the inherited m_bAvaliableData and the local
 * m_bDataAvaliable, let later steps stop when there are too few values or a value range could not
 * be computed.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_VU extends ChartTypeObj implements StringTable, ChartClassLoader{

    /**
     * Coordinate for the first or only value axis. Its frame, origin, span and pixel scale drive
     * the geometry in UniLine, including the x spacing used for line B.
     */
    private UtilCoordGeneral m_CoordA;
    /**
     * Second coordinate, loaded only when m_nAxisNumb is 2. Otherwise it stays null, and
     * SetUpCoordinate, CreateDrawObj and DataAxisText check the axis count before using it.
     */
    private UtilCoordGeneral m_CoordB;
    /**
     * Compared case-insensitively with "Daul". A match puts both coordinates over the whole frame;
     * any other value splits the frame vertically.
     */
    private String m_strAxisType;
    private boolean m_bStacked;
    /**
     * Number of value axes. It is also the step of the series loops in UniLine, so with 2 each
     * line takes every other series.
     */
    private int m_nAxisNumb;
	/**
	 * Half thickness in pixels of each band: its edges lie this far from the centre line on both
	 * sides. It is set by SetLineThickness, which must run before UniLine.
	 */
	private int m_nLineWidth; 
	/**
	 * Range values from UniLineMinMaxValues for axis A. UniLine treats the entries as successive
	 * vertices and needs at least three of them.
	 */
	private long[] m_nValueA;
	private long[] m_nValueB;
	/**
	 * Kept apart from the inherited m_bAvaliableData. This flag is cleared only when a value range
	 * comes back null in SetUpCoordinate.
	 */
	private boolean m_bDataAvaliable = true;
	
	public ChartType_VU(){
	
		m_strChartType=new String("VU_LINE");
	}
	
	/**
	 * Stores the layout choice and encodes it in m_nPara[0]: 1 for a single axis, 2 for two axes
	 * of type "Daul", 3 for two split axes. m_nPara[1] is set to 4, and OpenADlg passes the array
	 * on to the dialog.
	 */
	public void Init(String strAxisType, boolean bStacked, int nAxisNumb){
		
		m_strAxisType=new String(strAxisType);
		m_bStacked=bStacked;
		m_nAxisNumb=nAxisNumb;
		if (m_nAxisNumb==1){
			m_nPara[0]=1;
		}
		else if (m_strAxisType.equalsIgnoreCase("Daul")){
				m_nPara[0]=2;
		}	
		else{
				m_nPara[0]=3;
		}
		m_nPara[1]=4;
	}
	
    /**
     * Binds the data and loads the coordinates. Returns false when there are too few values or a
     * coordinate cannot be loaded. It reads m_nAxisNumb, so the other Init must run first.
     */
    public boolean Init(ChartData x) {
    
    	m_ChartData = x;
      	m_ChartData.m_ChartLook.SetShowsAsOriginal();
        // Each line needs at least two values. With two axes the series count is halved by integer
        // division: 3 series in 1 group gives 3/2*1 = 1 and fails, while 4 series gives 2 and
        // passes.
        if (m_nAxisNumb==1 && m_ChartData.m_nSeries*m_ChartData.m_nGroups <2 ||
        	m_nAxisNumb==2 && m_ChartData.m_nSeries/2*m_ChartData.m_nGroups<2)
                {
                	m_bAvaliableData=false;
                	return false;
                }
        // Both coordinates are loaded with the argument 0. They then differ only by the settings
        // and frame given to them in SetUpCoordinate.
        m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
        if (m_CoordA == null) 
                return false;
        m_CoordA.Init(m_ChartData);
        // A single axis needs only coordinate A, so B stays null.
        if (m_nAxisNumb!=2)
        {
                return true;
        }
        
        m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
        if (m_CoordB == null) 
                return false;
        m_CoordB.Init(m_ChartData);
        return true;
    }
    /**
     * Computes the value range and pixel frame for each coordinate. A null range clears
     * m_bDataAvaliable and returns before any later coordinate is set up.
     */
    public void SetUpCoordinate() {
		// Vertical midpoint of the plot frame, where split layouts divide A (upper half) from B
		// (lower half). Example: yULC 40 and yLRC 240 give 140.
		int nTempHeight=(m_ChartData.m_ChartLook.m_FrameBox[1].yULC+m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;
		if (!m_bAvaliableData)
					return;
        // Value range for axis A
        m_nValueA=m_CoordA.UniLineMinMaxValues(0, m_nAxisNumb, m_bStacked);
        if (m_nValueA == null)
		{
			m_bDataAvaliable = false;
			return;
		}
        // To set the areaA frame
        m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
        // A takes the whole frame with one axis or the shared "Daul" layout; otherwise it takes
        // the top half, ending at nTempHeight.
        if (m_nAxisNumb!=2 || m_strAxisType.equalsIgnoreCase("Daul"))
        	m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
        	 	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        else                                            
	    	m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
	        	 	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, nTempHeight);
    
    	m_CoordA.SetUpCoordinate("Vertical", false);
        if (m_nAxisNumb!=2)
                return;
        // Index 1 selects the second line's range, with the same stacking flag as A.
        m_nValueB=m_CoordB.UniLineMinMaxValues(1, m_nAxisNumb, m_bStacked);
        if (m_nValueB == null)
        {
                m_bDataAvaliable = false;
        	return;
        }
        // If the second axis has no settings, they are derived from A's settings through InitB and
        // stored back into the chart data, so later calls reuse them.
        if (m_ChartData.m_Settings[1] == null)
        {
                m_ChartData.m_Settings[1] = new ChartSettings();
                m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
        m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
        // Same frame choice as for A: the whole frame when shared, otherwise the part from
        // nTempHeight down to the bottom.
        if (m_strAxisType.equalsIgnoreCase("Daul"))
                m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                        m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        else
                m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, nTempHeight,
                        m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

        m_CoordB.SetUpCoordinate("Vertical", false);
    
    }
    
    /**
     * Builds draw objects in dependency order: grid and category lines first, then the line width
     * (needed by UniLine and the font fit), then the bands, then value, category and axis labels.
     */
    public void CreateDrawObj() {

    	if (!m_bAvaliableData)
			return;
		if (!m_bDataAvaliable)
    		return;
		
		m_CoordA.GradLine();
		m_CoordA.CategoryLine(false);
		if (m_nAxisNumb==2)
		{
		        // B's grid lines differ from A's only by the colour passed to GradLine.
		        m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
	        	m_CoordB.CategoryLine(false);
        	}
        
        GetGridNumb(m_CoordA);
        SetLineThickness();
        
        UniLine();
        
        UtilText.UniLineValueText(m_ChartData,m_nAxisNumb, m_nValueA, m_nValueB);
        CategoryText();
		DataAxisText();

        }

    /**
     * Turns each value array into a chain of quadrilaterals. Segment k joins vertex k at x = orgX
     * + k*Interval to vertex k+1. Each quad reuses the previous quad's end edge (TopBP, LowBP) as
     * its start edge, so neighbours meet without gaps. End edges come from intersecting the offset
     * edges of neighbouring segments, which gives mitred joins.
     */
    private void UniLine() {
    	double fMinusValue, fX;
        double fTheta, fY, fNextY, fMaxY;
        double fSin, fCos, fBias, fK1;
        ObjectLib brush;
        
		String polygon=new String(ChartData.Polygon);
        int nGroups = m_ChartData.m_nGroups;
        int nSeries = m_ChartData.m_nSeries;
        // With fewer than three values it returns before making any quad, since the loop reads
        // m_nValueA[nIndex+2].
        if (m_nValueA.length-1<2)
        	return;
        if (m_nAxisNumb==2 && m_nValueB.length-1<2)
        	return;
        // Spacing between vertices is the span divided by the series per axis, rounded up by the
        // remainder. Example: 5 series on 2 axes gives 5/2 + 5%2 = 3, so a 300-pixel span gives
        // 100-pixel steps. With one axis the remainder is 0 and the divisor is the series count.
        double Interval = m_CoordA.m_fSpanX / (nSeries / m_nAxisNumb + nSeries
				% m_nAxisNumb);
        int ll=m_nValueA.length-1;
        // A value's pixel y is orgY minus value*scale minus base*scale. fMinusValue holds the base
        // part so it is computed only once.
        fMinusValue = m_CoordA.m_nBaseValue * m_CoordA.m_fValuePixel;
		fY=m_CoordA.m_nOrgY - m_nValueA[0] * m_CoordA.m_fValuePixel - fMinusValue;
		fNextY = m_CoordA.m_nOrgY - m_nValueA[1] * m_CoordA.m_fValuePixel - fMinusValue;
		// fMaxY and fX give the midpoint of the first segment. fK1 is its slope with screen y
		// flipped, so a rising line has a positive slope.
		fMaxY = (fY + fNextY) / 2;
        fX = m_CoordA.m_nOrgX + Interval / 2;
        fK1 = (fY - fNextY) / Interval;
        fTheta = Math.atan(fK1);
        fSin = Math.sin(fTheta);
        fCos = Math.cos(fTheta);

        // Moving the midpoint by w along (-sin, -cos) and (sin, cos) shifts it at right angles to
        // the segment, giving one point on each edge line: (pX1, fY1) on the upper edge and (pX2,
        // fY2) on the lower.
        double fY1 = fMaxY - m_nLineWidth * fCos;
		double fY2 = fMaxY + m_nLineWidth * fCos;
        double pX1 = fX - m_nLineWidth * fSin;
		double pX2 = fX + m_nLineWidth * fSin;

		// Vertical distance from the centre line to an edge that lies w away at right angles.
		// Example: w = 2 on a 45 degree segment gives 2/0.707 ≈ 2.83 pixels, so the first start
		// edge is a vertical cut at orgX.
		fBias = m_nLineWidth / fCos;
		Point OrgA = new Point(m_CoordA.m_nOrgX, (int) (fY));
		Point TopLineP = new Point(OrgA.x, (int) (OrgA.y - fBias));
		Point BottomLineP = new Point(OrgA.x, (int) (OrgA.y + fBias));

        int nIndex=0;	
		// The inner loop visits every m_nAxisNumb-th series from 0, so with two axes line A takes
		// the even series. nIndex counts quads across groups and selects the segment.
		for (int i = 0; i < nGroups; i++) 
		{
			for (int j = 0; j < nSeries; j += m_nAxisNumb) 
                {
				brush = new ObjectLib(1/*default*/);
                        brush.m_Col.Init(3);
				// Only the final segment (nIndex == ll-1) gets the darker colour.
				if (nIndex==ll-1)
                        {
					UtilMiscellany.SetDarkerColor(brush);
                        }
                	UtilMiscellany.RemoveOutLine(brush);
				brush.m_nPara[0] = 4;
				brush.m_Points = new Point[8];
                        // Saves the previous segment's slope, shared vertex y and edge points
                        // before the next segment's values overwrite them.
                        double fPreviousTheta = fTheta,fPreviousY=fNextY,fPreviousK=fK1;
                        double fPrex1=pX1,fPrey1=fY1,fPrex2=pX2,fPrey2=fY2 ;
                        Point TopBP=new Point(TopLineP.x, TopLineP.y);
        		Point LowBP=new Point(BottomLineP.x, BottomLineP.y);
	                // The last segment has no following segment to join. It ends at the right edge
	                // of the area frame, cut vertically using fBias from the last slope.
	                if (nIndex==ll-1)
                        {
                                        fBias=m_nLineWidth / fCos;
					Point LastPoint = new Point(
							m_CoordA.m_AreaFrame.xLRC,
							m_CoordA.m_nOrgY - (int) (m_nValueA[ll]* m_CoordA.m_fValuePixel
									+ fMinusValue));
					TopLineP = new Point(LastPoint.x, (int) (LastPoint.y - fBias));
					BottomLineP = new Point(LastPoint.x, (int) (LastPoint.y + fBias));
                        }
                        else 
                        {
					// For any other segment, the next segment (vertex nIndex+1 to nIndex+2) is
					// computed so this quad's end edge can be joined to it.
					fNextY=m_CoordA.m_nOrgY - m_nValueA[nIndex+2] * m_CoordA.m_fValuePixel - fMinusValue; 
                                	fX = m_CoordA.m_nOrgX + Interval * (nIndex + 1.5);
					fMaxY = (fPreviousY+fNextY)/2; 
        	                	fK1 = (fPreviousY-fNextY) / Interval;
        				fTheta = Math.atan(fK1);
	                		fSin = Math.sin(fTheta);
        	                	fCos = Math.cos(fTheta);
	        	                fY1 = fMaxY - m_nLineWidth * fCos;
        	            	    	fY2 = fMaxY + m_nLineWidth * fCos;
                        		pX1 = fX - m_nLineWidth * fSin;
                     	           	pX2 = fX + m_nLineWidth * fSin;
                                        // When the slopes are nearly equal, the intersection's
                                        // denominator k1 - k2 would be about zero. The join points
                                        // are then taken as the shared vertex offset by w at right
                                        // angles.
                                        if (Math.abs(fPreviousK-fK1)<=0.0001)// same slope: offset the shared point
                                        {
					double x,y;
					x = m_CoordA.m_nOrgX + Interval * (nIndex + 1)- m_nLineWidth * fSin;
					y = fPreviousY - m_nLineWidth * fCos;
					TopLineP = new Point((int) x,(int) y);
					x = m_CoordA.m_nOrgX + Interval * (nIndex + 1)+ m_nLineWidth * fSin;
					y = fPreviousY + m_nLineWidth * fCos;
					BottomLineP = new Point((int) x,(int) y);
                                        }
                                        else 
                                        {
						// intersect the offset edges of the previous and current segment
						double x,y,k1=fK1,x1=pX1,b1=fY1,k2=fPreviousK,x2=fPrex1,b2=fPrey1;
		                           	// Each edge line has the form y = b - k*(x - x0). Setting the
		                           	// current and previous lines equal gives x = (b1 - b2 + k1*x1
		                           	// - k2*x2)/(k1 - k2), and y then follows from the previous
		                           	// line.
		                           	x = (b1 - b2 + k1*x1 -k2*x2) / (k1 - k2);
        	   	                        y = b2 - k2*(x-x2); TopLineP = new Point((int) x,(int) y);

						// The same intersection for the lower edges, reusing k2 as the previous
						// slope.
						k1=fK1;x1=pX2;b1=fY2;x2=fPrex2;b2=fPrey2;
		                           	x = (b1 - b2 + k1*x1 -k2*x2) / (k1 - k2);
        	   	                        y = b2 - k2*(x-x2);
                                         	BottomLineP = new Point((int) x,(int) y);
                                        }
                                }
				// Points go in the order start-top, start-bottom, end-bottom, end-top. Only the
				// first four of the eight slots are filled, matching m_nPara[0] = 4.
				brush.m_Points[0] = new Point(TopBP.x, TopBP.y);
				brush.m_Points[1] = new Point(LowBP.x, LowBP.y);
				brush.m_Points[2] = new Point(BottomLineP.x, BottomLineP.y);
				brush.m_Points[3] = new Point(TopLineP.x, TopLineP.y);
				// The box starts at inverted extremes so the loop below shrinks it onto the
				// points. It is filled after YBorderCheck, so it covers the points as that call
				// leaves them.
				brush.m_Box.xULC = Integer.MAX_VALUE;
				brush.m_Box.xLRC = -Integer.MAX_VALUE;
				brush.m_Box.yULC = Integer.MAX_VALUE;
				brush.m_Box.yLRC = -Integer.MAX_VALUE;
				LineChartBorderCheck.YBorderCheck(m_CoordA, brush);
				for (int h = 0; h < brush.m_nPara[0]; h++) {
					if (brush.m_Box.xULC > brush.m_Points[h].x)
						brush.m_Box.xULC = brush.m_Points[h].x;
					if (brush.m_Box.yULC > brush.m_Points[h].y)
						brush.m_Box.yULC = brush.m_Points[h].y;
					if (brush.m_Box.xLRC < brush.m_Points[h].x)
						brush.m_Box.xLRC = brush.m_Points[h].x;
					if (brush.m_Box.yLRC < brush.m_Points[h].y)
						brush.m_Box.yLRC = brush.m_Points[h].y;
				}
				brush.SetPolygon();
				// The key uses the flat series index i*nSeries + j. With two axes, A's even j and
				// B's odd j give different keys.
				m_ChartData.m_DrawObject.put(polygon + (i * nSeries + j), brush);
				nIndex++;//set to next dot 
			}

		}

		// The same construction for line B, using m_nValueB, m_CoordB, the odd series and colour
		// 4.
		if (m_nAxisNumb== 2) {

			// B's spacing divides A's span by nSeries/2 alone, without the remainder term used for
			// A.
			Interval = m_CoordA.m_fSpanX / (nSeries / m_nAxisNumb);

			ll=m_nValueB.length-1;
			fMinusValue = m_CoordB.m_nBaseValue * m_CoordB.m_fValuePixel;
			fY=m_CoordB.m_nOrgY - m_nValueB[0] * m_CoordB.m_fValuePixel - fMinusValue;
        	fNextY = m_CoordB.m_nOrgY - m_nValueB[1] * m_CoordB.m_fValuePixel - fMinusValue;
			fMaxY = (fY + fNextY) / 2;
			fX = m_CoordB.m_nOrgX + Interval / 2;
			fK1 = (fY - fNextY) / Interval;
			fTheta = Math.atan(fK1);
			fSin = Math.sin(fTheta);
			fCos = Math.cos(fTheta);

			fY1 = fMaxY - m_nLineWidth * fCos;
			fY2 = fMaxY + m_nLineWidth * fCos;
			pX1 = fX - m_nLineWidth * fSin;
			pX2 = fX + m_nLineWidth * fSin;

			fBias = m_nLineWidth / fCos;
			OrgA = new Point(m_CoordB.m_nOrgX, (int) (fY));
			TopLineP = new Point(OrgA.x, (int) (OrgA.y - fBias));
			BottomLineP = new Point(OrgA.x, (int) (OrgA.y + fBias));
			nIndex=0;


			for (int i = 0; i < nGroups; i++) {

				for (int j = 1; j < nSeries; j += m_nAxisNumb) {
					brush  = new ObjectLib(1/*default*/);
					brush.m_Col.Init(4);
					if(nIndex==ll-1)
						UtilMiscellany.SetDarkerColor(brush);
					UtilMiscellany.RemoveOutLine(brush);
					brush.m_nPara[0] = 4;
					brush.m_Points = new Point[8];
	                        double fPreviousTheta = fTheta,fPreviousY=fNextY,fPreviousK=fK1;
	                        double fPrex1=pX1,fPrey1=fY1,fPrex2=pX2,fPrey2=fY2 ;
	                        Point TopBP=new Point(TopLineP.x, TopLineP.y);
	        		Point LowBP=new Point(BottomLineP.x, BottomLineP.y);
		                if (nIndex==ll-1)
        	                {
                	                        fBias=m_nLineWidth / fCos;
						Point LastPoint = new Point(
								m_CoordB.m_AreaFrame.xLRC,
								m_CoordB.m_nOrgY - (int) (m_nValueB[ll]* m_CoordB.m_fValuePixel
										+ fMinusValue));
						TopLineP = new Point(LastPoint.x, (int) (LastPoint.y - fBias));
						BottomLineP = new Point(LastPoint.x, (int) (LastPoint.y + fBias));
                        	}
	                        else 
        	                {
						fNextY=m_CoordB.m_nOrgY - m_nValueB[nIndex+2] * m_CoordB.m_fValuePixel - fMinusValue; 
                        	        	fX = m_CoordB.m_nOrgX + Interval * (nIndex + 1.5);
						fMaxY = (fPreviousY+fNextY)/2; 
	        	                	fK1 = (fPreviousY-fNextY) / Interval;
        	        			fTheta = Math.atan(fK1);
		                		fSin = Math.sin(fTheta);
	        	                	fCos = Math.cos(fTheta);
	        	        	        fY1 = fMaxY - m_nLineWidth * fCos;
        	        	    	    	fY2 = fMaxY + m_nLineWidth * fCos;
	                	        	pX1 = fX - m_nLineWidth * fSin;
	                     	           	pX2 = fX + m_nLineWidth * fSin;
        	                                if (Math.abs(fPreviousK-fK1)<=0.0001)// same slope: offset the shared point
                	                        {
							double x,y;
							x = m_CoordB.m_nOrgX + Interval * (nIndex + 1)- m_nLineWidth * fSin;
							y = fPreviousY - m_nLineWidth * fCos;
							TopLineP = new Point((int) x,(int) y);
							x = m_CoordB.m_nOrgX + Interval * (nIndex + 1)+ m_nLineWidth * fSin;
							y = fPreviousY + m_nLineWidth * fCos;
							BottomLineP = new Point((int) x,(int) y);
                                       			}
                                        	else 
                                        	{
							// intersect the offset edges of the previous and current segment
							double x,y,k1=fK1,x1=pX1,b1=fY1,k2=fPreviousK,x2=fPrex1,b2=fPrey1;
			                           	x = (b1 - b2 + k1*x1 -k2*x2) / (k1 - k2);
	        	   	                        y = b2 - k2*(x-x2); TopLineP = new Point((int) x,(int) y);

							k1=fK1;x1=pX2;b1=fY2;x2=fPrex2;b2=fPrey2;
			                           	x = (b1 - b2 + k1*x1 -k2*x2) / (k1 - k2);
	        	   	                        y = b2 - k2*(x-x2);
                                         		BottomLineP = new Point((int) x,(int) y);
                                        	}
		                                }

					brush.m_Points[0] = new Point(TopBP.x, TopBP.y);
					brush.m_Points[1] = new Point(LowBP.x, LowBP.y);
					brush.m_Points[2] = new Point(BottomLineP.x, BottomLineP.y);
					brush.m_Points[3] = new Point(TopLineP.x, TopLineP.y);
					brush.m_Box.xULC = Integer.MAX_VALUE;
					brush.m_Box.xLRC = -Integer.MAX_VALUE;
					brush.m_Box.yULC = Integer.MAX_VALUE;
					brush.m_Box.yLRC = -Integer.MAX_VALUE;
					LineChartBorderCheck.YBorderCheck(m_CoordB, brush);
					for (int h = 0; h < brush.m_nPara[0]; h++) {
						if (brush.m_Box.xULC > brush.m_Points[h].x)
							brush.m_Box.xULC = brush.m_Points[h].x;
						if (brush.m_Box.yULC > brush.m_Points[h].y)
							brush.m_Box.yULC = brush.m_Points[h].y;
						if (brush.m_Box.xLRC < brush.m_Points[h].x)
							brush.m_Box.xLRC = brush.m_Points[h].x;
						if (brush.m_Box.yLRC < brush.m_Points[h].y)
							brush.m_Box.yLRC = brush.m_Points[h].y;
					}
					brush.SetPolygon();
					m_ChartData.m_DrawObject.put(polygon + (i * nSeries + j), brush);
					nIndex++;//set to next dot 
				}
			}
		}	
    	// Records the group and series counts under the polygon prefix with "G" and "S" suffixes.
    	m_ChartData.m_DrawObjNum.put(polygon + "G", new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(polygon + "S", new Integer(nSeries));
       
    }

    /**
     * Takes the band half-width from the line-width setting relative to the area width. It then
     * fits the data-value font to one column (the same spacing as UniLine, cut to an int) and to a
     * height of four half-widths, twice the band thickness.
     */
    public void SetLineThickness() {
		int nWidth = m_CoordA.m_AreaFrame.xLRC - m_CoordA.m_AreaFrame.xULC;
		m_nLineWidth = UtilMiscellany.SetLineThickness(
				m_CoordA.m_Settings.m_strLineWidth, nWidth);
		int nSeries = m_ChartData.m_nSeries;
		int nColumnWidth = (int) (m_CoordA.m_fSpanX / (nSeries / m_nAxisNumb + nSeries % m_nAxisNumb));
		int nSectionHeight = m_nLineWidth * 4;
		m_ChartData.m_ChartLook.m_FontManager
				.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
						nColumnWidth, nSectionHeight);
	}
    /**
     * Makes the same label call that CreateDrawObj makes directly.
     */
    private void BarValueText() 
    {
        UtilText.UniLineValueText(m_ChartData,m_nAxisNumb, m_nValueA, m_nValueB);

    }
    /**
     * Labels above always follow A's frame. Labels below follow B's frame only in the split
     * two-axis layout, where B holds the lower half.
     */
    private void CategoryText() 
    {
        UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
        if (m_nAxisNumb==1 || m_strAxisType.equalsIgnoreCase("Daul"))
                UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", false);
        else 
                UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Below", false);
    }

	/**
	 * Clears old axis text, then writes left and right labels for each coordinate in use.
	 */
	private void DataAxisText() {
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
		if (m_nAxisNumb == 2) {
			UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
			UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
		}
	}
    
	/**
	 * Passes the dialog request on with m_nPara from Init and A's coordinate type.
	 */
	public void OpenADlg(Frame f, Canvas Canvas, ChartObj chartArea,
			ChartDlgs ChartDlg, MouseActions2D MouseActions, String label, int x,
			int y) {
		ChartDlg.OpenADlg(f, Canvas, MouseActions, label, x, y, chartArea,
				m_nPara, m_CoordA.m_strCoordType);
    
	}
}
