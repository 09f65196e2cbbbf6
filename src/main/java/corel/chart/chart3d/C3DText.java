/*
 * Lays out and draws a 3D chart's axis labels as flat 2D text placed beside the projected frame
 * edges. Draw3DText and DisplayHeaders reach Draw2DHeaders only when TextQuality is not 2.
 * Draw2DHeaders builds the label list through BuildAxisLabels, sizes the font from the boxes of
 * the first and last labels (GetTextBox), then passes each label to DrawSimple2DText.
 * DrawSimple2DText maps a label to a 3D segment with GetLabelPosData2, projects it to the screen,
 * measures the text and offsets a box from the segment's angle. DrawLabel then creates, saves and
 * paints the label, and all text measuring goes through dGetLabelDimensions and
 * GetLabelDimensions.
 */
package corel.chart.chart3d;

import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

/**
 * Holds no state: every method is static and gets the chart, data and graphics context as
 * arguments.
 */
public class C3DText implements UtilStrings
{

    /**
     * Corner codes 1 to 4, numbered counterclockwise from the top left.
     */
    static final int TOP_LEFT = 1;
    static final int BOT_LEFT = 2;
    static final int BOT_RIGHT = 3;
    static final int TOP_RIGHT = 4;
    /**
     * Fit constraints matching the nOrientation switch in GetTextSize: 0 fits width, 1 fits
     * height, 2 takes the smaller of the two.
     */
    static final int CONSTRAINT_X = 0;
    static final int CONSTRAINT_Y = 1;
    static final int CONSTRAINT_XY = 2;
    /**
     * The same 5 and 30 bounds appear as the clamp in GetTextSize.
     */
    static final int MIN_FONT_SIZE = 5;
    static final int MAX_FONT_SIZE = 30;
    static final int AUTOFIT_FUDGE = 500;
    static final double STEPSIZE = 0.75D;
    /**
     * The same 60000 area bound, in squared pixels, drives the shrink loop in dGetLabelDimensions.
     */
    static final long MAX_OFFSCREEN_SIZE = 60000L;
    /**
     * GetLabelPosData2 treats an offset of -1 as absent and falls back to the index-based
     * position.
     */
    static final int INVALID_OFFSET = -1;

    public C3DText()
    {
    }

    /**
     * Callers pass 0, 1 or 2, selecting the X1, Y1 or Z1 axis and its data; nAxisType is 1 only
     * for the X axis and is passed to the ordinal builder.
     */
    public static LabelHeadType BuildAxisLabels(ChartLook gData, DataLook pData, DataManager pDataManager, AccessPathChartLook pDS, int nAxis)
    {
        Object rHead = null;
        AxisLookClass pAxis = null;
        DataAxisClass pData1 = null;
        int nAxisType = 0;
        switch(nAxis)
        {
        case 0:
            nAxisType = 1;
            pAxis = gData.X1Axis;
            pData1 = pData.X1Data;
            break;

        case 1:
            pAxis = gData.Y1Axis;
            pData1 = pData.Y1Data;
            break;

        case 2:
            nAxisType = 0;
            pAxis = gData.Z1Axis;
            pData1 = pData.Z1Data;
            break;
        }
        // When this flag is true (graph type 14, or the Y axis), the numeric scale builders run
        // over a span of 1000; otherwise labels come from the ordinal builder.
        boolean bOrdinal = gData.nGraphType == 14 || nAxis == 1;
        if(bOrdinal)
            if(pAxis.bOddDivs)
                rHead = Scale.BuildOddNumScaleLabels(pDataManager, pAxis, 1000D, pData1.bIsLog, 0, pData1.nStdFormat);
            else
                rHead = Scale.BuildNumScaleLabels(pDataManager, pAxis, 1000D, pData1.bIsLog, 0, pData1.nStdFormat);
        else
            rHead = Scale.BuildOrdScaleLabels(pDS, 0, 1000D, nAxisType);
        return ((LabelHeadType) (rHead));
    }

    /**
     * Draws two label sets for one side of the chart: a "Data" set with bLeft true and a "Text"
     * set with bLeft false. Always returns 0.
     */
    public static int Draw3DText(Graphics hDC, ChartLook Chart, DataLook pData, Hashtable SaveObjects, AccessPathChartLook pDS, boolean bXAxis, boolean bLeft, boolean bBottom, String szTitle)
    {
        String szDataTitle = null;
        String szTextTitle = null;
        int nFirstAxis = 0;
        int nSecondAxis = 0;
        // Axis pairs by flags: left X gives 3 then 1, left non-X gives 2 then 0, right X gives 1
        // then 3, right non-X gives 0 then 2.
        if(bLeft)
            if(bXAxis)
            {
                nFirstAxis = 3;
                nSecondAxis = 1;
            } else
            {
                nFirstAxis = 2;
                nSecondAxis = 0;
            }
        else
        if(bXAxis)
        {
            nFirstAxis = 1;
            nSecondAxis = 3;
        } else
        {
            nFirstAxis = 0;
            nSecondAxis = 2;
        }
        // The " Data" suffix matters: SetDataFormatAndType applies currency and fraction
        // formatting only to titles containing "Data".
        szDataTitle = new String(szTitle + " Data");
        if(Chart.TextQuality != 2)
            Draw2DHeaders(hDC, Chart, pData, SaveObjects, pDS, nFirstAxis, bXAxis, true, szDataTitle);
        szTextTitle = new String(szTitle + " Text");
        if(Chart.TextQuality != 2)
            Draw2DHeaders(hDC, Chart, pData, SaveObjects, pDS, nSecondAxis, bXAxis, false, szTextTitle);
        return 0;
    }

