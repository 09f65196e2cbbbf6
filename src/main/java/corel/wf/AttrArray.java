/*
 * Wraps one object, and tests equality by the strings AttrDef.classToString gives for the two
 * wrappers, not by the wrapped object itself.
 */
package corel.wf;

public final class AttrArray {

    private Object m_singleClass;

public AttrArray(Object aClass) {
    m_singleClass = aClass;
}

public Object getSingleClass() {
    return m_singleClass;
}

public boolean equals(Object o) {

    boolean retval;

    if (o instanceof AttrArray) {
        retval = AttrDef.classToString(this).equals(AttrDef.classToString(o));
    }
    else {
        retval = false;
    }

    return retval;
}
}
