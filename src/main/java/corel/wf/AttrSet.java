package corel.wf;

import java.awt.Color;
import java.awt.Component;

/**
 * A set of attribute values typed either by an AttrDef (m_def, values indexed by setting) or by a
 * single top-level class (m_array, values packed from index 0). Exactly one of m_def and m_array
 * is set. Once m_sharedRefCount is above zero, the mutators below leave the values untouched.
 */
public class AttrSet extends Persist
{
	
	//=====================================================================================
	// DATA
	//-------------------------------------------------------------------------------------

	// true class info
	AttrDef			m_def;

	// top level class info
	private Object	m_array;

	// the actual values
	private Object[]	m_values;

	// imports
	private String[]	m_imports;

	// cache of instances for dependant instances
	private AttrCache	m_cache;

	// shared reference count
	private int		m_sharedRefCount;

	//-------------------------------------------------------------------------------------

	// class names
	private	static String	BoundClass = Doc.bindToken("Class");

	// option names
	private	static String	BoundCollapseIfDefault = Doc.bindToken("CollapseIfDefault");

	/**
	 * A String type is taken as a def name and looked up in the owning Doc, so the owner must be a
	 * Doc in that case.
	 */
	private final static Object getRealType(OwnerI owner, Object type)
	{
		if (type instanceof String) {
			return ((Doc)owner).getAttrDef((String)type);
		}
		return type;
	}

	//=====================================================================================
	// INTERFACE
	//-------------------------------------------------------------------------------------

	public AttrSet()
	{ }
	/**
	 * Creates a set with no value slots unless the type resolves to an AttrDef.
	 */
	public AttrSet(OwnerI owner, Object type) {this(owner, type, 0);}
	public AttrSet(OwnerI owner, Object type, int size)
	{
		super(owner);

		type = getRealType(owner, type);

		if (type instanceof AttrDef) {
			m_def = (AttrDef)type;
			m_array = null;
		} else {
			m_def = null;
			m_array = type;
		}

		// For def-based sets the size argument is ignored and one slot is allocated per def
		// setting.
		if (type instanceof AttrDef) {
			size = ((AttrDef)type).getSettings();
		}
		m_values = new Object[size];
	}
	/**
	 * For def-based sets, values holds token/value pairs, e.g. {"color", red, "width", 3}. For
	 * array sets each element is applied in order.
	 */
	public AttrSet(OwnerI owner, Object type, Object []values)
	{
		this(owner, type, values.length);


		int n, size, num;
		size = values.length;
		num = m_values.length;
		for (int i=0; i<size; i++) {
			Object val = values[i];
			// true def-based attribute set
			if (m_def != null) {

				// better be a token
				if (!(val instanceof String)) {
					System.out.println("No token string for initial value of: " + m_def.getType());
					// A non-token in a token position stops the whole scan, so the remaining pairs
					// are dropped.
					break;
				}
				n = m_def.getSetting(m_def.getType(), (String)val);
				
				// assure that we have a value
				if (++i == size) {
					System.out.println("Unspecified initial value: " + m_def.getType() + "." + (String)val);
					break;
				}
				// Unknown tokens are reported and skipped along with their value. The scan goes on
				// with the next pair.
				if (n >= num) {
					System.out.println("Unrecognized initial attribute: " + m_def.getType() + "." + (String)val);
					continue;
				}
				val = values[i];
			} else {
				n = i;
			}

			// apply the value
			applyAttribute(n, val, null);
		}

	}

	//=====================================================================================
	// DATA ACCESS 
	//-------------------------------------------------------------------------------------

