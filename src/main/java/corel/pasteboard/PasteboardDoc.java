/*
 * Document whose instances take ascending IDs from a shared static counter; filter always returns
 * null.
 */
package corel.pasteboard;

import corel.af.Document;
import corel.af.joi.FilterI;

public class PasteboardDoc extends Document implements FilterI {

	static private int m_staticId;
	protected int m_docID = m_staticId++;
	public Object filter(Object object) {
		return null;
	}
}
