package corel.chart.chart3d;

import java.awt.Point;

public class C3DTool {

	/**
	 * 32768 is 1 << MATRIX_BITSHIFT, so a matrix entry of 1.0 becomes 32768 and a product shifted
	 * right by 15 comes back to the point's own scale.
	 */
	final static double MULTIPLIER			= 32768.0;
	final static double ROUND_OFF			= 0.5;
	final static int MATRIX_BITSHIFT		= 15;	
	final static int MIN_DIVISOR			= 10000;	// The minimum divisor applied to MAXINT
	final static int SAFETY					= 400;

	// used >>14 to mimic Screen's *16
    final static int pBITSHIFT	=14;

	final static int MINPOINT = -32000;					// in pixels
	final static int MAXPOINT = 32000;					// in pixels

    ////////////////////////////////////////////////////////////////
    // Scale factors applied to the projected point coordinates.
    ////////////////////////////////////////////////////////////////
    final static int X_FACTOR = 1;
    final static int Y_FACTOR = 1;

	///////////////////////////////////////////////////////////////////
	// IsScatterGraph()
	// Takes as input the member data array of a ChartLook
	// returns TRUE if Scatter Graph (graph type 14)
	//
	///////////////////////////////////////////////////////////////////

     public static boolean IsScatterGraph(ChartLook look)
     {
          if (look.nGraphType != 14)  return false;
          else return true;
     }

	///////////////////////////////////////////////////////////////////
	// CalcIntMatrix()
	// Converts the float matrix to fixed point, scaling the x and y
	// columns by the look's scale. The translation row is truncated.
	///////////////////////////////////////////////////////////////////
    public static void CalcIntMatrix(ChartLook look,fMatrixType fMatrix,dMatrixType dMatrix)
	{
		double Scaled;
		for (int i=0;i<=2;i++)
		{
			Scaled = (fMatrix.fMatrix[i][0] * MULTIPLIER * look.AF.AF_Scale.x);
			// Rounds half away from zero, so -2.5 gives -3 and 2.5 gives 3. A plain (int) cast
			// would truncate both toward zero.
			dMatrix.dMatrix[i][0] = (Scaled >= 0.0) ? (int) (Scaled + ROUND_OFF) : (int) (Scaled - ROUND_OFF);		
			Scaled = (fMatrix.fMatrix[i][1] * MULTIPLIER * look.AF.AF_Scale.y);
			dMatrix.dMatrix[i][1] = (Scaled >= 0.0) ? (int) (Scaled + ROUND_OFF) : (int) (Scaled - ROUND_OFF);
			Scaled = (fMatrix.fMatrix[i][2] * MULTIPLIER);
			dMatrix.dMatrix[i][2] = (Scaled >= 0.0) ? (int) (Scaled + ROUND_OFF) : (int) (Scaled - ROUND_OFF);
		}
		for (int j=0;j<=2;j++)
		{
			// The translation row keeps whole units and is not scaled, because Transform3DPoint
			// adds it after the shift.
			dMatrix.dMatrix[3][j] = (int)fMatrix.fMatrix[3][j];
		}
	}

	///////////////////////////////////////////////////////////////////
	// Transform3DPoint
	// Centers the point in the look's 3D box and transforms it in place
	// with the look's fixed point matrix.
	///////////////////////////////////////////////////////////////////
    public static void Transform3DPoint(ChartLook look, dPoint3D point)
	{
		int i,xTerm,yTerm,zTerm;
		
		// Half the box size is subtracted so the box centre sits at the origin before rotation.
		// The x and y wall offsets are added back; z has none.
		int dPointTemp3D_x = point.x - ((look.Size3D.x) >> 1) + look.Wall3D.x;
		int dPointTemp3D_y = point.y - ((look.Size3D.y) >> 1) + look.Wall3D.y;
		int dPointTemp3D_z = point.z - ((look.Size3D.z) >> 1);
		dMatrixType dMatrixTemp = look.dMatrix;
        
		for (i = 0; i <= 2 ; i++)
		{               
			// Each product is an int times a value up to about 32768 times the scale, so a
			// coordinate above roughly 65535 can overflow int when the matrix entry is near 1.0.
			xTerm = ( (dPointTemp3D_x) * (dMatrixTemp.dMatrix[0][i]) );
			yTerm = ( (dPointTemp3D_y) * (dMatrixTemp.dMatrix[1][i]) );
			zTerm = ( (dPointTemp3D_z) * (dMatrixTemp.dMatrix[2][i]) );

			// The arithmetic shift divides by 32768 and rounds toward negative infinity, so -1 >>
			// 15 gives -1, not 0.
			if (i == 0) point.x =  (((xTerm + yTerm) + zTerm) >> MATRIX_BITSHIFT)	+ dMatrixTemp.dMatrix[3][i];

			if (i == 1) point.y = (((xTerm + yTerm) + zTerm) >> MATRIX_BITSHIFT)	+ dMatrixTemp.dMatrix[3][i];

			if (i == 2) point.z = (((xTerm + yTerm) + zTerm) >> MATRIX_BITSHIFT)	+ dMatrixTemp.dMatrix[3][i];
		}
	}

