/*
 * Lets an object be given, and return, the Storage it uses.
 */
package corel.af.persist;

public interface StorageHolder
{
    void setStorage(Storage storage);
    Storage getStorage();
}
