/*
 * Draws one segment of a 3D ribbon series for each data cell. The segment runs from the middle of
 * the previous row to the middle of the current row and slopes from the previous value up or down
 * to the current value. CreateDrawObj reads the fields that Init sets, fetches both values with
 * GetCellValue, builds the shape with DefineObject and hands it to C3DObj.Display3DObject.
 * DefineObject gets empty storage from CreateObject, whose array sizes come from ObjectTopo, then
 * fills in the corners and faces of either a flat quad or a box.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * group ribbons
 *
 */
public class ChartType_Group_Ribbons extends ChartTypeObj
{
/**
 * Each row holds, for one shape type, the face count, the vertex count and the face-list length.
 * Row 0 is a single flat quad with 4 vertices, and row 1 is a box with 6 faces, 8 vertices and 24
 * list entries (6 faces × 4 corners).
 */
private int[][] ObjectTopo=
	{{1,4,4},{6,8,24}};

	public void Init( Graphics 				graphics,
					  ChartLook			 	chartLook,
					  DataLook				dataLook,
					  Hashtable				objectList)
	{
	 m_Graphics=graphics;
	 m_ChartLookObj=chartLook;
	 m_DataLookObj=dataLook;
	 m_ObjectList=objectList;
	}
	/**
	 * Returns 0 when the segment is drawn or there is nothing to draw, 8 when the shape cannot be
	 * built, and otherwise whatever Display3DObject returns.
	 */
	public int CreateDrawObj(	AccessPathChartLook	accessPath,
								int 				rowIndex,
								int 				columnIndex,
								String 				seriesName)
	{
	dPoint3D			objectOrigin=new dPoint3D();
	dPoint3D			objectSize=new dPoint3D();


	double				PrevCellValue=0;
	double				CurrCellValue=0;

	ObjectStruct		pCellObj=new ObjectStruct();

		// Each segment needs the previous row's value, so row 0 draws nothing.
		if(rowIndex<1)
			return(0);

		MyDouble get_double=new MyDouble(0.0);
		get_double.setValue(PrevCellValue);
		// A non-zero result means either row has no value; the segment is then skipped without
		// reporting an error.
		if(GetCellValue(accessPath, get_double,rowIndex-1, columnIndex)!=0)
			return(0);    /*error - or no data */
		PrevCellValue=get_double.getValue();

		get_double.setValue(CurrCellValue);
		if(GetCellValue(accessPath, get_double,rowIndex  , columnIndex)!=0)
			return(0);    /*error - or no data */
		CurrCellValue=get_double.getValue();
                     
		objectSize.x=m_ChartLookObj.Frame.Cell.x;
		objectSize.z=m_ChartLookObj.Frame.Riser.z;

		// Starts half a cell back so the segment joins the centres of the previous and current
		// cells: rowIndex 2 with Cell.x 40 gives origin 60, and with width 40 it ends at 100.
		objectOrigin.x=(int)(((double)rowIndex   -0.5)*
				(double)m_ChartLookObj.Frame.Cell.x);
		// Centres the riser depth within the cell: column 1, Cell.z 30 and Riser.z 10 give 30 + 10
		// = 40.
		objectOrigin.z=columnIndex*m_ChartLookObj.Frame.Cell.z +
			(m_ChartLookObj.Frame.Cell.z-objectSize.z)/2;


		if(m_ChartLookObj.Frame.Riser.z==0)  /*calculate height from data ONLY*/
			{
			objectSize.y=0;
			// The flat quad starts at the previous value's height above the axis minimum: fMin 0,
			// Scale.y 2 and previous 10 give 20.
			objectOrigin.y=(int)((-m_ChartLookObj.Y1Axis.fMin+PrevCellValue)
							*m_ChartLookObj.Frame.Scale.y);

			if((pCellObj=DefineObject( 0,objectOrigin, objectSize,
						rowIndex, columnIndex)) ==null)
			return(8);

			objectSize.y=(int)((-m_ChartLookObj.Y1Axis.fMin+CurrCellValue)
							*m_ChartLookObj.Frame.Scale.y);
			// Only the far-edge corners (1 and 2, at x = size.x) rise by the height difference,
			// which makes the quad slope; with current 15 the target is 30, so both corners rise
			// by 10.
			pCellObj.Vertex[1].y+=objectSize.y-objectOrigin.y;
			pCellObj.Vertex[2].y+=objectSize.y-objectOrigin.y;

			}
		else
			{
			// The box is based at the value-zero level (-fMin times the scale), and its near top
			// edge is set to the previous value.
			objectSize.y=(int)(PrevCellValue*
				m_ChartLookObj.Frame.Scale.y);
			objectOrigin.y=(int)(-m_ChartLookObj.Y1Axis.fMin*
					m_ChartLookObj.Frame.Scale.y);
			if((pCellObj=DefineObject( 1,objectOrigin, objectSize,
							rowIndex, columnIndex)) ==null)
			return(8);

			objectSize.y=(int)(CurrCellValue*
				m_ChartLookObj.Frame.Scale.y);
			// Moves the far top corners to the current value, so the top slopes from the previous
			// value at corners 3 and 7 to the current value at corners 2 and 6.
			pCellObj.Vertex[2].y=objectSize.y;
			pCellObj.Vertex[6].y=objectSize.y;

			//set a hole
			if(m_ChartLookObj.Frame.Riser.z>0)
			{
			// Flattens the box onto its top edge, then lifts the top by Riser.y so a band is drawn
			// instead of a column. Case 1 copies coordinates, so the bottom stays at the old top.
			// The default branch puts the same point objects in both slots, so the shifts below
			// also move corners 0, 1, 4 and 5.
			switch(m_ChartLookObj.m_nTypeIndex)
				{
				default:
			pCellObj.Vertex[0]=pCellObj.Vertex[3] ;
			pCellObj.Vertex[1]=pCellObj.Vertex[2] ;
			pCellObj.Vertex[4]=pCellObj.Vertex[7] ;
			pCellObj.Vertex[5]=pCellObj.Vertex[6] ;
					break;
				case 1:
			pCellObj.Vertex[0].Copy(pCellObj.Vertex[3]);
			pCellObj.Vertex[1].Copy(pCellObj.Vertex[2]);
			pCellObj.Vertex[4].Copy(pCellObj.Vertex[7]);
			pCellObj.Vertex[5].Copy(pCellObj.Vertex[6]);
				break;
				}
			pCellObj.Vertex[3].y+=m_ChartLookObj.Frame.Riser.y;
			pCellObj.Vertex[2].y+=m_ChartLookObj.Frame.Riser.y;
			pCellObj.Vertex[7].y+=m_ChartLookObj.Frame.Riser.y;
			pCellObj.Vertex[6].y+=m_ChartLookObj.Frame.Riser.y;
			// DefineObject derived this flag from the sizes; here it is forced off for the
			// reshaped band.
			pCellObj.bInverted=false;
			}

			}

	// The larger of the two values is passed along with the shape.
	return(C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,pCellObj,Math.max(PrevCellValue,CurrCellValue),
							seriesName));
	}

