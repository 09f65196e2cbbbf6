package corel.presents;

import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.Scene;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;

/**
 * Dialog that reads and writes the "SlideTrans" attribute in each scene's "_Slide" attribute set.
 * A value of -1 means the slide advances manually; any other value is the delay in seconds.
 */
public class SlideTransitionDialog extends CUIDialog {

	private PresentsView m_view;

	// Private static final strings bound to tokens.
	private static String Bound_Slide = Doc.bindToken("_Slide");

	// Radio buttons indicating whether the transition properties applies to
	// this slide only or to all slides.
	CheckboxGroup applyGroup;
	Checkbox applyAll;
	Checkbox applyOne;

	// If applying only to one slide this edit box indicates to which slide.
	NumBox applyNumBox;

	// Radio buttons indicating whether the transistion should be automatic
	// or manual.
	CheckboxGroup advanceGroup;
	Checkbox advanceManual;
	Checkbox advanceTimeDelay;

	// If Timed is selected, then the user specifies the delay.
	NumBox delayNumBox;
	Label delayLabel;

	// OK, Cancel, Apply, and Help buttons.
	Button m_OkButton;
	Button m_CancelButton;
	Button m_ApplyButton;
	Button m_HelpButton;

	private final static int KEY_ENTER = 10;
	private final static int KEY_ESC = 27;

	/** Constructor. */
	public SlideTransitionDialog(PresentsView view) {
		// The dialog is modal, so showing it blocks input to the view's frame until it is
		// disposed.
		super(view.frame(), "Slide Transition Properties", true);
		setFont(new Font("Dialog", Font.PLAIN, 10));
		m_view = view;
		// Get the slide transition properties of the current slide (the view's
		// first scene) from the content scope of its presentation.
		Integer nTransition = (Integer) m_view.getScenes().getFirstScene()
				.getPresentation().getContent().getAttrSet(
		Bound_Slide).getAttr(Doc.bindToken("SlideTrans"));

		// Absolute layout is used, so every child is placed with reshape and the coordinates must
		// stay within the 300 by 200 client area.
		setLayout(null);
		// addNotify creates the native peer before resizeClientArea, which may depend on it to
		// measure the client area.
		addNotify();
		resizeClientArea(300, 200);
		
		// Add the radio buttons for "apply to all" or "apply to one".
		applyGroup = new CheckboxGroup();
		applyAll = new Checkbox("Apply to all slides", applyGroup, false);
		add(applyAll);
		applyAll.reshape(29, 15, 115, 16);
		applyOne = new Checkbox("Apply only to slide:", applyGroup, true);
		add(applyOne);
		applyOne.reshape(29, 35, 120, 16);

		// Add the radio buttons for automatic and manual transition.
		advanceGroup = new CheckboxGroup();
		// The initial state comes from the current slide's value, matching the slide that
		// applyNumBox starts at.
		advanceManual = new Checkbox("Manually (Mouse click or keystroke)",
				advanceGroup, nTransition.intValue() == -1);
		add(advanceManual);
		advanceManual.reshape(29, 85, 210, 16);
		advanceTimeDelay = new Checkbox("Time delay", advanceGroup, 
				nTransition.intValue() != -1);
		add(advanceTimeDelay);
		advanceTimeDelay.reshape(29, 105, 105, 16);


		// Add the numeric box for specifying the slide number if applying to
		// one slide only.
		applyNumBox = new NumBox(1, m_view.getScenes().CountScenes(),
				m_view.getCurrentSlide(), 1, 0);
		add(applyNumBox);
		applyNumBox.reshape(150, 30, 65, 25);
		// If the current slide transition properties are timed then enable
		// the num box.
		if (nTransition.intValue() != -1) {
			delayNumBox = new NumBox(1, 99, nTransition.intValue(), 1, 0);
			advanceTimeDelay.setState(true);
			add(delayNumBox);
			delayNumBox.enable(true);
		}
		else {
			delayNumBox = new NumBox(1, 99, 1, 1, 0);
			advanceManual.setState(true);
			add(delayNumBox);
			delayNumBox.disable();
		}
		delayNumBox.reshape(165, 120, 65, 25);
		
		// Add the text for the delay adjuster.
		delayLabel = new Label("Number of seconds:");
		add(delayLabel);
		delayLabel.reshape(35, 125, 125, 16);

		// Add the bottom four buttons
		m_OkButton = new Button("OK");
		add(m_OkButton);
		m_OkButton.reshape(22, 163, 60, 23);
		setInitialFocus(m_OkButton);

		m_CancelButton = new Button("Cancel");
		add(m_CancelButton);
		m_CancelButton.reshape(87, 163, 60, 23);

		m_ApplyButton = new Button("Apply");
		add(m_ApplyButton);
		m_ApplyButton.reshape(152, 163, 60, 23);

		m_HelpButton = new Button("Help");
		add(m_HelpButton);
		m_HelpButton.reshape(217, 163, 60, 23);

		// Apply stays disabled until some control changes, and it is disabled again after each
		// apply.
		m_ApplyButton.disable();
		
		// Make the OK button default so enter will trigger it
		setInitialFocus(m_OkButton);		

	}

	/**
	 * Wakes up a thread waiting on this dialog.
	 */
	public synchronized void wakeUp() {
		// The caller must hold this dialog's monitor. Because the method is synchronized, it holds
		// it while calling notify.
		notify();
	}

