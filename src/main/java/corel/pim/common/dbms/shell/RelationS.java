/*
 * Keeps links between records of a left table and a right table in two hashtables that must stay
 * in step: lhsRelations maps each left record to a RelationListS of its right partners, and
 * rhsRelations maps each right record to a list of its left partners. setRelation checks both
 * records, refuses links that would close a cycle when both sides use the same table, and applies
 * the relation type by clearing old links before it adds the new pair. clearRelation and
 * removeRecord take links out of both maps, and clearRelation can also delete a right record that
 * is left with no link when the relation is dependent. leftElements, rightElements and related
 * look records up through their first source record. The parent database supplies the ids and the
 * RelationListS objects, so it must be set before setRelation is called.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A relation keep a link between two records_.
 * The relation can be one to one, one to many, etc.
 * The relation also index the records to speed up
 * the acces.
 */

public abstract class RelationS implements Relation
{
    public static final boolean debug = false;
    public static final boolean dontCheckRelation = true;


    /**
     * Set once and never replaced: setDatabase refuses a different database. setRelation uses it
     * to build each new RelationListS.
     */
    public DatabaseS			parentDatabase;
    protected TransactionID		relationID;

    protected String			name;

    // Relations are keeped in both direction to speed up search
    // lhs Records are key to rhs Records
    // rhs Records are key ro lhs Records
    protected Hashtable			lhsRelations = new Hashtable();
    /**
     * For every right record R in the list of left record L, the list of R in this map must hold
     * L; each mutating method updates both maps to keep this true.
     */
    protected Hashtable			rhsRelations = new Hashtable();


    // Record type ratio
    public static final int	ONE_TO_ONE	= 1;
    public static final int	ONE_TO_MANY = 2;
    public static final int	MANY_TO_ONE = 3;
    public static final int	MANY_TO_MANY = 4;

    /**
     * Values 1 to 4 index typeNames and typeNamesAlternate (index 0 is the unknown entry);
     * printSchema indexes with it directly, so a value outside 0..4 throws there.
     */
    protected int				recordRatio = MANY_TO_MANY;
	public static final String[]		typeNames =
											{
												"Unknown",
												"One to One",
												"One to Many",
												"Many to One",
												"Many to Many"
											};
	public static final String[]		typeNamesAlternate =
											{
												"???",
												"1:1",
												"1:N",
												"N:1",
												"N:N"
											};

    /**
     * Creates a new relation: the chained constructor checks the database and resets the fields,
     * then the values given here replace the defaults.
     */
    protected RelationS( DatabaseS database,
			String name,
			String leftAlias,
			Table leftTable,
			String rightAlias,
			Table rightTable,
			int relationType
			) throws DBMSException
		{
		    this( database );

			// Replaces the id that the chained constructor took from doCreateTransactionID with
			// one from nextTransaction.
			relationID = database.nextTransaction();

			this.name = name;
			lhsAlias = leftAlias;
			lhsTable = leftTable;
			rhsAlias = rightAlias;
			rhsTable = rightTable;
			recordRatio = relationType;
		}



    /**
     * Rebuilds a relation from stored values: it keeps the given id, sets the dependent flag, and
     * does not call initialize, so both maps start empty.
     */
    protected RelationS( DatabaseS database,
			String name,
			String leftAlias,
			Table leftTable,
			String rightAlias,
			Table rightTable,
			int relationType,
			boolean loadedDependent,
			TransactionID relationId
			) throws DBMSException
		{
		    super();

		    if ( database == null )
		    {
		        throw new DBMSException( "Table can not be null" );
		    }

		    this.parentDatabase = database;
		    this.relationID = relationId;

			this.name = name;
			lhsAlias = leftAlias;
			lhsTable = leftTable;
			rhsAlias = rightAlias;
			rhsTable = rightTable;

			dependent = loadedDependent;
			recordRatio = relationType;
		}




