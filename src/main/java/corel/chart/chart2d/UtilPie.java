/*
 * Builds one pie of a pie chart from a table of numbers. Each slice's angle is proportional to its
 * absolute value's share of the total, and slices start at the rotation angle and follow each
 * other in order. Radius, thickness, detach and hole size are copied from the shared UtilCoordPie;
 * setRect can refresh them and SetPropRadius can scale them. The Create methods register drawable
 * objects in m_ChartData.m_DrawObject under a category key plus a running counter stored in
 * m_DrawObjNum, so later pies sharing the same ChartData continue the numbering. setData or
 * setDataStacked must run before setRect or any Create method, because they fill m_Slices.
 */
package corel.chart.chart2d;

import corel.chart.chartutil.ObjectLib;

import java.util.Vector;

public class UtilPie {

    /**
     * Receives every drawable object this pie creates, together with the per-category counters
     * used to number them.
     */
    protected ChartData m_ChartData;
    
    UtilCoordPie m_CoordPie;

    int m_nRadius;

    int m_nThickness;

    int m_nDetach;

    int m_nHoleSize;

    int m_nIndexDetachSlice;

    /**
     * Tilt and rotation are kept in radians; the settings hold degrees.
     */
    double m_fTilt;

    double m_fRotation;

    Vector m_Slices;    // hold all slice in order
    
    int m_nPieIndex;    // pie index

    // Takes size, tilt, rotation and detach settings from the pie coordinate system
    public UtilPie(ChartData data, UtilCoordPie Pie, int index) {

        m_ChartData = data;
        m_CoordPie = Pie;
        m_nRadius = m_CoordPie.m_nRadius;
        m_nThickness = m_CoordPie.m_nThickness;
        // Converts degrees to radians, e.g. a tilt of 30 degrees becomes π/6, about 0.5236.
        m_fTilt = Math.PI * m_CoordPie.m_Settings.m_fTiltAngle / 180.0;
        m_fRotation = Math.PI * m_CoordPie.m_Settings.m_fRotation / 180.0;
        m_nDetach = m_CoordPie.m_nDetach;
        m_nHoleSize = m_CoordPie.m_nHoleRadius;
        m_nIndexDetachSlice = m_CoordPie.m_Settings.m_nIndexDetachSlice;
        m_nPieIndex = index;

    }
    
    /**
     * Uses the column m_nColsSequence[m_nPieIndex] as the slice values and returns false when the
     * pie index is past that sequence or the column is past the width of row 0. Only row 0's width
     * is checked, so all rows must be at least that wide. An empty data array throws on data[0].
     * On the false paths m_Slices keeps whatever it held before.
     */
    public boolean setData(long data[][]){
        boolean res = false;
       
        int nRows = data.length;
        Vector SliceValues = new Vector(nRows);
        int cols = m_CoordPie.m_Settings.m_nColsSequence.length;
            if (cols > m_nPieIndex) { 
                int iColIndex = m_CoordPie.m_Settings.m_nColsSequence[m_nPieIndex];
                if ((data[0].length) > iColIndex){      
                    for (int i = 0; i < nRows; i++){
                        // Each row contributes one slice, so the slice count equals the row count.
                        SliceValues.addElement(new Double((double)data[i][iColIndex]));
                    }
                    // Replaced before createSlices runs, so a zero total leaves this pie with an
                    // empty slice list.
                    m_Slices = new Vector(nRows);
                    res = createSlices(SliceValues);
                } else {
                    res = false;
                }
            } else {
                res = false;
            }
    

        return res;
    }
    
