/*
 * Keeps a 216-entry RGB colour cube in shared static state, plus a sequence table that maps
 * palette positions to cube entries, and uses them to hand out RGB triples for chart colours.
 * Components are stored as signed bytes offset by -128 and turned back into 0-255 by adding 128.
 * Initialize builds the cube and copies the default sequence. The Get methods call it lazily, but
 * SetColorIndex, ChangeColorPalette and Serialize assume it has already run. Serialize saves or
 * restores the cube entries for the first positions through a ChartInfo buffer.
 */
package corel.chart.chartutil;

import java.awt.Color;

public class Color216
{
	/**
	 * 216 signed entries; each plus 128 gives the cube index for that palette position. Initialize
	 * copies it into m_bySequence, while GetOrgRGBColor and m_ColorPalette read it directly.
	 */
	private static byte[] m_byDefaultSequence = {
		87, -128, -42, -43, -121, -120,
		-85, 48, -69, -50, 79, -96,
		-126, 16, 10, 15, 53, 71,
		-86, -113, 17, -77, -20, -107,
		43, -28, -7, -18, -52, -117,
		-57, -111, 23, -42, 29, 68,
		63, 50, -70, 4, -14, 9,
		87,  -128, -63, -65, -44, -76, 
		-115, -19, -35, 75, 22, -1, 
		-33, -25, 36, 1, -32, -119, 
		-56, -91, 58, -114, -123, -49, 
		-74, 8, 66, -6, -83, -122, 
		-55, -127, -13, -79, -80, -9, 
		23, 30, 59, -40, -119, -112, 
		-72, -8, -1, -2, -5, 24, 
		44, 46, -27, -78, 52, -34, 
		73, -22, -106, 31,  28, -124,
		-116, -46, -21, -17, 70, -82, 
		-114, 54, -39, 64, 76, -80,
		-75, -93, -54, 37, 40, 60, 
		-68, 66, -125, 45, -71, -51, 
		-25, -41, 81, -118,  -108, -53, 
		-81, -90,  -94, 14,  34, -37, 
		35, -22, -84, -100, -2, -121, 
		-87, -31, 25, -23, -48, 8, 
		-92, -93, -89, 65, -38, -11, 
		-59, 0, -88, -110, -58, -47, 
		-97, 51,  -66, -102, -36, -105, 
		-109, 62, -101,  72, 80, -99, 
		-98, -16, -43, -121,  -120, -85, 
		48, -69, -50, 79, -96, -126, 
		16, 10, 15, 53, 71, -86, 
		-113, 17, -77, -20, -107, 43, 
		-28, -7, -18, -52, -117, -57, 
		-111,  23, -42, 29, 68, 63, 
		50, -123, -93, 57, 82, 87
	};
	/**
	 * Modifiable copy of the default sequence; SetColorIndex changes it.
	 */
	private static byte[] m_bySequence;
	private static byte[][] m_byColor = null;
	/**
	 * Built once by Initialize from the default sequence; later ChangeColorPalette or
	 * SetColorIndex calls do not update it.
	 */
	public  static Color[] m_ColorPalette;

	public Color216() {}

	public static void GetRGBColor(int nIndex, int rgb[])
	{		
		if(m_byColor != null)
		{
			// nIndex must be 0-215 and rgb must hold at least 3 ints; a sequence byte of 72 gives
			// cube index 200.
			int idx = m_bySequence[nIndex] + 128; // convert to unsigned
			rgb[0] = m_byColor[idx][0] + 128;
			rgb[1] = m_byColor[idx][1] + 128;
			rgb[2] = m_byColor[idx][2] + 128;
		}
		else
		{
			// The first call builds the tables; later calls skip this branch.
			Initialize();
			int idx = m_bySequence[nIndex] + 128;
			rgb[0] = m_byColor[idx][0] + 128;
			rgb[1] = m_byColor[idx][1] + 128;
			rgb[2] = m_byColor[idx][2] + 128;
		}
	}

	// retrieves color from non-modified color sequence
	public static void GetOrgRGBColor(int nIndex, int rgb[])
	{		
		if(m_byColor != null)
		{
			int idx = m_byDefaultSequence[nIndex] + 128; // convert to unsigned
			rgb[0] = m_byColor[idx][0] + 128;
			rgb[1] = m_byColor[idx][1] + 128;
			rgb[2] = m_byColor[idx][2] + 128;
		}
		else
		{
			Initialize();
			int idx = m_byDefaultSequence[nIndex] + 128;
			rgb[0] = m_byColor[idx][0] + 128;
			rgb[1] = m_byColor[idx][1] + 128;
			rgb[2] = m_byColor[idx][2] + 128;
		}
	}

