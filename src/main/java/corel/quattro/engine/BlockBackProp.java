/*
 * Ties one Background to a list of cell blocks. Each block is a Rectangle whose x and y are its
 * first column and row and whose width and height count the cells after the first, so it spans x
 * to x+width and y to y+height. copyRanges merges new blocks into edge-adjacent ones. removeRange
 * cuts a rectangle out by splitting each overlapping block into up to four leftover pieces.
 * paintBackground turns the visible part of each block into pixel offsets and paints the
 * background there.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class BlockBackProp implements Property,Persistable
{

  /**
   * The constructor and copyFrom store this reference without copying the Background.
   */
  public Background blockBackgroundProp;
  Vector blockRangeList;

  long m_lOID=-2;

  public BlockBackProp()
  {
    this.blockRangeList = new Vector(0);
    this.blockBackgroundProp = null;
  }

  public BlockBackProp(Background prop,Rectangle rc, Table table)
  {
    this.blockRangeList = new Vector(0);
    this.blockBackgroundProp = prop;
    this.blockRangeList.addElement(rc);
  }

  /**
   * Rectangle.intersection of disjoint rectangles has a negative width or height, which this check
   * rejects. A zero width or height still counts, since width 0 means one column. An overlap that
   * starts at column or row 0 or below is treated as no intersection.
   */
  public boolean doesRangeIntersect(Rectangle rc)
  {
    Rectangle addrc;
    Enumeration en=blockRangeList.elements();
    while(en.hasMoreElements()) {
    	addrc=(Rectangle)en.nextElement();

	Rectangle intersect = rc.intersection(addrc);
	if (intersect.x > 0 && intersect.y>0 && intersect.width>=0 && intersect.height>=0)
		return(true);
    }
     return(false);
  }

  public Background getBackground()
  { return(this.blockBackgroundProp);  }

  public Vector getRangeList()
  { return(this.blockRangeList); }

  /**
   * Cuts from target each overlap between range and this object's blocks; this object's own blocks
   * stay unchanged.
   */
  public void removeIntersectedRanges(BlockBackProp target,
                                                 Rectangle range)
  {
    Rectangle    addrc;
    Enumeration  en=this.blockRangeList.elements();
    while(en.hasMoreElements()) {
		addrc=(Rectangle)en.nextElement();
		Rectangle intersect = range.intersection(addrc);
		if (intersect.x > 0 && intersect.y>0 && intersect.width>=0 && intersect.height>=0){
			target.removeRange(intersect);}
    }
  }

  // Merges each range of prop into an adjacent range, or adds it.
  public void copyRanges(BlockBackProp prop)
  {
    Rectangle addrc;
    Rectangle addRng;
    boolean   didCombine;
    Enumeration addEn=prop.getRangeList().elements();
    while(addEn.hasMoreElements()) {
       didCombine=false;
       addRng=(Rectangle)addEn.nextElement();
       Enumeration en=this.blockRangeList.elements();
       while(en.hasMoreElements()) {
    	   addrc=(Rectangle)en.nextElement();
           // Right-hand merge example: an existing block x=1,width=2 covers columns 1 to 3. An
           // incoming block x=4,width=1 covers 4 to 5, so 4==1+2+1 holds and width grows by 1+1 to
           // 4, covering 1 to 5. Merging needs identical rows; the other three branches handle
           // below, left and above.
           if ((addRng.x==addrc.x+addrc.width+1)) {
              if ((addRng.y==addrc.y)&&(addRng.height==addrc.height)) {
                 addrc.width+=addRng.width+1;
                 didCombine=true;
              }
           } else if ((addRng.y==addrc.y+addrc.height+1))
           {
              if ((addRng.x==addrc.x)&&(addRng.width==addrc.width)) {
                 addrc.height+=addRng.height+1;
                 didCombine=true;
              }
           } else if ((addRng.x+addRng.width+1==addrc.x)) {
              if ((addRng.y==addrc.y)&&(addRng.height==addrc.height)) {
                 addrc.x=addRng.x;
                 addrc.width+=addRng.width+1;
                 didCombine=true;
              }
        }
        else if ((addRng.y+addRng.height+1==addrc.y)) {
            if ((addRng.x==addrc.x)&&(addRng.width==addrc.width)) {
               addrc.y=addRng.y;
               addrc.height+=addRng.height+1;
               didCombine=true;
            }
        }
        // Each incoming block merges into at most one existing block, which is changed in place.
        // Unmerged incoming Rectangles are added by reference, so later merges into them also
        // change prop's list.
        if (didCombine)
           break;  // break if we already combined.
       }
       if (!didCombine)
          this.blockRangeList.addElement(addRng);
    }
  }


  /**
   * Splits each overlapping block through splitSubRanges, which appends the leftover pieces. The
   * original blocks are removed only after the walk, which keeps the enumeration from skipping
   * entries. Returns false once no blocks remain.
   */
  public boolean removeRange(Rectangle range)
  {
    Rectangle addrc;
    Vector mergedRanges=new Vector(0);
    Enumeration en=blockRangeList.elements();
    while(en.hasMoreElements()) {
    	addrc=(Rectangle)en.nextElement();

			Rectangle intersect = range.intersection(addrc);
			if (intersect.x > 0 && intersect.y>0 && intersect.width>=0 && intersect.height>=0)
				if (splitSubRanges(addrc,range)){
			          mergedRanges.addElement(addrc); 
				}
    }

	Enumeration mergedEn=mergedRanges.elements();
	while(mergedEn.hasMoreElements()) {
		addrc=(Rectangle)mergedEn.nextElement();
		this.blockRangeList.removeElement(addrc);
	}
    if (this.blockRangeList.isEmpty())
        return(false);
     else return(true);
  }



  public boolean splitSubRanges(Rectangle rc, Rectangle range)
  {
     // returns whether we need to delete this entire BlockRange structure.
	 Rectangle intersect = range.intersection(rc);
	 if (intersect.x > 0 && intersect.y>0 && intersect.width>=0 && intersect.height>=0){
		      boolean didSplit=true;

		      // Get the rows before intersection.
		      int count=0;
		      // Counts rows from rc.y up to range.y and keeps them as the upper piece. Example:
		      // rc.y=2 and range.y=5 give count 3 and a piece of rows 2 to 4, height 2. When range
		      // starts above rc, y never equals range.y and no upper piece is added.
		      int y=rc.y;
		      while (y<=rc.y+rc.height) {
		         if (y==range.y) {
		            if (count>0)
		               this.blockRangeList.addElement(new Rectangle(rc.x,rc.y,rc.width,count-1));
		            break;
		         }
				else{
			             y++;
		  	     	count++;}
		      }

		      // Now get all of the columns.
		      int yStart=range.y-rc.y;
		      if (yStart<0)
		          yStart=0;
		      splitColsOnly(new Rectangle(rc.x,rc.y+yStart,rc.width,rc.height-yStart),range);

		      // Get the rows after the intersection
		      int yEnd=range.y+range.height;
		      if (yEnd<rc.y+rc.height)
		         this.blockRangeList.addElement(
		             new Rectangle(rc.x,yEnd+1,rc.width,(rc.y+rc.height)-(yEnd+1))
		         );
		    // Always true on this path, so removeRange drops rc and keeps the pieces just added.
		    return(didSplit);
		  }
	 else return(false);
  }

  public void splitColsOnly(Rectangle rc, Rectangle range)
  {

      Rectangle rect;
      int start;

      // Where the new range is < the old range. Subtract middle range.
      if (range.x>rc.x) {
          // Left piece: columns rc.x to range.x-1. Example: rc.x=1 and range.x=4 give width 2,
          // which covers columns 1 to 3. Its height is the row span rc and range share.
          rect=new Rectangle(rc.x,
                             Math.max(rc.y,range.y),
                             (range.x-rc.x)-1,
                             Math.min(rc.y+rc.height,range.y+range.height)-Math.max(rc.y,range.y));
          this.blockRangeList.addElement(rect);
      }
      // Right piece: columns from range.x+range.width+1 to rc's last column, over the same shared
      // rows.
      if ((rc.x+rc.width)>(range.x+range.width)) {
          start=range.x+range.width+1;
          rect=new Rectangle(start,
                             Math.max(rc.y,range.y),
                             (rc.x+rc.width)-(start),
                             Math.min(rc.y+rc.height,range.y+range.height)-Math.max(rc.y,range.y));
          this.blockRangeList.addElement(rect);
      }
  }


  /**
   * Appends the source's blocks to the existing list instead of replacing it, sharing the
   * Rectangle objects and the Background reference.
   */
  public void copyFrom(Object prop) throws Exception 
  {
    if ((prop!=null)&&(prop instanceof BlockBackProp)) {
       Rectangle rng=null;
	   BlockBackProp bProp = (BlockBackProp) prop;
       this.blockBackgroundProp=bProp.blockBackgroundProp;
       Enumeration en=bProp.blockRangeList.elements();
       while(en.hasMoreElements()) {
           rng=(Rectangle)en.nextElement();
           this.blockRangeList.addElement(rng);
       }
    } else {
	      throw new Exception("BlockBackProp couldn't CopyFrom "+prop);
    }
  }

  /**
   * Any exception from isEqual, including one caused by a null blockBackgroundProp, is swallowed
   * and reported as not equal.
   */
  public boolean isPropertyEqual(Background prop)
  {
    boolean b=false;
    try{
	    if (prop!=null)
	       b=(this.blockBackgroundProp.isEqual(prop)?true:false);
	    else b=false;
    }
    catch(Exception e)
    {}
    return(b);
  }

  public long getOID() 
  {
	return(m_lOID);
  }

  public void    setOID(long lOID) 
  {
	 m_lOID=lOID;
  }

  /**
   * Reads the count under R, then each block's x, y, width and height from the indexed keys W, X,
   * Y and Z, matching setData. Blocks are appended to whatever the list already holds.
   */
  public void getData(GetData in) throws PersistException
  {
     int count = in.getInt("R");

	 for (int i=0;i<count;i++) {
        Rectangle rng=new Rectangle();
		rng.x=in.getInt("W",i);
		rng.y=in.getInt("X",i);
		rng.width=in.getInt("Y",i);
		rng.height=in.getInt("Z",i);
	
 	    this.blockRangeList.addElement(rng); 
     }
     this.blockBackgroundProp=(Background)in.getObject("G");
     
  }

  public void setData(SetData out) throws PersistException
  {
	 out.setInt("R",this.blockRangeList.size());

	 Enumeration en = blockRangeList.elements();
     int index=0;
     while (en.hasMoreElements()) {
           Rectangle rc = (Rectangle)en.nextElement();
		   out.setInt("W",rc.x,index);
		   out.setInt("X",rc.y,index);
		   out.setInt("Y",rc.width,index);
		   out.setInt("Z",rc.height,index);
		   index++;
     }
     out.setObject("G",this.blockBackgroundProp);
  }

  /**
   * Only blocks that overlap columns startCol to endCol and rows startRow to endRow are painted.
   * Each one is clipped to that window, and its visible cell counts are kept in rc.width and
   * rc.height.
   */
  public void paintBackground(AdvGraphics gr, int startCol, int endCol, int startRow, int endRow,
	  						  Table	 table,boolean fTableLeft)
  {
  	Rectangle rc = new Rectangle(0,0,0,0);
	Rectangle addrc;
	int		  did;
	int		  did2;
	int		  skipSize;
	int       skipRows;
	int  	  startx;
	int       w;
	int       h;

	int endX;
	int endY;
	Enumeration en=this.blockRangeList.elements();
	while(en.hasMoreElements()) {
		skipSize=0;
		skipRows=0;
		w=1;h=1;
		did=1;did2=1;
		addrc=(Rectangle)en.nextElement();
		
		endX=(addrc.x+addrc.width);
		if (endX>=startCol&&addrc.x<=endCol){
			if (addrc.x>=startCol) {
					  rc.x=(addrc.x-startCol)+w;
	  			  	rc.width=addrc.width;
			} else {
					  rc.x=1;rc.width=endX-startCol;
			}
					if (endX>endCol)
					  rc.width-=(endX-endCol);
		} else did=0;
				endY=(addrc.y+addrc.height);
		if (endY>=startRow&&addrc.y<=endRow) {
			if (did!=0) { 
					if (addrc.y>=startRow) {
				   		rc.y=(addrc.y-startRow)+h;
	  			  		rc.height=addrc.height;
					} else {
					 	rc.y=1;rc.height=endY-startRow;
					}
					if (endY>endRow)
					  rc.height-=(endY-endRow);
			}
		} else did2=0;
		if (did!=0&&did2!=0) {
			
			// skipSize and skipRows are the pixel extent of the visible columns and rows before
			// the block, from getColWidths and getRowHeights with fTableLeft. The block's own
			// pixel width and height come from the two-argument forms over its visible cells.
			if (startCol<=addrc.x-1) {
			   skipSize=table.getColWidths(startCol,addrc.x-1,fTableLeft);
			   startx=table.getColWidths(addrc.x,addrc.x+rc.width);
			} 
			else
			   startx=table.getColWidths(startCol,startCol+rc.width);
					  
			if (startRow<=addrc.y-1) {
			   skipRows=table.getRowHeights(startRow,addrc.y-1,fTableLeft);
			   h=table.getRowHeights(addrc.y,addrc.y+rc.height);
			} else
			   h=table.getRowHeights(startRow,startRow+rc.height);
			// With fTableLeft set, the offsets also include the row label width and the column
			// label height.
			if (fTableLeft) {
				skipSize+=table.rowLabelWidth;
				skipRows+=table.columnLabelHeight;
			}
			// One logical unit is added to the width and height, offsetting the one unit that
			// Background.paint subtracts for a uniform fill.
			w=(startx+(gr.getLogicalVal(1,true)));

			blockBackgroundProp.paint(gr,skipSize,skipRows,w,h+(gr.getLogicalVal(1,false)));
		}
	}   
  }
}
