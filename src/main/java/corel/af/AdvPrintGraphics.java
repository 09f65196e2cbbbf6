package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.FontString;
import corel.af.advgraphics.GraphicsEx;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * Writes each drawing call as a <param> record through the print job instead of painting pixels.
 * Every object gets a name made of a one-letter prefix and the job's object number, and it is
 * registered on the current page. Sizes and points are converted to device units before they are
 * written.
 */
public class AdvPrintGraphics extends AdvGraphics implements PrintGraphics
{

    //-------------------------------------------------------------------
    // Data members
    //
    AdvPrintJob		m_printJob;
    boolean			m_bDisposed = false;
    boolean         m_bOriginal = false;
    Point           m_ptTranslate = new Point(0, 0);
    Point           m_ptOldDeviceOrg;

    //-------------------------------------------------------------------
    // Construction
    //
    public AdvPrintGraphics(AdvPrintJob aPrintJob)
    {
        m_printJob = aPrintJob;
        m_ptTranslate = new Point(0, 0);
    }

    public AdvPrintGraphics(AdvPrintJob aPrintJob, Graphics aGraphics)
    {
        super(aGraphics);
        m_printJob = aPrintJob;
        m_ptTranslate = new Point(0, 0);
    }

    public AdvPrintGraphics(AdvPrintJob aPrintJob, AdvGraphics aGraphics)
    {
        super(aGraphics.getGraphics());
        m_printJob = aPrintJob;
        m_ptTranslate = new Point(0, 0);
    }

    public AdvGraphics _create()
    {
        // The copy gets its own Graphics from create() and a separate Point, so translating the
        // copy leaves this instance unchanged. m_bOriginal keeps its default of false, so
        // disposing the copy never ends a page.
        AdvPrintGraphics g = new AdvPrintGraphics(m_printJob, getGraphics().create());
        g.m_ptTranslate = new Point(m_ptTranslate.x, m_ptTranslate.y);
        return g;
    }

    public Graphics getGraphicsEx()
    {
        return new GraphicsEx(this);
    }

    //---------------------------------------------------------------------
    // Logical methods
    //
    public void translate(int x, int y)
    {
        // The offset goes through the shared m_dimLocal1 scratch field and is converted as a size,
        // not as a point. The total is therefore kept in device units and is applied as an origin
        // shift in startObject.
        m_dimLocal1.width = x;
        m_dimLocal1.height = y;
        logicToDevice(m_dimLocal1, m_dimLocal1);
        // Translations add up. translate(10,0) followed by translate(5,0) gives a total of 15
        // logical units, converted to device units at the scale in force at each call.
        m_ptTranslate.x += m_dimLocal1.width;
        m_ptTranslate.y += m_dimLocal1.height;
    }

    public AdvPrintJob getPrintJob()
    {
        return m_printJob;
    }

    public void dispose()
    {
        if ( !m_bDisposed )
        {
            // Only the instance flagged as original ends the page. The m_bDisposed guard makes a
            // second dispose() do nothing, so endPage() runs at most once.
            if (m_bOriginal)
            {
                m_printJob.endPage();
            }
            super.dispose();
            m_bDisposed = true;
        }
    }

    //-------------------------------------------------------------------
    // Direct output methods start
    //-------------------------------------------------------------------
    private String	startObject(String prefix)
    {
    	String countStr;
        String objName;

        // Saves the device origin so that the matching restore can undo the shift. Every draw
        // method must restore it after its last output, or the offset adds up across objects.
        m_ptOldDeviceOrg = getDeviceOrg();
        // Moves the device origin by the translation collected in translate(), so the later
        // logicToDevice calls already include it. For example, an origin of (100,50) and a
        // translation of (20,10) give (120,60).
        setDeviceOrg(m_ptOldDeviceOrg.x + m_ptTranslate.x, m_ptOldDeviceOrg.y + m_ptTranslate.y);

        // The object number comes from the job. Two objects on a page get the same name only if
        // the job returns the same number twice.
        countStr = Integer.toString(m_printJob.getObjectNumber());
        objName = prefix.concat(countStr);

        // register the object with the job's list of objects on the current page
        m_printJob.addObjectToPage(objName);

    	return objName;
    }


