package connect.widgets;

import java.awt.TextField;

/**
 * The text field of the connect widgets (ComboBox, FormattedTextField, spin controls).
 */
public class TextFieldEx extends TextField {
    /**
     * Both constructors only pass on to TextField.
     */
    public TextFieldEx() {
        super();
    }

    public TextFieldEx(String text) {
        super(text);
    }
}
