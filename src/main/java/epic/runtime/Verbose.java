package epic.runtime;

/**
 * Runtime verbose switches.
 */
public class Verbose
{
	/**
	 * Verbose mode.
	 */
	boolean verboseMode = false;

	/**
	 * Turn verbose mode on.
	 */
	public synchronized void on()
	{
		this.verboseMode = true;
	}
	/**
	 * Turn verbose mode off.
	 */
	public synchronized void off()
	{
		this.verboseMode = false;
	}
	/**
	 * If in verbose mode, print message and terminate with a newline.
	 */
	public synchronized void println(String outputMessage)
	{

	    // Output only appears while verbose mode is on. The flag is read under the same lock that
	    // on and off use.
	    if (this.verboseMode)
	    {
	       System.out.println(outputMessage);
	       // The flush makes each message visible right away, even when output is buffered.
	       System.out.flush();
	    }
	}
	/**
	 * If in verbose mode, print message.
	 */
	public synchronized void print(String outputMessage)
	{

	    if (this.verboseMode)
	    {
	       System.out.print(outputMessage);
	       System.out.flush();
	    }
	}
	/**
	 * If in verbose mode, print exception and terminate with a newline.
	 */
	public synchronized void println(Exception outputMessage)
	{

	    if (this.verboseMode)
	    {
	       System.out.println(outputMessage);
	       System.out.flush();
	    }
	}
}
