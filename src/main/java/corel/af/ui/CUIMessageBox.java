/*
 * Builds a modal dialog with a wrapped message, an optional icon at the left and one of six button
 * sets chosen by an MB_ code. Each constructor sizes the client area, then adds the label and the
 * buttons, and gives focus to the first button of the set. A press is matched back to its label in
 * buttonNames, and that index is stored for getButtonPressed. When a parent component exists, the
 * press is posted to it as an action event, and the dialog then closes. The ID constants equal
 * those indexes, so IDOK is 4, the position of OK.
 */
package corel.af.ui;

import corel.af.util.ImageUtility;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * This class implements a Java version of a Message Box. When a button is pressed,
 * an action event carrying the button's label is posted to the parent component.
 * @see CUIDialog
 */

public class CUIMessageBox extends CUIDialog
{
  /**
   * Stays -1 until the seven-argument constructor sets it.
   */
  private int				 m_IconType = -1; // Default to no icon
  private String			 m_Msg;
  private LabelWrappable	 m_WrappedMsg;
  private Component      	 m_Parent;
  /**
   * -1 unless a constructor taking an error ID sets it; it is only stored and returned by
   * getErrorID.
   */
  private int                nErrorID = -1;
  private int 			 	 m_Buttons;
  /**
   * Index into buttonNames of the last button pressed; 0 before any press, which is also IDABORT.
   */
  private int 				 m_ButtonPressed;
  /**
   * Lets paint reapply the default-button focus only once.
   */
  private boolean 		 	 m_bFirstPaint = true;

  public static final int MB_ABORTRETRYIGNORE = 0;
  public static final int MB_OK               = 1;
  public static final int MB_OKCANCEL         = 2;
  public static final int MB_RETRYCANCEL      = 3;
  public static final int MB_YESNO            = 4;
  public static final int MB_YESNOCANCEL      = 5;

  public static final int MB_ICONINFORMATION  = 0;
  public static final int MB_ICONSTOP         = 1;
  public static final int MB_ICONEXCLAMATION  = 2;
  public static final int MB_ICONQUESTION     = 3;

  public static final int IDABORT             = 0;
  public static final int IDCANCEL            = 1;
  public static final int IDIGNORE            = 2;
  public static final int IDNO                = 3;
  public static final int IDOK                = 4;
  public static final int IDRETRY             = 5;
  public static final int IDYES               = 6;

  public static final int H_SIZE = 400;
  public static final int V_SIZE = 96;
  
  public static final String IMAGE_PATH = "images/mbicons.gif";
  public static final String ALT_IMAGE_PATH = "../../class/images/mbicons.gif";
  
  Button abortBtn;
  Button cancelBtn;
  Button yesBtn;
  Button noBtn;
  Button okBtn;
  Button retryBtn;
  Button ignoreBtn;

  /**
   * action matches these labels exactly, spaces included, and their order must stay in step with
   * the ID constants.
   */
  final String buttonNames[] =
  {"Abort ", "Cancel", "Ignore", "  No  ", "  OK  ", " Retry", "  Yes "};

  public CUIMessageBox(Frame parent, String Msg, String caption, int iButtons)
  {
    super(parent, caption, true);

    m_Msg = Msg;
    m_Buttons = iButtons;

    resizeClientArea(H_SIZE,V_SIZE);
    
    // m_IconType still holds -1 at this point in this constructor and the next, so only the
    // seven-argument constructor adds an icon.
    if (m_IconType != -1) addIconToMBox();
  
    addIconLabel();
    addIconButtons();
  }

  public CUIMessageBox(Frame parent, String Msg, String caption, int iButtons, Component parentComp, int errorID)
  {
    super(parent, caption, true, parentComp);

    // The first constructor leaves m_Parent null, so its presses post no event to a parent.
    m_Parent=parentComp;
    nErrorID = errorID;
    m_Msg = Msg;
    m_Buttons = iButtons;

    resizeClientArea(H_SIZE,V_SIZE);
    
    if (m_IconType != -1) addIconToMBox();
  
    addIconLabel();
    addIconButtons();
  }

  public CUIMessageBox(Frame parent, String Msg, String caption, int iButtons, Component parentComp, int errorID, int iIconType)
  {
  	this(parent, Msg, caption, iButtons, parentComp, errorID);
  	
  	// Set after this() has built the label and the buttons; the icon is then added to the left of
  	// the message.
  	m_IconType = iIconType;
  	  	
	addIconToMBox();  	  	
  }  
  
  private void initDialogUI(int nWidth)
  {
    resizeClientArea(H_SIZE,V_SIZE);
    
    if (m_IconType != -1) addIconToMBox();
  
    addIconLabel();
    addIconButtons();
  }
  
  private void addIconToMBox()
  {
  	// The icon type is passed to ImageUtility with the MBIconImages data, and the result is shown
  	// in a 40 by 40 box at (15, 15), left of the message at x = 100.
  	ImageUtility imgUtil = new ImageUtility(m_Parent);

	//Decode the icon image and render it in an ImageBox
  	ImageBox iBox = new ImageBox(imgUtil.decodeAndCreateImage(m_IconType, MBIconImages.m_singleton, false)); 

  	add(iBox);
  	
  	iBox.reshape(15,15,40,40); //room for a icon to be added here.
  }

