/*
 * Draws a ruler along the horizontal or vertical edge of a PresentsView and converts lengths
 * between logical coordinates, screen pixels and ruler units. paint clears the canvas and calls
 * drawRuler, which asks logicalTicksExt for a minor-tick spacing that divides one ruler unit
 * evenly, walks the visible logical range tick by tick, takes each tick's length from SUBTICKS by
 * its place in the major cycle, and labels every major tick. The conversion methods chain through
 * the parent view's AdvGraphics transform, its zoom factor and the screen resolution, so
 * rulerToLogic and logicalToRuler both pass through device pixels. drawMarker XOR-paints a
 * position line outside the normal paint pass.
 */
package corel.presents;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * An AWT Canvas; m_bHorizontal picks which axis of every rectangle and point is read, so one class
 * serves both rulers.
 */
public class PresRuler extends Canvas
{
	/**
	 * Logical position of the ruler's zero; the tick phase in drawRuler and the distances in
	 * getRulerPosString are measured from it.
	 */
	int					m_nOrigin;
	/**
	 * One of the UNITS_ codes; only inches and millimeters get a real conversion factor in
	 * getDeviceToRulerUnitFactor.
	 */
	int					m_nUnits;
	boolean				m_bHorizontal;
	double				m_dScale;
	int					m_nRulerThickness;
	/**
	 * Minor ticks per major tick; must be a count that getsubtickArrayIndex maps to a SUBTICKS row
	 * (2, 3, 4, 5, 6, 8, 10, 12 or 16), since drawRuler indexes SUBTICKS with that result.
	 */
	int					m_nSubTicks;
	/**
	 * Pixel shifts added to every drawn tick and label position along the ruler's axis.
	 */
	int					m_HorTickOffset,m_VerTickOffset;
	OutLine				m_markerOutline;
	Font 				m_fontLabels;
	PresentsView		m_parentView;
	
	public static final boolean   OR_HORZ = true;
	public static final boolean    OR_VERT = false;
	public static final int    MINORTICKSPACING = 5;
	public static final int    MAJORTICKSPACING = 50;
	public static final int    DEFAULT_THICKNESS = 30;
	public static final int        UNITS_INCHES = 0;	// Measurement Type
	public static final int    UNITS_MILLIMETERS = 1;
	public static final int         UNITS_MILES = 2;
	public static final int          UNITS_FEET = 3;
	public static final int        UNITS_POINTS = 4;
	public static final int        UNITS_DIDOTS = 5;
	public static final int   UNITS_CENTIMETERS = 6;
	public static final int   UNITS_KILOMETERS = 7;
	public static final int   UNITS_METERS = 8;
	public static final int   UNITS_CICEROS = 9;

