/*
 * Modal dialog that asks for one slide or an inclusive range of slides and deletes them through
 * the view. Both number boxes span 1 to the view's scene count and start at the current slide.
 * While the checkbox is clear, the second box is disabled and follows the first, so a single-slide
 * deletion passes the same number twice. OK checks the range before deleting, and OK or Cancel
 * disposes the dialog.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.NumBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;

public class DelSlideDlg extends CUIDialog {

	private PresentsView m_view;

	private Color m_Color;

	Checkbox Through;

	Label label1;

	NumBox DelSlide;
	NumBox ToSlide;
	Button OKBUTTON;
	Button CANCELBUTTON;

	public DelSlideDlg(PresentsView view) {
		super(view.frame(), "Delete Slide(s)", true);

		setFont(new Font("Dialog", Font.PLAIN, 10));
		m_view = view;
		// %COMPONENTJAVASETUP start
		setLayout(null);

		addNotify();
		resizeClientArea(266, 130);

		label1 = new Label("Delete slide:");
		add(label1);
		label1.reshape(50, 7, 90, 20);

		DelSlide = new NumBox(1, m_view.m_numscenes, m_view.getCurrentSlide(),
				1, 3);
		add(DelSlide);
		DelSlide.reshape(145, 2, 65, 25);

		ToSlide = new NumBox(1, m_view.m_numscenes, m_view.getCurrentSlide(),
				1, 3);
		add(ToSlide);
		ToSlide.reshape(145, 34, 65, 25);
		ToSlide.disable();

		Through = new Checkbox("Through to slide:");
		add(Through);
		Through.reshape(18, 38, 119, 20);

		OKBUTTON = new Button("OK");
		add(OKBUTTON);
		OKBUTTON.reshape(42, 70, 88, 23);
		CANCELBUTTON = new Button("Cancel");
		add(CANCELBUTTON);
		CANCELBUTTON.reshape(133, 70, 88, 23);

		// %COMPONENTJAVASETUP end

		DelSlide.requestFocus();

		setResizable(false);
	}

	/**
	 * notify needs the dialog's monitor, which synchronized provides.
	 */
	public synchronized void wakeUp() {
		// Wakes a thread waiting on this dialog
		notify();
	}

	public boolean handleEvent(Event evt) {
		// %COMPONENTJAVAWHATTODO start

		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}

		else if ((evt.id == Event.ACTION_EVENT) && (evt.target == Through)) {
			if (Through.getState()) {
				ToSlide.enable(true);
				// Re-sets the box to its own value before repainting it in the enabled state.
				ToSlide.setCurrent(ToSlide.getCurrent());
				ToSlide.repaint();
			} else {
				ToSlide.disable();
				// Snaps the end back to the start so the range is a single slide again.
				ToSlide.setCurrent(DelSlide.getCurrent());
			}

		}

		else if (evt.target == DelSlide) {
			if (Through.getState() == false)
				ToSlide.setCurrent(DelSlide.getCurrent());

		}

		// %COMPONENTJAVAWHATTODO end

		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object arg) {
		// %COMPONENTJAVAWHATTODO start

		if (!(arg instanceof String))
			return false;

		if (arg == "OK") {
			int from_slide = (int) DelSlide.getCurrent();
			int to_slide = (int) ToSlide.getCurrent();

			// Returning false leaves the dialog open so the user can correct the numbers; for
			// example, 5 through 3 is rejected.
			if (from_slide > to_slide) {
				new CUIMessageBox(m_view.frame(),
						"First number needs to be smaller than second.",
						"Deletion Error", 1, this,
						1).showCentered();
				return false;
			}

			else if (from_slide == 1 && to_slide == m_view.m_numscenes) {
				new CUIMessageBox(
						m_view.frame(),
						"Can not delete all slides. Must leave at least one slide.",
						"Deletion Error", 1, this,
						1).showCentered();

				return false;
			}

			else {
				// The range is inclusive on both ends and is passed to the view as entered.
				m_view.DelSlide(from_slide, to_slide);
				super.dispose();
			}
		} else if (arg == "Cancel")
			super.dispose();

		// %COMPONENTJAVAWHATTODO end

		return super.action(evt, arg);
	}
}
