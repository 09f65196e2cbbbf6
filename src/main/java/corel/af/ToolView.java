package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.DNDDragSourceI;
import corel.af.joi.DNDDropTargetI;
import corel.af.joi.ToolI;
import corel.af.joi.ToolViewI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.registry.ComponentFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Vector;

/**
 * It provides editing features.
 * In collaboration with a tool dispatcher,
 * this class handles user input such as mouse event
 * and key board input. 
 * This class provides the cut/paste feature also as well as the selection
 * related features.
 *
 */


public abstract class ToolView extends ContainerView implements ToolViewI, UndoBackupI, DNDDragSourceI, DNDDropTargetI
{

	/**
	 * Dispatches input events to the active tool.
	 */
	private ToolDispatcher m_toolDispatcher;

	/**
	 * Focus flag.
	 */
	private boolean m_bFlag = true;

	/**
	 * Initializes the ToolView.
	 *
	 * @param document                 Reference to the parent Document.
	 */


	public void init(Document document)
	{
		super.init(document);
		// The dispatcher is created fresh here, so the peek below is always empty and the default
		// tool becomes the bottom of the tool stack.
		m_toolDispatcher = new ToolDispatcher();
		if (m_toolDispatcher.peek() == null)
		{
			// getDefaultTool is overridable; a subclass returning null leaves no active tool,
			// since activateTool ignores null.
			activateTool(getDefaultTool());
		}

	}

	/**
	 * Processes an action sent to this ToolView.
	 *
	 * @param evt
	 * @param arg
	 */

	public boolean action(Event evt, Object arg)
	{
		boolean bResult = false;

		if (arg instanceof Vector)
		{
			// A Vector argument must have at least two elements; "Create" is read from index 0 and
			// the payload from index 1.
			if (((Vector)arg).elementAt(0).equals("Create"))
			{
				// A null payload means the type is chosen by a dialog, which may run on its own
				// thread when the factory asks for it.
				if (((Vector)arg).elementAt(1) == null)
				{
					if (ComponentFactory.useThreadForModalDlg())
					{
						new CreateComponentThread(this).start();
					}
					else
					{
						addComponent();
					}
				}
				else
				{
					Object object = ((Vector)arg).elementAt(1);
					if (object instanceof String)
					{
						addComponent((String)object);
					}
					else if (object instanceof java.awt.Component)
					{
						addComponent((java.awt.Component)object);
					}
				}
				// Any "Create" vector counts as handled, even when the payload is neither a String
				// nor a Component.
				bResult = true;
			}
		}
		else // action command with no params
		{
			if ((arg instanceof String) &&
					(((String)arg).equals("Select")))
			{
				selectComponent();
				bResult = true;
			}
		}
		// Only actions this view did not handle are passed to the superclass.
		if (!bResult)
		{
			bResult = super.action(evt, arg);
		}
		return bResult;
	}

	/**
	 * Shows the ToolView and
	 * its components.
	 */
	public void show()
	{
		super.show(); 
	}

	/**
	 * Activates the specified Tool.
	 *
	 * @param toolI 	specified Tool.
	 */
	public void activateTool(ToolI toolI)
	{
		if (toolI != null)
		{
			m_toolDispatcher.push(toolI);
		}
	}

	/**
	 * Returns the active Tool.
	 *
	 * @return active Tool.
	 */
	public ToolI getActiveTool()
	{
		return m_toolDispatcher.peek();
	}

	/**
	 * Deactivates the specified Tool if it is the active one.
	 *
	 * @param toolI 	specified Tool.
	 */
	public void deactivateTool(ToolI toolI)
	{
		// Only the top tool can be removed; asking to deactivate any other tool does nothing.
		if (m_toolDispatcher.peek() == toolI)
		{
			m_toolDispatcher.pop();
		}
	}

