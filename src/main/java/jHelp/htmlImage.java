/*
 * Lays out and paints one inline image of a page using the pen position that all htmlObject
 * instances share in statics. The constructor and getDim size the box from the raw image size, the
 * border and XPAD. draw moves the shared X, Y and maxY the way text does: it breaks lines, centres
 * them by measuring the objects that follow in the vector, wraps when the image would cross the
 * right margin, then paints the border and image. It also records a link rectangle or a bookmark
 * in the htmlVector. falseY makes the same cursor and maxY updates without painting, so objects
 * must be visited in vector order.
 */
package jHelp;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

class htmlImage extends htmlObject
{ public static final int MIDDLE=1;
  public static final int BOTTOM=0;
  /**
   * Border thickness in pixels, added on every side; at zero no border rectangles are drawn.
   */
  int border;
  int borderThickness; 
  Image image;
  int align;
  /**
   * Raw pixel size of the image, while width and height also hold border and padding.
   */
  int imageWidth;
  int imageHeight;
  /**
   * When true, draw scales the image to imageWidth by imageHeight instead of drawing it at its
   * natural size.
   */
  boolean scale=false;
  Dimension realSize;
  /**
   * Passed as the ImageObserver to every getWidth, getHeight and drawImage call.
   */
  Container instance;

  htmlImage(Image i,Container p)
  { image=i;
    instance=p;
    // getYPos reports 0 until draw sets this point.
    xy=null;
    if (image!=null)
    { 
      // AWT returns -1 while the size is not yet known. border is still 0 here, so for a 100x50
      // image the box is width 100+3+1=104, height 50 and baseline 50.
      imageWidth=width=image.getWidth(p); 
      imageHeight=height=image.getHeight(p); 
      height=height + (2 * border);
      baseline=height;
      width=width + XPAD+1 + (2 * border);
    }
    else
    { baseline=0;
      height=0;
      imageHeight=0;
      width=0;
      imageWidth=0;
    }
  }

  public void setImageWidth(int w)
  { 
  }
 
  public void setImageHeight(int h)
  { 
  }

  /**
   * Has no effect without an image; the baseline moves at once, for example to 30 for a 60-pixel
   * box with MIDDLE.
   */
  public void setImageAlign(int a)
  { if (image!=null) 
    { align=a;
      if (align==MIDDLE) baseline=height/2;
      else baseline=height;
    }
  }

  public void setImageBorder(int b)
  { if (image!=null) 
    { border=b;
      // Unlike the constructor and getDim, width here leaves out the XPAD+1 padding; getDim
      // recomputes both with it.
      height=imageHeight + (2*b);
      width=imageWidth + (2*b);
      if (align==MIDDLE) baseline=height/2;
      else baseline=height;
    }
  }



