/*
 * Issues the drawing calls for chart objects, building colours from the RGB fields of the instance
 * records. A static AdvGraphics set through SetAdvGraphics is shared by every call; each method
 * draws through it when it is set, otherwise through the Graphics argument, and draws nothing when
 * both are null. The shape methods return 7 when a required line or fill record is null and 0
 * otherwise, even when nothing was drawn. ApplyShading darkens the fill for DrawPolygon, and
 * DrawSelectedObj paints selection feedback in XOR mode.
 */
package corel.chart.chartutil;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;

//==============================================================================
// StdDraw class contains the code that issues the actual draw commands
//==============================================================================
//
public class StdDraw
{
    /**
     * Indices into the array filled by Color.RGBtoHSB, which stores hue, saturation and brightness
     * in that order.
     */
    static final int HSB_HUE = 0;
    static final int HSB_SATURATION = 1;
    static final int HSB_BRIGHTNESS = 2;

    /**
     * Static, so setting it redirects drawing for all callers until it is reset to null.
     */
    static AdvGraphics ag;

	public static void SetAdvGraphics(AdvGraphics ag)
    {
        StdDraw.ag = ag;
    }
    
	/**
	 * A null lin returns 7 before either graphics target is touched; otherwise the segment is
	 * drawn in lin's colour.
	 */
	public static int DrawLine(Graphics g, Hashtable obj, LineInstRec lin, int XS, int YS, int XE, int YE, 
                        int nObjectIndex, int nDataIndex, int nTotalCount, Object parent, int nCurZoom)
    {
        if (lin == null)
        {
            return 7;
        }
        if (ag != null)
        {
	        ag.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
    	    ag.drawSimpleLine(XS, YS, XE, YE);
        }
        else if(g!=null)
        {
            g.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
            g.drawLine(XS, YS, XE, YE);
        }
       	return 0;
    }

	/**
	 * Width and height come from corner differences, so a lower-right corner left of or above the
	 * upper-left gives a negative size, which AWT fill and draw calls skip. The fill is painted
	 * first and the outline over it, both in the fill record's colours.
	 */
	public static int DrawRect(Graphics g, Hashtable obj, AreaInstRec fill, LineInstRec lin, int xULC, int yULC, 
						int xLRC, int yLRC, int nObjectIndex, int nDataIndex, int nTotalCount, Object parent, int nCurZoom)
    {
        if (fill == null || lin == null)
        {
            return 7;
        }
        Color clrFill = new Color(fill.colorFill.nRed, fill.colorFill.nGreen, fill.colorFill.nBlue);
        Color clrOutline = new Color(fill.colorOutline.nRed, fill.colorOutline.nGreen, fill.colorOutline.nBlue);
        if (ag != null)
        {
            ag.setColor(clrFill);
            ag.fillRect(new Rectangle(xULC, yULC, xLRC - xULC, yLRC - yULC));
            ag.setColor(clrOutline);
            ag.drawRect(new Rectangle(xULC, yULC, xLRC - xULC, yLRC - yULC));
        }
        else if (g != null)
        {
            g.setColor(clrFill);
            g.fillRect(xULC, yULC, xLRC - xULC, yLRC - yULC);
            g.setColor(clrOutline);
            g.drawRect(xULC, yULC, xLRC - xULC, yLRC - yULC);
        }
        
       	return 0;
    }
	
