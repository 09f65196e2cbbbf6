/*
 * Locks the object when built and unlocks it on finalization, pinning it in the cache meanwhile.
 */
package corel.pim.common.dbms.handles;

public class SimpleHandle implements Handle {
    Lockable m_object;

    public SimpleHandle(Lockable object) {
        m_object = object;

        m_object.lock();
    }

    protected void finalize() {
        m_object.unlock();
    }

    public Lockable data() {
        return m_object;
    }
}
