package corel.chart.chart3d;

import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ColorInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;

public class Chart3DEng extends ChartEng implements UtilStrings
{

private int m_Extx ,m_Exty;

public void Init(ChartLook inChartLook, DataLook inDataLook, DataManager inManager, Hashtable inObjectList)
{

	super.Init(inChartLook,inDataLook,inManager,inObjectList);

}

public boolean DrawTheGraph(Graphics g, boolean inSelect)
{
	boolean retval = false;
	m_Graphics = g;

	//DrawTheLayers
	DrawBackgroundLayer();
	// The graph and annotation layers are drawn only when inSelect is true; the background is
	// always drawn.
	if(inSelect)
	{
		DrawGraphLayer();
		DrawAnnotationLayer();
	}

	//see if there's anything to highlight
	if(m_ObjectList!=null) retval = true;


	return retval;
}
public int DrawAnnotationLayer()
{
	boolean ShowTitle = m_ChartLook.bShowTitle;
	boolean ShowSubTitle = m_ChartLook.bShowSubTitle;
	boolean ShowFootNote = m_ChartLook.bShowFootnote;
	// Font3D index order does not match the label order: X uses 5, Y uses 4, Z uses 6, and Column
	// uses 7.
	boolean ShowXAxis = m_ChartLook.Font3D[5].ShowMe;
	boolean ShowYAxis = m_ChartLook.Font3D[4].ShowMe;
	boolean ShowZAxis = m_ChartLook.Font3D[6].ShowMe;
	boolean ShowColumn = m_ChartLook.Font3D[7].ShowMe;

	//Create instance hash table if no incoming list passed in
	if(m_ObjectList == null) m_ObjectList = new Hashtable();

	//get size of axis in x and y
	m_Extx = m_ChartLook.m_Extx;
	m_Exty = m_ChartLook.m_Exty;

	//draw title labels
	if(ShowTitle)
	{
		// The last argument selects the label in the order title, subtitle, footnote, X, Y, Z,
		// column (0-6). The same number is used as the index given to SaveDrawnObj.
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 0);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",0,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		5,-3,-3,null,0);

	}
	if(ShowSubTitle)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 1);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",1,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		4,-3,-3,null,0);

	}
	if(ShowFootNote)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 2);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",2,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		3,-3,-3,null,0);

	}
	if(ShowXAxis)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 3);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",3,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		517,-3,-3,null,0);

	}
	if(ShowYAxis)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 4);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",4,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		561,-3,-3,null,0);

	}
	if(ShowZAxis)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager,5);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",5,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		538,-3,-3,null,0);

	}
	if(ShowColumn)
	{
		ObjectLib label = m_ChartLook.CreateTitle(m_Graphics,m_DataManager, 6);
		//add to object list
		m_ChartLook.SaveDrawnObj(m_ObjectList,label,"Title Label",6,0);

		//draw label even if there is no string name so we can get into object properties
		StdDraw.DrawLabel(m_Graphics,m_ObjectList,label.m_Font, label.m_Box, label.m_String.toCharArray(),
		569,-3,-3,null,0);

	}

	// Clears the font resize flag once every label has been built with the current sizes.
	m_ChartLook.m_FontManager.SetResizedStatus(false);
	return 0;
}

private void SetLabelBox(Graphics g,String pString,Font inFont,int labelnum, BoxInstRec pReturnRec)
{
	// Label centres as fractions of the extent, indexed by labelnum 0-6. labelnum must stay within
	// that range.
	double labelpos[][] = { {0.5,0.03},{0.5,0.07500000000000001},{0.5,0.11500000000000002},{0.875,0.8700000000000001},{0.125,0.8700000000000001},
								{0.10,0.28},{0.90,0.28} };

	FontMetrics fm = g.getFontMetrics(inFont);
	g.setFont(inFont);
	int ty = fm.getHeight()/2;
	int tx = fm.stringWidth(pString)/2;

	//calculate position
	int cx = (int)(m_Extx * labelpos[labelnum][0]);
	int cy = (int)(m_Exty * labelpos[labelnum][1]);
	// Box centred on the scaled point. A 100-pixel-wide string centred at cx = 300 gives xULC 250
	// and xLRC 350.
	pReturnRec.xULC = cx - tx;
	pReturnRec.xLRC = cx + tx;
	pReturnRec.yULC = cy - ty;
	pReturnRec.yLRC = cy + ty;

}


