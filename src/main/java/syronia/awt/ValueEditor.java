package syronia.awt;

import java.awt.Component;

import syronia.util.TypeAdapter;

/**

An <code>ValueEditor</code> allows a user of a component to get the
value from it that the component intends. How the value is arrived at
from a string is entirely up to the component, but usually can be
influenced by calling setTypeAdapter(). One reason for such a
high-level object is that text components need not get input as a
string only. In many common situations the value needs to be an
integer or a date, and the text component can display such a value
using this interface.

	syronia.awt.ValueEditedEvent
	syronia.awt.ValueEditedListener
	syronia.awt.ValueEditedSource
	syronia.awt.ValueEditor
	syronia.awt.PendingEditsListener
	syronia.awt.PendingEditsSource
	syronia.util.TypeAdapter

**/

public interface ValueEditor extends ValueEditedSource, PendingEditsSource {

	/**
	 * Never null for the text editors, which start with a String adapter.
	 */
	public abstract TypeAdapter getTypeAdapter ();

	/**
	 * The text editors require a non-null adapter because setValue calls it directly.
	 */
	public abstract void setTypeAdapter (TypeAdapter typeAdapter);

	/** Returns the current edit object value. The type of
	object (string, number, etc.) depend on the type adapter. **/
	public abstract Object getValue ();

	/** Sets the edit object. **/
	public abstract void setValue (Object value);

	/** Allows the user to edit the value **/
	public abstract void activate ();

	/** Prevents the user from editing the value **/
	public abstract void deactivate ();

	/** Prevents the user from changing the data. **/
	public abstract void setEditable (boolean editable);

	/** Makes whatever it means for the component to accept a null value,
	probably means the string is zero-length. **/
	public abstract void setNullable (boolean nullable);

	/** Does whatever has to be done to cause the current
	edited text to be sent to the value edited listener. If there is any throwing
	done with this call, the exception will happen in the
	caller thread. **/
	public abstract void flushChanges ();

	/** @return true if the user has entered changes, but
	the flushChanges() method has not been called. **/
	public abstract boolean pendingChanges ();

	/**
	 * The text editors return themselves.
	 */
	public abstract Component getComponent ();

}
