package corel.quattro.docview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;

import org.junit.Test;

/**
 * The sheet's formula field: a range pointed at while typing a formula, and a click in a field
 * that has no sheet behind it.
 */
public class FormulaFieldTest
{
    @Test
    public void pointedRangeReplacesTheLastOneInsideParentheses() throws Exception
    {
        Frame frame = new Frame();
        try {
            CellTextField field = new CellTextField();
            frame.add(field);
            frame.setSize(300, 80);
            frame.setVisible(true);
            // Font metrics exist only once the field is realised; caret and range handling need
            // them.
            for (int i = 0; i < 100 && field.action.m_fontMetrics == null; i++)
                Thread.sleep(50);
            field.setText("=SUM()");
            // Offset 5 is just after "=SUM(", inside the parentheses.
            field.placeCaret(5);
            // the click on A1, then the drag on to A3 (SheetView hands on each range text)
            field.AppendMarqueeRange("A1");
            // The second range replaces the first rather than being added after it.
            field.AppendMarqueeRange("A1..A3");
            assertEquals("=SUM(A1..A3)", field.getText());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void clickInAFieldWithoutASheet() throws Exception
    {
        Frame frame = new Frame();
        try {
            CellTextField field = new CellTextField();
            frame.add(field);
            frame.setSize(300, 80);
            frame.setVisible(true);
            for (int i = 0; i < 100 && field.action.m_fontMetrics == null; i++)
                Thread.sleep(50);
            field.setText("12");
            // With no sheet behind the field, the click must still be handled and return true.
            assertTrue(field.mouseDown(new Event(field, 0, Event.MOUSE_DOWN, 3, 3, 0, 0), 3, 3));
        } finally {
            frame.dispose();
        }
    }
}
