package epic.orb;

import java.util.Vector;

/**
 * Sender's side of Goldberg: the objects already sent in one transfer, in the order
 * they were sent, so that a second reference goes out as the index of the first.
 */
public class Loopy extends Vector
{
  public Loopy() { super(); }

  /**
   * Returns the index of obj when it was sent before; otherwise records it at the
   * next index, the one the receiver's Goldberg gives it, and returns -1.
   */
  public final int check(Object obj)
  {
    // Compares by identity, so equal but distinct objects are each sent in full. The index i is
    // the position the receiver's Goldberg gave the object.
    for (int i = 0; i < size(); i++)
      if (elementAt(i) == obj)
        return i;
    addElement(obj);
    return -1;
  }

  /**
   * Records obj at the next index without looking for an earlier copy.
   */
  public final void put(Object obj)
  {
    addElement(obj);
  }
}
