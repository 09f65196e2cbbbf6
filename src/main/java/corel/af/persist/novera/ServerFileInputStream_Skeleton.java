/*
 * Server-side dispatcher for remote calls on a ServerFileInputStream. dispatch hands object ids
 * below classNo to the inherited NetFileInputStream skeleton and routes the rest by method index
 * to a stub. Each stub reads its arguments from the IOCI channel and calls the wrapped stream held
 * in serverStream. It then writes back a status code plus either the return value or the exception
 * text, and kicks the channel. The two constructor stubs create serverStream, and every other stub
 * reaches it through getObject, so a constructor call must come first. A separate synchronized
 * invited/accept pair hands a Proxy from one thread to a waiting one.
 */
package corel.af.persist.novera;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileInputStream_Skeleton;

import java.io.IOException;

/**
 * Skeleton for remote object "ServerFileInputStream".
 */
public class ServerFileInputStream_Skeleton extends NetFileInputStream_Skeleton
	implements Skeleton {

	public final static short major = 0;
	public final static short minor = 0;
	/**
	 * Shadows the inherited field with the parent's value plus one; dispatch sends any oid below
	 * it to the parent skeleton and handles the rest here.
	 */
	protected short classNo = (short) (super.classNo + 1);

	public short getMajorVersion() {
		return major;
	}

	public short getMinorVersion() {
		return minor;
	}

	public String getResourceName() {
		return _resourceName;
	}

	/**
	 * Every non-constructor stub calls this after setting status 103, so a call made before any
	 * constructor stub succeeded is reported as 103 with the NoObjectException text.
	 */
	public Object getObject() throws EPICException {
		if (serverStream == null)
			throw new NoObjectException("constructor is not called");
		return serverStream;
	}

	public void setObject(Object obj) throws EPICException {
		// Only fills an empty slot; once serverStream is set, later calls leave it unchanged.
		if (serverStream == null)
			serverStream = (ServerFileInputStream) obj;

	}

	private String _resourceName;

	/**
	 * Returned by dispatch; true only when a constructor stub ran in this call and did not finish
	 * sending its success reply.
	 */
	private boolean constructorFail;
	ServerFileInputStream serverStream; //real object
	/**
	 * Proxy stored by invited and taken by accept; null when none is pending.
	 */
	Proxy invitor;

	// Status codes sent back: 104 while reading arguments,
	// 103 while invoking the method, 100 on success.

	/**
	 * remote call:
	 *      ServerFileInputStream()
	 */
	private void stub1000(IOCI ioci) throws java.io.IOException {
		// Assumed failed until the success reply has gone out; if that send throws, the inner
		// catch only prints, and the flag stays true.
		constructorFail = true;
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			// Replaces any stream that an earlier constructor call created.
			serverStream = new ServerFileInputStream();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
				constructorFail = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      ServerFileInputStream(NetFile)
	 */
	private void stub1001(IOCI ioci) throws java.io.IOException {
		constructorFail = true;
		int status = 104;

		try {
			ioci.getNumArgs();
			NetFile arg1;
			arg1 = (NetFile) ioci.recvObject(
				"epic.services.filesystem.NetFile",
				new Goldberg());
			status = 103;
			serverStream = new ServerFileInputStream(arg1);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
				constructorFail = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      initialize(NetFile)
	 */
	private void stub1002(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			NetFile arg1;
			arg1 = (NetFile) ioci.recvObject(
				"epic.services.filesystem.NetFile",
				new Goldberg());
			// Set before getObject, so a missing stream is reported as 103 rather than 104.
			status = 103;
			((ServerFileInputStream) getObject()).initialize(arg1);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      findStorage(String)
	 */
	private void stub1003(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			String arg1;
			arg1 = ioci.recvString();
			status = 103;
			((ServerFileInputStream) getObject()).findStorage(arg1);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      initializeServerStream()
	 */
	private void stub1004(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			((ServerFileInputStream) getObject()).initializeServerStream();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      byte[] networkRead(int)
	 */
	private void stub1005(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			int arg1;
			arg1 = ioci.recvInt();
			status = 103;
			byte[] retval =
				((ServerFileInputStream) getObject()).networkRead(arg1);
			status = 100;
			// On success the reply is status 100 followed by the byte array returned by
			// networkRead.
			try {
				ioci.sendStatus((short) status);
				ioci.sendByteArray(retval);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			// Example: if recvInt throws, the reply is 104 plus the exception text; if networkRead
			// throws, it is 103 plus the text, and no byte array follows in either case.
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      closeStream()
	 */
	private void stub1006(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			((ServerFileInputStream) getObject()).closeStream();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      close()
	 */
	private void stub1007(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			((ServerFileInputStream) getObject()).close();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      finalize()
	 */
	private void stub1008(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			((ServerFileInputStream) getObject()).finalize();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * remote call:
	 *      _threadEndHook()
	 */
	private void stub1009(IOCI ioci) throws java.io.IOException {
		int status = 104;

		try {
			ioci.getNumArgs();
			status = 103;
			((ServerFileInputStream) getObject())._threadEndHook();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return;
		} catch (Exception ex) {
			if (EPICServer.debugging())
				ex.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString(ex.toString());
			ioci.kick();
			return;
		}

	}

	/**
	 * dispatch
	 */
	public boolean dispatch(IOCI ioci, short oid, short methodIndex)
		throws IOException {
		// Ids below this class's classNo belong to the parent skeleton, whose result is returned
		// as is.
		if (oid < classNo)
			return super.dispatch(ioci, oid, methodIndex);
		// Cleared on every call, so only a constructor stub failing in this call can make dispatch
		// return true.
		constructorFail = false;
		switch (methodIndex) {
			case (short) 1000 : //ServerFileInputStream()
				stub1000(ioci);
				break;

			case (short) 1001 : //ServerFileInputStream(NetFile)
				stub1001(ioci);
				break;

			case (short) 1002 : //initialize
				stub1002(ioci);
				break;

			case (short) 1003 : //findStorage
				stub1003(ioci);
				break;

			case (short) 1004 : //initializeServerStream
				stub1004(ioci);
				break;

			case (short) 1005 : //networkRead
				stub1005(ioci);
				break;

			case (short) 1006 : //closeStream
				stub1006(ioci);
				break;

			case (short) 1007 : //close
				stub1007(ioci);
				break;

			case (short) 1008 : //finalize
				stub1008(ioci);
				break;

			case (short) 1009 : //_threadEndHook
				stub1009(ioci);
				break;

			// An unknown index gets status 102 with no exception text, and constructorFail stays
			// false.
			default :
				// unknown method index
				ioci.sendStatus((short) 102);
				ioci.kick();
		}
		return constructorFail;
	}

	/**
	 * internal method
	 * @hide
	 */
	public synchronized void threadEndHook() {
		// Does nothing before a constructor stub has created the stream, and any Throwable the
		// hook raises is dropped.
		try {
			if (serverStream == null)
				return;
			serverStream._threadEndHook();
		} catch (Throwable ex) {

		}
	}

	/**
	 * internal method
	 * @hide
	 */
	public synchronized void invited(Proxy p) {
		// Keeps only the latest proxy and wakes one thread blocked in accept.
		invitor = p;
		notify();
	}

	/**
	 * internal method
	 * @hide
	 */
	public synchronized Proxy accept(long timeout)
		throws InterruptedException {
		// A proxy that arrived before accept was called is taken at once, without waiting.
		if (invitor != null) {
			Proxy proxy = invitor;
			invitor = null;
			return proxy;
		}
		// Waits at most timeout milliseconds (zero means no limit) or until invited calls notify;
		// invitor may still be null afterwards, and then null is returned.
		wait(timeout);
		Proxy proxy = invitor;
		// Clearing the field hands each proxy to one accept call only.
		invitor = null;
		return proxy;
	}

	/**
	 * internal method
	 * @hide
	 */
	public synchronized boolean isInvited() {
		return invitor != null;
	}

}
