/*
 * A multi-column list whose rows come from a Vector of VMultiListRow objects, kept index for index
 * with the rows the grid shows. Construction and setValue both go through initInternals: it clears
 * the grid, adopts the given vector, wraps it as the cell matrix, adds every row's strings and
 * images without painting, and then refreshes once. add, insert, replace and remove keep the
 * vector and the grid in step, and updateRow re-pushes a row object that changed in place. Before
 * a sort, prepareToSort installs a comparator chosen per column. Enabling is gated by the editable
 * flag.
 */
package syronia.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.util.Vector;

import symantec.itools.awt.CompareCellsFix;
import symantec.itools.awt.MatrixFix;
import symantec.itools.awt.MultiListFix;

import syronia.util.TypeAdapter;

public class VMultiList extends MultiListFix implements ValueEditor {


  /**
   * Row objects in display order. getValue returns this same vector, and the constructors adopt
   * the caller's vector without copying it.
   */
  private Vector rowObjects;

  private boolean editable = true;
  private IllegalArgumentException editException;
  
  private TypeAdapter typeAdapter;

  private PendingEditsListener pendingEditsListener;
  private ValueEditedListener valueEditedListener;

  
   public VMultiList(int nCols) {
      // Each constructor that takes no vector delegates with a new empty Vector.
      this(nCols, new Vector());
   }
   
   public VMultiList(int nCols, Vector vml) {
      super(nCols);
      initInternals(vml);
   }

   public VMultiList(int nCols, boolean allowMulti) {
      this(nCols, allowMulti, new Vector());
   }

   public VMultiList(int nCols, boolean allowMulti, Vector vml) {
      super(nCols, allowMulti);
      initInternals(vml);
   }

   public VMultiList(int nCols, boolean allowMulti, Color stripeColor) {
      this(nCols, allowMulti, stripeColor, new Vector());
   }

   public VMultiList(int nCols, boolean allowMulti, Color stripeColor, Vector vml) {
      super(nCols, allowMulti, stripeColor);
      initInternals(vml);
   }
   

  private void initInternals(Vector vml) {

     // if you pass a list to this VMultiList, the 
     // following will only work if the list is empty
     clear();
     
     // initialize new
     if (vml == null) {
       vml = new Vector();
     }
     // The given vector is adopted by reference, and MatrixFix is built on that same instance.
     rowObjects = vml;
    
     setCells(new MatrixFix(rowObjects));
  
     typeAdapter = TypeAdapter.get("java.lang.String");
     initializeContents(vml);
  }

   /**
    * Each element is cast to VMultiListRow, so any other element type throws ClassCastException.
    * Rows are added without painting, and a single refresh at the end paints all of them.
    */
   private void initializeContents(Vector vml) {
      // precondition: List must be empty
      countItems();
      int newNum = vml.size();
   
   
      for (int i = 0; i < newNum; i++) {
         VMultiListRow row = (VMultiListRow)vml.elementAt(i);
         addRowDoNotPaint(row.getCellStrings(), row.getCellImages(), -1);
      
      }
      // call the methods that paint the whole list
      refresh();
   
   }

   /**
    * Index i is display row i; an index outside the vector throws.
    */
   public Object getElement(int index) {
      return rowObjects.elementAt(index);
   }

   // List interface API back to ListBox
   public int getSelectedIndex() { return getSelectedRow(); }
   public int[] getSelectedIndexes() { return getSelectedRows(); }

   public Object getSelectedObject() {
    return getElement(getSelectedIndex());
  }

  /**
   * Maps each selected row to its row object; returns null rather than an empty array when nothing
   * is selected.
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
   
  /**
   * Appends to the vector and the grid together; no value-edited listener is notified.
   */
  public synchronized void addElement(VMultiListRow item) {      
      rowObjects.addElement(item);
      addRow(item.getCellStrings(), item.getCellImages() );
   }
   
    public synchronized void addElement(VMultiListRow item, int position) {      
      rowObjects.insertElementAt(item, position);
      addRow(item.getCellStrings(), item.getCellImages(), position);
   }
   
    public synchronized void replaceElement(VMultiListRow item, int position) {      
      rowObjects.setElementAt(item, position);
      replaceRow(item.getCellStrings(), item.getCellImages(), position);
   }
   
