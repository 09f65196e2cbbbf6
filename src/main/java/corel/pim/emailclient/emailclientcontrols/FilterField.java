/*
 * Holds one filter condition, made of a field name, a comparison name and a content string, and
 * tests a message against it. test finds both names by a case-insensitive lookup in
 * constEmailClient's name arrays. It then takes the message text for that field and applies the
 * comparison. If the field or comparison name is not found, the test fails.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.Message;

class FilterField
{
    
    private String  m_strField;
    private String  m_strLogic;
    private String  m_strContent;

   	FilterField(String field, String logic, String content)
   	{
   	    m_strField = field;
   	    m_strLogic = logic;
   	    m_strContent = content;
   	}

   	boolean test(Message msg)
   	{
   	    String strFC;
   		int field;

   	    // The index found in the names array is used directly as the case in getCompareString, so
   	    // the array order must match those cases.
   	    if ( (field = findFieldIndex()) == -1)
   	        return false;

   	    // The field text is upper-cased once, and each comparison below ignores case, so "Weekly
   	    // Report" and "WEEKLY REPORT" test the same.
   	    strFC = getCompareString(field, msg).toUpperCase();
   		int logic;

   	    if ((logic = findLogicIndex()) == -1)
   	        return false;

   	    switch(logic)
   	    {

   	    case 0: // CONTAINS
   	        // With subject "Weekly Report" and content "report", indexOf finds "REPORT" at 7, so
   	        // the test passes.
   	        if (strFC.toUpperCase().indexOf(content().toUpperCase()) == -1)
   	            return false;
   	        return true;

   	    case 1: // DOESN'T CONTAIN
   	        if (strFC.toUpperCase().indexOf(content().toUpperCase()) == -1)
   	            return true;
   	        return false;

   	    case 2: // BEGINS WITH
   	        // Matching ignores case; if the content is longer than the text the region runs past
   	        // the end and the result is false.
   	        return strFC.regionMatches(true, 0, content(), 0, content().length());

   	    case 3: // ENDS WITH
   	        // For text length 13 and content "port", the offset is 13-4=9, so the last four
   	        // characters are compared.
   	        return strFC.regionMatches(true, strFC.length()-content().length(), content(), 0, content().length());
   	    }

   	    // Reached only for comparison indexes above 3, which never match.
   	    return false;
   	}

   	private String getCompareString(int field, Message msg)
   	{
   	    switch(field)
   	    {
   	    case 0: // TO
   	        return msg.to();

   	    case 1: // FROM
   	        return msg.from();

   	    case 2: // CC
   	        return msg.cc();

   	    case 3: // BC
   	        return msg.bc();

   	    case 4: // SUBJECT
   	        return msg.subject();

   	    case 5: // DATE
   	        return msg.date();

   	    case 6: // HEADER
   	        return msg.mailHeader();

   	    case 7: // MESSAGE
   	        return msg.mailBody();
   	    }

   		// For a field index above 7 the text is empty, so a contains test with non-empty content
   		// fails.
   		return "";
   	}

   	private int findFieldIndex()
   	{
		return indexInStringArray(constEmailClient.m_astrFilterFieldNames, field());
    }

   	private int findLogicIndex()
   	{
		return indexInStringArray(constEmailClient.m_astrFilterLogicNames, logic());
   	}

   	/**
   	 * Linear search for the first case-insensitive match; returns -1 when nothing matches.
   	 */
   	private int indexInStringArray(String[] strings, String findStr)
    {
    	int i;
    	for(i = 0; (i<strings.length) && (!findStr.equalsIgnoreCase(strings[i])); i++);
        if (i == strings.length)
        	return -1;
        else
            return i;
    }

   	String field()       
    {
	    return m_strField; 
	}
   	
   	String logic()         
	{     
		return m_strLogic; 	
	}
   	
   	String content()       
	{     
		return m_strContent; 
	}

   	void setField  (String f)
	{
		m_strField = f;         
	}
	
	void setLogic  (String l)
	{
		m_strLogic = l;         
	}
	
	void setContent(String c)
	{
		m_strContent = c;
	}
}
