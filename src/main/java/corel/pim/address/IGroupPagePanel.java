/*
 * Declares one callback reporting the name of a newly created group.
 */
package corel.pim.address;

public interface IGroupPagePanel
{
    	public void NewGroupAreCreated(String strGroupNameNew);
}
