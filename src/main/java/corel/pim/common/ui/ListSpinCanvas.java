package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.util.Vector;

/**
 * This class implements a SpinControl CanvasComponent
 * to deal with arbitrary objects.
 */

public class ListSpinCanvas extends SpinCanvas
{
	/**
	 * updateAll keeps current at -1 only when the list is empty, and otherwise within 0 to size -
	 * 1.
	 */
	private Vector listItems;
	private int current;



	/**
	 * Constucts a new ListSpinCanvas with no SpinControl instance.
	 */
	public ListSpinCanvas()
	{
		super();
		current = -1;
		listItems = new Vector();
	}



	/**
	 * Associates a spin control with this List SpinCanvas. A listener is
	 * registered with the supplied SpinControl so that changes can be
	 * notified. 
	 * 
	 * @param spinControl the SpinControl instance.
	 */
	public void setSpinControl(SpinControl spinControl)
	{
		super.setSpinControl(spinControl);
		updateAll();
	}



	/**
	 * Moves the selection down through the list. If the last item is reached, 
	 * further attempts to spin down wrap around to the first item. Repaints
	 * the canvas.
	 */
	public void spinDown()
	{
		// On an empty wrappable list the index passes through 0 and updateAll sets it back to -1.
		// Listeners are still notified.
		if ((current < listItems.size() -1) || wrappable) {
			current++;
			if (current > listItems.size() - 1)
				current = 0;
			updateAll();
			notifyActionPerformed();
			}
	}



	/**
	 * Moves the selection up through the list. If the first item is reached, 
	 * further attempts to spin up wrap around to the last item. Repaints
	 * the canvas.
	 */
	public void spinUp()
	{
		// On an empty wrappable list current goes to -2, then to size - 1, which is -1.
		if ((current > 0) || wrappable) {
			current--;
			if (current < 0)
				current = listItems.size() -1;
			updateAll();
			notifyActionPerformed();
			}
	}



	/**
	 * Handles the KEY_DOWN event from the parent <code>Window</code>.
	 * Pressing an Arrow key calls the <code>spinUp()</code> and
	 * <code>spinDown()</code> methods. Any other key combination is
	 * forwarded to the next handler.
	 * 
	 * @param evt the event that generated this call.
	 * @param key the event's key value.
	 */
	public boolean keyDown(Event evt, int key)
	{
		// Arrow keys are consumed only when editable; otherwise they go to SpinCanvas.keyDown.
		if (editable) {
			// The Down key moves to the next, higher index.
			if (key == Event.DOWN)
				{
				spinDown();
				return true;
				}
			if (key == Event.UP)
				{
				spinUp();
				return true;
				}
			}
		return super.keyDown(evt, key);
	}



	/**
	 * Relies on updateAll having clamped current first; an index past the end would throw here.
	 */
	protected void calcText()
	{
		if (current != -1)
			text = listItems.elementAt(current).toString();
		else
			text = "";
	}



	/**
	 * Retrieves the index of the currently selected item. The first item is index
	 * 0. Invalid when the list is empty.
	 * 
	 * @return the index of the currently selected item.
	 */
	public int getSelectedIndex()
	{
		return current;
	}



	/**
	 * Retrieves the currently selected item.
	 * 
	 * @return the currently selected item or <code>null</code> when empty.
	 */
	public Object getSelectedItem()
	{
		if (current != -1)
			return listItems.elementAt(current);
		else
			return null;
	}



	/**
	 * Retrieves the item associated with the specified index.
	 * 
	 * @param index the specified index.
	 * @return the item associated with the specified index.
	 */
	public Object getItem(int index)
	{
		if (index < 0 || index >= listItems.size())
			throw new IndexOutOfBoundsException();
		return listItems.elementAt(index);
	}



	/**
	 * Returns the number of items in the list.
	 * 
	 * @return the number of items in the list.
	 */
	public int countItems()
	{
		return listItems.size();
	}



	/**
	 * Sets this list component to the specified selection. The first item is 
	 * index 0. If the index specifies an invalid selection an exception is thrown.
  	 * 
	 * @param index the specified selection index.
	 * @exception IndexOutOfBoundsException thrown when the index is outside the 
	 * range of list items.
	 */
	public void setSelectedIndex(int index)
	{
		if (index < 0 || index >= listItems.size())
			throw new IndexOutOfBoundsException();
		// Listeners are notified before updateAll recalculates the text and button states.
		current = index;
		notifyActionPerformed();
		updateAll();
	}



