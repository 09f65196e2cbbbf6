/*
 * Coordinate mapping that also builds font metrics carrying a script value. The two pseudo-printer
 * flags, fixed at construction, pick the map mode and are then only read back.
 */
package corel.wf;

import corel.af.advgraphics.AdvCoordinates;

import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;

public class AdvMetrics extends AdvCoordinates {
    /**
     * One toolkit shared by every instance supplies the raw font metrics.
     */
    static Toolkit m_toolkit = Toolkit.getDefaultToolkit();

    // These are used to indicate the pseudo-printer metrics to use for graphics and text
    private boolean m_finishWithPseudoPrinterMetrics;
    private boolean m_printWithPseudoPrinterMetrics;

public AdvMetrics(Component cmp) {
    // Both flags are turned on here, so this form always takes the anisotropic mapping.
    this(cmp,true,true);
}

public AdvMetrics(Component cmp, boolean fFinishWithPseudoPrinterMetrics, boolean fPrintWithPseudoPrinterMetrics) {
    // Pick the map mode from the pseudo-printer setting
    if (fFinishWithPseudoPrinterMetrics) {
        setMapMode(MM_ANISOTROPIC);
        setLogicalUnit(25400.0, 25400.0, 384.0, 384.0);
    }
    else setMapMode(MM_DMICRON);

    m_finishWithPseudoPrinterMetrics = fFinishWithPseudoPrinterMetrics;
    m_printWithPseudoPrinterMetrics = fPrintWithPseudoPrinterMetrics;
}

public boolean finishWithPseudoPrinterMetrics() {
    return m_finishWithPseudoPrinterMetrics;
}

public boolean printWithPseudoPrinterMetrics() {
    return m_printWithPseudoPrinterMetrics;
}

public AdvFontMetrics getFontMetrics(Font font) {
    if (font instanceof AdvFont) {
        AdvFont advFont = (AdvFont)font;
        // An AdvFont passes its script to the metrics; any other Font uses the constructor without
        // a script.
        int nScript = advFont.getScript().intValue();
        return new AdvFontMetrics(m_toolkit.getFontMetrics(font),this,nScript);
    }
    else return new AdvFontMetrics(m_toolkit.getFontMetrics(font),this);
}

public void dispose() {
}

public void finalize() {
    // dispose is empty here, so finalizing only does work in a subclass that overrides it.
    dispose();
}
}
