/*
 * A list that calls onNext on its FunctionWizardDlg when its own event argument is the very same
 * object as the selected item. Every event still goes to the superclass.
 */
package corel.quattro.appui;

import java.awt.Event;
import java.awt.List;

class FList extends List
{
	FunctionWizardDlg parent;
	public FList(FunctionWizardDlg parent)
	{
		super();
		this.parent = parent;
	}


	public boolean handleEvent(Event evt)
	{
		if (evt.target instanceof FList &&
			evt.arg != null &&
			evt.arg == getSelectedItem())
		{
			parent.onNext();
		}
		return super.handleEvent(evt);
	}
}
