/*
 * Lays out a panel, using absolute positions, for choosing a chart type from a list and a sub-type
 * from an image grid, and shows a description of the chosen type. Two lists are filled in matching
 * pairs. The visible one holds the type names, and the other is never added to the panel and
 * serves as an index-aligned table of descriptions. Selecting a type or acting on the grid sets
 * the public m_bChanged flag, and a type selection also refreshes the description label.
 */
package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.ImageGrid;
import corel.af.ui.LabelWrappable;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.List;

class ChartWizDlg1 extends AccessKeyPanel{

	/**
	 * Public so an owner can read and reset it; after construction the panel itself only ever sets
	 * it to true.
	 */
	public boolean 			m_bChanged;

	// Gallery Chart Descriptions
	private final static String STR_VERTBAR       = "Vertical bar description";
	private final static String STR_VERTLINE      = "Vertical line description";
	private final static String STR_VERTAREA      = "Vertical area description";
	private final static String STR_VERTMARK      = "Vertical marker description";
	private final static String STR_HORBAR        = "Horizontal bar description";
	private final static String STR_HORLINE       = "Horizontal line description";
	private final static String STR_HORAREA       = "Horizontal area description";
	private final static String STR_HORMARK       = "Horizontal marker description";
	private final static String STR_RADAR         = "Radar description";
	private final static String STR_SCATTER       = "Scatter description";
	private final static String STR_GANTT         = "Gantt description";
	private final static String STR_POLAR         = "Polar description";
	private final static String STR_TABLE         = "Table chart description";
	private final static String STR_PIE           = "Pie description";
	private final static String STR_3DRISER       = "3D Riser description";
	private final static String STR_3DFLOAT       = "3D Floating description";
	private final static String STR_3DCONNECTSERIES = "3D connect series description";
	private final static String STR_3DCONNECTGROUP = "3D connect group description";
	private final static String STR_3DSURFACE    = "3D surface description";
	private final static String STR_STOCK	      = "Stock chart description";

	// Layout constants
	private final static int CELL_WIDTH  = 90;
	private final static int CELL_HEIGHT = 78;

	// Chart Type selection grid and Chart Type listboxes
	private ImageGrid m_gridType;
	private List m_listChartType;
	private List m_listChartDesc;
	// Chart description label
	private LabelWrappable m_labelDesc;

	//--------------------------------------------------------------------------------------------
    public ChartWizDlg1(){
		// With a null layout every child keeps the bounds given by move or reshape calls.
		setLayout(null);
        //	Set current flags to default value
        m_bChanged 	 = false;

		// Chart type/sub-type selection grid
	    addGrid();
		// Labels and chart description label
	    addLabels();
		// Chart type and description lists
	    addList();
		// Chart description group box
	    addGroupBox(" Chart Description ", null, 165, 206, 296, 45);
		// These are the bounds reshapeComponents(true) would apply; paint later re-applies only
		// the list bounds.
		m_labelDesc.reshape(179,  217,  266, 25);
		m_listChartType.reshape(8,  26, 140, 160);
	}
	//--------------------------------------------------------------------------------------------

