package corel.wf;

/**
 * AttrDef is the prototype for an attribute set.
 * It defines the available setting tokens and the values they can
 * take.
 */
public class AttrDef extends Persist
{
	/** m_useCount counts the references to this attribute definition.
	 */
	private int m_useCount;

	private String m_type;
	private String[] m_tokens;
	private Object[] m_classes;
	private boolean m_inactive = true;  // definitions start inactive

	public AttrDef()
	{
	}


	public AttrDef(String type, String[] tokens, Object[] classes, OwnerI owner)
	{
		super(owner);
		m_type = type;
		m_tokens = new String[tokens.length];
		System.arraycopy(tokens, 0, m_tokens, 0, tokens.length);
		m_classes = new Object[classes.length];
		System.arraycopy(classes, 0, m_classes, 0, classes.length);
	}

	/** Clones this.  If the owners are different, this does a deep
	 * copy of the class chain.
	 */
	public synchronized Object clone(OwnerI owner)
	{
		AttrDef ad = (AttrDef)super.clone(owner);
		// The clone has no users yet, even when the source is referenced.
		ad.m_useCount = 0;

		if (owner != getOwner())
		{
			// Nested definitions must belong to the new owner, so each is cloned and registered
			// there; other class entries are shared.
			ad.m_classes = new Object[m_classes.length];

			for (int i = 0; i < m_classes.length; ++i)
			{
				Object subClass = m_classes[i];

				if (subClass instanceof AttrDef)
					subClass = ((AttrDef)subClass).cloneRegistered(owner);

				ad.m_classes[i] = subClass;
			}
		}

		return (Object)ad;
	}

	/** Clones this.  If the owners are different, this does a deep
	 * copy of the class chain and registers the def.
	 */
	public synchronized Object cloneRegistered(OwnerI owner)
	{
		AttrDef ad = (AttrDef)clone(owner);

		if (owner != getOwner())
		{
			// The target owner is cast to Doc, so cloning into another owner needs a Doc owner.
			AttrDef existing = ((Doc)owner).getAttrDef(m_type);

			if (existing != null)
			{
				if (existing.equals(ad))
				{
					// Referencing and then unreferencing the discarded clone drops its nested
					// definitions back to their earlier counts before the existing definition is
					// returned.
					ad.reference();
					ad.unreference();
					ad = existing;
				}
			} else
			{
				ad = ((Doc)owner).registerAttrDef(ad);
			}
		}

		return (Object)ad;
	}

