/*
 * Builds the 3D chart's menus from text labels and turns a chosen label back into a numeric
 * command for the Chart_3D set by Init. SetChartMenu adds four chart-type submenus of checkbox
 * items, and SetTempMenu adds seven option submenus; both only add items to the MenuI they are
 * given. DoMenuCommand looks a label up case-insensitively in one long if/else chain and picks a
 * command constant, an option value and sometimes a size. It then calls DoCommand on the chart and
 * records type or angle labels in the chart's selection fields. SelectChartType, SelectChartAngle
 * and SelectChartTemp report which group a label belongs to, so each label string must stay
 * identical across the menu builders, the dispatcher and these three tests.
 */
package corel.chart.chart3d;

import corel.af.joi.MenuI;
import corel.af.joi.MenuItemI;
import corel.chart.chart3d.utils.StringTable3D;

import java.awt.Frame;

public class Chart3D extends Frame implements StringTable3D
{
	/**
	 * Chart that DoMenuCommand drives and whose selected-type and selected-angle fields it writes.
	 * Only Init sets it, so Init must run before any label that matches a branch is dispatched, or
	 * the DoCommand call throws NullPointerException.
	 */
	private Chart_3D m_Chart;

	/* Menu */
	MenuI fileMenu;
	MenuI editMenu;
	MenuI helpMenu;

	MenuI typeMenu;
	MenuI angleMenu;
	MenuI sizeMenu;
	MenuI viewMenu;
	MenuI gridMenu;
	MenuI displayMenu;

	/**
	 * Submenus under the chart-type menu; they stay null until ChartTypeMenu runs.
	 */
	MenuI typeRiserMenu;	
	MenuI typeFloatMenu;	
	MenuI typeConnectMenu;	
	MenuI typeSurfaceMenu;	
	/**
	 * Hold the checkbox items that ChartTypeMenu creates for each type submenu. Each call
	 * allocates new arrays, so items from an earlier call are no longer referenced from these
	 * fields.
	 */
	MenuItemI [] SubMenuRiser;	
	MenuItemI [] SubMenuFloat;	
	MenuItemI [] SubMenuConnect;	
	MenuItemI [] SubMenuSurface;	

	/**
	 * Option submenus created by SetTempMenu; each one is handed straight to the filler method of
	 * the same name.
	 */
	MenuI AngleMenu;
	MenuI SizeMenu;
	MenuI ReverseMenu;
	MenuI CoordinateMenu;
	MenuI ColorMenu;
	MenuI AxisMenu;
	MenuI ShowMenu;

	/**
	 * Stores the chart that later menu commands act on.
	 */
	public void Init(Chart_3D chartFrame)
	{
		m_Chart = chartFrame;
	}

	/**
	 * Delegates to ChartTypeMenu and adds nothing of its own.
	 */
	public void SetChartMenu(MenuI pMenu)
	{
		ChartTypeMenu(pMenu);
	}