    public static void DisplayHeaders(Graphics hDC, ChartLook Chart, DataLook pData, Hashtable SaveObjects, AccessPathChartLook pDS, int nAxis, int nStart, boolean bColumn, boolean bXAxis, boolean bLeft, String szTitle)
    {
        if(Chart.TextQuality != 2)
            Draw2DHeaders(hDC, Chart, pData, SaveObjects, pDS, nAxis, bXAxis, bLeft, szTitle);
    }

    /**
     * True only in 3D text mode (TextQuality 2), the same mode in which the 2D header drawing is
     * skipped.
     */
    public static boolean Is3DTextMode(ChartLook Chart)
    {
        if(Chart.TextQuality != 2)
            return false;
        return true;
    }

    /**
     * Returns 0 when the axis font is hidden, 8 when no labels could be built, otherwise the first
     * nonzero code from DrawSimple2DText.
     */
    public static int Draw2DHeaders(Graphics hDC, ChartLook Chart, DataLook pData, Hashtable SaveObjects, AccessPathChartLook pDS, int nAxis, boolean bDataAxis, boolean bLeft, String szTitle)
    {
        int nError = 0;
        int nAxisType = 0;
        int nOrientation = 0;
        int nMinSize = 0;
        // Works on a fresh Font3DStruct filled from the axis entry, so the n2DSize assignments
        // below land on rF and not on Chart.Font3D.
        Font3DStruct rF = new Font3DStruct();
        rF.Copy(Chart.Font3D[nAxis]);
        if(!rF.ShowMe)
            return 0;
        // Maps the font slot to a label axis and an orientation code: 0 gives X labels (557, or
        // 559 for graph type 14), 1 gives Z labels (513 or 515), 2 gives Y labels at 536, and 3
        // gives Y labels at 567.
        switch(nAxis)
        {
        case 0:
            nAxisType = 0;
            nOrientation = Chart.nGraphType != 14 ? 557 : 559;
            break;

        case 1:
            nAxisType = 2;
            nOrientation = Chart.nGraphType != 14 ? 513 : 515;
            break;

        case 2:
            nAxisType = 1;
            nOrientation = 536;
            break;

        case 3:
            nAxisType = 1;
            nOrientation = 567;
            break;
        }
        LabelHeadType pHead = null;
        pHead = BuildAxisLabels(Chart, pData, pDS.DataStorage, pDS, nAxisType);
        if(pHead == null)
            return 8;
        // The last label entry is not drawn; labels 0 to nCount-1 are used.
        int nCount = pHead.nEntryCount - 1;
        Chart.BuildRowColLabels(pHead.Labels, nCount, nAxis);
        // Fixed-size auto-fit labels share the smallest size of all labels
        if(rF.bFixedSize && rF.AutoFit)
        {
            for(int i = 0; i < nCount; i++)
            {
                // Passing bDraw false makes DrawSimple2DText measure and return before building
                // any box or drawing.
                DrawSimple2DText(hDC, Chart, SaveObjects, rF, SetDataFormatAndType(Chart, pHead.Labels[i], szTitle), pHead.Offsets[i], i, nOrientation, true, false, szTitle);
                if(i == 0 || rF.n2DSize < nMinSize)
                    nMinSize = rF.n2DSize;
            }

            rF.n2DSize = nMinSize;
        }
        // Only the free-size auto-fit case asks DrawSimple2DText to recalculate size.
        boolean bCalc = !rF.bFixedSize && rF.AutoFit;
        int nFixedHeight = 0;
        BoxInstRec rHotBox = new BoxInstRec();
        BoxInstRec rColdBox = new BoxInstRec();
        // Boxes for the first and last label positions bound the axis on screen, so their vertical
        // span shared by nCount gives one label's height. For example, yLRC 400 and yULC 100 with
        // 6 labels give 50.
        GetTextBox(hDC, Chart, rF, pHead.Offsets[0], 0, nOrientation, rHotBox);
        GetTextBox(hDC, Chart, rF, pHead.Offsets[nCount - 1], nCount - 1, nOrientation, rColdBox);
        // Takes whichever ordering gives a positive span; if neither does, nFixedHeight stays 0
        // and the font extent is left as it was.
        if(rHotBox.yLRC - rColdBox.yULC > 0)
            nFixedHeight = (rHotBox.yLRC - rColdBox.yULC) / nCount;
        else
        if(rColdBox.yLRC - rHotBox.yULC > 0)
            nFixedHeight = (rColdBox.yLRC - rHotBox.yULC) / nCount;
        if(nFixedHeight > 0)
            Chart.m_FontManager.SetFontExtY(nAxis, nFixedHeight);
        Chart.m_FontManager.ChooseAxisLabelFontSize(hDC, pHead.Labels, nCount, nAxis, rF.FontInst);
        // Stops at the first label that reports an error.
        for(int i = 0; i < nCount && nError == 0; i++)
            nError = DrawSimple2DText(hDC, Chart, SaveObjects, rF, SetDataFormatAndType(Chart, pHead.Labels[i], szTitle), pHead.Offsets[i], i, nOrientation, bCalc, true, szTitle);

        if(pHead != null)
            pHead = null;
        return nError;
    }

