/*
 * Builds the drawing objects for a single-axis chart that places one marker per data value along a
 * horizontal value axis and joins consecutive values of a series with lines. Init validates the
 * data and creates the coordinate, and SetUpCoordinate configures it from the first settings entry
 * and the second frame box. CreateDrawObj then writes grid and category lines, markers, value text
 * and axis labels into the maps held by ChartData. MarkAndLines gets positions from
 * SetValueRanges, whose public arrays are replaced on each pass, with m_nMaxData set to null when
 * the computation fails.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HL_STD extends ChartTypeObj implements StringTable,ChartClassLoader {

    /**
     * Created only in Init and null until then, so the later steps depend on a successful Init.
     */
    private UtilCoordGeneral m_Coord;
    public long[][] m_nMinData;
    public long[][] m_nMaxData;
    public long[][] m_nBarData;

	public  ChartType_HL_STD()
	{
	    m_strChartType = new String("HL_STACKED");
		m_nPara[0]=1;
		m_nPara[1]=2;
	}

	public boolean Init(ChartData chartData)
	{
        m_ChartData = chartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();

        // Any positive number of groups and series is accepted; zero or negative counts clear
        // m_bAvaliableData, which turns the later steps into no-ops.
        if(m_ChartData.m_nGroups <=0 || m_ChartData.m_nSeries <=0)
        {
            m_bAvaliableData = false;
            return false;
        }  

        m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        if(m_Coord==null)
            return false;
 
        m_Coord.Init(m_ChartData);
		return true;
     }

	public void Init(java.lang.String apstrOption, boolean applMultiPie, int mapnPie)
	{
	}

    public void SetUpCoordinate()
    {
    	if(!m_bAvaliableData)
    		return;
    	
    	m_Coord.StackedMinMaxValues(0,1);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);

        m_Coord.SetCoordFrame( 
            m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
   
    	m_Coord.SetUpCoordinate(new String("Horizontal"),false);
   }

    public void CreateDrawObj()
    {
  	    if(!m_bAvaliableData)
    		return;
    	
     	m_Coord.GradLine();
        m_Coord.CategoryLine(false);
        GetGridNumb(m_Coord);
	
   	 	MarkAndLines();

    	// MarkAndLines has just called SetValueRanges, so m_nMaxData is null here only after a
    	// failed computation, and value text is written only for computed ranges.
    	if(m_nMaxData!=null)
   			UtilText.BarValueText(m_ChartData,m_nBarData,1);
			
		CategoryText();
		    
		DataAxisText();
     }

	private void MarkAndLines()
	{
 	    ObjectLib objGroupLine;
 		int xLastGPos=0,yLastGPos=0;
 		int[] MarkSize = new int[4];

 		// Pixel offset of the base value along x, for example base 2 and span 5.0 give 10.0.
 		double dZeroGridX = m_Coord.m_nBaseValue*m_Coord.m_fSpanX;
 		
 		String strPolygon=new String(ChartData.Polygon);
 		String strLine=new String(ChartData.Line);

    	// On failure every count is set to zero, so no markers or lines from this pass are
    	// counted.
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
     		// The marker type is chosen per series by index, so m_strMarkerType must hold at least
     		// nSeries entries.
     		MarkType=UtilMiscellany.SetMarkerType(new String(m_Coord.m_Settings.m_strMarkerType[i]));
 	  		int kGroup=i*nGroups;
	
 			// Centre of the first group, half a span above the origin: origin y 400 and span 30
 			// give 385.
 			int yLastMark=(int)((double)m_Coord.m_nOrgY - m_Coord.m_fSpanY/2.0);
     		for(int j=0; j<nGroups; j++)
      		{
 			    ObjectLib objDataPi=new ObjectLib(1);
 			    objDataPi.m_Col.Init(i+3);
		
     			// Example: origin x 50, bar value 10, 2.0 pixels per unit and offset 10.0 give 50
     			// + (int)30.0 = 80.
     			int xPos = m_Coord.m_nOrgX + (int)(m_nBarData[i][j]*m_Coord.m_fValuePixel + dZeroGridX);
				// Each group sits one span higher than the last: from 385 with span 30, group 1 is
				// at 355.
				int yPos = (int)(yLastMark - j*m_Coord.m_fSpanY);
			    MarkSize[2] = xPos;
			    MarkSize[3] = yPos;
				MarkType.GetPolyPoints(objDataPi,MarkSize);
     							
     		    objDataPi.m_Box.xULC = xPos - MarkSize[0]/2;
     		    objDataPi.m_Box.xLRC = xPos + MarkSize[0]/2;

     		    objDataPi.m_Box.yULC = yPos - MarkSize[1]/2;
     		    objDataPi.m_Box.yLRC = yPos + MarkSize[1]/2;
	
     			// Lines start at the second group, and xLastGPos is only read after being set in
     			// the same series, so series are never joined to each other.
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

 	  	// The counts record groups and series rather than the number of objects created.
 	  	m_ChartData.m_DrawObjNum.put(new String(strPolygon+"G"),new Integer(nGroups));
 	  	m_ChartData.m_DrawObjNum.put(new String(strPolygon+"S"),new Integer(nSeries));
 	  	m_ChartData.m_DrawObjNum.put(new String(strLine+"G"),new Integer(nGroups));
 	  	m_ChartData.m_DrawObjNum.put(new String(strLine+"S"),new Integer(nSeries));
	}

	public void SetMarkerSize(int[] MarkSize)
	{
	 	// Markers fit the smaller cell span, for example spans 12.5 and 30 give 12 before the size
	 	// setting is applied.
	 	int nMarkerWidth  =(int)Math.abs(Math.min(m_Coord.m_fSpanX, m_Coord.m_fSpanY));
	 	int nMarkerHeight =nMarkerWidth;
 		 	
	 	UtilMiscellany.SetMarkerSize(
 			               nMarkerWidth,
 				           nMarkerHeight,
 				           m_ChartData.m_fSizeSpacePara, 
 				           m_Coord.m_Settings.m_strMarkerSize, 
 				           MarkSize);
               
  	    m_ChartData.m_ChartLook.m_FontManager
      	          .SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,MarkSize[0],MarkSize[1]);
	}		

	private void BarValueText()
	{
 		UtilText.BarValueText(m_ChartData,m_nBarData,1);
	}

	private void CategoryText()
	{
	    UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Left",false);
		UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Right",false);
	}

 	private void DataAxisText()
	{
	  	UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_Coord,"Below");
	    UtilText.DataAxisText(m_ChartData,m_Coord,"Above");
	}
	
	private boolean SetValueRanges()
	{
		int nSeries=m_ChartData.m_nSeries;
		int nGroups=m_ChartData.m_nGroups;

       // The arrays are rebuilt and refilled on every call so they match the current data;
       // m_nMaxData is cleared when the computation fails.
 		   m_nMinData = new long[nSeries][nGroups];
	 	   m_nMaxData = new long[nSeries][nGroups];
	 	   m_nBarData = new long[nSeries][nGroups];
	
		   boolean bRangesSet = UtilMiscellany.SetValueRanges(
		                           m_ChartData.m_nData,
		                           nSeries,nGroups,1, 
		                           m_nMinData,              
		                           m_nMaxData,              
		                           m_nBarData);                 
		   if(!bRangesSet)
		       m_nMaxData = null;

        return bRangesSet;
	}	

    public void OpenADlg(Frame frame,Canvas canvas, ChartObj MainChart, 
                         ChartDlgs TempDlg, MouseActions2D MAction,String DlgType, int mx, int my)
    {
        // The dialog receives m_nPara as set in the constructor and the coordinate's type string.
        TempDlg.OpenADlg( frame, canvas, MAction, DlgType, mx, my, 
			MainChart, m_nPara, m_Coord.m_strCoordType);
    }
    
}
