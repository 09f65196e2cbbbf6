/*
 * Adds an ordering between range objects to the persistent-object contract.
 */
package corel.wf;

public interface RangeObjectI extends PersistI
{
	int compareRangeOrder(RangeObjectI rangeObject);
}
