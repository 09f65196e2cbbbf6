/*
 * LockManager's per-key lock record, holding the mode and the hold count.
 */
package corel.pim.common.dbms.compound.raf;

class LockManagerData
{	int m_nbLocks=0;
  boolean m_bExclusive;

  LockManagerData(boolean bExclusive)
	{	m_bExclusive=bExclusive;
  }

}//end class
