package corel.chart.chart2d;

import corel.chart.chartutil.ChartClassLoader;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartDlgs implements ChartClassLoader{
	public void Init() {
	}

	/**
	 * Precondition: selectitem and index_array are non-null. Depending on the path, index_array
	 * needs entries up to index 3, and axis_dir must be non-null for Major Grid items. All item
	 * names are matched ignoring case.
	 */
	public void OpenADlg(Frame parentFrame, Canvas parentCanvas,MouseActions2D mouseActions, String selectitem, int selectsubitem, 
						 int selectid, ChartObj chartobj, int[] index_array, String axis_dir) {

		int dlg_no=0;	//Find what dialog No. will be called
		//Find the dialog No.
		if(index_array[0] == 0){		//legend
			dlg_no = LegendObject(selectitem);
		}else{
			if( index_array[0] > 0 &&
			    index_array[0] < 4){
				dlg_no = CoordGeneral1(selectitem, selectsubitem, chartobj, index_array, axis_dir);
			}else if(index_array[0] == 4 ||
				     index_array[0] == 5){	
				dlg_no = CoordGeneral2(selectitem, selectsubitem, chartobj, index_array, axis_dir);
			}else if(index_array[0] == 6){
				dlg_no = CoordGeneral3(selectitem, selectsubitem, chartobj, index_array, axis_dir);
			}else if(index_array[0] == 11 ||
					 index_array[0] == 12){	//radar
				dlg_no = CoordPolar(selectitem, selectsubitem, index_array);
			}

			// Legend selections never reach this fallback; a coordinate handler that returns 0,
			// including the second-axis case of type 1, does.
			if(dlg_no==0)			//Not a coordinate object, try the chart objects
				dlg_no = ChartObject(selectitem, selectsubitem, index_array);
		}

		//Open the dialog	
		OpenTheDlg(parentFrame, parentCanvas, mouseActions, selectitem, selectsubitem,selectid,
			       chartobj, index_array, axis_dir, dlg_no);
	}

	//Return the dialog No. if the selectitem is one of the legend objects.
	private int LegendObject(String selectitem){
		int dlg_no=0;
		final String LegendObj[] = {"Legend Polygon","Legend Label"};
		//Get the dialog number from the "Legend Polygon"
		if(selectitem.equalsIgnoreCase(LegendObj[0]))
			dlg_no = 50;
		else if(selectitem.equalsIgnoreCase(LegendObj[1]))
			dlg_no = 50;

		// This check is separate from the two names above; since the names differ, at most one
		// assignment applies.
		if(selectitem.equalsIgnoreCase("Legend Frame"))
			dlg_no = 51;

		return dlg_no;
	}

	//Return the dialog No. if the selectitem is one of the coordinate objects(General1).
	private int CoordGeneral1(String selectitem, int selectsubitem, ChartObj chartobj, int[] index_array, 
			                  String axis_dir){
		int dlg_no=0;
		boolean bDA=false;
		boolean bCA=false;
		boolean bDA2=false;
		boolean bCA2=false;
		ChartData data = chartobj.m_ChartData;
		bDA = data.m_Settings[0].m_bDADisplayA;
		bDA2= data.m_Settings[0].m_bDADisplayB;
		bCA =data.m_Settings[0].m_bCADisplayA;
		bCA2=data.m_Settings[0].m_bCADisplayB;
		
		//Get the dialog number from the major grid
		if(selectitem.equalsIgnoreCase("Major Grid")){
			int select=selectsubitem;
			// Subitems from index_array[2] on belong to the second set of axes and are rebased to
			// start at 0; e.g. with index_array[2] = 4, subitem 6 becomes select 2.
			if(select >= index_array[2]){		//Second set of axes
				if(index_array[0]==1){			//no dialog for this coordinate type
					return dlg_no;
				}
				select-=index_array[2];
				// Only the data axis flags switch to m_Settings[1]; the category axis flags keep
				// their m_Settings[0] values.
				bDA =data.m_Settings[1].m_bDADisplayA;
				bDA2=data.m_Settings[1].m_bDADisplayB;
			}
			
			// Select 2 or 3 with data flag A or B gives 1, and select 1 or 0 with category flag A
			// or B gives 2; anything else gives 3. An axis_dir that is neither direction leaves 0.
			if(axis_dir.equalsIgnoreCase("Vertical")){	//Find if select axis line for this dialog
				if( (bDA && select==2) || (bDA2&& select==3))
					dlg_no =1;
				else if( (bCA && select==1)||(bCA2&& select==0))
					dlg_no =2;
				else
					dlg_no = 3;
			}else if(axis_dir.equalsIgnoreCase("Horizontal")){
				if((bDA && select==1) || (bDA2 && select==0))
					dlg_no =1;
				else if((bCA && select==2) || (bCA2 && select==3))
					dlg_no =2;
				else
					dlg_no = 3;
			}
		}else if(selectitem.equalsIgnoreCase("Data Axis Label")){
			dlg_no = 1;
		}else if(selectitem.equalsIgnoreCase("Cate Axis Label")){		//Find the dialog for the one item
			dlg_no = 2;		//only.
		}else if(selectitem.equalsIgnoreCase("Zero Axis")){
			dlg_no = 1;
		}else if(selectitem.equalsIgnoreCase("Category Grid")){
			dlg_no = 3;
		}else if(selectitem.equalsIgnoreCase("Minor Grid")){
			dlg_no = 3;
		}else if(selectitem.equalsIgnoreCase("Chart Frame")){
			dlg_no = 4;
		}

	return dlg_no;
	}
	
	//Return the dialog No. if the selectitem is one of the coordinate objects(General2).
	private int CoordGeneral2(String selectitem, int selectsubitem, ChartObj chartobj, int[] index_array,
			                  String axis_dir){
		int dlg_no=0;
		ChartData chartdata = chartobj.m_ChartData;

		//Get the dialog number from the major grid
		if(selectitem.equalsIgnoreCase("Major Grid")){
			// 21 is the default; it becomes 19 or 20 only when the matching axis flag is set.
			dlg_no = 21;

			int select=selectsubitem;
			if(select >= index_array[2]){
				select-=index_array[2];
			}
			//Find if select axis line for this dialog
			if(select==0 || select==1){
				// Select 0 pairs with flag B and select 1 with flag A, the reverse of the pairing
				// for selects 2 and 3.
				if(select==0 && chartdata.m_Settings[0].m_bDADisplayB || 
				   select==1 && chartdata.m_Settings[0].m_bDADisplayA){
					dlg_no = 19;
				}
			}else if(select==2 || select==3){
				// m_Settings must hold at least three entries here, four for type 5, which also
				// checks m_Settings[3].
				if( (select==2 && chartdata.m_Settings[2].m_bDADisplayA)|| (select==3&& chartdata.m_Settings[2].m_bDADisplayB) ){
					dlg_no = 20;
				}else if( (index_array[0]==5)) {
					if((select==2 && chartdata.m_Settings[3].m_bDADisplayA)|| (select==3&& chartdata.m_Settings[3].m_bDADisplayB) )
						dlg_no = 20;
				}
			}
		}else if(selectitem.equalsIgnoreCase("Data Axis Label")){
			// index_array[3] splits the labels: lower subitems give 19, the rest 20.
			if(selectsubitem < index_array[3]){
				dlg_no = 19;
			}else{
				dlg_no = 20;
			}
		}else if(selectitem.equalsIgnoreCase("Zero Axis")){
			if(selectsubitem == 0)
				dlg_no = 19;
			else
				dlg_no = 20;
		}else if(selectitem.equalsIgnoreCase("Minor Grid")){
			dlg_no = 21;
		}else if(selectitem.equalsIgnoreCase("Chart Frame")){
			dlg_no = 22;
		}

		return dlg_no;
	}

	
	//Return the dialog No. if the selectitem is one of the coordinate objects(General3).
	private int CoordGeneral3(String selectitem, int selectsubitem, ChartObj chartobj, int[] index_array,
			                  String axis_dir){
		int dlg_no=0;
		boolean bDA=false;
		boolean bDA2=false;

		ChartData chartdata = chartobj.m_ChartData;
		bDA = chartdata.m_Settings[0].m_bDADisplayA;
		bDA2= chartdata.m_Settings[0].m_bDADisplayB;		

		//get the dialog number from the major grid
		if(selectitem.equalsIgnoreCase("Major Grid")){
			// Unlike CoordGeneral1, the subitem is not rebased for a second set of axes, and no
			// category-axis case exists.
			if(axis_dir.equalsIgnoreCase("Vertical")){
				if( (bDA && selectsubitem==2) || (bDA2&& selectsubitem==3) )
					dlg_no = 1;
				else
					dlg_no = 3;
			}else if(axis_dir.equalsIgnoreCase("Horizontal")){
				if((bDA && selectsubitem==1) || (bDA2 && selectsubitem==0))
					dlg_no = 1;
				else
					dlg_no = 3;
			}
		}else if(selectitem.equalsIgnoreCase("Data Axis Label")){
			dlg_no = 1;
		}else if(selectitem.equalsIgnoreCase("Zero Axis")){
			dlg_no = 1;
		}else if(selectitem.equalsIgnoreCase("Minor Grid")){
			dlg_no = 3;
		}else if(selectitem.equalsIgnoreCase("Chart Frame")){
			dlg_no = 25;
		}

		return dlg_no;
	}

	//Return the dialog No. if the selectitem is one of radar objects.
	private int CoordPolar(String selectitem, int selectsubitem, int[] index_array){
		int dlg_no=0;
		//Get the dialog number from the major grid
		if(selectitem.equalsIgnoreCase("Major Grid")){
			if(selectsubitem == 0)
				dlg_no = 11;
			else
				dlg_no = 13;
		}else if(selectitem.equalsIgnoreCase("Data Axis Label")){
			if(selectsubitem < index_array[2])
				dlg_no = 11;
			else
				dlg_no = 18;
		}else if(selectitem.equalsIgnoreCase("Zero Oval")){
			dlg_no = 11;
		}else if(selectitem.equalsIgnoreCase("Cate Axis Label")){
			dlg_no = 12;
		}else if(selectitem.equalsIgnoreCase("Category Grid")){
			// Type 11 maps the category grid to 12, type 12 to 18.
			if(index_array[0]==11)
				dlg_no = 12;
			else if(index_array[0]==12)
				dlg_no = 18;
		}else if(selectitem.equalsIgnoreCase("Oval Grid")){
			dlg_no = 13;
		}else if(selectitem.equalsIgnoreCase("Chart Frame")){
			dlg_no = 14;
		}

		return dlg_no;
	}

	//Return the dialog No. if the selectitem is one of the chart objects.
	private int ChartObject(String selectitem, int selectsubitem, int[] index_array){
		int dlg_no=0;
		// index_array[1] holds the chart object type, 1 to 11; any other value returns 0.
		if(index_array[1]==1){
			if(selectitem.equalsIgnoreCase("Bar"))
				dlg_no =5;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =5;
		}else if(index_array[1]==2){
			if(selectitem.equalsIgnoreCase("Polygon") || selectitem.equalsIgnoreCase("Line"))
				dlg_no =6;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =6;
		}else if(index_array[1]==3){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =7;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =7;
		}else if(index_array[1]==4){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =8;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =8;
		}else if(index_array[1]==5){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =15;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =15;
		}else if(index_array[1]==6){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =16;
			if(selectitem.equalsIgnoreCase("Polyline"))
				dlg_no =16;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =16;
		}else if(index_array[1]==7){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =17;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =17;
		}else if(index_array[1]==8){
			if(selectitem.equalsIgnoreCase("Polygon"))
				dlg_no =23;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =23;
		}else if(index_array[1]==9){
			if(selectitem.equalsIgnoreCase("Bar"))
				dlg_no =24;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =24;
		}else if(index_array[1]==10){
			if(selectitem.equalsIgnoreCase("Chart Obj Label")){
				// The label's dialog depends on which index range the sub item falls in
				if(selectsubitem < index_array[2]){
					dlg_no =26;
				}else if(selectsubitem < index_array[3]){
					dlg_no =27;
				}else{
					dlg_no =28;
				}
			}else if(selectitem.equalsIgnoreCase("Bar"))
				dlg_no =29;
			else if(selectitem.equalsIgnoreCase("Chart Frame"))
				dlg_no =30;
		}else if(index_array[1]==11){
			if(selectitem.equalsIgnoreCase("Pie Line"))
				dlg_no =31;
			else if(selectitem.equalsIgnoreCase("Chart Obj Label"))
				dlg_no =32;
			else if(selectitem.equalsIgnoreCase("Pie Column Label"))
				dlg_no =33;
			else if(selectitem.equalsIgnoreCase("Pie Polygon"))
				dlg_no =34;
			else if(selectitem.equalsIgnoreCase("Chart Frame"))
				dlg_no =35;
		}
		return dlg_no;
	}

	//Create a dialog object to open the dialog
	private void OpenTheDlg(Frame parentFrame, Canvas parentCanvas, MouseActions2D mouseActions, String selectitem, int selectsubitem,
							int selectid, ChartObj chartobj, int[] index_array, String axis_dir, int dlg_no){
		// Only dialog number 2 opens a dialog; every other number, including 0, returns without
		// doing anything.
		switch(dlg_no){
		case 2:
			ChangeCateAxis(parentFrame, parentCanvas, mouseActions, chartobj, axis_dir);
			break;
		}

	}

	public void ChangeCateAxis(Frame parentFrame, Canvas parentCanvas, MouseActions2D mouseActions, ChartObj chartobj, 
								String axis_dir){
		DlgCAAxisGE_2D cateaxisgeneral = new DlgCAAxisGE_2D(parentFrame, parentCanvas, mouseActions, chartobj, axis_dir);
		cateaxisgeneral.showCentered();
	}

}
