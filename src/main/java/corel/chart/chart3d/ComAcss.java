package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.LineInstRec;

/**
 * Each Bind method only appends and never shrinks, so existing entries keep their settings.
 */
public class ComAcss
{
	// the following methods grow the riser color, border, shape and
	// marker symbol vectors up to the requested number of elements
	public static int BindColors(ChartLook look, int nElements)
	{
		int nReturn = 0;

		// first check the vector
		int nNumberInField = look.vRiserColors.size();

		// Check to see that the Instance Vector Field is
		// large enough for the data block
		if (look.vRiserColors != null &&
            nNumberInField < nElements)
		{
			// no point to start from the beginning
			// so we will add the data starting from
			// the end of the vector.
		    for (int i = nNumberInField; i< nElements; i++)
			{
		        AreaInstRec areainst = new AreaInstRec();

		        // set the instance ID
				if (areainst != null)
			    areainst.Init(i + 3);

				// add this element into the vector.
				look.vRiserColors.addElement(areainst);
			}
		}
		return nReturn;
	}

	public static int BindBorders(ChartLook look, int nElements)
	{
		int nReturn = 0;

		// first check the vector
		int nNumberInField = look.vRiserBorders.size();

		// Check to see that the Instance Vector Field is
		// large enough for the data block
		if (look.vRiserBorders != null &&
            nNumberInField < nElements)
		{
			// no point to start from the beginning
			// so we will add the data starting from
			// the end of the vector.
		    for (int i = nNumberInField; i< nElements; i++)
			{
		        // Border records all start with instance ID 0, unlike the colour records.
		        LineInstRec lineinst = new LineInstRec();

		        // set the instance ID
				if (lineinst != null)
			    lineinst.Init(0);

				// add this element into the vector.
				look.vRiserBorders.addElement(lineinst);
			}
		}
		return nReturn;
	}

	public static int BindShapes(ChartLook look, int nElements)
	{
		int nReturn = 0;

		// first check the vector
		int nNumberInField = look.vRiserShapes.size();

		// Check to see that the Instance Vector Field is
		// large enough for the data block
		if (look.vRiserShapes != null &&
            nNumberInField < nElements)
		{
			// no point to start from the beginning
			// so we will add the data starting from
			// the end of the vector.
		    for (int i = nNumberInField; i< nElements; i++)
			{
		        // New risers get shape 1; entries that already exist keep their shape.
		        int nShape = 1;
		        Integer pnShape = new Integer(nShape);

				// add this element into the vector.
				look.vRiserShapes.addElement(pnShape);
			}
		}
		return nReturn;
	}

	public static int BindMarkerSymbols(ChartLook look, int nDataGroups)
	{
		int nReturn = 0;

		// first check the vector
		int nNumberInField = look.vMarkerSymbols.size();

		// Check to see that the Instance Vector Field is
		// large enough for the data block
		if (look.vMarkerSymbols != null &&
            nNumberInField < nDataGroups)
		{
			// no point to start from the beginning
			// so we will add the data starting from
			// the end of the vector.
		    for (int i = nNumberInField; i< nDataGroups; i++)
			{
		        // New data groups get marker symbol 65.
		        int nMarker = 65;
		        Integer pnMarker = new Integer(nMarker);

				// add this element into the vector.
				look.vMarkerSymbols.addElement(pnMarker);
			}
		}
		return nReturn;
	}
}
