/*
 * Tracks the top-level scenes of a presentation: which ones are unfinished, their 1-based sequence
 * numbers, and which views hear about changes. Scene edits come in through the markScenes* hooks,
 * which take the half-open range from first up to but excluding last. Each hook updates the
 * unfinished-scene Ranger, inflating it from its persisted form first. Removal and insertion also
 * renumber each direct child of the root parent and notify every registered view. Numbers live in
 * each scene's horizontal offset, with 0 meaning unnumbered, and are read back by the
 * get*NumberedScene methods under the RootSceneNumber key. The type string is persisted along with
 * the unfinished set and parsed for optional root width and height limits after construction and
 * after getData.
 */
package corel.wf;

import java.util.StringTokenizer;

public final class RootPresentation extends Presentation
{
    /**
     * First token of m_sType, set by computeArguments; no method here reads it.
     */
    private String m_class;
    /**
     * Full type string; getPresentation compares against all of it, and computeArguments parses
     * it.
     */
    private String m_sType;
    /**
     * May hold the deflated form read by getData; each method that queries it calls inflate()
     * first and stores the result back before casting to Ranger.
     */
    private PersistI m_unfinishedScenes;

    /**
     * registerView grows this array before it fills, so at least one trailing null always remains,
     * and every loop over it stops at the first null.
     */
    private ViewI[] m_views;            // array of objects to inform of scene rearrangements

    // limits parsed from the type string
    private int m_rootWidth;    // the width passed in the data type
    private int m_rootHeight;   // the height passed in the data type

    // Numbering key; the numbering methods compare it by reference
    public static String RootSceneNumber = "RootSceneNumber";

    /**
     * Leaves m_sType and m_unfinishedScenes null; getData sets both.
     */
    public RootPresentation()
    {
        m_rootWidth = m_rootHeight = Integer.MAX_VALUE;
        m_views = new ViewI[2];
    }

    public RootPresentation(OwnerI initOwner, String sType)
    {
        super(initOwner);
        m_rootWidth = m_rootHeight = Integer.MAX_VALUE;
        // A fresh Ranger bound to the owner, so the unfinished set starts out already inflated.
        m_unfinishedScenes = new Ranger(initOwner);
        m_sType = sType;
        m_views = new ViewI[2];
        // Must run after m_sType is assigned, since parsing reads it; a null type makes the
        // StringTokenizer throw.
        computeArguments();
    }

    public void getData(GetData gd) throws PersistException 
    {
        super.getData(gd);
        m_sType = gd.getString("type");
        // Read as a deflated reference; the mark and finish methods inflate it when they first use
        // it.
        m_unfinishedScenes = gd.getDeflated("unfinished");
        // Reparses the limits from the type just read; a limit the new type does not name keeps
        // its earlier value.
        computeArguments();
    }
    
    public void setData(SetData sd) throws PersistException
    {
        super.setData(sd);
        sd.set("type", m_sType);
        // Writes m_unfinishedScenes in whatever form it holds at the moment, inflated Ranger or
        // deflated.
        sd.set("unfinished", m_unfinishedScenes);
    }

    /**
     * Splits m_sType on whitespace: the first token is kept as the class, and after it each
     * rootwidth or rootheight keyword (case ignored) takes the next token as an int; other tokens
     * are skipped. For example "body RootWidth 600 rootheight 800" gives width 600 and height 800.
     * A keyword with no token after it throws NoSuchElementException, and a non-numeric value
     * throws NumberFormatException.
     */
    public void computeArguments()
    {
        String arg;
        StringTokenizer arguments = new StringTokenizer(m_sType);

        // skip over whatever we believe to be the "class" token.
        if (arguments.hasMoreTokens()) {
            m_class = arguments.nextToken();    // not used
        }
        
        while (arguments.hasMoreTokens()) {
            arg = arguments.nextToken();
            if (arg.equalsIgnoreCase("rootwidth")) {
                arg = arguments.nextToken();
                m_rootWidth = Integer.parseInt(arg);
            }
            else if (arg.equalsIgnoreCase("rootheight")) {
                arg = arguments.nextToken();
                m_rootHeight = Integer.parseInt(arg);
            }
        }
    }

