/*
 * Forward enumeration that steps to the next node, then returns its stored object.
 */
package corel.af.util;

class EnumListElements extends EnumList
{
  EnumListElements( ListNode node )
  {
    super( node );
  }

  Object doNext()
  {
    m_nodeCurrent = m_nodeCurrent.getNext();
    return m_nodeCurrent.getObject();
  }
}
