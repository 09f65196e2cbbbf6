/*
 * A Spinner that shows current as a decimal integer, stepping by 1 by default. addNotify sets the
 * text and a width of 5 before the superclass builds the text field, then fills that field.
 */
package symantec.itools.awt;

public class NumericSpinner extends Spinner
{
    public NumericSpinner()
    {
        setIncrement(1);
    }

    public void setIncrement(int increment)
    {
        this.increment = increment;
    }

    public int getIncrement()
    {
        return increment;
    }

    protected String getCurrentText()
    {
        return Integer.toString(current);
    }

    public void addNotify()
    {
        textWidth = 5;
        text = Integer.toString(current);

        super.addNotify();

        updateText();
    }
}
