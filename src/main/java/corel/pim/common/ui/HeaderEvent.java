/*
 * Carries header notifications from HeaderCtrl to its container along the AWT deliverEvent path.
 * The control is the event target and the Item is the argument. The event kind, item index and x
 * position are held in extra fields and read through the is… predicates. HeaderCtrl sends
 * BEGIN_TRACK, TRACK, END_TRACK and ITEM_CLICKED.
 */
package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Event;

public class HeaderEvent extends Event
{
	public static final int HEADER_FIRST						= 0;
	public static final int BEGIN_TRACK							= 0;
	public static final int TRACK								= 1;
	public static final int END_TRACK							= 2;
	public static final int ITEM_CLICKED						= 3;
	public static final int ITEM_DBLCLICKED						= 4;
	public static final int DIVIDER_DBLCLICKED					= 5;
	public static final int HEADER_LAST							= 5;

	private int eventType;
	int x, index;
	
	public HeaderEvent(HeaderCtrl headerCtrl, int eventType, Item item, int index, int x)
	{
		// Event receives id -1; the kind is kept in eventType instead, and the assertion below
		// requires it to lie between HEADER_FIRST and HEADER_LAST.
		super(headerCtrl, -1, item);
		Assert.inRange(eventType, HEADER_FIRST, HEADER_LAST);
		
		this.x													= x;
		this.index												= index;
		this.eventType											= eventType;
	}
	/**
	 * Returns the x given to the constructor, which during a drag is the divider position.
	 */
	public int getX()
	{
		return x;
	}
	public int getIndex()
	{
		return index;
	}
	public HeaderCtrl getControl()
	{
		// The constructor only takes a HeaderCtrl as target, so this cast holds for events built
		// here.
		return (HeaderCtrl)target;
	}
	public Item getItem()
	{
		return (Item)arg;
	}
	public boolean isBeginTrack()
	{
		if (eventType != BEGIN_TRACK)
			return false;
		return true;
	}

	public boolean isTrack()
	{
		if (eventType != TRACK)
			return false;
		return true;
	}

	public boolean isEndTrack()
	{
		if (eventType != END_TRACK)
			return false;
		return true;
	}

	public boolean isItemClicked()
	{
		if (eventType != ITEM_CLICKED)
			return false;
		return true;
	}

	public boolean isItemDblClicked()
	{
		if (eventType != ITEM_DBLCLICKED)
			return false;
		return true;
	}

	public boolean isDividerDblClicked()
	{
		if (eventType != DIVIDER_DBLCLICKED)
			return false;
		return true;
	}


}
