/*
 * Draws the ruler's measurement scale of numbered tick marks into an off-screen image, then copies
 * that image to the screen shifted by the ruler's device offset. paint(Graphics) compares the unit
 * choice from WPMChoice with the one cached in m_scaleFactor and forces a rebuild when it changed.
 * The buffer is also rebuilt when the zoom factor differs or a wider area must be shown. A rebuild
 * sets up an AdvGraphics mapping from logical units to pixels scaled by zoom and screen
 * resolution. drawScale then calls buildTicVector, which sets the tick heights and the logical
 * width of one pixel used by the drawing steps.
 */
package corel.wordperfect;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

class CRulerScaleBar extends Canvas
{    
    /**
     * Set by drawScale from the current unit choice. It selects the tick pattern in
     * buildTicVector, so it must be set before that call.
     */
    private     boolean     m_bImperial = false;
    /**
     * The logical width of one screen pixel, computed in buildTicVector. It offsets the white half
     * of each tick and the baseline from the bottom edge.
     */
    private     int         m_pixelWidth;
    private     CRuler      m_Ruler;
    private     int         m_nMaxTicHeight;
    private     int         m_nMedTicHeight;
    private     int         m_nMidTicHeight;
    private     int         m_nMinTicHeight;
    /**
     * Width in pixels that the cached buffer was built for. It only grows between rebuilds
     * triggered by a wider clip.
     */
    private int m_rulerWidth;
    private int m_curScaleX;
    private int m_curScaleWidth;
    private Image m_buffImage;
    private AdvGraphics m_bg;
    private WordPerfectView m_View;
    private double m_zoomFactor = 1;
    private String m_scaleFactor = "Inches";

    /**
     * Tick heights for one unit, indexed by the tick's position within the unit.
     */
    private Vector      m_vTicHeight;
    
    public CRulerScaleBar(WordPerfectView AppView, CRuler Ruler)
    {
        m_View = AppView;
        m_Ruler = Ruler;
    }

    /**
     * Ignores empty or negative-sized repaint areas instead of passing them on to Canvas.
     */
    public void repaint(long milli,int x, int y, int w, int h) {
        if ( w <= 0 || h <= 0 )
            return;
        super.repaint(milli, x, y, w, h);
    }

    /**
     * Skips the default background clear, because paint fills the whole area itself.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void updateUI() {
        repaint();

    }
    
    // Public Methods
    public synchronized void paint(Graphics g) 
    { 
        // A change in the chosen unit (for example from inches to another unit) forces a rebuild,
        // because the tick pattern and labels depend on it.
        if(m_scaleFactor.equals(WPMChoice.get_MChoice() )) { 
            paint(g, false);
        
        }
        else {
            m_scaleFactor = WPMChoice.get_MChoice();
            paint(g, true);
        }
    }

    /**
     * The buffer is rebuilt only when the visible extent grows, the zoom changes or rebuild is set;
     * otherwise the cached image is just copied.
     */
    public synchronized void paint(Graphics g, boolean rebuild) { 
        Graphics g1 = g;
        Dimension largeRuler = new Dimension(480, 0);
        Rectangle rect = g1.getClipRect();
        // The buffer must reach the right edge of the clip in scrolled coordinates. For example,
        // clip x 100, width 200 and offset 50 give 350.
        int neededWidth = rect.width + rect.x+m_Ruler.getRulerDeviceOffset(); 
        // A narrower clip reuses the larger buffer, since the translate below only needs its left
        // part.
        if((m_rulerWidth < neededWidth)  //if the new ruler is longer
            || (m_View.getZoomFactor() != m_zoomFactor) || rebuild) {

            m_zoomFactor = m_View.getZoomFactor();
            m_rulerWidth = neededWidth;
            m_buffImage = createImage(neededWidth, size().height);
            if(m_bg != null)
                m_bg.dispose(); 
            m_bg = new AdvGraphics(m_buffImage.getGraphics());
            m_bg.setMapMode(AdvGraphics.MM_ANISOTROPIC); 
            m_bg.setLogicalOrg(0.0D, 0.0D); 
            m_bg.setDeviceOrg(0.0D, 0.0D); 
                    
            double dlscale = Toolkit.getDefaultToolkit().getScreenResolution(); 
            // The same mapping is used by CRulerTabBar, so ticks line up with the tab markers at
            // every zoom.
            m_bg.setLogicalUnit(25400D/m_zoomFactor, 25400D, dlscale, dlscale); 
                    
            m_bg.setZoomFactor(m_zoomFactor);
            Rectangle logicRect = new Rectangle(size().width, size().height);
            m_bg.deviceToLogic(logicRect, logicRect); 
            // The scale is extended by the scene's horizontal offset so that ticks cover the
            // scrolled part of the page.
            logicRect.width = logicRect.width + m_View.getScenes().getXSceneOffset(); 
            drawScale(m_bg, logicRect); 
            m_bg.setColor(Color.gray); 
            // A gray baseline one pixel above the bottom edge, in logical units.
            m_bg.drawSimpleLine(0, logicRect.height - m_pixelWidth, logicRect.width, logicRect.height - m_pixelWidth);
        } 
        g1.setColor(Color.lightGray); 
        g1.fillRect(0, 0, size().width, size().height); 
        // Shifts the drawing left by the scroll offset, so the part of the buffer matching the
        // visible page lands at x = 0.
        g1.translate(-m_Ruler.getRulerDeviceOffset() , 0);
        g1.drawImage(m_buffImage, 0, 0, null); 
    }
    
