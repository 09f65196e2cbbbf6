package syronia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Consider this class to be a Draw item, which can be used along
 * with the DrawHierarchy and DrawHierarchyCanvas classes to
 * implemented a hiearchic graphical map of data.  A DrawHierarchy
 * is made up of objects of this class.
 *
 * @see syronia.util.DrawHierarchy
 * @see syronia.util.DrawHierarchyCommonData
 * @see syronia.util.DrawHierarchyCanvas
 */
public abstract class DrawHierarchyItem {

    protected DrawHierarchyCanvas canvas; // the canvas on which this was drawn
    protected Object userData;      // an object associated with this item, could be any object of interest
    protected Dimension area;       // how much area this item takes up
    protected int x, y;             // on-screen coordinates
    protected String text;          // the string to display in the list
    protected Image image;          // optional image to use instead of the text string
    protected Color color;          // the color of the text or box, default is white
    protected Font font;            // the font of the text, default is the canvas' normal font
    protected boolean isSepItem;    // whether this item is marked as a separator


    /**
     * This constructor (should only be used by contructors of concrete subclasses) performs
     * the followin initialization: It assigns the parameters to the inherited data, takes
     * the canvas' normal font, calls computeSize(), and marks the item as a separator
     * if the userData is null.
     *
     * @param canvas the canvas on which this item is drawn
     * @param text the string to display
     * @param image a snapshot representation of this item (instead of text)
     * @param userData an object associated with this item
     */
    DrawHierarchyItem(DrawHierarchyCanvas canvas, String text, Image image, Object userData) {
        this.text = text;
        this.image = image;
        this.canvas = canvas;
        this.userData = userData;
        font = canvas.getNormalFont();
        color = Color.white;
        // computeSize is abstract and runs here before the subclass constructor body. Subclass
        // fields it reads are not yet initialized at this point.
        area = computeSize(font);
        // -100,-100 marks an item that has not been positioned yet.
        x = -100; y = -100;
        isSepItem = false;
        // Items without userData start as separators. setIsSeparatorItem also fires the emphasize
        // hook.
        if (this.userData == null) setIsSeparatorItem(true);
    }

    /**
     * Accessor method for the size of the graphical space that this DrawHierarchyItem takes up
     * when drawn with its proper font, etc.
     *
     * @return Dimension object describing the size of this item
     */
    public final synchronized Dimension size() {
        // The size is computed lazily and then cached. A later font or label change does not
        // update it unless area is reset to null.
        if (area == null)
            area = computeSize(font);
        return area;
    }


    /**
     * This method computes the size that this item takes up when being
     * drawn with a certain font
     *
     * @param font a Font in which this item will be drawn
     * @see syronia.util.DrawHierarchyItem#paint
     */
    protected abstract Dimension computeSize(Font font);


    /**
     * Accessor for setting the new (x,y) coordinates of this item
     * within the graphical display area
     *
     * @param x the new x coordinate
     * @param y the new y coordinate
     */
    public final synchronized void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A method called when the DrawHierarchy wants to know which items
     * are user-defined data items.  User-defined data items contain Object
     * references and others ("folders") do not.
     *
     * @return true if the item is marked as a separator or has no userData
     */
    public boolean isSeparatorItem() {
        // Null userData always counts as a separator, whatever the flag says.
        if ((isSepItem == true) || (userData == null))
            return true;
        else
            return false;
    }



    /**
     * A method called when the DrawHierarchy wants to set the status of
     * an item, i.e., whether it can be a folder for other items.  If true, then
     * emphasize item; else deemphasize item.
     *
     */
    public void setIsSeparatorItem(boolean val) {
        isSepItem = val;
        // Separators are emphasized and data items deemphasized. Both run the subclass hooks with
        // fastSpecialCase false.
        if (isSepItem == true)
            emphasize(false);
        else
            deemphasize(false);
    }

    /**
     * Accessor method for the userData of this item
     *
     * @return the item's userData
     */
    public final Object getUserData() {
        return userData;
    }


    /**
     * Accessor method to reset or define the userData for this item
     *
     * @param userData an Object reference for the data in this item
     */
    public final void setUserData(Object userData) {
        this.userData = userData;
		// Assigning or clearing userData recomputes separator status. Setting null turns the item
		// into a separator.
		setIsSeparatorItem(userData == null);
    }


    /**
     * Accessor method to get the pre-assigned label for this item
     *
     * @return the string that was the pre-assigned label associated with this item
     */
    public final String getLabel() {
        return text;
    }

    /**
     * Mutator method to set the label for this DrawHierarchyItem.  This allows the
     * end user of the item to pick and choose whether or how title information
     * is represented
     *
     * @param label the new that this item will return for label-request calls
     */
    public void setLabel(String label) {
        // The cached area is not recomputed here.
        text = label;
    }



    /**
     * Mutator method for the color of the text that makes up the
     * DrawHierarchyItem.
     *
     * @param color the color of the text in this item
     */

    public void setColor(Color color) {
        this.color = color;
    }


    /**
     * set image representation of the DrawHierarchyItem.
     *
     * @param image the Image instance representation of the item
     */

    public void setImage(Image image) {
        this.image = image;
    }


    /**
     * if image exists method to return it
     *
     * @return Image of this item
     */

    public final Image getImage() {
        return image;
    }






    /**
     * This method paints this item to a given Graphics context.  If the
     * y-axis bounds for this item are not within the given clip region, then
     * no painting is performed.
     *
     * @param g the current graphics context
     * @param clipTop, clipBottom the y coordinates indicating the clip region for an efficient paint
     * @see syronia.util.DrawHierarchyItem#size
     */

    public abstract void paint(Graphics g, int clipTop, int clipBottom, int lpad, int pos);


    /**
     * Repaints this item immediately on the canvas' graphics context,
     * using the current clip region or the canvas bounds.
     */

    protected final synchronized void repaint() {
        // getGraphics returns null when the canvas is not displayable. In that case nothing is
        // drawn. The context obtained here is disposed after the draw.
        Graphics g = canvas.getGraphics();
        if (g != null) {
            Rectangle r = g.getClipRect();
            // With no usable clip, the whole canvas bounds are used as the paint band.
            if ((r == null) || (r.width < 0) || (r.height < 0))
                r = canvas.bounds();
            paint(g, r.y, r.y + r.height, x, y);
            g.dispose();
        }
    }


    /**
     * No-op hooks that subclasses override to react to focus and emphasis changes.
     */
    public void gotFocus() {  }
    public void lostFocus() {  }
    public void emphasize(boolean fastSpecialCase) {}
    public void deemphasize(boolean fastSpecialCase) {}
    public void highlight(Color c, boolean fastSpecialCase) {}
    public void unhighlight(boolean fastSpecialCase) {}



    /**
     * A simple method User-displayable string method
     */
    public String toString() {
        return text;
    }
}
