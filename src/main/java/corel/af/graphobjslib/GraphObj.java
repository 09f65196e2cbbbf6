package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class GraphObj extends Rectangle
{
    public static final int IMG_NORMAL = 0;  //Normal way
    public static final int IMG_TILE = 1;    //Tile display, as a background
    public static final int IMG_CENTER = 2;  //display image center way.

    //
    // These are used for storing properties of GraphObjs
    //
    private ShapeObj m_cShape;
    private Color m_cShapeColor;
    private Fill m_oFill;
    private byte m_bType;  // type of Graphic

    /**
     * Static, so one zoom factor is shared by every GraphObj, and it only scales IMG_NORMAL
     * drawing.
     */
    public static short m_fZoomFactor = 1;
    public Image m_imgObj;  //holds the image object
    public String m_stImage; //hyperlink image
    public AudioClip m_sndObj;   //holds the sound object
    public Component m_View; //View Component, use to draw image.
    public int    m_ImgOption;      //Image display option
    public int m_nLinkType; //Type of Link
    public String m_strLink;  //Link object/menu
    private boolean bTextFill = false;

    public GraphObj()
    {
    }

    //
    // Constructor setting location and name of the object
    //
    public GraphObj(int x, int y, int width, int height, String link)
    {
        super(x, y, width, height);
        // Throws NullPointerException when link is null.
        m_strLink = new String(link);
    } // GraphObj

    //
    // Function to set the line color for the object
    //
    public void setGraphObjColor(Color color)
    {
        m_cShapeColor = color;
    } // setGraphObjColor

    //
    // Function to set the properties of the fill object inside GraphObj
    //
    public void setGraphObjFill(Fill fill)
    {
        m_oFill = fill;
    } // end setGraphObjFill

    //
    // Returns the line color set for the object
    //
    public Color getGraphObjColor()
    {
        return m_cShapeColor;
    } // getGraphObjColor

    //
    // Function to get the fill object of the graphics object
    //
    public Fill getGraphObjFill()
    {
        return m_oFill;
    } // getGraphObjFill

    //
    // Function that return the ShapeObj
    //
    public ShapeObj getGraphObjShape()
    {
        return m_cShape;
    } // getGraphObjShape

    //
    // Function to set the shape object for the graphic object
    //
    public void setGraphObjShape(ShapeObj shape)
    {
        m_cShape = shape;
    } // setGraphObjShape

    //
    // Function to set the type of graphic object
    //
    public void setGraphObjType(byte no)
    {
        m_bType = no;
    } // setGraphObjType

    //
    // Called when mouse enters the object
    //
    public boolean mouseEnter(Event evt, int x, int y)
    {
        if ((m_nLinkType != 0) && inside(x, y)) {
            if (m_cShape != null) {
                return m_cShape.mouseEnter(evt, x, y);
            }
            else {
                return true;
            }
        }
        return false;
    } // mouseEnter

    //
    // Called when mouse exits the object
    //
    public boolean mouseExit(Event evt, int x, int y)
    {
        // Returns true even when the link type is zero, unlike mouseEnter and mouseDown.
        if ((m_nLinkType != 0) && !inside(x, y)) {
            if (m_cShape != null) {
                return m_cShape.mouseExit(evt, x, y);
            }
            else {
                return true;
            }
        }
        return true;
    } // mouseExit

    //
    // Called when mouse button is pressed in the object
    //
    public boolean mouseDown(Event evt, int x, int y)
    {
        if ((m_nLinkType != 0) && inside(x, y)) {
            if (m_cShape != null) {
                return m_cShape.mouseDown(evt, x, y);
            }
            else {
                return true;
            }
        }
        return false;
    } // mouseDown


    //
    // Called when mouse button is released in the object
    //
    public boolean mouseUp(Event evt, int x, int y)
    {
        if ((m_nLinkType != 0) && inside(x, y)) {
            if (m_cShape != null) {
                return m_cShape.mouseUp(evt, x, y);
            }
            else {
                return true;
            }
        }
        return false;
    } // mouseUp

    ////////////////////////////////////////////////////////////////////////////////
    //
    // function Name: Read()
    // Description: read graph obj from the applet parameters
    // return true
    //
    ////////////////////////////////////////////////////////////////////////////////
    public boolean Read(AppletStub stub, String str)
    {
        String attrib = stub.getParameter(str);
        if (attrib != null)  {
            StringTokenizer st = new StringTokenizer(attrib);

            int nHas = st.countTokens();
            if (nHas > 0) {
                // Token order is type, x offset, y offset, width, height, then a hex colour;
                // missing trailing tokens leave fields unchanged.
                m_bType = (byte)Integer.valueOf(st.nextToken()).intValue();
            }

            if (nHas > 1) {
                // x and y are added to the current position, so a group's block origin set
                // beforehand acts as the base.
                x = x + Integer.valueOf(st.nextToken()).intValue();
            }
            if (nHas > 2) {
                y = y + Integer.valueOf(st.nextToken()).intValue();
            }
            if (nHas > 3) {
                width = Integer.valueOf(st.nextToken()).intValue();
            }
            if (nHas > 4) {
                height = Integer.valueOf(st.nextToken()).intValue();
            }

            if (nHas > 5) {
                int mColorFill = Integer.valueOf(st.nextToken(), 16).intValue();
                // A hex value from 0x2000000 up to 0x2FFFFFF means a full fill read from the same
                // parameter, below 0x1000000 it is a plain RGB colour such as ff0000, and any
                // other value clears both.
                if (mColorFill < 0x3000000 && mColorFill >= 0x2000000) {
                    m_oFill = new Fill();
                    m_oFill.cgeFillRead(stub,str);
                } else if (mColorFill < 0x1000000) {
                    m_cShapeColor = new Color(mColorFill);
                    m_oFill = new Fill(m_cShapeColor);
                } else {
                    m_cShapeColor = null;
                    m_oFill = null;
                }
            }

            // The link comes from a second parameter named with an "A" suffix, and its first token
            // is the link type; an empty value throws NoSuchElementException.
            m_strLink =  stub.getParameter(str + "A");
            if (m_strLink != null) {
                st = new StringTokenizer(m_strLink);
                m_nLinkType = Integer.valueOf(st.nextToken()).intValue();
            }
        }

        // This runs even when the parameter is missing, so it uses whatever type the object
        // already held.
        switch (m_bType) {
        case -1:
            ReadShape(stub,str,"corel.af.graphobjslib.SRect");
            bTextFill = true;
            break;
        case 0:
            ReadShape(stub,str,"corel.af.graphobjslib.SRect");
            break;
        case 1:
            ReadShape(stub,str,"corel.af.graphobjslib.SOval");
            break;
        case 2:
            ReadShape(stub,str,"corel.af.graphobjslib.SPolygon");
            break;
        case 3:
            ReadShape(stub,str,"corel.af.graphobjslib.SRRect");
            break;
        case 4:
            ReadShape(stub,str,"corel.af.graphobjslib.SPLine");
            break;
        case 5:
            ReadShape(stub,str,"corel.af.graphobjslib.SArc");
            break;
        case 6: // SImage
            m_cShape = null;
            // Image objects get no shape and are forced to link type 8 so that getGraphicInfo
            // reports the image.
            m_nLinkType = 8;
            break;
        case 7:  // SPCurve
            ReadShape(stub,str,"corel.af.graphobjslib.SPCurve");
            break;
        case 8:  // SPPolygon
            ReadShape(stub,str,"corel.af.graphobjslib.SPPolygn");
            break;
        default:
            break;
        }

        return true;
    } // Read

    private final boolean IsRGB()
    {
        if (m_oFill == null) {
            return true;
        } else {
            return false;
        }
    } // IsRGB

    ////////////////////////////////////////////////////////////////////
    // Creates the shape of the given class and reads it from the applet parameters.
    ///////////////////////////////////////////////////////////////////
    private final void  ReadShape(AppletStub stub, String strMyName,String mString)
    {
        try {
            Class cRuntime = null;
            try {
                cRuntime = Class.forName(mString);
            } catch (ClassNotFoundException e) {
                System.out.println(mString + " not found");
            }

            try {
                // If the class was not found, cRuntime is null and this throws
                // NullPointerException, which is rethrown.
                m_cShape = (ShapeObj)cRuntime.newInstance();
                // The bounding box must be set before the shape reads its own parameters.
                m_cShape.setBoundingBox(x,y,width,height);
                m_cShape.Read(stub,strMyName,this);
            } catch (java.lang.InstantiationException e) {
            } catch (java.lang.IllegalAccessException e) {
            }
        } catch (RuntimeException e) {
            throw e;
        }
    } // ReadShape


    /////////////////////////////////////////////////////////////////////////////////////
    // function onDraw : draws the shape, or the image if there is one
    //
    /////////////////////////////////////////////////////////////////////////////////////
    public void OnDraw(AdvGraphics advGraphics, Graphics g)
    {
        if (m_stImage == null && m_cShape != null) {
            if (bTextFill) {
                // Text fill objects draw through the fill, so m_oFill must be non-null here.
                m_oFill.getFill().onDraw(g,this,true);
            }
            else {
                m_cShape.shapeFill(advGraphics, m_oFill);
            }

            // When a shape color is set, the outline is drawn only if it differs
            // from a plain one-pixel solid line in that color.
            boolean lineDrawn = false;
            // The outline is skipped when it would be a one-pixel solid line in the object's own
            // colour, for example thickness 1, style 0, same colour.
            if (m_cShapeColor != null && m_cShape.getColor() != null) {
                if (m_cShape.getColor() != null && m_cShape.getThickness() != 0 &&
                    (!m_cShape.getColor().equals(m_cShapeColor) || m_cShape.getLineStyle() != 0 ||
                     m_cShape.getThickness() != 1)) {
                    m_cShape.shapeOutLine(advGraphics);
                    lineDrawn = true;
                }
            }
            else {
                if (m_cShape.getColor() != null && m_cShape.getThickness() != 0) {
                    m_cShape.shapeOutLine(advGraphics);
                }
            }

            // SPLine objects always get their outline drawn.
            if (!lineDrawn && m_bType == 4 && m_cShape.getColor() != null && m_cShape.getThickness() != 0) {
                m_cShape.shapeOutLine(advGraphics);
            }
        }
        else { // or IF FOUND IMAGE
            int x = this.x;
            int y = this.y;
            if (m_imgObj == null) {
                return;
            }
            if (m_ImgOption == IMG_NORMAL) {
                // Only this mode applies the zoom factor.
                g.drawImage(m_imgObj, this.x * m_fZoomFactor, this.y * m_fZoomFactor, m_View);
            }
            else if (m_ImgOption == IMG_TILE) {
                int width = m_imgObj.getWidth(m_View);
                int height = m_imgObj.getHeight(m_View);
                // One extra tile covers the remainder, for example a width of 100 with 30-pixel
                // images gives 4 columns; a zero image width throws ArithmeticException.
                int x2 = this.width / width + 1;
                int y2 = this.height / height + 1;

                Graphics g2 = g.create(this.x, this.y, this.width, this.height);
                for (int i=0; i < y2; i++) {
                    for (int j=0; j < x2; j++) {
                        // Draws through g, not the clipped g2, so tiles can reach past the
                        // object's bounds.
                        g.drawImage(m_imgObj, x, y, width, height, m_View);
                        x = x + width;
                    }
                    y = y + height;
                    x = this.x;
                }
                g2.dispose();
            }
            else if (m_ImgOption == IMG_CENTER) {
                int width = m_imgObj.getWidth(m_View);
                int height = m_imgObj.getHeight(m_View);
                if (width > this.width && height < this.height) {
                    // With a wider image the offset is negative, centring the image across the
                    // box.
                    x = (this.width - width) / 2;  //calcuate position;
                    y = (this.height - height) / 2;
                    g.drawImage(m_imgObj, this.x + x, this.y + y, width, height, m_View);
                }
                else {
                    Graphics g2 = g.create(this.x, this.y, this.width, this.height);
                    // g2 has its origin at this.x and this.y, so the image is centred in the
                    // box's own coordinates.
                    x = (this.width - width) / 2;
                    y = (this.height - height) / 2;
                    g2.drawImage(m_imgObj, x, y, width, height, m_View);
                    g2.dispose();
                }
            }
        }
    } // OnDraw

    ////////////////////////////////////////////////////////////////////////////////
    // function Name: Invalidate
    // Repaints the area of the object in the view.
    //
    ////////////////////////////////////////////////////////////////////////////////
    public void Invalidate(boolean bErase)
      {
        if (m_View != null) {
            // The bErase flag has no effect.
            m_View.repaint(x, y, width, height);
        }
      } // Invalidate

    //
    //  function gets graphics information
    //
    public final String getGraphicInfo()
    {
        StringTokenizer st;
        String info = "";
        if (m_nLinkType != 0) {
            switch (Integer.valueOf(m_nLinkType).intValue()) {
            case 1:  //Link to a URL
                if (m_strLink != null) {
                    st = new StringTokenizer(m_strLink);
                    if (st != null && st.countTokens()>=2) {
                        st.nextToken();
                        info = st.nextToken();
                    }
                }
                break;
            case 2:  //Link to a Help Page
                if (m_strLink != null) {
                    st = new StringTokenizer(m_strLink);
                    if (st != null && st.countTokens()>=2) {
                        st.nextToken();
                        info="GoTo Page " + st.nextToken();
                    }
                }
                break;
            case 3:  //PageCom Allows to link to other pageview.
                if (m_strLink != null) {
                    info="PopUp PageView"+m_strLink;
                }
                break;
            case 4:  //Footnote Text
                if (m_strLink != null) {
                    info="PopUp Footnote Text";
                }
                break;
            case 5: // Page View
                if (m_strLink != null) {
                    info = "Display Page in View";
                }
                break;
            case 8: //Image, this is a gif or JPEG file
                if (m_stImage != null) {
                    info="Image..."+m_stImage;
                }
                break;
            case 11:  //Jump to bookmark
                if (m_strLink != null) {
                    st = new StringTokenizer(m_strLink);
                    if (st != null && st.countTokens()>=2) {
                        st.nextToken();
                        // The bookmark name runs up to the next comma, so it can contain spaces.
                        info="Jump To Bookmark: " + st.nextToken(",").trim();
                    }
                }
                break;
            case 10:  //the fourth token of the link
                if (m_strLink != null) {
                    st = new StringTokenizer(m_strLink);
                    if (st != null && st.countTokens()>=4) {
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        info = st.nextToken();
                    }
                }
                break;
            default:
                break;
            }
        }
        return info;
    } // getGraphicInfo


    //
    // Funtion to set the view component for the Graphic object
    //
    public void SetView(Component view)
    {
        m_View = view;
    } // SetView

    //
    // Get the Image contained in the object.
    //
    public Image GetImage()
    {
        return m_imgObj;
    } // GetImage()

} // GraphObj class
