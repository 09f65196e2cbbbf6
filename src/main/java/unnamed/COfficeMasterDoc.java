/*
 * A Document subclass whose action method returns whatever Document.action returns, for every
 * event.
 */
package unnamed;

import corel.af.Document;

import java.awt.Event;

public class COfficeMasterDoc extends Document
{
public COfficeMasterDoc()
{
	super();
}

public boolean action(Event evt, Object obj)
{
	boolean	handled = false;

	if (!handled && obj instanceof String)
	{
	}

	if (!handled)
		handled = super.action(evt, obj);
	return handled;
}
}
