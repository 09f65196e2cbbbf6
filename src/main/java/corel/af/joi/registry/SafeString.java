package corel.af.joi.registry;

/**
  * <P>
  * Contains methods that encode and decode an escape character in a string. The class
  * is package-private so it cannot be used outside of its package.
  * </P>
  * 
  */
class SafeString 
{
	/**
	 * Escape character used by the two-argument overloads; it is always escaped itself as well as
	 * the characters in chars.
	 */
	static final char escapeChar = '\\';

  /**
    * Decode a string where the <TT>chars</TT> characters
    * may be escaped by the character <TT>escapeChar</TT>.
    */
  public final static String getOriginalString(String str, String chars)
  {
    // Uses the backslash as the escape character.
    return getOriginalString(str, chars, escapeChar);
    
  }
  
  /**
    * Encode a string where the characters in <TT>chars</TT>
    * and <TT>escapeChar</TT> are escaped with <TT>escapeChar</TT>.
    */
  public final static String getSafeString(String str, String chars)
  {
    return getSafeString(str, chars, escapeChar);
  }
  
  /**
    * Decode a string where the <TT>chars</TT> characters
    * may be escaped by the character <TT>escapeChar</TT> .
    */
  public final static String getOriginalString(String str, String chars, char escapeChar)
  {
    String escape = new String() + escapeChar;
    String search;
    String target;
    String head;
    String tail;
    int i = 0;
    
    chars = new String(chars);
    // The escape character is handled first so that its own escaped pairs collapse before the
    // other characters are unescaped.
    search = escapeChar + chars;

    for (int j = 0; j < search.length(); ++j)
    {
      // Escaped form of the current character
      target = escape + search.charAt(j);
      i = 0;
      while ((i = str.indexOf(target,i)) != -1)
      {
        head = str.substring(0,i);
        // Skipping past the kept character means an unescaped pair is not scanned again in this
        // pass.
        ++i;
        tail = str.substring(i,str.length());
        str = head + tail;
      }
    }
    return str;
  }
  
  /**
    * Encode a string where the characters in <TT>chars</TT> 
    * and <TT>escapeChar</TT> are escaped with <TT>escapeChar</TT>.
    */
  public final static String getSafeString(String str, String chars, char escapeChar)
  {
    String head;
    String tail;

    chars = new String(chars);
    // The escape character comes first; escaping it after the others would double the escapes just
    // inserted.
    String search = escapeChar + chars;
    
    for (int j = 0; j < search.length(); ++j)
    {
      int i = 0;
      while ((i = str.indexOf(search.charAt(j),i)) != -1)
      {
        head = str.substring(0,i);
        tail = str.substring(i,str.length());
        str = head + escapeChar + tail;
        // Skips the inserted escape and the matched character, so the same character is not
        // escaped twice.
        i += 2;
      }
    }
    return str;
  }
}
