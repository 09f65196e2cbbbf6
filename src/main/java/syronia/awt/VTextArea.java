package syronia.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.TextArea;

import syronia.util.TypeAdapter;

/**

The <code>VTextArea</code> class implements the ValueEditor interface
for multiple line text. It works the same as (and is based on)
VTextField.

	syronia.awt.ValueEditedEvent
	syronia.awt.ValueEditedListener
	syronia.awt.ValueEditor
	syronia.awt.VTextField
	syronia.util.TypeAdapter

 **/
public class VTextArea extends TextArea implements ValueEditor, TabbingSupport {

  private TypeAdapter typeAdapter;

  private ValueEditedListener valueEditedListener;
  private PendingEditsListener pendingEditsListener;
  /**
   * Value strings are trimmed by default; setTrimmed(false) keeps leading and trailing spaces.
   */
  private boolean trimSpaces = true;
  private boolean modified;
  private boolean haveFocus;
  private boolean canBeNull;
  private boolean editable = true;

  /**
   * Only used while hasNewlineSubstitute is true; the default char value is never applied alone.
   */
  private char newlineSubstitute;
  private boolean hasNewlineSubstitute = false;

  public VTextArea () {
    typeAdapter = TypeAdapter.get("java.lang.String");
  }

  public VTextArea (String text) {
    super(text);
    typeAdapter = TypeAdapter.get("java.lang.String");
  }

  public VTextArea (int rows, int cols) {
    super(rows, cols);
    typeAdapter = TypeAdapter.get("java.lang.String");
  }

  public VTextArea (String text, int rows, int cols) {
    super(text, rows, cols);
    typeAdapter = TypeAdapter.get("java.lang.String");
  }

  public TypeAdapter getTypeAdapter () {
    return typeAdapter;
  }

  /** Sets the type adapter used by this text field. This canNOT be
   * null. **/
  public void setTypeAdapter (TypeAdapter typeAdapter) {
    this.typeAdapter = typeAdapter;
  }

  /** Returns true if this text field should automatically remove
      spaces from the beginning and ending of the value string. **/
  public boolean getTrimmed () {
    return trimSpaces;
  }
  
  /** Tells this text field to trim spaces from the beginning and
      ending of the value string, or not. **/
  public void setTrimmed (boolean val) {
    trimSpaces = val;
  }
	
  /**
   * The trim also applies to getValue, so the typed value never carries outer whitespace unless
   * trimming is off.
   */
  public String getText () {
    String s = super.getText();
    if (trimSpaces) {
      return s.trim();
    } else {
      return s;
    }
  }

  /**
   * Incoming text has the substitute char turned into real newlines, and getValue turns them back,
   * so a stored value like "a|b" shows on two lines and returns as "a|b".
   */
  public void setText (String s) {
    if (hasNewlineSubstitute) {
      super.setText(s.replace(newlineSubstitute, '\n'));
    } else {
      super.setText(s);
    }
  }
	
  public void setNewlineSubstitute (char c) {
    this.newlineSubstitute = c;
    hasNewlineSubstitute = true;
  }
	
  public void unsetNewlineSubstitute () {
    hasNewlineSubstitute = false;
  }
	
  /** Returns the current edit object, based on the type adapter and
      the current string value. **/
  public Object getValue () {
    // Both trimmed and untrimmed text reach the empty check, so with trimming on, a field of only
    // spaces counts as empty.
    String text = getText();
    if (canBeNull) {
      // An empty field gives null only when nullable; otherwise the empty string goes to the type
      // adapter.
      if (text == null || text.length() == 0)  return null;
    }
    if (hasNewlineSubstitute && (text != null)) {
      text = text.replace('\n', newlineSubstitute);
    }
    if (typeAdapter == null)  return text; // Default type.
    return typeAdapter.getObjectValue(text);
  }
	
  /** Sets the edit object by using the type adapter, and displays it. **/
  public void setValue (Object value) {
    // A null value on a field that is not nullable goes to the type adapter like any other value.
    if (canBeNull && value == null) {
      setText("");
    } else {
      setText(typeAdapter.getStringValue(value));
    }
    // Setting a value programmatically clears pending edits, so no edited notice follows until the
    // user types again.
    modified = false;
  }
	
  public void activate () {
    enable(true);
  }
	
