/*
 * Picks font sizes so chart text fits target boxes. The constructor sets default coefficients,
 * which are fractions of a reference width and height; the SetXxxExt methods multiply them by the
 * current frame or object size to get pixel extents. ChooseTitleFontSize and ChooseFontSize then
 * step the point size from 10 until the string fits, and write the result into the shared
 * FontInstRec through SetSize. SetTitleFontsExt must run before the title methods, because it
 * stores the frame box they read. Serialize writes or reads the coefficients, so user-adjusted
 * proportions survive.
 */
package corel.chart.chart2d;

import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.FontInstRec;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FontManager 
{
	/**
	 * Upper bound of the size search: a search that reaches 32 stops and keeps 32.
	 */
	private int m_nMaxFontSize = 32;
	private int m_nMaxDataObjFontSize = 14;
	
	/**
	 * Starts true so the first title sizing pass runs before any resize is reported.
	 */
	private boolean			 m_bFrameResized = true;
	private BoxInstRec[]	 m_FrameBox;
	private BoxInstRec		 m_AreaFrame;
	
	// Titles Font Instance
	private int				 m_nTitlesSize;
	private FontInstRec[]	 m_TitleFont;
	
	// Data Object Font Instance
	private FontInstRec	 	 m_DataVaFont;
	private FontInstRec	 	 m_DataAxFont;
	private FontInstRec	 	 m_CateAxFont;
	private FontInstRec	 	 m_LegendFont;

	/**
	 * For each title, [i][0] is the fraction of frame width and [i][1] the fraction of frame
	 * height its text may use.
	 */
	private double[][]		 m_TitleFontsCoef;
	private double[]		 m_DataVaFontCoef;
	private double[]		 m_VertAxFontCoef;
	private double[]		 m_HoriAxFontCoef;
	private double[]		 m_LegendFontCoef;
	
	/**
	 * Pixel extents derived from the coefficients, in the same [width, height] order.
	 */
	private int[][]			 m_TitleFontsExt;
	private int[]			 m_DataVaFontExt;
	private int[]			 m_DataAxFontExt;
	private int[]			 m_CateAxFontExt;
	private int[]			 m_LegendFontExt;

	
	// ID comes from two area:
	// AreaFrame and ChartObj
	private int			 	 ID_DataObjFont;
	/**
	 * Compared against nType and m_nOrder; ID_DataObjFont is left at 0 and selects the data value
	 * font.
	 */
	private int			 	 ID_DataAxleFont = 1;
	private int			 	 ID_CateAxleFont = 2;
	private int			 	 ID_LegendFont = 3;
	
	//----------------------------------------------------------------------------
	public FontManager(FontInstRec[] TitleFont) 
	{
		m_TitleFont = TitleFont;
		m_nTitlesSize = m_TitleFont.length;
		
		m_TitleFontsCoef = new double[m_nTitlesSize][2];
		m_TitleFontsExt = new int[m_nTitlesSize][2];
	
		// Default size
		m_TitleFontsCoef[0][0] = 0.5;
		m_TitleFontsCoef[0][1] = 0.06;
		
		m_TitleFontsCoef[1][0] = 0.5;
		m_TitleFontsCoef[1][1] = 0.04;
		
		m_TitleFontsCoef[2][0] = 0.5;
		m_TitleFontsCoef[2][1] = 0.03;
		
		m_TitleFontsCoef[3][0] = 0.12;
		m_TitleFontsCoef[3][1] = 0.04;
		
		m_TitleFontsCoef[4][0] = 0.4;
		m_TitleFontsCoef[4][1] = 0.05;
		
		m_TitleFontsCoef[5][0] = 0.12;
		m_TitleFontsCoef[5][1] = 0.04;
		
		m_TitleFontsCoef[6][0] = 0.12;
		m_TitleFontsCoef[6][1] = 0.04;
		
		m_TitleFontsCoef[7][0] = 0.12;
		m_TitleFontsCoef[7][1] = 0.04;
		
		
		// ChartObj, Vertical Axis and Horizontal Axis
		m_DataVaFontCoef = new double[2];
		m_VertAxFontCoef = new double[2];
		m_HoriAxFontCoef = new double[2];
		m_LegendFontCoef= new double[2];
		
		m_DataVaFontExt = new int[2];
		m_DataAxFontExt = new int[2];
		m_CateAxFontExt = new int[2];
		m_LegendFontExt = new int[2];
		
		// default size
		m_DataVaFontCoef[0] = 0.8;
		m_DataVaFontCoef[1] = 0.8;
		
		m_VertAxFontCoef[0] = 0.4;
		m_VertAxFontCoef[1] = 0.5;
		
		m_HoriAxFontCoef[0] = 0.8;
		m_HoriAxFontCoef[1] = 0.2;

		m_LegendFontCoef[0] = 0.9;
		m_LegendFontCoef[1] = 0.8;
	}
	//----------------------------------------------------------------------------
	public void SetTitleFontsExt(BoxInstRec[] FrameBox) 
	{
		m_FrameBox = FrameBox;
		
		// Only the first frame box sets the reference size; for example, a width of 400 gives
		// title 0 an extent of 200 pixels wide.
		int nFrameWidth = m_FrameBox[0].xLRC - m_FrameBox[0].xULC;
		int nFrameHeight = m_FrameBox[0].yLRC - m_FrameBox[0].yULC;
		
		for (int i=0; i < m_nTitlesSize; i++) 
		{
			m_TitleFontsExt[i][0]  = (int)(nFrameWidth * m_TitleFontsCoef[i][0]);
			m_TitleFontsExt[i][1]  = (int)(nFrameHeight * m_TitleFontsCoef[i][1]);
		}

		// Forces the next pass of ChooseTitleFontSize to recompute every title size for the new
		// extents.
		m_bFrameResized = true;	
	}
	//----------------------------------------------------------------------------
	public void SetTitleFontExt(BoxInstRec[] FrameBox, int index, int[] pSize) 
	{
		// Reads m_FrameBox stored by SetTitleFontsExt, so that call must come first. For example,
		// a frame width of 400 and pSize[0] of 120 give a coefficient of 0.3, which keeps the size
		// proportional on later resizes.
		int nFrameWidth = m_FrameBox[0].xLRC - m_FrameBox[0].xULC;
		int nFrameHeight = m_FrameBox[0].yLRC - m_FrameBox[0].yULC;

		m_TitleFontsCoef[index][0]  = (double)pSize[0] / nFrameWidth;
		m_TitleFontsCoef[index][1]  = (double)pSize[1] / nFrameHeight;
			
		m_TitleFontsExt[index][0]  = pSize[0];
		m_TitleFontsExt[index][1]  = pSize[1];
	}
	//----------------------------------------------------------------------------
	public void ChooseTitleFontSize(Graphics g, int nIndex, String strStringName ) 
	{
		boolean bFindSize = false;

		String strFont = m_TitleFont[nIndex].font.getName();
		int nStyle = m_TitleFont[nIndex].font.getStyle();
		int nSize = 10;
		int nStep = -1;
		Font newFont = new Font( strFont, nStyle, nSize );
		
		// When no resize is pending, the stored size is kept and the graphics font is untouched.
		if (m_bFrameResized)
		{
			// Get current FontMetrics instance. 
			FontMetrics newfm = g.getFontMetrics( newFont );
			g.setFont( newFont );
			
			// Size 10 is the probe: if it fits both the height and the string width, the search
			// grows the font, otherwise it shrinks it.
			if(m_TitleFontsExt[nIndex][1] > newfm.getHeight() 
				&& m_TitleFontsExt[nIndex][0] > newfm.stringWidth(strStringName) )
				nStep = 1;
			
			while (!bFindSize) 
			{
				nSize = nSize + nStep;
				// The search stops at 1 or 32 and keeps that size even if the text still does not
				// fit.
				if (nSize <= 1 || nSize >= m_nMaxFontSize ) 
					break;
				
				FontMetrics fm = g.getFontMetrics( new Font( strFont, nStyle, nSize ) );
				g.setFont( new Font( strFont, nStyle, nSize ) );
				
				// Major comparison
				if(nStep == 1 && (m_TitleFontsExt[nIndex][1] < fm.getHeight() || 
					m_TitleFontsExt[nIndex][0] < fm.stringWidth(strStringName) ))
				{
					nSize--;
					bFindSize = true;
				}
				else if(nStep == -1 && m_TitleFontsExt[nIndex][1] >= fm.getHeight() 
					&& m_TitleFontsExt[nIndex][0]  >= fm.stringWidth(strStringName) )
					bFindSize = true;
			}
		
			m_TitleFont[nIndex].SetSize(nSize);
		
			// The flag is cleared only after the last title index is sized, so every title is
			// recomputed in the same pass; later calls skip until SetTitleFontsExt or
			// SetResizedStatus(true).
			if (nIndex == m_nTitlesSize - 1) 
				m_bFrameResized = false;
		}
	}
	//----------------------------------------------------------------------------
	// Data Object
	public void SetChartObjFontExt(FontInstRec DataVaFont, int m_nWidth, int m_nHeight) 
	{
		m_DataVaFont = DataVaFont;
		
		// Default font size
		m_DataVaFontExt[0] = (int)(m_nWidth * m_DataVaFontCoef[0]); 
		m_DataVaFontExt[1] = (int)(m_nHeight * m_DataVaFontCoef[1]); 
	}
	//----------------------------------------------------------------------------
	// Axis
	public void SetAxleFontObjExt(int m_nWidth, int m_nHeight, int m_nOrder, int m_Style, 
		FontInstRec AxisFont) 
	{
		int[] AxleExt;
		
		// Only an m_nOrder of 1 selects the data axis; any other value updates the category axis.
		if (m_nOrder == ID_DataAxleFont) 
		{
			AxleExt = m_DataAxFontExt;
			m_DataAxFont = AxisFont;
		}
		else 
		{
			AxleExt = m_CateAxFontExt;
			m_CateAxFont = AxisFont;
		}
		
		// Style 0 uses the vertical axis proportions; any other value uses the horizontal ones.
		// For example, width 100 and height 40 with style 0 give an extent of 40 by 20.
		if (m_Style == 0) 
		{
			AxleExt[0]  = (int)(m_nWidth * m_VertAxFontCoef[0]);
			AxleExt[1]  = (int)(m_nHeight * m_VertAxFontCoef[1]);
		}
		else 
		{
			AxleExt[0]  = (int)(m_nWidth * m_HoriAxFontCoef[0]);
			AxleExt[1]  = (int)(m_nHeight * m_HoriAxFontCoef[1]);
		}
	}
	//----------------------------------------------------------------------------
	// Legend
	public void SetLegendFontObjExt(int m_nWidth, int m_nHeight, String strPos, FontInstRec LegendFont) 
	{
		m_LegendFont = LegendFont;

		// For left and right side, font size cannot be set as those on top and bottom of the chart area
		if (strPos.compareTo("Left") ==0 || strPos.compareTo("Right")==0 ) 
			m_LegendFontExt[0] = (int)((m_nWidth - m_nHeight) * m_LegendFontCoef[0]);
		else 
			m_LegendFontExt[0]  = (int)(m_nWidth * m_LegendFontCoef[0]);

		m_LegendFontExt[1]  = (int)(m_nHeight * m_LegendFontCoef[1]);
	}
	//----------------------------------------------------------------------------
	public void ChooseFontSize(Graphics g, String str, int nType ) 
	{
		FontInstRec CurFontRec;
		int[] TempFontExt;

		int nSize = 10;
		boolean bFindSize = false;
		int nStep = -1;
		
		// Any nType other than 1, 2 or 3 falls through to the data value font and extent.
		if (nType == ID_DataAxleFont) 
		{
			CurFontRec = m_DataAxFont;
			TempFontExt = m_DataAxFontExt;
		}
		else if (nType == ID_CateAxleFont) 
		{
			CurFontRec = m_CateAxFont;
			TempFontExt = m_CateAxFontExt;
		}
		else if (nType == ID_LegendFont) 
		{
			CurFontRec = m_LegendFont;
			TempFontExt = m_LegendFontExt;
		}
		else 
		{
			CurFontRec = m_DataVaFont;
			TempFontExt = m_DataVaFontExt;
		}
		String strFont = CurFontRec.font.getName();
		int nStyle = CurFontRec.font.getStyle();
		int nFontSize = 10;
		Font newFont = new Font( strFont, nStyle, nFontSize );
		
		// Get current FontMetrics instance. 
		FontMetrics newfm = g.getFontMetrics( newFont );
		g.setFont( newFont );
		
		// Uses the same grow-or-shrink search as ChooseTitleFontSize, but without checking the
		// resize flag, so it recomputes on every call. It also leaves g set to the last font
		// measured.
		if (TempFontExt[1] > newfm.getHeight() && 
			TempFontExt[0] > newfm.stringWidth(str) ) 
			nStep = 1;
		
		while (!bFindSize) 
		{
			nFontSize = nFontSize + nStep;
			if (nFontSize <= 1 || nFontSize >= m_nMaxFontSize ) 
				break;
			// Measure with a font of size "nFontSize".
			FontMetrics fm = g.getFontMetrics( new Font( strFont, nStyle, nFontSize ) );
			g.setFont( new Font( strFont, nStyle, nFontSize ) );
			
			// Major comparison
			if(nStep == 1 && (TempFontExt[1] < fm.getHeight() || 
				TempFontExt[0] < fm.stringWidth(str) ))
			{
				nFontSize--;
				bFindSize = true;
			}
			else if(nStep == -1 && TempFontExt[1] >= fm.getHeight() 
				&& TempFontExt[0]  >= fm.stringWidth(str) )
				bFindSize = true;
		}
		
		// For Data Value, the font should not be larger than a cetrain value
		if (nType == ID_DataObjFont) 
			nFontSize = Math.min(nFontSize, m_nMaxDataObjFontSize);
		
		CurFontRec.SetSize(nFontSize);
	}
	//----------------------------------------------------------------------------
	// Convinence for min label size
	public boolean IsLargerThanTheExt(int m_nWidth, int m_nHeight) 
	{
		
		// Both dimensions must be strictly larger than the data value extent; equal sizes return
		// false.
		if(m_nWidth > m_DataVaFontExt[0] && m_nHeight > m_DataVaFontExt[1])
			return true;

		return false;
	}
	//----------------------------------------------------------------------------
	public void SetResizedStatus(boolean bStatus) 
	{
		m_bFrameResized = bStatus;
	}
	//----------------------------------------------------------------------------
	public boolean GetStrSizeBasedOnFont(Graphics g, String strSring, Font originalFont, int size, int[] strExt)
	{
		// With no graphics context, strExt is left unchanged and false is returned.
		if(g == null)
			return false;
		
		Font newFont = new Font(originalFont.getName(), originalFont.getStyle(), size);
		
		FontMetrics newfm = g.getFontMetrics( newFont );
	
		// set graphic context's font to the new size
		g.setFont( newFont );
		
		// determine the string extent relative to the new font size
		strExt[0] = newfm.stringWidth(strSring);
		strExt[1] = newfm.getHeight();
		
		return true;
	}
	//----------------------------------------------------------------------------
	// Toggles bold (Style 1) or italic (Style 2) in the font's style; -1 for any other Style
	public static int SetFontStyle(Font font, int Style)
	{
		int iChanged = -1;
		
		int iOriginStyle = font.getStyle();
		// Font.BOLD is 1 and Font.ITALIC is 2, so a plain style 0 with Style 1 gives 1, and bold
		// italic 3 with Style 2 gives 1. The Font itself is not modified.
		if(Style == 1) 
		{
			if(iOriginStyle == Font.BOLD || iOriginStyle == (Font.BOLD|Font.ITALIC))
				iChanged = iOriginStyle - Font.BOLD;
			else
				iChanged = iOriginStyle + Font.BOLD;
		}
		else if(Style == 2)
		{
			if(iOriginStyle == Font.ITALIC || iOriginStyle == (Font.BOLD|Font.ITALIC))
				iChanged = iOriginStyle - Font.ITALIC;
			else
				iChanged = iOriginStyle + Font.ITALIC;
		}
		
		return iChanged;
	}
	//----------------------------------------------------------------------------
	public synchronized void Serialize(ChartInfo ar) 
	{
		// When ar.m_bIn is set the values are written, otherwise they are read back in the same
		// order: for each column j, seven title coefficients and then the data, vertical axis,
		// horizontal axis and legend values, 22 doubles in all.
		if (ar.m_bIn) 
		{
			for (int j=0; j < 2; j++) 
			{
				for (int i=0; i < 7; i++) 
				{
					ar.write( m_TitleFontsCoef[i][j] );
				}
				ar.write( m_DataVaFontCoef[j] );
				ar.write( m_VertAxFontCoef[j] );
				ar.write( m_HoriAxFontCoef[j] );
				ar.write( m_LegendFontCoef[j] );
			}
		}
		else 
		{
			for (int j=0; j < 2; j++) 
			{
				for (int i=0; i < 7; i++) 
				{
					m_TitleFontsCoef[i][j] = ar.readDouble();
				}
				m_DataVaFontCoef[j] = ar.readDouble();
				m_VertAxFontCoef[j] = ar.readDouble();
				m_HoriAxFontCoef[j] = ar.readDouble();
				m_LegendFontCoef[j] = ar.readDouble();
			}
		}
	}
	
}//End of class
//----------------------------------------------------------------------------
