/*
 * Draws one parameter-defined text string in runs, each run ending where the font, the drawing
 * position or a hot-spot boundary changes. Static tables built by TokenizeFontNames and
 * CreateFontRefTable are shared by all instances and must exist before OnDraw; Reset2TrueDoc and
 * ResetFontTable clear the cached Font objects so SetFont rebuilds them. Read keeps the per-string
 * parameters as tokenizers, the first DisplayString pass parses them into arrays and sets
 * m_bStored, and later passes replay those arrays. During a pass, SetFont, GetPosInfo and
 * DrawString share the pen position, the last font reference and the cached FontMetrics.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

////////////////////////////////////////////////////////////////////
// This class will read in new "tparameter" items.
//
////////////////////////////////////////////////////////////////////

public class TextObj
{
	/**
	 * Font cache indexed by font-table entry; entries stay null until SetFont first needs them.
	 */
	static Font  [] m_fntFonts;
	static short    m_sNumFonts;
	static boolean  TrueDocOK;
        static String[] m_astrFontNameList;
	static String[] m_astrJavaFntNameLst;  // JAVA FONT NAME LIST
	static String[] m_astrWinSysFntNameLst;
	static short    m_sNumFntNames;         // total number of font names
	static Color [] m_aclrRGBColor;
	/**
	 * Style bits per font-table entry: the low two go to the Font style, 0x40 turns on
	 * highlighting, and bits 2 to 5 select the lines DrawUnderline draws.
	 */
	static short [] m_asTxtStyle;
	static short [] m_asFntSize;
	/**
	 * Index into m_astrFontNameList for each font-table entry.
	 */
	static short [] m_asFntNameRef;
	static Rectangle m_rClipRect = new Rectangle();
	/**
	 * Font-table entry last applied by SetFont; -1 forces the next call to apply a font.
	 */
	static short     m_sLastUsedFntRef = -1;
    String           m_strTextString;
	short   m_sCurrentX,m_sCurrentY;
	short   m_sLastStringWidth;
	/**
	 * Tokens per font-reference entry in the r parameter: a font-table index and a character
	 * count.
	 */
	static int      m_kNumOfTxrVars = 2;
        /**
         * Per run: the font-table index, and in m_asNumCB4nuRef the absolute character index where
         * the run ends.
         */
        short []        m_asFntRef;
	short []	m_asNumCB4nuRef;
	/**
	 * Tokens per position entry in the p parameter: a character count, then X and Y.
	 */
	static int      m_kNumOfTxpVars = 3;
        /**
         * Unscaled coordinates per position entry, so stored passes can rescale them with the
         * current zoom and offsets.
         */
        public short [] m_asXPos;
        public short [] m_asYPos;
	short []	m_asNumCB4nuPos;
        boolean         m_hilite = false;
        Color []		m_asHiliteColor;
        StringTokenizer		m_tasHiliteRef;
        int		m_asNumHilites;
	/**
	 * Accumulated by SetOffset and subtracted after zooming.
	 */
	short           m_sXOffset,m_sYOffset;
        /**
         * Set after the first DisplayString pass; from then on runs come from the stored arrays
         * and the tokenizers are dropped.
         */
        boolean         m_bStored = false;
        StringTokenizer m_tstrCharRef;
        StringTokenizer m_tstrPosRef;
        StringTokenizer m_tstrHotSpotRef;

	static boolean m_bNoTrueDoc;
	static boolean m_bCompletedTDInstall;

	public static Hashtable TDFontHashTable = null;
	/**
	 * FontMetrics cached by font-name index.
	 */
	static Hashtable m_htLocalFnt = new Hashtable();
	static FontMetrics m_TmpFontMetrics = null;
	public static short m_fZoomFactor = 1;

    /**
     * The base key holds the text; the r, h and p suffixes hold whitespace-separated lists and j a
     * comma-separated one. Missing parameters leave their tokenizer null, which selects the
     * defaults in DisplayString.
     */
    public boolean Read(AppletStub pStub, String strKey)
    {
        StringTokenizer strtkPos = null;
        StringTokenizer strtkRef = null;
        StringTokenizer strtkHiLite = null;
        StringTokenizer strtkHotSp = null;

        try
        {
        m_strTextString = pStub.getParameter(strKey);

        String strTemp = pStub.getParameter(strKey + "r");  //ref
        if(strTemp != null)
            m_tstrCharRef = new StringTokenizer(strTemp);

        String strTemp2 = pStub.getParameter(strKey + "h"); // for highlighting
        if(strTemp2 != null)
            m_tasHiliteRef = new StringTokenizer(strTemp2);

        String strTemp3 = pStub.getParameter(strKey + "p"); //position
        if(strTemp3 != null)
            m_tstrPosRef = new StringTokenizer(strTemp3);

        String strTemp4 = pStub.getParameter(strKey + "j"); //highlighted for Hot Spot
        if(strTemp4 != null)
            m_tstrHotSpotRef = new StringTokenizer(strTemp4,",");
        return true;
        }

        catch(RuntimeException e)
        {
            throw e;
        }
    }

	public String getTextObjString()
	{
		return m_strTextString;
	}

    /**
     * The first tokenizer must be non-null, since its token count is taken unconditionally. The
     * active name list starts as the Java names; Reset2TrueDoc may switch it to the second list.
     */
    public static void TokenizeFontNames(StringTokenizer pstrtkFontLst,StringTokenizer pstrtkFontUserLst)
    {
	if (pstrtkFontLst != null)	
		m_astrJavaFntNameLst =  new String[pstrtkFontLst.countTokens()];
	if (pstrtkFontUserLst != null)	
        	m_astrWinSysFntNameLst = new String[pstrtkFontUserLst.countTokens()];
			
        m_sNumFntNames = (short) pstrtkFontLst.countTokens();

        short sFontRef = 0;
        while(pstrtkFontLst.hasMoreTokens())
            m_astrJavaFntNameLst[sFontRef++] = new String(pstrtkFontLst.nextToken());

		if (pstrtkFontUserLst != null)
		{
        	short sUF = 0;	
        	while(pstrtkFontUserLst.hasMoreTokens())
				m_astrWinSysFntNameLst[sUF++] = new String(pstrtkFontUserLst.nextToken());
	}

	{
		m_astrFontNameList = m_astrJavaFntNameLst;
	}
    }
	
	
    /**
     * Entries come in groups of four tokens: name index, size and style in decimal, then color in
     * hex. The count is truncated, so 9 tokens give 2 fonts and the last token is ignored. A null
     * list leaves the tables as they were.
     */
    public static void CreateFontRefTable(String strFontLst)
    {
        Integer Integer1 = new Integer(1);

	if (strFontLst != null)	    
	{
	        StringTokenizer strtkFontLst = new StringTokenizer(strFontLst); 

        	m_sNumFonts = (short) (strtkFontLst.countTokens() / 4);

        	m_fntFonts = new Font[m_sNumFonts];
	        m_aclrRGBColor = new Color[m_sNumFonts];
        	m_asTxtStyle = new short[m_sNumFonts];
	        m_asFntNameRef = new short[m_sNumFonts];
        	m_asFntSize = new short[m_sNumFonts];

	        for(short j=0; j<m_sNumFonts; j++ )
	        {
        	    Integer1 = Integer.valueOf(strtkFontLst.nextToken(),10);
	            m_asFntNameRef[j] = (short)(Integer1.intValue());
        	    Integer1 = Integer.valueOf(strtkFontLst.nextToken(),10);
	            m_asFntSize[j] = (short)(Integer1.intValue());
        	    Integer1 = Integer.valueOf(strtkFontLst.nextToken(),10);
	            m_asTxtStyle[j] = (short)(Integer1.intValue());
        	    Integer1 = Integer.valueOf(strtkFontLst.nextToken(),16);
	            m_aclrRGBColor[j] = new Color(Integer1.intValue());
	        }
	}
    }

	/**
	 * Without a second font-name list it only marks TrueDoc as unavailable. Otherwise the active
	 * name list becomes that list and the font cache is cleared, because cached fonts were built
	 * from the old names.
	 */
	public static void Reset2TrueDoc(AppletStub pStub)
	{
		m_bNoTrueDoc = false;
		m_bCompletedTDInstall = false;

		TrueDocOK = true;

		if (m_astrWinSysFntNameLst == null)
		{
			m_bNoTrueDoc = true;    // true doc unavailable !!
        		return;
		}
		
        	AddTrueDocFonts(m_astrWinSysFntNameLst,pStub);
		m_fntFonts = new Font[m_sNumFonts];
		m_bCompletedTDInstall = true;
	}

	/**
	 * The fresh array is replaced at once, so the active list ends up as the same array object as
	 * m_astrWinSysFntNameLst.
	 */
	private static final void AddTrueDocFonts(String [] strFontNameList,AppletStub pStub)
	{
		m_astrFontNameList = new String[m_sNumFntNames];
		m_astrFontNameList = m_astrWinSysFntNameLst;
	}

	/**
	 * SetFont scales sizes by m_fZoomFactor only when it creates a Font, so clearing the cache
	 * makes later draws rebuild fonts at the current zoom.
	 */
	public static final void ResetFontTable(AppletStub pStub)
	{
		m_fntFonts = new Font[m_sNumFonts];
        }

    /**
     * Both TrueDoc states draw through DisplayString.
     */
    public void OnDraw(Graphics g,AppletStub pStub,String strScroll)
    {
if (m_bNoTrueDoc == true) //JAVA RENDER STRING
{
	DisplayString(g,pStub,strScroll);
}
else
{
	DisplayString(g,pStub,strScroll);
}
    }



