/*
 * Keeps a process-wide map from string keys to store objects, created on first registration;
 * lookups and removals made before any registration return null or false.
 */
package corel.af.persist.novera;

import java.util.Hashtable;

class  RegisterServer  {
	static Hashtable m_reg;

	static void registerInstance ( String key, Object object ) {
		if ( m_reg == null ) 
			m_reg = new Hashtable();
		m_reg.put( key, object );
	}
	/**
	 * True only when a mapping for the key existed and was removed.
	 */
	static boolean unregisterInstance( String key ) {
		if ( m_reg==null )
			return false;
		else if(m_reg.remove(key) != null)
			return true;
		else
			return false;	
	}

	static Object getStorageInstance(String key) {      
		if ( m_reg == null )
			return null;
		Object res = m_reg.get(key);

		if(res!=null) {
			return res;
		}
		else 
			return null;
	}
}
