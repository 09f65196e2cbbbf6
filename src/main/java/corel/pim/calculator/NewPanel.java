/*
 * Plain AWT Panel subclass; Calc uses one as fixPanel.
 */
package corel.pim.calculator;

import java.awt.Panel;

class NewPanel extends Panel {
    public NewPanel() {
        super();
    }
}