/**
 * Each loop pass draws from sCurCharRef up to the nearest boundary among the current run end,
 * position end, hot-spot boundary and text length, then jumps there. Underlines and similar lines
 * are collected as one segment starting at (sByU, sByV) and flushed when the font or the line
 * changes, and once more after the loop.
 */
private void DisplayString(Graphics g,AppletStub pStub,String strScroll)
{
	short sCurPos = 0;
	short sCurRef = 0;
	short sLen = 0;
	short sCurCharRef = 0;
	short sCurrentHilightRef = -1;
	short sRatio = 0;
	boolean bReRead = false;
	boolean bF = false;
	Rectangle rBound = new Rectangle();
  boolean bFound = false;
	Integer Integer1;
	
    if(this.m_strTextString == null) return;
	sLen = (short)m_strTextString.length();
        
	short sEndU = 0,sEndV = 0,sByU = 0,sByV = 0;
	Color oldColor = new Color(1);
	m_rClipRect = g.getClipRect();
	Color old2Color = g.getColor();
        Integer Integer2 = new Integer(1);
	// Resetting here makes the first SetFont apply font and color to this Graphics even if the
	// font matches the previous draw.
	m_sLastUsedFntRef = -1;	

    short sEC4H;

		if(!m_bStored)
		{
			if (m_tstrCharRef != null)
    	    {
				Integer IndexCount = new Integer(m_tstrCharRef.countTokens());
			    // r tokens come in pairs, so "0 5 1 3" gives two runs: font entry 0 up to
			    // character 5, then entry 1 up to 5+3=8.
			    m_asNumCB4nuRef = new short[IndexCount.intValue()/m_kNumOfTxrVars];
        	        m_asFntRef = new short[IndexCount.intValue()/m_kNumOfTxrVars];
				GetFontRefInfo(pStub,m_tstrCharRef.nextToken(),m_tstrCharRef.nextToken(),(short)0,sCurRef);
			    SetFont(g,sCurRef,pStub);
			    g.setColor(m_aclrRGBColor[m_asFntRef[sCurRef]]);
			}
		    else  //if string doesn't start with font reference number
    		{
		        // A single run on font entry 0 that ends at sLen+1, an index the loop never
		        // reaches, so the font never changes.
		        m_asNumCB4nuRef = new short[2];
					        m_asFntRef = new short[2];
				m_asFntRef[sCurRef] = (short)0;
				m_asNumCB4nuRef[sCurRef] = (short)(sLen+1);
				SetFont(g,sCurRef,pStub);
	    	}
			if(this.m_tstrHotSpotRef != null)
        	{
            	// The first j token is the character index where the first hot spot opens.
            	Integer1 = Integer.valueOf(this.m_tstrHotSpotRef.nextToken());
				sEC4H = (short)Integer1.intValue();
           	}
			else
			{
				// sLen+1 is never reached, so no hot spot is drawn.
				sEC4H = (short)(sLen+1);
			}
			
			if (m_tstrPosRef != null)
			{
				
				//for position reference
				Integer IndexCount = new Integer(m_tstrPosRef.countTokens());
				// Triples of count, X and Y, read through GetPosInfo, which also moves the pen to
				// the first position.
				m_asXPos = new short[IndexCount.intValue()/m_kNumOfTxpVars];
	        	m_asYPos = new short[IndexCount.intValue()/m_kNumOfTxpVars];
				m_asNumCB4nuPos = new short[IndexCount.intValue()/m_kNumOfTxpVars];
				GetPosInfo(pStub,m_tstrPosRef.nextToken(),m_tstrPosRef.nextToken(),m_tstrPosRef.nextToken(),(short)0,sCurPos);
			}
			else	//if string doesn't start with position reference number
				{
      				Integer IndexCount = new Integer(2);
	   				m_asXPos = new short[IndexCount.intValue()];
        			m_asYPos = new short[IndexCount.intValue()];
					m_asNumCB4nuPos = new short[IndexCount.intValue()];
					// Default position (0, 20) that never ends within the string.
					m_asXPos[0] = (short)0;	
					m_asYPos[0] = (short)20;
					m_asNumCB4nuPos[0] = (short)(sLen+1);
				}
				if (m_tasHiliteRef != null)
           		{
               		Integer IndexCount = new Integer(m_tasHiliteRef.countTokens());
                 	m_asNumHilites = (short)(IndexCount.intValue());
                 	m_asHiliteColor = new Color[m_asNumHilites];
					for(int ix=0; ix<m_asNumHilites; ix++ )
                 	{
                     		// Highlight colors are hex values, used in order by successive
                     		// highlighted runs.
                     		Integer1 = Integer.valueOf(m_tasHiliteRef.nextToken(),16);
                     		m_asHiliteColor[ix] = new Color(Integer1.intValue());
       	            }
        		}
			else
				{
					  // Without h, every highlighted run uses yellow.
					  m_asNumHilites = 1;
					  m_asHiliteColor = new Color[1];
					  m_asHiliteColor[0] = Color.yellow;
				}
    	    }
		else
			{
				//nextpass
				SetFont(g,sCurRef,pStub);
			    g.setColor(m_aclrRGBColor[m_asFntRef[sCurRef]]);
				// Stored passes restart at the first run and position, rescaled with the current
				// zoom and offsets; hot spots are drawn only on the first pass.
				m_sCurrentX = (short)(m_asXPos[sCurPos] * m_fZoomFactor - m_sXOffset);
				m_sCurrentY = (short)(m_asYPos[sCurPos] * m_fZoomFactor - m_sYOffset);

				sEC4H = (short)(sLen+1);

			}

	// Bit 0x40 of the first run's style starts highlighting with the first color.
	if ((this.m_asTxtStyle[this.m_asFntRef[sCurRef]] & 0x40) != 0)
	{
		m_hilite = true;
		sCurrentHilightRef = 0;
	}
	else
		m_hilite = false;

	// 0x3c covers bits 2 to 5, the underline and line styles in DrawUnderline; the start point
	// is recorded here for the first decorated segment.
	if ((this.m_asTxtStyle[this.m_asFntRef[sCurRef]] & 0x3c) != 0) 
	{
		sByU = m_sCurrentX;
		sByV=m_sCurrentY;
		sRatio = (short)g.getFontMetrics().getMaxAscent();

	}
	for(;sCurCharRef<sLen;)
	{
	    	// Reaching a position end records where the old line stopped, for a pending underline,
	    	// and moves the pen.
	    	if(sCurCharRef == m_asNumCB4nuPos[sCurPos])
	    	{
			sEndU = m_sCurrentX;
			sEndV = m_sCurrentY;

			if (!m_bStored)
			{
				try
				{
					sCurPos += (short)1;
					// The next position's count is relative to the previous end; a missing triple
					// ends the loop and the rest of the text is not drawn.
					GetPosInfo(pStub,m_tstrPosRef.nextToken(),m_tstrPosRef.nextToken(),m_tstrPosRef.nextToken(),m_asNumCB4nuPos[sCurPos -1],sCurPos);
				}
				catch (NoSuchElementException e)
				{
					break;
				}
			}
			else
			{
				sCurPos += (short)1;
				m_sCurrentX = (short)(m_asXPos[sCurPos] * m_fZoomFactor - m_sXOffset);
				m_sCurrentY = (short)(m_asYPos[sCurPos] * m_fZoomFactor - m_sYOffset);
			}

		// bF makes the pending decoration end at the old line's end rather than at the new pen
		// position.
		if ((this.m_asTxtStyle[this.m_asFntRef[sCurRef]] & 0x3c) != 0 && m_sCurrentY != sEndV)
		{
				   bF = true;	//Only when the position has changed and the text has styles. 
		}
		}

	      if(sCurCharRef == m_asNumCB4nuRef[sCurRef])
	      {
				if (!m_bStored)
				{
					try
					{
						sCurRef += (short)1;
						// Same pattern for font runs: counts are relative to the previous run end,
						// and running out of r tokens ends the loop.
						GetFontRefInfo(pStub,m_tstrCharRef.nextToken(),m_tstrCharRef.nextToken(),m_asNumCB4nuRef[sCurRef -1],sCurRef);
				        SetFont(g,sCurRef,pStub);
					}
					catch (NoSuchElementException e)
					{
						break;
					}
				}
				else
				{
					sCurRef += (short)1;
					SetFont(g,sCurRef,pStub);
				}
				// A font change always flushes the pending decoration segment, since its style may
				// change.
				bReRead = true;

				if (bFound == true)
				{	
					
					// With a hot spot open, its top edge is limited to no lower than the current
					// baseline plus the current font's height.
					int iYPos = (m_sCurrentY + m_TmpFontMetrics.getHeight());
					if (rBound.y > iYPos)
						rBound.y = iYPos;
				}
				
				// Each later highlighted run advances to the next color, stopping at the last one.
				if ((this.m_asTxtStyle[this.m_asFntRef[sCurRef]] & 0x40) != 0 && m_asNumHilites > 0)
				{
				 		m_hilite = true;
						if (m_asNumHilites -1 > sCurrentHilightRef)
							++sCurrentHilightRef;					
				}
				else
					{
						m_hilite = false;
					}
	     	}

		// a hot spot opens at one reference point and is outlined when it closes at the next
				if (sCurCharRef == sEC4H && !m_bStored)
                		{
                			// j tokens alternate: an absolute opening index, then a length. With
                			// "3,4,10,2" one box spans characters 3 to 7 and another 10 to 12.
                			// Closing draws the rectangle from the recorded corner to the pen; any
                			// failure reading the next opening index puts it beyond the text.
                			if (bFound == true)
						{
                			rBound.width = m_sCurrentX - rBound.x;
                			rBound.height = m_sCurrentY - rBound.y;
                			g.drawRect(rBound.x,rBound.y,rBound.width,rBound.height);
                			try
							{
								String strTemp = m_tstrHotSpotRef.nextToken();
								if (strTemp != null)
                				{
                				Integer1 = Integer.valueOf(strTemp);
                				sEC4H = (short)Integer1.intValue();
                				}
							}
							catch (Exception e)
							{
                				sEC4H = (short)(this.m_strTextString.length()+1);
							}

                			bFound = false;
							}
							else
							{
							rBound.x = m_sCurrentX;
                			// The box top sits one font height above the baseline.
                			rBound.y = m_sCurrentY - m_TmpFontMetrics.getHeight();
                			Integer1 = Integer.valueOf(this.m_tstrHotSpotRef.nextToken());
                			sEC4H += (short)Integer1.intValue();
                			bFound = true;
							}
						}

		// With run end 5, position end 8, length 12 and hot spot 13, this gives 5, so characters 0
		// to 4 are drawn next.
		short sEC = Min(m_asNumCB4nuRef[sCurRef], m_asNumCB4nuPos[sCurPos], sLen, sEC4H);
		
                if (bReRead || bF)
                {
								// When the line changed, the segment ends at the old line end,
								// otherwise at the pen; the new segment then starts at the pen.
								DrawUnderline(this.m_asTxtStyle[this.m_asFntRef[sCurRef]],g,sByU,sByV,(bF != false)?sEndU :m_sCurrentX,(bF != false)?sEndV :m_sCurrentY,oldColor,sRatio);
							bReRead = false;
						bF = false;
							sByU = m_sCurrentX;
							sByV = m_sCurrentY;
                }

        	//highlight the text run
				if (m_hilite)
				{
					Color tempColor = new Color(1);
					tempColor = g.getColor();
					g.setColor(m_asHiliteColor[sCurrentHilightRef]);
					// The filled box runs from the baseline minus height plus descent down to the
					// descent line, one pixel wider than the text.
					g.fillRect(m_sCurrentX,m_sCurrentY - m_TmpFontMetrics.getHeight()+m_TmpFontMetrics.getDescent(),(short)m_TmpFontMetrics.stringWidth(m_strTextString.substring(sCurCharRef,sEC))+1,m_TmpFontMetrics.getHeight());
					g.setColor(tempColor);
				}	

				DrawString(g,m_strTextString.substring(sCurCharRef,sEC),(short)(sEC-sCurCharRef),m_TmpFontMetrics);
              			if ((0x3c & this.m_asTxtStyle[this.m_asFntRef[sCurRef]]) != 0) 
                                {
                                   oldColor = g.getColor();  //remember color for the underline
                                   // Max ascent of the drawn font places the raised lines in
                                   // DrawUnderline.
                                   sRatio = (short)g.getFontMetrics().getMaxAscent();
                                }
				sCurCharRef =  sEC;
		}
	// Flushes the last decoration segment to the final pen position.
	if ((0x3c & this.m_asTxtStyle[m_asFntRef[sCurRef]]) != 0) 
	{
								DrawUnderline(m_asTxtStyle[m_asFntRef[sCurRef]],g,sByU,sByV,m_sCurrentX,m_sCurrentY,oldColor,sRatio);
	}

if(!m_bStored)
{
	// The tokenizers are consumed, so later passes must replay the stored arrays.
	m_bStored = true;
	m_tstrCharRef = null;
	m_tstrPosRef = null;
	m_tstrHotSpotRef = null;
	m_tasHiliteRef = null;
}       
        // Restores the color the caller had.
        g.setColor(old2Color);
}

