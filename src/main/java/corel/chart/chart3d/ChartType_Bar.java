/*
 * Draws one bar for each series/group cell. CreateDrawObj reads the cell value and sizes a box:
 * its width and depth come from Frame.Riser and its height is the value times the vertical scale.
 * It centres the box in the cell and, when nDrawBase is 1, stretches it down to y 0. DefineObject
 * fills an eight-vertex, six-face box obtained from CreateObject. The box and the raw value go to
 * C3DObj.Display3DObject, whose result is returned.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartType_Bar extends ChartTypeObj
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
	 * Init must have run first, because this reads m_ChartLookObj. Returns 0 for a skipped cell, 8
	 * if the box cannot be built, and otherwise whatever Display3DObject returns.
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
			// Cells that are out of range or rejected as off-scale are simply not drawn, and this
			// is not reported as an error.
			return 0;
		}
		double y1;
		y1 =  Value.getValue();
		Rectangle.x = m_ChartLookObj.Frame.Riser.x;
		// Height is value times scale, truncated: a value of 40 with Scale.y 2.5 gives 100. A
		// negative value gives a negative height, which DefineObject flags as inverted.
		Rectangle.y = (int)(y1 * m_ChartLookObj.Frame.Scale.y);
		Rectangle.z = m_ChartLookObj.Frame.Riser.z;

		// Centres the riser in its cell: series 2, Cell.x 50 and Riser.x 30 give 100 + (50 - 30) /
		// 2 = 110.
		Origin.x = (Series * m_ChartLookObj.Frame.Cell.x) + ((m_ChartLookObj.Frame.Cell.x - Rectangle.x) / 2);
		// Lifts the base to where value 0 sits on the axis: fMin -20 with Scale.y 2 gives 40,
		// while fMin 0 gives 0.
		Origin.y = (int) (-m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
		Origin.z = (Group * m_ChartLookObj.Frame.Cell.z) + ((m_ChartLookObj.Frame.Cell.z - Rectangle.z) / 2);
		// Drawing from the base moves the offset into the height: an origin y of 40 and a height
		// of 100 become 0 and 140.
		if (m_ChartLookObj.nDrawBase == 1)
		{
			Rectangle.y += Origin.y;
			Origin.y = 0;
		}

		ObjectStruct Cube = null;
		if ((Cube = DefineObject(Origin, Rectangle, Series, Group)) == null)
		{
			return 8;
		}

		// Receives the unscaled value y1 and the label string.
		return C3DObj.Display3DObject(m_Graphics,
				                      m_ChartLookObj,
				                      m_DataLookObj,
				                      m_ObjectList,
				                      pAPChartLook,
			                          Cube,
			                          y1,
			                          lString);
	}

	/**
	 * Vertex i gets x = Rectangle.x when i is 1, 2, 5 or 6; y = Rectangle.y when i is 2, 3, 6 or
	 * 7; and z = Rectangle.z when i is 4 to 7. So vertex 0 is the local origin and vertex 6 is the
	 * far corner, and the six quads name the faces by these indices.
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
		// Any negative extent, such as a bar for a below-zero value, flags the box as inverted.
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
		
		// Six quads of four indices fill the 24 Face slots and six FaceInfo records exactly, so
		// adding a face needs larger arrays in CreateObject.
		nFaceVertices.setValue(nFaceVertices_int);
		DefineFace(pObject, nFaceVertices, VertexIndices, nLastFaceInfo, nLastFace);
	
		// Reads back 0, because DefineFace reset the count.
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
	 * Allocates what a box needs: six FaceInfo records, eight points each for Vertex and X_Vertex,
	 * and 24 face indices. NumVertices must match the vertex arrays, since the zeroing loop in
	 * DefineObject runs up to it.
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
