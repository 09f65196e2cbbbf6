/*
 * Draws one bar for each series/group cell as a prism with one vertical edge cut away.
 * CreateDrawObj sizes and places it from Frame.Riser, the scaled value and nDrawBase, in the same
 * way as a plain box. DefineObject lays out a five-sided floor and roof joined by five walls, on a
 * ten-vertex, seven-face object from CreateObject. The object and the raw value go to
 * C3DObj.Display3DObject, whose result is returned.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_CutCorner extends ChartTypeObj
{
	public void Init(Graphics g,
	                 ChartLook ChartLookObj,
	                 DataLook DataLookObj,
	                 Hashtable ObjectList)
	{
		m_Graphics    = g;
	    m_ChartLookObj = ChartLookObj;
	    m_DataLookObj  = DataLookObj;
	    m_ObjectList = ObjectList;
	}

	/**
	 * Init must have run first. Returns 0 for a rejected cell, 8 if the shape cannot be built, and
	 * otherwise the display result.
	 */
	public int CreateDrawObj(AccessPathChartLook pAPChartLook,
	                         int Series,
	                         int Group,
	                         String lString)
	{

		dPoint3D Rectangle;
		Rectangle = new dPoint3D();
		dPoint3D Origin;
		Origin = new dPoint3D();
	
		int retVal;
		MyDouble Value;
		Value = new MyDouble(0d);

		retVal = GetCellValue(pAPChartLook, Value, Series, Group);
		if (retVal != 0)
		{
			return 0;
		}
		double y1;
		y1 =  Value.getValue();
		Rectangle.x = m_ChartLookObj.Frame.Riser.x;
		// Height is the value scaled and truncated: 12.5 with Scale.y 4 gives 50. A negative value
		// makes the height negative and the shape inverted.
		Rectangle.y = (int)(y1 * m_ChartLookObj.Frame.Scale.y);
		Rectangle.z = m_ChartLookObj.Frame.Riser.z;

		Origin.x = (Series * m_ChartLookObj.Frame.Cell.x) + ((m_ChartLookObj.Frame.Cell.x - Rectangle.x) / 2);
		// The base sits where value 0 falls: fMin -10 with Scale.y 3 gives 30. With nDrawBase 1,
		// that offset is moved into the height instead.
		Origin.y = (int) (-m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
		Origin.z = (Group * m_ChartLookObj.Frame.Cell.z) + ((m_ChartLookObj.Frame.Cell.z - Rectangle.z) / 2);
		if (m_ChartLookObj.nDrawBase == 1)
		{
			Rectangle.y += Origin.y;
			Origin.y = 0;
		}

		ObjectStruct Box = null;
		if ((Box = DefineObject(Origin, Rectangle, Series, Group)) == null)
		{
			return 8;
		}

		return C3DObj.Display3DObject(m_Graphics,
				                      m_ChartLookObj,
				                      m_DataLookObj,
				                      m_ObjectList,
				                      pAPChartLook,
			                          Box,
			                          y1,
			                          lString);
	}

	/**
	 * The floor ring is at y 0, given as (x, z) pairs: 0 at (0, 0), 1 at about 0.6 of x with z 0,
	 * 2 at x with about 0.4 of z, 3 at (x, z), and 4 at (0, z). Roof vertices 5 to 9 repeat these
	 * at y = Rectangle.y, so the slanted wall 1-2-7-6 replaces the corner at (x, 0).
	 */
	private ObjectStruct DefineObject(dPoint3D Origin, 
			 dPoint3D Rectangle, 
			 int Series, 
			 int Group)
	{
		ObjectStruct pObject;
		
		MyInteger nLastFaceInfo = new MyInteger(0);
		MyInteger nLastFace = new MyInteger(0);
		MyInteger nFaceVertices = new MyInteger(0);
		int nFaceVertices_int = 0;
		int[] VertexIndices = new int[32];

		if ((pObject = CreateObject()) == null)
		{
			return null;
		}

		pObject.ObjID = 544;
	    pObject.Origin.Copy(Origin);
	    pObject.IsTransformed = false;

		pObject.bInverted = false;
		if ((Rectangle.x) < 0 || (Rectangle.y < 0) || (Rectangle.z < 0))
		{
			pObject.bInverted = true;
		}

		// Zero all vertices.
		for (int i = 0; i < pObject.NumVertices; i++)
		{
			pObject.Vertex[i].x = 0;
			pObject.Vertex[i].y = 0;
			pObject.Vertex[i].z = 0;
			pObject.X_Vertex[i].x = 0;
			pObject.X_Vertex[i].y = 0;
			pObject.X_Vertex[i].z = 0;
		}

		pObject.Row = Series;
		pObject.Col = Group;
		// Height is the scaled, base-adjusted extent, not the data value.
		pObject.Height = Rectangle.y;
		pObject.bShowAlways = false;

		//Set all of the vertices
		pObject.Vertex[1].x = (int)(Rectangle.x * 0.6000000000000001);
		// The casts here and for vertex 1 truncate: width 100 gives x 60, and depth 100 gives z 39
		// rather than 40.
		pObject.Vertex[6].x = (int)(Rectangle.x * 0.6000000000000001);
		pObject.Vertex[2].x = Rectangle.x;
		pObject.Vertex[3].x = Rectangle.x;
		pObject.Vertex[7].x = Rectangle.x;
		pObject.Vertex[8].x = Rectangle.x;
		pObject.Vertex[5].y = Rectangle.y;
		pObject.Vertex[6].y = Rectangle.y;
		pObject.Vertex[7].y = Rectangle.y;
		pObject.Vertex[8].y = Rectangle.y;
		pObject.Vertex[9].y = Rectangle.y;
		pObject.Vertex[2].z = (int)(Rectangle.z * 0.3999999999999999);
		pObject.Vertex[7].z = (int)(Rectangle.z * 0.3999999999999999);
		pObject.Vertex[3].z = Rectangle.z;
		pObject.Vertex[4].z = Rectangle.z;
		pObject.Vertex[8].z = Rectangle.z;
		pObject.Vertex[9].z = Rectangle.z;

		// Define the faces of the box. DefineFace resets the vertex count,
		// so each face fills the index list from the start.
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 1;
		VertexIndices[nFaceVertices_int++] = 6;
		VertexIndices[nFaceVertices_int++] = 5;
		
		// The walls come first, in the order z = 0, x = 0, z = Rectangle.z, x = Rectangle.x, then
		// the cut wall. The roof 5-6-7-8-9 and the floor 0-4-3-2-1 follow as pentagons.
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 5;
		VertexIndices[nFaceVertices_int++] = 9;
		VertexIndices[nFaceVertices_int++] = 4;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 4;
		VertexIndices[nFaceVertices_int++] = 9;
		VertexIndices[nFaceVertices_int++] = 8;
		VertexIndices[nFaceVertices_int++] = 3;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);

		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 2;
		VertexIndices[nFaceVertices_int++] = 3;
		VertexIndices[nFaceVertices_int++] = 8;
		VertexIndices[nFaceVertices_int++] = 7;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);

		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 1;
		VertexIndices[nFaceVertices_int++] = 2;
		VertexIndices[nFaceVertices_int++] = 7;
		VertexIndices[nFaceVertices_int++] = 6;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 5;
		VertexIndices[nFaceVertices_int++] = 6;
		VertexIndices[nFaceVertices_int++] = 7;
		VertexIndices[nFaceVertices_int++] = 8;
		VertexIndices[nFaceVertices_int++] = 9;
		
		// Five quads and two pentagons use 30 indices and seven FaceInfo records, exactly what
		// CreateObject allocates. VertexIndices holds 32 entries, so no single face may have more.
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 4;
		VertexIndices[nFaceVertices_int++] = 3;
		VertexIndices[nFaceVertices_int++] = 2;
		VertexIndices[nFaceVertices_int++] = 1;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		return pObject;
	}
	/**
	 * Allocates seven FaceInfo records, ten Vertex and X_Vertex points and 30 face indices, and
	 * sets the counts to match. The vertex zeroing in DefineObject runs up to NumVertices, and its
	 * vertex indices go up to 9.
	 */
	private ObjectStruct CreateObject()
	{
		int nLocalErr = 1;
	    ObjectStruct pObject;
	
	    pObject = new ObjectStruct();
	    if (pObject != null)
	    {
	        pObject.FaceInfo = new FaceInfoStruct[7];
			if (pObject.FaceInfo != null)
			{
				for (int i = 0; i < 7; i++)
				{
					pObject.FaceInfo[i] = new FaceInfoStruct();
				}

				pObject.Vertex = new dPoint3D[10];
				pObject.X_Vertex = new dPoint3D[10];
				if ((pObject.Vertex != null) && (pObject.X_Vertex != null))
				{
					for (int i = 0; i < 10; i++)
					{
						pObject.Vertex[i] = new dPoint3D();
						pObject.X_Vertex[i] = new dPoint3D();
					}

					pObject.Face = new int[30];
					if (pObject.Face != null)
					{
						nLocalErr = 0;
					}
	            }
	        }
	    }
	    if (nLocalErr != 0)
	    {
	        pObject.X_Vertex = null;
	        pObject.Vertex = null;
	        pObject.FaceInfo = null;
	        pObject = null;
	        return null;
	    }  
	    else
	    {
	        pObject.BaseType = 3;
	        pObject.NumFaces = 7;
	        pObject.NumVertices = 10;
	        pObject.ListLength = 30;
	    }
	    return pObject;
	}
}
