/*
 * Intercepts key events for a dialog panel before normal handling. Tab moves focus through a
 * registered list of tab stops. Enter and Escape fire the default and cancel actions, and action
 * keys with modifiers are matched against a table of stored events. Each action either posts a
 * copy of a stored event to a stored target or makes a button post its ACTION_EVENT. A key that is
 * not handled, or whose action is configured not to consume it, goes on to Panel.handleEvent.
 */
package connect.widgets;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A panel that handles the keys of a dialog for the components in it: Tab and Shift+Tab move the
 * focus along the tab stops, Enter presses the default button, Escape the cancel button, and
 * registered function keys post their events.
 * <p>
 * A button given alone is "pressed" by posting an ACTION_EVENT from it with its label; given
 * with an event and a target, that event is posted to the target instead. bConsumed tells
 * whether the key stops there.
 */
public class KeyPressManagerPanel extends Panel {
    /**
     * Tab order is the order of registration; setTabStop ignores nulls and duplicates.
     */
    protected Vector m_tabStops = new Vector();
    protected Button m_defaultButton;
    protected Event m_evtDefault;
    protected Container m_defaultTarget;
    /**
     * The consumed flags decide whether Enter or Escape still reaches super.handleEvent after the
     * action fires.
     */
    protected boolean m_bDefaultConsumed = true;
    protected Button m_cancelButton;
    protected Event m_evtCancel;
    protected Container m_cancelTarget;
    protected boolean m_bCancelConsumed = true;
    // key and modifiers -> { event, target }
    protected Hashtable m_fKeys = new Hashtable();

    public void resetKeyManager() {
        m_tabStops.removeAllElements();
        m_defaultButton = null;
        m_evtDefault = null;
        m_defaultTarget = null;
        m_cancelButton = null;
        m_evtCancel = null;
        m_cancelTarget = null;
        m_fKeys.clear();
    }

    public void setTabStop(Component comp) {
        if (comp != null && !m_tabStops.contains(comp))
            m_tabStops.addElement(comp);
    }

    public void setDefaultButton(Button btn) {
        setDefaultButton(btn, null, null, true);
    }

    public void setDefaultButton(Button btn, Event evtDefaultAction, Container contDefaultActionTarget, boolean bConsumed) {
        m_defaultButton = btn;
        m_evtDefault = evtDefaultAction;
        m_defaultTarget = contDefaultActionTarget;
        m_bDefaultConsumed = bConsumed;
    }

    public void removeDefaultButton() {
        setDefaultButton(null, null, null, true);
    }

    public void setCancelButton(Button btn) {
        setCancelButton(btn, null, null, true);
    }

    public void setCancelButton(Button btn, Event evtCancelAction, Container contCancelActionTarget, boolean bConsumed) {
        m_cancelButton = btn;
        m_evtCancel = evtCancelAction;
        m_cancelTarget = contCancelActionTarget;
        m_bCancelConsumed = bConsumed;
    }

    public void removeCancelButton() {
        setCancelButton(null, null, null, true);
    }

    public void setFKeyEvent(int nKey, Event evtKey, Container contKeyActionTarget) {
        setFKeyEvent(nKey, 0, evtKey, contKeyActionTarget);
    }

    public void setFKeyEvent(int nKey, int nModifiers, Event evtKey, Container contKeyActionTarget) {
        // A second registration for the same key and modifiers replaces the first.
        m_fKeys.put(fKey(nKey, nModifiers), new Object[] { evtKey, contKeyActionTarget });
    }

    public void removeFKeyEvent(int keyToRemove) {
        removeFKeyEvent(keyToRemove, 0);
    }

    public void removeFKeyEvent(int keyToRemove, int nModifiers) {
        m_fKeys.remove(fKey(keyToRemove, nModifiers));
    }

    private static String fKey(int nKey, int nModifiers) {
        // Only Shift, Ctrl and Alt are kept in the key, so other modifier bits are ignored.
        // Example: F1 with Shift and Ctrl gives "1008/3".
        return nKey + "/" + (nModifiers & (Event.SHIFT_MASK | Event.CTRL_MASK | Event.ALT_MASK));
    }

    // presses btn, or posts evt to target when one was given
    private void press(Button btn, Event evt, Container target) {
        // A fresh copy is posted each time, so changes made to the event during delivery leave the
        // stored template as it was.
        if (evt != null && target != null)
            target.postEvent(new Event(evt.target, evt.when, evt.id, evt.x, evt.y, evt.key, evt.modifiers, evt.arg));
        else if (btn != null && btn.isEnabled())
            btn.postEvent(new Event(btn, Event.ACTION_EVENT, btn.getLabel()));
    }

    private boolean moveFocus(Component from, boolean bForward) {
        int n = m_tabStops.size();
        if (n == 0)
            return false;
        // If the source is not a tab stop, indexOf gives -1: forward then starts at index 0 and
        // backward at the last stop.
        int i = m_tabStops.indexOf(from);
        for (int k = 0; k < n; k++) {
            // The index wraps at both ends. Example: with 3 stops, forward from index 2 goes to 0.
            i = bForward ? (i + 1) % n : (i <= 0 ? n - 1 : i - 1);
            Component c = (Component)m_tabStops.elementAt(i);
            // Disabled or hidden stops are skipped; after n attempts the search gives up and
            // returns false.
            if (c.isEnabled() && c.isShowing()) {
                c.requestFocus();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean handleEvent(Event e) {
        if (e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION) {
            // Tab is consumed only when focus actually moved; otherwise it falls through to super.
            if (e.key == '\t' && e.target instanceof Component) {
                if (moveFocus((Component)e.target, (e.modifiers & Event.SHIFT_MASK) == 0))
                    return true;
            } else if ((e.key == '\n' || e.key == '\r') && (m_defaultButton != null || m_evtDefault != null)) {
                press(m_defaultButton, m_evtDefault, m_defaultTarget);
                if (m_bDefaultConsumed)
                    return true;
            } else if (e.key == Event.ESCAPE && (m_cancelButton != null || m_evtCancel != null)) {
                press(m_cancelButton, m_evtCancel, m_cancelTarget);
                if (m_bCancelConsumed)
                    return true;
            } else if (e.id == Event.KEY_ACTION) {
                // The function-key table is consulted only for KEY_ACTION events, not for
                // printable characters.
                Object entry[] = (Object[])m_fKeys.get(fKey(e.key, e.modifiers));
                if (entry != null) {
                    // With no button, press posts only if both the stored event and the target are
                    // present.
                    press(null, (Event)entry[0], (Container)entry[1]);
                    return true;
                }
            }
        }
        return super.handleEvent(e);
    }
}
