package corel.chart.chart3d;

import corel.chart.chartutil.ChartClassLoader;

import java.awt.Graphics;
import java.util.Hashtable;

/////////////////////////////////////////////////////////////////////////////
//
// Provides the static members which enable matrix charts (area, line, 
// and surface) to calculate their division lengths and to sort 
// the matrix for appearance reasons.
//
public class C3DMtrx implements ChartClassLoader {
    static final int LINE_TYPE = 0;
    static final int AREA_TYPE = 1;

    static final int PREV_CELL = 0;
    static final int CURR_CELL = 1;

    static final int OPEN_SURFACE   = 1;
    static final int CLOSED_SURFACE = 0;

    // Sets up the Y1 axis from the raw Y1 data range and stores the number
    // of series, value and group divisions in the frame.
    // Returns 0 on success or the error code of the axis initialisation.
    public static int CalcMatrixDivisions(ChartLook ChartLook,DataLook Data,
					   AccessPathChartLook Access)
    {
	// Uses the raw Y1 data range for the Y1 axis
	ChartLook.Y1Axis.fMin = Data.Y1Data.fRawMin;
	ChartLook.Y1Axis.fMax = Data.Y1Data.fRawMax;

	int err = ComRnge.InitNumAxis(ChartLook.nGraphType, Data,
				      ChartLook.Y1Axis, Data.Y1Data, false, false);
	// Returning here leaves the Y2 range and frame divisions untouched.
	if (err != 0)
	    return(err);

	Data.Y2Data.Copy(Data.Y1Data); // Synchronizes the Y2 data range with the Y1

	// Divisions are counts minus one, so 5 series give 4 divisions.
	ChartLook.Frame.Divisions[0] = Access.AccSeriesCount() - 1;
	ChartLook.Frame.Divisions[1] = ChartLook.Y1Axis.nMajorHash;
	ChartLook.Frame.Divisions[2] = Access.AccGroupsCount() - 1;

	return 0;
    }

/////////////////////////////////////////////////////////////////////////////
    static public SortStruct[] SortMatrix(ChartLook ChartLook,AccessPathChartLook Access,
				  MyInteger pCellCount) {
	SortStruct[] CurrData = null;
	int gr, ser;
	int j = 0;

	dPoint3D Point3D = new dPoint3D();
	int nSeries = Access.AccSeriesCount();
	int nGroups = Access.AccGroupsCount();

	// One slot per series/group cell, for example 3 series by 4 groups gives 12; if either count
	// is zero the array is empty and the count reported is 0.
	CurrData = new SortStruct[nSeries * nGroups];
	for(int i=0;i<nSeries*nGroups;i++) {
	    CurrData[i] = new SortStruct();
	}

	if (CurrData == null)
	    return(null);

	if (ChartLook.IsSafeAngle) {
	    // At a safe angle the cells are drawn in a fixed order
	    if (ChartLook.ColorModel.nColorModel !=2 &&
		ChartLook.GraphByWhat != 2 &&
		ChartLook.nGraphType != 1 &&
		ChartLook.nGraphType != 2 &&
		ChartLook.nGraphType != 3) {
		// Bar type of chart
		for (ser = 0; ser < nSeries; ser++) {
		    // Groups run back to front inside each series, so 2 series by 3 groups gives
		    // (0,2),(0,1),(0,0),(1,2),(1,1),(1,0).
		    for (gr = nGroups - 1; gr >= 0; gr = gr - 1) {
			CurrData[j].Series = ser;
			CurrData[j].Group = gr;
			j = j + 1;
		    }
		}
	    } else {
		// Area, ribbon or step type of chart
		for (gr = nGroups - 1; gr >= 0; gr = gr - 1) {
		    for (ser = 0; ser < nSeries; ser++) {
			CurrData[j].Series = ser;
			CurrData[j].Group = gr;
			j = j + 1;
		    }
		}
	    }
	} else {
	    // Otherwise the cells are sorted by the distance of their centres
	    int halfCellX = ChartLook.Frame.Cell.x / 2;
	    int halfCellZ = ChartLook.Frame.Cell.z / 2;
	    long divisor = C3DTool.CalcSortDivisor(ChartLook);
	    for (ser = 0; ser < nSeries; ser++) {
		for (gr = 0; gr < nGroups; gr++) {
		    CurrData[j].Series = ser;
		    CurrData[j].Group = gr;
		    // Cell centre, for example Cell.x 40 and series 2 gives 2*40+20 = 100; an odd cell
		    // width loses the half unit when halved.
		    Point3D.x = ser * ChartLook.Frame.Cell.x + halfCellX;
		    Point3D.y = 0;
		    Point3D.z = gr * ChartLook.Frame.Cell.z + halfCellZ;
		    // The squared distance is divided by the divisor before narrowing to int, so cells
		    // whose quotients match get equal sort keys.
		    CurrData[j].z = (int) (Chart3DEng.GetDistanceSQR(ChartLook, Point3D) / divisor);
		    j = j + 1;
		}
	    }
	    C3DTool.SortSortStruct(CurrData, 0, j);
	}

	// The cell count reaches the caller only through a non-null pCellCount.
	if (pCellCount == null) {
	    new MyInteger(j);
	}
	else
	    pCellCount.setValue(j);

        return(CurrData);
    }

