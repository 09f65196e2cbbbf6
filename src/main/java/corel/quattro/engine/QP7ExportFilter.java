/*
 * Serializes an in-memory Book into Quattro Pro 7 binary records, building each record as
 * little-endian bytes held one per char in a StringBuffer. Records begin with a two-byte code and
 * a two-byte payload length. QP7ExportCellProp must run before QP7ExportCell: it fills
 * m_bufferCellPropID, and each cell's property ID is that property's position in the list.
 * Cell-property records go to m_bufferCellProp, font records to m_bufferFontTable, cell records to
 * m_bufferCell and view records to m_bufferView; the page-level methods return their records as
 * Strings. Formula cells are encoded by ExpParser using the function table that the constructor
 * builds.
 */
package corel.quattro.engine;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the buffers and counters for one export; every append goes to the end of a shared buffer,
 * so the order of calls fixes the byte layout.
 */
public class QP7ExportFilter extends ExportFilter{

	/**
	 * Output buffers handed out by the getters; each char carries one byte of the file.
	 */
	StringBuffer m_bufferCell, m_bufferCellProp, m_bufferStyle, m_bufferFontTable;
	/**
	 * Distinct CellProperty objects in first-seen order, with the book's default property at index
	 * 0; a property's index plus 11 is the ID written into cell records.
	 */
	Vector 	 m_bufferCellPropID;
	/**
	 * Function table passed to ExpParser; an entry's position in the Vector is fixed by
	 * GenerateFunctions.
	 */
	Vector 	 m_Functions;
	StringBuffer 	m_bufferView;
	int 		m_nCellCount;
	int 		m_nCellPropCount;
	int 		m_nStyleCount;
	/**
	 * Starts at 3 and is increased before each font is written, so the first font record is
	 * referenced as index 4.
	 */
	short 		m_nFontCount;
	
	/**
	 * The function table is filled here, so every ParseFormula call on this instance sees the full
	 * list.
	 */
	public QP7ExportFilter(Book book2export){
		
		m_Book  = book2export;
		m_bufferCell 	   = new StringBuffer();
		m_bufferCellProp   = new StringBuffer();
		m_bufferCellPropID = new Vector();
		m_bufferStyle	   = new StringBuffer();
		m_bufferFontTable  = new StringBuffer();
		m_Functions 	   = new Vector();
		
		m_bufferView 	   = new StringBuffer();
		GenerateFunctions();
		m_nCellCount 	   = 0;
		m_nCellPropCount   = 0;
		m_nStyleCount 	   = 0;
		m_nFontCount 	   = 3;
		
	}
	
