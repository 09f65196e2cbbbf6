/*
 * Window that lists PopupMenuItem rows and lets the user pick one. When an item's caption is null,
 * the caption is fetched from the IPopupMenu parent through getPopupCaption, and each add, remove,
 * change or invalidate reruns calcDimensions. show sizes the window from those dimensions and
 * takes focus. paint and handleEvent share one row formula, lineheight per row below a 2-pixel
 * border, so the XOR highlight lines up with the drawn rows. A mouse release reports the row to
 * the parent and hides the window.
 */
package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.util.Vector;

/**a class to control a popup menu */
public class PopupMenu extends Window {	
    /**
     * One PopupMenuItem per row, in display order; a row's index here is the row number used for
     * drawing and hit testing.
     */
    Vector items;
    /**
     * Height of every row, set by calcDimensions; paint steps by it and handleEvent divides the y
     * offset by it to find a row.
     */
    int lineheight;
    int startheight;
    /**
     * Widest row in pixels, caption plus check column plus 6; show raises it to at least 110.
     */
    int largest;
    int checkwidth = 5;
    Image checkIm;
    /**
     * Row currently highlighted, or -1; highlights are XOR fills, so filling the same rectangle
     * again removes them.
     */
    int oldrow = -1;
    IPopupMenu par;
    String title;
    FontMetrics fm;
    long gottime;

    /**
     * fm comes from the same Dialog 12-point font that is set on the window, so measured widths
     * match the painted text.
     */
    public PopupMenu(IPopupMenu parent, String title, Color bgcolour){
	super(parent.getFrame());
	
	par = parent;
	this.title = title;
	items = new Vector();
	setFont(new Font("Dialog", Font.PLAIN, 12));
	fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
	setBackground( bgcolour ); 
	setLayout(null);
    }

    /**@return the items vector
     */
    Vector getItems(){return items;}

    /**@return the item at a specified index
     * @param i the index of the item to retreive*/
    PopupMenuItem getItem(int i){ return (PopupMenuItem) items.elementAt(i); }

    private void calcDimensions(){
	int w, h;
	lineheight = 0;
	largest = 0;
	
	// The check column is the check image's width, or 5 pixels without one; paint later widens it
	// to the image width plus 5.
	Image check = par.getCheckImage();
	if(check!=null) checkwidth = check.getWidth(null);
	else checkwidth = 5;

	for(int i=0; i<items.size(); i++){
	    w=0;h=0;
	    PopupMenuItem pmi = (PopupMenuItem) items.elementAt(i);
	    // A null caption is fetched from the parent and stored, so it is asked for again only
	    // after invalidation.
	    if(pmi.caption == null){
		pmi.caption = par.getPopupCaption(i);
		if(pmi == null ) continue;
	    }
	    
	    if( pmi.caption instanceof String ){
		w = fm.stringWidth( (String) pmi.caption )+checkwidth+ 6;
		h = fm.getHeight() + 4;
	    }
	    else if( pmi.caption instanceof Image){
		w = ((Image)pmi.caption).getWidth(null);
		h = ((Image)pmi.caption).getHeight(null);
	    }
	    else if( pmi.caption instanceof Item){
		w = fm.stringWidth( ((Item)pmi.caption).label )+checkwidth+ 6;
		h = fm.getHeight() + 4;
	    }
	    largest = (w > largest)?w:largest;
	    lineheight = (h > lineheight)?h:lineheight;
	}
	//make separators the same height as everything else;
	lineheight = fm.getHeight() + 4;
	// Example: font height 15 and descent 3 give lineheight 19 and startheight 19-3-2 = 14. The
	// tallest height found by the loop is replaced, so all rows share one height.
	startheight = lineheight - fm.getDescent() - 2;
    }

    public void addItem(PopupMenuItem item){
	items.addElement( item );
	calcDimensions();
    }
    
    /**convenience method*/
    public void addItem( boolean c, boolean ch, boolean g ,
			 Object user ) {
	addItem(new PopupMenuItem(c, ch, g , user));
    }
    
    /**convenience method.  Adds a separator*/
    public void addSeparator(){
	addItem( new PopupMenuItem( PopupMenuItem.SEPARATOR ));
    }

    /**convenience method*/
    public void addItem( boolean c, boolean ch, boolean g ,
			 Object label , Object user ) {
	addItem(new PopupMenuItem(c, ch, g , label , user ));
    }

    public void removeItem(int i) {
	items.removeElementAt(i);
	calcDimensions();
    }

