/*
 * Holds the font record, sizes, colours and display flags for one 3D text field, with a method
 * that copies all of them from another instance.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.FontInstRec;

public class Font3DStruct
{
     FontInstRec FontInst=new FontInstRec();
     int Size;
     int Width;
     int Margin;
     int Leader;
     int FColor;
     int BColor;
     int Border;
     int HeaderOffset;
     boolean    AutoFit;
     boolean    ShowBox;
     public boolean  ShowMe;
     boolean    TextOnWall;
     boolean    bFixedSize;
     int n2DSize;
     int nTemp;

    /**
     * Copies every field. The receiver keeps its own FontInstRec object and has the source's
     * record copied into it through FontInstRec.Copy.
     */
    public void Copy(Font3DStruct Font)
    {
         this.FontInst.Copy(Font.FontInst);
        this.Size=            Font.Size;
        this.Width=           Font.Width;
        this.Margin=          Font.Margin;
        this.Leader=          Font.Leader;
        this.FColor=          Font.FColor;
        this.BColor=          Font.BColor;
        this.Border=          Font.Border;
        this.HeaderOffset= Font.HeaderOffset;
        this.AutoFit=          Font.AutoFit;
        this.ShowBox=         Font.ShowBox;
        this.ShowMe=     Font.ShowMe;
        this.TextOnWall=      Font.TextOnWall;
        this.bFixedSize=       Font.bFixedSize;
        this.n2DSize=          Font.n2DSize;
        this.nTemp=               Font.nTemp;

    }
}