    /**
     * Repeats the placement geometry of DrawSimple2DText using the sample text "Test String"
     * instead of a real label, and returns the box in rBoxFactor converted to device coordinates.
     */
    private static void GetTextBox(Graphics hDC, ChartLook Chart, Font3DStruct rF, int nLabelOffset, int nLabelIndex, int nOrientation, BoxInstRec rBoxFactor)
    {
        int xdim = Chart.Frame.Size.x - Chart.Frame.LWall.x;
        int zdim = Chart.Frame.Size.z - Chart.Frame.RWall.z;
        int xadd = Chart.Wall3D.x;
        int yadd = Chart.Wall3D.y;
        int zadd = Chart.Wall3D.z;
        FontInstRec rFontBackup = new FontInstRec();
        int nTextWidth = 0;
        int nTextHeight = 0;
        int nStartPoint[] = new int[2];
        int nEndPoint[] = new int[2];
        Point pStartScreen = new Point(0, 0);
        Point pEndScreen = new Point(0, 0);
        dPoint3D start = new dPoint3D();
        dPoint3D end = new dPoint3D();
        int nLowerLeft[] = new int[2];
        Point pHeight = new Point(0, 0);
        Point pOriginal = new Point(0, 0);
        Point pCenter = new Point(0, 0);
        Point pBoxOrig = new Point(0, 0);
        char pString[] = (new String("Test String")).toCharArray();
        switch(nOrientation)
        {
        // Unknown orientation codes leave rBoxFactor untouched.
        default:
            return;

        case 513:
        case 514:
        case 515:
            // GetLabelPosData2 overwrites both holders, so their initial values do not matter;
            // nLabelIndex is reused here to hold the segment length.
            MyInteger intNLLPos = new MyInteger(nLabelOffset);
            MyInteger intNLLSize = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 2, nLabelIndex, nLabelOffset, intNLLPos, intNLLSize);
            nLabelOffset = intNLLPos.getValue();
            nLabelIndex = intNLLSize.getValue();
            // 513 to 515 run along Z at the far X edge, just below the floor (y = -yadd).
            start.y = -yadd;
            start.x = xdim;
            start.z = nLabelOffset;
            end.Copy(start);
            end.z += nLabelIndex;
            break;

        case 536:
            MyInteger intNLLPos1 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize1 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 1, nLabelIndex, nLabelOffset, intNLLPos1, intNLLSize1);
            nLabelOffset = intNLLPos1.getValue();
            nLabelIndex = intNLLSize1.getValue();
            // 536 runs up Y in front of the left wall (x = -xadd) at z 0.
            start.x = -xadd;
            start.y = nLabelOffset;
            start.z = 0;
            end.Copy(start);
            end.y += nLabelIndex;
            break;