	/**
	 * Adds items to the list placing the first array item at position 0 and so on.
	 * The list will initially contain no selected item. Existing items are 
	 * removed. 
	 * 
	 * @param items an array of Objects to be added.
	 * @exception NullPointerException thrown when items is <code>null</code>.
	 */
	public void setItems(Object[] items)
	{
		Assert.notNull(items);
		listItems.removeAllElements();
		// After this reset, updateAll selects index 0 whenever items is non-empty.
		current = -1;
		
		for (int i=0; i<items.length; i++)
			listItems.addElement(items[i]);
		updateAll();
	}



	/**
	 * Returns an array of all the current items in the list.
	 * 
	 * @return an array of all the current items in the list.
	 */
	public Object[] getItems()
	{
		Object[] items = new Object[listItems.size()];
		listItems.copyInto(items);
		return items;
	}



	/**
	 * Adds a single item to the end of the list.
	 * 
	 * @param item the item to be added.
	 */
	public void addItem(Object item)
	{
		listItems.addElement(item);
		updateAll();
	}



	/**
	 * Adds a single item to the list at the specified index. The first item is
	 * index 0. Any items below the index are right-shifted by one position. If
	 * the index is -1 or larger than the number of list items, the item is 
	 * added to the end of the list.
	 * 
	 * @param item the item to be added.
	 * @param index is the position where the item should be added.
	 */
	public void addItem(Object item, int index)
	{
		// Only -1 and indexes at or past the end append. Other negative indexes make
		// insertElementAt throw ArrayIndexOutOfBoundsException. current is not shifted, so
		// inserting at or before it changes the item shown.
		if (index != -1 && index < listItems.size())
			listItems.insertElementAt(item, index);
		else 
			listItems.addElement(item);
		updateAll();
	}



	/**
	 * Removes a single item from the list.
	 * 
	 * @param item the item to be removed.
	 */
	public void removeItem(Object item)
	{
		// Removes only the first equal element and does nothing if there is none. current is
		// clamped to the new end, not shifted.
		listItems.removeElement(item);
		updateAll();
	}



	/**
	 * Removes the item at the specified position. The first item is index 0.
	 * 
	 * @param index is the index of the item to be removed.
	 */
	public void removeIndex(int index)
	{
		// An index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException before any update.
		listItems.removeElementAt(index);
		updateAll();
	}



	/**
	 * Removes all items from the list so that it is empty.
	 */
	public void removeAll()
	{
		listItems.removeAllElements();
		updateAll();
	}



	protected void updateAll()
	{
		if (listItems.isEmpty())
			current = -1;
		else if (!listItems.isEmpty() && current == -1)
			current = 0;
		else if (current >= listItems.size())
			current = listItems.size() - 1;

		// Down is disabled on the last item unless wrapping, and always when the list is empty. Up
		// follows the same rule for index 0.
		if ((current == listItems.size() - 1 && !wrappable) || (current == -1))
			setDownEnabled(false);
		else
			setDownEnabled(true);

		if ((current == 0 && !wrappable) || current == -1)
			setUpEnabled(false);
		else
			setUpEnabled(true);

		calcText();
		repaint();
	}



	/**
	 * Returns the minimum size needed to view the Canvas. This size takes
	 * into consideration the inset and label bitmap. The minimum size is
	 * obtained by determining the longest label.
	 * 
	 * @return the minimum size the component requires.
	 */
	public Dimension minimumSize()
	{
		int maxWidth, width, height;
		String item;
		
		FontMetrics fm = getFontMetrics(getFont());
		// Example: a height of 15 and leading of 2 give 15 + 2 + 4 = 21.
		height = fm.getHeight() + fm.getLeading() + 4;

		maxWidth = 0;
		
		for (int i=0; i<listItems.size(); i++) {
			item = listItems.elementAt(i).toString();
			width = fm.stringWidth(item);
			maxWidth = Math.max(maxWidth, width);
			}
		// With an empty list the width is just 2*x.
		return new Dimension(2*x + maxWidth, height);
	}
}
