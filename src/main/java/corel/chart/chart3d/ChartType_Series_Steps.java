/*
 * Draws one data cell of a 3D step-style series as a thin horizontal slab at the cell's value.
 * When the previous column also has a value, it adds a vertical connector box joining the two
 * levels. Init stores the graphics, look objects and object table in fields inherited from
 * ChartTypeObj, so it must run before CreateDrawObj. CreateDrawObj reads the cell and its two
 * neighbours, sizes the boxes and builds each through DefineObject on an eight-vertex shell from
 * CreateObject. It then passes them to C3DObj.Display3DObject.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_Series_Steps extends ChartTypeObj
{
	/**
	 * Slots in the two-entry pRow array: PREV_CELL defaults to 0, so the connector sits in slot 0
	 * and the slab in slot 1.
	 */
	private int PREV_CELL;
	private int CURR_CELL = 1;

public void Init(Graphics in_Graphics, ChartLook in_ChartLookObj, DataLook m_DataLookObj, Hashtable in_ObjectList)
	{
	m_Graphics = in_Graphics;
	m_ChartLookObj = in_ChartLookObj;
	this.m_DataLookObj = m_DataLookObj;
	m_ObjectList = in_ObjectList;
	}

/**
 * Returns 0 on success and also when the cell's own value cannot be read, in which case nothing is
 * drawn. Returns 8 when a box cannot be built, or else the first nonzero code from
 * Display3DObject.
 */
