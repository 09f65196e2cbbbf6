package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

//3D Vertical Bar - Side-by-Side Type Chart
//Supports: Scaling on Y Axis

public class ChartType_VB_3D_SBS extends ChartTypeObj implements StringTable, ChartClassLoader
{
    /**
     * Set by Init from LoadCoordinate(0); every later step reads it without a null check, so they
     * must run only after Init returned true.
     */
    private UtilCoordGeneral m_Coord;
    /**
     * One-element array handed to Create3DVisualBars; it is filled only in SetUpCoordinate, so
     * bars must not be built before that runs.
     */
    private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[1];
 
    //m_nPara[0] is the number of scaling buttons
    public ChartType_VB_3D_SBS()
    {
        // This type name is what m_strChartType reports for this chart.
        m_strChartType = new String("VB_3D_SBS");
        // One scaling button, for the single Y1 axis.
        m_nPara[0] = 1;//Scale Y1
        m_nPara[1] = 1;
    }//end ChartType_VB_3D_SBS
    
    //-----------------------------------------------------------
    // Init all the property variables before drawing the chart,
    // and check the data availability.
    //-----------------------------------------------------------
    public boolean Init(ChartData ChartData)
    {
        m_ChartData = ChartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        // A chart with no groups or no series draws nothing; m_bAvaliableData is cleared so every
        // later step returns at once.
        if(m_ChartData.m_nGroups > 0 && m_ChartData.m_nSeries > 0)
            m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        else
        {
            m_bAvaliableData = false;
            return false;
        }
        // A failed coordinate load also returns false, but leaves m_bAvaliableData as it was.
        if(m_Coord != null)
            m_Coord.Init(m_ChartData);
        else
            return false;
        return true;
    }//end Init
    
    //-----------------------------------------------------------
    // Init all the property variables after scrolling the data.
    //-----------------------------------------------------------
    public void Init(String s_buttonID, boolean bActive, int nButton)
    {
    }//end Init
    
    //-----------------------------------------------------------
    // Specify the coordinate.
    //-----------------------------------------------------------
    public void SetUpCoordinate()
    {
        if(!m_bAvaliableData)
            return;
        
        // The value range must be fixed before the frame and axis are laid out, since
        // SetUpCoordinate works from it.
        m_Coord.AbsoluteMinMaxValues(0,1);
        m_Coord.SetSettings(m_ChartData.m_Settings[0]);
        m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
                              m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                              m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
                              m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        // Set3DVisual comes after SetUpCoordinate, once the plain axis layout exists.
        m_Coord.SetUpCoordinate(new String("Vertical"), false);
        m_Coord.Set3DVisual(1);
        m_CoordArray[0] = m_Coord;
    }//end SetUpCoordinate
    
