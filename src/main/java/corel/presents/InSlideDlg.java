/*
 * Modal dialog that inserts 1 to 99 slides before or after a chosen slide, defaulting to after the
 * view's current slide. OK, or Enter with focus off Cancel, runs handleOK. Cancel, Escape and
 * Enter on Cancel dispose the dialog, and closing the window only hides it.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;

public class InSlideDlg extends CUIDialog {
	private PresentsView m_view;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	CheckboxGroup Where;
	Checkbox Before;
	Checkbox After;
	NumBox list1;
	Label label1;
	Label label2;
	Label label3;
	NumBox list2;
	Button OK;
	Button CANCEL;

	public InSlideDlg (PresentsView view) {
		super (view.frame (), "Insert Slide(s)", true);
		setFont (new Font ("Dialog", Font.PLAIN, 10));
		m_view = view;
		setLayout (null);
		resizeClientArea (243, 151);
		Where = new CheckboxGroup ();
		Before = new Checkbox ("Before");
		add (Before);
		Before.setCheckboxGroup (Where);
		Before.reshape (7, 39, 105, 19);
		After = new Checkbox ("After");
		add (After);
		After.setCheckboxGroup (Where);
		After.reshape (7, 59, 105, 16);
		Where.setCurrent (After);
		label1 = new Label ("Insert");
		add (label1);
		label1.reshape (10, 6, 49, 20);
		addLabel ("slides", null, 125, 16);
		list1 = new NumBox(1, 99, 1, 1, 2);
		add (list1);
		list1.reshape (66, 6, 55, 25);
		// The slide range runs from 1 to the view's scene count and starts at the current slide.
		list2 = new NumBox (1, m_view.m_numscenes, m_view.getCurrentSlide (), 1, 2);
		add (list2);
		list2.reshape (175, 46, 55, 25);
		addLabel ("Slide", list2, 121, 52);
		OK = new Button ("OK");
		add (OK);
		OK.reshape (49, 91, 88, 23);
		CANCEL = new Button ("Cancel");
		add (CANCEL);
		CANCEL.reshape (140, 91, 88, 23);
		setInitialFocus (OK);
		setResizable (false);
	}
	public boolean handleEvent (Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			hide ();
			return true;
		}
		return super.handleEvent (evt);
	}
	public boolean keyDown (Event e, int k)
	{
		if (k == KEY_ENTER && e.target != CANCEL)
		{
			handleOK ();
		}
		else if (k == KEY_ENTER && e.target == CANCEL)
		{
			dispose ();
		}
		else if (k == KEY_ESC)
		{
			dispose ();
		}
		// Keys still reach super after being handled here.
		return super.keyDown (e, k);
	}
	public boolean action (Event evt, Object obj)
	{
		// Non-string actions return false without passing to super.
		if (!(obj instanceof String))
			return false;
		if (obj == "OK")
		{
			handleOK ();
		}
		else if (obj == "Cancel")
		{
			dispose ();
		}
		return super.action (evt, obj);
	}
	/**
	 * Converts both values to zero-based form before calling InsertSlide. For example, inserting 3
	 * slides after slide 5 calls InsertSlide(false,4,2) and adds 3 to m_numscenes.
	 */
	private void handleOK ()
	{
		int start = (int) list1.getCurrent () - 1;
		int insert = (int) list2.getCurrent () - 1;
		if (Where.getCurrent () == Before)
		{
			m_view.InsertSlide (true, insert, start);
		}
		else
		{
			m_view.InsertSlide (false, insert, start);
		}
		m_view.m_numscenes += start + 1;
		super.dispose ();
	}
	private void handleCancel ()
	{
		super.dispose ();
	}
}
