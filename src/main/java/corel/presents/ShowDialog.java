/*
 * Modal "Play Slide Show" dialog for choosing a starting slide and a repeat option. A scrollbar
 * over the slide count keeps its value copied into a numeric field. Play, or Enter on any control
 * other than Cancel, calls PlaySlides on the view with the field's value and the checkbox state,
 * then disposes the dialog. Cancel or Esc only disposes it.
 */
package corel.presents;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.TextField;

public class ShowDialog extends CUIDialog {

    Button m_playButton;
    Button m_cancelButton;

    Scrollbar scrollbar;

    Label startingSlideLabel;
    TextField editField;

    EditNumField m_startSlideNo;
    Checkbox m_bRepeat;

    Button helpButton;
    /**
     * Set true when playing starts and false when the dialog is cancelled.
     */
    private boolean     m_bPlay = false;
    private PresentsView    m_view;

    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC   = 27;


    /**
     * Uses a null layout, so every control is placed by absolute reshape calls within the 380 by
     * 180 client area.
     */
    public ShowDialog(PresentsView view, int startSlide) {
        super(view.frame(),
              "Play Slide Show",
              true);
        setFont(new Font("Dialog", Font.PLAIN, 10));

        m_view = view;

        setLayout(null);
        addNotify();
        resizeClientArea(380, 180);
        m_playButton = new Button("Play");
        add(m_playButton);
        m_playButton.reshape(266, 6, 91, 26);
        m_cancelButton = new Button("Cancel");
        add(m_cancelButton);
        m_cancelButton.reshape(267, 45, 91, 26);

	// The range runs from 1 to the scene count, with a visible amount of 1, and it starts at
	// startSlide. Line steps move by 1 and page steps by 5.
	scrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 1, 1, 1, m_view.getScenes().CountScenes());
	scrollbar.setLineIncrement(1);
	scrollbar.setPageIncrement(5);
	scrollbar.setValue(startSlide);
	add(scrollbar);
	scrollbar.reshape(103, 11, 79, 16);

	startingSlideLabel = new Label("Starting Slide:");
	add(startingSlideLabel);
	startingSlideLabel.reshape(14, 12, 91, 13);
	editField = new TextField(9);
	add(editField);
	editField.reshape(406, 0, 79, 20);

	// Accepts 0 to 999. It starts with the scrollbar's value, so the field and the scrollbar agree
	// from the start.
	m_startSlideNo = new EditNumField(0.0, 999.0, 3);
	m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	add(m_startSlideNo);
	m_startSlideNo.reshape(194, 9, 50, 19);

	m_bRepeat = new Checkbox("Repeat Slide Show");
	add(m_bRepeat);
	m_bRepeat.reshape(14, 52, 140, 16);

	helpButton = new Button("Help");
	add(helpButton);
	helpButton.reshape(268, 84, 88, 22);

        setInitialFocus(m_playButton);
        setResizable(false);
    }

    /**
     * Synchronized because notify requires holding the dialog's monitor. It wakes a thread waiting
     * on this dialog.
     */
    public synchronized void wakeUp() {
        notify();
    }

    /**
     * Closing the window hides the dialog. Each scroll event copies the scrollbar's current value
     * into the number field; all other events go to the superclass.
     */
    public  boolean handleEvent( Event event )
    {
	if( (event.id == Event.WINDOW_DESTROY) )
	{
	   hide();
	   return true;
	}
	else if (event.id == Event.SCROLL_LINE_UP) {
	    m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	}

	else if (event.id == Event.SCROLL_LINE_DOWN) {
	    m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	    return true;
	}

	else if (event.id == Event.SCROLL_PAGE_DOWN) {
	    m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	    return true;
	}

	else if (event.id == Event.SCROLL_PAGE_UP) {
	    m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	    return true;
	}

	else if (event.id == Event.SCROLL_ABSOLUTE) {
	    m_startSlideNo.setText(String.valueOf(scrollbar.getValue()));
	    return true;
	}

	return super.handleEvent(event);
    }


    // Traps ESC and ENTER keys.
    public boolean keyDown(Event event, int key) {
        if( (key == KEY_ENTER) &&
            (event.target != m_cancelButton) ) {

            handlePlay();

        } else if( key == KEY_ESC ) {

            m_bPlay = false;
            dispose();

        } else if( (key == KEY_ENTER) &&
                   (event.target == m_cancelButton) ) {

            m_bPlay = false;
            dispose();

        }

        return super.keyDown(event, key);
    }

    private void handlePlay() {

        // get the slide show playing...
        m_bPlay = true;

        // The field's value is cast to int, so a value such as 3.7 starts the show at slide 3.
        m_view.PlaySlides((int)m_startSlideNo.getValue(),m_bRepeat.getState());

	super.dispose();
    }
    private void handleCancel() {
        m_bPlay = false;
        super.dispose();
    }

    /**
     * Non-String arguments are ignored and return false. The "Play" and "Cancel" labels trigger
     * play or dismissal, and then the event is still passed to the superclass.
     */
    public boolean action(Event event, Object arg) {

	if ( !(arg instanceof String) ) return false;

	if (arg == "Play")
	    handlePlay();

	else if (arg == "Cancel") {
            m_bPlay = false;
            dispose();
        }

    return super.action(event, arg);
    }
}
