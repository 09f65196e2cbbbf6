/*
 * Draws a ruler marker, either a tab stop or a margin handle, as a draggable object whose picture
 * depends on its type. The marker images are loaded once into a static array on the first
 * initialize call and shared by every marker. Each marker then shows the image at the index given
 * by its type, and setType swaps that image when the type changes.
 */
package corel.wordperfect;

import java.awt.Container;
import java.awt.Image;

class CRulerMarker extends CDragObject {

    // CLASS VARIABLES

    static final int TAB_LEFT         = 0;
    static final int TAB_CENTER         = 1;
    static final int TAB_RIGHT         = 2;
    static final int TAB_DECIMAL         = 3;
    static final int TAB_0LEFT          = 4;
    static final int TAB_0CENTER     = 5;
    static final int TAB_0RIGHT         = 6;
    static final int TAB_0DECIMAL     = 7;
    static final int MARGIN_LEFT     = 8;
    static final int MARGIN_RIGHT     = 9;
    static final int MARGINAD_LEFT      = 10;
    static final int MARGINAD_RIGHT  = 11;
    static final int MARGIN_FIRSTLINE     = 12;

    // Set once the shared marker images have been loaded
    static boolean      m_bClassInitialized = false;
    /**
     * Shared by all markers. Filled by loadImages, and not loaded again while m_bClassInitialized
     * stays true.
     */
    static Image        m_Images[];

    static final String IMAGE_BASE_NAME = "ruler";
    static final String CLASS_IMAGE_PATH = "corel/wordperfect/";

    // INSTANCE VARIABLES
    private int m_nType = TAB_LEFT;

    // METHODS

    public CRulerMarker(Container parent)
    {
        initialize(parent);
    }

    public CRulerMarker(Container parent, int x, int y, int width, int height, int type)
    {
        this(parent, x, y, width, height, type, false);
    }

    public CRulerMarker(Container parent, int x, int y, int width, int height, int type, boolean horizontal)
    {
        super(x, y, width, height, horizontal);

        m_nType = type;

        initialize(parent);

    }

    /**
     * The class-level check must run before setImage, because the first marker built is the one
     * that fills the shared image array.
     */
    public void initialize(Container parent)
    {
        // Initialize class
        if (!m_bClassInitialized) {

            m_Images = new Image[13];

            loadImages(parent);

        m_bClassInitialized = true;

        }

        setImage(parent, m_Images[m_nType]);
    }

    private void loadImages(Container parent)
    {
        for(int i=0;i<m_Images.length; i++) {
            m_Images[i] = loadImage(parent, CLASS_IMAGE_PATH + IMAGE_BASE_NAME + String.valueOf(i) + ".gif");
        }
    }

    /**
     * Does nothing when the type is unchanged. A type outside 0 to 12 is stored first and then
     * throws ArrayIndexOutOfBoundsException at the array lookup.
     */
    public final void setType(Container parent, int type)
    {
        if (m_nType != type) {
            m_nType = type;
            setImage(parent, m_Images[m_nType]);
        }
    }
}
