/*
 * Lays out components in one row, split into groups by draggable HorizontalSlider bars, with a
 * null layout manager so that layout() places everything itself. Within a group, components tagged
 * "fixed" through add(String, Component) keep their width, and the rest share what is left up to
 * the next slider. A slider's mouse press calls startSliding, which works out how far the slider
 * may move. The panel's drag and move events then call moveSliderTo, and the release calls
 * doneSliding; each change starts a new layout. Sliders are numbered from zero by their order
 * among the panel's children.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;

public class HorizontalSliderPanel extends Panel {
    /**
     * Maps a component to the option string it was added with; canResize reads only "fixed", in
     * any case.
     */
    Hashtable options;

    /**
     * Slider being dragged, or null; minSliderPosition and maxSliderPosition bound its position
     * for the current drag.
     */
    HorizontalSlider activeSlider;
    int minSliderPosition;
    int maxSliderPosition;

    public HorizontalSliderPanel() {
	setLayout(null);
        options = new Hashtable(10);
    }



    public synchronized Component add(String option, Component component) {
	// Keyed by component, so adding the same component again replaces its option.
	options.put(component, option);
	return super.add(component);
    }



    public synchronized void remove(Component component) {
	options.remove(component);
	super.remove(component);
    }



    public void addSlider() {
        add(new HorizontalSlider(this));
    }



    public void addSlider(int width) {
        add(new HorizontalSlider(this, width));
    }
    
    /**
     * Sets the position of slider
     * @param sliderNum number of slider (first slider number is zero)
     * @param newPosition position to be moved
     */
    public synchronized void setSliderPosition(int sliderNum, int newPosition) {
      	// Slider numbers count only HorizontalSlider children, in container order; a number out of
      	// range leaves everything unchanged.
      	Component[] components = getComponents();
	int sliderNumber = 0;

	for (int i = 0; i < components.length; i++) {
	    if (components[i] != null) {
		if (components[i] instanceof HorizontalSlider) {
		    if (sliderNumber == sliderNum) {
			((HorizontalSlider)components[i]).position = newPosition;
			invalidate();
			validate();
			return;
		    }
		    sliderNumber++;
		}
	    }
	}
    }



    public void addSlider(int width, int position) {
        add(new HorizontalSlider(this, width, position));
    }


    /**
     * Spreads the sliders evenly across the frame
     */
    public synchronized void spreadSlidersEvenly() {
      	Component[] components = getComponents();
	int i;
	int gapCount = 1;

	for (i = 0; i < components.length; i++) {
	    if (components[i] != null) {
		if (components[i] instanceof HorizontalSlider) {
                    gapCount++;
                }
            }
        }

        // One more gap than there are sliders puts the sliders at equal fractions of the width: a
        // 300-pixel panel with two sliders places them at 100 and 200.
        int gapSize = size().width / gapCount; 
	int sliderPosition = gapSize;

	for (i = 0; i < components.length; i++) {
	    if (components[i] != null) {
		if (components[i] instanceof HorizontalSlider) {
                    ((HorizontalSlider) components[i]).position = sliderPosition;
                    sliderPosition += gapSize;
                }
            }
        }
	invalidate();
	validate();
    }



    /**
     * Unlike the private overload, this neither clamps x nor validates; it only invalidates, so
     * the move shows at the next validation.
     */
    public void moveSliderTo(int sliderNum, int x) {
        HorizontalSlider slider = getSlider(sliderNum);
        if (slider != null) {
            slider.position = x;
            invalidate();
	}
    }



    private int indexOfSlider(int sliderNum) {
        Component[] components = getComponents();
	int sliderCount = 0;

	for (int i = 0; i < components.length; i++) {
            Component comp = components[i];

            if (comp != null) {
                if (comp instanceof HorizontalSlider) {
                    if (sliderCount == sliderNum) {
                        return i;
                    }
                    sliderCount++;
                }
            }
        }

        // Also returned for any negative sliderNum, because the count starts at zero;
        // getMinimumGroupSize relies on this for the leading group.
        return -1;
    }



    private int indexOfSlider(HorizontalSlider slider) {
        Component[] components = getComponents();

        for (int i = 0; i < components.length; i++) {
            if (components[i] == slider) {
                return i;
            }
        }

        return -1;
    }



    private HorizontalSlider getSlider(int sliderNum) {
        Component[] components = getComponents();
	int sliderCount = 0;

	for (int i = 0; i < components.length; i++) {
            Component comp = components[i];

            if (comp != null) {
                if (comp instanceof HorizontalSlider) {
                    if (sliderCount == sliderNum) {
                        return (HorizontalSlider) comp;
                    }
                    sliderCount++;
                }
            }
        }

        return null;
    }

    /**
     * Zero-based rank of slider among the sliders, or -1 if it is not a child of this panel.
     */
    private int getSliderNumber(HorizontalSlider slider) {
        Component[] components = getComponents();
	int sliderNum = 0;

	for (int i = 0; i < components.length; i++) {
            Component comp = components[i];

            if (comp != null) {
                if (comp instanceof HorizontalSlider) {
                    if (comp == slider) {
                        return sliderNum;
                    }
                    sliderNum++;
                }
            }
        }

        return -1;
    }

    /**
     * Sums the minimum widths of the components after slider groupNumber (from the start when
     * groupNumber is -1) up to the next slider; fixed components count at their current width.
     */
    private int getMinimumGroupSize(int groupNumber) {
        int retSize = 0;
        Component[] components = getComponents();
        int compNum = indexOfSlider(groupNumber);
        
        // For groupNumber -1, the -1 from indexOfSlider becomes index 0 after the increment, so
        // the leading group is measured from the first component.
        if ( compNum < 0 && groupNumber >= 0 ) {
	    return retSize;
        }
        compNum++;
        
        while ( compNum < components.length ) {
            Component comp = components[compNum];

            if (comp == null) {
                continue;
            } else if (comp instanceof HorizontalSlider) {
                break;
            }
            if (canResize(comp)) {
                retSize += comp.minimumSize().width;
            } else {
                retSize += comp.size().width;
            }
            compNum++;
        }
        
        return retSize;
    }


 
    /**
     * Ends any earlier drag first, then sets the drag range. Example: previous slider at 50 and 6
     * wide, with the group between them needing 40, gives a minimum of 96; next slider at 250,
     * with the following group needing 30 and this slider 6 wide, gives a maximum of 250 - 36 =
     * 214.
     */
    void startSliding(HorizontalSlider slider) {
        if (activeSlider != null) {
            doneSliding(activeSlider.position);
        }

        activeSlider = slider;
        int sliderNum = getSliderNumber(slider);
        minSliderPosition = getMinimumGroupSize(sliderNum - 1);

        if ( sliderNum > 0 ) {
            HorizontalSlider prevSlider = getSlider(sliderNum - 1);
            minSliderPosition += prevSlider.position + prevSlider.size().width;
        }

        HorizontalSlider nextSlider = getSlider(sliderNum + 1);
        if ( nextSlider == null ) {
            // The last slider is bounded by the panel's right edge instead.
            maxSliderPosition = size().width;
        } 
        else {
            maxSliderPosition = nextSlider.position;
        }

        maxSliderPosition -= getMinimumGroupSize(sliderNum) + slider.size().width;
    }



    /**
     * Clamps x into the range set by startSliding and lays out again only when the position
     * actually changes, so repeated drag events at one x do no work. Needs an active slider.
     */
    private void moveSliderTo(int x) {
        if (x > maxSliderPosition) {
            x = maxSliderPosition;
        } else if (x < minSliderPosition) {
            x = minSliderPosition;
        }

        if (x != activeSlider.position) {
            activeSlider.position = x;
            invalidate();
            validate();
        }
    }


 
    /**
     * Reached from both the panel's mouse-up and the slider's own mouseUp; once the drag has
     * ended, the null check makes further calls do nothing.
     */
    void doneSliding(int x) {
        if (activeSlider != null) {
            moveSliderTo(x);
            activeSlider.doneSliding();
            activeSlider = null;
            invalidate();
            validate();
        }
    }



    public boolean handleEvent(Event event) {
        // Only events aimed at the panel itself during a drag are taken; their x is already in
        // panel coordinates.
        if ((event.target == this) && (activeSlider != null)) {
            switch (event.id) {
            case Event.MOUSE_UP:
	        doneSliding(event.x);
                return true;

            case Event.MOUSE_MOVE:
            case Event.MOUSE_DRAG:
	        moveSliderTo(event.x);
                return true;

            default:
                return super.handleEvent(event);
            }
        } else {
            return super.handleEvent(event);
        }
    }



    /**
     * Invisible components take no space in layout.
     */
    private boolean validComponent(Component comp) {
        if ((comp != null) && (comp.isVisible())) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Sliders and components tagged "fixed" keep their width: in layout at their preferred width,
     * in getMinimumGroupSize at their current width.
     */
    private boolean canResize(Component comp) {
	String option = (String) options.get(comp);

        if (comp instanceof HorizontalSlider) {
            return false;
        }
	if ((option != null) && (option.equalsIgnoreCase("fixed"))) {
	    return false;
        }
	return true;
    }

    /**
     * Handles one group per pass: the components from index up to the next slider, or to the end,
     * then that slider, with x as the running left edge.
     */
    public synchronized void layout() {
      	Component[] components = getComponents();

        int height = size().height;
	int x = 0;
        int sliderNumber = 0;
        
        for ( int index = 0; index < components.length; sliderNumber++ ) {
            HorizontalSlider slider = getSlider(sliderNumber);
            
            // If no slider found, we are at the last group, so just 
            // use the rest of the components.
            int sliderIndex = indexOfSlider(sliderNumber);
            if ( sliderIndex < 0 ) {
                sliderIndex = components.length;
            }
            // An unplaced slider (-1), or one left of x, is moved to x plus the widths the group
            // would take.
            if ((slider != null) && (slider.position < x)) {
                // Slider is too far to the left, move it over to make room.
                int newSliderPosition = x;
                for ( int i = index; i < sliderIndex; i++ ) {
                    Component comp = components[i];
                    if (validComponent(comp)) {
                        if (canResize(comp)) {
                            newSliderPosition += comp.preferredSize().width ;
                        } else {
                            newSliderPosition += comp.size().width;
                        }
                    }
                }
                slider.position = newSliderPosition;
            }
            // Figure out total width of resizable components
            int sliderPosition;
            if ( slider == null ) {
                // Use rest of the frame
                sliderPosition = size().width;
            } else {
                sliderPosition = slider.position;
            }
            int resizable = 0;
            int fixedWidth = 0;
            Component lastResizable = null;
            for ( int i = index; i < sliderIndex; i++ ) {
                Component comp = components[i];
                if (validComponent(comp)) {
                    if (canResize(comp)) {
                        lastResizable = comp;
                        resizable += 1;
                    } else {
                        fixedWidth += comp.preferredSize().width;
                    }
                }
            }
            // Calculate size for resizable components
            int resizeWidth;
            if ( resizable > 0 ) {
                // Example: slider at 200, x 0, one fixed label 60 wide and three resizable
                // components give (200-0-60)/3 = 46 each, with a remainder of 2 that the last
                // resizable one takes, making it 48.
                resizeWidth = (sliderPosition - x - fixedWidth) / resizable;
                if ( resizeWidth < 0 ) {
                    resizeWidth = 0;
                }
            } else {
                resizeWidth = 0;
            }
            int remainder=sliderPosition-x-fixedWidth-(resizable*resizeWidth);
            // Move and resize components
            for ( int i = index; i < sliderIndex; i++ ) {
                Component comp = components[i];
                if (validComponent(comp)) {
                    if (canResize(comp)) {
                        if (comp == lastResizable) {
                            comp.reshape(x, 0, resizeWidth+remainder, height);
                        } else {
                            comp.reshape(x, 0, resizeWidth, height);
                        }
                        x += resizeWidth;
                        // Lays the resized component out again so that a nested container follows
                        // its new width.
                        comp.layout();
                    } else {
                        int width = comp.preferredSize().width;
                        comp.reshape(x, 0, width, height);
                        x += width;
                    }
                }
            }
            // When the group's widths run past the slider, the slider is pushed right to the end
            // of the group.
            if ( (slider != null) && (x > slider.position) ) {
                // Out of space to fill.  Set slider to near end.
                slider.position = x;
            }
            if ( slider != null ) {
                // Position slider
                int sliderWidth = slider.preferredSize().width;
		slider.reshape(slider.position, 0, sliderWidth, height);
		// The next group starts right after this slider.
		x = slider.position + sliderWidth;
            }
            // Steps past the slider; after the last group this passes components.length and ends
            // the loop.
            index = sliderIndex + 1;
        }
    }



    /**
     * Reports the preferred size as the minimum too.
     */
    public synchronized Dimension minimumSize() {
      return preferredSize();
    }



    /**
     * Height is the tallest child's preferred height. Width is the last slider's position plus the
     * preferred widths of that slider and each component after it; with no slider, or with the
     * last one unplaced at -1, it is the sum of all preferred widths.
     */
    public synchronized Dimension preferredSize() {
        Component[] components = getComponents();
        Dimension prefDimension = new Dimension(0,0);

        if ( components.length == 0 ) {
            return prefDimension;
        }
        
        int index;

        // We want the height of our largest object
        for ( index = 0; index < components.length; index++ )  {
            Component comp = components[index];
            if ( comp != null ) {
                int height = components[index].preferredSize().height;
                if ( height > prefDimension.height ) {
                    prefDimension.height = height;
                }
            }
        }

        // Set width to last positioned slider.
        HorizontalSlider slider = null;
        for ( index = components.length-1; index >= 0; index-- ) {
            Component comp = components[index];
            if ( (comp != null) && (comp instanceof HorizontalSlider) ) {
                slider = (HorizontalSlider) comp;
                break;
            }
        }
        if ( (slider != null) && (slider.position != -1) ) {
            prefDimension.width = slider.position;
        } else {
            index = 0;
        }

        // Add the width of any remaining objects
        for ( ; index < components.length; index++ )  {
            Component comp = components[index];
            prefDimension.width += comp.preferredSize().width;
        }

        return prefDimension;
    }

  
    
    /**
     * Demo: a 300 by 200 frame where two sliders split five labels into three groups, the second
     * label held fixed at 60 pixels.
     */
    public static void main(String[] args) {
      	Frame frame = new Frame("test");
	HorizontalSliderPanel panel = new HorizontalSliderPanel();
        Label l;
	frame.resize(300, 200);
        panel.add(new Label("Left"));
        l = new Label("Fixed"); l.resize(60, 30); panel.add("fixed", l);
        panel.addSlider();
        panel.add(new Label("Center"));
	panel.add(new Label("Second"));
        panel.addSlider();
	panel.add(new Label("Right"));
	frame.add("Center", panel);
        
	frame.show();
    }
    
}
