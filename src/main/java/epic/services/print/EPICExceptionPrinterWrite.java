/*
 * Created by EpicParserPrinter.foundErrors for printer error code 0; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterWrite extends EPICException
{
  public  EPICExceptionPrinterWrite(String s)
  {
        super(s);
  }

}
