/*
 * Defines the attributes of one content class and adds what such content needs on top: default and
 * presentation attribute sets, the content class, a ContentRule for allowed children, option
 * tokens, an inactive flag and alias computations. Alias tokens are kept per attribute type in
 * m_aliasTokens, with a parallel flat table m_aliasIndexes listing the attributes each alias
 * drives. getSetting encodes an alias as a negative setting, and setAliasedSettings decodes it to
 * recompute those attributes. Default and presentation sets may be held deflated after getData;
 * they are inflated and stored back on first lookup, and are shared and unshared by reference and
 * unreference. Tokens are compared by reference, so callers must pass the same String instances
 * that are stored here.
 */
package corel.wf;

/**
 *
 * A ContentDef "is a" AttrDef, and instances of it are used by Content objects to 
 * store the name-value pairs which are related to the content object.
 * Thus, each content class has an associated ContentDef, and each
 * such content def, because it is ultimately an AttrDef, has a set of
 * defined attributes and attribute values that make sense in the 
 * context of a content object of that type.
 */

public class ContentDef extends AttrDef {
    /**
     * Bound token for the attribute that getPresentationScene requires on a presentation's cached
     * attr set.
     */
    private static String BoundClass = Doc.bindToken("Class");
    /**
     * Default attribute sets. Entries may be in deflated form until getDefault or reference
     * inflates them and stores the inflated AttrSet back.
     */
    private PersistI[] m_defaults;
    /**
     * Indexed by attribute position: entry j, when non-null, computes attribute j from an alias
     * value. It starts empty so that equals and setData work for a def without aliases.
     */
    private AttrComputation[] m_aliasComputations = new AttrComputation[0];
    /**
     * Rows of the form {attrType, alias1, alias2, ...}, compared by reference; null until the
     * first internalAlias call.
     */
    private String[][] m_aliasTokens;
    /**
     * One sorted, duplicate-free int array per alias token, in the order the tokens appear across
     * the m_aliasTokens rows; each array lists the attribute indexes that alias drives. Example:
     * rows {A,x,y},{B,z} give three entries, for x, y and z in that order.
     */
    private int[][] m_aliasIndexes;
    private PersistI[] m_presentations;
    private Class m_contentClass;
    private ContentRule m_rule;
    private String[] m_options;
    /**
     * Starts true; getData and setInactive overwrite it.
     */
    private boolean m_inactive = true;
    public ContentDef() {
        super();
    }
    
	/**
	 *
	 * Constructs an object of content def type with the passed in parameters.
	 */
    public ContentDef(
        String attrType,
        String[] attrTokens,
        Object[] attrCeilings,
        AttrSet[] defaults,
        AttrComputation aliasComputations[],
        AttrSet[] presentations,
        Class contentClass,
        String rule,
        String[] options,
        OwnerI owner) {

        super(attrType, attrTokens, attrCeilings, owner);
        int l = defaults != null ? defaults.length : 0;
        m_defaults = new PersistI[l];

        // Copies each default set and claims any set without an owning def for this one. A null
        // entry would throw NullPointerException here.
        for (int i = 0; i < l; i++) {
            m_defaults[i] = defaults[i];

            // fill in the owner definition if not set
            if (defaults[i].m_def == null)
                defaults[i].m_def = this;
        }

        // A null array leaves the empty array from the field initializer. Each non-null
        // computation is handed this def and its index i, and null slots are kept, so slots stay
        // aligned with attribute positions.
        if (aliasComputations != null) {
            m_aliasComputations =
                new AttrComputation[aliasComputations.length];
            System.arraycopy(aliasComputations, 0, m_aliasComputations, 0, aliasComputations.length);

            for (int i = 0; i < aliasComputations.length; i++) {
                if (aliasComputations[i] != null)
                    aliasComputations[i].alias(this, i);
            }
        }

        l = presentations != null ? presentations.length : 0;
        m_presentations = new PersistI[l];

        if (l > 0)
            System.arraycopy(presentations, 0, m_presentations, 0, l);

        m_contentClass = contentClass;
        // A null rule string yields a ContentRule whose elements were never parsed.
        m_rule = new ContentRule(rule);

        l = options != null ? options.length : 0;
        m_options = new String[l];

        if (l > 0)
            System.arraycopy(options, 0, m_options, 0, l);
    }

