/*
 * Checks that plain add(Component) calls reach each control's own placement: a date field becomes
 * the spin control's only child, and a label lands in the dialog's main panel.
 */
package corel.pim.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Label;

import org.junit.Test;

public class AddToControlTest
{
    /** add(Component) reaches the controls' own add(Component, int), as the appointment dialog's date fields rely on. */
    @Test
    public void addGoesThroughTheControl()
    {
        SpinControl spin = new SpinControl();
        DateSpinCanvas date = new DateSpinCanvas();
        spin.add(date);
        assertEquals(1, spin.countComponents());
        assertSame(date, spin.getComponent(0));

        PIMDialog dialog = new PIMDialog("Test", null, null, null, null, false);
        try
        {
            Label label = new Label("inside");
            dialog.add(label);
            assertSame(dialog.main, label.getParent());
        }
        finally
        {
            // Runs even when an assertion fails, so the dialog's native resources are released.
            dialog.dispose();
        }
    }
}
