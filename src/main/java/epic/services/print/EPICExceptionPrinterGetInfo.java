/*
 * Created by EpicParserPrinter.foundErrors for printer error code 8; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterGetInfo extends EPICException
{
  public  EPICExceptionPrinterGetInfo(String s)
  {
        super(s);
  }
}
