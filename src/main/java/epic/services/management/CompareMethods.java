package epic.services.management;

import epic.coll.CollectionElementMethods;

/**
 * Orders UserInfo entries of the user table by one column of the monitor's table
 * (MonitorRow): 0 application type, 1 internal, 2 application, 3 user, 4 start date,
 * 5 service area, 6 instance, 7 licence name.
 */
public class CompareMethods extends CollectionElementMethods {

	private int _field;

	public CompareMethods(int field) {
		_field = field;
	}

	public int key_compare(Object key1, Object key2) {
		UserInfo u1 = (UserInfo)key1;
		UserInfo u2 = (UserInfo)key2;
		// The instance column is compared as a number, so 10 comes after 9.
		if (_field == 6)
			return u1.getInstance() - u2.getInstance();
		// String.valueOf turns a null field into "null", so missing values sort as that text
		// instead of throwing. Dates sort by their text.
		return String.valueOf(field(u1)).compareTo(String.valueOf(field(u2)));
	}

	private String field(UserInfo u) {
		switch (_field) {
			case 0: return u.getApplicationType();
			case 1: return u.getInternal();
			case 2: return u.getApplicationName();
			case 4: return u.getStartDate();
			case 5: return u.getServiceArea();
			case 7: return u.getLicenseName();
			// Column 3 and any unknown column sort by user name.
			default: return u.getName();
		}
	}
}
