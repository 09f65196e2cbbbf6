package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_NameAndType_info</code> structure:
 * <pre>
 * CONSTANT_NameAndType_info {
 *     u1 tag;
 *     u2 name_index;
 *     u2 signature_index;
 * }
 * </pre>
 *
 * a <code>NameAndType</code> structure defines the name of the field
 * or the method and its signature through references to Utf8 constant
 * pool items.
 *
 *
 */
class CONSTANT_NameAndType_info extends CPEntry {
    /**
     * Both indexes should point at Utf8 entries, resolved only when printed.
     */
    public short name_index;
    public short signature_index;

    CONSTANT_NameAndType_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_NameAndType;

        name_index       = ins.readShort();
        signature_index  = ins.readShort();
    }

    /**
     * The "-" separator sets it apart from the ":" used by the ref entries, e.g. "Foo:bar-()V".
     */
    public String toString(ConstantPool cp) {
        return cp.toString(name_index)+"-"+
	       cp.toString(signature_index);
    }

}
