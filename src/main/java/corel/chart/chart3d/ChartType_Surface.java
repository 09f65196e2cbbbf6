/*
 * Draws one grid square of a 3D surface as flat triangles whose corners sit at the heights of four
 * neighbouring data cells. Init stores the drawing context in fields inherited from ChartTypeObj
 * and must run before CreateDrawObj. CreateDrawObj reads the four corner values and picks the
 * triangles the valid corners allow. It builds each through DefineObject, which lays out vertices
 * by face type 7 to 10, then overwrites the vertex heights with corner pixels and passes the
 * triangle to C3DObj.Display3DObject.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_Surface extends ChartTypeObj
{
public void Init(Graphics in_Graphics, ChartLook in_ChartLookObj, DataLook in_DataLookObj, Hashtable in_ObjectList)
	{
		m_Graphics = in_Graphics;
		m_ChartLookObj = in_ChartLookObj;
		m_DataLookObj = in_DataLookObj;
		m_ObjectList = in_ObjectList;
	}
/**
 * Corners i 0 to 3 are (origin_x, origin_y), (origin_x, origin_y-1), (origin_x-1, origin_y) and
 * (origin_x-1, origin_y-1). Returns Display3DObject's first nonzero code, 8 when a TR, BR or BL
 * triangle cannot be built, and 0 otherwise.
 */
public int CreateDrawObj( AccessPathChartLook m_AccessPathChartLook, int origin_x, int origin_y, String strLabel)
	{               
	dPoint3D  	origin = new dPoint3D();
	dPoint3D 	size = new dPoint3D();
	double[] fValue = new double[4];
	boolean[] fValid = new boolean[4];	
	double	fYMax = 0;
	int[] yPix = new int[4];		
	MyDouble MyDouble_fvalue = new MyDouble(0);
	int	nCol,nRow;
	int errcode = 0;

	
	for(int i=0;i<4;i++)
	{
		nRow = origin_x - i/2;
		nCol = origin_y - i%2;
		MyDouble_fvalue.setValue(fValue[i]);
		// Only valid corners get a value and pixel height; invalid ones keep 0.0 and 0 and still
		// enter the fYMax comparison as 0.
		if ((fValid[i] = (GetCellValue(m_AccessPathChartLook,MyDouble_fvalue,nRow,nCol)) == 0))
		{
			fValue[i] = MyDouble_fvalue.getValue();
			// Heights become relative to the axis minimum through origin.y; e.g. value 5, Scale.y
			// 10 and fMin 2 give -20 + 50 = 30.
			yPix[i] = (int)(m_ChartLookObj.Frame.Scale.y * fValue[i]);
		}
		if (i == 0 || fValue[i] > fYMax)
			fYMax = fValue[i];
	}
		
	// The square starts half a cell back on x and z and is one cell wide; e.g. origin_x 3 and
	// Cell.x 40 give x from 100 to 140.
	origin.x = (int)( (origin_x - .5)*m_ChartLookObj.Frame.Cell.x );
	origin.y = (int)( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );
	origin.z = (int)( (origin_y - .5)*m_ChartLookObj.Frame.Cell.z );

	dPoint3D baseOrigin = new dPoint3D();
	baseOrigin.x = origin.x;
	baseOrigin.y = origin.y;
	baseOrigin.z = origin.z;
	
	if (origin.y<0 || m_ChartLookObj.nDrawBase == 1)
		baseOrigin.y = 0;
	
	size.x = m_ChartLookObj.Frame.Cell.x;
	size.y = yPix[2];
	size.z = m_ChartLookObj.Frame.Cell.z;

	ObjectStruct pToFill_TL;
	// With all four corners valid, the square is split along the diagonal from corner 0 to corner
	// 3 into this triangle and the next one. With exactly one corner missing, a single triangle
	// covers the other three corners.
	if (fValid[0] && fValid[2] && fValid[3])
	{
		// Type 7 places vertices at (0, z), (0, 0) and (x, z), which are corners 2, 3 and 0.
		// Vertex 0 keeps corner 2's height from size.y.
		pToFill_TL = DefineObject(origin, size, origin_x, origin_y, 7, 544);
		if (pToFill_TL == null)
			return(errcode);     
		// Set after DefineObject, which resets it to false.
		pToFill_TL.bShowAlways = true;
		pToFill_TL.Vertex[1].y = yPix[3];
		pToFill_TL.Vertex[2].y = yPix[0];
		errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, m_AccessPathChartLook, pToFill_TL, fYMax,strLabel);
		if (errcode != 0)
			return(errcode);
	}		
	ObjectStruct pToFill_TR;
	if (fValid[0] && fValid[1] && fValid[3])
	{
		size.y = yPix[1];
		// Type 9 vertices are (x, 0), (x, z) and (0, 0), which are corners 1, 0 and 3; vertex 0
		// keeps corner 1's height from size.y.
		pToFill_TR = DefineObject(origin, size, origin_x, origin_y, 9, 544);
		if (pToFill_TR == null)
			return(8);
		pToFill_TR.bShowAlways = true;
		pToFill_TR.Vertex[2].y = yPix[3];
		pToFill_TR.Vertex[1].y = yPix[0];
		errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, m_AccessPathChartLook, pToFill_TR, fYMax,strLabel);
		if (errcode != 0)
			return( errcode);
	}
	
	if (fValid[3] == false && fValid[0] && fValid[1] && fValid[2])
	{
		size.y = yPix[1];
		ObjectStruct pToFill_BR;
		// Type 10 vertices are (x, z), (0, z) and (x, 0), which are corners 0, 2 and 1; vertex 2
		// keeps corner 1's height from size.y.
		pToFill_BR = DefineObject(origin, size, origin_x, origin_y, 10, 544);
		if (pToFill_BR == null)
			return(8);
		pToFill_BR.bShowAlways = true;
		pToFill_BR.Vertex[0].y = yPix[0];
		pToFill_BR.Vertex[1].y = yPix[2];
		errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, m_AccessPathChartLook, pToFill_BR, fYMax,strLabel);
		if (errcode != 0)
			return( errcode);
	}
	
	if (fValid[0] == false && fValid[1] && fValid[2] && fValid[3])
	{
		size.y = yPix[1];
		ObjectStruct pToFill_BL;
		// Type 8 vertices are (0, 0), (x, 0) and (0, z), which are corners 3, 1 and 2; vertex 1
		// keeps corner 1's height from size.y.
		pToFill_BL = DefineObject(origin, size, origin_x, origin_y, 8, 544);
		if (pToFill_BL == null)
			return(8);
		pToFill_BL.bShowAlways = true;
		pToFill_BL.Vertex[0].y = yPix[3];
		pToFill_BL.Vertex[2].y = yPix[2];
		errcode = C3DObj.Display3DObject(m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, m_AccessPathChartLook, pToFill_BL, fYMax,strLabel);
		if (errcode != 0)
			return(errcode);
	}
	return(0);
}

