package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

//
//
// ConicalFill
//
// Derived class of FillSpec adds functionality needed for the conical fill class: the colours
// sweep once around the intrinsic center, starting at the fill angle, as wedges that reach past
// the farthest corner of the rectangle.
//
//
public class ConicalFill extends FillSpec {
  /**
   * The DrawAttribs bit that turns XOR drawing off.
   */
  public static final int NO_XORS		= 2;
  boolean GREEK_FILLS = true;

  //
  // setOptionalParameters() stores the optional fill parameters, clamped to valid ranges.
  //
  public void setOptionalParameters(int nColorMode, Color[] ColorArray, int[] rgResourcePtr, int nXOffset, int nYOffset, int nAngle, int nSteps, int nEdgePad) {
     setFillColors(nColorMode, ColorArray, rgResourcePtr);

     m_nXOffset = nXOffset;
     m_nYOffset = nYOffset;
     // Offsets are percentages of the width and height from the center; 200 or more becomes 199.
     if( m_nXOffset >= 200) m_nXOffset = 199;
     if( m_nYOffset >= 200) m_nYOffset = 199;

     // Brought into 0..359, e.g. -90 becomes 270.
     m_nAngle = ((nAngle % 360) +360) %360;
     m_dAngle = m_nAngle * Math.PI / 180.0;

     m_nSteps = nSteps;
     // 0 or m_nMaxSteps and above give m_nMaxSteps - 1; 1 becomes 2.
     if( m_nSteps != 0 && m_nSteps < m_nMaxSteps){
     	if( m_nSteps < 2) m_nSteps  = 2;
     } else {
     	m_nSteps	= m_nMaxSteps-1;
     }

     m_nEdgePad = nEdgePad;
  }

  public void drawFill(Graphics g, Rectangle rect, boolean bAllowsXOR) {
     drawFill(g, rect, bAllowsXOR, 0);
  }

  public void drawFill(Graphics g, Rectangle rect, boolean bAllowsXOR, int DrawAttribs) {
     int centerx = rect.x + rect.width/2;
     int centery = rect.y + rect.height/2;
     // Same offset convention as the other fountain fills: a positive Y offset moves the center up.
     int intrinCenterX = centerx + (int)(m_nXOffset*rect.width/100.0);
     // E.g. width 200 with X offset 50 moves the center 100 right; height 100 with Y offset 50
     // moves it 50 up.
     int intrinCenterY = centery + (int)(m_nYOffset*rect.height/(-100.0));

     // The wedges reach past the farthest corner so that they cover the whole rectangle.
     int dx = Math.max(Math.abs(intrinCenterX - rect.x), Math.abs(rect.x + rect.width - intrinCenterX));
     int dy = Math.max(Math.abs(intrinCenterY - rect.y), Math.abs(rect.y + rect.height - intrinCenterY));
     // 2 pixels more so the rounded wedge edges still cover the corners.
     double radius = distance(dx, dy, 0.0, 0.0) + 2.0;

     int nSteps = m_nSteps;
     if (GREEK_FILLS) {
        // no more wedges than there are pixels on the circumference
        int nCircumference = (int)(2 * Math.PI * radius);
        if (nCircumference < nSteps)
           nSteps = Math.max(2, nCircumference);
     }
     createColorMapping(nSteps, 0, 0, nSteps);

     // XOR drawing is allowed unless the NO_XORS bit is set in DrawAttribs, as for SquareFill.
     boolean bCanXor = 0 == (NO_XORS & DrawAttribs);
     Color[] rgColors = makeColorLevelBuffer(nSteps, bCanXor);
     // With no colour buffer nothing is drawn.
     if (rgColors == null)
        return;

     // Neighbouring wedges share their edge points exactly, so no pixel is painted twice, which
     // would cancel itself out in XOR mode.
     double dStep = 2 * Math.PI / nSteps;
     // nSteps + 1 edge points: the last is the full turn, which closes the last wedge.
     int ax[] = new int[nSteps + 1];
     int ay[] = new int[nSteps + 1];
     for (int i = 0; i <= nSteps; i++) {
        // Screen Y points down, so angles grow counter-clockwise by subtracting the sine.
        double a = m_dAngle + i * dStep;
        ax[i] = intrinCenterX + (int)Math.round(radius * Math.cos(a));
        ay[i] = intrinCenterY - (int)Math.round(radius * Math.sin(a));
     }
     for (int i = 0; i < nSteps; i++) {
        Polygon wedge = new Polygon();
        wedge.addPoint(intrinCenterX, intrinCenterY);
        wedge.addPoint(ax[i], ay[i]);
        wedge.addPoint(ax[i + 1], ay[i + 1]);
        if (bCanXor) {
           g.setColor(rgColors[i]);
           g.setXORMode(inverseColor(rgColors[i]));
           g.setColor(Color.black);
        } else {
           g.setColor(rgColors[i]);
        }
        g.fillPolygon(wedge);
     }
     // Back to paint mode so later drawing on g is not XORed.
     if (bCanXor)
        g.setPaintMode();
  }

  public void    setData(SetData sd)
        throws PersistException
    {
        super.setData(sd);
        // getData reads the same "GK" key.
        sd.setBoolean("GK", GREEK_FILLS);
    }

  public void    getData(GetData gd)
        throws PersistException
    {
        super.getData(gd);
        GREEK_FILLS = gd.getBoolean("GK");
    }
}
