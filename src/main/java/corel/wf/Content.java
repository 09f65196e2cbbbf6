package corel.wf;

/** A Content is a node in a hierarchical tree.
 *
 *  Each element of the tree has an AttrSet associated with it.
 *  Content also links to the Presentations that represent it.
 */
public class Content extends Persist implements ContentPeerI {
    
    /**
     * Tokens bound once and reused. Attr types in this class are compared with ==, so equal types
     * must arrive as the identical String instance. Bound_Tap is passed to computeConnection in
     * place of a neighbour, to stand for text lying between a position and that neighbour.
     */
    private static String Bound_Character = Doc.bindToken("_Character");
    private static String Bound_Tap = Doc.bindToken("_Tap");
    private static String BoundClass = Doc.bindToken("Class");
    private static String BoundEncapsulateChildren = Doc.bindToken("EncapsulateChildren");
    private static String BoundChildrenInheritText = Doc.bindToken("ChildrenInheritText");
    private static String BoundJoinWherePossible = Doc.bindToken("JoinWherePossible");
    private static String BoundDeleteIfEmpty = Doc.bindToken("DeleteIfEmpty");
    private static String BoundUseSupportCharacter = Doc.bindToken("UseSupportCharacter");
    private static String BoundPreserveRootAttrs = Doc.bindToken("PreserveRootAttrs");

    /** Character that delimits paragraphs
     */
    public static final char ParagraphBreakChar = '\n';

    /** Parent of this node in the content tree
     */
    Content m_parent;
    /** First child ( can be null/empty ) of this node in the content tree.
     */
    PersistI m_firstChild;
    /** Sibling node of this node that comes before this node.  For the first
        child of a node, this points to the last child.
     */
    PersistI m_previousSibling;
    /** Sibling node of this node that comes after this node.  For the last
        child of a node, this is null.
     */
    PersistI m_nextSibling;
    /** An AttrSet that describes the set of attribute settings
        for this node.  The type of this AttrSet identifies
        the type of datum represented by this node.
     */
    AttrSet m_attrs;
    /** The AttrSets of the caches computed for this Content, or null.
     */
    AttrSet[] m_attrSets;
    /** The chain of Presentation instances
     */
    PersistI m_presentation;

    /** A numeric code that determines this Content's
        position within a hierarchical tree.
     */
    int m_iOrder;
    /** The number of other Contents that are descended
        from this one, that can be contiguously addressed
        by their order numbers.  Equals -1 if the
        descendants can not be contiguously addressed.
     */
    int m_iCount;

    /** Minimum allowed order number.
     */
    public static final int MinOrder = 0;
    /** Maximum allowed order number.
    */
    public static final int MaxOrder = (Integer.MAX_VALUE >>> 4);
    
    /** Constructs an uninitialized Content.
     */
    public Content() {
        // A count of -1 marks the Content as uncounted. Its order is then a position among
        // siblings, not a text offset.
        m_iCount = -1;
    }

    /** Constructs Content associated with an owner and 
        an AttrSet that defines this Content's type.
    */
    public Content( OwnerI owner, AttrSet attrs) {
        init( owner, attrs);
    }

    /**
     * Does nothing when attrs has no ContentDef. The Content is then left without owner or attrs,
     * and nearly every later method dereferences m_attrs.
     */
    public void init( OwnerI owner, AttrSet attrs) {
        if ( attrs.getContentDef() != null) {
            super.init( owner);
            // Each share taken here is released by unshare in setAttrSet or in finalize.
            m_attrs = attrs.share();
            m_iCount = -1;
        }
    }

    /** Terminate hierarchy with default children
    */
    public void setupDefault() {

        // Builds the default subtree. Each child type the rule requires is created, appended and
        // given its own defaults in turn, so the recursion ends only where the rule requires no
        // children.
        ContentRule rule = m_attrs.getContentRule();

        Doc doc = (Doc) getOwner();

        // computeConnection(null, null) asks for the children needed between two open ends. That
        // answer is only right while this node has no children yet.
        String[] children = rule.computeConnection( null, null); // content is known to be isolated
        int t1;
        for (t1 = 0; t1 < children.length; t1++) {
            Content child = doc.createContent( children[t1]);
            insertLastChild( child);
            child.setupDefault();
        }
    }

    /** Retrieve this object initialized from disk.
     */
    public void getData( GetData gd) throws PersistException {
        // Order, count and links are read under the same keys that setData writes. A key renamed
        // in one method must be renamed in the other.
        super.getData( gd);
        m_iOrder = gd.getInt( gd.getFunction( 7, "Horder"));
        // A missing Hcount means uncounted (-1). This mirrors setData, which skips the key for -1.
        if ( gd.getNumberOfValues( "Hcount") >= 1)
            m_iCount = gd.getInt( "Hcount");
        else m_iCount = -1;
        m_parent = (Content) gd.getObject( gd.getFunction( 5, "Hparent"));
        m_firstChild = gd.getDeflated( gd.getFunction( 6, "Hchild"));
        m_previousSibling = gd.getDeflated( gd.getFunction( 4, "Hprev"));
        m_nextSibling = gd.getDeflated( gd.getFunction( 3, "Hnext"));
        m_attrs = (AttrSet) gd.getObject( "Cattrset");
    }

    /**
     * Method to write out Content Information onto disk.
     * @param sd the SetData object
     * @exception PersistException An exception in case of Error
     */
    public void setData( SetData sd) throws PersistException {
        super.setData( sd);
        sd.set( sd.getFunction( 7, "Horder"), m_iOrder);
        if ( m_iCount != -1)
            sd.set( "Hcount", m_iCount);
        sd.set( sd.getFunction( 5, "Hparent"), m_parent);
        sd.set( sd.getFunction( 6, "Hchild"), m_firstChild);
        sd.set( sd.getFunction( 4, "Hprev"), m_previousSibling);
        sd.set( sd.getFunction( 3, "Hnext"), m_nextSibling);
        sd.set( "Cattrset", m_attrs);
    }

    /** Initiates the persistence stuff.
     * @param owner the owner object
     */
    public void storeAll( OwnerI owner) {
        // Through m_firstChild and m_nextSibling the recursion reaches the whole subtree and every
        // later sibling. Its depth therefore grows with the length of a sibling run.
        super.storeAll( owner);
        if ( m_firstChild != null) m_firstChild.storeAll( owner);
        if ( m_nextSibling != null) m_nextSibling.storeAll( owner);
        if ( m_presentation != null) m_presentation.storeAll( owner);
    }

    /** Insert provided content argument contiguously before this content.
     */
    public void insertBefore( Content otherContent) {
        // Read before any link changes. getPreviousSibling detects the first child through the
        // wrap-around back link, which the next lines overwrite.
        Content previous = getPreviousSibling();
        // Needs a parent, because the root has no siblings to insert among.
        otherContent.m_parent = m_parent;
        otherContent.m_nextSibling = this;
        // When this is the first child, m_previousSibling is the last child, so the new first
        // child inherits the wrap-around back link.
        otherContent.m_previousSibling = m_previousSibling;
        m_previousSibling = otherContent;

        if ( previous == null) {
            m_parent.m_firstChild = otherContent;     // not a sibling => new first child
        } else {
            previous.m_nextSibling = otherContent;
        }
        // The order is taken between the new neighbours. contentChanged is sent afterwards so that
        // it reports the final order.
        otherContent.figureOrder ( 0);
        m_parent.contentChanged( 2, otherContent, otherContent.m_iOrder, 1 /* HnumLeaves unknown*/, null);
    }

    /** Insert provided content argument contiguously after this content.
     */
    public void insertAfter( Content otherContent) {
        Content next = getNextSibling();
        otherContent.m_parent = m_parent;
        otherContent.m_nextSibling = m_nextSibling;
        otherContent.m_previousSibling = this;
        m_nextSibling = otherContent;

        // Inserting after the last child makes the new node last, so the first child's back link
        // must move to it.
        if ( next == null) {
            m_parent.getFirstChild().m_previousSibling = otherContent;
        } else {
            next.m_previousSibling = otherContent;
        }
        otherContent.figureOrder( 0);
        m_parent.contentChanged( 2, otherContent, otherContent.m_iOrder, 1 /* HnumLeaves unknown*/, null);
    }

    /** Insert provided content argument as first child.
     * If this content already has children, the argument is inserted before the first one.
     */
    public void insertFirstChild( Content newChild) {
        if ( m_firstChild != null) {
            getFirstChild().insertBefore( newChild);
        } else {
            newChild.m_parent = this;
            // A lone child is both first and last, so its back link points to itself.
            // getPreviousSibling still returns null for it because its m_nextSibling is null.
            newChild.m_previousSibling = newChild;
            m_firstChild = newChild;
            newChild.figureOrder( 0);
            contentChanged( 2, newChild, newChild.m_iOrder, 1 /* HnumLeaves unknown*/, null);
        }
    }

    /** Insert provided content argument as last child.
     * If this content already has children, the argument is inserted after the last one.
     */
    public void insertLastChild( Content newChild) {
        if ( m_firstChild != null) {
            getLastChild().insertAfter( newChild);
        } else {
            newChild.m_parent = this;
            newChild.m_previousSibling = newChild;
            m_firstChild = newChild;
            newChild.figureOrder( 0);
            contentChanged( 2, newChild, newChild.m_iOrder, 1 /* HnumLeaves unknown*/, null);
        }
    }

    /** Eliminate all presentation objects pointed to myself and my children
     */
    private void sterilizeForDeletion() {
        // The subtree occupies every node from this one up to, but not including, the next node
        // outside it in order.
        Content next = nextNonChildInOrder();
        Presentation pre;
        Scene firstScene;
      
        for ( Content myCon = this; myCon != next; myCon = myCon.nextInOrder()) {
            
            // The loop ends only once removeAll or setContent(null) takes the presentation off
            // this chain. Until then it keeps receiving the same presentation.
            while ( (pre = (Presentation) myCon.getPresentationChain()) != null) {
                
                if ( (firstScene = pre.getFirstScene()) != null) {
                    firstScene.removeAll();
                } else {
                    pre.setContent( null);
                }
            }
        }
        // Caches are dropped in a second pass, after the loop above has emptied every presentation
        // chain in the subtree. As a result, attrSetChanged has no presentation to notify.
        for ( Content myCon = this; myCon != next; myCon = myCon.nextInOrder()) {

            AttrSet[] attrs = myCon.m_attrSets;
            if ( attrs != null) {
                myCon.attrSetChanged( myCon, attrs);
            }
        }
    }

    /** Remove this object and all its children from the tree.
     */
    public void remove() {
        // A detached node has no parent, so a second remove is a no-op.
        if ( m_parent == null) return; // already removed
        // Kind 3 is sent before unlinking, while the order and the parent are still valid.
        m_parent.contentChanged( 3, this, m_iOrder, 1 /* HnumLeaves unknown*/, null);

        // The subtree stays attached below this node. Only the link into the parent's sibling list
        // is cut.
        sterilizeForDeletion();
        Content parentsHead = m_parent.getFirstChild();
        // remove this object from the list of siblings
        if ( parentsHead == this) {
            // The next sibling becomes the first child. It receives the old wrap-around link (the
            // last child) just below.
            m_parent.m_firstChild = m_nextSibling;
        } else {
            ((Content) m_previousSibling.inflate()).m_nextSibling
                = m_nextSibling;
        }
        if ( m_nextSibling != null) {
            ((Content) m_nextSibling.inflate()).m_previousSibling
                = m_previousSibling;
        } else {
            // This was the last child, so the first child's back link moves to the new last child.
            // When this was the only child, parentsHead is this node itself and its links are
            // cleared just after.
            parentsHead.m_previousSibling = m_previousSibling;
        }
        m_parent = null;
        m_nextSibling = null;
        m_previousSibling = null;
    }

    /** Return the container of this object.  Return null
        if this object is at root of content tree.
     */
    public Content getParent() { return m_parent; }

    /** Return the first child of this object.  Return null
        if this object is a leaf.
     */
    public Content getFirstChild() { 
        // Inflating replaces a stored reference with the live object and caches it in the field.
        // The other getters do the same.
        if ( m_firstChild != null) m_firstChild = m_firstChild.inflate();
        return (Content) m_firstChild; 
    }

    /** Return the last child of this object.  Return null
        if this object is a leaf.
     */
    public Content getLastChild() { 
        // The last child is found in constant time through the first child's back link.
        if ( m_firstChild != null) {
            m_firstChild = m_firstChild.inflate();
            ((Content) m_firstChild).m_previousSibling 
                = ((Content) m_firstChild).m_previousSibling.inflate();
            return (Content) ((Content) m_firstChild).m_previousSibling; 
        } else {
            return null;
        }
    }

    /** Return the sibling of this Content that comes
        before this node.  Return null if this 
        object is the first child of the parent.
     */
    public Content getPreviousSibling() {
        if ( m_previousSibling != null) {
            m_previousSibling = m_previousSibling.inflate();
            // A previous node whose m_nextSibling is null is the last child, reached by
            // wrap-around, so this node is the first child.
            if ( ((Content) m_previousSibling).m_nextSibling == null)
                return null;
        }
        return (Content) m_previousSibling;
    }

    /** Return the sibling of this Content that comes
        after this node.  Return null if this 
        object is the last child of the parent.
     */
    public Content getNextSibling() { 
        if ( m_nextSibling != null) 
            m_nextSibling = m_nextSibling.inflate();
        return (Content) m_nextSibling; 
    }

    /** Return this object's attribute settings
     */
    public AttrSet getAttrSet() { return m_attrs; }

    /** Return whether this content contains the provided attrType.
    */
    boolean inAttrCache( String attrType) {
        AttrSet[] attrs = m_attrSets;
        if ( attrs != null) {
            for ( AttrSet a : attrs) {
                if ( a.getAttrType() == attrType)
                    return true;
            }
            return false;
        }
        return false;
    }
    
    /** Locate or create AttrCache for provided AttrSet
     */
    public AttrCache getAttrCache( AttrSet attrs, boolean needPresence) {
        // Cached AttrSets are searched by type. A hit returns its cache without recomputing the
        // templates.
        AttrSet[] attrSets = m_attrSets;

        // Left at the end of the existing array, which is where a new cache is appended.
        int where = 0; // location where new AttrCache will be inserted
        if ( attrSets != null) {
            where = attrSets.length;
            String attrType = attrs.getAttrType();
            for ( int t1 = 0; t1 < where; t1++) {
                if ( attrSets[ t1].getAttrType() == attrType) {
                    return attrSets[ t1].getAttrCache( null);
                }
            }
        }

        // Computed from the parent, so inherited settings take part. Slot 0 belongs to the type of
        // attrs, and slot t2 + 1 belongs to import t2.
        AttrSet[] templates = AttrCache.computeDependancies( attrs, m_parent, needPresence);

        String containerAttrType = m_attrs.getAttrType();
        int length = templates.length;
        // When asking for this Content's own type, slot 0 is replaced by this Content's settings
        // resolved against the inherited templates.
        if ( attrs.getAttrType() == containerAttrType) {
            // copy templates, replacing the first with this Content's own settings
            AttrSet[] newTemplates = new AttrSet[ length];
            System.arraycopy( templates, 0, newTemplates, 0, newTemplates.length);
            newTemplates[ 0] = m_attrs.getAttrCache( templates).getAttrSet();
            templates = newTemplates;
        } else {
            // maybe replace specific template with this Content's template
            String[] imported = attrs.getImports();
            if ( imported != null) {
                int count = imported.length;
                for ( int t2 = 0; t2 < count; t2++) {

                    // attrs imports this Content's type at index t2, so slot t2 + 1 takes this
                    // Content's resolved settings. Only the first matching import is replaced.
                    if ( imported[ t2] == containerAttrType) {
                        // insert Content::m_attrs as specific template
                        templates[ t2 + 1] 
                            = m_attrs.getAttrCache( 
                                AttrCache.computeDependancies( 
                                    m_attrs, 
                                    m_parent, 
                                    needPresence))
                            .getAttrSet();
                        break;
                    }
                }
            }
        }

        AttrCache value = attrs.getAttrCache( templates);
        // Only with needPresence is the cache remembered and this Content registered in every
        // template's cache. Otherwise the next call computes it again.
        if ( value != null && needPresence) {
            // remember the cache and put this Content into the templates' dependency lists
            AttrSet[] replace = new AttrSet[ where + 1];
            // A new array one slot longer receives the existing entries, and the new cache goes in
            // the last slot.
            if ( where > 0) System.arraycopy( m_attrSets, 0, replace, 0, where);
            replace[ where] = value.getAttrSet();
            m_attrSets = replace;

            for ( int t1 = 0, max = templates.length; t1 < max; t1++) {
                if ( templates[ t1] != null) {
                    AttrCache cache = templates[ t1].getAttrCache( null);
                    cache.addElement( this);
                }
            }
        }
        return value;
    }

