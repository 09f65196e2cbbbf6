package epic.epicc.ClassFile;

/**
 * <code>CPEntry</code> structure: in class file
 * <pre>
 *  Constant Pool entries are variable-length items and have the
 *  following general format:
 *   cp_info {
 *     u1 tag;
 *     u1 info[];
 *   }
 *</pre>
 *
 */
abstract class CPEntry {
    /**
     * For unknown tags this holds the raw tag read from the file.
     */
    public byte tag;

    /* Return a string representation of this entry. */
    public abstract String toString(ConstantPool cp);

    public void print(ConstantPool cp) {
        System.out.println(tag+"  "+toString(cp));
    }
}
