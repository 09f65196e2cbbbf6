package epic.coll;

/**
* This is the Set extension of ConstCollection
* @see ConstCollection
*/

public interface ConstSet extends ConstCollection{
}
