package corel.pim.common.dbms.handles;

/**
 * A handle keeps its Lockable locked while the handle is reachable.
 */
abstract public interface Handle {
    // return an object ... and lock it before
    public Lockable data();
}
