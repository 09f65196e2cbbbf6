/*
 * Tree node that adapts the parsed profile to the hierarchy view. The root node wraps a method
 * directly, while each child wraps one caller-to-callee edge and looks up its callee's method by
 * name only when first needed. Children are built once, on the first forced expansion, and are
 * filtered by the cutoff. Each node is colored by its share of the root time.
 */
package syronia.tools;

import java.awt.Color;
import java.util.Enumeration;

import syronia.util.IntKeyBinaryTree;

// 
// Hierarchical view for viewing profile
//
class ProfileHierarchyElem extends HierarchyData {

    private ProfiledMethod item;
    private ProfileItemData callData;
    private String keyString;
    private String displayString;
    private ProfileData data;

    /**
     * Root node: it has no edge data, so getItemFullString shows the plain Top Level label.
     */
    ProfileHierarchyElem(ProfiledMethod item, ProfileData data) {
	super();
	this.item = item;
	this.data = data;
	this.callData = null;
	this.keyString = item.key;

	displayString = "Top Level";

	this.parent = null;
	this.components = null;
	this.numComponents = 0;
    }

    /**
     * Child node keyed by the callee name, so expanding it lists that method's own outgoing calls.
     */
    ProfileHierarchyElem(ProfileItemData callData, ProfileData data, ProfileHierarchyElem parent) {
	super();

	this.item = null;
	this.callData = callData;
	this.keyString = callData.callee;
	this.displayString = callData.calleePercentString(data);
	this.data = data;
	this.parent = parent;
	this.components = null;
	this.numComponents = 0;
    }

    public ProfileData getProfileData() {
	return data;
    }

    public boolean isExpandable() {

	// Child nodes start without a method; it is fetched by key on first use.
	if (item == null) {
	    item = data.get(keyString);
	}

	if ((item != null) && (item.calls.size() > 0)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns null until a forced expansion of an expandable node; after that, the cached array is
     * returned whatever forceExpand is.
     */
    public HierarchyData[] getComponents(boolean forceExpand) {

	if (forceExpand && isExpandable()) {

	    if (this.components == null) {
		IntKeyBinaryTree calls = item.calls;
		int numCalls = calls.size();
		
		numComponents = 0;
		Enumeration callIter = calls.elements();
		// The first pass only counts edges at or above the cutoff, so that the array can be sized
		// exactly.
		for (int i = numCalls-1; i >= 0; i--) {
		    CallTreeElem elem = (CallTreeElem) callIter.nextElement();
		    if (elem.data.percent(data) >= data.minPercentCutoff) 
			numComponents++;
		}
		
		this.components = new HierarchyData[numComponents];
		callIter = calls.elements();
		
		// The array is filled from the end, so passing calls appear in reverse enumeration order;
		// for example, passing calls A, B, C land in slots 2, 1, 0.
		int index = numComponents;

		for (int i = numCalls-1; i >= 0; i--) {
		    CallTreeElem elem = (CallTreeElem) callIter.nextElement();
		    
		    if (elem.data.percent(data) >= data.minPercentCutoff) 
			(components)[--index] = new ProfileHierarchyElem(elem.data, data, this);
		}
	    }
	    return components;
	}
	return components;
    }
    
    public String getKeyString() {
	return keyString;
    }

    public String getItemString() {
	return displayString;
    }

    public String getItemFullString() {

	if (callData == null) {
	    return displayString;
	} else {
	    return callData.focusString(data);
	}
    }

    /**
     * Shared by all nodes: one color per index from 0 to 99, each built lazily.
     */
    static Color[] colors = new Color[100];

    public Color getItemColor() {

	float scaleFactor = data.colorScaleFactor;
	// Share of root time times the scale, capped at 99. At scale 2.5, a 20% share gives 50, and
	// 40% gives 100, which is capped to 99.
	int intPercent = Math.min(99, (int) (callData.percent(data) * scaleFactor));

	Color color = colors[intPercent];

	if (color == null) {

	    int red = 0;
	    int green = 0;
	    int blue = 0;
	   
	    // Colors shade from blue through green to red; as (red, green, blue), 10 gives (0,51,243),
	    // 25 gives (0,192,255), 50 gives (0,255,0), 74 gives (244,194,0) and 99 gives (254,5,0).
	    if (intPercent >= 75) {
		green = (int) (255.0 * ((50.0 - (intPercent - 50.0)) / 50.0));
		red = 255 - green/4;
	    } else if (intPercent >= 50) {
		red = (int) (255.0 * ((intPercent - 50.0)/ 25.0));
		green = 255 - red/4;
	    } else if (intPercent >= 25) {
		blue = (int) (255.0 * ((50.0 - intPercent) / 25.0));
		green = 255 - blue/4;
	    } else {
		green = (int) (255.0 * ((50.0 - (50.0 - intPercent)) / 50.0));
		blue = 255 - green/4;
	    }

	    color = new Color(red, green, blue);
	    colors[intPercent] = color;
	}	    

	return color;
    }
}