	///////////////////////////////////////////////////////////////////
	// fVectorLength()
	// ----------------------------------------------------------------
	///////////////////////////////////////////////////////////////////

	public static double fVectorLength(fPoint3D vector)
		 {
			  return Math.sqrt(Math.pow(vector.x,2) + 
                                Math.pow(vector.y,2) + 
                                Math.pow(vector.z,2));
		}

		///////////////////////////////////////////////////////////////////
		// NeedUpdate()
		// Always reports that the chartlook needs an update.
		///////////////////////////////////////////////////////////////////
	public static boolean NeedUpdate(ChartLook look, int index)
	{
		return true;
	}
    
    /////////////////////////////////////////////////////////////////////
    // CalcSortDivisor()
    // This is a "hack" around to try to keep the length of the original
    // x,y,z direction vecotor within the range of an int variable.
    //////////////////////////////////////////////////////////////////////
    public static int CalcSortDivisor(ChartLook look)
    {
        fPoint3D viewerOffset = new fPoint3D();
        int multiplier = MIN_DIVISOR;

        // The point is viewer-relative and offset by the frame size. Its squared length is
        // computed in double so it cannot overflow.
        viewerOffset.x = look.dMatrix.dMatrix[3][0] - look.Viewer.x + look.Frame.Size.x;
        viewerOffset.y = look.dMatrix.dMatrix[3][1] - look.Viewer.y + look.Frame.Size.y;
        viewerOffset.z = look.dMatrix.dMatrix[3][2] - look.Viewer.z + look.Frame.Size.z;
        
        double length =
            Math.pow(viewerOffset.x,2) +
            Math.pow(viewerOffset.y,2) +
            Math.pow(viewerOffset.z,2);   
        
        length = length / multiplier;
        // (int) of a double saturates at Integer.MAX_VALUE, so this test is never true. The
        // divisor returned is always MIN_DIVISOR.
        while((int)length > Integer.MAX_VALUE) {
            length = length/10;
            multiplier *=10;
        } 

        return multiplier;
    }

	///////////////////////////////////////////////////////////////////
	// dPoint3D Operation
	// dPoint3D = dPoint3D + dPoint3D
	// dPoint3D = dPoint3D - dPoint3D
	///////////////////////////////////////////////////////////////////
        
	public static dPoint3D dAdddPoint3D( dPoint3D dPoint1,  dPoint3D dPoint2)
	{
		dPoint3D pResult=new dPoint3D();
        
		pResult.x = dPoint1.x + dPoint2.x;
		pResult.y = dPoint1.y + dPoint2.y;
		pResult.z = dPoint1.z + dPoint2.z;

		return pResult;
	}    

	public static dPoint3D dSubdPoint3D( dPoint3D dPoint1,  dPoint3D dPoint2)
	{
		dPoint3D pResult=new dPoint3D();
            
		pResult.x = dPoint1.x - dPoint2.x;
		pResult.y = dPoint1.y - dPoint2.y;
		pResult.z = dPoint1.z - dPoint2.z;

		return pResult;
	}

///////////////////////////////////////////////////////////////////
// dSortPoint3D
//         
// Implemented using a simple exchange sort, in descending order.
// dPoint3D     rgPoint3D[] - An array of dPoint3D to be sorted
// int          start   - The starting index
// int          count   - The number of items in the array
// int          dir     - the test direction to sort.
//                        0 = x, 1 = y, 2 = z
///////////////////////////////////////////////////////////////////

	public static void dSortPoint3D( dPoint3D rgPoint3D[], int start, int count, int dir )
	{
		int nCompare = 0;
		int end = start + count - 1;            
		// The sort compares every later element against position i and swaps in place. It takes
		// O(count squared) comparisons and is not stable. A count of 0 or 1 makes end less than or
		// equal to start, and nothing happens.
		for( int i = start;i < end; i++)
		{
			for( int j = i + 1 ;j <= end; j++)
			{
                     
				// For any dir outside 0 to 2, nCompare keeps its previous value, starting at 0.
				if( dir == 0 ) // x-direction
				{
					nCompare = Compare_x(rgPoint3D[i], rgPoint3D[j]);
                                
				}
				else if(dir == 1) // y-direction
				{
					nCompare = Compare_y(rgPoint3D[i], rgPoint3D[j]);
                                
				}
				else if( dir == 2 ) // z-direction
				{
					nCompare = Compare_z(rgPoint3D[i], rgPoint3D[j]);
                                
				}

				if( nCompare > 0 )
				{
					// The swap exchanges field contents through Copy. The array slots keep the
					// same objects, so other references to those objects see the new values.
					dSwapPoint3D (rgPoint3D[i], rgPoint3D[j] );
				}
			}
		}
}
    
