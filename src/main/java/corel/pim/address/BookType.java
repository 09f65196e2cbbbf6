package corel.pim.address;

/**
 * <b>BookType</b> class extends from Object class.
 * It represents the various type of items present in the addressBook.
 */

public class BookType
{
  /**
   * Node type code; see the values given in AddressTreePanel.Initialize.
   */
  private short m_unBookType;
  public BookType(short unBookType)
  {
    m_unBookType = unBookType;
  }
  public short GetBookType()
  {
    return m_unBookType;
  }
  public void SetBookType(short unType)
  {
    m_unBookType = unType;
  }

}
