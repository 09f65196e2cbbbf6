/*
 * Draws a 3D step series. Each cell becomes a horizontal tread block at its value, and when the
 * previous cell has data, a cliff block joins the two levels at the shared cell boundary.
 * CreateDrawObj reads the fields that Init sets and fetches the current, previous and next values
 * with GetCellValue. It then sizes the blocks and builds each one with DefineObject, which gets
 * fixed 8-vertex, 6-face storage from CreateObject. Finally it draws the blocks through
 * C3DObj.Display3DObject, choosing their order by whether a face of the cliff is visible.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * group Steps
 *
 */
public class ChartType_Group_Steps extends ChartTypeObj
{
	/**
	 * Slots in the two-element cellObj array: the cliff and the tread.
	 */
	private int PREV_CELL=0;
	private int CURR_CELL=1;

	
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
	 * Returns 0 when drawn or when the current cell has no value, 8 if a block cannot be built,
	 * and otherwise the first non-zero result from Display3DObject.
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
	double				NextCellValue=0;
	double				MaxCellValue;

	boolean				isPrevCell;
	boolean				isNextCell;
	ObjectStruct[]		cellObj=new ObjectStruct[2];

	///////////////////////////////////////////////////////////
	//get current value
	MyDouble  get_double=new MyDouble(0.0);
	get_double.setValue(CurrCellValue);
	if(GetCellValue(accessPath, get_double,rowIndex,  columnIndex)!=0)
			return(0);    /*error - or no data */
	CurrCellValue=get_double.getValue();

	//get previous value or check if this is the first cell
	get_double.setValue(PrevCellValue);
	// A missing neighbour is not an error here; it only clears the flag. The holder is seeded with
	// 0 before each lookup.
	isPrevCell=!(GetCellValue(accessPath, get_double,rowIndex-1,  columnIndex)!=0);    /*error - or no data */
	PrevCellValue=get_double.getValue();


	//get nex value or check if this is the last cell
	get_double.setValue(NextCellValue);
	isNextCell=!(GetCellValue(accessPath, get_double,rowIndex+1,  columnIndex)!=0);    /*error - or no data */
	NextCellValue=get_double.getValue();

	// The cliff is drawn with the larger of the previous and current values.
	MaxCellValue=Math.max(PrevCellValue ,CurrCellValue);     /*save the Max curr*/

	objectSize.Copy(m_ChartLookObj.Frame.Riser);
	objectOrigin.z=columnIndex*m_ChartLookObj.Frame.Cell.z   +
			(m_ChartLookObj.Frame.Cell.z-m_ChartLookObj.Frame.Riser.z)/2;

	// Riser.y serves as both the tread thickness and the cliff width, so the cliff's cross-section
	// is square.
	int step=m_ChartLookObj.Frame.Riser.y;  /*make it square*/
	objectOrigin.x=rowIndex*m_ChartLookObj.Frame.Cell.x;
	objectSize.x=m_ChartLookObj.Frame.Cell.x;

	// With a previous cell, the tread gives up its first step/2 to this cell's cliff; with a next
	// cell, it gives up its last step/2 to the next cliff. For example, Cell.x 40, step 10 and row
	// 3 with both neighbours give a tread at 125..155, this cliff at 115..125 and the next cliff
	// at 155..165. An odd step truncates step/2, so the cliff overlaps the tread by one unit.
	if(isPrevCell) // is this the first  cell ?
		{
		objectSize.x-=step/2;
		objectOrigin.x+=step/2;
		}

	if(isNextCell) // is this the last cell ?
		 objectSize.x-=step/2;

	objectSize.y=step;
	// The tread's bottom sits at the current value above the axis minimum, and the tread extends
	// step upward from there.
	objectOrigin.y=(int)((CurrCellValue-m_ChartLookObj.Y1Axis.fMin)*
					m_ChartLookObj.Frame.Scale.y);

	if((cellObj[CURR_CELL]=DefineObject(
							objectOrigin,
							objectSize,
							rowIndex,
							columnIndex))==null)
			return(8);


