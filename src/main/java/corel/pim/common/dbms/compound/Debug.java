package corel.pim.common.dbms.compound;

/**
 * Holds compile-time switches; since they are final constants, code guarded by them is dropped
 * when false.
 */
public class Debug {
	/*
	 * Set debug to true if you are trying to debug that piece of software
	 */
public  static final boolean debug   = false;
	/*
	 * Set warning to false to turn warnings off
	 */
public  static final boolean warning = true;

	/**
	 * Package-private constructor keeps this a holder of constants.
	 */
	Debug() {}
}
