/*
 * Parses a number-format string into a main format type, a sub format and a vector of recorded
 * token images, using one parser whose state is all static. ReInit(String) clears the result
 * fields and the vector and points the token manager at the string, and start() then parses one
 * whole format. The descent methods (Numbers, AllDateTimeFormats, Month, Year, SecondPartOfTime,
 * AMPM and others) consume tokens, write m_nMainFormatType and m_nSubFormat, and append images and
 * SEPARATOR entries to m_StrVector. Each branch is picked by a _Jack2_ method, which runs a
 * _Jack3_ scan over tokens linked from token; tokens fetched while scanning are cached in that
 * chain and consumed later without being read again. Because every field is static, two
 * overlapping parses would overwrite each other's results.
 */
package corel.quattro.numfmt;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.Vector;

public class NumfmtParser implements NumfmtParserConstants {
  /**
   * Main format types; PAR_ERROR_TYPE stays in place when no parse method sets a type.
   */
  public static final int PAR_ERROR_TYPE = -1;
  public static final int PAR_NUMBERS_TYPE = 0;
  public static final int PAR_DATETIME_TYPE = 1;
  public static final int PAR_BOOL_TYPE = 2;

  /**
   * Sub format codes stored in m_nSubFormat; ERROR shares the value -1 that ReInit(String) writes.
   */
  public static final int ERROR = -1;
  public static final int NORMAL = 0;
  public static final int TIMEONLY = 1; //time without date
  public static final int DATEONLY = 2;
  public static final int DATETIME = 3;
  public static final int CURRENCY = 4;
  public static final int PERCENTAGE = 5;

  public static final String SEPARATOR = "-"; // to separate compound tokens
	
  /**
   * Written by the parse methods as tokens are accepted, so after a ParseError it may hold a value
   * set before the failure.
   */
  public static int m_nMainFormatType = PAR_ERROR_TYPE;
  public static int m_nSubFormat = NORMAL; // DATE, TIME, DATETIME, etc. 
  /**
   * Holds String token images and SEPARATOR entries in input order; only ReInit(String) empties
   * it, so each parse appends to whatever is already there.
   */
  public static Vector m_StrVector = new Vector(); // user defined format vector

  /**
   * Call this before each start(): it resets both result fields and the vector, then restarts the
   * token stream on the given text.
   */
  public final static void ReInit(String str)
  {
    m_nMainFormatType = PAR_ERROR_TYPE;
		m_nSubFormat = -1;
		m_StrVector.removeAllElements();
    // StringBufferInputStream delivers only the low eight bits of each char, so characters above
    // that range reach the lexer altered.
    ReInit(new StringBufferInputStream(str));
  }

  /**
   * Package-private readers for the results of the last parse.
   */
  static final int getFormatType() { return m_nMainFormatType; }
  static final int getSubFormatType() { return m_nSubFormat; }
  /**
   * Returns the live static vector itself, so a later ReInit(String) empties what the caller
   * holds.
   */
  static final Vector getStrVector() { return m_StrVector; }

  /**
   * Set by the first constructor call; each later constructor call prints a message and throws
   * Error.
   */
  public static boolean initialized_once;
  /** Constructor with InputStream. */
  public NumfmtParser(InputStream stream) {
    if (initialized_once) {
      System.out.println("ERROR: Second call to constructor of static parser.  You must");
      System.out.println("       either use ReInit() or set the Jack option STATIC to false");
      System.out.println("       during parser generation.");
      throw new Error();
    }
    initialized_once = true;
    // Records the single instance in the static field me.
    me = this;
    token_source = new NumfmtParserTokenManager(new ASCII_CharStream(stream, 1, 1));
  }

  /** Reinitialise. */
  public static void ReInit(InputStream stream) {
    NumfmtParserTokenManager.ReInit(new ASCII_CharStream(stream, 1, 1));
    // A fresh token has no next link, so lookahead tokens cached from the previous input are
    // dropped and the next consume reads from the new stream.
    token = new Token();
  }

  /** Constructor with user supplied Token Manager. */
  public NumfmtParser(NumfmtParserTokenManager tm) {
    if (initialized_once) {
      System.out.println("ERROR: Second call to constructor of static parser.  You must");
      System.out.println("       either use ReInit() or set the Jack option STATIC to false");
      System.out.println("       during parser generation.");
      throw new Error();
    }
    initialized_once = true;
    me = this;
    token_source = tm;
  }

