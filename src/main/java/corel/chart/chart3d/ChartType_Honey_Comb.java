package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * Draws each data point as flat walls joining it to its neighbours at row - 1 and col + 1, giving
 * a connected surface instead of separate risers.
 */
public class ChartType_Honey_Comb extends ChartTypeObj
{
	public void Init( Graphics gp, ChartLook ChartLookObj, DataLook DataLookObj, Hashtable Objectlist)
	{
		m_Graphics = gp;
		m_ChartLookObj = ChartLookObj;
		m_DataLookObj = DataLookObj;
		m_ObjectList = Objectlist;
	}
	
	/**
	 * Returns 0 when the cell has no value or drawing succeeded, 795 when a wall cannot be built,
	 * otherwise the first nonzero code from Display3DObject.
	 */
	public int CreateDrawObj( AccessPathChartLook hConnectedObj, int row, int col, String ValLabel )
	{
		int nValue, nPrevValue, nOrigY = 0, ret_code = 0;

		ObjectStruct pObj;
		dPoint3D Origin = new dPoint3D(), Size = new dPoint3D();

		double xPrevVal = 0, xVal = 0, xCurVal;

		//Get the current point's value
		MyDouble lpCellData = new MyDouble(0.0);
		lpCellData.setValue(xVal);
		
		if ( GetCellValue( hConnectedObj, lpCellData, row, col ) != 0 )
			return 0;
		
	    xCurVal = lpCellData.getValue();
	    // Height in frame units; the cast truncates toward zero, so a scale of 10 and a value of
	    // 2.57 give 25.
	    nValue = (int)(m_ChartLookObj.Frame.Scale.y * xCurVal);

		/****************************************************************************
		** Check the previous data in hori direction
		*****************************************************************************/
		lpCellData.setValue(xPrevVal);
		// The first cell in a row direction has no left neighbour, so no x-wall is drawn for it.
		if ( GetCellValue( hConnectedObj, lpCellData, row -1 , col ) == 0 )
		{
			// The bottom face
			xPrevVal = lpCellData.getValue();
		
			//The vertical size of the connected side
			double xMaxVal = Math.max(xCurVal,xPrevVal);
			
			//The origin and size of this object
			Origin.z = (int)( (col + 0.5) * m_ChartLookObj.Frame.Cell.z );
			Size.z = 0;
			
			// Zero counts as non-positive here, so 0 next to a negative value takes the same-sign
			// path and no zero crossing is computed.
			if ( (xCurVal > 0) == (xPrevVal > 0) ) //the same sign.
			{
				nPrevValue = (int) (m_ChartLookObj.Frame.Scale.y * xPrevVal);
				// The wall spans from the centre of the previous row to the centre of this one,
				// half a cell to each side of the row boundary.
				Origin.x = (int)((row - 0.5) * m_ChartLookObj.Frame.Cell.x );
				Origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
				Size.x = m_ChartLookObj.Frame.Cell.x;
				Size.y = nValue;
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					// nOrigY carries the baseline offset into the vertex override below; it keeps
					// its last value into the col + 1 block when that block does not reset it.
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
				
				if ( ( pObj = DefineObject( Origin, Size, row, col, 15, 544 ) ) == null )
				{
					return 795;
				}
				
				// 0:left connect side, 3:right connect side
				pObj.Vertex[3].y = nPrevValue + nOrigY; //add the offset to the vertex's y.
			}
			else  //different sign.
			{
				//direct the bottom face to vertical wall of the minus value side
				double xPercent = xPrevVal / (xPrevVal - xCurVal);
				
				//The vertical size of the minus value side, 
				//which is also determine the topface's shape
				nPrevValue = (int) (m_ChartLookObj.Frame.Scale.y * xPrevVal);
				Origin.x = (int)((row - 0.5) * m_ChartLookObj.Frame.Cell.x );
				Origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
				Size.x = (int)(xPercent * m_ChartLookObj.Frame.Cell.x);
				Size.y = nPrevValue;
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
					
				if ((pObj = DefineObject( Origin, Size, row, col, 15, 544 ) ) == null )
				{
					return 795;
				}
					
				// 0:left connect side, 3:right connect side
				pObj.Vertex[2].y = nOrigY; //add the offset to the vertex's y.
				// Drawn at once because pObj is replaced by the second piece, which the shared
				// call after the branch draws.
				C3DObj.Display3DObject( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, hConnectedObj, pObj, xMaxVal, ValLabel );
				
				//The vertical wall of the major value side
				double xInhomPercent = 1 - xPercent;
				nPrevValue = (int)(m_ChartLookObj.Frame.Scale.y * xPrevVal);
				// The second piece starts at the zero crossing and covers the rest of the cell, so
				// the two widths add up to about one cell.
				Origin.x = (int)((row - 0.5 + xPercent) * m_ChartLookObj.Frame.Cell.x );
				Origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
				Size.x = (int)(xInhomPercent * m_ChartLookObj.Frame.Cell.x);
				Size.y = nValue;
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
					
				if ( (pObj = DefineObject( Origin, Size, row, col, 15, 544)) == null )
				{
					return 795;
				}
					
				// 0:left connect side, 3:right connect side
				pObj.Vertex[3].y = nOrigY ;
			}
			ret_code = C3DObj.Display3DObject( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, hConnectedObj, pObj, xMaxVal, ValLabel );
			
			if (ret_code != 0)
				return ret_code;
		}

		/******************************************************************************
		** Check the previous data in verti direction
		*******************************************************************************/
		lpCellData.setValue(xPrevVal);
		// The neighbour compared here is the next column, col + 1, not the previous one.
		if ( GetCellValue( hConnectedObj, lpCellData, row, col + 1 ) == 0 )
		{
			// The bottom face
			xPrevVal = lpCellData.getValue();
		
			//The vertical size of the connected side
			double xMaxVal = Math.max( xCurVal, xPrevVal);
			nPrevValue = (int) (m_ChartLookObj.Frame.Scale.y * xPrevVal);
			Origin.x = (int)((row + 0.5) * m_ChartLookObj.Frame.Cell.x );
			Origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
			Size.x = 0;
			
			// Same rule as the row direction: zero is grouped with the negative values.
			if ( (xCurVal > 0) == (xPrevVal > 0) ) // the same sign
			{
				Origin.z = (int)((col + 0.5) * m_ChartLookObj.Frame.Cell.z );
				Size.y = nValue;
				Size.z = m_ChartLookObj.Frame.Cell.z;
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
					
				if ( (pObj = DefineObject( Origin, Size, row, col, 11, 545) ) == null )
				{
					return 795;
				}

				// 0:near connect side, 3:far connect side
				pObj.Vertex[2].y = nPrevValue + nOrigY;
			}
			else  //different sign.
			{
				//direct the bottom face to vertical wall of the minus value side
				double xPercent = xPrevVal / (xPrevVal - xCurVal);
					
				//The vertical size of the minus value side, 
				//which is also determine the topface's shape
				Origin.z = (int)((col + 0.5 + 1.0 - xPercent)*m_ChartLookObj.Frame.Cell.z );
				Size.y = nPrevValue;
				Size.z = (int)( xPercent * m_ChartLookObj.Frame.Cell.z );
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
					
				if ( (pObj = DefineObject( Origin, Size, row, col, 11, 545)) == null )
				{
					return 795;
				}
				
				// 0:left connect side, 3:right connect side
				pObj.Vertex[3].y = nOrigY; //add the offset to the vertex's y.
					
				// Drawn before pObj is reused for the second piece.
				C3DObj.Display3DObject( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, hConnectedObj, pObj, xMaxVal, ValLabel );
					
				//The vertical wall of the major value side
				nPrevValue = (int)(m_ChartLookObj.Frame.Scale.y * xPrevVal);
				Origin.z = (int)((col + 0.5) * m_ChartLookObj.Frame.Cell.z );
				Size.y = nValue;
				// Together with the first piece's depth this spans one cell, up to integer
				// truncation.
				Size.z = (int)( (1.0 - xPercent) * m_ChartLookObj.Frame.Cell.z );
				//if y is negative or has user specified base draw condition
				if ( Origin.y < 0 || m_ChartLookObj.nDrawBase == 1 )
				{
					nOrigY = Origin.y;  //offset = -nOrigY
					Origin.y = 0;    
					Size.y += nOrigY;    //add the offset to the height
				}
				
				if ( (pObj = DefineObject( Origin, Size, row, col, 11, 545 ) ) == null )
				{
					return 795;
				}
					
				// 0:near connect side, 3:far connect side
				pObj.Vertex[2].y = nOrigY ;
			}
			ret_code = C3DObj.Display3DObject( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, hConnectedObj, pObj, xMaxVal, ValLabel );
		}
		return ret_code;
	}
	
