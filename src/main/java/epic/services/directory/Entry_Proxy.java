/*
 * Client-side handle for an Entry on the EPIC ORB: it opens or adopts an IOCI channel for the
 * Entry resource name and version pair, and serializes an Entry by sending or receiving only its
 * attribute collection. Calls that use the channel need _connect or _invited to have set ioci
 * first; _release drops it.
 */
package epic.services.directory;

import epic.coll.Collection;
import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;

import java.io.IOException;
import java.util.Vector;

public class Entry_Proxy implements Proxy {
protected short classNo;


  public final static short major = 1;
  public final static short minor = 1;
public short _getMajorVersion(){return major;}
public short _getMinorVersion(){return minor;}
EpicURL url;
private IOCI ioci;

public IOCI _getIOCI(){return ioci;}
public void _setIOCI(IOCI ioci){this.ioci=ioci;}
public EpicURL _getObjectURL(){return url;}
public void _setObjectURL(EpicURL u){url=u;}
public String _getThreadName(){return ioci.getThreadName();}

        Vector listeners = new Vector(10);

public Entry_Proxy(){classNo=1;}

public Entry_Proxy(EpicURL objURL) throws EPICException {
  this();
  try{
  _connect(objURL,null,null);
  }catch(IOException exc){
    throw new EPICIOException(exc);
    }

  }

/**
 * Creates the IOCI lazily from EPIC's configured class, keeping an existing one; the URL returned
 * by connect replaces url.
 */
public void _connect(EpicURL objURL,String username,String password) 	throws EPICException,IOException {
  try{

  if (ioci == null)
    ioci = (IOCI)EPIC.getIOCIClass().newInstance();

  } catch (Exception exc) {
    throw(new EPICException("can't create IOCI"));
    }
  try{
    url=ioci.connect(objURL,"epic.services.directory.Entry",major,minor,username,password);
  } catch (IOException e) {
    throw(new EPICIOException(e));
  }
  }

public void _release(){
  if (ioci != null) ioci.release();
  ioci = null;
  }

public void finalize() {
  _release();
}

/**
 * The whole state of an Entry is its _entryHash, so that is all that is sent, typed as a
 * Collection.
 */
public  void _sendInstance(IOCI ioci,Object o,Loopy l,byte mode) throws EPICException,IOException  {
           Entry _obj = (Entry)o;
           ioci.sendObject(_obj._entryHash,"epic.coll.Collection",l);
  }

/**
 * When hasSuperclass is true the caller's object is filled in; otherwise a new Entry is built and
 * registered with g before its collection is read.
 */
public  Object _recvInstance(IOCI ioci, Object o, boolean hasSuperclass, Goldberg g, byte mode)  throws EPICException,IOException {
      Entry _obj = null;
      if (hasSuperclass) {
         _obj = (Entry)o;
      } else {
         _obj = new Entry();
         g.put(_obj);
      }
       _obj._entryHash=(Collection)ioci.recvObject("epic.coll.Collection",g);
       return _obj;
  }

      public void _invite(EpicURL to,String username,String password)	
			throws EPICException	{
       try{
       	_getIOCI().invite(url,to,username,password);
       } catch (IOException e) {
         throw(new EPICIOException(e));
       }
    	}    
      public void _invited(IOCI _ioci,EpicURL url, String username,String password) throws EPICException{
    	this.ioci=_ioci;
      this.url=url;
    	try{	
    	_ioci.invited("epic.services.directory.Entry",url,major,minor,username,password);
      }catch(IOException e){
      	throw new EPICIOException(e);
      }	
    	}
  /**
   * This proxy offers no asynchronous calls: _available and _wait always return false, and the
   * handler and listener hooks do nothing.
   */
  public boolean _available() throws IOException{
    return false;
  }
  public synchronized boolean _wait(long timeout) throws InterruptedException{
    return false;
  }
   public void _setHandler(AsyncMethodHandler h,int token) {
  }

   public void _notifyListeners(int methodNo) {
  }
}