    /**
     * Makes one slice per row, sized by the sum of that row's absolute values across all columns;
     * e.g. row {3, -2, 5} gives 10. An empty array throws on data[0].
     */
    public boolean setDataStacked(long data[][]){
        
        int nRows = data.length;
        int nCols = data[0].length;
        Vector SliceValues = new Vector(nRows);
        
        for (int i = 0; i < nRows; i++){
            long value =0;
           for(int j = 0; j < nCols; j++)
               value += Math.abs(data[i][j]);
           SliceValues.addElement(new Double((double)value));
        }
        m_Slices = new Vector(nRows);
        return createSlices(SliceValues);      
    }
    
    
    /**
     * Runs two passes: the first sums absolute values, the second turns each value into a sweep
     * angle and appends a slice. Returns false, with no slices added, when the total is zero.
     * Negative values count by their size.
     */
    private boolean createSlices(Vector values){
        int index;

        int nSlices = values.size();  // number of slice 

        double fSecAngle,
                fSliceValue;

        double fEndAngle = m_fRotation;

        // get total value of this data series for a slice pie
        double fTotalValue = 0.0;
        for (index = 0; index < nSlices; index++) {
            fTotalValue = fTotalValue + Math.abs(((Double) values.elementAt(index)).doubleValue());
        }

        if (fTotalValue == 0) {
            return false;
        }

        for (index = 0; index < nSlices; index++) {

            // decide slice angle being ploted
            fSliceValue = Math.abs(((Double) values.elementAt(index)).doubleValue());

            // For values 1, 1, 2 the total is 4, so the sweeps are π/2, π/2 and π; with rotation 0
            // the slices start at 0, π/2 and π.
            fSecAngle = 2 * Math.PI * fSliceValue / fTotalValue;

            UtilPie_Slice New_Slice = new UtilPie_Slice(this, m_nPieIndex, index,
                    fEndAngle, fSecAngle, fTotalValue, fSliceValue);
            m_Slices.addElement(New_Slice);

            // Each slice's end angle becomes the next slice's start, so after the loop the angle
            // equals rotation plus 2π.
            fEndAngle += fSecAngle;
        }

        return true;
    }

    // resize the rect of Pie to fit the Con plot Rect
    public void setRect() {

        int index;

        // Re-reads sizes from the coordinate system, which discards any earlier SetPropRadius
        // scaling. Only radius and thickness are passed on to the slices. Needs m_Slices to be
        // already built.
        m_nRadius = m_CoordPie.m_nRadius;
        m_nThickness = m_CoordPie.m_nThickness;
        m_nDetach = m_CoordPie.m_nDetach;
        // The hole size is set from m_nHoleRadius, as in the constructor.
        m_nHoleSize = m_CoordPie.m_nHoleRadius;

        for (index = 0; index < m_Slices.size(); index++) {
            ((UtilPie_Slice) m_Slices.elementAt(index)).setMaxSize(m_nRadius, m_nThickness);
        }
    }

    // Scale radius, thickness, detach distance and hole size by the given factor
    public void SetPropRadius(double IncreasingScaleX) {
        
        // Casting truncates toward zero, e.g. radius 101 scaled by 0.5 gives 50. Repeated calls
        // compound. The slices are not updated here.
        m_nRadius = (int) (m_nRadius * IncreasingScaleX);
        m_nThickness = (int) (m_nThickness * IncreasingScaleX);
        m_nDetach = (int) (m_nDetach * IncreasingScaleX);
        m_nHoleSize = (int) (m_nHoleSize * IncreasingScaleX);
    }