  /** Reinitialise. */
  public void ReInit(NumfmtParserTokenManager tm) {
    token_source = tm;
    token = new Token();
  }

  /**
   * Advances to the next token and returns it when its kind matches; on a mismatch token has
   * already moved and a ParseError without details is thrown.
   */
  final public static Token consume_token(int kind) throws ParseError {
    // Reuses a token that lookahead already fetched and linked, so no input is read twice.
    if (token.next != null) token = token.next;
    else token = NumfmtParserTokenManager.getNextToken();
    if (token.kind == kind) {
      return token;
    }
    throw new ParseError();
  }

  // Returns true when the next scanned token does not have the given kind.
  final public static boolean scan_token(int kind) throws ParseError {
    // Being at lastpos means scanpos is the furthest token fetched, so moving on costs one unit of
    // the la budget; with la 1, the first fetch drops la to 0 and leaves scanpos equal to lastpos,
    // which the _Jack3_ methods treat as the end of lookahead.
    if (scanpos == lastpos) { la--;
      if (scanpos.next == null) {
        // Links the newly read token behind scanpos so consume_token later finds it through
        // token.next.
        lastpos = scanpos = scanpos.next = NumfmtParserTokenManager.getNextToken();
      } else {
        lastpos = scanpos = scanpos.next;
      }
    } else {
      // Stepping through tokens already fetched, as after a backtrack to a saved position, costs
      // no budget.
      scanpos = scanpos.next;
    }
    if (scanpos.kind == kind) return false;
    return true;
  }

  /**
   * Same advance as consume_token but with no kind check.
   */
  final public static Token getNextToken() throws ParseError {
    if (token.next != null) token = token.next;
    else token = NumfmtParserTokenManager.getNextToken();
    return token;
  }

  /**
   * Peeks index tokens past the current one without consuming, so index 0 gives the current token;
   * it fetches and links tokens as needed and overwrites scanpos.
   */
  final public static Token getToken(int index) throws ParseError {
    scanpos = token;
    for (int i = 0; i < index; i++) {
      if (scanpos.next != null) scanpos = scanpos.next;
      else scanpos = scanpos.next = NumfmtParserTokenManager.getNextToken();
    }
    return scanpos;
  }

  /**
   * Escapes the control characters, quotes and backslash with a backslash; a string holding a, a
   * tab and b becomes the four characters a, backslash, t, b, and other characters are copied
   * unchanged.
   */
  static final String add_escapes(String str) {
    String retval = ""; 
    for (int i = 0; i < str.length(); i++) {
      switch (str.charAt(i))
      {
         case '\b':
            retval += "\\b";
            continue;
         case '\t':
            retval += "\\t";
            continue;
         case '\n':
            retval += "\\n";
            continue;
         case '\f':
            retval += "\\f";
            continue;
         case '\r':
            retval += "\\r";
            continue;
         case '\"':
            retval += "\\\"";
            continue;
         case '\'':
            retval += "\\\'";
            continue;
         case '\\':
            retval += "\\\\";
            continue;
         default:
            retval += str.charAt(i);
            continue;
      }
    }
    return retval;
  }

  final protected static void token_error_setup(int kind) throws ParseError {
  }

  /**
   * Each make helper writes only the fields it names; makeDateTime changes only the sub format and
   * makeBool only the main type, so the other field keeps its earlier value.
   */
  static void makeNumber() throws ParseError {
    m_nMainFormatType = PAR_NUMBERS_TYPE;
    m_nSubFormat = NORMAL;
  }

  static void makePercent() throws ParseError {
    m_nMainFormatType = PAR_NUMBERS_TYPE;
    m_nSubFormat = PERCENTAGE;
  }

  static void makeCurrency() throws ParseError {
    m_nMainFormatType = PAR_NUMBERS_TYPE;
    m_nSubFormat = CURRENCY;
  }
  static void makeDate() throws ParseError {
		m_nMainFormatType = PAR_DATETIME_TYPE;
    m_nSubFormat = DATEONLY;
  }
  static void makeTime() throws ParseError {
		m_nMainFormatType = PAR_DATETIME_TYPE;
    m_nSubFormat = TIMEONLY;
  }
  static void makeDateTime() throws ParseError {
		m_nSubFormat = DATETIME;
  }

