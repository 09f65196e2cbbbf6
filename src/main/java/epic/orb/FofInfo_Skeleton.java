package epic.orb;

import java.io.IOException;
import java.io.PrintStream;

public 
class FofInfo_Skeleton extends IOCIInfo_Skeleton implements Skeleton {
    public static final short major = (short)1;
    public static final short minor = (short)1;
    public short getMajorVersion () { return major; }  
    public short getMinorVersion () { return minor; }

    public String getResourceName() { return _resourceName; }
    protected short classNo = (short)(super.classNo+1);
    private String _resourceName;

    private boolean constructorFail;
    FofInfo o;
    Proxy invitor;

    public Object getObject() throws EPICException {
	if (o == null)
	    throw new NoObjectException("constructor is not called");

	return (Object)o;
    }

    public void setObject (Object _o) throws EPICException {
	// Only the first object is kept; later calls do nothing once one is set.
	if (o == null)
	    o = (FofInfo)_o; 
    }

// MethodID=1000 FofInfo()
private void stub1000(IOCI _io) throws IOException {
// This stays true unless the status reply is sent; dispatch returns it so the caller can see that
// the constructor failed.
constructorFail = true;
short stat = 104; // Default return value

try{

    _io.getNumArgs();
    // The status moves from 104 to 103 to 100 as each step passes, so the code sent on an
    // exception shows how far the call got.
    stat = 103; 
    o = new FofInfo();

    stat = 100; 
    
    try{
    _io.sendStatus(stat);
    _io.kick();
    constructorFail = false;
    }catch(Exception e){
        // Printing the errors from an Exception to see what went wrong.
        e.printStackTrace();
    }
}catch(Exception f){
    if(EPICServer.debugging())
        f.printStackTrace();
    // Sending the status and the exception as return value to the proxy
    _io.sendStatus(stat);
    _io.sendString(f.toString()); 
    _io.kick();
    }
}

// MethodID=1001 FofInfo(epic.orb.IOCI,java.lang.String,java.lang.Object)
private void stub1001(IOCI _io) throws IOException {
constructorFail = true;
short stat = 104; // Default return value

try{

    _io.getNumArgs();
    IOCI target=(IOCI)_io.recvObject("epic.orb.IOCI",new Goldberg());
    String location=_io.recvString();
    Object data=_io.recvObject("java.lang.Object",new Goldberg());
    stat = 103; 
    o = new FofInfo(target,location,data);

    stat = 100; 
    
    try{
    _io.sendStatus(stat);
    _io.kick();
    constructorFail = false;
    }catch(Exception e){
        // Printing the errors from an Exception to see what went wrong.
        e.printStackTrace();
    }
}catch(Exception f){
    if(EPICServer.debugging())
        f.printStackTrace();
    // Sending the status and the exception as return value to the proxy
    _io.sendStatus(stat);
    _io.sendString(f.toString()); 
    _io.kick();
    }
}

// MethodID=1002 list(java.io.PrintStream)
private void stub1002(IOCI _io) throws IOException {
short stat = 104; // Default return value

try{

    _io.getNumArgs();
    PrintStream stream=(PrintStream)_io.recvObject("java.io.PrintStream",new Goldberg());

    stat = 103; 
    ((FofInfo)getObject()).list(stream);
    stat = 100; 
    
    try{
    _io.sendStatus(stat);
    _io.kick();
    }catch(Exception e){
        // Printing the errors from an Exception to see what went wrong.
        e.printStackTrace();
    }
}catch(Exception f){
    if(EPICServer.debugging())
        f.printStackTrace();
    // Sending the status and the exception as return value to the proxy
    _io.sendStatus(stat);
    _io.sendString(f.toString()); 
    _io.kick();
    }
}

/**
 *  dispatch - dispatches a selected method to the specific stub.
 *
 *   @param _io is input/output stream established while connect/accept/invite process
 *   @param iMethodNo is the number of the method to call
 *   @exception IOException
 */
public boolean dispatch (IOCI _io, short iClassNo, short iMethodNo) throws IOException{

    // Lower class numbers belong to superclasses and are handed to them.
    if (iClassNo < classNo){
	return super.dispatch(_io, iClassNo, iMethodNo);
    }

    constructorFail = false;
    switch (iMethodNo) {

case 1000:
stub1000(_io);
break;

case 1001:
stub1001(_io);
break;

case 1002:
stub1002(_io);
break;

    default:
	 // 102 is sent for a method number that is not known.
	 _io.sendStatus((short)102);
	 _io.kick();
    }
    
    return constructorFail;
}

public synchronized void threadEndHook() {
};

public synchronized void invited(Proxy proxy) {
    invitor = proxy;
    notify();
}

public synchronized Proxy accept(long tout) throws InterruptedException {
    // An invitation that has already arrived is returned without waiting. After a timeout with no
    // invitation, the result is null.
    Proxy retproxy = invitor;
    if (retproxy != null) {
	invitor = null;
	return retproxy;
    }
    wait(tout);
    retproxy = invitor;
    invitor = null;
    return retproxy;
}

public synchronized boolean isInvited() {
    if (invitor == null)
	return false;
    else
	return true;
}

}
