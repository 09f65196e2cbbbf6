/*
 * Static layout helpers for chart drawing. They turn style names such as "Minor" or "Large", plus
 * a table of factors in SpInfo, into bar widths, gaps, margins, marker sizes and line widths. They
 * also stack series values into per-segment ranges, pick a marker shape class by name, and adjust
 * fill and outline colors in place. Most methods write their results into caller-supplied arrays
 * or objects; SetMarkerType and SetLineThickness return theirs. No state is kept between calls.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Color;

/**
 * Holds only static methods and keeps no state.
 */
public class UtilMiscellany implements StringTable, ChartClassLoader
{
    /**
     * Lays out nGroups bars across nWidth integer pixels and writes the left margin, bar thickness
     * and gap into ThickSpace[0], [1] and [2]. SpInfo[0] is the minimum thickness, [1] to [3] are
     * the Minor, default and Major thickness fractions, and [4] to [6] are the matching spacing
     * factors; unrecognized style names use the defaults. Example: width 100, 4 groups,
     * SpInfo[2]=0.5 and SpInfo[5]=1.0 give thickness 12, gap 10 and margin 11, and 11+48+30+11 =
     * 100.
     */
    public static void SetBarThicknessAndSpace(int nGroups, int nWidth, double SpInfo[], String Thickness, String Space, int[] ThickSpace)
    {
        int nMinThickSp, nMinSp;
        double nMinorThick, nMajorThick, nDefaultThick, nMinorSp, nMajorSp, nDefaultSp;

        nMinThickSp = (int)SpInfo[0];
        nMinorThick = SpInfo[1];
        nDefaultThick = SpInfo[2];
        nMajorThick = SpInfo[3];
        nMinorSp  = SpInfo[4];
        nDefaultSp= SpInfo[5];
        nMajorSp  = SpInfo[6];

        // SpInfo is read before this guard, so it needs at least seven entries even when nGroups
        // is zero. The guard avoids dividing by zero and leaves ThickSpace unchanged.
        if(nGroups==0) return;
// Set thickness for the bars
        if(Thickness.equals("Minimum"))
        ThickSpace[1] = nMinThickSp;
        else if(Thickness.equals("Minor"))
        ThickSpace[1] =(int)( (nWidth*nMinorThick)/nGroups );
        else if(Thickness.equals("Major"))
        ThickSpace[1] = (int)((nWidth*nMajorThick)/nGroups);
        else if(Thickness.equals("Maximum"))
        ThickSpace[1] = (nWidth/nGroups);
        else
        ThickSpace[1]   = (int)((nWidth*nDefaultThick)/nGroups);
// The thickness can not be less than minimum thickness
        ThickSpace[1] = Math.max(nMinThickSp, ThickSpace[1]);
// set spacing between bars
        ThickSpace[2] = nWidth-(ThickSpace[1]*nGroups);
        // The leftover width is spread over nGroups+1 slots, and that share caps every spacing
        // choice; Maximum equals the cap. If the minimum thickness forces bars wider than nWidth,
        // the leftover, and with it the gap, goes negative.
        nMinSp = ThickSpace[2]/(nGroups+1);

        // In the Minor, Major and default branches the int cast applies to the scaled leftover
        // before dividing, so 52*0.6=31.2 becomes 31 and then 31/5=6. Minimum reuses the minimum
        // thickness as the gap limit.
        if(Space.equals("Minimum"))
        ThickSpace[2] = Math.min(nMinSp, nMinThickSp);
        else if(Space.equals("Minor"))
        ThickSpace[2] =Math.min(nMinSp,  (int)(ThickSpace[2]*nMinorSp)/(nGroups+1));
        else if(Space.equals("Major"))
        ThickSpace[2] =Math.min(nMinSp,  (int)(ThickSpace[2]*nMajorSp)/(nGroups+1));
        else if(Space.equals("Maximum"))
        ThickSpace[2] = Math.min(nMinSp, ThickSpace[2]/(nGroups+1));
        else
        ThickSpace[2] =Math.min(nMinSp, (int)(ThickSpace[2]*nDefaultSp)/(nGroups+1));

// Left Margin
        ThickSpace[0]   = (nWidth-ThickSpace[1]*nGroups-ThickSpace[2]*(nGroups-1))/2;
    }