    /** Find or create a cache of computed attrs for specific attrType.
     */
    public AttrCache getAttrCache( String attrType, boolean needPresence) {
        // Lookup order: first the ContentDef's default for the type, then this Content's own
        // settings if the type is its own, then the nearest ancestor. At the root an unknown type
        // yields null.
        AttrSet attrs = m_attrs;
        ContentDef contentDef = attrs.getContentDef();
        AttrSet desired = contentDef.getDefault( attrType);
        if ( desired == null) {
            if ( attrType == contentDef.getType())
                desired = attrs;
            else {
                if ( m_parent != null)
                    return m_parent.getAttrCache( attrType, needPresence);
                else
                    return null;
            }
        }
        return getAttrCache( desired, needPresence);
    }

    /** Find or create an attributes of specific attrType.
     */
    public AttrSet getAttrSet( String attrType) {
        AttrCache cache = getAttrCache( attrType, false);
        if ( cache != null) {
            return cache.getAttrSet();
        } else {
            return null;
        }
    }

    /** Link a presentation to this content.
     * @param presentation the Presentation object linked to this Content
     * @param ss the object passed on to the presentation chain
     */
    public void linkPresentation( Presentation presentation, PersistI ss) {
        if ( presentation.getContent() != this) {
            // make sure content is connected to presentation
            if ( m_presentation == null) {
                // With no chain yet, a fresh Presentation is attached to start one. The cast below
                // needs m_presentation to be set by then.
                new Presentation( getOwner()).setContent( this);
            } else {
                m_presentation = m_presentation.inflate();
            }
            ((Presentation) m_presentation).linkPresentation( presentation, ss);
        }
    }

