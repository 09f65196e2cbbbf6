/*
 * A list spinner that shows its current choice in a VTextField, which replaces the superclass's
 * own text field when the peer is created. The text field is kept read-only, so the value changes
 * only through the spinner buttons or setValue. Value-edited and pending-edit events from the text
 * field are re-sent with the spinner as their source. After each such value, the current index is
 * re-synced by looking up the shown text among the choices. The type adapter lives in the text
 * field, and its legal values, when present, become the choice list.
 */
package syronia.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;

import symantec.itools.awt.ListSpinner;

import syronia.util.TypeAdapter;

public class VListSpinner extends ListSpinner implements ValueEditor, ValueEditedListener, PendingEditsListener {

  public VListSpinner() {
    super();
    
    // tf is already built here, because field initializers run after super() returns and before
    // the rest of this constructor.
    tf.setBackground(Color.white);
    tf.setValueEditedListener(this);
    tf.setPendingEditsListener(this);
      
    buttons.setDelay(110);
    // The buttons keep notifying while held, repeating at the delay set above.
    buttons.setNotifyWhilePressed(true);
  }

  /**
   * textWidth is read after the superclass constructor has set it; a value of 0 or less gives 10
   * columns.
   */
  protected VTextField tf =
    new VTextField( (textWidth>0) ? textWidth : 10 );

  private ValueEditedListener valueEditedListener;
  private PendingEditsListener pendingEditsListener;
  /**
   * Starts false, so enable(true) leaves the spinner disabled until setEditable(true) is called.
   */
  private boolean editable;
  
  
  // ---- Access to Text
  
  public void addNotify() {
    // super.addNotify runs first because it may create textField; that field is then swapped for
    // tf, and updateText writes the current choice into tf.
    super.addNotify();
    
    // boot the text field that the super created
    if (textField != null) {
      this.remove(textField);
    }
    
    // use our own text field
    textField = tf;
    this.add(tf);

    tf.setEditable(false);
    
    // kick the values into the text field
    updateText();
  }
  
  /**
   * Reports tf's current value to the listener and returns false, so the AWT action event keeps
   * propagating to the parent.
   */
  public boolean action(Event evt, Object arg) {
    
    if (valueEditedListener != null) {
      Object val = tf.getValue();
      valueEditedListener.valueEdited(new ValueEditedEvent(this, val));
    }
    return false;
  }
  
  public void valueEdited(ValueEditedEvent event) {
    Object val = event.getValue();
    if (valueEditedListener != null) {
      valueEditedListener.valueEdited(new ValueEditedEvent(this, val));
    }
    handleExternalValue(val);
  }

  void handleExternalValue(Object val) {
    // The index is taken from the text tf now shows; text not found among the choices leaves
    // current unchanged.
    int index = list.indexOf(tf.getText());
    if (index != -1) {
      current = index;
    }
  }
  
  public void pendingEdits(PendingEditsEvent event) {
    if (pendingEditsListener != null) {
      // Re-raised with the spinner as source, so listeners see this editor rather than its inner
      // text field.
      pendingEditsListener.pendingEdits(new PendingEditsEvent(this));
    }
  }
  
  // ---- ValueEditor Plumbing
  
  public ValueEditedListener setValueEditedListener(ValueEditedListener listener) {
    ValueEditedListener prev = valueEditedListener;
    valueEditedListener = listener;
    return prev;
  }
  
  public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) {
    PendingEditsListener prev = pendingEditsListener;
    pendingEditsListener = listener;
    return prev;
  }
  
  // ---- Access to Items
  
  public void setChoices(String [] choices) {
    setListItems(choices);
  }
  
  
  // ---- ValueEditor Implementation
  
  public TypeAdapter getTypeAdapter() {
    return tf.getTypeAdapter();
  }
  
  public void setTypeAdapter(TypeAdapter typeAdapter) {
    // Installing an adapter also replaces the choices when it supplies legal values; a null array
    // keeps the existing choices.
    tf.setTypeAdapter(typeAdapter);
        
    // Check for legalValues from TypeAdapter
    String [] choices = typeAdapter.getLegalValues();
    if (choices != null) {
      setListItems(choices);
    }
  }
  
  public Object getValue() { return tf.getValue(); }
  
  public void setValue(Object value) {
    // tf is set first so handleExternalValue reads the new text.
    tf.setValue(value);
    handleExternalValue(value);
  }
  
  public void activate() {
    enable(true);
  }
  
  public void deactivate() {
    enable(false);
  }
  
  public void enable(boolean turnOn) {
    // The panel, the buttons and tf all get editable AND turnOn, so nothing is enabled while
    // editable is false.
    super.enable( editable & turnOn);
    buttons.enable( editable & turnOn );
    tf.enable( editable & turnOn );
  }
  
  public void setEditable(boolean editable) {
    this.editable = editable;
    // The flag is stored before activate or deactivate call enable, which reads it.
    super.setEditable(editable);
    // the text is only changed through the spinner buttons
    tf.setEditable(false);
    
    if (editable) {
      activate();
    } else {
      deactivate();
    } 
  }
  
  public void setNullable(boolean nullable) {
    tf.setNullable(nullable);
  }
  
  public void flushChanges() {
    tf.flushChanges();
  }
  
  public boolean pendingChanges() {
    return tf.pendingChanges();
  }
  
  public Component getComponent() {
    return this;
  }
  
}
