/*
 * Displays a hierarchy of TreeModel objects as expandable nodes on a DrawHierarchyCanvas and
 * handles mouse selection among them. Each node reads its TreeModel from its draw item's user
 * data. expand asks that model for child models and builds one child node per entry through
 * createChild. Removal, setComponents and unexpand release nodes, and a released node also drops
 * its Observable registration and its own children. Nodes built from one root constructor share a
 * single selections vector. findPath walks a stack of model or domain-data steps down from a node,
 * and ensurePlacement uses it from the root to move a node under a new parent.
 */
package syronia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;
import java.util.Vector;

import syronia.tools.EventConstants;

/**
 * A node of a drawn tree that can also observe one Observable and forward its notifications to the
 * node's model.
 */
public
class TreeNode extends DrawHierarchy implements EventConstants, Observer {
        /**
         * Both expand and makeChildNode create children through this method. It uses the protected
         * constructor, so the child shares this node's selections vector. The child is not added
         * to components here.
         */
        public TreeNode
    createChild (DrawHierarchyItem pitem)
        {
            TreeNode            child;

            //  BUILD CHILD
            child = new TreeNode (pitem, this);
            
            //  DONE
            return  (child);
        }
 
	/**
	 * Constructor with all default values.
	 */

	public
    TreeNode (DrawHierarchyItem pitem, DrawHierarchyCanvas pcanvas)
		{
            super (pitem, pcanvas);
            // The item's user data must be a TreeModel or null; any other type fails this cast
            // with ClassCastException.
            model = (TreeModel) pitem.getUserData ();
            // A node built with this constructor starts its own selection set, which every node
            // later created beneath it shares.
            selections = new Vector ();
		}


	/**
	 * Constructor with the option of specifying indent and
	 * vgap values.
	 *
	 * @param pindent indent value to use for the component.
	 * @param pvgap vertical gap to use between components.
	 */

	public
    TreeNode (DrawHierarchyItem pitem,
          DrawHierarchyCanvas pcanvas, int pindent, int pvgap)
		{
            super (pitem, pcanvas, pindent, pvgap);
            model = (TreeModel) pitem.getUserData ();
            selections = new Vector ();
		}

        public TreeNode
    getParent ()
        {
            // Assumes every parent is a TreeNode; the cast fails otherwise.
            return  ((TreeNode) parent);
        }

	/**
	 * Constructor for a child node; shares the parent's selection list.
	 */
  
	protected
    TreeNode (DrawHierarchyItem pitem, TreeNode pparent)
		{
            super (pitem, pparent);
            // Sharing the same vector object is what lets a click on one node deselect nodes
            // anywhere else in the tree.
            selections = pparent.selections;
             model = (TreeModel) pitem.getUserData ();
		}

        /**
         * Only one Observable is remembered. A second call without unobserve leaves the first
         * registration in place but forgets it, so unobserve can no longer remove it.
         */
        public void
    observe (Observable pobj)
        {
            observed = pobj;
            pobj.addObserver (this);
        }

        public Observable
    getObserved ()
        {
            return  (observed);
        }
        
        public void
    unobserve ()
        {
            if (observed != null)
                {
                    observed.deleteObserver (this);
                    observed = null;
                }
        }

	/**
	 * Observer callback: the node does nothing itself and hands itself, the source and the
	 * argument to its model. With no model the notification is ignored.
	 */
	public void
    update (Observable pobj, Object parg)
        {
            if (model != null)
                model.update (this, pobj, parg);
        }

    public final TreeModel
getTreeModel ()
    {
        return  (model);
    }

	/**
	 * Pops path steps from the top of the stack and returns the node that matches the last step,
	 * or null. The stack is consumed and must be non-empty, since the first pop throws
	 * EmptyStackException otherwise. Example: a stack holding A, B, C from the top, on a root
	 * whose model is A, pops A. findModel then finds child B, which pops B, and grandchild C pops
	 * C, empties the stack and is returned.
	 */
	public synchronized TreeNode
findPath (Stack ppath, boolean pforceExpand)
    {
        Object          pathStep;
        TreeNode        child;

        pathStep = ppath.pop ();
        // A node without a model consumes no step: the step is pushed back, so the same step is
        // matched against its children.
        if (model == null)
            ppath.push (pathStep);
        else
            {
                // A step matches either the model object itself or the domain data it wraps.
                if (!pathStep.equals (model)
                    &&
                    !pathStep.equals (model.getDomainData ()))
                    return (null);
            }
        if (ppath.empty ())
            return  (this);

        // get next thing on path
        pathStep = ppath.peek ();

        child = findModel (pathStep, pforceExpand);
        if (child == null)
            return  (null);
        return  (child.findPath (ppath, pforceExpand));
    }
    /**
     * Searches direct children only and returns the first whose model, or whose model's domain
     * data, equals pitem. A collapsed node returns null unless pforceExpand is true, in which case
     * it is expanded first and stays expanded.
     */
    public TreeNode
findModel (Object pitem, boolean pforceExpand)
    {
        int             numComponents;
        TreeNode        child;

        if (pforceExpand && components == null)
            expand ();
        if (!pforceExpand && components == null)
            return (null);
        numComponents = components.size ();
        for (int ix = 0; ix < numComponents; ix++)
            {
                child = (TreeNode) components.elementAt(ix);
                if (pitem.equals (child.model)
                    ||
                    pitem.equals (child.model.getDomainData ()))
                    return (child);
            }
        return  (null);
    }

