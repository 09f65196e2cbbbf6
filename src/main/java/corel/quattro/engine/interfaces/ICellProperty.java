/*
 * Defines the formatting of a cell: font, text colour, text style, alignment and numeric format.
 * The attribute flags FONT through TEXTSTYLE are distinct powers of two and can be OR-ed into one
 * mask. The text style flags are too, with TEXT_PLAIN as 0 for none.
 */
package corel.quattro.engine.interfaces;

import java.awt.Color;
import java.awt.Font;

public interface ICellProperty{
    /** Constants */ 
    public final static int FONT =       1;
    public final static int BACKGROUND = 2;
    public final static int ALIGNMENT =  4;
    public final static int BORDER =     8;
    public final static int NUMERICFORMAT = 16;
    public final static int TEXTCOLOR =  32;
    public final static int TEXTSTYLE =  64;

    public final static int TEXT_PLAIN =      0;
    public final static int TEXT_UNDERLINE =  1;
    public final static int TEXT_STRIKEOUT =  2;
    public final static int TEXT_DOUBLEUNDER =4;
    public final static int TEXT_OVERSCORE =  8;

    public int  getTextStyle();
    public Color getTextColor();
    public Font  getFont();

    public IAlignment getAlignment();
    public INumericFormat getNumFmt();
    public void setNumFmt(INumericFormat fmt);
    public void setTextColor(Color tc); 
    public void setFont(Font f); 
    public void setTextStyle(int ts); 

}
