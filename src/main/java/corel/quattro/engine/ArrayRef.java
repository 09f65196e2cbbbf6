/*
 * Keeps row, column and cell-data entries in insertion order and finds data by position with a
 * linear scan.
 */
package corel.quattro.engine;

import java.util.Enumeration;
import java.util.Vector;

public class ArrayRef
{
	 Vector vCellData;
	 
	public ArrayRef()
	{
		vCellData = new Vector( 1 );
	}
	
	/**
	 * Null data is rejected with false; otherwise the entry is appended without checking for an
	 * existing entry at the same position.
	 */
	boolean setArrayElement(int nRow, int nCol, CellData cellData)
	{
		ArrayElement	pElement;
		
		// create a new element to contain the item
		if(cellData != null)
		{
			pElement = new ArrayElement(nRow,nCol,cellData);
			vCellData.addElement(pElement);
			return true;
		}
		else
			return false;
	}
	
	public void removeAll()
	{
		vCellData.removeAllElements();
	}
	
	public Enumeration elements()
	{
		return vCellData.elements();
	}
	
	/**
	 * getRow and getColumn both read the most recently added entry, so on an empty list
	 * lastElement throws NoSuchElementException.
	 */
	public int getRow()
	{
		ArrayElement pElement = (ArrayElement) vCellData.lastElement();
		
		return pElement.nRow;
	}
	
	public int getColumn()
	{
		ArrayElement pElement = (ArrayElement) vCellData.lastElement();
	
		return pElement.nCol;
	}
	
	/**
	 * Returns the first entry that matches both coordinates, so with duplicates the earliest added
	 * wins; returns null when nothing matches.
	 */
	public  CellData getArrayData(int nRow, int nCol)
	{
		CellData	retval=null;
		
		// find matching element
		ArrayElement pElement = null;
		Enumeration e = vCellData.elements();
		while(e.hasMoreElements()){
			pElement = (ArrayElement) e.nextElement();
			if (pElement.nRow == nRow &&
				pElement.nCol == nCol)
			{	
				retval= pElement.pData;
				break;
			}
		}
		
		return retval;
	}
	
}
