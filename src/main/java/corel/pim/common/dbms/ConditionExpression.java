/*
 * Describes one node of a query condition tree that links a left and a right Condition with an
 * operator code and carries flags for exact matching and case-insensitive matching. The comparator
 * codes 0 to 7 are bit sets built from LESS_THAN, EQUAL_TO and GREATER_THAN. The logical, LIKE and
 * CONTAINS codes are plain values from 0x10 up, and ComparatorNames is indexed directly by these
 * codes.
 */
package corel.pim.common.dbms;

import java.io.PrintStream;

// A condition expression is used to relate two conditions to each other
// by using a Comparator (<, <=, >=, >, ==)

public interface ConditionExpression extends Condition
{
  // constants for the comparator
  public final static int FALSE                 = 0;
  /**
   * The single outcomes are separate bits (1, 2 and 4), so each composite code below is the OR of
   * the outcomes it accepts: LESS_THAN_OR_EQUAL is 1|2 = 3, NOT_EQUAL_TO is 1|4 = 5 and TRUE is
   * 1|2|4 = 7.
   */
  public final static int LESS_THAN             = 1;
  public final static int EQUAL_TO              = 2;
  public final static int GREATER_THAN          = 4;
  public final static int LESS_THAN_OR_EQUAL    = (LESS_THAN | EQUAL_TO);
  public final static int GREATER_THAN_OR_EQUAL = (GREATER_THAN | EQUAL_TO);
  public final static int NOT_EQUAL_TO          = (LESS_THAN | GREATER_THAN);
  public final static int TRUE                  = (LESS_THAN | EQUAL_TO | GREATER_THAN);

  /**
   * OR, AND, NAND and NOR are the consecutive codes 16 to 19 and are not bit sets; for example,
   * AND (17) has the same low bit as LESS_THAN.
   */
  public final static int OR                    = 0x0010;
  public final static int AND                   = 0x0011;
  public final static int NAND                  = 0x0012;
  public final static int NOR                   = 0x0013;
  /**
   * XOR and XNOR reuse comparator values, XOR being 5 like NOT_EQUAL_TO and XNOR being 2 like
   * EQUAL_TO, so ComparatorNames shows them under those names.
   */
  public final static int XOR                   = (LESS_THAN | GREATER_THAN);
  public final static int XNOR                  = EQUAL_TO;

  /**
   * LIKE (20) and CONTAINS (21) match the last two ComparatorNames entries, and indexes 8 to 15
   * hold placeholder names only.
   */
  public final static int LIKE                  = 0x0014;
  public final static int CONTAINS              = 0x0015;

  // String representation of the above constants
  public final static String[] ComparatorNames = {
                                                  "FALSE",
				                                  "LESS_THAN",
				                                  "EQUAL_TO",
				                                  "LESS_THAN_OR_EQUAL",
				                                  "GREATER_THAN",
				                                  "NOT_EQUAL_TO",
				                                  "GREATER_THAN_OR_EQUAL",
				                                  "TRUE",
				                                  "NOT USED",
				                                  "NOT USED",
				                                  "NOT USED",
				                                  "NOT USED",
				                                  "NOT USED ",
				                                  "NOT USED ",
				                                  "NOT USED ",
				                                  "NOT USED ",
				                                  "OR",
				                                  "AND",
				                                  "NAND",
				                                  "NOR",
				                                  "LIKE",
				                                  "CONTAINS"
                                                 };

  // pointer to leftside of condition
  Condition getLeftSide();
  void setLeftSide(Condition leftSide);

  // pointer to rightside of condition
  Condition getRightSide();
  void setRightSide(Condition rightSide);

  // comparator
  int getComparator();
  void setComparator(int comparator);

  // get flags for exact/inexact matches and case sensitivity
  boolean getExactMatch();
  boolean getIgnoreCase();
  void setExactMatch(boolean exactMatch);
  void setIgnoreCase(boolean ignoreCase);

  void printSchema(PrintStream out, String indentString);
}
