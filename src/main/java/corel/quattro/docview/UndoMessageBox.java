/*
 * Yes/No dialog that answers an undo question by posting an "UndoYes" or "UndoNo" action event to
 * the document view.
 */
package corel.quattro.docview;

import corel.af.ui.CUIMessageBox;

import java.awt.Event;
import java.awt.Frame;

class UndoMessageBox extends CUIMessageBox
{
    DocView view;

    public UndoMessageBox(Frame frame, DocView pView, String msg)
	{
        super(frame, msg, "Desktop Suite", MB_YESNO);

        view = pView;
    }

    public boolean action(Event evt, Object arg)
	{
        // When the base box handles a button press, the answer is forwarded; otherwise the event
        // goes to the generic handler.
        if (super.action(evt, arg))
		{
            Event msg;

            // Any button other than Yes counts as no.
            if (getButtonPressed() == IDYES)
                msg = new Event(view, Event.ACTION_EVENT, "UndoYes");
            else
                msg = new Event(view, Event.ACTION_EVENT, "UndoNo");

            view.postEvent(msg);
            return (true);
        }
        else
            return (super.handleEvent(evt));
    }
}
