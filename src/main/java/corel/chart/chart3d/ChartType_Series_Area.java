/*
 * Draws one segment of a 3D area series: the band between a series point and the one before it.
 * The band is a single sloped box, or two boxes when the two values lie on opposite sides of zero.
 * Init stores the graphics context, chart look, data look and object table that CreateDrawObj
 * reads. CreateDrawObj reads both cells, chooses the case, sizes each piece and calls
 * DefineObject, which takes empty arrays from CreateObject and fills an eight-vertex, six-face
 * box. CreateDrawObj then reshapes the top edge and passes each piece to C3DObj.Display3DObject.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//================================================================//
//		class ChartType_Series_Area									  //
//================================================================//
public class ChartType_Series_Area extends ChartTypeObj
{
	public ChartType_Series_Area(){}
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
		double value = 0.0, prev_value = 0.0;
		int result;
		int sign;
		double down_portion, up_portion;
		dPoint3D ptStart = new dPoint3D();
		dPoint3D ptSize = new dPoint3D();
		ObjectStruct newObj=new ObjectStruct();
		
		
		// Each segment joins point y-1 to point y, so the first point has nothing to draw and
		// returns 0.
		if(y<1)return(0);
		
		MyDouble pDouble = new MyDouble(0.0);
		pDouble.setValue(value);
		result = GetCellValue(AccessPathChartLookObj,pDouble, x, y);
		// A nonzero status from either cell read ends the call with 0 and draws nothing.
		if(result!=0) return(0);
		value=pDouble.getValue();
				
		pDouble.setValue(prev_value);
		result = GetCellValue(AccessPathChartLookObj,pDouble, x, y - 1);
		if(result!=0) return(0);
		prev_value=pDouble.getValue();
		
		// sign is 1 when exactly one value is above zero. Zero counts as not above, so value 0
		// after 4 takes the split path with down_portion 1 and a zero-depth first part. Because
		// the two values differ whenever sign is 1, the division below never divides by zero.
		sign=((value  > 0)?1:0) ^ ((prev_value  > 0)?1:0);
		
		if (sign==0) {
			
			
			// Same side of zero: one box, as wide as the riser and one cell deep, running from
			// halfway into the previous cell to halfway into this one. For example, y 3 with
			// Cell.z 40 spans z 100 to 140.
			ptSize.x = m_ChartLookObj.Frame.Riser.x;
			ptSize.z = m_ChartLookObj.Frame.Cell.z;
			ptStart.x =  x * m_ChartLookObj.Frame.Cell.x + (m_ChartLookObj.Frame.Cell.x - ptSize.x) / 2;
			ptStart.z = (int)((y - 0.5) * m_ChartLookObj.Frame.Cell.z);
		
			// DefineObject raises all four top corners to the current value. The near edge,
			// vertices 2 and 3 at z 0, is then dropped to the previous value so that the top
			// slopes between the two points.
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * value);
			ptStart.y = (int)(- m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
			if ((newObj = DefineObject(ptStart, ptSize, x, y)) == null)return(8);
		
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * prev_value);
			newObj.Vertex[2].y = ptSize.y;
			newObj.Vertex[3].y = ptSize.y;
			
			
		} else {
			// the segment crosses zero: draw it as two parts split at the crossing point
			down_portion = prev_value / (prev_value - value);
			// prev_value 6 and value -2 give down_portion 0.75 and up_portion 0.25, so the line
			// meets zero three quarters of the way across the cell.
			up_portion = 1. - down_portion;
			
			
			ptSize.x = m_ChartLookObj.Frame.Riser.x;
			// First part, from the crossing to this point: with Cell.z 40 the example gives depth
			// 10, starting 30 units past the previous cell's midpoint.
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * value);
			ptSize.z = (int)(m_ChartLookObj.Frame.Cell.z * up_portion);
			ptStart.x =  x * m_ChartLookObj.Frame.Cell.x + (m_ChartLookObj.Frame.Cell.x - ptSize.x) / 2;
			ptStart.y = (int)(- m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y);
			ptStart.z = (int)((y - 0.5 + down_portion) * m_ChartLookObj.Frame.Cell.z);
			
			if ((newObj = DefineObject(ptStart, ptSize, x, y)) == null)return(8);
			// The near edge of this part lies at the crossing and is pulled to zero height, so its
			// top falls from the value to zero.
			newObj.Vertex[2].y = 0;
			newObj.Vertex[3].y = 0;
			// This piece is drawn at once; its result is not returned, only the second piece's.
			result = C3DObj.Display3DObject(m_Graphics,m_ChartLookObj,m_DataLookObj,m_ObjectList, AccessPathChartLookObj, newObj,Math.max(value,prev_value),strSeriesName);

			// Second part, from the previous point to the crossing, keeps the x and y placement:
			// its height comes from prev_value, its depth is 30 in the example, and it starts at
			// the previous midpoint.
			ptSize.y = (int)(m_ChartLookObj.Frame.Scale.y * prev_value);
			ptSize.z = (int)(m_ChartLookObj.Frame.Cell.z * down_portion);
				
			ptStart.z = (int)((y - 0.5) * m_ChartLookObj.Frame.Cell.z);
			
			if ((newObj = DefineObject( ptStart, ptSize, x, y)) == null)return(8);
			
			// Here the far edge, vertices 6 and 7 at the crossing, goes to zero instead.
			newObj.Vertex[6].y = 0;
			newObj.Vertex[7].y = 0;
		}
		
		// The single box and both split pieces are passed the larger of the two values.
		return( C3DObj.Display3DObject(m_Graphics,m_ChartLookObj,m_DataLookObj,m_ObjectList, AccessPathChartLookObj, newObj,Math.max(value,prev_value),strSeriesName));
	}
	//----------------------------------------------------------------

	

    //====restricted==================================================
	private ObjectStruct DefineObject(dPoint3D pStart, dPoint3D sizePt,int nX, int nY)
	{
		// Box layout relative to Origin: vertices 0 to 3 lie at z 0 and 4 to 7 at the full depth.
		// Vertices 0, 1, 4 and 5 are the bottom corners at y 0, and 2, 3, 6 and 7 are the top
		// corners at full height, with 1, 2, 5 and 6 on the far x side.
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
		
		// Six quads of four indices fill the 24-entry face list: z 0 face 0-1-2-3, x 0 face
		// 0-3-7-4, top 3-2-6-7, far z face 4-7-6-5, far x face 1-5-6-2 and bottom 0-4-5-1.
		nCurrVertexID.setValue(0); 
		pPoly[nCurrVertexID.getValue()] = 0; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 1; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 2; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		pPoly[nCurrVertexID.getValue()] = 3; nCurrVertexID.setValue(nCurrVertexID.getValue() + 1);
		DefineFace(newObj, nCurrVertexID,pPoly, nFirstEntry, nLastEntry );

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
	
		
		return(newObj);
	}
	//----------------------------------------------------------------

	
	//----------------------------------------------------------------
	private ObjectStruct CreateObject()
	{
		// Allocates six faces, eight vertices and a 24-entry face list, matching what DefineObject
		// writes and the counts set below.
		ObjectStruct newObj;
		boolean err_flag = true;
			
		if ((newObj = new ObjectStruct()) != null) {
			if ((newObj.FaceInfo = new FaceInfoStruct[6]) != null) {
				for (int i = 0; i < 6; i++)
					newObj.FaceInfo[i] = new FaceInfoStruct();
				if ((newObj.Vertex = new dPoint3D[8]) != null) {
					if ((newObj.X_Vertex = new dPoint3D[8]) != null) {
						for (int i = 0; i < 8; i++) {
							newObj.Vertex[i]=new dPoint3D();
							newObj.X_Vertex[i]=new dPoint3D();
						}
						if ((newObj.Face = new int[24]) != null)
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
		
		newObj.BaseType = 2;
		newObj.NumFaces = 6;
		newObj.NumVertices = 8;
		newObj.ListLength = 24;
				
		return (newObj);
	}
	//----------------------------------------------------------------

}
