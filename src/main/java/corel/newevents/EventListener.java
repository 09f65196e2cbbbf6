package corel.newevents;

/**
* A tagging interface that all listeners must inherit from.
*/

public interface EventListener {
   
}