	/**
	 * A null database throws; the same database again does nothing; only the first assignment
	 * stores the database and creates an id.
	 */
	protected void setDatabase( Database database ) throws DBMSException
		{
		    if ( database == null )
		    {
		        throw new DBMSException( "Database can not be null" );
		    }

		    if (	parentDatabase != null
		    	&&	parentDatabase != database	)
			{
		        throw new DBMSException( "Database can not be different from current setting" );
			}

			if ( parentDatabase == null )
			{
				parentDatabase = (DatabaseS) database;
				relationID = parentDatabase.doCreateTransactionID();
			}
		}




    /**
     * Print the schema of the index.
     */
    public synchronized void printSchema( String tab )
		{
			printSchema( System.out, tab );
		}


    /**
     * Print the schema of the index.
     */
    public synchronized void printSchema( PrintStream os, String t )
		{
			os.println( t + "Relation Name   : " + name() );
			os.println( t + "Relation ID     : " + relationID );
			os.println( t + "Left Side Table : " + lhsTable.name() + " (" + lhsAlias +  ")"  );
			os.println( t + "Right Side Table: " + rhsTable.name() + " (" + rhsAlias +  ")"  );
			// For example, a MANY_TO_ONE relation prints "3 (N:1) (Many to One)".
			os.println( t + "Relation Type   : " + recordRatio + " (" + typeNamesAlternate[ recordRatio ] + ") (" + typeNames[ recordRatio ] + ")" );


			os.println( t + "Left Side Content:" );
			if ( lhsRelations.size() != 0 )
			{
				Enumeration	records;

				records = lhsRelations.elements();
				while ( records.hasMoreElements() )
				{
					records.nextElement();
				}
			}
			else
			{
				os.println( t + "  - none -" );
			}



			os.println( t + "Right Side Content: (must match left)" );
			if ( rhsRelations.size() != 0 )
			{
				Enumeration	records;

				records = rhsRelations.elements();
				while ( records.hasMoreElements() )
				{
					records.nextElement();
				}
			}
			else
			{
				os.println( t + "  - none -" );
			}
		}






    /**
     * When true, clearRelation hands a right record that has lost its last link here to
     * deleteRecordIfUnrelated.
     */
    protected boolean dependent;

	/**
	 * Set the dependency of the two side of the relation.
	 * This impact the deletion. If one record is deleted, the second is
	 * deleted
	 */
	public void setDependent( boolean d )
		{
			dependent = d;
		}


	/**
	 * Obtain the dependency
	 */
	public boolean dependent()
		{
		    return dependent;
		}

	/**
	 * Set the type of the relation. ONE to ONE, ONE to MANY, etc
	 */
	protected void setType( int type )
		{
			recordRatio = type;
		}


	/**
	 * Obtain the type of the relation
	 */
	public int type()
		{
		    return recordRatio;
		}





    protected String	lhsAlias;
    protected String	rhsAlias;

    protected Table rhsTable;
    protected Table lhsTable;




    /**
     * Puts placeholder names and null references in place; it leaves both maps alone.
     */
    private void initialize()
			{
	        parentDatabase = null;
	        relationID = null;

	        name = "- undefined -";

	        lhsAlias = "- undefined -";
	        rhsAlias = "- undefined -";

	        lhsTable = null;
	        rhsTable = null;

	        dependent = false;
			}



    protected RelationS()
			{
			    super();


				initialize();
			}


    /**
     * Rejects a null database before any field is set, then takes a fresh id from it.
     */
    protected RelationS( DatabaseS database ) throws DBMSException
			{
			    if ( database == null )
			    {
			        throw new DBMSException( "Database can not be null" );
			    }

				initialize();

				parentDatabase = database;
				relationID = parentDatabase.doCreateTransactionID();
			}




	/**
	 * This method do nothing!
	 */
	public void valid()
		{
		}