    /////////////////////////////////////////////////////////////////////////////
    static ChartTypeObj[] m_ChartTypeObjs = null;

    public static int MatrixTypes(Graphics devC,ChartLook ChartLook,DataLook Data,
				   Hashtable EntityHashTable,AccessPathChartLook Access,
				   String Identifier)
    {
	int i;
	int series, group, cType;
	int Err = 0;
	String Cb = null;
	MyInteger pCellCount = new MyInteger(0);

        if (ChartLook.GraphByWhat != 0) // Not supported
	    return(16);

	cType = ChartLook.nGraphType;

	// One shared slot per chart type, 0 to 16; types 14 and 15 have no class and fall to the
	// default.
	if (m_ChartTypeObjs == null){
	    m_ChartTypeObjs = new ChartTypeObj[17];
	}

	// Creates the area for sorting the pointers to the matrix
	SortStruct[] CurrData = SortMatrix(ChartLook,Access,pCellCount);
	if (CurrData == null) {
	    return(8);
	}

        int lPointsToDraw = pCellCount.getValue();

	// Creates the draw object for every sorted cell
	for (i = 0; i < lPointsToDraw; i++) {
	    series = CurrData[i].Series;
	    group = CurrData[i].Group;

	    // Selects the chart type class to load
	    switch (cType ) {
	    case 0:
		Cb = "ChartType_Bar";
		break;
	    case 1:
		Cb = "ChartType_Group_Area";
		break;
	    case 2:
		Cb = "ChartType_Group_Ribbons";
		break;
	    case 3:
		Cb = "ChartType_Group_Steps";
		break;
	    case 4:
		Cb = "ChartType_Cube";
		break;
	    case 5:
		Cb = "ChartType_CutCorner";
		break;
	    case 6:
		Cb = "ChartType_Diamond";
		break;
	    case 7:
		Cb = "ChartType_Honey_Comb";
		break;
	    case 8:
		Cb = "ChartType_Surface_Sides";
		break;
	    case 9:
		Cb = "ChartType_Octagon";
		break;
	    case 10:
		Cb = "ChartType_Pyramid";
		break;
	    case 11:
		Cb = "ChartType_Series_Area";
		break;
	    case 12:
		Cb = "ChartType_Series_Ribbons";
		break;
	    case 13:
		Cb = "ChartType_Series_Steps";
		break;
	    case 16:
		Cb = "ChartType_Surface";
		break;
	    default:
		Err = 792;
		break;
	    }

	    if(Cb != null){
		// A new draw object is loaded and initialised for every cell, replacing the one in the
		// shared slot.
		LoadCoordinate(devC,ChartLook,Data,EntityHashTable,Cb,cType);
		if(m_ChartTypeObjs[cType] != null){
		    Err = m_ChartTypeObjs[cType].CreateDrawObj(Access,series,group,
							       Identifier);
		}
	    }
            // The first error stops the loop and the remaining cells are not drawn.
            if (Err != 0)
		break;
	}

	Cb = null;
        return(Err);
    } // MatrixTypes()

    // Loads the named chart type class of this package and initialises it
    // as the draw object for the given chart type.
    private static boolean LoadCoordinate(Graphics devC,ChartLook ChartLook,DataLook Data,
			       Hashtable EntityHashTable , String Cb , int chartType)
    {
	String Point = null;
	Class C3DProcEntity = null;

	Point = new String( "corel.chart.chart3d." + Cb );

        try {
	    C3DProcEntity = Class.forName(Point);
	}
	catch(ClassNotFoundException E) {
	    return(false);
	}

	// Cleared first so a failed instantiation leaves the slot null and no draw object is created.
	m_ChartTypeObjs[chartType] = null;

	try {
	    m_ChartTypeObjs[chartType] = (ChartTypeObj)C3DProcEntity.newInstance();
	}
	catch( InstantiationException E ){
	    return(false);
	}
	catch( IllegalAccessException E ){
	    return(false);
	}

	m_ChartTypeObjs[chartType].Init(devC,ChartLook,Data,EntityHashTable);

	return(true);
    }

}
