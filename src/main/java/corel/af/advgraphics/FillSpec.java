package corel.af.advgraphics;

import corel.af.persist.Persistable;

import java.awt.Color;
import java.awt.Graphics;

/** 
 * Base class which defines basic attributes 
 * for all fills class.
 * 
 */

public abstract class FillSpec implements Constant, Persistable {

	/**
	 * -2 is the initial object ID until setOID assigns one.
	 */
	protected long m_lOID = -2L;	
	private boolean m_bXORFill = false; // default to no redraw
	protected Color m_cStartColor = Color.white; // beginning color of the fill
	protected Color m_cColor [];
	private  double m_dMaximumValue = 256.0; // maximum color value
	private double m_dActualMaximumValue = m_dMaximumValue;
	private double m_dMinimumEdgePad; // minimum color value
	private double m_dMaximumEdgePad = m_dMaximumValue; // maximum color value
	protected static int nColorTransparent;

	protected int m_nNumberColors;
	private int m_nRed []; // red values of the colors
	private int m_nGreen []; // green values of the colors 
	private int m_nBlue []; // blue values of the colors
	private double m_dDeltaRed []; //change only in red color
	private double m_dDeltaGreen []; // //change only in green color
	private double m_dDeltaBlue []; //change only in blue color	
	protected int m_nColorPosition [];
	protected int m_nXOffset;
	protected int m_nYOffset;
	protected int m_nAngle; //fountfill angle in degrees
	protected double m_dAngle;// fountfill angle in radians
	protected int m_nSteps; // no. of fountfill steps
	protected static int m_nMaxSteps = 256;
	/**
	 * This starts at 1.0 and the step colour size at 256/255. Both are replaced by
	 * createColorMapping.
	 */
	private double m_dStepSize = m_dMaximumValue / m_dMaximumValue; // size of the step
	private  double m_dStepColorSize = m_dMaximumValue / (m_dMaximumValue - 1.0); // Length of the step
	protected int m_nEdgePad;

    protected int m_nPercentage = 50; // default 50 % for transparent
	static final int  COLORMASK = 0x00ffffff;
	
	
	/**
	 * This is the value that errorPoint returns.
	 */
	protected static final int nErrorPoint = 0x80000000;
	final int MAXIMUM_OFFSET_PERCENTAGE = 200;
/**
 * Creates a fill
 *
 */
	protected FillSpec() {
	} //FillSpec
	


/**
 * Set the xor mode for draw fill 
 * @param  mode the mode to set for the fill object.
 */
	public void setXORFill (boolean mode) {
		m_bXORFill = mode;
	} //setXOR


/**
 * Gets the xor mode for draw fill 
 *
 * @return the mode of the fill object.
 */
	public boolean isXORFill () {
		return m_bXORFill;
	} //isXORFill

/**	
 * Draw the fill.
 * @param g - Graphics object where to draw fill
 * @param rect - rectangle to fill
 * @param monochrome_display - passed on to drawFill
 */
	public void onDraw (
		Graphics g,
		java.awt.Rectangle rect,
		boolean monochrome_display) {
		// Drawing goes to a copy of the context, so colour or mode changes made by drawFill do not
		// affect the caller's Graphics.
		g = g.create ();
		drawFill ( g, rect, monochrome_display);
	} // end onDraw

	/**
	 * Edge pads are percentages of maxColorValue. For 256 with 10% and 10%, the minimum pad is
	 * 25.6 and the usable range is 204.8. The maximum pad becomes the upper bound 25.6 + 204.8 =
	 * 230.4.
	 */
	protected void createColorMapping (
		double maxColorValue,
		int minPadPercent, int maxPadPercent, int maxSteps) {
		m_dMaximumValue = maxColorValue;
		m_dActualMaximumValue = m_dMaximumValue;
		double range = m_dMaximumValue;
		if ((minPadPercent == 0) && (maxPadPercent == 0)) {
			m_dMinimumEdgePad = 0;
			m_dMaximumEdgePad = 0;
		}
		else {
			m_dMinimumEdgePad = (minPadPercent * m_dMaximumValue) / 100.0;
			m_dMaximumEdgePad = (maxPadPercent * m_dMaximumValue) / 100.0;
			range = m_dMaximumValue - m_dMinimumEdgePad - m_dMaximumEdgePad;
			m_dMaximumEdgePad = m_dMinimumEdgePad + range;
		}

		m_dMaximumValue = maxColorValue;
		// The table is built from the padded range, before m_dActualMaximumValue is replaced by
		// that range.
		createColorMappingTable (range);
		m_dActualMaximumValue = range;
		// With a range of 204.8 and 64 steps, the step size is 3.2 and the step colour size is
		// 204.8 / 63, about 3.25. m_nSteps must not be 0 or 1, or these divisions give infinite
		// results.
		m_dStepSize = range / m_nSteps;
		m_dStepColorSize = range / (m_nSteps - 1);
	} // createColorMapping


