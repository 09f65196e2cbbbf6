/*
 * Holds a cell's horizontal and vertical alignment codes as two public ints and moves them between
 * objects, streams and keyed persistence records. copyFrom and isEqual accept only other Alignment
 * objects. write/read and setData/getData form matching pairs, so the order of the two ints and
 * the keys H and V must stay the same in writer and reader.
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IAlignment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Alignment implements IAlignment,Property,Persistable
{

  public int HAlignment;    // alignment of cell contents
  public int VAlignment;    // vertical alignment of cell contents
  /**
   * Persistence object id used through getOID and setOID; it starts at -2, and neither the stream
   * methods nor the keyed methods write or read it.
   */
  long m_lOID=-2;

  public void copyFrom(Object prop) throws Exception 
  {
    // A null or non-Alignment argument throws, so there is no way to copy from an empty property.
    if ((prop!=null)&&(prop instanceof Alignment)) 
	{
       Alignment align = (Alignment) prop;
       HAlignment=align.HAlignment;
       VAlignment=align.VAlignment;
    } else {
      throw new Exception("Alignment couldn't CopyFrom "+prop);
    }
  }

  public boolean isEqual(Object prop) throws Exception
  {
    // Unlike copyFrom, null compares as unequal instead of throwing; only a non-null object of
    // another type throws.
    if ((prop!=null)&&(prop instanceof Alignment)) {
      Alignment align = (Alignment)prop;
      if (align==this)
         return(true);
      else {
         if ((HAlignment!=align.HAlignment)||(VAlignment!=align.VAlignment))
             return(false);
         return(true);
      }
    } else if (prop==null)
        return(false);
    else throw new Exception("Alignment couldn't compare with "+prop);
  }

  public Alignment()
  {
    HAlignment = 5;
    VAlignment = 3;
  }

  public Alignment(int halign, int valign)
  {
    HAlignment = halign;
    VAlignment = valign;
  }


  /**
   * A null source falls back to the same codes the no-argument constructor uses.
   */
  public Alignment(Alignment align)
  {
	if (align==null) 
	{
		HAlignment = 5;
		VAlignment = 3;
	}
	else
	{
		HAlignment = align.HAlignment;
		VAlignment = align.VAlignment;
    }
  }

  public final int getHAlignment()
  {
     return(HAlignment);
  }

  public final int getVAlignment()
  {
     return(VAlignment);
  }


  public final void setHAlignment(int halign)
  {
	HAlignment = halign;
  }

  public final void setVAlignment(int valign)
  {
	VAlignment = valign;
  }


  /**
   * Writes exactly eight bytes, horizontal first; read must consume them in the same order.
   */
  public void write(DataOutputStream out) throws IOException 
  {
	out.writeInt(HAlignment);
	out.writeInt(VAlignment);
  }

  public void read(DataInputStream in) throws IOException 
  {
	HAlignment=in.readInt();
	VAlignment=in.readInt();
  }

  public long    getOID() 
  {
	return(m_lOID);
  }

  public void    setOID(long lOID) 
  {
	 m_lOID=lOID;
  }

  public void getData(GetData in) throws PersistException
  {
    HAlignment=in.getInt("H");
    VAlignment=in.getInt("V");

  }

  public void setData(SetData out) throws PersistException
  {
    out.setInt("H",HAlignment);
    out.setInt("V",VAlignment);
  }

}
