package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class implements the following attributes of an object : <BR>
 * * - Solid Fill color <BR>
 * * - Uniform RGB color <BR>
 * 
 */
public class Fill implements Constant, Persistable {
	/**
	 * -2 is the initial object ID until setOID assigns one.
	 */
	protected long m_lOID = -2L;
	
	private FillSpec  	m_oFill;				// handle to the FillSpec object for raster fill
	private int			m_nFillType;			// fill type; 2 for fountain fills
	private int			m_nFillSubType;			
	private Color		m_oRGBColor;			// solid RGB color

/**
 * Fill Object class constructor. 
 */
   public Fill () {
     // create default solid fill:
      m_oFill = null;
      // The default fill keeps subtype 1 but has no fill spec and no solid colour.
      m_nFillSubType = 1;
      m_oRGBColor = null;
   } //constructor Fill	


/**
 * Fill Object class constructor. 
 *      Only set the Solid RGB Color
 * @param - rgbColor - Color object specifying solid RGB color.
 */
   public Fill (Color rgbColor) {
      m_oRGBColor = rgbColor;
      m_oFill = null;
      // A solid-colour fill has no fill spec, and its subtype is -1.
      m_nFillSubType = -1;

   } //constructor Fill	



/**
 * Fill Object class constructor. 
 *      Only sets the transparent fill
 * @param - color - Color object specifying color to draw transparent.
 * @param - percent - Percentage of color to transparent fill with (12, 25 or 50; any other value becomes 50).
 */
	public Fill (Color color, int percent) {
		m_oRGBColor = null;
		m_oFill = new TraFill ();
		// A transparent fill keeps its single colour at index 0 of the colour array. The
		// transparent-colour accessors below depend on that slot.
		m_oFill.m_cColor = new Color [1];
		m_oFill.m_cColor [0] = color;
        // Only 12, 25 and 50 are kept; any other percentage, such as 30, is stored as 50.
        if ((percent != 50) && (percent != 25) && (percent != 12)) {
        	percent = 50;
        }
		((TraFill)m_oFill).setPercentage (percent);
		// Transparent fills are not XOR fills, so their colour tables are not persisted by
		// FillSpec.
		m_oFill.setXORFill (false);

	} //Fill (Color color, int percent)


/**
 * Fill Object class constructor. 
 * @param - fillType - Integer specifying fill type.
 *      <B>fillType</B> can be one of the following values:<br>
 *      <br>
 *      FCMN_FILL_SOLID - solid fill
 *      <br>
 *      FCMN_FILL_PATTERN - pattern fill
 *      <br>
 *      FCMN_FILL_FOUNTAIN - fountain fill
 *      <br>
 *      FCMN_FILL_POSTSCRIPT - PostScript fill 
 *      <br>
 * @param - fillSubType - Integer specifying the fill subtype.
 *      <B>fillSubType</B> can be one of the following values:<br>
 *      <br>
 *      FCMN_SUBFILL_LINEAR - linear fountain fill
 *      <br>
 *      FCMN_SUBFILL_RADIAL - radial fountain fill
 *      <br>
 *      FCMN_SUBFILL_CONICAL - conical fountain fill
 *      <br>
 *      FCMN_SUBFILL_SQUARE - square fountain fill
 *      <br>
 *      FCMN_SUBFILL_COREL_RASTER - rectangular raster fill
 *      <br>
 *      FCMN_SUBFILL_COREL_TRANSPARENT - transparent fill
 *      <br>
 *      FCMN_SUBFILL_TEXTURE - texture fill
 *      <br>
 * @param - nColors - the number of colors in the fill
 * @param - colors - array of colors defining the fill
 * @param - colorPositions - array of color positions (0 to 100) for each color
 * @param xOffset - x offset applied to the fill
 * @param yOffset - y offset applied to the fill
 * @param angR - the angle, in degrees, at which the fill is applied to the paath
 * @param nSteps - the number of fill steps to apply to the fill
 * @param iEdgePad - the threshold in percent to pad the edges of the fill
 */
	public Fill (int fillType, int fillSubType, int nColors, Color[] colors, int[] colorPositions,
				 	int xOffset, int yOffset, int angR, int nSteps, int iEdgePad) {
				 
		// No solid colour is kept when a fountain fill is requested, so getSolidRGBColor returns
		// null for these objects.
		m_oRGBColor = null;
		createFill( fillType, fillSubType, 
			        nColors, colors, colorPositions,
			        xOffset, yOffset, 
			        angR, nSteps, iEdgePad);	
	} //Fill (int fillType, int fillSubType...


/**
 * Method to get the solid RGB Color 
 *
 *@return   RGB Color object
 */
	public Color getSolidRGBColor() {
		return m_oRGBColor;
	}

/**
 * Method to set the solid RGB Color 
 *@param    aRGBColor RGB Color for solid RGB Fill Color.
 */
   public void setSolidRGBColor (Color aRGBColor) {
      m_oRGBColor = aRGBColor;
    }

/**
 * Method to get the fill type property
 *
 *@return  integer value - fill type property
 */
	public int getFillType() {
        return m_nFillType;
	}

/**
 * Method to set the fill type property. 
 *
 *@param   int fill type.
 */
	public void setFillType(int nFillType) {
		m_nFillType = nFillType;
	}

/**
 * Method to get the subfill type property. 
 *
 *@return  int - subfill type.
 */
	public int getSubFillType() {
        return m_nFillSubType;
	}

/**
 * Method to set the subfill type property.  
 * @param  nSubFillType int value to set the subfill type property.
 */
	public void setSubFillType(int nSubFillType) {
		m_nFillSubType = nSubFillType;
	}

/**
 * Method to get the number of colors fill property. 
 *
 *@return  int - the number of fill colors.
 */
	public int getNoOfFillColors() {
		int noOfFillColors ;

		// This and every other fill accessor below require m_oFill to be non-null. Objects built
		// by the no-argument or single-Color constructors have none until setFill or cgeFillRead
		// assigns one.
		noOfFillColors = m_oFill.m_nNumberColors;
        return noOfFillColors ;
	}

/**
 * Method to set the number of colors fill property.  
 * @param  nNumberColors int value to set the number of colors fill property.
 */
	public void setNoOfFillColors(int nNumberColors) {
		m_oFill.m_nNumberColors = nNumberColors;
	}

/**
 * Method to get the fill colors property. 
 *
 *@return  Color object array - the array of fill colors.
 */
	public Color[] getFillColors() {
		Color[]  fillColor;

		fillColor = m_oFill.m_cColor;
        return fillColor ;
	}

/**
 * Method to set the fill colors property.  
 * @param  color Color[] array value to set the fill colors property.
 */
	public void setFillColors(Color[] color) {
		m_oFill.m_cColor = color;
	}

/**
 * Method to get the fill color positions property. 
 *
 *@return  int array - the array of fill color positions.
 */
	public int[] getFillColorPos() {
		int[]  fillColorPos;

		fillColorPos = m_oFill.m_nColorPosition;
        return fillColorPos;
	}

/**
 * Method to set the fill color positions property.  
 * @param  colPos int array value to set the fill color positions property.
 */
	public void setFillColorPos(int[] colPos) {
		m_oFill.m_nColorPosition = colPos;
	}

/**
 * Method to get the X Offset fill property. 
 *
 *@return  int - the X Offset fill property.
 */
	public int getFillXOffset() {
        int offset;

		offset = m_oFill.m_nXOffset;
        return offset ;
	}

/**
 * Method to set the X Offset fill property  
 * @param  offset int value to set the X Offset fill property.
 */
	public void setFillXOffset(int offset) {
		m_oFill.m_nXOffset = offset;
	}

/**
 * Method to get the Y Offset fill property. 
 *
 *@return  int - the Y Offset fill property.
 */
	public int getFillYOffset() {
        int offset;

		offset = m_oFill.m_nYOffset;
        return offset ;
	}

/**
 * Method to set the Y Offset fill property  
 * @param  offset int value to set the Y Offset fill property.
 */
	public void setFillYOffset(int offset) {
		m_oFill.m_nYOffset = offset;
	}


/**
 * Method to get the angle for the fill property. 
 *
 *@return  int - fill angle property. 
 */
	public int getFillAngle() {
        int fillAngle;

		fillAngle = m_oFill.m_nAngle;
        return fillAngle ;
	}

/**
 * Method to set the fill angle property  
 * @param  nAngle int value of the fill angle property.
 */
	public void setFillAngle(int nAngle) {
		m_oFill.m_nAngle = nAngle;
	}

/**
 * Method to get the number of fill steps property. 
 *
 *@return  int - the number of fill steps.
 */
	public int getFillSteps() {
        int nSteps;

		nSteps = m_oFill.m_nSteps;
        return nSteps ;
	}

/**
 * Method to the number of fill steps property 
 * @param  nSteps int the number of fill steps.
 */
	public void setFillSteps(int nSteps) {
		m_oFill.m_nSteps = nSteps;
	}

/**
 * Method to get the fill edge pad.
 *
 *@return  int - the fill edge pad.
 */
	public int getFillEdgePad() {
        int nFillEdgePad;

		nFillEdgePad = m_oFill.m_nEdgePad;
        return nFillEdgePad;
	}

/**
 * Method to set the fill edge pad 
 * @param  nEdgePad int value of the fill edge pad.
 */
	public void setFillEdgePad(int nEdgePad) {
		m_oFill.m_nEdgePad = nEdgePad;
	}

/**
 * Method to get the transparent fill color property
 *
 *@return  Color object - the transparent fill color.
 */
	public Color getTransparentFillColor() {
        // This reads slot 0 of the colour array, which holds the colour for fills made by the
        // transparent constructor.
        return m_oFill.m_cColor[0];
	}

/**
 * Method to set the transparent fill color property  
 * @param  transFillColor Color object to set the transparent fill color property.
 */
	public void setTransparentFillColor(Color transFillColor) {
		m_oFill.m_cColor[0] = transFillColor;
	}

/**
 * Method to get the transparent fill percent. 
 *
 *@return  int - the transparent fill percentage (0-100).
 */
	public int getTransparentFillPercent() {
        int nPercent;
		
		nPercent = m_oFill.m_nPercentage;
        return nPercent;
	}

/**
 * Method to set the percentage to be used in transparent fills. 
 * @param  nPercent int value to set the percentage used in transparent fills.
 */
	public void setTransparentFillPercent(int nPercent) {
		m_oFill.m_nPercentage = nPercent;
	}


/**
 * Method to get the FillSpec object.
 *
 *@return FillSpec object.
 */
	public FillSpec getFill() {
        return m_oFill;
	}

/**
 * Method to set the FillSpec object 
 * @param  oFill FillSpec object to set for the fill object.
 */
	public void setFill(FillSpec oFill) {
		m_oFill = oFill;
	}

/**
 * Method to draw the fountfill 
 *
 * @param g - Graphics object where to draw fill
 * @param clipR - clipping rectangle
 */
	public boolean drawFountFill(Graphics g, Rectangle clipR, boolean bMonochromeClr) {

		// Nothing is drawn unless the graphics, the clip rectangle and a fill spec are all
		// present. The return value reports whether drawing was attempted.
		if ( (clipR != null) && (m_oFill != null) && (g != null)) {
			m_oFill.onDraw(g, clipR, bMonochromeClr);
			return true;
		}
		return false;
    } //drawFountFill


/**
 * Reads a catalog string to create a corel fill specification
 * @param stub - The applet stub where the parameters can be obtained 
 * @param strParamId - The catalog string containing a set of parameters describing a Fill
 */
	public void cgeFillRead(AppletStub stub, String strParamId) {

		String strFillParams;
        StringTokenizer tokens;
		int nFillType;
 		int nSubFillType;
		int nNoOfColors;
		int xOffset;
		int yOffset;
		int nAngle;
		int nSteps;
		int nEdgePad;

		// The fill description is read from the applet parameter named by strParamId with "F"
		// appended. When that parameter is absent, a white-to-black linear fountain fill is built
		// instead, and the method returns before any parsing.
		strFillParams = stub.getParameter(strParamId + "F");
		// This is cleared first, so an unknown fill type or a string that fails to parse before
		// createFill runs leaves no fill. drawFountFill then returns false.
		m_oFill = null;
		if (strFillParams == null) {
			Color[] color = new Color[2];
			color[0] = Color.white;
			color[1] = Color.black;
			int[] colPos = new int[2];
			colPos[0] = 0;
			colPos[1] = 100;
			// This fallback matches the default branch of createFill, but leaves m_nFillType
			// unchanged.
			m_nFillSubType = 1;
			m_oFill = new LinearFill ();
			m_oFill.setXORFill (true);
			((LinearFill)m_oFill).setOptionalParameters (2, color, colPos, 0, 0, 0, 255, 0);
			
			return;
		} // end if not found

		try {
			// Tokens are separated by whitespace. Fill type 2 expects: subtype, colour count, then
			// one pair per colour of a hex RGB value and a position, then xOffset, yOffset, angle,
			// steps and edgePad. For example "2 1 2 ffffff 0 000000 100 0 0 0 255 0".
			tokens = new StringTokenizer(strFillParams);
			nFillType = Integer.parseInt(tokens.nextToken());
			switch (nFillType) {
				// The transparent fill reads its own remaining tokens. m_oFill is already assigned
				// before that read starts.
				case 240: { // transparent fill
					m_oFill = new TraFill ();
					((TraFill)m_oFill).readOptionalParameters (tokens);
					break;
					}
				
				case 2: { // fountain fill
					nSubFillType = Integer.parseInt (tokens.nextToken());
					nNoOfColors = Integer.parseInt (tokens.nextToken());
					// A negative count makes this allocation throw NegativeArraySizeException,
					// which neither catch clause handles.
					Color colorfill[] = new Color[nNoOfColors];
					int colorPos[] = new int [nNoOfColors];
					for (int j = 0; j < nNoOfColors; j++) {
						// The colour token is parsed in base 16, so "ff0000" gives red. Each
						// position token is decimal and is clamped to 0..100 just below.
						colorfill[j] = new Color( Integer.parseInt( tokens.nextToken(), 16));
						colorPos[j] = Integer.parseInt( tokens.nextToken());
						if (colorPos[j] < 0)
							colorPos[j] = 0;
						else if (colorPos[j] > 100)
							colorPos[j] = 100;
					}
					xOffset = Integer.parseInt (tokens.nextToken());
					yOffset = Integer.parseInt (tokens.nextToken());
					nAngle = Integer.parseInt (tokens.nextToken());
					nSteps = Integer.parseInt (tokens.nextToken());
					nEdgePad = Integer.parseInt (tokens.nextToken());
					createFill (nFillType, nSubFillType, nNoOfColors,
						        colorfill, colorPos, xOffset, yOffset, nAngle, nSteps, nEdgePad);
					break;
					} //end fountfill

				default:
					break;
			}
		}
		catch (NoSuchElementException e) {
			return;
		}
		catch (NumberFormatException e) {
			return;
		}
	} //public void cgeFillRead(stub, strParamId)

