package corel.chart.chart3d;

import corel.chart.chart3d.utils.StringTable3D;
import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * Facade over the chart engine, UI engine, data manager and look objects; Paint either rebuilds
 * the object list or replays it, depending on m_bDirty.
 */
public class Chart_3D implements UtilStrings, StringTable3D
{
  /**
   * While true, the next Paint clears and rebuilds the object list; while false, Paint only
   * replays the list already recorded.
   */
  private boolean m_bDirty;

  // it enables or disables the object draw process
  public boolean m_bObjDraw = true;

  private Dimension   m_ChartSize;       // the size of the chart view

  public Chart3DEng  m_ChartEng = new Chart3DEng();
  public UI3DEng     m_UIEng = new UI3DEng();
  public DataManager m_DataManager;          // the main data manager object
  public ChartLook   m_ChartLook = new ChartLook();
  public DataLook    m_DataLook = new DataLook();
  public Hashtable   m_ObjectList;    // a list of objects being draw

  // state variables used to communicate drawing states between UI and
  // the chart
  public static int	m_nChartTypeMajorID;
  /**
   * These IDs are static, so every Chart_3D instance shares them and Serialize reads or writes the
   * same values for all charts.
   */
  public static int	m_nChartTypeMinorID;
  public static int	m_nChartAttrMajorID;
  public static int	m_nChartAttrMinorID;

  // state variables used to communicate chart type selections between UI
  // and the chart
  public String      m_strSelectedType;
  public String      m_strSelectedAngle;

  // constructor
  public Chart_3D()
  {
    // this is the main data manager object
    m_DataManager = new DataManager();

    // this hashtable manages the object list
    // the keys are the object indices and "Total"
    // the values are ObjectLib records
    m_ObjectList = new Hashtable();

    // the dimension of the chart
    m_ChartSize = new Dimension();
  }

  // the initialization routine
  public void Init()
  {
    // Starting dirty makes the first Paint build the object list, because DisplayTheGraph has
    // nothing to replay yet.
    m_bDirty = true;

    // initialize the chart window
    m_ChartLook.Init();

    // initialize the data area
    m_DataLook.Init();

    // initialize the chart engine
    m_ChartEng.Init(m_ChartLook, m_DataLook, m_DataManager, m_ObjectList);

    // initialize the UI engine
    m_UIEng.Init(m_ChartLook, m_DataLook);

    // initialize C3DAlfs
    C3DAlfs.InitC3DAlfs();

    // the default chart size
    m_ChartSize = new Dimension(m_ChartLook.m_Extx, m_ChartLook.m_Exty);

    // the default chart type and attribute selection
    m_nChartTypeMajorID = UIAttributeCommon.U_GT_3D_RISER;
    // U_GT_3D_RISER with minor 0 is the major command that DoCommand maps to graph type 0 by its
    // default branch.
    m_nChartTypeMinorID = 0;
    m_nChartAttrMajorID = UIAttributes3D.U3D_VIEWANGLES;
    m_nChartAttrMinorID = 1;

    // the default chart type and attribute
    m_strSelectedType = new String("Riser Bars");
    m_strSelectedAngle = new String("Standard Angle");
  }

  // This is the entry point of the graph engine
  public void Paint(Graphics g)
  {
    // draw the graph based on the m_bDirty flag. the m_bDirty flag is
    // set when the window needs to be redrawn such as a resize event or
    // when parameters are changed that affect the layout of the chart.
    // Otherwise the objects recorded in the object list are redrawn.
    if (m_bDirty)
    {
      // A null list is replaced, and the engine gets the new reference too, so both write to and
      // read from the same table.
      if (m_ObjectList == null)
      {
        m_ObjectList = new Hashtable();
        m_ChartEng.m_ObjectList = m_ObjectList;
      }

      // clear the object list before the graph engine draws the graph
      m_ObjectList.clear();

      // set the drawn object counter to zero
      m_ObjectList.put("Total", new Integer(0));

      // this is the actual drawing function
      m_ChartEng.DrawTheGraph(g, m_bObjDraw);

      // clear the dirty flag
      m_bDirty = false;
    }
    else
    {
      // this method simply display the objects in the object list on
      // the screen.
      DisplayTheGraph(g);
    }

    // the code draws the selection nodes for the selected object.
    m_ChartLook.DrawSelectedObj(g);
  }

