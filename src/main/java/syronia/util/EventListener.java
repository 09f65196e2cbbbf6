package syronia.util;

/**
 * A general event listening interface for Observer-Observable
 * user interface events
 */
public interface EventListener {}
