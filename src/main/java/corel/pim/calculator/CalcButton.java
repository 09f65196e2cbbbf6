/*
 * A calculator key: an ImageButton with a caption, the operation ID that Calc.doOp switches on, a
 * background colour and a bold 12-point Helvetica font.
 */
package corel.pim.calculator;

import corel.pim.common.ui.ImageButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * a button in the style of a Calculator key
 */

class CalcButton extends ImageButton {
    Font buttonFont = new Font("Helvetica", Font.BOLD, 12);
    CalcButton(String caption, int ID, Color c) {
        super(false, null, caption, ID);
        setBackground(c);
        setFont(buttonFont);
    }

    /**
     * Layouts cannot shrink a key below 50 by 20 pixels.
     */
    public Dimension minimumSize()
    {	return new Dimension(50, 20);
    }
}
