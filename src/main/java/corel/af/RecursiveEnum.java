/*
 * Walks a component tree depth first. A stack of per-level enumerations is read from the top, and
 * each Container returned pushes an enumeration of its children, so those children come right
 * after it and before its later siblings. For a container C holding x and y, followed by D, the
 * order is C, x, y, D.
 */
package corel.af;

import corel.af.joi.ComponentEnumI;

import java.util.Enumeration;
import java.util.Stack;

public class RecursiveEnum implements ComponentEnumI {
    private Stack m_enums = new Stack();

    protected RecursiveEnum(final ComponentEnumI componentEnum) {
        m_enums.push(componentEnum);
    }

    public java.awt.Component nextComponent() {
        return (java.awt.Component)nextElement();
    }

    public Object nextElement() {
        java.awt.Component comp = null;

        // Returns null once every level is exhausted.
        final ComponentEnumI componentEnum = hasMoreElements() ? (ComponentEnumI)m_enums.peek() : null;
        if (componentEnum != null) {
            comp = componentEnum.nextComponent();
            // A level that has just given its last item is dropped before any child level goes on
            // top.
            if (!componentEnum.hasMoreElements())
                m_enums.pop();
            if (comp instanceof java.awt.Container)
                m_enums.push(new ComponentEnum(((java.awt.Container)comp).getComponents()));
        }
        return comp;
    }

    public boolean hasMoreElements() {
        // Exhausted levels are popped until one with items remains, so lower levels are still
        // reported.
        while (!m_enums.isEmpty()) {
            final Enumeration componentEnum = (ComponentEnumI)m_enums.peek();
            // A null enumeration ends the walk, even if levels remain beneath it.
            if (componentEnum == null || componentEnum.hasMoreElements())
                return componentEnum != null;
            m_enums.pop();
        }
        return false;
    }
}
