package corel.pim.common.ui;

import java.awt.Event;
import java.awt.event.KeyEvent;

/**
 * ReBtnController implements repeat behavior for a BlankButton.
 * The BlankButton highlights when it is pushed and the action event
 * is repeated until the button is released.
 */
public class ReBtnController extends ButtonController implements Runnable {

    /**
     * Default accelerate delay.
     */
    public static final int DEFAULT_ACCELERATE_DELAY = 10;
    /**
     * Default accelerate repeat rate.
     */
    public static final int DEFAULT_ACCELERATED_RATE = 100;
    /**
     * Default repeat rate.
     */
    public static final int DEFAULT_REPEAT_RATE = 200;
    /**
     * Default repeat delay.
     */
    public static final int DEFAULT_REPEAT_DELAY = 500;

    /**
     * Thread used to implement repeat of action event.
     * <dt><b>See Also</b><dd> ReBtnController#run
     */
    protected Thread repeater;
    /**
     * A counter used to speed the action rate.
     */
    protected int accelerateCount;
    /** 
     * Rate of time between repeat of action events.
     */
    protected int repeatRate;
    /**
     * Rate of time between the button being down and the action event.
     */
    protected int repeatDelay;
    /**
     * BlankButton where the action occurred.
     */
    protected BlankButton storedButton;
    /**
     * Modifiers from the last mouse event
     */
    protected int modifiers;

     /**
   	* Constructs a ReBtnController for the BlankButton.
   	* @param button BlankButton to be controlled
   	*/
    public ReBtnController(BlankButton button){
	super(button);
	repeatRate = DEFAULT_REPEAT_RATE;
	repeatDelay = DEFAULT_REPEAT_DELAY;
	// Nonzero so that mouseUp and mouseDrag do nothing until a plain mouseDown has been seen.
	modifiers = 1;
    }

    /** 
     * Invoked when the mouse button has been pressed on a component.
     * Notify listeners that the button has been armed 
     * and then create a thread to repeat action events.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param x x coordinate
     * @param y y coordinate
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean mouseDown(Event event, int x, int y){
	// Modifiers are stored so the later up and drag events of the same press follow the decision
	// made here.
	modifiers = event.modifiers;
	if (modifiers == 0) {
	    BlankButton button = (BlankButton)event.target;

	    button.setArmed(true);
	    notifyButtonArmed(button);
	    this.storedButton = button;
	    // A new repeater thread starts on each press; it runs until the matching release stops it.
	    repeater = new Thread(this);
	    repeater.start();
	}
	return false;
    }

    /** 
     * Invoked when the mouse button has been released on a component.
     * Stop the repeater thread.
     * Notify listeners that the button has been disarmed 
     * and then notify them that an action has happened.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param x x coordinate
     * @param y y coordinate
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean mouseUp(Event event, int x, int y){
	if (modifiers == 0) {
	    BlankButton button = (BlankButton)event.target;
    
	    if (button.isArmed()){
		button.setArmed(false);
		notifyButtonDisarmed(button);
		notifyActionPerformed(button);
	    }
	    // Assumes a repeater started on the matching press; without one this throws a
	    // NullPointerException.
	    repeater.stop();
	    repeater = null;
	}
	return false;
    }

    /** 
     * Invoked when a key has been pressed.
     * A clicked event is delivered to the controller 
     * of a BlankButton when spacebar is pressed.
     * Notify listeners that the button has been armed 
     * and then create a thread to repeat action events.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param key BlankButton to handle
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean keyDown(Event event, int key){
	if (key == KeyEvent.VK_SPACE) {
	    BlankButton button = (BlankButton)event.target;
	    button.setArmed(true);
	    notifyButtonArmed(button);
	    this.storedButton = button;
	    if (repeater == null) {
		repeater = new Thread(this);
		repeater.start();
	    }
	}
	return false;
    }

    /** 
     * Invoked when a key has been released.
     * A clicked event is delivered to the controller 
     * of a BlankButton when spacebar is released.
     * Stop the repeater thread.
     * Notify listeners that the button has been disarmed 
     * and then notify them that an action has happened.
     * <p>Compare to java.awt.Button which is armed when the mouse
     * is pressed and takes action when the mouse is released.
     * @param event Event object to handle
     * @param key BlankButton to handle
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean keyUp(Event event, int key){
	if (key == KeyEvent.VK_SPACE) {
	    BlankButton button = (BlankButton)event.target;

	    if (button.isArmed()){
		button.setArmed(false);
		notifyButtonDisarmed(button);
		notifyActionPerformed(button);
	    }
	    repeater.stop();
	    repeater = null;
	}
	return false;
    }

    /** 
     * Invoked when a mouse button is pressed on a component
     * and then dragged. Suspend the repeater thread.
     * If the mouse pointer crosses the boundary of a BlankButton,
     * notify listeners of the new state of the BlankButton.
     * @param event Event object to handle
     * @param x x coordinate
     * @param y y coordinate
     * @return success of processing the event
     * @see		java.awt.event
     */
    public boolean mouseDrag(Event event, int x, int y){
	if (modifiers == 0) {
	    BlankButton b = (BlankButton)event.target;
    
	    // if the mouse is drag to a position over a button, return it dark
	    if (b.inside(x, y)) {
		if (!b.isArmed()){
		    repeater.resume();
		    b.setArmed(true);
		    notifyButtonArmed(b);
		}
	    }
	    else{
		if (b.isArmed()){
		    repeater.suspend();
		    b.setArmed(false);
		    notifyButtonDisarmed(b);
		}
	    }
	}
	return false;
    }

    /** 
     * Runs the repeater thread. An action event is delivered
     * to the button controller at a specific rate.
     * The repeater starts after a delay, then speeds up.
     * <dt><b>See Also</b><dd> ReBtnController#repeatDelay
     * <dt><b>See Also</b><dd> ReBtnController#repeatRate
     * <dt><b>See Also</b><dd> ReBtnController#DEFAULT_ACCELERATE_DELAY
     */
    public void run(){
	//a little start delay
	try{
	    Thread.sleep(repeatDelay);
	}catch(InterruptedException e){}
	
	//now the real loop.
	for(;;){
	    if (storedButton.isArmed()) {
		notifyActionPerformed(storedButton);
	    }
	    
	    accelerateCount++;
	    // speed up the loop
	    if (accelerateCount == DEFAULT_ACCELERATE_DELAY) {
		repeatRate = DEFAULT_ACCELERATED_RATE;
	    }
	    // let loop for a while
	    try{
		Thread.sleep(repeatRate);
	    }
	    catch(InterruptedException e){
	    }
	}
    }

    /**
     * Returns the rate of repeat.
     */
    public int getRepeatRate(){
	return repeatRate;
    }

    /** 
     * Sets the rate of repeat.
     * @param value value for repeat rate
     */
    public synchronized void setRepeatRate(int value){
	repeatRate = value;
    }

    /**
     * Returns the delay.
     */
    public int getRepeatDelay(){
	return repeatDelay;
    }

    /** 
     * Sets the delay.
     * @param value value for repeat delay
     */
    public synchronized void setRepeatDelay(int value){
	repeatDelay = value;
    }
}
