/*
 * Narrows Field for logical values: toBoolean and compareTo are redeclared without throwing
 * DBMSException.
 */
package corel.pim.common.dbms;

public interface LogicalField extends Field {

  String toString();

  boolean toBoolean();

  int compareTo(Field other);

}
