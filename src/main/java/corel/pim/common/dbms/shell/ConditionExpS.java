package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;

import java.io.PrintStream;

/**
 * This subclass of Condition allows specification of expressions.
 * those expressions compare values from 2 derived conditions.
 * Such as allows validating that a value specified is equal to something.
 */

public final  class ConditionExpS extends ConditionS implements ConditionExpression {
  public ConditionS leftSide;
  public ConditionS rightSide;
  public int         comparator;
  public boolean    exactMatch;
  public boolean    ignoreCase;
  static final int FIRST_LOGICAL=ConditionExpression.OR;

  public static ConditionExpression expression(Condition left, int aComparator, Condition right) {
     ConditionExpS expres = new ConditionExpS();
	expres.leftSide=(ConditionS) left;
	expres.comparator = aComparator;
	expres.rightSide=(ConditionS) right;
	return expres;
  }


  public ConditionExpS() {
    exactMatch = true;
    ignoreCase = false;
  }


  public ConditionExpS(ConditionS aLeftSide, int aComparator, ConditionS aRightSide) {
    super();
    leftSide = aLeftSide;
	comparator  = aComparator;
    rightSide = aRightSide;

	exactMatch  = true;
	ignoreCase = false;

  }
    
  public Field evaluate (Record row[], int selector)
      throws DBMSException {
        
        Field left = null;
        Field right = null;

	LogicalFieldS result = new LogicalFieldS(null, null);

	// Comparators below 1 mean no condition and evaluate to null rather than to false.
	if(comparator < 1)
		return null;
	if (leftSide!=null)
		left=leftSide.evaluate(row,selector);

	if (rightSide!=null)
		right=rightSide.evaluate(row,selector);


	// Values below FIRST_LOGICAL (16) are relational masks. For example, 3 means less-or-equal: a
	// result of cmp < 0 gives 3&1 = 1, which is true, and cmp > 0 gives 3&4 = 0, which is false.
	if(comparator < FIRST_LOGICAL) {
		int cmp;

		// A missing operand makes the comparison unknown (null) rather than false.
		if(left == null || right == null)
			return null;
		// With exactMatch false, a partial (prefix-style) comparison is requested.
		cmp = left.compareTo(right,!exactMatch/*partial*/,ignoreCase);

		// comparator is a bit mask: 1 = less, 2 = equal, 4 = greater
		if(cmp < 0)
			result.setData(comparator&ConditionExpression.LESS_THAN);
		else if (cmp > 0)
			result.setData(comparator&ConditionExpression.GREATER_THAN);
		else
			result.setData(comparator&ConditionExpression.EQUAL_TO);

    } else if (comparator == ConditionExpression.LIKE ) {
		if(left == null || right == null)
			return null;

		// Comparators LIKE and CONTAINS match the left value against the right side's string form, by
		// pattern or by substring.
		result.setData(left.like(right.toString())) ;

    } else if (comparator == ConditionExpression.CONTAINS) {
		if(left == null || right == null)
			return null;

		result.setData(left.contains(right.toString(),ignoreCase)) ;

	 } else {

		// Comparators OR to NOR are logical; two unknown operands give an unknown result.
		if (left==null && right== null)
			return null;


		else if (left==null || right== null)  {

			boolean arg;

			if (left==null)
				arg = right.toBoolean();
			else
				arg = left.toBoolean();


			// With one operand unknown, the result is known only when the known side decides it.
			// For case OR, a true operand makes the result true. For case AND, a false operand
			// makes it false. Cases NAND and NOR store the negated operand.
			switch(comparator) {
				case ConditionExpression.OR: if(!arg) return null; break;
				case ConditionExpression.AND: if(arg) return null; break;
				case ConditionExpression.NAND: if(arg) return null; arg = !arg; break;
				case ConditionExpression.NOR: if(!arg) return null; arg = !arg; break;
				default:
					return null;

			}

		   result.setData(arg);

		} else {

            boolean leftBool, rightBool;

            leftBool = left.toBoolean();
            rightBool = right.toBoolean();
            
			// Encodes the operand pair as a 2-bit value (left = 2, right = 1). For example, true
			// and false gives 2, which is exactly one operand true.
			switch((leftBool?2:0)+(rightBool?1:0)) {
			case 0: 	// both false
				result.setData(comparator == ConditionExpression.NOR || comparator == ConditionExpression.NAND);
				break;
			case 1: 
			case 2: 	// 10 or 01
				result.setData(comparator == ConditionExpression.OR || comparator == ConditionExpression.NAND);
				break;
			case 3: 	// both true
				result.setData(comparator == ConditionExpression.OR || comparator == ConditionExpression.AND);
				break;
			}
		}

	}
	return result;

  }

    public Condition getLeftSide() {
        return leftSide;
    }

    public void setLeftSide(Condition aSide) {
        // Casts to ConditionS, so only conditions from this package are accepted; any other type
        // throws ClassCastException.
        leftSide =(ConditionS) aSide;
    }

    public Condition getRightSide() {
        return rightSide;
    }

    public void setRightSide(Condition aSide) {
        rightSide =(ConditionS) aSide;
    }




    /**
     * Get the comparator.
     */
    public int getComparator() {
        return comparator;
    }


    /**
     * Set the comparator.
     * @param aComparator int
     */
    public void setComparator(int aComparator) {
        comparator = aComparator;
    }


    /**
     * Get the exactMatch.
     */
    public boolean getExactMatch() {
        return exactMatch;
    }


    /**
     * Set the exactMatch.
     * @param aExactMatch boolean
     */
    public void setExactMatch(boolean aExactMatch) {
        exactMatch = aExactMatch;
    }


    /**
     * Get the ignoreCase.
     */
    public boolean getIgnoreCase() {
        return ignoreCase;
    }


    /**
     * Set the ignoreCase.
     * @param aIgnoreCase boolean
     */
    public void setIgnoreCase(boolean aIgnoreCase) {
        ignoreCase = aIgnoreCase;
    }

    public void printSchema(PrintStream pstream,String indent) {
		pstream.println(indent + " Expresion "
					+ " comparator "+comparator+" "+ConditionExpression.ComparatorNames[comparator]
					+" exactMatch="+exactMatch+" ignoreCase="+ignoreCase);

		if(leftSide != null)
			leftSide.printSchema(pstream,indent+" lhs");
		if (rightSide != null)
			rightSide.printSchema(pstream,indent + " rhs");

	}
}
