/*
 * Edits the attributes of one or several AttributesExporter models through registered ValueEditor
 * widgets, each bound to an attribute id. Setting or adding a model first updates each widget's
 * type adapter, editability and nullability from that model's attribute table, then loads the
 * values; with several models, a field whose values differ is shown deactivated. Widget edits
 * arrive through valueEdited and are held as local values until apply flushes the widgets, gathers
 * the edits into one AttributesEditedEvent and offers it to every model and extra listener; reset
 * drops the local values. The sheet is itself a ValueEditor whose value is its single model, and
 * most public methods synchronize on it.
 */
package epic.propsheets;

import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import syronia.awt.PendingEditsEvent;
import syronia.awt.PendingEditsListener;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.ValueEditedEvent;
import syronia.awt.ValueEditedListener;
import syronia.awt.ValueEditor;
import syronia.util.TypeAdapter;

public class PropertySheet extends TabbingPanel implements AttributesEditedSource, AttributeAssignment, ValueEditor, ValueEditedListener, PendingEditsListener, Observer {
    /**
     * Unique marker the edit fields hold while a field has no local edit, which keeps an edit to
     * null distinct from no edit at all.
     */
    private final Object NO_VALUE = new Object();

    private boolean multiModel;
    private PropSheetEditFields editFields;
    private Vector models;
    private boolean editable;
    private Vector attributesEditedListeners;
    private AttributeTable attrTable;
    /**
     * Snapshot of what updateEditFieldProperties last applied, so it can skip its work when
     * nothing that affects the widgets has changed.
     */
    private boolean wasEditable, prevMultiModels, hadNewModel;
    private TypeAdapter typeAdapter;
    private ValueEditedListener valueEditedListener;
    private PendingEditsListener pendingEditsListener;

    private boolean hasPendingChanges;

    public PropertySheet() {
	this(false);
    }

    public PropertySheet(boolean supportsMultipleModels) {
	multiModel = supportsMultipleModels;
	editFields = new PropSheetEditFields(NO_VALUE);
	attrTable = null;
	// The vector sizes are only starting capacities.
	models = new Vector(multiModel ? 4 : 1);
	attributesEditedListeners = new Vector(multiModel ? 4 : 1);
	editable = true;
	wasEditable = true;
	prevMultiModels = false;
	hadNewModel = false;
    }

    public synchronized void setSupportsMultipleModels(boolean supportsMultipleModels) {
	// Switching mode is refused only while models are present; setting the same mode again is
	// always allowed.
	if ((models.size() > 0) && (supportsMultipleModels != multiModel)) {
	    throw new RuntimeException("Cannot change an in-use PropertySheet" +
		" from single-model to multi-model or from multi-model to" +
		" single-model");
	}
	multiModel = supportsMultipleModels;
    }

    public synchronized boolean supportsMultipleModels() {
	return multiModel;
    }

    public synchronized void registerEditField(ValueEditor widget, Object attrId) {
	editFields.registerEditField(widget, attrId);
	// The sheet becomes the widget's listener, so the widget's edits reach valueEdited and
	// pendingEdits.
	widget.setValueEditedListener(this);
	widget.setPendingEditsListener(this);
    }

    protected AttributeTable getAttributeTable(AttributesExporter model) {
        return model.getAttributeTable();
    }
    
    public synchronized void setModel(AttributesExporter model) {
	// Replaces any earlier models without checking the mode, so this also works on a multi-model
	// sheet.
	models.removeAllElements();
	models.addElement(model);
	updateEditFieldProperties(getAttributeTable(model));
	updateEditFields();
    }
    
    public synchronized void addModel(AttributesExporter model) throws MultiEditException {
	if (! multiModel) {
	    throw new MultiEditException("PropertySheet.addModel() may only " +
		"be used with multi-model PropertySheets");
	}
	models.addElement(model);
	// Widget properties are refreshed from the new model's table first; then the values are
	// reloaded and compared across all models.
	updateEditFieldProperties(getAttributeTable(model));
	updateEditFields();
    }
    
    public synchronized void removeModel(AttributesExporter model) throws MultiEditException {
	if (! multiModel) {
	    throw new MultiEditException("PropertySheet.removeModel() may " +
		"only be used with multi-model PropertySheets");
	}
	models.removeElement(model);
	// The removed model's table is used for the refresh; if no models remain, updateEditFields
	// drops every local edit.
	updateEditFieldProperties(getAttributeTable(model));
	updateEditFields();
    }

    public synchronized void addNotify() {
        super.addNotify();
        // Refills the widgets once the sheet joins a displayed container.
        updateEditFields();
    }

    public synchronized void clearModels() {
	models.removeAllElements();
	updateEditFields();
	hasPendingChanges = false;
    }