	/**
	 * Builds a single four-vertex quad with one face; BaseType 15 lies in the x-y plane at depth
	 * Size.z, 11 in the y-z plane at Size.x. Any other type gets its vertices but no face.
	 */
	private ObjectStruct DefineObject( dPoint3D Origin, dPoint3D Size,
							int row, int col, int BaseType, int ObjID )
	{
		int i, dwList;
		ObjectStruct pObj = null;
		MyInteger plInd = new MyInteger(0);
		MyInteger nF = new MyInteger(0);
		MyInteger nV = new MyInteger(0);
		
		// Only the first four entries are used here.
		int[] Faces = new int[32];
		
		// Create object
		pObj = CreateObject( BaseType );
		if ( pObj == null )
			return null;

		pObj.ObjID = ObjID;

		// Set Origin and Orientation
		pObj.Origin.Copy(Origin);

		// Invalidate transformed co-ordinates
		pObj.IsTransformed =  false;

		// If size of Riser is negative on any axis, this means that
		// object must be re-orientated 180 degrees.
		pObj.bInverted = (Size.x < 0 || Size.y < 0 || Size.z < 0);

		// Reset all vertices
		for ( i = 0; i < pObj.NumVertices; i++ )
		{
			pObj.Vertex[i].x = 0;							// X-Dimension
			pObj.Vertex[i].y = 0;							// Y-Dimension
			pObj.Vertex[i].z = 0;							// Z-Dimension
			pObj.X_Vertex[i].x = 0;				// Screen X co-ordinate
			pObj.X_Vertex[i].y = 0;				// Screen Y co-ordinate
			pObj.X_Vertex[i].z = 0;						// Transformed Z co-ordinate
		}

		pObj.Row = row;
		pObj.Col = col;
		pObj.Height = Size.y;
		pObj.bShowAlways = false;
		
		switch ( BaseType )
		{
			case 15:			// wall along the x axis
				pObj.Vertex[1].x = Size.x;
				pObj.Vertex[2].x = Size.x;
				pObj.Vertex[2].y = Size.y;
				pObj.Vertex[3].y = Size.y;
				pObj.Vertex[0].z = Size.z;
				pObj.Vertex[1].z = Size.z;
				pObj.Vertex[2].z = Size.z;
				pObj.Vertex[3].z = Size.z;
				dwList = 4;
				break;

			case 11:			// wall along the z axis
				pObj.Vertex[0].x = Size.x;
				pObj.Vertex[1].x = Size.x;
				pObj.Vertex[2].x = Size.x;
				pObj.Vertex[3].x = Size.x;
				pObj.Vertex[2].y = Size.y;
				pObj.Vertex[3].y = Size.y;
				pObj.Vertex[1].z = Size.z;
				pObj.Vertex[2].z = Size.z;
				dwList = 4;			
				break;
				
			default:
				dwList = 0;
				break;

		}

		if ( dwList != 0 )
		{
			i = 0;
			// Vertex order 0-1-2-3 goes round the quad so the face has no crossed edges.
			Faces[i++] = 0;
			Faces[i++] = 1;
			Faces[i++] = 2;
			Faces[i++] = 3;

			plInd.setValue(i);
			DefineFace( pObj, plInd, Faces, nF, nV );
		}
		return pObj;
	}

