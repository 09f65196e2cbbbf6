package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ComponentEnumI;
import corel.af.joi.CustomDataI;
import corel.af.joi.DMicronContainerI;
import corel.af.joi.DMicronsI;
import corel.af.joi.EditableI;
import corel.af.joi.PlaceableI;
import corel.af.joi.TransactableI;
import corel.af.joi.TransformationI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.Transferable;
import corel.af.joi.registry.ComponentFactory;
import corel.af.persist.Persistable;
import corel.newevents.Button;
import corel.newevents.ButtonPropDlg;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

/**
 * Abstract view that shows a Container's components and routes editing commands (cut, copy, paste,
 * delete, undo, redo, tab navigation) to it. Through swap it also restores edit panel, component
 * list and transforms for undo/redo.
 */
public abstract class ContainerView extends View
	implements UndoableDataI, TransactableI, PlaceableI, DMicronContainerI
{
	// attribute ids
	protected static final int kAttributeEditPanel		= 1;
	protected static final int kAttributeComponents		= 2;
	protected static final int kAttributeTransform		= 3;
	/**
	 * Subclasses number their own attributes from this value on, so their ids never clash with the
	 * three above.
	 */
	protected static final int kContainerViewLastAttribute  = 4;

	// variables

	private Panel m_editPanel;

/** initialization
	 *  Brings the embedded windows to the front
	 */
	public void init(Document doc) {
		super.init(doc);

		// bring the embedded windows to the front
		Component [] components = getContainer().getComponents();

		// Floating EditableI components are skipped; every other component of the container is
		// added to this view as a child window.
		for (int i= 0; i<components.length; i++) {

		 Component component = components[i];

		 // skip the "floating components"; they are not true
		 // embedded components
		 if (component instanceof EditableI) {
			continue;

		 }
		 else {
			// A null constraint name adds the component without naming a layout position.
			add((String)null, component);
		 }
		}
	}

	protected void setLayout() {
		setLayout(getContainer());
	}

	/** Update when the observed data changes
	 */
	public void update(Observable o, Object arg) {
		if (arg instanceof Component) {
			// Repaints only the changed component's device bounds grown by 7 pixels on every side,
			// so handles drawn just outside it are cleared too. For example, bounds (10,10,20,20)
			// become (3,3,34,34).
			Rectangle rectangle = ((Component)arg).bounds(); // device bounds
			rectangle.grow(7, 7);
			repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

		}
		else if (arg == null) {
			// A null argument means "everything changed" and repaints the whole view.
			repaint();
		}
		else {
			super.update(o, arg);
		}
	}

	/** main painting routine
	 */
	public void paint(AdvGraphics graphics) {
		super.paint(graphics);

		// Embedded components are painted after the base view so they appear on top of it.
		paintEmbeddedComponents(graphics);
	}
	protected void paintEmbeddedComponents(AdvGraphics graphics) {
		getContainer().paintEmbeddedComponents(graphics);
	}

/** Component Management
	 */
	// add the draw components to the containerView display
	public Component addComponent() {
		return addComponent(null);
	}

	public Component addComponent(String f_name) {
		Component newComponent=null;

		java.awt.Frame frame = null;
		frame = frame();

		// The cursor is saved before switching to the wait cursor so the finally block can restore
		// it even when the factory throws.
		int cursorType=frame().getCursorType();
		frame.setCursor(java.awt.Frame.WAIT_CURSOR);

		// Factory failures are swallowed; the method then returns null.
		try {
			if (f_name!=null)
				newComponent = ComponentFactory.createNewComponent(frame, f_name);
			else
				newComponent = ComponentFactory.createNewComponent(frame);
		}

		catch (Exception e) {
		}

		finally {
			frame.setCursor(cursorType);
		}

		if (newComponent != null) {

			// Components without DMicronsI are wrapped, so the rest of the view can treat every
			// added component as having logic bounds.
			if (!(newComponent instanceof DMicronsI)) {
				newComponent = new ComponentWrapper(newComponent);
			}
		}

		return newComponent;
	}

	public boolean action(Event e, Object s) {
		boolean eReturned = false;

		if (!eReturned)
		if (s instanceof String) {
			String cmd = (String) s;
			if (cmd.equals("Cut"))
				eReturned = onCut();
			else if (cmd.equals("Copy"))
				eReturned = onCopy();
			else if (cmd.equals("Delete"))
				eReturned = deleteContent();
			else if (cmd.equals("Paste"))
				eReturned = onPaste();
			else if (cmd.equals("Undo")) {
				eReturned = true;

				// the owner of the document takes care of
				// undoing/redoing the transaction
				if (getDocument().getOwner() instanceof Container) {

					if (getDocument().getOwner().getEditingComponent() == null) {
						getDocument().getOwner().processUndo();
					}
				}
				else {
					getDocument().getOwner().processUndo();
				}
			}
			else if (cmd.equals("Redo")) {
				eReturned = true;
				if (getDocument().getOwner() instanceof Container) {

					if (getDocument().getOwner().getEditingComponent() == null) {
						getDocument().getOwner().processRedo();
					}
				}
				else {
					getDocument().getOwner().processRedo();
				}
			}
			else if (cmd.equals("Insert Bean"))
				eReturned = onInsertBean();
			else if (cmd.equals("Customize"))
				eReturned = onCustomizeBean();
			else if (cmd.equals("Design Mode")) {

				// toggle the design time/run time mode
				Container container = getContainer();

				// Flips between design time and run time on every "Design Mode" command.
				container.setMode(!container.isDesignTime());
				eReturned = true;
			}
		}

		if (!eReturned)
			eReturned = super.action(e, s);

		return(eReturned);
	}

	public boolean handleEvent(Event evt) {

		boolean bReturned = false;

		// clear out all dropdowns on a mouse press in edit mode
		if ((evt.id == Event.MOUSE_DOWN) && (getContainer().isEditMode())) {
			// Any mouse press in edit mode first closes open drop-downs, whatever handles the
			// press afterwards.
			getContainer().getUIManager().dismissAllDropDowns();
		}

		// ExchangeData events with id 1001 are always consumed, even when handleExchangeData
		// ignores them, so super never sees them.
		if ( (evt.arg instanceof ExchangeData)
		&& (evt.id == 1001)) {
			bReturned = handleExchangeData((ExchangeData)evt.arg);
			return(true);
		}

		if (!bReturned)
			bReturned = super.handleEvent(evt);

		return(bReturned);

	}

	public boolean keyDown(Event event, int key) {

		boolean bReturned=false;

		if (key == Event.DELETE) {

			// remove the components from the selection list
			if ((getSelectionCount() >= 1) && !isSelectedBeingEdited()) {

				getContainer().deleteSelectedComponents();
				// always consume the event
				bReturned = true;

				// tell the listeners that data has changed
				update(null, null);
			}
		}
		else if (key == '\t') {

			// Tab moves the selection only when exactly one component is selected. Shift+Tab goes
			// backwards.
			if ((getSelectionCount() == 1) && !isSelectedBeingEdited()) {

				Container container = getContainer();
				Component anchorComponent =
					container.getSelection().getFirstComponent();

				if (anchorComponent != null) {

					// look for the next/prev component
					Component nextComponent;

					if (event.shiftDown()) {
						nextComponent = container.getPrevComponent(anchorComponent);
					}
					else {
						nextComponent = container.getNextComponent(anchorComponent);
					}

					// make that component selected
					if (nextComponent != null) {
						selectObject(nextComponent, false);

						// tell the listeners that data has changed
						update(null, null);
					}

					// always consume the event
					bReturned = true;
				}
			}
		}

		return(bReturned);
	}

	/**
		Handle the deletion notification from the edit panel
	*/
	protected boolean handleExchangeData(ExchangeData data) {

		boolean handled=false;

		// Only notifications addressed to this view are handled; the rest return false.
		if ((data == null) || (data.getReceiver() != this)) {
			return(handled);
		}

		Object object = null;

		if (data.getSender() instanceof Component) {

			Component component = (Component) data.getSender();

			// Id 1 is the deletion request. Editing is stopped before the component is removed, so
			// the container never keeps editing a deleted component.
			if (data.getId() == 1) {

				if (getContainer().isEditing(component)) {
					getContainer().edit(null, this);
				}

				getContainer().deleteComponent(component);

				// Focus is taken back because the deleted component may have held it.
				requestFocus();
				update(null, null);
				handled = true;
			}
		}

		return(handled);
	}

	public void edit(Component editComponent) {
		getContainer().edit(editComponent, this);
	}

	public void addAndRunStandAlone(Component newComponent, Rectangle rectangle) {
		if (newComponent instanceof EditableI) {
			((EditableI)newComponent).runStandAlone();
		}
		add(newComponent, rectangle, true);
	}

	public void add(Component newComponent, Rectangle rectangle) {
		add(newComponent, rectangle, true);
	}

	// add the draw components to the container
	public void add(Component newComponent, Rectangle rectangle, boolean startEditing) {
		// add the component to the base panel
		newComponent = getContainer().add(newComponent, rectangle);

		// wrapped or non-editable components are added to the view;
		// otherwise select and edit the component if requested
		if ((newComponent instanceof ComponentWrapper)
		|| (!(newComponent instanceof EditableI))) {

			add((String)null, newComponent);
			// if the component is not wrapped, add it to the DMicron container list too
			if (newComponent instanceof DMicronsI) {
				// Components that expose logic bounds are also registered in the container's list,
				// with those bounds.
				getContainer().addComponentToList(newComponent, ((DMicronsI)newComponent).logicBounds());
			}
		}
		else if (startEditing) {

			selectObject(newComponent, false);
			edit(newComponent);
		}
	}

	public void addComp(Component component){
		/*
		 * only a (corel.af.)Component is added to the container;
		 * anything else is ignored
		 */
		if(!(component instanceof corel.af.Component )){
			return;
		}
		getContainer().addComp ((corel.af.Component)component);
		return;
	}

	public boolean isSelectedBeingEdited() {
		return(getContainer().isSelectedBeingEdited());
	}

	public void setCursor(int cursorType) {
		frame().setCursor(cursorType);
	}

	// swaps the undo/redo save copy with the current value
	public boolean swap(Object id, AttributeContainer attributeContainer) {

		if (id instanceof Integer) {

			if (((Integer)id).intValue() == kAttributeEditPanel) {

				Object oldAttribute = attributeContainer.getAttribute();
				Panel newEditPanel=null;

				// check to see if the old attribute was (or derived from)
				// a Panel
				if (oldAttribute != null) {

					try {
						newEditPanel = (Panel)oldAttribute;
					}
					catch(ClassCastException e) {

						return(false);
					}
				}

				// remove the old edit panel from the main container view
				// and add the new edit panel
				if (m_editPanel != null) {

					remove(m_editPanel);
				}

				// The old panel is saved before the field is replaced so the next swap can restore
				// it.
				attributeContainer.setAttribute(m_editPanel);
				m_editPanel = newEditPanel;

				if (m_editPanel != null) {

					// With a layout manager, the panel is added under an empty constraint name and
					// the view is revalidated; without one it is added directly.
					if (getLayout() != null) {
						add("", m_editPanel);
						validate();
					}
					else {

						add(m_editPanel);
					}
				}

				return(true);
			}

			if (((Integer)id).intValue() == kAttributeComponents) {

				Object oldAttribute = attributeContainer.getAttribute();
				Component [] newComponents=null;

				// check to see if the old attribute was an array of components
				if (oldAttribute != null) {

					try {
						newComponents = (Component [])oldAttribute;
					}
					catch(ClassCastException e) {

						return(false);
					}
				}

				// remove the components that are not in the old list, then
				// add the components that were on the old list, but are not
				// on the new list
				Component [] currentComponents = getComponents();
				boolean isOldComponent;

				for (int i=0; i< currentComponents.length; i++) {

					isOldComponent = false;

					for (int j=0; j<newComponents.length; j++) {

						if (currentComponents[i] == newComponents[j]) {
							isOldComponent= true;
							break;

						}
					}

					if (isOldComponent != true) {
						remove(currentComponents[i]);
					}
				}

				for (int i=0; i< newComponents.length; i++) {

					isOldComponent = false;

					for (int j=0; j<currentComponents.length; j++) {

						if (newComponents[i] == currentComponents[j]) {
							isOldComponent= true;
							break;

						}
					}

					if (isOldComponent != true) {
						add(newComponents[i]);
					}
				}

				// The array saved here must be read before any add or remove, so it records the
				// state before the swap.
				attributeContainer.setAttribute(currentComponents);
				return(true);
			}
			if (((Integer)id).intValue() == kAttributeTransform) {

				Object oldAttribute = attributeContainer.getAttribute();
				Transformation transfoInverse=null;

				// check to see if the old attribute was (or derived from)
				//  a Transformation
				if (oldAttribute != null) {

					try {
						transfoInverse = (Transformation)oldAttribute;
					}
					catch(ClassCastException e) {

						return(false);
					}
				}

				// apply the inverse
				transfoInverse.invert();

				ComponentEnumI compEnum=getContainer().getSelectionEnum ();
				while (compEnum.hasMoreElements ()){
					compEnum.nextComponent();
				}
				return(true);
			}

			return(false);
		}

		return(false);
	}

	/** starts a new transaction on the transaction manager of the
		document's owner
	*/
	public synchronized void startNewTransaction(int operationType,
		String operationString)
	{
		// Transactions go to the document owner's manager, while backups go to the container's
		// manager.
		getDocument().getOwner().getTransactionManager().
			startNewTransaction(operationType, operationString);
	}

	// save the old attribute in case of a redo/undo operation
	protected void backupEditPanel() {
		getContainer().getTransactionManager().
			backup(this, new Integer(kAttributeEditPanel), m_editPanel);
	}

	// save the old attribute in case of a redo/undo operation
	protected void backupComponents() {
		// backup the current array of components
		getContainer().getTransactionManager().
			backup(this, new Integer(kAttributeComponents), getComponents());
	}

 	// make sure the application frame's Undo menu item is in the
	// proper state
 	public void setUIStates(Hashtable statesHashtable) {

		// pass it on to the base classes method first
		super.setUIStates(statesHashtable);

		Container container = getContainer ();

		// only allow the user to use the Undo item if no component
		// is being edited
		if (container.getEditingComponent() == null) {

			statesHashtable.put("Undo", container.getTransactionManager().
				canUndo() ? Boolean.TRUE : Boolean.FALSE);

			statesHashtable.put("Redo", container.getTransactionManager().
				canRedo() ? Boolean.TRUE : Boolean.FALSE);
		}
		// can not be undone/redone while a component is being edited
		else {

			statesHashtable.put ("Undo", Boolean.FALSE);
			statesHashtable.put ("Redo", Boolean.FALSE);
		}
	}


/** unit conversion methods
	 */
	// simple conversion for Logical/DMicron/Device
	public void logicToDMicron(Point source, Point result) {
		// Logical units and DMicron units are identical here, so these conversions copy values
		// unchanged. Source and result may be the same object.
		result.x = source.x;
		result.y = source.y;
	}

	public void dMicronToLogic(Point source, Point result) {
		result.x = source.x;
		result.y = source.y;
	}

	public void logicToDMicron(Dimension source, Dimension result) {
		result.width = source.width;
		result.height = source.height;
	}

	public void dMicronToLogic(Dimension source, Dimension result) {
		result.width = source.width;
		result.height = source.height;
	}

	public void logicToDMicron(Rectangle source, Rectangle result) {
		result.x = source.x;
		result.y = source.y;
		result.width = source.width;
		result.height = source.height;
	}

	public void dMicronToLogic(Rectangle source, Rectangle result) {
		result.x = source.x;
		result.y = source.y;
		result.width = source.width;
		result.height = source.height;
	}

	// DMicron/Device conversions through the logical units of the View
	public void dMicronToDevice(Rectangle source, Rectangle result) {
		// DMicron and device conversions always pass through logical units. Result is reused as
		// both input and output of the second step.
		dMicronToLogic(source,result);
		logicToDevice(result,result);
	}

	public void dMicronToDevice(Dimension source, Dimension result) {
		dMicronToLogic(source,result);
		logicToDevice(result,result);
	}

	public void dMicronToDevice(Point source, Point result){
		dMicronToLogic(source,result);
		logicToDevice(result,result);
	}

	public void deviceToDMicron(Rectangle source, Rectangle result) {
		deviceToLogic(source,result);
		logicToDMicron(result,result);
	}

	public void deviceToDMicron(Dimension source, Dimension result) {
		deviceToLogic(source,result);
		logicToDMicron(result,result);
	}

	public void deviceToDMicron(Point source, Point result) {
		deviceToLogic(source, result);
		logicToDMicron(result, result);
	}

	// per-component variants; the component is not used here
	public void dMicronToDevice(Component component,
		Rectangle source, Rectangle result) {
		dMicronToDevice(source,result);
	}

	public void dMicronToDevice( Component component,
		Dimension source, Dimension result) {
		dMicronToDevice(source,result);
	}

	public void dMicronToDevice(Component component, Point source, Point result){
		dMicronToDevice(source,result);
	}

	public void deviceToDMicron(Component component,
		Rectangle source, Rectangle result) {
		deviceToDMicron(source, result);
	}

	public void deviceToDMicron(Component component, Dimension source, Dimension result) {
		deviceToDMicron(source,result);
	}

	public void deviceToDMicron(Component component, Point source, Point result) {
		deviceToDMicron(source,result);
	}

	public void getEditDevicePosition(Component component,
		Rectangle source, Rectangle result) {
		dMicronToDevice(source,result);
	}

	// Set the bounds
	public void componentReshape(
		Component component, Rectangle rectangle, boolean clip) {
		// invalidate the component before and after the reshape
		if (clip) {
			// The component is invalidated before and after the reshape, and only when clip is
			// set.
			component.invalidate();
		}
		getContainer().componentReshape(component, rectangle, false);
		if (clip) {
			component.invalidate();
		}
	}

	// save a copy of the current transformation being performed to
	// the transaction manager
	protected void backupTransform(TransformationI transformation) {

		// backup it to the transaction manager; make sure that a copy of
		// the transformation is stored

		TransactionManager manager = getContainer().getTransactionManager();
		// A copy is stored because the caller's transformation may change later, and swap inverts
		// the stored object in place.
		Transformation transfo = new Transformation((Transformation)transformation);
		manager.backup(this, new Integer(kAttributeTransform), transfo);
	}

	// note: the view transformation should not be applied to the object
	public void transform(TransformationI transfo) {

		// backup the current transformation being performed by the user
		// in order to prepare for possible a redo/undo operation
		backupTransform(transfo);

		Rectangle rect=null;
		Object pSelectable;
		// For multiple selections, per-component invalidation is skipped and a single repaint is
		// done at the end.
		boolean multiselection=getContainer ().getSelectionCount () > 1;

		// transform all of the selected objects
		Selection selection = getContainer().getSelection();

		Enumeration enumeration = selection.getEnumeration();
		while (enumeration.hasMoreElements()) {

			rect = null;
			pSelectable = enumeration.nextElement();
			// Objects that transform themselves report their new bounds. Other DMicronsI objects
			// get their bounds mapped through the transformation instead.
			if (pSelectable instanceof PlaceableI && pSelectable instanceof DMicronsI) {

				((PlaceableI)pSelectable).transform(transfo);
				rect = ((DMicronsI)pSelectable).logicBounds();
			}

			if (pSelectable instanceof DMicronsI) {

				if (rect == null)
					rect = getTransformedRectangle(
						transfo, ((DMicronsI)pSelectable).logicBounds());
				// set the position of the component
				if (pSelectable instanceof Component) {
					componentReshape(
						(Component ) pSelectable, rect, !multiselection);
				}
				else {

					((DMicronsI)pSelectable).logicReshape(
						rect.x, rect.y, rect.width, rect.height);
				}

			}
		}//end while
		if (multiselection )
			repaint ();
	}

	public Rectangle getTransformedRectangle(
		TransformationI transfo, Rectangle source) {

		// Only the top-left and bottom-right corners are transformed. A flipping transformation
		// therefore gives negative width or height. For example, mirroring x on (0,0,10,5) gives
		// width -10.
		Point [] points = new Point [2];
		points[0] = new Point(source.x, source.y);
		points[1] = new Point(
			points[0].x + source.width, points[0].y + source.height);

		transfo.transformPoints(points);

		return(
			new Rectangle(points[0].x, points[0].y,
			points[1].x - points[0].x, points[1].y - points[0].y));

	}

	// return the view transformation
	public TransformationI getTransfo() {
		return(null);
	}

/** selection management methods
	 */
	public void editSelectedObject() {

		Container container = getContainer();
		// edit the first component
		if (container.getSelectionCount() == 1) {
			Component current
				= container.getSelection().getFirstComponent();

			if (current != null) {
				edit(current);
			}
		}
	}

	public void selectObject(Object object, boolean makeInactive) {
		getContainer().selectObject(object, makeInactive);
	}

	public void deselectObject(Object object) {
		getContainer().deselectObject(object);
	}


	public void clearSelection() {
		// Editing is stopped before the selection is cleared, so no deselected component stays in
		// edit mode.
		if (isSelectedBeingEdited())
			edit(null);
		getContainer().clearSelection();
	}

/**
 *	Startup and shutdown
 */
	public void addNotify () {
		super.addNotify ();
	}
	public void removeNotify () {
		super.removeNotify ();
	}

	/*
		Responds to Cut (works on multiple selection)
	*/
	public boolean onCut() {
		boolean handled=false;
		handled = copyContentToClipboard();
		// Content is deleted only after a successful copy, so a failed cut never loses the
		// selection.
		if (handled)
			handled = deleteContent();

		return(handled);
	}

	/** copy to clipboard
	 */
	public boolean onCopy() {
		return(copyContentToClipboard());
	}

    /** copies the current selection to the clipboard
	 */
	public boolean copyContentToClipboard() {

		boolean handled=false;

		// only when something is selected and not being edited
		if ( (getSelectionCount() >= 1)
		&& (!isSelectedBeingEdited()) ) {

			TransferableSelection selection=null;

			Selection tempSelection= getContainer().getSelection();
			try {
				selection = new TransferableSelection(tempSelection);
			}
			catch(Exception e) {
				System.out.println ("Clipboard cut operation failed during ctor of TransferableSelection");
				return(false);
			}

			Clipboard clipboard = new Clipboard();
			clipboard.setContents(selection, selection);

			handled = true;
		}

		return(handled);

	}

	/** deletes the selected components
	*/
	public boolean deleteContent() {
		getContainer().deleteSelectedComponents();
		// notify the world that data changed
		update(null, null);
		return(true);
	}

    /** pastes the components from the clipboard
	*/
	public boolean onPaste() {
		boolean handled=false;

		// prevent losing the current selections
		if (!isSelectedBeingEdited()) {

			Selection selectedItems=null;
			getContainer().getSelection ();
			DataFlavor localFlavor = new
				DataFlavor("application/x-javaserializedobject;class=java.lang.String", "TransferableSelectedComponents");

			Clipboard clipboard = new Clipboard();
			Transferable contents = clipboard.getContents(this);

			// get the selections flavor
			if ( contents.isDataFlavorSupported(localFlavor)){
				try {
					if (contents instanceof TransferableSelection ) {
						selectedItems = ((TransferableSelection)contents).loadSelection ();
					}
				}
				catch (Exception e) {
					return(false);
				}
				handled = true;
			}

			if (selectedItems != null){

				// replace the current selection
				if (getSelectionCount() >= 1 && !isSelectedBeingEdited()) {
					getContainer().deleteSelectedComponents();
				}
				// start new transaction
				startNewTransaction(1, "Cut");

				// Every pasted component is treated as new. Its persistent id is reset to -2 and
				// its custom data is cleared before it is added without starting an edit.
				ComponentEnum selectedEnum=selectedItems.getComponentEnum ();
				while (selectedEnum.hasMoreElements ()){
					Component selectedComp =selectedEnum.nextComponent();

					// reset the persistent id
					if (selectedComp instanceof Persistable) {
						 ((Persistable)selectedComp).setOID(-2L);
					}
					if (selectedComp instanceof CustomDataI) {
						((CustomDataI)selectedComp).setCustomData(null);
					}
					add(selectedComp, selectedComp.bounds(), false);
				}
				handled = true;
			}
			if (handled)
				update(null, null);
		}
		return(handled);
	}

	/*
	* Customize the selected wrapped bean
	*/
	public boolean onCustomizeBean() {

		boolean handled=false;

		// Returns true whenever exactly one component is selected, even if no dialog is shown.
		if (getSelectionCount() == 1) {

			Component component = getContainer().getSelection().getFirstComponent();

			if (component instanceof ComponentWrapper) {

				Component pWrappedComponent =
					((ComponentWrapper)component).getContents();

				if (pWrappedComponent instanceof Button) {

					ButtonPropDlg dlg =
						new ButtonPropDlg(
							frame(),
							"Customize Button",
							(Button)pWrappedComponent,
                            getContainer().getListeners());

					dlg.show();
				}
			}

			handled = true;
		}

		return(handled);
	}

	/*
	 * Add a bean to the document
	 *
	 */
	public boolean onInsertBean() {

		// create the component on its own thread when the factory
		// asks for it (modal dialogs)
		if (ComponentFactory.useThreadForModalDlg()) {
			CreateComponentThread thread = new CreateComponentThread(this);
			thread.start();
		}
		else {
			addComponent();
		}

		return(true);

	}

	public Container getContainer() {
		return(super.getContainer());
	}

	public int getSelectionCount() {
		return(getContainer().getSelectionCount());
	}
}
