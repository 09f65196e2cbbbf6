/*
 * Client-side stub that forwards ConverterManager calls to a remote object over an IOCI channel.
 * Each constructor finds or is given a URL and calls _connect, which creates the channel if needed
 * and binds it to the remote class name and version 0.0. Each remote method then selects its
 * method number, sends its arguments, issues the request and reads the status and, except for
 * ConverterManager(), an int result. Method numbers, argument counts, types and order must match
 * ConverterManager_Skeleton's dispatch and receive code. _sendInstance and _recvInstance must also
 * write and read the object's fields in the same order.
 */
package corel.af.convertermanager;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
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

public class ConverterManager_Proxy
    implements Proxy
{
    public static final short       major = 0;
    public static final short       minor = 0;
    /**
     * Sent with every method selection, and must equal the skeleton's classNo of 1.
     */
    protected short                 classNo;
    EpicURL                         url;
    private IOCI                    ioci;
    Vector                  listeners = new Vector (10);
    
    public ConverterManager_Proxy ()
    {
        classNo = (short) 1;
    }

    public short _getMajorVersion ()
    {
        return (short) 0;
    }    // _getMajorVersion()

    public short _getMinorVersion ()
    {
        return (short) 0;
    }    // _getMinorVersion()

    public IOCI _getIOCI ()
    {
        return ioci;
    }    // _getIOCI()

    public void _setIOCI (IOCI newIOCI)
    {
        ioci = newIOCI;
    }    // _setIOCI()

    public EpicURL _getObjectURL ()
    {
        return url;
    }

    public void _setObjectURL (EpicURL newURL)
    {
        url = newURL;
    }

    public String _getThreadName ()
    {
        IOCI curIOCI = _getIOCI ();
        return curIOCI.getThreadName ();
    }    // _getThreadName()

    /**
     * This is an ordinary method despite its name: it invokes remote method 1000, which makes the
     * server construct its ConverterManager. The other remote calls fail on the server until this
     * has run.
     */
    public void ConverterManager () throws EPICException
    {
        try {
            IOCI ioci = _getIOCI ();
            ioci.selectMethod (classNo, (short) 1000, (short) 0);
            ioci.request ();
            ioci.recvStatus ();
        } catch (java.io.IOException ioe) {
            throw new EPICIOException (ioe);
        }
    }    // ConverterManager()

    public int convertFromNative (String source,
        String destination) throws EPICException
    {
        try {
            IOCI ioci = _getIOCI ();
            // Method 1001 takes two arguments, and the source must go before the destination
            // because the skeleton reads them in that order.
            ioci.selectMethod (classNo, (short) 1001, (short) 2);
            ioci.sendString (source);
            ioci.sendString (destination);
            ioci.request ();
            ioci.recvStatus ();
            // The returned int is the server's conversion status, not the detected format, which
            // needs a separate getNativeFormat call.
            return ioci.recvInt ();
        } catch (java.io.IOException ioe) {
            throw new EPICIOException (ioe);
        }
    }    // convertFromNative()

    public int getNativeFormat () throws EPICException
    {
        try {
            IOCI ioci = _getIOCI ();
            ioci.selectMethod (classNo, (short) 1002, (short) 0);
            ioci.request ();
            ioci.recvStatus ();
            return ioci.recvInt ();
        } catch (java.io.IOException ioe) {
            throw new EPICIOException (ioe);
        }
    }    // getNativeFormat()

    public int convertToNative (String source, int nativeFormat,
        String destination) throws EPICException
    {
        try {
            IOCI ioci = _getIOCI ();
            // The int goes between the two strings to match the skeleton's recvString, recvInt,
            // recvString sequence for method 1003.
            ioci.selectMethod (classNo, (short) 1003, (short) 3);
            ioci.sendString (source);
            ioci.sendInt (nativeFormat);
            ioci.sendString (destination);
            ioci.request ();
            ioci.recvStatus ();
            return ioci.recvInt ();
        } catch (java.io.IOException ioe) {
            throw new EPICIOException (ioe);
        }
    }    // convertToNative()

    /**
     * Connects straight to a known URL with no user name or password.
     */
    public ConverterManager_Proxy (EpicURL url) throws EPICException
    {
        this ();
        try {
            _connect (url,null,null);
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Resolves the LDAP URL through the naming service and connects only when exactly one URL
     * comes back; a null result and more than one match each raise EPICException.
     */
    public ConverterManager_Proxy (LdapURL url) throws EPICException
    {
        this ();
        try {
            Naming naming = new Naming ();
            EpicURL urls [] = naming.lookup (url);
            if (urls == null) {
                throw new EPICException ("Unable to locate service or object.");
            } else if (urls.length > 1) {
                throw new EPICException ("Ambiguous search string. Unable to locate specific service or object.");
            } else {
                _connect (urls [0], null, null);
            }
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Same lookup as the LdapURL constructor, after wrapping the search string in an LdapURL.
     */
    public ConverterManager_Proxy (String wildCard) throws EPICException
    {
        this ();
        try {
            Naming naming = new Naming ();
            EpicURL urls [] = naming.lookup (new LdapURL (wildCard));
            if (urls == null) {
                throw new EPICException ("Unable to locate service or object.");
            } else if (urls.length > 1) {
                throw new EPICException ("Ambiguous search string. Unable to locate specific service or object.");
            } else {
                _connect (urls [0], null, null);
            }
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Same lookup again, with the LdapURL built from the host and the search string.
     */
    public ConverterManager_Proxy (String host, String wildCard) throws EPICException
    {
        this ();
        try {
            Naming naming = new Naming ();
            EpicURL urls [] = naming.lookup (new LdapURL (host, wildCard));
            if (urls == null) {
                throw new EPICException ("Unable to locate service or object.");
            } else if (urls.length > 1) {
                throw new EPICException ("Ambiguous search string. Unable to locate specific service or object.");
            } else {
                _connect (urls [0], null, null);
            }

        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void _connect (EpicURL url, String userName,
        String password) throws EPICException, IOException
    {
        try {
            // The channel is created once per proxy from the class that EPIC supplies and is
            // reused on reconnect. Any failure to instantiate it is reported only as "can't create
            // IOCI".
            if (ioci==null) ioci = (IOCI) EPIC.getIOCIClass().newInstance ();
        } catch (Exception e) {
            throw new EPICException ("can't create IOCI");
        }

        try {
            // The URL returned by connect replaces the one passed in, so _getObjectURL reports the
            // URL the channel actually bound to.
            this.url = ioci.connect (url,
                "corel.af.convertermanager.ConverterManager",
                ConverterManager_Proxy.major,
                ConverterManager_Proxy.minor,
                userName, password);
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void _release ()
    {
        // Nulling the channel after release lets a later _connect create a fresh one. finalize
        // calls this method, so a proxy that was never released frees its channel when it is
        // collected.
        if (ioci != null) ioci.release();
        ioci = null;
    }

    public void finalize () {
        _release ();
    }

    public void _sendInstance (IOCI ioci, Object arg,
        Loopy loopy, byte byteOrder) throws EPICException,
        IOException
    {
        corel.af.convertermanager.ConverterManager obj = (corel.af.convertermanager.ConverterManager) arg;

        // commandLine is written first, then nativeFormat, and _recvInstance reads the fields in
        // this order.
        ioci.sendStringArray (obj.commandLine);
        ioci.sendInt (obj.nativeFormat);
    }

    public Object _recvInstance (IOCI ioci, Object arg, boolean newObject,
        Goldberg goldberg, byte byteOrder) throws EPICException,
        IOException
    {
        corel.af.convertermanager.ConverterManager obj = null;
        // When newObject is true, the caller-supplied object is filled in. Otherwise a new
        // ConverterManager is created and passed to goldberg.put before its fields are read.
        if (newObject) {
            obj = (corel.af.convertermanager.ConverterManager) arg;
        } else {
            obj = new ConverterManager(); goldberg.put (obj);
        }

        // get the member variables
        obj.commandLine = ioci.recvStringArray ();
        obj.nativeFormat = ioci.recvInt ();

        return (Object) obj;
    }

    public void _invite  (EpicURL invitee, String userName,
        String password) throws EPICException
    {
        try {
            IOCI ioci = _getIOCI ();
            // Sends this proxy's own URL along with the invitee's, through the current channel.
            ioci.invite (this.url, invitee, userName, password);
        } catch (java.io.IOException e) {
            throw new EPICIOException (e);
        }
    }

    public void _invited (IOCI ioci, EpicURL inviter, String userName,
        String password) throws EPICException
    {
        // Adopts the given channel and the inviter's URL before registering, so later calls on
        // this proxy go over that channel.
        this.ioci = ioci;
        this.url = inviter;
        try {
            ioci.invited ("corel.af.convertermanager.ConverterManager",
                 inviter,
                 ConverterManager_Proxy.major,
                 ConverterManager_Proxy.minor,
                 userName, password);
                
        } catch (java.io.IOException e) {
            throw new EPICIOException (e);
        }
    }

    public boolean _available () throws IOException
    {
        return(false);
    }
    
    public synchronized boolean _wait (long timeout)
        throws InterruptedException
    {
        return(false);
    }
    
    public void _setHandler(AsyncMethodHandler handler, int methodNo)
    {
    }
    
    public void _notifyListeners(int opcode)
    {
    }
}    // corel.af.convertermanager.ConverterManager_Proxy
