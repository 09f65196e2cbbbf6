/*
 * Draws a bevelled light-grey button on a canvas and turns mouse and space-bar input into presses,
 * posting an ACTION_EVENT that carries the Integer buttonId when a press is released over the
 * button. handleEvent sets the pressed, tracking, inside and focus flags, and paint reads them to
 * choose a raised or sunken look and whether to draw the dotted focus mark. When
 * notify-while-pressed is set, a mouse press starts a thread running run(), which posts notifyId
 * events to the notifyee until a release, exit or disable clears bRunning.
 */
package connect.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ButtonBlank extends Canvas implements Runnable {
    private boolean                bPressed         = false;
    private boolean                bFocus           = false;
    private boolean                bEnabled         = true;
    /**
     * True from a mouse press over the button until the mouse is released, so moving back in
     * during a drag presses the button again.
     */
    private boolean                bTracking        = false;
    /**
     * Kept by MOUSE_ENTER and MOUSE_EXIT; a mouse press or release only counts while this is true.
     */
    private boolean                bInside          = false;
    private boolean                bNotifyWhilePressed = false;
    private boolean                bRunning         = false;
    /**
     * Both delays stay -1 until setNotifyWhilePressed or setDelayValues sets them; run reads them
     * on its own thread.
     */
    private long                   msDelay          = -1;
    private long                   msPause          = -1;
    private int                    notifyId         = -1;
    private Component              notifyee;
    private Thread                 thread;
    private boolean                bShowFocus       = true;
    public  int                    buttonId;

    public ButtonBlank() {
      buttonId = -1;
      enable(true);
    }

    public ButtonBlank(int buttonId, boolean enable) {
      this.buttonId = buttonId;
      enable(enable);
    }

    public int getButtonId() {return buttonId;}
    public void setButtonId(int id) {this.buttonId = id;}

    /**
     * Clears pressed, focus and tracking as well, so a button enabled in the middle of a press is
     * drawn raised.
     */
    public void enable()
    {
        super.enable();
        bEnabled = true;
        bPressed = false;
        bFocus = false;
        bTracking = false;
        repaint();
    }

    /**
     * Stops the repeat thread before clearing the flags, so no more notify events are posted once
     * the button is disabled.
     */
    public void disable()
    {
        if (thread != null)
        {
            thread.stop();
            thread = null;
        }
        bRunning=false;
        bEnabled = false;
        bPressed = false;
        bFocus = false;
        bTracking = false;
        super.disable();
        repaint();
    }

    /**
     * Both constructors go through here, so the flags start in a known state.
     */
    public synchronized void enable(boolean enable) {
        if (enable) enable(); else disable();
    }

    public boolean isEnabled() {return bEnabled;}

    // can check status in addition to the action event
    public boolean isPressed() {return bPressed;}

    public boolean hasFocus() {return bFocus;}

    public void enableFocusIndicator(boolean show) {
        if (bShowFocus != show) {
             bShowFocus = show;
             if (bFocus) repaint();
        }
    }

    public boolean focusIndicatorEnabled()
    {
        return bShowFocus;
    }

    // notifyee receives notifyId events after msDelay and then every msPause while pressed
    public synchronized void setNotifyWhilePressed(boolean enabled, Component notifyee, long msDelay, long msPause, int notifyId) {
        bNotifyWhilePressed = enabled;
        this.notifyee = notifyee;
        this.msDelay = msDelay;
        this.msPause = msPause;
        this.notifyId = notifyId;
    }

    // allow user to change delay values
    public void setDelayValues(long msDelay, long msPause) {
        this.msDelay = msDelay;
        this.msPause = msPause;
    }

    /**
     * Sleeps msDelay once, then posts one event and sleeps msPause on each loop pass until
     * handleEvent or disable clears bRunning; an interrupt only cuts the current sleep short.
     */
    public void run() {
        try {Thread.sleep(msDelay);} catch (InterruptedException e) {}
        while(bRunning) {
          if (notifyee != null) notifyee.postEvent(new Event(this, notifyId, new Integer(buttonId)));
          try {Thread.sleep(msPause);} catch (InterruptedException e) {}
        }
    }

    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g) {
       Rectangle bds = bounds();
       // Shrinks the bounds by one so width and height name the last pixel; for a 20x10 button the
       // bottom edge line is drawn at y=9 and the fill covers 1..17 by 1..7.
       bds.width--; bds.height--;

       // filler
       Color gotColor = g.getColor();
       g.setColor(Color.lightGray);
       g.fillRect(1, 1, bds.width-2, bds.height-2);

       // upper left
       if (bPressed) g.setColor(Color.black); else g.setColor(Color.white);
       g.drawLine(0, 0, bds.width-1, 0);
       g.drawLine(0, 0, 0, bds.height-1);

       // inner shadow
       g.setColor(Color.gray);
       if (bPressed) {
          g.drawLine(1,1,bds.width-1,1);
          g.drawLine(1,1,1,bds.height-1);
       } else {
          g.drawLine(1,bds.height-1,bds.width-1,bds.height-1);
          g.drawLine(bds.width-1,1,bds.width-1,bds.height-1);
       }

       // bottom right
       if (bPressed) g.setColor(Color.white); else g.setColor(Color.black);
       g.drawLine(0,bds.height,bds.width,bds.height);
       g.drawLine(bds.width,0,bds.width,bds.height);

       g.setColor(Color.black);
       // The focus mark is a dotted rectangle inset two pixels, with one dot on every second
       // pixel; it is also shown while a mouse press is being tracked.
       if ((bTracking || bFocus) && bShowFocus) {
           int maxX = bds.width-2;
           for(int x=4; x<maxX; x+=2) g.drawLine(x,2,x,2);
           int maxY = bds.height-2;
           for(int y=3; y<maxY; y+=2) g.drawLine(maxX,y,maxX,y);
           for(int y=4; y<maxY; y+=2) g.drawLine(2,y,2,y);
           maxX = bds.width-2;
           for(int x=3; x<maxX; x+=2) g.drawLine(x,maxY,x,maxY);
       }

       // keep inside
       if (bShowFocus) {
           g.clipRect(0,0,bds.width-4, bds.height-4);
       } else {
           g.clipRect(0,0,bds.width-2, bds.height-2);
       }
       g.setColor(gotColor);
    }

    public synchronized boolean handleEvent(Event e)
   {
      // Action events are passed straight on
      if (bEnabled && e.id != Event.ACTION_EVENT && e.target == this)
      {
         switch(e.id)
         {
              case Event.KEY_PRESS:
                 if (e.key == ' ') {
                    // Key auto-repeat sends many presses; the bPressed check repaints only on the
                    // first one.
                    if (!bPressed) {bPressed = true; repaint();}
                    return true;
                 }
                 break;

             case Event.KEY_RELEASE:
                if (e.key == ' ') {
                    bPressed = false; repaint();
                    postEvent(new Event(this, Event.ACTION_EVENT, new Integer(buttonId)));
                    return true;
                }
                break;

             case Event.MOUSE_DOWN:
                 // A press that arrives before a MOUSE_ENTER is consumed without pressing the
                 // button.
                 if (bInside) {
                     bTracking = true;
                     bPressed = true;
                     // bRunning guards against starting a second repeat thread while one is
                     // running.
                     if (bNotifyWhilePressed && !bRunning) {
                         bRunning = true;
                         thread = new Thread(this);
                         thread.start();
                     }
                 }
                 repaint();
                 return true;

             case Event.MOUSE_UP:
                 if (bInside && bRunning) {
                     thread.stop();
                     bRunning = false;
                 }
                 // Releasing after dragging outside leaves bInside false, which cancels the press
                 // without posting an action.
                 if (bInside && bTracking) {
                     bPressed = false;
                     repaint();
                     postEvent(new Event(this, Event.ACTION_EVENT, new Integer(buttonId)));
                 }
                 bTracking = false;
                 break;

             case Event.MOUSE_ENTER:
                 // Moving back in during a drag shows the button as pressed again, because
                 // bTracking survived the exit.
                 if (bTracking) {
                     bPressed = true;
                     repaint();
                 }
                 bInside = true;
                 return true;

             case Event.MOUSE_EXIT:
                 // Leaving releases the button visually and stops repeating, but keeps bTracking
                 // so that re-entering presses it again.
                 bInside = false;
                 if (bPressed) { bPressed = false; repaint(); }
                 if (bRunning) {thread.stop(); bRunning=false;}
                 return true;

             case Event.GOT_FOCUS:
                 bFocus = true;
                 if (bShowFocus) repaint();
                 break;

             case Event.LOST_FOCUS:
                 bFocus = false;
                 if (bShowFocus) repaint();
                 break;
         }
         return super.handleEvent(e);
      }
      return super.handleEvent(e);
   }

   /**
    * Returns the current size, grown to at least the 9x9 minimum in each dimension.
    */
   public Dimension preferredSize() {
      Dimension pref = size();
      Dimension minsize = minimumSize();
      if (pref.width < minsize.width) pref.width = minsize.width;
      if (pref.height < minsize.height) pref.height = minsize.height;
      return pref;
   }

   public Dimension minimumSize() {
      return new Dimension(9,9);
   }
}
