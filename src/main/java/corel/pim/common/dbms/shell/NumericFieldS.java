/*
 * Holds a numeric database field as a signed fixed-point long, scaled so that its last precision()
 * digits are the fraction. Values come in through the string parser, which the int and double
 * setters also use, or through the long and field-copy setters, which scale directly. They go out
 * through toString, the truncating toLong and the floating conversions, each dividing by
 * multiplier(). In the public conversion, setter and compare methods, a DBMSException is printed
 * and rethrown as RuntimeException.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NumericField;
import corel.pim.common.util.Assert;

import java.io.PrintStream;
import java.math.BigDecimal;

public class NumericFieldS extends FieldS implements NumericField {

  
  { myType = Field.NUMERIC_TYPE; }

  /**
   * Scaled value: with precision 2, the decimal 12.34 is held as 1234 and -0.05 as -5. It is zero
   * until set, and setData(null) also resets it to zero.
   */
  protected long fieldContents = 0L;
  
  /**
   * Checks the inherited invariants first, then checks that the numeric type tag set by the
   * instance initializer is still in place.
   */
  public void valid() {
    
    super.valid();
    Assert.notFalse((myType == Field.NUMERIC_TYPE));
  
  } //END NumericFieldS::valid
  
    
  protected NumericFieldS(ColumnS Column, RecordS record) 
    throws DBMSException {
  
    super(Column, record);
  
  } //END NumericFieldS::NumericFieldS
  
  
  protected NumericFieldS() {}
  
  // Parses a decimal string into the scaled fixed-point value, rounding
  // on the first digit beyond the column's precision.
  private synchronized void parseValueOf(String s) 
    throws DBMSException {
    
    long tempValue = 0;
    int count = 0;
    boolean negative = false;
    
    // Skips leading spaces and tabs only. Any other leading character ends the scan, so text such
    // as "abc" or "" parses to zero.
    for (count = 0; count < s.length(); count++) {
      char c = s.charAt(count);
      if (c == ' ' || c == '\t') continue;
      else break;
    }
    
    char c;
    // At most one sign is taken. The magnitude is built unsigned and negated at the end, so
    // rounding below moves away from zero.
    if (count < s.length() && ( (c = s.charAt(count)) == '+' || c == '-' )) {
      negative = (c == '-');
      count++;
    }
    
    // Integer digits accumulate without any overflow check. The first non-digit stops the scan,
    // and anything after it other than a decimal point is ignored.
    while (count < s.length()) {
      c = s.charAt(count);
      if (c < '0' || c > '9') break;
      tempValue = tempValue*10 + (c - '0');
      count++;
    }
    
    int decimalPlaces = 0;
    
    if (count < s.length() && (s.charAt(count) == '.' )) {
      count++;
      
      while (count < s.length()) {
        c = s.charAt(count);
        if (c < '0' || c > '9') break;
        // Fraction digits beyond precision() are not consumed, which leaves the first excess digit
        // at count for the rounding test below.
        if (decimalPlaces >= precision()) break;
        tempValue = tempValue*10 + (c - '0');
        decimalPlaces++;
        count++;
      }
      
      // Rounds half up on the magnitude by looking at that single excess digit. With precision 2,
      // "12.345" gives 1234, sees '5' and becomes 1235, while "12.3449" stays 1234. With precision
      // 0, "-1.5" gives 1, rounds to 2 and ends as -2.
      if (count < s.length() && 
          ((c = s.charAt(count)) >= '5' && c <= '9' )) {
          if (decimalPlaces == precision())  tempValue++;
      }
    }
    
    // Pads short or missing fractions with zeros, so the result is always scaled by precision()
    // digits: "7" with precision 2 becomes 700.
    while (decimalPlaces < precision()) {
      tempValue *= 10;
      decimalPlaces++;
    }
    
    if (negative) tempValue *= -1;
    
    fieldContents = tempValue;
    
  }  //END NumericFieldS::parseValueOf
           
  
  /**
   * Builds the decimal text from the integer quotient and the absolute remainder, zero-padding the
   * fraction to precision() digits. With multiplier 100 and precision 2, 1205 prints as "12.05".
   */
  public final synchronized String toString() {
    
    try {
      long mult = multiplier();
      String intPart = new Long(fieldContents/mult).toString();
      // Long division truncates toward zero, so -5 over 100 gives a quotient of 0 and the minus
      // sign would be lost. It is added back here, giving "-0.05".
      if (fieldContents < 0 && fieldContents/mult == 0) {
        intPart = "-" + intPart;
      }
      String remPart = null;
      // The remainder of a negative value is negative in Java, so it is taken from the negated
      // value to keep a minus sign out of the fraction.
      if (fieldContents < 0) {
        remPart = new Long((-1*fieldContents)%mult).toString();
      }
      else {
        remPart = new Long(fieldContents%mult).toString();
      }
      
      String tempString = intPart;
      if (precision() > 0) {
        tempString = tempString + ".";
        // Left-pads the remainder with zeros: for 1205 the remainder 5 needs one zero to fill two
        // places.
        for (int i = precision()-remPart.length(); i > 0; i--) {
          tempString = tempString + "0";
        }
        tempString = tempString + remPart;
      }
      
      return tempString;
    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
    
  } //END NumericFieldS::toString
  
  
  /**
   * True for any nonzero scaled value, including small fractions such as 0.01.
   */
  public final boolean toBoolean() {
    
    if (fieldContents == 0) return false;
    else return true;

  } //END NumericField::toBoolean
  
  public final long toLong() {
    
    try {
      // Divides the scaled value, truncating toward zero: 12.99 gives 12 and -12.99 gives -12.
      return fieldContents/multiplier();
    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
    
  } //END NumericField::toLong
  
  public final float toFloat() {
    
    try {
      return ((float) fieldContents)/multiplier();
    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
    
  } //END NumericField::toFloat
    
  public final double toDouble() {

    try {
      return ((double) fieldContents)/multiplier();
    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
    
  } //END NumericField::toDouble

  
  public final void setData(String s) {
    
    try {
    
      FieldChangeDataS rcdata = preChange();
      
      // A null string clears the value to zero instead of being parsed.
      if (s == null) fieldContents = 0L;
      else parseValueOf(s);
      
      setModified();
      
      postChange(rcdata);
    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
        
  } //END NumericField::setData
  
  public final void setData(int i) {
    // These go through the string parser, so a double gets the parser's rounding. A finite double
    // is written in plain notation, without an exponent.
    setData((new Integer(i)).toString());
  }
  
  public final void setData(double d) {
    // NaN, "Infinity" and "-Infinity" have no leading digits, so the parser stores each of them as
    // zero.
    if (Double.isNaN(d) || Double.isInfinite(d)) setData((new Double(d)).toString());
    else setData(BigDecimal.valueOf(d).toPlainString());
  }
  
  public final void setData(long l) {
    
    try {
      FieldChangeDataS rcdata = preChange();
    
      // Scales the whole number directly, without the parser. No overflow check is made on the
      // multiplication.
      fieldContents = l*multiplier();
      
      setModified();
      
      postChange(rcdata);    

    }
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }
    
  } //END NumericField::setData
  
  
  // Copies the value of another numeric field, rescaling it to this
  // field's precision.
  protected final void setData(FieldS f) 
    throws DBMSException {
    
    FieldChangeDataS rcdata = preChange();
    
    // The source must be a NumericFieldS, or this cast throws. Its raw scaled value is copied
    // first, then shifted one decimal digit per step until it carries this field's precision.
    fieldContents = ((NumericFieldS)f).fieldContents;
    
    int fieldPrecision = f.precision();
    long mult = precision()-fieldPrecision;
    
    // Reducing precision truncates toward zero without rounding. For example, 12.345 at precision
    // 3 (12345) copied into precision 1 becomes 1234, then 123, which is 12.3.
    while(mult != 0) {
      if (mult < 0) {
        fieldContents /= 10;
        mult++;
      }
      else {
        fieldContents *= 10;
        mult--;
      }
    }
    
    postChange(rcdata);

    return;
    
  } //END NumericField::setData
  
  
  /* -1, 0, 1 comparison */
  public final int compareTo(Field ofield) {
    
    try {
      FieldS f2 = (FieldS) ofield;
      
      // A field of any other type makes this return 1 without looking at the values.
      if (f2.type() != type()) return 1;
      
      long myField = fieldContents;
      long f2Field = ((NumericFieldS)f2).fieldContents;
      
      int myPrecision = precision();
      int f2Precision = f2.precision();
      
      long myTail = 0;
      long f2Tail = 0;
      
      // Aligns the two scales by dividing the finer value down to the coarser precision, keeping
      // the dropped digits as a tail that breaks ties. With multipliers 1000 and 10, the value
      // 12.345 (12345) becomes 123 with tail 45, so against 12.3 (123) the heads tie and the tail
      // makes this field greater.
      if (myPrecision > f2Precision) {
        myTail = myField%(multiplier()/f2.multiplier());
        myField /= (multiplier()/f2.multiplier());
      }
      
      if (myPrecision < f2Precision) {
        f2Tail = f2Field%(f2.multiplier()/multiplier());
        f2Field /= (f2.multiplier()/multiplier());
      }
      
      int returnValue = 1;
      
      // For negative values the tail is negative too, so -12.345 (head -123, tail -45) orders
      // below -12.3 (head -123, tail 0).
      if (myField == f2Field) {
        if (myTail < f2Tail) returnValue = -1;
        else if (myTail > f2Tail) returnValue = 1;
        else returnValue = 0;
      }
      else if (myField < f2Field) returnValue = -1;
      else returnValue = 1;
      
      return returnValue;
    }
    
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal Error: Column has not been set");
    }

  } //END NumericField::compareTo
  
  
  public void printSchema(PrintStream os, String prefix) {
    
    // Prints the raw scaled long, not the decimal text that toString builds.
    os.println(prefix + fieldContents);
    
  } //END NumericFieldS::printSchema
  
  
} //ENDCLASS NumericFieldS
