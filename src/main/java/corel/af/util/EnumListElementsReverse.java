/*
 * Backward enumeration that steps to the previous node, then returns its stored object.
 */
package corel.af.util;

class EnumListElementsReverse extends EnumListReverse
{
  EnumListElementsReverse( ListNode node )
  {
    super( node );
  }

  Object doPrev()
  {
    m_nodeCurrent = m_nodeCurrent.getPrev();
    return m_nodeCurrent.getObject();
  }
}
