/*
 * Builds one octagonal prism for a single data cell and passes it to C3DObj.Display3DObject for
 * drawing. CreateDrawObj reads the cell value, scales it into a height and centres the riser
 * footprint in its cell. It then calls DefineObject, which gets 16 vertices and 10 face slots from
 * CreateObject, places the vertices and registers each face through DefineFace. Init must run
 * first, since CreateDrawObj reads the graphics, chart look, data look and object list fields that
 * Init stores.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//there are 16 vertices, 10 faces
public class ChartType_Octagon extends ChartTypeObj
{
	public void Init( Graphics gp, ChartLook ChartLookObj, DataLook DataLookObj, Hashtable Objectlist)
	{
		m_Graphics = gp;
		m_ChartLookObj = ChartLookObj;
		m_DataLookObj = DataLookObj;
		m_ObjectList = Objectlist;
	}
	
	public int CreateDrawObj(AccessPathChartLook hConnectedObj, int row, int col, String ValLabel) 
	{

		ObjectStruct pObj;
		dPoint3D Origin = new dPoint3D(), Size = new dPoint3D();

		double fVal;

		//Get the current point's value
		MyDouble lpCellData = new MyDouble(0.0);
		// When GetCellValue returns nonzero, the cell is skipped: 0 is returned, so nothing is
		// drawn and no error is reported.
		if ( GetCellValue( hConnectedObj, lpCellData, row, col ) != 0 )
			return 0;
		
		fVal = lpCellData.getValue();

		Size.x = m_ChartLookObj.Frame.Riser.x;
		// Height is the value times the vertical scale, truncated to int; a negative value gives a
		// negative height, which DefineObject marks as inverted.
		Size.y = (int)(fVal * m_ChartLookObj.Frame.Scale.y);
		Size.z = m_ChartLookObj.Frame.Riser.z;

		// Centres the riser within its cell: with Cell.x 100, Riser.x 60 and row 2, Origin.x is
		// 200 + 20 = 220.
		Origin.x = row * m_ChartLookObj.Frame.Cell.x + ( m_ChartLookObj.Frame.Cell.x - Size.x ) / 2;
		// Baseline where a value of zero sits, from the negated axis minimum times the scale: fMin
		// -10 with Scale.y 5 gives Origin.y 50.
		Origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
		Origin.z = col * m_ChartLookObj.Frame.Cell.z + ( m_ChartLookObj.Frame.Cell.z - Size.z ) / 2;

		//if user specified base draw condition
		if ( m_ChartLookObj.nDrawBase == 1 )
		{
			// The height must take in Origin.y before Origin.y is zeroed, so the top stays put
			// while the bottom drops to the floor: Size.y 100 with Origin.y 50 becomes 150
			// starting at 0.
			Size.y += Origin.y;  //add the offset to the height
			Origin.y = 0;
		}
		// A null result means CreateObject could not build the object, reported here as code 8.
		if ( (pObj = DefineObject( Origin, Size, row, col)) == null )
			return 8;

		return C3DObj.Display3DObject( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, hConnectedObj, pObj, fVal, ValLabel );
	}

	private ObjectStruct DefineObject( dPoint3D Origin, dPoint3D Size, int row, int col )
	{
		int i;
		ObjectStruct pObj = null;
		MyInteger plInd = new MyInteger(0);
		MyInteger nF = new MyInteger(0);
		MyInteger nV = new MyInteger(0);
		int[] Faces = new int[32];
		
		// Create object
		pObj = CreateObject();
		if ( pObj == null )
			return null;

		pObj.ObjID = 544;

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
		
		// Vertices 0-7 form the bottom octagon, 8-15 the top octagon.
		// Half the side length of a regular octagon, relative to its width
		double equalfactor = Math.sqrt(2.0) / (2.0 * (Math.sqrt(2.0) + 2.0));
		
		// equalfactor is about 0.2071, so a width of 100 gives lx0 = 29 and lx1 = 70, leaving a
		// middle edge about 41 wide.
		int lx0 = (int)(Size.x * (0.5 - equalfactor));
		
		// Vertex k+8 sits directly above vertex k, so each x value is set on a bottom vertex and
		// its top twin; vertices 6, 7, 14 and 15 keep x 0 from the reset.
		pObj.Vertex[0].x = lx0;
		pObj.Vertex[5].x = lx0;
		pObj.Vertex[8].x = lx0;
		pObj.Vertex[13].x = lx0;
		
		int lx1 = (int)(Size.x * (0.5 + equalfactor));

		pObj.Vertex[1].x = lx1;
		pObj.Vertex[4].x = lx1;
		pObj.Vertex[9].x = lx1;
		pObj.Vertex[12].x = lx1;

		pObj.Vertex[2].x = Size.x;
		pObj.Vertex[3].x = Size.x;
		pObj.Vertex[10].x = Size.x;
		pObj.Vertex[11].x = Size.x;

		//top octagon
		pObj.Vertex[8].y = Size.y;
		pObj.Vertex[9].y = Size.y;
		pObj.Vertex[10].y = Size.y;
		pObj.Vertex[11].y = Size.y;
		pObj.Vertex[12].y = Size.y;
		pObj.Vertex[13].y = Size.y;
		pObj.Vertex[14].y = Size.y;
		pObj.Vertex[15].y = Size.y;

		// Depth uses the same factor; vertices 0, 1, 8 and 9 keep z 0 from the reset and form the
		// near edge.
		int lz0 = (int)(Size.z*(0.5-equalfactor));

		pObj.Vertex[2].z = lz0;
		pObj.Vertex[7].z = lz0;
		pObj.Vertex[10].z = lz0;
		pObj.Vertex[15].z = lz0;
		
		int lz1 = (int)(Size.z*(0.5+equalfactor));
		pObj.Vertex[3].z = lz1;
		pObj.Vertex[6].z = lz1;
		pObj.Vertex[11].z = lz1;
		pObj.Vertex[14].z = lz1;
		
		pObj.Vertex[4].z = Size.z;
		pObj.Vertex[5].z = Size.z;
		pObj.Vertex[12].z = Size.z;
		pObj.Vertex[13].z = Size.z;

		// start to construct the faces, first the eight side faces
		i = 0;
		// Each side quad is two adjacent bottom vertices followed by their top twins in reverse
		// order. DefineFace gets the running index through plInd, and it is read back into i after
		// each call so the next face continues from where DefineFace left off.
		Faces[i++] = 0;Faces[i++] = 1;Faces[i++] = 9;Faces[i++] = 8;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 1;Faces[i++] = 2;Faces[i++] = 10;Faces[i++] = 9;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 2;Faces[i++] = 3;Faces[i++] = 11;Faces[i++] = 10;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 3;Faces[i++] = 4;Faces[i++] = 12;Faces[i++] = 11;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 4;Faces[i++] = 5;Faces[i++] = 13;Faces[i++] = 12;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 5;Faces[i++] = 6;Faces[i++] = 14;Faces[i++] = 13;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 6;Faces[i++] = 7;Faces[i++] = 15;Faces[i++] = 14;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 7;Faces[i++] = 0;Faces[i++] = 8;Faces[i++] = 15;
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		Faces[i++] = 8;Faces[i++] = 9;Faces[i++] = 10;Faces[i++] = 11;
		Faces[i++] = 12;Faces[i++] = 13;Faces[i++] = 14;Faces[i++] = 15;//top face
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
		i = plInd.getValue();
		
		// The bottom ring is listed in the reverse winding of the top face's 8 to 15 order.
		Faces[i++] = 0;Faces[i++] = 7;Faces[i++] = 6;Faces[i++] = 5;
		Faces[i++] = 4;Faces[i++] = 3;Faces[i++] = 2;Faces[i++] = 1; //bottom face
		plInd.setValue(i);
		DefineFace( pObj, plInd, Faces, nF, nV );
				
		return pObj;
	}
	
	private ObjectStruct CreateObject()
	{
		ObjectStruct pObject = null;
		boolean bStop = false;

		pObject = new ObjectStruct( );
		if ( pObject == null )
			bStop = true;
		else
		{
			int i;
			pObject.FaceInfo = new FaceInfoStruct[10];
			if ( pObject.FaceInfo == null )
				bStop = true;
			for ( i = 0; i < 10; i++ )
			{
				pObject.FaceInfo[i] = new FaceInfoStruct();
			}

			pObject.Vertex = new dPoint3D[16];
			pObject.X_Vertex = new dPoint3D[16];
			if ( pObject.Vertex == null || pObject.X_Vertex == null )
				bStop = true;

			for ( i = 0; i < 16; i++ )
			{
				pObject.Vertex[i] = new dPoint3D();
				pObject.X_Vertex[i] = new dPoint3D();
			}

			// 48 entries hold the face lists: eight side quads of 4 plus two caps of 8.
			pObject.Face = new int[48];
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
			pObject.BaseType = 5;	// Set base type
			// These counts must match the ten DefineFace calls and the 16 vertices allocated
			// above, since DefineObject's reset loop is bounded by NumVertices.
			pObject.NumFaces = 10;
			pObject.NumVertices = 16;

			pObject.ListLength = 48;
		}

		return ( pObject );
	}
	
}
