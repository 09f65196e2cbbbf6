/*
 * Client stub for a remote PrinterPage object: each call selects a numbered remote method on an
 * IOCI connection, writes its arguments, sends the request, then reads back a status and any
 * result. Most operations come in three forms: a blocking call, a _Request that sends and
 * registers an EPICAsyncHandler under a completion key, and a _Receive that waits and reads the
 * reply. The methodOutstanding flag allows one asynchronous call at a time, and _notifyListeners
 * turns completion keys into PrinterPageListener callbacks. A connecting constructor, _connect,
 * _setIOCI or _invited must supply the IOCI before any remote call.
 */
package corel.af.printing.printerinfo;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class PrinterPage_Proxy implements Proxy
{
   /**
    * Class number passed first to every selectMethod call; the no-argument constructor sets it to
    * 1 and every other constructor chains to that one.
    */
   protected short classNo ;
   public final static short major = 0;
   public final static short minor = 0;


   /**
    * Reference to the remote object; replaced by the value ioci.connect returns in _connect, by
    * _setObjectURL and by _invited, and used as the first reference in _invite.
    */
   EpicURL url;


   /**
    * Connection that all remote calls go through; null until _connect creates one or _setIOCI or
    * _invited supplies one, and reset to null by _release, after which remote calls fail with a
    * NullPointerException at their first ioci use.
    */
   private IOCI ioci;


   /**
    * PrinterPageListener objects to notify; guarded by locking on the Vector itself and copied
    * before each dispatch in _notifyListeners.
    */
   Vector listeners = new Vector(10);


   /**
    * True from a completed _Request until the matching _Receive returns, and each _Request refuses
    * to start while it is set. Only the _Receive methods clear it, so _available or _wait alone
    * leave it true, and if waitReceive throws it also stays set.
    */
   protected boolean methodOutstanding = false;

   /**
    * This method return the major version number of an interface
    */

   public short _getMajorVersion()
   {
      return 0;
   }

   /**
    * This method return the minor version number of an interface
    */
   public short _getMinorVersion()
   {
      return 0;
   }


   /**
    * This method return the ioci associated to this proxy
    */

   public IOCI _getIOCI()
   {
      return ioci;
   }


   /**
    * This method set the ioci associated to this proxy
    */
   public void _setIOCI(IOCI ioci)
   {
      this.ioci = ioci;
   }


   /**
    * This method return the Object url : Service reference
    */
   public EpicURL _getObjectURL()
   {
      return url;
   }


   /**
    * This method set the Object url : Service reference
    */
   public void _setObjectURL(EpicURL url)
   {
      this.url = url;
   }


   /**
    * This method return the ioci thread name
    */
   public String _getThreadName()
   {
      // Delegates to the IOCI, so it throws NullPointerException before a connection exists or
      // after _release.
      return ioci.getThreadName();
   }




   /**
    * An ordinary method despite its name: invokes remote method 1000 with no arguments and only
    * checks the status. This and method 1001 have no _Request form and no completion key.
    */
   public void PrinterPage() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      // Pattern shared by every blocking call: selectMethod with class number, method id and
      // argument count, one send per argument, request, recvStatus, then the result read. The
      // third value always equals the number of send calls that follow (0, 1 or 4 in this class).
      ioci.selectMethod(classNo, (short)1000,((short)0) );
      ioci.request();
      ioci.recvStatus();

      return ;
      }
      catch (IOException ex) {
      // Any IOException from the connection is rethrown wrapped in EPICIOException; every remote
      // call in this class does the same.
      throw new EPICIOException(ex);
      }
   }


   public void PrinterPage(String strDisplayName) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      // Sends one string argument under method 1001 and only checks the status.
      ioci.selectMethod(classNo, (short)1001,((short)1) );
      ioci.sendString(strDisplayName);
      ioci.request();
      ioci.recvStatus();

      return ;
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void setDisplayName(String strDisplayName) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1002,((short)1) );
      ioci.sendString(strDisplayName);
      ioci.request();
      ioci.recvStatus();

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   /**
    * Asynchronous half of setDisplayName: sends the same method 1002, but instead of reading the
    * status it registers a handler under key 1000 and marks the call outstanding. Each async key
    * is the wire method id minus 2, e.g. 1002 gives 1000, which _notifyListeners routes to
    * setDisplayNameCompleted.
    */
   public void setDisplayName_Request(String strDisplayName) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         // Checked before anything is selected or sent, so a refused call leaves the connection
         // untouched.
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1002,((short)1) );
      ioci.sendString(strDisplayName);
      ioci.request();
         // The handler is registered only after request(), and the flag is set last, so if any
         // earlier step throws, methodOutstanding stays false and another _Request may be tried.
         _setHandler(new EPICAsyncHandler(this),(short)1000);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   /**
    * Blocks up to timeOut in waitReceive, then clears the flag; synchronized on the proxy, as are
    * the other _Receive methods and _wait, so none of these waits runs at the same time as
    * another.
    */
   public synchronized void setDisplayName_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Method 1003; the string is read after the status, while the _Receive variant reads it after
    * waitReceive instead.
    */
   public String getDisplayName() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1003,((short)0) );
      ioci.request();
      ioci.recvStatus();

      return ioci.recvString();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   /**
    * Uses key 1001, which _notifyListeners routes to getDisplayNameCompleted;
    * getDisplayName_Receive collects the string.
    */
   public void getDisplayName_Request() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1003,((short)0) );
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1001);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   /**
    * Pairs with getDisplayName_Request and returns the string read after the wait.
    */
   public synchronized String getDisplayName_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvString();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   public String getPageName() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1004,((short)0) );
      ioci.request();
      ioci.recvStatus();

      return ioci.recvString();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   /**
    * Method 1004 under key 1002, which reaches getPageNameCompleted; getPageName_Receive returns
    * the name.
    */
   public void getPageName_Request() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1004,((short)0) );
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1002);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized String getPageName_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvString();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Sends four doubles in the order x, y, w, h under method 1005; the argument count 4 matches
    * the four sendDouble calls.
    */
   public void setUnprintableArea(double x,double y,double w,double h) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1005,((short)4) );
      ioci.sendDouble(x);
      ioci.sendDouble(y);
      ioci.sendDouble(w);
      ioci.sendDouble(h);
      ioci.request();
      ioci.recvStatus();

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void setUnprintableArea_Request(double x,double y,double w,double h) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1005,((short)4) );
      ioci.sendDouble(x);
      ioci.sendDouble(y);
      ioci.sendDouble(w);
      ioci.sendDouble(h);
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1003);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized void setUnprintableArea_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Reads the area back as a double array under method 1006; its length is whatever the remote
    * side sends, since this code does not fix it at four.
    */
   public double[] getUnprintableArea() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1006,((short)0) );
      ioci.request();
      ioci.recvStatus();

      double doubleArray[] = null;
      return ioci.recvDoubleArray();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   /**
    * Key 1004 maps to getUnprintableAreaCompleted; the array is read only in
    * getUnprintableArea_Receive.
    */
   public void getUnprintableArea_Request() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1006,((short)0) );
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1004);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized double[] getUnprintableArea_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      double doubleArray[] = null;
      return ioci.recvDoubleArray();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Width travels as an int under method 1007, and getPageWidth (method 1008) reads it back with
    * recvInt.
    */
   public void setPageWidth(int nWidth) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1007,((short)1) );
      ioci.sendInt(nWidth);
      ioci.request();
      ioci.recvStatus();

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   /**
    * Key 1005 maps to setPageWidthCompleted; no value comes back, so setPageWidth_Receive only
    * waits and clears the flag.
    */
   public void setPageWidth_Request(int nWidth) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1007,((short)1) );
      ioci.sendInt(nWidth);
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1005);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized void setPageWidth_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   public int getPageWidth() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1008,((short)0) );
      ioci.request();
      ioci.recvStatus();

      return ioci.recvInt();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void getPageWidth_Request() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1008,((short)0) );
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1006);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized int getPageWidth_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvInt();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Height uses method 1009 and getPageHeight uses 1010, mirroring the width pair with keys 1007
    * and 1008.
    */
   public void setPageHeight(int nHeight) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1009,((short)1) );
      ioci.sendInt(nHeight);
      ioci.request();
      ioci.recvStatus();

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void setPageHeight_Request(int nHeight) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1009,((short)1) );
      ioci.sendInt(nHeight);
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1007);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized void setPageHeight_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   public int getPageHeight() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1010,((short)0) );
      ioci.request();
      ioci.recvStatus();

      return ioci.recvInt();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void getPageHeight_Request() throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1010,((short)0) );
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1008);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized int getPageHeight_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvInt();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * The conversion happens remotely: the value goes out with sendDouble under method 1011 and the
    * converted value comes back with recvDouble, with nothing computed here.
    */
   public double pointsToInches(double nVal) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1011,((short)1) );
      ioci.sendDouble(nVal);
      ioci.request();
      ioci.recvStatus();

      return ioci.recvDouble();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void pointsToInches_Request(double nVal) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1011,((short)1) );
      ioci.sendDouble(nVal);
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1009);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized double pointsToInches_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvDouble();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Same exchange as pointsToInches under method 1012; its async form uses key 1010, the last key
    * _notifyListeners handles.
    */
   public double pointsToMM(double nVal) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1012,((short)1) );
      ioci.sendDouble(nVal);
      ioci.request();
      ioci.recvStatus();

      return ioci.recvDouble();
      }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }


   public void pointsToMM_Request(double nVal) throws EPICException
   {
      try
      {
      IOCI ioci = _getIOCI();
         if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");

      ioci.selectMethod(classNo, (short)1012,((short)1) );
      ioci.sendDouble(nVal);
      ioci.request();
         _setHandler(new EPICAsyncHandler(this),(short)1010);
         ioci.startAsyncHandler();
         methodOutstanding = true;

      return ;
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }

   public synchronized double pointsToMM_Receive(long timeOut) throws EPICException, InterruptedException
   {
      try
      {
      IOCI ioci = _getIOCI();
      ioci.waitReceive(timeOut);
      methodOutstanding = false;
      return ioci.recvDouble();
         }
      catch (IOException ex) {
      throw new EPICIOException(ex);
      }
   }



   /**
    * Sets only the class number with no connection, so _connect, _setIOCI or _invited must run
    * before any remote call.
    */
   public PrinterPage_Proxy()
   {
      super();
      classNo = 1;
   }


   /**
    * Connects straight to a known object reference, with no username or password.
    */
   public PrinterPage_Proxy(EpicURL url) throws EPICException
   {
      this();
      try
      {
         _connect(url,null,null);
      }
      catch (IOException ex)
      {
         throw new EPICIOException(ex);
      }
   }


   /**
    * Resolves an LdapURL through the naming service and connects to the single match.
    */
   public PrinterPage_Proxy(LdapURL url) throws EPICException
   {
      this();
      try
      {
      Naming ns = new Naming();
      EpicURL urls[] = ns.lookup(url);

      // A null lookup result means not found, and more than one match is rejected. An empty array
      // passes both checks and fails at urls[0] with ArrayIndexOutOfBoundsException.
      if (urls == null) throw new EPICException("Unable to locate service or object.");
      if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

      _connect(urls[0],null,null);
      }
      catch (IOException ex)
      {
         throw new EPICIOException(ex);
      }
   }


   /**
    * Same as the LdapURL constructor, building the LdapURL from the name string first.
    */
   public PrinterPage_Proxy(String name) throws EPICException
   {
      this();
      try
      {
         Naming ns = new Naming();
         EpicURL urls[] = ns.lookup(new LdapURL(name));

         if (urls == null) throw new EPICException("Unable to locate service or object.");
         if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

         _connect(urls[0],null,null);
      }
      catch (IOException ex)
      {
         throw new EPICIOException(ex);
      }
   }



   /**
    * Builds the LdapURL from both name and type before the lookup.
    */
   public PrinterPage_Proxy(String name, String type) throws EPICException
   {
      this();
      try
      {
      Naming ns = new Naming();
      LdapURL url = new LdapURL(name,type);
      EpicURL urls[] = ns.lookup(url);

      if (urls == null) throw new EPICException("Unable to locate service or object.");
      if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

      _connect(urls[0],null,null);
      }
      catch (IOException ex)
      {
         throw new EPICIOException(ex);
      }
   }



   /**
    * This method connects to an EPIC object, creating the IOCI first if none is set.
    * 
    * @param obj_url  This parameter is a url object that identifies the epic object.
    * @param username This parameter can be null. It is passed along to the service
    *    for authentication.
    * @param password This parameter can be null. See the description of username for details.
    */
   public void _connect(EpicURL obj_url, String username, String password) throws EPICException, IOException
   {
      try
      {
         // Reuses an existing IOCI, so a proxy given one through _setIOCI connects over it. Any
         // failure creating one becomes a plain EPICException that does not carry the cause.
         if (ioci == null) ioci =  (IOCI)EPIC.getIOCIClass().newInstance();
      }
      catch (Exception ex)
      {
         throw new EPICException("can't create IOCI");
      }


      try
      {
         // The returned reference replaces url, so _getObjectURL reports what connect returned
         // rather than obj_url; the interface name and the zero version pair go with the request.
         url = ioci.connect(obj_url,"corel.af.printing.printerinfo.PrinterPage",(short)0,(short)0,username,password);
      }
      catch (IOException ex)
      {
         throw new EPICIOException(ex);
      }
   }


   /**
    * Release all resources related to the connection with an EPIC object.
    */
   public void _release()
   {
      // Clears ioci even when it was already null, so a second _release does nothing more;
      // reconnecting goes through _connect, which then creates a fresh IOCI.
      if (ioci != null) ioci.release();
      ioci = null;
      return ;
   }


   /**
    * Finalize. When this method is called then the proxy releases any
    *    resources it was holding about the remote connection.
    */
   public void finalize()
   {
      // Runs _release when the garbage collector finalizes the proxy, releasing a connection that
      // was never released explicitly.
      _release();
   }


   /**
    * This method is used to send an EPIC instance.
    */
   public void _sendInstance(IOCI ioci, Object obj, Loopy loopy, byte transport) throws EPICException, IOException
   {
      // Writes the fields in a fixed order (page name, display name, width, height,
      // unprintable-area array) that _recvInstance reads back in the same order; changing one side
      // alone misaligns every later field.
      PrinterPage instance = (PrinterPage) obj;

      ioci.sendString(instance.m_strPageName);
      ioci.sendString(instance.m_strDisplayName);
      ioci.sendInt(instance.m_nPageWidth);
      ioci.sendInt(instance.m_nPageHeight);
      ioci.sendDoubleArray(instance.m_nUnPrintableAreaLimits);
   }

   /**
    * This method is used to receive an EPIC instance.
    */
   public Object _recvInstance(IOCI ioci, Object obj, boolean receiveInPlace, Goldberg goldberg, byte transport)throws EPICException, IOException
   {
      Object robj = null;
      PrinterPage instance;

      // With receiveInPlace the caller's object is overwritten; otherwise a new PrinterPage is
      // created and put into goldberg before its fields are read.
      if (receiveInPlace)
      {
         instance = (PrinterPage) obj;
      }
      else
      {
         instance = new PrinterPage();
         goldberg.put(instance);
      }

      instance.m_strPageName = ioci.recvString();
      instance.m_strDisplayName = ioci.recvString();
      instance.m_nPageWidth = ioci.recvInt();
      instance.m_nPageHeight = ioci.recvInt();
      instance.m_nUnPrintableAreaLimits = ioci.recvDoubleArray();
      return instance;
   }

   /**
    * This method send an invite.
    */
   public void _invite(EpicURL obj_url, String username, String password) throws EPICException
   {
      try
      {
         // Passes this proxy's own url as the first reference and obj_url as the second, and
         // throws NullPointerException if no IOCI is set.
         _getIOCI().invite(url,obj_url,username,password);
      }
      catch (IOException ex)
      {
        throw new EPICIOException(ex);
      }
   }


   /**
    * This method is used to receive an invite.
    */
   public void _invited(IOCI ioci, EpicURL obj_url, String username, String password) throws EPICException
   {

      // Adopts the caller's connection and reference before the invited call, so even if invited
      // throws, the proxy already holds the new ioci and url.
      this.ioci = ioci;
      this.url = obj_url;

      try
      {
         ioci.invited("corel.af.printing.printerinfo.PrinterPage",url,(short)0, (short)0, username, password);
      }
      catch (IOException ex)
      {
        throw new EPICIOException(ex);
      }
   }



   /**
    * This method is used to determine if an asynchronous method has completed
    *    without waiting.
    */
   public boolean _available() throws IOException
   {
      // Non-blocking check on the pending asynchronous call; it leaves methodOutstanding
      // unchanged.
      return _getIOCI().isAsyncMethodEnd();
   }


   /**
    * This method is used to wait for an asynchronous method to complete.
    */
   public synchronized boolean _wait(long timeOut) throws InterruptedException
   {
      // Uses waitNoReceive, unlike the _Receive methods, and leaves methodOutstanding unchanged.
      return _getIOCI().waitNoReceive(timeOut);
   }


   /**
    * This method is used to set the asynchronous method completion handler.
    */
   public void _setHandler(AsyncMethodHandler handler, int key)
   {
      // Registers the handler on the IOCI under the given key; the _Request methods pass keys 1000
      // to 1010, the same values _notifyListeners dispatches on.
      _getIOCI().setHandler(handler, key);
   }


   /**
    * This method is used to invoke listeners and specially call back.
    */
   public void _notifyListeners(int id)
   {
      // One event object, with this proxy as its source, is shared by every listener notified in
      // this call.
      PrinterPageEvent event = new PrinterPageEvent(this);
      Vector v;

      synchronized (listeners)
      {
         // Dispatch runs over a copy taken under the lock, so a listener may add or remove
         // listeners during its callback without disturbing this pass; such changes apply from the
         // next notification.
         v = (Vector)listeners.clone();
      }

      for (int i=0; i< v.size(); i++)
      {
         // Each id from 1000 to 1010 selects one callback; for example id 1005, registered by
         // setPageWidth_Request, calls setPageWidthCompleted. Any other id calls nothing, and an
         // exception thrown by a listener ends the loop before the remaining ones.
         if (id == 1000) ((PrinterPageListener)v.elementAt(i)).setDisplayNameCompleted(event);
         else if (id == 1001) ((PrinterPageListener)v.elementAt(i)).getDisplayNameCompleted(event);
         else if (id == 1002) ((PrinterPageListener)v.elementAt(i)).getPageNameCompleted(event);
         else if (id == 1003) ((PrinterPageListener)v.elementAt(i)).setUnprintableAreaCompleted(event);
         else if (id == 1004) ((PrinterPageListener)v.elementAt(i)).getUnprintableAreaCompleted(event);
         else if (id == 1005) ((PrinterPageListener)v.elementAt(i)).setPageWidthCompleted(event);
         else if (id == 1006) ((PrinterPageListener)v.elementAt(i)).getPageWidthCompleted(event);
         else if (id == 1007) ((PrinterPageListener)v.elementAt(i)).setPageHeightCompleted(event);
         else if (id == 1008) ((PrinterPageListener)v.elementAt(i)).getPageHeightCompleted(event);
         else if (id == 1009) ((PrinterPageListener)v.elementAt(i)).pointsToInchesCompleted(event);
         else if (id == 1010) ((PrinterPageListener)v.elementAt(i)).pointsToMMCompleted(event);
      }
      return ;
   }


   /**
    * This method is used to add a listener to the _Proxy object.
    */
   public synchronized void addPrinterPageListener(PrinterPageListener l)
   {
      // Vector allows duplicates, so a listener added twice is called twice per notification.
      synchronized(listeners)
      {
         listeners.addElement(l);
      }
   }


   /**
    * This method is used to remove a listener from the _Proxy object.
    */
   public synchronized void removePrinterPageListener(PrinterPageListener l)
   {
      synchronized(listeners)
      {
         // removeElement drops only the first matching entry, so a listener added twice needs two
         // removals.
         listeners.removeElement(l);
      }
   }


}
