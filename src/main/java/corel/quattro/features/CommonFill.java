/*
 * Numeric-cell helpers shared by the fill and auto-sum classes.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;

class CommonFill
{
    /**
     * Callers must check canGetNumber first, because a cell not of type 1 is read through its
     * formula object.
     */
    protected final double getNumberFromCell( Cell cellXfmt )
    {
        if (cellXfmt.getDataType() == 1)
            return cellXfmt.getNumber();
        else
            return cellXfmt.getFormulaObject().getNumber();
    }


    protected final boolean canGetNumber( Cell cellXfmt )
    {
        if ( cellXfmt.getDataType() != 1 && (cellXfmt.getDataType() != 4 || cellXfmt.getFormulaObject().getDataType() != 1) )
            return false;
        else
            return true;
    }
}
