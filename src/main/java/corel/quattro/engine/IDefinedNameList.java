package corel.quattro.engine;

import java.util.Enumeration;

public interface IDefinedNameList {

    IDefinedName getElement(String definedName);

    /**
     * Called when a formula leaves a list, so the name no longer tracks it.
     */
    void removeDependence(CellPos pos);

    // Returns a enumerated list of elements, which support IDefinedName
    Enumeration getEnumeration();

}