    // Create the face objects of all shown slices: bottom, left, right, then top faces
    public void CreateFaceObj() {
       
       int iIndex;
       int nSlices = m_Slices.size();
       int nLoopStartIndex = 0;
       int nLoopFinalIndex = 3;
       int nStartAdjecent = -1;
       int nEndAdjecent = -1;
       int nStartQuad = -1;
       int nEndingQuad = -1;
       int FaceNumber = 0;
       double dStartAngle;
       UtilPie_Slice New_Slice;
       UtilPie_Slice Adjacent_Slice;

       // Face keys are this prefix followed by a number; the counter continues from any pie
       // already registered.
       String strKey = new String(m_ChartData.PieFaces);

       Integer NumObj = (Integer)m_ChartData.m_DrawObjNum.get(strKey);

       if(NumObj != null)
           FaceNumber = NumObj.intValue();

       // Four passes over all slices, so every bottom face gets a lower number than any left face,
       // then right, then top. This works only if the keys are drawn in numeric order.
       for (iIndex = nLoopStartIndex; iIndex <= nLoopFinalIndex; iIndex++) {
           int iSliceIndex;
            for (iSliceIndex = 0; iSliceIndex < nSlices; iSliceIndex++) {  
                
               // Hidden slices are skipped in every pass; m_bShowTheSlice must have at least as
               // many entries as there are slices.
               if ( !m_CoordPie.m_Settings.m_bShowTheSlice[iSliceIndex])
                   continue;

               // Make sure Adjecent Faces are processed in order
               if (iSliceIndex - 1 < 0)
                   nStartAdjecent = nSlices - 1;
               else
                   nStartAdjecent = iSliceIndex - 1;

               if (iSliceIndex + 1 == nSlices)
                   nEndAdjecent = 0;
               else
                   nEndAdjecent = iSliceIndex + 1;

               New_Slice = (UtilPie_Slice) m_Slices.elementAt(iSliceIndex);

               switch (iIndex) {
                   case 0:
                       // Create Bottom Face
                       New_Slice.m_BotFace.SetPolygon();
                       m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                               New_Slice.m_BotFace);
                       FaceNumber++;
                       break;
                   case 1:
                       // Create Left Face
                       if (New_Slice.isDetached() == true) {
                           // Normalises a copy by one turn, e.g. -π/4 becomes 7π/4 (315 degrees),
                           // which then passes the test below.
                           dStartAngle = New_Slice.m_fStartAngle;// should NOT change
                           if (dStartAngle < 0)     // original value
                               dStartAngle += Math.PI * 2.0;
                           else if (dStartAngle > 2 * Math.PI)
                               dStartAngle -= Math.PI * 2.0;

                           // Start edge below 90 or above 270 degrees: the previous neighbour's
                           // right face is registered before this slice's left face. nStartQuad
                           // remembers that neighbour so pass 2 does not add its right face again.
                           if ((dStartAngle < 90 * (Math.PI / 180))
                                   || (dStartAngle > 270 * (Math.PI / 180))) {

                               Adjacent_Slice = (UtilPie_Slice) m_Slices
                                       .elementAt(nStartAdjecent);
                               Adjacent_Slice.m_RigFace.SetPolygon();

                               m_ChartData.m_DrawObject.put(new String(strKey
                                               + FaceNumber), Adjacent_Slice.m_RigFace);
                               FaceNumber++;
                               nStartQuad = nStartAdjecent;

                           }
                           New_Slice.m_LefFace.SetPolygon();
                           m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                   New_Slice.m_LefFace);
                           FaceNumber++;
                       } else {
                           // This slice is not detached but the one before it is, so the gap
                           // between them shows faces. The same ordering is applied, and the
                           // neighbour is remembered in nEndingQuad.
                           if (((UtilPie_Slice) (m_Slices.elementAt(nStartAdjecent)))
                                   .isDetached() == true) {
                               dStartAngle = New_Slice.m_fStartAngle;
                               // should NOT change original value
                               if (dStartAngle < 0)
                                   dStartAngle += Math.PI * 2.0;
                               else if (dStartAngle > 2 * Math.PI)
                                   dStartAngle -= Math.PI * 2.0;

                               if ((dStartAngle < 90 * (Math.PI / 180))
                                       || (dStartAngle > 270 * (Math.PI / 180))) {

                                   Adjacent_Slice = (UtilPie_Slice) m_Slices
                                           .elementAt(nStartAdjecent);
                                   Adjacent_Slice.m_RigFace.SetPolygon();

                                   m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                           Adjacent_Slice.m_RigFace);
                                   FaceNumber++;
                                   nEndingQuad = nStartAdjecent;

                               }
                               New_Slice.m_LefFace.SetPolygon();
                               m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                       New_Slice.m_LefFace);
                               FaceNumber++;
                           } else {
                               dStartAngle = New_Slice.m_fStartAngle;// should NOT change

                               // original value
                               if (dStartAngle < 0)
                                   dStartAngle += Math.PI * 2.0;
                               else if (dStartAngle > 2 * Math.PI)
                                   dStartAngle -= Math.PI * 2.0;

                               // Neither this slice nor its previous neighbour is detached: the
                               // left face is registered only when the start edge lies outside 90
                               // to 270 degrees; otherwise none is created.
                               if ((dStartAngle < 90 * (Math.PI / 180))
                                       || (dStartAngle > 270 * (Math.PI / 180))) {
                                   // if not in second & third quadrants
                                   // draw the left face of current slice
                                   New_Slice.m_LefFace.SetPolygon();
                                   m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                           New_Slice.m_LefFace);
                                   FaceNumber++;
                               }
                           }
                       }

                       break;

                   case 2:
                       // Create Right Face, unless already created with the left faces
                       if (iSliceIndex != nStartQuad && iSliceIndex != nEndingQuad) {

                           if (New_Slice.isDetached() == true) {
                               New_Slice.m_RigFace.SetPolygon();
                               m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                       New_Slice.m_RigFace);
                               
                               FaceNumber++;
                           } else {
                               // The next neighbour's start angle is this slice's end edge, used
                               // below to decide whether the right face is registered.
                               Adjacent_Slice = (UtilPie_Slice) m_Slices.elementAt(nEndAdjecent);
                               
                               if (Adjacent_Slice.isDetached() == true) {
                                   New_Slice.m_RigFace.SetPolygon();

                                   m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                           New_Slice.m_RigFace);

                                   FaceNumber++;
                               } else {

                                   dStartAngle = Adjacent_Slice.m_fStartAngle;
                                   
                                   // should NOT change original value
                                   if (dStartAngle < 0)
                                       dStartAngle += Math.PI * 2.0;
                                   else if (dStartAngle > 2 * Math.PI)
                                       dStartAngle -= Math.PI * 2.0;

                                   // Inclusive 90 to 270 degree range, the complement of the
                                   // left-face test, so an edge shared by two non-detached slices
                                   // yields at most one face.
                                   if ((dStartAngle >= 90 * (Math.PI / 180))
                                           && (dStartAngle <= 270 * (Math.PI / 180))) {
                                       // if not in first & fourth quadrants
                                       // draw the right face of current slice
                                       New_Slice.m_RigFace.SetPolygon();
                                       m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                                               New_Slice.m_RigFace);
                                       FaceNumber++;
                                   }   
                               }
                           }
                       }
                       break;
                   case 3:
                       // Create Top Face
                       New_Slice.m_TopFace.SetPolygon();

                       // Top faces come last, so they follow every side and bottom face in key
                       // order.
                       m_ChartData.m_DrawObject.put(new String(strKey + FaceNumber),
                               New_Slice.m_TopFace);
                       FaceNumber++;
                       break;
               }
           }
       }

       // Saves the counter so the next pie or call continues numbering after this one.
       m_ChartData.m_DrawObjNum.put(new String(strKey), new Integer(FaceNumber));
        
        
    }
    
    // create objs for all Lines of a pie
    public void CreateLineObj() {
        int i;
        int iSliceNumber = 0;
        int nSlices = m_Slices.size();
        String strKey = new String(m_ChartData.PieLines);

        // Feeler lines are created only when both slice values and feeler lines are enabled.
        if (m_CoordPie.m_Settings.m_bShowSliceValue == false
                || m_CoordPie.m_Settings.m_bShowFeelerLine == false)
            return;

        Integer NumObj = (Integer)m_ChartData.m_DrawObjNum.get(strKey);

        if(NumObj != null)
            iSliceNumber = NumObj.intValue();
        UtilPie_Slice New_Slice;

        for (i = 0; i < nSlices; i++) { 
            if ( !m_CoordPie.m_Settings.m_bShowTheSlice[i])
                continue;
            
            New_Slice = (UtilPie_Slice) m_Slices.elementAt(i);
            // The polygon is built before the line object is registered.
            New_Slice.m_FeelerLine.SetPolygon();
            m_ChartData.m_DrawObject.put(new String(strKey + iSliceNumber),
                    New_Slice.m_FeelerLine);
            iSliceNumber++;
        }
        // Stores the running count for the next pie.
        m_ChartData.m_DrawObjNum.put(new String(strKey), new Integer(iSliceNumber));
        
    }
    
    // create lables for all slice labels of a pie
    public void CreateLabelObj() {
        int i;
        int nSlices = m_Slices.size();
        String strKey = new String(m_ChartData.PieLabels);
        int iLabelNumber = 0;

        // Labels depend only on the slice-value setting, not on feeler lines.
        if (m_CoordPie.m_Settings.m_bShowSliceValue == false)
            return;

        Integer NumObj = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
        if(NumObj != null)
            iLabelNumber = NumObj.intValue();

        UtilPie_Slice New_Slice;

        for (i = 0; i < nSlices; i++) { 
            if ( !m_CoordPie.m_Settings.m_bShowTheSlice[i])
                continue;
            New_Slice = (UtilPie_Slice) m_Slices.elementAt(i);
            // The slice's label object is registered as it is, with no polygon step, unlike faces
            // and lines.
            m_ChartData.m_DrawObject.put(new String(strKey + iLabelNumber),
                    New_Slice.m_SliceLabel);
            
            iLabelNumber++;
        }
        m_ChartData.m_DrawObjNum.put(new String(strKey), new Integer(iLabelNumber));
        
    }

    // create column label for pie
    public void CreateColumnLable() {
        
        // Read before the visibility check, so m_nPieIndex must be within m_nColsSequence even
        // when column names are hidden.
        int iIndexForCurrentCol = m_CoordPie.m_Settings.m_nColsSequence[m_nPieIndex];

        if (m_CoordPie.m_Settings.m_bShowColumnName == false)
            return;
        
        String strKey = new String(m_ChartData.PieColumn);
        int iColumnLabelNO = 0;

        Integer NumObj = (Integer)m_ChartData.m_DrawObjNum.get(strKey);

        if (NumObj != null)
            iColumnLabelNO = NumObj.intValue();

        ObjectLib ColumnLabel = new ObjectLib(6);
        // The label text is the group name of the column this pie shows.
        ColumnLabel.m_String = new String(m_ChartData.m_strGroups[iIndexForCurrentCol]);

        ColumnLabel.m_nPara[0] = 2;

        // Horizontally centred on this pie's rectangle.
        ColumnLabel.m_Box.xULC =
                m_CoordPie.m_Rects[m_nPieIndex].x + m_CoordPie.m_Rects[m_nPieIndex].width / 2;

        // place the label below the pie, but keep it inside the pie's rect
        ColumnLabel.m_Box.yULC = (int) (m_CoordPie.m_Rects[m_nPieIndex].y
                                   + m_CoordPie.m_Rects[m_nPieIndex].height / 2
                                   + m_CoordPie.m_nRadius * Math.cos(m_fTilt)
                                   + m_CoordPie.m_nThickness * 2.5
                                   + DefaultInit.nLabelMovePie);
        // With rect y 0, height 200, radius 80, tilt 0 and thickness 10, the first value is 100 +
        // 80 + 25 + m, where m is nLabelMovePie. The clamp then picks 200 − m.
        ColumnLabel.m_Box.yULC = Math.min(ColumnLabel.m_Box.yULC,
                m_CoordPie.m_Rects[m_nPieIndex].y +
                m_CoordPie.m_Rects[m_nPieIndex].height - DefaultInit.nLabelMovePie);

        m_ChartData.m_DrawObject.put(new String(strKey + iColumnLabelNO),
                ColumnLabel);
        
        iColumnLabelNO++;
        // One column label is added per call, and the count is stored for the next pie.
        m_ChartData.m_DrawObjNum.put(new String(strKey), new Integer(iColumnLabelNO));
    }
    
    
    /**
     * Limits the data-value font of the first settings entry to a box 60% by 30% of the current
     * radius, e.g. 60 by 30 for radius 100. The font is set only when the font manager reports it
     * as larger than that box. Because the current radius is used, run this after any
     * SetPropRadius scaling that should count.
     */
    public void SetChartObjFontExt() {
        int cx = (int) (m_nRadius * 0.6), 
                cy = (int) (m_nRadius * 0.3); // 60% and 30% of Radius

        if (m_ChartData.m_ChartLook.m_FontManager.IsLargerThanTheExt(cx, cy) == true)
            m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
                    m_ChartData.m_Settings[0].m_DataVaFont, cx, cy);
    }
}
