/*
 * Mutable start and end pair, zero by default.
 */
package corel.af.ui.pimui;

/**
 * Range. 
 */

class Range {

    public int start;
    public int end;

    public Range() {
        this.start = 0;
        this.end = 0;
    }

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Orders the pair so start is no greater than end; e.g. (7, 3) becomes (3, 7).
     */
    public void swap() {
        if (start > end) {
            int temp = start;     // exchange 
            start = end;
            end = temp;
        }
    }

}