    // Add the chart type/sub-type grid
    private void addGrid() {
    	m_gridType = new ImageGrid(12, CELL_WIDTH, CELL_HEIGHT, 2, 3, 0, true, false, 3);
		m_gridType.move(165,26);
    	add(m_gridType);
    }
    //--------------------------------------------------------------------------------------------
    private void addList(){
 		// Both lists show 20 rows with single selection, and only the type list is added to the
 		// panel.
 		m_listChartDesc = new List(20, false);
 		m_listChartType = new List(20, false);
		add(m_listChartType);

		m_listChartType.setBackground(Color.white);

        // Each type name is followed by its description, so entry i of one list describes entry i
        // of the other. The constants are declared in a different order, so this pairing is what
        // keeps the two lists aligned.
        m_listChartType.addItem("Vertical Bar");
        m_listChartDesc.addItem(STR_VERTBAR);
        m_listChartType.addItem("Vertical Marker");
        m_listChartDesc.addItem(STR_VERTMARK);
        m_listChartType.addItem("Vertical Area");
        m_listChartDesc.addItem(STR_VERTAREA);
        m_listChartType.addItem("Vertical Line");
        m_listChartDesc.addItem(STR_VERTLINE);
        m_listChartType.addItem("Horizontal Bar");
        m_listChartDesc.addItem(STR_HORBAR);
        m_listChartType.addItem("Horizontal Marker");
        m_listChartDesc.addItem(STR_HORMARK);
        m_listChartType.addItem("Horizontal Area");
        m_listChartDesc.addItem(STR_HORAREA);
        m_listChartType.addItem("Horizontal Line");
        m_listChartDesc.addItem(STR_HORLINE);
        m_listChartType.addItem("Radar");
        m_listChartDesc.addItem(STR_RADAR);
        m_listChartType.addItem("Scatter");
        m_listChartDesc.addItem(STR_SCATTER);
        m_listChartType.addItem("Gantt");
        m_listChartDesc.addItem(STR_GANTT);
        m_listChartType.addItem("Polar");
        m_listChartDesc.addItem(STR_POLAR);
        m_listChartType.addItem("Table");
        m_listChartDesc.addItem(STR_TABLE);
        m_listChartType.addItem("Pie");
        m_listChartDesc.addItem(STR_PIE);
        m_listChartType.addItem("3D Riser");
        m_listChartDesc.addItem(STR_3DRISER);
        m_listChartType.addItem("3D Floating");
        m_listChartDesc.addItem(STR_3DFLOAT);
        m_listChartType.addItem("3D Connect Series");
        m_listChartDesc.addItem(STR_3DCONNECTSERIES);
        m_listChartType.addItem("3D Connect Group");
        m_listChartDesc.addItem(STR_3DCONNECTGROUP);
        m_listChartType.addItem("3D Surface");
        m_listChartDesc.addItem(STR_3DSURFACE);
        m_listChartType.addItem("Stock");
        m_listChartDesc.addItem(STR_STOCK);

		// Selecting Vertical Bar first gives updateChartDescription a valid index to read.
		m_listChartType.select(0);

		updateChartDescription();
    }
    //--------------------------------------------------------------------------------------------
    //Add the labels
    private void addLabels(){
		// A vertical position of 28 - 14 = 14 puts each label above its control, whose top is at y
		// 26.
		addLabel("Select a Chart &type:", m_listChartType, 6,28-14);
        addLabel("&Sub-type:", m_gridType, 162, 28-14);

		//Layout the chart description.
		m_labelDesc =new LabelWrappable(true);

		m_labelDesc.setFont(new Font("Dialog",Font.PLAIN,10));
		this.add(m_labelDesc);
    }

	/**
	 * With false, as called from paint, only the type list gets its bounds back; true also
	 * re-places the description label.
	 */
	private void reshapeComponents(boolean	bAll){
		if(bAll)
			m_labelDesc.reshape(179,  217,  266, 25);
		m_listChartType.reshape(8,  26, 140, 160);
	}
	// Populate the chart description static text control
	private void updateChartDescription(){
		// Example: selecting index 1, Vertical Marker, reads entry 1 of the description list,
		// STR_VERTMARK.
		int	 nChart      =m_listChartType.getSelectedIndex();
		String	 pstrDescr = m_listChartDesc.getItem(nChart);
		m_labelDesc.setText(pstrDescr);
	}
	// Populate the chart sub-type grid given the chart subtype
	private void updateChartSubTypeGrid(){
  	}
    //--------------------------------------------------------------------------------------------
 	public void paint(Graphics g){
 		reshapeComponents(false);
		super.paint(g);
	}
    //--------------------------------------------------------------------------------------------
	public boolean handleEvent(Event ev){
		// Both branches only record or refresh state and then fall through to super.handleEvent,
		// so no event is consumed here.
		if (ev.id == Event.ACTION_EVENT){
			if (ev.target == m_gridType){
				m_bChanged = true;
			}
		}else if (ev.id == Event.LIST_SELECT){
			if (ev.target == m_listChartType){
				m_bChanged = true;
				updateChartDescription();
			}
		}
		return super.handleEvent(ev);
	}
    //--------------------------------------------------------------------------------------------
	public int getSelectedChartSubType(){
		// The grid's selected cell index serves as the sub-type.
		return m_gridType.getSelectedCell();
	}
    //--------------------------------------------------------------------------------------------
	public void setChartSubType(int nSubType){
		m_gridType.setSelectedCell(nSubType);
	}
    //--------------------------------------------------------------------------------------------
	public int getSelectedChartTypeIndex(){
		return m_listChartType.getSelectedIndex();
	}
    //--------------------------------------------------------------------------------------------
	public void setChartType( int chartType ){
		// Selects by position in list order, so 0 is Vertical Bar; this method does not call
		// updateChartDescription.
		m_listChartType.select(chartType);
	}
	public String getSelectedChartType(){
		// Returns the displayed name of the selected type, e.g. "Pie".
		return m_listChartType.getSelectedItem();
	}
}
