package corel.af;

import corel.af.joi.ComponentEnumI;
import corel.af.joi.FilterI;

import java.util.Enumeration;
import java.util.Vector;

/**
 * FilteredEnum object is basically consisted of two enumerations, one from elements
 * (usually components) to be filtered, the other from filtered elements.
 */

public class FilteredEnum implements ComponentEnumI
{

    private Enumeration m_enum = null;


    /*
     * Constructor, build the second enumeration from the first enumeration to be filtered
     * through the filter
     * @param enumeration first enumeration, contains elements to be filtered
     * @param filter FilterI object, used to filter elements from enumeration enumeration
     */
    public FilteredEnum(Enumeration enumeration, FilterI filter)
    {
        m_enum = enumeration;

        if (filter == null)
            return;

        Vector vector = new Vector();
        Object obj = null;
        while (m_enum.hasMoreElements())
        {
            // A null result from the filter drops the element; a non-null result is kept, and it
            // may differ from the input element.
            obj = filter.filter(m_enum.nextElement());
            if (obj != null)
                vector.addElement(obj);
        }//while
        //replaces old enumeration with new enumeration
        m_enum = vector.elements();
    }//FilteredEnum

    /**
     * return next component
     *
     * @return next component
     */
    public java.awt.Component nextComponent()
    {
        // Throws ClassCastException if the filtered element is not a Component.
        return (java.awt.Component)nextElement();
    }//nextComponent

    /**
     * return next Object
     *
     * @return next object
     */
    public Object nextElement()
    {
        return m_enum.nextElement();
    }//nextElement

    /**
     * return if there are more elems in enumeration
     *
     * @return if there are more elems in enumeration
     */
    public boolean hasMoreElements()
    {
        return m_enum.hasMoreElements();
    }//hasMoreElements

}//FilteredEnum
