/*
 * Declares the table contract for the MinMem package by restating Table's methods: name, ID and
 * owning database; creating, finding and removing columns; creating records and compatible fields;
 * finding records by ID or position; deleting records in three ways; and enumerating records.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

import java.util.Enumeration;

public
interface TableMinMem extends Table
{
// Table interface

public
String name();

public TransactionID tableID();

public Database database();

//----------------------------------------------------------------------------

// Table interface

public
Column createColumn( Column column, int index ) throws DBMSException;

public
int columns();

public
Column column( int index ) throws DBMSException;

public
Column column( String name ) throws DBMSException;

public
Column createColumn( String name, int type ) throws DBMSException;

public
Column createColumn( String name, int type, int width ) throws DBMSException;

public
Column createColumn( String name, int type, int width, int digits )
                       throws DBMSException;

public
void removeColumn( int column ) throws DBMSException;

public
Record createRecord() throws DBMSException;

public
Field createCompatibleField( Column column, Record record ) throws DBMSException;

public
Record record( TransactionID recordID ) throws DBMSException;

/**
 * Returns the record's index, the same index accepted by record(int) and deleteRecord(int).
 */
public
int recordPosition( Record r ) throws DBMSException;

public
Record record( int recordIndex ) throws DBMSException;

public
int recordCount();

public
void deleteRecord( Record r ) throws DBMSException;

public
void deleteRecord( TransactionID recordID ) throws DBMSException;

/**
 * Removes the record at this index, so records after it move down by one.
 */
public
void deleteRecord( int recordIndex ) throws DBMSException;

public
Enumeration records();

} // TableMinMem
