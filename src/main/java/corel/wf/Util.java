package corel.wf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PushbackInputStream;
import java.util.StringTokenizer;

/**
  * Miscellaneous utility functions.
  */
public class Util {

  /**
    * Returns an integer representation of the initial part of this string.
    * @param s string for which an int value is desired
    * @return int value for the given string
    */
    public static int atoi(String s) {
        // Narrowing keeps only the low 32 bits, so "0x100000000" gives 0.
        return (int) atol(s);
    }

    /**
      * Returns an long representation of the initial part of this string.
      * @param s string for which a long value is desired
      * @return long value for the given string
      */
      public static long atol(String s) {
          int i = 0;
          int sign = 1;
          long x = 0;
          int radix = 10;

      // eat white space
      while (i< s.length() && Character.isSpace(s.charAt(i))) ++i;

      // do radix and sign
      if (i< s.length() && s.charAt(i) == '0') {

        // sp radix
        if (i+1 < s.length() && (s.charAt(i+1) == 'x' || s.charAt(i+1) == 'X')) {
          radix = 16;
          i = i+2;
        } else {
          radix = 8;
          ++i;
        }
      } else if (i< s.length() && s.charAt(i) == '-') {
        sign = -1;
        ++i;
      } else if (i< s.length() && s.charAt(i) == '+') ++i;

      // do digits
      while (i< s.length()) {
        char c = s.charAt(i);
        // Digits above the radix end the number, so "089" parses as octal 0 and stops at the 8.
        if (c >= '0' && c < '0' + radix) {
          // No overflow check is made, so long inputs wrap silently.
          x = x*radix + (int)c - (int)'0';
        } else if (c >= 'A' && c < 'A' + radix - 10) {
          x = x*radix + (int)c - (int)'A' + 10;
        }  else if (c >= 'a' && c < 'a' + radix - 10) {
          x = x*radix + (int)c - (int)'a' + 10;
        } else return x*sign;

        ++i;
      }

      // A null string throws, while an empty or all-space string gives 0.
      return x*sign;
    }

    /**
      * Writes an int string length followed by a string on a data output
      * stream.
      * @param dos data output stream upon which the string is to be written
      * @param s string to be written
      * @see readString16()
      */
      public static void writeString16(DataOutputStream dos, String s) {
        if (dos == null) return;
        try {
          // The length counts chars, and writeBytes writes exactly one byte per char, so the two
          // always agree. Write errors are swallowed, and a null string throws inside the try and
          // is ignored.
          dos.writeInt(s.length());
          dos.writeBytes(s);
        } catch (Exception e) {}
      }

      /**
        * Reads an int length followed by a string from a data input stream and
        * returns the string.
        * @param dis data input stream from which the string is to be read
        * @return string read from the data input stream
        * @see writeString16()
        */
        public static String readString16(DataInputStream dis) {
          int i;
          StringBuffer sb;

          try {
            i = dis.readInt();
            // A negative length, or any read failure including a short stream, gives null rather
            // than a partial string.
            if (i < 0) return null;
            sb = new StringBuffer();
            for (int j=0; j<i; ++j) sb.append((char)dis.readByte());
            return sb.toString();
          } catch (Exception e) {
            return null;
          }
        }

        /**
          * Skips white space in the given pushback input stream.
          * @param stream pushback stream to process
          */
          public static void skipStreamSpace(PushbackInputStream stream) {
            try {
              int i;
              do { // skip space
                i = stream.read();
              } while (Character.isSpace((char) i));
              if (i != -1) stream.unread(i);
            } catch (Exception e) {}
        }

        /**
          * Skips white space in and reads alphanumeric characters from the given
          * pushback input stream.
          * @param stream pushback stream to process
          * @return string read from the stream
          */
          public static String getStreamToken(PushbackInputStream stream) {
            int i=-1;
            StringBuffer sb = new StringBuffer();
            skipStreamSpace(stream);
            try { // read name
            // The first character is taken without any test, so a token is never empty, even when
            // that character is a delimiter or end of stream.
            i = stream.read(); do {
              sb.append((char) i);
              i = stream.read();
            } while( Character.toLowerCase((char)i) != Character.toUpperCase((char)i) || Character.isDigit((char)i) );

            if (i != -1) stream.unread(i);
          } catch (Exception e) {}
          skipStreamSpace(stream);
          return sb.toString();
        }

