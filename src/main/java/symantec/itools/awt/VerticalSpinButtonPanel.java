/*
 * Stacks the increment button over the decrement button, each half the panel height, at a default
 * size of 16 by 22; the lower button starts one pixel above the midpoint.
 */
package symantec.itools.awt;

public class VerticalSpinButtonPanel extends SpinButtonPanel
{
    public VerticalSpinButtonPanel()
    {
        resize(16, 22);
    }

    public void reshape(int x, int y, int width, int height)
    {
        incButton.reshape(0,            0,             width, height / 2);
        decButton.reshape(0, height / 2 - 1, width, height / 2);

        super.reshape(x, y, width, height);
    }
}
