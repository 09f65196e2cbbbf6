/*
 * Provides the MinMem transaction ID type; its constructors and before() pass straight to
 * TransactionIDS.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.TransactionIDS;

public
class TransactionIDMinMem extends TransactionIDS
{
public TransactionIDMinMem()
{
  super();
}

public TransactionIDMinMem( long rhs )
{
  super( rhs );
}

public TransactionIDMinMem( Long rhs )
{
  super( rhs );
}

/**
 * Restated here so that classes in this package can call it.
 */
protected
boolean before( TransactionID rhs )
{
  return super.before( rhs );
}

} // TransactionIDMinMem
