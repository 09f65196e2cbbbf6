/*
 * Hosts one ChartKindView for a ChartContainerDoc and acts as the go-between for user input and
 * the chart held in that document. Menu and toolbar actions go first to text formatting, then
 * through a chain of chart commands on the view, and finally to zoom and the superclass. Mouse
 * events go to the 2D or 3D mouse tool picked by m_nCharttype. The tracker and mouse tools are
 * loaded lazily on the first mouseDown, and until then the move, drag and up handlers do nothing.
 * Cursor type 3 is set while loading or running a command, and it makes every mouse handler return
 * early.
 */
package corel.chart.appui;

import corel.af.Document;
import corel.af.View;
import corel.af.advgraphics.AdvGraphics;
import corel.af.events.PropertyChangeEvent;
import corel.chart.chartutil.ChartClassLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;

public class ChartContainerView extends View implements ChartClassLoader 
{
    private ChartContainerDoc m_ChartDoc;
    private ChartKindView     m_CurrentView;
    private Frame             m_Frame;
    private int               m_nCursorType;

    public void init(Document doc)
    {
        super.init(doc);

        // The cast requires the document to be a ChartContainerDoc, or a ClassCastException is
        // thrown.
        m_ChartDoc = (ChartContainerDoc)doc;
        
        // chart type 0 is the 2D chart, chart type 2 the 3D chart
        if ( (m_ChartDoc.m_nCharttype==0 && m_ChartDoc.m_Chart_2d==null)
         || (m_ChartDoc.m_nCharttype==2 && m_ChartDoc.m_Chart_3d==null)
       ) 
        {
            // Init runs only when the chart object for the current type is still null; any type
            // other than 0 or 2 skips it.
            m_ChartDoc.Init();
        }
        
        // Created after the document is initialised, so the view is built on chart objects that
        // already exist.
        m_CurrentView = new ChartKindView(m_ChartDoc);
                
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, m_CurrentView);
        
