/*
 * Keeps a 64-slot table that gives each 3D object ID, minus 512, a line-attribute and an
 * area-attribute index into ChartLook.LineColors and AreaColors. The slots are null until
 * InitC3DAlfs runs, so every lookup here, and in C3DASHD and C3DLine, depends on that call coming
 * first. Get3DAreaAttr and Get3DLineAttr copy the looked-up colors into the caller's records. They
 * also rewrite the in/out object ID, setting it to 9999 when IsCellDetectable rejects the cell.
 * AssignToGroup sorts a value into one of n color divisions for the range-based color models.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.LineInstRec;

public class C3DAlfs
{
	/**
	 * Sentinel meaning the area color comes from pLook.vRiserColors at index iColor instead of
	 * from AreaColors. NAREA_ERROR marks an unhandled object type or color model, and then no area
	 * color is copied.
	 */
	static final int NAREA_USE_RISERCOLORS = -1;
	static final int NAREA_ERROR = -2;
	/**
	 * Valid object IDs therefore run from 512 to 575.
	 */
	static ObjectInfoStruct[] ObjectInfo = new ObjectInfoStruct[64];
	
	public static void InitC3DAlfs()
	{
		ObjectInfo[0] = new ObjectInfoStruct(0, 0);
		ObjectInfo[1] = new ObjectInfoStruct(0, 0);
		ObjectInfo[2] = new ObjectInfoStruct(0, 0);
		ObjectInfo[3] = new ObjectInfoStruct(0, 0);
		ObjectInfo[4] = new ObjectInfoStruct(18, 15);
		ObjectInfo[5] = new ObjectInfoStruct(0, 0);
		ObjectInfo[6] = new ObjectInfoStruct(0, 0);
		ObjectInfo[7] = new ObjectInfoStruct(0, 0);
		ObjectInfo[8] = new ObjectInfoStruct(0, 0);
		ObjectInfo[9] = new ObjectInfoStruct(19, 15);
		ObjectInfo[10] = new ObjectInfoStruct(0, 0);
		ObjectInfo[11] = new ObjectInfoStruct(30, 15);
		ObjectInfo[12] = new ObjectInfoStruct(0, 16);
		ObjectInfo[13] = new ObjectInfoStruct(9, 29);
		ObjectInfo[14] = new ObjectInfoStruct(10, 29);
		ObjectInfo[15] = new ObjectInfoStruct(11, 29);
		ObjectInfo[16] = new ObjectInfoStruct(0, 22);
		ObjectInfo[17] = new ObjectInfoStruct(0, 5);
		ObjectInfo[18] = new ObjectInfoStruct(0, 24);
		ObjectInfo[19] = new ObjectInfoStruct(0, 17);
		ObjectInfo[20] = new ObjectInfoStruct(12, 29);
		ObjectInfo[21] = new ObjectInfoStruct(13, 29);
		ObjectInfo[22] = new ObjectInfoStruct(14, 29);
		ObjectInfo[23] = new ObjectInfoStruct(0, 0);
		ObjectInfo[24] = new ObjectInfoStruct(0, 0);
		ObjectInfo[25] = new ObjectInfoStruct(20, 15);
		ObjectInfo[26] = new ObjectInfoStruct(0, 0);
		ObjectInfo[27] = new ObjectInfoStruct(0, 0);
		ObjectInfo[28] = new ObjectInfoStruct(21, 15);
		ObjectInfo[29] = new ObjectInfoStruct(15, 29);
		ObjectInfo[30] = new ObjectInfoStruct(16, 29);
		ObjectInfo[31] = new ObjectInfoStruct(17, 29);
		ObjectInfo[32] = new ObjectInfoStruct(31, 17);
		ObjectInfo[33] = new ObjectInfoStruct(32, 17);
		ObjectInfo[34] = new ObjectInfoStruct(33, 17);
		ObjectInfo[35] = new ObjectInfoStruct(34, 17);
		ObjectInfo[36] = new ObjectInfoStruct(35, 17);
		ObjectInfo[37] = new ObjectInfoStruct(36, 17);
		ObjectInfo[38] = new ObjectInfoStruct(37, 17);
		ObjectInfo[39] = new ObjectInfoStruct(38, 17);
		ObjectInfo[40] = new ObjectInfoStruct(39, 17);
		ObjectInfo[41] = new ObjectInfoStruct(0, 18);
		ObjectInfo[42] = new ObjectInfoStruct(0, 19);
		ObjectInfo[43] = new ObjectInfoStruct(0, 20);
		ObjectInfo[44] = new ObjectInfoStruct(0, 0);
		ObjectInfo[45] = new ObjectInfoStruct(0, 0);
		ObjectInfo[46] = new ObjectInfoStruct(0, 0);
		ObjectInfo[47] = new ObjectInfoStruct(0, 0);
		ObjectInfo[48] = new ObjectInfoStruct(24, 15);
		ObjectInfo[49] = new ObjectInfoStruct(0, 0);
		ObjectInfo[50] = new ObjectInfoStruct(0, 0);
		ObjectInfo[51] = new ObjectInfoStruct(0, 0);
		ObjectInfo[52] = new ObjectInfoStruct(0, 0);
		ObjectInfo[53] = new ObjectInfoStruct(25, 15);
		ObjectInfo[54] = new ObjectInfoStruct(0, 0);
		ObjectInfo[55] = new ObjectInfoStruct(0, 0);
		ObjectInfo[56] = new ObjectInfoStruct(26, 15);
		ObjectInfo[57] = new ObjectInfoStruct(0, 0);
		ObjectInfo[58] = new ObjectInfoStruct(0, 0);
		ObjectInfo[59] = new ObjectInfoStruct(27, 15);
		ObjectInfo[60] = new ObjectInfoStruct(0, 34);
		ObjectInfo[61] = new ObjectInfoStruct(0, 36);
		ObjectInfo[62] = new ObjectInfoStruct(0, 37);
		ObjectInfo[63] = new ObjectInfoStruct(0, 38);
	}
	
	/**
	 * Returns 0 on success and 2 on an unknown object type or color model. In every case the line
	 * color is copied first. For riser IDs the area color depends on ColorModel.nColorModel. Model
	 * 0 uses riser color 0, or, without auto-shading and for any ID but 524, the area attribute of
	 * ID 544 + iGroupCount % 9 (group 11 gives 546, slot 34). Models 1 and 2 use the row or column
	 * as the riser color. Models 3–7 bucket a value with AssignToGroup. Cube IDs 525, 532 and 541
	 * offset the ID by iGroupCount mod 3, so 532 in group 4 becomes 533.
	 */
	public static int Get3DAreaAttr(ChartLook pLook, DataLook pData, AccessPathChartLook pAccess, ObjectStruct ImpStr, 
						int iMaxSeriesPerGroup, MyInteger ObjID, AreaInstRec AreaColor, LineInstRec LineColor, int iGroupCount, double dValue)
	{
		int nArea0, nLine, nColorDivs, iColor, iAttr, iObjType, iNum, iOffset, tmpi;
		int ret;
		double dVal;
		MyInteger pnAssignedGroup = new MyInteger(0);
		
		ret = 0;
		iColor = 0;
		nColorDivs = pLook.ColorModel.nColorDivisions;
		ObjID.getValue();
		iObjType = ImpStr.ObjID;
		
		// This runs before the type switch, so an ID outside 512–575 fails here even for types the
		// switch would reject.
		nLine = ObjectInfo[iObjType-512].LineAttr;
		LineColor.Copy(pLook.LineColors[nLine]);
		nArea0 = NAREA_USE_RISERCOLORS;
		switch (iObjType) {
			case 524:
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
				switch (pLook.ColorModel.nColorModel) {
					case 0:
						if (pLook.bAutoShadeRisers) {
							iColor = 0;
						} else if (iObjType != 524) {
							iAttr = 544 + iGroupCount % 9; 
							nArea0 = ObjectInfo[iAttr-512].AreaAttr;
						} else {
							iColor = 0;
						}
						break;
					case 1:
						iColor = ImpStr.Row;
						break;
					case 2:
						iColor = ImpStr.Col;
						break;
					case 3:
						// AssignToGroup overwrites this seed on every path, so the starting value
						// does not affect the result.
						pnAssignedGroup.setValue(iColor);
						// Model 3 buckets iMaxSeriesPerGroup over the fixed range 0–256. Models
						// 5–7 instead use the object's origin coordinate over the inner frame's
						// extent on that axis.
						C3DAlfs.AssignToGroup(iMaxSeriesPerGroup, 0, 256, nColorDivs, pnAssignedGroup);
 						iColor = pnAssignedGroup.getValue();
						break;
					case 4:
						pnAssignedGroup.setValue(iColor);
						C3DAlfs.AssignToGroup(dValue, pData.Y1Data.fRawMin, pData.Y1Data.fRawMax, nColorDivs, pnAssignedGroup);
						iColor = pnAssignedGroup.getValue();
						break;
					case 5:
						dVal = ImpStr.Origin.x;
						pnAssignedGroup.setValue(iColor);
						C3DAlfs.AssignToGroup(dVal, 0, pLook.Frame.Inner.x, nColorDivs, pnAssignedGroup);
						iColor = pnAssignedGroup.getValue();
						break;
					case 6:
						dVal = ImpStr.Origin.y;
						pnAssignedGroup.setValue(iColor);
						C3DAlfs.AssignToGroup(dVal, 0, pLook.Frame.Inner.y, nColorDivs, pnAssignedGroup);
						iColor = pnAssignedGroup.getValue();
						break;
					case 7:
						dVal = ImpStr.Origin.z;
						pnAssignedGroup.setValue(iColor);
						C3DAlfs.AssignToGroup(dVal, 0, pLook.Frame.Inner.z, nColorDivs, pnAssignedGroup);
						iColor = pnAssignedGroup.getValue();
						break;
					default:	//Error
						ret = 2;
						nArea0 = NAREA_ERROR;
						break;
				}
				break;
			case 525:
			case 532:
			case 541:
				iNum = iObjType;
				// This reduces iGroupCount in place, so the output ID further down adds the
				// reduced offset for cubes but the full group count for risers.
				iGroupCount %= 3;
				iOffset = iGroupCount;
				iAttr = iNum + iOffset;
				if (pLook.bAutoShadeCube) {
					nArea0 = C3DDefsDefine.AREAATTR_AUTOSHADE_CUBE;
				} else {
					nArea0 = ObjectInfo[iAttr-512].AreaAttr;
				}
				break;
			default:	//Error
				ret = 2;
				nArea0 = NAREA_ERROR;
				break;
		}
		// The riser colour index must exist in vRiserColors, or elementAt throws. An area index of
		// 0 is skipped along with the error sentinel, leaving AreaColor untouched.
		if (nArea0 == NAREA_USE_RISERCOLORS) {
			AreaColor.Copy((AreaInstRec)pLook.vRiserColors.elementAt(iColor));
		} else if (nArea0 > 0) {
			AreaColor.Copy(pLook.AreaColors[nArea0]);
		}
				
		if (IsCellDetectable(pAccess, ImpStr)) {
			tmpi = iObjType + iGroupCount;
		} else {
			// 9999 replaces the object ID for interior cells of large grids, so that callers see
			// no per-cell ID.
			tmpi = 9999;
		}
		ObjID.setValue(tmpi);
		return(ret);
	}
	
	/**
	 * ObjID is both input and output: it carries the object type in and, unless the cell is not
	 * detectable, the same value out. Always returns 0.
	 */
	public static int Get3DLineAttr(ChartLook pLook, AccessPathChartLook pAccess, ObjectStruct ImpStr, MyInteger ObjID, LineInstRec LineColor)
	{
		int nLine, tmpi;
		int ret = 0;
		
		tmpi = ObjID.getValue();
		nLine = ObjectInfo[tmpi-512].LineAttr;
		LineColor.Copy(pLook.LineColors[nLine]);
		if (!IsCellDetectable(pAccess, ImpStr)) {
			tmpi = 9999;
		}
		ObjID.setValue(tmpi);
		return(ret);
	}
	
	public static int GetObjLineAttr(int iObjType)
	{
		return(ObjectInfo[iObjType-512].LineAttr);
	}
	
	public static int GetObjAreaAttr(int iObjType)
	{
		return(ObjectInfo[iObjType-512].AreaAttr);
	}
	
	public static LineInstRec LineCBW(ChartLook pLook, int iIndex)
	{
		return(pLook.LineColors[iIndex]);
	}
	
	public static AreaInstRec AreaCBW(ChartLook pLook, int iIndex)
	{
		return(pLook.AreaColors[iIndex]);
	}

	/**
	 * With no access path every cell is detectable. Once groups × series reach 666, cells with
	 * column 2..nGroups-2 and row 2..nSeries-2 are not. For example, at 30 × 25 = 750 the cell (5,
	 * 5) returns false, while column 1 or column 29 (above 28) returns true.
	 */
	public static boolean IsCellDetectable(AccessPathChartLook AccPath, ObjectStruct ImpStr)
	{
		int nGroups, nSeries;
		boolean bDetectable = true;
		
		if (AccPath == null) {
			return(bDetectable);
		}
		nGroups = AccPath.AccGroupsCount();
		nSeries = AccPath.AccSeriesCount();
		if ((nGroups * nSeries) >= 666 ) {
			if (ImpStr.Col > 1 && ImpStr.Row > 1 && ImpStr.Col <= (nGroups - 2) && ImpStr.Row <= (nSeries - 2)) {
				bDetectable = false;
			}
		}
		return(bDetectable);
	}
	
	/**
	 * Returns 0 when the value falls inside the range, 1 when it is at or below the low end (group
	 * 0) and 2 when it is at or above the high end (group n-1). Math.exp(-14) serves as the
	 * tolerance. Ascending example: range 0..256, n = 4, value 100 gives ceil(4 × 0.390625) - 1 =
	 * 1. When dX equals dY the else branch picks only 0 or n-1, so it never divides by zero.
	 */
	public static int AssignToGroup(double dVal, double dX, double dY, int dGroups, MyInteger outGroup)
	{
		int ret, nGroup;
		
		ret = 0;
		nGroup = outGroup.getValue();
		
		if (dX > dY) {
			// When dX > dY the range runs downward from dX, so values near dX land in group 0.
			// Example: dX = 10, dY = 0, n = 5, value 3 gives 5 - ceil(1.5) = 3.
			if (!((dVal - dX) < -Math.exp(-14))) {
				nGroup = 0;
				outGroup.setValue(nGroup);
				ret = 1;
			} else if (!((dVal - dY) > Math.exp(-14))) {
				nGroup = dGroups - 1;
				outGroup.setValue(nGroup);
				ret = 2;
			} else {
				nGroup = (int)Math.ceil(dGroups*((dVal-dY)/(dX-dY)));
				nGroup = dGroups - nGroup;
				outGroup.setValue(nGroup);
				ret = 0;
			}
		} else {
			if ((dVal - dX) > Math.exp(-14)) {
				if ((dVal - dY) < -Math.exp(-14)) {
					nGroup = (int)Math.ceil(dGroups*((dVal-dX)/(dY-dX))) - 1;
					outGroup.setValue(nGroup);
					ret = 0;
				} else if (dVal != dY) {
					nGroup = dGroups - 1;
					outGroup.setValue(nGroup);
					ret = 2;
				} else {
					nGroup = dGroups - 1;
					outGroup.setValue(nGroup);
					ret = 0;
				}
			} else if (dVal != dX) {
				nGroup = 0;
				outGroup.setValue(nGroup);
				ret = 1;
			} else {
				nGroup = 0;
				outGroup.setValue(nGroup);
				ret = 0;
			}
		}
		return(ret);
	}
}
