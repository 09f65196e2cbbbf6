/*
 * Indexes the eight 3D text fields, with Max_3DFields as their count; DlgTitles_3D reads the four
 * title indices for its frame-title checkboxes.
 */
package corel.chart.chart3d;

public class Font3DFields
{
    static final int Row_Headers             = 0;
    static final int Col_Headers             = 1;
    static final int Left_Numbers     = 2;
    static final int Right_Numbers   = 3;
    public static final int Row_Title    = 4;
    public static final int Col_Title     = 5;
    public static final int Left_Title     = 6;
    public static final int Right_Title    = 7;
    static final int Max_3DFields   = 8;
}
