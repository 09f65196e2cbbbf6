/*
 * Holds the whole parsed profile. It keeps one ProfiledMethod per name, created on first lookup,
 * and a table that makes equal names share one String. It also stores the root method's total time
 * that percentages divide by, along with the cutoff and color scale the views read.
 */
package syronia.tools;

import java.util.Enumeration;
import java.util.Hashtable;

class ProfileData {

    Hashtable nameHash;
    Hashtable methodHash; 
    int rootTime;

    ProfiledMethod rootMethod;
    String rootMethodName;

    float minPercentCutoff;
    float colorScaleFactor;

//-----------------------------------------------------------------------

    ProfileData(String rootMethodName, float cutoff, float scale) {
	nameHash   = new Hashtable(200);
	methodHash  = new Hashtable(200);
	this.rootMethodName = rootMethodName;
	minPercentCutoff = cutoff;
	colorScaleFactor = scale;
    }

    /**
     * Returns the first String seen with this value, so names repeated across many lines share one
     * instance.
     */
    String intern(String name) {
	String prev = (String) nameHash.get(name);

	if (prev != null) {
	    return prev;
	} else {
	    nameHash.put(name, name);
	    return name;
	}
    }

    /**
     * Never returns null: an unknown name gets a new, empty method, and that method stays in the
     * table.
     */
    ProfiledMethod get(String name) {

	ProfiledMethod meth = (ProfiledMethod) methodHash.get(name);

	if (meth == null) {
	    meth = new ProfiledMethod(name);
	    methodHash.put(name, meth);
	}

	return meth;
    }

    ProfiledMethod getRootMethod() {

	// Resolved only once. rootTime is set here from the root's outgoing calls and stays 0 until
	// this method runs.
	if (rootMethod == null) {
	    rootMethod = get(rootMethodName);
	    if (rootMethod != null) {
		rootTime = rootMethod.calls.totalMillisecs;
	    }
	}

	return rootMethod;
    }
    
    void print() {
	// Output follows Hashtable order, with no sorting.
	Enumeration methods = methodHash.elements();

	while (methods.hasMoreElements()) {
	    ProfiledMethod meth = (ProfiledMethod) methods.nextElement();
	    meth.print();
	}
    }
}