  static void makeBool() throws ParseError {
		m_nMainFormatType = PAR_BOOL_TYPE;
  }

  /**
   * Records the token's image text, not its kind.
   */
  static void addTokenToVector(Token specToken) throws ParseError {
    m_StrVector.addElement(specToken.image);
  }
  static void addSeparator() throws ParseError {
    m_StrVector.addElement(SEPARATOR);
  }

  /**
   * Tries numbers first, then the two single-token boolean forms; whichever is chosen must be
   * followed by a token of kind 0 or the parse fails.
   */
  final public static void start() throws ParseError {
    if (_Jack2_3(1)) {
      Numbers();
    } else if (_Jack2_2(1)) {
      // Only the main type is set here, so after ReInit(String) the sub format stays -1.
      consume_token(29);
                              m_nMainFormatType = PAR_BOOL_TYPE;
    } else if (_Jack2_1(1)) {
      consume_token(30);
                                                 m_nMainFormatType = PAR_BOOL_TYPE;
    } else {
      throw new ParseError();
    }
    consume_token(0);
  }

  final public static void Numbers() throws ParseError {
    // Uses two tokens of lookahead: the date/time path is chosen only when a kind 13 is followed
    // by 32 or 33, 10, or 15 or 16; for 13 then 12, the second token fails that test,
    // NormalNumbers takes the 13 as NORMAL and the 12 turns it into PERCENTAGE.
    if (_Jack2_8(2)) {
      AllDateTimeFormats();
    } else if (_Jack2_7(1)) {
      if (_Jack2_6(1)) {
        consume_token(31);
      } else if (_Jack2_5(1)) {
        consume_token(32);
      } else {
        throw new ParseError();
      }
      PositiveNumbers();
    } else if (_Jack2_4(1)) {
      NormalNumbers();
    } else {
      throw new ParseError();
    }
  }

  final public static void PositiveNumbers() throws ParseError {
    // Branch order follows _Jack3PositiveNumbers: a plain number with an optional percent is tried
    // before the form that starts with kind 11, which sets CURRENCY when followed by kind 13 or
    // 14.
    if (!_Jack2_15(1)) {
      if (!_Jack2_11(1)) {
        throw new ParseError();
      }
      consume_token(11);
      if (_Jack2_10(1)) {
        consume_token(14);
		  		m_nMainFormatType = PAR_NUMBERS_TYPE;
					m_nSubFormat = CURRENCY;
      } else if (_Jack2_9(1)) {
        consume_token(13);
		  		m_nMainFormatType = PAR_NUMBERS_TYPE;
					m_nSubFormat = CURRENCY;
      } else {
        throw new ParseError();
      }
      // Returns so the plain-number form and its percent suffix below are not attempted after the
      // currency form.
      return;
    }
    if (_Jack2_13(1)) {
      consume_token(14);
    } else if (_Jack2_12(1)) {
      consume_token(13);
    } else {
      throw new ParseError();
    }
                  // NORMAL is written first so an optional kind 12 that follows can overwrite it
                  // with PERCENTAGE.
                  m_nMainFormatType = PAR_NUMBERS_TYPE;
                  m_nSubFormat = NORMAL;
    if (_Jack2_14(1)) {
      consume_token(12);
                                    m_nMainFormatType = PAR_NUMBERS_TYPE;
                                    m_nSubFormat = PERCENTAGE;
    }
  }

  /**
   * Accepts either a 14 or 13 with an optional 12 for PERCENTAGE, or a kind 11 with an optional 31
   * or 32 before a 14 or 13, giving CURRENCY; for example 11, 32, 13 yields CURRENCY.
   */
  final public static void NormalNumbers() throws ParseError {
    if (!_Jack2_25(1)) {
      if (!_Jack2_21(1)) {
        throw new ParseError();
      }
      consume_token(11);
      if (_Jack2_18(1)) {
        if (_Jack2_17(1)) {
          consume_token(31);
        } else if (_Jack2_16(1)) {
          consume_token(32);
        } else {
          throw new ParseError();
        }
      }
      if (_Jack2_20(1)) {
        consume_token(14);
      } else if (_Jack2_19(1)) {
        consume_token(13);
      } else {
        throw new ParseError();
      }
                                m_nMainFormatType = PAR_NUMBERS_TYPE;
                                m_nSubFormat = CURRENCY;
      return;
    }
    if (_Jack2_23(1)) {
      consume_token(14);
    } else if (_Jack2_22(1)) {
      consume_token(13);
    } else {
      throw new ParseError();
    }
                  m_nMainFormatType = PAR_NUMBERS_TYPE;
                  m_nSubFormat = NORMAL;
    if (_Jack2_24(1)) {
      consume_token(12);
                                    m_nMainFormatType = PAR_NUMBERS_TYPE;
                                    m_nSubFormat = PERCENTAGE;
    }
  }