	/** Returns true if o is an AttrDef and has the
	 * same owner, same m_type, and the same tokens and classes.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof AttrDef)
		{
			AttrDef otherDef = (AttrDef)o;
			if (otherDef.getOwner() == getOwner())
			{
				// Tokens and types are compared with == because they come from Doc.bindToken; an
				// unbound string with equal text compares unequal.
				if (otherDef.m_type == m_type)
				{
					int thisLen = m_tokens.length;
					if (otherDef.m_tokens.length != thisLen)
						return false;
					for (int i = 0; i < thisLen; ++i)
						if (m_tokens[i] != otherDef.m_tokens[i])
							return false;
					int thisLens = m_classes.length;
					if (otherDef.m_classes.length == thisLens)
					{
						for (int i = 0; i < thisLens; ++i)
						{
							Object thisClass = m_classes[i];
							Object otherClass = otherDef.m_classes[i];
							// A null on only one side makes the definitions unequal; two nulls
							// match.
							if (thisClass != null && otherClass != null)
							{
								// classes are compared by name
								if (thisClass instanceof Class)
								{
									thisClass = ((Class)thisClass).getName();
								} else if (thisClass instanceof EnumInteger)
								{
									String[] tags = ((EnumInteger)thisClass).getTags();
									if (otherClass instanceof EnumInteger)
									{
										String[] otherTags = ((EnumInteger)otherClass).getTags();
										int l = tags.length;
										if (otherTags.length != l)
											return false;
										for (int x = 0; x < l; ++x)
											if (tags[x] != otherTags[x])
												return false;
										// A matching enum at one position moves on to compare the
										// positions after it.
										continue;
									}
									return false;
								} else
								{
									// Nested definitions and arrays are compared by their own
									// equals first; equal ones still go through the final check
									// below.
									if ((thisClass instanceof AttrDef ||
										 thisClass instanceof AttrArray) &&
										!thisClass.equals(otherClass))
										return false;
								}
								if (otherClass instanceof Class)
								{
									otherClass = ((Class)otherClass).getName();
								} else if (otherClass instanceof EnumInteger)
								{
									// An enum on the other side can never match a non-enum on this
									// side.
									return false;
								}
								if (!thisClass.equals(otherClass))
									return false;
							} else if (!(thisClass == null && otherClass == null))
								return false;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	// Attribute definitions can have literal strings for values.
	// In content files, the "Class" attribute values can be a group of
	// strings representing inlined definitions or an attribute definition.
	// Due to forward references to attribute definitions from other
	// attribute definitions, the conversion to objects must be deferred.
	// It's done on demand by getClass().

	private static String Bound_Content = Doc.bindToken("_Content");
	private static String Bound_Text = Doc.bindToken("_Text");
	private static String Bound_Object = Doc.bindToken("_Object");
	private static String Bound_Character = Doc.bindToken("_Character");
	private static String Bound_String = Doc.bindToken("_String");
	private static String Bound_Color = Doc.bindToken("_Color");
	private static String Bound_Boolean = Doc.bindToken("_Boolean");
	private static String Bound_Integer = Doc.bindToken("_Integer");
	private static String Bound_Long = Doc.bindToken("_Long");
	private static String Bound_PersistI = Doc.bindToken("_PersistI");

	static final String classToString(Object cls)
	{
		if (cls instanceof Class)
		{
			if (cls == Doc.ContentClass)
				return Bound_Content;
			if (cls == Doc.TextClass)
				return Bound_Text;
			if (cls == Doc.ObjectClass)
				return Bound_Object;
			if (cls == Doc.CharacterClass)
				return Bound_Character;
			if (cls == Doc.StringClass)
				return Bound_String;
			if (cls == Doc.ColorClass)
				return Bound_Color;
			if (cls == Doc.BooleanClass)
				return Bound_Boolean;
			if (cls == Doc.IntegerClass)
				return Bound_Integer;
			if (cls == Doc.LongClass)
				return Bound_Long;
			if (cls == Doc.PersistIClass)
				return Bound_PersistI;
			return ((Class)cls).getName();
		}
		if (cls instanceof EnumInteger)
		{
			String[] tags = ((EnumInteger)cls).getTags();
			StringBuffer stringBuffer = new StringBuffer();
			int l = tags.length;
			for (int i = 0; i < l; ++i)
			{
				// Every tag is preceded by a comma, so tags {a,b} give ",a,b", the form
				// classFromString reads back.
				stringBuffer.append(",");
				stringBuffer.append(tags[i]);
			}
			return stringBuffer.toString();
		}
		if (cls instanceof AttrDef)
			return ((AttrDef)cls).getType();
		if (cls instanceof AttrArray)
		{
			AttrArray attrArray = (AttrArray)cls;
			// Arrays are written as '[' followed by the element class, matching the '[' prefix
			// that classFromString reads.
			return "[" + AttrDef.classToString(attrArray.getSingleClass());
		}
		return cls.toString();
	}

	static final Object classFromString(Doc doc, String cls)
	{
		// An empty string throws here, since its first character is read.
		switch (cls.charAt(0))
		{
			case '&':
				// A leading '&' names another definition; it is looked up at once and may be null
				// when the definition is not yet registered.
				return doc.getAttrDef(Doc.bindToken(cls.substring(1)));
			case '[':
				// A leading '[' wraps the class for the rest of the string, so "[[_String" nests
				// two arrays.
				return new AttrArray(classFromString(doc, cls.substring(1)));
			case ',':
				int tagCount = 0;
				// The count starts at one for the leading comma, so ",a,b" yields two tags.
				int i = 0;  // must start at 0 for "," prefix
				do
				{
					++tagCount;
					i = cls.indexOf(',', i + 1);
				} while (i > 0);
				String[] tags = new String[tagCount];
				i = 0;
				int j = 0;
				for (; ; ++i)
				{
					int k = cls.indexOf(',', j + 1);
					if (k <= 0)
						break;
					tags[i] = Doc.bindToken(cls.substring(j + 1, k));
					j = k;
				}
				// The last tag runs from the final comma to the end; for ",a,b" the loop stores
				// "a" and this stores "b".
				tags[i] = Doc.bindToken(cls.substring(j + 1));

				// Tags are bound so that equals() can compare them with ==.
				return new EnumInteger(0, tags);
			default:
				if (Bound_Content.equals(cls))
					return Doc.ContentClass;
				if (Bound_Text.equals(cls))
					return Doc.TextClass;
				if (Bound_Object.equals(cls))
					return Doc.ObjectClass;
				if (Bound_Character.equals(cls))
					return Doc.CharacterClass;
				if (Bound_String.equals(cls))
					return Doc.StringClass;
				if (Bound_Color.equals(cls))
					return Doc.ColorClass;
				if (Bound_Boolean.equals(cls))
					return Doc.BooleanClass;
				if (Bound_Integer.equals(cls))
					return Doc.IntegerClass;
				if (Bound_Long.equals(cls))
					return Doc.LongClass;
				if (Bound_PersistI.equals(cls))
					return Doc.PersistIClass;

				// other names stay strings; getClass() resolves them later
				return cls;
		}
	}

	public void getData(GetData getData) throws PersistException
	{
		super.getData(getData);
		m_type = Doc.bindToken(getData.getString("type"));
		m_inactive = getData.getBoolean("inactive");
		// The stored use count is restored as is, and nested definitions are not referenced again.
		m_useCount = getData.getInt("usecount");

		int tokenCount = getData.getNumberOfValues("tokens");
		m_tokens = new String[tokenCount];
		m_classes = new Object[tokenCount];

		for (int i=0; i<tokenCount; i++) {
			m_tokens[i] = Doc.bindToken(getData.getString("tokens", i));
			// The owner is cast to Doc so '&' references can be resolved in it.
			m_classes[i] = classFromString((Doc)getOwner(),
			getData.getString("classes", i));
		}
	}

	public void setData(SetData setData) throws PersistException
	{
		super.setData(setData);

		setData.set("type", m_type);
		setData.set("inactive", m_inactive);
		setData.set("usecount", m_useCount);

		int tokenCount = m_tokens.length;
		for (int i=0; i<tokenCount; i++) {
			setData.set("tokens", m_tokens[i], i);
			setData.set("classes", classToString(m_classes[i]), i);
		}
	}
	/**
	 * getClass returns the class for a settings position.
	 * Due to forward references, the initial string must be resolved
	 * on demand.
	 */
	Object getClass(int i)
	{
		Object cls = m_classes[i];
		if (cls instanceof String) {
			// A string that Doc.forName cannot resolve stays in place and is returned as is, so
			// the lookup is tried again on the next call.
			cls = Doc.forName((String)cls);
			if (cls != null)
				m_classes[i] = cls;
		}
		return cls;
	}

