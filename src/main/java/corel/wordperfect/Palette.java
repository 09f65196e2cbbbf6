/*
 * Lays out sixteen colour swatches in a four-by-four grid on a canvas and reports the one a click
 * lands on. The constructor builds a ClrRect for each entry of m_colors in row-major order, and
 * paint draws them. mouseDown arms m_bMouseDn, and mouseUp acts only when armed. It then hit-tests
 * the release point with getColor, posts an ACTION_EVENT whose argument is the Color, and keeps it
 * for getSelectedColor.
 */
package corel.wordperfect;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class Palette extends Canvas
{
    /**
     * These are static, so they are shared by every palette; m_nNextX and m_nNextY are computed
     * once, at class initialisation, as 20 + 1 = 21.
     */
    public static int m_nButtonWidth           = 20,
               m_nButtonHeight          = 20,
               m_nColorsStartX          = 0,
               m_nColorsStartY          = 0,
               m_nBorderX               = 1,
               m_nBorderY               = 1,
               m_nNextX                 = m_nButtonWidth  + m_nBorderX,
               m_nNextY                 = m_nButtonHeight + m_nBorderY;
    public ClrRect[]  m_colorElements          = new ClrRect[16];
    public boolean    m_bMouseDn               = false;
    public Color      m_color;

    //                               Black                     Red                           Green                       Olive
    public Color[] m_colors = new Color[]{new Color(0x00, 0x00, 0x00), new Color(0x80, 0x00, 0x00), new Color(0x00, 0x80, 0x00), new Color(0x80, 0x80, 0x00),
	//                               Navy                         Purple                        Teal                        Gray
									new Color(0x00, 0x00, 0x80), new Color(0x80, 0x00, 0x80), new Color(0x00, 0x80, 0x80), new Color(0x80, 0x80, 0x80),
	//                               Silver                       Bright Red                    Lime                        Yellow                                   
									new Color(0xC0, 0xC0, 0xC0), new Color(0xFF, 0x00, 0x00), new Color(0x00, 0xFF, 0x00), new Color(0xFF, 0xFF, 0x00),
	//                               Blue                         Fuchsia                       Aqua                        White                                 
									new Color(0x00, 0x00, 0xFF), new Color(0xFF, 0x00, 0xFF), new Color(0x00, 0xFF, 0xFF), new Color(0xFF, 0xFF, 0xFF)};
    
    public Palette()
    {
		int one_col = 0;
    	// With a 21-pixel step, the bound is 84, so y and x each take 0, 21, 42 and 63, which
    	// gives 16 cells and fills indexes 0 to 15 exactly.
    	int nMaxHeight = m_nColorsStartY + 4 * m_nNextY;
    	int nMaxWidth = m_nColorsStartX + 4 * m_nNextX;

    	for (int y = m_nColorsStartY; y < nMaxHeight; y += m_nNextY)
		{
    		for (int x = m_nColorsStartX; x < nMaxWidth; x += m_nNextX)
			{
				m_colorElements[one_col] = new ClrRect(m_colors[one_col], x, y, m_nButtonWidth, m_nButtonHeight);
				one_col++;
			}
		}
    }

    public void paint(Graphics g)
    {
        for (int i = 0; i < 16; i++)
            m_colorElements[i].draw(g);
    }
    
    public boolean mouseDown(Event evt, int x, int y)
    {
        m_bMouseDn = true;
        return true;
    }
    
    public boolean mouseUp(Event evt, int x, int y)
    {
        if(m_bMouseDn)
        {
            m_bMouseDn = false;
            // A release outside the canvas bounds, such as after dragging away, selects nothing.
            if((x >= 0) && (y >= 0) && (x < size().width) && (y < size().height))
            {
                Color color = getColor(x, y);

                // Null means the point fell in a one-pixel gap. Rectangle.inside excludes the
                // right edge, so x=20 is past the first swatch (0 to 19) and before the second
                // (from 21).
                if(color != null)
                {
                    postEvent(new Event(this,Event.ACTION_EVENT,color));
                    m_color = color;
                }
            }
        }
        
        return true;
    }

    public Color getColor(int x, int y)
    {
    	Color color = null;

		// Swatches never overlap, so the first match is the only one.
		for(int i = 0; i < 16; i++)
			if(m_colorElements[i].inside(x, y))
            {
				color = m_colorElements[i].getColor();
				break;
			}

		return color;
    }

	/**
	 * Null until a release has landed on a swatch.
	 */
	public Color getSelectedColor()
    { 
		return m_color;
	}
   
}