    /**
     * Stores the base state, then the unfinished set, then every scene reached from getFirstScene
     * by following getNextOfPresentation links.
     */
    public void storeAll(OwnerI storage)
    {
        super.storeAll(storage);
        m_unfinishedScenes.storeAll(storage);

        Scene s = getFirstScene();
        while (s != null) {
            s.storeAll(storage);
            s = s.getNextOfPresentation();
        }
        
    }

    public final String getType()
    {
        return m_sType;
    }

    /**
     * Null unless the first scene is a RootParent wrapper.
     */
    public final Scene rootParent()
    {
        Scene s = getFirstScene();
        if (s instanceof RootParent) return s;
        return null;
    }

    /**
     * When the first scene is a RootParent, the root scenes are its children, so its first child
     * is returned; otherwise the first scene itself is returned.
     */
    public final Scene firstRootScene()
    {
        Scene s = getFirstScene();
        if (!(s instanceof RootParent)) return s;
        return s.getFirstChild();   // possibly null
    }

    /**
     * Mirror of firstRootScene, using the last scene and its last child.
     */
    public final Scene lastRootScene()
    {
        Scene s = getLastScene();
        if (!(s instanceof RootParent)) return s;
        return s.getLastChild();   // possibly null
    }

    /**
     * Walks from first by nextInOrder up to but excluding last. Each scene whose parent is the
     * root parent is unnumbered and reported deleted, and each scene inside an unfinished run is
     * unfinished. uStart and uLast track the current run, with uLast being the scene just past it;
     * when the walk reaches uLast, it looks up the next run that intersects the rest of the range.
     * The range is removed from the Ranger only after the walk, because the walk still queries its
     * runs.
     */
    protected void markScenesRemoved(Scene first, Scene last)
    {
        Scene nextScene;
        Scene root = rootParent();

        // An empty range changes nothing and fires no reports.
        if (first == last) return;
        m_unfinishedScenes = m_unfinishedScenes.inflate();
        Scene uStart = (Scene)((Ranger)m_unfinishedScenes).findIntersectionStart(
            first, last);
        Scene uLast = (uStart == null)? null:
            (Scene)((Ranger)m_unfinishedScenes).findContiguousEnd(uStart);
        for (Scene s = first; s != last; ) {
            if (s.getParent() == root) {
                reportSceneDeleted(s);
            }
            if (s == uStart) {
                s.unfinish();
                nextScene = s.nextInOrder();
                if (nextScene != uLast) {
                    uStart = nextScene;                  // same range
                } else {                                // new range needed
                    uStart = (Scene)((Ranger)m_unfinishedScenes).
                        findIntersectionStart(nextScene, last);
                    if (uStart != null) {
                        uLast = (Scene)((Ranger)m_unfinishedScenes).
                            findContiguousEnd(uStart);
                    }
                }
                s = nextScene;
            }else
            s = s.nextInOrder();
        }
        ((Ranger)m_unfinishedScenes).removeRange(first, last);
    }
    
    /**
     * Clears any unfinished marks on the inserted range first. It then numbers and reports each
     * direct child of the root parent, and calls reportMovement on every scene the walk reaches.
     */
    protected void markScenesInserted(Scene first, Scene last)
    {
        Scene s;
        Scene root = rootParent();

        if (first == last) return;
        m_unfinishedScenes = m_unfinishedScenes.inflate();
        ((Ranger)m_unfinishedScenes).unmarkRange(first, last);
        for (s = first; s != last; s = s.nextInOrder()) {
            if (s.getParent() == root) {
                reportSceneInserted(s);
            }
            s.reportMovement();
        }
    }

    /**
     * Marks first up to but excluding last as unfinished; an empty range is ignored.
     */
    protected void markScenesUnfinished(Scene first, Scene last)
    {
        if (first == last) return;
        m_unfinishedScenes = m_unfinishedScenes.inflate();
        ((Ranger)m_unfinishedScenes).markRange(first, last);
    }

    /**
     * Clears the unfinished mark from first up to but excluding last; an empty range is ignored.
     */
    protected void markScenesFinished(Scene first, Scene last)
    {
        if (first == last) return;
        m_unfinishedScenes = m_unfinishedScenes.inflate();
        ((Ranger)m_unfinishedScenes).unmarkRange(first, last);
    }
    
