/*
 * Builds a scatter chart with one horizontal axis and two vertical axes, plotting even-numbered
 * series against the left scale and odd-numbered series against the right one. Each series holds
 * its points as (x, y) column pairs. Init checks the data and creates the three axis objects, and
 * SetUpCoordinate scales them into the same plot frame. CreateDrawObj then emits grid lines, one
 * polygon marker per point and the labels, with each step reading axis state set by the one
 * before. When Init clears m_bAvaliableData, the later two calls return at once, and m_nPara
 * gathers the counts that OpenADlg passes to the dialogs.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_ScatterD extends ChartTypeObj implements StringTable, ChartClassLoader {
    private UtilCoordGeneral m_CoordA;	// horizontal value axis
    private UtilCoordGeneral m_CoordB;  // vertical axis for even series
    private UtilCoordGeneral m_CoordC;  // vertical axis for odd series
     
    public ChartType_ScatterD() {
    	m_strChartType = new String("SCATTER_D");
	    m_nPara[0] = 5;
		m_nPara[1] = 8;
    } 

	public boolean Init(ChartData ChartData) {
		m_ChartData = ChartData;
		
		m_ChartData.m_ChartLook.SetShowsAsOriginal();	
		// A second vertical scale needs at least two series, and at least two groups are needed to
		// form one (x, y) pair.
		if(m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2) {
			m_bAvaliableData = false;
			return false;
		}
		
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordA == null) return false;
		m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordB == null) return false;
		m_CoordC = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordC == null) return false;
		
		m_CoordA.Init(m_ChartData);
		m_CoordB.Init(m_ChartData);
		m_CoordC.Init(m_ChartData);
		return true;
	}

	public void Init(String strKey, boolean bActive, int nExInfor){}	

    public void SetUpCoordinate() {
    	if(m_bAvaliableData == false) return;

		m_CoordA.ColunmABSMinMaxValues(0,1, 0, 2, 2);
	    m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
	    m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
  		m_CoordA.SetUpCoordinate(new String("Horizontal"), false);
  		
    	m_CoordB.ColunmABSMinMaxValues(0,2,1, 2,2);
    	// Left-axis settings are seeded once from the horizontal axis via InitC when absent, so
    	// m_CoordA must be configured before this point.
    	if(m_ChartData.m_Settings[2] == null) {
			m_ChartData.m_Settings[2] = new ChartSettings();
			m_ChartData.m_Settings[2].InitC(m_CoordA.m_Settings);
		}
	    m_CoordB.SetSettings(m_ChartData.m_Settings[2]);
	    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
  		m_CoordB.SetUpCoordinate(new String("Vertical"), false);
  		
    	m_CoordC.ColunmABSMinMaxValues(1,2,1, 2,2);
    	// Right-axis settings are derived once from the left axis via InitB when absent, so this
    	// block depends on m_CoordB having received its settings just above.
    	if(m_ChartData.m_Settings[3] == null) {
			m_ChartData.m_Settings[3] = new ChartSettings();
			m_ChartData.m_Settings[3].InitB(m_CoordB.m_Settings);
		}
	    m_CoordC.SetSettings(m_ChartData.m_Settings[3]);
	    m_CoordC.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
	    					 m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
  		m_CoordC.SetUpCoordinate(new String("Vertical"), false);
    }

    public void CreateDrawObj() {
    	if(m_bAvaliableData == false) return;
    	
    	m_CoordA.GradLine();
    	m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
    	// Here the grid count recorded for the dialogs is taken from the left vertical axis, not
    	// the horizontal one.
    	m_nPara[2] = m_CoordB.m_nNumbGridMjS;
    	m_CoordC.GradLine(DefaultInit.nZeroAxisColor3);
    	
    	// Create data markers
    	Marks();
		
		BarValueText();
		DataAxisText();
    }
 
	private void Marks() {
		ObjectLib Poly; 
		UtilMarkerType MarkType;
	
		int[] MarkSize = new int[4];
		int  nX, nY;
		
		// Each axis contributes its own base offset, so points on the two vertical scales are
		// positioned independently of each other.
		double fBottomAxisOffset = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
		double fLeftAxisOffset = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;
		double fRightAxisOffset = m_CoordC.m_nBaseValue*m_CoordC.m_fSpanY;
		
		String str = new String(ChartData.Polygon);
		int nSeries = m_ChartData.m_nSeries;
		int nGroup = m_ChartData.m_nGroups; 
		SetMarkerSize( MarkSize );
		
		for(int i=0; i<nSeries; i++) {	
			MarkType=UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
			int nSedFactor = i*nGroup;
			// each series holds (x, y) pairs in consecutive columns
			for(int j=1; j<nGroup;j+=2) {	
				Poly = new ObjectLib(1);	
				Poly.m_Col.Init(i+3);
				nX = m_CoordA.m_nOrgX + (int)(m_ChartData.m_nData[i][j-1]*m_CoordA.m_fValuePixel+fBottomAxisOffset);
				
				// even series use the left axis, odd series the right one
				if(i%2 == 0) {
					nY = m_CoordB.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordB.m_fValuePixel-fLeftAxisOffset);
				}
				else {
					nY = m_CoordC.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordC.m_fValuePixel-fRightAxisOffset);
				}
				
				// Slots 0 and 1 hold the width and height from SetMarkerSize, and slots 2 and 3
				// pass the centre to GetPolyPoints.
				MarkSize[2] = nX;
				MarkSize[3] = nY;
				MarkType.GetPolyPoints(Poly, MarkSize);	

				// Integer halving means a marker width of 7 gives a box from nX - 3 to nX + 3.
				Poly.m_Box.xULC=nX-MarkSize[0]/2;
				Poly.m_Box.xLRC=nX+MarkSize[0]/2;
				Poly.m_Box.yULC=nY-MarkSize[1]/2;
				Poly.m_Box.yLRC=nY+MarkSize[1]/2;
				Poly.SetPolygon();
				// Keys i * nGroup + j stay unique across series because j is always below nGroup;
				// for example, series 2 with nGroup 4 uses 9 and 11.
				m_ChartData.m_DrawObject.put(new String(str+(nSedFactor+j)), Poly);
			}	
		}
		// The stored group and series counts are what make it possible to rebuild the marker keys
		// above.
		m_ChartData.m_DrawObjNum.put(new String(str+"G"), new Integer(nGroup));
		m_ChartData.m_DrawObjNum.put(new String(str+"S"), new Integer(nSeries));
	}
	
	public void SetMarkerSize(int[] MarkerSize ) {
		// The minimum is taken before abs, so spans of 12.5 and -20 give a base size of 20 rather
		// than 12.
		int nMarker = (int)Math.abs( Math.min( m_CoordA.m_fSpanX, m_CoordA.m_fSpanY ) );
		UtilMiscellany.SetMarkerSize(nMarker, nMarker, 
								  m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strMarkerSize, MarkerSize);
          
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, 
				MarkerSize[0]*10, MarkerSize[1]); 
	}
	
    private void BarValueText() {
		UtilText.ScatterMarkerText(m_ChartData);
    }
    
    private void DataAxisText() {
	    
		UtilText.ClearDataAxisText(m_ChartData);
			
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		// This value is sampled between the horizontal-axis and vertical-axis label calls, so its
		// position relative to those calls matters.
		m_nPara[3] = UtilText.m_nNumbLabelS;
		
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
		
		// The right vertical axis is also asked for labels on both sides, just as the left axis
		// is.
		UtilText.DataAxisText(m_ChartData, m_CoordC, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordC, "Right");
    }
    
    public  void OpenADlg( Frame frame, Canvas canvas, ChartObj ChartObj, ChartDlgs ChartDlgs, 
    				 MouseActions2D Mouse, String strButton, int nButtonNO, int nOffSet) {
		ChartDlgs.OpenADlg(frame, canvas, Mouse, strButton, nButtonNO, nOffSet, 
      						ChartObj, m_nPara, m_CoordA.m_strCoordType);
	}
}
