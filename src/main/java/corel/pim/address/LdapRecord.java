package corel.pim.address;

import java.util.Vector;

// Record that stores data from LDAP record.
// Same sequences as in LDAPCOLUMNNAME_LIST
public class LdapRecord {
	/**
	 * Fields are stored as given, and null is accepted here; IsEmpty then reports the record as
	 * empty.
	 */
	public LdapRecord(String strFirstName,String strLastName,
										String strEmailAddress) {
		m_Record[0] = strFirstName;
		m_Record[1] = strLastName;
		m_Record[2] = strEmailAddress;
	}
	
	public LdapRecord() {
		// Starts with empty strings, so IsEmpty is true and GetLdapRecordID hashes just "LDAP".
		m_Record[0] = new String("");
		m_Record[1] = new String("");
		m_Record[2] = new String("");
	}
	
	// Return an ID of the record, a hash of the "LDAP" prefix and all fields.
	public int GetLdapRecordID() {
		// Fields are joined with no separator, so ("ab","c","x") and ("a","bc","x") both hash
		// "LDAPabcx" and get the same ID.
		String ID = new String("LDAP");
		ID += m_Record[0];
		ID += m_Record[1];
		ID += m_Record[2];
		return ID.hashCode();
	}
	
	// returns true if any field is null or every field is empty
	public boolean IsEmpty() {
		if (m_Record[0] == null || m_Record[1] == null || m_Record[2] == null) {
			return true;
		}
		return m_Record[0].equals("") && m_Record[1].equals("") && m_Record[2].equals("");	
	}
	
	// The name is a field name given in LDAPCOLUMNNAME_LIST
	// Return true if set successfully, columnName is a column name 
	// which can be found in LDAPCOLUMNNAME_LIST
	public boolean SetFieldByName(String columnName,String value) {
		if (columnName == null || value == null) {
			return false;
		}
		// The position of the matching name in LDAPCOLUMNNAME_LIST is the slot in m_Record; the
		// first match wins.
		for (int i=0;i<ConstAddress.LDAPCOLUMNNAME_LIST.length;i++) {
			if (columnName.equals(ConstAddress.LDAPCOLUMNNAME_LIST[i])) {
				m_Record[i] = value;
				return true;
			}
		}
		return false;
	}
	
	// return the field at index
	public String GetFieldAt(int index) {
		if (index > ConstAddress.LDAPCOLUMNNAME_LIST.length || index < 0) {
			return null;
		}
		return m_Record[index];
	}
	
	// set data and its position
	public boolean SetFieldAt(int index,String data) {
		if (index > ConstAddress.LDAPCOLUMNNAME_LIST.length || index < 0 || data == null) {
			return false;
		}
		m_Record[index] = data;
		return true;
	}
	
	// data is a field name given in LDAPCOLUMNNAME_LIST
	// return the field data of data for the record
	public String GetFieldByName(String data) {
		if (data == null) {
			return null;
		}
		for (int i=0;i<ConstAddress.LDAPCOLUMNNAME_LIST.length;i++) {
			if (data.equals(ConstAddress.LDAPCOLUMNNAME_LIST[i])) {
				return m_Record[i];
			}
		}
		return null;
	}
	
	// Convert the LDAP Record to Vector of DataViewUnit
	// The vector elements appear in accordance with LDAPCOLUMNNAME_LIST
	// Returns null if the record is empty
	public Vector ConvertRecordToDataViewUnitList() {
		if (IsEmpty()) {
			return null;
		}
		Vector vResult = new Vector();
		String columnName = null;
		String columnData = null;
		// Always three entries, one per slot of m_Record, named from LDAPCOLUMNNAME_LIST.
		for (int i=0;i<3;i++) {
			columnName = ConstAddress.LDAPCOLUMNNAME_LIST[i];
			columnData = GetFieldByName(columnName);
			vResult.addElement(new DataViewUnit(columnName, columnData));
		}

		if (vResult.size() > 0) {
			return vResult;
		}
		
		return null;
	}
	
	// The data units holder
	String[] m_Record = new String[3];
}
