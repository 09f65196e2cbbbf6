/*
 * Parses a JVM type descriptor, such as a method signature, into argument types and a return type
 * when the object is built. getNext reads one type at the cursor p. parse2 recurses once per
 * token, counting arguments on the way down and filling args as the calls return. The toString
 * methods then render these as Java type names.
 */
package epic.epicc.ClassFile;

public class Signature {
  protected String sig;
  int sigLen;
  protected int p;

  public JavaType[] args;
  public int numArg;
  public JavaType retType;

  boolean parsed = false;

  Signature(String s) throws ClassFileException {
    sig = s;
    sigLen = sig.length();
    parse();
  }

  public static void main(String[] argv) throws ClassFileException {
    Signature s = new Signature(argv[0]);
    s.print();
  }

  public String toStringArg() {
    String s = "";
    // Each argument gets one "[]" per array dimension, joined by commas, so "(I[J)V" gives "int,
    // long[]". With no arguments args stays null, but numArg is 0, so the loop never reads it.
    for (int i = 0; i < numArg; i++) {
      s += args[i].typeName;
      for (int d = 0; d < args[i].arrayDim; d++)
        s += "[]";
      if (i < numArg - 1)
        s += ", ";
    }
    return s;
  }

  public String toStringReturnType() {
    if (retType == null) return "";
    String s = retType.typeName;
    for (int d = 0; d < retType.arrayDim; d++)
      s += "[]";
    return s;
  }

  public void print() {
    System.out.println(toStringArg());
    System.out.println(toStringReturnType());
  }

  private void parse() throws ClassFileException {
    beginParse();
    parse2();
  }

  public final void beginParse() {
    parsed = true;
    p = 0;
  }

  /**
   * The slot i is taken before numArg is bumped, and args is allocated only at the end, once the
   * count is known. For "(I[J)V": '(' is skipped, int takes slot 0, long[] takes slot 1, and ')'
   * reads void as retType. At the end 2 slots are allocated and filled as the recursion unwinds.
   */
  private final void parse2() throws ClassFileException {
    int i = numArg;
    JavaType t = getNext();

    if (t == null) {
      if (numArg > 0) args = new JavaType[numArg];
      return;
    }

    if (t.type == '(') {
      parse2();
      return;
    }
    if (t.type == ')') {
      retType = getNext();
      parse2();
      return;
    }
    numArg++;
    parse2();
    args[i] = t;
  }

  public JavaType getNext() throws ClassFileException {
    JavaType t = new JavaType();
    char c;
    int start;

    // Each '[' adds a dimension and loops on to the element type, so type ends as the element's
    // letter. Reaching the end returns null and drops any pending dimensions.
    while (true) {
      if (p >= sigLen) return null;

      c = sig.charAt(p);
      t.type = c;
      p++;
      switch (c) {
        case '[':
          //array, get next char
          t.arrayDim++;
          break;
        case 'B':
          t.typeName = "byte";
          return t;
        case 'C':
          t.typeName = "char";
          return t;
        case 'D':
          t.typeName = "double";
          return t;
        case 'F':
          t.typeName = "float";
          return t;
        case 'I':
          t.typeName = "int";
          return t;
        case 'J':
          t.typeName = "long";
          return t;
        case 'L':
          // read till the next ';' is encountered
          start = p;
          // This stops after the ';', leaving p past it. If the string ends first, c is not ';'
          // and the descriptor is rejected.
          while (p < sigLen) {
            c = sig.charAt(p);
            p++;
            if (c == ';') break;
          }
          if (c != ';') {
            throw new ClassFileException("invalid class name");
          }
          else {
            t.typeName = new String();
            // Using p - 1 drops the ';', so "Ljava/lang/String;" becomes "java.lang.String" once
            // the slashes are replaced.
            t.typeName = sig.substring(start, p - 1);
            // replace "/" with "."
            t.typeName = t.typeName.replace('/', '.');
          }
          return t;
        case 'S':
          t.typeName = "short";
          return t;
        case 'V':
          t.typeName = "void";
          return t;
        case 'Z':
          t.typeName = "boolean";
          return t;
        case '(':
        case ')':
          return t;
        default:
          // An unknown character is reported and skipped.
          System.err.println("Warning: unknown data type - " + c);
      }
    }
  }
}