	/**
	 * Only fill type 2 builds a fill spec. Any other type only records m_nFillType and leaves
	 * m_oFill and m_nFillSubType unchanged. An unknown fountain subtype falls back to a two-colour
	 * white-to-black linear fill with 255 steps.
	 */
	private void createFill (int fillType, int fillSubType, int nColors, Color[] colors, int[] colorPositions,
							 int xOffset, int yOffset, int angle, int nSteps, int iEdgePad) {
		m_nFillType = fillType;
		if (m_nFillType == 2) { // fountain fill
			switch (fillSubType) {
				case 1: // linear
					m_nFillSubType = 1;
					m_oFill = new LinearFill ();
					// Every fountain fill built here turns the XOR flag on. FillSpec persists its
					// colour tables only when that flag is set.
					m_oFill.setXORFill (true);
					((LinearFill)m_oFill).setOptionalParameters (nColors, colors, colorPositions,
						xOffset, yOffset, angle, nSteps, iEdgePad);
					break;

				case 2: // radial
					m_nFillSubType = 2;
					m_oFill = new RadialFill ();
					m_oFill.setXORFill (true);
					((RadialFill)m_oFill).setOptionalParameters (nColors, colors, colorPositions,
						xOffset, yOffset, angle, nSteps, iEdgePad);
					break;

				case 3: // conical
					m_nFillSubType = 3;
					m_oFill = new ConicalFill ();
					m_oFill.setXORFill (true);
					((ConicalFill)m_oFill).setOptionalParameters (nColors, colors, colorPositions,
						xOffset, yOffset, angle, nSteps, iEdgePad);
					break;

				case 4: // square
					m_nFillSubType = 4;
					m_oFill = new SquareFill ();
					m_oFill.setXORFill (true);
					((SquareFill)m_oFill).setOptionalParameters (nColors, colors, colorPositions,
						xOffset, yOffset, angle, nSteps, iEdgePad);
					break;

				default:
					Color color[] = new Color[2];
					color[0] = Color.white;
					color[1] = Color.black;
					int colPos[] = new int[2];
					colPos[0] = 0;
					colPos[1] = 100;
					m_nFillSubType = 1;
					m_oFill = new LinearFill ();
					m_oFill.setXORFill (true);
					((LinearFill)m_oFill).setOptionalParameters (2, color, colPos, 0, 0, 0, 255, 0);
					break;
			}
		}
	} //private void createFill (int fillType, int fillSubType....


//---------------------------- Methods of Persistable interface --------