    //-------------------------------------------------------------------
    // End Output specific object
    //
    private void endObject()
    {
        // The null check covers an endObject() call made before any startObject(). In that case
        // there is no saved origin to put back.
        if (m_ptOldDeviceOrg != null) 
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }
    }


    //---------------------------------------------------------------------
    // Outputs the "doc" part of an object, enough to place the object in
    // the printdoc correctly.
    //
    private Rectangle outputShape(String  objName,
                          String  objType,
                          Rectangle objBBox,
                          Fill    objFill,
                          Color   objFillColor )
    {
    	// Record layout: object type, device bbox, then the fill field. The line is closed inside
    	// this method, except for Fill objects, where outputFillSpec closes it and opens a second
    	// "F" record.
    	outputParamStart(objName, null);
        // print in ascii format
        m_printJob.print(objType + " ");

        // bbox converted to device coordinates, all zero if none given
        Rectangle devRect = outputBBox(objBBox);

       	m_printJob.print( " "); 

        // The three cases follow from the arguments. With no Fill and no color the object is
        // outline only ("01000000"). With a color it is a solid fill ("00" plus RRGGBB). Any Fill
        // wins over the color.
        if (objFill == null)
        {
            if (objFillColor == null)
            {
                // outline-only object
                m_printJob.print( " 01000000");
            }
            else
            {
                // solid color fill object, fill color follows the 00 fill type.
                m_printJob.print( " 00");
                String hexDigits = Integer.toHexString(objFillColor.getRed());
                // Each channel is padded to two hex digits, so every color has six digits. For
                // example, RGB (5,200,16) is written as 05c810.
                if (hexDigits.length() < 2)
                {
                    m_printJob.print("0");
                }
                m_printJob.print( hexDigits);

                hexDigits = Integer.toHexString(objFillColor.getGreen());
                if (hexDigits.length() < 2)
                {
                    m_printJob.print("0");
                }
                m_printJob.print( hexDigits);

                hexDigits = Integer.toHexString(objFillColor.getBlue());
                if (hexDigits.length() < 2)
                {
                    m_printJob.print("0");
                }
                m_printJob.print( hexDigits);
            }
            m_printJob.println( "\">");
        }
        else
        {
            // fill type object, the fill overrides the fill color
            outputFillSpec(objName, objFill);
        }

        return devRect;
    }

    private void outputParamStart(String objName, String option)
    {
    	m_printJob.print( "<param name =" + objName);
    	if (option != null)
    	{
    		//This is the LINE/FILL flag data
    		m_printJob.print(option);
    	}
    	m_printJob.print( " value = \"");
    }

    private void outputParamEnd()
    {
   		m_printJob.println( "\">");
    }

    private void outputHexDigits(String hexDigits)
    {
    	if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);
    }

    private void outputColor(Color color)
    {
    	m_printJob.print( " 00");

        String hexDigits = Integer.toHexString(color.getRed());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);

        hexDigits = Integer.toHexString(color.getGreen());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);

        hexDigits = Integer.toHexString(color.getBlue());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);
    }

    private void	outputOutlineSpec(String objName, OutLine line)
    {
    	outputParamStart(objName, "L");
    	
    	  // A thickness is a length, so it is scaled as a size. The larger of the two device
    	  // dimensions is used, and the result is never less than 1, so a thin line never comes
    	  // out as zero width.
    	  m_dimLocal1.width = m_dimLocal1.height = line.getThickness();
        logicToDevice(m_dimLocal1, m_dimLocal1);
    	int width = Math.max(Math.max(m_dimLocal1.width, m_dimLocal1.height),1);
    	m_printJob.print(Integer.toString(width));

       Color color = line.getColor();
        m_printJob.print( " 00");
        String hexDigits = Integer.toHexString(color.getRed());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);

        hexDigits = Integer.toHexString(color.getGreen());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);

        hexDigits = Integer.toHexString(color.getBlue());
        if (hexDigits.length() < 2)
        {
            m_printJob.print("0");
        }
        m_printJob.print( hexDigits);

        // Style, join and end are written as plain integers after the color, in that order.
        m_printJob.print(" " + Integer.toString(line.getLineStyle()) +
				" " + Integer.toString(line.getLineJoin()) +
				" " + Integer.toString(line.getLineEnd()));
    	m_printJob.println( "\">");
    }

    private void	outputFillSpec(String objName, Fill fill)
    {
    	// This ends the shape record with the fill-type marker before the separate "F" record
    	// starts. The shape line is therefore already closed when this method returns.
    	m_printJob.print( " 02000000");
    	m_printJob.println( "\">");

		outputParamStart(objName, "F");

        // getNoOfFillColors() sets how many entries are read from both arrays. The color and
        // position arrays must hold at least that many entries.
        int numberOfFillColors = fill.getNoOfFillColors();
        m_printJob.print(Integer.toString(fill.getFillType()) +
					" " + Integer.toString(fill.getSubFillType()) +
					" " + Integer.toString(numberOfFillColors) + " ");
        
    	Color [] fillColors = fill.getFillColors();
    	int [] fillColorPos = fill.getFillColorPos();

    	for (int i = 0; i < numberOfFillColors; i++)
    	{
	    	Color color = fillColors[i];   	
	    	m_printJob.print( " 00");
	        String hexDigits = Integer.toHexString(color.getRed());
	        if (hexDigits.length() < 2)
	        {
	            m_printJob.print("0");
	        }
	        m_printJob.print( hexDigits);
	
	        hexDigits = Integer.toHexString(color.getGreen());
	        if (hexDigits.length() < 2)
	        {
	            m_printJob.print("0");
	        }
	        m_printJob.print( hexDigits);
	
	        hexDigits = Integer.toHexString(color.getBlue());
	        if (hexDigits.length() < 2)
	        {
	            m_printJob.print("0");
	        }
	        m_printJob.print( hexDigits);
	        // Each color is followed by its position, so a two-color fill writes "00rrggbb p0
	        // 00rrggbb p1".
	        m_printJob.print(" " + Integer.toString(fillColorPos[i]) + " ");
        }
    
	    m_printJob.print(Integer.toString(fill.getFillXOffset()) +
						" " + Integer.toString(fill.getFillYOffset()) +
						" " + Integer.toString(fill.getFillAngle()) +
						" " + Integer.toString(fill.getFillSteps()) +
						" " + Integer.toString(fill.getFillEdgePad()));
    	
    	m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Outputs the BBox part of an object, enough to place the object on
    // the page.
    //
    private Rectangle outputBBox(Rectangle devRect)
    {
        //convert world bbox to device bbox
        if (devRect == null)
        {
            // A null bbox becomes 0 0 0 0. This is used by polygons, curves and lines, whose
            // extent comes from their point list instead.
            m_rLocal1.reshape(0, 0, 0, 0);
        }
        else
        {
            logicToDevice(devRect, m_rLocal1);
        }

        m_printJob.print(Integer.toString(m_rLocal1.x) + " " +
        				Integer.toString(m_rLocal1.y) + " " +
        				Integer.toString(m_rLocal1.width) + " " +
        				Integer.toString(m_rLocal1.height));    
        // Returns the shared m_rLocal1 scratch rectangle, which the next call overwrites. A caller
        // that wants to keep the value must copy it.
        return( m_rLocal1);
    }

    //---------------------------------------------------------------------
    // Output Round Rect corner arc params in device coordinates.
    //
    private void outputRoundRectSpec(String name, int arcWidth, int arcHeight)
    {
		outputParamStart(name, "S");        
        m_dimLocal1.width = arcWidth;
        m_dimLocal1.height = arcHeight;
        logicToDevice(m_dimLocal1, m_dimLocal1);
        // arcHeight is converted together with arcWidth, but only the width is written, so corners
        // come out as circles in device terms.
        m_printJob.print(Integer.toString(m_dimLocal1.width)); // only the width is used for both directions
    	m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Output arcspec part of an object params.
    //
    private void outputArcSpec(String name, int arcAngle, int arcAngle2)
    {
    	outputParamStart(name, "S");
    	// The angles are written as given, without device conversion.
    	m_printJob.print(Integer.toString(arcAngle) + " " +
    					Integer.toString(arcAngle2));
    	m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Outputs the polycurve/shape specific data part of an object params.
    private void outputPolyCurve(String name,
                                  int[]  xpoints,
                                  int[]  ypoints,
                                  int    npoints)
    {
    	outputParamStart(name, "S");
    	
    	// The two leading zeros match the "0 0 " prefix of polylines, but curves add no point
    	// count.
    	m_printJob.print(Integer.toString(0) + " " +
    					 Integer.toString(0));
        for (int i = 0; i < npoints; i++)
        {
            m_ptLocal1.x = xpoints[i];
            m_ptLocal1.y = ypoints[i];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            m_printJob.print(" " + Integer.toString(m_ptLocal1.x) + " " +
            				Integer.toString(m_ptLocal1.y));
            // mark the start of each cubic segment
            if ((i % 3) == 0 && i < npoints-1)
            {
            	m_printJob.print(" C");
            }
        }
    	m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Output line specific params for an object
    //
    private void outputPolyLine(String name,
                                int[]  xpoints,
                                int[]  ypoints,
                                int    npoints)
    {
    	outputParamStart(name, "S");
        
        m_printJob.print("0 0 ");
        // now output polyline specifics
        outputPointsArray(xpoints, ypoints, npoints);
    	m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Outputs polyshape specific points data part of an object params.
    private void outputPolygon(String name,
                               int[]  xpoints,
                               int[]  ypoints,
                               int    npoints)
    {
    	outputParamStart(name, "S");
        
        // now output polyshape specifics
        outputPointsArray(xpoints, ypoints, npoints);
	    m_printJob.println( "\">");
    }

    //---------------------------------------------------------------------
    // Outputs the xy points for polyxxx objs
    //
    private void outputPointsArray(int[] xpoints,
                                   int[] ypoints,
                                   int   npoints)
    {
        // 1st element is the number of vertices
        m_printJob.print(Integer.toString(npoints));
        // all x and y points in device coordinates on one line
        for (int i = 0; i < npoints; i++)
        {
            m_ptLocal1.x = xpoints[i];
            m_ptLocal1.y = ypoints[i];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            m_printJob.print(" " + Integer.toString(m_ptLocal1.x) + " "+Integer.toString(m_ptLocal1.y));
        }
    }

    //------------------------------------------------------------------------
    // Outline methods using a 1 unit line in the current color.
    //
    public boolean drawRect( Rectangle r)
    {
        // The one-argument draw methods use an outline of thickness 1 in the current color with
        // style 0, so they do pass the non-zero thickness check.
        OutLine line = new OutLine( 1, getColor(), 0);
        return drawRect(r, line);
    }

    public boolean drawOval( Rectangle r)
    {
    	OutLine line = new OutLine( 1, getColor(), 0);
        return drawOval(r, line);
    }
    public boolean drawRoundRect( Rectangle r, int arcWidth, int arcHeight)
    {
    	OutLine line = new OutLine( 1, getColor(), 0);
        return drawRoundRect(r, arcWidth, arcHeight, line);
    }
    
    public boolean drawPolygon( Polygon p)
    
    {
    	OutLine line = new OutLine( 1, getColor(), 0);
    	return drawPolygon(p, line);
    }
    
    public boolean drawArc( Rectangle r, int startAngle, int arcAngle)
    {
    	OutLine line = new OutLine( 1, getColor(), 0);
    	return drawArc(r, startAngle, arcAngle, line);
    }
 
    public boolean drawCurve( int[] xpoints, int[] ypoints, int npoints)
    {
    	OutLine line = new OutLine( 1, getColor(), 0);
    	return drawCurve(xpoints, ypoints, npoints, line);
    }

    public boolean drawLine(Polygon p)
    {
    	OutLine line = new OutLine(1, getColor(), 0);
    	return drawLine(p, line);
    }
    
    public boolean drawPolyPolygon(int[] xpoints, int[] ypoints, int[] npoints)
    {
    	m_printJob.printDebugObjectDescription("drawPolyPolygon");
    	// Writes only a debug description; nothing is added to the page.
    	if ((xpoints == null) || (ypoints == null) || (npoints == null))
        {
        	return(false);
    	}
        return (true);
    }
    
    public void drawSimpleLine(int x1, int y1, int x2, int y2)
    {
    	// Uses the polyline type "4" with a bbox of zeros, and the points go into an "S" record in
    	// the same layout that outputPolyLine writes.
    	String name = startObject("G");
    	outputShape(name, "4", null,null, null);
        OutLine line = new OutLine( 1, getColor(), 0);
        outputOutlineSpec(name, line);
        
        int[] xpoints = new int[2];
        int[] ypoints = new int[2];
    	
    	xpoints[0] = x1;
    	xpoints[1] = x2;
    	ypoints[0] = y1;
    	ypoints[1] = y2;
    	
    	outputParamStart(name, "S");
    	
        m_printJob.print("0 0 ");
        // now output polyline specifics
        outputPointsArray(xpoints, ypoints, 2);
    	m_printJob.println( "\">");
        
	    // Restores the origin saved by startObject. The same step ends every method below that
	    // starts an object.
	    if (m_ptOldDeviceOrg != null) 
	    {
	        setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
	    }
    }
    
    
    public void drawSimpleLine(int x1, int y1, int x2, int y2, Color color)
    {
    	// Does nothing for a null color. Otherwise the current color is swapped in for this line
    	// and then put back.
    	if (color != null)
    	{
    		Color   keepcol = getColor();
	        setColor(color);
	        drawSimpleLine(x1, y1, x2, y2);
	        setColor(keepcol);
    	}
    }

    //------------------------------------------------------------------------
    //!Draw a rectangle.
    /*!
        \param r - the rectangle.
        \param line - outline to draw it with.
    */
    public boolean drawRect( Rectangle r, OutLine line)
    {
        if ((line == null) || (r == null))
        {
            return(false);

        }

        // A zero-thickness outline emits nothing and returns false.
        if ( line.getThickness() == 0)
        {
            return(false);
        }

		String name = startObject("G");
		
        outputShape(name, "0", r, null, null);
        outputOutlineSpec(name, line);
        
        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

        return(true);
    }

    //------------------------------------------------------------------------
    //!Fills a rectangle with the specified color.
    /*
        The current color is restored afterwards.
        \param r - the rectangle.
        \param color - the fill color.
    */
    public boolean fillRect( Rectangle r, Color color)
    {
        if ((color == null) || (r == null))
        {
            return(false);
        }
        // The color is routed through setColor because the one-argument fillRect reads getColor().
        // The caller's color is restored afterwards.
        Color   keepcol = getColor();
        setColor(color);
        fillRect( r);
        setColor(keepcol);
        return(true);
    }

    //------------------------------------------------------------------------
    //! Fill a rectangle with currently defined color.
    /*!
        \param r - the rectangle.
    */
    public boolean fillRect( Rectangle r)
    {
        if (r == null)
        {
            return(false);
        }
        String name = startObject("G");

        outputShape(name, "0", r, null, getColor());
        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //! Fill a rectangle with specified Fill
    /*!
        \param r - the rectangle.
        \param fill - fill instructions.
    */
    public boolean fillRect( Rectangle r, Fill fill)
    {
        if ((fill == null) || (r == null))
        {
            return(false);
        }
        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillRect(r, sc));
        }

        String name = startObject("G");
        outputShape(name, "0", r, fill, null);

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!3D gray finish for boxes.
    /* Emulates a 3-dimensional rectangle by drawing white lines on the top-left,
        gray lines on the bottom-right and then filling the rectangle with light gray.
        \param r rectangle that we are drawing in, modified by this call.
        \param raised - ignored.
        \return true for ok, false for failure
    */
    public boolean fill3DRect( Rectangle r, boolean raised)
    {
        if (r == null)
        {
            return(false);
        }

        // Converts one device pixel into logical units so that the bevel lines sit inside the box
        // at any scale.
        Dimension pixeldim = new Dimension(0,0);
        Dimension m_dimLocal1 = this.m_dimLocal1;
        m_dimLocal1.height = 1;
        m_dimLocal1.width  = 1;
        // size of one device pixel in logical units
        deviceToLogic(m_dimLocal1, pixeldim);

        // r is changed in place, so the caller's Rectangle ends up smaller by one pixel on each
        // side. For example, with one pixel equal to 2 units, a 100x60 box becomes 98x58 before
        // the lines are drawn.
        r.width  -= pixeldim.width;
        r.height -= pixeldim.height;

        // bottom and right side in 50% gray
        Color col = new Color((float)(0.5), (float)(0.5), (float)(0.5));
        drawSimpleLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height, col);

        drawSimpleLine(r.x ,r.y + r.height, r.x + r.width, r.y + r.height, col);

        col = new Color((float)(1.0), (float)(1.0), (float)(1.0));

        drawSimpleLine(r.x, r.y, r.x + r.width, r.y, col);
        drawSimpleLine(r.x, r.y, r.x, r.y + r.height, col);

        // now shrink and fill box
        r.grow(-pixeldim.width, -pixeldim.height);
        r.width  += pixeldim.width;
        r.height += pixeldim.height;

        col = new Color((float)(0.75), (float)(0.75), (float)(0.75));
        this.fillRect(r, col);

        return(true);
    }

    //------------------------------------------------------------------------
    //!Draws an Oval with the given outline.
    /* Outlines an oval within the bounding rectangle.
        \param r - the bounding rectangle.
        \param line - outline to draw it with.
    */
    public boolean drawOval( Rectangle r, OutLine line)
    {
        if ((line == null) || (r == null))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

		String name = startObject("G");

        outputShape(name, "1", r, null, null);
        outputOutlineSpec(name, line);

        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill an oval with a solid color.
    /*
        \param r - the bounding rectangle.
        \param color - the fill color.
    */
    public boolean fillOval( Rectangle r, Color color)
    {
        if ((color == null) || (r == null))
        {
            return(false);
        }
        
        String name = startObject("G");
        outputShape(name, "1", r, null, color);
        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill an oval with the given fill.
    /*
        \param r - the bounding rectangle.
        \param fill - fill instructions.
    */
    public boolean fillOval( Rectangle r, Fill fill)
    {
        if ((fill == null) || (r == null))
        {
            return(false);
        }
        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillOval(r, sc));
        }

		String name = startObject("G");

        outputShape(name, "1", r, fill, null);

        if (m_ptOldDeviceOrg != null)
        {
        	setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!Draw a rounded rectangle.
    /*
        \param r - the rectangle.
        \param arcWidth - the horizontal diameter of the arc at the corners.
        \param arcHeight - the vertical diameter of the arc at the corners.
        \param line - outline to draw it with.
    */
    public boolean drawRoundRect( Rectangle r, int arcWidth, int arcHeight, OutLine line)
    {
        // Unlike the other outline methods, this one reads line without checking it for null
        // first.
        if ((r == null) || (line.getThickness() == 0))
        {
            return(false);
        }

		String name = startObject("G");

        outputShape(name, "3", r, null, null);
        outputOutlineSpec(name, line);

        //this is dependant on the size of the box in device coords.
        outputRoundRectSpec(name, arcWidth, arcHeight);

 		if (m_ptOldDeviceOrg != null)
        {
        	setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill a rounded rectangle with specified Color
    /*
        \param r - the rectangle.
        \param arcWidth - the horizontal diameter of the arc at the corners.
        \param arcHeight - the vertical diameter of the arc at the corners.
        \param color - the fill color.
    */
    public boolean fillRoundRect( Rectangle r, int arcWidth, int arcHeight, Color color)
    {
        if ((color == null) || (r == null))
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "3", r, null, color);

        //this is dependent on the size of the box in device coords.
        outputRoundRectSpec(name, arcWidth, arcHeight);

 		if (m_ptOldDeviceOrg != null)
        {
        	setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill a rounded rectangle with specified Fill
    /*
        \param r - the rectangle.
        \param arcWidth - the horizontal diameter of the arc at the corners.
        \param arcHeight - the vertical diameter of the arc at the corners.
        \param fill - fill color or pattern for the rectangle.
    */
    public boolean fillRoundRect( Rectangle r, int arcWidth, int arcHeight, Fill fill)
    {
        if ((fill == null) || (r == null))
        {
            return(false);
        }
        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillRoundRect(r, arcWidth, arcHeight, sc));
        }

        String name = startObject("G");

        outputShape(name, "3", r, fill, null);

        //this is dependent on the size of the box in device coords.
        outputRoundRectSpec(name, arcWidth, arcHeight);

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!Outlines a polygon with the given outline.
    /*
        \param p - The polygon to draw.
        \param line - outline to draw it with.
    */
    public boolean drawPolygon( Polygon p, OutLine line)
    {
        if ((line == null) || (p == null))
        {
            return(false);
        }

        if (line.getThickness() == 0) {
            return(false);
        }

        // Delegates with the polygon's raw arrays. npoints limits how many entries are read, so
        // unused capacity at the end of the arrays is ignored.
        return( drawPolygon(p.xpoints, p.ypoints, p.npoints, line));
    }

    //------------------------------------------------------------------------
    //!Outlines a polygon with the given outline.
    /*
        \param xpoints - x coordinates of the points of the polygon.
        \param ypoints - y coordinates of the points of the polygon.
        \param npoints - number of points in each array.
        \param line - outline to draw it with.
    */
    public boolean drawPolygon ( int[] xpoints, int[] ypoints, int npoints, OutLine line)
    {
        // An empty point list is rejected before an object number is used up.
        if ((line == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }

        if (line.getThickness() == 0) {
            return(false);
        }
        String name = startObject("G");

        outputShape(name, "2", null, null, null);
        outputOutlineSpec(name, line);

        outputPolygon(name, xpoints, ypoints, npoints);

        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

      return(true);
    }

    //------------------------------------------------------------------------
    //!Fill polygon with specified fill.
    /*
        \param xpoints - x coordinates of the points of the polygon.
        \param ypoints - y coordinates of the points of the polygon.
        \param npoints - number of points in each array.
        \param fill - fill color or pattern to use.
    */
    public boolean fillPolygon( int[] xpoints, int[] ypoints, int npoints, Fill fill)
    {
        if ((fill == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }

        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillPolygon(xpoints, ypoints, npoints, sc));
        }

        String name = startObject("G");

        outputShape(name, "2", null, fill, null);

        outputPolygon(name, xpoints, ypoints, npoints);

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //!fill polygon with specified Polygon and fill
    /*
        \param p - polygon to fill.
        \param fill - fill color or pattern to use.
    */
    public boolean fillPolygon(  Polygon p, Fill fill)
    {
        if ((fill == null) || (p == null))
        {
            return(false);
        }
        return( fillPolygon(p.xpoints, p.ypoints, p.npoints, fill));
    }

    //------------------------------------------------------------------------
    //!Fill polygon with specified Polygon and Color
    /*
        \param p - polygon to fill.
        \param color - the fill color.
    */
    public boolean fillPolygon(  Polygon p, Color color)
    {
        if ((color == null) || (p == null))
        {
            return(false);
        }
        return( fillPolygon(p.xpoints, p.ypoints, p.npoints, color));
    }

    //------------------------------------------------------------------------ 
    //!fill polygon with a solid color.
    /*
        \param xpoints - x coordinates of the points of the polygon.
        \param ypoints - y coordinates of the points of the polygon.
        \param npoints - number of points in the polygon.
        \param color - the fill color.
    */
    public boolean fillPolygon( int[] xpoints, int[] ypoints, int npoints, Color color)
    {
        if ((color == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }
        String name = startObject("G");

        // No line needed here, simple fill obj would do
        outputShape(name, "2", null, null, color);

        // Writes the same "S" points record as outputPolygon, inline.
        outputParamStart(name, "S");
        // now output polygon specifics
        outputPointsArray(xpoints, ypoints, npoints);
        m_printJob.println( "\">");

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }


    //------------------------------------------------------------------------
    //!Outlines an elliptical arc
    /* Outlines an arc within the bounding rectangle.
        \param r - the bounding rectangle.
        \param startAngle - the beginning of the arc.
        \param arcAngle - arc angle.
        \param line - outline to draw it with.
    */
    public boolean drawArc( Rectangle r, int startAngle, int arcAngle, OutLine line)
    {
        if ((line == null) || (r == null))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "5", r, null, null);
        outputArcSpec(name, startAngle, arcAngle);
        outputOutlineSpec(name, line);

        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill an elliptical arc (pie) with a solid color.
    /*
        \param r - the bounding rectangle.
        \param startAngle - the beginning of the arc.
        \param arcAngle - arc angle.
        \param color - The color of the arc.
    */
    public boolean fillArc( Rectangle r, int startAngle, int arcAngle, Color color)
    {
        if ((color == null) || (r == null))
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "5", r, null, color);
        outputArcSpec(name, startAngle, arcAngle);

        if (m_ptOldDeviceOrg != null) 
        { 
          setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y); 
        } 
        return(true);
    }

    //------------------------------------------------------------------------
    //!Fill an elliptical arc (pie) with the given fill.
    /*
        \param r - the bounding rectangle.
        \param startAngle - the beginning of the arc.
        \param arcAngle - arc angle.
        \param fill - information about the fill for the arc.
    */
    public boolean fillArc( Rectangle r, int startAngle, int arcAngle, Fill fill)
    {
        if ((fill == null) || (r == null))
        {
            return(false);
        }

        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillArc(r, startAngle, arcAngle, sc));
        }

        String name = startObject("G");

        outputShape(name, "5", r, fill, null);
        outputArcSpec(name, startAngle, arcAngle);

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }


    //-------------------------------------------------------------------
    // Curve support starts
    //-------------------------------------------------------------------
    //!Boolean to say whether curve is closed.
    private boolean		bCloseCurve = false;

    //------------------------------------------------------------------------
    //!Changes nature of curve end.
    /*
        \param ArbClose true - curve is closed.  false - default, curve is open.
    */
    public void        setCurveEnd(boolean ArbClose)
    {
        // The flag is stored only; no output in this class reads it.
        bCloseCurve = ArbClose;
    }

    //------------------------------------------------------------------------
    //! Draws a curve through the given points.
    /*!
        \param xpoints - x coordinates of the points of the curve.
        \param ypoints - y coordinates of the points of the curve.
        \param npoints - number of points in each array.
        \param line - outline to draw it with.
    */
    public boolean drawCurve( int[] xpoints, int[] ypoints, int npoints, OutLine line)
    {
        if ((line == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "7", null, null, null);
        outputOutlineSpec(name, line);
        outputPolyCurve(name, xpoints, ypoints, npoints);

        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

        return(true);
    }

    //------------------------------------------------------------------------
    //!Draws a cubic bezier curve.
    /*!
        \param pt1 - First end point of the cubic bezier curve.
        \param pt2 - handle pt for first end point of the bz curve.
        \param pt3 - handle pt for second end point of the bz curve.
        \param pt4 - second end point of the cubic bezier curve.
        \param line - outline to draw it with.
    */
    public boolean drawCurve( Point pt1, Point pt2, Point pt3, Point pt4, OutLine line)
    {
        if ((line == null) || (pt1 == null) || (pt2 == null) || (pt3 == null) || (pt4 == null))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

        int[] xpoints = new int[4];
        int[] ypoints = new int[4];

        xpoints[0] = pt1.x;
        xpoints[1] = pt2.x;
        xpoints[2] = pt3.x;
        xpoints[3] = pt4.x;

        ypoints[0] = pt1.y;
        ypoints[1] = pt2.y;
        ypoints[2] = pt3.y;
        ypoints[3] = pt4.y;
        // The four points are written as one cubic segment by outputPolyCurve.
        return(drawCurve(xpoints, ypoints, 4, line));
    }

    //------------------------------------------------------------------------
    //!Draws a curve through the points of a polygon.
    /*
        \param p - curve points.
        \param line - outline to draw it with.
    */
    public boolean drawCurve( Polygon p, OutLine line)
    {
        if ((line == null) || (p == null))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

        return( drawCurve(p.xpoints, p.ypoints, p.npoints, line));
    }

    //------------------------------------------------------------------------
    //!Fills a cubic bezier curve with specified color.
    /*!
        \param pt1 - First end point of the cubic bezier curve.
        \param pt2 - handle pt for first end point of the bz curve.
        \param pt3 - handle pt for second end point of the bz curve.
        \param pt4 - second end point of the cubic bezier curve.
        \param color - color to use to fill the curve
    */
    public boolean fillCurve( Point pt1, Point pt2, Point pt3, Point pt4, Color color)
    {
        if ((color == null) || (pt1 == null) || (pt2 == null) || (pt3 == null) || (pt4 == null))
        {
            return(false);
        }

        int[] xpoints = new int[4];
        int[] ypoints = new int[4];
        xpoints[0] = pt1.x;
        xpoints[1] = pt2.x;
        xpoints[2] = pt3.x;
        xpoints[3] = pt4.x;
        ypoints[0] = pt1.y;
        ypoints[1] = pt2.y;
        ypoints[2] = pt3.y;
        ypoints[3] = pt4.y;

        return(fillCurve(xpoints, ypoints, 4, color));
    }

    //------------------------------------------------------------------------
    //! Fills a curve with specified color.
    /*!
        \param xpoints - x coordinates of the points of the curve.
        \param ypoints - y coordinates of the points of the curve.
        \param npoints - number of points in each array.
        \param color - color to use to fill the curve
    */
    public boolean fillCurve( int[] xpoints, int[] ypoints, int npoints, Color color)
    {
        if ((color == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "7", null, null, color);
        outputPolyCurve(name, xpoints, ypoints, npoints);

        if (m_ptOldDeviceOrg != null)
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);

        return(true);
    }

    //------------------------------------------------------------------------
    //! Filled cubic bezier curve with specified fill.
    /*!
        \param pt1 - First end point of the cubic bezier curve.
        \param pt2 - handle pt for first end point of the bz curve.
        \param pt3 - handle pt for second end point of the bz curve.
        \param pt4 - second end point of the cubic bezier curve.
        \param fill - fill color or pattern to use
    */
    public boolean fillCurve( Point pt1, Point pt2, Point pt3, Point pt4, Fill fill)
    {
        if ((fill == null) || (pt1 == null) || (pt2 == null) || (pt3 == null) || (pt4 == null))
        {
            return(false);
        }
        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillCurve(pt1, pt2, pt3, pt4, sc));
        }

        int[] xpoints = new int[4];
        int[] ypoints = new int[4];
        xpoints[0] = pt1.x;
        xpoints[1] = pt2.x;
        xpoints[2] = pt3.x;
        xpoints[3] = pt4.x;
        ypoints[0] = pt1.y;
        ypoints[1] = pt2.y;
        ypoints[2] = pt3.y;
        ypoints[3] = pt4.y;

        return(fillCurve(xpoints, ypoints, 4, fill));
    }

    //------------------------------------------------------------------------
    //!Fills a curve with specified fill.
    /*!
        \param xpoints - x coordinates of the points of the curve.
        \param ypoints - y coordinates of the points of the curve.
        \param npoints - number of points in each array.
        \param fill - fill color or pattern to use
    */
    public  boolean fillCurve( int[] xpoints, int[] ypoints, int npoints, Fill fill)
    {
        if ((fill == null) || (xpoints == null) || (ypoints == null) || (npoints == 0))
        {
            return(false);
        }

        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillCurve(xpoints, ypoints, npoints, sc));
        }

        String name = startObject("G");

        outputShape(name, "7", null, fill, null);
        outputPolyCurve(name, xpoints, ypoints, npoints);

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //-------------------------------------------------------------------
    // Line support starts
    //-------------------------------------------------------------------
    //------------------------------------------------------------------------
    //! Draws a line from (x1,y1) to (x2,y2)
    /*!
        \param x1 - x coordinate of first endpoint of the line.
        \param y1 - y coordinate of first endpoint of the line.
        \param x2 - x coordinate of second endpoint of the line.
        \param y2 - y coordinate of second endpoint of the line.
        \param line - outline to draw it with.
    */
    public boolean drawLine(  int x1, int y1, int x2, int y2, OutLine line)
    {

        // A null polygon cannot happen here, because one is always built from the two endpoints.
        if ((line == null) || (line.getThickness() == 0))
        {
            return(false);
        }

        Polygon p = new Polygon();
        p.addPoint(x1, y1);
        p.addPoint(x2, y2);

        return( drawLine(p, line));
    }

    //------------------------------------------------------------------------
    //! Not supported for printing, always succeeds.
    public boolean moveTo( int x1, int y1, OutLine line)
    {
        // Does nothing and returns true, so callers go on as if the move succeeded.
        return true;
    }

    //------------------------------------------------------------------------
    //! Not supported for printing, always succeeds.
    public boolean lineTo( int x1, int y1, OutLine line)
    {
        return true;
    }

    //------------------------------------------------------------------------
    //! Draws a polyline through the points of a polygon.
    /*!
        \param p - polygon defining the points of the line.
        \param line - outline to draw it with.
    */
    public boolean drawLine( Polygon p, OutLine line)
    {

        if ((line == null) || (line.getThickness() == 0) || (p == null))
        {
            return(false);
        }

        String name = startObject("G");

        outputShape(name, "4",null,null, null);
        outputOutlineSpec(name, line);

        int[] xpoints = p.xpoints;
        int[] ypoints = p.ypoints;
        int   npoints = p.npoints;

    	outputParamStart(name, "S");
    	
        // The "0 0 " prefix comes before the point count, the same as in outputPolyLine.
        m_printJob.print("0 0 ");
        // now output polyline specifics
        outputPointsArray(xpoints, ypoints, npoints);
    	m_printJob.println( "\">");

        if (m_ptOldDeviceOrg != null)
        {
            setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //! Only writes a debug description; polygons are not output.
    public boolean drawPolyPolygon(int []xpoints, int[] ypoints, int[] npoints, OutLine line)
    {
        m_printJob.printDebugObjectDescription("drawPolyPolygon");

        if ((line == null) || (xpoints == null) || (ypoints == null) || (npoints == null))
        {
            return(false);
        }

        if (line.getThickness() == 0)
        {
            return(false);
        }

        return(true);
    }

    //------------------------------------------------------------------------
    //! Only writes a debug description; polygons are not output.
    public boolean fillPolyPolygon(int []xpoints, int[] ypoints, int[] npoints, Color color)
    {

        if ((color == null) || (xpoints == null) || (ypoints == null) || (npoints == null))
        {
            return(false);
        }

        m_printJob.printDebugObjectDescription("fillPolyPolygon[color]");
        return(true);
    }

    //! Only writes a debug description; polygons are not output.
    public boolean fillPolyPolygon( int []xpoints, int[] ypoints, int[] npoints, Fill fill)
    {
        if ((fill == null) || (xpoints == null) || (ypoints == null) || (npoints == null))
        {
            return(false);
        }

        // OK, fills may be solid rgb color, in which case we want to draw a solid color object,
        // No outline, but with fill color.
        Color sc = fill.getSolidRGBColor();
        if ( sc != null)
        {
            return(fillPolyPolygon(xpoints, ypoints, npoints, sc));
        }
        m_printJob.printDebugObjectDescription("fillPolyPolygon[fill]");
        return(true);
    }

    //------------------------------------------------------------------------
    //!Draws a string
    /*!
        Draws stringOut at position (x,y) using the current font and color.
        \param stringOut - the string to draw.
        \param x - The x position in logical coordinates of the baseline of the string.
        \param y - The y position in logical coordinates of the baseline of the string.
    */
    public void drawString( String stringOut, int x, int y)
	{
		String name;

        if (stringOut != null)
        {
        	// A text object writes three records: the string itself, "R" with the font key and the
        	// length, and "P" with the length and the device baseline position.
        	name = startObject("T");
            outputParamStart(name, null);
           	// The string is written as given, with no escaping, between the value quotes.
           	m_printJob.print( stringOut);
		   	m_printJob.println( "\">");

            m_ptLocal1.x = x;
            m_ptLocal1.y = y;
			logicToDevice(m_ptLocal1, m_ptLocal1);
			x = m_ptLocal1.x;
	      	y = m_ptLocal1.y;

            // font reference and string length
            outputParamStart(name, "R");
            // The job maps each font and color pair to an integer key that the reader resolves.
            int key = m_printJob.getFontReference(getFont(), getColor());
           	m_printJob.print(Integer.toString(key) + " " + Integer.toString(stringOut.length()));
            m_printJob.println( "\">");

            // string length and device position
            outputParamStart(name, "P");
           	m_printJob.print(Integer.toString(stringOut.length()) + " " + Integer.toString(x) + " " + Integer.toString(y));
		   	m_printJob.println( "\">");
 
            // The saved origin is restored only inside the non-null branch, because nothing was
            // shifted when the string is null.
            if (m_ptOldDeviceOrg != null)
            {
                setDeviceOrg(m_ptOldDeviceOrg.x, m_ptOldDeviceOrg.y);
            }
        }
        return;
	}

    //-----------------------------------------------------------------------
    //! draw text
    /*
        Draws the string and then the lines requested by the underline flag under or through it.
        \param stringOut - string to be printed.
        \param x
        \param y
        \param underlineFlag - bits set determine kind of underline or strikethru required.
    */
    public void drawString
	(
		String 	stringOut, 
		int		x,
		int		y,
        int     underlineFlag
    )
	{
        if (stringOut == null)
        {
            return;
        }

		drawString(stringOut, x, y);

        Color   clr;
        clr = getColor();

        // Metrics are in device units, so the width and ascent are converted to logical units
        // before they are added to x and y.
        FontMetrics fmet = getFontMetrics(getFont());

        int newX = x;
        int newY = y;

        m_dimLocal1.width = fmet.stringWidth( stringOut);
        m_dimLocal1.height = fmet.getMaxAscent();
     	deviceToLogic(m_dimLocal1, m_dimLocal1);
      	int lineLength = m_dimLocal1.width;
      	int fontAscent = m_dimLocal1.height;
 		newX += lineLength;

        // A zero-width string draws no rules.
        if (newX != x)
        {
            // offset unit for the lines: 4 device pixels in logical units
            m_dimLocal1.width = 4;
            m_dimLocal1.height = 4;
         	// After this call, m_dimLocal1.height holds four device pixels in logical units. The
         	// rules are placed at multiples of it: the single underline at 2, the double at 1 and
         	// 3.
         	deviceToLogic(m_dimLocal1, m_dimLocal1);
            //now draw the rules
            if ((underlineFlag & 1) != 0)
            {
            	// single underline
                OutLine line = new OutLine( 1, clr, 0);
                drawLine(x, y + (2 * m_dimLocal1.height), newX, newY + (2 * m_dimLocal1.height), line);
            }

            if ((underlineFlag & 2) != 0)
            {
                // strikethrough with double width line
                OutLine line = new OutLine( 2, clr, 0);
                // The strikethrough sits one third of the ascent above the baseline. For example,
                // an ascent of 30 units puts it 10 units up.
                drawLine(x, y - (fontAscent / 3), newX, newY - (fontAscent / 3), line);
            }

            if ((underlineFlag & 4) != 0)
            {
            	// double underline
                OutLine line = new OutLine( 1, clr, 0);

                drawLine(x, y + m_dimLocal1.height, newX, newY + m_dimLocal1.height, line);
                drawLine(x, y + (3 * m_dimLocal1.height), newX, newY + (3 * m_dimLocal1.height), line);

            }
            if ((underlineFlag & 8) != 0)
            {
                // line at font ascent
                OutLine line = new OutLine( 1, clr, 0);
                drawLine(x, y - (fontAscent), newX, newY - (fontAscent), line);
            }
        }
        return;
	}

    //-----------------------------------------------------------------------
    //! draw text at the given point
    public void drawString(	String stringOut, Point point)
    {
        if ((stringOut == null) || (point == null))
        {
            return;
        }

        drawString(stringOut, point.x, point.y);
        return;
    }

    //-----------------------------------------------------------------------
    // FontString output is not supported for printing
    public void drawString(	FontString stringOut, int x, int y)
    {
    }

    public void drawString(	FontString stringOut, Point point)
    {
    }

    //-----------------------------------------------------------------------
    public void drawChars ( char[] data, int offset, int length, int x, int y)
    {
        if (data != null) {
           // offset and length index into data. Out-of-range values make the String constructor
           // throw.
           drawString(new String(data, offset, length), x, y);
        }
    }

    //-----------------------------------------------------------------------
    public void drawBytes ( byte[] data, int offset, int length, int x, int y)
    {
        if (data != null) {
           // Uses the deprecated String(byte[], hibyte, offset, count) constructor with a high
           // byte of 0, so every byte maps straight to a char from 0 to 255.
           drawString(new String(data, 0, offset, length), x, y);
        }
    }

    //-------------------------------------------------------------------
    // autoscroll support starts
    //
    public void outputAutoScroll(
            int styleCommand,
            int x,
            int y,
            int w,
            int h,
            String data )
    {
        new String();
        Object objectPtr = null;
        int index = 0;

          // Autoscroll objects use the prefix "A" and are numbered in the same sequence as drawn
          // objects, but they do not shift the device origin.
          String name = "A".concat(Integer.toString(m_printJob.getObjectNumber()));
          m_printJob.addObjectToPage(name);
          outputParamStart(name, null);

        String str = Integer.toString(styleCommand) + " " +
						Integer.toString(x) + " " +
						Integer.toString(y) + " " +
						Integer.toString(w);

        // style command 2 takes no last value
        if (styleCommand != 2)
        {
           // For example, style 1 with (10,20,30,40) writes "1 10 20 30 40", while style 2 writes
           // "2 10 20 30".
           str += (" " + Integer.toString(h));
        }

         if (data != null)
          {
          	str += (" " + data);
          }
       	m_printJob.print(str);
       	m_printJob.println( "\">");
    }

    //-------------------------------------------------------------------
    // bitmap / image support starts, only debug descriptions are written
    //-------------------------------------------------------------------
    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
    {
    	// Images are not written to the page. The method returns true whatever observer is passed.
    	m_printJob.printDebugObjectDescription("drawImage");

    	return (true);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
    {
    	m_printJob.printDebugObjectDescription("drawImage[inbox]");

    	return (true);
    }

	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
    {
    	m_printJob.printDebugObjectDescription("drawImage[bgcolor]");

    	return (true);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
    {
    	m_printJob.printDebugObjectDescription("drawImage[inbox,bgcolor]");

    	return (true);
    }

    public void clipRect(int x, int y, int width, int height) {
      super.clipRect(x, y, width, height);
    }

};
