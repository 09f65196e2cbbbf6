/*
 * Holds one row's height, hidden flag, cell property and object ID, and persists the first three
 * under the keys "p", "h" and "v"; the object ID is left out of getData and setData. Combine
 * merges two rows, with the first taking precedence.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

public class Row implements ColRow, Persistable
{
    CellProperty cellProperty;
    int    height;
    boolean hidden = false;

    /**
     * Holds -2 until setOID assigns a value.
     */
    long   m_lOID = -2;             // Object ID of the row

	public Row()
		{
		}

    public Row(CellProperty p)
    {
        cellProperty = p;
    }

	public Row(int h)
		{
		height = h;
		}

	public Row(CellProperty p, int h)
		{
		cellProperty = p;
		height = h;
		}

	/**
	 * Shares the source's CellProperty reference and copies its height; hidden and the object ID
	 * keep their defaults.
	 */
	public Row(Row r)
		{
		cellProperty = r.cellProperty;
		height = r.height;
		}


	/**
	 * Starts from a copy of a. b supplies the property when a has none, and otherwise
	 * CellProperty.combine merges both. b's height is used only when a's is 0, so heights 0 and 20
	 * give 20, while 15 and 20 give 15.
	 */
	public static Row Combine(Row a, Row b)
		{
		Row r = new Row(a);
		if(r.cellProperty ==null)
			r.cellProperty = b.cellProperty;
		else
			r.cellProperty = CellProperty.combine(r.cellProperty, b.cellProperty);
		if(r.height == 0)
			r.height = b.height;
		return r;
		}

	public boolean isColumn() {return false;}
	public boolean isRow() {return true;}
	public void paint(AdvGraphics g, int xPos, int yPos, int xclip, int yclip) {}



    public void setHeight(int pHeight)
    {
        height = pHeight;
    }

	public final int getHeight()
		{
        return(height);
        }

	public final boolean isHidden() { return hidden;}
	public final void hide() { hidden = true;}
	public final void unhide() { hidden = false;}

	public void setProperty(CellProperty p)
		{
		cellProperty = p;
		}

	public CellProperty getProperty()
		{
		return cellProperty;
		}

    public long getOID()                            // Get the object ID of the Row Object.
        {
        return(m_lOID);
        }

    public void setOID(long lOID)                   // Set the object ID of the Row Object.
        {
        m_lOID = lOID;
        }

    // implement getData method of the Persistable interface.
    public void getData(GetData get) throws PersistException
        {
        cellProperty = (CellProperty)get.getObject("p");
        height = get.getInt("h");
        hidden = get.getBoolean("v");
        }

    // implement setData method of the Persistable interface.
    public void setData(SetData set) throws PersistException
        {
        set.setObject("p",cellProperty);
        set.setInt("h",height);
        set.setBoolean("v",hidden);
        }

}