	/**
	 * Adds four submenus to pMenu and fills each with checkbox items. Every label must match a
	 * branch in DoMenuCommand and an entry in SelectChartType exactly, including the double space
	 * in the "Connect Group  ..." labels. A label changed in only one place gives an item that
	 * triggers nothing when chosen.
	 */
	public void ChartTypeMenu(MenuI pMenu)
	{
		typeRiserMenu = pMenu.addMenu("3D Riser...");
		typeFloatMenu = pMenu.addMenu("3D Floating...");
		typeConnectMenu = pMenu.addMenu("3D Connect...");
		typeSurfaceMenu = pMenu.addMenu("3D Surface...");

		// Array sizes are fixed here, so an index at or past a size throws
		// ArrayIndexOutOfBoundsException.
		SubMenuRiser = new MenuItemI[4];
		SubMenuFloat = new MenuItemI[2];
		SubMenuConnect= new MenuItemI[8];
		SubMenuSurface = new MenuItemI[3];

		SubMenuRiser[0] = typeRiserMenu.addCheckboxMenuItem("Riser Bars");
		SubMenuRiser[1] = typeRiserMenu.addCheckboxMenuItem("Riser Pyramids");
		SubMenuRiser[2] = typeRiserMenu.addCheckboxMenuItem("Riser Octagons");
		SubMenuRiser[3] = typeRiserMenu.addCheckboxMenuItem("Riser Cut-Corner Bars");

		SubMenuFloat[0] = typeFloatMenu.addCheckboxMenuItem("Floating Cubes");
		SubMenuFloat[1] = typeFloatMenu.addCheckboxMenuItem("Floating Spheres");

		SubMenuConnect[0] = typeConnectMenu.addCheckboxMenuItem("Connect Series Areas");
		SubMenuConnect[1] = typeConnectMenu.addCheckboxMenuItem("Connect Series Bars");
		SubMenuConnect[1] = typeConnectMenu.addCheckboxMenuItem("Connect Series Ribbons");
		SubMenuConnect[2] = typeConnectMenu.addCheckboxMenuItem("Connect Series Steps");
		SubMenuConnect[3] = typeConnectMenu.addCheckboxMenuItem("Connect Group  Areas");
		SubMenuConnect[4] = typeConnectMenu.addCheckboxMenuItem("Connect Group  Bars");
		SubMenuConnect[4] = typeConnectMenu.addCheckboxMenuItem("Connect Group  Ribbons");
		SubMenuConnect[5] = typeConnectMenu.addCheckboxMenuItem("Connect Group  Steps");

		SubMenuSurface[0] = typeSurfaceMenu.addCheckboxMenuItem("Surface");
		SubMenuSurface[1] = typeSurfaceMenu.addCheckboxMenuItem("Surface With Sides");
		SubMenuSurface[2] = typeSurfaceMenu.addCheckboxMenuItem("Honeycomb Surface");
	}

	/**
	 * Creates seven option submenus on pMenu, then fills each by passing it to the method of the
	 * same name. A submenu must exist before its filler runs. The Angle labels are recognised by
	 * SelectChartAngle; the labels of the other six submenus are recognised by SelectChartTemp.
	 */
	public void SetTempMenu(MenuI pMenu)
	{
		AngleMenu = pMenu.addMenu("Angle...");
		SizeMenu = pMenu.addMenu("Size...");
		ReverseMenu = pMenu.addMenu("Data Reverse...");
		CoordinateMenu = pMenu.addMenu("Coordinate...");
		ColorMenu = pMenu.addMenu("Color...");
		AxisMenu = pMenu.addMenu("Axis...");
		ShowMenu = pMenu.addMenu("Show Objects...");

		AngleMenu(AngleMenu);
		SizeMenu(SizeMenu);
		ReverseMenu(ReverseMenu);
		CoordinateMenu(CoordinateMenu);
		ColorMenu(ColorMenu);
		AxisMenu(AxisMenu);
		ShowMenu(ShowMenu);
	}

	/**
	 * DoMenuCommand maps these labels, in this listed order, to U3D_VIEWANGLES option values 1
	 * through 16. For example, "Standard Angle" gives 1 and "Blast-O-Vision" gives 16. A new label
	 * here also needs its own branch there and an entry in SelectChartAngle.
	 */
	public void AngleMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("Standard Angle");
		pMenu.addCheckboxMenuItem("Tall and Skinny");
		pMenu.addCheckboxMenuItem("From the Top");
		pMenu.addCheckboxMenuItem("Distorted");
		pMenu.addCheckboxMenuItem("Short and Fat");
		pMenu.addCheckboxMenuItem("Column's Eye");
		pMenu.addCheckboxMenuItem("Column Emphasis");