	public StringBuffer getCellBuffer(){
		return this.m_bufferCell;
	}
	public StringBuffer getCellPropBuffer(){
		return this.m_bufferCellProp;
	}
	public StringBuffer getStyleBuffer(){
		return this.m_bufferStyle;
	}
	public StringBuffer getFontTableBuffer(){
		return this.m_bufferFontTable;
	}
	public String getViewString(){
		return m_bufferView.toString();
	}
	/**
	 * Visits every page and every cell position and adds each cell's property to
	 * m_bufferCellPropID unless the same object, compared by reference, is already there. When
	 * called from QP7ExportCellProp the default property is already at index 0, so cells that
	 * share that object add nothing.
	 */
	void BuildCellPropMgr(){
		Page    p;
		Cell    c;
		int 	nRow, nCol;
		CellProperty prop;
		Enumeration e = m_Book.getPageEnumeration();

		while (e.hasMoreElements()){
			p = (Page) e.nextElement();
			if (p != null){
				// This scan covers rows and columns 1 up to, but not including, Table.maximumRows
				// and Table.maximumColumns, calling findCell for each position.
				for (nRow = 1; nRow < Table.maximumRows; nRow++){
					for (nCol = 1; nCol < Table.maximumColumns; nCol++){
						c = p.findCell(nRow,nCol);
						if ((c != null) && (c.getProperty() != null)){
							boolean bEmpty = m_bufferCellPropID.isEmpty();
							boolean bFound = false;
							if (!bEmpty){//look for duplicate format ID
								int nCellPropSize = m_bufferCellPropID.size();
								int iteProp;
								for (iteProp = 0; iteProp < nCellPropSize; iteProp++){
									prop = (CellProperty) m_bufferCellPropID.elementAt(iteProp);
									// A null entry ends the duplicate search early and leaves
									// bFound false, so the cell's property is then appended.
									if (prop == null){
										break;
									}
									try {
										if (prop == c.getProperty()){
											bFound = true;
											break;
										}
									}catch (Exception exception3){
										System.out.println("Exception in QP7Export.BuildCellPropMgr");
									}
								}
							}
							if (bEmpty || !bFound){
								m_bufferCellPropID.addElement(c.getProperty());
							}
						}
					}
				}
			}
		}
	}
	public void QP7ExportCellProp(){
		/** first format ID will be the default format */
		m_bufferCellPropID.addElement(m_Book.getPropertyMgr().getDefCellProp());
		//add all CellProps used in the book:
		BuildCellPropMgr();
		Enumeration e = m_bufferCellPropID.elements();
		while (e.hasMoreElements()){
			CellProperty cellProp = (CellProperty)e.nextElement();
			// The count is incremented before the type check, so a null entry is counted even
			// though no record is written for it.
			m_nCellPropCount += 1;
			if (cellProp instanceof CellProperty){
				appendShort(m_bufferCellProp, (short) 0x00CE);
				appendShort(m_bufferCellProp, (short) 0x000C);
				writeNumericFormat(cellProp);
				writeAlignment(cellProp);
				writeColor(cellProp);
				writeFont(cellProp);
				writeLineFlags(cellProp);
				writeDefinedFlags(cellProp);
				writeStyle(cellProp);
				writeColorFlags(cellProp);
			}
		}
	}
	/**
	 * Searches the format strings of numeric category 0 for an exact match with the cell's format
	 * and maps the matching index to a one-byte code. For example, a match at index 3 gives 80.
	 * Without a match, i ends equal to the list size and is mapped like any other index; only a
	 * size above 39 falls through to the default of 2.
	 */
	void writeNumericFormat(CellProperty cellProp){
		
		byte fmt = 0;
		int i;
		Vector v = m_Book.getNumericFormatMgr().getCategoryFormats(0);
		for (i = 0; i < v.size(); i++){
			if (cellProp.format.getFormat().compareTo((String)v.elementAt(i)) == 0){
				break;
			}
	    }

	    switch (i){
	    case 0:
	    	fmt = 2;
	    	break;
	    case 1:
	    	fmt = 16;
	        break;
	    case 2:
	    	fmt = 18;
	    	break;
	    case 3:
	    	fmt = 80;
	    	break;
	    case 4:
	    	fmt = 82;
	    	break;
	    case 5:
	    	fmt = 16;
	    	break;
	    case 6:
	    	fmt = 18;
	    	break;
	    case 7:
	    	fmt = 18;
	    	break;
	    case 8:
	    	fmt = 20;
	    	break;
	    case 9:
	    	fmt = 8;
	    	break;
	    case 10:
	    	fmt = 8;
	    	break;
	    case 11:
	    	fmt = 5;
	    	break;
	    case 12:
	    	fmt = 5;
	    	break;
	    case 13:
	    	fmt = 6;
	        break;
	    case 14:
	    	fmt = 7;
	        break;
	    case 15:
	    	fmt = 8;
	        break;
	    case 16:
	    	fmt = 10;
	        break;
	    case 17:
	    	fmt = 12;
	        break;
	    case 18:
	    	fmt = 11;
	        break;
	    case 19:
	    	fmt = 13;
	        break;
	    case 20:
	    	fmt = 10;
	        break;
	    case 21:
	    	fmt = 10;
	        break;
	    case 22:
	    	fmt = 10;
	        break;
	    case 23:
	    	fmt = 8;
	        break;
	    case 24:
	    	fmt = 8;
	        break;
	    case 25:
	    	fmt = 64;
	        break;
	    case 26:
	    	fmt = 66;
	        break;
	    case 27:
	    	fmt = 2;
	        break;
	    case 28:
	    	fmt = 2;
	        break;
	    case 29:
	    	fmt = 2;
	        break;
	    case 30:
	    	fmt = 34;
	        break;
	    case 31:
	    	fmt = 34;
	        break;
	    case 32:
	    	fmt = 34;
	        break;
	    case 33:
	    	fmt = 32;
	        break;
	    case 34:
	    	fmt = 32;
	        break;
	    case 35:
	    	fmt = 3;
	        break;
	    case 36:
	    	fmt = 50;
	        break;
	    case 37:
	    	fmt = 51;
	        break;
	    case 38:
	    	fmt = 49;
	        break;
	    case 39:
	    	fmt = 48;
	        break;
	    default:
	    	fmt = 2;
	    }
	    // fmt never exceeds 82 here, so the char holds the byte value unchanged.
	    m_bufferCellProp.append((char)fmt);
	}