	if(isPrevCell)    /*add the cliff */
		{
		objectOrigin.x=rowIndex*m_ChartLookObj.Frame.Cell.x-step/2;
		objectSize.x=step;
		// The cliff spans from the lower value's height to the higher one plus step, which covers
		// both treads' thickness. For example, fMin 0, Scale.y 2, previous 30, current 10 and step
		// 10 give origin 20 and height 50, reaching 70, the top of the previous tread at 60..70.
		if(PrevCellValue-CurrCellValue>0) /*set the correct height */
			{
			objectSize.y=(int)((PrevCellValue-CurrCellValue)*
				m_ChartLookObj.Frame.Scale.y)+step;
			objectOrigin.y=(int)((CurrCellValue-m_ChartLookObj.Y1Axis.fMin)*
					m_ChartLookObj.Frame.Scale.y);
			}
		else		/*set the correct height */
			{
			objectSize.y=(int)((CurrCellValue-PrevCellValue)*
				m_ChartLookObj.Frame.Scale.y)+step;
			objectOrigin.y=(int)((PrevCellValue-m_ChartLookObj.Y1Axis.fMin)*
						m_ChartLookObj.Frame.Scale.y);
			}

		if((cellObj[PREV_CELL]=DefineObject(
							objectOrigin,
							objectSize,
							rowIndex,
							columnIndex))==null)
			return(8);
/////////////////////////////////////////////////////////
		if(Chart3DEng.IsFaceVisible(m_ChartLookObj,cellObj[PREV_CELL],4)>0) //the up face is visible
			{
			int errVal;
			if((errVal=C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,cellObj[PREV_CELL],MaxCellValue, seriesName)) !=0)
				return(errVal);
			if((errVal=C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,cellObj[CURR_CELL],CurrCellValue, seriesName)) !=0)
				return(errVal);
			}
		else  //the up face is not visible,so rearrange which one show first.
			{
			int errVal;
			if((errVal=C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,cellObj[CURR_CELL],CurrCellValue, seriesName)) !=0)
				return(errVal);
			if((errVal=C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,cellObj[PREV_CELL],MaxCellValue, seriesName)) !=0)
				return(errVal);
			}
/////////////////////////////////////////////////////////
		}
		else
		{
		// Without a previous cell there is no cliff, so only the tread is drawn.
		int errVal;
		if((errVal=C3DObj.Display3DObject(	m_Graphics,m_ChartLookObj, m_DataLookObj, m_ObjectList,
							accessPath,cellObj[CURR_CELL],CurrCellValue, seriesName)) !=0)
				return(errVal);
		}
		return(0);
	}

/**
 * Builds a box with corner 0 at the local origin and extents from objectSize. Corners 0 to 3 lie
 * at z = 0 as (0,0), (x,0), (x,y), (0,y), and corners 4 to 7 repeat them at z = size.z. Returns
 * null when CreateObject does.
 */
private ObjectStruct DefineObject(dPoint3D			objectOrigin,
									dPoint3D		objectSize,
									int				seriesPoint,
									int				seriesIndex)
{
int[]			polyIndex;

int				index=0;
MyInteger pos=new MyInteger(index);
MyInteger List_Length=new MyInteger(index);
MyInteger Topo_Len=new MyInteger(index);
ObjectStruct 	cellObj=null;
int[]			tmpPolyIndex=new int[8*4];

if((cellObj=CreateObject())==null)
return(cellObj);

cellObj.ObjID=544;
cellObj.Origin.Copy(objectOrigin);
cellObj.IsTransformed=false;
// Any negative extent marks the block as inverted.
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

///////////////////////////////////////////////////////////////////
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

	// Six quads are appended in order: front 0-1-2-3, 0-3-7-4, top 3-2-6-7, back 4-7-6-5, 1-5-6-2
	// and bottom 0-4-5-1. pos is read back after each DefineFace call before the next face is
	// written.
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

return(cellObj);
}

/**
 * Allocates fixed box storage: 6 face records, 8 vertex points, 8 transformed-vertex points and a
 * 24-entry face list (6 faces × 4 corners). BaseType is set to 1.
 */
private ObjectStruct CreateObject()
{

ObjectStruct	  obj=null;
FaceInfoStruct    tmp_face=null;
int				  i=0;
int []	OK=new int[1];
OK[0]=1;

	// This loop runs once; a break taken before OK[0] is cleared leads to the cleanup that returns
	// null.
	while(true)
	{
	if((obj=new ObjectStruct())==null)
		break;

	if((obj.FaceInfo=new FaceInfoStruct[6])==null)
		break;
	for(i=0;i<6;i++)
		obj.FaceInfo[i]=new FaceInfoStruct();

	if((obj.Vertex=new dPoint3D[8])==null
		||(obj.X_Vertex=new dPoint3D[8])==null)
		break;
	for(i=0;i<8;i++)
		{
  		obj.Vertex[i]=new dPoint3D();
		obj.X_Vertex[i]=new dPoint3D();
		}

	if((obj.Face=new int[24])==null)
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

obj.BaseType=1;
obj.NumFaces        =6;
obj.NumVertices     =8;
obj.ListLength      =24;

return(obj);
}



}