/**
 * Does nothing when the run uses the font entry last applied. Otherwise it builds the Font on
 * first use, e.g. size 12 at zoom 2 becomes 24, with the low two style bits as its AWT style. It
 * then sets the run color and refreshes m_TmpFontMetrics, which DisplayString reads for heights
 * and widths.
 */
private final void SetFont(Graphics g,short sr,AppletStub pStub)
{

               if (m_sLastUsedFntRef != m_asFntRef[sr])
                {
					if (m_fntFonts[m_asFntRef[sr]] != null)
                	  g.setFont(m_fntFonts[m_asFntRef[sr]]);
                   	else
                   	{
			            int sFontSize = m_asFntSize[m_asFntRef[sr]] * m_fZoomFactor;
                        m_fntFonts[m_asFntRef[sr]] = new Font(m_astrFontNameList[m_asFntNameRef[m_asFntRef[sr]]],m_asTxtStyle[m_asFntRef[sr]] & 3, sFontSize);
                        g.setFont(m_fntFonts[m_asFntRef[sr]]);
				}
                  g.setColor(m_aclrRGBColor[m_asFntRef[sr]]);
                  m_sLastUsedFntRef = m_asFntRef[sr];
					
					if (m_htLocalFnt.size() != 0)
					{
						Integer iTmpRef = null;
						for (Enumeration e=m_htLocalFnt.keys();e.hasMoreElements(); )
						{
							iTmpRef = (Integer)e.nextElement();
							if (iTmpRef.intValue() == m_asFntNameRef[m_sLastUsedFntRef])
							{
								m_TmpFontMetrics = (FontMetrics)m_htLocalFnt.get(iTmpRef);
								break;
							}
						
						}
									
				 	 }
						
						// Metrics come from the chosen font and are stored under its name index.
						m_TmpFontMetrics = g.getFontMetrics(m_fntFonts[m_sLastUsedFntRef]);
						Integer iTmpRef = new Integer((int)m_asFntNameRef[m_sLastUsedFntRef]);
						
						m_htLocalFnt.put(iTmpRef,m_TmpFontMetrics);
				}

}

