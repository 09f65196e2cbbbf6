package syronia.tools;

import java.awt.Color;

/**

An <code>HierarchyData</code> provides data for an HierarchyDisplay.
It has to find out about the components that it may own. 
 
*/
public abstract class HierarchyData {
   protected HierarchyData parent;
   /**
    * Filled by subclasses in getComponents; numComponents gives how many entries are valid.
    */
   protected HierarchyData[] components;
   /**
    * Expanding trusts this count when reading the array from getComponents, so it must not exceed
    * the array length.
    */
   protected int numComponents;
	
/**
 * Gets the number of components of the hierarchy
 */
   public final int getNumComponents () {
      return numComponents;
   }

	public HierarchyData () {
	}

	public HierarchyData (HierarchyData parent) {
		this.parent = parent;
	}

	public final HierarchyData getParent () {
		return parent;
	}

/** Returns true if this component is expandable (it may be marked
    differently than other components). **/
	public abstract boolean isExpandable ();

/** Gets the components of this component. 
	Also sets numComponents to count of components
*/
	public abstract HierarchyData[] getComponents (boolean fetch);

/** Gives any component information back to be garbage collected,
    sets numComponents to 0. **/
	public void releaseComponents() {
		// Dropping the array lets the children be collected; a later expand must fetch them again.
		this.components = null;
		this.numComponents = 0;
	}
	
/** Returns the string that is the condensed version of the
    full pathname for access. **/
	public abstract String getKeyString ();
	
/**
 * returns the string that represents the full pathname to this item.
 */
	public String getItemFullString () {
	   // Falls back to the display string unless a subclass gives a full path.
	   return getItemString();
	}

   public String getItemString () {
      return toString();
   }

	public Color getItemColor () {
		// A null color leaves the item in its default color.
		return null;
	}

}
