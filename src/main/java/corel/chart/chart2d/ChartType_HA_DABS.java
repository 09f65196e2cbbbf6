/*
 * Builds a horizontal chart from two value scales drawn over one shared plot frame, with each
 * series drawn as a filled area against its scale. Init checks the data size and loads two
 * coordinate objects; SetUpCoordinate scales coordinate A from one set of series and coordinate B
 * from the other; CreateDrawObj then turns the scaled data into polygons, bar-value text, category
 * text and data-axis text stored in the shared ChartData. The calls must run in that order,
 * because drawing reads the origins, spans and settings that setup fills in.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * ChartType_HA_DABS.java
 *
 * Description:	Horizontal Dual Axis Absolute Bar chart type class
 */

public class ChartType_HA_DABS extends ChartTypeObj implements StringTable, ChartClassLoader
{
    private UtilCoordGeneral m_CoordA, m_CoordB;
    
    //*************************************************************************************
    // Constructor
    //*************************************************************************************
    public ChartType_HA_DABS()
    {
        // The chart type string identifies this type, and m_nPara is handed unchanged to the
        // dialog in OpenADlg.
        this.m_strChartType = new String("HA_DUAL_AXIS_ABS");
        
        m_nPara[0] = 2;
        m_nPara[1] = 2;
    }
    
    /*************************************************************************************
    FUNCTION    :   Init()
    INPUT       :   ChartData chrData:    ChartData object.
    OUTPUT      :   Initialize Dual Axis Absolute Bar Chart
    ************************************************************************************/

    public boolean Init(ChartData chrData)
    {
        this.m_ChartData = chrData;
        this.m_ChartData.m_ChartLook.SetShowsAsOriginal();
        
        // At least two series and two groups are required, so both coordinate systems have data.
        // Fewer clears m_bAvaliableData, which makes SetUpCoordinate and CreateDrawObj return at
        // once.
        if (this.m_ChartData.m_nGroups < 2 || this.m_ChartData.m_nSeries < 2)
        {
            this.m_bAvaliableData = false;
            
            return false;
        }
        
        // Both coordinate systems come from the same loader index, so they are two separate
        // instances of one kind. A null from either load returns false without changing
        // m_bAvaliableData.
        m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate( 0 );
        if (m_CoordA == null)   return false;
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
        
        // For Coordinate A
        m_CoordA.AbsoluteMinMaxValues( 0, 2 );
        // Coordinate A's settings must be in place before SetMarkerType, which writes to
        // m_CoordA.m_Settings, and before B's lazy setup, which copies from them.
        m_CoordA.SetSettings(m_ChartData.m_Settings[ 0 ]);
        // Both coordinates use the full extent of frame box 1, so their axes overlay each other.
        m_CoordA.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC,
                                m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC );
        m_CoordA.SetUpCoordinate( new String( "Horizontal" ), true );
        
        SetMarkerType();

        // For Coordinate B
        m_CoordB.AbsoluteMinMaxValues( 1, 2 );
        // When the second settings slot is empty, it is created once from A's settings, so B
        // starts from A's look. Later calls reuse the stored object.
        if( this.m_ChartData.m_Settings[ 1 ] == null ){
            this.m_ChartData.m_Settings[ 1 ] = new ChartSettings();
			this.m_ChartData.m_Settings[ 1 ].InitB( m_CoordA.m_Settings );
		}
		
