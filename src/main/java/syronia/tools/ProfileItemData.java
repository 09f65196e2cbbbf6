/*
 * One caller-to-callee edge from the profile with its call count and milliseconds, plus helpers
 * that render method names and the edge's share of the root method's time.
 */
package syronia.tools;

// 
// Generic auxiliary data for both caller and callee view
//
class ProfileItemData {
    String caller;
    String callee;
    int numCalls;
    int millisecs;

    private static final char LPAR = '(';

    ProfileItemData(int numCalls, String callee, String caller, int millisecs) {
	this.callee = callee;
	this.caller = caller;
	this.numCalls = numCalls;
	this.millisecs = millisecs;
    }

    /**
     * A name without a signature is returned unchanged, except the unknown-caller forms, which
     * read "from Top Level". Otherwise the name is split at the first '(' and both parts go to
     * Demangle.
     */
    static String declString(String mangledName) {
	int sigStart = mangledName.indexOf(LPAR);

	if (sigStart == -1) {
	    if ((mangledName.equals("?.?")) || 
		(mangledName.equals("<unknown_caller>")))  {
		return "from Top Level";
	    } else {
		return mangledName;
	    }
	} else {
	    String name = mangledName.substring(0, sigStart);
	    String sig = mangledName.substring(sigStart);

	    return Demangle.declString(sig, name);
	}
    }

    String calleePercentString(ProfileData data) {
	// The share is truncated, not rounded, to four characters: 340 of 1000 ms gives "34.0", and 1
	// of 3000 gives "0.03".
	String pct = Double.toString((double) millisecs * 100.0 / data.rootTime);

	if (pct.length() > 4) {
	    pct = pct.substring(0, 4);
	}

	return pct + "% " + declString(callee);
    }

    String focusString(ProfileData data) {
	ProfiledMethod method = data.get(callee);
	// Total calls into the callee, counted across every caller.
	int totalCalls = method.callers.totalNumCalls;

	return "" + numCalls + "/" + totalCalls + " calls, " +
	    millisecs + "/" + data.rootTime + " msecs, " + 
		calleePercentString(data);
    }

    float percent(ProfileData data) {
	// Unlike calleePercentString, this value is not truncated; the cutoff filter and the node
	// colors compare against it.
	return (float) ((float) millisecs * 100.0 / (float) data.rootTime);
    }
}
