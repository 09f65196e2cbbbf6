/*
 * Holds two rectangles and an oval at fixed sizes, moves them in response to numeric alignment and
 * distribution codes, and draws their outlines in paint. The align setters move all three shapes
 * to a shared left, centre or right line (or top, centre, bottom), reading the panel size from
 * bounds(). The distribute setters treat the big and small rectangles as anchors and place the
 * oval between them. With custom spacing they instead place the oval and then the small rectangle
 * at fixed steps from the big one. setCustomSpacing and setSpacing must be called before a
 * distribute setter for it to use them.
 */
package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.common.drawtools.drawi.AlignObjI;

import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

public class ADPrevPanel extends Panel implements AlignObjI {
  
  int m_nType;
  int m_nBorder;
  int m_nXSpacing, m_nYSpacing;
  boolean m_bCustomSpacing;

  //initial positioning variables...
  int m_alignXOrient = 407;
  int m_alignYOrient = 407;
  int m_distXOrient = 407;
  int m_distYOrient = 407;

  Rectangle m_rcBig, m_oval, m_rcSmall;
  Rectangle m_defBig, m_defOval, m_defSmall;
  
  public ADPrevPanel() {
    m_nType = 0;
    m_nXSpacing = 0;
    m_nYSpacing = 0;
    m_nBorder = 10; 
    m_bCustomSpacing = false;
    
    //prealignment bounding boxes
    m_rcBig     =  new Rectangle (m_nBorder, m_nBorder, 50, 70);
    m_oval      =  new Rectangle (80, 90, 40, 40);
    m_rcSmall   =  new Rectangle (140, 140, 60, 30);  
  
    //default bounding boxes
    m_defBig     =  new Rectangle (m_nBorder, m_nBorder, 50, 70);
    m_defOval    =  new Rectangle (80, 90, 40, 40);
    m_defSmall   =  new Rectangle (140, 140, 60, 30);  
  } 

  //custom spacing methods...
  public void setType(int nType) {
    m_nType = nType;
  } 
  public void setCustomSpacing(boolean bSet) {
    m_bCustomSpacing = bSet;
  } 
  public void setHorzAlign(int nPos) { 

  } 
  public void setVertAlign(int nPos) {

  } 

  public int getVertAlign() { 
    return m_alignYOrient;
  } 
  public int getHorzAlign() { 
    return m_alignXOrient;
  } 
  public int getVertDist() { 
    return m_distYOrient;
  } 
  public int getHorzDist() { 
    return m_distXOrient;
  } 

  public void setHorzDist(int nPos) { 
    m_distXOrient = nPos;
  } 
  public void setVertDist(int nPos) { 
    m_distYOrient = nPos;
  } 

  public void setDefault()  { 
    // Restores the constructor's positions in place; the stored orientation codes stay as they
    // are.
    m_rcBig.reshape(m_nBorder, m_nBorder, 50, 70);
    m_oval.reshape(80, 90, 40, 40);
    m_rcSmall.reshape(140, 140, 60, 30);  
  } 
  
  public void setSpacing(double dSpace) {
    // intValue truncates toward zero, so 12.9 gives 12 and -2.7 gives -2; one value serves both
    // axes.
    Double dPass = new Double(dSpace);
    m_nXSpacing = dPass.intValue();
    m_nYSpacing = dPass.intValue();
  }

  public void setAlignXOrient(int alignType) {

    m_alignXOrient = alignType;
 
    // With the panel 200 wide, code 413 puts the big box at 75, the small at 70 and the oval at
    // 80, all centred on x 100, and code 405 puts the big box at 140. A panel not yet sized
    // reports width 0, giving negative positions for these codes.
    Rectangle rc = bounds();

    if(alignType == 404)
    {
      //init align left
      m_rcBig.move(m_nBorder, m_rcBig.y);
      m_rcSmall.move(m_nBorder, m_rcSmall.y);
      m_oval.move(m_nBorder, m_oval.y);
    }
    else if(alignType == 413)
    {
      //init align XCenter
      m_rcBig.move((rc.width/2)-m_rcBig.width/2, m_rcBig.y);
      m_rcSmall.move((rc.width/2)-m_rcSmall.width/2, m_rcSmall.y);
      m_oval.move((rc.width/2)-m_oval.width/2, m_oval.y);
    }
    else if(alignType == 405)
    {
      //init align right
      m_rcBig.move(rc.width-(m_rcBig.width+m_nBorder), m_rcBig.y);
      m_rcSmall.move(rc.width-(m_rcSmall.width+m_nBorder), m_rcSmall.y);
      m_oval.move(rc.width-(m_oval.width+m_nBorder), m_oval.y);
    }
  }