    /**
     * Unlike the corner-coordinate overload, the fill here depends on m_bFill. The outline colour
     * is set before the border branch, so DrawRectBorder paints its bands in that colour.
     */
    public static int DrawRect(Graphics g, Hashtable obj, AreaInstRec ai, LineInstRec li, BoxInstRec bi,
							int nObjectIndex, int nDataIndex, int nTotalCount, Object parent, int nCurZoom)
    {
        if (ai == null || li == null)
        {
            return 7;
        }
        Color clrFill = new Color(ai.colorFill.nRed, ai.colorFill.nGreen, ai.colorFill.nBlue);
        Color clrOutline = new Color(ai.colorOutline.nRed, ai.colorOutline.nGreen, ai.colorOutline.nBlue);
        if (ag != null)
        {
            if (bi.m_bFill)
            {
			    ag.setColor(clrFill);
			    ag.fillRect(new Rectangle(bi.xULC, bi.yULC, bi.xLRC - bi.xULC, bi.yLRC - bi.yULC));
            }
		    ag.setColor(clrOutline);
		    if (bi.m_bBorder)
            {
		        // draw the border
		        DrawRectBorder(g, bi);
		    }
		    else
            {
			    ag.drawRect(new Rectangle(bi.xULC, bi.yULC, bi.xLRC - bi.xULC, bi.yLRC - bi.yULC));
            }
        }
        else if (g != null)
        {
            if (bi.m_bFill)
            {
			    g.setColor(clrFill);
			    g.fillRect(bi.xULC, bi.yULC, bi.xLRC - bi.xULC, bi.yLRC - bi.yULC);
            }
		    g.setColor(clrOutline);
		    if (bi.m_bBorder)
            {
		        // draw the border
		        DrawRectBorder(g, bi);
		    }
		    else
            {
			    g.drawRect(bi.xULC, bi.yULC, bi.xLRC - bi.xULC, bi.yLRC - bi.yULC);
            }
        }
        
       	return 0;
    }

	public static void DrawRectBorder(Graphics g, BoxInstRec bi)
	{
		int nBorderWidth = 0;
		// Border thickness scales with the shorter side and never drops below 1. Example: a 100 by
		// 40 box with factor 0.05 gives 40*0.05 = 2.
		nBorderWidth = Math.max(1, (int)(Math.min(bi.xLRC - bi.xULC, bi.yLRC - bi.yULC) * bi.m_fBorderWidthFactor));
		
        if (ag != null)
        {
		    switch (bi.m_nBorderType) 
            {
		    case 0: // solid border
			    // The four bands lie outside the box. The left and right strips extend
			    // nBorderWidth above and below to cover the corners, while the top and bottom
			    // strips span only the box width. Any border type other than 0 draws nothing.
			    ag.fillRect(new Rectangle(bi.xULC - nBorderWidth, bi.yULC - nBorderWidth, nBorderWidth, bi.yLRC - bi.yULC + nBorderWidth*2));
			    ag.fillRect(new Rectangle(bi.xLRC, bi.yULC - nBorderWidth, nBorderWidth, bi.yLRC - bi.yULC + nBorderWidth*2));
    			
			    ag.fillRect(new Rectangle(bi.xULC, bi.yULC - nBorderWidth, bi.xLRC - bi.xULC, nBorderWidth));
			    ag.fillRect(new Rectangle(bi.xULC, bi.yLRC, bi.xLRC - bi.xULC, nBorderWidth));
                break;
		    }
        }
        else if (g != null)
        {
            switch (bi.m_nBorderType) 
            {
		    case 0: // solid border
			    g.fillRect(bi.xULC - nBorderWidth, bi.yULC - nBorderWidth, nBorderWidth, bi.yLRC - bi.yULC + nBorderWidth*2);
			    g.fillRect(bi.xLRC, bi.yULC - nBorderWidth, nBorderWidth, bi.yLRC - bi.yULC + nBorderWidth*2);
    			
			    g.fillRect(bi.xULC, bi.yULC - nBorderWidth, bi.xLRC - bi.xULC, nBorderWidth);
			    g.fillRect(bi.xULC, bi.yLRC, bi.xLRC - bi.xULC, nBorderWidth);
                break;
    		}
        }
	}

