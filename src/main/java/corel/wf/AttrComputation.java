/*
 * Parses infix expression text into either a constant (Long, Boolean, String, Object[] or null) or
 * a tree of AttrComputation nodes, and later evaluates that tree against an array of AttrSet
 * values. constructValue tokenizes with StringTokenizer and runs an operator-precedence parse
 * driven by the Flags table. Each reduced stack entry goes through simplify, which calls compute
 * with no attribute sets, so operations on constants collapse while parsing. At run time the
 * public compute enters the same static compute with the sets supplied, resolving attribute (-1)
 * and alias (-2) leaves. bind and alias walk the tree to register referenced attributes and
 * aliases, and toString renders it back to expression text, which equals compares.
 */
package corel.wf;

import java.util.StringTokenizer;

/**
 * An AttrComputation is an expression used to compute an attribute value from
 * other attribute values.
 *
 * Expressions are parsed by constructValue.  Operations whose operands are all
 * literals are evaluated immediately; the rest are kept as a tree of
 * AttrComputations that is evaluated against attribute sets by compute.
 */

public class AttrComputation {
  private static final int Unary = 0x10;	// unary operator
  private static final int Binary = 0x20;	// binary operator
  private static final int Pair = 0x40;	// doubled character forms a two-character operator
  private static final int Equals = 0x80;	// followed by '=' forms a comparison operator
  /**
   * Higher priority binds tighter: '*' is 11 and binary '+' is 10, so a+b*c reduces b*c first;
   * priority 0 marks brackets, which only a closing bracket unwinds.
   */
  private static final int Priority = 0xF;	// precedence of the operator

  private static final int Parentheses = 0x0;
  private static final int Literal = 0xF;
  /**
   * Each character here becomes its own token, and its position is the operation index, so '(' is
   * 9, ')' 10, '[' 11 and ']' 12; whitespace at 19-22 has flag 0 and is skipped.
   */
  private static final String Tokens = "<>!=&|+-?()[]^:*/%~ \t\n\r\"{}";
  /**
   * Two-character and binary forms take index 26 plus their slot here, e.g. binary '+' is 32; slot
   * 28 would be '!' doubled, but '!' has no Pair flag, so that index is never produced.
   */
  private static final String[] MultiTokens = {
    "<<", ">>", "", "==", "&&", "||", "+", "-", "?", "!=", ">=", "<="
  };
  /**
   * The Equals rule maps '<' (0) to 37 '<=', '>' (1) to 36 '>=' and '!' (2) to 35 '!=' by
   * Flags.length - op - 1, so the last three entries must mirror the first three in reverse.
   */
  private static final int[] Flags = {
    // indexes 0-25 follow Tokens, indexes 26-37 follow MultiTokens
    Equals | Pair | Binary | 8,		// <
    Equals | Pair | Binary | 8,		// >
    Equals | Unary | 12,		// !
    Pair | Unary | 14,			// =
    Pair | Binary | 6,			// &
    Pair | Binary | 4,			// |
    Binary | Unary | 12,		// +
    Binary | Unary | 12,		// -
    Binary | Unary | 13,		// ?
    Unary | Parentheses,		// (
    Binary | Parentheses,		// )
    Unary | Parentheses,		// [
    Binary | Parentheses,		// ]
    Binary | 5,				// ^
    Binary | 1,				// :
    Binary | 11,			// *
    Binary | 11,			// /
    Binary | 11,			// %
    Unary | 12,				// ~
    0, 0, 0, 0,				// whitespace
    Literal,				// string
    Literal,				// { (array)
    Literal,				// }
    Binary | 9,				// <<
    Binary | 9,				// >>
    0,
    Binary | 7,				// ==
    Binary | 3,				// &&
    Binary | 2,				// ||
    Binary | 10,			// +
    Binary | 10,			// -
    Binary | 1,				// ?
    Binary | 7,				// !=
    Binary | 8,				// >=
    Binary | 8				// <=
  };
  /**
   * Bit n set means compute leaves operation n's operands unresolved for its own case to evaluate;
   * bit 30 (&&) lets the right side be evaluated only when the left is true.
   */
  private static int ShortCircuits = 1 << 12 | 1 << 26 | 1 << 27 | 1 << 30;
  private static String BoundTap = Doc.bindToken("_Tap");

