package epic.coll;

/**
* This is the Bag extension of ConstCollection
* @see ConstCollection
*/

public interface ConstBag extends ConstCollection {




}
