/*
 * Reads table border lines from three applet parameters and draws them scaled by a shared zoom
 * factor. Read builds m_Border and m_Styles from the B, V and H parameters through Tokenize.
 * OnDraw later walks m_Border in that same order, drawing each border with the OutLine it refers
 * to, or as a plain line.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class TableObj extends GraphObj
{
      /**
       * Border segments as TElem objects, in the order the B, V and H entries were parsed; it
       * stays null until Read runs, which OnDraw checks.
       */
      Vector  m_Border = null;
        /**
         * OutLine styles created while parsing; each TElem's style index points into this list.
         */
        Vector  m_Styles = null;

	/**
	 * Each parameter is optional; a missing one leaves its tokenizer null, which Tokenize skips.
	 * The entry counts of all three are summed only to size m_Border's capacity, e.g. 3 B entries
	 * plus 6 V plus 8 H gives 17. Number errors from parsing propagate as RuntimeException.
	 */
	public boolean Read(AppletStub pStub, String strKey)
    {
		StringTokenizer strTkRef  = null;
        StringTokenizer strTkVert = null;
        StringTokenizer strTkHorz = null;
        int kztemp = 0;
	    try
        {
            //Prepare the to get B,V,H
            m_Styles = new Vector(3);
			
			String B = pStub.getParameter(strKey + "B");
			if(B != null)
			{   // Ex. 0  0 2 3 3,0  0 4 3 3,0  0 6 3 3,
				strTkRef = new StringTokenizer(B,",");
				kztemp += strTkRef.countTokens();
            }
											  
         	String V = pStub.getParameter(strKey + "V");
			if(V != null)
			{	// Ex. 0,1,2,3,4,5,
				strTkVert = new StringTokenizer(V,",");
				kztemp += strTkVert.countTokens();
            }
											  
											  
			String H = pStub.getParameter(strKey + "H");
			if(H != null)
			{	//Ex. 0  0 16 3 3,1  1 16 3 3,2  2 16 3 3,3  3 16 3 3,4  4 16 3 3,5  5 16 3 3,5  5 12 3 3,6  5 20 3 3,
				strTkHorz = new StringTokenizer(H,",");
				kztemp += strTkHorz.countTokens();
            }

            //Prepare the Vector of Borders.
            m_Border = new Vector(kztemp);
		    //Now tokenize the B,V,H.
            Tokenize(strTkRef); //Borders
            Tokenize(strTkVert); //Vertical
            Tokenize(strTkHorz); //Horizontal
            return true;
        }
	    catch(RuntimeException e) {throw e;}
    }

    /**
     * Each comma entry holds whitespace-separated integers: two points, then optionally a dash
     * number, a hex color and a line width. For example "0  4 3 3" yields points (0,4) and (3,3)
     * and no new style. An entry without style fields reuses the style index of the last styled
     * entry in the same call, or 0 if none came yet.
     */
    void Tokenize(StringTokenizer strtknz)
    {	
		if (strtknz != null)
	{	
		//pt1, pt2, style,
	    int stylekz = 0; //Initialize.
            try
            {
                while(strtknz.hasMoreTokens())
                {
					//0  4 3 3
					StringTokenizer str2tk = new StringTokenizer(strtknz.nextToken());
                    int len = str2tk.countTokens();  //4,7(after this should be used)
                    int nXPos1 = Integer.valueOf(str2tk.nextToken()).intValue();  //0
					int nYPos1 = Integer.valueOf(str2tk.nextToken()).intValue();  //4
					Point pt1 = new Point(nXPos1,nYPos1); //PT1
					int nXPos2 = Integer.valueOf(str2tk.nextToken()).intValue();  //3
					int nYPos2 = Integer.valueOf(str2tk.nextToken()).intValue(); //3
					Point pt2 = new Point(nXPos2,nYPos2); //PT2
					// More than four tokens means all three style fields are read, so such an
					// entry must carry seven.
					if(len > 4) //To see if the style # is used.
					{
						int dashdotnumber = Integer.valueOf(str2tk.nextToken()).intValue();
						int dotcolor = Integer.valueOf(str2tk.nextToken(),16).intValue();
						Color color = new Color(dotcolor);
						int linewidth = Integer.valueOf(str2tk.nextToken()).intValue();
						OutLine out_temp;
						out_temp = new OutLine(dashdotnumber,color,linewidth);
						m_Styles.addElement(out_temp);
						// The style was just appended, so this is its index, the list size minus
						// one.
						stylekz = m_Styles.lastIndexOf(out_temp);
					}
                   	TElem elem = new TElem(pt1,pt2,stylekz);
					m_Border.addElement(elem);
                }
            }
            catch(RuntimeException e) {throw e;}
    	}
    }


	/**
	 * Stored coordinates are multiplied by m_fZoomFactor here; e.g. point (3,3) at zoom 2 is drawn
	 * at (6,6).
	 */
	public void OnDraw(Graphics g)
    {
		if(m_Border!= null)
           {
            for(Enumeration elems=m_Border.elements(); elems.hasMoreElements();)
            {
                TElem elem = (TElem)elems.nextElement();
				if(elem != null)
				{	
					// borders without a style entry are drawn as plain lines
					OutLine t_outline = (elem.m_nStyleIndex < m_Styles.size()) ? (OutLine)m_Styles.elementAt(elem.m_nStyleIndex) : null;
					if (t_outline != null)
						t_outline.drawLine(g,elem.m_Pt1.x*m_fZoomFactor,elem.m_Pt1.y*m_fZoomFactor,elem.m_Pt2.x*m_fZoomFactor,elem.m_Pt2.y*m_fZoomFactor);
					else
						g.drawLine(elem.m_Pt1.x*m_fZoomFactor,elem.m_Pt1.y*m_fZoomFactor,elem.m_Pt2.x*m_fZoomFactor,elem.m_Pt2.y*m_fZoomFactor);
  				}
            }
        }
    }


  /**
   * Shared by all tables and applied only at draw time, so the parsed points stay unscaled.
   */
  static short            m_fZoomFactor=1;
}