	/**
	 * Adds a ComponentI of default type to this ToolView.
	 * @return The new Component.
	 */
	public java.awt.Component addComponent()
	{
		java.awt.Component component = super.addComponent();
		if (component != null)
		{
			// A pending create tool is painted once more and popped, so creation tools never stack
			// up on each other.
			if (getActiveTool() instanceof CreateTool)
			{
				getActiveTool().paint();
				deactivateTool(getActiveTool());
			}
			activateTool(new CreateTool(this, component));
		}
		return component;
	}

	/**
	 * Adds a ComponentI of specified type to this ToolView.
	 * @return The new ComponentI.
	 */
	public java.awt.Component addComponent(String strType)
	{
		java.awt.Component component = super.addComponent(strType);
		if (component != null)
		{
			if (getActiveTool() instanceof CreateTool)
			{
				getActiveTool().paint();
				deactivateTool(getActiveTool());
			}
			activateTool(new CreateTool(this, component));
		}
		return component;
	}

	/**
	 * Adds the specified component to this ToolView.
	 * @return The added component.
	 */
	public java.awt.Component addComponent(java.awt.Component component)
	{
		// The create tool adds it where the user drags it out (adding it here too added it twice).
		if (component != null)
		{
			if (getActiveTool() instanceof CreateTool)
			{
				getActiveTool().paint();
				deactivateTool(getActiveTool());
			}

			activateTool(new CreateTool(this, component));
		}

		return component;
	}

	/**
	 * Dispathes mouseMove event if it doesn't need to handle in super
	 */
	public boolean mouseMove(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		// The superclass gets first chance at every mouse and key event; the active tool sees it
		// only when the superclass did not consume it.
		boolean bConsumed = super.mouseMove(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseMove(evt, x, y);
		}

		return bConsumed;
	}

	/**
	 * Dispathes mouseDrag event if it doesn't need to handle in super
	 */
	public boolean mouseDrag(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		boolean bConsumed = super.mouseDrag(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseDrag(evt, x, y);
		}
		return bConsumed;
	}

	/**
	 * Routes mouseDown events to the current tool
	 * if the super class does not consume them.
	 */
	public boolean mouseDown(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		boolean bConsumed = super.mouseDown(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseDown(evt, x, y);
		}
		return bConsumed;
	}

	/**
	 * Routes mouseUp events to the current tool.
	 */
	public boolean mouseUp(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		boolean bConsumed = super.mouseUp(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseUp(evt, x, y);
			// After the tool handles the release, focus goes to the component being edited so
			// typing reaches it.
			java.awt.Component component = getContainer().getEditingComponent();
			if (component != null)
			{
				component.requestFocus();
			}
			// The dispatcher is refreshed after the tool acts so its feedback matches the new
			// state.
			m_toolDispatcher.update();
		}
		return bConsumed;
	}

	/**
	 * Dispatches the mouseEnter event.
	 */
	public boolean mouseEnter(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		boolean bConsumed = super.mouseEnter(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseEnter(evt, x, y);
			m_toolDispatcher.update();
		}
		return bConsumed;
	}

