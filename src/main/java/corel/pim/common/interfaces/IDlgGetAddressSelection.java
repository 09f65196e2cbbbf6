/*
 * Declares a single method that takes a Vector and a String and returns a boolean.
 */
package corel.pim.common.interfaces;

import java.util.Vector;

public interface IDlgGetAddressSelection
{
  public boolean GetAddressSelection(Vector vect, String str);
}
