package syronia.awt;

/**

A <code>ValueEditedSource</code> accepts a listener to tell when
values are edited.

	syronia.awt.ValueEditedEvent
	syronia.awt.ValueEditedListener
	syronia.awt.ValueEditedSource
	syronia.awt.ValueEditor
	syronia.util.TypeAdapter

**/

public interface ValueEditedSource {

	/**
	 * Returns the listener that was replaced, so a caller can chain to it or restore it.
	 */
	public abstract ValueEditedListener setValueEditedListener(
		ValueEditedListener listener);

}