    //
    //	Scan from "first" to "last" looking for an unfinished
    //  scene.  If found finish it.
    //  Return true if we didn't finish a scene.
    //
    public boolean finishScene(AdvMetrics metrics, Scene first, Scene last)
    {
        Scene uFirst;

        m_unfinishedScenes = m_unfinishedScenes.inflate();
        // Finishes at most one scene per call, the earliest unfinished one in the range, so
        // repeated calls advance through the range until one returns true.
        uFirst = (Scene)((Ranger)m_unfinishedScenes).findIntersectionStart(first, last);
        if (uFirst != null) {
            uFirst.finish(metrics);
            return(false);
        }
        return(true);
    }

    //
    //	Check if the given scene needs changing before it can be displayed.
    //
    protected boolean isSceneFinished(Scene scene)
    {
        Scene first;
        Object uFirst;

        m_unfinishedScenes = m_unfinishedScenes.inflate();
        first = scene;
        // Searches from scene to the end (null). The scene counts as unfinished only when the
        // earliest unfinished scene found is that same object; a later unfinished scene does not
        // affect the answer.
        uFirst = ((Ranger)m_unfinishedScenes).findIntersectionStart(first, null);
        if (uFirst == first) {
            return(false);
        }
        return(true);
    }

    /**
     * Compares subclassName with the whole type string, ignoring case but not the rootwidth
     * arguments. Failing that, it recurses through the parallel presentation chain, whose members
     * are cast to RootPresentation, and ends with null.
     */
    public Presentation getPresentation(String subclassName)
    {
        if (subclassName.equalsIgnoreCase(m_sType))
            return(this);
        Presentation parallel = getParallelPresentation();
        if (parallel != null)
            return ((RootPresentation)parallel).getPresentation(subclassName);
        return null;
    }
    
