/*
 * Picks font sizes for chart titles and axis labels so that text fits pixel extents derived from
 * the frame size. SetFrameExtent stores the frame size, and SetFontExts turns per-slot
 * coefficients into pixel extents. ChooseTitleFontSize then steps the font size until the text
 * fits the slot's extents, and writes the result into the FontInstRec registered with
 * SetFontPointer. Slots 0-6 hold titles and are recomputed only while the resized flag is set;
 * slots 7-11 hold axis fonts and are always recomputed. Serialize writes or reads the extents and
 * coefficients.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.FontInstRec;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FontManager
{
    private boolean m_bFrameResized=true;
    private  int    m_nMaxFontSize=32;

    private  int    m_nFontArraySize=12;
    private  int    m_nExtX,m_nExtY;
    /**
     * Slot of the first axis font; axis callers pass indices relative to it.
     */
    private  int    m_nAxisID=7;

    private FontInstRec[] m_LabelFont;
    public  int[][] m_nFontsExt;
    /**
     * For each slot, the fraction of frame width and of frame height its text may use, e.g. on a
     * 400-pixel-high frame slot 1 allows 18 pixels of height.
     */
    private  double[][] m_fFontExtCoef=
    {
        {0.5,0.05},
        {0.5,0.045000000000000005},
        {0.5,0.04000000000000001},
        {0.2,0.045000000000000005},
        {0.2,0.045000000000000005},
        {0.2,0.045000000000000005},
        {0.2,0.045000000000000005},
        {0.2,0.04000000000000001},
        {0.2,0.04000000000000001},
        {0.15,0.04000000000000001},
        {0.15,0.04000000000000001},
        {0.1,0.1}
    };


    public FontManager()
    {
        m_LabelFont=new FontInstRec[m_nFontArraySize];
        m_nFontsExt=new int[m_nFontArraySize][2];
    }

    public boolean SetFontPointer(int fieldID,FontInstRec pFont)
    {
        // Indices from 12 up are rejected and leave the slot table unchanged.
        if (fieldID >= m_nFontArraySize)
        {
            return false;
        }
            m_LabelFont[fieldID] = pFont;
        return true;
    }

    public void SetFrameExtent(int nExtX,int nExtY)
    {
        this.m_nExtX = nExtX;
        this.m_nExtY = nExtY;

        // Setting the flag makes the next sizing pass recompute the title slots too.
        m_bFrameResized = true;
    }

    /**
     * Call this after SetFrameExtent; the casts truncate, e.g. a width of 1000 times 0.5 gives
     * 500.
     */
    public void SetFontExts()
    {
        for (int i = 0; i < m_nFontArraySize; i++)
        {
            m_nFontsExt[i][0] = (int)(m_nExtX * m_fFontExtCoef[i][0]);
            m_nFontsExt[i][1] = (int)(m_nExtY * m_fFontExtCoef[i][1]);
        }
    }

    public void ChooseTitleFontSize(Graphics g,int nFontArrayIndex,String strTitle)
    {
            String  strFontName= m_LabelFont[nFontArrayIndex].font.getName();
            int   nFontStyle= m_LabelFont[nFontArrayIndex].font.getStyle();
            int   nFontSize=10;
            Font  newFont=new Font(strFontName,nFontStyle,nFontSize);
            int step = -1;
            boolean bStop =false;
            FontMetrics fm=null;

        // title fonts are only recomputed after the frame was resized; axis fonts always
        if (( m_bFrameResized == false ) && (nFontArrayIndex < m_nAxisID))
            return ;

        // Sizing starts at 10. If size 10 fits both extents strictly, the size grows by one each
        // step; otherwise it shrinks by one.
        fm=g.getFontMetrics(newFont);
        g.setFont(newFont);
        if (( m_nFontsExt[nFontArrayIndex][1] > fm.getHeight())
            && ( m_nFontsExt[nFontArrayIndex][0] > fm.stringWidth(strTitle)))
            step = 1;

        do
        {
            nFontSize += step;
                // Reaching 1 or 32 ends the loop without measuring that size, and the slot is then
                // given that bound.
                if ((nFontSize <= 1) || (nFontSize >= m_nMaxFontSize))
            break;

                newFont=new Font(strFontName,nFontStyle,nFontSize);
                fm=g.getFontMetrics(newFont);
                g.setFont(newFont);

            // Growing stops at the first size that overflows either extent and keeps the size
            // below it, e.g. if 14 is the first size to exceed an 18-pixel height, 13 is chosen.
            if (step == 1 && (m_nFontsExt[nFontArrayIndex][1] < fm.getHeight()
                || ( m_nFontsExt[nFontArrayIndex][0] < fm.stringWidth(strTitle) )))
                {
                nFontSize--;
                bStop=true;
                break;
            }

            // Shrinking stops at the first size that fits both extents.
            if ((step == -1 ) && (m_nFontsExt[nFontArrayIndex][1] >= fm.getHeight()) &&
                ( m_nFontsExt[nFontArrayIndex][0] >= fm.stringWidth(strTitle)))
                {
                bStop=true;
            }
          } while (!bStop);

          // The slot's FontInstRec must already be registered; the Graphics is left set to the
          // last font tried.
          m_LabelFont[nFontArrayIndex].SetSize(nFontSize);
    }


    public void ChooseAxisLabelFontSize(Graphics g,char[][] AxisLabels,int _nAxisLabels,int nFontArrayIndex,FontInstRec AxisFontRecord)
    {
        int nAxisLongestLabel   = 0;
        int nMaxLabelWidth      = -100;

             // The relative axis index is shifted into the axis slots and the record is registered
             // there, so ChooseTitleFontSize writes the new size into it.
             nFontArrayIndex += m_nAxisID;
    SetFontPointer( nFontArrayIndex , AxisFontRecord);

            FontMetrics fm=g.getFontMetrics( AxisFontRecord.font);
            g.setFont(AxisFontRecord.font);

        // Labels are measured in the record's current font. The strict comparison keeps the first
        // of several equally wide labels, and the -100 start lets a zero-width first label win.
        for (int i = 0; i < _nAxisLabels; i++)
        {
            String StringToBeDraw           = String.valueOf(AxisLabels[i]);
            int nStringPixelowSize   = fm.stringWidth( StringToBeDraw);

            if ( nStringPixelowSize > nMaxLabelWidth)
                {
                nMaxLabelWidth      = nStringPixelowSize;
                nAxisLongestLabel       = i;
            }
        }

        ChooseTitleFontSize(g,nFontArrayIndex, String.valueOf(AxisLabels[nAxisLongestLabel]));
    }

    public void SetResizedStatus(boolean status)
    {
            this.m_bFrameResized=status;
    }

    public void SetFontExtY(int nFontArrayIndex, int nMaxFontSize )
    {
        double paramFactor;

        nFontArrayIndex +=  m_nAxisID;

        // Slots 7 and 8 use 0.99 times the cap and later slots 1.1 times, e.g. relative index 0
        // with a cap of 20 cuts a larger height extent to 19.
        paramFactor = 0.99;

        if ( nFontArrayIndex >8)
            paramFactor = 1.1;

            m_nFontsExt[nFontArrayIndex][1] = (int)Math.min(m_nFontsExt[nFontArrayIndex][1],nMaxFontSize * paramFactor);
    }

        /**
         * Toggles bold (param 1) or italic (param 2) in the font's style and returns the new style
         * value without changing the font; any other param gives -1. For example, BOLD+ITALIC with
         * param 1 gives ITALIC.
         */
        public static int SetFontStyle(Font nFontStyle,int paramFontStyle)
    {
          int nCurrentFontStyle = nFontStyle.getStyle();
          int nReturnFontStyle = -1;

        if (paramFontStyle == 1)
        {
            if ( (nCurrentFontStyle == Font.BOLD) || (nCurrentFontStyle == Font.BOLD + Font.ITALIC) )
        {
            nReturnFontStyle = nCurrentFontStyle - Font.BOLD;
                }
                else
            nReturnFontStyle = nCurrentFontStyle + Font.BOLD;
                }


        else if (paramFontStyle == 2)
        {
            if ((nCurrentFontStyle == Font.ITALIC) || (nCurrentFontStyle == Font.BOLD + Font.ITALIC) )
        {
            nReturnFontStyle = nCurrentFontStyle - Font.ITALIC;
                }
                else
            nReturnFontStyle = nCurrentFontStyle + Font.ITALIC;
                }

        return nReturnFontStyle;
    }

    /**
     * Returns false without measuring when the Graphics is null. Otherwise it writes the width to
     * nDxy[0] and the height to nDxy[1], leaves that font set and stores nFontSize in the slot.
     */
    public boolean GetStrSizeBasedOnFont(Graphics pDC,String strMark,int nFontArrayIndex, Font pFont, int nFontSize, int[] nDxy)
    {
         if (pDC == null)
                return false;


            Font newFont=new Font( pFont.getName(),pFont.getStyle(),nFontSize);
        FontMetrics fm=pDC.getFontMetrics(newFont);
        pDC.setFont(newFont);
        nDxy[0]=fm.stringWidth( strMark);
        nDxy[1]=fm.getHeight();

        m_LabelFont[nFontArrayIndex].SetSize(nFontSize);

        return true;

    }

    /**
     * Stores explicit pixel extents and works the coefficients back from the current frame size,
     * so later SetFontExts calls scale them with the frame, e.g. a width of 100 on a 500-pixel
     * frame gives 0.2.
     */
    public void SetTitleFontExt(int nArrayFontIndex, int[] nFontExt)
    {
        m_fFontExtCoef[nArrayFontIndex][0] = (double) nFontExt[0] / m_nExtX;
        m_fFontExtCoef[nArrayFontIndex][1] = (double) nFontExt[1] / m_nExtY;
        m_nFontsExt[nArrayFontIndex][0] = nFontExt[0];
        m_nFontsExt[nArrayFontIndex][1] = nFontExt[1];
    }


    public synchronized void Serialize( ChartInfo CI)
    {
        int i,nLoop;
        // Values are written when m_bIn is true and read otherwise. Both loops use the same order
        // (per slot: x extent, x coefficient, y extent, y coefficient), and reading depends on
        // that order.
        if ( CI.m_bIn)
        {
        for (  i =0; i< m_nFontArraySize;i++)
        for (nLoop=0;nLoop<2;nLoop++)
        {
           CI.write(m_nFontsExt[i][nLoop]);
           CI.write(m_fFontExtCoef[i][nLoop]);
        }
        }
        else
        {
        for (i=0; i < m_nFontArraySize;i++)
        for (nLoop=0;nLoop<2;nLoop++)
        {
            m_nFontsExt[i][nLoop]=CI.readInt();
            m_fFontExtCoef[i][nLoop]=CI.readDouble();
        }
        }
    }
}
