/*
 * Draws a strip of text tabs along one edge of a parent TabbedPanel and turns clicks and
 * scroll-button actions into tab selection and scrolling. Labels and colors are kept in two
 * parallel vectors that share indices. paint lays the tabs out in a run starting at
 * firstVisibleTab, each as long as its label plus border and padding, stops when the next tab
 * would reach the scroll buttons, and records lastVisibleTab. mouseDown and ensureTabVisible read
 * that value, so they work from the most recent paint. East and west labels are drawn into an
 * offscreen image and rotated, and the draw helpers paint two-pixel edges and 2x2 corner blocks.
 */
package corel.pim.common.ui;

import corel.pim.common.filters.RotateImageFilter;
import corel.pim.common.util.Orientation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

// selector panel for tab selection
class TabSelector extends Panel
{
/**
 * Size of each scroll button. It starts at -1 and is set to the font height the first time paint
 * shows the buttons, and it is not reset when they hide. The overflow limit in paint is stopLine -
 * (2*buttonSize + 1), so at -1 the limit is stopLine + 1 and tabs may use the whole strip.
 */
protected int buttonSize;
/**
 * Thickness of a tab edge in pixels, fixed at 2. Each tab adds it on both sides of its label, and
 * update leaves a strip this thick unerased along the content side.
 */
protected int border;
/**
 * Padding before and after the label along the strip, so a tab is textWidth + 2*border +
 * 2*whiteSpaceW long.
 */
protected int whiteSpaceW;
/**
 * Offset of the label image from the tab's inner edge across the strip; minimumSize counts it
 * twice.
 */
protected int whiteSpaceH;
/**
 * Extra thickness of the chosen tab. Unselected tabs are cut short by this many pixels on the side
 * away from the content, so only the chosen one reaches the outer edge.
 */
protected int growSelected;
protected int firstVisibleTab;
protected int lastVisibleTab;
/**
 * Defaults to 0, so the first tab added is painted as selected.
 */
protected int chosenTab;  //selected tab index
protected TabStyle style; //tab style
/**
 * Parallel to colors: the label at index i goes with the color at index i, and every add, remove
 * and clear touches both vectors.
 */
protected Vector names;   //name list 
protected Vector colors;  //color list
/**
 * paint reloads these four edge colors from DesktopColors each time it runs, so the draw helpers
 * use the current scheme.
 */
protected Color shadow;   // shadow color
protected Color dkShadow; // dark shadow color
protected Color ltHilight;// highlight color
protected Color hilight;  // light color
protected Orientation orient;     // tab orientation
/**
 * Back and forward step firstVisibleTab by one. They point left and right for north and south
 * strips, and up and down otherwise.
 */
protected DirectionButton buttonBack, buttonForward;  // scroll buttons
protected SpBtnController buttonControl;


