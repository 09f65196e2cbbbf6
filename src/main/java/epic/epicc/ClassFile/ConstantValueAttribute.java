/*
 * Holds a ConstantValue attribute as a single two-byte constant-pool index. print and toString
 * both delegate to the pool entry at that index.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Attribute subtype class for <code>ConstantValue</code> attribute.
 */
class ConstantValueAttribute extends AttributeSubType{
    public short constantValue_index;

    ConstantValueAttribute(DataInputStream ins, ConstantPool cp, int length) throws IOException {
        constantValue_index = ins.readShort();
    }

    public void print(ConstantPool cp) {
        // If the index is 0, ConstantPool.print writes "cp[0]" without a newline.
        cp.print(constantValue_index);
    }
    public String toString(ConstantPool cp) {
        return cp.toString(constantValue_index);
    }
}
