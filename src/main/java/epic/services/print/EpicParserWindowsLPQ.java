/*
 * Parses queue listings whose entries are split by a fixed separator; only lines containing it
 * count as jobs.
 */
package epic.services.print;

class EpicParserWindowsLPQ extends EpicParserLPQ
{
  private static final String SEPARATOR = "; ;; ;;;";

  
  protected boolean isAQueueEntry(String line)
  {
    if (line.indexOf(SEPARATOR) == -1)
      return false;
    else
      return true;
  }
  
  protected String chopField(String line, int index)
  {
    String retValue = null;
    
    if (! m_allColumns[index].isInitialized())
      retValue = "";
    else
    {
      int count = index - 1;
      int startPos = 0;
      int endPos = 0;
      
      // Field k starts after the k-th separator; for index 2 the loop skips two separators.
      if (index > 0)
        while (count >= 0) 
        {
          startPos = line.indexOf(SEPARATOR, startPos) + SEPARATOR.length();
          count--;
        }

      // The header's rightmost column runs to the end of the line; the other columns stop at the
      // next separator.
      if (m_allColumns[index].getEndPosition() == ColumnDef.END_OF_LINE)
      {
        String res = line.substring(startPos);
        retValue = res.trim();
      }
      else
      {
        endPos = line.indexOf(SEPARATOR, startPos);
        retValue = line.substring(startPos, endPos).trim();
      }
    }    
    return retValue;
  } 

}
