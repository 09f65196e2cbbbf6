/*
 * Draws one fixed-size cube for each series/group cell, placed at the height of its value.
 * CreateDrawObj takes the cube's size from Frame.Riser, centres it in the cell, and sets its
 * bottom at the value's scaled height above the axis minimum. DefineObject builds an eight-vertex,
 * six-face box from CreateObject. The box and the value go to C3DObj.Display3DObject, whose result
 * is returned.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_Cube extends ChartTypeObj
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
	 * Init must have run first. Returns 0 when GetCellValue rejects the cell, 8 when the cube
	 * cannot be built, and otherwise the display result.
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
		double y = Value.getValue();
	
		// The size does not depend on the value, so every cube has the riser's extents and only
		// its position moves.
		Rectangle.Copy(m_ChartLookObj.Frame.Riser);
	
		// Centring example: series 1, Cell.x 40 and Riser.x 20 give 40 + (40 - 20) / 2 = 50.
		Origin.x = (Series * m_ChartLookObj.Frame.Cell.x) +
					((m_ChartLookObj.Frame.Cell.x - m_ChartLookObj.Frame.Riser.x) / 2);
		// The bottom sits at the value measured from the axis minimum: y 60, fMin 10 and Scale.y 2
		// give (60 - 10) * 2 = 100. nDrawBase plays no part here.
		Origin.y = (int)((y - m_ChartLookObj.Y1Axis.fMin) * m_ChartLookObj.Frame.Scale.y);
		Origin.z = (Group * m_ChartLookObj.Frame.Cell.z) + 
					((m_ChartLookObj.Frame.Cell.z - m_ChartLookObj.Frame.Riser.z) / 2);
	
		ObjectStruct Cube = null;
		if ((Cube = DefineObject(Origin, Rectangle, Series, Group)) == null)
		{
			return 8;
		}
	
		return C3DObj.Display3DObject(m_Graphics,
									m_ChartLookObj, 
									m_DataLookObj,
	                                m_ObjectList,
	                                pAPChartLook,
									Cube,
									y,
									lString);
	}

	/**
	 * Vertex i takes x = Rectangle.x for 1, 2, 5 and 6; y = Rectangle.y for 2, 3, 6 and 7; and z =
	 * Rectangle.z for 4 to 7. In order, the six quads are the z = 0 face, the x = 0 face, the top,
	 * the z = Rectangle.z face, the x = Rectangle.x face and the bottom.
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
		// Only a negative riser extent can flag the cube as inverted, since its size never comes
		// from the value.
		if ((Rectangle.x < 0) || (Rectangle.y < 0) || (Rectangle.z < 0))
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
		// Height is the riser height, so it is the same for every cube.
		pObject.Height = Rectangle.y;
		pObject.bShowAlways = false;
	
		// Set X values to outside right.
		pObject.Vertex[1].x = Rectangle.x;
		pObject.Vertex[2].x = Rectangle.x;
		pObject.Vertex[5].x = Rectangle.x;
		pObject.Vertex[6].x = Rectangle.x;
	
		// Set Y values to top or bottom.
		pObject.Vertex[2].y = Rectangle.y;
		pObject.Vertex[3].y = Rectangle.y;
		pObject.Vertex[6].y = Rectangle.y;
		pObject.Vertex[7].y = Rectangle.y;
	
		// Set the front face back.
		pObject.Vertex[4].z = Rectangle.z;
		pObject.Vertex[5].z = Rectangle.z;
		pObject.Vertex[6].z = Rectangle.z;
		pObject.Vertex[7].z = Rectangle.z;
	
		// DefineFace resets the vertex count, so each face fills the index list from the start.
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 1;
		VertexIndices[nFaceVertices_int++] = 2;
		VertexIndices[nFaceVertices_int++] = 3;
		
		// DefineFace consumes this count and zeroes it, and the next face reads it back so it
		// restarts at index 0.
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 3;
		VertexIndices[nFaceVertices_int++] = 7;
		VertexIndices[nFaceVertices_int++] = 4;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 3;
		VertexIndices[nFaceVertices_int++] = 2;
		VertexIndices[nFaceVertices_int++] = 6;
		VertexIndices[nFaceVertices_int++] = 7;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 4;
		VertexIndices[nFaceVertices_int++] = 7;
		VertexIndices[nFaceVertices_int++] = 6;
		VertexIndices[nFaceVertices_int++] = 5;

		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);

		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 1;
		VertexIndices[nFaceVertices_int++] = 5;
		VertexIndices[nFaceVertices_int++] = 6;
		VertexIndices[nFaceVertices_int++] = 2;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		nFaceVertices_int = nFaceVertices.getValue();
		VertexIndices[nFaceVertices_int++] = 0;
		VertexIndices[nFaceVertices_int++] = 4;
		VertexIndices[nFaceVertices_int++] = 5;
		VertexIndices[nFaceVertices_int++] = 1;
		
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		return pObject;
	}
	/**
	 * Builds an empty box sized for six faces, eight vertices and 24 face indices, and sets
	 * NumFaces, NumVertices and ListLength to match. DefineObject writes exactly these sizes.
	 */
	private ObjectStruct CreateObject()
	{
		int nLocalErr = 1;
	    ObjectStruct pObject;
	
	    pObject = new ObjectStruct();
	    if (pObject != null)
	    {
	        pObject.FaceInfo = new FaceInfoStruct[6];
			if (pObject.FaceInfo != null)
			{
				for (int i = 0; i < 6; i++)
				{
					pObject.FaceInfo[i] = new FaceInfoStruct();
				}
	
				pObject.Vertex = new dPoint3D[8];
				pObject.X_Vertex = new dPoint3D[8];
	            if ((pObject.Vertex != null) && (pObject.X_Vertex != null))
	            {
	            	for (int i = 0; i < 8; i++)
	            	{
	            		pObject.Vertex[i] = new dPoint3D();
	            		pObject.X_Vertex[i] = new dPoint3D();
	            	}
	                pObject.Face = new int[24];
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
	        pObject.BaseType = 1;
	        pObject.NumFaces = 6;
	        pObject.NumVertices = 8;
	        pObject.ListLength = 24;
	    }
	    return pObject;
	}
}
