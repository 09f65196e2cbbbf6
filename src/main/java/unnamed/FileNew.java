/*
 * Modal "New Document" dialog with six image buttons, each labelled with a section name, plus
 * Template, Cancel and Help buttons, all at fixed positions. Picking a section by click or by
 * Enter passes its name to the shared COfficeView and closes the dialog as OK. The parent frame
 * and view are static and shared, set by setDlgParent or the three-argument constructor. The
 * no-argument constructor reads m_Frame as its parent and shows itself centered.
 */
package unnamed;

import corel.af.ui.CUIDialog;
import corel.af.ui.PeerlessButton;
import corel.af.ui.res.UIConst;
import corel.af.util.ImageUtility;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;

public class FileNew extends CUIDialog
{
    /**
     * Index order ties each name to its button, image, and label position.
     */
    String [] m_aSectionNames = {"WordPerfect","Quattro","Chart","Presentations","Draw","Pasteboard" };
    /**
     * Sized from the names, so it holds one button per section.
     */
    PeerlessButton [] m_aComponentButtons = new PeerlessButton[m_aSectionNames.length];
    ImageUtility imgUtil ;
    final int m_ImageDim = 32;
    final int m_ImageButtonDim = 40;
    Button m_Template;
    Button m_Cancel;
    Button m_Help;
    String m_AppName;

    /**
     * Static, so the last setDlgParent or three-argument constructor call decides the frame and
     * view for every later instance.
     */
    static Frame m_Frame  = null;
    static COfficeView m_View = null;


    /**
     * Shows itself immediately; the three-argument constructor leaves showing to the caller.
     */
    public FileNew()
    {
        super(m_Frame,"New Document",true);
        initDialog();
        showCentered();
    }
    public FileNew(Frame f,COfficeView v,int sections)
    {
        super(f,"New Document",true);
        m_Frame = f;
        m_View = v;
        initDialog();
    }

    /**
     * Must run after initImageButtons because each label is attached to its button. Left-column
     * labels sit at x 85 and right-column labels at 268, beside buttons at 27 and 215.
     */
    void initLabels()
    {
        int i=0;
        addLabel("Select the type of application you want to work in ",null,27,30);
        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],85,76);
        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],85,132);
        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],85,189);

        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],268,76);
        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],268,132);
        addLabel(m_aSectionNames[i],m_aComponentButtons[i++],268,189);
    }

    void initImageButtons()
    {
        int i=0;
        ImageUtility imgUtil = new ImageUtility(this);
        // The target slot m_aComponentButtons[i] is evaluated before the i++ on the right side, so
        // each button lands in the slot of its own name.
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.WP32, m_ImageDim,m_ImageDim,false),0);
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.Quattro32, m_ImageDim,m_ImageDim,false),0);
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.Chart32, m_ImageDim,m_ImageDim,false),0);
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.Presents32, m_ImageDim,m_ImageDim,false),0);
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.Draw32, m_ImageDim,m_ImageDim,false),0);
        m_aComponentButtons[i] = new PeerlessButton(m_aSectionNames[i++],null,null,
                                                    imgUtil.decodeAndCreateImage(Images32.Pasteboard32, m_ImageDim,m_ImageDim,false),0);
        addImageButtons();
    }

    void addImageButtons()
    {
        int count = m_aComponentButtons.length;
        for(int i=0;i < count; i++)
        {
            add(m_aComponentButtons[i]);
        }
    }

    void reshapeImageButtons()
    {
        int i=0;
        // Two columns of three, rows at y 62, 120 and 176, each button 32 pixels square.
        m_aComponentButtons[i++].reshape(27,62,m_ImageDim,m_ImageDim);
        m_aComponentButtons[i++].reshape(27,120,m_ImageDim,m_ImageDim);
        m_aComponentButtons[i++].reshape(27,176,m_ImageDim,m_ImageDim);

        m_aComponentButtons[i++].reshape(215,62,m_ImageDim,m_ImageDim);
        m_aComponentButtons[i++].reshape(215,120,m_ImageDim,m_ImageDim);
        m_aComponentButtons[i++].reshape(215,176,m_ImageDim,m_ImageDim);
    }

    /**
     * Closing the window counts as Cancel.
     */
    public boolean handleEvent(Event evt)
    {
        if(evt.id == Event.WINDOW_DESTROY)
        {
            clickedCancel();
            return true;
        }
        return super.handleEvent(evt);
    }

    /**
     * For an image button, the action argument is the section name. On Solaris the name is stored
     * with setAddSectionString; elsewhere, when a view exists, onAddSection is called. Either way
     * the dialog closes as OK. Cancel and Help are recognised by label; Help opens the packages
     * page.
     */
    public boolean action(Event evt, Object what)
    {
        if(evt.target instanceof PeerlessButton)
        {
            String str = (String)what;
            if(System.getProperty("os.name").startsWith("Solaris"))
            {
                m_View.setAddSectionString(str);
                clickedOK();
                return true;
            }
            else
            {
                if(m_View!=null)
                {
                    m_View.onAddSection(str);
                    clickedOK();
                    return true;
                }
            }

        }
        else if((evt.target instanceof Button) )
        {
            if(((String)what).equals("Cancel"))
            {
                clickedCancel();
                return true;
            }
        }

        if((evt.target instanceof Button) )
        {
            if(((String)what).equals("Help"))
            {
                HelpFrame hf = HelpFrame.getHelpFrame();
                if (hf !=null && (hf instanceof HelpFrame))
                {
                    hf.showHelp("help/test/packages.html");
                }
            }
        }

        return super.action(evt, what);
    }

    /**
     * Enter on a focused image button uses the button's label and onAddSection, but only when a
     * view is set.
     */
    public boolean keyDown(Event evt, int key)
    {
        if(key == '\n' && (evt.target instanceof PeerlessButton) )
        {
            String str = ((PeerlessButton)evt.target).getLabel();
            if(m_View!= null)
            {
                m_View.onAddSection(str);
                clickedOK();
                return true;
            }
        }

        return super.keyDown(evt,key);
    }


    void initButtons()
    {
        m_Template = new Button("Use a template... ");
        m_Cancel = new Button("Cancel");
        m_Help = new Button("Help");
        add(m_Template);
        add(m_Cancel);
        add(m_Help);
    }

    void reshapeButtons()
    {
        m_Template.reshape(423,73,110,30);
        m_Cancel.reshape(423,129,110,30);
        m_Help.reshape(423,186,110,30);
    }

    void disableNonFunctionalItems()
    {
        // The template button stays visible but disabled.
        m_Template.disable();
    }

    public static void setDlgParent(Frame f,COfficeView v)
    {
        m_Frame = f;
        m_View = v;
    }

    /**
     * Sizes the client area, builds and places the image buttons, then the labels and the text
     * buttons, and finally gives focus to the first section button.
     */
    void initDialog()
    {
        resizeClientArea(576,275);
        setFont(UIConst.DefaultDialogFont);
        initImageButtons();
        reshapeImageButtons();
        initLabels();
        initButtons();
        reshapeButtons();
        disableNonFunctionalItems();
        setResizable(false);

         setFocus(m_aComponentButtons[0]);
    }
}
