/*
 * Turns remote calls arriving on an IOCI channel into calls on a single NetFileOutputStream held
 * in the stream field. dispatch sends method numbers 1000 to 1011 to private handlers and passes
 * lower class numbers to the parent skeleton. Each handler reads its arguments, calls the stream,
 * then writes a status code, any return object, and calls kick. If the work fails, it sends the
 * last status reached and the exception text instead. The two constructor handlers or setObject
 * create the stream, and every later call shares it; invited and accept separately hand a Proxy
 * from one thread to another.
 */
package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetOutputStream_Skeleton;

import java.io.FileOutputStream;
import java.io.IOException;

public class NetFileOutputStream_Skeleton extends NetOutputStream_Skeleton implements Skeleton
{

   public static final short major=1,minor=1;
	public short getMajorVersion() { return major; }
	public short getMinorVersion() { return minor; }
   public String getResourceName() { return _resourceName; }
	//override for your class
	protected short classNo = (short) (super.classNo+1); 
   private String _resourceName;

	NetFileOutputStream stream;
   /**
    * Each constructor handler sets this true on entry and clears it only after the success reply
    * has been sent; dispatch returns it to its caller.
    */
   private boolean constructorFail;
   /**
    * Holds a Proxy passed to invited until accept takes it; it is read and written only under this
    * object's monitor.
    */
   Proxy invitor;
		

   /**
    * Every handler except the two constructor handlers reaches the stream through here. A call
    * before construction therefore raises NoObjectException inside the handler's try, and the
    * caller gets status 103 with the exception text.
    */
   public Object getObject() throws EPICException 
	{
		if( stream == null )
		{	Exception _e_ = new NoObjectException("constructor is not called");
			throw (NoObjectException)_e_;
		}
		return (Object)stream;
	}
		
