package corel.af.joi;

/**
  * ToolI
  *
  * Interface for Java events.
  */


public interface ToolI
{
	/** Indicates a mouse cursor has been moved.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseMove(java.awt.Event evt,
						int x, int y);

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


	/** Indicates a mouse cursor has exited a components bounds.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseExit(java.awt.Event evt,
						int x, int y);

	/** Indicates a mouse cursor has entered a component's bounds.
	  * @param evt		Event object.
	  * @param x		Mouse's X-coordinate.
	  * @param y		Mouse's Y-coordinate.
	  * @return Indicates whether this method has consumed the event.
	  */
	public abstract boolean	mouseEnter(java.awt.Event evt,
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

	/** This method is always called before this ToolI is
	  * replaced and put in the background in a ToolViewI.
	  */
	public abstract void	deactivate();


	/** Any ToolI that draws in its ToolViewI must always draw anything that has to be drawn. The easiest
	  * is to simply always draw everything in this method where the ToolViewI estimated that everything might
	  * not have been drawn and that the tack has to be done again.
	  * Example: ink tool draws it ink on the mouseUp event only. Once the inked items left the selection set,
	  * they remain in the offscreen buffer, but the ToolView might need to paint the toolboxes,
	  * the document, etc, so the paint() method is called. Since the RenderThread manages repainting requests
	  * correctly, if the ToolView doesn't call this method, the ToolI must.
	  */
	public abstract void	paint();


	/** On many of those platforms, most drawings are global. This means that several tools can
	  * potentially "wipe" the other tools drawn without having ToolView called their update() method.
	  * Most of the time, calling paint() for a graphic tool is heavy, so most tools are not so complex
	  * and their update() method does nothing.
	  */
	public abstract void	update();



}

/**
EOF
*/