	public static void dSwapPoint3D(dPoint3D rgPoint3D1,dPoint3D rgPoint3D2)
	{
              dPoint3D rgPoint3Dtemp = new dPoint3D();
              rgPoint3Dtemp.Copy(rgPoint3D1);
              rgPoint3D1.Copy(rgPoint3D2);
              rgPoint3D2.Copy(rgPoint3Dtemp);
   }
public static int Compare_x(dPoint3D point1, dPoint3D point2)
{
    // This returns a positive value when point1 is smaller, so the sort places larger coordinates
    // first, in descending order.
    return (point1.x < point2.x)?1:(point1.x > point2.x)?-1:0;
}
        
public static int Compare_y(dPoint3D point1, dPoint3D point2)
{
    return (point1.y < point2.y)?1:(point1.y > point2.y)?-1:0;
}
        
public static int Compare_z (dPoint3D point1, dPoint3D point2)
{
    return (point1.z < point2.z)?1:(point1.z > point2.z)?-1:0;
}

	///////////////////////////////////////////////////////////////////
	// dVectorLength()
	// ----------------------------------------------------------------
	///////////////////////////////////////////////////////////////////
public static int dVectorLength(dPoint3D vector)
{
    return (int)Math.sqrt(Math.pow(vector.x,2) + 
                         Math.pow(vector.y,2) + 
                         Math.pow(vector.z,2));
}
/////////////////////////////////////////////////////////////////////
// Project()
// This function projects the x,y coordinates of the input 3D point
// onto the output point using the look's iso value.
/////////////////////////////////////////////////////////////////////

public static void Project(ChartLook look, dPoint3D point3D, Point point)
{
    // The point is clamped to at least SAFETY units past the viewer, so the divisor below can
    // never be zero. Note that this changes the caller's point.
    if (point3D.z < look.Viewer.z + SAFETY)
    {
        point3D.z = look.Viewer.z + SAFETY;  // keep the point in front of the viewer
    }
    // With a viewer z at or below -65535 (ISO_LIMIT) and an IsoValue already positive, the cached
    // value is reused for every point.
    if(look.Viewer.z > -65535 
       || look.IsoValue <= 0)
    {
        // The value is in fixed point with 14 fractional bits. For example, with a viewer z of
        // -1000 and a point z of 0, the result is (-1000 << 14) / -1000 = 16384, which is 1.0.
        look.IsoValue = (look.Viewer.z << pBITSHIFT) / (look.Viewer.z - point3D.z);
    }

    /*****************************
                  // pass out projected x,y in fixed notation
                  *****************************/
   int X =  (((point3D.x - look.Viewer.x) * look.IsoValue) >> pBITSHIFT) + look.xPan;
    if (X < MINPOINT)
       point.x = MINPOINT;
   else if(X > MAXPOINT)
       point.x = MAXPOINT;
   else
        point.x = X;

   int Y =  (((point3D.y - look.Viewer.y) * look.IsoValue) >> pBITSHIFT) + look.yPan;
   if(Y < MINPOINT)
        point.y = MINPOINT;
   else if(Y > MAXPOINT)
       point.y = MAXPOINT;
   else
       point.y = Y;

   point.x *= X_FACTOR;
   point.y *= Y_FACTOR;

}
/**
 * This is the same descending exchange sort as dSortPoint3D, keyed on z only. It puts entries with
 * larger z first.
 */
public static void SortSortStruct( SortStruct rgSortStruct[],
                            int start,
                            int count )
{
    int nCompare = 0;
    int end = start + count - 1;
              
    for( int i = start; i < end; i++)
    {
        for(int j = i + 1; j <= end; j++)
        {
            nCompare = zCompare(rgSortStruct[i], rgSortStruct[j]);

            if(nCompare > 0 )
            {
                SwapSortStruct(rgSortStruct[i], rgSortStruct[j]);
            }                                               
        }
    }
}

public static void SwapSortStruct (SortStruct rgSortStruct1, SortStruct rgSortStruct2)
{
    SortStruct temp = new SortStruct();  
    temp.Copy(rgSortStruct1);
    rgSortStruct1.Copy(rgSortStruct2);
    rgSortStruct2.Copy(temp);
}
public static int zCompare( SortStruct point1, SortStruct point2)
{
    if (point1.z < point2.z) 
        return 1;
    else if (point1.z > point2.z) 
        return -1;
        
    return 0; 
}
}
