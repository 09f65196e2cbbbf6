package corel.pim.common.dbms;

/**
 * <p> Title: Core DBMS </p>
 * <p> Description: Generic Base Class </p>
 */
public interface DBMSObject
{
}
