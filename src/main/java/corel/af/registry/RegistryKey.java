package corel.af.registry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * RegistryKey class represents each top level key under the registry at
 * the root level. It maintains the Hashtable m_hashtable which maps
 * this Key and all its children to their value tables.
 */
public class RegistryKey {
    private String m_strRegKey;
	private String m_strSeparator;
	private int m_nEnumIndex;
    private boolean m_bModified;
    private boolean m_bPredefinedKey;
    /**
     * Maps a full key path such as "global/x" to a Hashtable of value name to value string. Both
     * levels hold Strings only.
     */
    private Hashtable m_hashtable;

    /**
     * Constructor. Sets the key
     *
     * @param strRegKey String name of the RegistryKey
     */
    public RegistryKey(String strRegKey) {
        m_strRegKey = strRegKey;
        m_bModified = false;
		m_strSeparator = "/";
        // if this is a predefined key, prohibit deletion
        m_bPredefinedKey = ((m_strRegKey.equals("global")) | 
							(m_strRegKey.equals("currentuser")));
		m_hashtable = new Hashtable(10);
    }

    /**
     * Reads key value entries from the given stream
     *
     * @param in       DataInputStream of the .reg file
     * @param bReadAll true to read all keys, not only those under this key
     * @return boolean true if successful
     */
    protected boolean readRegistryFile(DataInputStream in, boolean bReadAll) {
		try {
			String strKey = null;
			String strName = null;
			String strValue = null;
			String strTemp = null;
			Hashtable values = null;
			boolean b_ignore = false;

			// Lines are decoded with the default charset, the same one used when writing.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((strTemp = reader.readLine()) != null) {
				if (strTemp.startsWith("[")) {
					b_ignore = false;
					// strip [ ] and check if this a valid key
					strKey = strTemp.substring(1, (strTemp.length()-1));  

					// A header outside global or currentuser aborts the whole read and closes the
					// stream. Entries already stored stay in m_hashtable.
					if (verifyKey(strKey)) {
						// now verify if this key is under our RegKey
						if (bReadAll || (isSubKeyOf(strKey))) {
							// see if this key exists
							values = (Hashtable) m_hashtable.get(strKey);
							if (values == null) {
								values = new Hashtable(10);
								m_hashtable.put(strKey, values);
							}
						} else {
							// Lines after this header are skipped until the next '[' line.
							b_ignore = true;
							continue;
						}
					} else {
						in.close();
						return false;
					}
					continue;
				}
				// When a name=value line comes before any header, values is still null and put
				// throws. The NullPointerException catch below turns that into a false return.
				if ((strTemp.length() > 0) && !b_ignore) {
					int index = strTemp.indexOf('=');
					// Requiring index > 0 drops lines with an empty name. Only the first '='
					// splits, so "a=b=c" stores name "a" and value "b=c".
					if (index > 0) {
						strName = strTemp.substring(0, index);
						strValue = strTemp.substring(index+1);
						values.put(strName, strValue);
					}
				}
			}
			in.close();
		} catch (FileNotFoundException fnf) {
			System.out.println(fnf.getMessage());
			return false;
		} catch (IOException io) {
			System.out.println(io.getMessage());
			return false;
		} catch (NullPointerException npe) {
			System.out.println(npe.getMessage());
			return false;
		}
		return true;
    }

    /**
     * Writes out key value entries to the output stream passed in.
     *
     * @param p_out DataOutputStream used to write text to
     * @return boolean true if successful
     */
    public boolean writeRegistryFile(DataOutputStream p_out) {
		String strKey = null;
		String strName = null;
		String strValue = null;
		Hashtable values = null;

        // An unmodified key writes nothing and still reports success.
        if (!m_bModified)
            return true;
		// Closing the PrintStream also closes p_out. Hashtable order is unspecified, so sections
		// and values come out in no fixed order.
		PrintStream out = new PrintStream(p_out);
        try {
			Enumeration keys;
			for (keys = m_hashtable.keys(); keys.hasMoreElements(); ) {
				strKey = (String) keys.nextElement();
				values = (Hashtable) m_hashtable.get(strKey);
				
				// Each section ends with a blank line. On reading, that line is skipped because
				// its length is 0.
				out.println("[" + strKey.replace('\\', '/') + "]");
				for (Enumeration names = values.keys(); names.hasMoreElements(); ) {
					strName = (String) names.nextElement();
					strValue = (String) values.get(strName);
					out.println(strName + "=" + strValue);
				}
				out.println("");
			}
			out.flush();
			out.close();
			return true;
		} catch (NullPointerException npe) {
			System.out.println(npe.getMessage());
		}
		return false; 
    }

    /**
     * Reads given in file and writes output to out.
     *
     * @param in     DataInputStream containing file to merge with
     * @param p_out  DataOutputStream of output file
     * @return true if successful
     */

    public boolean mergeRegistryFiles(DataInputStream in, DataOutputStream p_out) {
		// If not modified just return, we can't do anything.
        if (!m_bModified)
            return true;

		String strKey = null;
		String strName = null;
		String strValue = null;
		String strTemp = null;
		Hashtable values = null;
		boolean b_ignore = false;

        PrintStream out = new PrintStream(p_out);

        // First write out our registry keys
        try { 
			Enumeration keys;
			for (keys = m_hashtable.keys(); keys.hasMoreElements(); ) {
				strKey = (String) keys.nextElement();
				values = (Hashtable) m_hashtable.get(strKey);
				
				// Our own sections are written first, then the lines from in that belong to other
				// keys.
				out.println("[" + strKey.replace('\\', '/') + "]");
				for (Enumeration names = values.keys(); names.hasMoreElements(); ) {
					strName = (String) names.nextElement();
					strValue = (String) values.get(strName);
					out.println(strName + "=" + strValue);
				}
				out.println("");
			}
		
			// Now write out all others skipping our own Keys
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((strTemp = reader.readLine()) != null) {
				if (strTemp.startsWith("[")) {
					b_ignore = false;
					// Sections under this key are dropped from in because the in-memory copy
					// written above replaces them. The match is a case-insensitive prefix test.
					if (isSubKeyOf(strTemp.substring(1, strTemp.length()-1))) {
						b_ignore = true;
						continue;
					}
					out.println(strTemp);
				} else if (!b_ignore) {
						out.println(strTemp);
				}
			}
			out.flush();
			out.close();
			in.close();
		} catch (IOException Io) {
			System.out.println(Io.getMessage());
			return false;
		} catch (NullPointerException npe) {
			System.out.println(npe.getMessage());
			return false;
		}
		return true;
    }

    /**
     * Loads all the value, key pairs from the file, also sets m_bModified to true
     *
     * @param in DataInputStream connected to a file
     * @return boolean true if successful
     */

    protected boolean loadRegistryFile(DataInputStream in) {
		// Passing true loads every section, not only those under this key. The modified flag is
		// set so that a later write emits them.
		if (!readRegistryFile(in, true)) {
			return false;
		} else {
			m_bModified = true;
			return true;
		}
    }
    
    /**
     * Returns value of key entry
     *
     * @param strKey        String name of key
     * @param strValueName  String value Name
     * @return String value corresponding to value name
     */
    public String getKeyValue(String strKey, String strValueName) {
		String strLocalKey = m_strRegKey;
        if (strKey != null) {
            // A key "a\b" under "global" becomes "global/a/b". A null strKey addresses the root
            // section itself.
            strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		Hashtable myHashtable = (Hashtable) m_hashtable.get(strLocalKey);
		if (myHashtable == null) {
			return null;
		} else {
			return (String) myHashtable.get(strValueName);
		}
	}
    
    /**
     * Puts the key into the global Hashtable.
     *
     * @param strKey       String name of Key.
     * @param strValueName String name of value
     * @param strValue     String value of value string
     */
    public String putKeyValue(String strKey, String strValueName, String strValue) {
		String strLocalKey = m_strRegKey;
        if (strKey != null) {
			strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		String strOldValue = null;
		try {
			Hashtable myHashtable = (Hashtable) m_hashtable.get(strLocalKey);
			if (myHashtable == null) {
				myHashtable = new Hashtable(10);
				m_hashtable.put(strLocalKey, myHashtable);
			}
			// Hashtable rejects a null name or value with a NullPointerException. That is caught,
			// and null is returned with the modified flag unchanged.
			strOldValue = (String) myHashtable.put(strValueName, strValue);
			m_bModified = true;
		} catch (NullPointerException npe) {
			System.out.println(npe.getMessage());
		}
		return strOldValue;  // returns old value or null
    }

    /**
     * Puts the key from RegistryComponent
     *
     * @param strKey name in string format
     * @param regComp RegistyComp with fields filled up
     */
    public String putKeyValue(String strKey, RegistryComponent regComp) {
		String strLocalKey = m_strRegKey;
        if (strKey != null) {
			strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		String strOldValue = null;
		try {
			Hashtable myHashtable = (Hashtable) m_hashtable.get(strLocalKey);
			if (myHashtable == null) {
				myHashtable = new Hashtable(10);
				m_hashtable.put(strLocalKey, myHashtable);
			}
			// A null regComp ends up here as a caught NullPointerException as well.
			strOldValue = (String) myHashtable.put(regComp.getValueName(), 
												   regComp.getValueString());
			m_bModified = true;
		} catch (NullPointerException npe) {
			System.out.println(npe.getMessage());
		}
		return strOldValue;  // returns old value or null
    }

    /**
     * Delete the entries under strKey and the strKey itself. Also check to
     * make sure the m_bModified is only set once. If no Key is specified
     * then we have to remove this registry and all sub registries.
     *
     * @return boolean true if successful
     */
    public boolean removeKey(String strKey) {
		String strLocalKey = m_strRegKey;
        if (strKey != null) {
            strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		String value = null;
		for (Enumeration keys = m_hashtable.keys(); keys.hasMoreElements(); ) {
			value = (String) keys.nextElement();
			// The key itself and every stored key below it are removed. Removing entries while
			// enumerating keys relies on the Hashtable enumeration tolerating it.
			if (value.equals(strLocalKey) || value.startsWith(strLocalKey + m_strSeparator)) {
				if ((m_hashtable.remove(value) != null) && !m_bModified)
					m_bModified = true;
			}
		}
		// The result is always true, and the predefined flag is not checked here.
		return true; // Removing nonexistant key, still success.
    }

    /**
     * Remove a particular value name
     *
     * @return String the removed value, or null if none was removed.
     */

	public String removeKeyValue(String strKey, String strValueName) {
		String strLocalKey = m_strRegKey;
		if (strKey != null) {
			strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		String value = null;
		Hashtable myHashtable = (Hashtable) m_hashtable.get(strLocalKey);
		if (myHashtable == null) {
			return null;
		} else {
			value = (String) myHashtable.remove(strValueName);
			// The modified flag is set only when something was actually removed.
			if (value != null) {
				m_bModified = true;
			}
		}
		return value;
	}

	public String removeKeyValue(String strKey, RegistryComponent regComp) {
		String strLocalKey = m_strRegKey;
		if (strKey != null) {
			strLocalKey = strLocalKey.concat(m_strSeparator + strKey.replace('\\', '/'));
		}
		String value = null;
		Hashtable myHashtable = (Hashtable) m_hashtable.get(strLocalKey);
		if (myHashtable == null) {
			return null;
		} else {
			value = (String) myHashtable.remove(regComp.getValueName());
			if (value != null) {
				m_bModified = true;
			}
		}
		return value;
	}

    /**
     * @return the modified flag
     */

    public boolean isModified() {
        return m_bModified;
    }

    /**
     * @return the NoDelete flag
     */
    public boolean isPredefinedKey() {
        return m_bPredefinedKey;
    }
    /**
     * @return String name of regkey
     */

    public String getRegKey() {
        return m_strRegKey;
    }

    /**
     * Swaps back slash to forward slash
     */

    private String parseKey(String key) {
        return key.replace('\\', '/');
    }

    /**
     * Verify if this is a valid regkey
     */
    private boolean verifyKey(String key) {
        String tmpKey = key.toLowerCase();
        // A prefix test only, so "globalfoo" also passes.
        if (tmpKey.indexOf("global") == 0)
            return true;
        if (tmpKey.indexOf("currentuser") == 0)
            return true;
        
	    System.out.println("Invalid key: " + key);
        return false;
    }

    /**
     * Checks to see if this entry is under the regKey
     */
    private boolean isSubKeyOf(String key) {
		String regKey = m_strRegKey.toLowerCase();
		String tmpKey = key.toLowerCase();
		// Case-insensitive prefix match, so for key "global" a section named "globalx" also counts
		// as a subkey.
		if (tmpKey.indexOf(regKey) == 0)
			return true;
		return false;   
    }
}