	/**
	 * Each list in lhsRelations holds its left record as source(), and removeRecord takes that
	 * record out of both maps.
	 */
	protected void removeAllRecords() throws DBMSException
		{
			Enumeration i;

			i = lhsRelations.elements();
			while ( i.hasMoreElements() )
			{
				RelationListS	relatedRecord;

				relatedRecord = (RelationListS) i.nextElement();
				this.removeRecord( relatedRecord.source() );
			}
		}


	/**
	 * Remove the record from the relation, this will remove all the Relation
	 */
	public void removeRecord( Record m )
		throws DBMSException
		{
			RelationListS	relatedRecords;
			RelationListS   relatedRecords2;

			if ( m == null )
			{
				throw new DBMSException( "Record can not be null" );
			}

			// The record may be a key in either map, or in both when the two sides use the same
			// table, so both maps are checked.
			relatedRecords = (RelationListS) lhsRelations.remove( m );
			if ( relatedRecords != null )
			{
				relatedRecords.removeAllRelations( rhsRelations, this );
			}

			relatedRecords2 = (RelationListS) rhsRelations.remove( m );
            if ( relatedRecords2 != null )
            {
            	relatedRecords2.removeAllRelations( lhsRelations, null );
            }
		}

	/**
	 * Defines a relation between two records_.
	 * The records_ must come from the LeftSide and the RightSide
	 * of the relation. This obeys to the relation type.
	 * If the same record is linked to more that one record
	 * which breaks the definition of the relation type;
	 * the other relations are removed.
	 */
	public void setRelation(
		Record leftRecord,
		Record rightRecord
		) throws DBMSException
		{
			// A null side means "unlink the other record": setRelation(null, r) removes every link
			// of r.
			if ( leftRecord == null )
			{
				this.removeRecord( rightRecord );
				return;
			}

			if ( rightRecord == null )
			{
				this.removeRecord( leftRecord );
				return;
			}

			if ( leftRecord.table() != lhsTable )
			{
			    throw new DBMSException( "Left record of the relation come from table " + leftRecord.table().name() + ", it should come from " + lhsTable.name() );
			}

			if ( rightRecord.table() != rhsTable )
			{
			    throw new DBMSException( "Right record of the relation come from table " + rightRecord.table().name() + ", it should come from " + rhsTable.name() );
			}


			// A pair that would close a cycle is dropped with no exception and no change.
			if ( checkForCycle( leftRecord, rightRecord ) )
			{
				return;
			}


			RelationListS	relatedRecords;


			relatedRecords = (RelationListS) lhsRelations.get( leftRecord );



			// The first link of a left record creates its list through the parent database.
			if ( relatedRecords == null )
			{
				relatedRecords = parentDatabase.doCreateRelationList( leftRecord );
				lhsRelations.put( leftRecord, relatedRecords );
			}

			// ONE_TO_ONE and MANY_TO_ONE allow one right partner per left record. Example: in
			// ONE_TO_ONE, with A linked to X, setRelation(A, Y) drops A–X from both maps and then
			// adds Y.
			if ( relatedRecords.m_relatedList.size() > 0  &&  ( recordRatio == ONE_TO_ONE  ||  recordRatio == MANY_TO_ONE ) )
			{
				//removing relation, same name
				relatedRecords.removeAllRelations( rhsRelations, null );
			}

			if ( rightRecord == null )
            {
                throw new DBMSException( "Record may not be NULL" );
            }

			relatedRecords.m_relatedList.add( rightRecord );


			relatedRecords = (RelationListS) rhsRelations.get( rightRecord );
			if ( relatedRecords == null )
			{
				relatedRecords = parentDatabase.doCreateRelationList( rightRecord );
				rhsRelations.put( rightRecord, relatedRecords );
			}

			// ONE_TO_ONE and ONE_TO_MANY allow one left partner per right record, so the right
			// record loses its other left links before the new one is added.
			if ( recordRatio == ONE_TO_ONE  ||  recordRatio == ONE_TO_MANY )
			{
				//removing relation, same name
				relatedRecords.removeAllRelations( lhsRelations, null );
			}

			if ( leftRecord == null )
            {
                throw new DBMSException( "Record may not be NULL" );
            }

			relatedRecords.m_relatedList.add( leftRecord );
		}


