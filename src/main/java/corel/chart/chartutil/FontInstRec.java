/*
 * Describes a chart text style: an AWT Font, its ColorInstRec colour and many layout fields. Init
 * builds the font, and SetSize and Copy rebuild it from name, style and size. Serialize saves or
 * restores the font, underline and colour through a ChartInfo buffer.
 */
package corel.chart.chartutil;

import java.awt.Font;

public class FontInstRec
{
   public ColorInstRec color;
   public Font font;
   public int nUnderline;
   public int nFontIndex;
   public int eQuality;
   public int nSize;
   public int nAngle;
   public int justH;
   public int justV;
   public int textFont;
   public int textSize;
   public int textFace;
   public int textMode;
   public int nFlags;
   public int	nPitchAndFamily;
   public int	nCharSet;
   public int	nFillIndex;


   /**
    * font stays null until Init runs, and SetSize, Copy (on its source) and Serialize's write
    * branch dereference it.
    */
   public FontInstRec()
   {
   	color = new ColorInstRec();
   	font = null;
   	nUnderline = 0x00;
   	
   }
   public void Init(int r, int g, int b, String name, int type, int size,int fl  )
   {
   	color.SetRGB(r,g,b);
   	font = new Font(name,type,size);
   	nSize = size;
   	nFlags = fl;
   }
   public void SetSize(int size)
   {
   	String name =font.getName();
   	int style =font.getStyle();
   
   	font = new Font(name,style,size);
    nSize = size;
   }
   public void Copy(FontInstRec from)
   {
    this.color.Copy(from.color);
    // The new Font is built only from name, style and size; other font attributes are not carried
    // over.
    this.font = new Font(from.font.getName(),from.font.getStyle(),from.font.getSize());
    this.nUnderline = from.nUnderline;
    this.nFontIndex = from.nFontIndex;
    this.eQuality = from.eQuality;
    this.nSize = from.nSize;
    this.nAngle = from.nAngle;
    this.justH = from.justH;
    this.justV = from.justV;
    this.textFont = from.textFont;
    this.textSize = from.textSize;
    this.textFace = from.textFace;
    this.textMode = from.textMode;
    this.nFlags = from.nFlags;
    this.nPitchAndFamily = from.nPitchAndFamily;
    this.nCharSet = from.nCharSet;
    this.nFillIndex = from.nFillIndex;
   }



    public synchronized
    void Serialize(ChartInfo _Info)
    {
	   if ( _Info.m_bIn )
	   {
		   // The name goes into the string sequence, while style, size and underline go into the
		   // int sequence ahead of the colour's three ints, so the read branch must take ints in
		   // the same order.
		   _Info.write ( font.getName() );
		   _Info.write ( font.getStyle() );
		   _Info.write ( font.getSize() );
		   _Info.write ( nUnderline );
		   
		   color.Serialize(_Info);
	   }
	   else
	   {
		   
		   // Java evaluates arguments left to right, so the ints come out as style then size,
		   // matching the writes.
		   font = new Font (_Info.readString() ,_Info.readInt(),_Info.readInt() ) ;
		   nUnderline = _Info.readInt ( );
		  
		   color.Serialize(_Info);
	   }

    }
         
       

};
