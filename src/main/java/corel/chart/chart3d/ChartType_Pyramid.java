/*
 * Turns one chart cell value into a 3D pyramid and hands it to C3DObj.Display3DObject for drawing.
 * Init must run first, because it stores the graphics context, chart look, data look and object
 * table that CreateDrawObj reads and passes on. CreateDrawObj reads the cell and works out the
 * pyramid's base corner and size in chart units. It then calls DefineObject, which takes empty
 * arrays from CreateObject and fills in five vertices and five faces relative to that corner.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//================================================================//
//		class ChartType_Pyramid									  //
//================================================================//
public class ChartType_Pyramid extends ChartTypeObj
{
	public ChartType_Pyramid(){}
	//----------------------------------------------------------------
	public void Init(Graphics graphics, ChartLook chartLook, DataLook dataLook, Hashtable objectList)
	{
		// Stores the shared state that CreateDrawObj uses without checks, so Init has to be called
		// before it.
		this.m_Graphics=graphics;
		this.m_ChartLookObj=chartLook;
		this.m_DataLookObj=dataLook;
		this.m_ObjectList=objectList;
		
		
	}
	//----------------------------------------------------------------


	
	//----------------------------------------------------------------
	public int CreateDrawObj(AccessPathChartLook AccessPathChartLookObj,  int x, int y, String strSeriesName)
	{
		int result;
		double value;
		dPoint3D ptStart = new dPoint3D();
		dPoint3D ptSize = new dPoint3D();
		MyDouble pDouble = new MyDouble(0.0);
		
		result = GetCellValue(AccessPathChartLookObj,pDouble, x, y);
		// Any nonzero status from GetCellValue ends the call with 0, so the cell is neither built
		// nor drawn.
		if(result!=0) return(0);
		value=pDouble.getValue();
	 
		ptSize.x = m_ChartLookObj.Frame.Riser.x;
		// Height is the scaled value, truncated: Scale.y 2.5 and value 10 give 25. A negative
		// value gives a negative height, which DefineObject flags as inverted.
		ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * value);
		ptSize.z = m_ChartLookObj.Frame.Riser.z;
		
		// Centres the riser in its cell: x 2, Cell.x 100 and Riser.x 60 give 200 + 20 = 220. z is
		// placed the same way from y.
		ptStart.x = x * m_ChartLookObj.Frame.Cell.x + (m_ChartLookObj.Frame.Cell.x - ptSize.x) / 2;
		// The base sits where zero falls on the Y1 axis: fMin -10 and Scale.y 2 put it at 20.
		ptStart.y = (int)(- m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
		ptStart.z = y * m_ChartLookObj.Frame.Cell.z + (m_ChartLookObj.Frame.Cell.z - ptSize.z) / 2;
		
		if (m_ChartLookObj.nDrawBase == 1) 
		{
			// With nDrawBase 1 the pyramid starts at the axis floor instead and keeps its apex
			// level: start 20 and height 30 become start 0 and height 50.
			ptSize.y += ptStart.y;
			ptStart.y = 0;
		}
		
		ObjectStruct newObj=DefineObject(ptStart, ptSize, x, y);
		// 8 reports that the object could not be built; otherwise the display call's result is
		// returned.
		if(newObj == null) return(8);
		return( C3DObj.Display3DObject(m_Graphics,m_ChartLookObj,m_DataLookObj, m_ObjectList, AccessPathChartLookObj, newObj,value,strSeriesName));
	}
	//----------------------------------------------------------------

	
    //====restricted==================================================
	private ObjectStruct DefineObject(dPoint3D pStart, dPoint3D sizePt,int nX, int nY)
	{
		// Builds the pyramid relative to Origin: corners 0 to 3 form the base rectangle at y 0,
		// and vertex 4 is the apex above the base centre at the full height.
		ObjectStruct newObj = null;
		int[] FaceFlags = null;
		
		MyInteger nFirstEntry  = new MyInteger( 0 );
		MyInteger nLastEntry   = new MyInteger( 0 );
		MyInteger nCurrVertexID = new MyInteger(0);
		int[] pPoly = new int[32];
		
		if ((newObj = CreateObject()) == null)return(null);
		newObj.ObjID = 544;
		newObj.Origin.Copy(pStart);
		newObj.IsTransformed = false;
		newObj.bInverted = ((sizePt.x < 0) || (sizePt.y < 0) || (sizePt.z < 0));
		for (int i = 0; i < newObj.NumVertices; i++) {
			// Both the model and the transformed vertex sets start at zero, so only the
			// coordinates set below are non-zero.
			newObj.Vertex[i].x = newObj.Vertex[i].y = newObj.Vertex[i].z = 0;
			newObj.X_Vertex[i].x=0;
			newObj.X_Vertex[i].y=0;
			newObj.X_Vertex[i].z=0;		
		}
		newObj.Row = nX;
		newObj.Col = nY;
		newObj.Height = sizePt.y;
		newObj.bShowAlways = false;
		
	
		newObj.Vertex[1].x = sizePt.x;
		newObj.Vertex[2].x = sizePt.x;
		newObj.Vertex[2].z = sizePt.z;
		newObj.Vertex[3].z = sizePt.z;
		newObj.Vertex[4].x = sizePt.x/2;		
		newObj.Vertex[4].y = sizePt.y;
		newObj.Vertex[4].z = sizePt.z/2;		
	

		// Each face writes its vertex indices into pPoly at the running position held in
		// nCurrVertexID, which DefineFace receives as a mutable holder. The sides are triangles
		// 0-1-4, 3-0-4, 3-4-2 and 1-2-4, and the base is 0-3-2-1, for 16 indices in all, matching
		// ListLength.
		nCurrVertexID.setValue(0); 
		pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

		pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry );
		
		pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

		pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

		pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);
		
		return(newObj);
	}
	//----------------------------------------------------------------
    
		
	//----------------------------------------------------------------
	private ObjectStruct CreateObject()
	{
		// Allocates the five faces, five vertices and 16-entry face list that the pyramid needs;
		// these sizes and the counts set below must agree with what DefineObject writes.
		ObjectStruct newObj;
		boolean err_flag = true;
			
		if ((newObj = new ObjectStruct()) != null) {
			if ((newObj.FaceInfo = new FaceInfoStruct[5]) != null) {
				for (int i = 0; i < 5; i++)
					newObj.FaceInfo[i] = new FaceInfoStruct();
				if ((newObj.Vertex = new dPoint3D[5]) != null) {
					if ((newObj.X_Vertex = new dPoint3D[5]) != null) {
						for (int i = 0; i < 5; i++) {
							newObj.Vertex[i]=new dPoint3D();
							newObj.X_Vertex[i]=new dPoint3D();
						}
						if ((newObj.Face = new int[16]) != null)
							err_flag = false;
					}
				}
			}
		}
		
		if (err_flag) {
			newObj.X_Vertex = newObj.Vertex = null;
			newObj.FaceInfo = null;
			newObj = null;
			return(null);
		}
		
		newObj.BaseType = 4;
		newObj.NumFaces = 5;
		newObj.NumVertices = 5;
		newObj.ListLength = 16;
				
		return (newObj);
	}
	//----------------------------------------------------------------

}
