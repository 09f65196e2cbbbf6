/*
 * Holds a short status and two string arrays, key and value.
 */
package epic.orb;

class ACLpair
{
    short status;
    String key[];
    String value[];
}