private final short Min(short n,short o,short p,short q,short r)
{
	return((short)Math.min((short)Math.min((short)Math.min((short)Math.min(n,o),p),q),r));
}

/**
 * Smallest of four shorts; each step's result is already a short value, so the casts lose nothing.
 */
private final short Min(short n,short o,short p,short q)
{
	return((short)Math.min((short)Math.min((short)Math.min(n,o),p),q));
}

private final short Min(short n,short o,short p)
{
	return((short)Math.min((short)Math.min(n,o),p));
}


/**
 * sCf is the previous run end, so the stored end is cumulative: count 3 after end 5 gives 8.
 */
private final void GetFontRefInfo(AppletStub pStub,String strFontRefNo, String strCharFollowBn4n,short sCf, short sr)
{
	Integer Integer2 = new Integer(Integer.parseInt(strFontRefNo));
	m_asFntRef[sr] = (short)Integer2.intValue();
        Integer2 = new Integer(Integer.parseInt(strCharFollowBn4n));
	m_asNumCB4nuRef[sr] = (short)(Integer2.intValue()+sCf);

}

/**
 * Stores the raw coordinates and moves the pen to them zoomed and shifted: X 10 at zoom 2 with
 * offset 5 gives 15.
 */
private final void GetPosInfo(AppletStub pStub,String strParNo,String strX, String strY,short sf,short sp)
{
	Integer Integer2 = new Integer(Integer.parseInt(strParNo));
    	m_asNumCB4nuPos[sp] = (short)(Integer2.intValue()+sf);
	Integer2 = new Integer(Integer.parseInt(strX));
	m_sCurrentX = (short)(Integer2.intValue() * m_fZoomFactor - m_sXOffset);
	m_asXPos[sp] = (short)Integer2.intValue();	
	Integer2 = new Integer(Integer.parseInt(strY));
	m_asYPos[sp] = (short)Integer2.intValue();	
	m_sCurrentY = (short)(Integer2.intValue() * m_fZoomFactor - m_sYOffset);
}

