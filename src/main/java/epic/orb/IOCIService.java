/*
 * Interface declaring numeric property keys, plus accessors for thread name, versions, connection
 * state, available count, release, and local and remote host identity.
 */
package epic.orb;

import java.io.IOException;

public interface IOCIService {

   /**
    * Keys come in on/off pairs (0/1, 2/3, 4/5, 6/7); they widen to int when passed to setProperty
    * or getProperty.
    */
   public final static byte PROP_DEBUG         = 0;
   public final static byte PROP_NO_DEBUG      = 1;
   public final static byte PROP_STRICT        = 2;
   public final static byte PROP_NO_STRICT     = 3;
   public final static byte PROP_LOOP_CHECK    = 4;
   public final static byte PROP_NO_LOOP_CHECK = 5;
   public final static short PROP_ANSWER       = 6;
   public final static short PROP_NO_ANSWER    = 7;

   /**
    * This starting value is set well apart from the built-in keys 0 to 7.
    */
   public final static short PROP_USER  = 10000;


   /*
    * management methods
    */
   public String getThreadName ();
   public void setProperty(int property, Object value);
   public Object getProperty(int property, Object value);

   /*
    * identity methods
    */
   public short getMajorVersion();
   public short getMinorVersion();
   public boolean isConnected();

   /*
    * streaming methods
    */
   public int available()
      throws IOException;
      
   /*
    * lifecycle methods
    */
   public void release();
   

   public String getLocalHostName()
      throws IOException;
   
   public byte[] getLocalAddress()
      throws IOException;

   public String getHostName();
   public byte[] getAddress();
   
   public String getUsername();
   
};