    // Internal Methods
    
    void drawScale(AdvGraphics ag, Rectangle scope) 
    { 
        FontMetrics fontmetrics = getFontMetrics(getFont());
        Rectangle scale = new Rectangle(scope.width, scope.height); 
        m_bImperial = false; 
        if(WPMChoice.get_MChoice().equals("Inches")) 
            m_bImperial = true; 
            int ticInterval = getTicInterval();
            int ticsInUnit = getTicsInUnit(); 
        
            int unit = 0; 
            buildTicVector(ag); 
            ag.fillRect(scope, Color.lightGray); 
            // Ticks grow upward from this baseline, which sits one pixel above the bottom.
            int baseY = (scope.height - m_pixelWidth); 
            for(int x = 0; x < scale.width; ) 
            { 
                // unit % ticsInUnit is always below ticsInUnit, so only the width test ends this loop.
                for(; (unit % ticsInUnit < ticsInUnit) && (x < scale.width); unit++) 
                { 
                    // Unit 0 sits at the ruler's origin and gets no label. From unit 1 on, x
                    // already points at the end of the previous unit, so the number is
                    // right-aligned one pixel to the left of that unit's first tick.
                    if(unit > 0) 
                    { 
                        ag.setColor(Color.black); 
                        String s = String.valueOf(unit); 
                        // The text width is measured in pixels and converted to logical units
                        // before it is subtracted from the logical x.
                        Dimension dim = new Dimension(fontmetrics.stringWidth(s), 0); 
                        ag.deviceToLogic(dim, dim); 
                        ag.drawString(s, x - dim.width - m_pixelWidth, baseY - m_nMinTicHeight);
                    }
                    // One unit holds ticsInUnit ticks spaced ticInterval logical units apart. The
                    // tick index selects the height from m_vTicHeight, so the first tick of each
                    // unit gets the tallest height.
                    for(int tic = 0; (tic < ticsInUnit) && (x < scale.width); tic++)
                    { 
                        drawTic(ag, x, baseY, ((Integer)m_vTicHeight.elementAt(tic)).intValue());
                        x += ticInterval;
                    }
                }
            }
    }

    protected synchronized void drawTic(AdvGraphics ag, int x, int y, int height)
    {
    	// A gray line with a white line one pixel to its right gives each tick a two-tone edge.
    	ag.setColor(Color.gray);
    	ag.drawSimpleLine(x, y, x, y - height);
    	ag.setColor(Color.white);
    	ag.drawSimpleLine(x + m_pixelWidth, y, x + m_pixelWidth, y - height);
	}

    public Dimension preferredSize()
    {
        // Font height plus 3 pixels leaves room for the labels above the ticks.
        return new Dimension(bounds().width, (getFontMetrics(getFont())).getHeight()+3);
    }

    public Dimension minimumSize()
    {
        return preferredSize();
    }

    private final int getTicInterval()
    {
        return(WPMChoice.TicInterval());
    }

    private final int getTicsInUnit()
    {
        return(WPMChoice.TicsinUnit());
    }

    protected final void buildTicVector(AdvGraphics ag)
    {
	// The logical size of a 1 by font-height pixel box gives both the pixel width and the label
	// height in logical units.
	m_vTicHeight = new Vector(WPMChoice.TicsinUnit());
    FontMetrics fontmetrics = getFontMetrics(getFont());
    Dimension dim = new Dimension(1, fontmetrics.getHeight()); 
	ag.deviceToLogic(dim, dim); 
    m_pixelWidth = dim.width; 
    // Heights are derived from the tallest one. For example, a maximum of 300 gives medium 100,
    // mid 200 and minimum 50.
    m_nMaxTicHeight = dim.height + (m_pixelWidth * 2); 
    m_nMedTicHeight = m_nMaxTicHeight / 3; 
    m_nMidTicHeight = (m_nMaxTicHeight - m_nMedTicHeight); 
    m_nMinTicHeight = m_nMedTicHeight / 2; 

        m_vTicHeight.addElement(new Integer(m_nMaxTicHeight));
       	m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
       	
        // The imperial pattern has 8 entries: full height at the unit, mid at the half, medium at
        // the quarters and minimum between them. The other pattern has 10 entries with a medium
        // tick at the fifth position.
        if (m_bImperial)
        {
	        m_vTicHeight.addElement(new Integer(m_nMedTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMidTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMedTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
        }
		else
		{
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMedTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
	        m_vTicHeight.addElement(new Integer(m_nMinTicHeight));
		}
	}  
}
