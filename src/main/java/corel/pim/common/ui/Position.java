package corel.pim.common.ui;

/**
 * Defines empty position for Text Area */

class Position {

    /**
     * Both fields start at zero in the no-argument constructor.
     */
    public int line;
    public int offset;
 
    public Position(){
	line = 0;
	offset = 0;
    }

    public Position(int theLine, int theOffset) {
	line = theLine;
	offset = theOffset;    
    }


}
