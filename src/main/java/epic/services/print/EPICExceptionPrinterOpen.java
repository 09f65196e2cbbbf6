/*
 * Created by EpicParserPrinter.foundErrors for printer error code 1; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterOpen extends EPICException
{
  public  EPICExceptionPrinterOpen(String s)
  {
        super(s);
  }
}
