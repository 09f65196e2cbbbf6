/*
 * Describes one column found in a queue listing's header line: its label, its start offset and the
 * start of the next column. A start of -1 means the label was absent.
 */
package epic.services.print;

class ColumnDef
{
  static final int NOT_INITIALIZED = -1;
  static final int END_OF_LINE = -1;
  
  private String m_sHeader;
  private int m_iStartPosition = NOT_INITIALIZED;
  private int m_iEndPosition = NOT_INITIALIZED;

  ColumnDef(String header, int startPos, int endPos)
  {
    m_sHeader = header;
    m_iStartPosition = startPos;
    m_iEndPosition = endPos;
  }
  
  String getHeader()
  {
    return m_sHeader;
  }
  
  int getStartPosition()
  {
    return m_iStartPosition;
  }
  
  int getEndPosition()
  {
    // Equal bounds mean no later column exists. Otherwise one is subtracted so that a cut stops
    // before the next column's first character.
    if (m_iEndPosition == m_iStartPosition)
    {
      return END_OF_LINE;
    }
    return m_iEndPosition - 1;
  }
  
  boolean isInitialized()
  {
    if (m_iStartPosition == NOT_INITIALIZED) return false;
    else return true;
  }
}
