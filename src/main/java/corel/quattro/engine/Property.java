package corel.quattro.engine;

public interface Property {
	/**
	  * Performs an assignment operation.
	  */
	void copyFrom(Object p) throws Exception;
}
