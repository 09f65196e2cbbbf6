/*
 * Callbacks LDAPManager calls: statusUpdate with progress text, complete with whether a collection
 * run succeeded.
 */
package corel.pim.address;

public interface ILdapManager
{
	void statusUpdate(String strFeedback);
	void complete(boolean bStatus);
}
