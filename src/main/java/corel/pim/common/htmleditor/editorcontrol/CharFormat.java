/*
 * Records the font, colour and URL flag for the range of paragraph characters running from a start
 * offset up to an end offset. Code in the package keeps the range in step with edits: increment
 * and decrement move both ends, and addChar and removeChar move only the end. setStyle, XORStyle
 * and setSize each replace the font with a new Font built from the old one's name, style and size,
 * changing only the part requested.
 */
package corel.pim.common.htmleditor.editorcontrol;

import java.awt.Color;
import java.awt.Font;

/**
Holds character formatting information for a range of characters. 

@see ParaFormat
*/
public class CharFormat implements Cloneable {
    public static final int UNDERLINE = 3;

    /**
     * Shared, not copied: getClone uses Object.clone, so a clone refers to the same Font and Color
     * objects.
     */
    private Font m_fntFont;
    private Color m_clrFntColor;
    private int m_nStartChar;
    private int m_nEndChar;
    private boolean m_bURL = false;


    /*package*/ CharFormat( Font fnt, Color clr, int nStart, int nEnd ) {
	m_fntFont = fnt;
	m_clrFntColor = clr;
	m_nStartChar = nStart;
	m_nEndChar = nEnd;
    }


    /*package*/ void removeChar( int nStart ) {
        // Despite its name, the argument is a count of characters: the range shrinks by that many
        // from the end.
        m_nEndChar-=nStart;        
    }

    /*package*/ void removeChar( ) {
        m_nEndChar-=1;        
    }

    
    /*package*/ void addChar( ) {
        m_nEndChar+=1;        
    }

    /*package*/ void addChar( int nStart) {
        m_nEndChar+=nStart;        
    }

    /*package*/ void setFormat( Font fnt, Color clr, int nStart, int nEnd ) {
	m_fntFont = fnt;
	m_clrFntColor = clr;
	m_nStartChar = nStart;
	m_nEndChar = nEnd;
    }

    /*package*/ Font getFont() {
	return( m_fntFont );
    }


    /*package*/ Color getColor() {
	return( m_clrFntColor );
    }


    /**
    * returns number of Characters b4 font Change.
    */
    /*package*/ int getNumCharB4FntChange() {
        // Example: start 4 and end 10 give 6 characters before the next format begins.
        return m_nEndChar - m_nStartChar;
    }    


    /*package*/ int getEndChar() {
	return( m_nEndChar );
    }
                

    /*package*/ boolean setEndChar( int nEnd ) {
	// The new end is stored even when false is returned; false means the range is now empty or
	// reversed (end <= start).
	m_nEndChar = nEnd;
	if ( m_nEndChar <= m_nStartChar ) {
	    return( false );
        }
        else {
            return( true);
        }
    }
    

    /*package*/ boolean setStartChar( int nStart ) {
	// Unlike setEndChar, an empty range (start == end) still counts as valid here; only start >
	// end returns false.
	m_nStartChar = nStart;
	if ( m_nStartChar > m_nEndChar ) {
            return( false );
	}
	else {
            return( true);
        }
    }
    
    
    /*package*/ int getStartChar() {
	return( m_nStartChar );
    }


    
    /*package*/ void setStyle( int nStyle ) {
        m_fntFont= new Font(m_fntFont.getName(), nStyle, m_fntFont.getSize());
    }

    /*package*/ void XORStyle( int nStyle ) {
        // Exclusive-or toggles each requested style bit: applying BOLD to a plain font makes it
        // bold, and applying it again makes it plain.
        m_fntFont= new Font(m_fntFont.getName(), m_fntFont.getStyle() ^ nStyle, m_fntFont.getSize());
    }
    

    /*package*/ void increment() {
	m_nStartChar++;
	m_nEndChar++;
    }


    /*package*/ void increment( int nIncrement ) {        
	m_nStartChar+=nIncrement;
	m_nEndChar+=nIncrement;
    }


    /*package*/ void decrement() {
	m_nStartChar--;
	m_nEndChar--;
    }


    /*package*/ void decrement( int nDecrement ) {        
	m_nStartChar-=nDecrement;
	m_nEndChar-=nDecrement;
    }


    /*package*/ void setSize( int nSize ) {
        m_fntFont = new Font(m_fntFont.getName(), m_fntFont.getStyle(), nSize);
    }


    /*package*/ void setColor( Color clrNew ) {
	m_clrFntColor = clrNew;
    }


    /*package*/ void setFont( Font  fntNew ) {
	m_fntFont = fntNew;
    }
    
   


    /**
    * returns a "clone" of this character Format.
    */
    /*package*/ CharFormat getClone() throws CloneNotSupportedException {
        return (CharFormat) super.clone();
    }


    /*package*/ boolean isURL() {
	return( m_bURL );
    }


    /*package*/ void setURL( boolean bURL ) {
	m_bURL = bURL;
    }


}
