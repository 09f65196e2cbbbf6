package corel.pim.common.dbms;

/**
 *
 * <p> Title: General Purpose DBMS </p>
 */
public interface NotImplementedField extends Field {

  /**
   * The only method declared here, narrowed to throw no checked exception.
   */
  int compareTo(Field other);

}
