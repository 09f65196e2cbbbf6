/*
 * Runs an external converter program as a child process to turn a file into or out of a native
 * format, waits for it to exit and returns a status code. Slot 0 of a shared command-line array
 * names the program, and each conversion method overwrites slots 1 to 4 before launching, so calls
 * on one instance must not overlap. convertFromNative also records the format reported by the
 * program, which getNativeFormat returns afterwards.
 */
package corel.af.convertermanager;

import java.io.IOException;

public class ConverterManager
{
	/**
	 * Zero until convertFromNative sees a positive exit code, and reset to zero by any
	 * non-positive exit.
	 */
	int nativeFormat;
	String [] commandLine;
	
	public ConverterManager ()
	{
		commandLine = new String [5];
		commandLine [0] = "aloader";
		nativeFormat = 0;
	}
	
	public int convertFromNative (String source, String destination)
	{
		int status = 0;
		
		if (source != null)
		{
			commandLine [1] = "\"" + source + "\"";
			commandLine [2] = Boolean.TRUE.toString ();
			commandLine [3] = "\"" + destination + "\"";
			commandLine [4] = "";
			
			try
			{
				Process converterProcess = Runtime.getRuntime ().exec (commandLine);
				converterProcess.waitFor ();
				
				int exitValue = converterProcess.exitValue ();
				
				// a positive exit code reports the detected native format
				if (exitValue > 0)
				{
					// For example, an exit code of 7 stores 7 here and returns 0, while an exit
					// code of -1 stores 0 and returns -1.
					nativeFormat = exitValue;
					exitValue = 0;
				}
				else
				{
					nativeFormat = 0;
				}
				
				status = exitValue;
				converterProcess.destroy ();
			}

			catch (IOException IOE)
			{
				// Codes 1 to 4 come from this method itself: 1 for a null source, 2 when the
				// launch fails, 3 when the wait is interrupted and 4 when no exit value is
				// available.
				status = 2;
				System.out.println (IOE + " in " + "convertFromNative");
			}
			catch (InterruptedException IE)
			{
				status = 3;
				System.out.println (IE + " in " + "convertFromNative");
			}
			catch (IllegalThreadStateException ITSE)
			{
				status = 4;
				System.out.println (ITSE + " in " + "convertFromNative");
			}
		}
		else
		{
			status = 1;
		}
		
		return status;
	}
	
	public int getNativeFormat ()
	{
		return nativeFormat;
	}
	
	/**
	 * The nativeFormat parameter shadows the field, so this call leaves getNativeFormat unchanged,
	 * and the exit code is returned as it is.
	 */
	public int convertToNative (String source, int nativeFormat, String destination)
	{
		int status = 0;
		
		if (source != null)
		{
			commandLine [1] = source;
			commandLine [2] = Boolean.FALSE.toString ();
			commandLine [3] = "\"" + destination + "\"";
			commandLine [4] = Integer.toString (nativeFormat);
			
			try
			{
				Process converterProcess = Runtime.getRuntime ().exec (commandLine);
				converterProcess.waitFor ();
				status = converterProcess.exitValue ();
				converterProcess.destroy ();
			}

			catch (IOException IOE)
			{
				status = 2;
				System.out.println (IOE + " in " + "convertToNative");
			}
			catch (InterruptedException IE)
			{
				status = 3;
				System.out.println (IE + " in " + "convertToNative");
			}
			catch (IllegalThreadStateException ITSE)
			{
				status = 4;
				System.out.println (ITSE + " in " + "convertToNative");
			}
		}
		else
		{
			status = 1;
		}
		
		return status;
	}
}
