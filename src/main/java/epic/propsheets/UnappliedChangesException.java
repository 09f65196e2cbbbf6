/*
 * Checked exception carrying a vector of tree models, with or without a message; getTreeModels
 * returns that same vector.
 */
package epic.propsheets;

import java.util.Vector;

public class UnappliedChangesException extends Exception {
    Vector treeModels;

    public UnappliedChangesException(Vector aTreeModels) {
	super();
	treeModels = aTreeModels;
    }

    public UnappliedChangesException(Vector aTreeModels, String msg) {
	super(msg);
	treeModels = aTreeModels;
    }

    public Vector getTreeModels() {
	return treeModels;
    }
}
