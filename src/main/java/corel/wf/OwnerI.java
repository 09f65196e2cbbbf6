/*
 * Declares the services an owner gives its objects: id allocation, change notice, store gathering,
 * loading by id and saving.
 */
package corel.wf;

import corel.af.persist.Storage;

public interface OwnerI extends PersistI
{
	Storage getStorage();
	int persistNew(PersistI pi);
	void persistModified(PersistI pi);
	void persistStore(PersistI pi);
	PersistI persistLoad(long oid);
	void persistUnloaded(PersistI pi);

	void saveOwner(Storage storage);
}
