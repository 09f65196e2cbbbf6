/*
 * Builds a group of GraphObj items from one applet parameter and draws them in list order. The
 * parameter holds block x, y, width and height, then parameter names, each read as one GraphObj.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;

import java.applet.AppletStub;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class GraphObjsGroup
{
    String m_GrpName;
    Vector m_GraphObjsArray = new Vector();
    int m_BlockX;
    int m_BlockY;
    int m_BlockWidth;
    int m_BlockHeight;

    public boolean Read(AppletStub stub, String str)
    {
        m_GrpName = str;
        String attrib = stub.getParameter(str);
        if (attrib != null)  {
            StringTokenizer st = new StringTokenizer(attrib);
            // Fewer than five tokens returns false; a missing parameter still returns true with an
            // empty list.
            if (st.countTokens() < 5) {
                return false;
            }
            m_BlockX = Integer.valueOf(st.nextToken()).intValue();
            m_BlockY = Integer.valueOf(st.nextToken()).intValue();
            m_BlockWidth = Integer.valueOf(st.nextToken()).intValue();
            m_BlockHeight = Integer.valueOf(st.nextToken()).intValue();
            while (st.hasMoreTokens()) {
                String appstr = st.nextToken();
                GraphObj obj;
                try {
                    obj = new GraphObj();
                    // Each object starts at the block bounds; GraphObj.Read adds its own x and y
                    // offsets to these.
                    obj.x = m_BlockX;
                    obj.y = m_BlockY;
                    obj.width = m_BlockWidth;
                    obj.height = m_BlockHeight;
                    obj.Read(stub,appstr);
                    m_GraphObjsArray.addElement(obj);
                }
                catch (RuntimeException ex) {
                    // An object whose Read throws, such as on a non-numeric token, is reported and
                    // skipped, not added.
                    System.out.println("INVALID PARAMETER FORMAT FOR " + appstr);
                }
            }
        }
        return true;
    }

    public void OnDraw(AdvGraphics advGraphics, Graphics g)
    {
        for (int i = 0; i < m_GraphObjsArray.size(); i++) {
            GraphObj obj = (GraphObj)m_GraphObjsArray.elementAt(i);
            if (obj != null) {
                obj.OnDraw(advGraphics,g);
            }
        }
    } // OnDraw()
}