	/**
	 * Dispatches the mouseExit event.
	 */
	public boolean mouseExit(Event evt, int x, int y)
	{
		int nKeyCode = 0;

		boolean bConsumed = super.mouseExit(evt, x, y);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.mouseExit(evt, x, y);
			m_toolDispatcher.update();
		}
		return bConsumed;
	}

	/**
	 * Routes keyDown events to the current tool.
	 */
	public boolean keyDown(Event evt, int nKeyCode)
	{
		int nKeyCode1 = 0;

		boolean bConsumed = super.keyDown(evt, nKeyCode);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.keyDown(evt, nKeyCode);
			m_toolDispatcher.update();
		}

		return bConsumed;
	}

	/**
	 * Routes keyUp events to the current tool.
	 */
	public boolean keyUp(Event evt, int nKeyCode)
	{
		int nKeyCode1 = 0;

		boolean bConsumed = super.keyUp(evt, nKeyCode);

		if (!bConsumed)
		{
			bConsumed = m_toolDispatcher.keyUp(evt, nKeyCode);
			m_toolDispatcher.update();
		}
		return bConsumed;
	}

	/**
	 * Repaints this ToolView area.
	 */
	public void paint(AdvGraphics g)
	{
		// Focus is requested only on the first paint, once the view can take it.
		if (m_bFlag)
		{
			requestFocus();
			m_bFlag = false;
		}

		super.paint(g);

		// Tool feedback is drawn after the view content so it stays on top.
		m_toolDispatcher.paint();
	}

	/**
	 * Returns the default tool.
	 */
	public ToolI getDefaultTool()
	{
		return new SelectTool(this, this);
	}

	/**
	 * Puts the selected object into edit mode.
	 */
	public void editSelectedObject()
	{
		super.editSelectedObject();
		m_toolDispatcher.update();
	}

	/**
	 * Selects the specified ComponentI.
	 *
	 * @param component 	specified ComponentI
	 */
	public void selectObject(java.awt.Component component, boolean bComboWithExistingSelection)
	{
		super.selectObject(component, bComboWithExistingSelection);
		m_toolDispatcher.update();
	}

	/**
	 * Deselect the specified ComponentI.
	 */
	public void deselectObject(java.awt.Component component)
	{
		super.deselectObject(component);
		m_toolDispatcher.update();
	}

	/**
	 * Selects ComponentIs located inside the specified area.
	 * @param rectangle 	specified area.
	 * @param bExtend 		if true, it extends than replace selection objects.
	 */
	public void selectObjectsIn(Rectangle rectangle, boolean bExtend)
	{
		// A copy is converted so the caller's device-space rectangle is not changed.
		Rectangle rectangle1 = new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

		deviceToDMicron(rectangle1, rectangle1);
		// Any in-place edit is ended before the selection changes.
		if (isSelectedBeingEdited())
		{
			edit(null);
		}
		Container container = getContainer();
		container.selectObjectsIn(rectangle1, bExtend);
	}

	/**
	 * Selects a ComponentI at the specified point.
	 * @param point         Click point.
	 * @param bExtend       If true, extends while not changing seletion.
	 */
	public void selectObjectAt(Point point, Dimension gruesome, boolean bExtend)
	{
		if (isSelectedBeingEdited())
		{
			edit(null);
		}
		// Without extend, the old selection is cleared even when no component lies under the
		// point.
		if (!bExtend)
		{
			clearSelection();
		}

		Container container = getContainer();
		java.awt.Component component;
		if ((component = container.getComponentAt(point, gruesome)) != null)
		{
			// An already selected component is left alone, so a click on it keeps a multiple
			// selection.
			if (!container.getSelection().includes(component))
			{
				selectObject(component, bExtend);
			}
		}
	}

	/**
	 * Deselects the ComponentI at the specified mouse point.
	 */
	public void toggleSelectionAt(Point point, Dimension gruesome)
	{
		if (isSelectedBeingEdited())
		{
			edit(null);
		}
		Container container = getContainer();
		java.awt.Component component;
		if ((component = container.getComponentAt(point, gruesome)) != null)
		{
			deselectObject(component);
		}
	}

	/**
	 * Deselects all selected ComponentIs.
	 */
	public void deselectAllObjects()
	{
		if (isSelectedBeingEdited())
		{
			edit(null);
		}
		clearSelection();
	}

	/**
	 * Starts editing the ComponentI at the specified location
	 * @param point 	Click point.
	 */
	public void editObjectAt(Point point, Dimension gruesome)
	{
		Container container = getContainer();
		java.awt.Component component;
		if ((component = container.getComponentAt(point, gruesome)) != null)
		{
			// A click on a selected component starts editing; on an unselected one it only selects
			// it.
			if (container.getSelection().includes(component))
			{
				edit(component);
			}
			else
			{
				selectObject(component, false);
			}
		}
	}

	/**
	 * Returns the selection rectangle of this view.
	 * @return the selection rectangle
	 */
	public Rectangle getSelectionRectangle()
	{
		// The container rectangle is in dmicron units and is converted in place to device units.
		Rectangle rectangle = getContainer().getSelectionRectangle();
		dMicronToDevice(rectangle, rectangle);
		return rectangle;
	}

	/**
	 * Returns true if rotation of selected object is enabled
	 * @return true if it can rotate
	 */
	public boolean canRotateSelectedObjects()
	{
		return false;
	}

	/*
	 * Returns whether stretching the selection must keep its aspect ratio.
	 */

	public boolean stretchMustMaintainAspectRatio()
	{
		return getContainer().stretchMustMaintainAspectRatio();
	}

	/**
	 * Activates a select tool.
	 */
	public void selectComponent()
	{
		activateTool(new SelectTool(this, this));
	}

	/**
	 * Clears selection of this view.
	 */
	public void clearSelection()
	{
		super.clearSelection();
		m_toolDispatcher.update();
	}

	/**
	 * Process a notification from a observeable object.
	 *
	 * @param observable		Observeable object.
	 */
	public void update(Observable observable, Object arg)
	{
		// update can arrive before init has created the dispatcher.
		if (m_toolDispatcher != null)
		{
			m_toolDispatcher.update();
		}
		super.update(observable, arg);

	}

	// UndoBackupI

	/**
	 * Backup attribute value of an object.
	 *
	 * @param object			Object owner of attribute.
	 * @param attributeID		Attribute ID to be stored.
	 * @param attribute		New Attribute value for storage.
	 */
	public void backup(UndoableDataI object, Object attributeID, Object attribute)
	{
		getDocument().getOwner().getTransactionManager().backup(object, attributeID, attribute);
	}

	/**
	 * Returns the extended Graphics object.
	 */
	public Graphics getGraphicsEx()
	{
		return getAdvGraphics().getGraphicsEx();
	}

	/**
	 * Draw XOR feedback
	 */
	public void drawXORFeedback(	java.awt.Component source,
								Graphics g,
								boolean bAllowDrop,
								int x,
								int y,
								boolean bShowHotSpot,
								int width,
								int height)
	{
		// The graphics object is disposed at the end, so callers must pass one they no longer
		// need.
		if (g != null)
		{
			if (bAllowDrop)
			{
				g.setXORMode(Color.gray);

				if (bShowHotSpot)
				{
					// The hot-spot cross is drawn two pixels thick and 15 pixels long on each
					// axis, e.g. from x-7 to x+7.
					if (source != this || !isSelectedBeingEdited())
					{
						g.drawLine(x - 7, y, x + 7, y);
						g.drawLine(x - 7, y + 1, x + 7, y + 1);
						g.drawLine(x, y - 7, x, y + 7);
						g.drawLine(x + 1, y - 7, x + 1, y + 7);
					}
				}
				g.drawRect(x, y, width, height);
			}
			// with no dropping allow
			else
			{
				DNDManager.getDNDManager().drawNoDrop(g, x, y);
			}
			g.dispose();
		}
	}

	/**
	 * Returns the actual size of the XOR Image.
	 */
	public Dimension sizeOfXOR()
	{
		Rectangle rect = getSelectionRectangle();
		return new Dimension(rect.width, rect.height);
	}

	/**
	 * Commit to the clipboard.
	 * @return true if the copy to clipboard is successful
	 */
	public boolean commitToClipboard(boolean bMove)
	{
		boolean bSuccess = copyContentToClipboard();
		// When bMove is false the content is deleted after a successful copy; a failed copy
		// deletes nothing.
		if (!bMove && bSuccess)
		{
			bSuccess = deleteContent();
		}
		return bSuccess;
	}

	/**
	 * get available drap flavors
	 */
	public DataFlavor[] getAvailableDataFlavours()
	{
		// Returns null when nothing is selected or when building the flavors throws.
		DataFlavor[] dataFlavors = null;
		int nSelect = getSelectionCount();
		if (nSelect >= 1)
		{
			try
			{
				TransferableSelection transferable = new TransferableSelection(getContainer().getSelection());
				dataFlavors = transferable.getTransferDataFlavors();
			}
			catch (java.lang.Exception ignore)
			{

			}
		}
		return dataFlavors;
	}

	/**
	 * Paste the clipboard content to the drop location
	 */
	public void endDrag(	DNDDragSourceI dsource,
						int x,
						int y,
						int nHotSpotX,
						int nHotSpotY,
						boolean bDelete)

	{

		if (dsource == this)
		{
			// move or copy selection on the canvas
			Rectangle rect = getSelectionRectangle();

			// find the drop point
			Dimension delta = new Dimension(0, 0);
			// The delta moves the hot spot of the selection to the drop point, e.g. x=120,
			// rect.x=100, nHotSpotX=5 gives a width of 15 device pixels.
			delta.width = x - (rect.x + nHotSpotX);
			delta.height = y - (rect.y + nHotSpotY);

			// convert from device to logic to dmicron
			getAdvGraphics().deviceToLogic(delta, delta);
			getAdvGraphics().logicToDMicron(delta, delta);

			// set delta in Transformation
			Transformation tf = new Transformation();
			tf.resetTransformation();
			tf.moveBy(delta);

			// copy/paste on the canvas?
			if (bDelete && (dsource != this || !isSelectedBeingEdited()))
			{
				// copy
				Event evt = new Event(this, Event.ACTION_EVENT, "Copy");
				action(evt, "Copy");
				// deselect
				super.clearSelection();
				// paste
				evt = new Event(this, Event.ACTION_EVENT, "Paste");
				action(evt, "Paste");

				// transform the item to the new or old position
				try
				{
					// start a new transaction
					getDocument().getOwner()
				.getTransactionManager()
					.startNewTransaction(1, "Move");
					// moveObjects
					transform(tf);
				}
				catch (RuntimeException e)
				{
					// bad transform
				}
			}
			// move itself on the canvas
			else
			{
				try
				{
					// start a new transaction
					getDocument().getOwner()
				.getTransactionManager()
					.startNewTransaction(1, "Move");
					// moveObjects
					transform(tf);
				}
				catch (RuntimeException e)
				{
					// bad transform
				}
			}
		}
		else
		{
			// commit to local clipboard
			dsource.commitToClipboard(bDelete);

			// paste the content of cliboard
			Event evt = new Event(this, Event.ACTION_EVENT, "Paste");
			action(evt, "Paste");

			// get the selection rectangle
			Rectangle rect = getSelectionRectangle();

			// find the drop point
			Dimension delta = new Dimension(0, 0);
			delta.width = x - (rect.x + nHotSpotX);
			delta.height = y - (rect.y + nHotSpotY);

			// convert from device to logic to dmicron
			getAdvGraphics().deviceToLogic(delta, delta);
			getAdvGraphics().logicToDMicron(delta, delta);

			// set delta in Transformation
			Transformation tf = new Transformation();
			tf.resetTransformation();
			tf.moveBy(delta);
			// moveObjects
			try
			{
				transform(tf);
			}
			catch (RuntimeException e)
			{
				// bad transform
			}
		}
	}

	/**
	 * Get scroll insets.
	 */
	public Insets getScrollInsets()
	{
		return new Insets(20, 20, 8, 8);
	}

	/**
	 * Paste check
	 */
	public boolean acceptDrop(DNDDragSourceI dsource, DataFlavor[] dataFlavors)
	{
		// While editing in place, only a drag from this view itself is accepted.
		if (!isSelectedBeingEdited())
		{
			if (dataFlavors != null)
			{
				// A drop is accepted only if the source offers this serialized selection flavor.
				DataFlavor dataFlavor =
				new DataFlavor("application/x-javaserializedobject;class=java.lang.String", "TransferableSelectedComponents");
				for (int i = 0; i < dataFlavors.length; i++)
				{
					if (dataFlavors[i].equals(dataFlavor))
					{
						return true;
					}
				}
				return false;
			}
			else
			{
				return false;
			}
		}
		else if (dsource == this)
		{
			return true;

		}
		else
		{
			return false;
		}
	}

	public void doScroll(int x, int y)
	{
		// does nothing
	}
}
