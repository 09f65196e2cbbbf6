/*
 * Base for the printer output parsers. Each output line goes to foundErrors, which recognises
 * error lines carrying a numeric code and an optional message. It stores the matching exception
 * for getException and passes all other lines to the subclass's processLine. A flag set by done()
 * is reported by isDone.
 */
package epic.services.print;

import epic.orb.EPICException;

abstract class EpicParserPrinter
{
  private static final String staticPrinterErrorIdString = "EPICPrinterError ";
  private static final String staticPrinterErrorTextStart = ". .. ...";

  private static final int ErrorPrinterWrite_e = 0;
  private static final int ErrorPrinterOpen_e = 1;
  private static final int ErrorPrinterClose_e = 2;
  private static final int ErrorPrinterStartJob_e = 3;
  private static final int ErrorPrinterEndJob_e = 4;
  private static final int ErrorPrinterDeleteJob_e = 5;
  private static final int ErrorPrinterGetJobInfo_e = 6;
  private static final int ErrorPrinterOutOfMemory_e = 7;
  private static final int ErrorPrinterGetInfo_e = 8;
  private static final int ErrorPrinterGetJobs_e = 9;
  private static final int ErrorPrinterFailedToOpenFileToPrint_e = 10;

  private EPICException _exception;
  protected boolean m_bIsDone = false;

  protected abstract void processLine(String line);

  boolean isDone()
  {
    if (! m_bIsDone)
      return false;
    else
      return true;
    }

  protected void done()
  {
    m_bIsDone = true;
  }

  protected boolean foundErrors(String line)
  {
    boolean retValue = true;

    // An error line holds the id marker and the numeric code, then optionally the text marker and
    // the message.
    int errorStart = line.indexOf(staticPrinterErrorIdString);
    
    if (errorStart != -1)
    {
      int textStart = line.indexOf(staticPrinterErrorTextStart);
      int codeEnd = (textStart != -1) ? textStart : line.length();
      String code = line.substring(errorStart + staticPrinterErrorIdString.length(),
                   codeEnd); 

      int errorCode = 0;  
        
      try
      {     
        // A non-numeric code makes the line neither an error nor a subclass line, and nothing is
        // stored.
        errorCode = Integer.parseInt(code);
      }
      catch (NumberFormatException e)
      {
        return false;
      }

      String text = null;
      // Without the text marker, the exception gets a null message.
      if (textStart != -1)
        text = line.substring(textStart + staticPrinterErrorTextStart.length()); 

      // Only codes 0, 1, 3, 4, 5, 7 and 8 store an exception. Codes 2, 6, 9, 10 and unknown codes
      // return false, and a later matching error line replaces an earlier exception.
      switch(errorCode)
      {
      case ErrorPrinterWrite_e:
          _exception = new EPICExceptionPrinterWrite(text);
          break;
        case ErrorPrinterOpen_e:
          _exception = new EPICExceptionPrinterOpen(text);
          break;
        case ErrorPrinterStartJob_e:
          _exception = new EPICExceptionPrinterStartJob(text);
          break;
        case ErrorPrinterEndJob_e:
          _exception = new EPICExceptionPrinterEndJob(text);
          break;
        case ErrorPrinterDeleteJob_e:
          _exception = new EPICExceptionPrinterDeleteJob(text);
          break;
        case ErrorPrinterOutOfMemory_e:
          _exception = new EPICExceptionPrinterOutOfMemory(text);
          break;
        case ErrorPrinterGetInfo_e:
          _exception = new EPICExceptionPrinterGetInfo(text);
          break;
  
        default:
          retValue = false;
      }
    }
    else
    {
      retValue = false;

      // not an error line, let the sub-class handle it
      processLine(line);
    }
    return retValue;
  }

  EPICException getException()
  {
    return _exception;
  }

  
}
