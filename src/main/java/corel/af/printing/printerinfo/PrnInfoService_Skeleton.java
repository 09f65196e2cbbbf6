/*
 * Serves a printer-information object to remote callers over the epic.orb channel. dispatch routes
 * each request by method number to one stub. The stub reads its arguments from the IOCI, calls the
 * matching PrnInfoService method and writes a status followed by the result. Method 1000 creates
 * the service object that every other stub reaches through getObject, so a call made before it
 * gets NoObjectException and answers with status 103. invited and accept pass a Proxy between
 * threads through the invitor field under this object's monitor.
 */
package corel.af.printing.printerinfo;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Each request reply starts with a short status: 100 on success, 104 if reading the request
 * failed, 103 if the service call failed, and 102 for an unknown method number.
 */
public class PrnInfoService_Skeleton implements Skeleton {

    /**
     * Both version numbers are constant zero and are only returned through getMajorVersion and
     * getMinorVersion.
     */
    public static final short major = 0;
    public static final short minor = 0;
    protected short classNo = 1;
    private String _resourceName;

    public short getMajorVersion () {
        return major;
    }

    public short getMinorVersion () {
        return minor;
    }

    public String getResourceName () {
        return _resourceName;
    }

    public PrnInfoService_Skeleton () {
    }

    /**
     * Throws until stub1000 or setObject has stored a service, so every stub except 1000 fails
     * with status 103 before the object exists.
     */
    public Object getObject () throws EPICException {
        if ( service == null )
            throw new NoObjectException("constructor is not called");
        return service;
    }

    /**
     * A non-null obj that is not a PrnInfoService raises ClassCastException, while a null obj
     * leaves the field unset so a later call can still fill it.
     */
    public void setObject (Object obj) throws EPICException {
        // only the first object is taken
        if ( service == null )
            service = (PrnInfoService)obj;
    }

    /**
     * Shared by all stubs; stub1000 replaces it unconditionally, unlike setObject, which only
     * fills it when empty.
     */
    PrnInfoService service;

    /**
     * Holds a proxy between invited and accept; accept clears it so each proxy is handed out once.
     */
    Proxy invitor;

    /**
     * Written by stub1000 and returned by dispatch, so it reports only on the request just
     * handled.
     */
    private boolean constructorFail;

    private void stub1000(IOCI _ioci1) throws IOException {
        // Set before any step so that every failure path, including a failed reply, leaves it
        // true; it is cleared only after the success status has gone out.
        constructorFail = true;
        // Stays 104 while the request is being read and becomes 103 once the service work starts,
        // so the status tells the caller which stage failed.
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            exceptionCode = 103;
            service= new PrnInfoService();
            exceptionCode = 100;

            // Failures while writing the success reply are only printed, because the outer handler
            // would otherwise write a second status after one was already sent.
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.kick();
                constructorFail = false;
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            // The status sent here is the stage reached. For example, an exception thrown inside
            // initService gives 103 followed by the exception's toString text.
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1001(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            exceptionCode = 103;
            ((PrnInfoService)getObject()).initService();
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1002(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            // Arguments are read in the order the caller writes them, here the single printer
            // name, before the stage code moves to 103.
            java.lang.String printername = _ioci1.recvString();
            java.lang.String[] retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).getPrintDlgInfo(printername);
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.sendStringArray(retVal);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1003(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            java.lang.String printername = _ioci1.recvString();
            java.lang.String[] retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).getPrinterInputSlot(printername);
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.sendStringArray(retVal);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1004(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            java.lang.String printername = _ioci1.recvString();
            java.lang.Object[] retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).getPrinterPages(printername);
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                // Sends -1 for a null array so the receiver can tell null from empty. For example,
                // three pages give the count 3 followed by three objects, and a null result gives
                // -1 with no objects.
                int _retLen = retVal == null  ? -1 : retVal.length;
                _ioci1.sendInt( _retLen);
                for( int _i = 0; _i < _retLen; _i++)
                    _ioci1.sendObject(retVal[_i], "java.lang.Object", new Loopy());
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1005(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            java.lang.String printername = _ioci1.recvString();
            // The three strings arrive in parameter order: printer name, input slot name, then
            // page size.
            java.lang.String isName = _ioci1.recvString();
            java.lang.String pageSize = _ioci1.recvString();
            boolean retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).wrongPageForISlot(printername, isName, pageSize);
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.sendBoolean(retVal);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1006(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            java.lang.String printername = _ioci1.recvString();
            java.lang.String[] retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).getPrinterDefaults(printername);
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.sendStringArray(retVal);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    private void stub1007(IOCI _ioci1) throws IOException {
        int exceptionCode=104;
        try {
            _ioci1.getNumArgs();
            java.lang.String[] retVal;
            exceptionCode = 103;
            retVal = ((PrnInfoService)getObject()).getActivePrinters();
            exceptionCode = 100;
            try{
                _ioci1.sendStatus((short)exceptionCode);
                _ioci1.sendStringArray(retVal);
                _ioci1.kick();
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            if( EPICServer.debugging())
                e.printStackTrace();
            _ioci1.sendStatus((short)exceptionCode);
            _ioci1.sendString(e.toString());
            _ioci1.kick();
        }
        return;
    }

    /**
     * The interface number is not used; only the method number selects the stub. The return is
     * true only when method 1000 was requested and did not complete.
     */
    public boolean dispatch (IOCI _ioci1, short _interfaceNo, short _methodNo)
            throws IOException {

        // Reset first so that a failure recorded by an earlier construction request does not carry
        // over to this one.
        constructorFail = false;

        switch ( _methodNo ) {

            case 1000:
                stub1000(_ioci1);
                break;

            case 1001:
                stub1001(_ioci1);
                break;

            case 1002:
                stub1002(_ioci1);
                break;

            case 1003:
                stub1003(_ioci1);
                break;

            case 1004:
                stub1004(_ioci1);
                break;

            case 1005:
                stub1005(_ioci1);
                break;

            case 1006:
                stub1006(_ioci1);
                break;

            case 1007:
                stub1007(_ioci1);
                break;

            default:
                // unknown method number
                _ioci1.sendStatus((short)102);
                _ioci1.kick();
                break;
        }
        return constructorFail;
    }

    public synchronized void threadEndHook () {
    }

    /**
     * Stores the proxy and wakes one thread waiting in accept; a second call before accept
     * overwrites the first proxy.
     */
    public synchronized void invited (Proxy invitor) {
        this.invitor = invitor;
        notify();
    }

    /**
     * Returns a pending proxy at once, otherwise waits up to timeout milliseconds (zero waits with
     * no limit, as Object.wait defines) and may return null if it times out or wakes without an
     * invite.
     */
    public synchronized Proxy accept (long timeout) throws InterruptedException {
        // fast path
        Proxy p = invitor;
        if ( p != null ) {
            invitor = null;
            return p;
        }

        // slow path
        wait(timeout);
        p = invitor;
        // Cleared after reading so the same proxy is never returned by two accept calls.
        invitor = null;
        return p;
    }

    /**
     * Reports whether a proxy is waiting to be taken by accept, without consuming it.
     */
    public synchronized boolean isInvited () {
        if ( invitor == null ) return false;
        return true;
    }
}