  // this method display the objects on the screen according to the
  // information in the display list.
  private void DisplayTheGraph(Graphics g)
  {
    int i;

    // "Total" is the number of entries keyed 0..Total-1; with no count, nothing has been recorded
    // and nothing is drawn.
    Integer lTotal = (Integer)m_ObjectList.get("Total");
    if (lTotal == null) return;
    int nTotal = lTotal.intValue();
    for (i = 0; i < nTotal; i++)
    {
      // Indices can be absent or hold unlisted types; both are skipped rather than stopping the
      // replay.
      ObjectLib anObject = (ObjectLib)m_ObjectList.get(new Integer(i));

      if (anObject != null)
      {
        switch(anObject.m_nType)
        {
          case 0:
        	    // Replay passes zeros and null for the trailing arguments, whereas the first draw
        	    // passes real values for them.
        	    StdDraw.DrawRect(
        		    g, m_ObjectList,
        		    anObject.m_Col, anObject.m_Lin,
        		    anObject.m_Box.xULC, anObject.m_Box.yULC,
        		    anObject.m_Box.xLRC, anObject.m_Box.yLRC,
        		    anObject.m_nIndex,
        		    0, 0, null, 0);
            break;

          case 1:
            // m_nPara[0] and m_nPara[1] are passed in the places the first draw used for them, so
            // each record must hold at least two parameters.
            StdDraw.DrawPolygon(g, m_ObjectList,
        			    anObject.m_Col,
        			    anObject.m_Lin,
        			    null,
        			    anObject.m_nPara[0],
        			    anObject.m_Polygon,
        			    0, 0, 0,
        			    null, 0, anObject.m_nPara[1]);
            break;

          case 2:
            StdDraw.DrawLine(g, m_ObjectList,
                    anObject.m_Lin,
                    anObject.m_Box.xULC, anObject.m_Box.yULC,
                    anObject.m_Box.xLRC, anObject.m_Box.yLRC,
                    0, 0, 0, null, 0);
            break;

          // Types 5 and 6 share the label drawing; m_String must be non-null or toCharArray
          // throws.
          case 5:
          case 6:
        	    StdDraw.DrawLabel(g, m_ObjectList,
        		    anObject.m_Font,
        		    anObject.m_Box,
        		    anObject.m_String.toCharArray(),
        		    0, 0, 0, null, 0);
            break;

          default:
            break;
        }
      }
    }
  }

  // this is the public interface for setting the new data
  public void setData(int[][] elementValue)
  {
    // set the data array
    m_DataManager.SetData(elementValue);
  }

  // this is the public interface for setting the new data
  public void setData(double[][] elementValue)
  {
    m_DataManager.SetData(elementValue);
  }

  // this function sets the boolean variable m_bDirty
  // which is used to determine if any components
  // need to be updated
  public void setDirty(boolean value)
  {
    m_bDirty = value;
  }

  // this is the complement for "setSize"
  public void resize(Dimension d)
  {
    // record the new size and set the m_bDirty flag.
    m_ChartLook.resize(d);
    // A copy is stored so later changes to the caller's Dimension do not alter the recorded chart
    // size.
    m_ChartSize = new Dimension(d);
    m_bDirty = true;
  }

  // this will cause the Paint method to refresh
  public void setSize(Dimension d1)
  {
    // record the new size and set the m_bDirty flag.
    m_ChartLook.resize(d1);
    m_ChartSize = new Dimension(d1);
    m_bDirty = true;
  }