	/**
	 * Returns the persistable object's ID.
	 * The oid should be used by classes in the persistable hierarchy to store the data 
	 * in a persistent layer which is maintained on the server being edited.
	 *
	 * @return   The oid value
	 */

	public long getOID() {
		return m_lOID;
	}

	/**
	 * Sets the persistable object's ID.
	 * The oid should be used by classes in the persistable hierarchy to store the data 
	 * in a persistent layer which is maintained on the server being edited.
	 *
	 * @param   lNewOID the data object ID for the persistable
	 */

	public void setOID(long lNewOID) {
		m_lOID = lNewOID;
	}

	
	/**
	 * Sets the persistable object's state on to a Persistable Data Handle
	 * for the object to be recreated from that point on.
	 *
	 * @param   setData Persistable Handle to which data are to be set.
	 *
	 * @exception   corel.af.persist.PersistException 
	 */
 
    public void setData ( SetData setData ) throws PersistException {

		// The keys written here must match those read in getData. "CL" is written only when a
		// solid colour exists, so its absence on read means no solid colour.
		setData.setObject( "FL", this.m_oFill );
		setData.setInt( "FT", this.m_nFillType );
		setData.setInt( "FS", this.m_nFillSubType );
		if( this.m_oRGBColor != null  )
	  		setData.setInt( "CL", this.m_oRGBColor.getRGB()  );
	 }

	/**
	 * Gets the persistable object's state from the Persistable Data Handle
	 *
	 * @param   getData Persistable Handle to get data
	 *
	 * @exception   corel.af.persist.PersistException 
	 */
	
	public void getData ( GetData getData) throws PersistException  {

		this.m_oFill = (FillSpec) getData.getObject( "FL" );
		this.m_nFillType = getData.getInt( "FT" );
		this.m_nFillSubType = getData.getInt( "FS" );
	   	// With no "CL" value, the current solid colour field is left as it is rather than set to
	   	// null.
	   	if ( getData.getNumberOfValues( "CL" ) != 0 )
	   		this.m_oRGBColor = new Color( getData.getInt( "CL" ) );
	}

	            
} // end Fill class