	/**
	 * Only a relation whose two sides use the same table can form a cycle; records from the wrong
	 * tables, null records and relations between two tables give false.
	 */
	public boolean checkForCycle( Record leftRecord, Record rightRecord )
		throws DBMSException
		{
			if ( leftRecord == null  ||  rightRecord == null )
			{
				return false;
			}

			if ( leftRecord.table() != lhsTable )
			{
				return false;
			}

			if ( rightRecord.table() != rhsTable )
			{
				return false;
			}

			if ( lhsTable != rhsTable )
			{
				return false;
			}

			// ONE_TO_MANY walks upward from the left record through its parents; every other type
			// walks downward from the right record through its children.
			return privateCheckForCycle( leftRecord, rightRecord, recordRatio == ONE_TO_MANY );
		}


	/**
	 * Recursive search with no visited set, so the depth grows with the chain length. Example, not
	 * ONE_TO_MANY: with A→B stored, calling it with (B, A) looks up the children of A, finds [B],
	 * and recurses on (B, B), which matches, so it returns true. Linking a record to itself is
	 * caught by the first test.
	 */
	private boolean privateCheckForCycle(
		Record lhsRecord,
		Record rhsRecord,
		boolean lhsToRhsLookForward
		)	throws DBMSException
		{
			if ( lhsRecord == rhsRecord )
			{
				return true;
			}

			if ( lhsToRhsLookForward )
			{
				RelationListS	list;
				Enumeration		i;

				// The left partners of lhsRecord are stored under it in rhsRelations. Example,
				// ONE_TO_MANY: with A→B stored, (B, A) finds [A], and (A, A) gives true.
				list =  (RelationListS) rhsRelations.get( lhsRecord );

				if ( list == null )
				{
					return false;
				}

				i = list.m_relatedList.elements();
				while ( i.hasMoreElements() )
				{
					if ( privateCheckForCycle( (Record) i.nextElement(), rhsRecord, lhsToRhsLookForward ) )
					{
						return true;
					}
				}
			}
			else
			{
				RelationListS	list;
				Enumeration		i;

				list =  (RelationListS) lhsRelations.get( rhsRecord );

				if ( list == null )
				{
					return false;
				}

				i = list.m_relatedList.elements();
				while ( i.hasMoreElements() )
				{
					if ( privateCheckForCycle( lhsRecord, (Record) i.nextElement(), lhsToRhsLookForward ) )
					{
						return true;
					}
				}
			}

			return false;
		}



	/**
	 * clear the relation between the two records
	 */
	public void clearRelation(
		Record leftRecord,
		Record rightRecord
		) throws DBMSException
    	{
        	RelationListS	relatedRecords;

			if ( leftRecord == null )
            {
                throw new DBMSException( "record can not be null" );
            }
            if ( rightRecord == null )
            {
                throw new DBMSException( "record can not be null" );
            }

	        if ( leftRecord.table() != lhsTable )
		    {
		        throw new DBMSException( "lhsRecord is not part of LHS of relation" );
		    }
	        if ( rightRecord.table() != rhsTable )
		    {
		        throw new DBMSException( "rhsRecord is not part of RHS of relation" );
		    }


	        relatedRecords = (RelationListS) this.lhsRelations.get( leftRecord );

			if ( relatedRecords != null )
	        {
	        	if ( rightRecord == null )
                {
                    throw new DBMSException( "Record may not be NULL" );
                }
	        	relatedRecords.m_relatedList.remove( rightRecord );

	        	if ( relatedRecords.m_relatedList.size() ==  0 )
	        	{
            		lhsRelations.remove( leftRecord );
	        	}
	        }





	        relatedRecords = (RelationListS) this.rhsRelations.get( rightRecord );

			if ( relatedRecords != null )
	        {
	        	if ( leftRecord == null )
                {
                    throw new DBMSException( "Record may not be NULL" );
                }
	        	relatedRecords.m_relatedList.remove( leftRecord );


	        	if ( relatedRecords.m_relatedList.size() ==  0 )
	        	{
            		rhsRelations.remove( rightRecord );

            		// Only the right record is checked for deletion; the left record stays even if
            		// it is left with no links.
            		if ( dependent )
	    			{
					    deleteRecordIfUnrelated( rightRecord );
					}
	        	}
	        }
   		}






