/*
 * Draws one segment of a 3D ribbon series, joining a series point to the one before it. Init
 * stores the graphics context, chart look, data look and object table that CreateDrawObj reads.
 * CreateDrawObj reads both cells and builds a flat sloped rectangle when the riser has no depth.
 * Otherwise it builds a box, reshapes it into a strip that follows the line, and passes the result
 * to C3DObj.Display3DObject. DefineObject fills in the vertices and faces of either shape, in
 * arrays that CreateObject sizes from that shape's row of the ObjectTopo table.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//================================================================//
//		class ChartType_Series_Ribbons							  //
//================================================================//
public class ChartType_Series_Ribbons extends ChartTypeObj
{
	public ChartType_Series_Ribbons(){}
	//----------------------------------------------------------------
	public void Init(Graphics graphics, ChartLook chartLook, DataLook dataLook, Hashtable objectList)
	{
		// Must run before CreateDrawObj, which reads these fields without checks.
		this.m_Graphics=graphics;
		this.m_ChartLookObj=chartLook;
		this.m_DataLookObj=dataLook;
		this.m_ObjectList=objectList;
		
	}
	//----------------------------------------------------------------


	//----------------------------------------------------------------
	public int CreateDrawObj(AccessPathChartLook AccessPathChartLookObj, int x, int y, String strSeriesName)
	{
		int result;
		double value = 0.0, prev_value = 0.0;
		
		dPoint3D ptStart = new dPoint3D();
		dPoint3D ptSize = new dPoint3D();
		ObjectStruct newObj = new ObjectStruct();
		
		// The first point has no predecessor to join, so it returns 0. A nonzero status from
		// either cell read below also returns 0 and draws nothing.
		if(y<1)return(0);
		
		MyDouble pDouble = new MyDouble(0.0);
		pDouble.setValue(value);
		result = GetCellValue(AccessPathChartLookObj,pDouble, x, y);
		if(result!=0) return(0);
		value=pDouble.getValue();
				
		pDouble.setValue(prev_value);
		result = GetCellValue(AccessPathChartLookObj,pDouble, x, y - 1);
		if(result!=0) return(0);
		prev_value=pDouble.getValue();
		
		// Both shapes are as wide as the riser and one cell deep, running from halfway into the
		// previous cell to halfway into this one.
		ptSize.x = m_ChartLookObj.Frame.Riser.x;
		ptSize.z = m_ChartLookObj.Frame.Cell.z;
		ptStart.x =  x * m_ChartLookObj.Frame.Cell.x + (m_ChartLookObj.Frame.Cell.x - ptSize.x) / 2;
		ptStart.z = (int)((y - 0.5) * m_ChartLookObj.Frame.Cell.z);
		
		// A riser depth of 0 selects the flat rectangle, row 0 of ObjectTopo.
		if (m_ChartLookObj.Frame.Riser.z == 0) {
			
			ptSize.y = 0;
			// The rectangle has no height; instead its origin is lifted to the current value's
			// level above the axis floor. For example, fMin -10, value 5 and Scale.y 2 give 30.
			ptStart.y = (int)((- m_ChartLookObj.Y1Axis.fMin + value) * m_ChartLookObj.Frame.Scale.y);
			if ((newObj = DefineObject(0, ptStart, ptSize, x, y))== null)return(8);
			// ptSize.y is reused to hold the previous value's level, and the near edge (vertices 0
			// and 1, at z 0) is shifted by the gap. prev_value 2 gives 24, so those corners move
			// by -6 and the strip slopes from 24 to 30.
			ptSize.y=(int)((- m_ChartLookObj.Y1Axis.fMin + prev_value) * m_ChartLookObj.Frame.Scale.y);
			newObj.Vertex[0].y += ptSize.y - ptStart.y;
			newObj.Vertex[1].y += ptSize.y - ptStart.y;
			
		} else {
			
			// Box branch: sized like an area segment, after which the near edge top, vertices 2
			// and 3, is set to the previous value.
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * value);
			ptStart.y = (int)(- m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
			if ((newObj = DefineObject(1, ptStart, ptSize, x, y)) == null)
				return(8);
			
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * prev_value);
			newObj.Vertex[2].y = ptSize.y;
			newObj.Vertex[3].y = ptSize.y;
			
			// Type index 1 copies the top corners' coordinates onto the bottom ones (0 from 3, 1
			// from 2, 4 from 7, 5 from 6), so the later raise leaves a strip Riser.y thick. Other
			// indices make the bottom entries share the top point objects instead, so raising a
			// top corner moves its bottom twin as well.
			switch (m_ChartLookObj.m_nTypeIndex) {
				case 1:
					newObj.Vertex[0].Copy( newObj.Vertex[3]);
					newObj.Vertex[1].Copy( newObj.Vertex[2]);
					newObj.Vertex[4].Copy( newObj.Vertex[7]);
					newObj.Vertex[5].Copy( newObj.Vertex[6]);
					break;
				default:
					newObj.Vertex[0] = newObj.Vertex[3];
					newObj.Vertex[1] = newObj.Vertex[2];
					newObj.Vertex[4] = newObj.Vertex[7];
					newObj.Vertex[5] = newObj.Vertex[6];
					break;
			}
			
			// Lifts the four top corners by Riser.y: with a value level of 10 and a previous level
			// of 6, the top then runs from 6 + Riser.y to 10 + Riser.y.
			newObj.Vertex[3].y += m_ChartLookObj.Frame.Riser.y;
			newObj.Vertex[2].y += m_ChartLookObj.Frame.Riser.y;
			newObj.Vertex[7].y += m_ChartLookObj.Frame.Riser.y;
			newObj.Vertex[6].y += m_ChartLookObj.Frame.Riser.y; 
			// Inversion is cleared after the reshape, whatever the sign of the values.
			newObj.bInverted = false;
			
		}
		
		// The larger of the two values goes to the display call with the object, and the display
		// call's result is returned.
		return( C3DObj.Display3DObject(m_Graphics,m_ChartLookObj,m_DataLookObj, m_ObjectList, AccessPathChartLookObj, newObj,Math.max(value,prev_value),strSeriesName));
	}
	//----------------------------------------------------------------

	
	
    //====restricted==================================================
	private ObjectStruct DefineObject(int nType, dPoint3D pStart, dPoint3D sizePt,int nX, int nY)
	{
		// nType picks the shape: 0 for the flat rectangle, 1 for the box. CreateObject indexes
		// ObjectTopo with it, so any other number throws an ArrayIndexOutOfBoundsException there.
		ObjectStruct newObj = null;
		int[] FaceFlags = null;
		
		MyInteger nFirstEntry  = new MyInteger( 0 );
		MyInteger nLastEntry   = new MyInteger( 0 );
		MyInteger nCurrVertexID = new MyInteger(0);
		int[] pPoly = new int[32];
		
		if ((newObj = CreateObject(nType)) == null)return(null);
        
		newObj.ObjID = 544;
		newObj.Origin.Copy(pStart);
		newObj.IsTransformed = false;
		newObj.bInverted = ((sizePt.x < 0) || (sizePt.y < 0) || (sizePt.z < 0));
		for (int i = 0; i < newObj.NumVertices; i++) {
			newObj.Vertex[i].x = newObj.Vertex[i].y = newObj.Vertex[i].z = 0;
			newObj.X_Vertex[i].x=0;
			newObj.X_Vertex[i].y=0;
			newObj.X_Vertex[i].z=0;		
		}
		newObj.Row = nX;
		newObj.Col = nY;
		newObj.Height = sizePt.y;
		newObj.bShowAlways = false;
		
		// type 0: flat rectangle, otherwise a box
		if( nType == 0 ) {
			// Only the flat rectangle is marked to show always.
			newObj.bShowAlways = true;
			
			// Rectangle corners lie in the y 0 plane: 0 at the origin, 1 at far x, 2 at far x and
			// far z, and 3 at far z. Together they make the single quad 0-1-2-3 of four face
			// entries.
			newObj.Vertex[1].x = sizePt.x;
			newObj.Vertex[2].x = sizePt.x;
			newObj.Vertex[0].y = newObj.Vertex[1].y = newObj.Vertex[2].y = newObj.Vertex[3].y = 0;
			newObj.Vertex[2].z = sizePt.z;
			newObj.Vertex[3].z = sizePt.z;
					
			nCurrVertexID.setValue(0); 
			pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			
			DefineFace(newObj,nCurrVertexID, pPoly, nFirstEntry,nLastEntry);
			
		} else {
			
			// Box corners follow the area layout: 0 to 3 at z 0, 4 to 7 at full depth, 2, 3, 6 and
			// 7 on top, and 1, 2, 5 and 6 at far x.
			newObj.Vertex[1].x = sizePt.x;
			newObj.Vertex[2].x = sizePt.x;
			newObj.Vertex[5].x = sizePt.x;
			newObj.Vertex[6].x = sizePt.x;
			newObj.Vertex[2].y = sizePt.y;
			newObj.Vertex[3].y = sizePt.y;
			newObj.Vertex[6].y = sizePt.y;
			newObj.Vertex[7].y = sizePt.y;
			newObj.Vertex[4].z = sizePt.z;
			newObj.Vertex[5].z = sizePt.z;
			newObj.Vertex[6].z = sizePt.z;
			newObj.Vertex[7].z = sizePt.z;
			
			   
			// Six quads fill the 24 face entries: z 0 face 0-1-2-3, x 0 face 0-3-7-4, top 3-2-6-7,
			// far z face 4-7-6-5, far x face 1-5-6-2 and bottom 0-4-5-1.
			nCurrVertexID.setValue(0); 
			pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj, nCurrVertexID,pPoly, nFirstEntry, nLastEntry);

			pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 7; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

			pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 6; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 7; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj ,nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

			pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 7; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 6; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 5; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);

			pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 5; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 6; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj, nCurrVertexID,pPoly, nFirstEntry, nLastEntry);

			pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 4; nCurrVertexID.setValue( nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 5; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
			DefineFace(newObj, nCurrVertexID, pPoly, nFirstEntry, nLastEntry);
			
	       
		}
		return(newObj);
	}
	//----------------------------------------------------------------

	
	//----------------------------------------------------------------
	private ObjectStruct CreateObject(int nType)
	{    
		// Array sizes and counts come from the chosen ObjectTopo row: one face, four vertices and
		// four entries for the rectangle, and six, eight and 24 for the box.
		ObjectStruct newObj;
		boolean err_flag = true;
			
		// {faces, vertices, face list length}
		int[] pType = ObjectTopo[nType];
		
		if ((newObj = new ObjectStruct()) != null) {
			if (	(newObj.FaceInfo = new FaceInfoStruct[pType[0]]) != null) {
				for (int i = 0; i < pType[0]; i++)
					newObj.FaceInfo[i] = new FaceInfoStruct();
				if ((newObj.Vertex = new dPoint3D[pType[1]]) != null) {
					if ((newObj.X_Vertex = new dPoint3D[pType[1]]) != null) {
						for (int i = 0; i < pType[1]; i++) {
							newObj.Vertex[i]=new dPoint3D();
							newObj.X_Vertex[i]=new dPoint3D();
						}
						if ((newObj.Face = new int[pType[2]]) != null)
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
		
		// The rectangle gets base type 13 and the box gets 2.
		if (nType == 0)
			newObj.BaseType = 13;
		else newObj.BaseType = 2;
			
		newObj.NumFaces = pType[0];
		newObj.NumVertices = pType[1];
		newObj.ListLength = pType[2];		
		
		return (newObj);
	}
	//----------------------------------------------------------------

	
	private int [][] ObjectTopo = {
		/* RECTANGLE */ {1, 4,    4},
		/* BOX       */ {6, 8,   24}
	};

}
