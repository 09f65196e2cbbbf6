package syronia.tools;

import java.io.IOException;
import java.io.StringBufferInputStream;

/**

A <code>Demangle</code> provides Java demangling in a bare-bones
fashion. 

	syronia.tools.Demangle

**/
class Demangle {

  /** Returns a string in printable form based on the mangled string.
	* <b>mangledSig</b> is the mangled signature, <b>name</b> is the mangled method long
	name in Java binary name format (with slashes/). Use null name for top level function
	signatures.
	**/
  public static String declString (String mangledSig, String name) {
		// Any malformed signature ends in an IOException, and the raw name and signature are
		// returned instead.
		StringBufferInputStream sbis = new StringBufferInputStream(mangledSig.toString());
		try {
			if (name == null || name.equals("")) {
				return nameAndTypeString(sbis, null);
			} else {
  	  	// A leading space separates the type from the name; slashes become dots, so
  	  	// "java/lang/Foo" reads as "java.lang.Foo".
  	  	return nameAndTypeString(sbis, " " + name.replace('/', '.'));
			}
		} catch (IOException illx) {
			return name + " " + mangledSig;
		}
  }
	
  /**
   * Reads one type from the stream and puts name after it; returns null at a closing parenthesis,
   * which ends an argument list.
   */
  static String nameAndTypeString (StringBufferInputStream sbis, String name) throws IOException {
		int byteVal = sbis.read();
		switch (byteVal) {
  	case '(':
    	{
      	// The arguments are read until ')', then the return type is read and put first; for
      	// example "(IJ)V" with name " f" gives "void f(int, long)".
      	String args = "(";
      	int i = 0;
      	while (true) {
						String arg = null;
        	arg = nameAndTypeString(sbis, arg);
        	if (arg == null)  break;
        	if (i > 0) args += ", ";
        	args += arg;
        	i++;
				}
      	args += ")";
				return nameAndTypeString(sbis, null) + (name == null ? "" : name) + args;
    	}

  	// A null return is the only end marker the argument loop checks.
  	case ')':
    	return null;

  	case 'B': return (name == null) ? "byte" : "byte" + name;
  	case 'C': return (name == null) ? "char" : "char" + name;
  	case 'D': return (name == null) ? "double" : "double" + name;
  	case 'F': return (name == null) ? "float" : "float" + name;
  	case 'I': return (name == null) ? "int" : "int" + name;
  	case 'J': return (name == null) ? "long" : "long" + name;

  	case 'L':
    	{
      	// A class name runs to ';', and slashes become dots, so "Ljava/lang/String;" gives
      	// "java.lang.String".
      	StringBuffer buf = new StringBuffer(sbis.available());
      	int c = sbis.read();
      	while (c != -1 && c != ';') {
					buf.append((char) (c == '/' ? '.' : c));
					c = sbis.read();
				}
      	String screened = buf.toString();
				return (name == null) ? screened : screened + name;
    	}

  	case 'S': return (name == null) ? "short" : "short" + name;
  	case 'V': return (name == null) ? "void" : "void" + name;
  	case 'Z': return (name == null) ? "boolean" : "boolean" + name;

  	case '[':
    	// An array reads its element type and then adds "[]", so "[I" gives "int[]".
    	return nameAndTypeString(sbis, name) + "[]";

  	default:
    	// An unknown code or the end of the stream lands here and sends declString to its
    	// fallback.
    	throw new IOException();
		}
	}

}
