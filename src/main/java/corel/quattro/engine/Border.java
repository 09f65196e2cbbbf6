/*
 * Models cell borders as four outer sides plus a horizontal and a vertical inside line, each with
 * an int style and a Color. Styles 1 to 3 paint as solid bars whose thickness grows with the
 * style, styles 4 to 7 as one-unit lines whose pattern comes from LineStyleMap, and any other
 * style draws nothing. combine merges a base border with a supplement, and the all -1 form from
 * the boolean constructor marks sides that the supplement must not replace. getData and setData
 * persist the twelve values under one-letter keys, and isEqual compares all twelve.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IBorder;

import java.awt.Color;
import java.awt.Rectangle;

public class Border implements IBorder, Property, Persistable
{
    /**
     * Side styles: 0 means no line, -1 is the marker that combine treats as set, 1 to 3 are solid
     * thicknesses and 4 to 7 index LineStyleMap.
     */
    public int nLeftStyle;
    public int nRightStyle;
    public int nTopStyle;
    public int nBottomStyle;
    public int nHInsideStyle;
    public int nVInsideStyle;
    /**
     * Side colors; a null color stops paint and drawBorderLine from drawing that side even when
     * its style is in range.
     */
    public Color lColor;
    public Color tColor;
    public Color bColor;
    public Color rColor;
    public Color hiColor;
    public Color viColor;
    
    /**
     * Persistence id read and written through getOID and setOID; it stays -2 until setOID assigns
     * one.
     */
    long m_lOID = -2L;
    public CellPropertyMgr PropMgr;
    
    public Border()
    {
        lColor = tColor = bColor = rColor = hiColor = viColor = null;
        nLeftStyle = nRightStyle = nTopStyle = nBottomStyle = nHInsideStyle = nVInsideStyle = 0;
    }
    
    /**
     * Shares the other border's Color references, which is harmless because java.awt.Color is
     * immutable; a null argument yields the same empty border as the no-argument constructor.
     */
    public Border(Border border)
    {
        if(border == null)
        {
            lColor = tColor = bColor = rColor = hiColor = viColor = null;
            nLeftStyle = nRightStyle = nTopStyle = nBottomStyle = nHInsideStyle = nVInsideStyle = 0;
            return;
        }
        
        lColor = border.lColor;
        rColor = border.rColor;
        tColor = border.tColor;
        bColor = border.bColor;
        hiColor = border.hiColor;
        viColor = border.viColor;
        nLeftStyle = border.nLeftStyle;
        nRightStyle = border.nRightStyle;
        nTopStyle = border.nTopStyle;
        nBottomStyle = border.nBottomStyle;
        nHInsideStyle = border.nHInsideStyle;
        nVInsideStyle = border.nVInsideStyle;
    }
    
	/**
	 * A special view of border, if a side of border is set to -1 (undefined), 
	 * it means this side has been set and will not change when in a Border.combine operation. 
	 */
	public Border( boolean unDefined)
	{
	    lColor = tColor = bColor = rColor = hiColor = viColor = null;
	    nLeftStyle = nRightStyle = nTopStyle = nBottomStyle = nHInsideStyle = nVInsideStyle = -1;
	}
    
    /**
     * Performs the same field copy as the copy constructor but into this existing instance; a null
     * or non-Border argument throws instead of resetting anything.
     */
    public void copyFrom(Object obj)
    	throws Exception
    {
        if(obj != null && obj instanceof Border)
        {
            Border border = (Border)obj;
            lColor = border.lColor;
            tColor = border.tColor;
            bColor = border.bColor;
            rColor = border.rColor;
            hiColor = border.hiColor;
            viColor = border.viColor;
            nLeftStyle = border.nLeftStyle;
            nRightStyle = border.nRightStyle;
            nTopStyle = border.nTopStyle;
            nBottomStyle = border.nBottomStyle;
            nHInsideStyle = border.nHInsideStyle;
            nVInsideStyle = border.nVInsideStyle;
        } else
        {
            throw new Exception("Border couldn't CopyFrom " + obj);
        }
    }
    
    /**
     * Returns to the empty state with styles 0, not -1, so afterwards every side can again be
     * filled by combine.
     */
    public void resetAll()
    {
        lColor = tColor = bColor = rColor = hiColor = viColor = null;
        nLeftStyle = nRightStyle = nTopStyle = nBottomStyle = nHInsideStyle = nVInsideStyle = 0;
    }
    
	/**
	 * Checks only the six styles and ignores colors, so a border with colors but all styles 0
	 * counts as none, while a border of -1 markers does not.
	 */
	public boolean isNone()
	{
		if(nLeftStyle == 0 && nRightStyle == 0 &&  nTopStyle == 0 && 
				nBottomStyle == 0 && nHInsideStyle == 0 && nVInsideStyle == 0)
			return true;
		else
			return false;
	}
	
    /**
     * Draws the four outer sides of the cell rectangle; the inside styles are not used here.
     * logicalVal is the device size of one logical unit, so solid bars scale with zoom.
     */
    public void paint(AdvGraphics g, int x, int y, int width, int height) 
    {
        int logicalVal = g.getLogicalVal(1, true);
        Rectangle rect = new Rectangle(x, y, width, height);        
        //left border
        if(nLeftStyle > 0 && nLeftStyle < 8  && lColor != null) {
            // Calls setColor only when the color differs from the current one, avoiding redundant
            // state changes between sides of the same color.
            if(lColor != null && !lColor.equals(g.getColor()))
                g.setColor(lColor);
            
            // Solid case: for style 2 with logicalVal 1 the bar is 2 * 1 + 1 = 3 units wide,
            // starting at x and running the full height.
            if(nLeftStyle <= 3) {
                int nThickness = nLeftStyle;
                g.fillRect(new Rectangle(x, y, logicalVal * nThickness + 1, height));
            }
            else {
                // Patterned styles use a single-width OutLine whose dash pattern is looked up by
                // the style value, so the style must stay below 8 to remain a valid index.
                g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height, 
                           new OutLine(1, lColor, LineStyleMap[nLeftStyle]));
            }
        }
        
        //top border
        if(nTopStyle > 0 && nTopStyle < 8 && tColor != null) {
            if(tColor != null && !tColor.equals(g.getColor()))
                g.setColor(tColor);
            
            if(nTopStyle <= 3) {
                int nThickness = nTopStyle;
                g.fillRect(new Rectangle(x, y, width, logicalVal * nThickness + 1));
            }
            else {
                g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y, 
                           new OutLine(1, tColor, LineStyleMap[nTopStyle]));
            }
        }
        
        //bottom border
        if(nBottomStyle > 0 && nBottomStyle < 8 && bColor != null) {
            if(bColor != null && !bColor.equals(g.getColor()))
                g.setColor(bColor);
            if(nBottomStyle <= 3) {
                int nThickness = nBottomStyle;
                // The bottom bar starts at y + height, just below the rectangle, while the left
                // and top bars start inside it at x and y.
                g.fillRect(new Rectangle(x, y+height, width, logicalVal * nThickness + 1));
            }
            else {
                g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height, 
                           new OutLine(1, bColor, LineStyleMap[nBottomStyle]));
            }
        }
        
        //right border
        if(nRightStyle > 0 && nRightStyle < 8 && rColor != null) {
            if(rColor != null && !rColor.equals(g.getColor()))
                g.setColor(rColor);
            
            if(nRightStyle <= 3) {
                int nThickness = nRightStyle;
                // nAdjust lengthens the right bar by the bottom bar's thickness so the lower right
                // corner is filled; with height 20, bottom style 3 and logicalVal 1 the right bar
                // is 20 + 3 = 23 tall.
                int nAdjust = 0;
                if(nBottomStyle > 0
                    && nBottomStyle <= 3
                    && bColor != null)
                    nAdjust = nBottomStyle;
                g.fillRect(new Rectangle(x+width, y, nThickness * logicalVal + 1, height + 
                                         nAdjust * logicalVal));
            }
            else {
                g.drawLine(rect.x + rect.width, rect.y, rect.x + rect.width, 
                           rect.y + rect.height, new OutLine(1, rColor, 
                                                             LineStyleMap[nRightStyle]));
            }
        }
    }
    
    public Color getLeftColor(){
        return lColor;
    }
    public Color getTopColor(){
        return tColor;
    }
    public Color getRightColor(){
        return rColor;
    }
    public Color getBottomColor(){
        return bColor;
    }
    
    public void setLeftColor(Color clr) {
        lColor = clr;
    }
    public void setTopColor(Color clr) {
        tColor = clr;
    }
    public void setRightColor(Color clr) {
        rColor = clr;
    }
    public void setBottomColor(Color clr) {
        bColor = clr;
    }
    /**
     * Sets all six colors, including both inside lines, not just the four outer sides.
     */
    public void setAllColor(Color clr) {
        setLeftColor(clr);
        setTopColor(clr);
        setRightColor(clr);
        setBottomColor(clr);
        setHInsideColor(clr);
        setVInsideColor(clr);
    }
    
    public void setLeftStyle(int nStyle){
        nLeftStyle = nStyle;
    }
    public void setTopStyle(int nStyle){
        nTopStyle = nStyle;
    }
    public void setRightStyle(int nStyle){
        nRightStyle = nStyle;
    }
    public void setBottomStyle(int nStyle){
        nBottomStyle = nStyle;
    }
    public int getLeftStyle() {
        return nLeftStyle;
    }
    public int getTopStyle() {
        return nTopStyle;
    }
    public int getRightStyle() {
        return nRightStyle;
    }
    public int getBottomStyle() {
        return nBottomStyle;
    }
    /**
     * Sets all six styles, inside lines included.
     */
    public void setAllSytle(int nStyle){
        setLeftStyle(nStyle);
        setRightStyle(nStyle);
        setTopStyle(nStyle);
        setBottomStyle(nStyle);
        setHInsideStyle(nStyle);
        setVInsideStyle(nStyle);
    }
    
    public void setHInsideColor(Color clr){
        hiColor  = clr;
    }
    public void setVInsideColor(Color clr){
        viColor  = clr;
    }
    
    public Color getHInsideColor(){
        return hiColor;
    }
    public Color getVInsideColor(){
        return viColor;
    }
    
    public void setHInsideStyle(int nStyle){
        nHInsideStyle = nStyle;
    }
    
    public void setVInsideStyle(int nStyle)
    {
        nVInsideStyle = nStyle;
    }
    
    public int getHInsideStyle()
    {
        return nHInsideStyle;
    }
    
    public int getVInsideStyle()
    {
        return nVInsideStyle;
    }
    
    public final void setPropertyMgr(CellPropertyMgr propertymgr)
    {
        PropMgr = propertymgr;
    }
    
    public final CellPropertyMgr getPropertyMgr()
    {
        return PropMgr;
    }
    
    /**
     * Ignores this instance's own fields and casts both arguments to Border, so any other IBorder
     * implementation raises ClassCastException.
     */
    public IBorder combineBorders(IBorder border, IBorder border1)
    {
    	return combine((Border)border, (Border)border1);
    }
    
    /**
     * The base is copied first; then, for the right, left, top and bottom sides, a null base color
     * is filled from the supplement, and a base style of 0 takes the supplement's style and color
     * together unless the supplement side is -1. Inside lines come only from the base. Example:
     * base right style 0 in red with supplement right style 2 in blue gives style 2 in blue,
     * whereas a base right style of -1 is kept because only 0 triggers replacement. A null base
     * gives an empty copy, and a null supplement throws NullPointerException.
     */
    public static Border combine(Border base, Border supplement)
    {
    	Border combinedBorder = new Border(base);
    	if(combinedBorder.rColor == null)
            combinedBorder.rColor = supplement.rColor;
        if(combinedBorder.nRightStyle == 0 && supplement.nRightStyle != -1)
        {
            combinedBorder.nRightStyle = supplement.nRightStyle;
            combinedBorder.rColor = supplement.rColor;
        }
        if(combinedBorder.lColor == null)
            combinedBorder.lColor = supplement.lColor;
        if(combinedBorder.nLeftStyle == 0 && supplement.nLeftStyle != -1)
        {
            combinedBorder.nLeftStyle = supplement.nLeftStyle;
            combinedBorder.lColor = supplement.lColor;
        }
        if(combinedBorder.tColor == null)
            combinedBorder.tColor = supplement.tColor;
        if(combinedBorder.nTopStyle == 0 && supplement.nTopStyle != -1)
        {
            combinedBorder.nTopStyle = supplement.nTopStyle;
            combinedBorder.tColor = supplement.tColor;
        }
        if(combinedBorder.bColor == null)
            combinedBorder.bColor = supplement.bColor;
        if(combinedBorder.nBottomStyle == 0 && supplement.nBottomStyle != -1)
        {
            combinedBorder.nBottomStyle = supplement.nBottomStyle;
            combinedBorder.bColor = supplement.bColor;
        }
        return combinedBorder;
    }
    
    /**
     * Returns false for null, throws for any object that is not a Border, and otherwise compares
     * every color and style, with a null color equal only to another null color.
     */
    public boolean isEqual(Object obj)
        throws Exception
    {
        if(obj != null && (obj instanceof Border))
        {
            Border border = (Border)obj;
            if(border == this)
                return true;
            // The first clause skips the check when both colors are null; otherwise a null on this
            // side, or a failing equals, means the colors differ.
            if((lColor != null || border.lColor != null) && (lColor == null || !lColor.equals(border.lColor)))
                return false;
            if((tColor != null || border.tColor != null) && (tColor == null || !tColor.equals(border.tColor)))
                return false;
            if((bColor != null || border.bColor != null) && (bColor == null || !bColor.equals(border.bColor)))
                return false;
            if((rColor != null || border.rColor != null) && (rColor == null || !rColor.equals(border.rColor)))
                return false;
            if((hiColor != null || border.hiColor != null) && (hiColor == null || !hiColor.equals(border.hiColor)))
                return false;
            if((viColor != null || border.viColor != null) && (viColor == null || !viColor.equals(border.viColor)))
                return false;
            if(nLeftStyle != border.nLeftStyle)
                return false;
            if(nRightStyle != border.nRightStyle)
                return false;
            if(nTopStyle != border.nTopStyle)
                return false;
            if(nBottomStyle != border.nBottomStyle)
                return false;
            if(nHInsideStyle != border.nHInsideStyle)
                return false;
            return nVInsideStyle == border.nVInsideStyle;
        }
        if(obj == null)
            return false;
        else
            throw new Exception("Border couldn't compare with " + obj);
    }
    
    public long getOID()
    {
        return m_lOID;
    }
    
    public void setOID(long l)
    {
        m_lOID = l;
    }
    
    /**
     * Reads the six styles unconditionally; each color is restored only when exactly one value is
     * stored under its uppercase key and becomes null otherwise, which mirrors setData omitting
     * null colors.
     */
    public void getData(GetData getdata)
    	throws PersistException
    {
        nLeftStyle = getdata.getInt("l");
        nRightStyle = getdata.getInt("r");
        nTopStyle = getdata.getInt("t");
        nBottomStyle = getdata.getInt("b");
        nHInsideStyle = getdata.getInt("h");
        nVInsideStyle = getdata.getInt("v");
        if(getdata.getNumberOfValues("L") == 1)
            lColor = new Color(getdata.getInt("L"));
        else
            lColor = null;
        if(getdata.getNumberOfValues("T") == 1)
            tColor = new Color(getdata.getInt("T"));
        else
            tColor = null;
        if(getdata.getNumberOfValues("B") == 1)
            bColor = new Color(getdata.getInt("B"));
        else
            bColor = null;
        if(getdata.getNumberOfValues("R") == 1)
            rColor = new Color(getdata.getInt("R"));
        else
            rColor = null;
        if(getdata.getNumberOfValues("H") == 1)
            hiColor = new Color(getdata.getInt("H"));
        else
            hiColor = null;
        if(getdata.getNumberOfValues("V") == 1)
            viColor = new Color(getdata.getInt("V"));
        else
            viColor = null;
    }
    
    /**
     * Styles use lowercase keys and are always written, while colors use the matching uppercase
     * keys and are written only when non-null.
     */
    public void setData(SetData setdata)
    	throws PersistException
    {
        setdata.setInt("l", nLeftStyle);
        setdata.setInt("r", nRightStyle);
        setdata.setInt("t", nTopStyle);
        setdata.setInt("b", nBottomStyle);
        setdata.setInt("h", nHInsideStyle);
        setdata.setInt("v", nVInsideStyle);
        if(lColor != null)
            setdata.setInt("L", lColor.getRGB());
        if(tColor != null)
            setdata.setInt("T", tColor.getRGB());
        if(bColor != null)
            setdata.setInt("B", bColor.getRGB());
        if(rColor != null)
            setdata.setInt("R", rColor.getRGB());
        if(hiColor != null)
            setdata.setInt("H", hiColor.getRGB());
        if(viColor != null)
            setdata.setInt("V", viColor.getRGB());
    }

    /**
     * Draws one line chosen by bVertical and nWhich: 0 is the left or top side at rect's near
     * edge, 2 is the right or bottom side at its far edge, and 1 is the vertical or horizontal
     * inside line at the near edge. Solid bars here are exactly nThickness * logicalVal, without
     * the extra unit that paint adds. When rectDragLine is given it is also XOR-filled as drag
     * feedback.
     */
    public void drawBorderLine(AdvGraphics g, Rectangle rect, boolean bVertical, int nWhich, Rectangle rectDragLine) {
        // Stays 1 when no solid bar is drawn, so the drag feedback is still one logical unit thick
        // for patterned or absent lines.
        int nThickness = 1;
        int logicalVal = g.getLogicalVal(1, true);
        
        if(bVertical) {
            if(nWhich == 0 && nLeftStyle > 0 && nLeftStyle < 8 && lColor != null) {
                if(!lColor.equals(g.getColor()))
                    g.setColor(lColor);
    
                if(nLeftStyle <= 3) {
                    nThickness = nLeftStyle;
                    g.fillRect(new Rectangle(rect.x, rect.y, nThickness * logicalVal, rect.height));
                }
                else {
                    g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height, 
                               new OutLine(1, lColor, LineStyleMap[nLeftStyle]));
                }
            }
            else if(nWhich == 2 && nRightStyle > 0 && nRightStyle < 8 && rColor != null) {
                if(!rColor.equals(g.getColor()))
                    g.setColor(rColor);
                
                if(nRightStyle <= 3) {
                    nThickness = nRightStyle;
                    int nAdjust = 0;
                    if(nBottomStyle > 0 && nBottomStyle <= 3 && bColor != null)
                        nAdjust = nBottomStyle;
                    // Uses the same bottom-thickness extension as paint so the right bar covers
                    // the lower right corner.
                    g.fillRect(new Rectangle(rect.x + rect.width, rect.y, nThickness * logicalVal, 
                                             rect.height + nAdjust * logicalVal));
                }
                else {
                    g.drawLine(rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, 
                               new OutLine(1, rColor, LineStyleMap[nRightStyle]));
                }
                // Moves the caller's drag rectangle to the right edge so the feedback lines up
                // with the line just drawn; the rectangle is modified in place.
                if(rectDragLine != null)
                    rectDragLine.x += rect.width;
            }
            else if(nWhich == 1 && nVInsideStyle > 0 && nVInsideStyle < 8 && viColor != null) {
                if(!viColor.equals(g.getColor()))
                    g.setColor(viColor);
    
                if(nVInsideStyle <= 3) {
                    nThickness = nVInsideStyle;
                    g.fillRect(new Rectangle(rect.x, rect.y, nThickness * logicalVal, rect.height));
                }
                else {
                    g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height, 
                               new OutLine(1, viColor, LineStyleMap[nVInsideStyle]));
                }
            }
            // The feedback width follows the thickness of the bar just drawn; with style 3 and
            // logicalVal 2 it is 6 units.
            if(rectDragLine != null) {
                rectDragLine.width = nThickness * logicalVal;
                // XOR against white with a black fill, so painting the same rectangle twice
                // restores the original pixels.
                g.setXORMode(Color.white);
                g.fillRect(rectDragLine, Color.black);
            }
        }
        else {
            //draw the top border
            if(nWhich == 0 && nTopStyle > 0 && nTopStyle < 8 && tColor != null) {
                if(!tColor.equals(g.getColor()))
                    g.setColor(tColor);
    
                if(nTopStyle <= 3) {
                    nThickness = nTopStyle;
                    g.fillRect(new Rectangle(rect.x, rect.y, rect.width, nThickness * logicalVal));
                }
                else {
                    g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y, 
                               new OutLine(1, tColor, Border.LineStyleMap[nTopStyle]));
                }
            }
            else if(nWhich == 2 && nBottomStyle > 0 && nBottomStyle < 8 && bColor != null) {
                if(!bColor.equals(g.getColor()))
                    g.setColor(bColor);
    
                if(nBottomStyle <= 3) {
                    nThickness = nBottomStyle;
                    g.fillRect(new Rectangle(rect.x, rect.y + rect.height, rect.width, 
                                             nThickness * logicalVal));
                }
                else {
                    g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, 
                               rect.y + rect.height, new OutLine(1, bColor, 
                                                  LineStyleMap[nBottomStyle]));
                }
                // Shifts the caller's drag rectangle down to the bottom edge in place, matching
                // the bottom line.
                if(rectDragLine != null)
                    rectDragLine.y += rect.height;
            }
            else if(nWhich == 1 && nHInsideStyle > 0 && nHInsideStyle < 8 && hiColor != null) {
                if(!hiColor.equals(g.getColor()))
                    g.setColor(hiColor);
    
               if(nHInsideStyle <= 3) {
                    nThickness = nHInsideStyle;
                    g.fillRect(new Rectangle(rect.x, rect.y, rect.width, nThickness * logicalVal));
               }
               else {
                    g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y, 
                               new OutLine(1, hiColor, LineStyleMap[nHInsideStyle]));
                }
            }
            
            if(rectDragLine != null) {
                // The feedback height follows the thickness of the horizontal bar just drawn, or
                // one logical unit when none was drawn.
                rectDragLine.height = nThickness * logicalVal;
                g.setXORMode(Color.white);
                g.fillRect(rectDragLine, Color.black);
            }
        }//if-else end
        // Restores normal painting on every path, so the XOR mode set for drag feedback does not
        // leak into later drawing.
        g.setPaintMode();
    }
    
}
