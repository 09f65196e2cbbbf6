/*
 * Holds the six text fields of one queue entry as cut by the queue parsers.
 */
package epic.services.print;

public class NetPrintJobInfo
{
  /**
   * The fields are public so NetPrintJobInfo_Proxy can marshal them directly. Their wire order is
   * status, owner, job, title, size, rank.
   */
  public String m_sStatus;
  public String m_sOwner;
  public String m_sJob;
  public String m_sJobTitle;
  public String m_sSize;
  public String m_sRank;

  public String getRank()     
  { return m_sRank; } 
  public String getOwner()    
  { return m_sOwner; }
  public String getJob()      
  { return m_sJob; }
  public String getTitle()    
  { return m_sJobTitle; }
  public String getSize()     
  { return m_sSize; } 
  public String getStatus()   
  { return m_sStatus; }   

  /**
   * The setters are package-private, so only code in this package fills entries.
   */
  void setRank(String s)    
  { m_sRank = s;  } 
  void setOwner(String s)   
  { m_sOwner = s; }
  void setJob(String s)     
  { m_sJob = s;   }
  void setTitle(String s)   
  { m_sJobTitle = s; }
  void setSize(String s)    
  { m_sSize = s;  } 
  void setStatus(String s)  
  { m_sStatus = s;    }   
}
