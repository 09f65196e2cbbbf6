package corel.af.util;

import java.util.Enumeration;

/**
 * Doubly linked list built around a sentinel head node.
 */
public class  LinkedList
{
    /**
     * The head node is a sentinel that is never removed, so the list is circular: the last node's
     * next and the first node's prev are both the head, and empty means the head links to itself.
     */
    ListNode	    m_nodeHead;		// Standard "head-node" with <code>null</code>
					// element.
    int		    m_nNumElements;	// Number of elements in list.
    
    /**
     * Construct a new LinkedList.
     */
    public LinkedList()
    {
	// Initialize the list to empty.
        m_nodeHead = new ListNode( null );
	// Linking the sentinel to itself lets insert and remove work without null checks at either
	// end.
	m_nodeHead.setPrev( m_nodeHead );
	m_nodeHead.setNext( m_nodeHead );
	m_nNumElements = 0;
    }

    /**
     * Return the object that is at the head of the list.
     * 
     * @return objControl   - the object at the head of the list.
     */
    public Object  firstElement()
    {
        // On an empty list this returns the sentinel's null element, so null is returned both for
        // an empty list and for a stored null.
        return	m_nodeHead.getNext().getObject();
    }
    
    /**
     * Return the object that is at the end of the list.
     * 
     * @return objControl   - the object at the end of the list.
     */
    public Object  lastElement()
    {
        // On an empty list this is the sentinel's null element, as in firstElement.
        return	m_nodeHead.getPrev().getObject();
    }
    
    /**
     * Returns the last node in this list.
     * 
     * @return node   - ListNode at the end of the list.
     */
    private ListNode  getTailNode()
    {
        return	m_nodeHead.getPrev();
    }
    
    
    /**
     * Set an object into this list at the end of it.
     * 
     * @param o	    - the object to be inserted.
     *
     * @return ListNode  - returns the node inserted.
     */
    public ListNode  addElement( Object o )
    {
        // Inserting after the current tail puts the new node just before the sentinel, which is
        // the end of the list.
        return  insertElementAt( o, m_nodeHead.getPrev() );
    }
    
    /**
     * Set an object into this list at the head of it.
     * 
     * @param o	    - the object to be inserted.
     * 
     * @return nodeBefore   - returns the node inserted.
     */
    public ListNode  insertElementAtHead( Object o )
    {
        return	insertElementAt( o, m_nodeHead);
    }
    
    /**
     * Insert an object into this list after the specified node.
     * 
     * @param o		- the object to be inserted.
     * @param nodeBefore	- the ListNode of list after which the new
     *				object is to be inserted
     * 
     * @return - the node inserted.
     */
    public ListNode  insertElementAt( Object o, ListNode nodeBefore )
    {
        ListNode    nodeAfter, node;

        node = new ListNode( o );
	// The old successor is kept before nodeBefore is relinked; on an empty list it is the sentinel
	// itself.
	nodeAfter = nodeBefore.getNext();
	node.setNext( nodeBefore.getNext() );
	node.setPrev( nodeBefore );
	nodeBefore.setNext( node );
	// Four links are set so both directions stay consistent; nodeBefore must belong to this list
	// or the count goes out of step with the links.
	nodeAfter.setPrev( node );
	m_nNumElements++;
	return	node;
    }
    
    /**
     * Removes all the elements of the list.
     */
    public void  removeAllElements()
    {
        // Only the sentinel is relinked, so the old nodes keep their links to each other and to
        // the sentinel.
        m_nNumElements = 0;
	m_nodeHead.setNext( m_nodeHead );
	m_nodeHead.setPrev( m_nodeHead );
    }
    
    /**
     * Removes the element at the head of this list.
     */
    public void removeElementAtHead()
    {
        // On an empty list this passes the sentinel, which unlinks it from itself, nulls its links
        // and drops the count to -1; callers must check size() first.
        removeElementAt( m_nodeHead.getNext() );
    }
    
    /**
     * Removes the element at the tail of this list.
     */
    public void  removeElementAtTail()
    {
        removeElementAt( m_nodeHead.getPrev() );
    }
    