    public synchronized void removeAllAttributesEditedListeners() {
	attributesEditedListeners.removeAllElements();
    }

    public synchronized boolean apply() {
	return apply(true);
    }

    public synchronized boolean apply(boolean beepOnErrors) {
	int numModels = models.size();

	// With no models there is nothing to offer the edits to, so the call succeeds without flushing
	// the widgets.
	if (numModels == 0) {
	    return true;
	}
	
	EditFieldIterator fieldIter = editFields.elements();

	// Let edit fields flush appropriately,
	// giving them a chance to signal errors to user
	while (fieldIter.hasMoreElements()) {
	    EditFieldInfo info = fieldIter.nextEditField();
	    ValueEditor widget = info.getWidget();
	    try {
		// A widget signals a value it cannot take by throwing IllegalArgumentException; apply then
		// stops with all local edits kept and nothing sent.
		widget.flushChanges();
	    } catch (IllegalArgumentException e) {
		if (beepOnErrors) {
		    // Writes the BEL control character to standard error as the audible error signal.
		    System.err.print('\007');
		    System.err.flush();
		}
		return false;
	    }
	}

	AttributesEditedEvent event = null;

	// Building the event may reject the collected changes
	try {
	    event = new AttributesEditedEvent(this, collectChanges());
	} catch (IllegalArgumentException e) {
	    if (beepOnErrors) {
		System.err.print('\007');
		System.err.flush();
	    }
	    return false;
	}

	// Each model, then each registered listener that is not also a model, is asked even after one
	// refuses; the local edits are dropped only when all of them accept.
	boolean accepted = true;
	int numListeners = models.size();
	for (int i = 0; i < numListeners; i++) {
	    AttributesExporter listener = getModel(i);
	    accepted &= listener.acceptAttributeChanges(event);
	}
	for (int i = 0; i < attributesEditedListeners.size(); i++) {
	    AttributesEditedListener listener = (AttributesEditedListener) attributesEditedListeners.elementAt(i);
	    // A listener that is also a model was already asked in the loop above, so it is skipped to
	    // avoid a second delivery.
	    if (! models.contains(listener)) {
		accepted &= listener.acceptAttributeChanges(event);
	    }
	}

	if (accepted) {
	    // Only when every receiver accepted are the local edits dropped; otherwise they stay in
	    // the fields for another apply or a reset.
	    editFields.forgetLocalChanges(false);
	    if (hadNewModel) {
		// hadNewModel means editability was computed with the new-instance rule, so recomputing it
		// lets a changed isNewInstance answer take effect.
		updateEditFieldProperties(attrTable);
	    }
	    updateEditFields();
	    hasPendingChanges = false;
	}

	return accepted;
    }

    public synchronized void reset() {
	// Discards local edits and reloads every field from the models; nothing is sent to models or
	// listeners.
	editFields.forgetLocalChanges(false);
	updateEditFields();
	hasPendingChanges = false;
    }

    protected synchronized void updateEditFields() {
	if (0 == models.size()) {
	    // With no models there is nothing to show, so all local edits are dropped and the sheet
	    // reports no pending changes.
	    editFields.forgetLocalChanges(true);
	    hasPendingChanges = false;
	} else {
	    EditFieldIterator fieldIter = editFields.elements();
	    while (fieldIter.hasMoreElements()) {
		EditFieldInfo info = fieldIter.nextEditField();
		Object attrId = info.getAttrId();
		ValueEditor widget = info.getWidget();
		AttributesExporter model;
		boolean consistent = true;
		// A field with a local edit shows that edit and counts as consistent without consulting
		// the models.
		Object attrValue = info.getLocalValue();
		if (attrValue == NO_VALUE) {
		    model = getModel(0);
		    attrValue = model.getAttribute(attrId);
		    // Reads the attribute from each other model and stops at the first value that differs
		    // from model 0's, using equals so equal values in distinct objects still match; two
		    // nulls match. For example, Number values 273, 273, 275 stay consistent through the
		    // second model and break at the third.
		    for (int i = 1; i < models.size(); i++) {
			model = getModel(i);
			Object val = model.getAttribute(attrId);
			if (attrValue != val) {
			    if (attrValue == null) {
				consistent = (val == null);
			    } else if (! attrValue.equals(val)) {
				consistent = false;
			    }
			    if (! consistent) {
				break;
			    }
			}
		    }
		}
		info.setConsistent(consistent);
		// An inconsistent field still shows model 0's value, but it is deactivated; mouseDown can
		// reactivate it.
		widget.setValue(attrValue);
		if (consistent) {
		    widget.activate();
		} else {
		    widget.deactivate();
		}
	    }
	}
    }