	/**
	 * nPoints comes from the argument rather than polygon.npoints, so the caller decides how many
	 * vertices are used.
	 */
	public static int DrawPolygon(Graphics g, Hashtable obj, AreaInstRec fill, LineInstRec lin, Object parent, int nPoints, Polygon polygon, 
		                        int nObjectIndex, int nDataIndex, int nTotalCount, Object parent2, int nCurZoom, int nShading)
    {
        if (fill == null || lin == null)
        {
            return 7;
        }

		int[] xpoints = polygon.xpoints;
		int[] ypoints = polygon.ypoints;

        Color clrFill = new Color(fill.colorFill.nRed, fill.colorFill.nGreen, fill.colorFill.nBlue);
		// ApplyShading returns null for 100 percent shading, which the branches below treat as a
		// signal to use the plain fill colour.
		Color clrFillShaded = ApplyShading(clrFill, nShading, fill.colorFill.GetBrightness());	

        Color clrOutline = new Color(fill.colorOutline.nRed, fill.colorOutline.nGreen, fill.colorOutline.nBlue);
        
        if (ag != null)
        {
			if(clrFillShaded!=null)
			{
				ag.setColor(clrFillShaded);
			}
			else
			{
				ag.setColor(clrFill);
			}
			// fillPolygon is handed the colour just set, so the shaded or plain fill applies
			// before the outline is drawn in the outline colour.
			ag.fillPolygon(xpoints, ypoints, nPoints, ag.getColor());
        	ag.drawPolygon(xpoints, ypoints, nPoints, new OutLine(1, clrOutline, 0));
        }
        else if (g!=null)
        {
			if(clrFillShaded!=null)
			{
				g.setColor(clrFillShaded);
			}
			else
			{
				g.setColor(clrFill);
			}
			g.fillPolygon(xpoints, ypoints, nPoints);
        	g.setColor(clrOutline);
        	g.drawPolygon(xpoints, ypoints, nPoints);
        }
       	return 0;
	}

	public static int DrawLabel(Graphics g, Hashtable obj, FontInstRec fot, BoxInstRec bi, char[] cText, int nLen, int flag, int nObjectIndex, Object parent, int nCurZoom)
    {
    	// Builds the font from the record's family and style, with nSize as the point size.
    	Font font = new Font(fot.font.getName(), fot.font.getStyle(), fot.nSize);
		if (ag != null)
        {
            ag.setFont(font);
            ag.setColor(new Color(fot.color.nRed, fot.color.nGreen, fot.color.nBlue));
	        // drawChars positions text by its baseline, so the text sits on the box's bottom edge
	        // yLRC starting at xULC. The character count is the full array length.
	        ag.drawChars(cText, 0, String.valueOf(cText).length(), bi.xULC,
            bi.yLRC);
            if (fot.nUnderline == 1)
            {
		        int nLine = (bi.yLRC + bi.yLRC)/2 + 
                    Math.max(1, (bi.yLRC - bi.yLRC)/5);
                ag.drawSimpleLine(bi.xULC, nLine, bi.xLRC, nLine);
		    }
        }
        else if (g != null)
        {
            g.setFont(font);
            g.setColor(new Color(fot.color.nRed, fot.color.nGreen, fot.color.nBlue));
	        g.drawChars(cText, 0, String.valueOf(cText).length(), bi.xULC,
            bi.yLRC);
            if (fot.nUnderline == 1)
            {
		        int nLine = (bi.yLRC + bi.yLRC)/2 + 
                    Math.max(1, (bi.yLRC - bi.yLRC)/5);
                g.drawLine(bi.xULC, nLine, bi.xLRC, nLine);
		    }
        }
       	return 0;
	}
		    
	/**
	 * Draws an outline only, in the line record's colour; the box is given as a top-left corner
	 * plus width and height.
	 */
	public static int DrawOval(Graphics g, Hashtable obj, LineInstRec lin, int xULC, int yULC, int width, int height, 
		int nObjectIndex, int nDataIndex, int nTotalCount, Object parent, int nCurZoom)
    {
        if (lin == null)
        {
            return 7;
        }

		if (ag != null)
        {
		     ag.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
		     ag.drawOval(new Rectangle(xULC, yULC, width, height));
        }
        else if (g!=null)
        {
		    g.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
		    g.drawOval(xULC, yULC, width, height);
        }
   		return 0;
    }