    /**
     * A view already present, compared by reference, is ignored. Otherwise it goes into the first
     * null slot, and when that fills the array it is copied into one twice as long; for example,
     * the second view in a length-2 array grows it to 4.
     */
    public void registerView(ViewI view)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            if (m_views[ind] == view) return;
        m_views[ind++] = view;
        if (ind == m_views.length) {
            ViewI[] grown = new ViewI[ind << 1];
            do {
                // The left index is decremented before the right side is read, so each pass copies
                // slot ind-1, from the top down to 0.
                grown[--ind] = m_views[ind];
            } while (ind > 0);
            m_views = grown;
        }
    }

    /**
     * Finds the view by reference and shifts every later entry left one slot, the trailing null
     * included; a view that is not present leaves the array unchanged.
     */
    public void unregisterView(ViewI view)
    {
        int ind;
        ViewI next;

        for (ind = 0; m_views[ind] != null; ind++)
            if (m_views[ind] == view) {
                do {
                    // ind + 1 stays in bounds because a null always follows the last view.
                    next = m_views[ind + 1];
                    m_views[ind++] = next;
                } while (next != null);
                return;
            }
    }
    
    /**
     * Forwards to each registered view in registration order.
     */
    public void reportSceneReshaped(Scene scene, int oldHeight, int oldWidth)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportSceneReshaped(scene, oldHeight, oldWidth);
    }
    
    public void reportSceneDeleted(Scene scene)
    {
        int ind;

        // Numbering changes before views are told, so they see the scene already unnumbered and
        // the later scenes already shifted down.
        unnumberScene(scene, RootSceneNumber);

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportSceneDeleted(scene);
    }

    public void reportSceneInserted(Scene scene)
    {
        int ind;

        // Numbering happens first, so views see the inserted scene and its successors already
        // renumbered.
        numberScene(scene, RootSceneNumber);

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportSceneInserted(scene);
    }

    public void reportTapDeleted(Content content, Content tap)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportTapDeleted(content, tap);
    }

    public void reportTapInserted(Content content, Content tap)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportTapInserted(content, tap);
    }

    public void reportTapChanged(Content content, Content tap, Object hint)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].reportTapChanged(content, tap, hint);
    }

    public void requestRepaint(Scene s, int bgnPos, int bgnLine, int endPos, int endLine)
    {
        int ind;

        for (ind = 0; m_views[ind] != null; ind++)
            m_views[ind].requestRepaint(s, bgnPos, bgnLine, endPos, endLine);
    }

    //******************************************************************
    // Utility Methods for Document Navigation

    private boolean numberScene(Scene scene, String numberName)
    {
        Scene next;
        int num;

        if (!(numberName == RootSceneNumber)) return(false);
        // Numbers are 1-based in the horizontal offset; a scene already numbered is left alone and
        // false is returned.
        if (scene.getOffsetHorizontal() == 0) {

            num = 1;
            // A numbered successor gives its number to this scene; for example, inserting X before
            // B numbered 2 gives X 2 and B 3.
            if ((next = scene.nextNonChildInOrder()) != null && next.getOffsetHorizontal() != 0) {
                num = next.getOffsetHorizontal();
            } else {
                Scene prev = scene.previousNonChildInOrder();
                if (prev != rootParent()) {
                    // When the scene is the last or its successor is still unnumbered, it takes the
                    // previous scene's number plus one, or 1 when only the root precedes it.
                    num = prev.getOffsetHorizontal() + 1;
                }
            }
            // Every later non-child scene, numbered or not, is then renumbered consecutively from
            // here, and the vertical offset is set to 0.
            scene.setOffset(num++, 0);
            while (next != null) {
                next.setOffset(num++, 0);
                next = next.nextNonChildInOrder();
            }
            return(true);
        }
        return(false);
    }

    private boolean unnumberScene(Scene scene, String numberName)
    {
        Scene s;
        int num = 0, last;

        // Clears the number whatever numberName is, then gives each later non-child scene
        // consecutive numbers starting at the removed one; for example, removing 2 from 1,2,3
        // makes the third scene 2.
        if ((last = scene.getOffsetHorizontal()) != 0) {
            scene.setOffset(0, 0);
            s = scene.nextNonChildInOrder();
            while (s != null) {
                s.setOffset(last++, 0);
                s = s.nextNonChildInOrder();
            }
            return(true);
        }
        return(false);
    }

    //***********************************************************************
    public int getSceneNumber(Scene scene, String numberName)
    {
        if (numberName == RootSceneNumber) {
            // Converts to 0-based, so an unnumbered scene (offset 0) also yields -1, like an
            // unknown key.
            return(scene.getOffsetHorizontal() - 1);
        }
        return(-1);
    }
    
    public Scene getNumberedScene(int number, String numberName)
    {
        Scene scene;

        if (numberName == RootSceneNumber && number >= 0) {
            // Turns the 0-based number into the stored 1-based one, then scans linearly from the
            // first root scene.
            number++;
            scene = firstRootScene();
            while (scene != null) {
                if (scene.getOffsetHorizontal() == number) return(scene);
                scene = scene.nextNonChildInOrder();
            }
            return(null);
        }
        return(null);
    }

    public Scene getNextNumberedScene(Scene scene, String numberName)
    {
        Scene next;

        if (numberName == RootSceneNumber) {
            next = scene.nextNonChildInOrder();
            while (next != null) {
                // Unnumbered scenes are skipped.
                if (next.getOffsetHorizontal() != 0) return(next);
                next = next.nextNonChildInOrder();
            }
            return(null);
        }
        return(null);
    }

    public Scene getPreviousNumberedScene(Scene scene, String numberName)
    {
        Scene next, root;

        if (numberName == RootSceneNumber) {
            root = rootParent();
            next = scene.previousNonChildInOrder();
            // Walks back until it reaches the root parent, which is null when there is no
            // RootParent.
            while (next != root) {
                if (next.getOffsetHorizontal() != 0) return(next);
                next = next.previousNonChildInOrder();
            }
            return(null);
        }
        return(null);
    }
    
    // public access to the limits encoded in the type string.
    public int getRootLimitWidth()
    {
        // Integer.MAX_VALUE unless the type string gave rootwidth.
        return(m_rootWidth);
    }
    
    public int getRootLimitHeight()
    {
        return(m_rootHeight);
    }
}
