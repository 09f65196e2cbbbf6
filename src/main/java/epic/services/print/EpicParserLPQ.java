/*
 * Turns a printer queue listing into NetPrintJobInfo records, one line at a time through
 * processLine. Lines are only tested as headers until one names at least four of the six expected
 * labels, and then the label offsets become ColumnDefs. Each later line that the subclass accepts
 * as an entry is cut into six fields by the subclass's chopField. The record is appended to
 * m_currentJobs, which getPrintJobs copies out in arrival order.
 */
package epic.services.print;

import java.util.Vector;

abstract class EpicParserLPQ extends EpicParserPrinter
{
  /**
   * These are the labels searched for in the header. Their order defines the index constants
   * below, so the Files column feeds the job title.
   */
  private static final String[] m_sColumnHeaders = { "Rank", "Owner", "Job", "Files", "Total Size", "Status" };

  protected static final int RankIndex = 0;
  protected static final int OwnerIndex = 1;
  protected static final int JobIndex = 2;
  protected static final int TitleIndex = 3;
  protected static final int SizeIndex = 4;
  protected static final int StatusIndex = 5;
  
  ColumnDef[] m_allColumns;
  
  Vector m_currentJobs = new Vector(2);
  
  private static final int columnNotAvailable = -1;

  protected abstract String chopField(String line, int index);
  protected abstract boolean isAQueueEntry(String line);
  
  /**
   * Returns null, not an empty array, when no job lines were parsed.
   */
  NetPrintJobInfo[] getPrintJobs()
  {
    NetPrintJobInfo[] retValue = null;
    
    if (m_currentJobs.size() > 0)
    {
      retValue = new NetPrintJobInfo[m_currentJobs.size()];
      
      for (int i=0; i < m_currentJobs.size(); i++)
        retValue[i] = (NetPrintJobInfo)m_currentJobs.elementAt(i);
        
      return retValue;
    }
    return retValue;
  }
  
  private boolean isInitialized()
  {
    boolean retValue = false;
    
    // True once any column has a found start; before a header is accepted m_allColumns is null.
    if (m_allColumns != null)
      for (int i=0; i < m_allColumns.length; i++)
      {
        if (m_allColumns[i].isInitialized())
        {
          retValue = true;      
          break;
        }
      }
    return retValue;
  }
  
  protected void processLine(String line)
  {
    if (line == null)
      return;
      
    // Lines up to and including the header are consumed here and never become jobs.
    if (! isInitialized())
    {
      lineOfHeaders(line);
      return;
    }
    else if (isAQueueEntry(line))
    {
      NetPrintJobInfo printJobInfo = new NetPrintJobInfo(); 
      printJobInfo.setRank(this.chopField(line, RankIndex));      
      printJobInfo.setOwner(this.chopField(line, OwnerIndex));      
      printJobInfo.setJob(this.chopField(line, JobIndex));      
      printJobInfo.setTitle(this.chopField(line, TitleIndex));      
      printJobInfo.setSize(this.chopField(line, SizeIndex));      
      printJobInfo.setStatus(this.chopField(line, StatusIndex));      
      
      m_currentJobs.addElement(printJobInfo);
    }
  }

  // returns true if the line is a header
  private boolean lineOfHeaders(String line)
  {
    boolean retValue = false;
    
    if (! isInitialized())
    {
      int count = 0;
      int i = 0;
      int pos[] = new int[m_sColumnHeaders.length];
    
      // get the positions of the headers
      for ( ; i < m_sColumnHeaders.length; i++) 
      {
        if ( (pos[i] = line.indexOf(m_sColumnHeaders[i])) != -1)
          count++;
      }

      // just to see how many we got. we want more than half to say
      // this is the header
      if (count > m_sColumnHeaders.length/2)
      {
        m_allColumns = new ColumnDef[m_sColumnHeaders.length];
        
        for (i=0; i < m_sColumnHeaders.length; i++)
        {
          findEndOfColumnPos(i, pos);
          m_allColumns[i] = new ColumnDef(m_sColumnHeaders[i], pos[i], findEndOfColumnPos(i, pos));
        }
        retValue = true;
      }
    }
    return retValue;
  }

  // returns the start of the next column, or the column's own start
  // if it is the last one in the record
  protected int findEndOfColumnPos(int index, int[] pos)
  {
    // Example: with offsets {0, 6, 13, 18, 24, 35}, column 1 ends at 13, the smallest offset above
    // 6. Column 5 has no offset above it and keeps 35. Missing labels at -1 return -1.
    int retValue = pos[index];
    
    if (retValue != columnNotAvailable)
      for (int i=0; i < pos.length; i++)
        if (i != index)
        {
          if (pos[i] > pos[index])
          {
            if (retValue == pos[index] || pos[i] < retValue)
              retValue = pos[i];
          }
        }
    return retValue;
  }

}