//Do background layer
  int DrawBackgroundLayer()
  {
    int nStatus = 0,ignore=0;
    ColorInstRec pColorInst = null;
    MyInteger pStatus = new MyInteger(ignore);
    BoxInstRec visLoc=new BoxInstRec();
	ObjectLib pActiveObj;

    //Create instance hash table if no incoming list passed in
    if(m_ObjectList == null) m_ObjectList=new Hashtable();

    //   We have to detect whether this Bg Color is FALSE WHITE.
    //   This is white with flags on. This should not occur on
    //   the screen, so if we detect it we must alter it.

    boolean bIsFalseWhite=IsFalseWhite(m_ChartLook,pColorInst,pStatus);

    // A status of 2 from the colour check stops the background from being drawn at all.
    nStatus = pStatus.getValue();
    if(nStatus==2) return nStatus;
 if(bIsFalseWhite) MakeTrueWhite(pColorInst);


    // Fixed coordinate extent of ±16383 for the background rectangle, with Y pointing up.
    visLoc.xULC = -16383;
    visLoc.yULC = 16383;
    visLoc.xLRC = 16383;
    visLoc.yLRC = -16383;

	pActiveObj = m_ChartLook.CreateRect(m_ChartLook.AreaColors[1], m_ChartLook.LineColors[0],visLoc);

	m_ChartLook.SaveDrawnObj(m_ObjectList,pActiveObj,"Rectangle",0,0);

	 //draw rect even if there is no string name so we can get into object properties
	 StdDraw.DrawRect(m_Graphics,m_ObjectList,pActiveObj.m_Col, pActiveObj.m_Lin,
				pActiveObj.m_Box.xULC,pActiveObj.m_Box.yULC,
				pActiveObj.m_Box.xLRC,pActiveObj.m_Box.yLRC,1,-3,-3,null,0);

   // Restores the background colour after the rectangle is drawn, so the change only affects this
   // draw.
   if(bIsFalseWhite) RedoFalseWhite(pColorInst);

    return 0;
  }
// GridLayer encapsulates all standard 2D graphs
public int DrawGraphLayer()
{
	//Create instance hash table if no incoming list passed in
	if(m_ObjectList == null) m_ObjectList = new Hashtable();

	//  Re-initialize the chart look and the data look
	m_ChartLook.PostInit();
	//  Reset the path line widths
	m_DataLook.PostInit();

	AccessPathChartLook accPath=new AccessPathChartLook();
	//  Now bind the path
	int nError = accPath.AccBindPath(
		m_ChartLook.nGraphType,
		m_ChartLook,
		m_DataLook,
		m_DataManager
	);
	if (nError != 0)
		return nError;

	//  Determine number of bars, columns(and pie)

	int NumberOfBars=accPath.AccSeriesCount();
	int NumberOfCols=accPath.AccGroupsCount();

	// With no series or no groups nothing is bound or drawn, and the method returns 16.
	if(NumberOfBars > 0 && NumberOfCols > 0) {

    nError= ComStat.FindLimits(m_DataLook,accPath);
    if(nError!= 0)
			return nError;

    MyInteger pBits=new MyInteger(0);
    accPath.AccGraphInfoBits(m_ChartLook.nGraphType,pBits);
    int nBits=pBits.getValue();
    // these graph types need 2 borders per riser
    if(((4&nBits)>0) || ((0x10&nBits)>0) ){
				nError = ComAcss.BindBorders(m_ChartLook,2 * NumberOfBars);
		}
		else {     // NORMAL case:
			if (m_ChartLook.bUniformRiserBorders) {
				nError = ComAcss.BindBorders(m_ChartLook,1);
			}
      else {   nError = ComAcss.BindBorders(m_ChartLook,NumberOfBars);
      }
    }
		if (nError !=0)
			return nError;

    nError=ComAcss.BindShapes(m_ChartLook,NumberOfBars);
		if (nError!= 0)
			return nError;

    nError = ComAcss.BindMarkerSymbols(m_ChartLook,NumberOfBars);
		if (nError!= 0)
			return nError;

    // Allocate the frame if it doesn't exist yet
    if(m_ChartLook.Frame==null) {
				m_ChartLook.Frame=new FrameStruct();
				if (m_ChartLook.Frame==null)
					return 8;
		}

    // make sure AutoFit Struct is rock solid
    // make it if we need it
    if(m_ChartLook.AF==null){
				m_ChartLook.AF=new AutofitStruct();
				if (m_ChartLook.AF==null)
					return 8;
		}
    m_ChartLook.AF.Init();

    // Autofit skips drawing, otherwise draw in one pass
    if(m_ChartLook.WantAutofit){
				nError=9;
			}
    else{
				nError=DrawOnePass(accPath);
		}

	accPath.AccUnBindPath();

	}
	else nError= 16;
    return nError;
}
/**
 * Draws the 3D scene in back-to-front order: walls facing the viewer go first, then the data, then
 * the remaining walls and any labels that had to wait. Every error exit deletes the wall objects
 * that are still held.
 */
