/*
 * Holds a token's three-character name, copied in by setName.
 */
package corel.wf.converters;

public abstract class ICFToken {
    char[] name = new char[3];

    public char[] getName() {
        return this.name;
    }

    public void setName(char[] name) {
        System.arraycopy(name,0,this.name,0,3);
    }
}
