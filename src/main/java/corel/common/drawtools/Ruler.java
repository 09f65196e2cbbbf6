/*
 * Draws a horizontal or vertical measuring ruler as an AWT panel beside a ContainerView, with
 * graduated ticks and whole-unit labels, an XOR position marker and a bevelled border. paint
 * clears the panel and calls drawRuler. drawRuler asks logicalTicksExt for a logical tick spacing,
 * walks the ticks across the visible logical range measured from m_nOrigin, and picks each tick's
 * height from SUBTICKS by its place in the major cycle. Conversions between logical, device and
 * ruler units go through the parent view's AdvGraphics, the zoom factor of a ViewportI parent and
 * the factor for m_nUnits.
 */
package corel.common.drawtools;

import corel.af.ContainerView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.common.drawtools.drawi.ViewportI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class Ruler extends Panel
{
    /**
     * Logical coordinate that reads as zero on the ruler; ticks and labels count outward from it
     * on both sides.
     */
    int m_nOrigin;
    /**
     * One of the UNITS_ constants; getDeviceToRulerUnitFactor has a factor only for inches and
     * millimeters.
     */
    int m_nUnits;
    boolean m_bHorizontal;
    double m_dScale;
    int m_nRulerThickness;
    /**
     * Ticks per major interval; must be a count that getsubtickArrayIndex maps (2, 3, 4, 5, 6, 8,
     * 10, 12 or 16), because drawRuler uses the mapped row directly.
     */
    int m_nSubTicks;
    OutLine      m_markerOutline;
    Font m_fontLabels;
    ContainerView m_parentView;

    public static final boolean OR_HORZ = true;
    public static final boolean OR_VERT = false;
    public static final int MINORTICKSPACING = 5;
    public static final int MAJORTICKSPACING = 50;
    public static final int DEFAULT_THICKNESS = 25;
    public static final int UNITS_INCHES  = 0;
    public static final int UNITS_MILLIMETERS = 1;
    public static final int UNITS_MILES  = 2;
    public static final int UNITS_FEET  = 3;
    public static final int UNITS_POINTS = 4;
    public static final int UNITS_DIDOTS = 5;
    public static final int UNITS_CENTIMETERS = 6;
    public static final int UNITS_KILOMETERS = 7;
    public static final int UNITS_METERS = 8;
    public static final int UNITS_CICEROS = 9;

    /**
     * Tick heights in pixels: one row per supported sub-tick count, one entry per position inside
     * a major interval, with position 0 (height 8) being the labelled major tick. For the default
     * 8 sub-ticks, row 5 is 8,2,3,2,6,2,3,2, so the midpoint tick is 6 high.
     */
    protected static final byte SUBTICKS[][] =
                              {{8, 6}, {8, 6, 6}, {8, 3, 6, 3}, {8, 6, 6, 6, 6},
                              {8, 2, 3, 6, 3, 2}, {8, 2, 3, 2, 6, 2, 3, 2},
                              {8, 3, 3, 3, 3, 6, 3, 3, 3, 3},
                              {8, 1, 2, 1, 3, 1, 6, 1, 3, 1, 2, 1},
                              {8, 1, 2, 1, 3, 1, 2, 1, 6, 1, 2, 1, 3, 1, 2, 1}};
    public static final int MAJOR_TICKSIZE = 16;

    public Ruler(ContainerView parentView, boolean nOrientation)
    {
        m_bHorizontal = nOrientation;
        m_nOrigin = 0;
        m_nUnits = 0;
        m_dScale = 1.0;
        m_nRulerThickness = DEFAULT_THICKNESS;
        m_parentView = parentView;
        m_nSubTicks = 8;
        // pen properties
        m_markerOutline = new OutLine(1,Color.black,2);
	    m_fontLabels = new Font("TimesRoman",Font.PLAIN,10);

    }

    private byte[] getSubTickArray(int nIndex)
    {
        return (nIndex == 0 ? null : SUBTICKS[nIndex]);
    }

    public void setOrigin(int nPos)
    {
        m_nOrigin = nPos;
    }
    public int getOrigin()
    {
        return m_nOrigin;
    }
    /**
     * Returns the logical distance between ticks so that they are at least about MINORTICKSPACING
     * pixels apart, while one cycle of m_nSubTicks ticks spans a power-of-two multiple or fraction
     * of a ruler unit. With 8 sub-ticks and 5 logical units per 5 pixels: unit length 20 gives
     * factor 2 and step 40/8 = 5 (one cycle per two units); length 200 gives factor 8 and step
     * 200/32 = 6 (four cycles per unit); length 60 falls through to 60/8 = 7.
     */
    public int logicalTicksExt()
    {
        AdvGraphics advGraphics = m_parentView.getAdvGraphics();
        Dimension devDim = new Dimension(MINORTICKSPACING, 0);
        advGraphics.deviceToLogic(devDim, devDim);

        final int nLogicalSteps = devDim.width;
        int nLogicalRulerLength = rulerToLogic(1.0);

	    // Ticks would be crowded within one unit, so keep doubling the span of one cycle until the
	    // ticks fit.
	    if (m_nSubTicks * nLogicalSteps > nLogicalRulerLength)
	    {
            int nTmpFactor = 2;
            while (m_nSubTicks * nLogicalSteps > nLogicalRulerLength * nTmpFactor)
                nTmpFactor *= 2;
            advGraphics.dispose();
            return nLogicalRulerLength * nTmpFactor / m_nSubTicks;
        }

        // Ticks would be more than twice the minimum apart, so split the unit into factor/2
        // cycles.
        if (m_nSubTicks * nLogicalSteps * 2 < nLogicalRulerLength)
        {
            int nTmpFactor = 2;
            while (m_nSubTicks * nLogicalSteps * nTmpFactor < nLogicalRulerLength)
                nTmpFactor *= 2;
            advGraphics.dispose();
            return (nLogicalRulerLength/(m_nSubTicks * nTmpFactor/2));
        }

        // Only reached on the fall-through path; the two early returns dispose advGraphics
        // themselves.
        advGraphics.dispose();

        return (nLogicalRulerLength/m_nSubTicks);
    }


    /**
     * Maps a sub-tick count to its SUBTICKS row; any count not listed, such as 7, yields -1.
     */
    public int getsubtickArrayIndex(int nTicks)
    {
        int arrayIndex = -1;
        switch(nTicks)
        {
            case 2:
                arrayIndex = 0;
            break;
            case 3:
                arrayIndex = 1;
            break;
            case 4:
                arrayIndex = 2;
            break;
            case 5:
                arrayIndex = 3;
            break;
            case 6:
                arrayIndex = 4;
            break;
            case 8:
                arrayIndex = 5;
            break;
            case 10:
                arrayIndex = 6;
            break;
            case 12:
                arrayIndex = 7;
            break;
            case 16:
                arrayIndex = 8;
            break;
            default:
            break;
        }
        return arrayIndex;
    }

    public int getDeviceExtent(Rectangle rect)
    {
        return (m_bHorizontal ? rect.width : rect.height);
    }

    /**
     * Fills the background, then draws in black with the label font, and restores the caller's
     * colour and font afterwards.
     */
    public void paint(Graphics graphics)
    {
        Rectangle rect = bounds();
        Color clrTmp = graphics.getColor();

        graphics.setColor(getBackground());
        graphics.fillRect(rect.x, rect.y, rect.width, rect.height);


        graphics.setColor(Color.black);



        // Draw Labels
        Font fontTmp = graphics.getFont();
        graphics.setFont(m_fontLabels);


        drawRuler(graphics,rect);


        // Restore graphics state
        graphics.setColor(clrTmp);
        graphics.setFont(fontTmp);
    }

    public void drawRuler(Graphics graphics,Rectangle rect)
    {
           // Draw Ticks

        AdvGraphics g = m_parentView.getAdvGraphics();
        Rectangle logRect = new Rectangle();

        // The device rectangle becomes the visible logical range; devCorner holds the panel's
        // top-left in logical units so that tick positions can be made relative to the panel.
        g.deviceToLogic(rect, logRect);
        Dimension devCorner = new Dimension(rect.x, rect.y);
        g.deviceToLogic(devCorner, devCorner);

        int nPhysicalLength = logRect.width;
        int nLogicalCorner = logRect.x;
        if (!m_bHorizontal)
        {
            nPhysicalLength = logRect.height;
            nLogicalCorner = logRect.y;
        }


        int nLogicalStep = logicalTicksExt();
        // Moves the start to the first tick that lies a whole number of steps from the origin.
        // With step 10 and origin 0, corner 23 gives offset 7 and a start at 30; corner -23 gives
        // remainder -3, offset 13 reduced to 3, and a start at -20.
        int nLogicalOffste = nLogicalStep - ((nLogicalCorner-m_nOrigin)%nLogicalStep);
        if (nLogicalOffste > nLogicalStep)
            nLogicalOffste -=nLogicalStep;
        nLogicalCorner += nLogicalOffste;

        // Place of the first tick within its cycle: with step 10 and 8 sub-ticks, position 30 is
        // place 3.
        int nSubTickPos = (Math.abs(nLogicalCorner - m_nOrigin) % (m_nSubTicks * nLogicalStep)) / nLogicalStep;

        // Position -20 first gives 2 and then 8-2 = 6, because -20 = -80 + 60.
        if (m_nOrigin > nLogicalCorner && nSubTickPos != 0)
        {
            // Ticks to the left of the origin count backwards
            nSubTickPos = m_nSubTicks - nSubTickPos;
        }


        int arrayindex = getsubtickArrayIndex(m_nSubTicks);


        Point ptLog = new Point(0,0);
        int nSubTickInLog = nLogicalStep * m_nSubTicks;
        // Major cycles per ruler unit. With 4 per unit, dUnitsFact is 4 and cycle 8 is labelled 2.
        // With one cycle per 2 units this is 0.5, the factor is 1/2, and cycle 3 is labelled 6.
        double rDevices = rulerToLogic(1.0)/(double)nSubTickInLog;
	    double dUnitsFact;
	    if (rDevices < 1.0)
	    {
        	double result = (double)nSubTickInLog/rulerToLogic(1.0);
            dUnitsFact = 1.0/(int)Math.round(result);
	    }
	    else
	    {
            dUnitsFact = Math.round(rDevices);

	    }

        // the range ends at the unshifted corner plus the visible length
        for (int nPos = nLogicalCorner; nPos < nLogicalCorner - nLogicalOffste + nPhysicalLength; nPos += nLogicalStep)
        {
            // Tick position relative to the panel corner, turned into device pixels below.
            if (m_bHorizontal)
            {
                ptLog.x = nPos -  devCorner.width;
                ptLog.y = -devCorner.height;
            }
            else
            {
                ptLog.x = -devCorner.width;
                ptLog.y = nPos -  devCorner.height;
            }

            g.logicToDevice(ptLog, ptLog);

            // Ticks rise from the bottom edge, or extend left from the right edge, with the height
            // for this place in the cycle.
            if (m_bHorizontal)
                graphics.drawLine(ptLog.x,rect.height,ptLog.x,rect.height-SUBTICKS[arrayindex][nSubTickPos]);
            else
                graphics.drawLine(rect.width,ptLog.y,rect.width-SUBTICKS[arrayindex][nSubTickPos],ptLog.y);


            // draw labels
            if (nSubTickPos == 0)
            {
                // The int division gives a whole cycle count, and abs makes labels positive on
                // both sides. Only whole results are labelled, so with 4 cycles per unit cycle 9
                // (2.25) gets no label.
                double dUnits = (Math.abs(nPos - m_nOrigin)/nSubTickInLog);
                dUnits = Math.round(dUnits)/dUnitsFact;
                if (dUnits - (int)dUnits == 0)
                {
                    String strTmp = Integer.toString((int)dUnits);
                    int nWidth = graphics.getFontMetrics().stringWidth(strTmp);

                    // Horizontal labels sit centred just above the tick; vertical labels sit left
                    // of it, lowered by half the ascent.
                    if (m_bHorizontal)
                        graphics.drawString(strTmp,ptLog.x-((nWidth/2)-1),rect.height-SUBTICKS[arrayindex][nSubTickPos]-1);
                    else
                        graphics.drawString(strTmp,(rect.width - SUBTICKS[arrayindex][nSubTickPos] - nWidth -1),ptLog.y+((graphics.getFontMetrics().getAscent()/2)-1));
                }
            }

            nSubTickPos++;
            if (nSubTickPos == m_nSubTicks)
                nSubTickPos = 0;
        }

        drawBorder(graphics,rect);
        g.dispose();
    }


    /**
     * Truncates rather than rounds to four characters: 12.3456 becomes "12.3".
     */
    public String getRulerPosString(int nPos)
    {
        String str =  new Double(logicalToRuler(Math.abs(nPos - m_nOrigin))).toString();
        if (str.length() > 4)
            str = str.substring(0,4);
        return str;
    }
    /**
     * nPos is in the parent's coordinates and is shifted by the panel bounds. In XOR mode, drawing
     * the same position twice restores the pixels underneath.
     */
    public void drawMarker(int nPos)
    {
        Graphics graphics = getGraphics();

        graphics.setXORMode(Color.gray);
	    graphics.setColor(Color.black);

        Rectangle rect = bounds();

        if (m_bHorizontal)
        {
            m_markerOutline.drawLine(graphics,nPos-rect.x, 0, nPos-rect.x, rect.height);
        }
        else
        {
            m_markerOutline.drawLine(graphics,0, nPos-rect.y, rect.width, nPos-rect.y);
        }
        graphics.dispose();

    }

    /**
     * Gives the raised look: white on the top or left edge, then gray and black on the last two
     * pixels of the opposite edge.
     */
    public void drawBorder(Graphics graphics, Rectangle rect)
    {
        Color clrTmp = graphics.getColor();
        if (m_bHorizontal)
        {
            // Top
			graphics.setColor(Color.white);
            graphics.drawLine(0, rect.y, rect.width, rect.y);

            // Bottom
			graphics.setColor(Color.gray);
            graphics.drawLine(0, rect.y+rect.height-2, rect.width, rect.y+rect.height-2);
            graphics.setColor(Color.black);
            graphics.drawLine(0, rect.y+rect.height-1, rect.width, rect.y+rect.height-1);
        }
        else
        {
             // Left
			graphics.setColor(Color.white);
            graphics.drawLine(rect.x, 0, rect.x, rect.height);

            // Right
			graphics.setColor(Color.gray);
            graphics.drawLine(rect.x + rect.width - 2, 0, rect.x + rect.width - 2, rect.height);
            graphics.setColor(Color.black);
            graphics.drawLine(rect.x + rect.width - 1, 0, rect.x + rect.width - 1, rect.height);
        }
        graphics.setColor(clrTmp);
    }
    public int getThickness()
    {
        return m_nRulerThickness;
    }

    public double rulerExtent(Rectangle rect)
    {

        int nLength;
        m_parentView.deviceToLogic(rect, rect);
        nLength = m_bHorizontal ? rect.width : rect.height;
        return (logicalToRuler(nLength));
    }

    public double logicalToRuler(int logicalUnits)
    {
        Point ptLog = new Point(0,0);
        Dimension dev = new Dimension(logicalUnits, 0);

        AdvGraphics g = m_parentView.getAdvGraphics();
        g.logicToDevice(dev, dev);
        g.dispose();

        return deviceToRuler(dev.width);
    }

    /**
     * Scales pixels to units and takes out the zoom. For inches at zoom 2.0, 192 pixels give
     * 192/96/2 = 1.0; rulerToDevice is the inverse and truncates to an int.
     */
    public double deviceToRuler(int nUnits)
    {
        return (nUnits * getDeviceToRulerUnitFactor()/getZoomFactor());
    }

    public int rulerToDevice(double dUnits)
    {
        return (int)(dUnits * getZoomFactor()/getDeviceToRulerUnitFactor());
    }

    /**
     * Falls back to 1.0, with a console message, when the parent is not a ViewportI.
     */
    protected double getZoomFactor()
    {
        double dZoomFactor = 1.0;

        if (m_parentView instanceof ViewportI)
        {
            dZoomFactor = ((ViewportI)m_parentView).getZoomFactor();
        }
        else
            System.out.println("Parent view doesn't implement ViewportI interface");

        return dZoomFactor;
    }

    /**
     * Logical length of dUnits ruler units; logicalTicksExt and drawRuler call it with 1.0.
     */
    public int rulerToLogic(double dUnits)
    {
        Rectangle rect = new Rectangle(rulerToDevice(dUnits),0,0,0);
        Dimension dimLog = new Dimension(rect.x,rect.y);

        AdvGraphics g = m_parentView.getAdvGraphics();
        g.deviceToLogic(dimLog, dimLog);
        g.dispose();
        return (dimLog.width);
    }


    /**
     * Any units value other than inches or millimeters prints a message and uses 1.0, so one pixel
     * counts as one unit.
     */
    public double getDeviceToRulerUnitFactor()
    {
        switch (m_nUnits)
        {
            case UNITS_INCHES:
                return 1/96.0;
            case UNITS_MILLIMETERS:
                return 0.2643824027072917;
            default:
                System.out.println("Unknown units");
                return 1.0;
        }
    }

};
