/*
 * Stand-in for symantec.itools.awt.Orientation of Symantec's itools AWT library, which is not to
 * be had: the orientation interface Spinner implements, written from its callers in this tree.
 */
package symantec.itools.awt;

/**
 * Marks a component whose orientation is set by number, as Spinner.setOrientation takes it:
 * vertical buttons (0) or horizontal ones (1).
 */
public interface Orientation {
}
