package epic.services.print;

class EpicParserLP extends EpicParserPrinter
{
  int m_iJobId; 

/**
 * Takes the first run of digits in s, so "-42 (1 file)" yields 42; if there are no digits the
 * substring is empty and parseInt throws.
 */
void findInteger(String s)
  throws NumberFormatException
{
  int i, j;
  String intString;

  // find start of integer
  for (i = 0; i < s.length(); i++)
  {
    if (Character.isDigit(s.charAt(i)))
      break;
  }
  // find end of integer
  for (j = i; j < s.length(); j++)
  {
    if (!Character.isDigit(s.charAt(j)))
      break;
  }
  intString = s.substring(i, j);
  m_iJobId = Integer.parseInt(intString.trim());
}

  protected void processLine(String line)
  {
      int index;
      String sJobId;
  
      // Only lines mentioning "request id" carry a job id; the id is looked for after the last
      // dash.
      if (line.indexOf("request id") != -1)
      {
        index = line.lastIndexOf("-");
        sJobId = line.substring(index + 1);
    
        try
        {
          findInteger(sJobId);
        }
        catch (NumberFormatException e)
        {
          // no job id in this line, keep the previous one
        }
      }
  }

  /**
   * Stays 0 until a request id line has been parsed.
   */
  int getJobId()
  {
    return m_iJobId;
  }
}