	/**
	 * Combines a horizontal code in the low two bits with a vertical code in bits 3–4 into one
	 * byte. For example, HAlignment 8 with VAlignment 2 gives 3 | 8 = 0x0B. A null alignment, or
	 * codes not listed, contribute 0.
	 */
	void writeAlignment(CellProperty cellProp){
		Alignment alignment = cellProp.alignment;
		short sFlag = 0x0000;
		if (alignment != null){
			switch (alignment.HAlignment){
			case 5:
				sFlag |= 0;//GENERAL
				break;
			case 6:
			case 9:
			case 10:
			case 11:
				sFlag |= 1;//LEFT
				break;
			case 8:
				sFlag |= 3;//RIGHT
				break;
			case 7:
				sFlag |= 2;//CENTERED
				break;
			}
			switch (alignment.VAlignment){
			case 3:
				sFlag |= 0;
				break;
			case 1:
			case 4:
				sFlag |= 0x10;
				break;
			case 2:
				sFlag |= 8;
				break;
			}
			
		}
		this.m_bufferCellProp.append((char)sFlag);
	}
	/**
	 * Maps the text color's getRGB value to a palette index in bits 12–15 of a two-byte field; the
	 * low 12 bits stay zero. For example, 0xffff0000 gives 4 << 12 = 0x4000, written as 0x00 and
	 * then 0x40.
	 */
	void writeColor(CellProperty cellProp){
		short sFlags = 0;
		sFlags = (short)(0 << 8 | 0 & 0xff);
		// cellProp.textColor must be non-null, because getRGB is called on it directly.
		int nTextColor = cellProp.textColor.getRGB();
		// the palette index goes into the top four bits
		switch (nTextColor)
	    {
	    case 0xffffffff:
	    	sFlags = (short)((sFlags | 0 << 12) & 0xffff);
	    	break;
	    case 0xffc0c0c0:
	    	sFlags = (short)((sFlags | 1 << 12) & 0xffff);
	        break;
	    case 0xff808080:
	    	sFlags = (short)((sFlags | 2 << 12) & 0xffff);
	        break;
	    case 0xff000000:
	    	sFlags = (short)((sFlags | 3 << 12) & 0xffff);
	        break;
	    case 0xff00ff00:
	    	sFlags = (short)((sFlags | 5 << 12) & 0xffff);
	        break;
	    case 0xffff0000:
	    	sFlags = (short)((sFlags | 4 << 12) & 0xffff);
	        break;
	    case 0xff0000ff:
	    	sFlags = (short)((sFlags | 6 << 12) & 0xffff);
	        break;
	    case 0xffffff00:
	    	sFlags = (short)((sFlags | 9 << 12) & 0xffff);
	        break;
	    case 0xff00ffff:
	    	sFlags = (short)((sFlags | 7 << 12) & 0xffff);
	        break;
	    case 0xffff00ff:
	    	sFlags = (short)((sFlags | 8 << 12) & 0xffff);
	        break;
	    case 0xff008000:
	    	sFlags = (short)((sFlags | 11 << 12) & 0xffff);
	        break;
	    case 0xff800000:
	    	sFlags = (short)((sFlags | 14 << 12) & 0xffff);
	        break;
	    case 0xff800080:
	    	sFlags = (short)((sFlags | 10 << 12) & 0xffff);
	        break;
	    case 0xff008080:
	    	sFlags = (short)((sFlags | 15 << 12) & 0xffff);
	        break;
	    case 0xff000080:
	    	sFlags = (short)((sFlags | 13 << 12) & 0xffff);
	        break;
	    case 0xff808000:
	    	sFlags = (short)((sFlags | 12 << 12) & 0xffff);
	        break;
	    default:
	    	// Any color not listed gets index 3, the same index as 0xff000000.
	    	sFlags = (short)((sFlags | 3 << 12) & 0xffff);
	        break;
	    }
		appendShort(m_bufferCellProp, sFlags);
		
		
		return;
	}
  
	/**
	 * Each of these placeholder fields writes a zero byte, so the record keeps its 12-byte
	 * payload.
	 */
	void writeLineFlags(CellProperty cellProp){
		/** @todo line conversion */
		byte byte0 = 0;
		m_bufferCellProp.append((char)byte0);
	}
	
	void writeDefinedFlags(CellProperty cellProp){
		/** @todo define flag to be added */
		byte flags = 0;//don't know what to fill here
		m_bufferCellProp.append((char)flags);
	}
	
	void writeStyle(CellProperty cellProp){
		
		byte style = 0;
		m_bufferCellProp.append((char)style);
	}
  
	/**
	 * Four zero bytes complete the 12-byte payload.
	 */
	void writeColorFlags(CellProperty cellProp){
		m_bufferCellProp.append((char)0);
    	m_bufferCellProp.append((char)0);
    	m_bufferCellProp.append((char)0);
    	m_bufferCellProp.append((char)0);
	}
	
	/**
	 * Writes a font record with code 0x00CF and payload 36 (size 2, attribute 2, name 32) to
	 * m_bufferFontTable, then writes the new font index into the cell-property record. A new font
	 * record is written for every cell property, even when two properties use the same font. For
	 * example, the default property gets font 4 and the next property gets font 5.
	 */
	void writeFont(CellProperty cellProp){
		int attrByte = 0;
		Font myFont = cellProp.font;
		appendShort(m_bufferFontTable, (short) 0x00CF);
		appendShort(m_bufferFontTable, (short)36);
	    
	    appendShort(m_bufferFontTable, (short)myFont.getSize());
	    
	    /**
	    attrByte        Bit 0 set = Bold
	                    Bit 1 set = Italic*/
	    
	    if (myFont.isBold()){//Bold
	    	attrByte = attrByte | 0x0001;
	    }
	    if (myFont.isItalic()){//Italic
	    	attrByte = attrByte | 0x0002;
	    }
	    appendShort(m_bufferFontTable, (short)attrByte);
	    
	    String tempName = new String(myFont.getName());
	    for (int i = 0; i < tempName.length(); i++){
	    	m_bufferFontTable.append(tempName.charAt(i));
	    }
	    // For a name shorter than 32 characters, zeros pad the field to exactly 32, which matches
	    // the 36-byte length written above.
	    for (int j = tempName.length(); j < 32; j++){//pad the name to 32 characters
	    	m_bufferFontTable.append((char) 0);
	    }
	    m_nFontCount+=1;
	    // This byte becomes the font field of the current 0x00CE record, which is why writeFont
	    // runs between writeColor and writeLineFlags.
	    m_bufferCellProp.append((char)(m_nFontCount));
	}
	