public int CreateDrawObj( AccessPathChartLook m_AccessPathChartLook, int nRow, int nCol,String strLabel)
{
	dPoint3D  	origin = new dPoint3D();
	dPoint3D 	size = new dPoint3D();
	double 		fYValue, fYMax=0.0;
	double 		yPrev = 0.0, yNext = 0.0;
	boolean 	bIsPrevDrawn, bIsNextDrawn;
	ObjectStruct	pRow[] = new ObjectStruct[2];
   	MyDouble MyDouble_fyval = new MyDouble(0);
	int 		errcode;

   	MyDouble_fyval.setValue(yNext);
   	if (GetCellValue(m_AccessPathChartLook, MyDouble_fyval, nRow, nCol) != 0)
		return(0);
   	fYValue = MyDouble_fyval.getValue();

   	MyDouble_fyval.setValue(yPrev);
   	// A neighbour counts as present only when GetCellValue returns 0.
   	bIsPrevDrawn = (GetCellValue(m_AccessPathChartLook, MyDouble_fyval, nRow, nCol-1) == 0);
   	yPrev = MyDouble_fyval.getValue();

   	MyDouble_fyval.setValue(yNext);
   	bIsNextDrawn = (GetCellValue(m_AccessPathChartLook, MyDouble_fyval, nRow, nCol+1) == 0);
   	yNext = MyDouble_fyval.getValue();
	// The connector is displayed with fYMax, the higher of the two levels it joins.
	fYMax = Math.max(yPrev,fYValue);
   	// define current object
   	size.x = m_ChartLookObj.Frame.Riser.x;

   	// find x origin of riser - offset (in riser) from cell origin
   	origin.x = nRow * m_ChartLookObj.Frame.Cell.x + (m_ChartLookObj.Frame.Cell.x - m_ChartLookObj.Frame.Riser.x)/2;

   	int riserY = m_ChartLookObj.Frame.Riser.y;

	origin.z = nCol * m_ChartLookObj.Frame.Cell.z;
    size.z = m_ChartLookObj.Frame.Cell.z;

	// Each present neighbour trims half a riser thickness off the slab's depth; e.g. Cell.z 50,
	// riserY 10 and both neighbours give a slab from nCol*50+5 that is 40 deep. riserY/2 is
	// integer division, so an odd thickness drops a unit.
	if (bIsPrevDrawn)
		{
		size.z -= (riserY)/2;
		origin.z += riserY/2;
		}
	if (bIsNextDrawn)
		size.z -= (riserY)/2;
	size.y = riserY;
	origin.y = (int)( (fYValue - m_ChartLookObj.Y1Axis.fMin) * m_ChartLookObj.Frame.Scale.y );

	// define a straight box for the riser
	pRow[CURR_CELL] = DefineObject(origin, size, nRow, nCol);
	if (pRow[CURR_CELL] == null)
		return(8);

	// define the step for the previous value, if one exists
	if (bIsPrevDrawn)
		{
		// The connector is riserY deep and centred on the boundary between columns nCol-1 and
		// nCol. It starts at the lower value and rises by the scaled difference plus one
		// thickness; e.g. yPrev 5, fYValue 3, Scale.y 10, fMin 0 and riserY 4 give origin.y 30 and
		// size.y 24.
		origin.z = (nCol * m_ChartLookObj.Frame.Cell.z) - (riserY/2);
		size.z = riserY;
		
		if ( (yPrev - fYValue) > 0 )
		{
			size.y = (int)(riserY + (m_ChartLookObj.Frame.Scale.y * (yPrev - fYValue)));
			origin.y = (int)( (fYValue - m_ChartLookObj.Y1Axis.fMin) * m_ChartLookObj.Frame.Scale.y );
		}
		else
		{
			size.y = (int)(riserY + (m_ChartLookObj.Frame.Scale.y * (fYValue - yPrev)));
			origin.y = (int)( (yPrev - m_ChartLookObj.Y1Axis.fMin) * m_ChartLookObj.Frame.Scale.y );
		}
		pRow[PREV_CELL] = DefineObject(origin, size, nRow, nCol);
		if (pRow[PREV_CELL] == null)
			return(8);

		// When IsFaceVisible reports a positive result for face 0 of the connector, the slab is
		// drawn first; otherwise the connector is drawn first.
		if (Chart3DEng.IsFaceVisible(m_ChartLookObj, pRow[PREV_CELL], 0) > 0)
		{
			errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,m_DataLookObj,m_ObjectList, m_AccessPathChartLook, pRow[CURR_CELL], fYValue ,strLabel);
			if (errcode != 0 )
				 return( errcode);
			errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,m_DataLookObj,m_ObjectList, m_AccessPathChartLook, pRow[PREV_CELL], fYMax,strLabel);
			if (errcode != 0)
				return ( errcode);
		}
		else
		{
			errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,m_DataLookObj,m_ObjectList, m_AccessPathChartLook, pRow[PREV_CELL], fYMax, strLabel);
			if (errcode != 0 )
				return( errcode);
			errcode = C3DObj.Display3DObject(m_Graphics,m_ChartLookObj,m_DataLookObj,m_ObjectList, m_AccessPathChartLook, pRow[CURR_CELL], fYValue ,strLabel);
			if (errcode != 0 )
				return(errcode);
		}
	}
	else
	{
		errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj,m_DataLookObj,m_ObjectList, m_AccessPathChartLook, pRow[CURR_CELL], fYValue  ,strLabel);
		if (errcode != 0)
			return(errcode);

	}
	
	return(0);
}

/**
 * Builds an axis-aligned box in which vertices 1, 2, 5 and 6 carry the x extent, 2, 3, 6 and 7 the
 * y extent, and 4 to 7 the z extent. Vertex 0 is therefore the origin. It defines six four-index
 * faces and returns null only when CreateObject does.
 */
