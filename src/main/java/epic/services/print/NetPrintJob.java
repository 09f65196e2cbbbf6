/*
 * Holds settings for one print job: a copy count defaulting to 1, a title and a paper orientation
 * code.
 */
package epic.services.print;

class NetPrintJob
{
  private static final String m_optionNoBanner = "nobanner";

  private static final int m_optionPortrait = 0;
  private static final int m_optionLandscape = 1;

  int m_iNumberOfCopies = 1;
  String m_sTitle;
  int m_iPaperOrientation;

  public void setNumberOfCopies(int copies)
  {
    m_iNumberOfCopies = copies;
  }

  public int getNumberOfCopies()
  {
    return m_iNumberOfCopies;
  }

  public void setTitle(String title)
  {
    m_sTitle = title;
  }

  public String getTitle()
  {
    return m_sTitle;
  }

  /**
   * Orientation 0 is portrait and is the default value; 1 is landscape, and any other value is
   * neither.
   */
  public boolean isPortrait()
  {
    if (m_iPaperOrientation != m_optionPortrait)
      return false;
    else
      return true;
  }

  public boolean isLandscape()
  {
    if (m_iPaperOrientation != m_optionLandscape)
      return false;
    else
      return true;
  }
}
