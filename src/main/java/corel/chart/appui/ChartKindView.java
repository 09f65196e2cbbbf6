/*
 * Canvas that shows a chart held by the parent ChartContainerDoc and routes menu and dialog
 * commands to it. The document's m_nCharttype picks the active renderer, 0 for the 2D chart and 2
 * for the 3D one. Paint, resize and zoom all forward to whichever renderer is active and loaded.
 * Chart type commands may load a renderer on first use, then run the document's setup sequence
 * before applying the command. Most command methods take a label string and return true only when
 * they recognised and handled it.
 */
package corel.chart.appui;

import corel.chart.chart2d.ChartSettings;
import corel.chart.chart2d.Chart_2D;
import corel.chart.chart2d.MouseActions2D;
import corel.chart.chart3d.Chart_3D;
import corel.chart.chart3d.MouseActions3D;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

public class ChartKindView extends Canvas
{
	private ChartContainerDoc m_ChartDoc; // parent doc pointer;
	private String  m_szCurChartName = "Vertical Bar";
	private String  m_szCurSubChartName = "Side by Side (VB)";
	/**
	 * Copied from the document at construction and filled in by ChangeChartType when the 2D class
	 * is loaded later; it is null until then, and the paint and resize paths skip it while it is
	 * null.
	 */
	public Chart_2D  m_Chart_2d; // pointer to 2D-chart
	public Chart_3D  m_Chart_3d; // pointer to 3D-chart
	/**
	 * Caches the document's renderer references, either of which may still be null, and schedules
	 * a first paint only when the document's m_bObjDraw flag is set.
	 */
	public ChartKindView(ChartContainerDoc  parent)
	//===============================================
	{
		m_ChartDoc = parent;
		m_Chart_2d = m_ChartDoc.m_Chart_2d;
		m_Chart_3d = m_ChartDoc.m_Chart_3d;

		if (m_ChartDoc.m_bObjDraw)
			 redraw();
	}
	/**
	 * Offers the command to the 2D selector first and to the 3D selector only if 2D declines. If
	 * the renderer exists and the type is unchanged, only the command is applied. A switch of
	 * type, or a first load through LoadChartClass, reruns the document setup (object drawing,
	 * data, row and column titles, shared info, size) before the command. Returns false when
	 * neither selector accepts the command or loading fails.
	 */
	public boolean ChangeChartType(Object dlgObj)
	//===========================================
	{
		Dimension viewSize = new Dimension(size());
		int nOldChartType = m_ChartDoc.m_nCharttype;

		if (m_ChartDoc.m_Chart2D.SelectChartType(dlgObj))
		{
			if (m_Chart_2d != null)
			{
				m_ChartDoc.m_nCharttype = 0;

				if (nOldChartType != 0)
				{
					m_ChartDoc.SetUpObjDraw(m_ChartDoc.m_bObjDraw);
					m_ChartDoc.SetUpData();
					m_ChartDoc.SetUpRowColTitles();
					// Shared info code 2 is used on the 2D path and 0 on the 3D path, which differ
					// from the chart type values 0 and 2.
					m_ChartDoc.GetSharedInfo(2); // Chart 2D
					m_ChartDoc.SetSharedInfo();
					m_ChartDoc.InitSize(size());
				}

				m_ChartDoc.m_Chart2D.DoMenuCommand(dlgObj);
				// Read back only after DoMenuCommand, so the document's ID and type reflect the
				// newly chosen chart.
				m_ChartDoc.GetChartID();
				m_ChartDoc.GetChartType();
				redraw();
			}
			else
			{
				if (m_ChartDoc.LoadChartClass(2)) // Chart2D
				{
					m_Chart_2d = m_ChartDoc.m_Chart_2d;
					m_Chart_2d.Init();
					m_ChartDoc.m_nCharttype = 0;

					m_ChartDoc.SetUpObjDraw(m_ChartDoc.m_bObjDraw);
					m_ChartDoc.SetUpData();
					m_ChartDoc.SetUpRowColTitles();
					m_ChartDoc.GetSharedInfo(2); // Chart 2D
					m_ChartDoc.SetSharedInfo();
					m_ChartDoc.InitSize(size());

					m_ChartDoc.m_Chart2D.Init(m_Chart_2d);
					m_ChartDoc.m_Chart2D.DoMenuCommand(dlgObj);
					m_ChartDoc.GetChartID();
					m_ChartDoc.GetChartType();
					redraw();
				}
				else
					return false;
			}
		}
		else if (m_ChartDoc.m_Chart3D.SelectChartType(dlgObj))
		{
			if (m_Chart_3d != null)
			{
				m_ChartDoc.m_nCharttype = 2;

				if (nOldChartType != 2)
				{
					m_ChartDoc.SetUpObjDraw(m_ChartDoc.m_bObjDraw);
					m_ChartDoc.SetUpData();
					m_ChartDoc.SetUpRowColTitles();
					m_ChartDoc.GetSharedInfo(0); // Chart 3D
					m_ChartDoc.SetSharedInfo();
					m_ChartDoc.InitSize(size());
				}

				m_ChartDoc.m_Chart3D.DoMenuCommand(dlgObj);
				m_ChartDoc.GetChartID();
				m_ChartDoc.GetChartType();
				redraw();
			}
			else
			{
				if (m_ChartDoc.LoadChartClass(3)) // Chart3D
				{
					m_Chart_3d = m_ChartDoc.m_Chart_3d;
					m_Chart_3d.Init();
					m_ChartDoc.m_nCharttype = 2;

					// A freshly loaded 3D renderer seeds all three document angle slots from its
					// own selected angle; slots 1 and 2 are copies of slot 0, each a distinct
					// String.
					m_ChartDoc.m_strSelectedChartAngle[0] =
										new String(m_Chart_3d.m_strSelectedAngle);
					m_ChartDoc.m_strSelectedChartAngle[1] =
									new String(m_ChartDoc.m_strSelectedChartAngle[0]);
					m_ChartDoc.m_strSelectedChartAngle[2] =
									new String(m_ChartDoc.m_strSelectedChartAngle[0]);

					m_ChartDoc.SetUpObjDraw(m_ChartDoc.m_bObjDraw);
					m_ChartDoc.SetUpData();
					m_ChartDoc.SetUpRowColTitles();
					m_ChartDoc.GetSharedInfo(0); // Chart 3D
					m_ChartDoc.SetSharedInfo();
					m_ChartDoc.InitSize(size());

					m_ChartDoc.m_Chart3D.Init(m_Chart_3d);
					m_ChartDoc.m_Chart3D.DoMenuCommand(dlgObj);
					m_ChartDoc.GetChartID();
					m_ChartDoc.GetChartType();
					redraw();
				}
				else
					return false;
			}
		}
		else
			return false;

		return true;
	}
	/**
	 * Routes a template command by the active type and requires the document's own renderer
	 * reference to be loaded; with no active or loaded renderer it returns false and changes
	 * nothing.
	 */
	public boolean ChangeChartTemp(Object dlgObj)
	//============================================
	{
		if (m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Chart_2d != null) // 2D
			return ChangeChart2DTemp(dlgObj);
		else if (m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Chart_3d != null) // 3D
			return ChangeChart3DTemp(dlgObj);
		else
			return false;
	}
	private boolean ChangeChart2DTemp(Object dlgObj)
	//=========================================
	{
		boolean  bChanged;
		bChanged = false;

		ChartSettings[]  m_Settings =
								m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData.m_Settings;
		// ChangeSettings receives the settings array held by the loaded chart's data itself, not a
		// copy; no repaint is requested on this path.
		if (m_ChartDoc.m_Chart2D.ChangeSettings(dlgObj, m_Settings))
				bChanged = true;

		return bChanged;
	}
	private boolean ChangeChart3DTemp(Object dlgObj)
	//=========================================
	{
		// An angle command is tried first; only a command that is not an angle is offered as a 3D
		// template.
		if (ChangeChart3DAngle(dlgObj))
				return true;
		else if (m_ChartDoc.m_Chart3D.SelectChartTemp(dlgObj))
		{
				m_ChartDoc.m_Chart3D.DoMenuCommand(dlgObj);
				redraw();
				return true;
		}
		else
				return false;
	}
	public boolean ChangeChart3DAngle(Object dlgObj)
	//==================================
	{
		// The command is applied before GetChartAngle so the document reads back the new angle,
		// and only then does the view repaint.
		if (m_ChartDoc.m_Chart3D.SelectChartAngle(dlgObj))
		{
			m_ChartDoc.m_Chart3D.DoMenuCommand(dlgObj);
			m_ChartDoc.GetChartAngle();
			redraw();
			return true;
		}
		else
			return false;
	}
public boolean
     ChangeChartTitle(Object dlgObj, Frame container, MouseActions2D mouseActions2d, MouseActions3D mouseActions3d)
//===============================================================
{
     // dlgObj must be a non-null String: the cast throws ClassCastException for other types, and
     // equalsIgnoreCase throws NullPointerException on null. The editor opens only for the label
     // Titles... with a frame present, and goes to the active renderer with its matching mouse
     // handler.
     String titleObj = (String)dlgObj;
     if (titleObj.equalsIgnoreCase("Titles...") && container!=null) {
          if (m_ChartDoc.m_nCharttype == 0
                          && m_Chart_2d != null) {
               m_Chart_2d.ChangeChartTitle(container, this, mouseActions2d);
               return true;
          } else if (m_ChartDoc.m_nCharttype == 2
               && m_Chart_3d != null) {
               m_Chart_3d.ChangeChartTitle(container, this, mouseActions3d);
               return true;
          } else {
               return false;
          }
     }
     return false;
}
public boolean
     ChangeChartLayout(Object layoutObj, Frame container, MouseActions2D mouseActions2d, MouseActions3D mouseActions3d)
//================================================================
{
     // Same routing as ChangeChartTitle, for the Layout... label and the renderers' layout
     // editors.
     String layObj = (String)layoutObj;
     if (layObj.equalsIgnoreCase("Layout...") && container!=null) {
          if (m_ChartDoc.m_nCharttype == 0
                          && m_Chart_2d != null) {
               m_Chart_2d.ChangeLayoutType(container, this, mouseActions2d);
               return true;
          } else if (m_ChartDoc.m_nCharttype == 2
               && m_Chart_3d != null) {
               m_Chart_3d.ChangeLayoutType(container, this, mouseActions3d);
               return true;
          } else
               return false;
     }

     return false;
}
public boolean
     ChartRefresh(Object refreshObj, Frame container)
//================================================
{
     String refObj = (String)refreshObj;
     // Only repaints; it does not reload data or rerun the document setup.
     if ((refObj.equalsIgnoreCase("Refresh Chart")) && (container != null)) {
          redraw();
          return true;
     }

     return false;
}


/**
 * Labels match case-insensitively, and the method returns true whenever a label matches and a
 * frame is present. Gallery, frame and legend dialogs are stored on the document and recreated
 * only when the previous one is not visible, so repeated commands show one instance. The other
 * dialogs are created anew on each call.
 */
public boolean
     ChartFormatType(Object chartTypeObj, Frame container)
//===========================================
{
     String objName = (String)chartTypeObj;
     if (objName.equalsIgnoreCase("Chart Types...") && container != null) {
          if (!m_ChartDoc.isChartGalleryDlgVisible()) {
               m_ChartDoc.m_ChartGalleryDlg = new ChartGalleryDlg(container, this, m_ChartDoc);
               m_ChartDoc.m_ChartGalleryDlg.showCentered();
          }
          return true;
     }

     else if (objName.equalsIgnoreCase("Frame...") && container != null) {
          if (!m_ChartDoc.isChartFrameDlgVisible()) {
               m_ChartDoc.m_ChartFrameDlg = new ChartFrameDlg(container, this, m_ChartDoc);
               m_ChartDoc.m_ChartFrameDlg.showCentered();
          }
          return true;
     }
     else if (objName.equalsIgnoreCase("Legend Key...") && container != null) {
          ChartLegendKeyDlg legendKeyDlg = new ChartLegendKeyDlg(container);
          legendKeyDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Data Labels...") && container != null) {
          DataPropertiesDlg dataDlg = new DataPropertiesDlg(container);
          dataDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Grid...") && container != null) {
          GridDlg gridDlg = new GridDlg(container);
          gridDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Primary X-Axis...") && container != null) {
          XAxisPropertiesDlg xAxisDlg = new XAxisPropertiesDlg(container);
          xAxisDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Primary Y-Axis...") && container != null) {
          YAxisPropertiesDlg yAxisDlg = new YAxisPropertiesDlg(container);
          yAxisDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Secondary Y-Axis...") && container != null) {
          Y2AxisPropertiesDlg y2AxisDlg = new Y2AxisPropertiesDlg(container);
          y2AxisDlg.showCentered();
          return true;
     }
     else if (objName.equalsIgnoreCase("Legend...") && container != null) {
          if (!m_ChartDoc.isLegendPropertiesDlgVisible()) {
               m_ChartDoc.m_ChartLegendDlg = new LegendPropertiesDlg(container, this, m_ChartDoc);
               m_ChartDoc.m_ChartLegendDlg.showCentered();
          }
          return true;
     }
     else if (objName.equalsIgnoreCase("Font...") && container != null) {
          ChartTextPropDlg textDlg = new ChartTextPropDlg(container);
          textDlg.showCentered();
          return true;
     }
     return false;
}
/**
 * Scales the stored view size by new zoom over current zoom, so the size stays proportional to the
 * zoom level. For example, at m_fZoom 0.5, choosing 200% gives a coefficient of 2.0 / 0.5 = 4, so
 * a width of 150 becomes 600. Unknown labels leave both zoom and size untouched and return false.
 */
public boolean
     ChartZoom(Object zoomObj)
//=========================
{
     boolean isResized = false;
     String objName = (String)zoomObj;
     double wCoef = 1.0;
     double hCoef = 1.0;
     if (objName.equalsIgnoreCase("50%")) {
          wCoef = 0.5/m_ChartDoc.m_fZoom;
          hCoef = 0.5/m_ChartDoc.m_fZoom;

          m_ChartDoc.m_fZoom = 0.5;
          isResized = true;
     } else if (objName.equalsIgnoreCase("75%")) {
          wCoef = 0.75/m_ChartDoc.m_fZoom;
          hCoef = 0.75/m_ChartDoc.m_fZoom;

          m_ChartDoc.m_fZoom = 0.75;
          isResized = true;
     } else if (objName.equalsIgnoreCase("100%")) {
          wCoef = 1.0/m_ChartDoc.m_fZoom;
          hCoef = 1.0/m_ChartDoc.m_fZoom;

          m_ChartDoc.m_fZoom = 1.0;
          isResized = true;
     } else if (objName.equalsIgnoreCase("150%")) {
          wCoef = 1.5/m_ChartDoc.m_fZoom;
          hCoef = 1.5/m_ChartDoc.m_fZoom;

          m_ChartDoc.m_fZoom = 1.5;
          isResized = true;
     } else if (objName.equalsIgnoreCase("200%")) {
          wCoef = 2.0/m_ChartDoc.m_fZoom;
          hCoef = 2.0/m_ChartDoc.m_fZoom;

          m_ChartDoc.m_fZoom = 2.0;
          isResized = true;
     }

     if (isResized) {
          // The compound assignment narrows back to int by truncation, so at 100% choosing 75%
          // turns a width of 301 into 225 (from 225.75), and repeated zooms can drift by a pixel.
          m_ChartDoc.m_ViewSize.width *= wCoef;
          m_ChartDoc.m_ViewSize.height *= hCoef;

          if (m_ChartDoc.m_nCharttype == 0 && m_ChartDoc.m_Chart_2d != null)
               m_ChartDoc.m_Chart_2d.resize(m_ChartDoc.m_ViewSize);
          else if (m_ChartDoc.m_nCharttype == 2 && m_ChartDoc.m_Chart_3d != null)
               m_ChartDoc.m_Chart_3d.resize(m_ChartDoc.m_ViewSize);
          // Calls Canvas.resize directly, skipping this class's override and its 5-pixel minimum;
          // the active renderer was already resized just above.
          super.resize(m_ChartDoc.m_ViewSize);
          redraw();
     }
     return isResized;
}


/**
 * Clamps each side to at least 5 pixels by writing into the caller's Dimension, so the caller sees
 * the clamped values; a width of 2 becomes 5. The active renderer is resized before the Canvas
 * itself.
 */
public void resize(Dimension newSize)
//=====================================
{
	newSize.width = Math.max(5, newSize.width);
	newSize.height = Math.max(5, newSize.height);

	if (m_ChartDoc.m_nCharttype == 0 && m_Chart_2d!= null)
		m_Chart_2d.resize(newSize);
	else if (m_ChartDoc.m_nCharttype == 2 && m_Chart_3d != null)
		m_Chart_3d.resize(newSize);
	super.resize(newSize);
}
public boolean
     handleEvent(Event evt)
//=========================================
{
	// Adds nothing to the Canvas default event handling and passes its result through.
	boolean rCode = super.handleEvent(evt);

     return rCode;
}


public void redraw()
{
	// repaint only schedules an AWT paint, so the chart is drawn later by paint on the event
	// thread.
	repaint();
}
public void paint(Graphics g)
//====================================
{
	// When layout has resized the canvas, the document adopts the new size before painting. The
	// same Dimension object becomes m_ViewSize and is then passed to resize, so the 5-pixel clamp
	// also lands in the document.
	Dimension newDim = new Dimension(size());
	if (newDim.width != m_ChartDoc.m_ViewSize.width
						|| newDim.height != m_ChartDoc.m_ViewSize.height)
	{
		m_ChartDoc.m_ViewSize = newDim;
		resize(newDim);
	}

	// With no active or loaded renderer nothing is drawn.
	if (m_ChartDoc.m_nCharttype == 0 && m_Chart_2d != null)
				m_Chart_2d.Paint(g);
	else if (m_ChartDoc.m_nCharttype == 2 && m_Chart_3d != null)
				m_Chart_3d.Paint(g);
}


//
// Set/Get Current Chart Type stuff;
//

public String
GetCurrentChartName()
{
	// Only the setters below change these names; no chart command in this class updates them.
	return m_szCurChartName;
}

public String
GetCurrentSubChartName()
{
	return m_szCurSubChartName;
}

public void
SetCurrentChartName(String szInitiallzed)
{
	m_szCurChartName = szInitiallzed;
}

public void
SetCurrentSubChartName(String szInitiallzed)
{
	m_szCurSubChartName = szInitiallzed;
}


}
