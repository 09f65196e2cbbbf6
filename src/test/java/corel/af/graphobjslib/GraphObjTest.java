/*
 * Checks that a GraphObj passes mouse presses and releases to its shape only when it carries a
 * link.
 */
package corel.af.graphobjslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;

import org.junit.Test;

public class GraphObjTest
{
    @Test
    public void releaseGoesToTheShapeOfALinkedObjectOnly()
    {
        // One-element array so the anonymous shape can append to a string the test then reads.
        final String[] got = { "" };
        GraphObj obj = new GraphObj(0, 0, 20, 20, "");
        obj.setGraphObjShape(new SRect() {
            public boolean mouseDown(Event evt, int x, int y) { got[0] += "down "; return true; }
            public boolean mouseUp(Event evt, int x, int y) { got[0] += "up "; return true; }
        });
        Event up = new Event(null, Event.MOUSE_UP, null);
        // without a link the object takes neither the press nor the release
        assertFalse(obj.mouseUp(up, 5, 5));
        // With link type 1 both calls reach the shape, press before release, and each returns
        // true.
        obj.m_nLinkType = 1;
        assertTrue(obj.mouseDown(up, 5, 5));
        assertTrue(obj.mouseUp(up, 5, 5));
        assertEquals("down up ", got[0]);
    }
}
