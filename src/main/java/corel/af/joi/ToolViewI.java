package corel.af.joi;

/**
  * ToolViewI
  *
  * Interface for getting more control over tools.
  */


public interface ToolViewI
{
	/** Selects all objects that fall inside the specified rectangle.
	  * @param r Rectangle
	  * @return void
	  */
	public abstract void	selectObjectsIn(java.awt.Rectangle r, boolean addToSelection);

	/** Selects object at the specified point. Objects that have partialSelect set to true are selected
	  * if their bounds contain the point. For other objects, the more restrictive ptIsInside() is used
	  * for better picking.
	  * @param pt Point
	  * @param tolerance Tolerance
	  * @param addToSelection whether to clear selection or add object
	  * @return void
	  */
	public abstract void	selectObjectAt(java.awt.Point pt, java.awt.Dimension tolerance, boolean addToSelection);

	/** Toggle selection of object a specified point.
	  * @param pt Point
	  * @param tolerance Tolerance
	  * @return void
	  */
	public abstract void	toggleSelectionAt(java.awt.Point pt, java.awt.Dimension tolerance);

	/** Deselects all objects
	  * @return void
	  */
	public abstract void	deselectAllObjects();

	/** Starts editing object at specified point.
	  * @param editPoint Point
	  * @param tolerance Tolerance
	  * @return void
	  */
	public abstract void	editObjectAt(java.awt.Point editPoint, java.awt.Dimension tolerance);

	/** Adds component like it was added in a container.
	  * @param object			Instance to add.
	  * @param position			Position in this coordinates.
	  */
	public abstract void	add(java.awt.Component object, java.awt.Rectangle position);

	/** Gets graphics interface.
	  */
	public abstract java.awt.Graphics getGraphics();

	/** Gets graphics interface.
	  */
	public abstract java.awt.Graphics getGraphicsEx();

	/** Gets selection rectangle.
	  */
	public abstract java.awt.Rectangle	getSelectionRectangle();

	/** Gets number of currently selected objects.
	  */
	public abstract int	getSelectionCount();

	/** Checks if when this objects gets stretched, its aspect ratio must be maintained ?
	  */
	public abstract boolean stretchMustMaintainAspectRatio();

	/** Checks if the selected objects can be rotated ?
	  */
	public abstract boolean canRotateSelectedObjects();

	/** Activates a tool
	  */
	public abstract void activateTool(ToolI tool);

	/** Deactivates a tool
	  */
	public abstract void deactivateTool(ToolI tool);

	/** Get active tool
	  */
	public abstract	ToolI getActiveTool();

	/** Set the cursor type
	  */
	public abstract void setCursor(int type);

	/** Is something selected in edited mode ?
	  * If the answer to this function is "yes", the tools working with the selection set
	  * should not track the changed made by the user. Why ? Because the user might want to
	  * change the width of the selected shape, and you can't know what the user might be trying to
	  * really do. so you either won't track at all the selection in edit mode, or you will track
	  * then "untrack" if the selected thing gets in edit mode.
	  */
	public abstract boolean isSelectedBeingEdited();

	/** Provides standard feedback for longer operations, with a wait cursor
	  * and a delay
	  * then
	  */
	public abstract void startWait(String whatToSay);
	/**
	 * Ends the feedback begun by startWait; calls are expected to come in startWait/stopWait
	 * pairs.
	 */
	public abstract void stopWait();

}

/**
EOF
*/
