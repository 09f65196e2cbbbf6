package corel.af;

import corel.af.joi.ComponentEnumI;

import java.util.Enumeration;
import java.util.Stack;

public class RecursiveEnum implements ComponentEnumI {
    private Stack m_enums = new Stack();

    /**
     * Walks a component tree depth first, keeping one enumeration per container level on a stack.
     */
    protected RecursiveEnum(final ComponentEnumI componentEnum) {
        m_enums.push(componentEnum);
    }

    public java.awt.Component nextComponent() {
        return (java.awt.Component)nextElement();
    }

    public Object nextElement() {
        java.awt.Component comp = null;

        final ComponentEnumI componentEnum = (ComponentEnumI)m_enums.peek();
        if (componentEnum != null) {
            comp = (java.awt.Component)componentEnum.nextComponent();
            // An exhausted level is popped before a child container is pushed, so the child's
            // components come next.
            if (!componentEnum.hasMoreElements())
                m_enums.pop();
            if (comp instanceof java.awt.Container)
                m_enums.push(((java.awt.Container)comp).getComponents());
        }
        return comp;
    }

    public boolean hasMoreElements() {
        // Only the top level is checked, so this reports false when the current level is done even
        // if lower levels still hold items.
        final Enumeration componentEnum = (ComponentEnumI)m_enums.peek();
        if (componentEnum != null)
            return componentEnum.hasMoreElements();
        return false;
    }
}
