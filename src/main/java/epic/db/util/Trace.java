/*
 * Static debug-trace switchboard: each subsystem has its own integer threshold, set by a matching
 * *_threshold method, and a test method that returns true when a message level is at or below that
 * threshold. A passing test also stores its level in _current_level, and print and println then
 * call indent, which turns that level into leading spaces, optionally after a millisecond stamp.
 * Callers must therefore run a test right before printing, because the indentation comes from
 * whichever test passed last. Separately, a bit mask of performance flags is set, cleared and
 * queried through Performance_enable, Performance_disable and Performance. All state is static and
 * shared by every caller in the process.
 */
package epic.db.util;

/*****************************************************************************
* This class is used for printing information for debugging.
* Different types of output can be enabled separately, each
* with its own threshold set by <type>_threshold(level).
* Other classes call <type>(message_level) to ask whether to
* print the message, and if true, print or println to actually
* print it. All output is indented according to the level of
* the last message that passed its threshold.
*****************************************************************************/
public class Trace
{
	public static final boolean DEBUG_ENABLED = true;

	/**
	 * Single-bit flag meant for the _Performance_level mask, used with Performance_enable,
	 * Performance_disable and Performance.
	 */
	public static final int PERF_DISABLE_CACHE = 0x1;

	/**************************************************************************
	 * Current level
	 **************************************************************************/
	private static int _current_level;

	/**************************************************************************
	 * True if times should be printed in output
	 **************************************************************************/
	private static boolean _show_time;

	/**************************************************************************
	 * Base time used for times in output
	 **************************************************************************/
	private static long _base_time;

	/**************************************************************************
	 * Set enablement levels
	 **************************************************************************/
	private static int _Object_table_level;
	/**
	 * Like _Object_table_level, each of these static thresholds starts at 0, so until its setter
	 * is called only message levels of 0 or below pass its test.
	 */
	private static int _Query_execution_level;
	private static int _Query_planning_level;
	private static int _SQL_translation_level;
	private static int _SQL_generation_level;
	private static int _Plan_execution_level;
	private static int _byte_stream_level;
	private static int _catalog_level;
	private static int _odbc_level;
	private static int _jdbc_level;
	private static int _jdbc_connection_level;
	private static int _IOCICommon_level;
	private static int _Subgraph_level;
	private static int _Client_retriever_server_level;
	private static int _CacheMgt_level;

	/**************************************************************************
	 * Performance flags that may enable/disable special features.
	 **************************************************************************/
	private static int _Performance_level;

	/** Enable output of a time stamp *****************************************/
	public static void show_time(boolean t)
	{
		// Takes effect on the next print or println, because indent reads this flag each time it
		// runs.
		_show_time = t;
	}

	/** Object_table ********************************************************/
	public static void Object_table_threshold(int level)
	{
		// A threshold of N lets message levels up to and including N through; with threshold 2,
		// levels 1 and 2 pass and level 3 is suppressed.
		_Object_table_level = level;
	}

	/** Query_execution ********************************************************/
	public static void Query_execution_threshold(int level)
	{
		// Same rule as the other setters; it changes only later tests and does not alter the
		// indentation already recorded in _current_level.
		_Query_execution_level = level;
	}

	/** Query_planning *********************************************************/
	public static void Query_planning_threshold(int level)
	{
		_Query_planning_level = level;
	}

	/** SQL_translation ********************************************************/
	public static void SQL_translation_threshold(int level)
	{
		_SQL_translation_level = level;
	}

	/** SQL_generation ********************************************************/
	public static void SQL_generation_threshold(int level)
	{
		_SQL_generation_level = level;
	}

	/** Plan_execution *********************************************************/
	public static void Plan_execution_threshold(int level)
	{
		_Plan_execution_level = level;
	}

	/** byte_stream *********************************************************/
	public static void byte_stream_threshold(int level)
	{
		_byte_stream_level = level;
	}

	/** catalog *********************************************************/
	public static void catalog_threshold(int level)
	{
		_catalog_level = level;
	}

	/** odbc *********************************************************/
	public static void odbc_threshold(int level)
	{
		_odbc_level = level;
	}

	/** jdbc *********************************************************/
	public static void jdbc_threshold(int level)
	{
		_jdbc_level = level;
	}

	/** jdbc_connection *********************************************************/
	public static void jdbc_connection_threshold(int level)
	{
		_jdbc_connection_level = level;
	}

	/** IOCICommon *********************************************************/
	public static void IOCICommon_threshold(int level)
	{
		_IOCICommon_level = level;
	}

	/** Subgraph *********************************************************/
	public static void Subgraph_threshold(int level)
	{
		_Subgraph_level = level;
	}

