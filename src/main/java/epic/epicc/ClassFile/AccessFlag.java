/*
 * Wraps the 16-bit access_flags value of a class, field or method and answers one question per
 * modifier bit by masking the stored value. Each isX method ANDs the flag with a single-bit
 * constant, so any combination of bits is reported independently. toString builds a modifier list
 * from those tests. For example, 0x0019 (1 + 8 + 0x10) gives "public static final ".
 */
package epic.epicc.ClassFile;

/**
 * <code>AccessFlag</code> represents access flag of a class,
 * a field or a method in the classfile.
 *
 *
 */
public class AccessFlag {
    /**
     * The constructor stores this value unchecked, so conflicting bits such as public together
     * with private are both reported.
     */
    protected short flag;

    // The following flags are defined for use in classfiles only:
    static final short ACC_PUBLIC       = 1;
    static final short ACC_PRIVATE      = 2;
    static final short ACC_PROTECTED    = 4;
    static final short ACC_STATIC       = 8;
    static final short ACC_FINAL        = 0x0010;
    static final short ACC_SYNCHRONIZED = 0x0020;
    static final short ACC_THREADSAFE   = 0x0040;
    static final short ACC_TRANSIENT    = 0x0080;
    static final short ACC_NATIVE       = 0x0100;
    /**
     * ClassFile clears ACC_ABSTRACT whenever this bit is set, before it constructs the AccessFlag.
     */
    static final short ACC_INTERFACE    = 0x0200;
    static final short ACC_ABSTRACT     = 0x0400;


    AccessFlag(short access_flags) {
        flag = access_flags;
    }

    /* string form of this AccessFlag */
    public String toString() {
        // Keywords appear in the order of these checks, each with a trailing space. A flag of 0
        // yields the empty string, and the interface bit never appears in the result.
        String s = "";

        if (isPublic())
            s += "public ";
        if (isPrivate())
            s += "private ";
        if (isProtected())
            s += "protected ";
        if (isStatic())
            s += "static ";
        if (isFinal())
            s += "final ";
        if (isSynchronized())
            s += "synchronized ";
        if (isThreadsafe())
            s += "threadsafe ";
        if (isTransient())
            s += "transient ";
        if (isNative())
            s += "native ";
        if (isAbstract())
            s += "abstract ";

        return s;
    }

    /* print this AccessFlag */
    public void print() {
        System.out.println(toString());
    }

    public boolean isPublic() {
        // The test is correct only because each mask has exactly one bit set.
        if ((flag & ACC_PUBLIC ) != 0)
            return true;
        else
            return false;
    }
    public boolean isPrivate() {
        if ((flag & ACC_PRIVATE ) != 0)
            return true;
        else
            return false;
    }
    public boolean isProtected() {
        if ((flag & ACC_PROTECTED ) != 0)
            return true;
        else
            return false;
    }
    public boolean isStatic() {
        if ((flag & ACC_STATIC ) != 0)
            return true;
        else
            return false;
    }
    public boolean isFinal() {
        if ((flag & ACC_FINAL ) != 0)
            return true;
        else
            return false;
    }
    public boolean isSynchronized() {
        if ((flag & ACC_SYNCHRONIZED ) != 0)
            return true;
        else
            return false;
    }
    public boolean isThreadsafe() {
        if ((flag & ACC_THREADSAFE ) != 0)
            return true;
        else
            return false;
    }
    public boolean isTransient() {
        if ((flag & ACC_TRANSIENT ) != 0)
            return true;
        else
            return false;
    }
    public boolean isNative() {
        if ((flag & ACC_NATIVE ) != 0)
            return true;
        else
            return false;
    }
    /**
     * ClassFile.print relies on this to choose between printing "interface" and "class", because
     * toString omits it.
     */
    public boolean isInterface() {
        if ((flag & ACC_INTERFACE ) != 0)
            return true;
        else
            return false;
    }
    public boolean isAbstract() {
        if ((flag & ACC_ABSTRACT ) != 0)
            return true;
        else
            return false;
    }

}
