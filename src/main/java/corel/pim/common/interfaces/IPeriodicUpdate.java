package corel.pim.common.interfaces;

import corel.pim.common.time.DateTime;

/** This interface is used to get the main application to perform the Periodic update.
 *
 */


public interface IPeriodicUpdate
{
  /**
   * Called by the main application on each periodic update with the current date.
   */
  public void doPeriodicUpdate(DateTime dt);
}
