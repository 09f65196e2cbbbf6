/*
 * Sets or reads 3D chart settings by numeric attribute ID, with vp carrying the value in a type
 * fixed by that ID: a view struct, axis divisions, MyBoolean, MyInteger, riser thickness or grid
 * lines. GraphSetAttr3D copies from vp into ChartLook and DataLook, and GraphGetAttr3D writes the
 * current state back into vp. Both return 1 for a handled ID and 0 otherwise. The view (337) and
 * riser-thickness (294) IDs can only be set. Passing vp of the wrong type for an ID throws
 * ClassCastException at the cast.
 */
package corel.chart.chart3d;

public class C3DAttr
{
	public static int GraphSetAttr3D(ChartLook pLook, DataLook pData, int iAttrID, Object vp)
	{
		int nRet = 1;
		switch (iAttrID) {
			//ATTR3D_VIEW
			case 337:
				{
					TDG_ViewStruct ViewStruct;
					ViewStruct = (TDG_ViewStruct)vp;
					// The view values go through Copy into objects pLook already holds, so pLook
					// must have them allocated.
					pLook.fMatrix.Copy(ViewStruct.ViewMatrix);
					pLook.Viewer.Copy(ViewStruct.ViewerPosition);
					pLook.Size3D.Copy(ViewStruct.GraphSize);
					pLook.Wall3D.Copy(ViewStruct.WallThickness);
					pLook.xPan = ViewStruct.xPan;
					pLook.yPan = ViewStruct.yPan;
				}
				break;
			//ATTR3D_Y1AXIS_DIVISIONS
			case 263:
				{
					TDG_AxisDivs AxisDivs = (TDG_AxisDivs)vp;
					// The manual flag is always stored. The count changes only when the flag is
					// true, so switching back to automatic leaves the last manual count in place.
					if ((pData.Y1Data.bManualMajorHash = AxisDivs.bManualMajorHash)) {
						pLook.Y1Axis.nMajorHash = AxisDivs.nMajorHash;
						pData.Y1Data.nMajorHashCount = AxisDivs.nMajorHash;
					}
				}
				break;
			//ATTR3D_Y1AXIS_LOG_SCALE
			case 306:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pData.Y1Data.bIsLog = Bool1.getValue();
				}
				break;
			//ATTR3D_DRAWBASE
			case 295:
				{
					MyInteger drawBase = (MyInteger)vp;
					pLook.nDrawBase = drawBase.getValue();
					// A draw base of 0 turns off auto-exclude-zero on both Y1 and Y2. Any other
					// value turns it on.
					if (pLook.nDrawBase == 0) {
						pData.Y1Data.bAutoExcludeZero = false;
						pData.Y2Data.bAutoExcludeZero = false;						
					} else {
						pData.Y1Data.bAutoExcludeZero = true;
						pData.Y2Data.bAutoExcludeZero = true;
					}					
				}
				break;
			//ATTR3D_FONT_Y1AXISLABELS_VISIBLE
			case 318:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[1].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_Y1AXISTITLE_VISIBLE
			case 319:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[5].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_GRAPHTITLE_VISIBLE
			case 321:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[2].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_XAXISTITLE_VISIBLE
			case 322:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[6].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_ZAXISLABELS_VISIBLE
			case 323:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[3].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_ZAXISTITLE_VISIBLE
			case 324:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[7].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_XAXISLABELS_VISIBLE
			case 325:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[0].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_FONT_CATEGORIES_VISIBLE
			case 326:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.Font3D[4].ShowMe = Bool1.getValue();
				}
				break;
			//ATTR3D_WALLF_VISIBLE
			case 327:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.ShowWall[1] = Bool1.getValue();
				}
				break;
			//ATTR3D_WALLL_VISIBLE
			case 329:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.ShowWall[0] = Bool1.getValue();
				}
				break;
			//ATTR3D_WALLB_VISIBLE
			case 330:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.ShowWall[2] = Bool1.getValue();
				}
				break;
			//ATTR3D_AUTOSHADE_CUBE
			case 260:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.bAutoShadeCube = Bool1.getValue();
				}
				break;
			//ATTR3D_AUTOSHADE_RISERS
			case 261:
				{
					MyBoolean Bool1 = (MyBoolean)vp;
					pLook.bAutoShadeRisers = Bool1.getValue();
				}
				break;
			//ATTR3D_XYZRISERTHIK
			case 294:
				{
					TDG_RiserThick RiserThick = (TDG_RiserThick)vp;
					pLook.nRiserThick[0] = RiserThick.xThick;
					pLook.nRiserThick[1] = RiserThick.yThick;
					pLook.nRiserThick[2] = RiserThick.zThick;
				}
				break;
			//ATTR3D_GRID_SETTING_MINOR
			case 277:
				{
					TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
					// GridLines3D.Axis picks the column and must be in range for Grid3D.
					pLook.Grid3D[1][GridLines3D.Axis] = GridLines3D.HashStyle;
				}
				break;
			//ATTR3D_GRID_SETTING_MAJOR
			case 278:
				{
					TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
					pLook.Grid3D[0][GridLines3D.Axis] = GridLines3D.HashStyle;
				}
				break;
			//ATTR3D_ZERO_SETTING
			case 280:
				{
					TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
					pLook.Grid3D[2][GridLines3D.Axis] = GridLines3D.HashStyle;
				}
				break;
			//ATTR3D_HASH_SETTING
			case 279:
				{
					TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
					// Only axes 0, 1 and 2 are handled. Any other axis changes nothing but still
					// returns 1.
					switch (GridLines3D.Axis) {
						case 0:
							pLook.X1Axis.MajorHashRiser.HashStyle = GridLines3D.HashStyle;
							break;
						case 1:
							pLook.Y1Axis.MajorHashRiser.HashStyle = GridLines3D.HashStyle;
							break;
						case 2:
							pLook.Z1Axis.MajorHashRiser.HashStyle = GridLines3D.HashStyle;
							break;
					}
				}
				break;
			default:
				nRet = 0;
				break;
		}
		return(nRet);
	}
	
	/**
	 * Handles the same IDs as GraphSetAttr3D except 337 and 294, which return 0 here. Values are
	 * written into the caller's vp.
	 */
	public static int GraphGetAttr3D(ChartLook pLook, DataLook pData, int iAttrID, Object vp)
	{
		int nRet = 1;
		
		switch (iAttrID) {
		//ATTR3D_Y1AXIS_DIVISIONS
		case 263:
			{
				TDG_AxisDivs AxisDivs = (TDG_AxisDivs)vp;
				// The manual flag is read from DataLook but the count from Y1Axis. The setter
				// keeps the two in step only while manual mode is on.
				AxisDivs.bManualMajorHash = pData.Y1Data.bManualMajorHash;
				AxisDivs.nMajorHash = pLook.Y1Axis.nMajorHash;
			}
			break;
		//ATTR3D_Y1AXIS_LOG_SCALE
		case 306:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pData.Y1Data.bIsLog);
			}
			break;
		//ATTR3D_DRAWBASE
		case 295:
			{
				MyInteger drawBase = (MyInteger)vp;
				drawBase.setValue(pLook.nDrawBase);										
			}
			break;
		//ATTR3D_FONT_Y1AXISLABELS_VISIBLE
		case 318:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[1].ShowMe);
			}
			break;
		//ATTR3D_FONT_Y1AXISTITLE_VISIBLE
		case 319:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[5].ShowMe);
			}
			break;
		//ATTR3D_FONT_GRAPHTITLE_VISIBLE
		case 321:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[2].ShowMe);
			}
			break;
		//ATTR3D_FONT_XAXISTITLE_VISIBLE
		case 322:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[6].ShowMe);
			}
			break;
		//ATTR3D_FONT_ZAXISLABELS_VISIBLE
		case 323:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[3].ShowMe);
			}
			break;
		//ATTR3D_FONT_ZAXISTITLE_VISIBLE
		case 324:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[7].ShowMe);
			}
			break;
		//ATTR3D_FONT_XAXISLABELS_VISIBLE
		case 325:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[0].ShowMe);
			}
			break;
		//ATTR3D_FONT_CATEGORIES_VISIBLE
		case 326:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.Font3D[4].ShowMe);
			}
			break;
		//ATTR3D_WALLF_VISIBLE
		case 327:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.ShowWall[1]);
			}
			break;
		//ATTR3D_WALLL_VISIBLE
		case 329:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.ShowWall[0]);
			}
			break;
		//ATTR3D_WALLB_VISIBLE
		case 330:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.ShowWall[2]);
			}
			break;
		//ATTR3D_AUTOSHADE_CUBE
		case 260:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.bAutoShadeCube);
			}
			break;
		//ATTR3D_AUTOSHADE_RISERS
		case 261:
			{
				MyBoolean Bool1 = (MyBoolean)vp;
				Bool1.setValue(pLook.bAutoShadeRisers);
			}
			break;
		//ATTR3D_GRID_SETTING_MINOR
		case 277:
			{
				TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
				GridLines3D.HashStyle =	pLook.Grid3D[1][GridLines3D.Axis];
			}
			break;		
		//ATTR3D_GRID_SETTING_MAJOR
		case 278:
			{
				TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
				GridLines3D.HashStyle = pLook.Grid3D[0][GridLines3D.Axis];
			}
			break;
		//ATTR3D_ZERO_SETTING
		case 280:
			{
				TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
				GridLines3D.HashStyle = pLook.Grid3D[2][GridLines3D.Axis];
			}
			break;
		//ATTR3D_HASH_SETTING
		case 279:
			{
				TDG_GridLines3D GridLines3D = (TDG_GridLines3D)vp;
				// For an axis other than 0–2, HashStyle keeps whatever the caller put there.
				switch (GridLines3D.Axis) {
					case 0:
						GridLines3D.HashStyle = pLook.X1Axis.MajorHashRiser.HashStyle;
						break;
					case 1:
						GridLines3D.HashStyle = pLook.Y1Axis.MajorHashRiser.HashStyle;
						break;
					case 2:
						GridLines3D.HashStyle = pLook.Z1Axis.MajorHashRiser.HashStyle;
						break;
				}
			}
			break;
			default:
				nRet = 0;
				break;
		}
		return(nRet);
	}
	
}
