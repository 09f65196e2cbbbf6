/*
 * Forces a garbage collection and finalization pass on a background thread. The constructor starts
 * it and waits up to five seconds for its notifyAll, unless the static _in_progress flag shows a
 * pass already running.
 */
package epic.orb;

public class EpicFinalizer extends EPICThread 
{
    public static Boolean _in_progress = new Boolean(false);

    public EpicFinalizer() 
    {
	this.init();
    }

    private synchronized void init() 
    {
	if (_in_progress) 
	{
	    return;
	}
	this.start();
	try 
	{
	    this.wait(5000);
	}
	catch (Exception e) 
	{
	}
    }

    private synchronized void runIt() 
    {
	try 
	{
	    Runtime run_time = Runtime.getRuntime();
	    run_time.gc();
	    Thread.sleep(1000);
	    run_time.runFinalization();
	    this.notifyAll();
	}
	catch (Exception e) 
	{
	}
    }

    public void run() 
    {
	synchronized(_in_progress) 
	{
	    _in_progress = new Boolean(true);
	    runIt();
	    _in_progress = new Boolean(false);
	}
    }

    public void waitForCompletion() 
    {
    }

}
