/*
 * Server side of ServerStatus remote calls. dispatch maps method numbers 1000–1002 to stubs that
 * read arguments from the IOCI, act on the held ServerStatus, and reply with a status code
 * followed by a result or error text; any other number gets status 102. Each stub's status moves
 * from 104 (reading arguments) to 103 (invoking) to 100 (done), so the status sent on failure
 * shows the stage that failed. invited and accept hand a proxy between threads through a single
 * slot.
 */
package epic.orb;

import java.io.IOException;
import java.io.PrintStream;

/**
It includes all the methods and fields contained in class ServerStatus. 
Application programmers are strongly encouraged NOT to use the methods 
and fields in this class .
*/
public class ServerStatus_Skeleton implements Skeleton 
{
    public final static short major=1;
    public final static short minor=1;
    protected short classNo;
    private String _resourceName;

    /**
     * Returned by dispatch; set true by stub1002 and cleared only after its success reply has been
     * sent.
     */
    private boolean constructorFail;
    /**
     * The served object; null until setObject or a remote construction (1002) supplies it.
     */
    ServerStatus   o;


    public ServerStatus_Skeleton ()
    {
	classNo = (short) 1;
	    }
        
    public short getMajorVersion()
      {
	 return major;
      }

    public short getMinorVersion()
      {
	 return minor;
      }

    public String getResourceName()
	{
		return _resourceName;
	}

  public Object getObject() 
        throws EPICException
  {
	if( o == null )
		throw new NoObjectException("constructor is not called");
	return o;
  }

  public void setObject(Object obj) 
        throws EPICException
  {
	// Only the first object is kept; later calls are ignored while o is non-null.
	if( o == null )
		o = (ServerStatus) obj;
  }
     
  /**
   * get() returns a clone, so clearing password affects only the copy sent to the client, not the
   * live record.
   */
  private 
	void stub1000(IOCI io)
        throws IOException
	{
        short stat = 104;
        try {
        io.getNumArgs();
        stat = 103;
        ServerStatus  retValue= null;
        retValue = ((ServerStatus) getObject())
         	.get(
	);
        if( retValue != null )
        	retValue.password = null;
        stat = 100;
// Errors while sending the reply are printed and swallowed, so the outer handler never writes a
// second status after part of a reply has gone out.
try {
        	io.sendStatus(stat);
        	io.sendObject(retValue,"epic.orb.ServerStatus" ,new Loopy());
        	io.kick();
		} catch(Exception e) {
			e.printStackTrace();
		}
       } catch (Exception f) {
	// Sends the stage status (104 or 103) followed by the exception text; an IOException from
	// these writes leaves the stub.
	if( EPICServer.debugging() ) f.printStackTrace();
       	io.sendStatus(stat);
       	io.sendString(f.toString());
       	io.kick();
        }
       }
       
       private void stub1001(IOCI io)
       throws IOException
       {
        short stat = 104;
        try {
        io.getNumArgs();
        PrintStream stream = null;
        // The argument is unmarshaled before stat becomes 103, so a failure here is reported as
        // 104.
        stream = (PrintStream)io.recvObject("java.io.PrintStream",new Goldberg());
        stat = 103;
        ((ServerStatus) getObject())
        	.list(
              stream );
        stat = 100;
try {
        	io.sendStatus(stat);
		io.kick();
		} catch(Exception e) {
			e.printStackTrace();
		}
       } catch (Exception f) {
	if( EPICServer.debugging() ) f.printStackTrace();
       	io.sendStatus(stat);
       	io.sendString(f.toString());
       	io.kick();
        }
       }
       
       private 
void stub1002(IOCI io)
     throws IOException
{
//  legal exception flag  
constructorFail = true;
        short stat = 104;
        try {
        io.getNumArgs();
        // No input params 
        stat = 103;
        // Replaces any object already held, unlike setObject, which keeps the first.
        o = new ServerStatus ();
        stat = 100;
try {
        	io.sendStatus(stat);
		io.kick();

		//  legal exception flag  
		constructorFail = false;
		} catch(Exception e) {
			e.printStackTrace();
		}

       } catch (Exception f) {
	if( EPICServer.debugging() ) f.printStackTrace();
       	io.sendStatus(stat);
       	io.sendString(f.toString());
       	io.kick();
        }
       }
       
       public boolean dispatch(IOCI ioci, short classNo, 
		short methodNo) 
        	throws java.io.IOException
       {
      // Reset on every call, so only a failed method 1002 makes dispatch return true.
      constructorFail = false;
      switch (methodNo) {
		case 1000: 
			stub1000(ioci);
			break;
		case 1001: 
			stub1001(ioci);
			break;
		case 1002: 
			stub1002(ioci);
			break;
             default:
              // Unknown method numbers get status 102 with no error string.
              ioci.sendStatus((short) 102);
              ioci.kick();
          }
       return constructorFail;
       }
       
       public synchronized void threadEndHook()
         { }
       
 /**
  * Holds at most one pending proxy; a second invited call before accept overwrites the first.
  */
 Proxy invitor;
 
   public synchronized void invited(Proxy p)
     {
       invitor = p;
       notify();
     }

   /**
    * Takes a pending proxy at once, or waits up to period milliseconds for invited's notify. On
    * timeout the result is null. The slot is cleared in both cases, so each proxy is accepted at
    * most once.
    */
   public synchronized Proxy accept(long period) 
     throws InterruptedException
     {
       Proxy  accepted;	
       if ( invitor != null ) 
	 {
	   accepted = invitor;
	   invitor = null;
	 }
       else
	 {
	   wait(period);
	   accepted = invitor;
	   invitor = null;
	 }
       return accepted;
     }
 
   public synchronized boolean isInvited()
     {
       if(invitor == null)
	 return false;
       else
	 return true;
     }
   
}