		pMenu.addCheckboxMenuItem("Few Rows");
		pMenu.addCheckboxMenuItem("Few Columns");
		pMenu.addCheckboxMenuItem("Distorted Standard");
		pMenu.addCheckboxMenuItem("Thick Wall for Columns");
		pMenu.addCheckboxMenuItem("Shorter and Fatter");
		pMenu.addCheckboxMenuItem("Thick Wall for Rows");
		pMenu.addCheckboxMenuItem("Thick Wall Standard");
		pMenu.addCheckboxMenuItem("California Special");
		pMenu.addCheckboxMenuItem("Blast-O-Vision");
	}

	/**
	 * The padding spaces are part of each label. DoMenuCommand compares whole strings, so " 75% X
	 * 75%" without its leading space would match no branch. In listed order these map to
	 * U3D_RISERTHICK option values 0 through 15.
	 */
	public void SizeMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("100% X 100%");
		pMenu.addCheckboxMenuItem(" 75% X  75%");
		pMenu.addCheckboxMenuItem(" 50% X  50%");
		pMenu.addCheckboxMenuItem(" 25% X  25%");
		pMenu.addCheckboxMenuItem(" 15% X  15%");
		pMenu.addCheckboxMenuItem("  3% X   3%");
		pMenu.addCheckboxMenuItem(" 75% X  25%");
		pMenu.addCheckboxMenuItem(" 25% X  75%");
		pMenu.addCheckboxMenuItem("100% X  75%");
		pMenu.addCheckboxMenuItem("100% X  50%");
		pMenu.addCheckboxMenuItem("100% X  25%");
		pMenu.addCheckboxMenuItem("100% X   3%");
		pMenu.addCheckboxMenuItem(" 75% X 100%");
		pMenu.addCheckboxMenuItem(" 50% X 100%");
		pMenu.addCheckboxMenuItem(" 25% X 100%");
		pMenu.addCheckboxMenuItem("  3% X 100%");
	}

	/**
	 * Each label sends its own command (U_REV_ROWS, U_REV_COLS or U_SWAP_ROWCOLS) with option
	 * value 0.
	 */
	public void ReverseMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("Reverse Series");
		pMenu.addCheckboxMenuItem("Reverse Groups");
		pMenu.addCheckboxMenuItem("Show Row As Series");
	}

	/**
	 * "MinimumScale" sends U3D_BASEFLOOR with option value 1; each of the other three sends its
	 * own command with option value 0.
	 */
	public void CoordinateMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("MinimumScale");
		pMenu.addCheckboxMenuItem("ZeroPlane");
		pMenu.addCheckboxMenuItem("Logarithmic");
		pMenu.addCheckboxMenuItem("Linear");
	}

	/**
	 * The color-map labels each have their own command, and their option values are not in menu
	 * order: ColorByFace 0, ColorBySeries 1, ColorByGroup 2, ColorByHeight 4, ColorByAngle 3.
	 * "AutomaticDivisions" sits in this menu but sends U3D_GRIDLINES with 0, the same command the
	 * Axis labels use.
	 */
	public void ColorMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("AutoShadeCube");
		pMenu.addCheckboxMenuItem("AutoShadeRisers");
		pMenu.addCheckboxMenuItem("ColorByFace");
		pMenu.addCheckboxMenuItem("ColorBySeries");
		pMenu.addCheckboxMenuItem("ColorByGroup");
		pMenu.addCheckboxMenuItem("ColorByHeight");
		pMenu.addCheckboxMenuItem("ColorByAngle");
		pMenu.addCheckboxMenuItem("AutomaticDivisions");
	}

	/**
	 * All eight labels send U3D_GRIDLINES, with option values 1 through 8 in the order listed
	 * here.
	 */
	public void AxisMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("ManualIncreaseDivisions");
		pMenu.addCheckboxMenuItem("ManualDecreaseDivisions");
		pMenu.addCheckboxMenuItem("WallFloorX-Axis");
		pMenu.addCheckboxMenuItem("WallFloorY-Axis");
		pMenu.addCheckboxMenuItem("WallFloorZ-Axis");
		pMenu.addCheckboxMenuItem("RiserX-Axis");
		pMenu.addCheckboxMenuItem("RiserY-Axis");
		pMenu.addCheckboxMenuItem("RiserZ-Axis");
	}

	/**
	 * Each label sends its own show command with option value 0.
	 */
	public void ShowMenu(MenuI pMenu)
	{
		pMenu.addCheckboxMenuItem("SeriesHeader");
		pMenu.addCheckboxMenuItem("GroupsHeader");
		pMenu.addCheckboxMenuItem("LeftWall");
		pMenu.addCheckboxMenuItem("Z1Axis");
		pMenu.addCheckboxMenuItem("RightWall");
		pMenu.addCheckboxMenuItem("Z2Axis");
		pMenu.addCheckboxMenuItem("Floor");
	}

	/**
	 * Maps a menu label to a chart command and runs it. The result is DoCommand's return value, or
	 * false when no branch matches, in which case the chart is never called. pStr must be a
	 * non-null String: any other type throws ClassCastException at the cast, and null throws
	 * NullPointerException at the first comparison.
	 */
	public boolean DoMenuCommand(Object pStr)
	{
		// Stays false unless a matched command is dispatched.
		boolean ok = false;
		// command code, option value and size argument passed on to Chart_3D.DoCommand
		int command = -1;
		int graphtype = -1;
		// Stays -1 except for the Bars and Ribbons labels of the Connect types, so DoCommand
		// receives -1 as size for every other label.
		int size = -1;
		// Decide which chart selection field records the label after dispatch; a branch sets at
		// most one of them, and most branches set neither.
		boolean bSelectType = false;
		boolean bSelectAngle= false;

		String name = (String)pStr;

			// Branches are tried in order and the first case-insensitive match wins. Because every
			// label is distinct, the order does not change the result. Example: "riser pyramids"
			// matches "Riser Pyramids" and gives command U_GT_3D_RISER, option 1 and bSelectType
			// true.
			if (name.equalsIgnoreCase("Riser Bars"))
			{
				command = UIAttributeCommon.U_GT_3D_RISER;
				graphtype = 0;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Riser Pyramids"))
			{
				command = UIAttributeCommon.U_GT_3D_RISER;
				graphtype = 1;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Riser Octagons"))
			{
				command = UIAttributeCommon.U_GT_3D_RISER;
				graphtype = 2;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Riser Cut-Corner Bars"))
			{
				command = UIAttributeCommon.U_GT_3D_RISER;
				graphtype = 3;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Floating Cubes"))
			{
				command = UIAttributeCommon.U_GT_3D_FLOATING;
				graphtype = 0;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Floating Spheres"))
			{
				command = UIAttributeCommon.U_GT_3D_FLOATING;
				graphtype = 1;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Connect Series Areas"))
			{
				command = UIAttributeCommon.U_GT_3D_SERIES;
				graphtype = 0;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Connect Series Bars"))
			{
				// Bars and Ribbons share option value 1 and are told apart only by size: 1 for
				// Bars, 0 for Ribbons. The Group variants below use the same pairing.
				command = UIAttributeCommon.U_GT_3D_SERIES;
				graphtype = 1;
				bSelectType = true;
				size = 1;
			}
			else if (name.equalsIgnoreCase("Connect Series Ribbons"))
			{
				command = UIAttributeCommon.U_GT_3D_SERIES;
				graphtype = 1;
				bSelectType = true;
				size = 0;
			}
			else if (name.equalsIgnoreCase("Connect Series Steps"))
			{
				command = UIAttributeCommon.U_GT_3D_SERIES;
				graphtype = 2;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Connect Group  Areas"))
			{
				// The Group variants repeat the Series option values 0, 1 and 2, but under
				// U_GT_3D_GROUP instead of U_GT_3D_SERIES.
				command = UIAttributeCommon.U_GT_3D_GROUP;
				graphtype = 0;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Connect Group  Bars"))
			{
				command = UIAttributeCommon.U_GT_3D_GROUP;
				graphtype = 1;
				bSelectType = true;
				size = 1;
			}
			else if (name.equalsIgnoreCase("Connect Group  Ribbons"))
			{
				command = UIAttributeCommon.U_GT_3D_GROUP;
				graphtype = 1;
				bSelectType = true;
				size = 0;
			}
			else if (name.equalsIgnoreCase("Connect Group  Steps"))
			{
				command = UIAttributeCommon.U_GT_3D_GROUP;
				graphtype = 2;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Surface"))
			{
				command = UIAttributeCommon.U_GT_3D_SURFACE;
				graphtype = 0;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Surface With Sides"))
			{
				command = UIAttributeCommon.U_GT_3D_SURFACE;
				graphtype = 1;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Honeycomb Surface"))
			{
				command = UIAttributeCommon.U_GT_3D_SURFACE;
				graphtype = 2;
				bSelectType = true;
			}
			else if (name.equalsIgnoreCase("Standard Angle"))
			{
				// Angle option values start at 1, while the type and size values start at 0.
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 1;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Tall and Skinny"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 2;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("From the Top"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 3;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Distorted"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 4;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Short and Fat"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 5;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Column's Eye"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 6;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Column Emphasis"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 7;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Few Rows"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 8;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Few Columns"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 9;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Distorted Standard"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 10;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Thick Wall for Columns"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 11;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Shorter and Fatter"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 12;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Thick Wall for Rows"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 13;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Thick Wall Standard"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 14;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("California Special"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 15;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("Blast-O-Vision"))
			{
				command = UIAttributes3D.U3D_VIEWANGLES;
				graphtype = 16;
				bSelectAngle = true;
			}
			else if (name.equalsIgnoreCase("100% X 100%"))
			{
				// No size label sets a selection flag, so the chart's stored type and angle labels
				// are left unchanged.
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase(" 75% X  75%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 1;
			}
			else if (name.equalsIgnoreCase(" 50% X  50%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 2;
			}
			else if (name.equalsIgnoreCase(" 25% X  25%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 3;
			}
			else if (name.equalsIgnoreCase(" 15% X  15%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 4;
			}
			else if (name.equalsIgnoreCase("  3% X   3%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 5;
			}
			else if (name.equalsIgnoreCase(" 75% X  25%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 6;
			}
			else if (name.equalsIgnoreCase(" 25% X  75%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 7;
			}
			else if (name.equalsIgnoreCase("100% X  75%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 8;
			}
			else if (name.equalsIgnoreCase("100% X  50%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 9;
			}
			else if (name.equalsIgnoreCase("100% X  25%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 10;
			}
			else if (name.equalsIgnoreCase("100% X   3%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 11;
			}
			else if (name.equalsIgnoreCase(" 75% X 100%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 12;
			}
			else if (name.equalsIgnoreCase(" 50% X 100%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 13;
			}
			else if (name.equalsIgnoreCase(" 25% X 100%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 14;
			}
			else if (name.equalsIgnoreCase("  3% X 100%"))
			{
				command = UIAttributes3D.U3D_RISERTHICK;
				graphtype = 15;
			}
			else if (name.equalsIgnoreCase("Reverse Series"))
			{
				// Reverse labels carry their meaning in the command itself; the option value is
				// always 0.
				command = UIAttributeCommon.U_REV_ROWS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Reverse Groups"))
			{
				command = UIAttributeCommon.U_REV_COLS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Show Row As Series"))
			{
				command = UIAttributeCommon.U_SWAP_ROWCOLS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("MinimumScale"))
			{
				// MinimumScale is the only Coordinate label that sends option value 1.
				command = UIAttributes3D.U3D_BASEFLOOR;
				graphtype = 1;
			}
			else if (name.equalsIgnoreCase("ZeroPlane"))
			{
				command = UIAttributes3D.U3D_BASEZERO;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Logarithmic"))
			{
				command = UIAttributes3D.U3D_LOGSCALE_Y;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Linear"))
			{
				command = UIAttributes3D.U3D_LINEARSCALE_Y;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("AutoShadeCube"))
			{
				command = UIAttributes3D.U3D_AUTOSHADE_CUBE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("AutoShadeRisers"))
			{
				command = UIAttributes3D.U3D_AUTOSHADE_RISERS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("ColorByFace"))
			{
				command = UIAttributes3D.U3D_COLORMAP_NONE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("ColorBySeries"))
			{
				command = UIAttributes3D.U3D_COLORMAP_ROWS;
				graphtype = 1;
			}
			else if (name.equalsIgnoreCase("ColorByGroup"))
			{
				command = UIAttributes3D.U3D_COLORMAP_COLS;
				graphtype = 2;
			}
			else if (name.equalsIgnoreCase("ColorByHeight"))
			{
				// Height gets 4 and Angle gets 3, so the option values do not follow the menu
				// order.
				command = UIAttributes3D.U3D_COLORMAP_HEIGHT;
				graphtype = 4;
			}
			else if (name.equalsIgnoreCase("ColorByAngle"))
			{
				command = UIAttributes3D.U3D_COLORMAP_ANGLE;
				graphtype = 3;
			}
			else if (name.equalsIgnoreCase("AutomaticDivisions"))
			{
				// AutomaticDivisions and the eight Axis labels all use U3D_GRIDLINES and differ
				// only in their option value, 0 through 8.
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("ManualIncreaseDivisions"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 1;
			}
			else if (name.equalsIgnoreCase("ManualDecreaseDivisions"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 2;
			}
			else if (name.equalsIgnoreCase("WallFloorX-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 3;
			}
			else if (name.equalsIgnoreCase("WallFloorY-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 4;
			}
			else if (name.equalsIgnoreCase("WallFloorZ-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 5;
			}
			else if (name.equalsIgnoreCase("RiserX-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 6;
			}
			else if (name.equalsIgnoreCase("RiserY-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 7;
			}
			else if (name.equalsIgnoreCase("RiserZ-Axis"))
			{
				command = UIAttributes3D.U3D_GRIDLINES;
				graphtype = 8;
			}
			else if (name.equalsIgnoreCase("Title"))
			{
				command = UIAttributeCommon.U_SHOW_TITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Subtitle"))
			{
				command = UIAttributeCommon.U_SHOW_SUBTITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Footnote"))
			{
				command = UIAttributeCommon.U_SHOW_FOOTNOTE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("SeriesTitle"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_ROWTITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("SeriesHeader"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_ROWHEADERS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("GroupsTitle"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_COLTITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("GroupsHeader"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_COLHEADERS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("LeftWall"))
			{
				command = UIAttributes3D.U3D_SHOW_LWALL;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Z1Title"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_LEFTTITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Z1Axis"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_LEFTNUMBERS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("RightWall"))
			{
				command = UIAttributes3D.U3D_SHOW_RWALL;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Z2Title"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_RIGHTTITLE;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Z2Axis"))
			{
				command = UIAttributes3D.U3D_SHOWTEXT_RIGHTNUMBERS;
				graphtype = 0;
			}
			else if (name.equalsIgnoreCase("Floor"))
			{
				command = UIAttributes3D.U3D_SHOW_FLOOR;
				graphtype = 0;
			}

			// Only a label that set command to zero or more reaches the chart; an unknown label
			// leaves it at -1 and the method returns false.
			if (command >= 0)
			{
				// The label is recorded below whatever DoCommand returns.
				ok = m_Chart.DoCommand(command, graphtype, size);
				if (bSelectType)
				{
					// Stores a copy of the label as the caller passed it. For example, input
					// "riser bars" is stored in lower case, not with the menu's capitalisation.
					m_Chart.m_strSelectedType = new String(name);
				}
				else if (bSelectAngle)
				{
					// Angle labels are recorded in a separate field, so choosing an angle leaves
					// the stored chart type unchanged.
					m_Chart.m_strSelectedAngle = new String(name);
				}
			}

		return ok;
	}


	/**
	 * True only for the seventeen chart-type labels that ChartTypeMenu adds and that DoMenuCommand
	 * flags with bSelectType. Matching ignores case, and the same cast and null rules as
	 * DoMenuCommand apply.
	 */
	public boolean SelectChartType(Object pStr)
	{
		String szMenu = (String)pStr;

		if (szMenu.equalsIgnoreCase("Riser Bars")
			|| szMenu.equalsIgnoreCase("Riser Pyramids")
			|| szMenu.equalsIgnoreCase("Riser Octagons")
			|| szMenu.equalsIgnoreCase("Riser Cut-Corner Bars")
			|| szMenu.equalsIgnoreCase("Floating Cubes")
			|| szMenu.equalsIgnoreCase("Floating Spheres")
			|| szMenu.equalsIgnoreCase("Connect Series Areas")
			|| szMenu.equalsIgnoreCase("Connect Series Bars")
			|| szMenu.equalsIgnoreCase("Connect Series Ribbons")
			|| szMenu.equalsIgnoreCase("Connect Series Steps")
			|| szMenu.equalsIgnoreCase("Connect Group  Areas")
			|| szMenu.equalsIgnoreCase("Connect Group  Bars")
			|| szMenu.equalsIgnoreCase("Connect Group  Ribbons")
			|| szMenu.equalsIgnoreCase("Connect Group  Steps")
			|| szMenu.equalsIgnoreCase("Surface")
			|| szMenu.equalsIgnoreCase("Surface With Sides")
			|| szMenu.equalsIgnoreCase("Honeycomb Surface"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * True only for the sixteen labels that AngleMenu adds and that DoMenuCommand flags with
	 * bSelectAngle; matching ignores case.
	 */
	public boolean SelectChartAngle(Object pStr)
	{
		String szMenu = (String)pStr;

		if (szMenu.equalsIgnoreCase("Standard Angle")
			|| szMenu.equalsIgnoreCase("Tall and Skinny")
			|| szMenu.equalsIgnoreCase("From the Top")
			|| szMenu.equalsIgnoreCase("Distorted")
			|| szMenu.equalsIgnoreCase("Short and Fat")
			|| szMenu.equalsIgnoreCase("Column's Eye")
			|| szMenu.equalsIgnoreCase("Column Emphasis")
			|| szMenu.equalsIgnoreCase("Few Rows")
			|| szMenu.equalsIgnoreCase("Few Columns")
			|| szMenu.equalsIgnoreCase("Distorted Standard")
			|| szMenu.equalsIgnoreCase("Thick Wall for Columns")
			|| szMenu.equalsIgnoreCase("Shorter and Fatter")
			|| szMenu.equalsIgnoreCase("Thick Wall for Rows")
			|| szMenu.equalsIgnoreCase("Thick Wall Standard")
			|| szMenu.equalsIgnoreCase("California Special")
			|| szMenu.equalsIgnoreCase("Blast-O-Vision"))
		{
			return true;
		}
		return false;
	}

	/**
	 * True for all 46 labels of the Size, Reverse, Coordinate, Color, Axis and Show submenus that
	 * SetTempMenu builds, and false for the Angle labels, which SelectChartAngle covers. Matching
	 * ignores case, so padding spaces must match exactly while letter case need not.
	 */
	public boolean SelectChartTemp(Object pStr)
	{
		String szMenu = (String)pStr;

		if (szMenu.equalsIgnoreCase("100% X 100%")
			|| szMenu.equalsIgnoreCase(" 75% X  75%")
			|| szMenu.equalsIgnoreCase(" 50% X  50%")
			|| szMenu.equalsIgnoreCase(" 25% X  25%")
			|| szMenu.equalsIgnoreCase(" 15% X  15%")
			|| szMenu.equalsIgnoreCase("  3% X   3%")
			|| szMenu.equalsIgnoreCase(" 75% X  25%")
			|| szMenu.equalsIgnoreCase(" 25% X  75%")
			|| szMenu.equalsIgnoreCase("100% X  75%")
			|| szMenu.equalsIgnoreCase("100% X  50%")
			|| szMenu.equalsIgnoreCase("100% X  25%")
			|| szMenu.equalsIgnoreCase("100% X   3%")
			|| szMenu.equalsIgnoreCase(" 75% X 100%")
			|| szMenu.equalsIgnoreCase(" 50% X 100%")
			|| szMenu.equalsIgnoreCase(" 25% X 100%")
			|| szMenu.equalsIgnoreCase("  3% X 100%")
			|| szMenu.equalsIgnoreCase("Reverse Series")
			|| szMenu.equalsIgnoreCase("Reverse Groups")
			|| szMenu.equalsIgnoreCase("Show Row As Series")
			|| szMenu.equalsIgnoreCase("MinimumScale")
			|| szMenu.equalsIgnoreCase("ZeroPlane")
			|| szMenu.equalsIgnoreCase("Logarithmic")
			|| szMenu.equalsIgnoreCase("Linear")
			|| szMenu.equalsIgnoreCase("AutoShadeCube")
			|| szMenu.equalsIgnoreCase("AutoShadeRisers")
			|| szMenu.equalsIgnoreCase("ColorByFace")
			|| szMenu.equalsIgnoreCase("ColorBySeries")
			|| szMenu.equalsIgnoreCase("ColorByGroup")
			|| szMenu.equalsIgnoreCase("ColorByHeight")
			|| szMenu.equalsIgnoreCase("ColorByAngle")
			|| szMenu.equalsIgnoreCase("AutomaticDivisions")
			|| szMenu.equalsIgnoreCase("ManualIncreaseDivisions")
			|| szMenu.equalsIgnoreCase("ManualDecreaseDivisions")
			|| szMenu.equalsIgnoreCase("WallFloorX-Axis")
			|| szMenu.equalsIgnoreCase("WallFloorY-Axis")
			|| szMenu.equalsIgnoreCase("WallFloorZ-Axis")
			|| szMenu.equalsIgnoreCase("RiserX-Axis")
			|| szMenu.equalsIgnoreCase("RiserY-Axis")
			|| szMenu.equalsIgnoreCase("RiserZ-Axis")
			|| szMenu.equalsIgnoreCase("SeriesHeader")
			|| szMenu.equalsIgnoreCase("GroupsHeader")
			|| szMenu.equalsIgnoreCase("LeftWall")
			|| szMenu.equalsIgnoreCase("Z1Axis")
			|| szMenu.equalsIgnoreCase("RightWall")
			|| szMenu.equalsIgnoreCase("Z2Axis")
			|| szMenu.equalsIgnoreCase("Floor"))

		{
			return true;
		}
		return false;
	}

}
