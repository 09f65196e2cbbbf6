/*
 * Tests an Arranger subclass that orders Num elements by value. Thirteen distinct values are
 * added, a duplicate add and two removals go through equal-valued keys, and then every value is
 * looked up and the whole set is walked in ascending order. The other tests check that
 * AttrComputation.constructValue evaluates comparison and arithmetic text, and that
 * Util.StringToSgmlPcdata escapes markup characters.
 */
package corel.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The sorted array under the attribute caches: elements are found again after inserts and
 * removals that move the free area around.
 */
public class ArrangerTest
{
    static class Num extends Persist
    {
        int m_value;
        Num(OwnerI owner, int value) { super(owner); m_value = value; }
    }

    static class Numbers extends Arranger
    {
        Numbers(OwnerI owner) { super(owner); }
        /**
         * The sign of the difference gives the order: comparing 3 with 12 yields -9, so 3 sorts
         * before 12.
         */
        protected int compare(Object lhs, Object rhs) { return ((Num)lhs).m_value - ((Num)rhs).m_value; }
    }

    @Test
    public void findsEveryElementAfterInsertsAndRemovals()
    {
        Doc doc = new Doc();
        Numbers numbers = new Numbers(doc);
        int values[] = { 12, 3, 27, 8, 19, 1, 30, 15, 22, 5, 26, 10, 17 };
        Num added[] = new Num[values.length];
        for (int i = 0; i < values.length; i++)
            assertSame(added[i] = new Num(doc, values[i]), numbers.addElement(added[i]));
        // Adding a Num equal in value to a stored one returns the element already held, added[0],
        // not the new object.
        assertSame(added[0], numbers.addElement(new Num(doc, 12)));
        // Removal matches by compare, so a fresh Num(8) finds and returns the stored added[3].
        assertSame(added[3], numbers.removeElement(new Num(doc, 8)));
        assertSame(added[8], numbers.removeElement(new Num(doc, 22)));

        for (int i = 0; i < values.length; i++) {
            PersistI found = numbers.findElement(new Num(doc, values[i]));
            if (values[i] == 8 || values[i] == 22)
                assertNull(found);
            else
                assertSame(added[i], found);
        }
        // in order from the first: 1 3 5 10 12 15 17 19 26 27 30
        StringBuffer order = new StringBuffer();
        // Each step asks for the first element at least one above the current value, so after 19
        // the request for 20 skips the removed 22 and reaches 26; past 30 it yields null and the
        // loop ends.
        for (PersistI e = numbers.findFirstElement(); e != null;
             e = numbers.findElementOrGreater(new Num(doc, ((Num)e).m_value + 1)))
            order.append(((Num)e).m_value).append(' ');
        assertEquals("1 3 5 10 12 15 17 19 26 27 30 ", order.toString());
    }

    @Test
    public void lessOrEqualGreaterOrEqualAndNotEqualAreComputedAsWritten()
    {
        assertEquals(Boolean.FALSE, AttrComputation.constructValue("2 <= 1"));
        assertEquals(Boolean.FALSE, AttrComputation.constructValue("1 >= 2"));
        assertEquals(Boolean.TRUE, AttrComputation.constructValue("1 != 2"));
        // the text saved for a computed attribute reads back as the same comparison
        assertEquals("_Character.FSize<=12", AttrComputation.constructValue("_Character.FSize <= 12").toString());
    }

    @Test
    public void equalOperandsAreSubtractedAndShifted()
    {
        // Equal operands give Long 0 for both subtraction and the shift.
        assertEquals(Long.valueOf(0), AttrComputation.constructValue("3 - 3"));
        assertEquals(Long.valueOf(0), AttrComputation.constructValue("8 >> 8"));
    }

    @Test
    public void markupCharactersBecomeNumericCharacterReferences()
    {
        // The characters <, & and newline become the references 60, 38 and 10.
        assertEquals("a&#60;b&#38;c&#10;", Util.StringToSgmlPcdata("a<b&c\n"));
    }
}