  // this returns the size of the chart view
  public Dimension getSize()
  {
    // The stored Dimension itself is returned, so a caller that changes it changes the recorded
    // size without setting m_bDirty.
    return m_ChartSize;
  }

  // This function will just set the GraphType and set m_bDirty is true
  // if and only if the new one is different
  public boolean ChangeChartType(int nType)
  {
    // The selection is cleared only when the type changes, unlike the overloads below that always
    // clear it.
    if (m_ChartLook.nGraphType != nType)
    {
      // we need to turn off the selection first
      m_ChartLook.ClearSelectedObj();
      // update the data structure
      m_ChartLook.nGraphType = nType;
      // reset the dirty flag
      m_bDirty = true;
      // return the new chart flag
      return true;
    }
    return false;
  }

  // This function will just set the ChartType
  // and set m_bDirty is true if and only if the new one is different
  public boolean ChangeChartType(int nType, int nMajorType, int nMinorType)
  {
    // we need to turn off the selection first
    m_ChartLook.ClearSelectedObj();

    // The major and minor IDs are stored only on a type change, so reissuing a command for the
    // same type leaves the old IDs in place.
    if (m_ChartLook.nGraphType != nType)
    {
      // update the doc window when necessary
      m_nChartTypeMajorID = nMajorType;
      m_nChartTypeMinorID = nMinorType;

      // update the data structure
      m_ChartLook.nGraphType = nType;
      // reset the dirty flag
      m_bDirty = true;

      // return the new chart flag
      return true;
    }
    return false;
  }

  // This function will just set the ChartType
  // and set m_bDirty is true if and only if the new one is different
  public boolean ChangeChartType(
                int nType, int nMajor,
                int nMinor, int indexIndex)
  {
    // we need to turn off the selection first
    m_ChartLook.ClearSelectedObj();

    // A change of type index alone also counts as a change, so the same graph type with another
    // index is still redrawn.
    if ( (m_ChartLook.nGraphType == nType) &&
      (m_ChartLook.m_nTypeIndex == indexIndex))
        {
            return false;
        }
    // update doc
    m_nChartTypeMajorID = nMajor;
    m_nChartTypeMinorID = nMinor;

    // update engine
    m_ChartLook.nGraphType = nType;
    m_ChartLook.m_nTypeIndex = indexIndex;

    // reset the dirty flag
    m_bDirty = true;

    // return the new chart flag
    return true;
  }

  // This function will just set the ChartAttr and set
  // m_bDirty is true if and only if the new one is different
  public boolean ChangeChartAttr(int nMajorAttr, int nMinorAttr)
  {
    // ChangeChartAttr clears the selection only when either ID differs.
    if ( (m_nChartAttrMajorID != nMajorAttr)
      || (m_nChartAttrMinorID != nMinorAttr) )
    {
      // turn off the selection first
      m_ChartLook.ClearSelectedObj();

      // update the doc
      m_nChartAttrMajorID = nMajorAttr;
      m_nChartAttrMinorID = nMinorAttr;

      // reset the dirty flag
      m_bDirty = true;

      // return the new chart flag
      return true;
    }
    return false;
  }

  // uses the current type index of the chart
  public boolean DoCommand(int nMajorCommand, int nMinorCommand)
  {
    return DoCommand(nMajorCommand, nMinorCommand,
                                   m_ChartLook.m_nTypeIndex);
  }

