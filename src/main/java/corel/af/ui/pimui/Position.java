/*
 * Mutable line and offset pair; the no-argument constructor sets both to zero.
 */
package corel.af.ui.pimui;

/**
 *  Position. 
 */

class Position {

    public int line;
    public int offset;

    public Position() {
        this.line  = 0;
        this.offset = 0;
    }

    public Position(int line, int offset) {
        this.line = line;
        this.offset = offset;
    }
}
