/*
 * Computes the multinomial coefficient of the numeric arguments. Calc flattens the arguments with
 * a fresh baseFunction and checks their count and sum. multinom then divides FACT.fact of the sum
 * by FACT.fact of each argument.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MULTINOM implements Function {
  int[] m_nParams = new int[] {2, 30};
  String[] paramDesc = new String[]
      { "is a list of positive real numbers."};

  public MULTINOM() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    double dTotal = 0;
    baseFunction bFunction = new baseFunction();
    double[] dNum = bFunction.getArrayDouble(vecValue);
    // Fewer than two numbers or more than thirty give error 3.
    if (dNum.length == 0 || dNum.length == 1 || dNum.length>30) {
     err = new CalcError(3);
     return err;
    } else {
      //for multinomial
      for (int i = 0; i < dNum.length; i++) {
        dTotal += dNum[i];
      }
      // 170 is the largest n whose factorial fits in a double, so a larger sum is turned away with
      // error 13 before any factorial is taken.
      if(dTotal >170){
        err = new CalcError(13);
        return err;
      }
      return new Double(multinom(dNum, dTotal));
    }
  }

  //$value multinom( [array], [total])
  double multinom(double num[], double fTotals) {
    FACT fact = new FACT();
    double d1,d2,d3;
    // The total and each number are cast to int separately, dropping fractional parts, so 2.5 and
    // 2.5 give a total of 5 but parts of 2 each.
    d1 = fact.fact((int)(fTotals));
    for (int i = 0; i < num.length; i++) {
      d2 = fact.fact((int)(num[i]));
      d1 = d1 / d2;
    }
    d3 = d1;
    return d3;
  }

  public String getDescription() {
    return
        "Returns a ratio of the factorial of the sum of NUMBER1, NUMBER2, et al. to the product of factorials.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.MULTINOM[i];
  }
}
