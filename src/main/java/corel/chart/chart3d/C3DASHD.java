/*
 * Picks a brightness percentage for each face of a 3D chart object. Categorize3DObject sorts
 * object IDs into cubes (1), risers (2) or other (0), and GetBaseType turns the look's graph type
 * into a base-shape code. AdjustAreaColor uses these to choose one of the shade tables and reads
 * the entry for the given face. For cubes it also copies the object's area color out of
 * C3DAlfs.ObjectInfo, so InitC3DAlfs must have filled that table first. IsObjAutoShaded reads the
 * same categories to decide whether the look's auto-shade flags apply.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.ColorInstRec;

public class C3DASHD
{
	static final int NFACES_CUBE = 6;
	static final int NFACES_PYRAMID = 5;
	static final int NFACES_OCTAGON = 10;
	static final int NFACES_CUTCORNER = 7;
	static final int NFACES_DODECA = 14;
	/**
	 * Each shade table holds one percentage per face and is indexed by face number. Its length
	 * equals the matching NFACES constant (cube 6, pyramid 5, octagon 10, cut corner 7, dodeca
	 * 14).
	 */
	static final int[] Shades_Cube = new int[]{75,50,100,37,50, 50};
	static final int[] Shades_Pyramid = new int[]{100,50, 37, 50, 75};	
	static final int[] Shades_Octagon = new int[]{87,75,62,50,37,50,62,75,100,37};
	static final int[] Shades_CutCorner = new int[]{87,50,50,62,75,100,50};
	static final int[] Shades_DoDeca = new int[]{87,62,37,62,100,37,62,75,50,37,50,62,37,37};

	/**
	 * Cubes follow bAutoShadeCube. Risers follow bAutoShadeRisers, except that base type 13 always
	 * turns shading off. Any other category returns false.
	 */
	public static boolean IsObjAutoShaded(ChartLook pLook, ColorInstRec InstRec, int iObjID, int col, int row)
	{
		boolean bAutoShade;
		bAutoShade = false;
		switch (Categorize3DObject(iObjID)) {
			case 1:     //Cubes
				bAutoShade = pLook.bAutoShadeCube;
				break;
			case 2:    //Risers
				if (pLook.bAutoShadeRisers) {
					bAutoShade = (GetBaseType(pLook, col, row) != 13);
				}
				break;
		}
		return(bAutoShade);
	}
	
	/**
	 * nGraphType is read only when GraphByWhat is 0. Otherwise it stays -1 and falls to the
	 * default base 1. For example, graph type 9 gives base 5, and AdjustAreaColor then uses the
	 * octagon table. Graph types 7, 8, 15 and 16 give 13, which has no shade table.
	 */
	public static int GetBaseType(ChartLook pLook, int iRow, int iCol)
	{
		int nBaseType, nGraphType = -1;
		
		switch (pLook.GraphByWhat) {
			case 0:
				nGraphType = pLook.nGraphType;
				break;
			default:
				break;
		}
		switch (nGraphType) {
			case 5:
				nBaseType = 3;
				break;
			case 6:
				nBaseType = 6;       // dodeca
				break;
			case 10:
				nBaseType = 4;
				break;
			case 9:
				nBaseType = 5;
				break;
			case 7:
			case 8:
			case 15:
			case 16:
				nBaseType = 13;
				break;
			default:
				nBaseType = 1;
				break;
		}
		return(nBaseType);
	}
	
	/**
	 * Category 1 covers the nine IDs 525–527, 532–534 and 541–543. Category 2 covers 531 and
	 * 544–552. Every other ID returns 0.
	 */
	public static int Categorize3DObject(int nObjType)
	{
		int ObjCategory = 0;
		
		switch (nObjType) {
			case 525:
			case 526:
			case 527:
			case 532:
			case 533:
			case 534:
			case 541:
			case 542:
			case 543:
				ObjCategory = 1;
				break;
			case 531:
			case 544:
			case 545:
			case 546:
			case 547:
			case 548:
			case 549:
			case 550:
			case 551:
			case 552:
				ObjCategory = 2;
				break;
			default:
				break;
		}
		return(ObjCategory);
	}
	
	/**
	 * iTemp is the face index and must be below the length of the chosen table. For example, a
	 * riser on graph type 5 gets base 3, so face 5 reads Shades_CutCorner[5], which is 100. Base
	 * 13 and any unknown base return a full 100 without reading a table.
	 */
	public static int AdjustAreaColor(ChartLook pLook, int iObjType, int col, int row, int iTemp, AreaInstRec Ar0)
	{
		int iColor, nItem, iBase;
		boolean cubeFlg;
		
		// A cube always uses the six-face cube table, whatever the graph type.
		cubeFlg = (Categorize3DObject(iObjType) == 1);  //If it's a cube, the base is irrelevent
		iBase = cubeFlg?1:GetBaseType(pLook, col, row);
		
		switch (iBase) {
			case 1:
				iColor = Shades_Cube[iTemp];
				break;
			case 3:
				iColor = Shades_CutCorner[iTemp];
				break;
			case 4:
				iColor = Shades_Pyramid[iTemp];
				break;
			case 5:
				iColor = Shades_Octagon[iTemp];
				break;
			case 6:
				iColor = Shades_DoDeca[iTemp];
				break;
			default:
				iColor = 100;
				break;
		}
		//Set the color here because we know that it's a cube
		if(cubeFlg) {
			// Cube IDs map to ObjectInfo slots by subtracting 512, so 525 reads slot 13.
			nItem = C3DAlfs.ObjectInfo[iObjType-512].AreaAttr;
			Ar0.Copy(pLook.AreaColors[nItem]);
		}
		return(iColor);
	}
}
