/*
 * A public subclass that inherits the CompareCells text ordering of Cell instances unchanged.
 */
package symantec.itools.awt;

public class CompareCellsFix extends CompareCells{
}
