package syronia.awt;

import syronia.util.EventListener;

/**

A <code>ValueEditedListener</code> gets notification of changes to a
ValueEditor.

	syronia.awt.ValueEditedEvent
	syronia.awt.ValueEditedListener
	syronia.awt.ValueEditedSource
	syronia.awt.ValueEditor

**/

public interface ValueEditedListener extends EventListener {

	/**
	 * May throw IllegalArgumentException to reject the value; the editor then refocuses and keeps
	 * the edits pending.
	 */
	public abstract void valueEdited (ValueEditedEvent evt);

}
