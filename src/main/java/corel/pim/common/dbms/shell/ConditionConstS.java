package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.ConditionConstant;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;

import java.io.PrintStream;

/**
 * This subclass of Condition allows specification of constant values.
 * Such as allows validating that a value specified is equal to something.
 */
public final class ConditionConstS extends ConditionS implements ConditionConstant  {
    public Field myValue;

    public void setValue(Field aVal) {
        myValue = aVal;
    }




    public Field getValue() {
        return myValue;
    }

	/**
	 * With no value set, printSchema throws NullPointerException, while evaluate returns null.
	 */
	public ConditionConstS() {
		myValue=null;
	}


    public ConditionConstS(Field aValue) {
        super();
        myValue = aValue;
    }

	/**
	 * The same field instance is returned for every row and selector; callers that modify it
	 * change the constant.
	 */
	public Field evaluate (Record row[], int selector) {
        return myValue;
	}
    public void printSchema(PrintStream pstream,String indent) {
		pstream.println(indent + " constant: "+myValue.toString());
	}

}
