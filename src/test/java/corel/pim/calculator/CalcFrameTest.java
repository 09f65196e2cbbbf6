package corel.pim.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.event.ItemEvent;

import org.junit.Test;

public class CalcFrameTest
{
    private static String display(CalcFrame frame)
    {
        // Every display assertion reads the text through this helper, right after a repaint
        // request.
        frame.calc.repaint();
        return frame.calc.txtdisplay.textToDisplay;
    }

    /** Scientific mode: precedence, memory, a hex entry, a sine in degrees and a product by 0, as keyed in. */
    @Test
    public void scientificCalculator()
    {
        // Mode 1 builds the scientific panel; the casts to SciPanel rely on it.
        CalcFrame frame = new CalcFrame(1);
        try
        {
            SciPanel sci = (SciPanel) frame.calc.currentButtonPanel;
            CalcSettings s = sci.settings;
            int[] keys = { 2, 15, 3, 13, 4, 11 };          // 2 + 3 * 4 =
            for (int i = 0; i < keys.length; i++)
                sci.doOp(keys[i]);
            // Multiplication binds first: 3 * 4 = 12, plus 2 gives 14, not 20.
            assertEquals("14", display(frame));
            sci.doOp(17);                                  // MS
            frame.calc.doOp(2);                            // C (all clear)
            sci.doOp(18);                                  // MR
            // The value stored by MS survives the all-clear.
            assertEquals("14", display(frame));

            frame.calc.doOp(2);
            sci.handleEvent(new Event(sci.Hex, Event.ACTION_EVENT, null));
            sci.doOp(40);                                  // A
            sci.doOp(45);                                  // F
            // Pressing the Hex button sets baseMode to 3.
            assertEquals(3, s.baseMode);
            assertEquals("AF", display(frame));
            sci.handleEvent(new Event(sci.Dec, Event.ACTION_EVENT, null));
            // AF in hex is 10 * 16 + 15 = 175.
            assertEquals("175", display(frame));

            frame.calc.doOp(2);
            sci.handleEvent(new Event(sci.Deg, Event.ACTION_EVENT, null));
            sci.doOp(3);
            sci.doOp(0);
            sci.doOp(25);                                  // sin
            // In degrees, sin 30 = 0.5.
            assertEquals("0.5", display(frame));
            sci.doOp(13);
            sci.doOp(0);                                   // a lone 0 is the operand
            sci.doOp(11);
            // 0.5 * 0 = 0.
            assertEquals("0", display(frame));
        }
        finally
        {
            // The frame is closed even when an assertion fails.
            frame.Off();
        }
    }

    /** A menu tick as AWT delivers it: the state is set, then an item event is dispatched. */
    private static void tick(CheckboxMenuItem item)
    {
        // The state is set before dispatch because listeners read it from the item.
        item.setState(true);
        item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    /**
     * View > Scientific switches the button panel and clears Standard; View > Standard then puts its
     * buttons below the display again; Colour > Green clears Red.
     */
    @Test
    public void viewAndColourMenus()
    {
        CalcFrame frame = new CalcFrame(0);
        try
        {
            frame.timecheck = 0;                           // past the two seconds after start
            tick(frame.Scientific);
            assertTrue(frame.calc.currentButtonPanel instanceof SciPanel);
            assertFalse(frame.Standard.getState());
            // getMode is static, so it reports the mode set through this frame.
            assertEquals(1, CalcFrame.getMode());
            // Reset again before the second view switch.
            frame.timecheck = 0;
            tick(frame.Standard);
            frame.validate();
            // Larger y means the buttons sit below the display.
            assertTrue(frame.calc.currentButtonPanel.getY() > frame.calc.txtdisplay.getY());
            tick(frame.cGreen);
            assertFalse(frame.cRed.getState());
        }
        finally
        {
            frame.Off();
        }
    }

    /** A result of ten billion is worked on further, and = right after the exponent key reads the number alone. */
    @Test
    public void exponentDisplayReadBack()
    {
        CalcFrame frame = new CalcFrame(1);
        try
        {
            SciPanel sci = (SciPanel) frame.calc.currentButtonPanel;
            // 100000 * 100000 = 10^10, shown in exponent form.
            int[] keys = { 1, 0, 0, 0, 0, 0, 13, 1, 0, 0, 0, 0, 0, 11 };   // 100000 * 100000 =
            for (int i = 0; i < keys.length; i++)
                sci.doOp(keys[i]);
            // The result is read once so that the exponent text is on the display before the next
            // key.
            display(frame);
            sci.doOp(13);
            sci.doOp(2);
            sci.doOp(11);
            // The exponent text is read back as a number: 1E+10 * 2 = 2E+10.
            assertEquals("2.000000E+10", display(frame));

            frame.calc.doOp(2);
            sci.doOp(5);
            sci.doOp(39);                                  // Exp, then no exponent digits
            sci.doOp(11);
            // With no exponent digits, = takes the mantissa 5 as the whole number.
            assertEquals("5", display(frame));
        }
        finally
        {
            frame.Off();
        }
    }

    /** Hex mode: M+ during 3 + 5 adds the shown 5 to memory, once. */
    @Test
    public void hexMemoryPlus()
    {
        CalcFrame frame = new CalcFrame(1);
        try
        {
            SciPanel sci = (SciPanel) frame.calc.currentButtonPanel;
            sci.handleEvent(new Event(sci.Hex, Event.ACTION_EVENT, null));
            sci.doOp(3);
            sci.doOp(15);
            sci.doOp(5);
            sci.doOp(16);                                  // M+
            frame.calc.doOp(2);
            sci.doOp(18);                                  // MR
            // M+ added the shown 5 once into empty memory, so MR gives 5, not 10 and not 8.
            assertEquals("5", display(frame));
        }
        finally
        {
            frame.Off();
        }
    }

    /** Other bases: 100000000 hex shown in binary, and 1/FFFFFFFF, a tiny value, shown in hex. */
    @Test
    public void baseConversionOfLimits()
    {
        CalcFrame frame = new CalcFrame(1);
        try
        {
            SciPanel sci = (SciPanel) frame.calc.currentButtonPanel;
            sci.handleEvent(new Event(sci.Hex, Event.ACTION_EVENT, null));
            int[] keys = { 45, 45, 45, 45, 45, 45, 45, 45, 15, 1, 11 };   // FFFFFFFF + 1 =
            for (int i = 0; i < keys.length; i++)
                sci.doOp(keys[i]);
            // FFFFFFFF + 1 = 2^32, which is 100000000 in hex.
            assertEquals("100000000", display(frame));
            sci.handleEvent(new Event(sci.Bin, Event.ACTION_EVENT, null));
            // 2^32 in binary is a 1 followed by 32 zeros, 33 digits.
            assertEquals("100000000000000000000000000000000", display(frame));

            frame.calc.doOp(2);
            sci.handleEvent(new Event(sci.Hex, Event.ACTION_EVENT, null));
            for (int i = 0; i < 8; i++)
                sci.doOp(45);
            sci.doOp(49);                                  // 1/x
            // 1/FFFFFFFF is about 2.3e-10; its hex display shows the integer part, 0.
            assertEquals("0", display(frame));
        }
        finally
        {
            frame.Off();
        }
    }
}