  public synchronized void draw(Graphics g,int x, int htmlCursor,Vector v)
  { 
    if (image==null) return; 
    // The current text font is set so fm gives the text line height used for the newline gap and
    // the bullet size.
    g.setFont(new Font(fontFace,fontAttribute,
                           fontSize));
    FontMetrics fm=g.getFontMetrics(); 
    // A new paragraph moves down by the image height plus one text line and clears any pending
    // lineBreak as well.
    if (newLine)
    { X=0;
      Y=Y + height;

      Y=Y + fm.getHeight();
      lineBreak=false;newLine=false;
    }
    if (lineBreak)
    { 
      X=0;lineBreak=false; Y=Y + height;
      
    }
    // Y is the bottom of the line and the image is drawn from Y-height, so this keeps the top of
    // the first line at 0 or below.
    if (Y<height) Y=height; 
    if (X==0) 
    { 
      // Left margin is indent*25+3, with negative indents treated as 0; indent 2 gives X=53.
      X=    (Math.max(0,indent)*INDENT)  + XPAD;       
      if (doBullet) 
      { g.fillOval(X - fm.getHeight(),Y - ((fm.getHeight()*2)/4) ,fm.getHeight()/3,fm.getHeight()/3);
        doBullet=false;
      }  
      
      if (!preFormatted)
        if (centered) 
        { int totalWidth=X;
          for (int i=htmlCursor;i<v.size();i++) 
          { htmlObject hh=(htmlObject)v.elementAt(i); 
            if (hh.endsCurrentLine()) break; 
            if (! (hh instanceof htmlTag))
            { if (totalWidth + hh.width > x - (Math.max(0,rightIndent)*INDENT)) 

              { break; 
              }
              totalWidth=totalWidth + hh.width; 

             
             }
          } 
          X=X + (x - (Math.max(0,rightIndent)*INDENT) - totalWidth)/2; 
        }  
      
    }    
    // If the image would cross the right limit outside preformatted text, the line wraps below the
    // lowest bottom recorded so far. The new X takes no XPAD, and maxY restarts for the new line.
    if ((X + width> x - (Math.max(0,rightIndent)*INDENT)) && (!preFormatted))  
    {  Y=maxY + height; 
       X=Math.max(0,indent)*INDENT; 
       maxY=0; 
       if (centered) 
        { int totalWidth=X; 
          for (int i=htmlCursor;i<v.size();i++) 
          { htmlObject hh=(htmlObject)v.elementAt(i); 
            if (hh.endsCurrentLine()) break; 
            if (! (hh instanceof htmlTag))
            { if (totalWidth + hh.width > x - (Math.max(0,rightIndent)*INDENT)) 

              { break; 
              }
              totalWidth=totalWidth + hh.width; 

             
             }
          } 
          X=X + (x - (Math.max(0,rightIndent)*INDENT) - totalWidth)/2; 
        }        
    }
    // With MIDDLE the image top is Y-height+baseline-imageHeight/2, centring it on the baseline.
    if (align==MIDDLE)
    { if (border>0)
      { 
        g.setColor(fgColor);
         
        // Draws border one-pixel rectangles, each one pixel further in than the one before. With
        // border 2 the first starts 2 above the image and is 4 larger; the second starts 1 above
        // and is 2 larger.
        for (int ii=0,jj=border;ii<border;ii++,jj--)
           { g.drawRect(X+XPAD-1+ii,Y-height+baseline -(imageHeight/2)-jj,imageWidth +(2*jj),imageHeight+(2*jj));
            
           }
      }
      if (scale)
        g.drawImage(image,X + XPAD-1 +border,Y-height +baseline-(imageHeight/2),imageWidth,imageHeight,instance);
      else
      g.drawImage(image,X + XPAD-1 +border,Y-height +baseline-(imageHeight/2),instance);
      // maxY keeps the lowest image bottom, border included, so the next wrap starts below it.
      maxY=Math.max(maxY,Y-height +baseline-(imageHeight/2) + imageHeight+border);
      xy=new Point(X+XPAD-1,Y-height+baseline-(imageHeight/2) -border);
    }
    else
    { if (border>0)
      { g.setColor(fgColor);
        // For bottom alignment jj starts at 2*border, so the outer rectangle extends further above
        // the image than in the MIDDLE case.
        for (int ii=0,jj=2*border;ii<border;ii++,jj--)
           { g.drawRect(X+XPAD-1+ii,Y-height+baseline-imageHeight -jj,imageWidth +jj -ii,imageHeight +jj -ii);
            
           }
      }
      if (scale)
        g.drawImage(image,X + XPAD-1+border,Y-height+baseline-imageHeight-border,imageWidth,imageHeight,instance);
      else
        g.drawImage(image,X + XPAD-1+border,Y-height+baseline-imageHeight -border,instance);
      // With the usual baseline==height this records Y itself as the line bottom.
      maxY=Math.max(maxY,Y-height+baseline);
      xy=new Point(X+XPAD-1,Y-height+baseline-imageHeight -border);
    }
    // The target is built as follows. A "file:" prefix, matched in any case, is stripped. A "#"
    // anchor is kept as it is. Anything else gets urlBase in front. The clickable area starts at
    // the xy just set and spans the image plus its borders, without the XPAD+1 padding.
    if (hyperLink && (hyperNameString!=null))
    { String t;
      if (hyperNameString.toLowerCase().startsWith("file:")) 
      { try {
        t= hyperNameString.substring(5,hyperNameString.length());
        } catch (Exception e) {t=hyperNameString;
        }  
      }  
      else
      if (hyperNameString.startsWith("#")) 
      { t= hyperNameString;
      }
      
      else  
      { t= new String(urlBase+hyperNameString);
      }
      
      ((htmlVector)v).links.addElement(new htmlHyperLink(xy,new Dimension(width - (XPAD+1), imageHeight + (2*border)),t)); 
    }
    else
    if (htmlObject.hyperName && htmlObject.emptyLink && htmlObject.hyperNameString!=null)
    { 
      ((htmlVector)v).bookmarks.addElement(new htmlBookmark(Y-height,htmlObject.hyperNameString));
      // Records the pending named anchor once, at this line's top, then clears the shared anchor
      // state so the next object does not record it again.
      htmlObject.hyperName=false;htmlObject.emptyLink=false;htmlObject.hyperNameString=null;
    } 
    // xy is overwritten with the top-left of the box after the link has used the border-corner
    // point; getYPos reads this value.
    xy=new Point(X+XPAD-1,Y-height);
    X=X + width;
  }