   public void setObject(Object object) throws EPICException 
	{
		// Only the first assignment takes effect; once a stream exists, later calls leave it
		// unchanged.
		if( stream == null )
			stream= (NetFileOutputStream)object;
	}
	
	
	private void createStream(IOCI _ioci) throws java.io.IOException
	{
		constructorFail = true;
		// The status shows how far the call got: 104 while arguments are read, 103 while the
		// stream is called, 100 on success. The outer catch sends whichever value was reached.
		short _stat_ = 104;
		try
		{
			// The returned argument count is not used.
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			stream = new NetFileOutputStream();
			_stat_ = 100;
			
			// The reply is sent in its own try so that a failure while sending is only printed. It
			// does not fall into the outer catch and send a second, error reply, and
			// constructorFail stays true.
			try
			{
				_ioci.sendStatus(_stat_);
				
				
				_ioci.kick();
				
				constructorFail=false;
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			// If sending the error reply fails, the IOException propagates out through dispatch to
			// its caller.
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	
	
	private void createStreamFromFile(IOCI _ioci) throws java.io.IOException
	{
		constructorFail = true;
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			{
				NetFile file=null;
				boolean append;
				
				
				
				// Arguments must be read in the order the caller wrote them: the NetFile first,
				// then the append flag.
				file = (NetFile) _ioci.recvObject("epic.services.filesystem.NetFile",new Goldberg());
				
				append = _ioci.recvBoolean();
				
				_stat_ = 103;
				
				
				stream = new NetFileOutputStream(file,append);
				_stat_ = 100;
				
				try
				{
					_ioci.sendStatus(_stat_);
					
					
					_ioci.kick();
					
					constructorFail=false;
				}
				catch(Exception _S_)
				{
					_S_.printStackTrace();
				}
				return;
			}
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	
	private void networkWrite(IOCI _ioci)  throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			{
				byte[] b=null;
				int len;
				
				
				
				b = _ioci.recvByteArray();
				
				// The length is received separately from the array and passed on unchanged;
				// NetFileOutputStream.networkWrite decides how it is used.
				len = _ioci.recvInt();
				
				_stat_ = 103;
				
				((NetFileOutputStream)getObject()).networkWrite(b,len);
				_stat_ = 100;
				
				try
				{
					_ioci.sendStatus(_stat_);
					
					
					_ioci.kick();
					
				}
				catch(Exception _S_)
				{
					_S_.printStackTrace();
				}
				return;
			}
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	

	private void flushStream(IOCI _ioci)  throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			((NetFileOutputStream)getObject()).flush();
			_stat_ = 100;
			
			try
			{
				_ioci.sendStatus(_stat_);
				
				
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	private void closeStream(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			((NetFileOutputStream)getObject()).close();
			_stat_ = 100;
			
			try
			{
				_ioci.sendStatus(_stat_);
				
				
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	

	private void finalizeStream(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			((NetFileOutputStream)getObject()).finalize();
			_stat_ = 100;
			
			try
			{
				_ioci.sendStatus(_stat_);
				
				
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	
	private void initializeStream(IOCI _ioci) throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			{
				NetFile file=null;
			 	boolean append;
							
				file = (NetFile) _ioci.recvObject("epic.services.filesystem.NetFile",new Goldberg());
				
				append = _ioci.recvBoolean();
				
				_stat_ = 103;
				
				((NetFileOutputStream)getObject()).initialize(file,append);
				_stat_ = 100;
				
				try
				{
					_ioci.sendStatus(_stat_);
					
					
					_ioci.kick();
					
				}
				catch(Exception _S_)
				{
					_S_.printStackTrace();
				}
				return;
			}
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	
	private void getNetFile(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			NetFile retValue = ((NetFileOutputStream)getObject()).getNetFile();
			
			_stat_ = 100;
			
			try
			{
				// The status is written before the returned NetFile, so the caller reads the
				// status first and then the object.
				_ioci.sendStatus(_stat_);
				_ioci.sendObject((Object)retValue,"epic.services.filesystem.NetFile",new Loopy());
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	private void setNetFile(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			{
				NetFile file=null;
				
				
				
				file = (NetFile) _ioci.recvObject("epic.services.filesystem.NetFile",new Goldberg());
				
				_stat_ = 103;
				
				((NetFileOutputStream)getObject()).setNetFile(file);
				_stat_ = 100;
				
				try
				{
					_ioci.sendStatus(_stat_);
					
					
					_ioci.kick();
					
				}
				catch(Exception _S_)
				{
					_S_.printStackTrace();
				}
				return;
			}
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	private void getFileOutputStream(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			FileOutputStream retValue = ((NetFileOutputStream)getObject()).getFileOutputStream();
			
			_stat_ = 100;
			
			try
			{
				_ioci.sendStatus(_stat_);
				// As in getNetFile, the status comes first and then the FileOutputStream.
				_ioci.sendObject((Object)retValue,"java.io.FileOutputStream",new Loopy());
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}
	


	private void setFileOutputStream(IOCI _ioci)    throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			{
				FileOutputStream fileStream=null;
				
				
				
				fileStream = (FileOutputStream)  _ioci.recvObject("java.io.FileOutputStream",new Goldberg());
				
				_stat_ = 103;
				
				((NetFileOutputStream)getObject()).setFileOutputStream(fileStream);
				_stat_ = 100;
				
				try
				{
					_ioci.sendStatus(_stat_);
					
					
					_ioci.kick();
					
				}
				catch(Exception _S_)
				{
					_S_.printStackTrace();
				}
				return;
			}
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}


	private void invokeThreadEndHook(IOCI _ioci) throws java.io.IOException
	{
		short _stat_ = 104;
		try
		{
			_ioci.getNumArgs();
			
			_stat_ = 103;
			
			((NetFileOutputStream)getObject())._threadEndHook();
			_stat_ = 100;
			
			try
			{
				_ioci.sendStatus(_stat_);
				
				
				_ioci.kick();
				
			}
			catch(Exception _S_)
			{
				_S_.printStackTrace();
			}
			return;
		}
		catch(Exception _f_)
		{
			
			
			if(EPICServer.debugging()) 
			{
				_f_.printStackTrace();
			}
			
			
			
			_ioci.sendStatus(_stat_);
			_ioci.sendString(_f_.toString());
			_ioci.kick();
			return;
		}
	}


	public boolean dispatch(IOCI _ioci, short _cNo_, short _mNo_) throws java.io.IOException
	{
		// Class numbers below this skeleton's classNo belong to the parent skeleton, whose result
		// is returned as is.
		if(_cNo_ < classNo)
			return super.dispatch(_ioci,_cNo_,_mNo_);
		
		// Reset on each call so only a failed constructor handler can make dispatch return true.
		// For example, method 1002 returns false whether or not the write succeeded, unless an
		// IOException escapes.
		constructorFail = false;

		switch(_mNo_)
	   {
			case 1000:	
				createStream(_ioci);
				break;
			case 1001:
				createStreamFromFile(_ioci);
				break;
			case 1002:
				networkWrite(_ioci);
				break;
			case 1003:
				flushStream(_ioci);
				break;
			case 1004:
				closeStream(_ioci);
				break;
			case 1005:
				finalizeStream(_ioci);
				break;
			case 1006:
				initializeStream(_ioci);
				break;
			case 1007:
				getNetFile(_ioci);
				break;
			case 1008:
				setNetFile(_ioci);
				break;
			case 1009:
				getFileOutputStream(_ioci);
				break;
			case 1010:
				setFileOutputStream(_ioci);
				break;
         case 1011:
            invokeThreadEndHook(_ioci);
            break;
			// Unknown method numbers get status 102 and no error string.
			default:
				_ioci.sendStatus((short) 102);
				_ioci.kick();
				break;
			}
		return constructorFail;
	}

	/**
	 * Does nothing when no stream has been set, and ignores any Throwable raised by the stream's
	 * hook.
	 */
	synchronized public void threadEndHook()
	{
		try 
		{
			if ( stream == null )
				 return;
			stream._threadEndHook();
		} 
		catch (Throwable e) 
      {
			;
		}
	}

   /**
    * Stores the Proxy and wakes one thread waiting in accept. A second call before accept replaces
    * the first Proxy.
    */
   public synchronized void invited(Proxy invitor)
   {
      this.invitor = invitor;
      notify();
   }

   
   /**
    * Returns a pending Proxy at once and clears it. Otherwise it waits up to millis, where zero
    * waits until notified, then takes whatever is set, which is null if nothing arrived.
    */
   public synchronized Proxy accept(long millis) throws InterruptedException
   {
      Proxy ret;
      
      ret = invitor;
      if( invitor != null )
      {
         invitor = null;
         return ret;
      }

      wait(millis);
      ret = invitor;
      invitor = null;
      return ret;
   }

   public synchronized boolean isInvited()
   {
      // True only while a Proxy from invited has not yet been taken by accept.
      return invitor == null ? false : true;
   }


}