/**
 * Called after DrawString has advanced the pen, so s is the segment start and m_sCurrentX its end.
 * A segment counts as visible when it starts inside the clip's width, or starts left of it and
 * reaches its left edge. The band from max ascent above to max descent below the baseline must
 * also overlap the clip vertically.
 */
private final boolean InsideRect(short s,FontMetrics fm)	
{
	//need to check for left edge crossover as well.
	if (((s <= m_rClipRect.x && m_sCurrentX >= m_rClipRect.x) || (s >= m_rClipRect.x && s <= m_rClipRect.x + m_rClipRect.width)) && ((m_sCurrentY+fm.getMaxDescent() >= m_rClipRect.y && m_sCurrentY-fm.getMaxAscent() <= m_rClipRect.y + m_rClipRect.height)))
		return true; 
	else
		return false;
}

    /**
     * Offsets add up: two calls with (5, 0) shift text 10 left. They take effect when positions
     * are next read or replayed.
     */
    public void SetOffset(short sXOffset, short sYOffset)
    {
    	m_sXOffset += sXOffset;
        m_sYOffset += sYOffset;
    }

private final void DrawUnderline(short sTxtStyle,Graphics g, short iu,short iv, short cx, short cy, Color color,short sRatio)
{
	OutLine fliptmp;
	Color tmpColor = new Color(1);
	tmpColor = g.getColor();

	if ((sTxtStyle & (1<<2)) != 0)  //under line
	{
		if (iu != cx)
		{
			fliptmp = new OutLine(3,color,0);
			fliptmp.drawLine(g,iu,iv+2,cx,cy+2);
							
		} 
	}
	if ((sTxtStyle & (1<<3)) != 0)
	{
		if (iu != cx)
		{
			fliptmp = new OutLine(2,color,0);
			fliptmp.drawLine(g,iu,iv-sRatio/3,cx,cy-sRatio/3);
		}
	}	
	if ((sTxtStyle & (1<<4)) != 0)	//double underline
	{
		if (iu != cx)
		{
			fliptmp = new OutLine(1,color,0);
			fliptmp.drawLine(g,iu,iv+1,cx,cy+1);
			fliptmp.drawLine(g,iu,iv+3,cx,cy+3);
		 }
	}
	if ((sTxtStyle & (1<<5)) != 0)
			{
			if (iu != cx)
			{
				fliptmp = new OutLine(1,color,0);
				fliptmp.drawLine(g,iu,iv-sRatio,cx,cy-sRatio);			

			}
	}
	g.setColor(tmpColor);
}


/**
 * The pen advances by the string width even when nothing is drawn, so clipped segments still place
 * the following ones correctly.
 */
private final void DrawString(Graphics g,String strTmp,short sSize,FontMetrics fm)
{
	short sx = m_sCurrentX;
	m_sLastStringWidth = (short)fm.stringWidth(strTmp.substring(0,sSize));
        m_sCurrentX += m_sLastStringWidth;
	if (InsideRect(sx,fm))
	{
		g.drawString(strTmp.substring(0,sSize),sx,m_sCurrentY);
	}
}
}