    /** Return the presentation AttrSet for requested view
    */
    public AttrSet getPresentationAttrSet( String view) {

        ContentDef def = m_attrs.getContentDef();
        AttrSet choice = def.getPresentation( view);

        if ( choice != null) {

            AttrCache cache = getAttrCache( choice, false);
            if ( cache != null) {
                return cache.getAttrSet();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /** Replace m_attrs with the provided AttrSet 
     * Notify m_presentation that attributes have changed.
     */
    public void setAttrSet( AttrSet newAttrs) {
        if ( m_attrs == newAttrs)
            return;
        // A set of another content type, or one without a ContentDef, is ignored silently, so the
        // type of a Content never changes here.
        if ( newAttrs != null && ( newAttrs.getContentDef() == null 
             || m_attrs.getContentDef().getType() != newAttrs.getContentDef().getType())) {
            return;
        }
        // The old set is released only at the end, after the new one is in place.
        AttrSet old = null;
        if ( m_attrs != null) 
            old = (AttrSet) m_attrs.inflate();
        if ( newAttrs != null) {
            m_attrs = newAttrs.share();
            attrSetChanged( this, null);
        } else {
            m_attrs = null;
            // Clearing the root clears every node in the tree. Each of those nodes has a parent,
            // so the cascade does not repeat. For a non-root node, only that node is cleared.
            if ( m_parent == null) {
                // all children also are like this content
                for ( Content con = nextInOrder(); con != null; con = con.nextInOrder()) {
                    con.setAttrSet( null);
                }
            }
        }
        if ( old != null) old.unshare();
        modified();
    }

    /** Return local type of this content.
     * This is the type of the attribute associated with this content.
     */
    public String getAttrType() { return m_attrs.getAttrType(); }

    /** Get an existing presentation of this Content that can render result of requested style
     * Never creates a new presentation.
     * Returns null if such a presentation does not already exist.
    */
    public final Presentation getExistingPresentation( String renderName) {
        Presentation pres = null;
        if ( m_presentation != null) {
            pres = ((Presentation) getPresentationChain()).getPresentation( renderName);
        }
        return pres;
    }
    
    /** Get an existing presentation of requested style
     * Never creates a new presentation.
     * Returns null if such a presentation does not already exist.
    */
    public final Presentation getExistingPresentation (long style) {
        Presentation pres = null;
        if ( m_presentation != null) {
            pres = ((Presentation) getPresentationChain()).getPresentation( style);
        }
        return pres;
    }
    
    /** Get presentation of this Content that can render result of requested style
     * Create one if it does not exist
    */
    public final Presentation getPresentation (String renderName) {
        Presentation pres = null;
        if ( m_presentation != null) {
            pres = ((Presentation) getPresentationChain()).getPresentation( renderName);
        }
        if ( pres == null) {
            pres = m_attrs.createPresentation( renderName, this);
            pres.setContent( this);
        }
        return pres;
    }
    
    /** Get presentation of this Content that can render requested style
     * Create one if it does not exist
     * If no presentation can be created, the parent's presentation is returned.
    */
    public final Presentation getPresentation (long style) {
        Presentation pres = null;
        if ( m_presentation != null) {
            pres = ((Presentation) getPresentationChain()).getPresentation( style);
        }
        // No presentation of this style yet, so one is derived from the parent's, which is itself
        // fetched or created recursively. The root must already have one, because m_parent is
        // dereferenced.
        if ( pres == null) {
            // secondary Content possible
            pres = m_parent.getPresentation( style);
            if ( pres != null) {
                Presentation parentPres = pres;
                pres = m_attrs.createPresentation( parentPres, this);
                // A null result from createPresentation means this Content has no presentation of
                // its own for the style, and the parent's stands in.
                if ( pres != null) {
                    pres.setContent( this);
                    // On failure the new presentation loses its scenes, but it stays linked and is
                    // still returned.
                    if ( parentPres.insertChildPresentation( pres) == false) {
                        // could not insert child into scene tree
                        // remove the scenes of the new presentation
                        Scene scene;
                        while ( (scene = pres.getFirstScene()) != null) {
                            scene.remove();
                        }
                    }
                } else {
                    pres = parentPres;
                }
            }
        }
        return pres;
    }

    /** Return the first presentation linked to this content.
     */
    public PersistI getPresentationChain () {
        if ( m_presentation != null) 
            m_presentation = m_presentation.inflate();
        return m_presentation; 
    }
    /** Store a presentation chain as linked to this content.
     * Caller must also cause presentation to point to this content
     */    
    public void setPresentationChain ( PersistI pres) {
        m_presentation = pres;
    }

    /** Return the order value as defined by this content 
        within its parent's list of children.
     */
    public int getOrder() { return m_iOrder; }

    /** Set the order value as defined by this content 
        within its parent's list of children.
     */
    void setOrder( int value) { m_iOrder = value; }

    /** Return the first order value not contained within
        this node of the tree.
     */
    public int getEndOrder() {
        int endOrder = 0;
        // Example: order 100 with count 5 gives 105. An uncounted node gives its own order, which
        // is an empty range.
        if ( m_iCount != -1)
            endOrder = m_iOrder + m_iCount;
        else
            endOrder = m_iOrder;
        return endOrder;
    }

    /** Return the count of the number of nodes in subtree whose
        nodes are continuous in the order heirachy starting at m_iOrder.
        Returns -1 if this node is not the root of a subtree
        that contains order values without gaps.
     */
    public int getCount() { return m_iCount; }

    /** Set the count of the number of nodes in subtree whose
        nodes are continuous in the order heirachy starting at m_iOrder.
        Set to -1 if this node is not the root of a subtree
        that contains order values without gaps.
     */
    void setCount( int value) {       
        m_iCount = value;
    }

    /** Called by this object or a child object to signal
        that a content change has occurred.  This method
        executes Presentation.contentChanged on the presentation chain
        and marks this object modified.
        Kinds used in this class: 1 when a child's order changed,
        2 after an insertion, 3 before a removal.
     */
    public void contentChanged( int kind, Content subtree, int subtreeBegin, int subtreeEnd, Object token) {
        contentChanged( this, kind, subtree, subtreeBegin, subtreeEnd, token);
    }
    public void contentChanged( Content source, int kind, Content subtree, int subtreeBegin, int subtreeEnd, Object token) {
        
        if ( m_presentation != null) {

            ((Presentation) getPresentationChain()).contentChanged( source, kind, subtree, subtreeBegin, subtreeEnd, token);
        }
        modified();
    }

    /** Called when the attributes of a Content change.
     * Drops the cached AttrSets and moves their dependencies to a temporary cache.
     */
    public void attrSetChanged( Content content, AttrSet[] attrs) {

        // Cleared before notifying, so any lookup made during the notification computes fresh
        // caches instead of reading the stale ones.
        AttrSet[] currentAttrs = m_attrSets;
        m_attrSets = null;

        if (m_presentation != null) {
            ((Presentation) getPresentationChain()).attrSetChanged (this, currentAttrs);
        }
        
        AttrCache cache;
        if ( currentAttrs != null) {
            // The dependants registered in the old caches are moved into a temporary cache, which
            // is disposed at once.
            cache = new AttrCache ( getOwner(), currentAttrs, null); // transfer elements from old caches to this cache
            for ( AttrSet attrSet : currentAttrs) {
                attrSet.getAttrCache( null).transferContentDependancies( this, cache);
            }
            cache.dispose ( this);
        }
    }

    /** Used by this object or a child object to signal
        to parent object that a contiguous block of
        content has changed order values.
        Direction of -1 moves objects to the left (lower order values).
        Direction of 1 moves objects to the right (higher order values).
     */
    public void figureOrder( int direction) {
        // The root is placed by itself. With no siblings it gets the midpoint of 0 and MaxOrder.
        if ( m_parent == null)
            figureChildOrder( this, direction);
        else
            m_parent.figureChildOrder( this, direction);
    }

    /** Used by this object or a child object to signal
        to parent object that a contiguous block of
        content has changed order values.
        Direction of -1 moves objects to the left (lower order values).
        Direction of 1 moves objects to the right (higher order values).
     */
    public void figureChildOrder( Content child, int direction) {
        // Under a counted node with ChildrenInheritText, the children's orders are text offsets
        // and must not be reassigned.
        if ( m_iCount != -1 && m_attrs.hasOption( BoundChildrenInheritText)) {
            return; // no action, content parceling in effect
        }
        Content previous = child.getPreviousSibling();
        Content next = child.getNextSibling();

        int lower, upper;
        if ( previous != null) 
            lower = previous.m_iOrder;
        else
            lower = 0;
        if ( next != null)
            upper = next.m_iOrder;
        else
            upper = MaxOrder;

        // With a gap, the child takes the midpoint. Example: neighbours at 10 and 20 give 15, and
        // with no neighbours 0 and MaxOrder give 67108863. The four spare bits in MaxOrder keep
        // lower + upper from overflowing.
        if ( lower + 1 < upper) {
            // no need to envoke recursion when gap exists
            child.m_iOrder = (lower+upper) >>> 1;
        } else {
            // gap does not exist, check intervening contents
            if ( previous != null && direction <= 0) {
                // With no gap, the child briefly takes the left neighbour's order. That
                // neighbour's own recomputation then sees this value as its upper bound and moves
                // left, and the recursion goes on until a gap is found. Direction -1 or 0 pushes
                // left; 1 or 0 pushes right.
                child.m_iOrder = lower;
                previous.figureOrder( direction);
                lower = previous.m_iOrder;                
            }
            if ( next != null && direction >= 0) {
                child.m_iOrder = upper;
                next.figureOrder( direction);
                upper = next.m_iOrder;                
            }
            // Recomputed from the neighbours' new orders. If neither side could move, the child
            // shares an order with a neighbour, and compareOrder falls back to sibling steps.
            child.m_iOrder = (lower + upper) >>> 1;
        }
    }

    /** Changes the orders of a descendent.
     * @param shift the shift value
     */
    private void reorderChildren( int shift) {
        if ( shift == 0) 
            return; // No Action required
        
        // This node's own order is not shifted here. Callers move it themselves, as sew does
        // before calling this method.
        Content myNext = nextNonChildInOrder();
        for ( Content myCon = nextInOrder(); myCon != myNext; ) {

            // Only counted nodes carry text offsets to shift. An uncounted node's order is
            // relative to its siblings and is left alone.
            if ( myCon.m_iCount != -1) {
                // change order counts to compensate
                // so next node should be my child
                myCon.m_iOrder += shift;
                myCon = myCon.nextInOrder();
            } else {
                // this child and all of its children
                // don't have counts and don't need adjustment
                myCon = myCon.m_parent.nextNonChildInOrder();
            }
        }
    }

    /** Changes the orders of an ancestor.
     * @param shrinkage the shrinking value
     * @param forward the type of direction
     */
   private void shrinkChildren( int shrinkage, boolean forward) {
        if ( shrinkage == 0) 
            return; // No Action required
        
        Content myNext = nextNonChildInOrder();
        for ( Content myCon = nextInOrder(); myCon != myNext; ) {

            if ( myCon.m_iCount != -1) {
                // change order counts to compensate for shrinkage
                // so next node should be my child
                if ( forward == false) {
                    myCon.m_iOrder += shrinkage;
                }
                myCon.m_iCount -= shrinkage;
                myCon = myCon.nextInOrder();
            } else {
                // this child and all of its children
                // don't have counts and don't need adjustment
                myCon = myCon.m_parent.nextNonChildInOrder();
            }
        }
    }

    /** Used by a child object to signal
        to ancestor object that the current object has changed
        order and count values due to insertion or deletion.
     */
    protected void adjustAncestorSizes( int adjustment, boolean order) {
        // Only counted nodes take part, and the walk stops at the first uncounted ancestor.
        if ( m_iCount == -1) return;
        if ( adjustment == 0) return;
        Content ancestor = this;
        // With order set, the start moves left and the count grows by the same amount, so the end
        // stays put. Example: order 50 with count 10 and adjustment 5 becomes order 45 with count
        // 15, still ending at 60.
        if ( order) {
            while ( ancestor.m_iCount != -1) {
                ancestor.m_iOrder -= adjustment;
                ancestor.m_iCount += adjustment;
                ancestor = ancestor.m_parent;
            }
        } else {
            // Otherwise only the count grows, which moves the end: 50..60 becomes 50..65.
            while ( ancestor.m_iCount != -1) {
                ancestor.m_iCount += adjustment;
                ancestor = ancestor.m_parent;
            }
        }
    }
    /** Return a negative value if this Content precedes otherCon.
        When in doubt, preceded-by is the default result.
    */
    public int compareOrder( Content otherCon, int tieValue) {
        // The sign of the result gives the order; the magnitude may be an order difference rather
        // than 1. tieValue is returned when this is an ancestor of otherCon, and its negation when
        // otherCon is an ancestor of this.
        Content thisAncestor = this;
        Content thisChild = this;
        Content otherAncestor = otherCon;
        Content otherChild = otherCon;
        if ( this == otherCon) return 0;
        // check direct ancestor
        int distanceFromEquality = 0;
        // Both climbs count one step per level plus a final step to null. distanceFromEquality
        // therefore ends as depth(this) minus depth(otherCon).
        while ( true) {
            otherAncestor = otherAncestor.m_parent;
            if ( otherAncestor == this)
                return tieValue;
            distanceFromEquality--;
            if ( otherAncestor == null) break;
        }
        while ( true) {
            thisAncestor = thisAncestor.m_parent;
            if ( thisAncestor == otherCon)
                return -tieValue;
            distanceFromEquality++;
            if ( thisAncestor == null) break;
        }
        // align ancestors
        while ( distanceFromEquality < 0) {
            // Brings the deeper node up until both nodes are at the same depth.
            otherChild = otherChild.m_parent;
            distanceFromEquality++;
        }
        while ( distanceFromEquality > 0) {
            thisChild = thisChild.m_parent;
            distanceFromEquality--;
        }
        // walk up tree until both sides share a parent
        do {
            // Ends with thisAncestor and otherAncestor as two siblings under a shared parent,
            // whose subtrees hold the two nodes. A shared null parent means two separate roots.
            otherAncestor = otherChild;
            thisAncestor = thisChild;
            otherChild = otherAncestor.m_parent;
            thisChild = thisAncestor.m_parent;
        } while ( otherChild != thisChild);

        if ( thisChild != null) {
            // Orders lie within 0..MaxOrder, so the difference cannot overflow.
            int orderDifference = thisAncestor.m_iOrder - otherAncestor.m_iOrder;
            if ( orderDifference != 0) return orderDifference;

            // order numbers of neighbors are equal
            // use neighbor-to-neighbor steps to compare order
            int matchingOrder = otherAncestor.m_iOrder;
            Content otherNext = otherAncestor;
            Content thisNext = thisAncestor;
            // With equal orders, siblings are stepped in parallel from both nodes while they keep
            // the shared order. Whichever side reaches the other first comes earlier.
            while ( otherNext != null && otherNext.m_iOrder == matchingOrder) {
                // check whether otherCon preceeds this
                otherNext = otherNext.getNextSibling();
                if ( otherNext == thisAncestor) {
                    return 1; // thisAncestor follows otherCon
                }
                if ( thisNext == null || thisNext.m_iOrder != matchingOrder) {
                    return 1;
                }
                // check whether this preceeds otherCon
                thisNext = thisNext.getNextSibling();
                if ( thisNext == otherAncestor) {
                    return -1; // otherCon follows thisAncestor
                }
            }
            // Falling out of the loop reports this as preceding.
            return -1; // otherCon follows thisAncestor
        }
        // we are already at top of tree, compare the roots
        long offset = thisAncestor.getPOI() - otherAncestor.getPOI();
        // Separate roots are ordered by getPOI.
        if ( offset < 0) return -1;
        if ( offset > 0) return 1;
        return 0;
    }
    /** Return a negative value if this Content precedes otherCon.
    */
    public int compareOrder( Content otherCon) {
        return compareOrder( otherCon, -1);
    }

    /** Return the next node given nodes organized by order,
     * skipping the children of this node.
     * Returns null if such a node does not exist.
    */
    public final Content nextNonChildInOrder() { 
        // Climbs until an ancestor has a following sibling. The root, and anything past the last
        // node, give null.
        Content current = this;
        while ( current.m_parent != null) {
            // The raw field is tested first, and the getter inflates only the link actually taken.
            if ( current.m_nextSibling != null)
                return current.getNextSibling();
            current = current.m_parent;
            if ( current == null)
                return null;
        }
        return null;
    }

    /** Return the next node given nodes organized by order.
     * Returns null if such a node does not exist.
    */
    public final Content nextInOrder() { 
        // Pre-order traversal: the first child if there is one, otherwise the next node outside
        // this subtree.
        if ( m_firstChild != null)
            return getFirstChild();
        else
            return nextNonChildInOrder();
    }
    
    /** Return the previous sibling, or the parent if there is none.
     * Returns null if this node has no parent.
    */
    public final Content previousNonChildInOrder() { 
        // Not the exact reverse of nextNonChildInOrder. With no previous sibling, the parent is
        // returned, since it precedes this node in order.
        Content prev;
        if ( m_parent != null) {
            prev = getPreviousSibling();
            if ( prev == null)
                return m_parent;
            else
                return prev;
        } else {
            return null;
        }
    }

    /** Return the previous node given nodes organized by order.
     * Returns null if such a node does not exist.
    */
    public final Content previousInOrder() { 
        Content result = previousNonChildInOrder();
        // A returned parent is itself the previous node. A previous sibling is instead replaced by
        // its deepest last descendant.
        if ( result != null && result != m_parent) {
            while ( result.m_firstChild != null) {
                result = result.getLastChild();
            }
        }
        return result;
    }

    /** Return the next node given nodes organized by flow,
     * skipping the children of this node.
     * EncapsulateChildren stops the flow.
     * Returns null if such a node does not exist.
    */
    public final Content nextNonChildOfFlow() {

        // A node with EncapsulateChildren ends its own flow, so not even its next sibling follows
        // it.
        if ( m_attrs.hasOption( BoundEncapsulateChildren)) { 
            return null;
        } else {
            Content current = this;
            while ( current.m_parent != null) {
                if ( current.m_nextSibling != null)
                    return current.getNextSibling();
                // Climbing out of an encapsulating parent is not allowed, so the flow ends there.
                if ( current.m_parent.m_attrs.hasOption( BoundEncapsulateChildren))
                    return null;
                current = current.m_parent;
                if ( current == null)
                    return null;
            }
            return null;
        }
    }

    /** Return the next node given nodes organized by flow.
     * EncapsulateChildren prevents this from being the next child.
     * Returns null if such a node does not exist.
    */
    public final Content nextOfFlow() {
        // Flow enters the children only when this node does not encapsulate them.
        if ( m_firstChild != null && m_attrs.hasOption( BoundEncapsulateChildren) == false)
            return getFirstChild();
        else
            return nextNonChildOfFlow();
    }
    
    /** Return the previous sibling, or the parent if there is none, given nodes organized by flow.
     * EncapsulateChildren stops the flow.
     * Returns null if such a node does not exist.
    */
    public final Content previousNonChildOfFlow() { 
        // Mirror of nextNonChildOfFlow: an encapsulating node has no predecessor in flow, and an
        // encapsulating parent is not returned.
        if ( m_attrs.hasOption( BoundEncapsulateChildren)) { 
            return null;
        } else {
            if ( m_parent != null) {
                Content result = getPreviousSibling();
                if ( result == null && m_parent.m_attrs.hasOption( BoundEncapsulateChildren) == false)
                    return m_parent;
                else
                    return result;
            } else {
                return null;
            }
        }
    }

    /** Return the previous node given nodes organized by flow.
     * EncapsulateChildren prevents descending into children.
     * Returns null if such a node does not exist.
    */
    public final Content previousOfFlow() { 
        Content result = previousNonChildOfFlow();
        if ( result != null && result != m_parent) {
            // Descends only through nodes that let flow enter their children.
            while ( result.m_firstChild != null && result.m_attrs.hasOption( BoundEncapsulateChildren) == false) {
                result = result.getLastChild();
            }
        }
        return result;
    }

    /** Find the common ancestor of this and another content
     */
    public Content findCommonAncestor( Content c) {
        int depth1 = 0;
        int depth2 = 0;
        // For the same node, the node itself is returned.
        if ( c != this) {
            Content ancestor1 = this;
            while ( ancestor1.m_parent != null) {
                depth1++;
                ancestor1 = ancestor1.m_parent;
            }
            ancestor1 = c;
            while ( ancestor1.m_parent != null) {
                depth2++;
                ancestor1 = ancestor1.m_parent;
            }
            ancestor1 = this;
            Content ancestor2 = c;
            // Equalizes the depths, then climbs in step until the parents match. When one node is
            // an ancestor of the other, the loop compares parents, so the result is that
            // ancestor's parent. Nodes in separate trees give null.
            while ( depth1 > depth2) {
                ancestor1 = ancestor1.m_parent;
                depth1--;
            }
            while ( depth2 > depth1) {
                ancestor2 = ancestor2.m_parent;
                depth2--;
            }
            while ( ancestor1.m_parent != ancestor2.m_parent) {
                ancestor1 = ancestor1.m_parent;
                ancestor2 = ancestor2.m_parent;
            }

            return ancestor1.m_parent;
        } else {
            return c;
        }
    }

    /** Find the nearest ancestor of the same type as content,
     * or whose parent's rule can connect content.
    */
    public Content findApplicableAncestor( Content content) {

        // The search starts at the parent. It returns the nearest ancestor of content's type, or
        // one whose parent's rule can connect content under it, or null if there is none.
        String attrType = content.m_attrs.getAttrType();
        Content ancestor = m_parent;

        while ( ancestor != null) {
            if ( ancestor.m_attrs.getAttrType() == attrType) {
                break;
            } else {
                if ( ancestor.m_parent != null) {
                    ContentRule rule 
                        = ancestor.m_parent.m_attrs.getContentDef().getContentRule();

                    if ( rule.isConnectable( content, null)) {
                        break;
                    }
                }
                ancestor = ancestor.m_parent;
            }
        }
        return ancestor;
    }

    /** Find the first ancestor whose AttrSet is of the provided type.
    */
    public Content findAncestor( String attrType) {
        Content ancestor = this;

        while ( ancestor != null) {
            if ( ancestor.m_attrs.getAttrType() == attrType) {
                break;
            }
            ancestor = ancestor.m_parent;
        }
        return ancestor;
    }
    
    /** Find the nearest ancestor that owns text
     */
    public Content findTextAncestor() {
        // In this class the climb always reaches the root and yields null.
        if ( m_parent == null) {
            return null;
        } else {
            return m_parent.findTextAncestor();
        }
    }

    /** Perform adjustment of text to balance desired weight
     * Called as a result of contents being added/deleted to/from tree.
    */
    protected boolean balanceText( int nature) {
        // This class does no balancing, and false reports that nothing was done.
        return false;
    }

    /**
    * Find the first char c between from and to inclusive.
    * Returns -1 if not found.
    */
    protected int findChar( char c, int from, int to) {
        // Only counted nodes pass the search up. The root or an uncounted node reports -1.
        if ( m_iCount == -1 || m_parent == null)
            return -1;
        else
            return m_parent.findChar( c, from, to);
    }

    /** Move the children of source into this Content, then remove source.
     */
    protected void sew( Content insertionPoint, boolean left, Content source, boolean strongRules, int orderShift, boolean fastImpact) {

        // No insertion point with left false means before the first child. With left true it means
        // after the last child.
        if ( insertionPoint == null && left == false) {
            insertionPoint = getFirstChild();
        }

        Content sewHead = source.getFirstChild();
        Content sewTail = source.getLastChild();
        // A source without children is only removed, and its attrs released.
        if ( sewHead == sewTail && sewHead == null) {
            // source has no content
            source.remove();
            source.setAttrSet( null);
            return;
        }

        Content next;
        int sewSize = 0;

        // remove presentation objects
        for ( Content traversal = sewHead; traversal != null; traversal = next) {
            // Presentations are removed before the kind 3 notice, while the children still hang
            // under source.
            traversal.sterilizeForDeletion();
            next = traversal.getNextSibling();
            sewSize++;
        }
        // Here subtreeEnd carries the number of children moved, not an order.
        source.contentChanged ( 3, sewHead, sewHead.m_iOrder, sewSize, null);
        // Runs again after the notification, so the children end up free of presentations whatever
        // the notification created.
        for ( Content traversal = sewHead; traversal != null; traversal = next) {
            traversal.sterilizeForDeletion();
            next = traversal.getNextSibling();
        }
        // Cleared so that source.remove() at the end sterilizes only source itself, not the
        // children now moved here.
        source.m_firstChild = null;

        // put sewHead into place
        if ( insertionPoint == null) {
            // Append case: the sewn run keeps its null-ended tail, and the first child's back link
            // moves to sewTail.
            Content localTail = getLastChild();
            if ( localTail != null) {
                localTail.m_nextSibling = sewHead;
                sewHead.m_previousSibling = localTail;
                getFirstChild().m_previousSibling = sewTail;
            } else {
                // No existing children: sewHead becomes first and keeps its back link to sewTail
                // from source's list, which is already the correct wrap-around link.
                m_firstChild = sewHead;
            }
        } else {
            // Tested before the links change, because the test reads insertionPoint's back link.
            if ( insertionPoint.getPreviousSibling() != null) {
                ((Content) insertionPoint.m_previousSibling).m_nextSibling = sewHead;
            } else {
                m_firstChild = sewHead;
            }
            // When insertionPoint was first, its back link was the last child, and sewHead now
            // inherits it.
            sewHead.m_previousSibling = insertionPoint.m_previousSibling;
            sewTail.m_nextSibling = insertionPoint;
            insertionPoint.m_previousSibling = sewTail;
        }
        // Respaces the sewn children evenly between the neighbours' orders. Example: neighbours at
        // 100 and 200 with 4 children give step 20 and orders 120, 140, 160, 180. The long
        // arithmetic keeps the span exact.
        if ( fastImpact) {
            int minOrder;
            int maxOrder;
            
            Content previousSibling = sewHead.getPreviousSibling();
            if ( previousSibling != null) {
                minOrder = previousSibling.m_iOrder;
            } else {
                minOrder = MinOrder;
            }
            
            Content nextSibling = sewTail.getNextSibling();
            if ( nextSibling != null) {
                maxOrder = nextSibling.m_iOrder;
            } else {
                maxOrder = MaxOrder;
            }
            int orderStep = (int) ( ( (long) maxOrder - minOrder) / (sewSize + 1));
            next = sewHead;
            minOrder += orderStep;
            
            // The sewn run ends at insertionPoint, or at null when appended. Parents are set in
            // the same pass.
            while ( next != insertionPoint) {
                next.m_parent = this;
                next.m_iOrder = minOrder;
                minOrder += orderStep;
                next = next.getNextSibling();
            }
            // More children than free orders gives step 0. All children then share one order, and
            // figureOrder spreads them out.
            if ( orderStep < 1)
                sewHead.figureOrder( 0);
        } else {
            // slide orderValues of all sewn children
            next = sewHead;
            // Otherwise each child and its counted descendants slide by orderShift.
            while ( next != insertionPoint) {
                next.m_parent = this;
                next.m_iOrder += orderShift;
                next.reorderChildren( orderShift);
                next = next.getNextSibling();
            }
        }
        // After the merge, this node's own order may have to move among its siblings.
        figureOrder( 0);
        contentChanged( 2, sewHead, sewHead.m_iOrder,
                            sewSize, null);
        // source has no children left at this point, so removing it and releasing its attrs
        // touches only source.
        source.remove();
        source.setAttrSet( null);
    }

    /** Detach the children from lastTorn up to (not including) firstSaved
     * and place them under a new or preallocated Content, which is returned.
    */
    protected Content rip( Content lastTorn, Content firstSaved, Content preallocated, boolean strongRules, int orderShift) {
        // Moves the children from lastTorn up to, but not including, firstSaved under tornTree. A
        // null lastTorn starts at the first child; a null firstSaved runs to the end.
        int lastOrder;
        int firstOrder;

        if ( firstSaved != null) {
            lastOrder = firstSaved.m_iOrder;
        } else {
            lastOrder = getEndOrder();
        }
        if ( lastTorn != null) {
            firstOrder = lastTorn.m_iOrder;
        } else {
            lastTorn = getFirstChild();
            if ( lastTorn != null) {
                firstOrder = lastTorn.m_iOrder;
            } else {
                firstOrder = 0;
            }
        }

        // tornTree is allocated before the empty check, so an empty rip still returns a usable
        // Content.
        Content tornTree = preallocated;
        if ( tornTree == null) {
            tornTree = new Content( getOwner(), m_attrs);
        }
        if ( lastTorn == firstSaved) return tornTree; // nothing to rip
        
        // remove presentation objects
        Content nextSibling;
        int tornSize = 0;
        for ( Content traversal = lastTorn; traversal != firstSaved; traversal = nextSibling) {
            traversal.sterilizeForDeletion();
            nextSibling = traversal.getNextSibling(); 
            tornSize++;
        }
        // Here subtreeEnd carries the number of torn children.
        contentChanged( 3, lastTorn, firstOrder,
                            tornSize, null);
        
        // Second sterilize pass after the notification, as in sew.
        for ( Content traversal = lastTorn; traversal != firstSaved; traversal = nextSibling) {
            traversal.sterilizeForDeletion();
            nextSibling = traversal.getNextSibling(); 
        }

        // maintain the list of siblings
        Content rootHead = (Content) lastTorn.m_previousSibling.inflate();
        // Cuts the torn run loose. Its last node's forward link is cleared, and lastTorn's back
        // link points to the run's own last node, so the run is a valid child list for tornTree.
        if ( firstSaved != null) {
            firstSaved.getPreviousSibling().m_nextSibling = null; // try to break link
            lastTorn.m_previousSibling = firstSaved.m_previousSibling;
            // firstSaved links back to the node before the torn run. When lastTorn was the first
            // child, that node is the last child, which is the wrap-around link.
            firstSaved.m_previousSibling = rootHead;
        } else {
            // Torn to the end: the run's last node is the current last child.
            lastTorn.m_previousSibling = getLastChild();
        }
        // Tested while m_firstChild still names the old first child.
        if ( lastTorn != getFirstChild()) {
            rootHead.m_nextSibling = firstSaved;
            if ( firstSaved == null) {
                // Torn to the end from the middle: the node before the run becomes last, so the
                // first child's back link moves to it.
                getFirstChild().m_previousSibling = rootHead;
            } else {
                firstSaved.m_previousSibling = rootHead;
            }
        } else {
            // The first child was torn, so firstSaved becomes first, or null if everything was
            // torn.
            m_firstChild = firstSaved;
        }
        tornTree.m_firstChild = lastTorn;
        // give new family to lastTorn
        Content next;
        // The torn run now ends in null, so this walk stops at its end.
        for ( Content traversal = lastTorn; traversal != null; traversal = next) {
            next = traversal.getNextSibling();
            traversal.m_parent = tornTree;
        }
        // Example: a shift of -40 moves a counted node at order 55 to 15. tornTree's own order is
        // not shifted.
        tornTree.reorderChildren( orderShift);
        tornTree.contentChanged( 2, lastTorn, lastTorn.m_iOrder,
                                     tornSize, null);
        return tornTree;
    }

    /** Return a new Content with the same attributes, children and following siblings as this 
     * @param source Owner of this Content
     * @param prealloc provide a Content if one has already been allocated
     * @return New Content
     */
    public Content replicate( OwnerI source, Content prealloc) {
        // Copies this node, its subtree and every later sibling, so recursion depth grows with the
        // sibling count. The result's own parent and back link are left for the caller.
        Content result = prealloc;
        if ( result == null) {
            result = ((Doc) source).createContent( m_attrs);
        }

        // replicate this content
        result.m_iOrder = m_iOrder;
        // Order and count are copied as they are, so the copy occupies the same positions as the
        // source.
        result.m_iCount = m_iCount;

        // replicate children
        if ( m_firstChild != null) {
            result.m_firstChild = getFirstChild().replicate( source, null);
            Content dup = result.getFirstChild();
            Content previous = null;
            // Back links are rebuilt along the copied run. The first child's link is then pointed
            // at the last child to restore the wrap-around.
            while ( dup != null) {
            
                dup.m_parent = result;
                dup.m_previousSibling = previous;
                previous = dup;
                dup = dup.getNextSibling();
            }
            result.getFirstChild().m_previousSibling = previous;
        } else {
            result.m_firstChild = null;
        }

        // replicate my siblings
        if ( m_nextSibling != null) {
            result.m_nextSibling = getNextSibling().replicate( source, null);
        } else {
            result.m_nextSibling = null;
        }
        return result;
    }

	/**
	 * Releases the share taken in init or setAttrSet.
	 */
	protected void finalize() throws Throwable {
		if (m_attrs != null)
			m_attrs.unshare();
	}

    
    /** Attempt to join this to another Content
    */
    protected boolean joinIfPossible ( Content toCon) {

        // The parents must be joined first, or already be shared, so that the two nodes end up as
        // siblings. The recursion climbs until they share a parent.
        if ( toCon.m_parent != null && canJoin( toCon) && 
            (m_parent == toCon.m_parent ||
             (m_parent != null && m_parent.joinIfPossible ( toCon)))) {

            int direction = compareOrder ( toCon, -1);

            if ( direction < 0) {
                if ( getNextSibling() != toCon) {
                    // The siblings in between are torn out into a new Content that is not put back
                    // in the tree, which leaves this and toCon adjacent.
                    rip ( getNextSibling(), toCon, null, false, 0);
                }
                // With forward false, this is the left side, and its children are sewn in front of
                // toCon's children.
                join ( this, false, false, false);
            } else {
                if ( toCon.getNextSibling() != this) {
                    rip ( toCon.getNextSibling(), this, null, false, 0);
                }
                // With forward true, toCon is the left side, and this node's children are appended
                // to it.
                join ( this, false, true, false);
            }
            return true;
        }
        return false;
    }

    /** Perform the join operation on a pair of Contents
     * moveContent means to perform nested join
    */
    protected static void join ( Content tap, boolean moveContent, 
                                 boolean forward,  boolean fastInterconnect) {

        Content left, right;
        AttrSet leftAttrs, rightAttrs;
        int leftCount, rightCount;
        int leftBegin, rightBegin;
        int leftEnd, rightEnd;
        int begin, count, end;

        // Ranges are [order, order + count) for counted nodes. Uncounted sides use -1 for both
        // ends, so two uncounted sides always count as touching.
        left = tap.getPreviousSibling();
        right = tap.getNextSibling();

        if ( left == right && left == null) {
            return; // no partners to enact merge
        }
        if ( left != null) {
            leftAttrs = left.m_attrs;
            leftCount = left.m_iCount;
            if ( leftCount != -1) {
                leftBegin = left.m_iOrder;
                leftEnd = left.getEndOrder();
            } else {
                leftBegin = -1;
                leftEnd = -1;
            }
        } else {
            leftAttrs = null;
            leftCount = -1;
            leftBegin = -1;
            leftEnd = -1;
        }
        if ( right != null) {
            rightAttrs = right.m_attrs;
            rightCount = right.m_iCount;
            if ( rightCount != -1) {
                rightBegin = right.m_iOrder;
                rightEnd = right.getEndOrder();
            } else {
                rightBegin = -1;
                rightEnd = -1;
            }
        } else {
            rightAttrs = null;
            rightCount = -1;
            rightBegin = -1;
            rightEnd = -1;
        }
        count = tap.m_iCount;
        if ( count != -1) {
            begin = tap.m_iOrder;
            end = begin + count;
        } else {
            begin = -1;
            end = -1;
        }

        // With moveContent, tap itself moves into a neighbour whose range touches its own. Forward
        // tries the right neighbour first; backward tries the left.
        if ( forward) {
            // join along pathways defined by NextSibling
            if ( moveContent) {
                if ( right != null && rightBegin == end) {
                    // move tap into right
                    if ( count != -1) {
                        int treeSize = count;
                        // The right neighbour grows leftward over tap's text: its start drops and
                        // its count rises by tap's count.
                        right.adjustAncestorSizes( treeSize, true);
                    }
                    // Detached first, because the insert methods expect a node without siblings.
                    tap.remove();
                    // An uncounted tap entering a neighbour whose children own text gets a
                    // zero-length range at the neighbour's text start.
                    if ( right.childrenMayOwnText() && tap.m_iCount == -1) {
                        tap.m_iOrder = right.beginChildTextOffset();
                        tap.m_iCount = 0;
                    }
                    right.insertFirstChild( tap);
                } else if ( left != null && leftEnd == begin && count != -1) {
                    // move tap into left
                    int treeSize = count;
                    // The left neighbour's end grows over tap's text. Only a counted tap takes
                    // this path.
                    left.adjustAncestorSizes( treeSize, false);
                    tap.remove();
                    left.insertLastChild( tap);
                    return;
                } else {
                    return; // no action, can't or don't need to move tap link
                }
            } else {
                // Without moveContent, tap itself is the right side of the merge.
                right = tap;
                rightAttrs = tap.m_attrs;
                rightBegin = begin;
                rightCount = count;
            }
            // Merges only siblings of one type whose ranges touch. The right side's children are
            // sewn onto the end of the left side, and then the right side is removed.
            if ( leftAttrs != null && rightAttrs != null 
                 && leftAttrs.getAttrType() == rightAttrs.getAttrType() 
                 && leftEnd == rightBegin) {
                int treeSize = rightCount;                
                if ( treeSize != -1) {
                    // slide all positions from rightAttrs
                    left.adjustAncestorSizes( treeSize, false);
                }
                // An uncounted right side has no text offsets to slide, so its children are
                // respaced evenly instead.
                left.sew( null, true, right, fastInterconnect, 0, (rightCount == -1));
            }
        } else {
            // join along pathways defined by PreviousSibling
            if ( moveContent) {
                // Mirror of the forward case: the left neighbour is tried first, and tap is
                // appended at its end.
                if ( left != null && leftEnd == begin) {
                    // move tap into left
                    if ( count != -1) {
                        int treeSize = count;
                        left.adjustAncestorSizes( treeSize, false);                
                    }
                    tap.remove();
                    if ( left.childrenMayOwnText() && tap.m_iCount == -1) {
                        tap.m_iOrder = left.endChildTextOffset();
                        tap.m_iCount = 0;
                    }
                    left.insertLastChild( tap);
                } else if ( right != null && rightBegin == end && count != -1) {
                    // move tap into right
                    int treeSize = count;
                    right.adjustAncestorSizes( treeSize, true);
                    tap.remove();
                    right.insertFirstChild( tap);
                    return;
                } else {
                    return; // no action, can't or don't need to move tap link 
                }
            } else {
                // Without moveContent, tap itself is the left side.
                left = tap;
                leftAttrs = tap.m_attrs;
                leftEnd = end;
                leftCount = count;
            }
            if ( leftAttrs != null && rightAttrs != null 
                 && leftAttrs.getAttrType() == rightAttrs.getAttrType() 
                 && leftEnd == rightBegin) {
                
                if ( leftCount != -1) {
                    int treeSize = leftCount;
                    // slide all positions from rightAttrs
                    right.adjustAncestorSizes( treeSize, true);
                }
                // The left side's children go before the right side's first child, and then the
                // left side is removed.
                right.sew( null, false, left, fastInterconnect, 0, (leftCount == -1));
            }
        }
    }

    /** Divide this Content at the provided child.
      * The part before (backward) or after the child becomes a new sibling of this Content;
      * with strongRules the child itself is moved between the two parts.
    */
    void split( Content child, boolean strongRules, boolean backward, boolean needOrderNumbers) {

        if ( child.m_parent != this) return; // not a child of this
        
        int childBegin, childEnd;
        Content h = null;
        int  childCount, parentEnd;

        // A counted node's ranges are text offsets and must stay contiguous. Backward example:
        // this at 10 with count 30 (10..40) and a child at 18 give a new sibling at 10 with count
        // 8, and this becomes 18 with count 22. With strongRules and a child count of 4, this
        // shrinks to 22 with count 18, and the child sits between the two parts.
        if ( m_iCount != -1) {

            // content ownership mode
            
            childBegin = child.m_iOrder;
            childEnd = child.getEndOrder();
            childCount = child.m_iCount;
            parentEnd = getEndOrder();
            
            if ( backward) {
                // h is null, so rip allocates the new Content.
                Content sew = rip( null, child, h, needOrderNumbers, 0);
                sew.m_iOrder = m_iOrder;
                sew.m_iCount = childBegin - m_iOrder;
                m_iOrder += sew.m_iCount;
                m_iCount -= sew.m_iCount;
    
                insertBefore( sew);
                if ( strongRules) {
                    child.remove();
                    m_iOrder += childCount;
                    m_iCount -= childCount;
                    
                    // place leaf (usually an amorph) neatly between two trees
                    insertBefore( child);
                }
            } else {
                // Forward case: a zero-length marker is placed after child so that rip can take
                // everything after child; the marker is then removed. Example: this at 10..40 and
                // child at 18..22 give a sibling at 22 with count 18, leaving this at 10 with
                // count 12. With strongRules the child moves out and this keeps count 8.
                Content sew = new Content( getOwner(), child.m_attrs);
                sew.m_iOrder = childEnd;
                sew.m_iCount = 0;

                child.insertAfter( sew);
                Content sewTail = rip( sew, null, h, needOrderNumbers, 0);
                sew.remove();
                sew.setAttrSet( null);

                sewTail.m_iOrder = childEnd;
                sewTail.m_iCount = parentEnd - childEnd;
                m_iCount -= sewTail.m_iCount;
            
                insertAfter( sewTail);
                if ( strongRules) {
                    child.remove();
                    m_iCount -= childCount;
                    
                    // place leaf (usually an amorph) neatly between two trees
                    insertAfter( child);
                }
            }
        } else {

            // hierarchy ownership mode
            
            if ( backward) {
                // An uncounted node changes only the hierarchy. removeHole passes up through
                // counted ancestors that inherit text.
                Content sew = rip( null, child, h, needOrderNumbers, 0);
                sew.m_iOrder = m_iOrder;
                insertBefore( sew);
                if ( strongRules) {
                    removeHole();
                    child.remove();
                    // The moved child becomes uncounted, since it now sits between two trees
                    // rather than inside text.
                    child.m_iCount = -1;
                    // place leaf (usually an amorph) neatly between two trees
                    insertBefore( child);
                }
            } else {
                Content sew = new Content( getOwner(), child.m_attrs);
                sew.m_iOrder = child.getEndOrder();
                sew.m_iCount = 0;

                child.insertAfter( sew);
                Content sewTail = rip( sew, null, h, needOrderNumbers, 0);
                sew.remove();
                sew.setAttrSet( null);

                sewTail.m_iOrder = getEndOrder();
                insertAfter( sewTail);
                if ( strongRules) {
                    removeHole();
                    child.remove();
                    child.m_iCount = -1;
                    // place leaf (usually an amorph) neatly between two trees
                    sewTail.insertBefore( child);
                }
            }
        }
    }
    
    /** Split the tree at anchor and userEnd up to their common ancestor
     * and tear out the content from anchor up to userEnd.
     * @param anchor first content to be removed
     * @param userEnd content that follows the removed part
     * @return a TransferableContent holding the removed content
     */
    public static TransferableContent removeFrom( Content anchor, Content userEnd) 
    {
        // The counts are recorded so that insertAt can restore them.
        boolean supportCharacter = (anchor.m_iCount != -1);
        Content parent = anchor.getParent();
        int pullUpCount = 0;
        int pushDownCount = 0;

        // The common ancestor is replaced by its text ancestor when it is counted. The rip shift
        // of -anchor.m_iOrder rebases the torn content so that anchor starts at order 0.
        Content ancestor = anchor.findCommonAncestor( userEnd);
        if ( ancestor.m_iCount >= 0) {
            ancestor = ancestor.findTextAncestor();
        }
        
        // split anchor up to the common ancestor
        for ( Content splitter = anchor.getParent(); splitter != ancestor; splitter = splitter.getParent()) {
            // Each split moves anchor before the splitter, one level up. The loop re-reads
            // anchor's parent and stops at the common ancestor, and pullUpCount records the
            // levels.
            splitter.split( anchor, true, true, true);
            pullUpCount++;
        }
        // split userEnd up to the common ancestor
        for ( Content splitter = userEnd.getParent(); splitter != ancestor; splitter = splitter.getParent()) {
            // The same climb for userEnd, with pushDownCount recording the levels.
            splitter.split( userEnd, true, true, true);
            pushDownCount++;
        }
        // rip
        Content torn = ancestor.rip( anchor, userEnd, null, true, -anchor.m_iOrder);
        // move userEnd down into chain of identical contents
        for ( int t1 = pushDownCount; t1 != 0; t1--) {
            // Undoes the lift of userEnd level by level. It merges into the following chain where
            // shouldJoin allows; otherwise it goes back as the first child of the following
            // sibling.
            Content sibling = userEnd.getNextSibling();
            if ( sibling.shouldJoin( userEnd.getPreviousSibling())) {
                join( userEnd, true, true, true);
                userEnd.m_parent.balanceText( 1);
            } else {
                userEnd.remove();
                if ( sibling.childrenMayOwnText() && userEnd.m_iCount == -1) {
                    userEnd.m_iOrder = sibling.beginChildTextOffset();
                    userEnd.m_iCount = 0;
                }
                sibling.insertFirstChild( userEnd);
            }
        }
        return new TransferableContent( torn, pullUpCount, pushDownCount, supportCharacter);
    }

    /** Opposite action of removeFrom
     * returns true if a split on spot and insturfing took place
    */
    public boolean insertAt( Content insturfed, int howManyUp, int howManyDown) {
        
        int procreation = 0;
        Content sameTypeAncestor;
        Content beforeNewChild = null;
        boolean amWhatParentLikes = true;
        
        // split insturfed up to match wishes
        Content insturfedBlockAncestor = findApplicableAncestor( insturfed);
        if ( insturfedBlockAncestor == null) {
            boolean result = false;
            // throw attributes up, recurse
            while ( insturfed.m_firstChild != null) {
                Content child = insturfed.getFirstChild();
                if ( m_parent.insertAt( child, this, true, -1, false) == false) {
                    result = true;
                    
                    int upAmount = 0;
                    int downAmount = 0;
                    if ( howManyUp > 0) {
                        upAmount = howManyUp;
                        howManyUp--;
                    }
                    if ( howManyDown > 0) {
                        downAmount = howManyDown;
                        howManyDown--;
                    }
                    insertAt ( child, upAmount, downAmount);
                    child.remove();
                }
            }
            return result;
        }

        // Set when this starts at MinOrder and its previous sibling has the same attrs and ends
        // exactly there. The rejoin loop then joins across that seam.
        boolean sewHeadMustJoin = false;

        // a preceding sibling with the same attributes ends exactly where this begins
        if ( m_iOrder == MinOrder) {
            Content localTail = getPreviousSibling();
            if ( localTail != null &&
                 localTail.m_attrs == m_attrs && localTail.getEndOrder() == m_iOrder) {
                sewHeadMustJoin = true;    
            }
        }

        // split up to the applicable ancestor
        sameTypeAncestor = m_parent;
        // Splits this upward until its parent is the applicable ancestor. Each split lifts this
        // one level, and procreation counts the splits.
        while ( sameTypeAncestor != insturfedBlockAncestor) {
            sameTypeAncestor.split( this, true, true, true);
            sameTypeAncestor = m_parent;
            procreation++;
        }

        // && binds tighter than ||. A type mismatch alone forces the extra split, while
        // PreserveRootAttrs only matters when the attrs differ.
        if ( insturfedBlockAncestor.m_attrs != insturfed.m_attrs 
             && insturfed.m_attrs.hasOption ( BoundPreserveRootAttrs)
             || insturfedBlockAncestor.m_attrs.getAttrType() != insturfed.m_attrs.getAttrType()) {

            insturfedBlockAncestor.split( this, true, true, true);
            procreation++;
            
            howManyUp++; 
            howManyDown++; 
            
            // insturfed is then placed as a sibling before this, rather than sewn into the
            // ancestor.
            amWhatParentLikes = false;
        }

        // A zero-length marker with this node's attrs is placed before this. The rejoin loop works
        // on the siblings around it.
        if ( procreation > 0) {
            Doc document = (Doc) getOwner();
            beforeNewChild = document.createContent( m_attrs);
            beforeNewChild.m_iOrder = m_iOrder;
            if ( m_iCount != -1) {
                beforeNewChild.m_iCount = 0;
            } else {
                beforeNewChild.m_iCount = -1;
            }
            insertBefore ( beforeNewChild);
        }
        if ( amWhatParentLikes) {
            // fuse tap into body
            insturfedBlockAncestor.sew( this, false, insturfed, true, 0, true);
            // balance inserted text according to directive
            insturfedBlockAncestor.balanceText( 1);
        } else {
            // place new leaf (forced) between parent (tap) and tap's current leaf
            insertBefore( insturfed);
        }
        // At most min(howManyUp, procreation) rejoin steps are made. When procreation is 0, the
        // bound is 0 and the condition stops before reaching beforeNewChild, which is null in that
        // case.
        for ( int t1 = (howManyUp < procreation) ? howManyUp : procreation;
              t1 != 0 && beforeNewChild.getPreviousSibling().canJoin( beforeNewChild.getNextSibling());
              t1--) {
            if ( beforeNewChild.getPreviousSibling().shouldJoin( beforeNewChild.getNextSibling()) == false
                 && sewHeadMustJoin) {
                join ( beforeNewChild.getPreviousSibling(), false, true, true);
            }
            // Siblings that may not be joined end the rejoin.
            if ( beforeNewChild.getPreviousSibling().shouldJoin( beforeNewChild.getNextSibling()) == false) {
                beforeNewChild.getPreviousSibling().removeEmptyParagraph( false);
                break;
            }
            join ( beforeNewChild, true, true, true);
            beforeNewChild.m_parent.balanceText( 1);
        }
        // The marker is removed once rejoining is done.
        if ( beforeNewChild != null) {
            beforeNewChild.remove();
            beforeNewChild.setAttrSet( null);
        }
        
        // now move this back down
        for ( int t1 = procreation; t1 != 0; t1--) {
            // Mirror of removeFrom's final loop: this goes back down one level for each split made
            // above.
            if ( getNextSibling().shouldJoin( getPreviousSibling())) {
                join ( this, true, true, true);
                m_parent.balanceText( 1);
            } else {
                Content contentBelow = getNextSibling();
                remove();
                if ( contentBelow.childrenMayOwnText() && m_iCount == -1) {
                    m_iOrder = contentBelow.beginChildTextOffset();
                    m_iCount = 0;
                }
                contentBelow.insertFirstChild( this);
            }
        }
        return true;
    }

    /**
     * On success, piece is rebased to order 0 and loses its text counts (strongRules false), so it
     * can be placed anywhere.
     */
    public boolean removeFrom (Content piece) {
        if (removeFrom (piece, 0, null) != -2) {
            piece.m_iOrder = 0;
            piece.removeTextCounts (false);
            return true;
        } else {
            return false;
        }
    }
    
    /** Remove piece from this Content's children, fixing up connections.
     * Returns -2 on failure.
     */
    private int removeFrom (Content piece, int countAdjustment, Content wrapZone) {
        // Returns the count adjustment, or -2 when the rule cannot reconnect the neighbours. alpha
        // and beta bound the text gap around piece; they stay -1 when the children do not own
        // text.
        Content blockTo, blockFrom;

        blockFrom = piece.getPreviousSibling();
        blockTo = piece.getNextSibling();
        
        int alpha, beta;

        boolean nukeLeftNewline = false;
        boolean nukeRightNewline = false;
        
        alpha = beginChildTextOffset();
        beta = endChildTextOffset();
        if ( childrenMayOwnText()) {
            // With newline separation, a counted piece that holds a newline cannot be removed.
            if ( piece.m_iCount > 0 && isNewlineTextSeparator()) {
                if ( findChar ( '\n', piece.m_iOrder, piece.m_iOrder + piece.m_iCount - 1) >= 0) {
                    return -2; // FAILURE
                }
            }
            if ( blockFrom != null) {
                alpha = blockFrom.m_iOrder + blockFrom.m_iCount;
            }
            if ( blockTo != null) {
                beta = blockTo.m_iOrder;
            }
        }

        // Empty neighbours with DeleteIfEmpty that touch piece are skipped over, and later removed
        // together with it.
        while ( blockFrom != null && blockFrom.shouldDelete() &&
                ( childrenMayOwnText() == false || 
                  ( childrenMayOwnText() && piece.m_iOrder == blockFrom.m_iOrder + blockFrom.m_iCount))) {
            blockFrom = blockFrom.getPreviousSibling();
            if ( childrenMayOwnText() && blockFrom != null) {
                alpha = blockFrom.m_iOrder + blockFrom.m_iCount;
            } else {
                alpha = beginChildTextOffset();
            }
        }
        while ( blockTo != null && blockTo.shouldDelete() && 
                ( childrenMayOwnText() == false || 
                  ( childrenMayOwnText() && piece.m_iOrder + piece.m_iCount == blockTo.m_iOrder))) {
            blockTo = blockTo.getNextSibling();
            if ( childrenMayOwnText() && blockTo != null) {
                beta = blockTo.m_iOrder;
            } else {
                beta = endChildTextOffset();
            }
        }
        // A newline right next to piece acts as an edge, so that side is passed as null to the
        // connection query.
        if ( childrenMayOwnText() && isNewlineTextSeparator()) {
            if ( alpha < piece.m_iOrder) {
                if ( findChar ( '\n', piece.m_iOrder - 1, piece.m_iOrder - 1) >= 0) {
                    nukeLeftNewline = true;
                }
            }
            if ( beta > piece.m_iOrder + piece.m_iCount) {
                if ( findChar ( '\n', piece.m_iOrder + piece.m_iCount, piece.m_iOrder + piece.m_iCount) >= 0) {
                    nukeRightNewline = true;
                }
            }
        }
        // Each side is passed as null for a newline edge, as Bound_Tap for text between the side
        // and piece, or otherwise as the neighbouring Content. A null result means the two sides
        // cannot be joined after removal.
        String[] connection = m_attrs.getContentDef().getContentRule()
                .computeConnection (
                        (nukeLeftNewline) ? null : 
                        ( childrenMayOwnText() && alpha < piece.m_iOrder) ? 
                        Bound_Tap : blockFrom,
                        (nukeRightNewline) ? null :
                        ( childrenMayOwnText() && beta > piece.m_iOrder + piece.m_iCount) ? 
                        Bound_Tap : blockTo);
        
        if ( connection != null) {

            // piece can be removed
            countAdjustment = removeChildWithText( piece, countAdjustment, wrapZone);

            // Connectors are placed starting just after blockFrom. A sibling already of the needed
            // type is kept; otherwise a new connector is inserted before it.
            Content cursor;
            if ( blockFrom != null) {
                cursor = blockFrom.getNextSibling();
            } else {
                cursor = getFirstChild();
            }
            Doc document = (Doc) getOwner();
            int t1;
            for ( t1 = 0; t1 < connection.length; t1++) {
                if ( cursor != null) {
                    if ( cursor != blockTo && cursor.m_attrs.getAttrType() == connection[ t1]) {
                        cursor = cursor.getNextSibling();
                    } else {
                        cursor.insertBefore( document.createContent( connection[ t1]));
                    }
                } else {
                    insertLastChild( document.createContent( connection[ t1]));
                }
            }
            // remove leftover objects
            Content traversal, next;
            // Whatever remains between the connectors and blockTo, including the skipped empty
            // neighbours, is removed.
            traversal = cursor;
            if ( traversal != blockTo) {
                do {
                    next = traversal.getNextSibling();
                    traversal.remove();
                    traversal.setAttrSet( null);
                    traversal = next;
                } while ( traversal != blockTo);
            }
            if ( blockTo != null) {
                // After the removal, blockTo may merge with whatever now precedes it.
                if ( blockTo.shouldJoin( blockTo.getPreviousSibling())) {
                    Content before = blockTo.getPreviousSibling();
                    // When blockTo is wrapZone, the join goes the other way so that wrapZone
                    // survives, and the shrink of its end is subtracted from countAdjustment.
                    if ( wrapZone == blockTo) {
                        // end of zone adjacent
                        int oldEnd = blockTo.endChildTextOffset();
                        join ( before, false, false, false);
                        countAdjustment -= oldEnd - blockTo.endChildTextOffset();
                    } else {
                        join ( blockTo, false, true, false);
                    }
                }
            } else {
                // No node follows piece and this node became empty with DeleteIfEmpty. This node
                // is then removed from its own parent in turn, unless it is wrapZone.
                if ( shouldDelete()) {
                    if ( this != wrapZone) {
                        int parentAdjustment = m_parent.removeFrom( this, countAdjustment, wrapZone);

                        // When the parent cannot give this node up, it stays and keeps its attrs.
                        if ( parentAdjustment != -2) {
                            setAttrSet( null);
                            countAdjustment = parentAdjustment;
                        }
                    }
                }
            }
            return countAdjustment;
        } else {
            return -2;
        }
    }
    
    
    /** Insert the provided content immediately before (forward) or after origin.
     * Order deduced from abstract location
     */
    public boolean insertAt( Content piece, Content origin, boolean forward) {
        return insertAt( piece, origin, forward, -1, true);
    }

    /**
     * pos is the text position for piece, and -1 derives it from origin. detach asks piece's
     * current parent to give it up first.
     */
    protected boolean insertAt( Content piece, Content origin, boolean forward, int pos, boolean detach) {
        Content blockFrom, blockTo;

        // forward places piece before origin, or at the end when origin is null. Otherwise piece
        // goes after origin, or at the start when origin is null.
        if ( forward) {
            // place piece before origin
            if ( origin != null) {
                blockFrom = origin.getPreviousSibling();
                if ( pos == -1) pos = origin.m_iOrder;
            } else {
                blockFrom = getLastChild();
                if ( pos == -1) pos = endChildTextOffset();
            }
            blockTo = origin;            
        } else {
            // place piece after origin
            blockFrom = origin;
            if ( origin != null) {
                blockTo = origin.getNextSibling();
                if ( pos == -1) pos = origin.m_iOrder + origin.m_iCount;
            } else {
                blockTo = getFirstChild();
                if ( pos == -1) pos = beginChildTextOffset();
            }
        }

        char[] textBeforePiece = null;

        if ( piece.m_parent != null) {
            // piece is already an uncounted or empty child right next to the insertion point. At
            // most its order is updated, with a kind 1 notice carrying the old order.
            if ( piece.m_parent == this && piece.m_iCount <= 0 && ( blockFrom == piece || blockTo == piece)) {
                // already next to the insertion point
                if ( piece.m_iCount == 0 && piece.m_iOrder != pos) {
                    int oldOrder = piece.m_iOrder;
                    piece.m_iOrder = pos;

                    // update leaf order
                    contentChanged( 1, piece, pos, 1,
                                    new Integer( oldOrder));
                }
                return true;
            }
            // Text is taken from the old parent before piece is detached.
            if ( piece.m_iCount > 0) {
                textBeforePiece = piece.m_parent.getChildText( piece);
            }
        }

        // piece is not treated as its own neighbour.
        if ( blockFrom == piece) blockFrom = blockFrom.getPreviousSibling();
        else if ( blockTo == piece) blockTo = blockTo.getNextSibling();

        boolean childrenMayOwnText = childrenMayOwnText();
        int beginPos = beginChildTextOffset();
        int endPos = endChildTextOffset();
        int fromPos = beginPos;
        int toPos = endPos;

        boolean nukeLeftNewline = false;
        boolean nukeRightNewline = false;

        if ( childrenMayOwnText) {
            if ( blockFrom != null) {
                fromPos = blockFrom.m_iOrder + blockFrom.m_iCount;
            }
            if ( blockTo != null) {
                toPos = blockTo.m_iOrder;
            }
        }

        // Empty DeleteIfEmpty neighbours touching pos are skipped, as in removeFrom.
        while ( blockFrom != null && blockFrom.shouldDelete() && 
                ( childrenMayOwnText == false || 
                  ( childrenMayOwnText && pos == blockFrom.m_iOrder + blockFrom.m_iCount))) {

            blockFrom = blockFrom.getPreviousSibling();
            if ( childrenMayOwnText && blockFrom != null) {
                fromPos = blockFrom.m_iOrder + blockFrom.m_iCount;
            } else {
                fromPos = beginPos;
            }
        }
        // neighbours beyond blockFrom and blockTo, used if those go away
        Content alpha = blockFrom;
        // alpha and omega are the next neighbours outward. They replace blockFrom or blockTo if
        // detaching piece removes those.
        int alphaPos = fromPos;

        if ( alpha != null) {
            alpha = alpha.getPreviousSibling();
        }
        if ( alpha == null) alphaPos = beginPos;

        while ( alpha != null && alpha.shouldDelete() && 
                ( childrenMayOwnText == false ||
                  ( childrenMayOwnText && pos == alpha.m_iOrder + alpha.m_iCount))) {
            alpha = alpha.getPreviousSibling();
            if ( childrenMayOwnText && alpha != null) {
                alphaPos = alpha.m_iOrder + alpha.m_iCount;
            } else {
                alphaPos = beginPos;
            }
        }
        // An alpha equal to blockFrom adds nothing and is dropped.
        if ( alpha == blockFrom) {
            alpha = null;
            alphaPos = beginPos;
        }

        while ( blockTo != null && blockTo.shouldDelete() && 
                ( childrenMayOwnText == false ||
                  ( childrenMayOwnText && pos == blockTo.m_iOrder))) {
            blockTo = blockTo.getNextSibling();
            if ( childrenMayOwnText && blockTo != null) {
                toPos = blockTo.m_iOrder;
            } else {
                toPos = endPos;
            }
        }
        Content omega = blockTo;
        int omegaPos = toPos;
        
        if ( omega != null) omega = omega.getNextSibling();
        if ( omega == null) omegaPos = endPos;
        
        while ( omega != null && omega.shouldDelete() && 
                ( childrenMayOwnText == false ||
                  ( childrenMayOwnText && pos == omega.m_iOrder))) {

            omega = omega.getNextSibling();
            if ( childrenMayOwnText && omega != null) {
                omegaPos = omega.m_iOrder;
            } else {
                omegaPos = endPos;
            }
        }

        if ( childrenMayOwnText && isNewlineTextSeparator()) {
            if ( fromPos < pos) {
                if ( findChar ( '\n', pos - 1, pos - 1) >= 0) {
                    nukeLeftNewline = true;
                }
            }
            if ( toPos > pos) {
                if ( findChar ( '\n', pos, pos) >= 0) {
                    nukeRightNewline = true;
                }
            }
        }
        // Both connections are computed before anything is changed, so a false return leaves the
        // tree as it was.
        ContentRule rule = m_attrs.getContentDef().getContentRule();
        String[] connection1 = rule.computeConnection (
                (nukeLeftNewline) ? null :
                ( fromPos < pos) ? Bound_Tap : blockFrom,
                piece);
        String[] connection2 = rule.computeConnection ( 
                piece,
                (nukeRightNewline) ? null :
                ( toPos > pos) ? Bound_Tap : blockTo);
        
        if ( connection1 == null || connection2 == null) 
            return false; // data constraint violated

        // remove from source
        if ( detach && piece.m_parent != null) {
            // The source parent returns the adjusted pos, or -2 when it cannot give piece up.
            pos = piece.m_parent.removeFrom( piece, pos, this);
            if ( pos == -2) {
                return false; // source object can not give up piece
            }
        }
        // Removes piece if it is still attached; detaching an already removed node does nothing.
        piece.remove();

        // neighbours may have gone away with the removal
        if ( blockTo != null && blockTo.m_parent == null) {
            // A neighbour whose parent is now null was removed together with piece.
            blockTo = omega;
            toPos = omegaPos;
        }
        if ( blockFrom != null && blockFrom.m_parent == null) {
            blockFrom = alpha;
            fromPos = alphaPos;
        }

        int t1;
        // insert connectors before piece
        Doc document = (Doc) getOwner();
        // cat walks forward from after blockFrom through connection1, reusing siblings of the
        // needed type.
        Content cat;
        if ( blockFrom != null) {
            cat = blockFrom.getNextSibling();
        } else {
            cat = getFirstChild();
        }
        for ( t1 = 0; t1 < connection1.length; t1++) {
            if ( cat != null) {
                if ( cat != blockTo && cat.m_attrs.getAttrType() == connection1[ t1]) {
                    cat = cat.getNextSibling();
                } else {
                    Content sew = document.createContent( connection1[ t1]);
                    sew.m_iOrder = pos;
                    cat.insertBefore( sew);
                }
            } else {
                Content sew = document.createContent( connection1[ t1]);
                sew.m_iOrder = pos;
                insertLastChild( sew);
            }
        }
        // insert connectors after piece
        Content beat;
        // beat marks the last node of the left connectors. The right-hand walk must not reuse it
        // or anything before it.
        if ( cat != null) {
            beat = cat.getPreviousSibling();
        } else {
            beat = getLastChild();
        }
        if ( blockTo != null) {
            cat = blockTo.getPreviousSibling();
        } else {
            cat = getLastChild();
        }
        // cat walks backward from before blockTo, through connection2 in reverse.
        for ( t1 = connection2.length - 1; t1 >= 0; t1--) {
            if ( cat != null) {
                if ( cat != beat && cat.m_attrs.getAttrType() == connection2[ t1]) {
                    cat = cat.getPreviousSibling();
                } else {
                    Content sew = document.createContent( connection2[ t1]);
                    sew.m_iOrder = pos;
                    cat.insertAfter( sew);
                }
            } else {
                Content sew = document.createContent( connection2[ t1]);
                sew.m_iOrder = pos;
                insertFirstChild( sew);
            }
        }
        // remove leftovers between the two sets of connectors
        Content previous;
        // Anything left between the two connector runs is removed.
        for ( ; beat != cat; cat = previous) {
            previous = cat.getPreviousSibling();
            cat.remove();
            cat.setAttrSet( null);
        }
    
        int oldOrder = piece.m_iOrder;

        // piece goes after beat, or first when there is no left connector or neighbour.
        piece.m_iOrder = pos;

        if ( beat != null) {
            beat.insertAfter( piece);
        } else {
            insertFirstChild( piece);
        }

        // A piece without text whose attrs ask for a support character is given a single
        // character, so it owns one text position.
        if ( piece.m_iCount <= 0 && piece.m_attrs.hasOption ( BoundUseSupportCharacter)) {
            textBeforePiece = new char[] { 11};
            piece.m_iCount = 1;
        }
        // The old order is passed on together with the text.
        transferChildText( piece, oldOrder, textBeforePiece);
        return true;
    }
    
    /** Insertion of a child associated with Amorph
     */
    public boolean insertAt( Content piece, int pos, boolean goingLeft) {
        // Only counted nodes that share text with their parent pass the insert on. Elsewhere it is
        // refused.
        if ( m_iCount >= 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            return m_parent.insertAt ( piece, pos, goingLeft);
        } else {
            return false;
        }
    }
    
    /** Test two adjacent children for possible joining.
    */    
    public boolean canJoin( Content otherContent) {
        if ( otherContent == null) return false;
        if ( m_attrs.getAttrType() == otherContent.m_attrs.getAttrType()) {
            // Requires the same type, and either this is uncounted or the ranges touch on one
            // side. Example: order 10 with count 5 touches a node at 15.
            if ( m_iCount == -1 ||
                 otherContent.m_iOrder + otherContent.m_iCount == m_iOrder ||
                 m_iOrder + m_iCount == otherContent.m_iOrder) {
                return true;
            }
        }
        return false;
    }

    /** Test the attributes of two content for joinability.
     * Uses JoinWherePossible directive.
     */    
    public boolean shouldJoin( Content otherContent) {
        if ( canJoin( otherContent)) {
            if ( m_attrs.hasOption ( BoundJoinWherePossible)) {
                // Joining also requires JoinWherePossible and the very same AttrSet instance.
                if ( m_attrs == otherContent.m_attrs) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Evaluate a piece of content to determine whether it should
        be split.
     */
    public boolean shouldSplit( Content insertion, boolean forward) {
        // Only an insertion strictly inside this subtree, after this node and before the next node
        // outside it, can call for a split.
        Content parentNext = nextNonChildInOrder();
        if ( this != insertion) {
            int order = insertion.compareOrder( this);
            if ( order > 0) {
                if ( parentNext == null || 
                     insertion.compareOrder( parentNext) < 0) {
                    // contained contents should only be split
                    // if thats the directive
                    if ( m_attrs.hasOption ( BoundJoinWherePossible))
                    {
                        // Descends to the child of this node whose subtree holds the insertion.
                        Content insertionTap = insertion;
                        boolean childrenMayOwnText = childrenMayOwnText();
                        while ( insertionTap.m_parent != this) {
                            insertionTap = insertionTap.m_parent;
                        }
                        if ( insertionTap.shouldSplit( insertion, forward)) {
                            return true;
                        } else {
                            // Going forward, the first child touching the start of this node's
                            // text splits only if it asks to. Any other child means this node must
                            // split.
                            if ( forward) {
                                if ( insertionTap == getFirstChild() 
                                     && ( ( childrenMayOwnText  == false)
                                          || insertionTap.m_iOrder <= 0)) {
                                    if ( insertionTap.shouldSplit( insertion, forward)) {
                                        return true;
                                    }
                                } else {
                                    return true;
                                }
                            } else {
                                if ( insertionTap == getLastChild()
                                     && ( ( childrenMayOwnText  == false)
                                          || insertionTap.m_iOrder + insertionTap.m_iCount >= endChildTextOffset())) {
                                    if ( insertionTap.shouldSplit( insertion, forward)) {
                                        return true;
                                    }
                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Split apart one content if the two contents would be compatible if split
    */
    public boolean splitIndependentContent( Content insertion, boolean forward) {
        // Like shouldSplit, but performs the split. The child holding the insertion is split
        // first, then this node, unless the insertion sits at its edge and the child does not want
        // a split.
        Content parentNext = nextNonChildInOrder();
        if ( this != insertion) {
            int order = insertion.compareOrder( this);
            if ( order > 0) {
                if ( parentNext == null || 
                     insertion.compareOrder( parentNext) < 0) {
                    // contained contents should only be split
                    // if thats the directive
                    if ( m_attrs.hasOption ( BoundJoinWherePossible))
                    {
                        Content guide = insertion;
                        boolean childrenMayOwnText = childrenMayOwnText();
                        while ( guide.m_parent != this) {
                            guide = guide.m_parent;
                            
                        }
                        guide.splitIndependentContent (insertion, forward);
                        if ( forward) {
                            if ( guide == getFirstChild() 
                                 && ( ( childrenMayOwnText  == false)
                                      || guide.m_iOrder <= 0)) {
                                if ( guide.shouldSplit( insertion, forward) == false) {
                                    return false;
                                }
                            }
                        } else {
                            if ( guide == getLastChild()
                                 && ( ( childrenMayOwnText  == false)
                                      || guide.m_iOrder + guide.m_iCount >= endChildTextOffset())) {
                                if ( guide.shouldSplit( insertion, forward) == false) {
                                    return false;
                                }
                            }
                        }
                        // Uses split with strongRules false, so the child stays in one of the two
                        // parts.
                        split( guide, false, forward, false);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    
//
//  AttrAction section
//

    boolean applyAttribute( String attrType, String memberName, Content lower, Content upper, Object value) {
        
        Doc doc = (Doc) getOwner();
        AttrSet myAttrs = m_attrs;

        // attempt to apply attr member directly to immediate children if appropriate
        ContentRule rule = myAttrs.getContentDef().getContentRule();
        // The rule may name a child type that should carry the setting, and children are tried
        // before this node.
        ContentDef childDef = rule.getApplicableChildDef( doc, attrType, memberName);
        
        if ( childDef != null) {

            int member = childDef.getSetting( attrType, memberName);
            // A value equal to the one already in effect is treated as clearing the setting.
            if ( value != null) {
                AttrCache cache = getAttrCache( childDef.getType(), false);          
                
                if ( cache != null) {
                    Object oldAttr = cache.getAttrSet().getAttr( member);
                    if ( oldAttr != null && oldAttr.equals( value)) {
                        // no change
                        value = null;
                    } 
                }
            }

            if ( value == null) {
                clearAttributeToChildren( attrType, memberName, lower, upper);
                return true;
            }
            // Wrapping is done only when at least one place in the range can take it.
            int action = isAttrSetApplicableToChildren( childDef, lower, upper);
            if ( action > 0) {
                AttrSet childAttrs = new AttrSet( doc, childDef);
                childAttrs.setAttr( memberName, value);
                applyAttrSetToChildren( childAttrs, lower, upper);
                return true; // finished, correct attrSet location found and applied
            }
        }
                
        // attempt to set attribute on me if appropriate
        ContentDef def = myAttrs.getContentDef();
        int member = def.getSetting( attrType, memberName);

        // Indices from getSettings upward do not belong to this type.
        if ( member < def.getSettings()) {
            // may value be set by parent?
            if ( m_parent != null && m_parent.isAttrSetApplicableToChildren( def, lower, upper) > 0) {
                // The parent can wrap this node's range, so the setting is left to the parent.
                return false;
            }
            // A value equal to the parent's inherited one is stored as null, so this node inherits
            // it instead of repeating it.
            if ( value != null && m_parent != null) {
                AttrCache cache = m_parent.getAttrCache( def.getType(), false);
                if ( cache != null) {
                    Object parentAttrValue = cache.getAttrSet().getAttr( member);
                    if ( parentAttrValue != null && parentAttrValue.equals( value)) {
                        // no change
                        value = null;
                    }
                }
            }
            Object oldAttrValue = myAttrs.getAttr( member);
            // The value is already equal, or nothing is set and nothing is to be set.
            if ( oldAttrValue != null && value != null && oldAttrValue.equals( value)
                 || oldAttrValue == null && value == null) 
            {
                // no change occurred
                return true;
            }
            // set my attributes
            AttrSet attrs = (AttrSet) myAttrs.clone();
            // Applied to a clone, so the shared AttrSet is not changed in place.
            attrs.applyAttribute ( member, value, this);
            return applyAttrSet( attrs, lower, upper);
        } else {
            // the setting does not belong to me
            return false;
        }
    }
        
    /** Attempt to apply specified AttrSet to this Content.
     */
    boolean applyAttrSet( AttrSet attrs, Content lower, Content upper) {
        // Equal settings end the recursion.
        if ( attrs.equals( m_attrs)) {
            return true; // no change, end of recursion
        }
            
        Content traversal;
        int t1;

        traversal = this;
        if ( m_parent != null) { // cant split if no parents
                
            // These are the connectors needed between two nodes of this type, used to fill the
            // gaps opened by splitting.
            String[] connection2 = m_parent.m_attrs.getContentDef().getContentRule()
                    .computeConnection( traversal, traversal);
            if ( connection2 != null) {
                boolean splitFront = false;
                Content splitBack = null;

                // The parts before lower and after upper are split off, so the new settings apply
                // only to the range.
                if ( splitIndependentContent ( lower, true)) {
                    splitFront = true;
                }
                if ( traversal.splitIndependentContent ( upper, false)) {
                    splitBack = traversal.getNextSibling();
                }
                if ( splitFront || splitBack != null) {
                    Doc document = (Doc) getOwner();
                    boolean hasCharPos = m_parent.childrenMayOwnText();
                    // create connectors at the split points
                    for ( t1 = 0; t1 < connection2.length; t1++) {
                        // left nester
                        if ( splitFront) {
                            Content sew = document.createContent( connection2[ t1]);
                            // Connectors get zero-length ranges at the split point when the
                            // parent's children own text.
                            if ( hasCharPos) {
                                sew.m_iOrder = traversal.m_iOrder;
                                sew.m_iCount = 0;
                            }

                            traversal.insertBefore( sew);
                        }
                        // right nester
                        if ( splitBack != null) {
                            Content sew = document.createContent( connection2[ t1]);
                            if ( hasCharPos) {
                                sew.m_iOrder = splitBack.m_iOrder;
                                sew.m_iCount = 0;
                            }
                            splitBack.insertBefore( sew);
                        }
                    }
                }
            }
        }
            
        // Attrs that would add nothing make this node dissolve into its parent, when the rule
        // allows it.
        if ( attrs.shouldCollapse() && canCollapse()) {
            collapse();
        } else {
            setAttrSet( attrs);
        }
        return true;
    }

    /** Wrap the children between alpha and omega in Contents carrying attrs.
    */
    void applyAttrSetToChildren( AttrSet attrs, Content alpha, Content omega) {
        // Walks the children and text gaps from the one holding alpha to the one holding omega. It
        // opens a wrapper of attrs (tag) where the parent rule admits one, and closes it where the
        // rule stops connecting. betaPos is the end of the previous child, withPos the current
        // position, nextPos the start of the next child, and nukePos the next newline.
        ContentDef def = attrs.getContentDef();
        ContentRule parentRule = m_attrs.getContentDef().getContentRule();
        ContentRule rule = def.getContentRule();
        Doc document = (Doc) getOwner();
        String thisType = def.getType();
        String[] parentConnection1 = null;
        String[] parentConnection2 = null;
        boolean empty = false;
        int t1;
            
        boolean childrenMayOwnText = childrenMayOwnText();
        if ( childrenMayOwnText) {
            // Children that own text can be wrapped only by a type that inherits text.
            if ( def.hasOption ( BoundChildrenInheritText) == false) {
                return;
            }
            parentConnection1 
                = parentRule.computeConnection( thisType, null);
            parentConnection2 
                = parentRule.computeConnection( null, thisType);
            // empty is true when the parent needs no connectors around the new type on either
            // side.
            empty = parentConnection1 != null && parentConnection1.length == 0 &&
                    parentConnection2 != null && parentConnection2.length == 0;
        }

        int beginPos = beginChildTextOffset();
        int endPos = endChildTextOffset();
        boolean afterNewline = false;
        int nukePos = endPos;

        // find the child holding omega, if omega lies within this subtree
        Content withLowerAncestor = nextNonChildInOrder();
        Content last;
        // last is null when omega lies beyond this subtree or is this node (all of it selected), and the walk then runs to the end.
        if ( omega != this && ( withLowerAncestor == null || withLowerAncestor.compareOrder( omega, -1) > 0)) {
            last = omega;
            while ( last.m_parent != this) {
                last = last.m_parent;
            }
        } else {
            last = null;
        }

        // find the child holding alpha
        Content beta = null;
        Content traversal = getFirstChild();
        int betaPos = beginPos;
        int nextPos = endPos;
        int withPos = beginPos;
        if ( traversal != null && traversal.compareOrder( alpha, -1) <= 0) {
            traversal = alpha;
            while ( traversal.m_parent != this) {
                traversal = traversal.m_parent;
            }
            if ( childrenMayOwnText) {
                withPos = nextPos = traversal.m_iOrder;
            }
            beta = traversal.getPreviousSibling();
            if ( childrenMayOwnText && beta != null) {
                betaPos = beta.m_iOrder + beta.m_iCount;
            }
        } else if ( traversal != null) {
            if ( childrenMayOwnText) {
                nextPos = traversal.m_iOrder;
            }
        } else {
            nextPos = endPos;
        }
        // Nothing to wrap.
        if ( beta == last && last != null || traversal == null && withPos == nextPos) {
            return;
        }

        boolean first = true;
        // A child at the start that splits around alpha is taken as the left neighbour instead.
        if ( withPos == nextPos && traversal != null && traversal.shouldSplit( alpha, true)
             && parentRule.isConnectable( traversal, thisType)) {
            beta = traversal;
            betaPos = withPos;
        }

        // A newline just before the start counts as an edge.
        if ( childrenMayOwnText && isNewlineTextSeparator()) {
            if ( betaPos != withPos) {
                nukePos = findChar ( '\n', withPos - 1, withPos - 1);
                if ( nukePos != -1) {
                    afterNewline = true;
                }
            } else {
                nukePos = -1;
            }
        }

        // the wrapper Content currently being filled
        Content tag = null;
        while ( true) {
            // Looks up the next newline from withPos. If there is none, the end of the text is
            // used.
            if ( nukePos < withPos) {
                nukePos = findChar ( '\n', withPos, endPos);
                if ( nukePos == -1) {
                    nukePos = endPos;
                }
            }

            // nuke means a newline sits at the current position inside text.
            boolean nuke = ( nukePos == withPos && withPos < nextPos);
            if ( tag != null) {
                if ( withPos == nextPos && !first && beta == last && beta != null
                     && beta.shouldSplit( omega, false) && parentRule.isConnectable( thisType, beta)) {
                    traversal = beta;
                    nextPos = withPos;
                }
                String[] connection = rule.computeConnection( 
                    (betaPos < withPos) ? Bound_Tap : beta,
                    (withPos < nextPos) ? Bound_Tap : traversal);
                // The wrapper closes at the end of the range, at the end of the children, or where
                // the rule cannot continue. Connectors close it on the inside and connect it to
                // what follows on the outside.
                if ( !first && beta == last && last != null || traversal == null && withPos == nextPos
                     || connection == null) {
                    // close the wrapper
                    String[] connection1 = rule.computeConnection( 
                        (afterNewline) ? null : ( betaPos < withPos) ? Bound_Tap : beta,
                        null);
                    String[] connection2 = parentRule.computeConnection( 
                        thisType,
                        (nuke) ? null : ( withPos < nextPos) ? Bound_Tap : traversal);

                    if ( connection1 == null || connection2 == null) {
                        return; // connection violation
                    }
                    for ( t1 = 0; t1 < connection1.length; t1++) {
                        Content sew = document.createContent( connection1[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        tag.insertLastChild( sew);
                    }
                    for ( t1 = connection2.length - 1; t1 >= 0; t1--) {
                        Content sew = document.createContent( connection2[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        tag.insertAfter( sew);
                    }
                    if ( childrenMayOwnText) {
                        // The wrapper's count covers the text gathered up to withPos.
                        tag.m_iCount = withPos - tag.m_iOrder;
                    }
                    tag = null;
                } else {
                    for ( t1 = 0; t1 < connection.length; t1++) {
                        Content sew = document.createContent( connection[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        tag.insertLastChild( sew);
                    }
                }
            } else if ( ( first || beta != last || last == null) && ( withPos < nextPos || traversal != null)) {
                // try to open a new wrapper
                String[] connection1 = parentRule.computeConnection(
                    (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                    thisType);
                // A wrapper opens only where the parent rule accepts the new type after the left
                // side, and the new type's rule accepts what follows.
                if ( connection1 != null) {
                    String[] connection2 = rule.computeConnection(
                        null,
                        (nuke) ? null : (withPos < nextPos) ? Bound_Tap : traversal);
                    if ( connection2 != null) {
                        tag = document.createContent( attrs);
                        if ( childrenMayOwnText) {
                            tag.m_iOrder = withPos;
                            tag.m_iCount = 0;
                        }
                        if ( traversal != null) {
                            traversal.insertBefore( tag);
                        } else {
                            insertLastChild( tag);
                        }
                        for ( t1 = 0; t1 < connection1.length; t1++) {
                            Content sew = document.createContent( connection1[ t1]);
                            if ( childrenMayOwnText) {
                                sew.m_iOrder = withPos;
                                sew.m_iCount = 0;
                            }
                            sew.setupDefault();
                            tag.insertBefore( sew);
                        }
                        for ( t1 = 0; t1 < connection2.length; t1++) {
                            Content sew = document.createContent( connection2[ t1]);
                            if ( childrenMayOwnText) {
                                sew.m_iOrder = withPos;
                                sew.m_iCount = 0;
                            }
                            sew.setupDefault();
                            tag.insertLastChild( sew);
                        }
                    }
                }
            }

            // The current child moves into the open wrapper, and its count is added to the
            // wrapper's count.
            if ( tag != null) {
                // move the current child into the wrapper
                if ( withPos == nextPos && traversal != null) {
                    // The child holding alpha is split first, and the part before alpha is moved
                    // out in front of the wrapper.
                    if ( beta == traversal && ( first || traversal != last)) {
                        traversal.splitIndependentContent( alpha, true);
                        beta = traversal.getPreviousSibling();
                        beta.remove();
                        tag.insertBefore( beta);
                        if ( childrenMayOwnText) {
                            tag.m_iOrder = traversal.m_iOrder;
                        }
                    }
                    traversal.remove();
                    if ( childrenMayOwnText) {
                        tag.m_iCount += traversal.m_iCount;
                    }
                    tag.insertLastChild( traversal);
                }
            } else if ( traversal != null) {
                // The child holding omega is split at omega, and the part after it is moved out
                // after the old parent.
                if ( beta == traversal && !first && traversal == last && traversal.m_parent != this) {
                    Content parent = beta.m_parent;
                    beta.splitIndependentContent( omega, false);
                    traversal = beta.getNextSibling();
                    traversal.remove();
                    parent.insertAfter( traversal);
                    if ( childrenMayOwnText) {
                        parent.m_iCount = traversal.m_iOrder - parent.m_iOrder;
                    }
                    tag = null;
                } else if ( withPos == nextPos
                            && ( ( first || beta != last || last == null) && traversal != null || beta == traversal)
                            && traversal.m_attrs.getAttrType() == thisType) {
                    // child already has this type, merge the settings
                    AttrSet merged = (AttrSet) traversal.m_attrs.clone();
                    // A child that already has the type keeps its node and takes the merged
                    // settings.
                    merged.merge( attrs);
                    traversal.applyAttrSet( merged, alpha, omega);
                }
            }

            // A child that may join its predecessor is sewn onto it, and the walk resumes from the
            // merged node.
            if ( withPos == nextPos && traversal != null && traversal.shouldJoin( traversal.getPreviousSibling())) {
                int end = traversal.m_iOrder + traversal.m_iCount;
                Content previous = traversal.getPreviousSibling();
                previous.sew( null, true, traversal, false, 0, false);
                if ( childrenMayOwnText) {
                    previous.m_iCount = end - previous.m_iOrder;
                }
                if ( !first && last == traversal) {
                    last = previous;
                }
                traversal = previous;
                beta = previous;
                int order = previous.m_iOrder;
                nextPos = order;
                withPos = order;
            }

            // Stops after the child holding omega, or at the end of the children.
            if ( beta == last && last != null || traversal == null && withPos >= nextPos) {
                return;
            }
            first = false;
            betaPos = withPos;
            // A newline is stepped over one position at a time. Otherwise the position advances to
            // the next newline or the next child, whichever comes first.
            if ( nuke) {
                afterNewline = true;
                withPos++;
            } else {
                afterNewline = false;
                if ( withPos < nextPos) {
                    if ( nukePos < nextPos) {
                        withPos = nukePos;
                    } else {
                        withPos = nextPos;
                    }
                } else {
                    beta = traversal;
                    if ( childrenMayOwnText) {
                        betaPos = withPos = (beta != null) ? beta.m_iOrder + beta.m_iCount : endPos;
                    }
                    traversal = (tag != null) ? tag.getNextSibling() : traversal.getNextSibling();
                }
                if ( traversal != null) {
                    if ( childrenMayOwnText) {
                        nextPos = traversal.m_iOrder;
                    }
                } else {
                    nextPos = endPos;
                }
            }

            // split the wrapper at a line break
            if ( nukePos < withPos && tag != null) {
                // Passing a newline inside an open wrapper splits the wrapper there. The text
                // after nukePos goes to a new wrapper (beta), and connectors close and reopen the
                // pair.
                String[] connection1 = rule.computeConnection( 
                    (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                    null);
                String[] connection2 = rule.computeConnection(
                    null,
                    (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta);
                if ( connection1 != null && connection2 != null
                     && ( empty == false || connection1.length != 0 || connection2.length != 0)) {
                    Content tag2 = document.createContent( attrs);
                    tag2.m_iCount = 0;
                    tag2.m_iOrder = nukePos + 1;
                    tag.splitOwnedText( tag2, false);
                    tag2.remove();
                    tag2.setAttrSet( null);
                    beta = tag.getNextSibling();
                    for ( t1 = 0; t1 < connection1.length; t1++) {
                        Content sew = document.createContent( connection1[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        tag.insertLastChild( sew);
                    }
                    for ( t1 = 0; t1 < connection2.length; t1++) {
                        Content sew = document.createContent( connection2[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        beta.insertFirstChild( sew);
                    }
                    for ( t1 = 0; t1 < parentConnection1.length; t1++) {
                        Content sew = document.createContent( parentConnection1[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        tag.insertAfter( sew);
                    }
                    for ( t1 = 0; t1 < parentConnection2.length; t1++) {
                        Content sew = document.createContent( parentConnection2[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        beta.insertBefore( sew);
                    }
                    tag = beta;
                }
            }
        }
    }
        
    /*
     * @return -1 if child can not be applied
     *          0 if no work is needed to apply AttrSet to child
     *         >0 the number of places where the AttrSet applies
     */    
    int isAttrSetApplicableToChildren( ContentDef def, Content lower, Content upper) {
        // Dry run of applyAttrSetToChildren over the same walk. It changes nothing and counts the
        // places where a wrapper could open or a child already has the type.
        ContentRule parentRule = m_attrs.getContentDef().getContentRule();
        ContentRule rule = def.getContentRule();
        String thisType = def.getType();

        int propertyCount = 0;

        boolean childrenMayOwnText = childrenMayOwnText();
        if ( childrenMayOwnText) {
            if ( def.hasOption ( BoundChildrenInheritText) == false) {
                return -1;
            }
            parentRule.computeConnection( thisType, null);
            parentRule.computeConnection( null, thisType);
        }
            
        int beginPos = beginChildTextOffset();
        int endPos = endChildTextOffset();
        boolean afterNewline = false;
        int nukePos = endPos;

        // find the child holding upper, if upper lies within this subtree
        Content withLowerAncestor = nextNonChildInOrder();
        Content last;
        if ( upper != this && ( withLowerAncestor == null || withLowerAncestor.compareOrder( upper) > 0)) {
            last = upper;
            while ( last.m_parent != this) {
                last = last.m_parent;
            }
            // With upper inside this subtree, the text range ends at the end of the child holding
            // it.
            if ( childrenMayOwnText) {
                endPos = last.m_iOrder + last.m_iCount;
            }
        } else {
            last = null;
        }

        // find the child holding lower
        Content beta = null;
        Content traversal = getFirstChild();
        int betaPos = beginPos;
        int nextPos = endPos;
        int withPos = beginPos;
        if ( traversal != null && traversal.compareOrder( lower) <= 0) {
            traversal = lower;
            while ( traversal.m_parent != this) {
                traversal = traversal.m_parent;
            }
            if ( childrenMayOwnText) {
                withPos = nextPos = traversal.m_iOrder;
            }
            beta = traversal.getPreviousSibling();
            if ( childrenMayOwnText && beta != null) {
                betaPos = beta.m_iOrder + beta.m_iCount;
            }
        } else if ( traversal != null) {
            if ( childrenMayOwnText) {
                nextPos = traversal.m_iOrder;
            }
        } else {
            nextPos = endPos;
        }
        if ( beta == last && last != null || traversal == null && withPos == nextPos) {
            return 0;
        }
        if ( withPos == nextPos && traversal != null && traversal.shouldSplit( lower, true)
             && parentRule.isConnectable( traversal, thisType)) {
            beta = traversal;
            betaPos = withPos;
        }
            
        if ( childrenMayOwnText && isNewlineTextSeparator()) {
            if ( betaPos != withPos) {
                nukePos = findChar ( '\n', withPos - 1, withPos - 1);
                if ( nukePos != -1) {
                    afterNewline = true;
                }
            } else {
                nukePos = -1;
            }
        }
            
        boolean canInsert = false;
        boolean first = true;
        do {
            if ( nukePos < withPos) {
                nukePos = findChar ( '\n', withPos, endPos);
                if ( nukePos == -1) {
                    nukePos = endPos;
                }
            }
                
            boolean nuke = ( nukePos == withPos && withPos < nextPos);
            if ( canInsert == false) {
                // can a wrapper be opened here?
                if ( ( first || beta != last || last == null) && ( withPos < nextPos || traversal != null)
                     && parentRule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta, thisType)
                     && rule.isConnectable( null, (nuke) ? null : (withPos < nextPos) ? Bound_Tap : traversal)) {
                    canInsert = true;
                }
            } else if ( !first && beta == last && last != null || withPos == nextPos && traversal == null
                        || !rule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                                                (nuke) ? null : (withPos < nextPos) ? Bound_Tap : traversal)) {
                // the wrapper must be closed here
                if ( !rule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta, null)
                     || !parentRule.isConnectable( thisType, (nuke) ? null : (withPos < nextPos) ? Bound_Tap : traversal)
                        && ( first || betaPos != withPos || beta != last || !beta.shouldSplit( upper, false)
                             || !parentRule.isConnectable( thisType, (betaPos < withPos) ? Bound_Tap : beta))) {
                    // A wrapper that cannot be closed here makes the whole range inapplicable.
                    return -1;
                }
                canInsert = false;
            }
            if ( canInsert || withPos == nextPos && traversal != null && traversal.m_attrs.getAttrType() == thisType) {
                propertyCount++;
            }
            if ( !first && beta == last && last != null || withPos >= nextPos && traversal == null) {
                return propertyCount;
            }
            first = false;
            betaPos = withPos;
            if ( nuke) {
                afterNewline = true;
                withPos++;
            } else {
                afterNewline = false;
                if ( withPos < nextPos) {
                    if ( nukePos < nextPos) {
                        withPos = nukePos;
                    } else {
                        withPos = nextPos;
                    }
                } else {
                    beta = traversal;
                    if ( childrenMayOwnText) {
                        betaPos = withPos = (beta != null) ? beta.m_iOrder + beta.m_iCount : endPos;
                    }
                    traversal = traversal.getNextSibling();
                }
                if ( traversal != null) {
                    if ( childrenMayOwnText) {
                        nextPos = traversal.m_iOrder;
                    }
                } else {
                    nextPos = endPos;
                }
            }
        } while ( nukePos >= withPos || canInsert == false
                  || rule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta, null)
                     && rule.isConnectable( null, (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta));
        return -1;
    }
        
    /**
     * Clears the setting on the children from the one holding lower to the one holding upper.
     * Those two children are split first, so only the range loses the setting.
     */
    void clearAttributeToChildren( String attrType, String memberName, Content lower, Content upper) {
        Content traversal;
        Content next;

        // split the child holding lower if it carries the setting
        traversal = getFirstChild();
        if ( traversal != null && traversal.compareOrder( lower, -1) < 0) {
            traversal = lower;
            while ( traversal.m_parent != this) {
                traversal = traversal.m_parent;
            }
            AttrSet attrs = traversal.m_attrs;
            ContentDef def = attrs.getContentDef();
            int member = def.getSetting( attrType, memberName);
            // The lower child is split only if it actually carries the setting.
            if ( attrs.getAttr ( member) != null) {
                // member found on traversal
                traversal.splitIndependentContent ( lower, true);
            }
        }
            
        // split the child holding upper
        Content beta = nextNonChildInOrder();
        Content trav = upper;
        // When upper lies outside this subtree, the clearing runs to the last child.
        if ( trav != this && ( beta == null || beta.compareOrder( trav, -1) > 0)) {
            while ( trav.m_parent != this) {
                trav = trav.m_parent;
            }
            trav.splitIndependentContent ( upper, false);

            if ( trav != null) trav = trav.getNextSibling();
        } else {
            trav = null;
        }

        // clear the setting on the children in between
        for ( ; traversal != trav; traversal = next) {
            next = traversal.getNextSibling();
            AttrSet attrs = traversal.m_attrs;
            ContentDef def = attrs.getContentDef();
            int member = def.getSetting( attrType, memberName);
                
            if ( member < def.getSettings()) {
                // A negative index, or a value that is set, is cleared. Children whose attrs then
                // add nothing dissolve into this node.
                if ( member < 0 || attrs.getAttr ( member) != null) {
                    AttrSet childAttrs = (AttrSet) attrs.clone();
                    childAttrs.applyAttribute ( member, null, this);
                    if ( childAttrs.shouldCollapse() && traversal.canCollapse()) {
                        traversal.collapse();
                    } else {
                        traversal.setAttrSet( childAttrs);
                    }
                }
            }

        }
    }
    
    public boolean shouldCollapse() {
        if ( m_attrs.shouldCollapse() && canCollapse()) {
            return true;
        }
        return false;
    }

    /** Return whether this Content can be removed with its children moved into its parent.
     */
    public boolean canCollapse() {
        // The root cannot collapse.
        if ( m_parent == null) {
            return false;
        }
        Content parent = m_parent;
        ContentRule rule = parent.m_attrs.getContentDef().getContentRule();
        boolean childrenMayOwnText = parent.childrenMayOwnText();

        // Children that own text can take this node's place only if this node inherits text.
        if ( childrenMayOwnText && m_attrs.hasOption( BoundChildrenInheritText) == false) {
            return false;
        }

        // Dry run of collapse. Every step must be connectable in the parent's rule: from the left
        // neighbour, through this node's children and text gaps, and finally to the next sibling.
        // withPos stays -1 when the children do not own text.
        int beginChildTextOffset = parent.beginChildTextOffset();
        int endChildTextOffset = parent.endChildTextOffset();
        int betaPos = beginChildTextOffset;
        int withPos2 = endChildTextOffset;
        int withPos = childrenMayOwnText ? m_iOrder : -1;
        boolean afterNewline = false;
        int nukePos = endChildTextOffset;
        Content beta = getPreviousSibling();
        if ( childrenMayOwnText && beta != null) {
            betaPos = beta.m_iOrder + beta.m_iCount;
        }
        Content headTap = getFirstChild();

        if ( childrenMayOwnText && isNewlineTextSeparator()) {
            if ( betaPos != withPos) {
                nukePos = findChar ( '\n', withPos - 1, withPos - 1);
                if ( nukePos != -1) {
                    afterNewline = true;
                }
            } else {
                nukePos = -1;
            }
        }

        if ( headTap != null) {
            if ( childrenMayOwnText) {
                withPos2 = headTap.m_iOrder;
            }
        } else if ( childrenMayOwnText) {
            withPos2 = m_iOrder + m_iCount;
        }

        while ( withPos2 > withPos || headTap != null) {
            if ( nukePos < withPos) {
                nukePos = findChar ( '\n', withPos, endChildTextOffset);
                if ( nukePos == -1) {
                    nukePos = endChildTextOffset;
                }
            }
            boolean nuke = ( nukePos == withPos && withPos < withPos2);
            if ( !rule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                                      (nuke) ? null : (withPos < withPos2) ? Bound_Tap : headTap)) {
                return false;
            }
            // A newline acts as an edge for the next check and is stepped over.
            if ( nuke) {
                afterNewline = true;
                withPos++;
                continue;
            }
            afterNewline = false;
            betaPos = withPos;
            if ( withPos < withPos2) {
                // both fall within
                if ( nukePos < withPos2) {
                    withPos = nukePos;
                } else {
                    withPos = withPos2;
                }
            } else {
                beta = headTap;
                if ( childrenMayOwnText) {
                    betaPos = withPos = ( childrenMayOwnText && beta != null) ?
                    beta.m_iOrder + beta.m_iCount : endChildTextOffset;
                }
                headTap = headTap.getNextSibling();
            }

            if ( headTap != null) {
                if ( childrenMayOwnText) {
                    withPos2 = headTap.m_iOrder;
                }
            } else if ( childrenMayOwnText) {
                withPos2 = m_iOrder + m_iCount;
            }
        }
        Content nextSibling = getNextSibling();
        if ( nukePos < withPos) {
            nukePos = findChar ( '\n', withPos, endChildTextOffset);
            if ( nukePos == -1) {
                nukePos = endChildTextOffset;
            }
        }
        boolean nuke = ( nukePos == withPos && withPos < withPos2);
        if ( !rule.isConnectable( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                                  (nuke) ? null : (withPos < withPos2) ? Bound_Tap : nextSibling)) {
            return false;
        } else {
            return true;
        }
    }

    /** Remove this Content, moving its children into its parent.
     */
    public void collapse() {
        // Moves the children and connectors out in front of this node, then removes it.
        // canCollapse checks the same steps first.
        Content parent = m_parent;
        ContentRule rule = parent.m_attrs.getContentDef().getContentRule();
        boolean childrenMayOwnText = parent.childrenMayOwnText();

        if ( childrenMayOwnText && m_attrs.hasOption( BoundChildrenInheritText) == false) {
            return;
        }

        int beginChildTextOffset = parent.beginChildTextOffset();
        int endChildTextOffset = parent.endChildTextOffset();
        int betaPos = beginChildTextOffset;
        int withPos2 = endChildTextOffset;
        int withPos = childrenMayOwnText ? m_iOrder : -1;
        boolean afterNewline = false;
        int nukePos = endChildTextOffset;
        Content beta = getPreviousSibling();
        if ( childrenMayOwnText && beta != null) {
            betaPos = beta.m_iOrder + beta.m_iCount;
        }
        Content headTap = getFirstChild();
        if ( headTap != null) {
            if ( childrenMayOwnText) {
                withPos2 = headTap.m_iOrder;
            }
        } else if ( childrenMayOwnText) {
            withPos2 = m_iOrder + m_iCount;
        }

        if ( childrenMayOwnText && isNewlineTextSeparator()) {
            if ( betaPos != withPos) {
                nukePos = findChar ( '\n', withPos - 1, withPos - 1);
                if ( nukePos != -1) {
                    afterNewline = true;
                }
            } else {
                nukePos = -1;
            }
        }

        Doc doc = (Doc) getOwner();
        while ( withPos2 > withPos || headTap != null) {
            if ( nukePos < withPos) {
                nukePos = findChar ( '\n', withPos, endChildTextOffset);
                if ( nukePos == -1) {
                    nukePos = endChildTextOffset;
                }
            }
            boolean nuke = ( nukePos == withPos && withPos < withPos2);
            int t1;
            // These connectors are required between the previous item and the next child or text
            // gap. They go in front of this node.
            String[] compute = rule.computeConnection
                ( (afterNewline) ? null :
                  (betaPos < withPos) ? Bound_Tap : beta,
                  (nuke) ? null:
                  (withPos < withPos2) ? Bound_Tap : headTap);
            for ( t1 = 0; t1 < compute.length; t1++) {
                Content sew = doc.createContent( compute[ t1]);
                if ( childrenMayOwnText) {
                    sew.m_iOrder = withPos;
                    sew.m_iCount = 0;
                }
                insertBefore( sew);
            }
            // move the child out in front of this
            if ( withPos == withPos2) {
                // The child moves out in front of this node, so getFirstChild below always gives
                // the next one.
                headTap.remove();
                insertBefore( headTap);
            }
            // A moved child that may join its predecessor is sewn onto it.
            if ( withPos == withPos2 && headTap != null &&
                 headTap.shouldJoin( headTap.getPreviousSibling())) {
                int end = headTap.m_iOrder + headTap.m_iCount;
                Content previous = headTap.getPreviousSibling();
                previous.sew ( null, true, headTap, false, 0, false);
                if ( childrenMayOwnText) {
                    previous.m_iCount = end - previous.m_iOrder;
                }
                headTap = previous;
                beta = previous;
                int pos = childrenMayOwnText ? previous.m_iOrder : -1;
                withPos2 = pos;
                betaPos = pos;
                withPos = pos;
            }

            if ( nuke) {
                afterNewline = true;
                withPos++;
            } else {
                afterNewline = false;
                betaPos = withPos;
                if ( withPos < withPos2) {
                    // both fall within
                    if ( nukePos < withPos2) {
                        withPos = nukePos;
                    } else {
                        withPos = withPos2;
                    }
                } else {
                    beta = headTap;
                    if ( childrenMayOwnText) {
                        betaPos = withPos = ( childrenMayOwnText && beta != null) ?
                        beta.m_iOrder + beta.m_iCount : endChildTextOffset;
                    }
                    headTap = getFirstChild();
                }

                if ( headTap != null) {
                    if ( childrenMayOwnText) {
                        withPos2 = headTap.m_iOrder;
                    }
                } else if ( childrenMayOwnText) {
                    withPos2 = m_iOrder + m_iCount;
                }
            }
            // A newline passed inside a moved text child splits that child there, with connectors
            // between the two parts.
            if ( nukePos < withPos && beta != null && beta.m_iOrder + beta.m_iCount > nukePos) {
                // put in line breaks
                String[] compute1 = rule.computeConnection
                    ( (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta,
                      null);
                String[] compute2 = rule.computeConnection
                    ( null, (afterNewline) ? null : (betaPos < withPos) ? Bound_Tap : beta);
                if ( compute1 != null && compute2 != null &&
                     (compute1.length != 0 || compute2.length != 0))
                {
                    Content sew = doc.createContent( m_attrs);
                    sew.m_iCount = 0;
                    sew.m_iOrder = nukePos + 1;

                    beta.splitOwnedText( sew, false);
                    sew.remove();
                    sew.setAttrSet( null);
                    for ( t1 = 0; t1 < compute1.length; t1++) {
                        sew = doc.createContent( compute1[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        beta.insertAfter( sew);
                        beta = beta.getNextSibling();
                    }
                    for ( t1 = 0; t1 < compute2.length; t1++) {
                        sew = doc.createContent( compute2[ t1]);
                        if ( childrenMayOwnText) {
                            sew.m_iOrder = withPos;
                            sew.m_iCount = 0;
                        }
                        sew.setupDefault();
                        beta.insertAfter( sew);
                        beta = beta.getNextSibling();
                    }
                }
            }
        }
        // The next sibling is read before remove clears the links. After the removal it may join
        // the last moved child.
        headTap = getNextSibling();
        remove();
        setAttrSet( null);
        if ( headTap != null) {
            if ( headTap.shouldJoin( headTap.getPreviousSibling())) {
                int end = headTap.m_iOrder + headTap.m_iCount;
                beta = headTap.getPreviousSibling();

                beta.sew ( null, true, headTap, false, 0, false);
                if ( childrenMayOwnText) {
                    beta.m_iCount = end - beta.m_iOrder;
                }
            }
        }
    }
        
    public boolean isAttributeApplicable( String attr, String member, Content alpha, Content omega) {
        Doc doc = (Doc) getOwner();
        AttrSet myAttrs = m_attrs;

        // ask rule if a child can accept the setting
        ContentRule rule = myAttrs.getContentDef().getContentRule();
        ContentDef def = rule.getApplicableChildDef ( doc, attr, member);
        if ( def != null) {
            if ( isAttrSetApplicableToChildren( def, alpha, omega) > 0) {
                return true;
            }
        }
        // check me
        def = myAttrs.getContentDef();
        if ( def.getSetting ( attr, member) < def.getSettings()) {
            return true;
        }
        return false;
    }

    /**
     * Children own text only when this node is counted and marked ChildrenInheritText. Otherwise
     * the offset methods below return -1.
     */
    public boolean childrenMayOwnText() {
        if ( m_iCount >= 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: order 10 with count 5 gives the children the text range 10 to 15.
     */
    int beginChildTextOffset() {
        if ( m_iCount >= 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            return m_iOrder;
        } else {
            return -1;
        }
    }

    int endChildTextOffset () {
        if ( m_iCount >= 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            return m_iOrder + m_iCount;
        } else {
            return -1;
        }
    }

    /**
     * The root is never deleted, even when empty.
     */
    boolean shouldDelete() {
        if ( m_parent != null && m_attrs.hasOption ( BoundDeleteIfEmpty)) {
            if ( isEmpty()) {
                return true;
            }
        }
        return false;
    }

    boolean isEmpty() {
        // Uncounted nodes without children also count as empty.
        if ( m_iCount <= 0 && m_firstChild == null) {
            return true;
        }
        return false;
    }

    boolean removeEmptyParagraph( boolean blocking) {
        return false;
    }

    /**
     * Asked up the chain of counted, text-inheriting nodes. Any other node answers false.
     */
    public boolean isNewlineTextSeparator() {
        if ( m_iCount >= 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            return m_parent.isNewlineTextSeparator();
        } else {
            return false;
        }
    }

    /**
     * Inserts sew as a zero-length marker at text position sew.m_iOrder, inside the deepest
     * text-inheriting child that holds it. It then splits every level above until sew is a sibling
     * of this: before it with left, after it otherwise.
     */
    void splitOwnedText( Content sew, boolean left) {
        int pos = sew.m_iOrder;
        sew.m_iCount = 0;

        Content tap = getFirstChild();
        Content amorph = this;

        while ( tap != null) {
            if ( tap.m_iOrder + tap.m_iCount >= pos) {
                amorph = tap;

                // A child that straddles the position is entered if it inherits text. Otherwise
                // the marker is moved to the child's start.
                if ( tap.m_iOrder < pos) {
                    if ( amorph.m_attrs.hasOption ( BoundChildrenInheritText)) {
                        tap = tap.getFirstChild();
                        continue;
                    } else {
                        sew.m_iOrder = tap.m_iOrder;
                    }
                }
                break;
            } else {
                tap = tap.getNextSibling();
                if ( tap != null && tap.m_iOrder < pos) {
                    // keep walking
                    continue;
                }
                break;
            }
        }

        if ( tap != null) {
            tap.insertBefore( sew);
        } else {
            amorph.insertLastChild( sew);
        }
        if ( left) {
            // Each split lifts sew one level, and the loop ends when sew sits directly next to
            // this.
            while ( sew.getNextSibling() != this) {
                sew.m_parent.split( sew, true, left, false);
            }
        } else {
            while ( sew.getPreviousSibling() != this) {
                sew.m_parent.split( sew, true, left, false);
            }
        }
    }

    /**
     * Passed up through counted, text-inheriting nodes that hold text. Elsewhere nothing happens.
     */
    protected void removeHole() {
        if ( m_iCount > 0 && m_attrs.hasOption ( BoundChildrenInheritText)) {
            m_parent.removeHole();
        }
    }

    /**
     * Returns null when the child has no text or this node does not hold text for its children.
     */
    protected char[] getChildText( Content child) {
        if ( child.m_iCount > 0 && childrenMayOwnText()) {
            return m_parent.getChildText( child);
        }
        return null;
    }
    
    /**
     * Passed up while text is shared. Otherwise the child is simply detached and the adjustment
     * returned unchanged.
     */
    protected int removeChildWithText ( Content child, int countAdjustment, Content wrapZone) {
        if ( child.m_iCount > 0 && m_iCount > 0 && m_attrs.hasOption( BoundChildrenInheritText)) {
            return m_parent.removeChildWithText ( child, countAdjustment, wrapZone);
        } 
        child.remove();
        return countAdjustment;
    }

    protected void transferChildText( Content poison, int textLength, char[] text) {
        // The text is handed up only when its length matches the piece's count. Otherwise the
        // piece's counts are stripped.
        if ( text != null && poison.m_iCount == text.length && m_iCount >= 0 && m_attrs.hasOption( BoundChildrenInheritText))      {
            m_parent.transferChildText( poison, textLength, text);
        } else {
            poison.removeTextCounts( childrenMayOwnText());
        }
    }

    /**
     * With strongRules, every visited node gets the start order and a zero count. Otherwise
     * counted nodes become uncounted and are reordered among their siblings, and uncounted
     * subtrees are skipped whole.
     */
    private void removeTextCounts( boolean strongRules) {     
        Content end = nextNonChildInOrder();
        Content traversal = this;
        int orderValue = m_iOrder;
        do {
            boolean removeTextCounts = true;
            if ( strongRules) {
                traversal.m_iOrder = orderValue;
                traversal.m_iCount = 0;
            } else if ( traversal.m_iCount >= 0) {
                traversal.m_iCount = -1;
                traversal.figureOrder( 0);
            } else {
                removeTextCounts = false;
            }
            // Descends only into text-inheriting nodes whose counts were just changed.
            if ( removeTextCounts && traversal.m_attrs.hasOption ( BoundChildrenInheritText)) {
                traversal = traversal.nextInOrder();
            } else {
                traversal = traversal.nextNonChildInOrder();
            }
        } while ( traversal != end);
    }
}