	/** Client_retriever_server *********************************************************/
	public static void Client_retriever_server_threshold(int level)
	{
		_Client_retriever_server_level = level;
	}

	/** CacheMgt ***********************************************************/
	public static void CacheMgt_threshold(int level)
	{
		_CacheMgt_level = level;
	}

	/** Performance ***********************************************************/
	public static void Performance_enable(int level)
	{
		// OR adds the given bits and keeps the others; a mask of 0x2 after Performance_enable(0x1)
		// becomes 0x3.
		_Performance_level |= level;
	}

	public static void Performance_disable(int level)
	{
		// AND with the complement clears only the given bits; a mask of 0x3 after
		// Performance_disable(0x1) becomes 0x2.
		_Performance_level &= ~level;
	}

	public static boolean Performance(int level)
	{
		// True if any bit of level is in the mask, not all of them; with mask 0x1,
		// Performance(0x3) returns true.
		if ((level & _Performance_level) != 0)
			return(true);
		else
			return(false);
	}


	/*************************************************************
	* Tests control fields for trace levels
	*************************************************************/
	/** Object_table ********************************************************/
	public static boolean Object_table(int level)
	{
		// The comparison is inclusive, so a message at exactly the threshold passes; with
		// threshold 0, level 1 fails.
		if (level <= _Object_table_level)
		{
			// Recorded only on success; a failed test leaves _current_level at the last passing
			// level, so a print that follows a failed test still indents like the earlier message.
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** Query_execution ********************************************************/
	public static boolean Query_execution(int level)
	{
		// Same test as Object_table, against this subsystem's threshold; every subsystem writes
		// the single shared _current_level, so interleaved traces from different subsystems set
		// each other's indentation.
		if (level <= _Query_execution_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** Query_planning *********************************************************/
	public static boolean Query_planning(int level)
	{
		if (level <= _Query_planning_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** SQL_translation ********************************************************/
	public static boolean SQL_translation(int level)
	{
		if (level <= _SQL_translation_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** SQL_generation *********************************************************/
	public static boolean SQL_generation(int level)
	{
		if (level <= _SQL_generation_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** Plan_execution *********************************************************/
	public static boolean Plan_execution(int level)
	{
		if (level <= _Plan_execution_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** byte_stream *********************************************************/
	public static boolean byte_stream(int level)
	{
		if (level <= _byte_stream_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** catalog *********************************************************/
	public static boolean catalog(int level)
	{
		if (level <= _catalog_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** odbc *********************************************************/
	public static boolean odbc(int level)
	{
		if (level <= _odbc_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** jdbc *********************************************************/
	public static boolean jdbc(int level)
	{
		if (level <= _jdbc_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** jdbc_connection *********************************************************/
	public static boolean jdbc_connection(int level)
	{
		if (level <= _jdbc_connection_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** IOCICommon *********************************************************/
	public static boolean IOCICommon(int level)
	{
		if (level <= _IOCICommon_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** Subgraph *********************************************************/
	public static boolean Subgraph(int level)
	{
		if (level <= _Subgraph_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** Client_retriever_server *********************************************************/
	public static boolean Client_retriever_server(int level)
	{
		if (level <= _Client_retriever_server_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/** CacheMgt *********************************************************/
	public static boolean CacheMgt(int level)
	{
		if (level <= _CacheMgt_level)
		{
			_current_level = level;
			return(true);
		}
		return(false);
	}

	/*************************************************************
	 * print
	 *************************************************************/
	public static void print(String s)
	{
		// Every call runs indent, so building one line from several print calls repeats the time
		// stamp and spaces in the middle of that line.
		indent();
		System.out.print(s);
	}

	/*************************************************************
	 * println
	 *************************************************************/
	public static void println(String s)
	{
		indent();
		System.out.println(s);
		// Flushes after each line so trace text is written out at once rather than waiting in the
		// stream buffer.
		System.out.flush();
	}

	/*************************************************************
	 * Dumps the current stack
	 *************************************************************/
	public static void StackTrace()
	{
		// dumpStack is a static Thread method; it prints the current thread's stack trace to
		// standard error.
		Thread.currentThread().dumpStack();
	}

	private static void indent()
	{
		int i;

		if (_show_time)
		{
			// Milliseconds elapsed since _base_time, followed by a colon and a space, printed
			// ahead of the indentation.
			long t = System.currentTimeMillis() - _base_time;
			System.out.print(t + ": ");
		}
		// The count starts at 1, so levels 1 and below get no indentation; level 3 gets two groups
		// of three spaces, six in all.
		for (i = 1; i < _current_level; i++)
		{
			System.out.print("   ");
		}
	}
}
