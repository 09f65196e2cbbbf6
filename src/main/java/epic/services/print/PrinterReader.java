/*
 * Thread that feeds a command's output to a parser line by line. It stops at end of stream, on
 * EOFException, when foundErrors reports an error, or on the sixth IOException. It then always
 * calls done() so the caller's polling loop can finish.
 */
package epic.services.print;

import java.io.DataInputStream;

class PrinterReader extends Thread{
	DataInputStream m_reader;

	EpicParserPrinter m_parser;

	PrinterReader(DataInputStream dis, EpicParserPrinter parser)
	{
		m_reader = dis;
		m_parser = parser;
	}
	
	public void run()
	{
	if (epic.orb.EpicClient.traceOn())	
		System.out.println("Starting run in PrinterReader");

		debugPrint("Starting run in PrinterReader");

		int IOExceptionCount = 0;
		while (true) {
			try {

				String line = m_reader.readLine();
				if(line != null) {

					debugPrint("PrintReader: Got " + line);

					if (epic.orb.EpicClient.traceOn())
					System.out.println("PrintReader: Got " + line);

					// Stops at the first line the parser flags as an error and ignores the
					// remaining output.
					if(m_parser.foundErrors(line)) {
						break;  // There was an error.  Get out.
					} else {
						continue;
					}
				} else {

					debugPrint("PrintReader: Got empty line");
					if (epic.orb.EpicClient.traceOn())
					System.out.println("PrintReader: Got empty line");
					break;
				}
			} catch(java.io.EOFException e) {
				if (epic.orb.EpicClient.traceOn())
				System.out.println("PrintReader: Caught EOFException " + e);
				break;  // Printer got the Print()
			} catch(java.io.IOException e) {
				if (epic.orb.EpicClient.traceOn())
				System.out.println("PrintReader: Caught IOException " + e);

				IOExceptionCount++;
				if(IOExceptionCount  > 5) {			// Give up if we get too many of these.
					break;
				}
			} catch(Exception e) {
					if (epic.orb.EpicClient.traceOn())
					System.out.println("PrintReader: Caught Exception " + e);
				// Exceptions other than IOException do not count toward the limit; reading simply
				// continues.
				continue;
			}
		}

		m_parser.done();

	}

    void debugPrint(String what)
    {
    }
}
