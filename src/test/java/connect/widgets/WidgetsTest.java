/*
 * Checks three widget kinds without showing any window: key presses posted to KeyPressManagerPanel
 * that must reach its default and cancel buttons, spin controls that must hold their value inside
 * their range, and ItemEvents on a List that must reach its listener with the item's text. The
 * first and last tests record what reaches a parent's action method or a listener in a Vector and
 * compare it afterwards.
 */
package connect.widgets;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.Test;

public class WidgetsTest {

    @Test
    public void enterAndEscapePressTheDefaultAndCancelButtons() {
        // Collects every action argument that reaches the parent panel, in arrival order.
        final Vector actions = new Vector();
        Panel dialog = new Panel() {
            public boolean action(Event e, Object arg) {
                actions.addElement(arg);
                return true;
            }
        };
        KeyPressManagerPanel keys = new KeyPressManagerPanel();
        dialog.add(keys);
        Button ok = new Button("OK");
        Button cancel = new Button("Cancel");
        keys.add(ok);
        keys.add(cancel);
        keys.setDefaultButton(ok);
        keys.setCancelButton(cancel);

        // Enter (char '\n') is expected to fire OK, so the parent sees "OK"; 27 is Escape and
        // fires Cancel.
        keys.postEvent(new Event(keys, 0, Event.KEY_PRESS, 0, 0, '\n', 0));
        keys.postEvent(new Event(keys, 0, Event.KEY_PRESS, 0, 0, 27, 0));
        // Once Cancel is disabled a further Escape must reach no one, which is why the count stays
        // at 2.
        cancel.disable();
        keys.postEvent(new Event(keys, 0, Event.KEY_PRESS, 0, 0, 27, 0));
        assertEquals(2, actions.size());
        assertEquals("OK", actions.elementAt(0));
        assertEquals("Cancel", actions.elementAt(1));

        // With no default button left, Enter fires nothing and the count is still 2.
        keys.removeDefaultButton();
        keys.postEvent(new Event(keys, 0, Event.KEY_PRESS, 0, 0, '\n', 0));
        assertEquals(2, actions.size());
    }

    @Test
    public void spinControlsStayInTheirRange() {
        // Range 0..10 starting at 9: the first step gives 10 and the second is held at the top; -5
        // is raised to the bottom, 0.
        SpinControl spin = new SpinControl(0, 10, 9, true);
        spin.step(1);
        spin.step(1);
        assertEquals(10, spin.getCurrent());
        spin.setCurrent(-5);
        assertEquals(0, spin.getCurrent());

        Vector sizes = new Vector();
        sizes.addElement("Small");
        sizes.addElement("Large");
        ListSpinControl list = new ListSpinControl(sizes);
        // Two items give indexes 0 and 1; stepping twice from 0 stops at 1, and the shown text
        // follows the index.
        list.step(1);
        list.step(1);
        assertEquals(1, list.getCurrent());
        assertEquals("Large", list.m_text.getText());
    }

    @Test
    public void listSelectAndDeselectHandTheItemTextOn() {
        final Vector items = new Vector();
        // The listener records "+" or "-" with the item text it receives, so the order of select
        // and deselect is checked too.
        corel.newevents.List list = new corel.newevents.List(3, true);
        list.add("Red");
        list.add("Blue");
        list.addListEventListener(new corel.newevents.ListEventListener() {
            public void listItemDoubleClicked(corel.newevents.ListEvent e) { }
            public void listItemSelected(corel.newevents.ListEvent e) { items.addElement("+" + e.getSelected()); }
            public void listItemDeselected(corel.newevents.ListEvent e) { items.addElement("-" + e.getSelected()); }
        });
        // as a click on an item comes: AWT hands the old-style handler the item's index
        list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(1), ItemEvent.SELECTED));
        list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(1), ItemEvent.DESELECTED));
        assertEquals("[+Blue, -Blue]", items.toString());
    }
}
