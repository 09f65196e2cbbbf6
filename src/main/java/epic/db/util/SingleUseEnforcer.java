package epic.db.util;

import epic.db.DbBlendException;

/**
 * Guards an owner against concurrent or repeated use: use() claims it, release() frees it.
 */
public class SingleUseEnforcer
{
	private Object _owner;

	private boolean _locked;

	/*************************************************************
	 * Create a new <code> SingleUseEnforcer </code> in an unlocked state.
	 * The string form of <code> o </code> is used in error messages.
	 *************************************************************/
	public SingleUseEnforcer(Object o)
	{
		_owner = o;
		_locked = false;
	}

	/*************************************************************
	 * Lock this <code> SingleUseEnforcer </code>. Exactly one user
	 * can do so; attempts to lock an already-locked <code>
	 * SingleUseEnforcer </code> raise an exception.
	 *************************************************************/
	public synchronized void use()
	{
		// Checking and setting under the same lock makes the claim atomic, so of two racing
		// callers exactly one succeeds.
		if (_locked)
		{
			throw new DbBlendException(_owner.toString() + " is already in use.");
		}
		_locked = true;
	}

	/*************************************************************
	 * Unlock this <code> SingleUseEnforcer </code>.
	 *************************************************************/
	public synchronized void release()
	{
		// Release does not check who locked, and releasing an unlocked enforcer is harmless.
		_locked = false;
	}

	/*************************************************************
	 * Return the lock state of this <code> SingleUseEnforcer </code>.
	 *************************************************************/
	public boolean in_use()
	{
		// Read without synchronization, so the answer may already be stale when the caller acts on
		// it.
		return(_locked);
	}
}
