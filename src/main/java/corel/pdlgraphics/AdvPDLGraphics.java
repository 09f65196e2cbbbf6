/*
 * AdvGraphics subclass whose pushClip and popClip do nothing, so no clip is saved or restored.
 */
package corel.pdlgraphics;

import corel.af.advgraphics.AdvGraphics;

public class AdvPDLGraphics extends AdvGraphics
{
    public AdvPDLGraphics()
    {   super();
    }
    
    public void pushClip()
    {   // noop
    }

    public void popClip()
    {   // noop
    }
}
