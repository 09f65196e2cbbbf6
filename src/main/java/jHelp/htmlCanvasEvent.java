/*
 * AWT event built from a target, an id and an argument; NEWTITLE supplies id 0.
 */
package jHelp;

import java.awt.Event;

/**
 * Title:        htmlCanvasEvent<p>
 */

class htmlCanvasEvent extends Event {
   //
   //Member data
   //
   public static final int NEWTITLE = 0;

   //
   //Constructor
   //
   htmlCanvasEvent(Object target,int id, Object arg) {
       super(target,  id,  arg);
   }


}
