package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * ChartType_HA_BSTD.java
 *
 * Description:	Horizontal Bipolar Stacked Bar chart type class
 */
 
public class ChartType_HA_BSTD extends ChartTypeObj implements StringTable, ChartClassLoader
{
    /**
     * Both coordinate systems come from LoadCoordinate( 0 ) in Init. A serves even-indexed series
     * on the right half of the frame, and B serves odd-indexed series on the left half.
     */
    private UtilCoordGeneral m_CoordA, m_CoordB;
    /**
     * Arrays are indexed [series][group]. They are refilled from the current data by every
     * SetValueRanges call.
     */
    public  long[][]         m_nMinData, m_nMaxData, m_nBarData;
    
    //*************************************************************************************
    // Constructor
    //*************************************************************************************
    public ChartType_HA_BSTD()
    {
        this.m_strChartType = new String("HA_BIPOLAR_STD");
        
        // m_nPara is passed unchanged to the dialog in OpenADlg.
        m_nPara[0] = 3;
        m_nPara[1] = 2;
    }
    
    /*************************************************************************************
    FUNCTION    :   Init()
    INPUT       :   ChartData chrData:    ChartData object.
    OUTPUT      :   Initialize Bipolar Stacked Bar Chart
    ************************************************************************************/

    public boolean Init(ChartData chrData)
    {
        this.m_ChartData = chrData;
        this.m_ChartData.m_ChartLook.SetShowsAsOriginal();
        
        // Fewer than two groups or two series leaves m_bAvaliableData false. SetUpCoordinate and
        // CreateDrawObj then return at once and draw nothing.
        if (this.m_ChartData.m_nGroups < 2 || this.m_ChartData.m_nSeries < 2)
        {
            m_bAvaliableData = false;
            
            return false;
        }
        
        m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate( 0 );
        if (m_CoordA == null)   return false;
        // B is a second, separate coordinate object. Sharing A would make the second SetCoordFrame
        // overwrite A's frame.
        m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate( 0 );
        if (m_CoordB == null)   return  false;
        m_CoordA.Init( m_ChartData );
        m_CoordB.Init( m_ChartData );
        
        return true;
    }
    
    // Unused for this chart type
    public void Init(String strName, boolean bFlag, int nDefChoice)
    {
    }
    
    /*************************************************************************************
    FUNCTION    :   SetUpCoordinate ()
    INPUT       :   None
    OUTPUT      :   Set up the Coordinate frame for A/B Coordinate System
    ************************************************************************************/