	public void getData(GetData input) throws PersistException
	{
		Object					temp_array;
		Object					object;
		String					string;
		String					token;
		String					tokenT;
		int						i, n, size;
		Object []				values;

		// cap off persist class
		super.getData(input);
		m_sharedRefCount = input.getInt("share");

		// find what kind of def we have
		int m = 0;
		if (input.getNumberOfValues("def") > 0) {
			m_def = (AttrDef)input.getObject("def");
			m = m_def.getBindings();
		}
		else {
			temp_array = AttrDef.classFromString(((Doc)getOwner()), input.getString("array"));
			if (temp_array instanceof String) {
				m_array = Doc.forName((String)temp_array);
			}

			// fall back to the raw class info if reflection failed
			if (m_array == null) {
				m_array = temp_array;
			}

			// get amount of data for explicit attrset
			m = input.getNumberOfValues("a_value");
			n = input.getNumberOfValues("c_value");
			if (n > m) {
				m = n;
			}
		}

		// fetch values
		object = m_array;
		// last tracks the highest index read, so trailing empty slots can be trimmed below.
		int last = -1;
		values = new Object[m];
		// For def-based sets j stays 0, because each setting has its own "a_<token>" or
		// "c_<token>" key holding one value. Array sets share the "value" key and index it by i.
		int j=0;
		token = "value";
		for (i=0; i<m; i++) {
			if (m_def != null) {
				token = m_def.getToken(i);
				object = m_def.getClass(i);
			} else {
				j = i;
			}
			tokenT = "c_" + token;

			// see if we have a computed value
			if (input.getNumberOfValues(tokenT) > j &&
				(string = input.getString(tokenT, j)).length() > 0)
			{
				values[i] = AttrComputation.constructValue(string);
				last = i;
			}

			// check that this value exists
			else {
				tokenT = "a_" + token;
				if (input.getNumberOfValues(tokenT) > j) {
					last = i;

					// get the value (ignore the possibility of arrays)
					// !!! this will need to be made faster
					if (object == Doc.CharacterClass) {
						values[i] = new Character(input.getCharacter(tokenT, j));
					} else if (object == Doc.StringClass) {
						values[i] = input.getString(tokenT, j);
					} else if (object == Doc.ColorClass) {
						values[i] = new Color(input.getInt(tokenT, j));
					} else if (object == Doc.BooleanClass) {
						values[i] = new Boolean(input.getBoolean(tokenT, j));
					} else if (object == Doc.IntegerClass) {
						values[i] = new Integer(input.getInt(tokenT, j));
					} else if (object == Doc.LongClass) {
						values[i] = new Long(input.getLong(tokenT, j));
					} else if (object instanceof EnumInteger) {
						// we stuff string tokens since enuminteger does not buffer the tokens
						values[i] = input.getEnumInteger(tokenT, ((EnumInteger)object).getTags(), j).toString();
					} else if (object instanceof AttrDef) {
						// A nested set is kept only if it has exactly this slot's def, compared by
						// reference. Otherwise the slot stays null.
						Object value = input.getObject(tokenT, j);
						if (value instanceof AttrSet &&
							((AttrSet)value).m_def == object)
						{
							values[i] = value;
						}
					} else if (object instanceof AttrArray) {
						// A nested array set is accepted only when its element class names match
						// this slot's element class.
						Object value = input.getObject(tokenT, j);
						if (value instanceof AttrSet &&
							((AttrSet)value).m_array != null &&
							AttrDef.classToString(((AttrSet)value).m_array).equals(
								AttrDef.classToString(((AttrArray)object).getSingleClass())))
						{
							values[i] = value;
						}
					} else if (Doc.isInstanceof((Class)object, Doc.PersistIClass)) {
						values[i] = input.getDeflated(tokenT, j);
					} else {
						values[i] = input.getObject(tokenT, j);
					}

				} else {
					values[i] = null;
				}
			}
		}

		// allocate object array to read in
		last++;
		if (m_def != null) {
			size = m_def.getSettings();
			if (last < size) {
				last = size;
			}
		}
		if (last < values.length) {
			m_values = new Object[last];
			System.arraycopy(values, 0, m_values, 0, last);
		} else {
			m_values = values;
		}

		// import attrsets
		m = input.getNumberOfValues("imports");
		if (m > 0) {
			m_imports = new String[m];
			for (i=0; i<m; i++) {
				// Import names are bound through Doc.bindToken so importAttr can compare them by
				// reference.
				m_imports[i] = Doc.bindToken(input.getString("imports", i));
			}
		} else {
			m_imports = null;
		}

	}

