package corel.quattro.engine;

public interface IDefinedName {

    /**
     * The name this entry is looked up by.
     */
    String getDefinedName();

    Object getObject();

    // True if this defined name contains a range only -- e.g. no formula or literal
    boolean isRangeOnly();

    /**
     * Records a cell position that uses this name.
     */
    void addDependence(CellPos pos);

}
