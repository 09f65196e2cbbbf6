/*
 * Builds in-memory collections, fills them with strings and walks them through the cursor calls
 * first, active, next and current. The tests check sort order, a rewound hash cursor after the set
 * grows, and a two-way wrapper around a one-way cursor.
 */
package epic.coll;

import static org.junit.Assert.*;

import java.util.HashSet;

import org.junit.Test;

/**
 * Local collections: sorting a list, walking a hash set with a cursor, and the two-way cursor the
 * management console pages its event and monitor tables with.
 */
public class CollectionTest
{
  /**
   * Orders keys as Strings by compareTo, so any key that is not a String fails the cast.
   */
  static final CollectionElementMethods BY_NAME = new CollectionElementMethods() {
    public int key_compare(Object key1, Object key2) { return ((String)key1).compareTo((String)key2); }
  };

  static Collection list(String[] items)
  {
    // The flags are ORed into one mask, and the assertion in sortKeepsEqualKeys shows that this
    // list keeps duplicate items.
    Collection c = Array.create_collection(Collection.SELF_KEY | Collection.NONUNIQUE_KEY
                                           | Collection.MAINTAIN_INSERTION_ORDER, null, 2);
    for (int i = 0; i < items.length; i++)
      c.insert(items[i]);
    return c;
  }

  @Test(timeout = 10000)
  public void sortKeepsEqualKeys()
  {
    Collection c = list(new String[] { "pear", "apple", "pear", "fig", "apple" });
    c.sort(BY_NAME);
    StringBuffer b = new StringBuffer();
    for (Cursor k = c.cursor(); k.active(); k.next())
      b.append(k.current()).append(' ');
    assertEquals("apple apple fig pear pear ", b.toString());
  }

  @Test
  public void hashCursorWalksTheSetAgainAfterItGrew()
  {
    Set s = Hash.createSet();
    for (int i = 0; i < 20; i++)
      s.insert("k" + i);
    // Runs the cursor off the end before the set grows from 20 to 200 entries.
    Cursor k = s.cursor();
    while (k.active())
      k.next();
    for (int i = 20; i < 200; i++)
      s.insert("k" + i);
    HashSet seen = new HashSet();
    int visits = 0;
    for (k.first(); k.active(); k.next(), visits++)
      seen.add(k.current());
    // 200 visits with 200 distinct items means the rewound cursor saw each entry exactly once.
    assertEquals(200, visits);
    assertEquals(200, seen.size());
  }

  @Test
  public void twoWayCursorGoesBackToTheFirstRecordAfterTheLast()
  {
    CursorUniToBiDirectional k = new CursorUniToBiDirectional(list(new String[] { "a", "b", "c" }).cursor());
    k.last();
    assertEquals("c", k.current());
    k.first();
    assertEquals("a", k.current());
    k.next();
    assertEquals("b", k.current());
  }
}