    /**
     * Follows parent links up to the node that has none.
     */
    public TreeNode
getRoot ()
    {
        TreeNode        root;
        TreeNode        par;
        root = this;
        while ((par = root.getParent ()) != null)
            root = par;
        return  (root);
	}
        
    /**
     * Moves this node under the node that pparentPath reaches from the root, and returns at once
     * if that node is already its parent. This node must currently have a parent. Removal releases
     * it, so it loses its own children and is collapsed afterwards. If no target is found, the
     * node is left detached and unobserved.
     */
    public void
ensurePlacement (Stack pparentPath, boolean pforceExpand)
    {
        Observable      observed;
        TreeNode        newParent;
        TreeNode        dup;
        TreeNode        oldParent;
        TreeNode        root;
        
        root = getRoot ();
        oldParent = getParent ();
        newParent = root.findPath (pparentPath, pforceExpand);
        if (oldParent == newParent)
            return;
        // Captured before removal because removeComponent calls released(), which drops the
        // observer; it is re-registered below once the node is attached again.
        observed = getObserved ();
        oldParent.removeComponent (this);
        parent = null;
        if (newParent != null)
            {
                // The target's draw item is emphasized, as expand does for expandable children.
                newParent.getDrawItem ().emphasize (true);
                if (!newParent.isExpanded ())
                    {
                        // expand the parent
                        newParent.expand ();
                        // now, remove dup if found
                        dup = newParent.findModel (getTreeModel ().getDomainData (),false);
                        if (dup != null)
                            newParent.removeComponent (dup);
                        // Without pforceExpand the target is collapsed again after the duplicate
                        // check. The node is then added only if the target still counts as
                        // expanded.
                        if (!pforceExpand) 
                            newParent.unexpand ();
                    }
                if (newParent.isExpanded ())
                    newParent.addComponent (this);
                // The saved observer is restored only when the node was actually added to the
                // target.
                if (observed != null && newParent.isExpanded ())
                    observe (observed);
            }
    }

    /**
     * Removes this node from its parent and adds it back through addComponent. It does this only
     * when the parent keeps sorted components and holds this node. removeComponent releases the
     * node, so its observer is saved and restored, but its children are dropped.
     */
    public void
reInsertSorted ()
    {
        Observable      observed;
        TreeNode        par;
        DrawHierarchyVector
            comps;
        
        par = getParent ();
        if (par == null || !par.componentsAreSorted())
            return;
        comps = par.components;
        if (comps == null || comps.indexOf (this) == -1)
            return;
        observed = getObserved ();
        par.removeComponent (this);
        par.addComponent (this);
        if (observed != null)
            observe (observed);
    }
        
    /**
     * A node counts as expanded exactly when it has a components vector, even an empty one.
     */
    public boolean
isExpanded ()
	{
            if (components == null)
                return (false);
            return (true);
	}           
    /**
     * Builds a detached child node from pchild's item string and image. It is not added to
     * components, so the caller must place it, for instance with addComponent.
     */
    public TreeNode
makeChildNode (TreeModel pchild)
    {
        TreeNode        result;
        DrawHierarchyItem
                        item;
                        
        item = new AnnotatedStringItem (
                commonData.canvas,
                pchild.getItemString (),
                pchild.getImage (),
                pchild);
        result = createChild (item);
        return  (result);
    }
        // "synchronized" ensures that only one thread can turn this node into an "expanded" node.
        