private ObjectStruct DefineObject( dPoint3D origin, dPoint3D size, int nRow, int nCol)
{
ObjectStruct obj = null;
int v;
MyInteger nFaceInfoIndex = new MyInteger(0);
MyInteger nFaceIndex = new MyInteger(0);
MyInteger Cnt = new MyInteger(0);
int[] TempBuf = new int[16*2];
int n = 0;

	if ((obj = CreateObject()) == null)
		return(null);
	obj.ObjID = 544;
	obj.Origin.Copy(origin);
	obj.IsTransformed = false;

	obj.bInverted = (size.x < 0 || size.y < 0 || size.z < 0);

	// initialize vertex data
	for (v=0; v<obj.NumVertices; v++)
	{
		obj.Vertex[v].x = 0;
		obj.Vertex[v].y = 0;
		obj.Vertex[v].z = 0;
		obj.X_Vertex[v].x = 0;
		obj.X_Vertex[v].y = 0;
		obj.X_Vertex[v].z = 0;
	}
		
	obj.Row = nRow;
	obj.Col = nCol;
	obj.Height = size.y;
	
	obj.bShowAlways = false;

	obj.Vertex[1].x = size.x;
	obj.Vertex[2].x = size.x;
	obj.Vertex[5].x = size.x;
	obj.Vertex[6].x = size.x;

	obj.Vertex[2].y = size.y;
	obj.Vertex[3].y = size.y;
	obj.Vertex[6].y = size.y;
	obj.Vertex[7].y = size.y;

	obj.Vertex[4].z = size.z;
	obj.Vertex[5].z = size.z;
	obj.Vertex[6].z = size.z;
	obj.Vertex[7].z = size.z;

	TempBuf[n++] = 0;
	TempBuf[n++] = 1;
	TempBuf[n++] = 2;
	TempBuf[n++] = 3;
	// The running count reaches DefineFace through Cnt and n is read back, so the count DefineFace
	// leaves is where the next face's indices go.
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);
	n = Cnt.getValue();

	TempBuf[n++] = 0;
	TempBuf[n++] = 3;
	TempBuf[n++] = 7;
	TempBuf[n++] = 4;
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);
	n = Cnt.getValue();
	
	TempBuf[n++] = 3;
	TempBuf[n++] = 2;
	TempBuf[n++] = 6;
	TempBuf[n++] = 7;
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex,nFaceIndex);
	n = Cnt.getValue();
	
	TempBuf[n++] = 4;
	TempBuf[n++] = 7;
	TempBuf[n++] = 6;
	TempBuf[n++] = 5;
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);
	n = Cnt.getValue();
	
	TempBuf[n++] = 1;
	TempBuf[n++] = 5;
	TempBuf[n++] = 6;
	TempBuf[n++] = 2;
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);
	n = Cnt.getValue();
	
	TempBuf[n++] = 0;
	TempBuf[n++] = 4;
	TempBuf[n++] = 5;
	TempBuf[n++] = 1;
	Cnt.setValue(n);
	DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);

	return obj;
}

/**
 * Allocates the shell for an eight-vertex, six-face box with a 24-slot face list (6 × 4 indices).
 * Returns null if the OutOfMemory flag is still set.
 */
private ObjectStruct CreateObject()
{
ObjectStruct obj = new ObjectStruct();
int OutOfMemory = 1;
int NumFaces = 6;
int NumVertices = 8;
int ListLength = 24;

	if(obj != null)
	{
 		obj.FaceInfo = new FaceInfoStruct[NumFaces];
 		if(obj.FaceInfo != null)
 		{
			for(int i=0;i<NumFaces;i++)
 				obj.FaceInfo[i]= new FaceInfoStruct();
 			obj.Vertex	= new dPoint3D[NumVertices];
			obj.X_Vertex= new dPoint3D[NumVertices];
 			if (obj.Vertex != null && obj.X_Vertex != null)
 			{
				for(int i=0;i<NumVertices;i++)
 				{
					obj.Vertex[i] = new dPoint3D();
					obj.X_Vertex[i] = new dPoint3D();
				}
 		        obj.Face = new int[ListLength];
 				if (obj.Face != null)
 				OutOfMemory = 0;
			}
		}
	}

	if (OutOfMemory != 0)
    {
		obj.FaceInfo = null;
		obj.Vertex     = null;
		obj.X_Vertex     = null;
		obj = null;
		return null;
    }

	obj.BaseType = 1;
	obj.NumFaces = (short)NumFaces;
	obj.NumVertices = (short)NumVertices;
	obj.ListLength = ListLength;

	return obj;
}
}
