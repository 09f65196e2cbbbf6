/*
 * Small driver that fills a 1024-byte array with a counting byte pattern, builds two messages with
 * different header values, and writes each through one trace instance's trace_output into the
 * tracetest trace files.
 */
package epic.kernel;

import epic.runtime.message;

class tracetest extends Thread
{

static trace trace;
static message msg;
public static void main(String arg[])
    {

        int count = 1024;
        byte[] b = new byte[1024];
        byte c = 0;
	int n =0;
        while(n < count)
        {

            b[n] = c;
        if(c == 255){
            c = 0;}
        ++n;
        ++c;
        }

			// set_data is given a count of 1024 here and 7 below, so the run records one long and
			// one short payload.
			msg = new message((byte)0, (byte)0, 301, (byte)2, (byte)1, -111111111, "SA5", "usr", 2, "SA2", "file", 3);
           try {msg.set_data(b, count); }
    	    catch(Exception e)
				{System.out.println("mgntdatasend: Error on set data");}

			trace = new trace("tracetest");
			trace.trace_output("moe", "larry", msg);


			msg = new message((byte)0, (byte)1, 301, (byte)2, (byte)0, 55555, "SA0", "usr", 6, "SA2", "file", 7);
           try {msg.set_data(b, 7); }
    	    catch(Exception e)
				{System.out.println("mgntdatasend: Error on set data");}

			trace.trace_output("moe", "larry", msg);

    }

}
