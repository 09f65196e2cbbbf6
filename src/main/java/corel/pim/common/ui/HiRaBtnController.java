package corel.pim.common.ui;

import java.awt.Event;

/**
 * Class HiRaBtnController
 *
 * This class manages a button in a flat look (no raised border). But when the
 * mouse passes over it the 3D surface becomes raised.
 */
public class HiRaBtnController extends RaBtnController
{
	protected BlankButton insideButton;

	public HiRaBtnController(BlankButton surface)
	{
		super(surface);
	}

	/**
	 * If the mouse passes over this button while it is untouched, then Raise it.
	 */
	public boolean mouseMove(Event event, int x, int y)
	{
		// Only plain moves with no button or modifier key held raise a button, and only when no
		// button is raised yet.
		if (event.modifiers == 0)
		{
			BlankButton button									= (BlankButton)event.target;
			if (insideButton == null)
			{
				button.setStyle(ThreeDBorderStyle.RAISED);
				insideButton									= button;
			}
		}
		// Returns false so the event keeps propagating to other handlers.
		return false;
	}

	/**
	 * If a button has been previously raised, flatten it first.  Then, raise the
	 * button that the mouse has just entered.
	 */
	public boolean mouseEnter(Event event, int x, int y)
	{
		if (event.modifiers == 0)
		{
			// Flattens any button still raised, so at most one button stays raised at a time.
			if (insideButton != null)
				insideButton.setStyle(ThreeDBorderStyle.FLAT_RAISED);
			BlankButton button									= (BlankButton)event.target;
			button.setStyle(ThreeDBorderStyle.RAISED);
			insideButton										= button;
		}
		return false;
	}

	/**
	 * If the currently raised button gets mouseExit then flatten it again.
	 */
	public boolean mouseExit(Event event, int x, int y)
	{
		if (event.modifiers == 0)
		{
			BlankButton button									= (BlankButton)event.target;

			// Only the raised button is flattened, so exits from other buttons leave the state
			// alone.
			if (insideButton == button)
			{
				insideButton									= null;
				button.setStyle(ThreeDBorderStyle.FLAT_RAISED);
			}
		}
		return false;
	}
}
