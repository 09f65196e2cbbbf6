package corel.quattro.engine.functions;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the most frequent value among the numeric arguments. Calc flattens the arguments into a
 * double array with the inherited getArrayDouble and returns whatever getErrorMsg gives when
 * nothing remains. Otherwise mode counts each value in a Hashtable.
 */
public class MODE extends baseFunction implements Function {
  int[] m_nParams = new int[]{1, 30};
  String[] paramDesc = new String[]{"is a list of real numbers."};

  public MODE() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    double[] values;
    Object objResult;
    values = getArrayDouble(vecValue);
    if (values.length == 0) {
      return getErrorMsg();
    } else {
      objResult = mode(values);
      return objResult;
    }
  }

  /**
   * Returns the first value to reach the highest count; for 1, 1, 2, 2 the value 1 reaches count 2
   * first and 2 never exceeds it, so 1 wins. Keys are Double objects, so equality follows
   * Double.equals, and 0.0 and -0.0 are counted separately.
   */
  public Object mode(double[] values) {
    CalcError err;
    int iCount = 0;
    Double doubleResult = null;
    Hashtable ht = new Hashtable(); //Map<Double,Integer>
    Double key;

    for (int i = 0; i < values.length; i++) {
      key = new Double(values[i]);
      if (ht.containsKey(key)) {
        Integer n = (Integer)ht.get(key);
        if (n.intValue() >= iCount) {
          iCount = (n.intValue() + 1);
          doubleResult = key;
        }
        ht.remove(key);
        ht.put(key, new Integer(n.intValue() + 1));
      } else {
        ht.put(key, new Integer(1));
        if (iCount == 0) {
          iCount = 1;
          doubleResult = key;
        }
      }
    }
    // iCount stays 0 only for an empty array and stays 1 when no value repeats; these give errors
    // 14 and 5.
    if (iCount == 0) {
      err = new CalcError(14);
      return err;
    } else if (iCount == 1) {
      err = new CalcError(5);
      return err;
    } else {
      return doubleResult;
    }

  }

  public String getDescription() {
    return
        "Returns the value of the most frequently repeated data points in the data range.";
  }

  /**
   * Any index returns the single description.
   */
  public String getParamDescription(int i) {
    return paramDesc[0];
  }

  public String getParmName(int i) {
    return FuncParm.MODE[i];
  }
}
