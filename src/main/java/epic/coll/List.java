/*
 * Marks collections viewed as lists, carrying a fixed behavior code.
 */
package epic.coll;

public 
interface List extends Collection {

    int behavior = 13312;
}
