package corel.pim.common.dbms;

import java.util.Enumeration;

/**
 * This is a relation enumerator
 **/

public interface RelationEnumerator extends Enumeration {

  /**
   * Both methods are redeclared from Enumeration with the same signatures.
   */
  public boolean hasMoreElements();

  public Object nextElement();
}
