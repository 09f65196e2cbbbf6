package symantec.itools.awt;

public class HorizontalSpinButtonPanel extends SpinButtonPanel
{

// Class constructor
public HorizontalSpinButtonPanel() {
	super();
	resize(32, 16);
}

// Lays out the two buttons side by side.
public void reshape(int x, int y, int width, int height)
{
	// Increment on the right half, decrement on the left; an odd width leaves one pixel uncovered.
	incButton.reshape(width / 2, 0, width / 2, height);
	decButton.reshape(0, 0, width / 2, height);
	super.reshape(x, y, width, height);
}

}  //	HorizontalSpinButtonPanel
