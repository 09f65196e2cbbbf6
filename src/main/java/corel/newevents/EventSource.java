package corel.newevents;

/**
* A tagging interface that all Event Sources must inherit from.
*/

public interface EventSource {
   
}
