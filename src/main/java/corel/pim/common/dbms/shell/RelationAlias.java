/*
 * Holds the two ends of a relation, each either an integer alias or a concrete record, and prints
 * them together with the relation's schema.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Record;

import java.io.PrintStream;

class RelationAlias
{
	int				lhsAlias, rhsAlias;
	RecordS			lhsRecord, rhsRecord;
	RelationS		relation;

	RelationAlias(int i, RelationS r, int j)
	{
		lhsAlias = i;
		rhsAlias = j;
		lhsRecord = null;
		rhsRecord = null;
		relation = r;
	}
	/**
	 * An alias of -1 marks the side given as a record rather than an alias; the other two
	 * constructors follow the same convention.
	 */
	RelationAlias(int i, RelationS r, Record rec2)
	{
		lhsAlias = i;
		rhsAlias = -1;
		lhsRecord = null;
		rhsRecord = (RecordS)rec2;
		relation = r;
	}
	RelationAlias(RecordS rec1, RelationS r, int j)
	{
		lhsAlias = -1;
		rhsAlias = j;
		lhsRecord = rec1;
		rhsRecord = null;
		relation = r;
	}
	
	void		printSchema(PrintStream out, String prefix)
	{
		out.println(prefix);
		// A nonzero alias is printed; otherwise the record is shown, with the NO_RECORD and
		// ANY_RECORD singletons recognised by identity.
		if (lhsAlias != 0)
			out.print("lhsAlias=" + lhsAlias);
		else
		{
			out.print("lhsRecord=");
			if (lhsRecord == NoRecordS.NO_RECORD) out.print("NO RECORD");
			else if (lhsRecord == AnyRecordS.ANY_RECORD) out.print("ANY RECORD");
			else if (lhsRecord == null) out.println("null");
			else
			{
				out.println("");
				lhsRecord.printSchema(out, prefix+"    ");
			}
		}
		out.println(prefix);
		if (rhsAlias != 0)
			out.print("rhsAlias=" + rhsAlias);
		else
		{
			out.print("rhsRecord=");
			if (rhsRecord == NoRecordS.NO_RECORD) out.print("NO RECORD");
			else if (rhsRecord == AnyRecordS.ANY_RECORD) out.print("ANY RECORD");
			else if (rhsRecord == null) out.println("null");
			else
			{
				out.println("");
				rhsRecord.printSchema(out, prefix+"    ");
			}
		}
		out.println(prefix + "Relation: ");
		// The relation must be non-null here, as no constructor checks it.
		relation.printSchema(out, prefix+"    ");
	}
}
