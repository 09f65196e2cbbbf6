package corel.af.util;

/**
 * Class Listnode represents a list node.
 * This class is used by LinkedList
 */
public class ListNode
{
    /**
     * The element may be null; the sentinel always holds null.
     */
    private Object	m_object;
    private ListNode	m_next;
    private ListNode	m_prev;
    /**
	 * Construct a node with the specified object.
	 *
	 * @param o	<code>Object</code> contained in the list node.
     */
    ListNode( Object o )
    {
	m_object = o;
	m_next = null;
    }
    
    /**
     * Return the object contained in the node.
     *
     * @return	the <code>Object</code> in this node.
     */
    public Object   getObject()
    {
	return m_object;
    }

    /**
     * The link accessors are package-private so only list code in this package can relink nodes.
     */
    ListNode	getPrev()
    {
	return m_prev;
    }
    
    void setPrev( ListNode next ) {
	m_prev = next;
    }
    
    ListNode  getNext()
    {
	return m_next;
    }
    
    void setNext( ListNode next ) {
	m_next = next;
    }
}
