/*
 * Describes a document to a PDLGraphics renderer: size, page and copy counts, plex mode, units,
 * background color, title, user and font lists, tag-and-key lookups, and a redraw request for a
 * bounding rectangle into a given PDLGraphics.
 */
package corel.pdlgraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

public interface PDLDocument
{
	/**
	 * Plex modes, for getPlex.
	 */
	int UNIPLEX         = 0;
    int DUPLEX          = 1;
    int DUPLEX_TUMBLE   = 2;

    //Printer Color Models
    public final static int PRINTER_RGB        = 0;
    /**
     * Color-model values are not consecutive.
     */
    public final static int PRINTER_GREYSCALE  = 1;
    public final static int PRINTER_BLACKWHITE = 40;

    Dimension getDocumentSize();
    int getTotalPages();
    int numCopies();
    int getPlex();
    int getUnitsPerInch();
    Color getBackgroundColor();
    String getTitle();
    String getUserName();
    String getJavaFontnameList();
    String getFontRefList();

    void redrawUnderlyingObjects( Rectangle boundingRect, PDLGraphics g );

	Boolean getBooleanData( String tag, Object key );
	Integer getIntegerData( String tag, Object key );
	String getStringData( String tag, Object key );
	Object getObjectData( String tag, Object key );
}
