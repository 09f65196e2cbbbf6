/*
 * Shared base for chart types: it holds the chart data, a five-slot parameter array and a table of
 * source shapes, and provides the geometry that turns flat bars into pseudo-3D blocks. The Z angle
 * and Z length of the chart look set the depth. Calculateshifts turns them into inner and outer
 * pixel offsets, CreateAFacet builds a closed quadrilateral from a bar edge plus those offsets,
 * and MoveFacet copies a bar outline moved to the back. Create3DVisualBars reads bars from
 * m_ChartObjs and writes the facets and their counts into the chart data's draw tables.
 * SetProjectVector must run before ShouldDrawTheFacet, which tests an edge against the projection
 * direction.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Polygon;
import java.util.Hashtable;

public abstract class ChartTypeObj implements ChartClassLoader
{
	protected ChartData m_ChartData;
	/**
	 * Static, so one value is shared by every chart type instance, and each assignment replaces it
	 * for all of them.
	 */
	public static String m_strChartType;
	/**
	 * GetGridNumb fills slots 2 to 4, and GetRadiusAxisLabelNumb fills slot 2 alone; the Gantt
	 * subclass passes the whole array to the dialog layer in OpenADlg.
	 */
	protected int[]      m_nPara       = new int[5];//grid style, marker type, grid numbers
	/**
	 * Source shapes read by Create3DVisualBars: the group count under ChartData.FacetGroups, a
	 * per-group bar count under FacetType1 plus the group index, and each bar under that key plus
	 * the bar index.
	 */
	protected Hashtable m_ChartObjs   = new Hashtable();	
	/**
	 * A subclass Init clears this when the data cannot be drawn, and the subclass setup and draw
	 * methods then return at once.
	 */
	public    boolean     m_bAvaliableData = true;

	public abstract boolean Init(ChartData object);
	public abstract void  Init(String strObjParaFile, boolean bClearData, int nMode);
	public abstract void  SetUpCoordinate();
	public abstract void  CreateDrawObj();
	public abstract void  OpenADlg(Frame frame, Canvas canvas, ChartObj po, ChartDlgs pdlgs, 
								   MouseActions2D pMouseAction, String strDlgName,
								   int nDlgWidth, int nDlgHeight);
								   
	/**
	 * Unit projection direction set by SetProjectVector; both values stay 0 until it is called.
	 */
	private double m_fProjectX;
	private double m_fProjectY;
	
	/**
	 * The coordinates of a chart type, as ChartObj.LoadCoordinate makes them.
	 */
	protected static UtilCoordinate LoadCoordinate(int nCoordType)
	{
		return ChartObj.LoadCoordinate(nCoordType);
	}

	/**
	 * Copies the coordinate system's three grid counts into m_nPara slots 2, 3 and 4.
	 */
	protected void GetGridNumb(UtilCoordGeneral pCoord)
	{
		m_nPara[2] = pCoord.m_nNumbGridMjS;
		m_nPara[3] = pCoord.m_nNumbGridMnS;
		m_nPara[4] = pCoord.m_nNumbGridG;
	}
							
	/**
	 * Puts the label count recorded under ChartData.LabelS into m_nPara[2], leaving 0 when no
	 * count was recorded.
	 */
	protected void GetRadiusAxisLabelNumb()
	{
	    m_nPara[2] = 0;
	    Integer ac = (Integer)m_ChartData.m_DrawObjNum.get(ChartData.LabelS);
		if(ac == null)
		    return;
		    
		m_nPara[2] = ac.intValue();
	}
	/**
	 * Fills shifts with the inner (0,1) and outer (2,3) offsets of the depth band: the inner one
	 * lies at m_fZToWallFactor of the Z length, and the outer one lies further out by
	 * m_fThickFactor. Using 2π minus the angle keeps the cosine but negates the sine, so positive
	 * angles move up on screen, where y grows downward. Example: angle π/4, Z length 100 and
	 * factors 0.2 and 0.6 give R1 20 and R2 80, and after truncation the shifts are 14, -14, 56,
	 * -56.
	 */
	protected void Calculateshifts(int [] shifts, ChartSettings pSettings)
	{
		ChartLook pChartLook = m_ChartData.m_ChartLook;
		
		double Angle = 2.0 * Math.PI - pChartLook.m_fZAngle;
		double CosTheta = Math.cos(Angle);
		double SinTheta = Math.sin(Angle);
		
		double R1 = pChartLook.m_fZLength * pSettings.m_fZToWallFactor;
		double R2 = pChartLook.m_fZLength * (pSettings.m_fZToWallFactor + pSettings.m_fThickFactor);
		
		shifts[0] = (int)(R1 * CosTheta);
		shifts[1] = (int)(R1 * SinTheta);
		shifts[2] = (int)(R2 * CosTheta);
		shifts[3] = (int)(R2 * SinTheta);
								    
	}									
	/*
	   shifts[][0] is the dx to the original point for the inner 
	   								corner of the block
	   shifts[][1] is the dy to the original point for the inner 
	   								corner of the block
	   shifts[][2] is the dx to the original point for the outer
       								corner of the block
	   shifts[][3] is the dy to the original point for the outer 
	   								corner of the block
	 */
	protected void Calculateshifts(int GroupN, int[][] shifts, ChartSettings pSettings, double factor)
	{   
		
		// Splits the depth band into GroupN layers, one per facet group. ConstSizeAdjust narrows
		// the band equally at both ends, so factor 1 keeps it as in the four-offset version. Each
		// layer takes blockthick of its blocksize and leaves blockspace before the next layer.
		ChartLook pChartLook = m_ChartData.m_ChartLook;
		
		double Angle = 2.0 * Math.PI - pChartLook.m_fZAngle;
		double CosTheta = Math.cos(Angle);
		double SinTheta = Math.sin(Angle);
		
		double ConstSizeAdjust = (1 - factor) * pSettings.m_fThickFactor / 2;
		
		double R1 = pChartLook.m_fZLength * (pSettings.m_fZToWallFactor + ConstSizeAdjust);
		double R2 = pChartLook.m_fZLength * (pSettings.m_fZToWallFactor 
		                                     + pSettings.m_fThickFactor - ConstSizeAdjust);
		
		// Math.max avoids a division by zero when GroupN is 0; the loop then writes nothing.
		// Example: band 20 to 80, factor 1, two groups and layer factors 0.8 and 0.2 give
		// blocksize 30, thickness 24 and space 6, so layer 0 spans 20 to 44 and layer 1 spans 50
		// to 74.
		double blocksize = (R2 - R1) * factor / Math.max(1, GroupN);
		double blockthick = blocksize * pSettings.m_fLayerThickFactor;
		double blockspace = blocksize * pSettings.m_fLayerSpaceFactor;
		
		for(int i = 0; i < GroupN; i ++)
		{
		    double R3 = R1 + blockthick;
		    shifts[i][0] = (int)(R1 * CosTheta);
		    shifts[i][1] = (int)(R1 * SinTheta);
		    shifts[i][2] = (int)(R3 * CosTheta);
		    shifts[i][3] = (int)(R3 * SinTheta);
		    R1 = R3 + blockspace;
		}		    
	}
	
	
	/**
	 * Builds a quadrilateral from the edge (pValues[0],pValues[1]) to (pValues[2],pValues[3]) by
	 * pushing both end points by the inner and by the outer offset; point 4 repeats point 0 to
	 * close the outline. The polygon arrays must already hold five entries, as SetPolygon(5) gives
	 * in the callers here, and the result is always true.
	 */
	protected boolean CreateAFacet(ObjectLib pFacet0, int[] pValues, int[] shifts)
	{
    	pFacet0.m_Polygon.xpoints[0] = pValues[0] + shifts[0];
		pFacet0.m_Polygon.xpoints[1] = pValues[0] + shifts[2];
		pFacet0.m_Polygon.xpoints[2] = pValues[2] + shifts[2];
		pFacet0.m_Polygon.xpoints[3] = pValues[2] + shifts[0];
	
		pFacet0.m_Polygon.ypoints[0] = pValues[1] + shifts[1];
		pFacet0.m_Polygon.ypoints[1] = pValues[1] + shifts[3];
		pFacet0.m_Polygon.ypoints[2] = pValues[3] + shifts[3];
		pFacet0.m_Polygon.ypoints[3] = pValues[3] + shifts[1];
		
		pFacet0.m_Polygon.xpoints[4] = pFacet0.m_Polygon.xpoints[0];
		pFacet0.m_Polygon.ypoints[4] = pFacet0.m_Polygon.ypoints[0];
	    return true;
	}
	
	/**
	 * Writes into pInitFacet the outline of pFormerFacet moved by dx and dy. The count of points
	 * copied comes from pInitFacet, so the source needs at least that many points. Always returns
	 * true.
	 */
	protected boolean MoveFacet(ObjectLib pFormerFacet, ObjectLib pInitFacet,
	                            int dx, int dy)
	{                            
	    int len = pInitFacet.m_Polygon.npoints;
	    
	    // a rectangle object is turned into a closed 5-point polygon first
	    if(pFormerFacet.m_nType == 0)
	    {
	        // The conversion changes the source object itself: after this call it keeps the new
	        // polygon, with its point count 5 stored in m_nPara[0].
	        pFormerFacet.m_nPara = new int[2];
	        pFormerFacet.m_nPara[0] = 5;
	        
	        pFormerFacet.m_Polygon = new Polygon();
	        pFormerFacet.m_Polygon.npoints = 5;
	        
	        pFormerFacet.m_Polygon.xpoints = new int[5];
	        pFormerFacet.m_Polygon.ypoints = new int[5];
	        
	        // Corners go upper-left, lower-left, lower-right, upper-right, then back to
	        // upper-left.
	        pFormerFacet.m_Polygon.xpoints[0] = pFormerFacet.m_Box.xULC;
			pFormerFacet.m_Polygon.xpoints[1] = pFormerFacet.m_Box.xULC;
			pFormerFacet.m_Polygon.xpoints[2] = pFormerFacet.m_Box.xLRC;
			pFormerFacet.m_Polygon.xpoints[3] = pFormerFacet.m_Box.xLRC;
		    pFormerFacet.m_Polygon.ypoints[0]  = pFormerFacet.m_Box.yULC;
			pFormerFacet.m_Polygon.ypoints[1] = pFormerFacet.m_Box.yLRC;
			pFormerFacet.m_Polygon.ypoints[2] = pFormerFacet.m_Box.yLRC;
			pFormerFacet.m_Polygon.ypoints[3] = pFormerFacet.m_Box.yULC;
			pFormerFacet.m_Polygon.xpoints[4] = pFormerFacet.m_Polygon.xpoints[0];
			pFormerFacet.m_Polygon.ypoints[4] = pFormerFacet.m_Polygon.ypoints[0];
	    }
	    
	    for(int i = 0; i < len; i ++)
	    {
		    pInitFacet.m_Polygon.xpoints[i] = pFormerFacet.m_Polygon.xpoints[i] + dx;
		    pInitFacet.m_Polygon.ypoints[i] = pFormerFacet.m_Polygon.ypoints[i] + dy;
	    }
	    return true;
	}

	
	/**
	 * For each facet group k and each bar in it, adds up to three facets to
	 * m_ChartData.m_DrawObject: an end facet when the bar's m_nPara[1] is 0, a side facet, and a
	 * back face. End and side facets share one running index under FacetType1 plus k, while back
	 * faces have their own index under FacetType3 plus k; both counts go to m_DrawObjNum after the
	 * group. Every bar of group k uses the depth layer shifts[k].
	 */
	protected void Create3DVisualBars(UtilCoordGeneral[] pCoordArr)
	{
		UtilCoordGeneral pCoord0 = pCoordArr[0];
	    int k, j;
	    boolean bok;
	    int nFacet1 = 0;//if down, nFacet1 == 0 ;
	    
	    //m_ChartLook.m_n3DVisual == 1 is along Y;
	    //m_ChartLook.m_n3DVisual == 2 is along X; 
	    ChartLook pChartLook = m_ChartData.m_ChartLook;
	
		// && binds tighter than ||, so this reads as (visual 1 with the angle in the right half)
		// or (visual 2 with the angle at most π). Either case walks the bars from the last index
		// down to 0, which reverses the order in which facets are numbered.
		if((pChartLook.m_n3DVisual == 1) && 
		    ((pChartLook.m_fZAngle <= (Math.PI/2)) || 
		    (pChartLook.m_fZAngle >= (3*Math.PI/2)))
		    ||
		    (pChartLook.m_n3DVisual == 2) && 
		     (pChartLook.m_fZAngle <= Math.PI))
		{
		    //from the right to the left
		    //from the up to the down;
		    nFacet1 = 1;
		}    
		
		int[] TemValues = new int[4];
		
		//				GROUP: S
		String strPrefix = new String(ChartData.FacetGroups);
		// Without a group count the method returns before writing anything, not even the count in
		// m_DrawObjNum.
		Integer ac = (Integer)m_ChartObjs.get(strPrefix);
		if(ac == null)
		    return;
		    
		int nFacetGroupNumber = ac.intValue();
		m_ChartData.m_DrawObjNum.put(new String(strPrefix), new Integer(nFacetGroupNumber));
		    
		if(nFacetGroupNumber > 0)
		{
		    int[][] shifts  = new int[nFacetGroupNumber][4];
		    Calculateshifts(nFacetGroupNumber, shifts, pCoord0.m_Settings, 1.0);
			//		  S  one by one
		    for(k = 0; k < nFacetGroupNumber; k ++)
		    {
		        //			GROUP D
		        String ObjPrefix = new String(ChartData.FacetType1 + String.valueOf(k));
		        ac = (Integer)m_ChartObjs.get(new String(ObjPrefix));
		        if(ac == null)
		            continue;
		            
		        int nObjNumber = ac.intValue();
		        
			    ObjectLib pFacet;
			    
			    String strObjPrefix = new String(ChartData.FacetType1 + String.valueOf(k));
			    String strObjPrefix3 = new String(ChartData.FacetType3 + String.valueOf(k));
			    int nFacetCount = 0;
			    int n = 0;
			    int m, r;
			    if(nFacet1 != 0)
			    {
			        m = nObjNumber - 1;
			        r = -1;
			    }
			    else
			    {
			        m = 0;
			        r = 1;
			    }
			    
			    j = 0;
			    while(j < nObjNumber)//for each bar
			    {  
			        pFacet = (ObjectLib)m_ChartObjs.get(new String(ObjPrefix + String.valueOf(m)));//step into each bar
			        if(pFacet != null)
			        {
			            ObjectLib pFacet1;
			            
			            // end facet along the value axis
			            if(pFacet.m_nPara[1] == 0)
			            {
			                pFacet1 = new ObjectLib(1);
			                pFacet1.SetPolygon(5);
			                
			                if(pChartLook.m_n3DVisual == 1)
			                {
			                    // Visual 1 extrudes along Y. At angles from π up, the end facet
			                    // sits on the bar's top edge; otherwise it sits on the bottom
			                    // edge. It gets a brighter or darker copy of the bar colour when
			                    // the bar lies above, or below, the origin of its own coordinate
			                    // system (picked by m_nPara[0]), and dark grey otherwise.
			                    if(pChartLook.m_fZAngle >= Math.PI)
			                    {
			                        if(pFacet.m_Box.yULC < pCoordArr[pFacet.m_nPara[0]].m_nOrgY)
			                        {
			                            pFacet1.m_Col.Copy(pFacet.m_Col);
			                            UtilMiscellany.SetBrighterColor(pFacet1);
			                        }
			                        else
			                            pFacet1.m_Col.Init(64, 64, 64);
			                        
			                        TemValues[1] = pFacet.m_Box.yULC;
			                        TemValues[3] = pFacet.m_Box.yULC;
			                    }
			                    else
			                    {
			                        if(pFacet.m_Box.yLRC > pCoordArr[pFacet.m_nPara[0]].m_nOrgY)
			                        {
			                            pFacet1.m_Col.Copy(pFacet.m_Col);
			                            UtilMiscellany.SetDarkerColor(pFacet1);
			                        }
			                        else
			                            pFacet1.m_Col.Init(64, 64, 64);
			                        
			                        TemValues[1] = pFacet.m_Box.yLRC;
			                        TemValues[3] = pFacet.m_Box.yLRC;
			                    }
			                    TemValues[0] = pFacet.m_Box.xULC;
			                    TemValues[2] = pFacet.m_Box.xLRC;
			                }
			                else if(pChartLook.m_n3DVisual == 2)
			                {
			                    // Visual 2 does the same along X. Between π/2 and 3π/2 the facet
			                    // is on the right edge, darker when that edge is right of the
			                    // origin; otherwise it is on the left edge, brighter when that
			                    // edge is left of the origin.
			                    if((pChartLook.m_fZAngle >= Math.PI / 2)
			                        && (pChartLook.m_fZAngle <= 3 * Math.PI / 2))
			                    {
			                        if(pFacet.m_Box.xLRC > pCoordArr[pFacet.m_nPara[0]].m_nOrgX)
			                        {
			                            pFacet1.m_Col.Copy(pFacet.m_Col);
			                            UtilMiscellany.SetDarkerColor(pFacet1);
			                        }
			                        else
			                            pFacet1.m_Col.Init(64, 64, 64);
			                        
			                        TemValues[0] = pFacet.m_Box.xLRC;
			                        TemValues[2] = pFacet.m_Box.xLRC;
			                    }
			                    else
			                    {
			                        if(pFacet.m_Box.xULC < pCoordArr[pFacet.m_nPara[0]].m_nOrgX)
			                        {
			                            pFacet1.m_Col.Copy(pFacet.m_Col);
			                            UtilMiscellany.SetBrighterColor(pFacet1);
			                        }
			                        else
			                            pFacet1.m_Col.Init(64, 64, 64);
			                        
			                        TemValues[0] = pFacet.m_Box.xULC;
			                        TemValues[2] = pFacet.m_Box.xULC;
			                    }
			                    TemValues[1] = pFacet.m_Box.yULC;
			                    TemValues[3] = pFacet.m_Box.yLRC;
			                }
			                
			                bok = CreateAFacet(pFacet1, TemValues, shifts[k]);
			                if(bok)
			                {
			                    m_ChartData.m_DrawObject.put(
			                        new String(strObjPrefix + String.valueOf(nFacetCount)), pFacet1);
			                    nFacetCount ++;
			                }
			            }
			            
			            // side facet
			            pFacet1 = new ObjectLib(1);
			            pFacet1.m_Col.Copy(pFacet.m_Col);
			            pFacet1.SetPolygon(5);
			            
			            // The side facet lies on the left or right edge for visual 1 and on the
			            // top or bottom edge for visual 2; it is darkened on the right edge and on
			            // the bottom edge.
			            if(pChartLook.m_n3DVisual == 1)
			            {
			                if((pChartLook.m_fZAngle > (Math.PI/2)) && 
			                    (pChartLook.m_fZAngle < (3*Math.PI/2)))
			                {   
			                    UtilMiscellany.SetDarkerColor(pFacet1);
			                    
			                    TemValues[0] = pFacet.m_Box.xLRC;
			                    TemValues[2] = pFacet.m_Box.xLRC;
			                }
			                else
			                {
			                    TemValues[0] = pFacet.m_Box.xULC;
			                    TemValues[2] = pFacet.m_Box.xULC;
			                }
			                TemValues[1] = pFacet.m_Box.yULC;
			                TemValues[3] = pFacet.m_Box.yLRC;
			            }
			            else if(pChartLook.m_n3DVisual == 2)
			            {
			                if((pChartLook.m_fZAngle >= (Math.PI)))
			                {   
			                    TemValues[1] = pFacet.m_Box.yULC;
			                    TemValues[3] = pFacet.m_Box.yULC;
			                }
			                else
			                {
			                    UtilMiscellany.SetDarkerColor(pFacet1);
			                    
			                    TemValues[1] = pFacet.m_Box.yLRC;
			                    TemValues[3] = pFacet.m_Box.yLRC;
			                }
			                
			                TemValues[0] = pFacet.m_Box.xULC;
			                TemValues[2] = pFacet.m_Box.xLRC;
			            }//shave on X;
			            
			            bok = CreateAFacet(pFacet1, TemValues, shifts[k]);
			            if(bok)
			            {
			                m_ChartData.m_DrawObject.put(
			                    new String(strObjPrefix + String.valueOf(nFacetCount)), pFacet1);
			                nFacetCount ++;
			            }
			            
			            // back face: the bar moved by the depth shift
			            ObjectLib pFacet3 = new ObjectLib(1);
			            pFacet3.SetPolygon(5);
			            pFacet3.m_Col.Copy(pFacet.m_Col);
			            // The back face is the bar outline moved by the outer offset of its layer;
			            // for a rectangle bar, MoveFacet first gives pFacet a polygon.
			            bok = MoveFacet(pFacet, pFacet3, shifts[k][2], shifts[k][3]);
			            if(bok)
			            {
			                m_ChartData.m_DrawObject.put(
			                    new String(strObjPrefix3 + String.valueOf(n)), pFacet3);
			                n ++;
			            }
			        }//if(pFacet != null)
			        j ++;
			        // m steps by r, so with r of -1 the bars are visited from the highest index
			        // down.
			        m += r;
			    } //scan each bar
			    
			    // Counts are stored per group so later readers know how many indexed facets exist
			    // under each prefix.
			    m_ChartData.m_DrawObjNum.put(new String(strObjPrefix), new Integer(nFacetCount));
			    m_ChartData.m_DrawObjNum.put(new String(strObjPrefix3), new Integer(n));
		    }//for(k = 0; k < nFacetGroupNumber; k++)
		}//if(nFacetGroupNumber > 0)
	}

	/**
	 * Stores the unit vector of the Z angle. Call it before ShouldDrawTheFacet, which otherwise
	 * sees a zero vector and always returns false.
	 */
	protected void SetProjectVector()
	{
		m_fProjectX = Math.cos(m_ChartData.m_ChartLook.m_fZAngle);
		m_fProjectY = Math.sin(m_ChartData.m_ChartLook.m_fZAngle);
	}
	/**
	 * Decides whether the edge from (pValues[0],pValues[1]) to (pValues[2],pValues[3]) faces the
	 * viewer. The edge direction is taken with y negated, since screen y grows downward, and an
	 * edge with no extent counts as pointing down. Turning it by -π/2 gives its right-hand normal,
	 * and the facet is drawn when that normal points against the projection vector. Example: the
	 * edge (0,0) to (10,0) has angle 0 and normal angle -π/2; with a Z angle of π/4 the dot
	 * product is about -0.71, so the result is true.
	 */
	protected boolean ShouldDrawTheFacet(int[] pValues)
	{
		boolean bshould = false;
		
		double Angle = 0.0;
		if(pValues[2] - pValues[0] != 0)
		{
		    Angle = Math.atan((double)(pValues[1] - pValues[3]) / (double)(pValues[2] - pValues[0]));
			// atan only covers -π/2 to π/2, so edges running leftward are turned by π into the
			// opposite half.
			if(pValues[2] - pValues[0] < 0)
			    Angle += Math.PI;
		}
		else
		{
		    if((pValues[1] - pValues[3]) > 0)
		        Angle = Math.PI / 2;
		    else
		        Angle = -Math.PI / 2;
		}
			    
		Angle -= (Math.PI / 2);
		double CosTheta = Math.cos(Angle);
		double SinTheta = Math.sin(Angle);
		
		if(m_fProjectX * CosTheta + m_fProjectY * SinTheta < 0.0)
		    bshould = true;
		return bshould;
	} 
}