        m_nCursorType = 0;
    }

    /**
     * The chart draws into the print job through its container, which sets the print mapping.
     * The 2D and 3D charts draw through one shared graphics, so the print paint runs on the event
     * thread, between the screen paints.
     */
    public void print(final AdvGraphics graphics)
    {
        Runnable paint = new Runnable() {
            public void run() { ((ChartContainer) getContainer()).paint(graphics); }
        };
        // invokeAndWait throws an Error when called from the dispatch thread itself, so in that
        // case the paint runs directly.
        if (EventQueue.isDispatchThread())
            paint.run();
        else
            try {
                // Blocks until the paint finishes. An interruption or an exception inside paint is
                // only printed, and print returns normally.
                EventQueue.invokeAndWait(paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public ChartContainerDoc getChartContainerDoc()
    {
        return (ChartContainerDoc)super.getDocument();
    }

     public boolean action(Event event, Object arg)
     {
         boolean ret = false;
         
         if( !ret )
         {
             // Text formatting is tried first; if it reports a change, the chart command chain and
             // the zoom/superclass fallback are both skipped.
             ret=TextPropertyChangeEvent(event,arg);
            
            // The chart commands are tried in order, and the first one that accepts the string
            // ends the chain, so a string matching several handlers reaches only the earliest.
            if( arg instanceof String && !ret )
            {
                // SetCursor also records type 3 in m_nCursorType when a frame exists, which makes
                // the mouse handlers ignore input until the cursor is reset below.
                SetCursor(3);    // wait cursor
                
                if( m_CurrentView.ChangeChartType(arg) ) 
                {
                    ret=true;
                    
                    // reset the mouse tool of the current chart
                    if( m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Mouse_2D!=null )
                    {
                        // After a type change the tool's cursor ID goes back to 0 and selection
                        // slot 1 is cleared, so no stale selection carries over to the new chart.
                        m_ChartDoc.m_Mouse_2D.m_nCursorTypeID = 0;
                        m_ChartDoc.m_Mouse_2D.m_bIsSelected[1] = false;
                    } 
                    else if( m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Mouse_3D!=null )
                    {
                        m_ChartDoc.m_Mouse_3D.m_nCursorTypeID = 0;
                        m_ChartDoc.m_Mouse_3D.m_bIsSelected[1] = false;
                    }
                    
                    // Order matters: check-in and menu update come first, then the tracker is
                    // reloaded with LoadMouseClass(0), and only if it loaded is it re-initialised
                    // with the frame and view.
                    m_ChartDoc.setChartTypeCheckIn();
                    m_ChartDoc.updateToolMenu();
                    m_ChartDoc.LoadMouseClass(0);
                    if( m_ChartDoc.m_Tracker != null )
                        m_ChartDoc.m_Tracker.Init(m_Frame, m_CurrentView);
                }
                else if( m_CurrentView.ChangeChartTemp(arg) )
                {
                    ret=true;
                    // A template change redraws the view directly for a 2D chart, while a 3D chart
                    // goes through setChartAngleCheckIn instead.
                    if( m_ChartDoc.m_nCharttype == 0 )
                        m_CurrentView.redraw();
                    else if( m_ChartDoc.m_nCharttype == 2 )
                        m_ChartDoc.setChartAngleCheckIn();
                }
                else if( m_CurrentView.ChangeChartTitle(arg, frame(), m_ChartDoc.m_Mouse_2D, m_ChartDoc.m_Mouse_3D) )
                {
                    ret=true;
                }
                else if( m_CurrentView.ChangeChartLayout(arg, frame(), m_ChartDoc.m_Mouse_2D, m_ChartDoc.m_Mouse_3D) )
                {
                    ret=true;
                }
                else if( m_CurrentView.ChartRefresh(arg, frame()) )
                {
                    ret=true;
                }
                else if( m_CurrentView.ChartFormatType(arg, frame()) )
                {
                    ret=true;
                }
                // Reached whichever branch ran, including none, so the wait cursor never outlives
                // the action.
                SetCursor(0);    // default cursor
            }
        }
        if( !ret )
        {
            // The return value of ChartZoom is ignored; the event is always passed on to the
            // superclass as well.
            m_CurrentView.ChartZoom(arg);
            ret = super.action(event, arg);
        }
        return ret;
    }

    //-----------------------------------------------------------------------------------------------------
    private boolean TextPropertyChangeEvent(Event event, Object arg)
    {
        // The values -1 and null mean "no change" for each property, and that is how
        // ChangeTextProperty receives the unchanged ones.
        int     nFontSize = -1;
        int     nWeight = -1;
        int     nUnderline = -1;
        String  strFontName=null;
        Color   FontColor=null;
        boolean bTextSelected=false;
        
        if( event instanceof PropertyChangeEvent )
        {
            int nType;
            PropertyChangeEvent pchangeevent = (PropertyChangeEvent)event;
            // Type 4 carries the font size, 3 the font name and 100 the colour; any other type
            // leaves every sentinel in place.
            nType = pchangeevent.getType(); // type of property
            
            if( nType == 4 )
            {
                nFontSize = pchangeevent.getValue();
            }
            else if( nType == 3 )
            {
                strFontName = (String)pchangeevent.getObject();
            }
            else if( nType == 100 )
            {
                FontColor = pchangeevent.getColor();
            }
        }
        else if( arg instanceof String ) 
        {
            // Compares event.arg, not arg, and Bold and Italic share nWeight, so each event sets
            // at most one style. For example, "Bold" gives nWeight 1 with every other value left
            // as -1 or null.
            if( "Bold".equals(event.arg) )
            {
                nWeight = 1;
            }
            else if( "Italic".equals(event.arg) )
            {
                nWeight = 2;
            }
            else if( "Underline".equals(event.arg) )
            {
                nUnderline = 1;
            }
        }               
        // A request counts as handled here even when no chart or mouse tool is present, so action
        // then stops and the event never reaches the chart commands.
        if( nFontSize > 0 ||
            strFontName != null ||
            FontColor != null ||
            nWeight > 0 ||
            nUnderline == 1 ) 
        {
            bTextSelected = true;
            if( m_ChartDoc.m_nCharttype == 0 
                && m_ChartDoc.m_Chart_2d!=null 
                && m_ChartDoc.m_Mouse_2D!=null 
              )
            {
                // The 2D change does not redraw the view here, while the 3D branch redraws only
                // when ChangeTextProperty returns true.
                m_ChartDoc.m_Chart_2d.ChangeTextProperty(m_ChartDoc.m_Mouse_2D,nFontSize,strFontName,FontColor,nWeight,nUnderline);
            } 
            else if( m_ChartDoc.m_nCharttype == 2
                    && m_ChartDoc.m_Chart_3d!=null 
                    && m_ChartDoc.m_Mouse_3D!=null 
                    && m_ChartDoc.m_Chart_3d.ChangeTextProperty(m_ChartDoc.m_Mouse_3D,nFontSize,strFontName,FontColor,nWeight,nUnderline) 
                   )
            {
                m_CurrentView.redraw();
            }
        }
        
        return bTextSelected;
    }
    //-----------------------------------------------------------------------------------------------------
     public boolean mouseMove(Event event, int x, int y)
     {
          boolean bMouseUsed = false;
          // Returns false without touching the tool while drawing is off or the wait cursor is up;
          // the same guard opens mouseDown, mouseDrag and mouseUp.
          if( !m_ChartDoc.m_bObjDraw )
             return bMouseUsed;
          if( m_nCursorType==3 )
             return bMouseUsed;  
          if( m_ChartDoc.m_Tracker != null ) 
          {
              if( m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Mouse_2D!=null )
                bMouseUsed = m_ChartDoc.m_Mouse_2D.mouseMove(event,x,y);
              else if( m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Mouse_3D!=null )
                bMouseUsed = m_ChartDoc.m_Mouse_3D.mouseMove(event,x,y);
          }
          
          return bMouseUsed;
      }
    //-----------------------------------------------------------------------------------------------------
    public boolean mouseDown(Event event, int x, int y)
    {
        boolean bMouseUsed = false;
        if( !m_ChartDoc.m_bObjDraw )
            return bMouseUsed;
        if( m_nCursorType==3 )
            return bMouseUsed;  
        // The frame is cached on first use, because the tracker and mouse tools are initialised
        // with it below.
        if ( m_Frame==null ) 
            m_Frame = getFrame();
        
        // The tracker loads on the first click under a wait cursor; if LoadMouseClass(0) leaves it
        // null, the click is dropped and the next click tries again.
        if( m_ChartDoc.m_Tracker == null ) 
        {
            SetCursor(3);
            m_ChartDoc.LoadMouseClass(0);
            SetCursor(0);
            if ( m_ChartDoc.m_Tracker==null ) 
                return bMouseUsed;
            else
                m_ChartDoc.m_Tracker.Init(m_Frame, m_CurrentView);
        }
         
          if ( m_ChartDoc.m_nCharttype == 0 ) 
          {
            if( m_ChartDoc.m_Mouse_2D == null ) 
            {
               SetCursor(3);
               // The 2D tool is loaded with LoadMouseClass(2) and initialised with the tracker and
               // the 2D chart, so the tracker must already exist. The 3D path does the same with 3
               // and the 3D chart.
               m_ChartDoc.LoadMouseClass(2);
               SetCursor(0);
               if ( m_ChartDoc.m_Mouse_2D==null ) 
                   return bMouseUsed;
               else
                   m_ChartDoc.m_Mouse_2D.Init(m_Frame, m_CurrentView, m_ChartDoc.m_Tracker, m_ChartDoc.m_Chart_2d, false);
            }
            
            bMouseUsed = m_ChartDoc.m_Mouse_2D.mouseDown(event,x,y);
            // After each click the text controls are re-enabled or disabled according to what the
            // tool selected.
            UpdateTextMenu(bMouseUsed,m_ChartDoc.m_Mouse_2D.m_strDlg);
          } 
         else if (m_ChartDoc.m_nCharttype == 2) 
         {
              if( m_ChartDoc.m_Mouse_3D == null ) 
            {
               SetCursor(3);
               m_ChartDoc.LoadMouseClass(3);
               SetCursor(0);
               if ( m_ChartDoc.m_Mouse_3D==null ) 
                   return bMouseUsed;
               else
                   m_ChartDoc.m_Mouse_3D.Init(m_Frame, m_CurrentView, m_ChartDoc.m_Tracker, m_ChartDoc.m_Chart_3d, false);
            }
            
            bMouseUsed = m_ChartDoc.m_Mouse_3D.mouseDown(event,x,y);
            UpdateTextMenu(bMouseUsed,m_ChartDoc.m_Mouse_3D.m_strDlg);
         }
        
         return bMouseUsed;
     }
    //-----------------------------------------------------------------------------------------------------
    public boolean mouseDrag(Event event, int x, int y)
    {
        if( !m_ChartDoc.m_bObjDraw )
            return false;
        if( m_nCursorType==3 )
            return false;  
        if( m_ChartDoc.m_Tracker != null ) 
        {
            if ( m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Mouse_2D!=null ) 
                m_ChartDoc.m_Mouse_2D.mouseDrag(event,x,y);
            else if ( m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Mouse_3D!=null ) 
                m_ChartDoc.m_Mouse_3D.mouseDrag(event,x,y);
            
        }
        
        // Always returns false, even when a tool handled the drag.
        return false;
    }
     
    //-----------------------------------------------------------------------------------------------------
    public boolean mouseUp(Event event, int x, int y)
    {
        if( !m_ChartDoc.m_bObjDraw )
            return false;
        if( m_nCursorType==3 )
            return false;  
        if( m_ChartDoc.m_Tracker != null ) 
        {
            if ( m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Mouse_2D!=null ) 
                m_ChartDoc.m_Mouse_2D.mouseUp(event,x,y);
            else if ( m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Mouse_3D!=null ) 
                m_ChartDoc.m_Mouse_3D.mouseUp(event,x,y);
        }
        
        // Returns true once the guards pass, whether or not any tool received the event.
        return true;
    }
    
    public boolean mouseEnter(Event event, int x, int y)
    {
        // Reapplies the stored cursor type to the frame, so a wait cursor set during loading shows
        // again when the pointer comes back.
        SetCursor(m_nCursorType);
        return false;
    }
        
    public Frame getFrame()
    {
        return frame();  
    }
    
    private void SetCursor(int nCursorType)
    {
        // If no frame can be found, neither the cursor nor m_nCursorType changes, so the mouse
        // guard on type 3 never engages.
        if( m_Frame==null ) 
            m_Frame = getFrame();
        if( m_Frame!=null ) 
        {
            m_nCursorType = nCursorType;
            m_Frame.setCursor(m_nCursorType);
        }
    }
   
    private void UpdateTextMenu(boolean bUsed, String strDlg)
    {
        boolean bTextSelected = false;
        boolean nSelectedFontSize = false;
        
        // strDlg must not be null when bUsed is true, since equalsIgnoreCase is called on it. When
        // bUsed is false, all text controls are disabled.
        if( bUsed ) 
        {
             // A title selection enables every font control, including the size choice. A label
             // such as "Legend Label" enables the font controls but keeps FontSizeChoice disabled.
             if ( strDlg.equalsIgnoreCase("Titles...")
                 || strDlg.equalsIgnoreCase("Title Selected") 
                )
             {
                 bTextSelected = true;
                 nSelectedFontSize = true;
             }
             if ( strDlg.equalsIgnoreCase("Data Axis Label")
                 || strDlg.equalsIgnoreCase("Cate Axis Label") 
                 || strDlg.equalsIgnoreCase("Chart Obj Label")
                 || strDlg.equalsIgnoreCase("Pie Column Label") 
                 || strDlg.equalsIgnoreCase("Legend Label") 
                 || strDlg.equalsIgnoreCase("Label Selected") 
                )
             {
                 bTextSelected = true;
                 nSelectedFontSize = false;
             }
        }   
        Boolean bFont = new Boolean(bTextSelected);
      
        m_ChartDoc.m_UIManager.updateUIState("FontChoice", bFont);
        m_ChartDoc.m_UIManager.updateUIState("Color Picker", bFont);
        m_ChartDoc.m_UIManager.updateUIState("Bold", bFont);
        m_ChartDoc.m_UIManager.updateUIState("Italic", bFont);
        m_ChartDoc.m_UIManager.updateUIState("Underline", bFont);
        
        Boolean bDataAxisLabelFont = new Boolean(nSelectedFontSize);
       
        m_ChartDoc.m_UIManager.updateUIState("FontSizeChoice", bDataAxisLabelFont);
    }
    
    public void updateCommands() 
    {
        // Hands the refresh to the document's UI manager rather than updating states directly.
        m_ChartDoc.m_UIManager.updateUIStates();
    }
    public void updateUIStates()
    {
        // the options menu entries depend on the visibility of the chart dialogs
        
        Integer iInactive = new Integer(8);
        Integer iActive = new Integer(12);
        // The superclass states are applied first, so the disables and dialog states set below
        // override anything it set for the same names.
        super.updateUIStates();
        
        m_ChartDoc.m_UIManager.updateUIState("Cut",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Copy",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Paste",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Undo",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Redo",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Zoom",Boolean.FALSE);
        
        m_ChartDoc.m_UIManager.updateUIState("Select component to insert",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Bullets",Boolean.FALSE);
        m_ChartDoc.m_UIManager.updateUIState("Alignment",Boolean.FALSE);
        
        // chart gallery dialog
        boolean bEnable;
        bEnable = m_ChartDoc.isChartGalleryDlgVisible();
        // Each dialog entry gets 12 when its dialog is visible and 8 when hidden; the same pattern
        // repeats for Frame and Legend.
        m_ChartDoc.m_UIManager.updateUIState("Chart Types...", bEnable?iActive:iInactive);
         
        // chart frame dialog
        bEnable = m_ChartDoc.isChartFrameDlgVisible();
        m_ChartDoc.m_UIManager.updateUIState("Frame...", bEnable?iActive:iInactive);

        // legend properties
        bEnable = m_ChartDoc.isLegendPropertiesDlgVisible();
        m_ChartDoc.m_UIManager.updateUIState("Legend...", bEnable?iActive:iInactive);
    }  
}