    /**
     * Unlinks the specified node from this list.
     * 
     * @param	node	- the ListNode to be removed.
     */
    public void  removeElementAt( ListNode node )
    {
        ListNode    nodePrev, nodeNext;
	
	// The node must currently be linked into this list; a node already removed has null links and
	// fails here with a NullPointerException.
	nodePrev = node.getPrev();
	nodeNext = node.getNext();
	nodeNext.setPrev( nodePrev );
	nodePrev.setNext( nodeNext );
	
	// Clearing the links makes a second removal of the same node fail at once instead of silently
	// corrupting the list.
	node.setPrev( null );
	node.setNext( null );
	m_nNumElements--;
    }
    
    /**
     * Returns an enumeration of the list elements. Use the enumeration methods
     * on the returned object to fetch the elements sequentially.
     * 
     * @return nodes   - An enumeration of the elements of this list.
     */
    public Enumeration  elements()
    {
        return	new EnumListElements( m_nodeHead );
    }
    
    /**
     * Returns an enumeration of the list ListNodes. Use the enumeration 
     * methods on the returned object to fetch the nodes sequentially.
     * 
     * @return nodes   - An enumeration of the nodes of this list.
     */
    public Enumeration  nodes()
    {
	return new EnumListNodes( m_nodeHead );
    }
    
    /**
     * Returns an enumeration of the list elements in reverse order. Use the 
     * enumeration  methods on the returned object to fetch the elements 
     * sequentially.
     * 
     * @return nodes   - An enumeration of the elements of this list.
     */
    public Enumeration  elementsInReverse()
    {
        return	new EnumListElementsReverse( m_nodeHead );
    }
    
    /**
     * Returns an enumeration of the list nodes in reverse order. Use the 
     * enumeration  methods on the returned object to fetch the ListNodes 
     * sequentially.
     * 
     * @return nodes   - An enumeration of the nodes of this list.
     */
    public Enumeration	nodesInReverse()
    {
        return	new EnumListNodesReverse( m_nodeHead );
    }
    
    /**
     * Returns the number of components in this list.
     * 
     * @return m_nNumElements   - the number of components in this list or 
     *		<code>0</code> if the list is empty.
     */
    public int	size()
    {
        return	m_nNumElements;
    }
    
    /**
     * Tests whether the specified argument occurs as an item in this list.
     * 
     * @return contains   - <code>true</code> if and only if the specified 
     * object is the same instance as an item in this list;
     * <code>false</code> otherwise.
     */
    public boolean  contains( Object o )
    {
        return	!( null == nodeOf( o ) );
    }
    
    /**
     * Searches for the first node holding the specified object, comparing
     * by identity.
     * 
     * @param o		- an object.
     * @return the node holding the object, or <code>null</code> if none.
     */
    public ListNode  nodeOf( Object o )
    {
        Enumeration	nodes;
	ListNode	node;
	
	// The search runs from head to tail, so with duplicates the first match wins; the comparison
	// is by reference, not equals().
	nodes = nodes();
	while ( nodes.hasMoreElements() ) {
	    node = (ListNode)(nodes.nextElement() );
	    if ( node.getObject() == o ) {
		return node;
	    }
	}
	return	null;
    }
    
    /**
     * Checks the internal consistency of this list.
     */
    public void  assertValid()
    {
        // Make sure we can forward walk through the list the right
	// number of times.
	int	    nCount;
	ListNode    node;
	
	node = m_nodeHead;
	if ( m_nodeHead.getObject() != null ) {
	    throw new Error( "List head invalid." );
	}
	
	// The walk stops as soon as it passes the stored count, so a cycle that skips the sentinel
	// cannot loop forever.
	for ( nCount = 0; node.getNext() != m_nodeHead; node = node.getNext() ) {
	    nCount++;
	    if ( nCount > m_nNumElements ) {
		break;  // Got a sanity warning, just go on.
	    }
	}
	
	// Only the forward links are checked; broken prev links are not detected.
	if ( nCount != m_nNumElements ) {
		throw new Error( "Number of elements invalid in forward walk." );
	}
    }
}
