/*
 * Receives focus changes: a single object set as the focus, objects added to or removed from it,
 * or the focus cleared.
 */
package epic.gui;

import syronia.util.EventListener;

public interface FocusChangedListener extends EventListener
{
        public void setFocusObject(Object item);

        public void addFocusObject(Object item);

        public void delFocusObject(Object item);

        public void noFocusObject();
}
