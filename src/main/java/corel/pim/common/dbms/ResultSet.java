package corel.pim.common.dbms;

/**
 * <p> Title: ResultSet </p>
 * <p> Description: Provides a mechanism for holding the result of Queries </p>
 */

public interface ResultSet extends Table
{
    /**
     * Maps a result column back to the table column it was selected from.
     */
    public Column sourceColumn(int colIdx) throws DBMSException;

    public Column sourceColumn(Column col) throws DBMSException;

}