        case 557:
        case 558:
        case 559:
            MyInteger intNLLPos2 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize2 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 0, nLabelIndex, nLabelOffset, intNLLPos2, intNLLSize2);
            nLabelOffset = intNLLPos2.getValue();
            nLabelIndex = intNLLSize2.getValue();
            // 557 to 559 run along X below the floor at z 0.
            start.y = -yadd;
            start.x = nLabelOffset;
            start.z = 0;
            end.Copy(start);
            end.x += nLabelIndex;
            break;

        case 567:
            MyInteger intNLLPos3 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize3 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 1, nLabelIndex, nLabelOffset, intNLLPos3, intNLLSize3);
            nLabelOffset = intNLLPos3.getValue();
            nLabelIndex = intNLLSize3.getValue();
            // 567 runs up Y at the far X edge, behind the back wall (z = zdim + zadd).
            start.x = xdim;
            start.y = nLabelOffset;
            start.z = zdim + zadd;
            end.Copy(start);
            end.y += nLabelIndex;
            break;
        }
        // pFont is rF's own FontInst, so these assignments change the caller's font settings: the
        // angle is forced to 0 and a size of 0 or less becomes 96.
        FontInstRec pFont = rF.FontInst;
        pFont.nAngle = 0;
        if(pFont.nSize <= 0)
            pFont.nSize = 96;
        rFontBackup.Copy(pFont);
        // The segment is transformed into view space, then projected to screen points, and its
        // screen direction sets the text placement.
        C3DTool.Transform3DPoint(Chart, start);
        C3DTool.Transform3DPoint(Chart, end);
        C3DTool.Project(Chart, start, pStartScreen);
        C3DTool.Project(Chart, end, pEndScreen);
        nStartPoint[0] = pStartScreen.x;
        nStartPoint[1] = pStartScreen.y;
        nEndPoint[0] = pEndScreen.x;
        nEndPoint[1] = pEndScreen.y;
        nLowerLeft[1] = Math.abs(nEndPoint[1] - nStartPoint[1]);
        nLowerLeft[0] = Math.abs((nEndPoint[0] + nStartPoint[0]) / 2 - -16383);
        if(nLowerLeft[0] > 500)
            nLowerLeft[0] -= 500;
        int nTextSize[] = {
            nTextWidth, nTextHeight
        };
        GetTextSizeNew(hDC, Chart, rF, pString, nTextSize);
        pHeight.x = nTextSize[0];
        pHeight.y = nTextSize[1];
        // The measured text extent is in device units and is scaled to logical units so it matches
        // the projected points.
        Chart.DToLScalePoint(pHeight);
        double dDistance = Get2DDistance(nStartPoint, nEndPoint);
        // Sine and cosine of the projected segment's direction, as normalized coordinate
        // differences.
        double dSin = (double)(nEndPoint[1] - nStartPoint[1]) / dDistance;
        double dCos = (double)(nEndPoint[0] - nStartPoint[0]) / dDistance;
        double dAngle = GetAngle(dSin, dCos);
        int nQuadrant = 0;
        // The quadrant comes from the direction signs: sin and cos both nonnegative give 1,
        // positive sin with negative cos gives 2, both negative give 3, and negative sin with
        // nonnegative cos gives 4.
        if(dSin >= 0.0D && dCos >= 0.0D)
            nQuadrant = 1;
        else
        if(dSin >= 0.0D && dCos < 0.0D)
            nQuadrant = 2;
        else
        if(dSin < 0.0D && dCos < 0.0D)
            nQuadrant = 3;
        else
            nQuadrant = 4;
        double dAngle90 = dAngle;
        // Folds the angle into the range 0 to 90 by subtracting 90 while it exceeds 90; for
        // example, 150 gives 60, and 180 gives 90.
        for(; dAngle90 > 90D; dAngle90 -= 90D);
        double dW = pHeight.x;
        double dH = pHeight.y;
        // In quadrants 2 and 4 the text's width and height swap roles for the centering below.
        if(nQuadrant == 2 || nQuadrant == 4)
        {
            dW = pHeight.y;
            dH = pHeight.x;
        }
        double dRatio = 0.0D;
        // Picks how far along the segment the label is anchored. Near horizontal (under 15
        // degrees) it centers the text width, e.g. distance 200 and width 60 give 140/400 = 0.35.
        // Near vertical (over 75 degrees) it uses (distance + height) / (2 * distance). Otherwise
        // it uses 0.5 for graph type 14 and the Y orientations, or angle/90, e.g. 30 degrees gives
        // 0.333.
        if(dAngle90 < 15D)
            dRatio = (dDistance - dW) / (2D * dDistance);
        else
        if(dAngle90 > 75D)
            dRatio = (dDistance + dH) / (2D * dDistance);
        else
        if(Chart.nGraphType == 14 || nOrientation == 536 || nOrientation == 567)
            dRatio = 0.5D;
        else
            dRatio = dAngle90 / 90D;
        pOriginal.x = (int)((double)(pEndScreen.x - pStartScreen.x) * dRatio);
        pOriginal.y = (int)((double)(pEndScreen.y - pStartScreen.y) * dRatio);
        // Orientation 536 measures the anchor back from the segment's end; every other orientation
        // measures forward from its start.
        pCenter.x = nOrientation != 536 ? pStartScreen.x + pOriginal.x : pEndScreen.x - pOriginal.x;
        pCenter.y = nOrientation != 536 ? pStartScreen.y + pOriginal.y : pEndScreen.y - pOriginal.y;
        // Turns the direction by -90 degrees modulo 360 to get the perpendicular, e.g. 30 becomes
        // 300 and 120 becomes 30.
        double dNewAngle = dAngle;
        if(dNewAngle >= 90D)
            dNewAngle -= 90D;
        else
            dNewAngle += 270D;
        if(nOrientation == 536)
        {
            // Pushes the box origin 20 * Leader units along the perpendicular, converting degrees
            // with 57.29577951 degrees per radian. For 536 the x offset is negated and the
            // quadrant flipped to the opposite one, so the label sits on the other side.
            pBoxOrig.x = (int)((double)pCenter.x - Math.cos(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            pBoxOrig.y = (int)((double)pCenter.y + Math.sin(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            switch(nQuadrant)
            {
            case 1:
                nQuadrant = 3;
                break;

            case 2:
                nQuadrant = 4;
                break;

            case 3:
                nQuadrant = 1;
                break;

            case 4:
                nQuadrant = 2;
                break;
            }
        } else
        {
            // Other orientations use the perpendicular as is and keep the quadrant unchanged.
            pBoxOrig.x = (int)((double)pCenter.x + Math.cos(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            pBoxOrig.y = (int)((double)pCenter.y + Math.sin(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            switch(nQuadrant)
            {
            case 1:
                nQuadrant = 1;
                break;

            case 2:
                nQuadrant = 2;
                break;

            case 3:
                nQuadrant = 3;
                break;

            case 4:
                nQuadrant = 4;
                break;
            }
        }
        // The box starts as a point at the origin, and the quadrant decides which corner stays
        // there and which way the text extent grows. For example, quadrant 1 keeps the upper left
        // at the origin and moves the lower right by +width and -height.
        rBoxFactor.xULC = rBoxFactor.xLRC = pBoxOrig.x;
        rBoxFactor.yULC = rBoxFactor.yLRC = pBoxOrig.y;
        switch(nQuadrant)
        {
        case 1:
            rBoxFactor.xLRC = pBoxOrig.x + pHeight.x;
            rBoxFactor.yLRC = pBoxOrig.y - pHeight.y;
            break;

        case 2:
            rBoxFactor.yULC = pBoxOrig.y + pHeight.y;
            rBoxFactor.xLRC = pBoxOrig.x + pHeight.x;
            break;

        case 3:
            rBoxFactor.xULC = pBoxOrig.x - pHeight.x;
            rBoxFactor.yULC = pBoxOrig.y + pHeight.y;
            break;

        case 4:
            rBoxFactor.xULC = pBoxOrig.x - pHeight.x;
            rBoxFactor.yLRC = pBoxOrig.y - pHeight.y;
            break;
        }
        Point pNewULC = new Point(rBoxFactor.xULC, rBoxFactor.yULC);
        Point pNewLRC = new Point(rBoxFactor.xLRC, rBoxFactor.yLRC);
        // Unlike DrawSimple2DText, this result is converted back to device coordinates, because
        // Draw2DHeaders compares it for font sizing.
        Chart.LToDPoint(pNewULC);
        Chart.LToDPoint(pNewLRC);
        rBoxFactor.xULC = pNewULC.x;
        rBoxFactor.yULC = pNewULC.y;
        rBoxFactor.xLRC = pNewLRC.x;
        rBoxFactor.yLRC = pNewLRC.y;
    }

    /**
     * Reads szIn up to its first NUL character. For "Data" titles it returns a new 256-character
     * NUL-terminated buffer; for other titles it returns szIn itself.
     */
    private static char[] SetDataFormatAndType(ChartLook Chart, char szIn[], String rTitle)
    {
        int i = 0;
        int j = 0;
        char pTemp[] = null;
        // nPlaces is -2 until a '.' is seen, then counts digits after it. Copying stops once it
        // reaches m_nFraction, so digits are cut off, not rounded: "12.345" with 2 places gives
        // "12.34".
        int nPlaces = -2;
        if(rTitle.indexOf("Data") >= 0)
        {
            pTemp = new char[256];
            // A data type of 1 prefixes '$', e.g. "$12.34".
            if(Chart.m_nDataType == 1)
            {
                pTemp[0] = '$';
                i++;
            }
            while(szIn[j] != 0)
            {
                if(szIn[j] == '.')
                    nPlaces = -1;
                pTemp[i] = szIn[j];
                i++;
                j++;
                if(nPlaces > -2)
                    nPlaces++;
                if(nPlaces == Chart.m_nFraction)
                    break;
            }

            // Pads to the required fraction length, adding a '.' if the number had none: "7" with
            // 2 places becomes "7.00", and "3.5" becomes "3.50".
            if(Chart.m_nFraction > 0)
            {
                if(nPlaces == -2)
                {
                    pTemp[i] = '.';
                    i++;
                    nPlaces = 0;
                }
                int nExtra = Chart.m_nFraction - nPlaces;
                for(int k = 0; k < nExtra; i++)
                {
                    pTemp[i] = '0';
                    k++;
                }

            }
            pTemp[i] = 0;
        } else
        {
            pTemp = szIn;
        }
        return pTemp;
    }

    /**
     * Places and draws one label; bDraw false stops after measuring. It returns 0 for a null label
     * or an unknown orientation, and its error code otherwise stays 0.
     */
    public static int DrawSimple2DText(Graphics hDC, ChartLook Chart, Hashtable SaveObjects, Font3DStruct rF, char szIn[], int nLabelOffset, int nLabelIndex, int nOrientation, boolean bCalcSize, boolean bDraw, String szTitle)
    {
        int nError = 0;
        int xdim = Chart.Frame.Size.x - Chart.Frame.LWall.x;
        int zdim = Chart.Frame.Size.z - Chart.Frame.RWall.z;
        int xadd = Chart.Wall3D.x;
        int yadd = Chart.Wall3D.y;
        int zadd = Chart.Wall3D.z;
        FontInstRec rFontBackup = new FontInstRec();
        int nStartPoint[] = new int[2];
        int nEndPoint[] = new int[2];
        Point pStartScreen = new Point(0, 0);
        Point pEndScreen = new Point(0, 0);
        dPoint3D start = new dPoint3D();
        dPoint3D end = new dPoint3D();
        int nLowerLeft[] = new int[2];
        BoxInstRec rDummyBox = new BoxInstRec();
        int nDimensions[] = new int[2];
        Point pHeight = new Point(0, 0);
        Point pOriginal = new Point(0, 0);
        Point pCenter = new Point(0, 0);
        Point pBoxOrig = new Point(0, 0);
        // -3 marks "no row" and "no column" for StdDraw; the Z orientations set the column index
        // from nLabelIndex and all the others set the row index.
        int nRowIndex = -3;
        int nColIndex = -3;
        int nLabelSize = 0;
        if(szIn == null)
            return 0;
        switch(nOrientation)
        {
        default:
            return 0;

        case 513:
        case 514:
        case 515:
            MyInteger intNLLPos = new MyInteger(nLabelOffset);
            MyInteger intNLLSize = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 2, nLabelIndex, nLabelOffset, intNLLPos, intNLLSize);
            nLabelOffset = intNLLPos.getValue();
            nLabelSize = intNLLSize.getValue();
            start.y = -yadd;
            start.x = xdim;
            start.z = nLabelOffset;
            end.Copy(start);
            end.z += nLabelSize;
            nColIndex = nLabelIndex;
            break;

        case 536:
            MyInteger intNLLPos1 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize1 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 1, nLabelIndex, nLabelOffset, intNLLPos1, intNLLSize1);
            nLabelOffset = intNLLPos1.getValue();
            nLabelSize = intNLLSize1.getValue();
            start.x = -xadd;
            start.y = nLabelOffset;
            start.z = 0;
            end.Copy(start);
            end.y += nLabelSize;
            nRowIndex = nLabelIndex;
            break;

        case 557:
        case 558:
        case 559:
            MyInteger intNLLPos2 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize2 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 0, nLabelIndex, nLabelOffset, intNLLPos2, intNLLSize2);
            nLabelOffset = intNLLPos2.getValue();
            nLabelSize = intNLLSize2.getValue();
            start.y = -yadd;
            start.x = nLabelOffset;
            start.z = 0;
            end.Copy(start);
            end.x += nLabelSize;
            nRowIndex = nLabelIndex;
            break;

        case 567:
            MyInteger intNLLPos3 = new MyInteger(nLabelOffset);
            MyInteger intNLLSize3 = new MyInteger(nLabelOffset);
            GetLabelPosData2(Chart, 1, nLabelIndex, nLabelOffset, intNLLPos3, intNLLSize3);
            nLabelOffset = intNLLPos3.getValue();
            nLabelSize = intNLLSize3.getValue();
            start.x = xdim;
            start.y = nLabelOffset;
            start.z = zdim + zadd;
            end.Copy(start);
            end.y += nLabelSize;
            nRowIndex = nLabelIndex;
            break;
        }
        FontInstRec pFont = rF.FontInst;
        pFont.nAngle = 0;
        if(pFont.nSize <= 0)
            pFont.nSize = 96;
        rFontBackup.Copy(pFont);
        C3DTool.Transform3DPoint(Chart, start);
        C3DTool.Transform3DPoint(Chart, end);
        C3DTool.Project(Chart, start, pStartScreen);
        C3DTool.Project(Chart, end, pEndScreen);
        nStartPoint[0] = pStartScreen.x;
        nStartPoint[1] = pStartScreen.y;
        nEndPoint[0] = pEndScreen.x;
        nEndPoint[1] = pEndScreen.y;
        nLowerLeft[1] = Math.abs(nEndPoint[1] - nStartPoint[1]);
        nLowerLeft[0] = Math.abs((nEndPoint[0] + nStartPoint[0]) / 2 - -16383);
        if(nLowerLeft[0] > 500)
            nLowerLeft[0] -= 500;
        // Measuring happens before the bDraw check, so the measuring-only calls from Draw2DHeaders
        // still run the font sizing in dGetLabelDimensions.
        GetTextSizeNew(hDC, Chart, rF, szIn, nDimensions);
        if(!bDraw)
            return 0;
        pHeight.x = nDimensions[0];
        pHeight.y = nDimensions[1];
        Chart.DToLScalePoint(pHeight);
        double dDistance = Get2DDistance(nStartPoint, nEndPoint);
        double dSin = (double)(nEndPoint[1] - nStartPoint[1]) / dDistance;
        double dCos = (double)(nEndPoint[0] - nStartPoint[0]) / dDistance;
        double dAngle = GetAngle(dSin, dCos);
        int nQuadrant = 0;
        if(dSin >= 0.0D && dCos >= 0.0D)
            nQuadrant = 1;
        else
        if(dSin >= 0.0D && dCos < 0.0D)
            nQuadrant = 2;
        else
        if(dSin < 0.0D && dCos < 0.0D)
            nQuadrant = 3;
        else
            nQuadrant = 4;
        double dAngle90 = dAngle;
        for(; dAngle90 > 90D; dAngle90 -= 90D);
        double dW = pHeight.x;
        double dH = pHeight.y;
        if(nQuadrant == 2 || nQuadrant == 4)
        {
            dW = pHeight.y;
            dH = pHeight.x;
        }
        double dRatio = 0.0D;
        if(dAngle90 < 15D)
            dRatio = (dDistance - dW) / (2D * dDistance);
        else
        if(dAngle90 > 75D)
            dRatio = (dDistance + dH) / (2D * dDistance);
        else
        if(Chart.nGraphType == 14 || nOrientation == 536 || nOrientation == 567)
            dRatio = 0.5D;
        else
            dRatio = dAngle90 / 90D;
        pOriginal.x = (int)((double)(pEndScreen.x - pStartScreen.x) * dRatio);
        pOriginal.y = (int)((double)(pEndScreen.y - pStartScreen.y) * dRatio);
        pCenter.x = nOrientation != 536 ? pStartScreen.x + pOriginal.x : pEndScreen.x - pOriginal.x;
        pCenter.y = nOrientation != 536 ? pStartScreen.y + pOriginal.y : pEndScreen.y - pOriginal.y;
        double dNewAngle = dAngle;
        if(dNewAngle >= 90D)
            dNewAngle -= 90D;
        else
            dNewAngle += 270D;
        if(nOrientation == 536)
        {
            pBoxOrig.x = (int)((double)pCenter.x - Math.cos(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            pBoxOrig.y = (int)((double)pCenter.y + Math.sin(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            switch(nQuadrant)
            {
            case 1:
                nQuadrant = 3;
                break;

            case 2:
                nQuadrant = 4;
                break;

            case 3:
                nQuadrant = 1;
                break;

            case 4:
                nQuadrant = 2;
                break;
            }
        } else
        {
            pBoxOrig.x = (int)((double)pCenter.x + Math.cos(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            pBoxOrig.y = (int)((double)pCenter.y + Math.sin(dNewAngle / 57.29577951D) * 20D * rF.Leader);
            switch(nQuadrant)
            {
            case 1:
                nQuadrant = 1;
                break;

            case 2:
                nQuadrant = 2;
                break;

            case 3:
                nQuadrant = 3;
                break;

            case 4:
                nQuadrant = 4;
                break;
            }
        }
        // The box stays in logical units here, matching the scaled text extent, and DrawLabel
        // receives it as computed.
        rDummyBox.xULC = rDummyBox.xLRC = pBoxOrig.x;
        rDummyBox.yULC = rDummyBox.yLRC = pBoxOrig.y;
        switch(nQuadrant)
        {
        case 1:
            rDummyBox.xLRC = pBoxOrig.x + pHeight.x;
            rDummyBox.yLRC = pBoxOrig.y - pHeight.y;
            break;

        case 2:
            rDummyBox.yULC = pBoxOrig.y + pHeight.y;
            rDummyBox.xLRC = pBoxOrig.x + pHeight.x;
            break;

        case 3:
            rDummyBox.xULC = pBoxOrig.x - pHeight.x;
            rDummyBox.yULC = pBoxOrig.y + pHeight.y;
            break;

        case 4:
            rDummyBox.xULC = pBoxOrig.x - pHeight.x;
            rDummyBox.yLRC = pBoxOrig.y - pHeight.y;
            break;
        }
        DrawLabel(hDC, Chart, SaveObjects, pFont, rDummyBox, szIn, nOrientation, nRowIndex, nColIndex, null, 0, szTitle);
        // Restores the font size saved after the 96 default, undoing any size change from
        // measuring, since pFont belongs to the caller's rF.
        rFontBackup.color.nBin = pFont.color.nBin;
        pFont.nSize = rFontBackup.nSize;
        return nError;
    }

    /**
     * Copies szText up to its first NUL into an array of exact length, so the label object and
     * StdDraw get no trailing padding characters.
     */
    private static void DrawLabel(Graphics hDC, ChartLook Chart, Hashtable SaveObjects, FontInstRec pFont, BoxInstRec rBox, char szText[], int nType, int nRow, int nCol, Object pHeap, int nFlags, String szTitle)
    {
        char szString[] = new char[256];
        int i = 0;
        for(; i < szText.length; i++)
            if(szText[i] != 0)
                szString[i] = szText[i];
            else
                break;

        char cszString[] = new char[i];
        for(int j = 0; j < i; j++)
            cszString[j] = szString[j];

        // The chart builds the label object first and saves it under szTitle with type nType;
        // drawing then uses that object's m_Box rather than rBox directly.
        ObjectLib pNewLabel = Chart.CreateLabel(pFont, rBox, cszString);
        Chart.SaveDrawnObj(SaveObjects, pNewLabel, szTitle, nType, 0);
        StdDraw.DrawLabel(hDC, SaveObjects, pFont, pNewLabel.m_Box, cszString, nType, nRow, nCol, pHeap, nFlags);
    }

    /**
     * Writes the label's start position and length along one frame axis into nLLPos and nLLSize;
     * their incoming values are overwritten. nAxis 0, 1 and 2 select the inner extent and half the
     * lining along X, Y or Z.
     */
    public static void GetLabelPosData2(ChartLook Chart, int nAxis, int nLabelIndex, int nOffsetMU, MyInteger nLLPos, MyInteger nLLSize)
    {
        int nMax = 0;
        int nMaxLL = 0;
        int nLabelPosition = nLLPos.getValue();
        int nLabelSize = nLLSize.getValue();
        boolean bOrdinal = Chart.nGraphType == 14 || nAxis == 1;
        switch(nAxis)
        {
        case 0:
            nMax = Chart.Frame.Inner.x;
            nMaxLL = Chart.Frame.Lining.x / 2;
            break;

        case 1:
            nMax = Chart.Frame.Inner.y;
            nMaxLL = Chart.Frame.Lining.y / 2;
            break;

        case 2:
            nMax = Chart.Frame.Inner.z;
            nMaxLL = Chart.Frame.Lining.z / 2;
            break;
        }
        // Splits the inner extent into Divisions+1 cells. For example, inner 1000, lining 40 and 4
        // divisions give nMaxLL 20 and a cell size of 200; index 2 then lands at 320 when ordinal
        // and at 420 otherwise.
        int nDivSize = nMax / (Chart.Frame.Divisions[nAxis] + 1);
        if(bOrdinal)
            nLabelPosition = nMaxLL + (int)((double)nDivSize * ((double)nLabelIndex - 0.5D));
        else
            nLabelPosition = nMaxLL + nDivSize * nLabelIndex;
        // An explicit offset (in thousandths of the axis) overrides the index position
        if(nOffsetMU != -1)
            nLabelPosition = nMaxLL + (int)(((double)nMax * (double)nOffsetMU) / 1000D) - (int)((double)nDivSize * 0.5D);
        // The label length is always one division cell, whichever way the position was found.
        nLabelSize = nDivSize;
        nLLPos.setValue(nLabelPosition);
        nLLSize.setValue(nLabelSize);
    }

    /**
     * Straight-line distance between two screen points, with each squared difference cast to int
     * before summing, e.g. (0,0) and (3,4) give 5.
     */
    public static double Get2DDistance(int nA[], int nB[])
    {
        return Math.sqrt((int)Math.pow(nA[0] - nB[0], 2D) + (int)Math.pow(nA[1] - nB[1], 2D));
    }

    /**
     * Turns a direction's sine and cosine into degrees in the range 0 to 360. asin alone gives -90
     * to 90, so a negative cosine mirrors the value through 180 and negatives wrap. For example,
     * sin 0.5 with cos -0.866 gives 150, and sin -0.5 with cos 0.866 gives 330.
     */
    public static double GetAngle(double dSin, double dCos)
    {
        double dAngle = Math.asin(dSin);
        dAngle = 180D * dAngle / 3.1415926535897931D;
        if(dCos < 0.0D)
            dAngle = 180D - dAngle;
        if(dAngle < 0.0D)
            dAngle += 360D;
        return dAngle;
    }

    /**
     * On the first call (bGetInitialSize) it measures the text, converts the available logical
     * space in nStart to device units, and stores the chosen size in rF.n2DSize. Later calls for
     * fixed-size auto-fit reuse that size, and the final measurement is returned in nDimensions.
     */
    public static int GetTextSize(Graphics hDC, ChartLook Chart, Font3DStruct rF, char szIn[], int nStart[], int nDimensions[], int nOrientation, boolean bGetInitialSize)
    {
        int nError = 0;
        Point pHeight = new Point(0, 0);
        MyInteger intDims[] = {
            new MyInteger(0), new MyInteger(0)
        };
        FontInstRec pFont = rF.FontInst;
        if(bGetInitialSize)
        {
            dGetLabelDimensions(hDC, Chart, szIn, pFont, intDims[0], intDims[1], 0);
            nDimensions[0] = intDims[0].getValue();
            nDimensions[1] = intDims[1].getValue();
            pHeight.x = nStart[0];
            pHeight.y = nStart[1];
            Chart.LToDScalePoint(pHeight);
            if(rF.AutoFit)
            {
                double dW = nDimensions[0];
                double dH = nDimensions[1];
                if(dW <= 0.0D || dH <= 0.0D)
                    pFont.nSize = 5;
                else
                {
                    // Scales the size in proportion to space over measured extent, e.g. size 12,
                    // width 60 and available 150 give 30. The result is clamped to 5..30, and a
                    // zero measurement falls back to 5.
                    double dRatioW = ((double)pFont.nSize / dW) * (double)pHeight.x;
                    double dRatioH = ((double)pFont.nSize / dH) * (double)pHeight.y;
                    switch(nOrientation)
                    {
                    case 0:
                        pFont.nSize = (int)dRatioW;
                        break;

                    case 1:
                        pFont.nSize = (int)dRatioH;
                        break;

                    case 2:
                        pFont.nSize = dRatioW <= dRatioH ? (int)dRatioW : (int)dRatioH;
                        break;
                    }
                    if(pFont.nSize < 5)
                        pFont.nSize = 5;
                    else
                    if(pFont.nSize > 30)
                        pFont.nSize = 30;
                }
            }
            rF.n2DSize = pFont.nSize;
        } else
        if(rF.bFixedSize && rF.AutoFit)
            pFont.nSize = rF.n2DSize;
        intDims[0].setValue(nDimensions[0]);
        intDims[1].setValue(nDimensions[1]);
        dGetLabelDimensions(hDC, Chart, szIn, pFont, intDims[0], intDims[1], 0);
        nDimensions[0] = intDims[0].getValue();
        nDimensions[1] = intDims[1].getValue();
        return nError;
    }

    /**
     * Measures szIn with rF's current font, without any auto-fit changes, and writes width and
     * height into nDimensions.
     */
    public static int GetTextSizeNew(Graphics hDC, ChartLook Chart, Font3DStruct rF, char szIn[], int nDimensions[])
    {
        int nError = 0;
        MyInteger intDims[] = {
            new MyInteger(0), new MyInteger(0)
        };
        FontInstRec pFont = rF.FontInst;
        intDims[0].setValue(nDimensions[0]);
        intDims[1].setValue(nDimensions[1]);
        dGetLabelDimensions(hDC, Chart, szIn, pFont, intDims[0], intDims[1], 0);
        nDimensions[0] = intDims[0].getValue();
        nDimensions[1] = intDims[1].getValue();
        return nError;
    }

    /**
     * nPadPercent adds a share of the height to both sides only for the area test; the width and
     * height returned are unpadded. For example, 100 by 30 at 10 percent pads by 3 and tests 103 *
     * 33 = 3399.
     */
    public static void dGetLabelDimensions(Graphics hDC, ChartLook Chart, char szText[], FontInstRec rFontInst, MyInteger nLabelWidth, MyInteger nLabelHeight, int nPadPercent)
    {
        Point pItter = new Point(0, 0);
        int nTemp = 0;
        String csText = new String(szText);
        // In 3D text mode the font size is first reset to 1 before the loop; outside that mode the
        // loop measures once.
        if(Chart.TextQuality == 2)
            rFontInst.nSize = 1;
        // In 3D text mode shrink the font until the padded label fits the offscreen limit
        do
        {
            GetLabelDimensions(hDC, csText, rFontInst, nLabelWidth, nLabelHeight);
            pItter.x = nLabelWidth.getValue();
            pItter.y = nLabelHeight.getValue();
            nTemp = (int)(((double)pItter.y * nPadPercent) / 100D);
            if((pItter.x + nTemp) * (pItter.y + nTemp) >= 60000L && Chart.TextQuality == 2)
                rFontInst.nSize = (int)((double)rFontInst.nSize * 0.75D);
        } while((pItter.x + nTemp) * (pItter.y + nTemp) >= 60000L && Chart.TextQuality == 2);
        nLabelWidth.setValue(pItter.x);
        nLabelHeight.setValue(pItter.y);
    }

    /**
     * Measures on a child of hDC created with create(), so setting the font there does not change
     * hDC's font. The font keeps rFontInst's name and style at size nSize; height is the metrics'
     * line height, and both results get 1 added, e.g. 57 by 15 becomes 58 by 16.
     */
    public static void GetLabelDimensions(Graphics hDC, String rLabel, FontInstRec rFontInst, MyInteger nLabelWidth, MyInteger nLabelHeight)
    {
        Graphics rDC = hDC.create();
        rDC.setFont(new Font(rFontInst.font.getName(), rFontInst.font.getStyle(), rFontInst.nSize));
        FontMetrics pFM = rDC.getFontMetrics();
        int nWide = pFM.stringWidth(rLabel);
        int nHigh = pFM.getHeight();
        nLabelWidth.setValue(nWide + 1);
        nLabelHeight.setValue(nHigh + 1);
    }

}
