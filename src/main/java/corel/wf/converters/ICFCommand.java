package corel.wf.converters;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

  /**
    * Interchange Format Command Tokens.
    */

    public class ICFCommand extends ICFToken {

/** Interchange format command start brakcet. */
    public static char ICFStart = (char) 27; // esc
/** Interchange format command begin bracket. */
    public static char ICFBegin = (char) 29; // gs
/** Interchange format command end bracket. */
    public static char ICFEnd   = (char) 30; // rs
/** Interchange format command parameter separator. */
    public static char ICFParamSep   = (char) 31; // us
/** Interchange format character no name. */
    static char noName[] = {' ',' ',' '};

    Vector parameters;
    Enumeration e;

/** Create a new command with no parameters. */
    public ICFCommand()
    {
      parameters = new Vector();
    }

/** Get the next command parameter. */
    public Object getNextCommand()
    {
      // The enumeration is created once. Parameters added after the first call may break it, and
      // clear resets it.
      if (e == null) e = parameters.elements();
      if (e.hasMoreElements()) return e.nextElement();
      return null;
    }

/** Get the specified parameter. */
    public Object getNextCommand(int i)
    {
      // A negative i throws, since only the upper bound is checked.
      if (i < parameters.size())
        return parameters.elementAt(i);
      return null;
    }

/** Add a command parameter. */
    public void addNextParam(Object o)
    {
      parameters.addElement(o);
    }

/** Write the command. */
    public void write(PrintStream out)
    {
      out.print(ICFStart);
      out.print(ICFBegin);
      out.print(name);
      for (Enumeration e = parameters.elements(); e.hasMoreElements() ;)
      {
        // Every parameter, the last one included, is followed by a separator, and only then by the
        // end bracket.
        out.print(e.nextElement());
        out.print(ICFParamSep);
      }
      out.print(ICFEnd);
    }

/** Clear this command. */
    public void clear()
    {
      // The name must already hold at least 3 chars, or the copy throws.
      System.arraycopy(noName,0,name,0,3);
      parameters.removeAllElements();
      e = null;
    }
  }
