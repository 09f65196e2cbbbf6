/*
 * Forward enumeration returning the ListNode objects themselves rather than their contents.
 */
package corel.af.util;

class EnumListNodes extends EnumList
{
  EnumListNodes( ListNode node )
  {
    super( node );
  }

  Object doNext()
  {
    m_nodeCurrent = m_nodeCurrent.getNext();
    return m_nodeCurrent;
  }
}
