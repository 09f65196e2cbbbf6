package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.TransactionIDS;

/**
 * TransactionIDPersist
 * extends TransactionIDS
 *  	this is a helper class, don't ever use it for any thing else
 */
public class TransactionIDPersist extends TransactionIDS {

    /**
     * TransactionIDPersist default constructor
     */
    public TransactionIDPersist() {
        super();
    }

    /**
     * TransactionIDPersist constructor
     *
     * @param aTid long
     */
    public TransactionIDPersist(long aTid) {
        super(aTid);
    }

    /**
     * TransactionIDPersist constructor
     *
     * @param aTid Long
     */
    public TransactionIDPersist(Long aTid) {
        super(aTid);
    }

    /**
     * boolean before
     *
     * @param other is the TransactionID to compare to
     */
    protected boolean before(TransactionID other) {
        // Widens the inherited check from the shell package so callers in the persist package can
        // reach it; it only forwards to TransactionIDS.
        return super.before(other);
    }
}