	void adjustChildren(Content parent)
	{
	}
	public String getType()
	{
		return m_type;
	}
	public String getToken(int i)
	{
		return m_tokens[i];
	}
	/**
	 * getBindings returns the number of bindings.
	 */
	public int getBindings()
	{
		return m_tokens.length;
	}
	/**
	 * getBinding returns the binding position of a token, or the
	 * number of bindings if the token is not found.
	 */
	public int getBinding(String token)
	{
		String[] tokens = m_tokens;
		int length = tokens.length;
		for (int i = 0; i < length; ++i)
		{
			if (token == tokens[i])
				return i;
		}
		// Returning the length rather than -1 lets callers use it as an out-of-range setting
		// index.
		return length;
	}
	/**
	 * getSettings returns the number of settings.
	 */
	int getSettings()
	{
		return getBindings();
	}
	/** Returns the position of token if type is this definition's type,
	 * else the number of tokens.
	 */
	public int getSetting(String type, String token)
	{
		// The type is compared with ==, so it must be a bound token.
		if (type == m_type)
			return getBinding(token);
		return m_tokens.length;
	}
	/** inactive() returns the inactive state of this definition.
	 */
	public boolean inactive()
	{
		return m_inactive;
	}
	/** setInactive sets the definition's inactive state.
	 */
	void setInactive(boolean inactive)
	{
		m_inactive = inactive;
	}
	/**
	 * reference increments the use count and returns true
	 * if the use count started at zero; nested definitions are
	 * referenced on the first use.
	 */
	public boolean reference()
	{
		// Only the change from zero to one references nested definitions, so each nested
		// definition is counted once however often this one is used.
		if (m_useCount++ == 0)
		{
			int l = m_classes.length;
			for (int i = 0; i < l; ++i)
			{
				if (m_classes[i] instanceof AttrDef)
					((AttrDef)m_classes[i]).reference();
			}
			return true;
		}
		return false;
	}
	/**
	 * unreference decrements the use count and returns true
	 * if the use count has become zero; nested definitions are
	 * then unreferenced too.
	 */
	public boolean unreference()
	{
		// A count already at zero stays at zero and returns false, so extra calls do nothing.
		if (m_useCount > 0 && --m_useCount == 0)
		{
			int l = m_classes.length;
			for (int i = 0; i < l; ++i)
			{
				if (m_classes[i] instanceof AttrDef)
					((AttrDef)m_classes[i]).unreference();
			}
			return true;
		}
		return false;
	}
}
