/*
 * Builds a fixed-layout permissions panel: a list of user and group names with Add and Delete
 * buttons, a name text field, and four permission checkboxes inside a drawn etched frame. The
 * constructor creates and adds every control before reshapeComponents places them, because
 * reshapeComponents dereferences each field. The class defines no event handling of its own.
 */
package corel.af.ui;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

public class PropPermissionPanel extends Panel
{
    Checkbox m_Check1;
    Checkbox m_Check2;
    Checkbox m_Check3;
    Checkbox m_Check4;

    TextField m_Text;

    Label  m_Label1;
    Label  m_Label2;

    Button m_Add;
    Button m_Delete;
    List   m_List;

    public PropPermissionPanel()
    {
        // With a null layout, the bounds set in reshapeComponents stay exactly as given.
        setLayout(null);

        initFirstBlock();
        initSecondBlock();
        initThirdBlock();
      	reshapeComponents(true);
    }

    /**
     * The flag is never read; every call sets the same fixed bounds, so paint can safely call it
     * on each repaint.
     */
    void reshapeComponents(boolean bReshape)
	{
        m_Label1.reshape( 20, 20, 150, 24  );
        m_List.reshape(40, 55, 150, 200);
        m_Add.reshape( 40, 250, 60, 30 );
        m_Delete.reshape( 130, 250, 60, 30 );


        m_Label2.reshape( 250, 20, 150, 24  );
        m_Text.reshape(250, 55, 230, 24);

        m_Check1.reshape(265, 145, 60, 24);
        m_Check2.reshape(265, 190, 60, 24);

        m_Check3.reshape(365, 145, 60, 24);
        m_Check4.reshape(365, 190, 100, 24);
	}

    public void paint(Graphics g)
	{
        reshapeComponents(false);
        g.setColor(getBackground());

        // A sunken and a raised rectangle offset by 2 pixels form an etched frame around the
        // checkboxes, which sit from 265 to 465 across and from 145 to 214 down.
        g.draw3DRect(250, 125, 225, 112, false);
        g.draw3DRect(252, 127, 223, 110, true);

        super.paint(g);
    }

    void initFirstBlock()
    {
        m_Label1 = new Label("Who has permission:");

        m_List   = new List();
        m_List.addItem("UserOne");
        m_List.addItem("Administration");
        m_List.addItem("Marketing");
        m_List.addItem("UserTwo");
        m_List.addItem("UserThree");
        m_List.addItem("UserFour");

        m_Add = new Button("Add");
        m_Delete = new Button("Delete");

        add(m_Label1);
        add(m_List);
        add(m_Add);
        add(m_Delete);

        // Selects index 0, UserOne, so the list starts with one entry highlighted.
        m_List.select(0);
    }

    void initSecondBlock()
    {
        m_Label2 = new Label("User or group name:");
        m_Text   = new TextField();
        add(m_Label2);
        add(m_Text);
    }

    void initThirdBlock()
    {
        m_Check1 = new Checkbox("read");
        m_Check2 = new Checkbox("write");

        m_Check3 = new Checkbox("delete");
        m_Check4 = new Checkbox("set permission");

		m_Check1.setBackground(CUIDialog.BACK_COLOR);
		m_Check2.setBackground(CUIDialog.BACK_COLOR);
		m_Check3.setBackground(CUIDialog.BACK_COLOR);
		m_Check4.setBackground(CUIDialog.BACK_COLOR);


        add(m_Check1);
        add(m_Check2);
        add(m_Check3);
        add(m_Check4);
    }
}
