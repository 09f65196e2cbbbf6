/*
 * Enumerates a circular ListNode ring forward, starting after the given node. It stops once the
 * next node would be that start node again, so the start node itself is never returned.
 */
package corel.af.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

abstract class EnumList implements Enumeration
{
  ListNode m_nodeStart; // start/end node
  ListNode m_nodeCurrent;

  EnumList( ListNode node )
  {
    m_nodeCurrent = node;
    m_nodeStart = node;
  }

  public boolean hasMoreElements()
  {
    if ( m_nodeCurrent.getNext() == m_nodeStart ) // back to the startnode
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
    if ( m_nodeCurrent.getNext() == m_nodeStart ) // back to the startnode
    {
      throw new NoSuchElementException();
    }

    return doNext();
  }

  /**
   * Must advance m_nodeCurrent one node forward.
   */
  abstract Object doNext();
}
