package syronia.awt;

import syronia.util.EventObject;

public class ValueEditedEvent extends EventObject {

    private Object value;
    private ValueEditor valueEditor;

    /**
     * The editor is stored twice: as the event source and typed as a ValueEditor for
     * getValueEditor.
     */
    public ValueEditedEvent (ValueEditor src, Object value) {
        super(src);
        // The value is captured when the event is made and does not follow later edits.
        this.value = value;
        this.valueEditor = src;
    }

    /** Returns the current edit object, based on the type adapter and
	the current string value. **/
    public final Object getValue () {
	return value;
    }

    public final ValueEditor getValueEditor () {
	return valueEditor;
    }

}
