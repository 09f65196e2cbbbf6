/*
 * Carries one component's list index, name and class name from ComponentDialog, which fills it
 * from the chosen list entry, back to ComponentFactory, which reads the name. The values -1 and
 * null mean nothing has been chosen yet.
 */
package corel.af.joi.registry;

/** Utility for storing component information.
 */
//===============================================================================
class ComponentData {
    private int     m_ComponentNum;
    private String    m_ComponentName;
    private String  m_ComponentClass;

    private boolean   m_ValidState;

    public ComponentData() {
        m_ComponentNum = -1;
        m_ComponentName = null;
        m_ComponentClass = null;

        m_ValidState = false;
    }

    int    getComponentNumber() { return m_ComponentNum; }
    String getComponentName()   { return m_ComponentName; }
    String getComponentClass()  { return m_ComponentClass; }


    void    setComponentNumber(int num) { m_ComponentNum = num; }
    void    setComponentName(String name)   { m_ComponentName = name; }
    void    setComponentClass(String cls)   { m_ComponentClass = cls; }


    boolean containsValidData() {
        // The flag is recomputed on every call, so it follows the latest setters: all three must
        // be set, and a number reset to -1 makes it false again.
        if (  (m_ComponentNum != -1) &&
            (m_ComponentName != null) &&
            (m_ComponentClass != null)
            )
        m_ValidState = true;
        else m_ValidState = false;

    return m_ValidState;
    }
}
