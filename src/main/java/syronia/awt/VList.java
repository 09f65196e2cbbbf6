/*
 * Shows a vector of arbitrary objects as rows of an AWT List inside a tabbing panel, with each
 * row's text produced by a TypeAdapter. Element i of the vector and row i of the list are kept in
 * step by every add, insert, replace and remove method. The three add and replace methods report
 * the whole vector to one value-edited listener, while removals, clear and setValue do not.
 * setValue adopts the caller's Vector and redraws the list from it, and getValue returns that same
 * vector. Enabling is gated by the editable flag, so a non-editable list stays disabled whatever
 * enable or activate request.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.List;
import java.util.Vector;

import syronia.util.TypeAdapter;

public class VList extends TabbingPanel implements ValueEditor {

  /**
   * Displays one string per element of currentVector, at the same index.
   */
  private List listBox;
  /**
   * Every enable call ANDs its argument with this flag, so enable(true) has no effect while it is
   * false.
   */
  private boolean editable = true;
  private IllegalArgumentException editException;
  
  /**
   * Objects behind the rows. setValue replaces it with the caller's Vector, and getValue hands out
   * this same instance, so outside changes to it bypass the list.
   */
  private Vector currentVector;
  /**
   * Turns each element into its row text. Replacing it through setTypeAdapter does not re-render
   * rows already shown.
   */
  private TypeAdapter typeAdapter;

  private PendingEditsListener pendingEditsListener;
  private ValueEditedListener valueEditedListener;
  
  public VList() {
    listBox = new List();
    initInternals();
  }
  
  public VList(int rows, boolean multipleSelections) {
    listBox = new List(rows,multipleSelections);
    initInternals();
  }
  
  /**
   * Shared by both constructors: the list becomes the panel's child and the vector starts empty,
   * so both begin with zero rows.
   */
  private void initInternals() {
    this.add(listBox);
    
    typeAdapter = TypeAdapter.get("java.lang.String");
    currentVector = new Vector();
  }

  public Object getElement(int index) {
    return currentVector.elementAt(index);
  }

  /**
   * AWT List returns -1 when no row, or more than one row, is selected, and Vector.elementAt(-1)
   * then throws ArrayIndexOutOfBoundsException.
   */
  public Object getSelectedObject() {
    return getElement(getSelectedIndex());
  }

  /**
   * Maps each selected row index to its object. For example, selected rows {0, 2} give {element 0,
   * element 2}. When nothing is selected it returns null, not an empty array.
   */
  public Object[] getSelectedObjects() {
    int [] sel = getSelectedIndexes();
    int num = (sel == null) ? 0 : sel.length;
    if (num == 0) {
      return null;
    }
    Object[] result = new Object[num];
    for (int i=0; i<num; i++) {
      result[i] = getElement(sel[i]);
    }
    return result;
  }

  
  // ---- List API passed to ListBox

  
  public int getSelectedIndex() { return listBox.getSelectedIndex(); }
  public int[] getSelectedIndexes() { return listBox.getSelectedIndexes(); }
  public void select(int index) { listBox.select(index); }
  public void deselect(int index) { listBox.deselect(index); }
  public boolean isSelected(int index) { return listBox.isSelected(index); }
  public int getRows() { return listBox.getRows(); }
  public int getVisibleIndex() {return listBox.getVisibleIndex(); }
  public void makeVisible(int index) { listBox.makeVisible(index); }
  public boolean allowsMultipleSelections() { return listBox.allowsMultipleSelections(); }
  public void setMultipleSelections(boolean v) {listBox.setMultipleSelections(v); }

  /**
   * Vector and list are appended together so the indexes stay aligned. The listener receives the
   * whole vector from getValue, not only the new item.
   */
  public synchronized void addElement(Object item) {
    currentVector.addElement(item);
    listBox.addItem(typeAdapter.getStringValue(item));
    if (valueEditedListener != null) {
      valueEditedListener.valueEdited(new ValueEditedEvent(this, getValue()));
    }
  }
  
  /**
   * Vector.insertElementAt throws for a position outside 0..size before the list is changed, so a
   * bad position leaves both untouched.
   */
  public synchronized void addElement(Object item, int position) {
    currentVector.insertElementAt(item, position);
    listBox.addItem(typeAdapter.getStringValue(item), position);
    if (valueEditedListener != null) {
      valueEditedListener.valueEdited(new ValueEditedEvent(this, getValue()));
    }
  }

  /**
   * Position must be an existing index, 0..size-1; the row text is regenerated through the current
   * type adapter.
   */
  public synchronized void replaceElement(Object item, int position) {
    currentVector.setElementAt(item, position);
    listBox.replaceItem(typeAdapter.getStringValue(item), position);
    if (valueEditedListener != null) {
      valueEditedListener.valueEdited(new ValueEditedEvent(this, getValue()));
    }
  }

  /**
   * delItems takes an inclusive end index, hence n-1, and it is skipped on an empty list. No
   * listener is notified.
   */
  public synchronized void clear() {
    int n = listBox.countItems();
    if (n > 0) {
      listBox.delItems(0, n-1);
    }
    currentVector.removeAllElements();
  }

  /**
   * Removes the same index from both sides; no listener is notified.
   */
  public synchronized void removeElementAt(int position) {
    currentVector.removeElementAt(position);
    listBox.delItem(position);
  }

  /**
   * indexOf finds the first element equal to item. An absent item gives -1, which removeElementAt
   * rejects with an exception.
   */
  public synchronized void removeElement(Object item) {
    int index = currentVector.indexOf(item);
    removeElementAt(index);
  }

  /**
   * Both bounds are inclusive. The vector is trimmed from end down to start so that each removal
   * does not shift the indexes still to be removed; start 2 and end 4 remove 4, then 3, then 2.
   */
  public synchronized void removeElements(int start, int end) {
    listBox.delItems(start, end);
    for (int i=end; i>=start; i--) {
      currentVector.removeElementAt(i);
    }
  }

  public int countItems() {
    return listBox.countItems();
  }

  public Dimension minimumSize() {
    return listBox.minimumSize();
  }

  public Dimension preferredSize() {
    return listBox.preferredSize();
  }

  /**
   * Stretches the list over the whole panel area.
   */
  public void layout() {
   Dimension sz = size();
   listBox.reshape(0, 0, sz.width, sz.height);
  }

  /**
   * The list must be enabled before it takes focus. enable still honours editable, so a
   * non-editable VList stays disabled.
   */
  public void requestFocus() {
    if (!isEnabled()) {
      enable(true);
    }
    listBox.requestFocus();
  }

  /**
   * When the panel cannot be enabled, a synthetic Tab key press is posted from this component in
   * place of taking focus.
   */
  public void requestFocusForward() {
    if (editable && !isEnabled()) {
      enable(true);
    }
    
    if (isEnabled()) {
      super.requestFocusForward();
    } else {
      //Fake up a Tab event and post it
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = Event.TAB;
      postEvent(tabEvent);
    }
  }

  /**
   * Same as the forward case, but the posted Tab carries SHIFT_MASK, the backward direction.
   */
  public void requestFocusBackward() {
    if (editable && !isEnabled()) {
      enable(true);
    }
    
    if (isEnabled()) {
      super.requestFocusBackward();
    } else {
      //Fake up a Tab event and post it
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = Event.TAB;
      tabEvent.modifiers |= Event.SHIFT_MASK;
      postEvent(tabEvent);
    }
  }

  /**
   * The 20 placeholder items are deleted right after the peer exists; they are appended after any
   * existing items, so only those 20 trailing positions are removed.
   */
  public void addNotify() {
    // temporarily fill the list box with dummy items while
    // the peer is created, then remove them again
    int n = listBox.countItems();
    for (int i = 0; i < 20; i++) {
       listBox.addItem(" ");
    }
    super.addNotify();
    // The end index is inclusive, so n..n+19 covers exactly the 20 placeholders; with 3 existing
    // items, positions 3..22 are deleted.
    listBox.delItems(n, n + 19);
  }


  // ---- ValueEditor Implementation

  public TypeAdapter getTypeAdapter() { return typeAdapter; }

  /**
   * Affects only rows added or replaced afterwards.
   */
  public void setTypeAdapter(TypeAdapter typeAdapter) {
    this.typeAdapter = typeAdapter;
  }

  public Object getValue() { return currentVector; }

  /**
   * Worked cases: with 3 rows shown and a 3-element vector, only rows whose new text differs are
   * replaced. With a 4-element vector, all 3 rows are deleted and 4 are added. Anything other than
   * a Vector is rejected before any state changes.
   */
  public void setValue(Object value) {
    if (!(value instanceof Vector)) {
      throw new IllegalArgumentException("value must be a Vector");
    }
    // replace all elements with the new elements;
    // some items in the current list box
    // may stay the same, so we attempt to
    // minimize AWT calls by only requesting
    // new values for items that are different
    
    Vector newItems = (Vector)value;
    int oldNum = listBox.countItems();
    int newNum = newItems.size();
 
    // The caller's vector is adopted by reference before the list is updated, and no value-edited
    // event is fired.
    currentVector = newItems;
    
    if (oldNum == newNum) {
      
      for (int i = 0; i < oldNum; i++) {
        Object item = newItems.elementAt(i);
        String s = typeAdapter.getStringValue(item);
        if (!s.equals(listBox.getItem(i))) {
          listBox.replaceItem(s, i);
        }
      }
    
    } else {
    
      if (oldNum > 0) {
        listBox.delItems(0, oldNum - 1);
      }
    
      for (int i = 0; i < newNum; i++) {
        Object item = newItems.elementAt(i);
        String itemString = typeAdapter.getStringValue(item);
        listBox.addItem(itemString);
      }
    }
  }

  /**
   * Sends a PendingEditsEvent with this list as its source to the single registered listener, if
   * any.
   */
  void editsPending() {
  if (pendingEditsListener != null) {
      PendingEditsEvent evt = new PendingEditsEvent(this);
      pendingEditsListener.pendingEdits(evt);
    }
  }
  
  public void activate() {
    enable(true);
  }

  public void deactivate() {
    enable(false);
  }

  /**
   * The flag is stored before enable runs, so enable sees the new value; setEditable(false)
   * therefore disables the panel and the list.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
    enable(editable);
  }

  public void setNullable(boolean nullable) {
  }

  /**
   * Requests focus on this editor, then rethrows the stored exception. With no stored exception it
   * does nothing.
   */
  public void flushChanges() {
    if (editException != null) {
      this.requestFocus();
      throw editException;
    }
  }

  /**
   * Reports true exactly when an edit exception is stored.
   */
  public boolean pendingChanges() {
    if (editException == null) {
      return false;
    }
    return true;
  }

  public Component getComponent() {
    return this;
  }

  // ---- Our Own Hacks to Component Methods

  public void enable(boolean turnOn) {
    // Both the panel and the inner list get editable AND turnOn, so they are always enabled or
    // disabled together.
    super.enable(editable & turnOn);
    listBox.enable(editable & turnOn);
  }

  // ---- ValueEditor Plumbing

  public ValueEditedListener setValueEditedListener(ValueEditedListener valueEditedListener) {
    // Holds a single listener: setting one replaces the previous one, which is returned so the
    // caller can restore it.
    ValueEditedListener prev = this.valueEditedListener;
    this.valueEditedListener = valueEditedListener;
    return prev;
  }
  
  public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) {
    PendingEditsListener prev = pendingEditsListener;
    pendingEditsListener = listener;
    return prev;
  }


}
