package corel.chart.chartutil;

import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Panel;

public class Chart3DBorderPanel extends Panel
{
   int m_startX;
   int m_startY;
   int m_endX;
   int m_endY;
   Dialog m_ParentDlg;
  
  public Chart3DBorderPanel(Dialog pDlg, int startX, int startY, int endX, int endY)
  {
    this.setLayout(null);
    
    m_ParentDlg = pDlg;
    
    m_startX = startX;
    m_startY = startY;
    m_endX = endX;
    m_endY = endY;
    
   }
   
	public  void paint( Graphics g )
    {
        DrawCustom3DSunkenRect(g, m_startX, m_startY, m_endX, m_endY);
	  	
	  	super.paint(g);
	}
	
    /**
     * draw3DRect derives its light and dark edges from the current colour. The outer rectangle
     * starts 10 pixels below startY and is drawn sunken; the inner one is inset by a pixel and
     * drawn raised. For example, corners 0,0 to 100,50 give an outer 100 x 49 at (0,10) and an
     * inner 98 x 47 at (1,11).
     */
    private void DrawCustom3DSunkenRect(Graphics g, int startX, int startY, int endX, int endY)
    {
        g.setColor(m_ParentDlg.getBackground());
        
        /* Now draw the rect just under the label */  
        g.draw3DRect(startX, startY + 10, endX - startX, endY-startY - 1, false);

        /* Now draw the rect just inside the first */  
        g.draw3DRect(startX + 1, startY + 11, endX - startX - 2, endY-startY - 3, true);
       
    }
}