    /**
     * newi counts positions after the removal; if the insert throws, e.g. newi 5 with 2 items
     * left, the item is appended instead.
     */
    public void changeItem(int i, int newi, Object newu ) {
 	PopupMenuItem pmi = (PopupMenuItem) items.elementAt(i);
	items.removeElementAt(i);	
	pmi.userData = newu; pmi.caption = null;
	try{items.insertElementAt(pmi, newi);}
	catch(Exception e){ items.addElement( pmi ); }
	calcDimensions();
    }

    /**throws away the caption for index i (will ask calling window) */
    public void invalidateItem(int i){
	PopupMenuItem pmi = (PopupMenuItem) items.elementAt(i);
	pmi.caption = null;
	calcDimensions();
    }

    public Object getUserData(int i) {
	return ((PopupMenuItem) items.elementAt(i)).userData;
    }

    public boolean isChecked(int i) {
	return ((PopupMenuItem) items.elementAt(i)).checked;
    }

    public boolean isChecked(PopupMenuItem in) {
	return in.checked;
    }

    public void setChecked(int i, boolean c) {
	((PopupMenuItem)items.elementAt(i)).checked = c;
    }

    public void show(int x, int y) {
	Component c = this;
	// The point moves up-left by 2, then each ancestor's location is added to it.
	x-=2; y-=2;
	while( (c.getParent()) != null){
	    x += c.getParent().location().x; 
	    y += c.getParent().location().y;
	    c = c.getParent();
	}
	// Example: a largest of 80 becomes 110, giving a 112-pixel window; 5 rows of height 19 give a
	// height of 99.
	if( largest+2 < 112 ){ largest = 110; }

	reshape(x, y, largest + 2 , (lineheight)*items.size() + 4);
	super.show();
	requestFocus();
    }
    
    public void paint(Graphics g){
	// h is the current row's baseline and grows by lineheight for each drawn row, matching the
	// (y-2)/lineheight lookup in handleEvent.
	int h = startheight;
	g.setColor(Color.white);
	g.drawRect( 1, 1, size().width-2, size().height-2 );
	g.setColor( getBackground().darker() );
	g.drawLine( 1, size().height-2, size().width-2, size().height-2 );
	g.drawLine( size().width -2, 1, size().width-2, size().height-2 );
	g.setColor( Color.black );
	g.drawLine( 0, size().height-1, size().width-1, size().height-1 );
	g.drawLine( size().width -1, 0, size().width-1, size().height-1 );


	g.setColor( Color.black );
	if(checkIm == null) checkIm = par.getCheckImage();
	if(checkIm!=null) checkwidth = 5+ checkIm.getWidth(null);
	
	for( int i=0; i< items.size(); i++  ){
	    PopupMenuItem pmi = (PopupMenuItem) items.elementAt(i);
	    Object caption = pmi.caption;
	    if( caption == null ){
		caption = par.getPopupCaption( i );
		pmi.caption = caption;
	    }
	    
	    if(caption == null) continue;
	    if( (caption instanceof String) || (caption instanceof Item)) {
		String s;
		if( caption instanceof String ) s = (String) caption;
		else s = ((Item)caption).label;
		if(! s.equals("-")){ // "-" marks a separator
		    // Greyed text is embossed: a lighter copy one pixel down and right, then a darker copy
		    // on top.
		    if(((PopupMenuItem)items.elementAt(i)).greyed){
			g.setColor(getBackground().brighter());
			g.drawString(s, checkwidth+ 2, h+2 );
			g.setColor(getBackground().darker());
			g.drawString(s, checkwidth + 1, h+1);
		    }
		    else{
			g.setColor(Color.black);
			g.drawString( s, checkwidth + 1, h+1 );
		    }
		    
		    if( ((PopupMenuItem)items.elementAt(i)).checked ){
			try{
			    g.drawImage( checkIm , 2, h - fm.getHeight() + fm.getDescent(), null );
			}
			catch( Exception e){
			    // retry with a freshly fetched check image
			    checkIm = par.getCheckImage();
			    try{
				g.drawImage( checkIm , 2, h - fm.getHeight() + fm.getDescent(), null );
			    }
			    catch(Exception f){}
			}
		    }
		    h+= lineheight;
		}
		else{
		    g.setColor(getBackground().darker());
		    // The separator sits halfway down its row; a darker line above a lighter one gives an
		    // etched look.
		    int x = h - fm.getHeight()+fm.getDescent()-2+(lineheight/2);
		    g.drawLine(3, x -1, size().width - 4, x-1);
		    g.setColor(getBackground().brighter());
		    g.drawLine(3 , x, size().width - 4, x);
		    h+=lineheight;
		    g.setColor( Color.black );
		}
	    }
	    else if( caption instanceof Image){
		if( ((PopupMenuItem)items.elementAt(i)).checked ){
		    try{
			g.drawImage( checkIm , 2 , h - fm.getHeight() + fm.getDescent(), null );
		    }
		    catch( Exception e){
			// retry with a freshly fetched check image
			checkIm = par.getCheckImage();
			try{
			    g.drawImage( checkIm , 2, h - fm.getHeight() + fm.getDescent(), null );
			}
			catch(Exception f){}
		    }
		}
		g.drawImage( (Image) caption , checkwidth +1 , h + 1 - lineheight +fm.getDescent() , null ); 
		h+= lineheight;
	    }
	}
    }



