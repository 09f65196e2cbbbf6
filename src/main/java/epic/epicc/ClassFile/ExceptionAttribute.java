/*
 * Reads a method's Exceptions attribute, a count followed by constant-pool indexes that are
 * resolved at once to dotted class names, and renders them as a throws clause for print.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Attribute subtype class for <code>Exceptions</code> attribute:
 * <pre>
 * Exceptions_attribute {
 *     u2 number_of_exceptions;
 *     u2 exception_index_table[number_of_exceptions];
 * }
 * </pre>
 * <code>exceptions</code> holds the class names, e.g. "java.io.IOException".
 */
public class ExceptionAttribute extends AttributeSubType {
    public short numExceptions;
    public short exception_index[];
    public String exceptions[];

    ExceptionAttribute(DataInputStream ins, ConstantPool cp, int length) throws IOException {
        numExceptions = ins.readShort();
        exception_index = new short[numExceptions];
        exceptions = new String[numExceptions];
        for (int i=0; i<numExceptions; i++) {
            exception_index[i] = ins.readShort();
            // Constant-pool class names use '/' separators; replacing them turns
            // java/io/IOException into java.io.IOException.
            exceptions[i] = cp.toString(exception_index[i]).replace('/','.');
        }
    }

    public void print(ConstantPool cp) {
        System.out.println(toString(cp));
    }

    public String toString(ConstantPool cp) {
        String s = "throws ";
        // The separator goes only between names, so zero exceptions yield just "throws ".
        for (int i=0; i<numExceptions; i++) {
            s += exceptions[i];
            if (i < numExceptions-1)
                s += ", ";
        }
        return s;
    }
}
