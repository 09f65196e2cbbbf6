/*
 * Writes a book to a DataOutputStream as one binary stream of fixed byte records, mixed with text
 * produced by a QP7ExportFilter built over the same book. writeExpData is the single entry point:
 * it has the filter prepare cell properties, then writes the file start, header, font,
 * number-format, style and cell-attribute sections, the print settings, each page with its cells,
 * the collected views and the file end. Every write goes through wrtByte or wrtString, so a stream
 * failure surfaces as a RuntimeException that aborts the rest of the sequence.
 */
package corel.quattro.engine;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class QP7Code 
{
	/**
	 * Output target; every byte of the export passes through it via wrtByte and wrtString.
	 */
	DataOutputStream m_dos;
    Book             m_book;
    /**
     * Built in the constructor over m_book; it supplies the generated text for fonts, cell
     * properties, page names, zoom, column and row data, cells and views.
     */
    QP7ExportFilter  m_expDoc;

	public QP7Code(DataOutputStream dos,Book b)
	{
		super();
		this.m_dos = dos;
		this.m_book = b;
		m_expDoc = new QP7ExportFilter(m_book);
	}
    // Write out a byte.
    private void wrtByte(int b)
    {
		// An IOException is rethrown unchecked here, so a failed write stops the export.
		try
		{
			// writeByte keeps only the low 8 bits of the int, so a value such as 256 is written as
			// 0.
			m_dos.writeByte(b);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException(ioe);
		}
    }

    // Write out a string.
    private void wrtString(String str)
    {
		try
		{
			// writeBytes writes only the low byte of each char, so characters above 0xFF lose
			// their high bits; every text section is written in this one-byte-per-char form.
			m_dos.writeBytes(str);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException(ioe);
		}
    }

	private void writeBOF()
	{
		// Begin Of File record.
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x02);
		wrtByte(0x00);
		wrtByte(0x02);
		wrtByte(0x10);
	}
	private void writeEOF()
	{
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
	}
	private void writeInitialInfo()
	{
		wrtByte(0xC9);
		wrtByte(0x00);
		wrtByte(0x02);
		wrtByte(0x00);
		wrtByte(0x64);
		wrtByte(0x06);
		wrtByte(0x06);
		wrtByte(0x00);
		wrtByte(0x08);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
	}

	private void writeUserDefNumFormat()
	{
		// User defined number format.
		wrtByte(0xE6);
		wrtByte(0x00);
		// This byte equals the number of bytes written after the next one: 2 plus the 19 zeros
		// from the loop gives 0x15 = 21.
		wrtByte(0x15);
		wrtByte(0x00);

		wrtByte(0x08);
		wrtByte(0x00);
		// i runs from 0 through 0x12, writing 19 zero bytes.
		for (int i=0; i<=0x12; i++)
			wrtByte(0x00);
	}

	private void writeStyles()
	{
		// Styles table.
		wrtByte(0xD0);
		wrtByte(0x00);
		// In each of the eleven style blocks this byte equals the bytes written after the
		// following 0x00: four bytes, the name and its zero terminator, e.g. "Normal" gives 4 + 6
		// + 1 = 0x0B, so a renamed style needs this byte changed to match.
		wrtByte(0x0B);
		wrtByte(0x00);

		// The two byte pairs carry the same value twice, counting up from 1 for Normal to 0x0B for
		// Currency0.
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtString("Normal");
		wrtByte(0x00);

		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
		wrtByte(0x02);
		wrtByte(0x00);
		wrtByte(0x02);
		wrtByte(0x00);
		wrtString("Comma");
		wrtByte(0x00);

		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0D);
		wrtByte(0x00);
		wrtByte(0x03);
		wrtByte(0x00);
		wrtByte(0x03);
		wrtByte(0x00);
		wrtString("Currency");
		wrtByte(0x00);

		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0C);
		wrtByte(0x00);
		wrtByte(0x04);
		wrtByte(0x00);
		wrtByte(0x04);
		wrtByte(0x00);
		wrtString("Percent");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
		wrtByte(0x05);
		wrtByte(0x00);
		wrtByte(0x05);
		wrtByte(0x00);
		wrtString("Fixed");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x09);
		wrtByte(0x00);
		wrtByte(0x06);
		wrtByte(0x00);
		wrtByte(0x06);
		wrtByte(0x00);
		wrtString("Date");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0E);
		wrtByte(0x00);
		wrtByte(0x07);
		wrtByte(0x00);
		wrtByte(0x07);
		wrtByte(0x00);
		wrtString("Heading 1");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0E);
		wrtByte(0x00);
		wrtByte(0x08);
		wrtByte(0x00);
		wrtByte(0x08);
		wrtByte(0x00);
		wrtString("Heading 2");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
		wrtByte(0x09);
		wrtByte(0x00);
		wrtByte(0x09);
		wrtByte(0x00);
		wrtString("Total");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0B);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
		wrtString("Comma0");
		wrtByte(0x00);
	
		wrtByte(0xD0);
		wrtByte(0x00);
		wrtByte(0x0E);
		wrtByte(0x00);
		wrtByte(0x0B);
		wrtByte(0x00);
		wrtByte(0x0B);
		wrtByte(0x00);
		wrtString("Currency0");
		wrtByte(0x00);
	}
	private void writeCellAttr()
	{
		// Cell Attributes.
		for (int i=0; i<=9; i++)
		{
			// Ten identical records are written (i from 0 through 9); 0x0C matches the 12 bytes
			// after each four-byte head: 2 + 2 + 8 zeros.
			wrtByte(0xCE);
			wrtByte(0x00);
			wrtByte(0x0C);
			wrtByte(0x00);

			wrtByte(0x02);
			wrtByte(0x00);

			wrtByte(0x00);
			wrtByte(0x30);

			for (int j=0; j<=7; j++)
				wrtByte(0x00);
		}
	}
	private void writeFontTable()
	{
		// Font Table.
		for (int i=0; i<=2; i++)
		{
			// Three identical records (i from 0 through 2); 0x24 = 36 matches the bytes after the
			// head: 2 + 2 + 5 for "Arial" + 27 zeros.
			wrtByte(0xCF);
			wrtByte(0x00);
			wrtByte(0x24);
			wrtByte(0x00);
		
			wrtByte(0x0A);
			wrtByte(0x00);

			wrtByte(0x00);
			wrtByte(0x00);
		
			wrtString("Arial");
			// j runs 0 through 26, padding the name with 27 zeros so the body stays at 36 bytes; a
			// longer name would need fewer pad bytes for the total to still match 0x24.
			for (int j=0; j<=26; j++)
				wrtByte(0x00);
		}
	}

	private void writePrintInfo()
	{
		// Print settings.
		wrtByte(0x09);
		wrtByte(0x01);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x28);
		wrtByte(0x00);
 
		wrtByte(0x0C);
		wrtByte(0x00); 

		wrtByte(0x40);
		wrtByte(0x02);
		wrtByte(0x40);
		wrtByte(0x02);

		wrtByte(0xE0);
		wrtByte(0x01);
		wrtByte(0xE0);
		wrtByte(0x01);

		wrtByte(0xD0);
		wrtByte(0x02);
		wrtByte(0xD0);
		wrtByte(0x02);

		wrtByte(0x1A);
		wrtByte(0x00);
		wrtByte(0x0A);
		wrtByte(0x00);
 
		// Ten zero bytes (i from 0 through 9).
		for (int i=0; i<= 9; i++)
			wrtByte(0x00);
 
		// 0x04 matches the four zero bytes that follow.
		wrtByte(0xF0);
		wrtByte(0x00);
		wrtByte(0x04);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0xFB);
		wrtByte(0x00);
		wrtByte(0x00);
		wrtByte(0x00);
	}
	private void writePaneInfo(Page p)
	{
		wrtString(m_expDoc.QP7ExportDefColRow(p));
		wrtString(m_expDoc.QP7ExportColRow(p));
	}
	private void writeEOP()
	{
		wrtByte(0xCB);
		wrtByte(0x00);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00);
	}
	private void writePageInfo(int pagenum, Page p)
	{
		// 0x01 matches the single page-number byte that follows; pagenum goes through wrtByte, so
		// only its low 8 bits survive.
		wrtByte(0xCA);
		wrtByte(0x00);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(pagenum);
		wrtString(m_expDoc.QP7ExportPageName(p));

		wrtByte(0x24);
		wrtByte(0x00);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00);
		// Zoom and column/row text come from the filter for this page, straight after the second
		// fixed block.
		wrtString(m_expDoc.QP7ExportZoomFactor(p));
		wrtString(m_expDoc.QP7ExportDefColRow(p));
		wrtString(m_expDoc.QP7ExportColRow(p));
	}
	void writeAllPages()
	{
		int  PageOfst;
		Page tmpPage;
		char PageNum = 'A';
		String tmpPageName;
		String CellsBuffer;

		// Pages are visited in the order this key enumeration yields, and a name for which getPage
		// returns null is skipped with no output.
		Enumeration poos = m_book.getPageTable().keys();
		while(poos.hasMoreElements())
		{  
			tmpPageName = (String)poos.nextElement();
			tmpPage = m_book.getPage(tmpPageName);

			if (tmpPage != null)
			{
				// The page index is the distance of the name's first char from 'A': "C" gives 2,
				// while a name starting with '1' gives |49 - 65| = 16; charAt(0) throws on an
				// empty name.
				char tmpChar = tmpPageName.charAt(0);
				writePageInfo(Math.abs(tmpChar-'A'), tmpPage);
				// QP7ExportCell receives the same index narrowed to a byte, and its result is used
				// as a start offset into the filter's cell buffer.
				PageOfst = m_expDoc.QP7ExportCell(tmpPage,(byte)Math.abs(tmpChar-'A'));
        
				CellsBuffer = new String(m_expDoc.getCellBuffer().toString());
				// Only the buffer text from PageOfst on is written, so text at earlier positions
				// of that buffer is not repeated for this page; an offset past the end throws
				// StringIndexOutOfBoundsException.
				CellsBuffer = CellsBuffer.substring(PageOfst);
        
				wrtString(CellsBuffer);
				// Same five bytes as writeEOP, closing each page after its cells.
				wrtByte(0xCB);
				wrtByte(0x00);
				wrtByte(0x01);
				wrtByte(0x00);
				wrtByte(0x00);
				// Runs once per written page, before writeViews reads getViewString.
				m_expDoc.QP7ExportView(Math.abs(tmpChar-'A'),tmpPage);
			}
			PageNum++;
		}
	}

	void writeViews() 
	{
		// The view text sits between two fixed four-byte marks.
		wrtByte(0x91);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00); 

		wrtString(m_expDoc.getViewString());
   
		wrtByte(0x92);
		wrtByte(0x01);
		wrtByte(0x00);
		wrtByte(0x00);
	}

	public void writeExpData()
	{
		// Called before any byte is written.
		m_expDoc.QP7ExportCellProp();
		writeBOF();
		writeInitialInfo();
		writeFontTable();         // Font table.
		// The filter's font text follows right after the three fixed font records.
		wrtString(m_expDoc.getFontTableBuffer().toString());
		writeUserDefNumFormat();
		writeStyles();            // Styles table.
		writeCellAttr();          // Cell Attributes
		// The filter's cell-property text follows the ten fixed cell-attribute records.
		wrtString(m_expDoc.getCellPropBuffer().toString());       
		writePrintInfo();
		writeAllPages();
		writeViews();
		writeEOF();
	}
}