    /**
     * Does the same layout as the integer overload, but in doubles with no truncation, and writes
     * the margin, thickness and gap into SpArray[0] to [2]. Example: width 100, 4 groups,
     * thickness factor 0.5 and spacing factor 1.0 give thickness 12.5, gap 10 and margin 10.
     */
    public static void SetBarThicknessAndSpace(double SpArray[], int nGroups, int nWidth, double SpInfo[], String Thickness, String Space)
    {
        double nMinThickSp, nMinSp;
        double nMinorThick, nMajorThick, nDefaultThick, nMinorSp, nMajorSp, nDefaultSp;

        nMinThickSp = SpInfo[0];
        nMinorThick = SpInfo[1];
        nDefaultThick = SpInfo[2];
        nMajorThick = SpInfo[3];
        nMinorSp  = SpInfo[4];
        nDefaultSp= SpInfo[5];
        nMajorSp  = SpInfo[6];

        if(nGroups==0) return;

        // Set thickness for the bars
        if(Thickness.equals("Minimum"))
            SpArray[1] = nMinThickSp;
        else if(Thickness.equals("Minor"))
            SpArray[1] = nWidth*nMinorThick/nGroups;
        else if(Thickness.equals("Major"))
            SpArray[1] = nWidth*nMajorThick/nGroups;
        else if(Thickness.equals("Maximum"))
            SpArray[1] = ((double)nWidth/nGroups);
        else
            SpArray[1] = nWidth*nDefaultThick/nGroups;

// The thickness can not be less than minimum thickness
        SpArray[1] = Math.max(nMinThickSp, SpArray[1]);


// set spacing between bars
        SpArray[2] = nWidth-(SpArray[1]*nGroups);
        nMinSp = SpArray[2]/(nGroups+1);

        if(Space.equals("Minimum"))
            SpArray[2] = Math.min(nMinSp, nMinThickSp);
        else if(Space.equals("Minor"))
        SpArray[2] =Math.min(nMinSp,  SpArray[2]*nMinorSp/(nGroups+1));
        else if(Space.equals("Major"))
            SpArray[2] =Math.min(nMinSp,  SpArray[2]*nMajorSp/(nGroups+1));
        else if(Space.equals("Maximum"))
            SpArray[2] = Math.min(nMinSp, SpArray[2]/(nGroups+1));
        else
            SpArray[2] =Math.min(nMinSp, SpArray[2]*nDefaultSp/(nGroups+1));
        // When the gap is zero or negative, the margin is set to 0 rather than computed. With
        // width 10, two groups and thickness 8, the gap is -2 and the formula would give -2.
        if(SpArray[2] > 0){
// Left Margin
            SpArray[0] = (nWidth-SpArray[1]*nGroups-SpArray[2]*(nGroups-1))/2;
        }
        else
            SpArray[0]=0;
}