	/**
	 * Clones the ContentDef.
	 */
    public synchronized Object clone(OwnerI owner) {
        // When the clone gets a different owner, each default and presentation is cloned for that
        // owner, so these sets are not shared with this def; every entry must be a Persist. With
        // the same owner, the arrays stay as super.clone left them.
        ContentDef other = (ContentDef) super.clone(owner);

        if (this.getOwner() != owner) {
            if (other.m_defaults != null) {
                other.m_defaults = new PersistI[m_defaults.length];

                for (int i = 0; i < other.m_defaults.length; i++) {
                    other.m_defaults[i] =
                        (PersistI) ((Persist) m_defaults[i]).clone(owner);
                }
            }

            if (other.m_presentations != null) {
                other.m_presentations = new PersistI[m_presentations.length];

                for (int i = 0; i < other.m_presentations.length; i++) {
                    other.m_presentations[i] =
                        (PersistI) ((Persist) m_presentations[i]).clone(owner);
                }
            }
        }

        return other;
    }

	/**
	 * Compares the current ContentDef class with the one passed in as arg and 
	 * returns success after comparing each value individually. 
	 */
    public boolean equals(Object object) {
        // The content class and option tokens are compared by reference, and the rule by its
        // toString text. Defaults and presentations must match by equals, in the same order.
        if (object instanceof ContentDef) {
            ContentDef c = (ContentDef) object;
            if (super.equals(object)
                && c.m_contentClass == m_contentClass
                && c.m_rule.toString().equals(m_rule.toString())) {
                int l = m_options.length;
                if (l != c.m_options.length)
                    return false;

                for (int i = 0; i < l; i++) {
                    if (m_options[i] != c.m_options[i])
                        return false;
                }

                l = m_defaults.length;
                if (l != c.m_defaults.length)
                    return false;

                for (int i = 0; i < l; i++) {
                    if (!m_defaults[i].equals(c.m_defaults[i]))
                        return false;
                }

                l = m_presentations.length;
                if (l != c.m_presentations.length)
                    return false;

                for (int i = 0; i < l; i++) {
                    if (!m_presentations[i].equals(c.m_presentations[i]))
                        return false;
                }

                // Alias computations are compared over the longer array, with a missing slot
                // counting as null, so trailing null slots do not matter: {c, null} equals {c}.
                // Two non-null computations match when their toString texts are equal.
                l = m_aliasComputations.length;
                if (l < c.m_aliasComputations.length)
                    l = c.m_aliasComputations.length;

                for (int i = 0; i < l; i++) {
                    AttrComputation c1 =
                        i < m_aliasComputations.length
                            ? m_aliasComputations[i]
                            : null;

                    AttrComputation c2 =
                        i < c.m_aliasComputations.length
                            ? c.m_aliasComputations[i]
                            : null;

                    if (c1 != null && c2 != null) {
                        if (!c1.toString().equals(c2.toString()))
                            return false;
                    } else if (c1 != null || c2 != null) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

	/**
	 * Gets the data from the passed in GetData.
	 */
    public void getData(GetData data) throws PersistException {
        // super.getData runs first so the owner is available to resolve the content class from its
        // stored name.
        super.getData(data);

        m_contentClass =
            (Class) AttrDef.classFromString(
                (Doc) getOwner(),
                data.getString("content"));

        m_rule = new ContentRule(data.getString("rule"));

        // Options are rebound to tokens so that hasOption's reference comparison can match them.
        int l = data.getNumberOfValues("options");
        m_options = new String[l];
        for (int i = 0; i < l; i++)
            m_options[i] = Doc.bindToken(data.getString("options", i));

        m_inactive = data.getBoolean("inactive");
        
        // Presentations and defaults are kept in the deflated form GetData returns; getDefault,
        // getPresentation and reference inflate them later.
        l = data.getNumberOfValues("presentations");
        m_presentations = new PersistI[l];
        for (int i = 0; i < l; i++)
            m_presentations[i] = data.getDeflated("presentations", i);

        l = data.getNumberOfValues("defaults");
        m_defaults = new PersistI[l];
        for (int i = 0; i < l; i++)
            m_defaults[i] = data.getDeflated("defaults", i);

        // An empty string marks a slot without a computation, because setData writes "" for null,
        // which keeps each computation at its attribute index. Non-empty entries are rebuilt from
        // text and handed this def and their index, as in the constructor.
        l = data.getNumberOfValues("aliases");
        m_aliasComputations = new AttrComputation[l];

        for (int i = 0; i < l; i++) {
            if (data.getString("aliases", i).length() > 0) {
                m_aliasComputations[i] =
                    (AttrComputation) AttrComputation.constructValue(
                        data.getString("aliases", i));

                m_aliasComputations[i].alias(this, i);
            }
        }
    }
    
    
	/**
	 * Writes the data to the passed in SetData.
	 */
    public void setData(SetData data) throws PersistException {
        // Mirrors getData key for key. The content class is written in its string form and the
        // rule as the ContentRule object.
        super.setData(data);

        data.set("content", AttrDef.classToString(m_contentClass));
        data.set("rule", m_rule);
        data.set("inactive", m_inactive);

        int l = m_options.length;
        for (int i = 0; i < l; i++)
            data.set("options", m_options[i], i);
            
        l = m_presentations.length;    
        for (int i = 0; i < l; i++)    
        	data.set("presentations", m_presentations[i], i);

        l = m_defaults.length;
        for (int i = 0; i < l; i++)
            data.set("defaults", m_defaults[i], i);

        // A null slot is written as "" so indexes stay aligned when the data is read back.
        l = m_aliasComputations.length;
        for (int i = 0; i < l; i++) {
            if (m_aliasComputations[i] != null)
                data.set("aliases", m_aliasComputations[i].toString(), i);
            else data.set("aliases", "", i);
        }
    }
 
	/**
	 * Returns the content rule for the ContentDef object.
	 */   
    ContentRule getContentRule() {
        return m_rule;
    }
    
    
	/**
	 * Gets the default attrset for the specified attribute type.
	 */
    AttrSet getDefault(String attrType) {
        // Linear search by reference on attribute type. Each entry visited is inflated and stored
        // back, so later calls skip inflation. Returns null when no set has that type.
        int l = m_defaults.length;
        for (int i = 0; i < l; i++) {
            AttrSet attrSet = (AttrSet) m_defaults[i].inflate();
            m_defaults[i] = attrSet;
            if (attrSet.getAttrType() == attrType)
                return attrSet;
        }

        return null;
    }

    
	/**
	 * Gets the Presentation portion of the ContentDef for an attribute type.
	 */
    AttrSet getPresentation(String attrType) {
        // Same search as getDefault, over the presentation sets.
        int l = m_presentations.length;
        for (int i = 0; i < l; i++) {
            AttrSet attrSet = (AttrSet) m_presentations[i].inflate();
            m_presentations[i] = attrSet;
            if (attrSet.getAttrType() == attrType)
                return attrSet;
        }

        return null;
    }

    
	/**
	 * Gets the cached attr values of this presentation.
	 */
    AttrCache getPresentationScene(String attrType, Content content) {
        // Returns the first presentation whose cache on the given content, fetched with the true
        // flag, exists and whose attr set carries the Class attribute. Entries are inflated and
        // stored back as in getDefault. Returns null when none qualifies.
        int l = m_presentations.length;

        for (int i = 0; i < l; i++) {
            AttrSet attrSet = (AttrSet) m_presentations[i].inflate();
            m_presentations[i] = attrSet;
            AttrCache cache = content.getAttrCache(attrSet, true);

            if (cache != null
                && cache.getAttrSet().getAttr(BoundClass) != null) {
                return cache;
            }
        }

        return null;
    }

    
	/**
	 * Gets the cached attr values of this presentation.
	 */
    AttrCache getPresentationScene(Presentation pres, Content content) {
        return getPresentationScene((String) null, content);
    }

    
	/**
	 * Alias an attribute to others.
	 */
    void internalAlias(String attrType, String aliasToken, int aliased) {
        // Records that aliasToken for attrType drives attribute index aliased. aliasIndex counts
        // the alias tokens in earlier rows, so it ends at the matching token's slot in
        // m_aliasIndexes, or at the slot where a new token belongs.
        int aliasIndex = 0;

        if (m_aliasTokens != null) {
            for (int i = 0; i < m_aliasTokens.length; i++) {
                String[] aliases = m_aliasTokens[i];
                // Example with rows {A,x,y},{B,z}: adding (B, w, 5) skips row A (aliasIndex
                // becomes 2) and scans z (aliasIndex 3). It then appends w to row B and inserts
                // {5} at slot 3.
                if (aliases[0] == attrType) {
                    int l = aliases.length;
                    int j = 1;
                    for (; j < l; j++, aliasIndex++) {
                        if (aliases[j] == aliasToken)
                            break;
                    }

                    // The token already exists, so aliased is inserted into its sorted list,
                    // returning early if it is already there. Example: {2,7} with 5 stops at k = 1
                    // and becomes {2,5,7}.
                    if (j < l) {
                        int[] al = m_aliasIndexes[aliasIndex];
                        int k = 0;

                        for (; k < al.length; k++) {
                            if (al[k] < aliased) {
                                continue;
                            } else if (al[k] > aliased) {
                                break;
                            } else {
                                return;
                            }
                        }

                        int[] nal = new int[al.length + 1];
                        System.arraycopy(m_aliasIndexes[aliasIndex], 0, nal, 0, k);
                        
                        System.arraycopy(m_aliasIndexes[aliasIndex], k, nal, k + 1, nal.length - 1 - k);
                        nal[k] = aliased;
                        m_aliasIndexes[aliasIndex] = nal;
                    } else {
                        // New token for an existing type: it is appended to the end of the row,
                        // and its one-element list is inserted at aliasIndex, shifting the later
                        // tokens' lists up by one so both tables stay aligned.
                        String[] na = new String[aliases.length + 1];
                        System.arraycopy(m_aliasTokens[i], 0, na, 0, l);
                        System.arraycopy(m_aliasTokens[i], l, na, l + 1, na.length - 1 - l);
                        na[l] = aliasToken;
                        m_aliasTokens[i] = na;

                        int[][] ni = new int[m_aliasIndexes.length + 1][];
                        System.arraycopy(m_aliasIndexes, 0, ni, 0, aliasIndex);
                        System.arraycopy(m_aliasIndexes, aliasIndex, ni, aliasIndex + 1, ni.length - 1 - aliasIndex);

                        ni[aliasIndex] = new int[1];
                        ni[aliasIndex][0] = aliased;
                        m_aliasIndexes = ni;
                    }

                    return;
                }

                aliasIndex += aliases.length - 1;
            }

            // No row exists for this type, so a new row is appended. aliasIndex now equals the
            // total token count, so the new list goes at the end of m_aliasIndexes.
            String[][] na = new String[m_aliasTokens.length + 1][];
            System.arraycopy(m_aliasTokens, 0, na, 0, na.length - 1);
            na[na.length - 1] = new String[2];
            na[na.length - 1][0] = attrType;
            na[na.length - 1][1] = aliasToken;

            m_aliasTokens = na;

            int[][] ni = new int[aliasIndex + 1][];
            System.arraycopy(m_aliasIndexes, 0, ni, 0, aliasIndex);
            ni[aliasIndex] = new int[1];
            ni[aliasIndex][0] = aliased;
            m_aliasIndexes = ni;

            m_aliasTokens = na;
        } else {
            // For the very first alias, both tables start with one entry.
            m_aliasTokens = new String[1][];
            m_aliasTokens[0] = new String[2];
            m_aliasTokens[0][0] = attrType;
            m_aliasTokens[0][1] = aliasToken;

            m_aliasIndexes = new int[1][];
            m_aliasIndexes[aliasIndex] = new int[1];
            m_aliasIndexes[aliasIndex][0] = aliased;
        }
    }

    
	/**
	 * Return the ContentClass.
	 */
    Class getContentClass() {
        return m_contentClass;
    }

    
	/**
	 * Adjust children content
	 */
    void adjustChildren(Content content) {
    }

    
	/**
	 * Returns the setting for a value of an attribute type; aliased
	 * values map to negative settings.
	 */
    public int getSetting(String attrType, String value) {
        // An alias value maps to ~k, that is -(k+1), where k is its position in the flat token
        // order; d subtracts the token counts of earlier rows. Example rows {A,x,y},{B,z}: (A,x)
        // gives -1, (A,y) -2 and (B,z) -3. A matched type without that value, or no aliases at
        // all, falls through to the superclass.
        if (m_aliasTokens != null) {
            int d = 0;
            int l = m_aliasTokens.length;
            for (int i = 0; i < l; i++) {
                String[] aliases = m_aliasTokens[i];
                if (aliases[0] == attrType) {
                    int k = aliases.length;
                    for (int j = 1; j < k; j++) {
                        if (aliases[j] == value)
                            return d - j;
                    }

                    break;
                }

                d -= aliases.length - 1;
            }
        }

        return super.getSetting(attrType, value);
    }

    
    /**
	 * Set an aliased attribute.
	 */
    void setAliasedSettings(AttrSet attrSet, AttrSet sequence[], int index, Object source) {
        // Inverts getSetting: ~index recovers the flat token position, so only negative indexes
        // within range have any effect.
        int alias = ~index;

        if (alias >= 0 && alias < m_aliasIndexes.length) {
            // alias is made 1-based, then each row's token count is subtracted until the value
            // falls inside a row, which gives the row and column. Example: index -3 gives slot 2
            // and alias 3; row {A,x,y} takes 2, leaving 1 in row {B,z}, which is token z.
            int[] aliased = m_aliasIndexes[alias++];
            int index2 = 0;

            while (alias >= m_aliasTokens[index2].length)
                alias -= m_aliasTokens[index2++].length - 1;

            String attrType = m_aliasTokens[index2][0];
            String aliasToken = m_aliasTokens[index2][alias];

            // Each attribute this alias drives is recomputed by its own computation from the
            // sequence, type, token and source, and applied at that index. A computation must
            // exist for every listed index.
            for (int i = 0; i < aliased.length; i++) {
                int j = aliased[i];
                attrSet.applyAttribute(
                    j,            // array index
                    m_aliasComputations[j].compute( // new value
                        getClass(j),
                        sequence,
                        attrType,
                        aliasToken,
                        source),
                    null);
            }

        }
    }

    /**
	 * Returns whether this content def is inactive.
	 */
    public boolean inactive() {
        return m_inactive;
    }

   /**
	 * Sets whether this content def is inactive.
	 */
    // package access only
    void setInactive(boolean inactive) {
        m_inactive = inactive;
    }

    
	/**
	 * Adds a reference to this content def
	 */
    public boolean reference() {
        // Only when the superclass reports that the reference took effect are the presentations
        // and defaults inflated, shared and stored back.
        if (super.reference()) {
            int l = m_presentations.length;
            for (int i = 0; i < l; i++)
                m_presentations[i] = ((AttrSet) (m_presentations[i].inflate())).share();

            l = m_defaults.length;
            for (int i = 0; i < l; i++)
                m_defaults[i] = ((AttrSet) (m_defaults[i].inflate())).share();

            return true;
        }

        return false;
    }

    
	/**
	 * Removes a reference to this content def
	 */
    public boolean unreference() {
        // When the superclass reports that the reference was dropped, each set is inflated and
        // unshared, and its slot is cleared.
        if (super.unreference()) {
            int l = m_presentations.length;
            for (int i = 0; i < l; i++) {
                ((AttrSet) (m_presentations[i].inflate())).unshare();
                m_presentations[i] = null;
            }

            l = m_defaults.length;
            for (int i = 0; i < l; i++) {
                ((AttrSet) (m_defaults[i].inflate())).unshare();
                m_defaults[i] = null;
            }

            return true;
        }

        return false;
    }

    
	/**
	 * Returns whether the attr def has this option
	 */
    public boolean hasOption(String option) {
        // Uses reference comparison, so the option must be the same token instance stored in
        // m_options.
        int l = m_options.length;
        for (int i = 0; i < l; i++)
            if (m_options[i] == option)
                return true;

        return false;
    }
}
