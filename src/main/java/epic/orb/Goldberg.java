package epic.orb;

import java.util.Vector;

/**
 * Table of objects in the order they were put, so that an object
 * can be referred to again by its index.
 */
public
class Goldberg extends Vector {

    public Goldberg(){ super(); }

    /**
     * The index is the position at which put added the object, starting at 0.
     */
    public final Object get(int num){
        return elementAt (num);	
    }

	public final void put(Object o){
       addElement (o);
	}
}
