package syronia.tools;

/**
 * This interface contains constants that represent the event IDs
 * used internally by the hierarchy tools. The objects
 * for all these event are Strings, unless noted
 * otherwise.
*/

public interface EventConstants {
   //this should really be labeld EXAMINE_FOR_EXPANSION
   public static final int HIERARCHY_EXPAND_OR_UNEXPAND = 2001;
   public static final int COMPONENT_RESIZE_EVENT = 2002;
   //this should really be labeled CURRENT_FOCUS_VALUE
   public static final int NEW_HIERARCHY_FULLPATH = 2003;
/**
 * Event sent for when a new hierarchy display sets the focus
 * object
 */
   public static final int NEW_FOCUS_OBJECT = 2004;
   /**
    * Same ID as NEW_FOCUS_OBJECT, so a handler cannot tell the two names apart.
    */
   public static final int SET_FOCUS_OBJECT = 2004;
/**
 * Event sent when a new perspective is initialized to either
 * add to the hierarchy or as a whole tree.
 */
   public static final int ADD_FOCUS_OBJECT = 2005;
/**
 * Event used to remove one object from the focus hierarchy before it 
 * is discarded
 */
   public static final int DEL_FOCUS_OBJECT = 2006;

/**
 * Event used to remove the focus object and set the focus
 * to null
 */
   public static final int NO_FOCUS_OBJECT = 2007;

}
