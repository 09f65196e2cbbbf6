package syronia.tools;

 /**
  * Contains all data gather for a single method.
  * It contains:
  * (1) list of callers and the method belongs to (list, number of calls)
  * (2) list of calls the method makes (list, time spent in milliseconds)
  */
class ProfiledMethod {

    String key;
    CallTree calls;
    CallerTree callers;
    
    ProfiledMethod(String key) {
	calls = new CallTree();
	callers = new CallerTree();
	
	this.key = key;
    }

    /**
     * Called for each record where this method is the caller.
     */
    void addCall(ProfileItemData item) {
	calls.insert(new CallTreeElem(item));
    }

    /**
     * Called for each record where this method is the callee; the same record also sits in the
     * caller's calls.
     */
    void addCaller(ProfileItemData item) {
	callers.insert(new CallerTreeElem(item));
    }
    
    void print() {
	System.out.println(ProfileItemData.declString(key));
    }
}
