/*
 * Builds the drawing objects for a chart that places one marker per data value along horizontal
 * value axes, using two coordinate systems that share one frame box. Init checks the data size and
 * creates both coordinates, SetUpCoordinate configures them, and CreateDrawObj then writes grid
 * lines, markers, connecting lines and text into the maps held by ChartData. MarkAndLines gets
 * per-value positions through SetValueRanges, then plots even-indexed series against m_CoordA and
 * odd-indexed series against m_CoordB. The public value arrays are replaced on each drawing pass.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HL_DSTD extends ChartTypeObj implements StringTable,ChartClassLoader {

    /**
     * Both coordinates are created only in Init and stay null until then, so SetUpCoordinate and
     * CreateDrawObj depend on a successful Init.
     */
    private UtilCoordGeneral m_CoordA,m_CoordB;
    /**
     * Each array is indexed [series][group] and is replaced by SetValueRanges; m_nBarData supplies
     * the plotted value of each marker.
     */
    public long[][] m_nMinData;
    public long[][] m_nMaxData;
    public long[][] m_nBarData;

	/**
	 * The values written to m_nPara are passed unchanged to the dialog in OpenADlg.
	 */
	public ChartType_HL_DSTD()
	{
        m_strChartType = new String("HL_DUAL_AXIS_STD");
		m_nPara[0]=2;
		m_nPara[1]=2;
	}

	public boolean Init(ChartData chartData)
	{
        m_ChartData = chartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
          
        // The chart needs at least two groups and two series; with fewer, m_bAvaliableData is
        // cleared so SetUpCoordinate and CreateDrawObj return at once.
        if(m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2)
        {
            m_bAvaliableData = false;
            return false;
        }  

        m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        if(m_CoordA==null)
            return false;
       
        m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        if(m_CoordB==null)
            return false;
          
        m_CoordA.Init(m_ChartData);
        m_CoordB.Init(m_ChartData);
    	
		return true;
     }

	public void Init(java.lang.String apstrOption, boolean applMultiPie, int mapnPie)
	{
	}

    public void SetUpCoordinate()
    {
    	if(!m_bAvaliableData)
    		return;
    	
     	m_CoordA.StackedMinMaxValues(0,2);
     	m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		
        m_CoordA.SetCoordFrame( 
            m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
     
		m_CoordA.SetUpCoordinate(new String("Horizontal"),false);

     	m_CoordB.StackedMinMaxValues(1,2);
	
        // second axis inherits the first axis settings when it has none of its own
        if(m_ChartData.m_Settings[1]==null)
        {
            m_ChartData.m_Settings[1]=new ChartSettings();
            // This reads m_CoordA.m_Settings, so it must come after m_CoordA.SetSettings above;
            // the new settings are stored back into m_ChartData, so later passes reuse them.
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
     	m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		
        // The second coordinate gets the same frame box as the first, so both axes cover one plot
        // area.
        m_CoordB.SetCoordFrame( 
            m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    	
		m_CoordB.SetUpCoordinate(new String("Horizontal"),false);
    }

    public void CreateDrawObj()
    {
    	if(!m_bAvaliableData)
    		return;
    	
        m_CoordA.GradLine();
    	m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
        m_CoordA.CategoryLine(false);
    	GetGridNumb(m_CoordA);
	
    	MarkAndLines();
		
    	if(m_nMaxData!=null)
    		UtilText.BarValueText(m_ChartData,m_nBarData,2);
			
		CategoryText();
		    
		DataAxisText();
    }

	private void MarkAndLines()
	{
 	    ObjectLib objGroupLine;
 		int xLastGPos=0, yLastGPos=0;
 		int[] MarkSize = new int[4];

 		// Pixel offset of the base value along x, for example base 3 and span 4.0 give 12.0; each
 		// axis uses its own offset.
 		double dZeroGridX = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanX;
 		double dZeroGridX2 = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanX;
 		
 		String strPolygon=new String(ChartData.Polygon);
 		String strLine=new String(ChartData.Line);
 	
    	if(!SetValueRanges())
        {
 		    m_ChartData.m_DrawObjNum.put(new String(strPolygon+"G"),new Integer(0));
 		    m_ChartData.m_DrawObjNum.put(new String(strPolygon+"S"),new Integer(0));
 		    m_ChartData.m_DrawObjNum.put(new String(strLine+"G"),new Integer(0));
 		    m_ChartData.m_DrawObjNum.put(new String(strLine+"S"),new Integer(0));
 		    return;
        } 
	 
    	int nSeries=m_ChartData.m_nSeries;
 		int nGroups=m_ChartData.m_nGroups;
 		SetMarkerSize(MarkSize);

    	UtilMarkerType MarkType;
    	for(int i=0; i<nSeries; i++)
      	{
     		MarkType=UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
 	  		// Draw-object keys number the values series by series: with 5 groups, series 2 and
 	  		// group 3 get index 13.
 	  		int kGroup=i*nGroups;
	
     		for(int j=0; j<nGroups; j++)
      		{
 			    ObjectLib objDataPi=new ObjectLib(1);
 			    objDataPi.m_Col.Init(i+3);
		
     			// even series use the first axis, odd series the second
     			int xPos,yPos;
     			if(i%2==0){
				    // Example: origin x 50, bar value 10, 2.0 pixels per unit and offset 12.0 give
				    // 50 + (int)32.0 = 82.
				    xPos=m_CoordA.m_nOrgX + (int)(m_nBarData[i][j]*m_CoordA.m_fValuePixel + dZeroGridX);
				    // Groups step upward from the origin at half-span centres: origin y 400, span
				    // 30 and group 1 give 400 - 45 = 355.
				    yPos = m_CoordA.m_nOrgY - (int)((0.5+j)*m_CoordA.m_fSpanY);
				}
				else{
				    xPos=m_CoordB.m_nOrgX + (int)(m_nBarData[i][j]*m_CoordB.m_fValuePixel + dZeroGridX2);
				    yPos = m_CoordB.m_nOrgY - (int)((0.5+j)*m_CoordB.m_fSpanY);
				}
			    MarkSize[2] = xPos;
			    MarkSize[3] = yPos;
				MarkType.GetPolyPoints(objDataPi,MarkSize);
     							
     		    // MarkSize holds the width and height in [0] and [1]; integer halving makes an odd
     		    // width of 7 give a box 6 pixels wide around xPos.
     		    objDataPi.m_Box.xULC = xPos - MarkSize[0]/2;
     		    objDataPi.m_Box.xLRC = xPos + MarkSize[0]/2;

     		    objDataPi.m_Box.yULC = yPos - MarkSize[1]/2;
     		    objDataPi.m_Box.yLRC = yPos + MarkSize[1]/2;
     		
     		    // A line joins each marker to the previous one in the same series; the j!=0 test
     		    // keeps the last point of one series from joining the next, so each series gets
     		    // nGroups-1 lines and no line key with index kGroup.
     		    if(j!=0)
     		    {
     		    	objGroupLine=new ObjectLib(2);
                    objGroupLine.m_Lin.Init(i+3);
     		    	objGroupLine.m_Box.xULC = xLastGPos;
     		    	objGroupLine.m_Box.xLRC = xPos;
     		    	objGroupLine.m_Box.yULC = yLastGPos;
     		    	objGroupLine.m_Box.yLRC = yPos;
				objGroupLine.SetPolygon();
     				m_ChartData.m_DrawObject.put(new String(strLine+(kGroup+j)),objGroupLine);
     			}
	
     			xLastGPos=xPos;
     			yLastGPos=yPos;
		
          		objDataPi.SetPolygon();
     			m_ChartData.m_DrawObject.put(new String(strPolygon+(kGroup+j)),objDataPi);
      		}
 	  	}

    	// The counts record groups and series rather than the number of objects created, matching
    	// the zero counts written on failure.
    	m_ChartData.m_DrawObjNum.put(new String(strPolygon+"G"),new Integer(nGroups));
 		m_ChartData.m_DrawObjNum.put(new String(strPolygon+"S"),new Integer(nSeries));
 		m_ChartData.m_DrawObjNum.put(new String(strLine+"G"),new Integer(nGroups));
 		m_ChartData.m_DrawObjNum.put(new String(strLine+"S"),new Integer(nSeries));
	}

	public void SetMarkerSize(int[] MarkSize)
	{
	 	// Markers fit the smaller cell span, for example spans 12.5 and 30 give 12 before
	 	// UtilMiscellany applies the size setting.
	 	int nMarkerWidth  =(int)Math.abs(Math.min(m_CoordA.m_fSpanX, m_CoordA.m_fSpanY));
	 	int nMarkerHeight =nMarkerWidth;
 		 	
	 	UtilMiscellany.SetMarkerSize(
 			               nMarkerWidth,
 				           nMarkerHeight,
 				           m_ChartData.m_fSizeSpacePara, 
 				           m_CoordA.m_Settings.m_strMarkerSize, 
 				           MarkSize);
               
  	    // The data-value font of the first settings entry is sized from the final marker
  	    // dimensions.
  	    m_ChartData.m_ChartLook.m_FontManager
              .SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,MarkSize[0],MarkSize[1]);
	}		

	private void BarValueText()
	{
 		UtilText.BarValueText(m_ChartData,m_nBarData,2);
	}

	private void CategoryText()
	{
	    // Both category label sides use the area frame of the first coordinate.
	    UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Left",false);
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Right",false);
	}

 	private void DataAxisText()
	{
	  	UtilText.ClearDataAxisText(m_ChartData);
		// Each axis gets value labels below and above, the first coordinate before the second.
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
	    UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
	    UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
	}
	
	private boolean SetValueRanges()
	{
	    boolean bRangesSet=true;
		int nSeries=m_ChartData.m_nSeries;
		int nGroups=m_ChartData.m_nGroups;
      
       // The arrays are filled from the current data on every call.
 		m_nMinData = new long[nSeries][nGroups];
	 	m_nMaxData = new long[nSeries][nGroups];
	 	m_nBarData = new long[nSeries][nGroups];
		// Results go into the three arrays allocated just above; the returned flag decides whether
		// MarkAndLines draws anything.
		bRangesSet = UtilMiscellany.SetValueRanges(
		                           m_ChartData.m_nData,
		                           nSeries,nGroups,2,
		                           m_nMinData,
		                           m_nMaxData,                 
		                           m_nBarData);
      
      return bRangesSet;
	}	

    public void OpenADlg(Frame frame,Canvas canvas, ChartObj MainChart, 
                         ChartDlgs TempDlg, MouseActions2D MAction,String DlgType, int mx, int my)
    {
     	// Only the first coordinate's type string is passed to the dialog, together with m_nPara.
     	TempDlg.OpenADlg( frame, canvas, MAction, DlgType, mx, my, 
			MainChart, m_nPara, m_CoordA.m_strCoordType);
	}
}
