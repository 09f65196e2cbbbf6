package epic.coll;

/** 
* CollectionElementMethodsExplicitKey is a special derivation of
* CollectionElementMethods that is used for explicitly keyed 
* Collections but automatically compares key objects for equality when 
* integer arrays or strings are used for keys.  For other key types,
* a specialized derivation of CollectionElementMethods must be provided
* if the Collection object doesn't define key_compare and key_hash methods.
*/
public class CollectionElementMethodsExplicitKey
	extends CollectionElementMethods {
	/**
	 * Only equality is decided: unequal keys always give -1, never a positive value, so this
	 * cannot order keys for sorting.
	 */
	public int key_compare(java.lang.Object key1, java.lang.Object key2) {
		if (key1 instanceof int[] && key2 instanceof int[])
			return java.util.Arrays.equals((int[]) key1, (int[]) key2) ? 0 : -1;
		return key1.equals(key2) ? 0 : -1;
	}
	/**
	 * Hashes integer arrays by content and otherwise delegates to the key's own hashCode, so other
	 * key types must keep hashCode consistent with equals;
	 * a null key throws NullPointerException.
	 */
	public int key_hash(java.lang.Object key) {
		if (key instanceof int[])
			return java.util.Arrays.hashCode((int[]) key);
		return key.hashCode();
	}
}