        m_CoordB.SetSettings( this.m_ChartData.m_Settings[ 1 ] );
        m_CoordB.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC,
                                m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC );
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
        
        // Only coordinate A draws category lines. B's category lines would repeat A's, since both
        // share one frame.
        m_CoordA.GradLine();
        m_CoordB.GradLine();
        m_CoordA.CategoryLine( false );
        
        GetGridNumb( m_CoordA );
        
        // Polygons reads each coordinate's origin, spans and value scale, so it relies on
        // SetUpCoordinate having run.
        Polygons();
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
    OUTPUT      :   Create Dual Bar Polygons in A/B Coordinate System
    ************************************************************************************/
    
    private void Polygons()
    {
        // The base value times the X span gives a pixel offset that is added to every scaled data
        // value before truncation to int.
        double fStartValueA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
        double fStartValueB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
        String strKey1 = new String( ChartData.Polygon );
        
        int nSeries = this.m_ChartData.m_nSeries;
        int nGroup  = this.m_ChartData.m_nGroups;

        for (int ns = 0; ns < nSeries; ns++)
        {
            ObjectLib objRect = new ObjectLib( 1 );
            objRect.m_Col.Init( ns + 3 );
            // Each series gets nGroup data points plus two closing points on the axis origin line,
            // so the outline can be filled as an area.
            objRect.m_Points = new Point[ nGroup+2 ];
            objRect.m_nPara[ 0 ] = nGroup+2;

            // Series ns is stored under Polygon plus ns*nGroup, the first index of its row. For
            // example, with 4 groups the keys are Polygon0, Polygon4 and Polygon8.
            int nS = ns * nGroup;        // Key index of this series
            
            for (int ng = 0; ng < nGroup; ng++)
            {
                objRect.m_Points[ ng ] = new Point( 0, 0 );
                
                int x, y;
                
                // Even-indexed series map onto coordinate A and odd-indexed series onto coordinate
                // B, so consecutive series alternate scales.
                if (ns % 2 == 0)
                {
                    // Worked example: OrgX 50, value 10, value-pixel 2.5, offset 0 gives x = 50 +
                    // (int)25.0 = 75.
                    x = m_CoordA.m_nOrgX + (int) (this.m_ChartData.m_nData[ ns ][ ng ] * m_CoordA.m_fValuePixel + fStartValueA);
                    // Groups step upward from the origin: OrgY 300 and span 40.5 give y = 300 -
                    // (int)81.0 = 219 for group 2.
                    y = m_CoordA.m_nOrgY - (int) (ng * m_CoordA.m_fSpanY);
                }
                else
                {
                    x = m_CoordB.m_nOrgX + (int) (this.m_ChartData.m_nData[ ns ][ ng ] * m_CoordB.m_fValuePixel + fStartValueB);
                    y = m_CoordB.m_nOrgY - (int) (ng * m_CoordB.m_fSpanY);
                }
                
                objRect.m_Points[ ng ].x = x;
                objRect.m_Points[ ng ].y = y;
            }
            
            // The two closing points drop back to the origin x, first at the last group's height
            // and then at the first group's. With 3 groups on B, point 3 is (OrgX, OrgY -
            // (int)(2*spanY)) and point 4 is (OrgX, OrgY).
            objRect.m_Points[ nGroup ]   = new Point( 0, 0 );
            objRect.m_Points[ nGroup+1 ] = new Point( 0, 0 );
            
            if (ns % 2 == 0)
            {
                objRect.m_Points[ nGroup ].x   = m_CoordA.m_nOrgX;
                objRect.m_Points[ nGroup ].y   = m_CoordA.m_nOrgY - (int) ((nGroup-1) * m_CoordA.m_fSpanY);
                objRect.m_Points[ nGroup+1 ].x = m_CoordA.m_nOrgX;
                objRect.m_Points[ nGroup+1 ].y = m_CoordA.m_nOrgY;
            }
            else
            {
                objRect.m_Points[ nGroup ].x   = m_CoordB.m_nOrgX;
                objRect.m_Points[ nGroup ].y   = m_CoordB.m_nOrgY - (int) ((nGroup-1) * m_CoordB.m_fSpanY);
                objRect.m_Points[ nGroup+1 ].x = m_CoordB.m_nOrgX;
                objRect.m_Points[ nGroup+1 ].y = m_CoordB.m_nOrgY;
            }
            
            objRect.SetPolygon ();
            m_ChartData.m_DrawObject.put(new String( strKey1 + nS ), objRect);
        }

        // The group and series counts stored here describe the keys written above.
        m_ChartData.m_DrawObjNum.put(new String( strKey1 + "G" ), new Integer ( nGroup ));
        m_ChartData.m_DrawObjNum.put(new String( strKey1 + "S" ), new Integer ( nSeries ));
    }

    /*************************************************************************************
    FUNCTION    :   BarValueText ()
    INPUT       :   None
    OUTPUT      :   Display the Dual Bar Value of The A/B Coordinate System
    ************************************************************************************/

    private void BarValueText ()
    {
        // The bar-value font extent is half of coordinate A's X and Y spans, so labels are sized
        // to A's spacing even for series on B.
        UtilText.BarValueText( m_ChartData, m_ChartData.m_nData, 2 );
        
        this.m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt (this.m_ChartData.m_Settings[ 0 ].m_DataVaFont,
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
        // Both category labels use A's area frame, which matches B's because both coordinates
        // share frame box 1.
        UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Left", true );
        UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Right", true);
    }

    /*************************************************************************************
    FUNCTION    :   DataAxisText ()
    INPUT       :   None
    OUTPUT      :   Display the above/below Data Axis Text of The A/B Coordinate System
    ************************************************************************************/
    
    private void DataAxisText ()
    {
        // The stored data-axis text is cleared before the four sides are added, so text from an
        // earlier call is not kept.
        UtilText.ClearDataAxisText( m_ChartData );

        UtilText.DataAxisText( m_ChartData, m_CoordA, "Below" );
        UtilText.DataAxisText( m_ChartData, m_CoordA, "Above" );
        UtilText.DataAxisText( m_ChartData, m_CoordB, "Below" );
        UtilText.DataAxisText( m_ChartData, m_CoordB, "Above" );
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
        // This reads m_CoordA, so it needs an Init call that loaded the coordinate; otherwise the
        // field is null.
        dlgChart.OpenADlg( frmMain, canvasChart, adapterMouse, strTitle, nDefPickDlg, nChoice, objChart, m_nPara, m_CoordA.m_strCoordType );
    }
}
