/*
 * Holds one image's placement and display settings together with its bytes, and persists them
 * under fixed keys. Offsets and margins are kept in inches and turned into pixels with a screen
 * resolution read once when the class loads. setData writes the settings and copies
 * m_imageDataBuffer into a binary stream. getData restores them only for version "1.0" and hands
 * the stored bytes back as m_imageInputStream instead of refilling the buffer. So the bytes arrive
 * through one field and leave through another, and the caller has to move them from the stream
 * into the buffer before the next save.
 */
package corel.imagecomp;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompData
{
   /**
    * Filled by getData from the stored binary stream; setData never reads it.
    */
   InputStream       m_imageInputStream;

   String            m_imageFileName      = new String();
   String            m_imagePath      = new String();

   /**
    * Stays -1 until setImageWidth is called; the height works the same way.
    */
   int                      m_imageWidth = -1;

   int                      m_imageHeight = -1;


   /**
    * In inches; the Pixel getters multiply by m_dotsPerInch.
    */
   float                       m_xOffset;
   float                       m_yOffset;

   /**
    * A factor of 1.0 on both axes is the default.
    */
   float                       m_xScale = 1.0f;
   float                       m_yScale = 1.0f;

   float                       m_xMargin;
   float                       m_yMargin;

   boolean                    m_maintainAspectRatio = false;


   /**
    * Compared with "Tile", "StretchToFit" and "Normal" by the is methods; the empty default
    * matches none of them.
    */
   String                      m_strEffect = new String();

   boolean                    m_bDisplayImageFlag = true;

   Color                       m_bkColor = Color.white;

   boolean                    m_bTransparent = false;


   /**
    * The bytes setData writes; it must be set before a save, because setData calls writeTo on it
    * without a check.
    */
   ByteArrayOutputStream    m_imageDataBuffer;

   /**
    * Read once at class load and shared by every instance and the static converters, so later
    * changes to the resolution are not seen.
    */
   protected static int      m_dotsPerInch = Toolkit.getDefaultToolkit().getScreenResolution();

   static String         m_strPreferUnit = "inches";

   static boolean      m_bPreferScale = true;

   public ImageCompData()
   {
   }

   public void setImageInputStream(InputStream imageInputStream)
   {
           m_imageInputStream = imageInputStream;
   }

   public InputStream getImageInputStream()
   {
        return(m_imageInputStream);
   }

   public String getImageFileName()
   {
        return(m_imageFileName);
   }
   public void setImageFileName(String imageFileName)
   {
                 m_imageFileName=imageFileName;
   }

   public String getImagePath()
   {
        return(m_imagePath);
   }

   public void setImagePath(String imagePath)
   {
                 m_imagePath = imagePath;
   }
   public ByteArrayOutputStream getImageOutputStream()
   {
           return(m_imageDataBuffer);
   }

   public void setImageOutputStream(ByteArrayOutputStream imagebaos)
   {
           m_imageDataBuffer = imagebaos;
   }

   public float getXOffset()
   {
        return (m_xOffset);
   }

   public void setXOffset(float xOffset)
   {
                m_xOffset = xOffset;
   }
   public int getXOffsetPixel()
   {
        // The cast truncates toward zero: 0.51 inch at 96 dpi is 48.96, returned as 48.
        return ( (int) (m_xOffset * m_dotsPerInch) );
   }

   public float getYOffset()
   {
        return (m_yOffset);
   }

   public void setYOffset(float yOffset)
   {
                m_yOffset = yOffset;
   }

   public int getYOffsetPixel()
   {
        return ( (int) (m_yOffset * m_dotsPerInch) );
   }



   public float getXScale()
   {
        return (m_xScale);
   }

   public void setXScale(float xScale)
   {
                m_xScale = xScale;
   }

   public float getYScale()
   {
        return (m_yScale);
   }


   public void setYScale(float yScale)
   {
                m_yScale = yScale;
   }


   public int getImageWidth()
   {
                return(m_imageWidth);
   }

   public void setImageWidth(int width)
   {
                m_imageWidth = width;
   }

   public int getImageHeight()
   {
        return(m_imageHeight);
   }

   public void setImageHeight(int height)
   {
                m_imageHeight = height;
   }

   public void setMaintainAspectRatio(boolean bMaintainAspectRatio)
   {
                m_maintainAspectRatio = bMaintainAspectRatio;
   }
   public boolean getMaintainAspectRatio()
   {
        return( m_maintainAspectRatio );
   }

   public float getXMargin() {
        return (m_xMargin);
   }

   public void setXMargin(float xMargin) {
                m_xMargin = xMargin;
   }

   public int getXMarginPixel() {
        return ( (int) (m_xMargin * m_dotsPerInch) );
   }

   public float getYMargin() {
        return (m_yMargin);
   }

   public void setYMargin(float yMargin) {
                m_yMargin = yMargin;
   }

   public int getYMarginPixel() {
        return ( (int) (m_yMargin * m_dotsPerInch) );
   }

   public String getEffect() {
        return(m_strEffect);
   }
   public void setEffect(String strEffect) {
                m_strEffect = strEffect;
   }

   public boolean isTile() {
        boolean isTile = false;
        // The match is exact and case-sensitive, so "tile" does not count.
        if ( m_strEffect.equals("Tile") ) {
                isTile = true;
        }
        return( isTile );
   }
   public boolean isStretchToFit() {
        boolean istretchToFit = false;
        if ( m_strEffect.equals("StretchToFit") ) {
                istretchToFit = true;
        }
        return( istretchToFit );
   }

   public boolean isNormal() {
        boolean isNormal = false;
        if ( m_strEffect.equals("Normal") ) {
                isNormal = true;
        }
        return( isNormal );
   }

   public boolean getTransparent()
   {
        return( m_bTransparent );
   }

   public void setTransparent(boolean bTransparent)
   {
                m_bTransparent = bTransparent;
   }

   public boolean getDisplayImageFlag()
   {
        return( m_bDisplayImageFlag );
   }
   public void setDisplayImageFlag(boolean bDisplayImageFlag)
   {
                m_bDisplayImageFlag = bDisplayImageFlag;
   }

   public Color getBkColor()
   {
                return( m_bkColor );
   }

    public void setBkColor(Color bkColor)
    {
                m_bkColor = bkColor;
    }

   public static String getPreferUnit()
   {
        return m_strPreferUnit;
   }

   public static void setPreferUnit(String strUnit)
   {
        m_strPreferUnit=strUnit;
   }

    public static float inchToPixel(float inch)
    {
        // Stays a float with no rounding: 2 inches at 96 dpi gives 192.0.
        return (inch * m_dotsPerInch);
    }

    public static float pixelToInch(float pixel)
    {
                return(pixel / m_dotsPerInch);
    }

    public static float inchToMM(float inch)
    {
                // At 25.4 mm per inch, 2 inches gives 50.8 mm.
                return(inch * 25.4f);
    }

    public static float mmToInch(float mm)
    {
                return(mm /  25.4f);
    }

    public static float mmToPixel(float mm)
       {
                    // Goes through inches: 50.8 mm becomes 2 inches, then 192.0 pixels at 96 dpi.
                    return ( ( mm / 25.4f) * m_dotsPerInch   );
       }

    public static float pixelToMM(float pixel)
       {
                    return ( ( pixel / m_dotsPerInch) *  25.4f );
       }

   /**
    * The copy gets every setting but refers to the same ByteArrayOutputStream, so bytes written to
    * one buffer show up in the other; m_imageInputStream is not copied and stays null in the copy.
    */
   public ImageCompData duplicate() {
                ImageCompData copy = new ImageCompData();
                copy.m_imagePath = m_imagePath;
                copy.m_imageFileName = m_imageFileName;
                copy.m_imageDataBuffer = m_imageDataBuffer;
                copy.m_imageWidth      = m_imageWidth;
                copy.m_imageHeight     = m_imageHeight;

                copy.m_xOffset  = m_xOffset;
                copy.m_yOffset  = m_yOffset;
                copy.m_xScale   = m_xScale;
                copy.m_yScale   = m_yScale;

                copy.m_xMargin  = m_xMargin;
                copy.m_yMargin  = m_yMargin;

                copy.m_maintainAspectRatio = m_maintainAspectRatio;

                copy.m_strEffect = m_strEffect;
                copy.m_bDisplayImageFlag = m_bDisplayImageFlag;
                copy.m_bkColor=m_bkColor;
                copy.m_bTransparent=m_bTransparent;
                return(copy);
   }


   /**
    * Writes version "1.0", which getData requires before reading anything back, so the keys here
    * and in getData must stay matched.
    */
   public void setData(SetData sd) throws PersistException {
        sd.setString("Version","1.0");
        sd.setString("ImageFile",getImageFileName());
        sd.setString("ImagePath",getImagePath());
        sd.setFloat("xOffset",getXOffset());
        sd.setFloat("yOffset",getYOffset());
        sd.setFloat("xScale",getXScale());
        sd.setFloat("yScale",getYScale());
        sd.setFloat("xMargin",getXMargin());
        sd.setFloat("yMargin",getYMargin());
        sd.setString("Effects",getEffect());
        // getRGB packs alpha, red, green and blue into one int.
        sd.setInt("BkColor",getBkColor().getRGB());
        sd.setBoolean("MaintainAspectRatio",getMaintainAspectRatio());
        sd.setBoolean("Transparent",getTransparent());
        sd.setBoolean("DisplayImage",getDisplayImageFlag());
        // The buffer's whole contents are copied into the stream, which is then closed; an
        // IOException becomes a PersistException that carries only its message.
        OutputStream outToDb = sd.setBinaryStream("ImageDataBuffer");
        try
        {
                (getImageOutputStream()).writeTo(outToDb);
                outToDb.close();
        }
        catch (IOException e)
        {
                       throw new PersistException(e.getMessage());
        }
      }
    public void getData(GetData gd) throws PersistException {
        ImageCompData loadData = new ImageCompData();

       String strData = gd.getString("Version");

       // Any other version leaves every field of this object as it was.
       if ( strData.equals("1.0") ) {
                setImageFileName(gd.getString("ImageFile"));
                setImagePath(gd.getString("ImagePath"));
                setXOffset(gd.getFloat("xOffset"));
                setYOffset(gd.getFloat("yOffset"));
                setXScale(gd.getFloat("xScale"));
                setYScale(gd.getFloat("yScale"));
                setXMargin(gd.getFloat("xMargin"));
                setYMargin(gd.getFloat("yMargin"));
                setEffect(gd.getString("Effects"));
                int rgb=gd.getInt("BkColor");
                // The one-argument Color constructor ignores the alpha byte, so the background
                // comes back fully opaque.
                Color bkColor=new Color(rgb);
                setBkColor(bkColor);
                setMaintainAspectRatio(gd.getBoolean("MaintainAspectRatio"));
                setTransparent(gd.getBoolean("Transparent"));
                setDisplayImageFlag(gd.getBoolean("DisplayImage"));

                // The stored bytes come back only as a stream; m_imageDataBuffer keeps whatever it
                // held before.
                setImageInputStream(gd.getBinaryStream("ImageDataBuffer"));
        }
   }

   protected void finalize() throws Throwable {
              m_imageFileName=null;
              m_imagePath=null;
              m_strEffect=null;
              m_bkColor=null;
              m_imageInputStream=null;
              m_imageDataBuffer=null;
   }
}
