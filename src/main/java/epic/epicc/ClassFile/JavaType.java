package epic.epicc.ClassFile;

/**
 * One type out of a descriptor, as read by <code>Signature.getNext</code>:
 * <code>type</code> is the descriptor character ('I', 'L', 'V', ...),
 * <code>typeName</code> the Java name ("int", "java.lang.String") and
 * <code>arrayDim</code> the number of leading '['.
 */
public class JavaType {
    public char   type;
    public String typeName;
    /**
     * 0 for a non-array type; "[[I" gives type 'I' with arrayDim 2.
     */
    public int    arrayDim;
}