        public synchronized void
    expand ()
        {
            TreeModel       model;
            DrawHierarchyItem
                            item;
            TreeNode        component;
            // This local shadows the field, so the node still reads as unexpanded until
            // setComponents installs the finished vector at the end.
            DrawHierarchyVector
                            components;
            Vector          compData;
            int             numComponents;
            TreeModel       modelData;
            Image           itemImage;
            Color           itemColor;
            DrawHierarchyCanvas
                            canvas;

              // Children are built only when the node has a model and is not yet expanded. If
              // getComponents returns null, the node stays collapsed. Each child receives its
              // model's item string, separator flag, image and colour. Children are inserted in
              // sorted order when componentsAreSorted is true and in model order otherwise.
              if (getTreeModel () != null && this.components == null)
                {
                    model = getTreeModel ();
                    if (model == null)
                        return;
                    compData = model.getComponents (true);
                    if (compData == null)
                        return;
            
                    // ALLOCATE DRAW ITEM FOR COMPONENTS
                    canvas = commonData.canvas;
                    // The count comes from getNumComponents rather than compData.size. The model
                    // must therefore report no more components than the vector holds, or elementAt
                    // throws.
                    numComponents = getTreeModel ().getNumComponents ();
                    components = new DrawHierarchyVector (numComponents);
 
                    // ALLOCATE COMPONENTS
                    for (int ix = 0; ix < numComponents; ix++)
                        {
                            modelData = (TreeModel) compData.elementAt (ix);
                            
                            //  SETUP NEW MODEL
                            item = new AnnotatedStringItem (
                                    canvas,
                                    modelData.getItemString (),
                                    null,
                                    modelData);
                            if (modelData.isSeparatorModel ())
                                item.setIsSeparatorItem (true);
                            component = createChild(item);
                            component.parent = this;
                            if (componentsAreSorted ())
                                components.insertSorted (component);
                            else
                                components.addElement (component);
                            itemImage = modelData.getImage ();
                            itemColor = modelData.getColor ();
                            if (itemImage != null)
                                item.setImage (itemImage);
                            if (itemColor != null)
                                item.setColor (itemColor);
                            // Only children whose model reports isExpandable are emphasized.
                            if (modelData.isExpandable ())
                                component.emphasize ();
                        }
                    // The field is still null here, so setComponents has no old children to
                    // release.
                    setComponents (components);
            }
        }
        
        /**
         * Does nothing without a model or when already collapsed. Otherwise it releases the drawn
         * children first and then tells the model to release its component list; a later expand
         * calls getComponents again.
         */
        public synchronized void
    unexpand ()
        {
            TreeModel       model;

            model = getTreeModel ();

            if (model == null || components == null)
                return;
            releaseAllComponents ();
            model.releaseComponents ();
        }

        /**
         * Runs whenever a node leaves its parent. It detaches the observer and, through
         * setComponents(null), releases every child, which recurses through the whole subtree.
         */
        protected void
    released ()
        {
            unobserve ();
            setComponents (null);
            parent = null;
        }

        /**
         * Installs a new child vector and releases each node of the previous one, unless there was
         * none or the same vector is passed back. A node present in both the old and new vectors
         * would still be released, so a new vector must not reuse old children.
         */
        public void
    setComponents (DrawHierarchyVector pcomponents)
        {
            TreeNode        comp;
            DrawHierarchyVector
                            oldComps;

            oldComps = components;
            super.setComponents (pcomponents);
            if (oldComps == null || oldComps == pcomponents)
                return;
            for (int ix = 0; ix < oldComps.size (); ix++) 
                {
                    comp = (TreeNode) oldComps.elementAt (ix);
                    comp.released ();
                }
        }

        public void
    removeComponent (DrawHierarchy pcomponent)
        throws NoSuchElementException
        {
            // The removed node is released only after the superclass has detached it; if the
            // superclass throws, released is skipped.
            super.removeComponent (pcomponent);
            ((TreeNode) pcomponent).released ();
        }
 
	/**
	 * Note that this component is no longer visible,
	 * e.g it is closed or dismissed.
	 */

	public void
    dispose ()
		{
            // position == -100, -100 means unallocated
                Dimension s = size ();
                s.width = 0;
                s.height = 0;
                getDrawItem ().setPosition (-100, -100);
		}
                public boolean
            isSelected ()
                {
                    return  (selected);
                }
                
                /**
                 * When the vector is empty, the first selection also fills slot 0, the anchor, so
                 * the node appears twice; otherwise it is only appended. Example: selecting A into
                 * an empty vector gives A, A; selecting B next gives A, A, B.
                 */
                public void
            select ()
                {
                    if (selections.size () == 0)
                        selections.addElement (this);
                    selections.addElement (this);
                    selected = true;
                    item.highlight (commonData.highlightColor, true);
                }
                