  final public static void AllDateTimeFormats() throws ParseError {
 Token t = null;
    t = consume_token(13);
                    // The first kind 13 image is recorded on every path, whether the format turns
                    // out to be a time or a date.
                    m_StrVector.addElement(t.image);
    // With one token of lookahead the date branch is taken only when the next kind is 32 or 33;
    // anything else must start a time.
    if (!_Jack2_33(1)) {
      /* Pure time format. */
      if (!_Jack2_28(1)) {
        if (!_Jack2_26(1)) {
          throw new ParseError();
        }
        AMPM();
      } else {
        // The kind 10 token is consumed but not recorded, so the vector holds only the parts
        // around it; 13, 10, 13, 15 gives TIMEONLY with the first image, the second image,
        // SEPARATOR and the kind 15 image.
        consume_token(10);
        if (_Jack2_27(1)) {
          SecondPartOfTime();
        }
      }
      m_nMainFormatType = PAR_DATETIME_TYPE;
      m_nSubFormat = TIMEONLY;
      return;
    }
    if (_Jack2_30(1)) {
      // The separator kind between parts is consumed but not recorded.
      consume_token(32);
    } else if (_Jack2_29(1)) {
      consume_token(33);
    } else {
      throw new ParseError();
    }
    /* Date part, optionally followed by a time. */
    Month();
    // DATEONLY is set before Year runs, so a ParseError inside Year leaves the fields already
    // reporting a date.
    m_nMainFormatType = PAR_DATETIME_TYPE;
    m_nSubFormat = DATEONLY;
    Year();
    // Only checks that the next token is kind 13; once it is taken, a kind 10 must follow or the
    // parse fails.
    if (_Jack2_32(1)) {
      t = consume_token(13);
				// SEPARATOR marks where the date part ends and the time begins; 13, 32, 13, 32,
				// 13, 13, 10, 13 gives DATETIME with three date images, SEPARATOR and two time
				// images.
				m_StrVector.addElement(SEPARATOR);
				m_StrVector.addElement(t.image);
      consume_token(10);
				m_nSubFormat = DATETIME;
      if (_Jack2_31(1)) {
        SecondPartOfTime();
      }
    }
  }

  /**
   * A numeric kind 13 or any month-name kind is accepted, and the image is recorded either way,
   * here or inside MonthName.
   */
  final public static void Month() throws ParseError {
    Token t = null;    
    if (_Jack2_35(1)) {
      t = consume_token(13);
                    m_StrVector.addElement(t.image);
    } else if (_Jack2_34(1)) {
      MonthName();
    } else {
      throw new ParseError();
    }
  }

  /**
   * The leading 32 or 33 separator is not recorded; only the kind 13 image that follows is.
   */
  final public static void Year() throws ParseError {
 Token t = null;    
    if (_Jack2_37(1)) {
      consume_token(32);
    } else if (_Jack2_36(1)) {
      consume_token(33);
    } else {
      throw new ParseError();
    }
    t = consume_token(13);
                    m_StrVector.addElement(t.image);
  }

