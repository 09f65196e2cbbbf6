package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Color;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * RaBtnController implements mutually exclusive behavior for a group
 * of BlankButton. The BlankButton highlights when it is pushed.
 */
public class RaBtnController extends ButtonController {

    /**
     * The one armed button of the group; it is always a member of buttons.
     */
    protected BlankButton downButton;
    protected Vector buttons;
    protected Color downColor;
    protected Color upColor;
    
 /**
   * Constructs a RaBtnController with the specified button set down.
   * @param downButton BlankButton to be armed
   */
    public RaBtnController(BlankButton downButton){
	super(downButton);
	downColor = DesktopColors.ctrlLight;
	buttons = new Vector();
	buttons.addElement(downButton);
	this.downButton = downButton;
	// upColor holds the background the current down button had before it was highlighted, so it
	// can be restored later.
	upColor = downButton.getBackground(); 
	downButton.setBackground(downColor);
	this.downButton.setArmed(true);
    }

    /**
     * Subscribes BlankButton into the set of mutually exclusive menu items. 
     * @param button The BlankButton to be excluded    
     */
    public void addButton(BlankButton button){
	super.addButton(button);
	buttons.addElement(button);
    }

    /**
     * Deselect all buttons and select button with the index. 
     * @param index The index of BlankButton to be selected     
     */
    public void ResetIndex(int index){
	
	for (int i=0;i<buttons.size();i++){
	    BlankButton b = (BlankButton)buttons.elementAt(i);
	    b.setBackground(upColor);
	    b.setArmed(false);
	}
	if (index >= 0 && index < buttons.size()) {
	    BlankButton b = (BlankButton)buttons.elementAt(index);
	    if (b == downButton) {
		b.setBackground(downColor);
		b.setArmed(true);
	    }
	    this.activateButton(b,false);
	}
    }

    /**
     * Select BlankButton with the index. 
     * @param index The index of BlankButton to be selected     
     */
    public void setSelectedIndex(int index) {
	// Out-of-range indexes are ignored; no listeners are notified.
	if (index >= 0 && index < buttons.size())
	    this.activateButton((BlankButton)buttons.elementAt(index),false);
    }

    /**
     * Select the given BlankButton if it belongs to this group. 
     * @param button The BlankButton to be selected     
     */
    public void setSelectButton(BlankButton button) {
	// Buttons outside this group are ignored.
	if (buttons.contains((Object)button))
	    this.activateButton(button, false);
    }

    /**
     * Returns index of selected BlankButton. 
     */
    public int getSelectedIndex(){	
        return buttons.indexOf((Object)downButton);
    }

    /**
     * Returns selected BlankButton. 
     * @return the selected BlankButton
     */
    public BlankButton getSelectedButton(){	
        return downButton;
    }

    /**
     * Set down button color. 
     * @param downColor Color
     */
    public void setDownColor(Color downColor) {
	Assert.notNull(downColor);
	this.downColor = downColor;
    } 

    /**
     * Return down button color. 
     */
    public Color getDownColor() {
	return downColor;
    }

    /**
     * Invoked when a mouse button has been pressed on a component. 
     * A clicked event is delivered to the controller of a BlankButton 
     * when the mouse is pressed.
     * The down BlankButton gets disarmed and released. 
     * The clicked BlankButton gets pressed and armed.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param x x coordinate
     * @param y y coordinate
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean mouseDown(Event event, int x, int y){
	// Only plain clicks without modifier keys switch the selection.
	if (event.modifiers == 0)
	    activateButton((BlankButton)event.target, true);
	return false;
    }

    /**
     * Invoked when a key has been pressed and released. 
     * A clicked event is delivered to the controller of a
     * BlankButton when spacebar is pressed. 
     * The down BlankButton gets disarmed and released. 
     * The clicked BlankButton gets pressed and armed.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param key BlankButton to handle
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean keyDown(Event event, int key){
	if (key == KeyEvent.VK_SPACE)
	    activateButton((BlankButton)event.target, true);
	return false;
    }

    /**
     * Moves the selection to button; does nothing when it is already down. Listeners are notified
     * only when messageButtons is true, that is, for user input.
     */
    protected void activateButton(BlankButton button, boolean messageButtons){
	if (button != downButton){
	    // deactivate the old down button
	    downButton.setBackground(upColor);
	    downButton.setArmed(false);
	    if (messageButtons)
		notifyButtonDisarmed(downButton);
	    // activate new button
	    upColor = button.getBackground();
	    button.setBackground(downColor);
	    button.setArmed(true);
	    downButton = button;
	    if (messageButtons) {
		notifyButtonArmed(downButton);
		notifyActionPerformed(downButton);
	    }
	}
    }
}
