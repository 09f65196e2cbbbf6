package corel.quattro.engine.functions;

import java.util.Vector;

/**
<UL>
<LI><CODE>public class <B>PI</B></CODE></LI>
</UL>

<BLOCKQUOTE>
  <P><B>Description:</B> This class Compute mathematical constant Pi (3.141592654)</P>
</BLOCKQUOTE>
*/

public class PI implements Function {

    int[] m_nParams = {0, 0}; //0,0

    /**
     * Constructor of the class.
     */
    public PI() {
    }

    /**
     * Returns the number of required parameters.
     *
     * @return int[2] - a two integers array of type {minParam, maxParam}.
     *
     */
    public int[] GetNoParam() {
        return m_nParams;
    }

    /**
     * @param p is a Vector <Object> containing function parameters
     * @return Double or CalcError object holding result of calculation
     *
     */
    public Object Calc(Vector p) {
        // Full double precision, not the rounded value shown in the description.
        return new Double(3.141592653589793d);
    }

    /**
     * Returns a detailed function description.
     *
     * @return String desc - detailed function description
     *
     */
    public String getDescription() {
        return "Returns the value of mathematical constant Pi (3.141592654).";
    }

    public String getParamDescription(int ndx) {
        return "";
    }

    public String getParmName(int iPos) {
        return FuncParm.PI[iPos];
    }

}