	/**
	 * Resets all state: it rebuilds the cube, discards earlier SetColorIndex and
	 * ChangeColorPalette edits and restores the default sequence. Cube index = red level*36 +
	 * green level*6 + blue level, and each level 0-5 maps to stored 127, 76, 25, -26, -77, -128,
	 * which is 255, 204, 153, 102, 51, 0 after adding 128. For example, index 43 = 1*36 + 1*6 + 1
	 * gives (204, 204, 204).
	 */
	public static void Initialize() // All inputs are actual ints but converted to bytes (proper range is not 0-255)
	{
		int i, j, k, l;

		m_byColor = new byte[216][3];
		m_bySequence = new byte[216];

		for(l = 0; l < 36; l++)
			m_byColor[l][0] = 127;
		for(l = 36; l < 72; l++)
			m_byColor[l][0] = 76;	// 127 *.6 for 5 Red levels
		for(l = 72; l < 108; l++)
			m_byColor[l][0] = 25;	// 127 *.2
		for(l = 108; l < 144; l++)
			m_byColor[l][0] = -26;	// 127 *-.2
		for(l = 144; l < 180; l++)
			m_byColor[l][0] = -77;	// 127 *-.6
		for(l = 180; l < 216; l++)
			m_byColor[l][0] = -128;	// -128

		for(i = 0; i < 6; i++)
		{
			for(k = i * 36, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = 127;
			for(k = i * 36 + 6, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = 76;	// 				       127 *.6 for 5 Green levels
			for(k = i * 36 + 12, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = 25;	// 					   127 *.2
			for(k = i * 36 + 18, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = -26;	// 	   repeat 6x 		   127 *-.2
			for(k = i * 36 + 24, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = -77;	// 	   for each R level        127 *-.6
			for(k = i * 36 + 30, j = 0; j < 6; j++, k += 1)
				m_byColor[k][1] = -128;	// 							   -128
		}

		for(i = 0; i < 36; i++)
		{
			m_byColor[i * 6 + 0][2] = 127;	// repeat 6x everywhere
			m_byColor[i * 6 + 1][2] = 76;	// 127 *.6 for 5 Blue levels
			m_byColor[i * 6 + 2][2] = 25;	// 127 *.2
			m_byColor[i * 6 + 3][2] = -26;	// 127 *-.2
			m_byColor[i * 6 + 4][2] = -77;	// 127 *-.6
			m_byColor[i * 6 + 5][2] = -128;
		}

		SetDefaultColors();

		m_ColorPalette = new Color[216]; // creates color array in intended form

		for(i = 0 ; i < 216 ; i++)
		{
			int idx = m_byDefaultSequence[i] + 128;
			m_ColorPalette[i] = new Color(m_byColor[idx][0] + 128, m_byColor[idx][1] + 128, m_byColor[idx][2] + 128);
		}
	}

	public static void SetDefaultColors()
	{
		int i;

		for(i = 0; i < 216; i++)
			m_bySequence[i] = m_byDefaultSequence[i];
	}
	public static void SetColorIndex(int i, int j)
	{
		// j is a cube index 0-215 stored with the -128 offset; j=200 is stored as 72 and read back
		// as 200.
		m_bySequence[i] = (byte) (j - 128 );
	}

	public static void ChangeColorPalette(int i, Color col)
	{
		// Edits the cube entry that position i points to, so every position mapped to that entry,
		// including lookups through the default sequence, reports the new colour.
		int idx = m_bySequence[i] + 128;
		m_byColor[idx][0] =  (byte)( col.getRed() - 128);
		m_byColor[idx][1] =  (byte)( col.getGreen() - 128);
		m_byColor[idx][2] =  (byte)( col.getBlue() - 128);
	}

    public synchronized static
    void Serialize(ChartInfo _Info, int cBrightness)
	{
        // Writing stores cBrightness + 3 entries: first the count, then three ints per entry in
        // their signed stored form. For cBrightness 2 this writes 5, then 15 component ints.
        if ( _Info.m_bIn )
        {
            int i;
    	    int size = cBrightness + 3;
            _Info.write ( size );
    	    for(i = 0; i < size; i++)
    	    {
    		    int idx = m_bySequence[i] + 128;
    		    _Info.write ( m_byColor[idx][0] );
    		    _Info.write ( m_byColor[idx][1] );
    		    _Info.write ( m_byColor[idx][2] );
    	    }
        }
        else
        {
            int i;
    	    // The count comes from the buffer, not from cBrightness. Components are cast back to
    	    // byte and go into whichever cube entries the current sequence maps the first
    	    // positions to, so that sequence should match the one used when writing.
    	    int size = _Info.readInt();

    	    for(i = 0; i < size; i++)
    	    {
    		    int idx = m_bySequence[i] + 128;
    		    m_byColor[idx][0] = (byte)_Info.readInt ( );
    		    m_byColor[idx][1] = (byte)_Info.readInt ( );
    		    m_byColor[idx][2] = (byte)_Info.readInt ( );
    	    }
            
        }
        
	}
};