        /**
          * Skips white space in, and reads and returns an attribute value from, the
          * given pushback input stream.
          * @param stream pushback stream to process
          * @return attribute value read from the stream
          */
          public static String getStreamValue(PushbackInputStream stream) {
            int i=-1;
            StringBuffer sb = new StringBuffer();
            skipStreamSpace(stream);

            try { // read from stream
                if (peekStreamChar(stream) == '"') {
                stream.read();
                do {
                  i = stream.read(); sb.append((char) i);
                } while(i != '"' && i != -1);
              } else {
                do {
                  i = stream.read(); sb.append((char) i);
                } while(!Character.isSpace((char)i) && i != '>' && i != -1);
                if (i != -1) stream.unread(i); // push back extra
              }
            } catch (Exception e) {}
            skipStreamSpace(stream);

            // The last appended character is always dropped: the closing quote, the pushed-back
            // delimiter, or the -1 seen at end of stream. An empty buffer here throws, since the
            // end index becomes -1.
            return new String(sb.toString().substring(0, sb.length() - 1));
          }

          /**
            * Reads the next character in the stream but leaves the character in the stream.
            * Returns the character as an int or -1.
            */
            public static int peekStreamChar(PushbackInputStream stream) {
              int i;

              try { i = stream.read(); if (i != -1) stream.unread(i); } catch (Exception e) { i = -1; }
              return i;
            }

            /**
              * Reads the next character in the stream.
              * Returns the character as an int or -1.
              */
              public static int readStreamChar(PushbackInputStream stream) {
                int i=-1;

                try { i = stream.read(); } catch (Exception e) {}
                return i;
              }

              /* Convert String to PCDATA string */
              private static String StringChars    = new String("<>&\r\t\n");
              private static String[] SgmlEntities = {"60","62","38","13","9","10"};
              private static String SgmlTokens     = new String("&;\r\t\n");

              public static String StringToSgmlPcdata(String s)
              {
                StringBuffer sb = new StringBuffer();

                for (StringTokenizer t = new StringTokenizer (s,StringChars,true); t.hasMoreTokens();)
                {
                  String nextToken = t.nextToken();
                  if (nextToken.length() == 1)
                  {
                    int index;
                    // Only single-character tokens can be delimiters, because returnDelims yields
                    // each delimiter as its own one-character token.
                    if ((index = StringChars.indexOf(nextToken)) >= 0)
                    {
                      sb.append("&#");
                      // A numeric character reference is emitted, so '<' becomes "&#60;".
                      sb.append(SgmlEntities[index]);
                      sb.append(';');
                      continue;
                    }
                    else
                    {
                      sb.append(nextToken);
                      continue;
                    }
                  }
                  else
                  {
                    sb.append(nextToken);
                  }
                }

                return sb.toString();
              }

              // Move the given file name to the front of the history, adding it
              // (up to max entries) if it is not already there.
              public static String[] updateHistory(String[] history, int max, String file)
              {
                if (file == null) return history;
                int index = -1;
                if (history != null)
                {
                  // The search runs from the end, so index ends at -1 only when file is absent.
                  for (index = history.length-1; index >= 0; --index)
                  {
                    // if it's in list already
                    if (file.equals(history[index]))
                    {
                      break;
                    }
                  }
                }
                if (history == null)
                {
                  // A null history becomes a single-entry list, whatever max is.
                  history = new String[1];
                }
                else if (index == -1 && history.length < max)
                {
                  String[] newList = new String[history.length+1];
                  System.arraycopy(history, 0, newList, 1, history.length);
                  history = newList;
                }
                else
                {
                  // When the list is full, the oldest entry, at the last slot, is overwritten by
                  // the shift. A known name is shifted out from its own slot instead.
                  if (index < 0) index = history.length-1;
                  for (int i = index; i > 0; --i)
                  {
                    history[i] = history[i-1];
                  }
                }
                history[0] = file;
                return history;
              }

            }
