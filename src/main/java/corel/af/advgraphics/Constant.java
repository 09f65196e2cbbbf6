/*
 * Declares an empty interface with no constants and no methods.
 */
package corel.af.advgraphics;

public interface Constant {
}
