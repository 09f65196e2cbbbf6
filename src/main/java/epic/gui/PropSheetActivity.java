/*
 * Base for activities shown with a navigation tree and property sheets. By default it supplies no
 * factory and ignores tree focus; the manager installs the factory on start and passes on focus
 * changes.
 */
package epic.gui;

import syronia.util.TreeModel;

public abstract class PropSheetActivity extends Activity {

    protected PropSheetActivity(PropSheetActivityMgr activityMgr, String name) {
        super(activityMgr, name);
    }

    protected PropSheetFactory getPropSheetFactory() {
	return null;
    }

    protected void processTreeFocus(TreeModel treeFocus) {
    }
}
