/*
 * Holds one column's width, hidden flag and optional CellProperty, and persists them under the
 * keys "p", "w" and "v". Combine merges two columns so that values left unset in the first are
 * taken from the second.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

public class Column
implements ColRow, Persistable
{
	CellProperty cellProperty;
	/**
	 * A width of 0 counts as unset in Combine.
	 */
	int width;
	boolean hidden;
	long m_lOID;
	
	public Column()
	{
		hidden = false;
		m_lOID = -2L;
	}
	
	public Column(CellProperty cellProperty)
	{
		hidden = false;
		m_lOID = -2L;
		this.cellProperty = cellProperty;
	}
	public Column(int i)
	{
		hidden = false;
		m_lOID = -2L;
		width = i;
	}
	public Column(CellProperty cellProperty, int i)
	{
		hidden = false;
		m_lOID = -2L;
		this.cellProperty = cellProperty;
		width = i;
	}
	/**
	 * Copies the property reference and the width but not the hidden flag, which starts false.
	 */
	public Column(Column column)
	{
		hidden = false;
		m_lOID = -2L;
		cellProperty = column.cellProperty;
		width = column.width;
	}
	
	/**
	 * Example: a column with width 0 and a property, combined with a column of width 80, gives
	 * width 80 and CellProperty.combine of the two properties. column1 must be non-null, because
	 * its fields are read unconditionally.
	 */
	public static Column Combine(Column column, Column column1)
	{
		Column column2 = new Column(column);
		if(column2.cellProperty == null)
			column2.cellProperty = column1.cellProperty;
		else
			column2.cellProperty = CellProperty.combine(column2.cellProperty, column1.cellProperty);
		if(column2.width == 0)
			column2.width = column1.width;
		return column2;
	}
	
	public boolean isColumn()
	{
		return true;
	}
	
	public boolean isRow()
	{
		return false;
	}
	
	public void paint(AdvGraphics advgraphics, int i, int j, int k, int l)
	{
	}
	
	/**
	 * Widths below 2 are raised to 2, so setWidth(0) stores 2. The constructors and getData set
	 * width without this floor.
	 */
	public void setWidth(int i)
	{
		if(i < 2)
			i = 2;
		width = i;
	}
	
	public final int getWidth()
	{
		return width;
	}
	
	public final boolean isHidden()
	{
		return hidden;
	}
	
	public final void hide()
	{
		hidden = true;
	}
	
	public final void unhide()
	{
		hidden = false;
	}
	
	public void setProperty(CellProperty cellProperty)
	{
		this.cellProperty = cellProperty;
	}
	
	public CellProperty getProperty()
	{
		return cellProperty;
	}
	
	
	public long getOID()
	{
		return m_lOID;
	}
	
	public void setOID(long lOID)
	{
		m_lOID = lOID;
	}
	
	public void getData(GetData gd)
			throws PersistException
	{
		cellProperty = (CellProperty)gd.getObject("p");
		width = gd.getInt("w");
		hidden = gd.getBoolean("v");
	}
	
	public void setData(SetData sd)
			throws PersistException
	{
		sd.setObject("p", cellProperty);
		sd.setInt("w", width);
		sd.setBoolean("v", hidden);
	}
	
}
