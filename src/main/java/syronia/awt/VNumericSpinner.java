/*
 * A numeric spinner that shows its number in a VTextField, which replaces the superclass's own
 * text field when the peer is created. Edits made in the text field are re-sent with the spinner
 * as source and also move the spinner's current value. Unlike VListSpinner, the text field's
 * editability follows setEditable. Because enable covers only the panel and the buttons, activate
 * and deactivate switch the text field separately. The constructor starts it non-editable.
 */
package syronia.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;

import symantec.itools.awt.NumericSpinner;

import syronia.util.TypeAdapter;

public class VNumericSpinner extends NumericSpinner implements ValueEditor, ValueEditedListener, PendingEditsListener {

 public VNumericSpinner() {
    super();
    tf.setBackground(Color.white);
    // tf already exists here because field initializers run after super(). The call leaves
    // editable false and deactivates the spinner before the listeners below are registered.
    this.setEditable(false);
    
    tf.setValueEditedListener(this);
    tf.setPendingEditsListener(this);

    buttons.setDelay(110);
    buttons.setNotifyWhilePressed(true);
 }

  /**
   * textWidth is read after the superclass constructor has run; a value of 0 or less gives 10
   * columns.
   */
  protected VTextField tf = new VTextField( (textWidth>0) ? textWidth : 10 );

  private ValueEditedListener valueEditedListener;
  private PendingEditsListener pendingEditsListener;
  /**
   * Stays false until setEditable(true), so enable(true) has no effect before then.
   */
  private boolean editable;
  
  // ---- Access to Text
  
  public void addNotify() {
    // super.addNotify must run first, since it may create the textField that is then swapped for
    // tf; updateText then writes the current number into tf.
    super.addNotify();
    
    // boot the text field that the super created
    if (textField != null) {
      this.remove(textField);
    }
    
    // use our own text field
    textField = tf;
    this.add(tf);
    
    updateText();
  }
  
  /**
   * Reports tf's value to the listener and returns false, so the action event keeps propagating.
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

  /**
   * An Integer is used as is and a String is parsed: "42" sets current to 42, while "4x" fails to
   * parse and leaves current unchanged. Other types are ignored.
   */
  void handleExternalValue(Object val) {
    if (val instanceof Integer) {
      current = ((Integer)val).intValue();
    } else if (val instanceof String) {
      try {
        current = Integer.parseInt( (String)val );
      } catch (NumberFormatException e) {
        // ignore
      }
    }
  }
  
  public void pendingEdits(PendingEditsEvent event) {
    if (pendingEditsListener != null) {
      // Re-raised with the spinner as source rather than the inner field.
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
  
  
  // ---- ValueEditor Implementation
  
  public TypeAdapter getTypeAdapter() {
    return tf.getTypeAdapter();
  }
  
  public void setTypeAdapter(TypeAdapter typeAdapter) {
    tf.setTypeAdapter(typeAdapter);
  }
  
  public Object getValue() { return tf.getValue(); }
  
  public void setValue(Object value) {
    // tf is updated before current, so both hold the new value.
    tf.setValue(value);
    handleExternalValue(value);
  }
  
  public void activate() {
    enable(true);
    tf.activate();  // enable(..) does not go through to tf.
  }
  
  public void deactivate() {
    enable(false);
    tf.deactivate();  // enable(..) does not go through to tf.
  }
  
  public void enable(boolean turnOn) {
    // Gates only the panel and the buttons; tf is switched by activate and deactivate.
    super.enable( editable & turnOn);
    buttons.enable( editable & turnOn );
  }
  
  public void setEditable(boolean editable) {
    // The flag is stored first because activate and deactivate call enable, which reads it.
    this.editable = editable;
    super.setEditable(editable);
    tf.setEditable(editable);
    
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
