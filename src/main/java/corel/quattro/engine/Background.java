/*
 * Describes a cell background as a fill type plus start and end colours, with copying, comparison,
 * painting and two serialised forms. Fill type 0 counts as no fill, and isValid also needs a start
 * colour. paint draws only fill type 1, as a solid rectangle. write/read use a compact stream
 * layout, while setData/getData store only the start colour and fill type under keys.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IBackground;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Background implements IBackground,Property,Persistable
{

  public int filltype;
  public Color startColor;
  public Color endColor;
  public CellPropertyMgr PropMgr;
  long m_lOID=-2;

  public Background()
  {
    filltype = 0;
    startColor = null;
    endColor = null;
  }

  /**
   * Colours are shared by reference with the source; a null source gives the empty background.
   */
  public Background(Background back)
  {
    if(back==null){
      filltype = 0;
      startColor = null;
      endColor = null;

    }
    else
    {
      filltype = back.filltype;
      startColor = back.startColor;
      endColor = back.endColor;
    }
  }

  /**
   * Sets fill type 1 with both colours equal to the given one, the same state setBackgroundColor
   * produces.
   */
  public Background(Color color)
  {
    filltype = 1;
    startColor = color;
    endColor = color;
  }

  public void setBackgroundColor(Color color)
  {
      filltype = 1;
      startColor = color;
      endColor = color;
  }

  public final void setPropertyMgr(CellPropertyMgr mgr)
  {
    PropMgr = mgr;
  }

  public final CellPropertyMgr getPropertyMgr()
  {
    return(PropMgr);
  }

  public void copyFrom(Object prop) throws Exception 
  {
    if ((prop!=null)&&(prop instanceof Background)) {
       Background back = (Background) prop;
       this.filltype=back.filltype;
       this.startColor=back.startColor;
       this.endColor=back.endColor;

    } else {
      throw new Exception("Background can't CopyFrom: " + prop);
    }
  }

  public boolean isEqual(Object prop) throws Exception
  {
    if ((prop!=null)&&(prop instanceof Background)) {
      Background back = (Background)prop;
      if (back==this)
         return(true);
      else {
         if (this.filltype!=back.filltype)
            return(false);
         // Colours are compared null-safely: both null, or equal by Color.equals. A null on only
         // one side makes the backgrounds unequal.
         if (!(((this.startColor==null)&&(back.startColor==null))||
             ((this.startColor!=null)&&(this.startColor.equals(back.startColor)))))
           return(false);
         if (!(((this.endColor==null)&&(back.endColor==null))||
             ((this.endColor!=null)&&(this.endColor.equals(back.endColor)))))
           return(false);
         return(true);
      }
    } else if (prop==null)
        return(false);
    else throw new Exception("Background couldn't Compare with "+prop);
  }


  /**
   * Only the fill type changes and the colours are kept, but isValid then reports false.
   */
  public void makeNone()
  {
    filltype = 0;
  }

  /**
   * Unlike setBackgroundColor, this leaves endColor unchanged.
   */
  public void makeUniform(Color color)
  {
    filltype = 1;
    startColor = color;
  }

  public void makeGradient(Color scolor, Color ecolor)
  {
    filltype = 3;
    startColor = scolor;
    endColor = ecolor;
  }

  public boolean isValid()
  {
    if (filltype != 0 && (startColor != null))
      return true;
    else
      return false;
  }

  public Color getStartColor()
  {
    return(startColor);
  }


  public void paint(AdvGraphics gr,int xPos,int yPos, int width, int height)
  {
    // only a uniform fill is painted
    switch (filltype)
    {
    case 1:
      if (startColor != null) {
           // The rectangle is shrunk at the right and bottom by the logical size of one unit from
           // getLogicalVal(1,true). The colour is set only when it differs from the current one.
           int loFl=(gr.getLogicalVal(1,true));
	       Rectangle rcRect=new Rectangle(xPos,yPos,width-loFl,height-loFl);
           if (!(startColor.equals(gr.getColor())))
	          gr.setColor(startColor);
	       gr.fillRect(rcRect);

      }
      break;
    default:
      break;
    }
  }

  /**
   * Layout: the fill type int, then for each colour a presence flag followed by its RGB int,
   * written only when the colour is present.
   */
  public void write(DataOutputStream out) throws IOException 
  {
	out.writeInt(this.filltype);
	out.writeBoolean((this.startColor!=null));
	if (this.startColor!=null)
		out.writeInt(this.startColor.getRGB());
	out.writeBoolean((this.endColor!=null));
	if (this.endColor!=null)
		out.writeInt(this.endColor.getRGB());
  }

  public void read(DataInputStream in) throws IOException 
  {
     Color omit=null;
	 this.filltype=in.readInt();
	 // A false flag leaves the existing colour as it was instead of clearing it.
	 if (in.readBoolean())
		this.startColor=new Color(in.readInt());
	 if (in.readBoolean())
		this.endColor=new Color(in.readInt());
  }

  public long    getOID() 
  {
	return(m_lOID);
  }

  public void    setOID(long lOID) 
  {
	 m_lOID=lOID;
  }

  /**
   * The start colour is set only when exactly one value is stored under c, and is cleared
   * otherwise; this keyed form never touches endColor.
   */
  public void getData(GetData in) throws PersistException
  {
    if (in.getNumberOfValues("c")==1)
        startColor=new Color(in.getInt("c"));
    else startColor=null;
    this.filltype=in.getInt("t");
  }

  public void setData(SetData out) throws PersistException
  {
     if (this.startColor!=null)
        out.setInt("c",this.startColor.getRGB());
     out.setInt("t",this.filltype);
  }

}
