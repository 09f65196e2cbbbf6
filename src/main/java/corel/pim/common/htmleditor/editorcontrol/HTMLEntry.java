/*
 * Holds one recognised tag name and whether that tag needs a closing tag.
 */
package corel.pim.common.htmleditor.editorcontrol;

class HTMLEntry
{
	public String m_szTag;
	public boolean m_bEndTagMandatory;
			
	public HTMLEntry(String s, boolean endTag)
	{
		m_szTag = new String(s);
		m_bEndTagMandatory = endTag;
	}
}
