/*
 * Holds a string together with an integer index as plain package-visible fields.
 */
package epic.orb;

class ConfigElem
{
    String str;
    int index;
}
