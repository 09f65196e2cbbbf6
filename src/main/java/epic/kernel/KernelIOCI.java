/*
 * Carries object calls as kernel messages. A server calls serverInit once to create the runtime,
 * log in and register a stream of incoming connection requests. It then calls serverAccept
 * repeatedly, and each request becomes a new KernelIOCI that shares the runtime and whose output
 * answers that request. A client calls connectServer, which builds a request message to the URL's
 * service, wires the streams and sends the IOCI signature. setStreams is where the message streams
 * get wrapped in the data streams that other methods read and write.
 */
package epic.kernel;

import epic.orb.EPIC;
import epic.orb.EPICIOCI;
import epic.orb.EPICRuntime;
import epic.orb.EpicURL;
import epic.orb.IOCI;
import epic.orb.ServerStatus;
import epic.runtime.GlobalCorrelationID;
import epic.runtime.MessageInputStream;
import epic.runtime.RequestMsg;
import epic.runtime.ResponseMsg;
import epic.runtime.ServiceID;
import epic.runtime.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class KernelIOCI extends EPICIOCI implements IOCI {
    public static final String KERNEL_IOCI_NAME = "epic.kernel.KernelIOCI";

    public void serverInit(ServerStatus ss) throws IOException {
	username = ss.username;
	passwd = ss.password;
	boolean status = false;

	runtime = new EPICRuntime(ss.host, ss.port, ss.name);
	runtime.Service_Area = registry.this_service_area;


	// log in to the Management Service

	try {
	    // Sets the IOCI class name before logging in.
	    EPIC.setIOCIClassName(KERNEL_IOCI_NAME);
	    status = runtime.login(true, true, username, passwd, ss.name, ss.instance);
	} catch (Exception e) {
	    throw new IOException("Unable to login to Management Service: " + e);
	}
	// A login that returns false fails just as an exception does.
	if (!status) throw new IOException("Unable to login to Management Service");

	// add the map of incoming connection requests for this server and register the
	// service

	connect_requests = new MessageInputStream(runtime);
	addConnectStream(runtime.Service_Area, ss.name, ss.instance, connect_requests);

	// Only non-client servers register the service.
	if (!ss.client) registerService(true, ss.name, runtime.Service_Area, runtime.Service_Instance);
    }

    public IOCI serverAccept(int port) throws IOException {
	message msg = null;

	try {
	    // Returns null when no request is waiting; any exception is printed and also yields null.
	    if ((msg = connect_requests.getNextMessage()) != null) {
		KernelIOCI ioci = new KernelIOCI();

		ioci.runtime = runtime;
		ioci._client_kernel = msg.from_service_area;
		ioci._client_service_name = msg.from_service_mgr;
		ioci._client_instance = msg.from_service_instance;
		ioci._kernel = msg.to_service_area;
		ioci._service_name = msg.to_service_mgr;
		ioci._instance = msg.to_service_instance;

		// The reply stream is built from the incoming message, so the output goes back to the
		// original sender.
		ioci.setStreams(new MessageInputStream(runtime, msg), 
				new KernelMessageOutputStream(new ResponseMsg(msg, 120)));

		return ioci;
	    }

	} catch (IOException e) {
	    e.printStackTrace();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

	return null;
    }


    public void connectServer(EpicURL url) throws IOException {
	// The runtime is located lazily on first connect.
	if (runtime == null) runtime = EPICIOCI.locateRuntime();

	ServiceID to_service = new ServiceID(url.getHost(), url.getRef(), url.getInstance());
	ServiceID from_service = new ServiceID(runtime.Service_Area, runtime.Service_Mgr, runtime.Service_Instance);

	RequestMsg request = new RequestMsg(to_service, 120);

	request.from_service_area = from_service.area;
	request.from_service_mgr = from_service.type;
	request.from_service_instance = from_service.instance;

	// Input is keyed to the request's correlation id, so only replies to this request arrive on
	// this stream.
	setStreams(new MessageInputStream(runtime, new GlobalCorrelationID(to_service, request.corrid, (byte) 1)),
		   new KernelMessageOutputStream(request));

	sendIOCISignature();
    }

    private void setStreams(MessageInputStream in, KernelMessageOutputStream out) throws IOException {
	msg_in = in;
	msg_out = out;

	is = new DataInputStream(in);
	os = new DataOutputStream(out);
    }
}