  /**
   * Accepts any one of the twelve kinds 17 to 28 and records its image.
   */
  final public static void MonthName() throws ParseError {
 Token t = null;
    if (_Jack2_49(1)) {
      t = consume_token(17);
    } else if (_Jack2_48(1)) {
      t = consume_token(18);
    } else if (_Jack2_47(1)) {
      t = consume_token(19);
    } else if (_Jack2_46(1)) {
      t = consume_token(20);
    } else if (_Jack2_45(1)) {
      t = consume_token(21);
    } else if (_Jack2_44(1)) {
      t = consume_token(22);
    } else if (_Jack2_43(1)) {
      t = consume_token(23);
    } else if (_Jack2_42(1)) {
      t = consume_token(24);
    } else if (_Jack2_41(1)) {
      t = consume_token(25);
    } else if (_Jack2_40(1)) {
      t = consume_token(26);
    } else if (_Jack2_39(1)) {
      t = consume_token(27);
    } else if (_Jack2_38(1)) {
      t = consume_token(28);
    } else {
      throw new ParseError();
    }
                    m_StrVector.addElement(t.image);
  }

  /**
   * Takes a kind 13, then optionally a 10 with an optional further 13, then optionally an AM/PM
   * token; the 10 itself is never recorded.
   */
  final public static void SecondPartOfTime() throws ParseError {
 Token t = null;    
        t = consume_token(13);
                    m_StrVector.addElement(t.image);
    if (_Jack2_51(1)) {
      consume_token(10);
      if (_Jack2_50(1)) {
        t = consume_token(13);
                            m_StrVector.addElement(t.image);
      }
    }
    if (_Jack2_52(1)) {
      AMPM();
    }
  }

  final public static void AMPM() throws ParseError {
 Token t = null;
    if (_Jack2_54(1)) {
      t = consume_token(15);
    } else if (_Jack2_53(1)) {
      t = consume_token(16);
    } else {
      throw new ParseError();
    }
                        // SEPARATOR goes before the image so the AM/PM token is set apart from the
                        // numeric parts.
                        m_StrVector.addElement(SEPARATOR);
                        m_StrVector.addElement(t.image);
  }

  /**
   * Each _Jack2_ method sets the budget la, starts scanning at the current token and returns true
   * when the matching _Jack3_ scan does not fail; it consumes nothing.
   */
  final public static boolean _Jack2_1(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(30);
  }

  final public static boolean _Jack2_2(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(29);
  }

  final public static boolean _Jack2_3(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3Numbers();
  }

  final public static boolean _Jack2_4(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3NormalNumbers();
  }

  final public static boolean _Jack2_5(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(32);
  }

  final public static boolean _Jack2_6(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(31);
  }

  final public static boolean _Jack2_7(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_7();
  }

  /**
   * The only call with a budget of two tokens, used by Numbers.
   */
  final public static boolean _Jack2_8(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3AllDateTimeFormats();
  }