  /**
   * Major IDs U_GT_3D_FLOATING, U_GT_3D_GROUP, U_GT_3D_RISER, U_GT_3D_SERIES and U_GT_3D_SURFACE
   * pick a graph type from the minor ID; any other major ID goes to the UI engine as an attribute.
   */
  public boolean DoCommand(int nMajorCommand,
                                  int nMinorCommand, int indexIndex)
  {
    int nNewType = 0;

    if (nMajorCommand == UIAttributeCommon.U_GT_3D_RISER)
    {
      switch (nMinorCommand)
      {
        // extract the graph type from the minor command ID
        case 1:
          nNewType = 10;
          break;
        case 2:
          nNewType = 9;
          break;
        case 3:
          nNewType = 5;
          break;
        default:
          nNewType = 0;
          break;
      }
      // Type commands from U_GT_3D_RISER ignore indexIndex, so a chart that differs only in type
      // index is not redrawn.
      return ChangeChartType(nNewType, nMajorCommand, nMinorCommand);
    }

    else if (nMajorCommand == UIAttributeCommon.U_GT_3D_FLOATING)
    {
      switch (nMinorCommand)
      {
        // extract the graph type from the minor command ID
        case 1:
          nNewType = 6;
          break;
        default:
          nNewType = 4;
          break;
      }
      return ChangeChartType(nNewType, nMajorCommand, nMinorCommand);
    }

    else if (nMajorCommand == UIAttributeCommon.U_GT_3D_SERIES)
    {
      switch (nMinorCommand)
      {
        // extract the graph type from the minor command ID
        case 1:
          nNewType = 12;
          break;
        case 2:
          nNewType = 13;
          break;
        default:
          nNewType = 11;
          break;
      }
      // The U_GT_3D_SERIES and U_GT_3D_GROUP commands pass indexIndex, so they also compare and
      // store the type index.
      return ChangeChartType(nNewType, nMajorCommand, nMinorCommand,
        indexIndex);
    }

    else if (nMajorCommand == UIAttributeCommon.U_GT_3D_GROUP)
    {
      switch (nMinorCommand)
      {
        // extract the graph type from the minor command ID
        case 1:
          nNewType = 2;
          break;
        case 2:
          nNewType = 3;
          break;
        default:
          nNewType = 1;
          break;
      }
      return ChangeChartType(nNewType,
        nMajorCommand, nMinorCommand, indexIndex);
    }

    else if (nMajorCommand == UIAttributeCommon.U_GT_3D_SURFACE)
    {
      switch (nMinorCommand)
      {
        case 1:
          nNewType = 8;
          break;
        case 2:
          nNewType = 7;
          break;
        default:
          nNewType = 16;
          break;
      }
      return ChangeChartType(nNewType, nMajorCommand, nMinorCommand);
    }

    // any other command IDs
    else
    {
      int nTempFlag;     // temp dirty flag

      // A return value of 1 means the attribute was applied; any other value leaves the chart
      // unchanged and returns false.
      nTempFlag = m_UIEng.UISetAttr(nMajorCommand, nMinorCommand);
      // set the dirty flag if necessary
      if (nTempFlag == 1)
      {
        // the attribute was applied, so the chart has to be redrawn
        m_bDirty = true;
        // save all the selection IDs
        return ChangeChartAttr(nMajorCommand, nMinorCommand);
      }
    }
    return false;
  }

  /**
   * Reapplies the stored attribute IDs, for example after Serialize has read them, without setting
   * the dirty flag.
   */
  public void SetUIAttr()
  {
    m_UIEng.UISetAttr(m_nChartAttrMajorID, m_nChartAttrMinorID);
  }

  // This function is a dialog-based function for changing chart titles
  public void ChangeChartTitle(Frame frame, Canvas cnvs, MouseActions3D ma)
  {
    DlgTitles_3D dlg = new DlgTitles_3D(
	frame, this, cnvs, ma);

    // The font flag is set after showCentered returns, so it assumes the dialog has finished by
    // then.
    dlg.showCentered();

    // after the dialog, mark the fonts as resized so they will be
    // recreated
    m_ChartLook.m_FontManager.SetResizedStatus(true);
  }

  // This function is a dialog-based function for changing the chart layout
  public void ChangeLayoutType(Frame frame, Canvas cnvs,
	MouseActions3D ma)
  {
    DlgLayout_3D dlg = new DlgLayout_3D(frame, this, cnvs, ma);
    dlg.showCentered();

    // after the dialog, mark the fonts as resized so they will be
    // recreated
    m_ChartLook.m_FontManager.SetResizedStatus(true);
  }