    /**
     * Angular version: the full circle is split into nGroups sectors, and nRadius takes the role
     * the group count plays in the other overloads. Each sector is divided into thickness, gap and
     * margin angles in radians, stored in SpAngle[1], [2] and [0]. The minimum angle comes from
     * SpInfo[13].
     */
    public static void SetBarThicknessAndSpace(int nGroups, int nRadius, double SpInfo[], String Thickness, String Space, double SpAngle[])
    {
        double nMinSpAngle, nMinSp;
        double nMinorThick, nMajorThick, nDefaultThick, nMinorSp, nMajorSp, nDefaultSp;

        // full circle shared out over the groups
        double nTemp =2.0*Math.PI/nGroups;
        nMinSpAngle = SpInfo[13];
        nMinorThick = SpInfo[1];
        nDefaultThick = SpInfo[2];
        nMajorThick = SpInfo[3];
        nMinorSp  = SpInfo[4];
        nDefaultSp= SpInfo[5];
        nMajorSp  = SpInfo[6];
        // Only a zero nRadius returns early. A zero nGroups is not caught; it makes nTemp
        // infinite, since double division does not throw.
        if(nRadius==0) return;

// Set thickness for the bars
        if(Thickness.equals("Minimum"))
            SpAngle[1] = nMinSpAngle;
        else if(Thickness.equals("Minor"))
            SpAngle[1] = (nTemp*nMinorThick)/(double)nRadius;
        else if(Thickness.equals("Major"))
            SpAngle[1] = (nTemp*nMajorThick)/(double)nRadius;
        else if(Thickness.equals("Maximum"))
            SpAngle[1] = (nTemp/nRadius);
        else
            SpAngle[1] = (nTemp*nDefaultThick)/(double)nRadius;
// The thickness can not be less than minimum thickness
        SpAngle[1] = Math.max(nMinSpAngle, SpAngle[1]);
// set spacing between bars
        SpAngle[2] = nTemp-(SpAngle[1]*nRadius);
        // Example: nGroups 4 (sector π/2 ≈ 1.5708), nRadius 2, thickness factor 0.5 and spacing
        // factor 1.0 give thickness 0.3927, remainder 0.7854, gap 0.2618 and margin 0.2618.
        nMinSp = SpAngle[2]/(double)(nRadius+1);

        if(Space.equals("Minimum"))
            SpAngle[2] = Math.min(nMinSp, nMinSpAngle);
        else if(Space.equals("Minor"))
            SpAngle[2] =Math.min(nMinSp,   (SpAngle[2]*nMinorSp)/(double)(nRadius+1));
        else if(Space.equals("Major"))
            SpAngle[2] =Math.min(nMinSp,   (SpAngle[2]*nMajorSp)/(double)(nRadius+1));
        else if(Space.equals("Maximum"))
            SpAngle[2] = Math.min(nMinSp, SpAngle[2]/(nRadius+1));
        else
            SpAngle[2] =Math.min(nMinSp, (SpAngle[2]*nDefaultSp)/(double)(nRadius+1));
// Margin
        SpAngle[0]   = (nTemp-SpAngle[1]*nRadius-SpAngle[2]*(nRadius-1))/2;
    }

    /**
     * Scales the bound width and height by the same size factor, taken from SpInfo[8] to [12]
     * (Small, Medium Small, Medium, Medium Large, Large; any other name means Medium). It
     * truncates the results, then clamps each to SpInfo[7] as floor and SpInfo[14] as ceiling. The
     * ceiling is applied last, so it wins if it is below the floor. Example: bounds 200 by 100,
     * factor 0.05, floor 6 and ceiling 20 give 10 by 6.
     */
    public static void SetMarkerSize(int nBoundWidth, int nBoundHeight, double SpInfo[], String Size, int[] nMarkerSize)
    {
        int nMinMarkerSize, nMaxMarkerSize;
        double nSmall, nMediumSmall, nMedium, nMediumLarge, nLarge;
        nMinMarkerSize = (int)SpInfo[7];
        nMaxMarkerSize = (int)SpInfo[14];
        nSmall = SpInfo[8];
        nMediumSmall = SpInfo[9];
        nMedium = SpInfo[10];
        nMediumLarge = SpInfo[11];
        nLarge = SpInfo[12];

        if(Size.equals("Small"))
        {
            nMarkerSize[0]  = (int)(nBoundWidth*nSmall);
            nMarkerSize[1]  = (int)(nBoundHeight*nSmall);
        }
        else if(Size.equals("Medium Small"))
        {
            nMarkerSize[0]  = (int)(nBoundWidth*nMediumSmall);
            nMarkerSize[1]  = (int)(nBoundHeight*nMediumSmall);
        }
        else if(Size.equals("Medium Large"))
        {
            nMarkerSize[0]  = (int)(nBoundWidth*nMediumLarge);
            nMarkerSize[1]  = (int)(nBoundHeight*nMediumLarge);
        }
        else if(Size.equals("Large"))
        {
            nMarkerSize[0]  = (int)(nBoundWidth*nLarge);
            nMarkerSize[1]  = (int)(nBoundHeight*nLarge);
        }
        else
        {
            nMarkerSize[0]  = (int)(nBoundWidth*nMedium);
            nMarkerSize[1]  = (int)(nBoundHeight*nMedium);
        }

// Marker size should not be less than minimum size
        nMarkerSize[0]  = Math.max(nMinMarkerSize, nMarkerSize[0]);
        nMarkerSize[1]  = Math.max(nMinMarkerSize, nMarkerSize[1]);
// Marker size should not exceed maximum size
        nMarkerSize[0]  = Math.min(nMaxMarkerSize, nMarkerSize[0]);
        nMarkerSize[1]  = Math.min(nMaxMarkerSize, nMarkerSize[1]);
    }

