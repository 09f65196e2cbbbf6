/*
 * Writes a page as tab-separated text, one line for each row from 1 to Table.maximumRows, using
 * the book and output-stream fields inherited from ExportFilter. For each row it first finds the
 * rightmost filled cell, then writes cells left to right and stops after that cell.
 */
package corel.quattro.engine;

import java.io.DataOutputStream;

public class AsciiExport extends  corel.quattro.engine.ExportFilter{
	
	
	public AsciiExport(Book book, DataOutputStream dataout)
	{
		m_Book = book;
		m_dataOutput = dataout;
	}
	
	public void AsciiExportAllCells(Page page)
	{
		if(page == null)
			return;
		Cell lastcellRow;
		
		try
		{
		// Any exception stops the rest of the export; the only sign of it is a printed message.
		for(int i = 1; i <= Table.maximumRows; i++)
		{
			lastcellRow = getLastFilledCell(page, i);
			for(int j = 1; j <= Table.maximumColumns; j++){
			
				// TODO make use of different cell types
				Cell cell = page.findCell(i,j);
				if(cell!= null)
					AsciiExportCell(cell);
				// For an empty row lastcellRow is null, so the missing cell at column 1 matches it
				// and the row is written as just a newline. Example: cells in columns 1 and 3 give
				// value, tab, tab, value, newline.
				if(cell == lastcellRow)
					break;
				m_dataOutput.writeBytes("\t");
			}
			m_dataOutput.writeBytes("\n");

		}
		}
		catch(Exception e)
		{
			System.out.println("AsciiExportAllCells failed");
		}
		
		
	}
	void AsciiExportCell(Cell cell)
	{
		try{
		// Data types 1 to 4 are written as number, string, boolean and formula text; any other
		// type writes nothing.
		switch ( cell.DataType )
		{
			case 2:
				m_dataOutput.writeBytes(cell.getString());
				break;
			case 3:
				Boolean boolvalue = new Boolean(cell.getBool());
				m_dataOutput.writeBytes(boolvalue.toString());
				break;
			case 1:
				{		
					double value = cell.getNumber();
					m_dataOutput.writeBytes(Double.toString(value));
					break;
				}
			case 4:
				{		
					Formula formula1 = cell.getFormulaObject();
					m_dataOutput.writeBytes(formula1.toString());
					break;
				}
			default:
				break;

		}
		}
		catch(Exception e)
		{
			System.out.println("Export cell failed");
		}
	}
	Cell getLastFilledCell(Page page, int Row)
	{
		Cell cell = null;
		for(int i = Table.maximumColumns; i>=1; i--){
			cell = page.findCell(Row,i);
			if(cell != null)
				return cell;
		}
		return cell;
			
	}
	/**
	 * Returns the first row number from 1 whose row object is absent, or Table.maximumRows if rows
	 * 1 to maximumRows-1 all exist.
	 */
	int getLastFilledRow(Page page)
	{
		int i;
		for(i = 1; i< Table.maximumRows; i++)
		{
			Object cellRow=page.getRow(i, false);
			if(cellRow == null)
				break;
		}
		return i;
					
	}
}
