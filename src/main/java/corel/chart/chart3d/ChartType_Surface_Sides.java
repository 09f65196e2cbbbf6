/*
 * Builds the 3D pieces of a surface chart around one grid corner. CreateDrawObj reads the four
 * cells that meet there, picks flat triangular patches and vertical walls according to which cells
 * could be read, and passes each piece to C3DObj.Display3DObject. DefineObject places a piece's
 * vertices as offsets from an origin, and CreateObject sizes its vertex and face arrays from the
 * ObjectTopo row for its type. Init must run first, since CreateDrawObj draws with the graphics,
 * look objects and object list it stores.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_Surface_Sides extends ChartTypeObj
{
	/**
	 * Topology per shape as {faces, vertices, face-list length}: row 0 is a one-face triangle used
	 * for types up to 10, row 1 a one-face quad used for higher types.
	 */
	private int ObjectTopo[][] = { {1, 3, 3},
		{1, 4, 4} };

	/**
	 * Keeps the references that every later CreateDrawObj call draws with, so it must be called
	 * before drawing.
	 */
	public void Init(Graphics g, ChartLook cl,
		DataLook dl, Hashtable ol)
		{
		m_Graphics = g;
		m_ChartLookObj = cl;
		m_DataLookObj = dl;
		m_ObjectList = ol;
		}



	/**
	 * Returns 0 when every piece built for this corner displayed, otherwise the first nonzero code
	 * from Display3DObject, or 8 when a later piece could not be built. With all four cells read,
	 * only triangles 7 and 9 are drawn, which together cover the square split along one diagonal,
	 * plus an outer wall at the last series or group.
	 */
	public int CreateDrawObj(AccessPathChartLook APathC, int nSeries,
		int nGroup, String szKey)
	{
	ObjectStruct myObj;

	int nObjY1 = 0;
	double fMaxValue = 0.0;

	int nRet = 0;
	dPoint3D Vo = new dPoint3D();
	dPoint3D Vse = new dPoint3D();
	int nY[] = new int[ 4 ];
	boolean bZeroValue[] = new boolean[ 4 ];
	double fValue[] = new double[ 4 ];
	int series, group, i;

	dPoint3D Vo2 = new dPoint3D();
	MyDouble cellValue = new MyDouble( (double) 0 );

	// read the four cells meeting at this corner; only cells read successfully get a height
	for( i = 0; i < 4; i++ )
		{
		// i visits (nSeries,nGroup), (nSeries,nGroup-1), (nSeries-1,nGroup), (nSeries-1,nGroup-1);
		// the vertex heights below put cell 3 at local corner (0,0), cell 2 at (0,Cell.z), cell 0
		// at (Cell.x,Cell.z) and cell 1 at (Cell.x,0).
		series = nSeries - i / 2;
		group = nGroup - i % 2;
		// fValue[i] is still 0 here, so a cell that cannot be read keeps value 0 and height 0 and
		// still takes part in fMaxValue.
		cellValue.setValue( fValue[ i ] );
		bZeroValue[ i ] = (GetCellValue(APathC, cellValue, series,
			group) == 0);

		if( bZeroValue[ i ] )
			{
			fValue[ i ] = cellValue.getValue();
			nY[ i ] = (int) (m_ChartLookObj.Frame.Scale.y * fValue[ i ]);
			}

		if( i == 0 || fValue[ i ]> fMaxValue)
			fMaxValue = fValue[i];

		}

	Vo.x = (int) ( (nSeries - .5) * m_ChartLookObj.Frame.Cell.x );
	// The origin height is the pixel position of value zero: for example an axis minimum of -10
	// and Scale.y of 5 give Vo.y = 50.
	Vo.y = (int) (-m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
	Vo.z = (int) ( (nGroup - .5) * m_ChartLookObj.Frame.Cell.z );

	Vo2.x = Vo.x;
	Vo2.y = Vo.y;
	Vo2.z = Vo.z;

	// When that level is below the origin or a base is drawn, walls start at y 0 and their heights
	// are raised by nObjY1; each wall branch adds nObjY1 to Vse.y before DefineObject and
	// subtracts it after, leaving Vse.y unchanged for later branches.
	if( Vo.y < 0 || m_ChartLookObj.nDrawBase == 1)
		{
		nObjY1 = Vo.y;
		Vo2.y = 0;
		}

	Vse.x = m_ChartLookObj.Frame.Cell.x;
	Vse.y = nY[ 2 ];
	Vse.z = m_ChartLookObj.Frame.Cell.z;


	// Cells 0, 2 and 3 read: triangle 7 covers the half-square away from cell 1, and if cell 1 is
	// missing a diagonal wall of type 17 closes the cut edge.
	if( bZeroValue[ 0 ] &&
		bZeroValue[ 2 ] &&
		bZeroValue[ 3 ] )
		{

		if( (myObj = DefineObject(Vo, Vse, nSeries, nGroup, 7, 544)) == null)
			return nRet;

		myObj.bShowAlways = true;
		// Vse.y gave all three vertices nY[2]; these overrides give the corners of cells 3 and 0
		// their own heights.
		myObj.Vertex[ 1 ].y = nY[ 3 ];
		myObj.Vertex[ 2 ].y = nY[ 0 ];

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;

		if( !bZeroValue[ 1 ] )
			{
			Vse.y = nY[ 0 ] + nObjY1;

			if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 17, 545)) == null)
				return 8;

			myObj.Vertex[ 3 ].y = nY[ 3 ] + nObjY1;
			Vse.y -= nObjY1;

			nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
				m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue,
				szKey);

			if( nRet != 0 )
				return nRet;
			}
		}



	// Cells 0, 1 and 3 read: triangle 9 is the other half along the same diagonal, with a type 18
	// wall when cell 2 is missing.
	if( bZeroValue[ 0 ] &&
		bZeroValue[ 1 ] &&
		bZeroValue[ 3 ] )
		{
		Vse.y = nY[ 1 ];

		if( (myObj = DefineObject(Vo, Vse, nSeries, nGroup, 9, 544)) == null)
			return 8;

		myObj.bShowAlways = true;
		myObj.Vertex[ 2 ].y = nY[ 3 ];
		myObj.Vertex[ 1 ].y = nY[ 0 ];

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;

		if( !bZeroValue[ 2 ] )
			{
			Vse.y = nY[ 0 ] + nObjY1;

			if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 18, 551)) == null)
				return 8;

			myObj.Vertex[ 3 ].y = nY[ 3 ] + nObjY1;
			Vse.y -= nObjY1;

			nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
				m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue,
				szKey);

			if( nRet != 0 )
				return nRet;
			}
		}




	// Only cell 3 missing: triangle 10 covers the half along the other diagonal, and a type 19
	// wall runs between cells 1 and 2.
	if( !bZeroValue[ 3 ] &&
		bZeroValue[ 0 ] &&
		bZeroValue[ 1 ] &&
		bZeroValue[ 2 ] )
		{
		Vse.y = nY[ 1 ];

		if( (myObj = DefineObject(Vo, Vse, nSeries, nGroup, 10, 544)) == null)
			return 8;

		myObj.bShowAlways = true;
		myObj.Vertex[ 0 ].y = nY[ 0 ];
		myObj.Vertex[ 1 ].y = nY[ 2 ];

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;

		Vse.y = nY[ 1 ] + nObjY1;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 19, 547)) == null)
			return 8;

		myObj.Vertex[ 3 ].y = nY[ 2 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}



	// Only cell 0 missing: triangle 8 and a type 20 wall along the same diagonal, between cells 2
	// and 1.
	if( !bZeroValue[ 0 ] &&
		bZeroValue[ 1 ] &&
		bZeroValue[ 2 ] &&
		bZeroValue[ 3 ] )
		{
		Vse.y = nY[ 1 ];

		if( (myObj = DefineObject(Vo, Vse, nSeries, nGroup, 8, 544)) == null)
			return 8;

		myObj.bShowAlways = true;
		myObj.Vertex[ 0 ].y = nY[ 3 ];
		myObj.Vertex[ 2 ].y = nY[ 2 ];

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;

		Vse.y = nY[ 2 ] + nObjY1;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 20, 549)) == null)
			return 8;

		myObj.Vertex[ 2 ].y = nY[ 1 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}



	// Cells 1 and 3 missing: a straight wall of type 15 in the plane z = Cell.z, between cells 2
	// and 0.
	if( !bZeroValue[ 3 ] &&
		!bZeroValue[ 1 ] &&
		bZeroValue[ 0 ] &&
		bZeroValue[ 2 ] )
		{
		Vse.y = nY[ 0 ] + nObjY1;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 15, 546)) == null)
			return 8;

		myObj.Vertex[ 3 ].y = nY[ 2 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}


	// Cells 0 and 2 missing: the same wall shape, moved back one cell to z = 0 so it lies between
	// cells 3 and 1; DefineObject copies the origin, so Vo2.z is restored right after for later
	// branches.
	if( !bZeroValue[ 0 ] &&
		!bZeroValue[ 2 ] &&
		bZeroValue[ 3 ] &&
		bZeroValue[ 1 ] )
		{
		Vse.y = nY[ 1 ] + nObjY1;
		Vo2.z -= m_ChartLookObj.Frame.Cell.z;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 16, 550)) == null)
			return 8;

		Vo2.z += m_ChartLookObj.Frame.Cell.z;

		myObj.Vertex[ 3 ].y = nY[ 3 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}


	// At the last group, cells 0 and 2 also get the outer wall at z = Cell.z.
	if( nGroup == APathC.AccGroupsCount() - 1 &&
		bZeroValue[ 0 ] &&
		bZeroValue[ 2 ] )
		{
		Vse.y = nY[ 0 ] + nObjY1;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 16, 550)) == null)
			return 8;

		myObj.Vertex[ 3 ].y = nY[ 2 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}


	// Cells 0 and 1 missing: a type 11 wall in the plane x = Cell.x, moved back one cell to x = 0
	// so it lies between cells 2 and 3.
	if( !bZeroValue[ 0 ] &&
		!bZeroValue[ 1 ] &&
		bZeroValue[ 2 ] &&
		bZeroValue[ 3 ] )
		{
		Vse.y = nY[ 2 ] + nObjY1;
		Vo2.x -= m_ChartLookObj.Frame.Cell.x;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 11, 548)) == null)
			return 8;

		Vo2.x += m_ChartLookObj.Frame.Cell.x;

		myObj.Vertex[ 3 ].y = nY[ 3 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}


	// At the last series, cells 0 and 1 get the outer wall at x = Cell.x.
	if( nSeries == APathC.AccSeriesCount() - 1 &&
		bZeroValue[ 0 ] &&
		bZeroValue[ 1 ] )
		{
		Vse.y = nY[ 0 ] + nObjY1;

		if( (myObj = DefineObject(Vo2, Vse, nSeries, nGroup, 11, 548)) == null)
			return 8;

		myObj.Vertex[ 3 ].y = nY[ 1 ] + nObjY1;
		Vse.y -= nObjY1;

		nRet = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,
			m_DataLookObj, m_ObjectList, APathC, myObj, fMaxValue, szKey);

		if( nRet != 0 )
			return nRet;
		}




	return nRet;
	}



	/**
	 * Records the origin, series, group and Vse.y as height, marks the piece inverted when any
	 * extent is negative, and lays out vertices as offsets scaled by Vse. Only types 7 to 11 and
	 * 15 to 20 get coordinates and a face; any other type comes back with zero vertices and no
	 * face. Callers set bShowAlways afterwards because this resets it to false.
	 */
	private ObjectStruct DefineObject(dPoint3D V0, dPoint3D Vse,
		int nSeries, int nGroup, int Type, int nReliefPoints )
	{
	Object pointA = null;

	int nCnt = 0;

	boolean bFreeData = false;

	MyInteger pOffset = new MyInteger( nCnt );
	MyInteger pFaceList = new MyInteger( nCnt );
	MyInteger pNewCount = new MyInteger( nCnt );

	int pFaces[] = new int[ 32 ];
	ObjectStruct myObj = null;

	if( (myObj = CreateObject(Type)) == null)
		return null;

	myObj.ObjID = nReliefPoints;

	myObj.Origin.Copy( V0 );
	myObj.IsTransformed = false;
	myObj.bInverted = ( (Vse.x < 0) || (Vse.y < 0) || (Vse.z < 0) );

	// Clears both vertex sets so any coordinate the switch leaves alone is 0, that is, on the
	// origin.
	for( nCnt = 0; nCnt < myObj.NumVertices; nCnt++ )
		{
		myObj.Vertex[ nCnt ].x = 0;
		myObj.Vertex[ nCnt ].y = 0;
		myObj.Vertex[ nCnt ].z = 0;
		myObj.X_Vertex[ nCnt ].x = 0;
		myObj.X_Vertex[ nCnt ].y = 0;
		myObj.X_Vertex[ nCnt ].z = 0;
		}

	myObj.Row = nSeries;
	myObj.Col = nGroup;
	myObj.Height = Vse.y;
	myObj.bShowAlways = false;

	nCnt = 0;

	switch(Type)
		{
		// Types 7 to 10 are flat triangles at height Vse.y, each half of the Vse.x by Vse.z
		// square; 7 and 9 split it along the diagonal through (0,0) and (Vse.x,Vse.z), 8 and 10
		// along the other one.
		case 7 :
			myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[0].y = myObj.Vertex[1].y = myObj.Vertex[2].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[2].z = Vse.z;
			bFreeData = true;
			break;

		case 8 :
			myObj.Vertex[1].x = Vse.x;
			myObj.Vertex[0].y = myObj.Vertex[1].y = myObj.Vertex[2].y = Vse.y;
			myObj.Vertex[2].z = Vse.z;
			bFreeData = true;
			break;

		case 9 :
			myObj.Vertex[0].x = myObj.Vertex[1].x = Vse.x;
			myObj.Vertex[0].y = myObj.Vertex[1].y = myObj.Vertex[2].y = Vse.y;
			myObj.Vertex[1].z = Vse.z;
			bFreeData = true;
			break;

		case 10 :
			myObj.Vertex[0].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[0].y = myObj.Vertex[1].y = myObj.Vertex[2].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[1].z = Vse.z;
			bFreeData = true;
			break;

		// Types 11 and 15 to 20 are vertical quads with vertices 0 and 1 at the origin level and 2
		// and 3 at Vse.y; type 11 lies in the plane x = Vse.x.
		case 11 :
			myObj.Vertex[0].x = myObj.Vertex[1].x = myObj.Vertex[2].x = myObj.Vertex[3].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[1].z = myObj.Vertex[2].z = Vse.z;
			bFreeData = true;
			break;

		// Types 15 and 16 lie in the plane z = Vse.z.
		case 15 :
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[1].z = myObj.Vertex[2].z = myObj.Vertex[3].z = Vse.z;
			bFreeData = true;
			break;

		case 16 :
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[1].z = myObj.Vertex[2].z = myObj.Vertex[3].z = Vse.z;
			bFreeData = true;
			break;

		// Types 17 and 18 run along the diagonal from the origin to (Vse.x, Vse.z); 19 and 20 run
		// from (0, Vse.z) to (Vse.x, 0).
		case 17:
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[1].z = myObj.Vertex[2].z = Vse.z;
			bFreeData = true;
			break;

		case 18 :
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[1].z = myObj.Vertex[2].z = Vse.z;
			bFreeData = true;
			break;

		case 19:
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[3].z = Vse.z;
			bFreeData = true;
			break;

		case 20 :
			myObj.Vertex[1].x = myObj.Vertex[2].x = Vse.x;
			myObj.Vertex[2].y = myObj.Vertex[3].y = Vse.y;
			myObj.Vertex[0].z = myObj.Vertex[3].z = Vse.z;
			bFreeData = true;
			break;
		}

	if( bFreeData )
		{
		// Types 16, 18 and 20 list the quad as 0,3,2,1, the reverse of the order their layout
		// twins 15, 17 and 19 use, so their winding is opposite; triangles list only 0,1,2.
		if( Type == 16  ||
			Type == 18 ||
			Type == 20   )
			{
			pFaces[ nCnt++ ] = 0; pFaces[ nCnt++ ] = 3;
			pFaces[ nCnt++ ] = 2; pFaces[ nCnt++ ] = 1;
			}
		else
			{
			pFaces[ nCnt++ ] = 0; pFaces[ nCnt++ ] = 1;
			pFaces[ nCnt++ ] = 2;
			if (Type > 10)
				pFaces[ nCnt++ ] = 3;
			}

		pNewCount.setValue(nCnt);

		// The face count goes in and is read back through pNewCount.
		DefineFace( myObj, pNewCount, pFaces, pOffset, pFaceList );

		nCnt = pNewCount.getValue();
		}


	return myObj;
	}




	/**
	 * Allocates a piece sized by its ObjectTopo row, with FaceInfo entries for the faces, Vertex
	 * and X_Vertex arrays holding a fresh point in every slot, and a Face list, then records the
	 * type and the three counts. For example type 17 gets 1 face, 4 vertices and a face list of 4.
	 */
	private ObjectStruct CreateObject(int ObjType)
	{
	ObjectStruct myObj;
	int[] p = null;
	boolean bError = true;


	if( ObjType <= 10 )
		p = ObjectTopo[ 0 ];
	else
		p = ObjectTopo[ 1 ];

	myObj = new ObjectStruct();
	int i;

	if( myObj != null)
		{
		myObj.FaceInfo = new FaceInfoStruct[ p[ 0 ] ];

		if( myObj.FaceInfo != null)
			{
			for( i = 0; i < p[ 0 ]; i++)
				myObj.FaceInfo[ i ] = new FaceInfoStruct();

			myObj.Vertex = new dPoint3D[ p[ 1 ] ];
			myObj.X_Vertex = new dPoint3D[ p[ 1 ] ];

			if( myObj.Vertex != null && myObj.X_Vertex != null )
				{
				for( i = 0; i < p[ 1 ]; i++)
					{
					myObj.Vertex[ i ] = new dPoint3D();
					myObj.X_Vertex[ i ] = new dPoint3D();
					}

				myObj.Face = new int[ p[ 2 ] ];

				if( myObj.Face != null )
					bError = false;
				}
			}
		}

	if( bError )
		{
		myObj.X_Vertex = null;
		myObj.Vertex = null;
		myObj.FaceInfo = null;
		myObj = null;
		return null;
		}

	myObj.BaseType = ObjType;
	myObj.NumFaces = p[ 0 ];
	myObj.NumVertices = p[ 1 ];
	myObj.ListLength = p[ 2 ];

	return myObj;
	}
}