	/**
	 * Builds a record of code 0x00CC whose payload is the page name followed by a terminating
	 * zero, so the length is the name length plus 1. For example, "Sheet1" gives a length of 7. A
	 * null page yields an empty string.
	 */
	public String QP7ExportPageName(Page p){

		StringBuffer buff = new StringBuffer();
		if (p != null){
			appendShort(buff, (short) 0x00CC);
			appendShort(buff,(short)(p.getName().length() + 1));	
			for (int i = 0; i < p.getName().length(); i++){
				buff.append(p.getName().charAt(i));
			}
			buff.append((char) 0);
		}
		return buff.toString();
	}
	
	/**
	 * Writes default row height (0x00D2) and default column width (0x00D4) records, each with a
	 * two-byte payload. Values are converted from 1/25400-inch units to twips at 1440 per inch.
	 * For example, 6350 becomes 0.25 × 1440 = 360.
	 */
	public String QP7ExportDefColRow(Page p){
		StringBuffer buff = new StringBuffer();
		if (p != null){
			int nDefWidth = p.defaultColumnWidth;
			int nDefHeight = p.defaultRowHeight;
			int nTwipsWidth  = (int)((nDefWidth / 25400.0) * 1440);
			int nTwipsHeight = (int)((nDefHeight / 25400.0) * 1440);
			appendShort(buff, (short) 0x00D2);
			appendShort(buff, (short) 2);
			appendShort(buff, (short) nTwipsHeight);
			appendShort(buff, (short) 0x00D4);
			appendShort(buff, (short) 2);
			appendShort(buff, (short) nTwipsWidth);			
		}
		return buff.toString();
	}
	/**
	 * Writes one record per stored row (0x00D6) and per stored column (0x00D8). Each payload holds
	 * a zero-based index and a size in twips. Unlike the other page methods, p must be non-null
	 * here.
	 */
	public String QP7ExportColRow(Page p){
		StringBuffer buff = new StringBuffer();		
		Enumeration rowsKey = p.rowsKey();
		while (rowsKey.hasMoreElements()){
			Integer r = (Integer)rowsKey.nextElement();
			Row 	row = p.getRow(r, false);
			if (row != null){				
				int nRowHeight = row.height;
				// the added constant is 32768 twips, setting the top bit of the height
				int nTwipsHeight = (int)((nRowHeight / 25400.0 + 22.7555555556)* 1440);
				appendShort(buff, (short) 0x00D6);
				appendShort(buff, (short) 4);
				appendShort(buff, (short)(r.intValue()-1));
				appendShort(buff, (short) nTwipsHeight);								
			}
		}
		Enumeration colsKey = p.columnsKeys();
		while (colsKey.hasMoreElements()){
			Integer c = (Integer)colsKey.nextElement();
			Column  col = p.getColumn(c, false);
			if (col != null){				
				int nColWidth = col.width;
				int nTwipsWidth = (int)(nColWidth / 25400.0 * 1440);
				appendShort(buff,(short) 0x00D8);
				appendShort(buff, (short) 4);
				appendShort(buff, (short)(c.intValue()-1));
				appendShort(buff, (short) nTwipsWidth);								
			}
		}
		return buff.toString();
	}
	/**
	 * Writes a zoom record with two shorts. A factor of exactly 1.0 is written as 1 and 1; any
	 * other factor is written as 100 and factor × 100. For example, 1.5 gives 100 and 150, and the
	 * fractional part of factor × 100 is truncated.
	 */
	public String QP7ExportZoomFactor(Page p){
		StringBuffer buff = new StringBuffer();
		if (p != null){
			appendShort(buff, (short) 0x0135);
			appendShort(buff, (short) 4);
			if (p.getZoomFactor() == 1.0){
				appendShort(buff, (short) 1);
				appendShort(buff, (short) 1);
			} else {
				appendShort(buff, (short) 100);
				appendShort(buff, (short) (p.getZoomFactor() * 100.0));
			}
		}
		return buff.toString();
	}
	
	/**
	 * Appends a view record of code 0x0197 to m_bufferView. Its 21-byte payload is the view-type
	 * byte, a two-byte display mask and 18 zero bytes. Visible labels set 0x0003 and a visible
	 * grid sets 0x000C, so both together give 0x000F.
	 */
	public void QP7ExportView(int sheetViewType, Page p){
		appendShort(m_bufferView, (short) 0x0197);
		appendShort(m_bufferView, (short) (7 + 14));
		byte temp = 0x00;
		// sheet type
		temp = (byte)sheetViewType;
		m_bufferView.append((char)temp);
	    short sShow = 0x0000; 
	    // set the display style from the page preferences
	    if (p.isLabelVisible()){
	    	sShow |= 0x0003;
	    } if (p.isGridVisible()){
	    	sShow |= 0x000C;
	    }

	    appendShort(m_bufferView, sShow);
		temp = 0;
		for (int i = 0; i < 18; i++){
			m_bufferView.append((char)temp);
		}
		
	}
	
