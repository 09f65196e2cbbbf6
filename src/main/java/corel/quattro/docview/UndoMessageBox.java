package corel.quattro.docview;

import corel.af.ui.CUIMessageBox;

import java.awt.Event;
import java.awt.Frame;

/**
 * Undo confirmation box that reports its answer to the DocView as a posted event.
 */
class UndoMessageBox extends CUIMessageBox
{
    DocView view;

    public UndoMessageBox(Frame frame, DocView pView, String msg)
	{
        super(frame, msg, "Desktop Suite", 4);

        view = pView;
    }

    public boolean action(Event evt, Object arg)
	{
        if (super.action(evt, arg))
		{
            Event msg;

            // Button code 6 counts as yes; any other button counts as no.
            if (getButtonPressed() == 6)
                msg = new Event(view, 1001, "UndoYes");
            else
                msg = new Event(view, 1001, "UndoNo");

            view.postEvent(msg);
            return (true);
        }
        else
            return (super.handleEvent(evt));
    }
}