	/**
	 * This requires m_nNumberColors >= 1, and m_cColor and m_nColorPosition to hold at least that
	 * many entries. Each delta is the per-unit change of one channel across a segment. For red
	 * going from 0 to 255 between positions 0 and 100 with a range of 256, it is about 0.996.
	 */
	private void createColorMappingTable (double range) {
		m_nRed = new int [m_nNumberColors];
		m_nGreen = new int [m_nNumberColors];
		m_nBlue = new int [m_nNumberColors];
		m_dDeltaRed = new double [m_nNumberColors - 1];
		m_dDeltaGreen = new double [m_nNumberColors - 1];
		m_dDeltaBlue = new double [m_nNumberColors - 1];
		for (int i = 0; i < m_nNumberColors; i++) {
			m_nRed [i] = m_cColor [i].getRed ();
			m_nGreen [i] = m_cColor [i].getGreen ();
			m_nBlue [i] = m_cColor [i].getBlue ();
		}

		// calculate the delta
		double delta;
		for (int i = 0; i < m_nNumberColors - 1; i++) {
			delta = m_nColorPosition [i + 1] - m_nColorPosition [i];
			m_dDeltaRed [i] =
				((m_nRed [i + 1] - m_nRed [i]) / range * 100.0) / delta;
			m_dDeltaGreen [i] =
				((m_nGreen [i + 1] - m_nGreen [i]) / range * 100.0)
				/ delta;
			m_dDeltaBlue [i] =
				((m_nBlue [i + 1] - m_nBlue [i]) / range * 100.0) / delta;
		}
	} // end createColorMappingTable


	/**
	 * @param color(X00RRGGBB) int RGB
	 * @return color(X0000000RR) int Red
	 */
	private static final int getRed (int color) {
		return (color >> 16) & 0x000000ff; // red
	} // end getRed


	/**
	 * @param color(X00RRGGBB) int RGB
	 * @return color(X000000GG) int Green
	 */
	private static final int getGreen (int color) {
		return (color >> 8) & 0x000000ff; // green
	} // end getGreen

	/**
	 * @param color(X00RRGGBB) int RGB
	 * @return color(X000000BB) int Blue
	 */
	private static final int getBlue (int color) {
		return color & 0x000000ff; // blue
	} // end getBlue

	/**
	 * @param red(X000000RR) int Red Hex value
	 * @param green(X000000GG) int Green Hex value
	 * @param blue(X000000BB) int Blue Hex value
	 * @param alpha(0x000000000) int Alpha Hex value
	 * @return color(XAARRGGBB) int RGB
	 */
	protected static final int createColor (
		int red,
		int green,
		int blue,
		int alpha) {
		// The alpha value lands in the top byte. For example, alpha 255 with red 1, green 2 and
		// blue 3 gives 0xff010203.
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	} // end createColor

	/**
	 * This maps a value to the colour segment that starts at or before it. With
	 * m_dActualMaximumValue 256, a value of 128 gives position 50. With positions {0, 50, 100},
	 * index 2 is the first position above 50, so segment 1 is returned.
	 */
	private final int getColorPosition (double value) {
		int position = 0;

		// get the position by comparing this with the color position
		position = (int) ((value * 100.0) / m_dActualMaximumValue);

		// check with the color position table
		for (int i = 0; i < m_nNumberColors; i++) {
			if (m_nColorPosition [i] > position)
				return (i - 1);
		}
		return (m_nNumberColors - 1);
	} // end getColorPosition

