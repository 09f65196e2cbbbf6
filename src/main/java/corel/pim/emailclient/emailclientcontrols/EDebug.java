/*
 * Prints debug output to standard output behind one switch: every printdbg overload calls the
 * matching System.out.println only when bDebug is true and otherwise does nothing.
 */
package corel.pim.emailclient.emailclientcontrols;

public class EDebug {
    /**
     * False unless code in this package sets it, so every printdbg call is silent by default.
     */
    static boolean bDebug =false;
    public static void printdbg() {
	if(bDebug)
	System.out.println();
    }

    public static synchronized void printdbg(Object obj) {
	if(bDebug)
	System.out.println(obj);
    }

    public static synchronized void printdbg(String str) {
	if(bDebug)
	System.out.println(str);
    }

    public static synchronized void printdbg(char[] ch) {
	if(bDebug)
	System.out.println(ch);
    }

    public static synchronized void printdbg(char ch) {
	if(bDebug)
	System.out.println(ch);
    }

    public static synchronized void printdbg(int i) {
	if(bDebug)
	System.out.println(i);
    }

    public static synchronized void printdbg(long l) {
	if(bDebug)
	System.out.println(l);
    }

    public static synchronized void printdbg(float f) {
	if(bDebug)
	System.out.println(f);
    }

    public static synchronized void printdbg(double d) {
	if(bDebug)
	System.out.println(d);
    }

    public static synchronized void printdbg(boolean b) {
	if(bDebug)
	System.out.println(b);
    }

}
