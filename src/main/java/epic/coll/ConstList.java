package epic.coll;

/**
* This is the List extension of ConstCollection
* @see ConstCollection
*/

public interface ConstList extends ConstCollection{

}