  /**
   * Operation index into Flags, or -1 for an attribute reference and -2 for a #alias reference.
   */
  private int m_type;
  /**
   * Left operand, or for -1 and -2 the bound type or alias name token; unary operations ignore it
   * when computing.
   */
  private Object m_op1;
  /**
   * Right operand, or for -1 and -2 the bound member or value token, null when the reference had
   * no dot.
   */
  private Object m_op2;

  private AttrComputation(int type, Object op1, Object op2) {
    m_type = type; m_op1 = op1; m_op2 = op2;
  }

  /**
   * Returns the folded constant or tree, or null for malformed text; an empty string, the literal
   * null and a failing constant operation such as 1/0 also give null, so these cannot be told
   * apart.
   */
  public static Object constructValue(String s) {
    StringTokenizer st = new StringTokenizer(s, Tokens, true);
    // Parallel stacks of pending operations, both fixed at 32 entries; operands[k] is the left
    // operand that was current when operations[k] was pushed.
    int[] operations = new int[32];
    Object[] operands = new Object[operations.length];
    boolean finished = false;
    int lastop = 9; // the whole expression is enclosed in an implicit '('
    Object operand1 = null;
    // True when operand1 holds a finished value that the next operator will apply to.
    boolean haveOutput = false;
    // closer records whether the last closing bracket was ')' (10) or ']' (12), so unwinding can
    // check that it meets its opener one index below.
    int top = 0, closer = 0;
    String tok = null;
    int tokIndex = 0;

    do {
      // Tokenize;
      int tokFlag = 0; // stays 0 at the end of the expression
      while (st.hasMoreTokens()) {
	// Delimiters are reset on each call because the string and array readers below switch them.
	tok = st.nextToken(Tokens);
	// A token longer than one character, or a single character not in Tokens such as a digit, is a
	// literal and gets index and flag -1.
	if (tok.length() != 1) { tokIndex = tokFlag = -1; break; }
	tokIndex = Tokens.indexOf(tok.charAt(0));
	if (tokIndex < 0) { tokIndex = tokFlag = -1; break; }
	tokFlag = Flags[tokIndex];
	// Whitespace has flag 0 and is skipped here, so '< =' still combines into '<='.
	if (tokFlag != 0) break;
      }
      if (tokFlag == 0) {
	// Stream tokenizer is finished.
	finished = true;
	tokIndex = 10; // implicit ')' closing the whole expression
      }
      // Parser logic
      if (tokIndex == -1 || tokFlag == 0xF) {
	// Literal or variable
	if (lastop < 0) return null; // missing operator
	int opFlags = Flags[lastop];
	if (!haveOutput) {
	  if ((opFlags & Unary) == 0) return null; // unary operator expected
	} else if ((opFlags & Binary) != 0) {
	  // A pending operator that is both unary and binary becomes its binary form 26 slots on when
	  // a value precedes it, so '+' (6) turns into 32.
	  if ((opFlags & Unary) != 0) { lastop += Tokens.length(); opFlags = Flags[lastop]; }
	  // Unwind the operator stack as far as possible for correct operator precedences
	  for (int k = top - 1; k >= 0 && (Flags[operations[k]] & 0xF) >= (opFlags & 0xF); k--) {
	    // Reduction is left-associative: each entry of equal or higher priority is folded into
	    // operand1 before the new operator is pushed.
	    operand1 = simplify(operations[k], operands[k], operand1);
	    top = k;
	  }
	} else if (lastop != 11) return null; // operator not expecting an argument
	// Push the operation and associated operands
	operands[top] = operand1;
	operations[top++] = lastop;
	haveOutput = false;
	lastop = -1;

	if (tokIndex == -1) {
	  // number, boolean, null, attribute reference or #alias reference
	  if (tok.charAt(0) >= '0' && tok.charAt(0) <= '9') {
	    // A token starting with a digit is parsed as a decimal long.
	    operand1 = new Long(tok);
	  } else if (tok.equals("true")) {
	    operand1 = Boolean.TRUE;
	  } else if (tok.equals("false")) {
	    operand1 = Boolean.FALSE;
	  } else if (tok.equals("null")) {
	    operand1 = null;
	  } else {
	    int dot = tok.indexOf('.');
	    boolean alias = tok.charAt(0) == '#';
	    // A dot splits type from member, so page.width gives (-1, page, width); a leading '#'
	    // makes an alias reference and is dropped from the name.
	    if (dot >= 0) {
	      operand1 = new AttrComputation(alias ? -2 : -1,
		  Doc.bindToken(tok.substring(alias ? 1 : 0, dot)),
		  Doc.bindToken(tok.substring(dot + 1)));
	    } else {
	      operand1 = new AttrComputation(alias ? -2 : -1, Doc.bindToken(tok.substring(alias ? 1 : 0)), null);
	    }
	  }
	  haveOutput = true;
	} else if (tokIndex == 23) {
	  // quoted string, backslash escapes the next token
	  boolean nextIsLiteral = false;
	  StringBuffer sb = new StringBuffer();
	  while (st.hasMoreTokens()) {
	    // Only backslash and quote split tokens here, so spaces and operator characters stay in
	    // the string; a backslash makes the next token literal, so an escaped quote is appended as
	    // text.
	    tok = st.nextToken("\\\"");
	    if (!nextIsLiteral) {
	      if (tok.equals("\\")) {
		nextIsLiteral = true;
	      } else if (tok.equals("\"")) {
		operand1 = sb.toString();
		haveOutput = true;
		break;
	      } else {
		sb.append(tok);
	      }
	    } else {
	      // treat token as literal
	      sb.append(tok);
	      nextIsLiteral = false;
	    }
	  }
	  // Running out of input before the closing quote makes the whole expression null.
	  if (!haveOutput) return null;
	} else if (tokIndex == 24) {
	  // '{' -- array (returns Object[])
	  boolean nextIsLiteral = false;
	  boolean inString = false;
	  int arrayLevel = 0;
	  int elements = 0;
	  StringBuffer sb = new StringBuffer();
	  Object[] values = new Object[10];
	  arrayLoop:
	  while (st.hasMoreTokens()) {
	    // Outside strings only braces, commas and quotes split the text, so each element's raw
	    // text gathers in sb and is parsed by a recursive constructValue.
	    tok = inString ? st.nextToken("\\\"") : st.nextToken("{},\"");
	    char ch = tok.charAt(0);
	    switch (ch) {
	      case '\\':
		nextIsLiteral = !nextIsLiteral;
		break;
	      case '"':
		if (!nextIsLiteral) inString = false;
		nextIsLiteral = false;
		break;
	      case '{':
		// Nested braces are counted and copied into the element text, leaving the inner array to
		// the recursive parse.
		arrayLevel++;
		break;
	      case '}':
		if (arrayLevel > 0) { arrayLevel--; break; }
		// The buffer is sized to exactly elements+1 before the last element is stored: for {1,2}
		// the 10 slots become 2 holding 1 and 2, and {} gives a one-element array holding null,
		// since empty text parses to null.
		if (elements + 1 != values.length) { Object[] resized = new Object[elements + 1]; System.arraycopy(values, 0, resized, 0, elements); values = resized; }
		values[elements++] = constructValue(sb.toString());
		operand1 = values;
		haveOutput = true;
		// array is ended
		break arrayLoop;
	      case ',':
		if (arrayLevel == 0) {
		  // The buffer doubles when full, e.g. the eleventh element grows it from 10 to 20 slots.
		  if (elements >= values.length) { Object[] resized = new Object[elements << 1]; System.arraycopy(values, 0, resized, 0, values.length); values = resized; }
		  values[elements++] = constructValue(sb.toString());
		  sb = new StringBuffer();
		  continue;
		}
	    }
	    sb.append(tok);
	  }
	  if (!haveOutput) return null;
	} else if (tokIndex == 25) {
	  // '}' without '{'
	  return null;
	}
      } else {
	// operator or parenthesis
	if (Flags[tokIndex] == Binary) {
	  // closing ')' or ']'
	  closer = tokIndex;
	  // A closing bracket needs a finished value and no pending operator, so '(a+)' and '()' are
	  // rejected.
	  if (!haveOutput || lastop != -1) return null;
	  // The closing bracket becomes lastop with priority 0, so the code below unwinds every entry
	  // down to the nearest bracket, and tokIndex -1 keeps it off the stack.
	  lastop = tokIndex;
	  tokIndex = -1;
	}
	if (lastop >= 0) {
	  int thisop = Flags[lastop];
	  // Pair and Equals test the pending operator against the current character, and a match only
	  // renames lastop, e.g. '&' then '&' gives 30, deferring the push again.
	  if ((thisop & Pair) != 0 && tokIndex == lastop) {
	    // doubled character forms a two-character operator
	    tokIndex += Tokens.length();
	  } else if ((thisop & Equals) != 0 && tok.equals("=")) {
	    // operator followed by '=' forms a comparison operator
	    tokIndex = Flags.length - lastop - 1;
	  } else {
	    if (haveOutput) {
	      if ((thisop & Binary) == 0) return null; // operator not expecting an argument
	      if ((thisop & Unary) != 0) { lastop += Tokens.length(); thisop = Flags[lastop]; }
	      // Unwind the operator stack as far as possible for correct operator precedences
	      for (int k = top - 1; k >= 0 && (Flags[operations[k]] & 0xF) >= (thisop & 0xF); k--) {
		operand1 = simplify(operations[k], operands[k], operand1);
		top = k;
		if ((Flags[operations[k]] & 0xF) == 0) {
		  // A bracket entry is reached: ')' (10) must meet '(' (9) and ']' (12) must meet '['
		  // (11), whose reduction has already built the index operation.
		  if (operations[k] == closer - 1) break;
		  return null; // missing parenthesis
		}
	      }
	    } else if ((thisop & Unary) == 0) return null; // missing operand (only unary operators don't care)
	    // After a closing bracket nothing is pushed, and lastop becomes -1 to mark that a value
	    // was just completed.
	    if (tokIndex != -1) {
	      // Push the operation and associated operands
	      operands[top] = operand1;
	      operations[top++] = lastop;
	      haveOutput = false;
	    }
	  }
	}
	lastop = tokIndex;
      }
    } while (!finished);

    // operators left on the stack or no value: malformed expression
    if (top != 0 || !haveOutput) return null;
    return operand1;
  }

