/*
 * Walks a circular ListNode ring backward through getPrev, starting before the given node. It ends
 * when the previous node would be that start node, which is never returned.
 */
package corel.af.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

abstract class EnumListReverse implements Enumeration
{
  ListNode m_nodeStart; // start/end node
  ListNode m_nodeCurrent;

  EnumListReverse( ListNode node )
  {
    m_nodeCurrent = node;
    m_nodeStart = node;
  }

  public boolean hasMoreElements()
  {
    if ( m_nodeCurrent.getPrev() == m_nodeStart ) // back to the startnode
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public Object nextElement()
  {
    if ( m_nodeCurrent.getPrev() == m_nodeStart ) // back to the startnode
    {
      throw new NoSuchElementException();
    }

    return doPrev();
  }

  /**
   * Must move m_nodeCurrent back one node.
   */
  abstract Object doPrev();
}