  public void setAlignYOrient(int alignType) {

    m_alignYOrient = alignType;

    // With height 200, code 414 puts the big box's top at 100-35 = 65.
    Rectangle rc = bounds();

    if(alignType == 401)
    {
      //init align top
      m_rcBig.move(m_rcBig.x, m_nBorder);
      m_oval.move(m_oval.x, m_nBorder);
      m_rcSmall.move(m_rcSmall.x, m_nBorder);
    }
    else if(alignType == 414)
    {
      //init align YCenter
      m_rcBig.move(m_rcBig.x, (rc.height/2)-m_rcBig.height/2);
      m_oval.move(m_oval.x, (rc.height/2)-m_oval.height/2);
      m_rcSmall.move(m_rcSmall.x, (rc.height/2)-m_rcSmall.height/2);
    }
    else if(alignType == 403)
    {
      //init align bottom
      m_rcBig.move(m_rcBig.x, rc.height-(m_rcBig.height+m_nBorder));
      m_oval.move(m_oval.x, rc.height-(m_oval.height+m_nBorder));
      m_rcSmall.move(m_rcSmall.x, rc.height-(m_rcSmall.height+m_nBorder));
    }

  }

  public void setDistXOrient(int distType) { 
    m_distXOrient = distType;

    int nXLocation = 0;

    if(distType == 404)
    {
      //init dist left
      if(!m_bCustomSpacing)
      {
        //init dist left
        nXLocation = (m_rcBig.x + m_rcSmall.x) / 2;
        m_oval.move(nXLocation, m_oval.y);
      }
      else
      {
        //custom spacing...
        m_oval.move((m_rcBig.x+m_nXSpacing), m_oval.y);
        m_rcSmall.move(m_oval.x+m_nXSpacing, m_rcSmall.y);
      }
    }
    else if(distType == 413)
    {
      //init dist center
      int nRightEdgeOfLeft = m_rcBig.x + (m_rcBig.width/2);
      int nLeftEdgeOfRight = m_rcSmall.x + (m_rcSmall.width/2);

      // With the constructor's positions the centres are 35 and 170, the midpoint is 102, and the
      // oval moves to x 82, centring it on 102.
      nXLocation = (nLeftEdgeOfRight + nRightEdgeOfLeft)/2;

      if(!m_bCustomSpacing)
      {
        m_oval.move(nXLocation -m_oval.width + (m_oval.width/2), m_oval.y);
      }
      else
      {
        m_oval.move(nRightEdgeOfLeft+m_nXSpacing -(m_oval.width/2), m_oval.y);
        int nRightEdgeOfOval = m_oval.x + (m_oval.width/2);
        m_rcSmall.move(nRightEdgeOfOval+m_nXSpacing -(m_rcSmall.width/2), m_rcSmall.y);
      }
    }
    else if(distType == 406)
    {
      //init dist even
      if(!m_bCustomSpacing)
      {
        // Equal edge gaps: (140-60-40)/2 = 20 puts the oval at 80 with 20 on each side; integer
        // division drops a pixel when the free space is odd.
        int nSpace = (m_rcSmall.x - (m_rcBig.x + m_rcBig.width) - m_oval.width)/2;
        m_oval.move(m_rcBig.x+m_rcBig.width+nSpace, m_oval.y);
      }
      else
      {
        m_oval.move(m_rcBig.x+m_rcBig.width+m_nXSpacing, m_oval.y);
        m_rcSmall.move(m_oval.x+m_oval.width+m_nXSpacing, m_rcSmall.y);
      }
    }
    else if(distType == 405)
    {
      //init dist right
      int nRightEdgeOfLeft = m_rcBig.x + m_rcBig.width;
      int nLeftEdgeOfRight = m_rcSmall.x + m_rcSmall.width;

      // Right edges 60 and 200 give 130, so the oval's right edge lands at 130 (x 90).
      nXLocation = (nLeftEdgeOfRight + nRightEdgeOfLeft)/2;

      if(!m_bCustomSpacing)
      {
        m_oval.move(nXLocation -m_oval.width, m_oval.y);
      }
      else
      {
        m_oval.move(nRightEdgeOfLeft+m_nXSpacing -m_oval.width, m_oval.y);
        int nRightEdgeOfOval = m_oval.x + m_oval.width;
        m_rcSmall.move(nRightEdgeOfOval+m_nXSpacing -m_rcSmall.width, m_rcSmall.y);
      }
    }
  }
  public void setDistYOrient(int distType) { 
    m_distYOrient = distType;

    Rectangle rc = bounds();
    int nYLocation = 0;

    if(distType == 401)
    {
      //init dist top
      if(!m_bCustomSpacing)
      {
        //init dist top
        nYLocation = (m_rcBig.y + m_rcSmall.y) / 2;
        m_oval.move(m_oval.x, nYLocation);
      }
      else
      {
        //custom spacing...
        m_oval.move(m_oval.x, m_rcBig.y+m_nYSpacing);
        m_rcSmall.move(m_rcSmall.x, m_oval.y+m_nYSpacing);
      }    
    }
    else if(distType == 414)
    {
      //init dist center
      int nBottomEdgeOfLeft = m_rcBig.y + (m_rcBig.height/2);
      int nTopEdgeOfRight = m_rcSmall.y + (m_rcSmall.height/2);

      // Centres 45 and 155 give 100, so the oval's top goes to 80.
      nYLocation = (nBottomEdgeOfLeft + nTopEdgeOfRight)/2;

      if(!m_bCustomSpacing)
      {
        m_oval.move(m_oval.x, nYLocation -m_oval.height + (m_oval.height/2));
      }
      else
      {
        m_oval.move(m_oval.x, nBottomEdgeOfLeft+m_nYSpacing -(m_oval.height/2));
        int nBottomEdgeOfOval = m_oval.y + (m_oval.height/2);
        m_rcSmall.move(m_rcSmall.x, nBottomEdgeOfOval+m_nYSpacing -(m_rcSmall.height/2));
      } 
    }
    else if(distType == 411)
    {
      //init dist even
      if(!m_bCustomSpacing)
      {
        // With the constructor's positions the gap is (140-80-40)/2 = 10, placing the oval's top
        // at 90.
        int nSpace = (m_rcSmall.y - (m_rcBig.y + m_rcBig.height) - m_oval.height)/2;
        m_oval.move(m_oval.x, m_rcBig.y+m_rcBig.height+nSpace);
      }
      else
      {
        m_oval.move(m_oval.x, m_rcBig.y+m_rcBig.height+m_nYSpacing);
        m_rcSmall.move(m_rcSmall.x, m_oval.y+m_oval.height+m_nYSpacing);
      }

    }
    else if(distType == 403)
    {
      //init dist bottom
      int nBottomEdgeOfLeft = m_rcBig.y + m_rcBig.height; //bottom of left box
      int nTopEdgeOfRight = m_rcSmall.y + m_rcSmall.height;

      // Bottoms 80 and 170 give 125, so the oval's top goes to 85.
      nYLocation = (nBottomEdgeOfLeft + nTopEdgeOfRight)/2;

      if(!m_bCustomSpacing)
      {
        m_oval.move(m_oval.x, nYLocation -m_oval.height);
      }
      else
      {
        // Chains bottom edges: each next shape's bottom sits m_nYSpacing below the previous
        // shape's bottom.
        m_oval.move(m_oval.x, m_rcBig.y+m_rcBig.height+m_nYSpacing -m_oval.height);
        m_rcSmall.move(m_rcSmall.x, m_oval.y+m_oval.height+m_nYSpacing -m_rcSmall.height);
      }
    }
  }
  //end custom spacing
 
  public void paint(Graphics g) {

    //draw initial BB's...
    AdvGraphics aG = new AdvGraphics(g);
    // Outlines only, drawn small box, big box, then oval, through a wrapper disposed afterwards.
    aG.drawRect(m_rcSmall);
    aG.drawRect(m_rcBig);  
    aG.drawOval(m_oval);
    aG.dispose();
  } 

}