	/**
	 * This method removing a record if it is not related anymore.
	 */
	void deleteRecordIfUnrelated( Record m )
		throws DBMSException
    	{
			boolean	stillRelated;

			stillRelated = false;

			// check if the record m is target or source of another relation

			Table	table;

			table = m.table();

			{
				Enumeration	relations;

				relations = table.database().relationsContaining( table );

				while ( relations.hasMoreElements() && stillRelated == false )
				{
					Relation	rRelation;

					rRelation = (Relation) relations.nextElement();

					if ( rRelation.related( m ) )
					{
						stillRelated = true;
					}
				}
			}


			if ( stillRelated == false )
			{
				table.deleteRecord( m );
			}
		}







    public String name()
		{
		    return name;
		}

	protected void setName( String n )
		{
			name = n;
		}



    public Database database()
		{
		    return parentDatabase;
		}


    public Table leftTable()
		{
		    return lhsTable;
		}

    public Table rightTable()
		{
		    return rhsTable;
		}



    public String rightAlias()
		{
		    return rhsAlias;
		}


    public String leftAlias()
		{
		    return lhsAlias;
		}



    public TransactionID relationID()
		{
		    return relationID;
		}









		// RecordS methods for the Relations

// for both sides

	public Enumeration leftElements( Record record )
		throws DBMSException
		{
			if ( record == null )
            {
                throw new DBMSException( "record can not be null" );
            }

            Record	r2;

            r2 = record.sourceRecord( 0 );

            if ( r2 == null )
            {
                throw new DBMSException( "Internal Error" );
            }


			// Return the enumeration of the list of records in Relation
			RelationListS	rlHashKey;

			// The left partners of a right record are stored under it in rhsRelations; a record
			// with no links gets an empty enumeration.
			rlHashKey = (RelationListS) rhsRelations.get( r2 );

			if ( rlHashKey == null )
			{
				Vector	v;

				v = new Vector( 1 );
				return v.elements();
			}

			return new RelationEnumeratorS( rlHashKey );
		}



	/**
	 * The mirror of leftElements: it returns the right partners that lhsRelations stores under the
	 * record's first source record.
	 */
	public Enumeration rightElements( Record record ) throws DBMSException
		{
			if ( record == null )
            {
                throw new DBMSException( "record can not be null" );
            }

            Record	r2;

            r2 = record.sourceRecord( 0 );

            if ( r2 == null )
            {
                throw new DBMSException( "Internal Error" );
            }


			// Return the enumeration of the list of records in Relation
			RelationListS	rlHashKey;


			rlHashKey = (RelationListS) this.lhsRelations.get( r2 );


			if ( rlHashKey == null )
			{
				Vector	v;

				v = new Vector( 1 );
				return v.elements();
			}


			return new RelationEnumeratorS( rlHashKey );
		}


	/**
	 * Return true if the record is related to others.
	 */
	public boolean related( Record record ) throws DBMSException
		{
		    return false;
		}


	/**
	 * Return true if the record1 is related to record2.
	 */
	public boolean related( Record record1, Record record2 ) throws DBMSException
		{
			Record	r1, r2;
		    r1 = record1.sourceRecord( 0 );

			RelationListS relationList;

			relationList = (RelationListS) lhsRelations.get( r1 );
			if ( relationList == null )
			{
				return false;
			}

			r2 = record2.sourceRecord( 0 );
			if ( r2 == null )
			{
	            throw new DBMSException( "Record may not be NULL" );
			}

        	return relationList.m_relatedList.contains( r2 );
		}

 }