	/**
	 * This returns an opaque ARGB int. Values below the minimum pad give the first colour, and
	 * values at or beyond the maximum pad give the last colour. Neither pad check applies when
	 * both pads are zero.
	 */
	private final int colorLevel (double value) {
		int position = 0;
		int red, green, blue;
		double addFactor = 0.0;
		if (value > m_dMaximumValue)
			value = m_dMaximumValue;
		if ((m_dMinimumEdgePad != 0.0) || (m_dMaximumEdgePad != 0.0)) {
			if (value < m_dMinimumEdgePad)
				return (0xff000000
					 | m_nRed [0] << 16
					 | m_nGreen [0] << 8
					 | m_nBlue [0]);
			else if (value >= m_dMaximumEdgePad)
				return (0xff000000
					| m_nRed [m_nNumberColors - 1] << 16
					| m_nGreen [m_nNumberColors - 1] << 8
					| m_nBlue [m_nNumberColors - 1]);
			value -= m_dMinimumEdgePad;
		}
		// Unless the full step count is used, the value snaps down to a band. For example, 100
		// with a step size of 3.2 gives 31 bands, and 31 times about 3.25 is about 100.8.
		if (m_nSteps != m_nMaxSteps) {
			int nSteps = (int) (value / m_dStepSize);
			value = nSteps * m_dStepColorSize; // total distance
		}
		position = getColorPosition(value);
			// The last colour only ends a segment, so the last usable segment starts at the
			// second-to-last colour. This needs at least two colours.
			if (position >= (m_nNumberColors - 1))
				position = (m_nNumberColors - 2);
			if (position != 0)
				value -= (m_dActualMaximumValue * m_nColorPosition [position]) / 100.0;

			red = m_nRed [position]
				+ (int) (value * m_dDeltaRed [position]);
			green = m_nGreen [position]
				+ (int) (value * m_dDeltaGreen [position]);
			blue = m_nBlue [position]
				+ (int) (value * m_dDeltaBlue [position]);
			return (0xff000000 | red << 16 | green << 8 | blue);
	} // end colorLevel


	/**	
	 * draw the fill.
	 * @param g - Graphics object where to draw fill
	 * @param rect - rectangle to fill
	 * @param monochrome_display - monochrome display flag
	 */
	protected void drawFill (
		Graphics g,
		java.awt.Rectangle rect,
		boolean monochrome_display) {
	}

	/**
	 * Inverts this color such that when both this color and the returned
	 * color are used for utmost reversibility when alternately drawn and erased.
	 * So when xoring with white it doesnt matter if the computer treats white
	 * as rgb(255, 255, 255) because the color just above 255 (255 is the highest
	 * possible color) is 0. therefore when drawing with white it will be inverted
	 * to black
	 */
	protected final Color inverseColor (Color color) {
		// Each channel becomes 255 minus its value, so white becomes black and (10, 20, 30)
		// becomes (245, 235, 225).
		int offset = 255;
		int red = color.getRed ();
		int green = color.getGreen ();
		int blue = color.getBlue ();
		return new Color (
			offset - red,
			offset - green,
			offset - blue);
	} // end inverseColor
	
	private static final Color intToColor(int color) {
		return new Color(color&COLORMASK);
	} // end intToColor

	/**
	 * Constructs the color level to linearly distributed color buffer.
	 *
	 * If the monochrome_display parameter is true, each color of the
	 * buffer is inverted.
	 *
	 * @return The ColorLevel size of linearly distributed palete of colors
	 */

	public Color [] makeColorLevelBuffer (int colorLevelSize) {
		 // The one-argument form always inverts the colours.
		 return makeColorLevelBuffer( colorLevelSize, true );
	 }

	/**
	 * Each buffer index is passed directly to colorLevel as a colour value. A buffer of 256
	 * entries therefore spans 0..255. The alpha byte is dropped by intToColor.
	 */
	public Color [] makeColorLevelBuffer (
	 	int colorLevelSize, boolean monochrome_display) {
	    
		Color colorLevelBuffer [] = new Color [colorLevelSize];
		int position = 0;
		double deltaColor = 0.0;
	    
		for (int i = 0; i < colorLevelSize; i++) {
			position = i;
			if (position >= colorLevelSize)
				position = colorLevelSize - 1;
			position = colorLevel( position );
			colorLevelBuffer [i] = intToColor(position);
			if (monochrome_display) {
				colorLevelBuffer [i] = inverseColor (colorLevelBuffer [i]);
			}
		}
	   return colorLevelBuffer;
	}

	protected final double degreesToRadians (int ang) {
		return (ang * Math.PI) / 180.0;
   	} // end degreesToRadians

	public abstract void setOptionalParameters (
		int nColors,
		Color[] colors,
		int[] colorPositions,
		int iXOffset,
		int iYOffset,
		int iAngR,
		int iSteps,
		int iEdgePad);	
		
