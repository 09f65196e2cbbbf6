/*
 * Serves as the main AWT window of the mail client. start builds the File, Edit and Messages menus
 * and installs an EmailClientLayoutManager, and action maps menu labels to calls on the
 * EmailClientContainer passed to the constructor. Closing the window and choosing Quit both end in
 * EStorage.parent.stop(). Mouse events and painting go to the layout manager, which is created
 * only in start, so start must run before the frame gets mouse events or paints.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;

public class EmailClientFrame extends Frame
{
	MenuBar m_MenuBar = new MenuBar();
	Menu fileMenu;
	Menu editMenu;
	Menu messageMenu;
	Menu folderMenu;
	Panel TreePanel;
	Panel MessagePanel;
	Panel ToolbarPanel;
	Panel ViewPanel;
	EmailClientContainer parent;
	EmailClientLayoutManager m_Layout;

	public EmailClientFrame(EmailClientContainer parent)
	{
		this.setTitle("Corel EmailClient");
		this.parent = parent;
	}

	public void start()
	{
		m_Layout = new EmailClientLayoutManager();
		this.setLayout(m_Layout);

        fileMenu = new Menu("File");
        m_MenuBar.add(fileMenu);
        fileMenu.add(new MenuItem("Check New Mail"));
        fileMenu.addSeparator();
        fileMenu.add(new MenuItem("Mail Setup..."));
        fileMenu.addSeparator();
        fileMenu.add(new MenuItem("Quit"));

        editMenu = new Menu("Edit");
        m_MenuBar.add(editMenu);
        editMenu.add(new MenuItem("Copy"));
        editMenu.add(new MenuItem("Cut"));
        editMenu.add(new MenuItem("Paste"));

        messageMenu = new Menu("Messages");
        m_MenuBar.add(messageMenu);
        messageMenu.add(new MenuItem("New..."));
        messageMenu.addSeparator();
        messageMenu.add(new MenuItem("Delete"));
        messageMenu.add(new MenuItem("Forward..."));
        messageMenu.add(new MenuItem("Redirect..."));
        messageMenu.add(new MenuItem("Reply..."));
  
        this.setMenuBar(m_MenuBar);
        // Creates the frame's native peer before sizing it.
        this.addNotify();
        this.resize(constEmailClient.m_dDefaultFrameSize);
	}
	public void stop()
	{
        // Hides the window first, then dispose releases its native resources.
        this.hide();
        this.dispose();
	}

	public boolean handleEvent(Event evt)
	{
		// Window close goes through EStorage.parent.stop() rather than this frame's stop, the same
		// path Quit takes.
		if (evt.id == Event.WINDOW_DESTROY)
		{
			EStorage.parent.stop();
				return true;
		}
		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object whatAction)
	{
		if(evt.target instanceof MenuItem)
		{
			// In the AWT 1.0 event model a menu item's action argument is its label, so matching
			// is by label text with case ignored, and renaming a menu item in start needs the same
			// change here.
			String strMenuItem = (String)whatAction;

			if(strMenuItem.equalsIgnoreCase("Check New Mail"))
			{		
				parent.checkNewMail();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Forward..."))
			{
				parent.forwardMail();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Redirect..."))
			{
				parent.redirectMail();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Reply..."))
			{
				parent.replyMail();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Delete"))
			{
				parent.deleteMail();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("New..."))
			{
				parent.newMessage();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Create"))
			{
				parent.createFolder();
				return true;
			}
			if(strMenuItem.equalsIgnoreCase("Remove"))
			{
				parent.deleteMailbox();
				return true;
			}
			
			if(strMenuItem.equalsIgnoreCase("Copy"))
			{
				parent.copyMail();
				return true;
			}

			if(strMenuItem.equalsIgnoreCase("Cut"))
			{
				// Cut runs copy and then delete, in that order, so the message is copied before it
				// is removed.
				parent.copyMail();
				parent.deleteMail();
				return true;
			}

			if(strMenuItem.equalsIgnoreCase("Paste"))
			{
				parent.pasteMail();
				return true;
			}
			
			if(strMenuItem.equalsIgnoreCase("Quit"))
			{
				EStorage.parent.stop();
				return true;
			}
			
			if(strMenuItem.equalsIgnoreCase("Mail Setup..."))
			{
				parent.showSetup();
				return true;
			}
			
					
			// Returning false marks the menu event as not handled.
			return false;
		}
		return false;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		m_Layout.mouseDown(x,y);

		return super.mouseDown(evt,x,y);
	}

	public boolean mouseUp(Event evt, int x, int y)
	{
		m_Layout.mouseUp(x,y,this);
		return super.mouseUp(evt,x,y);
	}

	public boolean mouseExit(Event evt, int x, int y)
	{
  		// Restores the default cursor whenever the pointer leaves the frame.
  		setCursor(Frame.DEFAULT_CURSOR);
  		return super.mouseExit(evt,x,y);

	}

	public boolean mouseMove(Event evt, int x, int y)
	{
		m_Layout.mouseMove(this,x,y);
		return super.mouseMove(evt,x,y);

	}

	public void paint(Graphics g)
	{
		super.paint(g);	
		// The gaps are drawn after the default painting, so that painting cannot cover them.
		m_Layout.paintGaps(g);
	}

}
