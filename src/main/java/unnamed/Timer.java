/*
 * Runs forever as a background thread that sleeps m_lThresholdTime milliseconds (500 by default),
 * then calls stopThread on its DesktopPanel or, if none was given, updateClock on its TaskBar.
 */
package unnamed;

public class Timer extends Thread{

   DesktopPanel m_cPanel;
   TaskBar m_cPanel2;
   
   long m_lThresholdTime = 500;

   public Timer(DesktopPanel p){
    m_cPanel = p;
   }
    
   public Timer(TaskBar p, long time){
    m_cPanel2 = p;
    m_lThresholdTime = time;
   }
   public void run(){
   
        while(true){

            try {
            
                    this.sleep(m_lThresholdTime);
                    
            }
    
            catch(InterruptedException e) {
            
                    System.out.println("Thread Interrupted");
            }
            
            if(m_cPanel!=null){
            	
            	m_cPanel.stopThread();
            	
            }else{
            
            	m_cPanel2.updateClock();
            }        

      	}
   }





}
