/*
 * Holds an AWT component together with a text label, both set in the constructor and read through
 * getters.
 */
package corel.common.drawtools.ui;

import java.awt.Component;

class CustomComponent {

    public CustomComponent(Component comp, String label)
    {
        m_comp = comp;
        m_label = label;
    }

    public String getLabel() { return m_label; }

    public Component getComponent() { return m_comp; }

    Component m_comp;

    String m_label;
}
