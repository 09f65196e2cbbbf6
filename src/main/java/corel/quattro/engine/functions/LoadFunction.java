package corel.quattro.engine.functions;

/**
 * Creates an instance of a class given by its full name; null when the class cannot be loaded
 * or instantiated.
 */
public class LoadFunction {

	public static Object Function(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}
}
