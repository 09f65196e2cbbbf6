package corel.pim;

/**
 * Holder of compile-time switches; the package-private constructor keeps other packages from
 * creating instances.
 */
public class Debug
{
	Debug()	{}

// don't forget to declare global debugging variables as static and final !
	static public final boolean debug = false;

	static public final boolean warning = true;

	static public final boolean diskTable = true;
	/**
	 * These are static final constants, so code guarded by them is fixed when compiled, not at run
	 * time.
	 */
	static public final boolean s_eraseNewChunks = true;
	static public final boolean s_eraseContents = false;

	static public final boolean s_backupFile = false;
	static public final boolean s_useNovera = false;
	static public final boolean s_fakeModal	= true;

}