  private void addIconLabel()
  {
  	m_WrappedMsg = new LabelWrappable(m_Msg, true);
  	
 	add(m_WrappedMsg);
 	
 	// The message gets a 250 by 45 area ending above the button row at y = 60.
 	m_WrappedMsg.reshape(100,15,250,45); //wrapped msg
  }

  private void addIconButtons()
  {
    // Every button is 95 by 28 at y = 60; three-button sets use x = 70, 185 and 295, two-button
    // sets use 90 and 215, and OK alone uses 158. An unknown code adds no buttons.
    switch (m_Buttons)
    {
      case MB_ABORTRETRYIGNORE:

        abortBtn = new Button(buttonNames[0]);
        retryBtn = new Button(buttonNames[5]);
        ignoreBtn = new Button(buttonNames[2]);

        add(abortBtn);
        add(retryBtn);
        add(ignoreBtn);

        abortBtn.reshape(70, 60, 95, 28);
        retryBtn.reshape(185, 60, 95, 28);
        ignoreBtn.reshape(295, 60, 95, 28);

        setFocus(abortBtn);
        abortBtn.requestFocus();
        break;
        
      case MB_OK:

        okBtn = new Button(buttonNames[4]);
        add(okBtn);

        okBtn.reshape(158, 60, 95, 28);

        setFocus(okBtn);
        okBtn.requestFocus();
        break;

      case MB_OKCANCEL:

        okBtn = new Button(buttonNames[4]);
        cancelBtn = new Button(buttonNames[1]);
        add(okBtn);
        add(cancelBtn);

        okBtn.reshape(90, 60, 95, 28);
        cancelBtn.reshape(215, 60, 95, 28);

        setFocus(okBtn);
        okBtn.requestFocus();
        break;

      case MB_RETRYCANCEL:

        retryBtn = new Button(buttonNames[5]);
        cancelBtn = new Button(buttonNames[1]);
        add(retryBtn);
        add(cancelBtn);

        retryBtn.reshape(90, 60, 95, 28);
        cancelBtn.reshape(215, 60, 95, 28);

        setFocus(retryBtn);
        retryBtn.requestFocus();
        break;

      case MB_YESNO:

        yesBtn = new Button(buttonNames[6]);
        noBtn = new Button(buttonNames[3]);
        add(yesBtn);
        add(noBtn);

        yesBtn.reshape(90, 60, 95, 28);
        noBtn.reshape(215, 60, 95, 28);

        setFocus(yesBtn);
        yesBtn.requestFocus();
        break;

      case MB_YESNOCANCEL:

        yesBtn = new Button(buttonNames[6]);
        noBtn = new Button(buttonNames[3]);
        cancelBtn = new Button(buttonNames[1]);

        add(yesBtn);
        add(noBtn);
        add(cancelBtn);

        yesBtn.reshape(70, 60, 95, 28);
        noBtn.reshape(185, 60, 95, 28);
        cancelBtn.reshape(295, 60, 95, 28);

        setFocus(yesBtn);
        yesBtn.requestFocus();
        break;
    }
  }

  public boolean action(Event e, Object arg)
  {
    for (int i = 0; i < buttonNames.length; i++)
    {
      // For a button action, arg is the button's label; equals is called on it, so a null arg
      // would throw here.
      if (arg.equals(buttonNames[i]))
      {
        m_ButtonPressed = i;

        if(m_Parent != null)
          m_Parent.postEvent(new Event(this, Event.ACTION_EVENT, buttonNames[i]));
        	
        // Every button closes the dialog with the same "DlgOk" string, so callers tell the choice
        // apart through getButtonPressed.
        endDialog("DlgOk");

        return true;
      }
    }

    // Anything that matches no label goes to the superclass's handleEvent, so this class's own
    // override is not run for it.
    return super.handleEvent(e);
  }

  public boolean handleEvent(Event e)
  {
    // Closing the window disposes the dialog without recording a button, so m_ButtonPressed keeps
    // its earlier value, which is 0 if nothing was pressed.
    if (e.id == Event.WINDOW_DESTROY)
    {
      dispose();
      return true;
    }
    else
    {
      return super.handleEvent(e);
    }
  }

  public void setMessage(String msg)
  {
    // Only the stored text changes; the label built in the constructor keeps the old message.
    m_Msg = msg;
  }

  public int getButtonPressed()
  {
    return m_ButtonPressed;
  }

  public int getErrorID()
  {
    return nErrorID;
  }

  public void paint(Graphics g)
  {
    super.paint(g);

	//default button...
    if (m_bFirstPaint)
    {
      switch (m_Buttons)
      {
        case MB_ABORTRETRYIGNORE:

          if (abortBtn != null)
          {
            setFocus(abortBtn);
            abortBtn.requestFocus();
          }

          break;

        case MB_OK:

          if (okBtn != null)
          {
            setFocus(okBtn);
            okBtn.requestFocus();
          }

          break;

        case MB_OKCANCEL:

          if (okBtn != null)
          {
            setFocus(okBtn);
            okBtn.requestFocus();
          }

          break;

        case MB_RETRYCANCEL:

          if (retryBtn != null)
          {
            setFocus(retryBtn);
            retryBtn.requestFocus();
          }

          break;

        case MB_YESNO:

          if (yesBtn != null)
          {
            setFocus(yesBtn);
            yesBtn.requestFocus();
          }

          break;

        case MB_YESNOCANCEL:

          if (yesBtn != null)
          {
            setFocus(yesBtn);
            yesBtn.requestFocus();
          }

          break;
      }

      m_bFirstPaint = false;
    }
  }
}
