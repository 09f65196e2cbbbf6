/*
 * Shows a small panel over a parent view that displays either a looping animation or a percentage
 * progress bar, chosen by the wait flag before start() is called. start() sizes and centers the
 * panel, creates an offscreen buffer and launches the panel's own thread. run() repaints from that
 * thread, and paint() draws the frame image or the bar.
 */
package corel.af;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class AnimationWindow extends Panel implements Runnable {
 
    View parentView;
    int refreshTime = 200;
    Image currentimg;
    Thread aThread ;
    boolean m_bPerWaitFlag = false;
    int     m_Percentage ;
    Image         offscreenImage;
    Graphics   offscreenGraphics;             
 
 
    public AnimationWindow(View parentView) {
        super();
        
        // The thread is created once here, so start() may run only once per window; starting the
        // same Thread again throws IllegalThreadStateException.
        aThread  = new Thread (this);
        this.parentView = parentView;
        setBackground(new Color(0,0,0));
    }
 
    
     public void setPerWaitFlag(boolean m_bFlag){
        
        m_bPerWaitFlag = m_bFlag;
        
    }
      
    
    /**
     * Read by paint() in wait mode, where the bar is percentage*2 pixels wide, so 100 fills the
     * 200-pixel track.
     */
    public void setPercentage(int percentage){
        
        m_Percentage = percentage;
        
        
    }
    
    /**
     * Position is taken from the parent's location, centered, and clamped at 0. For example, a
     * parent at x=100 with width 600 gives x = 100 + (600-250)/2 = 275. The progress bar sits 100
     * pixels above center.
     */
    public void start(){
        
        if(m_bPerWaitFlag){
            
             setBackground(new Color(191,191,191));
            
            int x = parentView.location().x + (parentView.size().width - 250)/2;
            
            if (x < 0)
                x = 0;
            int y = parentView.location().y + (parentView.size().height - 20)/2;
            
            if (y < 0)
                y = 0;
            reshape(x, y - 100, 250, 20); 
            
      
        }else{
        
            setBackground(new Color(0,0,0));
            
            int x = parentView.location().x + (parentView.size().width - 70)/2;
            
            if (x < 0)
                x = 0;
            int y = parentView.location().y + (parentView.size().height - 70)/2;
            
            if (y < 0)
                y = 0;
            reshape(x, y, 70, 70); 
        
        }
            
        
        // Created after reshape so the buffer matches the new 250x20 or 70x70 size.
        offscreenImage =createImage(size().width, size().height);
        offscreenGraphics = offscreenImage.getGraphics();
        
        show();
        aThread.start();
    }
 
    public void stop() {
        aThread.stop();
        hide();
    }
 
    /**
     * In wait mode this repaints with no pause. Otherwise it cycles through frames 0 to 9 from the
     * parent's frame, 200 ms apart, so one loop takes about 2 seconds.
     */
    public void run() {
        int i = 0, count = 10;
        while (true) {
            if(m_bPerWaitFlag){
                paint(getGraphics());
                 continue;
            }
            for (i = 0; i < count; i++) {
                currentimg =((Frame) parentView.frame()).m_Pictures[i];
                paint(getGraphics());             
                try {
                    Thread.currentThread().sleep(refreshTime);
                } catch (InterruptedException e) {
                }
            }
 
        }
    }
     /**
      * Calls paint directly so the background is not cleared between frames.
      */
     public void update(Graphics g)
    {
        paint(g);
  
    }
    
    /**
     * In wait mode this draws a black 202x10 track, a blue fill and the percent text, for example
     * 45 giving a 90-pixel bar and "45%". It clears the text area first and then copies the buffer
     * to the screen. Otherwise it re-centers the 70x70 panel and draws the current frame.
     */
    public void paint(Graphics g) {
        if (m_bPerWaitFlag) {
        
             offscreenGraphics.setColor(Color.black); 
             offscreenGraphics.fillRect(4,5,202, 10);       
        
             offscreenGraphics.setColor(Color.blue);           
              offscreenGraphics.fillRect(5, 6,m_Percentage*2,8);    
         
              offscreenGraphics.setColor(getBackground()); 
                  offscreenGraphics.fillRect(210,0,40, 20);  
              offscreenGraphics.setColor(Color.blue);     
              
                  Integer iPer = new Integer(m_Percentage);
                  
              offscreenGraphics.drawString(iPer.toString() + "%", 210,14);
               g.drawImage(offscreenImage, 0,0, this);                
            
            return;
        }
        
    	int x = parentView.location().x + (parentView.size().width - 70)/2;
            
        if (x < 0)
        	x = 0;
        int y = parentView.location().y + (parentView.size().height - 70)/2;
            
        if (y < 0)
        	y = 0;
        reshape(x, y, 70, 70); 
    	
        g.drawImage(currentimg, 0,0, this);
        
    }
}