private int DrawOnePass(AccessPathChartLook pAccPath)
{
  boolean bLeftHandedWallSystem=false;
  int nError =0;
  CubeObjType[]Walls3D=new CubeObjType[3];
  for(int i=0; i<3;i++) Walls3D[i]=new CubeObjType();
  CubeObjType Bounder=new CubeObjType();
  dPoint3D Delta=new dPoint3D();
  dMatrixType dMatrix=new dMatrixType();

  m_ChartLook.Frame.LabelHeadXX =null;
  m_ChartLook.Frame.LabelHeadYY =null;
  m_ChartLook.Frame.LabelHeadZZ =null;
  for (int i=0;i<3;i++) Walls3D[i].Obj = null;

	// dMatrix must be set on the chart look before CalcIntMatrix and all later transforms read it.
	m_ChartLook.dMatrix=dMatrix;

  C3DTool.CalcIntMatrix(m_ChartLook,m_ChartLook.fMatrix,m_ChartLook.dMatrix);

  if (m_ChartLook.nGraphType==14 || bLeftHandedWallSystem) {
				nError = C3DSctr.CalcScatterDivisions(m_ChartLook,m_DataLook);
				if (nError != 0)
					return nError;
			}

  else {
				nError = C3DMtrx.CalcMatrixDivisions(m_ChartLook,m_DataLook,pAccPath);
			if (nError != 0)
			return nError;
			}
  nError = CalcFrame(
		m_ChartLook,
		m_DataLook,
		pAccPath);

  if (nError != 0)
			return nError;

  // The Bounder cube spans the whole frame. It exists only to test whether faces 0, 4 and 2 all
  // face the viewer, and it is deleted right after.
  Delta.x=-m_ChartLook.Frame.LWall.x;
  Delta.y=-m_ChartLook.Frame.Floor.y;
  Delta.z=0;

  Bounder.Obj = C3DObj.Define3DObject(
		1,           // type of object:  1=cube
		Delta,                      //  location of upper left front corner
		m_ChartLook.Frame.Size,      // size of cube bounding box
		-1,-1,
		525);  // normal directions

  if (Bounder.Obj==null)
      return 8;

// instead of calculating and setting the positive angle bools,
// lets test if cube is in a safe angle of rotation
  m_ChartLook.IsSafeAngle=(
  IsFaceVisible(m_ChartLook,Bounder.Obj,0)>0 &&
  IsFaceVisible(m_ChartLook,Bounder.Obj,4)>0 &&
  IsFaceVisible(m_ChartLook,Bounder.Obj,2)>0);

// clean up the Bounder
  C3DObj.Delete3DObject(Bounder.Obj);


  // Draw all the walls (except hidden)

  Delta.x=-m_ChartLook.Frame.LWall.x;
  Delta.y=-m_ChartLook.Frame.Floor.y;
  Delta.z=0;

  ObjectStruct Temp =
  C3DObj.Define3DObject(
      1,   //  type of object: 1=cube
      Delta,              //  location of upper left front corner
      m_ChartLook.Frame.Floor,
      -1,-1,
      525);

  if(Temp==null){
				for(int i=0;i<3;i++)
          if(Walls3D[i].Obj != null)
					  C3DObj.Delete3DObject(Walls3D[i].Obj);
				return 8;}
  Walls3D[0].Obj = Temp;
  // 0 = draw first, 2 = draw last, 1 = never
  Walls3D[0].DisplayWhen = (m_ChartLook.ShowWall[1] ?
	(IsFaceVisible(m_ChartLook,(Walls3D[0]).Obj,2)>0 ?
		0 : 2) : 1);

  Delta.x=-m_ChartLook.Frame.LWall.x;
  Delta.y=0;
  Delta.z=0;
  Temp =
  C3DObj.Define3DObject(
      1,   //  type of object: 1=cube
      Delta,              //  location of upper left front corner
      m_ChartLook.Frame.LWall,
      -1,-1,
      532);

  if(Temp==null)  {
				for(int i=0;i<3;i++)
          if(Walls3D[i].Obj != null)
					  C3DObj.Delete3DObject(Walls3D[i].Obj);
				return 8;
				}
  Walls3D[1].Obj = Temp;
  Walls3D[1].DisplayWhen = (m_ChartLook.ShowWall[0] ?
				(IsFaceVisible(m_ChartLook,(Walls3D[1]).Obj,4)>0 ?
					0 :  2) :
			    1);
  Delta.x=0;
  Delta.y=0;
  Delta.z=m_ChartLook.Frame.Size.z - m_ChartLook.Frame.RWall.z;
  Temp =
  C3DObj.Define3DObject(
      1,   //  type of object: 1=cube
      Delta,              //  location of upper left front corner
      m_ChartLook.Frame.RWall,
      -1,-1,
      541);

   if(Temp==null) {
				for(int i=0;i<3;i++)
          if(Walls3D[i].Obj != null)
					  C3DObj.Delete3DObject(Walls3D[i].Obj);
				return 8;
				}
  Walls3D[2].Obj = Temp;
  Walls3D[2].DisplayWhen = (m_ChartLook.ShowWall[2] ?
	(IsFaceVisible(m_ChartLook,(Walls3D[2]).Obj,0)>0 ?
		0 : 2) : 1);

  // have to decide which walls "front" label means for row and column
  boolean ShowColumnFront=IsFaceVisible(m_ChartLook,Walls3D[0].Obj,4)<=0;
  boolean ShowRowFront=IsFaceVisible(m_ChartLook,Walls3D[0].Obj,0)<=0;

  boolean ShowLW = IsFaceVisible(m_ChartLook, Walls3D[1].Obj, 4) > 0;
  boolean ShowRW = IsFaceVisible(m_ChartLook, Walls3D[2].Obj, 0) > 0;

  // put up column label(s), right side (X) loop version
  if(ShowColumnFront)
  	{
  	  nError= C3DText.Draw3DText(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath,
        true, ShowRW, ShowColumnFront,"Column");

	if(nError!=0)
	  {
       for(int j=0;j<3;j++)
	   if(Walls3D[j].Obj !=null)
        C3DObj.Delete3DObject(Walls3D[j].Obj);
       return nError;
      }
  	}

  // put up row label(s), left side (Y) loop version
  if(ShowRowFront)
  	{
      nError = C3DText.Draw3DText(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath,
       false, ShowLW, ShowRowFront,"Row");
      if(nError!= 0)
	  {
        for(int j=0;j<3;j++)
	      if(Walls3D[j].Obj !=null)
            C3DObj.Delete3DObject(Walls3D[j].Obj);
        return nError;
       }
  	}

  // remove all walls we said could do now
  for (int i=0;i<3;i++) {
   if (Walls3D[i].DisplayWhen==0) {

   nError = C3DObj.Display3DObject(
                               m_Graphics,
                               m_ChartLook,
                               m_DataLook,
                               m_ObjectList,
                               pAccPath,
                               Walls3D[i].Obj,
                               -1,
                               UtilStrings.IDS_Wall_Types[i]);
    // Display3DObject is taken to consume the object, so the slot is cleared to avoid a second
    // delete in the cleanup loops.
    Walls3D[i].Obj =null;
    if (nError!=0) {
      for(int j=0;j<3;j++)
         if(Walls3D[j].Obj != null) C3DObj.Delete3DObject(Walls3D[j].Obj);
      return nError;
      }
    }
  }

  // colors are bound to the number of color divisions
  ComAcss.BindColors(m_ChartLook,m_ChartLook.ColorModel.nColorDivisions);

if(m_ChartLook.nGraphType ==14 || bLeftHandedWallSystem)
     nError = C3DSctr.ScatterTypes(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath);
else nError = C3DMtrx.MatrixTypes(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath,"Chart Object");

  if(nError != 0)
  {
    for(int j=0;j<3;j++)
	     if(Walls3D[j].Obj !=null)
          C3DObj.Delete3DObject(Walls3D[j].Obj);
    return nError;
  }

  // put up remaining wall(s)
  for (int i=2;i>=0;i--) {
   if (Walls3D[i].DisplayWhen==2) {
   nError = C3DObj.Display3DObject(
                               m_Graphics,
                               m_ChartLook,
                               m_DataLook,
                               m_ObjectList,
                               pAccPath,
                               Walls3D[i].Obj,
                               -1,
                               UtilStrings.IDS_Wall_Types[i]);
    Walls3D[i].Obj =null;
    if (nError!=0) {
      for(int j=0;j<3;j++)
         if(Walls3D[j].Obj != null) C3DObj.Delete3DObject(Walls3D[j].Obj);
      return nError;
      }
    }
  }

  // Put up front text, if we couldn't before
  if (!ShowColumnFront) {
                   //   right side (X) loop version
    nError = C3DText.Draw3DText(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath,
        true, ShowRW, ShowColumnFront,"Column");

    if(nError!= 0)
    {
        for(int j=0;j<3;j++)
         if(Walls3D[j].Obj !=null)
          C3DObj.Delete3DObject(Walls3D[j].Obj);
      return nError;
     }
  	}

  if (!ShowRowFront) {
 //   left side (Y) loop version
    nError = C3DText.Draw3DText(m_Graphics,m_ChartLook,m_DataLook,m_ObjectList,pAccPath,
        false, ShowLW, ShowRowFront,"Row");
  if(nError!= 0)
  {
    for(int j=0;j<3;j++)
	   if(Walls3D[j].Obj !=null)
		  C3DObj.Delete3DObject(Walls3D[j].Obj);
	    return nError;
    }
  }

  // For type 14 any leftover error value is discarded at this point.
  if(m_ChartLook.nGraphType ==14 || bLeftHandedWallSystem) {
			nError = 0;
		}

  for(int j=0;j<3;j++)
        if(Walls3D[j].Obj != null)
		  C3DObj.Delete3DObject(Walls3D[j].Obj);

 return nError;
}

  /**
   * Back-face test on one face. The result is positive when the face is visible, negative when it
   * is hidden, and 0 when the face has fewer than three distinct vertices. The object is first
   * transformed into view coordinates, which changes Obj itself.
   */
  public static int IsFaceVisible(ChartLook pLook,ObjectStruct Obj,int nFace)
  {
  int            nCurrentVertex;
  int            nTrueVerts;
  int[]             nPointsReqd =new int[3];
  dPoint3D          Vector1=new dPoint3D();
  dPoint3D          Vector2=new dPoint3D();
  fPoint3D          Normal=new fPoint3D();
  // Holds at most 32 vertices per face. A face with more than 32 would overrun this array.
  dPoint3D          Translated[]=new dPoint3D[32];
  for(int i=0; i<32;i++) Translated[i]=new dPoint3D();
  dPoint3D           A=new dPoint3D();
  dPoint3D           B=new dPoint3D();
  // transform the object into view coordinates
  C3DObj.Transform3DObject(pLook,Obj);

  //  get just the three points required to do the calculation
  FaceInfoStruct FaceData = Obj.FaceInfo[nFace];
  nTrueVerts = FaceData.FaceVertices;

  if (nTrueVerts < 3)
      return 0;
//  find the first three nonsingular points
//  if object is rotated/twisted LIKE lines at the X, this helps

//  Translate all face data into a new contiguous array to use
  for(int i=0;i<nTrueVerts;i++)
	Translated[i].Copy(Obj.X_Vertex[Obj.Face[FaceData.FaceIndex+i]]);
	// the first point is always vertex 0
	nCurrentVertex=1;
	nPointsReqd[0]=0;
  // Picks vertex 0, then the first vertex that differs from it, then the first vertex that differs
  // from both. This keeps repeated corners from producing a zero-length edge and a zero normal.
  for(int i=1; i<nTrueVerts && nCurrentVertex<3;i++) {
   switch(nCurrentVertex) {
    case 1: if(!((Translated[0].x==Translated[i].x) &&
                  (Translated[0].y==Translated[i].y) &&
                  (Translated[0].z==Translated[i].z))) {
			          nPointsReqd[1]=i;
			          nCurrentVertex++;
                }
            break;
    case 2: if(!((Translated[0].x==Translated[i].x) &&
                  (Translated[0].y==Translated[i].y) &&
                  (Translated[0].z==Translated[i].z)) &&
                 !((Translated[nPointsReqd[1]].x==Translated[i].x &&
                    Translated[nPointsReqd[1]].y==Translated[i].y &&
                    Translated[nPointsReqd[1]].z==Translated[i].z))){
			        nPointsReqd[2]=i;
			        nCurrentVertex++;

  }}}
if(nCurrentVertex!=3) return 0;

// first edge vector
A.Copy(Translated[nPointsReqd[0]]);

B.Copy(Translated[nPointsReqd[1]]);

Vector1.Copy( C3DTool.dSubdPoint3D(A,B));
// second edge vector
A.Copy(Translated[nPointsReqd[0]]);

B.Copy(Translated[nPointsReqd[2]]);

Vector2.Copy( C3DTool.dSubdPoint3D(A ,B));

//  cross product of the two edge vectors gives the face normal
  Normal.x=(double)Vector1.y*Vector2.z - (double)Vector1.z*Vector2.y;
  Normal.y=(double)Vector1.z*Vector2.x - (double)Vector1.x*Vector2.z;
  Normal.z=(double)Vector1.x*Vector2.y - (double)Vector1.y*Vector2.x;

//  Now calc dot product with vector pointing to the viewer

  double value = Normal.x * (Translated[nPointsReqd[0]].x-pLook.Viewer.x)
	           + Normal.y * (Translated[nPointsReqd[0]].y-pLook.Viewer.y)
	           + Normal.z * (Translated[nPointsReqd[0]].z-pLook.Viewer.z);

  int iValue=1;
  // In colour model 3 the magnitude becomes a shading level, 256 times the normal's Z share. A
  // normal pointing fully along Z gives 256. Otherwise the magnitude is 1.
  if(pLook.ColorModel.nColorModel == 3)
			iValue=Math.abs((int)((256 * Normal.z) / C3DTool.fVectorLength(Normal)));

  if(value<0)  iValue = -iValue;
  // Inverted objects have inward-facing normals, so the sign is flipped again.
  if(Obj.bInverted) iValue = -iValue;
  return iValue;
} // IsFaceVisible


  /**
   * Derives the 3D frame (floor, left and right walls, inner grid box, cells, riser sizes and
   * scale) from Size3D and Wall3D, then builds the three axis label lists. nRiserThick is
   * overwritten only for the duration of the call and restored before label building. Returns 8 if
   * any label list comes back null, otherwise 0.
   */
  public static int CalcFrame(ChartLook pLook,DataLook pDatLook, AccessPathChartLook pAccPath)
{
  int[] nSave3D=new int[3];
   // Save original values
   for (int i = 0; i <= 2; i++)
      nSave3D[i] = pLook.nRiserThick[i];
    // Calculate a Y thickness
	  switch (pLook.nGraphType) {
      // Y thickness per graph type: 1-3 copy the X thickness, 4, 6 and 14 average X and Z, 11-13
      // copy Z. Any other type keeps its stored Y value. With X=60 and Z=40, types 4, 6 and 14 get
      // (60+40)/2 = 50.
      case 1:
      case 2:
      case 3:
            pLook.nRiserThick[1] = nSave3D[0];
            break;
      case 4:
      case 6:
      case 14:
            pLook.nRiserThick[1] = (nSave3D[0] + nSave3D[2]) / 2;
            break;
			case 11:
			case 12:
			case 13:
						pLook.nRiserThick[1] = nSave3D[2];
						break;
		  }
   // Set frames Overall GeneralStructure
   //
   pLook.Frame.Size.Copy(pLook.Size3D);
   // NOTE: Riser (pFrame.Riser) is actually the thickness
   // Lining (pFrame.Lining) is actually the wall bounds
   // Size is the extent of the grid box

   //  WE define "inner" as everything between the walls of our grid box
   //  All the walls
  pLook.Frame.Floor.x = pLook.Frame.Size.x;
   //    Set the Thickness
  pLook.Frame.Floor.y = pLook.Wall3D.y;
  pLook.Frame.Floor.z = pLook.Frame.Size.z;

  pLook.Frame.LWall.x = pLook.Wall3D.x;
  pLook.Frame.LWall.y = pLook.Frame.Size.y - pLook.Wall3D.y;
  pLook.Frame.LWall.z = pLook.Frame.Size.z;

  pLook.Frame.RWall.x = pLook.Frame.Size.x - pLook.Wall3D.x;
  pLook.Frame.RWall.y = pLook.Frame.Size.y - pLook.Wall3D.y;
  pLook.Frame.RWall.z = pLook.Wall3D.z;

   //  The inner dimensions of our grid box
  pLook.Frame.Inner.x = pLook.Frame.Size.x - pLook.Frame.LWall.x;
  pLook.Frame.Inner.y = pLook.Frame.Size.y - pLook.Frame.Floor.y;
  pLook.Frame.Inner.z = pLook.Frame.Size.z - pLook.Frame.RWall.z;

  // Type 14 uses a fixed 10x10x10 cell grid, and its scale maps the axis range onto the inner
  // extent. A zero-width axis range (fMax == fMin) makes the divisor zero here.
  if(pLook.nGraphType==14)  {
   //    Hardwired extent of the grid in number of cells
				pLook.Frame.Cell.x = pLook.Frame.Inner.x / 10;
				pLook.Frame.Cell.y = pLook.Frame.Inner.y / 10;
				pLook.Frame.Cell.z = pLook.Frame.Inner.z / 10;
   //    Riser thickness is half a cell
				pLook.Frame.Riser.x = pLook.Frame.Cell.x / 2;
				pLook.Frame.Riser.y = pLook.Frame.Cell.y / 2;
				pLook.Frame.Riser.z = pLook.Frame.Cell.z / 2;
				// Lining is given the same object as Riser, not a copy, so a later change to
				// either one also changes the other.
				pLook.Frame.Lining = pLook.Frame.Riser;

 //  Set up how far out from the walls we make space for the graph
				pLook.Frame.Inner.x -= pLook.Frame.Lining.x;
				pLook.Frame.Inner.y -= pLook.Frame.Lining.y;
				pLook.Frame.Inner.z -= pLook.Frame.Lining.z;

 //    Scaling  point3D, final charted objects pixel dim = scale * actual object dim
				pLook.Frame.Scale.x = pLook.Frame.Inner.x / (pLook.X1Axis.fMax - pLook.X1Axis.fMin);
				pLook.Frame.Scale.y = pLook.Frame.Inner.y / (pLook.Y1Axis.fMax - pLook.Y1Axis.fMin);
				pLook.Frame.Scale.z = pLook.Frame.Inner.z / (pLook.Z1Axis.fMax - pLook.Z1Axis.fMin);
				}
  else {
                      //  from total extent, how much can we use to lay out
                      //  the data points
				pLook.Frame.Cell.x = pLook.Frame.Inner.x / pAccPath.AccSeriesCount();
				pLook.Frame.Cell.z = pLook.Frame.Inner.z / pAccPath.AccGroupsCount();
    // Just an average
				pLook.Frame.Cell.y = (pLook.Frame.Cell.x + pLook.Frame.Cell.z) / 2;

    // Riser thickness as a percentage of the cell
				pLook.Frame.Riser.x = pLook.Frame.Cell.x * pLook.nRiserThick[0] / 100;
				pLook.Frame.Riser.y = pLook.Frame.Cell.y * pLook.nRiserThick[1] / 100;
				pLook.Frame.Riser.z = pLook.Frame.Cell.z * pLook.nRiserThick[2] / 100;

				pLook.Frame.Lining.x = 0;
				pLook.Frame.Lining.z = 0;
				// Only these types reserve a riser-thick lining above the floor, and that lining
				// shrinks Inner.y before the Y scale is computed.
				switch (pLook.nGraphType) {
				 case    2: case  3: case  4:
				 case     6: case  12: case  13:
					 pLook.Frame.Lining.y = pLook.Frame.Riser.y;
					 break;
				 default:
					pLook.Frame.Lining.y = 0;
				}
    //    Total inner y extent, minus the lining
    //    is for the "within wall" graphics
				 pLook.Frame.Inner.y-= pLook.Frame.Lining.y;
         // Outside type 14, X and Z are laid out by cell index, not by data value, so they keep a
         // scale of 1. Only Y is scaled to the axis range.
         pLook.Frame.Scale.x = 1;
				 pLook.Frame.Scale.y = pLook.Frame.Inner.y / (pLook.Y1Axis.fMax - pLook.Y1Axis.fMin);
				 pLook.Frame.Scale.z = 1;
     }

 // Restore original values
 for (int i = 0; i <= 2; i++)
    pLook.nRiserThick[i] = nSave3D[i];

//  Auto build axis labels structure
	if( (pLook.Frame.LabelHeadXX =
								C3DText.BuildAxisLabels(
									pLook,
									pDatLook,
									pAccPath.DataStorage,
									pAccPath,
									0)) == null) return 8;

	if( (pLook.Frame.LabelHeadYY = C3DText.BuildAxisLabels(
		pLook,
		pDatLook,
		pAccPath.DataStorage,
		pAccPath,
		1)) == null)
		return 8;

	if( (pLook.Frame.LabelHeadZZ = C3DText.BuildAxisLabels(
		pLook,
		pDatLook,
		pAccPath.DataStorage,
		pAccPath,
		2)) == null)
		return 8;
int i,j;

// Rebases the X and Z label offsets so that the first one becomes 0. The entry at nEntryCount-1 is
// not shifted. The label head offset lists are not rebased for type 14.
if(pLook.nGraphType!=14) {
 j = pLook.Frame.LabelHeadXX.Offsets[0];
  for (i = 0;
       i < pLook.Frame.LabelHeadXX.nEntryCount - 1;
       ++i)
	  pLook.Frame.LabelHeadXX.Offsets[i] -= j;

 j = pLook.Frame.LabelHeadZZ.Offsets[0];
  for (i = 0;
       i < pLook.Frame.LabelHeadZZ.nEntryCount - 1;
       ++i)
	  pLook.Frame.LabelHeadZZ.Offsets[i] -= j;
  }

return 0;
}

 /**
  * Returns the same 0/1/2 draw-order code that DrawOnePass uses for walls.
  */
 public static int GetObjDisplayOrder(ChartLook pLook, ObjectStruct Obj, int Face, int Wall)
{
    int nRet = -1;
    if(!pLook.ShowWall[Wall])
        nRet = 1;
    else if(IsFaceVisible(pLook, Obj, Face)>0)
        nRet = 0;
    else
        nRet = 2;
    return nRet;
}
 /**
  * Squared distance to the viewer, which is enough for comparing depths without a square root.
  * Point is transformed in place.
  */
 public static double  GetDistanceSQR(ChartLook pLook,dPoint3D Point)
{
  double Value;

  C3DTool.Transform3DPoint(pLook,Point);

  Value = Math.pow(Point.x - pLook.Viewer.x, 2.0)
    + Math.pow(Point.y - pLook.Viewer.y, 2.0)
    + Math.pow(Point.z - pLook.Viewer.z, 2.0);

   return Value;
}//GetDistanceSQR

/**
 * Always returns false and reports status 0. pColorInst is assigned only locally, so the caller's
 * reference does not change.
 */
boolean IsFalseWhite(ChartLook pChartLook,ColorInstRec pColorInst, MyInteger nStatus)
{
  nStatus.setValue( 0);

  if (pChartLook==null)
    return false;
  AreaInstRec pAreaInst=pChartLook.AreaColors[1];
   pColorInst = null;

  if (pAreaInst == null)
    return false;

  pColorInst = pAreaInst.colorFill;

  return false;
}

void MakeTrueWhite(ColorInstRec pColorInst)
{
  pColorInst.SetRGB(0,0,0);
}

void RedoFalseWhite(ColorInstRec pColorInst)
{
  pColorInst.SetRGB(0,0,0);
}

/// STUBS
   public static int Do3DColorLegend(Graphics g,ChartLook pChartLook, Hashtable ObjectList, AccessPathChartLook pAccPath) {
					return 0;
				}
}