                /**
                 * Clears the anchor slot if it points here, then removes the first remaining
                 * occurrence. Nulling slot 0 first keeps removeElement from taking the anchor
                 * entry. Example: A, A, B becomes null, B. Slot 0 must exist, so this is valid
                 * only after something has been selected.
                 */
                public void
            deselect ()
                {
                    if (selections.elementAt (0) == this)
                        selections.setElementAt (null, 0);
                    selections.removeElement (this);
                    selected = false;
                    item.unhighlight (true);
                }

                /**
                 * Deselects entries from the end down to index 1 and leaves the anchor slot alone.
                 * Walking backwards keeps the remaining indexes valid while deselect shrinks the
                 * vector. When pdeselectMeToo is false, this node is spared.
                 */
                public void
            deselectAll (boolean pdeselectMeToo)
                {
                    TreeNode        elem;
                    int             numSelected;
                    
                    numSelected = selections.size ();
                    for (int ix = numSelected - 1; ix >= 1; ix--)
                        {
                            elem = (TreeNode) selections.elementAt (ix);
                            if (pdeselectMeToo || elem != this)
                                elem.deselect ();
                        }
                }
                
                /**
                 * Dispatches on modifiers. A plain click makes this node the sole selection and
                 * the anchor. Shift alone selects the run of siblings from the anchor to this
                 * node. Ctrl, with or without shift, toggles this node. Each branch posts focus
                 * events carrying the affected models to the canvas.
                 */
                public void
            clicked (Event pevt)
                {
                    DrawHierarchyCanvas
                                    canvas;

                    canvas = commonData.canvas;    
                    canvas.setFocus (item);
                    if ((pevt.modifiers & (Event.CTRL_MASK|Event.SHIFT_MASK)) == 0)
                        {
                            // deselectAll(true) also deselects this node, so the select below
                            // re-adds it.
                            deselectAll (true);
                            if (!selected)
                                select ();
                            // This node becomes the anchor for later shift-clicks.
                            selections.setElementAt (this, 0);
                            item.highlight (Color.cyan, true);
                            canvas.postEvent (new Event (this, SET_FOCUS_OBJECT, model));
                            if (selections.contains (this))
                                item.highlight (commonData.highlightColor, true);
                        }
                    else if ((pevt.modifiers & Event.SHIFT_MASK) != 0
                             && (pevt.modifiers & Event.CTRL_MASK) == 0)
                    {
                        TreeNode            last;
                        DrawHierarchyVector comps;
                        int                 thisIndex;
                        int                 lastIndex;
                        int                 loIndex;
                        int                 hiIndex;
                        Vector              itemsToDrop;
                        Vector              itemsToAdd;
                        TreeNode            elem;
                        int                 index;
                        int                 numSelected;
                 
                        // The anchor is the node of the last plain click or ctrl-add; it is null
                        // after a deselect or ctrl-deselect has cleared it.
                        last = (TreeNode) selections.elementAt (0);
                        if (last == null)
                        {
                            // IF LAST BUTTON YOU CLICKED SOMETHING IS NO LONGER THERE,
                            // DESELECT ALL AND RETURN.
                            deselectAll (true);
                            return;
                        }
                        // A range is built only among siblings: the method stops if the existing
                        // selection spans another parent, or if a parentless node shift-clicks
                        // itself.
                        if ((last == this && parent == null) || !selectionCommonParent ())
                            return;
                        comps = parent.components;
                        thisIndex = comps.indexOf (this);
                        lastIndex = comps.indexOf (last);
                        // Example: an anchor at index 2 and a click at index 5 give the range 2 to
                        // 5.
                        loIndex = Math.min (thisIndex, lastIndex);
                        hiIndex = Math.max (thisIndex, lastIndex);
                        itemsToDrop = new Vector ();
                        itemsToAdd = new Vector ();
                        
                        numSelected = selections.size ();
                        // FIRST DESELECT ALL SELECTED VECTOR ITEMS
                        // THAT ARE NOT INCLUDED INSIDE THE SELECTED BLOCK.
                        for (int ix = numSelected - 1; ix >= 1; ix--)
                            {
                                elem = (TreeNode) selections.elementAt (ix);
                                // A selected node outside this parent's children gets index -1, so
                                // it always falls outside the range.
                                index = comps.indexOf (elem);
                                if (index < loIndex || index > hiIndex)
                                    {
                                        elem.deselect ();
                                        itemsToDrop.addElement (elem);
                                    }
                            }
                        // NOW SELECT DESIRED RANGE FROM LAST SELECTION TO CURRENT.
                        while (thisIndex != lastIndex)
                            {
                                // Walks from this node toward the anchor and stops before reaching
                                // it, leaving the anchor untouched; with anchor 2 and click 5 it
                                // selects 5, 4 and 3.
                                elem = (TreeNode) comps.elementAt (thisIndex);
                                if (!elem.selected)
                                    {
                                        elem.select ();
                                        itemsToAdd.addElement (elem);
                                    }
                                thisIndex += (thisIndex < lastIndex) ? 1 : -1;
                            }
                        // NOW, INFORM ELEMENTS DROPPED FROM SELECTED SET
                        for (int ix = 0; ix < itemsToDrop.size (); ix++)
                        {
                            // Events are posted only once the selection set is final: first for
                            // dropped nodes, then for added ones.
                            elem = (TreeNode) itemsToDrop.elementAt (ix);
                            canvas.postEvent (new Event (elem, DEL_FOCUS_OBJECT, elem.model));
                        }
                        // NOW, INFORM ALL ELEMENTS ADDED TO GROUP
                        for (int ix = 0; ix < itemsToAdd.size (); ix++)
                        {
                            elem = (TreeNode) itemsToAdd.elementAt (ix);
                            canvas.postEvent (new Event (elem, ADD_FOCUS_OBJECT, elem.model));
                        }
                    }
                    else if ((pevt.modifiers & Event.CTRL_MASK) != 0)
                    {
                        if (selected)
                        {
                            deselect ();
                            // Unlike deselect, this clears the anchor even when it pointed to
                            // another node.
                            selections.setElementAt (null, 0);
                            if (selections.size () == 0)
                                canvas.postEvent (new Event (this, NO_FOCUS_OBJECT, null));
                            else
                                canvas.postEvent (new Event (this, DEL_FOCUS_OBJECT, model));
                        }
                        else if (selectionCommonParent ())
                        {
                            // A ctrl-add is allowed only if the existing selection shares this
                            // node's parent; the added node becomes the new anchor.
                            select ();
                            selections.setElementAt (this, 0);
                            canvas.postEvent (new Event (this, ADD_FOCUS_OBJECT, model));
                        }
                        else
                        {
                            // On a refused ctrl-add, a single control character goes to standard
                            // error and the selection is unchanged.
                            System.err.print ('\007');
                            System.err.flush ();
                        }
                    }
                }

