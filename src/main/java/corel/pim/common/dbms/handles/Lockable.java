/*
 * Lock counter on a cached object; HashtableCache.minimize drops entries whose nbLocks() is zero.
 */
package corel.pim.common.dbms.handles;

public interface Lockable {
    public void lock();
    public void unlock();
    public int nbLocks();
}
