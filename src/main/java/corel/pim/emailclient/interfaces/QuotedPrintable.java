package corel.pim.emailclient.interfaces;

/**
* <code>QuotedPrintable</code> provides methods to 
* encode and decode data to and from quoted-printable encoding
* 
*/
  
class QuotedPrintable {

  // maximum number of characters on a line
  // (not counting the =)
  final static int maxCharsOnLine = 76;

  private static boolean debugTesting = false;
  private static boolean debugParameters = false;
  private static boolean debug = false;
  
  // <code> encodeQuotedPrintable </code> performs an encoding pass on 
  // a byte array and returns the results as a byte -> 
  // char (8-bit chars) string
  public static String encodeQuotedPrintable(byte data[]) {
    // Both passes run over the same EncodingData: pass 1 only counts output chars into dataSize,
    // and pass 2 sizes the StringBuffer from that count before appending.
    EncodingData enc = new EncodingData();
    
    // first, pass1
    encodingPass(1, enc, data);

    // now pass2
    encodingPass(2, enc, data);

    // now dump the data
    return enc.data.toString();
  }

  /**
  * Decodes a quoted-printable encoded string back to its raw form
  */
  public static byte[] decodeQuotedPrintable(String data) {
    // Pass 1 counts decoded bytes into dataSize, and pass 2 allocates exactly that many and fills
    // them. Both passes must take identical steps, or pass 2 writes past the array.
    DecodingData dec = new DecodingData();
    
    // pass1
    decodingPass(1, dec, data);

    // pass2
    decodingPass(2, dec, data);

    return dec.data;
  }

  private static void decodingPass(int pass, DecodingData data, 
                                   String indata) {

    // validate parameters
    if (debugParameters && pass != 1) {
    }

    // initialize the second pass
    if (pass == 2)
      data.data = new byte[data.dataSize];

    // initialize the parameter that holds the number of bytes
    int cbTotal = 0;

    // initialize the parameter that holds the input data length
    int cbData = indata.length();

    // start at the beginning
    int lineStart = 0;

    int spot, end;

    while (lineStart < cbData) {
      // determine the end of the line

      spot = lineEnd(indata, lineStart);
      // With no CRLF found, the line runs to the last char of the input. Otherwise end stops just
      // before the '\r'.
      end = spot;
      if (end == -1)
        end = cbData-1;
      else
        end--; 

      // remove trailing whitespace
      while (end >= lineStart) {
        char c;
        c = indata.charAt(end);
        if (Character.isSpace(c)) {
          end--;
        }
        else
          break;
      }

      // remove any trailing =
      boolean writeCrLf = true;
      // A trailing '=' is a soft break: it is dropped and no CRLF is written, so the next line
      // joins this one.
      if (end >= lineStart && indata.charAt(end) == '=') {
        end--;
        writeCrLf = false;
      }

      // process the line's bytes
      ByteParameter b = new ByteParameter();
      while (end >= lineStart) {
        // decodeByte returns how far it advanced (1 or 3, or the rest of the line for a cut-off
        // escape). Each call yields exactly one output byte.
        lineStart += decodeByte(indata, lineStart, end, b);
        if (pass == 1) {
          cbTotal++;
        }
        else {
          data.data[cbTotal++] = b.getValue();
        }
      }

      // write CRLF
      if (writeCrLf) {
        if (pass == 1)
          cbTotal += 2;
        else {
          data.data[cbTotal++] = 0x0d;
          data.data[cbTotal++] = 0x0a;
        }
      }
 
      // move to the next line
      if (spot < 0)
        break;
      // Skip the two chars of the CRLF. An input that ends with CRLF stops here, because lineStart
      // reaches cbData.
      lineStart = spot + 2;
    }
             
    if (pass == 1)
      data.dataSize = cbTotal;
    else {
    }

    if (debug) {
      if (pass == 2) {
        if (data.dataSize != cbTotal)
          if (debug) {
            // cbAllocatedSize parameter not equal to allocated size 
          }
      }
    }
  }

