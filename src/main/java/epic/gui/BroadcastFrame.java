/*
 * A window that shows a sender line, the broadcast message in a text area and an OK button,
 * stacked top to bottom. Pressing OK or closing the window disposes the frame, and other events go
 * to Frame's normal handling.
 */
package epic.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

import syronia.awt.PartitionLayout;
import syronia.awt.RowColConstants;

public class BroadcastFrame extends Frame implements RowColConstants
{
    TextArea messageArea;
    Button okButton;
    String from;
    String message;

    /**
     * Uses a fixed default sender name.
     */
    public BroadcastFrame(String message)
    {
	this("EPIC Management Agent", message);
    }

    public BroadcastFrame(String from, String message)
    {
	super("Sample Corp EPIC Broadcast Message");
	resize(300,175);
	// Creates the native peer now, before the panels are built and added.
	addNotify();

	this.from = from;
	this.message = message;

	// One part for each of the three panels added below, in the same order.
	int[] parts = { -2, -1, -2 };
	setLayout(new PartitionLayout(true, parts, 2, 2, 2, "broadcast frame"));

	Panel fromPanel = new Panel();
	fromPanel.setLayout(new BorderLayout());
	fromPanel.add("North", new Label("From: " + from, Label.LEFT));

	Panel messagePanel = new Panel();
	messageArea = new TextArea();
	messagePanel.setLayout(new BorderLayout());
	messagePanel.add("North", new Label("Message:", Label.LEFT));
	messagePanel.add("Center", messageArea);
	// The message is appended after the text area is placed, so it shows when the frame opens.
	messageArea.appendText(message);

	Panel buttonPanel = new Panel();
	okButton = new Button("OK");
	buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(okButton);

	add(fromPanel);
	add(messagePanel);
	add(buttonPanel);
    }

    public boolean handleEvent(Event event)
    {
	if ((event.id == Event.ACTION_EVENT) &&
	    (event.target == okButton))
	{
	    dispose();
	    return true;
	}
	else if (event.id == Event.WINDOW_DESTROY)
	{
	    dispose();
	    return true;
	}
	else
	{
	    return super.handleEvent(event);
	}
    }
}
