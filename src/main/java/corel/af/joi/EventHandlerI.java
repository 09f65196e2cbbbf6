package corel.af.joi;

/**
  * EventHandlerI
  *
  * Interface for Java events.
  */


public interface EventHandlerI
{
	/** Handle event that do not fit under any other criteria
	  * @param evt		Event object.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	handleEvent(java.awt.Event evt);

	/** Indicates a control's state has changed.
	  * Objects that require to use this method should
	  * explicitly call it.
	  * @param evt		Event object.
	  * @param what		Object's state.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	action(java.awt.Event evt,
							Object what);

	/** Indicates a left mouse button has been pressed.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseDown(java.awt.Event evt,
						  int x, int y);


	/** Indicates a left mouse button has been dragged.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseDrag(java.awt.Event evt,
						  int x, int y);


	/** Indicates a left mouse button has been released.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseUp(java.awt.Event evt,
						int x, int y);

	/** Indicates a mouse cursor has been moved.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseMove(java.awt.Event evt,
						int x, int y);

	/** Indicates a mouse cursor has entered a component's bounds.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseEnter(java.awt.Event evt,
						int x, int y);

	/** Indicates a mouse cursor has exited a components bounds.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseExit(java.awt.Event evt,
						int x, int y);

	/** Indicates a keyboard key has been pressed.
	  * @param evt		Event object.
	  * @param key		Pressed key.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	keyDown(java.awt.Event evt,
						int key);

	/** Indicates a keyboard key has been released.
	  * @param evt		Event object.
	  * @param key		Release key.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	keyUp(java.awt.Event evt,
						int key);
}

/**
EOF
*/
