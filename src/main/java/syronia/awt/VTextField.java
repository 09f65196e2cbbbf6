package syronia.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.TextField;

import syronia.util.TypeAdapter;

/**

The <code>VTextField</code> class implements the ValueEditor interface
for a single line of text.

	syronia.awt.ValueEditedEvent
	syronia.awt.ValueEditedListener
	syronia.awt.ValueEditor
	syronia.awt.VTextField
	syronia.util.TypeAdapter

 **/
public class VTextField extends TextField implements ValueEditor, TabbingSupport {

  private TypeAdapter typeAdapter;

  private ValueEditedListener valueEditedListener;
  private PendingEditsListener pendingEditsListener;
  private boolean trimSpaces = true;
  private boolean modified;
  private boolean haveFocus;
  private boolean canBeNull;
  private boolean editable = true;
  /**
   * Holds the real value while valueIsSecret is set; the visible text stays empty so the value is
   * not shown.
   */
  private Object  secretValue;

  private boolean valueIsSecret = false;

  public VTextField (int nchars) {
    super(nchars);
    typeAdapter = TypeAdapter.get("java.lang.String");
  }

  public TypeAdapter getTypeAdapter () {
    return typeAdapter;
  }

  public boolean valueIsSecret() {
    return valueIsSecret;
  }

  public void setValueIsSecret(boolean valIsSecret) {
    valueIsSecret = valIsSecret;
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

  public String getText () {
    String s = super.getText();
    if (trimSpaces) {
      return s.trim();
    } else {
      return s;
    }
  }

  /** Returns the current edit object, based on the type adapter and
      the current string value. **/
  public Object getValue () {
		// The stored secret wins over the text until the user edits, since editsPending and
		// notifyEdited clear it.
		if (valueIsSecret && (this.secretValue != null)) {
			return this.secretValue;
		}
    String text = getText();
    if (canBeNull) {
      if (null == text || text.length() == 0) {
				return null;
			} 
    }
    if (typeAdapter == null) {
			// Returns the trimmed text when no type adapter is set; the null checks above apply
			// first.
			return getText(); // Default type.
		}
    return typeAdapter.getObjectValue(getText());
	}

  /** Sets the edit object by using the type adapter, and displays it. **/
  public void setValue (Object value) {
		// A secret value is kept as is, without passing through the type adapter, and the field is
		// shown blank.
		if (valueIsSecret) {
			this.secretValue = value;
			setText("");
		} else if (canBeNull && value == null) {
      setText("");
    } else {
      setText(typeAdapter.getStringValue(value));
    }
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
    if (modified) {
			// Once text is entered, the secret is dropped so the listener receives the typed text instead.
			if (super.getText().length() > 0) this.secretValue = null;
      if (valueEditedListener != null) {
	try {
	  valueEditedListener.valueEdited(
					  new ValueEditedEvent(this, getValue()));
	  modified = false;
	} catch (IllegalArgumentException illx) {
	  // By golly the value is bad!
	  this.requestFocus();
	  this.selectAll();
	  editsPending(true);
	  if (throwException) throw illx;
	}
      }
    }
  }
	
  void editsPending (boolean force) {
		this.secretValue = null;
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
    if (!this.haveFocus) {
      postEvent(new Event(this, Event.GOT_FOCUS, null));
    }
    if (isEditable() && isEnabled()) {
      // Tab or return commits the value without throwing; the key still goes on to the default
      // handler afterwards.
      if (key == '\t' || key == '\n') {
				if (key == '\n') {
					// Return forces a commit even with no typed changes, so the value is resent.
					modified = true; // Else there are no pending
					// edits, and the value is never sent.
					// Hitting return anywhere in the field commits it.
				} 
				// Clearing the selection before the commit keeps the old selection from lingering
				// when focus moves on.
				this.select(0, 0);
				notifyEdited(false); // do not throw exception
			} else {
				// Not a control key?
				if ((key < 1000) || (key > 1007)) {
					editsPending(false);
				}
			}
    }
    return super.keyDown(evt, key);
  }
	
  public boolean lostFocus (Event evt, Object what) {
    this.haveFocus = false;
    if (isEditable() && isEnabled()) {
      notifyEdited(false);
    }
    return true;
  }
	
  public boolean gotFocus (Event evt, Object what) {
    this.haveFocus = true;
    return false; // Handled by default handler.
  }

  public void requestFocusForward () {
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
      tabEvent.modifiers |= Event.SHIFT_MASK;
      postEvent(tabEvent);
    }
  }
	
  public void requestFocus () {
    super.requestFocus();
    // Selecting 0..0 and then len..len places the caret at the end of the text, with nothing
    // selected.
    int len = this.getText().length();
    this.select(0, 0);
    this.select(len, len);
  }

}