	/**
	 * Colours and positions are copied into new arrays of length nColors, so both inputs need at
	 * least nColors entries. Positions are clamped to 0..100.
	 */
	protected final void setFillColors (
		int nColors,
		Color[] colors,
		int[] colorPositions)
	{
		m_nNumberColors = nColors;
		m_cColor = new Color[m_nNumberColors];
		m_nColorPosition = new int[m_nNumberColors];

		for (int i = 0; i < m_nNumberColors; i++) {
			m_cColor[i] = colors[i];
			m_nColorPosition[i] = colorPositions[i];
			if (m_nColorPosition[i] < 0)
				m_nColorPosition[i] = 0;
			else if (m_nColorPosition[i] > 100)
				m_nColorPosition[i] = 100;
		}
	} //setFillColors


	static protected int errorPoint () {
		return nErrorPoint;
	}

	protected double distance (
		double x1,
		double y1,
		double x2,
		double y2) {
		return Math.sqrt (
			(x1 - x2) * (x1 - x2) + (y1- y2) * (y1 - y2));
	} //end distance

//---------------------------- Methods of Persistable interface --------

	/**
	 * Returns the persistable object's ID.
	 * The oid should be used by classes in the persistable hierarchy to
	 * store the data in a persistent layer which is maintained on the server being edited. The data is
	 * stored in the persistent layer implicitly when the setData is called
	 * the setData should store all the state of object and return the setData
	 * handle to the persistent layer.
	 *
	 * @return   This object's ID.
	 */

	public long getOID() {
		return m_lOID;
	} // end getOID

	/**
	 * Sets the persistable object's ID.
	 * The oid should be used by classes in the persistable hierarchy to
	 * store the data in a persistent layer which is maintained on the server being edited. The data is
	 * stored in the persistent layer implicitly when the setData is called
	 * the setData should store all the state of object and return the setData
	 * handle to the persistent layer.
	 *
	 * @param   lNewOID	The ID to give to this object.
	 */

	public void setOID(long lNewOID) {
		m_lOID = lNewOID;
	} // end setOID

	/**
	 * Sets the persistable object's state on to a Persistable Data Handle
	 * for the object to be recreated from that point on.
	 *
	 * @param   setData	Persistable Handle to which data are to be set.
	 * @exception   corel.af.persist.PersistException PersistException
	 */

	public void setData (
		corel.af.persist.SetData setData)
		throws corel.af.persist.PersistException {

		setData.setBoolean( "XOR", this.m_bXORFill );
		setData.setInt( "SC", this.m_cStartColor.getRGB() );
		// The colour array must be non-null here, and so must each of its entries.
		for( int i=0; i < this.m_cColor.length; ++i )
			setData.setInt( "CL", this.m_cColor[i].getRGB(), i );
		setData.setDouble( "MXV", this.m_dMaximumValue );
		setData.setDouble( "AMXV", this.m_dActualMaximumValue );
		setData.setDouble( "MNE", this.m_dMinimumEdgePad);
		setData.setDouble( "MXE", this.m_dMaximumEdgePad);
		// This value is static and shared by every fill. Reading it back in getData changes it for
		// all instances.
		setData.setInt( "CT", this.nColorTransparent);
		setData.setInt( "NC", this.m_nNumberColors);
		// The channel, delta and position tables are written only for XOR fills. For any other
		// fill, these arrays and the positions are not restored by getData.
		if (this.m_bXORFill) {
			// The channel and delta tables are built when the fill is first drawn; a fill that was
			// never drawn has none to write.
			for( int i=0; this.m_nRed != null && i < this.m_nRed.length; ++i )
		 		setData.setInt( "RED", this.m_nRed[i], i);
	 		for( int i=0; this.m_nGreen != null && i < this.m_nGreen.length; ++i )
				setData.setInt( "GRN", this.m_nGreen[i], i);
			for( int i=0; this.m_nBlue != null && i < this.m_nBlue.length; ++i )
				setData.setInt( "BLU", this.m_nBlue[i], i);
	 		for( int i=0; this.m_dDeltaRed != null && i < this.m_dDeltaRed.length; ++i )
				setData.setDouble( "DR", this.m_dDeltaRed[i], i);
			for( int i=0; this.m_dDeltaGreen != null && i < this.m_dDeltaGreen.length; ++i )
				setData.setDouble( "DG", this.m_dDeltaGreen[i], i);
			for( int i=0; this.m_dDeltaBlue != null && i < this.m_dDeltaBlue.length; ++i )
				setData.setDouble( "DB", this.m_dDeltaBlue[i], i);
			for( int i=0; i < this.m_nColorPosition.length; ++i )
				setData.setInt( "CP", this.m_nColorPosition[i], i);
		}
		setData.setInt( "XOFF", m_nXOffset );
		setData.setInt( "YOFF", m_nYOffset );
		setData.setInt( "ANG", this.m_nAngle );
		setData.setDouble ("DAN", this.m_dAngle );
		setData.setInt( "STP", this.m_nSteps );
		// m_nMaxSteps is static. Restoring it in getData changes the full-step count used by
		// colorLevel in every fill.
		setData.setInt( "MXS", this.m_nMaxSteps );
		setData.setDouble( "SS", this.m_dStepSize );
   		setData.setDouble( "SCS", this.m_dStepColorSize );
		setData.setInt( "EDG", this.m_nEdgePad );
		setData.setInt( "PER", this.m_nPercentage );
	}


