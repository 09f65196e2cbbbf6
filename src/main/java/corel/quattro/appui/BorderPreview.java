/*
 * An AWT canvas that previews six border lines (top, horizontal middle, bottom, left, vertical
 * middle, right) around and across a white block, and lets the user pick which lines to edit. The
 * first paint computes the layout once from the canvas size, builds the hit bands and the
 * BorderCellPreview that holds each line's style and color, then applies any Border handed to
 * setBorder earlier. A mouse click selects the lines whose band contains the point and marks them
 * with triangles at the canvas edges. setBorderStyle, setBorderColor and setBorderType then change
 * selected lines and repaint. getBorder and setBorder copy the six styles and colors between a
 * Border and the BorderCellPreview, so they need the first paint to have run whenever they reach
 * it.
 */
package corel.quattro.appui;

import corel.quattro.engine.Border;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class BorderPreview extends Canvas 
{
    /**
     * Line indices: each selects a slot in m_rects and m_rectsToggle and is passed as the line id
     * to BorderCellPreview, so the values 0 to 5 must stay in step with the six-element arrays and
     * the loops over 0..5.
     */
    static final int      BL_TOP = 0;
    static final int      BL_HORZMID = 1;
    static final int      BL_BOTTOM = 2;
    static final int      BL_LEFT = 3;
    static final int      BL_VERTMID = 4;
    static final int      BL_RIGHT = 5;
  
    /**
     * Presets for setBorderType and setBorderTypeNoDraw; any other value leaves the selection
     * unchanged.
     */
    static final int      ALL = 1;
    static final int      INSIDE = 2;
    static final int      OUTSIDE = 3;
  
    /**
     * Set by the first paint; until then m_rects holds nulls and m_innerRect, m_boundRect and
     * m_borderCells are null.
     */
    protected boolean     m_bInit = false;
    protected Rectangle   m_innerRect;
    protected Rectangle   m_boundRect;
    protected Rectangle[] m_rects = new Rectangle[6];
    /**
     * Selection per line: written by mouseDown and the setBorderType methods, read when drawing
     * triangles and when applying a style or color.
     */
    protected boolean[]   m_rectsToggle = new boolean[6];
    /**
     * Half the thickness of each hit band, and the depth of the selection triangles.
     */
    protected int         m_nTolerance = 4; 
    /**
     * Color given to lines chosen by setBorderType; replaced by each setBorderColor call.
     */
    protected Color       m_currColor = Color.darkGray;
    protected int         m_currStyle;
    protected BorderCellPreview m_borderCells ;
    /**
     * Border kept by setBorder before the first paint so paint can apply it.
     */
    private Border m_border;

    public BorderPreview()
    {
    }
    
   /**
    * Marks or unmarks one line: selected draws in black, unselected repaints in the background
    * color, erasing the mark. Horizontal lines get a triangle at the left and right canvas edges
    * spanning the band's height with the tip at its center; vertical lines get one at the top and
    * bottom edges spanning the band's width. With a 200x100 canvas the top band (30,11,140,8)
    * yields triangles (0,11),(0,19),(4,15) and (200,11),(200,19),(196,15).
    */
   private void drawBorderTriangle(Graphics g, int side, Rectangle r, boolean selected)
   {
      Polygon p = new Polygon();
      if (selected)
         g.setColor(Color.black);
      else 
         g.setColor(this.getBackground());
      switch (side) {
      case BL_TOP:
      case BL_HORZMID:
      case BL_BOTTOM:
         p.addPoint(m_boundRect.x,  r.y);
         p.addPoint(m_boundRect.x,  r.y + r.height);
         p.addPoint(m_boundRect.x + m_nTolerance,  r.y + m_nTolerance);
         g.fillPolygon(p);
         
         p = new Polygon();
         p.addPoint(m_boundRect.x + m_boundRect.width,  r.y);
         p.addPoint(m_boundRect.x + m_boundRect.width,  r.y + r.height);
         p.addPoint(m_boundRect.x + m_boundRect.width - m_nTolerance,  r.y + m_nTolerance);
         g.fillPolygon(p);
         break;
      case BL_RIGHT:
      case BL_VERTMID:
      case BL_LEFT:
         p.addPoint(r.x, m_boundRect.y);
         p.addPoint(r.x + r.width, m_boundRect.y);
         p.addPoint(r.x + r.width - m_nTolerance,  m_boundRect.y + m_nTolerance);
         g.fillPolygon(p);
         
         p = new Polygon();
         p.addPoint(r.x, m_boundRect.y + m_boundRect.height);
         p.addPoint(r.x + r.width , m_boundRect.y + m_boundRect.height);
         // The bottom tip sits m_nTolerance + 2 above the lower edge, while the top tip is
         // m_nTolerance below the upper edge.
         p.addPoint(r.x + r.width - m_nTolerance,  m_boundRect.y - m_nTolerance - 2 + m_boundRect.height);
         g.fillPolygon(p);
         break;
      }   
   }
   
    /**
     * Selects exactly the lines whose band contains the click and deselects all others, so each
     * click replaces the previous selection. Near a corner two bands overlap, e.g. the 4x4 square
     * where the top and left bands meet, and both lines get selected. The bands exist only after
     * the first paint. Returning false leaves the event unhandled in the AWT 1.0 event model, so
     * it continues to the container.
     */
    public boolean mouseDown(Event evt, int x, int y) 
    {
        for(int i = 0; i < 6; i++) {
            if(m_rects[i].inside(x, y)) {
                // set this guy to be bold
                m_rectsToggle[i] = true;
                drawBorderTriangle(getGraphics(), i, m_rects[i], m_rectsToggle[i]);
            } else {
                // make sure guys are not bold here
                m_rectsToggle[i] = false;
                drawBorderTriangle(getGraphics(), i, m_rects[i], m_rectsToggle[i]);
            }
        }   
        return false;
    }

    /**
     * Draws guide ticks 5 px long in a darker background shade: an outward L at each corner of the
     * block, a T pointing outward at each edge midpoint, and a cross at the center.
     */
    private void drawPlaceMarks(Graphics g)
    {
        g.setColor(getBackground().darker());
        Point p3 = new Point(m_innerRect.x, m_innerRect.y);
        Point p2 = new Point(m_innerRect.x, m_innerRect.y);
        Point p1 = new Point(m_innerRect.x, m_innerRect.y);
        p3.translate(-5,0); 
        p1.translate(0,-5); 
        g.drawLine(p3.x, p3.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p1.x, p1.y);
        
        p3 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height);
        p2 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height);
        p1 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height);
        p1.translate(0,5); 
        p3.translate(5,0); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);

        p3 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height);
        p2 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height);
        p1 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height);
        p3.translate(-5,0); 
        p1.translate(0,5); 
        g.drawLine(p3.x, p3.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p1.x, p1.y);
        
        p1 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y);
        p2 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y);
        p3 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y);
        p1.translate(0,-5); 
        p3.translate(5,0); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
        
         // left mid
        p1 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height / 2);
        p2 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height / 2);
        p3 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height / 2);
        Point p4 = new Point(m_innerRect.x, m_innerRect.y + m_innerRect.height / 2);
        p1.translate(0,-5); 
        p3.translate(-5,0); 
        p4.translate(0,5); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
         // right mid
        p1 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height / 2);
        p2 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height / 2);
        p3 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height / 2);
        p4 = new Point(m_innerRect.x + m_innerRect.width, m_innerRect.y + m_innerRect.height / 2);
        p1.translate(0,-5); 
        p4.translate(0,5); 
        p3.translate(5,0); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
         // top mid
        p1 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y);
        p2 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y);
        p3 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y);
        p4 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y);
        p1.translate(-5,0); 
        p4.translate(5,0); 
        p3.translate(0,-5); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
        // bottom mid
        p1 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height);
        p2 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height);
        p3 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height);
        p4 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height);
        p1.translate(-5,0); 
        p4.translate(5,0); 
        p3.translate(0,5); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
        // center
        p1 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height/2);
        p2 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height/2);
        p3 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height/2);
        p4 = new Point(m_innerRect.x + m_innerRect.width/2, m_innerRect.y + m_innerRect.height/2);
        p1.translate(-5,0); 
        p4.translate(0,5); 
        p3.translate(5,0); 
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.drawLine(p2.x, p2.y, p3.x, p3.y);
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
        // move the lower mark up to the upper side
        p4.translate(0,-10); 
        g.drawLine(p2.x, p2.y, p4.x, p4.y);
    }
    
    /**
     * Builds a new Border from the style and color BorderCellPreview holds for each of the six
     * lines; needs the first paint to have created m_borderCells.
     */
    public Border getBorder()
    {
       Border p = new Border();

      p.setTopStyle(m_borderCells.getBorderLineStyle(BL_TOP));
      p.setBottomStyle(m_borderCells.getBorderLineStyle(BL_BOTTOM));
      p.setLeftStyle(m_borderCells.getBorderLineStyle(BL_LEFT));
      p.setRightStyle(m_borderCells.getBorderLineStyle(BL_RIGHT));
      p.setHInsideStyle(m_borderCells.getBorderLineStyle(BL_HORZMID));
      p.setVInsideStyle(m_borderCells.getBorderLineStyle(BL_VERTMID));

      p.setTopColor(m_borderCells.getBorderLineColor(BL_TOP));
      p.setBottomColor(m_borderCells.getBorderLineColor(BL_BOTTOM));
      p.setLeftColor(m_borderCells.getBorderLineColor(BL_LEFT));
      p.setRightColor(m_borderCells.getBorderLineColor(BL_RIGHT));
      p.setHInsideColor(m_borderCells.getBorderLineColor(BL_HORZMID));
      p.setVInsideColor(m_borderCells.getBorderLineColor(BL_VERTMID));
      
      return p;
    }

    public void setBorder(Border p)
    {
       // Before the first paint there is no BorderCellPreview yet, so the border is only stored;
       // paint() applies it once the layout exists. A null border stored here is not applied at
       // that point.
       if (!m_bInit) {
            m_border = p;
            return;
       }
   
      // Copies all six styles and then all six colors into BorderCellPreview; neither the
      // selection nor the screen is updated here.
      m_borderCells.setBorderLineStyle(BL_TOP,p.getTopStyle());
      m_borderCells.setBorderLineStyle(BL_BOTTOM,p.getBottomStyle());
      m_borderCells.setBorderLineStyle(BL_LEFT,p.getLeftStyle());
      m_borderCells.setBorderLineStyle(BL_RIGHT,p.getRightStyle());
      m_borderCells.setBorderLineStyle(BL_HORZMID,p.getHInsideStyle());
      m_borderCells.setBorderLineStyle(BL_VERTMID,p.getVInsideStyle());

      m_borderCells.setBorderLineColor(BL_TOP,p.getTopColor());
      m_borderCells.setBorderLineColor(BL_BOTTOM,p.getBottomColor());
      m_borderCells.setBorderLineColor(BL_LEFT,p.getLeftColor());
      m_borderCells.setBorderLineColor(BL_RIGHT,p.getRightColor());
      m_borderCells.setBorderLineColor(BL_HORZMID,p.getHInsideColor());
      m_borderCells.setBorderLineColor(BL_VERTMID,p.getVInsideColor());

    }

    /**
     * Layout is computed once, on the first paint, from the canvas size at that moment; later size
     * changes do not move it. Example: a 200x100 canvas gives n=30 and m=15, and grow shrinks each
     * side by those amounts, so the inner block is (30,15,140,70).
     */
    public void paint(Graphics g)
    {    
        if (!m_bInit) {
            Dimension r = this.size();
            m_boundRect = new Rectangle(0,0,r.width,r.height);
            int n = (int)( .15 * m_boundRect.width);
            int m = (int)( .15 * m_boundRect.height);
            m_innerRect = new Rectangle(0,0,r.width,r.height);
            m_innerRect.grow(-n, -m);
            // Must run after m_innerRect is set, since every band derives from it.
            setupHitRegions();

            m_borderCells = new BorderCellPreview(m_innerRect.x, m_innerRect.y, m_innerRect.width, m_innerRect.height);
            // m_bInit is set before the stored border is applied, so setBorder takes its applying
            // branch instead of storing the border again.
            m_bInit = true;
            // apply the border stored before initialization
            if (m_border != null)
                this.setBorder(m_border);
        } 
        // background work
        g.setColor(this.getBackground());
        g.fillRect(0,0,m_boundRect.width, m_boundRect.height);
        g.setColor(this.getBackground());
        g.setColor(Color.white);
        g.fillRect(m_innerRect.x,m_innerRect.y,m_innerRect.width,m_innerRect.height);
        g.setColor(Color.black);
        // Lines are drawn over the white block, then the triangles for the current selection, then
        // the guide ticks last.
        m_borderCells.paint(g);
        for (int i = 0; i < 6; i++)
           drawBorderTriangle(this.getGraphics(), i, m_rects[i], m_rectsToggle[i]);

        drawPlaceMarks(g);
    }

    /**
     * Each band is 2*m_nTolerance thick, centered on its line and as long as the block's side. For
     * the inner block (30,15,140,70): top (30,11,140,8), horizontal middle at y 46, bottom at y
     * 81, left (26,15,8,70), vertical middle at x 96, right at x 166.
     */
    private void setupHitRegions()
    {
        m_rects[BL_TOP] = new Rectangle(m_innerRect.x,m_innerRect.y - m_nTolerance,m_innerRect.width,m_nTolerance * 2);
        m_rects[BL_HORZMID] = new Rectangle(m_innerRect.x,m_innerRect.y + m_innerRect.height / 2 - m_nTolerance,m_innerRect.width,m_nTolerance * 2);
        m_rects[BL_BOTTOM] = new Rectangle(m_innerRect.x,m_innerRect.y + m_innerRect.height - m_nTolerance,m_innerRect.width,m_nTolerance * 2);
        m_rects[BL_LEFT] = new Rectangle(m_innerRect.x - m_nTolerance,m_innerRect.y,m_nTolerance * 2,m_innerRect.height);
        m_rects[BL_VERTMID] = new Rectangle(m_innerRect.x + m_innerRect.width / 2 - m_nTolerance,m_innerRect.y,m_nTolerance * 2,m_innerRect.height);
        m_rects[BL_RIGHT] = new Rectangle(m_innerRect.x + m_innerRect.width - m_nTolerance,m_innerRect.y,m_nTolerance * 2,m_innerRect.height);
    }

    /**
     * Remembers the style and applies it only to the selected lines; with nothing selected only
     * the remembered value changes before the repaint. m_borderCells is reached only for selected
     * lines, so before the first paint that happens only if setBorderTypeNoDraw selected some.
     */
    public void setBorderStyle(int style)
    {
        m_currStyle = style;
        for (int i = 0; i < 6; i++) {
            if (m_rectsToggle[i]) {
                m_borderCells.setBorderLineStyle(i,m_currStyle);
            }
        }
        this.repaint();
    }
    
    /**
     * Same rule as setBorderStyle, for color; the color is also kept for later setBorderType
     * calls.
     */
    public void setBorderColor(Color c)
    {
        m_currColor = c;
        for (int i = 0; i < 6; i++) {
            if (m_rectsToggle[i]) {
                m_borderCells.setBorderLineColor(i,m_currColor);
            }
        }
        repaint();
    }

    /**
     * Selects a preset group of lines and gives each selected line m_currColor, passing null as
     * the color for lines left out; styles are untouched. Needs the first paint for m_borderCells;
     * an unknown value only repaints.
     */
    public void setBorderType(int btype)
    {
        switch (btype) {
        case ALL:
            for (int i = 0; i < 6; i++) {
                m_rectsToggle[i] = true;
                m_borderCells.setBorderLineColor(i,m_currColor);
            }
            break;
        case INSIDE:
            for (int i = 0; i < 6; i++) {
                m_rectsToggle[i] = false;
                m_borderCells.setBorderLineColor(i,null);
            }

            // INSIDE leaves only the two middle lines selected.
            m_rectsToggle[BL_HORZMID] = true;
            m_borderCells.setBorderLineColor(BL_HORZMID,m_currColor);

            m_rectsToggle[BL_VERTMID] = true;
            m_borderCells.setBorderLineColor(BL_VERTMID,m_currColor);
            break;
        case OUTSIDE:
            for (int i = 0; i < 6; i++) {
                m_rectsToggle[i] = true;
                m_borderCells.setBorderLineColor(i,m_currColor);
            }

            // OUTSIDE first selects all six, then drops the two middle lines, leaving the four
            // outer ones.
            m_rectsToggle[BL_HORZMID] = false;
            m_borderCells.setBorderLineColor(BL_HORZMID,null);

            m_rectsToggle[BL_VERTMID] = false;
            m_borderCells.setBorderLineColor(BL_VERTMID,null);
            break;
        }
        repaint();
    }

    /**
     * Sets the same selection as setBorderType but leaves colors and the screen alone, so it can
     * run before the first paint; the triangles show it on the next paint.
     */
    public void setBorderTypeNoDraw(int btype)
    {
        switch (btype) {
        case ALL:
            for (int i = 0; i < 6; i++) {
                m_rectsToggle[i] = true;
            }
            break;
        case INSIDE:
            for (int i = 0; i < 6; i++)
                m_rectsToggle[i] = false;
    
            m_rectsToggle[BL_HORZMID] = true;
            m_rectsToggle[BL_VERTMID] = true;
            break;
        case OUTSIDE:
            for (int i = 0; i < 6; i++) {
                m_rectsToggle[i] = true;
            }
            m_rectsToggle[BL_HORZMID] = false;
            m_rectsToggle[BL_VERTMID] = false;
            break;
        }
    }
}
