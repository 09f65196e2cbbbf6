/*
 * Keeps the housed applet's class name, empty until set, marks the owner modified on each change,
 * and saves and restores the name under CLASS after the base document's own data.
 */
package corel.component.applet;

import corel.af.Document;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

/**
 * The class name of the housed applet, saved under "CLASS".
 */
public class AppletComponentDoc extends Document
{
	private String m_appletClass = "";

	public String getAppletClass()
	{
		return m_appletClass;
	}

	public void setAppletClass(String className)
	{
		m_appletClass = className;
		getOwner().setModified(true);
	}

	public void setData(SetData sd) throws PersistException
	{
		super.setData(sd);
		sd.setString("CLASS", m_appletClass);
	}

	public void getData(GetData gd) throws PersistException
	{
		super.getData(gd);
		// Without a saved CLASS value, the name stays as it was, empty for a new document.
		if (gd.getNumberOfValues("CLASS") != 0)
			m_appletClass = gd.getString("CLASS");
	}
}
