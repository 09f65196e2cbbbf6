/*
 * Declares what a database table offers: its name, identifier and owning database, its columns,
 * the indexes over them, and its records. Columns, indexes and records are created, found and
 * removed through overloads that differ only in how the target is named: by object, identifier,
 * name or position. Typed temporary fields can be built against a column, and the schema printed
 * to a stream.
 */
package corel.pim.common.dbms;

import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public interface Table extends DBMSObject {
	/**
	 * Returns the name of this table
	 */
    String			name();
    
    TransactionID	tableID();
    Database		database();
	/**
     * Returns an enumeration of all records in this table
	 */
    Enumeration		records();
    int				columns();
    Column			column(int index) throws DBMSException;
    Column			column(String name) throws DBMSException;
    /**
     * Inserts a given column definition at a position; the three overloads below build the column
     * from a name and a type code instead, with optional length and scale.
     */
    Column 			createColumn(Column col, int pos) throws DBMSException;
    Column			createColumn(String name, int type) throws DBMSException;
    Column			createColumn(String name, int type, int length) throws DBMSException;
    Column			createColumn(String name, int type, int length, int scale) throws DBMSException;
    /**
     * The key columns are given as a Vector, a single Column or one column position; unique and
     * caseSensitive may be added in that order, and the shorter forms leave them out.
     */
    Index 			createIndex(String name, Vector colIndex) throws DBMSException;
    Index 			createIndex(String name, Vector colIndex, boolean unique) throws DBMSException;
    Index 			createIndex(String name, Vector colIndex, boolean unique, boolean caseSensitive) throws DBMSException;
    Index 			createIndex(String name, Column col) throws DBMSException;
    Index 			createIndex(String name, Column col, boolean unique) throws DBMSException;
    Index 			createIndex(String name, Column col, boolean unique, boolean caseSensitive) throws DBMSException;
    Index 			createIndex(String name, int colPos) throws DBMSException;
    Index 			createIndex(String name, int colPos, boolean unique) throws DBMSException;
    Index 			createIndex(String name, int colPos, boolean unique, boolean caseSensitive) throws DBMSException;
    Index 			index(String name) throws DBMSException;
    /**
     * An index can be looked up, and removed below, by name, by identifier or by the Index itself.
     */
    Index			index(TransactionID objID) throws DBMSException;
    void			removeIndex(TransactionID objID) throws DBMSException;
    void			removeIndex(Index ind) throws DBMSException;
    void			removeIndex(String name) throws DBMSException;
    Enumeration		indexes();
    int				indexCount();
    void			removeColumn(int pos) throws DBMSException;
    Field 			createCompatibleField(Column c, Record rec) throws DBMSException;
    Record			createRecord() throws DBMSException;
    Record			record(TransactionID objID) throws DBMSException;
    int				recordPosition(Record rec) throws DBMSException;
    /**
     * A record can be reached by identifier or by position, and the position form can be taken
     * relative to an Index.
     */
    Record			record(int pos) throws DBMSException;
    Record			record(int pos, Index ind) throws DBMSException;
	/**
	 * Number of records in this table
	 */
    int				recordCount();
    void			deleteRecord(Record rec) throws DBMSException;
    void			deleteRecord(TransactionID objID) throws DBMSException;
    void			deleteRecord(int pos) throws DBMSException;
    /**
     * Each pair of overloads names the column as a Column or by position, and takes a value that
     * is a String, Date, Time, DateTime, long or boolean.
     */
    Field   		createTempField(Column c, String s) throws DBMSException;
    Field	 		createTempField(int pos, String s) throws DBMSException;
    Field 	 		createTempField(Column c, Date d) throws DBMSException;
    Field			createTempField(int pos, Date d) throws DBMSException;
    Field 			createTempField(Column c, Time t) throws DBMSException;
    Field			createTempField(int pos, Time t) throws DBMSException;
    Field 			createTempField(Column c, DateTime s) throws DBMSException;
    Field   		createTempField(int pos, DateTime s) throws DBMSException;
    Field			createTempField(Column c, long offset) throws DBMSException;
    Field			createTempField(int pos, long offset) throws DBMSException;
    Field 			createTempField(Column c, boolean flag) throws DBMSException;
    Field			createTempField(int pos, boolean flag) throws DBMSException;
    void			printSchema(PrintStream os, String prefix);
}
