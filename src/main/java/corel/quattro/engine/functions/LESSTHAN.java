/*
 * Implements less-than for two values of the same kind, returning a Boolean, or CalcError(14) when
 * the kinds differ or are not number, text or boolean.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LESSTHAN implements Function {

  int[] m_nParams = {2, 2};
  String[] paramDesc = {"",
                        ""};

  public LESSTHAN() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    Object arg1 = args.elementAt(0);
    Object arg2 = args.elementAt(1);
    if ((arg1 instanceof Double && arg2 instanceof Double) ||
        (arg1 instanceof String && arg2 instanceof String) ||
        (arg1 instanceof Boolean && arg2 instanceof Boolean))
      return (new Boolean(lessThan(arg1,arg2)));
    else
      return (new CalcError(14));
  }

  public boolean lessThan(Object arg1, Object arg2) {
    if (arg1 instanceof Boolean) {
      // Among booleans only false < true holds.
      if (!((Boolean)arg1).booleanValue() && ((Boolean)arg2).booleanValue())
        return true;
    }
    else
      if (arg1 instanceof Double) {
        if (((Double)arg1).doubleValue()<((Double)arg2).doubleValue())
          return true;
      }
    else
      if (arg1 instanceof String) {
        // Strings are ordered by String.compareTo, which compares character codes and is
        // case-sensitive, so "B" sorts before "a".
        if(((String)arg1).compareTo((String)arg2) < 0)
          return true;
      }
    return false;
  }

  public String getDescription() {
    return "";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LESSTHAN[index];
  }

}
