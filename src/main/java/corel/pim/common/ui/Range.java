/*
 * Holds the start and end of a text selection.
 */
package corel.pim.common.ui;

/**
 * Defines range for Text selection */

class Range {

    public int start;
    public int end;

    public Range(){
	start = 0;
	end = 0;
    }

    public Range(int theStart, int theEnd) {
	start = theStart;
	end = theEnd;
    
    }

    /**
     * Orders the pair so start does not exceed end.
     */
    public void swap(){
	if (start > end){
	    int tmp = start;
	    start =end;
	    end = tmp;
	}  
    }

}