/**
 * Builds a shape of char_type (0 is a flat quad, 1 is a box) with corner 0 at the local origin and
 * extents taken from objectSize. Returns null when CreateObject does.
 */
private ObjectStruct DefineObject(int char_type,
									dPoint3D	objectOrigin,
									dPoint3D	objectSize,
									int			seriesPoint,
									int			seriesIndex)
{
int[]			polyIndex;

ObjectStruct	pCellObj=null;
int				index=0;
MyInteger pos=new MyInteger(index);
MyInteger List_Length=new MyInteger(index);
MyInteger Topo_Len=new MyInteger(index);
ObjectStruct 	cellObj=null;
int[]	tmpPolyIndex=new int[8*4];

if((cellObj=CreateObject(char_type))==null)
return(cellObj);

cellObj.ObjID=544;
cellObj.Origin.Copy(objectOrigin);
cellObj.IsTransformed=false;
// Any negative extent marks the object as inverted.
cellObj.bInverted=(objectSize.x<0 || objectSize.y<0 || objectSize.z<0);

int i; //calculate vertex
for(i=0;i<cellObj.NumVertices;i++)
	{
	cellObj.Vertex[i].x=0	;
	cellObj.Vertex[i].y=0	;
	cellObj.Vertex[i].z=0	;

	cellObj.X_Vertex[i].x=0;
	cellObj.X_Vertex[i].y=0;
	cellObj.X_Vertex[i].z=0;
	}

cellObj.Row=seriesPoint;
cellObj.Col=seriesIndex;
cellObj.Height=objectSize.y;
cellObj.bShowAlways=false;

switch(char_type)
	{
	case 0:
		// The flat quad lies in the y = 0 plane and is flagged to be shown whichever way it faces.
		cellObj.bShowAlways=true;
		cellObj.Vertex[1].x=objectSize.x;
		cellObj.Vertex[2].x=objectSize.x;

		cellObj.Vertex[0].y=0;
		cellObj.Vertex[1].y=0;
		cellObj.Vertex[2].y=0;
		cellObj.Vertex[3].y=0;

		cellObj.Vertex[2].z=objectSize.z;
		cellObj.Vertex[3].z=objectSize.z;

		tmpPolyIndex[index++]=0;
		tmpPolyIndex[index++]=1;
		tmpPolyIndex[index++]=2;
		tmpPolyIndex[index++]=3;
		pos.setValue(index);
		// pos holds the index just past the four entries written. It is read back after each
		// DefineFace call before the next face is appended.
		DefineFace(cellObj,pos,tmpPolyIndex,
						Topo_Len,List_Length);

	break;
default:
	// Box corners 0 to 3 lie at z = 0 as (0,0), (x,0), (x,y), (0,y); corners 4 to 7 repeat them at
	// z = size.z.
	cellObj.Vertex[1].x=objectSize.x;
	cellObj.Vertex[2].x=objectSize.x;
	cellObj.Vertex[5].x=objectSize.x;
	cellObj.Vertex[6].x=objectSize.x;

	cellObj.Vertex[2].y=objectSize.y;
	cellObj.Vertex[3].y=objectSize.y;
	cellObj.Vertex[6].y=objectSize.y;
	cellObj.Vertex[7].y=objectSize.y;

	cellObj.Vertex[4].z=objectSize.z;
	cellObj.Vertex[5].z=objectSize.z;
	cellObj.Vertex[6].z=objectSize.z;
	cellObj.Vertex[7].z=objectSize.z;

	// Six quads follow in order: front 0-1-2-3, then 0-3-7-4, top 3-2-6-7, back 4-7-6-5, then
	// 1-5-6-2 and bottom 0-4-5-1, all appended to the same 32-entry buffer.
	tmpPolyIndex[index++]=0;
	tmpPolyIndex[index++]=1;
	tmpPolyIndex[index++]=2;
	tmpPolyIndex[index++]=3;
	pos.setValue(index);
	DefineFace(cellObj,pos,tmpPolyIndex,
						Topo_Len,List_Length);

	polyIndex=tmpPolyIndex;
	index=pos.getValue();
	polyIndex[index++]=0;
	polyIndex[index++]=3;
	polyIndex[index++]=7;
	polyIndex[index++]=4;
	pos.setValue(index);
	DefineFace(cellObj,pos,polyIndex,
				Topo_Len,List_Length);

	polyIndex=tmpPolyIndex;
	index=pos.getValue();
	polyIndex[index++]=3;
	polyIndex[index++]=2;
	polyIndex[index++]=6;
	polyIndex[index++]=7;
	pos.setValue(index);
	DefineFace(cellObj,pos,polyIndex,
				Topo_Len,List_Length);

	polyIndex=tmpPolyIndex;
	index=pos.getValue();
	polyIndex[index++]=4;
	polyIndex[index++]=7;
	polyIndex[index++]=6;
	polyIndex[index++]=5;
	pos.setValue(index);
	DefineFace(cellObj,pos,polyIndex,
				Topo_Len,List_Length);

	polyIndex=tmpPolyIndex;
	index=pos.getValue();
	polyIndex[index++]=1;
	polyIndex[index++]=5;
	polyIndex[index++]=6;
	polyIndex[index++]=2;
	pos.setValue(index);
	DefineFace(cellObj,pos,polyIndex,
				Topo_Len,List_Length);

	polyIndex=tmpPolyIndex;
	index=pos.getValue();
	polyIndex[index++]=0;
	polyIndex[index++]=4;
	polyIndex[index++]=5;
	polyIndex[index++]=1;
	pos.setValue(index);
	DefineFace(cellObj,pos,polyIndex,
				Topo_Len,List_Length);

	break;
	}
return(cellObj);
}

