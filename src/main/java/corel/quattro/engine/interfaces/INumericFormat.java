/*
 * Defines a numeric format by format string and category code, with an equality test that may
 * throw.
 */
package corel.quattro.engine.interfaces;

public interface INumericFormat{

    public boolean isEqual(Object LO) throws Exception;

    public String getFormat();

    public int getCategory();

}
