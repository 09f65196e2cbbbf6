/*
 * Created by EpicParserPrinter.foundErrors for printer error code 3; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterStartJob extends EPICException
{
  public  EPICExceptionPrinterStartJob(String s)
  {
        super(s);
  }
}