	/** Handle events for the dialog */
	public boolean handleEvent(Event anEvent) {

		// Hide the dialog when the close button is hit
		if (anEvent.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}
		// handleOK always returns true today, so OK always commits the values before the dialog
		// closes.
		if (anEvent.id == Event.ACTION_EVENT && anEvent.target == m_OkButton) {
			if (handleOK()) {
				clickedOK();
			}
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == m_ApplyButton) {
			handleOK();
			m_ApplyButton.disable();
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == m_CancelButton) {
			clickedCancel();
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == advanceManual) {
			// Disable the delay NumBox
			delayNumBox.disable();
			m_ApplyButton.enable(true);
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == advanceTimeDelay) {
			// Enable the delay NumBox
			delayNumBox.enable(true);
			m_ApplyButton.enable(true);
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == applyAll) {
			// Disable the numbox describing which slide to apply to.
			applyNumBox.disable();
			m_ApplyButton.enable(true);
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == applyOne) {
			// Enable the numbox describing which slide to apply to.
			applyNumBox.enable(true);
			m_ApplyButton.enable(true);
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == applyNumBox) {
			// Replace the current delay number with that of the new selected
			// page.
			int nNewPage = (int) applyNumBox.getCurrent();
			Integer nNewDelay = (Integer) m_view.getScenes().getSceneNumbered(
					nNewPage).getPresentation().getContent().getAttrSet(
					Bound_Slide).getAttr(Doc.bindToken("SlideTrans"));
			// Depending on what the new page's delay was, change the radio
			// buttons and the value in the numbox.
			if (nNewDelay.intValue() != -1) {
				delayNumBox.setCurrent(nNewDelay.intValue());
				advanceTimeDelay.setState(true);
				delayNumBox.enable(true);
			} else {
				delayNumBox.setCurrent(1);
				advanceManual.setState(true);
				delayNumBox.disable();
			}
			m_ApplyButton.enable(true);			
			return true;
		} else if (anEvent.id == Event.ACTION_EVENT
				&& anEvent.target == delayNumBox) {
			m_ApplyButton.enable(true);
			return true;
		}
		return super.handleEvent(anEvent);
	}	
	
	/** 
	 * When the Enter key is pressed and it is not over the Cancel button
	 * then process like "OK".  Also process the Esc key as cancel.
	 */
	public boolean keyDown(Event evt, int key) {
		// Enter commits the values but does not close the dialog; only the OK button path calls
		// clickedOK.
		if (key == KEY_ENTER && evt.target != m_CancelButton)
			handleOK();
		else if (key == KEY_ESC)
			clickedCancel();
		else if (key == KEY_ENTER && evt.target== m_CancelButton) 
			clickedCancel();
		return super.keyDown(evt,key);
	}

	/**
	 * Writes nTime (-1 for manual, otherwise 1 to 99 seconds) either to every scene or to the one
	 * chosen slide. Each slide attribute set is replaced with a modified clone rather than edited
	 * in place.
	 */
	private boolean handleOK() {
		// Get the time delay from the time delay numbox
		int nTime;
		if (advanceManual.getState() == false)
			nTime = (int) delayNumBox.getCurrent();
		else
			// Or, set it to manual
			nTime = -1;

		// The state of applyOne is tested rather than applyAll; the two are exclusive because they
		// share applyGroup.
		if (applyOne.getState() == false) {
			// Apply to all slides was selected
			// Set each scene's presentation content scope slide attrset
			// entry to whatever the delay is set at.
			Scene currScene;

			int nSlides = m_view.getScenes().CountScenes();
			// Scene numbers run from 1 to nSlides inclusive.
			for (int i = 1; i <= nSlides; i++) {
				currScene = m_view.getScenes().getSceneNumbered(i);
				// Get a copy of the presentation's slide attrset
				AttrSet slideAS = (AttrSet) currScene.getPresentation()
						.getContent().getAttrSet(Bound_Slide).clone();
				// Set the new time delay in the copy...
				slideAS.setAttr(Doc.bindToken("SlideTrans"),
						new Integer(nTime));
				// ...and throw it back into the presentation
				currScene.getPresentation().getContent().setAttrSet(slideAS);
			}
		} else {
			// One slide was selected to apply this transition properties to
			// Get the scene corresponding to the selected slide number
			int nPage = (int) applyNumBox.getCurrent();
			Scene currScene = m_view.getScenes().getSceneNumbered(nPage);
			// Get a copy of the presentation's slide AttrSet
			AttrSet slideAS = (AttrSet) currScene.getPresentation().getContent()
					.getAttrSet(Bound_Slide).clone();
			// Set the time delay in the copy...
			slideAS
					.setAttr(Doc.bindToken("SlideTrans"), new Integer(
							nTime));
			// ...and throw back in the presentation
			currScene.getPresentation().getContent().setAttrSet(slideAS);
		}

		return true;
	}

	public boolean action(Event evt, Object arg) {
		if (!(arg instanceof String))
			return false;
		// The comparison is by reference, so it matches only interned labels such as the literals
		// given to the buttons.
		if (arg == "OK") {
			super.dispose();
		} else if (arg == "Cancel") {
			super.dispose();
		}
		return super.action(evt, arg);
	}

}
