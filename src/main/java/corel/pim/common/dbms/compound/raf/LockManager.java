package corel.pim.common.dbms.compound.raf;

import java.util.Dictionary;
import java.util.Hashtable;

class LockManager
{
    public static final boolean debug=false;


	Dictionary m_locks=new Hashtable();


	public boolean lock(Object key,boolean bExclusive)
	{
	  // Each key holds one record: either one exclusive lock or a count of shared locks.
	  LockManagerData lockData=(LockManagerData)m_locks.get(key);
	  if(lockData==null)
	  {	lockData=new LockManagerData(bExclusive);
	    //count this first lock.
	    lockData.m_nbLocks=1;
	    m_locks.put(key,lockData);

	    return true;
	  }
	  else
	  {	if(bExclusive)
	    {	return false;//can't lock exclusively, already locked.
	    }
	    else
	    {	if(lockData.m_bExclusive)
	    {	//can't lock shared when already locked exclusive:
	      return false;
	    }
	    else
	    {	//lock it
		//increase number of locks for the record.
	      lockData.m_nbLocks++;
	      return true;
	    }
	  }
	}//end if lock exists
	}


	public void unlock(Object key)
	{
	  LockManagerData lockData=(LockManagerData)m_locks.get(key);
	  if(lockData==null)
	  {
	    // Unlocking a key that is not locked does nothing.
	    return;
	  }

	  lockData.m_nbLocks--;
	  // The record is dropped at zero, so the next lock on that key may be exclusive.
	  if(lockData.m_nbLocks<=0)
	  {//no more locks, so remove this record.
	    m_locks.remove(key);
	  }

	}


}//end class
