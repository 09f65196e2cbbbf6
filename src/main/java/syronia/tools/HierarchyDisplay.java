/*
 * Shows a HierarchyData tree as drawable nodes, building child nodes lazily from the data's
 * components on expand and dropping them on unexpand. Each node takes its data from its item's
 * user data. A double click toggles between expand and unexpand, and a single click posts path and
 * key events to the canvas before focusing the item.
 */
package syronia.tools;

import java.awt.Color;
import java.awt.Event;

import syronia.util.AnnotatedStringItem;
import syronia.util.DrawHierarchy;
import syronia.util.DrawHierarchyCanvas;
import syronia.util.DrawHierarchyItem;
import syronia.util.DrawHierarchyVector;

public class HierarchyDisplay extends DrawHierarchy implements EventConstants {
   protected HierarchyData innards;
	
   public HierarchyDisplay (DrawHierarchyItem item, DrawHierarchyCanvas canvas) {
      super(item, canvas);
      this.innards = (HierarchyData) item.getUserData();
   }

   protected HierarchyDisplay (DrawHierarchyItem item, HierarchyDisplay parent) {
      super(item, parent);
      this.innards = (HierarchyData) item.getUserData();
   }

   protected final HierarchyData getHierarchyData () {
      return innards;
   }
	
   public synchronized void expand () {
      // Children are built only once; a non-null components list means the node is already
      // expanded, so repeat calls do nothing.
      if (getHierarchyData() != null && this.components == null) {
	 HierarchyData[] compData;
	 compData = getHierarchyData().getComponents(true);
	 if (compData == null) {
	    return;
	 }

	 DrawHierarchyCanvas canvas;
	 canvas = this.commonData.canvas;

	 // Read after getComponents, which by its contract sets this count.
	 int numComponents =
	    getHierarchyData().getNumComponents();

	 DrawHierarchyVector components =
	    new DrawHierarchyVector(numComponents);
	 for (int i = 0; i < numComponents; i++) {
	    HierarchyData modelData = compData[i];

	    DrawHierarchyItem item;
	    item = new AnnotatedStringItem(canvas,
					   modelData.getItemString(), 
					   null, 
					   modelData);
	    HierarchyDisplay component;
	    component = new HierarchyDisplay(item, this);
	    components.addElement(component);
					
	    Color itemColour;
	    itemColour = modelData.getItemColor();
	    if (itemColour != null) item.setColor(itemColour);
					
	    // Expandable children get emphasis to mark them apart from the others.
	    if (modelData.isExpandable()) {
	       component.emphasize();
	    }
	 }

	 setComponents(components);
      }
   }

   public synchronized void unexpand () {
      // Drops the display children first, then lets the data release its own components so the
      // next expand fetches them again.
      if (innards != null && components != null) {
	 releaseAllComponents();
	 innards.releaseComponents();
      }
   }

	/** Posts the full path and the key string of the data item, then
	gives this item the focus. **/
   public void clicked (Event evt) {
      DrawHierarchyCanvas canvas = this.commonData.canvas;
      if (innards != null) {
	 canvas.postEvent(new Event(this, NEW_HIERARCHY_FULLPATH, this.innards.getItemFullString()));
	 // A separate event keeps the full pathname and the key string apart.
	 canvas.postEvent(new Event(this, NEW_FOCUS_OBJECT, this.innards.getKeyString()));
      }
      // Focus moves even when there is no data to report.
      canvas.setFocus(this.item);
   }

/** Expands the component if it is collapsed, otherwise collapses it. **/
   public void doubleClicked (Event evt) {
      if (this.components == null) {
	 expand();
      } else {
	 unexpand();
      }
   }

}
