/*
 * Shows event templates in a list and lets the user drag one out as a vCalendar event. A mouse
 * drag over an item asks the app to start a drag; the app hands back a controller through
 * dragBegin, and later drags and the mouse release are passed to that controller. The controller
 * field is the only drag state: it is set in dragBegin, used by mouseDrag and mouseUp, and cleared
 * in dragEnd. When the drop target asks for data, getTransferData writes the template of the
 * dragged item as vCalendar text.
 */
package corel.pim.appointment;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dbal.IEventTemplate;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.time.DateTime;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.ListCtrl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TemplateList extends ListCtrl implements IDragSource
{
    AppointmentBook app;
    IDragController controller;
    DataFlavor eventFlavor;
    Image noneImage;
    Image copyImage;
    Dimension imageSize;
    
    Item dragItem;
    
    /**
     * Needs a non-null app, since the constructor decodes both drag cursor images through it and
     * sizes them from the first one.
     */
    public TemplateList(AppointmentBook app)
    {
        this.app = app;
        eventFlavor = new DataFlavor("text/x-vCalendar; charset=us-ascii",
                                        "vCalendar");
        noneImage = app.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA"+
                                    "//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqek"+
                                    "gi0Gv6xM0dK6Tvi+u54SDPiTDU3CDyeHXC4jADs");
        copyImage = app.decodeImage("R0lGODlhEAAQAKIAAP///4CAgAD///8AMwAAAAAAAAAAAAAAACH5BAkIAAMALAAAAAAQ"+
                                    "ABAAAANCODrUvnCRAEAgMbqXFa1gN1BbE2QkCE4RQFiC6p6LW30fWxOx9c0YhU0liOmE"+
                                    "F5lgEqxdShdRYEptZkrWKy6rKWUSADs");
        imageSize = new Dimension(noneImage.getWidth(this),
                                    noneImage.getHeight(this));
    }
    public void addNotify()
    {
        super.addNotify();
        // Draws the image at minus its own width and height, so it lands wholly outside the
        // visible area and nothing shows on screen.
        Graphics g = getGraphics();
        g.drawImage(noneImage,
                    -imageSize.width, -imageSize.height,
                    imageSize.width, imageSize.height, 
                    this);
        g.dispose();
    }
    public boolean mouseDrag (Event e, int x, int y)
    {
        super.mouseDrag(e,x,y);
        if (app != null)
        {
            // A null controller means no drag is in progress, so this drag starts one, but only
            // when the press hit an item.
            if (controller == null)
            {
                dragItem = getHitItem(x,y);
                
                if (dragItem != null)
                    app.startDrag(this, e); 
            }
            else
            {
                // While a drag is running, each drag event goes to the controller instead of
                // starting a new drag.
                controller.drag(e);
            }
        }
        return true;
    }
    
    /** @see corel.pim.common.dragndrop.IDragSource */
    public DragDropAction[] dragBegin(IDragController controller)
    {
        // Only one action is offered, copy, so a template is never moved out of the list.
        DragDropAction[] actions = new DragDropAction[1];
        actions[0] = DragDropAction.ACTION_COPY;
        this.controller = controller;
        return actions;
        
    }

    public void dragOver(Graphics g,
                         int x,
                         int y,
                         DragDropAction action,
                         IDragController controller)
    {
        // XOR mode means drawing the same image at the same spot a second time erases it. The
        // image sits left of the cursor with its top at y; any action other than none or copy
        // draws nothing.
        g.setXORMode(Color.white);
        if (action == DragDropAction.ACTION_NONE)
        {
            g.drawImage(noneImage,
                        x-imageSize.width, y,
                        imageSize.width, imageSize.height,
                        this);
        }
        else if (action == DragDropAction.ACTION_COPY)
        {
            g.drawImage(copyImage,
                        x-imageSize.width, y,
                        imageSize.width, imageSize.height,
                        this);
        }
        g.setPaintMode();

    }

    public Dimension getDragOverImageSize(DragDropAction action)
    {
            return imageSize;
    }

    public void dragEnd(DragDropAction acceptedAction,
                        IDragController controller)
    {
        // Clearing the controller lets the next mouseDrag start a new drag.
        this.controller = null;
    }

    public boolean mouseUp(Event e, int x, int y)
    {

        super.mouseUp(e,x,y);
        if (controller != null)
        {
            controller.endDrag(e);
        }
        return true;
    }


	/** @see corel.pim.common.dragndrop.IDragSource */
	public Object getTransferData(DataFlavor flavor)
		throws NoFlavorException
	{
        // Any flavor other than vCalendar text is refused with an exception rather than a null
        // result.
        if (!flavor.equals(eventFlavor))
        {
            throw new NoFlavorException(flavor);
        }
        if (dragItem != null)
        {
            IEventTemplate template = (IEventTemplate)dragItem.getUserData();
            
            if (template != null)
            {
                ByteArrayOutputStream s = new ByteArrayOutputStream();
                DataOutputStream os = new DataOutputStream(s);
                try
                {
                    os.writeBytes("BEGIN");
                    os.writeByte((byte)':');
                    os.writeBytes("VCALENDAR");
                    // DataOutputStream writes a short high byte first, so 0x0D0A gives a carriage
                    // return followed by a line feed, the line ending vCalendar uses.
                    os.writeShort(0x0D0A);
                    os.writeBytes("PRODID");
                    os.writeByte((byte)':');
                    os.writeBytes("//Example Corp//Example Office//PIM//1.0");
                    os.writeShort(0x0D0A);
                    os.writeBytes("VERSION");
                    os.writeByte((byte)':');
                    os.writeBytes("1.0");
                    os.writeShort(0x0D0A);
                    os.writeBytes("BEGIN");
                    os.writeByte((byte)':');
                    os.writeBytes("EVENT");
                    os.writeShort(0x0D0A);
                    os.writeBytes("SUMMARY");
                    os.writeByte((byte)':');
                    
                    String summary = template.getSummary();
                    // An empty summary falls back to the template name, so the SUMMARY line is
                    // never left blank.
                    if (summary.length() == 0)
                        summary = template.getName();
                        
                    os.writeBytes(summary);
                    os.writeShort(0x0D0A);
                    
                    // The template has no date of its own, so the event gets a fixed start time
                    // built from these constructor values.
                    DateTime time = new DateTime(1997,1,1,0,0,0);
                    os.writeBytes("DTSTART");
                    os.writeByte((byte)':');
                    os.writeBytes(time.toVString());
                    os.writeShort(0x0D0A);
                    os.writeBytes("DTEND");
                    os.writeByte((byte)':');
                    // Duration and alarm are indexes into tables of minutes. If the duration entry
                    // is 30, DTEND is 30 minutes after DTSTART.
                    int durMinutes = ConstEventTemplate.durMinutes[template.getDuration()];
                    time.addMinutes(durMinutes);
                    os.writeBytes(time.toVString());
                    os.writeShort(0x0D0A);

                    int alarmMinutes = ConstEventTemplate.alrmMinutes[template.getAlarm()];
                    if (alarmMinutes > 0)
                    {
                        // back from the end to the start, then to the alarm time
                        time.addMinutes(-durMinutes);
                        time.addMinutes(-alarmMinutes);
                        os.writeBytes("DALARM");
                        os.writeByte((byte)':');
                        os.writeBytes(time.toVString());
                        os.writeByte((byte)';');
                        // The fields after the alarm time follow the vCalendar DALARM layout:
                        // snooze period, repeat count, then display text.
                        os.writeBytes("PT5M");
                        os.writeByte((byte)';');
                        os.writeBytes("1");
                        os.writeByte((byte)';');
                        os.writeBytes(template.getSummary());
                        os.writeShort(0x0D0A);
                    }

                    os.writeBytes("END");
                    os.writeByte((byte)':');
                    os.writeBytes("EVENT");
                    os.writeShort(0x0D0A);
                    os.writeBytes("END");
                    os.writeByte((byte)':');
                    os.writeBytes("VCALENDAR");
                    os.writeShort(0x0D0A);
                    
                    // The caller gets the ByteArrayOutputStream itself, not a byte array.
                    return s;
                }
                catch (IOException e)
                {
                }
            }
        }
        // Returns null when there is no dragged item, when the item has no template, or when
        // writing fails.
        return null;
        

	}
	/** @see corel.pim.common.dragndrop.IDragSource */

	public DataFlavor[] getTransferDataFlavors()
	{
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = eventFlavor;
        return flavors;
	}
	/** @see corel.pim.common.dragndrop.IDragSource */

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		if (flavor.equals(eventFlavor))
            return true;
        return false;
	}
	public boolean action(Event e, Object arg)
	{
        // Without an app, the action is still reported as handled but does nothing.
        if (app != null)
        {
            app.editEvent();
        }
        return true;
    }
}
