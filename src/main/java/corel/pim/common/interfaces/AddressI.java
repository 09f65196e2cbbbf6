package corel.pim.common.interfaces;

/** This interface is used to get the address from the addressbook.
 */

public interface AddressI
{
  /**
   * Called back with the chosen entry's name, address and type.
   */
  public void SetAddress(String Name, String Address, String Type);

}