	/**
	 * Gets the persistable object's state from the Persistable Data Handle
	 * on to the designated point in the persistent layer that was returned by a prevoius
	 * call to setData. Once the data is retrived the object should have all its state
	 * and attribute values.
	 *
	 * @param   getData Persistable Handle from which data are to be get.
	 *
	 * @exception   corel.af.persist.PersistException PersistException
	 */

	public void getData(
		corel.af.persist.GetData getData)
		throws corel.af.persist.PersistException {

		this.m_bXORFill = getData.getBoolean( "XOR" );
		this.m_cStartColor = new Color( getData.getInt( "SC" ) );
		// The colour array is sized by how many "CL" values were stored, while m_nNumberColors is
		// restored separately from "NC".
		int numValues = getData.getNumberOfValues( "CL" );
		this.m_cColor = new Color[numValues];
		for (int i=0; i < numValues; ++i) {
			this.m_cColor[i] = new Color( getData.getInt( "CL",  i ) );
		}			
		this.m_dMaximumValue = getData.getDouble( "MXV" );
		this.m_dActualMaximumValue = getData.getDouble( "AMXV" );
		this.m_dMinimumEdgePad = getData.getDouble( "MNE" );
		this.m_dMaximumEdgePad = getData.getDouble( "MXE" );
		this.nColorTransparent = getData.getInt( "CT" );
		this.m_nNumberColors = getData.getInt( "NC" );
		if (this.m_bXORFill) {
			numValues = getData.getNumberOfValues( "RED" );
			this.m_nRed = new int[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_nRed[i] = getData.getInt("RED",  i );
			numValues = getData.getNumberOfValues( "GRN" );
			this.m_nGreen = new int[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_nGreen[i] = getData.getInt("GRN",  i );
			numValues = getData.getNumberOfValues( "BLU" );
			this.m_nBlue = new int[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_nBlue[i] = getData.getInt("BLU",  i );
			numValues = getData.getNumberOfValues( "DR" );
			this.m_dDeltaRed = new double[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_dDeltaRed[i] = getData.getDouble( "DR",  i );
			numValues = getData.getNumberOfValues( "DG" );
			this.m_dDeltaGreen = new double[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_dDeltaGreen[i] = getData.getDouble( "DG",  i );
			numValues = getData.getNumberOfValues( "DB" );
			this.m_dDeltaBlue = new double[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_dDeltaBlue[i] = getData.getDouble( "DB",  i );
			numValues = getData.getNumberOfValues( "CP" );
			this.m_nColorPosition = new int[numValues];
			for (int i=0; i < numValues; ++i)
				this.m_nColorPosition[i] = getData.getInt( "CP",  i );
		}
		this.m_nXOffset = getData.getInt( "XOFF" );
		this.m_nYOffset = getData.getInt( "YOFF" );
		this.m_nAngle = getData.getInt( "ANG" );
		this.m_dAngle = getData.getDouble( "DAN" );
		this.m_nSteps = getData.getInt( "STP" );
		this.m_nMaxSteps = getData.getInt( "MXS" );
		this.m_dStepSize = getData.getDouble( "SS" );
   		this.m_dStepColorSize = getData.getDouble( "SCS" );
		this.m_nEdgePad = getData.getInt( "EDG" );
		this.m_nPercentage = getData.getInt( "PER" );
	}

} // FillSpec
