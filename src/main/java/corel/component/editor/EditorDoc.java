/*
 * Holds the editor's text, marks the owner modified on a real change, and saves and loads it
 * through the framework's persistence calls.
 */
package corel.component.editor;

import corel.af.Document;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

/**
 * The editor's text, saved under "TEXT".
 */
public class EditorDoc extends Document
{
	private String m_text = "";

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		// Unchanged text leaves the modified flag alone; text must be non-null.
		if (text.equals(m_text))
			return;
		m_text = text;
		getOwner().setModified(true);
	}

	public void setData(SetData sd) throws PersistException
	{
		super.setData(sd);
		sd.setString("TEXT", m_text);
	}

	public void getData(GetData gd) throws PersistException
	{
		super.getData(gd);
		if (gd.getNumberOfValues("TEXT") != 0)
			m_text = gd.getString("TEXT");
	}
}
