/*
 * Treats every line after the header as a job and cuts its fields at the header's character
 * offsets.
 */
package epic.services.print;

class EpicParserSolarisLPQ extends EpicParserLPQ
{
  protected boolean isAQueueEntry(String line)
  {
    return true;
  }
    
  protected String chopField(String line, int index)
  {
    String retValue = null;
    
    // A missing label yields an empty field, and the rightmost column takes the rest of the line.
    if (! m_allColumns[index].isInitialized())
      retValue = "";
    else if (m_allColumns[index].getEndPosition() == ColumnDef.END_OF_LINE)
    {
      int sp = m_allColumns[index].getStartPosition();
      String res = line.substring(sp);
      retValue = res.trim();
    }
    else
      retValue = line.substring(m_allColumns[index].getStartPosition(), m_allColumns[index].getEndPosition()).trim();
      
    return retValue;
  } 
}
