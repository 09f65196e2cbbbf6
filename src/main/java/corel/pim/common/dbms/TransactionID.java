/*
 * Identifies a database object by a value that converts to and from a long.
 */
package corel.pim.common.dbms;

import java.io.PrintStream;

public  interface TransactionID extends DBMSObject {
	int hashCode();
	boolean equals(Object obj);
	String toString();
	long toLong();
	TransactionID fromLong(long id);
	void printSchema(PrintStream os,String prefix);
}
