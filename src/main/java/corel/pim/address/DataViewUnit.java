/*
 * Holds one name/data pair shown as a row of DataViewPanel, whose padded column captions
 * GetFieldByName maps case-insensitively to the pair's two values.
 */
package corel.pim.address;

public class DataViewUnit
{
	String m_strFieldName;
	String m_strFieldData;

	public DataViewUnit(String strFieldName, String strFieldData)
	{
		m_strFieldName = strFieldName;
		m_strFieldData = strFieldData;
	}


	public String GetFieldName()				
	{	return m_strFieldName;	};
	
	public String GetFieldData()	
	{	return m_strFieldData;	};

	
	/**
	 * Null or any other caption yields null.
	 */
	public String GetFieldByName(String strName)											
	{		
		if (strName == null)
			return null;
		if (strName.equalsIgnoreCase("Fields            "))
			return m_strFieldName;
		else if (strName.equalsIgnoreCase("Records             "))
			return m_strFieldData;
		else
			return null;
	}
																																		
}