  // this function copies out the chart titles and show flags
  public void GetChartTitles(String[] lp_ChartTitles,
                                    boolean[] lp_bShow)
  {
    // copy the labels and show flag out of the chart
    m_DataManager.GetChartTitles(lp_ChartTitles);
    m_ChartLook.GetChartTitles(lp_bShow);
  }

  // this function returns the fraction and the data type
  public boolean GetDataFormatAndType(int[] lp_nFraction)
  {
    if (m_ChartLook != null)
    {
      // The caller must pass an array of at least two elements: index 0 gets the fraction and
      // index 1 the data type.
      lp_nFraction[0] = m_ChartLook.m_nFraction;
      lp_nFraction[1] = m_ChartLook.m_nDataType;
      return true;
    }
    return false;
  }

  // this function sets the fraction and the data type
  public void SetDataFormatAndType(int nFraction, int nType)
  {
    if (m_ChartLook != null)
    {
      m_ChartLook.m_nFraction = nFraction;
      m_ChartLook.m_nDataType = nType;
    }
  }

  // this function will set up the title label and show flag to
  // chart engine
  public void SetChartTitles(String[] lp_ChartTitles,
                               boolean[] lp_bOldShow)
  {
    // copy the labels and show flag into this data structure
    m_DataManager.SetChartTitles(lp_ChartTitles);
    m_ChartLook.SetChartTitles(lp_bOldShow);
  }

  // this function will set up the drawing engine switch
  public void SetUpObjDraw(boolean bObjDraw)
  {
    m_bObjDraw = bObjDraw;
  }

  // this function sets or changes the row and column titles
  public void SetRowColTitles(String[] rowTitles, String[] colTitles)
  {
    m_ChartLook.SetRowColTitles(rowTitles, colTitles);
  }

  // this is the main entry for changing text property inside
  // the ChartLook manager class.
  // * It changes the selected title text or the axis text
  public boolean ChangeTextProperty(MouseActions3D pMouse,
                        int ID3D,
                        String pszNewFace,
                        Color lfColor,
                        int ChartID, int nPos)
  {
    // Title edits always return false; only an axis text change can report a data change.
    boolean dataChange = false;

    // for change the font properties in the data manager
    if(pMouse.m_strDlg.equalsIgnoreCase("Title Selected"))
      m_ChartLook.ChangeTextProperty(
          m_DataManager, pMouse, ID3D, pszNewFace,
          lfColor, ChartID, nPos);
    else
      dataChange = m_ChartLook.ChangeAxisTextProperty(
                          this, m_DataManager, pMouse, ID3D, pszNewFace,
                          lfColor, ChartID, nPos);
    return dataChange;
  }

  // Input and Output function for saving the data
  public synchronized void Serialize(ChartInfo ioFile)
  {
    // m_bIn true means writing; the write and read branches must keep the same field order, so a
    // stream holding the four IDs, the draw flag, the data and then the look reads back into the
    // same fields.
    if (ioFile.m_bIn)
    {
      ioFile.write(m_nChartTypeMajorID);
      ioFile.write(m_nChartTypeMinorID);
      ioFile.write(m_nChartAttrMajorID);
      ioFile.write(m_nChartAttrMinorID);
      ioFile.write(m_bObjDraw);

      m_DataManager.Serialize(ioFile);
      m_ChartLook.Serialize(ioFile);
    }
    else
    {
      m_nChartTypeMajorID = ioFile.readInt();
      m_nChartTypeMinorID = ioFile.readInt();
      m_nChartAttrMajorID = ioFile.readInt();
      m_nChartAttrMinorID = ioFile.readInt();
      m_bObjDraw = ioFile.readBoolean();

      m_DataManager.Serialize(ioFile);
      m_ChartLook.Serialize(ioFile);
    }
  }

}
