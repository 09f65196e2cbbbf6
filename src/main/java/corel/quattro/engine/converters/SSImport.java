/*
 * Builds a Book's pages, column widths, cell formats and cell contents from the tokens an
 * ImportParser reads off the stream. init must run before insert, which runs importNotebook once
 * and then drops its references. importNotebook loops over tokens until an end-of-file token
 * arrives or a page add fails. A begin-of-file record clears all pages, each sheet-name record
 * opens a new active page that later layout, column and cell records write to, and the saved font
 * table is the list that the cells' font indexes point into.
 */
package corel.quattro.engine.converters;

import corel.af.convertermanager.ReverseByteDataIStream;
import corel.af.convertermanager.UnitConversion;
import corel.quattro.engine.Alignment;
import corel.quattro.engine.Background;
import corel.quattro.engine.Book;
import corel.quattro.engine.Border;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Page;
import corel.quattro.engine.SSImportConverterI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

public class SSImport
	implements 
		SSImportConverterI
{
	Book m_book;
	ReverseByteDataIStream m_stream;
	ImportParser m_parser;
	/**
	 * Font names from the latest font-table record. Cells index into this list, so that record
	 * must come before any cell.
	 */
	Vector m_fontNames;
	/**
	 * Count of sheet-name records so far, with the first sheet as 1. It is passed as the sheet
	 * number for formula conversion.
	 */
	int m_pageNumber;
	
public void init(Book bk, ReverseByteDataIStream in)
{
	m_book = bk;
	m_stream = in;
	m_parser = new ImportParser(m_stream);
	m_pageNumber = 0;
}

public void insert()
{
	// Without init, or with null arguments, nothing is imported.
	if (m_book == null || m_stream == null)
		return;
	importNotebook();
	// The references are dropped after one pass, so a repeated insert returns at once.
	m_book = null;
	m_stream = null;
	m_parser = null;
}

private void importNotebook()
{
	boolean abort = false;
	// Stays null until a sheet-name record arrives, so layout, column and cell records need one
	// before them.
	Page theActivePage = null;
	while (!abort)
	{
		// A read error comes back as an end-of-file token, which ends this loop.
		SSObject theToken = m_parser.nextToken();
	    if (theToken instanceof SSBeginOfFile) {
	    	m_book.removeAllPages();
	    }
		else if ((theToken instanceof SSSheetNameTable) || (theToken instanceof SSNameTable)) {	
			// name tables are not imported
		}
		else if (theToken instanceof SSSheetName){
	    	// A null name, which the parser returns when the stream fails mid-name, ends the
	    	// import at once.
	    	if (theToken.firstElement() == null)
    			return;

    		theActivePage = m_book.addPage((String)theToken.firstElement());
    		m_pageNumber++;
			if (theActivePage == null)
				abort = true;
    	}
	    else if (theToken instanceof SSLayout)
	    {
			// Element 6 of the layout record is the default column width, converted from twips to
			// microns.
			int wt = (int)UnitConversion.twipsToMicrons(((Integer)theToken.elementAt(6)).doubleValue());
			theActivePage.setDefaultColumnWidth(wt);
	    }
    	else if (theToken instanceof SSNonDefColWidth)
		{
			// File columns count from 0 and page columns from 1, so file column 0 becomes column
			// 1.
			int idx = ((Integer)theToken.elementAt(0)).intValue() + 1;
			theActivePage.getColumn(idx, true).setWidth((int)UnitConversion.twipsToMicrons(((Integer)theToken.elementAt(1)).doubleValue()));
		}
        else if (theToken instanceof SSDimensions)
    	    continue;
		else if (theToken instanceof SSLabelTable)
		{
		}
    	else if (theToken instanceof SSFontTable)
    	{
    		// SSObject is a Vector, so the token itself serves as the font-name list.
    		m_fontNames = theToken;
    	}
    	else if (theToken instanceof SSCell)
    	{
    		int col, row;
    		Cell theCell;
    		CellProperty theCellProperty;
    		int properties = 0;
			int theAttributes;
			int theTextStyle;
			int theFontStyle = 0;
			int theFontIndex;
			int theFontSize;
			int theHAlignment = 0;
			int theBorderAttributes;
			String theFontName;
			Border theBorderVal;
			int theTextColorAttribute, theBGColorAttribute, rcPropertyMask;
			RPNFormula thisRPNFormula;
		     
            // Row and column shift from zero-based to one-based, as column widths do.
            row = ((Integer)theToken.elementAt(0)).intValue() + 1;
            col = ((Integer)theToken.elementAt(1)).intValue() + 1;
            theCell = theActivePage.findCell(row, col, true);
		    // One bit is set for each part filled in below: 1 font, 2 background, 4 alignment, 8
		    // border, 32 text color, 64 text style. The mask goes with the property to
		    // setSubsetOfCellProperty.
		    properties = 0;
	  	    theCellProperty = new CellProperty(theActivePage.getDefaultProperty());
		    
		    theTextStyle = setTextStyle((Integer)theToken.elementAt(2));
		    
			if (theTextStyle != 0)
			{
				theCellProperty.setTextStyle(theTextStyle);
				properties |= 64;
			}    			    			
			
			// Bits 0x1 and 0x2 of the style word become Font.BOLD (1) and Font.ITALIC (2); for
			// example 0x3 gives bold italic.
			theFontStyle = 0;
			theAttributes = (Integer)theToken.elementAt(2);
			if ((theAttributes & 0x1) != 0)
				theFontStyle |= 1;
			if ((theAttributes & 0x2) !=0)
			 	theFontStyle |= 2;
        							 				
			theFontIndex = ((Integer)theToken.elementAt(5)).intValue();
			// A font index outside the table throws here, so the table has to list every index
			// that cells use.
			theFontName = (String)m_fontNames.elementAt(theFontIndex);
			theFontName = translateFont(theFontName);
			theFontSize = (int) corel.af.convertermanager.UnitConversion.twipsToPoints(((Integer)theToken.elementAt(6)).intValue());
				
			Font theFont = new Font(theFontName, theFontStyle, theFontSize);
				
			// A font equal to the default is not recorded, and bit 1 stays clear.
			if (!theFont.equals(theCellProperty.getFont()))
			{
				theCellProperty.setFont(theFont);
				properties |= 1;
			}
										
            // File codes 0 to 3 map to 6, 7, 8 and 11. Any other code keeps the default alignment
            // and leaves bit 4 clear.
            switch ((Integer)theToken.elementAt(4))
            {
	 			case(0):
	 				theHAlignment = 6;
		            break;
	 			case(1):
	 				theHAlignment = 7;
		            break;
	 			case(2):
	 				theHAlignment = 8;
		            break;
	 			case(3):
	 				theHAlignment = 11;
		            break;
                default:
               		theHAlignment = 0;
	           }
	            
	           if (theHAlignment != 0)
	           {
               ((Alignment)theCellProperty.getAlignment()).setHAlignment(theHAlignment);
							properties |= 4;
				}
					
						
				theBorderVal = new Border();
				boolean doBorder = false;
				theBorderAttributes = ((Integer)theToken.elementAt(3));
				if (theBorderAttributes != 0 )
				{
				    int theLeftAttribute = 0, theRightAttribute = 0, theTopAttribute =0, theBottomAttribute =0;

					
					// Four nibbles give the right, bottom, left and top styles. Example: 0x1234
					// gives right 4 (style 6), bottom 3 (5), left 2 (5) and top 1 (1). Codes 2 and
					// 3 both give 5, codes 1 and 7 both give 1, and 0 or 8 to 15 set nothing.
					theRightAttribute = theBorderAttributes & 0xF;
					theBottomAttribute = (theBorderAttributes & 0xF0) >>> 4;
					theLeftAttribute = (theBorderAttributes & 0xF00) >>> 8;
					theTopAttribute = (theBorderAttributes & 0xF000) >>> 12;

					switch(theRightAttribute)
					{
					    case (1):
								theBorderVal.setRightStyle(1);
								break;
					    case (2):
								theBorderVal.setRightStyle(5);
								break;
					  	case (3):
								theBorderVal.setRightStyle(5);
								break;
					    case (4):
								theBorderVal.setRightStyle(6);
								break;
					    case (5):
								theBorderVal.setRightStyle(2);
								break;
					    case (6):
								theBorderVal.setRightStyle(3);
								break;
					    case (7):
								theBorderVal.setRightStyle(1);
								break;
					    default:
								break;
					};
			
					switch(theLeftAttribute)
						{
					    case (1):
					      theBorderVal.setLeftStyle(1);
					      break;
					    case (2):
								theBorderVal.setLeftStyle(5);
								break;
					    case (3):
								theBorderVal.setLeftStyle(5);
								break;
					    case (4):
					      theBorderVal.setLeftStyle(6);
								break;
					    case (5):
								theBorderVal.setLeftStyle(2);
								break;
					    case (6):
								theBorderVal.setLeftStyle(3);
					      	break;
					    case (7):
								theBorderVal.setLeftStyle(1);
								break;
					    default:
								break;
					  };

					switch(theBottomAttribute)
						{
					    case (1):
								theBorderVal.setBottomStyle(1);
					    	break;
					    case (2):
								theBorderVal.setBottomStyle(5);
					    	break;
					    case (3):
								theBorderVal.setBottomStyle(5);
					    	break;
					    case (4):
								theBorderVal.setBottomStyle(6);
								break;
					    case (5):
								theBorderVal.setBottomStyle(2);
								break;
					    case (6):
								theBorderVal.setBottomStyle(3);
								break;
					    case (7):
								theBorderVal.setBottomStyle(1);
								break;
					    default:
								break;
					    };

					switch(theTopAttribute)
					{
					    case (1):
								theBorderVal.setTopStyle(1);
								break;
					    case (2):
								theBorderVal.setTopStyle(5);
								break;
					  	case (3):
								theBorderVal.setTopStyle(5);
								break;
					    case (4):
								theBorderVal.setTopStyle(6);
								break;
					    case (5):
								theBorderVal.setTopStyle(2);
								break;
					    case (6):
								theBorderVal.setTopStyle(3);
								break;
					    case (7):
								theBorderVal.setTopStyle(1);
								break;
					    default:
								break;
					    };
						// Any nonzero border word marks a border, even if no nibble maps to a
						// style.
						doBorder = true;
						properties |= 8;
				}  			
				// Every side starts black and is replaced only where the record sets a color.
				theBorderVal.setTopColor(new Color(0));
				theBorderVal.setLeftColor(new Color(0));
				theBorderVal.setBottomColor(new Color(0));
				theBorderVal.setRightColor(new Color(0));
				theAttributes = (Integer)theToken.elementAt(13);
				if ((theAttributes & 0xFF) != 0)
				{
					// A nonzero low byte means the color is set, and bytes 1, 2 and 3 become red,
					// green and blue. Example: 0x00FF0001 gives 0x00FF00, pure green.
					theAttributes = ((theAttributes & 0xFF00) >>> 8) << 16 | ((theAttributes & 0xFF0000) >>> 16) << 8 | ((theAttributes & 0xFF000000) >>> 24);
					theBorderVal.setTopColor(new Color(theAttributes));
					properties |= 8;
					doBorder = true;
				}
				theAttributes = (Integer)theToken.elementAt(14);
				if ((theAttributes & 0xFF) != 0)
				{
						theAttributes = ((theAttributes & 0xFF00) >>> 8) << 16 | ((theAttributes & 0xFF0000) >>> 16) << 8 | ((theAttributes & 0xFF000000) >>> 24);
	 					theBorderVal.setLeftColor(new Color(theAttributes));
						properties |= 8;
						doBorder = true;
				}			

				theAttributes = (Integer)theToken.elementAt(15);
				if ((theAttributes & 0xFF) != 0)
				{
						theAttributes = ((theAttributes & 0xFF00) >>> 8) << 16 | ((theAttributes & 0xFF0000) >>> 16) << 8 | ((theAttributes & 0xFF000000) >>> 24);
						theBorderVal.setBottomColor(new Color(theAttributes));
						properties |= 8;
						doBorder = true;
						}			
 
				theAttributes = (Integer)theToken.elementAt(16);
				if ((theAttributes & 0xFF) != 0)
				{
					theAttributes = ((theAttributes & 0xFF00) >>> 8) << 16 | ((theAttributes & 0xFF0000) >>> 16) << 8 | ((theAttributes & 0xFF000000) >>> 24);
					theBorderVal.setRightColor(new Color(theAttributes));
					properties |= 8;
					doBorder = true;
				}			

				// The rectangle puts the column in x and the row in y, with zero size for the
				// single cell.
				if (doBorder)
					theActivePage.addBorderPropBlock(theBorderVal, new Rectangle(col, row, 0, 0));




				rcPropertyMask = 0;
				boolean shade=false;
				theTextColorAttribute = (Integer)theToken.elementAt(8);
				if ((theTextColorAttribute & 0xFF) != 0)
				{
					theTextColorAttribute = ((theTextColorAttribute & 0xFF00) >>> 8) << 16 | ((theTextColorAttribute & 0xFF0000) >>> 16) << 8 | ((theTextColorAttribute & 0xFF000000) >>> 24);
	 				theCellProperty.setTextColor(new Color(theTextColorAttribute));
					properties |= 32;
				}		
						 			
				theTextColorAttribute = (Integer)theToken.elementAt(22);
				
				Background backg = new Background();
				theBGColorAttribute = (Integer)theToken.elementAt(9);
				if ((theBGColorAttribute & 0xFF) != 0)
				{
					theBGColorAttribute = ((theBGColorAttribute & 0xFF00) >>> 8) << 16 | ((theBGColorAttribute & 0xFF0000) >>> 16) << 8 | ((theBGColorAttribute & 0xFF000000) >>> 24);
					backg.setBackgroundColor(new Color(theBGColorAttribute));
					properties |= 2;
					shade = true;
				}			
					
				if (shade)
				{
					theActivePage.addBackgroundPropBlock(backg, new Rectangle(col, row, 0, 0), true);
				}
	 				
				// The property the manager returns is the one attached to the cell.
				theCellProperty = (CellProperty)m_book.getPropertyMgr().add(theCellProperty);
				theCell.setSubsetOfCellProperty(theCellProperty, properties);

				// Element 24 is the formula's byte length. A formula that fails to convert falls
				// back to the text in element 7.
				if ((Integer)theToken.elementAt(24) > 0)
				{
					thisRPNFormula = new RPNFormula((String)theToken.elementAt(25));
					if ( thisRPNFormula.convertToForwardAscii(row, col, m_pageNumber))
					{
					    theCell.setData(thisRPNFormula.getForwardFormula(),theActivePage,row,col);
					}
		              	else theCell.setData((String)theToken.elementAt(7),theActivePage,row,col);
	        		}
	        else if ((Integer)theToken.elementAt(18) == 4)
	        	{
	        		if ( (Integer)theToken.elementAt(19) != 0 )  
	              	theCell.setData(((Integer)theToken.elementAt(19)).toString(),theActivePage,row,col);
	                else  theCell.setDataFromObject((Double)theToken.elementAt(20),theActivePage,row,col);
	        	}
	        else 	theCell.setData((String)theToken.elementAt(7),theActivePage,row,col);
    	}
        else if (theToken instanceof SSSheetEnd)
             continue;
        else if (theToken instanceof SSEndOfFile)
			    		abort = true;
	}
}

/**
 * Chooses by substring, testing Courier first; any other name becomes TimesRoman.
 */
String translateFont(String theFont)
{
	if  (theFont.indexOf("Courier") != -1)
		return "Courier";
	else if (theFont.indexOf("Helvetica") != -1)
		return "Helvetica";
	else
	    return "TimesRoman";
}

/**
 * Maps file style bits to text-style bits: 0x04 to 1, 0x40 to 2, 0x20 to 4. Example: 0x24 gives 5.
 */
int setTextStyle(int theStyle)
{
	int realStyle=0;
	if ((theStyle & 0x04) != 0)
		realStyle |= 1;
	if ((theStyle & 0x20) !=0)
		realStyle |= 4;
	if ((theStyle & 0x40) !=0)
		realStyle |= 2;
	return realStyle;
	}
}
