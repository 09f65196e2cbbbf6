package corel.newevents;

/**
* To create a new type of event you must create a class named XXXEvent 
* which extends EventObject. 
* Your event class must define at least one constructor:
*	public XXXEvent(Object source, ...)
* The constructor must call the EventObject constructor.
* The constructor can populate the event object with any state-info that it needs.
* To provide accessors to your events state-info you may:
*	a.	Define get<Identifier>() methods for each piece of state-info. 
*   	The method name must consist of get, followed by the identifier.
*   b. Define an is<Identifier>() method for a boolean value.
*/

public class EventObject {
   /**
    * Package-visible, so classes in this package can read or replace the source directly.
    */
   Object m_source;

   /**
    * The source is stored as given; a null source is accepted and returned unchanged by getSource.
    */
   public EventObject(Object source) {
      m_source = source;
   }

   public Object getSource() {
      return m_source;
   }
}