    /**
     * Maps each font to its counterpart in both directions, so each plain and italic pair is built
     * only once.
     */
    private Hashtable fontHash = new Hashtable(4);

    private Font getItalicFont(Font norm) {
	Font ital = (Font) fontHash.get(norm);
	if (ital == null) {
	    ital = new Font(norm.getFamily(), Font.ITALIC, norm.getSize());
	    fontHash.put(norm, ital);
	    fontHash.put(ital, norm);
	}
	return ital;
    }

    private Font getNormalFont(Font ital) {
	Font norm = (Font) fontHash.get(ital);
	if (norm == null) {
	    norm = new Font(ital.getFamily(), Font.PLAIN, ital.getSize());
	    fontHash.put(ital, norm);
	    fontHash.put(norm, ital);
	}
	return norm;
    }

    private void updateEditFieldProperties(AttributeTable tbl) {
	int numModels = models.size();
	boolean haveNewModel = false;
	
	// Only a sole model can count as a new instance; with several models haveNewModel stays false.
	if (1 == numModels) {
	    AttributesExporter model = (AttributesExporter)models.elementAt(0);
	    if (model.isNewInstance()) {
		haveNewModel = true;
	    }
	}
	
	// Skips the refresh when the editable flag, the table, the one-or-several model count and the
	// new-instance state all match the last run.
	if (editable == wasEditable &&
	    tbl.equals(attrTable) &&
	    prevMultiModels == (numModels > 1) &&
	    haveNewModel == hadNewModel) {

	    // Do nothing
	    return;
	}

	attrTable = tbl;
	wasEditable = editable;
	prevMultiModels = numModels > 1;
	hadNewModel = haveNewModel;
	
	EditFieldIterator fieldIter = editFields.elements();
	while (fieldIter.hasMoreElements()) {
	    EditFieldInfo fieldInfo = fieldIter.nextEditField();
	    Object attrId = fieldInfo.getAttrId();

	    AttributeDescriptor attr = tbl.getAttrDesc(attrId);
	    if (attr == null) {
		// A field whose id the table lacks keeps its current adapter and editability.
		System.out.println("Unrecognized attribute: " + attrId);
	    } else {
		TypeAdapter adapter = attr.getTypeAdapter();
		int rule = attr.getAssignableRule();
		fieldInfo.setAssignableRule(rule);
		ValueEditor widget = fieldInfo.getWidget();
		widget.setTypeAdapter(adapter);
		// The allowed rule values depend on whether a new instance, a single model or several models are edited
		boolean widgetEditable = (! editable) ? false :
					 (0 == numModels) ? false :
					 haveNewModel ? rule <= 4 :
					 (1 == numModels) ? rule <= 3 :
					 rule <= 2;
		// Example: with the sheet editable and one existing model, rule 3 gives an editable
		// widget; after a second model is added, 3 > 2 and the widget becomes read-only, while a
		// sole new instance also allows rule 4.
		widget.setEditable(widgetEditable);
		widget.setNullable(attr.canBeNull());
	    }
	}
    }

    private EditedAttribute[] collectChanges() {
	// countChanges only sizes the vector; the returned array's length comes from what is actually
	// gathered.
	int numChanges = editFields.countChanges();
	Vector changes = new Vector(numChanges);
	EditFieldIterator fieldIter = editFields.elements();
	while (fieldIter.hasMoreElements()) {
	    EditFieldInfo info = fieldIter.nextEditField();
	    Object val = info.getLocalValue();
	    Object attrId = info.getAttrId();
	    if (val == NO_VALUE) {
		// For a new instance, untouched fields still contribute their widget value when it is
		// neither null nor an empty string; VLabel widgets are left out.
		if (hadNewModel) {
		    ValueEditor widget = info.getWidget();
		    if (! (widget instanceof VLabel)) {
			// Non-VLabel widget might have a useful value set
			val = widget.getValue();
			if ((val != null) && (! val.equals(""))) {
			    changes.addElement(new EditedAttribute(attrId, val));
			}
		    }
		}
	    } else {
		// A local edit is sent even when its value is null.
		changes.addElement(new EditedAttribute(attrId, val));
	    }
	}
	numChanges = changes.size();
	EditedAttribute[] changeArray = new EditedAttribute[numChanges];
	for (int i = 0; i < numChanges; i++) {
	    changeArray[i] = (EditedAttribute) changes.elementAt(i);
	}
	return changeArray;
    }

    protected int getNumModels() {
	return models.size();
    }

    protected AttributesExporter getModel(int index) {
	return (AttributesExporter) models.elementAt(index);
    }

    /**
     * Returns a fresh array, so changing it does not alter the sheet's model list.
     */
    public synchronized AttributesExporter[] getModels() {
	int num = getNumModels();
	AttributesExporter[] result = new AttributesExporter[num];
	for (int i = 0; i < num; i++) {
	    result[i] = getModel(i);
	}

	return result;
    }