	// write cells for the specific page
	// the format ID 1, 2, up to n are to be used
	public int QP7ExportCell(Page p, byte hiddenFlag){
		int nRow, nCol;
		// The buffer length before this page's cells is returned, so the caller knows where the
		// page's records start in the shared cell buffer.
		int lastPos = m_bufferCell.length();
	    Cell c;
	    short sCellProp;
		if (p != null){
			// This loop runs up to and including the maximum row and column; each existing cell
			// gets a header chosen by DataType, the common six bytes, and then its data.
			for (nRow = 1; nRow <= Table.maximumRows; nRow++){
		        for (nCol = 1; nCol <= Table.maximumColumns; nCol++){
			        /** @todo compress cells before export */
			        c = p.findCell(nRow,nCol);
			        int nLabelWidth = 0;
			        int nFormulaPos = 0;
			        boolean bInt = false;
			        if (c != null){
			        	switch (c.DataType){
					        case 1: {
					        	Double number = new Double(c.getNumber());
					        	// Whole numbers that fit in 16 bits use the shorter 0x000D record.
					        	if (number.doubleValue() != (short)number.doubleValue()){
					        		// The whole-number test goes through a narrowing cast. For 12,
					        		// (short)12.0 equals 12, so the 8-byte record is used. For 3.5
					        		// (cast gives 3) and for 40000 (cast gives -25536) the values
					        		// differ, so the 14-byte record holding a full double is used.
					        		bInt = false;
					        		appendShort(m_bufferCell, (short)0x000E);
						        	appendShort(m_bufferCell, (short)14);
					        	} else {
					        		bInt = true;
					        		appendShort(m_bufferCell, (short)0x000D);
						        	appendShort(m_bufferCell, (short)8);
					        	}// should be Number
					        	break;
					        }
					        case 2: {
					        	appendShort(m_bufferCell, (short)0x000F);
					        	// The payload is 6 common bytes, one alignment prefix, the
					        	// characters and a terminating zero, which is 8 plus the string
					        	// length.
					        	nLabelWidth = 8 + c.getString().length();
					        	appendShort(m_bufferCell, (short)nLabelWidth);// should be Label
					        	break;
					        }
					        case 3: {// should be Number
					        	/** @todo no Boolean data type in QPW definition--Number */
					        	appendShort(m_bufferCell, (short)0x000D);
					        	appendShort(m_bufferCell, (short)8);
					        	break;
					        }
					        case 4: { // should be Exp
					        	/** @todo QPW Exp parsing */
					        	appendShort(m_bufferCell, (short)0x0010);
					        	// The position of the length field is kept because the formula
					        	// length is only known after parsing; writeFormulaCell later
					        	// overwrites these two bytes.
					        	nFormulaPos = m_bufferCell.length();
					        	appendShort(m_bufferCell, (short)6);
					        	break;
					        }
					        case 0: // length 6 only
					        default: {
					        	// Blank cells, and any unlisted DataType, get a header of code 12
					        	// with only the 6 common bytes; the second switch appends nothing
					        	// for them.
					        	appendShort(m_bufferCell, (short)12);
					        	appendShort(m_bufferCell, (short)6);
					        	break;
					        }
			        	}
			        	//common part
			        	m_bufferCell.append((char) ((byte)((nCol - 1) & 0xFF)));
						// The common part is a column byte (zero-based, low 8 bits), the hidden
						// flag, a zero-based row short and the property ID short, for 6 bytes in
						// total.
						m_bufferCell.append((char)hiddenFlag);
						
						appendShort(m_bufferCell, (short)(nRow - 1));
				        
						boolean bFound = false;
				        sCellProp = 0;//a 13-bit workingCellPropID + 3 bits style flag
				        // The loop counts list positions until the cell's property object is found
				        // by reference.
				        Enumeration e = m_bufferCellPropID.elements();
				        while (e.hasMoreElements()){
				        	CellProperty tempProp = (CellProperty) e.nextElement();
				        	if (c.getProperty() != null && tempProp == c.getProperty()){
				        		// IDs start at 11; the default property is the first entry
				        		sCellProp = (short)(sCellProp + 11);
				        		bFound = true;
				        		break;
				        	}
				        	sCellProp += 1;
				        }
				        // A cell without a property, or with one not in the list, gets 11, the
				        // same ID as the default at index 0.
				        if (!bFound){
				        	sCellProp = 11;
				        }
				        // shift left 3 for the style flag bits
				        sCellProp = (short)(sCellProp << 3);
				        
				        // For example, a property at index 2 gives (2 + 11) << 3 = 104, leaving
				        // the low 3 bits zero.
				        appendShort(m_bufferCell, sCellProp);
				        switch (c.DataType){
						case 0:// length 6 only
						{	
							writeBlankCell(c);
							break;
						}
						case 1: // should be Number
						{
							writeNumericCell(c, bInt);
							break;
						}
						case 2: // should be Label
						{
							writeLabelCell(c);
							break;
						}
						case 3: // should be Number
						{
							writeBoolCell(c);
							break;
						}
						case 4: // should be Exp
						{
							writeFormulaCell(c, nFormulaPos);
							break;
						}
						default:
						}
			        }
		        }
			}
			return lastPos;
		}
		return lastPos;
	}

/**
 * Appends 2 bytes for whole numbers, matching the 0x000D header, and otherwise the 8 IEEE bytes of
 * the double with the low int first, matching the 14-byte 0x000E header.
 */
void writeNumericCell(Cell c, boolean bInt){
	// write the data
	if (bInt){											  
		int nCell = (int)c.getNumber();
		short sNum = (short)nCell;
		appendShort(m_bufferCell, sNum);
	}
	else {
		long lNum = Double.doubleToLongBits(c.getNumber());
		appendInt(m_bufferCell, (int)lNum);
		appendInt(m_bufferCell, (int)(lNum >> 32));
	}
}

/**
 * Booleans are stored as the short 1 or 0, which fills the 8-byte payload chosen for DataType 3.
 */
void writeBoolCell(Cell c){
	// write the data
	if (c.getBool()){
		appendShort(m_bufferCell, (short)1);
	}
	else {
		appendShort(m_bufferCell, (short)0);
	}
}

/**
 * Writes one alignment prefix char, then the string and a zero terminator. Codes 5, 6, 9, 10 and
 * 11 give an apostrophe, 8 gives a double quote and 7 gives a caret. Any other code, a null
 * property or a null alignment gives 0.
 */
void writeLabelCell(Cell c){
	// write the data
	// output 1
	int nFlagByte = 0;  //the flag byte, alignment
	CellProperty myCellProp = (CellProperty) c.getProperty();
	if (myCellProp != null){
		if (myCellProp.alignment != null){
			switch (myCellProp.alignment.getHAlignment()){
			case 5 :
			case 6 : {
				nFlagByte = (int)'\'';
				break;
			}
			case 8 : {
				nFlagByte = (int)'"';
				break;
			}
			case 7 : {
				nFlagByte = (int)'^';
				break;
			}
			case 9 :
			case 10 :
			case 11 : {
				nFlagByte = (int)'\'';
				break;
			}
			default :
				nFlagByte = 0;
			}
		}
	}
	m_bufferCell.append((char)nFlagByte);
	
    nFlagByte = 0;
	// output 2			
	for (int i = 0; i < c.getString().length(); i++){
		m_bufferCell.append(c.getString().charAt(i));
	}
	//Null byte
	m_bufferCell.append((char)nFlagByte);
	
}

/**
 * Appends six zero bytes and the four bytes 36, 40, 0, 0, then appends the parsed formula. The
 * record length at lastPos is patched to 16 plus the formula size: 6 common bytes plus these 10
 * bytes. For example, a parsed formula of 14 bytes gives a length of 30.
 */
void writeFormulaCell(Cell c, int lastPos){
	// write the data
	int nLength = 0;
	//for PCT fraction
	int nFT = 0, nNOV = 0, nDS = 0;
	int nDP = 0, nDP2 = 0, nNIB = 0;
	
	m_bufferCell.append((char)nFT);
	m_bufferCell.append((char)nNOV);
	m_bufferCell.append((char)nDS);
	m_bufferCell.append((char)nDP);
	m_bufferCell.append((char)nDP2);
	m_bufferCell.append((char)nNIB);
	//PCT fraction end
	
	// 24 28 00 00
	m_bufferCell.append((char)36);
	m_bufferCell.append((char)40);
	appendShort(m_bufferCell, (short)0);
	
	nLength += (6 + 10); 
	StringBuffer sbFormula = ParseFormula(c);
	// add the formula length and patch the record length
	nLength += sbFormula.length();
	// setCharAt overwrites in place, so the record's other bytes keep their positions; lastPos
	// must point at the length field of the record just started.
	m_bufferCell.setCharAt(lastPos, (char)(byte)(nLength & 0xFF));
	m_bufferCell.setCharAt(lastPos + 1, (char)(byte)(nLength >> 8 & 0xFF));
	// adding formula
	appendString(m_bufferCell, sbFormula.toString());	
}

/**
 * Runs ExpParser on the cell's formula text, using the book, the formula's page as the default
 * page, and the function table. The result starts with two shorts: total length, then code length.
 * The code follows, terminated by 3, and then the reference bytes. For example, 10 code bytes and
 * 4 reference bytes give 14, 10, followed by the 14 bytes.
 */
private StringBuffer ParseFormula(Cell c){
	StringBuffer sbFormula = new StringBuffer();
	String sFormula = ((Formula)c.getData()).getCalFormula();
	ExpParser exp = new ExpParser(((Formula)c.getData()).getPage(), 
	((Formula)c.getData()).getState());
	exp.setBook(m_Book);
    exp.setDefPage(c.getFormulaObject().getPage().getNumber());
	exp.setFunctionArray(m_Functions);
	exp.EvalExpr(sFormula);
	// The terminator is appended before the lengths are taken, so it is counted in both shorts.
	exp.buff.append((char)3);
	
	appendShort(sbFormula, (short)(exp.buff.length()+exp.m_Refs.length()));
	appendShort(sbFormula, (short)exp.buff.length());
	appendString(sbFormula, exp.buff.toString());
	appendString(sbFormula, exp.m_Refs.toString());
	return sbFormula;
}

/**
 * Fills m_Functions so that each name's position is its index. Operators start at index 9, and
 * "err" is at 32 after seven empty slots. Names repeat: "+" at 9 and 23, "npv" at 86 and 143. The
 * list ends with 162 entries.
 */
private void GenerateFunctions()
{
int i = 0;
for(; i < 9; i++)
    	m_Functions.addElement("");

m_Functions.addElement("+");
m_Functions.addElement("-");
m_Functions.addElement("*");
m_Functions.addElement("/");
m_Functions.addElement("^");
m_Functions.addElement("=");
m_Functions.addElement("<>");
m_Functions.addElement("<=");
m_Functions.addElement(">=");
m_Functions.addElement("<");
m_Functions.addElement(">");
m_Functions.addElement("#and#");
m_Functions.addElement("#or#");
m_Functions.addElement("#not#");
m_Functions.addElement("+");
m_Functions.addElement("&");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("err");
m_Functions.addElement("abs");
m_Functions.addElement("int");
m_Functions.addElement("sqrt");
m_Functions.addElement("log");
m_Functions.addElement("ln");
m_Functions.addElement("pi");
m_Functions.addElement("sin");
m_Functions.addElement("cos");
m_Functions.addElement("tan");
m_Functions.addElement("atan2");
m_Functions.addElement("atan");
m_Functions.addElement("asin");
m_Functions.addElement("acos");
m_Functions.addElement("exp");
m_Functions.addElement("mod");
m_Functions.addElement("choose");
m_Functions.addElement("isna");
m_Functions.addElement("iserr");
m_Functions.addElement("false");
m_Functions.addElement("true");
m_Functions.addElement("rand");
m_Functions.addElement("date");
m_Functions.addElement("now");
m_Functions.addElement("PMT");
m_Functions.addElement("pv");
m_Functions.addElement("fv");
m_Functions.addElement("if");
m_Functions.addElement("day");
m_Functions.addElement("month");
m_Functions.addElement("year");
m_Functions.addElement("round");
m_Functions.addElement("time");
m_Functions.addElement("hour");
m_Functions.addElement("minute");
m_Functions.addElement("second");
m_Functions.addElement("isnum");
m_Functions.addElement("isstr");
m_Functions.addElement("length");
m_Functions.addElement("value");
m_Functions.addElement("string");
m_Functions.addElement("mid");
m_Functions.addElement("char");
m_Functions.addElement("code");
m_Functions.addElement("find");
m_Functions.addElement("dateval");
m_Functions.addElement("timeval");
m_Functions.addElement("cellptr");
m_Functions.addElement("sum");
m_Functions.addElement("average");
m_Functions.addElement("count");
m_Functions.addElement("min");
m_Functions.addElement("max");
m_Functions.addElement("vlookup");
m_Functions.addElement("npv");
m_Functions.addElement("var");
m_Functions.addElement("std");
m_Functions.addElement("irr");
m_Functions.addElement("hlookup");
m_Functions.addElement("dsum");
m_Functions.addElement("davg");
m_Functions.addElement("dcount");
m_Functions.addElement("dmin");
m_Functions.addElement("dmax");
m_Functions.addElement("dvar");
m_Functions.addElement("dstd");
m_Functions.addElement("index2d");
m_Functions.addElement("cols");
m_Functions.addElement("rows");
m_Functions.addElement("repeat");
m_Functions.addElement("upper");
m_Functions.addElement("lower");
m_Functions.addElement("left");
m_Functions.addElement("right");
m_Functions.addElement("replace");
m_Functions.addElement("proper");
m_Functions.addElement("cell");
m_Functions.addElement("trim");
m_Functions.addElement("clean");
m_Functions.addElement("s");
m_Functions.addElement("n");
m_Functions.addElement("exact");
m_Functions.addElement("call");
m_Functions.addElement("@");
m_Functions.addElement("rate");
m_Functions.addElement("term");
m_Functions.addElement("cterm");
m_Functions.addElement("sln");
m_Functions.addElement("syd");
m_Functions.addElement("ddb");
m_Functions.addElement("stds");
m_Functions.addElement("vars");
m_Functions.addElement("dstds");
m_Functions.addElement("dvars");
m_Functions.addElement("pval");
m_Functions.addElement("pmt");
m_Functions.addElement("fval");
m_Functions.addElement("nper");
m_Functions.addElement("irate");
m_Functions.addElement("ipmt");
m_Functions.addElement("ppmt");
m_Functions.addElement("sumproduct");
m_Functions.addElement("memavail");
m_Functions.addElement("mememsavail");
m_Functions.addElement("fileexists");
m_Functions.addElement("curvalue");
m_Functions.addElement("degrees");
m_Functions.addElement("radians");
m_Functions.addElement("hex2dec");
m_Functions.addElement("dec2hex");
m_Functions.addElement("today");
m_Functions.addElement("npv");
m_Functions.addElement("cellindex2d");
m_Functions.addElement("version");
// The list already holds 146 entries here, so the loop variable matches each empty slot's index
// and "sheets" lands at 154.
for(i = 146; i < 154; i++)
    	m_Functions.addElement("");

m_Functions.addElement("sheets");
m_Functions.addElement("");
m_Functions.addElement("");
m_Functions.addElement("index3d");
m_Functions.addElement("cellindex3d");
m_Functions.addElement("property");
m_Functions.addElement("DDELink");
m_Functions.addElement("Command");
}

