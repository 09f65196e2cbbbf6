package corel.pim.common.ui;

import java.awt.Event;

/**
 * The <code>ListEvent</code> class represents actions
 * that take place in the <code>ListCtrl</code> class.
 * 
 * @see corel.pim.common.ui.ListCtrl
 */

public class ListEvent extends Event
{
	/**
	 * The first valid event type.
	 */
	public final static int LIST_FIRST = 0;
	
	/**
	 * Start the label editing.
	 */
	public final static int START_LABEL_EDIT = 0;
	/**
	 * End the label editing.
	 */
	public final static int END_LABEL_EDIT = 1;
	/**
	 * Abort the label editing.
	 */
	public final static int ABORT_LABEL_EDIT = 2;
	/**
	 * Toogle an item.
	 */
	public final static int ITEM_TOGGLE = 3;
	/**
	 * Start a drag operation.
	 */
	public final static int START_DRAG = 4;
	/**
	 * End a drag operation.
	 */
	public final static int END_DRAG = 5;
	/**
	 * Abort a drag operation.
	 */
	public final static int ABORT_DRAG = 6;
	/**
	 * Report invalid drop.
	 */
	public final static int INVALID_DROP = 7;
	/**
	 * Image clicked event
	 */
	public final static int IMAGE_CLICKED = 8;
	/**
	 * Label clicked event
	 */
	public final static int LABEL_CLICKED = 10;
	/**
	 * Image double clicked event
	 */
	public final static int IMAGE_DBLCLICKED = 9;
	/**
	 * Label double clicked event
	 */
	public final static int LABEL_DBLCLICKED = 11;
	
	/**
	 * The last valid event type.
	 */
	public final static int LIST_LAST = 11;	


	private int eventType;



	/**
	 * Constructs a new event representing the
	 * given list control.
	 * 
	 * @param target the list control that generated this event.
	 * @param eventType the type of event as defined in this class.
	 * @param data is an item associated with this event.
	 */
	public ListEvent(ListCtrl target, int eventType, Item data)
	{
		// The list-specific type is kept in eventType, not in Event.id, which is always -1 here.
		super(target, -1, data);
		// Every value from LIST_FIRST to LIST_LAST (0 to 11) is a defined type, so this is the
		// only check needed. A new type above 11 needs LIST_LAST raised, or the constructor
		// throws.
		if (eventType < LIST_FIRST)
			throw new IndexOutOfBoundsException("index less than minimum");
		if (eventType > LIST_LAST)
			throw new IndexOutOfBoundsException("index greater than maximum");
		this.eventType = eventType;
	}



	/**
	 * Returns the type of this list event.
	 */
	public int getType()
	{
		// Always within 0 to 11, because the constructor rejects other values and nothing else
		// assigns eventType.
		return eventType;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>START_LABEL_EDIT</code> event.
	 */
	public boolean isStartLabelEdit()
	{ 
		// The type constants are all distinct, so at most one of these isX methods returns true
		// for an event.
		if (eventType != START_LABEL_EDIT)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>END_LABEL_EDIT</code> event.
	 */
	public boolean isEndLabelEdit()
	{ 
		if (eventType != END_LABEL_EDIT)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>ABORT_LABEL_EDIT</code> event.
	 */
	public boolean isAbortLabelEdit()
	{ 
		if (eventType != ABORT_LABEL_EDIT)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>ITEM_TOGGLE</code> event.
	 */
	public boolean isItemToggle()
	{ 
		if (eventType != ITEM_TOGGLE)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>START_DRAG</code> event.
	 */
	public boolean isStartDrag()
	{ 
		if (eventType != START_DRAG)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>END_DRAG</code> event.
	 */
	public boolean isEndDrag()
	{ 
		if (eventType != END_DRAG)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>ABORT_DRAG</code> event.
	 */
	public boolean isAbortDrag()
	{ 
		if (eventType != ABORT_DRAG)
			return false;
		return true;
	}



	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>INVALID_DROP</code> event.
	 */
	public boolean isInvalidDrop()
	{ 
		if (eventType != INVALID_DROP)
			return false;
		return true;
	}
	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>IMAGE_CLICKED</code> event.
	 */
	public boolean isImageClicked()
	{
		if (eventType != IMAGE_CLICKED)
			return false;
		return true;
	}
	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>LABEL_CLICKED</code> event.
	 */
	public boolean isLabelClicked()
	{
		if (eventType != LABEL_CLICKED)
			return false;
		return true;
	}
	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>IMAGE_DBLCLICKED</code> event.
	 */
	public boolean isImageDblClicked()
	{
		if (eventType != IMAGE_DBLCLICKED)
			return false;
		return true;
	}
	/**
	 * Returns <code>true</code> if this object
	 * represents a <code>LABEL_DBLCLICKED</code> event.
	 */
	public boolean isLabelDblClicked()
	{
		if (eventType != LABEL_DBLCLICKED)
			return false;
		return true;
	}

}