	public static int DrawPolyline(Graphics g, Hashtable obj, LineInstRec lin, int nPoints, Point[] points, int nObjectIndex, int nDataIndex, int nTotalCount, Object parent,int nCurZoom)
	{
        if (lin == null)
        {
            return 7;
        }
        
        if (ag != null)
        {
	        ag.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
		    // Draws nPoints-1 connected segments, so fewer than two points draw nothing, and
		    // points must hold at least nPoints entries.
		    for (int i=1; i<nPoints; i++)
		    {
			    ag.drawSimpleLine(points[i-1].x, points[i-1].y, points[i].x, points[i].y );
		    }
        }
        else if (g != null)
        {
            g.setColor(new Color(lin.color.nRed, lin.color.nGreen, lin.color.nBlue));
		    for (int i=1; i<nPoints; i++)
		    {
			    g.drawLine(points[i-1].x, points[i-1].y, points[i].x, points[i].y );
		    }
        }
        return 0;
	}

	/**
	 * Takes the bounding box as left, top, right, bottom and converts it to width and height. On
	 * the AdvGraphics path the fill colour is passed to fillOval directly.
	 */
	public static int DrawEllipse(Graphics g, Hashtable obj, AreaInstRec fill, LineInstRec lin, int left, int top, int right, int bottom, 
	                            int nObjectIndex, int nDataIndex, int nTotalCount, Object parent, int nCurZoom)
   {
        if (fill == null || lin == null)
        {
            return 7;
        }

        Color clrFill = new Color(fill.colorFill.nRed, fill.colorFill.nGreen, fill.colorFill.nBlue);
        Color clrOutline = new Color(fill.colorOutline.nRed, fill.colorOutline.nGreen, fill.colorOutline.nBlue);
        if (ag != null)
        {
            ag.fillOval(new Rectangle(left, top, right - left, bottom - top), clrFill);
            ag.setColor(clrOutline);
            ag.drawOval(new Rectangle(left, top, right - left, bottom - top));
        }
        else if (g != null)
        {
            g.setColor(clrFill);
            g.fillOval(left, top, right - left, bottom - top);
            g.setColor(clrOutline);
            g.drawOval(left, top, right - left, bottom - top);
        }
       	return 0;
    }

    // the parameter nMaxBrightness is not used
	public static Color ApplyShading(Color oldColor, int nShading, int nMaxBrightness)
	{
        // 100% shading should mean no shading
        if (null==oldColor || 100==nShading)
        {
             return null;
        }
        float[] afHSB = null;
        afHSB = java.awt.Color.RGBtoHSB(oldColor.getRed(), oldColor.getGreen(), 
                        oldColor.getBlue(), afHSB);
        // Scales only brightness and keeps hue and saturation. Example: a colour of brightness 0.8
        // with nShading 50 becomes brightness 0.4, and nShading 0 gives black.
        afHSB[HSB_BRIGHTNESS] = afHSB[HSB_BRIGHTNESS] * nShading / 100.0F;
        return new Color(java.awt.Color.HSBtoRGB(afHSB[HSB_HUE], 
                                afHSB[HSB_SATURATION], afHSB[HSB_BRIGHTNESS]));
	}
	