  public void deactivate () {
    enable(false);
  }

  /** Returns itself. **/
  public Component getComponent () {
    return this;
  }

  /** Sets whether it makes sense to have a null value in here (i.e. string
      is zero-length). **/
  public void setNullable (boolean nullable) {
    canBeNull = nullable;
  }

  /** Sets whether the user may change the contents of this field.
      The default is true. **/
  public void setEditable (boolean editable) {
    this.editable = editable;
    super.setEditable(editable);
  }
	
  public void enable (boolean turnOn) {
    super.enable(turnOn);
  }

  public ValueEditedListener setValueEditedListener (ValueEditedListener listener) {
    ValueEditedListener prev = valueEditedListener;
    valueEditedListener = listener;
    return prev;
  }

  public PendingEditsListener setPendingEditsListener (PendingEditsListener listener) {
    PendingEditsListener prev = pendingEditsListener;
    pendingEditsListener = listener;
    return prev;
  }

  /** Notifies the listener that the value has been edited.
      If the listener throws an IllegalArgumentException, it is
      rethrown when throwException is set. **/
  void notifyEdited (boolean throwException) {
    // The listener is told only after user changes; modified is cleared only on success, so a
    // rejected value stays pending.
    if (modified && valueEditedListener != null) {
      try {
	valueEditedListener.valueEdited(new ValueEditedEvent(this, getValue()));
	modified = false;
      } catch (IllegalArgumentException illx) {
	// By golly the value is bad!
	this.requestFocus();
	this.selectAll();
	// Forcing re-announces pending edits even though modified is already true.
	editsPending(true);
	if (throwException)  throw illx;
      }
    }
  }
	
  void editsPending (boolean force) {
    // Without force the pending listener hears only the first change after a clean state, not
    // every keystroke.
    if ((force || !modified) && pendingEditsListener != null) {
      PendingEditsEvent evt = new PendingEditsEvent(this);
      pendingEditsListener.pendingEdits(evt);
    }
    modified = true;
  }
	
  public void flushChanges () {
    notifyEdited(true);
  }
	
  public boolean pendingChanges () {
    return modified;
  }
	
  public boolean keyDown (Event evt, int key) {
    // Synthesizes a focus event when a key arrives before gotFocus has been seen, so haveFocus
    // gets set.
    if (!this.haveFocus) {
      postEvent(new Event(this, Event.GOT_FOCUS, null));
    }
    if (isEditable() && isEnabled()) {
      // Not a control key?
      if ((key < 1000) || (key > 1007)) {
	editsPending(false);
      }
      // Return is inserted directly, replacing any selection, and consumed so it is not passed to
      // the default handler.
      if (key == '\n' || key == '\n') {
	int p1 = this.getSelectionStart();
	int p2 = this.getSelectionEnd();
	if (p1 == p2) {
	  insertText("\n", p1);
	} else {
	  replaceText("\n", p1, p2);
	}
	return true;
      }
    }
    return super.keyDown(evt, key);
  }
	
  public boolean lostFocus (Event evt, Object what) {
    this.haveFocus = false;
    if (isEditable() && isEnabled()) {
      // Leaving the field commits edits, but a rejected value is not rethrown here because the
      // exception would reach the event thread.
      notifyEdited(false);
    }
    return true;
  }
	
  public boolean gotFocus (Event evt, Object what) {
    this.haveFocus = true;
    return false; // Handled by default handler.
  }

  public void requestFocusForward () {
    // If enabling fails, a tab key press is posted so focus moves on past this field.
    if (!isEnabled())  enable();
    if (isEnabled())  requestFocus();
    else {
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = '\t';
      postEvent(tabEvent);
    }
  }

  public void requestFocusBackward () {
    if (!isEnabled())  enable();
    if (isEnabled())  requestFocus();
    else {
      Event tabEvent = new Event(this, Event.KEY_PRESS, null);
      tabEvent.key = '\t';
      // The shift modifier makes the posted tab move focus backward.
      tabEvent.modifiers |= Event.SHIFT_MASK;
      postEvent(tabEvent);
    }
  }
	
	
  public void requestFocus () {
    super.requestFocus();
  }
	
  public void select (int start, int end) {
System.out.println("select " + start + ", " + end);
    super.select(start, end);
  }

}