 /**
  * Blank cells carry no data beyond the common six bytes.
  */
 void writeBlankCell(Cell c){
	return;
}
	//get the short and int from a buffer
	public static short shortAt(StringBuffer datStr, int pos)
	{
	    // Reads a little-endian short at pos, low byte first. Casting each char through byte keeps
	    // only its low 8 bits.
	    return (short)( (byte)datStr.charAt(pos + 1) << 8 & 0xff00 | (byte)datStr.charAt(pos) & 0xff);	    
	}
	
	 /**
	  * Overwrites two existing chars with w in little-endian order; l + 1 must be inside the
	  * buffer.
	  */
	 public static void setShort(StringBuffer datStr, short w, int l){
		 datStr.setCharAt(l, (char)(byte)(w & 0xff));
		 datStr.setCharAt(l + 1, (char)(byte)(w >> 8 & 0xff));
	}
	/**
	 * Reads four chars as a little-endian int, masking each shifted byte so that sign extension
	 * cannot spill into the higher bytes.
	 */
	public static int intAt(StringBuffer datStr, int l){
		return (byte)datStr.charAt(l + 3)
		<< 24
		& 0xFF000000
		| (byte)datStr.charAt(l + 2) << 16
		& 0xFF0000
		| (byte)datStr.charAt(l + 1) << 8
		& 0xFF00
		| (byte)datStr.charAt(l) & 0xFF;
		}
	/**
	 * In-place little-endian counterpart of appendInt; l through l + 3 must already exist.
	 */
	public static void setInt(StringBuffer datStr, int k, int l)
	{
	    datStr.setCharAt(l, (char)(byte)(k & 0xff));
	    datStr.setCharAt(l + 1, (char)(byte)(k >> 8 & 0xff));
	    datStr.setCharAt(l + 2, (char)(byte)(k >> 16 & 0xff));
	    datStr.setCharAt(l + 3, (char)(byte)(k >> 24 & 0xff));
	}
	
