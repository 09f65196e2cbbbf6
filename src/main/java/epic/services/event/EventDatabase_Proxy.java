package epic.services.event;

import epic.coll.Collection;
import epic.coll.CursorBuffered;
import epic.orb.AsyncMethodHandler;
import epic.orb.DaemonObject;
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

/*
 * EPIC Proxy for the epic.services.event.EventDatabase class.
 */
public class EventDatabase_Proxy implements Proxy,DaemonObject{
    /**
     * Class number sent with every selectMethod. The no-argument constructor sets it to 1, the
     * same value the skeleton holds in its own classNo.
     */
    protected short classNo;
    /**
     * Version pair passed to ioci.connect and ioci.invited together with the class name, and
     * reported by _getMajorVersion and _getMinorVersion.
     */
    public final static short major=1;
    public final static short minor=1;
    /**
     * Object address. _connect replaces it with the URL that ioci.connect returns, and _invite
     * sends it as the target of the invitation.
     */
    EpicURL url;
    /**
     * Channel shared by every remote call. It is null until _connect or _invited sets it, and null
     * again after _release.
     */
    private IOCI ioci;

    public short _getMajorVersion(){return major;}
    public short _getMinorVersion(){return minor;}
    public IOCI _getIOCI(){return ioci;}
    public void _setIOCI(IOCI ioci){this.ioci=ioci;}
    public EpicURL _getObjectURL(){return url;}
    public void _setObjectURL(EpicURL u){url=u;}
    public String _getThreadName(){return ioci.getThreadName();}
    Vector listeners = new Vector(10);

    
    /**
     * Remote construction as method 1000 with zero arguments. The skeleton's getObject refuses all
     * other methods until one of the calls 1000 to 1002 has built the server object.
     */
    public void EventDatabase() 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1000,(short)0);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1001 with one argument; the skeleton reads the name back with recvString in this same
     * position.
     */
    public void EventDatabase(
        String name) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1001,(short)1);
            io.sendString(name);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1002. The name is sent before the type and the skeleton reads them in that order, so
     * swapping the two sendString lines would swap the server's arguments.
     */
    public void EventDatabase(
        String name, 
        String type) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1002,(short)2);
            io.sendString(name);
            io.sendString(type);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    public void initialize_Local(
        String kind) 
            throws EPICException
    {
    }

    
    /**
     * Method 1003 with five arguments. Severity is the only int and sits fourth in the stream,
     * matching the recvString/recvInt sequence in the skeleton's stub1003.
     */
    public void logEvent(
        String source, 
        String category, 
        String description, 
        int severity, 
        String details) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1003,(short)5);
            io.sendString(source);
            io.sendString(category);
            io.sendString(description);
            io.sendInt(severity);
            io.sendString(details);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1004 sends the event as one serialized object named by its class, with a fresh Loopy
     * for this send.
     */
    public void logEvent(
        NetEvent event) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1004,(short)1);
            io.sendObject(event,"epic.services.event.NetEvent",new Loopy());
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1005, which the skeleton maps to finalize() on the server object. Unlike the local
     * finalize(), it leaves this proxy's channel open.
     */
    void _finalize() 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1005,(short)0);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1006. The six arguments go out in the same order as in search, and the reply is read
     * after the status as a CursorBuffered object with a fresh Goldberg.
     */
    public CursorBuffered searchCursor(
        String source, 
        String category, 
        String description, 
        int severity, 
        String from, 
        String to) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1006,(short)6);
            io.sendString(source);
            io.sendString(category);
            io.sendString(description);
            io.sendInt(severity);
            io.sendString(from);
            io.sendString(to);
            io.request();
            io.recvStatus();
            epic.coll.CursorBuffered retValue = (epic.coll.CursorBuffered)io.recvObject("epic.coll.CursorBuffered",new Goldberg());
            return retValue;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1007 has the same argument layout as searchCursor, but its reply is read as a
     * Collection.
     */
    public Collection search(
        String source, 
        String category, 
        String description, 
        int severity, 
        String from, 
        String to) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1007,(short)6);
            io.sendString(source);
            io.sendString(category);
            io.sendString(description);
            io.sendInt(severity);
            io.sendString(from);
            io.sendString(to);
            io.request();
            io.recvStatus();
            epic.coll.Collection retValue = (epic.coll.Collection)io.recvObject("epic.coll.Collection",new Goldberg());
            return retValue;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1008 carries only the int count; only a status comes back.
     */
    public void setMaxEventCount(
        int count) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1008,(short)1);
            io.sendInt(count);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1009 reads its int result only after the status, matching the skeleton, which sends
     * the status first.
     */
    public int getMaxEventCount() 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1009,(short)0);
            io.request();
            io.recvStatus();
            int retValue = io.recvInt();
            return retValue;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1010 works the same way as getMaxEventCount, under a different method number.
     */
    public int getTotalEventCount() 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1010,(short)0);
            io.request();
            io.recvStatus();
            int retValue = io.recvInt();
            return retValue;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1011. The remote delete runs in the skeleton's stub1011; nothing here releases the
     * local channel.
     */
    public void delete() 
            throws EPICException, EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1011,(short)0);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1012. The reply array comes from recvStringArray, and the skeleton passes null
     * through sendStringArray when the server returns null.
     */
    public String[] getUniqueSet(
        String field) 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1012,(short)1);
            io.sendString(field);
            io.request();
            io.recvStatus();
            String retValue[] = null;
            retValue=io.recvStringArray();
            return retValue;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    
    /**
     * Method 1013 takes no arguments and returns only a status.
     */
    public void dumpContents() 
            throws EPICException
    {
        try{
            IOCI io=_getIOCI();
            io.selectMethod(classNo,(short)1013,(short)0);
            io.request();
            io.recvStatus();
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Sets only the class number; there is no channel until _connect or _invited provides one.
     */
    public EventDatabase_Proxy(){
        classNo=(short)1;
    }

    public EventDatabase_Proxy(EpicURL url) 
            throws EPICException{
        this();
        try{
            _connect(url,null,null);
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Resolves the directory entry to addresses and connects to the first. A null result and a
     * result with more than one address both throw EPICException before any connection is tried,
     * and no credentials are passed.
     */
    public EventDatabase_Proxy(epic.services.directory.LdapURL ldap_url) 
            throws EPICException{
        this();
        try{
            EpicURL[] urls = new epic.services.directory.Naming().lookup(ldap_url);
            if(urls==null){
                throw new EPICException("Unable to locate service or object.");
            }
            if(urls.length>1){
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0],null,null);
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Performs the same lookup as the LdapURL constructor, with the LdapURL built from a search
     * string.
     */
    public EventDatabase_Proxy(String ldap_search_string) 
            throws EPICException{
        this();
        try{
            EpicURL[] urls = new epic.services.directory.Naming().lookup(new epic.services.directory.LdapURL(ldap_search_string));
            if(urls==null){
                throw new EPICException("Unable to locate service or object.");
            }
            if(urls.length>1){
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0],null,null);
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Performs the same lookup, with the LdapURL built from a common name and an object class.
     */
    public EventDatabase_Proxy(String common_name,String objectclass) 
            throws EPICException{
        this();
        try{
            EpicURL[] urls = new epic.services.directory.Naming().lookup(new epic.services.directory.LdapURL(common_name,objectclass));
            if(urls==null){
                throw new EPICException("Unable to locate service or object.");
            }
            if(urls.length>1){
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0],null,null);
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Creates the IOCI only when none is held, from the class EPIC.getIOCIClass() returns, and
     * turns any failure there into EPICException, so a second _connect reuses the existing
     * channel. The url field then takes the value connect returns rather than the argument.
     */
    public void _connect(EpicURL url,String user,String passwd) 
            throws EPICException,java.io.IOException{
        try{
            if(ioci==null)
                ioci=(IOCI)EPIC.getIOCIClass().newInstance();
        }catch(Exception e){
            throw new EPICException("can't create IOCI");
        }
        try{
            this.url=ioci.connect(url,"epic.services.event.EventDatabase",major,minor,user,passwd);
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }
    
    /**
     * Releases and drops the channel, so a later _connect builds a new one.
     */
    public void _release(){
        if(ioci!=null) ioci.release();
        ioci=null;
    }

    /**
     * Only releases the local channel; unlike _finalize, it sends no remote call.
     */
    public void finalize(){
        _release();
    }

    public void _sendInstance(IOCI io, Object obj,Loopy loopy,byte place) throws EPICException, java.io.IOException{}

    /**
     * When superclass is set, the object passed in is reused; otherwise a new local EventDatabase
     * is built and registered in gb. In both cases no fields are read from io here.
     */
    public Object _recvInstance(IOCI io,Object obj,boolean superclass,Goldberg gb,byte place) throws EPICException, java.io.IOException{
        epic.services.event.EventDatabase o = null;
        if(superclass){
             o =(EventDatabase)obj;
        }else{
            o = new EventDatabase();
            gb.put(o);
        }
        return o;
    }

    /**
     * Asks the channel to invite clientURL to this proxy's object URL with the given credentials.
     */
    public void _invite(EpicURL clientURL,String username,String passwd) 
            throws EPICException{
        try{
            _getIOCI().invite(url,clientURL, username, passwd);
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
     * Adopts a channel and URL handed over by an invitation instead of calling _connect. Both are
     * stored before ioci.invited runs, so they stay set even if that call throws.
     */
    public void _invited(IOCI ioci,EpicURL url,String username,String passwd) 
            throws EPICException
    {
        this.ioci=ioci;
        this.url=url;
        try{
            ioci.invited("epic.services.event.EventDatabase",url,major,minor,username,passwd);
            return;
        }catch(IOException e){
            throw new EPICIOException(e);
        }
    }

    public boolean _available() 
            throws java.io.IOException
    {
	return false;
    }

    public synchronized boolean _wait(long timeout) 
	throws InterruptedException
    {
        return false;
    }

    public void _setHandler(AsyncMethodHandler handler,int tag) {
    }

    public void _notifyListeners(int method){
    }
}
