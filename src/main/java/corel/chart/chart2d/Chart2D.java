/*
 * Builds the chart-type and settings menus for a 2D chart and turns menu item names into changes
 * on the chart held in m_Chart. Menu labels are the shared key: ChartTypeMenu, ChartTypePieMenu
 * and SetTempMenu create items with fixed strings, the two ChartTypeMenuDisable overloads derive
 * an on/off flag for those same strings from the group and series counts, and DoMenuCommand,
 * SelectChartType and ChangeSettings compare an incoming name against them with equalsIgnoreCase.
 * Init must run first, because DoMenuCommand, ChangeSettings and both ChartTypeMenuDisable
 * overloads dereference m_Chart without a null check. Both a type change and a setting change end
 * in m_Chart.NewChartType, which rebuilds the chart.
 */
package corel.chart.chart2d;

import corel.af.Frame;
import corel.af.UIManager;
import corel.af.joi.MenuI;
import corel.af.joi.MenuItemI;
import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.Color216;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Extends the framework Frame and implements StringTable; its own state is the chart reference
 * plus the menu and item handles that the menu builders create, and those handles stay null until
 * the matching builder has run.
 */
public class Chart2D extends Frame implements StringTable {	
	/**
	 * Chart that every handler acts on, assigned only by Init; type changes, look changes and
	 * data-setting rebuilds all go through this reference.
	 */
	public  Chart_2D	m_Chart;
	
	/**
	 * Length of each six-entry type submenu array built in ChartTypeMenu; those arrays are then
	 * filled at indexes 0 to 5 by hand, so a value below 6 makes those assignments throw
	 * ArrayIndexOutOfBoundsException.
	 */
	int m_nSubMuneNum = 6;
	
	MenuI			fileMenu;
	MenuI       editMenu;
	//-----------------------------------------------------------
	// Menu elements.
	MenuItemI	SubMenuVB[], SubMenuScatt[],SubMenuGantt[],SubMenuStock[]; 
	/**
	 * Checkbox item arrays, one per type submenu, in the order the labels are added in
	 * ChartTypeMenu; that array index is not always the minor ID used by DoMenuCommand, because
	 * the marker, area and line families put Dual Axis at indexes 2 and 3 while DoMenuCommand
	 * numbers them 4 and 5.
	 */
	MenuItemI	SubMenuVL[], SubMenuVA[],SubMenuVU[],SubMenuHB[],SubMenuHL[],SubMenuHA[],SubMenuHU[];
	MenuItemI	SubMenuVB3D[], SubMenuVU3D[],SubMenuHB3D[],SubMenuHU3D[];
	MenuItemI	SubMenuRadar[], SubMenuPie[];	
	/**
	 * Polar and Table Chart are single checkbox items placed directly on the type menu rather than
	 * submenus, so they get a plain field instead of an array.
	 */
	MenuItemI	PolarTypeMenu,TableTypeMenu;	
	//-----------------------------------------------------------
    MenuI       typeMenu,verticalBarsTypeMenu,verticalLineTypeMenu,verticalAreaTypeMenu,verticalUniLTypeMenu,
    					HorizontalBarsTypeMenu,HorizontalLineTypeMenu,HorizontalAreaTypeMenu,HorizontalUniLTypeMenu,        							
    					verticalBars3DTypeMenu,verticalUniL3DTypeMenu,HorizontalBars3DTypeMenu,HorizontalUniL3DTypeMenu,
    					radarTypeMenu,scatterTypeMenu,ganttTypeMenu,stockTypeMenu;
       
    // Temp Menu
    MenuI	    MiscellanyMenu,ColorMenu,BarMenu,MarkerMenu,LineMenu,PieMenu,CoordinateMenu,ChartObjLableMenu,
    					GridLineMenu,DataAxisMenu,LegendMenu,Visual3D;
        