  /**
   * Reduces one stack entry: brackets pass operand1 through, and == or != on operands that are
   * equal (for computations, equal rendered text) fold at once, so a.b == a.b gives TRUE;
   * constants are evaluated and anything else becomes a node.
   */
  private static Object simplify(int operation, Object operand0, Object operand1) {
    // Operations on constants are computed right away; operations involving
    // an AttrComputation are kept as a tree.

    switch (operation) {
      case 9:
      case 10:
	// parentheses pass their content through
	return operand1;
      case 29:
	if (operand0 == operand1 || operand0.equals(operand1))
	  return Boolean.TRUE;
	break;
      case 35:
	if (operand0 == operand1 || operand0.equals(operand1))
	  return Boolean.FALSE;
	break;
    }

    if ((operand0 instanceof AttrComputation) || (operand1 instanceof AttrComputation)) {
      return new AttrComputation(operation, operand0, operand1);
    }

    // all operands are constants
    return compute(operation, operand0, operand1, null, null, null, null);
  }

  // With inherit == null the operands are constants and the result is folded
  // while parsing.  Otherwise AttrComputation operands are first resolved
  // against the inherited attribute sets, except for the operations in
  // ShortCircuits, which resolve them themselves.
  private static Object compute(int operation, Object a, Object b, AttrSet[] inherit, String aname, String avalue, Object defval) {
    try {

      // Resolve inherited AttrComputations before doing anything else
      if (inherit != null && (ShortCircuits & (1 << operation)) == 0) {
        // Operands are resolved depth first, so most cases below see plain values.
        if (a instanceof AttrComputation) {
          AttrComputation ac = (AttrComputation) a;
	  a = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	}
        if (b instanceof AttrComputation) {
          AttrComputation ac = (AttrComputation) b;
	  b = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	}
      }

      // Reached only when folding: if an operand is still a computation, the operation is kept as
      // a node.
      if (inherit == null && ((a instanceof AttrComputation) ||
                             (b instanceof AttrComputation))) {
        // Operands are not constant; cannot be resolved yet
        return new AttrComputation(operation, a, b);
      }

      switch (operation) {
	case 0:
          // The left operand's type chooses the comparison: numbers compare as long and anything
          // else by toString, so "10" < "9" is TRUE while 10 < 9 is FALSE.
          if (a instanceof Number) {
	    long n1 = ((Number)a).longValue(); long n2 = ((Number)b).longValue();
            return n1 < n2 ? Boolean.TRUE : Boolean.FALSE;
          } else {
	    String s1 = a.toString(), s2 = b.toString();
            return s1.compareTo(s2) < 0 ? Boolean.TRUE : Boolean.FALSE;
          }
	case 1:
          if (a instanceof Number) {
	    long n1 = ((Number)a).longValue(); long n2 = ((Number)b).longValue();
            return n1 > n2 ? Boolean.TRUE : Boolean.FALSE;
          } else {
	    String s1 = a.toString(), s2 = b.toString();
            return s1.compareTo(s2) > 0 ? Boolean.TRUE : Boolean.FALSE;
          }
	case 36:
          if (a instanceof Number) {
	    long n1 = ((Number)a).longValue(); long n2 = ((Number)b).longValue();
            return n1 >= n2 ? Boolean.TRUE : Boolean.FALSE;
          } else {
	    String s1 = a.toString(), s2 = b.toString();
            return s1.compareTo(s2) >= 0 ? Boolean.TRUE : Boolean.FALSE;
          }
	case 37:
          if (a instanceof Number) {
	    long n1 = ((Number)a).longValue(); long n2 = ((Number)b).longValue();
            return n1 <= n2 ? Boolean.TRUE : Boolean.FALSE;
          } else {
	    String s1 = a.toString(), s2 = b.toString();
            return s1.compareTo(s2) <= 0 ? Boolean.TRUE : Boolean.FALSE;
          }
	case 29:
	  return (a == b || a.equals(b)) ? Boolean.TRUE : Boolean.FALSE;
	case 35:
            return (a == b || a.equals(b)) ? Boolean.FALSE : Boolean.TRUE;
	case 3:
	  // Unary '=' tests only its right operand for non-null.
	  return b != null ? Boolean.TRUE : Boolean.FALSE;
	// Bitwise operators handle numbers only; other operands fall through to the end, giving a node
	// when folding and null at run time.
	case 4:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() & ((Number)b).longValue());
	  break;
	case 13:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() ^ ((Number)b).longValue());
	  break;
	case 5:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() | ((Number)b).longValue());
	  break;
	case 32:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() + ((Number)b).longValue());
	  else if (a instanceof AttrSet) {
	    // AttrSet plus AttrSet merges b into a clone of a; other non-numbers concatenate as text,
	    // so "x" + 1 gives "x1".
	    AttrSet as = (AttrSet)((AttrSet)a).clone();
	    as.merge((AttrSet)b);
	    return as;
	  }
	  return a.toString() + b.toString();
	case 33:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() - ((Number)b).longValue());
	  else {
	    // remove the first occurrence of b from a
	    String s1 = a.toString(), s2 = b.toString();
            // Only the first match is removed, so "abcabc" - "b" gives "acabc"; with no match the
            // original a is returned.
            int indexOf = s1.indexOf(s2);
            if (indexOf != -1) {
              return (new StringBuffer())
                .append(s1.substring(0, indexOf))
                .append(s1.substring(indexOf + s2.length()))
                .toString();
            }
            return a;
          }
	case 15:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() * ((Number)b).longValue());
	  break;
	case 16:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() / ((Number)b).longValue());
	  break;
	case 17:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() % ((Number)b).longValue());
	  break;
	case 18:
	  // Unary operators read only b.
	  if (b instanceof Number)
	    return new Long(~((Number)b).longValue());
	  break;
	case 26:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() << (int)((Number)b).longValue());
	  break;
	case 27:
	  if (a instanceof Number)
	    return new Long(((Number)a).longValue() >> (int)((Number)b).longValue());
	  break;
	case 6: // unary
	  // Unary '+' returns its operand unchanged whatever its type.
	  return b;
	case 7: // unary
	  if (b instanceof Number)
	    return new Long(-((Number)b).longValue());
	  break;
	case 2: // unary
	  if (b instanceof Boolean) {
            return ((Boolean)b).booleanValue() ? Boolean.FALSE : Boolean.TRUE;
	  }
	  break;
	case 30:
	  // logical and, second operand evaluated only when needed
	  if (a instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)a;
	    a = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  // A non-Boolean left side throws here, and the whole && yields null.
	  boolean condition = ((Boolean)a).booleanValue();
	  if (!condition) {
	    return Boolean.FALSE;
	  }
	  if (b instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)b;
	    b = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  condition = ((Boolean)b).booleanValue();
	  if (!condition) {
	    return Boolean.FALSE;
	  }
	  return Boolean.TRUE;
	case 31:
	  // logical or, second operand evaluated only when needed
	  if (a instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)a;
	    a = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  // As for &&, but a true left side returns at once without touching b.
	  condition = ((Boolean)a).booleanValue();
	  if (condition)
	    return Boolean.TRUE;
	  if (b instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)b;
	    b = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  condition = ((Boolean)b).booleanValue();
	  if (condition)
	    return Boolean.TRUE;
	  return Boolean.FALSE;
	case 14:
	  // first operand unless it is null, else the second
	  if (a instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)a;
	    a = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  // A null first operand selects the second, so x : 5 gives 5 when x resolves to null.
	  if (a != null)
	    return a;
	  if (b instanceof AttrComputation) {
	    AttrComputation ac = (AttrComputation)b;
	    return compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	  }
	  return b;
	case 34:
	  // condition with a ':' pair of alternatives
	  if (a instanceof Boolean) {
	    // Expects b to be a ':' node (type 14) whose operands are the true and false branches; a
	    // non-Boolean a yields null.
	    AttrComputation branches = (AttrComputation)b;
	    if (branches.m_type == 14) {
	      if (a instanceof AttrComputation) {
		AttrComputation ac = (AttrComputation)a;
		a = compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	      }
	      if (((Boolean)a).booleanValue()) {
		if (branches.m_op1 instanceof AttrComputation) {
		  AttrComputation ac = (AttrComputation)branches.m_op1;
		  return compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
		}
		return branches.m_op1;
	      }
	      if (branches.m_op2 instanceof AttrComputation) {
		AttrComputation ac = (AttrComputation)branches.m_op2;
		return compute(ac.m_type, ac.m_op1, ac.m_op2, inherit, aname, avalue, defval);
	      }
	      return branches.m_op2;
	    }
	  }
	  return null;
	case 11:
	  // Indexing reads an AttrSet member by name, bound first, or by integer position; a non-set
	  // gives null.
	  if (a instanceof AttrSet) {
	    if (b instanceof String) {
	      return ((AttrSet)a).getAttr(Doc.bindToken((String)b));
	    }
	    return ((AttrSet)a).getAttr(((Number)b).intValue());
	  }
	  return null;
	case -1: // attribute reference: a is the attribute type, b the attribute name or null
	  // Scans the sets in order, and the first whose attribute type is the same object as a wins,
	  // returning member b or the whole set when b is null; no match gives null.
	  for (int i = 0; i < inherit.length; i++) {
	    AttrSet as = inherit[i];
	    if (as != null && as.getAttrType() == a) {
	      if (b != null) return as.getAttr((String)b);
	      return as;
	    }
	  }
	  return null;
	case 8:
	  switch (((AttrComputation)b).m_type) {
	    case -1:
	      for (int i = 0; i < inherit.length; i++) {
		AttrSet as = inherit[i];
		if (as != null && (as.getAttrDef().getSetting((String)a, (String)b) < as.getAttrDef().getSettings()))
		  return Boolean.TRUE;
	      }
	      return Boolean.FALSE;
	    default:
	      return null;
	  }
	case -2: // alias reference: matches the bound name and value tokens
	  // Tokens are compared with ==, so only the identical name and value objects select defval.
	  return a == aname && b == avalue ? defval : null;
      }

      // With no sets, an operation whose case fell through keeps its constant operands as a node.
      if (inherit == null) {
        return new AttrComputation(operation, a, b);
      }
    } catch (Exception e) {
    }

    return null;
  }

  // Evaluates this computation against the given attribute sets
  public Object compute(Object operationId,
	     AttrSet[] inherit, String aname, String avalue, Object defval) {
    // Runs the static compute from this node's own operation and operands, passing inherit, aname,
    // avalue and defval unchanged to every nested node.
    return compute(m_type, m_op1, m_op2, inherit, aname, avalue, defval);
  }

  /**
   * Walks the tree depth first, imports into s the attribute type of every attribute-reference
   * leaf, and returns this.
   */
  public AttrComputation bind(AttrSet s) {
    if (m_type == -1) {
      // attribute referenced by this computation
      s.importAttr((String)m_op1);
    }
    if (m_op1 instanceof AttrComputation)
      ((AttrComputation)m_op1).bind(s);
    if (m_op2 instanceof AttrComputation)
      ((AttrComputation)m_op2).bind(s);
    return this;
  }

  /**
   * Registers every #alias leaf with cd at the given level; the value token is null for a
   * reference without a dot.
   */
  public void alias(ContentDef cd, int level) {
    if (m_type == -2) {
      cd.internalAlias((String)m_op1, (String)m_op2, level); 
    }
    if (m_op1 instanceof AttrComputation)
      ((AttrComputation)m_op1).alias(cd, level);
    if (m_op2 instanceof AttrComputation)
      ((AttrComputation)m_op2).alias(cd, level);
  }

  /**
   * Writes a constant in parseable form: strings get surrounding quotes with inner quotes escaped,
   * arrays become comma-separated braces with each element rendered recursively, and other values
   * use their toString.
   */
  private static void opToString(Object op, StringBuffer sb) {
    if (op instanceof String) {
      String s = (String)op;
      sb.append('"');
      int nextIndex, copyIndex = 0;
      while ((nextIndex = s.indexOf('"', copyIndex)) >= 0) {
	sb.append(s.substring(copyIndex, nextIndex)).append("\\\"");
	copyIndex = nextIndex + 1;
      }
      sb.append(s.substring(copyIndex));
      sb.append('"');
    } else if (op instanceof Object[]) {
      sb.append('{');
      Object[] os = (Object[])op;
      for (int i = 0; i < os.length; ) {
	opToString(os[i], sb);
	if (++i >= os.length) break;
	sb.append(',');
      }
      sb.append('}');
    } else sb.append(op.toString());
  }

  /**
   * Parenthesizes an operand only when its operator has strictly lower priority, so '*' over a+1
   * and 2 prints (a+1)*2; an index node prints op1[op2] without extra brackets.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    if (m_type >= 0) {
      int op_pr = Flags[m_type] & Priority;
      if (m_op1 != null) {
	boolean paren = false;
	if (m_type != 11 && (m_op1 instanceof AttrComputation)) {
	  AttrComputation ac = (AttrComputation)m_op1;
	  if (ac.m_type >= 0) {
	    int op1_pr = Flags[ac.m_type] & Priority;
	    if (op1_pr < op_pr) paren = true;
	  }
	}
	if (paren) sb.append('(');
	opToString(m_op1, sb);
	if (paren) sb.append(')');
      }
      // Indices below 26 print their single character and higher ones their MultiTokens text, so
      // 34 prints '?' and 14 prints ':'.
      if (m_type < Tokens.length()) {
	sb.append(Tokens.charAt(m_type));
      } else {
	sb.append(MultiTokens[m_type - Tokens.length()]);
      }
      if (m_op2 != null) {
	boolean paren = false;
	if (m_type != 11 && (m_op2 instanceof AttrComputation)) {
	  AttrComputation ac = (AttrComputation)m_op2;
	  if (ac.m_type >= 0) {
	    int op2_pr = Flags[ac.m_type] & Priority;
	    if (op2_pr < op_pr) paren = true;
	  }
	}
	if (paren) sb.append('(');
	opToString(m_op2, sb);
	if (m_type == 11) sb.append(']');
	else if (paren) sb.append(')');
      }
    } else { // attribute reference (-1) or #alias reference (-2)
      switch (m_type) {
	// Alias leaves get their '#' back; both kinds then print the name and an optional .member.
	case -2:
	  sb.append('#');
	  break;
      }
      sb.append((String)m_op1);
      if (m_op2 != null) {
	sb.append('.');
	sb.append((String)m_op2);
      }
    }
    return sb.toString();
  }

  /**
   * Two computations are equal when they render to the same text, which lets simplify fold a.b ==
   * a.b.
   */
  public boolean equals(Object o) {
    if (o instanceof AttrComputation) {
      if (o.toString().equals(toString())) return true;
    }
    return false;
  }
}