/**
 * A face type other than 7 to 10 leaves every vertex at zero and defines no face.
 */
private ObjectStruct DefineObject(dPoint3D origin, dPoint3D size, int nRow, int nCol, int nFaceType,int nStructType)
{
	ObjectStruct obj = null;
	int v;
	MyInteger nFaceInfoIndex = new MyInteger(0);
	MyInteger nFaceIndex = new MyInteger(0);
	MyInteger Cnt = new MyInteger(0);
	boolean bSkip;		            
	int[] TempBuf = new int[16*2];
	int n = 0;

	if ((obj = CreateObject(nFaceType)) == null)
		 return(null);
	obj.ObjID = nStructType;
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

	bSkip = true;
	switch (nFaceType)
		{
		case 7:
			obj.Vertex[2].x = size.x;
			obj.Vertex[0].y = size.y;
			obj.Vertex[1].y = size.y;
			obj.Vertex[2].y = size.y;
			obj.Vertex[0].z = size.z;
			obj.Vertex[2].z = size.z;
			bSkip=false;
			break;
		case 8:
			obj.Vertex[1].x = size.x;
			obj.Vertex[0].y = size.y;
			obj.Vertex[1].y = size.y;
			obj.Vertex[2].y = size.y;
			obj.Vertex[2].z = size.z;
			bSkip=false;
			break;
		case 9:
			obj.Vertex[0].x = size.x;
			obj.Vertex[1].x = size.x;
			obj.Vertex[0].y = size.y;
			obj.Vertex[1].y = size.y;
			obj.Vertex[2].y = size.y;
			obj.Vertex[1].z = size.z;
			bSkip=false;
			break;
		case 10:
			obj.Vertex[2].x=obj.Vertex[0].x = size.x;
			obj.Vertex[2].y=obj.Vertex[1].y=obj.Vertex[0].y = size.y;
			obj.Vertex[1].z=obj.Vertex[0].z = size.z;
			bSkip=false;
			break;
		}

	if (!bSkip)
		{
		TempBuf[n++] = 0;
		TempBuf[n++] = 1;
		TempBuf[n++] = 2;
		Cnt.setValue(n);
		DefineFace(obj, Cnt, TempBuf, nFaceInfoIndex, nFaceIndex);
		}

	return obj;
}

/**
 * Allocates a one-face, three-vertex shell with a three-slot face list and records nFaceType as
 * its BaseType. Returns null if the OutOfMemory flag stays set.
 */
private ObjectStruct CreateObject(int nFaceType)
{
	ObjectStruct obj = new ObjectStruct();
	int i, OutOfMemory = 1; 
	int NumFaces = 1, NumVertices = 3, ListLength = 3;
	if(obj != null)
	{
 		obj.FaceInfo = new FaceInfoStruct[NumFaces];
 		if(obj.FaceInfo != null)
 		{
			for(i=0;i<NumFaces;i++)
 				obj.FaceInfo[i]= new FaceInfoStruct();
 			obj.Vertex	= new dPoint3D[NumVertices];
			obj.X_Vertex= new dPoint3D[NumVertices];
 			if (obj.Vertex != null && obj.X_Vertex != null)
 			{
				for(i=0;i<NumVertices;i++)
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

	obj.BaseType = nFaceType;
	obj.NumFaces = (short)NumFaces;
	obj.NumVertices = (short)NumVertices;
	obj.ListLength = ListLength;

	return obj;
}

}
