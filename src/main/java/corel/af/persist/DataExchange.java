/*
 * Shared base of GetData and SetData, letting callers register a StorageController.
 */
package corel.af.persist;

public interface DataExchange
{
    void addController(StorageController sc) throws PersistException;
}
