package syronia.util;

//
// Abortable - Simple interface for aborting an action
// running in a separate thread.
//
public interface Abortable extends Runnable {
	//
	// Stop the action taking place in the thread.
	//
	public void abort();
};