        public void
    doubleClicked (Event pevt)
        {
            // Toggles between expanded and collapsed.
            if (components == null)
                expand ();
            else
                unexpand ();
        }
        
                protected boolean
            selectionCommonParent ()
                {
                    TreeNode        other;
                    
                    // With only the anchor slot, or nothing at all, any node qualifies. Otherwise
                    // only the entry at index 1 is compared, and its parent stands for the whole
                    // set.
                    if (selections.size () <= 1)
                        return  (true);
                    other = (TreeNode) selections.elementAt (1);
                    if (other.parent != parent)
                        return  (false);
                    return  (true);
                }

        public DrawHierarchyCanvas
    getCanvas ()
        {
            return  (commonData.canvas);
        }

        /**
         *       Returns the first child found with the specified item
         *       string or null if no match was found.
         */
        public TreeNode
    findChildByItemString (String pitemString)
        {
            int             childCount;
            TreeNode        retValue;
            TreeNode        child;
            String          s;
            
            retValue = null;
            if (components != null)
            {
                childCount = components.size ();
                for (int ix = 0; ix < childCount; ix++)
                {
                    child = (TreeNode) components.elementAt (ix);
                    s = child.getTreeModel ().getItemString ();
                    // The match is exact and case-sensitive. Only children that already exist are
                    // searched, so a collapsed node returns null.
                    if (s.compareTo (pitemString) == 0)
                    {
                        retValue = child;
                        break;
                    }        
                }
            }

            return retValue;
        }
    /**
     * Taken from the draw item's user data; may be null. When it is null, expand, unexpand and
     * update do nothing, and findPath passes steps through.
     */
    private TreeModel
                            model;
    /**
     * Mirrors membership in selections; set only by select and deselect.
     */
    private boolean         selected;
        /**
         * Once anything has been selected, this vector never drops below one entry, because slot 0
         * is nulled rather than removed.
         */
        private Vector      selections;
	/**
	 * The single Observable this node is registered with, or null; released clears it.
	 */
	private Observable	observed;
}
