/*
 * Message box that adds a given component under "North" at a fixed size and absorbs action events
 * from that component, passing every other action to CUIMessageBox.
 */
package corel.af.ui;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

class ListLocks extends CUIMessageBox {
    Component m_comp;

    ListLocks (Frame pFrame, String pTitle, String pGroup, int pType, Component comp) {
      super (pFrame, pTitle, pGroup, pType);
      addComponent ("North", comp);
      comp.reshape (2, 2, 396, 55);
      m_comp = comp;
      return;
    }

    public boolean action (Event e, Object arg) {
      if (e.target == m_comp) {
          return true;
      } else {
          return super.action (e, arg);
      }

    }
}
