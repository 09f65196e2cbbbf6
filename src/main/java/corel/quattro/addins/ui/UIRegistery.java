package corel.quattro.addins.ui;

/**
 * Names of the registered add-ins.
 */
public interface UIRegistery {
		/**
		 * The trailing null marks the end of the list for code that reads it.
		 */
		public static final String[] list = {
			"QuickFormat", "DefineName", null};	
}
