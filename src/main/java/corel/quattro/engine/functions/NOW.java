/*
 * Ignores its arguments and returns the current date and time as the serial number from a new
 * NewDate, wrapped in a Double.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class NOW implements Function {
  /**
   * Argument-count pair of 0 and 0.
   */
  int[] m_nParams = new int[]{0, 0};

  public NOW() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    return new Double(now());
  }

  public double now() {
    NewDate nDate = new NewDate();
    return nDate.getSerialNum();
  }

  public String getDescription() {
    return "Returns the serial value specifying the current date and time.";
  }

  public String getParamDescription(int i) {
    return "";
  }

  public String getParmName(int i) {
    return FuncParm.NOW[i];
  }
}