    // build the selector together with its hidden scroll buttons
    TabSelector( Orientation orient, TabStyle style, int growSelect, 
                 int whiteSpaceH, int whiteSpaceW)
    {
        names = new Vector();
        colors = new Vector();
        border = 2;
        buttonSize = -1;
        this.orient = orient;
        this.style = style; 
        this.growSelected = growSelect;
        this.whiteSpaceH = whiteSpaceH; 
        this.whiteSpaceW = whiteSpaceW;
        // North and south strips scroll horizontally and east and west strips vertically, so the
        // arrow directions follow the orientation.
        if (orient.isNorth() || orient.isSouth())
	    {
            buttonBack = new DirectionButton(Orientation.LEFT);
            buttonForward = new DirectionButton(Orientation.RIGHT);
	    }
        else
        {
            buttonBack = new DirectionButton(Orientation.TOP);
            buttonForward = new DirectionButton(Orientation.BOTTOM);
        }
        // With no layout manager, the buttons keep only the bounds that paint gives them through
        // reshape.
        setLayout(null);
        // The buttons stay hidden until a paint finds tabs that do not fit.
        buttonBack.hide();
        buttonForward.hide();
        buttonControl = new SpBtnController(buttonBack);
        buttonControl.addButton(buttonForward);
        add(buttonBack);
        add(buttonForward);
    }
    // add an item to the tab selector
    void addItem( String item, Color color )
    {
        names.addElement( item );
        // A null color falls back to the face color, so the colors vector never holds null and
        // stays the same length as names.
        if (color == null)
        {
	        color = DesktopColors.ctrlFace;
        }
        colors.addElement( color );
        repaint();
    }
    // step through the vector looking for item, and deleting if found.
    void delItem( String item )
    {
        // A matching label is removed from both vectors at the same index, which keeps them
        // aligned; each removal repaints.
        for ( int i = 0; i < names.size(); ++i )
        {
            if ( ((String)names.elementAt( i )).equals( item ) )
            {
                names.removeElementAt( i );
                colors.removeElementAt( i );
                repaint();
            }
        }
    }
    // flush the vectors and repaint to wipe the displayed tab
    void clear()
    {
        names.removeAllElements();
        colors.removeAllElements();
        // With firstVisibleTab at 0 and lastVisibleTab at -1, items added later are laid out from
        // the start, and mouseDown tests no tab until a paint runs.
        firstVisibleTab = 0;
        lastVisibleTab = -1;
        repaint();
    }
    // make vector entry selected
    void select( String item )
    {
        // Sets chosenTab directly and notifies no parent, unlike selectTab. With duplicate labels
        // the last match wins.
        for ( int i = 0; i < names.size(); ++i )
	    {
            if ( ((String)names.elementAt( i )).equals( item ) )
	        {
		        chosenTab = i;
		        repaint();
	        }
	    }
    }
    // Calls ensureTabVisible method
    void ensureTabVisible( String item )
    {
        // Each match is passed to ensureTabVisible(int), so with duplicate labels the last match
        // decides the scroll position.
        for ( int i = 0; i < names.size(); ++i )
        {
            if ( ((String)names.elementAt( i )).equals( item ) )
            {
                ensureTabVisible( i );
            }
        }
    }
    // resize the tab selector, then repaint
    public void reshape(int x, int y, int width, int height)
    {
        // The layout, the overflow limit and the button positions all depend on width and height,
        // so a size change needs a repaint.
        super.reshape(x, y, width, height);
        repaint();
    }
    // first we erase the whole panel to the same color as the panel's background.
    // then we paint its contents
    public void update( Graphics graphics )
    {
        // Only the part away from the content edge is cleared. A north strip keeps its bottom
        // border rows, south its top rows, west its right columns and east its left columns. paint
        // then runs directly, instead of the default update clearing the whole component.
        int x = 0, y = 0, width = size().width, height = size().height;
        if ( orient.isNorth() ){ height -= this.border; }
	    else
        if ( orient.isSouth() ){ height -= this.border; y += this.border; }	
	    else
        if ( orient.isWest()  ){ width  -= this.border;        }
	    else					     { x += this.border; width -= this.border; }
        graphics.setColor(getBackground());
        graphics.fillRect(x, y, width, height);
        paint(graphics);
    }
    // first make all the color definitions then paint the line and all of the tabs
    public void paint( Graphics graphics )
    {
        // With no tabs nothing is drawn. update has already cleared the strip, and the scroll
        // buttons keep whatever visibility they last had.
        if ( graphics == null || names.size() == 0 )
	        return;
        this.shadow = DesktopColors.ctrlShadow;
        this.dkShadow = DesktopColors.ctrlDarkShadow;
        this.ltHilight = DesktopColors.ctrlHilight;
        this.hilight = DesktopColors.ctrlLight;
        // filter stays null for north and south and is used only in the east/west branch, where
        // East rotates with 0 and West with 1.
        RotateImageFilter filter = null;
        if (orient.isEast()){
	        filter = new RotateImageFilter(0);
        }else if (orient.isWest()){
	        filter = new  RotateImageFilter(1);
        }
        int width = size().width, height = size().height;
        int count = names.size();
        int x = 0;
        FontMetrics fontMetrics = getFontMetrics( getFont() );
        boolean selected;
        boolean vertical;
        String name;
        Image image;
        Graphics tabGraphics;
        Color color;
        int stopX = 0;
        boolean isNorth = orient.isNorth();
        boolean isSouth = orient.isSouth();
        boolean isEast = orient.isEast();
        boolean isWest = orient.isWest();
        // vertical is true for north and south. stopLine is the strip's length: the panel width
        // for those orientations and the height for east and west.
        vertical = isNorth || isSouth;
        int stopLine;
        if (vertical)
	        stopLine = width;
        else
	        stopLine = height;
        // y is the label baseline inside the tab image, and stopX is the image height, one font
        // line.
        int y = fontMetrics.getAscent() + fontMetrics.getLeading();
        stopX = fontMetrics.getHeight();
        int extend;
        int i;
        // x is the position along the strip where the next tab starts. It begins at 0 for
        // firstVisibleTab, so tabs scrolled off take no space.
        for (i = firstVisibleTab; i < count; i++)
        {
	        // The chosen tab is painted in the face color and its image grows by growSelected;
	        // other tabs use their own color.
	        if ( i == chosenTab ) //Selected tab.
	        {
	            selected = true;
	            color = DesktopColors.ctrlFace;
	            extend = growSelected;
	        } 
            else
	        {
	            selected = false;
	            color = (Color)colors.elementAt(i);
	            extend = 0;
	        }
	        name = (String)names.elementAt(i);
	        int offset = 0;
	        int size = 0;
	        int max = 0;
	        int leftOver = 0;
	        int textWidth;
	        textWidth = fontMetrics.stringWidth(name);
	        // textSize is the far end of this tab. With x 0, textWidth 40, border 2 and
	        // whiteSpaceW 4 it is 52, and the next tab starts there.
	        int textSize = ( x + textWidth + 2 * this.border + 2 * this.whiteSpaceW );
	        // stop once the tab would run into the scroll buttons, unless the last tab fits exactly
	        if (orient.isNorth())
	        {
	            // The limit uses the buttonSize left by the previous paint. With stopLine 200 and
	            // buttonSize 16 the limit is 167, so a tab ending at 180 breaks. The exception is
	            // the last tab, with nothing scrolled, ending at exactly 200. All three branches
	            // apply the same test.
	            if (textSize > stopLine - (buttonSize * 2 + 1) && (textSize != stopLine || i != count - 1 || firstVisibleTab != 0))
	            {
	                break;
	            }
	        }else if (orient.isSouth())
	        {
		        if (textSize > stopLine - (buttonSize * 2 + 1) && (textSize != stopLine || i != count - 1 || firstVisibleTab != 0))
		        {
		            break;
		        }
            }
            else
            {
		        if (textSize > stopLine - (buttonSize * 2 + 1) && (textSize != stopLine || i != count - 1 || firstVisibleTab != 0))
                {
		            break;
		        }
	        }
	        //Image of the size of the string
	        image = createImage(textWidth, stopX + extend);
	        tabGraphics = image.getGraphics();
	        tabGraphics.setColor(color);
	        tabGraphics.fillRect(0, 0, textWidth, stopX + extend);
	        tabGraphics.setFont(getFont());
	        tabGraphics.setColor(DesktopColors.ctrlText);
	        // South tabs grow downward, away from the base line at the top, so the chosen label is
	        // shifted down by extend inside its taller image.
	        if (isSouth){
		        tabGraphics.drawString( name, 0, y + extend );
	        }
            else
	        {
		        tabGraphics.drawString( name, 0, y );
	        }
	        //North or south orientation
	        if (vertical)
	        {
                // offset is the tab's top and size its bottom. Unselected north tabs start
                // growSelected lower and unselected south tabs end growSelected higher.
                offset = 0; 
	            size = height - 1;
	            leftOver = textWidth + 2 * this.whiteSpaceW;
	            if (selected == false)
	            {      
                    if (isNorth)
	                {
		                offset += this.growSelected;
                    }
                    else
                    {
		                size -= this.growSelected;
                    }
	            }
	            // max is the side length between the corners. With height 30, border 2 and
	            // growSelected 3, an unselected north tab has offset 3, size 29 and max 23, and
	            // the selected one has offset 0 and max 26.
	            max = size - offset - this.border * 2 + 1;
	            this.drawTop(x + this.border,  offset,  leftOver, graphics, selected );
	            this.drawBottom( x + this.border, size, leftOver, graphics, selected );
	            this.drawLeft(   x,               offset + this.border, max, graphics, selected );
	            this.drawRight(  textSize - 1,    offset + this.border, max, graphics, selected );
	            // The last corner argument is not always a first-tab test. For the right corner on
	            // the content side, north and south pass whether the tab ends exactly at stopLine.
	            this.drawTopLeft(x,               offset, graphics, selected, (i == firstVisibleTab) );
	            this.drawTopRight( textSize - 2, offset, graphics, selected, (isSouth?(textSize == stopLine):(i == firstVisibleTab)) );
	            this.drawBottomLeft( x, size - 1, graphics, selected, i == firstVisibleTab );
	            this.drawBottomRight( textSize - 2, size - 1, graphics, selected,(isNorth?(textSize == stopLine):(i == firstVisibleTab)) );
        
	            //fill the tab body with the tab color
	            graphics.setColor( color );
	            graphics.fillRect( x + this.border, offset + this.border, leftOver, max );
	            graphics.drawImage( image, x + this.border + this.whiteSpaceW, offset + this.border + this.whiteSpaceH, null );
	        }else{
		        //East or west orientation
		        offset = 0; 
		        // Same layout with the axes swapped: x now runs down the panel, and offset and
		        // size span its width. Unselected west tabs start growSelected further right, and
		        // unselected east tabs end growSelected earlier.
		        size = width - 1;
		        leftOver = textWidth + 2*this.whiteSpaceW;
		        if (selected == false){
		            if (orient.isWest()){
			            offset += this.growSelected;
                    }
                    else
		            {
			            size -= this.growSelected;
		            }
		        }
		        max    = size - offset - this.border*2 + 1;
		        this.drawTop(    offset+this.border, x,          max,    graphics, selected);
		        this.drawBottom( offset+this.border, textSize-1, max,    graphics, selected);
		        this.drawLeft(   offset,      x+this.border, leftOver, graphics, selected);
		        this.drawRight(  size,        x+this.border, leftOver, graphics, selected);
		        this.drawTopLeft(offset,      x,        graphics, selected, (i==firstVisibleTab));
		        this.drawTopRight( size-1,    x,        graphics, selected, (i==firstVisibleTab));
		        // As above, the corner at the content-side far end gets the textSize == stopLine
		        // test: bottom-left for east and bottom-right for west.
		        this.drawBottomLeft( offset,      textSize-2, graphics, selected, (isEast?(textSize == stopLine):(i==firstVisibleTab)));
		        this.drawBottomRight( size-1,  textSize-2, graphics, selected, (isWest?(textSize == stopLine):(i==firstVisibleTab)));
        
		        // The horizontal label image goes through the rotation filter so the text runs
		        // along the vertical strip.
		        Image imageNew = createImage( new FilteredImageSource( image.getSource(), filter ));
		        //fill the tab body with the tab color
		        graphics.setColor( color );
		        graphics.fillRect( offset+this.border, x+this.border, max, leftOver);
		        graphics.drawImage( imageNew, offset+this.border+this.whiteSpaceH, x+this.border+this.whiteSpaceW, null );
	        }
	        x += (textWidth + 2*this.border + 2*this.whiteSpaceW);
        }
        // i is the first tab that did not fit, or count. If even firstVisibleTab did not fit,
        // lastVisibleTab is raised to it, so mouseDown still tests that tab.
        lastVisibleTab = i-1;
        if (lastVisibleTab < firstVisibleTab) 
	        lastVisibleTab=firstVisibleTab; 
        // The buttons appear when tabs are hidden on either side. With 5 tabs, first 0 and last 3,
        // both show, back is disabled and forward is enabled.
        if (firstVisibleTab > 0 || lastVisibleTab < count-1)
        {
	        buttonBack.show();
	        buttonForward.show();
	        // buttonSize becomes one font line here, and the overflow test reads it on the next
	        // paint.
	        buttonSize = fontMetrics.getHeight();
	        if (firstVisibleTab > 0)
		        buttonBack.enable(true);
	        else
		        buttonBack.enable(false);
	        if (lastVisibleTab < count-1)
		        buttonForward.enable(true);
	        else
		        buttonForward.enable(false);
            // The buttons sit at the far end of the strip, with forward last and a one-pixel gap
            // before it. They are 3 pixels in from the bottom for north, the top for south, the
            // left for east and the right for west.
            if (orient.isNorth())
	        {
		        buttonForward.reshape(width - buttonSize, height - buttonSize -3, buttonSize, buttonSize);
		        buttonBack.reshape(width - 2*buttonSize - 1,  height - buttonSize - 3, buttonSize, buttonSize);
	        }else if (orient.isSouth()){
		        buttonForward.reshape(width - buttonSize, 3, buttonSize, buttonSize);
		        buttonBack.reshape(width - 2*buttonSize - 1, 3, buttonSize, buttonSize);
	        }
            else if (orient.isEast())
	        {
	            buttonForward.reshape(3, height - buttonSize, buttonSize, buttonSize);
	            buttonBack.reshape(3, height - 2*buttonSize - 1, buttonSize, buttonSize);
	        }
            else
	        {
	            buttonForward.reshape(width - buttonSize - 3, height - buttonSize, buttonSize, buttonSize);
	            buttonBack.reshape(width - buttonSize - 3, height - 2*buttonSize - 1, buttonSize, buttonSize);
	        }
        }else{
	        buttonBack.hide();     
	        buttonForward.hide();
        }
        // When the tabs end before stopLine, the two-pixel base line runs from x to the end of the
        // strip, with end pixels at stopLine. Its colors mirror the tab edges on each side.
        if (x < stopLine)
        {
	        // finish the line to stopline
	        if (orient.isNorth())
	        {
		        graphics.setColor( this.ltHilight );
		        graphics.drawLine(x,           height-2, stopLine-2, height-2);
		        graphics.setColor( this.hilight );
		        graphics.drawLine(x,           height-1, stopLine-3, height-1);
		        graphics.setColor( this.dkShadow );
		        graphics.drawLine(stopLine-1,   height-2, stopLine-1, height-1);
		        graphics.setColor( this.shadow );
		        graphics.drawLine(stopLine-2,   height-1, stopLine-2, height-1);
	        }else if (orient.isSouth()){
		        graphics.setColor( this.shadow );
		        graphics.drawLine(x,   0, stopLine-2, 0);
		        graphics.setColor( this.dkShadow );
		        graphics.drawLine(x,   1, stopLine-1, 1);
		        graphics.drawLine(stopLine-1,   0, stopLine-1, 1);
	        }else if (orient.isEast()){
		        graphics.setColor( this.shadow );
		        graphics.drawLine(0,           x, 0,  stopLine-2);
		        graphics.setColor( this.dkShadow );
		        graphics.drawLine(1,           x, 1,  stopLine-1);
		        graphics.drawLine(0,   stopLine-1, 0, stopLine-1);
	        }else{
		        graphics.setColor( this.ltHilight );
		        graphics.drawLine(width-2,           x, width-2,  stopLine-2);
		        graphics.setColor( this.hilight );
		        graphics.drawLine(width-1,           x, width-1,  stopLine-3);
		        graphics.setColor( this.dkShadow );
		        graphics.drawLine(width-2,   stopLine-1, width-1, stopLine-1);
		        graphics.setColor( this.shadow );
		        graphics.drawLine(width-1,   stopLine-2, width-1, stopLine-2);
	        }
        }
    }
    /**
     * Draws two lines of length size at y and y+1, starting at x. For south the top is the content
     * side, so a selected tab's top takes the face color like its body, and unselected tabs get
     * the shadow colors.
     */
    protected void drawTop( int x, int y, int size, Graphics graphics, boolean selected )
    {
        Color ltColor = this.ltHilight;
        Color hiColor = this.hilight;
        // north uses the standard ltHilight and hilight line colors
        // south goes from shadow down to dkShadow, or the face color when selected
        if (orient.isSouth())
        {
	        if ( selected )
	        {
	            ltColor = DesktopColors.ctrlFace;
	            hiColor = DesktopColors.ctrlFace;
	        }else{
	            ltColor = this.shadow;
	            hiColor = this.dkShadow;
	        }
        }
        graphics.setColor( ltColor );
        graphics.drawLine(x,  y,   x + size - 1, y);
        graphics.setColor( hiColor );
        graphics.drawLine(x,   y+1, x + size - 1, y+1);
    }
    /**
     * Draws at y-1 and y, so callers pass the bottom pixel row. For north the bottom is the
     * content side: it gets highlight colors, or the face color when selected.
     */
    protected void drawBottom( int x, int y, int size, Graphics graphics, boolean selected )
    {
        Color shColor = this.shadow;
        Color dkColor = this.dkShadow;
        //north is the opposite of south - even for the selection
        if (orient.isNorth())
        {
            if ( selected )
	        {
                shColor = DesktopColors.ctrlFace;
                dkColor = DesktopColors.ctrlFace;
            }
            else
	        {
                dkColor = this.hilight;
                shColor = this.ltHilight;
            }
        }
        graphics.setColor( shColor );
        graphics.drawLine(x,  y-1, x + size - 1, y-1);
        graphics.setColor( dkColor );
        graphics.drawLine(x,  y, x + size - 1, y);
    }
    /**
     * Draws columns x and x+1 from y for size pixels. For east the left is the content side, so
     * the shadow colors apply, or the face color when selected.
     */
    protected void drawLeft( int x, int y, int size, Graphics graphics, boolean selected )
    {
        Color ltColor = this.ltHilight;
        Color hiColor = this.hilight;
        // east goes from shadow down to dkShadow, or the face color when selected
        // otherwise ltHilight and hilight are used
        if (orient.isEast())
        {
	        if ( selected )
	        {
	            ltColor = DesktopColors.ctrlFace;
	            hiColor = DesktopColors.ctrlFace;
	        }
            else
	        {
	            ltColor = this.shadow;
	            hiColor = this.dkShadow;
	        }
        }
        graphics.setColor( ltColor );
        graphics.drawLine(x,  y,   x, y + size - 1);
        graphics.setColor( hiColor );
        graphics.drawLine(x+1,  y,   x + 1, y + size - 1);
    }
    /**
     * Draws columns x-1 and x, so callers pass the rightmost column. For west the right is the
     * content side and gets the highlight or face colors.
     */
    protected void drawRight( int x, int y, int size, Graphics graphics, boolean selected )
    {
        Color shColor = this.shadow;
        Color dkColor = this.dkShadow;
        // west uses ltHilight and hilight, or the face color when selected
        // otherwise shadow and dkShadow are used
        if (orient.isWest())
        {
	        if ( selected )
	        {
	            shColor = DesktopColors.ctrlFace;
                dkColor = DesktopColors.ctrlFace;
	        }else
            {
	            shColor = this.ltHilight;
	            dkColor = this.hilight;
	        }
        }
        graphics.setColor( shColor );
        graphics.drawLine(x-1,  y,  x-1,  y + size - 1);
        graphics.setColor( dkColor );
        graphics.drawLine(  x,  y,  x,  y + size - 1);
    }
    /**
     * Fills a 2x2 block at (x,y). For south and east this corner touches the content side, and the
     * four pixel colors are picked from the orientation, the selection and firstTab. Otherwise
     * only the SQUARE style paints the outer pixels.
     */
    protected void drawTopLeft(int x,int y,java.awt.Graphics g, boolean selected, boolean firstTab)
    {
        boolean tlhit = orient.isSouth();
        boolean blhit = orient.isEast();
        Color tlColor;
        Color trColor;
        Color brColor;
        Color blColor;
        if(tlhit || blhit)
        {
            if(blhit)
            {
                if(firstTab)
                {
                    if(selected)
                    {
                        brColor = blColor = this.hilight;
                        trColor = tlColor = this.ltHilight;
                    }else
                    {
                        tlColor = this.ltHilight;
                        brColor = dkShadow;
                        trColor = brColor;
                        blColor = shadow;
                    }
                }
                else
                if(selected)
                {
                    brColor = blColor = this.hilight;
                    trColor = this.ltHilight;
                    tlColor = shadow;
                }
                else
                {
                    tlColor = this.shadow;
                    trColor = this.dkShadow;
                    blColor = this.shadow;
                    brColor = this.dkShadow;
                }
            }else
            if(firstTab)
            {
                if(selected)
                {
                    brColor = trColor = this.hilight;
                    tlColor = blColor = this.ltHilight;
                }
                else
                {
                    trColor = this.shadow;
                    tlColor = this.ltHilight;
                    brColor = this.dkShadow;
                    blColor = this.dkShadow;
                }
            }
            else
            if(selected)
            {
                trColor = brColor = this.hilight;
                tlColor = shadow;
                blColor = ltHilight;
            }
            else
            {
                tlColor = this.shadow;
                trColor = shadow;
                blColor = this.dkShadow;
                brColor = this.dkShadow;
            }
            g.setColor(tlColor);
            g.drawLine(x, y, x, y);
            g.setColor(trColor);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(blColor);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(brColor);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // When not SQUARE, only (x+1, y+1) is painted, in ltHilight, leaving the corner cut.
        // SQUARE paints (x,y), (x+1,y) and (x,y+1) in ltHilight and the inner pixel in hilight.
        g.setColor(this.ltHilight);
        if(style == TabStyle.SQUARE)
        {
            g.drawLine(x, y, x + 1, y);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(this.hilight);
        }
        g.drawLine(x + 1, y + 1, x + 1, y + 1);
    }
    /**
     * Same 2x2 scheme. The special path applies for south and west, where this corner meets the
     * content side.
     */
    protected void drawTopRight(int x,int y,java.awt.Graphics g, boolean selected, boolean firstTab)
    {
        boolean tlhit = orient.isSouth();
        boolean blhit = orient.isWest();
        Color tlColor;
        Color trColor;
        Color blColor;
        Color brColor;
        if(tlhit || blhit)
        {
            if(blhit)
            {
                if(firstTab)
                {
                    if(selected)
                    {
                        trColor = tlColor = this.ltHilight;
                        brColor = blColor = this.hilight;
                    } else
                    {
                        tlColor = trColor = blColor = this.ltHilight;
                        brColor = this.hilight;
                    }
                }
                else
                if(selected)
                {
                    tlColor = this.ltHilight;
                    blColor = this.hilight;
                    trColor = brColor = this.hilight;
                }
                else
                {
                    trColor = this.hilight;
                    tlColor = this.ltHilight;
                    blColor = this.ltHilight;
                    brColor = this.hilight;
                }
            }
            else
            if(firstTab)
            {
                if(selected)
                {
                    tlColor = blColor = this.shadow;
                    trColor = brColor = this.dkShadow;
                } else
                {
                    blColor = this.dkShadow;
                    tlColor = this.shadow;
                    brColor = this.dkShadow;
                    trColor = this.dkShadow;
                }
            }
            else
            if(selected)
            {
                tlColor = blColor = trColor = this.shadow;
                brColor = this.dkShadow;
            }
            else
            {
                tlColor = this.shadow;
                trColor = this.shadow;
                blColor = this.dkShadow;
                brColor = this.dkShadow;
            }
            g.setColor(tlColor);
            g.drawLine(x, y, x, y);
            g.setColor(trColor);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(blColor);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(brColor);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // When not SQUARE, only (x, y+1) is painted, in dkShadow. SQUARE also darkens the outer
        // column, paints (x,y) in ltHilight and paints (x, y+1) in shadow instead.
        g.setColor(this.dkShadow);
        if(style == TabStyle.SQUARE)
        {
            g.drawLine(x + 1, y, x + 1, y + 1);
            g.setColor(this.ltHilight);
            g.drawLine(x, y, x, y);
            g.setColor(this.shadow);
        }
        g.drawLine(x, y + 1, x, y + 1);
    }
    /**
     * Special path for north and east. Unlike the other corners, blColor lands at (x+1, y) and
     * trColor at (x, y+1).
     */
    protected void drawBottomLeft(int x,int y,java.awt.Graphics g, boolean selected, boolean firstTab)
    {
        boolean tlhit = orient.isNorth();
        boolean blhit = orient.isEast();
        Color tlColor;
        Color trColor;
        Color brColor;
        Color blColor;
        if(tlhit || blhit)
        {
            if(tlhit)
            {
                if(firstTab)
                {
                    if(selected)
                    {
                        trColor = tlColor = this.ltHilight;
                        blColor = brColor = this.hilight;
                    } else
                    {
                        tlColor = blColor = trColor = this.ltHilight;
                        brColor = this.hilight;
                    }
                }
                else
                if(selected)
                {
                    tlColor = this.ltHilight;
                    brColor = this.hilight;
                    blColor = trColor = this.hilight;
                }
                else
                {
                    blColor = this.ltHilight;
                    trColor = this.hilight;
                    tlColor = this.ltHilight;
                    brColor = this.hilight;
                }
            }
            else
            if(firstTab)
            {
                if(selected)
                {
                    tlColor = blColor =  this.shadow;
                    trColor = brColor = this.dkShadow;
                } else
                {
                    tlColor = this.shadow;
                    trColor = brColor = blColor = this.dkShadow;
                }
            }
            else
            if(selected)
            {
                tlColor = trColor = blColor = this.shadow;
                brColor = this.dkShadow;
            }
            else
            {
                trColor = this.shadow;
                tlColor = this.shadow;
                blColor = this.dkShadow;
                brColor = this.dkShadow;
            }
            g.setColor(tlColor);
            g.drawLine(x, y, x, y);
            g.setColor(blColor);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(trColor);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(brColor);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // When not SQUARE, only (x+1, y) is painted, in dkShadow. SQUARE darkens the bottom row,
        // paints (x,y) in ltHilight and paints (x+1, y) in shadow.
        g.setColor(this.dkShadow);
        if(style == TabStyle.SQUARE)
        {
            g.drawLine(x, y + 1, x + 1, y + 1);
            g.setColor(this.ltHilight);
            g.drawLine(x, y, x, y);
            g.setColor(this.shadow);
        }
        g.drawLine(x + 1, y, x + 1, y);
    }
    /**
     * Special path for north and west. In the plain path, a non-SQUARE style paints only (x,y) in
     * dkShadow, while SQUARE also darkens the right column and bottom row and paints (x,y) in
     * shadow.
     */
    protected void drawBottomRight(int x,int y,java.awt.Graphics g, boolean selected, boolean firstTab)
    {
        boolean tlhit = orient.isNorth();
        boolean blhit = orient.isWest();
        Color tlColor;
        Color trColor;
        Color blColor;
        Color brColor;
        if(tlhit || blhit)
        {
            if(blhit)
            {
                if(firstTab)
                {
                    if(selected)
                    {
                        trColor = tlColor = this.shadow;
                        blColor = brColor = this.dkShadow;
                    } else
                    {
                        tlColor = ltHilight;
                        brColor = blColor = this.dkShadow;
                        trColor = this.shadow;
                    }
                }
                else
                if(selected)
                {
                    tlColor = this.shadow;
                    blColor = this.dkShadow;
                    trColor = brColor = this.hilight;
                }
                else
                {
                    tlColor = blColor = this.ltHilight;
                    trColor = brColor = this.hilight;
                }
            }
            else
            if(firstTab)
            {
                if(selected)
                {
                    tlColor = blColor = this.shadow;
                    trColor = brColor = this.dkShadow;
                } else
                {
                    blColor = this.shadow;
                    tlColor = this.ltHilight;
                    trColor = brColor = this.dkShadow;
                }
            }
            else
            if(selected)
            {
                tlColor = this.shadow;
                trColor = this.dkShadow;
                blColor = brColor = this.hilight;
            }
            else
            {
                tlColor = trColor = this.ltHilight;
                blColor = brColor = this.hilight;
            }
            g.setColor(tlColor);
            g.drawLine(x, y, x, y);
            g.setColor(trColor);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(blColor);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(brColor);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        g.setColor(this.dkShadow);
        if(style == TabStyle.SQUARE)
        {
            g.drawLine(x + 1, y, x + 1, y + 1);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(this.shadow);
        }
        g.drawLine(x, y, x, y);
    }
    /**
     * Compares against the lastVisibleTab from the last paint. A tab before the window becomes the
     * first, and a tab after it also becomes the first, so the window jumps to it. Nothing
     * repaints when the tab is already inside.
     */
    protected void ensureTabVisible( int tab )
    {
        if ( tab < firstVisibleTab )
	    {
            firstVisibleTab = tab;
            repaint();
        }
        else if ( tab > lastVisibleTab )
	    {
            firstVisibleTab = tab;
            repaint();
        }
    }
    protected void selectTab( int tab )
    {
	    TabbedPanel tabPanel;
	    // The parent must be a TabbedPanel; this cast runs before the range check, and
	    // out-of-range indices are then ignored.
	    tabPanel = (TabbedPanel)getParent();
	    if ( tab >= 0 && tab < names.size() )
        {
            // delItem and clear do not reset chosenTab, which can leave it past the end, so the
            // old tab is notified only while it is still in range.
            if ( chosenTab < names.size() )
                tabPanel.notifyEvent( (String)names.elementAt( chosenTab ), 702);
            // The old tab is notified with 702 before chosenTab changes. Then the parent selects
            // the new label, and the new tab gets 701 and 1001, in that order.
            chosenTab = tab;
            String item = (String)names.elementAt( chosenTab );
            tabPanel.selectTab( item );
            tabPanel.notifyEvent( item, 701 );
            tabPanel.notifyEvent( item, 1001 );
            repaint();
        }
    }
    // select the visible tab under the mouse
    public boolean mouseDown(java.awt.Event e,int x,int y)
    {
        // name and len hold the start and end of each visible tab along the strip, summed with the
        // same length formula paint uses.
        int name = 0;
        int len = 0;
        if ( names.size() == 0 )
	        return false;
	    FontMetrics fontMetrics = getFontMetrics( getFont() );
        int size;
        // Position along the strip: x for north and south, y for east and west.
        if (orient.isNorth() || orient.isSouth())
        {
            size = x;
        }
        else
        {
            size = y;
        }
        // Only tabs in the last paint's window are tested; with no paint since construction,
        // lastVisibleTab is 0 and only tab 0 can be hit. Tabs 52 and 60 long give ranges [0,52)
        // and [52,112), so a click at 70 selects the second.
        for ( int i = firstVisibleTab; i <= lastVisibleTab; ++i )
        {
            name = len;
            len = name + fontMetrics.stringWidth( (String)names.elementAt( i ) ) + 2 * this.border + 2 * this.whiteSpaceW;
            if ( size >= name && size < len )
            {
                // Clicking the chosen tab sends no events. Every path returns false, so the event
                // is not consumed here.
                if ( chosenTab != i )
                {
                    selectTab( i );
                }
                return false;
            }
        }
        return false;
    }

    /**
     *    Receive action events for the panel - called when user does action that
     *    we should respond to
     */
    public boolean action(java.awt.Event event, Object obj)
    {
        DirectionButton directionButton; 
        // Any DirectionButton target returns true, but only this panel's two buttons move the
        // window. Forward stops at the last tab index and back at 0, and the repaint recomputes
        // lastVisibleTab and the button states.
        if ( event.target instanceof DirectionButton )
        {
            directionButton = (DirectionButton)event.target;
            if ( directionButton == buttonForward )
            {
                if ( firstVisibleTab < names.size() - 1 )
		{
		    firstVisibleTab++;
		}
		repaint();
            }else if ( directionButton == buttonBack )
            {
                if ( firstVisibleTab > 0 )
                {
                    firstVisibleTab--;
                }
                repaint();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    // Determine the minimum size of the panel.
    public Dimension minimumSize(){
	    // The thickness is one font line plus growSelected, whitespace on both sides and both
	    // borders. Font height 16, growSelected 3, whiteSpaceH 2 and border 2 give 27. The length
	    // is left at 0, and overflow is handled by scrolling.
	    int h = getFontMetrics(getFont()).getHeight()+growSelected+2*whiteSpaceH+border*2;
	    if (orient.isNorth() || orient.isSouth())
		    return new Dimension(0, h);
	    else
		    return new Dimension(h, 0);
    }
    // determine the preferred size of the panel.
    public Dimension preferredSize()
    {
        // Returns minimumSize, so the preferred thickness equals the minimum.
        return minimumSize();
    }
}
