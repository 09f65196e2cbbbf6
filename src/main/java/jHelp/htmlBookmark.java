package jHelp;

/**
 * Title:        htmlBookmark<p>
 * Description:  This is the data member of array for htmlCanvas.
 * All the hyperlinks are saved in this array, and include the hyperlink
 * name and its y position in the html file.  When the user click the
 * hyperlink, the htmlCanvas will look through the array to find a hyperlink
 * That match the hyperlink and its new y position.
 */

class htmlBookmark {
    /**
     * Vertical position to scroll to when this bookmark's link is followed.
     */
    private int y;
    private String hyperName; //this is the hypernme strip of #

    //
    //Constructor
    //

    htmlBookmark(int y,String hyperName) {
        this.y = y;
        this.hyperName = hyperName;
    }

    //
    //Determine if it match a hypername
    //
    public boolean isHyperName(String s) {
        // Exact, case-sensitive match; the argument must be non-null and already without its
        // leading #.
        return s.equals(hyperName);
    }

    //
    //y position
    //
    public int getYPosition() {
        return y;
    }

}
