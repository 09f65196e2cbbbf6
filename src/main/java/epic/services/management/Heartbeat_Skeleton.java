/*
 * Server-side counterpart of Heartbeat_Proxy. dispatch maps each method number to a stub that
 * reads the arguments in the proxy's order and calls the held Heartbeat. The stub then writes a
 * status followed by any result or, on failure, the exception text. Stubs 1000 and 1001 create the
 * Heartbeat, and the others reach it through getObject. The invitor slot, guarded by this object's
 * monitor, hands an invited Proxy from invited to accept.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class Heartbeat_Skeleton implements Skeleton{

public final static short major = 1;
public final static short minor = 1;

public short getMajorVersion(){ return major; }
public short getMinorVersion(){ return minor; }
public String   getResourceName(){ return _resourceName; }
protected short classNo = 1;
private String _resourceName;
/**
 * True only while a constructor stub has not yet sent its success status; dispatch clears it first
 * and returns it.
 */
private boolean constructorFail;
	Heartbeat o;
	Proxy invitor;
	public Object getObject() throws EPICException{
		if(o == null){
			throw new NoObjectException("constructor is not called");
		}
		return  o;
	}
	public void setObject(Object o) throws EPICException{
		// Keeps the first object set and ignores later calls while one is held.
		if(this.o == null){ this.o = (Heartbeat)o; }
	}
private void stub1000(IOCI io)
	throws IOException{
	constructorFail = true;
	// stat records how far the stub got: 104 while arguments are read, 103 during the call, and
	// 100 once the call has returned. The catch below sends whichever value was reached.
	short stat = 104;
	try{
		io.getNumArgs();
	stat = 103;
	o = new Heartbeat();
	stat = 100;
		// A failure while sending the success reply is only printed, and the return keeps it from
		// also reaching the error path below.
		try{
		io.sendStatus(stat);
		io.kick();
		constructorFail = false;
		}catch(Exception e){
		e.printStackTrace();
		}
		return;
	}catch(Exception f){
	if(EPICServer.debugging()){ f.printStackTrace(); }
	io.sendStatus(stat);
	io.sendString(f.toString());
	io.kick();
	}
}
private void stub1001(IOCI io)
	throws IOException{
	constructorFail = true;
	short stat = 104;
	try{
		io.getNumArgs();
		long _heartbeatDate = io.recvLong();
	stat = 103;
	o = new Heartbeat(_heartbeatDate);
	stat = 100;
		try{
		io.sendStatus(stat);
		io.kick();
		constructorFail = false;
		}catch(Exception e){
		e.printStackTrace();
		}
		return;
	}catch(Exception f){
	if(EPICServer.debugging()){ f.printStackTrace(); }
	io.sendStatus(stat);
	io.sendString(f.toString());
	io.kick();
	}
}
private void stub1002(IOCI io)
	throws IOException{
	short stat = 104;
	try{
		io.getNumArgs();
		long _heartbeatDate = io.recvLong();
	// Before a constructor stub has run, getObject throws NoObjectException, so the client
	// receives status 103 and the exception text.
	stat = 103;
	((Heartbeat)getObject()).setHeartbeatDate(_heartbeatDate);
	stat = 100;
		try{
		io.sendStatus(stat);
		io.kick();
		}catch(Exception e){
		e.printStackTrace();
		}
		return;
	}catch(Exception f){
	if(EPICServer.debugging()){ f.printStackTrace(); }
	io.sendStatus(stat);
	io.sendString(f.toString());
	io.kick();
	}
}
private void stub1003(IOCI io)
	throws IOException{
	short stat = 104;
	try{
		io.getNumArgs();
	stat = 103;
	long retValue = ((Heartbeat)getObject()).getHeartbeatDateLng();
	stat = 100;
		try{
		io.sendStatus(stat);
		io.sendLong(retValue);
		io.kick();
		}catch(Exception e){
		e.printStackTrace();
		}
		return;
	}catch(Exception f){
	if(EPICServer.debugging()){ f.printStackTrace(); }
	io.sendStatus(stat);
	io.sendString(f.toString());
	io.kick();
	}
}
private void stub1004(IOCI io)
	throws IOException{
	short stat = 104;
	try{
		io.getNumArgs();
	stat = 103;
	String retValue = ((Heartbeat)getObject()).getHeartbeatDate();
	stat = 100;
		try{
		io.sendStatus(stat);
		io.sendString(retValue);
		io.kick();
		}catch(Exception e){
		e.printStackTrace();
		}
		return;
	}catch(Exception f){
	if(EPICServer.debugging()){ f.printStackTrace(); }
	io.sendStatus(stat);
	io.sendString(f.toString());
	io.kick();
	}
}
public boolean dispatch(IOCI ioci, short classNo, short methodNo)
	throws IOException{
	// Returns true only when stub 1000 or 1001 did not confirm success; unknown numbers get status
	// 102 and return false.
	constructorFail = false;
	switch(methodNo){
	case 1000:
		stub1000(ioci);
	break;
	case 1001:
		stub1001(ioci);
	break;
	case 1002:
		stub1002(ioci);
	break;
	case 1003:
		stub1003(ioci);
	break;
	case 1004:
		stub1004(ioci);
	break;
	default:
		// unknown method number
		ioci.sendStatus((short)102);
		ioci.kick();
	}
	return constructorFail;
}
public synchronized void threadEndHook(){}
/**
 * Stores the proxy and wakes one thread waiting in accept; a newer proxy replaces one not yet
 * accepted.
 */
public synchronized void invited(Proxy proxy){
	invitor = proxy;
	notify();
}
/**
 * Returns a pending invitor at once. Otherwise it waits up to millis (zero meaning no limit, as
 * with Object.wait) and takes whatever is there, which is null if nothing arrived. Either way the
 * slot is cleared, so each invitor is handed out once.
 */
public synchronized Proxy accept(long millis) throws InterruptedException{
	Proxy invitor = this.invitor;
	if(invitor != null){
		this.invitor = null;
		return invitor;
	}else{
		wait(millis);
		invitor = this.invitor;
		this.invitor = null;
		return invitor;
	}

}
public synchronized boolean isInvited(){
	if(invitor == null) return false;
	return true;
}
}