   /**
    * Re-sends the strings and images of the row object at position, for use after that object was
    * changed in place.
    */
   public synchronized void updateRow(int position, boolean drawImmediately) {
   
      VMultiListRow row = (VMultiListRow)rowObjects.elementAt(position);
      replaceRow(row.getCellStrings(), row.getCellImages(), position, drawImmediately);
   
   }
   public synchronized void updateRow(VMultiListRow row, boolean drawImmediately) {
   
      // indexOf finds the first row equal to the given one.
      int position = rowObjects.indexOf(row);
      replaceRow(row.getCellStrings(), row.getCellImages(), position, drawImmediately);
   
   }
   public void refresh() {
      redraw();
      repaint();
   
   }
   /**
    * The grid row is deleted before the vector element, the reverse of the order used when adding.
    */
   public synchronized void removeElementAt(int position) {
         deleteRow(position);      
         rowObjects.removeElementAt(position);
   }
   
   public synchronized void removeElement(Object item) {
       int index = rowObjects.indexOf(item);
       removeElementAt(index);
   }


   /**
    * Acts only when the grid has rows; it then empties both the grid and the row vector, and
    * repaints only once the component is displayable (has a peer).
    */
   public synchronized void clear() { 
      if (countItems() > 0) {
         super.clear();
         rowObjects.removeAllElements();
         if (isDisplayable()) {
            redraw();
            repaint();
         }
      }
   }


  /**
   * Unlike VList, an enabled list takes focus directly; otherwise a synthetic Tab is posted from
   * this component.
   */
  public void requestFocusForward() {
    if (editable && !isEnabled()) {
      enable(true);
    }
    
    if (isEnabled()) {
      requestFocus();
    } else {
      //Fake up a Tab event and post it
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = Event.TAB;
      postEvent(tabEvent);
    }
  }

  /**
   * As for the forward case, but the posted Tab carries SHIFT_MASK.
   */
  public void requestFocusBackward() {
    if (editable && !isEnabled()) {
      enable(true);
    }
    
    if (isEnabled()) {
      requestFocus();
    } else {
      //Fake up a Tab event and post it
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = Event.TAB;
      tabEvent.modifiers |= Event.SHIFT_MASK;
      postEvent(tabEvent);
    }
  }


  
  // ---- ValueEditor Implementation

  public TypeAdapter getTypeAdapter() { return typeAdapter; }

  public void setTypeAdapter(TypeAdapter typeAdapter) {
    this.typeAdapter = typeAdapter;
  }

  public Object getValue() { return rowObjects; }

  public void setValue(Object value) {
    if (!(value instanceof Vector)) {
      throw new IllegalArgumentException("value must be a Vector");
    }
   
    // Worked case: getValue() passed back in is the very vector clear() would empty. Swapping
    // rowObjects for a clone makes clear() empty the clone, so newItems keeps its rows for
    // initInternals to show.
    Vector newItems = (Vector)value;
    // The current vector given back: clear() then empties a copy, not the rows to show.
    if (newItems == rowObjects) {
      rowObjects = (Vector)newItems.clone();
    }
    // Clears the old rows, adopts newItems, rebuilds the cell matrix and repaints; no value-edited
    // event is fired.
    initInternals(newItems);
    
    // reassign this.rowObjects
    rowObjects = newItems;
   
  }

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

  public void setEditable(boolean editable) {
    this.editable = editable;
    enable(editable);
  }

  public void setNullable(boolean nullable) {
  }

  /**
   * Requests focus on this list and rethrows the stored exception; with none stored it does
   * nothing.
   */
  public void flushChanges() {
    if (editException != null) {
      this.requestFocus();
      throw editException;
    }
  }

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
    // Only the superclass component is switched, using editable AND turnOn.
    super.enable(editable & turnOn);
  }

  // ---- ValueEditor Plumbing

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

   /**
    * Add methods that deal with Cell comparisons
    */

  // Store the CompareCells function objects
  private CompareCellsFix [] comparisonFunctions;
  /**
   * Default comparator used for any column without its own.
   */
  private CompareCellsFix standardComparisonFunc = new CompareCellsFix();

  public CompareCellsFix [] getComparisonFunctions() {
    return comparisonFunctions;
  }
  
  public void setComparisonFunctions(CompareCellsFix [] funcs) {
    comparisonFunctions = funcs;
  }

  /**
   * Selects the comparison function for the column being sorted,
   * falling back to the standard one.
   */
  protected void prepareToSort(int sortColumnNumber) {
    CompareCellsFix func = null;
    if (comparisonFunctions != null) {
      func = comparisonFunctions[sortColumnNumber];
    }
    // The comparator goes through a static setter on the superclass, not an instance method. For
    // example, with a five-entry array and column 2, funcs[2] is used. A column number past the
    // array's end throws.
    MultiListFix.setCellComparisonFunction((func == null)?standardComparisonFunc:func);
  }

}
