/*
 * Created by EpicParserPrinter.foundErrors for printer error code 4; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterEndJob extends EPICException
{
  public  EPICExceptionPrinterEndJob(String s)
  {
        super(s);
  }
}
