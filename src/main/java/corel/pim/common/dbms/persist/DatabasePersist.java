/*
 * Keeps a database's tables in a hashtable keyed by table ID, and loads or saves the whole
 * database as a stream of tagged operation codes through SerializationHelperP. Loading reads the
 * database properties, then hands each table-create and relation-create code to a new TablePersist
 * or RelationPersist, which reads its own tags up to its own end code. Saving writes the
 * properties, then every table, then every relation, so the tables are present when a relation
 * looks up its tables by ID during loading. The protected do-methods supply persist-layer relation
 * lists, relations and transaction IDs to the DatabaseS base.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.DatabaseS;
import corel.pim.common.dbms.shell.RelationListS;
import corel.pim.common.dbms.shell.RelationS;
import corel.pim.common.dbms.shell.TableS;
import corel.pim.common.dbms.shell.TransactionIDS;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class DatabasePersist extends DatabaseS
{
       /**
        * When true, serializeIn prints a notice whenever it reads the obsolete last-update ID.
        */
       public static final boolean warning = true;



    /**
     * Maps each table's tableID to its TablePersist; createTable and serializeIn fill it.
     */
    private Hashtable tables = new Hashtable();


    /**
     * Constructs an empty database.
    */
    public DatabasePersist ( String name, String user, int versionMajor, int versionMinor) throws DBMSException
    {
        super(name, user, versionMajor, versionMinor);
    }


    /**
     * Calls the no-argument base constructor and adds no tables.
     */
    DatabasePersist() throws DBMSException
    {
    }
    /**
    * Load a database from disk
    */
   public DatabasePersist(String name) throws java.io.IOException, DBMSException
   {       
       // The helper reads the named file into this object; a false result becomes an IOException,
       // so construction fails instead of yielding an object the helper reported as not loaded.
       boolean result = (new SerializationHelperP()).serializeInDatabase(name, this);
       if (result == false) throw new java.io.IOException("Unable to serialize in database.");
   }




   /**
    * Save a database to disk
    */
    public void serializeOut(String name) throws java.io.IOException, DBMSException
    {
       (new SerializationHelperP()).serializeOut(name, this);
    }


    public Table createTable(String tableName) throws DBMSException
    {
        // check if table name exists...
        for (Enumeration e = tables.elements(); e.hasMoreElements();)
        {
            Table t = (Table)e.nextElement();
            if (tableName.equals(t.name()))
            {
                throw new DBMSException("Table " + tableName + " already exist");
            }
        }

        Table table = new TablePersist(tableName, this);

        // Stored under its ID, not its name, so lookups by name in table(String) must scan.
        tables.put(table.tableID(), table);


        return table;
    }


   public Table table(TransactionID ID) throws DBMSException
    {
        // The cast requires every stored value to be a TablePersist; a missing ID throws
        // DBMSException instead of returning null.
        Table table = (TablePersist)tables.get(ID);
        if (table == null) throw new DBMSException("TableID : " + ID + " can't be found");

        return table;
    }


    public Table table (String tableName) throws DBMSException
    {
        // Returns the first table whose name matches; Hashtable order is unspecified, but
        // createTable refuses duplicate names.
        for (Enumeration e = tables(); e.hasMoreElements();)
        {
            TableS t = (TablePersist)e.nextElement();
            if (t.name().equals(tableName))
            {
                return t;
            }
        }

        throw new DBMSException ("Table : " + tableName + " can't be found");

    }

    /**
     * Returns all tables in this database.
     */
    public Enumeration tables()
    {
        return tables.elements();
    }

    //*****************************************************
    //*     Database Serialization Functions
    //*****************************************************


    void serializeIn( SerializationHelperP helper ) throws java.io.IOException, DBMSException
    {
        byte ord = 0;
        do {
            // Reads tagged items until the database end code; the table and relation cases pass
            // the helper on, so the nested object reads its own tags and stops at its own end
            // code.
            ord = helper.readOperation();
            switch (ord)
            {
                case SerializationHelperP.OP_DATABASE_SET_NAME: // 2
                    setName( helper.readString() );
                    break;
                case SerializationHelperP.OP_DATABASE_SET_VERSION_MAJOR: 
                    setVersionMajor( helper.readInt() );
                    break;
                case SerializationHelperP.OP_DATABASE_SET_VERSION_MINOR: 
                    setVersionMinor( helper.readInt() );
                    break;
                case SerializationHelperP.OP_DATABASE_SET_USER: 
                    setUser( helper.readString() );
                    break;
                case SerializationHelperP.OP_DATABASE_SET_LAST_UPDATE_ID: 
                    // The obsolete ID is read and discarded; with no break, control falls into the
                    // next case, which reads a further ID as the last transaction.
                    helper.readID();
                    if (warning) System.out.println("Warning: Database uses obsolete last update id");
                case SerializationHelperP.OP_DATABASE_SET_LAST_TRANSACTION_ID: 
                    setLastTransaction( helper.readID() );
                       break;
                
                case SerializationHelperP.OP_TABLE_CREATE: // 20
                    // The table's ID is known only after its tags are read, so it goes into the
                    // map after serializeIn returns.
                    TablePersist table = new TablePersist(this);
                    table.serializeIn( helper);
                    tables.put( table.tableID(), table);                                        
                    break;

                case SerializationHelperP.OP_RELATION_CREATE:                 
                   RelationPersist relation2Persist = new RelationPersist(this);
                   // Its table tags are resolved through table(ID), so the tables it names must
                   // already have been read earlier in the stream.
                   relation2Persist.serializeIn( helper);

                   RelationS r = relation2Persist;                
                   
                   if (r == null) throw new DBMSException("Relation to add can not be null");
                   // Stored in the base class's relations collection, keyed by relation ID.
                   relations.put( r.relationID(), r);
    
                   break;                

                case SerializationHelperP.OP_DATABASE_END: // 19 
                    ord = -1;
                    break;
            }
        } while (ord != -1);
    }


   void serializeOut( SerializationHelperP helper )throws java.io.IOException, DBMSException
    {
       // Order matters for loading: tables are written before relations because
       // RelationPersist.serializeIn resolves table IDs and record IDs against tables already
       // loaded.
       helper.write( SerializationHelperP.OP_DATABASE_CREATE ); // 1
       helper.write( SerializationHelperP.OP_DATABASE_SET_NAME, name() );
       helper.write( SerializationHelperP.OP_DATABASE_SET_USER, user() );
       helper.write( SerializationHelperP.OP_DATABASE_SET_VERSION_MAJOR, databaseVersionMajor);
       helper.write( SerializationHelperP.OP_DATABASE_SET_VERSION_MINOR, databaseVersionMinor);
       helper.write( SerializationHelperP.OP_DATABASE_SET_LAST_TRANSACTION_ID, lastTransaction() );
            
       Enumeration e = tables.elements();
       while (e.hasMoreElements()) ((TablePersist)e.nextElement()).serializeOut( helper);


       // The cast below requires every relation to be a RelationPersist, which doNewRelation and
       // serializeIn both create.
       e = relations();
        
       while (e.hasMoreElements()) ((RelationPersist)e.nextElement()).serializeOut( helper);
       helper.write( SerializationHelperP.OP_DATABASE_END ); // 19
            
    }


    /**
     * Factory hook that gives the base class a RelationListPersist, whose serializeOut writes
     * relation instances.
     */
    protected RelationListS doCreateRelationList(Record record) throws DBMSException
    {
        return new RelationListPersist(record);
    }

	//*****************************************************
	//*     Relation Addition and Deletion API
	//*****************************************************


    protected RelationS doNewRelation(Database db, String name,
	    String lhsAlias, Table lhsTable, String rhsAlias, Table rhsTable, int recordRatio) throws DBMSException
    {
            // Returning a RelationPersist here is what lets serializeOut cast every relation to
            // that type.
            RelationS relation = (RelationS)new RelationPersist( this, name, lhsAlias, lhsTable, rhsAlias, rhsTable, recordRatio);    

            return relation;
    }


    /**
     * Both overloads supply TransactionIDPersist, the ID type that RecordPersist and
     * RelationPersist cast to.
     */
    protected TransactionIDS doCreateTransactionID()
    {
        return new TransactionIDPersist();    
    }


    protected TransactionIDS doCreateTransactionID(long ID)
    {
        return new TransactionIDPersist(ID);    
    }



    /**
     * This override and the two below only forward to the base class.
     */
    protected TransactionID nextTransaction() throws DBMSException
    {
        TransactionID id = super.nextTransaction();

        return id;
    }

    protected void removeRecordFromRelations(Record record) throws DBMSException
    {
        super.removeRecordFromRelations( record);
    }




    protected TransactionID lastTransaction()
    {
        return super.lastTransaction();                
    }
   
    
    /**
     * prints schema information
     *
     * @param stream stream
     * @param indent indentation
     */
    public void printSchema(PrintStream stream, String indent)
    {
        // Prints the base schema, then the table count, then each table's schema indented two more
        // spaces, with a blank line after each.
        super.printSchema(stream, indent);
        stream.println(indent + "Table Count: " + tables.size());
        stream.println();
        Enumeration e = tables.elements();
        while (e.hasMoreElements())
        {
            ((TableS)e.nextElement()).printSchema(stream, indent + "  ");
            stream.println();
        }
    }
}