  final public static boolean _Jack2_9(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_10(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(14);
  }

  final public static boolean _Jack2_11(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_11();
  }

  final public static boolean _Jack2_12(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_13(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(14);
  }

  final public static boolean _Jack2_14(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_14();
  }

  final public static boolean _Jack2_15(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_15();
  }

  final public static boolean _Jack2_16(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(32);
  }

  final public static boolean _Jack2_17(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(31);
  }

  final public static boolean _Jack2_18(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_18();
  }

  final public static boolean _Jack2_19(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_20(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(14);
  }

  final public static boolean _Jack2_21(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_21();
  }

  final public static boolean _Jack2_22(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_23(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(14);
  }

  final public static boolean _Jack2_24(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_24();
  }

  final public static boolean _Jack2_25(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_25();
  }

  final public static boolean _Jack2_26(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3AMPM();
  }

  final public static boolean _Jack2_27(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3SecondPartOfTime();
  }

  final public static boolean _Jack2_28(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_28();
  }

  final public static boolean _Jack2_29(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(33);
  }

  final public static boolean _Jack2_30(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(32);
  }

  final public static boolean _Jack2_31(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3SecondPartOfTime();
  }

  final public static boolean _Jack2_32(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_32();
  }

  final public static boolean _Jack2_33(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_33();
  }

  final public static boolean _Jack2_34(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3MonthName();
  }

  final public static boolean _Jack2_35(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_36(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(33);
  }

  final public static boolean _Jack2_37(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(32);
  }

  final public static boolean _Jack2_38(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(28);
  }

  final public static boolean _Jack2_39(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(27);
  }

  final public static boolean _Jack2_40(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(26);
  }

  final public static boolean _Jack2_41(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(25);
  }

  final public static boolean _Jack2_42(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(24);
  }

  final public static boolean _Jack2_43(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(23);
  }

  final public static boolean _Jack2_44(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(22);
  }

  final public static boolean _Jack2_45(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(21);
  }

  final public static boolean _Jack2_46(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(20);
  }

  final public static boolean _Jack2_47(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(19);
  }

  final public static boolean _Jack2_48(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(18);
  }

  final public static boolean _Jack2_49(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(17);
  }

  final public static boolean _Jack2_50(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(13);
  }

  final public static boolean _Jack2_51(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3_51();
  }

  final public static boolean _Jack2_52(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !_Jack3AMPM();
  }

  final public static boolean _Jack2_53(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(16);
  }

  final public static boolean _Jack2_54(int xla) throws ParseError {
    la = xla; lastpos = scanpos = token;
    return !scan_token(15);
  }

  /**
   * Each _Jack3_ method returns true when the input does not match its pattern and false when it
   * matches or the la budget runs out first.
   */
  final public static boolean _Jack3_1() throws ParseError {
    if (scan_token(30)) return true;
    return false;
  }

  final public static boolean _Jack3_2() throws ParseError {
    if (scan_token(29)) return true;
    return false;
  }

  final public static boolean _Jack3_3() throws ParseError {
    if (_Jack3Numbers()) return true;
    return false;
  }

  final public static boolean _Jack3_4() throws ParseError {
    if (_Jack3NormalNumbers()) return true;
    return false;
  }

  final public static boolean _Jack3_5() throws ParseError {
    if (scan_token(32)) return true;
    return false;
  }

  final public static boolean _Jack3_6() throws ParseError {
    if (scan_token(31)) return true;
    return false;
  }

  final public static boolean _Jack3_7() throws ParseError {
    Token xsp;
    xsp = scanpos;
    // Tries kind 31, and on a mismatch rewinds to the saved position and tries 32; the method
    // fails only when both miss.
    if (scan_token(31)) {
      scanpos = xsp;
      if (scan_token(32)) return true;
    }
    // Reached after the prefix matched; if that used up the budget, the rest is not checked and
    // the scan counts as matched.
    if (la == 0 && scanpos == lastpos) return false;
    if (_Jack3PositiveNumbers()) return true;
    return false;
  }

  final public static boolean _Jack3_8() throws ParseError {
    if (_Jack3AllDateTimeFormats()) return true;
    return false;
  }

  final public static boolean _Jack3_9() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_10() throws ParseError {
    if (scan_token(14)) return true;
    return false;
  }

  /**
   * A kind 11 followed by a 14 or 13; with a budget of one only the 11 is checked.
   */
  final public static boolean _Jack3_11() throws ParseError {
    Token xsp;
    if (scan_token(11)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (scan_token(14)) {
      scanpos = xsp;
      if (scan_token(13)) return true;
    }
    return false;
  }

  final public static boolean _Jack3_12() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_13() throws ParseError {
    if (scan_token(14)) return true;
    return false;
  }

  final public static boolean _Jack3_14() throws ParseError {
    if (scan_token(12)) return true;
    if (la == 0 && scanpos == lastpos) return false;
		// After a matching 12, zeroing la and moving scanpos to lastpos makes every later budget
		// check in the callers succeed, ending the lookahead as a match.
		la = 0; scanpos = lastpos;
    return false;
  }

  final public static boolean _Jack3_15() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(14)) {
      scanpos = xsp;
      if (scan_token(13)) return true;
    }
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    // The percent part is optional: if it fails, scanpos goes back to where it started and the
    // scan still succeeds.
    if (_Jack3_14()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_16() throws ParseError {
    if (scan_token(32)) return true;
    return false;
  }

  final public static boolean _Jack3_17() throws ParseError {
    if (scan_token(31)) return true;
    return false;
  }

  final public static boolean _Jack3_18() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(31)) {
      scanpos = xsp;
      if (scan_token(32)) return true;
    }
    return false;
  }

  final public static boolean _Jack3_19() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_20() throws ParseError {
    if (scan_token(14)) return true;
    return false;
  }

  final public static boolean _Jack3_21() throws ParseError {
    Token xsp;
    if (scan_token(11)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    // The optional 31 or 32 after kind 11 is rewound when absent; if it was present and spent the
    // budget, the scan ends as a match.
    if (_Jack3_18()) scanpos = xsp;
    else {  if (la == 0 && scanpos == lastpos) return false; }
    xsp = scanpos;
    if (scan_token(14)) {
      scanpos = xsp;
      if (scan_token(13)) return true;
    }
    return false;
  }

  final public static boolean _Jack3_22() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_23() throws ParseError {
    if (scan_token(14)) return true;
    return false;
  }

  final public static boolean _Jack3_24() throws ParseError {
    if (scan_token(12)) return true;
    if (la == 0 && scanpos == lastpos) return false;
   la = 0; scanpos = lastpos;
    return false;
  }

  final public static boolean _Jack3_25() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(14)) {
      scanpos = xsp;
      if (scan_token(13)) return true;
    }
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3_24()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_26() throws ParseError {
    if (_Jack3AMPM()) return true;
    return false;
  }

  final public static boolean _Jack3_27() throws ParseError {
    if (_Jack3SecondPartOfTime()) return true;
    return false;
  }

  final public static boolean _Jack3_28() throws ParseError {
    Token xsp;
    // A kind 10 followed by an optional SecondPartOfTime pattern, rewound when it does not match.
    if (scan_token(10)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3SecondPartOfTime()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_29() throws ParseError {
    if (scan_token(33)) return true;
    return false;
  }

  final public static boolean _Jack3_30() throws ParseError {
    if (scan_token(32)) return true;
    return false;
  }

  final public static boolean _Jack3_31() throws ParseError {
    if (_Jack3SecondPartOfTime()) return true;
    return false;
  }

  final public static boolean _Jack3_32() throws ParseError {
    Token xsp;
    // Kind 13, then 10, then an optional SecondPartOfTime, checking the budget after each token.
    if (scan_token(13)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    if (scan_token(10)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3SecondPartOfTime()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_33() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(32)) {
      scanpos = xsp;
      if (scan_token(33)) return true;
    }
    // Checks the budget after each part so that a one-token lookahead decides on the leading 32 or
    // 33 alone.
    if (la == 0 && scanpos == lastpos) return false;
    if (_Jack3Month()) return true;
    if (la == 0 && scanpos == lastpos) return false;
    if (_Jack3Year()) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3_32()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_34() throws ParseError {
    if (_Jack3MonthName()) return true;
    return false;
  }

  final public static boolean _Jack3_35() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_36() throws ParseError {
    if (scan_token(33)) return true;
    return false;
  }

  final public static boolean _Jack3_37() throws ParseError {
    if (scan_token(32)) return true;
    return false;
  }

  final public static boolean _Jack3_38() throws ParseError {
    if (scan_token(28)) return true;
    return false;
  }

  final public static boolean _Jack3_39() throws ParseError {
    if (scan_token(27)) return true;
    return false;
  }

  final public static boolean _Jack3_40() throws ParseError {
    if (scan_token(26)) return true;
    return false;
  }

  final public static boolean _Jack3_41() throws ParseError {
    if (scan_token(25)) return true;
    return false;
  }

  final public static boolean _Jack3_42() throws ParseError {
    if (scan_token(24)) return true;
    return false;
  }

  final public static boolean _Jack3_43() throws ParseError {
    if (scan_token(23)) return true;
    return false;
  }

  final public static boolean _Jack3_44() throws ParseError {
    if (scan_token(22)) return true;
    return false;
  }

  final public static boolean _Jack3_45() throws ParseError {
    if (scan_token(21)) return true;
    return false;
  }

  final public static boolean _Jack3_46() throws ParseError {
    if (scan_token(20)) return true;
    return false;
  }

  final public static boolean _Jack3_47() throws ParseError {
    if (scan_token(19)) return true;
    return false;
  }

  final public static boolean _Jack3_48() throws ParseError {
    if (scan_token(18)) return true;
    return false;
  }

  final public static boolean _Jack3_49() throws ParseError {
    if (scan_token(17)) return true;
    return false;
  }

  final public static boolean _Jack3_50() throws ParseError {
    if (scan_token(13)) return true;
    return false;
  }

  final public static boolean _Jack3_51() throws ParseError {
    Token xsp;
    if (scan_token(10)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (scan_token(13)) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3_52() throws ParseError {
    if (_Jack3AMPM()) return true;
    return false;
  }

  final public static boolean _Jack3_53() throws ParseError {
    if (scan_token(16)) return true;
    return false;
  }

  final public static boolean _Jack3_54() throws ParseError {
    if (scan_token(15)) return true;
    return false;
  }

  /**
   * Follows the branch order of Numbers and fails only when the date/time, signed and plain forms
   * all fail, rewinding to the saved position before each try.
   */
  final public static boolean _Jack3Numbers() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (_Jack3AllDateTimeFormats()) {
      scanpos = xsp;
      if (_Jack3_7()) {
        scanpos = xsp;
        if (_Jack3NormalNumbers()) return true;
      }
    }
    return false;
  }

  /**
   * Tries the plain form first and the kind 11 form second, as NormalNumbers does.
   */
  final public static boolean _Jack3NormalNumbers() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (_Jack3_25()) {
      scanpos = xsp;
      if (_Jack3_21()) return true;
    }
    return false;
  }

  final public static boolean _Jack3PositiveNumbers() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (_Jack3_15()) {
      scanpos = xsp;
      if (_Jack3_11()) return true;
    }
    return false;
  }

  /**
   * After the kind 13, tries the date tail, then the 10 time tail, then a bare AM/PM, rewinding
   * before each.
   */
  final public static boolean _Jack3AllDateTimeFormats() throws ParseError {
    Token xsp;
    if (scan_token(13)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3_33()) {
      scanpos = xsp;
      if (_Jack3_28()) {
        scanpos = xsp;
        if (_Jack3AMPM()) return true;
      }
    }
    return false;
  }

  final public static boolean _Jack3AMPM() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(15)) {
      scanpos = xsp;
      if (scan_token(16)) return true;
    }
    return false;
  }

  /**
   * Mirrors SecondPartOfTime: after the required 13, the 10 part and the AM/PM part are each
   * rewound when absent.
   */
  final public static boolean _Jack3SecondPartOfTime() throws ParseError {
    Token xsp;
    if (scan_token(13)) return true;
    if (la == 0 && scanpos == lastpos) return false;
    xsp = scanpos;
    if (_Jack3_51()) scanpos = xsp;
    else {  if (la == 0 && scanpos == lastpos) return false; }
    xsp = scanpos;
    if (_Jack3AMPM()) scanpos = xsp;
    return false;
  }

  final public static boolean _Jack3Month() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(13)) {
      scanpos = xsp;
      if (_Jack3MonthName()) return true;
    }
    return false;
  }

  /**
   * Year's scan: a 32 or 33 followed by a 13.
   */
  final public static boolean _Jack3Year() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (scan_token(32)) {
      scanpos = xsp;
      if (scan_token(33)) return true;
    }
    if (la == 0 && scanpos == lastpos) return false;
    if (scan_token(13)) return true;
    return false;
  }

  /**
   * Returns false as soon as one of the kinds 17 to 28 matches, rewinding to the saved position
   * between tries; true only when none matches.
   */
  final public static boolean _Jack3MonthName() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (!scan_token(17)) return false;
    scanpos = xsp;
    if (!scan_token(18)) return false;
    scanpos = xsp;
    if (!scan_token(19)) return false;
    scanpos = xsp;
    if (!scan_token(20)) return false;
    scanpos = xsp;
    if (!scan_token(21)) return false;
    scanpos = xsp;
    if (!scan_token(22)) return false;
    scanpos = xsp;
    if (!scan_token(23)) return false;
    scanpos = xsp;
    if (!scan_token(24)) return false;
    scanpos = xsp;
    if (!scan_token(25)) return false;
    scanpos = xsp;
    if (!scan_token(26)) return false;
    scanpos = xsp;
    if (!scan_token(27)) return false;
    scanpos = xsp;
    if (scan_token(28)) return true;
    return false;
  }

  /**
   * Token manager passed to or built by a constructor.
   */
  protected static NumfmtParserTokenManager token_source;

  /**
   * The last consumed token; its next chain caches tokens already read by lookahead.
   */
  protected static Token token = new Token();
  /**
   * scanpos is the lookahead cursor and lastpos the furthest token fetched during the current
   * scan.
   */
  protected static Token scanpos, lastpos;
  /**
   * Remaining lookahead budget, reduced by one for each new token scan_token fetches.
   */
  public static int la;
  protected static NumfmtParser me;
}