    //-----------------------------------------------------------
    // Create Draw Objects.
    //-----------------------------------------------------------
    public void CreateDrawObj()
    {
        if(!m_bAvaliableData)// no avaliable data
            return ;
        
        //Create the grid and category lines
        m_Coord.GradLine();
        // GetGridNumb reads the grid that GradLine has just made, so it must follow it.
        m_Coord.CategoryLine(false);
        GetGridNumb(m_Coord);

        //Create the marker type.
        SetMarkerType();

        //Create the three dimension bars.
        Create3DBars();
        
        // Text made between these two calls gets the 3D depth offset from the Z angle and length.
        // The reset to 0 afterwards keeps later text of other charts flat.
        UtilText.Set3DVisual(1, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
        //create the text objects.
        CategoryText();
        DataAxisText();
        UtilText.Set3DVisual(0, 0., 0.);
    }//end CreateDrawObj
    
    //-----------------------------------------------------------
    // Create Marker Type.
    //-----------------------------------------------------------
    public void SetMarkerType()
    {
        m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
    }//end SetMarkerType
    
    //-----------------------------------------------------------
    // Create three dimension bars.
    //-----------------------------------------------------------
    private void Create3DBars()
    {
        double[]baseArray = new double[3];
        // Base value expressed in pixels, subtracted so bars grow from the base line rather than
        // from zero. For example, a base of 2 and a span of 10 gives 20.
        double dRatioBase = m_Coord.m_nBaseValue*m_Coord.m_fSpanY;
        int nIndex = 0; 
        int nSeries = m_ChartData.m_nSeries;
        int nGroups = m_ChartData.m_nGroups;
        int[]nMaxPos = new int[nGroups];
        // Fills baseArray with offset, width and gap, and nMaxPos with each group's right edge;
        // nMaxPos is filled only when the gap is negative.
        SetBarThicknessAndSpace(baseArray,nMaxPos);
        // The map is rebuilt on every draw; the key names count up from 0 as FacetType1 + "0" +
        // index.
        m_ChartObjs.clear();
        String strFaceGroups = new String(ChartData.FacetGroups);
        m_ChartObjs.put(new String(strFaceGroups),new Integer(1));
        String strFaceType = new String(ChartData.FacetType1 + 0);
        String strFaceGroupsList = new String(strFaceType + nIndex);
        
        for (int nGroup = 0; nGroup < nGroups; nGroup++)
        {
            // Left edge of the group slot: the first-bar offset plus one span for each earlier
            // group.
            int nXPos = (int)(baseArray[0] + m_Coord.m_nOrgX + 
                              nGroup*m_Coord.m_fSpanX);
            for (int nDiv = 0; nDiv < nSeries; nDiv++)
            {
                ObjectLib Obj = new ObjectLib(0);
                //Init color
                Obj.m_Col.Init(nDiv+3);
                //Create Box
                int nYPos = m_Coord.m_nOrgY - 
                    (int)(m_ChartData.m_nData[nDiv][nGroup]*m_Coord.m_fValuePixel - dRatioBase);
                // Series sit side by side, each one bar width plus gap to the right of the one
                // before. With width 8 and gap 2, the third series starts 20 px in.
                Obj.m_Box.xULC = nXPos + (int)(nDiv*(baseArray[1]+baseArray[2]));
                Obj.m_Box.xLRC = Obj.m_Box.xULC+(int)baseArray[1];
                //Right limit of bar in the group
                if(baseArray[2] < 0 && Obj.m_Box.xLRC > nMaxPos[nGroup])
                    Obj.m_Box.xLRC = nMaxPos[nGroup];
                // The box is normalised, so values below the base hang down from the origin with
                // yULC still the smaller Y.
                Obj.m_Box.yULC = nYPos < m_Coord.m_nOrgY ? nYPos : m_Coord.m_nOrgY;
                Obj.m_Box.yLRC = nYPos > m_Coord.m_nOrgY ? nYPos : m_Coord.m_nOrgY;
                //Add the Bars into the hash table in corresponding their groups
                m_ChartObjs.put(new String(strFaceGroupsList),Obj);
                strFaceGroupsList = new String(strFaceType+(++nIndex));
            }//end managing a Bar
        }//end create all bars
        // Records the total number of bars stored, which equals nGroups*nSeries.
        m_ChartObjs.put(new String(strFaceType), new Integer(nIndex));
        
        Create3DVisualBars(m_CoordArray);
    }//end Create3DBars
    
    //-----------------------------------------------------------
    // Set the bars' thickness and spacing value.
    //-----------------------------------------------------------
    public void SetBarThicknessAndSpace(double[]cfArray,int[]nLimit)
    {
        // Thickness is computed for nSeries bars sharing one group span; the font size then fits
        // the bar width and the frame height.
        UtilMiscellany.SetBarThicknessAndSpace(
            cfArray,
            m_ChartData.m_nSeries,
            (int)m_Coord.m_fSpanX, 
            m_ChartData.m_fSizeSpacePara,
            m_Coord.m_Settings.m_strBarThickness,
            m_Coord.m_Settings.m_strBarSpacing);
        if(cfArray[2] < 0)
            for(int i = 0; i < m_ChartData.m_nGroups; i++)
                nLimit[i] = (int)(m_Coord.m_nOrgX+(i+1)*m_Coord.m_fSpanX);
        int nHeight = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
        (int)cfArray[1],nHeight);
    }//end SetBarThicknessAndSpace
    
    //-----------------------------------------------------------
    // Write bar values.
    //-----------------------------------------------------------
    private void BarValueText()
    {
        // The last argument is 1 here; the bipolar chart passes 2.
        UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);
    }//end BarValueText
    
    //-----------------------------------------------------------
    // Show Category text.
    //-----------------------------------------------------------
    private void CategoryText()
    {
        UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Above",false);
        UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Below",false);
    }//end CategoryText
    
    //-----------------------------------------------------------
    private void DataAxisText()
    {
        UtilText.ClearDataAxisText(m_ChartData);
        UtilText.DataAxisText(m_ChartData, m_Coord,"Left");
        UtilText.DataAxisText(m_ChartData, m_Coord,"Right");
    }//end DataAxisText

    //-----------------------------------------------------------
    // Open a dialog for a chart object.
    //-----------------------------------------------------------
    public void OpenADlg(Frame frame, Canvas canvas,ChartObj chartobj,ChartDlgs chartdlgs,MouseActions2D cmd,String name,int group,int parameter)
    {
        // Hands m_nPara to the dialog so it knows how many scaling buttons to offer.
        chartdlgs.OpenADlg(frame,canvas,cmd,name,group,parameter,chartobj,m_nPara,m_Coord.m_strCoordType);
    }//end OpenADlg
}//end ChartType_VB_3D_SBS