	// draws selection handles (status 0/1), a flashing rectangle (2) or polygon (3) in XOR mode
	public static void DrawSelectedObj(Graphics g, Color colorBkGround, Color 
			colorObject, Color colorOutline, Color colorFlash, int nStatus, 
			Rectangle[] rectObjectHandle, Polygon polygonTemp, Rectangle rectangleTemp,
			Polygon polygonTempTemp)
    {
        // nMaxPoint is how many leading handles status 0 repaints: 8 when there is no shape
        // polygon and 12 when there is.
        int nMaxPoint = 0; //note the number is set differently if (0==polygonTemp.npoints)
        if (ag != null)
        {
        	if(nStatus==0 || nStatus==1)
        	{
		    	if(null==rectObjectHandle)
	        		return;

		    	ag.setColor(colorBkGround);
				// XOR mode swaps colorBkGround and the darkened object colour, so drawing the same
				// handles twice restores the screen.
				ag.setXORMode(colorObject.darker());
		    	if (null==polygonTemp || 0==polygonTemp.npoints) {
					nMaxPoint= 8; // non-shape object handles
					// Without a shape polygon, handles 8 to 11 are filled here, so
					// rectObjectHandle needs at least 12 entries.
					for(int n=8; n<12; n++)
					{
					    Rectangle r = rectObjectHandle[n];
					    ag.fillRect(new Rectangle(r.x, r.y, r.width, r.height));
				    }
	        	} else if (null!= polygonTemp && 0!=polygonTemp.npoints) {
					nMaxPoint = 12;
	 	            ag.fillPolygon(polygonTemp.xpoints, polygonTemp.ypoints, polygonTemp.npoints, ag.getColor());
	        	}
				// Status 0 adds a second XOR pass over the handles using the darkened outline
				// colour; status 1 stops after the first pass.
				if (nStatus==0)
				{
				    ag.setColor(colorObject.darker());
					ag.setXORMode(colorOutline.darker());
					for(int n=0; n<nMaxPoint; n++)
			    	{
			    	    Rectangle r = rectObjectHandle[n];
			    	    ag.fillRect(new Rectangle(r.x, r.y, r.width, r.height));
			    	}
				}
			}
        	else if(nStatus==2)
	        {
				if (null==rectangleTemp)
	            	return;
		        // Statuses 2 and 3 outline a temporary rectangle or polygon in XOR against
		        // colorFlash, so repeating the call erases it.
		        ag.setColor(Color.black);
			    ag.setXORMode(colorFlash);
				ag.drawRect(new Rectangle(rectangleTemp.x, rectangleTemp.y, rectangleTemp.width, rectangleTemp.height));	
        	} else if (nStatus==3) {
				if (null==polygonTempTemp)
	            	return;
		        ag.setColor(Color.black);
			    ag.setXORMode(colorFlash);
				ag.drawPolygon(polygonTempTemp);	
			}
	        // Restores normal painting for later callers. The early returns above leave before XOR
	        // mode is set, so they need no reset, and statuses other than 0 to 3 only reach this
	        // reset.
	        ag.setPaintMode();
        }
        else if(g !=null)
        {
        	// Follows the same sequence as the AdvGraphics branch, using the plain Graphics calls.
        	if(nStatus==0 || nStatus==1)
        	{
		    	if(null==rectObjectHandle)
	        		return;

		    	g.setColor(colorBkGround);
				g.setXORMode(colorObject.darker());
		    	if (null==polygonTemp || 0==polygonTemp.npoints) {
					nMaxPoint= 8; // non-shape object handles
					for(int n=8; n<12; n++)
					{
				    	Rectangle r = rectObjectHandle[n];
					    g.fillRect(r.x, r.y, r.width, r.height);
				    }
	        	} else if (null!= polygonTemp && 0!=polygonTemp.npoints) {
					nMaxPoint = 12;
	 	            g.fillPolygon(polygonTemp.xpoints, polygonTemp.ypoints, polygonTemp.npoints);
	        	}
				if (nStatus==0)
				{
				    g.setColor(colorObject.darker());
					g.setXORMode(colorOutline.darker());
					for(int n=0; n<nMaxPoint; n++)
			    	{
			    	    Rectangle r = rectObjectHandle[n];
			    	    g.fillRect(r.x, r.y, r.width, r.height);
			    	}
				}
			}
        	else if(nStatus==2)
	        {
				if (null==rectangleTemp)
	            	return;
		        g.setColor(Color.black);
			    g.setXORMode(colorFlash);
		        g.drawRect(rectangleTemp.x, rectangleTemp.y, rectangleTemp.width, rectangleTemp.height);	
        	} else if (nStatus==3) {
				if (null==polygonTempTemp)
	            	return;
		        g.setColor(Color.black);
			    g.setXORMode(colorFlash);
				g.drawPolygon(polygonTempTemp);	
			}
	        g.setPaintMode();
        }
	}
	
}
