/*
 * Created by EpicParserPrinter.foundErrors for printer error code 5; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterDeleteJob extends EPICException
{
  public  EPICExceptionPrinterDeleteJob(String s)
  {
        super(s);
  }
}
