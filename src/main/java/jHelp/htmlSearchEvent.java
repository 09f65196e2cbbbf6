/*
 * An AWT Event carrying the search ids CLOSE, FIND and FINDNEXT.
 */
package jHelp;

import java.awt.Event;

class htmlSearchEvent extends Event
{ public static final int CLOSE=0;
  public static final int FIND=1;
  public static final int FINDNEXT=2;

 htmlSearchEvent(Object target, int id, Object arg)
  { super(target,id,arg);
  } 
 
 
}