    /**
     * Returns true for every event, so none propagate further.
     */
    public boolean handleEvent(Event evt){
	if( evt.id == Event.MOUSE_EXIT ){
	    Graphics g = getGraphics();
	    g.setXORMode( Color.white );
	    if(oldrow>=0)
		g.fillRect(2, oldrow*lineheight + 2, size().width-4, lineheight);
	    g.dispose();
	    oldrow = -1;
	}	
	else if(evt.id == Event.MOUSE_MOVE){
	    int row;
	    if(evt.y > 2){	
		// Example: lineheight 19 and y 40 give row (40-2)/19 = 2. Rows past the end and separator
		// rows leave the current highlight as it is.
		row = (evt.y - 2)/(lineheight);
		if(row >= items.size()) return true;
		else if(((PopupMenuItem)items.elementAt(row)).caption.equals("-"))
		    return true;
		if(oldrow != row){
		    Graphics g = getGraphics();
		    g.setXORMode( Color.white );
		    if(oldrow>=0)
			g.fillRect(2, oldrow*(lineheight) + 2, size().width-4, lineheight);
		    // The old row is XORed off before the new one is XORed on, so at most one row is
		    // highlighted.
		    g.fillRect(2, row*(lineheight) + 2, size().width -4, lineheight);
		    g.dispose();
		    oldrow = row;
		}
	    }
	}
	else if(evt.id == Event.MOUSE_DRAG){
	    int row;
	    if(evt.y > 2){	
		row = (evt.y - 2)/(lineheight);
		if(row >= items.size()) return true;
		else if(((PopupMenuItem)items.elementAt(row)).caption.equals("-"))
		    return true;
		if(oldrow != row){
		    Graphics g = getGraphics();
		    g.setXORMode( Color.white );
		    if(oldrow>=0)
			g.fillRect(2, oldrow*lineheight + 2, size().width-4, lineheight);
		    g.fillRect(2, row*lineheight + 2, size().width-4, lineheight);
		    g.dispose();
		    oldrow = row;
		}
	    }
	}
	else if(evt.id == Event.MOUSE_UP){
	    // Acts only when a row is highlighted, taking the row from the release point. A release
	    // right of the window or outside the rows closes the menu without a selection. A greyed
	    // row leaves it open. A checkable row's flag is flipped before popupMenuSelect, so the
	    // parent sees the new state.
	    if(oldrow >= 0){
		if(evt.x <= size().width){
		    int row = (evt.y - 2)/(lineheight);
		    if(row < 0 || row >= items.size()){
			hide();
			return true;
		    }
		    if(((PopupMenuItem)items.elementAt(row)).greyed){
			return true;
		    }
		    if(((PopupMenuItem)items.elementAt(row)).checkable)
			((PopupMenuItem)items.elementAt(row)).checked =
			    !((PopupMenuItem)items.elementAt(row)).checked;
		    par.popupMenuSelect(((PopupMenuItem)items.elementAt(row)), this);
		}
		hide();
	    }
	}
	else if(evt.id == Event.KEY_PRESS){
	    if( evt.key == Event.ESCAPE ){
		//is escape.
		hide();
	    }
	}
	else if ( evt.id == Event.GOT_FOCUS ){
	    // A LOST_FOCUS that arrives within 50 ms of this time asks for focus back instead of
	    // hiding the menu.
	    gottime = System.currentTimeMillis();
	}
	else if ( evt.id == Event.LOST_FOCUS ){
	    // a focus loss right after gaining it is ignored
	    if( (System.currentTimeMillis() - gottime ) > 50 )
		hide();
	    else
		requestFocus();
	}
	return true;
    }


}