	/**
	 * Tick lengths in pixels, one row per supported sub-tick count and one entry per position in
	 * the major cycle; a row's length equals its count, e.g. row 5 holds 8 entries for 8
	 * sub-ticks. Entry 0 of every row is 12, the major tick.
	 */
	protected static final byte SUBTICKS[][] = {							{12, 8}, 
															  {12, 8, 8},
															{12, 5, 8, 5},
														 {12, 8, 8, 8, 8},
													  {12, 3, 5, 8, 5, 3},
												 {12, 3, 5, 3, 8, 3, 5, 3},
												{12, 5, 5, 5, 5, 8, 5, 5, 5, 5},
										  {12, 2, 3, 2, 5, 2, 8, 2, 5, 2, 3, 2},
								 {12, 2, 3, 2, 5, 2, 3, 2, 8, 2, 3, 2, 5, 2, 3, 2}};

public static final int MAJOR_TICKSIZE = 16;

//----------------------------------------------------------------------------
public PresRuler(PresentsView parentView, boolean bHorizontal)
{
	m_bHorizontal = bHorizontal;
	m_nOrigin = 0;
	m_nUnits = UNITS_INCHES;
	m_dScale = 1.0;
	m_nRulerThickness = DEFAULT_THICKNESS;
	m_parentView = parentView;
	// Eight sub-ticks selects SUBTICKS row 5.
	m_nSubTicks = 8;
	m_HorTickOffset = 0;
	m_VerTickOffset = 0;

	m_markerOutline = new OutLine(1, Color.black,2);
	m_fontLabels = new Font("TimesRoman", Font.PLAIN, 10);
}	
//----------------------------------------------------------------------------
public void SetHorTickOffset( int HorTickOffset )
{
	m_HorTickOffset = HorTickOffset;	
}

//----------------------------------------------------------------------------
public int GetHorTickOffset( )
{
	return m_HorTickOffset;
}
//----------------------------------------------------------------------------
public void SetVerTickOffset( int VerTickOffset )
{
	m_VerTickOffset = VerTickOffset;	
}

//----------------------------------------------------------------------------
public int GetVerTickOffset( )
{
	return m_VerTickOffset;
}
//----------------------------------------------------------------------------
private byte[] getSubTickArray(int Index)
{
	// Returns the SUBTICKS row at Index, except that Index 0 yields null.
	byte[] arrayPtr = null;

	if (Index != 0)
		arrayPtr = SUBTICKS[Index];
		
	return arrayPtr;
}	
//----------------------------------------------------------------------------
/*
 *   Returns the minor tick spacing in logical units.
 *   Compute in terms of screen coordinates to avoid rounding
 *   problems caused by long sequences of transforms.
 */
public int logicalTicksExt ()
{
	AdvCoordinates advGraphics = m_parentView.getAdvGraphics();
	Dimension tickSpacing = new Dimension(MINORTICKSPACING , 0);
	advGraphics.deviceToLogic(tickSpacing, tickSpacing); 		// Convert a distance 5 pix to logical coord.
	int nTicksExt = tickSpacing.width;		

	// 1 ruler unit in logic coordinates
	int logicUnit = rulerToLogic(1);

	// Convert this to an integral multiple or sub-multiple
	if (m_nSubTicks * nTicksExt > logicUnit) {	  	// One sub-tick would be > logicUnit
	 	// Coarse case: doubles nInc until nSubTicks ticks span nInc units, so each major cycle
	 	// covers a power-of-two number of units. E.g. logicUnit 20, nTicksExt 5, 8 sub-ticks: 40 >
	 	// 40 is false at nInc 2, giving 20*2/8 = 5.
	 	int nInc = 2;								// Find multiple of logicUnit for a sub-tick
		while (m_nSubTicks * nTicksExt > logicUnit*nInc) 
			nInc *= 2;
		nTicksExt = logicUnit*nInc/m_nSubTicks;		// Change sub-tick size to this multiple
	} else if (m_nSubTicks * nTicksExt*2 < logicUnit) {			// All sub-ticks < logicUnit/2
		// Fine case: doubles nInc until nSubTicks*nInc ticks reach one unit, then splits the unit
		// into nSubTicks*nInc/2 ticks, i.e. nInc/2 major cycles per unit. E.g. logicUnit 200,
		// nTicksExt 5: nInc goes 2, 4, 8 (320 >= 200) and the result is 200/32 = 6.
		int nInc = 2;								// Find multiple*logicUnit for a sub-tick
		while (m_nSubTicks * nTicksExt*nInc < logicUnit)
			nInc *= 2;	
		nTicksExt = logicUnit / (m_nSubTicks*nInc/2);	// Change sub-tick size to this multiple
	} else
		nTicksExt = logicUnit / m_nSubTicks;		// Default to computed size in logical coords
	return nTicksExt;
}
//----------------------------------------------------------------------------
public int getsubtickArrayIndex(int SubTick)
{
	// Maps a sub-tick count to its SUBTICKS row; any count not listed returns -1.
	int Index = -1;
	
	switch(SubTick)
	{
		case 2:Index =0;
			break;
		case 3:Index =1;
			break;
		case 4:Index =2;
			break;
		case 5:Index =3;
			break;
		case 6:Index =4;
			break;
		case 8:Index =5;
			break;
		case 10:Index =6;
			break;
		case 12:Index =7;
			break;
		case 16:Index =8;
			break;
		default:Index = -1;
	}
	return Index;
}	
//----------------------------------------------------------------------------
public int getDeviceExtent(Rectangle rect)
{
	// Length of the rectangle along the ruler's axis.
	if (m_bHorizontal)
		return rect.width;
	else
		return rect.height;
}
//----------------------------------------------------------------------------
public void paint(Graphics g)
{
	Rectangle rectRuler = bounds();

	// Colour and font are saved and put back so the caller's Graphics leaves paint unchanged.
	Color old_color = g.getColor();
	Font old_font = g.getFont();

	g.setColor( getBackground() );
	g.fillRect( rectRuler.x, rectRuler.y, rectRuler.width, rectRuler.height);
	
	g.setColor( Color.black  );
	g.setFont( m_fontLabels );

	drawRuler( g, rectRuler );

	g.setColor(old_color);
	g.setFont(old_font);		
}
//----------------------------------------------------------------------------
public void drawRuler(Graphics g, Rectangle rectRuler)
{

	AdvGraphics advGraphics = m_parentView.getAdvGraphics();
	m_parentView.getZoomFactor();

	Rectangle rect = new Rectangle();
	// The ruler's device rectangle in logical coordinates gives the visible logical range: its x
	// or y is where the walk starts and its width or height how far it runs.
	advGraphics.deviceToLogic(rectRuler, rect);

	Dimension rulerOrigin = new Dimension(rectRuler.x, rectRuler.y);
	// The ruler's device corner as a logical offset, subtracted from each tick position below
	// before mapping back to device coordinates.
	advGraphics.deviceToLogic(rulerOrigin, rulerOrigin);

	int nExtent = rect.width;
	int nOffset = rect.x;
	
	if (!m_bHorizontal)
	{
		nExtent = rect.height;
		nOffset = rect.y;
	}

	int nTickInc = logicalTicksExt();

	// Distance from nOffset up to the next tick on the grid anchored at m_nOrigin. Java's % keeps
	// the sign of its left operand, so for nOffset-m_nOrigin = -23 and nTickInc 10 the remainder
	// is 13, trimmed to 3, and nStart = origin-20; for +23 it is 7 and nStart = origin+30.
	int nRemainder = nTickInc - (nOffset - m_nOrigin) % nTickInc; 
	if (nRemainder > nTickInc)
		nRemainder -= nTickInc;
	int nStart = nOffset + nRemainder;	// nOffset not on tick boundary: round up to next tick.
	
	/*
	 * The sub-tick position depends on whether the current position
	 * is to the left or to the right of the 0 tick.
	 */
	int subZero = Math.abs(nStart - m_nOrigin) % (m_nSubTicks*nTickInc) / nTickInc;
		
	// Left of the origin the cycle runs backwards, so the position is mirrored: with nTickInc 10
	// and 8 sub-ticks, nStart = origin-20 gives 2, turned into 6, and the walk goes 6, 7, 0 so the
	// major tick lands on the origin.
	if (m_nOrigin > nStart && subZero != 0)
		subZero = m_nSubTicks - subZero;

	int offsetIndex = getsubtickArrayIndex(m_nSubTicks);
	Point ptPos = new Point(0,0);

	int nMajorEvery = m_nSubTicks * nTickInc;	// logic coord between major tick marks
	// Logical length of one ruler unit.
	int unitsToPix = rulerToLogic(1.0);
	double dMajorToMinor = (double) unitsToPix / (double) nMajorEvery;

	double dPixelsPerYard;
	// dPixelsPerYard is the number of major ticks per ruler unit and serves as the label divisor:
	// with 4 majors per unit it is 4, and when one major spans 2 units it is 1/2, so major k is
	// labelled k/4 or k*2.
	if (dMajorToMinor < 1.0)
	{
		dPixelsPerYard = (double)1 / (int) Math.round( (double)nMajorEvery / (double) unitsToPix );
	} else {
		dPixelsPerYard = Math.round(dMajorToMinor);
	}

	// Walks the visible logical range one minor tick at a time; nOffset can grow inside the loop,
	// which moves this bound.
	for( int t=nStart;t<nOffset+nExtent;t+=nTickInc )
	{
		if (m_bHorizontal)
		{
			// Tick position relative to the ruler's logical corner, then mapped to canvas pixels.
			ptPos.x = t - rulerOrigin.width;
			ptPos.y = -rulerOrigin.height;
		} else {
			ptPos.x = -rulerOrigin.width;
			ptPos.y = t - rulerOrigin.height;
		}
		advGraphics.logicToDevice(ptPos, ptPos);

		if (m_bHorizontal)
		{
			// Each tick that falls left of the canvas pushes the loop end one increment further,
			// so another tick is walked at the far end.
			if( ptPos.x+m_HorTickOffset < 0 )
			{
				nOffset+=nTickInc;
			}
			// The tick rises from the bottom edge by the SUBTICKS length for its cycle position.
			g.drawLine( ptPos.x+m_HorTickOffset, rectRuler.height, ptPos.x+m_HorTickOffset, rectRuler.height-SUBTICKS[offsetIndex][subZero]);
		} else {
			if( ptPos.y+m_VerTickOffset < 0 )
				nOffset+=nTickInc;
			// Vertical ruler: the tick extends leftwards from the right edge.
			g.drawLine( rectRuler.width, ptPos.y+m_VerTickOffset, rectRuler.width-SUBTICKS[offsetIndex][subZero], ptPos.y+m_VerTickOffset);
		}

		if( subZero == 0 )
		{
			// The label is the major-tick count of |t| (integer division before rounding) divided
			// by dPixelsPerYard, e.g. t = 96 with nMajorEvery 48 and dPixelsPerYard 4 gives "0.5".
			String strValue = Double.toString(
									Math.round(Math.abs(t) / nMajorEvery) / 
									dPixelsPerYard);

			FontMetrics fm = g.getFontMetrics();
			int nWidthZero = fm.stringWidth(strValue); // width of the label text

			if( m_bHorizontal )
			{
				// Centred on the tick, with the baseline just above the tick's top end.
				g.drawString( strValue, 
							  ptPos.x-((nWidthZero/2)-1)+m_HorTickOffset, 
							  rectRuler.height-SUBTICKS[offsetIndex][subZero]-1);

			}
			else
			{
				// Right-aligned to the left of the tick and shifted by half the font ascent so the
				// text sits centred on it.
				g.drawString( strValue, 
							  rectRuler.width-SUBTICKS[offsetIndex][subZero]-nWidthZero-1, 
							  ptPos.y + ((g.getFontMetrics().getAscent()/2) -1)+m_VerTickOffset);
			}
		}

		// Advance one step in the sub-tick cycle
		subZero = ++subZero % m_nSubTicks;	// Index of sub-tick
	}
	drawBorder(g, rectRuler);

	// Disposes the AdvGraphics obtained at the start of this call.
	advGraphics.dispose();
}
//----------------------------------------------------------------------------
public String getRulerPosString(int nPos)
{
	String strPosition;
	// Distance from the origin in ruler units, ignoring which side; the text is cut to four
	// characters, so 1.2345 shows as "1.23".
	strPosition = new Double(logicalToRuler(Math.abs(nPos-m_nOrigin))).toString();
	if (strPosition.length() > 4)
		strPosition = strPosition.substring(0,4);
	return strPosition;
}
//----------------------------------------------------------------------------
public void drawMarker(int nPos)
{
	Graphics g = getGraphics();
	// XOR drawing means a second call at the same nPos erases the first marker.
	g.setXORMode(Color.gray);
	g.setColor(Color.black);
	Rectangle rect = bounds();
	// nPos is offset by the canvas's position from bounds(), turning a parent coordinate into one
	// on this canvas.
	if (m_bHorizontal )
		m_markerOutline.drawLine(g, nPos-rect.x, 0, nPos-rect.x, rect.height);
	else
		m_markerOutline.drawLine(g, 0, nPos-rect.y, rect.width, nPos-rect.y);
	g.dispose();
}
//----------------------------------------------------------------------------
public void drawBorder(Graphics g, Rectangle rectRuler)
{
	Color COLOR_WHITE = Color.white;
	Color COLOR_LIGHTGREY = Color.gray;
	Color COLOR_BLACK = Color.black;
	Color old_color = g.getColor();
	
	// The top or left edge gets a white line; the last two rows or columns on the far edge get
	// grey, then black.
	if (m_bHorizontal )
	{
		g.setColor(COLOR_WHITE);
		g.drawLine(0, rectRuler.y, rectRuler.width, rectRuler.y);
		g.setColor(COLOR_LIGHTGREY);
		g.drawLine(0, rectRuler.y + rectRuler.height - 2, rectRuler.width, rectRuler.y + rectRuler.height - 2);
		g.setColor(COLOR_BLACK);
		g.drawLine(0, rectRuler.y + rectRuler.height - 1, rectRuler.width, rectRuler.y + rectRuler.height - 1);
	} else {
		g.setColor(COLOR_WHITE);
		g.drawLine(rectRuler.x, 0, rectRuler.x, rectRuler.height);
		g.setColor(COLOR_LIGHTGREY);
		g.drawLine(rectRuler.x + rectRuler.width - 2, 0, rectRuler.x + rectRuler.width - 2, rectRuler.height);
		g.setColor(COLOR_BLACK);
		g.drawLine(rectRuler.x + rectRuler.width - 1, 0, rectRuler.x + rectRuler.width - 1, rectRuler.height);
	}
	g.setColor(old_color);
}

public int getThickness()
{
	return m_nRulerThickness;
}
//----------------------------------------------------------------------------
public double rulerExtent(Rectangle r)
{
	// r is passed as both source and destination of the device-to-logic conversion.
	m_parentView.deviceToLogic(r, r);

	int nLength = r.width;

	if (!m_bHorizontal)
		nLength = r.height;

	return logicalToRuler(nLength);
}
//----------------------------------------------------------------------------
public double logicalToRuler(int nLength)
{
	Point offsetPt = new Point(0,0);
	Dimension extent = new Dimension(nLength, 0);
   	// The logical length is mapped to device pixels before the unit factor is applied.
   	m_parentView.getAdvGraphics().logicToDevice(extent, extent);
	return deviceToRuler(extent.width);
}
//----------------------------------------------------------------------------
public double deviceToRuler(int nLength)
{
	// Pixels times ruler units per pixel, divided by zoom: at 96 dpi, zoom 2 and inches, 192
	// pixels give 1.0.
	return (nLength*getDeviceToRulerUnitFactor()) / getZoomFactor();
}
//----------------------------------------------------------------------------
public int rulerToDevice(double pLength)
{
	// Inverse of deviceToRuler, truncated towards zero by the int cast.
	return (int)((pLength * getZoomFactor()) / getDeviceToRulerUnitFactor());
}
//----------------------------------------------------------------------------
protected double getZoomFactor()
{
	return m_parentView.getZoomFactor();
}
//----------------------------------------------------------------------------
public int rulerToLogic(double tLength )
{
	// Goes from ruler units to device pixels to logical units, so the truncation in rulerToDevice
	// carries into the result.
	int pixel = rulerToDevice(tLength);
	Dimension extent = new Dimension(pixel, 0);
	m_parentView.getAdvGraphics().deviceToLogic(extent, extent);
	return(extent.width);
}
//--------------------------------------------------------------------------------------
public double getDeviceToRulerUnitFactor()
{
	// Ruler units per screen pixel, based on the toolkit's reported screen resolution in dots per
	// inch.
	float nRes = Toolkit.getDefaultToolkit().getScreenResolution();

	switch (m_nUnits)
	{
	case UNITS_INCHES:
		return(1.0/nRes);
	
	case UNITS_MILLIMETERS:
		return((25.3807106599*1.0)/nRes);
	// Any other code, including the remaining UNITS_ constants, prints a message and falls back to
	// 1.0.
	default:
		System.out.println ("Unknown units");
		return(1.0);
	}
}
}