  /**
   * Pass 1 must add to cbTotal exactly what pass 2 appends in every branch, since dataSize is the
   * buffer's initial capacity.
   */
  private static void encodingPass(int pass, EncodingData data, byte indata[]) {

    // validate parameters
    if (debugParameters && pass != 1) {
    }


    // allocate the output buffer
    if (pass == 1) 
      data.dataSize = 0;
    else {
      data.data = new StringBuffer(data.dataSize);
    }

    // initialize parameter #2, our position in the line that we are terminating
    int cbOnCurLine = 0;

    // initialize parameter #5, the number of bytes actually encoded
    int cbTotal = 0;

    // initialize parameter #4, the input data length
    int cbData = indata.length;

    for (int i = 0; i < cbData; i++) {
      byte b = indata[i];
      // convert to a char so arithmetic works
      char c = (char) b;

      // line break case
      if (c == 0x0d && (i+1) < cbData && indata[i+1] == 0x0a) {
        // check if last char is space or tab
        if (i > 0 && (indata[i-1] == 0x09 || indata[i-1] == 0x20)) {
          if (pass == 1)
            cbTotal += 3;
          else
            data.data.append("=\r\n");
        }

        // actual line break
        if (pass == 1)
          cbTotal += 2;
        else
          data.data.append("\r\n");

        // reset the line position
        cbOnCurLine = 0;
        i++;
      }

      // tab or space
      else if (b == 0x09 || b == 0x20) {
        // Whitespace that would reach the limit goes after a soft break. It is the first char of
        // the new line, so the count becomes 1. Pass 1 counts 3 + 1 = 4.
        if ((cbOnCurLine+1) >= maxCharsOnLine) {
          if (pass == 1)
            cbTotal += 4;
          else {
            data.data.append("=\r\n");
            data.data.append(c);
          }
          cbOnCurLine = 1;
        }
        else {
          if (pass == 1)
            cbTotal++;
          else
            data.data.append(c);
          cbOnCurLine++;
        }
      }

      // quotable
      else if (quotable(b)) {
        // An escape takes 3 chars, so a soft break comes first when cbOnCurLine + 3 would reach
        // 76.
        if ((cbOnCurLine+3) >= maxCharsOnLine) {
          if (pass == 1)
            cbTotal += 3;
          else 
            data.data.append("=\r\n");

          cbOnCurLine = 0;
        }
        // The mask stops negative bytes from giving a "-" sign. For example, byte -1 gives "ff"
        // and byte 10 gives "a", which is padded to "0a". The hex digits are lowercase.
        String hex = (Integer.toString(b & 0x00ff, 16));
        if (hex.length() == 1)
          hex = "0" + hex;
        if (pass == 1)
          cbTotal += 3;
        else {
          data.data.append('=');
          data.data.append(hex);
        }

        cbOnCurLine += 3;
      }

      // all others
      else {
        if ((cbOnCurLine+1) >= maxCharsOnLine) {
          if (pass == 1)
            cbTotal += 3;
          else 
            data.data.append("=\r\n");
          cbOnCurLine = 0;
        }
        if (pass == 1)
          cbTotal += 1;
        else {
          data.data.append(c);
        }
        cbOnCurLine++;
      }
    }

    // if the last line is not terminated, we will need to make room 
    // for that
    if (cbOnCurLine > 0) {
      if (pass == 1)
        cbTotal += 3;
      else {
        data.data.append("=\r\n");
      }
    }

    // validate our end counts
    if (pass == 1)
      data.dataSize = cbTotal;
    else {
    }

    if (debug) {
      if (pass == 2) {
        if (data.dataSize != data.data.length())
          if (debug) {
          // cbAllocatedSize not equal to allocated size 
          }
      }
    }
  }

  /**
  * Handles decoding and provides an indication of how much data is being 
  * provided in return.  For basic bytes, the return number is 1.  For 
  * an escape code, the return value is 3, regardless.
  */
  private static int decodeByte(String indata, int start, int end, ByteParameter outData) {
    // validate parameters
    if (debugParameters) {
      if (start > end) {
        outData.setValue((byte)0);
        return 0;
      }
    }

    // get this character
    char c = indata.charAt(start);

    // first case, is this just a plain character?
    if (c != '=') {
      outData.setValue((byte)c);
      return 1;
    }

    // if not enough room for data, dump the rest
    if ((start+2) > end) {
      outData.setValue((byte)0);
      return end-start+1;  // dump meaning everything we have
    }

    // get two chars
    char c1 = indata.charAt(start+1);
    char c2 = indata.charAt(start+2);

    // convert hex to binary
    int v1, v2;
    v1 = fromHex(c1);
    v2 = fromHex(c2);
  
    // A bad hex digit still uses up 3 chars and yields byte 0.
    if (v1 < 0 || v2 < 0) {
      outData.setValue((byte)0);
      return 3;
    }

    // compute the value
    byte b = 0;
    b = (byte)(v2 & 0xff);
    // Example: "=3D" gives v1 = 3 and v2 = 13, so the byte is 0x3D.
    b |= (byte)((v1 << 4) & 0xff);
    outData.setValue(b);
    return 3;
  }

  private static int fromHex(char c) {
    // Character.digit returns -1 for anything that is not a hex digit, and decodeByte checks for
    // that.
    return (Character.digit(Character.toUpperCase(c), 16));
  }

  /**
   * Returns the index of the '\r' in the first CRLF at or after start, or -1 if there is none. A
   * lone '\r' or '\n' does not end a line.
   */
  private static int lineEnd(String indata, int start) {
    // limit the search
    int cbData = indata.length();
    for (int i = start; i <= (cbData-2); i++) {
      if (indata.charAt(i) == '\r')
        if (indata.charAt(i+1) == '\n')
          return i;
    }
    return -1;
  }

  /**
   * Punctuation listed here is escaped even though it is printable. '=' and all control or high
   * bytes fall through to true.
   */
  private static boolean quotable(byte b) {
    // convert to a char so arithmetic works
    char c = (char) b;

    // full set of punctuation
    if (c == '!' || c == '"' || c == '#' ||
        c == '$' || c == '@' || c == '[' ||
        c == '\\'|| c == ']' || c == '^' ||
        c == '\''|| c == '{' || c == '|' ||
        c == '}' || c == '~')
      return true;

    // test for printable range of !-< but exclude
    // =
    if (c >= '!' && c <= '<')
      return false;
    
    // test for printable range of >-~
    if (c >= '>' && c <= '~')
      return false;
    
    // check tab and space
    if ((c == 9) || (c == ' '))
      return false;

    // anything else is quotable
    return true;
  }

}
