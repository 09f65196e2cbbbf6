package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;

/**
*  A combo box that uses an ImageListBox as its drop-down list.
*/
public class ComboBox extends Panel
{
    public final static int EVT_IMAGE_SELECT = 16388;

    private boolean bEditable, bSearchable, bCaseSensitive;
    private TextField editBox;
    private DirectionButton arrow;
    private ImageListBox list;
    private boolean bDown = false;
    private int ix, iy, iwidth, iheight,lheight;
    private boolean bOverList = false;
    private boolean showHScroll = false;
    private boolean showVScroll = true;
    private Font editFont;
    private Font dropFont;

    private static boolean bOsFlag;
    private static ComboBox currentlyDown = null;
    private Component parent;


//
//  Constructors
//

// Constructor
public ComboBox(){
    this(false, false);
}

public ComboBox(boolean editable, boolean searchable)
{
    // bOsFlag is static, so every new ComboBox resets it for all instances; it is true on any
    // system whose name does not start with "Win".
    bOsFlag = !(System.getProperty("os.name")).startsWith("Win");


    // Null layout: children are placed by hand in paint(), using the sizes stored by reshape().
    setLayout(null);
    editBox = new TextField("");
    editBox.setBackground(Color.white);
    arrow = new DirectionButton(3);
    list = new ImageListBox("ILB", 4, false);
    list.setComboMode(true);
    list.setShowHorizontalScroll(false);

    add(list);
    add(editBox);
    add(arrow);

    arrow.setShowFocus(false);
    arrow.shrinkTriangle(1,1,5,5);
    arrow.disable();
    lheight = 0;
    // The list starts hidden and lheight is 0, so the panel is only as tall as the edit row until
    // dropList(true).
    list.hide();
    setEditable(editable);
    setSearchable(searchable);
    bCaseSensitive = true;
}


/** If true, the user can put arbitrary text in the combo box edit region.
*   If false, the user can only select from the list.
*
* @param true to set editable
*/
public void setEditable(boolean editable){
    bEditable = editable;
    // The text field accepts typing when either editable or searchable; searchable alone still
    // lets verify() undo non-matching input.
    editBox.setEditable(bEditable || bSearchable);

}

public boolean getEditable(){
    return(bEditable);
}

/**
*
* @param true to set searchable
*/
public void setSearchable(boolean searchable){
    bSearchable = searchable;
    editBox.setEditable(bEditable || bSearchable);
}

public boolean getSearchable(){
    return(bSearchable);
}

/**
   If true, the list item to be searched for must be of exact case
 * @param bCaseSensitive
 */
public void setCaseSensitive(boolean bCaseSensitive) {
    this.bCaseSensitive = bCaseSensitive;
}

public boolean getCaseSensitive() {
    return this.bCaseSensitive;
}

/** If true, the list displays a horizontal scrollbar if needed. Default is false.
* @param cond
*/
public void setShowHorizontalScroll(boolean cond){
    showHScroll = cond;
    list.setShowHorizontalScroll(cond);
}

public boolean getShowHorizontalScroll(){
    return(showHScroll);
}

/** If true, the list displays a vertical scrollbar if needed. Default is true.
* @param cond
*/
public void setShowVerticalScroll(boolean cond){
    showVScroll = cond;
    list.setShowVerticalScroll(cond);
}

public boolean getShowVerticalScroll(){
    return(showVScroll);
}

/**
* Sets the font to be used in the editing region of the Combo Box and the drop list in one operation
* @param f. The font to be used by both the edit and drop areas of the ComboBox.
*/

public synchronized void setComboBoxFont(Font f){
	// Routes through setFont(), which sets both edit and drop fonts and the panel font.
	setFont(f);
}

/**
*  Returns the font used by the drop list and the edit list
*  @return Font
*/
public synchronized Font getComboBoxFont(){
	return editFont;
}

/**
*  Set the font used in the edit area at the top of the ComboBox
*  @param Font
*/
public synchronized void setEditFieldFont(Font f){
    // The font is ignored until reshape() has set a height above 15, so a call made before sizing
    // has no effect on the edit field.
    if ((editBox != null) && (f != null) && (iheight > 15)){
        editFont = f;
        editBox.setFont(f);
    }
}

/**
*  Get the font used in the edit area at the top of the ComboBox
*  @return Font
*/

public synchronized Font getEditFieldFont(){
    return(editFont);
}

/**
*  Set the font used by the drop list
*  @param Font
*/

public synchronized void setDropDownFont(Font f){
    if ((list != null) && (f != null)){
        dropFont = f;
        list.setFont(f);
    }
}

/**
*  Get the font used by the drop list.
*  @return Font
*/

public synchronized Font getDropDownFont(){
    return(dropFont);
}

public boolean handleEvent(Event evt)
{
    switch (evt.id) {
        case Event.KEY_PRESS:
           // The text before the keystroke is kept so verify() can restore it when a non-editable
           // search finds no match.
           sLastText = editBox.getText();
           break;

       case Event.KEY_RELEASE:
           if (evt.target == editBox)
               verify();
           break;


       case Event.KEY_ACTION_RELEASE:
           // Navigation keys only act when focus is on the arrow or list, not while typing in the
           // edit field; out-of-range indexes go straight to list.select.
           if (evt.target != editBox) {
               switch (evt.key) {
                   case Event.HOME:
                       list.select(0);
                       break;

                   case Event.END:
                       list.select(list.countItems() - 1);
                       break;

                   case Event.PGUP:
                   case Event.UP:
                       list.select(list.getSelectedIndex() - 1);
                       break;

                   case Event.PGDN:
                   case Event.DOWN:
                       list.select(list.getSelectedIndex() + 1);
                       break;
               }

               editBox.setText(list.getSelectedItem());
               editBox.selectAll();
           }
           break;

       case Event.MOUSE_ENTER:
           if (evt.target == list)
               bOverList = true;
           break;

       case Event.MOUSE_EXIT:
           if (evt.target == list)
               bOverList = false;
           break;

       case Event.LIST_SELECT:
           editBox.setText(list.getSelectedItem());

           // forward the selection to the parent as an action event
           if (parent == null)
               parent = getParent();
           if (parent != null) {
               // The same Event object is rewritten and re-posted, so the parent sees an
               // ACTION_EVENT whose target is this ComboBox.
               evt.target = this;
               evt.id = Event.ACTION_EVENT;
               parent.postEvent(evt);
           }

           // Selecting an item always closes the drop-down.
           dropList(false);
           return true;

       case Event.GOT_FOCUS:
           if (evt.target == this) {
               if (!bDown) {
                   editBox.selectAll();
                   editBox.requestFocus();
               }
           }
           else if (bOsFlag && (evt.target == editBox)){
			       dropList(false);
			}
			break;


       case Event.ACTION_EVENT:
           if (evt.target instanceof DirectionButton) {
               dropList(!bDown);
               return true;
           }
           else if (evt.target == list)
                return true;

           break;

       case Event.LOST_FOCUS:
           // Clicking into the list moves focus off the arrow; bOverList keeps that from closing
           // the list before the selection arrives.
           if ((evt.target == arrow) && (bOverList == false))
               dropList(false);
           break;

       case ComboBox.EVT_IMAGE_SELECT:
           if (parent == null)
               parent = getParent();
           if (parent != null) {
               evt.target = this;
               parent.postEvent(evt);
           }
           return true;
    }
    return(super.handleEvent(evt));

}

/** Returns the opposite of addLastBottomUp().
*/
public static boolean addFirstTopDown()
{
    return( !addLastBottomUp());
}

/** Returns true on platforms where components have to be added last to
  * first, false otherwise.
*/
public static boolean addLastBottomUp()
{
    String sOs = System.getProperty("os.name");

    // True when the OS name starts with "S", "Kona", "AIX" or "OSF", or on Windows with the
    // Netscape 1.02 VM.
    if (sOs.startsWith("S") || sOs.startsWith("Kona") || sOs.startsWith("AIX") || sOs.startsWith("OSF")) return true;

    if (sOs.startsWith("Win"))
    {
       if (System.getProperty("java.vendor").startsWith("Netscape") && System.getProperty("java.version").equals("1.02"))
       {
           return true;
       }
    }

    return false;
}

public static boolean needsPlatformHelp()
{
	return( bOsFlag );
}



public static void unDropLastDropped()
{
    // Closes whichever ComboBox currently has its list open; no-op if none.
    if (currentlyDown != null)
        currentlyDown.dropList(false);
}

/**
 *  Remove all items from the list and set the edit field to the empty String.
 */
public void clear() {
    list.clear();
    editBox.setText("");
}

/**
 *  Add a new enabled String to the list.
 * @param item
 */
public synchronized void addItem(String item)
{
    addItem(null, item, true);
}

/**
 *  Add a new String to the list.
 * @param item
 * @param bEnabled
 */
public synchronized void addItem(String item, boolean bEnabled)
{
    addItem(null, item, bEnabled);
}

/**
 *  Add a new icon and String to the list.
 * @param image
 * @param item
 */
public synchronized void addItem(Image image, String item)
{
    addItem(image, item, true);
}

/**
 *  Add a new icon and String to the list.
 * @param image
 * @param item
 * @param bEnabled
 */
public synchronized void addItem(Image image, String item, boolean bEnabled)
{
    list.addItem(image, item, bEnabled);
    // Any added item enables the arrow; delItems disables it again when the list empties.
    arrow.enable();
}


public void setListItems(String[] items) {
    clear();
    for (int i = 0; i < items.length; i++) {
        addItem(items[i]);
    }
}

public String[] getListItems() {
    int len = countItems();
    String[] items = new String[len];
    for (int i = 0; i < len; i++) {
        items[i] = getItem(i);
    }
    return items;
}

public int countItems()
{
    return(list.countItems());
}

public String getItem(int index)
{
    return(list.getItem(index));
}

public void changeImage(int index, Image image) {
    list.changeImage(index, image);
}

public void changeText(int index, String item) {
    list.changeText(index, item);
}

public void enable(int index) {
    list.enable(index);
}

public void disable(int index) {
    list.disable(index);
}

public void enable(int index, boolean cond) {
    if (cond)
        list.enable(index);
    else
        list.disable(index);
}

/**
 *  Delete the given item from the list.
 * @param position
 */
public synchronized void delItem(int position)
{
    delItems(position, position);
}

/**
 * Delete the items in the range (start, end).
 * @param start
 * @param end
 */
public synchronized void delItems(int start, int end)
{
    list.delItems(start, end);
    // Once the last item is gone the list is closed so an empty drop-down cannot stay open.
    if (list.countItems() == 0) {
        arrow.disable();
        dropList(false);
    }
}

/**
 *  Delete the selected items from the list.
 */
public synchronized void delSelectedItem() {
    list.delSelectedItems();
}

private String sSearchText;
private String sSearchItem;
private String sLastText;
private String sSearchOrig;
private int searchIndex;
private int searchLen;
private int searchI;

// Selects the first list item starting with the text before the caret;
// restores the last text if nothing matches and the box is not editable.
private void verify() {
        if (bSearchable) {
         // Only the text before the caret is matched, so characters after it are replaced by the
         // matching item's text.
         searchIndex = editBox.getSelectionStart();
         // Assumes the selection start is no greater than the text length.
         sSearchOrig = editBox.getText().substring(0, searchIndex);

             if (bCaseSensitive)
                    sSearchText = sSearchOrig;
             else sSearchText = sSearchOrig.toUpperCase();

             searchLen   = list.countItems();

            if (sSearchText.length() > 0) {
                for (searchI=0; searchI<searchLen; searchI++) {
                 if (bCaseSensitive)
                     sSearchItem = list.getItem(searchI);
                 else
                     sSearchItem = list.getItem(searchI).toUpperCase();
                 if (sSearchItem.startsWith(sSearchText)) {
                     editBox.setText(list.getItem(searchI));
                        list.select(searchI);
 		        editBox.select(searchIndex, searchIndex);
                     break;
                    }
                }

                // searchI equals searchLen only when the loop ran out without a match; the caret
                // then moves back one, undoing the last typed character.
                if (!bEditable && (searchI == searchLen)) {
                    editBox.setText(sLastText);
                    editBox.select(searchIndex-1, searchIndex-1);
                }
            }
        }
        // Runs on every call, including getText(), so sLastText always tracks the accepted text.
        sLastText = editBox.getText();
    }

public String getText()
{
    // Runs the search first, so the returned text reflects any auto-selection.
    verify();
    return(editBox.getText());
}

/**
 *  Return the current selected item's text.
 */
public String getSelectedItem()
{
	return(list.getSelectedItem());
}

/**
 *  Return the position of the current selected item.
 */
public int getSelectedIndex()
{
	return(list.getSelectedIndex());
}

/**
 *  Select the item in the given position.
 * @param index
 */
public synchronized void select(int index)
{
    // Accepts index equal to countItems(), one past the last item; that value reaches list.select
    // unchanged.
    if ((index >= 0) && (index <= list.countItems())) {
        list.select(index);
            editBox.setText(list.getSelectedItem());
        if (bOsFlag)
            repaint();
    }
}

/**
 *  Select the item with the given text.
 * @param str
 */
public void select(String str)
{
	list.select(str);
	editBox.setText(list.getSelectedItem());
	if (bOsFlag)
		repaint();
}

public synchronized void deselect(int index) {
    list.deselect(index);
}

public synchronized boolean isSelected(int index) {
    return(list.isSelected(index));
}

/**
* Sets the font to be used in editing area at the top AND the drop list.
* @param f Font
*/
public synchronized void setFont(Font f) {
	dropFont = f;
	editFont = f;
	setEditFieldFont(f);
	setDropDownFont(f);
	super.setFont(f);
} // setFont




/**
 *  Drop the list if true is the parameter.
 * @param bDown
 */
public void dropList(boolean bDown)
{
    // Repeated calls with the same state return early, so the sizing and repaint below run only on
    // a change.
    if (this.bDown == bDown)
        return;

    this.bDown = bDown;
    if (bDown) {
        // Only one ComboBox list may be open at a time; the previous one is closed first.
        if (currentlyDown != null && currentlyDown != this)
            currentlyDown.dropList(false);
        currentlyDown = this;
        list.show();
        list.setDirty();
        list.repaint();
        if (getParent() != null)
            lheight = Math.max(0, Math.min(getParent().bounds().height - iy - iheight - 10, list.minimumSize().height + 3));
        else
            lheight = list.minimumSize().height + 3;

        arrow.setDirection(2);
    } else {
        lheight = 0;
        currentlyDown = null;
        list.hide();
        arrow.setDirection(3);
        invalidate();
    }

    arrow.repaint();

    // The panel is resized to include the list so it can receive mouse events below the edit row.
    super.reshape(ix, iy, iwidth, iheight + lheight);
}

@SuppressWarnings("deprecation")
public synchronized void reshape(int x, int y, int width, int height) {
    ix = x; iy = y; iwidth = width;
    if	(bOsFlag )
          iheight = Math.max( 29, height);
    else  iheight = height;

    // grow the arrow's triangle with the height above 22
    if (height > 22) {
        // Each pixel above 22 alternately grows the triangle width then height: height 27 leaves
        // 5, giving x+3 and y+2.
        height -= 22;

        if (bOsFlag) {
            x = 7;
            y = 7;
        } else {
            x = 5;
            y = 5;
        }

        while (height > 0) {
            x++;
            if (--height > 0) {
                y++;
                height--;
            }
        }

	arrow.shrinkTriangle(1,1,x,y);

    } else
        arrow.shrinkTriangle(1,1,5,5);

    // The stored lheight keeps an open list included in the panel size when the box is moved.
    super.reshape(ix, iy, iwidth, iheight + lheight);
}

@SuppressWarnings("deprecation")
public void paint(Graphics g)
{
    super.paint(g);

    Dimension s = size();
    if (bDown)
        list.reshape(0, iheight + 1, s.width, lheight);
    editBox.reshape(0, 0, s.width - 16, iheight);

    if (bOsFlag)
        arrow.reshape(s.width - 16, 2, 15, iheight - 4);
    else
        arrow.reshape(s.width - 16, 1, 15, iheight - 2);
}

/**
 *  Return the preferred ComboBox height and width.
 */
public Dimension preferredSize() {
    Dimension s = size();
    Dimension d = minimumSize();
    // Never smaller than the current size, so preferredSize reports at least what the box already
    // has.
    return new Dimension(Math.max(s.width, d.width), Math.max(s.height, d.height));
}

/**
 *  Return the minimum ComboBox height and width.
 */
public Dimension minimumSize()
{
    Dimension    d = editBox.minimumSize();
    Dimension    z = list.minimumSize();

    // Wide enough for the edit field plus the 17 pixel arrow, or the list plus 8 pixels, whichever
    // is larger.
    d.width	= Math.max(d.width + 17, z.width + 8);

    // A zero height happens before the peer exists; 29 or 21 is used instead.
    if (d.height == 0)
    if ( bOsFlag)
         d.height = 29;
    else d.height = 21;
    return(d);
}

}