    public void SetUpCoordinate()
    {
        if (!m_bAvaliableData)  return;
        
        // Horizontal midpoint of frame box 1, where the two halves meet. For xULC 100 and xLRC
        // 500, nOrgX is 300, so A spans 300..500 and B spans 100..300.
        int nOrgX = (m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC + m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC) / 2;
        
        // For Coordinate A
        m_CoordA.StackedMinMaxValues( 0, 2 );
        m_CoordA.SetSettings(m_ChartData.m_Settings[ 0 ]);
        m_CoordA.SetCoordFrame( nOrgX, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC,
                                m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC );
        m_CoordA.SetUpCoordinate( new String( "Horizontal" ), true );
        
        // This must run after SetSettings so that m_CoordA.m_Settings is the object that gets the
        // default markers.
        SetMarkerType();

        // For Coordinate B

		m_CoordB.StackedMinMaxValues( 1, 2 );
        // A missing B settings object is created once from A's settings and stored in m_ChartData.
        // Later calls reuse it, so user changes to B survive.
        if( this.m_ChartData.m_Settings[ 1 ] == null ){
            this.m_ChartData.m_Settings[ 1 ] = new ChartSettings();
			this.m_ChartData.m_Settings[ 1 ].InitB( m_CoordA.m_Settings );
		}
		
        m_CoordB.SetSettings( this.m_ChartData.m_Settings[ 1 ] );
        m_CoordB.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC,
                                nOrgX, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC );
        m_CoordB.SetUpCoordinate( new String( "Horizontal" ), true );
    }

    /*************************************************************************************
    FUNCTION    :   CreateDrawObj ()
    INPUT       :   None
    OUTPUT      :   Create A/B Coordinate System's Gradient/Line, Polygon, Text
    ************************************************************************************/

    public void CreateDrawObj()
    {
        if (!m_bAvaliableData)  return;
        
        // Grid and category lines are built for both halves because each half is a separate frame.
        m_CoordA.GradLine();
        m_CoordB.GradLine();
        m_CoordA.CategoryLine( false );
        m_CoordB.CategoryLine( false );
        
        // Only A's grid count is recorded. B's grid is not counted here.
        GetGridNumb( m_CoordA );
        
        Polygons();
        
        // BarValueText needs the ranges filled by SetValueRanges inside Polygons. If that failed
        // or was never run, m_nMaxData may be null and the labels are skipped.
        if (m_nMaxData != null)
            BarValueText();
        
        CategoryText();
        DataAxisText();
    }
    
    public void SetMarkerType ()
    {
        m_CoordA.m_Settings.SetDefaultMarkerType (this.m_ChartData.m_nSeries);
    }

    /*************************************************************************************
    FUNCTION    :   Polygons ()
    INPUT       :   None
    OUTPUT      :   Create Stacked Bar Polygons in A/B Coordinate System
    ************************************************************************************/

    private void Polygons()
    {
        // Pixel offset of each axis base value, added to every bar end so bars start at the base
        // rather than at the origin.
        double fStartValueA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
        double fStartValueB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
        String strKey1 = new String( ChartData.Polygon );

        // On failure the group and series counts are stored as 0, so consumers of the count keys
        // skip drawing these polygons.
        if (!SetValueRanges())
        {
            m_ChartData.m_DrawObjNum.put(new String( strKey1 + "G" ), new Integer ( 0 ));
            m_ChartData.m_DrawObjNum.put(new String( strKey1 + "S" ), new Integer ( 0 ));
            return;
        }
        
        int nSeries = this.m_ChartData.m_nSeries;
        int nGroup  = this.m_ChartData.m_nGroups;
        // Each series becomes one closed band: nGroup points along its outer (max) edge, then
        // nGroup points back along its inner (min) edge.
        int nPoints = nGroup * 2;

        for (int ns = 0; ns < nSeries; ns++)
        {
            ObjectLib objRect = new ObjectLib( 1 );
            objRect.m_Col.Init( ns + 3 );
            objRect.m_Points = new Point[ nPoints ];
            objRect.m_nPara[ 0 ] = nPoints;

            // The key index steps by nGroup per series, e.g. with 4 groups series 0, 1, 2 are
            // stored under keys Polygon0, Polygon4 and Polygon8.
            int nS = ns * nGroup;        // Series
            
            for (int ng = 0; ng < nGroup; ng++)
            {
                int nG1 = ng;               // Front points 0 <--> nGroup-1
                // The min edge is written in reverse. With nGroup 3, group 0 uses indices 0 and 5,
                // and group 2 uses indices 2 and 3, so the outline does not cross itself.
                int nG2 = nPoints - ng - 1; // Back points nPoints-1 <--> nGroup

                objRect.m_Points[ nG1 ] = new Point( 0, 0 );
                objRect.m_Points[ nG2 ] = new Point( 0, 0 );
                
                // Even series draw in A (the right half) and odd series in B (the left half),
                // matching StackedMinMaxValues( 0, 2 ) and ( 1, 2 ).
                if (ns % 2 == 0)
                {
                    // Groups step upward from the origin by one category span each, so both edges
                    // of a group share one y.
                    int nY = m_CoordA.m_nOrgY - (int) (ng * m_CoordA.m_fSpanY);
                
                    objRect.m_Points[ nG1 ].y = nY;
                    objRect.m_Points[ nG2 ].y = nY;

                    objRect.m_Points[ nG1 ].x = m_CoordA.m_nOrgX + (int) (m_nMaxData[ ns ][ ng ] * m_CoordA.m_fValuePixel + fStartValueA);
                    objRect.m_Points[ nG2 ].x = m_CoordA.m_nOrgX + (int) (m_nMinData[ ns ][ ng ] * m_CoordA.m_fValuePixel + fStartValueA);
                }
                else
                {
                    int nY = m_CoordB.m_nOrgY - (int) (ng * m_CoordB.m_fSpanY);

                    objRect.m_Points[ nG1 ].y = nY;
                    objRect.m_Points[ nG2 ].y = nY;
                    
                    objRect.m_Points[ nG1 ].x = m_CoordB.m_nOrgX + (int) (m_nMaxData[ ns ][ ng ] * m_CoordB.m_fValuePixel + fStartValueB);
                    objRect.m_Points[ nG2 ].x = m_CoordB.m_nOrgX + (int) (m_nMinData[ ns ][ ng ] * m_CoordB.m_fValuePixel + fStartValueB);
                }
            }
            
            objRect.SetPolygon ();
            
            m_ChartData.m_DrawObject.put(new String( strKey1 + nS ), objRect);
        }

        m_ChartData.m_DrawObjNum.put(new String( strKey1 + "G" ), new Integer ( nGroup ));
        m_ChartData.m_DrawObjNum.put(new String( strKey1 + "S" ), new Integer ( nSeries ));
    }

    /*************************************************************************************
    FUNCTION    :   BarValueText ()
    INPUT       :   None
    OUTPUT      :   Display the Stacked Bar Value of The A/B Coordinate System
    ************************************************************************************/

    private void BarValueText ()
    {
        // The trailing 2 matches the two-way split used for the value ranges and the coordinate
        // min/max.
        UtilText.BarValueText( m_ChartData, m_ChartData.m_nData, 2 );
        
        // The value-label font is limited to half of A's category spans, and the same limit is
        // used for B's labels.
        this.m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt (m_ChartData.m_Settings[ 0 ].m_DataVaFont,
                                                                       (int) (m_CoordA.m_fSpanX / 2.0),
                                                                       (int) (m_CoordA.m_fSpanY / 2.0));
    }

    /*************************************************************************************
    FUNCTION    :   CategoryText ()
    INPUT       :   None
    OUTPUT      :   Display the Category Axis Text of The A/B Coordinate System
    ************************************************************************************/
    
    private void CategoryText ()
    {
        // Category labels are placed on the right of the A frame and on the left of the B frame.
        UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Right", true );
        UtilText.CategoryText( m_ChartData, m_CoordB.m_AreaFrame, "Left", true );
    }

    /*************************************************************************************
    FUNCTION    :   DataAxisText ()
    INPUT       :   None
    OUTPUT      :   Display the above/below Data Axis Text of The A/B Coordinate System
    ************************************************************************************/
    
    private void DataAxisText ()
    {
        // Axis text is cleared first, because the four calls below add to it and a redraw would
        // otherwise duplicate labels.
        UtilText.ClearDataAxisText( m_ChartData );

        UtilText.DataAxisText( m_ChartData, m_CoordA, "Below" );
        UtilText.DataAxisText( m_ChartData, m_CoordA, "Above" );
        UtilText.DataAxisText( m_ChartData, m_CoordB, "Below" );
        UtilText.DataAxisText( m_ChartData, m_CoordB, "Above" );
    }
    
    /*************************************************************************************
    FUNCTION    :   SetValueRanges ()
    INPUT       :   None
    RETURN      :   boolean bValue:    'true' if success, 'false' otherwise
    OUTPUT      :   Positive and negative value ranges
    ************************************************************************************/

    private boolean SetValueRanges()
    {
        boolean bValue = true;
        
        // Computed on every call, so changes to m_nData since the last draw are picked up.
            m_nMinData = new long[ this.m_ChartData.m_nSeries ][ this.m_ChartData.m_nGroups ];
            m_nMaxData = new long[ this.m_ChartData.m_nSeries ][ this.m_ChartData.m_nGroups ];
            m_nBarData = new long[ this.m_ChartData.m_nSeries ][ this.m_ChartData.m_nGroups ];
            
            // A false return resets the arrays to null, so no partly filled data is drawn.
            bValue = UtilMiscellany.SetValueRanges( this.m_ChartData.m_nData, 
                                                    this.m_ChartData.m_nSeries, this.m_ChartData.m_nGroups, 2,
                                                    m_nMinData, m_nMaxData, m_nBarData );
            if (!bValue)
                m_nMinData = m_nMaxData = m_nBarData = null;
        
        return bValue;
    }
    
    /*************************************************************************************
    FUNCTION  	:	OpenADlg ()
    INPUT       :   frmMain:        Frame object.
                    canvasChart:    Canvas object.
                    objChart:       ChartObj object.
                    dlgChart:       ChartDlgs object.
                    adapterMouse:   MouseActions2D object.
                    strTitle:       Title string.
                    nDefPickDlg:    Default choice in the dialog list.
                    nChoice:        Choice number.

    OUTPUT 	    :	Open the Registered Dialog for The Current Chart Type
    ************************************************************************************/

    public void OpenADlg(Frame frmMain, Canvas canvasChart, ChartObj objChart, ChartDlgs dlgChart, MouseActions2D adapterMouse,
                         String strTitle, int nDefPickDlg, int nChoice)
    {
        // The coordinate type passed is A's. B's type is not passed to the dialog.
        dlgChart.OpenADlg( frmMain, canvasChart, adapterMouse, strTitle, nDefPickDlg, nChoice, objChart, m_nPara, m_CoordA.m_strCoordType );
    }
}
