/*
 * Contract for objects read and written through GetData and SetData, tracked by an owner and
 * swapped with deflated placeholders.
 */
package corel.wf;

public interface PersistI extends Cloneable
{
	void getData(GetData getData) throws PersistException;
	void setData(SetData setData) throws PersistException;

	void storeAll(OwnerI owner);
	void trim();
	long getPOI();
	OwnerI getOwner();
	void modified();
	boolean isModified();
	void clearModified();
	void unload();
	PersistI inflate();
	PersistI deflate();
	boolean isDeflated();
}