	//-----------------------------------------------------------------
	// Init().
	//-----------------------------------------------------------------
	public void Init(Chart_2D m_this)
	{
		// Stores the chart reference for all later handlers; calling DoMenuCommand, ChangeSettings
		// or ChartTypeMenuDisable before this leaves m_Chart null and they throw
		// NullPointerException when they reach it.
		m_Chart = m_this;
	}
	//-----------------------------------------------------------------
	// SetChartMenu().
	//-----------------------------------------------------------------
	public void SetChartMenu(MenuI ctypeMenu,MenuI cPieMenu)
	{
		// Builds the main type menu first and then the pie menu; the pie items go only into
		// cPieMenu, never into ctypeMenu.
		ChartTypeMenu(ctypeMenu);
		ChartTypePieMenu(cPieMenu);	
	}
	//-----------------------------------------------------------------
	// Chart Type Menu elements.
	//-----------------------------------------------------------------
	public void ChartTypeMenu(MenuI ctypeMenu)
	{
		//Type
		verticalBarsTypeMenu  = ctypeMenu.addMenu("Vertical Bar...");
   	    // The submenu labeled Marker is held in the verticalLineTypeMenu field and the one labeled
   	    // Line in verticalUniLTypeMenu; ChartTypeMenuDisable refers to submenus by their label
   	    // text, so a label edited here must be edited there as well.
   	    verticalLineTypeMenu  = ctypeMenu.addMenu("Vertical Marker...");
   	    verticalAreaTypeMenu  = ctypeMenu.addMenu("Vertical Area...");
   	    verticalUniLTypeMenu  = ctypeMenu.addMenu("Vertical Line...");
        // Separators split the type menu into vertical 2D, horizontal 2D, vertical 3D, horizontal
        // 3D and the remaining chart kinds.
        ctypeMenu.addSeparator();
        HorizontalBarsTypeMenu  = ctypeMenu.addMenu("Horizontal Bar...");
        HorizontalLineTypeMenu  = ctypeMenu.addMenu("Horizontal Marker...");
        HorizontalAreaTypeMenu  = ctypeMenu.addMenu("Horizontal Area...");
        HorizontalUniLTypeMenu  = ctypeMenu.addMenu("Horizontal Line...");
        ctypeMenu.addSeparator();
        // These 3D labels contain runs of spaces; ChartTypeMenuDisable passes "Vertical   Line(3D
        // Visual)..." with the same spacing, so the text must stay identical character for
        // character.
        verticalBars3DTypeMenu  = ctypeMenu.addMenu("Vertical   Bar (3D Visual)...");
        verticalUniL3DTypeMenu  = ctypeMenu.addMenu("Vertical   Line(3D Visual)...");
        ctypeMenu.addSeparator();
        HorizontalBars3DTypeMenu  = ctypeMenu.addMenu("Horizontal Bar (3D Visual)...");
        HorizontalUniL3DTypeMenu  = ctypeMenu.addMenu("Horizontal Line(3D Visual)...");
        ctypeMenu.addSeparator();
        ganttTypeMenu  = ctypeMenu.addMenu("Gantt...");        
        // Polar and Table Chart are plain checkbox items between the submenus, so choosing one
        // hands its label straight to the handlers, which map them to major IDs 10 and 17.
        PolarTypeMenu  = ctypeMenu.addCheckboxMenuItem("Polar");
        radarTypeMenu  = ctypeMenu.addMenu("Radar...");
        scatterTypeMenu   = ctypeMenu.addMenu("Scatter...");        
        stockTypeMenu   = ctypeMenu.addMenu("Stock...");
        TableTypeMenu  = ctypeMenu.addCheckboxMenuItem("Table Chart");
        
		// The 2D, 3D and radar arrays all take m_nSubMuneNum slots; scatter, Gantt and stock use
		// fixed sizes 2, 2 and 4 that match the items added to them below.
		SubMenuVB = new MenuItemI[m_nSubMuneNum];
		SubMenuVL = new MenuItemI[m_nSubMuneNum];
		SubMenuVA = new MenuItemI[m_nSubMuneNum];
		SubMenuVU = new MenuItemI[m_nSubMuneNum];
		SubMenuHB = new MenuItemI[m_nSubMuneNum];
		SubMenuHL = new MenuItemI[m_nSubMuneNum];
		SubMenuHA = new MenuItemI[m_nSubMuneNum];
		SubMenuHU = new MenuItemI[m_nSubMuneNum];
		SubMenuVB3D = new MenuItemI[m_nSubMuneNum];
		SubMenuVU3D = new MenuItemI[m_nSubMuneNum];
		SubMenuHB3D = new MenuItemI[m_nSubMuneNum];
		SubMenuHU3D = new MenuItemI[m_nSubMuneNum];
		SubMenuRadar = new MenuItemI[m_nSubMuneNum];
		SubMenuScatt = new MenuItemI[2];
		SubMenuGantt = new MenuItemI[2];
		SubMenuStock = new MenuItemI[4];
		
		// Each label ends with a family tag in parentheses, such as (VB), so that names like
		// Stacked stay distinct between families; DoMenuCommand picks the major ID from the full
		// label, here major 1 with minor equal to the array index.
		SubMenuVB[0] = verticalBarsTypeMenu.addCheckboxMenuItem("Side by Side (VB)");
		SubMenuVB[1] = verticalBarsTypeMenu.addCheckboxMenuItem("Stacked (VB)");
		SubMenuVB[2] = verticalBarsTypeMenu.addCheckboxMenuItem("Dual Axis Side by Side (VB)");
		SubMenuVB[3] = verticalBarsTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VB)");
		SubMenuVB[4] = verticalBarsTypeMenu.addCheckboxMenuItem("Bipolar Side by Side (VB)");
		SubMenuVB[5] = verticalBarsTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VB)");
		
		// Marker family, tagged VM, which DoMenuCommand maps to major ID 2; there Bipolar is
		// numbered before Dual Axis, so array index 2, Dual Axis Absolute, becomes minor ID 4.
		SubMenuVL[0] = verticalLineTypeMenu.addCheckboxMenuItem("Absolute (VM)");
		SubMenuVL[1] = verticalLineTypeMenu.addCheckboxMenuItem("Stacked (VM)");
		SubMenuVL[2] = verticalLineTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (VM)");
		SubMenuVL[3] = verticalLineTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VM)");
		SubMenuVL[4] = verticalLineTypeMenu.addCheckboxMenuItem("Bipolar Absolute (VM)");
		SubMenuVL[5] = verticalLineTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VM)");
		
		// Area family, tagged VA, major ID 3, with the same Bipolar-before-Dual-Axis minor
		// numbering as the marker family.
		SubMenuVA[0] = verticalAreaTypeMenu.addCheckboxMenuItem("Absolute (VA)");
		SubMenuVA[1] = verticalAreaTypeMenu.addCheckboxMenuItem("Stacked (VA)");
		SubMenuVA[2] = verticalAreaTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (VA)");
		SubMenuVA[3] = verticalAreaTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VA)");
		SubMenuVA[4] = verticalAreaTypeMenu.addCheckboxMenuItem("Bipolar Absolute (VA)");
		SubMenuVA[5] = verticalAreaTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VA)");
		
		// Line family, tagged VL, major ID 4; ChartTypeMenuDisable gives its dual-axis and bipolar
		// entries a stricter point count than its absolute and stacked ones.
		SubMenuVU[0] = verticalUniLTypeMenu.addCheckboxMenuItem("Absolute (VL)");
		SubMenuVU[1] = verticalUniLTypeMenu.addCheckboxMenuItem("Stacked (VL)");
		SubMenuVU[2] = verticalUniLTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (VL)");
		SubMenuVU[3] = verticalUniLTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VL)");
		SubMenuVU[4] = verticalUniLTypeMenu.addCheckboxMenuItem("Bipolar Absolute (VL)");
		SubMenuVU[5] = verticalUniLTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VL)");
		
		// Horizontal bar family, tagged HB, major ID 5, with minor IDs in the same order as the
		// array, as for vertical bars.
		SubMenuHB[0] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Side by Side (HB)");
		SubMenuHB[1] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Stacked (HB)");
		SubMenuHB[2] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Dual Axis Side by Side (HB)");
		SubMenuHB[3] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HB)");
		SubMenuHB[4] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Bipolar Side by Side (HB)");
		SubMenuHB[5] = HorizontalBarsTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HB)");
		
		// Horizontal marker family, tagged HM, major ID 6, minor numbering as for the vertical
		// markers.
		SubMenuHL[0] = HorizontalLineTypeMenu.addCheckboxMenuItem("Absolute (HM)");
		SubMenuHL[1] = HorizontalLineTypeMenu.addCheckboxMenuItem("Stacked (HM)");
		SubMenuHL[2] = HorizontalLineTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (HM)");
		SubMenuHL[3] = HorizontalLineTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HM)");
		SubMenuHL[4] = HorizontalLineTypeMenu.addCheckboxMenuItem("Bipolar Absolute (HM)");
		SubMenuHL[5] = HorizontalLineTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HM)");
		
		// Horizontal area family, tagged HA, major ID 7.
		SubMenuHA[0] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Absolute (HA)");
		SubMenuHA[1] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Stacked (HA)");
		SubMenuHA[2] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (HA)");
		SubMenuHA[3] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HA)");
		SubMenuHA[4] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Bipolar Absolute (HA)");
		SubMenuHA[5] = HorizontalAreaTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HA)");
		
		// Horizontal line family, tagged HL, major ID 8.
		SubMenuHU[0] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Absolute (HL)");
		SubMenuHU[1] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Stacked (HL)");
		SubMenuHU[2] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (HL)");
		SubMenuHU[3] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HL)");
		SubMenuHU[4] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Bipolar Absolute (HL)");
		SubMenuHU[5] = HorizontalUniLTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HL)");
		
		// Vertical 3D bars, tagged VB 3D, major ID 18; selecting one also sets the 3D visual mode
		// to 1 in DoMenuCommand.
		SubMenuVB3D[0] = verticalBars3DTypeMenu.addCheckboxMenuItem("Side by Side (VB 3D)");
		SubMenuVB3D[1] = verticalBars3DTypeMenu.addCheckboxMenuItem("Stacked (VB 3D)");
		SubMenuVB3D[2] = verticalBars3DTypeMenu.addCheckboxMenuItem("Dual Axis Side by Side (VB 3D)");
		SubMenuVB3D[3] = verticalBars3DTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VB 3D)");
		SubMenuVB3D[4] = verticalBars3DTypeMenu.addCheckboxMenuItem("Bipolar Side by Side (VB 3D)");
		SubMenuVB3D[5] = verticalBars3DTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VB 3D)");
		
		// Vertical 3D lines, tagged VL 3D, major ID 19, 3D visual mode 1, and Bipolar numbered
		// before Dual Axis as in the 2D line family.
		SubMenuVU3D[0] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Absolute (VL 3D)");
		SubMenuVU3D[1] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Stacked (VL 3D)");
		SubMenuVU3D[2] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (VL 3D)");
		SubMenuVU3D[3] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (VL 3D)");
		SubMenuVU3D[4] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Bipolar Absolute (VL 3D)");
		SubMenuVU3D[5] = verticalUniL3DTypeMenu.addCheckboxMenuItem("Bipolar Stacked (VL 3D)");
		
		// Horizontal 3D bars, tagged HB 3D, major ID 20; the horizontal 3D families set the 3D
		// visual mode to 2.
		SubMenuHB3D[0] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Side by Side (HB 3D)");
		SubMenuHB3D[1] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Stacked (HB 3D)");
		SubMenuHB3D[2] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Dual Axis Side by Side (HB 3D)");
		SubMenuHB3D[3] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HB 3D)");
		SubMenuHB3D[4] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Bipolar Side by Side (HB 3D)");
		SubMenuHB3D[5] = HorizontalBars3DTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HB 3D)");
		
		// Horizontal 3D lines, tagged HL 3D, major ID 21, 3D visual mode 2.
		SubMenuHU3D[0] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Absolute (HL 3D)");
		SubMenuHU3D[1] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Stacked (HL 3D)");
		SubMenuHU3D[2] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Dual Axis Absolute (HL 3D)");
		SubMenuHU3D[3] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Dual Axis Stacked (HL 3D)");
		SubMenuHU3D[4] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Bipolar Absolute (HL 3D)");
		SubMenuHU3D[5] = HorizontalUniL3DTypeMenu.addCheckboxMenuItem("Bipolar Stacked (HL 3D)");
		
		// Radar entries carry no family tag; the Stacked labels have two spaces, and the handlers
		// compare those exact strings, mapping them to major ID 11 with minor ID equal to the
		// array index.
		SubMenuRadar[0] = radarTypeMenu.addCheckboxMenuItem("Absolute Bar");
		SubMenuRadar[1] = radarTypeMenu.addCheckboxMenuItem("Stacked  Bar");
		SubMenuRadar[2] = radarTypeMenu.addCheckboxMenuItem("Absolute Marker");
		SubMenuRadar[3] = radarTypeMenu.addCheckboxMenuItem("Stacked  Marker");
		SubMenuRadar[4] = radarTypeMenu.addCheckboxMenuItem("Absolute Area");
		SubMenuRadar[5] = radarTypeMenu.addCheckboxMenuItem("Stacked  Area");
		
		// Scatter entries map to major ID 9, minor 0 and 1; X-Y Dual Axis is flagged on only when
		// both counts are at least 2 in the table overload.
		SubMenuScatt[0] = scatterTypeMenu.addCheckboxMenuItem("X-Y Scatter");
		SubMenuScatt[1] = scatterTypeMenu.addCheckboxMenuItem("X-Y Dual Axis");
		
		// Gantt entries map to major ID 16, minor 0 for vertical and 1 for horizontal.
		SubMenuGantt[0] = ganttTypeMenu.addCheckboxMenuItem("Vertical Gantt");
		SubMenuGantt[1] = ganttTypeMenu.addCheckboxMenuItem("Horizontal Gantt");
		
		// Stock entries map to major ID 22 with minor equal to the index, and their on/off state
		// is read index for index from m_bStockType in ChartTypeMenuDisable.
		SubMenuStock[0] = stockTypeMenu.addCheckboxMenuItem("Volume Open High Low Close");
		SubMenuStock[1] = stockTypeMenu.addCheckboxMenuItem("Volume High Low Close");
		SubMenuStock[2] = stockTypeMenu.addCheckboxMenuItem("Open High Low Close");
		SubMenuStock[3] = stockTypeMenu.addCheckboxMenuItem("High Low Close");
	}
	public void ChartTypePieMenu(MenuI cPieMenu)
	{
		// Eight pie variants, all major ID 23 with minor equal to the array index; the two
		// proportional ones need at least two series, the rest need at least one group and one
		// series.
		SubMenuPie = new MenuItemI[8];
		SubMenuPie[0] = cPieMenu.addCheckboxMenuItem("Pie");
		SubMenuPie[1] = cPieMenu.addCheckboxMenuItem("Ring Pie");		   
		SubMenuPie[2] = cPieMenu.addCheckboxMenuItem("Stacked Pie");		   
		SubMenuPie[3] = cPieMenu.addCheckboxMenuItem("Stacked Ring Pie");		   
		SubMenuPie[4] = cPieMenu.addCheckboxMenuItem("Multiple Pie");		   
		SubMenuPie[5] = cPieMenu.addCheckboxMenuItem("Multiple Ring Pie");
		SubMenuPie[6] = cPieMenu.addCheckboxMenuItem("Multiple Proportional Pie");		   
		SubMenuPie[7] = cPieMenu.addCheckboxMenuItem("Multiple Proportional Ring Pie");		
	}
	//-----------------------------------------------------------------
	// Temp Menu elements.
	//-----------------------------------------------------------------
	public void SetTempMenu(MenuI TempMenu)
	{
		// Creates the twelve settings submenus first and fills them afterwards; the items are not
		// stored, because ChangeSettings works only from their label text.
		MiscellanyMenu  = TempMenu.addMenu("Miscellany...");
		ColorMenu  = TempMenu.addMenu("Colors...");	
		BarMenu     = TempMenu.addMenu("Bar...");
		MarkerMenu      =  TempMenu.addMenu("Marker...");		
		LineMenu       = TempMenu.addMenu("Line..."); 
		PieMenu       = TempMenu.addMenu("Pie...");
		CoordinateMenu       = TempMenu.addMenu("Coordinate...");
		ChartObjLableMenu       = TempMenu.addMenu("Chart Obj Lable...");
		GridLineMenu       = TempMenu.addMenu("Grid Line ...");
		DataAxisMenu       = TempMenu.addMenu("Data Axis...");
		LegendMenu       = TempMenu.addMenu("Legend...");		
		Visual3D       = TempMenu.addMenu("3D Visual...");
		// Each fill helper takes the submenu handle it was just given; menu order is already fixed
		// by the addMenu calls above, whatever order the fills run in.
		MiscellanyMenu(MiscellanyMenu);		
		ColorMenu(ColorMenu);		
		BarMenu(BarMenu);
		MarkerMenu(MarkerMenu);
		LineMenu(LineMenu);
		PieMenu(PieMenu);
		CoordinateMenu(CoordinateMenu);
		ChartObjLableMenu(ChartObjLableMenu);
		GridLineMenu(GridLineMenu);
		DataAxisMenu(DataAxisMenu);
		LegendMenu(LegendMenu);
		Visual3D(Visual3D);
	}
	
	/**
	 * Items here act as one-shot commands that ChangeSettings recognizes by label, even though
	 * they are added as checkbox items.
	 */
	public void MiscellanyMenu(MenuI MiselleanyMenu)
	{
		// The two fraction items change m_nFraction by one step, and the Down step never takes it
		// below 0.
		MiselleanyMenu.addCheckboxMenuItem("Data Fraction Up");		
		MiselleanyMenu.addCheckboxMenuItem("Data Fraction Down");
		MiselleanyMenu.addCheckboxMenuItem("Change Data Type");
		// Fill/Transparent flips the fill flag on both frame boxes, while Display Frame Border
		// flips the border only on the second box.
		MiselleanyMenu.addCheckboxMenuItem("Frame Fill/Transparent");		
		MiselleanyMenu.addCheckboxMenuItem("Display Frame Border");
		MiselleanyMenu.addCheckboxMenuItem("Frame Border Width");
		MiselleanyMenu.addCheckboxMenuItem("Frame Layout Type");			
	}
	/**
	 * Each colour item applies one fixed colour in ChangeSettings, except Original Color, which
	 * calls Color216.Initialize.
	 */
	public void ColorMenu(MenuI ColMenu)
	{
		ColMenu.addCheckboxMenuItem("Frame Fill Color");
		ColMenu.addCheckboxMenuItem("Frame Border Color");
		ColMenu.addCheckboxMenuItem("Chart Object Color");
        ColMenu.addCheckboxMenuItem("Chart Object Original Color");
        ColMenu.addCheckboxMenuItem("Zero Axis Color");
        ColMenu.addCheckboxMenuItem("Stock Color");		
	}
	/**
	 * Bar items step thickness or spacing one level along the five-level scale in ChangeSettings,
	 * stopping at either end.
	 */
	public void BarMenu(MenuI BarsMenu)
	{
		BarsMenu.addCheckboxMenuItem("Bar Thickness Up");
		BarsMenu.addCheckboxMenuItem("Bar Thickness Down");
		BarsMenu.addCheckboxMenuItem("Bar Spacing Up");
		BarsMenu.addCheckboxMenuItem("Bar Spacing Down");		
	}
	/**
	 * Change Marker Type cycles through fifteen shape names, and the size items step along a
	 * separate five-level size scale.
	 */
	public void MarkerMenu(MenuI MarksMenu)
	{
		MarksMenu.addCheckboxMenuItem("Change Marker Type");
		MarksMenu.addCheckboxMenuItem("Marker Size Up");
		MarksMenu.addCheckboxMenuItem("Marker Size Down");
	
	}
	/**
	 * Line width uses the same five-level scale as bar thickness.
	 */
	public void LineMenu(MenuI LiMenu)
	{
		LiMenu.addCheckboxMenuItem("Line Width Up");
		LiMenu.addCheckboxMenuItem("Line Width Down");
		
	}
	/**
	 * Radius, hole radius, thickness and detach items step along the five-level scale; the Display
	 * items flip booleans; the feeler items grow a size by ten percent up to a cap.
	 */
	public void PieMenu(MenuI PMenu)
	{
		PMenu.addCheckboxMenuItem("Pie Radius Up");
       	PMenu.addCheckboxMenuItem("Pie Radius Down");
		PMenu.addCheckboxMenuItem("Hole Radius Up");
		PMenu.addCheckboxMenuItem("Hole Radius Down");
		PMenu.addCheckboxMenuItem("Pie Thickness Up");
		PMenu.addCheckboxMenuItem("Pie Thickness Down");
		PMenu.addCheckboxMenuItem("Slice Detach Up");
		PMenu.addCheckboxMenuItem("Slice Detach Down");
		PMenu.addCheckboxMenuItem("Display The Slice");
        PMenu.addCheckboxMenuItem("Display Slice Value");
		PMenu.addCheckboxMenuItem("Display Feeler Line");
		PMenu.addCheckboxMenuItem("Display Column Name");		
		// Rotate and tilt each add 10 to their angle per selection; the "Titl Angle" spelling is
		// the key ChangeSettings matches, so it must stay as written.
		PMenu.addCheckboxMenuItem("Rotate Angle");
		PMenu.addCheckboxMenuItem("Titl Angle");		
		PMenu.addCheckboxMenuItem("Column Sequence");
		PMenu.addCheckboxMenuItem("Feeler Size 1");
		PMenu.addCheckboxMenuItem("Feeler Size 2");
		PMenu.addCheckboxMenuItem("Feeler Size 3");
		
	}
	/**
	 * Each coordinate item flips one boolean in the chart settings.
	 */
	public void CoordinateMenu(MenuI CMenu)
	{ 
		CMenu.addCheckboxMenuItem("Ascending");
		CMenu.addCheckboxMenuItem("Group Type");
		CMenu.addCheckboxMenuItem("Series Reverse");
        CMenu.addCheckboxMenuItem("Groups Reverse");
        CMenu.addCheckboxMenuItem("Zero Minimum");
			
	}
	/**
	 * Label position Up and Down use the same five-level scale as bar thickness.
	 */
	public void  ChartObjLableMenu(MenuI CLMenu)
	{
		CLMenu.addCheckboxMenuItem("Display Obj Lable");
		CLMenu.addCheckboxMenuItem("Lable Position Up");
		CLMenu.addCheckboxMenuItem("Lable Position Down");
	
	}
	/**
	 * The Number Lines items change the division count only while the matching tick-type flag is
	 * false; Type of ... Grid Tick flips that flag.
	 */
	public void GridLineMenu(MenuI GLMenu)
	{	
		 GLMenu.addCheckboxMenuItem("Display Major Grid");
		 GLMenu.addCheckboxMenuItem("Major Grid Tick");
 		 GLMenu.addCheckboxMenuItem("Type of Major Grid Tick");
		 GLMenu.addCheckboxMenuItem("Number Lines of Major Grid Up"); 
		 GLMenu.addCheckboxMenuItem("Number Lines of Major Grid Down");	
		 GLMenu.addCheckboxMenuItem("Display Minor Grid");
		 GLMenu.addCheckboxMenuItem("Minor Grid Tick");
 		 GLMenu.addCheckboxMenuItem("Type of Minor Grid Tick");
		 GLMenu.addCheckboxMenuItem("Number Lines of Minor Grid Up"); 
		 GLMenu.addCheckboxMenuItem("Number Lines of Minor Grid Down");
		 GLMenu.addCheckboxMenuItem("Display Category Grid");    
					
	}
	/**
	 * Each data-axis item flips one boolean in the chart settings.
	 */
	public void DataAxisMenu(MenuI DAMenu)	
	{
		 DAMenu.addCheckboxMenuItem("Display Data Axis A");
		 DAMenu.addCheckboxMenuItem("Display Data Axis B");
		 DAMenu.addCheckboxMenuItem("Display Zero Axis");
		 DAMenu.addCheckboxMenuItem("Data Lable Staggerd");
		 DAMenu.addCheckboxMenuItem("Exclude Min");
		 DAMenu.addCheckboxMenuItem("Exclude Max");		
		
	}
	/**
	 * "Display Legend" is also mapped by DoMenuCommand, to major ID 32, which falls outside 0 to
	 * 23, so only ChangeSettings acts on it.
	 */
	public void LegendMenu(MenuI LMenu)
	{
		 LMenu.addCheckboxMenuItem("Display Legend");
		 LMenu.addCheckboxMenuItem("Legend Lable Position");	
	}
	/**
	 * The wall factor is kept between 0.1 and 0.5 and the thickness factor between 0.1 and 1.0 by
	 * ChangeSettings.
	 */
	public void Visual3D(MenuI VMenu)
	{
		 VMenu.addCheckboxMenuItem("To Wall Factor Up");
		 VMenu.addCheckboxMenuItem("To Wall Factor Down");
		 VMenu.addCheckboxMenuItem("Thickness Factor Up");
		 VMenu.addCheckboxMenuItem("Thickness Factor Down");	
	}
	
	//-----------------------------------------------------------------
	// ChartTypeMenuDisable() .
	//-----------------------------------------------------------------
	public  void ChartTypeMenuDisable(UIManager cUIM, int nGroup, int nSeries) 
	{
		// With no UI manager there is nothing to update, so the method returns before computing
		// any flags or touching the stock data.
		if (cUIM==null)
			return;
		//	2 Axes
		Boolean bDualAxes = nGroup<2 ?Boolean.FALSE :Boolean.TRUE;

		// These dual-axis and bipolar bar entries are passed the group flag set just above, which
		// is TRUE only when nGroup is at least 2; with one group all of them get FALSE.
		cUIM.updateUIState("Dual Axis Side by Side (VB)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (VB)", bDualAxes);
		cUIM.updateUIState("Bipolar Side by Side (VB)", bDualAxes);
		cUIM.updateUIState("Bipolar Stacked (VB)", bDualAxes);
			
		// Marker and area entries get the group flag here and are passed again further down with
		// the series flag, which comes after this call.
		cUIM.updateUIState("Dual Axis Absolute (VM)", bDualAxes);		
		cUIM.updateUIState("Dual Axis Stacked (VM)", bDualAxes);
		cUIM.updateUIState("Bipolar Absolute (VM)", bDualAxes);		
		cUIM.updateUIState("Bipolar Stacked (VM)", bDualAxes);
		// Stacked area is grouped with the dual-axis and bipolar entries, while Absolute (VA) is
		// not passed by name in this overload.
		cUIM.updateUIState("Stacked (VA)", bDualAxes);
		cUIM.updateUIState("Dual Axis Absolute (VA)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (VA)", bDualAxes);
		cUIM.updateUIState("Bipolar Absolute (VA)", bDualAxes);
		cUIM.updateUIState("Bipolar Stacked (VA)", bDualAxes);
		
		cUIM.updateUIState("Dual Axis Side by Side (HB)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (HB)", bDualAxes);
		cUIM.updateUIState("Bipolar Side by Side (HB)", bDualAxes);
		cUIM.updateUIState("Bipolar Stacked (HB)", bDualAxes);
					
		cUIM.updateUIState("Dual Axis Absolute (HM)", bDualAxes);		
		cUIM.updateUIState("Dual Axis Stacked (HM)", bDualAxes);
		cUIM.updateUIState("Bipolar Absolute (HM)", bDualAxes);		
		cUIM.updateUIState("Bipolar Stacked (HM)", bDualAxes);
		cUIM.updateUIState("Stacked (HA)", bDualAxes);
		cUIM.updateUIState("Dual Axis Absolute (HA)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (HA)", bDualAxes);
		cUIM.updateUIState("Bipolar Absolute (HA)", bDualAxes);
		cUIM.updateUIState("Bipolar Stacked (HA)", bDualAxes);			
			
		cUIM.updateUIState("Dual Axis Side by Side (VB 3D)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (VB 3D)", bDualAxes);
		cUIM.updateUIState("Bipolar Side by Side (VB 3D)", bDualAxes);
		cUIM.updateUIState("Bipolar Stacked (VB 3D)", bDualAxes);
			
		cUIM.updateUIState("Dual Axis Side by Side (HB 3D)", bDualAxes);
		cUIM.updateUIState("Dual Axis Stacked (HB 3D)", bDualAxes);
		cUIM.updateUIState("Bipolar Side by Side (HB 3D)", bDualAxes);	
		cUIM.updateUIState("Bipolar Stacked (HB 3D)", bDualAxes);
		
		// The radar Stacked Area entry and X-Y Dual Axis follow the same two-group rule.
		cUIM.updateUIState("Stacked  Area", bDualAxes);
		cUIM.updateUIState("X-Y Dual Axis", bDualAxes);
		
		//	2 Series
		Boolean bDualSeries = nSeries<2 ?Boolean.FALSE :Boolean.TRUE;
			
		// bDualSeries, set just above, is TRUE only when nSeries is at least 2; here whole Area
		// submenus are passed by their label, not single items.
		cUIM.updateUIState("Vertical Area...", bDualSeries);
		cUIM.updateUIState("Horizontal Area...", bDualSeries);	
				
		// These marker entries already received the group flag; this second call with the series
		// flag is the later of the two.
		cUIM.updateUIState("Dual Axis Absolute (VM)", bDualSeries);		
		cUIM.updateUIState("Dual Axis Stacked (VM)", bDualSeries);
		cUIM.updateUIState("Bipolar Absolute (VM)", bDualSeries);		
		cUIM.updateUIState("Bipolar Stacked (VM)", bDualSeries);
		
		cUIM.updateUIState("Dual Axis Absolute (HM)", bDualSeries);		
		cUIM.updateUIState("Dual Axis Stacked (HM)", bDualSeries);
		cUIM.updateUIState("Bipolar Absolute (HM)", bDualSeries);		
		cUIM.updateUIState("Bipolar Stacked (HM)", bDualSeries);
			
		// Scatter, Gantt and Polar are passed by their menu label and need at least two series;
		// for Scatter and Gantt that label is the submenu itself.
		cUIM.updateUIState("Scatter...", bDualSeries);		
		cUIM.updateUIState("Gantt...", bDualSeries);			
		cUIM.updateUIState("Polar", bDualSeries);	
			
		// Only the two proportional pie variants depend on the series count; the other pie entries
		// are not passed at all in this overload.
		cUIM.updateUIState("Multiple Proportional Pie", bDualSeries);		
		cUIM.updateUIState("Multiple Proportional Ring Pie", bDualSeries);
		
		// At least 2 data points
		Boolean bTwoThreeFour = nGroup*nSeries<2 ?Boolean.FALSE :Boolean.TRUE;

		// bTwoThreeFour is TRUE when nGroup times nSeries is at least 2, for example 1 group and 2
		// series gives 2, while 1 by 1 gives 1 and FALSE; the four line submenus follow it.
		cUIM.updateUIState("Vertical Line...", bTwoThreeFour);
		cUIM.updateUIState("Horizontal Line...", bTwoThreeFour);			
		cUIM.updateUIState("Vertical   Line(3D Visual)...", bTwoThreeFour);
		cUIM.updateUIState("Horizontal Line(3D Visual)...", bTwoThreeFour);

		// The reference comparison holds because the flag is always one of the two Boolean
		// constants; when it is FALSE the individual line items are left as they were and only
		// their parent submenus receive FALSE.
		if (bTwoThreeFour == Boolean.TRUE)
		{
			cUIM.updateUIState("Absolute (VL)", bTwoThreeFour);		
			cUIM.updateUIState("Stacked (VL)", bTwoThreeFour);
			cUIM.updateUIState("Absolute (HL)", bTwoThreeFour);		
			cUIM.updateUIState("Stacked (HL)", bTwoThreeFour);
			cUIM.updateUIState("Absolute (VL 3D)", bTwoThreeFour);		
			cUIM.updateUIState("Stacked (VL 3D)", bTwoThreeFour);
			cUIM.updateUIState("Absolute (HL 3D)", bTwoThreeFour);		
			cUIM.updateUIState("Stacked (HL 3D)", bTwoThreeFour);
			
			// Integer division halves the groups before multiplying: 3 groups and 1 series give
			// 3/2*1 = 1, so FALSE, while 4 groups and 1 series give 2, so TRUE.
			Boolean bDAFourPoints = nGroup/2*nSeries<2 ?Boolean.FALSE :Boolean.TRUE;

			cUIM.updateUIState("Dual Axis Absolute (VL)", bDAFourPoints);		
			cUIM.updateUIState("Dual Axis Stacked (VL)", bDAFourPoints);
			cUIM.updateUIState("Bipolar Absolute (VL)", bDAFourPoints);		
			cUIM.updateUIState("Bipolar Stacked (VL)", bDAFourPoints);
			
			cUIM.updateUIState("Dual Axis Absolute (HL)", bDAFourPoints);		
			cUIM.updateUIState("Dual Axis Stacked (HL)", bDAFourPoints);
			cUIM.updateUIState("Bipolar Absolute (HL)", bDAFourPoints);		
			cUIM.updateUIState("Bipolar Stacked (HL)", bDAFourPoints);		
				
			cUIM.updateUIState("Dual Axis Absolute (VL 3D)", bDAFourPoints);		
			cUIM.updateUIState("Dual Axis Stacked (VL 3D)", bDAFourPoints);
			cUIM.updateUIState("Bipolar Absolute (VL 3D)", bDAFourPoints);		
			cUIM.updateUIState("Bipolar Stacked (VL 3D)", bDAFourPoints);
			
			cUIM.updateUIState("Dual Axis Absolute (HL 3D)", bDAFourPoints);		
			cUIM.updateUIState("Dual Axis Stacked (HL 3D)", bDAFourPoints);
			cUIM.updateUIState("Bipolar Absolute (HL 3D)", bDAFourPoints);		
			cUIM.updateUIState("Bipolar Stacked (HL 3D)", bDAFourPoints);
		}
		
		// CheckStockData runs with the current counts before m_bStockType is read, so the four
		// flags below are taken after that check.
		m_Chart.m_ChartObj.m_ChartData.CheckStockData(nGroup,nSeries);
		boolean[] bStockType = m_Chart.m_ChartObj.m_ChartData.m_bStockType;

		// The Stock submenu label gets TRUE if any one of the four stock flags is set, and FALSE
		// only when all four are clear.
		if(!bStockType[0]&&!bStockType[1]&&!bStockType[2]&&!bStockType[3])
			cUIM.updateUIState("Stock...", Boolean.FALSE);
		else
			cUIM.updateUIState("Stock...", Boolean.TRUE);		
		// Each stock variant takes the flag at the same index as its position in the Stock
		// submenu, so m_bStockType needs at least four entries.
		cUIM.updateUIState("Volume Open High Low Close", new Boolean(bStockType[0]));
		cUIM.updateUIState("Volume High Low Close", new Boolean(bStockType[1]));
		cUIM.updateUIState("Open High Low Close", new Boolean(bStockType[2]));
		cUIM.updateUIState("High Low Close", new Boolean(bStockType[3]));		
	}	
	//-----------------------------------------------------------------
	// ChartTypeMenuDisable().
	//-----------------------------------------------------------------
	public  void ChartTypeMenuDisable(Hashtable<String,Boolean> cUIM_Table, int nGroup, int nSeries) 
	{
		// Records flags in the given table instead of a UI manager; with no table it returns
		// before anything else, including the stock check.
		if (cUIM_Table==null)
			return;

		Boolean 	bSegmentCol,bDAPoint,bTwoPoint,bDSeriesPoint,bDualPoint,bDualGroup;
		// bSegmentCol is TRUE when there is at least one group and one series, the minimum used
		// for the basic entries below.
		bSegmentCol = (nSeries>0&&nGroup>0)?Boolean.TRUE:Boolean.FALSE;
		
		bDualGroup = nGroup<2 ?Boolean.FALSE :Boolean.TRUE;
		bDSeriesPoint = nSeries<2 ?Boolean.FALSE :Boolean.TRUE;
		// bDualPoint needs both counts at least 2, for example 2 groups and 1 series gives FALSE,
		// while bDualGroup and bDSeriesPoint each test only one of the two counts.
		bDualPoint = (nSeries>=2&&nGroup>=2) ?Boolean.TRUE:Boolean.FALSE;
		
		
		//-----------------------------------------------------------------
		// 1
		cUIM_Table.put("Side by Side (VB)", bSegmentCol);		
		cUIM_Table.put("Stacked (VB)", bSegmentCol);
		// Dual-axis and bipolar bar entries need only two groups here, while the matching marker
		// and area entries below need both counts at least 2.
		cUIM_Table.put("Dual Axis Side by Side (VB)", bDualGroup);
		cUIM_Table.put("Dual Axis Stacked (VB)", bDualGroup);
		cUIM_Table.put("Bipolar Side by Side (VB)", bDualGroup);
		cUIM_Table.put("Bipolar Stacked (VB)", bDualGroup);				
		
		// 2
		cUIM_Table.put("Absolute (VM)", bSegmentCol);		
		cUIM_Table.put("Stacked (VM)", bSegmentCol);
		// Each put replaces any earlier value under the same key, so the table always ends with
		// the flags of this call.
		cUIM_Table.put("Dual Axis Absolute (VM)", bDualPoint);		
		cUIM_Table.put("Dual Axis Stacked (VM)", bDualPoint);
		cUIM_Table.put("Bipolar Absolute (VM)", bDualPoint);		
		cUIM_Table.put("Bipolar Stacked (VM)", bDualPoint);
		
		// 3
		cUIM_Table.put("Absolute (VA)",bDSeriesPoint);		
		// Absolute (VA) above needs two series only; stacked area and the dual-axis and bipolar
		// area entries need two of each.
		cUIM_Table.put("Stacked (VA)", bDualPoint);
		cUIM_Table.put("Dual Axis Absolute (VA)", bDualPoint);
		cUIM_Table.put("Dual Axis Stacked (VA)", bDualPoint);
		cUIM_Table.put("Bipolar Absolute (VA)", bDualPoint);
		cUIM_Table.put("Bipolar Stacked (VA)", bDualPoint);
		
		// 4 Line
		//-----------------------------------------------------------------------------------------------		
		// 5
		cUIM_Table.put("Side by Side (HB)", bSegmentCol);		
		cUIM_Table.put("Stacked (HB)", bSegmentCol);
		cUIM_Table.put("Dual Axis Side by Side (HB)", bDualGroup);
		cUIM_Table.put("Dual Axis Stacked (HB)", bDualGroup);
		cUIM_Table.put("Bipolar Side by Side (HB)", bDualGroup);
		cUIM_Table.put("Bipolar Stacked (HB)", bDualGroup);				
		
		// 6
		cUIM_Table.put("Absolute (HM)", bSegmentCol);		
		cUIM_Table.put("Stacked (HM)", bSegmentCol);
		cUIM_Table.put("Dual Axis Absolute (HM)", bDualPoint);		
		cUIM_Table.put("Dual Axis Stacked (HM)", bDualPoint);
		cUIM_Table.put("Bipolar Absolute (HM)", bDualPoint);		
		cUIM_Table.put("Bipolar Stacked (HM)", bDualPoint);
		
		// 7
		cUIM_Table.put("Absolute (HA)",bDSeriesPoint);		
		// Horizontal area entries use the same rules as the vertical ones.
		cUIM_Table.put("Stacked (HA)", bDualPoint);
		cUIM_Table.put("Dual Axis Absolute (HA)", bDualPoint);
		cUIM_Table.put("Dual Axis Stacked (HA)", bDualPoint);
		cUIM_Table.put("Bipolar Absolute (HA)", bDualPoint);
		cUIM_Table.put("Bipolar Stacked (HA)", bDualPoint);
		//-----------------------------------------------------------------------------------------------
		//////////////////////////////////////////////////////////////////////////////////
		// 18
		cUIM_Table.put("Side by Side (VB 3D)", bSegmentCol);		
		cUIM_Table.put("Stacked (VB 3D)", bSegmentCol);
		cUIM_Table.put("Dual Axis Side by Side (VB 3D)", bDualGroup);
		cUIM_Table.put("Dual Axis Stacked (VB 3D)", bDualGroup);
		cUIM_Table.put("Bipolar Side by Side (VB 3D)", bDualGroup);
		cUIM_Table.put("Bipolar Stacked (VB 3D)", bDualGroup);
				
		// 20
		cUIM_Table.put("Side by Side (HB 3D)", bSegmentCol);		
		cUIM_Table.put("Stacked (HB 3D)", bSegmentCol);
		cUIM_Table.put("Dual Axis Side by Side (HB 3D)", bDualGroup);
		cUIM_Table.put("Dual Axis Stacked (HB 3D)", bDualGroup);
		cUIM_Table.put("Bipolar Side by Side (HB 3D)", bDualGroup);
		cUIM_Table.put("Bipolar Stacked (HB 3D)", bDualGroup);
		//////////////////////////////////////////////////////////////////////////////////
		cUIM_Table.put("Vertical Gantt", bDSeriesPoint);		
		cUIM_Table.put("Horizontal Gantt", bDSeriesPoint);				
		// Gantt and Polar require at least two series in this overload as well.
		cUIM_Table.put("Polar",bDSeriesPoint);
		
		// Radar entries need one group and one series, except Stacked Area, which needs two
		// groups.
		cUIM_Table.put("Absolute Bar",bSegmentCol);		
		cUIM_Table.put("Stacked  Bar", bSegmentCol);
		cUIM_Table.put("Absolute Marker", bSegmentCol);
		cUIM_Table.put("Stacked  Marker", bSegmentCol);
		cUIM_Table.put("Absolute Area", bSegmentCol);
		cUIM_Table.put("Stacked  Area", bDualGroup);
		
		// Plain scatter needs two series, and the dual-axis scatter needs two groups as well.
		cUIM_Table.put("X-Y Scatter", bDSeriesPoint);		
		cUIM_Table.put("X-Y Dual Axis", bDualPoint);
		
		// 17
		cUIM_Table.put("Table Chart", bSegmentCol);	
		
		// 23
		cUIM_Table.put("Pie", bSegmentCol);
		cUIM_Table.put("Ring Pie", bSegmentCol);
		cUIM_Table.put("Stacked Pie", bSegmentCol);
		cUIM_Table.put("Stacked Ring Pie", bSegmentCol);
		cUIM_Table.put("Multiple Pie", bSegmentCol);
		cUIM_Table.put("Multiple Ring Pie", bSegmentCol);
		// The proportional pies need two series; the six other pie variants above need only one of
		// each.
		cUIM_Table.put("Multiple Proportional Pie", bDSeriesPoint);		
		cUIM_Table.put("Multiple Proportional Ring Pie", bDSeriesPoint);
		
		// Same formulas as in the UI manager overload: 3 groups and 1 series give bTwoPoint TRUE
		// from 3 and bDAPoint FALSE from 3/2*1 = 1.
		bTwoPoint = nGroup*nSeries<2 ?Boolean.FALSE :Boolean.TRUE;
		bDAPoint = nGroup/2*nSeries<2 ?Boolean.FALSE :Boolean.TRUE;
		
		// Unlike the UI manager overload, the line entries are always written, so a FALSE
		// bTwoPoint is recorded here rather than skipped.
		cUIM_Table.put("Absolute (VL)",bTwoPoint);		
		cUIM_Table.put("Stacked (VL)", bTwoPoint);
		
		cUIM_Table.put("Absolute (HL)",bTwoPoint);		
		cUIM_Table.put("Stacked (HL)", bTwoPoint);	
		
		cUIM_Table.put("Absolute (VL 3D)",bTwoPoint);		
		cUIM_Table.put("Stacked (VL 3D)", bTwoPoint);
				
		cUIM_Table.put("Absolute (HL 3D)",bTwoPoint);		
		cUIM_Table.put("Stacked (HL 3D)", bTwoPoint);
		
		cUIM_Table.put("Dual Axis Absolute (VL)",bDAPoint);		
		cUIM_Table.put("Dual Axis Stacked (VL)", bDAPoint);
		cUIM_Table.put("Bipolar Absolute (VL)", bDAPoint);		
		cUIM_Table.put("Bipolar Stacked (VL)", bDAPoint);
		
		cUIM_Table.put("Dual Axis Absolute (HL)",bDAPoint);		
		cUIM_Table.put("Dual Axis Stacked (HL)", bDAPoint);
		cUIM_Table.put("Bipolar Absolute (HL)", bDAPoint);		
		cUIM_Table.put("Bipolar Stacked (HL)", bDAPoint);		
		
		cUIM_Table.put("Dual Axis Absolute (VL 3D)",bDAPoint);		
		cUIM_Table.put("Dual Axis Stacked (VL 3D)", bDAPoint);
		cUIM_Table.put("Bipolar Absolute (VL 3D)", bDAPoint);		
		cUIM_Table.put("Bipolar Stacked (VL 3D)", bDAPoint);
				
		cUIM_Table.put("Dual Axis Absolute (HL 3D)",bDAPoint);		
		cUIM_Table.put("Dual Axis Stacked (HL 3D)", bDAPoint);
		cUIM_Table.put("Bipolar Absolute (HL 3D)", bDAPoint);		
		cUIM_Table.put("Bipolar Stacked (HL 3D)", bDAPoint);
		
		// The stock flags are read after CheckStockData as in the other overload; only the four
		// variant keys are written, since no submenu label such as Stock... is ever put in this
		// table.
		m_Chart.m_ChartObj.m_ChartData.CheckStockData(nGroup,nSeries);
		boolean[] bStockType = m_Chart.m_ChartObj.m_ChartData.m_bStockType;
		cUIM_Table.put("Volume Open High Low Close", new Boolean(bStockType[0]));
		cUIM_Table.put("Volume High Low Close", new Boolean(bStockType[1]));
		cUIM_Table.put("Open High Low Close", new Boolean(bStockType[2]));
		cUIM_Table.put("High Low Close", new Boolean(bStockType[3]));			
	}
	//-----------------------------------------------------------------
	// Allows the chart display type to be changed. 
	//-----------------------------------------------------------------
	public  boolean DoMenuCommand(Object cMI)
	{
		
		// The argument must be a non-null String, or the cast or the first equalsIgnoreCase call
		// throws.
		String strName = (String )cMI;		
		
		// A major ID of -1 marks a name that matched nothing, and n3DVisual stays 0 for every
		// branch that is not one of the 3D families.
		int nMajorID = -1, nMinorID = -1, n3DVisual = 0;
		boolean bResult = false;	
		// Matching ignores case but not spacing, so labels with doubled spaces must arrive exactly
		// as ChartTypeMenu built them.
		if (strName.equalsIgnoreCase("Side by Side (VB)"))
		{ 
			nMajorID = 1;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Stacked (VB)"))
		{ 
			nMajorID = 1;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Side by Side (VB)")) 
		{ 
			nMajorID = 1;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VB)"))
		{ 
			nMajorID = 1;
			nMinorID = 3;
		}		
		else if (strName.equalsIgnoreCase("Bipolar Side by Side (VB)")) 
		{ 
			nMajorID = 1;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VB)")) // Bipolar
		{ 
			nMajorID = 1;
			nMinorID = 5;
		}	
		else if (strName.equalsIgnoreCase("Percent (VB)")) 
		{ 
			// Percent entries take minor ID 6, one past the six items of the family.
			nMajorID = 1;
			nMinorID = 6;
		}
		//------------------------------------------------------------------------------	
		else if (strName.equalsIgnoreCase("Absolute (VM)")) 
		{ 
			nMajorID = 2;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Stacked (VM)")) 
		{ 
			nMajorID = 2;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Absolute (VM)")) 
		{ 
			// In the marker family Bipolar takes minor IDs 2 and 3 and Dual Axis 4 and 5, the
			// reverse of the bar families.
			nMajorID = 2;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VM)")) 
		{ 
			nMajorID = 2;
			nMinorID = 3;
		}		
		else if (strName.equalsIgnoreCase("Dual Axis Absolute (VM)"))
		{ 
			nMajorID = 2;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VM)")) 
		{ 
			nMajorID = 2;
			nMinorID = 5;
		}
		else if (strName.equalsIgnoreCase("Percent (VM)")) 
		{ 
			nMajorID = 2;
			nMinorID = 6;
		}
		//-----------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Stacked (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Absolute (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 3;
		}		
		else if (strName.equalsIgnoreCase("Dual Axis Absolute (VA)"))
		{ 
			nMajorID = 3;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 5;
		}
		else if (strName.equalsIgnoreCase("Percent (VA)")) 
		{ 
			nMajorID = 3;
			nMinorID = 6;
		}
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Absolute (VL)")) 
		{ 
			// Line family, major ID 4, with the same Bipolar-then-Dual-Axis minor order.
			nMajorID = 4;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Stacked (VL)")) 
		{ 
			nMajorID = 4;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Absolute (VL)")) 
		{ 
			nMajorID = 4;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VL)")) 
		{ 
			nMajorID = 4;
			nMinorID = 3; 
		}
		else if (strName.equalsIgnoreCase("Dual Axis Absolute (VL)"))
		{ 
			nMajorID = 4;
			nMinorID = 4;		 
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VL)")) 
		{ 
			nMajorID = 4;
			nMinorID = 5;
		}
		//------------------------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Absolute (HL)")) 
		{ 
			// The horizontal line branches come before horizontal bars in this chain; since every
			// label is distinct, the order of the branches does not change which one matches.
			nMajorID = 8;
			nMinorID = 0;		 
		}
		else if(strName.equalsIgnoreCase("Stacked (HL)")) 
		{ 
			nMajorID = 8;
			nMinorID = 1;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Absolute (HL)")) 
		{ 
			nMajorID = 8;
			nMinorID = 2;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Stacked (HL)")) 
		{ 
			nMajorID = 8;
			nMinorID = 3; 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Absolute (HL)")) 
		{ 
			nMajorID = 8;
			nMinorID = 4;		 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Stacked (HL)")) 
		{ 
			nMajorID = 8;
			nMinorID = 5;		 
		}		
		else if(strName.equalsIgnoreCase("Side by Side (HB)")) 
		{ 
			// Horizontal bars, major ID 5, keep the bar order with Dual Axis at 2 and 3 and
			// Bipolar at 4 and 5.
			nMajorID = 5;
			nMinorID = 0;		 
		}
		else if(strName.equalsIgnoreCase("Stacked (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 1;		 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Side by Side (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 2;		 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Stacked (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 3;		 
		}			
		else if(strName.equalsIgnoreCase("Bipolar Side by Side (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 4;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Stacked (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 5;		 
		}
		else if(strName.equalsIgnoreCase("Percent (HB)")) 
		{ 
			nMajorID = 5;
			nMinorID = 6;		 
		}				
		//------------------------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Absolute (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 0;		 
		}
		else if(strName.equalsIgnoreCase("Stacked (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 1;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Absolute (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 2;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Stacked (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 3; 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Absolute (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 4;		 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Stacked (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 5;		 
		}	
		else if(strName.equalsIgnoreCase("Percent (HM)")) 
		{ 
			nMajorID = 6;
			nMinorID = 6;		 
		}	
		//-----------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Absolute (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 0;		 
		}
		else if(strName.equalsIgnoreCase("Stacked (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 1;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Absolute (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 2;		 
		}
		else if(strName.equalsIgnoreCase("Bipolar Stacked (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 3; 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Absolute (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 4;		 
		}
		else if(strName.equalsIgnoreCase("Dual Axis Stacked (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 5;		 
		}
		else if(strName.equalsIgnoreCase("Percent (HA)")) 
		{ 
			nMajorID = 7;
			nMinorID = 6;		 
		}		
		//------------------------------------------------------------------------------
		// 3D Visual.		
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Side by Side (VB 3D)")) 
		{ 
			// Vertical 3D families set n3DVisual to 1, which is stored on the chart look before
			// the new type is built.
			nMajorID = 18;
			nMinorID = 0;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Stacked (VB 3D)")) 
		{ 
			nMajorID = 18;
			nMinorID = 1;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Side by Side (VB 3D)"))
		{ 
			nMajorID = 18;
			nMinorID = 2;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VB 3D)")) 
		{ 
			nMajorID = 18;
			nMinorID = 3;
			n3DVisual = 1;
		}			
		else if (strName.equalsIgnoreCase("Bipolar Side by Side (VB 3D)")) 
		{ 
			nMajorID = 18;
			nMinorID = 4;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VB 3D)")) 
		{ 
			nMajorID = 18;
			nMinorID = 5;
			n3DVisual = 1;
		}
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (VL 3D)")) 
		{ 
			// Vertical 3D line, major ID 19, with Bipolar before Dual Axis like the 2D line
			// family.
			nMajorID = 19;
			nMinorID = 0;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Stacked (VL 3D)")) 
		{ 
			nMajorID = 19;
			nMinorID = 1;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Absolute (VL 3D)"))
		{ 
			nMajorID = 19;
			nMinorID = 2;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (VL 3D)")) 
		{ 
			nMajorID = 19;
			nMinorID = 3;
			n3DVisual = 1;
		}			
		else if (strName.equalsIgnoreCase("Dual Axis Absolute (VL 3D)"))
		{ 
			nMajorID = 19;
			nMinorID = 4;
			n3DVisual = 1;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (VL 3D)")) 
		{ 
			nMajorID = 19;
			nMinorID = 5;
			n3DVisual = 1;
		}		
		//------------------------------------------------------------------------------		
		// Horizontal Charts
		else if (strName.equalsIgnoreCase("Side by Side (HB 3D)")) 
		{ 
			// Horizontal 3D families set n3DVisual to 2.
			nMajorID = 20;
			nMinorID = 0;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Stacked (HB 3D)")) 
		{ 
			nMajorID = 20;
			nMinorID = 1;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Side by Side (HB 3D)"))
		{ 
			nMajorID = 20;
			nMinorID = 2;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (HB 3D)")) 
		{ 
			nMajorID = 20;
			nMinorID = 3;
			n3DVisual = 2;
		}			
		else if (strName.equalsIgnoreCase("Bipolar Side by Side (HB 3D)")) 
		{ 
			nMajorID = 20;
			nMinorID = 4;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (HB 3D)")) 
		{ 
			nMajorID = 20;
			nMinorID = 5;
			n3DVisual = 2;
		}
		//------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (HL 3D)")) 
		{ 
			// Horizontal 3D line, major ID 21.
			nMajorID = 21;
			nMinorID = 0;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Stacked (HL 3D)")) 
		{ 
			nMajorID = 21;
			nMinorID = 1;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Absolute (HL 3D)"))
		{ 
			nMajorID = 21;
			nMinorID = 2;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Bipolar Stacked (HL 3D)")) 
		{ 
			nMajorID = 21;
			nMinorID = 3;
			n3DVisual = 2;
		}			
		else if (strName.equalsIgnoreCase("Dual Axis Absolute (HL 3D)")) 
		{ 
			nMajorID = 21;
			nMinorID = 4;
			n3DVisual = 2;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Stacked (HL 3D)")) 
		{ 
			nMajorID = 21;
			nMinorID = 5;
			n3DVisual = 2;
		}
		//------------------------------------------------------------------------------		
		//	Scatter Chart.
		else if (strName.equalsIgnoreCase("X-Y Scatter")) 
		{ 
			// Scatter takes major ID 9; the two with Labels names also map here but are not listed
			// by SelectChartType.
			nMajorID = 9;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("X-Y Dual Axis")) 
		{ 
			nMajorID = 9;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("X-Y with Labels")) 
		{ 
			nMajorID = 9;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("X-Y Dual Axis with Labels")) 
		{ 
			nMajorID = 9;
			nMinorID = 3;
		}				
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Absolute Bar")) 
		{ 
			// Radar entries take major ID 11, minor 0 to 5 in menu order, matched with their
			// doubled spaces.
			nMajorID = 11;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Stacked  Bar")) 
		{ 
			nMajorID = 11;
			nMinorID = 1;
		}		
		else if (strName.equalsIgnoreCase("Absolute Marker")) 
		{ 
			nMajorID = 11;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Stacked  Marker")) 
		{ 
			nMajorID = 11;
			nMinorID = 3;
		}		
		else if (strName.equalsIgnoreCase("Absolute Area")) 
		{ 
			nMajorID = 11;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Stacked  Area")) 
		{ 
			nMajorID = 11;
			nMinorID = 5;
		}		
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Bubble")) 
		{ 
			// Bubble names map to major ID 12 and reach NewChartType, although SelectChartType
			// returns false for them.
			nMajorID = 12;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Dual Axis Bubble")) 
		{ 
			nMajorID = 12;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Bubble with Labels")) 
		{ 
			nMajorID = 12;
			nMinorID = 2;
		}	
		else if (strName.equalsIgnoreCase("Dual Axis Bubble with Labels")) 
		{ 
			nMajorID = 12;
			nMinorID = 3;
		}
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Polar"))
		{ 
			// Polar has a single variant, major ID 10, minor 0.
			nMajorID = 10;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Volume Open High Low Close"))
		{ 
			// Stock variants take major ID 22, minor equal to their position in the Stock submenu.
			nMajorID = 22;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Volume High Low Close"))
		{ 
			nMajorID = 22;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Open High Low Close"))
		{ 
			nMajorID = 22;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("High Low Close"))
		{ 
			nMajorID = 22;
			nMinorID = 3;
		}						
		else if (strName.equalsIgnoreCase("Vertical Histogram"))
		{ 
			// Histogram, Spectral Mapped and Gantt take major IDs 14, 15 and 16.
			nMajorID = 14;
			nMinorID = 0;
		}			
		else if (strName.equalsIgnoreCase("Horizontal Histogram"))
		{ 
			nMajorID = 14;
			nMinorID = 1;
		}			
		else if(strName.equalsIgnoreCase("Vertical Gantt"))
		{ 
			nMajorID = 16;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Horizontal Gantt"))
		{ 
			nMajorID = 16;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Spectral Mapped"))	// Spectral Mapped Histogram
		{ 
			nMajorID = 15;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Table Chart"))
		{ 
			// Table Chart has the single variant, major ID 17.
			nMajorID = 17;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Pie")) // Pie Chart
		{ 
			// Pie variants take major ID 23 with minor 0 to 7 in menu order, the highest ID that
			// still changes the chart type.
			nMajorID = 23;	
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Ring Pie")) 
		{ 
			nMajorID = 23;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Stacked Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Stacked Ring Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 3;
		}
		else if (strName.equalsIgnoreCase("Multiple Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 4;	
		}
		else if (strName.equalsIgnoreCase("Multiple Ring Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 5;	
		}		
		else if (strName.equalsIgnoreCase("Multiple Proportional Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 6;	
		}
		else if (strName.equalsIgnoreCase("Multiple Proportional Ring Pie")) 
		{ 
			nMajorID = 23;	
			nMinorID = 7;	
		}		
		else if (strName.equalsIgnoreCase("Title"))
		{ 
			// Title names get major ID 24, and every branch from here down sets 24 to 34; those
			// IDs fail the 0 to 23 test below, so for them nothing changes and false is returned.
			nMajorID = 24;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Subtitle"))  
		{ 
			nMajorID = 24;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Footnote"))  
		{ 
			nMajorID = 24;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Legend"))  
		{ 
			nMajorID = 24;
			nMinorID = 3;
		}
		else if (strName.equalsIgnoreCase("Groups Title"))  
		{ 
			nMajorID = 24;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Series Title"))   
		{ 
			nMajorID = 24;
			nMinorID = 5;
		}
		else if (strName.equalsIgnoreCase("Y1 Title"))
		{ 
			nMajorID = 24;
			nMinorID = 6;
		}
		else if (strName.equalsIgnoreCase("Y2 Title"))
		{ 
			nMajorID = 24;
			nMinorID = 7;
		}		
		else if (strName.equalsIgnoreCase("Display"))
		{ 
			// Label-position names map to major ID 25, with the four placements as minors 2 to 5.
			nMajorID = 25;
			nMinorID = 0;
		}		
		else if (strName.equalsIgnoreCase("Center"))
		{ 
			nMajorID = 25;
			nMinorID = 1;
		}				
		else if (strName.equalsIgnoreCase("Inside    Maximum"))
		{ 
			nMajorID = 25;
			nMinorID = 2;
		}
		else if (strName.equalsIgnoreCase("Inside    Minimum"))
		{ 
			nMajorID = 25;
			nMinorID = 3;
		}		
		else if (strName.equalsIgnoreCase("Outside Maximum"))
		{ 
			nMajorID = 25;
			nMinorID = 4;
		}
		else if (strName.equalsIgnoreCase("Outside Minimum"))
		{ 
			nMajorID = 25;
			nMinorID = 5;
		}
		else if (strName.equalsIgnoreCase("Axis Scale (CA)")) 
		{ 
			// Axis-scale and zero-line names take major IDs 26 to 28, with the data-axis choice at
			// 29.
			nMajorID = 26;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Zero Line (CA)")) 
		{ 
			nMajorID = 26;
			nMinorID = 1;
		}
		else if (strName.equalsIgnoreCase("Axis Scale (DA)")) 
		{ 
			nMajorID = 27;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Zero Line (DA)")) 
		{ 
			nMajorID = 27;
			nMinorID = 1;
		}		
		else if (strName.equalsIgnoreCase("Axis Scale (2DA)")) 
		{ 
			nMajorID = 28;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Zero Line (2DA)")) 
		{ 
			nMajorID = 28;
			nMinorID = 1;	
		}
		else if (strName.equalsIgnoreCase("Primary Data Axis")) 
		{ 
			nMajorID = 29;
			nMinorID = 0;
		}
		else if (strName.equalsIgnoreCase("Secondary Data Axis")) 
		{ 
			nMajorID = 29;
			nMinorID = 1;	
		}		
		else if(strName.equalsIgnoreCase("Show Grid Lines(MJ)"))  
		{ 
			// Major grid names take major ID 30 and minor grid names 31, minor 0 to 7 in the same
			// order for both.
			nMajorID = 30;
			nMinorID = 0;			
		}
		else if(strName.equalsIgnoreCase("Normal(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 1;			
		}
		else if(strName.equalsIgnoreCase("Normal with Ticks(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 2;			
		}
		else if(strName.equalsIgnoreCase("Inside Ticks(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 3;			
		}
		else if(strName.equalsIgnoreCase("Outside Ticks(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 4;			
		}		
		else if(strName.equalsIgnoreCase("Spanning Ticks(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 5;			
		}
		else if(strName.equalsIgnoreCase("Auto(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 6;			
		}	
		else if(strName.equalsIgnoreCase("Manual(MJ)")) 
		{ 
			nMajorID = 30;
			nMinorID = 7;			
		}	
		else if(strName.equalsIgnoreCase("Show Grid Lines(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 0;			
		}	
		else if(strName.equalsIgnoreCase("Normal(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 1;			
		}
		else if(strName.equalsIgnoreCase("Normal with Ticks(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 2;			
		}
		else if(strName.equalsIgnoreCase("Inside Ticks(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 3;			
		}
		else if(strName.equalsIgnoreCase("Outside Ticks(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 4;			
		}		
		else if(strName.equalsIgnoreCase("Spanning Ticks(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 5;		
		}
		else if(strName.equalsIgnoreCase("Auto(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 6;			
		}	
		else if(strName.equalsIgnoreCase("Manual(MN)")) 
		{ 
			nMajorID = 31;
			nMinorID = 7;			
		}
		else if(strName.equalsIgnoreCase("Display Legend"))
		{ 
			// Legend names use 32, legend text placement 33 and orientation 34.
			nMajorID = 32;
			nMinorID = 0;
		}
		else if(strName.equalsIgnoreCase("Autofit Text")) 
		{ 
			nMajorID = 32;
			nMinorID = 1;
		}		
		else if(strName.equalsIgnoreCase("Text to left of marker"))
		{ 
			nMajorID = 33;
			nMinorID = 0;
		}
		else if(strName.equalsIgnoreCase("Text to right of marker")) 
		{ 
			nMajorID = 33;
			nMinorID = 1;
		}
		else if(strName.equalsIgnoreCase("Text below marker")) 
		{ 
			nMajorID = 33;
			nMinorID = 2;
		}
		else if(strName.equalsIgnoreCase("Text above of marker")) 
		{ 
			nMajorID = 33;
			nMinorID = 3;
		}
		else if(strName.equalsIgnoreCase("Text on marker")) 
		{ 
			nMajorID = 33;
			nMinorID = 4;
		}
		else if(strName.equalsIgnoreCase("Automatic"))  
		{ 
			nMajorID = 34;
			nMinorID = 0;
		}
		else if(strName.equalsIgnoreCase("Vertical"))  
		{ 
			nMajorID = 34;
			nMinorID = 1;
		}
		else if(strName.equalsIgnoreCase("Horizontal"))  
		{ 
			nMajorID = 34;
			nMinorID = 2;
		}
		//-----------------------------------------------------------------
		// Changes the current chart type to the new type.
		//-----------------------------------------------------------------
		if (nMajorID>=0&&nMajorID<=23)
		{	
			// Sets the 3D visual mode.
			m_Chart.m_ChartLook.m_n3DVisual = n3DVisual;
			// Sets the new chart type.
			bResult = m_Chart.NewChartType(nMajorID, nMinorID, true);
			// Only names with a major ID from 0 to 23 get here; the 3D mode has already been
			// stored on m_ChartLook before NewChartType rebuilds, and the label is then recorded
			// whatever NewChartType returned.
			m_Chart.m_strSelectedType = new String(strName);
		}
		
		// False for an unknown name or a major ID above 23; otherwise whatever NewChartType
		// reported.
		return bResult;

	}
	
	//-----------------------------------------------------------------
	// Tells whether the name is a selectable chart type.
	//-----------------------------------------------------------------
	public  boolean SelectChartType(Object cMI)
	{
		// Answers only whether the name is one of the listed chart types, with no side effect; the
		// argument must be a non-null String, as in DoMenuCommand.
		String strName = (String )cMI;
		
		if(strName.equalsIgnoreCase("Side by Side (VB)")||
		   strName.equalsIgnoreCase("Stacked (VB)")||
		   strName.equalsIgnoreCase("Dual Axis Side by Side (VB)")||
		   strName.equalsIgnoreCase("Dual Axis Stacked (VB)")||
		   strName.equalsIgnoreCase("Bipolar Side by Side (VB)")||
		   strName.equalsIgnoreCase("Bipolar Stacked (VB)")||
		   strName.equalsIgnoreCase("Percent (VB)"))
		{ 
			// Vertical bar labels, including the Percent variant, count as chart types.
			return true;
		}
		//-----------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Absolute (VM)")||
				 strName.equalsIgnoreCase("Stacked (VM)")||
				 strName.equalsIgnoreCase("Bipolar Absolute (VM)")||
				 strName.equalsIgnoreCase("Bipolar Stacked (VM)")||
				 strName.equalsIgnoreCase("Dual Axis Absolute (VM)")||
				 strName.equalsIgnoreCase("Dual Axis Stacked (VM)")||
				 strName.equalsIgnoreCase("Percent (VM)")) 
		{ 
			return true;
		}
		//-----------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (VA)")|| 
				 strName.equalsIgnoreCase("Stacked (VA)")||
				 strName.equalsIgnoreCase("Bipolar Absolute (VA)")||
				 strName.equalsIgnoreCase("Bipolar Stacked (VA)")||
				 strName.equalsIgnoreCase("Dual Axis Absolute (VA)")||
				 strName.equalsIgnoreCase("Dual Axis Stacked (VA)")||
				 strName.equalsIgnoreCase("Percent (VA)")) 
		{ 
			return true;
		}
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Absolute (VL)")|| 
				 strName.equalsIgnoreCase("Stacked (VL)")||
				 strName.equalsIgnoreCase("Bipolar Absolute (VL)")|| 
				 strName.equalsIgnoreCase("Bipolar Stacked (VL)") ||   
				 strName.equalsIgnoreCase("Dual Axis Absolute (VL)")|| 
				 strName.equalsIgnoreCase("Dual Axis Stacked (VL)"))  
		{ 
			// Line families have no Percent entry, so only their six menu labels count.
			return true;
		}
		
		//------------------------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Side by Side (HB)")||
				strName.equalsIgnoreCase("Stacked (HB)")||
				strName.equalsIgnoreCase("Dual Axis Side by Side (HB)")||
				strName.equalsIgnoreCase("Dual Axis Stacked (HB)")||
				strName.equalsIgnoreCase("Bipolar Side by Side (HB)")||
				strName.equalsIgnoreCase("Bipolar Stacked (HB)")||
				strName.equalsIgnoreCase("Percent (HB)"))
		{ 
			return true;
		}	
		//------------------------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Absolute (HM)")||
				strName.equalsIgnoreCase("Stacked (HM)")||		
				strName.equalsIgnoreCase("Bipolar Absolute (HM)")||
				strName.equalsIgnoreCase("Bipolar Stacked (HM)")||
				strName.equalsIgnoreCase("Dual Axis Absolute (HM)")||
				strName.equalsIgnoreCase("Dual Axis Stacked (HM)")||
				strName.equalsIgnoreCase("Percent (HM)"))
		{ 
			return true;
		}	
		//-----------------------------------------------------------------
		// Horizontal Charts
		else if(strName.equalsIgnoreCase("Absolute (HA)")||
				strName.equalsIgnoreCase("Stacked (HA)")||		
				strName.equalsIgnoreCase("Bipolar Absolute (HA)")||
				strName.equalsIgnoreCase("Bipolar Stacked (HA)")||
				strName.equalsIgnoreCase("Dual Axis Absolute (HA)")||
				strName.equalsIgnoreCase("Dual Axis Stacked (HA)")||
				strName.equalsIgnoreCase("Percent (HA)"))
		{ 
			return true;
		}
		//------------------------------------------------------------------------------
		else if(strName.equalsIgnoreCase("Absolute (HL)")||
				strName.equalsIgnoreCase("Stacked (HL)")||
				strName.equalsIgnoreCase("Bipolar Absolute (HL)")|| 
				strName.equalsIgnoreCase("Bipolar Stacked (HL)")||
				strName.equalsIgnoreCase("Dual Axis Absolute (HL)")||  
				strName.equalsIgnoreCase("Dual Axis Stacked (HL)"))  
		{ 		
			return true;
		}
		
		//------------------------------------------------------------------------------
		// 3D Visual.		
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Side by Side (VB 3D)")||  
				 strName.equalsIgnoreCase("Stacked (VB 3D)")|| 
				 strName.equalsIgnoreCase("Dual Axis Side by Side (VB 3D)")||
				 strName.equalsIgnoreCase("Dual Axis Stacked (VB 3D)")||			
				 strName.equalsIgnoreCase("Bipolar Side by Side (VB 3D)")||
				 strName.equalsIgnoreCase("Bipolar Stacked (VB 3D)")) 
		{ 
			// All four 3D families count, matched with the same exact spacing as in the menus.
			return true;
		}
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (VL 3D)")|| 
				 strName.equalsIgnoreCase("Stacked (VL 3D)")||	
				 strName.equalsIgnoreCase("Bipolar Absolute (VL 3D)")|| 
				 strName.equalsIgnoreCase("Bipolar Stacked (VL 3D)")||			 
				 strName.equalsIgnoreCase("Dual Axis Absolute (VL 3D)")|| 
				 strName.equalsIgnoreCase("Dual Axis Stacked (VL 3D)")) 
		{ 
			return true;
		}
		//------------------------------------------------------------------------------		
		// Horizontal Charts
		else if (strName.equalsIgnoreCase("Side by Side (HB 3D)")||
				 strName.equalsIgnoreCase("Stacked (HB 3D)")||
				 strName.equalsIgnoreCase("Dual Axis Side by Side (HB 3D)")||
				 strName.equalsIgnoreCase("Dual Axis Stacked (HB 3D)")||
				 strName.equalsIgnoreCase("Bipolar Side by Side (HB 3D)")||
				 strName.equalsIgnoreCase("Bipolar Stacked (HB 3D)")) 
		{ 		
			return true;
		}
		//------------------------------------------------
		else if (strName.equalsIgnoreCase("Absolute (HL 3D)")||
				 strName.equalsIgnoreCase("Stacked (HL 3D)")||
				 strName.equalsIgnoreCase("Bipolar Absolute (HL 3D)")||
				 strName.equalsIgnoreCase("Bipolar Stacked (HL 3D)")||
				 strName.equalsIgnoreCase("Dual Axis Absolute (HL 3D)")||
				 strName.equalsIgnoreCase("Dual Axis Stacked (HL 3D)"))
		{ 		
			return true;
		}	
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Absolute Bar")||
				 strName.equalsIgnoreCase("Stacked  Bar")||
				 strName.equalsIgnoreCase("Absolute Marker")||
				 strName.equalsIgnoreCase("Stacked  Marker")||
				 strName.equalsIgnoreCase("Absolute Area")||
				 strName.equalsIgnoreCase("Stacked  Area"))
		{ 		
			// Radar entries count, with the doubled spaces in the Stacked labels.
			return true;
		}
		//-----------------------------------------------------------------
		else if (strName.equalsIgnoreCase("X-Y Scatter")||
				 strName.equalsIgnoreCase("X-Y Dual Axis"))
		{ 
			// Only the two scatter labels built in ChartTypeMenu count, not the with Labels names
			// that DoMenuCommand also maps.
			return true;
		}		
		//------------------------------------------------------------------------------		
		else if (strName.equalsIgnoreCase("Vertical Gantt")||
				 strName.equalsIgnoreCase("Horizontal Gantt"))
		{ 
			return true;
		}
		else if (strName.equalsIgnoreCase("Volume Open High Low Close")||
				 strName.equalsIgnoreCase("Volume High Low Close")||
				 strName.equalsIgnoreCase("Open High Low Close")||
				 strName.equalsIgnoreCase("High Low Close"))
		{ 
			return true;
		}
		else if (strName.equalsIgnoreCase("Polar"))
		{ 
			return true;
		}
		else if (strName.equalsIgnoreCase("Table Chart"))
		{ 
			return true;
		}
		else if (strName.equalsIgnoreCase("Pie") ||// Pie Chart
				 strName.equalsIgnoreCase("Ring Pie") ||
				 strName.equalsIgnoreCase("Stacked Pie") ||
				 strName.equalsIgnoreCase("Stacked Ring Pie") ||				 
				 strName.equalsIgnoreCase("Multiple Pie")||
				 strName.equalsIgnoreCase("Multiple Ring Pie")||
				 strName.equalsIgnoreCase("Multiple Proportional Pie")||
				 strName.equalsIgnoreCase("Multiple Proportional Ring Pie"))
		{ 
			return true;
		}
		// Everything else returns false, including the Bubble, Histogram and Spectral Mapped names
		// that DoMenuCommand does map, and all the settings labels.
		return false;
	}
	
	// Change Chart Setting
	public  boolean ChangeSettings(Object cMI,ChartSettings[] cChartSetting)
	{
		// Applies one setting named by a menu label to cChartSetting[0] or to the chart look, then
		// rebuilds the current chart type when something changed; the argument must be a non-null
		// String.
		String strName = (String )cMI;
		
		boolean bResult = false;	
		
		// Five-level scale shared by bar, line, pie, detach and label-position steps; Up and Down
		// move one index and stop at Minimum or Maximum.
		String strBarMarkerMahor[] = {"Minimum", "Minor","Default","Major", "Maximum"};
		String strMarkerMahor[] = {"Small", "Medium Small","Default","Medium Large","Large"};
		// Tick styles that the major and minor grid tick items step through.
		String strGridMahor[] = {"Normal", "Nornal with Ticks","Inside Ticks","Outside Ticks","Spanning Ticks"};
		// Legend text positions, cycled with wraparound by Legend Lable Position.
		String strLeLablePos[] = {"Left","Right","Below","Above","On"};
		// Fifteen marker shape names, cycled by Change Marker Type.
		String strPieCurvMahor[] = {"Rectangle", "Rotated Star","Plain Plus","Circle","Diamond",
		 							"Pirate X","Plain X","Triangle","Skewed Star","Fat Plus",
		 							"Star", "Soft X","Pirate Plus","Fat X", "Castle Block"};
		
		// A null first settings entry makes the method return false before any change or rebuild,
		// even for items that only touch m_Chart; the array itself must be non-null and hold at
		// least one entry.
		if (cChartSetting[0]==null)
			return bResult;
		
		if(strName.equalsIgnoreCase("Data Fraction Up")) 
		{ 			
			cChartSetting[0].m_nFraction++;
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Data Fraction Down")) 
		{ 
			// Each Down lowers m_nFraction by one and clamps it at 0, so 0 stays 0.
			cChartSetting[0].m_nFraction--;
			cChartSetting[0].m_nFraction = cChartSetting[0].m_nFraction<0?0:cChartSetting[0].m_nFraction;
			
			
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Change Data Type")) 
		{ 
			// Flips between 0 and 1; any other stored value becomes 0.
			if(cChartSetting[0].m_nDataType == 0)
				cChartSetting[0].m_nDataType = 1;
			else
				cChartSetting[0].m_nDataType = 0;
				
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Frame Fill/Transparent"))
		{ 
			
			// Both frame boxes are flipped, so if they start in different fill states they stay
			// opposite to each other.
			m_Chart.m_ChartLook.m_FrameBox[0].m_bFill = !m_Chart.m_ChartLook.m_FrameBox[0].m_bFill;
			m_Chart.m_ChartLook.m_FrameBox[1].m_bFill = !m_Chart.m_ChartLook.m_FrameBox[1].m_bFill;
			
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Display Frame Border")) 
		{ 
			m_Chart.m_ChartLook.m_FrameBox[1].m_bBorder = !m_Chart.m_ChartLook.m_FrameBox[1].m_bBorder; 
		
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Frame Border Width"))
		{ 	 
			// Each selection adds 0.02 to the border width factor of the second frame box.
			m_Chart.m_ChartLook.m_FrameBox[1].m_fBorderWidthFactor+=0.02;
			bResult= true;
		}	
		else if(strName.equalsIgnoreCase("Frame Layout Type"))
		{ 
			// Switches to automatic layout and cycles the layout type 0, 1, 2, 3, then back to 0,
			// for example 3 becomes 4 and is reset to 0.
			m_Chart.m_ChartLook.m_bAutoLayOut = true;		
			m_Chart.m_ChartLook.m_nFrameLayOutType++;
			if(m_Chart.m_ChartLook.m_nFrameLayOutType==4)
				m_Chart.m_ChartLook.m_nFrameLayOutType=0;
			
			// Rects 1 and 2 and the title position are recomputed only after the new layout type
			// is set, so they follow that new type.
			m_Chart.m_ChartLook.SetRect(1);
			m_Chart.m_ChartLook.SetRect(2);					
			m_Chart.m_ChartLook.SetTitlePos();
			
			bResult= true;
		}		
		//-----------------------------------------------------------------------------				
		else if(strName.equalsIgnoreCase("Frame Fill Color")) 
		{ 
			// The frame show flag is set as well as the colour, so the fill is applied even if the
			// frame was hidden.
			m_Chart.m_ChartLook.m_bFrameShow[1] = true;
			
			m_Chart.m_ChartLook.m_FrameAreaCol[1].SetColor(Color.red);
			
			bResult= true;
		}	
		else if(strName.equalsIgnoreCase("Frame Border Color")) 
		{ 
			// Border display is forced on together with the border colour, so the new colour is
			// drawn.
			m_Chart.m_ChartLook.m_FrameBox[1].m_bBorder = true;
			
			m_Chart.m_ChartLook.m_FrameAreaCol[1].SetBorderColor(Color.red);
						
			bResult= true;
		}	
		else if(strName.equalsIgnoreCase("Chart Object Color")) 
		{ 
			// Changes one entry of the shared Color216 palette, so it reaches every chart that
			// reads that palette, not just this settings entry.
			Color216.ChangeColorPalette(3,Color.red);	
			
			bResult= true;
		}			
		else if(strName.equalsIgnoreCase("Chart Object Original Color")) 
		{ 
			// Calls Color216.Initialize on the shared palette, so this too applies beyond this
			// settings entry.
			Color216.Initialize();	
			
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Zero Axis Color")) 
		{ 
			// Writes the first entry of the chart data's zero-axis colour array.
			m_Chart.m_ChartObj.m_ChartData.m_ZeroAxisColor[0] = Color.green;
			
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Stock Color")) 
		{ 
			// Writes the first entry of the chart data's stock legend colour array.
			m_Chart.m_ChartObj.m_ChartData.m_StockLegColor[0] = Color.green;
			
			bResult= true;
		}		
		//-----------------------------------------------------------------------------				
		else if (strName.equalsIgnoreCase("Bar Thickness Up"))
		{ 
			// Finds the current level and moves one up: Major at 3 becomes Maximum at 4, Maximum
			// stays at 4, and an unmatched value starts from 1 and so becomes Default.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strBarThickness.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
					
			cChartSetting[0].m_strBarThickness =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Bar Thickness Down"))
		{ 
			// Moves one level down: Minor at 1 becomes Minimum at 0, Minimum stays at 0, and an
			// unmatched value starts from 3 and so becomes Default.
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strBarThickness.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
					
			cChartSetting[0].m_strBarThickness =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Bar Spacing Up"))
		{ 
			// Spacing Up follows the same rule as thickness Up, with an unmatched value landing on
			// Default.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strBarSpacing.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
		
			cChartSetting[0].m_strBarSpacing =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Bar Spacing Down"))
		{ 
			// Spacing Down follows the same rule as thickness Down.
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strBarSpacing.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
				
			cChartSetting[0].m_strBarSpacing =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Change Marker Type")) // Marker Type
		{ 
			// Cycles through the fifteen shapes: Castle Block at 14 wraps to Rectangle, and an
			// unmatched name starts at -1 so it also becomes Rectangle.
			int nIndex = -1;
			for(int i = 0; i<15; i++)
			{
				if(cChartSetting[0].m_strMarkerType[0].equalsIgnoreCase(strPieCurvMahor[i]))
				{
					nIndex = i;
					break;
				}
			}			
			
			nIndex++;
			nIndex = nIndex == 15 ? 0 : nIndex;				
			cChartSetting[0].m_strMarkerType[0] = new String(strPieCurvMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Marker Size Up")) // Marker Size
		{ 
			// Size Up starts from -1 when the value is unmatched, so an unknown size becomes
			// Small; Medium Large at 3 becomes Large.
			int nMajor = -1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strMarkerSize.equalsIgnoreCase(strMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strMarkerSize =  new String(strMarkerMahor[nIndex]);
			bResult= true;
	
		}
		else if (strName.equalsIgnoreCase("Marker Size Down")) // Marker Size
		{ 
			
			// Size Down starts from 1 when unmatched, so an unknown size also becomes Small; Small
			// stays Small.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strMarkerSize.equalsIgnoreCase(strMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strMarkerSize =  new String(strMarkerMahor[nIndex]);
			bResult= true;
		
		}
		
		//------------------------------------------------------------------------------
		else if (strName.equalsIgnoreCase("Line Width Up")) // line Width
		{ 
			
			// Line width uses the bar scale and the same start values, so an unmatched width
			// becomes Default.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strLineWidth.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strLineWidth =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Line Width Down")) // line Width
		{ 
			
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strLineWidth.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strLineWidth =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Pie Radius Up")) // Pie size
		{ 
			
			// Pie radius uses the same five-level step, clamped at Maximum going up and Minimum
			// going down.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strRadius.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
					
			cChartSetting[0].m_strRadius =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Pie Radius Down")) // Pie size
		{ 
			
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strRadius.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strRadius =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Hole Radius Up")) // Hole Radius
		{ 
			
			// Hole radius steps the same way, independently of the pie radius.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strHoleRadius.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strHoleRadius =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Hole Radius Down")) // Hole Radius
		{ 
			
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strHoleRadius.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			
			cChartSetting[0].m_strHoleRadius =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Pie Thickness Up"))
		{ 
			
			// Pie thickness steps on the same scale.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strThickness.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strThickness =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Pie Thickness Down"))
		{ 
			
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strThickness.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strThickness =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Slice Detach Up"))
		{ 
			
			// Slice detach steps on the same scale.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strDetach.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strDetach =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Slice Detach Down"))
		{ 
			
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strDetach.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strDetach =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display The Slice")) 
		{ 
			// Only the first entry of the show-slice array is flipped.
			cChartSetting[0].m_bShowTheSlice[0] = !cChartSetting[0].m_bShowTheSlice[0];
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Slice Value")) 
		{ 
			cChartSetting[0].m_bShowSliceValue = !cChartSetting[0].m_bShowSliceValue;
			bResult= true;
		}
		else if (strName.equalsIgnoreCase("Display Feeler Line")) 
		{ 
			cChartSetting[0].m_bShowFeelerLine = !cChartSetting[0].m_bShowFeelerLine;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Column Name")) 
		{ 
			cChartSetting[0].m_bShowColumnName = !cChartSetting[0].m_bShowColumnName;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Rotate Angle")) 
		{ 
			// Adds 10 to the rotation value on each selection.
			cChartSetting[0].m_fRotation += 10.0;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Titl Angle")) 
		{ 
			cChartSetting[0].m_fTiltAngle += 10.0;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Column Sequence"))
		{ 
			// Increments the first sequence entry only while it is below the array length, for
			// example up to 3 for a length of 3; after that bResult stays false and no rebuild
			// happens.
			if(cChartSetting[0].m_nColsSequence[0]<cChartSetting[0].m_nColsSequence.length)
			{
				cChartSetting[0].m_nColsSequence[0]++;
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Feeler Size 1"))
		{ 
			if(cChartSetting[0].m_fFeelerSize[0][0]<1.0)
			{
				// Grows feeler size 1 by ten percent with a cap of 1.0, for example 0.95 times 1.1
				// gives 1.045, stored as 1.0; once it reaches 1.0 the item does nothing.
				cChartSetting[0].m_fFeelerSize[0][0] = Math.min(1.0,cChartSetting[0].m_fFeelerSize[0][0]*1.1);
			
				// Raises size 2 to at least size 1, so the second feeler size is never left below
				// the first.
				cChartSetting[0].m_fFeelerSize[0][1] = Math.max(cChartSetting[0].m_fFeelerSize[0][0],cChartSetting[0].m_fFeelerSize[0][1]);
			
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Feeler Size 2"))
		{ 
			if(cChartSetting[0].m_fFeelerSize[0][1]<2.0)
			{
				// Size 2 grows by ten percent up to 2.0, for example 1.9 becomes 2.0 instead of
				// 2.09.
				cChartSetting[0].m_fFeelerSize[0][1] = Math.min(2.0,cChartSetting[0].m_fFeelerSize[0][1]*1.1);
			
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Feeler Size 3"))
		{ 
			if(cChartSetting[0].m_fFeelerSize[0][2]<2.5)
			{
				// Size 3 grows by ten percent up to 2.5, for example 2.4 becomes 2.5 instead of
				// 2.64.
				cChartSetting[0].m_fFeelerSize[0][2] = Math.min(2.5,cChartSetting[0].m_fFeelerSize[0][2]*1.1);
			
					
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Ascending")) 
		{
			// The coordinate items each flip one boolean in the settings.
			cChartSetting[0].m_bAscending = !cChartSetting[0].m_bAscending;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Group Type"))
		{ 				
			cChartSetting[0].m_bGroupType = !cChartSetting[0].m_bGroupType;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Series Reverse"))
		{ 
			cChartSetting[0].m_bSeriesReverse	= !cChartSetting[0].m_bSeriesReverse;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Groups Reverse"))
		{ 
			cChartSetting[0].m_bGroupsReverse	= !cChartSetting[0].m_bGroupsReverse;
			bResult= true;
		
		}		
		else if (strName.equalsIgnoreCase("Zero Minimum")) 
		{ 
			cChartSetting[0].m_bZeroMinimum = !cChartSetting[0].m_bZeroMinimum;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Obj Lable")) 
		{ 
			cChartSetting[0].m_bShowDataValue = !cChartSetting[0].m_bShowDataValue;		
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Lable Position Up"))
		{ 
			// Label position uses the five-level bar scale, with Default as the landing point for
			// an unmatched value in both directions.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strDataValuePos.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
						
			cChartSetting[0].m_strDataValuePos =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Lable Position Down"))
		{ 
			int nMajor = 3;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strDataValuePos.equalsIgnoreCase(strBarMarkerMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.max(0,--nMajor);
			
			cChartSetting[0].m_strDataValuePos =  new String(strBarMarkerMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Major Grid"))
		{ 
			cChartSetting[0].m_bMajorLineShow	  = !cChartSetting[0].m_bMajorLineShow;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Major Grid Tick")) 
		{ 
			// Major tick cycles with wraparound: Spanning Ticks at 4 goes to Normal at 0, and an
			// unmatched value starts at 1 and becomes Inside Ticks.
			int nIndex = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strMajorTick.equalsIgnoreCase(strGridMahor[i]))
				{
					nIndex = i;
					break;
				}
			}			
			if(++nIndex>4)
				nIndex = 0;
					
			cChartSetting[0].m_strMajorTick =  new String(strGridMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Type of Major Grid Tick"))
		{ 
			// Switching the tick type on resets the major division count to
			// DefaultInit.ID_MAJOR_NUMB_DIV, and while it is on the Number Lines items are
			// ignored.
			cChartSetting[0].m_bMajorTickType	  = !cChartSetting[0].m_bMajorTickType;
			if(cChartSetting[0].m_bMajorTickType)
				cChartSetting[0].m_nMajorNumbDiv = DefaultInit.ID_MAJOR_NUMB_DIV;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Number Lines of Major Grid Up")) 
		{ 
			if(!cChartSetting[0].m_bMajorTickType)
			{
				// Takes effect only while the tick type flag is false; otherwise bResult stays
				// false and nothing is rebuilt.
				cChartSetting[0].m_nMajorNumbDiv++;
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Number Lines of Major Grid Down")) 
		{ 
			if(!cChartSetting[0].m_bMajorTickType)
			{
				cChartSetting[0].m_nMajorNumbDiv--;
				// The count never drops below 2, so 2 becomes 1 and is clamped back to 2.
				cChartSetting[0].m_nMajorNumbDiv = Math.max(2,cChartSetting[0].m_nMajorNumbDiv);
				
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Display Minor Grid")) 
		{ 
			cChartSetting[0].m_bMinorLineShow	  = !cChartSetting[0].m_bMinorLineShow;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Minor Grid Tick")) 
		{ 
			// Unlike the major tick, the minor tick stops at Spanning Ticks instead of wrapping;
			// an unmatched value becomes Inside Ticks.
			int nMajor = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strMinorTick.equalsIgnoreCase(strGridMahor[i]))
				{
					nMajor = i;
					break;
				}
			}			
			int nIndex = Math.min(4,++nMajor);
					
			cChartSetting[0].m_strMinorTick =  new String(strGridMahor[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Type of Minor Grid Tick"))  
		{ 
			// Switching the minor tick type on resets its count to DefaultInit.ID_MINOR_NUMB_DIV.
			cChartSetting[0].m_bMinorTickType	  = !cChartSetting[0].m_bMinorTickType;
			if(cChartSetting[0].m_bMinorTickType)
				cChartSetting[0].m_nMinorNumbDiv = DefaultInit.ID_MINOR_NUMB_DIV;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Number Lines of Minor Grid Up")) 
		{ 
			if(!cChartSetting[0].m_bMinorTickType)
			{
				cChartSetting[0].m_nMinorNumbDiv++;
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Number Lines of Minor Grid Down")) 
		{ 
			if(!cChartSetting[0].m_bMinorTickType)
			{
				cChartSetting[0].m_nMinorNumbDiv--;
				// The minor count has the same floor of 2 and also changes only while its type
				// flag is false.
				cChartSetting[0].m_nMinorNumbDiv = Math.max(2,cChartSetting[0].m_nMinorNumbDiv);
				bResult= true;
			}
		}
		else if (strName.equalsIgnoreCase("Display Category Grid")) 
		{ 
			// The data-axis and legend display items below each flip one boolean.
			cChartSetting[0].m_bCateLineShow	  = !cChartSetting[0].m_bCateLineShow;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Data Axis A"))
		{ 
			cChartSetting[0].m_bDADisplayA	  = !cChartSetting[0].m_bDADisplayA;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Data Axis B"))
		{ 
			cChartSetting[0].m_bDADisplayB	  = !cChartSetting[0].m_bDADisplayB;
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Display Zero Axis")) 
		{ 
			cChartSetting[0].m_bDisplayZeroAxis = !cChartSetting[0].m_bDisplayZeroAxis;	
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Data Lable Staggerd"))
		{ 
			cChartSetting[0].m_bDAStaggered = !cChartSetting[0].m_bDAStaggered;	
			bResult= true;
		}
		else if (strName.equalsIgnoreCase("Exclude Min")) 
		{ 
			cChartSetting[0].m_bExludeMin = !cChartSetting[0].m_bExludeMin;			
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("Exclude Max")) 
		{ 
			cChartSetting[0].m_bExludeMax = !cChartSetting[0].m_bExludeMax;	
			
			bResult= true;
		}
		else if(strName.equalsIgnoreCase("Display Legend"))  
		{ 
			cChartSetting[0].m_bLegendDisplay	 	  = !cChartSetting[0].m_bLegendDisplay;	
			bResult= true;
		
		}
		else if(strName.equalsIgnoreCase("Legend Lable Position")) 
		{ 
			// Cycles the five legend positions: On at 4 wraps to Left at 0, and an unmatched value
			// starts at 1 and becomes Below.
			int nIndex = 1;
			for(int i = 0; i<5; i++)
			{
				if(cChartSetting[0].m_strLegTextPos.equalsIgnoreCase(strLeLablePos[i]))
				{
					nIndex = i;
					break;
				}
			}			
			if(++nIndex>4)
				nIndex = nIndex-5;
					
			cChartSetting[0].m_strLegTextPos =  new String(strLeLablePos[nIndex]);
			bResult= true;
		
		}
		else if (strName.equalsIgnoreCase("To Wall Factor Up")) 
		{ 	 
			// Adds 0.1 and caps the wall factor at 0.5, for example 0.45 becomes 0.5 instead of
			// 0.55.
			cChartSetting[0].m_fZToWallFactor +=0.1;
			cChartSetting[0].m_fZToWallFactor = Math.min(0.5,cChartSetting[0].m_fZToWallFactor);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("To Wall Factor Down"))
		{ 	 
			// Subtracts 0.1 with a floor of 0.1, for example 0.15 becomes 0.1 instead of 0.05.
			cChartSetting[0].m_fZToWallFactor -=0.1;
			cChartSetting[0].m_fZToWallFactor = Math.max(0.1,cChartSetting[0].m_fZToWallFactor);
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Thickness Factor Up"))
		{ 	 
			// Thickness factor rises by 0.1 up to 1.0.
			cChartSetting[0].m_fThickFactor += 0.1;
			cChartSetting[0].m_fThickFactor  = Math.min(1.0,cChartSetting[0].m_fThickFactor);			
			bResult= true;
			
		}
		else if (strName.equalsIgnoreCase("Thickness Factor Down"))
		{ 	 
			// Thickness factor falls by 0.1 down to 0.1.
			cChartSetting[0].m_fThickFactor -=0.1;
			cChartSetting[0].m_fThickFactor = Math.max(0.1,cChartSetting[0].m_fThickFactor);
			bResult= true;
			
		}
		//-----------------------------------------------------------------
		// Rebuilds the current chart with the changed settings.
		//-----------------------------------------------------------------
		
		if(bResult==true)
		{
			// Rebuilds with the major and minor IDs held in static fields of Chart_2D, so the
			// settings are applied to the type currently shown rather than to a new one.
			int nMajorID = Chart_2D.m_nChartTypeMajorID;
			int nMinorID = Chart_2D.m_nChartTypeMinorID;		
			m_Chart.NewChartType(nMajorID,nMinorID,true);
		}
		
		// True only when a setting was changed, which is also exactly when the rebuild above ran.
		return bResult;
	}}