	/**
	 * Writes the same key layout that getData reads back: "c_" keys for computations and "a_" keys
	 * for plain values.
	 */
	public void setData(SetData output) throws PersistException
	{
		// cap off persist class
		super.setData(output);

		// store actual info
		if (m_def != null) {
			output.set("def", m_def);
		}
		if (m_array != null) {
			output.set("array", AttrDef.classToString(m_array));
		}
		output.set("share", m_sharedRefCount);

		Object object = m_array;
		Object value;
		int i, n;
		int now = -1;
		int nowC = -1;
		String token = "value";
		String tokenT;
		n = m_values.length;
		// last stays 0 for def-based sets, so each setting writes index 0 of its own key. For
		// array sets last is the slot index.
		int last=0;
		for (i=0; i<n; i++) {
			if (m_def != null) {
				token = m_def.getToken(i);
				object = m_def.getClass(i);
			} else {
				last = i;
			}

			value = m_values[i];
			if (value == null) {
				continue;
			}

			// store computation if it exists instead of static value
			if (value instanceof AttrComputation) {
				tokenT = "c_" + token;
				// Pads the computation key with empty strings up to this index, which getData
				// treats as "no computation".
				for (int j=nowC+1; j<last; j++) {
					output.set(tokenT, "", j);
				}
				output.set(tokenT, value.toString());
				nowC = last;
				continue;
			}
			tokenT = "a_" + token;

			// specially handle the value of the data
			// !!! this is what needs to be ohptimized
			if (object == Doc.CharacterClass) {
				// Each typed branch fills the gap since the previous written index with a
				// placeholder, so positions stay aligned with slot indices. For example, values at
				// slots 0 and 3 write placeholders at 1 and 2.
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, ' ', j);
				}
				output.set(tokenT, ((Character)value).charValue(), last);
			} else if (object == Doc.StringClass) {
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, "", j);
				}
				output.set(tokenT, value.toString(), last);
			} else if (object == Doc.ColorClass) {
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, 0, j);
				}
				output.set(tokenT, ((Color)value).getRGB(), last);
			} else if (object == Doc.BooleanClass) {
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, false, j);
				}
				output.set(tokenT, ((Boolean)value).booleanValue(), last);
			} else if (object == Doc.IntegerClass) {
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, 0, j);
				}
				output.set(tokenT, ((Integer)value).intValue(), last);
			} else if (object == Doc.LongClass) {
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, (long)0, j);
				}
				output.set(tokenT, ((Long)value).longValue(), last);
			} else if (object instanceof EnumInteger) {
				// Enum slots hold token strings, so they are converted back to EnumInteger for
				// output.
				EnumInteger integer = new EnumInteger((String)value, ((EnumInteger)object).getTags());
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, integer, j);
				}
				output.set(tokenT, integer, last);
			} else {

				// just store object for top level classes
				for (int j=now+1; j<last; j++) {
					output.set(tokenT, value, j);
				}
				output.set(tokenT, value, last);
			}
			now = last;
		}

		if (m_imports != null) {
			n = m_imports.length;
			for (i=0; i<n; i++) {
				output.set("imports", m_imports[i], i);
			}
		}

	}

	//=====================================================================================
	// DIRECT DATA ACCESS
	//-------------------------------------------------------------------------------------

	public ContentDef getContentDef()
	{
		if (m_def instanceof ContentDef) {
			return (ContentDef)m_def;
		} else {
			return null;
		}
	}
	public AttrDef getAttrDef()
	{
		return m_def;
	}
	public int getSharedRefCount()
	{
		return m_sharedRefCount;
	}
	/**
	 * Inflates persisted values in place as a side effect. Content and AWT Components are left out
	 * of the hash, which matches equals ignoring Content and comparing Components by reference.
	 */
	public int hashCode()
	{
		// start out with class pointer
		int ans = m_def != null ? m_def.getType().hashCode() : 0;
		int i, n;
		Object value;
		PersistI inflater;
		n = m_values.length;
		for (i=0; i<n; i++) {
			value = m_values[i];
			if (value != null) {
				if (value instanceof PersistI) {
					m_values[i] = inflater = ((PersistI)value).inflate();
					if (!(inflater instanceof Content)) {
						ans += inflater.hashCode();
					}
				} else if (!(value instanceof Component)) {
					ans += value.hashCode();
				}
			}
		}

		return ans;
	}
	public boolean equals(Object target)
	{
		// easy check
		if (this == target) {
			return true;
		}

		if (!(target instanceof AttrSet)) {
			return false;
		}

		// compare class pointer
		if (m_def != ((AttrSet)target).m_def ||
			m_array != ((AttrSet)target).m_array &&
				! (AttrDef.classToString(m_array).equals(
					AttrDef.classToString(((AttrSet)target).m_array))))
		{
			return false;
		}

		// use pointer values to follow object links
		Object values[] = m_values;
		Object valuesT[] = ((AttrSet)target).m_values;
		int n, i, nT;
		Object value, inflater;
		n = values.length;
		nT = valuesT.length;
		// The shorter value array is treated as padded with nulls, so trailing empty slots do not
		// affect equality.
		if (n < nT) {
			n = nT;
		}
		for (i=0; i<n; i++) {
			if (i < values.length) {
				value = values[i];
				// Inflates both sides in place. Inflated Content counts as null, so it never
				// causes a mismatch.
				if (value instanceof PersistI) {
					values[i] = value = ((PersistI)value).inflate();
					if (value instanceof Content) {
						value = null;
					}
				}
			} else {
				value = null;
			}
			if (i < valuesT.length) {
				inflater = valuesT[i];
				if (inflater instanceof PersistI) {
					valuesT[i] = inflater = ((PersistI)inflater).inflate();
					if (inflater instanceof Content) {
						inflater = null;
					}
				}
			} else {
				inflater = null;
			}
			// compare AWT components by reference
			if (value instanceof Component || inflater instanceof Component) {
				if (value != inflater) {
					return false;
				}
			} else if (value != null || inflater != null) {
				if (value == null || inflater == null || !value.equals(inflater)) {
					return false;
				}
			}
		}

		return true;
	}
	/**
	 * The copy starts unshared, with no imports and no cache. When the owner changes, defs are
	 * re-registered under the new owner and persisted values are inflated and deep-copied.
	 */
	public synchronized Object clone(OwnerI owner)
	{
		// clone the base object
		AttrSet ans = (AttrSet)super.clone(owner);

		// allocate value array
		ans.m_sharedRefCount = 0;
		Object values[] = m_values;
		int size = values.length;
		Object array[] = new Object[size];

		// if we changed owners we need to clone our class info
		if (owner != getOwner()) {
			if (m_def != null) {
				ans.m_def = (AttrDef)m_def.cloneRegistered(owner);
			}
			if (m_array instanceof AttrDef || m_array instanceof AttrArray) {
				ans.m_array = ((AttrDef)m_array).cloneRegistered(owner);
			}
		}

		// clone the value array
		for (int i=0; i<size; i++) {
			Object value = m_values[i];

			// unpersist element
			if (value instanceof PersistI) {
				// This writes the inflated value back into the source array (values aliases
				// m_values).
				values[i] = value = ((PersistI)value).inflate();

				// clone content
				if (value instanceof Content) {
					value = ((Content)value).replicate(owner, null);
				} else {
					value = ((Persist)value).clone(owner);
				}
			}
			array[i] = value;
		}
		ans.m_values = array;

		// new guys are not shared
		ans.m_imports = null;
		ans.m_cache = null;

		// return sharable dude
		return ans;
	}
	/**
	 * Merging into a shared set does nothing. A target may be another AttrSet or, for def-based
	 * sets, an Object[] of token/value pairs.
	 */
	public void merge(Object target)
	{
		if (m_sharedRefCount != 0) {
			return;
		}

		// check if we have a def
		if (m_def != null) {
			// make sure we have values to merge
			Object values[], value;
			int i, n, len;
			int num;
			boolean token;
			if (target instanceof AttrSet) {
				values = ((AttrSet)target).m_values;
				token = false;
			} else if (target instanceof Object[]) {
				values = (Object[])target;
				token = true;
			} else {
				return;
			}

			n = values.length;
			num = m_def.getSettings();
			String className = m_def.getType();
			if (token) {
				for (i=0; i<n; i++) {
					value = values[i];
					if (value != null) {
						// values[i++] reads the token and moves i to its value, in the same way as
						// the pair constructor.
						len = m_def.getSetting(className, (String)values[i++]);
						if (i == n) {
							System.out.println("Unspecified merge value: " + className + "." + ((String)values[i-1]));
							return;
						}
						if (len >= num) {
							System.out.println("Unrecognized merge attribute: " + className + "." +  ((String)values[i-1]));
						} else {
							applyAttribute(len, values[i], null);
						}
					}
				}
			} else {
				// check its type
				if (((AttrSet)target).m_array != null) {
					for (i=0; i<n; i++) {
						value = values[i];
						if (value != null) {
							applyAttribute(i, value, null);
						}
					}
				} else {
					// Tokens are mapped across defs through the source def's tokens, so sets of
					// different defs can merge by name.
					for (i=0; i<n; i++) {
						value = values[i];
						if (value != null) {
							applyAttribute(m_def.getSetting(className, ((AttrSet)target).m_def.getToken(i)), value, null);
						}
					}
				}
			}
		} else {
			// top level attrset
			if (!(target instanceof AttrSet) || ((AttrSet)target).m_array == null ||
				!AttrDef.classToString(m_array).equals((AttrDef.classToString(((AttrSet)target).m_array)))) { 
				if (!(target instanceof Object[])) {
					return;
				}
			}
			Object targetValues[];
			if (target instanceof AttrSet) {	 
				targetValues = ((AttrSet)target).m_values;
			} else {
				targetValues = (Object[])target;
			}

			// find end of values
			int i, n, len, end;
			n = m_values.length;
			for (i=0; i<n; i++) {
				if (m_values[i] == null) {
					break;
				}
			}

			// allocate value array
			end = i;
			len = i;
			n = targetValues.length;
			for (i=0; i<n; i++) {
				if (targetValues[i] != null){
					// The new array is sized to the current values plus every non-null incoming
					// value.
					len++;
				}
			}
			Object values[] = new Object[len];
			System.arraycopy(m_values, 0, values, 0, end);
			m_values = values;
			for (i=0; i<n; i++) {
				// Passing len (at or beyond the last valid index) makes applyAttribute append each
				// value after the last set slot.
				applyAttribute(len, targetValues[i], null);
			}
		}

	}

	//=====================================================================================
	// ATTRIBUTE DATA ACCESS
	//-------------------------------------------------------------------------------------

	public String getAttrType()
	{
		if (m_def != null) {
			return m_def.getType();
		}
		return null;
	}

	public Object getArrayClass()
	{
		if (m_def != null) {
			return null;
		}
		return m_array;
	}
	/**
	 * Only defined for ContentDef-typed sets. It returns true when the CollapseIfDefault option is
	 * present and no slot is set.
	 */
	public boolean shouldCollapse()
	{
		if (((ContentDef)m_def).hasOption(BoundCollapseIfDefault)) {
			int n = m_values.length;
			for (int i=0; i<n; i++) {
				if (m_values[i] != null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	//=====================================================================================
	// SHARING INTERFACE
	//-------------------------------------------------------------------------------------

	public AttrSet share()
	{
		AttrSet sharedSet;
		int i, n;
		Object value;

		// increase reference count
		sharedSet = ((Doc)getOwner()).shareAttrSet(this);
		if (sharedSet == this && m_sharedRefCount == 0) {

			// keep the classes around
			if (m_def != null) {
				m_def.reference();
			}
			if (m_array instanceof AttrDef) {
				((AttrDef)m_array).reference();
			}
		  
			// share the values
			n = m_values.length;
			for (i=0; i<n; i++) {
				value = m_values[i];
				if (value instanceof PersistI) {
					value = ((PersistI)value).inflate();
					if (value instanceof AttrSet) {
						value = ((AttrSet)value).share();
					}
					m_values[i] = value;
				}

				// bind computations to containing dude
				if (value instanceof AttrComputation) {
					((AttrComputation)value).bind(this);
				} else if (value instanceof AttrSet) {
					// force imports to be part of us
					int j;
					AttrSet set = (AttrSet)value;
					if (set.m_imports != null) {
						for (j=0; j<set.m_imports.length; j++) {
							importAttr(set.m_imports[j]);
						}
					}
				}
			}
		}
		sharedSet.m_sharedRefCount++;

		// return ptr to shareable object
		return sharedSet;
	}
	/**
	 * Returns true once the set is no longer shared. At zero it leaves the Doc table, unshares
	 * nested sets, detaches AWT components from their parent, drops def references and disposes
	 * the cache.
	 */
	public boolean unshare()
	{
		// clean up ref counter
		if (m_sharedRefCount <= 0) {
			return true;
		}
		--m_sharedRefCount;
		if (m_sharedRefCount <= 0) {

			// remove values from table
			((Doc)getOwner()).unshareAttrSet(this);
			int n = m_values.length;
			for (int i=0; i<n; i++) {
				Object value = m_values[i];
				if (value instanceof PersistI) {
					PersistI inflater = ((PersistI)value).inflate();
					if (inflater instanceof AttrSet) {
						((AttrSet)inflater).unshare();
					}
				} else if (value instanceof Component) {
					Component component = (Component)value;
					component.getParent().remove(component);
				}
			}

			// dispose of the classes
			if (m_def != null) {
				m_def.unreference();
			}
			if (m_array instanceof AttrDef) {
				((AttrDef)m_array).unreference();
			}

			// dispose of the cache unconditionally
			if (m_cache != null) {
				m_cache.dispose(this);
				m_cache = null;
			}
			return true;
		}
		return false;
	}

	//=====================================================================================
	// ATTRIBUTE APPLICATION
	//-------------------------------------------------------------------------------------

	public void setAttr(String string, Object value)
	{
		// !!! force dangling aliases to exist only if attrset owns them

		// apply it (in case class is a mismatch, just drop value on floor)
		if (m_def != null) {
			applyAttribute(m_def.getBinding(string), value, null);
		}
	}
	public void setAttr(int attr, Object value)
	{
		// !!! force dangling aliases to exist only if attrset owns them

		// apply it (in case class is a mismatch, just drop value on floor)
		applyAttribute(attr, value, null);
	}
	/**
	 * Values for tokens the def does not know are dropped.
	 */
	public void applyAttribute(String string, String token, Object value, Content content)
	{
		int attr = m_def.getSetting(string, token);

		// push it onto the array
		if (attr < m_values.length) {
			applyAttribute(attr, value, content);
		}
	}
	/**
	 * attr >= 0 sets or clears a slot. A negative attr means different things by kind. For
	 * def-based sets it goes to the def's aliased settings. For array sets it encodes an insertion
	 * index as ~index, for example -3 inserts at 2.
	 */
	public void applyAttribute(int attr, Object value, Content content)
	{
		Object array, old = null;

		if (attr < 0) {
			if (m_def != null) {
				((ContentDef)m_def).setAliasedSettings(this, AttrCache.computeDependancies(this, content, false), attr, value);
				return;
			}
			// is it currently set?
			attr = ~attr;
			if (attr < m_values.length && m_values[attr] != null) {
				if (value == null) {
					return;
				}
				// pull the values out and insert that dude
				if (m_sharedRefCount == 0) {
				// If the last slot is free, later values are shifted right by one in place.
				// Otherwise the array grows to (length + 1) * 2, for example 3 becomes 8, leaving
				// a gap at attr.
				if (m_values.length != 0 &&
						m_values[m_values.length - 1] == null) {
					System.arraycopy(m_values, attr, m_values, attr+1, m_values.length-attr-1);
				} else {
					Object []array2 = new Object[m_values.length+1 << 1];
					System.arraycopy(m_values, 0, array2, 0, attr);
					System.arraycopy(m_values, attr, array2, attr+1, m_values.length-attr);
					m_values = array2;
				}
			}
		}
	} else if (attr >= m_values.length) {
			if (m_def != null) {
				return;
			}
		} else {
			old = m_values[attr];
		}    
		if (m_def != null) {
			array = m_def.getClass(attr);
		} else {
			array = m_array;
		} 
		Class cls;
		cls = array instanceof Class
				? (Class)array
				: array.getClass();
		// Shared sets and unchanged values are left alone.
		if (m_sharedRefCount == 0 && old != value) {   
			// set the attribute
			if (value != null) {

				// ensure that we have enough room in array
				if (m_def == null) {
					int len;
					if (m_values.length < attr) {
						len = m_values.length;
					} else {
						len = attr;
					}
					while (len > 0 && m_values[len-1] == null) {
						--len;
					}
					// append right after the last set value
					attr = len;
					if (m_values.length == len) {
						Object array2[] = new Object[(len + 1) << 1];
						System.arraycopy(m_values, 0, array2, 0, m_values.length);
						m_values = array2;
					}
				}

				// convert any multi's as needed
				if (value instanceof Object[]) {
					if (array instanceof AttrArray) {
						value = new AttrSet(getOwner(), ((AttrArray)array).getSingleClass(), (Object[])value);
					} else if (array instanceof AttrDef) {
						value = new AttrSet(getOwner(), array, (Object[])value);
					}
				}

				// allow for strings that are mapped to enums
				if (array instanceof EnumInteger) {
					if (value instanceof String) {
						m_values[attr] = new EnumInteger((String)value, ((EnumInteger)array).getTags()).toString();
						return;
					}
					if (value instanceof AttrComputation) {
						m_values[attr] = value;
						return;
					} else {
						value = value;// from IntegerClass now
					}
		} else if (array instanceof AttrDef && value instanceof AttrSet &&
				((AttrSet)value).m_def == array) {
					m_values[attr] = value;
		} else if (Doc.isInstanceof(value.getClass(), cls) ||
			array instanceof AttrArray && value instanceof AttrSet &&
	((AttrSet)value).m_array != null && AttrDef.classToString(((AttrSet)value).m_array).equals(AttrDef.classToString(((AttrArray)array).getSingleClass()))) {
			m_values[attr] = value;
		} else if (value instanceof AttrComputation) {
			m_values[attr] = value;
		} else {
			// A value of the wrong type is reported and the slot is left unchanged.
			if (m_def != null) {
				System.out.println("Invalid type of attribute set for: " + m_def.getType() + "." + m_def.getToken(attr));
			} else {
				System.out.println("Invalid type of attribute set for: " + AttrDef.classToString(m_array) + "[" + attr + "]");
			}
		}
	}
	// !!! should check if we should pull the value
	// !!! Should pull the pointers to NULL when dangling ones happen 
			else {
				// Clearing a def-based slot nulls it. Clearing an array slot shifts later values
				// left to keep the array packed.
				if (m_def != null) {
					m_values[attr] = null;
				} else if (old != null) {
					System.arraycopy(m_values, attr + 1, m_values, attr, m_values.length-attr-1);
					m_values[m_values.length-1] = null;
				}
			}
		}
	}

	//=====================================================================================
	// ATTRIBUTE ACCESS
	//-------------------------------------------------------------------------------------

	public Object getAttr(String string)
	{
		// need to validate that class is right
		return getAttr(m_def.getBinding(string));
	}
	/**
	 * Negative or out-of-range indices yield null. A persisted value is inflated and cached back
	 * into its slot.
	 */
	public Object getAttr(int attr)
	{
		// in case we haven't read anything in
		if (attr < 0) {
			return null;
		}

		// return value if it exists
		if (attr >= m_values.length) {
			return null;
		}
		Object value = m_values[attr];

		// unpack persist objects
		if (value instanceof PersistI) {
			value = ((PersistI)value).inflate();
			m_values[attr] = value;
		}
		return value;
	}
	/**
	 * Copy-on-write: returns this set when the value already matches. Otherwise a clone carries
	 * the change, except that Content values are set on this set directly.
	 */
	public final AttrSet fixupAttrSet(String token, Object value)
	{
		// see if we need to copy
		AttrSet ans = this;
		if (getAttr(token) != value) {
			if (!(value instanceof Content)) {
				ans = (AttrSet)clone();
			}
			ans.setAttr(token, value);
		}

		return ans;
	}
	public void adjustChildren(Content parent)
	{
		m_def.adjustChildren(parent);
	}
	public ContentRule getContentRule()
	{
		return ((ContentDef)m_def).getContentRule();
	}
	public String[] getImports()
	{
		return m_imports;
	}
	/**
	 * Builds a root presentation from the scene class named by the "Class" attribute of the def's
	 * presentation cache. Returns null when there is no cache or class, or when the class cannot
	 * be instantiated as a Scene.
	 */
	public Presentation createPresentation(String presentation, Content parent)
	{
		AttrCache cache;

		// see if there is a cache that we can get our scene from
		if ((cache = ((ContentDef)m_def).getPresentationScene(presentation, parent)) == null) {
			return null;
		}

		// fetch the classnames for the scenes
		String classT = (String)cache.getAttrSet().getAttr(BoundClass);
		Class cls = null;
		if (classT != null) {
			cls = Doc.forName(classT);
		}

		// try to get a scene to start us
		if (cls != null) {
			Scene scene = null;
			Presentation show;
			try {
				scene = (Scene)cls.newInstance();
			} catch (Exception e) { }
			if (scene != null) {
				scene.init(getOwner());
				show = new RootPresentation(getOwner(), presentation);
				show.insertFirstScene(scene);
				return show;
			}
		}
		return null;
	}
	public Presentation createPresentation(Presentation show, Content parent)
	{
		AttrCache cache;

		// see if there is a cache that we can get our scene from
		if ((cache = ((ContentDef)m_def).getPresentationScene(show, parent)) == null) {
			return null;
		}

		// fetch the classnames for the scenes
		String classT = (String)cache.getAttrSet().getAttr(BoundClass);
		Class cls = null;
		if (classT != null) {
			cls = Doc.forName(classT);
		}

		// try to get a scene to start us
		if (cls != null) {
			Scene scene = null;
			Presentation show2;
			try {
				scene = (Scene)cls.newInstance();
			} catch (Exception e) { }
			if (scene != null) {
				scene.init(getOwner());
				show2 = new Presentation(getOwner());
				show2.insertFirstScene(scene);
				return show2;
			}
		}
		return null;
	}
	/**
	 * Import names are compared by reference, so they must be bound tokens. Returns 0 for this
	 * set's own type, a 1-based import position otherwise, or -1 when the type is new and the set
	 * is shared.
	 */
	public int importAttr(String type)
	{
		// see if we are toplevel dude
		if (m_def != null && type == m_def.getType()) {
			return 0;
		}

		// see if we already have it
		int n = m_imports != null ? m_imports.length : 0;
		for (int i=0; i<n; i++) {
			if (m_imports[i] == type) {
				return i+1;
			}
		}
		if (m_sharedRefCount == 0) {
			String []array = new String[n+1];
			if (m_imports != null) {
				System.arraycopy(m_imports, 0, array, 0, n);
			}
			m_imports = array;
			m_imports[n] = type;
			return n+1;
		}
		return -1;
	}

	//=====================================================================================
	// ATTRCACHE INTERFACE
	//-------------------------------------------------------------------------------------

	private final boolean inactiveDef()
	{
		if (m_def != null && m_def.inactive()) {
			return true;
		}
		return false;
	}
	/**
	 * With null dependancies this returns the root cache, creating it with one slot for this set
	 * plus one per import. Otherwise it returns the cache for that dependancy combination,
	 * building an instance with computations resolved against them. dependancies[0] supplies
	 * fallback values for empty slots.
	 */
	public synchronized AttrCache getAttrCache(AttrSet dependancies[])
	{
		int i, j, n;

		// make sure we have a root cache
		AttrCache cache = null;
		if (m_cache == null) {
			i = 1;
			if (m_imports != null) {
				i += m_imports.length;
			}
			m_cache = new AttrCache(getOwner(), new AttrSet[i], this);
		}

		// fetch if we have been set up
		if (dependancies != null) {
			cache = (AttrCache)m_cache.findElement(dependancies);

			// allocate space to process unique dependancies
			Object array = null;
			AttrDef rootDef = m_def;
			Object rootArray = m_array;

			// see if we have a stale cache
			if (cache == null || cache.getAttrSet().inactiveDef()) {
				AttrSet instance = null;

				// !!! temporary kludge till deep sharing works (hopefully)
				// !!! this still suffers from cache collisions
				if (inactiveDef()) {
					Doc doc = (Doc)getOwner();
					rootDef = doc.getAttrDef(m_def.getType());

					// stop if that should not have been a stale reference
					if (rootDef == null) {
						if (cache != null) {
							return cache;
						}
						rootDef = m_def;
					} else {
						instance = new AttrSet(doc, rootDef, rootDef.getBindings());
					}
				}
				if (cache != null) {
					cache.dispose(cache.getAttrSet());
				}
				AttrSet mine = null;
				AttrSet src = null;
				if (dependancies[0] != null) {
					src = dependancies[0];
				}
				n = rootDef != null ? rootDef.getBindings() : m_values.length;
				for (i=0; i<n; i++) {

					// get the attribute from our list
					Object value = null;
					if (m_def == rootDef) {
						if (i < m_values.length) {
							value = m_values[i];
							if (rootDef != null) {
								rootArray = rootDef.getClass(i);
							}
						}
					} else {
						// find the value based on binding
						j = m_def.getBinding(rootDef.getToken(i));
						if (j < m_values.length) {
							value = m_values[j];
							rootArray = m_def.getClass(j);
						}
					}

					// see if things have changed
					if (value instanceof AttrComputation ||
						value instanceof AttrSet)
					{
						// compute it if so instructed
						if (value instanceof AttrComputation) {
							value = ((AttrComputation)value).compute(m_def != null ? m_def.getClass(i) : m_array, dependancies, null, null, null);

							// attach ourselves to the value
							if (value instanceof Object[]) {
								if (rootArray instanceof AttrArray) {
									value = new AttrSet(getOwner(), ((AttrArray)rootArray).getSingleClass(), (Object[])value);
								} else if (rootArray instanceof AttrDef) {
									value = new AttrSet(getOwner(), rootArray, (Object[])value);
								}
							}
						}
						if (value instanceof AttrSet) {
								
							// compute value with dependancy chain
							AttrSet nustSet = (AttrSet)value;
							// The nested set's dependancies are picked from ours by type, first
							// its own type and then each of its imports in order.
							AttrSet nustDepends[] = new AttrSet[1 + (nustSet.m_imports != null ? nustSet.m_imports.length : 0)];
							String attrType = nustSet.getAttrType();
							j = 0;
							while (true) {
								for (int k=0; k<dependancies.length; k++) {
									if (dependancies[k] != null && dependancies[k].getAttrType() == attrType) {
										nustDepends[j] = dependancies[k];
										break;
									}
								}
								if (nustSet.m_imports == null || j >= nustSet.m_imports.length) {
									break;
								}
								attrType = nustSet.m_imports[j++];
							}
							value = nustSet.getAttrCache(nustDepends).getAttrSet();
						}
					} else if (value == null && src != null &&
									i < src.m_values.length) {
									value = src.m_values[i];
									if (value == null) {
										continue;
									}
		} else if (instance == null) {
									continue;
		}
					// see if we need to create our value set
					if (instance == null) {
						Doc doc = (Doc)getOwner();
						if (rootDef != null) {
							instance = new AttrSet(doc, rootDef, n);
						} else {
							instance = new AttrSet(doc, m_array, n);
						}
						System.arraycopy(m_values, 0, instance.m_values, 0, i);
					}
					instance.m_values[i] = value;
				}

				// instantiate if different from template
				if (instance != null && !instance.equals(this)) {

					// smash old instance attrset against template
					if (src != null && instance.equals(src)) {
						instance = src;
					}
					mine = instance;
				}
		else {
					mine = this;
				}

				// see if we already in the table
				cache = mine.m_cache;
				if (cache != null) {

					// compare with dependancies
					AttrSet depends[] = cache.getDependancies();
					n = dependancies.length;
					// An instance already cached under different dependancies is cloned, so one
					// set never belongs to two caches.
					for (i=0; i<n; i++) {
						if (dependancies[i] != depends[i]) {
							mine = (AttrSet)mine.clone();
							cache = null;
							break;
						}
					}
				}

				if (cache == null) {
					cache = new AttrCache(getOwner(), dependancies, mine);

					// put our cache in the appropriate entries
					mine.m_cache = cache;

					// make the reciprocal arcs to the cache entry in the dependancies
					n = dependancies.length;
					// Each dependancy's root cache gets a link back, so changes there can reach
					// this entry.
					for (i=0; i<n; i++) {
						if (dependancies[i] != null) {
							dependancies[i].getAttrCache(null).addElement(cache);
						}
					}
				}

				// insert back into the root cache
				m_cache.replaceElement(cache);
			}
		} else {
			return m_cache;
		}

		// return existing cache
		return cache;
	}

	//=====================================================================================
	// SELECTIVE INFLATION INTERFACE
	//-------------------------------------------------------------------------------------

	public boolean hasOption(String option)
	{
		return ((ContentDef)m_def).hasOption(option);
	}
}
