package corel.wf.converters;

import java.io.PrintStream;

public class ICFText extends ICFToken {
    char[] textName = {'T','X','T'};
    char[] text;

    public ICFText() {
        // The subclass field textName is initialised before this constructor body runs, and name
        // was already allocated by ICFToken, so the copy writes all three characters into an
        // existing array.
        System.arraycopy(textName,0,name,0,3);
    }

    // The name of a text token is always TXT and cannot be changed.
    public void setName(char[] name) {
    }

    public char[] getText() {
        return this.text;
    }

    public void setText(char[] text) {
        // The array is stored by reference, not copied. Later changes the caller makes to it show
        // up in this token's text.
        this.text = text;
    }

    public void write(PrintStream ps) {
        // Prints the characters without a line separator. PrintStream.print(char[]) throws
        // NullPointerException when text is null, which is its value until setText is called with
        // an array.
        ps.print(text);
    }
}