/**
 * Allocates storage sized from ObjectTopo[type], so type must be 0 or 1 or the lookup throws.
 * BaseType is set to 13 for the flat quad and 2 for the box.
 */
private ObjectStruct CreateObject(int type)
{

ObjectStruct	  obj=null;
FaceInfoStruct    tmp_face=null;
int				  i=0;
int []	OK=new int[1];
OK[0]=1;

int[]			 topo=ObjectTopo[type];

	// This loop runs once; a break taken before OK[0] is cleared leads to the cleanup that returns
	// null.
	while(true)
	{
	if((obj=new ObjectStruct())==null)
		break;

	if((obj.FaceInfo=new FaceInfoStruct[topo[0]])==null)
		break;
	for(i=0;i<topo[0];i++)
		obj.FaceInfo[i]=new FaceInfoStruct();

	if((obj.Vertex=new dPoint3D[topo[1]])==null
		||(obj.X_Vertex=new dPoint3D[topo[1]])==null)
		break;
	for(i=0;i<topo[1];i++)
		{
  		obj.Vertex[i]=new dPoint3D();
		obj.X_Vertex[i]=new dPoint3D();
		}

	if((obj.Face=new int[topo[2]])==null)
		break;

	OK[0]=0;
	break;
	}

if(OK[0]!=0)
	{
	obj.X_Vertex        =null;
	obj.Vertex          =null;
	obj.FaceInfo        =null;
	tmp_face            =null;
	return(null);
	}

if(type==0)
	obj.BaseType=13;
	else
	obj.BaseType=2;

obj.NumFaces        =topo[0];
obj.NumVertices     =topo[1];
obj.ListLength      =topo[2];

return(obj);
}



}
