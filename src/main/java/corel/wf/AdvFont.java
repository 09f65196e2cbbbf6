/*
 * Extends the AWT font with an integer script value that defaults to zero, can be changed after
 * construction, and takes part in equality.
 */
package corel.wf;

import java.awt.Font;

public class AdvFont extends Font {

    private int m_script;

    public AdvFont(String sFamilyName, int nStyle, int nPointSize) {
        super(sFamilyName,nStyle,nPointSize);
        m_script = 0;
    }

    public AdvFont(String sFamilyName, int nStyle, int nPointSize, int nScript) {
        super(sFamilyName,nStyle,nPointSize);
        m_script = nScript;
    }

    public Integer getScript() {
        return new Integer(m_script);
    }

    public void setScript(int nScript) {
        m_script = nScript;
    }

    public boolean equals(Object o) {

        boolean result = false;

        if (o instanceof AdvFont) {
            // Both the base font's own fields and the script must match, so two fonts that differ
            // only in script are unequal.
            if (super.equals(o) && ((AdvFont)o).m_script == this.m_script) {
                result = true;
            }
        }
        return result;
    }
}
