package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

public class C3DSctr
{
/****************************************************************************
 * Function:    GetMarkerOrigin
 *
 * Input:       ChartLook *look
 *                The chart look holding the axes and frame.
 *				DataLook *dataLook
 *            	AccessPathChartLook *accessLook
 *             long Series, long Group
 *                Series and group of the data point
 *               	we are currently plotting.
 *
 * Output:      dPoint3D * Origin
 *                The  origin for  the 3D object.
 *
 * Returns 0 on success, 10 if the point is outside the axis ranges and
 * 795 if the data values could not be read.
 *
 ****************************************************************************/

public static int GetMarkerOrigin(ChartLook    	look,
								  DataLook      dataLook,
								  AccessPathChartLook accessLook,
								  int   Series, 
								  int   Group, 
								  dPoint3D Origin)
{
	double x = 0.0;
	double y = 0.0;
	double z = 0.0;

	int result = 0;

	// Move the cursor to the correct Series for X-Values.    
	accessLook.AccSetCurNode(Series, Group);
    MyDouble x0 = new MyDouble(x);
    MyDouble y0 = new MyDouble(y);
    MyDouble z0 = new MyDouble(z);
    boolean bAllRead = accessLook.AccQDItemAsReal(x0, 1) == 0
            && accessLook.AccQDItemAsReal(y0, 2) == 0
            && accessLook.AccQDItemAsReal(z0, 0) == 0;
    // The three reads are short-circuited, so if X fails, Y and Z are not read and keep 0.0, but
    // bAllRead is false, so the values are unused.
    x = x0.getValue(); y = y0.getValue(); z = z0.getValue();

	if (bAllRead)
	{
		// convert them.
		if (dataLook.X1Data.bIsLog) 
			x = Math.log( x ) / Math.log( 10 );

		if (dataLook.Y1Data.bIsLog) 
			y = Math.log( y ) / Math.log( 10 );

		if (dataLook.Z1Data.bIsLog) 
			z = Math.log( z ) / Math.log( 10 );

		x = x - look.X1Axis.fMin;
		y = y - look.Y1Axis.fMin;
		z = z - look.Z1Axis.fMin;

		// Verify that the points are on the scale.
		if ( 	(x < 0) || (x > look.X1Axis.fMax - look.X1Axis.fMin) || 
				(y < 0) || (y > look.Y1Axis.fMax - look.Y1Axis.fMin) || 
				(z < 0) || (z > look.Z1Axis.fMax - look.Z1Axis.fMin) )
        {
            result = 10;
        }
		else
		{
			int scaledX, scaledY, scaledZ;

			// Scale the data
			scaledX = (int) (x * look.Frame.Scale.x);
			scaledY = (int) (y * look.Frame.Scale.y);
			// Z is measured back from the inner depth because the Z axis scale is inverted (see
			// CalcScatterDivisions); z = 0 sits at Inner.z.
			scaledZ = (int) (look.Frame.Inner.z - (z * look.Frame.Scale.z));


			Origin.x = scaledX;
			Origin.y = scaledY;
			Origin.z = scaledZ;
			result = 0;
		}
	}
	else
	{
		result = 795;
	}

	return result;
}

/****************************************************************************
 * Function:    GetMarkerCenter
 *
 * Input:       ChartLook *look
 *                The chart look holding the riser size.
 *				dPoint3D * Origin
 *                The  origin for  the 3D object.
 *
 * Output:      dPoint3D * Center
 *                The center for  the 3D object.
 *
 *
 ****************************************************************************/
 
public static void GetMarkerCenter(ChartLook look,
								   dPoint3D Origin,
								   dPoint3D Center)
{
	// Shifts the origin by half the riser size so legs, arms and the sort distance use the
	// marker's middle; integer division truncates odd sizes.
	Center.x =  Origin.x + (look.Frame.Riser.x / 2);
	Center.y =  Origin.y + (look.Frame.Riser.y / 2);
	Center.z =  Origin.z + (look.Frame.Riser.z / 2);
}

/****************************************************************************
 * Function: SortScatter
 *
 * Collects every drawable marker (series and group), records its center
 * in the cloud point array and sorts the markers by their distance from
 * the viewer.
 *
 ****************************************************************************/

public static SortStruct []SortScatter(ChartLook    		look,
										DataLook dataLook,
									AccessPathChartLook accessLook)
{
	dPoint3D   	Origin, Center;

	int I, count;
	int Series, Group;
	long divisor = 0;
	double  distSqr = 0.0;
	SortStruct SortElem[] = null;
	int nIndex;

	Origin = new dPoint3D();
	Center = new dPoint3D();

	int nNumSeries = accessLook.AccSeriesCount();
	int nGroups = accessLook.AccGroupsCount();

	// The frame size is captured before any point is sorted so later drawing uses the same 3D
	// size.
	look.ScatterInfo.FrameSize.Copy(look.Size3D);

	count = nNumSeries * nGroups;

	// First pass only counts drawable points so the arrays are sized exactly; it must reject the
	// same points as the second pass or nIndex would overrun.
	for (Series = 0;Series < nNumSeries;Series++)
	{
		for (Group = 0;Group < nGroups;Group++)
		{
			int result;

			if ((result = GetMarkerOrigin(look, dataLook, accessLook, Series, Group, Origin)) != 0)
			{
				count--;   // take out undrawable markers
			}
		}
	}	


	// Both the draw loops and the sort use this count, not Series*Groups, so undrawable points
	// never enter them.
	look.ScatterInfo.nScatterPoints = count;

	SortElem = new SortStruct[count];

	// Set up an array of sort elements.
	for (I=0;I<count;I++)
	{
		SortElem[I] = new SortStruct();
	}

	if (SortElem == null)
		return null;

	// allocate the cloud array
	look.ScatterInfo.CloudPoints = new Point5DType[count];
	if ( look.ScatterInfo.CloudPoints == null )
		return null;
	for (I=0;I<count;I++)
	{
		look.ScatterInfo.CloudPoints[I] = new Point5DType();
	}

	// Squared distances are divided down to fit in an int sort key; the divisor comes from the
	// look and must be nonzero.
	divisor = C3DTool.CalcSortDivisor(look);

	nIndex = 0;

	// Set up the elements of the array by looking at the Series data.
	for (Series = 0;Series < nNumSeries;Series++)
	{
		for (Group = 0;Group < nGroups;Group++)
		{
			int result;

			if ((result = GetMarkerOrigin(look, dataLook, accessLook, Series, Group, Origin)) == 0)
			{
				GetMarkerCenter(look, Origin, Center);

				look.ScatterInfo.CloudPoints[nIndex].p3D.Copy(Center);
				
				SortElem[nIndex].Series = Series;
				SortElem[nIndex].Group = Group;
				distSqr = Chart3DEng .GetDistanceSQR(look, Origin);

				// Truncation can make near points share a key, so their relative order is left to
				// the sort.
				SortElem[nIndex].z = (int) (distSqr / divisor);

				// Advancing only on success keeps the filled entries contiguous from 0 to count-1.
				nIndex++;	// don't set this till we have a good point to draw

			}
		}			   // for
	}			   // for

	// sort the array
	C3DTool.SortSortStruct((SortElem), 0, look.ScatterInfo.nScatterPoints);

	return SortElem;
}


/****************************************************************************
 * Function: GetObjectExtents
 *
 * Input:  	ChartLook *look
 *				Look for the 3D Object.
 *			ObjectStruct Object
 *				This is an object to find the extents of.
 *
 * Output: Rectangle *result
 *				The extents of the object.
 *
 ****************************************************************************/
public static void GetObjectExtents(ChartLook look, ObjectStruct Object,
		Rectangle result)
{

	int nVertex;
	Point p = new Point(0, 0);

	// Find extents of the objects.  Store results in Rect variable for return
	result.x = Integer.MAX_VALUE;
	result.y = Integer.MIN_VALUE;
	result.width = 0;
	result.height = 0;

	// Rotate object by Frame.Angles and translate by Objects origin.
	C3DObj.Transform3DObject(look, Object);

	// Find extents and store result away in Rect.
	for (nVertex = 0; nVertex < Object.NumVertices; nVertex++)
	{

		// Vertices are transformed before this loop, so projection uses the rotated and translated
		// positions.
		C3DTool.Project(look, Object.X_Vertex[nVertex], p);

		if (p.x < result.x)
		{
			if (result.x != Integer.MAX_VALUE)
				result.width += result.x - p.x;
			result.x = p.x;
		}

		if (p.x > result.x + result.width)
			result.width = p.x - result.x;


		// Height is kept as p.y minus the top, so it grows as a negative number or stays 0 while
		// points fall below the top.
		if (p.y < result.y + result.height)
			result.height = p.y - result.y;

		if (p.y > result.y)
			result.y = p.y;
	}

}


//***************************************************************
// Measures the label text and sizes the label box accordingly.
// With auto-fit labels the font size is scaled to the box height;
// otherwise the box height is set around its vertical center.


public static void GetTextBoxSize(Graphics dc, ChartLook    		look,
						   FontInstRec Font, char []Text,
						   BoxInstRec 	BoxRec)
{
	int nWidth = 0;
	int nHeight = 0;
	int nXOffset;

	String s = new String(Text);

	MyInteger nWidth0  = new MyInteger(nWidth);
	MyInteger nHeight0 = new MyInteger(nHeight);

	// Use the default font size when none is set or when auto-fitting
	if (Font.nSize <= 0 || look.nAutoFitQDRLabels > 0)
		Font.nSize = look.DToLScaleHeight(48);

	// Find how big this string would be.
	C3DText.GetLabelDimensions(dc, s, Font, nWidth0, nHeight0);
    nWidth = nWidth0.getValue();
    nHeight = nHeight0.getValue();

	// Example: a 200-wide label gives a 16 margin, and 16/2 = 8 is added to the height.
	nXOffset = (int) (C3DSctrDefine.LABEL_MARGIN*nWidth); // margin as a fraction of the width
	nHeight += nXOffset / C3DSctrDefine.LABEL_SPACING;  // label line spacing

	if (look.nAutoFitQDRLabels > 0)
	{
		// we resize it now based on that automatically
		double fNewSize;
		
		// The box height includes both edges, hence the +1; yULC is above yLRC in this coordinate
		// system.
		fNewSize = BoxRec.yULC-BoxRec.yLRC+1;
		// Scales the font by the ratio of box height to measured height, e.g. size 48, height 60,
		// box 30 gives 24.
		fNewSize = (double) Font.nSize/nHeight*fNewSize;

		Font.nSize = (int) fNewSize;
		
        nWidth0.setValue(nWidth);
        nHeight0.setValue(nHeight);

		// Measured again so the width matches the new font size; the box height is left as given.
		C3DText.GetLabelDimensions(dc, s, Font, nWidth0, nHeight0);

        nWidth = nWidth0.getValue();
	}
	else
	{
		// now add to rect
		int nCenter = (BoxRec.yULC + BoxRec.yLRC) / 2;  

		// The box is centered on its old vertical middle; an odd height loses one unit to integer
		// division.
		BoxRec.yULC = nCenter + (nHeight / 2);
		BoxRec.yLRC = nCenter - (nHeight / 2);
	}

	BoxRec.xLRC = BoxRec.xULC + nWidth + nXOffset;	// include the margin
}				   // GetTextBoxSize


/****************************************************************************
 * Function: DisplayDataPoint
 *
 * Input:   ChartLook *look
 *				Look for the 3D Object.
 *			ObjectStruct Object
 *				The marker object to draw.
 *
 *************************************************************************/

public static int DisplayDataPoint(Graphics dc, ChartLook    	look, DataLook dataLook, Hashtable BrushList,
										AccessPathChartLook accessLook, 
										ObjectStruct 		Object,
										char []Text, int nShape)
{
    int xNew = 0;
	Rectangle   cRect = new Rectangle();
	BoxInstRec   box = new BoxInstRec();
	Point ptCenter = new Point(0, 0);
	int status = 0;
	AreaInstRec area = new AreaInstRec();
	LineInstRec line = new LineInstRec();
	int markerSize;

	GetObjectExtents(look, Object, cRect);

	// The center of the projected extents gives the marker location
	ptCenter.x = cRect.x+cRect.width/2;
	// Height from GetObjectExtents is zero or negative, so subtracting half of it moves the point
	// down from the top toward the middle.
	ptCenter.y  = cRect.y-cRect.height/2;

	markerSize = look.nMarkerSize / 2;

    // Find the corners of the marker box
    box.xULC  =  ptCenter.x - markerSize;
    box.xLRC  =  ptCenter.x + markerSize;
    box.yULC  =  ptCenter.y + markerSize;
    box.yLRC  =  ptCenter.y - markerSize;

	Object.ObjID = 524;

	int m = 0;
	MyInteger nLevel = new MyInteger(m);
	
	C3DAlfs.Get3DAreaAttr(look, dataLook, accessLook, Object, 1, nLevel, area, line, 
							0, (Object.Origin.y / look.Frame.Scale.y));		

	nLevel.getValue();

	int nRow = Object.Row;
	
	// With uniform borders every row uses entry 0; otherwise vRiserBorders must hold an entry for
	// each row.
	if (look.bUniformRiserBorders)
		line.Copy( (LineInstRec) look.vRiserBorders.elementAt(0));		
	else	
		line.Copy( (LineInstRec) look.vRiserBorders.elementAt(nRow)); 

	C2DMkrs.DrawMarker(dc, look, BrushList, nShape, area, line, box, Object.ObjID, nRow, Object.Col, null, 4);


	// If they don't want the labels, we're done.
	if (look.nShowQDRLabels == 0)
		return status;

	// The label starts at the right edge of the marker.
	box.xULC = box.xLRC;

    GetTextBoxSize(dc, look, look.Header4, Text, box);
    // Half the label height is used as the horizontal gap from the marker.
    xNew = ((box.yULC-box.yLRC)/2);

	// shift the label right by half its height.
	box.xULC = box.xULC + xNew;
	box.xLRC = box.xLRC + xNew;

	// temporarily change the horizontal justification of the label font
	int oldJus = look.Header4.justH;
	look.Header4.justH = 1;
	
	if ( look.ScatterInfo.bShowLabel ) 
	{
		int index = C3DAlfs.ObjectInfo[11].AreaAttr;
		area = look.AreaColors[index] ;

		index = C3DAlfs.ObjectInfo[11].LineAttr;
		line = look.LineColors[index] ;

		ObjectLib pRect = look.CreateRect(area, line, box);	// box is a BoxInstRec, not Rect

		StdDraw.DrawRect(dc, BrushList,
						 pRect.m_Col, pRect.m_Lin, pRect.m_Box.xULC, pRect.m_Box.yULC, 
						 pRect.m_Box.xLRC, pRect.m_Box.yLRC, 523, 
						 Object.Row, Object.Col, null, 0);

		// The frame is widened by 1/8 of its height on each side, then the text area is narrowed
		// by 1/4 of the new width.
		int n = (box.yULC - box.yLRC) / C3DSctrDefine.H_INSET_FRACTION;
		box.xULC = box.xULC - n;
		box.xLRC = box.xLRC + n;

		n = (box.xLRC - box.xULC) / C3DSctrDefine.V_INSET_FRACTION;
		box.xULC = box.xULC + n;
		box.xLRC = box.xLRC - n;
	}
	
	ObjectLib pLabel = look.CreateLabel(look.Header4, box, Text);

	StdDraw.DrawLabel(dc, BrushList, look.Header4, pLabel.m_Box, Text, 522,
						Object.Row, Object.Col, null, 0);

	look.Header4.justH = oldJus;

	return status;
}


/****************************************************************************
 * Function: DisplayMarkers
 *
 * 	Dispatches through a loop for each series and group showing each data 
 * 	point in order.
 *
 *
 ****************************************************************************/
public static int DisplayMarkers(Graphics dc, ChartLook    look, DataLook dataLook, Hashtable BrushList,
								 AccessPathChartLook accessLook, SortStruct []SortElem)
{
	dPoint3D   Origin;
	int 	result = 0;
	int 	I, Series = 0, Group = 0, SeriesForShape = 0;
	ObjectStruct Object;
	int nMarkerType = 0;
	char []Label = new char[256];

	Origin = new dPoint3D();

	// The list comes from SortScatter, so markers are drawn far to near and nearer ones cover
	// farther ones.
	for (I = 0; I<look.ScatterInfo.nScatterPoints;I++)
	{
		Series = SortElem[I].Series;
		Group = SortElem[I].Group;
		SeriesForShape = Series;

		// Computed again because Origin is not stored in the sort list; it yields the same point
		// that was counted.
		result = GetMarkerOrigin(look, dataLook, accessLook, Series, Group, Origin);
		if (result == 0)
		{
			if (look.nShowQDRLabels == 0  || look.nDataFormatID!=3)
			{
				// No QDR label to show.
				Label[0] = '\0';
			}
			else
			{
				accessLook.AccSetCurNode(Series, Group);
				// Any read failure leaves an empty label so the point is still drawn.
				if (accessLook.AccQDItemAsString(Label, 3) != 0)
					Label[0] = '\0';
			}

			if (look.bUniformRiserShapes )
			{
				nMarkerType = look.ScatterInfo.Scat3DMarker;
			}
			else
			{
	    		nMarkerType = C2DMkrs.GetQDRShape(look, SeriesForShape );
		 	}

			// Shapes outside 0..15, other than 29, fall back to shape 1.
			if ((nMarkerType != 29) && (nMarkerType < 0 || 
				nMarkerType > 15) )
			{
				nMarkerType = 1;
			}

			Object = C3DObj.Define3DObject(6, Origin, look.Frame.Riser, Series, Group, 544);

			if (Object == null)
			{
				result = 8;
				return result;
			}

			result = DisplayDataPoint(dc, look, dataLook, BrushList, accessLook, Object, Label, nMarkerType);

			// The object is freed before an error is returned so a failure here does not leave it
			// allocated.
			C3DObj.Delete3DObject(Object);

			if (result != 0)
				return result;
		}
	}

	return result;
}					   // DisplayMarkers


/****************************************************************************
 * Function: DisplayArms ()
 *
 * This displays all the arms on a 3D scatter chart.
 *
 ****************************************************************************/

public static int DisplayArms(Graphics dc, ChartLook    		look, DataLook dataLook, 
					   Hashtable BrushList,
					   AccessPathChartLook accessLook)
{
	dPoint3D Origin, Center;
	Point APath2D = new Point(0, 0);
	int I, Series, Group;
	int nSeries;			// number of series in data
	int nGroups;// number of groups of data

	int nPoint = 0;
	
	Point aPoints[] = null;

	Origin = new dPoint3D();
	Center = new dPoint3D();

	nSeries = accessLook.AccSeriesCount();
	nGroups = accessLook.AccGroupsCount();

	// Display each series.
	for (Series = 0;Series < nSeries;Series++)
	{
		nPoint = 0;

		// Sized for every group; only the first nPoint entries hold drawable points, and the rest
		// stay at (0, 0).
		aPoints = new Point[nGroups];
		for (I=0;I<nGroups;I++)
			aPoints[I] = new Point(0, 0);
		
		// Find each Group (data point) in that array, connecting all the
		// points together with a polyline.
		for (Group = 0;Group < nGroups ;Group++)
		{
			int result;
			if ((result = GetMarkerOrigin(look, dataLook, accessLook, Series, Group, Origin)) == 0)
			{
				GetMarkerCenter(look, Origin, Center);

				// Rotate the center coordinate so the polyline matches the scene.
				C3DTool.Transform3DPoint(look, Center);

				// Project to screen coordinates.
				C3DTool.Project(look, Center, APath2D);
					aPoints[nPoint].x = APath2D.x;
					aPoints[nPoint].y = APath2D.y;

				nPoint++;
			}
		}	// for

		if (nPoint > 0)
		{
		// Now let's draw all the lines
		int nLine = C3DAlfs.ObjectInfo[60].LineAttr;
		LineInstRec Line = look.LineColors[nLine] ;

		// The count passed is nPoint, the number of points filled.
		ObjectLib pPolyLine = look.CreatePolyline( Line, nPoint, aPoints);
		StdDraw.DrawPolyline(dc, BrushList, pPolyLine.m_Lin, pPolyLine.m_nPara[0],
							 pPolyLine.m_Points, 572, Series, 
							 -3, null, 0);
	

		}
	}					   // for series

	return 0;
}

/****************************************************************************
 * Function: DisplayLegs ()
 *
 * Input: 	SortElem
 *				Is the list of elements to display in order.
 *
 ****************************************************************************/
public static int DisplayLegs(Graphics dc, ChartLook look, DataLook dataLook,
		Hashtable BrushList, AccessPathChartLook accessLook, SortStruct []SortElem)
{
	int I, Series, Group;
	LineStruct Line;
	dPoint3D Origin, Center, P1, P2;

	Origin = new dPoint3D();
	Center = new dPoint3D();
	P1 = new dPoint3D();
	P2 = new dPoint3D();

	// 	Display each scatter point.

	for (I = 0; I < look.ScatterInfo.nScatterPoints ; I++)
	{
		Series = SortElem[I].Series;
		Group = SortElem[I].Group;

		int result;
		if ((result = GetMarkerOrigin(look, dataLook, accessLook, Series, Group, Origin)) == 0)
		{
			GetMarkerCenter(look, Origin, Center);

				// Define and display each enabled leg.
			if (look.ScatterInfo.Scat3DLegs[0])
			{
				P1.Copy(Center);
				// The X leg runs from the center to the floor at x = 0 and is given as a start
				// point and an offset vector.
				P1.x = 0;

				P2.x = Center.x;
				P2.y = 0;
				P2.z = 0;

				Line = C3DLine.DefineLine(P1, P2, 573, Series, Group);

				if (Line != null)
				{
					int lineResult;
					if ((lineResult = C3DLine.DisplayLine(dc, look, BrushList, Line)) != 0)
						return lineResult;
				}
				else 
					return 8;
			}


			if (look.ScatterInfo.Scat3DLegs[1	])
			{
				P1.Copy(Center);
				P1.y= 0;
				P2.x = 0;
				P2.y = Center.y;
				P2.z = 0;

				Line = C3DLine.DefineLine(P1, P2, 574, Series, Group);

				if (Line != null)
				{
					int lineResult;
					if ((lineResult = C3DLine.DisplayLine(dc, look, BrushList, Line )) != 0)
						return lineResult;
				}
				else 
					return 8;
			}

			if (look.ScatterInfo.Scat3DLegs[2	])
			{
				P1.Copy(Center);
				P2.x = 0;
				P2.y = 0;
				// The Z leg offset reaches the back plane at Inner.z.
				P2.z = (look.Frame.Inner.z-Center.z);

				Line = C3DLine.DefineLine(P1, P2, 575, Series, Group);

				if (Line != null)
				{
					int lineResult;
					if ((lineResult = C3DLine.DisplayLine(dc, look, BrushList, Line )) != 0)
						return lineResult;
				}
				else 
					return 8;
			}
		}
	}				   

	return 0;
}


/****************************************************************************
 * Function: 	ScatterTypes()
 *
 * Remarks:    	Draws the markers, the legs and arms depending on the user's
 * 				preferences.
 *
 * Returns 0 on success or the first error code encountered.
 ****************************************************************************/

public static int ScatterTypes(Graphics dc, ChartLook    look, DataLook dataLook,
		Hashtable BrushList,
		AccessPathChartLook accessLook)
{
	int nResult = 0;

	SortStruct SortList[] = null;

	// Generate list of coordinates to display markers and sort list
	look.Frame.Scale.x = (look.Frame.Inner.x / (look.X1Axis.fMax - look.X1Axis.fMin));
	look.Frame.Scale.y = (look.Frame.Inner.y / (look.Y1Axis.fMax - look.Y1Axis.fMin));
	look.Frame.Scale.z = (look.Frame.Inner.z / (look.Z1Axis.fMax - look.Z1Axis.fMin));

	SortList = SortScatter(look, dataLook, accessLook);
	if (SortList == null)
		return nResult;

	// Display legs determined via sort list
	if (look.ScatterInfo.Scat3DLegs[0] || look.ScatterInfo.Scat3DLegs[1] || 
			look.ScatterInfo.Scat3DLegs[2	])
		{
		// Legs and arms are drawn first so the markers paint over them.
		nResult = DisplayLegs(dc, look, dataLook, BrushList, accessLook, SortList);
		if (nResult != 0)
			return nResult;
		}

	// Display arms
	if (look.ScatterInfo.Scat3DConnect)
	{
		nResult = DisplayArms(dc, look, dataLook, BrushList, accessLook);
		if (nResult != 0)
			return nResult;
	}

	// Display the markers via sorted list
	nResult = DisplayMarkers(dc, look, dataLook, BrushList, accessLook, SortList);
	if (nResult != 0)
		return nResult;

	return 0;
}

//**********************************************************************
// Sets the axis ranges from the raw data and computes the frame
// divisions for 3D scatter charts.
public static int CalcScatterDivisions(ChartLook look, DataLook dataLook)
{
	int RetVal;

    // The axes start from the raw data range; InitNumAxis may then adjust them.
    look.X1Axis.fMin = dataLook.X1Data.fRawMin;
    look.X1Axis.fMax = dataLook.X1Data.fRawMax;

    look.Y1Axis.fMin = dataLook.Y1Data.fRawMin;
    look.Y1Axis.fMax = dataLook.Y1Data.fRawMax;

    look.Z1Axis.fMin = dataLook.Z1Data.fRawMin;
    look.Z1Axis.fMax = dataLook.Z1Data.fRawMax;

	// Z is inverted so larger values lie toward the front, matching the Inner.z offset in
	// GetMarkerOrigin.
	look.Z1Axis.bInvertNumScale = true;


	if ((RetVal = ComRnge.InitNumAxis(look.nGraphType, dataLook, look.X1Axis, 
		dataLook.X1Data, false, false)) != 0)
        	{
		return RetVal;
	        }

	if ((RetVal = ComRnge.InitNumAxis(look.nGraphType, dataLook, look.Y1Axis, 
		dataLook.Y1Data, false, false)) != 0)
        	{
		return RetVal;
	        }

	if ((RetVal = ComRnge.InitNumAxis(look.nGraphType, dataLook, look.Z1Axis, 
		dataLook.Z1Data, false, false)) != 0)
        	{
		return RetVal;
	        }

	// Each frame division count follows the axis's major hash count computed above.
	look.Frame.Divisions[0] = look.X1Axis.nMajorHash;
	look.Frame.Divisions[1] = look.Y1Axis.nMajorHash;
	look.Frame.Divisions[2] = look.Z1Axis.nMajorHash;

	return 0;
}

}
