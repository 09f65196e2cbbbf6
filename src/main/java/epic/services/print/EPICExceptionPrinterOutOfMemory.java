/*
 * Created by EpicParserPrinter.foundErrors for printer error code 7; the message may be null.
 */
package epic.services.print;

import epic.orb.EPICException;

public class EPICExceptionPrinterOutOfMemory extends EPICException
{
  public  EPICExceptionPrinterOutOfMemory(String s)
  {
        super(s);
  }
}