  /**
   * Repeats draw's moves to X, Y and maxY with no centring, bullet, painting, links or bookmarks.
   */
  public synchronized void falseY(Graphics g,int x, int htmlCursor,Vector v)
  { 
    if (image==null) return; 
    g.setFont(new Font(fontFace,fontAttribute,
                           fontSize));
    FontMetrics fm=g.getFontMetrics(); 
    
    if (newLine)
    { X=0;
      Y=Y + height;

      Y=Y + fm.getHeight();
      lineBreak=false;newLine=false;
    }
    if (lineBreak)
    { 
      X=0;lineBreak=false; Y=Y + height;
      
    }
    if (Y<height) Y=height; 
    if (X==0) 
    { 
      X=    (Math.max(0,indent)*INDENT)  + XPAD;       
    }    
    if ((X + width> x - (Math.max(0,rightIndent)*INDENT)) && (!preFormatted))  
    {   Y=maxY + height; 
       X=Math.max(0,indent)*INDENT; 
       maxY=0; 
   }
    if (align==MIDDLE)
    {maxY=Math.max(maxY,Y-height +baseline-(imageHeight/2) + imageHeight+border);
    }
    else
    { 
      maxY=Math.max(maxY,Y-height +baseline);
    }
    X=X + width;
  }

  /**
   * Recomputes the box with 3 extra pixels of height. A 100x50 image with border 2 gives width
   * 100+4+4=108 and height 50+4+3=57, with baseline 57, or 28 with MIDDLE. realSize keeps the same
   * size.
   */
  public Dimension getDim(Graphics g)
  { 
    if (image!=null)
    { width=imageWidth + (2*border);
      height=imageHeight + (2*border)+3; 
      if (align==MIDDLE) baseline=(height)/2;
      else  baseline=height;
      width=width + XPAD+1;
      realSize=new Dimension(width,height);
    }
    else
    { height=0;
      width=0;
    }
    return new Dimension(width,height);

  }
  /**
   * These setters do nothing when there is no image, so an empty image keeps a 0 size.
   */
  public void setHeight(int h)
  { if (image!=null) height=h;
  }
  public void setWidth(int w)
  { if (image!=null) width=w;
  }
  public void setBaseline(int b)
  { if (image!=null) baseline=b;
  }
  public int getBaseline()
  { return baseline;}

  /**
   * Returns the top of the box as recorded by the last draw, or 0 if it has never been drawn.
   */
  public int getYPos()
  { if (xy!=null) return xy.y;
    return 0;
  }

  public String toString()
  { return new String("image"); }

 
  
}