    /**
     * Turns per-series values into stacked segment ranges. DataArray[i][k] is series i at data
     * point k. The series are split into nLegColp interleaved stacks, with stack j holding series
     * j, j+nLegColp and so on. For each segment, MinArray and MaxArray get its lower and upper
     * edge, and DataValue gets its edge farthest from zero. The output arrays must be at least as
     * large as DataArray, and the method always returns true.
     */
    public static boolean SetValueRanges(long[][] DataArray, int LegendSize, int DataSize, int nLegColp, long[][] MinArray, long[][] MaxArray, long[][] DataValue)
    {
        long TempMin, TempMax;
        int nDataSize, kStart;
// Section one : determine the range of the stack, take consideration of
//                              empty elements.
        nDataSize       = LegendSize;
        // nDataSize is the highest series index.
        nDataSize      -= 1;

        for(kStart=0; kStart<DataSize; kStart++)
        {
            for(int j=0; j<nLegColp; j++)
            {
                // nTop is the highest series index in stack j: with 7 series and 3 stacks, stack 1
                // holds series 1 and 4, and 6-(5%3)=4.
                int nTop = nDataSize - (nDataSize-j)%nLegColp;
// find the min and max value for this group

                TempMin = Integer.MAX_VALUE;
                // The sentinels start beyond any int value so the first element replaces both. An
                // all-zero stack leaves TempMin at 0 and takes the positive branch.
                TempMax = -Integer.MAX_VALUE;
                for(int i=j; i<LegendSize; i+=nLegColp)
                {
                    if(TempMin>DataArray[i][kStart]) TempMin = DataArray[i][kStart];
                    if(TempMax<DataArray[i][kStart]) TempMax = DataArray[i][kStart];
                }

// if all of the data in this group is positive
                if(TempMin>=0)
                {
                    // A positive stack grows up from 0, and each segment starts where the one
                    // nLegColp indices earlier ends. Values 3 and 4 give [0,3] and [3,7].
                    MinArray[j][kStart] = 0;
                    MaxArray[j][kStart] = DataArray[j][kStart];
                    DataValue[j][kStart]= DataArray[j][kStart];

                    for(int i=j+nLegColp; i<LegendSize; i+=nLegColp)
                    {
                        MinArray[i][kStart] = MaxArray[i-nLegColp][kStart];
                        MaxArray[i][kStart] = MaxArray[i-nLegColp][kStart]+DataArray[i][kStart];
                        DataValue[i][kStart]= MaxArray[i][kStart];
                    }
                }
// if all of the data in this group is negative
                else if(TempMax<=0)
                {
                    // A negative stack grows down from 0, starting at nTop, so higher indices sit
                    // nearer zero. Values -2 then -1 give [-3,-1] for the first and [-1,0] for the
                    // second.
                    MaxArray[nTop][kStart] = 0;
                    MinArray[nTop][kStart] = DataArray[nTop][kStart];
		    DataValue[nTop][kStart]= DataArray[nTop][kStart];

                    for(int i=nTop-nLegColp; i>=0; i-=nLegColp)
                    {
                        MaxArray[i][kStart] = MinArray[i+nLegColp][kStart];
                        MinArray[i][kStart] = MinArray[i+nLegColp][kStart]+DataArray[i][kStart];
                        DataValue[i][kStart]= MinArray[i][kStart];
                    }
                }

// if this group is a mix of positive and negative
                else
                {
                    // In a mixed stack, negatives and non-negatives are stacked separately from 0:
                    // negatives downward walking from nTop, the rest upward walking from j. Values
                    // 3, -2, 4, -1 give [0,3], [-3,-1], [3,7], [-1,0].
                    TempMin = 0;
// scan from top for negative value
                    for(int i=nTop; i>=0; i-=nLegColp)
                    {
                        if(DataArray[i][kStart]<0)
                        {
                            MaxArray[i][kStart] = TempMin;
                            MinArray[i][kStart] = MaxArray[i][kStart]+DataArray[i][kStart];
			    DataValue[i][kStart]= MinArray[i][kStart];
                            TempMin = MinArray[i][kStart];
                        }
                    }
                    TempMax = 0;
// scan from bottom for positive value
                    for(int i=j; i<LegendSize; i+=nLegColp)
                    {
                        if(DataArray[i][kStart]>=0)
                        {
                            MinArray[i][kStart] = TempMax;
                            MaxArray[i][kStart] = MinArray[i][kStart]+DataArray[i][kStart];
			    DataValue[i][kStart]= MaxArray[i][kStart];
                            TempMax = MaxArray[i][kStart];
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Maps a display style name, matched exactly and case-sensitively, to a class name in this
     * package, and creates that class reflectively through its no-argument constructor. Unmatched
     * names get UtilMarkerRect. Returns null if the class cannot be found, instantiated or
     * accessed, so callers must handle null.
     */
    public static UtilMarkerType SetMarkerType(String MarkerStyle)
    {
        String Name  = " ";
        if(MarkerStyle.compareTo("Rotated Star")==0)        Name= new String("UtilMarkerRStar");
        else if(MarkerStyle.compareTo("Plain Plus")==0)   Name= new String("UtilMarkerPlainP");
        else if(MarkerStyle.compareTo("Circle")==0)   Name= new String("UtilMarkerCircle");
        else if(MarkerStyle.compareTo("Diamond")==0)   Name= new String("UtilMarkerDiamond");
        else if(MarkerStyle.compareTo("Pirate X")==0)   Name= new String("UtilMarkerPirateX");
        else if(MarkerStyle.compareTo("Plain X")==0)   Name= new String("UtilMarkerPlainX");
        else if(MarkerStyle.compareTo("Triangle")==0)   Name= new String("UtilMarkerTriangle");
        else if(MarkerStyle.compareTo("Skewed Star")==0)   Name= new String("UtilMarkerSStar");
        else if(MarkerStyle.compareTo("Fat Plus")==0)   Name= new String("UtilMarkerFatP");
        else if(MarkerStyle.compareTo("Star")==0)   Name= new String("UtilMarkerStar");
        else if(MarkerStyle.compareTo("Soft X")==0)   Name= new String("UtilMarkerSoftX");
        else if(MarkerStyle.compareTo("Pirate Plus")==0)   Name= new String("UtilMarkerPirateP");
        else if(MarkerStyle.compareTo("Fat X")==0)   Name= new String("UtilMarkerFatX");
        else if(MarkerStyle.compareTo("Castle Block")==0)   Name= new String("UtilMarkerCastle");
        else Name= new String("UtilMarkerRect");

        UtilMarkerType MarkerType  = null;
        String StrClass     = new  String("corel.chart.chart2d.utils." +Name);
        Class CacheClass    = null;
        try
        { CacheClass        = Class.forName(StrClass);} // in same package
        catch(java.lang.ClassNotFoundException ex) { return MarkerType;}
        try
        {
                // newInstance runs the no-argument constructor, which is where each marker
                // subclass shown here sets its vertex count.
                MarkerType= (UtilMarkerType)CacheClass.newInstance();
        }
        catch(java.lang.InstantiationException ex)  { return MarkerType;}
        catch(java.lang.IllegalAccessException ex)  { return MarkerType;}
        return MarkerType;
    }

    /**
     * Line width is a fixed fraction of nBoundMin, truncated and never below 1. Example: nBoundMin
     * 400 gives 1 for Minimum (1.2), 2 for Minor (2.0) and default (2.8), 3 for Major (3.6) and 4
     * for Maximum (4.4); unknown names use the default.
     */
    public static int SetLineThickness(String Thickness, int nBoundMin)
    {
        int LineThickness;

        if (Thickness.equals("Minimum"))
            LineThickness = (int)(nBoundMin*0.003);
        else if (Thickness.equals("Minor"))
            LineThickness = (int)(nBoundMin*0.005000000000000001);
        else if (Thickness.equals("Major"))
            LineThickness = (int)(nBoundMin*0.009);
        else if (Thickness.equals("Maximum"))
            LineThickness = (int)(nBoundMin*0.011000000000000001);
        else
            LineThickness = (int)(nBoundMin*0.007000000000000001);

        // Truncation gives 0 for small bounds, as 100*0.003=0.3 does, so the floor of 1 keeps the
        // line drawn at least one pixel wide.
        LineThickness = Math.max(1, LineThickness);
        return LineThickness;
    }
    /**
     * Copies the fill RGB into the outline RGB of PaintInfor.m_Col in place, so the outline
     * matches the fill.
     */
    public static void RemoveOutLine(ObjectLib PaintInfor)
    {
        AreaInstRec LocalPaint;

        LocalPaint                      = PaintInfor.m_Col;
        LocalPaint.colorOutline.nRed    = LocalPaint.colorFill.nRed;
        LocalPaint.colorOutline.nGreen  = LocalPaint.colorFill.nGreen;
        LocalPaint.colorOutline.nBlue   = LocalPaint.colorFill.nBlue;
    }
    /**
     * Round-trips the fill color through java.awt.Color.brighter and writes the result back in
     * place. The Color constructor throws IllegalArgumentException if a stored component is
     * outside 0 to 255.
     */
    public static void SetBrighterColor(ObjectLib PaintInfor)
    {
        AreaInstRec LocalPaint          = PaintInfor.m_Col;
        Color MyColor                   = new Color(LocalPaint.colorFill.nRed,
                                                    LocalPaint.colorFill.nGreen, LocalPaint.colorFill.nBlue);
        MyColor                         = MyColor.brighter();
        LocalPaint.colorFill.nRed       = MyColor.getRed();
        LocalPaint.colorFill.nGreen     = MyColor.getGreen();
        LocalPaint.colorFill.nBlue      = MyColor.getBlue();
    }
    /**
     * Does the same round trip using darker, which scales each component by 0.7 and truncates, so
     * 200 becomes 140.
     */
    public static void SetDarkerColor(ObjectLib PaintInfor)
    {
        AreaInstRec LocalPaint          = PaintInfor.m_Col;
        Color MyColor                   = new Color(LocalPaint.colorFill.nRed,
                                                    LocalPaint.colorFill.nGreen, LocalPaint.colorFill.nBlue);
        MyColor                         = MyColor.darker();
        LocalPaint.colorFill.nRed       = MyColor.getRed();
        LocalPaint.colorFill.nGreen     = MyColor.getGreen();
        LocalPaint.colorFill.nBlue      = MyColor.getBlue();
    }
}