    // ValueEditedListener implementation
    public synchronized void valueEdited(ValueEditedEvent event) {
	ValueEditor source = event.getValueEditor();
	Object value = event.getValue();
	// Stores the value as that field's local edit; the models see it only after apply.
	editFields.setEditFieldValue(source, value);
	hasPendingChanges = true;
	if (null != pendingEditsListener) {
	    PendingEditsEvent evt2 = new PendingEditsEvent(this);
	    // The outer listener receives a new event whose source is this sheet, not the original
	    // widget.
	    pendingEditsListener.pendingEdits(evt2);
	}
	return;
    }

    public synchronized boolean mouseDown(Event evt, int x, int y) {
	int numModels = models.size();
	if (! editable || (0 == numModels)) {
	    // Do nothing
	    return false;
	}
	// Walks from the innermost component under the click up to the sheet, looking for a
	// ValueEditor.
	Component comp = locateMostNested(x, y);
	for (; comp != this && null != comp; comp = comp.getParent()) {
	    if (comp instanceof ValueEditor) {
		ValueEditor editField = (ValueEditor) comp;
		EditFieldInfo fieldInfo = editFields.getInfo(editField);
		if (null != fieldInfo) {
		    // A registered field that is not enabled is activated through its widget and given
		    // focus, so a field deactivated by updateEditFields can be edited after a click.
		    if (! comp.isEnabled()) {
			fieldInfo.getWidget().activate();
			comp.requestFocus();
		    }
		    return true;
		} else {
		    // An unregistered ValueEditor is enabled and focused, and the walk goes on upward.
		    comp.enable();
		    comp.requestFocus();
		}
	    }
	}
	return false;
    }

    public boolean keyDown(Event evt, int key) {
	if (key == '\n') {
	    // Enter is retargeted to the sheet itself before the default key handling runs.
	    evt.target = this;
	}
	return super.keyDown(evt, key);
    }

    // AttributesEditedSource implementation
    public void addAttributesEditedListener(AttributesEditedListener listener) {
	// Duplicates are not checked, so a listener added twice is asked twice in apply.
	attributesEditedListeners.addElement(listener);
    }

    public void removeAttributesEditedListener(AttributesEditedListener listener) {
	attributesEditedListeners.removeElement(listener);
    }

    public void update(Observable obj, Object a) {
	return;
    }

    public synchronized void pendingEdits(PendingEditsEvent event) {
	hasPendingChanges = true;
	if (null != pendingEditsListener) {
	    PendingEditsEvent evt2 = new PendingEditsEvent(this);
	    pendingEditsListener.pendingEdits(evt2);
	}
	return;
    }

    // ValueEditor implementation
    public ValueEditedListener setValueEditedListener(ValueEditedListener valueEditedListener) {
	ValueEditedListener prev = this.valueEditedListener;
	this.valueEditedListener = valueEditedListener;

	return prev;
    }

    public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) {
	PendingEditsListener prev = pendingEditsListener;
	pendingEditsListener = listener;

	return prev;
    }

    public void setTypeAdapter(TypeAdapter typeAdapter) {
	this.typeAdapter = typeAdapter;
    }

    public TypeAdapter getTypeAdapter() {
	return typeAdapter;
    }

    public void setValue(Object obj) {
	// Setting the sheet's value replaces its models with the given one; any other kind of value is
	// rejected.
	if (! (obj instanceof AttributesExporter)) {
	    throw new IllegalArgumentException();
	}
	setModel((AttributesExporter) obj);
    }

    public Object getValue() {
	// Defined only for exactly one model; zero or several models throw.
	if (models.size() != 1) {
	    throw new RuntimeException("getValue with num models != 1");
	}
	return getModel(0);
    }

    public void activate() {
	return;
    }

    public void deactivate() {
	return;
    }

    public void setEditable(boolean editable) {
	this.editable = editable;
	// With no models only the flag is stored, and it takes effect at the next setModel or
	// addModel; with several models, model 0's table is used.
	if (models.size() > 0) {
	    updateEditFieldProperties(getAttributeTable(getModel(0)));
	}
    }

    public void setNullable(boolean nullable) {
	return;
    }

    public void flushChanges() {
	// Applies with beeping and discards whether the receivers accepted.
	apply();
    }

    public boolean pendingChanges() {
	return hasPendingChanges;
    }

    public Component getComponent() {
	return this;
    }

    public boolean usesApplyAndResetButtons() {
	return true;
    }

    public boolean growWidthToFit() {
	return false;
    }

    public boolean growHeightToFit() {
	return false;
    }
}
