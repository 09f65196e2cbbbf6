/*
 * Backward enumeration returning the ListNode objects themselves, walking through the getPrev
 * links.
 */
package corel.af.util;

class EnumListNodesReverse extends EnumListReverse
{
  EnumListNodesReverse( ListNode node )
  {
    super( node );
  }

  Object doPrev()
  {
    m_nodeCurrent = m_nodeCurrent.getPrev();
    return m_nodeCurrent;
  }
}