	/**
	 * Allocates a shape with 4 vertices, one face and a face list of 4 entries, which fits the
	 * quad built by DefineObject.
	 */
	private ObjectStruct CreateObject( int BaseType )
	{
		ObjectStruct pObject = null;
		boolean bStop = false;

		pObject = new ObjectStruct( );
		if ( pObject == null )
			bStop = true;
		else
		{
			int i;
			pObject.FaceInfo = new FaceInfoStruct[1];
			if ( pObject.FaceInfo == null )
				bStop = true;
			for ( i = 0; i < 1; i++ )
			{
				pObject.FaceInfo[i] = new FaceInfoStruct();
			}

			pObject.Vertex = new dPoint3D[4];
			pObject.X_Vertex = new dPoint3D[4];
			if ( pObject.Vertex == null || pObject.X_Vertex == null )
				bStop = true;

			for ( i = 0; i < 4; i++ )
			{
				pObject.Vertex[i] = new dPoint3D();
				pObject.X_Vertex[i] = new dPoint3D();
			}

			pObject.Face = new int[4];
			if ( pObject.Face == null )
				bStop = true;
		}

        if ( bStop )
        {
			pObject.X_Vertex = null;
			pObject.Vertex = null;
			pObject.FaceInfo = null;
			pObject = null;
        }
		else
		{
			pObject.BaseType = BaseType;	// Set base type
			pObject.NumFaces = 1;
			pObject.NumVertices = 4;

			pObject.ListLength = 4;
		}

		return ( pObject );
	}

}