	/**
	 * A byte of 0x80 or more is stored as a char between 0xFF80 and 0xFFFF, because the byte is
	 * sign-extended before the cast to char. The readers above cast back through byte, so only the
	 * low 8 bits count.
	 */
	public static void appendShort(StringBuffer datStr, short w){
		datStr.append((char)(byte)(w & 0xff));
		datStr.append((char)(byte)(w >> 8 & 0xff));
	}
	
	/**
	 * Appends the four bytes of k, low byte first, using the same one-byte-per-char scheme as
	 * appendShort.
	 */
	public static void appendInt(StringBuffer datStr, int k)
	{
			datStr.append((char)(byte)(k & 0xff));
			datStr.append((char)(byte)(k >> 8 & 0xff));
			datStr.append((char)(byte)(k >> 16 & 0xff));
			datStr.append((char)(byte)(k >> 24 & 0xff));
	
	}
	
	/**
	 * Copies each char of sRef as is, adding no length prefix or terminator.
	 */
	public static void appendString(StringBuffer datStr, String sRef){
		for (int i = 0; i < sRef.length(); i++){
			datStr.append(sRef.charAt(i));
		}
	}		
	/**
	 * These return bits 8–15 and bits 0–7; for 0x1234, hiByte gives 0x12 and loByte gives 0x34.
	 */
	public static byte hiByte(int anInt){
		return (byte)(anInt >> 8 & 255);
		}

	public static byte loByte(int anInt){
		return (byte)(anInt & 255);
		}

	/**
	 * Inverse of the byte getters; any sign extension of nHighByte lands above bit 15 and is
	 * dropped by the cast to short.
	 */
	public static short makeShort(byte nLowByte, byte nHighByte){
		return (short)(nLowByte & 0xff | nHighByte << 8);
		}
	
	public static byte hiByte(short aShort){
		return (byte)(aShort >> 8 & 255);
		}

	public static byte loByte(short aShort){
		return (byte)(aShort & 255);
		}
}
